/*
 * Drives MainActivityFragment under Robolectric through the user archive: the first-start import,
 * columns typed in the add dialog (one refused for a repeated number), a sync, each column deleted
 * and a download that brings them back. The helpers reach the toolbar menu and the sync button,
 * fill the dialog, and read each listed card into text where a hit is marked * and the extra
 * number +. settle runs the main looper until the AsyncTask pool has been idle for three rounds in
 * a row. The steps depend on their order: the import comes before the archive opens, and the
 * columns are synced before they are deleted, so the download has them to return.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallevo.educatednumbers.Color2;
import com.jallevo.educatednumbers.ListItemState;
import com.jallevo.educatednumbers.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The user archive (drawer item 2) as a new user meets it after the first-start import: three
 * columns typed in the add dialog and listed with their hits, uploaded, deleted, downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class UserArchiveStartTest {

    /**
     * Filled by index from openAddDialog, so it takes at most six numbers; a seventh would overrun
     * this array.
     */
    private static final int[] NUMBER_INPUTS = {ViewIds.numberInput1, ViewIds.numberInput2, ViewIds.numberInput3,
            ViewIds.numberInput4, ViewIds.numberInput5, ViewIds.numberInput6};
    /**
     * The six number cells of a card, read in this order by listedColumns.
     */
    private static final int[] CELLS = {ViewIds.grid_cell_1, ViewIds.grid_cell_2, ViewIds.grid_cell_3,
            ViewIds.grid_cell_4, ViewIds.grid_cell_5, ViewIds.grid_cell_6};

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();
    private MainActivityFragment activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        // Runs what the activity's setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background tasks have been quiet a while, for at most seconds. */
    private void settle(int seconds) throws InterruptedException {
        // AsyncTask's pool is a ThreadPoolExecutor on Android, which gives the active count and
        // the queue read below.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Ends after three quiet rounds in a row, or at the deadline. Any busy round resets quiet
        // to 0, and passing the deadline does not fail the test.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // idleFor moves the looper's clock 200 ms forward, and the real sleep gives background
            // threads time to work.
            Thread.sleep(100);
            quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
        }
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private AlertDialog openAddDialog(String drawId, String... numbers) {
        // Fires the toolbar's add-column action as a tap would. The idle lets the dialog show
        // before it is read.
        menu().performIdentifierAction(R.id.actionBar_addNewUserColumn, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView().findViewById(ViewIds.mainInput)).setText(drawId);
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) shadowOf(dialog).getView().findViewById(NUMBER_INPUTS[i])).setText(numbers[i]);
        }
        return dialog;
    }

    private void add(AlertDialog dialog) throws InterruptedException {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits up to 4 s for saving and the list refresh.
        settle(4);
    }

    /** The listed columns as their cards show them: a hit marked *, the extra number +. */
    private List<String> listedColumns(ListView list) {
        List<String> columns = new ArrayList<>();
        // Gives an empty list while the list has no adapter.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Only rows with an empty tooltip are read as columns. Rows with a tooltip are skipped
            // here and in the taps below.
            if (((ListItemState) list.getAdapter().getItem(i)).getTooltip().length() == 0) {
                // A null convertView makes the adapter build a fresh card for row i.
                View card = list.getAdapter().getView(i, null, list);
                String column = ((ListItemState) list.getAdapter().getItem(i)).getName() + ":";
                for (int cell : CELLS) {
                    TextView number = (TextView) card.findViewById(cell);
                    int color = number.getCurrentTextColor();
                    // A number in the number_hit color gets *, one in the tier_hit color gets +,
                    // and any other color nothing, as in "60: 6* 27* 28* 1+ 10 20".
                    column += " " + number.getText() + (color == activity.getColor(Color2.number_hit) ? "*"
                            : color == activity.getColor(Color2.tier_hit) ? "+" : "");
                }
                columns.add(column);
            }
        }
        return columns;
    }

    private View syncButton() {
        // The sync button sits inside the action view of the devices menu item.
        return menu().findItem(ViewIds.menu_devices).getActionView().findViewById(ViewIds.devices_button);
    }

    @Test
    public void threeColumnsComeBackFromTheServerAfterTheArchiveIsCleared() throws Exception {
        ShowApp.startImport(activity);
        // The import may take up to 60 s.
        settle(60);
        activity.selectDrawerItem(2);
        settle(4);
        ListView list = (ListView) activity.findViewById(R.id.archive_list);

        // a number typed twice: the code's message, and nothing is stored
        add(openAddDialog("60", "6", "27", "27", "1", "10", "20"));
        // The toast text is passed as the failure message, so a wrong message shows what appeared.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.duplicateNumbers)));
        // The refused column must not be stored.
        assertEquals(0, listedColumns(list).size());
        add(openAddDialog("60", "6", "27", "28", "1", "10", "20"));
        add(openAddDialog("60", "31", "42", "48", "2", "3", "4"));
        add(openAddDialog("59", "5", "7", "9", "11", "13", "15"));
        // draw 60: 6 27 28 31 42 48, extra number 1; draw 59: 11 15 21 29 36 41
        List<String> columns = Arrays.asList("60: 6* 27* 28* 1+ 10 20", "60: 31* 42* 48* 2 3 4", "59: 5 7 9 11* 13 15*");
        // The comparison depends on order, so the columns must list in the order they were added,
        // with their hit marks.
        assertEquals(columns, listedColumns(list));

        // sync mode, the three columns tapped, sync
        syncButton().performClick();
        // In sync mode each column row is tapped to select it, using position i as its id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ListItemState) list.getAdapter().getItem(i)).getTooltip().length() == 0) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The second tap starts the sync. The dialog it leaves is answered with its negative
        // button, after which the all-saved message is expected.
        syncButton().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(4);
        assertEquals(activity.getString(R.string.sync_all_saved), ShadowToast.getTextOfLatestToast());

        // each column's long-press menu: delete, yes
        while (!listedColumns(list).isEmpty()) {
            int i = 0;
            // Skips the rows with a tooltip to find the first column row.
            while (((ListItemState) list.getAdapter().getItem(i)).getTooltip().length() > 0) {
                i++;
            }
            list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
            // Moves the clock one second forward before the popup menu is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_UserArchiveDeleteColumn, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(4);
        }

        // a long press on the sync button downloads them
        syncButton().performLongClick();
        settle(10);
        // The download must restore the same three columns, in the same order and with the same
        // hit marks.
        assertEquals(columns, listedColumns(list));
    }
}
