/*
 * Writes four known draws into the app's database before each test, then checks what the
 * statistics helper computes from them: totals, delays, percentages and sort order, for main
 * numbers and jokers. Other tests run the started activity's filter task and read the combinations
 * column count, carry an excluded number from the statistics' selections dialog into the generate
 * screen's number selector, and upload two columns to a locally started server to see the shared
 * counts it returns merged into the statistics. Every helper here is given the same database name,
 * so it reads the file that setUp fills.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.ItemSource;
import com.jallevo.educatednumbers.NumberSelectionUi;
import com.jallevo.educatednumbers.NumbersStatsHelper;
import com.jallevo.educatednumbers.ServerUtilities;
import com.jallevo.educatednumbers.SettingsFactory;
import com.jallevo.educatednumbers.Utils;
import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Number statistics over a known set of draws, their sorting, the excluded numbers the generate
 * screen reads, and the shared counts of columns uploaded to the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NumbersStatsTest {

    private Context context;
    private AppSettings settings;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = new SettingsFactory().create(1, context, null);
        // Opens the database file that the helper and activity later open by name, and creates its
        // tables before any insert.
        SQLiteDatabase db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        DatabaseHelper.createTables(db);
        DrawDataStore store = new DrawDataStore(db);
        // number 5 in draws 1 and 3 (stored delay 1), joker 7 in draws 1 and 3
        store.insertDrawFromLines(new String[]{"1,T1", "2024-01-01", "7", "5,0,0,0,1,0,0", "10,0,0,0,1,0,0", "20,0,0,0,1,0,0", "30,0,0,0,1,0,0", "40,0,0,0,1,0,0", "45,0,0,0,1,0,0"});
        // Draws 2 and 4 share no main number with draws 1 and 3, and draw 4 is the latest, so its
        // numbers end with delay 0.
        store.insertDrawFromLines(new String[]{"2,T2", "2024-01-03", "9", "1,1,0,0,1,0,0", "2,1,0,0,1,0,0", "3,1,0,0,1,0,0", "4,1,0,0,1,0,0", "6,1,0,0,1,0,0", "8,1,0,0,1,0,0"});
        store.insertDrawFromLines(new String[]{"3,T3", "2024-01-05", "7", "5,1,0,1,2,0,0", "11,2,0,0,1,0,0", "12,2,0,0,1,0,0", "13,2,0,0,1,0,0", "14,2,0,0,1,0,0", "15,2,0,0,1,0,0"});
        store.insertDrawFromLines(new String[]{"4,T4", "2024-01-07", "9", "16,3,0,0,1,0,0", "17,3,0,0,1,0,0", "18,3,0,0,1,0,0", "19,3,0,0,1,0,0", "21,3,0,0,1,0,0", "22,3,0,0,1,0,0"});
        // Closed here so that the helper opens its own connection.
        db.close();
    }

    /**
     * Finds a number's entry by value, failing the test instead of returning null when the number
     * is absent.
     */
    private NumbersStatsHelper.NumberStat find(NumbersStatsHelper.NumberStat[] stats, int number) {
        for (NumbersStatsHelper.NumberStat stat : stats)
            if (stat.drawNumber == number)
                return stat;
        throw new AssertionError("no number " + number);
    }

    @Test
    public void statisticsOfKnownDraws() {
        NumbersStatsHelper helper = new NumbersStatsHelper(context, "jallevo.hkmarksix.db", settings);
        // False loads the main numbers and true, below, the jokers; null takes the slot where the
        // shared-counts test passes the server response.
        NumbersStatsHelper.NumberStat[] numbers = helper.loadDrawStats(false, null, 20);
        // One entry for each of the 49 numbers, drawn or not.
        assertEquals(49, numbers.length);
        NumbersStatsHelper.NumberStat five = find(numbers, 5);
        // Worked: 5 came in draws 1 and 3, so total 2; one draw (4) followed, so delay 1; one draw
        // (2) lay between its hits, so previous delay 1. Four draws of six numbers make 24, so its
        // percent is 2 × 100 / 24 ≈ 8.33.
        assertEquals(2, five.total);
        assertEquals(1, five.delay);
        assertEquals(1, five.previousDelay);
        assertEquals(2 * 100.0 / 24, five.percent, 0.01);
        // 49 was never drawn, so its delay spans all four draws; 16 is in the latest draw, so its
        // delay is 0.
        assertEquals(4, find(numbers, 49).delay);
        assertEquals(0, find(numbers, 16).delay);
        // Joker 7 came in draws 1 and 3, while draws 2 and 4 have 9, which gives total 2 and delay
        // 1.
        NumbersStatsHelper.NumberStat joker = find(helper.loadDrawStats(true, null, 20), 7);
        assertEquals(2, joker.total);
        assertEquals(1, joker.delay);
    }

    @Test
    public void combinationsColumnSizeIsTheFilterTasksCount() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // as the import does once the draws are in
        activity.startFilterTask(6, 1, new DrawRecord(MainActivityFragment.filterSettings), false, null, true);
        // Waits up to 30 seconds, idling the main looper so that the task's completion posted
        // there runs and its status becomes FINISHED.
        long end = System.currentTimeMillis() + 30000;
        while (activity.drawDataTask.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Drawer entry 1 opens the screen whose column count label must show the 6 passed first to
        // the filter task.
        activity.selectDrawerItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", ((TextView) activity.findViewById(R.id.selectedNumbersCompinationsColumnNumberCount)).getText().toString());
    }

    @Test
    public void sortingByDelay() {
        NumbersStatsHelper helper = new NumbersStatsHelper(context, "jallevo.hkmarksix.db", settings);
        NumbersStatsHelper.SortOrder order = new NumbersStatsHelper.SortOrder();
        // The assertions fix what value 2 selects: delay in descending order, from 4 for
        // never-drawn numbers down to 0 for draw 4's numbers.
        order.sortStandard = 2;
        NumbersStatsHelper.NumberStat[] sorted = helper.sortStats(helper.loadDrawStats(false, null, 20), order);
        assertEquals(4, sorted[0].delay);
        assertEquals(0, sorted[sorted.length - 1].delay);
        // Each neighbouring pair is compared, so equal delays may sit side by side but none may
        // rise.
        for (int i = 1; i < sorted.length; i++)
            assertTrue(sorted[i - 1].delay >= sorted[i].delay);
    }

    @Test
    public void excludedNumberReachesTheGeneratorsExcludedSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds a selection from the saved preferences and applies the filter for number 12, so
        // that 12 is part of the selection the dialog below saves.
        NumbersStatsHelper.SelectionResult request = new NumbersStatsHelper.SelectionResult(49, 49);
        request.selection = NumbersStatsHelper.preferencesToSelection(settings, AppUtils.getAuthPrefs(activity));
        NumbersStatsHelper.applyNumberFilter(activity, settings, request, null, 12, "12", false, false, false, true, true, true);
        // the number statistics' selections dialog, saved as it opens
        NumbersStatsHelper.handleMenuItem(activity, settings, "jallevo.hkmarksix.db", false, null, null, null, false,
                new RoboMenuItem(R.id.action_NumbersStatsSelections), request.selection, null, null);
        // The save writes that selection to storage, where the number selector opened next lists
        // it as a stored pick.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.saveButton).performClick();
        // the generate screen's number selector: the stored pick is chosen and used
        final Utils.ActionState state = new Utils.ActionState(6, 1);
        // A one-element array holds the current state, because the anonymous class can capture
        // only effectively final locals yet must replace the value.
        final Utils.ActionState[] current = {null};
        NumberSelectionUi.showNumberSelector(activity, settings, new ItemSource() {
            public void setCurrent(Utils.ActionState s, boolean reset) { current[0] = s; }
            public ArrayList<String> getNames() { return null; }
            public Utils.ActionState getCurrent() { return current[0]; }
            public void clear() { }
        }, state, null, null);
        View dialog = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView stored = dialog.findViewById(R.id.selectionList);
        // A RecyclerView creates its item views only during layout, so it is measured and laid out
        // by hand before its first row can be clicked.
        stored.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        stored.layout(0, 0, 1000, 2000);
        stored.getChildAt(0).performClick();
        dialog.findViewById(R.id.useButton).performClick();
        // Clicking use hands the chosen state to setCurrent, so the captured state must now
        // exclude 12.
        assertTrue(current[0].ballsExcluded.contains(12));
    }

    @Test
    public void sharedCountsReflectUploadedColumns() throws Exception {
        // Port 0 takes a free port; the system property points the app's server requests at it for
        // the length of this test.
        MarkSixServer server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());
        try {
            // Uploads two shared columns: 1 to 6 with joker 7, and 1, 2, 3, 10, 11, 12 with joker
            // 8.
            ServerUtilities.getJson(context, ServerUtilities.SERVER_URL + "/rdata.php", "userColumn=5,1,2,3,4,5,6,*7&shared=1");
            ServerUtilities.getJson(context, ServerUtilities.SERVER_URL + "/rdata.php", "userColumn=5,1,2,3,10,11,12,*8&shared=1");
            JSONObject response = ServerUtilities.getJson(context, "https://lottery-stats.example/getusrnumsstat.php", "regID=test&plusplus=0");
            NumbersStatsHelper helper = new NumbersStatsHelper(context, "jallevo.hkmarksix.db", settings);
            NumbersStatsHelper.NumberStat[] numbers = helper.loadDrawStats(false, response, 20);
            // Worked: 1 is in both columns, so 2; 10 is in one, so 1; 49 is in none, so 0; joker 8
            // was shared once.
            assertEquals(2, find(numbers, 1).sharedCount);
            assertEquals(1, find(numbers, 10).sharedCount);
            assertEquals(0, find(numbers, 49).sharedCount);
            assertEquals(1, find(helper.loadDrawStats(true, response, 20), 8).sharedCount);
        } finally {
            // Runs in finally, so the property is cleared and the server stopped even when an
            // assertion fails.
            System.clearProperty("hkmarksix.server");
            server.stop();
        }
    }
}
