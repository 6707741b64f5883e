package com.jallevo.educatednumbers;

import android.graphics.Color;

/**
 * One draw of a statistic's draw list: its id as the title, its date as the subtitle, no detail
 * line, in the row's text colour.
 */
public class NumberItem2 {
    private String drawId;
    private String drawDate;
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.TRANSPARENT;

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
        return null;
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
}
