package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network start: there is no network to start here.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
