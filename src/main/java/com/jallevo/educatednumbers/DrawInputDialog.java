/*
 * Collects one lottery draw's numbers and jokers through an Android AlertDialog and stores them as
 * columns of the userarchivenumbers and userarchivejokers tables in an SQLite database. A
 * constructor inflates the layout into DialogViews and shows or hides the input slots according to
 * AppSettings. buildDialog then fills the views and reads the next draw id, and showDialog or
 * showValidatedDialog creates the dialog, attaches NumberInputWatcher listeners and shows it.
 * validateAndSave, storeCombinations, saveDraws and saveDrawsSilently each write through saveDraw,
 * which handles one draw column per transaction and may post that column to the server. All of
 * them share the context, settings, databaseName and views fields, so buildDialog must run before
 * either show method and needs a constructor that inflates the views.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * DrawInputDialog – sets up the draw-input dialog and stores the entered
 * numbers and jokers in the user archive tables.
 */
public class DrawInputDialog {

    // ═════════════════════════════════════════════════════════════════════
    // DialogViews – holds references to all views of the input dialog
    // ═════════════════════════════════════════════════════════════════════

    public class DialogViews {
        /**
         * Shows the draw id as fixed text; when its text is non-empty, validateAndSave uses it as
         * the draw id instead of mainInput.
         */
        final TextView primaryLabel;
        final TextView secondaryLabel;
        /**
         * Editable draw id. buildDialog caps its length, and in fixed-label mode it stays
         * invisible but still holds the id, which storeCombinations reads.
         */
        final EditText mainInput;
        /**
         * Fifty number slots; index i pairs with numberLabels[i], and configureFocus shows only
         * the first pairCount of them.
         */
        EditText[] numberInputs;
        TextView[] numberLabels;
        /**
         * Six joker slots. In spinner mode they are hidden but still receive the value chosen in
         * the spinner, so validation and storage always read jokers from here.
         */
        final EditText[] jokerInputs;
        /**
         * Parallel to jokerInputs; used instead of the text fields only when settings.config.flagQ
         * is true.
         */
        Spinner[] jokerSpinners;
        TextView[] jokerLabels;
        /**
         * Shown only in editable draw-id mode; a click re-queries the next draw id.
         */
        final Button refreshButton;
        /**
         * In storeCombinations, checked means a combination already present in a column of the
         * draw gets only its missing jokers instead of a new column.
         */
        CheckBox shareCheckBox;
        /**
         * The second outer constructor enables or disables it; getCheckBox exposes it to callers.
         */
        CheckBox combinationCheckBox;

