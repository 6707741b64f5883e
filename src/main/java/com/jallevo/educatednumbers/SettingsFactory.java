package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;

/**
 * Builds the settings of one user level for this game: 6 numbers from 1 to 49 and an extra
 * number drawn from the same range, 7 numbers a draw.
 */
public class SettingsFactory {

    /**
     * Font scales by density bucket, in the order AppUtils.applyFontScale reads them.
     */
    public static float[] fontScales = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * The built-in suggested criteria fit this game, so they are used instead of the
     * configuration's own JSON.
     */
    public static boolean useSuggested = true;

    public AppSettings create(int level, Context context, Activity activity) {
        AppSettings appSettings = new AppSettings();
        AppSettings.GameConfig config = new AppSettings.GameConfig();
        config.minValue = 1;
        config.maxValue = 49;
        config.rangeSize = 49;
        config.baseCount = 1;
        config.maxRepeats = 49;
        config.startIndex = 1;
        config.offsetValue = 49;
        config.drawSize = 7;
        config.unitCount = 6;
        config.pickSize = 6;
        // the draws in assets/drawdata.txt, which the first-start import reads
        config.digitCount = 60;
        config.sampleCount = 12;
        config.levelCount = 0;
        config.stepCount = 1;
        // The extra number is drawn from the main range and counts against the column's own
        // numbers (drawsjokers.is_extra_number = 1); the player picks no bonus numbers.
        config.useTiers = true;
        // Prize divisions: main numbers matched, and whether the extra number is among them.
        config.rowTable = new ColumnSettings[]{new ColumnSettings("7", 3, null, null), new ColumnSettings("6", 3, null, 1),
                new ColumnSettings("5", 4, null, null), new ColumnSettings("4", 4, null, 1), new ColumnSettings("3", 5, null, null),
                new ColumnSettings("2", 5, null, 1), new ColumnSettings("1", 6, null, null)};
        // The ticket's 49 numbers in 7 rows of 7: its rows, its columns, and its blocks (the grid
        // cut 2-3-2 each way).
        config.rawRows = new int[7][7];
        config.rawColumns = new int[7][7];
        for (int n = 1; n <= 49; n++) {
            config.rawRows[(n - 1) / 7][(n - 1) % 7] = n;
            config.rawColumns[(n - 1) % 7][(n - 1) / 7] = n;
        }
        config.rawBlocks = new int[][]{{1, 2, 8, 9}, {3, 4, 5, 10, 11, 12}, {6, 7, 13, 14}, {15, 16, 22, 23, 29, 30},
                {17, 18, 19, 24, 25, 26, 31, 32, 33}, {20, 21, 27, 28, 34, 35}, {36, 37, 43, 44}, {38, 39, 40, 45, 46, 47}, {41, 42, 48, 49}};
        appSettings.config = config;
        appSettings.settings = AppHelpers.buildGeneratorSettings(level, config);
        appSettings.toggles = new AppSettings.ToggleSet();
        appSettings.catalog = new AppSettings.Catalog();
        appSettings.catalog.minNumber = config.minValue;
        appSettings.catalog.maxNumber = config.maxValue;
        return appSettings;
    }
}
