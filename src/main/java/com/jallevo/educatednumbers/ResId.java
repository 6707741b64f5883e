/*
 * Copies drawable ids from the R class of the com.jallevo.hkmarksix package into constants of this
 * package, so classes here can name them without importing that R. Each constant only takes the
 * matching R.drawable value and keeps its name unchanged. Renaming or removing a drawable
 * therefore also means changing the constant here, or compilation fails.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Icon ids placed before menu item titles, each the R value of the drawable of the same name.
 */
public final class ResId {
    /**
     * No value here is computed; every line is a plain copy, so order and grouping carry no
     * meaning.
     */
    public static final int icon_money = R.drawable.icon_money;
    public static final int img_facebook = R.drawable.img_facebook;
    public static final int img_lock = R.drawable.img_lock;
    public static final int img_r = R.drawable.img_r;
    public static final int img_s_val = R.drawable.img_s_val;
    public static final int img_share_first = R.drawable.img_share_first;
    public static final int img_share_second = R.drawable.img_share_second;
    public static final int img_share_third = R.drawable.img_share_third;
    public static final int img_sort_extra_first = R.drawable.img_sort_extra_first;
    public static final int img_sort_extra_second = R.drawable.img_sort_extra_second;
    public static final int img_sort_extra_third = R.drawable.img_sort_extra_third;
    public static final int img_top_menu = R.drawable.img_top_menu;
    public static final int logo_info = R.drawable.logo_info;
    public static final int logo_seal = R.drawable.logo_seal;
    public static final int res_calc_null = R.drawable.res_calc_null;
    public static final int res_calc_number_nan = R.drawable.res_calc_number_nan;
    public static final int res_calc_numbers = R.drawable.res_calc_numbers;
    public static final int res_calc_one = R.drawable.res_calc_one;
    public static final int res_calc_two = R.drawable.res_calc_two;
    public static final int res_clip_actions = R.drawable.res_clip_actions;
    public static final int res_clip_sqrt = R.drawable.res_clip_sqrt;
    public static final int res_filter_misc = R.drawable.res_filter_misc;
    public static final int res_filter_num = R.drawable.res_filter_num;
}
