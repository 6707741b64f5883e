/*
 * Shows one statistics card per number of the game's range. onCreateView inflates the screen, sets
 * up the banners and an animated title, then starts BadgesLoadTask. The task reads the newest draw
 * id, asks DrawStatsLoader for every number's statistics as of the following draw and fills the
 * list. rootView is shared between the view code and the task, which shows a loading layout while
 * it works.
 */
package com.jallevo.hkmarksix;

import android.animation.ObjectAnimator;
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

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.DrawStatsLoader;
import com.jallevo.educatednumbers.GradientTextStyle;
import com.jallevo.educatednumbers.ResultAdapter;
import com.jallevo.educatednumbers.StatItem;
import com.jallevo.educatednumbers.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Badges: a card per number with its statistics before the next draw (DrawStatsLoader): its draws
 * among the recent ones, the draws since it last came and its draws in all; hot and cold numbers
 * wear their badge.
 */
public class BadgesFragment extends Fragment {

    private View rootView;
    /**
     * Started in onCreateView and cancelled in onDestroyView, so the animation stops with the
     * view.
     */
    private ObjectAnimator titleAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment) getActivity()).showNavMessage(5, false);

        rootView = inflater.inflate(R.layout.badges, container, false);

        AdHelper.setupAds(MainActivityFragment.filterSettings, MainActivityFragment.adManager, rootView, 5);

        TextView title = (TextView) rootView.findViewById(R.id.badgesTitle);
        // DrawStatsLoader's recent window for a draw ends before it: the set count less that draw
        String titleText = MessageFormat.format(getString(R.string.badgesTitle),
                AppUtils.getAuthPrefs(getActivity()).getInt("hotColdNoOfDraws", 20) - 1);
        GradientTextStyle titleStyle = new GradientTextStyle(getActivity(), new int[]{getResources().getColor(R.color.hitColor),
                getResources().getColor(R.color.headerSortText)}, title, titleText, false);
        title.setText(titleText);
        titleAnimator = titleStyle.createAnimator(titleStyle);
        titleAnimator.start();

        // Runs on the thread pool rather than AsyncTask's default serial executor, so it does not
        // wait behind other tasks.
        new BadgesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Relies on onCreateView having run, since titleAnimator is set there.
        titleAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.logScreenView(getActivity(), getResources().getString(R.string.screenBadges));
    }

    /**
     * Reads every number's statistics as they stand before the draw after the newest one.
     */
    private class BadgesLoadTask extends AsyncTask<Void, Void, ArrayList<StatItem>> {

        /**
         * Captured when the task is created in onCreateView, so doInBackground uses the activity
         * without calling getActivity from its worker thread.
         */
        private final Activity activity = getActivity();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Called with false before the load and with true in onPostExecute, bracketing the
            // work.
            UiHelper.lockOrientation(getActivity(), false);
            rootView.findViewById(R.id.statsLoadingLayout).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<StatItem> doInBackground(Void... voids) {
            AppSettings settings = MainActivityFragment.filterSettings;
            SQLiteDatabase db = AppUtils.openDatabase(activity, settings, "jallevo.hkmarksix.db");
            // ifnull turns an empty table into 0, so the next draw is then 1.
            Cursor c = db.rawQuery("select ifnull(max(draw_id),0) from drawsnumbers", null);
            c.moveToFirst();
            int nextDraw = c.getInt(0) + 1;
            c.close();
            // One entry per number from baseCount to maxRepeats inclusive; for example, baseCount
            // 1 and maxRepeats 49 give 49 entries numbered 1 to 49.
            DrawRecord.DrawNumber[] numbers = new DrawRecord.DrawNumber[settings.config.maxRepeats - settings.config.baseCount + 1];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = new DrawRecord.DrawNumber();
                numbers[i].number = settings.config.baseCount + i;
            }
            // Statistics are read for the draw after the newest, so every stored draw counts
            // toward them; the loader's result replaces the array.
            numbers = new DrawStatsLoader(activity, null, null).loadDrawStats(db, numbers, String.valueOf(nextDraw), false);
            // Closed only after the loader has read from it.
            db.close();
            ArrayList<StatItem> items = new ArrayList<>();
            for (DrawRecord.DrawNumber number : numbers) {
                // Card: number; recent draws; draws since it came, draws in all; hot or cold badge.
                items.add(new StatItem(number.number, number.totalRecent, number.delay, String.valueOf(number.total), null,
                        number.hot == null ? null : activity.getResources().getDrawable(number.hot ? R.drawable.badge_hot : R.drawable.badge_cold)));
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<StatItem> items) {
            super.onPostExecute(items);
            ((ListView) rootView.findViewById(R.id.badgesList)).setAdapter(new ResultAdapter(activity, items));
            rootView.findViewById(R.id.statsLoadingLayout).setVisibility(View.GONE);
            UiHelper.lockOrientation(activity, true);
        }
    }
}
