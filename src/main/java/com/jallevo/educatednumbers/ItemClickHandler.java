/*
 * Handles taps on a dialog's AdapterView list. Row colors go back to the alternating odd/even
 * scheme, both on the attached views and on every ListItem. The tapped row then blinks, and
 * ClickFadeListener applies the selection. The dialog, holder and result item are kept here for
 * ClickFadeListener to read when the blink ends.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

// ---------------------------------------------------------------------------
// ItemClickHandler - animate then apply item selection
// ---------------------------------------------------------------------------
class ItemClickHandler implements AdapterView.OnItemClickListener {

    final DialogUtils.NumbersLoadTask dialog;
    final DialogUtils.DialogHolder holder;
    /**
     * Its key is what ClickFadeListener passes to DialogUtils.showDelayTable.
     */
    final DialogUtils.DrawResult item;

    ItemClickHandler(DialogUtils.NumbersLoadTask dialog, DialogUtils.DialogHolder holder,
                      DialogUtils.DrawResult item) {
        this.dialog = dialog;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // getChildAt counts only attached children, so each position is shifted by the first
        // visible one before the lookup.
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();

        // Restore the alternating row backgrounds
        for (int i = 0; i < listView.getCount(); i++) {
            if (i >= firstVisible && i <= lastVisible) {
                View childView = listView.getChildAt(i - firstVisible);
                LinearLayout layout = (LinearLayout) childView.findViewById(ViewIds.rowBackground);
                layout.setBackgroundColor(dialog.context.getResources()
                        .getColor(i % 2 != 0 ? ColorIds.oddRow : ColorIds.evenRow));
            }
            ((ListItem) listView.getAdapter().getItem(i))
                    .setNumber(dialog.context.getResources()
                            .getColor(i % 2 != 0 ? ColorIds.oddRow : ColorIds.evenRow));
        }

        // Animate and apply selection
        Animation anim = new AlphaAnimation(1f, 0.7f);
        // Same blink as DelayedClickHandler: three 73 ms passes under REVERSE, about 219 ms in
        // all. The animation runs on the tapped view, so each tap starts its own instance and its
        // own listener.
        anim.setDuration(0x49);
        anim.setRepeatMode(2);
        anim.setRepeatCount(2);
        anim.setAnimationListener(new ClickFadeListener(this, view, listView, position));
        view.startAnimation(anim);
    }
}
