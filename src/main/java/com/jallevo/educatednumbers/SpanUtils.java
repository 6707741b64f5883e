package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

public class SpanUtils {

    /**
     * Returns two titles, each prefixed by two spaces with the first space replaced by an icon
     * span. The first two entries of the title and icon arrays are read, so each array must hold
     * at least two items.
     */
    public static SpannableString[] buildSpannedTitles(Context context) {
        String[] rawTitles = context.getResources().getStringArray(ArrayIds.span_titles);
        // The TypedArray is only read here and is recycled once both icon ids are taken.
        TypedArray iconArray = context.getResources().obtainTypedArray(ArrayIds.span_icons);
        // Line breaks in the first title become single spaces so it renders on one line; the
        // second title is used as written.
        String titleA = rawTitles[0].replaceAll("(\\r\\n|\\n)", " ");
        String titleB = rawTitles[1];
        // A missing icon entry yields -1, which is passed unchanged to CachedImageSpan.
        int iconA = iconArray.getResourceId(0, -1);
        int iconB = iconArray.getResourceId(1, -1);
        iconArray.recycle();
        String[] titles = {titleA, titleB};
        int[] icons = {iconA, iconB};
        SpannableString[] spannedTitles = new SpannableString[2];
        // The icon span replaces the first of the two leading spaces
        for (int i = 0; i < titles.length; i++) {
            spannedTitles[i] = new SpannableString("  " + titles[i]);
            spannedTitles[i].setSpan(new CachedImageSpan(context, icons[i]), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannedTitles;
    }

    /**
     * Each row pairs a menu item id with the icon resource placed before its title; ids not
     * present in the menu are skipped.
     */
    static void decorateTopMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{{ViewIds.top_menu_item_1, ResId.logo_seal},
                {ViewIds.top_menu_item_2, ResId.logo_info}, {ViewIds.top_menu_item_3, ResId.logo_info}, {ViewIds.top_menu_item_4, ResId.img_lock},
                {ViewIds.top_menu_item_5, ResId.img_lock}, {ViewIds.top_menu_item_6, ResId.img_top_menu}, {ViewIds.top_menu_item_7, ResId.res_clip_sqrt}};

        decorateMenuItems(context, menu, menuEntries);
    }


    static void decorateShareMenu(Context context, Menu menu) {

        int[][] menuEntries = new int[][]{{ViewIds.share_menu_item_1, ResId.img_share_first}, {ViewIds.share_menu_item_2, ResId.img_share_second},
                {ViewIds.share_menu_item_3, ResId.img_share_third}};
        decorateMenuItems(context, menu, menuEntries);
    }

    public static void decorateEditMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{{ViewIds.edit_menu_item_1, ResId.logo_info}, {ViewIds.edit_menu_item_2, ResId.res_clip_sqrt},
                {ViewIds.edit_menu_item_3, ResId.logo_info}, {ViewIds.edit_menu_item_4, ResId.logo_info}, {ViewIds.edit_menu_item_5, ResId.img_lock},
                {ViewIds.edit_menu_item_6, ResId.img_lock}, {ViewIds.edit_menu_item_7, ResId.logo_seal}, {ViewIds.edit_menu_item_8, ResId.icon_money},
                {ViewIds.edit_menu_item_9, ResId.img_facebook}, {ViewIds.edit_menu_item_10, ResId.res_filter_misc},
                {ViewIds.edit_menu_item_11, ResId.res_clip_actions}};

        decorateMenuItems(context, menu, menuEntries);
    }

    static void decorateTabMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{{ViewIds.tab_menu_item_1, ResId.res_calc_number_nan},
                {ViewIds.tab_menu_item_2, ResId.res_calc_one},
                {ViewIds.tab_menu_item_3, ResId.res_calc_numbers},
                {ViewIds.tab_menu_item_4, ResId.res_calc_numbers},
                {ViewIds.tab_menu_item_5, ResId.res_calc_two},
                {ViewIds.tab_menu_item_6, ResId.res_calc_null},
                {ViewIds.tab_menu_item_7, ResId.logo_info},
                {ViewIds.tab_menu_item_8, ResId.logo_info},
                {ViewIds.tab_menu_item_9, ResId.img_facebook},
        };

        decorateMenuItems(context, menu, menuEntries);
    }

    static void decorateSortMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{
                {ViewIds.sort_menu_item_1, ResId.logo_info}, {ViewIds.sort_menu_item_2, ResId.img_lock},
                {ViewIds.sort_menu_item_3, ResId.logo_info}, {ViewIds.sort_menu_item_4, ResId.img_lock},
                {ViewIds.sort_menu_item_5, ResId.logo_seal},
                {ViewIds.sort_menu_item_6, ResId.res_filter_num},
                {ViewIds.sort_menu_item_7, ResId.res_filter_misc},
                {ViewIds.sort_menu_item_8, ResId.img_sort_extra_first},
                {ViewIds.sort_menu_item_9, ResId.img_sort_extra_second},
                {ViewIds.sort_menu_item_10, ResId.img_sort_extra_third},
        };

        decorateMenuItems(context, menu, menuEntries);
    }

    static void decorateFilterMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{
                {ViewIds.filter_menu_item_1, ResId.img_facebook},
                {ViewIds.filter_menu_item_2, ResId.img_r},
                {ViewIds.filter_menu_item_3, ResId.img_s_val},
                {ViewIds.filter_menu_item_4, ResId.img_s_val}
        };
        decorateMenuItems(context, menu, menuEntries);
    }

    /**
     * Prefixes each found menu item's title with its icon span, dimmed when the item is disabled.
     * @param context menu context
     * @param menu menu to be decorated
     * @param menuEntries menu items icon decorations
     */
    static void decorateMenuItems(Context context, Menu menu, int[][] menuEntries) {
        MenuItem menuItem;
        for (int i = 0; i < menuEntries.length; i++) {
            menuItem = menu.findItem(menuEntries[i][0]);
            if (menuItem != null) {
                // A null title from getTitle() would throw here, so every listed item that exists
                // in the menu needs a title.
                SpannableString sp = new SpannableString("  " + menuItem.getTitle().toString());
                // Enabled items get full alpha 255; disabled ones get 73 so the icon looks dimmed.
                // The state is read once, so enabling an item later does not refresh its icon.
                sp.setSpan(new CachedImageSpan(context, menuEntries[i][1], menuItem.isEnabled() ?255 :73), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                menuItem.setTitle(sp);
            }
        }
    }

    static void decorateSpecialMenu(Context context, Menu menu) {
        int[][] menuEntries = new int[][]{
                {ViewIds.special_menu_item_1, ResId.img_r},
                {ViewIds.special_menu_item_2, ResId.res_filter_num}
        };
        decorateMenuItems(context, menu, menuEntries);
    }
}
