/*
 * Handles a tap on a row's title by running the adapter's shared fade animation on that view. The
 * list item click follows when the fade ends.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.ViewGroup;

class TitleClickListener implements View.OnClickListener {

    final ItemListAdapter adapter;
    final ViewGroup parent;
    final int position;

    TitleClickListener(ItemListAdapter adapter, ViewGroup parent, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The animation is shared, so each tap replaces its listener.
        adapter.fadeAnimation.setAnimationListener(new TitleClickAnimationListener(this, view));
        view.startAnimation(adapter.fadeAnimation);
    }
}
