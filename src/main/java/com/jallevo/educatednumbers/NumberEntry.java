/*
 * Holds the data of one row of a draw list as package-private fields. Code in the same package
 * assigns the fields directly, and the getters hand them to the views. There is no constructor
 * logic and no field initialiser, so every string and array stays null, rowColor stays 0 and
 * detailed stays false until code assigns them. The text fields come as three parallel groups
 * (drawn, rare, overdue), each with five values and title, value and note lines, next to matching
 * pairs of number arrays.
 */
package com.jallevo.educatednumbers;

/**
 * One row of a draw list (NumberListAdapter): a title row, or a detailed row with the drawn numbers
 * and extras, the rare and the overdue ones, and their lines of values. Its list fills the fields.
 */
public class NumberEntry {

    /**
     * rowColor, detailed and colors are read through getRowColor, isDetailed and getColors;
     * detailed separates the two row kinds.
     */
    int rowColor;
    boolean detailed;
    int[] colors;
    /**
     * title is only ever assigned directly from this package; setTitle below writes heading
     * instead.
     */
    String title;
    String time;
    String altTitle;
    String details;
    String subtitle;
    String info;
    String infoText;
    String heading;
    /**
     * The values and lines of the drawn numbers. The rare and overdue groups that follow repeat
     * the same eight slots in the same order.
     */
    String firstValue;
    String secondValue;
    String thirdValue;
    String fourthValue;
    String fifthValue;
    String titleLine;
    String valueLine;
    String noteLine;
    String rareFirstValue;
    String rareSecondValue;
    String rareThirdValue;
    String rareFourthValue;
    String rareFifthValue;
    String rareTitleLine;
    String rareValueLine;
    String rareNoteLine;
    String overdueFirstValue;
    String overdueSecondValue;
    String overdueThirdValue;
    String overdueFourthValue;
    String overdueFifthValue;
    String overdueTitleLine;
    String overdueValueLine;
    String overdueNoteLine;
    /**
     * Main and extra numbers for each group. An array left unset reaches the views as null.
     */
    DrawRecord.DrawNumber[] numbers;
    DrawRecord.DrawNumber[] extraNumbers;
    DrawRecord.DrawNumber[] rareNumbers;
    DrawRecord.DrawNumber[] rareExtraNumbers;
    DrawRecord.DrawNumber[] overdueNumbers;
    DrawRecord.DrawNumber[] overdueExtraNumbers;

    public int getRowColor() {
        return rowColor;
    }

    public boolean isDetailed() {
        return detailed;
    }

    /**
     * Returns the stored array itself, so a change made by the caller also changes this entry.
     */
    public int[] getColors() {
        return colors;
    }

    /** The title a summary row shows (getHeading), e.g. a draw's in its popup. */
    public void setTitle(String title) {
        // Only heading changes; getTitle keeps returning the title field.
        this.heading = title;
    }

    /** The draw's time of day, when the draws have one. */
    public String getTime() {
        return time;
    }

    /**
     * Returns the field assigned directly, not the value passed to setTitle.
     */
    public String getTitle() {
        return title;
    }

    public String getAltTitle() {
        return altTitle;
    }

    public String getDetails() {
        return details;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getInfo() {
        return info;
    }

    public String getInfoText() {
        return infoText;
    }

    /**
     * Holds what setTitle stored, or null if setTitle was never called.
     */
    public String getHeading() {
        return heading;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public String getFourthValue() {
        return fourthValue;
    }

    public String getFifthValue() {
        return fifthValue;
    }

    public String getTitleLine() {
        return titleLine;
    }

    public String getValueLine() {
        return valueLine;
    }

    public String getNoteLine() {
        return noteLine;
    }

    public String getRareFirstValue() {
        return rareFirstValue;
    }

    public String getRareSecondValue() {
        return rareSecondValue;
    }

    public String getRareThirdValue() {
        return rareThirdValue;
    }

    public String getRareFourthValue() {
        return rareFourthValue;
    }

    public String getRareFifthValue() {
        return rareFifthValue;
    }

    public String getRareTitleLine() {
        return rareTitleLine;
    }

    public String getRareValueLine() {
        return rareValueLine;
    }

    public String getRareNoteLine() {
        return rareNoteLine;
    }

    public String getOverdueFirstValue() {
        return overdueFirstValue;
    }

    public String getOverdueSecondValue() {
        return overdueSecondValue;
    }

    public String getOverdueThirdValue() {
        return overdueThirdValue;
    }

    public String getOverdueFourthValue() {
        return overdueFourthValue;
    }

    public String getOverdueFifthValue() {
        return overdueFifthValue;
    }

    public String getOverdueTitleLine() {
        return overdueTitleLine;
    }

    public String getOverdueValueLine() {
        return overdueValueLine;
    }

    public String getOverdueNoteLine() {
        return overdueNoteLine;
    }

    /**
     * Each number array getter returns the stored array as is, possibly null.
     */
    public DrawRecord.DrawNumber[] getNumbers() {
        return numbers;
    }

    public DrawRecord.DrawNumber[] getExtraNumbers() {
        return extraNumbers;
    }

    public DrawRecord.DrawNumber[] getRareNumbers() {
        return rareNumbers;
    }

    public DrawRecord.DrawNumber[] getRareExtraNumbers() {
        return rareExtraNumbers;
    }

    public DrawRecord.DrawNumber[] getOverdueNumbers() {
        return overdueNumbers;
    }

    public DrawRecord.DrawNumber[] getOverdueExtraNumbers() {
        return overdueExtraNumbers;
    }

    /**
     * Besides setTitle, this is the only setter; every other field is assigned directly.
     */
    public void setAltTitle(String altTitle) {
        this.altTitle = altTitle;
    }
}
