package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service, as Firebase can't be had here: the base of the app's
 * own service, which PushDelivery hands each message to.
 */
public abstract class FirebaseMessagingService extends Service {

    void attach(Context context) {
        attachBaseContext(context);
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
