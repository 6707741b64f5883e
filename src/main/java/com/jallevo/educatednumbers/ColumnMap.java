/*
 * Drives a statistics screen for numbered draws on Android. Picking a stat row moves one icon
 * marker onto it and passes its label to startLoad. Picking a draw row measures the gap to the
 * next draw, colours every row pair with the same gap, and fills a second list keyed by gap whose
 * clicks run the same highlighting again. Row colours are written both to visible child views and
 * to the backing items on every reset-then-highlight pass. Helpers sort or regroup StatItem lists,
 * show one draw in a summary popup, and restyle the sort-option sections of a settings view from
 * saved QueryParams.
 */

/*
 * Turns a menu item id into a query on one of the numbered statistics tables. Each table has three
 * sort items and one table item. A sort item picks one of three order clauses and toggles that
 * table's direction flag. A table item builds a first query only when the table has no items, then
 * tries to switch tabs. Either way a fresh QueryParams carrying one table's selection flag, clause
 * and direction goes to startQuery. Every branch writes the chosen clause and direction back into
 * the caller's QueryParams, so the next call compares against what this one chose.
 */

/*
 * Maps a set of integer item types (0–22 and 24–26) to two tables of constants, sets per-type
 * query parameters, reads statistic rows from a database cursor and builds a sorted list adapter.
 * Both builder maps use the same keys, so one key picks a JunWithIds value and a layout under
 * R.layout, and configureQuery switches on those same keys. Background loads go through
 * DrawQueryTask and OptionsLoadTask on the shared AsyncTask thread pool. readStats turns rows into
 * StatItem objects. createAdapter turns a map into highlighted ColorLabel rows for an ItemAdapter.
 */

/*
 * Loads the rows behind each enabled statistic from a SQLite database and keeps them in a
 * caller-owned ColumnLists cache, so later calls only re-sort them instead of querying again. It
 * also maps a statistic index to the three view ids of its primary or secondary columns. For each
 * statistic, loadAll checks its flag in QueryParams. On the first load it builds a query with
 * QueryBuilder, runs it on one open database handle and turns the cursor into a list with
 * readStats. On later loads it passes the cached list through sortStats, or through groupByKey for
 * two statistics. Every enabled list is placed in one DrawLists result. The caller must hand back
 * the same ColumnLists each time to benefit from the cache.
 */

/*
 * Provides Android view helpers for a screen built from numbered columns. It maps a column index
 * to its layout id, finds an item's position in a StatItem list by subtitle or by numeric id, sets
 * up the options menu, runs a text animation, and collects one column's views into a ResultViews
 * holder. The static helpers need no instance. animateViews and bindViewHolder read the shared
 * context field, so it must be set before either is called. indexToResId and bindViewHolder handle
 * the same indexes, 0 to 22 and 24 to 26, so one index can be passed to both.
 */

/*
 * Builds draw-gap statistics and option lists from a local SQLite database and binds them into
 * views. DrawQueryTask takes a DrawOptions whose first set mode flag picks a QueryBuilder query.
 * It walks the rows off the main thread, measuring gaps between consecutive draw ids, then fills a
 * RecyclerView and the summary TextViews held in a ResultViews. OptionsLoadTask splits the
 * QueryParams path the same way: applyOptions runs before, loadAll runs in the background and
 * bindSections runs after. Both tasks call UiHelper.lockOrientation with false before their work and with true
 * when done, so the two calls must stay paired.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.hkmarksix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Groups the static id dispatch with an instance that supplies the Context. applySortOrder reads
 * that Context only through its container argument, and keeps every other piece of state in the
 * QueryParams objects it receives and builds.
 *
 * Apart from one instance field, all behaviour is static: loadAll fills and reuses the cache, and
 * the two column lookups return fresh arrays on each call.
 *
 * The instance is a carrier for context. Every other member either is static or only reads that
 * field, so nothing here changes state between calls.
 */
public class ColumnMap {
    /**
     * Set by the constructor; animateViews and bindViewHolder read it.
     */
    Context context;

    public ColumnMap(Context context) {
        this.context = context;
    }

