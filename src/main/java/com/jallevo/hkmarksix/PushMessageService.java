package com.jallevo.hkmarksix;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jallevo.educatednumbers.NotificationHelper;

import java.util.Map;

/**
 * Receives the app's push messages ("message", "text", "bigText" and, for a page, "url") and posts
 * each as a notification, which NotificationHelper echoes to the open screen as DISPLAY_MESSAGE.
 */
public class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String text = data.containsKey("text") ? data.get("text") : "";
        String bigText = data.containsKey("bigText") ? data.get("bigText") : text;
        if (data.containsKey("url")) {
            NotificationHelper.showUrlNotification(this, MainActivityFragment.class, "com.jallevo.hkmarksix.DISPLAY_MESSAGE",
                    data.get("message"), text, bigText, data.get("url"), R.drawable.logo_seal);
        } else {
            NotificationHelper.showNotification(this, MainActivityFragment.class, "com.jallevo.hkmarksix.DISPLAY_MESSAGE",
                    data.get("message"), bigText, text, R.drawable.logo_seal, System.currentTimeMillis());
        }
    }
}
