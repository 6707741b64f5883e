/*
 * Lets the user build, store and reuse sets of numbers in a dialog. Each set has six
 * comma-separated lists: chosen, standard and excluded numbers, plus the same three for bonus
 * numbers. The editors are filled by typing numbers, from the caller's initial selection, or by
 * long-pressing a stored row. Save appends the set to a JSON array kept in shared preferences
 * under one key and shows it at the top of a RecyclerView. Tapping a row makes it the single
 * selected one, swiping it right deletes it and rewrites the stored array, and Use hands the
 * selected set to an ItemSource through an ActionState or to a PickListener, then closes the
 * dialog.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: everything the dialog needs lives in locals of showNumberSelector, which
 * its listeners capture and share.
 */
public class NumberSelectionUi {

    /**
     * One stored set of numbers. The six lists map one to one onto the six JSON keys written by
     * saveSelections. The selected flag only drives the row highlight and the Use button, and is
     * never persisted.
     */
    public static class Selection {
        public ArrayList<Integer> balls = new ArrayList<>();
        public ArrayList<Integer> ballsStandard = new ArrayList<>();
        public ArrayList<Integer> ballsExcluded = new ArrayList<>();
        public ArrayList<Integer> bonusBalls = new ArrayList<>();
        public ArrayList<Integer> bonusBallsStandard = new ArrayList<>();
        public ArrayList<Integer> bonusBallsExcluded = new ArrayList<>();
        boolean selected = false;
    }

