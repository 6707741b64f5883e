package com.jallevo.educatednumbers;

import android.graphics.Color;

/**
 * One draw of a statistic's draw list: its id as the title, its date as the subtitle, the draws
 * since the previous one listed (if set) as the detail, in the row's colours.
 */
public class NumberItem2 {
    private String drawId;
    private String drawDate;
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.TRANSPARENT;
    private String delay;

    public NumberItem2() {
    }

    public String getDrawNumber() {
        return drawId;
    }

    public String getTitle() {
        return drawId;
    }

    public String getSubtitle() {
        return drawDate;
    }

    public String getDetail() {
        return delay;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }
}
