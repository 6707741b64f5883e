/*
 * Shows the help screen: it marks nav position 15 with a false flag, inflates the help layout,
 * sets up ads for slot 15, loads the help content and logs a screen view on each start.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.HelpLoader;

public class HelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment)this.getActivity()).showNavMessage(15, false);
        View rootView = inflater.inflate(R.layout.help, container, false);

        // Clears window flag 128, which InsertDataFragment adds on the import screen.
        this.getActivity().getWindow().clearFlags(128);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 15);

        HelpLoader.loadHelp(this.getActivity(), rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(R.string.screenHelp));
    }
}
