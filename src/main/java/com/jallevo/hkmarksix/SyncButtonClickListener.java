/*
 * Drives the action bar sync button as a two-press toggle. Without a devices map it only shows a
 * status toast, and with an empty map a no-devices toast. Otherwise the first press turns sync
 * mode on, which makes row clicks check items; the next press builds an upload task and, if
 * columns are selected, opens a dialog whose three button listeners (CancelDialogListener,
 * ClearSelectedListener, SyncSelectedListener) hold this listener to reach the fragment, the task
 * and the button.
 */
package com.jallevo.hkmarksix;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.jallevo.educatednumbers.UiHelper;
import com.jallevo.educatednumbers.ToastThrottle;
import com.jallevo.educatednumbers.UserArchiveHelper;

class SyncButtonClickListener implements View.OnClickListener {

    final UserArchiveFragment fragment;
    /**
     * The sync button whose icon this listener and its dialog listeners swap.
     */
    final ImageButton button;

    SyncButtonClickListener(UserArchiveFragment fragment, ImageButton button){
        this.fragment= fragment;
        this.button=button;
    }

    @Override
    public void onClick(View v) {
        if (fragment.syncState != null && fragment.syncState.getDevicesMap() != null) {
            if (fragment.syncState.getDevicesMap().isEmpty()) {
                ToastThrottle.showOnce(fragment.getActivity(), fragment.getResources().getString(R.string.syncCheckStatusNoDeices));
            } else {
                if (fragment.syncMode) { //deactivate option and execute changes
                    // A new upload task is built on every second press, before the dialog, so the
                    // clear and sync buttons both act on this same task.
                    fragment.syncState.uploadTask=new UserArchiveHelper.SyncState.ColumnsUploadTask(fragment.getActivity(), (ListView)fragment.rootView.findViewById(R.id.archive_list), "https://marksix.example", MainActivityFragment.getPushToken());

                    if (fragment.syncState.getColumnsData()!=null && !fragment.syncState.getColumnsData().isEmpty()) {

                        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
                        dialog.setTitle(fragment.getResources().getString(R.string.syncSelectedColumns));
                        // The positive slot holds Cancel and the negative slot holds sync; the
                        // labels and listeners, not the slots, give each button its role.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, fragment.getResources().getString(R.string.Cancel), new CancelDialogListener(this));
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, fragment.getResources().getString(R.string.clearSelectedTwoLines), new ClearSelectedListener(this));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.syncSelected), new SyncSelectedListener(this));
                        dialog.show();
                        // An AlertDialog creates its buttons when shown, so they are fetched and
                        // centered only after show().
                        Button btCancel = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button btClear = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        Button btSync = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        UiHelper.centerButtons(new Button[]{btCancel, btClear, btSync});
                    } else {
                        // Nothing selected: leave sync mode and show the pending or plain icon by
                        // the pending count.
                        fragment.syncMode = false; // restore the mode toggle
                        Resources res=fragment.getResources();
                        UiHelper.setImageWithFade(button, res.getDrawable(fragment.syncState != null && fragment.syncState.getPendingToSyncColumnsCount() > 0 ? R.drawable.device_sync_pend : R.drawable.device_sync), 500, true);
                        ToastThrottle.showOnce(fragment.getActivity(), fragment.getResources().getString(R.string.syncNonthingSelected));
                    }
                } else { // activate the circle option without executing any action
                    UiHelper.setImageWithFade(button, fragment.getResources().getDrawable(R.drawable.device_sync_active), 500, true);
                    fragment.syncMode = true;
                }
            }
        } else {
            ToastThrottle.showOnce(fragment.getActivity(), fragment.getResources().getString(R.string.syncCheckStatus));
        }
    }
}
