package com.jallevo.educatednumbers;

/**
 * Values taken from a filter panel, handed on when a screen returns its result.
 */
public class FilterValues {
}
