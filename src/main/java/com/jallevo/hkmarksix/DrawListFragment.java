package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.NumberEntry;
import com.jallevo.educatednumbers.NumberListAdapter;

/**
 * The draw list: the stored draws, newest first, as DrawListHelper reads and binds them into the
 * screen's list; a long click on a draw opens its details.
 */
public class DrawListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).showNavMessage(3, false);

        View rootView = inflater.inflate(R.layout.draw_list, container, false);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 3);

        // A vertical list, newest draw on top.
        ((RecyclerView) rootView.findViewById(R.id.drawListRecycler)).setLayoutManager(new LinearLayoutManager(getActivity()));

        // No selected numbers: every draw. The same task refreshes a selection's draws after an
        // update (MainActivityFragment.DrawDataSyncTask). A long click on a draw opens its details.
        new DrawListHelper.DrawQueryTask(getActivity(), MainActivityFragment.filterSettings,
                "jallevo.hkmarksix.db", false, rootView, new NumberListAdapter.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View v, NumberEntry item) {
                        DrawListHelper.showDraw(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", item.getTitle());
                    }
                }, false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new int[][]{null, null, null});

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenDrawList));
    }
}
