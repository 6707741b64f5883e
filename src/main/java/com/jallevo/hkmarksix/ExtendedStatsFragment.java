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

/**
 * Extended statistics: how the numbers of each draw fall in the rows, columns, blocks and groups of
 * the ticket (statistics 17, 18, 25 and 26 of ColumnMap), in the flow of the sums and combinations
 * screens.
 */
public class ExtendedStatsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Replaced whenever applySortOrder returns a non-null result, so later clicks build on the most
     * recent query.
     */
    private ColumnMap.QueryParams queryParams;
    private View rootView;
    private ColumnMap.ColumnLists drawLoader;
    private ColumnMap statsHelper;

    /**
     * Opens the draw popup for the tapped view. The view id is passed on so the dialog can be set
     * up for that specific view, and the settings are taken from the activity's current filter
     * panel.
     */
    private void showNumberPopup(View v) {
        DialogUtils.DialogHolder holder = new StatsPresenter(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, rootView).buildDialogHolder();
        // The cast assumes the fragment is hosted by MainActivityFragment; any other host throws
        // ClassCastException.
        FilterPanel numbers = ((MainActivityFragment)this.getActivity()).getFilterView();
        DialogFactory2.configureDialog(getActivity(), MainActivityFragment.filterSettings, holder, v.getId(), OptionHelper.buildSettingsFromView(numbers, new DrawRecord(MainActivityFragment.filterSettings), true), numbers, null);
    }

    @Override
    public void onClick(View v) {
        // Context, game, database name and root view are set again on every click because a query
        // returned by an earlier click may not carry the values of the current activity and view.
        this.queryParams.context = getActivity();
        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        ColumnMap.QueryParams newQueryParams = ColumnMap.applySortOrder(v.getId(), queryParams, statsHelper, drawLoader);
        // A null result means the id did not map to a query change, so the tap opens the number
        // popup instead.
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
        // Without this flag, onCreateOptionsMenu and the export item are never invoked for this
        // fragment.
        setHasOptionsMenu(true);
        ((MainActivityFragment)this.getActivity()).showNavMessage(13, false);

        rootView = inflater.inflate(R.layout.extened_statistics_screen_groups, container, false);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 13);

        // An upgrade count above zero shows the upgrade message with that count. Otherwise the
        // separator and the message container are hidden.
        if (MainActivityFragment.filterSettings.edition.upgradeCount > 0) {
            ((TextView)rootView.findViewById(R.id.popupWindowTvUpgrade)).setText(MessageFormat.format(this.getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.filterSettings.edition.upgradeCount));
            ((Button)rootView.findViewById(R.id.popupWindowBtnUpgrade)).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The user level falls back to 1 when no "savedUserLevel" has been stored.
                    PurchaseWindow.showPurchase(ExtendedStatsFragment.this.getActivity(), ((MainActivityFragment) ExtendedStatsFragment.this.getActivity()).getFilterCallback(), MainActivityFragment.hasPremiumPurchase, MainActivityFragment.rewardedAdLoaded, null, AppUtils.getAuthPrefs(ExtendedStatsFragment.this.getActivity()).getInt("savedUserLevel", 1), ExtendedStatsFragment.this.rootView);
                }
            });
        } else {
            ((ImageView)rootView.findViewById(R.id.upgradeButtonSeperator)).setVisibility(View.GONE);
            ((LinearLayout)rootView.findViewById(R.id.upgradeMsgContainer)).setVisibility(View.GONE);
        }
        ColumnMap.setChildrenVisibility(rootView, MainActivityFragment.filterSettings.edition.adVisibility, View.GONE);

        // The helper, the loader and the query must exist before the listeners are bound, because
        // onClick reads all three.
        statsHelper = new ColumnMap(getActivity());
        drawLoader = new ColumnMap.ColumnLists();
        queryParams = new ColumnMap.QueryParams();
        // The rows table (statistic 17) loads first; the other groups load when their tab is picked.
        queryParams.showStat17 = true;
        queryParams.stat17Order = "order by lastAppearDrawID";
        queryParams.stat17Descending = false;
        queryParams.context = getActivity();
        queryParams.settings = MainActivityFragment.filterSettings;
        queryParams.databaseName = "jallevo.hkmarksix.db";
        queryParams.anchorView = rootView;
        // Runs on the thread pool executor, so this load can run in parallel with other AsyncTasks
        // instead of waiting behind them on the serial default.
        new ColumnMap.OptionsLoadTask(statsHelper, queryParams, drawLoader, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryParams, null, null);

        ColumnMap.bindClickListeners(rootView, this);
        ColumnMap.bindLongClickListeners(rootView, this);

        return rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        showNumberPopup(v);
        // Returning false does not consume the long press.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the export item is handled here. Every other item goes to the default handling.
        if (item.getItemId() == R.id.actionBar_exportData) {
            CsvExporter.showColumnExportDialog(getActivity(), statsHelper, rootView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(this.getActivity(), this.getResources().getString(R.string.screenExtendedStatistics));
    }
}
