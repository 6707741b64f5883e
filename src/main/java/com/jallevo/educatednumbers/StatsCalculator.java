/*
 * Scores one number combination against a draw history kept in SQLite, and filters it.
 * loadStatsCache fills a DrawCache with maps from a statistic key to its count, last draw id and
 * last date. calculate later reads those maps and falls back to a direct query for any map that is
 * still null. calculate first derives sums, gaps, runs, parity, low/high splits and band counts
 * from the numbers. It then alternates between looking up when each value last appeared and
 * applying the filters switched on in choice.tableState and choice.rangeState. It returns null as
 * soon as the task is cancelled or, when applyFilter is set, a filter fails.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Computes the statistics of a number combination for a draw and applies the
 * configured filters to it. {@link #calculate} returns {@code null} when the
 * combination is rejected or the task is cancelled.
 */
public class StatsCalculator {

    /**
     * Used to open the database by name, to read the string-array resource of number names, and as
     * the context handed to DrawStatsLoader.
     */
    Context context;
    /**
     * Database name passed to openOrCreateDatabase, and used only when loadStatsCache is called
     * without an open handle.
     */
    String dbName;
    /**
     * Supplies the game shape (maxRepeats, baseCount, unitCount, pickSize, the row, column and
     * block groups and their flags) and the sample settings. It is also handed to every
     * QueryBuilder, so all queries follow the same configuration.
     */
    AppSettings config;

    /**
     * Only stores its arguments; no database is opened until loadStatsCache or calculate runs a
     * query.
     */
    public StatsCalculator(Context context, String dbName, AppSettings config) {
        this.context = context;
        this.dbName = dbName;
        this.config = config;
    }

