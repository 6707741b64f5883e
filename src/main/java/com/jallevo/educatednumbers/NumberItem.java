/*
 * Holds what one list row shows: an HTML label, an image resource, optional top and bottom detail
 * texts, and the label's text color and style. Only the two detail texts can change after
 * construction. The color constructor also makes the label bold, while the other constructors keep
 * black normal text.
 */
package com.jallevo.educatednumbers;

import android.graphics.Color;
import android.graphics.Typeface;

public class NumberItem {
    /**
     * "0" remains shown for rows built without detail texts.
     */
    private String topText = "0";
    private String bottomText = "0";
    private boolean detailsVisible = false;
    private String labelHtml;
    private int imageResource;
    private int textColor = Color.BLACK;
    private int textStyle= Typeface.NORMAL;

    public NumberItem() {
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public boolean isDetailsVisible() {
        return detailsVisible;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getLabelHtml() {
        return labelHtml;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTopText(String Text) {
        this.topText = Text;
    }

    public void setBottomText(String Text) {
        this.bottomText = Text;
    }

    /**
     * detailsVisible decides whether the adapter shows topText and bottomText at all.
     */
    public NumberItem(String labelHtml, int imageResource, boolean detailsVisible, String topText, String bottomText) {
        this.labelHtml = labelHtml;
        this.imageResource = imageResource;
        this.detailsVisible = detailsVisible;
        this.topText = topText;
        this.bottomText = bottomText;
    }

    public NumberItem(String labelHtml, int imageResource) {
        this.labelHtml = labelHtml;
        this.imageResource = imageResource;
    }

    /**
     * The Integer is unboxed on assignment, so a null color throws NullPointerException.
     */
    public NumberItem(String labelHtml, int imageResource, Integer color) {
        this.labelHtml = labelHtml;
        this.imageResource = imageResource;
        this.textColor = color;
        this.textStyle = Typeface.BOLD;
    }
}
