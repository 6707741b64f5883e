/*
 * Plain holder for draw records indexed in several ways: maps keyed by number, by date string and
 * by id, each holding DrawRecord values, plus one map from id to an integer count. Every map
 * starts null, so readers must check for null before use. Nothing here fills or clears them.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

public class DrawCache {
    /**
     * Holds a date string and two int counts, with no behaviour of its own.
     */
    public static class DrawRecord {
        public String drawDate;
        public int numberCount;
        public int bonusCount;
    }

    Map<Integer, DrawRecord> firstNumberDraws = null;
    Map<Integer, DrawRecord> secondNumberDraws = null;
    Map<Integer, DrawRecord> thirdNumberDraws = null;
    Map<Integer, DrawRecord> fourthNumberDraws = null;
    Map<String, DrawRecord> firstDateDraws = null;
    Map<String, DrawRecord> secondDateDraws = null;
    Map<String, DrawRecord> thirdDateDraws = null;
    Map<String, DrawRecord> fourthDateDraws = null;
    Map<String, DrawRecord> fifthDateDraws = null;
    Map<String, DrawRecord> sixthDateDraws = null;
    Map<String, DrawRecord> seventhDateDraws = null;
    Map<String, DrawRecord> eighthDateDraws = null;
    Map<String, DrawRecord> ninthDateDraws = null;
    Map<String, DrawRecord> tenthDateDraws = null;
    Map<String, DrawRecord> eleventhDateDraws = null;
    Map<String, DrawRecord> twelfthDateDraws = null;
    Map<String, DrawRecord> thirteenthDateDraws = null;
    Map<String, DrawRecord> fourteenthDateDraws = null;
    Map<String, DrawRecord> fifteenthDateDraws = null;
    Map<Integer, DrawRecord> firstIdDraws = null;
    Map<Integer, DrawRecord> secondIdDraws = null;
    Map<Integer, DrawRecord> thirdIdDraws = null;
    Map<Integer, DrawRecord> fourthIdDraws = null;
    Map<Integer, Integer> drawIdCounts = null;

}
