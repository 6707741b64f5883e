package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.hkmarksix.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * The generate screen's shared part: the state of its choices (ActionState) and the task that
 * generates columns under the filters of a DrawRecord.
 */
public class Utils {

    /** Candidate columns tried for one column before the filters are taken as too narrow. */
    public static final int MAX_TRIES = 2000;

    /**
     * The user's choices on the generate screen: which shown numbers and jokers are kept
     * (checked), which numbers are left out, the numbers picked in the number selector, the
     * excluded combinations, and the list names struck through in the statistics dialogs.
     */
    public static class ActionState {
        public boolean[] numberChecked;
        public boolean[] jokerChecked;
        public ArrayList<Integer> excludedNumbers = new ArrayList<Integer>();
        public ArrayList<Integer> excludedJokers = new ArrayList<Integer>();
        public ArrayList<String> selectedNumbers = new ArrayList<String>();
        public ArrayList<Integer> balls = null;
        public ArrayList<Integer> ballsStandard = null;
        public ArrayList<Integer> ballsExcluded = null;
        public ArrayList<Integer> bonusBalls = null;
        public ArrayList<Integer> bonusBallsStandard = null;
        public ArrayList<Integer> bonusBallsExcluded = null;
        public ArrayList<String> struckNames = new ArrayList<String>();

        public ActionState(int numbersCount, int jokersCount) {
            numberChecked = new boolean[numbersCount];
            jokerChecked = new boolean[jokersCount];
        }
    }


    /** The draw-id row of the generate screen: the id under which a column is stored. */
    public static class DrawIdRow {
        public TextView drawIdText;
    }

    /** What a tapped number label of the generate screen stands for. */
    /**
     * A draw's title as HTML: the prefix and the label, the date (and time, when there is one),
     * then the numbers and, after " + ", the extras; on one line when compact, else the numbers
     * on a second line. A date format (a MessageFormat pattern such as "({0})"), when given,
     * shapes the date.
     */
    public static String formatTitle(String prefix, String label, String dateFormat, boolean compact, String date,
                                     DrawRecord.DrawNumber[] numbers, DrawRecord.DrawNumber[] extras, String time) {
        StringBuilder title = new StringBuilder(prefix).append(" ").append(label).append(" ")
                .append(dateFormat != null ? MessageFormat.format(dateFormat, date) : date);
        if (time != null) title.append(" ").append(time);
        title.append(compact ? " " : "<br>");
        for (int i = 0; numbers != null && i < numbers.length; i++) {
            title.append(i > 0 ? " " : "").append(numbers[i].number);
        }
        for (int i = 0; extras != null && i < extras.length; i++) {
            title.append(i > 0 ? " " : " + ").append(extras[i].number);
        }
        return title.toString();
    }

    public static class NumberSelectionInfo {
        public String text;
        public String detail;
        // read by the result dialogs: the kind of selection, its query key and the anchor label
        public int type;
        public String key;
        public String anchorName;
    }

    /** The accept-value dialog: its builder, its input field and its "keep" box. */
    public static class ConfirmDialogHolder {
        public AlertDialog.Builder builder;
        public EditText input;
        public CheckBox checkbox;
    }

