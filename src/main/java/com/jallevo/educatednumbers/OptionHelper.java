/*
 * Static helpers for the main activity: they fill the navigation drawer and its row counts from
 * the SQLite database, swap screens into frame_container, move views between user levels, and
 * carry filter criteria between the filter drawer's controls, a DrawRecord and JSON. The criteria
 * travel from the controls into a DrawRecord (buildSettingsFromView and the read* methods), from
 * DrawRecord into JSON stored under "lastUsedFilters" (toJson), and back (criteriaFromJson, then
 * applyFiltersToViews, which binds each section through StatUpdater). applyFiltersToViews also
 * keeps that JSON in panel.criteria, and buildSettingsFromView reads tableState and rangeState
 * back from it. FilterTask computes statistics off the main thread and, when it finishes, stores
 * its criteria as the last used ones. The user level rises with rewarded videos, which are counted
 * per day in the auth preferences.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.SeekBar;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jallevo.hkmarksix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity's drawers, title, screens and user level: builds the navigation drawer and its
 * counts, shows screens in frame_container and keeps the level that rewarded videos raise.
 */
public class OptionHelper {

    /**
     * Each rewarded video watched today raises the level by one, up to 4; the videos of earlier
     * days no longer count. With isRewarded one more video is counted first.
     */
    public static int updateRewardedVideoCount(Context context, int userLevel, boolean isRewarded) {
        // Both reads below go through getRewardedVideoBlocks, so a count stored under an earlier
        // day reads as 0 here.
        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        if (isRewarded) {
            // The day and the count are written together. On the first video of a new day the old
            // count reads as 0, so 1 is stored. apply() updates the in-memory preferences at once,
            // so the read on the return line already sees the new count.
            preferences.edit().putString("rewardedVideoDay", today())
                    .putInt("rewardedVideoBlocks", getRewardedVideoBlocks(context, null) + 1).apply();
        }
        // The cap applies to the sum. Example: userLevel 2 with 1 video today gives 3, and with 3
        // videos gives min(4, 5) = 4. Videos from yesterday add nothing.
        return Math.min(4, userLevel + getRewardedVideoBlocks(context, null));
    }

    /**
     * The rewarded videos counted on the given day, today when day is null.
     */
    public static int getRewardedVideoBlocks(Context context, String day) {
        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        // The stored day and the requested one are compared as whole strings, so the count is
        // returned only for the exact day it was stored under. Any other day gives 0.
        return preferences.getString("rewardedVideoDay", "").equals(day == null ? today() : day) ?
                preferences.getInt("rewardedVideoBlocks", 0) : 0;
    }

    /**
     * Today's date as yyyy-MM-dd in the device's default time zone, so the rewarded count starts
     * again at local midnight.
     */
    private static String today() {
        // Locale.US keeps the digits ASCII, so the stored day compares equal to later calls
        // whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Gives the views of ids the visibility, except those also in keptIds, and returns how many
     * of the kept ones are visible. Null lists count as empty.
     */
    public static int setVisibilityForIds(View rootView, ArrayList<Integer> ids, int visibility, ArrayList<Integer> keptIds) {
        int visibleCount = 0;
        // A null ids list changes nothing and counts 0.
        if (ids == null) return visibleCount;
        for (Integer id : ids) {
            View view = rootView.findViewById(id);
            // Ids not found under rootView are skipped, so one list may name views from several
            // layouts.
            if (view == null) continue;
            // Kept views are never changed, only counted when visible. Example: ids {a, b, c},
            // keptIds {b}, visibility GONE: a and c become GONE, b stays, and the result is 1 if b
            // was visible, else 0.
            if (keptIds != null && keptIds.contains(id)) {
                if (view.getVisibility() == View.VISIBLE) visibleCount++;
            } else {
                view.setVisibility(visibility);
            }
        }
        return visibleCount;
    }

    /**
     * The save, restore, clear and suggested criteria controls of the filter drawer report to
     * the listener.
     */
    public static void bindClickListeners(AppSettings settings, FilterPanel panel, View.OnClickListener listener) {
        // All four controls must exist under panel.rootView. If one is missing, findViewById
        // returns null and setOnClickListener throws. The listener receives the clicked view, and
        // its id tells the four apart.
        int[] ids = {R.id.tvExtendedCriteriaSave, R.id.tvExtendedCriteriaRestore,
                R.id.tvExtendedCriteriaClear, R.id.tvExtendedCriteriaSetSuggested};
        for (int id : ids) {
            panel.rootView.findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Gives the primary section's range bars (sectionBRangeBar1-3) the limits in values.
     */
    public static void restoreSettings(FilterPanel panel, ArrayMerger merger, FilterValues values) {
        // Bars 1 to 3 take values.ranges[0] to values.ranges[2]. readPrimaryPanel reads them back.
        restoreRanges(merger, values, panel.sectionBRangeBar1, panel.sectionBRangeBar2, panel.sectionBRangeBar3);
    }

    /**
     * Gives the extra section's range bars (sectionERangeBar1-3) the limits in values.
     */
    public static void restoreExtraSettings(FilterPanel panel, ArrayMerger merger, FilterValues values) {
        // The same rows of values.ranges, 0 to 2, go to the extra section's bars. readExtraPanel
        // reads them back.
        restoreRanges(merger, values, panel.sectionERangeBar1, panel.sectionERangeBar2, panel.sectionERangeBar3);
    }

    @SafeVarargs
    private static void restoreRanges(ArrayMerger merger, FilterValues values, RangeSeekBar<Integer>... bars) {
        // Bar i gets values.ranges[i][0] as its min and values.ranges[i][1] as its max, so ranges
        // needs one two-entry row per bar passed. Example: ranges {{1, 10}, {0, 5}, {2, 8}} gives
        // the third bar 2 to 8.
        for (int i = 0; i < bars.length; i++) {
            merger.rebuildRangeBar(bars[i], values.ranges[i][0], values.ranges[i][1], 0);
        }
    }

    /**
     * The topic section's bars count numbers of a column: each goes up to the numbers picked,
     * its label showing the value.
     */
    public static void applyTopicSliders(AppSettings settings, FilterPanel panel, ArrayMerger merger) {
        for (int i = 0; i < panel.sectionMBars.length; i++) {
            // Label i shows the value of bar i, so sectionMLabelArray needs at least as many
            // entries as sectionMBars. Every bar gets the same maximum, pickSize.
            merger.setupSeekBar(panel.sectionMBars[i], panel.sectionMLabelArray[i], null, settings.config.pickSize, -1, null, null);
        }
    }

    // Each bar of a section goes up to max, its label showing the value.
    private static void setupBars(ArrayMerger merger, SeekBar[] bars, TextView[] labels, int max) {
        // Bar i and label i are paired by index, so labels must be at least as long as bars. The
        // other arguments are the same for every section set up through here.
        for (int i = 0; i < bars.length; i++) {
            merger.setupSeekBar(bars[i], labels[i], null, max, -1, null, null);
        }
    }

    /**
     * The secondary section's count bars (sectionCBars, read back by readSecondaryPanel) go up to
     * limit.
     */
    public static void updateBarRanges(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.sectionCBars, panel.sectionCLabelArray, limit);
    }

    /**
     * The second row of count bars (sectionCBars2, read back by readFontPanel) goes up to limit.
     */
    public static void updateCountRow(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.sectionCBars2, panel.sectionCLabelArray2, limit);
    }

    /**
     * sectionGBars, read back by readTensPanel, go up to limit.
     */
    public static void applyRangeSliderA(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.sectionGBars, panel.sectionGLabelArray, limit);
    }

