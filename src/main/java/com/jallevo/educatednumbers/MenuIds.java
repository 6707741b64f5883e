package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Menu ids, each the R value of the menu of the same name.
 */
public final class MenuIds {
    public static final int archive_item_menu = R.menu.archive_item_menu;
    public static final int main_menu = R.menu.main_menu;
}
