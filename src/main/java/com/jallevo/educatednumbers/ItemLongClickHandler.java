/*
 * Answers a long press on a dialog list row with a short blink. LongClickFadeListener then updates
 * the struck names when the blink ends.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

// ---------------------------------------------------------------------------
// ItemLongClickHandler - blink the row on long press, then update the names
// ---------------------------------------------------------------------------
class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {

    final DialogUtils.NumbersLoadTask dialog;
    final ListView listView;

    ItemLongClickHandler(DialogUtils.NumbersLoadTask dialog, ListView listView) {
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Animation anim = new AlphaAnimation(1f, 0.7f);
        anim.setDuration(0x49);
        anim.setRepeatMode(2);
        // Repeat count 1 with REVERSE gives two 73 ms passes, fade then restore, about 146 ms.
        anim.setRepeatCount(1);
        anim.setAnimationListener(new LongClickFadeListener(this, parent, position));
        view.startAnimation(anim);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
