/*
 * Shows the upgrade dialog: the user's level, an optional message line and a cancel button. Below
 * level 4 it adds a buy button that passes "enable_extended_filters" to callbacks.onLayoutsReady
 * and, only when a rewarded ad is loaded, a video button that calls callbacks.onBindLayouts.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.jallevo.hkmarksix.R;

import java.text.MessageFormat;

/**
 * The upgrade window: the user's level and, below level 4, the purchase of the extended filters
 * and, once a rewarded video is loaded, the video that raises the level.
 */
public class PurchaseWindow {

    public static void showPurchase(Activity activity, final ActivityCallbacks callbacks, boolean hasPremium,
                                    boolean rewardedAdLoaded, String message, int userLevel, View header) {
        // The level is filled into the purchaseWindowLevel text by MessageFormat; a null message
        // adds no second line.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.purchaseWindowTitle)
                .setMessage(MessageFormat.format(activity.getString(R.string.purchaseWindowLevel), userLevel)
                        + (message == null ? "" : "\n" + message))
                .setNegativeButton(android.R.string.cancel, null);
        // At level 4 or above the dialog offers only cancel.
        if (userLevel < 4) {
            // The anonymous listeners capture callbacks, which is why that parameter is final.
            builder.setPositiveButton(R.string.purchaseWindowBuy, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callbacks.onLayoutsReady("enable_extended_filters", null, null, false);
                }
            });
            // Without a loaded rewarded ad the video button is left out.
            if (rewardedAdLoaded) {
                builder.setNeutralButton(R.string.purchaseWindowWatchVideo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callbacks.onBindLayouts(null, null);
                    }
                });
            }
        }
        builder.show();
    }
}
