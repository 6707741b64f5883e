/*
 * Opens the column popup menu once the long-press fade ends, so the menu appears after the
 * animation rather than during it. It keeps the long-click listener, the pressed row view, its
 * item and the list, so ColumnMenuItemListener can reach the fragment, the row data and the first
 * visible position.
 */
package com.jallevo.hkmarksix;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jallevo.educatednumbers.ListItemState;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.UserArchiveHelper;

class ColumnMenuAnimationListener implements Animation.AnimationListener {
    final ColumnLongClickListener parent;
    final View anchor;
    final ListItemState item;
    final AdapterView adapterView;

    ColumnMenuAnimationListener(ColumnLongClickListener parent, View anchor, ListItemState item, AdapterView adapterView){
        this.parent=parent;
        this.anchor=anchor;
        this.item=item;
        this.adapterView =adapterView;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The pressed row view is the anchor, so the menu opens next to that row.
        PopupMenu popup = UserArchiveHelper.createPopupMenu(parent.fragment.getActivity(), MainActivityFragment.filterSettings, anchor);
        SpanUtils.decorateEditMenu(parent.fragment.getActivity(), popup.getMenu());
        popup.setOnMenuItemClickListener(new ColumnMenuItemListener(this));
        popup.show();
    }
    @Override
    public void onAnimationRepeat(Animation animation){
    }
}
