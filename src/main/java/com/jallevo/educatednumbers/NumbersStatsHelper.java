/*
 * Builds per-number statistics from the SQLite draw tables into NumberStat arrays, applies the
 * user's marks and a sort order, and turns the results into ListItemData rows. The usual path is
 * loadDrawStats for numbers and jokers, then filterDraws with the saved Selection, then
 * buildListItems for the adapter. Clicks come back through applyNumberFilter, which edits the
 * Selection, saves it to the auth preferences and redraws a single row. The marked numbers are
 * shared with other screens through the six PREF_ keys, and saveSelection rewrites all six on
 * every change. CombinationsTask counts columns and matching draws on a worker thread and writes
 * the counts into the combinations row's text views.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.hkmarksix.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-number statistics of the draws (appearances, percent, current, previous and average delay,
 * hot or cold), their sorting and list rows, and the selected, standard and excluded numbers of
 * the number statistics screens.
 */
public class NumbersStatsHelper {

    /**
     * Preference keys of the current selection, comma-joined like
     * "UserNumbersSelection.userSubSelectedCombinationsExcluded": they keep the screen's marks between
     * visits; the generate screen gets them through the stored selections (Selections, Save).
     */
    public static final String PREF_BALLS = "UserNumbersSelection.balls";
    /**
     * Each key holds a sorted, comma-joined list such as "3,7,12", written by saveSelection. The
     * three bonus keys are read only when the configuration has a bonus.
     */
    public static final String PREF_BALLS_STANDARD = "UserNumbersSelection.ballsStandard";
    public static final String PREF_BALLS_EXCLUDED = "UserNumbersSelection.ballsExcluded";
    public static final String PREF_BONUS = "UserNumbersSelection.bonusBalls";
    public static final String PREF_BONUS_STANDARD = "UserNumbersSelection.bonusBallsStandard";
    public static final String PREF_BONUS_EXCLUDED = "UserNumbersSelection.bonusBallsExcluded";

    /**
     * context opens the database and supplies resources. dbName is null with the two-argument
     * constructor; applyNumberFilter uses that constructor only to build a row, never to query the
     * database.
     */
    private Context context;
    private String dbName;
    private AppSettings settings;

    /**
     * Delegates with a null database name, so loadDrawStats must not be called on an instance made
     * this way.
     */
    public NumbersStatsHelper(Context context, AppSettings settings) {
        this(context, null, settings);
    }

    public NumbersStatsHelper(Context context, String dbName, AppSettings settings) {
        this.context = context;
        this.dbName = dbName;
        this.settings = settings;
    }

    /**
     * One number of the list: its statistics, computed from the draws, and its marks.
     */
    public static class NumberStat {
        /**
         * drawNumber is the ball value; total is its count of rows in the draw table; percent is
         * rounded to two decimals; delay is the count of draws since its last appearance.
         */
        public int drawNumber;
        public int total;
        public double percent;
        public int delay;
        public int previousDelay;
        public double averageDelay;
        /**
         * totalRecent counts the number's rows with a draw id above maxDrawId minus recentDraws,
         * and drives the hot and cold flags.
         */
        public int totalRecent;
        // true hot, false cold, null neither
        public Boolean hot;
        // counts of the shared screen: columns of all users and the user's own archive
        public int sharedCount;
        /**
         * Both counts are filled only when loadDrawStats gets a server response; otherwise they
         * stay 0.
         */
        public int ownCount;
        /**
         * filterDraws and applyNumberFilter set these marks. An excluded number is still listed,
         * with a grey ball.
         */
        public boolean selected;
        public boolean standard;
        public boolean excluded;
    }

    /**
     * Sort order of each column: 0 unsorted, 1 ascending, 2 descending. sortNumber is the number,
     * sortStandard the current delay, sortJokerStandard the previous delay, sortJokersExcluded the
     * average delay, sortExcluded the appearances, sortDelay the percent, sortJoker hot/cold and
     * sortHot the users' count.
     */
    public static class SortOrder {
        /**
         * compare in sortStats reads these fields in a fixed priority, so when several are
         * non-zero the earliest in that chain decides and the later ones only break ties.
         */
        public int sortNumber;
        public int sortStandard;
        public int sortJokerStandard;
        public int sortJokersExcluded;
        public int sortExcluded;
        public int sortDelay;
        public int sortJoker;
        public int sortHot;
    }

    /**
     * Filled by buildCriteria. numberCount adds the sizes of the selected and standard lists, so a
     * number held in both counts twice.
     */
    public static class NumberState {
        public boolean hasNumber;
        public boolean hasStandard;
        public boolean hasExcluded;
        public int numberCount;
    }

    /**
     * Built by buildSummary. An empty numbersText means nothing is chosen, and updateColumnSort
     * checks for exactly that.
     */
    public static class CombinationSummary {
        public int count;
        public String numbersText = "";
    }

    /**
     * applyNumberFilter constructs this with sizes 0 and 0 and then replaces both arrays with the
     * request's arrays.
     */
    public static class SelectionResult {
        public NumberSelectionUi.Selection selection;
        public NumberStat[] numbers;
        public NumberStat[] jokers;
        public CombinationSummary summary;
        public boolean changed;

        /**
         * Creates arrays of the given lengths whose slots are all null.
         */
        public SelectionResult(int numbersCount, int jokersCount) {
            numbers = new NumberStat[numbersCount];
            jokers = new NumberStat[jokersCount];
        }
    }

    /**
     * The combinations row: its views and what the combinations task reads.
     */
    public static class StatsRowHolder {
        /**
         * bindStatsViews fills only the three views. sortCount, selectedNumbers and statsKey must
         * be set before CombinationsTask runs: doInBackground splits statsKey and unboxes
         * sortCount, and a null in either throws.
         */
        public TextView countView;
        public TextView numbersView;
        public View container;
        public Integer sortCount;
        public ArrayList<Integer> selectedNumbers;
        public DrawRecord drawInfo;
        public String statsKey;
    }

    // ------------------------------------------------------------------ statistics

