/*
 * Runnable posted by the scroll listener that scrolls its view fully right when toEnd is set, else
 * fully left.
 */
package com.jallevo.educatednumbers;

import android.view.View;

class FullScrollTask implements Runnable {
    final HorizontalScrollListener listener;

    FullScrollTask(HorizontalScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.fullScroll(listener.toEnd ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
    }
}
