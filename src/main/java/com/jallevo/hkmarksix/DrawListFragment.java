package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.educatednumbers.CsvExporter;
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
        // The draws listed here can be exported as CSV from the options menu.
        setHasOptionsMenu(true);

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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.actionBar_exportData, Menu.NONE, R.string.export_csv);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionBar_exportData) {
            CsvExporter.showDrawExportDialog(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenDrawList));
    }
}
