/*
 * Builds styled text for titles, menus and number labels, plus small string-joining helpers. Each
 * menu decorator declares a table of menu item id and drawable id pairs and hands it to
 * decorateMenuItems, which prefixes matching titles with an icon span. The join helpers lead into
 * joinArray, which uses isNumeric to filter entries. The span builders assemble SpannableString or
 * Spanned results from relative size, super/subscript, color, typeface and DualTextSpan spans, and
 * no method keeps state between calls.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * SpanUtils provides a collection of utility methods for constructing
 * formatted strings, token sequences, and styled SpannableString objects.
 * These helpers support string joins, fraction/ratio styling and label
 * construction.
 *
 * Key responsibilities:
 *  - Joining arrays or ArrayLists into formatted, token-separated strings.
 *  - Producing labels that may include dual-text spans, subscripts,
 *    superscripts, relative size spans, or mixed styling.
 *  - Formatting fractions for presentation purposes.
 *  - Formatting ratios.
 *  - Utility checks for numeric strings.
 *  - Sorting and joining number tokens extracted from strings.
 *  - Titles and menu items decorated with icon spans.
 */
public class SpanUtils {

    public static SpannableString[] buildSpannedTitles(Context context) {
        // Only the first two entries of span_titles and span_icons are read, so each array needs
        // at least two.
        String[] rawTitles = context.getResources().getStringArray(ArrayIds.span_titles);
        // The TypedArray is only read here and is recycled once both icon ids are taken.
        TypedArray iconArray = context.getResources().obtainTypedArray(ArrayIds.span_icons);
        // Each CRLF or LF line break in the first title becomes a single space; the second title
        // is used unchanged.
        String titleA = rawTitles[0].replaceAll("(\\r\\n|\\n)", " ");
        String titleB = rawTitles[1];
        // A missing entry, or one that is not a resource, yields -1.
        int iconA = iconArray.getResourceId(0, -1);
        int iconB = iconArray.getResourceId(1, -1);
        iconArray.recycle();
        String[] titles = {titleA, titleB};
        int[] icons = {iconA, iconB};
        SpannableString[] spannedTitles = new SpannableString[2];
        // The icon span replaces the first of the two leading spaces
        for (int i = 0; i < titles.length; i++) {
            spannedTitles[i] = new SpannableString("  " + titles[i]);
            // The span covers index 0 only; SPAN_INCLUSIVE_EXCLUSIVE extends it to text inserted
            // at its start but not at its end.
            spannedTitles[i].setSpan(new CachedImageSpan(context, icons[i]), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannedTitles;
    }

    static void decorateTopMenu(Context context, Menu menu) {
        // Each row is {menu item id, drawable id}, and several items share a drawable. Ids not
        // present in the given menu are skipped by decorateMenuItems.
        int[][] menuEntries = new int[][]{{ViewIds.top_menu_item_1, ResId.logo_seal},
                {ViewIds.top_menu_item_2, ResId.logo_info}, {ViewIds.top_menu_item_3, ResId.logo_info}, {ViewIds.top_menu_item_4, ResId.img_lock},
                {ViewIds.top_menu_item_5, ResId.img_lock}, {ViewIds.top_menu_item_6, ResId.img_top_menu}, {ViewIds.top_menu_item_7, ResId.res_clip_sqrt}};

        decorateMenuItems(context, menu, menuEntries);
    }


    static void decorateShareMenu(Context context, Menu menu) {

        // Same table form as decorateTopMenu, for the three share items.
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
        // Row order does not matter, because decorateMenuItems looks up each id independently.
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
        // Two of the four filter items share the same drawable.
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
                // The old title is read through toString, so any spans it carried are dropped.
                // Decorating the same menu again prepends two more spaces and a new icon.
                SpannableString sp = new SpannableString("  " + menuItem.getTitle().toString());
                // The third argument is 255 for an enabled item and 73 for a disabled one, about
                // 29% of the full value.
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

    /**
     * Every entry is kept because prefixed is false, so a list [3, 1] with token "," gives "3,1"
     * in list order.
     */
    static String joinInts(ArrayList<Integer> list, String token, boolean ignoreNumerics) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) array[i] = String.valueOf(list.get(i));
        return joinArray(array, token, false, ignoreNumerics);
    }

    /**
     * Copies the list into an array and passes both flags through to joinArray unchanged.
     */
    static String joinStrings(ArrayList<String> list, String token, boolean prefixed, boolean ignoreNumerics) {
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) array[i] = list.get(i);
        return joinArray(array, token, prefixed, ignoreNumerics);
    }