    /**
     * Loads the last-appearance statistics used by the filters into the cache,
     * opening the database when none is given.
     */
    public DrawCache loadStatsCache(android.database.sqlite.SQLiteDatabase openDb, DrawCache cache, DrawRecord choice, AsyncTask<?, ?, ?> task) {
        // A null cache is replaced by a new one. A cache passed in keeps every map already loaded,
        // because each block below queries only while its map is still null. A cache can therefore
        // be filled over several calls, for example after an earlier call returned early on
        // cancellation.
        if (cache == null) {
            cache = new DrawCache();
        }
        // Every statistic is computed relative to the draw number of the choice, which is why the
        // builder is created from it as a string.
        QueryBuilder querySearch = new QueryBuilder(String.valueOf(choice.drawNumber), config);
        android.database.sqlite.SQLiteDatabase db = openDb;
        // ownDb records whether this method opened the handle. Only such a handle is closed, here
        // at the end or in closeIfCancelled, so a database the caller passed in stays open for the
        // caller to reuse.
        boolean ownDb = false;
        if (db == null) {
            // The mode argument is taken from config.config.boxedPick. The handle opened here is
            // closed on every exit path of this method.
            db = context.openOrCreateDatabase(dbName, config.config.boxedPick, null);
            ownDb = true;
        }
        // Unlike the maps below, drawIdCounts is reloaded on every call, even when the cache is
        // reused. It maps each number to its 1-based row position in the byDrawNumbersUpTo result,
        // which calculate turns into tableB bands.
        cache.drawIdCounts = loadDrawNumberPositions(db, querySearch, String.valueOf(choice.drawNumber));
        // Cancellation is polled between queries. The partly filled cache is returned, and the
        // maps not yet loaded stay null, so a later call fills only those.
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // Each of the four integer-keyed maps loads only under the same tableState flag that makes
        // matchesFilter read it (sumGapOn, secondGapOn, hitsGapOn, cursorGapOn). Turning one of
        // those flags on later means this method must run again before calculate filters. When a
        // map stays null, the matching load method in calculate queries directly instead.
        if (choice.tableState.sumGapOn && cache.firstNumberDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildStat0Query("", "", false), null);
            cache.firstNumberDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.secondGapOn && cache.secondNumberDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildStat1Query("", "", false), null);
            cache.secondNumberDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.hitsGapOn && cache.thirdNumberDraws == null) {
            // buildStat2Query takes unitCount as an extra argument. loadDigitLastAppear passes the
            // same value on its direct-query path, so cached keys and queried keys follow one
            // rule.
            Cursor cursor = db.rawQuery(querySearch.buildStat2Query(config.config.unitCount, "", "", false), null);
            cache.thirdNumberDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.cursorGapOn && cache.fourthNumberDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildStat3Query("", "", false, null), null);
            cache.fourthNumberDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // The three byRange maps load unconditionally and differ only in which of the third and
        // fourth arguments is null. loadAllStats looks them up with the keys "index-total",
        // "width-height" and "index-total-width-height", built from the low/high and odd/even
        // counts.
        if (cache.firstDateDraws == null) {
            // The second argument uses integer division, so the remainder is dropped. For example,
            // maxRepeats 49 and baseCount 1 give (49 - 1) / 2 = 24, and maxRepeats 50 with
            // baseCount 1 also gives 24.
            Cursor cursor = db.rawQuery(querySearch.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, "", null, "", 0), null);
            cache.firstDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (cache.secondDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, null, "", "", 0), null);
            cache.secondDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (cache.thirdDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, "", "", "", 0), null);
            cache.thirdDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // fourteenthDateDraws is keyed by the dash-joined gap string that calculate builds in
        // pairLabels[0], and loadFirstSlotLastAppear reads it. This query passes an explicit
        // ordering clause, and the other builders here do not.
        if (cache.fourteenthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byFirstSlot(null, null, "order by lastAppearDrawID", false), null);
            cache.fourteenthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // The digit-count and last-digit maps load only under gridAGapCheck and gridBGapCheck.
        // Those are the flags under which matchesFilter hands them to checkLastAppearGap, whose
        // map must not be null.
        if (choice.tableState.gridAGapCheck && cache.fourthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byGridA("", "", false), null);
            cache.fourthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.gridBGapCheck && cache.fifthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byGridB("", "", false), null);
            cache.fifthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // Loaded under pairsLastOn, the same flag under which matchesFilter checks how long ago
        // the current pairsA bucket counts last appeared.
        if (choice.tableState.pairsLastOn && cache.sixthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byPairs(null, "", false, config), null);
            cache.sixthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // Loaded unconditionally. Its keys are the first ratingStepCount(maxRepeats) tableD counts
        // joined by "-", which loadSumLastAppear rebuilds from the same count.
        if (cache.seventhDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byGroupedDigits(null, "", false, PagingUtils.ratingStepCount(config.config.maxRepeats)), null);
            cache.seventhDateDraws = readStringStats(cursor);
        }

        // The three group maps depend on the configuration rather than on filter flags. This
        // matches calculate, which calls loadSumComboLastAppear and loadColumnLastAppear only when
        // hasRowGroups is set, and loadRowLastAppear only when hasBlockGroups is set.
        if (config.config.hasRowGroups && cache.eighthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildGroupQuery(config.config.rawRows, null, "", false), null);
            cache.eighthDateDraws = readStringStats(cursor);
        }

        if (config.config.hasRowGroups && cache.ninthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildGroupQuery(config.config.rawColumns, null, "", false), null);
            cache.ninthDateDraws = readStringStats(cursor);
        }

        if (config.config.hasBlockGroups && cache.tenthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildGroupQuery(config.config.rawBlocks, null, "", false), null);
            cache.tenthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // tableA and tableB maps are loaded under their gap flags because only matchesFilter's gap
        // checks read them. loadAllStats queries byTableA and byTableB directly instead of using
        // these maps.
        if (choice.tableState.tableAGapOn && cache.eleventhDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byTableA(null, "", false), null);
            cache.eleventhDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.tableBGapOn && cache.twelfthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byTableB(null, "", false), null);
            cache.twelfthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // Both name maps load under patternGapOn. thirteenthDateDraws is keyed by the odd/even
        // name pattern. fifteenthDateDraws is keyed by the four digital roots joined with "-", as
        // built in calculate before loadNoteLastAppear.
        if (choice.tableState.patternGapOn && cache.thirteenthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byNamedNumbers(null, "", false, context.getResources().getStringArray(ArrayIds.stringArrayRes)), null);
            cache.thirteenthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (choice.tableState.patternGapOn && cache.fifteenthDateDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byNote(null, "", true, config.config.unitCount), null);
            cache.fifteenthDateDraws = readStringStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        // The three tally maps load unconditionally and are keyed by the counts of distinct
        // digits, distinct last digits and non-empty tableD buckets. loadAllStats reads them.
        if (cache.firstIdDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byDoubleTally("", "", false), null);
            cache.firstIdDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (cache.secondIdDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byTripleTally("", "", false), null);
            cache.secondIdDraws = readIntStats(cursor);
        }
        if (closeIfCancelled(task, db, ownDb)) return cache;

        if (cache.thirdIdDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.byQuadTally("", "", false), null);
            cache.thirdIdDraws = readIntStats(cursor);
        }

        // The prime list is wrapped as a single group, so the key is the count of primes in a
        // combination. loadEndingLastAppearAlt rebuilds the same key from grid.tally.
        if (cache.fourthIdDraws == null) {
            Cursor cursor = db.rawQuery(querySearch.buildGroupQuery(new int[][]{AppSettings.GameConfig.primes}, null, "", false), null);
            cache.fourthIdDraws = readIntStats(cursor);
        }

        // This point is reached only when no cancellation check fired. The returned object is the
        // cache passed in, or the new one made at the start.
        if (ownDb) {
            db.close();
        }
        return cache;
    }

    /**
     * Turns each row into a record: statSumCount goes to bonusCount, lastAppearDrawID to
     * numberCount and lastAppearDate to drawDate, keyed by statSum read as an int. A repeated key
     * keeps the last row. An empty cursor yields an empty map rather than null, which still counts
     * as loaded, so later lookups that miss leave the state fields unchanged instead of querying.
     */
    private Map<Integer, DrawCache.DrawRecord> readIntStats(Cursor cursor) {
        Map<Integer, DrawCache.DrawRecord> map = new HashMap<Integer, DrawCache.DrawRecord>();
        while (cursor.moveToNext()) {
            DrawCache.DrawRecord record = new DrawCache.DrawRecord();
            record.bonusCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            record.numberCount = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            record.drawDate = cursor.getString(cursor.getColumnIndex("lastAppearDate"));
            map.put(cursor.getInt(cursor.getColumnIndex("statSum")), record);
        }
        // The cursor is closed here, so callers hand over ownership and must not use it
        // afterwards.
        cursor.close();
        return map;
    }

    /**
     * Same mapping as readIntStats, but statSum is read as text. The keys are therefore compared
     * as exact strings, and the lookup methods must build them in the same dash-joined form.
     */
    private Map<String, DrawCache.DrawRecord> readStringStats(Cursor cursor) {
        Map<String, DrawCache.DrawRecord> map = new HashMap<String, DrawCache.DrawRecord>();
        while (cursor.moveToNext()) {
            DrawCache.DrawRecord record = new DrawCache.DrawRecord();
            record.bonusCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            record.numberCount = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            record.drawDate = cursor.getString(cursor.getColumnIndex("lastAppearDate"));
            map.put(cursor.getString(cursor.getColumnIndex("statSum")), record);
        }
        cursor.close();
        return map;
    }

    /**
     * Maps each drawnumber value to its 1-based cursor position. If a number occurs in several
     * rows, put overwrites it, so the last row's position wins. For example, a number found only
     * in the first row maps to 1 and lands in tableB band 0.
     */
    private HashMap<Integer, Integer> loadDrawNumberPositions(android.database.sqlite.SQLiteDatabase db, QueryBuilder querySearch, String drawId) {
        HashMap<Integer, Integer> positions = new HashMap<>();
        Cursor cursor = db.rawQuery(querySearch.byDrawNumbersUpTo(drawId), null);
        while (cursor.moveToNext()) {
            positions.put(cursor.getInt(cursor.getColumnIndex("drawnumber")), cursor.getPosition() + 1);
        }
        cursor.close();
        return positions;
    }

    /**
     * Closes the handle only when this class opened it. Returning true tells loadStatsCache to
     * return its cache at once.
     */
    private static boolean closeIfCancelled(AsyncTask<?, ?, ?> task, android.database.sqlite.SQLiteDatabase db, boolean ownDb) {
        if (task.isCancelled()) {
            if (ownDb) db.close();
            return true;
        }
        return false;
    }

    /**
     * Builds the full statistics of one combination. openDb must be open and is not closed here.
     * With applyFilter false, every stage runs and the state is returned whatever the filters say.
     * With reloadSamples true, per-number stats are re-read from the database and loadAllStats
     * runs at the end. The task is polled between stages.
     */
    public PuzzleState calculate(android.database.sqlite.SQLiteDatabase openDb, DrawRecord choice, boolean applyFilter, boolean reloadSamples, AsyncTask<?, ?, ?> task) {
        // The PuzzleState arrays (grid, scoreboard tables and counters) are sized from the sample
        // settings. The loops below index them by slot and by bucket, so they must be large enough
        // for those indices.
        PuzzleState state = new PuzzleState(config.settings.sampleSize, config.settings.skipCount, config);
        SeriesKey keyState = new SeriesKey();
        // Numbers below this split count as low in grid.index, and the rest as high in grid.total.
        // For example, maxRepeats 49 gives ceil(24.5) = 25, so 24 is low and 25 is high.
        int splitDraw = (int) Math.ceil(config.config.maxRepeats / 2f);
        boolean passed;
        // score holds the draw number. It seeds the QueryBuilder and is the base from which
        // maxTries subtracts each last-appearance draw id.
        state.scoreboard.score = choice.drawNumber;

        DrawStatsLoader loaderLocal = new DrawStatsLoader(context, null, null);
        // When reloading, per-number stats come fresh from the database for this draw. Extra
        // numbers are loaded only if the game has bonus numbers and the choice supplies at least
        // one.
        if (reloadSamples) {
            state.grid.slots = loaderLocal.loadDrawStats(openDb, choice.rangeState.sourceNumbers, String.valueOf(choice.drawNumber), false);
            if (config.config.hasBonus && choice.rangeState.extraNumbers != null && choice.rangeState.extraNumbers.length > 0) {
                state.grid.altSlots = loaderLocal.loadDrawStats(openDb, choice.rangeState.extraNumbers, String.valueOf(choice.drawNumber), true);
            }
        } else {
            // Without reloading, six fields are copied into new DrawNumber objects. Marking slots
            // as pinned below therefore changes only these copies and leaves the choice's source
            // numbers untouched.
            state.grid.slots = new DrawRecord.DrawNumber[choice.rangeState.sourceNumbers.length];
            for (int r = 0; r < choice.rangeState.sourceNumbers.length; r++) {
                state.grid.slots[r] = new DrawRecord.DrawNumber();
                state.grid.slots[r].number = choice.rangeState.sourceNumbers[r].number;
                state.grid.slots[r].delay = choice.rangeState.sourceNumbers[r].delay;
                state.grid.slots[r].total = choice.rangeState.sourceNumbers[r].total;
                state.grid.slots[r].lastDelay = choice.rangeState.sourceNumbers[r].lastDelay;
                state.grid.slots[r].hot = choice.rangeState.sourceNumbers[r].hot;
                state.grid.slots[r].totalRecent = choice.rangeState.sourceNumbers[r].totalRecent;
            }
        }
        // A slot is marked pinned and filled when its number is in pinnedNumbers. With no pinned
        // numbers, the filled flags are replaced by a fresh array from newFlags.
        if (choice.rangeState.pinnedNumbers.size() > 0) {
            for (int r = 0; r < state.grid.slots.length; r++) {
                if (choice.rangeState.pinnedNumbers.contains(state.grid.slots[r].number)) {
                    state.grid.slots[r].pinned = true;
                    state.grid.filled[r] = true;
                }
            }
        } else {
            state.grid.filled = state.newFlags(config.settings.sampleSize);
        }

        // sequenceGroups collects runs of numbers that differ by exactly one, seeded with slot 0,
        // so at least one slot is required. For example, 3,4,5,9,10 gives runs [3,4,5] and [9,10].
        ArrayList<ArrayList<Integer>> sequenceGroups = new ArrayList<ArrayList<Integer>>();
        ArrayList<Integer> sequenceEntry = new ArrayList<Integer>();
        sequenceEntry.add(state.grid.slots[0].number);

        // The names are indexed by the parity codes 1 and 2 stored in pairsB, so the array needs
        // at least three entries.
        keyState.numberNames = context.getResources().getStringArray(ArrayIds.stringArrayRes);

        QueryBuilder queryBuilder = new QueryBuilder(String.valueOf(state.scoreboard.score), config);

        int previous = -1;
        // choice.cache must not be null. Filters in matchesFilter read its maps directly, so
        // loadStatsCache should have run for this choice with the same tableState flags.
        DrawCache cache = choice.cache;
        if (cache.drawIdCounts == null) {
            cache.drawIdCounts = loadDrawNumberPositions(openDb, queryBuilder, String.valueOf(choice.drawNumber));
        }
        for (int r = 0; r < state.grid.slots.length; r++) {
            // rowCounter sums the numbers. tally counts primes: binarySearch returns a
            // non-negative index only when the number is present, which requires the primes array
            // to be sorted ascending.
            state.grid.rowCounter.addToSumA(state.grid.slots[r].number, true);
            state.grid.tally.addToSumA(Arrays.binarySearch(AppSettings.GameConfig.primes, state.grid.slots[r].number) > -1 ? 1 : 0, true);
            // bestScore accumulates the delays and hits accumulates the totals; both are compared
            // later with the previous draw and with their last appearances.
            state.scoreboard.bestScore += state.grid.slots[r].delay;
            state.scoreboard.hits += state.grid.slots[r].total;
            // previous starts at -1, so the first slot adds no gap. For example, numbers 3,7,12
            // add gaps 4 and 5, make cursor 9 and build pairLabels[0] as "-4-5", whose leading
            // dash is removed after the loop.
            if (previous > -1) {
                int gap = state.grid.slots[r].number - previous;
                state.grid.cursor += gap;
                if (gap == 1) {
                    sequenceEntry.add(state.grid.slots[r].number);
                } else {
                    // A gap other than 1 closes the current run and starts a new one with this
                    // number. The last run is added after the loop.
                    sequenceGroups.add(sequenceEntry);
                    sequenceEntry = new ArrayList<Integer>();
                    sequenceEntry.add(state.grid.slots[r].number);
                }
                state.scoreboard.pairLabels[0] += "-" + String.valueOf(gap);
            }
            previous = state.grid.slots[r].number;
            // The low/high split and the parity test read choice.rangeState.sourceNumbers at the
            // same index r as the slot.
            if (choice.rangeState.sourceNumbers[r].number < splitDraw) {
                state.grid.index++;
            } else {
                state.grid.total++;
            }
            // Odd numbers increase width and get parity code 1, even numbers increase height and
            // get code 2. Column 0 of pairsB holds this combination, and column 1 is filled later
            // for the previous draw.
            if (choice.rangeState.sourceNumbers[r].number % 2 != 0) {
                state.grid.width++;
                state.grid.pairsB[r][0] = 1;
            } else {
                state.grid.height++;
                state.grid.pairsB[r][0] = 2;
            }
            keyState.namePattern += "-" + keyState.numberNames[state.grid.pairsB[r][0]];
            // delays are counted in five bands: 0-3, 4-8, 9-12, 13-20 and 21 or more.
            if (state.grid.slots[r].delay < 4) {
                // Column 0 of tableA counts this combination's delays and column 1 counts the
                // previous draw's delays, using the same bands.
                state.scoreboard.tableA[0][0]++;
            } else if (state.grid.slots[r].delay > 3 && state.grid.slots[r].delay < 9) {
                state.scoreboard.tableA[1][0]++;
            } else if (state.grid.slots[r].delay > 8 && state.grid.slots[r].delay < 13) {
                state.scoreboard.tableA[2][0]++;
            } else if (state.grid.slots[r].delay > 12 && state.grid.slots[r].delay < 21) {
                state.scoreboard.tableA[3][0]++;
            } else if (state.grid.slots[r].delay > 20) {
                state.scoreboard.tableA[4][0]++;
            }
            // Positions from drawIdCounts fall into five bands: 1-3, 4-10, 11-19, 20-30 and 31 or
            // more. A number absent from the map is counted in no band, so column 0 may total
            // fewer than the slot count.
            if (choice.cache.drawIdCounts.containsKey(choice.rangeState.sourceNumbers[r].number)) {
                if (choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) < 4) {
                    state.scoreboard.tableB[0][0]++;
                } else if (choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) > 3 && choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) < 11) {
                    state.scoreboard.tableB[1][0]++;
                } else if (choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) > 10 && choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) < 20) {
                    state.scoreboard.tableB[2][0]++;
                } else if (choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) > 19 && choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) < 31) {
                    state.scoreboard.tableB[3][0]++;
                } else if (choice.cache.drawIdCounts.get(choice.rangeState.sourceNumbers[r].number) > 30) {
                    state.scoreboard.tableB[4][0]++;
                }
            }
            // Column 0 of tableC counts hot flags for this combination: null goes to index 1, true
            // to index 2 and false to index 0.
            state.scoreboard.tableC[(choice.rangeState.sourceNumbers[r].hot == null) ? 1 : ((choice.rangeState.sourceNumbers[r].hot) ? 2 : 0)][0]++;
            // pairsA and tableD bucket each number by PagingUtils.lastPageIndex with arguments 10
            // and 5. Their column 0 counts become the pattern keys used by the pairs and tableD
            // lookups.
            state.grid.pairsA[PagingUtils.lastPageIndex(state.grid.slots[r].number, 10)][0]++;
            state.scoreboard.tableD[PagingUtils.lastPageIndex(state.grid.slots[r].number, 5)][0]++;
            // Each configured row, column and block counts how many of the numbers it lists. A
            // number listed in several groups counts in each one, and a number listed twice in one
            // group counts twice.
            for (int r2 = 0; r2 < config.config.rawRows.length; r2++) {
                for (int columnIndex = 0; columnIndex < config.config.rawRows[r2].length; columnIndex++) {
                    if (config.config.rawRows[r2][columnIndex] == state.grid.slots[r].number) {
                        state.scoreboard.gridA[r2][0]++;
                    }
                }
            }
            for (int r2 = 0; r2 < config.config.rawColumns.length; r2++) {
                for (int columnIndex = 0; columnIndex < config.config.rawColumns[r2].length; columnIndex++) {
                    if (config.config.rawColumns[r2][columnIndex] == state.grid.slots[r].number) {
                        state.scoreboard.gridB[r2][0]++;
                    }
                }
            }
            for (int r2 = 0; r2 < config.config.rawBlocks.length; r2++) {
                for (int columnIndex = 0; columnIndex < config.config.rawBlocks[r2].length; columnIndex++) {
                    if (config.config.rawBlocks[r2][columnIndex] == state.grid.slots[r].number) {
                        state.scoreboard.gridC[r2][0]++;
                    }
                }
            }
            // grid.gridA counts decimal digits over all numbers, so it needs ten rows. For
            // example, 12 adds one to digits 1 and 2, and 11 adds two to digit 1.
            char[] numberChars = String.valueOf(state.grid.slots[r].number).toCharArray();
            for (int r2 = 0; r2 < numberChars.length; r2++) {
                state.grid.gridA[Integer.valueOf(String.valueOf(numberChars[r2]))][0]++;
            }
            // grid.gridB counts last digits only. For example, 3, 13 and 23 add three to row 3.
            state.grid.gridB[Integer.valueOf(String.valueOf(state.grid.slots[r].number).substring(String.valueOf(state.grid.slots[r].number).length() - 1))][0]++;
            // Each list gets a leading separator that is stripped after the loop. lastDigits has
            // no separator: 3, 14, 25 give "345".
            keyState.numberList += "," + String.valueOf(state.grid.slots[r].number);
            keyState.lastDigits += String.valueOf(state.grid.slots[r].number).substring(String.valueOf(state.grid.slots[r].number).length() - 1);
            keyState.gapList += "," + String.valueOf(state.grid.slots[r].delay);
            keyState.sumList += "," + String.valueOf(state.grid.slots[r].total);
        }
        sequenceGroups.add(sequenceEntry);

        // substring(1) drops the leading separator, so at least one slot is required; an empty
        // list would throw StringIndexOutOfBoundsException.
        keyState.numberList = keyState.numberList.substring(1);
        keyState.namePattern = keyState.namePattern.substring(1);
        keyState.gapList = keyState.gapList.substring(1);
        keyState.sumList = keyState.sumList.substring(1);
        state.scoreboard.pairLabels[0] = state.scoreboard.pairLabels[0].substring(1);
        // The four digital roots are of the number sum, delay sum, total sum and gap sum, and
        // jumpCount is the root of their sum. For example, a number sum of 147 gives 1+4+7 = 12,
        // then 3.
        state.scoreboard.clickCount = digitalRoot(state.grid.rowCounter.getSumA());
        state.scoreboard.holdCount = digitalRoot(state.scoreboard.bestScore);
        state.scoreboard.pinchCount = digitalRoot(state.scoreboard.hits);
        state.scoreboard.zoomCount = digitalRoot(state.grid.cursor);
        state.scoreboard.jumpCount = digitalRoot(state.scoreboard.clickCount + state.scoreboard.holdCount + state.scoreboard.pinchCount + state.scoreboard.zoomCount);
        // doubleTally counts distinct digits present, tripleTally distinct last digits, and
        // quadTally non-empty tableD buckets. For example, 3, 14, 25 give five distinct digits
        // (1,2,3,4,5) and three distinct last digits.
        for (int r = 0; r < state.grid.gridA.length; r++) {
            if (state.grid.gridA[r][0] > 0) {
                state.scoreboard.doubleTally.addToSumA(1, true);
            }
        }
        for (int r = 0; r < state.grid.gridB.length; r++) {
            if (state.grid.gridB[r][0] > 0) {
                state.scoreboard.tripleTally.addToSumA(1, true);
            }
        }
        for (int r = 0; r < state.scoreboard.tableD.length; r++) {
            if (state.scoreboard.tableD[r][0] > 0) {
                state.scoreboard.quadTally.addToSumA(1, true);
            }
        }

        // passed starts true, so with applyFilter false the stages below still run and compute
        // every value.
        passed = true;

        // BASIC FILTERS:
        if (applyFilter) {
            // matchesFilter reads only values computed above and the cache maps; nothing has been
            // queried for this combination yet.
            passed = matchesFilter(choice, task, state, keyState, sequenceGroups);
        }

        // A failed filter ends the work only when filtering. With applyFilter false, a false
        // passed is carried along, and later checks guarded by passed stop updating it.
        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // loadLastDraw reads the first row matching the comma-joined number list, giving gold (a
        // draw id) and levelText (a comma list).
        state = loadLastDraw(state, keyState, openDb, queryBuilder);

        if (choice.tableState.lengthOn) {
            if (choice.tableState.lengthLimitOn) {
                // Counts the comma-separated entries of levelText against the limit.
                passed = state.scoreboard.levelText.split(",").length <= choice.tableState.lengthLimit;
            }
            if (passed && choice.tableState.goldGapOn) {
                // Rejects when gold lies within goldGap draws of this draw. For example, draw 500
                // with goldGap 10 rejects gold 495 and keeps gold 490.
                passed = !(state.scoreboard.gold > choice.drawNumber - ((choice.tableState.goldGap)));
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        state = loadDigitLastAppear(choice, state, openDb, queryBuilder);

        if (choice.tableState.missesOn) {
            // misses is the count that loadDigitLastAppear found for the total-sum value.
            passed = state.scoreboard.misses <= choice.tableState.missesMax;
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        state = loadDelayRows(state, keyState, openDb, queryBuilder);

        if (choice.tableState.rangeFilterOn) {
            // passesRangeFilter checks the figures that loadDelayRows has just summed from the
            // rows of query size 2.
            passed = passesRangeFilter(choice, state);
        }

        if (passed && choice.tableState.secondFilterOn) {
            // passesSecondFilter runs only if the range filter passed, and checks the figures from
            // the rows of query size 3.
            passed = passesSecondFilter(choice, state);
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // The key joins the four digital roots, for example "3-5-1-9". It matches the keys of
        // fifteenthDateDraws when that map is loaded.
        state = loadNoteLastAppear(choice, state, openDb, queryBuilder, String.valueOf(state.scoreboard.clickCount) + "-" + String.valueOf(state.scoreboard.holdCount) + "-" + String.valueOf(state.scoreboard.pinchCount) + "-" + String.valueOf(state.scoreboard.zoomCount));

        if (choice.tableState.lastNoteGapOn) {
            // Passes when phraseText is empty, or when more than lastNoteGap draws separate this
            // draw from noteText. For example, draw 500, noteText 480 and gap 15 give 20 > 15, so
            // it passes.
            passed = state.scoreboard.phraseText.length() <= 0 || choice.tableState.lastNoteGap < choice.drawNumber - state.scoreboard.noteText;
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // Loads the previous draw (draw number minus 1) with no number list. Column 1 of the
        // tables and the totals below describe that draw, for comparison with this combination in
        // column 0.
        DrawRecord.DrawNumber[] source = loaderLocal.loadDrawStats(openDb, null, String.valueOf(choice.drawNumber - 1), false);
        int rawTotal = 0, baseTotal = 0, denseTotal = 0, previousNumber = -1, gapGapTotal = 0;
        // topDraw is searched with binarySearch in countRangeHits, so it relies on loadDrawStats
        // returning the numbers in ascending order.
        int[] topDraw = new int[source.length];
        for (int numberIndex = 0; numberIndex < source.length; numberIndex++) {
            // pairsB needs a row for every number of the previous draw, since its column 1 is
            // indexed by numberIndex.
            state.grid.pairsB[numberIndex][1] = source[numberIndex].number % 2 != 0 ? 1 : 2;
            rawTotal += source[numberIndex].number;
            baseTotal += source[numberIndex].delay;
            denseTotal += source[numberIndex].total;
            // For the previous draw, tableC column 1 maps null to index 1, true to index 0 and
            // false to index 2.
            state.scoreboard.tableC[(source[numberIndex].hot == null) ? 1 : ((source[numberIndex].hot) ? 0 : 2)][1]++;
            Arrays.binarySearch(AppSettings.GameConfig.primes, source[numberIndex].number);
            if (previousNumber > -1) {
                gapGapTotal += source[numberIndex].number - previousNumber;
                state.scoreboard.pairLabels[1] += "-" + String.valueOf(source[numberIndex].number - previousNumber);
            }
            previousNumber = source[numberIndex].number;
            topDraw[numberIndex] = source[numberIndex].number;
            for (int columnIndex = 0; columnIndex < config.config.rawRows.length; columnIndex++) {
                for (int columnOffset = 0; columnOffset < config.config.rawRows[columnIndex].length; columnOffset++) {
                    if (config.config.rawRows[columnIndex][columnOffset] == source[numberIndex].number) {
                        state.scoreboard.gridA[columnIndex][1]++;
                    }
                }
            }
            for (int columnIndex = 0; columnIndex < config.config.rawColumns.length; columnIndex++) {
                for (int columnOffset = 0; columnOffset < config.config.rawColumns[columnIndex].length; columnOffset++) {
                    if (config.config.rawColumns[columnIndex][columnOffset] == source[numberIndex].number) {
                        state.scoreboard.gridB[columnIndex][1]++;
                    }
                }
            }
            for (int blockIndex = 0; blockIndex < config.config.rawBlocks.length; blockIndex++) {
                for (int blockOffset = 0; blockOffset < config.config.rawBlocks[blockIndex].length; blockOffset++) {
                    if (config.config.rawBlocks[blockIndex][blockOffset] == source[numberIndex].number) {
                        state.scoreboard.gridC[blockIndex][1]++;
                    }
                }
            }
        }

        // The leading dash is stripped only if at least one gap was appended, so a previous draw
        // with one number leaves the label as it was.
        if (state.scoreboard.pairLabels[1].length() > 0) {
            state.scoreboard.pairLabels[1] = state.scoreboard.pairLabels[1].substring(1);
        }

        // Finds when the current prime count last appeared, storing its draw id in tally.total and
        // its count through addToSumC.
        state = loadEndingLastAppearAlt(choice, state, openDb, queryBuilder);

        if (!task.isCancelled() && (passed || !applyFilter)) {
            if (choice.tableState.tallyGapOn) {
                if (choice.tableState.tallyGapCheck) {
                    // Passes when more than tallyGap draws have passed since the prime count last
                    // appeared. For example, draw 500, tally.total 470 and gap 25 give 30 > 25.
                    passed = choice.drawNumber - state.grid.tally.total > choice.tableState.tallyGap;
                }
                if (passed && choice.tableState.tallyRangeOn) {
                    passed = inRange(choice.tableState.tallyInclusive, state.grid.tally.getSumA(), choice.tableState.tallyMin, choice.tableState.tallyMax);
                }
            }
        }

        // Digital roots of the previous draw's number sum, delay sum, total sum and gap sum, in
        // the same order as clickCount, holdCount, pinchCount and zoomCount.
        state.scoreboard.tapCount = digitalRoot(rawTotal);
        state.scoreboard.hitCount = digitalRoot(baseTotal);
        state.scoreboard.drawCount = digitalRoot(denseTotal);
        state.scoreboard.gapCount = digitalRoot(gapGapTotal);
        state.scoreboard.rootTotal = digitalRoot(state.scoreboard.tapCount + state.scoreboard.hitCount + state.scoreboard.drawCount + state.scoreboard.gapCount);

        // Each enabled root check rejects the combination when its root equals the previous draw's
        // root in the same position.
        if (passed && choice.tableState.rootCheck1) {
            passed = state.scoreboard.clickCount != state.scoreboard.tapCount;
        }
        if (passed && choice.tableState.rootCheck2) {
            passed = state.scoreboard.holdCount != state.scoreboard.hitCount;
        }
        if (passed && choice.tableState.rootCheck3) {
            passed = state.scoreboard.pinchCount != state.scoreboard.drawCount;
        }
        if (passed && choice.tableState.rootCheck4) {
            passed = state.scoreboard.zoomCount != state.scoreboard.gapCount;
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        state = loadFirstSlotLastAppear(choice, state, openDb, queryBuilder);

        if (passed && choice.tableState.skipGapOn) {
            if (choice.tableState.skipGapCheck) {
                // A skipCount of zero means the gap pattern was never found, which passes.
                // Otherwise more than skipGap draws must lie between this draw and slotLastDraw.
                passed = !(state.scoreboard.skipCount > 0) || choice.drawNumber - state.scoreboard.slotLastDraw > choice.tableState.skipGap;
            }
            if (passed && choice.tableState.skipMaxOn) {
                passed = state.scoreboard.skipCount <= choice.tableState.skipMax;
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // Fills penaltyA (count) and penaltyB (last draw id) for the tableD counts; the tableD
        // filters below use them.
        state = loadSumLastAppear(config, choice, state, openDb, queryBuilder);

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        if (choice.tableState.tableDOn) {
            if (choice.tableState.tableDPatternOn) {
                // Compares tableD column 0 with the pattern using the rules of matchesPattern.
                passed = matchesPattern(choice.tableState.tableDMode, state.scoreboard.tableD, choice.tableState.tableDPattern);
            }
            if (passed && choice.tableState.hintGapOn) {
                // penaltyA zero means never seen, which passes. Otherwise more than hintGap draws
                // must have passed since penaltyB.
                passed = !(state.scoreboard.penaltyA > 0) || choice.drawNumber - state.scoreboard.penaltyB > choice.tableState.hintGap;
            }
            if (passed && choice.tableState.hintMaxOn) {
                passed = state.scoreboard.penaltyA <= choice.tableState.hintMax;
            }
            if (passed && choice.tableState.quadOn) {
                passed = inRange(choice.tableState.quadInclusive, state.scoreboard.quadTally.getSumA(), choice.tableState.quadMin, choice.tableState.quadMax);
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // Row and column groups exist only for some configurations. Their last appearances are
        // loaded before the two pattern and gap checks that read them.
        if (config.config.hasRowGroups) {
            state = loadSumComboLastAppear(config, choice, state, openDb, queryBuilder);
            state = loadColumnLastAppear(config, choice, state, openDb, queryBuilder);
            if (!task.isCancelled() && (passed || !applyFilter)) {
                if (choice.tableState.gridAMatchOn) {
                    passed = matchesPattern(choice.tableState.gridAMode, state.scoreboard.gridA, choice.tableState.gridAPattern);
                }
            }
            if (passed && choice.tableState.comboGapOn) {
                // lapTotal is the count and lapCount the last draw id of the current row counts. A
                // count of zero passes, otherwise the gap must exceed comboGap.
                passed = !(state.scoreboard.lapTotal > 0) || choice.drawNumber - state.scoreboard.lapCount > choice.tableState.comboGap;
            }
            if (!task.isCancelled() && (passed || !applyFilter)) {
                if (choice.tableState.gridBMatchOn) {
                    passed = matchesPattern(choice.tableState.gridBMode, state.scoreboard.gridB, choice.tableState.gridBPattern);
                }
            }
            if (passed && choice.tableState.maxComboGapOn) {
                // maxCombo is the count and rank the last draw id of the current column counts,
                // checked in the same way against maxComboGap.
                passed = !(state.scoreboard.maxCombo > 0) || choice.drawNumber - state.scoreboard.rank > choice.tableState.maxComboGap;
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        if (config.config.hasBlockGroups) {
            // The block counts live in gridC. Their last appearance comes from loadRowLastAppear,
            // whatever its name suggests.
            state = loadRowLastAppear(config, choice, state, openDb, queryBuilder);
            if (!task.isCancelled() && (passed || !applyFilter)) {
                if (choice.tableState.gridCMatchOn) {
                    passed = matchesPattern(choice.tableState.gridCMode, state.scoreboard.gridC, choice.tableState.gridCPattern);
                }
            }
            if (passed && choice.tableState.xpGapOn) {
                passed = !(state.scoreboard.blockCount > 0) || choice.drawNumber - state.scoreboard.blockLastDraw > choice.tableState.xpGap;
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // Each call stores the absolute difference between this combination's figure and the
        // previous draw's and looks up when that difference last appeared. For example, a number
        // sum of 150 against 120 stores 30 in rankIndex.
        state = loadNthAppear(0, Math.abs(state.grid.rowCounter.getSumA() - rawTotal), state, openDb, queryBuilder, null);
        state = loadNthAppear(1, Math.abs(state.scoreboard.bestScore - baseTotal), state, openDb, queryBuilder, null);
        state = loadNthAppear(2, Math.abs(state.scoreboard.hits - denseTotal), state, openDb, queryBuilder, null);
        state = loadNthAppear(3, Math.abs(state.grid.cursor - gapGapTotal), state, openDb, queryBuilder, config.config.pickSize);

        // rowCount adds the four differences and pageCount adds their counts.
        state.settings.rowCount = state.scoreboard.rankIndex + state.scoreboard.bestScoreDiff + state.scoreboard.hitsDiff + state.scoreboard.cursorDiff;
        state.settings.pageCount = state.scoreboard.rankIndexCount + state.scoreboard.bestScoreDiffCount + state.scoreboard.hitsDiffCount + state.scoreboard.cursorDiffCount;

        // These four range checks run only while filtering and still passing. Each needs both its
        // enabling flag and its own switch.
        if (passed && applyFilter) {
            if (passed && choice.rangeState.sumEnabled) {
                if (choice.tableState.chapterOn) {
                    passed = inRange(choice.tableState.chapterInclusive, state.scoreboard.rankIndex, choice.tableState.chapterMin, choice.tableState.chapterMax);
                }
            }

            if (passed && choice.tableState.secondNumberOn) {
                if (choice.tableState.cellOn) {
                    passed = inRange(choice.tableState.cellInclusive, state.scoreboard.bestScoreDiff, choice.tableState.cellMin, choice.tableState.cellMax);
                }
            }

            if (passed && choice.tableState.hitsOn) {
                if (choice.tableState.depthOn) {
                    passed = inRange(choice.tableState.depthInclusive, state.scoreboard.hitsDiff, choice.tableState.depthMin, choice.tableState.depthMax);
                }
            }

            if (passed && choice.rangeState.cursorEnabled) {
                if (choice.tableState.massOn) {
                    passed = inRange(choice.tableState.massInclusive, state.scoreboard.cursorDiff, choice.tableState.massMin, choice.tableState.massMax);
                }
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        // Fills column 1 of pairsA, tableD, tableA, gridA and gridB for the previous draw. This
        // runs only once every filter above has passed or filtering is off.
        for (int r = 0; r < source.length; r++) {
            state.grid.pairsA[PagingUtils.lastPageIndex(source[r].number, 10)][1]++;
            state.scoreboard.tableD[PagingUtils.lastPageIndex(source[r].number, 5)][1]++;
            if (source[r].delay < 4) {
                state.scoreboard.tableA[0][1]++;
            } else if (source[r].delay > 3 && source[r].delay < 9) {
                state.scoreboard.tableA[1][1]++;
            } else if (source[r].delay > 8 && source[r].delay < 13) {
                state.scoreboard.tableA[2][1]++;
            } else if (source[r].delay > 12 && source[r].delay < 21) {
                state.scoreboard.tableA[3][1]++;
            } else if (source[r].delay > 20) {
                state.scoreboard.tableA[4][1]++;
            }
            char[] numberChars = String.valueOf(source[r].number).toCharArray();
            for (int r2 = 0; r2 < numberChars.length; r2++) {
                state.grid.gridA[Integer.valueOf(String.valueOf(numberChars[r2]))][1]++;
            }
            state.grid.gridB[Integer.valueOf(String.valueOf(source[r].number).substring(String.valueOf(source[r].number).length() - 1))][1]++;
        }

        // countRangeHits bands the previous draw's numbers by row position, filling tableB column
        // 1.
        state = countRangeHits(choice, state, openDb, queryBuilder, topDraw);

        if (task.isCancelled()) {
            return null;
        }

        // The next three lookups give the last appearance of the number sum, delay sum and gap
        // sum. maxTries and delayMs below combine them with the total-sum lookup from
        // loadDigitLastAppear.
        state = loadEndingLastAppear(choice, state, openDb, queryBuilder);

        if (task.isCancelled()) {
            return null;
        }

        state = loadSumKeyLastAppear(choice, state, openDb, queryBuilder);

        if (task.isCancelled()) {
            return null;
        }

        state = loadSecondLastAppear(choice, state, openDb, queryBuilder);

        if (task.isCancelled()) {
            return null;
        }

        if (config.config.hasRowGroups) {
            // The rows and columns are concatenated into one list of groups, and their counts
            // likewise, so a single query covers both.
            state = loadPairLastAppear(NumberUtils.concatArrays(config.config.rawRows, config.config.rawColumns), NumberUtils.concatArrays(state.scoreboard.gridA, state.scoreboard.gridB), state, openDb, queryBuilder);
        }

        // rows adds the number sum, delay sum, total sum and gap sum.
        state.settings.rows = state.grid.rowCounter.getSumA() + state.scoreboard.bestScore + state.scoreboard.hits + state.grid.cursor;

        if (choice.tableState.scoreRangeOn) {
            if (choice.tableState.scoreRangeInclusive) {
                // The inclusive form requires rows within [scoreMin, scoreMax]; the other form
                // requires it outside. For example, with 250..350, a rows of 300 passes only in
                // inclusive mode.
                passed = !(state.settings.rows < choice.tableState.scoreMin || state.settings.rows > choice.tableState.scoreMax);
            } else {
                passed = state.settings.rows < choice.tableState.scoreMin || state.settings.rows > choice.tableState.scoreMax;
            }
        }

        // Adds the draws elapsed since each of the four sums last appeared. A null
        // rowCounter.total or a zero speed adds nothing. For example, score 500 with 480, 490,
        // speed 0 and 495 gives 20 + 10 + 0 + 5 = 35.
        state.settings.maxTries = (state.grid.rowCounter.total != null ? state.scoreboard.score - state.grid.rowCounter.total : 0) + (state.scoreboard.score - state.scoreboard.shield) + ((state.scoreboard.speed == 0) ? 0 : state.scoreboard.score - state.scoreboard.speed) + (state.scoreboard.score - state.scoreboard.power);

        if (passed) {
            if (choice.tableState.triesRangeOn) {
                if (choice.tableState.triesRangeInclusive) {
                    passed = !(state.settings.maxTries < choice.tableState.triesMin || state.settings.maxTries > choice.tableState.triesMax);
                } else {
                    passed = state.settings.maxTries < choice.tableState.triesMin || state.settings.maxTries > choice.tableState.triesMax;
                }
            }
        }

        // Adds the appearance counts of the four sums: the number sum (rowCounter sum C), the
        // delay sum (streak), the total sum (misses) and the gap sum (cursorCount).
        state.settings.delayMs = state.grid.rowCounter.getSumC() + state.scoreboard.streak + state.scoreboard.misses + state.scoreboard.cursorCount;

        if (passed) {
            if (choice.tableState.delayRangeOn) {
                if (choice.tableState.delayRangeInclusive) {
                    passed = !(state.settings.delayMs < choice.tableState.delayMin || state.settings.delayMs > choice.tableState.delayMax);
                } else {
                    passed = state.settings.delayMs < choice.tableState.delayMin || state.settings.delayMs > choice.tableState.delayMax;
                }
            }
        }

        if (task.isCancelled() || (!passed && applyFilter)) {
            return null;
        }

        if (reloadSamples) {
            // loadAllStats returns null if the task is cancelled part-way, and that null becomes
            // this method's result.
            state = loadAllStats(config, choice, keyState, state, openDb, queryBuilder, task);
        }

        return state;
    }

    /**
     * When {@code inclusive} is true the value must lie within [min, max];
     * when false it must fall outside that window.
     */
    boolean inRange(boolean inclusive, int value, int min, int max) {
        // Both bounds count as inside. For example, min 10 and max 20 give true for 10 and 20 when
        // inclusive, and false for them otherwise.
        if (inclusive) {
            return value >= min && value <= max;
        }
        return value < min || value > max;
    }

    /**
     * Only the first row is read; when there is none, gold, nameText and levelText keep their
     * previous values.
     */
    private PuzzleState loadLastDraw(PuzzleState state, SeriesKey keyState, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        Cursor cursor = openDb.rawQuery(queryBuilder.byLastDrawNumbers(keyState.numberList), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.gold = cursor.getInt(cursor.getColumnIndex("drawid"));
            state.scoreboard.nameText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            state.scoreboard.levelText = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();
        return state;
    }

    /**
     * Runs byDelayRows twice, with 2 and then 3 as the size argument. Every row adds statSumCount
     * and delay_appear to the general counters. Rows whose statSum passes isArithmetic also add to
     * a second pair of counters and bump the primary or secondary count by one, which the range
     * filters read.
     */
    private PuzzleState loadDelayRows(PuzzleState state, SeriesKey keyState, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        Cursor cursor = openDb.rawQuery(queryBuilder.byDelayRows(config.config.maxRepeats, keyState.numberList, 2, false, null, false), null);
        while (cursor.moveToNext()) {
            state.scoreboard.elapsed.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
            state.scoreboard.timer.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
            String drawPattern = cursor.getString(cursor.getColumnIndex("statSum"));
            if (isArithmetic(drawPattern)) {
                state.scoreboard.delay.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
                state.scoreboard.pauses.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
                state.scoreboard.addPrimary(1, true);
            }
        }
        cursor.close();
        // The cursor variable is reused for the second query after the first is closed.
        cursor = openDb.rawQuery(queryBuilder.byDelayRows(config.config.maxRepeats, keyState.numberList, 3, false, null, false), null);
        while (cursor.moveToNext()) {
            state.scoreboard.flipTally.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
            state.scoreboard.rollTally.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
            String drawPattern = cursor.getString(cursor.getColumnIndex("statSum"));
            if (isArithmetic(drawPattern)) {
                state.scoreboard.lastTally.addToSumA(cursor.getInt(cursor.getColumnIndex("statSumCount")), true);
                state.scoreboard.rushTally.addToSumA(cursor.getInt(cursor.getColumnIndex("delay_appear")), true);
                state.scoreboard.addSecondary(1, true);
            }
        }
        cursor.close();
        return state;
    }

    // A pattern of two or three numbers (all at least 3) counts when the others are whole multiples
    // of the first; for a rising pattern also when they differ from the first by round tens or when
    // all of them are multiples of five.
    static boolean isArithmetic(String value) {
        // The split below needs at least two comma-separated integers; a single value would throw
        // at parts[1]. Only the first three parts are examined.
        boolean result;
        String[] parts = value.split(",");
        if (parts.length < 3) {
            // The multiple test compares the float quotient with the integer quotient. For
            // example, "4,12" gives 3.0 - 3 = 0 and passes, while "4,10" gives 2.5 - 2 and fails.
            // The at-least-3 checks come first, so a leading 0 short-circuits before any integer
            // division.
            result = Float.valueOf(parts[0]) >= 3.0F && Float.valueOf(parts[1]) >= 3.0F && Float.valueOf(parts[1]) / Float.valueOf(parts[0]) - Integer.valueOf(parts[1]) / Integer.valueOf(parts[0]) == 0.0F;
            // A pair that does not rise returns the multiple result at once. For example, "6,3"
            // returns false.
            if (Integer.valueOf(parts[1]) - Integer.valueOf(parts[0]) <= 0 || result) {
                return result;
            }
            // The at-least-3 bound does not apply here. "1,11" passes on its difference of 10, and
            // "7,27" on its difference of 20.
            result = ((Integer.valueOf(parts[1]) - Integer.valueOf(parts[0])) % 10 == 0);
            if (result) {
                return result;
            }
            // For example, "15,40" fails the multiple and tens tests but passes because both are
            // multiples of five.
            result = (Integer.valueOf(parts[0]) % 5 == 0) && (Integer.valueOf(parts[1]) % 5 == 0);
        } else {
            // Both the second and the third value must be whole multiples of the first. For
            // example, "3,6,9" passes, and "5,10,3" fails on 3/5.
            result = Float.valueOf(parts[0]) >= 3.0F && Float.valueOf(parts[1]) >= 3.0F && Float.valueOf(parts[2]) >= 3.0F && Float.valueOf(parts[1]) / Float.valueOf(parts[0]) - Integer.valueOf(parts[1]) / Integer.valueOf(parts[0]) == 0.0F && Float.valueOf(parts[2]) / Float.valueOf(parts[0]) - Integer.valueOf(parts[2]) / Integer.valueOf(parts[0]) == 0.0F;
            // Only the step from the first to the second value decides whether the pattern counts
            // as rising.
            if (Integer.valueOf(parts[1]) - Integer.valueOf(parts[0]) <= 0 || result) {
                return result;
            }
            // Both offsets from the first value must be round tens. For example, "4,14,24" passes
            // on offsets 10 and 20.
            result = ((Integer.valueOf(parts[1]) - Integer.valueOf(parts[0])) % 10 == 0) && ((Integer.valueOf(parts[2]) - Integer.valueOf(parts[0])) % 10 == 0);
            if (result) {
                return result;
            }
            // For example, "15,25,40" fails the multiple and tens tests, then passes because every
            // value is a multiple of five.
            result = (Integer.valueOf(parts[0]) % 5 == 0) && (Integer.valueOf(parts[1]) % 5 == 0) && (Integer.valueOf(parts[2]) % 5 == 0);
        }
        return result;
    }

    /**
     * When the map is loaded but lacks the key, the note fields keep their previous values and no
     * query is made; only a null map leads to a direct query.
     */
    private PuzzleState loadNoteLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder, String searchString) {
        DrawCache cache = choice.cache;
        if (cache.fifteenthDateDraws != null) {
            if (cache.fifteenthDateDraws.containsKey(searchString)) {
                state.scoreboard.noteText = cache.fifteenthDateDraws.get(searchString).numberCount;
                state.scoreboard.phraseText = DateUtils.formatSplitDate(cache.fifteenthDateDraws.get(searchString).drawDate, "-");
                state.scoreboard.noteCount = cache.fifteenthDateDraws.get(searchString).bonusCount;
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.byNote(searchString, "", false, config.config.unitCount), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.noteText = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.phraseText = cursor.getString(cursor.getColumnIndex("lastAppearDate"));
                state.scoreboard.noteCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return state;
    }

    /**
     * thisNumber selects which set of four fields receives the result, and the difference itself
     * is stored even when no row matches. The previous-draw limit is passed through to
     * byDigitPosition; calculate gives it only for index 3.
     */
    private PuzzleState loadNthAppear(int thisNumber, int gap, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder, Integer previousDrawLimit) {
        Cursor cursor = openDb.rawQuery(queryBuilder.byDigitPosition(thisNumber, String.valueOf(gap), null, true, previousDrawLimit), null);
        if (thisNumber == 0) {
            state.scoreboard.rankIndex = gap;
            if (cursor.moveToFirst()) {
                state.scoreboard.rankIndexCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                state.scoreboard.rankIndexLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.rankIndexLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (thisNumber == 1) {
            state.scoreboard.bestScoreDiff = gap;
            if (cursor.moveToFirst()) {
                state.scoreboard.bestScoreDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                state.scoreboard.bestScoreDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.bestScoreDiffLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (thisNumber == 2) {
            state.scoreboard.hitsDiff = gap;
            if (cursor.moveToFirst()) {
                state.scoreboard.hitsDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                state.scoreboard.hitsDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.hitsDiffLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        } else if (thisNumber == 3) {
            state.scoreboard.cursorDiff = gap;
            if (cursor.moveToFirst()) {
                state.scoreboard.cursorDiffCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
                state.scoreboard.cursorDiffLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.cursorDiffLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            }
        }
        cursor.close();
        return state;
    }

    /**
     * The key joins the first ratingStepCount(maxRepeats) tableD counts, for example "1-2-0-3". It
     * must use the same count as the seventhDateDraws query in loadStatsCache for cached keys to
     * match.
     */
    private PuzzleState loadSumLastAppear(AppSettings config, DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase db, QueryBuilder queryBuilder) {
        String keyseach = "";
        for (int r = 0; r < PagingUtils.ratingStepCount(config.config.maxRepeats); r++) {
            keyseach += "-" + String.valueOf(state.scoreboard.tableD[r][0]);
        }
        // substring(1) drops the leading dash and needs ratingStepCount to be at least one.
        keyseach = keyseach.substring(1);

        DrawCache cache = choice.cache;
        if (cache.seventhDateDraws != null) {
            if (cache.seventhDateDraws.containsKey(keyseach)) {
                state.scoreboard.penaltyB = cache.seventhDateDraws.get(keyseach).numberCount;
                state.scoreboard.xpText = DateUtils.formatSplitDate(cache.seventhDateDraws.get(keyseach).drawDate, "-");
                state.scoreboard.penaltyA = cache.seventhDateDraws.get(keyseach).bonusCount;
            }
        } else {
            Cursor cursor = db.rawQuery(queryBuilder.byGroupedDigits(state.scoreboard.tableD, "", false, null), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.penaltyB = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.xpText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.penaltyA = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        return state;
    }

    /**
     * Builds its key from gridC column 0 over the configured blocks and resolves it from
     * tenthDateDraws or a block query. It fills blockLastDraw and blockCount for the xpGap filter.
     */
    private PuzzleState loadRowLastAppear(AppSettings config, DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase db, QueryBuilder queryBuilder) {
        String keyseach = "";
        for (int r = 0; r < config.config.rawBlocks.length; r++) {
            keyseach += "-" + String.valueOf(state.scoreboard.gridC[r][0]);
        }
        keyseach = keyseach.substring(1);

        DrawCache cache = choice.cache;
        if (cache.tenthDateDraws != null) {
            if (cache.tenthDateDraws.containsKey(keyseach)) {
                state.scoreboard.blockLastDraw = cache.tenthDateDraws.get(keyseach).numberCount;
                state.scoreboard.blockLastDate = DateUtils.formatSplitDate(cache.tenthDateDraws.get(keyseach).drawDate, "-");
                state.scoreboard.blockCount = cache.tenthDateDraws.get(keyseach).bonusCount;
            }
        } else {
            Cursor cursor = db.rawQuery(queryBuilder.buildGroupQuery(config.config.rawBlocks, state.scoreboard.gridC, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.blockLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.blockLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.blockCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        return state;
    }

    /**
     * Builds its key from gridB column 0 over the configured columns. rank receives the last draw
     * id and maxCombo the count, which the maxComboGap filter reads.
     */
    private PuzzleState loadColumnLastAppear(AppSettings config, DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase db, QueryBuilder queryBuilder) {
        String keyseach = "";
        for (int r = 0; r < config.config.rawColumns.length; r++) {
            keyseach += "-" + String.valueOf(state.scoreboard.gridB[r][0]);
        }
        keyseach = keyseach.substring(1);

        DrawCache cache = choice.cache;
        if (cache.ninthDateDraws != null) {
            if (cache.ninthDateDraws.containsKey(keyseach)) {
                state.scoreboard.unitText = DateUtils.formatSplitDate(cache.ninthDateDraws.get(keyseach).drawDate, "-");
                state.scoreboard.rank = cache.ninthDateDraws.get(keyseach).numberCount;
                state.scoreboard.maxCombo = cache.ninthDateDraws.get(keyseach).bonusCount;
            }
        } else {
            Cursor cursor = db.rawQuery(queryBuilder.buildGroupQuery(config.config.rawColumns, state.scoreboard.gridB, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.rank = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.unitText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.maxCombo = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        return state;
    }

    /**
     * Builds its key from gridA column 0 over the configured rows. lapCount receives the last draw
     * id and lapTotal the count, which the comboGap filter reads.
     */
    private PuzzleState loadSumComboLastAppear(AppSettings config, DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase db, QueryBuilder queryBuilder) {
        String keyseach = "";
        for (int r = 0; r < config.config.rawRows.length; r++) {
            keyseach += "-" + String.valueOf(state.scoreboard.gridA[r][0]);
        }
        keyseach = keyseach.substring(1);

        DrawCache cache = choice.cache;
        if (cache.eighthDateDraws != null) {
            if (cache.eighthDateDraws.containsKey(keyseach)) {
                state.scoreboard.lapCount = cache.eighthDateDraws.get(keyseach).numberCount;
                state.scoreboard.tipText = DateUtils.formatSplitDate(cache.eighthDateDraws.get(keyseach).drawDate, "-");
                state.scoreboard.lapTotal = cache.eighthDateDraws.get(keyseach).bonusCount;
            }
        } else {
            Cursor cursor = db.rawQuery(queryBuilder.buildGroupQuery(config.config.rawRows, state.scoreboard.gridA, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.lapCount = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.tipText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.lapTotal = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        return state;
    }

    /**
     * This lookup has no cached map and always queries. first supplies the groups and second their
     * counts, in matching order.
     */
    private PuzzleState loadPairLastAppear(int[][] first, int[][] second, PuzzleState state, android.database.sqlite.SQLiteDatabase db, QueryBuilder queryBuilder) {
        Cursor cursor = db.rawQuery(queryBuilder.buildGroupQuery(first, second, "", false), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.pairLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            state.scoreboard.pairLastDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            state.scoreboard.pairCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();

        return state;
    }

    /**
     * The key is the prime count from grid.tally, and the same key is rebuilt as a one-element
     * count group on the query path.
     */
    private PuzzleState loadEndingLastAppearAlt(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.fourthIdDraws != null) {
            if (cache.fourthIdDraws.containsKey(state.grid.tally.getSumA())) {
                state.grid.tally.total = cache.fourthIdDraws.get(state.grid.tally.getSumA()).numberCount;
                state.grid.tally.label = DateUtils.formatSplitDate(cache.fourthIdDraws.get(state.grid.tally.getSumA()).drawDate, "-");
                // The count is added to the tally's C sum rather than stored directly.
                state.grid.tally.addToSumC(cache.fourthIdDraws.get(state.grid.tally.getSumA()).bonusCount, false);
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.buildGroupQuery(new int[][]{AppSettings.GameConfig.primes}, new int[][]{{state.grid.tally.getSumA()}}, "", false), null);
            if (cursor.moveToFirst()) {
                state.grid.tally.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.grid.tally.label = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.grid.tally.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Scans the rows up to the previous draw. Each row whose number is in topDraw is banded by its
     * 1-based position with the same bands as tableB column 0. Every matching row counts, whereas
     * drawIdCounts keeps only the last position per number. For example, row index 4 is position
     * 5, which goes to band 1.
     */
    private PuzzleState countRangeHits(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder, int[] topDraw) {
        Cursor cursor = openDb.rawQuery(queryBuilder.byDrawNumbersUpTo(String.valueOf(choice.drawNumber - 1)), null);
        while (cursor.moveToNext()) {
            if (Arrays.binarySearch(topDraw, cursor.getInt(cursor.getColumnIndex("drawnumber"))) > -1) {
                if (cursor.getPosition() + 1 < 4) {
                    state.scoreboard.tableB[0][1]++;
                } else if (cursor.getPosition() + 1 > 3 && cursor.getPosition() + 1 < 11) {
                    state.scoreboard.tableB[1][1]++;
                } else if (cursor.getPosition() + 1 > 10 && cursor.getPosition() + 1 < 20) {
                    state.scoreboard.tableB[2][1]++;
                } else if (cursor.getPosition() + 1 > 19 && cursor.getPosition() + 1 < 31) {
                    state.scoreboard.tableB[3][1]++;
                } else if (cursor.getPosition() + 1 > 30) {
                    state.scoreboard.tableB[4][1]++;
                }
            }
        }
        cursor.close();
        return state;
    }

    /**
     * Looks up the number sum. firstNumberDraws is loaded only under sumGapOn, so with that flag
     * off this method queries buildStat0Query directly.
     */
    private PuzzleState loadEndingLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.firstNumberDraws != null) {
            if (cache.firstNumberDraws.containsKey(state.grid.rowCounter.getSumA())) {
                state.grid.rowCounter.total = cache.firstNumberDraws.get(state.grid.rowCounter.getSumA()).numberCount;
                state.grid.rowCounter.label = DateUtils.formatSplitDate(cache.firstNumberDraws.get(state.grid.rowCounter.getSumA()).drawDate, "-");
                state.grid.rowCounter.addToSumC(cache.firstNumberDraws.get(state.grid.rowCounter.getSumA()).bonusCount, false);
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.buildStat0Query(String.valueOf(state.grid.rowCounter.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                state.grid.rowCounter.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.grid.rowCounter.label = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.grid.rowCounter.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Looks up the gap sum held in grid.cursor, storing the last draw id in power (used by
     * maxTries) and the count in cursorCount (used by delayMs).
     */
    private PuzzleState loadSecondLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.fourthNumberDraws != null) {
            if (cache.fourthNumberDraws.containsKey(state.grid.cursor)) {
                state.scoreboard.power = cache.fourthNumberDraws.get(state.grid.cursor).numberCount;
                state.scoreboard.promptText = DateUtils.formatSplitDate(cache.fourthNumberDraws.get(state.grid.cursor).drawDate, "-");
                state.scoreboard.cursorCount = cache.fourthNumberDraws.get(state.grid.cursor).bonusCount;
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.buildStat3Query(String.valueOf(state.grid.cursor), "", false, null), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.power = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.promptText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.cursorCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Looks up the delay sum held in bestScore, storing the last draw id in shield and the count
     * in streak for maxTries and delayMs.
     */
    private PuzzleState loadSumKeyLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.secondNumberDraws != null) {
            if (cache.secondNumberDraws.containsKey(state.scoreboard.bestScore)) {
                state.scoreboard.shield = cache.secondNumberDraws.get(state.scoreboard.bestScore).numberCount;
                state.scoreboard.titleLabel = DateUtils.formatSplitDate(cache.secondNumberDraws.get(state.scoreboard.bestScore).drawDate, "-");
                state.scoreboard.streak = cache.secondNumberDraws.get(state.scoreboard.bestScore).bonusCount;
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.buildStat1Query(String.valueOf(state.scoreboard.bestScore), "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.shield = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.titleLabel = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.streak = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Looks up the gap pattern from pairLabels[0], storing slotLastDraw and skipCount, which the
     * skip filters in calculate read.
     */
    private PuzzleState loadFirstSlotLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.fourteenthDateDraws != null) {
            if (cache.fourteenthDateDraws.containsKey(state.scoreboard.pairLabels[0])) {
                state.scoreboard.slotLastDraw = cache.fourteenthDateDraws.get(state.scoreboard.pairLabels[0]).numberCount;
                state.scoreboard.detailText = DateUtils.formatSplitDate(cache.fourteenthDateDraws.get(state.scoreboard.pairLabels[0]).drawDate, "-");
                state.scoreboard.skipCount = cache.fourteenthDateDraws.get(state.scoreboard.pairLabels[0]).bonusCount;
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.byFirstSlot(state.scoreboard.pairLabels[0], null, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.slotLastDraw = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.detailText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.skipCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Looks up the total sum held in hits, storing the last draw id in speed and the count in
     * misses for the misses filter, maxTries and delayMs.
     */
    private PuzzleState loadDigitLastAppear(DrawRecord choice, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder) {
        DrawCache cache = choice.cache;
        if (cache.thirdNumberDraws != null) {
            if (cache.thirdNumberDraws.containsKey(state.scoreboard.hits)) {
                state.scoreboard.speed = cache.thirdNumberDraws.get(state.scoreboard.hits).numberCount;
                state.scoreboard.rankLabel = DateUtils.formatSplitDate(cache.thirdNumberDraws.get(state.scoreboard.hits).drawDate, "-");
                state.scoreboard.misses = cache.thirdNumberDraws.get(state.scoreboard.hits).bonusCount;
            }
        } else {
            Cursor cursor = openDb.rawQuery(queryBuilder.buildStat2Query(config.config.unitCount, String.valueOf(state.scoreboard.hits), "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.speed = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.rankLabel = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.misses = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }
        return state;
    }

    /**
     * Fills the display-only lookups that filters do not read. It returns null at any cancellation
     * check, and calculate returns that null.
     */
    private PuzzleState loadAllStats(AppSettings config, DrawRecord choice, SeriesKey keyState, PuzzleState state, android.database.sqlite.SQLiteDatabase openDb, QueryBuilder queryBuilder, AsyncTask<?, ?, ?> task) {
        // byPositions and byWeights read the first row only, from the comma lists of delays and
        // totals.
        Cursor cursor = openDb.rawQuery(queryBuilder.byPositions(keyState.gapList), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.keys = cursor.getInt(cursor.getColumnIndex("drawid"));
            state.scoreboard.errorText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            state.scoreboard.statusText = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();

        if (task.isCancelled()) {
            return null;
        }

        cursor = openDb.rawQuery(queryBuilder.byWeights(keyState.sumList), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.ammo = cursor.getInt(cursor.getColumnIndex("drawid"));
            state.scoreboard.scoreText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            state.scoreboard.timeText = cursor.getString(cursor.getColumnIndex("commonNumbers"));
        }
        cursor.close();

        // The commas are removed in place, so from here on numberList is one digit string, the
        // form bySumAndDigit receives.
        keyState.numberList = keyState.numberList.replaceAll(",", "");

        if (task.isCancelled()) {
            return null;
        }

        DrawCache cache = choice.cache;
        if (cache.firstDateDraws != null) {
            // The key is the low and high counts, for example "3-2". The query path passes only
            // the high count.
            String searchString = String.valueOf(state.grid.index) + "-" + String.valueOf(state.grid.total);
            if (cache.firstDateDraws.containsKey(searchString)) {
                state.scoreboard.armor = cache.firstDateDraws.get(searchString).numberCount;
                state.scoreboard.digitsText = DateUtils.formatSplitDate(cache.firstDateDraws.get(searchString).drawDate, "-");
                state.scoreboard.penalty = cache.firstDateDraws.get(searchString).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, String.valueOf(state.grid.total), null, "", 0), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.armor = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.digitsText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.penalty = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (cache.secondDateDraws != null) {
            // The key is the odd and even counts, for example "2-3"; the query path passes only
            // the even count.
            String searchString = String.valueOf(state.grid.width) + "-" + String.valueOf(state.grid.height);
            if (cache.secondDateDraws.containsKey(searchString)) {
                state.scoreboard.luck = cache.secondDateDraws.get(searchString).numberCount;
                state.scoreboard.luckDate = DateUtils.formatSplitDate(cache.secondDateDraws.get(searchString).drawDate, "-");
                state.scoreboard.health = cache.secondDateDraws.get(searchString).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, null, String.valueOf(state.grid.height), "", 0), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.luck = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.luckDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.health = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (cache.thirdDateDraws != null) {
            // Joins all four counts, for example "3-2-2-3". The query path passes the high and
            // even counts.
            String searchString = String.valueOf(state.grid.index) + "-" + String.valueOf(state.grid.total) + "-" + String.valueOf(state.grid.width) + "-" + String.valueOf(state.grid.height);
            if (cache.thirdDateDraws.containsKey(searchString)) {
                state.scoreboard.mana = cache.thirdDateDraws.get(searchString).numberCount;
                state.scoreboard.manaDate = DateUtils.formatSplitDate(cache.thirdDateDraws.get(searchString).drawDate, "-");
                state.scoreboard.level = cache.thirdDateDraws.get(searchString).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byRange(config.config.unitCount, (config.config.maxRepeats - config.config.baseCount) / 2, String.valueOf(state.grid.total), String.valueOf(state.grid.height), "", 0), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.mana = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.manaDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.level = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        // patternKey is built here from pairsA column 0, the same dash-joined form as the pairs
        // keys in sixthDateDraws.
        for (int r = 0; r < state.grid.pairsA.length; r++) {
            keyState.patternKey += "-" + String.valueOf(state.grid.pairsA[r][0]);
        }
        keyState.patternKey = keyState.patternKey.substring(1);
        if (cache.sixthDateDraws != null) {
            if (cache.sixthDateDraws.containsKey(keyState.patternKey)) {
                state.scoreboard.keyText = cache.sixthDateDraws.get(keyState.patternKey).numberCount;
                state.scoreboard.codeText = DateUtils.formatSplitDate(cache.sixthDateDraws.get(keyState.patternKey).drawDate, "-");
                state.scoreboard.lineText = cache.sixthDateDraws.get(keyState.patternKey).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byPairs(state.grid.pairsA, "", false, this.config), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.keyText = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.codeText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.lineText = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        if (cache.thirteenthDateDraws != null) {
            if (cache.thirteenthDateDraws.containsKey(keyState.namePattern)) {
                state.scoreboard.bonusC = cache.thirteenthDateDraws.get(keyState.namePattern).numberCount;
                state.scoreboard.wordText = DateUtils.formatSplitDate(cache.thirteenthDateDraws.get(keyState.namePattern).drawDate, "-");
                state.scoreboard.wordCount = cache.thirteenthDateDraws.get(keyState.namePattern).bonusCount;
            }
        } else {
            // The name search array is filled only for fewer than six slots and has five rows, so
            // each slot index must be below five. With six or more slots it stays null.
            String[][] nameSearch = null;
            if (state.grid.slots.length < 6) {
                nameSearch = new String[5][2];
                for (int r = 0; r < state.grid.slots.length; r++) {
                    nameSearch[r][0] = keyState.numberNames[state.grid.pairsB[r][0]];
                }
            }
            cursor = openDb.rawQuery(queryBuilder.byNamedNumbers(nameSearch, "", false, keyState.numberNames), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.bonusC = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.wordText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.wordCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        cursor = openDb.rawQuery(queryBuilder.byTableA(state.scoreboard.tableA, "", false), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.cycleCount = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            state.scoreboard.cycleDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            state.scoreboard.penaltyC = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();

        if (task.isCancelled()) {
            return null;
        }

        cursor = openDb.rawQuery(queryBuilder.byTableB(state.scoreboard.tableB, "", false), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.bonusA = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            state.scoreboard.bonusADate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            state.scoreboard.wave = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();

        if (task.isCancelled()) {
            return null;
        }

        // byTables combines the pairsA, tableA and tableB counts. The date is formatted only when
        // it is non-empty.
        cursor = openDb.rawQuery(queryBuilder.byTables(state.grid.pairsA, state.scoreboard.tableA, state.scoreboard.tableB), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.bonusB = cursor.getInt(cursor.getColumnIndex("drawid"));
            if (cursor.getString(cursor.getColumnIndex("drawDate")).length() > 0) {
                state.scoreboard.bonusBDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("drawDate")), "-");
            }
        }
        cursor.close();

        if (task.isCancelled()) {
            return null;
        }

        // The digit key joins all ten gridA counts, for example "0-2-1-0-0-0-0-0-0-1".
        String digitKey = "";
        for (int r = 0; r < state.grid.gridA.length; r++) {
            digitKey += "-" + String.valueOf(state.grid.gridA[r][0]);
        }
        digitKey = digitKey.substring(1);
        if (cache.fourthDateDraws != null) {
            if (cache.fourthDateDraws.containsKey(digitKey)) {
                state.scoreboard.rangeOn = cache.fourthDateDraws.get(digitKey).numberCount;
                state.scoreboard.rangeDate = DateUtils.formatSplitDate(cache.fourthDateDraws.get(digitKey).drawDate, "-");
                state.scoreboard.rankText = cache.fourthDateDraws.get(digitKey).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byGridA(digitKey, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.rangeOn = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.rangeDate = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.rankText = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        // The ending key joins the last-digit counts from gridB column 0 in the same way.
        String endingKey = "";
        for (int r = 0; r < state.grid.gridB.length; r++) {
            endingKey += "-" + String.valueOf(state.grid.gridB[r][0]);
        }
        endingKey = endingKey.substring(1);
        if (cache.fifthDateDraws != null) {
            if (cache.fifthDateDraws.containsKey(endingKey)) {
                state.scoreboard.gridAlpha = cache.fifthDateDraws.get(endingKey).numberCount;
                state.scoreboard.sectorText = DateUtils.formatSplitDate(cache.fifthDateDraws.get(endingKey).drawDate, "-");
                state.scoreboard.tieCount = cache.fifthDateDraws.get(endingKey).bonusCount;
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byGridB(endingKey, "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.gridAlpha = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.sectorText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.tieCount = cursor.getInt(cursor.getColumnIndex("statSumCount"));
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        // Uses the comma-free number string made earlier together with lastDigits.
        cursor = openDb.rawQuery(queryBuilder.bySumAndDigit(keyState.numberList, keyState.lastDigits), null);
        if (cursor.moveToFirst()) {
            state.scoreboard.chapter = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
            state.scoreboard.cellText = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
            state.scoreboard.depth = cursor.getInt(cursor.getColumnIndex("statSumCount"));
        }
        cursor.close();

        if (task.isCancelled()) {
            return null;
        }

        // The three tally lookups follow the same pattern: a cached map keyed by the tally sum, or
        // a query built from it, with the count added to the tally's C sum.
        if (cache.firstIdDraws != null) {
            if (cache.firstIdDraws.containsKey(state.scoreboard.doubleTally.getSumA())) {
                state.scoreboard.doubleTally.total = cache.firstIdDraws.get(state.scoreboard.doubleTally.getSumA()).numberCount;
                state.scoreboard.doubleTally.label = DateUtils.formatSplitDate(cache.firstIdDraws.get(state.scoreboard.doubleTally.getSumA()).drawDate, "-");
                state.scoreboard.doubleTally.addToSumC(cache.firstIdDraws.get(state.scoreboard.doubleTally.getSumA()).bonusCount, false);
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byDoubleTally(String.valueOf(state.scoreboard.doubleTally.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.doubleTally.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.doubleTally.label = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.doubleTally.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        if (cache.secondIdDraws != null) {
            if (cache.secondIdDraws.containsKey(state.scoreboard.tripleTally.getSumA())) {
                state.scoreboard.tripleTally.total = cache.secondIdDraws.get(state.scoreboard.tripleTally.getSumA()).numberCount;
                state.scoreboard.tripleTally.label = DateUtils.formatSplitDate(cache.secondIdDraws.get(state.scoreboard.tripleTally.getSumA()).drawDate, "-");
                state.scoreboard.tripleTally.addToSumC(cache.secondIdDraws.get(state.scoreboard.tripleTally.getSumA()).bonusCount, false);
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byTripleTally(String.valueOf(state.scoreboard.tripleTally.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.tripleTally.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.tripleTally.label = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.tripleTally.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        if (cache.thirdIdDraws != null) {
            if (cache.thirdIdDraws.containsKey(state.scoreboard.quadTally.getSumA())) {
                state.scoreboard.quadTally.total = cache.thirdIdDraws.get(state.scoreboard.quadTally.getSumA()).numberCount;
                state.scoreboard.quadTally.label = DateUtils.formatSplitDate(cache.thirdIdDraws.get(state.scoreboard.quadTally.getSumA()).drawDate, "-");
                state.scoreboard.quadTally.addToSumC(cache.thirdIdDraws.get(state.scoreboard.quadTally.getSumA()).bonusCount, false);
            }
        } else {
            cursor = openDb.rawQuery(queryBuilder.byQuadTally(String.valueOf(state.scoreboard.quadTally.getSumA()), "", false), null);
            if (cursor.moveToFirst()) {
                state.scoreboard.quadTally.total = cursor.getInt(cursor.getColumnIndex("lastAppearDrawID"));
                state.scoreboard.quadTally.label = DateUtils.formatSplitDate(cursor.getString(cursor.getColumnIndex("lastAppearDate")), "-");
                state.scoreboard.quadTally.addToSumC(cursor.getInt(cursor.getColumnIndex("statSumCount")), false);
            }
            cursor.close();
        }

        if (task.isCancelled()) {
            return null;
        }

        return state;
    }

    /**
     * Passes when the key (built from column 0 of {@code arr} when {@code key}
     * is empty) was never seen or last appeared at least {@code gap} draws ago.
     */
    private boolean checkLastAppearGap(int drawNumber, String key, int[][] arr, Map<String, DrawCache.DrawRecord> drawMap, int gap) {
        String seekKey;
        boolean result = true;
        // arr is used only when key is empty. The pattern check passes a name pattern and a null
        // arr.
        if (key.length() == 0) {
            seekKey = "";
            for (int r = 0; r < arr.length; r++) {
                seekKey += "-" + String.valueOf(arr[r][0]);
            }
            // For example, column 0 values 1, 0, 2 give "-1-0-2", which becomes "1-0-2".
            seekKey = seekKey.substring(1, seekKey.length());
        } else {
            seekKey = key;
        }
        if (drawMap.containsKey(seekKey)) {
            // The comparison uses at least, so a key last seen exactly gap draws ago passes. For
            // example, draw 100, last 90 and gap 10 pass. drawMap must not be null, which the
            // flags that load it in loadStatsCache provide.
            result = drawNumber - drawMap.get(seekKey).numberCount >= gap;
        }
        return result;
    }

    /**
     * Compares column 0 of {@code arr} with {@code pattern}. Mode {@code null}
     * needs every counter at or below its pattern value; {@code true} needs zero
     * where the pattern is zero and at least the pattern value elsewhere;
     * {@code false} needs an exact match where the pattern is non-zero.
     */
    private boolean matchesPattern(Boolean mode, int[][] arr, int[] pattern) {
        // pattern must have at least as many entries as arr has rows. Each loop keeps ok false
        // once it fails and does not stop early.
        boolean ok;
        if (mode == null) {
            ok = true;
            for (int i = 0; i < arr.length; i++) {
                ok = arr[i][0] <= pattern[i] && ok;
            }
        } else if (mode) {
            ok = true;
            for (int i = 0; i < arr.length; i++) {
                // For example, pattern [0,2] accepts counts [0,3] but rejects [1,3], because a
                // zero pattern entry needs a zero count.
                ok = (pattern[i] == 0) ? arr[i][0] == pattern[i] && ok : arr[i][0] >= pattern[i] && ok;
            }
        } else {
            ok = true;
            for (int i = 0; i < arr.length; i++) {
                // Zero pattern entries are skipped, so pattern [0,2] accepts any first count and
                // needs exactly 2 in the second.
                if (pattern[i] > 0) {
                    ok = arr[i][0] == pattern[i] && ok;
                }
            }
        }
        return ok;
    }

    /**
     * With flipRangeInvert set, the flip sum must lie inside [flipMin, flipMax]; otherwise it must
     * lie outside. The roll sum follows the same rule. A null sum fails either way, and each later
     * check runs only if the earlier ones passed.
     */
    private boolean passesSecondFilter(DrawRecord choice, PuzzleState state) {
        boolean exceedsRange = true;
        if (choice.tableState.flipRangeOn) {
            if (choice.tableState.flipRangeInvert) {
                exceedsRange = (state.scoreboard.flipTally.getSumA() != null) && (state.scoreboard.flipTally.getSumA() >= choice.tableState.flipMin && state.scoreboard.flipTally.getSumA() <= choice.tableState.flipMax);
            } else {
                exceedsRange = (state.scoreboard.flipTally.getSumA() != null) && !(state.scoreboard.flipTally.getSumA() >= choice.tableState.flipMin && state.scoreboard.flipTally.getSumA() <= choice.tableState.flipMax);
            }
        }
        if (exceedsRange) {
            if (choice.tableState.rollRangeOn) {
                if (choice.tableState.rollRangeInvert) {
                    exceedsRange = (state.scoreboard.rollTally.getSumA() != null) && (state.scoreboard.rollTally.getSumA() >= choice.tableState.rollMin && state.scoreboard.rollTally.getSumA() <= choice.tableState.rollMax);
                } else {
                    exceedsRange = (state.scoreboard.rollTally.getSumA() != null) && (state.scoreboard.rollTally.getSumA() < choice.tableState.rollMin || state.scoreboard.rollTally.getSumA() > choice.tableState.rollMax);
                }
            }
        }
        if (exceedsRange) {
            if (choice.tableState.secondBoundOn) {
                // The secondary count, bumped once per size-3 row that passed isArithmetic, must
                // not exceed secondBound.
                exceedsRange = (state.scoreboard.getSecondary() != null) && (state.scoreboard.getSecondary() <= choice.tableState.secondBound);
            }
        }
        return exceedsRange;
    }

    /**
     * With the inclusive flag set, the elapsed and timer sums must lie inside their ranges;
     * otherwise they must lie outside. A null sum fails, and later checks run only while earlier
     * ones pass.
     */
    private boolean passesRangeFilter(DrawRecord choice, PuzzleState state) {
        boolean exceedsRange = true;
        if (choice.tableState.elapsedRangeOn) {
            if (choice.tableState.elapsedRangeInclusive) {
                exceedsRange = (state.scoreboard.elapsed.getSumA() != null) && !(state.scoreboard.elapsed.getSumA() < choice.tableState.elapsedMin || state.scoreboard.elapsed.getSumA() > choice.tableState.elapsedMax);
            } else {
                exceedsRange = (state.scoreboard.elapsed.getSumA() != null) && !(state.scoreboard.elapsed.getSumA() >= choice.tableState.elapsedMin && state.scoreboard.elapsed.getSumA() <= choice.tableState.elapsedMax);
            }
        }
        if (exceedsRange) {
            if (choice.tableState.timerRangeOn) {
                if (choice.tableState.timerRangeInclusive) {
                    exceedsRange = (state.scoreboard.timer.getSumA() != null) && !(state.scoreboard.timer.getSumA() < choice.tableState.timerMin || state.scoreboard.timer.getSumA() > choice.tableState.timerMax);
                } else {
                    exceedsRange = (state.scoreboard.timer.getSumA() != null) && (state.scoreboard.timer.getSumA() < choice.tableState.timerMin || state.scoreboard.timer.getSumA() > choice.tableState.timerMax);
                }
            }
        }
        if (exceedsRange) {
            if (choice.tableState.lastBoundOn) {
                // The primary count, bumped once per size-2 row that passed isArithmetic, must not
                // exceed lastBound.
                exceedsRange = (state.scoreboard.getPrimary() != null) && (state.scoreboard.getPrimary() <= choice.tableState.lastBound);
            }
        }
        return exceedsRange;
    }

    private boolean matchesFilter(DrawRecord choice, AsyncTask<?, ?, ?> task, PuzzleState state, SeriesKey keyState, ArrayList<ArrayList<Integer>> sequenceGroups) {
        boolean passed;
        if (task.isCancelled()) {
            return false;
        }
        passed = true;

        // Tests the low/high split with m = firstMirror and p = pickSize. The plain form needs
        // exactly m low and p-m high. The paired form also accepts the reverse. The window form
        // accepts from min(m, p-m) to p-min low. For example, p 6 and m 2 give a window of 2 to 4.
        if (choice.rangeState.firstEnabled) {
            if (choice.rangeState.firstPaired) {
                if (choice.rangeState.firstWindow) {
                    int min = Math.min(config.config.pickSize - choice.rangeState.firstMirror, choice.rangeState.firstMirror);
                    int max = config.config.pickSize - min;
                    passed = state.grid.index >= min && state.grid.index <= max;
                } else {
                    passed = (state.grid.index == choice.rangeState.firstMirror && state.grid.total == config.config.pickSize - choice.rangeState.firstMirror) || (state.grid.total == choice.rangeState.firstMirror && state.grid.index == config.config.pickSize - choice.rangeState.firstMirror);
                }
            } else {
                passed = state.grid.index == choice.rangeState.firstMirror && state.grid.total == config.config.pickSize - choice.rangeState.firstMirror;
            }
            // Inversion applies after whichever form ran, so it turns an accepted split into a
            // rejection and the reverse.
            if (choice.rangeState.firstInvert) {
                passed = !passed;
            }
        }
        // The same three forms applied to the odd/even counts, with secondMirror in place of
        // firstMirror.
        if (choice.rangeState.secondEnabled && passed) {
            if (choice.rangeState.secondPaired) {
                if (choice.rangeState.secondWindow) {
                    int min = Math.min(config.config.pickSize - choice.rangeState.secondMirror, choice.rangeState.secondMirror);
                    int max = config.config.pickSize - min;
                    passed = state.grid.width >= min && state.grid.width <= max;
                } else {
                    passed = (state.grid.width == choice.rangeState.secondMirror && state.grid.height == config.config.pickSize - choice.rangeState.secondMirror) || (state.grid.height == choice.rangeState.secondMirror && state.grid.width == config.config.pickSize - choice.rangeState.secondMirror);
                }
            } else {
                passed = state.grid.width == choice.rangeState.secondMirror && state.grid.height == config.config.pickSize - choice.rangeState.secondMirror;
            }
            if (choice.rangeState.secondInvert) {
                passed = !passed;
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        // Counts runs of consecutive numbers by their length. For example, 3,4,5,9,10 give one run
        // of length 3 and one of length 2.
        if (choice.rangeState.groupCheck) {
            HashMap<Integer, Integer> groupCounts = new HashMap<Integer, Integer>();
            for (int g = 0; g < sequenceGroups.size(); g++) {
                int currentNumber = sequenceGroups.get(g).size();
                if (groupCounts.containsKey(currentNumber)) {
                    groupCounts.put(currentNumber, groupCounts.get(currentNumber) + 1);
                } else {
                    groupCounts.put(currentNumber, 1);
                }
            }
            // groupSize 1 passes only when every run has length one, meaning no two numbers are
            // consecutive.
            if (choice.rangeState.groupSize == 1) {
                if (groupCounts.containsKey(1)) {
                    passed = groupCounts.get(1) == state.grid.slots.length;
                } else {
                    passed = false;
                }
            } else if (!choice.rangeState.groupCountEnabled) {
                // Without a required count, one run of the chosen length is enough. With a count,
                // the number of such runs must equal groupCount.
                passed = groupCounts.containsKey(choice.rangeState.groupSize);
            } else if (!groupCounts.containsKey(choice.rangeState.groupSize)) {
                passed = false;
            } else {
                passed = choice.rangeState.groupCount == groupCounts.get(choice.rangeState.groupSize);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        if (choice.rangeState.sumEnabled) {
            if (choice.rangeState.sumRangeEnabled) {
                passed = inRange(choice.rangeState.sumInclusive, state.grid.rowCounter.getSumA(), choice.rangeState.sumMin, choice.rangeState.sumMax);
            }
            // Each gap test runs only when the cached map holds the value, so a value never seen
            // passes. The test uses at least, so exactly sumGap draws ago passes.
            if (passed && choice.tableState.sumGapOn && choice.cache.firstNumberDraws.containsKey(state.grid.rowCounter.getSumA())) {
                passed = (choice.drawNumber - choice.cache.firstNumberDraws.get(state.grid.rowCounter.getSumA()).numberCount) >= choice.tableState.sumGap;
            }
        }
        // The delay-sum, total-sum and gap-sum checks follow the same form: an optional range
        // test, then a gap test against the matching cached map.
        if (passed && choice.tableState.secondNumberOn) {
            if (choice.tableState.secondNumberRange) {
                passed = inRange(choice.tableState.secondNumberInclusive, state.scoreboard.bestScore, choice.tableState.secondNumberMin, choice.tableState.secondNumberMax);
            }
            if (passed && choice.tableState.secondGapOn && choice.cache.secondNumberDraws.containsKey(state.scoreboard.bestScore)) {
                passed = (choice.drawNumber - choice.cache.secondNumberDraws.get(state.scoreboard.bestScore).numberCount) >= choice.tableState.secondGap;
            }
        }
        if (passed && choice.tableState.hitsOn) {
            if (choice.tableState.hitsRange) {
                passed = inRange(choice.tableState.hitsInclusive, state.scoreboard.hits, choice.tableState.hitsMin, choice.tableState.hitsMax);
            }
            if (choice.tableState.hitsGapOn && passed && choice.cache.thirdNumberDraws.containsKey(state.scoreboard.hits)) {
                passed = (choice.drawNumber - choice.cache.thirdNumberDraws.get(state.scoreboard.hits).numberCount) >= choice.tableState.hitsGap;
            }
        }
        if (passed && choice.rangeState.cursorEnabled) {
            if (choice.rangeState.cursorRangeEnabled) {
                passed = inRange(choice.rangeState.cursorInclusive, state.grid.cursor, choice.rangeState.cursorMin, choice.rangeState.cursorMax);
            }
            if (choice.tableState.cursorGapOn && passed && choice.cache.fourthNumberDraws.containsKey(state.grid.cursor)) {
                passed = (choice.drawNumber - choice.cache.fourthNumberDraws.get(state.grid.cursor).numberCount) >= choice.tableState.cursorGap;
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        // Compares the pairsA counts with the pattern, then checks that those counts did not
        // appear within pairsLastGap draws.
        if (choice.rangeState.pairsEnabled) {
            if (choice.rangeState.pairsPatternEnabled) {
                passed = matchesPattern(choice.rangeState.pairsMode, state.grid.pairsA, choice.rangeState.pairsPattern);
            }
            if (passed && choice.tableState.pairsLastOn) {
                passed = checkLastAppearGap(choice.drawNumber, "", state.grid.pairsA, choice.cache.sixthDateDraws, choice.tableState.pairsLastGap);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        // The tableA, tableB and tableC blocks use the same form, comparing the delay, position
        // and hot-flag band counts.
        if (choice.tableState.tableAOn) {
            if (choice.tableState.tableAPatternOn) {
                passed = matchesPattern(choice.tableState.tableAMode, state.scoreboard.tableA, choice.tableState.tableAPattern);
            }
            if (passed && choice.tableState.tableAGapOn) {
                passed = checkLastAppearGap(choice.drawNumber, "", state.scoreboard.tableA, choice.cache.eleventhDateDraws, choice.tableState.tableAGap);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        if (choice.tableState.tableBOn) {
            if (choice.tableState.tableBPatternOn) {
                passed = matchesPattern(choice.tableState.tableBMode, state.scoreboard.tableB, choice.tableState.tableBPattern);
            }
            if (passed && choice.tableState.tableBGapOn) {
                passed = checkLastAppearGap(choice.drawNumber, "", state.scoreboard.tableB, choice.cache.twelfthDateDraws, choice.tableState.tableBGap);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        if (choice.tableState.tableCOn) {
            if (choice.tableState.tableCPatternOn) {
                passed = matchesPattern(choice.tableState.tableCMode, state.scoreboard.tableC, choice.tableState.tableCPattern);
            }
            boolean tableCFlag = choice.tableState.tableCFlag;
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        // In strict mode, each slot whose pattern entry is positive must have that parity code (1
        // odd, 2 even). For example, pattern [1,0,2] needs slot 0 odd and slot 2 even and leaves
        // slot 1 free.
        if (choice.rangeState.digitsEnabled) {
            if (choice.rangeState.digitsStrict) {
                for (int r = 0; r < state.grid.slots.length; r++) {
                    if (passed && choice.rangeState.digitsPattern[r] > 0) {
                        passed = choice.rangeState.digitsPattern[r] == state.grid.pairsB[r][0];
                    }
                }
            }
            if (passed && choice.tableState.patternGapOn) {
                passed = checkLastAppearGap(choice.drawNumber, keyState.namePattern, null, choice.cache.thirteenthDateDraws, choice.tableState.patternGap);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        // The gridA and gridB blocks check when the digit or last-digit counts last appeared, then
        // check the distinct-digit and distinct-last-digit tallies against their ranges.
        if (choice.tableState.gridAGapOn) {
            if (choice.tableState.gridAGapCheck) {
                passed = checkLastAppearGap(choice.drawNumber, "", state.grid.gridA, choice.cache.fourthDateDraws, choice.tableState.gridAGap);
            }
            if (passed && choice.tableState.doubleOn) {
                passed = inRange(choice.tableState.doubleInclusive, state.scoreboard.doubleTally.getSumA(), choice.tableState.doubleMin, choice.tableState.doubleMax);
            }
        }
        if (!passed || task.isCancelled()) {
            return false;
        }
        if (choice.tableState.gridBGapOn) {
            if (choice.tableState.gridBGapCheck) {
                passed = checkLastAppearGap(choice.drawNumber, "", state.grid.gridB, choice.cache.fifthDateDraws, choice.tableState.gridBGap);
            }
            if (passed && choice.tableState.tripleOn) {
                passed = inRange(choice.tableState.tripleInclusive, state.scoreboard.tripleTally.getSumA(), choice.tableState.tripleMin, choice.tableState.tripleMax);
            }
        }
        return passed;
    }

    /**
     * Computes the digital root of a positive integer — repeatedly sums
     * its digits until a single digit remains.
     */
    private int digitalRoot(int number) {
        // The body runs at least once, so zero returns 0 and a single digit returns itself. For
        // example, 9875 gives 29, then 11, then 2.
        do {
            char[] chars = String.valueOf(number).toCharArray();
            number = 0;
            for (int i = 0; i < chars.length; i++) {
                number += Character.getNumericValue(chars[i]);
            }
        } while (number > 9);
        return number;
    }

    /**
     * Holds the text keys that calculate and loadAllStats build for one combination. Each key
     * starts empty and gains a leading separator that is removed once it is complete.
     */
    private class SeriesKey {
        /**
         * Names read from the string-array resource, indexed by parity codes 1 and 2.
         */
        String[] numberNames;
        String numberList = "";
        /**
         * Last digits joined with no separator, sent with numberList to bySumAndDigit.
         */
        String lastDigits = "";
        String gapList = "";
        String sumList = "";
        /**
         * Names of each slot's parity joined by "-", used as the key of the name-pattern lookups
         * and gap check.
         */
        String namePattern = "";
        /**
         * Built only in loadAllStats from pairsA column 0.
         */
        String patternKey = "";
    }
}
