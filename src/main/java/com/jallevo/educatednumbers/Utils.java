package com.jallevo.educatednumbers;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * The generate screen's shared part: the state of its choices (ActionState) and the task that
 * generates columns under the filters of a DrawRecord.
 */
public class Utils {

    /** Candidate columns tried for one column before the filters are taken as too narrow. */
    static final int MAX_TRIES = 2000;

    /**
     * The user's choices on the generate screen: which shown numbers and jokers are kept
     * (checked), which numbers are left out, the numbers picked in the number selector, the
     * excluded combinations, and the list names marked in the statistics dialogs.
     */
    public static class ActionState {
        public boolean[] numberChecked;
        public boolean[] jokerChecked;
        public ArrayList<Integer> excludedNumbers = new ArrayList<Integer>();
        public ArrayList<Integer> excludedJokers = new ArrayList<Integer>();
        public ArrayList<String> selectedNumbers = new ArrayList<String>();
        public ArrayList<Integer> balls = null;
        public ArrayList<Integer> ballsStandard = null;
        public ArrayList<Integer> ballsExcluded = null;
        public ArrayList<Integer> bonusBalls = null;
        public ArrayList<Integer> bonusBallsStandard = null;
        public ArrayList<Integer> bonusBallsExcluded = null;
        public ArrayList<String> struckNames = new ArrayList<String>();
        public ArrayList<String> names = new ArrayList<String>();

        public ActionState(int numbersCount, int jokersCount) {
            numberChecked = new boolean[numbersCount];
            jokerChecked = new boolean[jokersCount];
        }
    }

    /**
     * Numbers a column may hold: 1 to maxRepeats, or the balls picked in the number selector,
     * less the excluded numbers and the balls marked excluded.
     */
    static ArrayList<Integer> numberPool(AppSettings settings, ActionState state) {
        ArrayList<Integer> pool = new ArrayList<Integer>();
        if (state != null && state.balls != null && state.balls.size() > 0) {
            pool.addAll(state.balls);
        } else {
            for (int number = 1; number <= settings.config.maxRepeats; number++) {
                pool.add(number);
            }
        }
        if (state != null) {
            pool.removeAll(state.excludedNumbers);
            if (state.ballsExcluded != null) pool.removeAll(state.ballsExcluded);
        }
        return pool;
    }

    /**
     * One random column: the pinned numbers, filled up from the pool to count numbers, in
     * ascending order (the order StatsCalculator reads). Null when the pool is too small.
     */
    static int[] drawColumn(Random random, ArrayList<Integer> pool, ArrayList<Integer> pinned, int count) {
        ArrayList<Integer> column = new ArrayList<Integer>(pinned);
        ArrayList<Integer> rest = new ArrayList<Integer>(pool);
        rest.removeAll(pinned);
        if (column.size() + rest.size() < count) return null;
        Collections.shuffle(rest, random);
        for (int i = 0; column.size() < count; i++) {
            column.add(rest.get(i));
        }
        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) numbers[i] = column.get(i);
        Arrays.sort(numbers);
        return numbers;
    }

    static String columnKey(int[] numbers) {
        StringBuilder key = new StringBuilder();
        for (int number : numbers) {
            if (key.length() > 0) key.append('-');
            key.append(number);
        }
        return key.toString();
    }

    /**
     * Generates columnsCount columns of config.pickSize numbers. Each candidate column is checked
     * with StatsCalculator.calculate under the filters of the record; a rejected column is put in
     * the source's names (the rejected list), so the same request does not try it again. Gives up
     * after MAX_TRIES candidates for one column.
     */
    public static class GenerateTask extends AsyncTask<DrawRecord, Integer, ArrayList<int[]>> {
        final Context context;
        final AppSettings settings;
        final String databaseName;
        final ItemSource source;
        final View rootView;
        final EducatedNumberViews numberViews;
        final int columnsCount;
        Random random = new Random();
        int tries;

        public GenerateTask(Context context, AppSettings settings, String databaseName, ItemSource source,
                            View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                            ItemSource owner, View rootView, EducatedNumberViews numberViews, Object adCache,
                            AdManager adManager, boolean statsChosen, int columnsCount) {
            this.context = context;
            this.settings = settings;
            this.databaseName = databaseName;
            this.source = source;
            this.rootView = rootView;
            this.numberViews = numberViews;
            this.columnsCount = columnsCount;
        }

        @Override
        protected ArrayList<int[]> doInBackground(DrawRecord... params) {
            DrawRecord record = params[0];
            ActionState state = source.getCurrent();
            ArrayList<String> rejected = source.getNames() != null ? source.getNames() : new ArrayList<String>();
            ArrayList<Integer> pool = numberPool(settings, state);
            ArrayList<Integer> pinned = new ArrayList<Integer>(record.rangeState.pinnedNumbers);
            ArrayList<int[]> columns = new ArrayList<int[]>();
            ArrayList<String> found = new ArrayList<String>();
            SQLiteDatabase db = AppUtils.openDatabase(context, settings, databaseName);
            try {
                StatsCalculator calculator = new StatsCalculator(context, databaseName, settings);
                record.cache = calculator.loadStatsCache(db, record.cache, record, this);
                while (columns.size() < columnsCount && !isCancelled()) {
                    int columnTries = 0;
                    int[] column = null;
                    while (column == null && columnTries < MAX_TRIES && !isCancelled()) {
                        columnTries++;
                        tries++;
                        int[] candidate = drawColumn(random, pool, pinned, settings.config.pickSize);
                        if (candidate == null) break;
                        String key = columnKey(candidate);
                        if (rejected.contains(key) || found.contains(key)) continue;
                        record.rangeState.sourceNumbers = new DrawRecord.DrawNumber[candidate.length];
                        for (int i = 0; i < candidate.length; i++) {
                            record.rangeState.sourceNumbers[i] = new DrawRecord.DrawNumber();
                            record.rangeState.sourceNumbers[i].number = candidate[i];
                        }
                        if (calculator.calculate(db, record, true, true, this) != null) {
                            column = candidate;
                        } else {
                            rejected.add(key);
                        }
                    }
                    if (column == null) break;
                    columns.add(column);
                    found.add(columnKey(column));
                    publishProgress(columns.size());
                }
            } finally {
                db.close();
            }
            return columns;
        }

        @Override
        protected void onPostExecute(ArrayList<int[]> columns) {
            showColumns(context, numberViews, columns, columnsCount, tries);
        }
    }

    /**
     * The first column goes into the number labels of the screen; all of them are listed in a
     * dialog. Fewer columns than asked means the filters let no more through.
     */
    static void showColumns(Context context, EducatedNumberViews numberViews, ArrayList<int[]> columns, int asked, int tries) {
        if (columns.size() > 0 && numberViews != null) {
            for (int i = 0; i < columns.get(0).length && i < numberViews.topLabels.length; i++) {
                numberViews.topLabels[i].setText(String.valueOf(columns.get(0)[i]));
            }
        }
        String[] lines = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            lines[i] = columnKey(columns.get(i));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(MessageFormat.format(context.getString(R.string.generatedColumnsTitle), columns.size(), asked))
                .setPositiveButton(android.R.string.ok, null);
        if (columns.size() < asked) {
            // The message stands in place of the list, so the columns found are added to it.
            StringBuilder message = new StringBuilder(MessageFormat.format(context.getString(R.string.generateNoColumnPassesFilters), tries));
            for (String line : lines) message.append('\n').append(line);
            builder.setMessage(message.toString());
        } else {
            builder.setItems(lines, null);
        }
        builder.show();
    }
}
