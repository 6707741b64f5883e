package com.jallevo.hkmarksix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jallevo.educatednumbers.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Fills the app's database from assets/drawdata.txt through DrawDataStore, as the import does. */
final class AssetDraws {

    private AssetDraws() {
    }

    /** importInto on the app's own database, closed afterwards. */
    static List<int[]> importInto(Context context) throws IOException {
        SQLiteDatabase db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        try {
            return importInto(context, db);
        } finally {
            db.close();
        }
    }

    /** Returns each draw's numbers, oldest first, for the tests to count against. */
    static List<int[]> importInto(Context context, SQLiteDatabase db) throws IOException {
        List<int[]> draws = new ArrayList<>();
        DatabaseHelper.createTables(db);
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("drawdata.txt")));
        DrawDataStore store = new DrawDataStore(db);
        String line;
        while ((line = reader.readLine()) != null) {
            String[] fields = line.split("#");
            store.insertDrawFromLines(fields);
            int[] numbers = new int[fields.length - 3];
            for (int i = 3; i < fields.length; i++) {
                numbers[i - 3] = Integer.parseInt(fields[i].split(",")[0]);
            }
            draws.add(numbers);
        }
        reader.close();
        return draws;
    }
}
