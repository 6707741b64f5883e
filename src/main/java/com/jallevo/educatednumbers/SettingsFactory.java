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
        appSettings.config = config;
        appSettings.settings = AppHelpers.buildGeneratorSettings(level, config);
        appSettings.toggles = new AppSettings.ToggleSet();
        appSettings.catalog = new AppSettings.Catalog();
        appSettings.catalog.minNumber = config.minValue;
        appSettings.catalog.maxNumber = config.maxValue;
        return appSettings;
    }
}
