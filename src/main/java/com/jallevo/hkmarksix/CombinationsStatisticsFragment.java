/*
 * Shows the combinations statistics screen, whose table controls re-sort or reload the data
 * through ColumnMap. onCreateView builds the starting query in showFirstTable and then fills in
 * the context, settings, database name and anchor view. It starts an OptionsLoadTask with
 * statsHelper and drawLoader, and only then binds this fragment's click and long-click handlers. A
 * click passes the current query to ColumnMap.applySortOrder and keeps whatever query comes back;
 * a long click, or a click that gets null back, opens the number dialog built from the activity's
 * filter panel instead.
 */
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ColumnMap;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.CsvExporter;
import com.jallevo.educatednumbers.DialogFactory2;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.PurchaseWindow;
import com.jallevo.educatednumbers.FilterPanel;
import com.jallevo.educatednumbers.OptionHelper;

import java.text.MessageFormat;

public class CombinationsStatisticsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Replaced whenever applySortOrder returns a non-null result, so later clicks build on the most
     * recent query.
     */
    private ColumnMap.QueryParams queryParams;
    /**
     * The inflated screen; it also serves as the anchor for queries, dialogs, the purchase window
     * and the CSV export.
     */
    private View rootView;
    private ColumnMap.ColumnLists drawLoader;
    private ColumnMap statsHelper;

    // What the extended statistics screen, which runs in the same flow, shows instead.
    int drawerPosition = 6;
    /**
     * Passed to showNavMessage together with drawerPosition; drawerPosition is also the ad slot
     * given to AdHelper.setupAds.
     */
    boolean navMessageFlag = true;
    /**
     * Inflated in onCreateView, and screenNameId is the string logged in onStart.
     */
    int layoutId = R.layout.extened_statistics_screen_combinations;
    int screenNameId = R.string.screenCombinations;

    /**
     * Sets only the three fields that pick the first table; onCreateView adds the shared fields
     * afterwards. The method is package-private and not final, so a same-package subclass can
     * override it.
     */
    void showFirstTable(ColumnMap.QueryParams queryParams) {
        // The couples table (statistic 19) loads first; the triplets load when their tab is picked.
        queryParams.includeF0 = true;
        queryParams.labelG0 = "order by lastAppearDrawID";
        queryParams.flagH0 = false;
    }

    private void showNumberPopup(View v) {
        // A fresh presenter is built on each call, and the clicked view's id is passed so the
        // dialog matches the control that opened it.
        DialogUtils.DialogHolder holder = new StatsPresenter(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, rootView).buildDialogHolder();
        FilterPanel numbers = ((MainActivityFragment)this.getActivity()).getFilterView();
        DialogFactory2.configureDialog(getActivity(), MainActivityFragment.filterSettings, holder, v.getId(), OptionHelper.buildSettingsFromView(numbers, new DrawRecord(MainActivityFragment.filterSettings), true), numbers, null);
    }

    @Override
    public void onClick(View v) {
        // The four shared fields are set again on every click because this.queryParams may by now
        // be an object returned by an earlier applySortOrder call.
        this.queryParams.context = getActivity();
        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        ColumnMap.QueryParams newQueryParams = ColumnMap.applySortOrder(v.getId(), queryParams, statsHelper, drawLoader);
        // A null result leaves the previous query in place and shows the same dialog as a long
        // press.
        if (newQueryParams == null) {
            this.showNumberPopup(v);
        } else {
            this.queryParams = newQueryParams;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        ColumnMap.inflateMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked, so the
        // export action would not appear.
        setHasOptionsMenu(true);
        ((MainActivityFragment)this.getActivity()).showNavMessage(drawerPosition, navMessageFlag);

        rootView = inflater.inflate(layoutId, container, false);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, drawerPosition);

        // With an upgradeCount of 0 or less, the separator and message container are hidden;
        // otherwise the count is formatted into the message and the button opens the purchase
        // window with the saved user level, 1 if unset.
        if (MainActivityFragment.filterSettings.edition.upgradeCount > 0) {
            ((TextView)rootView.findViewById(R.id.popupWindowTvUpgrade)).setText(MessageFormat.format(this.getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.filterSettings.edition.upgradeCount));
            ((Button)rootView.findViewById(R.id.popupWindowBtnUpgrade)).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    PurchaseWindow.showPurchase(CombinationsStatisticsFragment.this.getActivity(), ((MainActivityFragment) CombinationsStatisticsFragment.this.getActivity()).getFilterCallback(), MainActivityFragment.hasPremiumPurchase, MainActivityFragment.rewardedAdLoaded, null, AppUtils.getAuthPrefs(CombinationsStatisticsFragment.this.getActivity()).getInt("savedUserLevel", 1), CombinationsStatisticsFragment.this.rootView);
                }
            });
        } else {
            ((ImageView)rootView.findViewById(R.id.upgradeButtonSeperator)).setVisibility(View.GONE);
            ((LinearLayout)rootView.findViewById(R.id.upgradeMsgContainer)).setVisibility(View.GONE);
        }
        ColumnMap.setChildrenVisibility(rootView, MainActivityFragment.filterSettings.edition.adVisibility, View.GONE);

        // The helper, column lists and query are all created before the load task starts and
        // before the listeners are bound, so onClick never sees a null queryParams.
        statsHelper = new ColumnMap(getActivity());
        drawLoader = new ColumnMap.ColumnLists();
        queryParams = new ColumnMap.QueryParams();
        showFirstTable(queryParams);
        queryParams.context = getActivity();
        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new ColumnMap.OptionsLoadTask(statsHelper, queryParams, drawLoader, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryParams, null, null);

        ColumnMap.bindClickListeners(rootView, this);
        ColumnMap.bindLongClickListeners(rootView, this);

        return rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        showNumberPopup(v);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The export action is consumed by returning true; any other item is left to the
        // superclass.
        if (item.getItemId() == R.id.actionBar_exportData) {
            CsvExporter.showColumnExportDialog(getActivity(), statsHelper, rootView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen logs another view.
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(screenNameId));
    }
}
