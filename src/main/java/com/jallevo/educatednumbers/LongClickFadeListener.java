/*
 * Runs when the long-press blink ends. It gets the pressed row's ListItem and passes its name, the
 * current struck names and the row's view to DrawActions.updateItems. The returned list is stored
 * in the callback's current state, and then clear is called on the callback.
 */
package com.jallevo.educatednumbers;

import android.view.animation.Animation;
import android.widget.AdapterView;

import java.util.ArrayList;

// ---------------------------------------------------------------------------
// LongClickFadeListener - update the stored names once the blink ends
// ---------------------------------------------------------------------------
class LongClickFadeListener implements Animation.AnimationListener {

    final ItemLongClickHandler handler;
    final AdapterView parent;
    final int position;

    LongClickFadeListener(ItemLongClickHandler handler, AdapterView parent, int position) {
        this.handler = handler;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ListItem selected = (ListItem) parent.getItemAtPosition(position);
        Utils.ActionState state = handler.dialog.callback.getCurrent();
        // A one-element list holding only the pressed item's name.
        ArrayList<String> selectedItems = new ArrayList<String>();
        selectedItems.add(selected.getName());
        // The row view comes from handler.listView rather than parent, offset by its first visible
        // position as in the click handlers.
        state.struckNames = DrawActions.updateItems(
            handler.dialog.context, state.struckNames, selectedItems, selected,
            handler.listView.getChildAt(position - handler.listView.getFirstVisiblePosition()),
            true);
        // The state is stored before refresh so the redraw sees the updated struck names.
        handler.dialog.callback.setCurrent(state, true);
        handler.dialog.callback.clear();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
