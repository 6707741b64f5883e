/*
 * Holds the mutable data of one puzzle session in three nested containers: a Grid, a Scoreboard
 * and a Settings2. The constructor sizes the grid's pair and flag arrays from its two counts and
 * sizes the scoreboard's three grids from the AppSettings configuration. Scoreboard.gridA, gridB
 * and gridC stay null until this constructor assigns them, so a Scoreboard built on its own has
 * none. Counter and Scoreboard keep some sums as nullable Integers; their getters read null as 0
 * and their add methods either accumulate or overwrite.
 */
package com.jallevo.educatednumbers;

/**
 * PuzzleState stores the mutable runtime data for a puzzle session.
 *
 * The object is organized into three parts:
 *  - grid  : grid-related state (slots, flags, pairs, counters)
 *  - scoreboard : scores, counters, tables and labels
 *  - settings : lightweight configuration values
 */
public class PuzzleState {
    public Grid grid;
    Scoreboard scoreboard;
    Settings2 settings;
    /**
     * Boxed Integer, set to 0 by the constructor so that unboxing it does not throw.
     */
    Integer counter;

    public PuzzleState(int gridNums, int gridMarks, AppSettings settings) {
        counter = 0;
        grid = new Grid();
        scoreboard = new Scoreboard();
        this.settings = new Settings2();
        // One row of two ints for each of the gridNums numbers, so gridNums 90 gives a 90 by 2
        // array.
        grid.pairsB = new int[gridNums][2];
        // Rows are maxRepeats (the highest number) divided by 10, rounded up, using float division.
        // For example, 95 gives 10 rows, 100 gives 10 and 101 gives 11. A limit of 0 gives an
        // empty array.
        grid.pairsA = new int[(int) Math.ceil(settings.config.maxRepeats / 10f)][2];
        // filled is sized by gridNums and marked by gridMarks, and both start with every flag
        // false.
        grid.filled = newFlags(gridNums);
        grid.marked = newFlags(gridMarks);

        // Each scoreboard grid gets one row of two ints for each configured row, column and block
        // of the game. These fields stay null in Scoreboard until this point.
        scoreboard.gridA = new int[settings.config.rawRows.length][2];
        scoreboard.gridB = new int[settings.config.rawColumns.length][2];
        scoreboard.gridC = new int[settings.config.rawBlocks.length][2];
    }

    /**
     * Returns a new array of the given length with every entry false. A length of 0 gives an empty
     * array.
     */
    boolean[] newFlags(int length) {
        boolean[] arr = new boolean[length];
        for (int i = 0; i < length; i++) {
            arr[i] = false;
        }
        return arr;
    }

    /**
     * sumA, sumB and sumC start null and are read only through getters that map null to 0. The
     * public total, label, d and e fields are also null until a caller sets them.
     */
    public static class Counter {
        private Integer sumA;
        private Integer sumB;
        private Integer sumC;
        public Integer total;
        public String label;
        public Integer d;
        public String e;

        public Counter() {
            sumA = null;
            sumB = null;
            sumC = null;
            total = null;
            label = null;
        }
        /**
         * A sum that was never set and a sum of 0 both read as 0, so callers can't tell the two
         * apart.
         */
        public Integer getSumA() {
            return sumA == null ? 0 : sumA;
        }
        Integer getSumB() {
            return sumB == null ? 0 : sumB;
        }
        Integer getSumC()  {
            return sumC == null ? 0 : sumC;
        }

        /**
         * With add true, update is added to the current sum, and a null sum counts as 0. With add
         * false, the sum is replaced by update. For example, with sumA at 5, addToSumA(3, true)
         * gives 8 and addToSumA(3, false) gives 3. A null update throws NullPointerException on
         * unboxing.
         */
        void addToSumA(Integer update, boolean add) {
            sumA = (add && sumA != null ? sumA : 0) + update;
        }

        /**
         * Works the same way as addToSumA, but on sumC. This class has no matching method for
         * sumB.
         */
        void addToSumC(Integer update, boolean add) {
            sumC = (add && sumC != null ? sumC : 0) + update;
        }
    }

    /**
     * The Grid constructor builds only gridA, gridB and the two Counters rowCounter and tally; i
     * and o get Counters at declaration. The slot arrays and the e to h tables stay null. pairsA,
     * pairsB, filled and marked are assigned by the PuzzleState constructor.
     */
    public static class Grid {
        public DrawRecord.DrawNumber[] slots;
        public boolean[] filled;
        public boolean[] marked;
        public int[][] gridA;
        public int[][] gridB;
        public int[][] pairsA;
        public int[][] pairsB;
        public Counter rowCounter;
        public DrawRecord.DrawNumber[] altSlots;
        public int cursor;
        public int width;
        public int height;
        public int total;
        public int index;
        public Counter tally;
        public DrawRecord.DrawNumber[] a, b;
        public int[][] e, f, g, h;
        public Counter i = new Counter();
        public Counter o = new Counter();
        public int j, k, l, m, n;

