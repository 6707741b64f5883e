/*
 * Starts the main activity with the server replacement rule in place and imports the asset draws.
 * It then opens drawer item 3 and waits for the draw list's adapter to appear. The first row must
 * show the newest draw, and the row's first number, appearance count and gap must match values
 * recounted here from the imported arrays. A long press must open a popup for the same draw.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The draw list (3) of the started app on the asset's draws, and a draw's details. */
@RunWith(RobolectricTestRunner.class)
public class DrawListTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();

    @Test
    public void newestDrawComesFirstWithItsNumbersCountsAndALongPressShowsIt() throws Exception {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The returned list holds one array of numbers per draw in draw order, so index id - 1
        // belongs to draw id.
        List<int[]> draws = AssetDraws.importInto(activity);

        activity.selectDrawerItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.drawListRecycler);
        // The adapter is set after background work, so the main looper is idled repeatedly for up
        // to 30 seconds. If the adapter never appears, the size check below fails with a null
        // adapter.
        long end = System.currentTimeMillis() + 30000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(draws.size(), list.getAdapter().getItemCount());

        // The draws run from 1 to n, so the list size is also the newest draw's id.
        int newest = draws.size();
        int[] numbers = draws.get(newest - 1);
        int number = numbers[0];
        int total = 0;
        int last = 0;
        // Counts how often the first number appeared in earlier draws and remembers the latest of
        // those draws. For example, if draw 60's first number last came in draw 55, the gap shown
        // is 60 - 1 - 55 = 4. If the number never appeared before, last stays 0 and the gap is
        // newest - 1.
        for (int id = 1; id < newest; id++) {
            for (int n : draws.get(id - 1)) {
                if (n == number) {
                    total++;
                    last = id;
                }
            }
        }
        View row = list.getChildAt(0);
        String heading = ((TextView) row.findViewById(R.id.summaryTitle)).getText().toString();
        assertTrue(heading, heading.contains(" " + newest + " "));
        assertEquals(String.valueOf(number), ((TextView) row.findViewById(R.id.fullText1)).getText().toString());
        assertEquals(String.valueOf(total), ((TextView) row.findViewById(R.id.mainText1)).getText().toString());
        assertEquals(String.valueOf(newest - 1 - last), ((TextView) row.findViewById(R.id.gridText1)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.wideLayout7).getVisibility());

        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press shows its details in a popup window, which is fetched through the
        // application's shadow.
        View details = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        String title = ((TextView) details.findViewById(R.id.summaryTitle)).getText().toString();
        assertTrue(title, title.contains(" " + newest + " "));
        assertEquals(String.valueOf(numbers[numbers.length - 1]), ((TextView) details.findViewById(R.id.fullText6)).getText().toString());
    }
}
