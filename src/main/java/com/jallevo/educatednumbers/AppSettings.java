package com.jallevo.educatednumbers;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppSettings {

    public static final class FeatureKeys {

        /**
         * Product ids queried from billing; a fresh list is built on every call.
         */
        public static ArrayList<String> getAllKeys() {
            ArrayList<String> sl = new ArrayList<String>();
            sl.add("remove_ads_simple");
            sl.add("enable_extended_stats");
            sl.add("enable_extended_stats_update_ads");
            sl.add("enable_extended_filters");
            sl.add("enable_extended_filters_update_ads");
            sl.add("enable_extended_filters_update_stats");
            return sl;
        }
    }

    /**
     * Purchase keys that unlock the extended filters; a subset of the keys above.
     */
    public static final String[] extendedFilterKeys = {
            "enable_extended_filters"
    };



    /**
     * Feature flags kept by where they came from; LinkedHashMap keeps insertion order when
     * iterating.
     */
    public static class ToggleSet {
        public LinkedHashMap<String, Boolean> remoteToggles = new LinkedHashMap<String, Boolean>();
        public LinkedHashMap<String, Boolean> localToggles = new LinkedHashMap<String, Boolean>();
        public LinkedHashMap<String, Boolean> pendingToggles = new LinkedHashMap<String, Boolean>();
    }


    /**
     * Generator tuning; the id lists stay null until filled, so readers must handle null.
     */
    public static class GeneratorSettings {
        public boolean useDrawWindow = false;
        public int windowSize = 37;
        public ArrayList<Integer> primaryIds = null;
        public ArrayList<Integer> secondaryIds = null;
        public ArrayList<Integer> tertiaryIds = null;
        public ArrayList<Integer> bonusIds = null;
        public ArrayList<Integer> extraIds = null;
        public ArrayList<Integer> filterIds = null;
        public int sampleSize;
        public int skipCount;
        public boolean allowDuplicates;
        public int minSum;
        public int maxSum;
        public int minEvenCount;
        public int minOddCount;
        public int minLowCount;
        public int minHighCount;
        public boolean includeHot;
        public boolean includeCold;
        public boolean includeOverdue;
        public int pairSize;
        public int pairCount;
        public int tripleSize;
        public int tripleCount;
        public int quadSize;
        public int quadCount;

        // read by the dialogs
        public int visibleRows;
        // read by the filter panel: whether the counted rows A and C, and B, are shown
        public boolean showRowsAAndC;
        public boolean showRowsB;
        // the last draws success statistics counts below level 3; 0 counts them all
        public int pickSize;
        // the rows a statistics table reads at this level; 0 reads them all
        public int stepCount;
    }



    public static class GameConfig {
        public int digitCount;
        public int minValue;
        public int maxValue;
        public int rangeSize;
        public int unitCount;
        public int levelCount;
        public int stepCount;
        public int baseCount = 1;
        public int maxRepeats;
        public int drawSize;
        public int defaultLimit = 30;
        public int startIndex;
        public boolean flagR = false;
        public int sampleCount;
        public boolean hasBonus, useTiers;
        public int groupCount;
        public int pickSize = 1;
        public int offsetValue;
        public String criteriaJson = "{}";

        public int limitCount = 1;
        public boolean useLegacy = false;
        public boolean showAll = true;
        public boolean showStats = true;
        public boolean showHistory = true;
        public boolean showBonus = false;
        public boolean showRare = false;
        public boolean showHot = false;
        public boolean showCold = false;
        public boolean showOverdue = false;
        public boolean showFiltered = false;
        public boolean showRepeats = false;
        public boolean hideSpecial = false;

        public int[][] rawRows = new int[0][];
        public int[][] rawColumns = new int[0][];
        public boolean skipMain = false;
        public int[][] rawBlocks = new int[0][];
        // Whether the ticket's rows and columns (rawRows, rawColumns) and its blocks (rawBlocks)
        // are counted by the filters.
        public boolean hasRowGroups, hasBlockGroups;

        /**
         * Final instance field, so every config shares the same value and it cannot be reassigned.
         */
        public final int maxNumber = 121;
        public Integer boxedPick = 0;
        public boolean flagQ = false;

        public String caption = "";
        public SpannableString styledText = null;
        public String[] tokens = null;
        public int selection = 0;
        public String prefix = null;
        public String suffix = null;

        // prime table
        public static int[] primes = {2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97};


        public ColumnSettings[] rowTable;
        public ColumnSettings[] colTable;
        public ColumnSettings[] blockTable;

        public HashMap<String, Integer> indexByKey;

        public HashMap<String, Integer> knownCodes;

        /**
         * Replaces any earlier map on each call and also stores it in knownCodes; keys are the
         * numbers as strings.
         */
        public HashMap<String, Integer> buildKnownCodes() {

            knownCodes = new HashMap<String, Integer>();
            knownCodes.put("557", 557);
            knownCodes.put("539", 539);

            return knownCodes;
        }

        // read by the dialogs
        public boolean useJokerNames, useNamedDigits, extrasAsSymbols, showMonthNames, hideStarsRange;
        public int starsMin, starsMax, starsCount, starsRange;
        public String dateFormat;
        // read by the draw list: whether the numbers' names are shown
        public boolean showNames = false;
        // read by QuizPageBinder: whether the result's first and second panels (z60, A60) are shown
        public boolean showFirstPanel, showSecondPanel;



    }

    public GeneratorSettings settings;
    public GameConfig config;
    public ToggleSet toggles;

    // read by the filter dialogs (DialogFactory2): the number range the grid binds, and the entries
    // that size the option, category and menu rows; an empty array binds no rows
    public static class Catalog {
        public int minNumber;
        public int maxNumber;
        public String[] optionEntries = new String[0];
        public String[] categoryEntries = new String[0];
        public String[] menuEntries = new String[0];
    }

    public Catalog catalog;

    // read by QuizPageBinder's share texts: the four count columns are written while customSet is null
    public static class Options {
        public ArrayList<Integer> customSet = null;
    }

    // read by the sums, combinations and extended statistics screens: the level named in their
    // upgrade message (none while 0) and the ids of the views they hide
    public static class Edition {
        public int upgradeCount;
        public ArrayList<Integer> adVisibility = null;
    }

    public Options options = new Options();
    public Edition edition = new Edition();





}
