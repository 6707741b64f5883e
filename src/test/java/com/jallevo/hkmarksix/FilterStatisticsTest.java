/*
 * Checks statistics that StatsCalculator and QueryBuilder compute from a database filled by
 * AssetDraws.importInto. The expected values are recounted here from the imported per-draw arrays
 * kept in draws. setUp opens the database and imports into it, and tearDown closes it.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.DrawCache;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.QueryBuilder;
import com.jallevo.educatednumbers.SettingsFactory;
import com.jallevo.educatednumbers.StatsCalculator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Statistics the generate screen's filters read (StatsCalculator), from a database the import
 * fills from assets/drawdata.txt, against what the asset's draws give when counted here.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterStatisticsTest {

    private SQLiteDatabase db;
    private final List<int[]> draws = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        draws.addAll(AssetDraws.importInto(context, db));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aSplitsRowCountsTheDrawsWithAsManyHighAndEvenNumbers() {
        // high: above (maxRepeats - baseCount) / 2, as StatsCalculator passes it for 49 numbers
        int half = (49 - 1) / 2;
        int count = 0;
        int last = 0;
        for (int i = 0; i < draws.size(); i++) {
            int high = 0;
            int even = 0;
            for (int n : draws.get(i)) {
                high += n > half ? 1 : 0;
                even += n % 2 == 0 ? 1 : 0;
            }
            if (high == 3 && even == 2) {
                count++;
                // Index i holds draw i + 1, so last ends as the latest draw with three high and
                // two even numbers, or 0 if no draw has them.
                last = i + 1;
            }
        }
        // The query must return a single row, whose count and last draw match the loop above.
        Cursor c = db.rawQuery(new QueryBuilder("", null).byRange(0, half, "3", "2", "", 0), null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("3-3-4-2", c.getString(c.getColumnIndex("statSum")));
        assertEquals(count, c.getInt(c.getColumnIndex("statSumCount")));
        assertEquals(last, c.getInt(c.getColumnIndex("lastAppearDrawID")));
        c.close();
    }

    // A column checked under the repeat filter for the draw after the asset's last (60): at most
    // limit of its numbers may have come together in one past draw.
    private Object checkRepeats(int[] numbers, int limit) {
        Context context = RuntimeEnvironment.getApplication();
        // Builds a DrawRecord for draw 61 whose source numbers are the column, with the length
        // filter and its limit switched on. It runs calculate with a task that does nothing and
        // returns calculate's result unchanged. The caller reads null as a rejected column and
        // anything else as a pass.
        AppSettings settings = new SettingsFactory().create(0, context, null);
        DrawRecord choice = new DrawRecord(settings);
        choice.drawNumber = 61;
        choice.cache = new DrawCache();
        choice.rangeState.sourceNumbers = new DrawRecord.DrawNumber[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            choice.rangeState.sourceNumbers[i] = new DrawRecord.DrawNumber();
            choice.rangeState.sourceNumbers[i].number = numbers[i];
        }
        choice.tableState.lengthOn = true;
        choice.tableState.lengthLimitOn = true;
        choice.tableState.lengthLimit = limit;
        // This task is never executed here; calculate is simply given an instance.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
        return new StatsCalculator(context, "jallevo.hkmarksix.db", settings).calculate(db, choice, true, true, task);
    }

    @Test
    public void theRepeatFilterRejectsAColumnRepeatingMoreNumbersOfADrawThanItsLimit() {
        // draw 60 is 6, 27, 28, 31, 42, 48
        int[] column = {6, 27, 28, 31, 44, 45};
        assertNull(checkRepeats(column, 3));
        assertNotNull(checkRepeats(column, 4));
    }
}
