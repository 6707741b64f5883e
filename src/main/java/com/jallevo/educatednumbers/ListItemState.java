/*
 * Holds the display values for one list row as a mutable set of fields, filled by setters and read
 * back by getters without checks. Most fields have a plain getter and setter, and seven lists hold
 * per-position values through set-or-append helpers. A second group of card-named accessors writes
 * into those same fields rather than new ones: setSeriesId stores into name and setTitleColor into
 * rowSpan, for example. The generic and card accessors therefore share storage and can overwrite
 * each other. Strings start as "" or null, four visibility fields start at View.GONE, and other
 * numbers start at 0.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds the display state of a list item.
 */
public class ListItemState {
    /**
     * Initialised to "", so the getter returns null only if a setter stores null.
     */
    private String title = "";
    private String extra = "";
    private String rawText = "";
    /**
     * Has no initialiser; the fields from name through hint, and footer, read as null until they
     * are set.
     */
    private String name;
    private String subtitle;
    private String label;
    private String badge;
    private String description;
    private String caption;
    private String hint;
    private String secondaryLabel = "";
    private String footer;
    private String secondaryText = "";
    private String footerText = "";
    private String helperText = "";
    private String footerLabel = "";
    private String summary = "";
    private String captionText = "";
    private String footnote = "";
    private String iconName = "";
    private String infoText = "";
    private String detailText = "";
    private String tooltip = "";
    private String url = "";
    /**
     * Starts as View.GONE, and getSummaryVisibility reads this same field.
     */
    private int visibility = View.GONE;
    /**
     * Numeric fields without an initialiser start at 0, or 0f for floats. Many of them also back
     * the card setters further down, e.g. rowSpan holds the title colour.
     */
    private int colSpan;
    private int rowSpan;
    private int columnCount;
    private int weight;
    private int sortOrder;
    private int gravity;
    private int textSize;
    private int lineHeight;
    private int progress;
    private int score;
    private int padding;
    private int alpha;
    /**
     * Written only by setOverdueCollapsedVisibility and read by getFooterTextVisibility. Its
     * default of 0 equals View.VISIBLE, unlike the GONE defaults nearby.
     */
    private int footerTextVisibility;
    /**
     * Written only by setTertiaryJokerColor and read by getIconNameColor.
     */
    private int iconNameColor;
    /**
     * Written only by setTertiaryTierColor and read by getBadgeColor.
     */
    private int badgeColor;

    private int offsetX;
    private int offsetY;
    private int startX;
    private int startY;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;

    private float scaleX;
    private float scaleY;
    private float translateX;
    private float translateY;
    private float rotation;
    private float pivotX;
    private float pivotY;
    private float alphaValue;
    private float elevation;

    private boolean selected;
    /**
     * Null until set, so rows without images return null from getBackground and getIcon.
     */
    private Drawable background = null;
    private Drawable icon = null;
    private int iconResId = 0;
    private int iconVisibility = View.GONE;
    private int titleVisibility = View.GONE;
    private int detailVisibility = View.GONE;

    /**
     * Each per-position setter replaces an existing slot or appends, and each getter returns null
     * past the end.
     */
    private ArrayList<String> stringItems = new ArrayList<>();
    private ArrayList<Integer> intItems = new ArrayList<>();
    private ArrayList<Drawable> drawableItems = new ArrayList<>();

    private ArrayList<String> textItems = new ArrayList<>();
    private ArrayList<String> labelItems = new ArrayList<>();
    private ArrayList<Integer> numberItems = new ArrayList<>();
    private ArrayList<Drawable> iconItems = new ArrayList<>();

    String getRawText() {
        return rawText;
    }

