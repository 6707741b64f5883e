/*
 * Fills a settings screen's views from SharedPreferences and writes the edited values back under
 * the same keys. populateSettingsViews sets each switch, check box, radio group, seek bar and text
 * field from its key. It attaches seek-bar listeners that clamp values and refresh labels, and it
 * builds the language spinner through setupLanguageSpinner and buildLanguageList. saveSettings
 * must run on a view prepared that way, because it reads the selected spinner row back as the
 * HashMap built there. The static mapKeys array is shared by both directions: it names the row
 * columns when binding and reads the language code back when selecting or saving.
 * checkVersionUpgrade separately shows a notice dialog and records the version code.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * Only static helpers; every value lives in SharedPreferences or in the passed views, so nothing
 * is kept between calls except the constant key array.
 */
public class LanguageSettings {

    /**
     * Column keys of each language row map, in the same order as the view-id array `to` in
     * setupLanguageSpinner; SimpleAdapter pairs them index by index, so adding a key needs a
     * matching view id at the same position. Index 0 holds the language code that onItemSelected
     * and saveSettings read back.
     */
    private static String[] mapKeys = new String[]{"lang", "langName", "langNameEN", "langIcon", "isDetected", "isSelected", "seperator"};

    /**
     * One spinner entry; detected and selected are not set by the constructor but recomputed in
     * setupLanguageSpinner on each build.
     */
    private static class LanguageItem {
        String code;
        String name;
        String nameEnglish;
        String iconResId; // stores the drawable resource id as a string
        /**
         * True when this entry's code equals the detected language code passed to
         * setupLanguageSpinner.
         */
        boolean detected;
        /**
         * True for the entry whose code equals the stored usrChooseLanguage value; at most one
         * entry matches because codes are distinct.
         */
        boolean selected;

        /**
         * Converts the Integer id to its decimal string for the adapter map and keeps null when no
         * icon is given.
         */
        LanguageItem(String code, String name, String nameEnglish, Integer iconResId) {
            this.code = code;
            this.name = name;
            this.nameEnglish = nameEnglish;
            this.iconResId = iconResId == null ? null : Integer.toString(iconResId);
        }
    }

