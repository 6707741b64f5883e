/*
 * Lists the last draws with their hot and cold counts. onCreateView reads the recent-draws
 * setting, puts it in the title and hands it to TrendsLoadTask as the number of draws to list. The
 * task queries the newest draw ids and asks DrawStatsLoader for each draw's numbers with their
 * statistics. It counts the hot and cold ones and builds one row per draw, which onPostExecute
 * binds to the list while a loading layout covers the wait.
 */
package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DateUtils;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.DrawStatsLoader;
import com.jallevo.educatednumbers.ResultAdapter;
import com.jallevo.educatednumbers.StatItem;
import com.jallevo.educatednumbers.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Trends: the last draws, newest first, each with how many of its numbers were hot and how many
 * cold over the recent draws before it (DrawStatsLoader), and the numbers drawn.
 */
public class TrendsFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).showNavMessage(9, false);

        rootView = inflater.inflate(R.layout.trends, container, false);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 9);

        // The same window DrawStatsLoader reads for hot and cold; it ends before each draw.
        int recentDraws = AppUtils.getAuthPrefs(getActivity()).getInt("hotColdNoOfDraws", 20);
        ((TextView) rootView.findViewById(R.id.trendsTitle)).setText(MessageFormat.format(getString(R.string.trendsTitle), recentDraws - 1));

        // The setting serves twice: the title shows it less one, and the task lists that many
        // draws.
        new TrendsLoadTask(recentDraws).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenTrends));
    }

    /**
     * Reads the last drawsCount draws and, for each, its numbers with their statistics before it.
     */
    private class TrendsLoadTask extends AsyncTask<Void, Void, ArrayList<StatItem>> {

        private final int drawsCount;
        private final Activity activity;

        TrendsLoadTask(int drawsCount) {
            this.drawsCount = drawsCount;
            // Taken in the constructor, on the main thread, for use by doInBackground.
            this.activity = getActivity();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with the true call in onPostExecute around the load.
            UiHelper.lockOrientation(getActivity(), false);
            rootView.findViewById(R.id.statsLoadingLayout).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<StatItem> doInBackground(Void... voids) {
            ArrayList<StatItem> items = new ArrayList<>();
            SQLiteDatabase db = AppUtils.openDatabase(activity, MainActivityFragment.filterSettings, "jallevo.hkmarksix.db");
            DrawStatsLoader loader = new DrawStatsLoader(activity, null, null);
            // drawsnumbers is grouped by draw_id to give one row per draw with a single date;
            // descending order with the limit keeps the newest drawsCount draws, newest first.
            Cursor c = db.rawQuery("select draw_id, min(draw_date) from drawsnumbers group by draw_id order by draw_id desc limit ?",
                    new String[]{String.valueOf(drawsCount)});
            while (c.moveToNext()) {
                // With no numbers array, the draw id alone selects what is loaded, and the result
                // is used as that draw's numbers.
                DrawRecord.DrawNumber[] numbers = loader.loadDrawStats(db, null, c.getString(0), false);
                int hot = 0;
                int cold = 0;
                StringBuilder drawn = new StringBuilder();
                for (DrawRecord.DrawNumber number : numbers) {
                    // hot has three states: true counts as hot, false as cold and null as neither,
                    // so hot + cold can be less than the count of numbers drawn.
                    if (Boolean.TRUE.equals(number.hot)) hot++;
                    else if (Boolean.FALSE.equals(number.hot)) cold++;
                    // The separator goes only before later numbers; for example, 3, 17 and 42 give
                    // "3 17 42".
                    drawn.append(drawn.length() > 0 ? " " : "").append(number.number);
                }
                // Row: draw and date; hot count; cold count and the numbers.
                items.add(new StatItem(c.getInt(0), hot, cold, drawn.toString(),
                        c.getInt(0) + ", " + DateUtils.reformatDate(c.getString(1)), null));
            }
            // Both are closed after the loop, since the cursor reads through this database.
            c.close();
            db.close();
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<StatItem> items) {
            super.onPostExecute(items);
            ((ListView) rootView.findViewById(R.id.trendsList)).setAdapter(new ResultAdapter(activity, items));
            rootView.findViewById(R.id.statsLoadingLayout).setVisibility(View.GONE);
            UiHelper.lockOrientation(activity, true);
        }
    }
}