    /**
     * Prepends " ,", so setRawText("Draw 12") stores " ,Draw 12" and getDisplayText returns "Draw
     * 12". A null argument stores " ,null".
     */
    void setRawText(String rawText) {
        this.rawText = " ," + rawText;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    // raw text without the two-character prefix added by setRawText
    public String getDisplayText() {
        // Before any setRawText the field is "", so this returns "" instead of failing on
        // substring(2).
        return rawText.length() > 0 ? rawText.substring(2) : "";
    }

    public String getTooltip() {
        return tooltip;
    }

    void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }





    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    String getBadge() {
        return badge;
    }

    void setBadge(String badge) {
        this.badge = badge;
    }

    String getFooter() {
        return footer;
    }

    void setFooter(String footer) {
        this.footer = footer;
    }

    String getSubtitle() {
        return subtitle;
    }

    void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    String getCaption() {
        return caption;
    }

    void setCaption(String caption) {
        this.caption = caption;
    }

    String getHint() {
        return hint;
    }

    void setHint(String hint) {
        this.hint = hint;
    }

    String getExtra() {
        return extra;
    }

    void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSummary() {
        return summary;
    }

    void setSummary(String summary) {
        this.summary = summary;
    }

    Drawable getBackground() {
        return background;
    }

    void setBackground(Drawable background) {
        this.background = background;
    }

