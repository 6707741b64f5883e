package com.jallevo.educatednumbers;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

// Waits for the horizontal scrollview to be laid out, then scrolls it to an edge and stops listening
class HorizontalScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HorizontalScrollView scrollView;
    final boolean toEnd;

    HorizontalScrollListener(HorizontalScrollView scrollView, boolean toEnd) {
        this.scrollView = scrollView;
        this.toEnd = toEnd;
    }

    @Override
    public void onGlobalLayout() {
        // Posting runs the scroll after the current layout pass. Removing the listener makes it
        // fire only once.
        scrollView.post(new FullScrollTask(this));
        UiHelper.removeLayoutListener(scrollView, this);
    }
}