    /**
     * Statistics of every number (jokers: startIndex..offsetValue, numbers: baseCount..maxRepeats)
     * over the draws in the database. The delay is the count of draws since the last appearance,
     * the previous delay the one before it, the average delay avg(delay_number) and the
     * percent the share of all rows, as DrawDataStore stores them; hot and cold follow
     * DrawStatsLoader over the last recentDraws draws. With a server response, the users' counts
     * of its "JsonRespNumbers" or "JsonRespJokers" array ([{"number","count"}]) and the user's own
     * archive counts are added.
     */
    public NumberStat[] loadDrawStats(boolean isJoker, JSONObject sharedResponse, int recentDraws) {
        // The range is inclusive at both ends. For example, first 1 and last 49 give 49 NumberStat
        // entries, indexed by number minus first.
        int first = isJoker ? settings.config.startIndex : settings.config.baseCount;
        int last = isJoker ? settings.config.offsetValue : settings.config.maxRepeats;
        String table = isJoker ? "drawsjokers" : "drawsnumbers";
        String number = isJoker ? "draw_number_joker" : "draw_number";
        String delayColumn = isJoker ? "delay_number_joker" : "delay_number";
        NumberStat[] stats = new NumberStat[last - first + 1];
        Map<Integer, NumberStat> byNumber = new HashMap<>();
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new NumberStat();
            stats[i].drawNumber = first + i;
            byNumber.put(first + i, stats[i]);
        }
        // settings.config.boxedPick is passed as the mode argument of openOrCreateDatabase.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.config.boxedPick, null);
        // ifnull makes an empty table yield 0 rather than null. rowsCount counts one row per drawn
        // number per draw, so it exceeds drawsCount whenever a draw holds several numbers.
        Cursor cursor = db.rawQuery("select ifnull(max(draw_id),0), count(distinct draw_id), count(*) from " + table + ";", null);
        cursor.moveToFirst();
        int maxDrawId = cursor.getInt(0);
        int drawsCount = cursor.getInt(1);
        int rowsCount = cursor.getInt(2);
        cursor.close();
        // The inner query gives, per number, its total, last draw id, average stored delay and
        // recent rows. prevId is its latest draw before lastId, and lastDelay is the delay stored
        // at lastId. For example, with maxDrawId 500 and recentDraws 20 the bound is 480, so draws
        // 481 to 500 count as recent.
        cursor = db.rawQuery("select t.n, t.total, t.lastId, t.avgDelay, t.recent, " +
                "(select max(b.draw_id) from " + table + " b where b." + number + " = t.n and b.draw_id < t.lastId) prevId, " +
                "(select b." + delayColumn + " from " + table + " b where b." + number + " = t.n and b.draw_id = t.lastId) lastDelay " +
                "from (select " + number + " n, count(*) total, max(draw_id) lastId, avg(" + delayColumn + ") avgDelay, " +
                "sum(case when draw_id > ? then 1 else 0 end) recent from " + table + " group by " + number + ") t;",
                new String[]{String.valueOf(maxDrawId - recentDraws)});
        int maxRecent = 0;
        while (cursor.moveToNext()) {
            // Numbers that appear in the table but lie outside first..last have no NumberStat and
            // are skipped.
            NumberStat stat = byNumber.get(cursor.getInt(0));
            if (stat == null)
                continue;
            stat.total = cursor.getInt(1);
            // For example, a number last seen in draw 495 with maxDrawId 500 has delay 5.
            stat.delay = maxDrawId - cursor.getInt(2);
            stat.averageDelay = cursor.isNull(3) ? 0 : cursor.getDouble(3);
            stat.totalRecent = cursor.getInt(4);
            // The stored delay of the last appearance, else the gap to the appearance before it.
            stat.previousDelay = !cursor.isNull(6) ? cursor.getInt(6) : (cursor.isNull(5) ? 0 : cursor.getInt(2) - cursor.getInt(5) - 1);
            // percent is a share of all rows, not of draws, so the percents of all numbers add up
            // to about 100. For example, total 61 of 3000 rows gives 2.0333, which rounds to 2.03.
            stat.percent = rowsCount > 0 ? Math.round(stat.total * 100.0 / rowsCount * 100.0) / 100.0 : 0;
            maxRecent = Math.max(maxRecent, stat.totalRecent);
        }
        cursor.close();
        // Numbers never drawn also pass through this loop, with total 0 and totalRecent 0. When
        // maxRecent is 10, 7 or more is hot, 3 or fewer is cold, and 4 to 6 stays null. When
        // maxRecent is 0, every hot stays null.
        for (NumberStat stat : stats) {
            // a number never drawn has waited all the draws
            if (stat.total == 0)
                stat.delay = drawsCount;
            // hot above 65%, cold below 33% of the highest recent frequency
            if (stat.totalRecent > maxRecent * 0.65)
                stat.hot = true;
            else if (stat.totalRecent < maxRecent * 0.33)
                stat.hot = false;
        }
        if (sharedResponse != null) {
            // optJSONArray returns null for a missing key, and the loop guard then skips it.
            // optInt defaults to 0, so an entry with no "number" only lands on the number 0 if the
            // range holds it.
            JSONArray counts = sharedResponse.optJSONArray(isJoker ? "JsonRespJokers" : "JsonRespNumbers");
            for (int i = 0; counts != null && i < counts.length(); i++) {
                JSONObject item = counts.optJSONObject(i);
                NumberStat stat = item == null ? null : byNumber.get(item.optInt("number"));
                if (stat != null)
                    stat.sharedCount = item.optInt("count");
            }
            // The user's own archive counts skip rows whose user_deleted is set to anything other
            // than null or 0.
            String archiveTable = isJoker ? "userarchivejokers" : "userarchivenumbers";
            String archiveNumber = isJoker ? "user_draw_number_joker" : "user_draw_number";
            cursor = db.rawQuery("select " + archiveNumber + ", count(*) from " + archiveTable +
                    " where ifnull(user_deleted,0) = 0 group by " + archiveNumber + ";", null);
            while (cursor.moveToNext()) {
                NumberStat stat = byNumber.get(cursor.getInt(0));
                if (stat != null)
                    stat.ownCount = cursor.getInt(1);
            }
            cursor.close();
        }
        db.close();
        return stats;
    }

    /**
     * True when there are draws to compare the shared numbers with; otherwise the user is told.
     */
    public static boolean checkSharedDraws(Context context, String dbName, AppSettings settings) {
        // Only drawsnumbers is counted; the joker table has no effect on the result.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.config.boxedPick, null);
        Cursor cursor = db.rawQuery("select count(*) from drawsnumbers;", null);
        cursor.moveToFirst();
        boolean hasDraws = cursor.getInt(0) > 0;
        cursor.close();
        db.close();
        if (!hasDraws)
            Toast.makeText(context, context.getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();
        return hasDraws;
    }

    // ------------------------------------------------------------------ sorting

    private static int compareBy(int order, double a, double b) {
        // Order 0 makes the column neutral, so the next key in the chain decides.
        if (order == 0)
            return 0;
        return order == 1 ? Double.compare(a, b) : Double.compare(b, a);
    }

    private static double hotValue(NumberStat stat) {
        // Cold maps to 0, neither to 1 and hot to 2, so an ascending sort lists cold numbers first
        // and hot numbers last.
        return stat.hot == null ? 1 : (stat.hot ? 2 : 0);
    }

    public NumberStat[] sortStats(NumberStat[] stats, final SortOrder order) {
        // An array that is null, empty or has a null first slot counts as not loaded and is
        // returned as it is.
        if (stats == null || stats.length == 0 || stats[0] == null)
            return stats;
        // The sort works on a copy, so the caller's array keeps its order, while the NumberStat
        // objects stay shared between the two arrays.
        NumberStat[] sorted = stats.clone();
        Arrays.sort(sorted, new Comparator<NumberStat>() {
            @Override
            public int compare(NumberStat a, NumberStat b) {
                // The chain runs: number, current delay, previous delay, appearances, percent, hot
                // or cold, shared count, average delay.
                int result = compareBy(order.sortNumber, a.drawNumber, b.drawNumber);
                if (result == 0) result = compareBy(order.sortStandard, a.delay, b.delay);
                if (result == 0) result = compareBy(order.sortJokerStandard, a.previousDelay, b.previousDelay);
                if (result == 0) result = compareBy(order.sortExcluded, a.total, b.total);
                if (result == 0) result = compareBy(order.sortDelay, a.percent, b.percent);
                if (result == 0) result = compareBy(order.sortJoker, hotValue(a), hotValue(b));
                if (result == 0) result = compareBy(order.sortHot, a.sharedCount, b.sharedCount);
                if (result == 0) result = compareBy(order.sortJokersExcluded, a.averageDelay, b.averageDelay);
                // The last tie-break always sorts by ascending number, whatever the orders, so
                // equal rows come out in a fixed order.
                if (result == 0) result = Integer.compare(a.drawNumber, b.drawNumber);
                return result;
            }
        });
        return sorted;
    }

    /**
     * Marks each number as selected, standard or excluded from the lists and sorts them; with
     * orderBySelected the marked numbers come first.
     */
    public NumberStat[] filterDraws(NumberStat[] stats, SortOrder order, boolean orderBySelected, ArrayList<Integer> selected, ArrayList<Integer> standard, ArrayList<Integer> excluded) {
        if (stats == null || stats.length == 0 || stats[0] == null)
            return stats;
        // Every mark is recomputed, so a number missing from a list, or a null list, clears that
        // mark.
        for (NumberStat stat : stats) {
            stat.selected = selected != null && selected.contains(stat.drawNumber);
            stat.standard = standard != null && standard.contains(stat.drawNumber);
            stat.excluded = excluded != null && excluded.contains(stat.drawNumber);
        }
        NumberStat[] sorted = sortStats(stats, order);
        // Marked means selected or standard; excluded numbers stay with the others. Each part
        // keeps its sorted order, so the result is the marked numbers in sort order, then the
        // rest.
        if (orderBySelected) {
            ArrayList<NumberStat> marked = new ArrayList<>();
            ArrayList<NumberStat> others = new ArrayList<>();
            for (NumberStat stat : sorted)
                (stat.selected || stat.standard ? marked : others).add(stat);
            marked.addAll(others);
            sorted = marked.toArray(new NumberStat[0]);
        }
        return sorted;
    }

    // ------------------------------------------------------------------ list rows

    private ListItemData buildHeaderItem(String text, int color) {
        // The adapter reads these ListItemData slots: setWidth and setY take colour ints, setLimit
        // a visibility and setSummary the Typeface.BOLD constant as text. buildNumberItem must use
        // the same slots.
        ListItemData item = new ListItemData();
        item.setSubtitle(text);
        item.setSummary(String.valueOf(android.graphics.Typeface.BOLD));
        item.setWidth(Color.WHITE);
        item.setPadding(15);
        item.setHeight(12);
        item.setX(12);
        item.setLimit(View.GONE);
        item.setY(color);
        return item;
    }

    private ListItemData buildNumberItem(NumberStat stat, boolean isJoker, boolean shared, int position) {
        ListItemData item = new ListItemData();
        item.setTitle(String.valueOf(stat.drawNumber));
        item.setCount(stat.drawNumber);
        item.setSubtitle(String.valueOf(stat.drawNumber));
        // Marked numbers get an oval ball, grey when excluded and in the group colour otherwise,
        // with white in the setWidth slot. Unmarked numbers get no ball and black.
        int color = context.getResources().getColor(isJoker ? R.color.bgJokersColor : R.color.bgNumbersColor);
        if (stat.selected || stat.standard || stat.excluded) {
            GradientDrawable ball = new GradientDrawable();
            ball.setShape(GradientDrawable.OVAL);
            ball.setColor(stat.excluded ? Color.GRAY : color);
            // standard numbers get a dark ring
            if (stat.standard)
                ball.setStroke(4, Color.BLACK);
            item.setBanner(ball);
            item.setWidth(Color.WHITE);
        } else
            item.setWidth(Color.BLACK);
        item.setSummary(String.valueOf(android.graphics.Typeface.BOLD));
        item.setPadding(16);
        item.setHeight(14);
        item.setX(12);
        // The columns are the current delay and the appearances, then either "shared / own" such
        // as "12 / 3", or the percent, previous delay and average delay.
        item.setLink(String.valueOf(stat.delay));
        item.setDescription(String.valueOf(stat.total));
        if (shared)
            item.setNote(stat.sharedCount + " / " + stat.ownCount);
        else {
            item.setNote(String.valueOf(stat.percent));
            item.setCaption(String.valueOf(stat.previousDelay));
            // Locale.US keeps '.' as the decimal mark whatever the device locale, so 6.84 becomes
            // "6.8".
            item.setLabel(String.format(java.util.Locale.US, "%.1f", stat.averageDelay));
        }
        // The tag is empty when a number is neither hot nor cold, and the setLimit slot is visible
        // only for hot numbers.
        item.setTag(stat.hot == null ? "" : context.getString(stat.hot ? R.string.numbersStatsHot : R.string.numbersStatsCold));
        item.setLimit(stat.hot != null && stat.hot ? View.VISIBLE : View.GONE);
        // Rows alternate white and light grey by their index within their own group, so the joker
        // rows restart at white.
        item.setY(position % 2 == 0 ? Color.WHITE : Color.rgb(238, 238, 238));
        return item;
    }

    /**
     * Row 0 heads the numbers, rows 1.. hold them; with a bonus the joker header and rows follow.
     */
    public ArrayList<ListItemData> buildListItems(NumberStat[] numbers, NumberStat[] jokers, NumberSelectionUi.Selection selection, boolean shared) {
        // For example, with 49 numbers the list holds the header at 0, numbers at 1 to 49, the
        // joker header at 50 and jokers from 51. Click handlers must use these positions.
        ArrayList<ListItemData> items = new ArrayList<>();
        items.add(buildHeaderItem(context.getString(R.string.numbersStatsNumbersHeader), context.getResources().getColor(R.color.bgNumbersColor)));
        for (int i = 0; numbers != null && i < numbers.length; i++)
            if (numbers[i] != null)
                items.add(buildNumberItem(numbers[i], false, shared, i));
        // Jokers are listed only when the configuration has a bonus and the joker array is loaded.
        if (settings.config.hasBonus && jokers != null && jokers.length > 0 && jokers[0] != null) {
            items.add(buildHeaderItem(context.getString(R.string.numbersStatsJokersHeader), context.getResources().getColor(R.color.bgJokersColor)));
            for (int i = 0; i < jokers.length; i++)
                items.add(buildNumberItem(jokers[i], true, shared, i));
        }
        return items;
    }

    /**
     * SORT_HEADERS and sortValues are parallel arrays: index i of one belongs to index i of the
     * other. For example, tViewStatsTotal pairs with sortExcluded, the appearances. Reordering one
     * array without the other shows the arrows on the wrong headers.
     */
    private static final int[] SORT_HEADERS = {R.id.tViewStatsNumber, R.id.tViewStatsTotal, R.id.tViewStatsTotalPerc,
            R.id.tViewStatsTotalHotCold, R.id.tViewStatsDelay, R.id.tViewStatsDelayPrevious, R.id.tViewStatsDelayAvg, R.id.tViewStatsNumberUser};

    private static int[] sortValues(SortOrder order) {
        return new int[]{order.sortNumber, order.sortExcluded, order.sortDelay, order.sortJoker, order.sortStandard,
                order.sortJokerStandard, order.sortJokersExcluded, order.sortHot};
    }

    /**
     * Shows the sort direction on each column header: ascending, descending or none.
     */
    public void bindCounts(View root, SortOrder order) {
        int[] values = sortValues(order);
        for (int i = 0; i < SORT_HEADERS.length; i++) {
            TextView header = (TextView) root.findViewById(SORT_HEADERS[i]);
            if (header == null)
                continue;
            // The header's original text is saved in its tag on the first call, so later calls add
            // the arrow to the plain text rather than to an earlier arrow.
            if (header.getTag() == null)
                header.setTag(header.getText().toString());
            String text = (String) header.getTag();
            if (values[i] != 0)
                text += context.getString(values[i] == 1 ? R.string.numbersStatsSortAsc : R.string.numbersStatsSortDesc);
            header.setText(text);
        }
    }

    // ------------------------------------------------------------------ views

    public static void showFiltersHeader(AppSettings settings, View root, String title, String subtitle) {
        // The subtitle is appended only when it differs from the title.
        TextView header = (TextView) root.findViewById(R.id.numbersStatsFiltersHeader);
        header.setText(title.equals(subtitle) ? title : title + " " + subtitle);
    }

    /**
     * The column size of the combinations row; a listener opens its picker, validate shows the
     * validation mark.
     */
    public static void setupListHeader(View root, View.OnClickListener listener, String columnSize, boolean validate) {
        // A null listener or a null column size leaves the view as it is.
        TextView count = (TextView) root.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount);
        if (listener != null)
            count.setOnClickListener(listener);
        if (columnSize != null)
            count.setText(columnSize);
        root.findViewById(R.id.selectedNumbersCompinationsValidated).setVisibility(validate ? View.VISIBLE : View.GONE);
    }

    /**
     * The texts of the combinations row, one per match level: for numbers from the most shared
     * numbers down to 2, for jokers one. Each is tagged with its level.
     */
    public static TextView[] buildTextViews(View root, boolean isJoker) {
        LinearLayout container = (LinearLayout) root.findViewById(isJoker ? R.id.selectedJokersCompinationsMatches : R.id.selectedNumbersCompinationsMatches);
        TextView[] views = new TextView[container.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = (TextView) container.getChildAt(i);
            // Number levels count down from the number of children plus one: with 5 children the
            // tags are 6, 5, 4, 3, 2. Every joker text gets tag 1. CombinationsTask compares these
            // tags with each draw's match count.
            views[i].setTag(isJoker ? 1 : views.length + 1 - i);
        }
        return views;
    }

    public static void setupStatsButtons(Activity activity, View root, View.OnClickListener listener, final PickListener pickListener) {
        // Every sort header except the users' column gets the same click listener, which therefore
        // has to tell the headers apart by view id.
        for (int id : SORT_HEADERS) {
            View header = root.findViewById(id);
            if (header != null && id != R.id.tViewStatsNumberUser)
                header.setOnClickListener(listener);
        }
        // a long press on the number header puts the marked numbers first, or back in order
        root.findViewById(R.id.tViewStatsNumber).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pickListener.onReset();
                return true;
            }
        });
    }

    /**
     * The shared screen has no combinations, previous or average delay and percent; its users'
     * column shows and the hot/cold column waits for the data.
     */
    public static void hideStatsViews(View root) {
        // INVISIBLE keeps a view's space in the layout and GONE frees it.
        root.findViewById(R.id.selectedNumbersCompinationsContainer).setVisibility(View.GONE);
        root.findViewById(R.id.tViewStatsDelayPrevious).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.tViewStatsDelayAvg).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.tViewStatsTotalPerc).setVisibility(View.GONE);
        root.findViewById(R.id.tViewStatsTotalHotCold).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.tViewStatsNumberUser).setVisibility(View.VISIBLE);
    }

    /**
     * Only the views are bound; sortCount, selectedNumbers, drawInfo and statsKey stay null.
     */
    public static StatsRowHolder bindStatsViews(Context context, View root) {
        StatsRowHolder row = new StatsRowHolder();
        row.container = root.findViewById(R.id.selectedNumbersCompinationsContainer);
        row.countView = (TextView) root.findViewById(R.id.selectedNumbersCompinationsCount);
        row.numbersView = (TextView) root.findViewById(R.id.selectedNumbersCompinationsNumbers);
        return row;
    }

    /**
     * Writes "0" as the count and "-" into every match text of both the number and joker
     * containers.
     */
    public static void showNoDrawsState(Context context, View root, StatsRowHolder row) {
        row.countView.setText("0");
        LinearLayout[] containers = {(LinearLayout) root.findViewById(R.id.selectedNumbersCompinationsMatches),
                (LinearLayout) root.findViewById(R.id.selectedJokersCompinationsMatches)};
        for (LinearLayout container : containers)
            for (int i = 0; i < container.getChildCount(); i++)
                ((TextView) container.getChildAt(i)).setText("-");
    }

    // ------------------------------------------------------------------ selection

    private static ArrayList<Integer> parseList(String text) {
        // An empty or null text gives an empty list. Each element must be an integer, or
        // Integer.valueOf throws. Duplicates are kept.
        ArrayList<Integer> values = new ArrayList<>();
        if (text == null || text.length() == 0)
            return values;
        for (String value : text.split(","))
            values.add(Integer.valueOf(value.trim()));
        return values;
    }

    /**
     * The keys are the ones handleMenuItem writes. An absent key leaves that list as the
     * Selection's constructor made it.
     */
    public static NumberSelectionUi.Selection bundleToSelection(Bundle bundle) {
        NumberSelectionUi.Selection selection = new NumberSelectionUi.Selection();
        if (bundle.getIntegerArrayList("customNumbersSelect") != null)
            selection.balls.addAll(bundle.getIntegerArrayList("customNumbersSelect"));
        if (bundle.getIntegerArrayList("customJokersSelect") != null)
            selection.bonusBalls.addAll(bundle.getIntegerArrayList("customJokersSelect"));
        return selection;
    }

    /**
     * Without a bonus, the stored bonus lists are not read, and the bonus lists stay as the
     * Selection's constructor made them.
     */
    public static NumberSelectionUi.Selection preferencesToSelection(AppSettings settings, SharedPreferences prefs) {
        NumberSelectionUi.Selection selection = new NumberSelectionUi.Selection();
        selection.balls = parseList(prefs.getString(PREF_BALLS, ""));
        selection.ballsStandard = parseList(prefs.getString(PREF_BALLS_STANDARD, ""));
        selection.ballsExcluded = parseList(prefs.getString(PREF_BALLS_EXCLUDED, ""));
        if (settings.config.hasBonus) {
            selection.bonusBalls = parseList(prefs.getString(PREF_BONUS, ""));
            selection.bonusBallsStandard = parseList(prefs.getString(PREF_BONUS_STANDARD, ""));
            selection.bonusBallsExcluded = parseList(prefs.getString(PREF_BONUS_EXCLUDED, ""));
        }
        return selection;
    }

    private static String joinList(ArrayList<Integer> values) {
        // Sorts a copy, so the caller's list keeps its order: [12, 3, 7] gives "3,7,12".
        ArrayList<Integer> sorted = new ArrayList<>(values);
        Collections.sort(sorted);
        return SpanUtils.joinInts(sorted, ",", false);
    }

    static void saveSelection(Context context, NumberSelectionUi.Selection selection) {
        // All six keys are rewritten on every save, the bonus keys included even without a bonus.
        // apply() writes the file in the background.
        AppUtils.getAuthPrefs(context).edit()
                .putString(PREF_BALLS, joinList(selection.balls))
                .putString(PREF_BALLS_STANDARD, joinList(selection.ballsStandard))
                .putString(PREF_BALLS_EXCLUDED, joinList(selection.ballsExcluded))
                .putString(PREF_BONUS, joinList(selection.bonusBalls))
                .putString(PREF_BONUS_STANDARD, joinList(selection.bonusBallsStandard))
                .putString(PREF_BONUS_EXCLUDED, joinList(selection.bonusBallsExcluded))
                .apply();
    }

    /**
     * Asks whether the numbers of pickNumber ("3,7", "3-7" or "3") go to the selected, standard or
     * excluded numbers of the number statistics, and stores them there.
     */
    public static void showStoreDialog(final Context context, final AppSettings settings, String dbName, boolean includeAll, ArrayList<NumberItem> rows, ListView detailList, String sortKey, boolean ascending, String drawTitle, String subtitle, final String pickNumber, ListView listView, int scrollPosition, View anchorView) {
        // The dialog item index which is 0, 1 or 2, in the order of these choices.
        String[] choices = {context.getString(R.string.numbersStatsStoreSelected), context.getString(R.string.numbersStatsStoreStandard), context.getString(R.string.numbersStatsStoreExcluded)};
        new android.app.AlertDialog.Builder(context)
                .setTitle(MessageFormat.format(context.getString(R.string.numbersStatsStoreTitle), pickNumber))
                .setItems(choices, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        NumberSelectionUi.Selection selection = preferencesToSelection(settings, AppUtils.getAuthPrefs(context));
                        // Splitting on ',' or '-' yields only the written values, so "3-7" stores
                        // 3 and 7, not 4 to 6. Each value is first removed from all three ball
                        // lists, so it ends up in exactly one of them. Bonus lists are never
                        // touched.
                        for (String value : pickNumber.split("[,\\-]")) {
                            Integer number = Integer.valueOf(value.trim());
                            selection.balls.remove(number);
                            selection.ballsStandard.remove(number);
                            selection.ballsExcluded.remove(number);
                            (which == 0 ? selection.balls : which == 1 ? selection.ballsStandard : selection.ballsExcluded).add(number);
                        }
                        saveSelection(context, selection);
                        Toast.makeText(context, context.getString(R.string.numbersStatsStored), Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    public static NumberState buildCriteria(int number, ArrayList<Integer> selected, ArrayList<Integer> standard, ArrayList<Integer> excluded) {
        NumberState state = new NumberState();
        // The three lists must be non-null.
        state.hasNumber = selected.contains(number);
        state.hasStandard = standard.contains(number);
        state.hasExcluded = excluded.contains(number);
        state.numberCount = selected.size() + standard.size();
        return state;
    }

    /**
     * The chosen numbers (selected and standard) with their count.
     */
    public static CombinationSummary buildSummary(AppSettings settings, NumberStat[] numbers, NumberSelectionUi.Selection selection) {
        // This is the union of selected and standard without duplicates: balls [3, 7] and standard
        // [7, 9] give count 3 and "3,7,9". Bonus numbers are not included.
        ArrayList<Integer> chosen = new ArrayList<>(selection.balls);
        for (Integer number : selection.ballsStandard)
            if (!chosen.contains(number))
                chosen.add(number);
        CombinationSummary summary = new CombinationSummary();
        summary.count = chosen.size();
        summary.numbersText = joinList(chosen);
        return summary;
    }

    /**
     * Puts the number in one of the selected, standard or excluded lists of its group, or in none,
     * stores the selection, and unless noRefresh redraws its row.
     */
    public static SelectionResult applyNumberFilter(Context context, AppSettings settings, SelectionResult request, View root, int position, String title, boolean isJoker, boolean isSelected, boolean isStandard, boolean isExcluded, boolean trackChange, boolean noRefresh) {
        // title must parse as an integer, or valueOf throws before anything changes.
        Integer number = Integer.valueOf(title);
        NumberSelectionUi.Selection selection = request.selection;
        ArrayList<Integer> selected = isJoker ? selection.bonusBalls : selection.balls;
        ArrayList<Integer> standard = isJoker ? selection.bonusBallsStandard : selection.ballsStandard;
        ArrayList<Integer> excluded = isJoker ? selection.bonusBallsExcluded : selection.ballsExcluded;
        // This string snapshot of the three lists is compared after the edit to decide
        // result.changed.
        String before = selected.toString() + standard + excluded;
        // number is an Integer, so remove(Object) removes the value; an int here would remove by
        // index instead.
        selected.remove(number);
        standard.remove(number);
        excluded.remove(number);
        // Each flag adds on its own, so two true flags put the number into two lists.
        if (isSelected)
            selected.add(number);
        if (isStandard)
            standard.add(number);
        if (isExcluded)
            excluded.add(number);
        // The selection is saved before any view is touched, so the preferences change even if the
        // redraw below fails.
        saveSelection(context, selection);

        NumberStat[] stats = isJoker ? request.jokers : request.numbers;
        for (int i = 0; stats != null && i < stats.length; i++) {
            // position must be the row's index in the adapter, headers included, while i is the
            // index within stats and sets the row colour parity.
            if (stats[i] != null && stats[i].drawNumber == number) {
                stats[i].selected = isSelected;
                stats[i].standard = isStandard;
                stats[i].excluded = isExcluded;
                if (!noRefresh) {
                    ListView list = (ListView) root.findViewById(R.id.numbers_stats_main_layout);
                    ListItemData row = (ListItemData) list.getAdapter().getItem(position);
                    // The row is rebuilt in non-shared mode by a helper without a database name,
                    // and only its ball and setWidth colour are copied onto the existing row.
                    ListItemData fresh = new NumbersStatsHelper(context, settings).buildNumberItem(stats[i], isJoker, false, i);
                    row.setBanner(fresh.getBanner());
                    row.setWidth(fresh.getWidth());
                    ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                }
            }
        }
        SelectionResult result = new SelectionResult(0, 0);
        result.selection = selection;
        result.numbers = request.numbers;
        result.jokers = request.jokers;
        result.summary = buildSummary(settings, request.numbers, selection);
        // Order counts in the comparison: re-adding 3 to selected [3, 7] gives [7, 3], which
        // counts as a change.
        result.changed = trackChange && !before.equals(selected.toString() + standard + excluded);
        return result;
    }

    /**
     * Shows the chosen numbers in the combinations row; the menu items, when there are any, are
     * enabled only with chosen numbers.
     */
    public static void updateMenuState(AppSettings settings, CombinationSummary summary, View root, MenuItem primary, MenuItem secondary) {
        ((TextView) root.findViewById(R.id.selectedNumbersCompinationsNumbers)).setText(summary.numbersText);
        // The tag on the marked container carries the chosen numbers to updateColumnSort.
        root.findViewById(R.id.selectedNumbersCompinationsCountMarkedContainer).setTag(summary.numbersText);
        if (primary != null)
            primary.setEnabled(summary.count > 0);
        if (secondary != null)
            secondary.setEnabled(summary.count > 0);
    }

    public static void showSelectedNumbers(Context context, ArrayList<Integer> numbers) {
        // The sorted text goes to the clipboard labelled with the app name, and the toast repeats
        // it.
        String text = joinList(numbers);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
        Toast.makeText(context, MessageFormat.format(context.getString(R.string.numbersStatsCopiedMsg), text), Toast.LENGTH_LONG).show();
    }

    // ------------------------------------------------------------------ menus

    public static void inflateMenu(Menu menu, MenuInflater inflater, boolean shared) {
        // The shared screen gets only a refresh action; the other screens get the selections and
        // generate actions.
        if (shared) {
            menu.add(Menu.NONE, R.id.actionBar_userSharedNumbersRefresh, Menu.NONE, R.string.numbersStatsRefresh)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else {
            menu.add(Menu.NONE, R.id.action_NumbersStatsSelections, Menu.NONE, R.string.numbersStatsSelections);
            menu.add(Menu.NONE, R.id.action_NumbersStatsGenerate, Menu.NONE, R.string.numbersStatsGenerate);
        }
    }

    /**
     * Saved selections open the selections dialog; generate passes the chosen numbers to the
     * generate screen.
     */
    public static boolean handleMenuItem(Context context, AppSettings settings, String dbName, boolean statsChosen, ArrayList<NumberItem> navItems, ListView drawerList, String serverUrl, boolean hasPushToken, MenuItem item, NumberSelectionUi.Selection selection, ActivityCallbacks listener, PickListener pickListener) {
        // Returns false for every other item id, so the caller can handle it.
        if (item.getItemId() == R.id.action_NumbersStatsSelections) {
            NumberSelectionUi.showNumberSelector(context, settings, null, null, pickListener, selection);
            return true;
        } else if (item.getItemId() == R.id.action_NumbersStatsGenerate) {
            Bundle bundle = new Bundle();
            // Each group passes the union of its selected and standard numbers, under the keys
            // that bundleToSelection reads.
            ArrayList<Integer> numbers = new ArrayList<>(selection.balls);
            for (Integer number : selection.ballsStandard)
                if (!numbers.contains(number))
                    numbers.add(number);
            bundle.putIntegerArrayList("customNumbersSelect", numbers);
            ArrayList<Integer> jokers = new ArrayList<>(selection.bonusBalls);
            for (Integer joker : selection.bonusBallsStandard)
                if (!jokers.contains(joker))
                    jokers.add(joker);
            bundle.putIntegerArrayList("customJokersSelect", jokers);
            listener.onDialog(bundle, 0);
            return true;
        }
        return false;
    }

    public static PopupMenu createSortMenu(Context context, AppSettings settings, View anchor, int position, ArrayList<Integer> selected, ArrayList<Integer> excluded) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        // Position 0 builds the numbers menu: its history and clipboard items are enabled only
        // with at least one selected number, while clearing is always enabled. Any other position
        // gets only the clear-jokers item.
        boolean hasSelected = selected != null && selected.size() > 0;
        if (position == 0) {
            menu.add(Menu.NONE, R.id.action_NumbersStatsSelectedNumbersDrawsHistory, 1, R.string.numbersStatsDrawsHistory).setEnabled(hasSelected);
            menu.add(Menu.NONE, R.id.action_NumbersStatsSelectedNumbersUserArchiveHistory, 2, R.string.numbersStatsUserArchiveHistory).setEnabled(hasSelected);
            menu.add(Menu.NONE, R.id.action_NumbersStatsClearSelectedNumbers, 3, R.string.numbersStatsClearSelected);
            menu.add(Menu.NONE, R.id.action_NumbersStatsCopyToClipboard, 4, R.string.numbersStatsCopyToClipboard).setEnabled(hasSelected);
        } else
            menu.add(Menu.NONE, R.id.action_NumbersStatsClearSelectedJokers, 1, R.string.numbersStatsClearSelected);
        return popup;
    }

    public static PopupMenu createNumberMenu(Context context, AppSettings settings, View anchor, int position, boolean isJoker, ListItemData rowItem, NumberSelectionUi.Selection selection) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        // rowItem's title must be the number as an integer. Each of the two items offers add or
        // remove depending on whether the number is already standard or excluded.
        Integer number = Integer.valueOf(rowItem.getTitle());
        boolean standard = (isJoker ? selection.bonusBallsStandard : selection.ballsStandard).contains(number);
        boolean excluded = (isJoker ? selection.bonusBallsExcluded : selection.ballsExcluded).contains(number);
        if (standard)
            menu.add(Menu.NONE, R.id.action_NumbersStatsSetStandardRemove, 1, R.string.numbersStatsStandardRemove);
        else
            menu.add(Menu.NONE, R.id.action_NumbersStatsSetStandardAdd, 1, R.string.numbersStatsStandardAdd);
        if (excluded)
            menu.add(Menu.NONE, R.id.action_NumbersStatsUnSetExcludedNumber, 2, R.string.numbersStatsExcludedRemove);
        else
            menu.add(Menu.NONE, R.id.action_NumbersStatsSetExcludedNumber, 2, R.string.numbersStatsExcludedAdd);
        return popup;
    }

    // ------------------------------------------------------------------ combinations

    /**
     * A level text opens the past draws sharing numbers with the chosen ones; the row opens all of
     * them.
     */
    public static void updateColumnSort(Context context, AppSettings settings, String dbName, boolean statsChosen, ArrayList<NumberItem> navItems, ListView drawerList, String serverUrl, boolean hasPushToken, View root, View header, TextView[] numberHeaders, TextView[] jokerHeaders) {
        // The tag holds the numbers text that updateMenuState stored. When it is missing or empty,
        // the user is asked to choose numbers, shown with settings.config.unitCount, and nothing
        // opens.
        Object numbers = root.findViewById(R.id.selectedNumbersCompinationsCountMarkedContainer).getTag();
        if (numbers == null || numbers.toString().length() == 0) {
            Toast.makeText(context, MessageFormat.format(context.getString(R.string.noMinNumbersSelected), settings.config.unitCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the clicked number text is marked as selected; a null header clears all of them.
        for (TextView view : numberHeaders)
            view.setSelected(view == header);
        // The numbers are keyed by position: "3,7,9" gives {0: "3", 1: "7", 2: "9"}. The header's
        // tag passes its match level on.
        Map<Integer, String> map = new HashMap<>();
        String[] values = numbers.toString().split(",");
        for (int i = 0; i < values.length; i++)
            map.put(i, values[i]);
        DialogUtils.showDrawResult(context, settings, dbName, map, false, "", "", numbers.toString(), header == null ? "" : String.valueOf(header.getTag()), false);
    }

    public static CombinationsTask startCombinationsTask(Context context, AppSettings settings, String dbName, String serverUrl, boolean statsChosen, boolean hasPremiumPurchase, boolean hasPushToken, boolean plusPlus, ArrayList<NumberItem> navItems, ListView drawerList, int count, NumberStat[] numbers, NumberStat[] jokers, View root, TextView[] numberHeaders, TextView[] jokerHeaders, StatsRowHolder row) {
        // Runs on the thread pool executor, so several tasks can run at once. The returned task
        // lets the caller cancel it.
        CombinationsTask task = new CombinationsTask(context, settings, dbName, jokers, numberHeaders, jokerHeaders, row);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Counts the columns of sortCount numbers that the chosen numbers make (with the standard
     * numbers in each when that validation is on) and, per match level, the past draws holding that
     * many of the chosen numbers; jokers: the draws whose joker is a selected one.
     */
    public static class CombinationsTask extends AsyncTask<Void, Void, long[]> {
        private Context context;
        private AppSettings settings;
        private String dbName;
        private NumberStat[] jokers;
        private TextView[] numberHeaders;
        private TextView[] jokerHeaders;
        private StatsRowHolder row;

        CombinationsTask(Context context, AppSettings settings, String dbName, NumberStat[] jokers, TextView[] numberHeaders, TextView[] jokerHeaders, StatsRowHolder row) {
            this.context = context;
            this.settings = settings;
            this.dbName = dbName;
            this.jokers = jokers;
            this.numberHeaders = numberHeaders;
            this.jokerHeaders = jokerHeaders;
            this.row = row;
        }

        /**
         * This is the multiplicative form, and each division is exact because the running value is
         * always a binomial coefficient. For example, C(10, 3) goes 8, 36, 120. It returns 0 when
         * k is outside 0..n.
         */
        static long binomial(int n, int k) {
            if (k < 0 || k > n)
                return 0;
            long result = 1;
            for (int i = 1; i <= k; i++)
                result = result * (n - k + i) / i;
            return result;
        }

        @Override
        protected long[] doInBackground(Void... params) {
            // statsKey is the comma list of chosen numbers, so "3,7,9" gives three numbers. Each
            // piece is bound as a query argument.
            String[] numbers = row.statsKey.split(",");
            int size = row.sortCount;
            int fixed = 0;
            // When standard numbers are validated, they sit in every column, so only the other
            // slots vary: 10 chosen numbers, columns of 6 and 2 fixed give C(8, 4) = 70.
            if (AppUtils.getAuthPrefs(context).getBoolean("combinationsValidateStandardFilters", false) && row.selectedNumbers != null)
                fixed = row.selectedNumbers.size();
            // results: combinations, then draws per level of numberHeaders, then joker draws
            long[] result = new long[1 + numberHeaders.length + 1];
            result[0] = binomial(numbers.length - fixed, size - fixed);
            SQLiteDatabase db = context.openOrCreateDatabase(dbName, settings.config.boxedPick, null);
            // Builds one placeholder per number: three numbers give "?,?,?".
            String inList = "?" + new String(new char[numbers.length - 1]).replace("\0", ",?");
            // The inner query counts how many chosen numbers each draw holds, and the outer query
            // counts draws per count. For example, 40 draws holding exactly 2 of the chosen
            // numbers give the row (2, 40).
            Cursor cursor = db.rawQuery("select c, count(*) from (select draw_id, count(*) c from drawsnumbers where draw_number in (" + inList + ") group by draw_id) group by c;", numbers);
            // The loop stops reading once the task is cancelled. A count with no matching tag,
            // such as 1, is dropped, and levels with no rows keep 0.
            while (cursor.moveToNext() && !isCancelled())
                for (int i = 0; i < numberHeaders.length; i++)
                    if ((Integer) numberHeaders[i].getTag() == cursor.getInt(0))
                        result[1 + i] = cursor.getLong(1);
            cursor.close();
            ArrayList<String> selectedJokers = new ArrayList<>();
            // Jokers are chosen from the marks on the NumberStat array, not from the Selection, so
            // they reflect the last filterDraws or applyNumberFilter call.
            for (int i = 0; jokers != null && i < jokers.length; i++)
                if (jokers[i] != null && (jokers[i].selected || jokers[i].standard))
                    selectedJokers.add(String.valueOf(jokers[i].drawNumber));
            if (settings.config.hasBonus && selectedJokers.size() > 0) {
                inList = "?" + new String(new char[selectedJokers.size() - 1]).replace("\0", ",?");
                // Each draw counts once, however many chosen jokers it holds.
                cursor = db.rawQuery("select count(distinct draw_id) from drawsjokers where draw_number_joker in (" + inList + ");", selectedJokers.toArray(new String[0]));
                cursor.moveToFirst();
                // Without a bonus or without chosen jokers, this last slot stays 0.
                result[result.length - 1] = cursor.getLong(0);
                cursor.close();
            }
            db.close();
            return result;
        }

        @Override
        protected void onPostExecute(long[] result) {
            // Runs on the main thread, and only when the task was not cancelled. Every joker text
            // shows the same single count.
            row.countView.setText(String.valueOf(result[0]));
            for (int i = 0; i < numberHeaders.length; i++)
                numberHeaders[i].setText(MessageFormat.format(context.getString(R.string.numbersStatsMatchesFormat), numberHeaders[i].getTag(), result[1 + i]));
            for (TextView header : jokerHeaders)
                header.setText(String.valueOf(result[result.length - 1]));
        }
    }
}
