package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network interstitial: its load ends in no fill (see AdLoad), so it
 * is never loaded and show() has nothing to show.
 */
public class InterstitialAd implements Ad {
    private final AdLoad load = new AdLoad(this);
    final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        load.start(config);
    }

    public void loadAd() {
        load.start();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
        load.destroy();
    }
}
