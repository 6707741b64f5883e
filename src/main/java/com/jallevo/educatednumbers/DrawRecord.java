package com.jallevo.educatednumbers;

/**
 * Filter criteria of one game level, read from the filter drawer or from saved JSON.
 */
public class DrawRecord {

    public final AppSettings settings;

    public DrawRecord(AppSettings settings) {
        this.settings = settings;
    }
}
