/*
 * Copies a saved DrawRecord into the views of a FilterPanel, with one static bind method per panel
 * section. Each method takes the same two steps. When its flag is true, it first resets that
 * section's bar bounds through OptionHelper or a fresh ArrayMerger, mostly using limits from
 * choice.header. Then, whatever the flag, it sets checkboxes, radio groups, seek bars and range
 * bars from choice.tableFilters or choice.rangeFilters. The bounds step comes first because some
 * bars are replaced by the merger, and the values must land on the new instances stored back on
 * the panel. No state is kept in this class; the record and the panel are read and written
 * directly.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

/**
 * Applies a {@link DrawRecord} snapshot to the shared panel bundle.
 */
class StatUpdater {

    /**
     * sourcePanel only feeds the bounds step, through FilterValues.fromPrimaryPanel, and panel
     * receives everything. If sourcePanel is null or hasChosenItem is false, the restore is
     * skipped, but the values from choice are still written. For that reason choice and panel must
     * not be null.
     */
    static void bindPrimaryPanel(FilterPanel sourcePanel, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem && sourcePanel != null) {
            ArrayMerger merger = new ArrayMerger();
            FilterValues filterValues = FilterValues.fromPrimaryPanel(sourcePanel, true);
            OptionHelper.restoreSettings(panel, merger, filterValues);
        }

        panel.sectionBCheckBox9.setChecked(choice.tableFilters.sectionBCheckBox9Value);
        panel.sectionBCheckBox10.setChecked(choice.tableFilters.sectionBCheckBox10Value);
        // setSelectedRange is static, so it needs no merger instance and runs even when the bounds
        // step was skipped.
        ArrayMerger.setSelectedRange(panel.sectionBRangeBar1, choice.tableFilters.sectionBRangeBar1Min, choice.tableFilters.sectionBRangeBar1Max);
        // Each boolean option picks one of two radio ids, and check selects that button in the
        // group. A true option selects the True id and a false option selects the False id.
        panel.sectionBRadioGroup1.check(choice.tableFilters.sectionBRadioOption ? ViewIds.sectionBRadio1True : ViewIds.sectionBRadio1False);

        panel.sectionBCheckBox1.setChecked(choice.tableFilters.sectionBCheckBox1Value);
        ArrayMerger.setSelectedRange(panel.sectionBRangeBar2, choice.tableFilters.sectionBRangeBar2Min, choice.tableFilters.sectionBRangeBar2Max);
        panel.sectionBRadioGroup2.check(choice.tableFilters.sectionBRadioOption2 ? ViewIds.sectionBRadio2True : ViewIds.sectionBRadio2False);

