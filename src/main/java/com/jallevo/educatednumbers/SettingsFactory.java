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
        config.sampleCount = 12;
        config.levelCount = 1;
        config.stepCount = 1;
        config.hasBonus = true;
        appSettings.config = config;
        appSettings.settings = AppHelpers.buildGeneratorSettings(level, config);
        appSettings.toggles = new AppSettings.ToggleSet();
        return appSettings;
    }
}
