/*
 * Builds the statistics popups and tables of the app from its SQLite draw database. Query helpers
 * open the database, read the cursor into ListItem rows or string maps, then close both before
 * returning. The show methods pass those rows to list and table views or to PopupWindows. Adjacent
 * draw ids are turned into gap counts (older id subtracted from newer id minus one), and the same
 * rule is used in showDelayStats, queryDelayRows and hasRepeatedDelay. Every database call passes
 * appState.config.boxedPick as the open mode, so settings must be filled before any method here
 * runs.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DialogUtils {

    /**
     * Result of one page read by loadDrawRows: the rows, the sums of columns 1 and 2 over the kept
     * rows, and the game id that produced them.
     */
    static class DrawResult {
        public ArrayList<ListItem> items = new ArrayList<>();
        public int successCount = 0;
        public int failCount = 0;
        public String key = "";

        private DrawResult() {}
    }

    /**
     * Returned by the popup builders so that callers can find views in the inflated layout and
     * dismiss the window later.
     */
    public static class DialogHolder {
        public PopupWindow popup;
        public View view;
    }

    /**
     * Column keys for the delay table, in order; queryDelayRows needs drawID at index 1 and fills
     * the last key, delay, itself.
     */
    private static final String[] savedStateKeys = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /**
     * Appends one TextView per cursor row to each of the three layouts, so the layouts stay
     * aligned row by row. The cursor needs drawid, columnId and commonNumbers columns, as in the
     * archive query of queryCommonDraws. Reading starts at the cursor's current position, and the
     * cursor is left open for the caller to close.
     */
    public static void populateColumns(Context context, Cursor cursor, LinearLayout drawDateLayout, LinearLayout columnIdLayout, LinearLayout commonNumbersLayout) {
        TextView textView;
        while (cursor.moveToNext()) {
            textView = new TextView(context);
            textView.setText(cursor.getString(cursor.getColumnIndex("drawid")));
            drawDateLayout.addView(textView);
            textView = new TextView(context);
            textView.setText(cursor.getString(cursor.getColumnIndex("columnId")));
            columnIdLayout.addView(textView);
            textView = new TextView(context);
            textView.setText(cursor.getString(cursor.getColumnIndex("commonNumbers")));
            commonNumbersLayout.addView(textView);
        }
    }

    /**
     * Lists every past draw whose delay item text equals delayValue, with the gap before the next
     * older match, and shows the current delay in the summary. Nothing is shown when nothing
     * matches.
     */
    static void showDelayStats(Context context, String databaseName, final AppSettings appState, View dialogView, String count, final String delayValue, final String excludeNumbers, boolean searchPermutation) {
        int latestDrawId;
        // The newest draw id is needed to measure how long the first, most recent match has been
        // waiting.
        SQLiteDatabase database = context.openOrCreateDatabase(databaseName, appState.config.boxedPick, null);
        Cursor cursor = database.rawQuery("select max(draw_id) from drawsnumbers;", null);
        cursor.moveToNext();
        latestDrawId = cursor.getInt(0);
        cursor.close();
        database.close();
        int expectedDelay = -1;
        // A separate settings object with minOddCount 0 is passed to loadDelayItems, so that call
        // is made with a zero limit; the caller's minOddCount is used only to cap the rows kept
        // below.
        final AppSettings stats = new AppSettings();
        stats.config = new AppSettings.GameConfig();
        stats.config.boxedPick = appState.config.boxedPick;
        stats.settings = new AppSettings.GeneratorSettings();
        stats.settings.minOddCount = 0;
        String[] columnNames = new String[]{"drawDate", "drawID", "delayAppear", "totalAppear"};
        ArrayList<ListItem> delayNumbers = loadDelayItems(context, databaseName, stats, Integer.valueOf(count), "", "", searchPermutation, true);
        int actualExpectedCount = 0;
        int maxDelay = 0;
        int minDelay = 99999;
        ArrayList<HashMap<String, String>> valueList = new ArrayList<>();
        for (ListItem item : delayNumbers) {
            if (item.getStyledText().toString().equals(delayValue)) {
                // A positive minOddCount caps the number of records; zero or less keeps every
                // match.
                if (appState.settings.minOddCount <= 0 || valueList.size() < appState.settings.minOddCount) {
                    // Only the first match sets expectedDelay: with latest draw 500 and first
                    // label 493, expectedDelay is 7.
                    if (expectedDelay < 0) {
                        expectedDelay = latestDrawId - Integer.valueOf(item.getLabel());
                    }
                    // Each new match completes the delay of the record before it: a previous label
                    // of 493 and a current label of 480 give 493 - 1 - 480 = 12. The last record
                    // keeps an empty delay because nothing older follows it.
                    if (valueList.size() > 0) {
                        HashMap<String, String> map1 = valueList.get(valueList.size() - 1);
                        int currentDelay = Integer.valueOf(map1.get(columnNames[0])) - 1 - Integer.valueOf(item.getLabel());
                        map1.put(columnNames[2], String.valueOf(currentDelay));
                        if (currentDelay > maxDelay) {
                            maxDelay = currentDelay;
                        }
                        if (currentDelay < minDelay) {
                            minDelay = currentDelay;
                        }
                        // Counts past gaps equal to the current wait; the count is shown in red in
                        // the summary.
                        if (currentDelay == expectedDelay) {
                            actualExpectedCount++;
                        }
                    }
                    HashMap<String, String> record = new HashMap<>();
                    record.put(columnNames[0], item.getLabel());
                    record.put(columnNames[1], item.getName());
                    // Left empty here and filled in when the next older match arrives.
                    record.put(columnNames[2], "");
                    record.put(columnNames[3], item.getDescription());
                    valueList.add(record);
                }
            }
        }
        ListView listView = (ListView) dialogView.findViewById(ViewIds.resultList);
        if (valueList.size() > 0) {
            SpannableString spanText;
            // For a text such as "Label(3) : 7", the parentheses and count are shrunk to 55% and
            // only the digits between them are coloured red.
            if (actualExpectedCount > 0) {
                String text = context.getResources().getString(EN.currentDelayLabel) + "(" + String.valueOf(actualExpectedCount) + ") : " + String.valueOf(expectedDelay);
                spanText = new SpannableString(text);
                spanText.setSpan(new RelativeSizeSpan(0.55f), text.indexOf("("), text.indexOf(")") + 1, 0);
                spanText.setSpan(new ForegroundColorSpan(Color.RED), text.indexOf("(") + 1, text.indexOf(")"), 0);
            } else {
                spanText = new SpannableString(context.getResources().getString(EN.currentDelayLabel) + " : " + String.valueOf(expectedDelay));
            }
            ((TextView) dialogView.findViewById(ViewIds.summaryText)).setText(spanText);
            showSortableList(context, dialogView, columnNames, valueList, listView, String.valueOf(expectedDelay), true);
            // The extremes are written only when there are at least three records; with fewer,
            // not-available is shown.
            if (valueList.size() > 2) {
                ((TextView) dialogView.findViewById(ViewIds.maxValueText)).setText(String.valueOf(minDelay));
                ((TextView) dialogView.findViewById(ViewIds.minValueText)).setText(String.valueOf(maxDelay));
            } else {
                ((TextView) dialogView.findViewById(ViewIds.maxValueText)).setText(context.getString(EN.notAvailable));
                ((TextView) dialogView.findViewById(ViewIds.minValueText)).setText(context.getString(EN.notAvailable));
            }
        } else {
            ((TextView) dialogView.findViewById(ViewIds.maxValueText)).setText(context.getString(EN.notAvailable));
            ((TextView) dialogView.findViewById(ViewIds.minValueText)).setText(context.getString(EN.notAvailable));
            ((TextView) dialogView.findViewById(ViewIds.summaryText)).setVisibility(View.GONE);
            // Clearing the adapter removes rows left from an earlier call on the same dialog view.
            listView.setAdapter(null);
        }
    }

    /**
     * Inflates the layout into a focusable popup centred on screen (gravity 17). Width is 370 dp
     * above API 28 and wrap-content (-2) otherwise.
     */
    static DialogHolder showPopupLayout(Context context, int resourceId) {
        DialogHolder holder = new DialogHolder();
        holder.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(resourceId, null);
        int popupWidth = Build.VERSION.SDK_INT > 28 ? UiHelper.dpToPx(context, 370) : -2;
        holder.popup = new PopupWindow(holder.view, popupWidth, -2, true);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.showAtLocation(holder.view, 17, 0, 0);
        // Touches on the content view go to the listener from createDragListener, which is given
        // this popup.
        holder.view.setOnTouchListener(createDragListener(holder.popup));
        return holder;
    }

    /**
     * Shows the delay limit popup, either near a screen position or centred when position is null.
     */
    private static DialogHolder showPositionedPopup(final Context context, int[] position, boolean shifted) {
        final DialogHolder holder = new DialogHolder();
        LinearLayout container = (LinearLayout) ((Activity) context).findViewById(ViewIds.popupContainer);
        // The delay layout is inflated with the activity's popupContainer as root; the holder
        // keeps whatever view inflate returns.
        holder.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.delayPopupLayout, container);
        holder.popup = new PopupWindow(context);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.setContentView(holder.view);
        holder.popup.setWidth(-2);
        holder.popup.setHeight(-2);
        holder.popup.setFocusable(true);
        // A transparent background is set, so the popup is drawn only by its layout.
        holder.popup.setBackgroundDrawable(new ColorDrawable(0));
        if (position != null) {
            // Measuring with unspecified specs gives the size before layout; the shifted flag
            // moves the popup 10 px further left.
            holder.view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int xGap = holder.view.getMeasuredWidth() - holder.view.getWidth() + (shifted ? 20 : 10);
            // 22 dp converted to pixels and rounded: at density 2, 44 + 0.5 gives 44.
            int yGap = (int) ((context.getResources().getDisplayMetrics().density * 22.0f) + 0.5d);
            // Gravity 0 places the popup at these absolute screen coordinates, left of and below
            // the given point.
            holder.popup.showAtLocation(holder.view, 0, position[0] - xGap, position[1] + yGap);
        } else {
            ((LinearLayout) holder.view.findViewById(ViewIds.popupContainer)).setBackground(context.getResources().getDrawable(ResourceIds.popupBackground));
            holder.popup.showAtLocation(holder.view, 17, 0, 0);
        }
        ((Button) holder.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.popup.dismiss();
            }
        });
        ((TextView) holder.view.findViewById(ViewIds.messageText)).setText(MessageFormat.format(context.getResources().getString(EN.limitMessage), new Object[]{String.valueOf(30)}));
        return holder;
    }

    /**
     * Reads one page of rows for a game from the query built by QueryBuilder and maps the cursor
     * columns by position. Column 0 is the name, 1 the label and success count, 2 the styled text
     * and fail count, and 3 the description.
     */
    private static DrawResult loadDrawRows(Context context, String databaseName, AppSettings appState, boolean searchPermutation, int pageIndex, String gameLetter, String gameId) {
        SQLiteDatabase database;
        Cursor cursor;
        DrawResult result = new DrawResult();
        result.key = gameId;
        database = context.openOrCreateDatabase(databaseName, appState.config.boxedPick, null);
        cursor = database.rawQuery(new QueryBuilder(gameId, appState).buildRowQuery(appState.config.maxRepeats, gameLetter, pageIndex, false, null, false), null);
        while (cursor.moveToNext()) {
            // In permutation search, rows whose column 0 fails StatsCalculator.isArithmetic are
            // left out of the items and the totals.
            if (searchPermutation && !StatsCalculator.isArithmetic(cursor.getString(0))) {
                continue;
            }
            ListItem item = new ListItem();
            if (cursor.getString(1) != null) {
                item.setLabel(cursor.getString(1));
            } else {
                // A null label gives a disabled row with empty text instead of a null label.
                item.setLabel("");
                item.setEnabled(false);
            }
            item.setName(cursor.getString(0));
            item.setStyledText((Spanned) TextUtils.concat(new SpannableString(cursor.getString(2))));
            item.setDescription(cursor.getString(3));
            // The count view is hidden when the description is empty.
            item.setCount(cursor.getString(3).length() == 0 ? View.GONE : View.VISIBLE);
            // Background and text colours alternate by cursor position, so skipped rows still use
            // up a position and two kept rows can share a colour.
            item.setNumber(context.getResources().getColor(cursor.getPosition() % 2 != 0 ? ColorIds.rowColorOdd : ColorIds.rowColorEven));
            item.setFrequency(cursor.getPosition() % 2 != 0 ? Color.BLACK : context.getResources().getColor(ColorIds.textColor));
            result.items.add(item);
            result.successCount += cursor.getInt(1);
            result.failCount += cursor.getInt(2);
        }
        cursor.close();
        database.close();
        if (result.items.size() > 0) {
            // The first kept row always gets the highlight background, over its alternating
            // colour.
            result.items.get(0).setNumber(context.getResources().getColor(ColorIds.highlightColor));
        }
        return result;
    }

    /**
     * Builds the delay table with the savedStateKeys columns and hands it to showRestNumbers. When
     * the query returns nothing, the dialog is left unchanged.
     */
    static void showDelayTable(Context context, String databaseName, AppSettings stats, View dialogView, String key, String delayPairs, String title) {
        String[] columns = savedStateKeys;
        ArrayList<HashMap<String, String>> rows = queryDelayRows(context, databaseName, stats, key, delayPairs, columns);
        if (rows.size() > 0) {
            showRestNumbers(context, dialogView, title, columns, rows, true);
        }
    }

    /**
     * Turns each result row into a map: the date is reformatted, the middle columns are copied as
     * text, and the last column is the delay. The delay of a row is only known once the next row
     * is read.
     */
    private static ArrayList<HashMap<String, String>> queryDelayRows(Context context, String databaseName, AppSettings stats, String actualDelay, String expectedDelay, String[] columnNames) {
        SQLiteDatabase database = context.openOrCreateDatabase(databaseName, stats.config.boxedPick, null);
        Cursor cursor = database.rawQuery(new QueryBuilder(actualDelay, stats).buildColumnQuery(expectedDelay, columnNames), null);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put(columnNames[0], DateUtils.reformatDate(cursor.getString(cursor.getColumnIndex(columnNames[0]))));
            for (int i = 1; i < columnNames.length - 1; i++) {
                row.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
            row.put(columnNames[columnNames.length - 1], "");
            if (rows.size() > 0) {
                HashMap<String, String> previousRow = rows.get(rows.size() - 1);
                // Gap to this row's draw: previous drawID 120 and current 112 give 120 - 1 - 112 =
                // 7 draws between them. The final row keeps an empty delay.
                previousRow.put(columnNames[columnNames.length - 1], String.valueOf((Integer.valueOf(previousRow.get(columnNames[1])) - 1) - cursor.getInt(cursor.getColumnIndex(columnNames[1]))));
            }
            rows.add(row);
        }
        cursor.close();
        database.close();
        return rows;
    }

    /**
     * Walks the same query as queryDelayRows and reports whether any gap between consecutive
     * drawIDs equals expectedValue, with the same gap rule. It stops at the first match.
     */
    private static boolean hasRepeatedDelay(Context context, String databaseName, AppSettings stats, String actualDelay, String expectedDelay, String[] columnNames, int expectedValue) {
        SQLiteDatabase database = context.openOrCreateDatabase(databaseName, stats.config.boxedPick, null);
        Cursor cursor = database.rawQuery(new QueryBuilder(actualDelay, stats).buildColumnQuery(expectedDelay, columnNames), null);
        cursor.moveToNext();
        int previousValue = cursor.getInt(cursor.getColumnIndex(columnNames[1]));
        boolean isExpected = false;
        // The loop ends as soon as a match is found, so the returned flag is true exactly when
        // some gap matched.
        while (cursor.moveToNext() && !isExpected) {
            int currentValue = previousValue - 1 - cursor.getInt(cursor.getColumnIndex(columnNames[1]));
            if (currentValue == expectedValue) {
                isExpected = true;
            } else {
                isExpected = false;
            }
            previousValue = cursor.getInt(cursor.getColumnIndex(columnNames[1]));
        }
        cursor.close();
        database.close();
        return isExpected;
    }

    /**
     * Fills the info popup for infoType 0, 1 or 2 and shows it just below and left of the anchor
     * icon. If needed, it first scrolls the page so the popup fits. Other infoType values show the
     * layout as inflated.
     */
    static void showInfoPopup(Context context, int infoType, ImageView anchorView, ScrollView scrollView) {
        LinearLayout container = (LinearLayout) ((Activity) context).findViewById(ViewIds.infoContainer);
        View popupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.infoPopupLayout, container);
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Left offset of 5 px plus 22 dp: at density 2 this is -(5 + 44) = -49.
        int xGap = (int) ((5.0f + (context.getResources().getDisplayMetrics().density * 22.0f)) * -1.0f);
        int yGap = (int) ((context.getResources().getDisplayMetrics().density * 22.0f) + 0.5d);
        switch (infoType) {
            // Mode 0 fills all three info texts; modes 1 and 2 fill only the first two.
            case 0:
                ((LinearLayout) popupView.findViewById(ViewIds.extraSection)).setVisibility(View.VISIBLE);
                ((TextView) popupView.findViewById(ViewIds.firstInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.firstInfoTitleMode0) + "</b><br>" + context.getResources().getString(EN.firstInfoDescription)));
                ((TextView) popupView.findViewById(ViewIds.secondInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.secondInfoTitleMode0) + "</b><br>" + context.getResources().getString(EN.secondInfoDescription)));
                ((TextView) popupView.findViewById(ViewIds.thirdInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.thirdInfoTitleMode0) + "</b><br>" + context.getResources().getString(EN.thirdInfoDescription)));
                break;
            case 1:
                ((LinearLayout) popupView.findViewById(ViewIds.extraSection)).setVisibility(View.VISIBLE);
                ((TextView) popupView.findViewById(ViewIds.firstInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.firstInfoTitleMode1) + "</b><br>" + context.getResources().getString(EN.firstInfoDescription)));
                ((TextView) popupView.findViewById(ViewIds.secondInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.secondInfoTitleMode1) + "</b><br>" + context.getResources().getString(EN.secondInfoDescription)));
                break;
            case 2:
                ((LinearLayout) popupView.findViewById(ViewIds.extraSection)).setVisibility(View.VISIBLE);
                ((TextView) popupView.findViewById(ViewIds.firstInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.firstInfoTitleMode2) + "</b><br>" + context.getResources().getString(EN.firstInfoDescription)));
                ((TextView) popupView.findViewById(ViewIds.secondInfoText)).setText(Html.fromHtml("<b>" + context.getResources().getString(EN.secondInfoTitleMode2) + "</b><br>" + context.getResources().getString(EN.secondInfoDescription)));
                break;
        }
        int[] positions = new int[2];
        anchorView.getLocationOnScreen(positions);
        Point point = new Point();
        point.x = positions[0];
        point.y = positions[1];
        if (scrollView != null) {
            Point screenSize = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
            // scroll so the popup below the anchor stays on screen
            if (point.y + popupView.getMeasuredHeight() + (yGap * 3) > screenSize.y) {
                // Scrolls by the overflow plus the anchor height and half yGap, scaled by (xdpi +
                // half the anchor height + 7) / 160. Example: y 1500, popup 400, screen 1800,
                // anchor 48, yGap 44, xdpi 320 gives 170 × 351/160 ≈ 373 px.
                scrollView.smoothScrollBy(0, Math.round((((float) (((point.y + popupView.getMeasuredHeight()) - screenSize.y) + anchorView.getHeight() + (yGap / 2))) * ((context.getResources().getDisplayMetrics().xdpi + ((float) (anchorView.getHeight() / 2)) + 7.0f) / 160.0f))));
            }
        }
        final PopupWindow popup = new PopupWindow(context);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setContentView(popupView);
        popup.setWidth(-2);
        popup.setHeight(-2);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // The position uses the anchor location read before the scroll call.
        popup.showAtLocation(popupView, 0, point.x + xGap, point.y + yGap);
        ((Button) popupView.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Finds past draws, or archived user columns when useArchive is set, that share numbers with
     * the comma-separated list in rawQuery. It returns one ListItem per draw or column, with the
     * shared and missing numbers. An empty maxDrawId or totalFilter turns that filter off.
     */
    private static ArrayList<ListItem> queryCommonDraws(Context context, String databaseName, AppSettings appState, Map<Integer, String> columns, String rawQuery, String maxDrawId, String totalFilter, boolean useArchive) {
        String sql;
        SQLiteDatabase database = context.openOrCreateDatabase(databaseName, appState.config.boxedPick, null);
        int previousRowColor = context.getResources().getColor(ColorIds.rowColorOdd);
        // Newlines are removed and each entry is trimmed, so "1, 2,\n3" becomes the values 1, 2
        // and 3.
        String[] numbers = rawQuery.replace("\n", "").split(",");
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = numbers[i].trim();
        }
        String inList = buildPlaceholders(numbers.length);
        ArrayList<String> args = new ArrayList<>();
        // The list is bound twice because the IN list appears twice in each query, once in the
        // missingNumbers subquery and once in the outer where clause. Both copies are the same, so
        // their order does not matter.
        args.addAll(Arrays.asList(numbers));
        args.addAll(Arrays.asList(numbers));
        if (useArchive) {
            sql = "select a.user_draw_column columnId,a.user_draw_id drawid , GROUP_CONCAT(user_draw_number) commonNumbers , count(*) countcommon " +
                    ",ifnull((select GROUP_CONCAT(b.user_draw_number) from userarchivenumbers b " +
                    "where b.user_draw_id = a.user_draw_id and b.user_draw_column = a.user_draw_column and b.user_draw_number not in (" + inList + ")),'') missingNumbers " +
                    "from userarchivenumbers a " +
                    " where a.user_draw_number in (" + inList + ") " +
                    (maxDrawId.length() > 0 ? " and a.user_draw_id != ?" : "") +
                    (totalFilter.length() > 0 ? " and a.user_draw_column != ?" : "") +
                    " group by a.user_draw_id,a.user_draw_column " +
                    " order by a.user_draw_id desc, countcommon desc, a.user_draw_column asc, user_draw_number asc " +
                    (appState.settings.minOddCount > 0 ? " limit " + String.valueOf(appState.settings.minOddCount) : "") + ";";
            // Extra arguments are appended in the same order as their ? marks in the SQL, draw id
            // before column.
            if (maxDrawId.length() > 0) {
                args.add(maxDrawId);
            }
            if (totalFilter.length() > 0) {
                args.add(totalFilter);
            }
        } else {
            // Here column 0 is the draw id and column 1 the draw date, the reverse of the archive
            // query. So in the loop below, columnId holds the id and drawId holds the date.
            sql = "select a.draw_id drawid, a.draw_date drawdate, group_concat(a.draw_number) commonNumbers, count(*) countcommon" +
                    ",ifnull((select GROUP_CONCAT(b.draw_number) from drawsnumbers b where b.draw_id = a.draw_id and b.draw_number not in (" + inList + ")),'') missingNumbers " +
                    " from drawsnumbers a where a.draw_number in (" + inList + ") " +
                    (maxDrawId.equals("") ? "" : "and a.draw_id < ? ") +
                    " group by a.draw_id order by count(*) desc, a.draw_id desc, a.draw_number asc " +
                    (appState.settings.minOddCount > 0 ? " limit " + String.valueOf(appState.settings.minOddCount) : "") + ";";
            if (!maxDrawId.equals("")) {
                args.add(maxDrawId);
            }
        }
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        int highlightColor = context.getResources().getColor(ColorIds.accentColor);
        ArrayList<ListItem> items = new ArrayList<>();
        String previousDrawId = "";
        while (cursor.moveToNext()) {
            String columnId = cursor.getString(0);
            String drawId = cursor.getString(1);
            int commonCount = cursor.getInt(3);
            String commonNumbers = cursor.getString(2);
            // Column 4 holds the numbers of the draw that are not in the query list, not a count.
            String missingCount = cursor.getString(4);
            ArrayList<String> commonList = new ArrayList<>(Arrays.asList(commonNumbers.split(",")));
            String missingNumbers = "";
            // Collects the values of the columns map, keyed 0 to size - 1, that are absent from
            // the shared numbers, joined with commas; the trailing comma is cut below.
            for (int i = 0; i < columns.size(); i++) {
                missingNumbers = missingNumbers + (!commonList.contains(columns.get(i)) ? columns.get(i) + "," : "");
            }
            if (missingNumbers.length() > 0) {
                missingNumbers = missingNumbers.substring(0, missingNumbers.length() - 1);
            }
            ListItem item = new ListItem();
            item.setLabel(columnId);
            // The first argument is true when more than seven values are being compared.
            item.setStyledText(buildLabel(columns.size() > 7, commonNumbers, missingNumbers, highlightColor, -7829368, missingCount));
            item.setDescription(String.valueOf(commonCount));
            item.setCount(View.GONE);
            item.setFrequency(cursor.getPosition() % 2 != 0 ? Color.BLACK : context.getResources().getColor(ColorIds.textColor));
            if (useArchive) {
                item.setName(drawId);
                // In archive mode the background flips only when the draw id changes, so every
                // column of one draw shares a colour. The first draw gets rowColorEven because the
                // colour starts as rowColorOdd.
                if (!previousDrawId.equals(drawId)) {
                    previousRowColor = context.getResources().getColor(previousRowColor == context.getResources().getColor(ColorIds.rowColorOdd) ? ColorIds.rowColorEven : ColorIds.rowColorOdd);
                }
            } else {
                item.setName(DateUtils.reformatDate(drawId));
                // Outside the archive, the background follows the parity of the shared count: 3
                // shared numbers give rowColorOdd and 4 give rowColorEven.
                previousRowColor = context.getResources().getColor((commonCount % 2 != 0) ? ColorIds.rowColorOdd : ColorIds.rowColorEven);
            }
            item.setNumber(previousRowColor);
            items.add(item);
            previousDrawId = drawId;
        }
        cursor.close();
        database.close();
        return items;
    }

    /**
     * Returns count question marks joined by commas, for example "?,?,?" for 3, and an empty
     * string for 0 or less.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

}
