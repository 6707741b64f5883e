/*
 * Copies a set of view ids from com.jallevo.hkmarksix's R.id into int constants of this package.
 * Each field holds only the id number, and an id missing from the resources stops compilation. The
 * names are kept exactly as in the resources, including their mixed case.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * Ids of the header rows of the statistics sections (one per statistic, see
 * ColumnMap.buildPrimaryMap), each the R value of the id of the same name in res/values/ids_sums.xml.
 */
public final class JunWithIds {
    /**
     * Ids named after colours, each a separate R.id value.
     */
    public static final int busMagentaDark = R.id.busMagentaDark;
    public static final int busBlueDark = R.id.busBlueDark;
    public static final int busMagentaLight = R.id.busMagentaLight;
    public static final int busBlueLight = R.id.busBlueLight;
    public static final int busGreyLight = R.id.busGreyLight;
    public static final int busGreyDark = R.id.busGreyDark;
    /**
     * Ids named ruleColor and ruleType.
     */
    public static final int ruleColor = R.id.ruleColor;
    public static final int ruleType = R.id.ruleType;
    /**
     * Id named databaseLastUpdate.
     */
    public static final int databaseLastUpdate = R.id.databaseLastUpdate;
    /**
     * Ids named SwapPicks, NextPick, buttonDisplay and parentOfMeLabel; the capital letters follow
     * the resource names.
     */
    public static final int SwapPicks = R.id.SwapPicks;
    public static final int NextPick = R.id.NextPick;
    public static final int buttonDisplay = R.id.buttonDisplay;
    public static final int parentOfMeLabel = R.id.parentOfMeLabel;
    /**
     * Ids named overrideList, RuleSet, SetPicks and Set.
     */
    public static final int overrideList = R.id.overrideList;
    public static final int RuleSet = R.id.RuleSet;
    public static final int SetPicks = R.id.SetPicks;
    public static final int Set = R.id.Set;
    /**
     * Ids named disableKeyboard and quickPick.
     */
    public static final int disableKeyboard = R.id.disableKeyboard;
    public static final int quickPick = R.id.quickPick;
    /**
     * Two more colour-named ids, spelled as in the resources.
     */
    public static final int burgurdyDark = R.id.burgurdyDark;
    public static final int burgerDark = R.id.burgerDark;
    /**
     * Ids with a button_ prefix, plus saltCount.
     */
    public static final int button_Counts = R.id.button_Counts;
    public static final int button_Draw = R.id.button_Draw;
    public static final int button_Update = R.id.button_Update;
    public static final int saltCount = R.id.saltCount;
    public static final int button_Stats = R.id.button_Stats;
}
