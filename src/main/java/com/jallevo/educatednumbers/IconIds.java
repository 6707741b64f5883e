/*
 * Two compile-time int constants named for on and off icons.
 */
package com.jallevo.educatednumbers;

public final class IconIds {
    public static final int iconOn = 2130837515;
    public static final int iconOff = 2130837516;
}
