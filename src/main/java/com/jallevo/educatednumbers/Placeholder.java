/*
 * Declares an empty final class that has no members or behavior.
 */
package com.jallevo.educatednumbers;

public final class Placeholder {
}
