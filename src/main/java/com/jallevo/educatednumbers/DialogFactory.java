/*
 * Builds and wires the app's popup dialogs: sortable statistics and rest-number lists, a
 * combination editor, a draggable popup and a result-details table. Each list dialog binds a
 * SimpleAdapter whose getView restyles every row. A header tap flips an arrow text, rebuilds the
 * rows through DialogUtils.sortListRows and calls the same show method again with autoSort false, so the arrow
 * TextViews carry the sort state between calls. The combination editor keeps state.selectedNumbers
 * and its RecyclerView adapter in step and pushes every change to source with setCurrent followed
 * by clear. Popups travel as a DialogHolder of content view plus PopupWindow.
 */

/*
 * Builds and shows the app's popup windows: a single seek bar popup with a synced number field, a
 * dual seek bar popup for two bounded counts, and a centered filter dialog. A helper
 * formats three number groups into one styled label. Each popup method inflates a layout and wraps
 * it in a focusable PopupWindow with a transparent background. It then places the window beside an
 * anchor text view or at screen center, scrolling the given ScrollView first when the measured
 * popup would run past the screen bottom, and wires the listeners. The seek bar methods return
 * holders so callers keep the window and its controls. The filter dialog reports through the
 * PickListener and writes its choices to preferences. Listeners share state only through final
 * locals captured from the enclosing call.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevo.educatednumbers.DialogUtils.DialogHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// Builders for the label text, the single and dual seek bar popups and the filter dialog.
public class DialogFactory {

    // Keys of the columns of a draw row
    private static final String[] drawColumnKeys = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};
    /**
     * Renders the header as HTML: the prefix string resource, a line break, then mainTitle in blue
     * big type, then ", subTitle" in small type only when subTitle is not empty. For example,
     * mainTitle "Stats" and subTitle "" give prefix + "<br><font
     * color=blue><big>Stats</big></font>". An empty mainTitle hides the TextView (8 is View.GONE)
     * instead. subTitle must be non-null because equals is called on it.
     */
    static void setHeaderText(Context context, View dialogView, String mainTitle, String subTitle) {
        if (mainTitle == null || mainTitle.length() != 0) {
            ((TextView) dialogView.findViewById(ViewIds.headerTitle)).setText(Html.fromHtml(new StringBuilder().append(context.getResources().getString(ResourceIds2.headerPrefix)).append("<br><font color=blue><big>").append(mainTitle).append("</big>").append(!subTitle.equals("") ? "<small>, " + subTitle + "</small>" : "").append("</font>").toString()));
            return;
        }
        ((TextView) dialogView.findViewById(ViewIds.headerTitle)).setVisibility(8);
    }

    /**
     * Binds data to listView, mapping listKeys onto the four stat cells in order. listKeys[0]
     * feeds the number column and listKeys[2] the frequency column, and these are also the two
     * sort keys. Each header click calls this method again, which installs a fresh adapter and
     * re-attaches the header listeners.
     */
    static void showSortableList(final Context context, final View dialogView, final String[] listKeys, ArrayList<HashMap<String, String>> data, final ListView listView, final String highlightValue, boolean autoSort) {
        // Position 2 is the frequency cell compared with highlightValue; positions 0 and 1 always
        // get enlarged text.
        final int[] colIds = new int[]{ViewIds.statsNumber, ViewIds.statsNumberInfo, ViewIds.statsFrequency, ViewIds.statsFrequencyInfo};
        SimpleAdapter statsAdapter = new SimpleAdapter(context, data, LayoutIds.statsRow, listKeys, colIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView has already copied the row map into the cells, so the comparison
                // reads the bound frequency text. Rows are recycled, so both branches set
                // typeface, size and color; otherwise a reused row would keep an earlier
                // highlight.
                View view = super.getView(position, convertView, parent);
                TextView tvFrequency = (TextView) view.findViewById(colIds[2]);
                TextView cell0 = (TextView) view.findViewById(colIds[0]);
                TextView cell1 = (TextView) view.findViewById(colIds[1]);
                if (highlightValue.equals(tvFrequency.getText().toString())) {
                    tvFrequency.setTypeface(null, 1);
                    tvFrequency.setTextSize(2, 16.0f);
                    tvFrequency.setTextColor(context.getResources().getColor(ColorIds.highlightText));
                } else {
                    tvFrequency.setTypeface(null, 0);
                    tvFrequency.setTextSize(2, 14.0f);
                    tvFrequency.setTextColor(context.getResources().getColor(ColorIds.normalText));
                }
                cell0.setGravity(83);
                cell0.setTextSize(2, 16.0f);
                cell1.setTextSize(2, 16.0f);
                ((LinearLayout) view.findViewById(ViewIds.statsRowLayout)).setBackgroundColor(context.getResources().getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                return view;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(statsAdapter);
        // The row count is capped at 5: 12 rows pass 5, and 3 rows pass 3.
        UiHelper.emptyListHook(listView, data.size() <= 5 ? data.size() : 5);
        // The header row is the first child of the header container. Its cells use the same ids as
        // the data rows, so the lookups are scoped to tableHeader.
        View tableHeader = ((LinearLayout) dialogView.findViewById(ViewIds.statsHeaderContainer)).getChildAt(0);
        TextView tvHeaderNumberSort = (TextView) tableHeader.findViewById(ViewIds.statsNumber);
        final TextView tvHeaderNumberArrow = (TextView) tableHeader.findViewById(ViewIds.statsNumberArrow);
        TextView tvHeaderFrequencySort = (TextView) tableHeader.findViewById(ViewIds.statsFrequency);
        final TextView tvHeaderFrequencyArrow = (TextView) tableHeader.findViewById(ViewIds.statsFrequencyArrow);
        ((TextView) tableHeader.findViewById(ViewIds.statsNumberInfo)).setTextColor(-16777216);
        ((TextView) tableHeader.findViewById(ViewIds.statsFrequencyInfo)).setTextColor(-16777216);
        final String upArrow = context.getString(ResourceIds2.arrowUp);
        final String downArrow = context.getString(ResourceIds2.arrowDown);
        // On the first display the number column shows the down arrow and the frequency arrow is
        // cleared. Click-driven redraws pass false so they keep the arrow the click just set.
        if (autoSort) {
            tvHeaderNumberArrow.setText(downArrow);
            tvHeaderFrequencyArrow.setText(null);
        }
        // A down arrow turns to up and sortListRows gets true; an empty or up arrow turns to down and
        // sortListRows gets false. Across both handlers an up arrow always goes with true.
        tvHeaderNumberSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.blinkView(v, context);
                tvHeaderFrequencyArrow.setText(null);
                boolean test = tvHeaderNumberArrow.getText().toString().length() > 0 && tvHeaderNumberArrow.getText().toString().equals(downArrow);
                tvHeaderNumberArrow.setText(test ? upArrow : downArrow);
                ArrayList<HashMap<String, String>> rows = DialogUtils.sortListRows(listView, listKeys[0], test);
                showSortableList(context, dialogView, listKeys, rows, listView, highlightValue, false);
            }
        });
        // The toggle runs the other way round here: an up arrow becomes down with !test false, and
        // an empty or down arrow becomes up with true. The up arrow therefore still pairs with
        // true, as in the number handler.
        tvHeaderFrequencySort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.blinkView(v, context);
                tvHeaderNumberArrow.setText(null);
                boolean test = tvHeaderFrequencyArrow.getText().toString().length() > 0 && tvHeaderFrequencyArrow.getText().toString().equals(upArrow);
                tvHeaderFrequencyArrow.setText(test ? downArrow : upArrow);
                ArrayList<HashMap<String, String>> rows = DialogUtils.sortListRows(listView, listKeys[2], !test);
                showSortableList(context, dialogView, listKeys, rows, listView, highlightValue, false);
            }
        });
    }

    // Moves the popup while its content is dragged
    static View.OnTouchListener createDragListener(final PopupWindow dialogPopup) {
        // startX and startY persist across events within this listener instance. A move that
        // arrives before any down event measures from 0.
        return new View.OnTouchListener() {

            private int currentX;

            private int currentY;
            private int newX;
            private int newY;
            private int startX = 0;
            private int startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // MotionEvent action 0 is ACTION_DOWN and records the touch origin. Action 2 is
                // ACTION_MOVE and repositions the popup; other actions only fall through to return
                // true.
                if (action != 0) {
                    if (action == 2) {
                        this.currentX = (int) event.getRawX();
                        this.currentY = (int) event.getRawY();
                        // The popup's x and y become the raw-screen displacement since the last
                        // down event. For example, a press at (300, 500) dragged to (340, 470)
                        // updates the popup to (40, -30).
                        this.newX = this.currentX - this.startX;
                        this.newY = this.currentY - this.startY;
                        // Width and height of -1 tell PopupWindow.update to keep the current size.
                        // The touch is always consumed, so the content view gets no other handling
                        // of these events.
                        dialogPopup.update(this.newX, this.newY, -1, -1, true);
                    }
                } else {
                    this.startX = (int) event.getRawX();
                    this.startY = (int) event.getRawY();
                }
                return true;
            }
        };
    }

    /**
     * Uses the same pattern as showSortableList, but with five columns in restNumbersList. A row
     * whose last (date) cell equals highlightDate gets a fixed background instead of the
     * alternating one. Sorting uses listKeys[1] for the number column and listKeys[4] for the date
     * column.
     */
    static void showRestNumbers(final Context context, final View dialogView, final String highlightDate, final String[] listKeys, ArrayList<HashMap<String, String>> data, boolean autoSort) {
        final ListView listView = (ListView) dialogView.findViewById(ViewIds.restNumbersList);
        final int[] colIds = new int[]{ViewIds.restCellFirst, ViewIds.restCellNumber, ViewIds.restCellThird, ViewIds.restCellFourth, ViewIds.restCellDate};
        SimpleAdapter restAdapter = new SimpleAdapter(context, data, LayoutIds.restNumbersRow, listKeys, colIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // colIds.length - 1 selects restCellDate, so highlighting matches on the date text
                // exactly as the adapter bound it.
                if (highlightDate.equals(((TextView) view.findViewById(colIds[colIds.length - 1])).getText().toString())) {
                    ((LinearLayout) view.findViewById(ViewIds.restRowLayout)).setBackgroundColor(-65536);
                } else {
                    ((LinearLayout) view.findViewById(ViewIds.restRowLayout)).setBackgroundColor(context.getResources().getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                }
                return view;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(restAdapter);
        // Unlike showSortableList, this always passes 5, whatever the row count.
        UiHelper.emptyListHook(listView, 5);
        TextView tvNumberSort = (TextView) dialogView.findViewById(ViewIds.restCellNumber);
        final TextView tvNumberArrow = (TextView) dialogView.findViewById(ViewIds.restNumberArrow);
        TextView tvDateSort = (TextView) dialogView.findViewById(ViewIds.restCellDate);
        final TextView tvDateArrow = (TextView) dialogView.findViewById(ViewIds.restDateArrow);
        tvNumberSort.setTextColor(context.getResources().getColor(ColorIds.headerSortText));
        tvDateSort.setTextColor(context.getResources().getColor(ColorIds.headerSortText));
        ((TextView) dialogView.findViewById(ViewIds.restCellFirst)).setTextColor(-16777216);
        ((TextView) dialogView.findViewById(ViewIds.restCellThird)).setTextColor(-16777216);
        ((TextView) dialogView.findViewById(ViewIds.restCellFourth)).setTextColor(-16777216);
        final String upArrow = context.getString(ResourceIds2.arrowUp);
        final String downArrow = context.getString(ResourceIds2.arrowDown);
        // First display marks the number column with the down arrow; redraws from clicks keep the
        // clicked arrow.
        if (autoSort) {
            tvNumberArrow.setText(downArrow);
            tvDateArrow.setText(null);
        }
        // Same toggle as the number header in showSortableList: a down arrow becomes up with true,
        // and anything else becomes down with false.
        tvNumberSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.blinkView(v, context);
                tvDateArrow.setText(null);
                boolean test = tvNumberArrow.getText().toString().length() > 0 && tvNumberArrow.getText().toString().equals(downArrow);
                tvNumberArrow.setText(test ? upArrow : downArrow);
                ArrayList<HashMap<String, String>> rows = DialogUtils.sortListRows(listView, listKeys[1], test);
                showRestNumbers(context, dialogView, highlightDate, listKeys, rows, false);
            }
        });
        // A date arrow showing up becomes down with false; an empty or down arrow becomes up with
        // true.
        tvDateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.blinkView(v, context);
                tvNumberArrow.setText(null);
                boolean test = tvDateArrow.getText().toString().length() > 0 && tvDateArrow.getText().toString().equals(upArrow);
                tvDateArrow.setText(test ? downArrow : upArrow);
                ArrayList<HashMap<String, String>> rows = DialogUtils.sortListRows(listView, listKeys[4], !test);
                showRestNumbers(context, dialogView, highlightDate, listKeys, rows, false);
            }
        });
    }

    /**
     * Lets the user type one number at a time, collect the numbers as comma-separated text in
     * etCombinationNumbers, and add that set as a sorted, dash-joined combination to the front of
     * state.selectedNumbers. Swipe, remove-all, restore and dismiss all edit that same list and
     * then call source.setCurrent(state, true) and source.clear(). context must be an Activity,
     * because the watcher and the dismiss listener cast it.
     */
    public static void showCombinationsWindow(final Context context, final AppSettings settings, final ItemSource source, final Utils.ActionState state) {
        final DialogHolder ph = DialogUtils.showPopupLayout(context, LayoutIds.combinationsPopup);
        final EditText etCombinationNumber = (EditText) ph.view.findViewById(ViewIds.combinationNumberInput);
        final EditText etCombinationNumbers = (EditText) ph.view.findViewById(ViewIds.combinationNumbersInput);
        final Button btnAddCombinationNumber = (Button) ph.view.findViewById(ViewIds.addNumberButton);
        final Button btnAddCombination = (Button) ph.view.findViewById(ViewIds.addCombinationButton);
        final Button btnClearCombination = (Button) ph.view.findViewById(ViewIds.clearCombinationButton);
        final Button btnRemoveAll = (Button) ph.view.findViewById(ViewIds.removeAllButton);
        final Button btnRestore = (Button) ph.view.findViewById(ViewIds.restoreButton);
        final TextView placeholder = (TextView) ph.view.findViewById(ViewIds.emptyPlaceholder);
        final RecyclerView listCombinations = (RecyclerView) ph.view.findViewById(ViewIds.combinationsList);
        listCombinations.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given state.selectedNumbers itself, and the handlers mutate that list
        // directly before notifying the adapter by position. Each list change and its adapter call
        // must therefore stay paired, at the same index.
        final DialogUtils.StringListAdapter adapterCombinations = new DialogUtils.StringListAdapter(state.selectedNumbers);
        listCombinations.setAdapter(adapterCombinations);
        // Swiping a combination to the right removes it
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, 8) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Returning false refuses drag-reordering, so only swipes act on items.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (direction == 8) {
                    // The string at the swiped position is read before the adapter is notified,
                    // then removed by value. With equal strings in the list, the first occurrence
                    // is the one removed.
                    state.selectedNumbers.remove(adapterCombinations.getItem(viewHolder.getAdapterPosition()));
                    source.setCurrent(state, true);
                    source.clear();
                    adapterCombinations.notifyItemRemoved(viewHolder.getAdapterPosition());
                    // Remove-all stays enabled only while combinations remain. The placeholder
                    // becomes visible (0) when the list empties and invisible (4) otherwise.
                    btnRemoveAll.setEnabled(state.selectedNumbers.size() > 0);
                    placeholder.setVisibility(btnRemoveAll.isEnabled() ? 4 : 0);
                }
            }
        }).attachToRecyclerView(listCombinations);
        // Add and clear start disabled; the text watchers turn them on once the fields hold valid
        // input.
        btnAddCombinationNumber.setEnabled(false);
        btnAddCombination.setEnabled(false);
        btnClearCombination.setEnabled(false);
        btnRemoveAll.setEnabled(state.selectedNumbers.size() > 0);
        placeholder.setVisibility(btnRemoveAll.isEnabled() ? 4 : 0);
        etCombinationNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                try {
                    // Skips all validation once the host Activity is finishing.
                    if (!((Activity) context).isFinishing()) {
                        String str = etCombinationNumber.getText().toString();
                        if (str.length() > 0) {
                            // Text that is not a valid int makes Integer.valueOf throw
                            // NumberFormatException. That is caught below and only logged, so the
                            // error and button state stay as they were.
                            int number = Integer.valueOf(str).intValue();
                            if (number < settings.config.baseCount || number > settings.config.maxRepeats) {
                                etCombinationNumber.setError(context.getResources().getString(ResourceIds2.errorNumberOutOfRange));
                                btnAddCombinationNumber.setEnabled(false);
                            } else if (state.excludedNumbers != null && state.excludedNumbers.contains(Integer.valueOf(number))) {
                                etCombinationNumber.setError(context.getResources().getString(ResourceIds2.errorNumberExcluded));
                                btnAddCombinationNumber.setEnabled(false);
                            } else if (etCombinationNumbers.getText().toString().length() > 0) {
                                // Splitting on "," yields strings, so duplicates are found by
                                // text: "07" and "7" count as different.
                                List asList = Arrays.asList(etCombinationNumbers.getText().toString().split(","));
                                if (asList.contains(str)) {
                                    etCombinationNumber.setError(context.getResources().getString(ResourceIds2.errorNumberDuplicate));
                                    btnAddCombinationNumber.setEnabled(false);
                                } else if (asList.size() > settings.config.unitCount - 2) {
                                    etCombinationNumber.setError(MessageFormat.format(context.getResources().getString(ResourceIds2.errorTooManyNumbers), new Object[]{Integer.valueOf(settings.config.unitCount - 1)}));
                                    btnAddCombinationNumber.setEnabled(false);
                                } else if (adapterCombinations.getItems().contains(SpanUtils.sortJoinNumbers(etCombinationNumbers.getText().toString() + "," + str, ",", "-"))) {
                                    etCombinationNumber.setError(context.getResources().getString(ResourceIds2.errorCombinationExists));
                                    btnAddCombinationNumber.setEnabled(asList.size() + 1 < settings.config.unitCount - 1);
                                } else {
                                    etCombinationNumber.setError(null);
                                    btnAddCombinationNumber.setEnabled(true);
                                }
                            } else {
                                etCombinationNumber.setError(null);
                                btnAddCombinationNumber.setEnabled(true);
                            }
                        } else {
                            etCombinationNumber.setError(null);
                            btnAddCombinationNumber.setEnabled(false);
                        }
                    }
                } catch (NumberFormatException ex) {
                    AppUtils.logDebug("showCombinationsWindow", "NumberFormatException :" + ex.toString());
                } catch (Resources.NotFoundException ex2) {
                    AppUtils.logDebug("showCombinationsWindow", "Resources.NotFoundException :" + ex2.toString());
                } catch (WindowManager.BadTokenException ex3) {
                    AppUtils.logDebug("showCombinationsWindow", "WindowManager.BadTokenException :" + ex3.toString());
                }
            }
        });
        etCombinationNumbers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Add-combination needs at least two comma-separated entries and a dash form not
                // already in the list. A single entry keeps it disabled.
                List combinationNumbers = Arrays.asList(etCombinationNumbers.getText().toString().split(","));
                if (combinationNumbers.size() > 0) {
                    btnClearCombination.setEnabled(true);
                    if (combinationNumbers.size() > 1) {
                        btnAddCombination.setEnabled(!adapterCombinations.getItems().contains(SpanUtils.sortJoinNumbers(etCombinationNumbers.getText().toString(), ",", "-")));
                        return;
                    } else {
                        btnAddCombination.setEnabled(false);
                        return;
                    }
                }
                btnAddCombination.setEnabled(false);
                btnClearCombination.setEnabled(false);
            }
        });
        btnAddCombinationNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is appended only while the set has fewer than unitCount entries and
                // does not already hold it; otherwise the set text is rewritten unchanged.
                // Clearing the single field afterwards makes the first watcher take its empty
                // branch and disable add-number.
                String combinationResult = etCombinationNumbers.getText().toString();
                if (combinationResult.length() > 0) {
                    List combination = Arrays.asList(combinationResult.split(","));
                    if (combination.size() < settings.config.unitCount && !combination.contains(etCombinationNumber.getText().toString())) {
                        combinationResult = combinationResult + "," + etCombinationNumber.getText().toString();
                    }
                } else {
                    combinationResult = etCombinationNumber.getText().toString();
                }
                etCombinationNumbers.setText(combinationResult);
                etCombinationNumber.setText(null);
            }
        });
        btnAddCombination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The combination is stored sorted and dash-joined at index 0, the same form the
                // duplicate check builds. The list is sorted only when the window is dismissed.
                state.selectedNumbers.add(0, SpanUtils.sortJoinNumbers(etCombinationNumbers.getText().toString(), ",", "-"));
                source.setCurrent(state, true);
                source.clear();
                adapterCombinations.notifyItemInserted(0);
                listCombinations.scrollToPosition(0);
                etCombinationNumbers.setText(null);
                btnAddCombination.setEnabled(false);
                etCombinationNumber.setError(null);
                // Add-number is re-enabled only if the single-number field still holds text.
                btnAddCombinationNumber.setEnabled(etCombinationNumber.getText().toString().length() > 0);
                btnRemoveAll.setEnabled(true);
                placeholder.setVisibility(4);
            }
        });
        btnClearCombination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCombinationNumber.setText(null);
                etCombinationNumbers.setText(null);
                btnAddCombination.setEnabled(false);
                btnClearCombination.setEnabled(false);
            }
        });
        ((Button) ph.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph.popup.dismiss();
            }
        });
        btnRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices are walked from the highest down to 0, so each removal leaves the lower
                // indices, still to be removed, where they were. The list and the adapter are
                // updated at the same index on each step.
                int i = adapterCombinations.getItemCount() - 1;
                while (i > -1) {
                    state.selectedNumbers.remove(i);
                    adapterCombinations.notifyItemRemoved(i);
                    i--;
                }
                source.setCurrent(state, true);
                source.clear();
                btnRemoveAll.setEnabled(false);
                placeholder.setVisibility(0);
                // Restore is disabled together with the list, so the stored set is applied at most
                // once per window.
                btnRestore.setEnabled(false);
            }
        });
        // Restore is offered only when the window opens with no combinations and the stored
        // preference string is non-empty. Its listener captures the string as it was read at
        // opening.
        if (state.selectedNumbers.size() != 0) {
            btnRestore.setVisibility(8);
        } else {
            final String storedData = AppUtils.getAuthPrefs(context).getString("UserNumbersSelection.userSubSelectedCombinationsExcluded", "");
            if (storedData.length() > 0) {
                btnRestore.setVisibility(0);
                btnRestore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        placeholder.setVisibility(4);
                        btnRemoveAll.setEnabled(true);
                        // Stored entries go in at indices 0, 1, 2 and so on, so they appear at the
                        // top in their stored order, with each insertion paired with an adapter
                        // call at the same index.
                        List storedNumbers = Arrays.asList(storedData.split(","));
                        for (int i = 0; i < storedNumbers.size(); i++) {
                            state.selectedNumbers.add(i, (String) storedNumbers.get(i));
                            adapterCombinations.notifyItemInserted(i);
                        }
                        listCombinations.scrollToPosition(0);
                        btnRestore.setEnabled(false);
                        source.setCurrent(state, true);
                        source.clear();
                    }
                });
            } else {
                btnRestore.setVisibility(8);
            }
        }
        // On close, the selections are replaced by the result of NumberUtils.sortNumberLines and
        // pushed to source once more, so the rest of the app sees them in that order.
        ph.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiHelper.toggleKeyboard((Activity) context);
                state.selectedNumbers = NumberUtils.sortNumberLines(state.selectedNumbers);
                source.setCurrent(state, true);
                source.clear();
            }
        });
        UiHelper.showKeyboard(context, etCombinationNumber);
    }

    /**
     * Inflates draggablePopup and measures it with size-0 MeasureSpec values, which have mode
     * UNSPECIFIED. The window is created at -2 (WRAP_CONTENT) in both directions with a
     * transparent ColorDrawable, and shown centred (gravity 17) before returning. It is not
     * focusable, so it takes no key input. Dragging anywhere on the content view moves the window
     * through createDragListener.
     */
    static DialogHolder showDraggablePopup(Context context) {
        DialogHolder dialogHolder = new DialogHolder();
        dialogHolder.view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.draggablePopup, null);
        dialogHolder.view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        dialogHolder.popup = new PopupWindow(context);
        dialogHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        dialogHolder.popup.setContentView(dialogHolder.view);
        dialogHolder.popup.setWidth(-2);
        dialogHolder.popup.setHeight(-2);
        dialogHolder.popup.setFocusable(false);
        dialogHolder.view.setOnTouchListener(createDragListener(dialogHolder.popup));
        dialogHolder.popup.setBackgroundDrawable(new ColorDrawable(0));
        dialogHolder.popup.showAtLocation(dialogHolder.view, 17, 0, 0);
        return dialogHolder;
    }

    /**
     * Shows the holder's popup and binds the info header, then swaps the recycler, list and info
     * views for a table container. The container's layout and header row are chosen by
     * selectionInfo.type, and its contents load in the background. justDetails is not read here;
     * it is only handed back to showResultView.
     */
    static void showResultDetails(final Context context, final AppSettings settings, final String drawTitle, final DialogHolder holder, final View.OnClickListener excludeListener, final String drawID, final Utils.NumberSelectionInfo selectionInfo, final boolean justDetails, String titleText) {
        holder.popup.showAtLocation(holder.view, 17, 0, 0);
        DialogUtils.bindInfoDialog(context, settings, excludeListener, true, selectionInfo.key, selectionInfo.detail, holder, titleText);
        ((RecyclerView) holder.view.findViewById(ViewIds.resultRecycler)).setVisibility(8);
        ((ListView) holder.view.findViewById(ViewIds.resultList)).setVisibility(8);
        ((LinearLayout) holder.view.findViewById(ViewIds.resultInfoLayout)).setVisibility(8);
        LinearLayout tableContainer = (LinearLayout) holder.view.findViewById(ViewIds.resultTableContainer);
        tableContainer.setVisibility(0);
        // Old tables are cleared before a new one is inflated, so reopening the details does not
        // stack layouts in the container.
        tableContainer.removeAllViews();
        int[] screenSize = UiHelper.getScreenSize(context);
        int w2 = screenSize[0];
        int h2 = screenSize[1];
        // Portrait uses width w - w/12 and half the height; landscape uses two thirds of the width
        // and a third of the height. For example, 1080x1920 portrait gives 990x960, and 1920x1080
        // landscape gives 1280x360.
        int[] tableSize = UiHelper.isPortrait(context) ? new int[]{w2 - w2 / 12, h2 / 2} : new int[]{(w2 / 3) * 2, h2 / 3};
        tableContainer.setLayoutParams(new LinearLayout.LayoutParams(tableSize[0], tableSize[1]));
        // The secondary map picks the table layout for the mode, and the primary map picks the
        // header row made visible.
        UiHelper.inflateLayout(context, tableContainer, (Integer) ColumnMap.buildSecondaryMap().get(selectionInfo.type), true, true);
        ((LinearLayout) holder.view.findViewById((Integer) ColumnMap.buildPrimaryMap().get(selectionInfo.type))).setVisibility(0);
        final ColumnMap dynamicColumns = new ColumnMap(context);
        ColumnMap.QueryParams params = new ColumnMap.QueryParams();
        params.context = context;
        params.settings = settings;
        params.databaseName = drawTitle;
        params.anchorView = holder.view;
        final ColumnMap.QueryParams mParams = ColumnMap.configureQuery(params, selectionInfo.type, true);
        final ColumnMap.ColumnLists mColumns = new ColumnMap.ColumnLists();
        // The load task runs on the shared thread pool. It receives the same mParams and mColumns
        // that the header click handlers below hand to applySortOrder, so sorting works on those
        // shared objects.
        new ColumnMap.OptionsLoadTask(dynamicColumns, mParams, mColumns, selectionInfo.anchorName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ColumnMap.QueryParams[]{mParams, null, null});
        // Each primary header cell of this mode sorts by its own view id when tapped.
        for (int id : ColumnMap.getPrimaryColumns(selectionInfo.type)) {
            ((TextView) holder.view.findViewById(id)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnMap.applySortOrder(v.getId(), mParams, dynamicColumns, mColumns);
                }
            });
        }
        Button btnBackToParent = (Button) holder.view.findViewById(ViewIds.toggleDetailsButton);
        // Every space in the label is replaced by a line break, putting one word per line on the
        // narrow button.
        btnBackToParent.setText(context.getString(ResourceIds2.backToOverview).replace(" ", "\n"));
        btnBackToParent.setVisibility(0);
        btnBackToParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before showResultView runs, which receives this same
                // holder and every argument unchanged.
                holder.popup.dismiss();
                DialogUtils.showResultView(context, settings, drawTitle, holder, excludeListener, drawID, selectionInfo, justDetails);
            }
        });
    }
    /**
     * Offsets in dp that each popup method multiplies by the display density to get pixels, so at
     * density 2.0 the value 22 becomes 44 px.
     */
    private static final int popupCoordinatesXOffsetPickerDialog = 22;
    private static final int popupCoordinatesYOffSetPickerDialog = 22;
    /**
     * Dp offsets used by the dual seek bar popup: X shifts it left of the anchor, Y moves it down
     * from the anchor's top.
     */
    private static final int popupCoordinatesXOffsetFilterDialog = 19;
    private static final int popupCoordinatesYOffSetFilterDialogDual = 14;

    /**
     * Returned by the dual seek bar popup so the caller can read both bars and reach the confirm
     * button, whose enabled state the popup keeps in step with the bars.
     */
    public static class DualSeekBarHolder {
        public PopupWindow popup;
        public SeekBar firstSeek;
        public SeekBar secondSeek;
        public Button confirmButton;
    }

    /**
     * Joins first, joker and last into one Spanned. First stays plain, joker is shrunk to 70% with
     * a rounded background in the caller's colors, and last is shrunk to 63% with the fixed colors
     * GRAY and BLACK in place of the caller's. An empty part contributes an empty string, but its
     * separator is still emitted. With autoSplit the separators may become line breaks depending
     * on digit counts; without it they are always single spaces.
     */
    static Spanned buildLabel(boolean autoSplit, String first, String joker, int textColor, int backgroundcolor, String last) {
        // Character count past which a joker gets a line break, and the digit total that decides
        // the second separator.
        int SPLIT_LENGTH = 21;
        CharSequence disabledStarredNumberLabelText = "";
        CharSequence spacedDigitsJoker = " ";
        CharSequence spacedDigitsLast = " ";


        // Automatic splitting inserts at most one newline inside the joker and chooses a newline
        // or a space for each separator.
        if(true == autoSplit) {
            // Starting at index 21, the first comma found is replaced by a comma plus newline, and
            // the loop ends because the string now contains one. For "01,02,03,04,05,06,07,08,09"
            // (26 chars), index 21 is the '0' of "08", so the comma at 23 is split and the result
            // ends "08,\n09". A joker that already holds a newline is left untouched.
            if(joker.length() > SPLIT_LENGTH) {
                String jokerSplit = joker;
                int ii = SPLIT_LENGTH;
                while(!jokerSplit.contains("\n") && ii < jokerSplit.length()) {
                    if(String.valueOf(jokerSplit.charAt(ii)).equals(",")) {
                        jokerSplit = jokerSplit.substring(0, ii) + ",\n" + jokerSplit.substring(ii + 1, jokerSplit.length());
                    }
                    ++ii;
                }
                joker = jokerSplit;
            }

            // The spans are created after splitting, so they cover the inserted newline too.
            SpannableString starredSpanJoker = new SpannableString(joker);
            starredSpanJoker.setSpan(new RelativeSizeSpan(0.7f), 0, joker.length(), 0);
            starredSpanJoker.setSpan(new RoundedBackgroundSpan(textColor, backgroundcolor, 5, 0, 5), 0, joker.length(), 0);

            SpannableString starredSpanLast = new SpannableString(last);
            starredSpanLast.setSpan(new RelativeSizeSpan(0.63f), 0, last.length(), 0);
            starredSpanLast.setSpan(new RoundedBackgroundSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0, last.length(), 0);


            // The first part gets no span, so it renders at the full size and default color of the
            // target view.
            SpannableString disabledStarredSpanFirst = new SpannableString(first);



            // Digit counts ignore commas. The first separator is a newline when first has digits
            // and first plus joker exceed 10 digits; for example "1,2,3" (3) and "4,5,6,7,8,9,10"
            // (8) give 11 and break, otherwise a space is used. The second separator breaks only
            // under that same condition, when joker plus last exceed 21 digits, and when the joker
            // was not itself split. A split joker therefore never gets a second line break after
            // it.
            return (Spanned) TextUtils.concat(
                    (first.length()>0)?disabledStarredSpanFirst:new SpannableString(disabledStarredNumberLabelText),(first.replace(",","").length()>0 && joker.replace(",","").length() + first.replace(",","").length()>10)?"\n":spacedDigitsJoker,(joker.length()>0)?starredSpanJoker:disabledStarredNumberLabelText,
                    (first.replace(",","").length()>0 && joker.replace(",","").length() + first.replace(",","").length()>10 && joker.replace(",","").length() + last.replace(",","").length()>SPLIT_LENGTH && !joker.contains("\n"))?"\n":spacedDigitsLast,(last.length()>0)?starredSpanLast:disabledStarredNumberLabelText);

        } else {
            SpannableString starredSpanJoker = new SpannableString(joker);
            starredSpanJoker.setSpan(new RelativeSizeSpan(0.7f), 0, joker.length(), 0);
            starredSpanJoker.setSpan(new RoundedBackgroundSpan(textColor, backgroundcolor, 5, 0, 5), 0, joker.length(), 0);

            SpannableString starredSpanLast = new SpannableString(last);
            starredSpanLast.setSpan(new RelativeSizeSpan(0.63f), 0, last.length(), 0);
            starredSpanLast.setSpan(new RoundedBackgroundSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0, last.length(), 0);

            // Fixed layout of first, space, joker, space, last, with no line breaks added; empty
            // parts still leave their spaces behind.
            return (Spanned) TextUtils.concat(
                new SpannableString((first.length() > 0)?first:disabledStarredNumberLabelText)," ",
                (starredSpanJoker.length() > 0)?starredSpanJoker:disabledStarredNumberLabelText," ",
                (starredSpanLast.length() > 0)?starredSpanLast:disabledStarredNumberLabelText
            );
        }
    }

    /**
     * Shows a popup whose seek bar and text field edit one integer from minValue up to maxValue,
     * stored in the seek bar as an offset from minValue. When both the scroll view and the anchor
     * are given, the popup sits beside the anchor; otherwise it is centered with an extra
     * background. initialValue is applied as that offset, not as the absolute value. The OK button
     * is only enabled or disabled here, and the returned holder gives the caller its view.
     */
    public static DialogHolder showSingleSeekBarPopup(final Context context, final ScrollView sv,
                                                      TextView tv, final int minValue, int maxValue, int initialValue) {
        DialogHolder dialogHolder = new DialogHolder();
        LinearLayout viewGroup = (LinearLayout)((Activity)context).findViewById(ViewIds.singleSeekBarPopupRoot);
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dialogHolder.view = layoutInflater.inflate(LayoutIds.popupSingleSeekBar, viewGroup);
        // Measuring with unspecified specs yields the layout's natural height before it is shown,
        // which the fit check below needs.
        dialogHolder.view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        dialogHolder.popup = new PopupWindow(context);
        dialogHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        dialogHolder.popup.setContentView(dialogHolder.view);
        dialogHolder.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogHolder.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the text field inside the popup receive keyboard input.
        dialogHolder.popup.setFocusable(true);
        dialogHolder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Trigger the popup window
        if(sv != null & tv != null) {
            // Converts the dp offsets to pixels. X rounds by adding 0.5, while Y adds only 0.3; at
            // density 2.75, 22 dp is 60.5, so X becomes 61 and Y 60.
            int OFFSET_X = (int)(popupCoordinatesXOffsetPickerDialog * context.getResources().getDisplayMetrics().density + 0.5);
            int OFFSET_Y = (int)(popupCoordinatesYOffSetPickerDialog * context.getResources().getDisplayMetrics().density + 0.3);

            int[] location = new int[2];
            // Screen coordinates of the anchor's top-left corner; the popup is placed from these
            // values as read now, before any scrolling below.
            tv.getLocationOnScreen(location);

            Point p = new Point();
            p.x = location[0];
            p.y = location[1];

            // Full display size in pixels, used as the bottom limit for the fit check.
            Point size = new Point();
            ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);

            // determine if the popup fits
            if(p.y + dialogHolder.view.getMeasuredHeight() > size.y) {
                // scroll down the sv so that the popup fits
                final int distance = (p.y + dialogHolder.view.getMeasuredHeight()) - size.y - (tv.getHeight()/3);
                // The overflow is scaled by xdpi/160 and passed to smoothScrollTo, which scrolls
                // to that absolute offset rather than by it. Example: anchor y 1500, popup height
                // 600, screen 1920 and anchor height 60 give 180 - 20 = 160, and with xdpi 320 the
                // target is 320.
                final int scrollDistance = Math.round(distance * (context.getResources().getDisplayMetrics().xdpi/160.0f));
                sv.smoothScrollTo(0, scrollDistance);
            }

            // Shifts the popup left by OFFSET_X and down by OFFSET_Y from the anchor's top-left.
            dialogHolder.popup.showAtLocation(dialogHolder.view, Gravity.NO_GRAVITY, p.x + (OFFSET_X * -1), p.y + OFFSET_Y);
        } else { // Show the popup at the center of the screen
            // Only the centered variant gets the popup background set on its inner root; the
            // anchored variant keeps the layout's own.
            LinearLayout linearLayout = (LinearLayout) dialogHolder.view.findViewById(ViewIds.singleSeekBarPopupRoot);
            linearLayout.setBackground(context.getResources().getDrawable(ResourceIds.popupBackground));
            dialogHolder.popup.showAtLocation(dialogHolder.view, Gravity.CENTER, 0, 0);
        }


        // Setup the seek bar
        final SeekBar seekBar = dialogHolder.view.findViewById(ViewIds.singleSeekBar);
        // The seek bar range is 0..max-min, and a non-positive maxValue falls back to 30 as the
        // upper bound. With min 5 and max 50 the bar spans 0..45, and progress 10 means 15.
        final int maxValueTemp = (maxValue > 0)?maxValue - minValue:30 - minValue;
        seekBar.setMax(maxValueTemp);
        // initialValue is applied as raw progress, so the displayed value is initialValue +
        // minValue.
        seekBar.setProgress(initialValue);

        final TextView valueTV = (TextView) dialogHolder.view.findViewById(ViewIds.singleSeekBarValue);
        final EditText editText = (EditText) dialogHolder.view.findViewById(ViewIds.singleSeekBarInput);
        valueTV.setText(String.valueOf(seekBar.getProgress() + minValue));
        editText.setText(String.valueOf(seekBar.getProgress() + minValue));

        final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label must be set before the text field. Setting the field fires the text
                // watcher, which then finds the same value in the label and leaves the seek bar
                // alone, so no feedback loop starts.
                valueTV.setText(String.valueOf(minValue + progress));
                editText.setText(String.valueOf(progress + minValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);


        // Keep the seek bar in sync with the typed value
        editText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // disable the OK button if the field is empty or not positive
                Button button = (Button)dialogHolder.view.findViewById(ViewIds.singleSeekBarOk);
                if(editText.getText().toString().length() > 0) {
                    int newValue = Integer.valueOf(editText.getText().toString());
                    if(newValue > 0) {
                        button.setEnabled(true);

                        int valueTmp = Integer.valueOf(valueTV.getText().toString());
                        // Only a value that differs from the label came from typing; the seek bar
                        // listener keeps both equal, which stops the echo.
                        if(newValue != valueTmp) {
                            // Typed values are clamped to minValue..maxValueTemp+minValue for the
                            // bar and label only; the field keeps what was typed. With min 5 and
                            // range 45, typing 3 shows 5, and typing 100 shows 50 and sets
                            // progress 45.
                            if(newValue < minValue) {
                                newValue = minValue;
                            } else if(newValue > maxValueTemp + minValue) {
                                newValue = maxValueTemp + minValue;
                            }

                            // Detaching the listener while setting progress keeps
                            // onProgressChanged from overwriting the field mid-typing with the
                            // clamped value; it is reattached right after.
                            seekBar.setOnSeekBarChangeListener(null);
                            valueTV.setText(String.valueOf(newValue));
                            seekBar.setProgress(newValue - minValue);
                            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
                        }
                    } else {
                        // Zero or negative input disables OK without moving the bar.
                        button.setEnabled(false);
                    }
                }
                else
                    button.setEnabled(false);
            }
        });


        // Setup the Cancel button
        final Button cancel = (Button) dialogHolder.view.findViewById(ViewIds.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; nothing is reported back.
                dialogHolder.popup.dismiss();
            }
        });

        return dialogHolder;
    }

    /**
     * Shows a popup anchored to tv with two seek bars for a numbers count and a stars count,
     * seeded with value1 and value2. Each bar is held between a minimum from ASettings.config and
     * a limit from ASettings.settings, and its label shows the current value. The confirm button
     * starts disabled and tracks whether either bar differs from the seed pair; no click action is
     * set for it here. When the config has no stars, the second bar and its label are hidden.
     */
    public static DualSeekBarHolder showDualSeekBarPopup(final Context context, final AppSettings ASettings, final ScrollView sv,
                                                         TextView tv, int value1, final int value2) {
        final LinearLayout viewGroup1 = (LinearLayout)((Activity)context).findViewById(ViewIds.dualSeekBarPopupRoot);
        LayoutInflater layoutInflater1 = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater1.inflate(LayoutIds.popupDualSeekBar, viewGroup1);
        // Natural height for the fit check, measured before the window exists.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Trigger the popup window
        int OFFSET_X_ = (int)(popupCoordinatesXOffsetFilterDialog * context.getResources().getDisplayMetrics().density + 0.5);
        // Both offsets round dp to pixels by adding 0.5 before truncation, so 14 dp at density 3
        // is 42 px.
        int OFFSET_Y_ = (int)(popupCoordinatesYOffSetFilterDialogDual * context.getResources().getDisplayMetrics().density + 0.5);

        int[] coordinates= new int[2];
        // The anchor position is read before scrolling, and the popup is later shown at these same
        // coordinates.
        tv.getLocationOnScreen(coordinates);

        Point p = new Point();
        p.x = coordinates[0];
        p.y = coordinates[1];

        Point size1 = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size1);

        // determine if the popup fits
        if(p.y + popupView.getMeasuredHeight() + tv.getHeight() > size1.y) {
            // scroll down the sv so that the popup fits
            final int distance1 = (p.y + popupView.getMeasuredHeight()) - size1.y - tv.getHeight();
            // Unlike the single popup, the fit check adds the anchor's height and the overflow
            // subtracts the whole anchor height. Anchor y 1600, popup 500, anchor 80 and screen
            // 1920 give 2100 - 1920 - 80 = 100, which becomes 200 at xdpi 320.
            final int scrollDistance1 = Math.round(distance1 * (context.getResources().getDisplayMetrics().xdpi/160.0f));
            sv.smoothScrollTo(0, scrollDistance1);
        }

        DualSeekBarHolder dualSeekBarHolder = new DualSeekBarHolder();
        dualSeekBarHolder.popup = new PopupWindow(context);
        dualSeekBarHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        dualSeekBarHolder.popup.setContentView(popupView);
        dualSeekBarHolder.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dualSeekBarHolder.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dualSeekBarHolder.popup.setFocusable(true);
        dualSeekBarHolder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown left of and below the anchor's top-left by the converted offsets, at the
        // pre-scroll coordinates.
        dualSeekBarHolder.popup.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x + (OFFSET_X_ * -1), p.y + OFFSET_Y_);


        // Setup the OK button
        dualSeekBarHolder.confirmButton = (Button)popupView.findViewById(ViewIds.dualSeekBarOk);
        // Disabled until a bar differs from its seed value, so confirming without a change is not
        // possible.
        dualSeekBarHolder.confirmButton.setEnabled(false);


        // Setup the first seek bar
        dualSeekBarHolder.firstSeek = (SeekBar)popupView.findViewById(ViewIds.numbersSeekBar);
        dualSeekBarHolder.secondSeek = (SeekBar)popupView.findViewById(ViewIds.starsSeekBar);
        final TextView numbersLabelTV = (TextView) popupView.findViewById(ViewIds.numbersSeekBarLabel);
        dualSeekBarHolder.firstSeek.setProgress(value1);
        dualSeekBarHolder.firstSeek.setMax(ASettings.config.rangeSize);
        // The label text is HTML: the localized label, then the range from rangeFormat filled with
        // the count and range settings, then the value in red, large and bold.
        numbersLabelTV.setText(Html.fromHtml(context.getString(StringIds.numbersLabel) + " " + MessageFormat.format(context.getString(StringIds.rangeFormat), ASettings.config.unitCount, ASettings.config.rangeSize) + ": <font color=red><big><b>" + dualSeekBarHolder.firstSeek.getProgress() + "</b></big></font>"));

        // All three callbacks clamp the same way. Calling setProgress inside them fires
        // onProgressChanged again with the clamped value, which is then in range, so the recursion
        // stops after one step and the label ends up showing the clamped value.
        dualSeekBarHolder.firstSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(seekBar.getProgress() < ASettings.config.pickSize) {
                    seekBar.setProgress(ASettings.config.pickSize);
                } else if(seekBar.getProgress() > ASettings.settings.pairSize) {
                    // Going past the settings limit snaps back to it and blinks the limit hint.
                    // The bar's max comes from config.rangeSize, so the limit can sit below the
                    // visible end; with limit 10 on a bar of 50, dragging to 14 sets 10 and
                    // blinks.
                    seekBar.setProgress(ASettings.settings.pairSize);

                    // Blink the hint
                    TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                    UiHelper.createBlinkAnimator(hint).start();
                }
                numbersLabelTV.setText(Html.fromHtml(context.getString(StringIds.numbersLabel) + " " + MessageFormat.format(context.getString(StringIds.rangeFormat), ASettings.config.unitCount, ASettings.config.rangeSize) + ": <font color=red><big><b>" + seekBar.getProgress() + "</b></big></font>"));
                // Confirm is enabled when either bar differs from its seed, so moving one bar away
                // and back disables it again.
                dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and stop repeat the clamp and the confirm update but not the label;
                // any clamp they apply refreshes the label through onProgressChanged.
                if(seekBar.getProgress() < ASettings.config.pickSize) {
                    seekBar.setProgress(ASettings.config.pickSize);
                } else if(seekBar.getProgress() > ASettings.settings.pairSize) {
                    seekBar.setProgress(ASettings.settings.pairSize);

                    // Blink the hint
                    TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                    UiHelper.createBlinkAnimator(hint).start();
                }
                dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(seekBar.getProgress() < ASettings.config.pickSize) {
                    seekBar.setProgress(ASettings.config.pickSize);
                } else if(seekBar.getProgress() > ASettings.settings.pairSize) {
                    seekBar.setProgress(ASettings.settings.pairSize);

                    // Blink the hint
                    TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                    UiHelper.createBlinkAnimator(hint).start();
                }
                dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
            }
        });



        // Setup the second seek bar
        final TextView starsLabelTV = (TextView) popupView.findViewById(ViewIds.starsSeekBarLabel);
        // Without stars the second bar stays in the layout but hidden, and the confirm check still
        // reads its progress.
        if(ASettings.config.hasBonus) {
            dualSeekBarHolder.secondSeek.setProgress(value2);
            dualSeekBarHolder.secondSeek.setMax(ASettings.config.starsMax);
            // hideStarsRange drops the range part, leaving just the label and the value.
            starsLabelTV.setText(Html.fromHtml(context.getString(StringIds.starsLabel) +
                    (ASettings.config.hideStarsRange?"":" " + MessageFormat.format(context.getString(StringIds.rangeFormat), ASettings.config.starsCount, ASettings.config.starsRange)) +
                    ": <font color=red><big><b>" + dualSeekBarHolder.secondSeek.getProgress() + "</b></big></font>"));

            dualSeekBarHolder.secondSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Stars use their own bounds, config.starsMin below and settings.tripleSize
                    // above, with the same hint blink when the limit is hit.
                    if(seekBar.getProgress() < ASettings.config.starsMin) {
                        seekBar.setProgress(ASettings.config.starsMin);
                    } else if(seekBar.getProgress() > ASettings.settings.tripleSize) {
                        seekBar.setProgress(ASettings.settings.tripleSize);

                        // Blink the hint
                        TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                        UiHelper.createBlinkAnimator(hint).start();
                    }
                    starsLabelTV.setText(Html.fromHtml(context.getString(StringIds.starsLabel) +
                            (ASettings.config.hideStarsRange?"":" " + MessageFormat.format(context.getString(StringIds.rangeFormat), ASettings.config.starsCount, ASettings.config.starsRange)) +
                            ": <font color=red><big><b>" + dualSeekBarHolder.secondSeek.getProgress() + "</b></big></font>"));
                    dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if(seekBar.getProgress() < ASettings.config.starsMin) {
                        seekBar.setProgress(ASettings.config.starsMin);
                    } else if(seekBar.getProgress() > ASettings.settings.tripleSize) {
                        seekBar.setProgress(ASettings.settings.tripleSize);

                        // Blink the hint
                        TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                        UiHelper.createBlinkAnimator(hint).start();
                    }
                    dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if(seekBar.getProgress() < ASettings.config.starsMin) {
                        seekBar.setProgress(ASettings.config.starsMin);
                    } else if(seekBar.getProgress() > ASettings.settings.tripleSize) {
                        seekBar.setProgress(ASettings.settings.tripleSize);

                        // Blink the hint
                        TextView hint = (TextView)popupView.findViewById(ViewIds.limitHint);
                        UiHelper.createBlinkAnimator(hint).start();
                    }
                    dualSeekBarHolder.confirmButton.setEnabled(((value1 != dualSeekBarHolder.firstSeek.getProgress()) || (value2 != dualSeekBarHolder.secondSeek.getProgress())));
                }
            });
        } else {
            dualSeekBarHolder.secondSeek.setVisibility(View.GONE);
            starsLabelTV.setVisibility(View.GONE);
        }

        // Setup the Cancel button
        final Button cancel = (Button) popupView.findViewById(ViewIds.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without applying either value.
                dualSeekBarHolder.popup.dismiss();
            }
        });

        return dualSeekBarHolder;
    }

    /**
     * Shows a centered dialog for the filter count read from the host view. It has a seek bar, a
     * validation check box, a basic or extended level choice and a standard-balls validation check
     * box. Every control recomputes one rule: Apply stays disabled and light gray while all
     * controls match their starting state. Apply writes the count back to the host view, saves the
     * three validation choices to preferences, builds the combination summary and passes it to
     * pickListener, then refreshes the list header.
     */
    public static void showFilterDialog(final Context context, final AppSettings ASettings, final View viewHolder, final PickListener pickListener, final NumbersStatsHelper.NumberStat[] ballNumberStatistics, final NumberSelectionUi.Selection currentSelection) {

        final DialogHolder numbersDialogHolder = new DialogHolder();

        // Create the dialog view
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup window alone holds the view.
        numbersDialogHolder.view = layoutInflater.inflate(LayoutIds.dialogFilter, null);
        numbersDialogHolder.popup = new PopupWindow(context);
        numbersDialogHolder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        numbersDialogHolder.popup.setContentView(numbersDialogHolder.view);
        numbersDialogHolder.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        numbersDialogHolder.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        numbersDialogHolder.popup.setFocusable(true);
        numbersDialogHolder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is shown before the controls are filled in; everything below only configures
        // its views.
        numbersDialogHolder.popup.showAtLocation(numbersDialogHolder.view, Gravity.CENTER, 0, 0);


        // Save the initialValue
        final int initialValue = Integer.valueOf(((TextView)viewHolder.findViewById(ViewIds.filterNumbersValue)).getText().toString());

        // The dialog's own value label starts at the host view's current count. That count is also
        // the baseline for the unchanged check, and Apply reads this label back.
        final TextView valueTmpTV = (TextView) numbersDialogHolder.view.findViewById(ViewIds.filterDialogValue);
        valueTmpTV.setText(String.valueOf(initialValue));

        final Button applyButton = (Button) numbersDialogHolder.view.findViewById(ViewIds.filterApplyButton);
        // Starts disabled because nothing has changed yet; every listener keeps the enabled state
        // and the text color together.
        applyButton.setEnabled(false);
        applyButton.setTextColor(Color.LTGRAY);



        // Choices stored by the last Apply serve as both the initial control states and the
        // baseline for the unchanged check; the defaults are validate on, level basic and standard
        // off.
        final boolean validateFiltersDefault = AppUtils.getAuthPrefs(context).getBoolean("combinationsValidateFilters", true);
        final CheckBox validationCheckBox = (CheckBox)numbersDialogHolder.view.findViewById(ViewIds.validateFiltersCheckBox);
        final RadioGroup validationRadioGroup = (RadioGroup)numbersDialogHolder.view.findViewById(ViewIds.validationLevelGroup);

        final boolean validateFiltersLevelBasicDefault = AppUtils.getAuthPrefs(context).getBoolean("combinationsValidateFiltersLevelBasic", true);
        final CheckBox standardValidationCheckBox = (CheckBox)numbersDialogHolder.view.findViewById(ViewIds.validateStandardCheckBox);
        final boolean standardValidationDefault = AppUtils.getAuthPrefs(context).getBoolean("combinationsValidateStandardFilters", false);

        final SeekBar seekBar = (SeekBar)numbersDialogHolder.view.findViewById(ViewIds.filterSeekBar);
        // The upper bound is the settings limit; the lower bound pickSize is enforced in the
        // listener, not by the bar.
        seekBar.setMax(ASettings.settings.pairSize);
        // Set before the listener is attached, so it triggers no recompute.
        seekBar.setProgress(initialValue);

        // onProgressChanged and onStopTrackingTouch run the same steps: clamp, show the value,
        // gate the standard check box, then recompute Apply.
        final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below pickSize snap back; the nested setProgress re-enters this method
                // with the clamped value.
                if(seekBar.getProgress() < ASettings.config.pickSize)
                    seekBar.setProgress(ASettings.config.pickSize);

                valueTmpTV.setText(String.valueOf(seekBar.getProgress()));
                // The standard check box is usable only while the count exceeds the standard balls
                // already chosen. With 3 standard balls, counts up to 3 uncheck and disable it,
                // and 4 or more enable it. Unchecking fires that box's own listener, which
                // recomputes Apply as well.
                if(currentSelection.ballsStandard.size() >= seekBar.getProgress()) {
                    standardValidationCheckBox.setChecked(false);
                    standardValidationCheckBox.setEnabled(false);
                } else
                    standardValidationCheckBox.setEnabled(true);

                // Apply is disabled only when every control matches its baseline: the value equals
                // initialValue, the validation box and the basic-level choice equal their stored
                // defaults, and the standard box equals its default or is disabled. A disabled box
                // counts as unchanged, so with standard stored on, 3 standard balls and count 3,
                // the box starts disabled and unchecked while Apply stays off.
                if(((initialValue == seekBar.getProgress()) &&
                        (validationCheckBox.isChecked() == validateFiltersDefault) &&
                        ((validationRadioGroup.getCheckedRadioButtonId() == ViewIds.validationLevelBasic) == validateFiltersLevelBasicDefault) && ((standardValidationCheckBox.isChecked() == standardValidationDefault) || (!standardValidationCheckBox.isEnabled())))){
                    applyButton.setEnabled(false);
                    applyButton.setTextColor(Color.LTGRAY);
                } else {
                    applyButton.setEnabled(true);
                    applyButton.setTextColor(Color.BLACK);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the onProgressChanged steps once the drag ends.
                if(seekBar.getProgress() < ASettings.config.pickSize)
                    seekBar.setProgress(ASettings.config.pickSize);

                valueTmpTV.setText(String.valueOf(seekBar.getProgress()));
                if(currentSelection.ballsStandard.size() >= seekBar.getProgress()) {
                    standardValidationCheckBox.setChecked(false);
                    standardValidationCheckBox.setEnabled(false);
                } else
                    standardValidationCheckBox.setEnabled(true);

                if(((initialValue == seekBar.getProgress()) &&
                        (validationCheckBox.isChecked() == validateFiltersDefault) &&
                        ((validationRadioGroup.getCheckedRadioButtonId() == ViewIds.validationLevelBasic) == validateFiltersLevelBasicDefault) && ((standardValidationCheckBox.isChecked() == standardValidationDefault) || (!standardValidationCheckBox.isEnabled())))){
                    applyButton.setEnabled(false);
                    applyButton.setTextColor(Color.LTGRAY);
                } else {
                    applyButton.setEnabled(true);
                    applyButton.setTextColor(Color.BLACK);
                }
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);


        // Each control's initial state is set before its listener is attached, so opening the
        // dialog enables nothing.
        validationCheckBox.setChecked(validateFiltersDefault);
        validationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same unchanged test as the seek bar, run on every toggle of the validation
                // box.
                if(((initialValue == seekBar.getProgress()) &&
                        (validationCheckBox.isChecked() == validateFiltersDefault) &&
                        ((validationRadioGroup.getCheckedRadioButtonId() == ViewIds.validationLevelBasic) == validateFiltersLevelBasicDefault) && ((standardValidationCheckBox.isChecked() == standardValidationDefault) || (!standardValidationCheckBox.isEnabled())))){
                    applyButton.setEnabled(false);
                    applyButton.setTextColor(Color.LTGRAY);
                } else {
                    applyButton.setEnabled(true);
                    applyButton.setTextColor(Color.BLACK);
                }
            }
        });


        // Only "basic or not" is compared and stored, so any checked id other than the basic one
        // counts as extended.
        validationRadioGroup.check((validateFiltersLevelBasicDefault)?ViewIds.validationLevelBasic:ViewIds.validationLevelExtended);
        validationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(((initialValue == seekBar.getProgress()) &&
                    (validationCheckBox.isChecked() == validateFiltersDefault) &&
                    ((validationRadioGroup.getCheckedRadioButtonId() == ViewIds.validationLevelBasic) == validateFiltersLevelBasicDefault) && ((standardValidationCheckBox.isChecked() == standardValidationDefault) || (!standardValidationCheckBox.isEnabled())))){
                    applyButton.setEnabled(false);
                    applyButton.setTextColor(Color.LTGRAY);
                } else {
                    applyButton.setEnabled(true);
                    applyButton.setTextColor(Color.BLACK);
                }
            }
        });

        // Checked only if the stored default is on and the count already exceeds the standard
        // balls; otherwise it starts unchecked even when the stored default is on.
        standardValidationCheckBox.setChecked((standardValidationDefault && currentSelection.ballsStandard.size() < seekBar.getProgress())?true:false);
        standardValidationCheckBox.setEnabled(currentSelection.ballsStandard.size() < seekBar.getProgress());
        standardValidationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(((initialValue == seekBar.getProgress()) &&
                        (validationCheckBox.isChecked() == validateFiltersDefault) &&
                        ((validationRadioGroup.getCheckedRadioButtonId() == ViewIds.validationLevelBasic) == validateFiltersLevelBasicDefault) && ((standardValidationCheckBox.isChecked() == standardValidationDefault) || (!standardValidationCheckBox.isEnabled())))){
                    applyButton.setEnabled(false);
                    applyButton.setTextColor(Color.LTGRAY);
                } else {
                    applyButton.setEnabled(true);
                    applyButton.setTextColor(Color.BLACK);
                }
            }
        });


        // The same button as applyButton, looked up again to attach the click action.
        final Button apply = (Button) numbersDialogHolder.view.findViewById(ViewIds.filterApplyButton);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The committed count comes from the dialog label, which the seek bar listener
                // keeps equal to the bar's clamped progress.
                int finalValue = Integer.valueOf(((TextView)numbersDialogHolder.view.findViewById(ViewIds.filterDialogValue)).getText().toString());
                ((TextView)viewHolder.findViewById(ViewIds.filterNumbersValue)).setText(String.valueOf(finalValue));
                // The summary is built after the host view holds the new count, from the
                // statistics and the selection passed in.
                final NumbersStatsHelper.CombinationSummary combinationSummaryTmp = NumbersStatsHelper.buildSummary(ASettings, ballNumberStatistics, currentSelection);

                boolean validate = ((CheckBox)numbersDialogHolder.view.findViewById(ViewIds.validateFiltersCheckBox)).isChecked();
                // Each preference is written with its own editor and apply call, saving the values
                // that the next dialog loads as its baseline.
                AppUtils.getAuthPrefs(context).edit().putBoolean("combinationsValidateFilters", validate).apply();
                AppUtils.getAuthPrefs(context).edit().putBoolean("combinationsValidateFiltersLevelBasic", (((RadioGroup)numbersDialogHolder.view.findViewById(ViewIds.validationLevelGroup)).getCheckedRadioButtonId() == ViewIds.validationLevelBasic)).apply();
                AppUtils.getAuthPrefs(context).edit().putBoolean("combinationsValidateStandardFilters", ((CheckBox)numbersDialogHolder.view.findViewById(ViewIds.validateStandardCheckBox)).isChecked()).apply();
                // The listener receives the summary's count and numbers text together with the
                // chosen filter value.
                pickListener.onEntry(combinationSummaryTmp.count, combinationSummaryTmp.numbersText, finalValue);

                // The header is refreshed with only the validation flag; the other two arguments
                // are passed as null.
                NumbersStatsHelper.setupListHeader(viewHolder, null, null, validate);
                numbersDialogHolder.popup.dismiss();
            }
        });

        // Setup the Cancel button
        final Button cancel = (Button) numbersDialogHolder.view.findViewById(ViewIds.cancelButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the host view and the preferences unchanged.
                numbersDialogHolder.popup.dismiss();
            }
        });
    }
}
