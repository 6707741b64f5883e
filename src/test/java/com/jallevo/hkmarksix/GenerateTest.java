/*
 * Runs Utils.GenerateTask over the asset's draws and checks what it produces. setUp imports the
 * asset in one transaction, adds indexes, finalizes and reads the next draw id, then closes the
 * database so the task opens it by name. tearDown deletes the file so each test starts empty.
 * generate runs the task on a record built by oddEvenAndSum, or read from the filter view. The
 * tests then check the columns' odd count, sum and size, the message shown when nothing passes,
 * the share button and the suggested criteria.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DatabaseHelper;
import com.jallevo.educatednumbers.DrawCache;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.ItemSource;
import com.jallevo.educatednumbers.OptionHelper;
import com.jallevo.educatednumbers.SettingsFactory;
import com.jallevo.educatednumbers.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Column generation under the filters, against the draws of assets/drawdata.txt: the columns
 * found all pass the filters and come in the asked count; filters that nothing can pass end with
 * fewer columns than asked and the filters message. The columns dialog shares the first column.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerateTest {

    private Context context;
    private SQLiteDatabase db;
    private AppSettings settings;
    private int nextDraw;

    /** The generate screen as the task sees it: the current choices and the rejected list. */
    static class Source implements ItemSource {
        Utils.ActionState state;
        ArrayList<String> names = new ArrayList<String>();

        Source(AppSettings settings) {
            state = new Utils.ActionState(settings.settings.sampleSize, settings.settings.skipCount);
        }

        public void setCurrent(Utils.ActionState current, boolean authenticated) { state = current; }
        public ArrayList<String> getNames() { return names; }
        public Utils.ActionState getCurrent() { return state; }
        public void clear() { }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("jallevo.hkmarksix.db", Context.MODE_PRIVATE, null);
        // Without setTransactionSuccessful, endTransaction would roll back every imported draw.
        db.beginTransaction();
        AssetDraws.importInto(context, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseHelper.createIndexes(db);
        DatabaseHelper.finalizeDatabase(null, db);
        // With the asset's 60 draws this gives 61, the draw that generated columns are made for.
        Cursor cursor = db.rawQuery("select max(draw_id)+1 from drawsnumbers", null);
        cursor.moveToFirst();
        nextDraw = cursor.getInt(0);
        cursor.close();
        db.close();
        settings = new SettingsFactory().create(1, context, null);
    }

    @After
    public void tearDown() {
        // Deleting the file keeps one test's database from leaking into the next.
        context.deleteDatabase("jallevo.hkmarksix.db");
    }

    /**
     * Asks for columns with oddCount odd numbers and a sum within sumMin..sumMax, bounds included.
     * For example, (3, 120, 180) wants three odd numbers summing to between 120 and 180.
     */
    private DrawRecord oddEvenAndSum(int oddCount, int sumMin, int sumMax) {
        DrawRecord record = new DrawRecord(settings);
        record.cache = new DrawCache();
        record.drawNumber = nextDraw;
        record.rangeState.secondEnabled = true;
        record.rangeState.secondMirror = oddCount;
        record.rangeState.sumEnabled = true;
        record.rangeState.sumRangeEnabled = true;
        record.rangeState.sumInclusive = true;
        record.rangeState.sumMin = sumMin;
        record.rangeState.sumMax = sumMax;
        return record;
    }

    private ArrayList<int[]> generate(Context context, DrawRecord record, int count) throws Exception {
        Utils.GenerateTask task = new Utils.GenerateTask(context, settings, "jallevo.hkmarksix.db", new Source(settings),
                null, null, null, null, null, null, null, false, count);
        // get() blocks until the background work ends. The idle afterwards runs what the task
        // posted to the main looper, such as dialogs and toasts.
        ArrayList<int[]> columns = task.execute(record).get();
        shadowOf(Looper.getMainLooper()).idle();
        return columns;
    }

    @Test
    public void columnsPassTheFiltersInTheAskedCount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<int[]> columns = generate(activity, oddEvenAndSum(3, 120, 180), 5);
        assertEquals(5, columns.size());
        for (int[] column : columns) {
            assertEquals(settings.config.pickSize, column.length);
            int odd = 0;
            int sum = 0;
            for (int number : column) {
                if (number % 2 != 0) odd++;
                sum += number;
            }
            assertEquals(3, odd);
            // Both bounds are allowed because the record sets sumInclusive.
            assertTrue(String.valueOf(sum), sum >= 120 && sum <= 180);
        }
    }

    @Test
    public void theChosenSoundFollowsTheColumns() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.getAuthPrefs(activity).edit().putBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", true).apply();
        // With the sound preference on and a notification sound provided, generation must still
        // deliver its one column.
        ShowApp.giveNotificationSound(activity);
        assertEquals(1, generate(activity, oddEvenAndSum(3, 120, 180), 1).size());
    }

    @Test
    public void impossibleFiltersEndWithTheFiltersMessage() throws Exception {
        // No column of distinct numbers sums to 1.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<int[]> columns = generate(activity, oddEvenAndSum(3, 1, 1), 5);
        assertEquals(0, columns.size());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is formatted with Utils.MAX_TRIES.
        assertEquals(MessageFormat.format(activity.getString(R.string.generateNoColumnPassesFilters), Utils.MAX_TRIES), message);
    }

    @Test
    public void theShareButtonPostsTheFirstColumnOrSaysNoAppIsThere() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.getAuthPrefs(activity).edit().putString("twitterPostText", "Mine: $1$ and $2$").apply();
        generate(activity, oddEvenAndSum(3, 120, 180), 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The first list item shows the column's numbers separated by " + ". Its first two parts
        // fill $1$ and $2$ of the template.
        String[] column = dialog.getListView().getAdapter().getItem(0).toString().split(" \\+ ");
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no sharing app installed, the button shows a toast naming Twitter and starts no
        // activity.
        assertEquals(MessageFormat.format(activity.getString(R.string.twitterAppMissing), "Twitter"), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ShowApp.installSharingApp(activity, "com.twitter.android");
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the package is present, the same button starts an activity in it. The text is a
        // hashtag of the app name without spaces, a newline and the filled template.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", sent.getComponent().getPackageName());
        assertEquals("#" + activity.getString(R.string.app_name).replace(" ", "") + "\n Mine: " + column[0] + " and " + column[1],
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void suggestedCriteriaReachTheGeneration() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvExtendedCriteriaSetSuggested).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DrawRecord record = OptionHelper.buildSettingsFromView(activity.getFilterView(), new DrawRecord(settings), true);
        record.cache = new DrawCache();
        record.drawNumber = nextDraw;
        // Pressing the suggested-criteria button must have switched these three filters on.
        assertTrue(record.rangeState.pairsEnabled && record.tableState.tableAGapOn && record.tableState.lengthLimitOn);
        // the suggested sum of the numbers' appearances (1000..1084), the couples' appearances and
        // delays and no draw sharing most numbers in the last 44 ask for more draws than the 62
        record.tableState.hitsOn = false;
        record.tableState.rangeFilterOn = false;
        record.tableState.goldGapOn = false;
        // With those three filters off, the remaining suggested filters must still let five
        // columns through.
        ArrayList<int[]> columns = generate(activity, record, 5);
        assertEquals(5, columns.size());
        for (int[] column : columns) {
            int odd = 0;
            int sum = 0;
            for (int number : column) {
                if (number % 2 != 0) odd++;
                sum += number;
            }
            // The assertions show that the suggested criteria allow only 2 or 4 odd numbers and
            // sums from 89 to 146.
            assertTrue(String.valueOf(odd), odd == 2 || odd == 4);
            assertTrue(String.valueOf(sum), sum >= 89 && sum <= 146);
        }
    }
}