        DialogViews(View dialogView) {

            // The array order is the on-screen order that focus chaining follows. Every loop over
            // these arrays dereferences each element, so each ViewIds entry must exist in the
            // inflated layout, because findViewById returns null for an absent id.
            numberInputs = new EditText[]{
                (EditText) dialogView.findViewById(ViewIds.numberInput1),
                (EditText) dialogView.findViewById(ViewIds.numberInput2),
                (EditText) dialogView.findViewById(ViewIds.numberInput3),
                (EditText) dialogView.findViewById(ViewIds.numberInput4),
                (EditText) dialogView.findViewById(ViewIds.numberInput5),
                (EditText) dialogView.findViewById(ViewIds.numberInput6),
                (EditText) dialogView.findViewById(ViewIds.numberInput7),
                (EditText) dialogView.findViewById(ViewIds.numberInput8),
                (EditText) dialogView.findViewById(ViewIds.numberInput9),
                (EditText) dialogView.findViewById(ViewIds.numberInput10),
                (EditText) dialogView.findViewById(ViewIds.numberInput11),
                (EditText) dialogView.findViewById(ViewIds.numberInput12),
                (EditText) dialogView.findViewById(ViewIds.numberInput13),
                (EditText) dialogView.findViewById(ViewIds.numberInput14),
                (EditText) dialogView.findViewById(ViewIds.numberInput15),
                (EditText) dialogView.findViewById(ViewIds.numberInput16),
                (EditText) dialogView.findViewById(ViewIds.numberInput17),
                (EditText) dialogView.findViewById(ViewIds.numberInput18),
                (EditText) dialogView.findViewById(ViewIds.numberInput19),
                (EditText) dialogView.findViewById(ViewIds.numberInput20),
                (EditText) dialogView.findViewById(ViewIds.numberInput21),
                (EditText) dialogView.findViewById(ViewIds.numberInput22),
                (EditText) dialogView.findViewById(ViewIds.numberInput23),
                (EditText) dialogView.findViewById(ViewIds.numberInput24),
                (EditText) dialogView.findViewById(ViewIds.numberInput25),
                (EditText) dialogView.findViewById(ViewIds.numberInput26),
                (EditText) dialogView.findViewById(ViewIds.numberInput27),
                (EditText) dialogView.findViewById(ViewIds.numberInput28),
                (EditText) dialogView.findViewById(ViewIds.numberInput29),
                (EditText) dialogView.findViewById(ViewIds.numberInput30),
                (EditText) dialogView.findViewById(ViewIds.numberInput31),
                (EditText) dialogView.findViewById(ViewIds.numberInput32),
                (EditText) dialogView.findViewById(ViewIds.numberInput33),
                (EditText) dialogView.findViewById(ViewIds.numberInput34),
                (EditText) dialogView.findViewById(ViewIds.numberInput35),
                (EditText) dialogView.findViewById(ViewIds.numberInput36),
                (EditText) dialogView.findViewById(ViewIds.numberInput37),
                (EditText) dialogView.findViewById(ViewIds.numberInput38),
                (EditText) dialogView.findViewById(ViewIds.numberInput39),
                (EditText) dialogView.findViewById(ViewIds.numberInput40),
                (EditText) dialogView.findViewById(ViewIds.numberInput41),
                (EditText) dialogView.findViewById(ViewIds.numberInput42),
                (EditText) dialogView.findViewById(ViewIds.numberInput43),
                (EditText) dialogView.findViewById(ViewIds.numberInput44),
                (EditText) dialogView.findViewById(ViewIds.numberInput45),
                (EditText) dialogView.findViewById(ViewIds.numberInput46),
                (EditText) dialogView.findViewById(ViewIds.numberInput47),
                (EditText) dialogView.findViewById(ViewIds.numberInput48),
                (EditText) dialogView.findViewById(ViewIds.numberInput49),
                (EditText) dialogView.findViewById(ViewIds.numberInput50)
            };

            // Index-aligned with numberInputs; every visibility change is applied to both arrays
            // at the same index.
            numberLabels = new TextView[]{
                (TextView) dialogView.findViewById(ViewIds.numberLabel1),
                (TextView) dialogView.findViewById(ViewIds.numberLabel2),
                (TextView) dialogView.findViewById(ViewIds.numberLabel3),
                (TextView) dialogView.findViewById(ViewIds.numberLabel4),
                (TextView) dialogView.findViewById(ViewIds.numberLabel5),
                (TextView) dialogView.findViewById(ViewIds.numberLabel6),
                (TextView) dialogView.findViewById(ViewIds.numberLabel7),
                (TextView) dialogView.findViewById(ViewIds.numberLabel8),
                (TextView) dialogView.findViewById(ViewIds.numberLabel9),
                (TextView) dialogView.findViewById(ViewIds.numberLabel10),
                (TextView) dialogView.findViewById(ViewIds.numberLabel11),
                (TextView) dialogView.findViewById(ViewIds.numberLabel12),
                (TextView) dialogView.findViewById(ViewIds.numberLabel13),
                (TextView) dialogView.findViewById(ViewIds.numberLabel14),
                (TextView) dialogView.findViewById(ViewIds.numberLabel15),
                (TextView) dialogView.findViewById(ViewIds.numberLabel16),
                (TextView) dialogView.findViewById(ViewIds.numberLabel17),
                (TextView) dialogView.findViewById(ViewIds.numberLabel18),
                (TextView) dialogView.findViewById(ViewIds.numberLabel19),
                (TextView) dialogView.findViewById(ViewIds.numberLabel20),
                (TextView) dialogView.findViewById(ViewIds.numberLabel21),
                (TextView) dialogView.findViewById(ViewIds.numberLabel22),
                (TextView) dialogView.findViewById(ViewIds.numberLabel23),
                (TextView) dialogView.findViewById(ViewIds.numberLabel24),
                (TextView) dialogView.findViewById(ViewIds.numberLabel25),
                (TextView) dialogView.findViewById(ViewIds.numberLabel26),
                (TextView) dialogView.findViewById(ViewIds.numberLabel27),
                (TextView) dialogView.findViewById(ViewIds.numberLabel28),
                (TextView) dialogView.findViewById(ViewIds.numberLabel29),
                (TextView) dialogView.findViewById(ViewIds.numberLabel30),
                (TextView) dialogView.findViewById(ViewIds.numberLabel31),
                (TextView) dialogView.findViewById(ViewIds.numberLabel32),
                (TextView) dialogView.findViewById(ViewIds.numberLabel33),
                (TextView) dialogView.findViewById(ViewIds.numberLabel34),
                (TextView) dialogView.findViewById(ViewIds.numberLabel35),
                (TextView) dialogView.findViewById(ViewIds.numberLabel36),
                (TextView) dialogView.findViewById(ViewIds.numberLabel37),
                (TextView) dialogView.findViewById(ViewIds.numberLabel38),
                (TextView) dialogView.findViewById(ViewIds.numberLabel39),
                (TextView) dialogView.findViewById(ViewIds.numberLabel40),
                (TextView) dialogView.findViewById(ViewIds.numberLabel41),
                (TextView) dialogView.findViewById(ViewIds.numberLabel42),
                (TextView) dialogView.findViewById(ViewIds.numberLabel43),
                (TextView) dialogView.findViewById(ViewIds.numberLabel44),
                (TextView) dialogView.findViewById(ViewIds.numberLabel45),
                (TextView) dialogView.findViewById(ViewIds.numberLabel46),
                (TextView) dialogView.findViewById(ViewIds.numberLabel47),
                (TextView) dialogView.findViewById(ViewIds.numberLabel48),
                (TextView) dialogView.findViewById(ViewIds.numberLabel49),
                (TextView) dialogView.findViewById(ViewIds.numberLabel50)
            };

            // Exactly six slots, so settings.settings.quadSize must not exceed 6 or the loops in
            // configureInputs index past the end.
            jokerInputs = new EditText[]{
                (EditText) dialogView.findViewById(ViewIds.jokerInput1),
                (EditText) dialogView.findViewById(ViewIds.jokerInput2),
                (EditText) dialogView.findViewById(ViewIds.jokerInput3),
                (EditText) dialogView.findViewById(ViewIds.jokerInput4),
                (EditText) dialogView.findViewById(ViewIds.jokerInput5),
                (EditText) dialogView.findViewById(ViewIds.jokerInput6)
            };
            // Index-aligned with jokerInputs and jokerLabels; setupSpinner links spinner i to text
            // field i.
            jokerSpinners = new Spinner[]{
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner1),
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner2),
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner3),
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner4),
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner5),
                (Spinner) dialogView.findViewById(ViewIds.jokerSpinner6)
            };
            // Parallel labels for the joker slots; hidden together with their input or spinner.
            jokerLabels = new TextView[]{
                (TextView) dialogView.findViewById(ViewIds.jokerLabel1),
                (TextView) dialogView.findViewById(ViewIds.jokerLabel2),
                (TextView) dialogView.findViewById(ViewIds.jokerLabel3),
                (TextView) dialogView.findViewById(ViewIds.jokerLabel4),
                (TextView) dialogView.findViewById(ViewIds.jokerLabel5),
                (TextView) dialogView.findViewById(ViewIds.jokerLabel6)
            };
            // Single views; secondaryLabelCaption is not kept here and is looked up again in
            // buildDialog.
            mainInput = (EditText) dialogView.findViewById(ViewIds.mainInput);
            secondaryLabel = (TextView) dialogView.findViewById(ViewIds.secondaryLabel);
            primaryLabel = (TextView) dialogView.findViewById(ViewIds.primaryLabel);
            refreshButton = (Button) dialogView.findViewById(ViewIds.refreshButton);
            shareCheckBox = (CheckBox) dialogView.findViewById(ViewIds.shareCheckBox);
            combinationCheckBox = (CheckBox) dialogView.findViewById(ViewIds.combinationCheckBox);
        }
    } // end inner class


    /**
     * File name passed to openOrCreateDatabase on every access here, except in methods that
     * receive an already open SQLiteDatabase.
     */
    protected String databaseName;
    /**
     * Supplies config (flags, value ranges, database open mode) and settings (pairCount, quadSize)
     * to the layout, validation and storage steps.
     */
    protected AppSettings settings;
    /**
     * Set only by the five-argument constructor; saveDraw passes it to
     * ServerUtilities.postUserDrawColumn.
     */
    protected String gameName;

    /**
     * Inflated layout; it stays null with the three-argument constructor, so buildDialog needs one
     * of the other two constructors.
     */
    View dialogView;
    Context context;
    /**
     * Built from dialogView; null with the three-argument constructor, like dialogView.
     */
    DialogViews views;

    /**
     * Passed as isGamePublishable to saveDraw by validateAndSave, storeCombinations and saveDraws;
     * false unless set by the five-argument constructor.
     */
    boolean publishable;

    // ─── static helpers ────────────────────────────────────────────────────

    private static void setupSpinner(final ArrayAdapter<String> adapter, final EditText editText, final Spinner spinner, final TextView label) {

        // configureInputs passes one adapter to every spinner, so all spinners offer the same list
        // with a blank first entry.
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the blank entry and clears the field; any other position writes
                // its index as text, so picking the third real entry (position 3) stores "3" in
                // the joker field.
                editText.setText(position > 0 ? String.valueOf(position) : "");
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The selected item view exists only after layout, so its text size is changed in a
        // global-layout callback rather than here.
        ViewTreeObserver vto = spinner.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast assumes the adapter's item layout is a TextView, which holds for
                // android.R.layout.simple_spinner_dropdown_item.
                TextView selectedTextView = (TextView) spinner.getSelectedView();
                selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // Ensure you call it only once :
                UiHelper.removeLayoutListener(selectedTextView, this);
            }
        });
        // The label is shown at 10sp whenever its spinner is set up, since hidden joker inputs
        // leave the label to mark the slot.
        label.setVisibility(View.VISIBLE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }



    /**
     * Chooses text fields or spinners for the first quadSize joker slots and hides the rest.
     * Called directly by the second constructor and, only when hasBonus is true, by
     * configureFocus.
     */
    private void configureInputs(Context context, AppSettings settings, DialogViews views) {
        // Text-field mode: each of the first quadSize slots shows its EditText and hides its
        // spinner.
        if (!settings.config.flagQ) {
            for (int i = 0; i < settings.settings.quadSize; i++) {
                views.jokerInputs[i].setVisibility(View.VISIBLE);
                views.jokerSpinners[i].setVisibility(View.GONE);
                // Chains keyboard focus down the slots. With quadSize 3, slot 0 goes to 1, slot 1
                // goes to 2, and slot 2 gets the Done action instead.
                if (i + 1 < settings.settings.quadSize) {
                    views.jokerInputs[i].setNextFocusDownId(views.jokerInputs[i + 1].getId());
                } else {
                    views.jokerInputs[i].setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                views.jokerLabels[i].setVisibility(View.VISIBLE);
            }
        } else {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // cannot take the add that follows.
            List<String> spinnerArray = new ArrayList<>(Arrays.asList(
                    context.getResources().getStringArray(ArrayIds.jokerSpinnerEntries)
            ));

            // Prepending a blank shifts every entry by one, so spinner position n maps to joker
            // value n in setupSpinner.
            spinnerArray.add(0, "");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
            for (int i = 0; i < settings.settings.quadSize; i++) {
                views.jokerSpinners[i].setVisibility(View.VISIBLE);
                setupSpinner(adapter, views.jokerInputs[i], views.jokerSpinners[i], views.jokerLabels[i]);
                // The EditText is hidden but kept as the value store that setupSpinner writes to.
                views.jokerInputs[i].setVisibility(View.GONE);
                if (i + 1 < settings.settings.quadSize) {
                    // Only spinners are chained; the last one gets no next-focus id and no IME
                    // action.
                    views.jokerSpinners[i].setNextFocusDownId(views.jokerSpinners[i + 1].getId());
                }
            }
        }
        // Runs in both modes and hides slots quadSize through 5 entirely. With quadSize 2, slots 2
        // to 5 are GONE.
        for (int i = settings.settings.quadSize; i < views.jokerInputs.length; i++) {
            views.jokerInputs[i].setVisibility(View.GONE);
            views.jokerSpinners[i].setVisibility(View.GONE);
            views.jokerLabels[i].setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first pairCount number slots, links focus from mainInput through the numbers to
     * the jokers, and sets up or hides the joker area. pairCount must be at least 1 and at most
     * 50, because index pairCount - 1 is used.
     */
    private void configureFocus(Context context, AppSettings settings, DialogViews views) {
        // Chains focus from slot i to slot i+1; the last visible slot gets its next target further
        // below.
        for (int i = 0; i < settings.settings.pairCount; i++) {
            views.numberInputs[i].setVisibility(View.VISIBLE);
            if (i + 1 < settings.settings.pairCount) {
                views.numberInputs[i].setNextFocusDownId(views.numberInputs[i + 1].getId());
            }
            views.numberLabels[i].setVisibility(View.VISIBLE);
        }

        // An odd count keeps one invisible placeholder so the grid stays aligned
        int logicIncrement = 0;
        // Example: pairCount 5 shows slots 0-4, makes slot 5 INVISIBLE so it still takes up space,
        // and the loop below hides slots 6-49. An odd pairCount of 49 uses slot 49, the last one.
        if (settings.settings.pairCount % 2 != 0) {
            views.numberInputs[settings.settings.pairCount].setVisibility(View.INVISIBLE);
            views.numberLabels[settings.settings.pairCount].setVisibility(View.INVISIBLE);
            logicIncrement = 1;
        }


        // The start index skips the placeholder slot when one was kept, so it stays INVISIBLE
        // rather than GONE.
        for (int i = settings.settings.pairCount + logicIncrement; i < views.numberInputs.length; i++) {
            views.numberInputs[i].setVisibility(View.GONE);
            views.numberLabels[i].setVisibility(View.GONE);
        }

        // Moving down from the draw id always lands on the first number field.
        views.mainInput.setNextFocusDownId(views.numberInputs[0].getId());

        if (settings.config.hasBonus) {
            // Hands focus from the last number to the first joker control, choosing the spinner or
            // the text field by the same flagQ test configureInputs uses.
            views.numberInputs[settings.settings.pairCount - 1].setNextFocusDownId(settings.config.flagQ ? views.jokerSpinners[0].getId() : views.jokerInputs[0].getId());
            configureInputs(context, settings, views);
        } else {
            // Without a bonus the last number field ends input with the Done action.
            views.numberInputs[(settings.settings.pairCount - 1)].setImeOptions(EditorInfo.IME_ACTION_DONE);

            // Hides every joker text field and label; the spinners keep whatever visibility the
            // layout gives them.
            for (int i = 0; i < views.jokerInputs.length; i++) {
                views.jokerInputs[i].setVisibility(View.GONE);
                views.jokerLabels[i].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Stores only the context, settings and database name and inflates nothing. It fits callers
     * that use the save methods with an open database or with their own views.
     */
    public DrawInputDialog(Context context, AppSettings settings, String databaseName) {
        this.context = context;
        this.settings = settings;
        this.databaseName = databaseName;

    }

    /**
     * Combination-entry layout: every number slot is hidden and only the joker area and both check
     * boxes are shown.
     */
    public DrawInputDialog(Context context, AppSettings settings, String databaseName, boolean enableCombinations) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(LayoutIds.drawInputDialog, null);
        views = new DrawInputDialog.DialogViews(dialogView);

        this.databaseName = databaseName;
        this.settings = settings;

        // All fifty number slots are hidden first; the numbers come in as combination groups
        // through storeCombinations, not through these fields.
        for(int index = 0; index < views.numberInputs.length; index++) {
            views.numberInputs[index].setVisibility(View.GONE);
            views.numberLabels[index].setVisibility(View.GONE);
        }

        // Called even when hasBonus is false, so the joker slots follow quadSize here regardless
        // of the bonus flag.
        configureInputs(context, settings, views);
        views.shareCheckBox.setVisibility(View.VISIBLE);
        views.combinationCheckBox.setVisibility(View.VISIBLE);
        // The check box is always visible, but it can be toggled only when enableCombinations is
        // true.
        views.combinationCheckBox.setEnabled(enableCombinations);
        DividerView dvDivider = (DividerView) dialogView.findViewById(ViewIds.jokerDivider);
        // The divider above the jokers is shown only for games with a bonus.
        dvDivider.setVisibility(settings.config.hasBonus ? View.VISIBLE : View.GONE);
    }

    /**
     * Normal draw-entry layout; the only constructor that sets gameName and publishable, which
     * saveDraw uses when posting.
     */
    public DrawInputDialog(Context context, AppSettings settings, String databaseName, String gameName, boolean publishable) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(LayoutIds.drawInputDialog, null);
        views = new DialogViews(dialogView);
        // Uses the settings parameter directly because the field is assigned only after this call.
        configureFocus(context, settings, views);
        this.databaseName= databaseName;
        this.settings = settings;
        this.gameName = gameName;
        this.publishable = publishable;
    }


    /**
     * Fills the dialog views and returns a builder using them.
     *
     * @param primaryLabel   draw id; together with a secondaryLabel it is shown as a fixed label
     * @param secondaryLabel column text; null hides it
     * @param numbersText    comma-separated numbers to pre-fill; null = blank
     * @param jokersText     comma-separated jokers to pre-fill;  null = blank
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder buildDialog(
            String primaryLabel,
            String secondaryLabel,
            String numbersText,
            String jokersText) {

        // Fills the views and returns a builder without creating or showing the dialog. The caller
        // adds the buttons and passes the builder to showDialog or showValidatedDialog.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);

        // Despite its name, the listener does not select the text; on focus it moves the cursor to
        // the end of the text.
        final View.OnFocusChangeListener selectAllOnFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EditText et = (EditText) v;
                    et.setSelection(et.getText().length());
                }
            }
        };

        // boxedPick supplies the open-mode flags for openOrCreateDatabase; every database open in
        // this class uses the same value.
        SQLiteDatabase database = context.openOrCreateDatabase(
                databaseName, settings.config.boxedPick.intValue(), null);

        // ifnull makes an empty drawsnumbers table give 1 as the next draw id.
        Cursor cursor = database.rawQuery(
                "select ifnull(max(draw_id),0)+1 nextDrawID from drawsnumbers;", null);
        cursor.moveToFirst();

        // Caps the draw id at the number of digits of the next id. Example: if max(draw_id) is
        // 999, the next id is 1000, so up to 4 characters are allowed.
        views.mainInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(cursor.getString(cursor.getColumnIndex("nextDrawID")).length())
        });
        // The cursor and database are closed here; the refresh button opens its own connection
        // later.
        cursor.close();
        database.close();

        // Primary field or label
        if (primaryLabel != null && secondaryLabel != null) {
            // Fixed mode when both labels are given: the id is shown as a label, and the hidden
            // main input holds the same text for readers of mainInput.
            views.primaryLabel.setVisibility(View.VISIBLE);
            views.primaryLabel.setText(primaryLabel);
            views.mainInput.setVisibility(View.INVISIBLE);
            views.mainInput.setText(primaryLabel);
            views.refreshButton.setVisibility(View.GONE);
        } else {
            // Editable mode. A null primaryLabel leaves the field empty, and the cursor goes to
            // position 0.
            views.mainInput.setText(primaryLabel);
            // Places the cursor after any pre-filled id so typing appends to it.
            views.mainInput.setSelection(primaryLabel != null ? primaryLabel.length() : 0);
            views.mainInput.setOnFocusChangeListener(selectAllOnFocus);
            views.primaryLabel.setVisibility(View.GONE);
            views.refreshButton.setVisibility(View.VISIBLE);
        }

        // Secondary label
        if (secondaryLabel != null) {
            ((TextView) dialogView.findViewById(ViewIds.secondaryLabelCaption)).setVisibility(View.VISIBLE);
            views.secondaryLabel.setVisibility(View.VISIBLE);
            views.secondaryLabel.setText(secondaryLabel);
        } else {
            ((TextView) dialogView.findViewById(ViewIds.secondaryLabelCaption)).setVisibility(View.GONE);
            views.secondaryLabel.setVisibility(View.GONE);
        }

        // Pre-fill numbers
        if (numbersText != null) {
            // The parts fill slots from index 0 in order, so there can be at most 50 of them. An
            // empty part such as in "3,,7" leaves its slot blank, and trailing empty parts are
            // dropped by split.
            String[] parts = numbersText.split(",");
            for (int i = 0; i < parts.length; i++) {
                views.numberInputs[i].setText(parts[i]);
                views.numberInputs[i].setSelection(parts[i].length());
                // The cursor-to-end listener is attached only to pre-filled slots.
                views.numberInputs[i].setOnFocusChangeListener(selectAllOnFocus);
            }
        }

        // Pre-fill jokers
        if (jokersText != null) {
            // Up to six joker parts; slot i receives part i even when slot i is hidden or in
            // spinner mode.
            String[] parts = jokersText.split(",");
            for (int i = 0; i < parts.length; i++) {
                views.jokerInputs[i].setText(parts[i]);
                views.jokerInputs[i].setSelection(parts[i].length());
                views.jokerInputs[i].setOnFocusChangeListener(selectAllOnFocus);
            }
        }


        // Re-reads the next draw id on every click, so the id reflects rows saved since the dialog
        // was built.
        views.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = context.openOrCreateDatabase(
                        databaseName, settings.config.boxedPick.intValue(), null);
                Cursor c = db.rawQuery(
                        "select ifnull(max(draw_id),0)+1 nextDrawID from drawsnumbers;", null);
                c.moveToFirst();
                String nextId = c.getString(c.getColumnIndex("nextDrawID"));
                c.close();
                db.close();
                views.mainInput.setText(nextId);
                views.mainInput.setSelection(nextId.length());
            }
        });

        // The caller still has to add the positive button, since showDialog and
        // showValidatedDialog read BUTTON_POSITIVE after showing.
        return dialogBuilder;
    }

    /**
     * Returns the combination check box of the views built in a constructor.
     */
    CheckBox getCheckBox() {
        return views.combinationCheckBox;
    }



    /**
     * Returns the draw id field.
     */
    EditText getMainInput() {
        return views.mainInput;
    }


    /**
     * Returns the views, for example to pass to validateAndSave or storeCombinations.
     */
    public DrawInputDialog.DialogViews getViews() {
        return views;
    }

    /**
     * index must be 0-5.
     */
    public EditText getJokerInput(int index) {
        return views.jokerInputs[index];
    }

    /**
     * Creates an {@code AlertDialog} from the builder, attaches the
     * text-change listeners to the number, joker and main inputs, shows it,
     * enables the save button when the pre-filled values are complete and
     * moves the focus to the first empty field.
     *
     * @param dialogBuilder the builder returned by
     *                      {@link #buildDialog(String, String, String, String)}
     */
    public void showDialog(
            AlertDialog.Builder dialogBuilder,
            String primaryLabel,
            String secondaryLabel,
            String lastDraw,
            String lastJokers) {
        // These arrays are used only for the initial save-button state below and are never written
        // into the views. Blank or whitespace-only text leaves them null.
        String[] drawNumbers = null;
        String[] drawJokers = null;
        if (lastDraw!=null && lastDraw.trim().length()>0) {
            drawNumbers = lastDraw.split(",");
        }
        if (lastJokers!=null && lastJokers.trim().length()>0) {
            drawJokers = lastJokers.split(",");
        }




        // The dialog is created before the watchers so that each watcher gets a reference to it.
        AlertDialog alertDialog = dialogBuilder.create();

        // Every number slot gets a watcher, including hidden ones, each given its own field and
        // index while the joker index is -1.
        for (int index = 0; index < views.numberInputs.length; index++) {
            views.numberInputs[index].addTextChangedListener(
                    new NumberInputWatcher(
                            alertDialog,
                            views.mainInput,
                            null, null,
                            views.numberInputs,
                            views.numberInputs[index],
                            index,
                            views.jokerInputs,
                            -1,
                            null, null,
                            context, databaseName, settings, false));
        }

        // Joker watchers are added only for games with a bonus, each given index -1 for numbers
        // and its own joker index.
        if (settings.config.hasBonus) {
            for (int index = 0; index < views.jokerInputs.length; index++) {
                views.jokerInputs[index].addTextChangedListener(
                        new NumberInputWatcher(
                                alertDialog,
                                views.mainInput,
                                null, null,
                                views.numberInputs,
                                null, -1,
                                views.jokerInputs, index,
                                null, null,
                                context, databaseName, settings, false));
            }
        }

        // The draw id watcher gets -1 for both the number and the joker index.
        views.mainInput.addTextChangedListener(
                new NumberInputWatcher(
                        alertDialog,
                        views.mainInput,
                        null, null,
                        views.numberInputs, null, -1,
                        views.jokerInputs, -1,
                        null, null,
                        context, databaseName, settings, false));

        // The positive button exists only after show(), so getButton must come after this call.
        alertDialog.show();

        Button saveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Example: unitCount 6, levelCount 1, primaryLabel "120", lastDraw "1,2,3,4,5,6",
        // lastJokers "7" enables save. Five numbers, an empty primaryLabel, or a missing joker
        // when hasBonus is true leaves it disabled.
        boolean isEnabledSave = (primaryLabel != null && primaryLabel.length() > 0) && (drawNumbers != null && drawNumbers.length >= settings.config.unitCount && (!settings.config.hasBonus || (drawJokers != null && drawJokers.length >= settings.config.levelCount)));

        saveButton.setEnabled(isEnabledSave);



        // Each loop runs from the last slot to the first and focuses every empty one, so the
        // lowest empty slot wins. Numbers run second, so the first empty number field beats any
        // empty joker field; if nothing is empty, focus is not moved.
        if (primaryLabel != null) {
            for (int i=views.jokerInputs.length; i-->0; )
                if (views.jokerInputs[i].getText().toString().length()==0) {
                    views.jokerInputs[i].requestFocus();
                }
            for (int i=views.numberInputs.length; i-->0; )
                if (views.numberInputs[i].getText().toString().length()==0) {
                    views.numberInputs[i].requestFocus();
                }
        } else {
            // Without a draw id, input starts at the main field.
            views.mainInput.requestFocus();
        }
        // The keyboard is requested against the first number field whichever field holds focus.
        UiHelper.showKeyboard(context, views.numberInputs[0]);

    }

    /**
     * Creates the dialog, attaches the input watchers and shows it with the
     * save button disabled.
     *
     * @param context       Android context
     * @param settings      active game application settings
     * @param dialogBuilder the AlertDialog builder built by {@link #buildDialog}
     */
    void showValidatedDialog(Context context, AppSettings settings, AlertDialog.Builder dialogBuilder) {

        // Shows the dialog with the shorter NumberInputWatcher constructor. Only the joker inputs
        // (when hasBonus) and the main input get watchers, and the number fields get none.
        AlertDialog alertDialog = dialogBuilder.create();


        if (settings.config.hasBonus) {
            for (int index = 0; index < views.jokerInputs.length; index++) {
                views.jokerInputs[index].addTextChangedListener(
                        new NumberInputWatcher(context, settings, alertDialog, views.mainInput, null, null, views.jokerInputs));
            }
        }

        views.mainInput.addTextChangedListener(
                new NumberInputWatcher(context, settings, alertDialog, views.mainInput, null, null, views.jokerInputs));

        alertDialog.show();
        Button alertBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Save always starts disabled here, whatever the fields hold.
        alertBtn.setEnabled(false);
        // Uses the context field for the keyboard, while the watchers above use the context
        // parameter.
        UiHelper.showKeyboard(this.context, views.numberInputs[0]);

    }


    /**
     * Saves one draw's numbers/jokers to the archive tables.
     * When {@code drawColumn} is null/empty a new column is allocated.
     *
     * @return the confirmation message when a new column was added,
     *         otherwise (existing column or database error) {@code null}
     */
    String saveDraw(
            Context context, SQLiteDatabase database, DrawRepository drawRepository,
            String drawId, String drawColumn,
            List<String> numbers, List<String> jokers,
            boolean isShared, boolean isSynced, boolean isCombination,
            boolean isGamePublishable) {

        // Set only when a new column is allocated, so replacing an existing column returns null
        // even when it succeeds.
        String validationMessage = null;

        // Stores the calendar date only, with no time of day.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // Builds the text posted to the server: the draw id, then ",n" for each stored number and
        // ",*j" for each stored joker. Example: id "120", numbers 3 and 17, joker 5 give
        // "120,3,17,*5".
        String row = drawId;
        // The flags are only ever "1" or "0" and are joined straight into the INSERT text below.
        String sharedFlag       = isShared       ? "1" : "0";
        String syncedFlag       = isSynced       ? "1" : "0";
        String combinationFlag  = isCombination  ? "1" : "0";
        String currentTimeStamp = dateTimeFormatter.format(new Date());

        try {
            // All deletes and inserts for this column commit together or not at all.
            database.beginTransaction();

            // A non-empty drawColumn means an existing column is being edited.
            if (drawColumn != null && drawColumn.length() > 0) {
                // Updating an existing column – delete old rows first
                database.execSQL("DELETE from userarchivejokers where user_draw_id=? and user_draw_column=?;", new Object[]{drawId, drawColumn});
                // The old rows are deleted before the new ones are inserted, so the edited column
                // replaces the old one instead of gaining extra rows.
                database.execSQL("DELETE from userarchivenumbers where user_draw_id=? and user_draw_column=?;", new Object[]{drawId, drawColumn});
            } else {
                // New column – find next available column number
                validationMessage = MessageFormat.format(
                        this.context.getResources().getString(R.string.columnAddedToDraw), drawId);
                // Next column is the highest column of this draw plus one, or 1 when the draw has
                // none. Example: columns 1 and 2 exist, so the new one is 3.
                Cursor cursor = database.rawQuery(
                        "select ifnull(max(user_draw_column),0)+1 nextColumnID from userarchivenumbers where user_draw_id=?;", new String[]{drawId});
                cursor.moveToFirst();
                drawColumn = cursor.getString(cursor.getColumnIndex("nextColumnID"));
                cursor.close();
            }

            // Entries that SpanUtils.isNumeric rejects are left out of both the insert and the
            // posted row.
            for (int i = 0; i < numbers.size(); i++) {
                if (SpanUtils.isNumeric(numbers.get(i))) {
                    // user_deleted is stored as 0 and user_input as 1 on every row written here.
                    database.execSQL("INSERT INTO userarchivenumbers (user_draw_id, user_draw_number, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) VALUES (" +
                            "?, ?, ?, ?, 0, 1, " + sharedFlag + ", " + syncedFlag + ", " + combinationFlag + ");",
                            new Object[]{drawId, numbers.get(i), drawColumn, currentTimeStamp});
                    row += "," + numbers.get(i);
                }
            }

            for (int i = 0; i < jokers.size(); i++) {
                if (SpanUtils.isNumeric(jokers.get(i))) {
                    // Joker rows use the same column, date and flags as the number rows.
                    database.execSQL("INSERT INTO userarchivejokers (user_draw_id, user_draw_number_joker, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync, is_combination_calc) VALUES (" +
                            "?, ?, ?, ?, 0, 1, " + sharedFlag + ", " + syncedFlag + ", " + combinationFlag + ");",
                            new Object[]{drawId, jokers.get(i), drawColumn, currentTimeStamp});
                    row += ",*" + jokers.get(i);
                }
            }

            // Marks the transaction successful before ending it, so the writes commit.
            database.setTransactionSuccessful();
            database.endTransaction();

            // The column is posted only when a repository is given and enabled, the game is
            // publishable, and the rows are not already marked synced.
            if (drawRepository!=null && drawRepository.isEnabled() && isGamePublishable && !isSynced) {
                ServerUtilities.postUserDrawColumn(context, gameName, row, isShared);
            }

        } catch (SQLiteException e) {
            // On an SQLiteException the transaction was never marked successful, so the finally
            // block's endTransaction discards the writes.
            return null;
        } finally {
            // Ends the transaction only when it is still open, which after the success path it no
            // longer is.
            if (database.inTransaction()) {
                database.endTransaction();
            }
        }

        return validationMessage;
    }

    /**
     * Validates the three inputs (drawId, numbers, jokers) then calls
     * {@link #saveDraw} and returns its result.
     *
     * @param views the field references of the input dialog
     * @return the validation error text, otherwise the result of {@link #saveDraw}
     */
    public String validateAndSave(DrawInputDialog.DialogViews views) {

        // Picks the draw id and column from the labels, reads the filled number and joker fields,
        // checks duplicates and ranges, and saves only when there are no errors.
        String gameDrawLabelValue = views.primaryLabel.getText().toString();
        // An empty column text makes saveDraw allocate a new column; otherwise that column is
        // replaced.
        String columnLabelValue   = views.secondaryLabel.getText().toString();
        // A non-empty primary label wins; otherwise the typed draw id is used.
        String drawId = gameDrawLabelValue.equals("") ? views.mainInput.getText().toString() : gameDrawLabelValue;

        int[] drawNumbers;
        int[] drawJokers;

        // First pass counts the non-empty fields to size the array; the second pass fills it.
        // Empty slots between values are skipped, so values are packed in field order.
        int drawNumbersCount = 0;
        for (int i = 0; i < views.numberInputs.length; i++) {
            if (views.numberInputs[i].getText().toString().length() > 0) {
                drawNumbersCount++;
            }
        }
        drawNumbers = new int[drawNumbersCount];

        drawNumbersCount = 0;
        for (int i = 0; i < views.numberInputs.length; i++) {
            if (views.numberInputs[i].getText().toString().length() > 0) {
                // parseInt expects each non-empty field to hold a decimal integer.
                drawNumbers[drawNumbersCount] = Integer.parseInt(views.numberInputs[i].getText().toString());
                drawNumbersCount++;
            }
        }

        int drawJokersCount = 0;
        for (int i = 0; i < views.jokerInputs.length; i++) {
            if (views.jokerInputs[i].getText().toString().length() > 0) {
                drawJokersCount++;
            }
        }
        drawJokers = new int[drawJokersCount];

        drawJokersCount = 0;
        for (int i = 0; i < views.jokerInputs.length; i++) {
            if (views.jokerInputs[i].getText().toString().length() > 0) {
                drawJokers[drawJokersCount] = Integer.parseInt(views.jokerInputs[i].getText().toString());
                drawJokersCount++;
            }
        }

        // Counts every value outside its allowed range across both arrays; only whether it is
        // above zero matters.
        int wrongInputsCounter = 0;

        for (int i = 0; i < drawNumbers.length; i++) {
            // Numbers must lie between baseCount and maxRepeats, both inclusive.
            if (drawNumbers[i] < settings.config.baseCount || drawNumbers[i] > settings.config.maxRepeats) {
                wrongInputsCounter++;
            }
        }

        for (int i = 0; i < drawJokers.length; i++) {
            // Jokers must lie between startIndex and offsetValue, both inclusive.
            if (drawJokers[i] < settings.config.startIndex || drawJokers[i] > settings.config.offsetValue) {
                wrongInputsCounter++;
            }
        }


        String message = "";
        // Errors are collected as lines starting with "\n-", so both errors can appear in one
        // message; an empty message means the input is valid.
        if (NumberUtils.hasDuplicates(drawNumbers) || NumberUtils.hasDuplicates(drawJokers))
            message += "\n-" + context.getString(R.string.duplicateNumbers);

        if (wrongInputsCounter>0)
            message += "\n-" + context.getString(R.string.numbersOutOfRange);

        // The message is replaced by saveDraw's result on save, so the return value is either the
        // error text or that result, which can be null.
        if (message.equals("")) {
            SQLiteDatabase database = context.openOrCreateDatabase(
                    databaseName, settings.config.boxedPick.intValue(), null);

            // Sharing follows the stored user preference, defaulting to false.
            boolean isShared = AppUtils.getAuthPrefs(context).getBoolean("usrChoosePublishColumns", false) ;
            DrawRepository drawRepository = new DrawRepository(context);
            context.getString(R.string.saveDrawMessage);

            try {
                // The arrays are sized by the final counters, which equal the lengths of the
                // parsed arrays.
                String[] stringNumbers = new String[drawNumbersCount];
                String[] stringJokers = new String[drawJokersCount];

                for (int i = 0; i < drawNumbersCount; i++)
                    stringNumbers[i] = String.valueOf(drawNumbers[i]);

                for (int i = 0; i < drawJokersCount; i++)
                    stringJokers[i] = String.valueOf(drawJokers[i]);

                // Saved as not synced and not a combination, with the publishable field deciding
                // whether saveDraw may post.
                message = saveDraw(
                        context, database, drawRepository, drawId, columnLabelValue,
                        Arrays.asList(stringNumbers), Arrays.asList(stringJokers),
                        isShared, false, false, publishable);
            } finally {
                // The database is closed even if saveDraw throws, since saveDraw catches only
                // SQLiteException.
                database.close();
            }
        }
        return message;
    }

    /**
     * Stores each combination as a new column of the draw entered in the dialog.
     * When the share check box is checked, a combination that already exists in a
     * column of the draw is not stored again; only its missing jokers are added.
     *
     * @param context              Android context
     * @param views                the views of the input dialog
     * @param combinationsGroups   an ArrayList of Strings, each String is a group of numbers
     *                             separated by comma
     *
     * @return the message with the number of stored columns, or {@code null} on a database error
     */
    String storeCombinations(Context context, DrawInputDialog.DialogViews views, ArrayList<String> combinationsGroups) {

        // Stores each comma-separated group from combinationsGroups as a column of the draw in
        // mainInput, all with the same jokers, and reports how many new columns were added.
        SQLiteDatabase database;
        String message = null;
        // Read from mainInput, which holds the id in both editable and fixed-label modes.
        String drawId = views.mainInput.getText().toString();

        // Only non-empty joker fields are collected, in slot order.
        ArrayList<String> jokers = new ArrayList<>();
        for (int jokerIndex = 0; jokerIndex < views.jokerInputs.length; jokerIndex++) {
            if (views.jokerInputs[jokerIndex].getText().toString().length() > 0) {
                jokers.add(views.jokerInputs[jokerIndex].getText().toString());
            }
        }

        // One connection serves every group; each saveDraw call inside runs its own transaction on
        // it.
        database = this.context.openOrCreateDatabase(
                databaseName, settings.config.boxedPick.intValue(), null);
        // An Integer so that null can signal a query failure and suppress the message.
        Integer counter = 0;
        try {
            // With share checked, each group is first matched against the draw's existing columns.
            if (views.shareCheckBox.isChecked()) {
                String currentDrawColumn;
                Cursor cursor = null;
                for (int indexDraw = 0; indexDraw < combinationsGroups.size(); indexDraw++) {
                    currentDrawColumn = null;
                    String[] numbersGroup = combinationsGroups.get(indexDraw).split(",");
                    // Finds columns of the draw holding as many numbers from the group as the
                    // group has members. Example: group "3,7,12" matches a column with count 3,
                    // meaning it contains all three numbers.
                    cursor = database.rawQuery(
                            "select user_draw_id, user_draw_column, count(*) from userarchivenumbers where user_draw_id=?" +
                                    "   and user_draw_number in (" +
                                    combinationsGroups.get(indexDraw) + ") group by user_draw_id, user_draw_column having count(*) =" +
                                    String.valueOf(numbersGroup.length) + ";", new String[]{drawId});
                    cursor.moveToFirst();
                    // A match stores no new column and does not raise the counter; only jokers may
                    // be added to it.
                    if (cursor.getCount() > 0) {
                        if (jokers.size() > 0) {
                            // Only the first matching column receives the jokers.
                            currentDrawColumn = cursor.getString(1);
                            String currentTimestamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                            Cursor jokersCursor = null;

                            // Each joker is checked against the column and inserted only if
                            // absent, so repeated runs do not duplicate joker rows.
                            for (int jokerIndex = 0; jokerIndex < jokers.size(); jokerIndex++) {
                                if (jokersCursor != null) {
                                    jokersCursor.close();
                                }
                                jokersCursor = database.rawQuery("select count(*) from userarchivejokers where user_draw_id=?   and user_draw_column=?   and user_draw_number_joker=?;",
                                        new String[]{drawId, currentDrawColumn, jokers.get(jokerIndex)});
                                jokersCursor.moveToFirst();
                                // The row is inserted with shared and synced set to 0, and without
                                // the combination flag that saveDraw sets.
                                if (jokersCursor.getInt(0) == 0) {
                                    database.execSQL("INSERT INTO userarchivejokers (user_draw_id, user_draw_number_joker, user_draw_column, user_date, user_deleted, user_input, is_shared, is_sync) VALUES (" +
                                            "?, ?, ?, ?, 0, 1, 0, 0);",
                                            new Object[]{drawId, jokers.get(jokerIndex), currentDrawColumn, currentTimestamp});
                                }
                            }
                            if (jokersCursor != null) {
                                jokersCursor.close();
                            }
                        }
                    } else {
                        // A non-null result means saveDraw allocated a new column; it returns null
                        // on a database error, which then is not counted.
                        if (saveDraw(this.context, database, null, drawId, null, Arrays.asList(numbersGroup), jokers, false, false, true, publishable) != null) {
                            counter++;
                        }
                    }

                    // Closed once per group; the check after the loop handles a cursor left open.
                    cursor.close();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } else {
                // Without share, every group becomes a new column even if the same numbers already
                // exist in the draw.
                for (int indexDraw = 0; indexDraw < combinationsGroups.size(); indexDraw++) {
                    if (saveDraw(this.context, database, null, drawId, null, Arrays.asList(combinationsGroups.get(indexDraw).split(",")), jokers, false, false, true, publishable) != null) {
                        counter++;
                    }
                }
            }
        } catch (SQLiteException e) {
            // Failures in this method's own queries are logged and turn the counter into null.
            AppUtils.logDebug("storeCombinations", e.toString());
            counter = null;
        } finally {
            database.close();
        }

        // Produces the stored-count message only when no query failed.
        if (counter != null) {
            message = MessageFormat.format(context.getResources().getString(R.string.combinationsStored), String.valueOf(counter));
        }
        return message;
    }

    /**
     * Saves the input numbers/jokers as a new column of one or more draws,
     * refreshes the column counts and shows a toast.
     *
     * @param items          game table data (refreshed after save)
     * @param listView       draws ArrayView (refreshed after save)
     * @param isVerbose      true = detailed toast; false = short toast
     * @param drawIdsArray   int[] of draw IDs to save to
     * @param numbers        String[] of main numbers
     * @param jokers         String[] of joker numbers
     * @param database       open SQLiteDatabase
     * @param quietMode      when {@code true}, the rows are stored as synced and not shared
     * @return column ID string on success, or {@code null} on failure
     */
    public String saveDraws(
            ArrayList<NumberItem> items,
            ListView listView,
            boolean isVerbose,
            int[] drawIdsArray,
            String[] numbers,
            String[] jokers,
            SQLiteDatabase database,
            boolean quietMode) {

        // Both labels stay empty, so saveDraw allocates a new column in each draw and
        // refreshColumnCounts gets empty labels.
        String gameDrawLabel = "";
        String columnLabel   = "";
        // quietMode forces not shared; otherwise the stored preference decides.
        boolean sharedFlag = !quietMode && AppUtils.getAuthPrefs(context).getBoolean("usrChoosePublishColumns", false);

        // Compute next column ID
        Cursor cursor = database.rawQuery(
                "select ifnull(max(user_draw_column),0) user_draw_column_count from userarchivenumbers where user_draw_id=" + drawIdsArray[0], null);
        // Reads the current highest column of the first draw only; this value goes into the toast
        // and the return value. Example: draw 120 has columns 1 and 2, so 3 is reported.
        cursor.moveToFirst();
        int nextColumnId = cursor.getInt(cursor.getColumnIndex("user_draw_column_count")) + 1;
        cursor.close();

        String gameDrawIds = "";
        String message = null;

        DrawRepository drawRepository = new DrawRepository(context);

        // Each draw gets its own next column from saveDraw, which can differ from nextColumnId for
        // draws other than the first.
        for (int index = 0; index < drawIdsArray.length; index++) {
            // Only the last draw's result is kept, so a failure on the last draw returns null even
            // if earlier draws were saved.
            message = saveDraw(
                    context, database, drawRepository,
                    String.valueOf(drawIdsArray[index]), columnLabel,
                    Arrays.asList(numbers), Arrays.asList(jokers),
                    sharedFlag, quietMode, false, publishable);
            // Builds ",120,121"; the leading comma is removed below.
            gameDrawIds += "," + drawIdsArray[index];
        }

        if (message != null) {
            OptionHelper.refreshColumnCounts(context, settings, databaseName, items, listView, gameDrawLabel, columnLabel);
            // drawIdsArray must contain at least one id, since index 0 was already used for the
            // column query.
            gameDrawIds = gameDrawIds.substring(1);

            String displayMsg;
            // Several draws use the plural message, trimmed to its first line when not verbose.
            if (drawIdsArray.length > 1) {
                displayMsg = MessageFormat.format(
                        context.getString(R.string.columnSavedToDraws), gameDrawIds, String.valueOf(nextColumnId), String.valueOf(drawIdsArray[0]));
                if (!isVerbose) displayMsg = displayMsg.split("\n")[0];
            } else {
                displayMsg = MessageFormat.format(
                        context.getString(R.string.columnSavedToDraw), String.valueOf(nextColumnId), String.valueOf(drawIdsArray[0]));
            }
            AppUtils.showToast(context, displayMsg, Toast.LENGTH_LONG, false);
            // Returns the column number computed for the first draw.
            return String.valueOf(nextColumnId);
        }

        return null;
    }

    public void saveDrawsSilently(
            int[] drawIdsArray,
            String[] numbers,
            String[] jokers,
            SQLiteDatabase database,
            boolean quietMode,
            boolean isGamePublishable) {

        // Same storage as saveDraws, with no column query, list refresh, toast or return value,
        // and with publishing decided by the argument instead of the field.
        String columnLabel   = "";
        // quietMode makes the rows synced and not shared, which also keeps saveDraw from posting
        // them.
        boolean sharedFlag = !quietMode && AppUtils.getAuthPrefs(context).getBoolean("usrChoosePublishColumns", false);
        DrawRepository drawRepository = new DrawRepository(context);
        // saveDraw results are ignored, so a failed draw does not stop the loop.
        for (int index = 0; index < drawIdsArray.length; index++) {
            saveDraw(
                    context, database, drawRepository,
                    String.valueOf(drawIdsArray[index]), columnLabel,
                    Arrays.asList(numbers), Arrays.asList(jokers),
                    sharedFlag, quietMode, false, isGamePublishable);
        }
    }



}
