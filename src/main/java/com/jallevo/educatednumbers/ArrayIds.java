/*
 * Re-exports the app's string-array resource ids as int constants in this package, each copied
 * from the R class of the com.jallevo.hkmarksix package when this class is first loaded.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Array ids, each the R value of the array of the same name in res/values/arrays.xml.
 */
public final class ArrayIds {
    /**
     * Each constant is only an id. The array contents come from the Resources lookup made with it,
     * which resolves them for the device's current configuration.
     */
    public static final int a = R.array.a;
    public static final int bonus_names = R.array.bonus_names;
    public static final int columnNames = R.array.columnNames;
    public static final int extraSymbols = R.array.extraSymbols;
    public static final int jokerNames = R.array.jokerNames;
    public static final int jokerSpinnerEntries = R.array.jokerSpinnerEntries;
    public static final int labelNames = R.array.labelNames;
    public static final int notificationActions = R.array.notificationActions;
    public static final int optionCodes = R.array.optionCodes;
    public static final int optionNames = R.array.optionNames;
    public static final int resultLabels = R.array.resultLabels;
    public static final int span_icons = R.array.span_icons;
    public static final int span_titles = R.array.span_titles;
    public static final int stat9Values = R.array.stat9Values;
    public static final int stringArrayRes = R.array.stringArrayRes;
}
