package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the StartApp SDK start and consent: there is no network to start here, and the
 * consent is kept as told.
 */
public class StartAppSDK {
    static boolean userConsent;

    public static void init(Activity activity, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean consent) {
        userConsent = consent;
    }
}
