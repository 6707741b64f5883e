/*
 * Builds and completes the app's SQLite schema through raw execSQL statements. Each create
 * statement uses if not exists, so repeat calls on an existing database do nothing. createTables
 * has to run before createIndexes, because each index names columns of those tables.
 * finalizeDatabase runs once draw rows are inserted, and it touches only joker rows whose delay is
 * still null.
 */
package com.jallevo.educatednumbers;

import android.database.sqlite.SQLiteDatabase;

/**
 * Creates the draw tables (drawsnumbers, drawsjokers) and the user archive tables
 * (userarchivenumbers, userarchivejokers) with the columns the app's queries read and write.
 */
public class DatabaseHelper {

    /**
     * No table has a primary key or unique constraint, so inserting the same draw twice stores
     * duplicate rows. Because if not exists skips an existing table whole, a column added here
     * does not reach a database created earlier.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists drawsnumbers (draw_id integer, draw_id_title text, draw_date text, draw_time text, " +
                "draw_number integer, delay_number integer, delay_order integer, delay_avg real, " +
                "total_appear_number integer, total_appear_order integer, total_percent real, user_input integer);");
        db.execSQL("create table if not exists drawsjokers (draw_id integer, draw_id_title text, draw_date text, draw_time text, " +
                "draw_number_joker integer, is_extra_number integer, delay_number_joker integer, total_appear_number_joker integer, user_input integer);");
        db.execSQL("create table if not exists userarchivenumbers (user_draw_id integer, user_draw_number integer, user_draw_column integer, " +
                "user_date text, user_deleted integer, user_input integer, is_shared integer, is_sync integer, is_combination_calc integer);");
        db.execSQL("create table if not exists userarchivejokers (user_draw_id integer, user_draw_number_joker integer, user_draw_column integer, " +
                "user_date text, user_deleted integer, user_input integer, is_shared integer, is_sync integer, is_combination_calc integer);");
    }

    public static void createIndexes(SQLiteDatabase db) {
        // The indexes cover both column orders, draw then number and number then draw, so lookups
        // by draw and lookups by number can each use an index prefix.
        db.execSQL("create index if not exists idx_drawsnumbers_id on drawsnumbers (draw_id, draw_number);");
        db.execSQL("create index if not exists idx_drawsnumbers_number on drawsnumbers (draw_number, draw_id);");
        db.execSQL("create index if not exists idx_drawsnumbers_date on drawsnumbers (draw_date);");
        db.execSQL("create index if not exists idx_drawsjokers_id on drawsjokers (draw_id, draw_number_joker);");
        db.execSQL("create index if not exists idx_drawsjokers_number on drawsjokers (draw_number_joker, draw_id);");
        db.execSQL("create index if not exists idx_userarchivenumbers on userarchivenumbers (user_draw_id, user_draw_column);");
        db.execSQL("create index if not exists idx_userarchivejokers on userarchivejokers (user_draw_id, user_draw_column);");
    }

    /**
     * Fills the joker columns the import lines do not carry: for each joker row, the draws since
     * the joker's previous appearance and its appearances up to that draw.
     */
    public static void finalizeDatabase(AppSettings settings, SQLiteDatabase db) {
        // Example for joker 7 with is_extra_number 0, seen in draws 3 and 10. The draw 10 row gets
        // delay 10-1-3 = 6 and total 2. The draw 3 row finds no earlier draw, so ifnull gives 0,
        // its delay is 3-1-0 = 2 and its total is 1. Main and extra rows are counted apart.
        db.execSQL("update drawsjokers set " +
                "delay_number_joker = draw_id - 1 - ifnull((select max(b.draw_id) from drawsjokers b where b.draw_number_joker = drawsjokers.draw_number_joker " +
                "and b.is_extra_number = drawsjokers.is_extra_number and b.draw_id < drawsjokers.draw_id), 0), " +
                "total_appear_number_joker = (select count(*) from drawsjokers b where b.draw_number_joker = drawsjokers.draw_number_joker " +
                "and b.is_extra_number = drawsjokers.is_extra_number and b.draw_id <= drawsjokers.draw_id) " +
                "where delay_number_joker is null;");
    }
}
