/*
 * Exercises the user archive on an SQLite database that setUp rebuilds for each test with draw 1
 * only. DrawInputDialog stores typed columns, storedColumns reads them back from
 * userarchivenumbers, and ArchiveDialogLoadTask fills the archive list whose cells are colored by
 * hits. Tasks run on NOW, then the main looper is idled so their posted results land before the
 * asserts. The upload test also starts a MarkSixServer and points the app at it through the
 * hkmarksix.server property, which tearDown clears before stopping that server.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;
import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The user archive: a column typed in DrawInputDialog is stored and listed with its hits against
 * the draw of the same id; a wrong column is refused; columns go to the server and come back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserArchiveTest {

    private static final String DB = "jallevo.hkmarksix.db";
    /**
     * Runs each command at once on the calling thread, so executeOnExecutor finishes the
     * background part before it returns.
     */
    private static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private Activity activity;
    private AppSettings settings;
    private MarkSixServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings supply the database open mode used below and are passed to the dialog and
        // the load task.
        settings = new SettingsFactory().create(1, activity, activity);
        createDatabase();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from reaching a server that is about to stop.
        System.clearProperty("hkmarksix.server");
        if (server != null) {
            server.stop();
        }
    }

    /** The tables, and draw 1: 3 8 15 22 34 41, extra number 7. */
    private void createDatabase() {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, settings.config.boxedPick, null);
        DatabaseHelper.createTables(db);
        // Each number of draw 1 is a row of its own in drawsnumbers; the extra number 7 goes to
        // drawsjokers with is_extra_number 1.
        for (int number : new int[]{3, 8, 15, 22, 34, 41}) {
            db.execSQL("insert into drawsnumbers (draw_id, draw_id_title, draw_date, draw_number, user_input) values (1, '26/001', '2026-01-02', ?, 0);",
                    new Object[]{number});
        }
        db.execSQL("insert into drawsjokers (draw_id, draw_id_title, draw_date, draw_number_joker, is_extra_number, user_input) values (1, '26/001', '2026-01-02', 7, 1, 0);");
        db.close();
    }

    private String addColumn(String drawId, String... numbers) {
        // A fresh dialog per column; buildDialog must run before getViews so the input views
        // exist.
        DrawInputDialog dialog = new DrawInputDialog(activity, settings, DB, ServerUtilities.SERVER_URL, false);
        dialog.buildDialog(null, null, null, null);
        DrawInputDialog.DialogViews views = dialog.getViews();
        views.mainInput.setText(drawId);
        for (int i = 0; i < numbers.length; i++) {
            views.numberInputs[i].setText(numbers[i]);
        }
        // Returns the message meant for the user, both when the column is stored and when it is
        // refused.
        return dialog.validateAndSave(views);
    }

    /** Each stored column as "draw:column:numbers". */
    private List<String> storedColumns() {
        SQLiteDatabase db = activity.openOrCreateDatabase(DB, settings.config.boxedPick, null);
        // The subquery's ordering sets the order group_concat sees, so a column's numbers come out
        // ascending, such as 3,7,8,15,20,30 for the first test's column.
        Cursor cursor = db.rawQuery("select user_draw_id || ':' || user_draw_column || ':' || group_concat(user_draw_number) from "
                + "(select * from userarchivenumbers order by user_draw_id, user_draw_column, user_draw_number) group by user_draw_id, user_draw_column;", null);
        List<String> columns = new ArrayList<>();
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return columns;
    }

    private ListView loadList() {
        View root = LayoutInflater.from(activity).inflate(R.layout.user_archive_list_main, null);
        UserArchiveHelper.ArchiveFilter filter = new UserArchiveHelper.ArchiveFilter();
        filter.drawTitle = "0";
        filter.drawDate = "10";
        UserArchiveHelper.LoadingDialog loading = new UserArchiveHelper.LoadingDialog(activity, "", null);
        // The task runs to its end on NOW with this filter, and the idle runs what it posts, so
        // the list is filled when returned.
        new UserArchiveHelper.ArchiveDialogLoadTask(activity, settings, root, DB, null, null, null, loading.dialog, -1)
                .executeOnExecutor(NOW, filter);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) root.findViewById(ViewIds.archive_list);
    }

    private int color(int colorId) {
        // Resolves a color resource to the ARGB value that getCurrentTextColor reports.
        return activity.getResources().getColor(colorId);
    }

    @Test
    public void addedColumnIsListedWithItsHits() {
        // Against draw 1 (3 8 15 22 34 41, extra 7), 3, 8 and 15 are hits, 7 is the extra number,
        // and 20 and 30 miss.
        String message = addColumn("1", "3", "8", "15", "7", "20", "30");

        assertEquals(MessageFormat.format(activity.getString(R.string.columnAddedToDraw), "1"), message);
        assertEquals(1, storedColumns().size());
        ListView list = loadList();
        View card = list.getAdapter().getView(0, null, list);
        int[] cells = {ViewIds.grid_cell_1, ViewIds.grid_cell_2, ViewIds.grid_cell_3, ViewIds.grid_cell_4, ViewIds.grid_cell_5, ViewIds.grid_cell_6};
        // That trace gives number_hit to the first three cells, tier_hit to 7 and number_text to
        // 20 and 30.
        int[] expected = {Color2.number_hit, Color2.number_hit, Color2.number_hit, Color2.tier_hit, Color2.number_text, Color2.number_text};
        String[] numbers = {"3", "8", "15", "7", "20", "30"};
        for (int i = 0; i < cells.length; i++) {
            TextView cell = (TextView) card.findViewById(cells[i]);
            assertEquals(numbers[i], cell.getText().toString());
            assertEquals("number " + numbers[i], color(expected[i]), cell.getCurrentTextColor());
        }
    }

    @Test
    public void wrongColumnsAreRefusedWithTheirMessage() {
        // 8 appears twice here, and in the next column 50 falls outside the accepted range.
        String duplicate = addColumn("1", "3", "8", "8", "7", "20", "30");
        String outOfRange = addColumn("1", "3", "8", "50", "7", "20", "30");

        assertTrue(duplicate, duplicate.contains(activity.getString(R.string.duplicateNumbers)));
        assertTrue(outOfRange, outOfRange.contains(activity.getString(R.string.numbersOutOfRange)));
        // Both refused columns leave the table empty.
        assertEquals(0, storedColumns().size());
    }

    @Test
    public void columnIsReadAloud() {
        SpeechHelper speech = new SpeechHelper(activity);
        // SpeechHelper creates the TextToSpeech whose shadow is fetched here, so its init can be
        // reported as SUCCESS by hand before speaking.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        speech.speakText("3,8,15,7,20,30");

        assertEquals("3,8,15,7,20,30", engine.getLastSpokenText());
    }

    @Test
    public void uploadedColumnsComeBackOnAFreshDatabase() throws Exception {
        // Started with 0 and the default draws file; baseUrl() gives the address the system
        // property hands to the app.
        server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());
        String token = "archive-test-device";
        // The device is registered under the same token that the status, upload and download tasks
        // use below.
        ServerUtilities.registerDevice(activity, ServerUtilities.SERVER_URL, false, token);
        addColumn("1", "3", "8", "15", "7", "20", "30");
        addColumn("1", "1", "2", "4", "5", "6", "9");
        addColumn("2", "10", "11", "12", "13", "14", "16");
        // The three columns are read before the upload so the downloaded ones can be compared with
        // them.
        List<String> columns = storedColumns();
        ListView list = loadList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items whose tooltip is empty get checked; the list with those checks is what
            // ColumnsUploadTask receives.
            if (((ListItemState) list.getAdapter().getItem(i)).getTooltip().length() == 0) {
                UserArchiveHelper.toggleItemChecked(activity, list, i);
            }
        }

        UserArchiveHelper.SyncState syncState = new UserArchiveHelper.SyncState();
        new UserArchiveHelper.SyncState.DeviceStatusTask(activity, ServerUtilities.SERVER_URL, token).executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();
        // After the status task exactly one device is known, the one registered above.
        assertEquals(1, syncState.getDevicesMap().size());
        new UserArchiveHelper.SyncState.ColumnsUploadTask(activity, list, ServerUtilities.SERVER_URL, token).executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(ResourceIds2.sync_all_saved), ShadowToast.getTextOfLatestToast());
        // The pending count is 3 after the upload, one per added column, and 0 after the download
        // below.
        assertEquals(3, syncState.getPendingToSyncColumnsCount());

        // Deleting the file and recreating only the draws leaves no columns, so any column found
        // afterwards came from the server.
        activity.deleteDatabase(DB);
        createDatabase();
        new UserArchiveHelper.SyncState.ColumnsDownloadTask(activity, settings, DB, ServerUtilities.SERVER_URL, token, null, null, false,
                new UserArchiveHelper.LoadingDialog(activity, "", 3)).executeOnExecutor(NOW);
        shadowOf(Looper.getMainLooper()).idle();

        // The downloaded columns equal those read before the upload in draw, column and numbers.
        assertEquals(columns, storedColumns());
        assertEquals(0, syncState.getPendingToSyncColumnsCount());
    }
}
