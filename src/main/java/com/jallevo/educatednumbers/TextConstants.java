/*
 * Holds the default text as the string form of DrawableIds.defaultText.
 */
package com.jallevo.educatednumbers;

public final class TextConstants {
	public static final String DEFAULT_TEXT = String.valueOf(DrawableIds.defaultText);
}