    Drawable getIcon() {
        return icon;
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

    String getFootnote() {
        return footnote;
    }

    void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    String getIconName() {
        return iconName;
    }

    void setIconName(String iconName) {
        this.iconName = iconName;
    }

    String getInfoText() {
        return infoText;
    }

    void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    int getIconResId() {
        return iconResId;
    }

    void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    int getTextSize() {
        return textSize;
    }

    void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    int getLineHeight() {
        return lineHeight;
    }

    void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    int getScore() {
        return score;
    }

    void setScore(int score) {
        this.score = score;
    }

    /**
     * An index past the end returns null, but a negative index is below size, so get throws
     * IndexOutOfBoundsException.
     */
    Integer getNumberItem(int index) {
        return index < numberItems.size() ? numberItems.get(index) : null;
    }

    int getWeight() {
        return weight;
    }

    void setWeight(int weight) {
        this.weight = weight;
    }

    int getSortOrder() {
        return sortOrder;
    }

    void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    Drawable getDrawableItem(int index) {
        return index < drawableItems.size() ? drawableItems.get(index) : null;
    }

    public String getStringItem(int index) {
        return index < stringItems.size() ? stringItems.get(index) : null;
    }

    /**
     * Replaces in place when index < size and otherwise appends at the end, whatever the index.
     * With 2 items, setStringItem(5, "x") lands at position 2, so getStringItem(5) is null and
     * getStringItem(2) is "x".
     */
    void setStringItem(int index, String text) {
        if (index < stringItems.size()) {
            stringItems.set(index, text);
        }
        else {
            stringItems.add(text);
        }
    }

    String getSecondaryLabel() {
        return secondaryLabel;
    }

    void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    String getSecondaryText() {
        return secondaryText;
    }

    void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    int getIconVisibility() {
        return iconVisibility;
    }

    void setIconVisibility(int iconVisibility) {
        this.iconVisibility = iconVisibility;
    }

    int getTitleVisibility() {
        return titleVisibility;
    }

    void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    String getDetailText() {
        return detailText;
    }

    void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    Integer getIntItem(int index) {
        return index < intItems.size() ? intItems.get(index) : null;
    }

    /**
     * Follows the same set-or-append rule as setStringItem, so indexes must be filled in order to
     * line up.
     */
    void setIntItem(int index, int intItem) {
        if (index < intItems.size()) {
            intItems.set(index, intItem);
        }
        else {
            intItems.add(intItem);
        }
    }

    void setTextItem(int index, String text) {
        if (index < textItems.size()) {
            textItems.set(index, text);
        }
        else {
            textItems.add(text);
        }
    }

    public String getTextItem(int index) {
        return index < textItems.size() ? textItems.get(index) : null;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes also show up through getTextItem
     * and getJokers.
     */
    ArrayList<String> getTextItems() {
        return textItems;
    }

    String getHelperText() {
        return helperText;
    }

    void setHelperText(String helperText) {
        this.helperText = helperText;
    }

    void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    String getFooterText() {
        return footerText;
    }

    String getFooterLabel() {
        return footerLabel;
    }

    void setFooterLabel(String footerLabel) {
        this.footerLabel = footerLabel;
    }

    void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    int getVisibility() {
        return visibility;
    }

    void setDetailVisibility(int detailVisibility) {
        this.detailVisibility = detailVisibility;
    }

    int getDetailVisibility() {
        return detailVisibility;
    }

    String getCaptionText() {
        return captionText;
    }

    void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    void setIconItem(int index, Drawable iconItem) {
        if (index < iconItems.size()) {
            iconItems.set(index, iconItem);
        }
        else {
            iconItems.add(iconItem);
        }
    }

    Drawable getIconItem(int index) {
        return index < iconItems.size() ? iconItems.get(index) : null;
    }

    void setLabelItem(int index, String labelItem) {
        if (index < labelItems.size()) {
            labelItems.set(index, labelItem);
        }
        else {
            labelItems.add(labelItem);
        }
    }

    String getLabelItem(int index) {
        return index < labelItems.size() ? labelItems.get(index) : null;
    }

    void setNumberItem(int index, int numberItem) {
        if (index < numberItems.size()) {
            numberItems.set(index, numberItem);
        }
        else {
            numberItems.add(numberItem);
        }
    }

    void setDrawableItem(int index, Drawable iconItem) {
        if (index < drawableItems.size()) {
            drawableItems.set(index, iconItem);
        }
        else {
            drawableItems.add(iconItem);
        }
    }

    /**
     * The same list object that getNumbers returns, not a copy.
     */
    ArrayList<String> getStringItems() {
        return stringItems;
    }


    int getColSpan() {
        return colSpan;
    }

    void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    int getLeftMargin() {
        return leftMargin;
    }

    void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    int getRightMargin() {
        return rightMargin;
    }

    void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    int getTopMargin() {
        return topMargin;
    }

    void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    int getBottomMargin() {
        return bottomMargin;
    }

    void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    int getColumnCount() {
        return columnCount;
    }

    void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    int getGravity() {
        return gravity;
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
    }

    int getMinWidth() {
        return minWidth;
    }

    void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    int getMaxWidth() {
        return maxWidth;
    }

    void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    int getMaxHeight() {
        return maxHeight;
    }

    void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    float getScaleX() {
        return scaleX;
    }

    void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    float getScaleY() {
        return scaleY;
    }

    void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    float getTranslateX() {
        return translateX;
    }

    void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    float getTranslateY() {
        return translateY;
    }

    void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    float getRotation() {
        return rotation;
    }

    void setRotation(float rotation) {
        this.rotation = rotation;
    }

    float getPivotX() {
        return pivotX;
    }

    void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    float getPivotY() {
        return pivotY;
    }

    void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    float getAlphaValue() {
        return alphaValue;
    }

    void setAlphaValue(float alphaValue) {
        this.alphaValue = alphaValue;
    }

    float getElevation() {
        return elevation;
    }

    void setElevation(float elevation) {
        this.elevation = elevation;
    }

    int getPaddingLeft() {
        return paddingLeft;
    }

    void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    int getPaddingRight() {
        return paddingRight;
    }

    void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    int getPaddingTop() {
        return paddingTop;
    }

    void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    int getPaddingBottom() {
        return paddingBottom;
    }

    void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    int getRowSpan() {
        return rowSpan;
    }

    void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    int getAlpha() {
        return alpha;
    }

    void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    int getStartX() {
        return startX;
    }

    void setStartX(int startX) {
        this.startX = startX;
    }

    int getStartY() {
        return startY;
    }

    void setStartY(int startY) {
        this.startY = startY;
    }

    int getOffsetX() {
        return offsetX;
    }

    void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    int getOffsetY() {
        return offsetY;
    }

    void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    int getPadding() {
        return padding;
    }

    void setPadding(int padding) {
        this.padding = padding;
    }

    /*
     * The archive card's names for the fields above; CardAdapter binds each field to its view.
     */

    String getSeriesId() {
        // Series id and name share one field, so setName and setSeriesId overwrite each other.
        return name;
    }

    void setSeriesId(String seriesId) {
        this.name = seriesId;
    }

    /**
     * Stores the column id in summary, so getSummary reads it back.
     */
    void setColumnId(String columnId) {
        this.summary = columnId;
    }

    /**
     * The draw title shares label with setLabel and getLabel.
     */
    String getDrawTitle() {
        return label;
    }

    void setDrawTitle(String drawTitle) {
        this.label = drawTitle;
    }

    /**
     * The draw date shares title with setTitle and getTitle.
     */
    String getDrawDate() {
        return title;
    }

    void setDrawDate(String drawDate) {
        this.title = drawDate;
    }

    /**
     * Goes through setRawText, so the stored value gets the " ," prefix and getDisplayText returns
     * it without the prefix.
     */
    void setFormattedDate(String formattedDate) {
        setRawText(formattedDate);
    }

    /**
     * The time suffix is kept in footnote and read with getFootnote.
     */
    void setTimeSuffix(String timeSuffix) {
        this.footnote = timeSuffix;
    }

    /**
     * The title colour is kept in rowSpan and read with getRowSpan.
     */
    void setTitleColor(int titleColor) {
        this.rowSpan = titleColor;
    }

    /**
     * lineHeight holds the header visibility, so getLineHeight returns a visibility code.
     */
    void setHeaderVisibility(int headerVisibility) {
        this.lineHeight = headerVisibility;
    }

    /**
     * score holds the top visibility and is read with getScore.
     */
    void setTopVisibility(int topVisibility) {
        this.score = topVisibility;
    }

    /**
     * offsetX holds the top background value and is read with getOffsetX.
     */
    void setTopBackground(int topBackground) {
        this.offsetX = topBackground;
    }

    /**
     * offsetY holds the top gap and is read with getOffsetY.
     */
    void setTopGap(int topGap) {
        this.offsetY = topGap;
    }

    /**
     * Date visibility and progress are one field.
     */
    int getDateVisibility() {
        return progress;
    }

    void setDateVisibility(int dateVisibility) {
        this.progress = dateVisibility;
    }

    /**
     * Cell colour and column count are one field.
     */
    int getCellColor() {
        return columnCount;
    }

    void setCellColor(int cellColor) {
        this.columnCount = cellColor;
    }

    /**
     * Uses the same field as setIcon, read back with getIcon.
     */
    void setSyncIcon(Drawable syncIcon) {
        this.icon = syncIcon;
    }

    /**
     * Checked and selected are one flag, so setSelected also changes isChecked.
     */
    boolean isChecked() {
        return selected;
    }

    void setChecked(boolean checked) {
        this.selected = checked;
    }

    /**
     * Uses the same field as setBackground, read back with getBackground.
     */
    void setCheckBackground(Drawable checkBackground) {
        this.background = checkBackground;
    }

    /**
     * The numbers are the stringItems list itself. Number colours and backgrounds go by the same
     * index to intItems and drawableItems.
     */
    ArrayList<String> getNumbers() {
        return stringItems;
    }

    void setNumber(int index, String number) {
        setStringItem(index, number);
    }

    void setNumberColor(int index, int color) {
        setIntItem(index, color);
    }

    void setNumberBackground(int index, Drawable background) {
        setDrawableItem(index, background);
    }

    /**
     * The jokers are the textItems list. Their names, colours and backgrounds go by the same index
     * to labelItems, numberItems and iconItems.
     */
    ArrayList<String> getJokers() {
        return textItems;
    }

    void setJoker(int index, String joker) {
        setTextItem(index, joker);
    }

    void setJokerName(int index, String jokerName) {
        setLabelItem(index, jokerName);
    }

    /**
     * Joker colours share numberItems, so getNumberItem(i) returns the colour of joker i.
     */
    void setJokerColor(int index, int color) {
        setNumberItem(index, color);
    }

    void setJokerBackground(int index, Drawable background) {
        setIconItem(index, background);
    }

    /**
     * Each row group (primary, secondary, tertiary) spreads its row visibility, text, alpha,
     * colour and part visibility over unrelated fields. Primary row visibility goes to iconResId,
     * so getIconResId returns it.
     */
    void setPrimaryRowVisibility(int rowVisibility) {
        this.iconResId = rowVisibility;
    }

    void setPrimarySuccessText(String text) {
        this.subtitle = text;
    }

    /**
     * The alphas land in float fields: primary success in scaleX, primary joker in scaleY and
     * primary tier in translateX.
     */
    void setPrimarySuccessAlpha(float alpha) {
        this.scaleX = alpha;
    }

    /**
     * Primary colours land in int fields named for layout: success in minHeight, joker in
     * leftMargin and tier in paddingBottom. The matching getters return them.
     */
    void setPrimarySuccessColor(int color) {
        this.minHeight = color;
    }

    void setPrimaryJokerText(String text) {
        this.caption = text;
    }

    void setPrimaryJokerAlpha(float alpha) {
        this.scaleY = alpha;
    }

    void setPrimaryJokerColor(int color) {
        this.leftMargin = color;
    }

    void setPrimaryJokerVisibility(int visibility) {
        this.paddingLeft = visibility;
    }

    void setPrimaryTierText(String text) {
        this.footer = text;
    }

    void setPrimaryTierAlpha(float alpha) {
        this.translateX = alpha;
    }

    void setPrimaryTierColor(int color) {
        this.paddingBottom = color;
    }

    void setPrimaryTierVisibility(int visibility) {
        this.maxWidth = visibility;
    }

    /**
     * Secondary row visibility is kept in startY. The success, joker and tier alphas go to
     * translateY, rotation and pivotX, and the texts go to hint, url and description.
     */
    void setSecondaryRowVisibility(int rowVisibility) {
        this.startY = rowVisibility;
    }

    void setSecondarySuccessText(String text) {
        this.hint = text;
    }

    void setSecondarySuccessAlpha(float alpha) {
        this.translateY = alpha;
    }

    void setSecondarySuccessColor(int color) {
        this.gravity = color;
    }

    void setSecondaryJokerText(String text) {
        this.url = text;
    }

    void setSecondaryJokerAlpha(float alpha) {
        this.rotation = alpha;
    }

    void setSecondaryJokerColor(int color) {
        this.rightMargin = color;
    }

    void setSecondaryJokerVisibility(int visibility) {
        this.paddingTop = visibility;
    }

    void setSecondaryTierText(String text) {
        this.description = text;
    }

    void setSecondaryTierAlpha(float alpha) {
        this.pivotX = alpha;
    }

    void setSecondaryTierColor(int color) {
        this.minWidth = color;
    }

    void setSecondaryTierVisibility(int visibility) {
        this.maxHeight = visibility;
    }

    /**
     * Tertiary row visibility is kept in startX. The success, joker and tier alphas go to pivotY,
     * alphaValue and elevation, and the texts go to extra, iconName and badge.
     */
    void setTertiaryRowVisibility(int rowVisibility) {
        this.startX = rowVisibility;
    }

    void setTertiarySuccessText(String text) {
        this.extra = text;
    }

    void setTertiarySuccessAlpha(float alpha) {
        this.pivotY = alpha;
    }

    void setTertiarySuccessColor(int color) {
        this.bottomMargin = color;
    }

    void setTertiaryJokerText(String text) {
        this.iconName = text;
    }

    void setTertiaryJokerAlpha(float alpha) {
        this.alphaValue = alpha;
    }

    /**
     * Unlike most colours here, this one has its own field and getter.
     */
    void setTertiaryJokerColor(int color) {
        this.iconNameColor = color;
    }

    int getIconNameColor() {
        return iconNameColor;
    }

    void setTertiaryJokerVisibility(int visibility) {
        this.paddingRight = visibility;
    }

    void setTertiaryTierText(String text) {
        this.badge = text;
    }

    void setTertiaryTierAlpha(float alpha) {
        this.elevation = alpha;
    }

    void setTertiaryTierColor(int color) {
        this.badgeColor = color;
    }

    int getBadgeColor() {
        return badgeColor;
    }

    /**
     * Tertiary tier visibility shares textSize with setTextSize and getTextSize.
     */
    void setTertiaryTierVisibility(int visibility) {
        this.textSize = visibility;
    }

    /**
     * The summary header is the tooltip field.
     */
    String getSummaryHeader() {
        return tooltip;
    }

    void setSummaryHeader(String summaryHeader) {
        this.tooltip = summaryHeader;
    }

    /**
     * The same field as getVisibility, so the two always agree and both start at View.GONE.
     */
    int getSummaryVisibility() {
        return visibility;
    }

    void setSummaryVisibility(int summaryVisibility) {
        this.visibility = summaryVisibility;
    }

    /**
     * Content visibility is kept in titleVisibility and read with getTitleVisibility.
     */
    void setSummaryContentVisibility(int contentVisibility) {
        this.titleVisibility = contentVisibility;
    }

    /**
     * The numbers summary is kept in detailText, and its sorted form in secondaryText.
     */
    void setNumbersSummary(String numbersSummary) {
        this.detailText = numbersSummary;
    }

    /**
     * Collapsed visibility is kept in iconVisibility and read with getIconVisibility.
     */
    void setCollapsedVisibility(int collapsedVisibility) {
        this.iconVisibility = collapsedVisibility;
    }

    void setNumbersSummarySorted(String numbersSummary) {
        this.secondaryText = numbersSummary;
    }

    /**
     * Jokers summary visibility is kept in detailVisibility. The summary and its sorted form go to
     * helperText and infoText.
     */
    void setJokersSummaryVisibility(int jokersVisibility) {
        this.detailVisibility = jokersVisibility;
    }

    void setJokersSummary(String jokersSummary) {
        this.helperText = jokersSummary;
    }

    void setJokersSummarySorted(String jokersSummary) {
        this.infoText = jokersSummary;
    }

    /**
     * Rare summary visibility is kept in padding. The summary and its sorted form go to
     * secondaryLabel and footerLabel.
     */
    void setRareSummaryVisibility(int rareVisibility) {
        this.padding = rareVisibility;
    }

    void setRareSummary(String rareSummary) {
        this.secondaryLabel = rareSummary;
    }

    /**
     * Kept in alpha, so getAlpha returns this visibility code.
     */
    void setRareCollapsedVisibility(int rareVisibility) {
        this.alpha = rareVisibility;
    }

    void setRareSummarySorted(String rareSummary) {
        this.footerLabel = rareSummary;
    }

    /**
     * Overdue summary visibility is kept in weight, and the summary itself in captionText.
     */
    void setOverdueSummaryVisibility(int overdueVisibility) {
        this.weight = overdueVisibility;
    }

    void setOverdueSummary(String overdueSummary) {
        this.captionText = overdueSummary;
    }

    void setOverdueCollapsedVisibility(int overdueVisibility) {
        this.footerTextVisibility = overdueVisibility;
    }

    int getFooterTextVisibility() {
        return footerTextVisibility;
    }

    /**
     * The sorted overdue summary is kept in footerText and read back with getFooterText.
     */
    void setOverdueSummarySorted(String overdueSummary) {
        this.footerText = overdueSummary;
    }
}
