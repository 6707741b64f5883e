/*
 * Builds the statistics popups and tables of the app from its SQLite draw database. Query helpers
 * open the database, read the cursor into ListItem rows or string maps, then close both before
 * returning. The show methods pass those rows to list and table views or to PopupWindows. Adjacent
 * draw ids are turned into gap counts (older id subtracted from newer id minus one), and the same
 * rule is used in showDelayStats, queryDelayRows and hasRepeatedDelay. Every database call passes
 * appState.config.boxedPick as the open mode, so settings must be filled before any method here
 * runs.
 */

/*
 * Builds the popup dialogs and the summary panel that show draw statistics for one number or
 * joker, reading rows straight from an SQLite database opened by name. createDialog wraps
 * showPopupLayout and wires the close button. showJokerHistory and showDrawResult both start from
 * createDialog, fill the shared number panel and header, then swap the list view for a
 * RecyclerView fed by query results. queryDelayRows turns the delay query for one number into
 * ListItem rows, and fillSummary fills a separate summary view. Every method that queries opens
 * the database with the configured mode and closes it before returning, so no connection outlives
 * a call.
 */

/*
 * Builds and wires the app's popup dialogs: a sortable list of rows read from the database, an
 * options popup whose buttons report a chosen action through ActivityCallbacks, and the background
 * tasks started from menu choices. showRowsDialog fills a RecyclerView through queryDelayRows and
 * hands each header click to sortAndColorRows, which reorders the shared ItemCollection, recolours
 * the rows and moves the sort mark. handleMenuItem maps a menu id, gated by flags in
 * database.settings, to runSettingsTask or runDrawTask, which start NumbersLoadTask or
 * DatabaseLoadTask on AsyncTask's thread pool. The remaining helpers fill number cells, the paging
 * notice and the subtitle of a dialog view.
 */

/*
 * Drives the popups that show one selection's result and the draws that match it. showResultView
 * shows the popup first. It then chooses a result layout from the numeric param.type, fills that
 * layout from the dash-separated param.text, and builds a query string with QueryBuilder. Finally
 * it loads the matching draws into a RecyclerView, and for types below 100 it adds a button that
 * reopens the selection through showResultDetails. setupDrawSelection wires a selectable item list
 * inside a popup, so each click renumbers row texts and refreshes the delay statistics through
 * showDelayStats. Both methods expect the popup view to already contain every id they look up, and
 * DialogHolder pairs that view with its PopupWindow.
 */

/*
 * Builds the popups for the draw-number screen. One popup takes a draw archive id and looks up how
 * many columns are stored for it. Another picks a column count with a seek bar and saves it to
 * preferences. A helper wires the frequency shortcuts and another blinks a view. Each popup is a
 * PopupWindow whose button listeners capture the caller's views, write the result back into them,
 * then dismiss the window.
 */

/*
 * Builds a popup that shows, for one stored draw and column, each chosen number and extra with its
 * hit status, current delay, last recorded delay and how often it has been drawn, plus summary
 * counts and sums. showDrawDetails opens the popup through showPopupLayout and runs one SQL union
 * over the user archive and draw tables. It collects per-number values into maps keyed by number,
 * then copies them into TreeMaps so rows come out in ascending order, and adds table rows and
 * summary fields. loadDraws reads draw id and date rows into NumberItem2 objects and sets each
 * record's delay from the next record. Both open the named database with the configured mode and
 * close it with its cursor before returning.
 */

/*
 * Builds the popup dialogs that present draw numbers and statistics, plus a small adapter that
 * lists strings. Both tasks follow one order: onPreExecute calls lockOrientation with false and
 * shows a progress dialog, doInBackground does the loading off the UI thread, and onPostExecute
 * dismisses the progress, inflates a popup through createDialog, toggles panels and wires buttons.
 * NumbersLoadTask fills a result list with success and fail counts and a delay table;
 * DatabaseLoadTask runs StatsCalculator on the named database and hands the outcome to
 * QuizPageBinder. Every button dismisses the current popup before it opens the next task or
 * dialog. The next one gets the same bundle of database, list, scroll and sort state, so the
 * dialogs chain into one another.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Static helpers with no instance state; every method touches views directly, so calls must come
 * from the Android UI thread.
 *
 * Static helpers and task classes; the tasks call back into its static methods (createDialog,
 * loadDrawRows, runSettingsTask and the like) to build each dialog.
 */
public class DialogUtils {

  /**
   * Carries what loadDrawRows produces. onPostExecute shows items in the result list and
   * successCount and failCount as plain text. It passes key to showDelayTable along with the first
   * row.
   */
  static class DrawResult
  {
    public ArrayList<ListItem> items = new ArrayList();
    public int successCount = 0;
    public int failCount = 0;
    public String key = "";

    /**
     * The private constructor still lets the enclosing DialogUtils create instances, since Java
     * opens private members of nested classes to their outer class.
     */
    private DrawResult() {}
  }