    /**
     * Turns editor text such as "3,7,12" into [3, 7, 12] by splitting on commas. It needs
     * non-empty, comma-separated integers: an empty string splits to one empty token, which
     * Integer.valueOf rejects, so every caller checks the length first.
     */
    private static ArrayList<Integer> parseNumbers(String text) {
        ArrayList<String> values = new ArrayList<>(Arrays.asList(text.split(",")));
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            result.add(Integer.valueOf(values.get(i)));
        }
        return result;
    }

    /**
     * Copies the ints in list order. An empty list gives [], so every saved item carries all six
     * keys even when some lists are empty.
     */
    private static JSONArray toJsonArray(ArrayList<Integer> values) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            array.put(values.get(i));
        }
        return array;
    }

    /**
     * Writes selections under the key "userNumbersSelectionStorage" as {"userNumbersSelection":
     * [...]}. With append true they go after the entries already stored; with append false the
     * stored array is replaced by exactly these selections, which is how the swipe-to-delete keeps
     * storage in step with the list.
     */
    static void saveSelections(Context context, ArrayList<Selection> selections, boolean append) {
        SharedPreferences settings = AppUtils.getAuthPrefs(context);
        try {
            // When nothing is stored yet, the single-quoted default is accepted by org.json's
            // lenient parser and yields an empty array.
            JSONObject saved = new JSONObject(settings.getString("userNumbersSelectionStorage", "{'userNumbersSelection' : []}"));
            // The stored array is read as a string and parsed again rather than fetched as a
            // JSONArray. When not appending, the old entries are read but discarded.
            JSONArray items = append ? new JSONArray(saved.getString("userNumbersSelection")) : new JSONArray();
            for (int i = 0; i < selections.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("balls", toJsonArray(selections.get(i).balls));
                item.put("ballsStandard", toJsonArray(selections.get(i).ballsStandard));
                item.put("ballsExcluded", toJsonArray(selections.get(i).ballsExcluded));
                item.put("bonusBalls", toJsonArray(selections.get(i).bonusBalls));
                item.put("bonusBallsStandard", toJsonArray(selections.get(i).bonusBallsStandard));
                item.put("bonusBallsExcluded", toJsonArray(selections.get(i).bonusBallsExcluded));
                items.put(item);
            }
            JSONObject payload = new JSONObject();
            payload.put("userNumbersSelection", items);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in the same process already sees the new list.
            settings.edit().putString("userNumbersSelectionStorage", payload.toString()).apply();
        } catch (JSONException ex) {
            AppUtils.logError("saveSelectedNumbers", ex.toString());
        }
    }

    /**
     * Shows stored sets as rows. Row taps and long presses are passed to the two listeners that
     * showNumberSelector installs.
     */
    private static class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder> {

        /**
         * The same list instance the dialog's save, swipe and selection listeners change, so each
         * change there must be followed by a notify call on this adapter.
         */
        private ArrayList<Selection> selections;
        private SelectionClickListener clickListener;
        private SelectionUpdateListener updateListener;
        private Context context;
        private AppSettings settings;

        SelectionAdapter(Context context, AppSettings settings, ArrayList<Selection> selections) {
            this.context = context;
            this.settings = settings;
            this.selections = selections;
        }

        private ArrayList<Selection> getSelections() {
            return selections;
        }

        /**
         * Expects a valid index; the view holder only calls it after ruling out position -1.
         */
        private Selection getSelection(int index) {
            return selections.get(index);
        }

        public interface SelectionClickListener {
            void onSelectionClick(Selection selection);
        }

        public interface SelectionUpdateListener {
            void onSelectionUpdate(int updatedIndex, Selection selection);
        }

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemNumberSelection, parent, false);
            return new SelectionViewHolder(view);
        }

        /**
         * Shows values joined by commas, optionally after a grey, smaller label. An empty list
         * hides the view with GONE, so the view takes no space in the row.
         */
        private static void bindBalls(ArrayList<Integer> values, TextView view, boolean selected, String prefix) {
            if (values.size() > 0) {
                if (prefix != null) {
                    // The +1 extends the styled range over the colon. For the label "Standard",
                    // prefixEnd is 9, so "Standard:" is styled while the space and the numbers
                    // keep the normal look.
                    int prefixEnd = prefix.length() + 1;
                    SpannableString text = new SpannableString(prefix + ": " + SpanUtils.joinInts(values, ",", false));
                    text.setSpan(new RelativeSizeSpan(0.6f), 0, prefixEnd, 0);
                    text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, prefixEnd, 0);
                    view.setText(text);
                } else {
                    view.setText(SpanUtils.joinInts(values, ",", false));
                }
                // Bold marks the row the user tapped, so every text view of that row is rebound
                // after a selection change.
                view.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position) {
            Selection model = selections.get(position);
            // Alternates background colours by position: even rows get one colour, odd rows the
            // other.
            holder.root.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? Color2.rowBackgroundEven : Color2.rowBackgroundOdd));
            // The main block is hidden only when all three main lists are empty; the bonus block
            // at 149 follows the same rule.
            holder.summaryRow.setVisibility(model.balls.size() + model.ballsStandard.size() + model.ballsExcluded.size() > 0 ? View.VISIBLE : View.GONE);
            // Prints the same two bounds that showNumberSelector passes to wireInputRow for the
            // main editors.
            holder.summaryText.setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numberRangeFormat), settings.config.baseCount, settings.config.maxRepeats));
            bindBalls(model.balls, holder.ballsText, model.selected, null);
            bindBalls(model.ballsStandard, holder.standardBallsText, model.selected, context.getResources().getString(ResourceIds2.standardBallsLabel));
            bindBalls(model.ballsExcluded, holder.excludedBallsText, model.selected, context.getResources().getString(ResourceIds2.excludedBallsLabel));
            holder.bonusRow.setVisibility(model.bonusBalls.size() + model.bonusBallsStandard.size() + model.bonusBallsExcluded.size() > 0 ? View.VISIBLE : View.GONE);
            // Bonus rows use the bonus bounds, startIndex and offsetValue, matching the bonus
            // editors.
            holder.bonusSummaryText.setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numberRangeFormat), settings.config.startIndex, settings.config.offsetValue));
            bindBalls(model.bonusBalls, holder.bonusBallsText, model.selected, null);
            bindBalls(model.bonusBallsStandard, holder.bonusStandardText, model.selected, context.getResources().getString(ResourceIds2.standardBallsLabel));
            bindBalls(model.bonusBallsExcluded, holder.bonusExcludedText, model.selected, context.getResources().getString(ResourceIds2.excludedBallsLabel));
        }

        @Override
        public int getItemCount() {
            return selections.size();
        }

        public void setClickListener(SelectionClickListener listener) {
            this.clickListener = listener;
        }

        void setUpdateListener(SelectionUpdateListener listener) {
            this.updateListener = listener;
        }

        class SelectionViewHolder extends RecyclerView.ViewHolder {
            LinearLayout root;
            LinearLayout summaryRow;
            TextView summaryText;
            TextView ballsText;
            TextView standardBallsText;
            TextView excludedBallsText;
            LinearLayout bonusRow;
            TextView bonusSummaryText;
            TextView bonusBallsText;
            TextView bonusStandardText;
            TextView bonusExcludedText;

            SelectionViewHolder(View view) {
                super(view);
                this.root = view.findViewById(ViewIds.selectionRoot);
                this.summaryRow = view.findViewById(ViewIds.selectionBallsRow);
                this.summaryText = view.findViewById(ViewIds.selectionBallsSummary);
                this.ballsText = view.findViewById(ViewIds.selectionBalls);
                this.standardBallsText = view.findViewById(ViewIds.selectionBallsStandard);
                this.excludedBallsText = view.findViewById(ViewIds.selectionBallsExcluded);
                this.bonusRow = view.findViewById(ViewIds.selectionBonusRow);
                this.bonusSummaryText = view.findViewById(ViewIds.selectionBonusSummary);
                this.bonusBallsText = view.findViewById(ViewIds.selectionBonusBalls);
                this.bonusStandardText = view.findViewById(ViewIds.selectionBonusStandard);
                this.bonusExcludedText = view.findViewById(ViewIds.selectionBonusExcluded);
                // A tap selects or deselects the row through the click listener. It does nothing
                // until a listener is set.
                view.setOnClickListener(v -> {
                    if (clickListener != null) {
                        // -1 is the position RecyclerView reports while the holder is not bound to
                        // an item, for example during removal; using it would make getSelection
                        // fail.
                        if (getAdapterPosition() != -1) {
                            clickListener.onSelectionClick(getSelection(getAdapterPosition()));
                        }
                    }
                });
                // Returning true consumes the long press, so the tap listener does not also run
                // for the same gesture.
                view.setOnLongClickListener(v -> {
                    if (updateListener != null) {
                        if (getAdapterPosition() != -1) {
                            updateListener.onSelectionUpdate(getAdapterPosition(), getSelection(getAdapterPosition()));
                        }
                    }
                    return true;
                });
            }
        }
    }

    // Toggles the typed number in valuesView; the number is accepted only inside the range and
    // when it is not already listed in one of the two sibling views of the same group.
    private static void wireInputRow(int minValue, int maxValue, Button addButton, EditText input, TextView valuesView, TextView standardView, TextView excludedView, Button clearButton, TextView bonusView, TextView bonusStandardView, TextView bonusExcludedView) {
        // Adding a number already in valuesView removes it instead, so the add button toggles
        // membership.
        addButton.setOnClickListener(v -> {
            String value = input.getText().toString();
            if (value.length() > 0) {
                // Parsing and printing the number normalises it, turning "07" into "7", so it
                // matches entries written earlier.
                value = String.valueOf(Integer.parseInt(value));
                ArrayList<String> items = new ArrayList<>();
                // An empty view would split into one empty token, so the list starts empty
                // instead.
                if (valuesView.getText().toString().length() > 0) {
                    items = new ArrayList<>(Arrays.asList(valuesView.getText().toString().split(",")));
                }
                if (!items.contains(value)) {
                    items.add(value);
                } else {
                    items.remove(value);
                }
                if (items.size() > 0) {
                    // Sorting as integers rather than strings puts 2 before 10 where a text sort
                    // would not; the sorted text is shown again.
                    ArrayList<Integer> sorted = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        sorted.add(Integer.valueOf(items.get(i)));
                    }
                    Collections.sort(sorted);
                    ArrayList<String> display = new ArrayList<>();
                    for (int i = 0; i < sorted.size(); i++) {
                        display.add(String.valueOf(sorted.get(i)));
                    }
                    valuesView.setText(SpanUtils.joinStrings(display, ",", true, false));
                } else {
                    // When the last number is toggled off, the view is cleared, so the length
                    // checks elsewhere see it as empty.
                    valuesView.setText(null);
                }
                // Clearing the input fires onTextChanged after valuesView has been updated, so the
                // enabled state of the save button reflects the new contents.
                input.setText(null);
                addButton.setEnabled(false);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes both buttons on every edit of this input.
                String value1 = input.getText().toString();
                String value2 = standardView.getText().toString();
                String value3 = excludedView.getText().toString();
                // The two sibling views hold the other lists of the same group. A number already
                // in one of them cannot be added here, which keeps chosen, standard and excluded
                // numbers apart.
                ArrayList<String> text1 = value2.length() > 0 ? new ArrayList<>(Arrays.asList(value2.split(","))) : new ArrayList<>();
                ArrayList<String> text2 = value3.length() > 0 ? new ArrayList<>(Arrays.asList(value3.split(","))) : new ArrayList<>();
                boolean inRange = false;
                String number = value1;
                try {
                    // Empty or non-numeric text throws NumberFormatException and leaves the add
                    // button disabled.
                    int parsed = Integer.parseInt(value1);
                    inRange = parsed >= minValue && parsed <= maxValue;
                    number = String.valueOf(parsed);
                } catch (NumberFormatException ex) {
                    inRange = false;
                }
                // For example, with bounds 1 and 50 and "7" already in a sibling view, typing "07"
                // parses to 7 and normalises to "7", so the button stays disabled. Typing "51"
                // fails the range check.
                addButton.setEnabled(inRange && !text1.contains(number) && !text2.contains(number));
                // The button passed as clearButton is enabled when any of the six views has text.
                // showNumberSelector passes the save button here.
                clearButton.setEnabled(valuesView.getText().toString().length() > 0 || standardView.getText().toString().length() > 0 || excludedView.getText().toString().length() > 0 || bonusView.getText().toString().length() > 0 || bonusStandardView.getText().toString().length() > 0 || bonusExcludedView.getText().toString().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Stays disabled until the first valid edit.
        addButton.setEnabled(false);
    }

    /**
     * Builds the dialog, wires its editors, loads the stored sets into the list and installs the
     * save, select, delete and use actions. All of them share the local selections list and the
     * adapter.
     */
    public static void showNumberSelector(Context context, AppSettings settings, ItemSource itemSource, Utils.ActionState actionState, PickListener pickListener, Selection initialSelection) {
        DialogUtils.DialogHolder dialog = DialogUtils.createDialog(context, LayoutIds.dialogNumberSelection);
        TextView ballsText = dialog.view.findViewById(ViewIds.ballsText);
        EditText ballsInput = dialog.view.findViewById(ViewIds.ballsInput);
        Button ballsAddButton = dialog.view.findViewById(ViewIds.ballsAddButton);
        TextView standardText = dialog.view.findViewById(ViewIds.standardText);
        EditText standardInput = dialog.view.findViewById(ViewIds.standardInput);
        Button standardAddButton = dialog.view.findViewById(ViewIds.standardAddButton);
        TextView excludedText = dialog.view.findViewById(ViewIds.excludedText);
        EditText excludedInput = dialog.view.findViewById(ViewIds.excludedInput);
        Button excludedAddButton = dialog.view.findViewById(ViewIds.excludedAddButton);
        TextView bonusText = dialog.view.findViewById(ViewIds.bonusText);
        EditText bonusInput = dialog.view.findViewById(ViewIds.bonusInput);
        Button bonusAddButton = dialog.view.findViewById(ViewIds.bonusAddButton);
        TextView bonusStandardText = dialog.view.findViewById(ViewIds.bonusStandardText);
        EditText bonusStandardInput = dialog.view.findViewById(ViewIds.bonusStandardInput);
        Button bonusStandardAddButton = dialog.view.findViewById(ViewIds.bonusStandardAddButton);
        TextView bonusExcludedText = dialog.view.findViewById(ViewIds.bonusExcludedText);
        EditText bonusExcludedInput = dialog.view.findViewById(ViewIds.bonusExcludedInput);
        Button bonusExcludedAddButton = dialog.view.findViewById(ViewIds.bonusExcludedAddButton);
        Button saveButton = dialog.view.findViewById(ViewIds.saveButton);
        // Empties all six editors and disables save, since there is nothing left to store.
        dialog.view.findViewById(ViewIds.clearButton).setOnClickListener(v -> {
            ballsText.setText(null);
            standardText.setText(null);
            excludedText.setText(null);
            bonusText.setText(null);
            bonusStandardText.setText(null);
            bonusExcludedText.setText(null);
            saveButton.setEnabled(false);
        });
        dialog.view.findViewById(ViewIds.spareButton);
        Button useButton = dialog.view.findViewById(ViewIds.useButton);
        dialog.view.findViewById(ViewIds.closeButton).setOnClickListener(v -> dialog.popup.dismiss());
        // For each row, the two following text views are the other lists of the same group, and
        // the last three are the other group. Every row therefore checks all six views when
        // deciding whether save is enabled.
        wireInputRow(settings.config.baseCount, settings.config.maxRepeats, ballsAddButton, ballsInput, ballsText, standardText, excludedText, saveButton, bonusText, bonusStandardText, bonusExcludedText);
        wireInputRow(settings.config.baseCount, settings.config.maxRepeats, standardAddButton, standardInput, standardText, ballsText, excludedText, saveButton, bonusText, bonusStandardText, bonusExcludedText);
        wireInputRow(settings.config.baseCount, settings.config.maxRepeats, excludedAddButton, excludedInput, excludedText, ballsText, standardText, saveButton, bonusText, bonusStandardText, bonusExcludedText);
        // Without bonus numbers the section is hidden and its three rows are never wired.
        if (settings.config.hasBonus) {
            dialog.view.findViewById(ViewIds.bonusSection).setVisibility(View.VISIBLE);
            wireInputRow(settings.config.startIndex, settings.config.offsetValue, bonusAddButton, bonusInput, bonusText, bonusStandardText, bonusExcludedText, saveButton, ballsText, standardText, excludedText);
            wireInputRow(settings.config.startIndex, settings.config.offsetValue, bonusStandardAddButton, bonusStandardInput, bonusStandardText, bonusText, bonusExcludedText, saveButton, ballsText, standardText, excludedText);
            wireInputRow(settings.config.startIndex, settings.config.offsetValue, bonusExcludedAddButton, bonusExcludedInput, bonusExcludedText, bonusText, bonusStandardText, saveButton, ballsText, standardText, excludedText);
        } else {
            dialog.view.findViewById(ViewIds.bonusSection).setVisibility(View.GONE);
        }
        // An entry fills the six editors, ready to be saved: the caller's current pick at once, a
        // chosen stored entry when it is picked.
        java.util.function.Consumer<Selection> fillEditors = selection -> {
            // An empty list sets the view to null rather than "", so the length checks in the save
            // action treat it as empty.
            ballsText.setText(selection.balls.size() > 0 ? SpanUtils.joinInts(selection.balls, ",", false) : null);
            standardText.setText(selection.ballsStandard.size() > 0 ? SpanUtils.joinInts(selection.ballsStandard, ",", false) : null);
            excludedText.setText(selection.ballsExcluded.size() > 0 ? SpanUtils.joinInts(selection.ballsExcluded, ",", false) : null);
            bonusText.setText(selection.bonusBalls.size() > 0 ? SpanUtils.joinInts(selection.bonusBalls, ",", false) : null);
            bonusStandardText.setText(selection.bonusBallsStandard.size() > 0 ? SpanUtils.joinInts(selection.bonusBallsStandard, ",", false) : null);
            bonusExcludedText.setText(selection.bonusBallsExcluded.size() > 0 ? SpanUtils.joinInts(selection.bonusBallsExcluded, ",", false) : null);
        };
        // A null initial selection leaves the editors empty.
        if (initialSelection != null) {
            fillEditors.accept(initialSelection);
        }
        // Reads the same key and format that saveSelections writes. Missing keys leave the
        // matching list empty, so older items with fewer keys still load.
        ArrayList<Selection> selections = new ArrayList<>();
        try {
            JSONObject savedSelections = new JSONObject(AppUtils.getAuthPrefs(context).getString("userNumbersSelectionStorage", "{'userNumbersSelection' : []}"));
            JSONArray items = new JSONArray(savedSelections.getString("userNumbersSelection"));
            for (int i = 0; i < items.length(); i++) {
                Selection selection = new Selection();
                if (((JSONObject) items.get(i)).has("balls")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("balls");
                    for (int j = 0; j < values.length(); j++) {
                        // Going through toString lets both numeric and string JSON values become
                        // Integers.
                        selection.balls.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                if (((JSONObject) items.get(i)).has("ballsStandard")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("ballsStandard");
                    for (int j = 0; j < values.length(); j++) {
                        selection.ballsStandard.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                if (((JSONObject) items.get(i)).has("ballsExcluded")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("ballsExcluded");
                    for (int j = 0; j < values.length(); j++) {
                        selection.ballsExcluded.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                if (((JSONObject) items.get(i)).has("bonusBalls")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("bonusBalls");
                    for (int j = 0; j < values.length(); j++) {
                        selection.bonusBalls.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                if (((JSONObject) items.get(i)).has("bonusBallsStandard")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("bonusBallsStandard");
                    for (int j = 0; j < values.length(); j++) {
                        selection.bonusBallsStandard.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                if (((JSONObject) items.get(i)).has("bonusBallsExcluded")) {
                    JSONArray values = (JSONArray) ((JSONObject) items.get(i)).get("bonusBallsExcluded");
                    for (int j = 0; j < values.length(); j++) {
                        selection.bonusBallsExcluded.add(Integer.valueOf(values.get(j).toString()));
                    }
                }
                selections.add(selection);
            }
        } catch (JSONException ex) {
            AppUtils.logError("saveSelectedNumbers", ex.toString());
        }
        RecyclerView recyclerView = dialog.view.findViewById(ViewIds.selectionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds this same list, so every closure below changes what the adapter shows.
        SelectionAdapter adapter = new SelectionAdapter(context, settings, selections);
        recyclerView.setAdapter(adapter);
        // Single choice: selecting a row clears the flag on every other row, and tapping the
        // selected row again clears it. The Use button is enabled only while a row is selected.
        adapter.setClickListener(selection -> {
            if (!selection.selected) {
                for (int i = 0; i < selections.size(); i++) {
                    selections.get(i).selected = false;
                }
                selection.selected = true;
                useButton.setEnabled(true);
            } else {
                selection.selected = false;
                useButton.setEnabled(false);
            }
            // A full rebind updates the bold text of both the newly selected row and the old one.
            adapter.notifyDataSetChanged();
        });
        // A long press copies the row into the editors so it can be edited and saved as a new
        // entry. Every selection flag is cleared.
        adapter.setUpdateListener((index, selection) -> {
            fillEditors.accept(selection);
            for (int i = 0; i < selections.size(); i++) {
                selections.get(i).selected = false;
            }
            adapter.notifyDataSetChanged();
        });
        // Swiping an entry to the right (8) deletes it from the stored list
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, 8) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 8 is the right-swipe direction, the only one registered in the callback.
                if (direction == 8) {
                    // Removes the entry by identity from the shared list the adapter shows.
                    selections.remove(adapter.getSelection(viewHolder.getAdapterPosition()));
                    adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                    // Rewrites the whole stored array from the remaining rows, with append false,
                    // so the stored list matches the list on screen.
                    NumberSelectionUi.saveSelections(context, adapter.getSelections(), false);
                }
            }
        }).attachToRecyclerView(recyclerView);
        // Builds a new set from the six editors, stores it, and shows it first in the list.
        saveButton.setOnClickListener(v -> {
            Selection selection = new Selection();
            // Empty editors become empty lists, so parseNumbers is never given an empty string.
            selection.balls = ballsText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(ballsText.getText().toString()) : new ArrayList<>();
            selection.ballsStandard = standardText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(standardText.getText().toString()) : new ArrayList<>();
            selection.ballsExcluded = excludedText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(excludedText.getText().toString()) : new ArrayList<>();
            selection.bonusBalls = bonusText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(bonusText.getText().toString()) : new ArrayList<>();
            selection.bonusBallsStandard = bonusStandardText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(bonusStandardText.getText().toString()) : new ArrayList<>();
            selection.bonusBallsExcluded = bonusExcludedText.getText().toString().length() > 0 ? NumberSelectionUi.parseNumbers(bonusExcludedText.getText().toString()) : new ArrayList<>();
            ArrayList<Selection> savedItems = new ArrayList<>();
            savedItems.add(selection);
            // Only the new set is passed, and append true adds it after the stored entries.
            NumberSelectionUi.saveSelections(context, savedItems, true);
            // On screen the new set is inserted at index 0 and scrolled into view. In storage it
            // sits at the end, so after the dialog is opened again it appears last.
            selections.add(0, selection);
            adapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
        });
        // Disabled until a row is tapped, since Use needs a selected set.
        useButton.setEnabled(false);
        useButton.setOnClickListener(v -> {
            // With neither an ItemSource nor a PickListener, Use only closes the dialog.
            if (itemSource != null || pickListener != null) {
                int index = -1;
                boolean found = false;
                ArrayList<Selection> results = adapter.getSelections();
                // Stops at the first selected row; the tap listener keeps at most one flag set.
                for (int i = 0; i < results.size() && !found; i++) {
                    if (results.get(i).selected) {
                        index = i;
                        found = true;
                    }
                }
                if (index > -1) {
                    if (itemSource != null && actionState != null) {
                        // Empty lists are handed over as null rather than as empty lists.
                        actionState.balls = results.get(index).balls.size() > 0 ? results.get(index).balls : null;
                        actionState.ballsStandard = results.get(index).ballsStandard.size() > 0 ? results.get(index).ballsStandard : null;
                        actionState.ballsExcluded = results.get(index).ballsExcluded.size() > 0 ? results.get(index).ballsExcluded : null;
                        actionState.bonusBalls = results.get(index).bonusBalls.size() > 0 ? results.get(index).bonusBalls : null;
                        actionState.bonusBallsStandard = results.get(index).bonusBallsStandard.size() > 0 ? results.get(index).bonusBallsStandard : null;
                        actionState.bonusBallsExcluded = results.get(index).bonusBallsExcluded.size() > 0 ? results.get(index).bonusBallsExcluded : null;
                        // Standard numbers are also added to the chosen numbers
                        if (actionState.balls != null && actionState.ballsStandard != null) {
                            // For example, balls [3, 9] and standard [9, 14] give [3, 9, 14]:
                            // numbers already present are skipped and new ones are added at the
                            // end without sorting. If the balls list was empty it is null here, so
                            // no merge happens.
                            for (int standardIndex = 0; standardIndex < actionState.ballsStandard.size(); standardIndex++) {
                                if (!actionState.balls.contains(actionState.ballsStandard.get(standardIndex))) {
                                    actionState.balls.add(actionState.ballsStandard.get(standardIndex));
                                }
                            }
                        }
                        if (actionState.bonusBalls != null && actionState.bonusBallsStandard != null) {
                            for (int standardIndex = 0; standardIndex < actionState.bonusBallsStandard.size(); standardIndex++) {
                                if (!actionState.bonusBalls.contains(actionState.bonusBallsStandard.get(standardIndex))) {
                                    actionState.bonusBalls.add(actionState.bonusBallsStandard.get(standardIndex));
                                }
                            }
                        }
                        // The filled ActionState is passed on first, and clear() is called on the
                        // ItemSource afterwards.
                        itemSource.setCurrent(actionState, false);
                        itemSource.clear();
                    } else if (pickListener != null) {
                        pickListener.onSelection(results.get(index));
                    } else {
                        // Reached when an ItemSource is given but actionState is null and there is
                        // no pick listener.
                        AppUtils.showToast(context, context.getResources().getString(ResourceIds2.noSelectionMessage), 1, true);
                    }
                } else {
                    AppUtils.showToast(context, context.getResources().getString(ResourceIds2.noSelectionMessage), 1, true);
                }
            }
            // Closes the dialog on every path, including after a toast.
            dialog.popup.dismiss();
        });
    }
}
