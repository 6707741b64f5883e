/*
 * Empty final class with no members, state or behavior.
 */
package com.jallevo.educatednumbers;

public final class Helpers {
}
