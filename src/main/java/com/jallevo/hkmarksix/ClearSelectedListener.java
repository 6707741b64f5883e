/*
 * Handles the clear button of the sync dialog: it asks the prepared upload task to refresh its
 * items instead of running it, then leaves sync mode and resets the sync icon.
 */
package com.jallevo.hkmarksix;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.jallevo.educatednumbers.UiHelper;

class ClearSelectedListener implements DialogInterface.OnClickListener {
    SyncButtonClickListener parent;

    ClearSelectedListener(SyncButtonClickListener parent) {
        this.parent=parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.syncState.uploadTask.refreshItems();
        parent.fragment.syncMode = false; // restore the mode toggle
        Resources res = parent.fragment.getResources();
        // Shows the pending icon while any columns still wait to sync, otherwise the plain sync
        // icon.
        UiHelper.setImageWithFade(parent.button, res.getDrawable(parent.fragment.syncState != null && parent.fragment.syncState.getPendingToSyncColumnsCount() > 0 ? R.drawable.device_sync_pend : R.drawable.device_sync), 500, true);
    }
}
