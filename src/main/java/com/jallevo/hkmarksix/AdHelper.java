package com.jallevo.hkmarksix;

import android.view.View;

import com.jallevo.educatednumbers.AdManager;
import com.jallevo.educatednumbers.AppSettings;

/**
 * Ad setup shared by the screens: fills the banner slots of a screen's root view.
 */
public class AdHelper {

    /**
     * Sent to the shared statistics server as the "plusplus" flag.
     */
    public static boolean plusPlus;

    /**
     * Loads the top and bottom banners of rootView while ads are allowed and there is an ad
     * manager; otherwise the banner slots are emptied. screen is the drawer position of the caller.
     */
    public static void setupAds(AppSettings settings, AdManager adManager, View rootView, int screen) {
        AdManager.setupBannerAds(settings.settings.allowDuplicates, adManager, rootView);
    }
}
