/*
 * Holds one list entry's display data as plain mutable fields, each with a getter and a setter.
 * Nothing is computed, validated or copied, so a value read back is exactly the last value set, or
 * the field's default. Only link, limit, count, title and description have public accessors. All
 * the other fields can be read and written only from within this package.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;

/**
 * Simple data holder for the texts, icons and display values of one entry.
 */
public class ListItemData {

    /**
     * Boxed so that an entry with no count stays distinguishable. getCount returns null until
     * setCount is called, so callers that unbox it to an int must check for null first.
     */
    private Integer count = null;

    /**
     * This is the only field with a non-default starting value. getLimit returns 8 until setLimit
     * replaces it, and setLimit accepts any int, including zero or a negative number.
     */
    private int limit = 8;

    private String link;

    private String label;

    private Drawable icon;

    private String caption;

    private int width;

    private String note;

    private String title;

    private String subtitle;

    private int padding;

    private int height;

    private int x;

    private Drawable banner;

    private String description;

    private String hint;

    /**
     * Boxed Boolean, so besides true and false it can be null, and it stays null until setSelected
     * is called. Unboxing the result of getSelected without a null check throws.
     */
    private Boolean selected;

    private String tag;

    private String summary;

    private int y;


    /**
     * Leaves every field at its starting value: null for references (count and selected included),
     * 0 for the int sizes and positions, and 8 for limit.
     */
    public ListItemData() {
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setNote(String note) {
        this.note = note;
    }

    void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    void setPadding(int padding) {
        this.padding = padding;
    }

    void setHeight(int height) {
        this.height = height;
    }

    void setX(int x) {
        this.x = x;
    }

    void setBanner(Drawable banner) {
        this.banner = banner;
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setHint(String hint) {
        this.hint = hint;
    }

    void setSelected(Boolean selected) {
        this.selected = selected;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    void setSummary(String summary) {
        this.summary = summary;
    }

    void setY(int y) {
        this.y = y;
    }

    public String getLink() {
        return link;
    }

    String getLabel() {
        return label;
    }

    String getCaption() {
        return caption;
    }

    public int getLimit() {
        return limit;
    }

    public Integer getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    Drawable getIcon() {
        return icon;
    }

    int getWidth() {
        return width;
    }

    String getNote() {
        return note;
    }

    String getSubtitle() {
        return subtitle;
    }

    int getPadding() {
        return padding;
    }

    int getHeight() {
        return height;
    }

    int getX() {
        return x;
    }

    Drawable getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    String getHint() {
        return hint;
    }

    Boolean getSelected() {
        return selected;
    }

    String getTag() {
        return tag;
    }

    String getSummary() {
        return summary;
    }

    int getY() {
        return y;
    }

    public void setLink(String link) {
        this.link = link;
    }

    void setLabel(String label) {
        this.label = label;
    }

    void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
