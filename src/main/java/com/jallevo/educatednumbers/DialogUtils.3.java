/*
 * Builds and wires the app's popup dialogs: a sortable list of rows read from the database, an
 * options popup whose buttons report a chosen action through ActivityCallbacks, and the background
 * tasks started from menu choices. showRowsDialog fills a RecyclerView through queryDelayRows and
 * hands each header click to sortAndColorRows, which reorders the shared ItemCollection, recolours
 * the rows and moves the sort mark. handleMenuItem maps a menu id, gated by flags in
 * database.settings, to runSettingsTask or runDrawTask, which start NumbersLoadTask or
 * DatabaseLoadTask on AsyncTask's thread pool. The remaining helpers fill number cells, the paging
 * notice and the subtitle of a dialog view.
 */
package com.jallevo.educatednumbers;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class DialogUtils {
    private static final String[] savedStateKeys = new String[]{"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /**
     * Pairs a shown PopupWindow with its inflated content view, so callers can look up child views
     * and later dismiss the same popup.
     */
    public static class DialogHolder {
        public PopupWindow popup;
        public View view;
    }

    /**
     * Sorts the rows by the column whose header was clicked, recolours them by their new position,
     * installs a fresh adapter and leaves the sort mark only on that column. The clicked column's
     * mark decides the direction: if it shows lastTextForSorting (the ascending mark), the rows
     * are sorted descending; otherwise they are sorted ascending. Clicking one header repeatedly
     * therefore alternates. The list passed in is sorted in place and also returned.
     */
    private static ArrayList<ListItem> sortAndColorRows(final Context context, ArrayList<ListItem> items, RecyclerView recycler,
                                                        final ItemListAdapter.OnItemClickListener listener, final View view,
                                                        final TextView nameMark, final TextView nameHeader, final TextView labelMark,
                                                        final TextView labelHeader, final TextView valueMark, final TextView valueHeader,
                                                        String lastTextForSorting, String descendingMark, String title) {
        // Matches the clicked view to its mark by id; any view that is neither the name header nor
        // the label header counts as the value column.
        TextView currentTextView = null;
        if (view.getId() == nameHeader.getId()) {
            currentTextView = nameMark;
        } else if (view.getId() == labelHeader.getId()) {
            currentTextView = labelMark;
        } else {
            currentTextView = valueMark;
        }

        String indicator = "";
        // Example: the name mark starts as the ascending mark, so the first click on the name
        // header sorts descending and shows descendingMark. A second click finds the descending
        // mark, takes the else branch and sorts ascending again.
        if (currentTextView.getText().toString().equals(lastTextForSorting)) {
            indicator = descendingMark;
            Collections.sort(items, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem i1, ListItem i2) {
                    if (view.getId() == nameHeader.getId()) {
                        // Name and label are parsed with Integer.valueOf, so every row must hold a
                        // decimal integer in the clicked column, or the sort throws
                        // NumberFormatException.
                        return Integer.valueOf(i2.getName()).compareTo(Integer.valueOf(i1.getName()));
                    } else if (view.getId() == labelHeader.getId()) {
                        return Integer.valueOf(i2.getLabel()).compareTo(Integer.valueOf(i1.getLabel()));
                    }
                    // The value column sorts by the integer before the first comma of the styled
                    // text; "12, ..." sorts as 12. The text must contain a comma and start with an
                    // integer.
                    return Integer.valueOf(i2.getStyledText().toString().substring(0, i2.getStyledText().toString().indexOf(','))).compareTo(Integer.valueOf(i1.getStyledText().toString().substring(0, i1.getStyledText().toString().indexOf(','))));
                }
            });
        } else {
            indicator = lastTextForSorting;
            Collections.sort(items, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem i1, ListItem i2) {
                    if (view.getId() == nameHeader.getId()) {
                        return Integer.valueOf(i1.getName()).compareTo(Integer.valueOf(i2.getName()));
                    } else if (view.getId() == labelHeader.getId()) {
                        return Integer.valueOf(i1.getLabel()).compareTo(Integer.valueOf(i2.getLabel()));
                    }
                    return Integer.valueOf(i1.getStyledText().toString().substring(0, i1.getStyledText().toString().indexOf(','))).compareTo(Integer.valueOf(i2.getStyledText().toString().substring(0, i2.getStyledText().toString().indexOf(','))));
                }
            });
        }

        // colors
        for (int n = 0; n < items.size(); n++) {
            // Rows that keep the default number colour are left as they are; every other row gets
            // the odd or even colour of its new index, so the stripes follow the new order rather
            // than the old one.
            if (items.get(n).getNumber() != context.getResources().getColor(Color2.defaultNumberColor)) {
                items.get(n).setNumber(n % 2 != 0 ? context.getResources().getColor(Color2.oddNumberColor) : context.getResources().getColor(Color2.evenNumberColor));
            }

            // A row whose name equals the dialog title gets the match colour; other rows
            // alternate, black on odd indices and the even row colour on even indices, so index 0
            // takes the even colour.
            items.get(n).setFrequency(title.equals(items.get(n).getName()) ? context.getResources().getColor(Color2.matchColor) : (n % 2 != 0 ? Color.BLACK : context.getResources().getColor(Color2.evenRowColor)));
        }

        // A new adapter is built on every sort, and the listener is attached again because the
        // previous adapter is dropped. In detailed mode that listener is null.
        ItemListAdapter adapter = new ItemListAdapter(items);
        adapter.setOnItemClickListener(listener);
        recycler.setAdapter(adapter);

        // All three marks are cleared before the active one is set, so at most one column shows an
        // indicator.
        nameMark.setText(null);
        labelMark.setText(null);
        valueMark.setText(null);
        currentTextView.setText(indicator);

        return items;
    }

    /**
     * Opens the rows dialog: it creates the popup, fills the summary, loads rows through
     * queryDelayRows into the caller's ItemCollection and makes the three column headers sort that
     * collection. The toggle button closes this popup and opens a new one with the detailed flag
     * inverted, which queries the rows again and resets the sort marks.
     */
    public static DialogHolder showRowsDialog(final Context context, final AppDatabaseHelper database, final String dbName, final ItemCollection items, boolean ascending, final int typeOfList, final String title, final String delay, final boolean prevDrawDateVisible, final boolean detailed) {
        ItemListAdapter.OnItemClickListener listener = null;
        // The popup must exist first, because every following lookup goes through holder.view.
        DialogHolder holder = DialogUtils.createDialog(context, null);
        fillSummary(context, database, typeOfList, title, delay, prevDrawDateVisible, detailed, holder.view);

        // The same layout carries a ListView and a RecyclerView; this dialog hides the list and
        // shows the recycler.
        ListView detailsList = holder.view.findViewById(ViewIds.legacyList);
        detailsList.setVisibility(View.GONE);
        RecyclerView numbers = holder.view.findViewById(ViewIds.rowsRecycler);
        numbers.setVisibility(View.VISIBLE);
        // A RecyclerView lays out nothing without a layout manager, so this has to be set before
        // any adapter takes effect.
        numbers.setLayoutManager(new LinearLayoutManager(context));

        // The queried rows are stored in the shared ItemCollection, so both the header handlers
        // and the caller see the same list.
        items.setItems(queryDelayRows(context, dbName, database, typeOfList, title, delay, prevDrawDateVisible, detailed));
        // With no rows (null or empty), no adapter or selection listener is set and the recycler
        // stays empty.
        if (items.getItems() != null && items.getItems().size() > 0) {
            numbers.setAdapter(new ItemListAdapter(items.getItems()));
            // Row selection is wired only in the compact view; in detailed mode the listener stays
            // null, and the header sorts pass that null to their new adapters.
            if (!detailed) {
                listener = setupDrawSelection(context, dbName, database, holder.view, numbers, items.getItems(), typeOfList, title, delay, prevDrawDateVisible);
            }
        }

        // Anonymous listeners can only capture final variables, so the holder, collection and
        // listener are copied into finals here.
        final DialogHolder holderCopy = holder;

        final TextView nameMark = holderCopy.view.findViewById(ViewIds.nameSortMark);
        final TextView nameHeader = holderCopy.view.findViewById(ViewIds.nameHeader);
        final TextView labelMark = holderCopy.view.findViewById(ViewIds.labelSortMark);
        final TextView labelHeader = holderCopy.view.findViewById(ViewIds.labelHeader);
        final TextView valueMark = holderCopy.view.findViewById(ViewIds.valueSortMark);
        final TextView valueHeader = holderCopy.view.findViewById(ViewIds.valueHeader);
        final String ascendingMark = context.getString(ResourceIds2.sortAscendingMark);
        final String descendingMark = context.getString(ResourceIds2.sortDescendingMark);
        final ItemCollection itemsCopy = items;
        final ItemListAdapter.OnItemClickListener listenerCopy = listener;

        // The name column starts out showing the ascending mark, which makes the first click on it
        // sort descending.
        nameMark.setText(ascendingMark);
        nameHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                // The sorted result is written back into itemsCopy, so the next click starts from
                // the current order instead of the order first loaded.
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        labelHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        valueHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.blinkView((TextView) view, context);
                itemsCopy.setItems(sortAndColorRows(context, itemsCopy.getItems(), numbers, listenerCopy, view, nameMark, nameHeader, labelMark, labelHeader, valueMark, valueHeader, ascendingMark, descendingMark, title));
            }
        });
        Button buttonDetails = holderCopy.view.findViewById(ViewIds.toggleButton);
        // The button's label and icon describe the state it switches to: "less details" with a
        // collapse icon while detailed, and the reverse while compact.
        buttonDetails.setText(context.getString(detailed ? ResourceIds2.lessDetails : ResourceIds2.moreDetails));
        buttonDetails.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(detailed ? DrawableIds.iconCollapse : DrawableIds.iconExpand), null, null);
        buttonDetails.setVisibility(View.VISIBLE);
        buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current popup is dismissed before the replacement opens, so only one rows
                // dialog is on screen at a time.
                holderCopy.popup.dismiss();
                showRowsDialog(context, database, dbName, items, ascending, typeOfList, title, delay, prevDrawDateVisible, !detailed);
            }
        });

        return holder;
    }

    /**
     * Copies the ListView's adapter entries into a new list of string maps and, when a key is
     * given, sorts that copy by the integer stored under the key. A null or empty key returns the
     * copy in adapter order. Empty values count as -1, so for values "", "7" and "3" an ascending
     * sort gives "", "3", "7". Every entry must have a value under the key, or the length() call
     * fails.
     */
    private static ArrayList<HashMap<String, String>> sortListRows(ListView listView, final String parameterToSearchBy, final boolean ascending) {
        Adapter adapter = listView.getAdapter();
        ArrayList<HashMap<String, String>> itemList = new ArrayList();
        for (int n = 0; n < adapter.getCount(); n++) {
            itemList.add((HashMap) adapter.getItem(n));
        }

        // sorting
        if (parameterToSearchBy != null && parameterToSearchBy.length() > 0) {
            Collections.sort(itemList, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(final HashMap<String, String> elem1, final HashMap<String, String> elem2) {
                    Integer i1 = elem1.get(parameterToSearchBy).length() > 0 ? Integer.valueOf(elem1.get(parameterToSearchBy)) : -1;
                    Integer i2 = elem2.get(parameterToSearchBy).length() > 0 ? Integer.valueOf(elem2.get(parameterToSearchBy)) : -1;
                    return ascending ? i1.compareTo(i2) : i2.compareTo(i1);
                }
            });
        }

        return itemList;
    }

    /**
     * Shows the options popup at drawLocation and wires its four controls to the callback, handing
     * over the ad header and side ad layouts found in view. Each button acts only with a valid
     * licence, a non-null callback and a matching numberOfShownDraws; in every other case it shows
     * an "option unavailable" toast. Every click closes the popup.
     */
    public static void setupOptionsDialog(final Context context, final ActivityCallbacks callback, final boolean limitated, final boolean validLicense, final int [] drawLocation, final int numberOfShownDraws, View view) {
        final LinearLayout layoutHeader = view.findViewById(ViewIds.adHeaderLayout);
        final LinearLayout layoutLeftAdBox = view.findViewById(ViewIds.adSideLayout);
        // The buttons are looked up in the popup's own view, while the two ad layouts come from
        // the caller's view, so the callback always receives layouts outside the popup.
        final DialogHolder dialog = showPositionedPopup(context, drawLocation, limitated);

        final View candu1 = (Button) dialog.view.findViewById(ViewIds.removeAdsButton);
        candu1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // The remove-ads action exists only at step 1; at any higher count the
                            // button is also disabled further down.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("remove_ads_simple", layoutHeader, layoutLeftAdBox, false);
                            }
                            else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu2 = (Button) dialog.view.findViewById(ViewIds.extendedStatsButton);
        candu2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // At step 1 the plain action key is sent; at step 2 the key that also
                            // updates the ads is sent instead.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("enable_extended_stats", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==2) {
                                callback.onLayoutsReady("enable_extended_stats_update_ads", layoutHeader, layoutLeftAdBox, false);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu3 = (Button) dialog.view.findViewById(ViewIds.extendedFiltersButton);
        candu3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (validLicense) {
                        if (callback != null) {
                            // Filters use the step count the same way: the plain key at 1, the
                            // "update ads" key at 2, the "update stats" key at 3, and a toast
                            // otherwise.
                            if (numberOfShownDraws==1) {
                                callback.onLayoutsReady("enable_extended_filters", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==2) {
                                callback.onLayoutsReady("enable_extended_filters_update_ads", layoutHeader, layoutLeftAdBox, false);
                            }
                            else if (numberOfShownDraws==3) {
                                callback.onLayoutsReady("enable_extended_filters_update_stats", layoutHeader, layoutLeftAdBox, false);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(ResourceIds2.optionUnavailable), Toast.LENGTH_LONG).show();
                    }

                    dialog.popup.dismiss();
                }
            });

        final View candu4 = (LinearLayout) dialog.view.findViewById(ViewIds.extraOptionLayout);
        candu4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Unlike the buttons, this row has no licence check and hands the layouts to
                    // onBindLayouts directly.
                    callback.onBindLayouts (layoutHeader, layoutLeftAdBox);
                    dialog.popup.dismiss();
                }
            });

        // Dim and disable the options that no longer apply
        if (numberOfShownDraws>1) {
            // Each threshold removes the options that belong to earlier steps: above 1 the
            // remove-ads button, above 2 extended stats, above 3 filters and the extra row. For
            // example, numberOfShownDraws 3 dims the first two buttons to 30 percent opacity and
            // leaves filters active.
            candu1.setEnabled(false);
            candu1.setAlpha(0.30f);
        }
        if (numberOfShownDraws>2) {
            candu2.setEnabled(false);
            candu2.setAlpha(0.30f);
        }
        if (numberOfShownDraws>3) {
            candu3.setEnabled(false);
            candu3.setAlpha(0.30f);
            candu4.setEnabled(false);
            candu4.setAlpha(0.30f);
        }
    }

    /**
     * Starts a NumbersLoadTask with every setting passed through unchanged. The executor argument
     * is a single row holding poolSize as text, drawDate and drawID. Running on
     * THREAD_POOL_EXECUTOR lets several such tasks run in parallel instead of queueing behind each
     * other on the serial executor.
     */
    private static void runSettingsTask(Context context, String dbName, AppDatabaseHelper database, boolean extended, int poolSize, Map<Integer, String> digits, String drawDate, String drawID, String selectedCoupleIDs, boolean updateNumbers, boolean runInBackground, boolean removedPreviousDraw, String restNumbers, ListView contentList, int oldPosition, ArrayList<NumberItem> anim, ListView contentListDetails, boolean useAscendingOrder, String delay, boolean prevDrawDateVisible, View root, ItemSource source) {
        new NumbersLoadTask(context, dbName, database, extended, poolSize, digits, drawDate, drawID, selectedCoupleIDs, updateNumbers, runInBackground, removedPreviousDraw, restNumbers, contentList, oldPosition, anim, contentListDetails, useAscendingOrder, delay, prevDrawDateVisible, root, source).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String [][] { new String [] { String.valueOf(poolSize), drawDate, drawID } });
    }

    /**
     * Builds a Choice for one draw from the digits map and passes it, with the same digits as a
     * comma-separated string, to a DatabaseLoadTask on the thread pool. The map must be keyed 0 to
     * size-1 with integer strings, and must hold at least one entry, since the leading comma is
     * stripped with substring(1).
     */
    private static void runDrawTask(Context context, String dbName, AppDatabaseHelper database, int drawID, Map<Integer, String> digits, boolean useAscendingOrder, String selectedCoupleIDs, boolean updateNumbers, boolean runInBackground, boolean removedPreviousDraw, String restNumbers, ListView contentList, int oldPosition, ArrayList<NumberItem> anim, ListView contentListDetails, String delay, boolean prevDrawDateVisible, View root, ItemSource source) {
        Choice drawConf = new Choice(database);
        drawConf.drawId = drawID;
        drawConf.numbers.items = new Choice.DrawNumber[digits.size()];
        String selectedDigits = "";
        for (int k=0; k<drawConf.numbers.items.length; k++) {
            drawConf.numbers.items[k] = new Choice.DrawNumber();
            drawConf.numbers.items[k].value = Integer.valueOf(digits.get(k));
            // Each value is written with a leading comma, and the first one is cut off later:
            // digits {0:"5", 1:"12"} give ",5,12", which becomes "5,12".
            selectedDigits += "," + digits.get(k);
        }

        new DatabaseLoadTask(context, dbName, database, drawID, digits, useAscendingOrder, selectedCoupleIDs, selectedDigits.substring(1), updateNumbers, runInBackground, removedPreviousDraw, restNumbers, contentList, oldPosition, anim, contentListDetails, delay, prevDrawDateVisible, root, source).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Choice[] { drawConf });
    }

    /**
     * Maps a menu item id to a background task. Each branch runs only when its database.settings
     * flag is enabled, and an id whose flag is off falls through to the final else. Arguments are
     * passed on as follows: filter is the draw date, reasons the draw id (parsed as an integer for
     * draw tasks), pattern the delay, and typeOfSearch the selected couple ids for the "rest"
     * variants. Returns true only for the list requests; detail requests and unmatched ids return
     * false.
     */
    public static boolean handleMenuItem(Context context, AppDatabaseHelper database, String dbName, String pattern, String reasons, Map<Integer, String> digits, String filter, String typeOfSearch, boolean useAscendingOrder, ArrayList<NumberItem> anim, ListView details, boolean prevDrawDateVisible, String restNumbers, ListView contentList, int oldPosition, View root, int resId, ItemSource source) {
        boolean handled = true;

        if (resId == ViewIds.menuAllBasic && database.settings.basicEnabled) {
            // Basic list requests: not extended, a pool size of 2 or 3, no selected couple, and
            // runInBackground set to true.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuAllStats && database.settings.basicEnabled) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuDateBasic && database.settings.basicEnabled) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, null, false, true, false, null, null, -1, anim, details, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuRestBasic && database.settings.basicEnabled) {
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, typeOfSearch, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuRestStats && database.settings.basicEnabled) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, typeOfSearch, false, true, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuDateRest && database.settings.basicEnabled) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, typeOfSearch, false, true, false, null, null, -1, anim, details, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuBasicNoFlags && database.settings.basicEnabled) {
            // From here the list requests pass runInBackground as false, and the extended ones
            // also set the extended flag.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuStats3 && database.settings.statsEnabled) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if ((resId == ViewIds.menuExtra2 || resId == ViewIds.menuExtra2Alt) && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuExtra2Rest && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, typeOfSearch, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if ((resId == ViewIds.menuExtra3 || resId == ViewIds.menuExtra3Alt) && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, null, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        else if (resId == ViewIds.menuExtra3Rest && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, typeOfSearch, false, false, false, null, null, -1, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, null, source);
        }
        // Detail requests start their task but are not reported as handled
        else if (resId == ViewIds.menuDetail2 && database.settings.basicEnabled) {
            // Detail requests set updateNumbers, runInBackground and removedPreviousDraw, and are
            // the only ones that pass restNumbers, contentList, oldPosition and root through to
            // the task.
            runSettingsTask(context, dbName, database, false, 2, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail2Ext && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 2, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail3Stats && database.settings.statsEnabled) {
            runSettingsTask(context, dbName, database, false, 3, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetail3Ext && database.settings.extendedEnabled) {
            runSettingsTask(context, dbName, database, true, 3, digits, filter, reasons, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, useAscendingOrder, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else if (resId == ViewIds.menuDetailDate) {
            runDrawTask(context, dbName, database, Integer.valueOf(reasons), digits, useAscendingOrder, null, true, true, true, restNumbers, contentList, oldPosition, anim, details, pattern, prevDrawDateVisible, root, source);
            handled = false;
        }
        else {
            handled = false;
        }

        return handled;
    }

    /**
     * Appends one framed cell per digit to numbersLayout, for keys 0 to size-1. pickedOption
     * selects the text colour and a tinted cell background; when named digits are configured it
     * also replaces each number with its name, using a wider background and 9 px side padding.
     */
    private static void fillNumberLayout(Context context, AppDatabaseHelper database, Map<Integer, String> digits, WrapedRowLayout numbersLayout, boolean pickedOption) {
        int drawnNumber = context.getResources().getColor( (pickedOption ? Color2.selectedTextColor : Color2.unselectedTextColor) );
        int paddingValue;
        Drawable dr;
        if (pickedOption) {
            if (database.config.useNamedDigits) {
                // Replace each number by its name
                String[] labelNames = context.getResources().getStringArray(ArrayIds.labelNames);
                for (int i = 0; i < digits.size(); i++) {
                    // The caller's map is overwritten in place. Value n becomes labelNames[n - 1],
                    // so "1" takes the first name, and each value must lie between 1 and the array
                    // length.
                    digits.put(i, labelNames[Integer.valueOf(digits.get(i)) - 1]);
                }
                dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackgroundWide), context.getResources().getColor(Color2.tintColor));
                paddingValue = 9;
            } else {
                dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackground), context.getResources().getColor(Color2.tintColor));
                paddingValue = 0;
            }
        } else {
            dr = DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(DrawableIds.cellBackgroundPlain), context.getResources().getColor(Color2.secondaryTintColor));
            paddingValue = 0;
        }
        for (int i=0; i<digits.size(); i++) {
            FrameLayout frame = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setPadding(0, 0, 0, 0);
            // One Drawable instance is set on every cell, so all cells share its state.
            image.setImageDrawable(dr);
            frame.addView(image);
            TextView text = new TextView(context);
            text.setText(digits.get(i));
            text.setTextColor(drawnNumber);
            text.setGravity(Gravity.CENTER);
            text.setPadding(paddingValue, 0, paddingValue, 0);
            // The text is added after the image, so it is drawn centred on top of the cell
            // background within the FrameLayout.
            frame.addView(text);
            frame.setPadding(3, 3, 3, 3);
            numbersLayout.addView(frame);
        }
    }

    /**
     * Sets the text size in sp and the colour, applies bold only when x is true, and removes
     * layout3's background.
     */
    private static void styleTextView(int before, int white, boolean x, TextView txt, LinearLayout layout3) {
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, before);
        txt.setTextColor(white);
        if (x) {
            txt.setTypeface(null, Typeface.BOLD);
        }
        layout3.setBackground(null);
    }

    /**
     * Fills the info parts of a dialog: a paging notice with a retry button, a header line with an
     * info icon, and two detail lines.
     */
    private static void bindInfoDialog(Context context, AppDatabaseHelper database, View.OnClickListener listener, boolean prevDrawDateVisible, String itemsFirst, String itemsSecond, DialogHolder dialog, String headerText) {
        int maxDraws = database.settings.pageSize;
        // The notice needs a positive page size plus either a visible previous draw date or more
        // list entries than one page. Example: page size 50 and 60 entries show it; page size 0
        // always hides it.
        if (maxDraws > 0 && (prevDrawDateVisible || maxDraws < ((ListView) dialog.view.findViewById(ViewIds.legacyList)).getCount())) {
            dialog.view.findViewById(ViewIds.retryLayout).setVisibility(View.VISIBLE);
            ((TextView) dialog.view.findViewById(ViewIds.retryText)).setText(MessageFormat.format(context.getString(ResourceIds2.pageSizeLimit), database.settings.pageSize));
            ((Button) dialog.view.findViewById(ViewIds.retryButton)).setOnClickListener(listener);
        } else {
            dialog.view.findViewById(ViewIds.retryLayout).setVisibility(View.GONE);
        }

        // Padding is given in dp and converted to pixels, so it scales with the screen density: 14
        // dp on the sides, 10 dp on top and 5 dp at the bottom.
        dialog.view.findViewById(ViewIds.headerLayout).setVisibility(View.VISIBLE);
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setText(headerText);
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setPadding(UiHelper.dpToPx(context, 14), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 14), UiHelper.dpToPx(context, 5));
        ((TextView) dialog.view.findViewById(ViewIds.headerText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.iconInfo), null, null, null);

        // Both detail texts are parsed as HTML after a black colon prefix, so markup inside
        // itemsFirst and itemsSecond is rendered rather than shown as text.
        dialog.view.findViewById(ViewIds.detailLayout).setVisibility(View.VISIBLE);
        ((TextView) dialog.view.findViewById(ViewIds.detailFirstText)).setText(Html.fromHtml("<font color=black>:</font>" + itemsFirst));
        ((TextView) dialog.view.findViewById(ViewIds.detailSecondText)).setText(Html.fromHtml("<font color=black>:</font>" + itemsSecond));
    }

    private static void setHtmlSubtitle(Context context, View view, String subtitle) {
        // A null or empty subtitle hides the view; otherwise the label is followed by a line break
        // and the subtitle in large blue text.
        if (subtitle != null && subtitle.length()>0) {
            ((TextView) view.findViewById(ViewIds.subtitleView)).setText(Html.fromHtml(context.getResources().getString(ResourceIds2.subtitleLabel) + "<br><font color=blue><big>"+subtitle+"</big></font>"));
        }
        else {
            ((TextView) view.findViewById(ViewIds.subtitleView)).setVisibility(View.GONE);
        }
    }
}
