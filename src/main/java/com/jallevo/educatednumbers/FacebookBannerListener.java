/*
 * Listener for one Facebook banner and the layout it was added to. onError passes the error to
 * FacebookBannerErrorRunnable on the activity's UI thread to replace the banner, onAdLoaded only
 * logs, and clicks and impressions are ignored.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.widget.LinearLayout;

class FacebookBannerListener implements com.facebook.ads.AdListener {
    final LinearLayout layout;
    final AdManager adManager;

    FacebookBannerListener(AdManager adManager, LinearLayout layout) {
        super();

        this.adManager = adManager;
        this.layout = layout;
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        ((Activity) adManager.context).runOnUiThread(new FacebookBannerErrorRunnable(this, adError));
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        AppUtils.logDebug("smartNumbers-ads", "Facebook banner shown");
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) { }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) { }
}
