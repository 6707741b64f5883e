/*
 * Drives MainActivityFragment through its purchase dialog and checks the saved user level in the
 * auth preferences and the pickSize of the static filter settings. Each test builds the activity
 * and idles the looper; the two dialog tests then click a button on the latest dialog and idle
 * again before reading the toast. A device id is set before each test and the static purchase list
 * is emptied after it, so a level depends only on what the test puts in the store.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.hkmarksix.MainActivityFragment;
import com.jallevo.hkmarksix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Levels from the store and ad stand-ins, through the activity: an unpaid purchase or a video with
 * no fill leaves the level, a purchase the store holds raises it by its key. In this package, as only a test here may give
 * the store a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseLevelsTest {

    /**
     * Runs before any activity is built, so the activity reads this ANDROID_ID value when it
     * starts.
     */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void emptyStore() {
        BillingClient.purchases.clear();
    }

    @Test
    public void anUnpaidPurchaseEndsWithTheAppsMessageAndTheLevelStays() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.showPurchaseWindow(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the purchase result, delivered on the main looper, reach the activity and
        // show its toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.e), ShadowToast.getTextOfLatestToast());
        // 1 is also the default of getInt, so this holds both when the level was never written and
        // when it was written as 1.
        assertEquals(1, AppUtils.getAuthPrefs(activity).getInt("savedUserLevel", 1));
        // At level 1 pickSize is 10; the last test shows it at 0 once the level is 3, so this
        // value tracks the level.
        assertEquals(10, MainActivityFragment.filterSettings.settings.pickSize);
    }

    @Test
    public void aRewardedVideoWithNoFillSaysSoAndTheLevelStays() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.showPurchaseWindow(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.purchaseWatchRewardedVideoAdNOVideoAdAvailable), ShadowToast.getTextOfLatestToast());
        assertEquals(10, MainActivityFragment.filterSettings.settings.pickSize);
    }

    @Test
    public void theExtendedStatisticsKeyRaisesTheLevelToThree() {
        // The purchase is in the store before the activity is built, so the activity finds it when
        // it connects at start.
        BillingClient.purchases.add(new Purchase("enable_extended_stats", "token-1"));
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The key enable_extended_stats gives level 3, and with that level pickSize drops from 10
        // to 0.
        assertEquals(3, AppUtils.getAuthPrefs(activity).getInt("savedUserLevel", 1));
        assertEquals(0, MainActivityFragment.filterSettings.settings.pickSize);
    }
}
