/*
 * Shows per-number draw statistics as a sortable list and lets the user mark each main or bonus
 * number as selected, standard or excluded, keeping a combinations count in step with those marks.
 * onPick loads the statistics off the main thread, then refreshList filters and sorts the two stat
 * arrays and rebuilds the adapter and its click handling. Each mark change goes through
 * updateNumber, which hands a snapshot from buildRequestState to the helper's filter and adopts
 * the returned state through applyState. When the result reports a change, onEntry restarts the
 * combinations task held in loadTask. The host activity must be a MainActivityFragment that
 * implements ActivityCallbacks.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.ActivityCallbacks;
import com.jallevo.educatednumbers.UiHelper;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DrawableUtils;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.ItemListAdapter;
import com.jallevo.educatednumbers.ListItemData;
import com.jallevo.educatednumbers.NumberSelectionUi;
import com.jallevo.educatednumbers.NumbersStatsHelper;
import com.jallevo.educatednumbers.PickListener;
import com.jallevo.educatednumbers.SpanUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener for the sort headers. It is also the PickListener handed to the
 * helper-built stats buttons and the filter dialog, which call back into onPick, onReset, onEntry
 * and onSelection.
 */
public class NumbersStatsFragment extends Fragment implements View.OnClickListener, PickListener {
    /**
     * Host activity, cast in onAttach and passed to the menu handler so handled items can call
     * back into it.
     */
    ActivityCallbacks listener;
    /**
     * Header views for the main-number table; onClick only checks whether the clicked view is one
     * of them, so the order of the array does not matter there.
     */
    TextView[] numberStatHeaders;
    /**
     * Header views for the bonus table; they are passed along to sort updates and the combinations
     * task but get no click listener here.
     */
    TextView[] jokerStatHeaders;
    /**
     * Per-number statistics. Sized to config.maxRepeats in onCreateView, then replaced by onPick's
     * loaded array, by refreshList's filtered array and by applyState.
     */
    NumbersStatsHelper.NumberStat[] numberEntries;
    /**
     * Bonus-number statistics, sized to config.offsetValue; reloaded and refiltered only when
     * config.hasBonus is set.
     */
    NumbersStatsHelper.NumberStat[] jokerEntries;
    /**
     * Current sort state. Each sort field alternates between 1 and 2 through onClick.
     */
    NumbersStatsHelper.SortOrder displayOptions;
    /**
     * The marked numbers: main balls, standard and excluded lists, plus their bonus counterparts.
     * It is read by nearly every method and replaced by applyState.
     */
    NumberSelectionUi.Selection selection;
    /**
     * Running combinations task. onEntry cancels it before starting a new one, and onDestroyView
     * cancels it, so at most one is kept alive through this field.
     */
    NumbersStatsHelper.CombinationsTask loadTask;
    /**
     * Passed to updateMenuState together with secondaryMenuItem whenever the selection summary
     * changes.
     */
    MenuItem primaryMenuItem;
    MenuItem secondaryMenuItem;
    /**
     * Passed to filterDraws to order rows by the marked numbers; flipped by onReset.
     */
    private boolean orderBySelected = false;
    /**
     * Inflated layout. Every view lookup goes through it, so the other methods depend on
     * onCreateView having run first.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Main-number slots come from config.maxRepeats and bonus slots from config.offsetValue.
        // onPick replaces both arrays once loading finishes.
        NumbersStatsFragment.this.numberEntries = new NumbersStatsHelper.NumberStat[MainActivityFragment.filterSettings.config.maxRepeats];
        NumbersStatsFragment.this.jokerEntries = new NumbersStatsHelper.NumberStat[MainActivityFragment.filterSettings.config.offsetValue];
        // The list starts sorted by the number column in state 1; the other sort fields stay as a
        // fresh SortOrder leaves them.
        NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
        NumbersStatsFragment.this.displayOptions.sortNumber = 1;
        // Casting the activity to MainActivityFragment throws ClassCastException under any other
        // host.
        Context context = getActivity();
        ((MainActivityFragment) context).showNavMessage(1, false);
        rootView = inflater.inflate(R.layout.numbers_stats_main_3, container, false);
        NumbersStatsHelper.showFiltersHeader(MainActivityFragment.filterSettings, rootView, this.getString(R.string.successCat1), context.getResources().getString(R.string.successCat1));

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 1);

        // Fragment arguments take precedence over the stored preferences when choosing the
        // starting selection.
        SharedPreferences prefs = AppUtils.getAuthPrefs(context);
        NumbersStatsFragment.this.selection = getArguments() != null
                ? NumbersStatsHelper.bundleToSelection(getArguments())
                : NumbersStatsHelper.preferencesToSelection(MainActivityFragment.filterSettings, prefs);

        // The header setup reads the first seek bar maximum and the "combinationsValidateFilters"
        // flag, which defaults to true.
        NumbersStatsHelper.setupListHeader(rootView, NumbersStatsFragment.this, ((MainActivityFragment) context).getSeekBarMaxes()[0], AppUtils.getAuthPrefs(getActivity()).getBoolean("combinationsValidateFilters", true));

        // Find all the headers
        NumbersStatsFragment.this.numberStatHeaders = NumbersStatsHelper.buildTextViews(rootView, false);
        NumbersStatsFragment.this.jokerStatHeaders = NumbersStatsHelper.buildTextViews(rootView, true);
        for (int i = 0; i < NumbersStatsFragment.this.numberStatHeaders.length; i++) {
            NumbersStatsFragment.this.numberStatHeaders[i].setOnClickListener(this);
        }
        ((LinearLayout)rootView.findViewById(R.id.selectedNumbersCompinationsCountMarkedContainer)).setOnClickListener(this);
        // "usrChooseStats" defaults to true. When it is on, the menu is enabled and the initial
        // load runs with "hotColdNoOfDraws" draws (default 20). When it is off, only a toast is
        // shown and no statistics are loaded.
        if(prefs.getBoolean("usrChooseStats", true)) {
            setHasOptionsMenu(true);
            // The list view id goes to onPick so that its completion handler can find the list and
            // keep its scroll position.
            onPick(R.id.numbers_stats_main_layout, prefs.getInt("hotColdNoOfDraws", 20));
            NumbersStatsHelper.setupStatsButtons(getActivity(), rootView, this, this);
        }
        else
            Toast.makeText(context, getResources().getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();

        // Counts are bound right away with the starting sort, before the asynchronous load has
        // filled the arrays.
        NumbersStatsHelper helper = new NumbersStatsHelper(context, MainActivityFragment.filterSettings);
        helper.bindCounts(rootView, NumbersStatsFragment.this.displayOptions);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // cancel(true) may interrupt a running background thread. It runs before
        // super.onDestroyView so the task does not keep working into a destroyed view.
        if (NumbersStatsFragment.this.loadTask != null
                && (NumbersStatsFragment.this.loadTask.getStatus() == AsyncTask.Status.PENDING
                || NumbersStatsFragment.this.loadTask.getStatus() == AsyncTask.Status.RUNNING))
            NumbersStatsFragment.this.loadTask.cancel(true);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The original ClassCastException is replaced by one naming the activity, so a wrong host
        // fails fast at attach time.
        try {
            NumbersStatsFragment.this.listener = (ActivityCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onButtonPressed");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        NumbersStatsHelper.inflateMenu(menu, inflater, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper returns true when it consumed the item; anything it does not recognise falls
        // back to the framework default.
        if (NumbersStatsHelper.handleMenuItem(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.statsChosen, MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), "https://marksix.example", MainActivityFragment.hasPushToken(), item, NumbersStatsFragment.this.selection, NumbersStatsFragment.this.listener, NumbersStatsFragment.this))
            return true;
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // View.equals is identity, so only the exact header instances built in onCreateView match.
        // This test runs before the id checks below, so a header click never reaches the switch.
        if (Arrays.asList(numberStatHeaders).contains(v)) {
            NumbersStatsHelper.updateColumnSort(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.statsChosen, MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), "https://marksix.example", MainActivityFragment.hasPushToken(), rootView, v, numberStatHeaders, jokerStatHeaders);
        } else if (v.getId() == R.id.selectedNumbersCompinationsCountMarkedContainer) {
            // A null header tells the helper the marked-count container was tapped rather than a
            // column.
            NumbersStatsHelper.updateColumnSort(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", MainActivityFragment.statsChosen, MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), "https://marksix.example", MainActivityFragment.hasPushToken(), rootView, null, numberStatHeaders, jokerStatHeaders);
        } else if (v.getId() == R.id.selectedNumbersCompinationsColumnNumberCount) {
            // The count column opens the filter dialog with this fragment as the listener for the
            // chosen values.
            DialogFactory.showFilterDialog(getActivity(), MainActivityFragment.filterSettings, rootView, NumbersStatsFragment.this, numberEntries, selection);
        } else {
            switch (v.getId()) {
                //handle multiple view click events
                case R.id.tViewStatsNumber: {
                    // The test reduces to "current value is not 1". So 0 becomes 1, 1 becomes 2
                    // and 2 becomes 1, and repeated taps alternate the direction.
                    int order = (NumbersStatsFragment.this.displayOptions.sortNumber == 0 || NumbersStatsFragment.this.displayOptions.sortNumber != 1) ? 1 : 2;
                    // A fresh SortOrder replaces the old one, so the previously sorted column
                    // loses its state and one column drives the order at a time.
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortNumber = order;
                    break;
                }
                case R.id.tViewStatsDelay: {
                    int order = (NumbersStatsFragment.this.displayOptions.sortStandard == 0 || NumbersStatsFragment.this.displayOptions.sortStandard != 1) ? 1 : 2;
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortStandard = order;
                    break;
                }
                case R.id.tViewStatsDelayPrevious: {
                    int order = (NumbersStatsFragment.this.displayOptions.sortJokerStandard == 0 || NumbersStatsFragment.this.displayOptions.sortJokerStandard != 1) ? 1 : 2;
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortJokerStandard = order;
                    break;
                }
                case R.id.tViewStatsDelayAvg:
                    // toggled in place, other sort columns are kept
                    NumbersStatsFragment.this.displayOptions.sortJokersExcluded = (NumbersStatsFragment.this.displayOptions.sortJokersExcluded == 0 || NumbersStatsFragment.this.displayOptions.sortJokersExcluded != 1) ? 1 : 2;
                    break;
                case R.id.tViewStatsTotal: {
                    int order = (NumbersStatsFragment.this.displayOptions.sortExcluded == 0 || NumbersStatsFragment.this.displayOptions.sortExcluded != 1) ? 1 : 2;
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortExcluded = order;
                    break;
                }
                case R.id.tViewStatsTotalPerc: {
                    int order = (NumbersStatsFragment.this.displayOptions.sortDelay == 0 || NumbersStatsFragment.this.displayOptions.sortDelay != 1) ? 1 : 2;
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortDelay = order;
                    break;
                }
                case R.id.tViewStatsTotalHotCold: {
                    int order = (NumbersStatsFragment.this.displayOptions.sortJoker == 0 || NumbersStatsFragment.this.displayOptions.sortJoker != 1) ? 1 : 2;
                    NumbersStatsFragment.this.displayOptions = new NumbersStatsHelper.SortOrder();
                    NumbersStatsFragment.this.displayOptions.sortJoker = order;
                    break;
                }
            }
            // Any click that reaches this branch refreshes the list, including ids the switch does
            // not match. The first visible row is kept so the user stays in place; -1 stands for
            // no list.
            ListView list = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
            NumbersStatsFragment.this.refreshList(NumbersStatsFragment.this.displayOptions, list != null ? list.getFirstVisiblePosition() : -1);
        }
    }

    /**
     * Removes every mark from one table by passing the number with all flags false. trackChange is
     * false and noRefresh is true for each row, so the list is not rebuilt per number.
     */
    private void clearSelected(boolean joker) {
        if (joker) {
            for (int i = 0; i < jokerEntries.length; i++) {
                // Bonus rows begin two positions after the last main row. With maxRepeats 10,
                // bonus entry 0 sits at list position 12 and entry 1 at 13.
                NumbersStatsFragment.this.updateNumber(MainActivityFragment.filterSettings.config.maxRepeats + 2 + i, String.valueOf(jokerEntries[i].drawNumber), true, false, false, false, false, true);
            }
        } else {
            for (int i = 0; i < numberEntries.length; i++) {
                NumbersStatsFragment.this.updateNumber(i + 1, String.valueOf(numberEntries[i].drawNumber), false, false, false, false, false, true);
            }
            // Empty number text makes onEntry take its no-draws branch. The count column's text
            // must parse as an integer or Integer.valueOf throws.
            NumbersStatsFragment.this.onEntry(0, "", Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
        }
    }

    /**
     * Opens the per-number history popup and wires its action buttons to updateNumber, hiding each
     * button whose action would not change the number's current mark. The last button reopens the
     * same popup with showDelay flipped.
     */
    private void showNumberHistory(final Context context, final AppSettings appSettings, final String dbName, final View parent, final ListItemData rowItem, final int position, final boolean statsChosen, final boolean rewardedAdLoaded, final boolean showDelay, final boolean isJoker) {
        // The row title must be a plain integer, since it is parsed both here and for the criteria
        // below.
        DialogUtils.DialogHolder holder = new StatsPresenter(context, dbName, appSettings, rewardedAdLoaded, null, parent).showColumnStats(Integer.parseInt(rowItem.getTitle()), rowItem.getLink(), rowItem.getDescription(), isJoker, showDelay);
        // The margin is 25 dp in delay mode and 37 dp otherwise, doubled with the extended
        // purchase; delay mode with the purchase gives 50 dp.
        final int margin = UiHelper.dpToPx(context, (showDelay ? 25 : 37)) * (MainActivityFragment.hasExtendedPurchase ? 2 : 1);
        UiHelper.applyMargins(holder.view, ((LinearLayout) holder.view.findViewById(R.id.headerTitleNumberHistory)), margin, margin);
        ((LinearLayout) holder.view.findViewById(R.id.btnNumbersStatsActionsContainer)).setVisibility(View.VISIBLE);
        // Criteria report whether this number is already in the selected, standard or excluded
        // list of the matching table.
        final NumbersStatsHelper.NumberState criteria;
        if (isJoker)
            criteria = NumbersStatsHelper.buildCriteria(Integer.parseInt(rowItem.getTitle()), selection.bonusBalls, selection.bonusBallsStandard, selection.bonusBallsExcluded);
        else
            criteria = NumbersStatsHelper.buildCriteria(Integer.parseInt(rowItem.getTitle()), selection.balls, selection.ballsStandard, selection.ballsExcluded);
        Button btn = (Button) holder.view.findViewById(R.id.btnNumbersStatsActionsSetDeselected);
        // With no mark of any kind there is nothing to clear, so the clear button is hidden.
        if (!criteria.hasNumber && !criteria.hasStandard && !criteria.hasExcluded)
            btn.setVisibility(View.GONE);
        else {
            // Only the first word of the label is kept, trimming the button to a single word.
            btn.setText(btn.getText().toString().split(" ")[0]);
            // The icon reflects the strongest current mark: excluded first, then standard, then
            // plain selection.
            btn.setCompoundDrawablesWithIntrinsicBounds(null, ((criteria.hasExcluded) ? context.getResources().getDrawable(R.drawable.numbers_stats_clear_excluded) : (criteria.hasStandard ? context.getResources().getDrawable(R.drawable.numbers_stats_unset_standard) : context.getResources().getDrawable(R.drawable.numbers_stats_clear_selected))), null, null);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All mark flags false with trackChange true removes the number's mark and
                    // lets the change count.
                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, false, true, false);
                    holder.popup.dismiss();
                }
            });
        }
        btn = (Button) holder.view.findViewById(R.id.btnNumbersStatsActionsSetSelected);
        // The select button is hidden only when the number is selected and not standard, so a
        // standard number can still be switched to a plain selection.
        if (criteria.hasNumber && !criteria.hasStandard)
            btn.setVisibility(View.GONE);
        else {
            // The label is taken from the first word of the standard button's text.
            btn.setText(((Button) holder.view.findViewById(R.id.btnNumbersStatsActionsSetSelectedStandard)).getText().toString().split(" ")[0]);
            btn.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.nums_stats_selected), context.getResources().getColor(isJoker ? R.color.bgJokersColor : R.color.bgNumbersColor)), null, null);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, true, false, false, true, false);
                    holder.popup.dismiss();
                }
            });
        }
        btn = (Button) holder.view.findViewById(R.id.btnNumbersStatsActionsSetSelectedStandard);
        // The standard button shows only for numbers not yet standard; spaces in its label become
        // line breaks so the text stacks.
        if (!criteria.hasStandard) {
            btn.setText(btn.getText().toString().replace(" ", "\n"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, true, false, true, false);
                    holder.popup.dismiss();
                }
            });
        } else {
            btn.setVisibility(View.GONE);
        }
        btn = (Button) holder.view.findViewById(R.id.btnNumbersStatsActionsSetExcluded);
        // Likewise, the exclude button shows only for numbers not yet excluded.
        if (!criteria.hasExcluded) {
            btn.setText(btn.getText().toString().replace(" ", "\n"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, true, true, false);
                    holder.popup.dismiss();
                }
            });
        } else
            btn.setVisibility(View.GONE);
        // Toggles between the history view and the delay view of the same number.
        btn = (Button) holder.view.findViewById(R.id.btnNumbersStatsShowNewStatsPopUp);
        btn.setText(context.getString((showDelay ? R.string.numbersStatsNumberCountDelayButton : R.string.numbersStatsNumberHistoryTitleButton)));
        btn.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(showDelay ? R.drawable.counter_numbers_small : R.drawable.numbers_info_mini), null, null);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current popup is dismissed before the recursive call opens a new one with
                // showDelay inverted.
                holder.popup.dismiss();
                NumbersStatsFragment.this.showNumberHistory(context, appSettings, dbName, parent, rowItem, position, statsChosen, rewardedAdLoaded, !showDelay, isJoker);
            }
        });
        UiHelper.setChildVisibility(holder.view, R.id.historyDataWindowsButtonsContainer, View.VISIBLE);
    }

    /**
     * Packs the current selection and both stat arrays into one result for applyNumberFilter;
     * applyState reads them back afterwards.
     */
    private NumbersStatsHelper.SelectionResult buildRequestState() {
        // The result is sized from config.maxRepeats and config.offsetValue, the same sizes used
        // for the stat arrays.
        NumbersStatsHelper.SelectionResult result = new NumbersStatsHelper.SelectionResult(MainActivityFragment.filterSettings.config.maxRepeats, MainActivityFragment.filterSettings.config.offsetValue);
        result.selection = selection;
        result.numbers = numberEntries;
        result.jokers = jokerEntries;
        return result;
    }

    /**
     * Adopts the helper's output as the fragment's new state. It is the counterpart of
     * buildRequestState.
     */
    private void applyState(NumbersStatsHelper.SelectionResult result) {
        selection = result.selection;
        numberEntries = result.numbers;
        jokerEntries = result.jokers;
    }

    /**
     * Refilters and re-sorts both tables, rebuilds the adapter with new click handling and
     * restores the scroll position.
     */
    private void refreshList(NumbersStatsHelper.SortOrder display, int listPosition) {
        // Reload the lists
        NumbersStatsHelper helper = new NumbersStatsHelper(getActivity(), MainActivityFragment.filterSettings);
        // filterDraws gets the sort state, the order-by-marked flag and the three main lists, and
        // returns the array that replaces numberEntries.
        numberEntries = helper.filterDraws(numberEntries, display, orderBySelected, selection.balls, selection.ballsStandard, selection.ballsExcluded);
        // Bonus entries are refiltered only when the game has bonus numbers; otherwise
        // jokerEntries keeps its previous contents.
        if (MainActivityFragment.filterSettings.config.hasBonus)
            jokerEntries = helper.filterDraws(jokerEntries, display, orderBySelected, selection.bonusBalls, selection.bonusBallsStandard, selection.bonusBallsExcluded);
        ArrayList<ListItemData> items = helper.buildListItems(numberEntries, jokerEntries, selection, false);
        helper.bindCounts(rootView, display);

        // Push the items to the list view
        ListView list = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        // A new adapter is installed on each refresh, which is why the scroll position is passed
        // in and restored below.
        list.setAdapter(new ItemListAdapter(getActivity(), items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Position 0 is the main header. The bonus header sits at maxRepeats + |baseCount
                // - 1| + 1: with maxRepeats 10 and baseCount 1 that is 11, with baseCount 3 it is
                // 13.
                if (position == 0 || position == MainActivityFragment.filterSettings.config.maxRepeats + (Math.abs(MainActivityFragment.filterSettings.config.baseCount - 1) + 1)) {
                    PopupMenu popup;
                    if (position == 0)
                        popup = NumbersStatsHelper.createSortMenu(getActivity(),  MainActivityFragment.filterSettings, view, position, selection.balls, selection.ballsExcluded);
                    else
                        popup = NumbersStatsHelper.createSortMenu(getActivity(),  MainActivityFragment.filterSettings, view, position, selection.bonusBalls, selection.bonusBallsExcluded);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Both history actions show archive statistics for the main selected
                            // balls, one entry per ball keyed by its index.
                            if (item.getItemId() == R.id.action_NumbersStatsSelectedNumbersDrawsHistory || item.getItemId() == R.id.action_NumbersStatsSelectedNumbersUserArchiveHistory) {
                                Map<Integer, String> items = new HashMap<Integer, String>();
                                String num = "";
                                for (int i = 0; i < selection.balls.size(); i++) {
                                    items.put(i, selection.balls.get(i).toString());
                                    // Each ball is prefixed with a comma and the substring below
                                    // drops the leading one. Balls 3, 17 and 28 give "3,17,28"; an
                                    // empty list gives "".
                                    num += "," + selection.balls.get(i).toString();
                                }
                                num = (num.length() > 0 ? num.substring(1) : "");
                                StatsPresenter statsPresenter = new StatsPresenter(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, rootView);
                                // The final argument is true only for the user-archive action.
                                statsPresenter.showArchiveStats(items, num, "", "", "", item.getItemId() == R.id.action_NumbersStatsSelectedNumbersUserArchiveHistory);
                            } else if (item.getItemId() == R.id.action_NumbersStatsClearSelectedNumbers)
                                clearSelected(false);
                            else if (item.getItemId() == R.id.action_NumbersStatsClearSelectedJokers)
                                clearSelected(true);
                            else if (item.getItemId() == R.id.action_NumbersStatsCopyToClipboard)
                                NumbersStatsHelper.showSelectedNumbers(getActivity(), selection.balls);
                            return true;
                        }
                    });
                    popup.show();
                } else {
                    // The tapped row is read from the adapter before any menu or popup is built.
                    final ListItemData rowItem = (ListItemData) parent.getItemAtPosition(position);
                    // Rows at or after the bonus header position belong to the bonus table, which
                    // decides which selection lists and size limit apply.
                    final boolean isJoker = (position >= MainActivityFragment.filterSettings.config.maxRepeats + (Math.abs(MainActivityFragment.filterSettings.config.baseCount - 1) + 1));
                    final int viewId = view.getId();
                    // The adapter-supplied row id chooses the path: id 1 shows the number's
                    // context menu, other ids dispatch on the tapped view id.
                    if (id == 1) {
                        PopupMenu popup = NumbersStatsHelper.createNumberMenu(getActivity(), MainActivityFragment.filterSettings, view, position, isJoker, rowItem, selection);
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    // Removing the standard mark and removing the exclusion both
                                    // call with all flags false, which clears the number.
                                    case R.id.action_NumbersStatsSetStandardRemove:
                                        NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, false, true, false);
                                        break;
                                    case R.id.action_NumbersStatsUnSetExcludedNumber:
                                        NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, false, true, false);
                                        break;
                                    case R.id.action_NumbersStatsSetStandardAdd:
                                        NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, true, false, true, false);
                                        break;
                                    case R.id.action_NumbersStatsSetExcludedNumber:
                                        NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, true, true, false);
                                        break;
                                }
                                return true;
                            }
                        });
                        popup.show();
                    } else {
                        NumbersStatsHelper.NumberState criteria;
                        if (isJoker)
                            criteria = NumbersStatsHelper.buildCriteria(Integer.parseInt(rowItem.getTitle()), selection.bonusBalls, selection.bonusBallsStandard, selection.bonusBallsExcluded);
                        else
                            criteria = NumbersStatsHelper.buildCriteria(Integer.parseInt(rowItem.getTitle()), selection.balls, selection.ballsStandard, selection.ballsExcluded);
                        // The view id was read before any menu was built: rowSubtitle toggles the
                        // mark, rowLink opens history and rowDescription opens the delay view.
                        switch (viewId) {
                            case R.id.rowSubtitle:
                                // A number that carries any mark is cleared. An unmarked one is
                                // selected only while the table is below its size limit.
                                if (criteria.hasNumber || criteria.hasStandard || criteria.hasExcluded)
                                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, false, false, false, true, false);
                                else if (criteria.numberCount < (isJoker ? MainActivityFragment.filterSettings.settings.tripleSize : MainActivityFragment.filterSettings.settings.pairSize)) {
                                    NumbersStatsFragment.this.updateNumber(position, rowItem.getTitle(), isJoker, true, false, false, true, false);
                                    // numberCount is the count before this selection. With
                                    // pairSize 6 and five selected, the sixth pick reaches the
                                    // limit and shows the max-number notice.
                                    if (criteria.numberCount + 1 == (isJoker ? MainActivityFragment.filterSettings.settings.tripleSize : MainActivityFragment.filterSettings.settings.pairSize)) {
                                        Toast toast = Toast.makeText(getActivity(), MessageFormat.format(getString(R.string.numbersStatsSelectMaxNumber), (isJoker ? MainActivityFragment.filterSettings.config.startIndex : MainActivityFragment.filterSettings.config.baseCount), (isJoker ? MainActivityFragment.filterSettings.config.offsetValue : MainActivityFragment.filterSettings.config.maxRepeats)), Toast.LENGTH_LONG);
                                        // The toast text is centred by reaching into its first
                                        // child view.
                                        ViewGroup toastLayout = (LinearLayout) toast.getView();
                                        if (toastLayout.getChildCount() > 0)
                                            ((TextView) toastLayout.getChildAt(0)).setGravity(Gravity.CENTER);
                                        toast.show();
                                    }
                                } else {
                                    // At the limit no selection is made, and the advice toast
                                    // explains the maximum.
                                    Toast toast = Toast.makeText(getActivity(), MessageFormat.format(getString(R.string.numbersStatsSelectMaxNumberAdvice), (isJoker ? MainActivityFragment.filterSettings.config.startIndex : MainActivityFragment.filterSettings.config.baseCount), (isJoker ? MainActivityFragment.filterSettings.config.offsetValue : MainActivityFragment.filterSettings.config.maxRepeats)), Toast.LENGTH_LONG);
                                    ViewGroup toastLayout = (LinearLayout) toast.getView();
                                    if (toastLayout.getChildCount() > 0)
                                        ((TextView) toastLayout.getChildAt(0)).setGravity(Gravity.CENTER);
                                    toast.show();
                                }
                                break;
                            case R.id.rowLink:
                                // Here the bonus test is position > maxRepeats + 1, not the
                                // header-based isJoker computed above; the first flag false opens
                                // the history view.
                                showNumberHistory(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", rootView, rowItem, position, MainActivityFragment.statsChosen, MainActivityFragment.rewardedAdLoaded, false, (position > MainActivityFragment.filterSettings.config.maxRepeats + 1));
                                break;
                            case R.id.rowDescription:
                                showNumberHistory(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", rootView, rowItem, position, MainActivityFragment.statsChosen, MainActivityFragment.rewardedAdLoaded, true, (position > MainActivityFragment.filterSettings.config.maxRepeats + 1));
                                break;
                        }
                    }
                }
            }

        });
        // Position 0 is already the top and -1 means no list was found, so only positive positions
        // are restored.
        if (listPosition > 0)
            list.setSelection(listPosition);
    }

    /**
     * Applies one mark change through the helper. The last two flags say whether the change counts
     * as a user change and whether the helper should skip refreshing.
     */
    private void updateNumber(int position, String title, boolean isJoker, boolean isSelected, boolean isStandard, boolean isExcluded, boolean trackChange, boolean noRefresh) {
        // The helper receives a snapshot from buildRequestState and returns the new state together
        // with a summary and a changed flag.
        NumbersStatsHelper.SelectionResult result = NumbersStatsHelper.applyNumberFilter(getActivity(), MainActivityFragment.filterSettings, buildRequestState(), rootView, position, title, isJoker, isSelected, isStandard, isExcluded, trackChange, noRefresh);

        // The menu items are updated from the result's summary before the fragment adopts the new
        // state.
        NumbersStatsHelper.updateMenuState(MainActivityFragment.filterSettings, result.summary, rootView, primaryMenuItem, secondaryMenuItem);
        NumbersStatsFragment.this.applyState(result);
        // The combinations count is recalculated only when the helper reports that something
        // actually changed.
        if (result.changed) {
            NumbersStatsFragment.this.onEntry(result.summary.count, result.summary.numbersText, Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
        }
    }

    @Override
    public void onPick(final int listView, final int lastEntries) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // This task is held only locally; loadTask refers to the combinations task, not this one.
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... params) {
                NumbersStatsHelper helper = new NumbersStatsHelper(getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings);
                // The arrays are written on the worker thread, and AsyncTask makes these writes
                // visible to onPostExecute on the main thread.
                NumbersStatsFragment.this.numberEntries = helper.loadDrawStats(false, null, params[0]);
                // Bonus statistics are loaded only when the game has bonus numbers.
                if (MainActivityFragment.filterSettings.config.hasBonus) {
                    NumbersStatsFragment.this.jokerEntries = helper.loadDrawStats(true, null, params[0]);
                }
                return null;
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#onPreExecute()
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Orientation is locked while the dialog shows and released in onPostExecute with
                // the opposite flag.
                UiHelper.lockOrientation(getActivity(), false);
                progressDialog.setMessage(getString(R.string.readingDataPleaseWait));
                // A non-cancelable dialog keeps the user from acting on half-loaded arrays.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
             */
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // listView is the id passed by the caller, so the scroll position comes from
                // whichever list the caller named.
                ListView list = (ListView) rootView.findViewById(listView);
                NumbersStatsFragment.this.refreshList(NumbersStatsFragment.this.displayOptions, list != null ? list.getFirstVisiblePosition() : -1);
                // The summary is built after the refresh, so it reflects the newly filtered main
                // entries.
                NumbersStatsHelper.CombinationSummary summary = NumbersStatsHelper.buildSummary(MainActivityFragment.filterSettings, NumbersStatsFragment.this.numberEntries, NumbersStatsFragment.this.selection);
                NumbersStatsFragment.this.onEntry(summary.count, summary.numbersText, Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
                NumbersStatsHelper.updateMenuState(MainActivityFragment.filterSettings, summary, rootView, primaryMenuItem, secondaryMenuItem);
                progressDialog.dismiss();
                // The action bar title shows the next draw id, computed by querying the database.
                OptionHelper.setTitleSpannable(((MainActivityFragment) getActivity()).getActionBarSupport(),
                        SpanUtils.buildLabelSpan(getActivity().getResources().getStringArray(R.array.nav_drawer_items)[1], getActivity().getString(R.string.addUserColumnDrawIDTitle), String.valueOf(getNextDrawId()), null, false, false, 0.5F));
                UiHelper.lockOrientation(getActivity(), true);
            }
        };
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks rather than waiting
        // in the serial queue. Only the first parameter is read by doInBackground.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastEntries, null, null);
    }

    @Override
    public void onReset() {
        if (orderBySelected) {
            orderBySelected = false;
            // The indicator fades over 350 ms: from 1 to 0 when turning off and from 0 to 1 when
            // turning on.
            UiHelper.fadeView(rootView.findViewById(R.id.viewStatsNumberUserOrderBySelected), 1f, 0f, 350);
        } else {
            orderBySelected = true;
            UiHelper.fadeView(rootView.findViewById(R.id.viewStatsNumberUserOrderBySelected), 0f, 1f, 350);
        }
        ListView list = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        NumbersStatsFragment.this.refreshList(NumbersStatsFragment.this.displayOptions, list != null ? list.getFirstVisiblePosition() : -1);
    }

    @Override
    public void onEntry(int count, String number, Integer sortBy) {
        NumbersStatsHelper.StatsRowHolder row = NumbersStatsHelper.bindStatsViews(getActivity(), rootView);
        // A null sortBy falls back to the first seek bar maximum.
        row.sortCount = sortBy == null ? Integer.valueOf(((MainActivityFragment) getActivity()).getSeekBarMaxes()[0]) : sortBy;
        // Only one combinations task runs at a time, so a pending or running one is cancelled
        // before any new start.
        if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
        // When both validation preferences are on and the standard list already holds at least
        // sortCount numbers, standard-filter validation is switched off and the user is told why.
        if (AppUtils.getAuthPrefs(getActivity()).getBoolean("combinationsValidateFilters", true) && AppUtils.getAuthPrefs(getActivity()).getBoolean("combinationsValidateStandardFilters", false) && selection.ballsStandard.size() >= row.sortCount) {
            // apply() writes the preference asynchronously, so the check above sees the new value
            // on later calls.
            AppUtils.getAuthPrefs(getActivity()).edit().putBoolean("combinationsValidateStandardFilters", false).apply();
            AppUtils.showToast(getActivity(), MessageFormat.format(getResources().getString(R.string.combinationsValidateStandardFiltersDisabledMsg), getResources().getString(R.string.combinationsValidateStandardFiltersInfo)), Toast.LENGTH_LONG, true);
        }
        // A task starts only when count exceeds config.unitCount and number text is present;
        // otherwise the no-draws state is shown.
        if (count > MainActivityFragment.filterSettings.config.unitCount && number != null && number.length() > 0) {
            row.selectedNumbers = selection.ballsStandard;
            // Draw settings are read from the activity's filter view and given the next draw id so
            // the task works against the upcoming draw.
            row.drawInfo = OptionHelper.buildSettingsFromView(((MainActivityFragment) getActivity()).getFilterView(), new DrawRecord(MainActivityFragment.filterSettings), false);
            row.drawInfo.drawNumber = getNextDrawId();
            row.statsKey = number;
            // The new task is stored in loadTask so the next onEntry or onDestroyView can cancel
            // it.
            loadTask = NumbersStatsHelper.startCombinationsTask(getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", "https://marksix.example", MainActivityFragment.statsChosen, MainActivityFragment.hasPremiumPurchase, MainActivityFragment.hasPushToken(), AdHelper.plusPlus, MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(), count, numberEntries, jokerEntries, rootView, numberStatHeaders, jokerStatHeaders, row);
        } else
            NumbersStatsHelper.showNoDrawsState(getActivity(), rootView, row);
    }

    /**
     * Returns one more than the highest draw_id stored in drawsnumbers; if the highest is 1200,
     * the result is 1201.
     */
    private int getNextDrawId() {
        // The database is opened on each call, with config.boxedPick as the open mode.
        SQLiteDatabase db = getActivity().openOrCreateDatabase("jallevo.hkmarksix.db", MainActivityFragment.filterSettings.config.boxedPick, null);
        Cursor cursor = db.rawQuery("select max(draw_id)+1 from drawsnumbers;", null);
        // The aggregate query yields a single row and column, read at index 0.
        cursor.moveToFirst();
        int drawId = cursor.getInt(0);
        // The cursor is closed before the database that owns it.
        cursor.close();
        db.close();
        return drawId;
    }

    @Override
    public void onSelection(NumberSelectionUi.Selection selected) {
        ListView list = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        // The adapter is fetched once; the updates below use noRefresh, so the same adapter stays
        // in use.
        ItemListAdapter adapter = (ItemListAdapter) list.getAdapter();
        // The main table is touched only if at least one of the three chosen main lists has
        // entries.
        if ((selected.balls != null && selected.balls.size() > 0) || (selected.ballsStandard != null && selected.ballsStandard.size() > 0) || (selected.ballsExcluded != null && selected.ballsExcluded.size() > 0)) {
            // Existing main marks are cleared first, so the chosen lists replace the old selection
            // rather than merging with it.
            clearSelected(false);
            // Main rows run from position 1 to maxRepeats, just after the header at position 0.
            if (selected.balls != null && selected.balls.size() > 0)
                for (int i = 1; i <= MainActivityFragment.filterSettings.config.maxRepeats; i++) {
                    // Rows match on getCount() rather than the title, and rows with a null count
                    // are skipped.
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.balls.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        // trackChange is false and noRefresh is true, so each match updates state
                        // without triggering a per-row recount.
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), false, true, false, false, false, true);
                    }
                }
            if (selected.ballsStandard != null && selected.ballsStandard.size() > 0)
                for (int i = 1; i <= MainActivityFragment.filterSettings.config.maxRepeats; i++) {
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.ballsStandard.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), false, false, true, false, false, true);
                    }
                }
            if (selected.ballsExcluded != null && selected.ballsExcluded.size() > 0)
                for (int i = 1; i <= MainActivityFragment.filterSettings.config.maxRepeats; i++) {
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.ballsExcluded.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), false, false, false, true, false, true);
                    }
                }
            // A single summary and onEntry call follow all main updates, so the combinations count
            // is recomputed once.
            NumbersStatsHelper.CombinationSummary summary = NumbersStatsHelper.buildSummary(MainActivityFragment.filterSettings, NumbersStatsFragment.this.numberEntries, NumbersStatsFragment.this.selection);
            NumbersStatsFragment.this.onEntry(summary.count, summary.numbersText, Integer.valueOf(((TextView) rootView.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString()));
        }
        // Bonus marks are handled only when the game has bonus numbers and a chosen bonus list has
        // entries.
        if (MainActivityFragment.filterSettings.config.hasBonus &&
                ((selected.bonusBalls != null && selected.bonusBalls.size() > 0) ||
                (selected.bonusBallsStandard != null && selected.bonusBallsStandard.size() > 0) ||
                (selected.bonusBallsExcluded != null && selected.bonusBallsExcluded.size() > 0))
        ) {
            // Bonus marks are cleared before the chosen ones are applied, as for the main table.
            clearSelected(true);
            // Bonus rows start at maxRepeats + 2 and run to the adapter's last row.
            if (selected.bonusBalls != null && selected.bonusBalls.size() > 0)
                for (int i = MainActivityFragment.filterSettings.config.maxRepeats + 2; i < adapter.getCount(); i++) {
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.bonusBalls.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), true, true, false, false, false, true);
                    }
                }
            if (selected.bonusBallsStandard != null && selected.bonusBallsStandard.size() > 0)
                for (int i = MainActivityFragment.filterSettings.config.maxRepeats + 2; i < adapter.getCount(); i++) {
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.bonusBallsStandard.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), true, false, true, false, false, true);
                    }
                }
            if (selected.bonusBallsExcluded != null && selected.bonusBallsExcluded.size() > 0)
                for (int i = MainActivityFragment.filterSettings.config.maxRepeats + 2; i < adapter.getCount(); i++) {
                    if (((ListItemData) adapter.getItem(i)).getCount() != null && selected.bonusBallsExcluded.contains(((ListItemData) adapter.getItem(i)).getCount())) {
                        updateNumber(i, ((ListItemData) adapter.getItem(i)).getTitle(), true, false, false, true, false, true);
                    }
                }
        }
    }
}
