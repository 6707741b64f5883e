package com.jallevo.educatednumbers;

import android.content.Context;

/**
 * The check made at each start: it passes only when a known store installed the app.
 */
class StartupCheck {

    private final Context context;

    StartupCheck(Context context) {
        this.context = context;
    }

    boolean passed() {
        String store = DeviceInfo.getInstallerStore(context);
        return store.equals("google_play_store") || store.equals("amazon_appstore_store");
    }
}
