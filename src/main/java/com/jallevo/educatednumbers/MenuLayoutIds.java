package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Menu ids, each the R value of the menu of the same name.
 */
public final class MenuLayoutIds {
    public static final int filterMenu = R.menu.filterMenu;
    public static final int filterMenuLayout = R.menu.filterMenuLayout;
    public static final int gameItemMenuLayout = R.menu.gameItemMenuLayout;
}
