package com.jallevo.educatednumbers;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is handled; one lock at a time, taken by lock and
 * given back by unlock.
 */
public class ReceiverGuard {

    private static PowerManager.WakeLock wakeLock;

    public static void lock(Context context) {
        if (wakeLock != null) wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "hkmarksix:ReceiverGuard");
        wakeLock.acquire();
    }

    public static void unlock() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
