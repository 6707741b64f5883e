/*
 * Loads the rows behind each enabled statistic from a SQLite database and keeps them in a
 * caller-owned ColumnLists cache, so later calls only re-sort them instead of querying again. It
 * also maps a statistic index to the three view ids of its primary or secondary columns. For each
 * statistic, loadAll checks its flag in QueryParams. On the first load it builds a query with
 * QueryBuilder, runs it on one open database handle and turns the cursor into a list with
 * readStats. On later loads it passes the cached list through sortStats, or through groupByKey for
 * two statistics. Every enabled list is placed in one DrawLists result. The caller must hand back
 * the same ColumnLists each time to benefit from the cache.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Apart from one instance field, all behaviour is static: loadAll fills and reuses the cache, and
 * the two column lookups return fresh arrays on each call.
 */
public class ColumnMap {
    Context context;

    // Builds the list of every enabled statistic. A list that was loaded before is only re-sorted;
    // otherwise it is read from the database.
    private static DrawLists loadAll(Context context, AppDatabaseHelper appDatabaseHelper, String string, ColumnMap map, QueryParams params, ColumnLists lists) {
        // One handle, opened with the mode from config.boxedPick and no cursor factory, serves
        // every query below and is closed only after the last block. Each cursor is therefore read
        // and closed before the next query runs.
        SQLiteDatabase database = context.openOrCreateDatabase(string, appDatabaseHelper.config.boxedPick, null);
        // A fresh DrawLists is built on every call, while the row lists it points to are the
        // shared cached instances, not copies made here.
        DrawLists drawLists = new DrawLists();
        // The params object travels with the result, so the consumer can see which orders and
        // flags produced these lists.
        drawLists.params = params;
        // A single builder, created with an empty string and the helper, is reused for all
        // statistics; only the method called and its arguments vary per block.
        QueryBuilder builder = new QueryBuilder("", appDatabaseHelper);
        // Every block below follows this pattern. When the flag is off, only the DrawLists slot is
        // nulled and the cached list in lists is left as it is, so switching the statistic back on
        // reuses it without a query.
        if (params.includeA) {
            // rowCount is overwritten by each enabled block, so after the last block it holds the
            // number of the last enabled statistic in block order. For example, with only includeA
            // and includeJ set it ends at 3; with nothing set it keeps DrawLists' initial value.
            drawLists.rowCount = 0;
            // Only null means "never loaded". A non-null list, even an empty one, is treated as
            // cached and goes to sortStats rather than back to the database.
            if (lists.rowsA == null) {
                String string2 = builder.buildStat0Query("", params.valueB, params.includeC);
                Cursor cursor = database.rawQuery(string2, null);
                // Statistic 0 is read with false as the second readStats argument; each block
                // fixes its own value, and a statistic always uses the same one on every load.
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                // columnCount gets the same settings.levelCount in every branch of every block. It
                // thus equals levelCount whenever at least one statistic is enabled, whether its
                // rows came from the database or from the cache.
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                // The cursor is closed right after readStats copies its rows into the list, before
                // the next query reuses the database handle.
                cursor.close();
                // Storing the list in the caller's ColumnLists is what makes the next call take
                // the re-sort branch instead of querying.
                lists.rowsA = rows;
                drawLists.list1 = rows;
            } else {
                // The sort uses the same key and flag that built the query, valueB and includeC.
                // Its result is written back into the cache, so the cache keeps the latest order
                // for the next call.
                lists.rowsA = sortStats(lists.rowsA, params.valueB, params.includeC);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list1 = lists.rowsA;
            }
        } else {
            drawLists.list1 = null;
        }
        // Statistic 1 uses valueE and includeF for both the query and the re-sort, and is read
        // with false.
        if (params.includeD) {
            drawLists.rowCount = 1;
            if (lists.rowsB == null) {
                lists.rowsB = new ArrayList<>();
                String string3 = builder.buildStat1Query("", params.valueE, params.includeF);
                Cursor cursor = database.rawQuery(string3, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsB = rows;
                drawLists.list2 = rows;
            } else {
                lists.rowsB = sortStats(lists.rowsB, params.valueE, params.includeF);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list2 = lists.rowsB;
            }
        } else {
            drawLists.list2 = null;
        }
        // Statistic 2 differs from the others in passing config.maxValue as the first builder
        // argument ahead of the empty string.
        if (params.includeG) {
            drawLists.rowCount = 2;
            if (lists.rowsC == null) {
                lists.rowsC = new ArrayList<>();
                String string4 = builder.buildStat2Query(appDatabaseHelper.config.maxValue, "", params.valueH, params.includeI);
                Cursor cursor = database.rawQuery(string4, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsC = rows;
                drawLists.list3 = rows;
            } else {
                lists.rowsC = sortStats(lists.rowsC, params.valueH, params.includeI);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list3 = lists.rowsC;
            }
        } else {
            drawLists.list3 = null;
        }
        // Statistic 3 passes a trailing null as its fourth builder argument; ordering comes from
        // valueK with includeL.
        if (params.includeJ) {
            drawLists.rowCount = 3;
            if (lists.rowsD == null) {
                lists.rowsD = new ArrayList<>();
                String string5 = builder.buildStat3Query("", params.valueK, params.includeL, null);
                Cursor cursor = database.rawQuery(string5, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsD = rows;
                drawLists.list4 = rows;
            } else {
                lists.rowsD = sortStats(lists.rowsD, params.valueK, params.includeL);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list4 = lists.rowsD;
            }
        } else {
            drawLists.list4 = null;
        }
        // From statistic 4 on, most blocks pass true to readStats. This one also hands the helper
        // itself to the builder, with a null in place of the usual empty string.
        if (params.includeM) {
            drawLists.rowCount = 4;
            if (lists.rowsE == null) {
                lists.rowsE = new ArrayList<>();
                String string6 = builder.buildStat4Query(null, params.valueN, params.includeO, appDatabaseHelper);
                Cursor cursor = database.rawQuery(string6, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsE = rows;
                drawLists.list5 = rows;
            } else {
                lists.rowsE = sortStats(lists.rowsE, params.valueN, params.includeO);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list5 = lists.rowsE;
            }
        } else {
            drawLists.list5 = null;
        }
        // Statistic 5 is sorted by valueQ with includeR on both the query and the cached path.
        if (params.includeP) {
            drawLists.rowCount = 5;
            if (lists.rowsF == null) {
                lists.rowsF = new ArrayList<>();
                String string7 = builder.buildStat5Query(null, params.valueQ, params.includeR);
                Cursor cursor = database.rawQuery(string7, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsF = rows;
                drawLists.list6 = rows;
            } else {
                lists.rowsF = sortStats(lists.rowsF, params.valueQ, params.includeR);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list6 = lists.rowsF;
            }
        } else {
            drawLists.list6 = null;
        }
        // Statistic 6 is built with a null first argument and ordered by valueT with includeU.
        if (params.includeS) {
            drawLists.rowCount = 6;
            if (lists.rowsG == null) {
                lists.rowsG = new ArrayList<>();
                String string8 = builder.buildStat6Query(null, params.valueT, params.includeU);
                Cursor cursor = database.rawQuery(string8, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsG = rows;
                drawLists.list7 = rows;
            } else {
                lists.rowsG = sortStats(lists.rowsG, params.valueT, params.includeU);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list7 = lists.rowsG;
            }
        } else {
            drawLists.list7 = null;
        }
        // Statistic 7 passes the empty string like the first four blocks, but is read with true,
        // ordered by valueW and includeX.
        if (params.includeV) {
            drawLists.rowCount = 7;
            if (lists.rowsH == null) {
                lists.rowsH = new ArrayList<>();
                String string9 = builder.buildStat7Query("", params.valueW, params.includeX);
                Cursor cursor = database.rawQuery(string9, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsH = rows;
                drawLists.list8 = rows;
            } else {
                lists.rowsH = sortStats(lists.rowsH, params.valueW, params.includeX);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list8 = lists.rowsH;
            }
        } else {
            drawLists.list8 = null;
        }
        // Statistic 9's list lands in list9 but is driven by includeY, valueZ and sortDescending.
        if (params.includeY) {
            drawLists.rowCount = 8;
            if (lists.rowsI == null) {
                lists.rowsI = new ArrayList<>();
                String string10 = builder.buildStat8Query("", params.valueZ, params.sortDescending);
                Cursor cursor = database.rawQuery(string10, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsI = rows;
                drawLists.list9 = rows;
            } else {
                lists.rowsI = sortStats(lists.rowsI, params.valueZ, params.sortDescending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list9 = lists.rowsI;
            }
        } else {
            drawLists.list9 = null;
        }
        // Statistic 9 is the first block driven by a showStat flag; it fills list10 and is ordered
        // by drawTypeKey with filterByDate.
        if (params.showStat9) {
            drawLists.rowCount = 9;
            if (lists.rowsJ == null) {
                lists.rowsJ = new ArrayList<>();
                // The values for the query come from a string array resource. They are fetched
                // only on a first load, since the cached path never rebuilds the query.
                String[] variables = context.getResources().getStringArray(ArrayIds.stat9Values);
                String string11 = builder.buildStat9Query(null, params.drawTypeKey, params.filterByDate, variables);
                Cursor cursor = database.rawQuery(string11, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsJ = rows;
                drawLists.list10 = rows;
            } else {
                lists.rowsJ = sortStats(lists.rowsJ, params.drawTypeKey, params.filterByDate);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list10 = lists.rowsJ;
            }
        } else {
            drawLists.list10 = null;
        }
        // Statistic 15 is placed in list11, so DrawLists slots do not follow statistic numbers
        // from here on. Its query passes two nulls before filterKeyA and filterByDate.
        if (params.showStat15) {
            drawLists.rowCount = 15;
            if (lists.rowsK == null) {
                lists.rowsK = new ArrayList<>();
                String string12 = builder.buildStat15Query(null, null, params.filterKeyA, params.filterByDate);
                Cursor cursor = database.rawQuery(string12, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsK = rows;
                drawLists.list11 = rows;
            } else {
                // On the cached path the list is sorted by filterKeyA with flagG as the second
                // argument.
                lists.rowsK = sortStats(lists.rowsK, params.filterKeyA, params.flagG);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list11 = lists.rowsK;
            }
        } else {
            drawLists.list11 = null;
        }
        // Statistic 10 fills list15, the reverse of statistic 15 filling list11. A consumer must
        // use these slot names, not the statistic number, to find a list.
        if (params.showStat10) {
            drawLists.rowCount = 10;
            if (lists.rowsO == null) {
                lists.rowsO = new ArrayList<>();
                // The query also receives config.unitCount; ordering comes from stat10Order with
                // flagS.
                String string13 = builder.buildStat10Query(null, params.stat10Order, params.flagS, appDatabaseHelper.config.unitCount);
                Cursor cursor = database.rawQuery(string13, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsO = rows;
                drawLists.list15 = rows;
            } else {
                lists.rowsO = sortStats(lists.rowsO, params.stat10Order, params.flagS);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list15 = lists.rowsO;
            }
        } else {
            drawLists.list15 = null;
        }
        // Statistics 11 to 14 share buildKindQuery and differ only in its first argument, 0 to 3,
        // and in their order key and flag. Here the cache field stays null until readStats has
        // returned the rows.
        if (params.showStat11) {
            drawLists.rowCount = 11;
            if (lists.rowsP == null) {
                // Kind 0 is ordered by filterKeyF with flagV, and both builder positions around
                // them get null.
                String string14 = builder.buildKindQuery(0, null, params.filterKeyF, params.flagV, null);
                Cursor cursor = database.rawQuery(string14, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsP = rows;
                drawLists.list16 = rows;
            } else {
                lists.rowsP = sortStats(lists.rowsP, params.filterKeyF, params.flagV);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list16 = lists.rowsP;
            }
        } else {
            drawLists.list16 = null;
        }
        // Kind 1 feeds list17 and is ordered by filterKeyG with flagY.
        if (params.showStat12) {
            drawLists.rowCount = 12;
            if (lists.rowsQ == null) {
                String string15 = builder.buildKindQuery(1, null, params.filterKeyG, params.flagY, null);
                Cursor cursor = database.rawQuery(string15, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsQ = rows;
                drawLists.list17 = rows;
            } else {
                lists.rowsQ = sortStats(lists.rowsQ, params.filterKeyG, params.flagY);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list17 = lists.rowsQ;
            }
        } else {
            drawLists.list17 = null;
        }
        // Kind 2 feeds list18 and is ordered by labelA with flagB0.
        if (params.showStat13) {
            drawLists.rowCount = 13;
            if (lists.rowsR == null) {
                String string16 = builder.buildKindQuery(2, null, params.labelA, params.flagB0, null);
                Cursor cursor = database.rawQuery(string16, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsR = rows;
                drawLists.list18 = rows;
            } else {
                lists.rowsR = sortStats(lists.rowsR, params.labelA, params.flagB0);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list18 = lists.rowsR;
            }
        } else {
            drawLists.list18 = null;
        }
        // Kind 3 feeds list19 and is ordered by labelD0 with flagE0, all four kinds being read
        // with false.
        if (params.showStat14) {
            drawLists.rowCount = 14;
            if (lists.rowsS == null) {
                String string17 = builder.buildKindQuery(3, null, params.labelD0, params.flagE0, null);
                Cursor cursor = database.rawQuery(string17, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsS = rows;
                drawLists.list19 = rows;
            } else {
                lists.rowsS = sortStats(lists.rowsS, params.labelD0, params.flagE0);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list19 = lists.rowsS;
            }
        } else {
            drawLists.list19 = null;
        }
        // Statistic 16 fills list12. Its last builder argument is a step count that NumberUtils
        // derives from config.maxRepeats.
        if (params.showStat16) {
            drawLists.rowCount = 16;
            if (lists.rowsL == null) {
                lists.rowsL = new ArrayList<>();
                String string18 = builder.buildStat16Query(null, params.stat16Order, params.stat16Descending, NumberUtils.ratingStepCount(appDatabaseHelper.config.maxRepeats));
                Cursor cursor = database.rawQuery(string18, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsL = rows;
                drawLists.list12 = rows;
            } else {
                lists.rowsL = sortStats(lists.rowsL, params.stat16Order, params.stat16Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list12 = lists.rowsL;
            }
        } else {
            drawLists.list12 = null;
        }
        // Statistics 17, 18, 25 and 26 share buildGroupQuery and differ in the int[][] grouping
        // they pass. This one passes config.rawRows and fills list13.
        if (params.showStat17) {
            drawLists.rowCount = 17;
            if (lists.rowsM == null) {
                lists.rowsM = new ArrayList<>();
                String string19 = builder.buildGroupQuery(appDatabaseHelper.config.rawRows, null, params.stat17Order, params.stat17Descending);
                Cursor cursor = database.rawQuery(string19, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsM = rows;
                drawLists.list13 = rows;
            } else {
                lists.rowsM = sortStats(lists.rowsM, params.stat17Order, params.stat17Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list13 = lists.rowsM;
            }
        } else {
            drawLists.list13 = null;
        }
        // Statistic 18 groups by config.rawColumns and fills list14.
        if (params.showStat18) {
            drawLists.rowCount = 18;
            if (lists.rowsN == null) {
                lists.rowsN = new ArrayList<>();
                String string20 = builder.buildGroupQuery(appDatabaseHelper.config.rawColumns, null, params.stat18Order, params.stat18Descending);
                Cursor cursor = database.rawQuery(string20, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsN = rows;
                drawLists.list14 = rows;
            } else {
                lists.rowsN = sortStats(lists.rowsN, params.stat18Order, params.stat18Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list14 = lists.rowsN;
            }
        } else {
            drawLists.list14 = null;
        }
        // Statistics 19 and 20 share buildCombinationQuery with config.maxRepeats, and differ only
        // in the third argument, 2 here and 3 below. Both are read with true.
        if (params.showStat19) {
            drawLists.rowCount = 19;
            if (lists.rowsT == null) {
                lists.rowsT = new ArrayList<>();
                String string21 = builder.buildCombinationQuery(appDatabaseHelper.config.maxRepeats, null, 2, true, params.stat19Order, params.stat19Descending);
                Cursor cursor = database.rawQuery(string21, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsT = rows;
                drawLists.list20 = rows;
            } else {
                // The order string is compared exactly. "order by statSum" sends the cached list
                // to groupByKey with the descending flag, while any other text, even with
                // different case or spacing, goes to sortStats. Either result replaces the cache.
                lists.rowsT = params.stat19Order.equals("order by statSum") ? groupByKey(lists.rowsT, params.stat19Descending) : sortStats(lists.rowsT, params.stat19Order, params.stat19Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list20 = lists.rowsT;
            }
        } else {
            drawLists.list20 = null;
        }
        // Statistic 20 fills list21 and applies the same statSum test to stat20Order on the cached
        // path.
        if (params.showStat20) {
            drawLists.rowCount = 20;
            if (lists.rowsU == null) {
                lists.rowsU = new ArrayList<>();
                String string22 = builder.buildCombinationQuery(appDatabaseHelper.config.maxRepeats, null, 3, true, params.stat20Order, params.stat20Descending);
                Cursor cursor = database.rawQuery(string22, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsU = rows;
                drawLists.list21 = rows;
            } else {
                // groupByKey takes only the list and the descending flag, so for a statSum order
                // the order string itself is not passed on.
                lists.rowsU = params.stat20Order.equals("order by statSum") ? groupByKey(lists.rowsU, params.stat20Descending) : sortStats(lists.rowsU, params.stat20Order, params.stat20Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list21 = lists.rowsU;
            }
        } else {
            drawLists.list21 = null;
        }
        // Statistics 21, 22 and 24 each have their own builder method, take the empty string first
        // and are read with false.
        if (params.showStat21) {
            drawLists.rowCount = 21;
            if (lists.rowsV == null) {
                lists.rowsV = new ArrayList<>();
                String string23 = builder.buildStat21Query("", params.stat21Order, params.stat21Descending);
                Cursor cursor = database.rawQuery(string23, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsV = rows;
                drawLists.list22 = rows;
            } else {
                lists.rowsV = sortStats(lists.rowsV, params.stat21Order, params.stat21Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list22 = lists.rowsV;
            }
        } else {
            drawLists.list22 = null;
        }
        if (params.showStat22) {
            drawLists.rowCount = 22;
            if (lists.rowsW == null) {
                lists.rowsW = new ArrayList<>();
                String string24 = builder.buildStat22Query("", params.stat22Order, params.stat22Descending);
                Cursor cursor = database.rawQuery(string24, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsW = rows;
                drawLists.list23 = rows;
            } else {
                lists.rowsW = sortStats(lists.rowsW, params.stat22Order, params.stat22Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list23 = lists.rowsW;
            }
        } else {
            drawLists.list23 = null;
        }
        // The blocks jump from 22 to 24, so no statistic 23 is loaded, and rowCount can never end
        // at 23.
        if (params.showStat24) {
            drawLists.rowCount = 24;
            if (lists.rowsX == null) {
                lists.rowsX = new ArrayList<>();
                String string25 = builder.buildStat24Query("", params.stat24Order, params.stat24Descending);
                Cursor cursor = database.rawQuery(string25, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsX = rows;
                drawLists.list24 = rows;
            } else {
                lists.rowsX = sortStats(lists.rowsX, params.stat24Order, params.stat24Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list24 = lists.rowsX;
            }
        } else {
            drawLists.list24 = null;
        }
        // Statistic 26 is handled before 25. With both enabled, rowCount therefore ends at 25, not
        // 26.
        if (params.showStat26) {
            drawLists.rowCount = 26;
            if (lists.rowsY == null) {
                lists.rowsY = new ArrayList<>();
                // The grouping here is a single row, LevelInfo.baseGroup, wrapped so that it fits
                // the int[][] parameter of buildGroupQuery.
                int[][] collation = new int[][]{AppDatabaseHelper.LevelInfo.baseGroup};
                String string26 = builder.buildGroupQuery(collation, null, params.stat26Order, params.stat26Descending);
                Cursor cursor = database.rawQuery(string26, null);
                ArrayList<StatItem> rows = readStats(cursor, false, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsY = rows;
                drawLists.list25 = rows;
            } else {
                lists.rowsY = sortStats(lists.rowsY, params.stat26Order, params.stat26Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.list25 = lists.rowsY;
            }
        } else {
            drawLists.list25 = null;
        }
        // Statistic 25 groups by config.rawBlocks and is the only block whose rows go into
        // rowsExtra rather than a numbered list slot.
        if (params.showStat25) {
            drawLists.rowCount = 25;
            if (lists.rowsZ == null) {
                lists.rowsZ = new ArrayList<>();
                String string27 = builder.buildGroupQuery(appDatabaseHelper.config.rawBlocks, null, params.stat25Order, params.stat25Descending);
                Cursor cursor = database.rawQuery(string27, null);
                ArrayList<StatItem> rows = readStats(cursor, true, appDatabaseHelper.settings.stepCount);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                cursor.close();
                lists.rowsZ = rows;
                drawLists.rowsExtra = rows;
            } else {
                lists.rowsZ = sortStats(lists.rowsZ, params.stat25Order, params.stat25Descending);
                drawLists.columnCount = appDatabaseHelper.settings.levelCount;
                drawLists.rowsExtra = lists.rowsZ;
            }
        } else {
            drawLists.rowsExtra = null;
        }
        // The single database handle is closed once, after every enabled statistic has been read
        // or re-sorted.
        database.close();
        // Returning the mutated ColumnLists in the result lets a caller that did not keep its own
        // reference still pass the cache back next time.
        drawLists.columnLists = lists;
        return drawLists;
    }

    // View ids of the first group of columns for a statistic, by its index.
    static int[] getPrimaryColumns(int n) {
        // Cases appear in no numeric order; each covers one statistic number and returns its three
        // column view ids in first, second, third order.
        switch (n) {
            case 0: {
                return new int[]{ViewIds.stat0PrimaryFirst, ViewIds.stat0PrimarySecond, ViewIds.stat0PrimaryThird};
            }
            case 6: {
                return new int[]{ViewIds.stat6PrimaryFirst, ViewIds.stat6PrimarySecond, ViewIds.stat6PrimaryThird};
            }
            case 9: {
                return new int[]{ViewIds.stat9PrimaryFirst, ViewIds.stat9PrimarySecond, ViewIds.stat9PrimaryThird};
            }
            case 16: {
                return new int[]{ViewIds.stat16PrimaryFirst, ViewIds.stat16PrimarySecond, ViewIds.stat16PrimaryThird};
            }
            case 10: {
                return new int[]{ViewIds.stat10PrimaryFirst, ViewIds.stat10PrimarySecond, ViewIds.stat10PrimaryThird};
            }
            case 11: {
                return new int[]{ViewIds.stat11PrimaryFirst, ViewIds.stat11PrimarySecond, ViewIds.stat11PrimaryThird};
            }
            case 3: {
                return new int[]{ViewIds.stat3PrimaryFirst, ViewIds.stat3PrimarySecond, ViewIds.stat3PrimaryThird};
            }
            case 14: {
                return new int[]{ViewIds.stat14PrimaryFirst, ViewIds.stat14PrimarySecond, ViewIds.stat14PrimaryThird};
            }
            case 4: {
                return new int[]{ViewIds.stat4PrimaryFirst, ViewIds.stat4PrimarySecond, ViewIds.stat4PrimaryThird};
            }
            case 1: {
                return new int[]{ViewIds.stat1PrimaryFirst, ViewIds.stat1PrimarySecond, ViewIds.stat1PrimaryThird};
            }
            case 7: {
                return new int[]{ViewIds.stat7PrimaryFirst, ViewIds.stat7PrimarySecond, ViewIds.stat7PrimaryThird};
            }
            case 15: {
                return new int[]{ViewIds.stat15PrimaryFirst, ViewIds.stat15PrimarySecond, ViewIds.stat15PrimaryThird};
            }
            case 5: {
                return new int[]{ViewIds.stat5PrimaryFirst, ViewIds.stat5PrimarySecond, ViewIds.stat5PrimaryThird};
            }
            case 12: {
                return new int[]{ViewIds.stat12PrimaryFirst, ViewIds.stat12PrimarySecond, ViewIds.stat12PrimaryThird};
            }
            case 8: {
                return new int[]{ViewIds.stat8PrimaryFirst, ViewIds.stat8PrimarySecond, ViewIds.stat8PrimaryThird};
            }
            case 19: {
                return new int[]{ViewIds.stat19PrimaryFirst, ViewIds.stat19PrimarySecond, ViewIds.stat19PrimaryThird};
            }
            case 21: {
                return new int[]{ViewIds.stat21PrimaryFirst, ViewIds.stat21PrimarySecond, ViewIds.stat21PrimaryThird};
            }
            case 20: {
                return new int[]{ViewIds.stat20PrimaryFirst, ViewIds.stat20PrimarySecond, ViewIds.stat20PrimaryThird};
            }
            case 25: {
                return new int[]{ViewIds.stat25PrimaryFirst, ViewIds.stat25PrimarySecond, ViewIds.stat25PrimaryThird};
            }
            case 13: {
                return new int[]{ViewIds.stat13PrimaryFirst, ViewIds.stat13PrimarySecond, ViewIds.stat13PrimaryThird};
            }
            case 17: {
                return new int[]{ViewIds.stat17PrimaryFirst, ViewIds.stat17PrimarySecond, ViewIds.stat17PrimaryThird};
            }
            case 22: {
                return new int[]{ViewIds.stat22PrimaryFirst, ViewIds.stat22PrimarySecond, ViewIds.stat22PrimaryThird};
            }
            case 18: {
                return new int[]{ViewIds.stat18PrimaryFirst, ViewIds.stat18PrimarySecond, ViewIds.stat18PrimaryThird};
            }
            case 26: {
                return new int[]{ViewIds.stat26PrimaryFirst, ViewIds.stat26PrimarySecond, ViewIds.stat26PrimaryThird};
            }
            case 24: {
                return new int[]{ViewIds.stat24PrimaryFirst, ViewIds.stat24PrimarySecond, ViewIds.stat24PrimaryThird};
            }
        }
        // Indexes with no case, such as 2 and 23, get a new zero-length array rather than null, so
        // a caller looping over the result just does nothing.
        return new int[0];
    }

    // View ids of the second group of columns for a statistic, by its index.
    private static int[] getSecondaryColumns(int n) {
        // The case set matches getPrimaryColumns, so any index that has primary columns also has
        // three secondary ids.
        switch (n) {
            case 0: {
                return new int[]{ViewIds.stat0SecondaryFirst, ViewIds.stat0SecondarySecond, ViewIds.stat0SecondaryThird};
            }
            case 6: {
                return new int[]{ViewIds.stat6SecondaryFirst, ViewIds.stat6SecondarySecond, ViewIds.stat6SecondaryThird};
            }
            case 9: {
                return new int[]{ViewIds.stat9SecondaryFirst, ViewIds.stat9SecondarySecond, ViewIds.stat9SecondaryThird};
            }
            case 16: {
                return new int[]{ViewIds.stat16SecondaryFirst, ViewIds.stat16SecondarySecond, ViewIds.stat16SecondaryThird};
            }
            case 10: {
                return new int[]{ViewIds.stat10SecondaryFirst, ViewIds.stat10SecondarySecond, ViewIds.stat10SecondaryThird};
            }
            case 11: {
                return new int[]{ViewIds.stat11SecondaryFirst, ViewIds.stat11SecondarySecond, ViewIds.stat11SecondaryThird};
            }
            case 3: {
                return new int[]{ViewIds.stat3SecondaryFirst, ViewIds.stat3SecondarySecond, ViewIds.stat3SecondaryThird};
            }
            case 14: {
                return new int[]{ViewIds.stat14SecondaryFirst, ViewIds.stat14SecondarySecond, ViewIds.stat14SecondaryThird};
            }
            case 4: {
                return new int[]{ViewIds.stat4SecondaryFirst, ViewIds.stat4SecondarySecond, ViewIds.stat4SecondaryThird};
            }
            case 1: {
                return new int[]{ViewIds.stat1SecondaryFirst, ViewIds.stat1SecondarySecond, ViewIds.stat1SecondaryThird};
            }
            case 7: {
                return new int[]{ViewIds.stat7SecondaryFirst, ViewIds.stat7SecondarySecond, ViewIds.stat7SecondaryThird};
            }
            case 15: {
                return new int[]{ViewIds.stat15SecondaryFirst, ViewIds.stat15SecondarySecond, ViewIds.stat15SecondaryThird};
            }
            case 5: {
                return new int[]{ViewIds.stat5SecondaryFirst, ViewIds.stat5SecondarySecond, ViewIds.stat5SecondaryThird};
            }
            case 12: {
                return new int[]{ViewIds.stat12SecondaryFirst, ViewIds.stat12SecondarySecond, ViewIds.stat12SecondaryThird};
            }
            case 8: {
                return new int[]{ViewIds.stat8SecondaryFirst, ViewIds.stat8SecondarySecond, ViewIds.stat8SecondaryThird};
            }
            case 19: {
                return new int[]{ViewIds.stat19SecondaryFirst, ViewIds.stat19SecondarySecond, ViewIds.stat19SecondaryThird};
            }
            case 21: {
                return new int[]{ViewIds.stat21SecondaryFirst, ViewIds.stat21SecondarySecond, ViewIds.stat21SecondaryThird};
            }
            case 20: {
                return new int[]{ViewIds.stat20SecondaryFirst, ViewIds.stat20SecondarySecond, ViewIds.stat20SecondaryThird};
            }
            case 25: {
                return new int[]{ViewIds.stat25SecondaryFirst, ViewIds.stat25SecondarySecond, ViewIds.stat25SecondaryThird};
            }
            case 13: {
                return new int[]{ViewIds.stat13SecondaryFirst, ViewIds.stat13SecondarySecond, ViewIds.stat13SecondaryThird};
            }
            case 17: {
                return new int[]{ViewIds.stat17SecondaryFirst, ViewIds.stat17SecondarySecond, ViewIds.stat17SecondaryThird};
            }
            case 22: {
                return new int[]{ViewIds.stat22SecondaryFirst, ViewIds.stat22SecondarySecond, ViewIds.stat22SecondaryThird};
            }
            case 18: {
                return new int[]{ViewIds.stat18SecondaryFirst, ViewIds.stat18SecondarySecond, ViewIds.stat18SecondaryThird};
            }
            case 26: {
                // The first id is used twice here.
                return new int[]{ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryFirst, ViewIds.stat26SecondaryThird};
            }
            case 24: {
                return new int[]{ViewIds.stat24SecondaryFirst, ViewIds.stat24SecondarySecond, ViewIds.stat24SecondaryThird};
            }
        }
        // As in the primary lookup, an unknown index yields an empty array, never null.
        return new int[0];
    }
}
