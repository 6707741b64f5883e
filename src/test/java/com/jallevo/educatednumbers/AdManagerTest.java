/*
 * Checks banner failover in AdManager built on the default network config. After initAds,
 * setupBannerAds is given a root holding the top and bottom banner layouts, and ten seconds of
 * main-looper time pass; then neither layout holds a view and each of the three network names has
 * a failure time stored in the auth preferences.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.jallevo.hkmarksix.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Banner failover on the ad stand-ins, where every network answers no fill: each network is tried, then it stops. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void bannersFailOverThroughEveryNetworkAndLeaveTheSlotsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings settings = new AppSettings();
        settings.toggles = AdManager.defaultNetworkConfig();
        // initAds runs, and its posted work is idled, before any banner is requested.
        AdManager adManager = new AdManager(activity, false, settings, null);
        adManager.initAds();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout top = new LinearLayout(activity);
        // The banner code looks its slots up under root by these ids, so they must be the layout
        // resource ids.
        top.setId(R.id.resIdBannerTopLayout);
        LinearLayout bottom = new LinearLayout(activity);
        bottom.setId(R.id.resIdBannerBottomLayout);
        root.addView(top);
        root.addView(bottom);

        AdManager.setupBannerAds(true, adManager, root);
        // Advancing the looper clock one second at a time runs delayed posts as they come due,
        // giving each network its attempt and failure.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(0, top.getChildCount());
        assertEquals(0, bottom.getChildCount());
        SharedPreferences prefs = AppUtils.getAuthPrefs(activity);
        for (String network : new String[]{"AdMob", "Facebook", "StartApp"}) {
            // -1 comes back only when the key is absent, so any stored time, 0 included, counts as
            // a recorded failure.
            assertTrue(network, prefs.getLong("failedBannerAdNetWork_" + network, -1) > -1);
        }
    }
}
