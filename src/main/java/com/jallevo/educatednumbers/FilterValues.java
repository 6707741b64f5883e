package com.jallevo.educatednumbers;

/**
 * Values taken from a filter panel, handed on when a screen returns its result.
 */
public class FilterValues {

    // {min, max} of each range bar of the section, in the order the section lists them: the bar's
    // limits, or with limits false its selected range.
    int[][] ranges;
    // Of the secondary section's interval bar (rowsCRangeBar2).
    int intervalLow, intervalHigh;

    /**
     * The primary section's range bars (sectionBRangeBar1-3).
     */
    static FilterValues fromPrimaryPanel(FilterPanel panel, boolean limits) {
        return fromBars(limits, panel.sectionBRangeBar1, panel.sectionBRangeBar2, panel.sectionBRangeBar3);
    }

    /**
     * The extra section's range bars (sectionERangeBar1-3).
     */
    static FilterValues fromExtraPanel(FilterPanel panel, boolean limits) {
        return fromBars(limits, panel.sectionERangeBar1, panel.sectionERangeBar2, panel.sectionERangeBar3);
    }

    /**
     * The secondary section's interval bar, as intervalLow and intervalHigh.
     */
    static FilterValues fromSecondaryPanel(FilterPanel panel, boolean limits) {
        FilterValues values = fromBars(limits, panel.rowsCRangeBar2);
        values.intervalLow = values.ranges[0][0];
        values.intervalHigh = values.ranges[0][1];
        return values;
    }

    @SafeVarargs
    private static FilterValues fromBars(boolean limits, RangeSeekBar<Integer>... bars) {
        FilterValues values = new FilterValues();
        values.ranges = new int[bars.length][];
        for (int i = 0; i < bars.length; i++) {
            values.ranges[i] = limits ? new int[]{bars[i].getAbsoluteMinValue(), bars[i].getAbsoluteMaxValue()}
                    : new int[]{bars[i].getSelectedMinValue(), bars[i].getSelectedMaxValue()};
        }
        return values;
    }
}