    /**
     * The next draw id (one above the last draw in the database) and the count of archive columns
     * already stored for it, on the generate screen when it is the one shown.
     */
    public static void initViews(Activity activity, AppSettings settings, String databaseName, View rootView,
                                 ActivityCallbacks callbacks, boolean statsChosen) {
        if (rootView == null || rootView.findViewById(R.id.txtViewDrawIDToStoreCol) == null) return;
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, databaseName);
        try {
            Cursor cursor = db.rawQuery("select ifnull(max(draw_id),0)+1 from drawsnumbers", null);
            cursor.moveToFirst();
            String nextDraw = cursor.getString(0);
            cursor.close();
            ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).setText(nextDraw);
            showColumnCount(db, rootView, nextDraw);
        } finally {
            db.close();
        }
    }

    static void showColumnCount(SQLiteDatabase db, View rootView, String drawId) {
        Cursor cursor = db.rawQuery("select count(distinct user_draw_column) from userarchivenumbers where user_draw_id=? and user_deleted=0",
                new String[]{drawId});
        cursor.moveToFirst();
        ((TextView) rootView.findViewById(R.id.txtViewNextDrawColCount)).setText(String.valueOf(cursor.getInt(0)));
        cursor.close();
    }

    public static void loadArchive(Activity activity, AppSettings settings, String databaseName, SQLiteDatabase database,
                                   View rootView, String drawID, String drawName) {
        if (drawID == null || drawID.length() == 0) {
            initViews(activity, settings, databaseName, rootView, null, false);
            return;
        }
        ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).setText(drawID);
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, databaseName);
        try {
            showColumnCount(db, rootView, drawID);
        } finally {
            db.close();
        }
    }

    public static void bindCheckBoxes(View rootView, View.OnClickListener listener, CheckBox... boxes) {
        for (CheckBox box : boxes) {
            box.setOnClickListener(listener);
        }
    }

    public static DrawIdRow bindDrawIdRow(View rootView, View.OnClickListener click, View.OnLongClickListener longClick) {
        DrawIdRow row = new DrawIdRow();
        row.drawIdText = (TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol);
        rootView.findViewById(R.id.btnDrawIDToStoreCol).setOnClickListener(click);
        rootView.findViewById(R.id.addColumnButton).setOnClickListener(click);
        rootView.findViewById(R.id.addColumnButton).setOnLongClickListener(longClick);
        return row;
    }

    /**
     * The other buttons of the screen: generate, counts, sections, the combinations and chosen
     * numbers rows go to the screen's listeners; the update button runs updateClick.
     */
    public static void bindAnimatedButton(Activity activity, AppSettings settings, boolean statsChosen, ActionState state,
                                          View rootView, EducatedNumberViews numberViews, View.OnClickListener click,
                                          View.OnClickListener updateClick, View.OnLongClickListener longClick, ItemSource source) {
        int[] clickIds = {R.id.buttonGenerateFab, R.id.countGenerate, R.id.countColumnsToGenerate, R.id.showHideFilterViewBtn,
                R.id.showHideExtraStatsViewBtn, R.id.userChosenExcludedCombinationsContainer, R.id.userChosenNumbersInfo,
                R.id.userChosenJokersInfo, R.id.txtViewuseCustomFromStatsTitle};
        for (int id : clickIds) {
            rootView.findViewById(id).setOnClickListener(click);
        }
        rootView.findViewById(R.id.userChosenExcludedCombinationsContainer).setOnLongClickListener(longClick);
        rootView.findViewById(R.id.btnUpdateDraws).setOnClickListener(updateClick);
        ((TextView) rootView.findViewById(R.id.userChosenExcludedCombinationsContainer)).setText(String.valueOf(state.selectedNumbers.size()));
        ((TextView) rootView.findViewById(R.id.countGenerate)).setText(String.valueOf(settings.config.pickSize));
    }

    /**
     * Shows the numbers and jokers kept from the last column (resetUI puts the placeholders back
     * instead) and hooks the labels to the screen's listeners.
     */
    public static void fillNumberViews(boolean resetUI, boolean remember, AppSettings settings, View rootView,
                                       EducatedNumberViews numberViews, String numberPlaceholder, String jokerPlaceholder,
                                       View.OnClickListener click, View.OnLongClickListener longClick) {
        for (int i = 0; i < numberViews.topLabels.length; i++) {
            numberViews.topLabels[i].setVisibility(i < settings.config.pickSize ? View.VISIBLE : View.GONE);
            if (resetUI || numberViews.topLabels[i].getText().length() == 0) numberViews.topLabels[i].setText(numberPlaceholder);
            numberViews.topLabels[i].setOnClickListener(click);
            numberViews.topLabels[i].setOnLongClickListener(longClick);
        }
        for (int i = 0; i < numberViews.sourceFields.length; i++) {
            numberViews.sourceFields[i].setVisibility(i < settings.config.stepCount ? View.VISIBLE : View.GONE);
            if (resetUI || numberViews.sourceFields[i].getText().length() == 0) numberViews.sourceFields[i].setText(jokerPlaceholder);
            numberViews.sourceFields[i].setOnClickListener(click);
            numberViews.sourceFields[i].setOnLongClickListener(longClick);
        }
    }

    /** Empties the chosen-numbers details, so no earlier selection shows. */
    public static void clearSelections(Activity activity, AppSettings settings, View rootView, EducatedNumberViews numberViews) {
        ((TextView) rootView.findViewById(R.id.userChosenNumbersDetails)).setText("");
        ((TextView) rootView.findViewById(R.id.userChosenJokersDetails)).setText("");
    }

    /**
     * The kept numbers and jokers of the state, the picked and excluded balls, into the chosen
     * numbers row; the info buttons are enabled when there is something to show.
     */
    public static void refreshDisplay(Activity activity, AppSettings settings, View rootView, EducatedNumberViews numberViews,
                                      ActionState state, boolean animate, boolean updateCounts) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < state.numberChecked.length && i < numberViews.topLabels.length; i++) {
            if (state.numberChecked[i]) numbers.append(numbers.length() > 0 ? "," : "").append(numberViews.topLabels[i].getText());
        }
        StringBuilder jokers = new StringBuilder();
        for (int i = 0; i < state.jokerChecked.length && i < numberViews.sourceFields.length; i++) {
            if (state.jokerChecked[i]) jokers.append(jokers.length() > 0 ? "," : "").append(numberViews.sourceFields[i].getText());
        }
        ((TextView) rootView.findViewById(R.id.userChosenNumbersDetails)).setText(numbers.toString());
        ((TextView) rootView.findViewById(R.id.userChosenJokersDetails)).setText(jokers.toString());
        rootView.findViewById(R.id.userChosenNumbersInfo).setEnabled(numbers.length() > 0 || state.balls != null);
        rootView.findViewById(R.id.userChosenJokersInfo).setEnabled(jokers.length() > 0 || state.bonusBalls != null);
    }

    /** The excluded-combinations row of the screen shows how many combinations are excluded. */
    public static void updateSummary(Context context, ActionState state, String drawId) {
        TextView row = (TextView) ((Activity) context).findViewById(R.id.userChosenExcludedCombinationsContainer);
        if (row != null) {
            row.setText(String.valueOf(state.selectedNumbers.size()));
        }
    }

    public static void updateSeekBar(AppSettings settings, SeekBar seekBar, ActionState state) {
        int checked = 0;
        for (boolean c : state.numberChecked) if (c) checked++;
        seekBar.setMax(settings.config.pickSize);
        seekBar.setProgress(Math.min(checked, settings.config.pickSize));
    }

    /**
     * The criteria of the filters drawer, the draw id, the kept numbers (pinned) and the choices
     * of the state in one record for the generation.
     */
    public static DrawRecord createDrawRecord(Activity activity, AppSettings settings, ActionState state,
                                              EducatedNumberViews numberViews, FilterPanel filterPanel, TextView drawIdView,
                                              CheckBox limitedByStandardBox, CheckBox selectedNumbersBox, CheckBox selectedJokersBox,
                                              CheckBox excludedNumbersBox, CheckBox excludedJokersBox, SeekBar numbersSeekBar,
                                              boolean forSave, boolean fromStats) {
        DrawRecord record = OptionHelper.buildSettingsFromView(filterPanel, new DrawRecord(settings), true);
        record.drawNumber = Integer.parseInt(drawIdView.getText().toString());
        record.rangeState.pinnedNumbers.clear();
        for (int i = 0; i < state.numberChecked.length && i < settings.config.pickSize; i++) {
            String text = numberViews.topLabels[i].getText().toString();
            if (state.numberChecked[i] && SpanUtils.isNumeric(text)) {
                record.rangeState.pinnedNumbers.add(Integer.valueOf(text));
            }
        }
        return record;
    }

    /** Folds or unfolds a section of the screen; the arrow turns with it. */
    public static void toggleSection(View rootView, int containerId, int imageId, int duration) {
        View container = rootView.findViewById(containerId);
        boolean show = container.getVisibility() != View.VISIBLE;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        rootView.findViewById(imageId).animate().rotation(show ? 180 : 0).setDuration(duration);
    }

    public static void showDetailsPanel(AppSettings settings, View rootView) {
        new AlertDialog.Builder(rootView.getContext())
                .setMessage(((TextView) rootView.findViewById(R.id.userChosenNumbersDetails)).getText() + "\n"
                        + ((TextView) rootView.findViewById(R.id.userChosenJokersDetails)).getText())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean isFormComplete(View rootView) {
        return ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().length() > 0;
    }

    /** Stores the column under each draw id in the archive, as the archive's input dialog does. */
    public static void submitDraws(Activity activity, AppSettings settings, String databaseName, String serverUrl,
                                   boolean hasPushToken, ArrayList<NumberItem> navItems, ListView drawerList, View rootView,
                                   EducatedNumberViews numberViews, ItemSource source, View.OnClickListener click,
                                   int[] drawIds, String[] numbers, String[] jokers) {
        DrawInputDialog inputDialog = new DrawInputDialog(activity, settings, databaseName);
        SQLiteDatabase db = AppUtils.openDatabase(activity, settings, databaseName);
        String message = null;
        try {
            for (int drawId : drawIds) {
                message = inputDialog.saveDraw(activity, db, null, String.valueOf(drawId), null,
                        Arrays.asList(numbers), Arrays.asList(jokers), false, false, false, false);
            }
            showColumnCount(db, rootView, ((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString());
        } finally {
            db.close();
        }
        OptionHelper.refreshColumnCounts(activity, settings, databaseName, navItems, drawerList, "", "");
        if (message != null) {
            AppUtils.showToast(activity, message, Toast.LENGTH_SHORT, true);
        }
    }


    /** "Limited by standard" needs the chosen numbers: ticking it ticks them as well. */
    public static void onLimitToggled(Activity activity, AppSettings settings, ActionState state, EducatedNumberViews numberViews,
                                      CheckBox selectedNumbersBox, CheckBox limitedByStandardBox) {
        if (limitedByStandardBox.isChecked()) {
            selectedNumbersBox.setChecked(true);
        }
    }

    /** Without the chosen numbers there is no standard to limit to. */
    public static void onNumbersToggled(AppSettings settings, ActionState state, CheckBox selectedNumbersBox,
                                        CheckBox limitedByStandardBox) {
        if (!selectedNumbersBox.isChecked()) {
            limitedByStandardBox.setChecked(false);
        }
    }

    /** A hint label of the number views carries its text as info; other views carry none. */
    public static NumberSelectionInfo getSelectionInfo(View rootView, Activity activity, View v, AppSettings settings) {
        NumberSelectionInfo info = new NumberSelectionInfo();
        EducatedNumberViews views = new EducatedNumberViews(settings, activity, rootView);
        for (TextView hint : views.hintLabels) {
            if (hint != null && hint.getId() == v.getId()) {
                info.text = hint.getText().toString();
            }
        }
        return info;
    }

    /** No id of the generate screen is handled apart from the screen's own listeners. */
    public static boolean handleSpecialClick(Activity activity, AppSettings settings, String databaseName, View rootView,
                                             ArrayList<NumberItem> navItems, ListView drawerList, int viewId, boolean isLongClick) {
        return false;
    }

    /** The label that plays a container's press animation; null lets the screen choose. */
    public static View findAnimatedTarget(View v, View rootView, Animation animation) {
        return null;
    }

    /** The purchase item's view, showing the user's level. */
    public static View findPurchaseButton(Activity activity, MenuItem item, int level) {
        View view = item.getActionView();
        if (view == null) {
            TextView label = new TextView(activity);
            label.setText(String.valueOf(level));
            label.setPadding(24, 0, 24, 0);
            item.setActionView(label);
            view = label;
        }
        return view;
    }

    /** The excluded combinations of the state; they can all be removed. */
    public static void showExcludedDialog(Activity activity, final ActionState state, String drawId, final ItemSource source) {
        new AlertDialog.Builder(activity)
                .setItems(state.selectedNumbers.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.extendedCriteriaClearChoiseAlertChoiseClearAllTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        state.selectedNumbers.clear();
                        source.setCurrent(state, true);
                        source.clear();
                    }
                })
                .show();
    }

    /** The "plus" statistics row: the draws it looks back on, and the purchase offer when given. */
    public static void bindHotColdRow(Activity activity, View rootView, AppSettings settings, View.OnClickListener purchaseListener,
                                      int color, int draws) {
        TextView row = (TextView) rootView.findViewById(R.id.allNumbersStatsLastAppearPlusVersion);
        row.setText(MessageFormat.format(activity.getString(R.string.drawLimitFormat), draws));
        row.setTextColor(color);
        if (purchaseListener != null) {
            row.setOnClickListener(purchaseListener);
        }
    }

    /**
     * Numbers and jokers sent from another screen ("customNumbersSelect", "customJokersSelect")
     * become the balls the columns are drawn from.
     */
    public static ActionState parseArguments(Activity activity, AppSettings settings, Bundle arguments,
                                             EducatedNumberViews numberViews, SeekBar numbersSeekBar) {
        ActionState state = new ActionState(settings.settings.sampleSize, settings.settings.skipCount);
        ArrayList<Integer> numbers = arguments.getIntegerArrayList("customNumbersSelect");
        ArrayList<Integer> jokers = arguments.getIntegerArrayList("customJokersSelect");
        state.balls = numbers != null && numbers.size() > 0 ? numbers : null;
        state.bonusBalls = jokers != null && jokers.size() > 0 ? jokers : null;
        return state;
    }

    /** The screen in a Bundle: counts, state, shown numbers and jokers, rejected list, draw id. */
    public static Bundle saveScreenState(Activity activity, AppSettings settings, View rootView, EducatedNumberViews numberViews,
                                         boolean statsChosen, ActionState state, ArrayList<String> rejectedNumbers, int rejectedHashCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("maxNumbersToBundle", settings.config.pickSize);
        bundle.putInt("maxJokersToBundle", settings.config.stepCount);
        if (state != null) {
            bundle.putBooleanArray("numberChecked", state.numberChecked);
            bundle.putBooleanArray("jokerChecked", state.jokerChecked);
            bundle.putIntegerArrayList("excludedNumbers", state.excludedNumbers);
            bundle.putIntegerArrayList("excludedJokers", state.excludedJokers);
            bundle.putStringArrayList("selectedNumbers", state.selectedNumbers);
            bundle.putIntegerArrayList("balls", state.balls);
            bundle.putIntegerArrayList("bonusBalls", state.bonusBalls);
        }
        if (numberViews != null) {
            bundle.putStringArray("numbersShown", texts(numberViews.topLabels));
            bundle.putStringArray("jokersShown", texts(numberViews.sourceFields));
        }
        bundle.putStringArrayList("rejectedGeneratedNumbersStoreToBundle", rejectedNumbers);
        bundle.putInt("rejectedGeneratedNumbersHASHcodeStoreToBundle", rejectedHashCode);
        TextView drawId = rootView == null ? null : (TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol);
        if (drawId != null) {
            bundle.putString("userArchiveDrawIDToBundle", drawId.getText().toString());
        }
        return bundle;
    }

    private static String[] texts(TextView[] views) {
        String[] texts = new String[views.length];
        for (int i = 0; i < views.length; i++) texts[i] = views[i].getText().toString();
        return texts;
    }

    public static ActionState restoreActionState(ActionState state, Bundle bundle) {
        if (bundle.getBooleanArray("numberChecked") == null) return state;
        state.numberChecked = bundle.getBooleanArray("numberChecked");
        state.jokerChecked = bundle.getBooleanArray("jokerChecked");
        state.excludedNumbers = bundle.getIntegerArrayList("excludedNumbers");
        state.excludedJokers = bundle.getIntegerArrayList("excludedJokers");
        state.selectedNumbers = bundle.getStringArrayList("selectedNumbers");
        state.balls = bundle.getIntegerArrayList("balls");
        state.bonusBalls = bundle.getIntegerArrayList("bonusBalls");
        return state;
    }

    /** The shown numbers and jokers back into the labels. */
    public static void applyRestoredState(AppSettings settings, Activity activity, View rootView, EducatedNumberViews numberViews,
                                          Bundle bundle, boolean statsChosen) {
        String[] numbers = bundle.getStringArray("numbersShown");
        String[] jokers = bundle.getStringArray("jokersShown");
        for (int i = 0; numbers != null && i < numbers.length && i < numberViews.topLabels.length; i++) {
            numberViews.topLabels[i].setText(numbers[i]);
        }
        for (int i = 0; jokers != null && i < jokers.length && i < numberViews.sourceFields.length; i++) {
            numberViews.sourceFields[i].setText(jokers[i]);
        }
    }

    /**
     * A shown number or joker is kept when its label holds a number; it turns green. The excluded
     * numbers and the picked balls are not handed to this check: they apply where the columns are
     * drawn (numberPool, drawExtras) and where a number is typed (acceptValue).
     */
    public static boolean tryToggleNumber(Activity activity, AppSettings settings, String databaseName, EducatedNumberViews numberViews,
                                          boolean isJoker, boolean limitedByStandard, boolean[] numberChecked, int index,
                                          String drawId, boolean markJoker) {
        TextView label = isJoker ? numberViews.sourceFields[index] : numberViews.topLabels[index];
        if (!SpanUtils.isNumeric(label.getText().toString())) return false;
        label.setTextColor(Color.GREEN);
        return true;
    }

    public static ConfirmDialogHolder createConfirmDialog(Activity activity) {
        ConfirmDialogHolder holder = new ConfirmDialogHolder();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        holder.input = new EditText(activity);
        holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        holder.checkbox = new CheckBox(activity);
        layout.addView(holder.input);
        layout.addView(holder.checkbox);
        holder.builder = new AlertDialog.Builder(activity).setView(layout);
        return holder;
    }

    /** Title and the keep box of the accept-value dialog; then shows it. */
    public static void configureAcceptDialog(Activity activity, AppSettings settings, ConfirmDialogHolder holder,
                                             EducatedNumberViews numberViews, boolean[] numberChecked, boolean[] jokerChecked,
                                             ArrayList<Integer> excludedNumbers, ArrayList<Integer> excludedJokers, int index,
                                             boolean isJoker, boolean limitedByStandard) {
        holder.builder.setTitle(MessageFormat.format(activity.getString(R.string.numbersToGenerateLabel), index + 1,
                isJoker ? settings.config.stepCount : settings.config.pickSize));
        holder.checkbox.setChecked(true);
        holder.builder.setNegativeButton(android.R.string.cancel, null);
        holder.builder.show();
    }

    /**
     * A typed number in the range 1..maxRepeats, not excluded and not already shown, goes into the
     * slot; kept (checked) when the keep box is ticked.
     */
    public static boolean acceptValue(Activity activity, AppSettings settings, String databaseName, View rootView,
                                      EducatedNumberViews numberViews, boolean statsChosen, boolean keep, boolean limitedByStandard,
                                      View.OnClickListener click, View.OnLongClickListener longClick, ItemSource source,
                                      ActionState state, int index, String drawId, boolean isJoker, String value) {
        if (!SpanUtils.isNumeric(value)) return false;
        int number = Integer.parseInt(value);
        TextView[] labels = isJoker ? numberViews.sourceFields : numberViews.topLabels;
        ArrayList<Integer> excluded = isJoker ? state.excludedJokers : state.excludedNumbers;
        if (number < 1 || number > settings.config.maxRepeats || excluded.contains(number)) {
            AppUtils.showToast(activity, activity.getString(R.string.errorNumberOutOfRange), Toast.LENGTH_SHORT, true);
            return false;
        }
        for (int i = 0; i < labels.length; i++) {
            if (i != index && labels[i].getText().toString().equals(value)) {
                AppUtils.showToast(activity, activity.getString(R.string.errorNumberDuplicate), Toast.LENGTH_SHORT, true);
                return false;
            }
        }
        labels[index].setText(value);
        if (isJoker) state.jokerChecked[index] = keep;
        else state.numberChecked[index] = keep;
        source.setCurrent(state, false);
        return true;
    }

    /** After a typed value: the new column's statistics under the filters, shown in the screen. */
    public static class SaveGenerateTask extends AsyncTask<DrawRecord, Void, PuzzleState> {
        final Context context;
        final AppSettings settings;
        final String databaseName;
        final View rootView;
        final boolean statsChosen;

        public SaveGenerateTask(Context context, AppSettings settings, String databaseName, View rootView, boolean statsChosen,
                                EducatedNumberViews numberViews, ActionState state, View.OnClickListener click,
                                View.OnLongClickListener longClick, ItemSource source, Object owner) {
            this.context = context;
            this.settings = settings;
            this.databaseName = databaseName;
            this.rootView = rootView;
            this.statsChosen = statsChosen;
        }

        @Override
        protected PuzzleState doInBackground(DrawRecord... params) {
            SQLiteDatabase db = AppUtils.openDatabase(context, settings, databaseName);
            try {
                return new StatsCalculator(context, databaseName, settings).calculate(db, params[0], false, true, this);
            } finally {
                db.close();
            }
        }

        @Override
        protected void onPostExecute(PuzzleState state) {
            if (state != null) {
                new QuizPageBinder(context, rootView, statsChosen, settings.config.pickSize, settings)
                        .bindResult(state, false, "", "", context.getResources().getStringArray(ArrayIds.resultLabels));
            }
        }
    }

    /** New counts of numbers and jokers: the slots beyond them are hidden and emptied. */
    public static void applyMaxCounts(Activity activity, View rootView, AppSettings settings, EducatedNumberViews numberViews,
                                      SeekBar numbersSeekBar, int maxNumbers, int maxJokers, View.OnClickListener click,
                                      View.OnLongClickListener longClick, boolean statsChosen) {
        for (int i = 0; i < numberViews.topLabels.length; i++) {
            numberViews.topLabels[i].setVisibility(i < maxNumbers ? View.VISIBLE : View.GONE);
            if (i >= maxNumbers) numberViews.topLabels[i].setText(activity.getString(R.string.numberDefaultNull));
        }
        for (int i = 0; i < numberViews.sourceFields.length; i++) {
            numberViews.sourceFields[i].setVisibility(i < maxJokers ? View.VISIBLE : View.GONE);
            if (i >= maxJokers) numberViews.sourceFields[i].setText(activity.getString(R.string.jokerDefaultNull));
        }
        numbersSeekBar.setMax(maxNumbers);
    }

    /**
     * Numbers a column may hold: 1 to maxRepeats, or the balls picked in the number selector,
     * less the excluded numbers and the balls marked excluded.
     */
    static ArrayList<Integer> numberPool(AppSettings settings, ActionState state) {
        ArrayList<Integer> pool = new ArrayList<Integer>();
        if (state != null && state.balls != null && state.balls.size() > 0) {
            pool.addAll(state.balls);
        } else {
            for (int number = 1; number <= settings.config.maxRepeats; number++) {
                pool.add(number);
            }
        }
        if (state != null) {
            pool.removeAll(state.excludedNumbers);
            if (state.ballsExcluded != null) pool.removeAll(state.ballsExcluded);
        }
        return pool;
    }

    /**
     * One random column: the pinned numbers, filled up from the pool to count numbers, in
     * ascending order (the order StatsCalculator reads). Null when the pool is too small.
     */
    static int[] drawColumn(Random random, ArrayList<Integer> pool, ArrayList<Integer> pinned, int count) {
        ArrayList<Integer> column = new ArrayList<Integer>(pinned);
        ArrayList<Integer> rest = new ArrayList<Integer>(pool);
        rest.removeAll(pinned);
        if (column.size() + rest.size() < count) return null;
        Collections.shuffle(rest, random);
        for (int i = 0; column.size() < count; i++) {
            column.add(rest.get(i));
        }
        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) numbers[i] = column.get(i);
        Arrays.sort(numbers);
        return numbers;
    }

    /**
     * The column's extras (config.stepCount of them): from the extras picked in the number
     * selector, or 1 to maxRepeats, less the excluded extras and the column's own numbers.
     */
    static int[] drawExtras(Random random, AppSettings settings, ActionState state, int[] column) {
        ArrayList<Integer> pool = new ArrayList<Integer>();
        if (state != null && state.bonusBalls != null && state.bonusBalls.size() > 0) {
            pool.addAll(state.bonusBalls);
        } else {
            for (int number = 1; number <= settings.config.maxRepeats; number++) {
                pool.add(number);
            }
        }
        for (int number : column) pool.remove(Integer.valueOf(number));
        if (state != null) {
            pool.removeAll(state.excludedJokers);
            if (state.bonusBallsExcluded != null) pool.removeAll(state.bonusBallsExcluded);
        }
        Collections.shuffle(pool, random);
        int[] extras = new int[Math.min(settings.config.stepCount, pool.size())];
        for (int i = 0; i < extras.length; i++) extras[i] = pool.get(i);
        Arrays.sort(extras);
        return extras;
    }

    static DrawRecord.DrawNumber[] drawNumbers(int[] numbers) {
        DrawRecord.DrawNumber[] drawNumbers = new DrawRecord.DrawNumber[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            drawNumbers[i] = new DrawRecord.DrawNumber();
            drawNumbers[i].number = numbers[i];
        }
        return drawNumbers;
    }

    /** True when the column holds every number of one of the excluded combinations ("3-17"). */
    static boolean holdsExcludedCombination(int[] column, ActionState state) {
        if (state == null) return false;
        for (String combination : state.selectedNumbers) {
            boolean holdsAll = true;
            for (String number : combination.split("-")) {
                if (Arrays.binarySearch(column, Integer.parseInt(number.trim())) < 0) holdsAll = false;
            }
            if (holdsAll) return true;
        }
        return false;
    }

    static String columnKey(int[] numbers) {
        StringBuilder key = new StringBuilder();
        for (int number : numbers) {
            if (key.length() > 0) key.append('-');
            key.append(number);
        }
        return key.toString();
    }

    /**
     * Generates columnsCount columns of config.pickSize numbers. Each candidate column is checked
     * with StatsCalculator.calculate under the filters of the record; a rejected column is put in
     * the source's names (the rejected list), so the same request does not try it again. Gives up
     * after MAX_TRIES candidates for one column.
     */
    public static class GenerateTask extends AsyncTask<DrawRecord, Integer, ArrayList<int[]>> {
        final Context context;
        final AppSettings settings;
        final String databaseName;
        final ItemSource source;
        final View rootView;
        final EducatedNumberViews numberViews;
        final int columnsCount;
        final SharedPreferences adCache;
        final AdManager adManager;
        Random random = new Random();
        int tries;
        final ArrayList<int[]> extraColumns = new ArrayList<int[]>();

        public GenerateTask(Context context, AppSettings settings, String databaseName, ItemSource source,
                            View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                            ItemSource owner, View rootView, EducatedNumberViews numberViews, SharedPreferences adCache,
                            AdManager adManager, boolean statsChosen, int columnsCount) {
            this.context = context;
            this.settings = settings;
            this.databaseName = databaseName;
            this.source = source;
            this.rootView = rootView;
            this.numberViews = numberViews;
            this.columnsCount = columnsCount;
            this.adCache = adCache;
            this.adManager = adManager;
        }

        @Override
        protected ArrayList<int[]> doInBackground(DrawRecord... params) {
            DrawRecord record = params[0];
            ActionState state = source.getCurrent();
            ArrayList<String> rejected = source.getNames() != null ? source.getNames() : new ArrayList<String>();
            ArrayList<Integer> pool = numberPool(settings, state);
            ArrayList<Integer> pinned = new ArrayList<Integer>(record.rangeState.pinnedNumbers);
            ArrayList<int[]> columns = new ArrayList<int[]>();
            ArrayList<String> found = new ArrayList<String>();
            SQLiteDatabase db = AppUtils.openDatabase(context, settings, databaseName);
            try {
                StatsCalculator calculator = new StatsCalculator(context, databaseName, settings);
                record.cache = calculator.loadStatsCache(db, record.cache, record, this);
                while (columns.size() < columnsCount && !isCancelled()) {
                    int columnTries = 0;
                    int[] column = null;
                    int[] extras = null;
                    while (column == null && columnTries < MAX_TRIES && !isCancelled()) {
                        columnTries++;
                        tries++;
                        int[] candidate = drawColumn(random, pool, pinned, settings.config.pickSize);
                        if (candidate == null) break;
                        String key = columnKey(candidate);
                        if (rejected.contains(key) || found.contains(key)) continue;
                        if (holdsExcludedCombination(candidate, state)) {
                            rejected.add(key);
                            continue;
                        }
                        record.rangeState.sourceNumbers = drawNumbers(candidate);
                        extras = drawExtras(random, settings, state, candidate);
                        record.rangeState.extraNumbers = drawNumbers(extras);
                        if (calculator.calculate(db, record, true, true, this) != null) {
                            column = candidate;
                        } else {
                            rejected.add(key);
                        }
                    }
                    if (column == null) break;
                    columns.add(column);
                    extraColumns.add(extras);
                    found.add(columnKey(column));
                    publishProgress(columns.size());
                }
            } finally {
                db.close();
            }
            return columns;
        }

        @Override
        protected void onPostExecute(ArrayList<int[]> columns) {
            showColumns(context, numberViews, columns, extraColumns, columnsCount, tries);
            // the preference "play the default sound after column generation"
            if (AppUtils.getAuthPrefs(context).getBoolean("usrChoosePlayDefaultSoundAfterColumnGeneration", false)) {
                RingtonePlayer.playNotification(context);
            }
            // Every generation counts toward the interstitial, due by the user's level.
            if (adCache != null && adManager != null) {
                int count = adCache.getInt("generateRunCount", 0) + 1;
                adCache.edit().putInt("generateRunCount", count).apply();
                adManager.showInterstitialIfDue(adCache.getInt("savedUserLevel", 1), count);
            }
        }
    }

    /**
     * The first column goes into the number and extra labels of the screen; all of them are listed
     * in a dialog, each with its extras after a "+". Fewer columns than asked means the filters let
     * no more through. The dialog's share button posts the first column through TwitterShare.
     */
    static void showColumns(final Context context, EducatedNumberViews numberViews, ArrayList<int[]> columns, ArrayList<int[]> extras,
                            int asked, int tries) {
        if (columns.size() > 0 && numberViews != null) {
            for (int i = 0; i < columns.get(0).length && i < numberViews.topLabels.length; i++) {
                numberViews.topLabels[i].setText(String.valueOf(columns.get(0)[i]));
            }
            for (int i = 0; i < extras.get(0).length && i < numberViews.sourceFields.length; i++) {
                numberViews.sourceFields[i].setText(String.valueOf(extras.get(0)[i]));
            }
        }
        String[] lines = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            lines[i] = columnKey(columns.get(i)) + (extras.get(i).length > 0 ? " + " + columnKey(extras.get(i)) : "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(MessageFormat.format(context.getString(R.string.generatedColumnsTitle), columns.size(), asked))
                .setPositiveButton(android.R.string.ok, null);
        if (columns.size() < asked) {
            // The message stands in place of the list, so the columns found are added to it.
            StringBuilder message = new StringBuilder(MessageFormat.format(context.getString(R.string.generateNoColumnPassesFilters), tries));
            for (String line : lines) message.append('\n').append(line);
            builder.setMessage(message.toString());
        } else {
            builder.setItems(lines, null);
        }
        if (columns.size() > 0) {
            // The first column is shared, with the post text that the preferences keep.
            final String numbers = columnKey(columns.get(0));
            final String extraNumbers = columnKey(extras.get(0));
            builder.setNeutralButton(R.string.twitterShareColumn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String appName = context.getString(R.string.app_name);
                    new TwitterShare(context, context.getString(R.string.twitterShareText),
                            context.getString(R.string.twitterAppMissing), appName).shareToTwitter(numbers, extraNumbers, appName);
                }
            });
        }
        builder.show();
    }
}
