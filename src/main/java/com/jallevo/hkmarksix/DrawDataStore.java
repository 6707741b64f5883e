/*
 * Writes one lottery draw into the drawsnumbers and drawsjokers tables of the database given to
 * the constructor. insertDrawFromLines copies per-number statistics that arrive in the text lines.
 * insertDrawFromJson gets only the numbers and works the statistics out with queries over rows of
 * earlier draws. Both methods first delete rows with the same draw_id_title and draw_date, so
 * importing a draw again replaces it instead of duplicating it, and both return the parsed
 * DrawRecord.
 */
package com.jallevo.hkmarksix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawDataStore {

    private SQLiteDatabase database;

    DrawDataStore( SQLiteDatabase drawDatabase ) {
        database = drawDatabase;
    }

    /**
     * Parallel arrays indexed like DrawRecord.numbers: entry i holds the statistics of numbers[i].
     * Only insertDrawFromLines fills them; the JSON path leaves stats null.
     */
    private static class DrawNumberStats {
        String[] delayNumbers;
        String[] totalAppearNumbers;
        String[] delayOrders;
        String[] delayAverages;
        String[] totalAppearOrders;
        String[] totalPercents;
    }

    public static class DrawRecord {
        String drawId;
        String drawIdTitle;
        String drawDate;
        String[] numbers;
        String extraNumber;
        DrawNumberStats stats;
    }

    /**
     * Expects lines[0] as "id,title", lines[1] as the date, lines[2] starting with the extra
     * number, and each later line as seven comma-separated fields: number, delay, delay order,
     * delay average, total appearances, total order, total percent. Ten lines give seven numbers;
     * a line with fewer fields throws ArrayIndexOutOfBoundsException before any row is deleted.
     */
    DrawRecord insertDrawFromLines( String[] lines ) {
        DrawRecord row = new DrawRecord();

        // Draw ID
        row.drawId = lines[0].split(",")[0];
        // Draw ID Title
        row.drawIdTitle = lines[0].split(",")[1];

        // Draw date
        row.drawDate = lines[1];

        // Extra number
        row.extraNumber = lines[2].split(",")[0];

        row.stats = new DrawNumberStats();

        // Every array is sized lines.length-3 because the first three lines are headers; fewer
        // than three lines makes the size negative and throws NegativeArraySizeException.
        row.numbers = new String[ lines.length-3 ];
        row.stats.delayNumbers = new String[ lines.length-3 ];
        row.stats.totalAppearNumbers = new String[ lines.length-3 ];
        row.stats.delayOrders = new String[ lines.length-3 ];
        row.stats.delayAverages = new String[ lines.length-3 ];
        row.stats.totalAppearOrders = new String[ lines.length-3 ];
        row.stats.totalPercents = new String[ lines.length-3 ];

        for (int i=0; i<lines.length -3; i++) {
            // Draw numbers stats
            String[] values = lines[i+3].split(",");
            row.numbers[i] = values[0];
            row.stats.delayNumbers[i] = values[1];
            row.stats.delayOrders[i] = values[2];
            row.stats.delayAverages[i] = values[3];
            row.stats.totalAppearNumbers[i] = values[4];
            row.stats.totalAppearOrders[i] = values[5];
            row.stats.totalPercents[i] = values[6];
        }

        // Delete draw row by Draw ID Title
        database.execSQL( "delete from drawsnumbers where draw_id_title=? and draw_date=?;", new Object[]{row.drawIdTitle, row.drawDate});

        // Delete joker row by Draw ID Title
        database.execSQL( "delete from drawsjokers where draw_id_title=? and draw_date=?;", new Object[]{row.drawIdTitle, row.drawDate});

        // The extra number is stored with is_extra_number 1 and user_input 0.
        database.execSQL( "INSERT INTO drawsjokers (draw_id, draw_id_title, draw_date, draw_number_joker, is_extra_number, user_input) " +
                "VALUES (? ,? ,? ,? , 1, 0);", new Object[]{row.drawId, row.drawIdTitle, row.drawDate, row.extraNumber});

        // Import the rows
        for (int i=0; i<row.numbers.length; i++) {
            database.execSQL( "INSERT INTO drawsnumbers " +
                            "(draw_id, draw_id_title, draw_date, draw_number, delay_number, delay_order, delay_avg, total_appear_number, total_appear_order, total_percent, user_input) " +
                            "VALUES (? ,? ,? ,? ,? ,? ,? ,? ,? ,? , 0);",
                    new Object[]{row.drawId, row.drawIdTitle, row.drawDate, row.numbers[i], row.stats.delayNumbers[i], row.stats.delayOrders[i],
                            row.stats.delayAverages[i], row.stats.totalAppearNumbers[i], row.stats.totalAppearOrders[i], row.stats.totalPercents[i]});
        }
        return row;
    }

    /**
     * Requires a drawNumbers array, because optJSONArray returns null when it is absent and the
     * length call then throws. Missing string keys become empty strings through optString.
     */
    DrawRecord insertDrawFromJson( JSONObject json ) {
        DrawRecord row = new DrawRecord();
        row.drawId = json.optString("drawID");
        row.drawIdTitle = json.optString("drawIDTitle");
        row.drawDate = json.optString("drawDate");

        JSONArray drawNumbers = json.optJSONArray("drawNumbers");
        row.numbers = new String[ drawNumbers.length() ];
        for (int elIndex=0; elIndex < row.numbers.length; elIndex++ )
            row.numbers[elIndex] =  drawNumbers.optString(elIndex);

        row.extraNumber = json.optString("drawExtra");

        // Create a transaction object to perform batch inserts
        database.beginTransaction();
        try {

        // Delete row by Draw ID Title
        database.execSQL( "delete from drawsnumbers where draw_id_title=? and draw_date=?;", new Object[]{row.drawIdTitle, row.drawDate});

        // Delete joker row by Draw ID Title
        database.execSQL( "delete from drawsjokers where draw_id_title=? and draw_date=?;", new Object[]{row.drawIdTitle, row.drawDate});
        database.execSQL( "INSERT INTO drawsjokers (draw_id, draw_id_title, draw_date, draw_number_joker, is_extra_number, user_input) " +
                "VALUES (? ,? , ? ,? , 1, 0);", new Object[]{row.drawId, row.drawIdTitle, row.drawDate, row.extraNumber});

        // Declared outside the loop and reset for each number, so a number absent from earlier
        // draws gets "" as its order.
        String delayOrder = "";
        String totalAppearOrder = "";

        // Import the rows
        for (int i=0; i<row.numbers.length; i++) {
            delayOrder = "";
            totalAppearOrder = "";
            // Lists each number from draws with an earlier draw_date, one row per number, ordered
            // by delay_number. The zero-based cursor position of this draw's number becomes its
            // delay order: if earlier numbers come out as 7, 12, 3, number 3 gets "2".
            Cursor delayOrders = database.rawQuery("select draw_number drawnumber from drawsnumbers a " +
                    "where draw_date<? " +
                    "group by draw_number order by delay_number;", new String[]{row.drawDate});
            while (delayOrders.moveToNext())
                if (delayOrders.getString(0).equals( row.numbers[i] ))
                    // Delay order
                    delayOrder = String.valueOf(delayOrders.getPosition());

            delayOrders.close();

            // An aggregate query always returns one row, so moveToFirst succeeds. With no earlier
            // rows for the number, avg is NULL, getString returns null, and NULL is inserted.
            Cursor delays = database.rawQuery("select avg(delay_number) " +
                    "from drawsnumbers " +
                    "where draw_number = ? " +
                    "and draw_date<?;", new String[]{row.numbers[i], row.drawDate});
            String delayAvg;
            delays.moveToFirst();
            delayAvg = delays.getString(0);
            delays.close();

            // Uses the same position technique as the delay order, but ranks numbers by how many
            // earlier rows they have, fewest first.
            Cursor totalAppearOrders = database.rawQuery("select draw_number " +
                    "from drawsnumbers " +
                    "where draw_date<? group by draw_number order by count(*);", new String[]{row.drawDate});
            while (totalAppearOrders.moveToNext()) {
                if (totalAppearOrders.getString(0).equals( row.numbers[i] ))
                // Total appear order
                    totalAppearOrder = String.valueOf(totalAppearOrders.getPosition());
            }

            totalAppearOrders.close();

            // Gives this number's share of all drawsnumbers rows of every date, including rows
            // inserted earlier in this loop, as a percentage rounded to seven places: 12 of 480
            // rows gives 2.5. With no row for the number, the grouped query is empty and the value
            // is "0".
            Cursor totals = database.rawQuery("select round(CAST(count(*)*100 AS REAL)/CAST((select count(*) from drawsnumbers) AS REAL),7) " +
                    "from drawsnumbers " +
                    "where draw_number=? group by draw_number;", new String[]{row.numbers[i]});
            String totalPercent;
            totalPercent = totals.moveToFirst() ? totals.getString(0) : "0";
            totals.close();

            // delay_number and total_appear_number are not part of this insert; only the derived
            // orders, average and percent are stored.
            database.execSQL( "INSERT INTO drawsnumbers " +
                    "(draw_id, draw_id_title, draw_date, draw_number, delay_order, delay_avg, total_appear_order, total_percent, user_input) " +
                    "VALUES (? ,? , ? ,? ,? ,? ,? ,? , 0);",
                    new Object[]{row.drawId, row.drawIdTitle, row.drawDate, row.numbers[i], delayOrder, delayAvg, totalAppearOrder, totalPercent});
        }

        // Success is marked only after every number is inserted. endTransaction then commits, or
        // rolls back the deletes and inserts if anything threw.
        database.setTransactionSuccessful();
        } finally {
        // Finish the transaction
        database.endTransaction();
        }

        return row;
    }

}
