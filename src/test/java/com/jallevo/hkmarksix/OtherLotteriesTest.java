/*
 * Inflates the other lotteries layout into a bare activity and lets the loader fetch shared
 * numbers from the server replacement the rule starts. It waits until the game list has an
 * adapter, then checks the number of countries and the game titles in order.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.educatednumbers.LotteryNumbersUtils;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other lotteries screen (12) on its layout: the games and countries of the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OtherLotteriesTest {

    @Rule
    public final ServerReplacement replacement = new ServerReplacement();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls the condition for up to 15 seconds, idling the main looper between 20 ms sleeps so
     * results posted from background work get applied; a last idle and check fail with "timed out"
     * if it never holds.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void otherLotteriesListTheServersGamesByCountry() throws Exception {
        View screen = activity.getLayoutInflater().inflate(R.layout.other_lotteries, null);
        LotteryNumbersUtils.loadSharedNumbers(activity, "https://lottery-stats.example", screen, "token1");
        RecyclerView games = screen.findViewById(R.id.gameList);
        // The adapter is set only once the load has finished, so its presence marks completion.
        waitUntil(() -> games.getAdapter() != null);

        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.countryList)).getAdapter().getItemCount());
        // sorted by country (eu, hk, uk), each country's flag row before its game
        RecyclerView.Adapter adapter = games.getAdapter();
        // Three countries, each with a flag row and a game row, make 6 items.
        assertEquals(6, adapter.getItemCount());
        String[] titles = {"EuroMillions", "Mark Six", "Lotto"};
        for (int i = 0; i < 3; i++) {
            // Game rows sit at the odd positions 1, 3 and 5; each is created and bound directly
            // through the adapter, so no layout pass is needed.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(games, adapter.getItemViewType(2 * i + 1));
            adapter.bindViewHolder(holder, 2 * i + 1);
            assertEquals(titles[i], ((TextView) holder.itemView.findViewById(R.id.gameTitle)).getText().toString());
        }
    }
}