        public Grid() {
            // gridA and gridB are fixed at 10 rows of two ints. Unlike pairsA, they do not follow
            // the configured maximum.
            gridA = new int[10][2];
            gridB = new int[10][2];
            rowCounter = new Counter();
            cursor = 0;
            width = 0;
            height = 0;
            total = 0;
            index = 0;
            tally = new Counter();
        }
    }

    /**
     * Scoreboard mixes fields set explicitly in its constructor with fields that rely on
     * declaration initialisers or on Java defaults. A field the constructor does not list is 0 if
     * it is an int, "" if it is given at declaration, and null otherwise.
     */
    public static class Scoreboard {
        public int score, bestScore;
        int streak, hits, misses, bonus, penalty, lives,
                level, stepCount, roundCount, wrongCount, tieCount, skipCount, hintCount,
                comboCount, maxCombo, rank, xp, gold, keys, ammo, shield, speed, power,
                armor, luck, mana, health, maxHealth, bonusA, bonusB, bonusC, penaltyA, penaltyB,
                penaltyC, stage, cycleCount, wave, turn, tick, frame, lap, lapCount, sector, segment,
                chapter, section, block, cell, rowIndex, columnIndex, depth, heightLevel, weight,
                mass, volume, density;
        Counter timer, elapsed, pauses, delay, rollTally, flipTally, rushTally, lastTally;
        /**
         * tableA, tableB, tableC and tableD have fixed row counts of 5, 5, 3 and 20 rows, each row
         * two ints, whatever the settings.
         */
        int[][] tableA = new int[5][2];
        int[][] tableB = new int[5][2];
        int[][] tableC = new int[3][2];
        /**
         * Starts as two empty strings.
         */
        String pairLabels[] = new String[]{"", ""};
        /**
         * primary and secondary are private and are reached only through getPrimary, getSecondary,
         * addPrimary and addSecondary.
         */
        private Integer primary;
        private Integer secondary;
        int[][] tableD = new int[20][2];
        int[][] gridA = null;
        int[][] gridB = null;
        int[][] gridC = null;
        String titleLabel, subtitleLabel, promptText, answerText, hintText, resultText, errorText,
                statusText, nameText, levelText, scoreText, timeText, goalText, rewardText,
                footerText, headerText, detailText, tipText, messageText, captionText,
                labelText, valueText, codeText, wordText, phraseText,
                digitsText, unitText;
        // Last draws and counts StatsCalculator finds: of the digital roots (noteText), of the
        // groups of ten (keyText, lineText) and of the digits (rankText).
        int noteText, keyText, lineText, rankText;
        int clickCount, missCount, tapCount, holdCount, swipeCount, dragCount, pinchCount,
                flickCount, scrollCount, zoomCount, turnCount, moveCount, jumpCount,
                spinCount, bounceCount, slideCount;
        Counter doubleTally, tripleTally, quadTally;
        public int bestScoreDiff, bestScoreDiffCount, bestScoreDiffLastDraw, blockCount, blockLastDraw,
                cursorCount, cursorDiff, cursorDiffCount, cursorDiffLastDraw, drawCount, gapCount, gridAlpha,
                hitCount, hitsDiff, hitsDiffCount, hitsDiffLastDraw, lapTotal, noteCount, pairCount,
                pairLastDraw, rangeOn, rankIndex, rankIndexCount, rankIndexLastDraw, rootTotal, slotLastDraw,
                wordCount;
        public String bestScoreDiffLastDate = "", blockLastDate = "", bonusADate = "", bonusBDate = "",
                cellText = "", cursorDiffLastDate = "", cycleDate = "", hitsDiffLastDate = "", luckDate = "",
                manaDate = "", pairLastDate = "", rangeDate = "", rankIndexLastDate = "", rankLabel = "",
                sectorText = "", xpText = "";
        public int a, b, c, d, e, f, g, h, i, t, u, v, w, x, y, z, A, B, C, Z, b0, d0, e0, f0, h0, i0, k0,
                l0, n0, o0, s1, d1, f1, g1, i1, j1, l1, m1, o1, p1, r1;
        /**
         * These Integer fields have no initialiser and start null, not 0, so unboxing one before
         * it is assigned throws NullPointerException.
         */
        public Integer D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, a0, c0, g0, j0,
                m0, p0;
        public String q0 = "", r0 = "", s0 = "", t0 = "", u0 = "", v0 = "", w0 = "", x0 = "", y0 = "",
                z0 = "", A0 = "", B0 = "", C0 = "", D0 = "", E0 = "", F0 = "", G0 = "", H0 = "", I0 = "",
                J0 = "", K0 = "", L0 = "", M0 = "", N0 = "", O0 = "", P0 = "", Q0 = "", R0 = "", S0 = "",
                T0 = "", U0 = "";
        /**
         * These arrays are never allocated here and stay null until a caller assigns them.
         */
        public int[][] V0, W0, X0, Z0, a1, b1, c1;
        public String[] Y0 = new String[]{"", ""};
        public Counter j = new Counter(), k = new Counter(), l = new Counter(), m = new Counter(),
                o = new Counter(), p = new Counter(), q = new Counter(), r = new Counter(),
                t1 = new Counter(), u1 = new Counter(), v1 = new Counter();
        /**
         * Setting the ints to 0 only restates the Java default. The lines that change state create
         * the timer and tally Counters and set the named text fields to empty strings instead of
         * null.
         */
        public Scoreboard() {
            score = 0;
            bestScore = 0;
            streak = 0;
            hits = 0;
            misses = 0;
            bonus = 0;
            penalty = 0;
            lives = 0;
            level = 0;
            timer = new Counter();
            elapsed = new Counter();
            pauses = new Counter();
            delay = new Counter();
            primary = null;
            rollTally = new Counter();
            flipTally = new Counter();
            rushTally = new Counter();
            lastTally = new Counter();
            secondary = null;
            stepCount = 0;
            roundCount = 0;
            wrongCount = 0;
            tieCount = 0;
            skipCount = 0;
            hintCount = 0;
            comboCount = 0;
            maxCombo = 0;
            rank = 0;
            xp = 0;
            gold = 0;
            keys = 0;
            ammo = 0;
            shield = 0;
            speed = 0;
            power = 0;
            armor = 0;
            luck = 0;
            mana = 0;
            health = 0;
            maxHealth = 0;
            bonusA = 0;
            bonusB = 0;
            bonusC = 0;
            penaltyA = 0;
            penaltyB = 0;
            penaltyC = 0;
            stage = 0;
            cycleCount = 0;
            wave = 0;
            turn = 0;
            tick = 0;
            frame = 0;
            lap = 0;
            lapCount = 0;
            sector = 0;
            segment = 0;
            chapter = 0;
            section = 0;
            block = 0;
            cell = 0;
            rowIndex = 0;
            columnIndex = 0;
            depth = 0;
            heightLevel = 0;
            weight = 0;
            mass = 0;
            volume = 0;
            density = 0;
            titleLabel = "";
            subtitleLabel = "";
            promptText = "";
            answerText = "";
            hintText = "";
            resultText = "";
            errorText = "";
            statusText = "";
            nameText = "";
            levelText = "";
            scoreText = "";
            timeText = "";
            rankText = 0;
            goalText = "";
            rewardText = "";
            footerText = "";
            headerText = "";
            detailText = "";
            noteText = 0;
            tipText = "";
            messageText = "";
            captionText = "";
            labelText = "";
            valueText = "";
            keyText = 0;
            codeText = "";
            lineText = 0;
            wordText = "";
            phraseText = "";
            digitsText = "";
            unitText = "";
            clickCount = 0;
            missCount = 0;
            tapCount = 0;
            holdCount = 0;
            swipeCount = 0;
            dragCount = 0;
            pinchCount = 0;
            flickCount = 0;
            scrollCount = 0;
            zoomCount = 0;
            turnCount = 0;
            moveCount = 0;
            jumpCount = 0;
            spinCount = 0;
            bounceCount = 0;
            slideCount = 0;
            doubleTally = new Counter();
            tripleTally = new Counter();
            quadTally = new Counter();
        }

