package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Stand-in for Firebase Cloud Messaging's delivery to the device, which needs Google's servers:
 * hands a message to each service the app's manifest registers for
 * com.google.firebase.MESSAGING_EVENT, as Play services would, on the calling thread.
 */
public class PushDelivery {

    public static int deliver(Context context, RemoteMessage message) throws ReflectiveOperationException {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        int delivered = 0;
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            service.onMessageReceived(message);
            delivered++;
        }
        return delivered;
    }
}
