package com.jallevo.educatednumbers;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * RingtonePlayer is a lightweight helper class responsible for playing a system
 * notification sound. It provides a single static method, playNotification(),
 * which retrieves the default notification tone and begins playback immediately.
 *
 * The class uses RingtoneManager to obtain the appropriate Uri for the
 * TYPE_NOTIFICATION stream and plays the resulting Ringtone instance without
 * configuring stream type, looping, or UI suppression.
 *
 * Notes:
 *  - This class has no instance state.
 *  - The method assumes the caller supplies a valid Context.
 *  - Playback is fire-and-forget; no listeners or callbacks are attached.
 *  - The class performs no caching or lifecycle management of the Ringtone instance.
 */
public class RingtonePlayer {
    /**
     * Each call resolves the default tone and creates a new Ringtone. Rapid calls can therefore
     * overlap, and no handle is kept to stop playback.
     */
    public static void playNotification(Context context) {
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);
        ringtone.play();
    }
}
