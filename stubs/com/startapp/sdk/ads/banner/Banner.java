package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the StartApp banner: a plain empty view whose load always fails, as no ad network
 * can be reached: the listener's onFailedToReceiveAd is told on the main looper after
 * LOAD_MILLIS, as a network answer would come.
 */
public class Banner extends BannerBase {
    static final long LOAD_MILLIS = 1000;

    private final BannerListener listener;

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(Banner.this);
            }
        }, LOAD_MILLIS);
    }
}
