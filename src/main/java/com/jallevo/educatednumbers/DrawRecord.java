package com.jallevo.educatednumbers;

/**
 * Filter criteria of one game level, read from the filter drawer or from saved JSON.
 */
public class DrawRecord {

    public final AppSettings settings;

    public DrawRecord(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * One number of a draw with its statistics before that draw, as DrawStatsLoader reads them from
     * the draws tables: the draws since it last came, the delay stored with its last appearance, its
     * appearances and those among the recent draws; hot is true for hot, false for cold and null
     * for neither.
     */
    public static class DrawNumber {
        public int number;
        public int delay;
        public int lastDelay;
        public int total;
        public int totalRecent;
        public Boolean hot;
    }
}
