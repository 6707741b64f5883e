/*
 * Runs BillingManager against this package's BillingClient and Purchase, recording every array the
 * manager passes to ActivityCallbacks.onItems. Each test builds a Robolectric activity, starts the
 * connection and idles the main looper so that posted callbacks have run before the asserts. The
 * store's static purchase list is emptied after each test, so a purchase added by one test cannot
 * reach the next.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.jallevo.educatednumbers.ActivityCallbacks;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.BillingManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * BillingManager against the store stand-in: what it reports to the activity through onItems.
 * In this package, as only a test here may give the store a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Every onItems call appends its argument, null included, so the tests can count reports as
     * well as read them.
     */
    private final List<String[]> reported = new ArrayList<>();

    private final ActivityCallbacks callbacks = new ActivityCallbacks() {
        @Override
        public void onItems(String[] items) {
            reported.add(items);
        }

        @Override
        public void onRefresh() { }

        @Override
        public void onLayoutsReady(String label, LinearLayout layoutChip, LinearLayout layoutStack, boolean showList) { }

        @Override
        public void onBindLayouts(LinearLayout layoutChip, LinearLayout layoutStack) { }

        @Override
        public void onDialog(Bundle bundle, int dialogId) { }

        @Override
        public void onSelect(AppSettings.ToggleSet toggles) { }

        @Override
        public void onToggle(boolean show) { }

        @Override
        public void onMessage(String message) { }

        @Override
        public void showPurchaseWindow(View v) { }
    };

    /**
     * BillingClient.purchases is static and outlives each test instance; clearing it here gives
     * every test an empty store.
     */
    @After
    public void emptyStore() {
        BillingClient.purchases.clear();
    }

    @Test
    public void unpaidUserOwnsNothingAndAPurchaseEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity, callbacks);
        billing.startConnection();
        // Idling runs the connection callbacks queued on the main looper; before that nothing has
        // been reported.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        billing.launchPurchase("enable_extended_filters");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Across the connection and the purchase attempt exactly one report arrives, and it is
        // null rather than an empty array.
        assertEquals(1, reported.size());
        assertNull(reported.get(0));
    }

    @Test
    public void ownedPurchaseIsReportedAndAcknowledged() {
        Purchase purchase = new Purchase("enable_extended_filters", "token-1");
        BillingClient.purchases.add(purchase);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager billing = new BillingManager(activity, callbacks);
        billing.startConnection();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Connecting alone reports the held purchase's key once and marks that purchase
        // acknowledged.
        assertEquals(1, reported.size());
        assertArrayEquals(new String[]{"enable_extended_filters"}, reported.get(0));
        assertTrue(purchase.isAcknowledged());
    }
}
