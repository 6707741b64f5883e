/*
 * Checks NumberUtils.hasDuplicates on two six-number columns that differ only in their fourth
 * value, and NumberUtils.sortNumberLines on a list of dash-joined lines.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The duplicate check that DrawInputDialog runs on a typed column, and the sort of picked number lines. */
@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void duplicateNumbersInAColumnAreFound() {
        assertTrue(NumberUtils.hasDuplicates(new int[] {3, 14, 22, 3, 40, 49}));
        assertFalse(NumberUtils.hasDuplicates(new int[] {3, 14, 22, 31, 40, 49}));
    }

    @Test
    public void numberLinesAreSortedByTheirFirstNumber() {
        // The empty line is dropped, '3--1' comes back as '3-1', and 12 sorts after 7, so lines
        // are ordered by the value of their first number, not as strings.
        ArrayList<String> lines = new ArrayList<>(Arrays.asList("12-5", "3--1", "", "7"));
        assertEquals(Arrays.asList("3-1", "7", "12-5"), NumberUtils.sortNumberLines(lines));
    }
}
