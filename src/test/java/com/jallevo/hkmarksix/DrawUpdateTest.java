/*
 * Drives the first-start import and the draw update through the real UI against MarkSixServer,
 * counting draws in the app database afterwards. Each test starts the server, points the property
 * at it and builds the activity. importDraws reaches the import by opening drawer item 99, ticking
 * the privacy box, pressing the insert button and cancelling the account chooser, which starts
 * insertTask. finish then pumps the main looper until that task or a DrawDataSyncTask is done. The
 * scenarios cover the import plus its own update (62 draws), an import without a server (60 draws)
 * followed by two manual updates, and a failed update that shows an error dialog.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.CheckBox;

import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The first-start import (position 99, InsertDataFragment) and the draw update
 * (MainActivityFragment.DrawDataSyncTask) against the server replacement, whose data file holds
 * two draws newer than assets/drawdata.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawUpdateTest {

    private MarkSixServer server;
    private MainActivityFragment activity;

    @Before
    public void setUp() throws Exception {
        server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("hkmarksix.server");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the task has delivered its result. */
    private void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
        // The task works on a background thread but delivers its result through the main looper,
        // which only advances when idled here. The loop gives up after 60 seconds, the last idle
        // flushes anything still posted, and the assertion fails on a timeout.
        long end = System.currentTimeMillis() + 60000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    private int drawCount() {
        // Each call opens and closes its own handle on the app's database file, then counts
        // distinct draw ids.
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.hkmarksix.db", 0, null);
        Cursor c = db.rawQuery("select count(distinct draw_id) from drawsnumbers;", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        db.close();
        return count;
    }

    private InsertDataFragment importDraws() throws Exception {
        activity.selectDrawerItem(99);
        shadowOf(Looper.getMainLooper()).idle();
        InsertDataFragment fragment = (InsertDataFragment) activity.getFragmentManager().findFragmentById(R.id.frame_container);
        ((CheckBox) fragment.rootView.findViewById(R.id.privacyPolicyCheckBox)).setChecked(true);
        fragment.rootView.findViewById(R.id.btnInsertInitialData).performClick();
        // no account on the device: the account chooser comes first, and its answer starts the import
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, chooser.requestCode);
        // A cancelled choice is enough for the import to start, so insertTask must exist
        // afterwards.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(fragment.insertTask);
        finish(fragment.insertTask);
        return fragment;
    }

    @Test
    public void theFirstStartImportsTheAssetAndTheServersNewerDraws() throws Exception {
        importDraws();
        // The 60 draws from the asset plus the server's two newer draws give 62.
        assertEquals(62, drawCount());
        // an interstitial's notice may follow the update's toast
        assertTrue(ShadowToast.showedToast(java.text.MessageFormat.format(activity.getString(R.string.checkForDrawsUpdateSuccess), "24/062, 23-May-24")));
    }

    @Test
    public void theUpdateAddsTheNewerDrawsAndThenReportsNoNewData() throws Exception {
        // the import's own update finds no server
        server.stop();
        importDraws();
        assertEquals(60, drawCount());
        // The server is restarted with a new instance, so the property is set again to its
        // address.
        server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());

        // DrawDataSyncTask is an inner class, so it is created through the activity instance.
        MainActivityFragment.DrawDataSyncTask task = activity.new DrawDataSyncTask(activity);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        finish(task);
        assertEquals(62, drawCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("24/062"));

        // An AsyncTask runs only once, so the second update needs a new task.
        task = activity.new DrawDataSyncTask(activity);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        finish(task);
        assertEquals(activity.getString(R.string.checkForDrawsUpdateNoNewData), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerBeingDownGivesTheErrorDialog() throws Exception {
        importDraws();
        server.stop();
        // Setting the field to null keeps tearDown from stopping the server a second time.
        server = null;
        MainActivityFragment.DrawDataSyncTask task = activity.new DrawDataSyncTask(activity);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        finish(task);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.unknownProblemTitle), shadowOf(dialog).getTitle().toString());
    }
}
