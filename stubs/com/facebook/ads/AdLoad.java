package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the load of one Audience Network ad: it always ends in no fill, told to the
 * listener's onError on the main looper after LOAD_MILLIS, as a network answer would come. A load
 * asked for while one is under way is the same load; destroy drops the answer.
 */
final class AdLoad {
    static final long LOAD_MILLIS = 1000;

    private final Ad ad;
    private AdListener listener;
    private boolean pending;

    AdLoad(Ad ad) {
        this.ad = ad;
    }

    void start(LoadAdConfig config) {
        listener = config.listener;
        start();
    }

    void start() {
        if (listener == null || pending) {
            return;
        }
        pending = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pending = false;
                if (listener != null) {
                    listener.onError(ad, new AdError("No fill"));
                }
            }
        }, LOAD_MILLIS);
    }

    void destroy() {
        listener = null;
    }
}
