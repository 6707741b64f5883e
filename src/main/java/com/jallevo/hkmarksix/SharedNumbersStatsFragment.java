/*
 * Shows hot and cold statistics for numbers that users shared, fetched from a remote service.
 * onCreateView sets the default sort and, when stats are enabled and checkSharedDraws agrees,
 * starts loadRemoteStats. The background task fills hotNumbers and coldNumbers from the JSON reply
 * and calls refreshStats, which sorts both arrays and rebuilds the list. Afterwards, header taps
 * swap filter and call refreshStats again on the loaded data, while the refresh menu item fetches
 * anew.
 */
package com.jallevo.hkmarksix;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ConnectionChecker;
import com.jallevo.educatednumbers.ItemListAdapter;
import com.jallevo.educatednumbers.ListItemData;
import com.jallevo.educatednumbers.NumbersStatsHelper;
import com.jallevo.educatednumbers.ServerUtilities;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.UiHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedNumbersStatsFragment extends Fragment implements View.OnClickListener {

    /**
     * coldNumbers is loaded and sorted only when the config has a bonus; otherwise it keeps the
     * empty array made in onCreateView.
     */
    NumbersStatsHelper.NumberStat[] hotNumbers;
    NumbersStatsHelper.NumberStat[] coldNumbers;
    /**
     * Built by refreshStats. It stays null until the first successful load, and onClick ignores
     * taps while it is null.
     */
    ArrayList<ListItemData> entries;
    NumbersStatsHelper.SortOrder filter;
    private View rootView;


    /**
     * The request runs on a pool thread. onPreExecute and onPostExecute run on the UI thread
     * before and after it.
     */
    private void loadRemoteStats() {

        ConnectionChecker conChecker = new ConnectionChecker(getActivity());

        if ((conChecker.isConnected()) && (MainActivityFragment.hasPushToken())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());

            new AsyncTask<Void, Void, JSONObject>() {

                @Override
                protected JSONObject doInBackground(Void... params) {
                    // Sends the push token as regID and plusplus as 1 or 0. A null result leads to
                    // the error dialog in onPostExecute.
                    return ServerUtilities.getJson(getActivity(),
                            "https://lottery-stats.example/getusrnumsstat.php",
                            "regID=" + MainActivityFragment.getPushToken() + "&plusplus=" + (AdHelper.plusPlus ? "1":"0"));
                }

                @Override
                protected void onPostExecute(final JSONObject jResp) {

                    if (jResp != null) {
                        // Stays "" when the reply lacks JsonRespDrawID, so the title is still set,
                        // only without a draw ID.
                        String drawID = "";
                        try {
                            drawID = jResp.getJSONArray("JsonRespDrawID").getJSONObject(0).getString("drawID");
                        } catch (JSONException err) {
                            AppUtils.logDebug("Shared numbers remote data JSONException", err.toString());
                        }

                        // getActivity() returns null once the fragment is detached; the resulting
                        // NullPointerException is caught here and only logged.
                        try {
                            // Set the action bar title with the draw ID
                            com.jallevo.educatednumbers.OptionHelper.setTitleSpannable(((MainActivityFragment) getActivity()).getActionBarSupport(),
                                    SpanUtils.buildLabelSpan(getActivity().getResources().getStringArray(R.array.nav_drawer_items)[7],
                                            getActivity().getString(R.string.addUserColumnDrawIDTitle), drawID, null, true, false, null));
                        } catch (NullPointerException err) {
                            AppUtils.logDebug("Shared numbers remote data NullPointerException", err.toString());
                        }

                        NumbersStatsHelper statsHelper = new NumbersStatsHelper(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings);

                        // Get hot / cold count from preferences
                        int hotColdDrawCount = AppUtils.getAuthPrefs(getActivity()).getInt("hotColdNoOfDraws", 20);
                        // The first argument is false for the hot set and true for the cold set,
                        // and both come from the same reply and draw count.
                        hotNumbers = statsHelper.loadDrawStats(false, jResp, hotColdDrawCount);
                        if (MainActivityFragment.filterSettings.config.hasBonus)
                            coldNumbers = statsHelper.loadDrawStats(true, jResp, hotColdDrawCount);

                        // Sorts with the current filter, so a reload keeps the column the user
                        // last chose.
                        refreshStats(filter);

                        UiHelper.showTextFadeIn((TextView) SharedNumbersStatsFragment.this.rootView.findViewById(R.id.tViewStatsTotalHotCold), true);

                        // Dismissed on both branches, because setCancelable(false) stops the user
                        // from closing the dialog.
                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();

                        UiHelper.showAlertDialog(getActivity(), getString(R.string.unknownProblemTitle),
                                getString(R.string.unknownProblemText), R.drawable.warning, getActivity().getResources().getString(R.string.wordAcceptValueWindowButton));
                    }

                    // Runs after either branch; onPreExecute made the matching call with false.
                    UiHelper.lockOrientation(getActivity(), true);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    UiHelper.lockOrientation(getActivity(), false);

                    progressDialog.setTitle(getString(R.string.genMsgReadData));
                    progressDialog.setMessage(getString(R.string.readingDataPleaseWait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});

        } else {
            // A missing connection is reported first; a missing push token is reported only when
            // online.
            if (!conChecker.isConnected())
                Toast.makeText(getActivity(), getResources().getString(R.string.noInternetTitle), Toast.LENGTH_LONG).show();

            else if (!MainActivityFragment.hasPushToken())
                Toast.makeText(getActivity(), getResources().getString(R.string.unknownProblemText), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces both array fields with their sorted versions, rebuilds entries from them, and sets
     * a new adapter, so each call redraws the whole list. Cold numbers are sorted only when the
     * config has a bonus.
     */
    private void refreshStats(NumbersStatsHelper.SortOrder sortFilter) {
        NumbersStatsHelper statsHelper = new NumbersStatsHelper(getActivity(), MainActivityFragment.filterSettings);

        hotNumbers = statsHelper.sortStats(hotNumbers, sortFilter);
        if (MainActivityFragment.filterSettings.config.hasBonus)
            coldNumbers = statsHelper.sortStats(coldNumbers, sortFilter);

        entries = statsHelper.buildListItems(hotNumbers, coldNumbers, null, true);

        // Populate the stats counts
        statsHelper.bindCounts(rootView, sortFilter);

        ListView statsList = rootView.findViewById(R.id.numbers_stats_main_layout);
        ItemListAdapter itemListAdapter =  new ItemListAdapter( getActivity(), this.entries);
        statsList.setAdapter(itemListAdapter);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPref = AppUtils.getAuthPrefs(getActivity());

        // Header taps do nothing when the user chose the app without shared data, or before any
        // data has loaded.
        if (sharedPref.getBoolean("usrChooseStats", true)) {
            if (entries!=null) {
                switch (v.getId()) {
                    // Each case reads the old value before replacing filter with a fresh
                    // SortOrder, so only the tapped column's field is set here, toggling between 1
                    // and 2. From the initial sortHot 2, tapping this header gives 1 and tapping
                    // again gives 2; tapping another header first gives 1 there.
                    case R.id.tViewStatsNumberUser:
                        // If Clicked
                        int sortHotValue = filter.sortHot==1 ? 2 : 1;

                        filter = new NumbersStatsHelper.SortOrder();
                        filter.sortHot = sortHotValue;
                        break;
                    case R.id.tViewStatsTotal:
                        // If Clicked
                        int sortTotalValue = filter.sortExcluded==1 ? 2 : 1;

                        filter = new NumbersStatsHelper.SortOrder();
                        filter.sortExcluded = sortTotalValue;
                        break;
                    case R.id.tViewStatsDelay:
                        // If Clicked
                        int sortDelayValue = filter.sortStandard==1 ? 2 : 1;

                        filter = new NumbersStatsHelper.SortOrder();
                        filter.sortStandard = sortDelayValue;
                        break;
                    case R.id.tViewStatsNumber:
                        // If Clicked
                        int sortNumberValue = filter.sortNumber==1 ? 2 : 1;

                        filter = new NumbersStatsHelper.SortOrder();
                        filter.sortNumber = sortNumberValue;
                        break;
                }

                // Also runs for any other view id, re-sorting with the unchanged filter.
                refreshStats(filter);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        NumbersStatsHelper.inflateMenu(menu, inflater, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize class fields
        hotNumbers = new NumbersStatsHelper.NumberStat[MainActivityFragment.filterSettings.config.maxRepeats];
        coldNumbers = new NumbersStatsHelper.NumberStat[MainActivityFragment.filterSettings.config.offsetValue];

        // Sets the default sort to sortHot 2 before any load or click can read filter.
        this.filter = new NumbersStatsHelper.SortOrder();
        this.filter.sortHot = 2;

        MainActivityFragment parentActivityFragment = (MainActivityFragment) getActivity();

        parentActivityFragment.showNavMessage(7,false);

        rootView = inflater.inflate(R.layout.numbers_stats_main_3, container, false);

        // Setup ad banner
        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView,7);

        SharedPreferences sharedPref =  AppUtils.getAuthPrefs( getActivity() );

        // When the user chose no shared data, nothing is fetched and no listeners or menu are set.
        if (sharedPref.getBoolean("usrChooseStats", true)) {
            if (NumbersStatsHelper.checkSharedDraws(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings))
                loadRemoteStats();

            rootView.findViewById(R.id.tViewStatsDelay).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsNumber).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsTotal).setOnClickListener(this);
            rootView.findViewById(R.id.tViewStatsNumberUser).setOnClickListener(this);
            setHasOptionsMenu( true );

        } else
            Toast.makeText(getActivity(), getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();

        // Runs after loadRemoteStats has only started its task, so it acts before any reply
        // arrives.
        NumbersStatsHelper.hideStatsViews(rootView);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refetches through the same check as onCreateView. Returning true reports every menu item
        // as handled.
        if (item.getItemId() == R.id.actionBar_userSharedNumbersRefresh) {
            if (NumbersStatsHelper.checkSharedDraws(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings))
                loadRemoteStats();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        com.jallevo.hkmarksix.MainActivityFragment.logScreenView(getActivity(),getResources().getString(R.string.screenUserSharedNumbers));
    }

}