    // prefixed: join only numeric entries; ignoreNumerics: keep the leading token
    static String joinArray(String[] array, String token, boolean prefixed, boolean ignoreNumerics) {
        // With token ",", the array {"3","x","12"} and prefixed true builds ",3,12" before
        // trimming and "3,12" after; with prefixed false it gives "3,x,12".
        String out = "";
        if (prefixed) {
            for (int i = 0; i < array.length; i++) {
                if (isNumeric(array[i])) out += token + array[i];
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                out += token + array[i];
            }
        }
        // Trimming removes exactly one character, so only a one-character token is fully stripped:
        // token ", " turns ", 3, 12" into " 3, 12". An empty array, or one with no numeric entries
        // under prefixed, returns "".
        if (ignoreNumerics == false && out.length() > 0) out = out.substring(1);
        return out;
    }

    public static SpannableString highlightSpan(String prefix, String value, String suffix, int textColor) {
        // start is the first occurrence of value anywhere in the combined string, so a prefix that
        // contains value moves the styled range earlier. For example, "Total " + "12" + " kg"
        // gives "Total 12 kg", styled from 6 to 11.
        String _value = prefix + value + suffix;
        int start = _value.indexOf(value);
        int end = _value.length();
        SpannableString spannable = new SpannableString(_value);
        DualTextSpan dual = new DualTextSpan(
                value,
                suffix,
                textColor,
                Typeface.create("sans-serif", Typeface.NORMAL),
                Typeface.create("monospace", Typeface.BOLD)
        );
        spannable.setSpan(dual, start, end, 0);
        // Suffixes longer than 10 characters shrink the styled range to half size; shorter ones
        // shrink it to 0.6.
        spannable.setSpan(new RelativeSizeSpan(suffix.length() > 10 ? 0.5f : 0.6f), start, end, 0);
        spannable.setSpan(new TypefaceSpan("monospace"), start, end, 0);
        return spannable;
    }

    public static SpannableString buildLabelSpan(
            String pref1, String pref2, String pref3, Integer pref4,
            boolean superscript, boolean dually, Float labelScale) {
        SpannableString spannable;
        int end, start = 0;

        // Dual form builds "pref1 pref2 pref3", with every span running from the first occurrence
        // of pref2 to the end. The default scale is 0.5 or 0.6, chosen by pref3's length.
        if (dually == true) {
            if (labelScale == null) labelScale = pref3.length() > 10 ? 0.5f : 0.6f;
            String _value = pref1 + " " + pref2 + " " + pref3;
            spannable = new SpannableString(_value);
            start = _value.indexOf(pref2);
            end = _value.length();
            DualTextSpan dual = new DualTextSpan(
                    pref2,
                    pref3,
                    pref4,
                    Typeface.create("sans-serif", Typeface.NORMAL),
                    Typeface.create("monospace", Typeface.BOLD)
            );
            spannable.setSpan(dual, start, end, 0);
            spannable.setSpan(new RelativeSizeSpan(labelScale), start, end, 0);
            spannable.setSpan(new TypefaceSpan("monospace"), start, end, 0);
        } else {
            // Plain form builds "pref1 pref2: pref3", and end stays at start so the optional color
            // span covers only pref1 and its space. For example, "x", "n", "5" gives "x n: 5",
            // sized and shifted from 2 to 6, bold from the colon at 3, and colored from 0 to 2.
            if (labelScale == null) labelScale = 0.65f;
            String _value = pref1 + " " + pref2 + ": " + pref3;
            spannable = new SpannableString(_value);
            start = _value.indexOf(pref2);
            end = start;
            spannable.setSpan(new RelativeSizeSpan(labelScale), start, _value.length(), 0);
            spannable.setSpan(
                    superscript
                            ? new android.text.style.SuperscriptSpan()
                            : new android.text.style.SubscriptSpan(),
                    start,
                    _value.length(),
                    0
            );
            // indexOf finds the first colon, so a colon inside pref1 or pref2 starts the bold
            // earlier.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), _value.indexOf(':'), _value.length(), 0);
        }
        // In the dual form the color covers the whole string; a null pref4 adds no color span.
        if (pref4 != null)
            spannable.setSpan(new ForegroundColorSpan(pref4), 0, end, 0);
        return spannable;
    }

    static SpannableString formatFraction(int index, float labelScale, Boolean superscript, float valueScale) {
        int quotient = index / 1000;
        // The label is the thousands part of index. The value is the last three digits of index,
        // padded with leading zeros.
        String label = String.valueOf(quotient);
        // For example, index 12034 gives label "12" and value "034", shown as "12034", while 5007
        // gives "5" and "007". The padding yields three digits only for an index of 0 or more.
        String value = String.valueOf(index % 1000 + 1000).substring(1);
        // Labels of two or more digits shrink both spans by a further 0.1, so labelScale 0.8
        // becomes 0.7.
        float reducedSize = label.length() > 1 ? 0.1f : 0f;
        SpannableString ssValue = new SpannableString(label + value);
        ssValue.setSpan(new RelativeSizeSpan(labelScale - reducedSize), 0, label.length(), 0);
        // A null superscript leaves the label on the baseline with only its size span.
        if (superscript != null) {
            ssValue.setSpan(
                    superscript
                            ? new android.text.style.SuperscriptSpan()
                            : new android.text.style.SubscriptSpan(),
                    0,
                    label.length(),
                    0
            );
        }
        ssValue.setSpan(new RelativeSizeSpan(valueScale - reducedSize), label.length(),
                ssValue.length(), 0);
        return ssValue;
    }


