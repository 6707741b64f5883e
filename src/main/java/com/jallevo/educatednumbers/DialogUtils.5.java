/*
 * Builds the popups for the draw-number screen. One popup takes a draw archive id and looks up how
 * many columns are stored for it. Another picks a column count with a seek bar and saves it to
 * preferences. A helper wires the frequency shortcuts and another blinks a view. Each popup is a
 * PopupWindow whose button listeners capture the caller's views, write the result back into them,
 * then dismiss the window.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;

public class DialogUtils {

    // Inflated popup content together with the window that shows it.
    public static class DialogHolder {
        /**
         * Content view of the popup; callers find its buttons and fields by id after it is shown.
         */
        public View view;
        /**
         * Window that the button handlers dismiss before opening the next popup or finishing.
         */
        public PopupWindow popup;
    }

    /**
     * Wires the three shortcut buttons in the holder's view. Each one dismisses the chooser and
     * opens the frequency popup with its own mode code (0, 2 or 3), anchored to qsButton.
     */
    private static void setupChooserButtons(final Context context, final String userName,
                                            final AppDatabaseHelper dbh, final String dbTableName, final String userDAID,
                                            final ListView numbersListView, final int drawIdCnt, final ArrayList<NumberItem> selectedNumbersList,
                                            final ListView selectedNumbersListView, final boolean p, final String ucUserDAID, final boolean showAllDAID,
                                            final DialogHolder qsHolder, final View qsButton) {

        // The shortcut row is made visible here because the holder's layout may arrive with it
        // hidden.
        final View qsNA = (LinearLayout) qsHolder.view.findViewById(ViewIds.quickSelectionShortcutsLayout);
        qsNA.setVisibility(View.VISIBLE);
        final View shortcutSelectedDrawButton = (Button) qsHolder.view.findViewById(ViewIds.shortcutSelectedDrawButton);
        shortcutSelectedDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 0, qsButton);
            }
        });
        final View shortcutMaxDrawFrequency = (Button) qsHolder.view.findViewById(ViewIds.shortcutMaxDrawFrequencyButton);
        shortcutMaxDrawFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 2, qsButton);
            }
        });
        final View shortcutRecentDraws = (Button) qsHolder.view.findViewById(ViewIds.shortcutRecentDrawsButton);
        // Only this shortcut is forced visible; the other two keep whatever visibility the layout
        // gave them until the check below hides one.
        shortcutRecentDraws.setVisibility(View.VISIBLE);
        shortcutRecentDraws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsHolder.popup.dismiss();
                FrequencyPopups.chooseFrequencyForSelectedNumbersPopup(context, dbTableName, numbersListView, drawIdCnt, 3, qsButton);
            }
        });
        // Hide the shortcut that matches the current draw archive selection
        if (userDAID == ClearAllArchiveMode.SHOW_CLEAR_ALL_DRAW_ARCHIVE_ID)
            shortcutSelectedDrawButton.setVisibility(View.GONE);
        else if (userDAID.equals(SelectAllArchiveMode.SELECT_ALL_DRAW_ARCHIVE_ID))
            shortcutMaxDrawFrequency.setVisibility(View.GONE);
        else if (userDAID.equals(SelectSingleArchiveMode.SELECT_SINGLE_DRAW_ARCHIVE_ID))
            shortcutRecentDraws.setVisibility(View.GONE);
    }

    /**
     * Shows a popup just below the draw id text field, scrolling the form first if the popup would
     * run off the bottom of the screen. OK writes the chosen id and its stored column count back
     * into the two text views; Cancel leaves them unchanged.
     */
    public static void showDrawIdPopup(final Context context, final String userName,
                                       final AppDatabaseHelper dbh, ScrollView chooseNumberDialogSV,
                                       final TextView userDAIDText, final TextView drawColumnCountText) {

        Activity activity = (Activity) context;
        final LinearLayout chooseNumberOfColumnsFormLL = (LinearLayout) activity.findViewById(ViewIds.popupRootLayout);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(LayoutIds.drawIdPopup, chooseNumberOfColumnsFormLL);
        // Measuring with unspecified specs gives the popup's natural height before it is shown,
        // which the overflow check below needs.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] location = new int[2];
        // Screen coordinates of the text field's top-left corner, used for both the scroll check
        // and the popup position.
        userDAIDText.getLocationOnScreen(location);
        Point p = new Point();
        p.x = location[0];
        p.y = location[1];
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        // Scroll so the popup below the text field fits on screen
        if (p.y + popupView.getMeasuredHeight() > displaySize.y) {
            // Overflow past the screen bottom plus a third of the field height as margin; e.g. y
            // 1500, popup 600, screen 1920, field 90 gives 1500+600-1920+30 = 210.
            int popupZoomHeight = p.y + popupView.getMeasuredHeight() - displaySize.y + userDAIDText.getHeight() / 3;

            float dpi = context.getResources().getDisplayMetrics().xdpi;
            // Scales by xdpi/160 and scrolls to that absolute offset, not by it; with xdpi 320 the
            // 210 above becomes a scroll position of 420.
            chooseNumberDialogSV.smoothScrollTo(0, Math.round(popupZoomHeight * (dpi / 160.0F)));
        }
        // Offsets of 19 and 14 density units; at density 2.0 they become 38 and 28 pixels after
        // the +0.5 rounding below.
        double popupX = context.getResources().getDisplayMetrics().density * 19.0F;
        double popupY = context.getResources().getDisplayMetrics().density * 14.0F;

        final PopupWindow quickSelectionPopupColumnCount = new PopupWindow(context);
        quickSelectionPopupColumnCount.setAnimationStyle(android.R.style.Animation_Dialog);
        quickSelectionPopupColumnCount.setContentView(popupView);
        quickSelectionPopupColumnCount.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        quickSelectionPopupColumnCount.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the id field can take keyboard input inside the popup.
        quickSelectionPopupColumnCount.setFocusable(true);
        quickSelectionPopupColumnCount.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Places the popup left of and below the field's top-left corner by the offsets above.
        quickSelectionPopupColumnCount.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x
                + (int) (popupX + 0.5) * -1, p.y
                + (int) (popupY + 0.5));

        final EditText drawARchiveID = (EditText) popupView.findViewById(ViewIds.drawArchiveIdEdit);
        drawARchiveID.setText(userDAIDText.getText().toString());
        try {
            drawARchiveID.setSelection(userDAIDText.getText().length()); // to position cursor at the end of string
        } catch (IndexOutOfBoundsException exception) {
            // A failed cursor placement is only logged; the popup still works with the cursor
            // wherever the field left it.
            AppUtils.logDebug("chooseDrawIDForUserArchivePopup", exception.toString());
        }
        Button buttonClearPopupField = (Button) popupView.findViewById(ViewIds.drawIdClearButton);
        buttonClearPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field makes OK fall into the default branch that picks the next
                // draw id.
                drawARchiveID.setText(null);
            }
        });
        Button buttonOkPopupField = (Button) popupView.findViewById(ViewIds.drawIdOkButton);
        buttonOkPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's database is opened on each OK press and closed below after either
                // branch, so no handle outlives the popup.
                SQLiteDatabase sqliteDB = context.openOrCreateDatabase(userName, dbh.databaseSettings.mode.intValue(), null);
                if (drawARchiveID.getText().toString().length() > 0) {
                    userDAIDText.setText(drawARchiveID.getText().toString());

                    String sqlCode = "select count(distinct user_draw_column) user_draw_column_count "
                            + "from userarchivenumbers "
                            + "where user_draw_id=cast(? as numeric);";
                    // The cast lets the text parameter match the numeric user_draw_id. A count
                    // query always returns one row, so moveToFirst succeeds and an unknown id
                    // shows 0.
                    Cursor cursor = sqliteDB.rawQuery(sqlCode, new String[]{drawARchiveID.getText().toString()});
                    cursor.moveToFirst();
                    drawColumnCountText.setText(cursor.getString(cursor
                            .getColumnIndex("user_draw_column_count")));
                    cursor.close();
                } else {
                    // No id entered: default to the draw following the latest one
                    String sqlCode = "select "
                            + "(select ifnull(max(draw_id),0)+1 "
                            + "from drawsnumbers) userDrawId, "
                            + "(select ifnull(count(distinct user_draw_column),0) "
                            + "from userarchivenumbers where user_draw_id="
                            + "(select max(draw_id)+1 " + "from drawsnumbers)"
                            + ") user_draw_column_count;";
                    // userDrawId is one past the newest draw, or 1 when drawsnumbers is empty. In
                    // that empty case max(draw_id)+1 is null, nothing matches and the count is 0.
                    // With a newest draw of 120 it shows 121 and the columns stored under 121.
                    Cursor cursor = sqliteDB.rawQuery(sqlCode, null);
                    cursor.moveToFirst();
                    drawColumnCountText.setText(cursor.getString(cursor
                            .getColumnIndex("user_draw_column_count")));
                    userDAIDText.setText(cursor.getString(cursor
                            .getColumnIndex("userDrawId")));
                    cursor.close();
                }
                sqliteDB.close();
                // Hide the keyboard while the field is still attached, then dismiss.
                UiHelper.hideKeyboard(context, drawARchiveID);
                quickSelectionPopupColumnCount.dismiss();
            }
        });

        Button buttonCancelPopupField = (Button) popupView.findViewById(ViewIds.drawIdCancelButton);
        buttonCancelPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(context, drawARchiveID);
                quickSelectionPopupColumnCount.dismiss();
            }

        });

        // Focus and keyboard are requested once the popup is showing, so typing can start at once.
        drawARchiveID.requestFocus();
        UiHelper.showKeyboard(context, drawARchiveID);
    }

    /**
     * Opens a seek bar popup for the number of columns to generate, from 1 to the configured
     * maximum, preset to the saved preference. OK saves the choice, updates the form's count and
     * expands or collapses the extra columns section.
     */
    public static void showColumnCountPopup(final Context context,
                                            final AppDatabaseHelper dbh, final View chooseNumberOfColumnsFormLL) {
        final TextView drawColumnCountText = (TextView) chooseNumberOfColumnsFormLL
                .findViewById(ViewIds.drawColumnCountText);
        final ScrollView chooseNumberDialogSV = (ScrollView) chooseNumberOfColumnsFormLL
                .findViewById(ViewIds.chooseNumberScrollView);

        SharedPreferences preferences = AppUtils.getAuthPrefs(context);
        // Falls back to 1 column when no choice has been saved yet.
        int prefColsCnt = preferences.getInt("usrPrefsColumnsToGenerateCount", 1);

        // The returned holder gives access to the popup's title, value fields, seek bar and window
        // for the setup below.
        final DialogHolder quickSelectionPopupViewWindowHolder =
                showSingleSeekBarPopup(context, chooseNumberDialogSV, null, 1, dbh.drawSettings.confColumnsToGenerateMaxValue, prefColsCnt);

        TextView popupTextNumber = (TextView) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.seekBarPopupTitle);
        popupTextNumber.setText(context.getResources().getString(ResourceIds2.columnsToGenerateTitle));

        final TextView manualSelectedColumnsCount = (TextView) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.seekBarPopupValueText);
        manualSelectedColumnsCount.setText(String.valueOf(prefColsCnt));
        // The read-only label is hidden and the editable field shown in its place, both seeded
        // with the saved count.
        manualSelectedColumnsCount.setVisibility(View.GONE);
        final EditText manualSelectedColumnsCount10s = (EditText) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.seekBarPopupValueEdit);
        manualSelectedColumnsCount10s.setText(String.valueOf(prefColsCnt));
        manualSelectedColumnsCount10s.setVisibility(View.VISIBLE);

        final Button buttonOkPopupField = (Button) quickSelectionPopupViewWindowHolder.view
                .findViewById(ViewIds.seekBarPopupOkButton);
        buttonOkPopupField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SeekBar popupSBarSelectedNumber = (SeekBar) quickSelectionPopupViewWindowHolder.view
                        .findViewById(ViewIds.seekBarPopupSeekBar);
                // The bar's position is offset by one, so position 0 saves and shows 1 column.
                int progress = popupSBarSelectedNumber.getProgress() + 1;

                SharedPreferences sharedPrefs = AppUtils.getAuthPrefs(context);
                SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
                sharedPrefsEditor.putInt("usrPrefsColumnsToGenerateCount", progress);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPrefsEditor.apply();

                drawColumnCountText.setText(String.valueOf(progress));
                LinearLayout swipeHidden = (LinearLayout) chooseNumberOfColumnsFormLL
                        .findViewById(ViewIds.hiddenColumnsLayout);

                // Show the extra section only when more than one column is generated
                if (progress > 1 && !swipeHidden.isShown()) {
                    // The isShown checks make the section animate only when its state changes,
                    // over 210 ms either way.
                    ViewAnimator.expandView(swipeHidden, null, null, false, null, null, null, null,
                            210L);
                } else if (progress < 2 && swipeHidden.isShown()) {
                    ViewAnimator.collapseView(swipeHidden, null, null, false, null, null, null, null,
                            210L);
                }

                // Dismissed last, after the preference and the form have been updated.
                quickSelectionPopupViewWindowHolder.popup.dismiss();
            }
        });
    }

    /**
     * Fades the view to 30% opacity and back. REVERSE with 2 repeats runs three 90 ms passes
     * (down, up, down), about 270 ms in all. With no fill-after set, the view returns to full
     * opacity when the animation ends.
     */
    public static void blinkView(View viewToAnimate, Context context) {
        Animation alpha = new AlphaAnimation(1.0F, 0.3F);
        alpha.setDuration(90); // Make it quick 0.09 seconds
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(2);
        viewToAnimate.startAnimation(alpha);
    }

}
