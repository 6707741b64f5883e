/*
 * Starts the main activity with the asset draws imported, delivers a push announcing a new draw,
 * and checks the posted notification, the dialog titled with the message and the drawer's draw
 * count. The second test starts its own server on a free port, records privacy consent in the
 * app's preferences and runs the registration migration, waiting for the flag it stores in those
 * preferences.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.PushDelivery;
import com.google.firebase.messaging.RemoteMessage;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.NotificationHelper;
import com.jallevo.hkmarksix.server.MarkSixServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Push messages reach the open screen, and the device's registration reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushOfNewDrawsIsNotifiedAndRefreshesTheDrawCount() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The imported count is what the drawer's draws entry must show once the push has
        // refreshed it.
        int draws = AssetDraws.importInto(activity).size();

        PushDelivery.deliver(activity, new RemoteMessage.Builder("device").addData("message", "New draw")
                .addData("text", "24/063").build());
        // Idling runs what the delivery posted to the main looper, such as the dialog and the
        // drawer refresh.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("New draw", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // Item 3 of the drawer's entries carries the draw count as its top text.
        assertEquals(String.valueOf(draws), MainActivityFragment.getNavItems().get(3).getTopText());
    }

    @Test
    public void theRegistrationReachesTheServer() throws Exception {
        MarkSixServer server = MarkSixServer.start(0, new File(MarkSixServer.DEFAULT_DRAWS_FILE));
        System.setProperty("hkmarksix.server", server.baseUrl());
        try {
            Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            // Consent is stored as both decided and accepted before the migration runs.
            AppUtils.getAuthPrefs(context).edit().putBoolean("hasDecidedAboutPrivacyPolicy", true)
                    .putBoolean("hasAcceptedPrivacyPolicy", true).apply();

            NotificationHelper.migrateToFcm(context, "token-1", "https://marksix.example", false);
            // Waits up to 10 seconds by sleeping alone, without idling the main looper, until the
            // stored flag turns true.
            long end = System.currentTimeMillis() + 10000;
            while (!AppUtils.getAuthPrefs(context).getBoolean("hasUpdatedToFCM", false) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(AppUtils.getAuthPrefs(context).getBoolean("hasUpdatedToFCM", false));
        } finally {
            // Runs in finally, so the property is cleared and the server stopped even when an
            // assertion fails.
            System.clearProperty("hkmarksix.server");
            server.stop();
        }
    }
}
