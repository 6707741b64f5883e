/*
 * Builds and manages the user's archive screen of played columns. A loader reads stored columns
 * from a local SQLite database and turns each row into a card model, colored by which of its
 * numbers and jokers were hits. After each run of rows that share a draw id, it appends a summary
 * card with HTML tallies. Two AsyncTask wrappers run that loader off the UI thread and install the
 * result in a ListView: one appends to the adapter it saw when it was created, the other replaces
 * the list behind a modal dialog. Static helpers flip a row's collapse or check state on the card
 * model, and also on its views when the row is on screen. A nested sync holder keeps process-wide
 * device and pending-count state in static fields, which upload, download and status tasks refresh
 * from a remote endpoint, and which the menu helper reads to set the sync icon and badge.
 */
package com.jallevo.educatednumbers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance methods need the constructor's context, database name and settings, because
 * loadArchiveItems and getUserSelectedNumbers open dbName with the mode taken from
 * state.config.boxedPick. The static members take everything they need as arguments instead.
 */
public class UserArchiveHelper {
    // instance variables
    private Context context;
    private String dbName;
    /**
     * Holds the game configuration that decides which rows, jokers and tiers a card shows and
     * which highlight rule tables apply.
     */
    private AppSettings state;
    // constructor
    public UserArchiveHelper(Context context, String dbName, AppSettings state){
        // Only stores the three values; no database is opened until a load or query method runs.
        this.context = context;
        this.dbName = dbName;
        this.state = state;
    }

