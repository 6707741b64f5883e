package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.hkmarksix.R;

import java.util.ArrayList;

/**
 * The stored draws as a list: reading and removing them.
 */
public class DrawListHelper {

    private Context context;
    private String databaseName;
    private AppSettings settings;

    public DrawListHelper(Context context, String databaseName, AppSettings settings) {
        this.context = context;
        this.databaseName = databaseName;
        this.settings = settings;
    }

    /**
     * The stored draw with the given id as a draw list row (id, date, numbers with their
     * statistics before that draw), in draw id order, at most limit rows when limit is positive.
     */
    public ArrayList<NumberEntry> queryDrawById(Integer drawId, boolean ascending, boolean detailed, int limit) {
        ArrayList<NumberEntry> entries = new ArrayList<NumberEntry>();
        SQLiteDatabase db = context.openOrCreateDatabase(databaseName, AppUtils.getDatabaseVersion(settings), null);
        Cursor cursor = db.rawQuery("select draw_id, draw_date from drawsnumbers where draw_id = ? group by draw_id, draw_date order by draw_id"
                + (ascending ? "" : " desc") + (limit > 0 ? " limit " + limit : ""), new String[]{String.valueOf(drawId)});
        DrawStatsLoader loader = new DrawStatsLoader(context, databaseName, AppUtils.getDatabaseVersion(settings));
        while (cursor.moveToNext()) {
            entries.add(readEntry(context, settings, loader, db, cursor, detailed));
        }
        cursor.close();
        db.close();
        return entries;
    }

    /**
     * The draw at the cursor (draw_id, draw_date) as a row: the draw id as its title, the heading
     * of the draw's date and numbers, its numbers and extra numbers with their statistics before
     * that draw, hot numbers in red and cold ones in blue.
     */
    private static NumberEntry readEntry(Context context, AppSettings settings, DrawStatsLoader loader, SQLiteDatabase db,
                                         Cursor cursor, boolean detailed) {
        NumberEntry entry = new NumberEntry();
        entry.title = cursor.getString(0);
        entry.subtitle = DateUtils.reformatDate(cursor.getString(1));
        entry.detailed = detailed;
        entry.numbers = loader.loadDrawStats(db, null, cursor.getString(0), false);
        entry.extraNumbers = loader.loadDrawStats(db, null, cursor.getString(0), true);
        entry.heading = Utils.formatTitle(context.getString(R.string.drawLabel), entry.title, settings.config.dateFormat,
                !detailed, entry.subtitle, entry.numbers, entry.extraNumbers, null);
        entry.colors = new int[entry.numbers.length];
        for (int i = 0; i < entry.colors.length; i++) {
            entry.colors[i] = entry.numbers[i].hot == null ? Color.BLACK : entry.numbers[i].hot ? Color.RED : Color.BLUE;
        }
        return entry;
    }

    /**
     * Shows the stored draw with the given id in a popup: its heading, its numbers and extra
     * numbers, each with its total and delay before that draw.
     */
    public static void showDraw(Context context, AppSettings settings, String databaseName, String drawId) {
        ArrayList<NumberEntry> list = new DrawListHelper(context, databaseName, settings).queryDrawById(Integer.valueOf(drawId), false, true, -1);
        View view = DialogUtils.showPopupLayout(context, LayoutIds.itemSummary).view;
        NumberListAdapter.DetailViews detailViews = new NumberListAdapter.DetailViews(view);
        NumberListAdapter.bindSummaryRow(settings, new NumberListAdapter.SummaryViews(view), detailViews, list, 0);
        NumberListAdapter.bindRows(settings, detailViews, list, 0, null);
    }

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

    /**
     * Fills the draw list of rootView: the stored draws newest first, each with its numbers and
     * their statistics before that draw. The first array of numbers, when given, keeps only the
     * draws holding all of them. The loading row shows while the draws are read. A draw's row
     * answers a long click (its summary row's only listener) with the given listener.
     */
    public static class DrawQueryTask extends AsyncTask<int[][], Void, ArrayList<NumberEntry>> {
        private final Context context;
        private final AppSettings settings;
        private final String databaseName;
        private final boolean detailed;
        private final View rootView;
        private final NumberListAdapter.OnItemLongClickListener longClickListener;

        public DrawQueryTask(Context context, AppSettings settings, String databaseName, boolean detailed, View rootView,
                             NumberListAdapter.OnItemLongClickListener longClickListener, boolean isNumbersGroupSelect) {
            this.context = context;
            this.settings = settings;
            this.databaseName = databaseName;
            this.detailed = detailed;
            this.rootView = rootView;
            this.longClickListener = longClickListener;
        }

        @Override
        protected void onPreExecute() {
            rootView.findViewById(R.id.drawListLoadingLayout).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<NumberEntry> doInBackground(int[][]... params) {
            ArrayList<NumberEntry> entries = new ArrayList<NumberEntry>();
            int[] selected = params.length > 0 && params[0] != null ? params[0][0] : null;
            SQLiteDatabase db = context.openOrCreateDatabase(databaseName, AppUtils.getDatabaseVersion(settings), null);
            if (!DataInfoHelper.hasTable(db, "drawsnumbers")) {
                db.close();
                return entries;
            }
            String query = "select draw_id, draw_date from drawsnumbers";
            String[] args = null;
            if (selected != null && selected.length > 0) {
                args = new String[selected.length + 1];
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < selected.length; i++) {
                    marks.append(i == 0 ? "?" : ",?");
                    args[i] = String.valueOf(selected[i]);
                }
                args[selected.length] = String.valueOf(selected.length);
                query += " where draw_id in (select draw_id from drawsnumbers where draw_number in (" + marks
                        + ") group by draw_id having count(*) = cast(? as integer))";
            }
            Cursor cursor = db.rawQuery(query + " group by draw_id, draw_date order by draw_id desc", args);
            DrawStatsLoader loader = new DrawStatsLoader(context, databaseName, AppUtils.getDatabaseVersion(settings));
            while (cursor.moveToNext() && !isCancelled()) {
                entries.add(readEntry(context, settings, loader, db, cursor, detailed));
            }
            cursor.close();
            db.close();
            return entries;
        }

        @Override
        protected void onPostExecute(ArrayList<NumberEntry> entries) {
            rootView.findViewById(R.id.drawListLoadingLayout).setVisibility(View.GONE);
            ((RecyclerView) rootView.findViewById(R.id.drawListRecycler))
                    .setAdapter(new NumberListAdapter(entries, settings, null, longClickListener));
        }
    }
}
