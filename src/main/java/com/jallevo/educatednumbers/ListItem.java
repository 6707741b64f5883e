/*
 * Holds the values for one list row: several strings, two ints, a styled Spanned and an enabled
 * flag, each reached through a get/set pair. Each setter and the getter of the same name share one
 * private field, but the field names differ from the property names; for example, setName and
 * getName both use the field count.
 */
package com.jallevo.educatednumbers;

import android.text.Spanned;

public class ListItem {

    private int name, label, styledText;
    private String description, count, number;
    private Spanned frequency;
    /**
     * Items start enabled, and only setEnabled changes that.
     */
    private boolean enabled = true;

    public String getName() {

        return count;

    }

    public String getLabel() {

        return description;

    }

    public Spanned getStyledText() {

        return frequency;

    }

    public String getDescription() {

        return number;

    }

    public int getCount() {

        return label;

    }

    public int getNumber() {

        return name;

    }

    public int getFrequency() {

        return styledText;

    }

    public boolean isEnabled() {

        return enabled;

    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;

    }

    /**
     * Stores into count, which is the field getName returns.
     */
    public void setName(String name) {

        this.count = name;

    }

    public void setLabel(String label) {

        this.description = label;

    }

    public void setStyledText(Spanned styledText) {

        this.frequency = styledText;

    }

    public void setDescription(String description) {

        this.number = description;

    }

    /**
     * Stores into label, which is the field getCount returns.
     */
    public void setCount(int count) {

        this.label = count;

    }

    public void setNumber(int number) {

        this.name = number;

    }

    public void setFrequency(int frequency) {

        this.styledText = frequency;

    }

}
