/*
 * Builds draw-gap statistics and option lists from a local SQLite database and binds them into
 * views. DrawQueryTask takes a DrawOptions whose first set mode flag picks a QueryBuilder query.
 * It walks the rows off the main thread, measuring gaps between consecutive draw ids, then fills a
 * RecyclerView and the summary TextViews held in a ResultViews. OptionsLoadTask splits the
 * QueryParams path the same way: applyOptions runs before, loadAll runs in the background and
 * bindSections runs after. Both tasks call ActivityLock with false before their work and with true
 * when done, so the two calls must stay paired.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ColumnMap {


    Context context;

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
     * Row model for ItemAdapter: key becomes the title, label the subtitle, and both are drawn in
     * color. As an inner class, each instance keeps a reference to its enclosing ColumnMap.
     */
    private class ColorLabel {

        private String key;
        private String label;
        private int color;

        public String getKey() {
            return key;
        }

        ;

        public String getLabel() {
            return label;
        }

        ;

        public int getColor2() {
            return color;
        }

        ;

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

    /**
     * Views that DrawQueryTask updates. A null secondListView turns off the footer and the
     * click-driven stats list, while the title, subtitle and header views must always be present.
     */
    static class ResultViews {

        ListView listView;
        private RecyclerView recyclerView;
        private LinearLayout headerLayout;
        private LinearLayout footerLayout;
        private TextView titleView;
        private TextView subtitleView;
        private TextView countText;
        private TextView countView;
        private ListView secondListView;
        private TextView countLabel;
        private TextView answerView;
        private TextView actionView;
        private TextView backView;
        private Drawable iconDrawable;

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

    private static class DrawQueryTask
            extends AsyncTask<DrawOptions, Void, DrawStatistics> {

        DrawOptions request;
        AppSettings settings;
        ResultViews views;
        String databaseName;
        ColumnMap parent;

        /**
         * request supplies the Context used for the database, resources and ActivityLock. The mode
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
            db = request.context.openOrCreateDatabase(databaseName, settings.config.databaseMode, null);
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
                query = queryFactory.queryModeP(options2.label, settings.config.columnSet);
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
                        NumberUtils.ratingStepCount(settings.config.ratingLevel));
            } else if (options2.modeN) {
                // N, O and A query by group sets read from the settings. Z queries a single group
                // made from the prime list.
                query = queryFactory.queryByGroups(options2.label, settings.config.firstGroups);
            } else if (options2.modeO) {
                query = queryFactory.queryByGroups(options2.label, settings.config.secondGroups);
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
                query = queryFactory.queryByGroups(options2.label, settings.config.thirdGroups);
            } else if (options2.modeZ) {
                query = queryFactory.queryByGroups(options2.label, new int[][]{AppSettings.PrimesConfig.primes});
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

                    // Replaces the map with the one MapUtils.sortMapByValue returns, so
                    // gapFrequency need not be the HashMap created with the object.
                    stats.gapFrequency = MapUtils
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
            ActivityLock.lockOrientation(request.context, true);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ActivityLock.lockOrientation(request.context, false);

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
            ActivityLock.lockOrientation(params.context, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ActivityLock.lockOrientation(params.context, false);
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

        public boolean flagB;
        public String filterKeyB;
        public boolean includeB;

        public boolean flagC;
        public String filterKeyC;
        public boolean includeC;

        public boolean flagD;
        public String filterKeyD;
        public boolean includeD;

        public boolean flagE;
        public String filterKeyE;
        public boolean includeE;

        public boolean flagF;
        public String filterKeyF;
        public boolean includeF;

        public boolean flagG;
        public String filterKeyG;
        public boolean includeG;

        public boolean flagH;
        public String filterKeyH;
        public boolean includeH;

        public boolean flagI;
        public String filterKeyI;
        public boolean includeI;

        public boolean flagJ;
        public String filterKeyJ;
        public boolean includeJ;

        public boolean flagK;
        public String filterKeyK;
        public boolean includeK;

        public boolean flagL;
        public String filterKeyL;
        public boolean includeL;

        public boolean flagM;
        public String filterKeyM;
        public boolean includeM;

        public boolean flagN;
        public String filterKeyN;
        public boolean includeN;

        public boolean flagO;
        public String filterKeyO;
        public boolean includeO;

        public boolean flagP;
        public String filterKeyP;
        public boolean includeP;

        public boolean flagQ;
        public String filterKeyQ;
        public boolean includeQ;

        public boolean flagR;
        public String filterKeyR;
        public boolean includeR;

        public boolean flagS;
        public String filterKeyS;
        public boolean includeS;

        public boolean flagT;
        public String filterKeyT;
        public boolean includeT;

        public boolean flagU;
        public String filterKeyU;
        public boolean includeU;

        public boolean flagV;
        public String filterKeyV;
        public boolean includeV;

        public boolean flagW;
        public String filterKeyW;
        public boolean includeW;

        public boolean flagX;
        public String filterKeyX;
        public boolean includeX;

        public boolean flagY;
        public String filterKeyY;
        public boolean includeY;

        public boolean flagZ;
        public String filterKeyZ;
        public boolean includeZ;

        public boolean enabledDefault;

        public QueryParams() {
            this.flagA = false;
            this.flagB = false;
            this.flagC = false;
            this.flagD = false;
            this.flagE = false;
            this.flagF = false;
            this.flagG = false;
            this.flagH = false;
            this.flagI = false;
            this.flagJ = false;
            this.flagK = false;
            this.flagL = false;
            this.flagM = false;
            this.flagN = false;
            this.flagO = false;
            this.flagP = false;
            this.flagQ = false;
            this.flagR = false;
            this.flagS = false;
            this.flagT = false;
            this.flagU = false;
            this.flagV = false;
            this.flagW = false;
            this.flagX = false;
            this.flagY = false;
            this.flagZ = false;

            this.enabledDefault = true;
        }
    }

}
