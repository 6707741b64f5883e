/*
 * Listener for one StartApp banner and its layout. onFailedToReceiveAd posts a
 * StartAppBannerErrorRunnable to the activity's UI thread to replace the banner, onReceiveAd only
 * logs, and impressions and clicks are ignored.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.sdk.ads.banner.BannerListener;

class StartAppBannerListener implements BannerListener {
    final AdManager adManager;
    final LinearLayout layout;

    StartAppBannerListener(AdManager adManager, LinearLayout layout) {
        super();

        this.adManager = adManager;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
        AppUtils.logDebug("smartNumbers-ads", "StartApp banner received");
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        ((Activity) adManager.context).runOnUiThread(new StartAppBannerErrorRunnable(this));
    }

    @Override
    public void onImpression(View view) { }

    @Override
    public void onClick(View view) { }
}
