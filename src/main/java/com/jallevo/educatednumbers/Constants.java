/*
 * Holds one shared constant, PLACEHOLDER, whose value is null.
 */
package com.jallevo.educatednumbers;

public final class Constants {
	public static final String PLACEHOLDER = null;
}
