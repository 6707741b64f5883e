/*
 * Checks the per-number statistics DrawStatsLoader gives (total, recent total, delay, hot or cold)
 * and the row-pattern group queries against counts made here over the imported draws. The count
 * and lastBefore helpers recompute those statistics over 1-based draw ids, the id being the list
 * index plus one. One further test drives MainActivityFragment, holds back the AsyncTask work of
 * one screen and runs it only after another screen is open, then checks that the screen rotation
 * is free again.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.DrawStatsLoader;
import com.jallevo.educatednumbers.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the trends, badges and extended statistics screens compute, on a database the import fills
 * from assets/drawdata.txt, against the asset's draws counted here.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsBadgesStatsTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();

    private Context context;
    private SQLiteDatabase db;
    private final List<int[]> draws = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        // Keeps the imported draws oldest first, so draws.get(id - 1) is the draw with that id.
        draws.addAll(AssetDraws.importInto(context, db));
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static boolean holds(int[] numbers, int n) {
        for (int m : numbers) {
            if (m == n) {
                return true;
            }
        }
        return false;
    }

    /** Appearances of n in the draws with ids from first to last (1-based, inclusive). */
    private int count(int n, int first, int last) {
        int count = 0;
        // Clamps the window to ids 1 to draws.size(), so a window that starts before draw 1 counts
        // only the draws that exist. For example, first -5 and last 10 counts draws 1 to 10, and
        // first above last counts nothing.
        for (int id = Math.max(first, 1); id <= Math.min(last, draws.size()); id++) {
            if (holds(draws.get(id - 1), n)) {
                count++;
            }
        }
        return count;
    }

    private int lastBefore(int n, int drawId) {
        // Walks back from the draw before drawId and returns the newest earlier id holding n, or 0
        // if no earlier draw holds it.
        for (int id = drawId - 1; id > 0; id--) {
            if (holds(draws.get(id - 1), n)) {
                return id;
            }
        }
        return 0;
    }

    @Test
    public void trendsGiveEachNumberOfADrawItsStatsBeforeItAndHotOrCold() {
        // The newest draw's id equals the number of draws, 60 with the asset.
        int newest = draws.size();
        int max = 0;
        for (int n = 1; n <= 49; n++) {
            // The highest count any number reaches over the last 20 draws, newest included: with
            // 60 draws, ids 41 to 60.
            max = Math.max(max, count(n, newest - 19, newest));
        }
        DrawRecord.DrawNumber[] numbers = new DrawStatsLoader(context, null, null)
                .loadDrawStats(db, null, String.valueOf(newest), false);
        // Only the draw's six numbers come back, not its extra number.
        assertEquals(6, numbers.length);
        for (DrawRecord.DrawNumber number : numbers) {
            assertEquals(true, holds(draws.get(newest - 1), number.number));
            // The total counts only the draws before this one, ids 1 to 59.
            assertEquals(count(number.number, 1, newest - 1), number.total);
            // The recent total covers the 19 draws before this one, 41 to 59, while max above also
            // counts draw 60.
            assertEquals(count(number.number, newest - 19, newest - 1), number.totalRecent);
            int last = lastBefore(number.number, newest);
            // Delay is the number of draws between the last appearance and this draw. A last
            // appearance in draw 55 gives 60 - 1 - 55 = 4, one in draw 59 gives 0, and a number
            // never drawn before also gives 0.
            assertEquals(last == 0 ? 0 : newest - 1 - last, number.delay);
            // Hot is TRUE above 65% of max, FALSE below 33% and null between. With max 6, a recent
            // count of 4 or more is hot, 0 or 1 is cold, and 2 or 3 is neither.
            Boolean hot = number.totalRecent > max * 0.65 ? Boolean.TRUE : number.totalRecent < max * 0.33 ? Boolean.FALSE : null;
            assertEquals(hot, number.hot);
        }
    }

    @Test
    public void badgesGiveEveryNumberItsStatsBeforeTheNextDraw() {
        // The id of a draw not yet made, so the statistics cover every imported draw.
        int next = draws.size() + 1;
        DrawRecord.DrawNumber[] numbers = new DrawRecord.DrawNumber[49];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = new DrawRecord.DrawNumber();
            numbers[i].number = i + 1;
        }
        // When given the numbers, the loader returns all 49 of them filled.
        numbers = new DrawStatsLoader(context, null, null).loadDrawStats(db, numbers, String.valueOf(next), false);
        assertEquals(49, numbers.length);
        for (DrawRecord.DrawNumber number : numbers) {
            assertEquals(count(number.number, 1, next - 1), number.total);
            // A window of 19 draws, ids 42 to 60 with the asset.
            assertEquals(count(number.number, next - 19, next - 1), number.totalRecent);
            int last = lastBefore(number.number, next);
            assertEquals(last == 0 ? 0 : next - 1 - last, number.delay);
        }
        // the newest draw's numbers came in it: no draw since
        assertEquals(0, numbers[draws.get(next - 2)[0] - 1].delay);
    }

    @Test
    public void badgesStillLoadingWhenTheUserOpensAnotherScreenFinishAndUnlockTheRotation() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks started from here are only collected, not run, so the screen opened next is
        // left still loading.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity.selectDrawerItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Puts the normal executor back so the tasks of the next screen run.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Switches screen while the held tasks of item 5 have not yet run.
        activity.selectDrawerItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the held tasks only after the switch. The idle that follows delivers their results
        // on the main looper.
        for (Runnable task : tasks) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the tasks finishing after the user left their screen, the requested
        // orientation must end unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void extendedStatisticsCountHowEachDrawFallsInTheRows() {
        int[][] rows = new int[7][7];
        for (int n = 1; n <= 49; n++) {
            // Fills a 7 by 7 grid row by row, so row r holds 7r + 1 to 7r + 7. For example, 15 is
            // in row (15 - 1) / 7 = 2.
            rows[(n - 1) / 7][(n - 1) % 7] = n;
        }
        int[] newest = draws.get(draws.size() - 1);
        String pattern = "";
        for (int r = 0; r < 7; r++) {
            int inRow = 0;
            for (int n : newest) {
                if ((n - 1) / 7 == r) {
                    inRow++;
                }
            }
            // Joins the per-row counts with "-". For example, 6 27 28 31 42 48 fall in rows 0, 3,
            // 3, 4, 5 and 6, which gives "1-0-0-2-1-1-1".
            pattern += (r > 0 ? "-" : "") + inRow;
        }
        int count = 0;
        for (int[] draw : draws) {
            String p = "";
            for (int r = 0; r < 7; r++) {
                int inRow = 0;
                for (int n : draw) {
                    if ((n - 1) / 7 == r) {
                        inRow++;
                    }
                }
                p += (r > 0 ? "-" : "") + inRow;
            }
            // The same pattern is built for every draw. The newest draw matches its own pattern,
            // so count is at least 1.
            if (p.equals(pattern)) {
                count++;
            }
        }
        // the screen's first table: the newest draw's pattern first, with its count of draws
        Cursor c = db.rawQuery(new QueryBuilder("", null).buildGroupQuery(rows, null, "order by lastAppearDrawID", false), null);
        c.moveToFirst();
        // The newest draw's pattern comes first in this ordering.
        assertEquals(pattern, c.getString(c.getColumnIndex("statSum")));
        assertEquals(count, c.getInt(c.getColumnIndex("statSumCount")));
        // The pattern's last appearance is the newest draw.
        assertEquals(draws.size(), c.getInt(c.getColumnIndex("lastAppearDrawID")));
        c.close();

        // the pattern's row opens its draws, newest first
        c = db.rawQuery(new QueryBuilder("", null).queryByGroups(pattern, rows), null);
        // One listed row per draw with the pattern.
        assertEquals(count, c.getCount());
        c.moveToFirst();
        // The first listed draw is the newest, so the list runs newest first.
        assertEquals(draws.size(), c.getInt(c.getColumnIndex("drawid")));
        c.close();
    }
}
