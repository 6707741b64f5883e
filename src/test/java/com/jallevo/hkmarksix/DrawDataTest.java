/*
 * Checks two things against a Robolectric database. The first is that importing
 * assets/drawdata.txt leaves 60 draws with the expected numbers and extra-number statistics. The
 * second is that ServerUtilities.recvDrawData, answered by the local MarkSixServer, returns only
 * the two draws newer than the last one held. Each test builds its data with importAsset on the
 * shared db. It then queries drawsnumbers and drawsjokers through drawCount and numbersOf. setUp
 * opens the database and starts the server before any test, and tearDown stops the server and
 * closes the database afterwards.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.ServerUtilities;
import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-start import of assets/drawdata.txt into the app's database, and the draw update from
 * the server replacement (its data file holds two draws newer than the asset).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawDataTest {

    private Context context;
    private SQLiteDatabase db;
    private MarkSixServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        // The server's data file holds the asset's draws plus two later ones, so an update asked
        // from draw 60 gets draws 61 and 62.
        server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        // The tests hand recvDrawData a placeholder URL yet receive this server's draws, so
        // requests are routed by this property.
        System.setProperty("hkmarksix.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        // The property is cleared first so that no later test picks up the address of a server
        // that has stopped.
        System.clearProperty("hkmarksix.server");
        // The server is null when theServerBeingDownGivesNoAnswer has already stopped it, so stop
        // is not called twice.
        if (server != null) {
            server.stop();
        }
        db.close();
    }

    /**
     * Creates the tables and indexes before any insert, then feeds every asset line through one
     * DrawDataStore inside a single transaction. After the commit it finalizes the database. It
     * returns the record of the last line, which is draw 60 for this asset, or null if the file is
     * empty.
     */
    private DrawDataStore.DrawRecord importAsset() throws Exception {
        DatabaseHelper.createTables(db);
        DatabaseHelper.createIndexes(db);
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("drawdata.txt")));
        DrawDataStore store = new DrawDataStore(db);
        DrawDataStore.DrawRecord last = null;
        db.beginTransaction();
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line holds its fields separated by '#', and last is overwritten so that only
            // the final line's record survives.
            last = store.insertDrawFromLines(line.split("#"));
        }
        reader.close();
        // Without this call, endTransaction rolls back every insert, and the later counts would
        // see an empty table.
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseHelper.finalizeDatabase(null, db);
        return last;
    }

    /**
     * Counts distinct draw ids, so a draw counts once even though it has one drawsnumbers row per
     * number.
     */
    private int drawCount() {
        Cursor c = db.rawQuery("select count(distinct draw_id) from drawsnumbers;", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    private String numbersOf(int drawId) {
        // The first select yields a single row, the draw's numbers in ascending order joined by
        // SQLite's default comma. The union adds a second row holding the extra number, if the
        // draw has one.
        Cursor c = db.rawQuery("select group_concat(draw_number) from (select draw_number from drawsnumbers where draw_id=? order by draw_number)"
                + " union all select draw_number_joker from drawsjokers where draw_id=? and is_extra_number=1;",
                new String[]{String.valueOf(drawId), String.valueOf(drawId)});
        StringBuilder numbers = new StringBuilder();
        // Rows are joined with "+": draw 60 gives "6,27,28,31,42,48" and "1", which become
        // "6,27,28,31,42,48+1". A draw with no extra-number row gets no "+".
        while (c.moveToNext()) {
            numbers.append(numbers.length() > 0 ? "+" : "").append(c.getString(0));
        }
        c.close();
        return numbers.toString();
    }

    @Test
    public void theImportFillsTheDatabaseFromTheAsset() throws Exception {
        DrawDataStore.DrawRecord last = importAsset();

        assertEquals(60, drawCount());
        assertEquals("60", last.drawId);
        assertEquals("24/060", last.drawIdTitle);
        assertEquals("2024-05-18", last.drawDate);
        assertEquals("6,27,28,31,42,48+1", numbersOf(60));
        assertEquals("9,25,31,34,38,46+40", numbersOf(1));
        // the extra number 35 of draw 59 came last in draw 9
        Cursor c = db.rawQuery("select delay_number_joker, total_appear_number_joker from drawsjokers where draw_id=59;", null);
        c.moveToFirst();
        // Draws 10 through 58 lie between draws 9 and 59, which makes 49 draws of delay. The total
        // of 2 counts draws 9 and 59.
        assertEquals(49, c.getInt(0));
        assertEquals(2, c.getInt(1));
        c.close();
    }

    @Test
    public void theUpdateInsertsOnlyTheServersNewerDraws() throws Exception {
        DrawDataStore.DrawRecord last = importAsset();

        // Passes the plain draw id "60" and the last date with the flag false, so the answer lists
        // each new draw as a JSON object.
        JSONObject answer = ServerUtilities.recvDrawData(context, "https://marksix.example", "token", last.drawId, null, last.drawDate, false);
        JSONArray draws = answer.getJSONArray("JsonRespDrawData");
        assertEquals(2, draws.length());
        DrawDataStore store = new DrawDataStore(db);
        DrawDataStore.DrawRecord newest = null;
        for (int i = 0; i < draws.length(); i++) {
            // Draws are inserted in the order the server lists them, so newest ends as the record
            // of draw 62.
            newest = store.insertDrawFromJson(draws.getJSONObject(i));
        }
        assertEquals(62, drawCount());
        assertEquals("24/062", newest.drawIdTitle);
        assertEquals("4,11,14,27,39,44+43", numbersOf(62));

        // asked again with the newest draw, the server has nothing newer
        answer = ServerUtilities.recvDrawData(context, "https://marksix.example", "token", newest.drawId, null, newest.drawDate, false);
        assertEquals(0, answer.getJSONArray("JsonRespDrawData").length());
    }

    @Test
    public void theImportsUpdateGetsTheNewerDrawsAsDataLines() throws Exception {
        DrawDataStore.DrawRecord last = importAsset();

        // Passes the title "24/060" and the flag true instead. Each entry then carries a
        // "drawdata" string in the asset's '#' format, so the import's line parser handles it like
        // an asset line.
        JSONObject answer = ServerUtilities.recvDrawData(context, "https://marksix.example", "token", last.drawIdTitle, null, last.drawDate, true);
        JSONArray draws = answer.getJSONArray("JsonRespDrawData");
        DrawDataStore store = new DrawDataStore(db);
        for (int i = 0; i < draws.length(); i++) {
            store.insertDrawFromLines(draws.getJSONObject(i).getString("drawdata").split("#"));
        }
        assertEquals(62, drawCount());
        assertEquals("5,9,22,30,31,48+27", numbersOf(61));
    }

    @Test
    public void theServerBeingDownGivesNoAnswer() {
        // Setting the field to null keeps tearDown from stopping the server again. A server that
        // cannot be reached makes recvDrawData return null rather than throw.
        server.stop();
        server = null;
        assertNull(ServerUtilities.recvDrawData(context, "https://marksix.example", "token", "60", null, "2024-05-18", false));
    }
}
