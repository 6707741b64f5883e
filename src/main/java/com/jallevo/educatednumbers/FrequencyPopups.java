/*
 * Counts, for each number checked in a ListView, its rows in the drawsnumbers table of a SQLite
 * database, and shows the counts in a dropdown popup under an anchor view. The mode picks an extra
 * SQL condition, and one count query runs per checked number. The database is opened and closed
 * inside the call. The popup is created, shown and returned, so the caller owns dismissing it.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popups that show how often the numbers checked in a list came in the draws: mode 0 in the draw
 * with the given id, mode 2 in all draws, mode 3 in the given count of latest draws.
 */
public class FrequencyPopups {

    public static PopupWindow chooseFrequencyForSelectedNumbersPopup(Context context, String databaseName, ListView numbersListView, int drawCount, int mode, View anchor) {
        // Mode 0 binds drawCount as the draw id itself. Mode 3 keeps draw ids above the newest id
        // minus drawCount: with a newest id of 500 and drawCount 10 that is ids 491 to 500. Every
        // other mode adds no condition.
        String window = mode == 0 ? " and draw_id = ?"
                : mode == 3 ? " and draw_id > (select max(draw_id) from drawsnumbers) - ?" : "";
        StringBuilder text = new StringBuilder();
        SparseBooleanArray checked = numbersListView.getCheckedItemPositions();
        SQLiteDatabase db = context.openOrCreateDatabase(databaseName, 0, null);
        try {
            // A SparseBooleanArray can keep positions that were unchecked again with the value
            // false, so those positions are skipped.
            for (int i = 0; checked != null && i < checked.size(); i++) {
                if (!checked.valueAt(i)) continue;
                Object item = numbersListView.getAdapter().getItem(checked.keyAt(i));
                // The number text is the NumberItem's top text, or else the item's toString,
                // trimmed so it matches draw_number.
                String number = (item instanceof NumberItem ? ((NumberItem) item).getTopText() : String.valueOf(item)).trim();
                // The argument count must match the placeholders: one with no window, two with a
                // window.
                String[] args = window.length() == 0 ? new String[]{number} : new String[]{number, String.valueOf(drawCount)};
                Cursor cursor = db.rawQuery("select count(*) from drawsnumbers where draw_number = ?" + window, args);
                cursor.moveToFirst();
                // Lines take the form "7: 12", joined with newlines and no trailing newline.
                text.append(text.length() > 0 ? "\n" : "").append(number).append(": ").append(cursor.getInt(0));
                cursor.close();
            }
        } finally {
            // The finally block closes the database even when a query throws; in that case no
            // popup is built.
            db.close();
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(20, 10, 20, 10);
        // The final true makes the popup focusable, so it takes focus from the activity while it
        // is shown.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(anchor);
        return popup;
    }
}
