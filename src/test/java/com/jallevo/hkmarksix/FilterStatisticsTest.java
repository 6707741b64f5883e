package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.QueryBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
        DatabaseHelper.createTables(db);
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("drawdata.txt")));
        DrawDataStore store = new DrawDataStore(db);
        String line;
        while ((line = reader.readLine()) != null) {
            String[] fields = line.split("#");
            store.insertDrawFromLines(fields);
            int[] numbers = new int[fields.length - 3];
            for (int i = 3; i < fields.length; i++) {
                numbers[i - 3] = Integer.parseInt(fields[i].split(",")[0]);
            }
            draws.add(numbers);
        }
        reader.close();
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
                last = i + 1;
            }
        }
        Cursor c = db.rawQuery(new QueryBuilder("", null).byRange(0, half, "3", "2", "", 0), null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("3-3-4-2", c.getString(c.getColumnIndex("statSum")));
        assertEquals(count, c.getInt(c.getColumnIndex("statSumCount")));
        assertEquals(last, c.getInt(c.getColumnIndex("lastAppearDrawID")));
        c.close();
    }

    @Test
    public void theDrawSharingMostNumbersGivesThemForTheRepeatLimit() {
        int[] combination = {1, 6, 9, 27, 38, 40};
        int best = 0;
        int bestDraw = 0;
        String common = "";
        for (int i = 0; i < draws.size(); i++) {
            String shared = "";
            int count = 0;
            for (int n : combination) {
                for (int m : draws.get(i)) {
                    if (m == n) {
                        shared += "," + n;
                        count++;
                    }
                }
            }
            if (count >= best) {
                best = count;
                bestDraw = i + 1;
                common = shared.substring(1);
            }
        }
        Cursor c = db.rawQuery(new QueryBuilder("", null).byLastDrawNumbers("1,6,9,27,38,40"), null);
        c.moveToFirst();
        assertEquals(bestDraw, c.getInt(c.getColumnIndex("drawid")));
        assertEquals(common, c.getString(c.getColumnIndex("commonNumbers")));
        assertEquals(true, best >= 2);
        c.close();
    }
}