    /**
     * Builds a new list on each call: the Auto entry at position 0, six fixed languages at
     * positions 1 to 6, then the extras from position 7 on, sorted. The choice is saved and
     * restored by code, not by position, so reordering entries keeps stored choices valid.
     */
    private static ArrayList<LanguageItem> buildLanguageList() {
        ArrayList<LanguageItem> items = new ArrayList<>();

        // "Auto" is always first
        items.add(new LanguageItem("", "Auto", "", null));

        // The next 6 are fixed, in this exact order
        items.add(new LanguageItem("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03b1", "Hellenic", DrawableIds.languageIconEl));
        items.add(new LanguageItem("fr", "Français", "French", DrawableIds.languageIconFr));
        items.add(new LanguageItem("it", "Italiano", "Italian", DrawableIds.languageIconIt));
        items.add(new LanguageItem("es", "Español", "Spanish", DrawableIds.languageIconEs));
        items.add(new LanguageItem("pt", "Português", "Portuguese", DrawableIds.languageIconPt));
        // English has an empty English name, so setupLanguageSpinner gives its row no bullet in
        // the separator column, the same as the Auto row.
        items.add(new LanguageItem("en", "English", "", DrawableIds.languageIconEn));

        // The remaining languages follow, sorted below
        ArrayList<LanguageItem> extraLanguages = new ArrayList<>();

        // The order of these add calls does not affect the display, because the sort below
        // reorders them. Each extra needs a non-null English name, or the comparator's compareTo
        // call fails.
        extraLanguages.add(new LanguageItem("ar", "العربية", "Arabic", DrawableIds.languageIconAr));
        extraLanguages.add(new LanguageItem("bg", "България", "Bulgarian", DrawableIds.languageIconBg));
        extraLanguages.add(new LanguageItem("ca", "Català", "Catalan", DrawableIds.languageIconCa));
        extraLanguages.add(new LanguageItem("cs", "český", "Czech", DrawableIds.languageIconCs));
        extraLanguages.add(new LanguageItem("da", "Dansk", "Danish", DrawableIds.languageIconDa));
        extraLanguages.add(new LanguageItem("de", "Deutschland", "German", DrawableIds.languageIconDe));
        extraLanguages.add(new LanguageItem("et", "Eesti", "Estonian", DrawableIds.languageIconEt));
        extraLanguages.add(new LanguageItem("fi", "Suomalainen", "Finnish", DrawableIds.languageIconFi));
        extraLanguages.add(new LanguageItem("he", "יהודי", "Hebrew", DrawableIds.languageIconHe));
        extraLanguages.add(new LanguageItem("hi", "हिन्दी", "Hinti", DrawableIds.languageIconHi));
        extraLanguages.add(new LanguageItem("uk", "Українська", "Ukrainian", DrawableIds.languageIconUk));
        extraLanguages.add(new LanguageItem("hr", "Hrvatska", "Croatian", DrawableIds.languageIconHr));
        extraLanguages.add(new LanguageItem("hu", "\u039cagyar", "Hungarian", DrawableIds.languageIconHu));
        extraLanguages.add(new LanguageItem("lv", "Latvija", "Latvian", DrawableIds.languageIconLv));
        extraLanguages.add(new LanguageItem("nl", "Nederlands", "Dutch", DrawableIds.languageIconNl));
        extraLanguages.add(new LanguageItem("pl", "Polski", "Polish", DrawableIds.languageIconPl));
        extraLanguages.add(new LanguageItem("ro", "Românesc", "Romanian", DrawableIds.languageIconRo));
        extraLanguages.add(new LanguageItem("ru", "\u03a1\u0443\u0441\u0441\u043a\u0438\u0439", "Russian", DrawableIds.languageIconRu));
        extraLanguages.add(new LanguageItem("sk", "Slovenský", "Slovak", DrawableIds.languageIconSk));
        extraLanguages.add(new LanguageItem("sl", "Slovenski", "Slovene", DrawableIds.languageIconSl));
        extraLanguages.add(new LanguageItem("sv", "Svenska", "Swedish", DrawableIds.languageIconSv));
        extraLanguages.add(new LanguageItem("th", "ไทย", "Thai", DrawableIds.languageIconTh));
        extraLanguages.add(new LanguageItem("tr", "Turkiska", "Turkish", DrawableIds.languageIconTr));
        extraLanguages.add(new LanguageItem("ur", "اردو", "Urdu", DrawableIds.languageIconUr));
        extraLanguages.add(new LanguageItem("af", "Afrikaans", "Afrikaans", DrawableIds.languageIconAf));
        extraLanguages.add(new LanguageItem("sq", "Shqipe", "Albanian", DrawableIds.languageIconSq));
        extraLanguages.add(new LanguageItem("sr", "Srpski", "Serbian", DrawableIds.languageIconSr));
        extraLanguages.add(new LanguageItem("fil", "Filipino", "Filipino", DrawableIds.languageIconFil));
        extraLanguages.add(new LanguageItem("no", "Norsk", "Norwegian", DrawableIds.languageIconNo));
        extraLanguages.add(new LanguageItem("mk", "Македонски", "Macedonian", DrawableIds.languageIconMk));
        extraLanguages.add(new LanguageItem("ms", "Malay", "Malay", DrawableIds.languageIconMs));
        extraLanguages.add(new LanguageItem("zh", "中文", "Chinese", DrawableIds.languageIconZh));

        // Sort ONLY the extras by English name
        Collections.sort(extraLanguages, new Comparator<LanguageItem>() {
            // Anonymous comparator ordering extras by their English name only; the fixed entries
            // are not part of this sort.
            @Override
            public int compare(LanguageItem a, LanguageItem b) {
                // String.compareTo compares UTF-16 code units and is case-sensitive; for example,
                // "Afrikaans" sorts before "Albanian" because 'f' comes before 'l'.
                return a.nameEnglish.compareTo(b.nameEnglish);
            }
        });

        // Appending after the fixed block keeps the Auto and fixed entries at positions 0 to 6,
        // whatever the extras sort to.
        items.addAll(extraLanguages);
        return items;
    }

