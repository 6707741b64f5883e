/*
 * Shows shared numbers for other lotteries. It inflates the other_lotteries layout, sets the
 * navigation message and ads for slot 12, and hands the view and the push token to
 * LotteryNumbersUtils to fill it.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.LotteryNumbersUtils;

public class OtherLotteriesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivityFragment parentActivityFragment = (MainActivityFragment) getActivity();

        parentActivityFragment.showNavMessage(12,false);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.other_lotteries, container, false);
        // Lets the display sleep while this page is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView,12);

        LotteryNumbersUtils.loadSharedNumbers(getActivity(),"https://lottery-stats.example",rootView, MainActivityFragment.getPushToken());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logs the screen view on every start, not only when the view is created.
        com.jallevo.hkmarksix.MainActivityFragment.logScreenView(getActivity(),getResources().getString(R.string.otherLotteriesTitle));
    }
}
