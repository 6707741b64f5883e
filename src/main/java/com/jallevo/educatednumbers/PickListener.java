/*
 * Callbacks a number picker sends for picks, entries, selections and resets.
 */
package com.jallevo.educatednumbers;

public interface PickListener {
    void onPick(int tabIndex, int value);

    void onEntry(int index, String state, Integer value);

    void onSelection(NumberSelectionUi.Selection positions);

    void onReset();
}
