/*
 * Shows the number-sums statistics screen, whose sort and table controls reorder or reload its
 * data through ColumnMap. onCreateView fills a new query with the first-table fields plus context,
 * settings, database name and anchor view. It then starts an OptionsLoadTask on the thread pool
 * and binds this fragment's click and long-click handlers. Clicks pass the current query to
 * applySortOrder and keep the returned one; a null result or a long press opens the number dialog
 * built from the activity's filter panel. The options menu exports statsHelper's data as CSV.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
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
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.ColumnMap;
import com.jallevo.educatednumbers.CsvExporter;
import com.jallevo.educatednumbers.DialogFactory2;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.PurchaseWindow;
import com.jallevo.educatednumbers.FilterPanel;
import com.jallevo.educatednumbers.OptionHelper;

import java.text.MessageFormat;

/**
 * Statistics screen for number sums. It uses the same flow as the combinations screen, but with
 * statistic 0's query fields and a different nav message and banner slot.
 */
public class NumbersSumsStatisticsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Stays null until onCreateView assigns it, which happens before any listener is bound; each
     * non-null applySortOrder result replaces it.
     */
    private ColumnMap.QueryParams queryParams;
    private View rootView;
    private ColumnMap.ColumnLists drawLoader;
    private ColumnMap statsHelper;

    /**
     * A new presenter is built per call, and the clicked view's id tells configureDialog which
     * control opened it.
     */
    private void showNumberPopup(View v) {
        DialogUtils.DialogHolder holder = new StatsPresenter(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, rootView).buildDialogHolder();
        FilterPanel numbers = ((MainActivityFragment)this.getActivity()).getFilterView();
        DialogFactory2.configureDialog(getActivity(), MainActivityFragment.filterSettings, holder, v.getId(), OptionHelper.buildSettingsFromView(numbers, new DrawRecord(MainActivityFragment.filterSettings), true), numbers, null);
    }

    @Override
    public void onClick(View v) {
        // The shared fields are re-applied on each click because the current object may be one
        // returned by applySortOrder.
        this.queryParams.context = getActivity();

        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        ColumnMap.QueryParams newQueryParams = ColumnMap.applySortOrder(v.getId(), queryParams, statsHelper, drawLoader);
        // With null, the previous query is kept and the click shows the long-press dialog.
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
        // Needed so the fragment's menu callbacks, and with them the export action, are invoked.
        this.setHasOptionsMenu(true);

        // The host activity must be a MainActivityFragment, or the cast below throws
        // ClassCastException.
        Activity activity = this.getActivity();
        ((MainActivityFragment) activity).showNavMessage(4, false);

        rootView = inflater.inflate(R.layout.extened_statistics_screen_nums_sums, container, false);

        // Ad slot 4 matches the nav position passed above.
        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 4);

        // With an upgradeCount of 0 or less, the separator and message container are hidden;
        // otherwise the count is formatted into the message and the button opens the purchase
        // window with the saved user level, 1 if unset.
        if (MainActivityFragment.filterSettings.edition.upgradeCount > 0) {
            ((TextView)rootView.findViewById(R.id.popupWindowTvUpgrade)).setText(MessageFormat.format(this.getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.filterSettings.edition.upgradeCount));
            ((Button)rootView.findViewById(R.id.popupWindowBtnUpgrade)).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    PurchaseWindow.showPurchase(NumbersSumsStatisticsFragment.this.getActivity(), ((MainActivityFragment) NumbersSumsStatisticsFragment.this.getActivity()).getFilterCallback(), MainActivityFragment.hasPremiumPurchase, MainActivityFragment.rewardedAdLoaded, null, AppUtils.getAuthPrefs(NumbersSumsStatisticsFragment.this.getActivity()).getInt("savedUserLevel", 1), NumbersSumsStatisticsFragment.this.rootView);
                }
            });
        } else {
            ((ImageView)rootView.findViewById(R.id.upgradeButtonSeperator)).setVisibility(View.GONE);
            ((LinearLayout)rootView.findViewById(R.id.upgradeMsgContainer)).setVisibility(View.GONE);
        }
        ColumnMap.setChildrenVisibility(rootView, MainActivityFragment.filterSettings.edition.adVisibility, View.GONE);

        statsHelper = new ColumnMap(activity);
        drawLoader = new ColumnMap.ColumnLists();
        // Created before the load task and before listener binding, so onClick never meets a null
        // queryParams.
        queryParams = new ColumnMap.QueryParams();
        // The sums of numbers table (statistic 0) loads first; the other sums load when their tab
        // is picked.
        queryParams.includeA = true;
        queryParams.valueB = "order by lastAppearDrawID";
        queryParams.includeC = false;
        queryParams.context = getActivity();
        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        // THREAD_POOL_EXECUTOR runs the load alongside other AsyncTasks rather than in the default
        // serial queue.
        new ColumnMap.OptionsLoadTask(statsHelper, queryParams, drawLoader, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryParams, null, null);

        ColumnMap.bindClickListeners(rootView, this);
        ColumnMap.bindLongClickListeners(rootView, this);

        return rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        showNumberPopup(v);
        // The long press is reported as consumed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Export is consumed by returning true; other items go to the superclass.
        if (item.getItemId() == R.id.actionBar_exportData) {
            CsvExporter.showColumnExportDialog(getActivity(), statsHelper, rootView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start under the extended statistics screen name.
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(R.string.screenExtenedStatistics));
    }
}
