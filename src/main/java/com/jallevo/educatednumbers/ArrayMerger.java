package com.jallevo.educatednumbers;

import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets up the seek bars and range bars of the generate screen and the filters drawer: their
 * limits, their selected values and the label or radio group that follows them.
 */
public class ArrayMerger {

    /**
     * Gives the bar its maximum and progress (a negative progress keeps the bar's own) and keeps
     * the label showing the title and the current value. A given listener is told of each change
     * as well.
     */
    public SeekBar setupSeekBar(SeekBar seekBar, final TextView label, final SeekBar.OnSeekBarChangeListener listener,
                                int max, int progress, final String title, final String suffix) {
        seekBar.setMax(max);
        if (progress >= 0) {
            seekBar.setProgress(Math.min(progress, max));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                showValue(label, title, value, suffix);
                if (listener != null) listener.onProgressChanged(bar, value, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onStopTrackingTouch(bar);
            }
        });
        showValue(label, title, seekBar.getProgress(), suffix);
        return seekBar;
    }

    private static void showValue(TextView label, String title, int value, String suffix) {
        if (label != null) {
            label.setText((title == null ? "" : title + ": ") + value + (suffix == null ? "" : suffix));
        }
    }

    public static void setSelectedRange(RangeSeekBar<Integer> bar, int min, int max) {
        // The maximum goes first, so a minimum above the old maximum is not clipped.
        bar.setSelectedMaxValue(max);
        bar.setSelectedMinValue(min);
        bar.setSelectedMaxValue(max);
    }

    /**
     * New limits for a range bar; the whole range is selected, or up to selectedMax when it is
     * above 0.
     */
    public RangeSeekBar<Integer> rebuildRangeBar(RangeSeekBar<Integer> bar, int min, int max, int selectedMax) {
        bar.setRangeValues(min, max);
        if (selectedMax > 0) {
            bar.setSelectedMaxValue(selectedMax);
        }
        return bar;
    }

    /**
     * Gives the bar the limits in bounds and the selected range (the whole range when null);
     * moving the bar checks the radio button buttonId of the group.
     */
    public void bindBoundedRange(int[] bounds, int[] selected, RangeSeekBar<Integer> bar, final RadioGroup group, final int buttonId) {
        bar.setRangeValues(bounds[0], bounds[1]);
        if (selected != null) {
            setSelectedRange(bar, selected[0], selected[1]);
        }
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> changed, Integer minValue, Integer maxValue) {
                if (group != null) group.check(buttonId);
            }
        });
    }
}
