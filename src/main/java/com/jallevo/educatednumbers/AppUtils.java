/*
 * Static helpers with no shared state; each call reads what it needs from the Context or Activity
 * passed in. Opening the database retries on SQLite failures with short sleeps, and the value
 * passed to openOrCreateDatabase comes from settings with a fallback of 8. Font scaling maps the
 * display density bucket to one of eight caller-supplied factors and writes the result back into
 * the resource configuration, so it should run before views are inflated.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 various static methods: logging, version info, display metrics,
 database access, preferences, toasts and waiting
 */

public class AppUtils {

	public static void logDebug(final String classname, final String message) {
		Log.d(classname, message);
	}

	public static void logError(final String classname, final String message) {
		Log.e(classname, message);
	}

	/**
	 * The alert is shown only when StartupCheck reports failure; its title, message and button
	 * text come from string resources.
	 */
	public static void showStartupDialog(Context context) {
		StartupCheck startupCheck = new StartupCheck(context);
		if (!startupCheck.passed()) {
			UiHelper.showAlertDialog(context, context.getResources().getString(ResourceIds2.startupDialogTitle),
					context.getResources().getString(ResourceIds2.startupDialogMessage), ResourceIds.startupDialogIcon,
					context.getResources().getString(ResourceIds2.startupDialogButton));
		}
	}