    /**
     * Fills the numbers, jokers and tiers info of the given view
     */
    public static void bindGameInfo(AppSettings state, final View view, String countFormat, String tiersText, String jokersText)
    {
        ((TextView) view.findViewById(ViewIds.archive_numbers_count))
                .setText(MessageFormat.format(countFormat, state.config.unitCount, state.config.maxRepeats));
        // The count line formats countFormat with two arguments, unitCount and maxRepeats. With
        // the bonus on, the joker count uses jokersText when it is given, and otherwise the same
        // format filled with levelCount and offsetValue. With the bonus off, all three joker views
        // are removed from layout with GONE.
        if(state.config.hasBonus){
            ((TextView) view.findViewById(ViewIds.archive_jokers_label)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ViewIds.archive_jokers_count))
                    .setText(jokersText == null ? MessageFormat.format(countFormat, state.config.levelCount, state.config.offsetValue) : jokersText);
            final TextView jokersNote = (TextView) view.findViewById(ViewIds.archive_jokers_note);
            jokersNote.setVisibility(View.VISIBLE);
            // A note that already holds a line break is shrunk to 9sp at once. Otherwise its line
            // count is only known after layout, so a listener checks it on the next layout pass.
            if(jokersNote.getText().toString().contains("\n")){
                jokersNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
            } else {
                jokersNote.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // let the row grow when the note wraps
                        if(jokersNote.getLineCount() > 1){
                            // Both the row and the note switch to WRAP_CONTENT so the wrapped
                            // second line is not clipped by a fixed height.
                            LinearLayout row = (LinearLayout) view.findViewById(ViewIds.archive_jokers_row);
                            LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) row.getLayoutParams();
                            rowParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            row.setLayoutParams(rowParams);
                            LinearLayout.LayoutParams noteParams = (LinearLayout.LayoutParams) jokersNote.getLayoutParams();
                            noteParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            jokersNote.setLayoutParams(noteParams);
                        }
                        // The listener removes itself on the first layout pass whether or not the
                        // note wrapped, so the adjustment runs once per bind.
                        UiHelper.removeLayoutListener(jokersNote, this);
                    }
                });
            }
        } else {
            ((TextView) view.findViewById(ViewIds.archive_jokers_count)).setVisibility(View.GONE);
            ((TextView) view.findViewById(ViewIds.archive_jokers_label)).setVisibility(View.GONE);
            ((TextView) view.findViewById(ViewIds.archive_jokers_note)).setVisibility(View.GONE);
        }
        // Tier views are shown with tiersText only when useTiers is set; otherwise the label and
        // count are both removed from layout.
        if(state.config.useTiers){
            ((TextView) view.findViewById(ViewIds.archive_tiers_label)).setVisibility(View.VISIBLE);
            TextView tiersCount = (TextView) view.findViewById(ViewIds.archive_tiers_count);
            tiersCount.setVisibility(View.VISIBLE);
            tiersCount.setText(tiersText);
        } else {
            ((TextView) view.findViewById(ViewIds.archive_tiers_label)).setVisibility(View.GONE);
            ((TextView) view.findViewById(ViewIds.archive_tiers_count)).setVisibility(View.GONE);
        }
    }

    // toggles the collapsed state of a summary item
    public static ArrayList<String> toggleSelection(AdapterView<?> listView, View view, int position, ArrayList<String> selectedItems)
    {
        // lastListItemPosition works out to getLastVisiblePosition(). Together the two bound the
        // adapter positions that currently have a live row view.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        // The card model is flipped first, so its stored state is correct even when the row is off
        // screen and no animation runs.
        ListItemState checkListItem = (ListItemState) listView.getAdapter().getItem(position);

        // toggle selection
        LinearLayout toSlide;
        LinearLayout toGone;

        // A card whose summary is showing collapses: the summary hides, the collapsed strip shows,
        // and its series id is added to selectedItems. An already collapsed card expands, and its
        // id is removed, which drops only the first matching entry.
        if(checkListItem.getSummaryVisibility() != View.GONE){
            checkListItem.setSummaryVisibility(View.GONE);
            checkListItem.setCollapsedVisibility(View.VISIBLE);
            toSlide = (LinearLayout) view.findViewById(ViewIds.collapsed_layout);
            toGone = (LinearLayout) view.findViewById(ViewIds.summary_layout);
            selectedItems.add(checkListItem.getSeriesId());
        }
        else {
            checkListItem.setSummaryVisibility(View.VISIBLE);
            checkListItem.setCollapsedVisibility(View.GONE);
            toSlide = (LinearLayout) view.findViewById(ViewIds.summary_layout);
            toGone = (LinearLayout) view.findViewById(ViewIds.collapsed_layout);
            selectedItems.remove(checkListItem.getSeriesId());
        }

        // Rows off screen get only the model change; a visible row cross-fades the two layouts
        // over 340 ms.
        if(position < firstListItemPosition || position > lastListItemPosition ) {
            return selectedItems;
        } else {
            // The incoming layout is set to alpha 0 before it is made visible, so it does not
            // flash at full opacity before the fade starts.
            toSlide.setAlpha(0);
            toSlide.setVisibility(View.VISIBLE);
            toSlide.animate()
                    .alpha(1f)
                    .setDuration(340)
                    .setListener(null)
                    .start();
            // A final copy lets the listener set the faded layout to GONE when the animation ends,
            // so it stops taking space; alpha 0 alone would leave a blank area in the row.
            final LinearLayout fadeOut = toGone;
            toGone.animate()
                    .alpha(0f)
                    .setDuration(340)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            fadeOut.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
        // Returns the same list it was given, changed in place.
        return selectedItems;
    }
    /**
     * Toggles the checked state of a row
     */
    public static void toggleItemChecked(Context context, AdapterView<?> listView, int position){
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();

        // getChildAt takes an index among the visible children, so the adapter position is shifted
        // by the first visible position. For a row off screen this view is never used, because the
        // method returns before touching it.
        View view = listView.getChildAt(position - firstListItemPosition);
        ListItemState checkListItem = (ListItemState) listView.getAdapter().getItem(position);
        // toggle selection
        Drawable checkBackground;
        // Checking stores the checked_background drawable on the card; unchecking stores null,
        // which clears the background when it is applied.
        if(checkListItem.isChecked()){
            checkListItem.setChecked(false);
            checkBackground = null;
        }
        else {
            checkListItem.setChecked(true);
            checkBackground = context.getResources().getDrawable(DrawableIds.checked_background);
        }

        checkListItem.setCheckBackground(checkBackground);

        // Only a visible row gets its card_layout background changed now; for other rows the
        // change lives only in the card model.
        if(position < firstListItemPosition || position > lastListItemPosition ) {
            return;
        } else {
            ((LinearLayout)view.findViewById(ViewIds.card_layout)).setBackground(checkBackground);
        }
    }
    /**
     * full update of users' archives
     */
    private ArrayList<ListItemState> loadArchiveItems(ArchiveFilter filter, CardAdapter existing)
    {
        // Returns null when the query yields no rows. Otherwise it returns column cards in which
        // each run of consecutive rows with the same drawID is followed by one summary card built
        // from that run's tallies. When existing is given, the new cards are added to the list
        // from existing.getItems(), and the background color keeps alternating from that list's
        // last card.
        ArrayList<ListItemState> itemStates = null;
        // Top gap given to cards that start with the card_top_gap background inside a group.
        int lineGap = 15;
        // retrieve color and theme
        int color = context.getResources().getColor(Color2.number_text);
        int colorSecondary = context.getResources().getColor(Color2.joker_text);
        int colorHighlight = context.getResources().getColor(Color2.number_hit);
        int colorSelected = context.getResources().getColor(Color2.joker_hit);
        int colorJokerOff = context.getResources().getColor(Color2.tier_hit);
        int colorJokerMark = context.getResources().getColor(Color2.success_background);
        int colorFade = context.getResources().getColor(Color2.joker_success_background);
        int colorSemiTransparent = context.getResources().getColor(Color2.tier_success_background);

        Drawable circleHighlight = context.getResources().getDrawable(DrawableIds.circle_highlight);
        Drawable circleSelected = context.getResources().getDrawable(DrawableIds.circle_selected);
        Drawable circleFade = context.getResources().getDrawable(DrawableIds.circle_fade);
        Drawable syncBadge = context.getResources().getDrawable(DrawableIds.sync_badge);
        AppSettings.GameConfig config = state.config;
        // Stored as visibility constants because they are passed straight on as the joker and tier
        // visibility of the highlight rows.
        int hasBonus = config.hasBonus ? View.VISIBLE : View.GONE;
        int useTiers = config.useTiers ? View.VISIBLE : View.GONE;

        // Labels shown above the rare and overdue sections of each summary card.
        String BChrLabel1 = context.getResources().getString(ResourceIds2.rare_label);
        String BChrLabel2 = context.getResources().getString(ResourceIds2.overdue_label);

        // Opened with config.boxedPick as the mode argument of openOrCreateDatabase. It is closed
        // together with the cursor once all rows are read.
        SQLiteDatabase userDatabase = context.openOrCreateDatabase(dbName, config.boxedPick, null);
        // run query
        String query;
        // The filter fields are passed to the query builder as group, search and order, and the
        // same three values also produce the bind arguments.
        String group = filter.drawDate;
        String search = filter.drawIdKey;
        String order = filter.drawTitle;
        query = ArchiveQueryBuilder.buildArchiveQuery(group, search, order, config.hasBonus, config.useTiers);
        Cursor cursor = userDatabase.rawQuery(query, ArchiveQueryBuilder.buildArchiveArgs(group, search, order));

        // step 1. build the CardAdapter
        int rowCount = cursor.getCount();

        // All cards of one group share one background color, which switches between
        // card_background and card_background_alt at every new group.
        if(rowCount > 0){
            int cellColorRef;
            // existing CardAdapter
            if(existing != null){
                itemStates = existing.getItems();
                // Reads the last existing card, so a non-null existing must hold at least one
                // item. If that card used card_background, the appended cards start with the alt
                // color, and otherwise with card_background, so the colors keep alternating across
                // the join.
                int lastCellColor = itemStates.get(itemStates.size()-1).getCellColor();
                // alternate the cell color after the last existing item
                cellColorRef = lastCellColor == context.getResources().getColor(Color2.card_background) ? context.getResources().getColor(Color2.card_background_alt) : context.getResources().getColor(Color2.card_background);
            } else {
                itemStates = new ArrayList<>();
                cellColorRef = context.getResources().getColor(Color2.card_background);
            }
            // variables for total numbers drawn each column row
            Map<Integer,Integer> mainUsersDrawn = new HashMap<>();
            Map<Integer,Integer> jokersUsedDrawn = new HashMap<>();
            // variables for date group
            ArrayList<Integer> groupNumbers = new ArrayList<>();
            ArrayList<Integer> groupRareNumbers = new ArrayList<>();
            ArrayList<Integer> groupOverdueNumbers = new ArrayList<>();
            ArrayList<Integer> groupExtraNumbers = new ArrayList<>();
            ArrayList<Integer> groupExtraRareNumbers = new ArrayList<>();
            ArrayList<Integer> groupJokers = new ArrayList<>();
            ArrayList<Integer> groupRareJokers = new ArrayList<>();
            // oldSeriesID holds the previous row's drawID so a group break can be detected.
            // userCell is the card being built, and it is added only when the next row or the end
            // of the loop is reached.
            String seriesID = null;
            String dateTitle = null;
            ListItemState userCell = null;
            String oldSeriesID = null;
            while (cursor.moveToNext()) {
                // Split on commas into date, title and an optional time, so a non-null value must
                // hold a title after the first comma. A non-blank third part becomes a suffix made
                // of a comma plus DateUtils.toHourMinute of that part; a blank one gives an empty
                // suffix.
                String dateAndTitle = cursor.getString(cursor.getColumnIndex("drawdate_drawIdTitle"));
                String date;
                String title;
                String timeSuffix;
                if(dateAndTitle != null){
                    String[] dateArr = dateAndTitle.split(",");
                    date = dateArr[0];
                    title = dateArr[1];
                    timeSuffix = (dateArr.length > 2 && dateArr[2].trim().length() > 0) ? ("," + DateUtils.toHourMinute(dateArr[2])) : "";
                } else {
                    timeSuffix = null;
                    date = null;
                    title = null;
                }
                // retrieve the fields
                String seriesId = cursor.getString(cursor.getColumnIndex("drawID"));
                String columnNumbersId = cursor.getString(cursor.getColumnIndex("columnID"));
                String[] userColumnJokersDrawn = cursor.isNull(cursor.getColumnIndex("columnJokers")) ? null : cursor.getString(cursor.getColumnIndex("columnJokers")).split(",");
                String[] userColumnJokersAmDrawn = cursor.isNull(cursor.getColumnIndex("columnJokersSuccess")) ? null : cursor.getString(cursor.getColumnIndex("columnJokersSuccess")).split(",");
                String[] userColumnJokersRareDrawn = cursor.isNull(cursor.getColumnIndex("columnJokersSuccessAdditional_A")) ? null : cursor.getString(cursor.getColumnIndex("columnJokersSuccessAdditional_A")).split(",");
                String[] userColumnNumbersDrawn = cursor.getString(cursor.getColumnIndex("columnNumbers")).split(",");
                String[] userColumnNumbersAmDrawn = cursor.isNull(cursor.getColumnIndex("columnNumbersSuccess")) ? null : cursor.getString(cursor.getColumnIndex("columnNumbersSuccess")).split(",");
                String[] userColumnNumbersAmRareDrawn = cursor.isNull(cursor.getColumnIndex("columnNumbersSuccessAdditional_A")) ? null : cursor.getString(cursor.getColumnIndex("columnNumbersSuccessAdditional_A")).split(",");
                String[] userColumnNumbersAmOverdueDrawn = cursor.isNull(cursor.getColumnIndex("columnNumbersSuccessAdditional_B")) ? null : cursor.getString(cursor.getColumnIndex("columnNumbersSuccessAdditional_B")).split(",");
                String[] userColumnNumbersTierAmDrawn = cursor.isNull(cursor.getColumnIndex("columnExtraSuccess")) ? null : cursor.getString(cursor.getColumnIndex("columnExtraSuccess")).split(",");
                String[] userColumnNumbersTierAmRareDrawn = cursor.isNull(cursor.getColumnIndex("columnExtraSuccessAdditional_A")) ? null : cursor.getString(cursor.getColumnIndex("columnExtraSuccessAdditional_A")).split(",");
                int isCardSynced = cursor.getInt(cursor.getColumnIndex("isSynced"));
                // create new date group if new series
                if(!seriesId.equals(oldSeriesID) && ! cursor.isFirst()) {
                    if(!isSet(userCell.getDateVisibility())){
                        userCell.setDateVisibility(View.VISIBLE);
                        userCell.setTopVisibility(View.VISIBLE);
                        userCell.setTopBackground(DrawableIds.card_top_gap);
                        userCell.setTopGap(lineGap);
                    }
                    itemStates.add(userCell); // add the dated card
                    // Both id arguments receive the finished group's id here, because the current
                    // row's id has not been stored yet.
                    itemStates.add( buildSummaryItem(filter, cellColorRef, BChrLabel1, BChrLabel2, oldSeriesID, oldSeriesID, dateTitle, mainUsersDrawn,jokersUsedDrawn, groupNumbers, groupRareNumbers,groupOverdueNumbers, groupExtraNumbers, groupExtraRareNumbers, groupJokers, groupRareJokers));
                    userCell = new ListItemState();
                    // reset date group
                    mainUsersDrawn = new HashMap<>();
                    groupNumbers = new ArrayList<>();
                    groupRareNumbers = new ArrayList<>();
                    groupOverdueNumbers = new ArrayList<>();
                    groupExtraNumbers= new ArrayList<>(); //List Tiers
                    groupExtraRareNumbers = new ArrayList<>();
                    groupJokers = new ArrayList<>();
                    groupRareJokers = new ArrayList<>();
                    jokersUsedDrawn = new HashMap<>();

                    // Flips to the other card color for the new group. The first card of a group
                    // shows the header and the card_top background.
                    cellColorRef = cellColorRef == context.getResources().getColor(Color2.card_background) ? context.getResources().getColor(Color2.card_background_alt) : context.getResources().getColor(Color2.card_background);
                    userCell.setHeaderVisibility(View.VISIBLE);
                    userCell.setTopVisibility(View.VISIBLE);
                    userCell.setTopBackground(DrawableIds.card_top);
                } else {
                    // Within a group, the previous card is added now. Its rare and overdue summary
                    // and collapsed views are turned off, so only the summary card carries them.
                    if(!cursor.isFirst() && userCell != null){
                        // tweak card header
                        userCell.setRareSummaryVisibility(View.GONE);
                        userCell.setRareCollapsedVisibility(View.GONE);
                        userCell.setOverdueSummaryVisibility(View.GONE);
                        userCell.setOverdueCollapsedVisibility(View.GONE);
                        // add the previous card
                        itemStates.add(userCell);
                    }

                    userCell = new ListItemState();
                    // The very first row opens a header card. Its top strip shows only when
                    // appending to an existing list, where it separates the new cards from those
                    // above. Later cards in the group get the gap background and lineGap.
                    if(cursor.isFirst()){
                        userCell.setHeaderVisibility(View.VISIBLE); // set as header
                        userCell.setTopVisibility(existing != null ? View.VISIBLE : View.GONE);
                        userCell.setTopBackground(DrawableIds.card_top);
                    }
                    else {
                        userCell.setHeaderVisibility(View.GONE);
                        userCell.setTopVisibility(View.VISIBLE);
                        userCell.setTopBackground(DrawableIds.card_top_gap);
                        userCell.setTopGap(lineGap);
                    }
                }

                userCell.setColumnId(columnNumbersId);
                userCell.setCellColor(cellColorRef);
                // The hit arrays are sorted so the Arrays.binarySearch calls below can look up
                // this column's numbers. Sorting is by string, so "10" comes before "9", and the
                // lookups still work because the searched values are the same strings.
                if(userColumnNumbersAmDrawn != null){
                    for (int i = 0; i < userColumnNumbersAmDrawn.length; i++){
                        groupNumbers.add(Integer.valueOf(userColumnNumbersAmDrawn[i]));
                    }
                    Arrays.sort(userColumnNumbersAmDrawn);
                }
                //LIST TIERS
                if(userColumnNumbersTierAmDrawn != null){
                    for (int i = 0; i < userColumnNumbersTierAmDrawn.length; i++){
                        groupExtraNumbers.add(Integer.valueOf(userColumnNumbersTierAmDrawn[i]));
                    }
                    Arrays.sort(userColumnNumbersTierAmDrawn);
                }

                if(userColumnNumbersAmRareDrawn != null){
                    for (int i = 0; i < userColumnNumbersAmRareDrawn.length; i++){
                        groupRareNumbers.add(Integer.valueOf(userColumnNumbersAmRareDrawn[i]));
                    }
                    Arrays.sort(userColumnNumbersAmRareDrawn);
                }
                if(userColumnNumbersAmOverdueDrawn != null){
                    for (int i = 0; i < userColumnNumbersAmOverdueDrawn.length; i++){
                        groupOverdueNumbers.add(Integer.valueOf(userColumnNumbersAmOverdueDrawn[i]));
                    }
                    Arrays.sort(userColumnNumbersAmOverdueDrawn);
                }
                if(userColumnNumbersTierAmRareDrawn != null){
                    for (int i = 0; i < userColumnNumbersTierAmRareDrawn.length; i++){
                        groupExtraRareNumbers.add(Integer.valueOf(userColumnNumbersTierAmRareDrawn[i]));
                    }
                    Arrays.sort(userColumnNumbersTierAmRareDrawn);
                }

                // Counts of this column's numbers in each hit kind, later written into the card's
                // highlight rows.
                int counterSucess = 0, counterRare= 0, counterOverdue= 0, counterTier= 0, counterTierRare = 0;
                for(int i=0; i < userColumnNumbersDrawn.length; i++) {
                    int num = Integer.valueOf(userColumnNumbersDrawn[i]);
                    // Each number gets the plain color unless it is a main hit (highlight) or,
                    // failing that, a tier hit (faded circle). Rare and overdue hits below then
                    // repaint it with the highlight, so the last matching kind sets the look while
                    // every matching kind is counted.
                    userCell.setNumber(i, userColumnNumbersDrawn[i]);
                    // increment main numbers total drawn
                    mainUsersDrawn.put(num, mainUsersDrawn.containsKey(num)?mainUsersDrawn.get(num)+1:1);

                    // main numbers
                    if(userColumnNumbersAmDrawn != null && Arrays.binarySearch(userColumnNumbersAmDrawn,userColumnNumbersDrawn[i]) > -1){
                        userCell.setNumberColor(i, colorHighlight);
                        userCell.setNumberBackground(i, circleHighlight);
                        counterSucess++;
                    }
                    else if(userColumnNumbersTierAmDrawn != null && Arrays.binarySearch(userColumnNumbersTierAmDrawn,userColumnNumbersDrawn[i]) > -1){
                        userCell.setNumberColor(i, colorJokerOff);
                        userCell.setNumberBackground(i, circleFade);
                        counterTier++;
                    } else {
                        userCell.setNumberColor(i, color);
                        userCell.setNumberBackground(i, null);
                    }
                    // rare numbers
                    if(userColumnNumbersAmRareDrawn != null && Arrays.binarySearch(userColumnNumbersAmRareDrawn,userColumnNumbersDrawn[i]) > -1){
                        userCell.setNumberColor(i, colorHighlight);
                        userCell.setNumberBackground(i, circleHighlight);
                        counterRare++;
                    }
                    else if(userColumnNumbersTierAmRareDrawn != null && Arrays.binarySearch(userColumnNumbersTierAmRareDrawn,userColumnNumbersDrawn[i]) > -1){
                        userCell.setNumberColor(i, colorJokerOff);
                        userCell.setNumberBackground(i, circleFade);
                        counterTierRare++;
                    }
                    // overdue numbers- color
                    if(userColumnNumbersAmOverdueDrawn != null && Arrays.binarySearch(userColumnNumbersAmOverdueDrawn,userColumnNumbersDrawn[i]) > -1){
                        userCell.setNumberColor(i, colorHighlight);
                        userCell.setNumberBackground(i, circleHighlight);
                        counterOverdue++;
                    }
                }
                //additional
                if(userColumnJokersAmDrawn != null){
                    for (int i = 0; i < userColumnJokersAmDrawn.length; i++){
                        groupJokers.add(Integer.valueOf(userColumnJokersAmDrawn[i]));
                    }
                    Arrays.sort(userColumnJokersAmDrawn);
                }
                if(userColumnJokersRareDrawn != null){
                    for (int i = 0; i < userColumnJokersRareDrawn.length; i++){
                        groupRareJokers.add(Integer.valueOf(userColumnJokersRareDrawn[i]));
                    }
                    Arrays.sort(userColumnJokersRareDrawn);
                }

                // joker numbers
                int counterSuccessJJ = 0, counterSuccessOverdueJJ=0;
                if(userColumnJokersDrawn != null) {
                    // joker number text is prefixed with its name
                    String[] bonusNames = config.flagR ? context.getResources().getStringArray(ArrayIds.bonus_names) : null;
                    for (int i = 0; i < userColumnJokersDrawn.length; i++) {
                        int joke = Integer.valueOf(userColumnJokersDrawn[i]);
                        userCell.setJoker(i, userColumnJokersDrawn[i]);
                        if (bonusNames != null) {
                            userCell.setJokerName(i, bonusNames[joke-1]);
                        }
                        // increment joker total drawn
                        jokersUsedDrawn.put(joke, jokersUsedDrawn.containsKey(joke)?jokersUsedDrawn.get(joke)+1:1);
                        // joker numbers
                        if(userColumnJokersAmDrawn != null && Arrays.binarySearch(userColumnJokersAmDrawn,userColumnJokersDrawn[i]) > -1){
                            userCell.setJokerColor(i, colorSelected);
                            userCell.setJokerBackground(i, circleSelected);
                            counterSuccessJJ++;
                        } else{
                            userCell.setJokerColor(i, colorSecondary);
                            userCell.setJokerBackground(i, null);
                        }
                        // joker rare numbers
                        if(userColumnJokersRareDrawn != null && Arrays.binarySearch(userColumnJokersRareDrawn,userColumnJokersDrawn[i]) > -1){
                            userCell.setJokerColor(i, colorSelected);
                            userCell.setJokerBackground(i, circleSelected);
                            counterSuccessOverdueJJ++;
                        }
                    }
                }
                // set the card title and date
                if(date != null){
                    userCell.setDrawTitle(config.showHistory ? null : title);
                    userCell.setDrawDate(date);
                    userCell.setFormattedDate(DateUtils.reformatDate(date));
                    userCell.setTimeSuffix(timeSuffix);
                    userCell.setTitleColor(Color.BLUE);
                    userCell.setPrimaryRowVisibility(View.VISIBLE);
                    dateTitle = date;
                    userCell = applyPrimaryHighlights(state, userCell, counterSucess, colorJokerMark, counterSuccessJJ, colorFade, hasBonus, counterTier, colorSemiTransparent, useTiers);
                    // if card has rare sort columns, make visible
                    if(config.showRare){
                        userCell.setSecondaryRowVisibility(View.VISIBLE);
                        userCell = applySecondaryHighlights(state, userCell, counterRare, colorJokerMark, counterSuccessOverdueJJ, colorFade, hasBonus,counterTierRare, colorSemiTransparent, useTiers);
                    } else {
                        userCell.setSecondaryRowVisibility(View.GONE);
                    }
                    // if card has due sort columns, make visible
                    if(config.showOverdue){
                        userCell.setTertiaryRowVisibility(View.VISIBLE);
                        userCell = applyTertiaryHighlights(state, userCell,counterOverdue, colorJokerMark, -1, -1, -1, -1, -1, -1);
                    } else {
                        userCell.setTertiaryRowVisibility(View.GONE);
                    }
                } else { // ignore applying highlighter
                    // Without a date, the primary row keeps its place in layout but is invisible,
                    // and the highlight calls get a null state: the primary call then changes
                    // nothing, and the other two set their rows to GONE.
                    dateTitle = date;
                    userCell.setTitleColor(Color.BLACK);
                    userCell.setPrimaryRowVisibility(View.INVISIBLE);
                    userCell.setSecondaryRowVisibility(View.GONE);
                    userCell.setTertiaryRowVisibility(View.GONE);

                    userCell = applyPrimaryHighlights(null, userCell, -1, -1, -1, -1, -1, -1, -1, -1); // won't show
                    if(config.showRare){
                        userCell = applySecondaryHighlights(null, userCell, -1, -1, -1, -1, -1, -1, -1, -1); // won't show
                    }
                    if(config.showRare){
                        userCell = applyTertiaryHighlights(null, userCell,-1, -1, -1, -1, -1, -1, -1, -1); // won't show
                    }
                }

                // An isSynced value of 0 leaves the card without the sync badge; any other value
                // shows it.
                userCell.setSeriesId(seriesId);
                // set the cloud icon or not
                userCell.setSyncIcon(isCardSynced == 0 ? null : syncBadge);

                // update ref
                oldSeriesID = seriesId;
                // Both ids track the last row read, so after the loop they name the final group.
                seriesID = oldSeriesID;
            }
            if(!isSet(userCell.getDateVisibility())){
                userCell.setDateVisibility(View.VISIBLE);
                userCell.setTopVisibility(View.VISIBLE);
                userCell.setTopBackground(DrawableIds.card_top_gap);
                userCell.setTopGap(lineGap);
            }
            // The last card and the final group's summary are added after the loop, because no
            // later row triggers a group break for them.
            itemStates.add(userCell); // add the dated card
            itemStates.add( buildSummaryItem(filter, cellColorRef, BChrLabel1, BChrLabel2, seriesID, oldSeriesID, dateTitle, mainUsersDrawn,jokersUsedDrawn, groupNumbers, groupRareNumbers,groupOverdueNumbers, groupExtraNumbers, groupExtraRareNumbers, groupJokers, groupRareJokers));
        }
        cursor.close();
        userDatabase.close();

        return itemStates;
    }
    /**
    * custom filter object for loading archival items
    */
    static public class ArchiveFilter {
        // SQL query values
        public String drawIdKey;
        /**
         * drawIdKey, drawTitle and drawDate become the search, order and group arguments of the
         * archive query. collapsedIds lists the series ids whose summary card is built in its
         * collapsed form.
         */
        public String drawTitle;
        public String drawDate;
        public ArrayList<String> collapsedIds = new ArrayList<>();
    }
    /**
    * Reloads the archive list, keeping the current scroll position
    */
    static public class ArchiveListLoadTask extends AsyncTask<ArchiveFilter,Void,ArrayList<ListItemState>> {
        /**
         * Holds the views and listeners it needs to put a fresh adapter on the list found in the
         * given view.
         */
        AppSettings state;
        Context context;
        AdapterView.OnItemClickListener itemClickListener;
        AdapterView.OnItemLongClickListener itemLongClickListener;
        ListView list;
        LinearLayout progressLayout;
        String dbName;
        // the list the page was asked for; a list loaded again meanwhile drops the page
        CardAdapter existing;

        public ArchiveListLoadTask(Context context, AppSettings state,String dbName, AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemLongClickListener itemLongClickListener, View view){
            this.context = context;
            this.state = state;
            this.dbName = dbName;
            this.itemClickListener = itemClickListener;
            this.itemLongClickListener = itemLongClickListener;
            list = (ListView) view.findViewById(ViewIds.archive_list);
            // Captured at construction, before the task runs, so onPostExecute can compare against
            // it. It is also passed to the loader, which appends the new cards to its items.
            existing = (CardAdapter) list.getAdapter();
            progressLayout = (LinearLayout) view.findViewById(ViewIds.archive_progress);
        }
        @Override
        protected void onPostExecute(final ArrayList<ListItemState> result){
            super.onPostExecute(result);
            progressLayout.setVisibility(View.GONE);

            // A null result, meaning no rows, leaves the list as it is. Otherwise the new adapter
            // replaces the old one and the list returns to its previous first visible position, so
            // appended cards do not jump the view back to the top.
            if(result != null && list.getAdapter() == existing){
                int scrollPosition = list.getFirstVisiblePosition();
                list.setAdapter(new CardAdapter(context,result, state));
                // scroll to last position
                list.setSelectionFromTop(scrollPosition, 0);
                ((CardAdapter)list.getAdapter()).notifyDataSetChanged();
                // tie the function
                list.setOnItemClickListener(itemClickListener);
                list.setOnItemLongClickListener(itemLongClickListener);
            }
            // lockOrientation is called with false in onPreExecute and with true here, bracketing
            // the load.
            UiHelper.lockOrientation(context, true);
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            UiHelper.lockOrientation(context, false);
            progressLayout.setVisibility(View.VISIBLE);
        }
        @Override
        protected ArrayList<ListItemState> doInBackground(ArchiveFilter... params) {
            // The AppUtils.sleep call runs on the worker thread, ahead of the load, so the UI
            // thread is not held up by it.
            AppUtils.sleep(1000,null, null);
            return new UserArchiveHelper(context, dbName, state).loadArchiveItems(params[0], existing);
        }
    }
    /**
     * Dialog with a message and a determinate or indeterminate progress bar
     */
    static public class LoadingDialog {
        /**
         * dialog is public so callers can show and dismiss it; ColumnsDownloadTask also sets
         * determinateBar directly.
         */
        public Dialog dialog;
        TextView label;
        private ProgressBar determinateBar;
        private ProgressBar indeterminateBar;
        public LoadingDialog(Context context, String message, Integer maxProgress){
            dialog = new Dialog(context);
            dialog.setContentView(LayoutIds.loading_dialog);
            label = (TextView)dialog.findViewById(ViewIds.loading_message);
            label.setText(message);
            determinateBar = (ProgressBar)dialog.findViewById(ViewIds.loading_progress);
            indeterminateBar = (ProgressBar)dialog.findViewById(ViewIds.loading_spinner);
            // handle max progress
            if(maxProgress != null){
                determinateBar.setMax(maxProgress);
                indeterminateBar.setVisibility(View.GONE);
            } else {
                determinateBar.setVisibility(View.GONE);
                indeterminateBar.setVisibility(View.VISIBLE);
            }
            // Not cancelable, so the back key cannot close it while the work runs.
            dialog.setCancelable(false);
        }
        public void setMessage(String message){
            label.setText(message);
        }
        public void setProgress(Integer progress){
            // A null progress switches back to the spinner; a value shows the determinate bar at
            // that position and hides the spinner.
            if(progress != null){
                determinateBar.setVisibility(View.VISIBLE);
                determinateBar.setProgress(progress);
                indeterminateBar.setVisibility(View.GONE);
            } else {
                determinateBar.setVisibility(View.GONE);
                indeterminateBar.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * AsyncTask to run ArchiveFilter
     */
    static public class ArchiveDialogLoadTask extends AsyncTask<ArchiveFilter,Void,ArrayList<ListItemState>> {
        /**
         * Replaces the whole list with a freshly loaded one behind the given dialog, then restores
         * a saved position.
         */
        AppSettings state;
        Context context;
        String dbName;
        View view;
        Dialog dialog;
        /**
         * List position selected after the load; 0 or less leaves the list at its start.
         */
        int scrollPosition;

        AdapterView.OnItemClickListener itemClickListener;
        AdapterView.OnItemLongClickListener itemLongClickListener;
        AbsListView.OnScrollListener scrollListener;

        public ArchiveDialogLoadTask(Context context, AppSettings state, View view, String dbName, AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemLongClickListener itemLongClickListener, AbsListView.OnScrollListener scrollListener,  Dialog dialog, int scrollPosition){
            this.context = context;
            this.state = state;
            this.view = view;
            this.dbName = dbName;
            this.itemClickListener = itemClickListener;
            this.itemLongClickListener = itemLongClickListener;
            this.scrollListener = scrollListener;
            this.dialog = dialog;
            this.scrollPosition = scrollPosition;
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            UiHelper.lockOrientation(context, false);
            // The dialog is shown before the background load starts and dismissed in
            // onPostExecute.
            dialog.show();
        }
        @Override
        protected ArrayList<ListItemState> doInBackground(ArchiveFilter... params) {
            // Passes no existing adapter, so the result is a complete new list rather than an
            // append.
            return new UserArchiveHelper(context, dbName, state).loadArchiveItems(params[0], null);
        }

        @Override
        protected void onPostExecute(final ArrayList<ListItemState> result){
            super.onPostExecute(result);
            final ListView listColumns = (ListView) view.findViewById(ViewIds.archive_list);
            // With a result, a new adapter is installed with the given listeners, dividers are
            // removed so the cards sit flush, and the selection moves to scrollPosition when it is
            // positive.
            if(result != null){
                AdapterView.OnItemClickListener mMessageClickedHandler = itemClickListener;
                listColumns.setAdapter(new CardAdapter(context,result, state));
                listColumns.setOnItemLongClickListener(itemLongClickListener);
                listColumns.setOnItemClickListener(mMessageClickedHandler);
                listColumns.setOnScrollListener(scrollListener);
                // remove card line divider
                listColumns.setDivider(null);
                listColumns.setDividerHeight(0);
                if(scrollPosition > 0){
                    listColumns.setSelection(scrollPosition);
                }
            } else {
                // clear the list if exists
                CardAdapter existing = (CardAdapter) listColumns.getAdapter();
                if(existing != null && existing.getItems() != null){
                    existing.getItems().clear();
                    existing.notifyDataSetChanged();
                }
            }
            // dismiss
            UiHelper.lockOrientation(context,true);
            // context must be an Activity for this cast. Dismissal is skipped once the activity is
            // finishing, and an IllegalArgumentException from dismiss is logged rather than
            // thrown.
            if (dialog!= null && dialog.isShowing() && !((Activity) context).isFinishing()) {
                try{
                    dialog.dismiss();
                }catch(IllegalArgumentException e){
                    AppUtils.logDebug("user archive helper", e.toString());
                }
            }
        }
    }
    /**
     * Deletes a column from the user archive and returns the message to show
     */
    public static String deleteUserArchive(Context context, AppSettings state, String dbName, String seriesID, String draw, String columnID){
        // Removes the column's rows from both the numbers table and the jokers table using bound
        // arguments, then closes the database before the message is built.
        SQLiteDatabase userDatabase = context.openOrCreateDatabase(dbName, state.config.boxedPick, null);
        Object[] bindArgs = new Object[]{ seriesID, columnID };
        String query = "delete from userarchivenumbers where user_draw_id=? and user_draw_column=?;";
        userDatabase.execSQL(query, bindArgs);
        query = "delete from userarchivejokers where user_draw_id=? and user_draw_column=?;";
        userDatabase.execSQL(query, bindArgs);
        userDatabase.close();
        // make toast msg
        String titleMessage = MessageFormat.format(context.getString(ResourceIds2.column_deleted), columnID, seriesID +(!draw.equals("")? (", " + draw):"") );
        return titleMessage;
    }
    /**
     * BUILDERS
     */
    // lists the drawn numbers, hits in red with the times drawn
    private String buildNumbersHtml(boolean sort, Map<Integer, Integer> allDrawn, ArrayList<Integer> amNumbers, ArrayList<Integer> tierNumbers, String label){
        // With sort false, a TreeMap orders the numbers ascending; with sort true, the map from
        // NumberUtils.sortMapByValue is used. A hit is any number found in amNumbers or, when it
        // is given, in tierNumbers.
        Map<Integer, Integer> sortedAllDrawn = !sort ? new TreeMap<>(allDrawn) : NumberUtils.sortMapByValue(allDrawn);
        String summaryLabel = "";
        ArrayList<Integer> numbers = new ArrayList<>();
        numbers.addAll(amNumbers);
        if(tierNumbers != null) numbers.addAll(tierNumbers);
        for (Integer drawn : sortedAllDrawn.keySet()) {
            // An entry gets a grey bracketed count only when it was drawn in more than one column.
            // For {7:3, 12:1} with hits [12], the ascending output is a plain 7 followed by a grey
            // (3), then a bold red 12 with no count.
            String timesAppearedBracket = sortedAllDrawn.get(drawn) > 1 ? ("<font color=grey><small>"+"("+sortedAllDrawn.get(drawn)+")"+"</small></font>") : "";
            summaryLabel += ", "+(numbers.contains(drawn) ?
                            "<b><big><font color=red>"+String.valueOf(drawn)+"</font></big></b>"+timesAppearedBracket:
                            ("<big>"+String.valueOf(drawn)+"</big>"+timesAppearedBracket)
            );
        } // strip off leading comma
        // Removes the ", " in front of the first entry. An empty allDrawn would leave an empty
        // string that substring(2) cannot cut, so callers pass a non-empty map.
        summaryLabel = summaryLabel.substring(2);
        // A non-null label goes before the list, in bold blue on its own line.
        return (label != null?("<br><font color=blue><b>"+label+"</b></font><br>"):"")+summaryLabel;
    }
    /**
     * Builds the summary card that closes a group: the played and hit tallies as HTML, an unsorted
     * and a sorted variant of each list, and the collapse state looked up in filter.collapsedIds
     * by seriesID. The card keeps the group's background color and takes oldSeriesID as its series
     * id.
     */
    private ListItemState buildSummaryItem(ArchiveFilter filter, int cellColorRef, String BChrLabel1, String BChrLabel2, String seriesID, String oldSeriesID, String dateTitle, Map<Integer,Integer> mainUsersDrawn, Map<Integer,Integer> jokersUsedDrawn, ArrayList<Integer> groupNumbers, ArrayList<Integer> groupRareNumbers, ArrayList<Integer> groupOverdueNumbers, ArrayList<Integer> groupExtraNumbers, ArrayList<Integer> groupExtraRareNumbers, ArrayList<Integer> groupJokers, ArrayList<Integer> groupRareJokers ){
        // build a summary card
        ListItemState summaryUserCell = new ListItemState();

        summaryUserCell.setHeaderVisibility(View.GONE);
        summaryUserCell.setSeriesId(oldSeriesID);
        summaryUserCell.setTitleColor(Color.BLACK);
        summaryUserCell.setPrimaryRowVisibility(View.VISIBLE);
        // text
        summaryUserCell.setDateVisibility(View.GONE);
        summaryUserCell.setCellColor(cellColorRef);
        summaryUserCell.setSummaryContentVisibility(View.VISIBLE);
        summaryUserCell.setNumbersSummary(buildNumbersHtml(false, mainUsersDrawn, groupNumbers, groupExtraNumbers, null));
        summaryUserCell.setNumbersSummarySorted(buildNumbersHtml(true, mainUsersDrawn, groupNumbers,groupExtraNumbers, null));
        // bonus

        summaryUserCell.setSummaryVisibility(View.VISIBLE);
        summaryUserCell.setCollapsedVisibility(View.GONE);
        if(jokersUsedDrawn.size() > 0){
            // The header counts the distinct numbers played, with the distinct jokers added after
            // a plus when the group used any. With no jokers, the joker section is hidden.
            summaryUserCell.setSummaryHeader(context.getResources().getString(ResourceIds2.numbers_played)+"<br><font color=blue><big><b>"+mainUsersDrawn.size() +"</b></big></font> + <font color=blue><big><b>"+jokersUsedDrawn.size() +"</b></big></font>");
            summaryUserCell.setJokersSummaryVisibility(View.VISIBLE);
            summaryUserCell.setJokersSummary(buildNumbersHtml(false, jokersUsedDrawn, groupJokers, null, null));
            summaryUserCell.setJokersSummarySorted(buildNumbersHtml(true, jokersUsedDrawn, groupJokers, null, null));
        }else {
            summaryUserCell.setSummaryHeader(context.getResources().getString(ResourceIds2.numbers_played)+"<br><font color=blue><big><b>"+mainUsersDrawn.size() +"</b></big></font>");
            summaryUserCell.setJokersSummaryVisibility(View.GONE);
        }

        // Hit tallies exist only for dated groups. Hits are counted as distinct values through
        // HashSets, so main hits [5,5,9] count 2. Rare and overdue hits are merged in only when
        // their rows are shown, so a number hit in two kinds still counts once.
        if(dateTitle != null){
            // build number analytics for the whole group
            HashSet<Integer> groupSuccessTotal = new HashSet<>(groupNumbers);
            HashSet<Integer> groupSuccessExtraTotal = new HashSet<>(groupExtraNumbers);

            if(state.config.showRare){
                summaryUserCell.setSecondaryRowVisibility(View.VISIBLE);
                summaryUserCell.setRareSummary(buildNumbersHtml(false, mainUsersDrawn, groupRareNumbers,groupExtraRareNumbers, BChrLabel1));
                summaryUserCell.setRareSummarySorted(buildNumbersHtml(true, mainUsersDrawn, groupRareNumbers,groupExtraRareNumbers, BChrLabel1));
                groupSuccessTotal.addAll(groupRareNumbers);
                groupSuccessExtraTotal.addAll(groupExtraRareNumbers);
            }

            if(state.config.showOverdue){
                summaryUserCell.setTertiaryRowVisibility(View.VISIBLE);
                summaryUserCell.setOverdueSummary(buildNumbersHtml(false, mainUsersDrawn, groupOverdueNumbers,null, BChrLabel2));
                summaryUserCell.setOverdueSummarySorted(buildNumbersHtml(true, mainUsersDrawn, groupOverdueNumbers,null, BChrLabel2));
                groupSuccessTotal.addAll(groupOverdueNumbers);
            }
            // Appends the hit line to the header: distinct main hits, then a small tier count when
            // useTiers is set, then distinct joker hits when jokers were played.
            summaryUserCell.setSummaryHeader(summaryUserCell.getSummaryHeader()+"<br><br>"+ context.getString(ResourceIds2.numbers_hit)+"<br><font color=red><big><b>"+ String.valueOf(groupSuccessTotal.size())+"</b></big></font>" + (state.config.useTiers ? "<small><font color=black>+</font><font color=red>"+ String.valueOf(groupSuccessExtraTotal.size()) +"</font></small>" : "") + ( (jokersUsedDrawn.size() > 0)?" + <font color=red><big><b>"+ String.valueOf(new HashSet<>(groupJokers).size())+"</b></big></font>":""));
        } else {
            summaryUserCell.setSecondaryRowVisibility(View.GONE);
            summaryUserCell.setTertiaryRowVisibility(View.GONE);
        }

        // A collapsed series shows the collapsed views instead of the summary, with the rare and
        // overdue collapsed views following showRare and showOverdue. Otherwise the summary views
        // follow those same flags.
        if(filter.collapsedIds.contains(seriesID)){ // hide if collapsed
            summaryUserCell.setSummaryVisibility(View.GONE);
            summaryUserCell.setCollapsedVisibility(View.VISIBLE);

            summaryUserCell.setRareSummaryVisibility(View.GONE);
            summaryUserCell.setRareCollapsedVisibility(state.config.showRare ? View.VISIBLE : View.GONE);
            summaryUserCell.setOverdueSummaryVisibility(View.GONE);
            summaryUserCell.setOverdueCollapsedVisibility(state.config.showOverdue ? View.VISIBLE : View.GONE);
        } else {
            summaryUserCell.setSummaryVisibility(View.VISIBLE);
            summaryUserCell.setCollapsedVisibility(View.GONE);

            summaryUserCell.setRareSummaryVisibility(state.config.showRare ? View.VISIBLE : View.GONE);
            summaryUserCell.setRareCollapsedVisibility(View.GONE);
            summaryUserCell.setOverdueSummaryVisibility(state.config.showOverdue ? View.VISIBLE : View.GONE);
            summaryUserCell.setOverdueCollapsedVisibility(View.GONE);
        }

        summaryUserCell.setTopVisibility(View.GONE);
        summaryUserCell.setTopBackground(DrawableIds.card_top);

        return summaryUserCell;
    }
    /**
     * Inflates the archive item menu anchored on view and enables each option from a stored
     * counter and the settings flags; the caller shows the returned menu.
     */
    public static PopupMenu createPopupMenu(Context context, AppSettings state, View view){
        // popup menu for archive item options
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(MenuIds.archive_item_menu, popup.getMenu());

        SharedPreferences userInfo = AppUtils.getAuthPrefs(context);
        // Writes the counter back under the same key, storing 0 when it was absent.
        userInfo.edit().putInt("userArchiveListExtraOptionsShow",userInfo.getInt("userArchiveListExtraOptionsShow",0)).apply();
        // all options stay enabled while the counter is below 21
        boolean levelTwo = userInfo.getInt("userArchiveListExtraOptionsShow",0) < 21;
        // At 21 or above, each option follows a settings flag: sort ascending follows includeHot,
        // sort descending follows includeCold, column filter and export both follow
        // includeOverdue, and extra options stay enabled only while primaryIds is null.
        popup.getMenu().findItem(ViewIds.sort_ascending).setEnabled(levelTwo ? true : state.settings.includeHot);
        popup.getMenu().findItem(ViewIds.sort_descending).setEnabled(levelTwo ? true : state.settings.includeCold);
        popup.getMenu().findItem(ViewIds.column_filter).setEnabled(levelTwo ? true : state.settings.includeOverdue);
        popup.getMenu().findItem(ViewIds.export_tsv).setEnabled(levelTwo ? true : state.settings.includeOverdue);
        popup.getMenu().findItem(ViewIds.extra_options).setEnabled(levelTwo || state.settings.primaryIds == null);

        return popup;
    }
    /**
     * Inflates the main menu, styles the cloud and devices items from syncState, and returns the
     * devices button for the caller to use. A null syncState is treated as no devices and nothing
     * pending.
     */
    public static ImageButton setupMenuButton(Context context, Menu menu, MenuInflater inflater, boolean showToggle, SyncState syncState){
        inflater.inflate(MenuIds.main_menu, menu);

        // set data cloud icon
        MenuItem itemCloud = menu.findItem(ViewIds.menu_cloud);
        Drawable iconDrawableCloud = itemCloud.getIcon();
        // Alpha 255 makes the cloud icon fully opaque.
        iconDrawableCloud.setAlpha(255);
        itemCloud.setIcon(iconDrawableCloud);
        menu.findItem(ViewIds.menu_devices).setVisible(true);
        ImageButton connectCloud = (ImageButton)menu.findItem(ViewIds.menu_devices).getActionView().findViewById(ViewIds.devices_button);
        // make icon semi-transparent when no devices are known
        connectCloud.setAlpha(syncState == null || syncState.getDevicesMap() == null || syncState.getDevicesMap().isEmpty() ? .5f : 1f );
        TextView syncCount = (TextView)menu.findItem(ViewIds.menu_devices).getActionView().findViewById(ViewIds.devices_count);
        // With columns pending, the button fades to the pending icon (or to the toggle icon when
        // showToggle is set) and the badge shows the count. Otherwise the button fades to the idle
        // or toggle icon and the badge animates out.
        if(syncState != null && syncState.getPendingToSyncColumnsCount() > 0){
            UiHelper.setImageWithFade(connectCloud, context.getResources().getDrawable(showToggle ? DrawableIds.sync_icon_toggle : DrawableIds.sync_icon_pending), 500, false);
            UiHelper.showTextFadeIn(syncCount, false);
            syncCount.setText(String.valueOf(syncState.getPendingToSyncColumnsCount()));
        } else {
            UiHelper.setImageWithFade(connectCloud, context.getResources().getDrawable(showToggle ? DrawableIds.sync_icon_toggle : DrawableIds.sync_icon_idle), 500, false);
            UiHelper.setVisibilityAnimated(syncCount, View.GONE, true, false, 900);
        }
        return connectCloud;
    }
    /**
     * supporting methods
     */
    // check if element is set
    private boolean isSet(int val){
        return val > 0 || val == 0 ||val < 0;
    }
    // apply highlighter scheme to the first row of a card
    private ListItemState applyPrimaryHighlights(AppSettings state, ListItemState card, int success, int successBackground, int jokerSuccess, int jokerSuccessBackground, int jokerVisible, int failureW, int failureWBackground, int jokerUnsuccessfulVisible){
        // A null state returns the card unchanged. Otherwise the counts are first written as plain
        // text on light gray, and then rowTable decides which counts get bold text and a color.
        // The arguments go straight to the card setters: success is main hits, failureW is tier
        // hits, jokerSuccess is joker hits, and jokerVisible and jokerUnsuccessfulVisible are the
        // joker and tier visibilities.
        if(state != null){
            card.setPrimarySuccessText(String.valueOf(success));
            card.setPrimaryJokerText(String.valueOf(jokerSuccess));
            card.setPrimaryTierText(String.valueOf(failureW));
            card.setPrimaryJokerVisibility(jokerVisible);
            card.setPrimaryTierVisibility(jokerUnsuccessfulVisible);
            card.setPrimaryRowVisibility(View.VISIBLE);
            card.setPrimarySuccessColor(Color.LTGRAY);
            card.setPrimaryTierColor(Color.LTGRAY);
            card.setPrimaryJokerColor(Color.LTGRAY);
            boolean success1 = false;
            // Rules are tried from the last to the first, and the first match ends the loop. The
            // do-while reads the last rule before any test, so the table must hold at least one
            // rule.
            int i = state.config.rowTable.length - 1;
            // search the rules from the last one for the first that matches
            do {
                // A rule field of -1 or less matches any count, and only fields equal to a
                // positive count are highlighted. With rules (3,-1,-1) then (5,-1,1), five main
                // hits and one joker hit match the last rule and light both counts; three hits and
                // no joker fail that rule, match the first, and light only the main count.
                if ((state.config.rowTable[i].main <= -1 || state.config.rowTable[i].main == success)
                        && (state.config.rowTable[i].extra <= -1 || state.config.rowTable[i].extra == failureW)
                        && (state.config.rowTable[i].bonus <= -1 || state.config.rowTable[i].bonus == jokerSuccess)) {
                    if (state.config.rowTable[i].main == success && success > 0) {
                        card.setPrimarySuccessText("<big><b>" + String.valueOf(success) + "</b></big>");
                        card.setPrimarySuccessColor(successBackground);
                        card.setPrimarySuccessAlpha(1.0f);
                    }
                    if (state.config.rowTable[i].bonus == jokerSuccess && jokerSuccess > 0) {
                        card.setPrimaryJokerText("<big><b>" + String.valueOf(jokerSuccess) + "</b></big>");
                        card.setPrimaryJokerColor(jokerSuccessBackground);
                        card.setPrimaryJokerAlpha(1.0f);
                    }
                    if (state.config.rowTable[i].extra == failureW && failureW > 0) {
                        card.setPrimaryTierText("<big><b>" + String.valueOf(failureW) + "</b></big>");
                        card.setPrimaryTierColor(failureWBackground);
                        card.setPrimaryTierAlpha(1.0f);
                    }
                    success1 = true;
                }
            } while (--i > -1 && !success1);
        }
        return card;
    }
    private ListItemState applySecondaryHighlights(AppSettings state, ListItemState card, int success, int successBackground, int jokerSuccess, int jokerSuccessBackground, int jokerVisible, int failureW, int failureWBackground, int jokerUnsuccessfulVisible){
        // Uses the same matching as the primary row, against colTable for the secondary row; a
        // null state hides the secondary row instead.
        if(state != null){
            card.setSecondarySuccessText(String.valueOf(success));
            card.setSecondaryJokerText(String.valueOf(jokerSuccess));
            card.setSecondaryTierText(String.valueOf(failureW));
            card.setSecondaryJokerVisibility(jokerVisible);
            card.setSecondaryTierVisibility(jokerUnsuccessfulVisible);
            card.setSecondaryRowVisibility(View.VISIBLE);
            card.setSecondarySuccessColor(Color.LTGRAY);
            card.setSecondaryTierColor(Color.LTGRAY);
            card.setSecondaryJokerColor(Color.LTGRAY);
            boolean success1 = false;
            int i = state.config.colTable.length - 1;
            do {
                if ((state.config.colTable[i].main <= -1 || state.config.colTable[i].main == success)
                        && (state.config.colTable[i].extra <= -1 || state.config.colTable[i].extra == failureW)
                        && (state.config.colTable[i].bonus <= -1 || state.config.colTable[i].bonus == jokerSuccess)) {
                    if (state.config.colTable[i].main == success && success > 0) {
                        card.setSecondarySuccessText("<big><b>" + String.valueOf(success) + "</b></big>");
                        card.setSecondarySuccessColor(successBackground);
                        card.setSecondarySuccessAlpha(1.0f);
                    }
                    if (state.config.colTable[i].bonus == jokerSuccess && jokerSuccess > 0) {
                        card.setSecondaryJokerText("<big><b>" + String.valueOf(jokerSuccess) + "</b></big>");
                        card.setSecondaryJokerColor(jokerSuccessBackground);
                        card.setSecondaryJokerAlpha(1.0f);
                    }
                    if (state.config.colTable[i].extra == failureW && failureW > 0) {
                        card.setSecondaryTierText("<big><b>" + String.valueOf(failureW) + "</b></big>");
                        card.setSecondaryTierColor(failureWBackground);
                        card.setSecondaryTierAlpha(1.0f);
                    }
                    success1 = true;
                }
            } while (--i > -1 && !success1);
            return card;
        }
        card.setSecondaryRowVisibility(View.GONE);
        return card;
    }
    private ListItemState applyTertiaryHighlights(AppSettings state, ListItemState card, int success, int successBackground, int jokerSuccess, int jokerSuccessBackground, int jokerVisible, int failureW, int failureWBackground, int jokerUnsuccessfulVisible){
        // Uses the same scheme against blockTable for the overdue row, and a null state hides the
        // row. The loader passes -1 for the joker and tier counts here, so any rule with a
        // non-negative bonus or extra field never matches.
        if(state != null){
            card.setTertiarySuccessText(String.valueOf(success));
            card.setTertiaryJokerText(String.valueOf(jokerSuccess));
            card.setTertiaryTierText(String.valueOf(failureW));
            card.setTertiaryJokerVisibility(jokerVisible);
            card.setTertiaryTierVisibility(jokerUnsuccessfulVisible);
            card.setTertiaryRowVisibility(View.VISIBLE);
            card.setTertiarySuccessColor(Color.LTGRAY);
            card.setTertiaryTierColor(Color.LTGRAY);
            card.setTertiaryJokerColor(Color.LTGRAY);
            boolean success1 = false;
            int i = state.config.blockTable.length - 1;
            do {
                if ((state.config.blockTable[i].main <= -1 || state.config.blockTable[i].main == success)
                        && (state.config.blockTable[i].extra <= -1 || state.config.blockTable[i].extra == failureW)
                        && (state.config.blockTable[i].bonus <= -1 || state.config.blockTable[i].bonus == jokerSuccess)) {
                    if (state.config.blockTable[i].main == success && success > 0) {
                        card.setTertiarySuccessText("<big><b>" + String.valueOf(success) + "</b></big>");
                        card.setTertiarySuccessColor(successBackground);
                        card.setTertiarySuccessAlpha(1.0f);
                    }
                    if (state.config.blockTable[i].bonus == jokerSuccess && jokerSuccess > 0) {
                        card.setTertiaryJokerText("<big><b>" + String.valueOf(jokerSuccess) + "</b></big>");
                        card.setTertiaryJokerColor(jokerSuccessBackground);
                        card.setTertiaryJokerAlpha(1.0f);
                    }
                    if (state.config.blockTable[i].extra == failureW && failureW > 0) {
                        card.setTertiaryTierText("<big><b>" + String.valueOf(failureW) + "</b></big>");
                        card.setTertiaryTierColor(failureWBackground);
                        card.setTertiaryTierAlpha(1.0f);
                    }
                    success1 = true;
                }
            } while (--i > -1 && !success1);
            return card;
        }
        card.setTertiaryRowVisibility(View.GONE);
        return card;
    }

    /**
     * Reads the distinct numbers stored for drawID and, when the bonus is on, the distinct jokers,
     * into a Bundle under customNumbersSelect and customJokersSelect.
     */
    public Bundle getUserSelectedNumbers(String drawID){
        Bundle result = new Bundle();
        SQLiteDatabase userDatabase = context.openOrCreateDatabase(dbName, state.config.boxedPick, null);
        Cursor cursor = null;
        try {
            // GROUP_CONCAT folds the distinct values into one comma-separated string, which is
            // then split and parsed back into integers.
            cursor = userDatabase.rawQuery("select GROUP_CONCAT(user_draw_number) userNumbers from("+
                    "  select distinct user_draw_number from userarchivenumbers where user_draw_id = ? order by user_draw_number asc)", new String[]{ drawID });
            cursor.moveToFirst();
            // If no row matches, the concatenation comes back null and split throws
            // NullPointerException; the catch logs it, and the bundle is returned without the keys
            // not yet put.
            String[] selectedCustomNums = cursor.getString(0).split(",");
            ArrayList<Integer> customNumbersSelect = new ArrayList<>();
            for (int i = 0; i < selectedCustomNums.length; i++) {
                customNumbersSelect.add(Integer.valueOf(selectedCustomNums[i]));
            }
            result.putIntegerArrayList("customNumbersSelect", customNumbersSelect);

            ArrayList<Integer> customJokersSelect = new ArrayList<>();
            // With the bonus off, the jokers key still receives an empty list.
            if (state.config.hasBonus) {
                cursor.close();
                cursor = userDatabase.rawQuery("select GROUP_CONCAT(user_draw_number_joker) userNumbers from(" +
                        " select distinct user_draw_number_joker from userarchivejokers where user_draw_id = ? order by user_draw_number_joker asc)", new String[]{ drawID });
                cursor.moveToFirst();
                String[] selectedCustomJoks = cursor.getString(0).split(",");
                for (int i = 0; i < selectedCustomJoks.length; i++) {
                    customJokersSelect.add(Integer.valueOf(selectedCustomJoks[i]));
                }
            }
            result.putIntegerArrayList("customJokersSelect", customJokersSelect);
            cursor.close();
        } catch(NullPointerException e){
            AppUtils.logDebug("UserArchiveHelper/getUserSelectedNumbers", e.toString());
        }
        // Closes the cursor when the exception skipped the close above.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        userDatabase.close();
        return result;
    }
    /**
     * Sync Client data across android devices class
     */
    static public class SyncState {
        // AsyncTask refs
        public ColumnsDownloadTask downloadTask;
        /**
         * Instance fields hold the sync tasks a caller starts. The static fields below are
         * process-wide, so every SyncState instance reads the same device map and counts, which
         * any of the tasks may replace.
         */
        public ColumnsUploadTask uploadTask;
        public DeviceStatusTask filter;
        // static - one instance shared by all
        private static List<JSONObject> columnsData;
        /**
         * columnsData is refilled by each ColumnsUploadTask constructor; devicesMap and both
         * counts are set by updateDeviceStatus. They stay null or 0 until first filled.
         */
        private static Map<String, String> devicesMap;
        private static int syncedColumnsCount;
        private static int pendingToSyncColumnsCount;
        public Map<String, String> getDevicesMap(){return devicesMap;}
        public int getPendingToSyncColumnsCount(){return pendingToSyncColumnsCount;}
        public List<JSONObject> getColumnsData(){return columnsData;}
        // update synced status when downloading or uploading anything
        private static void updateDeviceStatus(JSONObject jsonObj, Context context) {
            // Builds a new map from devicesList, keyed by devicePseudoId with deviceModel as the
            // value, then reads both counts, with optInt giving 0 when a count is absent. A
            // JSONException is logged and skips the remaining steps, so a missing devicesList
            // leaves the map and counts as they were.
            if (jsonObj != null) {
                try {
                    JSONArray devicesList = jsonObj.getJSONArray("devicesList");
                    devicesMap = new HashMap<>();
                    for (int i = 0; i < devicesList.length(); i++) {
                        devicesMap.put(
                                devicesList.getJSONObject(i).get("devicePseudoId").toString(),
                                devicesList.getJSONObject(i).get("deviceModel").toString()
                        );
                    }
                    syncedColumnsCount = jsonObj.optInt("syncedColumnsCount");
                    pendingToSyncColumnsCount = jsonObj.optInt("pendingToSyncColumnsCount");
                } catch (JSONException e) {
                    AppUtils.logDebug("Sync user values", e.toString());
                }
                // A non-empty device map asks the activity to rebuild its options menu; context
                // must be an Activity.
                if (devicesMap != null && !devicesMap.isEmpty()) {
                    ((Activity) context).invalidateOptionsMenu();
                }
            }
        }
        // reset the synced flag on server
        private static void markColumnsSynced(Context context, String serverUrl, String RegId, String marked_columnsSynced){
            // Sends the JSON array of source list ids to the server and reads columnsSyncedMarked,
            // taking false when there is no response.
            JSONObject serverResponse = ServerUtilities.getJson(context, serverUrl+"/sync_col.php",
                    "columnsDataSynced="+marked_columnsSynced
                            +"&regID="+RegId);

            boolean columnsSyncedMarked = serverResponse != null && serverResponse.optBoolean("columnsSyncedMarked", false);

            SharedPreferences authInfo = AppUtils.getAuthPrefs(context);
            String pendingMark = authInfo.getString("syncedColumnsPendingMark", "");
            // On failure, the ids are merged into the stored pending mark so DeviceStatusTask can
            // retry them. On success, the pending mark is removed only when it is exactly what was
            // sent, so a successful retry clears it, while a fresh success keeps older pending
            // ids.
            if (!columnsSyncedMarked) {
                // if marking failed, persist locally
                authInfo.edit()
                        .putString("syncedColumnsPendingMark", mergePendingMarks(pendingMark, marked_columnsSynced))
                        .apply();
            } else if (pendingMark.equals(marked_columnsSynced)) {
                authInfo.edit()
                        .remove("syncedColumnsPendingMark")
                        .apply();
            }
        }
        // joins a new pending mark to the one already stored
        private static String mergePendingMarks(String pendingMark, String marked_columnsSynced) {
            // An empty store, or a repeat of the same mark, keeps only the new one, so a failed
            // retry does not double its ids. Otherwise both JSON arrays are joined: pending "[3]"
            // plus "[5,6]" gives "[3,5,6]". If either one fails to parse, only the new mark is
            // kept.
            if (pendingMark.length() == 0 || pendingMark.equals(marked_columnsSynced)) {
                return marked_columnsSynced;
            }
            try {
                JSONArray merged = new JSONArray(pendingMark);
                JSONArray added = new JSONArray(marked_columnsSynced);
                for (int i = 0; i < added.length(); i++) {
                    merged.put(added.get(i));
                }
                return merged.toString();
            } catch (JSONException e) {
                AppUtils.logDebug("Sync user columns, pending mark", e.toString());
                return marked_columnsSynced;
            }
        }
        // separate task wrapper for checking status
        static public class DeviceStatusTask extends AsyncTask<Void, Void, JSONObject> {
            /**
             * Retries any pending synced mark in the background, then queries device status and
             * hands the reply to updateDeviceStatus on the UI thread.
             */
            private Context context;
            private String serverUrl;
            private String RegId;
            public DeviceStatusTask(Context context, String serverUrl, String RegId){
                this.context = context;
                this.serverUrl = serverUrl;
                this.RegId = RegId;
            }
            @Override
            protected JSONObject doInBackground(Void... params) {
                // retry a pending synced mark first
                SharedPreferences userInfo = AppUtils.getAuthPrefs(context);
                String syncedColumnsPendingMark = userInfo.getString("syncedColumnsPendingMark", "");
                if( syncedColumnsPendingMark.length() > 0){
                    markColumnsSynced(context, serverUrl, RegId, syncedColumnsPendingMark);
                }
                return ServerUtilities.getJson(context, serverUrl+"/sync_col.php",
                        "queryDeviceStatus=1&regID="+RegId);
            }
            @Override
            protected void onPostExecute(JSONObject result){
                // A null reply leaves the shared state unchanged.
                updateDeviceStatus(result, context);

            }
        }
        static public class ColumnsUploadTask extends AsyncTask<Void, Void, JSONObject>{
            /**
             * Sends the checked cards of a list to the server and unchecks the ones the server
             * reports as saved.
             */
            private Context context;
            private ListView listView;
            private String serverUrl;
            private String RegId;
            private List<Integer> positions;
            private JSONObject postData;

            public ColumnsUploadTask(Context context, ListView listView, String serverUrl, String RegId) {
                this.context = context;
                this.listView = listView;
                this.serverUrl = serverUrl;
                this.RegId = RegId;

                // collect the checked items
                int itemsCount = listView.getAdapter() != null ? listView.getAdapter().getCount() : 0;
                columnsData = new ArrayList<>();
                positions = new ArrayList<>();
                try {
                    ListItemState card;
                    JSONObject jObj;
                    for (int i = 0; i < itemsCount; i++) {
                        card = (ListItemState) listView.getAdapter().getItem(i);
                        if(card.isChecked()){
                            positions.add(i);
                            jObj = new JSONObject();
                            jObj.put("columnDrawId", card.getSeriesId());
                            jObj.put("columnDrawIdTitle", card.getDrawTitle());
                            jObj.put("columnDrawDate", card.getDrawDate());
                            // Numbers and jokers are sent as the toString of what the card
                            // returns.
                            jObj.put("columnNumbers", card.getNumbers().toString());
                            jObj.put("columnBonusBalls", card.getJokers().toString());
                            jObj.put("columnSourceListID", i);
                            columnsData.add(jObj);
                        }
                    }
                    postData = new JSONObject();
                    postData.put("columnsItems", columnsData);
                } catch (JSONException e){
                    AppUtils.logDebug("Sync user columns", e.toString());
                }
            }

            /**
             * Flips every position collected at construction, since toggleItemChecked toggles the
             * current state rather than setting one.
             */
            public void refreshItems(){
                for(int i=0; i<positions.size(); i++){
                    toggleItemChecked(context, listView, positions.get(i));
                }
            }

            @Override
            protected JSONObject doInBackground(Void... params) {
                // Sends regID and the collected columns in one request; a missing reply comes back
                // as null.
                return ServerUtilities.getJson(context, serverUrl+"/sync_col.php",
                                "regID="+RegId + "&postColumnsData="+postData.toString());
            }

            @Override
            protected void onPostExecute(JSONObject result){
                if(result != null){
                    // The reply's columnSourceListID array lists the positions that were saved.
                    // Its length compared with positions.size() picks the message: with 5 checked
                    // and 3 returned, the sync_some_failed text is filled with 2.
                    if (result.optJSONArray("columnSourceListID") != null && result.optJSONArray("columnSourceListID").length() > 0) {
                        if (result.optJSONArray("columnSourceListID").length() == positions.size()) {
                            // all saved
                            ToastThrottle.showOnce(context, context.getResources().getString(ResourceIds2.sync_all_saved));
                        } else { // some
                            ToastThrottle.showOnce(context, MessageFormat.format(context.getResources().getString(ResourceIds2.sync_some_failed), (positions.size() - result.optJSONArray("columnSourceListID").length())));
                        }

                        try {
                            // uncheck the saved items
                            for (int i = 0; i < result.optJSONArray("columnSourceListID").length(); i++) {
                                // Each saved position is toggled, which unchecks it because it was
                                // checked when collected. The cast needs integer entries in the
                                // array.
                                toggleItemChecked(context, listView, (Integer)result.optJSONArray("columnSourceListID").get(i));
                            }
                        }catch (JSONException e){
                            AppUtils.logDebug("Sync user columns, after post, list update", e.toString());
                        }
                    } else {
                        // nothing saved
                        ToastThrottle.showOnce(context, context.getResources().getString(ResourceIds2.sync_none_saved));
                    }
                    // The upload reply also carries device status, which is applied to the shared
                    // state.
                    updateDeviceStatus(result, context);
                }
            }
        }

        static public class ColumnsDownloadTask extends AsyncTask<Void, Integer, JSONObject> {
            // properties
            private AppSettings state;
            /**
             * Fetches the columns the server holds for this regID and saves each into the local
             * database through DrawInputDialog.saveDrawsSilently, passing overwrite. It then
             * acknowledges the saved ids through markColumnsSynced and finally queries device
             * status.
             */
            private Context context;
            private String serverUrl;
            private String RegId;
            private String dbName;
            ArrayList<NumberItem> items;
            ListView listView;
            private boolean overwrite;

            /**
             * Its determinate bar shows the index of the last item saved.
             */
            LoadingDialog progressDialog;

            public ColumnsDownloadTask(Context context, AppSettings state, String dbName, String serverUrl, String RegId, ArrayList<NumberItem> items, ListView listView, boolean overwrite, LoadingDialog progressDialog) {
                this.context = context;
                this.state = state;
                this.dbName = dbName;
                this.serverUrl = serverUrl;
                this.RegId = RegId;
                this.items = items;
                this.listView = listView;
                this.overwrite = overwrite;
                this.progressDialog = progressDialog;
            }

            @Override
            protected JSONObject doInBackground(Void... params) {
                JSONObject columnsReply = ServerUtilities.getJson(context, serverUrl+"/sync_col.php",
                        "getColumnsData=1&regID="+RegId);
                // A null reply or a missing array skips the save step, leaving no ids to
                // acknowledge.
                JSONArray columnsItems = columnsReply != null ? columnsReply.optJSONArray("columnsItems") : null;

                // id of source downloaded items
                List<Integer> columnsSyncedArr = new ArrayList<>();
                JSONObject columnsItem;
                if(columnsItems != null && columnsItems.length() > 0){
                    // add to user database
                    SQLiteDatabase userDatabase = context.openOrCreateDatabase(dbName, state.config.boxedPick, null);
                    try{
                        DrawInputDialog drawInputDialog = new DrawInputDialog(context, state, dbName);
                        for (int i=0; i<columnsItems.length(); i++ ) {
                            columnsItem = columnsItems.getJSONObject(i);
                            columnsItem.optString("columnDrawIdTitle");
                            columnsItem.optString("columnDrawDate");

                            // columnNumbers and columnBonusBalls hold JSON array text; each is
                            // parsed into a string array, and an empty value gives an empty array.
                            String nums = columnsItem.optString("columnNumbers");
                            String [] userNums;
                            if(nums != null && nums.length() > 0){
                                JSONArray drawnNumbers = new JSONArray(nums);
                                userNums = new String[drawnNumbers.length()];
                                for (int ni=0; ni < drawnNumbers.length(); ni++){
                                    userNums[ni] = (String)drawnNumbers.getString(ni);
                                }
                            } else {
                                userNums = new String[0];
                            }

                            nums = columnsItem.optString("columnBonusBalls");
                            String [] userJokers;
                            if(nums != null && nums.length() > 0){
                                JSONArray drawnJokers = new JSONArray(nums);
                                userJokers = new String[drawnJokers.length()];
                                for (int ni=0; ni < drawnJokers.length(); ni++){
                                    userJokers[ni] = (String)drawnJokers.getString(ni);
                                }
                            } else {
                                userJokers = new String[0];
                            }

                            // Each column is saved under columnDrawId, and its columnSourceListID
                            // is recorded only after the save. An item that throws is therefore
                            // not acknowledged, and a JSONException stops all remaining items.
                            drawInputDialog.saveDrawsSilently(new int[]{ columnsItem.optInt("columnDrawId") }, userNums, userJokers, userDatabase, true, overwrite);
                            // Progress is the zero-based index i, so the last item reports length
                            // minus one.
                            this.publishProgress(i);
                            columnsSyncedArr.add(columnsItem.optInt("columnSourceListID"));
                        }
                    } catch (JSONException e){
                        AppUtils.logDebug("get synced user columns", e.toString());
                    }
                    //  close user database
                    userDatabase.close();
                }

                // mark the synced list
                if(!columnsSyncedArr.isEmpty()) markColumnsSynced(context, serverUrl, RegId, new JSONArray(columnsSyncedArr).toString());
                // now query status
                return ServerUtilities.getJson(context, serverUrl+"/sync_col.php",
                        "queryDeviceStatus=1&regID="+RegId);
            }

            @Override
            protected void onPostExecute(JSONObject result){
                // On a reply, the shared device state is updated and the given items and list are
                // refreshed with new counts through OptionHelper.refreshColumnCounts; a null reply
                // changes nothing.
                if(result != null){
                    updateDeviceStatus(result, context);
                    // re-render items
                    OptionHelper.refreshColumnCounts(context, state, dbName, items, listView,"","");
                }
            }
            @Override
            protected void onProgressUpdate(Integer ... params) {
                // Runs on the UI thread for each publishProgress call and sets the bar's position
                // without changing which bar is visible.
                progressDialog.determinateBar.setProgress(params[0]);
            }
        }
    }
}
