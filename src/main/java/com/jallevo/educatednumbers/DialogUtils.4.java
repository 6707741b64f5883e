/*
 * Drives the popups that show one selection's result and the draws that match it. showResultView
 * shows the popup first. It then chooses a result layout from the numeric param.type, fills that
 * layout from the dash-separated param.value, and builds a query string with QueryBuilder. Finally
 * it loads the matching draws into a RecyclerView, and for types below 100 it adds a button that
 * reopens the selection through showResultDetails. setupDrawSelection wires a selectable item list
 * inside a popup, so each click renumbers row texts and refreshes the delay statistics through
 * showDelayStats. Both methods expect the popup view to already contain every id they look up, and
 * DialogHolder pairs that view with its PopupWindow.
 */
package com.jallevo.educatednumbers;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static helpers with no instance state; every method touches views directly, so calls must come
 * from the Android UI thread.
 */
public class DialogUtils {
    private static final String[] DRAW_COLUMNS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    // Prepara la lista de selección: desplaza hasta el valor por defecto, instala el
    // listener de clics y muestra las estadísticas del elemento elegido.
    private static ItemListAdapter.OnItemClickListener setupDrawSelection(Context context, String dialogType, final AppDatabaseHelper dbHelper, final View viewPopup, final RecyclerView recyclerView, final ArrayList<ListItem> list, final int titleId, String defaultValue, final String chart, final boolean multiSelect) {
        // Index of the list item whose value equals defaultValue; stays 0 when nothing matches, so
        // the first row then acts as the default.
        int defaultPos = 0;
        // x starts at -1 and is bumped before each comparison, so inside the loop it is the index
        // of the item being checked.
        int x = -1;
        // The scan does not stop at a match: with values [a, b, a] and defaultValue a, defaultPos
        // ends at 2, the last match.
        for (ListItem item : list) {
            x++;
            // defaultValue is the receiver, so a null defaultValue throws here when the list is
            // not empty, while null item values simply never match.
            if (defaultValue.equals(item.getValue()))
                defaultPos = x;
        }
        // Hand the default row and a 210L delay to UiHelper.scrollRecyclerDelayed so the list is
        // positioned on the default item.
        UiHelper.scrollRecyclerDelayed(recyclerView, defaultPos, 210L);
        // The RecyclerView must already carry an ItemListAdapter: another adapter type fails this
        // cast, and no adapter at all fails later at setOnItemClickListener.
        ItemListAdapter postItemListAdapter = (ItemListAdapter) recyclerView.getAdapter();
        // Effectively-final copy so the anonymous listener below can read the default index.
        final int finalDefaultPos = defaultPos;
        ItemListAdapter.OnItemClickListener listener = new ItemListAdapter.OnItemClickListener() {
            // Shared by click and long click: relabel the default and chosen rows, mark the chosen
            // row selected, restyle the stats block and recompute its values.
            private void selectPosition(int position) {
                try {
                    // Muestra la flecha de salto, habilita los extremos y restaura el texto de la fila por defecto.
                    viewPopup.findViewById(ViewIds.jumpArrow).setVisibility(View.VISIBLE);
                    viewPopup.findViewById(ViewIds.firstButton).setEnabled(true);
                    viewPopup.findViewById(ViewIds.lastButton).setEnabled(true);
                    if (finalDefaultPos >= 0) {
                        // Write the default row's bare label back, undoing the numbered text it
                        // receives when it was itself the selected row.
                        postItemListAdapter.setItemText(finalDefaultPos, "" + list.get(finalDefaultPos).getLabel());
                    }
                    // Actualiza el texto de la fila actual y la marca como seleccionada.
                    postItemListAdapter.setItemText(position, "" + position + ". " + list.get(position).getLabel());
                    postItemListAdapter.setItemSelected(position, true);
                    ((LinearLayout) viewPopup.findViewById(ViewIds.statsLayout)).setVisibility(View.VISIBLE);
                    ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                    ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));

                    ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
                    // Recompute the delay statistics for the new selection, passing titleId as its
                    // decimal string together with the unchanged defaultValue and multiSelect.
                    showDelayStats(context, dialogType, dbHelper, viewPopup, String.valueOf(titleId), list.get(position-1).getValue(), defaultValue, multiSelect);

                } catch (Exception e) {
                    UiHelper.logCrash(e);
                }
            }

