package com.jallevo.educatednumbers;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * ToastThrottle ensures that Toast messages are shown at most once within a
 * fixed time window. It stores the timestamp of the most recent toast shown
 * for each message object and prevents duplicate toasts if the same object
 * is requested again within a configured interval.
 *
 * This is useful in UI flows where rapid or repeated user actions might trigger
 * identical Toast messages that would otherwise overwhelm the user.
 *
 * Notes:
 *  - This class uses a static map to track objects and their last toast times.
 *  - Any reference type may be used as the throttle key.
 *  - The throttle window is 3 seconds.
 */
public class ToastThrottle {
    private static final long THROTTLE_TIME = 3000; // 3 seconds
    /**
     * Keys are compared with equals, so identical message texts share one throttle window. Entries
     * are never removed.
     */
    private static final Map<Object, Long> lastShownTimes = new HashMap<>();

    private static boolean shouldShow(Object object) {
        long currentTime = System.currentTimeMillis();
        Long lastShownTime = lastShownTimes.get(object);

        // The comparison is strict, so a repeat exactly 3000 ms after the last show is still
        // suppressed.
        if (lastShownTime == null || lastShownTime + THROTTLE_TIME < currentTime) {
            return true;
        }
        return false;
    }

    /**
     * The method is synchronized because the static map is read and written here and is not
     * thread-safe itself.
     */
    public static synchronized void showOnce(Context context, String message) {
        if (shouldShow(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            lastShownTimes.put(message, System.currentTimeMillis());
        }
    }
}
