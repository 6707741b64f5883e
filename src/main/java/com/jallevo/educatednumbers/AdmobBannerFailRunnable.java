/*
 * Recovers from an AdMob banner failure on the UI thread: tears down the banner held by the
 * listener, empties its layout, pauses 350 ms and asks AdManager.loadBanner for a replacement.
 */
package com.jallevo.educatednumbers;

import android.view.View;

class AdmobBannerFailRunnable implements Runnable {
    final AdmobBannerListener listener;

    AdmobBannerFailRunnable(AdmobBannerListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void run() {
        // Teardown errors are only logged, so the layout is still cleared.
        try {
            listener.banner.a();
            listener.banner.setVisibility(View.GONE);
        } catch (NullPointerException exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        } catch (Exception exception) {
            AppUtils.logDebug("smartNumbers-ads", exception.toString());
        }

        listener.layout.removeAllViews();
        AppUtils.sleep(350, "smartNumbers-ads", "Admob banner failed to show");

        // Passing "AdMob" marks it as failed, so the next active network without a recent failure
        // gets the layout.
        listener.adManager.loadBanner("AdMob", listener.layout);
    }
}
