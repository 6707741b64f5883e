/*
 * Gives each drawable resource a constant in this package, copied from the R class of
 * com.jallevo.hkmarksix. Each field holds only the resource id, so code that uses these fields
 * needs no import of that R. Nothing here loads or checks a drawable. Renaming or removing a
 * drawable in the resources stops this class from compiling until the matching field is changed.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Drawable ids, each the R value of the drawable of the same name.
 */
public final class DrawableIds {
    /**
     * Drawables for the top edge of a card, plain and with a gap.
     */
    public static final int card_top = R.drawable.card_top;
    public static final int card_top_gap = R.drawable.card_top_gap;
    /**
     * Three cell background variants (default, plain, wide); selectedCellBackground and
     * lastRowBackground further down cover the other row states.
     */
    public static final int cellBackground = R.drawable.cellBackground;
    public static final int cellBackgroundPlain = R.drawable.cellBackgroundPlain;
    public static final int cellBackgroundWide = R.drawable.cellBackgroundWide;
    /**
     * Checked-state background, followed by three circle drawables: fade, highlight and selected.
     */
    public static final int checked_background = R.drawable.checked_background;
    public static final int circle_fade = R.drawable.circle_fade;
    public static final int circle_highlight = R.drawable.circle_highlight;
    public static final int circle_selected = R.drawable.circle_selected;
    /**
     * Drawable named defaultText; it is a drawable id like the others, not a string id.
     */
    public static final int defaultText = R.drawable.defaultText;
    /**
     * Icon drawables. Each name maps to exactly one drawable, so two fields never share an id
     * unless the resources alias them.
     */
    public static final int iconAlt = R.drawable.iconAlt;
    public static final int iconCollapse = R.drawable.iconCollapse;
    public static final int iconDefault = R.drawable.iconDefault;
    public static final int iconDraw = R.drawable.iconDraw;
    public static final int iconExpand = R.drawable.iconExpand;
    public static final int iconInfo = R.drawable.iconInfo;
    public static final int iconPrimary = R.drawable.iconPrimary;
    public static final int iconSecondary = R.drawable.iconSecondary;
    public static final int iconTertiary = R.drawable.iconTertiary;
    /**
     * One language icon per suffix, written as two- or three-letter codes (Fil is the only
     * three-letter one). Adding a language needs both the drawable and a field here with the same
     * name.
     */
    public static final int languageIconAf = R.drawable.languageIconAf;
    public static final int languageIconAr = R.drawable.languageIconAr;
    public static final int languageIconBg = R.drawable.languageIconBg;
    public static final int languageIconCa = R.drawable.languageIconCa;
    public static final int languageIconCs = R.drawable.languageIconCs;
    public static final int languageIconDa = R.drawable.languageIconDa;
    public static final int languageIconDe = R.drawable.languageIconDe;
    public static final int languageIconEl = R.drawable.languageIconEl;
    public static final int languageIconEn = R.drawable.languageIconEn;
    public static final int languageIconEs = R.drawable.languageIconEs;
    public static final int languageIconEt = R.drawable.languageIconEt;
    public static final int languageIconFi = R.drawable.languageIconFi;
    public static final int languageIconFil = R.drawable.languageIconFil;
    public static final int languageIconFr = R.drawable.languageIconFr;
    public static final int languageIconHe = R.drawable.languageIconHe;
    public static final int languageIconHi = R.drawable.languageIconHi;
    public static final int languageIconHr = R.drawable.languageIconHr;
    public static final int languageIconHu = R.drawable.languageIconHu;
    public static final int languageIconIt = R.drawable.languageIconIt;
    public static final int languageIconLv = R.drawable.languageIconLv;
    public static final int languageIconMk = R.drawable.languageIconMk;
    public static final int languageIconMs = R.drawable.languageIconMs;
    public static final int languageIconNl = R.drawable.languageIconNl;
    public static final int languageIconNo = R.drawable.languageIconNo;
    public static final int languageIconPl = R.drawable.languageIconPl;
    public static final int languageIconPt = R.drawable.languageIconPt;
    public static final int languageIconRo = R.drawable.languageIconRo;
    public static final int languageIconRu = R.drawable.languageIconRu;
    public static final int languageIconSk = R.drawable.languageIconSk;
    public static final int languageIconSl = R.drawable.languageIconSl;
    public static final int languageIconSq = R.drawable.languageIconSq;
    public static final int languageIconSr = R.drawable.languageIconSr;
    public static final int languageIconSv = R.drawable.languageIconSv;
    public static final int languageIconTh = R.drawable.languageIconTh;
    public static final int languageIconTr = R.drawable.languageIconTr;
    public static final int languageIconUk = R.drawable.languageIconUk;
    public static final int languageIconUr = R.drawable.languageIconUr;
    public static final int languageIconZh = R.drawable.languageIconZh;
    /**
     * Backgrounds for the last row of a list and for a selected cell.
     */
    public static final int lastRowBackground = R.drawable.lastRowBackground;
    public static final int selectedCellBackground = R.drawable.selectedCellBackground;
    /**
     * Sync drawables: a badge and icons for the idle, pending and toggle states.
     */
    public static final int sync_badge = R.drawable.sync_badge;
    public static final int sync_icon_idle = R.drawable.sync_icon_idle;
    public static final int sync_icon_pending = R.drawable.sync_icon_pending;
    public static final int sync_icon_toggle = R.drawable.sync_icon_toggle;
    /**
     * Tab background, unselected and selected.
     */
    public static final int tabBackground = R.drawable.tabBackground;
    public static final int tabBackgroundSelected = R.drawable.tabBackgroundSelected;
}
