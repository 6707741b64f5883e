package com.jallevo.educatednumbers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The server side of the user's draw columns: a saved column is posted to the server only while
 * the device has a network connection.
 */
class DrawRepository {
    private Context context;

    DrawRepository(Context context) {
        this.context = context;
    }

    boolean isEnabled() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
