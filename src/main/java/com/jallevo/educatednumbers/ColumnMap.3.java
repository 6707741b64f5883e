/*
 * Maps a set of integer item types (0–22 and 24–26) to two tables of constants, sets per-type
 * query parameters, reads statistic rows from a database cursor and builds a sorted list adapter.
 * Both builder maps use the same keys, so one key picks a JunWithIds value and a layout under
 * R.layout, and configureQuery switches on those same keys. Background loads go through
 * DrawQueryTask and OptionsLoadTask on the shared AsyncTask thread pool. readStats turns rows into
 * StatItem objects. createAdapter turns a map into highlighted ColorLabel rows for an ItemAdapter.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ColumnMap {

    /**
     * Cursor column that readStats reads into each StatItem's title.
     */
    private static final String LAST_APPEAR_DATE_KEY = "lastAppearDate";

    /**
     * Cursor columns read by readStats: statSumCount becomes the StatItem score, statSum its id or
     * subtitle, and lastAppearDrawID its count.
     */
    private static final String STAT_SUM_COUNT_KEY = "statSumCount";
    private static final String STAT_SUM_KEY = "statSum";
    private static final String LAST_APPEAR_DRAW_ID_KEY = "lastAppearDrawID";

   /**
    * Every case of configureQuery puts this into its text field, so all item types share this one
    * ordering clause.
    */
   private static final String ORDER_BY_KEY = "order by lastAppearDrawID";

    /**
     * Holds the views that startLoad hands to DrawQueryTask. listView has package access; the
     * other fields are private and so are reachable only inside ColumnMap.
     */
    static class ResultViews {
        private LinearLayout firstLayout;
        private LinearLayout secondLayout;
        ListView listView;
        private RecyclerView recyclerView;
        private ListView secondListView;
        private TextView firstTextView;
        private TextView secondTextView;
        private TextView thirdTextView;
        private TextView fourthTextView;
        private TextView fifthTextView;
        private TextView sixthTextView;
        private TextView seventhTextView;
        private TextView eighthTextView;
        private Drawable drawable;
    }

    /**
     * Carries the load settings handed to DrawQueryTask. startLoad fills in context, and every
     * flag starts false until a caller sets it.
     */
    private static class DialogOptions {
        public int index;
        public Context context;
        public String value;
        public boolean firstFlag = false;
        public boolean secondFlag = false;
        public boolean thirdFlag = false;
        public boolean fourthFlag = false;
        public boolean fifthFlag = false;
        public boolean sixthFlag = false;
        public boolean seventhFlag = false;
        public boolean eighthFlag = false;
        public boolean ninthFlag = false;
        public boolean tenthFlag = false;
        public boolean eleventhFlag = false;
        public boolean twelfthFlag = false;
        public boolean thirteenthFlag = false;
        public boolean fourteenthFlag = false;
        public boolean fifteenthFlag = false;
        public boolean sixteenthFlag = false;
        public boolean seventeenthFlag = false;
        public boolean eighteenthFlag = false;
        public boolean nineteenthFlag = false;
        public boolean twentiethFlag = false;
        public boolean twentyFirstFlag = false;
        public boolean twentySecondFlag = false;
        public boolean twentyThirdFlag = false;
        public boolean twentyFourthFlag = false;
        public boolean twentyFifthFlag = false;
        public boolean twentySixthFlag = false;
    }

    /**
     * Gives each item-type key a JunWithIds constant. Keys run 0–22 and 24–26 with no 23, matching
     * buildSecondaryMap and the cases in configureQuery, so a lookup of 23 returns null from the
     * HashMap.
     */
    static Map<Integer, Integer> buildPrimaryMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, JunWithIds.busMagentaDark);
        map.put(1, JunWithIds.busBlueDark);
        map.put(2, JunWithIds.busMagentaLight);
        map.put(3, JunWithIds.busBlueLight);
        map.put(4, JunWithIds.busGreyLight);
        map.put(5, JunWithIds.busGreyDark);
        map.put(6, JunWithIds.ruleColor);
        map.put(7, JunWithIds.ruleType);
        map.put(8, JunWithIds.databaseLastUpdate);
        map.put(9, JunWithIds.SwapPicks);

        map.put(15, JunWithIds.SetPicks);
        map.put(16, JunWithIds.Set);
        map.put(17, JunWithIds.disableKeyboard);
        map.put(18, JunWithIds.quickPick);

        map.put(10, JunWithIds.NextPick);
        map.put(11, JunWithIds.buttonDisplay);

        map.put(12, JunWithIds.parentOfMeLabel);
        map.put(13, JunWithIds.overrideList);
        map.put(14, JunWithIds.RuleSet);

        map.put(19, JunWithIds.burgurdyDark);
        map.put(20, JunWithIds.burgerDark);
        map.put(21, JunWithIds.button_Counts);
        map.put(22, JunWithIds.button_Draw);
        map.put(24, JunWithIds.button_Update);
        map.put(26, JunWithIds.button_Stats);
        map.put(25, JunWithIds.saltCount);
        return map;
    }

    /**
     * Gives each item-type key a layout from R.layout, using exactly the key set of
     * buildPrimaryMap. A key therefore pairs one value from each map: key 21 gives
     * JunWithIds.button_Counts there and R.layout.amain here.
     */
    static Map<Integer, Integer> buildSecondaryMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(0, R.layout.acolumnmagentadark);
        map.put(1, R.layout.acolumnbluedark);
        map.put(2, R.layout.acolumnmagentalight);
        map.put(3, R.layout.acolumnbluelight);
        map.put(4, R.layout.acolumngreylight);
        map.put(5, R.layout.acolumngreydark);
        map.put(6, R.layout.acolumncolor);
        map.put(7, R.layout.abottom);
        map.put(8, R.layout.acolumndatabase);
        map.put(9, R.layout.acolumnswappicks);

        map.put(15, R.layout.acolumnsetsdefaults);
        map.put(16, R.layout.acolumnsets);
        map.put(17, R.layout.acolumnkeyboard);
        map.put(18, R.layout.acolumnrandompick);

        map.put(10, R.layout.acolumnnextpick);
        map.put(11, R.layout.acolumnbuttons);

        map.put(12, R.layout.acolumnparentchild);
        map.put(13, R.layout.acolumnlist);
        map.put(14, R.layout.acolumnshow);

        map.put(19, R.layout.acolumngreydarker);
        map.put(20, R.layout.acolumngreylighter);
        map.put(21, R.layout.amain);
        map.put(22, R.layout.adraw);
        map.put(24, R.layout.astatsupdate);
        map.put(26, R.layout.astats);
        map.put(25, R.layout.asalt);
        return map;
    }


    /**
     * Stores the context in dialogOptions before the task is built, so the task receives it
     * already set. executeOnExecutor with the thread pool lets this load run alongside other
     * AsyncTasks instead of waiting in the serial queue.
     */
    private static void startLoad(Context context, AppSettings appSettings, String databaseName, ColumnMap database, DialogOptions dialogOptions, ResultViews resultViews) {
        dialogOptions.context = context;
        new DrawQueryTask(appSettings, databaseName, database, dialogOptions, resultViews)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new DialogOptions[]{dialogOptions, null, null});
    }

    /**
     * Starts OptionsLoadTask on the thread pool, passing queryParams both to the constructor and
     * as the first execute argument; the last constructor argument is null.
     */
    private static void startQuery(QueryParams queryParams, ColumnMap calendarColumns, ColumnLists columnLists) {
        new OptionsLoadTask(calendarColumns, queryParams, columnLists, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new QueryParams[]{queryParams, null, null});
    }

    // Reads the stat rows from the cursor; a limit below 1 reads all rows. Returns null when there are none.
    private static ArrayList<StatItem> readStats(Cursor cursor, boolean isStringStat, int limit){
        // Stays null unless the cursor has at least one row, so callers must check for null rather
        // than for an empty list.
        ArrayList<StatItem> statItems = null;
        if(cursor.getCount() > 0){
                statItems = new ArrayList<>();
                // The first row is read before the loop and without checking limit, so any limit
                // of 1 or more yields at least one item.
                cursor.moveToFirst();
                StatItem ruleItem = new StatItem();


                // isStringStat decides whether statSum is read as an int into the id or as a
                // string into the subtitle. The other three columns are read the same way in both
                // cases.
                if(!isStringStat){
                    ruleItem.setId(cursor.getInt(cursor.getColumnIndex(STAT_SUM_KEY)));
                }else{
                    ruleItem.setSubtitle(cursor.getString(cursor.getColumnIndex(STAT_SUM_KEY)));
                }
                ruleItem.setScore(cursor.getInt(cursor.getColumnIndex(STAT_SUM_COUNT_KEY)));
                ruleItem.setCount(cursor.getInt(cursor.getColumnIndex(LAST_APPEAR_DRAW_ID_KEY)));
                ruleItem.setTitle(cursor.getString(cursor.getColumnIndex(LAST_APPEAR_DATE_KEY)));
                statItems.add(ruleItem);

                // moveToNext runs first and the new position is tested afterwards. With limit 3,
                // rows at positions 0, 1 and 2 are read, and the loop stops on reaching position
                // 3. With limit 0 or below, it runs until moveToNext returns false.
                while(cursor.moveToNext() && ((limit > 0 && cursor.getPosition() < limit) || limit < 1)){
                    StatItem ruleItem2 = new StatItem();
                    if(!isStringStat){
                        ruleItem2.setId(cursor.getInt(cursor.getColumnIndex(STAT_SUM_KEY)));
                    }else{
                        ruleItem2.setSubtitle(cursor.getString(cursor.getColumnIndex(STAT_SUM_KEY)));
                    }
                    ruleItem2.setScore(cursor.getInt(cursor.getColumnIndex(STAT_SUM_COUNT_KEY)));
                    ruleItem2.setCount(cursor.getInt(cursor.getColumnIndex(LAST_APPEAR_DRAW_ID_KEY)));
                    ruleItem2.setTitle(cursor.getString(cursor.getColumnIndex(LAST_APPEAR_DATE_KEY)));
                    statItems.add(ruleItem2);
                }

        }
        // The cursor is left open, and closing it stays with the caller.
        return statItems;
    }


    // Enables the query for the given item type, ordered by its last appearance.
    static QueryParams configureQuery(QueryParams queryParams, int itemType, boolean enableSwapText) {

        // Each case sets one include flag to true, puts ORDER_BY_KEY in its paired text field and
        // clears a third flag. Which fields belong to which type is fixed only by this switch. A
        // type with no case, such as 23 or a negative number, leaves every field untouched.
        switch (itemType) {
            case 0:

                queryParams.includeA = true;
                queryParams.valueB = ORDER_BY_KEY;
                queryParams.includeC = false;

                break;

            case 1:

                queryParams.includeD = true;
                queryParams.valueE = ORDER_BY_KEY;
                queryParams.includeF = false;

                break;

            case 2:

                queryParams.includeG = true;
                queryParams.valueH = ORDER_BY_KEY;
                queryParams.includeI = false;

                break;

            case 3:

                queryParams.includeJ = true;
                queryParams.valueK = ORDER_BY_KEY;
                queryParams.includeL = false;

                break;

            case 4:

                queryParams.includeM = true;
                queryParams.valueN = ORDER_BY_KEY;
                queryParams.includeO = false;

                break;

            case 5:

                queryParams.includeP = true;
                queryParams.valueQ = ORDER_BY_KEY;
                queryParams.includeR = false;

                break;

            case 6:

                queryParams.includeS = true;
                queryParams.valueT = ORDER_BY_KEY;
                queryParams.includeU = false;

                break;

            case 7:

                queryParams.includeV = true;
                queryParams.valueW = ORDER_BY_KEY;
                queryParams.includeX = false;

                break;

            case 8:

                queryParams.includeY = true;
                queryParams.valueZ = ORDER_BY_KEY;
                queryParams.sortDescending = false;


                break;


            case 9:

                queryParams.includeB = true;
                queryParams.drawTypeKey = ORDER_BY_KEY;
                queryParams.filterByDate = false;

                break;

            case 10:

                queryParams.includeQ = true;
                queryParams.valueR = ORDER_BY_KEY;
                queryParams.flagS = false;

                break;




            case 11:

                queryParams.includeT = true;
                queryParams.filterKeyF = ORDER_BY_KEY;
                queryParams.flagV = false;

                break;

            case 12:

                queryParams.includeW = true;
                queryParams.filterKeyG = ORDER_BY_KEY;
                queryParams.flagY = false;

                break;

            case 13:

                queryParams.includeZ = true;
                queryParams.labelA = ORDER_BY_KEY;
                queryParams.flagB0 = false;

                break;

            case 14:

                queryParams.includeC0 = true;
                queryParams.labelD0 = ORDER_BY_KEY;
                queryParams.flagE0 = false;

                break;

            case 15:

                queryParams.includeE = true;
                queryParams.filterKeyA = ORDER_BY_KEY;
                queryParams.flagG = false;

                break;

            case 16:


                queryParams.includeH = true;
                queryParams.filterKeyB = ORDER_BY_KEY;
                queryParams.flagJ = false;

                break;

            case 17:

                queryParams.includeK = true;
                queryParams.filterKeyC = ORDER_BY_KEY;
                queryParams.flagM = false;

                break;

            case 18:

                queryParams.includeN = true;
                queryParams.filterKeyD = ORDER_BY_KEY;
                queryParams.flagP = false;

                break;

            case 19:

                queryParams.includeF0 = true;
                queryParams.labelG0 = ORDER_BY_KEY;
                queryParams.flagH0 = false;

                break;

            case 20:

                queryParams.includeI0 = true;
                queryParams.labelJ0 = ORDER_BY_KEY;
                queryParams.flagK0 = false;

                break;

            case 21:

                queryParams.includeL0 = true;
                queryParams.labelM0 = ORDER_BY_KEY;
                queryParams.flagN0 = false;

                break;

            case 22:

                queryParams.includeO0 = true;
                queryParams.labelP0 = ORDER_BY_KEY;
                queryParams.flagQ0 = false;

                break;


            case 24:

                queryParams.includeR0 = true;
                queryParams.labelS0 = ORDER_BY_KEY;
                queryParams.flagT0 = false;

                break;


            case 25:

                queryParams.includeX0 = true;
                queryParams.labelY0 = ORDER_BY_KEY;
                queryParams.flagZ0 = false;

                break;
            case 26:

                queryParams.includeU0 = true;
                queryParams.labelV0 = ORDER_BY_KEY;
                queryParams.flagW0 = false;

                break;

        }

        // Set for every item type, including ones with no case. The same object is returned, so a
        // call can be chained or its result ignored.
        queryParams.enabledDefault = enableSwapText;
        return queryParams;
    }

    /**
     * Row model for createAdapter: key and label hold the map key and value as strings, and color
     * holds the resolved highlight or normal colour. As a non-static inner class it needs an
     * enclosing ColumnMap, which the instance method createAdapter supplies.
     */
    private class ColorLabel {
        private String key;
        private String label;
        private int color;

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public int getColor2() {
            return color;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label){
            this.label = label;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }


    // Builds the list adapter; the selected key is highlighted, items sorted by value (descending) or by key.
    private ItemAdapter createAdapter(Map<Integer, Integer> map, boolean uses2_0,int secondaryLayout,Context context) {

        ArrayList<ColorLabel> items = new ArrayList<ColorLabel>();
        ColorLabel item;


        // HashMap iteration order is unspecified, so the list is always sorted below before the
        // adapter is built.
        for (Map.Entry<Integer, Integer> i : map.entrySet()) {
            item = new ColorLabel();

            item.setKey(String.valueOf(i.getKey()));
            item.setLabel(String.valueOf(i.getValue()));

            // Only the entry whose key equals secondaryLayout gets the highlight colour. If no key
            // matches, every row uses the normal colour.
            item.setColor((secondaryLayout == i.getKey())?context.getResources().getColor(ColorIds.highlight):context.getResources().getColor(ColorIds.normal));
            items.add(item);
        }
        // Labels and keys were made with String.valueOf from ints, so Integer.valueOf parses them
        // back for numeric ordering rather than text ordering: keys 2 and 10 sort as 2 then 10,
        // not 10 then 2.
        if(uses2_0){

            Collections.sort(items, new Comparator<ColorLabel>() {
                public int compare(ColorLabel p1, ColorLabel p2) {
                    // Compares p2 to p1 so larger values come first: entries {1→9, 3→7} give key
                    // 1, then key 3.
                    return Integer.valueOf(p2.getLabel()).compareTo(Integer.valueOf(p1.getLabel()));
                }
            });
        }else{
            Collections.sort(items, new Comparator<ColorLabel>() {
                public int compare(ColorLabel p1, ColorLabel p2) {
                    // Ascending by key, so the rows follow item-type order 0, 1, 2 and so on, with
                    // no row for 23.
                    return Integer.valueOf(p1.getKey()).compareTo(Integer.valueOf(p2.getKey()));
                }
            });
        }


        // The adapter receives the sorted list, and each row's colour was already fixed when the
        // items were built.
        return new ItemAdapter(context, items);
    }



}
