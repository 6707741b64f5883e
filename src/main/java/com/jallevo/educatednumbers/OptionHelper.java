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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jallevo.hkmarksix.R;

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
        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        if (isRewarded) {
            preferences.edit().putString("rewardedVideoDay", today())
                    .putInt("rewardedVideoBlocks", getRewardedVideoBlocks(context, null) + 1).apply();
        }
        return Math.min(4, userLevel + getRewardedVideoBlocks(context, null));
    }

    /**
     * The rewarded videos counted on the given day, today when day is null.
     */
    public static int getRewardedVideoBlocks(Context context, String day) {
        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        return preferences.getString("rewardedVideoDay", "").equals(day == null ? today() : day) ?
                preferences.getInt("rewardedVideoBlocks", 0) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Gives the views of ids the visibility, except those also in keptIds, and returns how many
     * of the kept ones are visible. Null lists count as empty.
     */
    public static int setVisibilityForIds(View rootView, ArrayList<Integer> ids, int visibility, ArrayList<Integer> keptIds) {
        int visibleCount = 0;
        if (ids == null) return visibleCount;
        for (Integer id : ids) {
            View view = rootView.findViewById(id);
            if (view == null) continue;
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
        restoreRanges(merger, values, panel.sectionBRangeBar1, panel.sectionBRangeBar2, panel.sectionBRangeBar3);
    }

    /**
     * Gives the extra section's range bars (sectionERangeBar1-3) the limits in values.
     */
    public static void restoreExtraSettings(FilterPanel panel, ArrayMerger merger, FilterValues values) {
        restoreRanges(merger, values, panel.sectionERangeBar1, panel.sectionERangeBar2, panel.sectionERangeBar3);
    }

    @SafeVarargs
    private static void restoreRanges(ArrayMerger merger, FilterValues values, RangeSeekBar<Integer>... bars) {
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
            merger.setupSeekBar(panel.sectionMBars[i], panel.sectionMLabelArray[i], null, settings.config.pickSize, -1, null, null);
        }
    }

    /**
     * One row per drawer title. The archive (2) and draw list (3) rows show counts, see
     * refreshColumnCounts; the other lotteries (12) and news (16) rows are highlighted while the
     * remote config enables them.
     */
    public static ArrayList<NumberItem> loadItemList(String[] titles, TypedArray icons, boolean newsEnabled, boolean affiliatesEnabled) {
        ArrayList<NumberItem> items = new ArrayList<NumberItem>();
        for (int i = 0; i < titles.length; i++) {
            int icon = icons.getResourceId(i, -1);
            if (i == 2 || i == 3) {
                items.add(new NumberItem(titles[i], icon, true, "0", ""));
            } else if ((i == 12 && affiliatesEnabled) || (i == 16 && newsEnabled)) {
                items.add(new NumberItem(titles[i], icon, Color.RED));
            } else {
                items.add(new NumberItem(titles[i], icon));
            }
        }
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
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(title);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.drawerOpen, R.string.drawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (drawerView != drawerRight && drawerLayout.isDrawerOpen(drawerRight)) {
                    drawerLayout.closeDrawer(drawerRight);
                }
            }
        };
        drawerLayout.addDrawerListener(toggle);
        return toggle;
    }

    /**
     * The screen's name, shown under the app title.
     */
    public static void setTitleSpannable(ActionBar actionBar, CharSequence subtitle) {
        actionBar.setSubtitle(subtitle);
    }

    /**
     * The drawer position of the screen named under the title, -1 for the home screen.
     */
    public static int findSelectedIndex(Activity activity, ActionBar actionBar) {
        CharSequence subtitle = actionBar.getSubtitle();
        String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
        for (int i = 0; subtitle != null && i < titles.length; i++) {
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
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        refreshColumnCounts(activity, settings, databaseName, items, listView, "", "");
        SQLiteDatabase database = AppUtils.openDatabase(activity, settings, databaseName);
        if (database != null) {
            DataInfoHelper.DrawStats drawStats = DataInfoHelper.queryDrawStats(database, settings);
            database.close();
            arguments.putString("drawId", drawStats.drawIds);
            arguments.putString("drawTitle", drawStats.drawTitles);
            arguments.putString("drawDate", drawStats.drawDates);
            arguments.putInt("drawCount", drawStats.drawCount);
        }
        arguments.putInt("initialDataImportSuccess", AppUtils.getAuthPrefs(activity).getInt("initialDataImportSuccess", 0));
        return arguments;
    }

    /**
     * A screen change asked for after the activity saved its state is still made.
     */
    public static void commitTransaction(Activity activity, FragmentTransaction transaction) {
        if (!activity.isFinishing()) transaction.commitAllowingStateLoss();
    }

    public static void showFragment(Activity activity, FragmentManager fragmentManager, Fragment fragment) {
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
        if (items == null || items.size() < 4) return;
        SQLiteDatabase database = AppUtils.openDatabase(context, settings, databaseName);
        if (database == null) return;
        items.get(2).setTopText(String.valueOf(queryCount(database, "userarchivenumbers",
                "select count(*) from (select distinct user_draw_id, user_draw_column from userarchivenumbers)")));
        items.get(2).setBottomText(columnLabel);
        items.get(3).setTopText(String.valueOf(queryCount(database, "drawsnumbers", "select count(distinct draw_id) from drawsnumbers")));
        items.get(3).setBottomText(drawLabel);
        database.close();
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 0 while the table does not exist yet (before the first import).
     */
    private static int queryCount(SQLiteDatabase database, String table, String query) {
        int count = 0;
        if (DataInfoHelper.hasTable(database, table)) {
            Cursor cursor = database.rawQuery(query, null);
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
        if (filterTask != null && filterTask.getStatus() != AsyncTask.Status.FINISHED) {
            return true;
        }
        if (toggle.onOptionsItemSelected(item)) {
            drawerLayout.closeDrawer(drawerRight);
            return true;
        }
        return null;
    }

    /**
     * After a purchase the ad containers are shown only when visible is set.
     */
    public static void showPurchaseDisabled(Activity activity, LinearLayout containerLeft, LinearLayout containerRight, boolean visible) {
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
        newSettings.config.pickSize = oldSettings.config.pickSize;
        newSettings.config.stepCount = oldSettings.config.stepCount;
        setVisibilityForIds(baseView, oldSettings.settings.secondaryIds, View.VISIBLE, null);
        setVisibilityForIds(baseView, newSettings.settings.secondaryIds, View.GONE, newSettings.settings.bonusIds);
        if (drawView != null) {
            setVisibilityForIds(drawView, oldSettings.settings.primaryIds, View.VISIBLE, null);
            setVisibilityForIds(drawView, newSettings.settings.primaryIds, View.GONE, newSettings.settings.tertiaryIds);
        }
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
        alertDialog.setMessage(messageText == null ? "" : Html.fromHtml(messageText));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
        refreshColumnCounts(activity, settings, databaseName, items, listView, "", "");
    }
}