    // Inflated popup content together with the window that shows it.
    public static class DialogHolder {
        /**
         * Content view of the popup; callers find its buttons and fields by id after it is shown.
         */
        public View view;
        /**
         * Window that the button handlers dismiss before opening the next popup or finishing.
         */
        public PopupWindow popup;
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
        // A separate settings object with minOddCount 0 is passed to queryDelayRows, so that call
        // is made with a zero limit; the caller's minOddCount is used only to cap the rows kept
        // below.
        final AppSettings stats = new AppSettings();
        stats.config = new AppSettings.GameConfig();
        stats.config.boxedPick = appState.config.boxedPick;
        stats.settings = new AppSettings.GeneratorSettings();
        stats.settings.minOddCount = 0;
        String[] columnNames = new String[]{"drawDate", "drawID", "delayAppear", "totalAppear"};
        ArrayList<ListItem> delayNumbers = queryDelayRows(context, databaseName, stats, Integer.valueOf(count), "", "", searchPermutation, true);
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
            DialogFactory.showSortableList(context, dialogView, columnNames, valueList, listView, String.valueOf(expectedDelay), true);
            // The extremes are written only when there are at least three records; with fewer,
            // not-available is shown.
            if (valueList.size() > 2) {
                ((TextView) dialogView.findViewById(ViewIds.maxValueText)).setText(String.valueOf(maxDelay));
                ((TextView) dialogView.findViewById(ViewIds.minValueText)).setText(String.valueOf(minDelay));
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
        holder.view.setOnTouchListener(DialogFactory.createDragListener(holder.popup));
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
            DialogFactory.showRestNumbers(context, dialogView, title, columns, rows, true);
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
            item.setStyledText(DialogFactory.buildLabel(columns.size() > 7, commonNumbers, missingNumbers, highlightColor, -7829368, missingCount));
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

    // Holds the six columns of one joker history row.
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView prePreviousText;
        public TextView previousText;
        public TextView drawText;
        public TextView jokerText;
        public TextView delayText;
        public TextView nextText;

        /**
         * Looks up the six column views once per inflated row, so binding only has to set text and
         * colors.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.prePreviousText = (TextView) view.findViewById(ViewIds.prePreviousColumn);
            this.previousText = (TextView) view.findViewById(ViewIds.previousColumn);
            this.drawText = (TextView) view.findViewById(ViewIds.drawColumn);
            this.jokerText = (TextView) view.findViewById(ViewIds.jokerColumn);
            this.delayText = (TextView) view.findViewById(ViewIds.delayColumn);
            this.nextText = (TextView) view.findViewById(ViewIds.nextColumn);
        }
    }

    // Expanded: one row per draw of the number; otherwise rows grouped by delay.
    private static ArrayList<ListItem> queryDelayRows(Context context, String dbName, AppSettings dbHelper, int number, String selected, String drawDate, boolean isJokerMode, boolean isExpanded) {
        // Opened on each call with the configured mode and closed once the cursor is drained, so
        // the returned items hold only plain strings and colors, never cursor data.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, dbHelper.config.boxedPick.intValue(), null);
        // Index of the grouped row whose delay equals selected; it stays -1 when no row matches,
        // and then the first row gets the highlight instead.
        int location = -1;

        // Column order differs by mode, and the loop reads columns by index. Expanded mode gives
        // date, draw id, delay and total appearances. Grouped mode gives delay, the count of draws
        // with that delay, the latest "id,date" with that delay (or the never-appeared text) and
        // an always-empty dummy column. A positive defaultLimit appends a limit clause, so 50 gives "
        // limit 50". In grouped mode that caps the number of delay groups, not draws. The joker
        // queries also require is_extra_number=0.
        String sql = isExpanded
                ? (isJokerMode
                ? "select draw_date drawdate, draw_id drawid, delay_number_joker delaynumber, total_appear_number_joker totalappearnumber from drawsjokers where draw_number_joker=" + number + " and is_extra_number=0 order by draw_id desc " + (dbHelper.config.defaultLimit > 0 ? " limit " + String.valueOf(dbHelper.config.defaultLimit) : "") + ";"
                : "select draw_date drawdate, draw_id drawid, delay_number delaynumber, total_appear_number totalappearnumber from drawsnumbers where draw_number=" + number + " order by draw_id desc " + (dbHelper.config.defaultLimit > 0 ? " limit " + String.valueOf(dbHelper.config.defaultLimit) : "") + ";")
                : (isJokerMode
                ? "select a.delay_number_joker delaynumber,count(*) delaycount  , ifnull((select draw_id ||','|| c.draw_date from drawsjokers c where c.draw_number_joker = a.draw_number_joker and c.delay_number_joker = a.delay_number_joker and c.is_extra_number=a.is_extra_number order by draw_id desc limit 1), '" + context.getString(ResourceIds2.neverAppeared) + "') delaynumber_lastAppear ,'' dummycolumn from drawsjokers a where a.draw_number_joker=" + number + " and a.is_extra_number=0 group by a.delay_number_joker order by a.delay_number_joker " + (dbHelper.config.defaultLimit > 0 ? " limit " + String.valueOf(dbHelper.config.defaultLimit) : "") + ";"
                : "select a.delay_number delaynumber, count(*) delaycount , ifnull((select draw_id ||','|| c.draw_date from drawsnumbers c where c.draw_number = a.draw_number and c.delay_number = a.delay_number order by draw_id desc limit 1), '" + context.getString(ResourceIds2.neverAppeared) + "') delaynumber_lastAppear ,'' dummycolumn from drawsnumbers a where a.draw_number=" + number + " group by a.delay_number order by a.delay_number " + (dbHelper.config.defaultLimit > 0 ? " limit " + String.valueOf(dbHelper.config.defaultLimit) : "") + ";");

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<ListItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            ListItem item = new ListItem();
            // ListItem fields carry display values here: number holds the row background color and
            // frequency holds the text color. Both alternate on the parity of the cursor position,
            // so odd and even rows differ.
            if (isExpanded) {
                item.setLabel(cursor.getString(1));
                item.setName(DateUtils.reformatDate(cursor.getString(0)));
                item.setStyledText((Spanned) TextUtils.concat(new SpannableString(cursor.getString(2))));
                item.setDescription(cursor.getString(3));
                // Yields 8 when the total-appearances column is an empty string, and 0 otherwise.
                item.setCount(cursor.getString(3).length() == 0 ? 8 : 0);
                item.setNumber(cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.oddRowBackground) : context.getResources().getColor(ColorIds.evenRowBackground));
                // Highlights the row whose delay text equals selected. The comparison is by
                // string, so "03" would not match "3".
                item.setFrequency(selected.equals(cursor.getString(2)) ? context.getResources().getColor(ColorIds.selectedText) : cursor.getPosition() % 2 != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText));
            } else {
                item.setLabel(cursor.getString(1));
                item.setName(cursor.getString(0));
                // The "id,date" text is split at commas: parts[0] is the draw id and parts[1] the
                // date, and only the date is reformatted. The never-appeared text is kept
                // unchanged.
                String lastDrawInfo = cursor.getString(2);
                if (!lastDrawInfo.equals(context.getString(ResourceIds2.neverAppeared))) {
                    String[] parts = lastDrawInfo.split(",");
                    lastDrawInfo = parts[0] + "," + DateUtils.reformatDate(parts[1]);
                }
                item.setStyledText((Spanned) TextUtils.concat(new SpannableString(lastDrawInfo)));
                item.setDescription(cursor.getString(3));
                // Column 3 is the empty dummy column in grouped mode, so count is always 8 for
                // these rows.
                item.setCount(cursor.getString(3).length() == 0 ? 8 : 0);
                item.setNumber(cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.oddRowBackground) : context.getResources().getColor(ColorIds.evenRowBackground));
                // Grouped rows compare selected with the delay value and remember the match, so
                // the background can be set after the loop.
                if (selected.equals(cursor.getString(0))) {
                    item.setFrequency(context.getResources().getColor(ColorIds.selectedText));
                    location = cursor.getPosition();
                } else {
                    item.setFrequency(cursor.getPosition() % 2 != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText));
                }
            }
            items.add(item);
        }
        // The cursor is closed before the database it came from.
        cursor.close();
        db.close();
        // This runs after all rows exist because the matching index is only known at the end.
        // Selected "3" with delays 0, 1, 3 gives location 2, while selected "7" falls back to row
        // 0. Expanded mode never gets this background, and an empty result skips the step so
        // get(0) cannot fail.
        if (!isExpanded && items.size() > 0) {
            items.get(location >= 0 ? location : 0).setNumber(context.getResources().getColor(ColorIds.selectedRowBackground));
        }
        return items;
    }

    public static DialogHolder createDialog(Context context, Integer layoutId) {
        // A null layoutId falls back to the default popup layout, and whichever layout is used
        // must contain closeButton for the lookup below.
        final DialogHolder holder = showPopupLayout(context, layoutId != null ? layoutId.intValue() : LayoutIds.popupDialog);
        ((Button) holder.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // holder is final so the listener can capture it; the click dismisses only this
                // popup.
                holder.popup.dismiss();
            }
        });
        return holder;
    }

    public static DialogHolder showJokerHistory(final Context context, AppSettings dbHelper, String dbName, Map<Integer, String> numberMap, String jokerNumbers, String drawId, String headerDetail, String subtitle, boolean isExpanded) {
        // Stays null when the first query finds no row; otherwise it becomes the adapter's current
        // joker used for highlighting.
        String lastJoker = null;
        String drawIdText;
        String drawInfo;
        DialogHolder history = createDialog(context, null);
        ((LinearLayout) history.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
        fillNumberLayout(context, dbHelper, numberMap, (WrapedRowLayout) history.view.findViewById(ViewIds.numbersLayout), true);
        ((TextView) history.view.findViewById(ViewIds.numbersCountText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numbersFormat), new Object[]{Integer.valueOf(dbHelper.config.stepCount), Integer.valueOf(dbHelper.config.rangeSize)}));
        history.view.findViewById(ViewIds.jokerHistoryHeader).setVisibility(View.VISIBLE);
        // A null drawId means no upper bound, so both queries then look at the newest draws
        // instead of those before a given draw.
        if (drawId == null) {
            drawIdText = "";
        } else {
            drawIdText = drawId;
        }
        DialogFactory.setHeaderText(context, history.view, drawIdText, headerDetail);
        setHtmlSubtitle(context, history.view, subtitle);
        String[] jokerLabels = context.getResources().getStringArray(ArrayIds.jokerNames);
        SQLiteDatabase jokerDb = context.openOrCreateDatabase(dbName, dbHelper.config.boxedPick.intValue(), null);
        // Fetches the joker of the draw just before drawId: drawId "120" queries draw_id 119. With
        // no id it takes the newest joker. drawIdText must parse as an integer here, or
        // Integer.valueOf throws.
        Cursor cursor = jokerDb.rawQuery("select draw_number_joker from drawsjokers " + (drawIdText.length() > 0 ? "where draw_id =" + String.valueOf(Integer.valueOf(drawIdText).intValue() - 1) : "") + " order by draw_id desc limit 1", null);

        // Holds one history line as display strings; draw carries the draw id plus a shrunk date
        // span.
        class DrawRow {
            String prePrevious;
            String previous;
            SpannableString draw;
            String joker;
            String delay;
            String next;

            DrawRow(String prePrevious, String previous, SpannableString draw, String joker, String delay, String next) {
                this.prePrevious = prePrevious;
                this.previous = previous;
                this.draw = draw;
                this.joker = joker;
                this.delay = delay;
                this.next = next;
            }
        }

        ArrayList<DrawRow> items = new ArrayList<>();
        // With no reference joker the history query is skipped, items stays empty and the dialog
        // shows only its header and number panel.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastJoker = cursor.getString(0);
            cursor.close();
            // For each draw before drawId whose joker is in the comma-separated jokerNumbers list,
            // this also reads the jokers of the draws two back, one back and one ahead by draw id.
            // Delay is draw_id minus the latest earlier draw with the same joker, minus one: a
            // joker at draws 100 and 107 gives 107-100-1 = 6, and a first appearance gives null.
            // The neighbor subqueries return null at the ends of the table.
            cursor = jokerDb.rawQuery("select a.draw_id drawID, a.draw_date drawDate, " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-2) preprevious, " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-1) previous, " +
                    "a.draw_number_joker jokerNumber, " +
                    "(select a.draw_id-max(b.draw_id)-1 from drawsjokers b  where b.draw_number_joker=a.draw_number_joker  and b.draw_id < a.draw_id) delay , " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id+1) next " +
                    "from drawsjokers a  where a.draw_number_joker in (" + jokerNumbers + ")" +
                    (drawIdText.length() > 0 ? " and a.draw_id < " + drawIdText : " ") +
                    " order by draw_id desc" + (dbHelper.config.defaultLimit > 0 ? " limit " + String.valueOf(dbHelper.config.defaultLimit) : ";") + ";", null);
            while (cursor.moveToNext()) {
                drawInfo = cursor.getString(0) + "," + DateUtils.reformatDate(cursor.getString(1));
                SpannableString spannableString = new SpannableString(drawInfo);
                // Shrinks the date part after the comma
                spannableString.setSpan(new RelativeSizeSpan(0.55f), drawInfo.indexOf(44), drawInfo.length(), 0);
                // Without joker names the raw column strings are kept. With names, each joker
                // number n maps to jokerLabels[n-1], values of 0 or less map to jokerLabels[0],
                // null columns become empty text and the delay stays numeric text. Joker 3 shows
                // jokerLabels[2], and a value above the array length would throw.
                items.add(!dbHelper.config.useJokerNames
                        ? new DrawRow(cursor.getString(2), cursor.getString(3), spannableString, cursor.getString(4), cursor.getString(5), cursor.getString(6))
                        : new DrawRow(cursor.isNull(2) ? "" : cursor.getInt(2) > 0 ? jokerLabels[cursor.getInt(2) - 1] : jokerLabels[0],
                        cursor.isNull(3) ? "" : cursor.getInt(3) > 0 ? jokerLabels[cursor.getInt(3) - 1] : jokerLabels[0],
                        spannableString,
                        cursor.isNull(4) ? "" : cursor.getInt(4) > 0 ? jokerLabels[cursor.getInt(4) - 1] : jokerLabels[0],
                        cursor.isNull(5) ? "" : cursor.getString(5),
                        cursor.isNull(6) ? "" : cursor.getInt(6) > 0 ? jokerLabels[cursor.getInt(6) - 1] : jokerLabels[0]));
            }
            cursor.close();
        } else {
            cursor.close();
        }
        jokerDb.close();
        // The RecyclerView replaces the ListView only when rows exist; otherwise the list area
        // stays as the layout defines it.
        if (items.size() > 0) {
            ((ListView) history.view.findViewById(ViewIds.resultsList)).setVisibility(8);
            RecyclerView jokerRecycler = (RecyclerView) history.view.findViewById(ViewIds.resultsRecycler);
            jokerRecycler.setVisibility(View.VISIBLE);
            jokerRecycler.setLayoutManager(new LinearLayoutManager(context));

            class DrawRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                /**
                 * The same list built above, read on every bind.
                 */
                ArrayList<DrawRow> rows;
                /**
                 * The joker of the draw before drawId, compared with each row's previous column.
                 */
                String currentJoker;

                DrawRowAdapter(ArrayList<DrawRow> rows, String currentJoker) {
                    this.rows = rows;
                    this.currentJoker = currentJoker;
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    // The cast holds because onCreateViewHolder always returns an ItemViewHolder.
                    ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                    itemViewHolder.prePreviousText.setText(rows.get(position).prePrevious);
                    itemViewHolder.previousText.setText(rows.get(position).previous);
                    itemViewHolder.drawText.setText(rows.get(position).draw);
                    itemViewHolder.jokerText.setText(rows.get(position).joker);
                    itemViewHolder.delayText.setText(rows.get(position).delay);
                    itemViewHolder.nextText.setText(rows.get(position).next);
                    TextView[] textViewArr = new TextView[]{itemViewHolder.prePreviousText, itemViewHolder.previousText, itemViewHolder.drawText, itemViewHolder.jokerText, itemViewHolder.delayText, itemViewHolder.nextText};
                    // The row container is taken as the parent of the first column, so the row
                    // layout must keep all six texts inside one LinearLayout.
                    View row = (LinearLayout) itemViewHolder.prePreviousText.getParent();
                    row.setVisibility(View.VISIBLE);
                    int odd = position % 2;
                    // Backgrounds alternate by adapter position: positions 0 and 2 use the even
                    // color, position 1 the odd color.
                    row.setBackgroundColor(context.getResources().getColor(odd != 0 ? ColorIds.oddRowBackground : ColorIds.evenRowBackground));
                    // Rows whose previous joker equals the current joker are shown in red
                    int textColor = textViewArr[1].getText().toString().equals(currentJoker) ? -65536
                            : odd != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText);
                    // Every bind resets color and gravity on all six views, because a recycled
                    // view would otherwise keep a previous row's red highlight.
                    for (TextView textView : textViewArr) {
                        textView.setTextColor(textColor);
                        textView.setGravity(17);
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                    // attachToRoot is false because the RecyclerView attaches the row itself; the
                    // parent is passed only for layout parameters.
                    return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.jokerHistoryRow, viewGroup, false));
                }
            }
            // lastJoker is non-null here, since rows can only exist after the first query returned
            // a joker.
            jokerRecycler.setAdapter(new DrawRowAdapter(items, lastJoker));
        }
        return history;
    }

    public static DialogHolder showDrawResult(Context context, AppSettings dbHelper, String dbName, Map<Integer, String> numberMap, boolean isJokerMode, String drawId, String subtitle, String numbers, String headerDetail, boolean isExpanded) {
        DialogHolder result = createDialog(context, null);
        ((LinearLayout) result.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
        // The last argument is false here, while the joker history call passes true for the same
        // panel.
        fillNumberLayout(context, dbHelper, numberMap, (WrapedRowLayout) result.view.findViewById(ViewIds.numbersLayout), false);
        ((TextView) result.view.findViewById(ViewIds.titleText)).setText(context.getResources().getString(ResourceIds2.commonDrawsTitle));
        ((TextView) result.view.findViewById(ViewIds.subtitleText)).setVisibility(View.VISIBLE);
        // The two branches differ only in which header, subtitle, icon and legend view they use;
        // the padding and legend text are the same.
        if (isJokerMode) {
            ((LinearLayout) result.view.findViewById(ViewIds.jokerCommonHeader)).setVisibility(View.VISIBLE);
            ((TextView) result.view.findViewById(ViewIds.subtitleText)).setText(context.getResources().getString(ResourceIds2.jokerCommonSubtitle));
            ((TextView) result.view.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.jokerCommonIcon), null, null, null);
            ((TextView) result.view.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) result.view.findViewById(ViewIds.jokerLegendText)).setText(DialogFactory.buildLabel(false, context.getResources().getString(ResourceIds2.legendStart) + "\n", context.getResources().getString(ResourceIds2.legendHighlight), context.getResources().getColor(ColorIds.legendHighlight), -7829368, context.getResources().getString(ResourceIds2.legendEnd)));
        } else {
            ((LinearLayout) result.view.findViewById(ViewIds.numberCommonHeader)).setVisibility(View.VISIBLE);
            ((TextView) result.view.findViewById(ViewIds.subtitleText)).setText(context.getResources().getString(ResourceIds2.numberCommonSubtitle));
            ((TextView) result.view.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.numberCommonIcon), null, null, null);
            ((TextView) result.view.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) result.view.findViewById(ViewIds.numberLegendText)).setText(DialogFactory.buildLabel(false, context.getResources().getString(ResourceIds2.legendStart) + "\n", context.getResources().getString(ResourceIds2.legendHighlight), context.getResources().getColor(ColorIds.legendHighlight), -7829368, context.getResources().getString(ResourceIds2.legendEnd)));
        }
        ((TextView) result.view.findViewById(ViewIds.numbersCountText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numbersFormat), new Object[]{Integer.valueOf(dbHelper.config.pickSize), Integer.valueOf(dbHelper.config.rangeSize)}));
        // Unlike showJokerHistory, drawId is passed through unchanged, so a null value reaches
        // setHeaderText as is.
        DialogFactory.setHeaderText(context, result.view, drawId, headerDetail);
        setHtmlSubtitle(context, result.view, subtitle);
        ((ListView) result.view.findViewById(ViewIds.resultsList)).setVisibility(8);
        RecyclerView resultRecycler = (RecyclerView) result.view.findViewById(ViewIds.resultsRecycler);
        resultRecycler.setVisibility(View.VISIBLE);
        resultRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Rows come from queryCommonDraws. With null or no rows the RecyclerView stays visible but
        // gets no adapter, so the list area is empty.
        ArrayList<ListItem> rows = queryCommonDraws(context, dbName, dbHelper, numberMap, numbers, drawId, subtitle, isJokerMode);
        if (rows != null && rows.size() > 0) {
            resultRecycler.setAdapter(new ResultItemAdapter(rows));
        }
        return result;
    }

    public static void fillSummary(Context context, AppSettings dbHelper, int number, String name, String description, boolean isJokerMode, boolean isNameVisible, View summaryView) {
        // Only fills views; the caller owns summaryView and decides when it is shown.
        summaryView.findViewById(ViewIds.summaryPanel).setVisibility(View.VISIBLE);
        ((TextView) summaryView.findViewById(ViewIds.drawLimitText)).setText(MessageFormat.format(context.getString(ResourceIds2.drawLimitFormat), new Object[]{Integer.valueOf(dbHelper.config.defaultLimit)}));
        // isNameVisible picks the delay-history header, title and icon with 34 dp side padding;
        // otherwise the delay-statistics variant uses 21 dp.
        if (isNameVisible) {
            summaryView.findViewById(ViewIds.delayHistoryHeader).setVisibility(View.VISIBLE);
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setText(context.getString(ResourceIds2.delayHistoryTitle));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 34), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 34), UiHelper.dpToPx(context, 5));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.delayHistoryIcon), null, null, null);
        } else {
            summaryView.findViewById(ViewIds.delayStatsHeader).setVisibility(View.VISIBLE);
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setText(context.getString(ResourceIds2.delayStatsTitle));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.delayStatsIcon), null, null, null);
        }
        if (isJokerMode) {
            ((TextView) summaryView.findViewById(ViewIds.numberLabelText)).setText(context.getResources().getString(ResourceIds2.jokerLabel).replaceAll("(\\r|\\n)", " "));
            ((ImageView) summaryView.findViewById(ViewIds.numberIconView)).setImageDrawable(DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.jokerIcon), context.getResources().getColor(ColorIds.jokerIconTint)));
            TextView numberText2 = (TextView) summaryView.findViewById(ViewIds.numberValueText);
            if (!dbHelper.config.useJokerNames) {
                numberText2.setText(number + "");
            } else {
                // number is a 1-based index into jokerNames, so it must be between 1 and the array
                // length; 0 would throw. The name also gets a fixed text size of 10.
                numberText2.setText(context.getResources().getStringArray(ArrayIds.jokerNames)[number - 1]);
                numberText2.setTextSize(2, 10.0f);
            }
            numberText2.setTextColor(context.getResources().getColor(ColorIds.jokerNumberText));
        } else {
            ((TextView) summaryView.findViewById(ViewIds.numberLabelText)).setText(context.getResources().getString(ResourceIds2.numberLabel));
            ((TextView) summaryView.findViewById(ViewIds.numberValueText)).setText(number + "");
            ((ImageView) summaryView.findViewById(ViewIds.numberIconView)).setImageDrawable(DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.numberIcon), context.getResources().getColor(ColorIds.numberIconTint)));
            ((TextView) summaryView.findViewById(ViewIds.numberValueText)).setTextColor(context.getResources().getColor(ColorIds.numberText));
        }
        ((TextView) summaryView.findViewById(ViewIds.firstCaptionText)).append(":");
        ((TextView) summaryView.findViewById(ViewIds.firstValueText)).setText(name);
        ((TextView) summaryView.findViewById(ViewIds.secondCaptionText)).append(":");
        ((TextView) summaryView.findViewById(ViewIds.secondValueText)).setText(description);
    }

    /**
     * Sorts the rows by the column whose header was clicked, recolours them by their new position,
     * installs a fresh adapter and leaves the sort mark only on that column. The clicked column's
     * mark decides the direction: if it shows lastTextForSorting (the ascending mark), the rows
     * are sorted descending; otherwise they are sorted ascending. Clicking one header repeatedly
     * therefore alternates. The list passed in is sorted in place and also returned.
     */
    private static ArrayList<ListItem> sortAndColorRows(final Context context, ArrayList<ListItem> items, RecyclerView recycler,
                                                        final ResultItemAdapter.OnItemClickListener listener, final View view,
                                                        final TextView nameMark, final TextView nameHeader, final TextView labelMark,
                                                        final TextView labelHeader, final TextView valueMark, final TextView valueHeader,
                                                        String lastTextForSorting, String descendingMark, String title) {
        // Matches the clicked view to its mark by id; any view that is neither the name header nor
        // the label header counts as the value column.
        TextView currentTextView = null;
        if (view.getId() == nameHeader.getId()) {
            currentTextView = nameMark;
        } else if (view.getId() == labelHeader.getId()) {
            currentTextView = labelMark;
        } else {
            currentTextView = valueMark;
        }

        String indicator = "";
        // Example: the name mark starts as the ascending mark, so the first click on the name
        // header sorts descending and shows descendingMark. A second click finds the descending
        // mark, takes the else branch and sorts ascending again.
        if (currentTextView.getText().toString().equals(lastTextForSorting)) {
            indicator = descendingMark;
            Collections.sort(items, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem i1, ListItem i2) {
                    if (view.getId() == nameHeader.getId()) {
                        // Name and label are parsed with Integer.valueOf, so every row must hold a
                        // decimal integer in the clicked column, or the sort throws
                        // NumberFormatException.
                        return Integer.valueOf(i2.getName()).compareTo(Integer.valueOf(i1.getName()));
                    } else if (view.getId() == labelHeader.getId()) {
                        return Integer.valueOf(i2.getLabel()).compareTo(Integer.valueOf(i1.getLabel()));
                    }
                    // The value column sorts by the integer before the first comma of the styled
                    // text; "12, ..." sorts as 12. A text without a comma sorts by its whole
                    // value, which must be an integer.
                    return leadingValue(i2).compareTo(leadingValue(i1));
                }
            });
        } else {
            indicator = lastTextForSorting;
            Collections.sort(items, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem i1, ListItem i2) {
                    if (view.getId() == nameHeader.getId()) {
                        return Integer.valueOf(i1.getName()).compareTo(Integer.valueOf(i2.getName()));
                    } else if (view.getId() == labelHeader.getId()) {
                        return Integer.valueOf(i1.getLabel()).compareTo(Integer.valueOf(i2.getLabel()));
                    }
                    return leadingValue(i1).compareTo(leadingValue(i2));
                }
            });
        }

        // colors
        for (int n = 0; n < items.size(); n++) {
            // Rows that keep the default number colour are left as they are; every other row gets
            // the odd or even colour of its new index, so the stripes follow the new order rather
            // than the old one.
            if (items.get(n).getNumber() != context.getResources().getColor(Color2.defaultNumberColor)) {
                items.get(n).setNumber(n % 2 != 0 ? context.getResources().getColor(Color2.oddNumberColor) : context.getResources().getColor(Color2.evenNumberColor));
            }

            // A row whose name equals the dialog title gets the match colour; other rows
            // alternate, black on odd indices and the even row colour on even indices, so index 0
            // takes the even colour.
            items.get(n).setFrequency(title.equals(items.get(n).getName()) ? context.getResources().getColor(Color2.matchColor) : (n % 2 != 0 ? Color.BLACK : context.getResources().getColor(Color2.evenRowColor)));
        }

        // A new adapter is built on every sort, and the listener is attached again because the
        // previous adapter is dropped. In detailed mode that listener is null.
        ResultItemAdapter adapter = new ResultItemAdapter(items);
        adapter.setOnItemClickListener(listener);
        recycler.setAdapter(adapter);

        // All three marks are cleared before the active one is set, so at most one column shows an
        // indicator.
        nameMark.setText(null);
        labelMark.setText(null);
        valueMark.setText(null);
        currentTextView.setText(indicator);

        return items;
    }

    private static Integer leadingValue(ListItem item) {
        String text = item.getStyledText().toString();
        int comma = text.indexOf(',');
        return Integer.valueOf(comma >= 0 ? text.substring(0, comma) : text);
    }

    /**
     * Opens the rows dialog: it creates the popup, fills the summary, loads rows through
     * queryDelayRows into the caller's ItemCollection and makes the three column headers sort that
     * collection. The toggle button closes this popup and opens a new one with the detailed flag
     * inverted, which queries the rows again and resets the sort marks.
     */
    public static DialogHolder showRowsDialog(final Context context, final AppSettings database, final String dbName, final ItemCollection items, boolean ascending, final int typeOfList, final String title, final String delay, final boolean prevDrawDateVisible, final boolean detailed) {
        ResultItemAdapter.OnItemClickListener listener = null;
        // The popup must exist first, because every following lookup goes through holder.view.
        DialogHolder holder = DialogUtils.createDialog(context, null);
        fillSummary(context, database, typeOfList, title, delay, prevDrawDateVisible, detailed, holder.view);

        // The same layout carries a ListView and a RecyclerView; this dialog hides the list and
        // shows the recycler.
        ListView detailsList = holder.view.findViewById(ViewIds.legacyList);
        detailsList.setVisibility(View.GONE);
        RecyclerView numbers = holder.view.findViewById(ViewIds.rowsRecycler);
        numbers.setVisibility(View.VISIBLE);
        // A RecyclerView lays out nothing without a layout manager, so this has to be set before
        // any adapter takes effect.
        numbers.setLayoutManager(new LinearLayoutManager(context));

        // The queried rows are stored in the shared ItemCollection, so both the header handlers
        // and the caller see the same list.
        items.setItems(queryDelayRows(context, dbName, database, typeOfList, title, delay, prevDrawDateVisible, detailed));
        // With no rows (null or empty), no adapter or selection listener is set and the recycler
        // stays empty.
        if (items.getItems() != null && items.getItems().size() > 0) {
            numbers.setAdapter(new ResultItemAdapter(items.getItems()));
            // Row selection is wired only in the compact view; in detailed mode the listener stays
            // null, and the header sorts pass that null to their new adapters.
            if (!detailed) {
                listener = setupDrawSelection(context, dbName, database, holder.view, numbers, items.getItems(), typeOfList, title, delay, prevDrawDateVisible);
            }
        }

        // Anonymous listeners can only capture final variables, so the holder, collection and
        // listener are copied into finals here.
        final DialogHolder holderCopy = holder;

        final TextView nameMark = holderCopy.view.findViewById(ViewIds.nameSortMark);
        final TextView nameHeader = holderCopy.view.findViewById(ViewIds.nameHeader);
        final TextView labelMark = holderCopy.view.findViewById(ViewIds.labelSortMark);
        final TextView labelHeader = holderCopy.view.findViewById(ViewIds.labelHeader);
        final TextView valueMark = holderCopy.view.findViewById(ViewIds.valueSortMark);
        final TextView valueHeader = holderCopy.view.findViewById(ViewIds.valueHeader);
        final String ascendingMark = context.getString(ResourceIds2.sortAscendingMark);
        final String descendingMark = context.getString(ResourceIds2.sortDescendingMark);
        final ItemCollection itemsCopy = items;
        final ResultItemAdapter.OnItemClickListener listenerCopy = listener;

        // The name column starts out showing the ascending mark, which makes the first click on it
        // sort descending.
        nameMark.setText(ascendingMark);
        nameHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                // The sorted result is written back into itemsCopy, so the next click starts from
                // the current order instead of the order first loaded.
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        labelHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        valueHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        Button buttonDetails = holderCopy.view.findViewById(ViewIds.toggleButton);
        // The button's label and icon describe the state it switches to: "less details" with a
        // collapse icon while detailed, and the reverse while compact.
        buttonDetails.setText(context.getString(detailed ? ResourceIds2.lessDetails : ResourceIds2.moreDetails));
        buttonDetails.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(detailed ? DrawableIds.iconCollapse : DrawableIds.iconExpand), null, null);
        buttonDetails.setVisibility(View.VISIBLE);
        buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current popup is dismissed before the replacement opens, so only one rows
                // dialog is on screen at a time.
                holderCopy.popup.dismiss();
                showRowsDialog(context, database, dbName, items, ascending, typeOfList, title, delay, prevDrawDateVisible, !detailed);
            }
        });

        return holder;
    }

    /**
     * Copies the ListView's adapter entries into a new list of string maps and, when a key is
     * given, sorts that copy by the integer stored under the key. A null or empty key returns the
     * copy in adapter order. Empty values count as -1, so for values "", "7" and "3" an ascending
     * sort gives "", "3", "7". Every entry must have a value under the key, or the length() call
     * fails.
     */
    static ArrayList<HashMap<String, String>> sortListRows(ListView listView, final String parameterToSearchBy, final boolean ascending) {
        Adapter adapter = listView.getAdapter();
        ArrayList<HashMap<String, String>> itemList = new ArrayList();
        for (int n = 0; n < adapter.getCount(); n++) {
            itemList.add((HashMap) adapter.getItem(n));
        }

        // sorting
        if (parameterToSearchBy != null && parameterToSearchBy.length() > 0) {
            Collections.sort(itemList, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(final HashMap<String, String> elem1, final HashMap<String, String> elem2) {
                    Integer i1 = elem1.get(parameterToSearchBy).length() > 0 ? Integer.valueOf(elem1.get(parameterToSearchBy)) : -1;
                    Integer i2 = elem2.get(parameterToSearchBy).length() > 0 ? Integer.valueOf(elem2.get(parameterToSearchBy)) : -1;
                    return ascending ? i1.compareTo(i2) : i2.compareTo(i1);
                }
            });
        }

        return itemList;
    }

    /**
     * Shows the options popup at drawLocation and wires its four controls to the callback, handing
     * over the ad header and side ad layouts found in view. Each button acts only with a valid
     * licence, a non-null callback and a matching numberOfShownDraws; in every other case it shows
     * an "option unavailable" toast. Every click closes the popup.
     */
    public static void setupOptionsDialog(final Context context, final ActivityCallbacks callback, final boolean limitated, final boolean validLicense, final int [] drawLocation, final int numberOfShownDraws, View view) {
        final LinearLayout layoutHeader = view.findViewById(ViewIds.adHeaderLayout);
        final LinearLayout layoutLeftAdBox = view.findViewById(ViewIds.adSideLayout);
        // The buttons are looked up in the popup's own view, while the two ad layouts come from
        // the caller's view, so the callback always receives layouts outside the popup.
        final DialogHolder dialog = showPositionedPopup(context, drawLocation, limitated);

        final View candu1 = (Button) dialog.view.findViewById(ViewIds.removeAdsButton);
        candu1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // The remove-ads action exists only at step 1; at any higher count the
                            // button is also disabled further down.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("remove_ads_simple", layoutHeader, layoutLeftAdBox, false);
                            }
                            else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu2 = (Button) dialog.view.findViewById(ViewIds.extendedStatsButton);
        candu2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // At step 1 the plain action key is sent; at step 2 the key that also
                            // updates the ads is sent instead.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("enable_extended_stats", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==2) {
                                callback.onLayoutsReady("enable_extended_stats_update_ads", layoutHeader, layoutLeftAdBox, false);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu3 = (Button) dialog.view.findViewById(ViewIds.extendedFiltersButton);
        candu3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // Filters use the step count the same way: the plain key at 1, the
                            // "update ads" key at 2, the "update stats" key at 3, and a toast
                            // otherwise.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("enable_extended_filters", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==2) {
                                callback.onLayoutsReady("enable_extended_filters_update_ads", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==3) {
                                callback.onLayoutsReady("enable_extended_filters_update_stats", layoutHeader, layoutLeftAdBox, false);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu4 = (LinearLayout) dialog.view.findViewById(ViewIds.extraOptionLayout);
        candu4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Unlike the buttons, this row has no licence check and hands the layouts to
                    // onBindLayouts directly.
                    callback.onBindLayouts (layoutHeader, layoutLeftAdBox);
                    dialog.popup.dismiss();
                }
            });

        // Dim and disable the options that no longer apply
        if (numberOfShownDraws>1) {
            // Each threshold removes the options that belong to earlier steps: above 1 the
            // remove-ads button, above 2 extended stats, above 3 filters and the extra row. For
            // example, numberOfShownDraws 3 dims the first two buttons to 30 percent opacity and
            // leaves filters active.
            candu1.setEnabled(false);
            candu1.setAlpha(0.30f);
        }
        if (numberOfShownDraws>2) {
            candu2.setEnabled(false);
            candu2.setAlpha(0.30f);
        }
        if (numberOfShownDraws>3) {
            candu3.setEnabled(false);
            candu3.setAlpha(0.30f);
            candu4.setEnabled(false);
            candu4.setAlpha(0.30f);
        }
    }

    /**
     * Starts a NumbersLoadTask with every setting passed through unchanged. The executor argument
     * is a single row holding poolSize as text, drawDate and drawID. Running on
     * THREAD_POOL_EXECUTOR lets several such tasks run in parallel instead of queueing behind each
     * other on the serial executor.
     */
    private static void runSettingsTask(Context context, String dbName, AppSettings database, boolean extended, int poolSize, Map<Integer, String> digits, String drawDate, String drawID, String selectedCoupleIDs, boolean updateNumbers, boolean runInBackground, boolean removedPreviousDraw, String restNumbers, ListView contentList, int oldPosition, ArrayList<NumberItem> anim, ListView contentListDetails, boolean useAscendingOrder, String delay, boolean prevDrawDateVisible, View root, ItemSource source) {
        new NumbersLoadTask(context, dbName, database, extended, poolSize, digits, drawDate, drawID, selectedCoupleIDs, updateNumbers, runInBackground, removedPreviousDraw, restNumbers, contentList, oldPosition, anim, contentListDetails, useAscendingOrder, delay, prevDrawDateVisible, root, source).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String [][] { new String [] { String.valueOf(poolSize), drawDate, drawID } });
    }

    /**
     * Builds a DrawRecord for one draw from the digits map and passes it, with the same digits as a
     * comma-separated string, to a DatabaseLoadTask on the thread pool. The map must be keyed 0 to
     * size-1 with integer strings, and must hold at least one entry, since the leading comma is
     * stripped with substring(1).
     */
    private static void runDrawTask(Context context, String dbName, AppSettings database, int drawID, Map<Integer, String> digits, boolean useAscendingOrder, String selectedCoupleIDs, boolean updateNumbers, boolean runInBackground, boolean removedPreviousDraw, String restNumbers, ListView contentList, int oldPosition, ArrayList<NumberItem> anim, ListView contentListDetails, String delay, boolean prevDrawDateVisible, View root, ItemSource source) {
        DrawRecord drawConf = new DrawRecord(database);
        drawConf.drawNumber = drawID;
        drawConf.rangeState.sourceNumbers = new DrawRecord.DrawNumber[digits.size()];
        String selectedDigits = "";
        for (int k=0; k<drawConf.rangeState.sourceNumbers.length; k++) {
            drawConf.rangeState.sourceNumbers[k] = new DrawRecord.DrawNumber();
            drawConf.rangeState.sourceNumbers[k].number = Integer.valueOf(digits.get(k));
            // Each value is written with a leading comma, and the first one is cut off later:
            // digits {0:"5", 1:"12"} give ",5,12", which becomes "5,12".
            selectedDigits += "," + digits.get(k);
        }

        new DatabaseLoadTask(context, dbName, database, drawID, digits, useAscendingOrder, selectedCoupleIDs, selectedDigits.substring(1), updateNumbers, runInBackground, removedPreviousDraw, restNumbers, contentList, oldPosition, anim, contentListDetails, delay, prevDrawDateVisible, root, source).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DrawRecord[] { drawConf });
    }

    /**
     * Maps a menu item id to a background task. Each branch runs only when its database.settings
     * flag is enabled, and an id whose flag is off falls through to the final else. Arguments are
     * passed on as follows: filter is the draw date, reasons the draw id (parsed as an integer for
     * draw tasks), pattern the delay, and typeOfSearch the selected couple ids for the "rest"
     * variants. Returns true only for the list requests; detail requests and unmatched ids return
     * false.
     */
    public static boolean handleMenuItem(Context context, AppSettings database, String dbName, String pattern, String reasons, Map<Integer, String> digits, String filter, String typeOfSearch, boolean useAscendingOrder, ArrayList<NumberItem> anim, ListView details, boolean prevDrawDateVisible, String restNumbers, ListView contentList, int oldPosition, View root, int resId, ItemSource source) {
        boolean handled = true;

        if (resId == ViewIds.menuAllBasic && database.settings.includeHot) {
            // Basic list requests: not extended, a pool size of 2 or 3, no selected couple, and
            // runInBackground set to true.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuAllStats && database.settings.includeHot) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuDateBasic && database.settings.includeHot) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, null, false, true, false, null, null, -1, anim, details, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuRestBasic && database.settings.includeHot) {
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, typeOfSearch, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuRestStats && database.settings.includeHot) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, typeOfSearch, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuDateRest && database.settings.includeHot) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, typeOfSearch, false, true, false, null, null, -1, anim, details, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuBasicNoFlags && database.settings.includeHot) {
            // From here the list requests pass runInBackground as false, and the extended ones
            // also set the extended flag.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuStats3 && database.settings.includeCold) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if ((resId == ViewIds.menuExtra2 || resId == ViewIds.menuExtra2Alt) && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuExtra2Rest && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, typeOfSearch, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if ((resId == ViewIds.menuExtra3 || resId == ViewIds.menuExtra3Alt) && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuExtra3Rest && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, typeOfSearch, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        // Detail requests start their task but are not reported as handled
        else if (resId == ViewIds.menuDetail2 && database.settings.includeHot) {
            // Detail requests set updateNumbers, runInBackground and removedPreviousDraw, and are
            // the only ones that pass restNumbers, contentList, oldPosition and root through to
            // the task.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail2Ext && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail3Stats && database.settings.includeCold) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail3Ext && database.settings.includeOverdue) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetailDate) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else {
            handled = false;
        }

        return handled;
    }

    /**
     * Appends one framed cell per digit to numbersLayout, for keys 0 to size-1. pickedOption
     * selects the text colour and a tinted cell background; when named digits are configured it
     * also replaces each number with its name, using a wider background and 9 px side padding.
     */
    private static void fillNumberLayout(Context context, AppSettings database, Map<Integer, String> digits, WrapedRowLayout numbersLayout, boolean pickedOption) {
        int drawnNumber = context.getResources().getColor( (pickedOption ? Color2.selectedTextColor : Color2.unselectedTextColor) );
        int paddingValue;
        Drawable dr;
        if (pickedOption) {
            if (database.config.useNamedDigits) {
                // Replace each number by its name
                String[] labelNames = context.getResources().getStringArray(ArrayIds.labelNames);
                for (int i = 0; i < digits.size(); i++) {
                    // The caller's map is overwritten in place. Value n becomes labelNames[n - 1],
                    // so "1" takes the first name, and each value must lie between 1 and the array
                    // length.
                    digits.put(i, labelNames[Integer.valueOf(digits.get(i)) - 1]);
                }
                dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackgroundWide), context.getResources().getColor(Color2.tintColor));
                paddingValue = 9;
            } else {
                dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackground), context.getResources().getColor(Color2.tintColor));
                paddingValue = 0;
            }
        } else {
            dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackgroundPlain), context.getResources().getColor(Color2.secondaryTintColor));
            paddingValue = 0;
        }
        for (int i=0; i<digits.size(); i++) {
            FrameLayout frame = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setPadding(0, 0, 0, 0);
            // One Drawable instance is set on every cell, so all cells share its state.
            image.setImageDrawable(dr);
            frame.addView(image);
            TextView text = new TextView(context);
            text.setText(digits.get(i));
            text.setTextColor(drawnNumber);
            text.setGravity(Gravity.CENTER);
            text.setPadding(paddingValue, 0, paddingValue, 0);
            // The text is added after the image, so it is drawn centred on top of the cell
            // background within the FrameLayout.
            frame.addView(text);
            frame.setPadding(3, 3, 3, 3);
            numbersLayout.addView(frame);
        }
    }

    /**
     * Sets the text size in sp and the colour, applies bold only when x is true, and removes
     * layout3's background.
     */
    private static void styleTextView(int before, int white, boolean x, TextView txt, LinearLayout layout3) {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, before);
        txt.setTextColor(white);
        if (x) {
            txt.setTypeface(null, Typeface.BOLD);
        }
        layout3.setBackground(null);
    }

    /**
     * Fills the info parts of a dialog: a paging notice with a retry button, a header line with an
     * info icon, and two detail lines.
     */
    static void bindInfoDialog(Context context, AppSettings database, View.OnClickListener listener, boolean prevDrawDateVisible, String itemsFirst, String itemsSecond, DialogHolder dialog, String headerText) {
        int maxDraws = database.config.defaultLimit;
        // The notice needs a positive page size plus either a visible previous draw date or more
        // list entries than one page. Example: page size 50 and 60 entries show it; page size 0
        // always hides it.
        if (maxDraws > 0 && (prevDrawDateVisible || maxDraws < ((ListView) dialog.view.findViewById(ViewIds.legacyList)).getCount())) {
            dialog.view.findViewById(ViewIds.retryLayout).setVisibility(View.VISIBLE);
            ((TextView) dialog.view.findViewById(ViewIds.retryText)).setText(MessageFormat.format(context.getString(ResourceIds2.pageSizeLimit), database.config.defaultLimit));
            ((Button) dialog.view.findViewById(ViewIds.retryButton)).setOnClickListener(listener);
        } else {
            dialog.view.findViewById(ViewIds.retryLayout).setVisibility(View.GONE);
        }

        // Padding is given in dp and converted to pixels, so it scales with the screen density: 14
        // dp on the sides, 10 dp on top and 5 dp at the bottom.
        dialog.view.findViewById(ViewIds.headerLayout).setVisibility(View.VISIBLE);
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setText(headerText);
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setPadding(UiHelper.dpToPx(context, 14), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 14), UiHelper.dpToPx(context, 5));
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.iconInfo), null, null, null);

        // Both detail texts are parsed as HTML after a black colon prefix, so markup inside
        // itemsFirst and itemsSecond is rendered rather than shown as text.
        dialog.view.findViewById(ViewIds.detailLayout).setVisibility(View.VISIBLE);
        ((TextView) dialog.view.findViewById(ViewIds.detailFirstText)).setText(Html.fromHtml("<font color=black>:</font>" + itemsFirst));
        ((TextView) dialog.view.findViewById(ViewIds.detailSecondText)).setText(Html.fromHtml("<font color=black>:</font>" + itemsSecond));
    }

    private static void setHtmlSubtitle(Context context, View view, String subtitle) {
        // A null or empty subtitle hides the view; otherwise the label is followed by a line break
        // and the subtitle in large blue text.
        if (subtitle != null && subtitle.length()>0) {
            ((TextView) view.findViewById(ViewIds.subtitleView)).setText(Html.fromHtml(context.getResources().getString(ResourceIds2.subtitleLabel) + "<br><font color=blue><big>"+subtitle+"</big></font>"));
        }
        else {
            ((TextView) view.findViewById(ViewIds.subtitleView)).setVisibility(View.GONE);
        }
    }
    private static final String[] DRAW_COLUMNS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    // Prepara la lista de selección: desplaza hasta el valor por defecto, instala el
    // listener de clics y muestra las estadísticas del elemento elegido.
    private static ResultItemAdapter.OnItemClickListener setupDrawSelection(Context context, String dialogType, final AppSettings dbHelper, final View viewPopup, final RecyclerView recyclerView, final ArrayList<ListItem> list, final int titleId, String defaultValue, final String chart, final boolean multiSelect) {
        // Index of the list item whose value equals defaultValue; stays 0 when nothing matches, so
        // the first row then acts as the default.
        int defaultPos = 0;
        // x starts at -1 and is bumped before each comparison, so inside the loop it is the index
        // of the item being checked.
        int x = -1;
        // The scan does not stop at a match: with values [a, b, a] and defaultValue a, defaultPos
        // ends at 2, the last match.
        for (ListItem item : list) {
            x++;
            // defaultValue is the receiver, so a null defaultValue throws here when the list is
            // not empty, while null item values simply never match.
            if (defaultValue.equals(item.getStyledText().toString()))
                defaultPos = x;
        }
        // Hand the default row and a 210L delay to UiHelper.scrollRecyclerDelayed so the list is
        // positioned on the default item.
        UiHelper.scrollRecyclerDelayed(recyclerView, defaultPos, 210L);
        // The RecyclerView must already carry an ResultItemAdapter: another adapter type fails this
        // cast, and no adapter at all fails later at setOnItemClickListener.
        ResultItemAdapter postItemListAdapter = (ResultItemAdapter) recyclerView.getAdapter();
        // Effectively-final copy so the anonymous listener below can read the default index.
        final int finalDefaultPos = defaultPos;
        ResultItemAdapter.OnItemClickListener listener = new ResultItemAdapter.OnItemClickListener() {
            // Shared by click and long click: relabel the default and chosen rows, mark the chosen
            // row selected, restyle the stats block and recompute its values.
            private void selectPosition(int position) {
                try {
                    // Muestra la flecha de salto, habilita los extremos y restaura el texto de la fila por defecto.
                    viewPopup.findViewById(ViewIds.jumpArrow).setVisibility(View.VISIBLE);
                    viewPopup.findViewById(ViewIds.firstButton).setEnabled(true);
                    viewPopup.findViewById(ViewIds.lastButton).setEnabled(true);
                    if (finalDefaultPos >= 0) {
                        // Write the default row's bare label back, undoing the numbered text it
                        // receives when it was itself the selected row.
                        postItemListAdapter.setItemText(finalDefaultPos, "" + list.get(finalDefaultPos).getLabel());
                    }
                    // Actualiza el texto de la fila actual y la marca como seleccionada.
                    postItemListAdapter.setItemText(position, "" + position + ". " + list.get(position).getLabel());
                    postItemListAdapter.setItemSelected(position, true);
                    ((LinearLayout) viewPopup.findViewById(ViewIds.statsLayout)).setVisibility(View.VISIBLE);
                    ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));

                    ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    // Recompute the delay statistics for the new selection, passing titleId as its
                    // decimal string together with the unchanged defaultValue and multiSelect.
                    showDelayStats(context, dialogType, dbHelper, viewPopup, String.valueOf(titleId), list.get(position).getStyledText().toString(), defaultValue, multiSelect);

                } catch (Exception e) {
                    AppUtils.logError("DialogUtils", e.toString());
                }
            }

            @Override
            public void onItemClick(View view, final int position) {
                // Bring position-1 into view before the selection is updated.
                recyclerView.scrollToPosition(position-1);
                selectPosition(position);
            }

            // A long press does exactly what a plain click does.
            @Override
            public void onLongItemClick(View view, final int position) {
                recyclerView.scrollToPosition(position-1);
                selectPosition(position);
            }
        };
        // The listener is installed before the initial statistics are drawn; this same instance is
        // what the method returns.
        postItemListAdapter.setOnItemClickListener(listener);
        // Initial styling of the stats block, identical to what selectPosition applies on every
        // click, so the first display matches later ones.
        viewPopup.findViewById(ViewIds.statsLayout).setVisibility(View.VISIBLE);
        ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));

        ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        // Show statistics for the default item straight away, using defaultPos found above (0 when
        // no value matched).
        showDelayStats(context, dialogType, dbHelper, viewPopup, String.valueOf(titleId), list.get(defaultPos).getStyledText().toString(), defaultValue, multiSelect);

        // Returned so the caller holds the same listener the adapter now uses.
        return listener;
    }

    /**
     * Shows the popup, fills its result area according to param.type, then loads the draws for the
     * query built from param.text. An unhandled type leaves the result area untouched and passes
     * a null query and a null title on to bindInfoDialog and loadDraws. tableName and swap are
     * only forwarded to showResultDetails.
     */
    public static void showResultView(Context context, AppSettings dbHelper, String tableName, DialogHolder dialog, View.OnClickListener boundaryClickListener, String formula, Utils.NumberSelectionInfo param, boolean swap) {
        // Both stay null unless a case assigns them: HtmlResult is the QueryBuilder string later
        // given to loadDraws, text is the popup title.
        String HtmlResult = null, text = null;
        // The popup is shown before its content is filled; dialog.view is both the parent given to
        // showAtLocation and the root for every findViewById below.
        dialog.popup.showAtLocation(dialog.view, Gravity.CENTER, 0, 0);
        // Grid types inflate their own layout into resultContainer, write the parts of param.text
        // into its cells, hide labels, headers and footers, and build the matching query; types
        // 0-3, 11-14, 21, 22, 24 and 26 inflate nothing and use labelValueLayout instead.
        switch (param.type) {
            // Left couple only: a value such as "3-7" shows 3 and 7 on the left, hides the right
            // couple, and queries with "7" as the left part and an empty right part. Fewer than
            // two parts throws ArrayIndexOutOfBoundsException, which nothing here catches.
            case 111:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                // String.split keeps inner empty parts ("1--2" gives 1, "", 2) but drops trailing
                // ones ("1-2-" gives 1, 2), which changes how many parts the indexing below sees.
                String[] byTag = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleFirst)).setText(byTag[0]);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSecond)).setText(byTag[1]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.firstCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setBackground(null);
                // Every case builds a fresh QueryBuilder from formula and dbHelper.
                QueryBuilder queryBuilder = new QueryBuilder(formula, dbHelper);
                // Integer division: with maxRepeats 49 and baseCount 6 the first argument is
                // (49-6)/2 = 21.
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, byTag[1], "");
                // gridResultTitle is the title for every inflated grid type except type 10.
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Mirror of type 111 for the right couple: "3-7" fills the right side, hides the left,
            // and sends "7" as the right part with an empty left part.
            case 112:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                String[] byTag2 = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleFirst)).setText(byTag2[0]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSecond)).setText(byTag2[1]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.secondCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setBackground(null);
                // queryBuilder was declared in case 111; all switch cases share one scope, so
                // later cases assign it without redeclaring it.
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, "", byTag2[1]);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Both couples: param.text needs four parts, e.g. "1-2-3-4" shows 1 and 2 on the
            // left, 3 and 4 on the right, and the query takes the second part of each couple, "2"
            // and "4".
            case 113:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                String[] byTag3 = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleFirst)).setText(byTag3[0]);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSecond)).setText(byTag3[1]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleFirst)).setText(byTag3[2]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSecond)).setText(byTag3[3]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.firstCoupleExtra)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.secondCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                // Replacing the left couple's layout params drops whatever width, weight and
                // margins the inflated layout gave it; the new params wrap content and keep 21
                // pixels to the right, separating the two couples.
                LinearLayout.LayoutParams coupleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                coupleParams.leftMargin = 0;
                coupleParams.rightMargin = 21;
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setLayoutParams(coupleParams);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setBackground(null);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setBackground(null);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, byTag3[1], byTag3[3]);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Row groups: the number of group layouts shown follows rawRows.length, and the parts
            // of param.text fill the value cells in order.
            case 17:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.groupResult, true, false);
                QuizPageBinder.showGroupLayouts(dialog.view, context, dbHelper.config.rawRows.length);
                String[] byTag4 = param.text.split("-");
                TextView[] txtArray = QuizPageBinder.takeFirstViews(dialog.view, dbHelper.config.rawRows.length);
                // Bounded by the number of parts, not cells: more parts than cells throws, fewer
                // leave the remaining cells untouched.
                for (int txt = 0; txt < byTag4.length; txt++) {
                    txtArray[txt].setText(byTag4[txt]);
                }
                // Title styled with 16, opaque blue 0xFF0000FF and bold, the same styleTextView
                // call every titled grid type makes.
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.groupTitle), (LinearLayout) dialog.view.findViewById(ViewIds.groupTitleLayout));

                // Labels are hidden so only the selected values stay visible.
                TextView[] txtArray2 = QuizPageBinder.takeSecondViews(dialog.view, dbHelper.config.rawRows.length);
                for (int txt = 0; txt < txtArray2.length; txt++) {
                    txtArray2[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.groupHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.groupFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // The query gets the raw dash-separated value plus the same rawRows used for the
                // layout above, so layout and query work on the same groups.
                HtmlResult = queryBuilder.queryByGroups(param.text, dbHelper.config.rawRows);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same flow as type 17, with rawBlocks in place of rawRows.
            case 25:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.blockResult, true, false);
                QuizPageBinder.showGroupLayoutsAlt(dialog.view, context, dbHelper.config.rawBlocks.length);
                String[] byTag5 = param.text.split("-");
                TextView[] txtArray3 = QuizPageBinder.takeThirdViews(dialog.view, dbHelper.config.rawBlocks.length);
                for (int txt = 0; txt < byTag5.length; txt++) {
                    txtArray3[txt].setText(byTag5[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.blockTitle), (LinearLayout) dialog.view.findViewById(ViewIds.blockTitleLayout));

                TextView[] tvArray = QuizPageBinder.takeFourthViews(dialog.view, dbHelper.config.rawBlocks.length);
                for (int tv = 0; tv < tvArray.length; tv++) {
                    tvArray[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.blockHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.blockFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByGroups(param.text, dbHelper.config.rawBlocks);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same flow as type 17, with rawColumns in place of rawRows.
            case 18:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.sideResult, true, false);
                QuizPageBinder.showSideLayouts(dialog.view, context, dbHelper.config.rawColumns.length);
                String[] byTab6 = param.text.split("-");
                TextView[] tvArray6 = QuizPageBinder.takeEighthViews(dialog.view, dbHelper.config.rawColumns.length);
                for (int tv = 0; tv < byTab6.length; tv++) {
                    tvArray6[tv].setText(byTab6[tv]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.sideTitle), (LinearLayout) dialog.view.findViewById(ViewIds.sideTitleLayout));

                TextView[] tvArray7 = QuizPageBinder.takeSeventhViews(dialog.view, dbHelper.config.rawColumns.length);
                for (int tv = 0; tv < tvArray7.length; tv++) {
                    tvArray7[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.sideHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.sideFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByGroups(param.text, dbHelper.config.rawColumns);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Tens layout: one row for each started ten of maxRepeats.
            case 4:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.tensResult, true, false);
                // Float division before ceil: maxRepeats 49 gives 4.9 and so 5 rows, 50 gives
                // exactly 5; integer division would give 4 for 49.
                QuizPageBinder.setTensVisibility(dialog.view, (int) Math.ceil(dbHelper.config.maxRepeats / 10f));
                // The secondary row and the start and end labels are hidden; only the primary row
                // receives values.
                TextView[] txtArrayA = QuizPageBinder.findSecondaryRow(dialog.view);
                for (int txt = 0; txt < txtArrayA.length; txt++) {
                    txtArrayA[txt].setVisibility(View.GONE);
                }
                ((TextView) dialog.view.findViewById(ViewIds.tensLabelStart)).setVisibility(View.GONE);

                ((TextView) dialog.view.findViewById(ViewIds.tensLabelEnd)).setVisibility(View.GONE);
                TextView[] txtArray4 = QuizPageBinder.findPrimaryRow(dialog.view);
                String[] byTag4A = param.text.split("-");
                // Bounded by parts, so param.text must not have more parts than the primary row
                // has cells.
                for (int txt = 0; txt < byTag4A.length; txt++) {
                    txtArray4[txt].setText(byTag4A[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.tensTitle), (LinearLayout) dialog.view.findViewById(ViewIds.tensTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeF(param.text);
                break;
            // Five fixed cells: param.text needs at least five parts, e.g. "a-b-c-d-e"; any
            // further parts are ignored.
            case 5:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fiveFieldResult, true, false);
                String[] byTag5A = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue1)).setText(byTag5A[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue2)).setText(byTag5A[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue3)).setText(byTag5A[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue4)).setText(byTag5A[3]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue5)).setText(byTag5A[4]);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel1)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fiveFieldLabel2)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel4)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel5)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.fiveFieldTitle), (LinearLayout) dialog.view.findViewById(ViewIds.fiveFieldTitleLayout));

                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeG(param.text);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Single-value types 0-3 inflate nothing: they show labelValueLayout with the kind
            // label plus ":" and the raw value, under singleResultTitle.
            case 1:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeC(param.text);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 0:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeB(param.text);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 2:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeD(param.text);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            // Types 11-14 call queryByIndex with index 0-3 (11 gives 0, 12 gives 1, 13 gives 2,
            // 14 gives 3) and use kindResultTitle instead of singleResultTitle.
            case 12:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByIndex(1, param.text, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 11:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByIndex(0, param.text, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 13:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByIndex(2, param.text, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 3:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // Type 3 uses its own builder with a null second argument, while type 14 goes
                // through queryByIndex(3, ...).
                HtmlResult = queryBuilder.queryModeE(param.text, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.fourthKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 14:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryByIndex(3, param.text, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.fourthKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 7:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.markRowResult, true, false);
                String[] byTag9 = param.text.split("-");
                TextView[] markTv = QuizPageBinder.findMarkRow(dialog.view);
                // Bounded by the mark cells, not by the parts: param.text needs at least as many
                // parts as there are cells, and extra parts are ignored.
                for (int txt = 0; txt < markTv.length; txt++) {
                    markTv[txt].setText(byTag9[txt]);
                }
                TextView[] notaTv = QuizPageBinder.findNoteRow(dialog.view);
                for (int txt = 0; txt < notaTv.length; txt++) {
                    notaTv[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.markRowHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.markRowFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.markRowTitle), (LinearLayout) dialog.view.findViewById(ViewIds.markRowTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeI(param.text);
                break;
            case 8:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.markRowAltResult, true, false);
                String[] byTag62 = param.text.split("-");
                TextView[] markTv2 = QuizPageBinder.findMarkRow(dialog.view);
                // Alternate mark row, with the same rule that param.text must cover every cell.
                for (int txt = 0; txt < markTv2.length; txt++) {
                    markTv2[txt].setText(byTag62[txt]);
                }
                TextView[] notaTv2 = QuizPageBinder.findNoteRow(dialog.view);
                for (int txt = 0; txt < notaTv2.length; txt++) {
                    notaTv2[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.markRowAltHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.markRowAltFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.markRowAltTitle), (LinearLayout) dialog.view.findViewById(ViewIds.markRowAltTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeJ(param.text);
                break;
            // Options grid: visible rows follow unitCount, and each part of param.text is a code
            // translated into its display name.
            case 9:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.optionsResult, true, false);
                QuizPageBinder.setFiveRowsVisibility(dialog.view, dbHelper.config.unitCount);
                String[] byTag5A2 = param.text.split("-");
                // optionNames and optionCodes are read as parallel arrays: a code's index in
                // optionCodes selects the name at the same index.
                ArrayList<String> opss2 = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ArrayIds.optionNames)));
                ArrayList<String> opssChoices2 = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(ArrayIds.optionCodes)));
                TextView[] tvArray5 = QuizPageBinder.findBottomTextViews(dialog.view);
                for (int tv = 0; tv < byTag5A2.length; tv++) {
                    // Example: codes [A, B] with names [One, Two] turn part "B" into "Two". A part
                    // missing from optionCodes makes indexOf return -1, and get then throws
                    // IndexOutOfBoundsException.
                    tvArray5[tv].setText(opss2.get(opssChoices2.indexOf(byTag5A2[tv])));
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.optionsTitle), (LinearLayout) dialog.view.findViewById(ViewIds.optionsTitleLayout));
                // findSummaryViews is called on an instance, unlike the static QuizPageBinder
                // lookups above, so a throwaway instance is created for it.
                QuizPageBinder myAsyncTask = new QuizPageBinder();
                TextView[] tvArray9 = myAsyncTask.findSummaryViews(dialog.view);
                // Hides one summary view per part of param.text, not every summary view.
                for (int tv = 0; tv < byTag5A2.length; tv++) {
                    tvArray9[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.optionsHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.optionsFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // The query receives the codes, not the translated names.
                HtmlResult = queryBuilder.queryModeK(param.text, context.getResources().getStringArray(ArrayIds.optionCodes));
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same as type 5 on the alternate five-field layout; it also needs five parts.
            case 6:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fiveFieldAltResult, true, false);
                String[] byTag5A3 = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue1)).setText(byTag5A3[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue2)).setText(byTag5A3[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue3)).setText(byTag5A3[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue4)).setText(byTag5A3[3]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue5)).setText(byTag5A3[4]);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel1)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel2)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel4)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel5)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.fiveFieldAltTitle), (LinearLayout) dialog.view.findViewById(ViewIds.fiveFieldAltTitleLayout));

                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeH(param.text);
                break;
            // Four fields: needs four parts; labels, notes and fourFieldFrame are hidden, and
            // unlike the other grids no title styling is applied and labelValueLayout is left as
            // it was.
            case 10:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fourFieldResult, true, false);
                String[] byTab6A = param.text.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue1)).setText(byTab6A[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue2)).setText(byTab6A[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue3)).setText(byTab6A[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue4)).setText(byTab6A[3]);

                (dialog.view.findViewById(ViewIds.fourFieldLabel1)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldLabel2)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldLabel4)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldNote1)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldNote2)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldNote3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldNote4)).setVisibility(View.GONE);

                ((FrameLayout) dialog.view.findViewById(ViewIds.fourFieldFrame)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.fourFieldResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // unitCount goes to the query together with the value.
                HtmlResult = queryBuilder.queryModeL(param.text, dbHelper.config.unitCount);
                break;
            // Unit rows: visible rows follow unitCount, the score row receives the parts and the
            // breakdown row is hidden.
            case 15:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.unitRowsResult, true, false);
                QuizPageBinder.setFirstRowsVisibility(dialog.view, dbHelper.config.unitCount);
                String[] byTab6A1 = param.text.split("-");
                TextView[] breakTv = QuizPageBinder.findScoreRow(dialog.view);
                // Bounded by parts; more parts than score cells throws.
                for (int txt = 0; txt < byTab6A1.length; txt++) {
                    breakTv[txt].setText(byTab6A1[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.unitRowsTitle), (LinearLayout) dialog.view.findViewById(ViewIds.unitRowsTitleLayout));
                TextView[] tvArray8 = QuizPageBinder.findBreakdownRow(dialog.view);
                for (int tv = 0; tv < tvArray8.length; tv++) {
                    tvArray8[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.unitRowsHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.unitRowsFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildUnitRowsQuery(param.text, null);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Range rows: PagingUtils.ratingStepCount(maxRepeats) is recomputed for the labels, tally
            // cells, total cells and the query, so all four agree as long as maxRepeats stays the
            // same.
            case 16:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.rangeResult, true, false);
                // baseCount and maxRepeats are also passed for the range labels.
                QuizPageBinder.setRangeLabels(dialog.view, PagingUtils.ratingStepCount(dbHelper.config.maxRepeats), dbHelper.config.baseCount, dbHelper.config.maxRepeats);
                String[] byTab6B = param.text.split("-");
                TextView[] markTv2A = Arrays.copyOf(QuizPageBinder.findTallyRow(dialog.view), PagingUtils.ratingStepCount(dbHelper.config.maxRepeats));
                for (int txt = 0; txt < byTab6B.length; txt++) {
                    markTv2A[txt].setText(byTab6B[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.rangeTitle), (LinearLayout) dialog.view.findViewById(ViewIds.rangeTitleLayout));
                TextView[] lmmTv = Arrays.copyOf(QuizPageBinder.findTotalRow(dialog.view), PagingUtils.ratingStepCount(dbHelper.config.maxRepeats));
                for (int txt = 0; txt < lmmTv.length; txt++) {
                    lmmTv[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.rangeHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.rangeFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeM(param.text, PagingUtils.ratingStepCount(dbHelper.config.maxRepeats));
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Property types 21, 22, 24 and 26 use propertyResultTitle and show their label plus
            // the raw value in labelValueLayout; setting the title before the views makes no
            // difference to the outcome.
            case 24:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeY(param.text);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                break;
            case 26:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // GameConfig.primes is wrapped as the only group, so the group query shared by
                // types 17, 18 and 25 runs over one fixed set.
                HtmlResult = queryBuilder.queryByGroups(param.text, new int[][]{AppSettings.GameConfig.primes});
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.primesLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                break;
            case 22:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeX(param.text);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                break;
            case 21:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.queryModeW(param.text);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.text);
                break;
        }
        (dialog.view.findViewById(ViewIds.extraLayout)).setVisibility(View.GONE);

        // Only types below 100 get the more button, so couple types 111-113 never receive it;
        // nothing here hides it for them.
        if (param.type < 100) {
            Button moreBtn = (Button) dialog.view.findViewById(ViewIds.moreButton);
            // Every space becomes a line break, e.g. "See more" turns into "See\nmore", stacking
            // the words on the button.
            moreBtn.setText(context.getString(ResourceIds2.moreButtonText).replace(" ", "\n"));
            moreBtn.setVisibility(View.VISIBLE);
            // Effectively-final copy of the title for the click handler.
            final String finalTipoConsulta = text;
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss this popup first, then hand the same context, helpers, dialog
                    // holder, parameters and this title to showResultDetails.
                    dialog.popup.dismiss();
                    DialogFactory.showResultDetails(context, dbHelper, tableName, dialog, boundaryClickListener, formula, param, swap, finalTipoConsulta);
                }
            });
        }

        // Runs after the result area is built, with the selection's key, its detail and the title,
        // which is null for an unhandled type.
        bindInfoDialog(context, dbHelper, boundaryClickListener, false, param.key, param.detail, dialog, text);

        ((ListView) dialog.view.findViewById(ViewIds.drawsListView)).setVisibility(View.GONE);
        // Draws are listed in the RecyclerView; the ListView in the same layout is hidden.
        RecyclerView recyclerView = (RecyclerView) dialog.view.findViewById(ViewIds.drawsRecyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // A new LinearLayoutManager on every call, which lays items out vertically by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Loads the draws using param.key, the query string built above and config.levelCount;
        // the result may be null.
        ArrayList<NumberItem2> items = loadDraws(context, tableName, dbHelper, param.key, HtmlResult, dbHelper.config.levelCount);
        // A null or empty result sets no adapter, so the RecyclerView keeps any adapter it already
        // had, or stays empty.
        if (items != null && items.size() > 0) {
            NumberListAdapter3 postListAdapter = new NumberListAdapter3(items);
            recyclerView.setAdapter(postListAdapter);
        }
    }

    /**
     * Wires the three shortcut buttons in the holder's view. Each one dismisses the chooser and
     * opens the frequency popup with its own mode code (0, 2 or 3), anchored to qsButton.
     */
    private static void setupChooserButtons(final Context context, final String userName,
                                            final AppSettings dbh, final String dbTableName, final String userDAID,
                                            final ListView numbersListView, final int drawIdCnt, final ArrayList<NumberItem> selectedNumbersList,
                                            final ListView selectedNumbersListView, final boolean p, final String ucUserDAID, final boolean showAllDAID,
                                            final DialogHolder qsHolder, final View qsButton) {

        // The shortcut row is made visible here because the holder's layout may arrive with it
        // hidden.
        final View qsNA = (LinearLayout) qsHolder.view.findViewById(ViewIds.quickSelectionShortcutsLayout);
        qsNA.setVisibility(View.VISIBLE);
        final View shortcutSelectedDrawButton = (Button) qsHolder.view.findViewById(ViewIds.shortcutSelectedDrawButton);
        shortcutSelectedDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 0, qsButton);
            }
        });
        final View shortcutMaxDrawFrequency = (Button) qsHolder.view.findViewById(ViewIds.shortcutMaxDrawFrequencyButton);
        shortcutMaxDrawFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 2, qsButton);
            }
        });
        final View shortcutRecentDraws = (Button) qsHolder.view.findViewById(ViewIds.shortcutRecentDrawsButton);
        // Only this shortcut is forced visible; the other two keep whatever visibility the layout
        // gave them until the check below hides one.
        shortcutRecentDraws.setVisibility(View.VISIBLE);
        shortcutRecentDraws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 3, qsButton);
            }
        });
        // Hide the shortcut that matches the current draw archive selection
        if (ClearAllArchiveMode.SHOW_CLEAR_ALL_DRAW_ARCHIVE_ID.equals(userDAID))
            shortcutSelectedDrawButton.setVisibility(View.GONE);
        else if (userDAID.equals(SelectAllArchiveMode.SELECT_ALL_DRAW_ARCHIVE_ID))
            shortcutMaxDrawFrequency.setVisibility(View.GONE);
        else if (userDAID.equals(SelectSingleArchiveMode.SELECT_SINGLE_DRAW_ARCHIVE_ID))
            shortcutRecentDraws.setVisibility(View.GONE);
    }

    /**
     * Shows a popup just below the draw id text field, scrolling the form first if the popup would
     * run off the bottom of the screen. OK writes the chosen id and its stored column count back
     * into the two text views; Cancel leaves them unchanged.
     */
    public static void showDrawIdPopup(final Context context, final String userName,
                                       final AppSettings dbh, ScrollView chooseNumberDialogSV,
                                       final TextView userDAIDText, final TextView drawColumnCountText) {

        Activity activity = (Activity) context;
        final LinearLayout chooseNumberOfColumnsFormLL = (LinearLayout) activity.findViewById(ViewIds.popupRootLayout);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(LayoutIds.drawIdPopup, chooseNumberOfColumnsFormLL);
        // Measuring with unspecified specs gives the popup's natural height before it is shown,
        // which the overflow check below needs.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] location = new int[2];
        // Screen coordinates of the text field's top-left corner, used for both the scroll check
        // and the popup position.
        userDAIDText.getLocationOnScreen(location);
        Point p = new Point();
        p.x = location[0];
        p.y = location[1];
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        // Scroll so the popup below the text field fits on screen
        if (p.y + popupView.getMeasuredHeight() > displaySize.y) {
            // Overflow past the screen bottom plus a third of the field height as margin; e.g. y
            // 1500, popup 600, screen 1920, field 90 gives 1500+600-1920+30 = 210.
            int popupZoomHeight = p.y + popupView.getMeasuredHeight() - displaySize.y + userDAIDText.getHeight() / 3;

            float dpi = context.getResources().getDisplayMetrics().xdpi;
            // Scales by xdpi/160 and scrolls by that amount from the current position; with xdpi
            // 320 the 210 above becomes a scroll of 420.
            chooseNumberDialogSV.smoothScrollBy(0, Math.round(popupZoomHeight * (dpi / 160.0F)));
        }
        // Offsets of 19 and 14 density units; at density 2.0 they become 38 and 28 pixels after
        // the +0.5 rounding below.
        double popupX = context.getResources().getDisplayMetrics().density * 19.0F;
        double popupY = context.getResources().getDisplayMetrics().density * 14.0F;

        final PopupWindow quickSelectionPopupColumnCount = new PopupWindow(context);
        quickSelectionPopupColumnCount.setAnimationStyle(android.R.style.Animation_Dialog);
        quickSelectionPopupColumnCount.setContentView(popupView);
        quickSelectionPopupColumnCount.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        quickSelectionPopupColumnCount.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the id field can take keyboard input inside the popup.
        quickSelectionPopupColumnCount.setFocusable(true);
        quickSelectionPopupColumnCount.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Places the popup left of and below the field's top-left corner by the offsets above.
        quickSelectionPopupColumnCount.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x
                + (int) (popupX + 0.5) * -1, p.y
                + (int) (popupY + 0.5));

        final EditText drawARchiveID = (EditText) popupView.findViewById(ViewIds.drawArchiveIdEdit);
        drawARchiveID.setText(userDAIDText.getText().toString());
        try {
            drawARchiveID.setSelection(userDAIDText.getText().length()); // to position cursor at the end of string
        } catch (IndexOutOfBoundsException exception) {
            // A failed cursor placement is only logged; the popup still works with the cursor
            // wherever the field left it.
            AppUtils.logDebug("chooseDrawIDForUserArchivePopup", exception.toString());
        }
        Button buttonClearPopupField = (Button) popupView.findViewById(ViewIds.drawIdClearButton);
        buttonClearPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field makes OK fall into the default branch that picks the next
                // draw id.
                drawARchiveID.setText(null);
            }
        });
        Button buttonOkPopupField = (Button) popupView.findViewById(ViewIds.drawIdOkButton);
        buttonOkPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's database is opened on each OK press and closed below after either
                // branch, so no handle outlives the popup.
                SQLiteDatabase sqliteDB = context.openOrCreateDatabase(userName, dbh.config.boxedPick.intValue(), null);
                if (drawARchiveID.getText().toString().length() > 0) {
                    userDAIDText.setText(drawARchiveID.getText().toString());

                    String sqlCode = "select count(distinct user_draw_column) user_draw_column_count "
                            + "from userarchivenumbers "
                            + "where user_draw_id=cast(? as numeric);";
                    // The cast lets the text parameter match the numeric user_draw_id. A count
                    // query always returns one row, so moveToFirst succeeds and an unknown id
                    // shows 0.
                    Cursor cursor = sqliteDB.rawQuery(sqlCode, new String[]{drawARchiveID.getText().toString()});
                    cursor.moveToFirst();
                    drawColumnCountText.setText(cursor.getString(cursor
                            .getColumnIndex("user_draw_column_count")));
                    cursor.close();
                } else {
                    // No id entered: default to the draw following the latest one
                    String sqlCode = "select "
                            + "(select ifnull(max(draw_id),0)+1 "
                            + "from drawsnumbers) userDrawId, "
                            + "(select ifnull(count(distinct user_draw_column),0) "
                            + "from userarchivenumbers where user_draw_id="
                            + "(select max(draw_id)+1 " + "from drawsnumbers)"
                            + ") user_draw_column_count;";
                    // userDrawId is one past the newest draw, or 1 when drawsnumbers is empty. In
                    // that empty case max(draw_id)+1 is null, nothing matches and the count is 0.
                    // With a newest draw of 120 it shows 121 and the columns stored under 121.
                    Cursor cursor = sqliteDB.rawQuery(sqlCode, null);
                    cursor.moveToFirst();
                    drawColumnCountText.setText(cursor.getString(cursor
                            .getColumnIndex("user_draw_column_count")));
                    userDAIDText.setText(cursor.getString(cursor
                            .getColumnIndex("userDrawId")));
                    cursor.close();
                }
                sqliteDB.close();
                // Hide the keyboard while the field is still attached, then dismiss.
                UiHelper.hideKeyboard(context, drawARchiveID);
                quickSelectionPopupColumnCount.dismiss();
            }
        });

        Button buttonCancelPopupField = (Button) popupView.findViewById(ViewIds.drawIdCancelButton);
        buttonCancelPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(context, drawARchiveID);
                quickSelectionPopupColumnCount.dismiss();
            }

        });

        // Focus and keyboard are requested once the popup is showing, so typing can start at once.
        drawARchiveID.requestFocus();
        UiHelper.showKeyboard(context, drawARchiveID);
    }

    /**
     * Opens a seek bar popup for the number of columns to generate, from 1 to the configured
     * maximum, preset to the saved preference. OK saves the choice, updates the form's count and
     * expands or collapses the extra columns section.
     */
    public static void showColumnCountPopup(final Context context,
                                            final AppSettings dbh, final View chooseNumberOfColumnsFormLL) {
        final TextView drawColumnCountText = (TextView) chooseNumberOfColumnsFormLL
                .findViewById(ViewIds.drawColumnCountText);
        final ScrollView chooseNumberDialogSV = (ScrollView) chooseNumberOfColumnsFormLL
                .findViewById(ViewIds.chooseNumberScrollView);

        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        // Falls back to 1 column when no choice has been saved yet.
        int prefColsCnt = preferences.getInt("usrPrefsColumnsToGenerateCount", 1);

        // The returned holder gives access to the popup's title, value fields, seek bar and window
        // for the setup below.
        final DialogHolder quickSelectionPopupViewWindowHolder =
                DialogFactory.showSingleSeekBarPopup(context, chooseNumberDialogSV, null, 1, dbh.config.drawSize, prefColsCnt);

        TextView popupTextNumber = (TextView) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.seekBarPopupTitle);
        popupTextNumber.setText(context.getResources().getString(ResourceIds2.columnsToGenerateTitle));

        final TextView manualSelectedColumnsCount = (TextView) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.singleSeekBarValue);
        manualSelectedColumnsCount.setText(String.valueOf(prefColsCnt));
        // The read-only label is hidden and the editable field shown in its place, both seeded
        // with the saved count.
        manualSelectedColumnsCount.setVisibility(View.GONE);
        final EditText manualSelectedColumnsCount10s = (EditText) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.singleSeekBarInput);
        manualSelectedColumnsCount10s.setText(String.valueOf(prefColsCnt));
        manualSelectedColumnsCount10s.setVisibility(View.VISIBLE);

        final Button buttonOkPopupField = (Button) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.singleSeekBarOk);
        buttonOkPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SeekBar popupSBarSelectedNumber = (SeekBar) quickSelectionPopupViewWindowHolder.view
                        .findViewById(ViewIds.singleSeekBar);
                // The bar's position is offset by one, so position 0 saves and shows 1 column.
                int progress = popupSBarSelectedNumber.getProgress() + 1;

                SharedPreferences sharedPrefs = AppUtils.getAuthPrefs(context);
                SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                sharedPrefsEditor.putInt("usrPrefsColumnsToGenerateCount", progress);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPrefsEditor.apply();

                drawColumnCountText.setText(String.valueOf(progress));
                LinearLayout swipeHidden = (LinearLayout) chooseNumberOfColumnsFormLL
                        .findViewById(ViewIds.hiddenColumnsLayout);

                // Show the extra section only when more than one column is generated
                if (progress > 1 && !swipeHidden.isShown()) {
                    // The isShown checks make the section animate only when its state changes,
                    // over 210 ms either way.
                    ViewAnimator.expandView(swipeHidden, null, null, false, null, null, null, null,
                            210L);
                } else if (progress < 2 && swipeHidden.isShown()) {
                    ViewAnimator.collapseView(swipeHidden, null, null, false, null, null, null, null,
                            210L);
                }

                // Dismissed last, after the preference and the form have been updated.
                quickSelectionPopupViewWindowHolder.popup.dismiss();
            }
        });
    }

    /**
     * Fades the view to 30% opacity and back. REVERSE with 2 repeats runs three 90 ms passes
     * (down, up, down), about 270 ms in all. With no fill-after set, the view returns to full
     * opacity when the animation ends.
     */
    public static void blinkView(View viewToAnimate, Context context) {
        Animation alpha = new AlphaAnimation(1.0F, 0.3F);
        alpha.setDuration(90); // Make it quick 0.09 seconds
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(2);
        viewToAnimate.startAnimation(alpha);
    }

	/**
	 * Fills the draw details popup for one draw id and column. drawDate also acts as a switch: an
	 * empty string drops the date from the header and hides the whole matches section. drawId and
	 * column are placed into the SQL text exactly as given, so they must read as SQL literals;
	 * dbNumbersExcel1 names the database to open.
	 */
	public static void showDrawDetails(final Context context, String dbNumbersExcel1,final AppSettings appSettings, String drawId, String drawDate, final String column) {

		// Everything below looks up views inside dialog.view, so the popup layout must contain
		// every ViewIds entry used here.
		final DialogHolder dialog = showPopupLayout(context,LayoutIds.drawDetails);
		
		TextView drawdateTextView = ((TextView) dialog.view.findViewById(ViewIds.drawDateTitle));
		// 22 characters is the widest title that gets no extra margin; a two-line title is
		// measured by its longer line, and only the first two lines are compared.
		int datelength = 22;
		if(drawdateTextView.getText().toString().contains("\n")){
			String[] splitdate = drawdateTextView.getText().toString().split("\n");
			if(splitdate[0].length() > splitdate[1].length()){
				datelength = splitdate[0].length();
			}else{
				datelength = splitdate[1].length();
			}
		}else{
			datelength = drawdateTextView.getText().toString().length();
		}
		// Narrower titles get a side margin of 5 dp per missing character on both sides, e.g. an
		// 18-character title gets 5 * (22 - 18) = 20 dp left and right; the margins are written
		// into the existing layout params object.
		if(datelength < 22){
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
					drawdateTextView.getLayoutParams();
			int leftMargin = 5 * (22-datelength);
			params.setMargins(UiHelper.dpToPx(context, leftMargin), 0,
					UiHelper.dpToPx(context, leftMargin), 0);
		}
		
		
		TextView drawNumberTextView =  ((TextView) dialog.view.findViewById(ViewIds.drawNumberText));
		// The draw id is shown large and blue; when drawDate is empty the comma and the small date
		// are left out entirely.
		drawNumberTextView.setText(Html.fromHtml(context.getString(ResourceIds2.drawLabel)+ ":<font color=blue><big>"
												+ drawId + "</big>" + (drawDate.equals("") ?"":", <small>"+drawDate+"</small>") + "</font>"));
		((TextView) dialog.view.findViewById(ViewIds.columnText)).setText(Html.fromHtml(context.getString(ResourceIds2.columnLabel)
												+ ":<font color=blue><big>" + column + "</big></font>"));
		
		// The title is the delays label, a line break, then the hint in parentheses; the three
		// spans below start at the first "\n(" so only the hint line is shrunk to 55%, greyed and
		// aligned to the opposite side.
		String secondTitle = context.getResources().getString(ResourceIds2.delaysTitle) + "\n" +"("+ context.getResources().getString(ResourceIds2.lastDelaysHint) +")";
		SpannableString span = new SpannableString(secondTitle);
		span.setSpan(new RelativeSizeSpan(0.55F), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		span.setSpan(new ForegroundColorSpan(Color.DKGRAY), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), secondTitle.indexOf("\n("), secondTitle.length(), 0);
		((TextView) dialog.view.findViewById(ViewIds.delaysTitleText)).setText(span);

		((Button) dialog.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {

		        	@Override
		        	public void onClick(View view) {
		        		dialog.popup.dismiss();
		        	}
		  });
		 
	  	 //numbers delay map to use it later in sorted order
		 Map<Integer, Integer> numbersMap = new HashMap<Integer, Integer>();
		 // All maps are keyed by the drawn number; the plain maps hold main numbers and the
		 // extra-prefixed maps hold jokers, so a value that is both gets separate entries. Delays
		 // stay as the strings read from the cursor, while totals and hit flags are integers.
		 Map<Integer, String> delaysMap = new HashMap<Integer, String>();
		 Map<Integer, String> lastDelaysMap = new HashMap<Integer, String>();
		 Map<Integer, Integer> totalMap = new HashMap<Integer, Integer>();
		 Map<Integer, Integer> extraMap = new HashMap<Integer, Integer>();
		 Map<Integer, String> extradelaysMap = new HashMap<Integer, String>();
		 Map<Integer, String> extralastDelaysMap = new HashMap<Integer, String>();
		 Map<Integer, Integer> extratotalMap = new HashMap<Integer, Integer>();
		 // The database is opened here and closed right after the cursor is read, before any view
		 // is built.
		 SQLiteDatabase myarchiveDB = context.openOrCreateDatabase(dbNumbersExcel1, appSettings.config.boxedPick, null);
		 // Each half of the union returns one row per number picked for this draw and column.
		 // success counts matches in that same draw. delay is the id of the latest draw before
		 // drawId minus the id of the latest earlier draw holding the number, e.g. 99 - 95 = 4,
		 // falling back to 0 when either is missing. lastdelay is the stored delay of that latest
		 // appearance. total counts appearances up to and including drawId. isjoker tells the
		 // halves apart.
		 String sql1 = new StringBuilder()
		            			.append("select b.user_draw_id userdrawid  ")
		                        .append(", b.user_draw_column userdrawcolumn      ")
		                        .append(", b.user_draw_number_joker userdrawnumber      ")
		        			 	.append(",(select count(*) from drawsjokers where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker) success      ")
		        			 	.append(",ifnull((select draw_id from drawsjokers where draw_id<")
		        			 	.append(drawId + " order by draw_id desc limit 1 )- (select draw_id from drawsjokers where draw_id<")
		                        .append(drawId + " and draw_number_joker=b.user_draw_number_joker order by draw_id desc limit 0,1), 0) delay ")
		        			 	.append("\t ,ifnull((select delay_number_joker from drawsjokers where draw_number_joker=b.user_draw_number_joker and draw_id<")
		                        .append( drawId + " order by draw_id desc limit 0,1), 0) lastdelay ")
		                        .append("    ,(select count(*) from drawsjokers where draw_id<=" + drawId + " and draw_number_joker=b.user_draw_number_joker) total ")
		                        .append("    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsjokers where draw_id=b.user_draw_id limit 1),0) drawdate ")
		                        .append("     , 1 isjoker  ")
		                        .append("\t , 0 isExtra  from userarchivejokers b  where b.user_draw_id=" + drawId  + " and b.user_draw_column=" + column)
		        			 	.append(" union ")
		        			 	.append(" select a.user_draw_id userdrawid ")
		        			 	.append("     , a.user_draw_column userdrawcolumn ")
		        			 	.append("     , a.user_draw_number userdrawnumber ")
		        			 	.append("     ,(select count(*) from drawsnumbers where draw_id=a.user_draw_id and draw_number= a.user_draw_number) success      ")
		        			 	.append(",ifnull((select draw_id from drawsnumbers where draw_id<")
		        			 	.append(  drawId + " order by draw_id desc limit 1 )- (select draw_id from drawsnumbers where draw_id<")
		                        .append(drawId + " and draw_number=a.user_draw_number order by draw_id desc limit 0,1), 0) delay ")
		        			 	.append(" \t ,ifnull((select delay_number from drawsnumbers where draw_number=a.user_draw_number and draw_id<")
		                        .append(drawId + " order by draw_id desc limit 0,1), 0) lastdelay ")
		                        .append("    ,(select count(*) from drawsnumbers where draw_id<=" + drawId + " and draw_number=a.user_draw_number) total ")
		                        .append("    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsnumbers where draw_id=a.user_draw_id limit 1),0) drawdate ")
		                        .append("     , 0 isjoker ")
		                        .append(appSettings.config.useTiers ? " \t , (select count(*) from drawsjokers where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number) isExtra ": " \t , 0 isExtra " )
	    			      	 	.append(" from userarchivenumbers a  where a.user_draw_id=" + drawId  + " and a.user_draw_column=" + column)
	    			      	 	.append(" order by  userdrawid desc, userdrawcolumn asc,isjoker asc, userdrawnumber asc;")
	    			      	 	.toString();
		 Cursor dbCursor = myarchiveDB.rawQuery(sql1,null);
		 // Rows are routed by isjoker; if one number appears twice in the same half, the later row
		 // replaces the earlier one in every map.
		 while(dbCursor.moveToNext()){
			 if(dbCursor.getInt(dbCursor.getColumnIndex("isjoker")) == 1){
				 extraMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("success")));
				 extradelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("delay")));
				 extralastDelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("lastdelay")));
				 extratotalMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("total")));
			 }else{
				 // With useTiers, isExtra counts jokers in the same draw equal to this
				 // main number. A value of exactly 1 is stored as 2, otherwise the success count
				 // is kept, so the display loop can tell a plain hit (1) from a hit on the extra
				 // (2).
				 numbersMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
				        		dbCursor.getInt(dbCursor.getColumnIndex("isExtra")) == 1 ? 2 : dbCursor.getInt(dbCursor.getColumnIndex("success")));
				 delaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("delay")));
				 lastDelaysMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getString(dbCursor.getColumnIndex("lastdelay")));
				 totalMap.put(dbCursor.getInt(dbCursor.getColumnIndex("userdrawnumber")),
						 dbCursor.getInt(dbCursor.getColumnIndex("total")));
			 }
		 }
		 dbCursor.close();
		 myarchiveDB.close();
		 
		 // The TreeMap copies give ascending number order, which both the row order and the gap
		 // sum below depend on.
		 Map<Integer, Integer> extrasortedMap = new TreeMap<Integer, Integer>(extraMap);

		 Map<Integer, Integer> sortedMap = new TreeMap<Integer, Integer>(numbersMap);
		 Set<Entry<Integer, Integer>> mapEntries = sortedMap.entrySet();
		 //Display Numbers
		 TableLayout table = ((TableLayout) dialog.view.findViewById(ViewIds.numbersTable));
		 // rowlp is one LayoutParams instance reused for the title rows, every data row and their
		 // delay and total cells.
		 TableRow.LayoutParams rowlp =  new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 
		 // The first row is a header for the numbers section; MessageFormat fills the numbersTitle
		 // placeholders with drawnNumbers and maxNumber.
		 TableRow tableRow = new TableRow(context);
		 tableRow.setLayoutParams(rowlp);
		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
		 tableRow.setBackgroundColor(context.getResources().getColor(ColorIds.titleBackground));
		 
		 
	     TextView drawNumberTitleTextView = new TextView(context);
	     drawNumberTitleTextView.setText(MessageFormat.format(context.getString(ResourceIds2.numbersTitle), appSettings.config.unitCount, appSettings.config.maxNumber));
	     drawNumberTitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
	     drawNumberTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
	     drawNumberTitleTextView.setTextColor(context.getResources().getColor(ColorIds.titleText));
	     drawNumberTitleTextView.setPadding(5, 0, 5, 0);
	     tableRow.addView(drawNumberTitleTextView);

	     table.addView(tableRow);
		 
		 
		 // sequenceNumber drives the alternating row colours and is not reset before the extras
		 // section, so the striping continues from the last main number into the jokers.
		 int sequenceNumber = 0;
		 int oddnumbers = 0;
		 int evennumbers = 0;
		 int lowwernumbers = 0;
		 int highernumbers = 0;
		 int summation = 0;
		 int summationDelay = 0;
		 int summationTotal = 0;
		 // matchedNumbers counts values equal to 1 and matchedExtraNumbers any other positive
		 // value; both are shown only when drawDate is not empty.
		 int matchedNumbers = 0;
		 int matchedExtraNumbers = 0;
         // summationTempValue holds the previous number in sorted order, with 0 meaning there is
         // none yet.
         int summationGap = 0;
         int summationTempValue = 0;
		 for (final Iterator<Entry<Integer, Integer>> iterator = mapEntries.iterator(); iterator.hasNext();) {
		        Entry<Integer, Integer> me = iterator.next();
		        // The low/high split is at half of maxNumber rounded up: with maxNumber 45 the cut
		        // is ceil(22.5) = 23, so 1 to 22 count as low and 23 to 45 as high; with 80 the
		        // cut is 40.
		        if(me.getKey() < Math.ceil((float)appSettings.config.maxNumber/(float)2)){
		        	lowwernumbers++;
		        }else{
		        	highernumbers++;
		        }
		        if(me.getKey() % 2 != 0){
		        	oddnumbers++;
		        }else{
		        	evennumbers++;
		        }
		        
		        summation +=me.getKey();
		        // The delay string from the query is parsed back to an integer for the sum; totals
		        // are already integers.
		        summationDelay += Integer.valueOf(delaysMap.get(me.getKey()));
		        summationTotal +=totalMap.get(me.getKey());
		        // Adds the difference to the previous sorted number, skipping the first, so the
		        // sum equals largest minus smallest, e.g. 3, 10, 25 give 7 + 15 = 22 = 25 - 3.
		        summationGap += summationTempValue == 0 ? 0 : me.getKey()- summationTempValue;
		        summationTempValue = me.getKey();
		        TableRow tableRow2 = new TableRow(context);
				 tableRow2.setLayoutParams(rowlp);
				 tableRow2.setGravity(Gravity.CENTER_HORIZONTAL);
				 // Even positions use the even background; odd positions use the odd background
				 // and, below, the odd-row text colour.
				 tableRow2.setBackgroundColor(sequenceNumber % 2 == 0 ? context.getResources().getColor(ColorIds.evenRowBackground) : 
					 context.getResources().getColor(ColorIds.oddRowBackground));
				 
				 
				 // The icon is added to the FrameLayout before the text, so the hit marker is
				 // drawn behind the number.
				 FrameLayout frame = new FrameLayout(context);
				 ImageView icon = new ImageView(context); 
				 
				 icon.setPadding(10, 0, 10, 0);
			     TextView textView = new TextView(context);
			     textView.setText(String.valueOf(me.getKey()));
			     textView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			     textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                 if(sequenceNumber % 2 != 0){
                	 textView.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
                 }
                 // Zero means no hit and leaves the row plain; 1 is a hit on a main number, and
                 // any larger value is the extra case stored as 2 above.
                 if(me.getValue() > 0){ 
                	if(me.getValue() == 1){
                		matchedNumbers++;
                		Drawable imgCar = context.getApplicationContext().getResources().getDrawable(ResourceIds.hitIcon);
	            		 icon.setImageDrawable(DrawableUtils.tintDrawable(imgCar, context.getResources().getColor(ColorIds.hitColor)));
	            		 icon.setColorFilter(context.getResources().getColor(ColorIds.hitColor), android.graphics.PorterDuff.Mode.SRC_IN);
                	}else{
                		matchedExtraNumbers++;
                		Drawable imgCar = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraHitIcon);
	            		 icon.setImageDrawable(DrawableUtils.tintDrawable(imgCar, context.getResources().getColor(ColorIds.extraHitColor)));
	            		 icon.setColorFilter(context.getResources().getColor(ColorIds.extraHitFilter), android.graphics.PorterDuff.Mode.SRC_IN);
                	}
            		 // Any hit replaces the odd-row text colour set above with the hit text colour
            		 // in bold.
            		 textView.setTextColor(context.getResources().getColor(ColorIds.hitText));
            		 textView.setTypeface(null, Typeface.BOLD);
                 }
                 textView.setPadding(10, 0, 10, 0);
                 frame.addView(icon);
                 frame.addView(textView);
			     tableRow2.addView(frame);

			     
			     TextView textViewDelays = new TextView(context);
			     // Setting gravity on the shared rowlp changes it for every later row and cell
			     // that uses it, not only this cell.
			     rowlp.gravity = Gravity.CENTER_VERTICAL;
		         textViewDelays.setLayoutParams(rowlp);
			     // The cell shows "delay lastdelay". Spans from the first space to the end shrink
			     // the last delay to 55%, lower it as a subscript and colour it, e.g. "4 7" shows
			     // a normal 4 followed by a small 7.
			     String delaysString = delaysMap.get(me.getKey()) + " " + lastDelaysMap.get(me.getKey());
			     SpannableString delaysStringSpan = new SpannableString(delaysString);
			     delaysStringSpan.setSpan(new RelativeSizeSpan(0.55F), delaysString.indexOf(" "), delaysString.length(), 0);
			     delaysStringSpan.setSpan(new SubscriptSpan(), delaysString.indexOf(" "), delaysString.length(), 0);
			     delaysStringSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.lastDelayText)), 
			    		 delaysString.indexOf(" "), delaysString.length(), 0);
			     textViewDelays.setText(delaysStringSpan);
			     textViewDelays.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			     textViewDelays.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
	                 if(sequenceNumber % 2 != 0){
	                	 textViewDelays.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
			     textViewDelays.setPadding(2, 0, 5, 0);
			     tableRow2.addView(textViewDelays);

			     TextView textViewTotals = new TextView(context);
			     textViewTotals.setLayoutParams(rowlp);
			     textViewTotals.setText(String.valueOf(totalMap.get(me.getKey())));
			     textViewTotals.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
	                 if(sequenceNumber % 2 != 0){
	                	 textViewTotals.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
			     textViewTotals.setPadding(2, 0, 5, 0);
			     textViewTotals.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			     tableRow2.addView(textViewTotals);
			     // Each data row is added with its own TableLayout params of full width and
			     // wrapped height.
			     table.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			     
		        sequenceNumber++;
		 }
		 
		 //Extra Display Numbers
		 int totalExtras = 0;
		 // The extras section is built only when useTiers is set; totalExtras then counts joker
		 // hits for the matches summary.
		 if(appSettings.config.useTiers){
			 
			 // By default the extra hit icon is tinted once, and that same Drawable is reused for
			 // every hit row. With extrasAsSymbols the symbol icon is used untinted, extras are
			 // shown as entries of the extraSymbols array, and the font shrinks from 18 to 13 sp.
			 Drawable imgCarj = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraHitIcon);
			 imgCarj = DrawableUtils.tintDrawable(imgCarj, context.getResources().getColor(ColorIds.extraHitColor));
			 String[] tempArray = null;
			 Float fontSize = 18F;
			 if(appSettings.config.extrasAsSymbols){
                 tempArray = context.getResources().getStringArray(ArrayIds.extraSymbols);
                 imgCarj = context.getApplicationContext().getResources().getDrawable(ResourceIds.extraSymbolIcon);
                 fontSize = 13F;
			 }

		 
		 
		 tableRow = new TableRow(context);
		 tableRow.setLayoutParams(rowlp);
		 tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
		 tableRow.setBackgroundColor(context.getResources().getColor(ColorIds.titleBackground));
	     
		 // Line breaks in the extras title are replaced with spaces so that part of the header
		 // stays on one line.
		 String titlejokerString = context.getResources().getString(ResourceIds2.extrasTitle).replaceAll("(\\r|\\n)", " ");
		 
	     TextView jokertitleTextView = new TextView(context);
	     // MessageFormat fills the placeholders with stepCount and rangeSize.
	     jokertitleTextView.setText(MessageFormat.format(titlejokerString, appSettings.config.stepCount, appSettings.config.rangeSize));
	     jokertitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
	     jokertitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
	     jokertitleTextView.setTextColor(context.getResources().getColor(ColorIds.titleText));
	     jokertitleTextView.setPadding(5, 0, 5, 0);
	     tableRow.addView(jokertitleTextView);

	     table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		 
		 
		 // Extras use the same three-cell row as the main numbers, in ascending joker order.
		 for (final Iterator<Entry<Integer, Integer>> iterator = extrasortedMap.entrySet().iterator(); iterator.hasNext();) {
		        Entry<Integer, Integer> me = iterator.next();

			        TableRow tableRow2 = new TableRow(context);
					 tableRow2.setGravity(Gravity.CENTER_HORIZONTAL);
					 tableRow2.setLayoutParams(rowlp);
					 tableRow2.setBackgroundColor(sequenceNumber % 2 == 0 ? context.getResources().getColor(ColorIds.evenRowBackground) : 
						 context.getResources().getColor(ColorIds.oddRowBackground));
					 
					 
					 FrameLayout frame = new FrameLayout(context);
					 ImageView icon = new ImageView(context); 
					 
					 icon.setPadding(10, 0, 10, 0);
				     TextView textView = new TextView(context);
				     // Symbol mode maps extra number n to entry n - 1 of the array, e.g. extra 1
				     // shows the first symbol, so the array needs at least rangeSize entries.
				     textView.setText(tempArray == null ? String.valueOf(me.getKey()) : tempArray[me.getKey() - 1]);
				     textView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
				     textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
	                 if(sequenceNumber % 2 != 0){
	                	 textView.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
	                 }
	                 // Only a success count of exactly 1 marks a joker hit; jokers have no value 2
	                 // case.
	                 if(me.getValue() == 1){
	                		totalExtras++;
	                		 textView.setTextColor(context.getResources().getColor(ColorIds.extraHitText));
		            		 textView.setTypeface(null, Typeface.BOLD);
		            		 icon.setImageDrawable(imgCarj);
		            		 icon.setColorFilter(context.getResources().getColor(ColorIds.extraHitColor), android.graphics.PorterDuff.Mode.SRC_IN);
	                 }
	                 textView.setPadding(10, 0, 10, 0);
	                 frame.addView(icon);
	                 frame.addView(textView);
				     tableRow2.addView(frame);

				     
				     TextView textViewDelays = new TextView(context);
				     rowlp.gravity = Gravity.CENTER_VERTICAL;
			         textViewDelays.setLayoutParams(rowlp);
				     String delaysString = extradelaysMap.get(me.getKey()) + " " + extralastDelaysMap.get(me.getKey());
				     SpannableString delaysStringSpan = new SpannableString(delaysString);
				     delaysStringSpan.setSpan(new RelativeSizeSpan(0.55F), delaysString.indexOf(" "), delaysString.length(), 0);
				     delaysStringSpan.setSpan(new SubscriptSpan(), delaysString.indexOf(" "), delaysString.length(), 0);
				     delaysStringSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.lastDelayText)), 
				    		 delaysString.indexOf(" "), delaysString.length(), 0);
				     textViewDelays.setText(delaysStringSpan);
				     textViewDelays.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
				     textViewDelays.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		                 if(sequenceNumber % 2 != 0){
		                	 textViewDelays.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
		                 }
				     textViewDelays.setPadding(2, 0, 5, 0);
				     tableRow2.addView(textViewDelays);

				     TextView textViewTotals = new TextView(context);
				     textViewTotals.setLayoutParams(rowlp);
				     textViewTotals.setText(String.valueOf(extratotalMap.get(me.getKey())));
				     textViewTotals.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
		                 if(sequenceNumber % 2 != 0){
		                	 textViewTotals.setTextColor(context.getResources().getColor(ColorIds.oddRowText));
		                 }
				     textViewTotals.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				     textViewTotals.setPadding(2, 0, 5, 0);
				     tableRow2.addView(textViewTotals);
				     table.addView(tableRow2, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				     
			        sequenceNumber++;
			 }
		 }

		 // An empty drawDate hides the whole matches block. Otherwise the numbers count is written
		 // and, with useTiers, shown as "matched + extra" with the extra count small and
		 // bold.
		 if(drawDate.equals("")){
			 ((LinearLayout) dialog.view.findViewById(ViewIds.matchesLayout)).setVisibility(android.view.View.GONE);
		 }else{
			 ((TextView) dialog.view.findViewById(ViewIds.numbersMatchesTitle)).setText(MessageFormat.format(context.getString(ResourceIds2.matchesTitle), appSettings.config.unitCount, appSettings.config.maxNumber));
			 ((TextView) dialog.view.findViewById(ViewIds.numbersMatchesCount)).setText(appSettings.config.useTiers ? Html.fromHtml(String.valueOf(matchedNumbers) + "<small> + <b>" + String.valueOf(matchedExtraNumbers) + "</b></small>") : String.valueOf(matchedNumbers));
		
			 // Without extras, only the extras title and count are hidden; the numbers count stays
			 // visible.
			 if(appSettings.config.useTiers){
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesTitle)).setText(MessageFormat.format(context.getString(ResourceIds2.matchesTitle),appSettings.config.stepCount, appSettings.config.rangeSize));
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesCount)).setText(String.valueOf(totalExtras));
			 }else{
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesTitle)).setVisibility(android.view.View.GONE);
				 ((TextView) dialog.view.findViewById(ViewIds.extrasMatchesCount)).setVisibility(android.view.View.GONE);
			 }
			}

		 ((TextView) dialog.view.findViewById(ViewIds.sumText)).setText(String.valueOf(summation));
		 ((TextView) dialog.view.findViewById(ViewIds.delaySumText)).setText(String.valueOf(summationDelay));
		 ((TextView) dialog.view.findViewById(ViewIds.totalSumText)).setText(String.valueOf(summationTotal));
		 ((TextView) dialog.view.findViewById(ViewIds.gapSumText)).setText(String.valueOf(summationGap));

		 ((TextView) dialog.view.findViewById(ViewIds.oddCountText)).setText(String.valueOf(oddnumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.evenCountText)).setText(String.valueOf(evennumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.highCountText)).setText(String.valueOf(highernumbers));
		 ((TextView) dialog.view.findViewById(ViewIds.lowCountText)).setText(String.valueOf(lowwernumbers));
		 

	}
	
	/**
	 * Turns the rows of sql into NumberItem2 objects; the query must return drawid and drawdate
	 * columns. limit caps the row count, with 0 or less meaning no cap. column is compared with
	 * each computed delay to pick rows to highlight. Returns null, not an empty list, when the
	 * query has no rows.
	 */
	private static ArrayList<NumberItem2> loadDraws(Context context,String selectedDatabase ,AppSettings appSettings, String column, String sql,int limit) {
        ArrayList<NumberItem2> records = null;
        SQLiteDatabase myDB = context.openOrCreateDatabase(selectedDatabase, appSettings.config.boxedPick, null);
        ArrayList<NumberItem2> allRecords = new ArrayList<NumberItem2>();
        
        Cursor dbCursor = myDB.rawQuery(sql,null);
        NumberItem2 record;
        record = new NumberItem2();
        // The first row is read before the loop, so the list holds at least one record when the
        // delay step indexes its last element.
        if(dbCursor.getCount() > 0){
            String date1 = "";
            String date2 = "";
            //the first row is always taken
            dbCursor.moveToNext();
            record.setDrawId(dbCursor.getString(dbCursor.getColumnIndex("drawid")));
            date1 = dbCursor.getString(dbCursor.getColumnIndex("drawdate"));
            date2 = DateUtils.reformatDate(date1);
            record.setDrawDate(date2 );
            record.setTextColor(context.getResources().getColor(ColorIds.recordText));
            // Backgrounds alternate by the cursor's 0-based position, so the first record always
            // gets the even colour.
            record.setBackgroundColor(dbCursor.getPosition() % 2 == 0 ? context.getResources().getColor(ColorIds.recordEvenBackground) :
                    context.getResources().getColor(ColorIds.recordOddBackground));
            dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
            allRecords.add(record);
            //the following rows are taken up to the limit, if there is one
        	while (dbCursor.moveToNext() && (limit <= 0 || dbCursor.getPosition() < limit)) {
                    record = new NumberItem2();
                    record.setDrawId(dbCursor.getString(dbCursor.getColumnIndex("drawid")));
                    date1 = dbCursor.getString(dbCursor.getColumnIndex("drawdate"));
                    date2 = DateUtils.reformatDate(date1);
                    record.setDrawDate(date2 );
                    record.setTextColor(context.getResources().getColor(ColorIds.recordText));
                    record.setBackgroundColor(dbCursor.getPosition() % 2 == 0 ? context.getResources().getColor(ColorIds.recordEvenBackground) :
                            context.getResources().getColor(ColorIds.recordOddBackground));
                    dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
                    dbCursor.getInt(dbCursor.getColumnIndex("drawid"));
                    allRecords.add(record);
		        }
		        //Update the delay for all records
                for(int i=0; i < allRecords.size() - 1; i++){
		        	// Each record's delay is its number minus the next record's number, e.g. 120
		        	// and 115 give 5; if that text equals column, the record's text gets the
		        	// highlight colour.
		        	int drawNumberi = Integer.valueOf(allRecords.get(i).getDrawNumber());
		        	int delayi = drawNumberi - Integer.valueOf(allRecords.get(i + 1).getDrawNumber());
		        	if(column.equals(String.valueOf(delayi))){
                        allRecords.get(i).setTextColor(context.getResources().getColor(ColorIds.recordHighlightText));
		        	}
                    allRecords.get(i).setDelay(String.valueOf(delayi));
                }
                //The last record has no following draw to compare with
                allRecords.get(allRecords.size()-1).setDelay("");
                // Only on this path does records become non-null.
                records =  allRecords ;   
			}
        // The cursor and database are closed on both the empty and the non-empty path.
        dbCursor.close();
        myDB.close();
        return records ;
    }

  public static class DualSeekBarHolder
  {
    public SeekBar firstSeek;
    public SeekBar secondSeek;
    public Button confirmButton;
    public PopupWindow popup;
  }

  /**
   * Loads draw rows for one pick in the background and shows them in the numbers dialog. The many
   * fields are not read by the loading step itself. They are carried so each button can start the
   * next task or dialog with the same list, scroll and sort state.
   */
  static class NumbersLoadTask extends AsyncTask<String[], Void, DrawResult>
  {
    Context context;
    String databaseName;
    AppSettings drawInfo;
    boolean special;
    int mode;
    Map<Integer, String> labels;
    String drawTitle;
    String pickNumber;
    String extraInfo;
    boolean showPrimary;
    boolean showSecondary;
    boolean refreshList;
    String filter;
    ListView listView;
    int scrollPosition;
    ArrayList<NumberItem> rows;
    ListView detailList;
    boolean includeAll;
    String sortKey;
    boolean ascending;
    View anchorView;
    ProgressDialog progress;
    ItemSource callback;

    NumbersLoadTask(Context context, String databaseName, AppSettings drawInfo,
                    boolean special, int mode, Map<Integer, String> labels,
                    String drawTitle, String pickNumber, String extraInfo,
                    boolean showPrimary, boolean showSecondary, boolean refreshList,
                    String filter, ListView listView, int scrollPosition,
                    ArrayList<NumberItem> rows, ListView detailList, boolean includeAll,
                    String sortKey, boolean ascending, View anchorView, ItemSource callback)
    {
      this.context = context;
      this.databaseName = databaseName;
      this.drawInfo = drawInfo;
      this.special = special;
      this.mode = mode;
      this.labels = labels;
      this.drawTitle = drawTitle;
      this.pickNumber = pickNumber;
      this.extraInfo = extraInfo;
      this.showPrimary = showPrimary;
      this.showSecondary = showSecondary;
      this.refreshList = refreshList;
      this.filter = filter;
      this.listView = listView;
      this.scrollPosition = scrollPosition;
      this.rows = rows;
      this.detailList = detailList;
      this.includeAll = includeAll;
      this.sortKey = sortKey;
      this.ascending = ascending;
      this.anchorView = anchorView;
      // The progress dialog is built here with the caller's context. onPreExecute shows it and
      // onPostExecute dismisses it, so one task instance owns one progress dialog.
      this.progress = new ProgressDialog(context);
      this.callback = callback;
    }

    @Override
    protected DrawResult doInBackground(String[]... params)
    {
      // The current state is read once, before the loop, so every row is compared against the same
      // struck-name set; with no callback nothing is struck.
      Utils.ActionState curState = callback != null ? callback.getCurrent() : null;
      // params[0] must hold at least three strings. Element 0 is parsed as an integer, so a
      // non-numeric value throws NumberFormatException in the background; elements 1 and 2 go to
      // loadDrawRows as they are.
      DrawResult drawResult = DialogUtils.loadDrawRows(context, databaseName, drawInfo, special, Integer.valueOf(params[0][0]), params[0][1], params[0][2]);
      for (ListItem item : drawResult.items)
      {
        // Only rows with a non-empty label reach hasRepeatedDelay, because && stops early; the
        // label is parsed as an integer and a hit sets a fixed frequency value on the row. In the
        // struck check below, commas in the name become hyphens first, so a row named 3,7 matches
        // an entry 3-7.
        if (!item.getLabel().isEmpty() && DialogUtils.hasRepeatedDelay(context, databaseName, drawInfo, pickNumber, item.getName(), savedStateKeys, Integer.valueOf(item.getLabel())))
          item.setFrequency(-65536);
        // items already in the current state are shown struck through
        if (curState != null && curState.struckNames.contains(item.getName().replace(",", "-")))
          item.setName("<strike>" + item.getName() + "</strike>");
      }
      return drawResult;
    }

    @Override
    protected void onPostExecute(DrawResult result)
    {
      // The progress dialog is dismissed before the popup is created so both are never on screen
      // together.
      progress.dismiss();

      // The numbers dialog layout is inflated; the steps below show or hide its panels, since one
      // layout serves several dialog variants.
      final DialogHolder dialogHolder = DialogUtils.createDialog(context, LayoutIds.numbersDialog);
      UiHelper.scrollToEdgeOnLayout(dialogHolder.view, ViewIds.dialogScroll, true);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.topPanel)).setVisibility(View.GONE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.statsPanel)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.listPanel)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setCompoundDrawablesWithIntrinsicBounds(special ? DrawableIds.iconAlt : DrawableIds.iconDefault, 0, 0, 0);

      // The header shows the pick number with an empty second part; the subtitle is set from
      // extraInfo as HTML.
      DialogFactory.setHeaderText(context, dialogHolder.view, pickNumber, "");
      DialogUtils.setHtmlSubtitle(context, dialogHolder.view, extraInfo);

      // Store opens the stats store dialog with includeAll in the flag slot, and the scroll
      // position is the one captured when this task was built.
      if (showPrimary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            NumbersStatsHelper.showStoreDialog(context, drawInfo, databaseName, includeAll, rows, detailList, sortKey, ascending, drawTitle, "", pickNumber, listView, scrollPosition, anchorView);
          }
        });
      }

      // Spaces in the draw label become line breaks, so a label of two words stacks on two lines
      // in the button. The click parses pickNumber as an integer for runDrawTask.
      if (showSecondary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setText(context.getString(ResourceIds2.drawLabel).replace(" ", "\n"));
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.drawButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runDrawTask(context, databaseName, drawInfo, Integer.valueOf(pickNumber), labels, includeAll, extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Each of the four mode buttons reopens the data through runSettingsTask with a fixed mode
      // and special flag, and is hidden only when it would reopen the current view. Example: mode
      // 2 with special false hides this button, which would call mode 2 with false;
      // modeTwoAltButton stays, since its test is true when special is false.
      if (mode != 2 | special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 2, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Hidden only for mode 2 with special true, the view this button would reopen.
      if (mode != 2 | !special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 2, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Same pattern for mode 3: hidden only when already in mode 3 with special false.
      if (mode != 3 | special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 3, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // Hidden only for mode 3 with special true.
      if (mode != 3 | !special)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 3, labels, drawTitle, String.valueOf(pickNumber), extraInfo, showPrimary, showSecondary, refreshList, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // chooser buttons are skipped only for the excluded filter
      if (refreshList)
        if (filter != Application.defaultFilter && filter.equals(MappingAdapter.noChooserFilter))
          ;
        else
          DialogUtils.setupChooserButtons(context, databaseName, drawInfo, drawTitle, filter, listView, scrollPosition, rows, detailList, includeAll, sortKey, ascending, dialogHolder, anchorView);

      // Outside mode 2 the title and the column header are both set; mode 2 sets only its own
      // title and leaves the column header as the layout has it.
      if (mode != 2)
      {
        ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(special ? ResourceIds2.titleAlt : ResourceIds2.titleDefault));
        ((TextView) dialogHolder.view.findViewById(ViewIds.columnHeader)).setText(context.getResources().getString(ResourceIds2.columnHeaderLabel));
      }
      else
      {
        ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(special ? ResourceIds2.titleModeTwoAlt : ResourceIds2.titleModeTwo));
      }

      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setPadding(UiHelper.dpToPx(context, special ? 35 : 59), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, special == false ? 59 : 35), UiHelper.dpToPx(context, 5));
      ((TextView) dialogHolder.view.findViewById(ViewIds.gameInfoText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.gameInfoFormat), drawInfo.config.pickSize, drawInfo.config.rangeSize));
      // The numbers row is filled from labels with false as the final flag. The same call appears
      // in DatabaseLoadTask, so both dialogs show the numbers the same way.
      DialogUtils.fillNumberLayout(context, drawInfo, labels, (WrapedRowLayout) dialogHolder.view.findViewById(ViewIds.numbersRow), false);

      // Dividers are removed by clearing both the divider drawable and its height before the
      // adapter is attached.
      ListView lv = (ListView) dialogHolder.view.findViewById(ViewIds.resultList);
      lv.setDivider(null);
      lv.setDividerHeight(0);
      lv.setAdapter(new ItemAdapter2(context, result.items));

      // Click handlers and the initial delay table need at least one row. emptyListHook is called
      // with 10 in both branches, so an empty list gets the same hook with no handlers.
      if (result.items != null && result.items.size() > 0)
      {
        // Long-press handling is only set when a callback exists, the same condition under which
        // rows can be struck through.
        lv.setOnItemClickListener(new ItemClickHandler(this, dialogHolder, result));
        if (callback != null)
          lv.setOnItemLongClickListener(new ItemLongClickHandler(this, lv));
        UiHelper.emptyListHook(lv, 10);
        // The delay table starts on the first row; the item click handler receives the result as
        // well.
        ListItem firstItem = (ListItem) lv.getItemAtPosition(0);
        DialogUtils.showDelayTable(context, databaseName, drawInfo, dialogHolder.view, result.key, firstItem.getName(), firstItem.getLabel());
      }
      else
        UiHelper.emptyListHook(lv, 10);

      ((TextView) dialogHolder.view.findViewById(ViewIds.successCountText)).setText(String.valueOf(result.successCount));
      ((TextView) dialogHolder.view.findViewById(ViewIds.failCountText)).setText(String.valueOf(result.failCount));
      // Called with true once the dialog is ready, matching the call with false in onPreExecute.
      UiHelper.lockOrientation(context, true);
    }

    @Override
    protected void onPreExecute()
    {
      // onPreExecute runs on the UI thread before doInBackground, so orientation is handled and
      // the progress dialog is visible before loading starts.
      UiHelper.lockOrientation(context, false);
      progress.setTitle(context.getString(ResourceIds2.pleaseWaitTitle));
      progress.setMessage(context.getString(ResourceIds2.loadingMessage));
      progress.show();
      super.onPreExecute();
    }
  }

  /**
   * Runs StatsCalculator for one DrawRecord and shows the result in a popup that hides the result list
   * and shows the result container instead. The buttons offer the store dialog and the four mode
   * variants of runSettingsTask.
   */
  static class DatabaseLoadTask extends AsyncTask<DrawRecord, Void, PuzzleState>
  {
    Context context;
    String databaseName;
    AppSettings drawInfo;
    int pickNumber;
    Map<Integer, String> labels;
    boolean hasBonus;
    String title;
    boolean showPrimary;
    boolean showSecondary;
    boolean showRetry;
    String filter;
    ListView listView;
    int scrollPosition;
    ArrayList<NumberItem> rows;
    ListView detailList;
    String sortKey;
    boolean ascending;
    View anchorView;
    String extraInfo;
    ItemSource callback;
    ProgressDialog progress;

    DatabaseLoadTask(Context context, String databaseName, AppSettings drawInfo,
                     int pickNumber, Map<Integer, String> labels, boolean hasBonus,
                     String title, String extraInfo, boolean showPrimary,
                     boolean showSecondary, boolean showRetry, String filter,
                     ListView listView, int scrollPosition, ArrayList<NumberItem> rows,
                     ListView detailList, String sortKey, boolean ascending, View anchorView, ItemSource callback)
    {
      this.context = context;
      this.databaseName = databaseName;
      this.drawInfo = drawInfo;
      this.pickNumber = pickNumber;
      this.labels = labels;
      this.hasBonus = hasBonus;
      this.title = title;
      this.showPrimary = showPrimary;
      this.showSecondary = showSecondary;
      this.showRetry = showRetry;
      this.filter = filter;
      this.listView = listView;
      this.scrollPosition = scrollPosition;
      this.rows = rows;
      this.detailList = detailList;
      this.sortKey = sortKey;
      this.ascending = ascending;
      this.anchorView = anchorView;
      this.extraInfo = extraInfo;
      this.callback = callback;
      this.progress = new ProgressDialog(context);
    }

    @Override
    protected PuzzleState doInBackground(DrawRecord... params)
    {
      // The calculator gets the task itself as its last argument, and a database opened with the
      // mode from drawInfo.config.
      StatsCalculator stats = new StatsCalculator(context, databaseName, drawInfo);
      SQLiteDatabase db = context.openOrCreateDatabase(databaseName, drawInfo.config.boxedPick.intValue(), null);
      PuzzleState result = stats.calculate(db, params[0], false, true, this);
      // The database is closed right after calculate returns, so the task keeps no open handle
      // once it finishes.
      db.close();
      return result;
    }

    @Override
    protected void onPostExecute(PuzzleState result)
    {
      progress.dismiss();
      // createDialog gets no layout id here, unlike NumbersLoadTask, and the rest of the method
      // fills the popup it returns.
      final DialogHolder dialogHolder = DialogUtils.createDialog(context, null);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.topPanel)).setVisibility(View.GONE);
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setText(context.getString(ResourceIds2.drawLabel));
      ((TextView) dialogHolder.view.findViewById(ViewIds.dialogTitle)).setCompoundDrawablesWithIntrinsicBounds(DrawableIds.iconDraw, 0, 0, 0);
      ((TextView) dialogHolder.view.findViewById(ViewIds.gameInfoText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.gameInfoFormat), drawInfo.config.pickSize, drawInfo.config.rangeSize));
      // Scrolling is set up before the panels change, as in NumbersLoadTask.
      UiHelper.scrollToEdgeOnLayout(dialogHolder.view, ViewIds.dialogScroll, true);

      // Unlike NumbersLoadTask, the store dialog reads the list's first visible position at click
      // time, so it follows any scrolling done since this task was built.
      if (showPrimary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.storeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            NumbersStatsHelper.showStoreDialog(context, drawInfo, databaseName, hasBonus, rows, detailList, sortKey, ascending, extraInfo, "", String.valueOf(pickNumber), listView, listView.getFirstVisiblePosition(), anchorView);
          }
        });
      }

      // All four mode buttons depend only on showSecondary, with no check on the current mode. In
      // these calls extraInfo goes in the title slot of runSettingsTask and title in the
      // extra-info slot, and hasBonus fills the includeAll slot.
      if (showSecondary)
      {
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 2, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeTwoAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 2, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, false, 3, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });

        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setVisibility(View.VISIBLE);
        ((Button) dialogHolder.view.findViewById(ViewIds.modeThreeAltButton)).setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            dialogHolder.popup.dismiss();
            DialogUtils.runSettingsTask(context, databaseName, drawInfo, true, 3, labels, extraInfo, String.valueOf(pickNumber), title, showPrimary, showSecondary, showRetry, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, anchorView, callback);
          }
        });
      }

      // chooser buttons are skipped only for the excluded filter
      if (showRetry)
        if (filter != Application.defaultFilter && filter.equals(MappingAdapter.noChooserFilter))
          ;
        else
          DialogUtils.setupChooserButtons(context, databaseName, drawInfo, extraInfo, filter, listView, scrollPosition, rows, detailList, hasBonus, sortKey, ascending, dialogHolder, anchorView);

      ((ListView) dialogHolder.view.findViewById(ViewIds.resultList)).setVisibility(View.GONE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);

      // The header uses the pick number as text, and the subtitle here uses title where
      // NumbersLoadTask uses extraInfo.
      DialogFactory.setHeaderText(context, dialogHolder.view, String.valueOf(pickNumber), "");
      DialogUtils.setHtmlSubtitle(context, dialogHolder.view, title);
      DialogUtils.fillNumberLayout(context, drawInfo, labels, (WrapedRowLayout) dialogHolder.view.findViewById(ViewIds.numbersRow), false);

      ((ScrollView) dialogHolder.view.findViewById(ViewIds.resultScroll)).setVisibility(View.VISIBLE);
      ((ImageView) dialogHolder.view.findViewById(ViewIds.resultImage)).setVisibility(View.VISIBLE);
      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.resultContainer)).setVisibility(View.VISIBLE);

      // The result content layout is inflated into the container that was just made visible;
      // QuizPageBinder below fills views inside it from the computed state.
      UiHelper.inflateLayout(context, (LinearLayout) dialogHolder.view.findViewById(ViewIds.resultContainer), LayoutIds.resultContent, true, true);

      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.compareLayout)).setVisibility(View.GONE);

      ((LinearLayout) dialogHolder.view.findViewById(ViewIds.containerLayout)).setBackground(null);

      // The binder gets the bonus flag, the display mode from config, two label strings and a
      // string array of result labels, and fills the dialog view from the computed state.
      new QuizPageBinder(context, dialogHolder.view, hasBonus, drawInfo.config.pickSize, drawInfo).bindResult(result, false, context.getString(ResourceIds2.resultFirstLabel), context.getString(ResourceIds2.resultSecondLabel), context.getResources().getStringArray(ArrayIds.resultLabels));
      // Called with true after binding, matching the call with false in onPreExecute.
      UiHelper.lockOrientation(context, true);
    }

    @Override
    protected void onPreExecute()
    {
      UiHelper.lockOrientation(context, false);
      progress.setTitle(context.getString(ResourceIds2.pleaseWaitTitle));
      progress.setMessage(context.getString(ResourceIds2.loadingMessage));
      progress.show();
      super.onPreExecute();
    }
  }

  /**
   * RecyclerView adapter over a list of strings. Each row shows one string, and a click passes
   * that string to the listener if one is set.
   */
  static class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder>
  {
    private ArrayList<String> items;
    private StringListAdapter.ItemSelectListener listener;

    StringListAdapter(ArrayList<String> items)
    {
      this.items = items;
    }

    ArrayList<String> getItems()
    {
      return this.items;
    }

    String getItem(int position)
    {
      // Indexes straight into the list, so a position outside it throws IndexOutOfBoundsException.
      return (String) this.items.get(position);
    }

    @Override
    public void onBindViewHolder(StringListAdapter.StringViewHolder holder, int position)
    {
      String elem = (String) this.items.get(position);
      holder.label.setText(elem);
    }

    @Override
    public StringListAdapter.StringViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
      // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.stringListItem, viewGroup, false);
      return new StringListAdapter.StringViewHolder(v);
    }

    @Override
    public int getItemCount()
    {
      // The count comes straight from the list, so changes to that list are only shown after the
      // adapter is notified.
      return this.items.size();
    }

    public interface ItemSelectListener
    {
      void onItemSelected(String s);
    }

    // nested inner class of StringListAdapter
    class StringViewHolder extends RecyclerView.ViewHolder
    {
      TextView label;

      StringViewHolder(View itemView)
      {
        super(itemView);
        // A click is ignored when no listener is set or when getAdapterPosition() returns -1;
        // otherwise the string at the index it returns is passed to onItemSelected.
        this.label = (TextView) itemView.findViewById(ViewIds.itemText);
        itemView.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            if (StringListAdapter.this.listener != null)
              if (StringViewHolder.this.getAdapterPosition() != -1)
              {
                StringListAdapter.ItemSelectListener selected = StringListAdapter.this.listener;
                selected.onItemSelected(StringListAdapter.this.getItem(StringViewHolder.this.getAdapterPosition()));
              }
          }
        });
      }
    }
  }

    /** Draw archive choices that hide one chooser shortcut each. */
    static final class ClearAllArchiveMode {
        static final String SHOW_CLEAR_ALL_DRAW_ARCHIVE_ID = "clearAll";
    }

    static final class SelectAllArchiveMode {
        static final String SELECT_ALL_DRAW_ARCHIVE_ID = "selectAll";
    }

    static final class SelectSingleArchiveMode {
        static final String SELECT_SINGLE_DRAW_ARCHIVE_ID = "selectSingle";
    }

    /** No filter given. */
    static final class Application {
        static final String defaultFilter = null;
    }

    /** The filter for which no chooser shortcuts are shown: no rest numbers. */
    static final class MappingAdapter {
        static final String noChooserFilter = "";
    }
}
