/*
 * Handles a popup menu choice by item id. One item opens the user column file, one sets filter
 * mode 1, and two run DrawActions.applyFilter with the state captured by the
 * ClickAnimationListener, reached through owner.owner.
 */
package com.jallevo.educatednumbers;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AnimationEndListener owner;

    MenuItemClickListener(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        if (item.getItemId() == ViewIds.userColumnsItem) {
            CsvExporter.openUserColumnFile(owner.owner.c);

        } else if (item.getItemId() == ViewIds.filterModeItem) {
            DrawActions.setFilterMode(owner.owner.c, owner.owner.prefs, owner.owner.vs, 1);

        } else if (item.getItemId() == ViewIds.filterItem) {
            // The two filter items differ only in the sixth argument, which is false here and true
            // for the extra item.
            DrawActions.applyFilter(owner.owner.c, owner.owner.prefs, owner.owner.action, owner.owner.view, owner.owner.vs, false, true, owner.owner.saved, owner.owner.src, owner.owner.clickListener, owner.owner.longClickListener);

        } else if (item.getItemId() == ViewIds.filterExtraItem) {
            DrawActions.applyFilter(owner.owner.c, owner.owner.prefs, owner.owner.action, owner.owner.view, owner.owner.vs, true, true, owner.owner.saved, owner.owner.src, owner.owner.clickListener, owner.owner.longClickListener);
        }

        // Returns true for every item, unknown ids included, so the click counts as handled.
        return true;
    }
}
