/*
 * Re-exports a second set of colour resource ids as int constants, each read from the R class of
 * the com.jallevo.hkmarksix package when this class is first loaded. It carries no logic. None of
 * its names is the same as a name in Color2, so the two classes refer to distinct entries of
 * colors.xml.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Colour ids, each the R value of the colour of the same name in res/values/colors.xml.
 */
public final class ColorIds {
    /**
     * As in Color2, each value is an id that has to be resolved to a colour through Resources
     * before it is used as a colour.
     */
    public static final int accentColor = R.color.accentColor;
    public static final int drawText = R.color.drawText;
    /**
     * The near-alike row names are each a separate resource: evenRow, evenRowBackground,
     * rowColorEven, rowEven and recordEvenBackground, along with their odd partners. Changing one
     * entry in colors.xml changes only the constant of that same name.
     */
    public static final int evenRow = R.color.evenRow;
    public static final int evenRowBackground = R.color.evenRowBackground;
    public static final int evenRowText = R.color.evenRowText;
    public static final int extraHitColor = R.color.extraHitColor;
    public static final int extraHitFilter = R.color.extraHitFilter;
    public static final int extraHitText = R.color.extraHitText;
    public static final int headerSortText = R.color.headerSortText;
    public static final int highlight = R.color.highlight;
    public static final int highlightColor = R.color.highlightColor;
    public static final int highlightText = R.color.highlightText;
    public static final int hitColor = R.color.hitColor;
    public static final int hitText = R.color.hitText;
    public static final int jokerIconTint = R.color.jokerIconTint;
    public static final int jokerNumberText = R.color.jokerNumberText;
    public static final int lastDelayText = R.color.lastDelayText;
    public static final int legendHighlight = R.color.legendHighlight;
    public static final int normal = R.color.normal;
    public static final int normalText = R.color.normalText;
    public static final int numberIconTint = R.color.numberIconTint;
    public static final int numberText = R.color.numberText;
    public static final int oddRow = R.color.oddRow;
    public static final int oddRowBackground = R.color.oddRowBackground;
    public static final int oddRowText = R.color.oddRowText;
    public static final int recordEvenBackground = R.color.recordEvenBackground;
    public static final int recordHighlightText = R.color.recordHighlightText;
    public static final int recordOddBackground = R.color.recordOddBackground;
    public static final int recordText = R.color.recordText;
    public static final int rowColorEven = R.color.rowColorEven;
    public static final int rowColorOdd = R.color.rowColorOdd;
    public static final int rowEven = R.color.rowEven;
    public static final int rowOdd = R.color.rowOdd;
    /**
     * selectedRow and selectedRowBackground are likewise two separate ids.
     */
    public static final int selectedRow = R.color.selectedRow;
    public static final int selectedRowBackground = R.color.selectedRowBackground;
    public static final int selectedText = R.color.selectedText;
    public static final int statsText = R.color.statsText;
    public static final int textColor = R.color.textColor;
    public static final int titleBackground = R.color.titleBackground;
    public static final int titleText = R.color.titleText;
}
