/*
 * Builds the popup dialogs and the summary panel that show draw statistics for one number or
 * joker, reading rows straight from an SQLite database opened by name. createDialog wraps
 * showPopupLayout and wires the close button. showJokerHistory and showDrawResult both start from
 * createDialog, fill the shared number panel and header, then swap the list view for a
 * RecyclerView fed by query results. queryDelayRows turns the delay query for one number into
 * ListItem rows, and fillSummary fills a separate summary view. Every method that queries opens
 * the database with the configured mode and closes it before returning, so no connection outlives
 * a call.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class DialogUtils {
    private static final String[] savedStateKeys = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /**
     * Pairs the inflated dialog content with the popup that shows it; callers find child views
     * through view and close the dialog through popup.
     */
    public static class DialogHolder {
        public View view;
        public PopupWindow popup;
    }

    // Holds the six columns of one joker history row.
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView prePreviousText;
        public TextView previousText;
        public TextView drawText;
        public TextView jokerText;
        public TextView delayText;
        public TextView nextText;

        /**
         * Looks up the six column views once per inflated row, so binding only has to set text and
         * colors.
         */
        public ItemViewHolder(View view) {
            super(view);
            this.prePreviousText = (TextView) view.findViewById(ViewIds.prePreviousColumn);
            this.previousText = (TextView) view.findViewById(ViewIds.previousColumn);
            this.drawText = (TextView) view.findViewById(ViewIds.drawColumn);
            this.jokerText = (TextView) view.findViewById(ViewIds.jokerColumn);
            this.delayText = (TextView) view.findViewById(ViewIds.delayColumn);
            this.nextText = (TextView) view.findViewById(ViewIds.nextColumn);
        }
    }

    // Expanded: one row per draw of the number; otherwise rows grouped by delay.
    private static ArrayList<ListItem> queryDelayRows(Context context, String dbName, AppDatabaseHelper dbHelper, int number, String selected, String drawDate, boolean isJokerMode, boolean isExpanded) {
        // Opened on each call with the configured mode and closed once the cursor is drained, so
        // the returned items hold only plain strings and colors, never cursor data.
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, dbHelper.config.databaseMode.intValue(), null);
        // Index of the grouped row whose delay equals selected; it stays -1 when no row matches,
        // and then the first row gets the highlight instead.
        int location = -1;

        // Column order differs by mode, and the loop reads columns by index. Expanded mode gives
        // date, draw id, delay and total appearances. Grouped mode gives delay, the count of draws
        // with that delay, the latest "id,date" with that delay (or the never-appeared text) and
        // an always-empty dummy column. A positive drawLimit appends a limit clause, so 50 gives "
        // limit 50". In grouped mode that caps the number of delay groups, not draws. The joker
        // queries also require is_extra_number=0.
        String sql = isExpanded
                ? (isJokerMode
                ? "select draw_date drawdate, draw_id drawid, delay_number_joker delaynumber, total_appear_number_joker totalappearnumber from drawsjokers where draw_number_joker=" + number + " and is_extra_number=0 order by draw_id desc " + (dbHelper.settings.drawLimit > 0 ? " limit " + String.valueOf(dbHelper.settings.drawLimit) : "") + ";"
                : "select draw_date drawdate, draw_id drawid, delay_number delaynumber, total_appear_number totalappearnumber from drawsnumbers where draw_number=" + number + " order by draw_id desc " + (dbHelper.settings.drawLimit > 0 ? " limit " + String.valueOf(dbHelper.settings.drawLimit) : "") + ";")
                : (isJokerMode
                ? "select a.delay_number_joker delaynumber,count(*) delaycount  , ifnull((select draw_id ||','|| c.draw_date from drawsjokers c where c.draw_number_joker = a.draw_number_joker and c.delay_number_joker = a.delay_number_joker and c.is_extra_number=a.is_extra_number order by draw_id desc limit 1), '" + context.getString(ResourceIds2.neverAppeared) + "') delaynumber_lastAppear ,'' dummycolumn from drawsjokers a where a.draw_number_joker=" + number + " and a.is_extra_number=0 group by a.delay_number_joker order by a.delay_number_joker " + (dbHelper.settings.drawLimit > 0 ? " limit " + String.valueOf(dbHelper.settings.drawLimit) : "") + ";"
                : "select a.delay_number delaynumber, count(*) delaycount , ifnull((select draw_id ||','|| c.draw_date from drawsnumbers c where c.draw_number = a.draw_number and c.delay_number = a.delay_number order by draw_id desc limit 1), '" + context.getString(ResourceIds2.neverAppeared) + "') delaynumber_lastAppear ,'' dummycolumn from drawsnumbers a where a.draw_number=" + number + " group by a.delay_number order by a.delay_number " + (dbHelper.settings.drawLimit > 0 ? " limit " + String.valueOf(dbHelper.settings.drawLimit) : "") + ";");

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<ListItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            ListItem item = new ListItem();
            // ListItem fields carry display values here: number holds the row background color and
            // frequency holds the text color. Both alternate on the parity of the cursor position,
            // so odd and even rows differ.
            if (isExpanded) {
                item.setLabel(cursor.getString(1));
                item.setName(DateUtils.reformatDate(cursor.getString(0)));
                item.setStyledText((Spanned) TextUtils.concat(new SpannableString(cursor.getString(2))));
                item.setDescription(cursor.getString(3));
                // Yields 8 when the total-appearances column is an empty string, and 0 otherwise.
                item.setCount(cursor.getString(3).length() == 0 ? 8 : 0);
                item.setNumber(cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.oddRowBackground) : context.getResources().getColor(ColorIds.evenRowBackground));
                // Highlights the row whose delay text equals selected. The comparison is by
                // string, so "03" would not match "3".
                item.setFrequency(selected.equals(cursor.getString(2)) ? context.getResources().getColor(ColorIds.selectedText) : cursor.getPosition() % 2 != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText));
            } else {
                item.setLabel(cursor.getString(1));
                item.setName(cursor.getString(0));
                // The "id,date" text is split at commas: parts[0] is the draw id and parts[1] the
                // date, and only the date is reformatted. The never-appeared text is kept
                // unchanged.
                String lastDrawInfo = cursor.getString(2);
                if (!lastDrawInfo.equals(context.getString(ResourceIds2.neverAppeared))) {
                    String[] parts = lastDrawInfo.split(",");
                    lastDrawInfo = parts[0] + "," + DateUtils.reformatDate(parts[1]);
                }
                item.setStyledText((Spanned) TextUtils.concat(new SpannableString(lastDrawInfo)));
                item.setDescription(cursor.getString(3));
                // Column 3 is the empty dummy column in grouped mode, so count is always 8 for
                // these rows.
                item.setCount(cursor.getString(3).length() == 0 ? 8 : 0);
                item.setNumber(cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.oddRowBackground) : context.getResources().getColor(ColorIds.evenRowBackground));
                // Grouped rows compare selected with the delay value and remember the match, so
                // the background can be set after the loop.
                if (selected.equals(cursor.getString(0))) {
                    item.setFrequency(context.getResources().getColor(ColorIds.selectedText));
                    location = cursor.getPosition();
                } else {
                    item.setFrequency(cursor.getPosition() % 2 != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText));
                }
            }
            items.add(item);
        }
        // The cursor is closed before the database it came from.
        cursor.close();
        db.close();
        // This runs after all rows exist because the matching index is only known at the end.
        // Selected "3" with delays 0, 1, 3 gives location 2, while selected "7" falls back to row
        // 0. Expanded mode never gets this background, and an empty result skips the step so
        // get(0) cannot fail.
        if (!isExpanded && items.size() > 0) {
            items.get(location >= 0 ? location : 0).setNumber(context.getResources().getColor(ColorIds.selectedRowBackground));
        }
        return items;
    }

    public static DialogHolder createDialog(Context context, Integer layoutId) {
        // A null layoutId falls back to the default popup layout, and whichever layout is used
        // must contain closeButton for the lookup below.
        final DialogHolder holder = showPopupLayout(context, layoutId != null ? layoutId.intValue() : LayoutIds.popupDialog);
        ((Button) holder.view.findViewById(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // holder is final so the listener can capture it; the click dismisses only this
                // popup.
                holder.popup.dismiss();
            }
        });
        return holder;
    }

    public static DialogHolder showJokerHistory(final Context context, AppDatabaseHelper dbHelper, String dbName, Map<Integer, String> numberMap, String jokerNumbers, String drawId, String headerDetail, String subtitle, boolean isExpanded) {
        // Stays null when the first query finds no row; otherwise it becomes the adapter's current
        // joker used for highlighting.
        String lastJoker = null;
        String drawIdText;
        String drawInfo;
        DialogHolder history = createDialog(context, null);
        ((LinearLayout) history.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
        fillNumberLayout(context, dbHelper, numberMap, (WrapedRowLayout) history.view.findViewById(ViewIds.numbersLayout), true);
        ((TextView) history.view.findViewById(ViewIds.numbersCountText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numbersFormat), new Object[]{Integer.valueOf(dbHelper.config.jokerPickCount), Integer.valueOf(dbHelper.config.jokerPoolSize)}));
        history.view.findViewById(ViewIds.jokerHistoryHeader).setVisibility(View.VISIBLE);
        // A null drawId means no upper bound, so both queries then look at the newest draws
        // instead of those before a given draw.
        if (drawId == null) {
            drawIdText = "";
        } else {
            drawIdText = drawId;
        }
        setHeaderText(context, history.view, drawIdText, headerDetail);
        setHtmlSubtitle(context, history.view, subtitle);
        String[] jokerLabels = context.getResources().getStringArray(ArrayIds.jokerNames);
        SQLiteDatabase jokerDb = context.openOrCreateDatabase(dbName, dbHelper.config.databaseMode.intValue(), null);
        // Fetches the joker of the draw just before drawId: drawId "120" queries draw_id 119. With
        // no id it takes the newest joker. drawIdText must parse as an integer here, or
        // Integer.valueOf throws.
        Cursor cursor = jokerDb.rawQuery("select draw_number_joker from drawsjokers " + (drawIdText.length() > 0 ? "where draw_id =" + String.valueOf(Integer.valueOf(drawIdText).intValue() - 1) : "") + " order by draw_id desc limit 1", null);

        // Holds one history line as display strings; draw carries the draw id plus a shrunk date
        // span.
        class DrawRow {
            String prePrevious;
            String previous;
            SpannableString draw;
            String joker;
            String delay;
            String next;

            DrawRow(String prePrevious, String previous, SpannableString draw, String joker, String delay, String next) {
                this.prePrevious = prePrevious;
                this.previous = previous;
                this.draw = draw;
                this.joker = joker;
                this.delay = delay;
                this.next = next;
            }
        }

        ArrayList<DrawRow> items = new ArrayList<>();
        // With no reference joker the history query is skipped, items stays empty and the dialog
        // shows only its header and number panel.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastJoker = cursor.getString(0);
            // For each draw before drawId whose joker is in the comma-separated jokerNumbers list,
            // this also reads the jokers of the draws two back, one back and one ahead by draw id.
            // Delay is draw_id minus the latest earlier draw with the same joker, minus one: a
            // joker at draws 100 and 107 gives 107-100-1 = 6, and a first appearance gives null.
            // The neighbor subqueries return null at the ends of the table.
            cursor = jokerDb.rawQuery("select a.draw_id drawID, a.draw_date drawDate, " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-2) preprevious, " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-1) previous, " +
                    "a.draw_number_joker jokerNumber, " +
                    "(select a.draw_id-max(b.draw_id)-1 from drawsjokers b  where b.draw_number_joker=a.draw_number_joker  and b.draw_id < a.draw_id) delay , " +
                    "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id+1) next " +
                    "from drawsjokers a  where a.draw_number_joker in (" + jokerNumbers + ")" +
                    (drawIdText.length() > 0 ? " and a.draw_id < " + drawIdText : " ") +
                    " order by draw_id desc" + (dbHelper.settings.drawLimit > 0 ? " limit " + String.valueOf(dbHelper.settings.drawLimit) : ";") + ";", null);
            while (cursor.moveToNext()) {
                drawInfo = cursor.getString(0) + "," + DateUtils.reformatDate(cursor.getString(1));
                SpannableString spannableString = new SpannableString(drawInfo);
                // Shrinks the date part after the comma
                spannableString.setSpan(new RelativeSizeSpan(0.55f), drawInfo.indexOf(44), drawInfo.length(), 0);
                // Without joker names the raw column strings are kept. With names, each joker
                // number n maps to jokerLabels[n-1], values of 0 or less map to jokerLabels[0],
                // null columns become empty text and the delay stays numeric text. Joker 3 shows
                // jokerLabels[2], and a value above the array length would throw.
                items.add(!dbHelper.config.useJokerNames
                        ? new DrawRow(cursor.getString(2), cursor.getString(3), spannableString, cursor.getString(4), cursor.getString(5), cursor.getString(6))
                        : new DrawRow(cursor.isNull(2) ? "" : cursor.getInt(2) > 0 ? jokerLabels[cursor.getInt(2) - 1] : jokerLabels[0],
                        cursor.isNull(3) ? "" : cursor.getInt(3) > 0 ? jokerLabels[cursor.getInt(3) - 1] : jokerLabels[0],
                        spannableString,
                        cursor.isNull(4) ? "" : cursor.getInt(4) > 0 ? jokerLabels[cursor.getInt(4) - 1] : jokerLabels[0],
                        cursor.isNull(5) ? "" : cursor.getString(5),
                        cursor.isNull(6) ? "" : cursor.getInt(6) > 0 ? jokerLabels[cursor.getInt(6) - 1] : jokerLabels[0]));
            }
            cursor.close();
        }
        jokerDb.close();
        // The RecyclerView replaces the ListView only when rows exist; otherwise the list area
        // stays as the layout defines it.
        if (items.size() > 0) {
            ((ListView) history.view.findViewById(ViewIds.resultsList)).setVisibility(8);
            RecyclerView jokerRecycler = (RecyclerView) history.view.findViewById(ViewIds.resultsRecycler);
            jokerRecycler.setVisibility(View.VISIBLE);
            jokerRecycler.setLayoutManager(new LinearLayoutManager(context));

            class DrawRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                /**
                 * The same list built above, read on every bind.
                 */
                ArrayList<DrawRow> rows;
                /**
                 * The joker of the draw before drawId, compared with each row's previous column.
                 */
                String currentJoker;

                DrawRowAdapter(ArrayList<DrawRow> rows, String currentJoker) {
                    this.rows = rows;
                    this.currentJoker = currentJoker;
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    // The cast holds because onCreateViewHolder always returns an ItemViewHolder.
                    ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                    itemViewHolder.prePreviousText.setText(rows.get(position).prePrevious);
                    itemViewHolder.previousText.setText(rows.get(position).previous);
                    itemViewHolder.drawText.setText(rows.get(position).draw);
                    itemViewHolder.jokerText.setText(rows.get(position).joker);
                    itemViewHolder.delayText.setText(rows.get(position).delay);
                    itemViewHolder.nextText.setText(rows.get(position).next);
                    TextView[] textViewArr = new TextView[]{itemViewHolder.prePreviousText, itemViewHolder.previousText, itemViewHolder.drawText, itemViewHolder.jokerText, itemViewHolder.delayText, itemViewHolder.nextText};
                    // The row container is taken as the parent of the first column, so the row
                    // layout must keep all six texts inside one LinearLayout.
                    View row = (LinearLayout) itemViewHolder.prePreviousText.getParent();
                    row.setVisibility(View.VISIBLE);
                    int odd = position % 2;
                    // Backgrounds alternate by adapter position: positions 0 and 2 use the even
                    // color, position 1 the odd color.
                    row.setBackgroundColor(context.getResources().getColor(odd != 0 ? ColorIds.oddRowBackground : ColorIds.evenRowBackground));
                    // Rows whose previous joker equals the current joker are shown in red
                    int textColor = textViewArr[1].getText().toString().equals(currentJoker) ? -65536
                            : odd != 0 ? -16777216 : context.getResources().getColor(ColorIds.evenRowText);
                    // Every bind resets color and gravity on all six views, because a recycled
                    // view would otherwise keep a previous row's red highlight.
                    for (TextView textView : textViewArr) {
                        textView.setTextColor(textColor);
                        textView.setGravity(17);
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                    // attachToRoot is false because the RecyclerView attaches the row itself; the
                    // parent is passed only for layout parameters.
                    return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.jokerHistoryRow, viewGroup, false));
                }
            }
            // lastJoker is non-null here, since rows can only exist after the first query returned
            // a joker.
            jokerRecycler.setAdapter(new DrawRowAdapter(items, lastJoker));
        }
        return history;
    }

    public static DialogHolder showDrawResult(Context context, AppDatabaseHelper dbHelper, String dbName, Map<Integer, String> numberMap, boolean isJokerMode, String drawId, String subtitle, String numbers, String headerDetail, boolean isExpanded) {
        DialogHolder result = createDialog(context, null);
        ((LinearLayout) result.view.findViewById(ViewIds.numbersPanel)).setVisibility(View.VISIBLE);
        // The last argument is false here, while the joker history call passes true for the same
        // panel.
        fillNumberLayout(context, dbHelper, numberMap, (WrapedRowLayout) result.view.findViewById(ViewIds.numbersLayout), false);
        ((TextView) result.view.findViewById(ViewIds.titleText)).setText(context.getResources().getString(ResourceIds2.commonDrawsTitle));
        ((TextView) result.view.findViewById(ViewIds.subtitleText)).setVisibility(View.VISIBLE);
        // The two branches differ only in which header, subtitle, icon and legend view they use;
        // the padding and legend text are the same.
        if (isJokerMode) {
            ((LinearLayout) result.view.findViewById(ViewIds.jokerCommonHeader)).setVisibility(View.VISIBLE);
            ((TextView) result.view.findViewById(ViewIds.subtitleText)).setText(context.getResources().getString(ResourceIds2.jokerCommonSubtitle));
            ((TextView) result.view.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.jokerCommonIcon), null, null, null);
            ((TextView) result.view.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) result.view.findViewById(ViewIds.jokerLegendText)).setText(buildLabel(false, context.getResources().getString(ResourceIds2.legendStart) + "\n", context.getResources().getString(ResourceIds2.legendHighlight), context.getResources().getColor(ColorIds.legendHighlight), -7829368, context.getResources().getString(ResourceIds2.legendEnd)));
        } else {
            ((LinearLayout) result.view.findViewById(ViewIds.numberCommonHeader)).setVisibility(View.VISIBLE);
            ((TextView) result.view.findViewById(ViewIds.subtitleText)).setText(context.getResources().getString(ResourceIds2.numberCommonSubtitle));
            ((TextView) result.view.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.numberCommonIcon), null, null, null);
            ((TextView) result.view.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) result.view.findViewById(ViewIds.numberLegendText)).setText(buildLabel(false, context.getResources().getString(ResourceIds2.legendStart) + "\n", context.getResources().getString(ResourceIds2.legendHighlight), context.getResources().getColor(ColorIds.legendHighlight), -7829368, context.getResources().getString(ResourceIds2.legendEnd)));
        }
        ((TextView) result.view.findViewById(ViewIds.numbersCountText)).setText(MessageFormat.format(context.getResources().getString(ResourceIds2.numbersFormat), new Object[]{Integer.valueOf(dbHelper.config.numberPickCount), Integer.valueOf(dbHelper.config.numberPoolSize)}));
        // Unlike showJokerHistory, drawId is passed through unchanged, so a null value reaches
        // setHeaderText as is.
        setHeaderText(context, result.view, drawId, headerDetail);
        setHtmlSubtitle(context, result.view, subtitle);
        ((ListView) result.view.findViewById(ViewIds.resultsList)).setVisibility(8);
        RecyclerView resultRecycler = (RecyclerView) result.view.findViewById(ViewIds.resultsRecycler);
        resultRecycler.setVisibility(View.VISIBLE);
        resultRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Rows come from queryCommonDraws. With null or no rows the RecyclerView stays visible but
        // gets no adapter, so the list area is empty.
        ArrayList<ListItem> rows = queryCommonDraws(context, dbName, dbHelper, numberMap, numbers, drawId, subtitle, isJokerMode);
        if (rows != null && rows.size() > 0) {
            resultRecycler.setAdapter(new ItemListAdapter(rows));
        }
        return result;
    }

    public static void fillSummary(Context context, AppDatabaseHelper dbHelper, int number, String name, String description, boolean isJokerMode, boolean isNameVisible, View summaryView) {
        // Only fills views; the caller owns summaryView and decides when it is shown.
        summaryView.findViewById(ViewIds.summaryPanel).setVisibility(View.VISIBLE);
        ((TextView) summaryView.findViewById(ViewIds.drawLimitText)).setText(MessageFormat.format(context.getString(ResourceIds2.drawLimitFormat), new Object[]{Integer.valueOf(dbHelper.settings.drawLimit)}));
        // isNameVisible picks the delay-history header, title and icon with 34 dp side padding;
        // otherwise the delay-statistics variant uses 21 dp.
        if (isNameVisible) {
            summaryView.findViewById(ViewIds.delayHistoryHeader).setVisibility(View.VISIBLE);
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setText(context.getString(ResourceIds2.delayHistoryTitle));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 34), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 34), UiHelper.dpToPx(context, 5));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.delayHistoryIcon), null, null, null);
        } else {
            summaryView.findViewById(ViewIds.delayStatsHeader).setVisibility(View.VISIBLE);
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setText(context.getString(ResourceIds2.delayStatsTitle));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setPadding(UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 10), UiHelper.dpToPx(context, 21), UiHelper.dpToPx(context, 5));
            ((TextView) summaryView.findViewById(ViewIds.titleText)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(ResourceIds.delayStatsIcon), null, null, null);
        }
        if (isJokerMode) {
            ((TextView) summaryView.findViewById(ViewIds.numberLabelText)).setText(context.getResources().getString(ResourceIds2.jokerLabel).replaceAll("(\\r|\\n)", " "));
            ((ImageView) summaryView.findViewById(ViewIds.numberIconView)).setImageDrawable(DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.jokerIcon), context.getResources().getColor(ColorIds.jokerIconTint)));
            TextView numberText2 = (TextView) summaryView.findViewById(ViewIds.numberValueText);
            if (!dbHelper.config.useJokerNames) {
                numberText2.setText(number + "");
            } else {
                // number is a 1-based index into jokerNames, so it must be between 1 and the array
                // length; 0 would throw. The name also gets a fixed text size of 10.
                numberText2.setText(context.getResources().getStringArray(ArrayIds.jokerNames)[number - 1]);
                numberText2.setTextSize(2, 10.0f);
            }
            numberText2.setTextColor(context.getResources().getColor(ColorIds.jokerNumberText));
        } else {
            ((TextView) summaryView.findViewById(ViewIds.numberLabelText)).setText(context.getResources().getString(ResourceIds2.numberLabel));
            ((TextView) summaryView.findViewById(ViewIds.numberValueText)).setText(number + "");
            ((ImageView) summaryView.findViewById(ViewIds.numberIconView)).setImageDrawable(DrawableUtils.tintDrawable(context.getApplicationContext().getResources().getDrawable(ResourceIds.numberIcon), context.getResources().getColor(ColorIds.numberIconTint)));
            ((TextView) summaryView.findViewById(ViewIds.numberValueText)).setTextColor(context.getResources().getColor(ColorIds.numberText));
        }
        ((TextView) summaryView.findViewById(ViewIds.firstCaptionText)).append(":");
        ((TextView) summaryView.findViewById(ViewIds.firstValueText)).setText(name);
        ((TextView) summaryView.findViewById(ViewIds.secondCaptionText)).append(":");
        ((TextView) summaryView.findViewById(ViewIds.secondValueText)).setText(description);
    }

}
