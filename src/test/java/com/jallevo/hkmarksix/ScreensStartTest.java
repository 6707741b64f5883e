/*
 * Starts the main activity, opens drawer entries and works the screens they show. Preferences save
 * a default count that a second start must read back, and feedback sends a message to the server
 * replacement the rule runs. The feedback test first confirms with empty text, then with a typed
 * message, and counts what the server received.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Preferences (10) and feedback (11) opened from the drawer of the started app. */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();

    /**
     * Builds, starts and idles the activity so the drawer and first fragment are ready; calling it
     * again stands for the app's next start.
     */
    private static MainActivityFragment start() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedDefaultCountIsTheGenerateScreensCountOnTheNextStart() {
        MainActivityFragment activity = start();
        activity.selectDrawerItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        View prefs = activity.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        // One more than the current count, so a value that was never saved would fail the check.
        int count = MainActivityFragment.filterSettings.config.pickSize + 1;
        ((SeekBar) prefs.findViewById(R.id.numbersToGenerateSeekBar)).setProgress(count);
        prefs.findViewById(R.id.btnSaveUsrPref).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // filterSettings is static; read after a fresh activity start, it must hold the saved
        // count.
        start();
        assertEquals(count, MainActivityFragment.filterSettings.config.pickSize);
    }

    @Test
    public void feedbackFromTheDrawerSendsOnlyATypedMessage() throws Exception {
        MainActivityFragment activity = start();
        activity.selectDrawerItem(11);
        shadowOf(Looper.getMainLooper()).idle();
        // This first confirmation has no text typed; the later count of exactly 1 requires that it
        // sent nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.selectDrawerItem(11);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("More statistics, please");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds for the typed message to arrive, idling the main looper between
        // sleeps.
        while (replacement.server().feedback().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The extra wait lets any second, unwanted message arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(1, replacement.server().feedback().size());
        // The server stores each entry with fields joined by '|'; the text after the last one must
        // be the typed message.
        assertEquals("More statistics, please", replacement.server().feedback().get(0).substring(replacement.server().feedback().get(0).lastIndexOf('|') + 1));
    }
}
