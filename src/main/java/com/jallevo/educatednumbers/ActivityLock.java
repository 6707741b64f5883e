package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

/**
 * Screen helpers: holds the screen orientation while long work runs, shows plain message dialogs
 * and converts sizes.
 */
public class ActivityLock {

    /**
     * false holds the current orientation, true releases it again.
     */
    public static void setLocked(Context context, boolean released) {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(released ?
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void showDialog(Context context, String title, String message, int iconId, String buttonText) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(iconId);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