    /**
     * rowsABars, read back by readMenuPanel, go up to limit.
     */
    public static void applyRangeSliderB(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.rowsABars, panel.rowsALabelArray, limit);
    }

    /**
     * rowsBBars, read back by readOptionPanel, go up to limit.
     */
    public static void applyRangeSliderC(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.rowsBBars, panel.rowsBLabelArray, limit);
    }

    /**
     * rowsCBars, read back by readCategoryPanel, go up to limit.
     */
    public static void applyRangeSliderD(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limit) {
        setupBars(merger, panel.rowsCBars, panel.rowsCLabelArray, limit);
    }

    /**
     * The time section's rows of bars go up to limitA, its first range bar up to limitB.
     */
    public static void updateTimerRows(AppSettings settings, FilterPanel panel, ArrayMerger merger, int limitA, int limitB) {
        // readGridPanel reads these rows back as rowsGBarValues.
        setupBars(merger, panel.rowsGBars, panel.rowsGLabelArray, limitA);
        // The bar that rebuildRangeBar returns replaces the panel field, so later reads such as
        // readGridPanel's rowsGRangeBar1Max use that bar.
        panel.rowsGRangeBar1 = merger.rebuildRangeBar(panel.rowsGRangeBar1, 0, limitB, 0);
    }

    /**
     * The display section's bars, one per number, go up to limitA and show only for the game's
     * numbers; sectionTRangeBar1 goes up to limitB.
     */
    public static void updateSliderVisibility(Context context, AppSettings settings, FilterPanel panel, ArrayMerger merger, int limitA, int limitB) {
        // Every bar is set up, hidden ones included, so a bar that a later level shows already has
        // its maximum.
        setupBars(merger, panel.sectionOBars, panel.sectionOLabelArray, limitA);
        for (int i = 0; i < panel.sectionOBars.length; i++) {
            // Example: maxRepeats 3 with five bars leaves bars and labels 0 to 2 visible and makes
            // 3 and 4 GONE, which also frees their space in the layout.
            int visibility = i < settings.config.maxRepeats ? View.VISIBLE : View.GONE;
            panel.sectionOBars[i].setVisibility(visibility);
            panel.sectionOLabelArray[i].setVisibility(visibility);
        }
        // As in updateTimerRows, the returned bar replaces the field that readDisplayPanel reads.
        panel.sectionTRangeBar1 = merger.rebuildRangeBar(panel.sectionTRangeBar1, 0, limitB, 0);
    }

    /**
     * The mode section's two seek bars go up to limit.
     */
    public static void updateRangeSeekBars(FilterPanel panel, ArrayMerger merger, int limit) {
        // Bar 1 shows its value in sectionGLabel1 and bar 2 in sectionGLabel4. readModePanel reads
        // both back through getProgress.
        merger.setupSeekBar(panel.sectionGSeekBar1, panel.sectionGLabel1, null, limit, -1, null, null);
        merger.setupSeekBar(panel.sectionGSeekBar2, panel.sectionGLabel4, null, limit, -1, null, null);
    }

    /**
     * The secondary section's interval bar gets the limits low and high.
     */
    public static void applyIntervals(FilterPanel panel, ArrayMerger merger, int low, int high) {
        // readTogglePanel reads this bar back as rowsCRangeBar2Min and rowsCRangeBar2Max.
        merger.rebuildRangeBar(panel.rowsCRangeBar2, low, high, 0);
    }

    /**
     * The grid section: its first and second range bars get their bounds and selected ranges (moving
     * one checks its group's "false" button), its third bar goes up to limit.
     */
    public static void applyArrayStatistics(FilterPanel panel, ArrayMerger merger, int[] boundsA, int[] selectedA, int limit, int[] boundsB, int[] selectedB) {
        // boundsA and selectedA go to bar 1, and boundsB and selectedB to bar 2. readLevelPanel
        // reads each group as true only while its True button is checked, so after a bar moves its
        // option reads false.
        merger.bindBoundedRange(boundsA, selectedA, panel.sectionHRangeBar1, panel.sectionHRadioGroup1, ViewIds.sectionHRadio1False);
        // Bar 3 gets no radio group and only a maximum. readLevelPanel reads just its selected
        // max.
        panel.sectionHRangeBar3 = merger.rebuildRangeBar(panel.sectionHRangeBar3, 0, limit, 0);
        merger.bindBoundedRange(boundsB, selectedB, panel.sectionHRangeBar2, panel.sectionHRadioGroup2, ViewIds.sectionHRadio2False);
    }

    /**
     * The counter section, as applyArrayStatistics for its bars.
     */
    public static void updateSliderRanges(FilterPanel panel, ArrayMerger merger, int[] boundsA, int[] selectedA, int limit, int[] boundsB, int[] selectedB) {
        // readCounterPanel puts bar 1 and group 1 into rangeFilters and bar 2 and group 2 into
        // tableFilters, so toJson stores them under different objects.
        merger.bindBoundedRange(boundsA, selectedA, panel.sectionNRangeBar1, panel.sectionNRadioGroup1, ViewIds.sectionNRadio1False);
        panel.sectionNRangeBar3 = merger.rebuildRangeBar(panel.sectionNRangeBar3, 0, limit, 0);
        merger.bindBoundedRange(boundsB, selectedB, panel.sectionNRangeBar2, panel.sectionNRadioGroup2, ViewIds.sectionNRadio2False);
    }

    /**
     * The filter section: sectionDRangeBar4 and sectionIRangeBar1 get their bounds and selected
     * ranges, sectionIRangeBar2-4 go up to their limits.
     */
    public static void applyFilterArrays(FilterPanel panel, ArrayMerger merger, int[] boundsA, int[] selectedA, int limitB, int[] boundsB, int[] selectedB, int limitCA, int limitCB) {
        // sectionDRangeBar4 is paired with sectionIRadioGroup1. readFilterPanel reads both into
        // rangeFilters and the other bars set up here into tableFilters.
        merger.bindBoundedRange(boundsA, selectedA, panel.sectionDRangeBar4, panel.sectionIRadioGroup1, ViewIds.sectionIRadio1False);
        panel.sectionIRangeBar2 = merger.rebuildRangeBar(panel.sectionIRangeBar2, 0, limitB, 0);
        merger.bindBoundedRange(boundsB, selectedB, panel.sectionIRangeBar1, panel.sectionIRadioGroup2, ViewIds.sectionIRadio2False);
        // Bars 3 and 4 take separate limits, limitCA and limitCB. Only their selected max is read
        // back.
        panel.sectionIRangeBar3 = merger.rebuildRangeBar(panel.sectionIRangeBar3, 0, limitCA, 0);
        panel.sectionIRangeBar4 = merger.rebuildRangeBar(panel.sectionIRangeBar4, 0, limitCB, 0);
    }

    /**
     * The style section: sectionJRangeBar1 and sectionDRangeBar1 get their bounds and selected
     * ranges, sectionDRangeBar2 and sectionDRangeBar3 go up to their limits.
     */
    public static void updateStepFields(FilterPanel panel, ArrayMerger merger, int[] boundsA, int[] selectedA, int limitA, int[] boundsB, int[] selectedB, int limitB) {
        // sectionJRangeBar1 pairs with sectionDRadioGroup1, and sectionDRangeBar1 with
        // sectionDRadioGroup2. readStylePanel reads all four bars back.
        merger.bindBoundedRange(boundsA, selectedA, panel.sectionJRangeBar1, panel.sectionDRadioGroup1, ViewIds.sectionDRadio1False);
        panel.sectionDRangeBar2 = merger.rebuildRangeBar(panel.sectionDRangeBar2, 0, limitA, 0);
        merger.bindBoundedRange(boundsB, selectedB, panel.sectionDRangeBar1, panel.sectionDRadioGroup2, ViewIds.sectionDRadio2False);
        panel.sectionDRangeBar3 = merger.rebuildRangeBar(panel.sectionDRangeBar3, 0, limitB, 0);
    }

    /**
     * The sort section: its three range bars go up to bound, limitA and limitB; each gets its
     * selected range, moving it checks its group's "false" button.
     */
    public static void updateSavedValues(AppSettings settings, FilterPanel panel, ArrayMerger merger, int bound, int[] selectedA, int limitA, int[] selectedB, int limitB, int[] selectedC) {
        // Each limit becomes a {0, limit} array, so every bar starts at zero. Example: bound 10
        // with selectedA {2, 6} gives bar 1 the range 0 to 10 with 2 to 6 selected.
        merger.bindBoundedRange(new int[]{0, bound}, selectedA, panel.sectionPRangeBar1, panel.sectionPRadioGroup1, ViewIds.sectionPRadio1False);
        merger.bindBoundedRange(new int[]{0, limitA}, selectedB, panel.sectionPRangeBar2, panel.sectionPRadioGroup2, ViewIds.sectionPRadio2False);
        merger.bindBoundedRange(new int[]{0, limitB}, selectedC, panel.sectionPRangeBar3, panel.sectionPRadioGroup3, ViewIds.sectionPRadio3False);
    }

    /**
     * One row per drawer title. The archive (2) and draw list (3) rows show counts, see
     * refreshColumnCounts; the other lotteries (12) and news (16) rows are highlighted while the
     * remote config enables them.
     */
    public static ArrayList<NumberItem> loadItemList(String[] titles, TypedArray icons, boolean newsEnabled, boolean affiliatesEnabled) {
        ArrayList<NumberItem> items = new ArrayList<NumberItem>();
        for (int i = 0; i < titles.length; i++) {
            // Titles and icons are matched by index. -1 comes back when the array has no resource
            // at i.
            int icon = icons.getResourceId(i, -1);
            // Rows 2 and 3 start with top text "0" and empty bottom text; refreshColumnCounts
            // overwrites both.
            if (i == 2 || i == 3) {
                items.add(new NumberItem(titles[i], icon, true, "0", ""));
            } else if ((i == 12 && affiliatesEnabled) || (i == 16 && newsEnabled)) {
                items.add(new NumberItem(titles[i], icon, Color.RED));
            } else {
                // Every other row, including rows 12 and 16 while their flag is off, gets only its
                // title and icon.
                items.add(new NumberItem(titles[i], icon));
            }
        }
        // recycle hands the TypedArray back to the system, so the caller must not use icons after
        // this call.
        icons.recycle();
        return items;
    }

    /**
     * The list gets its adapter, the action bar the drawer button. Opening one drawer closes the
     * other.
     */
    public static ActionBarDrawerToggle setupDrawerToggle(AppCompatActivity activity, ActionBar actionBar, Toolbar toolbar,
                                                          ListView drawerList, BaseAdapter adapter, CharSequence title,
                                                          String firstTitle, final DrawerLayout drawerLayout,
                                                          final LinearLayout drawerRight, FilterPanel panel,
                                                          AppSettings settings, View contentView) {
        drawerList.setAdapter(adapter);
        // The home button is shown and made clickable so that the toggle's icon can open the
        // drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);
        // The toggle ties the toolbar's home icon to drawerLayout. The two strings are the content
        // descriptions read out for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.drawerOpen, R.string.drawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The superclass call keeps the toggle's icon in step with the drawer.
                super.onDrawerOpened(drawerView);
                // Only drawerRight is ever closed here, and only when another drawer opens.
                // Opening drawerRight leaves the other drawer as it is.
                if (drawerView != drawerRight && drawerLayout.isDrawerOpen(drawerRight)) {
                    drawerLayout.closeDrawer(drawerRight);
                }
            }
        };
        // Without this listener the toggle gets no drawer events, so neither its icon nor
        // onDrawerOpened would react.
        drawerLayout.addDrawerListener(toggle);
        return toggle;
    }

    /**
     * The screen's name, shown under the app title.
     */
    public static void setTitleSpannable(ActionBar actionBar, CharSequence subtitle) {
        // findSelectedIndex matches this text against the drawer titles, so it has to be a title's
        // plain text for the match to work.
        actionBar.setSubtitle(subtitle);
    }

    /**
     * The drawer position of the screen named under the title, -1 for the home screen.
     */
    public static int findSelectedIndex(Activity activity, ActionBar actionBar) {
        CharSequence subtitle = actionBar.getSubtitle();
        String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
        // A null subtitle skips the loop and gives -1.
        for (int i = 0; subtitle != null && i < titles.length; i++) {
            // Titles may hold HTML markup, so each one is turned into plain text before comparing.
            // Example: the title "<b>Draws</b>" matches the subtitle "Draws".
            if (Html.fromHtml(titles[i]).toString().equals(subtitle.toString())) return i;
        }
        return -1;
    }

    /**
     * The home screen's arguments: the launch extras, the newest stored draw and how far the
     * data import got ("initialDataImportSuccess", 0 before the first import). The drawer counts
     * are brought up to date on the way.
     */
    public static Bundle restoreScreenFromBundle(Activity activity, AppSettings settings, String databaseName,
                                                 ArrayList<NumberItem> items, ListView listView, Bundle extras) {
        // A copy, so the puts below leave the launch extras unchanged. With no extras an empty
        // Bundle is used.
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        // Empty labels are passed, so rows 2 and 3 show their counts with empty bottom text.
        refreshColumnCounts(activity, settings, databaseName, items, listView, "", "");
        SQLiteDatabase database = AppUtils.openDatabase(activity, settings, databaseName);
        // Without a database the draw keys stay absent and only the import flag is added.
        if (database != null) {
            DataInfoHelper.DrawStats drawStats = DataInfoHelper.queryDrawStats(database, settings);
            // The database is closed as soon as the stats are read; the puts below use drawStats
            // only.
            database.close();
            arguments.putString("drawId", drawStats.drawIds);
            arguments.putString("drawTitle", drawStats.drawTitles);
            arguments.putString("drawDate", drawStats.drawDates);
            arguments.putInt("drawCount", drawStats.drawCount);
        }
        // This is read on every call, so the screen sees the current import state.
        arguments.putInt("initialDataImportSuccess", AppUtils.getAuthPrefs(activity).getInt("initialDataImportSuccess", 0));
        return arguments;
    }

    /**
     * A screen change asked for after the activity saved its state is still made.
     */
    public static void commitTransaction(Activity activity, FragmentTransaction transaction) {
        // commitAllowingStateLoss does not throw when it is called after onSaveInstanceState, but
        // the change can then be lost if the activity is recreated. A finishing activity gets no
        // commit at all.
        if (!activity.isFinishing()) transaction.commitAllowingStateLoss();
    }

    public static void showFragment(Activity activity, FragmentManager fragmentManager, Fragment fragment) {
        // replace removes the fragment frame_container held before. Nothing is added to the back
        // stack, so Back does not return to the previous screen.
        commitTransaction(activity, fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.fragment_slide_in_left, R.animator.fragment_slide_in_right)
                .replace(R.id.frame_container, fragment));
    }

    /**
     * The archive row (2) shows the number of the user's columns, the draw list row (3) the
     * number of stored draws; the labels go under the counts. Missing tables count as empty.
     */
    public static void refreshColumnCounts(Context context, AppSettings settings, String databaseName,
                                           ArrayList<NumberItem> items, ListView listView,
                                           String drawLabel, String columnLabel) {
        // The rows are addressed as index 2 and 3, so a null or shorter list is left alone, and so
        // is a database that cannot be opened.
        if (items == null || items.size() < 4) return;
        SQLiteDatabase database = AppUtils.openDatabase(context, settings, databaseName);
        if (database == null) return;
        // Counts distinct (user_draw_id, user_draw_column) pairs. Example: rows (7, 1), (7, 1) and
        // (7, 2) count 2.
        items.get(2).setTopText(String.valueOf(queryCount(database, "userarchivenumbers",
                "select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers)")));
        items.get(2).setBottomText(columnLabel);
        // Counts distinct draw ids, so the many number rows of one draw count once.
        items.get(3).setTopText(String.valueOf(queryCount(database, "drawsnumbers", "select count(distinct draw_id) from drawsnumbers")));
        items.get(3).setBottomText(drawLabel);
        // The texts are already in the items, so the database can be closed before the list is
        // told.
        database.close();
        // The items were changed in place, and notifyDataSetChanged makes the list redraw them.
        // Adapters of other kinds are not told.
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 0 while the table does not exist yet (before the first import).
     */
    private static int queryCount(SQLiteDatabase database, String table, String query) {
        int count = 0;
        // Checking for the table first avoids the SQLiteException that rawQuery throws for a
        // missing table.
        if (DataInfoHelper.hasTable(database, table)) {
            Cursor cursor = database.rawQuery(query, null);
            // An aggregate query returns one row; if the cursor is empty anyway, 0 stays.
            if (cursor.moveToFirst()) count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * The drawer button: true when handled (or while the filter task runs), null for items the
     * activity leaves to the framework.
     */
    public static Boolean handleDrawerMenuItem(MenuItem item, AsyncTask<?, ?, ?> filterTask, ActionBarDrawerToggle toggle,
                                               DrawerLayout drawerLayout, LinearLayout drawerLeft, LinearLayout drawerRight,
                                               Activity activity, AppSettings settings, View view, DrawRecord criteria) {
        // While the task is PENDING or RUNNING the item is reported as handled, so the toggle
        // never sees it and the drawers stay where they are.
        if (filterTask != null && filterTask.getStatus() != AsyncTask.Status.FINISHED) {
            return true;
        }
        // The toggle answers true for the home item while its drawer indicator is enabled; the
        // right drawer is then closed as the left one moves.
        if (toggle.onOptionsItemSelected(item)) {
            drawerLayout.closeDrawer(drawerRight);
            return true;
        }
        // The Boolean return lets the caller tell null, not handled here, from an answer.
        return null;
    }

    /**
     * After a purchase the ad containers are shown only when visible is set.
     */
    public static void showPurchaseDisabled(Activity activity, LinearLayout containerLeft, LinearLayout containerRight, boolean visible) {
        // Null containers are skipped, so a screen with only one ad container can pass null for
        // the other.
        if (containerLeft != null) containerLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (containerRight != null) containerRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the screens from the old level's settings to the new ones: the user's counts are
     * kept, the views the old level hid are shown and those the new level hides are hidden. With
     * adsVisible false the ad containers go away once the level is above 1.
     */
    public static AppSettings applyLevelChange(Context context, AppSettings oldSettings, AppSettings newSettings, int userLevel,
                                               View baseView, View drawView, LinearLayout containerLeft,
                                               LinearLayout containerRight, boolean adsVisible) {
        // pickSize and stepCount carry over into newSettings, which is changed in place before it
        // is returned.
        newSettings.config.pickSize = oldSettings.config.pickSize;
        newSettings.config.stepCount = oldSettings.config.stepCount;
        // Order matters: the old level's hidden ids are shown first and then the new level's are
        // hidden, so an id in both lists ends up GONE. Example: old {a, b}, new {b, c}, kept {c}:
        // a and b become visible, then b goes GONE and c is left as it was.
        setVisibilityForIds(baseView, oldSettings.settings.secondaryIds, View.VISIBLE, null);
        setVisibilityForIds(baseView, newSettings.settings.secondaryIds, View.GONE, newSettings.settings.bonusIds);
        // A null drawView skips the primary ids. Kept ids (bonusIds, tertiaryIds) stay as the show
        // step left them.
        if (drawView != null) {
            setVisibilityForIds(drawView, oldSettings.settings.primaryIds, View.VISIBLE, null);
            setVisibilityForIds(drawView, newSettings.settings.primaryIds, View.GONE, newSettings.settings.tertiaryIds);
        }
        // At level 1 or below the containers are left alone. showPurchaseDisabled uses only the
        // containers, so no activity is passed.
        if (userLevel > 1) showPurchaseDisabled(null, containerLeft, containerRight, adsVisible);
        return newSettings;
    }

    /**
     * A push message: its title and text in a dialog, then the drawer counts are refreshed since
     * messages tell of new draws.
     */
    public static void handleBroadcastMessage(Activity activity, String databaseName, AppSettings settings, View screenView,
                                              ActivityCallbacks callbacks, ArrayList<NumberItem> items, ListView listView,
                                              String message, String messageText) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(message);
        // Markup in the text is shown as styled text; a null text gives an empty message.
        alertDialog.setMessage(messageText == null ? "" : Html.fromHtml(messageText));
        // The one OK button only dismisses the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
        // show() does not block, so the counts refresh while the dialog is still open. The empty
        // labels clear the rows' bottom text.
        refreshColumnCounts(activity, settings, databaseName, items, listView, "", "");
    }

    /**
     * The criteria the filter drawer shows: every dialog panel's values read into choice, the
     * checked criteria no control holds as the drawer was last given them.
     */
    public static DrawRecord buildSettingsFromView(FilterPanel panel, DrawRecord choice, boolean isInternal) {
        // panel.criteria holds the JSON that applyFiltersToViews last stored. Only tableState and
        // rangeState are taken from it, and they replace choice's whole objects.
        DrawRecord shown = criteriaFromJson(choice.settings, panel.criteria, isInternal);
        choice.tableState = shown.tableState;
        choice.rangeState = shown.rangeState;
        // Each read below overwrites fields of choice.tableFilters or choice.rangeFilters from the
        // controls, so the drawer's values win over what choice held before.
        readPrimaryPanel(panel, choice);
        readSecondaryPanel(panel, choice);
        readGridPanel(panel, choice);
        readFilterPanel(panel, choice);
        readRangePanel(panel, choice);
        readTensPanel(panel, choice);
        readTargetPanel(panel, choice);
        readMenuPanel(panel, choice);
        readOptionPanel(panel, choice);
        readTogglePanel(panel, choice);
        readTopicPanel(panel, choice);
        readCounterPanel(panel, choice);
        readDisplayPanel(panel, choice);
        readSortPanel(panel, choice);
        readLevelPanel(panel, choice);
        readCategoryPanel(panel, choice);
        readModePanel(panel, choice);
        readLimitPanel(panel, choice);
        readFontPanel(panel, choice);
        readExtraPanel(panel, choice);
        readStylePanel(panel, choice);
        // choice is changed in place and also returned.
        return choice;
    }

    /**
     * Writes the criteria into the filter drawer's controls, the bars keeping their bounds; the
     * drawer keeps them all.
     */
    public static void applyFiltersToViews(AppSettings settings, DrawRecord choice, FilterPanel panel) {
        // buildSettingsFromView later reads tableState and rangeState back from this JSON.
        panel.criteria = toJson(choice, false);
        // Each bind writes one section into its controls; the read* method of the same section
        // does the reverse.
        StatUpdater.bindPrimaryPanel(null, panel, choice, false);
        StatUpdater.bindSecondaryPanel(panel, choice, false, settings);
        StatUpdater.bindLevelPanel(panel, choice, false);
        StatUpdater.bindFilterPanel(panel, choice, false);
        StatUpdater.bindRangePanel(panel, choice, false);
        StatUpdater.bindTensPanel(panel, choice, false, settings);
        StatUpdater.bindTargetPanel(panel, choice, false);
        StatUpdater.bindMenuPanel(settings, panel, choice, false);
        StatUpdater.bindOptionPanel(settings, panel, choice, false);
        StatUpdater.bindCategoryPanel(settings, panel, choice, false);
        StatUpdater.bindTopicPanel(panel, choice, false, settings);
        StatUpdater.bindCounterPanel(panel, choice, false);
        StatUpdater.bindDisplayPanel(panel, choice, false, null, settings);
        StatUpdater.bindSortPanel(settings, panel, choice, false);
        StatUpdater.bindTogglePanel(null, panel, choice, false);
        StatUpdater.bindGridPanel(settings, panel, choice, false);
        StatUpdater.bindModePanel(panel, choice, false);
        StatUpdater.bindLimitPanel(panel, choice, false);
        StatUpdater.bindFontPanel(panel, choice, false, settings);
        StatUpdater.bindExtraPanel(null, panel, choice, false);
        StatUpdater.bindStylePanel(panel, choice, false);
    }

    /**
     * Every control back to its starting value: unchecked, bars at zero, ranges at 0.
     */
    public static void resetControls(FilterPanel panel, int maxNumberSelect, int maxSelect) {
        // A DrawRecord built with null settings holds the starting values. Binding it also
        // replaces panel.criteria, so tableState and rangeState reset as well; the null settings
        // are passed on to the bind calls.
        applyFiltersToViews(null, new DrawRecord(null), panel);
    }

    /**
     * The DrawRecord fields that toJson and criteriaFromJson copy whole, each as a nested JSON
     * object of the same name.
     */
    private static final String[] CRITERIA_PARTS = {"header", "tableFilters", "rangeFilters"};

    /**
     * The saved criteria's keys (those of the suggested criteria) and the part and field of
     * DrawRecord that StatsCalculator checks for each.
     */
    private static final String[][] CRITERIA_KEYS = {
            {"checkSmallBig", "rangeState", "firstEnabled"}, {"isRelativeSmallBig", "rangeState", "firstPaired"},
            {"minCountSmallBig", "rangeState", "firstMirror"},
            {"checkOddEven", "rangeState", "secondEnabled"}, {"isRelativeOddEven", "rangeState", "secondPaired"},
            {"minCountOddEven", "rangeState", "secondMirror"},
            {"filterNumbersSummmaries", "rangeState", "sumEnabled"}, {"filterNumbersSumFilterLimits", "rangeState", "sumRangeEnabled"},
            {"filterNumbersSumInclude", "rangeState", "sumInclusive"}, {"minNumbersSum", "rangeState", "sumMin"},
            {"maxNumbersSum", "rangeState", "sumMax"}, {"filterNumbersSumLastAppear", "tableState", "sumGapOn"},
            {"filterNumbersSumLastAppearDelay", "tableState", "sumGap"},
            {"filterDelaySummmaries", "tableState", "secondNumberOn"}, {"filterDelaySumFilterLimits", "tableState", "secondNumberRange"},
            {"filterDelaySumInclude", "tableState", "secondNumberInclusive"}, {"minDelaySum", "tableState", "secondNumberMin"},
            {"maxDelaySum", "tableState", "secondNumberMax"}, {"filterDelaySumLastAppear", "tableState", "secondGapOn"},
            {"filterDelaySumLastAppearDelay", "tableState", "secondGap"},
            {"filterTotalSummmaries", "tableState", "hitsOn"}, {"filterTotalSumFilterLimits", "tableState", "hitsRange"},
            {"filterTotalSumInclude", "tableState", "hitsInclusive"}, {"minTotalSum", "tableState", "hitsMin"},
            {"maxTotalSum", "tableState", "hitsMax"}, {"filterTotalSumLastAppear", "tableState", "hitsGapOn"},
            {"filterTotalSumLastAppearDelay", "tableState", "hitsGap"},
            {"totalsSumAppearCountFilter", "tableState", "missesOn"}, {"totalsSumAppearCountValue", "tableState", "missesMax"},
            {"filterDiffrenceSummmaries", "rangeState", "cursorEnabled"}, {"filterDiffrenceSumFilterLimits", "rangeState", "cursorRangeEnabled"},
            {"filterDiffrenceSumInclude", "rangeState", "cursorInclusive"}, {"minDiffrenceSum", "rangeState", "cursorMin"},
            {"maxDiffrenceSum", "rangeState", "cursorMax"}, {"filterDiffrenceSumLastAppear", "tableState", "cursorGapOn"},
            {"filterDiffrenceSumLastAppearDelay", "tableState", "cursorGap"},
            {"filterConsecutiveNumbersCount", "rangeState", "groupCheck"}, {"filterConsecutiveNumbersCountGroup", "rangeState", "groupCountEnabled"},
            {"consecutiveNumbersCountSelected", "rangeState", "groupSize"}, {"consecutiveNumbersCountGroupSelected", "rangeState", "groupCount"},
            {"oddEvenAllocationFilter", "rangeState", "digitsEnabled"}, {"oddEvenAllocLimitsFilter", "rangeState", "digitsStrict"},
            {"oddEvenAllocLimitsValues", "rangeState", "digitsPattern"}, {"oddEvenAllocLastAppearDelayFilter", "tableState", "patternGapOn"},
            {"oddEvenAllocLastAppearDelayValue", "tableState", "patternGap"},
            {"filterDecadesAlloc", "rangeState", "pairsEnabled"}, {"filterDecadesFilterLimits", "rangeState", "pairsPatternEnabled"},
            {"isSelectedDecadesRelative", "rangeState", "pairsMode"}, {"decadesSelected", "rangeState", "pairsPattern"},
            {"filterDecadesLastAppear", "tableState", "pairsLastOn"}, {"filterDecadesLastAppearDelay", "tableState", "pairsLastGap"},
            {"filterDelayAlloc", "tableState", "tableAOn"}, {"filterDelayAllocFilterLimits", "tableState", "tableAPatternOn"},
            {"isSelectedDelayAllocRelative", "tableState", "tableAMode"}, {"delayAllocSelected", "tableState", "tableAPattern"},
            {"filterDelayAllocLastAppear", "tableState", "tableAGapOn"}, {"filterDelayAllocationLastAppearDelay", "tableState", "tableAGap"},
            {"filterTotalAlloc", "tableState", "tableBOn"}, {"filterTotalAllocFilterLimits", "tableState", "tableBPatternOn"},
            {"isSelectedTotalAllocRelative", "tableState", "tableBMode"}, {"totalAllocSelected", "tableState", "tableBPattern"},
            {"filterTotalAllocLastAppear", "tableState", "tableBGapOn"}, {"filterTotalAllocationLastAppearDelay", "tableState", "tableBGap"},
            {"couplesFilter", "tableState", "rangeFilterOn"}, {"couplesTotalAppearFilter", "tableState", "elapsedRangeOn"},
            {"couplesTotalAppearIncludeFilter", "tableState", "elapsedRangeInclusive"}, {"couplesTotalAppearMinValue", "tableState", "elapsedMin"},
            {"couplesTotalAppearMaxValue", "tableState", "elapsedMax"}, {"couplesDelayAppearFilter", "tableState", "timerRangeOn"},
            {"couplesDelayAppearIncludeFilter", "tableState", "timerRangeInclusive"}, {"couplesDelayAppearMinValue", "tableState", "timerMin"},
            {"couplesDelayAppearMaxValue", "tableState", "timerMax"},
            {"filterCommonNumbers", "tableState", "lengthOn"}, {"filterCommonNumbersCountSelectedValues", "tableState", "lengthLimitOn"},
            {"seekBarCommonNumbersCountSelectedValue", "tableState", "lengthLimit"},
            {"filterCommonNumbersDelaySelectedValues", "tableState", "goldGapOn"},
            {"seekBarCommonNumbersDelaySelectedValue", "tableState", "goldGap"}};

    /**
     * The criteria as JSON: the draw number, the checked criteria under the saved criteria's keys
     * and one object per part of the drawer's values, keyed by field name. Unset options (null)
     * are left out.
     */
    public static String toJson(DrawRecord choice, boolean isInternal) {
        JSONObject json = new JSONObject();
        try {
            // The draw number sits at the top level beside the key entries.
            json.put("drawNumber", choice.drawNumber);
            for (String[] key : CRITERIA_KEYS) {
                // key[1] names a public DrawRecord field and key[2] a public field of that object.
                // Example: {"checkOddEven", "rangeState", "secondEnabled"} writes
                // choice.rangeState.secondEnabled under "checkOddEven".
                Object values = DrawRecord.class.getField(key[1]).get(choice);
                // The state object must not be null, or getClass throws.
                putValue(json, key[0], values.getClass().getField(key[2]).get(values));
            }
            for (String part : CRITERIA_PARTS) {
                Object values = DrawRecord.class.getField(part).get(choice);
                JSONObject partJson = new JSONObject();
                // getFields returns public fields only, static and inherited ones included;
                // putValue drops any value that is not int[], Integer or Boolean.
                for (Field field : values.getClass().getFields()) {
                    putValue(partJson, field.getName(), field.get(values));
                }
                json.put(part, partJson);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Field.get boxes int and boolean values as Integer and Boolean, so primitive fields pass the
     * checks below. Nulls and other types are skipped. Example: int[] {1, 2} is written as the
     * array [1, 2].
     */
    private static void putValue(JSONObject json, String name, Object value) throws JSONException {
        if (value instanceof int[]) {
            JSONArray array = new JSONArray();
            for (int v : (int[]) value) array.put(v);
            json.put(name, array);
        } else if (value instanceof Integer || value instanceof Boolean) {
            json.put(name, value);
        }
    }

    /**
     * Criteria from toJson's form or the suggested criteria; keys it does not know are skipped,
     * missing ones keep their starting values.
     */
    public static DrawRecord criteriaFromJson(AppSettings settings, String criteria, boolean isInternal) {
        // Starts from a fresh record, so anything the JSON lacks keeps DrawRecord's starting
        // values for these settings.
        DrawRecord choice = new DrawRecord(settings);
        try {
            JSONObject json = new JSONObject(criteria);
            // optInt keeps the starting draw number when the key is missing or cannot be read as
            // an int.
            choice.drawNumber = json.optInt("drawNumber", choice.drawNumber);
            for (String[] key : CRITERIA_KEYS) {
                // has() comes first because getValue uses the strict getters, which throw on a
                // missing key.
                if (json.has(key[0])) {
                    Object values = DrawRecord.class.getField(key[1]).get(choice);
                    getValue(json, key[0], values.getClass().getField(key[2]), values);
                }
            }
            for (String part : CRITERIA_PARTS) {
                JSONObject partJson = json.optJSONObject(part);
                // A missing part keeps all its starting values.
                if (partJson == null) continue;
                Object values = DrawRecord.class.getField(part).get(choice);
                for (Field field : values.getClass().getFields()) {
                    // Fields the JSON lacks keep their values, and JSON keys with no matching
                    // field are never looked at.
                    if (partJson.has(field.getName())) getValue(partJson, field.getName(), field, values);
                }
            }
        } catch (JSONException e) {
            Log.e("OptionHelper", "criteriaFromJson: " + e.getMessage());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return choice;
    }

    private static void getValue(JSONObject json, String name, Field field, Object values) throws JSONException, IllegalAccessException {
        // The declared type of the field picks the getter; fields of other types are skipped.
        Class<?> type = field.getType();
        if (type == int[].class) {
            // A value of the wrong JSON type throws JSONException, which stops the whole read in
            // criteriaFromJson at this key.
            JSONArray array = json.getJSONArray(name);
            int[] ints = new int[array.length()];
            for (int i = 0; i < ints.length; i++) ints[i] = array.getInt(i);
            field.set(values, ints);
        } else if (type == int.class) {
            // Only primitive int fields match here.
            field.setInt(values, json.getInt(name));
        } else if (type == boolean.class || type == Boolean.class) {
            // toJson never writes a null option, so a three-way option saved as null comes back
            // with its starting value.
            field.set(values, json.getBoolean(name));
        }
    }

    /**
     * The drawer's criteria are kept under "lastUsedFilters" for the next start.
     */
    public static void saveLastUsedFilters(AppSettings settings, FilterPanel panel, SharedPreferences preferences) {
        // The controls are read into a fresh record. apply updates the in-memory value at once and
        // writes to disk in the background.
        preferences.edit().putString("lastUsedFilters",
                toJson(buildSettingsFromView(panel, new DrawRecord(settings), true), true)).apply();
    }

    /**
     * The criteria saveLastUsedFilters kept are shown in the drawer again; nothing kept, nothing
     * changes.
     */
    public static void restoreLastFilters(Activity activity, AppSettings settings, FilterPanel panel, SharedPreferences preferences) {
        // With nothing saved, the default has length 0 and the drawer stays as it is.
        String filters = preferences.getString("lastUsedFilters", "");
        if (filters.length() > 0) {
            applyFiltersToViews(settings, criteriaFromJson(settings, filters, true), panel);
        }
    }

    /**
     * The criteria the screens now work with are those kept as the last used ones.
     */
    public static void renderResults(Context context, AppSettings settings, View baseView, DrawRecord choice, boolean isSoft) {
        // Stored under the same key as saveLastUsedFilters, here always in the auth preferences.
        AppUtils.getAuthPrefs(context).edit().putString("lastUsedFilters", toJson(choice, true)).apply();
    }

    /**
     * After sending a draw: the criteria given, if any, are shown in the drawer.
     */
    public static void applyResults(Activity activity, AppSettings settings, FilterPanel panel, FilterValues values, DrawRecord choice) {
        // A null choice leaves the drawer as it is.
        if (choice != null) applyFiltersToViews(settings, choice, panel);
    }

    /**
     * A scroll arrow of the filter drawer moves its list to the other end.
     */
    public static void onScrollArrowClicked(Activity activity, View arrow, View contentView) {
        ScrollView scrollView = contentView.findViewById(R.id.scrollViewFilterContainer);
        if (scrollView != null) {
            // At the top (scroll 0) the list jumps to the bottom, and from anywhere else it jumps
            // to the top. Example: scrolled halfway down, a tap goes back to the top.
            scrollView.fullScroll(scrollView.getScrollY() == 0 ? View.FOCUS_DOWN : View.FOCUS_UP);
        }
    }

    /**
     * Works out the statistics of the criteria for one draw (the newest when drawSelected is
     * null) while the drawer shows its progress bar; the drawer's list is hidden meanwhile. With
     * applySelected the criteria are shown in the drawer afterwards, the mode section's bars going
     * up to maxForGroup1.
     */
    public static class FilterTask extends AsyncTask<Void, Void, PuzzleState> {
        private final Activity activity;
        private final AppSettings settings;
        private final String databaseName;
        private final ProgressBar progressBar;
        private final ScrollView scrollView;
        private final View baseView;
        private final FilterPanel panel;
        private final boolean applySelected;
        /**
         * null means the newest draw in drawsnumbers.
         */
        private final Integer drawSelected;
        /**
         * Shared with the caller and written by the task: header.modeLimit in the constructor,
         * then drawNumber, cache and rangeState.sourceNumbers in doInBackground.
         */
        private final DrawRecord criteria;
        private final boolean isForUpdate;

        public FilterTask(Activity activity, AppSettings settings, String databaseName,
                          DrawerLayout drawerLayout, LinearLayout drawerLeft, LinearLayout drawerRight,
                          ProgressBar progressBar, ScrollView scrollView, View baseView, FilterPanel panel,
                          boolean applySelected, Integer drawSelected, int maxForGroup1, int maxForGroup2,
                          DrawRecord criteria, boolean isForUpdate, ArrayList<Integer> secondaryIds) {
            this.activity = activity;
            this.settings = settings;
            this.databaseName = databaseName;
            this.progressBar = progressBar;
            this.scrollView = scrollView;
            this.baseView = baseView;
            this.panel = panel;
            this.applySelected = applySelected;
            this.drawSelected = drawSelected;
            this.criteria = criteria;
            // This is set on the constructing thread, so the caller's record carries the limit
            // before execute is called.
            this.criteria.header.modeLimit = maxForGroup1;
            this.isForUpdate = isForUpdate;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before the background work starts, so the list is
            // hidden and the progress bar shown first.
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (scrollView != null) scrollView.setVisibility(View.GONE);
        }

        @Override
        protected PuzzleState doInBackground(Void... params) {
            // Without a database the result is null; onPostExecute still runs and restores the
            // views.
            SQLiteDatabase db = AppUtils.openDatabase(activity, settings, databaseName);
            if (db == null) return null;
            try {
                if (drawSelected != null) {
                    criteria.drawNumber = drawSelected;
                } else if (DataInfoHelper.hasTable(db, "drawsnumbers")) {
                    Cursor cursor = db.rawQuery("select max(draw_id) from drawsnumbers", null);
                    // max(draw_id) of drawsnumbers is taken as the newest draw.
                    if (cursor.moveToFirst()) criteria.drawNumber = cursor.getInt(0);
                    cursor.close();
                }
                // A draw number of 0 or less ends the task with a null result; the finally block
                // still closes the database.
                if (criteria.drawNumber <= 0) return null;
                StatsCalculator calculator = new StatsCalculator(activity, databaseName, settings);
                // The cache already in criteria is passed in, and the returned one replaces it, so
                // the same record carries it to later runs. The task itself is passed along as
                // well.
                criteria.cache = calculator.loadStatsCache(db, criteria.cache, criteria, this);
                // The chosen draw's numbers go into rangeState.sourceNumbers before calculate
                // reads the same criteria.
                criteria.rangeState.sourceNumbers = new DrawStatsLoader(activity, null, null).loadDrawStats(db, null, String.valueOf(criteria.drawNumber), false);
                return calculator.calculate(db, criteria, false, true, this);
            } finally {
                db.close();
            }
        }

        @Override
        protected void onPostExecute(PuzzleState result) {
            // onPostExecute runs on the UI thread, so views can be changed here.
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (scrollView != null) scrollView.setVisibility(View.VISIBLE);
            if (applySelected) {
                // The mode section is bound first with true, and then every section, the mode
                // section included, is bound with false through applyFiltersToViews.
                StatUpdater.bindModePanel(panel, criteria, true);
                applyFiltersToViews(settings, criteria, panel);
            }
            // This runs whatever the result, a null one included, so these criteria become the
            // last used ones even when no draw was found.
            renderResults(activity, settings, baseView, criteria, isForUpdate);
        }
    }

    /**
     * Sends the data the user entered to the server in the background; the screen is told by a
     * short message whether it arrived.
     */
    public static class PostTask extends AsyncTask<Void, Void, JSONObject> {
        private final Context context;
        private final String url;
        private final String params;

        public PostTask(Activity activity, AppSettings settings, String databaseName, String url, String data,
                        String versionNumber, String deviceId, View view, String pushToken, boolean isRetry) {
            // The application context outlives the activity, so the task holds no reference to the
            // activity while it runs.
            this.context = activity.getApplicationContext();
            this.url = url;
            // Each value is percent-encoded, so an '&' or '=' inside it cannot split the form.
            // Example: data "a&b" is sent as data=a%26b. A null push token is sent empty.
            this.params = "data=" + Uri.encode(data) + "&version=" + Uri.encode(versionNumber)
                    + "&device=" + Uri.encode(deviceId) + "&token=" + Uri.encode(pushToken == null ? "" : pushToken);
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Runs off the UI thread. The url and the encoded form go to ServerUtilities.getJson,
            // whose result becomes the task's result.
            return ServerUtilities.getJson(context, url, params);
        }
    }

    /**
     * The values StatUpdater.bindPrimaryPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readPrimaryPanel(FilterPanel panel, DrawRecord choice) {
        // Checkboxes give their checked state. All eleven values of this section go into
        // tableFilters.
        choice.tableFilters.sectionBCheckBox9Value = panel.sectionBCheckBox9.isChecked();
        choice.tableFilters.sectionBCheckBox10Value = panel.sectionBCheckBox10.isChecked();
        choice.tableFilters.sectionBCheckBox1Value = panel.sectionBCheckBox1.isChecked();
        choice.tableFilters.sectionBCheckBox2Value = panel.sectionBCheckBox2.isChecked();
        // A range bar gives its selected min and max; the limits come from restoreSettings. Bar 3
        // is read through its max only, as a single value.
        choice.tableFilters.sectionBRangeBar1Min = panel.sectionBRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionBRangeBar1Max = panel.sectionBRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionBRangeBar2Min = panel.sectionBRangeBar2.getSelectedMinValue();
        choice.tableFilters.sectionBRangeBar2Max = panel.sectionBRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionBRangeBar3Value = panel.sectionBRangeBar3.getSelectedMaxValue();
        // A group reads true only while its True button is checked. False, or no checked button
        // (id -1), both read false.
        choice.tableFilters.sectionBRadioOption = panel.sectionBRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionBRadio1True;
        choice.tableFilters.sectionBRadioOption2 = panel.sectionBRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionBRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindSecondaryPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readSecondaryPanel(FilterPanel panel, DrawRecord choice) {
        // progresses reads every bar, so the array is as long as sectionCBars, whose maximum
        // updateBarRanges set.
        choice.tableFilters.sectionCBarValues = progresses(panel.sectionCBars);
        choice.tableFilters.sectionGCheckBox12Value = panel.sectionGCheckBox12.isChecked();
        choice.tableFilters.sectionCCheckBox1Value = panel.sectionCCheckBox1.isChecked();
        choice.tableFilters.sectionCCheckBox2Value = panel.sectionCCheckBox2.isChecked();
        choice.tableFilters.sectionCRangeBar1Max = panel.sectionCRangeBar1.getSelectedMaxValue();
        // Three-way: the None button gives null, True gives true, and any other id, including no
        // checked button, gives false. toJson leaves null out, so criteriaFromJson keeps the
        // starting value for it.
        choice.tableFilters.sectionCRadioOption = panel.sectionCRadioGroup.getCheckedRadioButtonId() == ViewIds.sectionCRadioNone ? null : panel.sectionCRadioGroup.getCheckedRadioButtonId() == ViewIds.sectionCRadioTrue;
        return choice;
    }

    /**
     * The values StatUpdater.bindLevelPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readLevelPanel(FilterPanel panel, DrawRecord choice) {
        // Besides section H this reads sectionNCheckBox5. Everything goes into tableFilters.
        choice.tableFilters.sectionNCheckBox5Value = panel.sectionNCheckBox5.isChecked();
        choice.tableFilters.sectionHCheckBox2Value = panel.sectionHCheckBox2.isChecked();
        choice.tableFilters.sectionHCheckBox3Value = panel.sectionHCheckBox3.isChecked();
        choice.tableFilters.sectionHCheckBox4Value = panel.sectionHCheckBox4.isChecked();
        choice.tableFilters.sectionHRangeBar1Min = panel.sectionHRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionHRangeBar1Max = panel.sectionHRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionHRangeBar2Min = panel.sectionHRangeBar2.getSelectedMinValue();
        choice.tableFilters.sectionHRangeBar2Max = panel.sectionHRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionHRangeBar3Max = panel.sectionHRangeBar3.getSelectedMaxValue();
        // Moving sectionHRangeBar1 or 2 checks the False button (see applyArrayStatistics), after
        // which these options read false.
        choice.tableFilters.sectionHRadioOption = panel.sectionHRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionHRadio1True;
        choice.tableFilters.sectionHRadioOption2 = panel.sectionHRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionHRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindFilterPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readFilterPanel(FilterPanel panel, DrawRecord choice) {
        // This section writes to both parts. Checkbox I1, sectionDCheckBox4, sectionDRangeBar4 and
        // group 1 go to rangeFilters and the rest to tableFilters, so toJson stores them under
        // different objects.
        choice.rangeFilters.sectionICheckBox1Value = panel.sectionICheckBox1.isChecked();
        choice.rangeFilters.sectionDCheckBox4Value = panel.sectionDCheckBox4.isChecked();
        choice.tableFilters.sectionICheckBox2Value = panel.sectionICheckBox2.isChecked();
        choice.tableFilters.sectionICheckBox3Value = panel.sectionICheckBox3.isChecked();
        choice.tableFilters.sectionICheckBox4Value = panel.sectionICheckBox4.isChecked();
        choice.tableFilters.sectionICheckBox5Value = panel.sectionICheckBox5.isChecked();
        choice.tableFilters.sectionICheckBox6Value = panel.sectionICheckBox6.isChecked();
        choice.rangeFilters.sectionDRangeBar4Min = panel.sectionDRangeBar4.getSelectedMinValue();
        choice.rangeFilters.sectionDRangeBar4Max = panel.sectionDRangeBar4.getSelectedMaxValue();
        choice.tableFilters.sectionIRangeBar1Min = panel.sectionIRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionIRangeBar1Max = panel.sectionIRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionIRangeBar2Max = panel.sectionIRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionIRangeBar3Max = panel.sectionIRangeBar3.getSelectedMaxValue();
        choice.tableFilters.sectionIRangeBar4Max = panel.sectionIRangeBar4.getSelectedMaxValue();
        choice.rangeFilters.sectionIRadioOption = panel.sectionIRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionIRadio1True;
        choice.tableFilters.sectionIRadioOption2 = panel.sectionIRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionIRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindRangePanel writes into the panel, read back into choice.
     */
    public static DrawRecord readRangePanel(FilterPanel panel, DrawRecord choice) {
        // Everything goes into tableFilters. rowsCRangeBar3 is read through its max only.
        choice.tableFilters.rowsCCheckBox4Value = panel.rowsCCheckBox4.isChecked();
        choice.tableFilters.rowsCCheckBox5Value = panel.rowsCCheckBox5.isChecked();
        choice.tableFilters.rowsCCheckBox6Value = panel.rowsCCheckBox6.isChecked();
        choice.tableFilters.rowsCRangeBar3Max = panel.rowsCRangeBar3.getSelectedMaxValue();
        choice.tableFilters.rowsCRangeBar4Min = panel.rowsCRangeBar4.getSelectedMinValue();
        choice.tableFilters.rowsCRangeBar4Max = panel.rowsCRangeBar4.getSelectedMaxValue();
        choice.tableFilters.rowsCRadioOption = panel.rowsCRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsCRadioTrue;
        return choice;
    }

    /**
     * The values StatUpdater.bindTensPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readTensPanel(FilterPanel panel, DrawRecord choice) {
        // The bars, checkboxes 9 and 10 and group 3 go to rangeFilters; checkbox 11 and the range
        // bar go to tableFilters.
        choice.rangeFilters.sectionGBarValues = progresses(panel.sectionGBars);
        choice.rangeFilters.sectionGCheckBox9Value = panel.sectionGCheckBox9.isChecked();
        choice.rangeFilters.sectionGCheckBox10Value = panel.sectionGCheckBox10.isChecked();
        choice.tableFilters.sectionGCheckBox11Value = panel.sectionGCheckBox11.isChecked();
        choice.tableFilters.sectionGRangeBar1Max = panel.sectionGRangeBar1.getSelectedMaxValue();
        // None gives null, True gives true, and any other id gives false, as in
        // readSecondaryPanel.
        choice.rangeFilters.sectionGRadioOption3 = panel.sectionGRadioGroup3.getCheckedRadioButtonId() == ViewIds.sectionGRadio3None ? null : panel.sectionGRadioGroup3.getCheckedRadioButtonId() == ViewIds.sectionGRadio3True;
        return choice;
    }

    /**
     * The values StatUpdater.bindTargetPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readTargetPanel(FilterPanel panel, DrawRecord choice) {
        // Everything goes into tableFilters; rowsFRangeBar1 is read through its max only.
        choice.tableFilters.rowsFCheckBox1Value = panel.rowsFCheckBox1.isChecked();
        choice.tableFilters.rowsFCheckBox2Value = panel.rowsFCheckBox2.isChecked();
        choice.tableFilters.rowsFCheckBox3Value = panel.rowsFCheckBox3.isChecked();
        choice.tableFilters.rowsFRangeBar1Max = panel.rowsFRangeBar1.getSelectedMaxValue();
        choice.tableFilters.rowsFRangeBar2Min = panel.rowsFRangeBar2.getSelectedMinValue();
        choice.tableFilters.rowsFRangeBar2Max = panel.rowsFRangeBar2.getSelectedMaxValue();
        choice.tableFilters.rowsFRadioOption = panel.rowsFRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsFRadioTrue;
        return choice;
    }

    /** The bars' positions, in their order. */
    private static int[] progresses(SeekBar[] bars) {
        // One value per bar, in array order. An empty array gives an empty result, and a null
        // entry would throw.
        int[] values = new int[bars.length];
        for (int i = 0; i < bars.length; i++) {
            values[i] = bars[i].getProgress();
        }
        return values;
    }

    /**
     * The values StatUpdater.bindMenuPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readMenuPanel(FilterPanel panel, DrawRecord choice) {
        // rowsGCheckBox6 is read here together with the rowsA controls; its other rowsG boxes are
        // read by readGridPanel.
        choice.tableFilters.rowsABarValues = progresses(panel.rowsABars);
        choice.tableFilters.rowsGCheckBox6Value = panel.rowsGCheckBox6.isChecked();
        choice.tableFilters.rowsAcheckBox1Value = panel.rowsACheckBox1.isChecked();
        choice.tableFilters.rowsACheckBox2Value = panel.rowsACheckBox2.isChecked();
        choice.tableFilters.rowsARangeBar1Max = panel.rowsARangeBar1.getSelectedMaxValue();
        // None gives null, True gives true, anything else gives false.
        choice.tableFilters.rowsARadioOption = panel.rowsARadioGroup.getCheckedRadioButtonId() == ViewIds.rowsARadioNone ? null : panel.rowsARadioGroup.getCheckedRadioButtonId() == ViewIds.rowsARadioTrue;
        return choice;
    }

    /**
     * The values StatUpdater.bindOptionPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readOptionPanel(FilterPanel panel, DrawRecord choice) {
        // The bar maxima come from applyRangeSliderC. All values go into tableFilters.
        choice.tableFilters.rowsBBarValues = progresses(panel.rowsBBars);
        choice.tableFilters.rowsBCheckBox1Value = panel.rowsBCheckBox1.isChecked();
        choice.tableFilters.rowsBCheckBox2Value = panel.rowsBCheckBox2.isChecked();
        choice.tableFilters.rowsBCheckBox3Value = panel.rowsBCheckBox3.isChecked();
        choice.tableFilters.rowsBRangeBar1Max = panel.rowsBRangeBar1.getSelectedMaxValue();
        // Three-way like the menu section's group: None gives null.
        choice.tableFilters.rowsBRadioOption = panel.rowsBRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsBRadioNone ? null : panel.rowsBRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsBRadioTrue;
        return choice;
    }

    /**
     * The values StatUpdater.bindCategoryPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readCategoryPanel(FilterPanel panel, DrawRecord choice) {
        // The bar maxima come from applyRangeSliderD. rowsC checkboxes 7 to 9 belong to this
        // section, and 1 to 6 belong to the toggle and range sections.
        choice.tableFilters.rowsCBarValues = progresses(panel.rowsCBars);
        choice.tableFilters.rowsCCheckBox7Value = panel.rowsCCheckBox7.isChecked();
        choice.tableFilters.rowsCCheckBox8Value = panel.rowsCCheckBox8.isChecked();
        choice.tableFilters.rowsCCheckBox9Value = panel.rowsCCheckBox9.isChecked();
        choice.tableFilters.rowsCRangeBar5Max = panel.rowsCRangeBar5.getSelectedMaxValue();
        // None gives null, True gives true, anything else gives false.
        choice.tableFilters.rowsCRadioOption3 = panel.rowsCRadioGroup3.getCheckedRadioButtonId() == ViewIds.rowsCRadio3None ? null : panel.rowsCRadioGroup3.getCheckedRadioButtonId() == ViewIds.rowsCRadio3True;
        return choice;
    }

    /**
     * The values StatUpdater.bindTopicPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readTopicPanel(FilterPanel panel, DrawRecord choice) {
        // Bars are read with getProgress, up to the pickSize maximum that applyTopicSliders set.
        choice.tableFilters.sectionMBarValues = progresses(panel.sectionMBars);
        choice.tableFilters.sectionMCheckBox1Value = panel.sectionMCheckBox1.isChecked();
        choice.tableFilters.sectionMCheckBox2Value = panel.sectionMCheckBox2.isChecked();
        choice.tableFilters.sectionMCheckBox3Value = panel.sectionMCheckBox3.isChecked();
        choice.tableFilters.sectionMRangeBar1Max = panel.sectionMRangeBar1.getSelectedMaxValue();
        // The three-way reading of the other sections: None gives null.
        choice.tableFilters.sectionMRadioOption = panel.sectionMRadioGroup.getCheckedRadioButtonId() == ViewIds.sectionMRadioNone ? null : panel.sectionMRadioGroup.getCheckedRadioButtonId() == ViewIds.sectionMRadioTrue;
        return choice;
    }

    /**
     * The values StatUpdater.bindCounterPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readCounterPanel(FilterPanel panel, DrawRecord choice) {
        // Checkboxes 1 and 2, bar 1 and group 1 go into rangeFilters; checkboxes 3 and 4, bars 2
        // and 3 and group 2 go into tableFilters.
        choice.rangeFilters.sectionNCheckBox1Value = panel.sectionNCheckBox1.isChecked();
        choice.rangeFilters.sectionNCheckBox2Value = panel.sectionNCheckBox2.isChecked();
        choice.tableFilters.sectionNCheckBox3Value = panel.sectionNCheckBox3.isChecked();
        choice.tableFilters.sectionNCheckBox4Value = panel.sectionNCheckBox4.isChecked();
        choice.rangeFilters.sectionNRangeBar1Min = panel.sectionNRangeBar1.getSelectedMinValue();
        choice.rangeFilters.sectionNRangeBar1Max = panel.sectionNRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionNRangeBar2Min = panel.sectionNRangeBar2.getSelectedMinValue();
        choice.tableFilters.sectionNRangeBar2Max = panel.sectionNRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionNRangeBar3Max = panel.sectionNRangeBar3.getSelectedMaxValue();
        choice.rangeFilters.sectionNRadioOption = panel.sectionNRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionNRadio1True;
        choice.tableFilters.sectionNRadioOption2 = panel.sectionNRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionNRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindDisplayPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readDisplayPanel(FilterPanel panel, DrawRecord choice) {
        // All sectionOBars are read, including those that updateSliderVisibility hid, so hidden
        // bars keep their last progress in the criteria.
        choice.rangeFilters.sectionOBarValues = progresses(panel.sectionOBars);
        choice.rangeFilters.sectionOCheckBox1Value = panel.sectionOCheckBox1.isChecked();
        choice.rangeFilters.sectionOCheckBox2Value = panel.sectionOCheckBox2.isChecked();
        // sectionHCheckBox1 is read here; the other section H boxes are read by readLevelPanel.
        choice.tableFilters.sectionHCheckBox1Value = panel.sectionHCheckBox1.isChecked();
        choice.tableFilters.sectionTRangeBar1Max = panel.sectionTRangeBar1.getSelectedMaxValue();
        return choice;
    }

    /**
     * The values StatUpdater.bindSortPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readSortPanel(FilterPanel panel, DrawRecord choice) {
        // Bar maxima come from updateSavedValues; every value goes into tableFilters.
        choice.tableFilters.sectionPCheckBox1Value = panel.sectionPCheckBox1.isChecked();
        choice.tableFilters.sectionPCheckBox2Value = panel.sectionPCheckBox2.isChecked();
        choice.tableFilters.sectionPCheckBox3Value = panel.sectionPCheckBox3.isChecked();
        choice.tableFilters.sectionPRangeBar1Min = panel.sectionPRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionPRangeBar1Max = panel.sectionPRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionPRangeBar2Min = panel.sectionPRangeBar2.getSelectedMinValue();
        choice.tableFilters.sectionPRangeBar2Max = panel.sectionPRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionPRangeBar3Min = panel.sectionPRangeBar3.getSelectedMinValue();
        choice.tableFilters.sectionPRangeBar3Max = panel.sectionPRangeBar3.getSelectedMaxValue();
        // Moving a bar checks its group's False button (see updateSavedValues), after which its
        // option reads false here.
        choice.tableFilters.sectionPRadioOption = panel.sectionPRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionPRadio1True;
        choice.tableFilters.sectionPRadioOption2 = panel.sectionPRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionPRadio2True;
        choice.tableFilters.sectionPRadioOption3 = panel.sectionPRadioGroup3.getCheckedRadioButtonId() == ViewIds.sectionPRadio3True;
        return choice;
    }

    /**
     * The values StatUpdater.bindTogglePanel writes into the panel, read back into choice.
     */
    public static DrawRecord readTogglePanel(FilterPanel panel, DrawRecord choice) {
        // Checkboxes 1 to 3 of rows C, and bars 1 and 2, whose limits applyIntervals sets for bar
        // 2.
        choice.tableFilters.rowsCCheckBox1Value = panel.rowsCCheckBox1.isChecked();
        choice.tableFilters.rowsCCheckBox2Value = panel.rowsCCheckBox2.isChecked();
        choice.tableFilters.rowsCCheckBox3Value = panel.rowsCCheckBox3.isChecked();
        choice.tableFilters.rowsCRangeBar1Max = panel.rowsCRangeBar1.getSelectedMaxValue();
        choice.tableFilters.rowsCRangeBar2Min = panel.rowsCRangeBar2.getSelectedMinValue();
        choice.tableFilters.rowsCRangeBar2Max = panel.rowsCRangeBar2.getSelectedMaxValue();
        // Two-way: no checked button reads false.
        choice.tableFilters.rowsCRadioOption2 = panel.rowsCRadioGroup2.getCheckedRadioButtonId() == ViewIds.rowsCRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindGridPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readGridPanel(FilterPanel panel, DrawRecord choice) {
        // The bar maxima come from updateTimerRows.
        choice.tableFilters.rowsGBarValues = progresses(panel.rowsGBars);
        choice.tableFilters.rowsGCheckBox1Value = panel.rowsGCheckBox1.isChecked();
        choice.tableFilters.rowsGCheckBox2Value = panel.rowsGCheckBox2.isChecked();
        choice.tableFilters.rowsGCheckBox4Value = panel.rowsGCheckBox4.isChecked();
        // rowsGRangeBar2Value holds the checked state of rowsGCheckBox3.
        choice.tableFilters.rowsGRangeBar2Value = panel.rowsGCheckBox3.isChecked();
        choice.tableFilters.rowsGCheckBox5Value = panel.rowsGCheckBox5.isChecked();
        choice.tableFilters.rowsGRangeBar1Max = panel.rowsGRangeBar1.getSelectedMaxValue();
        choice.tableFilters.rowsGRangeBar3Max = panel.rowsGRangeBar3.getSelectedMaxValue();
        choice.tableFilters.rowsGRangeBar4Min = panel.rowsGRangeBar4.getSelectedMinValue();
        choice.tableFilters.rowsGRangeBar4Max = panel.rowsGRangeBar4.getSelectedMaxValue();
        // None gives null, True gives true, anything else gives false; group 2 below has no None.
        choice.tableFilters.rowsGRadioOption = panel.rowsGRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsGRadioNone ? null : panel.rowsGRadioGroup.getCheckedRadioButtonId() == ViewIds.rowsGRadioTrue;
        choice.tableFilters.rowsGRadioOption2 = panel.rowsGRadioGroup2.getCheckedRadioButtonId() == ViewIds.rowsGRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindModePanel writes into the panel, read back into choice.
     */
    public static DrawRecord readModePanel(FilterPanel panel, DrawRecord choice) {
        // Every value of this section goes into rangeFilters.
        choice.rangeFilters.sectionGCheckBox1Value = panel.sectionGCheckBox1.isChecked();
        choice.rangeFilters.sectionGCheckBox2Value = panel.sectionGCheckBox2.isChecked();
        choice.rangeFilters.sectionGCheckBox3Value = panel.sectionGCheckBox3.isChecked();
        choice.rangeFilters.sectionGCheckBox4Value = panel.sectionGCheckBox4.isChecked();
        choice.rangeFilters.sectionGCheckBox7Value = panel.sectionGCheckBox7.isChecked();
        choice.rangeFilters.sectionGCheckBox8Value = panel.sectionGCheckBox8.isChecked();
        // Plain seek bars, read through getProgress up to the limit that updateRangeSeekBars set.
        choice.rangeFilters.sectionGSeekBar1Value = panel.sectionGSeekBar1.getProgress();
        choice.rangeFilters.sectionGSeekBar2Value = panel.sectionGSeekBar2.getProgress();
        // These two options come from the isChecked of single buttons, not from a group's checked
        // id.
        choice.rangeFilters.sectionGRadioOption = panel.sectionGOptionOn.isChecked();
        choice.rangeFilters.sectionGRadioOption2 = panel.sectionGOption2On.isChecked();
        return choice;
    }

    /**
     * The values StatUpdater.bindLimitPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readLimitPanel(FilterPanel panel, DrawRecord choice) {
        // Section B checkboxes 4 to 8 and its fourth range bar, all into tableFilters.
        choice.tableFilters.sectionBCheckBox4Value = panel.sectionBCheckBox4.isChecked();
        choice.tableFilters.sectionBCheckBox5Value = panel.sectionBCheckBox5.isChecked();
        choice.tableFilters.sectionBCheckBox6Value = panel.sectionBCheckBox6.isChecked();
        choice.tableFilters.sectionBCheckBox7Value = panel.sectionBCheckBox7.isChecked();
        choice.tableFilters.sectionBCheckBox8Value = panel.sectionBCheckBox8.isChecked();
        choice.tableFilters.sectionBRangeBar4Max = panel.sectionBRangeBar4.getSelectedMaxValue();
        return choice;
    }

    /**
     * The values StatUpdater.bindFontPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readFontPanel(FilterPanel panel, DrawRecord choice) {
        // The second row of count bars, whose maxima updateCountRow set.
        choice.tableFilters.sectionCBarValues2 = progresses(panel.sectionCBars2);
        choice.tableFilters.sectionBCheckBox3Value = panel.sectionBCheckBox3.isChecked();
        choice.tableFilters.sectionCCheckBox3Value = panel.sectionCCheckBox3.isChecked();
        choice.tableFilters.sectionCCheckBox4Value = panel.sectionCCheckBox4.isChecked();
        choice.tableFilters.sectionCRangeBar2Max = panel.sectionCRangeBar2.getSelectedMaxValue();
        // None gives null, True gives true, anything else gives false.
        choice.tableFilters.sectionCRadioOption2 = panel.sectionCRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionCRadio2None ? null : panel.sectionCRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionCRadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindExtraPanel writes into the panel, read back into choice.
     */
    public static DrawRecord readExtraPanel(FilterPanel panel, DrawRecord choice) {
        // The E range bars' limits come from restoreExtraSettings; all values go into
        // tableFilters.
        choice.tableFilters.sectionECheckBox1Value = panel.sectionECheckBox1.isChecked();
        choice.tableFilters.sectionECheckBox2Value = panel.sectionECheckBox2.isChecked();
        choice.tableFilters.sectionECheckBox3Value = panel.sectionECheckBox3.isChecked();
        choice.tableFilters.sectionECheckBox4Value = panel.sectionECheckBox4.isChecked();
        choice.tableFilters.sectionERangeBar1Min = panel.sectionERangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionERangeBar1Max = panel.sectionERangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionERangeBar2Min = panel.sectionERangeBar2.getSelectedMinValue();
        choice.tableFilters.sectionERangeBar2Max = panel.sectionERangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionERangeBar3Max = panel.sectionERangeBar3.getSelectedMaxValue();
        choice.tableFilters.sectionERadioOption = panel.sectionERadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionERadio1True;
        choice.tableFilters.sectionERadioOption2 = panel.sectionERadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionERadio2True;
        return choice;
    }

    /**
     * The values StatUpdater.bindStylePanel writes into the panel, read back into choice.
     */
    public static DrawRecord readStylePanel(FilterPanel panel, DrawRecord choice) {
        // Section J and section D controls, all into tableFilters; sectionDCheckBox4 and
        // sectionDRangeBar4 belong to readFilterPanel.
        choice.tableFilters.sectionJCheckBox1Value = panel.sectionJCheckBox1.isChecked();
        choice.tableFilters.sectionJCheckBox2Value = panel.sectionJCheckBox2.isChecked();
        choice.tableFilters.sectionDCheckBox1Value = panel.sectionDCheckBox1.isChecked();
        choice.tableFilters.sectionDCheckBox2Value = panel.sectionDCheckBox2.isChecked();
        choice.tableFilters.sectionDCheckBox3Value = panel.sectionDCheckBox3.isChecked();
        choice.tableFilters.sectionJRangeBar1Min = panel.sectionJRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionJRangeBar1Max = panel.sectionJRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionDRangeBar1Min = panel.sectionDRangeBar1.getSelectedMinValue();
        choice.tableFilters.sectionDRangeBar1Max = panel.sectionDRangeBar1.getSelectedMaxValue();
        choice.tableFilters.sectionDRangeBar2Max = panel.sectionDRangeBar2.getSelectedMaxValue();
        choice.tableFilters.sectionDRangeBar3Max = panel.sectionDRangeBar3.getSelectedMaxValue();
        choice.tableFilters.sectionDRadioOption = panel.sectionDRadioGroup1.getCheckedRadioButtonId() == ViewIds.sectionDRadio1True;
        choice.tableFilters.sectionDRadioOption2 = panel.sectionDRadioGroup2.getCheckedRadioButtonId() == ViewIds.sectionDRadio2True;
        return choice;
    }
}