    public static void bindClickListeners(View root, View.OnClickListener listener) {
        // 1. Views keyed in the color map
        for (Integer id : buildColorMap().keySet()) {
            // Only the keys of buildColorMap are used here, as view ids; the map's values play no
            // part in wiring listeners. The map is built again on every call.
            TextView tv = root.findViewById(id);
            // findViewById returns null when this root has no view with that id, so a layout that
            // shows only some of the ids is skipped quietly instead of failing.
            if (tv != null) {
                // One listener instance serves every view, so it has to tell them apart by the
                // View it is given, for example by that view's id.
                tv.setOnClickListener(listener);
            }
        }

        // 2. Column views of every category, in display order
        int[] rows = CategoryUtils.getDisplayOrder();
        // The second pass covers the column views of each category. A view whose id is also a
        // color-map key just gets the same listener again, since setOnClickListener keeps only the
        // latest one.
        for (int r = 0; r < rows.length; r++) {
            // Columns are fetched for each category id that getDisplayOrder returns, so a category
            // missing from that order gets no click listener from this method.
            int[] cols = getPrimaryColumns(rows[r]);
            for (int c = 0; c < cols.length; c++) {
                TextView tv = root.findViewById(cols[c]);
                // Same null guard as the first pass: column ids absent from this root are ignored.
                if (tv != null) {
                    tv.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * Long clicks go only to the color-map views. The category column views that bindClickListeners
     * wires get no long-click listener from this method.
     */
    public static void bindLongClickListeners(View root, View.OnLongClickListener listener) {
        for (Integer id : buildColorMap().keySet()) {
            TextView tv = root.findViewById(id);
            // A missing id is skipped, just as in bindClickListeners, so one long-click listener
            // can be shared by layouts with different subsets of views.
            if (tv != null) {
                tv.setOnLongClickListener(listener);
            }
        }
    }


    /**
     * Shows one draw in a popup. The draw number at position in drawStat.entries is looked up
     * again through DrawListHelper, and only the first returned entry is used, so the query must
     * return at least one row or list.get(0) throws.
     */
    private static void showSummaryDialog(Context context, AppSettings appDatabaseHelper, String selectedTable, int position, DrawStatistics drawStat) {
        DrawListHelper drawList = new DrawListHelper(context, selectedTable, appDatabaseHelper);
        ArrayList<NumberEntry> list = drawList.queryDrawById(Integer.valueOf(drawStat.entries.get(position).getDrawNumber()), false, true, -1);
        // The title puts a grey first part before the formatted date, numbers, extras and time of
        // that same first entry.
        list.get(0).setTitle(Utils.formatTitle("<font color=grey>" + context.getResources().getString(ResourceIds2.resIdLowerH1) + "</font>", context.getResources().getString(ResourceIds2.resIdLowerD2), appDatabaseHelper.config.dateFormat, false, list.get(0).getSubtitle(), list.get(0).getNumbers(), list.get(0).getExtraNumbers(), list.get(0).getTime()));
        // Month names are loaded only when the config asks for them; otherwise bindRows receives
        // null.
        final String[] monthNames = appDatabaseHelper.config.showMonthNames ? context.getResources().getStringArray(ArrayIds.a) : null;
        final DialogUtils.DialogHolder dialogs = DialogUtils.createDialog(context, null);
        NumberListAdapter.SummaryViews summaryViews = new NumberListAdapter.SummaryViews(dialogs.view);
        NumberListAdapter.DetailViews detailViews = new NumberListAdapter.DetailViews(dialogs.view);
        // The summary and detail holders both wrap the popup's root view, and both binders fill
        // them from row 0 of the list.
        NumberListAdapter.bindSummaryRow(appDatabaseHelper, summaryViews, detailViews, list, 0);
        NumberListAdapter.bindRows(appDatabaseHelper, detailViews, list, 0, monthNames);
        // The dialog's header and caption rows copy the visibility that binding gave the detail
        // holder's rows, so they match what was bound.
        View headerRow = dialogs.view.findViewById(ViewIds.I7);
        headerRow.setVisibility(detailViews.headerRow.getVisibility());
        View captionRow = dialogs.view.findViewById(ViewIds.J7);
        captionRow.setVisibility(detailViews.captionRow.getVisibility());
        LinearLayout container = dialogs.view.findViewById(ViewIds.K7);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView closeBtn = dialogs.view.findViewById(ViewIds.H4);
        closeBtn.setVisibility(View.VISIBLE);
        // The close button is made visible here and dismisses the same popup that the holder
        // created.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.popup.dismiss();
            }
        });
    }

    /**
     * Sets up gap browsing for the draw at position. The gap is that row's draw number minus the
     * next row's, so position must not be the last row and draw numbers must parse as integers.
     * Example: draw numbers 120 and 117 give daysBetween 3, and every adjacent pair with a
     * difference of 3 is highlighted.
     */
    private static void setupStatsList(Context context, int position, ColumnMap columnMap, ResultViews views, DrawStatistics drawStat) {
        final NumberListAdapter3 adapter = (NumberListAdapter3) views.recyclerView.getAdapter();
        final int daysBetween = Integer.valueOf(adapter.getItem(position).getDrawNumber()) - Integer.valueOf(adapter.getItem(position + 1).getDrawNumber());
        highlightRows(context, views.recyclerView, position, daysBetween);
        // The gap list is built with the flag true, the same flag the answerView handler uses, and
        // with the current gap as the value to mark.
        views.secondListView.setAdapter(columnMap.createAdapter(drawStat.gapFrequency, true, daysBetween, context));
        // A click first resets every ColorLabel and every visible row to Color2.h, then colours
        // the clicked one Color2.z. It then has highlightRows search the draw list for the first
        // row pair whose gap equals the clicked key.
        views.secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View selected, int row, long id) {
                Adapter la = views.secondListView.getAdapter();
                final int lvFirst = adapterView.getFirstVisiblePosition();
                final int lvLast = adapterView.getLastVisiblePosition();
                for (int range = 0; range < adapterView.getCount(); range++) {
                    // Only positions between the first and last visible ones have a child view,
                    // and child indexes are offset by lvFirst.
                    if (range >= lvFirst && range <= lvLast) {
                        View v = adapterView.getChildAt(range - lvFirst);
                        TextView txt1 = v.findViewById(ViewIds.Nk);
                        txt1.setTextColor(context.getResources().getColor(Color2.h));
                        TextView txt2 = v.findViewById(ViewIds.Ok);
                        txt2.setTextColor(context.getResources().getColor(Color2.h));
                    }
                    ((ColorLabel) la.getItem(range)).setColor(context.getResources().getColor(Color2.h));
                }
                // The clicked row is checked for range and null before its text is recoloured; its
                // ColorLabel is coloured either way.
                View v = adapterView.getChildAt(row - lvFirst);
                if (row >= lvFirst && row <= lvLast && v != null) {
                    TextView txt1 = v.findViewById(ViewIds.Nk);
                    txt1.setTextColor(context.getResources().getColor(Color2.z));
                    TextView txt2 = v.findViewById(ViewIds.Ok);
                    txt2.setTextColor(context.getResources().getColor(Color2.z));
                }
                ((ColorLabel) la.getItem(row)).setColor(context.getResources().getColor(Color2.z));
                // The key holds a gap value as text and is parsed here into the new target. A null
                // focus makes highlightRows find the first matching pair on its own.
                ColumnMap.highlightRows(context, views.recyclerView, null, Integer.valueOf(((ColorLabel) la.getItem(row)).getKey()));
            }
        });
        // Runs once, after the gap list first lays out, to scroll toward the entry whose key
        // equals the current gap. The listener removes itself so later layouts do not scroll
        // again.
        views.secondListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // match is null when the gap is not a key of gapFrequency, and then no scroll
                // happens.
                Integer match = NumberUtils.indexOfKey(drawStat.gapFrequency, daysBetween);
                if (match != null && (views.secondListView.getFirstVisiblePosition() < match || views.secondListView.getLastVisiblePosition() > match))
                    views.secondListView.smoothScrollToPosition(match.intValue());
                UiHelper.removeLayoutListener(views.secondListView, this);
            }
        });
        // The values 0 and 4 equal View.VISIBLE and View.INVISIBLE, the same pair the answerView
        // handler passes, so the screen starts in that handler's state.
        columnMap.animateViews(views.answerView, views.backView, 0, views.actionView, 4);
        // Rebuilds the gap list with the flag false, but only while actionView is invisible; a
        // second tap in that state does nothing.
        views.countLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (views.actionView.getVisibility() == 4) {
                    Adapter la = views.secondListView.getAdapter();
                    Integer keepIndex = null;
                    int index = 0;
                    // Stops at the first item coloured Color2.z and keeps its key, so the rebuilt
                    // list marks the same gap. The loop has no end bound, so at least one such
                    // item must exist.
                    do {
                        if (((ColorLabel) la.getItem(index)).getColor() == context.getResources().getColor(Color2.z))
                            keepIndex = Integer.valueOf(((ColorLabel) la.getItem(index)).getKey());
                        index = index + 1;
                    } while (keepIndex == null);
                    columnMap.animateViews(views.countLabel, views.actionView, 0, views.backView, 4);
                    views.secondListView.setAdapter(columnMap.createAdapter(drawStat.gapFrequency, false, keepIndex.intValue(), context));
                }
            }
        });
        // Mirrors the countLabel handler: while backView is invisible, it rebuilds the list with
        // the flag true and the same kept gap key.
        views.answerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (views.backView.getVisibility() == 4) {
                    Adapter la = views.secondListView.getAdapter();
                    Integer keepIndex = null;
                    int index = 0;
                    do {
                        if (((ColorLabel) la.getItem(index)).getColor() == context.getResources().getColor(Color2.z))
                            keepIndex = Integer.valueOf(((ColorLabel) la.getItem(index)).getKey());
                        index = index + 1;
                    } while (keepIndex == null);
                    columnMap.animateViews(views.answerView, views.backView, 0, views.actionView, 4);
                    views.secondListView.setAdapter(columnMap.createAdapter(drawStat.gapFrequency, true, keepIndex.intValue(), context));
                }
            }
        });
    }

    /**
     * Sorts dataSet in place and returns the same list. readyToAdapt true gives ascending order
     * and false descending, by statSum, by statSumCount, or by sortValue for any other option
     * string.
     */
    private static ArrayList<StatItem> sortStats(ArrayList<StatItem> dataSet, String option, boolean readyToAdapt) {
        // option must not be null because equals is called on it.
        if (option.equals("order by statSum")) {
            if (readyToAdapt) {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                            if (s1.getSubtitle() == null) {
                                if (s1.getId() > s2.getId()) {
                                    return 1;
                                } else if (s1.getId() < s2.getId()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return s1.getSubtitle().compareTo(s2.getSubtitle());
                            }
                    }
                });
            } else {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getSubtitle() == null) {
                            if (s1.getId() < s2.getId()) {
                                return 1;
                            } else if (s1.getId() > s2.getId()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            // The arguments are swapped here, which reverses the string order for
                            // the descending case.
                            return s2.getSubtitle().compareTo(s1.getSubtitle());
                        }
                    }
                });
            }
        } else if (option.equals("order by statSumCount")) {
            // Example: counts 5, 2, 9 become 2, 5, 9 with readyToAdapt true and 9, 5, 2 with
            // false.
            if (readyToAdapt) {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getScore() > s2.getScore()) {
                            return 1;
                        } else if (s1.getScore() < s2.getScore()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            } else {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getScore() < s2.getScore()) {
                            return 1;
                        } else if (s1.getScore() > s2.getScore()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } else {
            if (readyToAdapt) {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getCount() > s2.getCount()) {
                            return 1;
                        } else if (s1.getCount() < s2.getCount()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            } else {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getCount() < s2.getCount()) {
                            return 1;
                        } else if (s1.getCount() > s2.getCount()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        }
        return dataSet;
    }

    /**
     * Rebuilds dataSet in numeric column order. Each combination is split on commas into integers
     * and one comparator per column is built. NumberUtils.sortByComparators orders the rows, and
     * each row is then matched back to its StatItem.
     */
    private static ArrayList<StatItem> groupByKey(ArrayList<StatItem> dataSet, boolean readyToAdapt) {
        final ArrayList<ArrayList<Integer>> dataA = new ArrayList<ArrayList<Integer>>();
        ArrayList<Integer> rowA = null;
        for (int i = 0; i < dataSet.size(); i++) {
            // Every item needs a non-null combination of integers. The column count comes from the
            // first row, so an empty dataSet fails at dataA.get(0).
            String[] a = dataSet.get(i).getSubtitle().split(",");
            rowA = new ArrayList<Integer>();
            // trim allows spaces after commas, so "3, 12" parses to [3, 12].
            for (int f = 0; f < a.length; f++)
                rowA.add(Integer.valueOf(a[f].trim()));
            dataA.add(rowA);
        }
        final ArrayList<Comparator<ArrayList<Integer>>> columnCmps = new ArrayList<Comparator<ArrayList<Integer>>>();
        // Comparators are added in column order, one per column of the first row.
        for (int k = 0; k < ((ArrayList<Integer>) dataA.get(0)).size(); k++) {
            final int column = k;
            final boolean asc = readyToAdapt;
            columnCmps.add(
                    new Comparator<ArrayList<Integer>>() {
                        @Override
                        public int compare(ArrayList<Integer> array1, ArrayList<Integer> array2) {
                            // asc is captured per comparator, and false reverses every column.
                            if (asc)
                                return array1.get(column).compareTo(array2.get(column));
                            else
                                return array2.get(column).compareTo(array1.get(column));
                        }
                    });
        }
        NumberUtils.sortByComparators(dataA, columnCmps);
        String nStr = "";
        String lStr = "";
        final ArrayList<StatItem> groupByDataSet = new ArrayList<StatItem>();
        for (int h = 0; h < dataA.size(); h++) {
            nStr = "";
            for (int l = 0; l < ((ArrayList<Integer>) dataA.get(h)).size(); l++)
                nStr = nStr + "," + ((ArrayList<Integer>) dataA.get(h)).get(l);
            // Rows are joined back with no spaces, e.g. [3, 12] becomes "3,12", and substring(1)
            // drops the comma the loop puts in front.
            nStr = nStr.substring(1);
            int x = 0;
            boolean tmp = false;
            // Takes the first remaining item whose combination equals the joined string exactly,
            // copies its fields into a new StatItem and removes it from dataSet. Duplicate
            // combinations each use up one item, and the caller's list shrinks as rows match.
            do {
                lStr = dataSet.get(x).getSubtitle();
                if (lStr.equals(nStr)) {
                    groupByDataSet.add(new StatItem(dataSet.get(x).getId(), dataSet.get(x).getScore(), dataSet.get(x).getCount(), dataSet.get(x).getTitle(), nStr, dataSet.get(x).getIcon()));
                    dataSet.remove(x);
                    tmp = true;
                }
                x = x + 1;
            } while (tmp != true && x < dataSet.size());
        }
        return groupByDataSet;
    }

    /**
     * Colours the draw-list rows whose gap to the following row equals targetValue. A non-null
     * focusIndex is highlighted together with the matches. With null, the first matching row from
     * the top becomes the focus, and the list scrolls to it when the layout-manager check passes.
     */
    private static void highlightRows(Context context, RecyclerView recyclerView, Integer focusIndex, final int targetValue) {
        final NumberListAdapter3 adapter = (NumberListAdapter3) recyclerView.getAdapter();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (focusIndex == null) { // Just look for a gap of interest.
            int row = 0;
            do {
                // The last row has no following row, so it is never a gap candidate.
                if (row + 1 < adapter.getItemCount()) {
                    int rowValueA = Integer.valueOf(adapter.getItem(row).getDrawNumber());
                    int rowValueB = Integer.valueOf(adapter.getItem(row + 1).getDrawNumber());
                    if (targetValue == rowValueA - rowValueB)
                        focusIndex = row;
                }
                row += 1;
            } while (focusIndex == null && row < adapter.getItemCount());
            // Scrolling can only happen when a focus row was found.
            if (focusIndex != null && (layoutManager.findFirstVisibleItemPosition() < focusIndex.intValue() || layoutManager.findLastVisibleItemPosition() > focusIndex.intValue())) {
                recyclerView.smoothScrollToPosition(focusIndex);
            }
        }
        // The focus row goes in first, so it is highlighted whatever its own gap is.
        ArrayList<Integer> intervals = new ArrayList<Integer>();
        intervals.add(focusIndex);
        final int lvFirst = layoutManager.findFirstVisibleItemPosition(); // First visible row
        final int lvLast = layoutManager.findLastVisibleItemPosition(); // Last visible row
        // Reset the colours of all rows and collect those followed by the target gap.
        for (int range = 0; range < adapter.getItemCount(); range++) {
            // Scanning covers every adapter position. Visible positions also
            // have their three text views reset through the lvFirst offset.
            if (range >= lvFirst && range <= lvLast) {
                View child = recyclerView.getChildAt(range - lvFirst);
                TextView txt1 = child.findViewById(ViewIds.Cc);
                txt1.setTextColor(context.getResources().getColor(Color2.h));
                TextView txt2 = child.findViewById(ViewIds.Ac);
                txt2.setTextColor(context.getResources().getColor(Color2.h));
                TextView txt3 = child.findViewById(ViewIds.Bc);
                txt3.setTextColor(context.getResources().getColor(Color2.h));
            }
            // Item colours are reset even for positions that have no view.
            adapter.getItem(range).setTextColor(context.getResources().getColor(Color2.h));
            // contains keeps the focus row from being added twice when its gap also matches.
            if (range + 1 < adapter.getItemCount()) {
                int rowValueA = Integer.valueOf(adapter.getItem(range).getDrawNumber());
                int rowValueB = Integer.valueOf(adapter.getItem(range + 1).getDrawNumber());
                if (targetValue == rowValueA - rowValueB && !intervals.contains(range))
                    intervals.add(range);
            }
        }
        // Highlight the collected rows.
        for (int m = 0; m < intervals.size(); m++) {
            // Off-screen matches get only the item colour; visible ones also have their text views
            // recoloured.
            if (((Integer) intervals.get(m)).intValue() >= lvFirst && ((Integer) intervals.get(m)).intValue() <= lvLast) {
                View child = recyclerView.getChildAt(((Integer) intervals.get(m)).intValue() - lvFirst);
                TextView txt1 = child.findViewById(ViewIds.Cc);
                txt1.setTextColor(context.getResources().getColor(Color2.z));
                TextView txt2 = child.findViewById(ViewIds.Ac);
                txt2.setTextColor(context.getResources().getColor(Color2.z));
                TextView txt3 = child.findViewById(ViewIds.Bc);
                txt3.setTextColor(context.getResources().getColor(Color2.z));
            }
            adapter.getItem(((Integer) intervals.get(m)).intValue()).setTextColor(context.getResources().getColor(Color2.z));
        }
    }

    /**
     * Moves the single selection marker to position. Every visible row's ViewIds.zc layout loses
     * its background and every item's icon is cleared. Then the selected row gets
     * resultViews.iconDrawable, on its view if visible and always on its item.
     */
    public static void onStatItemSelected(Context context, AppSettings appDatabaseHelper, String selectedTable, ColumnMap columnMap, AdapterView<?> adapterView, int position, DrawOptions dialogOptions, ResultViews resultViews) {
        final int lvFirst = adapterView.getFirstVisiblePosition();
        final int lvLast = adapterView.getLastVisiblePosition();
        for (int range = 0; range < adapterView.getCount(); range++) {
            if (range >= lvFirst && range <= lvLast) {
                View child = adapterView.getChildAt(range - lvFirst);
                LinearLayout layout = child.findViewById(ViewIds.zc);
                layout.setBackground(null);
            }
            ((StatItem) adapterView.getAdapter().getItem(range)).setIcon(null);
        }
        if (position >= lvFirst && position <= lvLast) {
            View child = adapterView.getChildAt(position - lvFirst);
            LinearLayout layout = child.findViewById(ViewIds.zc);
            layout.setBackground(resultViews.iconDrawable);
        }
        ((StatItem) adapterView.getAdapter().getItem(position)).setIcon(resultViews.iconDrawable);
        StatItem stat = (StatItem) adapterView.getItemAtPosition(position);
        // A row with a combination uses it as the label; a row without one uses its statSum, e.g.
        // 42 becomes "42".
        dialogOptions.label = stat.getSubtitle() == null ? String.valueOf(stat.getId()) : stat.getSubtitle();
        // startLoad runs with the label just stored in dialogOptions.
        startLoad(context, appDatabaseHelper, selectedTable, columnMap, dialogOptions, resultViews);
    }

    // Set the views with the given ids to the given visibility
    public static void setChildrenVisibility(View parent, ArrayList<Integer> childList, int visibility) {
        // A null list does nothing, and ids not found under parent are skipped instead of failing.
        if (childList != null)
            for (int child : childList) {
                if (parent.findViewById(child) != null)
                    parent.findViewById(child).setVisibility(visibility);
            }

    }

    /**
     * Figures computed from the gaps between the drawid values of consecutive rows.
     */
    private static class DrawStatistics {
        /**
         * One entry per row read, in cursor order, including the first row, which has no gap of
         * its own.
         */
        ArrayList<NumberItem2> entries = new ArrayList<NumberItem2>();
        /**
         * Holds the smallest gap seen. It starts as the first row's drawid, so any real gap below
         * that replaces it.
         */
        int count;

        /**
         * Largest gap seen. It stays 0 when only one row is read.
         */
        int maxGap = 0;
        /**
         * Both stay null when the cursor has a single row, because no gap exists to average or
         * sort.
         */
        Integer meanGap = null;
        Integer endValue = null;

        /**
         * Gap size mapped to how many times that gap occurred.
         */
        Map<Integer, Integer> gapFrequency = new HashMap<Integer, Integer>();
    }

    /**
     * Builds a new map of tab and body view ids on each call, so one caller's changes never reach
     * another's copy.
     */
    static Map<Integer, Integer> buildColorMap() {

        Map<Integer, Integer> colorMap = new HashMap<>();
        colorMap.put(ViewIds.mc, ViewIds.cc);
        colorMap.put(ViewIds.qa, ViewIds.ga);
        colorMap.put(ViewIds.yc, ViewIds.oc);
        colorMap.put(ViewIds.Ca, ViewIds.sa);
        colorMap.put(ViewIds.Ia, ViewIds.Ea);
        colorMap.put(ViewIds.Oa, ViewIds.Ka);
        colorMap.put(ViewIds.Zb, ViewIds.Vb);
        colorMap.put(ViewIds.ab, ViewIds.Wa);
        colorMap.put(ViewIds.hb, ViewIds.db);
        colorMap.put(ViewIds.Gb, ViewIds.Cb);
        colorMap.put(ViewIds.Ua, ViewIds.Qa);
        colorMap.put(ViewIds.Nb, ViewIds.Jb);
        colorMap.put(ViewIds.ob, ViewIds.kb);
        colorMap.put(ViewIds.Ab, ViewIds.wb);
        colorMap.put(ViewIds.Tb, ViewIds.Pb);
        colorMap.put(ViewIds.ic, ViewIds.ec);
        colorMap.put(ViewIds.ma, ViewIds.ia);
        colorMap.put(ViewIds.uc, ViewIds.qc);
        colorMap.put(ViewIds.ya, ViewIds.ua);
        colorMap.put(ViewIds.ba, ViewIds.Z9);
        colorMap.put(ViewIds.ca, ViewIds.aa);
        colorMap.put(ViewIds.bb, ViewIds.ea);
        colorMap.put(ViewIds.ib, ViewIds.Dc);
        colorMap.put(ViewIds.Hb, ViewIds.Fc);
        colorMap.put(ViewIds.ac, ViewIds.Ec);
        colorMap.put(ViewIds.ub, ViewIds.qb);
        // The screens' tabs (menuTableN, the ids applySortOrder flips to), each with its table's
        // body: the view buildPrimaryMap names, which a dialog shows to show the table.
        for (Map.Entry<Integer, Integer> table : buildPrimaryMap().entrySet()) {
            colorMap.put(TABLE_TABS[table.getKey()], table.getValue());
        }

        return colorMap;
    }

    /**
     * Each table index with the body its table is shown in: the body buildColorMap gives the
     * table's tab (menuTableN, the tab applySortOrder flips to for table N). No table 23; a tab the
     * map lacks gives no entry.
     */
    static Map<Integer, Integer> getTableArrayMap() {
        Map<Integer, Integer> colorMap = buildColorMap();
        Map<Integer, Integer> tables = new HashMap<Integer, Integer>();
        for (int i = 0; i < TABLE_TABS.length; i++) {
            if (colorMap.containsKey(TABLE_TABS[i])) tables.put(i, colorMap.get(TABLE_TABS[i]));
        }
        return tables;
    }

    // The tab of each table index; no table 23.
    private static final int[] TABLE_TABS = {
                ViewIds.menuTable0, ViewIds.menuTable1, ViewIds.menuTable2, ViewIds.menuTable3, ViewIds.menuTable4,
                ViewIds.menuTable5, ViewIds.menuTable6, ViewIds.menuTable7, ViewIds.menuTable8, ViewIds.menuTable9,
                ViewIds.menuTable10, ViewIds.menuTable11, ViewIds.menuTable12, ViewIds.menuTable13,
                ViewIds.menuTable14, ViewIds.menuTable15, ViewIds.menuTable16, ViewIds.menuTable17,
                ViewIds.menuTable18, ViewIds.menuTable19, ViewIds.menuTable20, ViewIds.menuTable21,
                ViewIds.menuTable22, 0, ViewIds.menuTable24, ViewIds.menuTable25, ViewIds.menuTable26
        };

    // Applies the saved sort options to each enabled section with its headers disabled
    private static void applyOptions(View base, ColumnMap columnMap, QueryParams params) {
        // Each enabled section is styled with ofValueUse false, so its sort rows are disabled,
        // show no arrow, and the section list stays visible. Sections 0 to 22, 24, 25 and 26 are
        // covered; 23 is not.
        if (params.includeA)
            columnMap.styleButtons(base, 0, false, params.valueB, params.includeC, false, params.enabledDefault);
        if (params.includeD)
            columnMap.styleButtons(base, 1, false, params.valueE, params.includeF, false, params.enabledDefault);
        if (params.includeG)
            columnMap.styleButtons(base, 2, false, params.valueH, params.includeI, false, params.enabledDefault);
        if (params.includeJ)
            columnMap.styleButtons(base, 3, false, params.valueK, params.includeL, false, params.enabledDefault);
        if (params.includeM)
            columnMap.styleButtons(base, 4, false, params.valueN, params.includeO, true, params.enabledDefault);
        if (params.includeP)
            columnMap.styleButtons(base, 5, false, params.valueQ, params.includeR, true, params.enabledDefault);
        if (params.includeS)
            columnMap.styleButtons(base, 6, false, params.valueT, params.includeU, true, params.enabledDefault);
        if (params.includeV)
            columnMap.styleButtons(base, 7, false, params.valueW, params.includeX, true, params.enabledDefault);
        if (params.includeY)
            columnMap.styleButtons(base, 8, false, params.valueZ, params.sortDescending, true, params.enabledDefault);
        if (params.includeB)
            columnMap.styleButtons(base, 9, false, params.drawTypeKey, params.filterByDate, true, params.enabledDefault);
        if (params.includeQ)
            columnMap.styleButtons(base, 10, false, params.valueR, params.flagS, true, params.enabledDefault);
        if (params.includeT)
            columnMap.styleButtons(base, 11, false, params.filterKeyF, params.flagV, true, params.enabledDefault);
        if (params.includeW)
            columnMap.styleButtons(base, 12, false, params.filterKeyG, params.flagY, true, params.enabledDefault);
        if (params.includeZ)
            columnMap.styleButtons(base, 13, false, params.labelA, params.flagB0, true, params.enabledDefault);
        if (params.includeC0)
            columnMap.styleButtons(base, 14, false, params.labelD0, params.flagE0, true, params.enabledDefault);
        if (params.includeE)
            columnMap.styleButtons(base, 15, false, params.filterKeyA, params.flagG, true, params.enabledDefault);
        if (params.includeH)
            columnMap.styleButtons(base, 16, false, params.filterKeyB, params.flagJ, true, params.enabledDefault);
        if (params.includeK)
            columnMap.styleButtons(base, 17, false, params.filterKeyC, params.flagM, true, params.enabledDefault);
        if (params.includeN)
            columnMap.styleButtons(base, 18, false, params.filterKeyD, params.flagP, true, params.enabledDefault);
        if (params.includeF0)
            columnMap.styleButtons(base, 19, false, params.labelG0, params.flagH0, true, params.enabledDefault);
        if (params.includeI0)
            columnMap.styleButtons(base, 20, false, params.labelJ0, params.flagK0, true, params.enabledDefault);
        if (params.includeL0)
            columnMap.styleButtons(base, 21, false, params.labelM0, params.flagN0, false, params.enabledDefault);
        if (params.includeO0)
            columnMap.styleButtons(base, 22, false, params.labelP0, params.flagQ0, false, params.enabledDefault);
        if (params.includeR0)
            columnMap.styleButtons(base, 24, false, params.labelS0, params.flagT0, false, params.enabledDefault);
        if (params.includeU0)
            columnMap.styleButtons(base, 26, false, params.labelV0, params.flagW0, false, params.enabledDefault);
        if (params.includeX0)
            columnMap.styleButtons(base, 25, false, params.labelY0, params.flagZ0, true, params.enabledDefault);
    }

    /**
     * Styles one section's sort rows. selectedValue maps to row 0, 1 or 2 using the same strings
     * sortStats checks, and any other string selects row 2. With ofValueUse true the rows are
     * enabled, the chosen row shows the ascending or descending marker, and the section list is
     * hidden. With false the rows are disabled, no marker shows, the list is shown, and the chosen
     * row animates when focusOnSection is set.
     */
    private void styleButtons(View treeView, int selectedPosition, boolean ofValueUse, String selectedValue, boolean readyToAdapt, boolean forPositionUse, boolean focusOnSection) {
        int selectedRow;
        if (selectedValue.equals("order by statSum"))
            selectedRow = 0;
        else if (selectedValue.equals("order by statSumCount"))
            selectedRow = 1;
        else
            selectedRow = 2;
        String imgAscending = context.getString(ResourceIds2.resIdLowerM0);
        String imgDescending = context.getString(ResourceIds2.resIdUpperZ0);
        // The two arrays are read in parallel: entry x of each belongs to sort row x, so the
        // second must be at least as long as the first.
        int[] pairIds = getPrimaryColumns(selectedPosition);
        int[] imgIds = getSecondaryColumns(selectedPosition);
        String img;
        for (int x = 0; x < pairIds.length; x++) {
            img = null;
            TextView pair = treeView.findViewById(pairIds[x]);
            TextView imgView = treeView.findViewById(imgIds[x]);
            pair.setEnabled(ofValueUse);
            // Example: "order by statSumCount" with ofValueUse and readyToAdapt both true puts
            // imgAscending on row 1 and hides the markers of rows 0 and 2.
            if (selectedRow == x) {
                if (ofValueUse) {
                    if (readyToAdapt)
                        img = imgAscending;
                    else
                        img = imgDescending;
                } else if (focusOnSection)
                    pair.startAnimation(AnimationUtils.loadAnimation(context, Anim.c));
            }
            if (img != null) {
                imgView.setVisibility(View.VISIBLE);
                imgView.setText(img);
            } else
                imgView.setVisibility(View.INVISIBLE);
        }
        // The section's list visibility is the inverse of ofValueUse.
        LinearLayout list = treeView.findViewById(indexToResId(selectedPosition));
        list.setVisibility((ofValueUse == true ? View.GONE : View.VISIBLE));
    }

    /**
     * True only when the section's list has no rows and its layout is GONE. A visible empty
     * section or a hidden non-empty one both count as having items.
     */
    private boolean hasNoItems(View treeView, int myPosition) {
        ResultViews resultViews = bindViewHolder(treeView, myPosition);
        boolean bInvalid = resultViews.listView.getCount() < 1 && ((LinearLayout) treeView.findViewById(indexToResId(myPosition))).getVisibility() == View.GONE;
        return bInvalid;
    }

    /**
     * Holds one column's views after bindViewHolder has looked them up. Because it is a nested
     * class, ColumnMap can read and write its private fields directly, while code elsewhere in the
     * package can reach only listView.
     */
    static class ResultViews {
        /**
         * Set from title_<n>. As with every view field below, it stays null when n has no case in
         * bindViewHolder or when rootView holds no view with that id.
         */
        private TextView titleView;
        /**
         * Filled from count_text_<n>. This is a different view from countView and countLabel,
         * which come from count_view_<n> and count_label_<n>.
         */
        private TextView countText;
        /**
         * Filled from subtitle_<n>. animateViews takes a subtitle TextView whose visibility it
         * sets, and a view from this field is the matching kind.
         */
        private TextView subtitleView;
        private TextView countLabel;
        private TextView actionView;
        private TextView answerView;
        private TextView backView;
        /**
         * The only view field without private, so classes in the same package can read it from a
         * returned holder. bindViewHolder clears its dividers before returning, so this field must
         * be non-null for every handled index.
         */
        ListView listView;
        /**
         * Filled from second_list_<n>. Unlike listView, it gets no divider changes in
         * bindViewHolder, so it keeps whatever the layout defines.
         */
        private ListView secondListView;
        /**
         * bindViewHolder gives this a LinearLayoutManager after the switch. That call dereferences
         * it, so for any n without a case it is still null at that point and the method throws.
         */
        private RecyclerView recyclerView;
        private LinearLayout footerLayout;
        private TextView countView;
        /**
         * Unlike the view fields, this is loaded from app resources rather than from rootView. It
         * is set for every n, including indexes with no case, and each call to bindViewHolder
         * loads it again.
         */
        private Drawable iconDrawable;
        /**
         * Filled from header_layout_<n>. It is typed as LinearLayout, so the view with that id in
         * the layout must be a LinearLayout or the implicit cast at assignment fails.
         */
        private LinearLayout headerLayout;
    }

    /**
     * One entry of the gap list. key holds a gap value as text, parsed with Integer.valueOf on
     * click, and color marks the chosen entry with Color2.z and the rest with Color2.h. As an
     * inner class, each instance is tied to a ColumnMap.
     */
    private class ColorLabel {
        private String key;
        private String label;
        private int color;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public int getColor() {
            return color;
        }

        public int getColor2() {
            return color;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setColor(int color) {
            this.color = color;
        }

    }

    // Sort items toggle the sort direction of their table and requery it. Table items requery a table
    // that has no items yet and return null unless switching to its tab succeeds. Other ids return
    // queryParams unchanged.
    public static QueryParams applySortOrder(int sortId, QueryParams queryParams, ColumnMap container, ColumnLists cursorSubject) {
        // A new object on every call, so the query handed to startQuery never picks up other
        // tables' clauses or selection flags from the caller's object. Apart from the fields set
        // below, it holds whatever the QueryParams constructor leaves.
        QueryParams nextQueryParams = new QueryParams();
        // Assigned only in sort-item branches. It is true when the table is already ordered by the
        // chosen clause and its direction flag is currently true. Table-item branches and
        // unmatched ids never read it.
        boolean sameValue;
        // Only these four shared fields are carried over, and every branch that starts a query
        // relies on them. anchorView is also the view that table-item branches pass to hasNoItems
        // and flipTab.
        nextQueryParams.context = queryParams.context;
        nextQueryParams.settings = queryParams.settings;
        nextQueryParams.databaseName = queryParams.databaseName;
        nextQueryParams.anchorView = queryParams.anchorView;

        // Table 0's sort items keep their clause in valueB and their direction in includeC, and
        // includeA selects the table in the new query. The three branches differ only in the
        // clause string they compare and store.
        if (sortId == ViewIds.stat0PrimaryFirst) {
            // equals is called on the stored clause, so valueB must already hold a string before a
            // table-0 sort item arrives. A null throws NullPointerException here, before either
            // object is changed.
            sameValue =  queryParams.valueB.equals("order by statSum");
            // The toggle rule. With valueB "order by statSum" and includeC true, sameValue is true
            // and includeC becomes false. A second press gives false, so it returns to true.
            // Coming from any other clause always gives true.
            sameValue = sameValue && queryParams.includeC;
            // Marks table 0 as the only table this query selects. Every other selection flag keeps
            // its constructor value.
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by statSum";
            // All three clauses share one direction flag. Changing column therefore always
            // restarts at true, whatever the flag was under the previous clause, while repeated
            // presses on one column alternate true, false, true.
            nextQueryParams.includeC = !(sameValue);
            // Writing the flag and clause back into the caller's object is what makes the toggle
            // span calls. Without these two writes, the next press would compare against old
            // values and always pick the same direction.
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            // The caller's state is updated before the query starts, so both agree on clause and
            // direction. The final return hands the same caller object back.
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat0PrimarySecond) {
            // statSumCount on table 0. Example: valueB "order by statSum" with includeC true gives
            // false, because the clause differs. includeC is then set to true and valueB becomes
            // the statSumCount clause.
            sameValue =  queryParams.valueB.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeC;
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by statSumCount";
            nextQueryParams.includeC = !(sameValue);
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat0PrimaryThird) {
            // lastAppearDrawID on table 0. If valueB already holds this clause but includeC is
            // false, sameValue is false, so includeC flips back to true.
            sameValue =  queryParams.valueB.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeC;
            nextQueryParams.includeA = true;
            nextQueryParams.valueB = "order by lastAppearDrawID";
            nextQueryParams.includeC = !(sameValue);
            queryParams.includeC = !(sameValue);
            queryParams.valueB = nextQueryParams.valueB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat1PrimaryFirst) {
            // Table 1 uses valueE for its clause and includeF for its direction, and includeD
            // selects it. valueE must be non-null before equals is called on it.
            sameValue =  queryParams.valueE.equals("order by statSum");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by statSum";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        }  else if (sortId == ViewIds.stat1PrimarySecond) {
            // statSumCount on table 1. includeF turns false only when valueE already holds this
            // clause and includeF is true; in every other case it is set to true.
            sameValue =  queryParams.valueE.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by statSumCount";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat1PrimaryThird) {
            // lastAppearDrawID on table 1. valueE and includeF are updated in both objects before
            // the query starts.
            sameValue =  queryParams.valueE.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeF;
            nextQueryParams.includeD = true;
            nextQueryParams.valueE = "order by lastAppearDrawID";
            nextQueryParams.includeF = !(sameValue);
            queryParams.includeF = !(sameValue);
            queryParams.valueE = nextQueryParams.valueE;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable2ByStatSum) {
            // Table 2 uses valueH for its clause and includeI for its direction, and includeG
            // selects it for the query.
            sameValue =  queryParams.valueH.equals("order by statSum");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by statSum";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.sortTable2ByStatSumCount) {
            // Example for table 2: valueH "order by statSumCount" with includeI true gives
            // sameValue true, so includeI becomes false in both nextQueryParams and queryParams.
            sameValue =  queryParams.valueH.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by statSumCount";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.sortTable2ByLastAppear) {
            // lastAppearDrawID on table 2. As in every sort branch, the clause is stored back even
            // when it has not changed, which keeps the code uniform.
            sameValue =  queryParams.valueH.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeI;
            nextQueryParams.includeG = true;
            nextQueryParams.valueH = "order by lastAppearDrawID";
            nextQueryParams.includeI = !(sameValue);
            queryParams.includeI = !(sameValue);
            queryParams.valueH = nextQueryParams.valueH;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat3PrimaryFirst) {
            // Table 3 uses valueK for its clause and includeL for its direction, and includeJ
            // selects it. Only these three fields, plus the shared ones, are set on
            // nextQueryParams.
            sameValue =  queryParams.valueK.equals("order by statSum");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by statSum";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat3PrimarySecond) {
            // statSumCount on table 3. Example: valueK "order by lastAppearDrawID" with includeL
            // false gives false, so includeL becomes true.
            sameValue =  queryParams.valueK.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by statSumCount";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat3PrimaryThird) {
            // lastAppearDrawID on table 3, following the same compare, negate and write-back order
            // as the branches above.
            sameValue =  queryParams.valueK.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeL;
            nextQueryParams.includeJ = true;
            nextQueryParams.valueK = "order by lastAppearDrawID";
            nextQueryParams.includeL = !(sameValue);
            queryParams.includeL = !(sameValue);
            queryParams.valueK = nextQueryParams.valueK;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat4PrimaryFirst) {
            // Table 4 uses valueN for its clause and includeO for its direction, and includeM
            // selects it. valueN must hold a string before this comparison runs.
            sameValue =  queryParams.valueN.equals("order by statSum");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by statSum";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat4PrimarySecond) {
            // statSumCount on table 4. Pressing it twice in a row from another column gives
            // includeO true and then false.
            sameValue =  queryParams.valueN.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by statSumCount";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat4PrimaryThird) {
            // lastAppearDrawID on table 4. Both objects receive includeO and valueN before
            // startQuery runs.
            sameValue =  queryParams.valueN.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeO;
            nextQueryParams.includeM = true;
            nextQueryParams.valueN = "order by lastAppearDrawID";
            nextQueryParams.includeO = !(sameValue);
            queryParams.includeO = !(sameValue);
            queryParams.valueN = nextQueryParams.valueN;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat5PrimaryFirst) {
            // Table 5 uses valueQ for its clause and includeR for its direction, and includeP
            // selects it.
            sameValue =  queryParams.valueQ.equals("order by statSum");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by statSum";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat5PrimarySecond) {
            // statSumCount on table 5. A table that was sorted by statSum with includeR false
            // still gets includeR true here, because the clause changes.
            sameValue =  queryParams.valueQ.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by statSumCount";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat5PrimaryThird) {
            // lastAppearDrawID on table 5. includeR flips only when both conditions of the toggle
            // rule hold.
            sameValue =  queryParams.valueQ.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeR;
            nextQueryParams.includeP = true;
            nextQueryParams.valueQ = "order by lastAppearDrawID";
            nextQueryParams.includeR = !(sameValue);
            queryParams.includeR = !(sameValue);
            queryParams.valueQ = nextQueryParams.valueQ;
            startQuery(nextQueryParams, container, cursorSubject);
        }  else if (sortId == ViewIds.stat6PrimaryFirst) {
            // Table 6 uses valueT for its clause and includeU for its direction, and includeS
            // selects it for the query.
            sameValue =  queryParams.valueT.equals("order by statSum");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by statSum";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat6PrimarySecond) {
            // statSumCount on table 6. Example: valueT "order by statSumCount" with includeU true
            // gives includeU false.
            sameValue =  queryParams.valueT.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by statSumCount";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat6PrimaryThird) {
            // lastAppearDrawID on table 6. The caller's valueT and includeU are updated in step
            // with the query object.
            sameValue =  queryParams.valueT.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeU;
            nextQueryParams.includeS = true;
            nextQueryParams.valueT = "order by lastAppearDrawID";
            nextQueryParams.includeU = !(sameValue);
            queryParams.includeU = !(sameValue);
            queryParams.valueT = nextQueryParams.valueT;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat7PrimaryFirst) {
            // Table 7 uses valueW for its clause and includeX for its direction, and includeV
            // selects it.
            sameValue =  queryParams.valueW.equals("order by statSum");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by statSum";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat7PrimarySecond) {
            // statSumCount on table 7. Same rule: includeX becomes false only when the clause
            // matches and includeX was true.
            sameValue =  queryParams.valueW.equals("order by statSumCount");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by statSumCount";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat7PrimaryThird) {
            // lastAppearDrawID on table 7, after which the query starts with the just-stored
            // values.
            sameValue =  queryParams.valueW.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.includeX;
            nextQueryParams.includeV = true;
            nextQueryParams.valueW = "order by lastAppearDrawID";
            nextQueryParams.includeX = !(sameValue);
            queryParams.includeX = !(sameValue);
            queryParams.valueW = nextQueryParams.valueW;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat8PrimaryFirst) {
            // Table 8 uses valueZ for its clause, and includeY selects it. sortDescending serves
            // only as table 8's toggle flag, under the same rule as the other tables, so a first
            // press on a new column sets it to true.
            sameValue =  queryParams.valueZ.equals("order by statSum");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by statSum";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat8PrimarySecond) {
            // statSumCount on table 8. Example: valueZ "order by statSum" with sortDescending
            // false gives false, so sortDescending becomes true.
            sameValue =  queryParams.valueZ.equals("order by statSumCount");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by statSumCount";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat8PrimaryThird) {
            // lastAppearDrawID on table 8. valueZ must be non-null, as with every clause field.
            sameValue =  queryParams.valueZ.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.sortDescending;
            nextQueryParams.includeY = true;
            nextQueryParams.valueZ = "order by lastAppearDrawID";
            nextQueryParams.sortDescending = !(sameValue);
            queryParams.sortDescending = !(sameValue);
            queryParams.valueZ = nextQueryParams.valueZ;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.stat9PrimaryFirst) {
            // Table 9 uses drawTypeKey for its clause and filterByDate for its direction, and
            // includeB selects it. This method treats these fields purely as table 9's sort state,
            // whatever their names suggest.
            sameValue =  queryParams.drawTypeKey.equals("order by statSum");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.includeB = true;
            nextQueryParams.drawTypeKey = "order by statSum";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat9PrimarySecond) {
            // statSumCount on table 9. filterByDate turns false only on a repeated press while it
            // is true.
            sameValue =  queryParams.drawTypeKey.equals("order by statSumCount");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.includeB = true;
            nextQueryParams.drawTypeKey = "order by statSumCount";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat9PrimaryThird) {
            // lastAppearDrawID on table 9. drawTypeKey and filterByDate are written to both
            // objects before the query.
            sameValue =  queryParams.drawTypeKey.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.filterByDate;
            nextQueryParams.includeB = true;
            nextQueryParams.drawTypeKey = "order by lastAppearDrawID";
            nextQueryParams.filterByDate = !(sameValue);
            queryParams.filterByDate = !(sameValue);
            queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat15PrimaryFirst) {
            // Table 15 uses filterKeyA for its clause and flagG for its direction, and includeE
            // selects it. Ids are tested in chain order, so if two ViewIds constants shared a
            // value, only the earlier branch would ever run.
            sameValue =  queryParams.filterKeyA.equals("order by statSum");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.includeE = true;
            nextQueryParams.filterKeyA = "order by statSum";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat15PrimarySecond) {
            // statSumCount on table 15. Example: filterKeyA "order by statSumCount" with flagG
            // true gives flagG false.
            sameValue =  queryParams.filterKeyA.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.includeE = true;
            nextQueryParams.filterKeyA = "order by statSumCount";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat15PrimaryThird) {
            // lastAppearDrawID on table 15, updating filterKeyA and flagG in both objects.
            sameValue =  queryParams.filterKeyA.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagG;
            nextQueryParams.includeE = true;
            nextQueryParams.filterKeyA = "order by lastAppearDrawID";
            nextQueryParams.flagG = !(sameValue);
            queryParams.flagG = !(sameValue);
            queryParams.filterKeyA = nextQueryParams.filterKeyA;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat16PrimaryFirst) {
            // Table 16 uses filterKeyB for its clause and flagJ for its direction, and includeH
            // selects it.
            sameValue =  queryParams.filterKeyB.equals("order by statSum");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.includeH = true;
            nextQueryParams.filterKeyB = "order by statSum";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat16PrimarySecond) {
            // statSumCount on table 16. Switching here from another clause always sets flagJ to
            // true.
            sameValue =  queryParams.filterKeyB.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.includeH = true;
            nextQueryParams.filterKeyB = "order by statSumCount";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat16PrimaryThird) {
            // lastAppearDrawID on table 16. filterKeyB must be non-null for the equals call.
            sameValue =  queryParams.filterKeyB.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagJ;
            nextQueryParams.includeH = true;
            nextQueryParams.filterKeyB = "order by lastAppearDrawID";
            nextQueryParams.flagJ = !(sameValue);
            queryParams.flagJ = !(sameValue);
            queryParams.filterKeyB = nextQueryParams.filterKeyB;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat17PrimaryFirst) {
            // Table 17 uses filterKeyC for its clause and flagM for its direction, and includeK
            // selects it for the query.
            sameValue =  queryParams.filterKeyC.equals("order by statSum");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.includeK = true;
            nextQueryParams.filterKeyC = "order by statSum";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat17PrimarySecond) {
            // statSumCount on table 17. flagM becomes false only on a repeated press of this item
            // while flagM is true.
            sameValue =  queryParams.filterKeyC.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.includeK = true;
            nextQueryParams.filterKeyC = "order by statSumCount";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat17PrimaryThird) {
            // lastAppearDrawID on table 17, with the same write-back before startQuery.
            sameValue =  queryParams.filterKeyC.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagM;
            nextQueryParams.includeK = true;
            nextQueryParams.filterKeyC = "order by lastAppearDrawID";
            nextQueryParams.flagM = !(sameValue);
            queryParams.flagM = !(sameValue);
            queryParams.filterKeyC = nextQueryParams.filterKeyC;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat18PrimaryFirst) {
            // Table 18 uses filterKeyD for its clause and flagP for its direction, and includeN
            // selects it.
            sameValue =  queryParams.filterKeyD.equals("order by statSum");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.includeN = true;
            nextQueryParams.filterKeyD = "order by statSum";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat18PrimarySecond) {
            // statSumCount on table 18. Example: filterKeyD "order by statSum" with flagP true
            // gives false, so flagP becomes true.
            sameValue =  queryParams.filterKeyD.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.includeN = true;
            nextQueryParams.filterKeyD = "order by statSumCount";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat18PrimaryThird) {
            // lastAppearDrawID on table 18. Both objects end up holding filterKeyD and flagP.
            sameValue =  queryParams.filterKeyD.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagP;
            nextQueryParams.includeN = true;
            nextQueryParams.filterKeyD = "order by lastAppearDrawID";
            nextQueryParams.flagP = !(sameValue);
            queryParams.flagP = !(sameValue);
            queryParams.filterKeyD = nextQueryParams.filterKeyD;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat10PrimaryFirst) {
            // Table 10 uses valueR for its clause and flagS for its direction, and includeQ
            // selects it. This chain tests it after tables 15 to 18.
            sameValue =  queryParams.valueR.equals("order by statSum");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.includeQ = true;
            nextQueryParams.valueR = "order by statSum";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.valueR = nextQueryParams.valueR;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat10PrimarySecond) {
            // statSumCount on table 10, under the same toggle rule on flagS.
            sameValue =  queryParams.valueR.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.includeQ = true;
            nextQueryParams.valueR = "order by statSumCount";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.valueR = nextQueryParams.valueR;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat10PrimaryThird) {
            // lastAppearDrawID on table 10. flagS and valueR are stored back before the query
            // starts.
            sameValue =  queryParams.valueR.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagS;
            nextQueryParams.includeQ = true;
            nextQueryParams.valueR = "order by lastAppearDrawID";
            nextQueryParams.flagS = !(sameValue);
            queryParams.flagS = !(sameValue);
            queryParams.valueR = nextQueryParams.valueR;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable0) {
            // Table items start here. hasNoItems checks table index 0 on the anchor view, and only
            // then is a first query built. configureQuery fills the blank nextQueryParams for that
            // index, and its returned object replaces the local reference, so the writes below
            // read from that result.
            if (container.hasNoItems(queryParams.anchorView, 0)) {
                nextQueryParams = configureQuery(nextQueryParams, 0, false);
                // Copies the direction and clause that configureQuery chose into the caller's
                // object. A later table-0 sort item then toggles from these values rather than
                // from older ones.
                queryParams.includeC = nextQueryParams.includeC;
                queryParams.valueB = nextQueryParams.valueB;
                // The query runs only for a table with no items. A table that already has items is
                // left untouched, and only the tab switch below is attempted.
                startQuery(nextQueryParams, container, cursorSubject);
            }
            // Runs whether or not a query was started, and always after it. The menu id itself is
            // passed as the tab to switch to, and buildColorMap is called again on every attempt.
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                // On success the caller gets its own object back, now holding any clause and
                // direction written above.
                return queryParams;
            }
            // Clears only the local reference, so the final return yields null. The caller's
            // object keeps any fields written above, because assigning the parameter does not
            // affect the caller's variable.
            queryParams = null;

        }  else if (sortId ==  ViewIds.menuTable1) {
            // Table 1 item: same sequence with index 1. The fields written back are includeF and
            // valueE, the pair that table 1's sort items toggle.
            if (container.hasNoItems(queryParams.anchorView, 1)) {
                nextQueryParams = configureQuery(nextQueryParams, 1, false);
                queryParams.includeF = nextQueryParams.includeF;
                queryParams.valueE = nextQueryParams.valueE;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            // The attempt runs even when the table already had items, so a failed switch returns
            // null regardless of whether a query started.
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable2) {
            // Table 2 item with index 2. includeI and valueH come from configureQuery's result.
            if (container.hasNoItems(queryParams.anchorView, 2)) {
                nextQueryParams = configureQuery(nextQueryParams, 2, false);
                queryParams.includeI = nextQueryParams.includeI;
                queryParams.valueH = nextQueryParams.valueH;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }  else if (sortId ==  ViewIds.menuTable3) {
            // Table 3 item with index 3. includeL and valueK are copied back before the query
            // starts.
            if (container.hasNoItems(queryParams.anchorView, 3)) {
                nextQueryParams = configureQuery(nextQueryParams, 3, false);
                queryParams.includeL = nextQueryParams.includeL;
                queryParams.valueK = nextQueryParams.valueK;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable4) {
            // Table 4 item with index 4. includeO and valueN are the pair kept in step with the
            // sort items.
            if (container.hasNoItems(queryParams.anchorView, 4)) {
                nextQueryParams = configureQuery(nextQueryParams, 4, false);
                queryParams.includeO = nextQueryParams.includeO;
                queryParams.valueN = nextQueryParams.valueN;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable5) {
            // Table 5 item with index 5, writing includeR and valueQ into the caller's object.
            if (container.hasNoItems(queryParams.anchorView, 5)) {
                nextQueryParams = configureQuery(nextQueryParams, 5, false);
                queryParams.includeR = nextQueryParams.includeR;
                queryParams.valueQ = nextQueryParams.valueQ;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable6) {
            // Table 6 item with index 6, writing includeU and valueT back.
            if (container.hasNoItems(queryParams.anchorView, 6)) {
                nextQueryParams = configureQuery(nextQueryParams, 6, false);
                queryParams.includeU = nextQueryParams.includeU;
                queryParams.valueT = nextQueryParams.valueT;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable7) {
            // Table 7 item with index 7, writing includeX and valueW back.
            if (container.hasNoItems(queryParams.anchorView, 7)) {
                nextQueryParams = configureQuery(nextQueryParams, 7, false);
                queryParams.includeX = nextQueryParams.includeX;
                queryParams.valueW = nextQueryParams.valueW;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable8) {
            // Table 8 item with index 8. sortDescending and valueZ come back from configureQuery,
            // matching the fields table 8's sort items compare.
            if (container.hasNoItems(queryParams.anchorView, 8)) {
                nextQueryParams = configureQuery(nextQueryParams, 8, false);
                queryParams.sortDescending = nextQueryParams.sortDescending;
                queryParams.valueZ = nextQueryParams.valueZ;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable9) {
            // Table 9 item with index 9. filterByDate and drawTypeKey are written back as that
            // table's direction and clause.
            if (container.hasNoItems(queryParams.anchorView, 9)) {
                nextQueryParams = configureQuery(nextQueryParams, 9, false);
                queryParams.filterByDate = nextQueryParams.filterByDate;
                queryParams.drawTypeKey = nextQueryParams.drawTypeKey;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }   else if (sortId ==  ViewIds.menuTable15) {
            // Table 15 item. Index 15 goes to both hasNoItems and configureQuery, and flagG and
            // filterKeyA are copied back.
            if (container.hasNoItems(queryParams.anchorView, 15)) {
                nextQueryParams = configureQuery(nextQueryParams, 15, false);
                queryParams.flagG = nextQueryParams.flagG;
                queryParams.filterKeyA = nextQueryParams.filterKeyA;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        }  else if (sortId ==  ViewIds.menuTable16) {
            // Table 16 item with index 16, copying flagJ and filterKeyB.
            if (container.hasNoItems(queryParams.anchorView, 16)) {
                nextQueryParams = configureQuery(nextQueryParams, 16, false);
                queryParams.flagJ = nextQueryParams.flagJ;
                queryParams.filterKeyB = nextQueryParams.filterKeyB;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable17) {
            // Table 17 item with index 17, copying flagM and filterKeyC.
            if (container.hasNoItems(queryParams.anchorView, 17)) {
                nextQueryParams = configureQuery(nextQueryParams, 17, false);
                queryParams.flagM = nextQueryParams.flagM;
                queryParams.filterKeyC = nextQueryParams.filterKeyC;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable18) {
            // Table 18 item with index 18, copying flagP and filterKeyD.
            if (container.hasNoItems(queryParams.anchorView, 18)) {
                nextQueryParams = configureQuery(nextQueryParams, 18, false);
                queryParams.flagP = nextQueryParams.flagP;
                queryParams.filterKeyD = nextQueryParams.filterKeyD;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;
        } else if (sortId ==  ViewIds.menuTable10) {
            // Table 10 item with index 10, copying flagS and valueR.
            if (container.hasNoItems(queryParams.anchorView, 10)) {
                nextQueryParams = configureQuery(nextQueryParams, 10, false);
                queryParams.flagS = nextQueryParams.flagS;
                queryParams.valueR = nextQueryParams.valueR;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.menuTable11) {
            // Table 11 item with index 11. flagV and filterKeyF are the pair that table 11's sort
            // items below compare against.
            if (container.hasNoItems(queryParams.anchorView, 11)) {
                nextQueryParams = configureQuery(nextQueryParams, 11, false);
                queryParams.flagV = nextQueryParams.flagV;
                queryParams.filterKeyF = nextQueryParams.filterKeyF;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat11PrimaryFirst) {
            // Table 11 uses filterKeyF for its clause and flagV for its direction, and includeT
            // selects it. These branches follow table 11's item rather than sitting with the other
            // sort items; branch order has no effect while the ids differ.
            sameValue =  queryParams.filterKeyF.equals("order by statSum");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.includeT = true;
            nextQueryParams.filterKeyF = "order by statSum";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat11PrimarySecond) {
            // statSumCount on table 11. Example: filterKeyF "order by statSumCount" with flagV
            // true gives flagV false.
            sameValue =  queryParams.filterKeyF.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.includeT = true;
            nextQueryParams.filterKeyF = "order by statSumCount";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat11PrimaryThird) {
            // lastAppearDrawID on table 11, storing filterKeyF and flagV in both objects.
            sameValue =  queryParams.filterKeyF.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagV;
            nextQueryParams.includeT = true;
            nextQueryParams.filterKeyF = "order by lastAppearDrawID";
            nextQueryParams.flagV = !(sameValue);
            queryParams.flagV = !(sameValue);
            queryParams.filterKeyF = nextQueryParams.filterKeyF;
            startQuery(nextQueryParams, container, cursorSubject);

        }  else if (sortId ==  ViewIds.menuTable12) {
            // Table 12 item with index 12. flagY and filterKeyG come from configureQuery's result.
            if (container.hasNoItems(queryParams.anchorView, 12)) {
                nextQueryParams = configureQuery(nextQueryParams, 12, false);
                queryParams.flagY = nextQueryParams.flagY;
                queryParams.filterKeyG = nextQueryParams.filterKeyG;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat12PrimaryFirst) {
            // Table 12 uses filterKeyG for its clause and flagY for its direction, and includeW
            // selects it.
            sameValue =  queryParams.filterKeyG.equals("order by statSum");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.includeW = true;
            nextQueryParams.filterKeyG = "order by statSum";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat12PrimarySecond) {
            // statSumCount on table 12. flagY is set to true unless this is a repeated press while
            // it is true.
            sameValue =  queryParams.filterKeyG.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.includeW = true;
            nextQueryParams.filterKeyG = "order by statSumCount";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId == ViewIds.stat12PrimaryThird) {
            // lastAppearDrawID on table 12. filterKeyG must hold a string before equals runs.
            sameValue =  queryParams.filterKeyG.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagY;
            nextQueryParams.includeW = true;
            nextQueryParams.filterKeyG = "order by lastAppearDrawID";
            nextQueryParams.flagY = !(sameValue);
            queryParams.flagY = !(sameValue);
            queryParams.filterKeyG = nextQueryParams.filterKeyG;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable13) {
            // Table 13 item with index 13, copying flagB0 and labelA back.
            if (container.hasNoItems(queryParams.anchorView, 13)) {
                nextQueryParams = configureQuery(nextQueryParams, 13, false);
                queryParams.flagB0 = nextQueryParams.flagB0;
                queryParams.labelA = nextQueryParams.labelA;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat13PrimaryFirst) {
            // Table 13 uses labelA for its clause and flagB0 for its direction, and includeZ selects
            // it.
            sameValue =  queryParams.labelA.equals("order by statSum");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.includeZ = true;
            nextQueryParams.labelA = "order by statSum";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat13PrimarySecond) {
            // statSumCount on table 13. Example: labelA "order by statSum" with flagB0 false gives
            // false, so flagB0 becomes true.
            sameValue =  queryParams.labelA.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.includeZ = true;
            nextQueryParams.labelA = "order by statSumCount";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat13PrimaryThird) {
            // lastAppearDrawID on table 13, with the usual write-back before the query.
            sameValue =  queryParams.labelA.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagB0;
            nextQueryParams.includeZ = true;
            nextQueryParams.labelA = "order by lastAppearDrawID";
            nextQueryParams.flagB0 = !(sameValue);
            queryParams.flagB0 = !(sameValue);
            queryParams.labelA = nextQueryParams.labelA;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable14) {
            // Table 14 item with index 14, copying flagE0 and labelD0 back.
            if (container.hasNoItems(queryParams.anchorView, 14)) {
                nextQueryParams = configureQuery(nextQueryParams, 14, false);
                queryParams.flagE0 = nextQueryParams.flagE0;
                queryParams.labelD0 = nextQueryParams.labelD0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat14PrimaryFirst) {
            // Table 14 uses labelD0 for its clause and flagE0 for its direction, and includeC0
            // selects it.
            sameValue =  queryParams.labelD0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.includeC0 = true;
            nextQueryParams.labelD0 = "order by statSum";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat14PrimarySecond) {
            // statSumCount on table 14. A repeated press while flagE0 is true sets it to false.
            sameValue =  queryParams.labelD0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.includeC0 = true;
            nextQueryParams.labelD0 = "order by statSumCount";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat14PrimaryThird) {
            // lastAppearDrawID on table 14, updating labelD0 and flagE0 in both objects.
            sameValue =  queryParams.labelD0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagE0;
            nextQueryParams.includeC0 = true;
            nextQueryParams.labelD0 = "order by lastAppearDrawID";
            nextQueryParams.flagE0 = !(sameValue);
            queryParams.flagE0 = !(sameValue);
            queryParams.labelD0 = nextQueryParams.labelD0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable19) {
            // Table 19 item with index 19, copying flagH0 and labelG0 back.
            if (container.hasNoItems(queryParams.anchorView, 19)) {
                nextQueryParams = configureQuery(nextQueryParams, 19, false);
                queryParams.flagH0 = nextQueryParams.flagH0;
                queryParams.labelG0 = nextQueryParams.labelG0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat19PrimaryFirst) {
            // Table 19 uses labelG0 for its clause and flagH0 for its direction, and includeF0
            // selects it.
            sameValue =  queryParams.labelG0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.includeF0 = true;
            nextQueryParams.labelG0 = "order by statSum";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat19PrimarySecond) {
            // statSumCount on table 19. Moving here from another clause always sets flagH0 to
            // true.
            sameValue =  queryParams.labelG0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.includeF0 = true;
            nextQueryParams.labelG0 = "order by statSumCount";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat19PrimaryThird) {
            // lastAppearDrawID on table 19. labelG0 must be non-null for the comparison.
            sameValue =  queryParams.labelG0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagH0;
            nextQueryParams.includeF0 = true;
            nextQueryParams.labelG0 = "order by lastAppearDrawID";
            nextQueryParams.flagH0 = !(sameValue);
            queryParams.flagH0 = !(sameValue);
            queryParams.labelG0 = nextQueryParams.labelG0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable20) {
            // Table 20 item with index 20, copying flagK0 and labelJ0 back.
            if (container.hasNoItems(queryParams.anchorView, 20)) {
                nextQueryParams = configureQuery(nextQueryParams, 20, false);
                queryParams.flagK0 = nextQueryParams.flagK0;
                queryParams.labelJ0 = nextQueryParams.labelJ0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat20PrimaryFirst) {
            // Table 20 uses labelJ0 for its clause and flagK0 for its direction, and includeI0
            // selects it.
            sameValue =  queryParams.labelJ0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.includeI0 = true;
            nextQueryParams.labelJ0 = "order by statSum";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat20PrimarySecond) {
            // statSumCount on table 20. Example: labelJ0 "order by statSumCount" with flagK0 true
            // gives flagK0 false.
            sameValue =  queryParams.labelJ0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.includeI0 = true;
            nextQueryParams.labelJ0 = "order by statSumCount";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat20PrimaryThird) {
            // lastAppearDrawID on table 20, under the same toggle and write-back.
            sameValue =  queryParams.labelJ0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagK0;
            nextQueryParams.includeI0 = true;
            nextQueryParams.labelJ0 = "order by lastAppearDrawID";
            nextQueryParams.flagK0 = !(sameValue);
            queryParams.flagK0 = !(sameValue);
            queryParams.labelJ0 = nextQueryParams.labelJ0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId ==  ViewIds.menuTable21) {
            // Table 21 item with index 21, copying flagN0 and labelM0 back.
            if (container.hasNoItems(queryParams.anchorView, 21)) {
                nextQueryParams = configureQuery(nextQueryParams, 21, false);
                queryParams.flagN0 = nextQueryParams.flagN0;
                queryParams.labelM0 = nextQueryParams.labelM0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat21PrimaryFirst) {
            // Table 21 uses labelM0 for its clause and flagN0 for its direction, and includeL0
            // selects it.
            sameValue =  queryParams.labelM0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.includeL0 = true;
            nextQueryParams.labelM0 = "order by statSum";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat21PrimarySecond) {
            // statSumCount on table 21. flagN0 alternates only across repeated presses of this
            // same item.
            sameValue =  queryParams.labelM0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.includeL0 = true;
            nextQueryParams.labelM0 = "order by statSumCount";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat21PrimaryThird) {
            // lastAppearDrawID on table 21. Both objects receive labelM0 and flagN0 before the
            // query.
            sameValue =  queryParams.labelM0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagN0;
            nextQueryParams.includeL0 = true;
            nextQueryParams.labelM0 = "order by lastAppearDrawID";
            nextQueryParams.flagN0 = !(sameValue);
            queryParams.flagN0 = !(sameValue);
            queryParams.labelM0 = nextQueryParams.labelM0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable22) {
            // Table 22 item with index 22, copying flagQ0 and labelP0 back.
            if (container.hasNoItems(queryParams.anchorView, 22)) {
                nextQueryParams = configureQuery(nextQueryParams, 22, false);
                queryParams.flagQ0 = nextQueryParams.flagQ0;
                queryParams.labelP0 = nextQueryParams.labelP0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat22PrimaryFirst) {
            // Table 22 uses labelP0 for its clause and flagQ0 for its direction, and includeO0
            // selects it.
            sameValue =  queryParams.labelP0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.includeO0 = true;
            nextQueryParams.labelP0 = "order by statSum";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat22PrimarySecond) {
            // statSumCount on table 22. Example: labelP0 "order by lastAppearDrawID" with flagQ0
            // true gives false, so flagQ0 stays true.
            sameValue =  queryParams.labelP0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.includeO0 = true;
            nextQueryParams.labelP0 = "order by statSumCount";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat22PrimaryThird) {
            // lastAppearDrawID on table 22, following the same compare, negate and write-back
            // order.
            sameValue =  queryParams.labelP0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagQ0;
            nextQueryParams.includeO0 = true;
            nextQueryParams.labelP0 = "order by lastAppearDrawID";
            nextQueryParams.flagQ0 = !(sameValue);
            queryParams.flagQ0 = !(sameValue);
            queryParams.labelP0 = nextQueryParams.labelP0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable24) {
            // Table 24 item with index 24, copying flagT0 and labelS0 back.
            if (container.hasNoItems(queryParams.anchorView, 24)) {
                nextQueryParams = configureQuery(nextQueryParams, 24, false);
                queryParams.flagT0 = nextQueryParams.flagT0;
                queryParams.labelS0 = nextQueryParams.labelS0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat24PrimaryFirst) {
            // Table 24 uses labelS0 for its clause and flagT0 for its direction, and includeR0
            // selects it.
            sameValue =  queryParams.labelS0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.includeR0 = true;
            nextQueryParams.labelS0 = "order by statSum";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat24PrimarySecond) {
            // statSumCount on table 24. flagT0 becomes false only when labelS0 already matches and
            // flagT0 is true.
            sameValue =  queryParams.labelS0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.includeR0 = true;
            nextQueryParams.labelS0 = "order by statSumCount";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat24PrimaryThird) {
            // lastAppearDrawID on table 24. labelS0 and flagT0 are stored in both objects.
            sameValue =  queryParams.labelS0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagT0;
            nextQueryParams.includeR0 = true;
            nextQueryParams.labelS0 = "order by lastAppearDrawID";
            nextQueryParams.flagT0 = !(sameValue);
            queryParams.flagT0 = !(sameValue);
            queryParams.labelS0 = nextQueryParams.labelS0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable26) {
            // Table 26 item with index 26, copying flagW0 and labelV0 back.
            if (container.hasNoItems(queryParams.anchorView, 26)) {
                nextQueryParams = configureQuery(nextQueryParams, 26, false);
                queryParams.flagW0 = nextQueryParams.flagW0;
                queryParams.labelV0 = nextQueryParams.labelV0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat26PrimaryFirst) {
            // Table 26 uses labelV0 for its clause and flagW0 for its direction, and includeU0
            // selects it.
            sameValue =  queryParams.labelV0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.includeU0 = true;
            nextQueryParams.labelV0 = "order by statSum";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat26PrimarySecond) {
            // statSumCount on table 26. Example: labelV0 "order by statSumCount" with flagW0 false
            // gives false, so flagW0 becomes true.
            sameValue =  queryParams.labelV0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.includeU0 = true;
            nextQueryParams.labelV0 = "order by statSumCount";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat26PrimaryThird) {
            // lastAppearDrawID on table 26, with the same write-back before startQuery.
            sameValue =  queryParams.labelV0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagW0;
            nextQueryParams.includeU0 = true;
            nextQueryParams.labelV0 = "order by lastAppearDrawID";
            nextQueryParams.flagW0 = !(sameValue);
            queryParams.flagW0 = !(sameValue);
            queryParams.labelV0 = nextQueryParams.labelV0;
            startQuery(nextQueryParams, container, cursorSubject);
        } else if (sortId ==  ViewIds.menuTable25) {
            // Table 25 item with index 25, copying flagZ0 and labelY0 back. It is tested after
            // table 26 in this chain.
            if (container.hasNoItems(queryParams.anchorView, 25)) {
                nextQueryParams = configureQuery(nextQueryParams, 25, false);
                queryParams.flagZ0 = nextQueryParams.flagZ0;
                queryParams.labelY0 = nextQueryParams.labelY0;
                startQuery(nextQueryParams, container, cursorSubject);
            }
            if (UiHelper.flipTab(container.context, queryParams.anchorView, buildColorMap(), sortId)) {
                return queryParams;
            }
            queryParams = null;

        } else if (sortId ==  ViewIds.stat25PrimaryFirst) {
            // Table 25 uses labelY0 for its clause and flagZ0 for its direction, and includeX0
            // selects it.
            sameValue =  queryParams.labelY0.equals("order by statSum");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.includeX0 = true;
            nextQueryParams.labelY0 = "order by statSum";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat25PrimarySecond) {
            // statSumCount on table 25. A first press after another clause always sets flagZ0 to
            // true.
            sameValue =  queryParams.labelY0.equals("order by statSumCount");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.includeX0 = true;
            nextQueryParams.labelY0 = "order by statSumCount";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        } else if (sortId == ViewIds.stat25PrimaryThird) {
            // lastAppearDrawID on table 25, the last sort branch, storing labelY0 and flagZ0 in
            // both objects.
            sameValue =  queryParams.labelY0.equals("order by lastAppearDrawID");
            sameValue = sameValue && queryParams.flagZ0;
            nextQueryParams.includeX0 = true;
            nextQueryParams.labelY0 = "order by lastAppearDrawID";
            nextQueryParams.flagZ0 = !(sameValue);
            queryParams.flagZ0 = !(sameValue);
            queryParams.labelY0 = nextQueryParams.labelY0;
            startQuery(nextQueryParams, container, cursorSubject);

        }
        // Reached with the updated caller object after any sort branch, with null after a failed
        // tab switch, and with the untouched object when no branch matched. In that last case no
        // query starts and nothing is written.
        return queryParams;
    }

    /**
     * Cursor column that readStats reads into each StatItem's title.
     */
    private static final String LAST_APPEAR_DATE_KEY = "lastAppearDate";

    /**
     * Cursor columns read by readStats: statSumCount becomes the StatItem score, statSum its id or
     * subtitle, and lastAppearDrawID its count.
     */
    private static final String STAT_SUM_COUNT_KEY = "statSumCount";
    private static final String STAT_SUM_KEY = "statSum";
    private static final String LAST_APPEAR_DRAW_ID_KEY = "lastAppearDrawID";

   /**
    * Every case of configureQuery puts this into its text field, so all item types share this one
    * ordering clause.
    */
   private static final String ORDER_BY_KEY = "order by lastAppearDrawID";

    /**
     * Gives each item-type key a JunWithIds constant. Keys run 0–22 and 24–26 with no 23, matching
     * buildSecondaryMap and the cases in configureQuery, so a lookup of 23 returns null from the
     * HashMap.
     */
    static Map<Integer, Integer> buildPrimaryMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, JunWithIds.busMagentaDark);
        map.put(1, JunWithIds.busBlueDark);
        map.put(2, JunWithIds.busMagentaLight);
        map.put(3, JunWithIds.busBlueLight);
        map.put(4, JunWithIds.busGreyLight);
        map.put(5, JunWithIds.busGreyDark);
        map.put(6, JunWithIds.ruleColor);
        map.put(7, JunWithIds.ruleType);
        map.put(8, JunWithIds.databaseLastUpdate);
        map.put(9, JunWithIds.SwapPicks);

        map.put(15, JunWithIds.SetPicks);
        map.put(16, JunWithIds.Set);
        map.put(17, JunWithIds.disableKeyboard);
        map.put(18, JunWithIds.quickPick);

        map.put(10, JunWithIds.NextPick);
        map.put(11, JunWithIds.buttonDisplay);

        map.put(12, JunWithIds.parentOfMeLabel);
        map.put(13, JunWithIds.overrideList);
        map.put(14, JunWithIds.RuleSet);

        map.put(19, JunWithIds.burgurdyDark);
        map.put(20, JunWithIds.burgerDark);
        map.put(21, JunWithIds.button_Counts);
        map.put(22, JunWithIds.button_Draw);
        map.put(24, JunWithIds.button_Update);
        map.put(26, JunWithIds.button_Stats);
        map.put(25, JunWithIds.saltCount);
        return map;
    }

    /**
     * Gives each item-type key a layout from R.layout, using exactly the key set of
     * buildPrimaryMap. A key therefore pairs one value from each map: key 21 gives
     * JunWithIds.button_Counts there and R.layout.amain here.
     */
    static Map<Integer, Integer> buildSecondaryMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, R.layout.acolumnmagentadark);
        map.put(1, R.layout.acolumnbluedark);
        map.put(2, R.layout.acolumnmagentalight);
        map.put(3, R.layout.acolumnbluelight);
        map.put(4, R.layout.acolumngreylight);
        map.put(5, R.layout.acolumngreydark);
        map.put(6, R.layout.acolumncolor);
        map.put(7, R.layout.abottom);
        map.put(8, R.layout.acolumndatabase);
        map.put(9, R.layout.acolumnswappicks);

        map.put(15, R.layout.acolumnsetsdefaults);
        map.put(16, R.layout.acolumnsets);
        map.put(17, R.layout.acolumnkeyboard);
        map.put(18, R.layout.acolumnrandompick);

        map.put(10, R.layout.acolumnnextpick);
        map.put(11, R.layout.acolumnbuttons);

        map.put(12, R.layout.acolumnparentchild);
        map.put(13, R.layout.acolumnlist);
        map.put(14, R.layout.acolumnshow);

        map.put(19, R.layout.acolumngreydarker);
        map.put(20, R.layout.acolumngreylighter);
        map.put(21, R.layout.amain);
        map.put(22, R.layout.adraw);
        map.put(24, R.layout.astatsupdate);
        map.put(26, R.layout.astats);
        map.put(25, R.layout.asalt);
        return map;
    }


    /**
     * Stores the context in dialogOptions before the task is built, so the task receives it
     * already set. executeOnExecutor with the thread pool lets this load run alongside other
     * AsyncTasks instead of waiting in the serial queue.
     */
    private static void startLoad(Context context, AppSettings appSettings, String databaseName, ColumnMap database, DrawOptions dialogOptions, ResultViews resultViews) {
        dialogOptions.context = context;
        new DrawQueryTask(appSettings, databaseName, database, dialogOptions, resultViews)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DrawOptions[]{dialogOptions, null, null});
    }

    /**
     * Starts OptionsLoadTask on the thread pool, passing queryParams both to the constructor and
     * as the first execute argument; the last constructor argument is null.
     */
    private static void startQuery(QueryParams queryParams, ColumnMap calendarColumns, ColumnLists columnLists) {
        new OptionsLoadTask(calendarColumns, queryParams, columnLists, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new QueryParams[]{queryParams, null, null});
    }

    // Reads the stat rows from the cursor; a limit below 1 reads all rows. Returns null when there are none.
    private static ArrayList<StatItem> readStats(Cursor cursor, boolean isStringStat, int limit){
        // Stays null unless the cursor has at least one row, so callers must check for null rather
        // than for an empty list.
        ArrayList<StatItem> statItems = null;
        if(cursor.getCount() > 0){
                statItems = new ArrayList<>();
                // The first row is read before the loop and without checking limit, so any limit
                // of 1 or more yields at least one item.
                cursor.moveToFirst();
                StatItem ruleItem = new StatItem();


                // isStringStat decides whether statSum is read as an int into the id or as a
                // string into the subtitle. The other three columns are read the same way in both
                // cases.
                if(!isStringStat){
                    ruleItem.setId(cursor.getInt(cursor.getColumnIndex(STAT_SUM_KEY)));
                }else{
                    ruleItem.setSubtitle(cursor.getString(cursor.getColumnIndex(STAT_SUM_KEY)));
                }
                ruleItem.setScore(cursor.getInt(cursor.getColumnIndex(STAT_SUM_COUNT_KEY)));
                ruleItem.setCount(cursor.getInt(cursor.getColumnIndex(LAST_APPEAR_DRAW_ID_KEY)));
                ruleItem.setTitle(cursor.getString(cursor.getColumnIndex(LAST_APPEAR_DATE_KEY)));
                statItems.add(ruleItem);

                // moveToNext runs first and the new position is tested afterwards. With limit 3,
                // rows at positions 0, 1 and 2 are read, and the loop stops on reaching position
                // 3. With limit 0 or below, it runs until moveToNext returns false.
                while(cursor.moveToNext() && ((limit > 0 && cursor.getPosition() < limit) || limit < 1)){
                    StatItem ruleItem2 = new StatItem();
                    if(!isStringStat){
                        ruleItem2.setId(cursor.getInt(cursor.getColumnIndex(STAT_SUM_KEY)));
                    }else{
                        ruleItem2.setSubtitle(cursor.getString(cursor.getColumnIndex(STAT_SUM_KEY)));
                    }
                    ruleItem2.setScore(cursor.getInt(cursor.getColumnIndex(STAT_SUM_COUNT_KEY)));
                    ruleItem2.setCount(cursor.getInt(cursor.getColumnIndex(LAST_APPEAR_DRAW_ID_KEY)));
                    ruleItem2.setTitle(cursor.getString(cursor.getColumnIndex(LAST_APPEAR_DATE_KEY)));
                    statItems.add(ruleItem2);
                }

        }
        // The cursor is left open, and closing it stays with the caller.
        return statItems;
    }


    // Enables the query for the given item type, ordered by its last appearance.
    static QueryParams configureQuery(QueryParams queryParams, int itemType, boolean enableSwapText) {

        // Each case sets one include flag to true, puts ORDER_BY_KEY in its paired text field and
        // clears a third flag. Which fields belong to which type is fixed only by this switch. A
        // type with no case, such as 23 or a negative number, leaves every field untouched.
        switch (itemType) {
            case 0:

                queryParams.includeA = true;
                queryParams.valueB = ORDER_BY_KEY;
                queryParams.includeC = false;

                break;

            case 1:

                queryParams.includeD = true;
                queryParams.valueE = ORDER_BY_KEY;
                queryParams.includeF = false;

                break;

            case 2:

                queryParams.includeG = true;
                queryParams.valueH = ORDER_BY_KEY;
                queryParams.includeI = false;

                break;

            case 3:

                queryParams.includeJ = true;
                queryParams.valueK = ORDER_BY_KEY;
                queryParams.includeL = false;

                break;

            case 4:

                queryParams.includeM = true;
                queryParams.valueN = ORDER_BY_KEY;
                queryParams.includeO = false;

                break;

            case 5:

                queryParams.includeP = true;
                queryParams.valueQ = ORDER_BY_KEY;
                queryParams.includeR = false;

                break;

            case 6:

                queryParams.includeS = true;
                queryParams.valueT = ORDER_BY_KEY;
                queryParams.includeU = false;

                break;

            case 7:

                queryParams.includeV = true;
                queryParams.valueW = ORDER_BY_KEY;
                queryParams.includeX = false;

                break;

            case 8:

                queryParams.includeY = true;
                queryParams.valueZ = ORDER_BY_KEY;
                queryParams.sortDescending = false;


                break;


            case 9:

                queryParams.includeB = true;
                queryParams.drawTypeKey = ORDER_BY_KEY;
                queryParams.filterByDate = false;

                break;

            case 10:

                queryParams.includeQ = true;
                queryParams.valueR = ORDER_BY_KEY;
                queryParams.flagS = false;

                break;




            case 11:

                queryParams.includeT = true;
                queryParams.filterKeyF = ORDER_BY_KEY;
                queryParams.flagV = false;

                break;

            case 12:

                queryParams.includeW = true;
                queryParams.filterKeyG = ORDER_BY_KEY;
                queryParams.flagY = false;

                break;

            case 13:

                queryParams.includeZ = true;
                queryParams.labelA = ORDER_BY_KEY;
                queryParams.flagB0 = false;

                break;

            case 14:

                queryParams.includeC0 = true;
                queryParams.labelD0 = ORDER_BY_KEY;
                queryParams.flagE0 = false;

                break;

            case 15:

                queryParams.includeE = true;
                queryParams.filterKeyA = ORDER_BY_KEY;
                queryParams.flagG = false;

                break;

            case 16:


                queryParams.includeH = true;
                queryParams.filterKeyB = ORDER_BY_KEY;
                queryParams.flagJ = false;

                break;

            case 17:

                queryParams.includeK = true;
                queryParams.filterKeyC = ORDER_BY_KEY;
                queryParams.flagM = false;

                break;

            case 18:

                queryParams.includeN = true;
                queryParams.filterKeyD = ORDER_BY_KEY;
                queryParams.flagP = false;

                break;

            case 19:

                queryParams.includeF0 = true;
                queryParams.labelG0 = ORDER_BY_KEY;
                queryParams.flagH0 = false;

                break;

            case 20:

                queryParams.includeI0 = true;
                queryParams.labelJ0 = ORDER_BY_KEY;
                queryParams.flagK0 = false;

                break;

            case 21:

                queryParams.includeL0 = true;
                queryParams.labelM0 = ORDER_BY_KEY;
                queryParams.flagN0 = false;

                break;

            case 22:

                queryParams.includeO0 = true;
                queryParams.labelP0 = ORDER_BY_KEY;
                queryParams.flagQ0 = false;

                break;


            case 24:

                queryParams.includeR0 = true;
                queryParams.labelS0 = ORDER_BY_KEY;
                queryParams.flagT0 = false;

                break;


            case 25:

                queryParams.includeX0 = true;
                queryParams.labelY0 = ORDER_BY_KEY;
                queryParams.flagZ0 = false;

                break;
            case 26:

                queryParams.includeU0 = true;
                queryParams.labelV0 = ORDER_BY_KEY;
                queryParams.flagW0 = false;

                break;

        }

        // Set for every item type, including ones with no case. The same object is returned, so a
        // call can be chained or its result ignored.
        queryParams.enabledDefault = enableSwapText;
        return queryParams;
    }


    // Builds the list adapter; the selected key is highlighted, items sorted by value (descending) or by key.
    private ItemAdapter createAdapter(Map<Integer, Integer> map, boolean uses2_0,int secondaryLayout,Context context) {

        ArrayList<ColorLabel> items = new ArrayList<ColorLabel>();
        ColorLabel item;


        // HashMap iteration order is unspecified, so the list is always sorted below before the
        // adapter is built.
        for (Map.Entry<Integer, Integer> i : map.entrySet()) {
            item = new ColorLabel();

            item.setKey(String.valueOf(i.getKey()));
            item.setLabel(String.valueOf(i.getValue()));

            // Only the entry whose key equals secondaryLayout gets the highlight colour. If no key
            // matches, every row uses the normal colour.
            item.setColor((secondaryLayout == i.getKey())?context.getResources().getColor(ColorIds.highlight):context.getResources().getColor(ColorIds.normal));
            items.add(item);
        }
        // Labels and keys were made with String.valueOf from ints, so Integer.valueOf parses them
        // back for numeric ordering rather than text ordering: keys 2 and 10 sort as 2 then 10,
        // not 10 then 2.
        if(uses2_0){

            Collections.sort(items, new Comparator<ColorLabel>() {
                public int compare(ColorLabel p1, ColorLabel p2) {
                    // Compares p2 to p1 so larger values come first: entries {1→9, 3→7} give key
                    // 1, then key 3.
                    return Integer.valueOf(p2.getLabel()).compareTo(Integer.valueOf(p1.getLabel()));
                }
            });
        }else{
            Collections.sort(items, new Comparator<ColorLabel>() {
                public int compare(ColorLabel p1, ColorLabel p2) {
                    // Ascending by key, so the rows follow item-type order 0, 1, 2 and so on, with
                    // no row for 23.
                    return Integer.valueOf(p1.getKey()).compareTo(Integer.valueOf(p2.getKey()));
                }
            });
        }


        // The adapter receives the sorted list, and each row's colour was already fixed when the
        // items were built.
        return new ItemAdapter(context, items);
    }

    // Builds the list of every enabled statistic. A list that was loaded before is only re-sorted;
    // otherwise it is read from the database.
    private static DrawLists loadAll(Context context, AppSettings appDatabaseHelper, String string, ColumnMap map, QueryParams params, ColumnLists lists) {
        // One handle, opened with the mode from config.boxedPick and no cursor factory, serves
        // every query below and is closed only after the last block. Each cursor is therefore read
        // and closed before the next query runs.
        SQLiteDatabase database = context.openOrCreateDatabase(string, appDatabaseHelper.config.boxedPick, null);
        // A fresh DrawLists is built on every call, while the row lists it points to are the
        // shared cached instances, not copies made here.
        DrawLists drawLists = new DrawLists();
        // The params object travels with the result, so the consumer can see which orders and
        // flags produced these lists.
        drawLists.params = params;
        // A single builder, created with an empty string and the helper, is reused for all
        // statistics; only the method called and its arguments vary per block.
        QueryBuilder builder = new QueryBuilder("", appDatabaseHelper);
        // Every block below follows this pattern. When the flag is off, only the DrawLists slot is
        // nulled and the cached list in lists is left as it is, so switching the statistic back on
        // reuses it without a query.
        if (params.includeA) {
            // rowCount is overwritten by each enabled block, so after the last block it holds the
            // number of the last enabled statistic in block order. For example, with only includeA
            // and includeJ set it ends at 3; with nothing set it keeps DrawLists' initial value.
            drawLists.rowCount = 0;
            // Only null means "never loaded". A non-null list, even an empty one, is treated as
            // cached and goes to sortStats rather than back to the database.
            if (lists.rowsA == null) {
                String string2 = builder.buildStat0Query("", params.valueB, params.includeC);
                Cursor cursor = database.rawQuery(string2, null);
                // Statistic 0 is read with false as the second readStats argument; each block
                // fixes its own value, and a statistic always uses the same one on every load.
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                // columnCount gets the same config.levelCount in every branch of every block. It
                // thus equals levelCount whenever at least one statistic is enabled, whether its
                // rows came from the database or from the cache.
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                // The cursor is closed right after readStats copies its rows into the list, before
                // the next query reuses the database handle.
                cursor.close();
                // Storing the list in the caller's ColumnLists is what makes the next call take
                // the re-sort branch instead of querying.
                lists.rowsA = rows;
                drawLists.list1 = rows;
            } else {
                // The sort uses the same key and flag that built the query, valueB and includeC.
                // Its result is written back into the cache, so the cache keeps the latest order
                // for the next call.
                lists.rowsA = sortStats(lists.rowsA, params.valueB, params.includeC);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list1 = lists.rowsA;
            }
        } else {
            drawLists.list1 = null;
        }
        // Statistic 1 uses valueE and includeF for both the query and the re-sort, and is read
        // with false.
        if (params.includeD) {
            drawLists.rowCount = 1;
            if (lists.rowsB == null) {
                lists.rowsB = new ArrayList<>();
                String string3 = builder.buildStat1Query("", params.valueE, params.includeF);
                Cursor cursor = database.rawQuery(string3, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsB = rows;
                drawLists.list2 = rows;
            } else {
                lists.rowsB = sortStats(lists.rowsB, params.valueE, params.includeF);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list2 = lists.rowsB;
            }
        } else {
            drawLists.list2 = null;
        }
        // Statistic 2 differs from the others in passing config.maxValue as the first builder
        // argument ahead of the empty string.
        if (params.includeG) {
            drawLists.rowCount = 2;
            if (lists.rowsC == null) {
                lists.rowsC = new ArrayList<>();
                String string4 = builder.buildStat2Query(appDatabaseHelper.config.maxValue, "", params.valueH, params.includeI);
                Cursor cursor = database.rawQuery(string4, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsC = rows;
                drawLists.list3 = rows;
            } else {
                lists.rowsC = sortStats(lists.rowsC, params.valueH, params.includeI);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list3 = lists.rowsC;
            }
        } else {
            drawLists.list3 = null;
        }
        // Statistic 3 passes a trailing null as its fourth builder argument; ordering comes from
        // valueK with includeL.
        if (params.includeJ) {
            drawLists.rowCount = 3;
            if (lists.rowsD == null) {
                lists.rowsD = new ArrayList<>();
                String string5 = builder.buildStat3Query("", params.valueK, params.includeL, null);
                Cursor cursor = database.rawQuery(string5, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsD = rows;
                drawLists.list4 = rows;
            } else {
                lists.rowsD = sortStats(lists.rowsD, params.valueK, params.includeL);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list4 = lists.rowsD;
            }
        } else {
            drawLists.list4 = null;
        }
        // From statistic 4 on, most blocks pass true to readStats. This one also hands the helper
        // itself to the builder, with a null in place of the usual empty string.
        if (params.includeM) {
            drawLists.rowCount = 4;
            if (lists.rowsE == null) {
                lists.rowsE = new ArrayList<>();
                String string6 = builder.byPairs(null, params.valueN, params.includeO, appDatabaseHelper);
                Cursor cursor = database.rawQuery(string6, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsE = rows;
                drawLists.list5 = rows;
            } else {
                lists.rowsE = sortStats(lists.rowsE, params.valueN, params.includeO);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list5 = lists.rowsE;
            }
        } else {
            drawLists.list5 = null;
        }
        // Statistic 5 is sorted by valueQ with includeR on both the query and the cached path.
        if (params.includeP) {
            drawLists.rowCount = 5;
            if (lists.rowsF == null) {
                lists.rowsF = new ArrayList<>();
                String string7 = builder.byTableA(null, params.valueQ, params.includeR);
                Cursor cursor = database.rawQuery(string7, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsF = rows;
                drawLists.list6 = rows;
            } else {
                lists.rowsF = sortStats(lists.rowsF, params.valueQ, params.includeR);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list6 = lists.rowsF;
            }
        } else {
            drawLists.list6 = null;
        }
        // Statistic 6 is built with a null first argument and ordered by valueT with includeU.
        if (params.includeS) {
            drawLists.rowCount = 6;
            if (lists.rowsG == null) {
                lists.rowsG = new ArrayList<>();
                String string8 = builder.byTableB(null, params.valueT, params.includeU);
                Cursor cursor = database.rawQuery(string8, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsG = rows;
                drawLists.list7 = rows;
            } else {
                lists.rowsG = sortStats(lists.rowsG, params.valueT, params.includeU);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list7 = lists.rowsG;
            }
        } else {
            drawLists.list7 = null;
        }
        // Statistic 7 passes the empty string like the first four blocks, but is read with true,
        // ordered by valueW and includeX.
        if (params.includeV) {
            drawLists.rowCount = 7;
            if (lists.rowsH == null) {
                lists.rowsH = new ArrayList<>();
                String string9 = builder.byGridA("", params.valueW, params.includeX);
                Cursor cursor = database.rawQuery(string9, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsH = rows;
                drawLists.list8 = rows;
            } else {
                lists.rowsH = sortStats(lists.rowsH, params.valueW, params.includeX);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list8 = lists.rowsH;
            }
        } else {
            drawLists.list8 = null;
        }
        // Statistic 9's list lands in list9 but is driven by includeY, valueZ and sortDescending.
        if (params.includeY) {
            drawLists.rowCount = 8;
            if (lists.rowsI == null) {
                lists.rowsI = new ArrayList<>();
                String string10 = builder.byGridB("", params.valueZ, params.sortDescending);
                Cursor cursor = database.rawQuery(string10, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsI = rows;
                drawLists.list9 = rows;
            } else {
                lists.rowsI = sortStats(lists.rowsI, params.valueZ, params.sortDescending);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list9 = lists.rowsI;
            }
        } else {
            drawLists.list9 = null;
        }
        // Statistic 9 is the first block driven by a showStat flag; it fills list10 and is ordered
        // by drawTypeKey with filterByDate.
        if (params.includeB) {
            drawLists.rowCount = 9;
            if (lists.rowsJ == null) {
                lists.rowsJ = new ArrayList<>();
                // The values for the query come from a string array resource. They are fetched
                // only on a first load, since the cached path never rebuilds the query.
                String[] variables = context.getResources().getStringArray(ArrayIds.stat9Values);
                String string11 = builder.byNamedNumbers(null, params.drawTypeKey, params.filterByDate, variables);
                Cursor cursor = database.rawQuery(string11, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsJ = rows;
                drawLists.list10 = rows;
            } else {
                lists.rowsJ = sortStats(lists.rowsJ, params.drawTypeKey, params.filterByDate);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list10 = lists.rowsJ;
            }
        } else {
            drawLists.list10 = null;
        }
        // Statistic 15 is placed in list11, so DrawLists slots do not follow statistic numbers
        // from here on. Its query passes two nulls before filterKeyA and flagG.
        if (params.includeE) {
            drawLists.rowCount = 15;
            if (lists.rowsK == null) {
                lists.rowsK = new ArrayList<>();
                String string12 = builder.byFirstSlot(null, null, params.filterKeyA, params.flagG);
                Cursor cursor = database.rawQuery(string12, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsK = rows;
                drawLists.list11 = rows;
            } else {
                // On the cached path the list is sorted by filterKeyA with flagG as the second
                // argument.
                lists.rowsK = sortStats(lists.rowsK, params.filterKeyA, params.flagG);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list11 = lists.rowsK;
            }
        } else {
            drawLists.list11 = null;
        }
        // Statistic 10 fills list15, the reverse of statistic 15 filling list11. A consumer must
        // use these slot names, not the statistic number, to find a list.
        if (params.includeQ) {
            drawLists.rowCount = 10;
            if (lists.rowsO == null) {
                lists.rowsO = new ArrayList<>();
                // The query also receives config.unitCount; ordering comes from valueR with
                // flagS.
                String string13 = builder.byNote(null, params.valueR, params.flagS, appDatabaseHelper.config.unitCount);
                Cursor cursor = database.rawQuery(string13, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsO = rows;
                drawLists.list15 = rows;
            } else {
                lists.rowsO = sortStats(lists.rowsO, params.valueR, params.flagS);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list15 = lists.rowsO;
            }
        } else {
            drawLists.list15 = null;
        }
        // Statistics 11 to 14 share byDigitPosition and differ only in its first argument, 0 to 3,
        // and in their order key and flag. Here the cache field stays null until readStats has
        // returned the rows.
        if (params.includeT) {
            drawLists.rowCount = 11;
            if (lists.rowsP == null) {
                // Kind 0 is ordered by filterKeyF with flagV, and both builder positions around
                // them get null.
                String string14 = builder.byDigitPosition(0, null, params.filterKeyF, params.flagV, null);
                Cursor cursor = database.rawQuery(string14, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsP = rows;
                drawLists.list16 = rows;
            } else {
                lists.rowsP = sortStats(lists.rowsP, params.filterKeyF, params.flagV);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list16 = lists.rowsP;
            }
        } else {
            drawLists.list16 = null;
        }
        // Kind 1 feeds list17 and is ordered by filterKeyG with flagY.
        if (params.includeW) {
            drawLists.rowCount = 12;
            if (lists.rowsQ == null) {
                String string15 = builder.byDigitPosition(1, null, params.filterKeyG, params.flagY, null);
                Cursor cursor = database.rawQuery(string15, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsQ = rows;
                drawLists.list17 = rows;
            } else {
                lists.rowsQ = sortStats(lists.rowsQ, params.filterKeyG, params.flagY);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list17 = lists.rowsQ;
            }
        } else {
            drawLists.list17 = null;
        }
        // Kind 2 feeds list18 and is ordered by labelA with flagB0.
        if (params.includeZ) {
            drawLists.rowCount = 13;
            if (lists.rowsR == null) {
                String string16 = builder.byDigitPosition(2, null, params.labelA, params.flagB0, null);
                Cursor cursor = database.rawQuery(string16, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsR = rows;
                drawLists.list18 = rows;
            } else {
                lists.rowsR = sortStats(lists.rowsR, params.labelA, params.flagB0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list18 = lists.rowsR;
            }
        } else {
            drawLists.list18 = null;
        }
        // Kind 3 feeds list19 and is ordered by labelD0 with flagE0, all four kinds being read
        // with false.
        if (params.includeC0) {
            drawLists.rowCount = 14;
            if (lists.rowsS == null) {
                String string17 = builder.byDigitPosition(3, null, params.labelD0, params.flagE0, null);
                Cursor cursor = database.rawQuery(string17, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsS = rows;
                drawLists.list19 = rows;
            } else {
                lists.rowsS = sortStats(lists.rowsS, params.labelD0, params.flagE0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list19 = lists.rowsS;
            }
        } else {
            drawLists.list19 = null;
        }
        // Statistic 16 fills list12. Its last builder argument is a step count that NumberUtils
        // derives from config.maxRepeats.
        if (params.includeH) {
            drawLists.rowCount = 16;
            if (lists.rowsL == null) {
                lists.rowsL = new ArrayList<>();
                String string18 = builder.byGroupedDigits(null, params.filterKeyB, params.flagJ, PagingUtils.ratingStepCount(appDatabaseHelper.config.maxRepeats));
                Cursor cursor = database.rawQuery(string18, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsL = rows;
                drawLists.list12 = rows;
            } else {
                lists.rowsL = sortStats(lists.rowsL, params.filterKeyB, params.flagJ);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list12 = lists.rowsL;
            }
        } else {
            drawLists.list12 = null;
        }
        // Statistics 17, 18, 25 and 26 share buildGroupQuery and differ in the int[][] grouping
        // they pass. This one passes config.rawRows and fills list13.
        if (params.includeK) {
            drawLists.rowCount = 17;
            if (lists.rowsM == null) {
                lists.rowsM = new ArrayList<>();
                String string19 = builder.buildGroupQuery(appDatabaseHelper.config.rawRows, null, params.filterKeyC, params.flagM);
                Cursor cursor = database.rawQuery(string19, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsM = rows;
                drawLists.list13 = rows;
            } else {
                lists.rowsM = sortStats(lists.rowsM, params.filterKeyC, params.flagM);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list13 = lists.rowsM;
            }
        } else {
            drawLists.list13 = null;
        }
        // Statistic 18 groups by config.rawColumns and fills list14.
        if (params.includeN) {
            drawLists.rowCount = 18;
            if (lists.rowsN == null) {
                lists.rowsN = new ArrayList<>();
                String string20 = builder.buildGroupQuery(appDatabaseHelper.config.rawColumns, null, params.filterKeyD, params.flagP);
                Cursor cursor = database.rawQuery(string20, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsN = rows;
                drawLists.list14 = rows;
            } else {
                lists.rowsN = sortStats(lists.rowsN, params.filterKeyD, params.flagP);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list14 = lists.rowsN;
            }
        } else {
            drawLists.list14 = null;
        }
        // Statistics 19 and 20 share buildCombinationQuery with config.maxRepeats, and differ only
        // in the third argument, 2 here and 3 below. Both are read with true.
        if (params.includeF0) {
            drawLists.rowCount = 19;
            if (lists.rowsT == null) {
                lists.rowsT = new ArrayList<>();
                String string21 = builder.buildCombinationQuery(appDatabaseHelper.config.maxRepeats, null, 2, true, params.labelG0, params.flagH0);
                Cursor cursor = database.rawQuery(string21, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsT = rows;
                drawLists.list20 = rows;
            } else {
                // The order string is compared exactly. "order by statSum" sends the cached list
                // to groupByKey with the descending flag, while any other text, even with
                // different case or spacing, goes to sortStats. Either result replaces the cache.
                lists.rowsT = params.labelG0.equals("order by statSum") ? groupByKey(lists.rowsT, params.flagH0) : sortStats(lists.rowsT, params.labelG0, params.flagH0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list20 = lists.rowsT;
            }
        } else {
            drawLists.list20 = null;
        }
        // Statistic 20 fills list21 and applies the same statSum test to labelJ0 on the cached
        // path.
        if (params.includeI0) {
            drawLists.rowCount = 20;
            if (lists.rowsU == null) {
                lists.rowsU = new ArrayList<>();
                String string22 = builder.buildCombinationQuery(appDatabaseHelper.config.maxRepeats, null, 3, true, params.labelJ0, params.flagK0);
                Cursor cursor = database.rawQuery(string22, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsU = rows;
                drawLists.list21 = rows;
            } else {
                // groupByKey takes only the list and the descending flag, so for a statSum order
                // the order string itself is not passed on.
                lists.rowsU = params.labelJ0.equals("order by statSum") ? groupByKey(lists.rowsU, params.flagK0) : sortStats(lists.rowsU, params.labelJ0, params.flagK0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list21 = lists.rowsU;
            }
        } else {
            drawLists.list21 = null;
        }
        // Statistics 21, 22 and 24 each have their own builder method, take the empty string first
        // and are read with false.
        if (params.includeL0) {
            drawLists.rowCount = 21;
            if (lists.rowsV == null) {
                lists.rowsV = new ArrayList<>();
                String string23 = builder.byDoubleTally("", params.labelM0, params.flagN0);
                Cursor cursor = database.rawQuery(string23, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsV = rows;
                drawLists.list22 = rows;
            } else {
                lists.rowsV = sortStats(lists.rowsV, params.labelM0, params.flagN0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list22 = lists.rowsV;
            }
        } else {
            drawLists.list22 = null;
        }
        if (params.includeO0) {
            drawLists.rowCount = 22;
            if (lists.rowsW == null) {
                lists.rowsW = new ArrayList<>();
                String string24 = builder.byTripleTally("", params.labelP0, params.flagQ0);
                Cursor cursor = database.rawQuery(string24, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsW = rows;
                drawLists.list23 = rows;
            } else {
                lists.rowsW = sortStats(lists.rowsW, params.labelP0, params.flagQ0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list23 = lists.rowsW;
            }
        } else {
            drawLists.list23 = null;
        }
        // The blocks jump from 22 to 24, so no statistic 23 is loaded, and rowCount can never end
        // at 23.
        if (params.includeR0) {
            drawLists.rowCount = 24;
            if (lists.rowsX == null) {
                lists.rowsX = new ArrayList<>();
                String string25 = builder.byQuadTally("", params.labelS0, params.flagT0);
                Cursor cursor = database.rawQuery(string25, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsX = rows;
                drawLists.list24 = rows;
            } else {
                lists.rowsX = sortStats(lists.rowsX, params.labelS0, params.flagT0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list24 = lists.rowsX;
            }
        } else {
            drawLists.list24 = null;
        }
        // Statistic 26 is handled before 25. With both enabled, rowCount therefore ends at 25, not
        // 26.
        if (params.includeU0) {
            drawLists.rowCount = 26;
            if (lists.rowsY == null) {
                lists.rowsY = new ArrayList<>();
                // The grouping here is a single row, GameConfig.primes, wrapped so that it fits
                // the int[][] parameter of buildGroupQuery.
                int[][] collation = new int[][]{AppSettings.GameConfig.primes};
                String string26 = builder.buildGroupQuery(collation, null, params.labelV0, params.flagW0);
                Cursor cursor = database.rawQuery(string26, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsY = rows;
                drawLists.list25 = rows;
            } else {
                lists.rowsY = sortStats(lists.rowsY, params.labelV0, params.flagW0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.list25 = lists.rowsY;
            }
        } else {
            drawLists.list25 = null;
        }
        // Statistic 25 groups by config.rawBlocks and is the only block whose rows go into
        // rowsExtra rather than a numbered list slot.
        if (params.includeX0) {
            drawLists.rowCount = 25;
            if (lists.rowsZ == null) {
                lists.rowsZ = new ArrayList<>();
                String string27 = builder.buildGroupQuery(appDatabaseHelper.config.rawBlocks, null, params.labelY0, params.flagZ0);
                Cursor cursor = database.rawQuery(string27, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                cursor.close();
                lists.rowsZ = rows;
                drawLists.rowsExtra = rows;
            } else {
                lists.rowsZ = sortStats(lists.rowsZ, params.labelY0, params.flagZ0);
                drawLists.columnCount = appDatabaseHelper.config.levelCount;
                drawLists.rowsExtra = lists.rowsZ;
            }
        } else {
            drawLists.rowsExtra = null;
        }
        // The single database handle is closed once, after every enabled statistic has been read
        // or re-sorted.
        database.close();
        // Returning the mutated ColumnLists in the result lets a caller that did not keep its own
        // reference still pass the cache back next time.
        drawLists.columnLists = lists;
        return drawLists;
    }

    // View ids of the first group of columns for a statistic, by its index.
    static int[] getPrimaryColumns(int n) {
        // Cases appear in no numeric order; each covers one statistic number and returns its three
        // column view ids in first, second, third order.
        switch (n) {
            case 0: {
                return new int[]{ViewIds.stat0PrimaryFirst, ViewIds.stat0PrimarySecond, ViewIds.stat0PrimaryThird};
            }
            case 6: {
                return new int[]{ViewIds.stat6PrimaryFirst, ViewIds.stat6PrimarySecond, ViewIds.stat6PrimaryThird};
            }
            case 9: {
                return new int[]{ViewIds.stat9PrimaryFirst, ViewIds.stat9PrimarySecond, ViewIds.stat9PrimaryThird};
            }
            case 16: {
                return new int[]{ViewIds.stat16PrimaryFirst, ViewIds.stat16PrimarySecond, ViewIds.stat16PrimaryThird};
            }
            case 10: {
                return new int[]{ViewIds.stat10PrimaryFirst, ViewIds.stat10PrimarySecond, ViewIds.stat10PrimaryThird};
            }
            case 11: {
                return new int[]{ViewIds.stat11PrimaryFirst, ViewIds.stat11PrimarySecond, ViewIds.stat11PrimaryThird};
            }
            case 3: {
                return new int[]{ViewIds.stat3PrimaryFirst, ViewIds.stat3PrimarySecond, ViewIds.stat3PrimaryThird};
            }
            case 14: {
                return new int[]{ViewIds.stat14PrimaryFirst, ViewIds.stat14PrimarySecond, ViewIds.stat14PrimaryThird};
            }
            case 4: {
                return new int[]{ViewIds.stat4PrimaryFirst, ViewIds.stat4PrimarySecond, ViewIds.stat4PrimaryThird};
            }
            case 1: {
                return new int[]{ViewIds.stat1PrimaryFirst, ViewIds.stat1PrimarySecond, ViewIds.stat1PrimaryThird};
            }
            case 7: {
                return new int[]{ViewIds.stat7PrimaryFirst, ViewIds.stat7PrimarySecond, ViewIds.stat7PrimaryThird};
            }
            case 15: {
                return new int[]{ViewIds.stat15PrimaryFirst, ViewIds.stat15PrimarySecond, ViewIds.stat15PrimaryThird};
            }
            case 5: {
                return new int[]{ViewIds.stat5PrimaryFirst, ViewIds.stat5PrimarySecond, ViewIds.stat5PrimaryThird};
            }
            case 12: {
                return new int[]{ViewIds.stat12PrimaryFirst, ViewIds.stat12PrimarySecond, ViewIds.stat12PrimaryThird};
            }
            case 8: {
                return new int[]{ViewIds.stat8PrimaryFirst, ViewIds.stat8PrimarySecond, ViewIds.stat8PrimaryThird};
            }
            case 19: {
                return new int[]{ViewIds.stat19PrimaryFirst, ViewIds.stat19PrimarySecond, ViewIds.stat19PrimaryThird};
            }
            case 21: {
                return new int[]{ViewIds.stat21PrimaryFirst, ViewIds.stat21PrimarySecond, ViewIds.stat21PrimaryThird};
            }
            case 20: {
                return new int[]{ViewIds.stat20PrimaryFirst, ViewIds.stat20PrimarySecond, ViewIds.stat20PrimaryThird};
            }
            case 25: {
                return new int[]{ViewIds.stat25PrimaryFirst, ViewIds.stat25PrimarySecond, ViewIds.stat25PrimaryThird};
            }
            case 13: {
                return new int[]{ViewIds.stat13PrimaryFirst, ViewIds.stat13PrimarySecond, ViewIds.stat13PrimaryThird};
            }
            case 17: {
                return new int[]{ViewIds.stat17PrimaryFirst, ViewIds.stat17PrimarySecond, ViewIds.stat17PrimaryThird};
            }
            case 22: {
                return new int[]{ViewIds.stat22PrimaryFirst, ViewIds.stat22PrimarySecond, ViewIds.stat22PrimaryThird};
            }
            case 18: {
                return new int[]{ViewIds.stat18PrimaryFirst, ViewIds.stat18PrimarySecond, ViewIds.stat18PrimaryThird};
            }
            case 26: {
                return new int[]{ViewIds.stat26PrimaryFirst, ViewIds.stat26PrimarySecond, ViewIds.stat26PrimaryThird};
            }
            case 24: {
                return new int[]{ViewIds.stat24PrimaryFirst, ViewIds.stat24PrimarySecond, ViewIds.stat24PrimaryThird};
            }
        }
        // Indexes with no case, such as 2 and 23, get a new zero-length array rather than null, so
        // a caller looping over the result just does nothing.
        return new int[0];
    }

    // View ids of the second group of columns for a statistic, by its index.
    private static int[] getSecondaryColumns(int n) {
        // The case set matches getPrimaryColumns, so any index that has primary columns also has
        // three secondary ids.
        switch (n) {
            case 0: {
                return new int[]{ViewIds.stat0SecondaryFirst, ViewIds.stat0SecondarySecond, ViewIds.stat0SecondaryThird};
            }
            case 6: {
                return new int[]{ViewIds.stat6SecondaryFirst, ViewIds.stat6SecondarySecond, ViewIds.stat6SecondaryThird};
            }
            case 9: {
                return new int[]{ViewIds.stat9SecondaryFirst, ViewIds.stat9SecondarySecond, ViewIds.stat9SecondaryThird};
            }
            case 16: {
                return new int[]{ViewIds.stat16SecondaryFirst, ViewIds.stat16SecondarySecond, ViewIds.stat16SecondaryThird};
            }
            case 10: {
                return new int[]{ViewIds.stat10SecondaryFirst, ViewIds.stat10SecondarySecond, ViewIds.stat10SecondaryThird};
            }
            case 11: {
                return new int[]{ViewIds.stat11SecondaryFirst, ViewIds.stat11SecondarySecond, ViewIds.stat11SecondaryThird};
            }
            case 3: {
                return new int[]{ViewIds.stat3SecondaryFirst, ViewIds.stat3SecondarySecond, ViewIds.stat3SecondaryThird};
            }
            case 14: {
                return new int[]{ViewIds.stat14SecondaryFirst, ViewIds.stat14SecondarySecond, ViewIds.stat14SecondaryThird};
            }
            case 4: {
                return new int[]{ViewIds.stat4SecondaryFirst, ViewIds.stat4SecondarySecond, ViewIds.stat4SecondaryThird};
            }
            case 1: {
                return new int[]{ViewIds.stat1SecondaryFirst, ViewIds.stat1SecondarySecond, ViewIds.stat1SecondaryThird};
            }
            case 7: {
                return new int[]{ViewIds.stat7SecondaryFirst, ViewIds.stat7SecondarySecond, ViewIds.stat7SecondaryThird};
            }
            case 15: {
                return new int[]{ViewIds.stat15SecondaryFirst, ViewIds.stat15SecondarySecond, ViewIds.stat15SecondaryThird};
            }
            case 5: {
                return new int[]{ViewIds.stat5SecondaryFirst, ViewIds.stat5SecondarySecond, ViewIds.stat5SecondaryThird};
            }
            case 12: {
                return new int[]{ViewIds.stat12SecondaryFirst, ViewIds.stat12SecondarySecond, ViewIds.stat12SecondaryThird};
            }
            case 8: {
                return new int[]{ViewIds.stat8SecondaryFirst, ViewIds.stat8SecondarySecond, ViewIds.stat8SecondaryThird};
            }
            case 19: {
                return new int[]{ViewIds.stat19SecondaryFirst, ViewIds.stat19SecondarySecond, ViewIds.stat19SecondaryThird};
            }
            case 21: {
                return new int[]{ViewIds.stat21SecondaryFirst, ViewIds.stat21SecondarySecond, ViewIds.stat21SecondaryThird};
            }
            case 20: {
                return new int[]{ViewIds.stat20SecondaryFirst, ViewIds.stat20SecondarySecond, ViewIds.stat20SecondaryThird};
            }
            case 25: {
                return new int[]{ViewIds.stat25SecondaryFirst, ViewIds.stat25SecondarySecond, ViewIds.stat25SecondaryThird};
            }
            case 13: {
                return new int[]{ViewIds.stat13SecondaryFirst, ViewIds.stat13SecondarySecond, ViewIds.stat13SecondaryThird};
            }
            case 17: {
                return new int[]{ViewIds.stat17SecondaryFirst, ViewIds.stat17SecondarySecond, ViewIds.stat17SecondaryThird};
            }
            case 22: {
                return new int[]{ViewIds.stat22SecondaryFirst, ViewIds.stat22SecondarySecond, ViewIds.stat22SecondaryThird};
            }
            case 18: {
                return new int[]{ViewIds.stat18SecondaryFirst, ViewIds.stat18SecondarySecond, ViewIds.stat18SecondaryThird};
            }
            case 26: {
                // The first id is used twice here.
                return new int[]{ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryThird};
            }
            case 24: {
                return new int[]{ViewIds.stat24SecondaryFirst, ViewIds.stat24SecondarySecond, ViewIds.stat24SecondaryThird};
            }
        }
        // As in the primary lookup, an unknown index yields an empty array, never null.
        return new int[0];
    }

    /**
     * Maps a column index to the id of column_<index>. For example, indexToResId(5) returns
     * R.id.column_5. Any index without a case, including negatives, values above 26, and 23, gets
     * 0. Android never assigns 0 to a generated id, so callers can treat 0 as "no column".
     */
    static int indexToResId(int index){
        // A plain switch on the int. Each case returns at once, so no break is needed and no case
        // falls into the next.
        switch (index){
            case 0:
                return R.id.column_0;
            case 1:
                return R.id.column_1;
            case 2:
                return R.id.column_2;
            case 3:
                return R.id.column_3;
            case 4:
                return R.id.column_4;
            case 5:
                return R.id.column_5;
            case 6:
                return R.id.column_6;
            case 7:
                return R.id.column_7;
            case 8:
                return R.id.column_8;
            case 9:
                return R.id.column_9;
            case 10:
                return R.id.column_10;
            case 11:
                return R.id.column_11;
            case 12:
                return R.id.column_12;
            case 13:
                return R.id.column_13;
            case 14:
                return R.id.column_14;
            case 15:
                return R.id.column_15;
            case 16:
                return R.id.column_16;
            case 17:
                return R.id.column_17;
            case 18:
                return R.id.column_18;
            case 19:
                return R.id.column_19;
            case 20:
                return R.id.column_20;
            case 21:
                return R.id.column_21;
            case 22:
                return R.id.column_22;
            // Jumps from 22 to 24: there is no case 23, so indexToResId(23) reaches the fallback
            // below. bindViewHolder skips 23 the same way, which keeps the two methods consistent.
            case 24:
                return R.id.column_24;
            case 25:
                return R.id.column_25;
            case 26:
                return R.id.column_26;
        }
        // Fallback for every unmatched index. It is a valid int but not a real view id, so passing
        // it to findViewById finds nothing.
        return 0;
    }

    /**
     * Returns the position of the first StatItem matching itemString, searched from index 0
     * upward. A string containing "-" is matched against each item's subtitle. Any other string is
     * parsed as an integer and matched against getId. When nothing matches, it returns 0, the same
     * value as a hit on the first element, so a caller cannot tell the two apart from the result
     * alone.
     */
    private static int indexOfItem(ArrayList<StatItem> list, String itemString){
        // The dash test decides the mode before any parsing. A negative number such as "-3"
        // contains "-", so it is compared as subtitle text and never parsed as an id.
        if(itemString.contains("-")){
            // A linear scan that stops at the first equal subtitle. With duplicate subtitles, the
            // earliest position wins. An empty list skips the loop and returns 0.
            for (int i = 0; i < list.size(); i++) {
                // equals is called on the subtitle, so an item whose getSubtitle returns null
                // throws NullPointerException if the scan reaches it before a match.
                if(list.get(i).getSubtitle().equals(itemString))
                    return i;
            }
        }else{
            // Integer.valueOf throws NumberFormatException for text that is not a whole decimal
            // number, or that is outside int range, such as "4.5" or "12a". Nothing here catches
            // it, so it reaches the caller. The result is unboxed into an int for the comparisons
            // below.
            int id = Integer.valueOf(itemString);
            // Example: for items whose ids are 4, 7 and 9 in that order, "7" returns 1 and "12"
            // finds nothing and returns 0. The string is parsed once, before the loop, not per
            // item.
            for (int i = 0; i < list.size(); i++) {
                // If ids repeat, the first position with an equal id is returned, the same rule as
                // the subtitle branch.
                if(list.get(i).getId()==id)
                    return i;
            }
        }
        // Shared no-match result for both branches, also reached when the list is empty.
        return 0;
    }

    /**
     * Sets up the options menu: inflates custom_menu into the given menu, hides two entries and
     * pins a third to the action bar. It is static, so a menu callback can call it without a
     * ColumnMap instance.
     */
    public static void inflateMenu(Menu menu, MenuInflater inflater){
        // Inflation must come first, because each findItem below searches only the items already
        // added to menu. Called on a menu before inflation, those lookups would return null.
        inflater.inflate(R.menu.custom_menu, menu);
        // findItem returns null for an id not in the menu, so custom_menu must contain item_new,
        // item_statstack and item_got, or the chained calls here throw NullPointerException.
        menu.findItem(R.id.item_new).setVisible(false);
        menu.findItem(R.id.item_statstack).setVisible(false);
        // item_got is made visible explicitly, so it shows whatever its default visibility is in
        // custom_menu.
        menu.findItem(R.id.item_got).setVisible(true);
        // SHOW_AS_ACTION_ALWAYS keeps item_got in the app bar rather than in the overflow menu,
        // even when space is short.
        menu.findItem(R.id.item_got).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Plays the view_animation resource on textView and sets two visibilities in the same call. i
     * goes to subtitleView and i2 to countButton, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE for each. The animation starts first, but the visibility changes happen at once;
     * they do not wait for it to finish.
     */
    public void animateViews(TextView textView, TextView subtitleView, int i, TextView countButton, int i2){
        // The animation is loaded anew from context on every call, so context must be set. A new
        // Animation object is created per call rather than shared between views.
        textView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_animation));
        // The visibility is applied directly with no animation of its own, so a subtitle switched
        // to GONE disappears immediately while textView is still animating.
        subtitleView.setVisibility(i);
        // An int outside the three View visibility constants is not checked here, and it is handed
        // straight to setVisibility.
        countButton.setVisibility(i2);
    }

    // Looks up the views of the column layout that belongs to the given index.
    ResultViews bindViewHolder(View rootView, int n){
        // A new holder is built per call, so two calls with the same n return separate objects
        // that refer to the same views.
        final ResultViews viewers = new ResultViews();
        // Loaded before the switch, so even an unhandled n gets the icon. A missing result_icon
        // resource would throw here, before any view lookup.
        viewers.iconDrawable = context.getResources().getDrawable(R.drawable.result_icon);
        // n selects which numbered set of ids to read. The handled values are 0 to 22 and 24 to
        // 26. Any other value leaves every view field null, and the method then fails when it
        // touches recyclerView below.
        switch (n){
            // Every case reads the same thirteen ids, with the case number as suffix. The lookups
            // search the hierarchy under rootView, so rootView must contain the views of column n.
            // A view missing there leaves its field null without raising an error.
            case 0:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_0);
                // This field must resolve to a real view: after the switch, listView is
                // dereferenced to remove its dividers.
                viewers.listView = rootView.findViewById(R.id.list_0);
                // Also required, because the layout manager is set on this field right after the
                // switch.
                viewers.recyclerView = rootView.findViewById(R.id.recycler_0);
                viewers.titleView = rootView.findViewById(R.id.title_0);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_0);
                viewers.countText = rootView.findViewById(R.id.count_text_0);
                viewers.countView = rootView.findViewById(R.id.count_view_0);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_0);
                viewers.secondListView = rootView.findViewById(R.id.second_list_0);
                viewers.countLabel = rootView.findViewById(R.id.count_label_0);
                viewers.actionView = rootView.findViewById(R.id.action_0);
                viewers.answerView = rootView.findViewById(R.id.answer_0);
                viewers.backView = rootView.findViewById(R.id.back_0);
                // The break stops case 0 from falling into case 1, which would overwrite every
                // field with the _1 views and return the wrong column.
                break;
            }
            // Same pattern as case 0, with ids ending in _1. The cases differ only in this suffix,
            // so a new field must be added to every case or it will be filled for some columns
            // only.
            case 1:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_1);
                viewers.listView = rootView.findViewById(R.id.list_1);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_1);
                viewers.titleView = rootView.findViewById(R.id.title_1);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_1);
                viewers.countText = rootView.findViewById(R.id.count_text_1);
                viewers.countView = rootView.findViewById(R.id.count_view_1);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_1);
                viewers.secondListView = rootView.findViewById(R.id.second_list_1);
                viewers.countLabel = rootView.findViewById(R.id.count_label_1);
                viewers.actionView = rootView.findViewById(R.id.action_1);
                viewers.answerView = rootView.findViewById(R.id.answer_1);
                viewers.backView = rootView.findViewById(R.id.back_1);
                break;
            }
            case 2:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_2);
                viewers.listView = rootView.findViewById(R.id.list_2);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_2);
                viewers.titleView = rootView.findViewById(R.id.title_2);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_2);
                viewers.countText = rootView.findViewById(R.id.count_text_2);
                viewers.countView = rootView.findViewById(R.id.count_view_2);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_2);
                viewers.secondListView = rootView.findViewById(R.id.second_list_2);
                viewers.countLabel = rootView.findViewById(R.id.count_label_2);
                viewers.actionView = rootView.findViewById(R.id.action_2);
                viewers.answerView = rootView.findViewById(R.id.answer_2);
                viewers.backView = rootView.findViewById(R.id.back_2);
                break;
            }
            case 3:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_3);
                viewers.listView = rootView.findViewById(R.id.list_3);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_3);
                viewers.titleView = rootView.findViewById(R.id.title_3);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_3);
                viewers.countText = rootView.findViewById(R.id.count_text_3);
                viewers.countView = rootView.findViewById(R.id.count_view_3);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_3);
                viewers.secondListView = rootView.findViewById(R.id.second_list_3);
                viewers.countLabel = rootView.findViewById(R.id.count_label_3);
                viewers.actionView = rootView.findViewById(R.id.action_3);
                viewers.answerView = rootView.findViewById(R.id.answer_3);
                viewers.backView = rootView.findViewById(R.id.back_3);
                break;
            }
            case 4:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_4);
                viewers.listView = rootView.findViewById(R.id.list_4);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_4);
                viewers.titleView = rootView.findViewById(R.id.title_4);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_4);
                viewers.countText = rootView.findViewById(R.id.count_text_4);
                viewers.countView = rootView.findViewById(R.id.count_view_4);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_4);
                viewers.secondListView = rootView.findViewById(R.id.second_list_4);
                viewers.countLabel = rootView.findViewById(R.id.count_label_4);
                viewers.actionView = rootView.findViewById(R.id.action_4);
                viewers.answerView = rootView.findViewById(R.id.answer_4);
                viewers.backView = rootView.findViewById(R.id.back_4);
                break;
            }
            case 5:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_5);
                viewers.listView = rootView.findViewById(R.id.list_5);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_5);
                viewers.titleView = rootView.findViewById(R.id.title_5);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_5);
                viewers.countText = rootView.findViewById(R.id.count_text_5);
                viewers.countView = rootView.findViewById(R.id.count_view_5);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_5);
                viewers.secondListView = rootView.findViewById(R.id.second_list_5);
                viewers.countLabel = rootView.findViewById(R.id.count_label_5);
                viewers.actionView = rootView.findViewById(R.id.action_5);
                viewers.answerView = rootView.findViewById(R.id.answer_5);
                viewers.backView = rootView.findViewById(R.id.back_5);
                break;
            }
            case 6:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_6);
                viewers.listView = rootView.findViewById(R.id.list_6);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_6);
                viewers.titleView = rootView.findViewById(R.id.title_6);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_6);
                viewers.countText = rootView.findViewById(R.id.count_text_6);
                viewers.countView = rootView.findViewById(R.id.count_view_6);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_6);
                viewers.secondListView = rootView.findViewById(R.id.second_list_6);
                viewers.countLabel = rootView.findViewById(R.id.count_label_6);
                viewers.actionView = rootView.findViewById(R.id.action_6);
                viewers.answerView = rootView.findViewById(R.id.answer_6);
                viewers.backView = rootView.findViewById(R.id.back_6);
                break;
            }
            case 7:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_7);
                viewers.listView = rootView.findViewById(R.id.list_7);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_7);
                viewers.titleView = rootView.findViewById(R.id.title_7);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_7);
                viewers.countText = rootView.findViewById(R.id.count_text_7);
                viewers.countView = rootView.findViewById(R.id.count_view_7);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_7);
                viewers.secondListView = rootView.findViewById(R.id.second_list_7);
                viewers.countLabel = rootView.findViewById(R.id.count_label_7);
                viewers.actionView = rootView.findViewById(R.id.action_7);
                viewers.answerView = rootView.findViewById(R.id.answer_7);
                viewers.backView = rootView.findViewById(R.id.back_7);
                break;
            }
            case 8:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_8);
                viewers.listView = rootView.findViewById(R.id.list_8);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_8);
                viewers.titleView = rootView.findViewById(R.id.title_8);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_8);
                viewers.countText = rootView.findViewById(R.id.count_text_8);
                viewers.countView = rootView.findViewById(R.id.count_view_8);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_8);
                viewers.secondListView = rootView.findViewById(R.id.second_list_8);
                viewers.countLabel = rootView.findViewById(R.id.count_label_8);
                viewers.actionView = rootView.findViewById(R.id.action_8);
                viewers.answerView = rootView.findViewById(R.id.answer_8);
                viewers.backView = rootView.findViewById(R.id.back_8);
                break;
            }
            case 9:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_9);
                viewers.listView = rootView.findViewById(R.id.list_9);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_9);
                viewers.titleView = rootView.findViewById(R.id.title_9);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_9);
                viewers.countText = rootView.findViewById(R.id.count_text_9);
                viewers.countView = rootView.findViewById(R.id.count_view_9);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_9);
                viewers.secondListView = rootView.findViewById(R.id.second_list_9);
                viewers.countLabel = rootView.findViewById(R.id.count_label_9);
                viewers.actionView = rootView.findViewById(R.id.action_9);
                viewers.answerView = rootView.findViewById(R.id.answer_9);
                viewers.backView = rootView.findViewById(R.id.back_9);
                break;
            }
            case 10:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_10);
                viewers.listView = rootView.findViewById(R.id.list_10);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_10);
                viewers.titleView = rootView.findViewById(R.id.title_10);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_10);
                viewers.countText = rootView.findViewById(R.id.count_text_10);
                viewers.countView = rootView.findViewById(R.id.count_view_10);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_10);
                viewers.secondListView = rootView.findViewById(R.id.second_list_10);
                viewers.countLabel = rootView.findViewById(R.id.count_label_10);
                viewers.actionView = rootView.findViewById(R.id.action_10);
                viewers.answerView = rootView.findViewById(R.id.answer_10);
                viewers.backView = rootView.findViewById(R.id.back_10);
                break;
            }
            case 11:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_11);
                viewers.listView = rootView.findViewById(R.id.list_11);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_11);
                viewers.titleView = rootView.findViewById(R.id.title_11);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_11);
                viewers.countText = rootView.findViewById(R.id.count_text_11);
                viewers.countView = rootView.findViewById(R.id.count_view_11);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_11);
                viewers.secondListView = rootView.findViewById(R.id.second_list_11);
                viewers.countLabel = rootView.findViewById(R.id.count_label_11);
                viewers.actionView = rootView.findViewById(R.id.action_11);
                viewers.answerView = rootView.findViewById(R.id.answer_11);
                viewers.backView = rootView.findViewById(R.id.back_11);
                break;
            }
            case 12:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_12);
                viewers.listView = rootView.findViewById(R.id.list_12);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_12);
                viewers.titleView = rootView.findViewById(R.id.title_12);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_12);
                viewers.countText = rootView.findViewById(R.id.count_text_12);
                viewers.countView = rootView.findViewById(R.id.count_view_12);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_12);
                viewers.secondListView = rootView.findViewById(R.id.second_list_12);
                viewers.countLabel = rootView.findViewById(R.id.count_label_12);
                viewers.actionView = rootView.findViewById(R.id.action_12);
                viewers.answerView = rootView.findViewById(R.id.answer_12);
                viewers.backView = rootView.findViewById(R.id.back_12);
                break;
            }
            case 13:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_13);
                viewers.listView = rootView.findViewById(R.id.list_13);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_13);
                viewers.titleView = rootView.findViewById(R.id.title_13);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_13);
                viewers.countText = rootView.findViewById(R.id.count_text_13);
                viewers.countView = rootView.findViewById(R.id.count_view_13);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_13);
                viewers.secondListView = rootView.findViewById(R.id.second_list_13);
                viewers.countLabel = rootView.findViewById(R.id.count_label_13);
                viewers.actionView = rootView.findViewById(R.id.action_13);
                viewers.answerView = rootView.findViewById(R.id.answer_13);
                viewers.backView = rootView.findViewById(R.id.back_13);
                break;
            }
            case 14:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_14);
                viewers.listView = rootView.findViewById(R.id.list_14);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_14);
                viewers.titleView = rootView.findViewById(R.id.title_14);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_14);
                viewers.countText = rootView.findViewById(R.id.count_text_14);
                viewers.countView = rootView.findViewById(R.id.count_view_14);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_14);
                viewers.secondListView = rootView.findViewById(R.id.second_list_14);
                viewers.countLabel = rootView.findViewById(R.id.count_label_14);
                viewers.actionView = rootView.findViewById(R.id.action_14);
                viewers.answerView = rootView.findViewById(R.id.answer_14);
                viewers.backView = rootView.findViewById(R.id.back_14);
                break;
            }
            case 15:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_15);
                viewers.listView = rootView.findViewById(R.id.list_15);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_15);
                viewers.titleView = rootView.findViewById(R.id.title_15);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_15);
                viewers.countText = rootView.findViewById(R.id.count_text_15);
                viewers.countView = rootView.findViewById(R.id.count_view_15);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_15);
                viewers.secondListView = rootView.findViewById(R.id.second_list_15);
                viewers.countLabel = rootView.findViewById(R.id.count_label_15);
                viewers.actionView = rootView.findViewById(R.id.action_15);
                viewers.answerView = rootView.findViewById(R.id.answer_15);
                viewers.backView = rootView.findViewById(R.id.back_15);
                break;
            }
            case 16:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_16);
                viewers.listView = rootView.findViewById(R.id.list_16);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_16);
                viewers.titleView = rootView.findViewById(R.id.title_16);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_16);
                viewers.countText = rootView.findViewById(R.id.count_text_16);
                viewers.countView = rootView.findViewById(R.id.count_view_16);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_16);
                viewers.secondListView = rootView.findViewById(R.id.second_list_16);
                viewers.countLabel = rootView.findViewById(R.id.count_label_16);
                viewers.actionView = rootView.findViewById(R.id.action_16);
                viewers.answerView = rootView.findViewById(R.id.answer_16);
                viewers.backView = rootView.findViewById(R.id.back_16);
                break;
            }
            case 17:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_17);
                viewers.listView = rootView.findViewById(R.id.list_17);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_17);
                viewers.titleView = rootView.findViewById(R.id.title_17);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_17);
                viewers.countText = rootView.findViewById(R.id.count_text_17);
                viewers.countView = rootView.findViewById(R.id.count_view_17);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_17);
                viewers.secondListView = rootView.findViewById(R.id.second_list_17);
                viewers.countLabel = rootView.findViewById(R.id.count_label_17);
                viewers.actionView = rootView.findViewById(R.id.action_17);
                viewers.answerView = rootView.findViewById(R.id.answer_17);
                viewers.backView = rootView.findViewById(R.id.back_17);
                break;
            }
            case 18:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_18);
                viewers.listView = rootView.findViewById(R.id.list_18);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_18);
                viewers.titleView = rootView.findViewById(R.id.title_18);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_18);
                viewers.countText = rootView.findViewById(R.id.count_text_18);
                viewers.countView = rootView.findViewById(R.id.count_view_18);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_18);
                viewers.secondListView = rootView.findViewById(R.id.second_list_18);
                viewers.countLabel = rootView.findViewById(R.id.count_label_18);
                viewers.actionView = rootView.findViewById(R.id.action_18);
                viewers.answerView = rootView.findViewById(R.id.answer_18);
                viewers.backView = rootView.findViewById(R.id.back_18);
                break;
            }
            case 19:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_19);
                viewers.listView = rootView.findViewById(R.id.list_19);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_19);
                viewers.titleView = rootView.findViewById(R.id.title_19);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_19);
                viewers.countText = rootView.findViewById(R.id.count_text_19);
                viewers.countView = rootView.findViewById(R.id.count_view_19);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_19);
                viewers.secondListView = rootView.findViewById(R.id.second_list_19);
                viewers.countLabel = rootView.findViewById(R.id.count_label_19);
                viewers.actionView = rootView.findViewById(R.id.action_19);
                viewers.answerView = rootView.findViewById(R.id.answer_19);
                viewers.backView = rootView.findViewById(R.id.back_19);
                break;
            }
            case 20:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_20);
                viewers.listView = rootView.findViewById(R.id.list_20);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_20);
                viewers.titleView = rootView.findViewById(R.id.title_20);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_20);
                viewers.countText = rootView.findViewById(R.id.count_text_20);
                viewers.countView = rootView.findViewById(R.id.count_view_20);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_20);
                viewers.secondListView = rootView.findViewById(R.id.second_list_20);
                viewers.countLabel = rootView.findViewById(R.id.count_label_20);
                viewers.actionView = rootView.findViewById(R.id.action_20);
                viewers.answerView = rootView.findViewById(R.id.answer_20);
                viewers.backView = rootView.findViewById(R.id.back_20);
                break;
            }
            case 21:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_21);
                viewers.listView = rootView.findViewById(R.id.list_21);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_21);
                viewers.titleView = rootView.findViewById(R.id.title_21);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_21);
                viewers.countText = rootView.findViewById(R.id.count_text_21);
                viewers.countView = rootView.findViewById(R.id.count_view_21);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_21);
                viewers.secondListView = rootView.findViewById(R.id.second_list_21);
                viewers.countLabel = rootView.findViewById(R.id.count_label_21);
                viewers.actionView = rootView.findViewById(R.id.action_21);
                viewers.answerView = rootView.findViewById(R.id.answer_21);
                viewers.backView = rootView.findViewById(R.id.back_21);
                break;
            }
            case 22:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_22);
                viewers.listView = rootView.findViewById(R.id.list_22);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_22);
                viewers.titleView = rootView.findViewById(R.id.title_22);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_22);
                viewers.countText = rootView.findViewById(R.id.count_text_22);
                viewers.countView = rootView.findViewById(R.id.count_view_22);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_22);
                viewers.secondListView = rootView.findViewById(R.id.second_list_22);
                viewers.countLabel = rootView.findViewById(R.id.count_label_22);
                viewers.actionView = rootView.findViewById(R.id.action_22);
                viewers.answerView = rootView.findViewById(R.id.answer_22);
                viewers.backView = rootView.findViewById(R.id.back_22);
                break;
            }
            // No case 23 precedes this, so n == 23 matches nothing. Its holder gets only
            // iconDrawable, and the recycler call below throws.
            case 24:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_24);
                viewers.listView = rootView.findViewById(R.id.list_24);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_24);
                viewers.titleView = rootView.findViewById(R.id.title_24);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_24);
                viewers.countText = rootView.findViewById(R.id.count_text_24);
                viewers.countView = rootView.findViewById(R.id.count_view_24);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_24);
                viewers.secondListView = rootView.findViewById(R.id.second_list_24);
                viewers.countLabel = rootView.findViewById(R.id.count_label_24);
                viewers.actionView = rootView.findViewById(R.id.action_24);
                viewers.answerView = rootView.findViewById(R.id.answer_24);
                viewers.backView = rootView.findViewById(R.id.back_24);
                break;
            }
            case 25:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_25);
                viewers.listView = rootView.findViewById(R.id.list_25);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_25);
                viewers.titleView = rootView.findViewById(R.id.title_25);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_25);
                viewers.countText = rootView.findViewById(R.id.count_text_25);
                viewers.countView = rootView.findViewById(R.id.count_view_25);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_25);
                viewers.secondListView = rootView.findViewById(R.id.second_list_25);
                viewers.countLabel = rootView.findViewById(R.id.count_label_25);
                viewers.actionView = rootView.findViewById(R.id.action_25);
                viewers.answerView = rootView.findViewById(R.id.answer_25);
                viewers.backView = rootView.findViewById(R.id.back_25);
                break;
            }
            // 26 is the highest index handled. Any larger n falls out of the switch with the view
            // fields unset, the same as 23.
            case 26:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_26);
                viewers.listView = rootView.findViewById(R.id.list_26);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_26);
                viewers.titleView = rootView.findViewById(R.id.title_26);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_26);
                viewers.countText = rootView.findViewById(R.id.count_text_26);
                viewers.countView = rootView.findViewById(R.id.count_view_26);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_26);
                viewers.secondListView = rootView.findViewById(R.id.second_list_26);
                viewers.countLabel = rootView.findViewById(R.id.count_label_26);
                viewers.actionView = rootView.findViewById(R.id.action_26);
                viewers.answerView = rootView.findViewById(R.id.answer_26);
                viewers.backView = rootView.findViewById(R.id.back_26);
                break;
            }
        }


        // A RecyclerView lays out no children until it has a layout manager, so this step is
        // needed before any adapter content can appear. LinearLayoutManager built from a context
        // alone stacks items vertically.
        viewers.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clearing the divider drawable removes the separator line between rows.
        viewers.listView.setDivider(null);
        // The height is also set to 0, so no blank gap of the old divider height remains between
        // rows.
        viewers.listView.setDividerHeight(0);

        // The holder is returned fully set for handled n. Every view field that the layout
        // supplied is non-null, recyclerView has its layout manager, and listView shows no
        // dividers.
        return viewers;
    }

    public static final class CategoryUtils {

        /**
         * Returns indices 0 to 10, then 15 to 18, then 11 to 14, then 19 to 22, 24, 26 and 25.
         * Index 23 never appears. A new array is built on every call, so callers can change the
         * one they get without affecting later calls.
         */
        static int[] getDisplayOrder() {
            return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 16, 17, 18, 11, 12, 13, 14, 19, 20, 21, 22, 24, 26,
                    25};
        }

        /**
         * Maps a category index to one of five string resources by group. Indices 0 to 3 share one
         * label. Indices 4 to 10, 15 to 18 and 25 share a second, 11 to 14 a third, 19 and 20 a
         * fourth, and 21, 22, 24 and 26 a fifth. Any other index, including 23 and negatives, gets
         * an empty string rather than an exception.
         */
        static String getCategoryLabel(Context context, int index) {
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                    return context.getResources().getString(ResourceIds2.resIdUpperB4);
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 15:
                case 16:
                case 17:
                case 18:
                case 25:
                    return context.getResources().getString(ResourceIds2.resIdUpperD2);
                case 11:
                case 12:
                case 13:
                case 14:
                    return context.getResources().getString(ResourceIds2.resIdLowerB1);
                case 19:
                case 20:
                    return context.getResources().getString(ResourceIds2.resIdUpperV2);
                case 21:
                case 22:
                case 24:
                case 26:
                    return context.getResources().getString(ResourceIds2.resIdUpperC2);
                default:
                    return "";
            }
        }
    }

    /**
     * Result of OptionsLoadTask's background step. onPostExecute keeps its columnLists on the task
     * and hands the whole object to bindSections.
     */
    private static class DrawLists {
        private ArrayList<StatItem> list1;
        private ArrayList<StatItem> list2;
        private ArrayList<StatItem> list3;
        private ArrayList<StatItem> list4;
        private ArrayList<StatItem> list5;
        private ArrayList<StatItem> list6;
        private ArrayList<StatItem> list7;
        private ArrayList<StatItem> list8;
        private ArrayList<StatItem> list9;
        private ArrayList<StatItem> list10;
        private ArrayList<StatItem> list11;
        private ArrayList<StatItem> list12;
        private ArrayList<StatItem> list13;
        private ArrayList<StatItem> list14;
        private ArrayList<StatItem> list15;
        private ArrayList<StatItem> list16;
        private ArrayList<StatItem> list17;
        private ArrayList<StatItem> list18;
        private ArrayList<StatItem> list19;
        private ArrayList<StatItem> list20;
        private ArrayList<StatItem> list21;
        private ArrayList<StatItem> list22;
        private ArrayList<StatItem> list23;
        private ArrayList<StatItem> list24;
        private ArrayList<StatItem> list25;
        private ArrayList<StatItem> rowsExtra;

        private QueryParams params;

        public int columnCount;
        public ColumnLists columnLists;
        public int rowCount;
    }

    /*
     * Wires the screen's views to the lists held in a DrawLists. bindSections handles every
     * non-null list in a fixed order, up to 26 lists. For each one it styles buttons through the
     * ColumnMap passed as bridge, gets a ResultViews holder, installs a ResultAdapter and an
     * item-click listener, and moves the selection to the last item that has an icon. While the
     * holder's RecyclerView is still empty, it also reports an initial selection through
     * onStatItemSelected, with a fresh DrawOptions whose single mode flag names the source list.
     */
    // Contains the binding logic for all 26 lists
    private static void bindSections(
            Context context,
            AppSettings settings,
            String dbName,
            DrawLists d,
            ColumnMap bridge,
            View root,
            String scrollTarget
    ) {
        // A block runs only when its list is non-null, so a DrawLists with only some lists filled
        // binds only those. Blocks run in source order: list1 to list11, then list15 to list19,
        // then list12 to list14, then list20 to list25, and rowsExtra last. Any effect of a later
        // block on shared views lands after the earlier blocks.
        if (d.list1 != null) {
            // The anonymous listener below captures lists, context, settings, dbName and bridge,
            // so they must stay effectively final. Reassigning any of these parameters anywhere in
            // this method would stop the listeners from compiling.
            final DrawLists lists = d;
            // styleButtons gets the row count, true, the two params fields paired with this list
            // (valueB and includeC here) and two trailing booleans. The first trailing boolean is
            // false for list1 to list4 and list16 to list19 and true for every other list. The
            // last one is false in every block.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueB, lists.params.includeC, false, false);
            // The holder is looked up by lists.rowCount, and that value is the same in every block
            // of one call.
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            // A new ResultAdapter over list1 is set each time bindSections runs, and it replaces
            // whatever adapter the list view had before.
            h.listView.setAdapter(new ResultAdapter(context, lists.list1));
            // The handler builds its options when the click happens, not at bind time, so each tap
            // gets a fresh DrawOptions with only modeB set. The AdapterView p that fired the
            // event is passed on as the source, together with the tapped position.
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeB = true;
                    // columnCount is read from the shared DrawLists at click time, so a later
                    // change to that field on the same object shows up in later clicks.
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Walks the whole list and calls setSelection for every item with a non-null icon, so
            // the last such item wins: with icons on items 2 and 5, the selection ends on 5. If no
            // item has an icon the selection is left as it was, and an empty list skips the loop.
            for (int i = 0; i < lists.list1.size(); i++) {
                if (lists.list1.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // The initial selection is reported only while the holder's RecyclerView has no
            // children. Once it has children, this block only rebinds the list view and reports
            // nothing.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeB = true;
                options.rowIndex = lists.columnCount;
                // p is the row to report: the index of scrollTarget in list1 when a target is
                // given, otherwise 0, the first row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list1, scrollTarget) : 0;
                // A scroll is requested only for a target past the first row in a list longer than
                // the visible row count. With visibleRows 8, a 20-item list and p 12, the list is
                // scrolled toward row 12. With a 6-item list, or with p 0, it is not scrolled.
                if (p > 0 && lists.list1.size() > settings.settings.visibleRows) {
                    // The scroll goes through UiHelper.scrollListDelayed with the list view, the
                    // target row and the literal 70L. The report below is made whether this branch
                    // runs or not.
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                // Unlike the click path, the source here is h.listView itself and the position is
                // p, so the receiver gets the same modeB options whether a row was tapped or
                // chosen at bind time.
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list2 repeats the list1 steps, pairing valueE with includeF and reporting with modeC
        // both on click and on the initial selection.
        if (d.list2 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueE, lists.params.includeF, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list2));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    // A new options object is made per tap, so a tap on list2 never carries
                    // list1's modeB.
                    DrawOptions options = new DrawOptions();
                    options.modeC = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // As with list1, the last row with an icon in list2 ends up selected, and a list with
            // no icons leaves the selection untouched.
            for (int i = 0; i < lists.list2.size(); i++) {
                if (lists.list2.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeC = true;
                options.rowIndex = lists.columnCount;
                // When scrollTarget is null the initial report is for row 0 of list2, and no
                // scroll is requested because p is not above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list2, scrollTarget) : 0;
                if (p > 0 && lists.list2.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list3 pairs valueH with includeI and reports with modeD.
        if (d.list3 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueH, lists.params.includeI, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list3));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeD = true;
                    options.rowIndex = lists.columnCount;
                    // The position passed on is the tapped row of whichever AdapterView fired the
                    // event, here the view that now shows list3.
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list3.size(); i++) {
                if (lists.list3.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // If the holder's RecyclerView already has children when list3 is reached, no initial
            // report is made for list3.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeD = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list3, scrollTarget) : 0;
                // Example for list3: with 5 rows and visibleRows 5 it never scrolls, even when p
                // is 4, because 5 is not greater than 5.
                if (p > 0 && lists.list3.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list4 pairs valueK with includeL and reports with modeE. It is the last block with false
        // as the first trailing boolean until list16.
        if (d.list4 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueK, lists.params.includeL, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list4));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeE = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The icon scan in list4 looks only at getIcon. Other item fields have no effect on
            // which row is selected.
            for (int i = 0; i < lists.list4.size(); i++) {
                if (lists.list4.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeE = true;
                options.rowIndex = lists.columnCount;
                // The same scrollTarget is looked up separately in every bound list, and here only
                // list4 is searched.
                int p = (scrollTarget != null) ? indexOfItem(lists.list4, scrollTarget) : 0;
                if (p > 0 && lists.list4.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // From list5 onward, styleButtons gets true as the first trailing boolean. list5 pairs
        // valueN with includeO and reports with modeF.
        if (d.list5 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueN, lists.params.includeO, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list5));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeF = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for list5: with icons on rows 0, 3 and 7, setSelection is called three
            // times and row 7 stays selected.
            for (int i = 0; i < lists.list5.size(); i++) {
                if (lists.list5.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeF = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list5, scrollTarget) : 0;
                // The row-count test uses settings.settings.visibleRows, read again in each block,
                // not the size of the list view on screen.
                if (p > 0 && lists.list5.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list6 pairs valueQ with includeR, with true as the first trailing boolean, and its rows
        // report with modeG.
        if (d.list6 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueQ, lists.params.includeR, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list6));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeG = true;
                    options.rowIndex = lists.columnCount;
                    // The tapped position goes on unchanged, so the receiver must index into list6
                    // itself to find the row's data.
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list6.size(); i++) {
                if (lists.list6.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeG = true;
                options.rowIndex = lists.columnCount;
                // p for list6 follows the same rule: the target's index when scrollTarget is
                // non-null, otherwise 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list6, scrollTarget) : 0;
                if (p > 0 && lists.list6.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list7 pairs valueT with includeU and reports with modeH.
        if (d.list7 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueT, lists.params.includeU, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list7));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeH = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // An empty list7 installs an empty adapter and skips this loop entirely.
            for (int i = 0; i < lists.list7.size(); i++) {
                if (lists.list7.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeH = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list7, scrollTarget) : 0;
                // With an empty list7, the size test fails for any non-negative visibleRows, so no
                // scroll is requested. The report below is still made for the computed p.
                if (p > 0 && lists.list7.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list8 pairs valueW with includeX and reports with modeI.
        if (d.list8 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueW, lists.params.includeX, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list8));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeI = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // setSelection runs once per item with an icon, not once overall, so a list full of
            // icons makes as many calls as it has items.
            for (int i = 0; i < lists.list8.size(); i++) {
                if (lists.list8.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeI = true;
                options.rowIndex = lists.columnCount;
                // scrollTarget is matched inside list8 only. A target that matches a row of a
                // different list does not affect p here.
                int p = (scrollTarget != null) ? indexOfItem(lists.list8, scrollTarget) : 0;
                if (p > 0 && lists.list8.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list9 pairs valueZ with sortDescending, with true as the first trailing boolean, and
        // reports with modeJ.
        if (d.list9 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueZ, lists.params.sortDescending, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list9));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeJ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list9.size(); i++) {
                if (lists.list9.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // The initial report for list9 uses the same holder lookup as its click path, so both
            // reach onStatItemSelected with the same h.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeJ = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list9, scrollTarget) : 0;
                if (p > 0 && lists.list9.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list10 pairs drawTypeKey with filterByDate and reports with modeK.
        if (d.list10 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.drawTypeKey, lists.params.filterByDate, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list10));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeK = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Items with no icon never move the selection, so the loop changes it only when at
            // least one row of list10 has an icon.
            for (int i = 0; i < lists.list10.size(); i++) {
                if (lists.list10.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeK = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list10, scrollTarget) : 0;
                // Example for list10: with 12 rows, visibleRows 10 and the target at index 11, the
                // scroll is requested. With the target at index 0, it is not.
                if (p > 0 && lists.list10.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list11 pairs filterKeyA with flagG and reports with modeL. After it, the order jumps to
        // list15, so list12 to list14 are bound later, after list19.
        if (d.list11 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyA, lists.params.flagG, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list11));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeL = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list11.size(); i++) {
                if (lists.list11.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // This child-count check is made again for each list in turn, right before that list's
            // initial report.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeL = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list11, scrollTarget) : 0;
                if (p > 0 && lists.list11.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list15 comes straight after list11. It uses flagR and flagS with true as the first
        // trailing boolean and reports with modeP.
        if (d.list15 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueR, lists.params.flagS, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list15));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeP = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // As before, the final selection of list15 is its highest-index row with an icon.
            for (int i = 0; i < lists.list15.size(); i++) {
                if (lists.list15.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeP = true;
                options.rowIndex = lists.columnCount;
                // A null scrollTarget skips indexOfItem entirely and picks row 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list15, scrollTarget) : 0;
                if (p > 0 && lists.list15.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list16 to list19 pass false as the first trailing boolean, like list1 to list4. list16
        // pairs filterKeyF with flagV and reports with modeQ.
        if (d.list16 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyF, lists.params.flagV, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list16));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeQ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The selection rule for list16 is the same: the last row with an icon is the one left
            // selected.
            for (int i = 0; i < lists.list16.size(); i++) {
                if (lists.list16.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeQ = true;
                options.rowIndex = lists.columnCount;
                // When a target is given, p for list16 is whatever indexOfItem returns for that
                // list, and scrolling is requested only when that value is above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list16, scrollTarget) : 0;
                if (p > 0 && lists.list16.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list17 pairs filterKeyG with flagY, with false as the first trailing boolean, and
        // reports with modeR.
        if (d.list17 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyG, lists.params.flagY, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list17));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeR = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Scanning list17 runs over every item even after a match, because later rows with
            // icons must override earlier ones.
            for (int i = 0; i < lists.list17.size(); i++) {
                if (lists.list17.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeR = true;
                options.rowIndex = lists.columnCount;
                // For list17, the index of scrollTarget is computed once and used both for the
                // scroll test and for the reported row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list17, scrollTarget) : 0;
                if (p > 0 && lists.list17.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list18 pairs labelA with flagB0, with false as the first trailing boolean, and reports
        // with modeS.
        if (d.list18 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelA, lists.params.flagB0, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list18));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeS = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // With one icon row at index 0 in list18, the selection ends on row 0.
            for (int i = 0; i < lists.list18.size(); i++) {
                if (lists.list18.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeS = true;
                options.rowIndex = lists.columnCount;
                // A target found at index 0 of list18 is reported but not scrolled to, because it
                // is already the first row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list18, scrollTarget) : 0;
                if (p > 0 && lists.list18.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list19 pairs labelD0 with flagE0 and reports with modeT. It is the last block with false
        // as the first trailing boolean.
        if (d.list19 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelD0, lists.params.flagE0, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list19));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeT = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The icon scan for list19 finishes before the initial report below, so the selection
            // is already set when onStatItemSelected runs.
            for (int i = 0; i < lists.list19.size(); i++) {
                if (lists.list19.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeT = true;
                options.rowIndex = lists.columnCount;
                // p for list19 is computed only inside the empty-RecyclerView branch and is not
                // used outside it.
                int p = (scrollTarget != null) ? indexOfItem(lists.list19, scrollTarget) : 0;
                if (p > 0 && lists.list19.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list12 is bound here, after list19, with filterKeyB and flagJ and true as the first
        // trailing boolean. It reports with modeM, so its letter follows list11's modeL even
        // though its place in the sequence does not.
        if (d.list12 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyB, lists.params.flagJ, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list12));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeM = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The last row of list12 with an icon becomes the selection, as in every other block.
            for (int i = 0; i < lists.list12.size(); i++) {
                if (lists.list12.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeM = true;
                options.rowIndex = lists.columnCount;
                // list12 is searched for scrollTarget independently of the lists bound before it.
                int p = (scrollTarget != null) ? indexOfItem(lists.list12, scrollTarget) : 0;
                if (p > 0 && lists.list12.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list13 pairs filterKeyC with flagM and reports with modeN.
        if (d.list13 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyC, lists.params.flagM, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list13));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeN = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list13, an all-icon list of 4 rows leaves row 3 selected.
            for (int i = 0; i < lists.list13.size(); i++) {
                if (lists.list13.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeN = true;
                options.rowIndex = lists.columnCount;
                // If scrollTarget is null, list13's initial report is for row 0 and no scroll is
                // requested.
                int p = (scrollTarget != null) ? indexOfItem(lists.list13, scrollTarget) : 0;
                if (p > 0 && lists.list13.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list14 pairs filterKeyD with flagP and reports with modeO, completing the letters M to O
        // that sit between modeL and modeP.
        if (d.list14 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyD, lists.params.flagP, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list14));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeO = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });
            // Selection for list14 follows the icon rule; rows with null icons are skipped.
            for (int i = 0; i < lists.list14.size(); i++) {
                if (lists.list14.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeO = true;
                options.rowIndex = lists.columnCount;
                // For list14, visibleRows 3 with a 4-row list and p 2 requests a scroll, because 4
                // is greater than 3 and 2 is above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list14, scrollTarget) : 0;
                if (p > 0 && lists.list14.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // From list20 the order returns to numeric sequence. list20 pairs labelG0 with flagH0 and
        // reports with modeU.
        if (d.list20 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelG0, lists.params.flagH0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list20));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeU = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });
            // The icon loop bounds come from list20.size() at bind time.
            for (int i = 0; i < lists.list20.size(); i++) {
                if (lists.list20.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // If the RecyclerView check passes for list20, an initial report is made even when
            // list20 is empty, for the computed p.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeU = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list20, scrollTarget) : 0;
                if (p > 0 && lists.list20.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list21 pairs labelJ0 with flagK0 and reports with modeV.
        if (d.list21 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelJ0, lists.params.flagK0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list21));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeV = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for list21 ends on its last row with an icon.
            for (int i = 0; i < lists.list21.size(); i++) {
                if (lists.list21.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeV = true;
                options.rowIndex = lists.columnCount;
                // p for list21 uses the same scrollTarget as every earlier block.
                int p = (scrollTarget != null) ? indexOfItem(lists.list21, scrollTarget) : 0;
                if (p > 0 && lists.list21.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list22 pairs labelM0 with flagN0 and reports with modeW.
        if (d.list22 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelM0, lists.params.flagN0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list22));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeW = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list22, icons only on rows 1 and 2 leave row 2 selected.
            for (int i = 0; i < lists.list22.size(); i++) {
                if (lists.list22.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeW = true;
                options.rowIndex = lists.columnCount;
                // For list22, a target at index 5 in a 10-row list with visibleRows 10 is reported
                // without a scroll, because 10 is not greater than 10.
                int p = (scrollTarget != null) ? indexOfItem(lists.list22, scrollTarget) : 0;
                if (p > 0 && lists.list22.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list23 pairs labelP0 with flagQ0 and reports with modeX.
        if (d.list23 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelP0, lists.params.flagQ0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list23));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeX = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The selection set here for list23 is what the list view shows until a tap or the
            // scroll below moves it.
            for (int i = 0; i < lists.list23.size(); i++) {
                if (lists.list23.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // Both the scroll and the report for list23 depend on this single child-count check.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeX = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list23, scrollTarget) : 0;
                if (p > 0 && lists.list23.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.list24 != null) {
            final DrawLists lists = d;
            // list24 pairs labelS0 with flagT0 and reports with modeY.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelS0, lists.params.flagT0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list24));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeY = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list24, the last iconed row wins, the same rule as everywhere else in this
            // method.
            for (int i = 0; i < lists.list24.size(); i++) {
                if (lists.list24.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeY = true;
                options.rowIndex = lists.columnCount;
                // The target index for list24 comes from list24 alone.
                int p = (scrollTarget != null) ? indexOfItem(lists.list24, scrollTarget) : 0;
                if (p > 0 && lists.list24.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.list25 != null) {
            final DrawLists lists = d;
            // list25 pairs labelV0 with flagW0 and reports with modeZ, the last letter.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelV0, lists.params.flagW0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list25));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeZ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // An empty list25 leaves the selection unchanged and skips this loop.
            for (int i = 0; i < lists.list25.size(); i++) {
                if (lists.list25.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeZ = true;
                options.rowIndex = lists.columnCount;
                // For list25, visibleRows 0 with a 1-row list and p 0 requests no scroll, because
                // p is not above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list25, scrollTarget) : 0;
                if (p > 0 && lists.list25.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.rowsExtra != null) {
            final DrawLists lists = d;
            // rowsExtra is bound last and is the only list that reports with modeA. It pairs
            // labelY0 with flagZ0 and passes true as the first trailing boolean.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelY0, lists.params.flagZ0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.rowsExtra));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DrawOptions options = new DrawOptions();
                    options.modeA = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for rowsExtra uses the same last-icon rule as the numbered lists.
            for (int i = 0; i < lists.rowsExtra.size(); i++) {
                if (lists.rowsExtra.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // Because rowsExtra is last, its initial report, if made, is the final
            // onStatItemSelected call of bindSections.
            if (h.recyclerView.getChildCount() == 0) {
                DrawOptions options = new DrawOptions();
                options.modeA = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.rowsExtra, scrollTarget) : 0;
                // Example for rowsExtra: 30 rows, visibleRows 8 and the target at index 20 request
                // a scroll to row 20 before the report below.
                if (p > 0 && lists.rowsExtra.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                // The report passes h.listView as the source and the computed p, with modeA set
                // and rowIndex taken from columnCount.
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

    }

    /**
     * Public so callers can build one and pass it into OptionsLoadTask. Its lists are private, so
     * only code inside ColumnMap can read or fill them.
     */
    public static class ColumnLists {

        private ArrayList<StatItem> rowsA;
        private ArrayList<StatItem> rowsB;
        private ArrayList<StatItem> rowsC;
        private ArrayList<StatItem> rowsD;
        private ArrayList<StatItem> rowsE;

        private ArrayList<StatItem> rowsF;
        private ArrayList<StatItem> rowsG;
        private ArrayList<StatItem> rowsH;
        private ArrayList<StatItem> rowsI;
        private ArrayList<StatItem> rowsJ;

        private ArrayList<StatItem> rowsK;
        private ArrayList<StatItem> rowsL;
        private ArrayList<StatItem> rowsM;
        private ArrayList<StatItem> rowsN;
        private ArrayList<StatItem> rowsO;

        private ArrayList<StatItem> rowsP;
        private ArrayList<StatItem> rowsQ;
        private ArrayList<StatItem> rowsR;
        private ArrayList<StatItem> rowsS;
        private ArrayList<StatItem> rowsT;

        private ArrayList<StatItem> rowsU;
        private ArrayList<StatItem> rowsV;
        private ArrayList<StatItem> rowsW;
        private ArrayList<StatItem> rowsX;
        private ArrayList<StatItem> rowsY;
        private ArrayList<StatItem> rowsZ;
    }

    /**
     * Adapter for a ListView that shows each ColorLabel as a two-line row. It reads the list it
     * was given directly, so changes to that list appear on the next redraw.
     */
    private class ItemAdapter extends BaseAdapter {

        private ArrayList<ColorLabel> items;
        private LayoutInflater inflater;

        ItemAdapter(Context context, ArrayList<ColorLabel> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The row count follows the backing list. A null list would throw here, because the
         * constructor stores whatever it receives.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Ids are simply positions, so they are not stable when items are inserted or removed.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is passed in and reads its holder from the tag.
         * findViewById therefore runs once per inflated row, not once per bind.
         */
        public View getView(int position, View view, ViewGroup parent) {
            ItemViewHolder holder;
            if (view == null) {
                view = inflater.inflate(LayoutIds.twoTextRow, null);
                holder = new ItemViewHolder();
                holder.titleView = (TextView) view.findViewById(ViewIds.rowTitle);
                holder.subtitleView = (TextView) view.findViewById(ViewIds.rowSubtitle);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            holder.titleView.setText(items.get(position).getKey());
            holder.titleView.setTextColor(items.get(position).getColor2());
            holder.subtitleView.setText(items.get(position).getLabel());
            holder.subtitleView.setTextColor(items.get(position).getColor2());
            return view;
        }

        /**
         * Caches the two TextViews of one inflated row. The holder is stored as the row's tag.
         */
        private class ItemViewHolder {

            TextView titleView;
            TextView subtitleView;
        }

    }

    /**
     * Request for DrawQueryTask: the mode flags choose the query, and label is passed into it.
     * Several flags may be true, but doInBackground honours only the first one it tests. With none
     * true, no query runs and the task yields null.
     */
    private static class DrawOptions {
        /**
         * When positive, this caps how many rows are read. Zero or a negative value reads every
         * row the query returns.
         */
        public int rowIndex;
        public Context context;
        /**
         * onStatItemSelected sets this to the chosen StatItem's combination, or to its statSum as
         * text.
         */
        public String label;

        public boolean modeB = false;
        public boolean modeC = false;
        public boolean modeD = false;
        public boolean modeE = false;

        public boolean modeF = false;
        public boolean modeG = false;
        public boolean modeH = false;
        public boolean modeI = false;

        public boolean modeJ = false;
        public boolean modeK = false;
        public boolean modeL = false;
        public boolean modeM = false;

        public boolean modeN = false;
        public boolean modeO = false;
        public boolean modeP = false;
        public boolean modeQ = false;
        public boolean modeR = false;
        public boolean modeS = false;
        public boolean modeT = false;
        public boolean modeU = false;
        public boolean modeV = false;
        public boolean modeW = false;
        public boolean modeX = false;
        public boolean modeY = false;
        public boolean modeZ = false;
        public boolean modeA = false;
    }

    private static class DrawQueryTask
            extends AsyncTask<DrawOptions, Void, DrawStatistics> {

        DrawOptions request;
        AppSettings settings;
        ResultViews views;
        String databaseName;
        ColumnMap parent;

        /**
         * request supplies the Context used for the database, resources and UiHelper. The mode
         * flags, label and rowIndex are read from the argument given to execute instead.
         */
        DrawQueryTask(AppSettings settings, String databaseName,
                      ColumnMap parent, DrawOptions request, ResultViews views) {
            this.request = request;
            this.settings = settings;
            this.views = views;
            this.databaseName = databaseName;
            this.parent = parent;

        }

        @Override
        protected DrawStatistics doInBackground(DrawOptions... options) {

            SQLiteDatabase db;
            Cursor c;
            DrawStatistics result = null;

            // Opened on the worker thread and closed at the end of this method, whether or not a
            // query was chosen.
            db = request.context.openOrCreateDatabase(databaseName, settings.config.boxedPick, null);
            QueryBuilder queryFactory = new QueryBuilder("", settings);

            String query = null;

            DrawOptions options2 = options[0];

            // Flags are tested in a fixed order, so when several are true the earliest wins. P is
            // tested before M, and Q to T map to queryByIndex 0 to 3. U and V share one query that
            // names drawdate and drawid.
            if (options2.modeB) {
                query = queryFactory.queryModeB(options2.label);
            } else if (options2.modeC) {
                query = queryFactory.queryModeC(options2.label);
            } else if (options2.modeD) {
                query = queryFactory.queryModeD(options2.label);
            } else if (options2.modeE) {
                query = queryFactory.queryModeE(options2.label, null);
            } else if (options2.modeF) {
                query = queryFactory.queryModeF(options2.label);
            } else if (options2.modeG) {
                query = queryFactory.queryModeG(options2.label);
            } else if (options2.modeH) {
                query = queryFactory.queryModeH(options2.label);
            } else if (options2.modeI) {
                query = queryFactory.queryModeI(options2.label);
            } else if (options2.modeJ) {
                query = queryFactory.queryModeJ(options2.label);
            } else if (options2.modeK) {
                query = queryFactory.queryModeK(options2.label,
                        request.context.getResources().getStringArray(ArrayIds.columnNames));
            } else if (options2.modeL) {
                query = queryFactory.queryModeL(options2.label, null);
            } else if (options2.modeP) {
                query = queryFactory.buildUnitRowsQuery(options2.label, null);
            } else if (options2.modeQ) {
                query = queryFactory.queryByIndex(0, options2.label, null);
            } else if (options2.modeR) {
                query = queryFactory.queryByIndex(1, options2.label, null);
            } else if (options2.modeS) {
                query = queryFactory.queryByIndex(2, options2.label, null);
            } else if (options2.modeT) {
                query = queryFactory.queryByIndex(3, options2.label, null);
            } else if (options2.modeM) {
                query = queryFactory.queryModeM(options2.label,
                        PagingUtils.ratingStepCount(settings.config.maxRepeats));
            } else if (options2.modeN) {
                // N, O and A query by group sets read from the settings. Z queries a single group
                // made from the prime list.
                query = queryFactory.queryByGroups(options2.label, settings.config.rawRows);
            } else if (options2.modeO) {
                query = queryFactory.queryByGroups(options2.label, settings.config.rawColumns);
            } else if (options2.modeU || options2.modeV) {
                query = queryFactory.queryWithColumns(options2.label,
                        new String[]{"drawdate", "drawid", "", "", ""});
            } else if (options2.modeW) {
                query = queryFactory.queryModeW(options2.label);
            } else if (options2.modeX) {
                query = queryFactory.queryModeX(options2.label);
            } else if (options2.modeY) {
                query = queryFactory.queryModeY(options2.label);
            } else if (options2.modeA) {
                query = queryFactory.queryByGroups(options2.label, settings.config.rawBlocks);
            } else if (options2.modeZ) {
                query = queryFactory.queryByGroups(options2.label, new int[][]{AppSettings.GameConfig.primes});
            }

            // Built even without a query but returned only when one ran, so a null result means no
            // mode flag was set.
            DrawStatistics stats = new DrawStatistics();

            if (query != null) {

                stats.entries = new ArrayList<NumberItem2>();

                c = db.rawQuery(query, null);

                // The first row is read outside the loop because it has no predecessor. It seeds
                // lastDrawId and count and adds an entry, but no gap.
                if (c.getCount() > 0) {

                    NumberItem2 item = new NumberItem2();
                    c.moveToNext();
                    item.setDrawId(c.getString(c.getColumnIndex("drawid")));
                    item.setDrawDate(DateUtils.reformatDate(c.getString(c
                            .getColumnIndex("drawdate"))));

                    // The text color is fetched from resources for every row. All entries get the
                    // same color.
                    item.setTextColor(request.context.getResources().getColor(ColorIds.drawText));

                    int lastDrawId = c.getInt(c.getColumnIndex("drawid"));
                    int previousDrawId;

                    stats.entries.add(item);
                    ArrayList<Integer> trends = new ArrayList<Integer>();
                    stats.count = lastDrawId;
                    int totalDuration = 0;

                    while (c.moveToNext()) {

                        // a positive row index limits how many rows are read
                        if (options[0].rowIndex > 0) {
                            // Positions are zero-based and the first row sits at 0, so rowIndex 5
                            // keeps rows 0 to 4, five entries in all.
                            if (c.getPosition() >= options[0].rowIndex)
                                break;
                        }

                        item = new NumberItem2();
                        item.setDrawId(c.getString(c.getColumnIndex("drawid")));
                        item.setDrawDate(DateUtils.reformatDate(c.getString(c
                                .getColumnIndex("drawdate"))));

                        item.setTextColor(request.context.getResources().getColor(ColorIds.drawText));

                        previousDrawId = c.getInt(c.getColumnIndex("drawid"));

                        // The gap is the previous row's drawid minus this row's, so it is positive
                        // when drawids fall down the cursor. For ids 50, 47, 40, 39 the gaps are
                        // 3, 7 and 1, giving maxGap 7 and count 1.
                        int drawsBetween = lastDrawId - previousDrawId;

                        if (drawsBetween > stats.maxGap) {
                            stats.maxGap = drawsBetween;
                        }

                        if (drawsBetween < stats.count) {
                            stats.count = drawsBetween;
                        }

                        if (stats.gapFrequency.containsKey(drawsBetween)) {
                            stats.gapFrequency.put(drawsBetween,
                                    stats.gapFrequency.get(drawsBetween) + 1);
                        } else {
                            stats.gapFrequency.put(drawsBetween, 1);
                        }

                        trends.add(drawsBetween);

                        totalDuration += drawsBetween;

                        // Moves the reference forward so the next gap is measured from this row,
                        // not from the first.
                        lastDrawId = c.getInt(c.getColumnIndex("drawid"));

                        stats.entries.add(item);
                    }

                    if (c.getCount() > 1) {

                        // Integer division truncates: the gaps 3, 7 and 1 total 11, and 11 over 3
                        // gives a meanGap of 3.
                        stats.meanGap = totalDuration / trends.size();

                        Collections.sort(trends);
                        // median of the gaps
                        if (trends.size() % 2 == 0) {

                            // For an even count the two middle values are averaged with integer
                            // division, so sorted gaps 2, 4, 6, 10 give (4 + 6) / 2 = 5. For the
                            // odd example 1, 3, 7 the middle value 3 is used as it stands.
                            stats.endValue = (trends
                                    .get(trends.size() / 2 - 1) + trends
                                    .get(trends.size() / 2)) / 2;
                        } else {
                            stats.endValue = trends.get(trends
                                    .size() / 2);
                        }
                    }

                    // Replaces the map with the one NumberUtils.sortMapByValue returns, so
                    // gapFrequency need not be the HashMap created with the object.
                    stats.gapFrequency = NumberUtils
                            .sortMapByValue(stats.gapFrequency);

                }
                // The cursor is closed whether or not it had rows. An empty result still returns
                // stats, with no entries and all figures at their defaults.
                c.close();

                result = stats;
            }

            db.close();

            return result;
        }

        @Override
        protected void onPostExecute(final DrawStatistics stats) {
            super.onPostExecute(stats);

            if (stats != null) {

                final NumberListAdapter3 adapter = new NumberListAdapter3(stats.entries);
                views.recyclerView.setAdapter(adapter);

                // Summary figures appear only with at least three entries and differing smallest
                // and largest gaps. With too few rows or all gaps equal, the placeholder string is
                // shown instead.
                if (stats.entries.size() > 2 && stats.count != stats.maxGap) {

                    views.titleView.setText(": " + String.valueOf(stats.count));
                    views.subtitleView.setText(": " + String.valueOf(stats.maxGap));

                    views.countText.setText(": " + stats.meanGap);
                    views.countView.setText(": " + stats.endValue);

                    if (views.secondListView != null) {
                        views.footerLayout.setVisibility(View.VISIBLE);

                        views.actionView.setVisibility(View.INVISIBLE);
                        views.backView.setVisibility(View.VISIBLE);

                        // Fills the stats list for the first entry right away, before any tap.
                        setupStatsList(request.context, 0, parent, views, stats);

                        adapter.setItemClickListener(new NumberListAdapter3.OnItemClickListener() {
                            @Override
                            public void onItemClick(int itemPosition, int numItems) {

                                // Taps on the final entry are ignored. Every other position
                                // refreshes the stats list for that entry.
                                if (itemPosition < numItems - 1)
                                    setupStatsList(request.context, itemPosition, parent, views, stats);
                            }
                        });
                    }
                } else {

                    if (views.secondListView != null)
                        views.footerLayout.setVisibility(View.GONE);

                    views.titleView.setText(": "
                            + request.context.getResources().getString(ResourceIds2.resIdUpperX3));
                    views.subtitleView.setText(": "
                            + request.context.getResources().getString(ResourceIds2.resIdUpperX3));

                }

                // Attached whether or not the summary branch ran. A long press therefore always
                // opens the summary dialog, and it refreshes the stats list for every position
                // except the last.
                adapter.setItemLongClickListener(new NumberListAdapter3.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int itemPosition, int numItems) {

                        if (itemPosition < numItems - 1)
                            setupStatsList(request.context, itemPosition, parent, views, stats);

                        showSummaryDialog(request.context, settings, databaseName,
                                itemPosition, stats);

                    }
                });

            }

            // Runs even when stats is null, so the loading header is always hidden and the false
            // call made in onPreExecute is matched with true.
            views.headerLayout.setVisibility(View.GONE);
            UiHelper.lockOrientation(request.context, true);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UiHelper.lockOrientation(request.context, false);

            views.headerLayout.setVisibility(View.VISIBLE);
            views.titleView.setText(": " +
                    request.context.getResources().getString(ResourceIds2.resIdUpperX3));
            views.subtitleView.setText(": " +
                    request.context.getResources().getString(ResourceIds2.resIdUpperX3));

        }
    }

    /**
     * Three-phase load for the QueryParams path. onPreExecute applies the options to
     * params.anchorView, doInBackground builds a DrawLists with loadAll, and onPostExecute binds
     * it. The params given to the constructor supply the context for the main-thread phases, while
     * the argument given to execute drives loadAll.
     */
    public static class OptionsLoadTask extends AsyncTask<QueryParams, Void, DrawLists> {

        ColumnMap parent;
        QueryParams params;
        ColumnLists lists;
        String anchorName;

        public OptionsLoadTask(ColumnMap parent, QueryParams params,
                               ColumnLists lists, String anchorName) {
            this.parent = parent;
            this.params = params;
            this.lists = lists;
            this.anchorName = anchorName;
        }

        @Override
        protected DrawLists doInBackground(QueryParams... options) {
            QueryParams params = options[0];
            return loadAll(params.context, params.settings, params.databaseName, parent, params, lists);
        }

        @Override
        protected void onPostExecute(DrawLists lists) {
            super.onPostExecute(lists);
            // Keeps the loaded column lists on the task, replacing the instance passed to the
            // constructor.
            this.lists = lists.columnLists;

            bindSections(params.context, params.settings, params.databaseName,
                    lists, parent, params.anchorView, anchorName);
            UiHelper.lockOrientation(params.context, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            UiHelper.lockOrientation(params.context, false);
            // Runs before the background load starts, so the anchor view reflects the chosen
            // options while loading.
            applyOptions(params.anchorView, parent, params);
        }
    }

    /**
     * Per-letter filter settings, each made of a flag, a filter key and an include switch. The
     * constructor clears every flag and sets enabledDefault to true. Keys stay null and include
     * switches stay false until callers set them.
     */
    public static class QueryParams {
        public Context context;
        public AppSettings settings;
        public String databaseName;
        public View anchorView;

        public boolean flagA;
        public String filterKeyA;
        public boolean includeA;

        public String filterKeyB;
        public boolean includeB;

        public boolean flagC;
        public String filterKeyC;
        public boolean includeC;

        public boolean flagD;
        public String filterKeyD;
        public boolean includeD;

        public boolean includeE;

        public boolean flagF;
        public String filterKeyF;
        public boolean includeF;

        public boolean flagG;
        public String filterKeyG;
        public boolean includeG;

        public String filterKeyH;
        public boolean includeH;

        public boolean flagI;
        public String filterKeyI;
        public boolean includeI;

        public boolean flagJ;
        public String filterKeyJ;
        public boolean includeJ;

        public String filterKeyK;
        public boolean includeK;

        public boolean flagL;
        public String filterKeyL;
        public boolean includeL;

        public boolean flagM;
        public String filterKeyM;
        public boolean includeM;

        public String filterKeyN;
        public boolean includeN;

        public boolean flagO;
        public String filterKeyO;
        public boolean includeO;

        public boolean flagP;
        public String filterKeyP;
        public boolean includeP;

        public String filterKeyQ;
        public boolean includeQ;

        public boolean flagR;
        public String filterKeyR;
        public boolean includeR;

        public boolean flagS;
        public String filterKeyS;
        public boolean includeS;

        public String filterKeyT;
        public boolean includeT;

        public boolean flagU;
        public String filterKeyU;
        public boolean includeU;

        public boolean flagV;
        public String filterKeyV;
        public boolean includeV;

        public String filterKeyW;
        public boolean includeW;

        public boolean flagX;
        public String filterKeyX;
        public boolean includeX;

        public boolean flagY;
        public String filterKeyY;
        public boolean includeY;

        public String filterKeyZ;
        public boolean includeZ;

        // Sort clause of each statistic table.
        public String drawTypeKey, labelA, labelD0, labelG0, labelJ0, labelM0, labelP0, labelS0,
                labelV0, labelY0, valueB, valueE, valueH, valueK, valueN, valueQ, valueR, valueT,
                valueW, valueZ;

        // Direction and selection switches of each statistic table.
        public boolean filterByDate, flagB0, flagE0, flagH0, flagK0, flagN0, flagQ0, flagT0, flagW0,
                flagZ0, includeC0, includeF0, includeI0, includeL0, includeO0, includeR0, includeU0,
                includeX0, sortDescending;

        public boolean enabledDefault;

        public QueryParams() {
            this.flagA = false;
            this.flagC = false;
            this.flagD = false;
            this.flagF = false;
            this.flagG = false;
            this.flagI = false;
            this.flagJ = false;
            this.flagL = false;
            this.flagM = false;
            this.flagO = false;
            this.flagP = false;
            this.flagR = false;
            this.flagS = false;
            this.flagU = false;
            this.flagV = false;
            this.flagX = false;
            this.flagY = false;

            this.enabledDefault = true;
        }
    }
}
