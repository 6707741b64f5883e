/*
 * Plays an animation on each clicked view and puts off the real action until the animation ends.
 * The constructor stores the context, settings, views, action state, source and listeners.
 * AnimationEndListener and then MenuItemClickListener read these through the owner chain to run
 * the chosen filter action.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

class ClickAnimationListener implements View.OnClickListener {
    final Animation an;
    final Context c;
    final AppSettings prefs;
    final EducatedNumberViews vs;
    final Utils.ActionState action;
    final View view;
    final boolean saved;
    final ItemSource src;
    final View.OnClickListener clickListener;
    final View.OnLongClickListener longClickListener;

    ClickAnimationListener(Animation an, Context c, AppSettings prefs,
                           EducatedNumberViews vs, Utils.ActionState action, View view,
                           boolean saved, ItemSource src,
                           View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.an = an;
        this.c = c;
        this.prefs = prefs;
        this.vs = vs;
        this.action = action;
        this.view = view;
        this.saved = saved;
        this.src = src;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(final View v) {

        // The listener is replaced on every click so the end callback targets the view that was
        // clicked. The menu anchors to that view, while the stored view field is what the filter
        // action receives.
        an.setAnimationListener(new AnimationEndListener(this, v));

        v.startAnimation(an);
    }
}
