/*
 * Builds and wires the app's popup dialogs: sortable statistics and rest-number lists, a
 * combination editor, a draggable popup and a result-details table. Each list dialog binds a
 * SimpleAdapter whose getView restyles every row. A header tap flips an arrow text, rebuilds the
 * rows through buildRows and calls the same show method again with autoSort false, so the arrow
 * TextViews carry the sort state between calls. The combination editor keeps state.selectedNumbers
 * and its RecyclerView adapter in step and pushes every change to source with setCurrent followed
 * by clear. Popups travel as a DialogHolder of content view plus PopupWindow.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DialogFactory {

    // Keys of the columns of a draw row
    private static final String[] drawColumnKeys = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /**
     * Pairs an inflated content view with the PopupWindow that shows it, so callers can look up
     * child views through view and dismiss, show or reposition through popupWindow.
     */
    public static class DialogHolder {

        public View view;

        public PopupWindow popupWindow;
    }

    /**
     * Renders the header as HTML: the prefix string resource, a line break, then mainTitle in blue
     * big type, then ", subTitle" in small type only when subTitle is not empty. For example,
     * mainTitle "Stats" and subTitle "" give prefix + "<br><font
     * color=blue><big>Stats</big></font>". An empty mainTitle hides the TextView (8 is View.GONE)
     * instead. subTitle must be non-null because equals is called on it.
     */
    private static void setHeaderText(Context context, View dialogView, String mainTitle, String subTitle) {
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
    private static void showSortableList(final Context context, final View dialogView, final String[] listKeys, ArrayList<HashMap<String, String>> data, final ListView listView, final String highlightValue, boolean autoSort) {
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
        ActivityLock.emptyListHook(listView, data.size() <= 5 ? data.size() : 5);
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
        // A down arrow turns to up and buildRows gets true; an empty or up arrow turns to down and
        // buildRows gets false. Across both handlers an up arrow always goes with true.
        tvHeaderNumberSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blinkView(v, context);
                tvHeaderFrequencyArrow.setText(null);
                boolean test = tvHeaderNumberArrow.getText().toString().length() > 0 && tvHeaderNumberArrow.getText().toString().equals(downArrow);
                tvHeaderNumberArrow.setText(test ? upArrow : downArrow);
                ArrayList<HashMap<String, String>> rows = buildRows(listView, listKeys[0], test);
                showSortableList(context, dialogView, listKeys, rows, listView, highlightValue, false);
            }
        });
        // The toggle runs the other way round here: an up arrow becomes down with !test false, and
        // an empty or down arrow becomes up with true. The up arrow therefore still pairs with
        // true, as in the number handler.
        tvHeaderFrequencySort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blinkView(v, context);
                tvHeaderNumberArrow.setText(null);
                boolean test = tvHeaderFrequencyArrow.getText().toString().length() > 0 && tvHeaderFrequencyArrow.getText().toString().equals(upArrow);
                tvHeaderFrequencyArrow.setText(test ? downArrow : upArrow);
                ArrayList<HashMap<String, String>> rows = buildRows(listView, listKeys[2], !test);
                showSortableList(context, dialogView, listKeys, rows, listView, highlightValue, false);
            }
        });
    }

    // Moves the popup while its content is dragged
    private static View.OnTouchListener createDragListener(final PopupWindow dialogPopup) {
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
    private static void showRestNumbers(final Context context, final View dialogView, final String highlightDate, final String[] listKeys, ArrayList<HashMap<String, String>> data, boolean autoSort) {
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
        ActivityLock.emptyListHook(listView, 5);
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
                blinkView(v, context);
                tvDateArrow.setText(null);
                boolean test = tvNumberArrow.getText().toString().length() > 0 && tvNumberArrow.getText().toString().equals(downArrow);
                tvNumberArrow.setText(test ? upArrow : downArrow);
                ArrayList<HashMap<String, String>> rows = buildRows(listView, listKeys[1], test);
                showRestNumbers(context, dialogView, highlightDate, listKeys, rows, false);
            }
        });
        // A date arrow showing up becomes down with false; an empty or down arrow becomes up with
        // true.
        tvDateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blinkView(v, context);
                tvNumberArrow.setText(null);
                boolean test = tvDateArrow.getText().toString().length() > 0 && tvDateArrow.getText().toString().equals(upArrow);
                tvDateArrow.setText(test ? downArrow : upArrow);
                ArrayList<HashMap<String, String>> rows = buildRows(listView, listKeys[4], !test);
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
    public static void showCombinationsWindow(final Context context, final AppSettings settings, final ItemSource source, final SelectionModels.ActionState state) {
        final DialogHolder ph = showPopupLayout(context, LayoutIds.combinationsPopup);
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
        final StringListAdapter adapterCombinations = new StringListAdapter(state.selectedNumbers);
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
                    state.selectedNumbers.remove(adapterCombinations.getItem(viewHolder.k()));
                    source.setCurrent(state, true);
                    source.clear();
                    adapterCombinations.r(viewHolder.k());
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
                                } else if (adapterCombinations.getItems().contains(SpanUtils2.sortJoinNumbers(etCombinationNumbers.getText().toString() + "," + str, ",", "-"))) {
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
                        btnAddCombination.setEnabled(!adapterCombinations.getItems().contains(etCombinationNumbers.getText().toString().replace(",", "-")));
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
                state.selectedNumbers.add(0, SpanUtils2.sortJoinNumbers(etCombinationNumbers.getText().toString(), ",", "-"));
                source.setCurrent(state, true);
                source.clear();
                adapterCombinations.l(0);
                listCombinations.k1(0);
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
                ph.popupWindow.dismiss();
            }
        });
        btnRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices are walked from the highest down to 0, so each removal leaves the lower
                // indices, still to be removed, where they were. The list and the adapter are
                // updated at the same index on each step.
                int i = adapterCombinations.e() - 1;
                while (i > -1) {
                    state.selectedNumbers.remove(i);
                    adapterCombinations.r(i);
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
                            adapterCombinations.l(i);
                        }
                        listCombinations.k1(0);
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
        ph.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityLock.toggleKeyboard((Activity) context);
                state.selectedNumbers = NumberUtils.sortNumberLines(state.selectedNumbers);
                source.setCurrent(state, true);
                source.clear();
            }
        });
        ActivityLock.showKeyboard(context, etCombinationNumber);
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
        dialogHolder.popupWindow = new PopupWindow(context);
        dialogHolder.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        dialogHolder.popupWindow.setContentView(dialogHolder.view);
        dialogHolder.popupWindow.setWidth(-2);
        dialogHolder.popupWindow.setHeight(-2);
        dialogHolder.popupWindow.setFocusable(false);
        dialogHolder.view.setOnTouchListener(createDragListener(dialogHolder.popupWindow));
        dialogHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogHolder.popupWindow.showAtLocation(dialogHolder.view, 17, 0, 0);
        return dialogHolder;
    }

    /**
     * Shows the holder's popup and binds the info header, then swaps the recycler, list and info
     * views for a table container. The container's layout and header row are chosen by
     * selectionInfo.mode, and its contents load in the background. justDetails is not read here;
     * it is only handed back to showResultView.
     */
    private static void showResultDetails(final Context context, final AppSettings settings, final String drawTitle, final DialogHolder holder, final View.OnClickListener excludeListener, final String drawID, final SelectionModels.NumberSelectionInfo selectionInfo, final boolean justDetails, String titleText) {
        holder.popupWindow.showAtLocation(holder.view, 17, 0, 0);
        bindInfoDialog(context, settings, excludeListener, true, selectionInfo.title, selectionInfo.subtitle, holder, titleText);
        ((RecyclerView) holder.view.findViewById(ViewIds.resultRecycler)).setVisibility(8);
        ((ListView) holder.view.findViewById(ViewIds.resultList)).setVisibility(8);
        ((LinearLayout) holder.view.findViewById(ViewIds.resultInfoLayout)).setVisibility(8);
        LinearLayout tableContainer = (LinearLayout) holder.view.findViewById(ViewIds.resultTableContainer);
        tableContainer.setVisibility(0);
        // Old tables are cleared before a new one is inflated, so reopening the details does not
        // stack layouts in the container.
        tableContainer.removeAllViews();
        int[] screenSize = ActivityLock.getScreenSize(context);
        int w2 = screenSize[0];
        int h2 = screenSize[1];
        // Portrait uses width w - w/12 and half the height; landscape uses two thirds of the width
        // and a third of the height. For example, 1080x1920 portrait gives 990x960, and 1920x1080
        // landscape gives 1280x360.
        int[] tableSize = ActivityLock.isPortrait(context) ? new int[]{w2 - w2 / 12, h2 / 2} : new int[]{(w2 / 3) * 2, h2 / 3};
        tableContainer.setLayoutParams(new LinearLayout.LayoutParams(tableSize[0], tableSize[1]));
        // The secondary map picks the table layout for the mode, and the primary map picks the
        // header row made visible.
        ActivityLock.inflateLayout(context, tableContainer, (Integer) ColumnMap.buildSecondaryMap().get(selectionInfo.mode), true, true);
        ((LinearLayout) holder.view.findViewById((Integer) ColumnMap.buildPrimaryMap().get(selectionInfo.mode))).setVisibility(0);
        final ColumnMap dynamicColumns = new ColumnMap(context);
        ColumnMap.QueryParams params = new ColumnMap.QueryParams();
        params.context = context;
        params.settings = settings;
        params.databaseName = drawTitle;
        params.anchorView = holder.view;
        final ColumnMap.QueryParams mParams = ColumnMap.configureQuery(params, selectionInfo.mode, true);
        final ColumnMap.ColumnLists mColumns = new ColumnMap.ColumnLists();
        // The load task runs on the shared thread pool. It receives the same mParams and mColumns
        // that the header click handlers below hand to applySortOrder, so sorting works on those
        // shared objects.
        new ColumnMap.OptionsLoadTask(dynamicColumns, mParams, mColumns, selectionInfo.anchorName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ColumnMap.QueryParams[]{mParams, null, null});
        // Each primary header cell of this mode sorts by its own view id when tapped.
        for (int id : ColumnMap.getPrimaryColumns(selectionInfo.mode)) {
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
                holder.popupWindow.dismiss();
                showResultView(context, settings, drawTitle, holder, excludeListener, drawID, selectionInfo, justDetails);
            }
        });
    }
}
