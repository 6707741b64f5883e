/*
 * Posts two kinds of notifications on one app channel and, after each, sends a broadcast with the
 * given action and message so running components can react. showNotification uses fixed id 0 and
 * adds three buttons that reopen the target activity on different screens; showUrlNotification
 * uses id 1 and opens either a URL or the activity. migrateToFcm registers the device on a
 * background thread once the user has accepted the privacy policy.
 */
package com.jallevo.educatednumbers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
	/**
	 * Channels exist only on Android 8.0 and later; the lookup first means the channel is created
	 * only once.
	 */
	private static void ensureChannel(Context context, NotificationManager manager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(getChannelId(context)) == null) {
			manager.createNotificationChannel(new NotificationChannel(getChannelId(context), "smart numbers notifications", NotificationManager.IMPORTANCE_HIGH));
		}
	}

	public static void showNotification(Context context, Class<?> cls, String action, String message, String bigText, String text, int icon, long when) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ensureChannel(context, notificationManager);
		// The buttons read indexes 0, 2 and 3, so the array needs at least four entries.
		String[] stringArray = context.getResources().getStringArray(com.jallevo.educatednumbers.ArrayIds.notificationActions);
		// All four PendingIntents use request code 0. They still stay distinct because each has a
		// different action, and PendingIntent matching compares actions but not extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls), 0);
		// The GCMselectedScreen extra selects the screen to open: 0 for main, 2 for the user
		// archive and 3 for the draw archive.
		PendingIntent mainIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls).putExtra("GCMselectedScreen", 0).setAction("GCM_CLICKED_MAIN").addFlags(603979776), 0);
		PendingIntent userArchiveIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls).putExtra("GCMselectedScreen", 2).setAction("GCM_CLICKED_USERARCIVE").addFlags(603979776), 0);
		PendingIntent drawArchiveIntent = PendingIntent.getActivity(context, 0, new Intent(context, cls).putExtra("GCMselectedScreen", 3).setAction("GCM_CLICKED_DRAWARCHIVE").addFlags(603979776), 0);
		// The title combines the title string, the separator and the app caption through
		// SpanUtils.highlightSpan; the ticker and content text share the text argument.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(context)).setContentIntent(contentIntent).setTicker(text).setWhen(when).setStyle(new NotificationCompat.BigTextStyle().bigText(bigText)).setAutoCancel(true).setSmallIcon(icon).setContentTitle(SpanUtils.highlightSpan(context.getString(ResourceIds2.notificationTitle), " " + context.getString(ResourceIds2.notificationTitleSeparator) + " ", AppUtils.getCaption(context), -256)).setContentText(text);
		int userArchiveIcon = ResourceIds.actionUserArchive;
		// Buttons appear in the order user archive, draw archive, main.
		builder.addAction(userArchiveIcon, stringArray[2], userArchiveIntent).addAction(ResourceIds.actionDrawArchive, stringArray[3], drawArchiveIntent).addAction(ResourceIds.actionMain, stringArray[0], mainIntent);
		Notification notification = builder.build();
		// silentUpdates is stored as a string with default "1"; any other value adds default flag
		// 1, while flag 2 is added in every case.
		if (!AppUtils.getAuthPrefs(context).getString("silentUpdates", "1").equals("1")) {
			notification.defaults |= 1;
		}
		notification.defaults |= 2;
		// The fixed id means each call replaces the previous notification from this method, while
		// showUrlNotification's id 1 lets both coexist.
		notificationManager.notify(0, notification);
		// The broadcast is sent after posting, with the message_text extra left null.
		broadcastMessage(context, action, message, null);
	}

	public static void showUrlNotification(Context context, Class<?> cls, String action, String message, String text, String bigText, String url, int icon) {
		Intent intent;
		// url must be non-null; an empty url falls back to opening the activity instead of a
		// browser view.
		if (url.length() > 0) {
			intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
		} else {
			intent = new Intent(context, cls);
		}
		// Request code 1 keeps this PendingIntent separate from those made in showNotification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, 1073741824);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ensureChannel(context, notificationManager);
		Notification notification = new NotificationCompat.Builder(context, getChannelId(context)).setContentIntent(contentIntent).setTicker(text).setWhen(System.currentTimeMillis()).setStyle(new NotificationCompat.BigTextStyle().bigText(bigText)).setAutoCancel(true).setSmallIcon(icon).setContentTitle(
						SpanUtils.highlightSpan(context.getString(ResourceIds2.notificationTitle), " " + context.getString(ResourceIds2.notificationTitleSeparator) + " ", AppUtils.getCaption(context), -256))
				.setContentText(text).build();
		if (!AppUtils.getAuthPrefs(context).getString("silentUpdates", "1").equals("1")) {
			notification.defaults |= 1;
		}
		notification.defaults |= 2;
		notificationManager.notify(1, notification);
		broadcastMessage(context, action, message, null);
	}

	private static String getChannelId(Context context) {
		return context.getPackageName() + ".CHANNEL_ID";
	}

	/**
	 * Receivers get the message under "message" and the second text under "message_text".
	 */
	private static void broadcastMessage(Context context, String action, String message, String messageText) {
		Intent intent = new Intent(action);
		intent.putExtra("message", message);
		intent.putExtra("message_text", messageText);
		context.sendBroadcast(intent);
	}

	public static void migrateToFcm(Context context, String s, String type, boolean translated) {
		// Local classes bundle the four arguments into one object, because AsyncTask passes
		// parameters as a single varargs type.
		class RegistrationParams {
			Context context;
			String s;
			String type;
			boolean translated;
		}
		RegistrationParams params = new RegistrationParams();
		params.context = context;
		params.s = s;
		params.type = type;
		params.translated = translated;
		class RegistrationTask extends AsyncTask<RegistrationParams, Void, Void> {
			@Override
			protected Void doInBackground(RegistrationParams... paramsArray) {
				// Starting at 221 with a 1100 ms sleep per round, the loop waits at most about 243
				// seconds for a privacy-policy decision before going on.
				int i = 221;
				SharedPreferences authPrefs = AppUtils.getAuthPrefs(paramsArray[0].context);
				// wait until the user has decided about the privacy policy, but not forever
				while (true) {
					int next = i - 1;
					if (!authPrefs.getBoolean("hasDecidedAboutPrivacyPolicy", false)) {
						if (i <= 0) {
							break;
						}
						AppUtils.sleep(1100, null, null);
						i = next;
					} else {
						break;
					}
				}
				// Registration runs only after acceptance; if the user declined or never decided
				// in time, the task ends without registering.
				if (authPrefs.getBoolean("hasAcceptedPrivacyPolicy", false)) {
					// Uses the enclosing method's context, the same object stored in the params.
					ensureChannel(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
					// hasUpdatedToFCM is written only after registerDevice returns true and only
					// if it is not already set.
					if (ServerUtilities.registerDevice(paramsArray[0].context, paramsArray[0].type, paramsArray[0].translated, paramsArray[0].s) && !AppUtils.getAuthPrefs(paramsArray[0].context).getBoolean("hasUpdatedToFCM", false)) {
						AppUtils.getAuthPrefs(paramsArray[0].context).edit().putBoolean("hasUpdatedToFCM", true).apply();
					}
					return null;
				}
				return null;
			}
		}
		// The thread-pool executor keeps the long wait from blocking tasks queued on AsyncTask's
		// default serial executor.
		new RegistrationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
