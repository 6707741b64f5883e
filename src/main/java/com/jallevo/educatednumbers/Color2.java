/*
 * Re-exports colour resource ids as int constants, each copied from the R class of the
 * com.jallevo.hkmarksix package when this class is first loaded. It holds ids only, with no colour
 * values and no logic.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Colour ids, each the R value of the colour of the same name in res/values/colors.xml.
 */
public final class Color2 {
    /**
     * These are resource ids, not ARGB values. A caller must resolve one through Resources or
     * ContextCompat.getColor before passing it to a method that takes a colour; otherwise the id
     * number itself is drawn as a colour.
     */
    public static final int card_background = R.color.card_background;
    public static final int card_background_alt = R.color.card_background_alt;
    public static final int defaultNumberColor = R.color.defaultNumberColor;
    public static final int evenNumberColor = R.color.evenNumberColor;
    public static final int evenRowColor = R.color.evenRowColor;
    public static final int h = R.color.h;
    public static final int joker_hit = R.color.joker_hit;
    public static final int joker_success_background = R.color.joker_success_background;
    public static final int joker_text = R.color.joker_text;
    public static final int matchColor = R.color.matchColor;
    public static final int number_hit = R.color.number_hit;
    public static final int number_text = R.color.number_text;
    public static final int oddNumberColor = R.color.oddNumberColor;
    public static final int oddRowColor = R.color.oddRowColor;
    /**
     * rowBackgroundEven and rowBackgroundOdd are separate resources from evenRowColor and
     * oddRowColor above, so editing one pair in colors.xml leaves the other pair unchanged.
     */
    public static final int rowBackgroundEven = R.color.rowBackgroundEven;
    public static final int rowBackgroundOdd = R.color.rowBackgroundOdd;
    public static final int secondaryTintColor = R.color.secondaryTintColor;
    public static final int selectedCountColor = R.color.selectedCountColor;
    public static final int selectedTextColor = R.color.selectedTextColor;
    public static final int success_background = R.color.success_background;
    public static final int successColor = R.color.successColor;
    public static final int tier_hit = R.color.tier_hit;
    public static final int tier_success_background = R.color.tier_success_background;
    public static final int tintColor = R.color.tintColor;
    public static final int unselectedTextColor = R.color.unselectedTextColor;
    public static final int z = R.color.z;
}
