/*
 * Callback object for one AdMob banner, holding the banner, its layout and the AdManager. i only
 * logs, and g posts an AdmobBannerFailRunnable to the activity's UI thread, which uses these
 * fields to replace the banner.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.widget.LinearLayout;

class AdmobBannerListener extends o2.c_2 {
    final o2.i_2 banner;
    final LinearLayout layout;
    final AdManager adManager;

    AdmobBannerListener(AdManager adManager, o2.i_2 banner, LinearLayout layout) {
        super();

        this.adManager = adManager;
        this.banner = banner;
        this.layout = layout;
    }

    @Override
    public void i() {
        super.i();

        AppUtils.logDebug("smartNumbers-ads", "Admob banner loaded");
    }

    @Override
    public void g(o2.m_2 errorCode) {
        ((Activity) adManager.context).runOnUiThread(new AdmobBannerFailRunnable(this));
    }
}
