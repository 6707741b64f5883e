package com.jallevo.educatednumbers;

import android.content.Context;

/**
 * Tells whether the device is connected, from the same active-network check as NetworkChecker.
 */
public class ConnectionChecker extends NetworkChecker {

    public ConnectionChecker(Context context) {
        super(context);
    }

    public boolean isConnected() {
        return isOnline();
    }
}
