/*
 * Shows success statistics for the game. It shows the game info and sets ads for slot 8. It shows
 * or hides an upgrade prompt based on settings.pickSize, then starts
 * DrawHistoryHelper.startCountLoad to fill the inflated view with counts.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.PurchaseWindow;
import com.jallevo.educatednumbers.DrawHistoryHelper;

import java.text.MessageFormat;

public class SuccessStatsFragment extends Fragment {

    DrawHistoryHelper.HistoryLoadTask successStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivityFragment, or the cast throws ClassCastException.
        MainActivityFragment parentActivityFragment = (MainActivityFragment) getActivity();

        parentActivityFragment.showNavMessage(8,false);

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.success_info_2, container, false);

        DrawHistoryHelper.showGameInfo(MainActivityFragment.filterSettings, rootView, getString(R.string.successCat1), getString(R.string.extraNumber), null);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView,8);

        // A positive pickSize puts that value into the upgrade message and wires the upgrade
        // button. Zero or a negative value hides the separator and the message container instead.
        if (MainActivityFragment.filterSettings.settings.pickSize>0) {
            // Set the purchase guide messages
            TextView tvUpgradeMsg = (TextView) rootView.findViewById(R.id.popupWindowTvUpgrade);
            tvUpgradeMsg.setText(MessageFormat.format(getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.filterSettings.settings.pickSize));
            Button btnUpgrade = (Button) rootView.findViewById(R.id.popupWindowBtnUpgrade);
            btnUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the saved user level at tap time, or 1 when unset, along with the
                    // current static purchase and rewarded-ad flags, so the window reflects the
                    // state when clicked.
                    PurchaseWindow.showPurchase(getActivity(), ((MainActivityFragment) getActivity()).getFilterCallback(),
                            MainActivityFragment.hasPremiumPurchase, MainActivityFragment.rewardedAdLoaded, null,
                            AppUtils.getAuthPrefs(getActivity()).getInt("savedUserLevel", 1), rootView);
                }
            });

        } else {
            // Hide the purchase guide messages
            ((ImageView) rootView.findViewById(R.id.upgradeButtonSeperator)).setVisibility(View.GONE);
            ((LinearLayout) rootView.findViewById(R.id.upgradeMsgContainer)).setVisibility(View.GONE);
        }

        // Set rich text for titles
        ((TextView) rootView.findViewById(R.id.tvSuccessInfoBySuccessCatTitle)).setText(Html.fromHtml(getString(R.string.successInfoBySuccessCatTitle)));
        ((TextView) rootView.findViewById(R.id.tvSuccessInfoByDateTitle)).setText(Html.fromHtml(getString(R.string.successInfoByDateTitle)));

        // Passes the same pickSize that chose the upgrade prompt above, together with the database
        // name and the root view to fill.
        DrawHistoryHelper.startCountLoad(MainActivityFragment.filterSettings.settings.pickSize, getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", rootView, successStats);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logs the screen view on every start.
        com.jallevo.hkmarksix.MainActivityFragment.logScreenView(getActivity(),getResources().getString(R.string.screenSuccessStats));
    }

}
