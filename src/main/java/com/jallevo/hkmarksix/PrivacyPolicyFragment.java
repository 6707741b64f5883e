/*
 * Shows the privacy policy. onCreateView inflates the privacy_policy layout, uses slot 14 for the
 * navigation message and ads, and binds the policy into the view; onStart logs the screen view on
 * every start.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.PrivacyPolicyWebView;

/**
 * Present the project's Privacy policy
 */
public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host activity is MainActivityFragment; any other host throws
        // ClassCastException.
        MainActivityFragment parentActivityFragment = (MainActivityFragment) getActivity();

        parentActivityFragment.showNavMessage(14,false);

        View rootView = inflater.inflate(R.layout.privacy_policy, container, false);

        // Allows the display to sleep while the policy is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView,14);

        // Bind the privacy policy to the view
        PrivacyPolicyWebView.bindPrivacyPolicy(rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        com.jallevo.hkmarksix.MainActivityFragment.logScreenView(getActivity(),getResources().getString(R.string.screenPrivacyPolicy));
    }
}