    // Builds "val total unit" with val as bold superscript; total and unit turn red when val is 1.
    // Without a unit, ifNull is returned as plain text.
    public static Spanned formatRatio(int val, int total, String unit, String ifNull,
                                      boolean createGrid) {
        String _value;
        Spanned _build;
        SpannableString ssValue, ssTotal, ssComma, ssUnit;
        // unit must not be null, because its length is read here. In the empty-unit case, val,
        // total and createGrid are not used.
        if (unit.length() > 0) {
            // Sizes are 0.95 for total, 0.7 for val (also black, bold and superscript), and 0.6
            // for unit.
            ssTotal = new SpannableString(_value = String.valueOf(total));
            ssTotal.setSpan(new RelativeSizeSpan(0.95f), 0, _value.length(),
                    0);
            ssValue = new SpannableString(_value = String.valueOf(val));
            ssValue.setSpan(new RelativeSizeSpan(0.7f), 0,
                    _value.length(), 0);
            ssValue.setSpan(new android.text.style.SuperscriptSpan(),
                    0,
                    _value.length(), 0);
            ssValue.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    _value.length(), 0);
            ssValue.setSpan(new StyleSpan(Typeface.BOLD), 0, _value.length(), 0);

            ssUnit = new SpannableString(unit);
            ssUnit.setSpan(new RelativeSizeSpan(0.6f), 0, unit.length(), 0);
            // The grid layout puts the unit on its own line: val 1, total 3, unit "m" gives "1 3",
            // then "m" below, with 3 and m red.
            if (createGrid) {
                if (val == 1) {
                    ssTotal.setSpan(new ForegroundColorSpan(Color.RED), 0, ssTotal.toString().length(), 0);
                    ssUnit.setSpan(new ForegroundColorSpan(Color.RED), 0, ssUnit.toString().length(), 0);
                }
                _build = (Spanned) TextUtils.concat(ssValue, " ", ssTotal, "\n", ssUnit);
            } else {
                // The inline layout joins total and unit with a half-size comma, as in "2 5,m",
                // and the comma also turns red when val is 1.
                ssComma = new SpannableString(",");
                ssComma.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
                if (val == 1) {
                    ssTotal.setSpan(new ForegroundColorSpan(Color.RED), 0, ssTotal.toString().length(), 0);
                    ssUnit.setSpan(new ForegroundColorSpan(Color.RED), 0, ssUnit.toString().length(), 0);
                    ssComma.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, 0);
                }
                _build = (Spanned) TextUtils.concat(ssValue, " ", ssTotal, ssComma, ssUnit);
            }
        } else {
            ssValue = new SpannableString(ifNull);
            _build = (Spanned) TextUtils.concat(ssValue);
        }
        return _build;
    }


    static String sortJoinNumbers(String input, String regexSplit, String token) {
        // A null or empty separator or token falls back to ",". The separator is a regular
        // expression, so characters such as "|" or "." must be escaped.
        if (regexSplit == null || regexSplit.length() == 0) regexSplit = ",";
        ArrayList<String> tokens = new ArrayList<>(Arrays.asList(input.split(regexSplit)));
        ArrayList<Integer> ints = new ArrayList<>();
        for (String token1 : tokens) {
            // Every piece must parse as an int, or Integer.valueOf throws NumberFormatException
            // out of this method. Empty input splits into one empty piece and throws the same way,
            // as does a piece with spaces such as " 2".
            ints.add(Integer.valueOf(token1));
        }
        // Sorting is ascending and numeric, so "10,2,33" becomes 2, 10, 33 and is returned as
        // "2,10,33".
        Collections.sort(ints);
        if (token == null || token.length() == 0) token = ",";
        String output = "";
        for (Integer number : ints) {
            output += token + number;
        }
        // As in joinArray, one character is dropped, so a token longer than one character leaves
        // its remainder at the front.
        output = output.substring(1);
        return output;
    }

    /**
     * Returns true only for text Integer.parseInt accepts: an optional sign followed by decimal
     * digits within int range. "12" and "-7" pass, while "1.5", "", null and "2147483648" return
     * false.
     */
    static boolean isNumeric(String strNum) {
        try {
            Integer.parseInt(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
