/*
 * Writes one draw and one archived user column into the app's database, starts the count load on
 * the success statistics layout and waits for the history list to fill. It then checks the single
 * history record, with its draw, column and number of main hits. Last it checks the count table,
 * whose rows follow the settings' row table, one per prize tier.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.DrawHistoryHelper;
import com.jallevo.educatednumbers.DrawRecord2;
import com.jallevo.educatednumbers.SettingsFactory;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The success statistics screen (8) on its layout: the hits of an archived column counted from the database. */
@RunWith(RobolectricTestRunner.class)
public class SuccessStatsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 15 seconds, idling the main looper between 20 ms sleeps; a last idle and check
     * fail with "timed out" if the condition never holds.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void successStatisticsCountTheHitsOfAnArchivedColumn() throws Exception {
        // Creates the tables in the database file that the loader later opens by the same name,
        // before any rows go in.
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        DatabaseHelper.createTables(db);
        for (int n = 1; n <= 6; n++) {
            // Draw 100's six main numbers are 1 to 6, one row each.
            db.execSQL("insert into drawsnumbers (draw_id, draw_id_title, draw_date, draw_number) values (100, '24/100', '2024-12-17', ?)", new Object[]{n});
        }
        // The joker 7 is stored as the extra number; the column does not hold 7, so only the plain
        // "3" tier gains a count.
        db.execSQL("insert into drawsjokers (draw_id, draw_id_title, draw_date, draw_number_joker, is_extra_number) values (100, '24/100', '2024-12-17', 7, 1)");
        // the column hits 1, 2 and 3 of the draw's six numbers
        for (int n : new int[]{1, 2, 3, 20, 21, 22}) {
            db.execSQL("insert into userarchivenumbers (user_draw_id, user_draw_number, user_draw_column) values (100, ?, 1)", new Object[]{n});
        }
        // Closed here so that the loader opens its own connection.
        db.close();

        AppSettings settings = new SettingsFactory().create(1, activity, activity);
        View screen = activity.getLayoutInflater().inflate(R.layout.success_info_2, null);
        DrawHistoryHelper.startCountLoad(settings.settings.pickSize, activity, settings, "jallevo.hkmarksix.db", screen, null);
        ListView history = screen.findViewById(R.id.historyList);
        // Waits until the adapter exists and holds a row, since the load runs in the background.
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0);

        assertEquals(1, history.getAdapter().getCount());
        DrawRecord2 record = (DrawRecord2) history.getAdapter().getItem(0);
        assertEquals("100", record.getDrawId());
        assertEquals("1", record.getUserColumn());
        // Worked: column 1 holds 1, 2, 3, 20, 21, 22 and the draw 1 to 6, so 3 main hits.
        assertEquals("3", record.getSuccessMain());

        // one row per prize tier (3, 3 + 1, ... 6); only "3" has a column
        TableLayout table = screen.findViewById(R.id.countTable);
        // One table row for each entry of the settings' row table.
        assertEquals(settings.config.rowTable.length, table.getChildCount());
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            String key = ((TextView) row.getChildAt(0)).getText().toString();
            // A row's first cell is its tier key and its second the count of columns; the key
            // doubles as the failure message. Only "3" reaches 1, since the single column has
            // three hits and no joker.
            assertEquals(key, key.equals("3") ? "1" : "0", ((TextView) row.getChildAt(1)).getText().toString());
        }
    }
}
