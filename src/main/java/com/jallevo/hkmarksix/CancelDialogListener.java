/*
 * Handles the Cancel button of the sync dialog by only dismissing it; sync mode stays on, so the
 * next press of the sync button opens the dialog again.
 */
package com.jallevo.hkmarksix;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SyncButtonClickListener parent;

    CancelDialogListener(SyncButtonClickListener parent) {
        this.parent=parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
