package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp full-screen ad (interstitial, offer wall, rewarded video): its load
 * always fails, as no ad network can be reached: the listener's onFailedToReceiveAd is told on
 * the main looper after LOAD_MILLIS, as a network answer would come. So it is never ready and
 * showAd() has nothing to show.
 */
public class StartAppAd implements Ad {
    static final long LOAD_MILLIS = 1000;

    public enum AdMode {
        OFFERWALL, REWARDED_VIDEO
    }

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppAd.this);
            }
        }, LOAD_MILLIS);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
