package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stored draws as a list: reading and removing them.
 */
public class DrawListHelper {

    /**
     * Removes every stored draw. A null database means this call opens the database itself and
     * closes it afterwards. A locked database throws SQLiteException to the caller.
     */
    public static void deleteDrawRows(Context context, String databaseName, AppSettings settings, SQLiteDatabase database) {
        SQLiteDatabase db = database == null ?
                context.openOrCreateDatabase(databaseName, AppUtils.getDatabaseVersion(settings), null) : database;
        if (DataInfoHelper.hasTable(db, "drawsnumbers")) db.delete("drawsnumbers", null, null);
        if (DataInfoHelper.hasTable(db, "drawsjokers")) db.delete("drawsjokers", null, null);
        if (database == null) db.close();
    }
}
