package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp video listener: told when a rewarded video has been watched to the end
 * (never, here, as no video loads).
 */
public interface VideoListener {
    void onVideoCompleted();
}