            @Override
            public void onItemClick(View view, final int position) {
                // Bring position-1 into view before the selection is updated.
                recyclerView.scrollToPosition(position-1);
                selectPosition(position);
            }

            // A long press does exactly what a plain click does.
            @Override
            public void onLongItemClick(View view, final int position) {
                recyclerView.scrollToPosition(position-1);
                selectPosition(position);
            }
        };
        // The listener is installed before the initial statistics are drawn; this same instance is
        // what the method returns.
        postItemListAdapter.setOnItemClickListener(listener);
        // Initial styling of the stats block, identical to what selectPosition applies on every
        // click, so the first display matches later ones.
        viewPopup.findViewById(ViewIds.statsLayout).setVisibility(View.VISIBLE);
        ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ((TextView) viewPopup.findViewById(ViewIds.statsTitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ((TextView) viewPopup.findViewById(ViewIds.statsSubtitle)).setTextColor(context.getResources().getColor(ColorIds.statsText));

        ((TextView) viewPopup.findViewById(ViewIds.statsFirstValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        ((TextView) viewPopup.findViewById(ViewIds.statsSecondValue)).setTextColor(context.getResources().getColor(ColorIds.statsText));
        // Show statistics for the default item straight away, using defaultPos found above (0 when
        // no value matched).
        showDelayStats(context, dialogType, dbHelper, viewPopup, String.valueOf(titleId), list.get(defaultPos).getValue(), defaultValue, multiSelect);

        // Returned so the caller holds the same listener the adapter now uses.
        return listener;
    }

    /**
     * Shows the popup, fills its result area according to param.type, then loads the draws for the
     * query built from param.value. An unhandled type leaves the result area untouched and passes
     * a null query and a null title on to bindInfoDialog and loadDraws. tableName and swap are
     * only forwarded to showResultDetails.
     */
    public static void showResultView(Context context, AppDatabaseHelper dbHelper, String tableName, DialogHolder dialog, View.OnClickListener boundaryClickListener, String formula, NumberSelection.NumberSelectionInfo param, boolean swap) {
        // Both stay null unless a case assigns them: HtmlResult is the QueryBuilder string later
        // given to loadDraws, text is the popup title.
        String HtmlResult = null, text = null;
        // The popup is shown before its content is filled; dialog.view is both the parent given to
        // showAtLocation and the root for every findViewById below.
        dialog.popup.showAtLocation(dialog.view, Gravity.CENTER, 0, 0);
        // Grid types inflate their own layout into resultContainer, write the parts of param.value
        // into its cells, hide labels, headers and footers, and build the matching query; types
        // 0-3, 11-14, 21, 22, 24 and 26 inflate nothing and use labelValueLayout instead.
        switch (param.type) {
            // Left couple only: a value such as "3-7" shows 3 and 7 on the left, hides the right
            // couple, and queries with "7" as the left part and an empty right part. Fewer than
            // two parts throws ArrayIndexOutOfBoundsException, which nothing here catches.
            case 111:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                // String.split keeps inner empty parts ("1--2" gives 1, "", 2) but drops trailing
                // ones ("1-2-" gives 1, 2), which changes how many parts the indexing below sees.
                String[] byTag = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleFirst)).setText(byTag[0]);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSecond)).setText(byTag[1]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.firstCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setBackground(null);
                // Every case builds a fresh QueryBuilder from formula and dbHelper.
                QueryBuilder queryBuilder = new QueryBuilder(formula, dbHelper);
                // Integer division: with maxRepeats 49 and baseCount 6 the first argument is
                // (49-6)/2 = 21.
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, byTag[1], "");
                // gridResultTitle is the title for every inflated grid type except type 10.
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Mirror of type 111 for the right couple: "3-7" fills the right side, hides the left,
            // and sends "7" as the right part with an empty left part.
            case 112:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                String[] byTag2 = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleFirst)).setText(byTag2[0]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSecond)).setText(byTag2[1]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.secondCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setBackground(null);
                // queryBuilder was declared in case 111; all switch cases share one scope, so
                // later cases assign it without redeclaring it.
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, "", byTag2[1]);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Both couples: param.value needs four parts, e.g. "1-2-3-4" shows 1 and 2 on the
            // left, 3 and 4 on the right, and the query takes the second part of each couple, "2"
            // and "4".
            case 113:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.coupleResult, true, false);
                String[] byTag3 = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleFirst)).setText(byTag3[0]);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSecond)).setText(byTag3[1]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleFirst)).setText(byTag3[2]);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSecond)).setText(byTag3[3]);
                ((LinearLayout) dialog.view.findViewById(ViewIds.firstCoupleExtra)).setVisibility(View.GONE);
                ((LinearLayout) dialog.view.findViewById(ViewIds.secondCoupleExtra)).setVisibility(View.GONE);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.leftCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTextColor(0xFF0000FF);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) dialog.view.findViewById(ViewIds.rightCoupleSubtitle)).setTypeface(null, Typeface.BOLD);
                // Replacing the left couple's layout params drops whatever width, weight and
                // margins the inflated layout gave it; the new params wrap content and keep 21
                // pixels to the right, separating the two couples.
                LinearLayout.LayoutParams coupleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                coupleParams.leftMargin = 0;
                coupleParams.rightMargin = 21;
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setLayoutParams(coupleParams);
                ((LinearLayout) dialog.view.findViewById(ViewIds.leftCoupleLayout)).setBackground(null);
                ((LinearLayout) dialog.view.findViewById(ViewIds.rightCoupleLayout)).setBackground(null);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildCoupleQuery((dbHelper.config.maxRepeats - dbHelper.config.baseCount) / 2, byTag3[1], byTag3[3]);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Row groups: the number of group layouts shown follows rawRows.length, and the parts
            // of param.value fill the value cells in order.
            case 17:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.groupResult, true, false);
                QuizPageBinder.showGroupLayouts(dialog.view, context, dbHelper.config.rawRows.length);
                String[] byTag4 = param.value.split("-");
                TextView[] txtArray = QuizPageBinder.findGroupValueViews(dialog.view, dbHelper.config.rawRows.length);
                // Bounded by the number of parts, not cells: more parts than cells throws, fewer
                // leave the remaining cells untouched.
                for (int txt = 0; txt < byTag4.length; txt++) {
                    txtArray[txt].setText(byTag4[txt]);
                }
                // Title styled with 16, opaque blue 0xFF0000FF and bold, the same styleTextView
                // call every titled grid type makes.
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.groupTitle), (LinearLayout) dialog.view.findViewById(ViewIds.groupTitleLayout));

                // Labels are hidden so only the selected values stay visible.
                TextView[] txtArray2 = QuizPageBinder.findGroupLabelViews(dialog.view, dbHelper.config.rawRows.length);
                for (int txt = 0; txt < txtArray2.length; txt++) {
                    txtArray2[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.groupHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.groupFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // The query gets the raw dash-separated value plus the same rawRows used for the
                // layout above, so layout and query work on the same groups.
                HtmlResult = queryBuilder.buildGroupsQuery(param.value, dbHelper.config.rawRows);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same flow as type 17, with rawBlocks in place of rawRows.
            case 25:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.blockResult, true, false);
                QuizPageBinder.showGroupLayoutsAlt(dialog.view, context, dbHelper.config.rawBlocks.length);
                String[] byTag5 = param.value.split("-");
                TextView[] txtArray3 = QuizPageBinder.findBlockValueViews(dialog.view, dbHelper.config.rawBlocks.length);
                for (int txt = 0; txt < byTag5.length; txt++) {
                    txtArray3[txt].setText(byTag5[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.blockTitle), (LinearLayout) dialog.view.findViewById(ViewIds.blockTitleLayout));

                TextView[] tvArray = QuizPageBinder.findBlockLabelViews(dialog.view, dbHelper.config.rawBlocks.length);
                for (int tv = 0; tv < tvArray.length; tv++) {
                    tvArray[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.blockHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.blockFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildGroupsQuery(param.value, dbHelper.config.rawBlocks);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same flow as type 17, with rawColumns in place of rawRows.
            case 18:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.sideResult, true, false);
                QuizPageBinder.showSideLayouts(dialog.view, context, dbHelper.config.rawColumns.length);
                String[] byTab6 = param.value.split("-");
                TextView[] tvArray6 = QuizPageBinder.findSideTextViews(dialog.view, dbHelper.config.rawColumns.length);
                for (int tv = 0; tv < byTab6.length; tv++) {
                    tvArray6[tv].setText(byTab6[tv]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.sideTitle), (LinearLayout) dialog.view.findViewById(ViewIds.sideTitleLayout));

                TextView[] tvArray7 = QuizPageBinder.findSideLabelViews(dialog.view, dbHelper.config.rawColumns.length);
                for (int tv = 0; tv < tvArray7.length; tv++) {
                    tvArray7[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.sideHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.sideFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildGroupsQuery(param.value, dbHelper.config.rawColumns);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Tens layout: one row for each started ten of maxRepeats.
            case 4:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.tensResult, true, false);
                // Float division before ceil: maxRepeats 49 gives 4.9 and so 5 rows, 50 gives
                // exactly 5; integer division would give 4 for 49.
                QuizPageBinder.setTensVisibility(dialog.view, (int) Math.ceil(dbHelper.config.maxRepeats / 10f));
                // The secondary row and the start and end labels are hidden; only the primary row
                // receives values.
                TextView[] txtArrayA = QuizPageBinder.findSecondaryRow(dialog.view);
                for (int txt = 0; txt < txtArrayA.length; txt++) {
                    txtArrayA[txt].setVisibility(View.GONE);
                }
                ((TextView) dialog.view.findViewById(ViewIds.tensLabelStart)).setVisibility(View.GONE);

                ((TextView) dialog.view.findViewById(ViewIds.tensLabelEnd)).setVisibility(View.GONE);
                TextView[] txtArray4 = QuizPageBinder.findPrimaryRow(dialog.view);
                String[] byTag4A = param.value.split("-");
                // Bounded by parts, so param.value must not have more parts than the primary row
                // has cells.
                for (int txt = 0; txt < byTag4A.length; txt++) {
                    txtArray4[txt].setText(byTag4A[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.tensTitle), (LinearLayout) dialog.view.findViewById(ViewIds.tensTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildTensQuery(param.value);
                break;
            // Five fixed cells: param.value needs at least five parts, e.g. "a-b-c-d-e"; any
            // further parts are ignored.
            case 5:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fiveFieldResult, true, false);
                String[] byTag5A = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue1)).setText(byTag5A[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue2)).setText(byTag5A[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue3)).setText(byTag5A[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue4)).setText(byTag5A[3]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldValue5)).setText(byTag5A[4]);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel1)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fiveFieldLabel2)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel4)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldLabel5)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.fiveFieldTitle), (LinearLayout) dialog.view.findViewById(ViewIds.fiveFieldTitleLayout));

                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildFiveFieldQuery(param.value);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Single-value types 0-3 inflate nothing: they show labelValueLayout with the kind
            // label plus ":" and the raw value, under singleResultTitle.
            case 1:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildSecondKindQuery(param.value);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 0:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildFirstKindQuery(param.value);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 2:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildThirdKindQuery(param.value);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            // Types 11-14 call buildKindQuery with index 0-3 (11 gives 0, 12 gives 1, 13 gives 2,
            // 14 gives 3) and use kindResultTitle instead of singleResultTitle.
            case 12:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildKindQuery(1, param.value, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 11:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildKindQuery(0, param.value, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 13:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildKindQuery(2, param.value, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 3:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // Type 3 uses its own builder with a null second argument, while type 14 goes
                // through buildKindQuery(3, ...).
                HtmlResult = queryBuilder.buildFourthKindQuery(param.value, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.fourthKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.singleResultTitle);
                break;
            case 14:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildKindQuery(3, param.value, null);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.fourthKindLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                text = context.getString(ResourceIds2.kindResultTitle);
                break;
            case 7:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.markRowResult, true, false);
                String[] byTag9 = param.value.split("-");
                TextView[] markTv = QuizPageBinder.findMarkRow(dialog.view);
                // Bounded by the mark cells, not by the parts: param.value needs at least as many
                // parts as there are cells, and extra parts are ignored.
                for (int txt = 0; txt < markTv.length; txt++) {
                    markTv[txt].setText(byTag9[txt]);
                }
                TextView[] notaTv = QuizPageBinder.findNoteRow(dialog.view);
                for (int txt = 0; txt < notaTv.length; txt++) {
                    notaTv[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.markRowHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.markRowFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.markRowTitle), (LinearLayout) dialog.view.findViewById(ViewIds.markRowTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildMarkRowQuery(param.value);
                break;
            case 8:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.markRowAltResult, true, false);
                String[] byTag62 = param.value.split("-");
                TextView[] markTv2 = QuizPageBinder.findMarkRowAlt(dialog.view);
                // Alternate mark row, with the same rule that param.value must cover every cell.
                for (int txt = 0; txt < markTv2.length; txt++) {
                    markTv2[txt].setText(byTag62[txt]);
                }
                TextView[] notaTv2 = QuizPageBinder.findNoteRowAlt(dialog.view);
                for (int txt = 0; txt < notaTv2.length; txt++) {
                    notaTv2[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.markRowAltHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.markRowAltFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.markRowAltTitle), (LinearLayout) dialog.view.findViewById(ViewIds.markRowAltTitleLayout));
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildMarkRowAltQuery(param.value);
                break;
            // Options grid: visible rows follow unitCount, and each part of param.value is a code
            // translated into its display name.
            case 9:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.optionsResult, true, false);
                QuizPageBinder.setFiveRowsVisibility(dialog.view, dbHelper.config.unitCount);
                String[] byTag5A2 = param.value.split("-");
                // optionNames and optionCodes are read as parallel arrays: a code's index in
                // optionCodes selects the name at the same index.
                ArrayList<String> opss2 = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(ArrayIds.optionNames)));
                ArrayList<String> opssChoices2 = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(ArrayIds.optionCodes)));
                TextView[] tvArray5 = QuizPageBinder.findBottomTextViews(dialog.view);
                for (int tv = 0; tv < byTag5A2.length; tv++) {
                    // Example: codes [A, B] with names [One, Two] turn part "B" into "Two". A part
                    // missing from optionCodes makes indexOf return -1, and get then throws
                    // IndexOutOfBoundsException.
                    tvArray5[tv].setText(opss2.get(opssChoices2.indexOf(byTag5A2[tv])));
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.optionsTitle), (LinearLayout) dialog.view.findViewById(ViewIds.optionsTitleLayout));
                // findSummaryViews is called on an instance, unlike the static QuizPageBinder
                // lookups above, so a throwaway instance is created for it.
                QuizPageBinder myAsyncTask = new QuizPageBinder();
                TextView[] tvArray9 = myAsyncTask.findSummaryViews(dialog.view);
                // Hides one summary view per part of param.value, not every summary view.
                for (int tv = 0; tv < byTag5A2.length; tv++) {
                    tvArray9[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.optionsHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.optionsFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // The query receives the codes, not the translated names.
                HtmlResult = queryBuilder.buildOptionsQuery(param.value, context.getResources().getStringArray(ArrayIds.optionCodes));
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Same as type 5 on the alternate five-field layout; it also needs five parts.
            case 6:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fiveFieldAltResult, true, false);
                String[] byTag5A3 = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue1)).setText(byTag5A3[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue2)).setText(byTag5A3[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue3)).setText(byTag5A3[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue4)).setText(byTag5A3[3]);

                ((TextView) dialog.view.findViewById(ViewIds.fiveFieldAltValue5)).setText(byTag5A3[4]);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel1)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel2)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel4)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltLabel5)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fiveFieldAltFooter)).setVisibility(View.GONE);
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.fiveFieldAltTitle), (LinearLayout) dialog.view.findViewById(ViewIds.fiveFieldAltTitleLayout));

                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.gridResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildFiveFieldAltQuery(param.value);
                break;
            // Four fields: needs four parts; labels, notes and fourFieldFrame are hidden, and
            // unlike the other grids no title styling is applied and labelValueLayout is left as
            // it was.
            case 10:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.fourFieldResult, true, false);
                String[] byTab6A = param.value.split("-");
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue1)).setText(byTab6A[0]);
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue2)).setText(byTab6A[1]);

                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue3)).setText(byTab6A[2]);
                ((TextView) dialog.view.findViewById(ViewIds.fourFieldValue4)).setText(byTab6A[3]);

                (dialog.view.findViewById(ViewIds.fourFieldLabel1)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldLabel2)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldLabel3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldLabel4)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldNote1)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldNote2)).setVisibility(View.GONE);

                (dialog.view.findViewById(ViewIds.fourFieldNote3)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.fourFieldNote4)).setVisibility(View.GONE);

                ((FrameLayout) dialog.view.findViewById(ViewIds.fourFieldFrame)).setVisibility(View.GONE);
                text = context.getString(ResourceIds2.fourFieldResultTitle);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // unitCount goes to the query together with the value.
                HtmlResult = queryBuilder.buildFourFieldQuery(param.value, dbHelper.config.unitCount);
                break;
            // Unit rows: visible rows follow unitCount, the score row receives the parts and the
            // breakdown row is hidden.
            case 15:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.unitRowsResult, true, false);
                QuizPageBinder.setFirstRowsVisibility(dialog.view, dbHelper.config.unitCount);
                String[] byTab6A1 = param.value.split("-");
                TextView[] breakTv = QuizPageBinder.findScoreRow(dialog.view);
                // Bounded by parts; more parts than score cells throws.
                for (int txt = 0; txt < byTab6A1.length; txt++) {
                    breakTv[txt].setText(byTab6A1[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.unitRowsTitle), (LinearLayout) dialog.view.findViewById(ViewIds.unitRowsTitleLayout));
                TextView[] tvArray8 = QuizPageBinder.findBreakdownRow(dialog.view);
                for (int tv = 0; tv < tvArray8.length; tv++) {
                    tvArray8[tv].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.unitRowsHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.unitRowsFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildUnitRowsQuery(param.value, null);
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Range rows: NumberUtils.rowCount(maxRepeats) is recomputed for the labels, tally
            // cells, total cells and the query, so all four agree as long as maxRepeats stays the
            // same.
            case 16:
                UiHelper.inflateLayout(context, dialog.view.findViewById(ViewIds.resultContainer), LayoutIds.rangeResult, true, false);
                // baseCount and maxRepeats are also passed for the range labels.
                QuizPageBinder.setRangeLabels(dialog.view, NumberUtils.rowCount(dbHelper.config.maxRepeats), dbHelper.config.baseCount, dbHelper.config.maxRepeats);
                String[] byTab6B = param.value.split("-");
                TextView[] markTv2A = QuizPageBinder.findTallyRow(dialog.view, NumberUtils.rowCount(dbHelper.config.maxRepeats));
                for (int txt = 0; txt < byTab6B.length; txt++) {
                    markTv2A[txt].setText(byTab6B[txt]);
                }
                styleTextView(16, 0xFF0000FF, true, (TextView) dialog.view.findViewById(ViewIds.rangeTitle), (LinearLayout) dialog.view.findViewById(ViewIds.rangeTitleLayout));
                TextView[] lmmTv = QuizPageBinder.findTotalRow(dialog.view, NumberUtils.rowCount(dbHelper.config.maxRepeats));
                for (int txt = 0; txt < lmmTv.length; txt++) {
                    lmmTv[txt].setVisibility(View.GONE);
                }
                (dialog.view.findViewById(ViewIds.rangeHeader)).setVisibility(View.GONE);
                (dialog.view.findViewById(ViewIds.rangeFooter)).setVisibility(View.GONE);
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildRangeQuery(param.value, NumberUtils.rowCount(dbHelper.config.maxRepeats));
                text = context.getString(ResourceIds2.gridResultTitle);
                break;
            // Property types 21, 22, 24 and 26 use propertyResultTitle and show their label plus
            // the raw value in labelValueLayout; setting the title before the views makes no
            // difference to the outcome.
            case 24:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildThirdPropertyQuery(param.value);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.thirdPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                break;
            case 26:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                // GameConfig.primes is wrapped as the only group, so the group query shared by
                // types 17, 18 and 25 runs over one fixed set.
                HtmlResult = queryBuilder.buildGroupsQuery(param.value, new int[][]{AppDatabaseHelper.GameConfig.primes});
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.primesLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                break;
            case 22:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildSecondPropertyQuery(param.value);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.secondPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                break;
            case 21:
                queryBuilder = new QueryBuilder(formula, dbHelper);
                HtmlResult = queryBuilder.buildFirstPropertyQuery(param.value);
                text = context.getString(ResourceIds2.propertyResultTitle);
                (dialog.view.findViewById(ViewIds.labelValueLayout)).setVisibility(View.VISIBLE);
                ((TextView) dialog.view.findViewById(ViewIds.selectionLabel)).setText(context.getString(ResourceIds2.firstPropertyLabel) + ":");
                ((TextView) dialog.view.findViewById(ViewIds.selectionValue)).setText(param.value);
                break;
        }
        (dialog.view.findViewById(ViewIds.extraLayout)).setVisibility(View.GONE);

        // Only types below 100 get the more button, so couple types 111-113 never receive it;
        // nothing here hides it for them.
        if (param.type < 100) {
            Button moreBtn = (Button) dialog.view.findViewById(ViewIds.moreButton);
            // Every space becomes a line break, e.g. "See more" turns into "See\nmore", stacking
            // the words on the button.
            moreBtn.setText(context.getString(ResourceIds2.moreButtonText).replace(" ", "\n"));
            moreBtn.setVisibility(View.VISIBLE);
            // Effectively-final copy of the title for the click handler.
            final String finalTipoConsulta = text;
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss this popup first, then hand the same context, helpers, dialog
                    // holder, parameters and this title to showResultDetails.
                    dialog.popup.dismiss();
                    DialogUtils.showResultDetails(context, dbHelper, tableName, dialog, boundaryClickListener, formula, param, swap, finalTipoConsulta);
                }
            });
        }

        // Runs after the result area is built, with the selection's key, its detail and the title,
        // which is null for an unhandled type.
        bindInfoDialog(context, dbHelper, boundaryClickListener, false, param.key, param.detail, dialog, text);

        ((ListView) dialog.view.findViewById(ViewIds.drawsListView)).setVisibility(View.GONE);
        // Draws are listed in the RecyclerView; the ListView in the same layout is hidden.
        RecyclerView recyclerView = (RecyclerView) dialog.view.findViewById(ViewIds.drawsRecyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // A new LinearLayoutManager on every call, which lays items out vertically by default.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Loads the draws using param.key, the query string built above and settings.levelCount;
        // the result may be null.
        ArrayList<DrawRecord> items = loadDraws(context, tableName, dbHelper, param.key, HtmlResult, dbHelper.settings.levelCount);
        // A null or empty result sets no adapter, so the RecyclerView keeps any adapter it already
        // had, or stays empty.
        if (items != null && items.size() > 0) {
            NumberListAdapter3 postListAdapter = new NumberListAdapter3(items);
            recyclerView.setAdapter(postListAdapter);
        }
    }

    /**
     * Pairs a PopupWindow with its content view: showResultView shows and dismisses popup and
     * looks up every child id inside view.
     */
    public static class DialogHolder {
        public PopupWindow popup;
        public View view;
    }

}
