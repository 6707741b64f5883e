/*
 * Shows the news screen: it marks nav position 16 with a false flag, inflates the news layout,
 * sets up ads for slot 16 and loads the news page from the server with the push token. The
 * affiliates list is added only when the stored flag is true, false if unset, and a screen view is
 * logged on each start.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.WebContentLoader;

public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment)this.getActivity()).showNavMessage(16, false);

        View rootView = inflater.inflate(R.layout.news, container, false);

        // Clears window flag 128, which the import screen adds.
        this.getActivity().getWindow().clearFlags(128);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 16);

        WebContentLoader.loadNewsPage(this.getActivity(), rootView, "https://marksix.example", MainActivityFragment.getPushToken());
        // The affiliates below the news show while the remote setting "affiliatesEnabled" is on.
        if (AppUtils.getAuthPrefs(this.getActivity()).getBoolean("affiliatesEnabled", false))
            WebContentLoader.loadAffiliates(this.getActivity(), rootView, "https://marksix.example", MainActivityFragment.getPushToken());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(R.string.newsTitle));
    }
}
