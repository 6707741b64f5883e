/*
 * Drives a statistics screen for numbered draws on Android. Picking a stat row moves one icon
 * marker onto it and passes its label to startLoad. Picking a draw row measures the gap to the
 * next draw, colours every row pair with the same gap, and fills a second list keyed by gap whose
 * clicks run the same highlighting again. Row colours are written both to visible child views and
 * to the backing items on every reset-then-highlight pass. Helpers sort or regroup StatItem lists,
 * show one draw in a summary popup, and restyle the sort-option sections of a settings view from
 * saved QueryParams.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ColumnMap {

    /**
     * styleButtons reads strings and animations through this field, so it has to be set before any
     * instance styling runs.
     */
    Context context;

    /**
     * Shows one draw in a popup. The draw number at position in drawStat.entries is looked up
     * again through DrawListHelper, and only the first returned entry is used, so the query must
     * return at least one row or list.get(0) throws.
     */
    private static void showSummaryDialog(Context context, AppDatabaseHelper appDatabaseHelper, String selectedTable, int position, DrawStatistics drawStat) {
        DrawListHelper drawList = new DrawListHelper(context, selectedTable, appDatabaseHelper);
        ArrayList<NumberEntry> list = drawList.queryDrawById(Integer.valueOf(drawStat.entries.get(position).getDrawNumber()), false, true, -1);
        // The title puts a grey first part before the formatted date, numbers, extras and time of
        // that same first entry.
        list.get(0).setTitle(Utils.formatTitle("<font color=grey>" + context.getResources().getString(ResourceIds2.resIdLowerH1) + "</font>", context.getResources().getString(ResourceIds2.resIdLowerD2), appDatabaseHelper.config.dateFormat, false, list.get(0).getDate(), list.get(0).getNumbers(), list.get(0).getExtras(), list.get(0).getTime()));
        // Month names are loaded only when the config asks for them; otherwise bindRows receives
        // null.
        final String[] monthNames = appDatabaseHelper.config.showMonthNames ? context.getResources().getStringArray(ArrayIds.a) : null;
        final DialogUtils.DialogHolder dialogs = DialogUtils.createPopup(context);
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
                            if (s1.getCombination() == null) {
                                if (s1.getStatSum() > s2.getStatSum()) {
                                    return 1;
                                } else if (s1.getStatSum() < s2.getStatSum()) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return s1.getCombination().compareTo(s2.getCombination());
                            }
                    }
                });
            } else {
                Collections.sort(dataSet, new Comparator<StatItem>() {
                    @Override
                    public int compare(StatItem s1, StatItem s2) {
                        if (s1.getCombination() == null) {
                            if (s1.getStatSum() < s2.getStatSum()) {
                                return 1;
                            } else if (s1.getStatSum() > s2.getStatSum()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            // The arguments are swapped here, which reverses the string order for
                            // the descending case.
                            return s2.getCombination().compareTo(s1.getCombination());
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
                        if (s1.getStatSumCount() > s2.getStatSumCount()) {
                            return 1;
                        } else if (s1.getStatSumCount() < s2.getStatSumCount()) {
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
                        if (s1.getStatSumCount() < s2.getStatSumCount()) {
                            return 1;
                        } else if (s1.getStatSumCount() > s2.getStatSumCount()) {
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
                        if (s1.getSortValue() > s2.getSortValue()) {
                            return 1;
                        } else if (s1.getSortValue() < s2.getSortValue()) {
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
                        if (s1.getSortValue() < s2.getSortValue()) {
                            return 1;
                        } else if (s1.getSortValue() > s2.getSortValue()) {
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
            String[] a = dataSet.get(i).getCombination().split(",");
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
                lStr = dataSet.get(x).getCombination();
                if (lStr.equals(nStr)) {
                    groupByDataSet.add(new StatItem(dataSet.get(x).getStatSum(), dataSet.get(x).getStatSumCount(), dataSet.get(x).getSortValue(), dataSet.get(x).getDrawCount(), nStr, dataSet.get(x).getIcon()));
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
                if (row + 1 < adapter.e()) {
                    int rowValueA = Integer.valueOf(adapter.getItem(row).getDrawNumber());
                    int rowValueB = Integer.valueOf(adapter.getItem(row + 1).getDrawNumber());
                    if (targetValue == rowValueA - rowValueB)
                        focusIndex = row;
                }
                row += 1;
            } while (focusIndex == null && row < adapter.e());
            // Scrolling can only happen when a focus row was found.
            if (focusIndex != null && (layoutManager.Z1() < focusIndex.intValue() || layoutManager.c2() > focusIndex.intValue())) {
                recyclerView.s1(focusIndex);
            }
        }
        // The focus row goes in first, so it is highlighted whatever its own gap is.
        ArrayList<Integer> intervals = new ArrayList<Integer>();
        intervals.add(focusIndex);
        final int lvFirst = layoutManager.Z1(); // First visible row
        final int lvLast = layoutManager.c2(); // Last visible row
        // Reset the colours of all rows and collect those followed by the target gap.
        for (int range = 0; range < recyclerView.getChildCount(); range++) {
            // Scanning covers positions below recyclerView.getChildCount(). Visible positions also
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
            adapter.getItem(range).setColor(context.getResources().getColor(Color2.h));
            // contains keeps the focus row from being added twice when its gap also matches.
            if (range + 1 < recyclerView.getChildCount()) {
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
            adapter.getItem(((Integer) intervals.get(m)).intValue()).setColor(context.getResources().getColor(Color2.z));
        }
    }

    /**
     * Moves the single selection marker to position. Every visible row's ViewIds.zc layout loses
     * its background and every item's icon is cleared. Then the selected row gets
     * resultViews.iconDrawable, on its view if visible and always on its item.
     */
    public static void onStatItemSelected(Context context, AppDatabaseHelper appDatabaseHelper, String selectedTable, ColumnMap columnMap, AdapterView<?> adapterView, int position, DialogOptions dialogOptions, ResultViews resultViews) {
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
        dialogOptions.label = stat.getCombination() == null ? String.valueOf(stat.getStatSum()) : stat.getCombination();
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
     * Gap data used by setupStatsList and showSummaryDialog. entries is read by list position, and
     * gapFrequency is keyed by gap values, the same values NumberUtils.indexOfKey looks up and the
     * gap list's ColorLabel keys hold as text.
     */
    private static class DrawStatistics {
        ArrayList<DrawRecord> entries = new ArrayList<DrawRecord>();
        int count;
        int maxGap = 0;
        /**
         * meanGap and endValue are boxed so they can stay null until assigned.
         */
        Integer meanGap = null;
        Integer endValue = null;
        Map<Integer, Integer> gapFrequency = new HashMap<Integer, Integer>();
    }

    /**
     * Builds a new map of 26 view-id pairs on each call, so one caller's changes never reach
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

        return colorMap;
    }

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
     * Holds one result screen's views and the selection drawable. ColumnMap's static methods read
     * the private fields directly, as nested-class access allows.
     */
    static class ResultViews {
        ListView listView;
        private LinearLayout headerLayout;
        private LinearLayout footerLayout;
        private TextView titleView;
        private TextView subtitleView;
        private TextView countView;
        private TextView countText;
        private TextView countLabel;
        private TextView actionView;
        private TextView backView;
        private TextView answerView;
        /**
         * The selection marker: onStatItemSelected sets it as the chosen row's background and as
         * its item's icon.
         */
        private Drawable iconDrawable;
        private ListView secondListView;
        private RecyclerView recyclerView;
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

    /**
     * Options passed to startLoad.
     */
    private static class DialogOptions {
        /**
         * onStatItemSelected sets this to the chosen StatItem's combination, or to its statSum as
         * text.
         */
        public String label;
        public Context context;
        public int rowIndex;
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
}
