/*
 * Handles a long press on an archive row. A row with an empty tooltip fades briefly and then opens
 * the column popup menu through ColumnMenuAnimationListener. Any other row toggles its collapsed
 * selection, and the returned set of collapsed ids replaces the one held in the fragment's query
 * parameters.
 */
package com.jallevo.hkmarksix;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jallevo.educatednumbers.ListItemState;
import com.jallevo.educatednumbers.UserArchiveHelper;

class ColumnLongClickListener implements AdapterView.OnItemLongClickListener {

    final UserArchiveFragment fragment;

    ColumnLongClickListener(UserArchiveFragment fragment){
        this.fragment= fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {

        final ListItemState item = (ListItemState) parent.getItemAtPosition(position);
        if (item.getTooltip().length()==0) {
            // Fades to half opacity and back once (repeat count 1 with REVERSE); the menu opens
            // only when this animation ends.
            Animation myFadeInAnimation = new AlphaAnimation(1.0f, 0.5f);
            myFadeInAnimation.setDuration(140);
            myFadeInAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            myFadeInAnimation.setRepeatCount(1);
            myFadeInAnimation.setAnimationListener(new ColumnMenuAnimationListener(this, view, item, parent));

            LinearLayout numbers = view.findViewById(R.id.userArchiveColumnNumbers);
            // The whole row fades when its numbers row is hidden, otherwise only the numbers fade.
            if (numbers.getVisibility() == View.GONE)
                view.startAnimation(myFadeInAnimation);
            else
                numbers.startAnimation(myFadeInAnimation);
        }else{
            fragment.queryParams.collapsedIds = UserArchiveHelper.toggleSelection(parent, view, position, fragment.queryParams.collapsedIds); // get set of ids of collapsed dates
        }
        // Returning true consumes the long press, so the row's normal click handler does not also
        // run.
        return true;
    }
}
