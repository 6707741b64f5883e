/*
 * Handles the sync button of the sync dialog: it starts the prepared upload task on the thread
 * pool, then leaves sync mode and resets the sync icon.
 */
package com.jallevo.hkmarksix;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.jallevo.educatednumbers.UiHelper;

class SyncSelectedListener implements DialogInterface.OnClickListener {
    SyncButtonClickListener parent;

    SyncSelectedListener(SyncButtonClickListener parent) {
        this.parent=parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.syncState.uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        parent.fragment.syncMode = false; // restore the mode toggle
        Resources res = parent.fragment.getResources();
        // The pending count is read right after the task is started, not when it finishes.
        UiHelper.setImageWithFade(parent.button, res.getDrawable(parent.fragment.syncState != null && parent.fragment.syncState.getPendingToSyncColumnsCount() > 0 ? R.drawable.device_sync_pend : R.drawable.device_sync), 500, true);
    }
}
