/*
 * Checks the sum statistics query and the couples query against counts made here from the draws
 * the asset import returns. Each test builds its SQL with QueryBuilder, runs it on the imported
 * database and compares the row it reads with a count from a Java loop over the same draws. The
 * list holds the draws oldest first, so index i is draw id i + 1 and the last element is the
 * newest draw.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallevo.educatednumbers.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sums and combinations statistics, read from a database the import fills from
 * assets/drawdata.txt, against what the asset's draws give when counted here.
 */
@RunWith(RobolectricTestRunner.class)
public class SumsStatisticsTest {

    private SQLiteDatabase db;
    /**
     * Filled again by every setUp, since JUnit makes a new test instance for each test method.
     */
    private final List<int[]> draws = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the database in private mode, creating the file if it does not exist, and the
        // import fills it.
        db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        draws.addAll(AssetDraws.importInto(context, db));
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static int sum(int[] numbers) {
        int sum = 0;
        for (int n : numbers) {
            sum += n;
        }
        return sum;
    }

    private static boolean holds(int[] numbers, int n) {
        for (int m : numbers) {
            if (m == n) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theNewestDrawsSumComesFirstWithItsCountAndLastDraw() {
        int[] newest = draws.get(draws.size() - 1);
        int count = 0;
        for (int[] draw : draws) {
            // The newest draw matches its own sum, so count is at least 1.
            if (sum(draw) == sum(newest)) {
                count++;
            }
        }
        Cursor c = db.rawQuery(new QueryBuilder("", null).buildStat0Query("", "order by lastAppearDrawID", false), null);
        c.moveToFirst();
        // The newest draw's six numbers written out give 182, so its sum must be the first row of
        // this ordering.
        assertEquals(6 + 27 + 28 + 31 + 42 + 48, c.getInt(c.getColumnIndex("statSum")));
        assertEquals(count, c.getInt(c.getColumnIndex("statSumCount")));
        // 60 is the newest draw's id, the id of the last element of draws.
        assertEquals(60, c.getInt(c.getColumnIndex("lastAppearDrawID")));
        assertEquals("2024-05-18", c.getString(c.getColumnIndex("lastAppearDate")));
        c.close();

        // the filters read the one row of a given sum
        c = db.rawQuery(new QueryBuilder("", null).buildStat0Query(String.valueOf(sum(newest)), "", false), null);
        // Filtering on one sum must give a single grouped row, not one row per draw.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(count, c.getInt(c.getColumnIndex("statSumCount")));
        c.close();

        // the sum's row opens the list of the draws with that sum, newest first
        c = db.rawQuery(new QueryBuilder("", null).queryModeB(String.valueOf(sum(newest))), null);
        // One row per draw with that sum, so the row count equals the draws counted above.
        assertEquals(count, c.getCount());
        c.moveToFirst();
        // The first row is draw 60, the newest, which shows the list is newest first.
        assertEquals(60, c.getInt(c.getColumnIndex("drawid")));
        c.close();
    }

    @Test
    public void aCouplesCountIsTheDrawsHoldingBothNumbers() {
        int count = 0;
        int last = 0;
        for (int i = 0; i < draws.size(); i++) {
            if (holds(draws.get(i), 9) && holds(draws.get(i), 38)) {
                count++;
                // The loop goes oldest to newest, so last ends as the id of the newest draw
                // holding both numbers, or 0 if none does.
                last = i + 1;
            }
        }
        Cursor c = db.rawQuery(new QueryBuilder("", null).buildCombinationQuery(0, null, 2, true, "order by statSum", true), null);
        int found = 0;
        while (c.moveToNext()) {
            // statSum holds the combination as comma-joined text, such as "9,38".
            if (c.getString(c.getColumnIndex("statSum")).equals("9,38")) {
                found = c.getInt(c.getColumnIndex("statSumCount"));
                assertEquals(last, c.getInt(c.getColumnIndex("lastAppearDrawID")));
            }
        }
        c.close();
        // found stays 0 if no row carries "9,38", so a missing row fails unless count is also 0.
        assertEquals(count, found);
        // Makes sure the asset has at least two such draws, so the counts above have something to
        // compare.
        assertEquals(true, count >= 2);

        // the couple's row opens the list of its draws, newest first
        c = db.rawQuery(new QueryBuilder("", null).queryWithColumns("9,38", new String[]{"drawdate", "drawid", "", "", ""}), null);
        // One listed row per draw holding both numbers.
        assertEquals(count, c.getCount());
        c.moveToFirst();
        assertEquals(last, c.getInt(c.getColumnIndex("drawid")));
        c.close();
    }
}