        /**
         * Reads an unset primary as 0, in the same way as Counter's getters.
         */
        Integer getPrimary() {
            return primary == null ? 0 : primary;
        }
        Integer getSecondary() {
            return secondary == null ? 0 : secondary;
        }
        /**
         * With add true, u is added to primary, and a null primary counts as 0. With add false,
         * primary becomes u. So with primary at 4, addPrimary(2, true) gives 6 and addPrimary(2,
         * false) gives 2.
         */
        void addPrimary(Integer u, boolean add) {
            primary = (add && primary != null ? primary : 0) + u;
        }
        /**
         * Follows the same accumulate-or-overwrite rule as addPrimary, on secondary.
         */
        void addSecondary(Integer u, boolean add) {
            secondary = (add && secondary != null ? secondary : 0) + u;
        }

    }

    /**
     * The constructor sets every named numeric setting to 0 and the four format strings to "". The
     * fields a, d, g, j, k, pageCount and rowCount are not listed there and keep the int default
     * of 0.
     */
    public static class Settings2 {
        public int rows, columns, pageSize, maxTries, minValue, maxValue, delayMs,
                padding, fontSize, spacing, radius, lineWidth;
        public String titleFormat, subtitleFormat, prefix, suffix;
        public int a, d, g, j, k, pageCount, rowCount;

        public Settings2() {
            rows = 0;
            columns = 0;
            pageSize = 0;
            maxTries = 0;
            minValue = 0;
            maxValue = 0;
            delayMs = 0;
            padding = 0;
            fontSize = 0;
            spacing = 0;
            radius = 0;
            lineWidth = 0;
            titleFormat = "";
            subtitleFormat = "";
            prefix = "";
            suffix = "";
        }
    }


}