	/**
	 * Returns -1 when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Wraps the version name in big tags so callers can render it as HTML; returns an empty string
	 * if the package lookup fails.
	 */
	public static String getVersionNameHtml(Context context) {
		try {
			return "<big>" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "</big>";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The result is the negation of the framework's config_showNavigationBar flag, looked up by
	 * name.
	 */
	static boolean hasNoNavigationBar(final Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return !resources.getBoolean(id);
	}

	private static DisplayMetrics getDisplayMetrics2(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static String getCaption(Context context) {
		String captionLocaleSpecific = context.getResources().getString(ResourceIds2.caption);
		String captionLocaleTranslatable = "" + captionLocaleSpecific;
		return captionLocaleTranslatable;
	}

	/**
	 * getIdentifier returns 0 when the framework has no navigation_bar_height dimension, so the
	 * result stays 0 in that case.
	 */
	static int getNavigationBarHeight(final Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		int result = 0;
		if (id > 0)
			result = resources.getDimensionPixelSize(id);
		return result;
	}

	/**
	 * The post-decrement check allows at most five attempts, with a 200 ms sleep after each
	 * failure, so the worst case waits about one second. If every attempt fails, the result is
	 * what the last openOrCreateDatabase call produced: null if opening threw, or an opened
	 * database whose table creation failed.
	 */
	public static SQLiteDatabase openDatabase(final Context context, final AppSettings settings, final String name) {
		int limit = 5;
		boolean success = false;
		SQLiteDatabase db = null;
		while (!success && limit-- > 0) {
			try {
				db = context.openOrCreateDatabase(name, getDatabaseVersion(settings), null);
				DatabaseHelper.createTables(db);
				success = true;
			} catch (final SQLiteDatabaseLockedException e) {
				Log.d("SQLiteDBLockedException", e.toString());
				sleep(200, null, null);
			} catch (final SQLiteException e) {
				Log.d("SQLiteException", e.toString());
				sleep(200, null, null);
			}
		}
		return db;
	}

	/**
	 * Falls back to 8 when settings or settings.config is null, or when reading the field throws.
	 */
	public static int getDatabaseVersion(AppSettings settings) {
		int dbVersion = 8;
		try {
			if (settings != null && settings.config != null) {
				dbVersion = settings.config.boxedPick;
			}
		} catch (Exception e) {
			// keep the default version
		}
		return dbVersion;
	}

	/**
	 * Returns a two-element array of screen width in pixels and density, for example {1080,
	 * 2.625}.
	 */
	static float[] getDisplayScale(Activity activity) {
		DisplayMetrics m = getDisplayMetrics2(activity);
		return new float[]{m.widthPixels, m.density};
	}

	/**
	 * Private preferences file that also holds notification and privacy-policy flags read
	 * elsewhere in this program.
	 */
	public static SharedPreferences getAuthPrefs(Context context) {
		return context.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
	}


	/**
	 * Appends the build label and the APK file's last-modified time, formatted by DateUtils,
	 * inside small and font tags for HTML display. If the package lookup fails, the input string
	 * is returned unchanged.
	 */
	public static String appendBuildDate(Activity activity, String string, String build){
		try {
			String apkPath = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).sourceDir;
			File app_file = new File(apkPath);
			long build_time = app_file.lastModified();
			boolean includeTime = true;
			string += ".<small>" + build + ",<font color=black> " + DateUtils.formatTimestamp(build_time, includeTime)+"</font></small>";
		} catch (PackageManager.NameNotFoundException e) {
			logDebug("get build date on start", e.toString());
		}
		return string;
	}

	/**
	 * The scales array needs at least eight entries: low uses index 0, medium 1, high 2, xhigh 3,
	 * xxhigh 4, xxxhigh 5, and density 560 uses index 5 minus 0.05. Other densities use index 6
	 * below 360 dpi, index 7 above xxxhigh, and 1 otherwise. Returns {isCompactSize,
	 * isLargeDevice}; compact is true only for the xhigh buckets and above. Example: a large
	 * screen at high density with scales[2] = 1.1 ends with fontScale 1.4.
	 */
	public static boolean[] applyFontScale(Activity activity, float[] scales) {
		final Configuration cfg = activity.getResources().getConfiguration();
		boolean isCompactSize = false;
		boolean isLargeDevice = false;
		final DisplayMetrics displayMetrics = activity.getBaseContext().getResources().getDisplayMetrics();
		float factor;
		switch (displayMetrics.densityDpi) {
			case DisplayMetrics.DENSITY_XXHIGH:
				factor = scales[4];
				isCompactSize = true;
				break;
			case DisplayMetrics.DENSITY_560:
				factor = scales[5] - 0.05f;
				isCompactSize = true;
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				factor = scales[5];
				isCompactSize = true;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				factor = scales[3];
				isCompactSize = true;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				factor = scales[2];
				isCompactSize = false;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				factor = scales[1];
				isCompactSize = false;
				break;
			case DisplayMetrics.DENSITY_LOW:
				factor = scales[0];
				isCompactSize =  false;
				break;
			default:
				// Only densities without their own case reach here: for example 280 dpi takes
				// scales[6], and 420 dpi falls between 360 and 640 and gets 1.
				if (displayMetrics.densityDpi < 360) {
					factor = scales[6];
				} else if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_XXXHIGH) {
					factor = scales[7];
				} else {
					factor = 1f;
				}
				isCompactSize =  false;
		}
		// Masking keeps only the size class; both large and xlarge compare at or above
		// SCREENLAYOUT_SIZE_LARGE.
		int largeLayoutFlags = (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		// large and xlarge screens get a bigger font
		if (largeLayoutFlags >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			factor += 0.3f;
			isLargeDevice = true;
		}
		cfg.fontScale = factor;
		final DisplayMetrics metrics = getDisplayMetrics2(activity);
		// scaledDensity is recomputed so sp-based sizes follow the new font scale once the
		// configuration is applied to the base context's resources.
		metrics.scaledDensity = cfg.fontScale * metrics.density;
		activity.getBaseContext().getResources().updateConfiguration(cfg, metrics);
		boolean[] params = new boolean[]{isCompactSize, isLargeDevice,};
		return params;
	}

	/**
	 * Centering depends on the toast's default view; if it or its message TextView cannot be
	 * reached, the exception is caught and the toast is still shown, just not centered.
	 */
	public static void showToast(Context context, String message, int duration, boolean isCentered) {
		final Toast toast = Toast.makeText(context, message, duration);
		if (isCentered) {
			TextView v2 = null;
			try {
				v2 = (TextView) toast.getView().findViewById(android.R.id.message);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (v2 != null) v2.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	/**
	 * Logs only when both the tag and the message are non-null. On interrupt, the thread's
	 * interrupt flag is set again so callers can still see it.
	 */
	public static void sleep(int milliSec, String tag, String logMessage) {
		try {
			Thread.sleep(milliSec);
			if (tag != null && logMessage != null)
				Log.d(tag, logMessage);
		} catch (InterruptedException e) {
			if (tag != null && logMessage != null)
				Log.d(tag, logMessage + e.toString());
			else
				Log.d("wait", e.toString());
			Thread.currentThread().interrupt();
		}
	}

	// waits up to five times for the database to be closed
	public static void waitForClose(SQLiteDatabase db) {
		// A null database is ignored. The method never closes the database itself; it only polls
		// isOpen every 200 ms and returns after about one second even if the database is still
		// open.
		if (db != null) {
			int limit = 0;
			while (db.isOpen()) {
				if (limit++ < 5) {
					sleep(200, null, null);
				} else
					break;
			}
		}
	}

}
