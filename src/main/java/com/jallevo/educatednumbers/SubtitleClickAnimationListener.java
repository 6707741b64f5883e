/*
 * When the fade started by SubtitleClickListener ends, the tap is replayed as an item click on the
 * parent ListView. Its OnItemClickListener then receives the stored position with id 0.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

class SubtitleClickAnimationListener implements Animation.AnimationListener {

    final SubtitleClickListener handler;
    final View view;

    SubtitleClickAnimationListener(SubtitleClickListener handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ListView) handler.parent).performItemClick(view, handler.position, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