        panel.sectionBCheckBox2.setChecked(choice.tableFilters.sectionBCheckBox2Value);
        // This bar receives only a maximum here; its selected minimum is not touched by this
        // method.
        panel.sectionBRangeBar3.setSelectedMaxValue(choice.tableFilters.sectionBRangeBar3Value);
    }

    /**
     * The bounds step needs only settings and the bar limit from choice.header; no source panel is
     * involved. The values below are written whether or not that step ran.
     */
    static void bindSecondaryPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem, AppSettings settings) {
        if (hasChosenItem) {
            OptionHelper.updateBarRanges(settings, panel, new ArrayMerger(), choice.header.sectionCBarLimit);
        }

        panel.sectionGCheckBox12.setChecked(choice.tableFilters.sectionGCheckBox12Value);
        panel.sectionCCheckBox1.setChecked(choice.tableFilters.sectionCCheckBox1Value);
        // The option is a Boolean that may be null. Null selects the dedicated None radio id, so
        // this group has three states rather than two.
        panel.sectionCRadioGroup.check(choice.tableFilters.sectionCRadioOption == null ?
                ViewIds.sectionCRadioNone : (choice.tableFilters.sectionCRadioOption ? ViewIds.sectionCRadioTrue : ViewIds.sectionCRadioFalse));

        // The update is all or nothing: the bars change only when the record holds at least one
        // value per bar. With 4 bars, 5 values set bars 0 to 3 and ignore the fifth, while 3
        // values update no bar at all and every bar keeps its progress. The values array must not
        // be null, since its length is read unconditionally.
        if (choice.tableFilters.sectionCBarValues.length >= panel.sectionCBars.length) {
            for (int i = 0; i < panel.sectionCBars.length; ++i) {
                panel.sectionCBars[i].setProgress(choice.tableFilters.sectionCBarValues[i]);
            }
        }

        panel.sectionCCheckBox2.setChecked(choice.tableFilters.sectionCCheckBox2Value);
        panel.sectionCRangeBar1.setSelectedMaxValue(choice.tableFilters.sectionCRangeBar1Max);
    }

    /**
     * For two bars, the bounds step receives the header's outer min and max together with the
     * record's selected min and max, plus primaryLimit. The same selected pairs are then written
     * again below with setSelectedRange, so the selection holds even when this step is skipped.
     */
    static void bindLevelPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.applyArrayStatistics(
                    panel,
                    merger,
                    new int[]{choice.header.primaryMin, choice.header.primaryMax},
                    new int[]{choice.tableFilters.sectionHRangeBar1Min, choice.tableFilters.sectionHRangeBar1Max},
                    choice.header.primaryLimit,
                    new int[]{choice.header.secondaryMin, choice.header.secondaryMax},
                    new int[]{choice.tableFilters.sectionHRangeBar2Min, choice.tableFilters.sectionHRangeBar2Max});
        }

        // This writes a sectionN checkbox from within the sectionH method; bindCounterPanel writes
        // the other sectionN checkboxes.
        panel.sectionNCheckBox5.setChecked(choice.tableFilters.sectionNCheckBox5Value);

        panel.sectionHCheckBox2.setChecked(choice.tableFilters.sectionHCheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionHRangeBar1, choice.tableFilters.sectionHRangeBar1Min, choice.tableFilters.sectionHRangeBar1Max);
        panel.sectionHRadioGroup1.check(choice.tableFilters.sectionHRadioOption ? ViewIds.sectionHRadio1True : ViewIds.sectionHRadio1False);

        panel.sectionHCheckBox3.setChecked(choice.tableFilters.sectionHCheckBox3Value);
        ArrayMerger.setSelectedRange(panel.sectionHRangeBar2, choice.tableFilters.sectionHRangeBar2Min, choice.tableFilters.sectionHRangeBar2Max);
        panel.sectionHRadioGroup2.check(choice.tableFilters.sectionHRadioOption2 ? ViewIds.sectionHRadio2True : ViewIds.sectionHRadio2False);

        panel.sectionHCheckBox4.setChecked(choice.tableFilters.sectionHCheckBox4Value);
        panel.sectionHRangeBar3.setSelectedMaxValue(choice.tableFilters.sectionHRangeBar3Max);
    }

    /**
     * Values come from both halves of the record. The sectionD bar, the first sectionI checkbox
     * and the first radio group read choice.rangeFilters, while every later view reads
     * choice.tableFilters. The bounds step receives the sectionD and sectionI selected pairs
     * alongside the header's range A and B bounds and three limits.
     */
    static void bindFilterPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.applyFilterArrays(
                    panel,
                    merger,
                    new int[]{choice.header.tableRangeAMin, choice.header.tableRangeAMax},
                    new int[]{choice.rangeFilters.sectionDRangeBar4Min, choice.rangeFilters.sectionDRangeBar4Max},
                    choice.header.tableRangeBLimit,
                    new int[]{choice.header.tableRangeBMin, choice.header.tableRangeBMax},
                    new int[]{choice.tableFilters.sectionIRangeBar1Min, choice.tableFilters.sectionIRangeBar1Max},
                    choice.header.tableRangeCLimitA,
                    choice.header.tableRangeCLimitB);
        }

        panel.sectionICheckBox1.setChecked(choice.rangeFilters.sectionICheckBox1Value);
        panel.sectionDCheckBox4.setChecked(choice.rangeFilters.sectionDCheckBox4Value);
        ArrayMerger.setSelectedRange(panel.sectionDRangeBar4, choice.rangeFilters.sectionDRangeBar4Min, choice.rangeFilters.sectionDRangeBar4Max);
        panel.sectionIRadioGroup1.check(choice.rangeFilters.sectionIRadioOption ? ViewIds.sectionIRadio1True : ViewIds.sectionIRadio1False);

        panel.sectionICheckBox2.setChecked(choice.tableFilters.sectionICheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionIRangeBar1, choice.tableFilters.sectionIRangeBar1Min, choice.tableFilters.sectionIRangeBar1Max);
        panel.sectionIRadioGroup2.check(choice.tableFilters.sectionIRadioOption2 ? ViewIds.sectionIRadio2True : ViewIds.sectionIRadio2False);

        panel.sectionICheckBox3.setChecked(choice.tableFilters.sectionICheckBox3Value);
        panel.sectionIRangeBar2.setSelectedMaxValue(choice.tableFilters.sectionIRangeBar2Max);

        panel.sectionICheckBox4.setChecked(choice.tableFilters.sectionICheckBox4Value);
        panel.sectionICheckBox5.setChecked(choice.tableFilters.sectionICheckBox5Value);
        panel.sectionICheckBox6.setChecked(choice.tableFilters.sectionICheckBox6Value);

        panel.sectionIRangeBar3.setSelectedMaxValue(choice.tableFilters.sectionIRangeBar3Max);
        panel.sectionIRangeBar4.setSelectedMaxValue(choice.tableFilters.sectionIRangeBar4Max);
    }

    /**
     * The flow is the same as in the other range methods, but the bounds step is done here with
     * ArrayMerger calls directly rather than through OptionHelper.
     */
    static void bindRangePanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            // rebuildRangeBar returns a bar that is stored back into panel.rowsCRangeBar3, built
            // from 0 up to rowsCRangeBarLimit. Because of that, setSelectedMaxValue further down
            // reaches the returned bar and not the one it replaced.
            panel.rowsCRangeBar3 = merger.rebuildRangeBar(panel.rowsCRangeBar3, 0, choice.header.rowsCRangeBarLimit, 0);
            // Receives the header's two bounds, a null second argument, the fourth bar, the radio
            // group and that group's false id. The same bar and group get their values at the end
            // of this method.
            merger.bindBoundedRange(
                    new int[]{choice.header.rowsCRangeBarBoundsA, choice.header.rowsCRangeBarBoundsB},
                    null,
                    panel.rowsCRangeBar4,
                    panel.rowsCRadioGroup,
                    ViewIds.rowsCRadioFalse);
        }

        panel.rowsCCheckBox4.setChecked(choice.tableFilters.rowsCCheckBox4Value);
        panel.rowsCCheckBox5.setChecked(choice.tableFilters.rowsCCheckBox5Value);
        panel.rowsCRangeBar3.setSelectedMaxValue(choice.tableFilters.rowsCRangeBar3Max);
        panel.rowsCCheckBox6.setChecked(choice.tableFilters.rowsCCheckBox6Value);
        panel.rowsCRadioGroup.check(choice.tableFilters.rowsCRadioOption ? ViewIds.rowsCRadioTrue : ViewIds.rowsCRadioFalse);
        // The minimum is set before the maximum on this bar. Both values come straight from the
        // record.
        panel.rowsCRangeBar4.setSelectedMinValue(choice.tableFilters.rowsCRangeBar4Min);
        panel.rowsCRangeBar4.setSelectedMaxValue(choice.tableFilters.rowsCRangeBar4Max);
    }

    /**
     * Same shape as bindSecondaryPanel. Here, though, the two checkboxes, the three-state radio
     * group and the bar values read choice.rangeFilters, while the last checkbox and range bar
     * read choice.tableFilters.
     */
    static void bindTensPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem, AppSettings settings) {
        if (hasChosenItem) {
            OptionHelper.applyRangeSliderA(settings, panel, new ArrayMerger(), choice.header.sectionGBarLimit);
        }

        panel.sectionGCheckBox9.setChecked(choice.rangeFilters.sectionGCheckBox9Value);
        panel.sectionGCheckBox10.setChecked(choice.rangeFilters.sectionGCheckBox10Value);
        panel.sectionGRadioGroup3.check(choice.rangeFilters.sectionGRadioOption3 == null ?
                ViewIds.sectionGRadio3None : (choice.rangeFilters.sectionGRadioOption3 ? ViewIds.sectionGRadio3True : ViewIds.sectionGRadio3False));

        // Follows the same all-or-nothing rule: fewer values than sectionGBars leaves every bar
        // unchanged, and any extra values are ignored.
        if (choice.rangeFilters.sectionGBarValues.length >= panel.sectionGBars.length) {
            for (int i = 0; i < panel.sectionGBars.length; ++i) {
                panel.sectionGBars[i].setProgress(choice.rangeFilters.sectionGBarValues[i]);
            }
        }

        panel.sectionGCheckBox11.setChecked(choice.tableFilters.sectionGCheckBox11Value);
        panel.sectionGRangeBar1.setSelectedMaxValue(choice.tableFilters.sectionGRangeBar1Max);
    }

    /**
     * Mirrors bindRangePanel for the rowsF views. The first bar is rebuilt from 0 up to
     * rowsFRangeBarLimit and stored back on the panel before its maximum is written. The second
     * bar is bound to the header bounds and the rowsF radio group.
     */
    static void bindTargetPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            panel.rowsFRangeBar1 = merger.rebuildRangeBar(panel.rowsFRangeBar1, 0, choice.header.rowsFRangeBarLimit, 0);
            merger.bindBoundedRange(
                    new int[]{choice.header.rowsFRangeBarBoundsA, choice.header.rowsFRangeBarBoundsB},
                    null,
                    panel.rowsFRangeBar2,
                    panel.rowsFRadioGroup,
                    ViewIds.rowsFRadioFalse);
        }

        panel.rowsFCheckBox1.setChecked(choice.tableFilters.rowsFCheckBox1Value);
        panel.rowsFCheckBox2.setChecked(choice.tableFilters.rowsFCheckBox2Value);
        panel.rowsFRangeBar1.setSelectedMaxValue(choice.tableFilters.rowsFRangeBar1Max);
        panel.rowsFCheckBox3.setChecked(choice.tableFilters.rowsFCheckBox3Value);
        panel.rowsFRadioGroup.check(choice.tableFilters.rowsFRadioOption ? ViewIds.rowsFRadioTrue : ViewIds.rowsFRadioFalse);
        panel.rowsFRangeBar2.setSelectedMinValue(choice.tableFilters.rowsFRangeBar2Min);
        panel.rowsFRangeBar2.setSelectedMaxValue(choice.tableFilters.rowsFRangeBar2Max);
    }

    /**
     * Same flow as bindSecondaryPanel for the rowsA views, using applyRangeSliderB and
     * rowsABarLimit. Its radio group also has a None state for a null option.
     */
    static void bindMenuPanel(AppSettings settings, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            OptionHelper.applyRangeSliderB(settings, panel, new ArrayMerger(), choice.header.rowsABarLimit);
        }

        panel.rowsGCheckBox6.setChecked(choice.tableFilters.rowsGCheckBox6Value);
        panel.rowsACheckBox1.setChecked(choice.tableFilters.rowsAcheckBox1Value);
        panel.rowsARadioGroup.check(choice.tableFilters.rowsARadioOption == null ?
                ViewIds.rowsARadioNone : (choice.tableFilters.rowsARadioOption ? ViewIds.rowsARadioTrue : ViewIds.rowsARadioFalse));

        // If rowsABarValues has fewer entries than rowsABars, the loop is skipped entirely instead
        // of filling only the leading bars. This differs from bindTopicPanel, which fills as many
        // bars as it has values.
        if (choice.tableFilters.rowsABarValues.length >= panel.rowsABars.length) {
            for (int i = 0; i < panel.rowsABars.length; ++i) {
                panel.rowsABars[i].setProgress(choice.tableFilters.rowsABarValues[i]);
            }
        }

        panel.rowsACheckBox2.setChecked(choice.tableFilters.rowsACheckBox2Value);
        panel.rowsARangeBar1.setSelectedMaxValue(choice.tableFilters.rowsARangeBar1Max);
    }

    /**
     * The same pattern again for the rowsB views, with applyRangeSliderC and rowsBBarLimit, a
     * three-state radio group, and all-or-nothing bar values.
     */
    static void bindOptionPanel(AppSettings settings, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            OptionHelper.applyRangeSliderC(settings, panel, new ArrayMerger(), choice.header.rowsBBarLimit);
        }

        panel.rowsBCheckBox1.setChecked(choice.tableFilters.rowsBCheckBox1Value);
        panel.rowsBCheckBox2.setChecked(choice.tableFilters.rowsBCheckBox2Value);
        panel.rowsBRadioGroup.check(choice.tableFilters.rowsBRadioOption == null ?
                ViewIds.rowsBRadioNone : (choice.tableFilters.rowsBRadioOption ? ViewIds.rowsBRadioTrue : ViewIds.rowsBRadioFalse));

        // With 6 rowsBBars and 6 values, all 6 bars are set. With 5 values, none are set.
        if (choice.tableFilters.rowsBBarValues.length >= panel.rowsBBars.length) {
            for (int i = 0; i < panel.rowsBBars.length; ++i) {
                panel.rowsBBars[i].setProgress(choice.tableFilters.rowsBBarValues[i]);
            }
        }

        panel.rowsBCheckBox3.setChecked(choice.tableFilters.rowsBCheckBox3Value);
        panel.rowsBRangeBar1.setSelectedMaxValue(choice.tableFilters.rowsBRangeBar1Max);
    }

    /**
     * Covers the third rowsC radio group and the rowsC bar array, with applyRangeSliderD and
     * rowsCBarLimit as the bounds step.
     */
    static void bindCategoryPanel(AppSettings settings, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            OptionHelper.applyRangeSliderD(settings, panel, new ArrayMerger(), choice.header.rowsCBarLimit);
        }

        panel.rowsCCheckBox7.setChecked(choice.tableFilters.rowsCCheckBox7Value);
        panel.rowsCCheckBox8.setChecked(choice.tableFilters.rowsCCheckBox8Value);
        panel.rowsCRadioGroup3.check(choice.tableFilters.rowsCRadioOption3 == null ?
                ViewIds.rowsCRadio3None : (choice.tableFilters.rowsCRadioOption3 ? ViewIds.rowsCRadio3True : ViewIds.rowsCRadio3False));

        if (choice.tableFilters.rowsCBarValues.length >= panel.rowsCBars.length) {
            for (int i = 0; i < panel.rowsCBars.length; ++i) {
                panel.rowsCBars[i].setProgress(choice.tableFilters.rowsCBarValues[i]);
            }
        }

        panel.rowsCCheckBox9.setChecked(choice.tableFilters.rowsCCheckBox9Value);
        panel.rowsCRangeBar5.setSelectedMaxValue(choice.tableFilters.rowsCRangeBar5Max);
    }

    /**
     * Unlike the other bar loops, this one does not require a value for every bar. Values
     * beyond the sectionMBars count are ignored. A shorter one updates only the leading bars.
     */
    static void bindTopicPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem, AppSettings settings) {
        // This bounds step takes no limit from choice.header; applyTopicSliders receives only
        // settings, the panel and a new merger.
        if (hasChosenItem) {
            OptionHelper.applyTopicSliders(settings, panel, new ArrayMerger());
        }

        panel.sectionMCheckBox1.setChecked(choice.tableFilters.sectionMCheckBox1Value);
        panel.sectionMCheckBox2.setChecked(choice.tableFilters.sectionMCheckBox2Value);
        panel.sectionMRadioGroup.check(choice.tableFilters.sectionMRadioOption == null ?
                ViewIds.sectionMRadioNone : (choice.tableFilters.sectionMRadioOption ? ViewIds.sectionMRadioTrue : ViewIds.sectionMRadioFalse));

        // The loop bound is the smaller of the value count and the bar count.
        for (int i = 0; i < Math.min(choice.tableFilters.sectionMBarValues.length, panel.sectionMBars.length); ++i) {
            panel.sectionMBars[i].setProgress(choice.tableFilters.sectionMBarValues[i]);
        }

        panel.sectionMCheckBox3.setChecked(choice.tableFilters.sectionMCheckBox3Value);
        panel.sectionMRangeBar1.setSelectedMaxValue(choice.tableFilters.sectionMRangeBar1Max);
    }

    /**
     * The first checkbox pair, range bar 1 and radio group 1 read choice.rangeFilters, and the
     * second group reads choice.tableFilters. The bounds step gets both selected pairs together
     * with the header's bounds A and B and sectionNLimit.
     */
    static void bindCounterPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.updateSliderRanges(
                    panel,
                    merger,
                    new int[]{choice.header.sectionNBoundsAMin, choice.header.sectionNBoundsAMax},
                    new int[]{choice.rangeFilters.sectionNRangeBar1Min, choice.rangeFilters.sectionNRangeBar1Max},
                    choice.header.sectionNLimit,
                    new int[]{choice.header.sectionNBoundsBMin, choice.header.sectionNBoundsBMax},
                    new int[]{choice.tableFilters.sectionNRangeBar2Min, choice.tableFilters.sectionNRangeBar2Max});
        }

        panel.sectionNCheckBox1.setChecked(choice.rangeFilters.sectionNCheckBox1Value);
        panel.sectionNCheckBox2.setChecked(choice.rangeFilters.sectionNCheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionNRangeBar1, choice.rangeFilters.sectionNRangeBar1Min, choice.rangeFilters.sectionNRangeBar1Max);
        panel.sectionNRadioGroup1.check(choice.rangeFilters.sectionNRadioOption ? ViewIds.sectionNRadio1True : ViewIds.sectionNRadio1False);

        panel.sectionNCheckBox3.setChecked(choice.tableFilters.sectionNCheckBox3Value);
        ArrayMerger.setSelectedRange(panel.sectionNRangeBar2, choice.tableFilters.sectionNRangeBar2Min, choice.tableFilters.sectionNRangeBar2Max);
        panel.sectionNRadioGroup2.check(choice.tableFilters.sectionNRadioOption2 ? ViewIds.sectionNRadio2True : ViewIds.sectionNRadio2False);

        panel.sectionNCheckBox4.setChecked(choice.tableFilters.sectionNCheckBox4Value);
        panel.sectionNRangeBar3.setSelectedMaxValue(choice.tableFilters.sectionNRangeBar3Max);
    }

    /**
     * The bounds step runs only when hasChosenItem is true and both localContext and settings are
     * non-null. If either is null, the bars keep their current bounds, but the values below are
     * still applied.
     */
    static void bindDisplayPanel(FilterPanel panel, DrawRecord choice, boolean hasChosenItem, Context localContext, AppSettings settings) {
        if (hasChosenItem && localContext != null && settings != null) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.updateSliderVisibility(localContext, settings, panel, merger, choice.header.displayLimitA, choice.header.displayLimitB);
        }

        panel.sectionOCheckBox1.setChecked(choice.rangeFilters.sectionOCheckBox1Value);
        panel.sectionOCheckBox2.setChecked(choice.rangeFilters.sectionOCheckBox2Value);

        // This loop stops at the smaller of the sectionOBars and sectionOBarValues lengths, so
        // values beyond the bar count are ignored.
        for (int i = 0; i < Math.min(choice.rangeFilters.sectionOBarValues.length, panel.sectionOBars.length); ++i) {
            panel.sectionOBars[i].setProgress(choice.rangeFilters.sectionOBarValues[i]);
        }

        panel.sectionHCheckBox1.setChecked(choice.tableFilters.sectionHCheckBox1Value);
        panel.sectionTRangeBar1.setSelectedMaxValue(choice.tableFilters.sectionTRangeBar1Max);
    }

    /**
     * Covers three range bars, each with a checkbox and a two-state radio group. header.sortBounds
     * is passed as the array held by the header, while the three selected pairs are built as new
     * arrays from tableFilters.
     */
    static void bindSortPanel(AppSettings settings, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.updateSavedValues(
                    settings,
                    panel,
                    merger,
                    choice.header.sortBounds,
                    new int[]{choice.tableFilters.sectionPRangeBar1Min, choice.tableFilters.sectionPRangeBar1Max},
                    choice.header.sortLimitA,
                    new int[]{choice.tableFilters.sectionPRangeBar2Min, choice.tableFilters.sectionPRangeBar2Max},
                    choice.header.sortLimitB,
                    new int[]{choice.tableFilters.sectionPRangeBar3Min, choice.tableFilters.sectionPRangeBar3Max});
        }

        panel.sectionPCheckBox1.setChecked(choice.tableFilters.sectionPCheckBox1Value);
        ArrayMerger.setSelectedRange(panel.sectionPRangeBar1, choice.tableFilters.sectionPRangeBar1Min, choice.tableFilters.sectionPRangeBar1Max);
        panel.sectionPRadioGroup1.check(choice.tableFilters.sectionPRadioOption ? ViewIds.sectionPRadio1True : ViewIds.sectionPRadio1False);

        panel.sectionPCheckBox2.setChecked(choice.tableFilters.sectionPCheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionPRangeBar2, choice.tableFilters.sectionPRangeBar2Min, choice.tableFilters.sectionPRangeBar2Max);
        panel.sectionPRadioGroup2.check(choice.tableFilters.sectionPRadioOption2 ? ViewIds.sectionPRadio2True : ViewIds.sectionPRadio2False);

        panel.sectionPCheckBox3.setChecked(choice.tableFilters.sectionPCheckBox3Value);
        ArrayMerger.setSelectedRange(panel.sectionPRangeBar3, choice.tableFilters.sectionPRangeBar3Min, choice.tableFilters.sectionPRangeBar3Max);
        panel.sectionPRadioGroup3.check(choice.tableFilters.sectionPRadioOption3 ? ViewIds.sectionPRadio3True : ViewIds.sectionPRadio3False);
    }

    /**
     * Whenever hasChosenItem is true, sourcePanel is read through FilterValues.fromSecondaryPanel,
     * so a caller passing true must also pass a source panel. Its intervalLow and intervalHigh set
     * the bounds, and choice supplies only the values written afterwards.
     */
    static void bindTogglePanel(FilterPanel sourcePanel, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            FilterValues filterValues = FilterValues.fromSecondaryPanel(sourcePanel, true);
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.applyIntervals(panel, merger, filterValues.intervalLow, filterValues.intervalHigh);
        }

        panel.rowsCCheckBox1.setChecked(choice.tableFilters.rowsCCheckBox1Value);
        panel.rowsCCheckBox2.setChecked(choice.tableFilters.rowsCCheckBox2Value);
        panel.rowsCRangeBar1.setSelectedMaxValue(choice.tableFilters.rowsCRangeBar1Max);
        panel.rowsCCheckBox3.setChecked(choice.tableFilters.rowsCCheckBox3Value);
        // The second bar gets both ends, minimum first, while the first bar above receives only a
        // maximum.
        panel.rowsCRangeBar2.setSelectedMinValue(choice.tableFilters.rowsCRangeBar2Min);
        panel.rowsCRangeBar2.setSelectedMaxValue(choice.tableFilters.rowsCRangeBar2Max);
        panel.rowsCRadioGroup2.check(choice.tableFilters.rowsCRadioOption2 ? ViewIds.rowsCRadio2True : ViewIds.rowsCRadio2False);
    }

    /**
     * Two bounds calls run in order: updateTimerRows with both time limits, then bindBoundedRange.
     * The second call ties rowsGRangeBar4 to the header time bounds and the second radio group,
     * which are the same bar and group whose values are set at the end.
     */
    static void bindGridPanel(AppSettings settings, FilterPanel panel, DrawRecord choice, boolean hasChosenItem) {
        if (hasChosenItem) {
            ArrayMerger merger = new ArrayMerger();
            OptionHelper.updateTimerRows(settings, panel, merger, choice.header.timeLimitA, choice.header.timeLimitB);
            merger.bindBoundedRange(
                    new int[]{choice.header.timeBoundsA, choice.header.timeBoundsB},
                    null,
                    panel.rowsGRangeBar4,
                    panel.rowsGRadioGroup2,
                    ViewIds.rowsGRadio2False);
        }

        panel.rowsGCheckBox1.setChecked(choice.tableFilters.rowsGCheckBox1Value);
        panel.rowsGCheckBox2.setChecked(choice.tableFilters.rowsGCheckBox2Value);
        panel.rowsGRadioGroup.check(choice.tableFilters.rowsGRadioOption == null ?
                ViewIds.rowsGRadioNone : (choice.tableFilters.rowsGRadioOption ? ViewIds.rowsGRadioTrue : ViewIds.rowsGRadioFalse));

        // All or nothing, as elsewhere: any shortfall in rowsGBarValues leaves every rowsG bar
        // unchanged.
        if (choice.tableFilters.rowsGBarValues.length >= panel.rowsGBars.length) {
            for (int i = 0; i < panel.rowsGBars.length; ++i) {
                panel.rowsGBars[i].setProgress(choice.tableFilters.rowsGBarValues[i]);
            }
        }

        panel.rowsGCheckBox4.setChecked(choice.tableFilters.rowsGCheckBox4Value);
        panel.rowsGRangeBar1.setSelectedMaxValue(choice.tableFilters.rowsGRangeBar1Max);
        panel.rowsGCheckBox3.setChecked(choice.tableFilters.rowsGRangeBar2Value);
        panel.rowsGRangeBar3.setSelectedMaxValue(choice.tableFilters.rowsGRangeBar3Max);

        panel.rowsGCheckBox5.setChecked(choice.tableFilters.rowsGCheckBox5Value);
        panel.rowsGRadioGroup2.check(choice.tableFilters.rowsGRadioOption2 ? ViewIds.rowsGRadio2True : ViewIds.rowsGRadio2False);
        panel.rowsGRangeBar4.setSelectedMinValue(choice.tableFilters.rowsGRangeBar4Min);
        panel.rowsGRangeBar4.setSelectedMaxValue(choice.tableFilters.rowsGRangeBar4Max);
    }

    /**
     * Here the on/off options are two separate checkable views rather than a radio group addressed
     * by id. Each seek bar takes a single progress value instead of a range.
     */
    static void bindModePanel(FilterPanel panel, DrawRecord value, boolean flag) {
        if (flag) {
            ArrayMerger myListViewArrayAdapterA = new ArrayMerger();
            OptionHelper.updateRangeSeekBars(panel, myListViewArrayAdapterA, value.header.modeLimit);
        }
        panel.sectionGCheckBox1.setChecked(value.rangeFilters.sectionGCheckBox1Value);
        panel.sectionGSeekBar1.setProgress(value.rangeFilters.sectionGSeekBar1Value);
        panel.sectionGCheckBox2.setChecked(value.rangeFilters.sectionGCheckBox2Value);
        panel.sectionGCheckBox3.setChecked(value.rangeFilters.sectionGCheckBox3Value);
        // Both views are set on each branch, not only the chosen one, so that whichever was left
        // checked by an earlier record is cleared and exactly one ends up checked.
        if (value.rangeFilters.sectionGRadioOption) {
            panel.sectionGOptionOn.setChecked(true);
            panel.sectionGOptionOff.setChecked(false);
        } else {
            panel.sectionGOptionOn.setChecked(false);
            panel.sectionGOptionOff.setChecked(true);
        }
        panel.sectionGCheckBox4.setChecked(value.rangeFilters.sectionGCheckBox4Value);
        panel.sectionGSeekBar2.setProgress(value.rangeFilters.sectionGSeekBar2Value);
        panel.sectionGCheckBox7.setChecked(value.rangeFilters.sectionGCheckBox7Value);
        panel.sectionGCheckBox8.setChecked(value.rangeFilters.sectionGCheckBox8Value);
        if (value.rangeFilters.sectionGRadioOption2) {
            panel.sectionGOption2On.setChecked(true);
            panel.sectionGOption2Off.setChecked(false);
        } else {
            panel.sectionGOption2On.setChecked(false);
            panel.sectionGOption2Off.setChecked(true);
        }
    }


    /**
     * The only bounds step rebuilds sectionBRangeBar4 from 0 up to sectionBRangeBarLimit and
     * stores the returned bar on the panel, so the maximum written next reaches the new bar.
     */
    static void bindLimitPanel(FilterPanel panel, DrawRecord panelValues, boolean dataFlag) {
        if (dataFlag) {
            ArrayMerger myListViewArrayAdapterA = new ArrayMerger();
            panel.sectionBRangeBar4 = myListViewArrayAdapterA.rebuildRangeBar(panel.sectionBRangeBar4, 0, panelValues.header.sectionBRangeBarLimit, 0);
        }
        panel.sectionBCheckBox4.setChecked(panelValues.tableFilters.sectionBCheckBox4Value);
        panel.sectionBRangeBar4.setSelectedMaxValue(panelValues.tableFilters.sectionBRangeBar4Max);
        panel.sectionBCheckBox5.setChecked(panelValues.tableFilters.sectionBCheckBox5Value);
        panel.sectionBCheckBox6.setChecked(panelValues.tableFilters.sectionBCheckBox6Value);
        panel.sectionBCheckBox7.setChecked(panelValues.tableFilters.sectionBCheckBox7Value);
        panel.sectionBCheckBox8.setChecked(panelValues.tableFilters.sectionBCheckBox8Value);
    }

    /**
     * database is the AppSettings handed to updateCountRow together with fontBarLimit. The second
     * sectionC bar array follows the same all-or-nothing rule as the others.
     */
    static void bindFontPanel(FilterPanel panel, DrawRecord selectedValue, boolean isCheck, AppSettings database) {
        if (isCheck) {
            ArrayMerger myListViewArrayAdapterA = new ArrayMerger();
            OptionHelper.updateCountRow(database, panel, myListViewArrayAdapterA, selectedValue.header.fontBarLimit);
        }
        panel.sectionBCheckBox3.setChecked(selectedValue.tableFilters.sectionBCheckBox3Value);
        panel.sectionCCheckBox3.setChecked(selectedValue.tableFilters.sectionCCheckBox3Value);
        panel.sectionCRadioGroup2.check(selectedValue.tableFilters.sectionCRadioOption2 == null ? ViewIds.sectionCRadio2None : selectedValue.tableFilters.sectionCRadioOption2 ? ViewIds.sectionCRadio2True : ViewIds.sectionCRadio2False);
        // Example: with 3 bars in sectionCBars2, a record holding 3 or more values sets bars 0 to
        // 2, and one holding 2 values sets none.
        if (selectedValue.tableFilters.sectionCBarValues2.length >= panel.sectionCBars2.length) {
            for (int i = 0; i < panel.sectionCBars2.length; i++) {
                panel.sectionCBars2[i].setProgress(selectedValue.tableFilters.sectionCBarValues2[i]);
            }
        }
        panel.sectionCCheckBox4.setChecked(selectedValue.tableFilters.sectionCCheckBox4Value);
        panel.sectionCRangeBar2.setSelectedMaxValue(selectedValue.tableFilters.sectionCRangeBar2Max);
    }


    /**
     * Same pattern as bindPrimaryPanel, using FilterValues.fromExtraPanel and
     * restoreExtraSettings. The restore is skipped when sourcePanel2 is null, but the sectionE
     * values are written regardless.
     */
    static void bindExtraPanel(FilterPanel sourcePanel2, FilterPanel panel, DrawRecord selectedValue, boolean isCheck) {
        if (isCheck && sourcePanel2 != null) {
            ArrayMerger myListViewArrayAdapterA = new ArrayMerger();
            FilterValues tableInformationA = FilterValues.fromExtraPanel(sourcePanel2, true);
            OptionHelper.restoreExtraSettings(panel, myListViewArrayAdapterA, tableInformationA);
        }
        panel.sectionECheckBox1.setChecked(selectedValue.tableFilters.sectionECheckBox1Value);
        panel.sectionECheckBox2.setChecked(selectedValue.tableFilters.sectionECheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionERangeBar1, selectedValue.tableFilters.sectionERangeBar1Min, selectedValue.tableFilters.sectionERangeBar1Max);
        panel.sectionERadioGroup1.check(selectedValue.tableFilters.sectionERadioOption ? ViewIds.sectionERadio1True : ViewIds.sectionERadio1False);
        panel.sectionECheckBox3.setChecked(selectedValue.tableFilters.sectionECheckBox3Value);
        ArrayMerger.setSelectedRange(panel.sectionERangeBar2, selectedValue.tableFilters.sectionERangeBar2Min, selectedValue.tableFilters.sectionERangeBar2Max);
        panel.sectionERadioGroup2.check(selectedValue.tableFilters.sectionERadioOption2 ? ViewIds.sectionERadio2True : ViewIds.sectionERadio2False);
        panel.sectionECheckBox4.setChecked(selectedValue.tableFilters.sectionECheckBox4Value);
        panel.sectionERangeBar3.setSelectedMaxValue(selectedValue.tableFilters.sectionERangeBar3Max);
    }

    /**
     * The bounds step receives the header's style bounds A and B, the selected sectionJ and
     * sectionD pairs, and two limits. The values below then write those same pairs onto the
     * sectionJ and sectionD bars.
     */
    static void bindStylePanel(FilterPanel panel, DrawRecord choiceValues, boolean isChecked) {
        if (isChecked) {
            ArrayMerger ArrayMergerA = new ArrayMerger();
            OptionHelper.updateStepFields(panel, ArrayMergerA, new int[]{choiceValues.header.styleBoundsAMin,
                            choiceValues.header.styleBoundsAMax},
                    new int[]{choiceValues.tableFilters.sectionJRangeBar1Min,
                            choiceValues.tableFilters.sectionJRangeBar1Max},
                    choiceValues.header.styleLimitA,
                    new int[]{choiceValues.header.styleBoundsBMin,
                            choiceValues.header.styleBoundsBMax},
                    new int[]{choiceValues.tableFilters.sectionDRangeBar1Min,
                            choiceValues.tableFilters.sectionDRangeBar1Max},
                    choiceValues.header.styleLimitB);
        }
        panel.sectionJCheckBox1.setChecked(choiceValues.tableFilters.sectionJCheckBox1Value);
        panel.sectionJCheckBox2.setChecked(choiceValues.tableFilters.sectionJCheckBox2Value);
        ArrayMerger.setSelectedRange(panel.sectionJRangeBar1, choiceValues.tableFilters.sectionJRangeBar1Min, choiceValues.tableFilters.sectionJRangeBar1Max);
        // The first sectionD radio group is set here, between the sectionJ range and the sectionD
        // checkbox, and its value comes from sectionDRadioOption.
        panel.sectionDRadioGroup1.check(choiceValues.tableFilters.sectionDRadioOption ? ViewIds.sectionDRadio1True : ViewIds.sectionDRadio1False);
        panel.sectionDCheckBox1.setChecked(choiceValues.tableFilters.sectionDCheckBox1Value);
        ArrayMerger.setSelectedRange(panel.sectionDRangeBar1, choiceValues.tableFilters.sectionDRangeBar1Min, choiceValues.tableFilters.sectionDRangeBar1Max);
        panel.sectionDRadioGroup2.check(choiceValues.tableFilters.sectionDRadioOption2 ? ViewIds.sectionDRadio2True : ViewIds.sectionDRadio2False);
        panel.sectionDCheckBox2.setChecked(choiceValues.tableFilters.sectionDCheckBox2Value);
        panel.sectionDRangeBar2.setSelectedMaxValue(choiceValues.tableFilters.sectionDRangeBar2Max);
        panel.sectionDCheckBox3.setChecked(choiceValues.tableFilters.sectionDCheckBox3Value);
        panel.sectionDRangeBar3.setSelectedMaxValue(choiceValues.tableFilters.sectionDRangeBar3Max);
    }

}
