/*
 * Handles taps on the rows of a RecyclerView of results. Each tap first resets every row to
 * alternating odd/even colors, both on the attached views and on every item through setNumber. It
 * then blinks the tapped row and hands over to DelayedClickListener, which marks that row selected
 * and fills the details container. The fields hold the arguments for that later
 * DialogUtils.showDelayStats call, and the listener reads them from this handler.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class DelayedClickHandler implements ResultItemAdapter.OnItemClickListener {

    final RecyclerView recyclerView;
    final Context context;
    final ResultItemAdapter adapter;
    final View container;
    final String key;
    final AppSettings settings;
    final int number;
    final String label;
    final boolean enabled;

    DelayedClickHandler(RecyclerView recyclerView, Context context, ResultItemAdapter adapter,
                         View container, String key, AppSettings settings, int number,
                         String label, boolean enabled) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.adapter = adapter;
        this.container = container;
        this.key = key;
        this.settings = settings;
        this.number = number;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public void onItemClick(View view, int index) {
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        // Reset item backgrounds to the alternating colors
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Only attached rows have child views. The child index is the position minus
            // firstVisible, so with rows 4 to 9 on screen, position 6 is child 2.
            if (i >= firstVisible && i <= lastVisible) {
                View childView = recyclerView.getChildAt(i - firstVisible);
                LinearLayout layout = (LinearLayout) childView.findViewById(ViewIds.rowBackground);
                layout.setBackgroundColor(context.getResources()
                        .getColor(i % 2 != 0 ? ColorIds.oddRow : ColorIds.evenRow));
            }
            // Every item gets the reset color, visible or not, so off-screen items carry it as
            // well.
            adapter.getItem(i).setNumber(context.getResources()
                    .getColor(i % 2 != 0 ? ColorIds.oddRow : ColorIds.evenRow));
        }

        // Animate tap and show details
        Animation anim = new AlphaAnimation(1f, 0.7f);
        // Fades to 70% alpha in 0x49 (73) ms steps. Repeat mode 2 is REVERSE and repeat count 2
        // gives three passes (fade, restore, fade), about 219 ms before onAnimationEnd.
        anim.setDuration(0x49);
        anim.setRepeatMode(2);
        anim.setRepeatCount(2);
        anim.setAnimationListener(new DelayedClickListener(this, index, view));
        view.startAnimation(anim);
    }

    /** A long press on a row opens nothing. */
    @Override
    public void onLongItemClick(View view, int index) {
    }
}
