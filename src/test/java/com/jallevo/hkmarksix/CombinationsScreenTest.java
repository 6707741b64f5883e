/*
 * Starts MainActivityFragment under the ServerReplacement rule, imports the asset draws through
 * AssetDraws, opens drawer item 6 and checks the combinations screen against values worked out in
 * the test. The first test compares the triplets tab and its CSV export with every triplet taken
 * from the imported draws; the second long-presses a row of the draw list and reads its popup.
 * waitForTasks follows each step that starts AsyncTasks.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The combinations screen (6) of the started app on the asset's draws: its tabs, a draw's popup and its CSV export. */
@RunWith(RobolectricTestRunner.class)
public class CombinationsScreenTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();

    /**
     * Idles the main looper until AsyncTask's thread pool has no running or queued task, giving up
     * after 30 seconds, then advances one more second so late posts and delayed posts also run.
     */
    private static void waitForTasks() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theTripletsTabShowsEveryTripletAndItsExportHasALinePerRow() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<int[]> draws = AssetDraws.importInto(activity);
        Set<String> triplets = new HashSet<>();
        for (int[] draw : draws) {
            // Each choice of three positions a < b < c in a draw gives a key such as '3-8-15', in
            // the order of the draw's numbers; a six-number draw gives 20 keys, and the set keeps
            // each triplet once over all draws.
            for (int a = 0; a < draw.length; a++)
                for (int b = a + 1; b < draw.length; b++)
                    for (int c = b + 1; c < draw.length; c++)
                        triplets.add(draw[a] + "-" + draw[b] + "-" + draw[c]);
        }

        // Item 6 opens the combinations screen; its lists fill from tasks, hence the wait.
        activity.selectDrawerItem(6);
        waitForTasks();
        // menuTable20 switches to the triplets tab, whose list is list_20.
        activity.findViewById(R.id.menuTable20).performClick();
        waitForTasks();
        assertEquals(View.GONE, activity.findViewById(R.id.burgurdyDark).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.burgerDark).getVisibility());
        ListView list = activity.findViewById(R.id.list_20);
        // One row per distinct triplet, so a triplet found in several draws counts once.
        assertEquals(triplets.size(), list.getAdapter().getCount());

        // The export asks for confirmation first; its positive button starts writing the file that
        // is shared afterward.
        shadowOf(activity).clickMenuItem(R.id.actionBar_exportData);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTasks();
        Intent share = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(share.getAction())) share = shadowOf(activity).getNextStartedActivity();
        Uri file = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        List<String> lines = Files.readAllLines(new File(file.getPath()).toPath());
        // a header, then each row: the triplet, its count, its last draw and that draw's date
        assertEquals(triplets.size() + 1, lines.size());
        String[] first = lines.get(1).split(";");
        assertEquals(4, first.length);
        assertEquals(true, triplets.contains(first[0]));
        // The first row's third field equals the number of draws, which is the newest draw's id
        // when ids count from 1 in file order.
        assertEquals(String.valueOf(draws.size()), first[2]);
    }

    @Test
    public void aLongPressOnADrawOfTheListShowsThatDrawsNumbersInItsPopup() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<int[]> draws = AssetDraws.importInto(activity);

        activity.selectDrawerItem(6);
        waitForTasks();
        ViewGroup list = activity.findViewById(R.id.recycler_19);
        // Rows exist as children only after measure and layout, so the list gets an exact width of
        // 1000 and a height of up to 2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        // the second row, a draw other than the newest
        View row = list.getChildAt(1);
        // numberTitle holds the draw id and draws is oldest first from index 0, so id n is at n -
        // 1; id 5 reads draws.get(4).
        int[] draw = draws.get(Integer.parseInt(((TextView) row.findViewById(R.id.numberTitle)).getText().toString()) - 1);
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        // The popup's summary title must contain the row's subtitle text.
        assertEquals(true, ((TextView) view.findViewById(R.id.summaryTitle)).getText().toString()
                .contains(((TextView) row.findViewById(R.id.numberSubtitle)).getText()));
        int[] fullTexts = {R.id.fullText1, R.id.fullText2, R.id.fullText3, R.id.fullText4, R.id.fullText5, R.id.fullText6};
        // The six full-text fields show the draw's first six numbers in the order of the asset
        // file's fields.
        for (int i = 0; i < fullTexts.length; i++) {
            assertEquals(String.valueOf(draw[i]), ((TextView) view.findViewById(fullTexts[i])).getText().toString());
        }
    }
}
