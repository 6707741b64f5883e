package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;

import java.io.File;

/**
 * Facts about the stored draws (the newest draw and how many there are) and the export files
 * made from them.
 */
public class DataInfoHelper {

    /**
     * The newest stored draw; empty strings and 0 while no draw is stored.
     */
    public static class DrawStats {
        public String drawIds = "";
        public String drawTitles = "";
        public String drawDates = "";
        public int drawCount = 0;
    }

    /**
     * A database without the draw tables (before the first import) counts as empty.
     */
    public static DrawStats queryDrawStats(SQLiteDatabase database, AppSettings settings) {
        DrawStats drawStats = new DrawStats();
        if (hasTable(database, "drawsnumbers")) {
            Cursor cursor = database.rawQuery("select draw_id, draw_id_title, draw_date, " +
                    "(select count(distinct draw_id) from drawsnumbers) from drawsnumbers order by draw_id desc limit 1", null);
            if (cursor.moveToFirst()) {
                drawStats.drawIds = String.valueOf(cursor.getInt(0));
                drawStats.drawTitles = cursor.getString(1) == null ? "" : cursor.getString(1);
                drawStats.drawDates = cursor.getString(2) == null ? "" : cursor.getString(2);
                drawStats.drawCount = cursor.getInt(3);
            }
            cursor.close();
        }
        return drawStats;
    }

    static boolean hasTable(SQLiteDatabase database, String table) {
        Cursor cursor = database.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{table});
        boolean found = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        return found;
    }

    /**
     * Gives the stats buttons back to the user once new draws are in.
     */
    public void refreshStats(Button buttonL, Button buttonM, Button buttonR) {
        buttonL.setEnabled(true);
        buttonM.setEnabled(true);
        buttonR.setEnabled(true);
    }

    /**
     * The same prefix always gives the same name, so a file written can be found again.
     */
    public static String buildExportFileName(boolean isCsv, String prefix) {
        return prefix + "hkmarksix" + (isCsv ? ".csv" : ".txt");
    }

    /**
     * The file of that name in the public Downloads folder.
     */
    public static File getDownloadFile(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    /**
     * Offers the file to the apps that can receive it, under the given chooser title.
     */
    public static void shareExportedFile(Context context, String title, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
