/*
 * Runs after a click animation finishes. If the animated view is still enabled and fully opaque,
 * it builds a popup filter menu anchored to that view, passes item clicks to a
 * MenuItemClickListener and styles the items through SpanUtils before showing the menu.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupMenu;

class AnimationEndListener implements Animation.AnimationListener {
    final ClickAnimationListener owner;
    final View view;

    AnimationEndListener(ClickAnimationListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // A disabled or partly transparent view gets no menu, because alpha must equal exactly
        // 1.0f.
        if (view.isEnabled() && view.getAlpha() == 1.0f) {

            PopupMenu actionMenu = new PopupMenu(owner.c, view);
            actionMenu.getMenuInflater().inflate(MenuLayoutIds.filterMenu, actionMenu.getMenu());
            actionMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
            SpanUtils.decorateFilterMenu(owner.c, actionMenu.getMenu());

            actionMenu.show();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