    /**
     * Used to get the selected RadioButtonID based on the stored preference value name
     *
     * @param gr   the RadioGroup
     * @param txtV the text of the desired RadioButton
     * @return the resource id of the RadioButton or -1 if not found
     */
    static int findRadioIdByText(RadioGroup gr, String txtV) {
        // Stays -1 when no child matches or when an exception stops the loop; the caller falls
        // back to the custom-separator button on -1.
        int id = -1;
        try {
            for (int i = 0; i < gr.getChildCount(); i++) {
                // Skips children that are not RadioButtons, such as the separator EditText or
                // labels placed in the group.
                if (gr.getChildAt(i) instanceof RadioButton) {
                    RadioButton rb = (RadioButton) gr.getChildAt(i);
                    if (rb != null) {
                        // The match is exact and case-sensitive against the button's displayed
                        // label, because saveSettings stores that label as the preference value;
                        // if a label's text changes, an old stored value no longer matches.
                        if (rb.getText().toString().equals(txtV)) {
                            id = rb.getId();
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed, so the caller still gets an id (normally -1) rather
            // than an exception.
            AppUtils.logError("prefs get rbID txt", ex.toString());
        }

        // Returns the first matching button's id; later buttons with the same label are never
        // reached because of the break.
        return id;
    }

    /**
     * Expects v to contain every view id used below. detected and the stored language are compared
     * to entry codes in setupLanguageSpinner. Each key is read with the same type saveSettings
     * writes, because SharedPreferences throws ClassCastException when a key is read as a
     * different type.
     */
    public static void populateSettingsViews(Context ctx, AppSettings oAppSettings, View v, SharedPreferences sp, String detected) {
        // Set previous settings
        Switch mainScreenOn = v.findViewById(ViewIds.mainScreenOnSwitch);
        // These screen flags are stored as the strings "1" and "0" rather than booleans; a missing
        // key yields the empty default, which leaves the switch unchecked.
        mainScreenOn.setChecked(sp.getString("mainScreenOn", "").equals("1"));
        Switch drawArchiveScreenOn = v.findViewById(ViewIds.drawArchiveScreenOnSwitch);
        drawArchiveScreenOn.setChecked(sp.getString("drawArchiveScreenOn", "").equals("1"));
        Switch userArchiveScreenOn = v.findViewById(ViewIds.userArchiveScreenOnSwitch);
        userArchiveScreenOn.setChecked(sp.getString("userArchiveScreenOn", "").equals("1"));
        Switch numbersStatsScreenOn = v.findViewById(ViewIds.numbersStatsScreenOnSwitch);
        numbersStatsScreenOn.setChecked(sp.getString("numbersStatsScreenOn", "").equals("1"));
        Switch extendedStatsScreenOn = v.findViewById(ViewIds.extendedStatsScreenOnSwitch);
        extendedStatsScreenOn.setChecked(sp.getString("extendedStatsScreenOn", "").equals("1"));
        Switch sharedNumbersStatsScreenOn = v.findViewById(ViewIds.sharedNumbersStatsScreenOnSwitch);
        sharedNumbersStatsScreenOn.setChecked(sp.getString("sharedNumbersStatsScreenOn", "").equals("1"));
        CheckBox silentUpdates = v.findViewById(ViewIds.silentUpdatesCheckBox);
        silentUpdates.setChecked(sp.getString("silentUpdates", "").equals("1"));
        CheckBox usrChoosePublishColumns = v.findViewById(ViewIds.publishColumnsCheckBox);
        // Unlike the neighbouring check boxes, this one defaults to checked when the key has never
        // been saved.
        usrChoosePublishColumns.setChecked(sp.getBoolean("usrChoosePublishColumns", true));
        Switch calcNumbersStatsCombinationsStats = v.findViewById(ViewIds.calcCombinationsStatsSwitch);
        calcNumbersStatsCombinationsStats.setChecked(sp.getBoolean("calcNumbersStatsCombinationsStats", false));
        CheckBox usrSettingsAllowBundledDrawDataDelete = v.findViewById(ViewIds.allowBundledDrawDataDeleteCheckBox);
        usrSettingsAllowBundledDrawDataDelete.setChecked(sp.getBoolean("usrSettingsAllowBundledDrawDataDelete", false));

        //region Export to CSV options
        RadioGroup usrPrefsExportToCsvFieldSeparator = v.findViewById(ViewIds.csvFieldSeparatorGroup);
        EditText etCsvFieldSeparator = v.findViewById(ViewIds.csvCustomSeparatorEdit);
        // The custom separator text is restored even when a preset button ends up checked;
        // selectAll marks the text so that typing replaces it.
        etCsvFieldSeparator.setText(sp.getString("usrPrefsExportToCsvCustomSeparator", ""));
        etCsvFieldSeparator.selectAll();
        // Falls back to the separator from resources when nothing is stored; the stored value is
        // the label of a preset button or the custom text saveSettings wrote.
        String distinguishingTxtV = sp.getString("usrPrefsExportToCsvFieldSeparator", ctx.getResources().getString(ResourceIds2.defaultCsvFieldSeparator));
        int vID = findRadioIdByText(usrPrefsExportToCsvFieldSeparator, distinguishingTxtV);
        // A stored value that matches no button label, such as a custom "|", yields -1, so the
        // custom-separator button is checked instead.
        usrPrefsExportToCsvFieldSeparator.check(vID > -1 ? vID : ViewIds.csvCustomSeparatorRadio);

        CheckBox usrPrefsExportToCsvMultiLineHeaders = v.findViewById(ViewIds.csvMultiLineHeadersCheckBox);
        usrPrefsExportToCsvMultiLineHeaders.setChecked(sp.getBoolean("usrPrefsExportToCsvMultiLineHeaders", false));

        CheckBox usrPrefsExportToCsvAddLeadingZeros = v.findViewById(ViewIds.csvLeadingZerosCheckBox);
        usrPrefsExportToCsvAddLeadingZeros.setChecked(sp.getBoolean("usrPrefsExportToCsvAddLeadingZeros", false));
        //endregion

        TextView twitterWarning = v.findViewById(ViewIds.twitterWarningText);
        // Bonus configurations use notice and default-post strings that take the joker name as
        // their first format argument; otherwise plain strings are used.
        if (oAppSettings.config.hasBonus) {
            twitterWarning
                    .setText(MessageFormat.format(ctx.getString(ResourceIds2.twitterNoticeWithJokers),
                            ctx.getString(ResourceIds2.jokerName).replaceAll("(\\r|\\n)", " ")));
            EditText twitterPostText = v.findViewById(ViewIds.twitterPostTextEdit);
            // A saved post text always wins; the formatted default is used only when the key is
            // absent.
            twitterPostText.setText(sp
                    .getString("twitterPostText", MessageFormat.format(ctx.getString(ResourceIds2.defaultTwitterPostWithJokers),
                            ctx.getString(ResourceIds2.jokerName).replaceAll("(\\r|\\n)", " "))));
        } else {
            twitterWarning.setText(ctx.getString(ResourceIds2.twitterNotice));
            EditText twitterPostText = v.findViewById(ViewIds.twitterPostTextEdit);
            twitterPostText.setText(sp.getString("twitterPostText", ctx.getString(ResourceIds2.defaultTwitterPost)));
        }

        CheckBox usrChoosePlayDefaultSoundAfterColumnGeneration = v.findViewById(ViewIds.playSoundAfterGenerationCheckBox);
        usrChoosePlayDefaultSoundAfterColumnGeneration.setChecked(sp.getBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", false));

        CheckBox usrChooseRestoreLastUsedFiltersOnStart = v.findViewById(ViewIds.restoreFiltersOnStartCheckBox);
        usrChooseRestoreLastUsedFiltersOnStart.setChecked(sp.getBoolean("usrChooseRestoreLastUsedFiltersOnStart", false));

        // columns to generate
        TextView usrSetColumnsToGenerateText = v.findViewById(ViewIds.columnsToGenerateText);
        SeekBar usrPrefsColumnsToGenerateCount = v.findViewById(ViewIds.columnsToGenerateSeekBar);
        // Max is drawSize - 1 and every label shows progress + 1, so the user sees 1 to drawSize;
        // for example, with drawSize 10, progress 0 to 9 shows 1 to 10. saveSettings stores the
        // raw progress, so a missing key's default progress of 1 shows as 2.
        usrPrefsColumnsToGenerateCount.setMax(oAppSettings.config.drawSize - 1);
        // The max is set first, so the SeekBar clamps the restored progress to 0..drawSize - 1.
        usrPrefsColumnsToGenerateCount.setProgress(sp.getInt("usrPrefsColumnsToGenerateCount", 1));
        usrPrefsColumnsToGenerateCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // i is the new progress; the label adds 1 to match the one-based display.
                usrSetColumnsToGenerateText.setText(String.valueOf((i + 1)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                usrSetColumnsToGenerateText.setText(String.valueOf((seekBar.getProgress() + 1)));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                usrSetColumnsToGenerateText.setText(String.valueOf((seekBar.getProgress() + 1)));
            }
        });
        // setProgress ran before this listener was attached, so the initial label is written here
        // directly.
        usrSetColumnsToGenerateText.setText(String.valueOf(usrPrefsColumnsToGenerateCount.getProgress() + 1));

        // numbers to generate
        TextView usrSetStandardColumnText = v.findViewById(ViewIds.numbersToGenerateText);
        SeekBar usrSetStandardColumnCount = v.findViewById(ViewIds.numbersToGenerateSeekBar);
        // Here progress is set before max, so the stored value is first bounded by the bar's
        // current max and then by sampleCount. No listener is attached yet, so the unitCount and
        // sampleSize limits apply only once the bar changes.
        usrSetStandardColumnCount.setProgress(sp.getInt("defaultNumbersToGenerate", oAppSettings.config.pickSize));
        usrSetStandardColumnCount.setMax(oAppSettings.config.sampleCount);

        usrSetStandardColumnCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Keeps the value between config.unitCount and settings.sampleSize; the lower bound
                // comes from config while the upper bound comes from settings. Calling setProgress
                // here fires onProgressChanged again with the clamped value, and the second call
                // falls through to the label update.
                if (seekBar.getProgress() < oAppSettings.config.unitCount) {
                    seekBar.setProgress(oAppSettings.config.unitCount);
                } else if (seekBar.getProgress() > oAppSettings.settings.sampleSize) {
                    seekBar.setProgress(oAppSettings.settings.sampleSize);
                    TextView tv = v.findViewById(ViewIds.limitWarningText);
                    UiHelper.createBlinkAnimator(tv).start();
                }
                // The label pattern from resources receives baseCount and maxRepeats as its first
                // two arguments, and the current count follows in bold red HTML; for example,
                // progress 6 ends with a red, bold 6.
                usrSetStandardColumnText.setText(Html.fromHtml(MessageFormat.format(ctx.getString(ResourceIds2.numbersToGenerateLabel), oAppSettings.config.baseCount, oAppSettings.config.maxRepeats) + ": <font color=red><big><b>" + seekBar.getProgress() + "</b></big></font>"));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and end repeat the same clamp without touching the label; a clamping
                // setProgress fires onProgressChanged, which refreshes the label.
                if (seekBar.getProgress() < oAppSettings.config.unitCount) {
                    seekBar.setProgress(oAppSettings.config.unitCount);
                } else if (seekBar.getProgress() > oAppSettings.settings.sampleSize) {
                    seekBar.setProgress(oAppSettings.settings.sampleSize);
                    TextView tv = v.findViewById(ViewIds.limitWarningText);
                    UiHelper.createBlinkAnimator(tv).start();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < oAppSettings.config.unitCount) {
                    seekBar.setProgress(oAppSettings.config.unitCount);
                } else if (seekBar.getProgress() > oAppSettings.settings.sampleSize) {
                    seekBar.setProgress(oAppSettings.settings.sampleSize);
                    TextView tv = v.findViewById(ViewIds.limitWarningText);
                    UiHelper.createBlinkAnimator(tv).start();
                }
            }
        });
        // Initial label built the same way as in onProgressChanged, since no change event has
        // fired yet.
        usrSetStandardColumnText.setText(Html.fromHtml(MessageFormat.format(ctx.getString(ResourceIds2.numbersToGenerateLabel), oAppSettings.config.baseCount, oAppSettings.config.maxRepeats) + ": <font color=red><big><b>" + usrSetStandardColumnCount.getProgress() + "</b></big></font>"));

        // jokers to generate
        TextView usrSetLuckyNumbersText = v.findViewById(ViewIds.jokersToGenerateText);
        final SeekBar usrSetLuckyNumbersCount = v.findViewById(ViewIds.jokersToGenerateSeekBar);

        // The joker bar and its label exist only for bonus configurations; otherwise both are
        // hidden below.
        if (oAppSettings.config.hasBonus) {
            // Defaults to stepCount when nothing is stored; as with the numbers bar, progress is
            // set before max.
            usrSetLuckyNumbersCount.setProgress(sp.getInt("defaultJokersToGenerate", oAppSettings.config.stepCount));
            usrSetLuckyNumbersCount.setMax(oAppSettings.config.drawSize);
            usrSetLuckyNumbersCount.setVisibility(View.VISIBLE);
            usrSetLuckyNumbersCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                    // Lower bound comes from config.levelCount, upper bound from
                    // config.maxRepeats; only exceeding the upper bound blinks the warning.
                    if (seekBar.getProgress() < oAppSettings.config.levelCount) {
                        seekBar.setProgress(oAppSettings.config.levelCount);
                    } else if (seekBar.getProgress() > oAppSettings.config.maxRepeats) {
                        seekBar.setProgress(oAppSettings.config.maxRepeats);
                        TextView tv = v.findViewById(ViewIds.limitWarningText);
                        UiHelper.createBlinkAnimator(tv).start();
                    }

                    // The label is the joker name, then the range filled with startIndex and
                    // offsetValue unless hideSpecial is set, then the count in bold red.
                    usrSetLuckyNumbersText.setText(Html.fromHtml(
                            ctx.getString(ResourceIds2.jokerName) +
                                    (oAppSettings.config.hideSpecial ? "" : " " + MessageFormat.format(ctx.getString(ResourceIds2.jokerRangeFormat), oAppSettings.config.startIndex, oAppSettings.config.offsetValue))
                                    + ": <font color=red><big><b>" + seekBar.getProgress() + "</b></big></font>"));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress() < oAppSettings.config.levelCount) {
                        seekBar.setProgress(oAppSettings.config.levelCount);
                    } else if (seekBar.getProgress() > oAppSettings.config.maxRepeats) {
                        seekBar.setProgress(oAppSettings.config.maxRepeats);
                        TextView tv = v.findViewById(ViewIds.limitWarningText);
                        UiHelper.createBlinkAnimator(tv).start();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar.getProgress() < oAppSettings.config.levelCount) {
                        seekBar.setProgress(oAppSettings.config.levelCount);
                    } else if (seekBar.getProgress() > oAppSettings.config.maxRepeats) {
                        seekBar.setProgress(oAppSettings.config.maxRepeats);
                        TextView tv = v.findViewById(ViewIds.limitWarningText);
                        UiHelper.createBlinkAnimator(tv).start();
                    }
                }
            });
            // Initial label for the restored value, in the same format as the listener uses.
            usrSetLuckyNumbersText.setText(Html.fromHtml(
                    ctx.getString(ResourceIds2.jokerName) +
                            (oAppSettings.config.hideSpecial ? "" : " " + MessageFormat.format(ctx.getString(ResourceIds2.jokerRangeFormat), oAppSettings.config.startIndex, oAppSettings.config.offsetValue))
                            + ": <font color=red><big><b>" + usrSetLuckyNumbersCount.getProgress() + "</b></big></font>"));
            usrSetLuckyNumbersText.setVisibility(View.VISIBLE);
        } else {
            usrSetLuckyNumbersText.setVisibility(View.GONE);
            // The bar is only hidden, so saveSettings still reads it and stores its progress under
            // defaultJokersToGenerate.
            usrSetLuckyNumbersCount.setVisibility(View.GONE);
        }

        // The stored choice defaults to the same value as the Auto entry's code, so Auto is
        // selected when no language was ever saved.
        setupLanguageSpinner(ctx, v.findViewById(ViewIds.languageSpinner), v.findViewById(ViewIds.languageChangeNoticeText), detected, sp.getString("usrChooseLanguage", ""));

        // The preference holds the real number of draws, and the bar holds steps of 5 above 20.
        int usrHotColdNumbersAnalyzeDraws = sp.getInt("hotColdNoOfDraws", 20);
        TextView usrHotColdNumbersAnalyzeDrawsText = v.findViewById(ViewIds.hotColdDrawsText);
        final SeekBar usrHotColdNumbersAnalyzeDrawsCount = v.findViewById(ViewIds.hotColdDrawsSeekBar);
        // Maps draws to bar position: (45 - 20) / 5 = 5. Integer division drops remainders, so 47
        // also gives 5 and is saved back as 45. The default of 20 gives position 0.
        usrHotColdNumbersAnalyzeDrawsCount.setProgress((usrHotColdNumbersAnalyzeDraws - 20) / 5);
        usrHotColdNumbersAnalyzeDrawsCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Inverse of the mapping above: position 5 shows 5 * 5 + 20 = 45.
                usrHotColdNumbersAnalyzeDrawsText.setText(String.valueOf(seekBar.getProgress() * 5 + 20));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                usrHotColdNumbersAnalyzeDrawsText.setText(String.valueOf(seekBar.getProgress() * 5 + 20));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                usrHotColdNumbersAnalyzeDrawsText.setText(String.valueOf(seekBar.getProgress() * 5 + 20));
            }
        });
        usrHotColdNumbersAnalyzeDrawsText.setText(String.valueOf(usrHotColdNumbersAnalyzeDrawsCount.getProgress() * 5 + 20));

        int iRbSelectID;
        RadioGroup usrPrefsStatsTableStatsValuesGrouping = v.findViewById(ViewIds.statsGroupingGroup);

        // The stored group size selects a button: 0 or any negative value selects none, exactly 5
        // selects five, and any other positive value, such as 10 or 7, selects ten.
        int stg = sp.getInt("numbersStatsItemsGroupSeparator", 0);
        if (stg > 0) {
            iRbSelectID = stg == 5 ? ViewIds.statsGroupingFiveRadio : ViewIds.statsGroupingTenRadio;
        } else {
            iRbSelectID = ViewIds.statsGroupingNoneRadio;
        }
        // Looks the chosen button up inside v and passes its id to check, so the id must exist in
        // this view.
        usrPrefsStatsTableStatsValuesGrouping.check(v.findViewById(iRbSelectID).getId());
    }

    /**
     * Only a negative curVersion triggers the notice; any other value returns without side
     * effects.
     */
    public static void checkVersionUpgrade(Context ctx, View v, int curVersion, int versionCode) {
        // show the version notice when curVersion is negative
        if (curVersion < 0) {
            // The dialog is shown and the version is stored right away, without waiting for the
            // user to dismiss it.
            UiHelper.showAlertDialog(ctx, ctx.getResources().getString(ResourceIds2.versionNoticeTitle), ctx.getResources().getString(ResourceIds2.versionNoticeText), 0, ctx.getResources().getString(ResourceIds2.versionNoticeButton));

            // store this version
            SharedPreferences.Editor editor = AppUtils.getAuthPrefs(ctx).edit();
            // Written to the preferences from AppUtils.getAuthPrefs, not to a SharedPreferences
            // passed by the caller.
            editor.putInt("storedVersionNumber", versionCode);
            // apply commits in memory at once and writes to disk in the background.
            editor.apply();
        }
    }

    /**
     * Rebuilds the spinner's rows from buildLanguageList. The row matching usrChooseLanguage is
     * selected, and the notice view descr is faded in or out as the selection moves to or from
     * that language.
     */
    private static void setupLanguageSpinner(Context ctx, Spinner sp, TextView descr, String detected, String usrChooseLanguage) {
        ArrayList<LanguageItem> lItems = buildLanguageList();
        ArrayList<HashMap<String, String>> mAll = new ArrayList<>();

        // View ids matched one-to-one with mapKeys: code, name, English name, icon, detected flag,
        // selected flag and separator.
        int[] to = new int[]{ViewIds.languageItemCode, ViewIds.languageItemName, ViewIds.languageItemNameEnglish, ViewIds.languageItemIcon, ViewIds.languageItemDetected, ViewIds.languageItemSelected, ViewIds.languageItemSeparator};
        // Stays 0, the Auto row, when no entry code equals the stored choice.
        int selectedIndex = 0;

        for (int i = 0; i < lItems.size(); i++) {
            HashMap<String, String> m = new HashMap<>();
            LanguageItem p = lItems.get(i);

            m.put(mapKeys[0], p.code);
            m.put(mapKeys[1], p.name);
            m.put(mapKeys[2], p.nameEnglish);
            m.put(mapKeys[3], p.iconResId);
            p.detected = detected.equals(p.code);
            // Boolean flags go into the map as the strings "true" and "false", because the
            // adapter's maps hold strings only.
            m.put(mapKeys[4], Boolean.toString(p.detected));
            if (usrChooseLanguage.equals(p.code)) {
                selectedIndex = i;
                p.selected = true;
            } else {
                p.selected = false;
            }
            m.put(mapKeys[5], Boolean.toString(p.selected));
            // A bullet appears only for rows with an English name; the Auto and English rows get
            // an empty separator.
            m.put(mapKeys[6], p.nameEnglish.length() > 0 ? "•" : "");

            mAll.add(m);
        }

        // Each row map is bound into the row layout by taking the value of mapKeys[i] and putting
        // it into the view with id to[i].
        SimpleAdapter aa = new SimpleAdapter(ctx, mAll, LayoutIds.languageSpinnerItem, mapKeys, to);
        sp.setAdapter(aa);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long idx) {
                // Items are the HashMaps built above, so this unchecked cast holds for this
                // adapter.
                HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
                // Picking the language already stored fades the notice out; picking any other
                // shows it. The visibility checks stop a repeated choice from restarting the fade.
                if (usrChooseLanguage.equals(map.get(mapKeys[0]))) {
                    if (descr.getVisibility() == View.VISIBLE) {
                        AlphaAnimation alphaOffAnim = new AlphaAnimation(1f, 0f);
                        // Both fades last 730 ms.
                        alphaOffAnim.setDuration(730);
                        alphaOffAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // AlphaAnimation changes only how the view is drawn, so the view
                                // is made INVISIBLE when the fade ends; without this it would
                                // reappear at full opacity.
                                descr.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        descr.startAnimation(alphaOffAnim);
                    }
                } else {
                    if (descr.getVisibility() == View.INVISIBLE) {
                        AlphaAnimation alphaOnAnim = new AlphaAnimation(0f, 1f);
                        alphaOnAnim.setDuration(730);
                        descr.startAnimation(alphaOnAnim);
                        // Made visible right after the fade-in starts so the animated view is
                        // drawn; INVISIBLE rather than GONE keeps its space in the layout.
                        descr.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The listener is already attached, so this initial selection can also reach
        // onItemSelected and hide a visible notice.
        sp.setSelection(selectedIndex);

        // Allow focus navigation on the spinner
        sp.setFocusable(true);
        sp.setFocusableInTouchMode(true);
    }

    /**
     * Writes every view's value into one editor and applies it once at the end. Returns true when
     * the chosen language differs from the current default locale's language, telling the caller a
     * language reload is needed.
     */
    public static boolean saveSettings(View v, SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();

        // Set settings
        Switch mainScreenOn = v.findViewById(ViewIds.mainScreenOnSwitch);
        // Stored as "1" or "0" because populateSettingsViews reads these keys with getString.
        editor.putString("mainScreenOn", mainScreenOn.isChecked() ? "1" : "0");
        Switch drawArchiveScreenOn = v.findViewById(ViewIds.drawArchiveScreenOnSwitch);
        editor.putString("drawArchiveScreenOn", drawArchiveScreenOn.isChecked() ? "1" : "0");
        Switch userArchiveScreenOn = v.findViewById(ViewIds.userArchiveScreenOnSwitch);
        editor.putString("userArchiveScreenOn", userArchiveScreenOn.isChecked() ? "1" : "0");
        Switch numbersStatsScreenOn = v.findViewById(ViewIds.numbersStatsScreenOnSwitch);
        editor.putString("numbersStatsScreenOn", numbersStatsScreenOn.isChecked() ? "1" : "0");
        Switch extendedStatsScreenOn = v.findViewById(ViewIds.extendedStatsScreenOnSwitch);
        editor.putString("extendedStatsScreenOn", extendedStatsScreenOn.isChecked() ? "1" : "0");
        Switch sharedNumbersStatsScreenOn = v.findViewById(ViewIds.sharedNumbersStatsScreenOnSwitch);
        editor.putString("sharedNumbersStatsScreenOn", sharedNumbersStatsScreenOn.isChecked() ? "1" : "0");

        //region Export to CSV
        RadioGroup usrPrefsExportToCsvFieldSeparator = v.findViewById(ViewIds.csvFieldSeparatorGroup);
        int usrChoice = usrPrefsExportToCsvFieldSeparator.getCheckedRadioButtonId();
        String sSeparator;
        // With the custom button checked, the typed text becomes the separator; otherwise the
        // checked button's label is stored, which findRadioIdByText matches back on the next load.
        if (usrChoice == ViewIds.csvCustomSeparatorRadio) {
            EditText etCsvFieldSeparator = v.findViewById(ViewIds.csvCustomSeparatorEdit);
            sSeparator = etCsvFieldSeparator.getText().toString();
        } else {
            RadioButton rb = v.findViewById(usrChoice);
            sSeparator = rb.getText().toString();
        }
        editor.putString("usrPrefsExportToCsvFieldSeparator", sSeparator);

        CheckBox usrPrefsExportToCsvMultiLineHeaders = v.findViewById(ViewIds.csvMultiLineHeadersCheckBox);
        editor.putBoolean("usrPrefsExportToCsvMultiLineHeaders", usrPrefsExportToCsvMultiLineHeaders.isChecked());

        CheckBox usrPrefsExportToCsvAddLeadingZeros = v.findViewById(ViewIds.csvLeadingZerosCheckBox);
        editor.putBoolean("usrPrefsExportToCsvAddLeadingZeros", usrPrefsExportToCsvAddLeadingZeros.isChecked());
        //endregion

        CheckBox silentUpdates = v.findViewById(ViewIds.silentUpdatesCheckBox);
        editor.putString("silentUpdates", (silentUpdates.isChecked() ? "1" : "0"));
        CheckBox usrChoosePublishColumns = v.findViewById(ViewIds.publishColumnsCheckBox);
        editor.putBoolean("usrChoosePublishColumns", usrChoosePublishColumns.isChecked());

        EditText twitterPostText = v.findViewById(ViewIds.twitterPostTextEdit);
        editor.putString("twitterPostText", twitterPostText.getText().toString());

        SeekBar usrSetStandardColumnCount = v.findViewById(ViewIds.numbersToGenerateSeekBar);
        // The raw progress is stored, and populateSettingsViews restores it unchanged with
        // setProgress.
        editor.putInt("defaultNumbersToGenerate", usrSetStandardColumnCount.getProgress());
        SeekBar usrSetLuckyNumbersCount = v.findViewById(ViewIds.jokersToGenerateSeekBar);
        editor.putInt("defaultJokersToGenerate", usrSetLuckyNumbersCount.getProgress());

        CheckBox usrChoosePlayDefaultSoundAfterColumnGeneration = v.findViewById(ViewIds.playSoundAfterGenerationCheckBox);
        editor.putBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", usrChoosePlayDefaultSoundAfterColumnGeneration.isChecked());

        CheckBox usrChooseRestoreLastUsedFiltersOnStart = v.findViewById(ViewIds.restoreFiltersOnStartCheckBox);
        editor.putBoolean("usrChooseRestoreLastUsedFiltersOnStart", usrChooseRestoreLastUsedFiltersOnStart.isChecked());

        SeekBar usrHotColdNumbersAnalyzeDrawsCount = v.findViewById(ViewIds.hotColdDrawsSeekBar);
        // Converts the bar position back to a draw count: position 5 gives 5 * 5 + 20 = 45, the
        // value populateSettingsViews maps back to position 5.
        int drawC = usrHotColdNumbersAnalyzeDrawsCount.getProgress() * 5 + 20;
        editor.putInt("hotColdNoOfDraws", drawC);

        Switch calcNumbersStatsCombinationsStats = v.findViewById(ViewIds.calcCombinationsStatsSwitch);
        editor.putBoolean("calcNumbersStatsCombinationsStats", calcNumbersStatsCombinationsStats.isChecked());
        SeekBar usrPrefsColumnsToGenerateCount = v.findViewById(ViewIds.columnsToGenerateSeekBar);
        // The raw progress is saved, one less than the shown label; for example, a label of 3 is
        // saved as 2.
        editor.putInt("usrPrefsColumnsToGenerateCount", usrPrefsColumnsToGenerateCount.getProgress());
        CheckBox usrSettingsAllowBundledDrawDataDelete = v.findViewById(ViewIds.allowBundledDrawDataDeleteCheckBox);
        editor.putBoolean("usrSettingsAllowBundledDrawDataDelete", usrSettingsAllowBundledDrawDataDelete.isChecked());

        RadioGroup usrPrefsStatsTableStatsValuesGrouping = v.findViewById(ViewIds.statsGroupingGroup);
        int iSel = usrPrefsStatsTableStatsValuesGrouping.getCheckedRadioButtonId();
        // None maps to 0 and five to 5; any other id maps to 10. These values round-trip with the
        // mapping in populateSettingsViews.
        int stg = iSel == ViewIds.statsGroupingNoneRadio ? 0 : iSel == ViewIds.statsGroupingFiveRadio ? 5 : 10;
        editor.putInt("numbersStatsItemsGroupSeparator", stg);

        Spinner chooseLangSpinner = v.findViewById(ViewIds.languageSpinner);
        // Reads the row map built by setupLanguageSpinner, so this method needs a view whose
        // spinner was set up there.
        HashMap<String, String> map = (HashMap<String, String>) chooseLangSpinner.getSelectedItem();
        String languageToLoad = map.get(mapKeys[0]);
        String curLang = Locale.getDefault().getLanguage();
        boolean forceLangUpdate;
        // An explicit choice is compared directly with the current language; for example, choosing
        // "fr" while the default is "en" gives true.
        if (languageToLoad.length() > 0) {
            forceLangUpdate = !languageToLoad.equals(curLang);
        } else {
            // For Auto, the system locale string such as "en_US" is cut at its first underscore to
            // "en" and compared with the current language. This way a forced language is reverted
            // when the user switches back to Auto.
            String os = Resources.getSystem().getConfiguration().locale.toString();
            if (os.contains("_")) {
                os = os.substring(0, os.indexOf("_"));
            }
            forceLangUpdate = !os.equals(curLang);
        }

        // The code is stored even when it is unchanged; the returned flag, not this write, tells
        // the caller whether to reload.
        editor.putString("usrChooseLanguage", languageToLoad);
        editor.apply();

        return forceLangUpdate;
    }
}
