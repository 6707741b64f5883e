/*
 * Sends feedback through ServerUtilities.showFeedbackDialog to the server run by the
 * ServerReplacement rule, then checks what that server stored and which toast appeared. After the
 * click the test idles the main looper in 20 ms steps until a toast shows or ten seconds pass.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.jallevo.hkmarksix.R;

import java.util.Collections;

import com.jallevo.hkmarksix.ServerReplacement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The feedback dialog (drawer item 11) sends the typed message to the server, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();

    @Test
    public void theFeedbackMessageReachesTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ServerUtilities().showFeedbackDialog(activity, "https://marksix.example", "user@mail.example", "token", "7");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("The sums screen is great");
        // The positive button sends the text typed into the dialog's EditText.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        long end = System.currentTimeMillis() + 10000;
        // The wait ends on the first toast of any kind, or at the ten-second limit, after which
        // the asserts decide.
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored entry joins the third argument of showFeedbackDialog, its fifth and the typed
        // text with '|', in that order.
        assertEquals(Collections.singletonList("user@mail.example|7|The sums screen is great"), replacement.server().feedback());
        assertEquals(activity.getString(R.string.feedbackSent), ShadowToast.getTextOfLatestToast());
    }
}
