/*
 * Completes a tap started by DelayedClickHandler. During the blink, the details container is
 * hidden behind a progress view. At the end, the tapped item and its row view get the selected
 * color, and DialogUtils.showDelayStats fills the container from the handler's stored values and
 * the tapped item's name.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class DelayedClickListener implements Animation.AnimationListener {

    final DelayedClickHandler handler;
    final int index;
    final View selectedView;

    DelayedClickListener(DelayedClickHandler handler, int index, View selectedView) {
        this.handler = handler;
        this.index = index;
        this.selectedView = selectedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        handler.container.findViewById(ViewIds.detailsContainer).setVisibility(View.INVISIBLE);
        handler.container.findViewById(ViewIds.detailsProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ListItem tappedItem = handler.adapter.getItem(index);
        // The handler has just reset every item, so after this only the tapped item holds the
        // selected color.
        tappedItem.setNumber(handler.context.getResources().getColor(ColorIds.selectedRow));

        LinearLayout layout = (LinearLayout) selectedView.findViewById(ViewIds.rowBackground);
        layout.setBackgroundColor(handler.context.getResources().getColor(ColorIds.selectedRow));

        // handler.number is passed as its decimal string, so 12 becomes "12".
        DialogUtils.showDelayStats(handler.context, handler.key, handler.settings,
            handler.container, String.valueOf(handler.number), tappedItem.getName(),
            handler.label, handler.enabled);

        handler.container.findViewById(ViewIds.detailsContainer).setVisibility(View.VISIBLE);
        handler.container.findViewById(ViewIds.detailsProgress).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
