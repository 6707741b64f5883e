/*
 * Binds an Android result page and exports the same results as text. The constructor sizes and
 * shows or hides rows, columns and range labels from AppSettings.config and a column count, then
 * gathers the TextViews to fill into HeaderViews and ScoreTableViews. bindResult writes a
 * PuzzleState into those views in full when showDetails is set, in a short form when it is not, or
 * clears them all for a null state. The find methods return fixed-length arrays of views by id,
 * and the take and bind helpers copy a leading slice of each, sized from the config.
 * ShareTextBuilder builds a label line and a value line that list their fields in matching order,
 * with empty fields standing in for absent data.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the quiz result page: sets up the visible rows and columns of the layout
 * and fills the result views from a puzzle state.
 */
public class QuizPageBinder {
    /**
     * Root of the inflated page. Every lookup made while binding searches below this view,
     * including the field initializers of HeaderViews and ScoreTableViews, so it must hold a value
     * before either holder is created.
     */
    public View rootView;
    /**
     * Chooses the path bindResult takes for a non-null state. True writes every table cell with
     * highlighting and totals; false writes the header and the plain first values of the grid rows
     * only.
     */
    public boolean showDetails;
    /**
     * Six header cells, created in the constructor and written on both non-null state paths of
     * bindResult.
     */
    public HeaderViews header;
    /**
     * Single view holder built by the constructor. Its fixed fields are looked up when it is
     * created, and its variable-length grid arrays are added afterwards by the bind helpers.
     */
    public ScoreTableViews table;

    /**
     * The steps run in a fixed order: work out the sizes, store rootView, create the two view
     * holders, then change layout orientation and visibility. Example: maxRepeats 45 gives 45 /
     * 10.0 = 4.5, rounded up to tensCount 5, and cellCount 10. columnCount is separate from the
     * config and drives only the column layouts and the Kc orientation.
     */
    public QuizPageBinder(Context context, View rootView, boolean showDetails, int columnCount, AppSettings settings) {
        // Rounds up, so a partial ten still gets its own cell: maxRepeats 41 gives 5 and
        // maxRepeats 40 gives 4. The float division is needed here, because integer division would
        // drop the remainder before ceil could round it up.
        int tensCount = (int) Math.ceil(settings.config.maxRepeats / 10.0F);
        // One entry per five numbers. With maxRepeats up to 100 this stays within the 20 views
        // that findCountTextViews and findSideTextViews return, and within the 20 range slots of
        // setRangeLabels.
        int cellCount = tensCount * 2;
        // Assigned before HeaderViews and ScoreTableViews are created, because their field
        // initializers call rootView.findViewById. If these lines were moved below the holder
        // creation, those lookups would run against a null rootView and throw.
        this.rootView = rootView;
        this.showDetails = showDetails;
        // Creating the inner class runs its six field initializers, and each one looks up a header
        // cell from rootView.
        header = new HeaderViews();
        // The nested calls run from the innermost out. bindFirstTexts copies tensCount cells,
        // bindQuaternaryRows copies cellCount, bindPrimaryRows copies rawRows.length,
        // bindTertiaryRows copies rawColumns.length and bindSecondaryRows copies rawBlocks.length.
        // Each returns the same holder, so all the arrays end up on one ScoreTableViews. A count
        // larger than the lookup array it copies from throws ArrayIndexOutOfBoundsException, so
        // tensCount must be at most 10 and each raw array at most 10 long.
        table = bindSecondaryRows(bindTertiaryRows(bindPrimaryRows(bindQuaternaryRows(
                bindFirstTexts(new ScoreTableViews(), tensCount), cellCount),
                settings.config.rawRows.length), settings.config.rawColumns.length),
                settings.config.rawBlocks.length);
        // More than six tens, that is maxRepeats above 60, switches to the stacked arrangement: yy
        // turns vertical, lz is shown and xy is hidden. At exactly six tens, for maxRepeats 51 to
        // 60, the else branch keeps the horizontal arrangement.
        if (tensCount > 6) {
            ((LinearLayout) rootView.findViewById(ViewIds.yy)).setOrientation(LinearLayout.VERTICAL);
            ((TextView) rootView.findViewById(ViewIds.lz)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(ViewIds.xy)).setVisibility(View.GONE);
            // A new wrap_content LayoutParams replaces whatever bz had, and adds only a bottom
            // margin of UiHelper.dpToPx(context, 1).
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, UiHelper.dpToPx(context, 1));
            ((LinearLayout) rootView.findViewById(ViewIds.bz)).setLayoutParams(params);
            // Dz gets its own params object, so its right margin is not applied to bz as well. If
            // the two views shared one object, a change to either margin would reach both views.
            ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, UiHelper.dpToPx(context, 3), 0);
            ((LinearLayout) rootView.findViewById(ViewIds.Dz)).setLayoutParams(params1);
        } else {
            ((LinearLayout) rootView.findViewById(ViewIds.xy)).setVisibility(View.VISIBLE);
            ((LinearLayout) rootView.findViewById(ViewIds.yy)).setOrientation(LinearLayout.HORIZONTAL);
            ((TextView) rootView.findViewById(ViewIds.lz)).setVisibility(View.GONE);
        }
        // Kc is the only view in this constructor that is null-checked, so it may be missing from
        // the inflated layout. The other lookups here are cast and used directly, and they require
        // their views to be present.
        LinearLayout layout = (LinearLayout) rootView.findViewById(ViewIds.Kc);
        if (layout != null) {
            // Seven or fewer columns give a horizontal row, and eight or more give a vertical
            // stack.
            layout.setOrientation(columnCount <= 7 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
        ((LinearLayout) rootView.findViewById(ViewIds.z60)).setVisibility(settings.config.showFirstPanel ? View.VISIBLE : View.GONE);
        ((LinearLayout) rootView.findViewById(ViewIds.A60)).setVisibility(settings.config.showSecondPanel ? View.VISIBLE : View.GONE);
        // Each visibility helper shows a leading run of slots and hides the rest. Each one accepts
        // its input only within the range noted on that helper, and a value outside it indexes
        // past its slot array.
        setTensVisibility(rootView, tensCount);
        setFiveRowsVisibility(rootView, columnCount);
        setFirstRowsVisibility(rootView, columnCount);
        // minValue starts the first range label and maxRepeats caps the last one. With maxRepeats
        // 23 the labels run up to 21-23.
        setRangeLabels(rootView, cellCount, settings.config.minValue, settings.config.maxRepeats);
        // The rows, columns and blocks strips each show the first n of ten slots, where n is the
        // length of the matching raw array. For the rows and blocks, the shown slots also get a
        // width shared out of 170.
        showGroupLayouts(rootView, context, settings.config.rawRows.length);
        showSideLayouts(rootView, context, settings.config.rawColumns.length);
        showGroupLayoutsAlt(rootView, context, settings.config.rawBlocks.length);
    }

    /**
     * Ten TextViews in the order callers index by, so the view at position i here pairs with
     * position i of gridBCells. takeSixthViews copies a leading slice of them into gridBTotals. An
     * id missing from the layout leaves a null entry, and a view of another type throws
     * ClassCastException right here.
     */
    private static TextView[] findTopTextViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.sF),
                (TextView) host.findViewById(ViewIds.uF),
                (TextView) host.findViewById(ViewIds.vF),
                (TextView) host.findViewById(ViewIds.wF),
                (TextView) host.findViewById(ViewIds.xF),
                (TextView) host.findViewById(ViewIds.yF),
                (TextView) host.findViewById(ViewIds.zF),
                (TextView) host.findViewById(ViewIds.AF),
                (TextView) host.findViewById(ViewIds.BF),
                (TextView) host.findViewById(ViewIds.tF)
        };
    }

    /**
     * Fifty answer cells, used as ScoreTableViews.answerCells. bindResult writes one cell for each
     * pair in state.grid.f, so that array must not hold more than 50 pairs.
     */
    public static TextView[] findBottomTextViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.MF),
                (TextView) host.findViewById(ViewIds.XF),
                (TextView) host.findViewById(ViewIds.iG),
                (TextView) host.findViewById(ViewIds.tG),
                (TextView) host.findViewById(ViewIds.EG),
                (TextView) host.findViewById(ViewIds.GG),
                (TextView) host.findViewById(ViewIds.HG),
                (TextView) host.findViewById(ViewIds.IG),
                (TextView) host.findViewById(ViewIds.JG),
                (TextView) host.findViewById(ViewIds.NF),
                (TextView) host.findViewById(ViewIds.OF),
                (TextView) host.findViewById(ViewIds.PF),
                (TextView) host.findViewById(ViewIds.QF),
                (TextView) host.findViewById(ViewIds.RF),
                (TextView) host.findViewById(ViewIds.SF),
                (TextView) host.findViewById(ViewIds.TF),
                (TextView) host.findViewById(ViewIds.UF),
                (TextView) host.findViewById(ViewIds.VF),
                (TextView) host.findViewById(ViewIds.WF),
                (TextView) host.findViewById(ViewIds.YF),
                (TextView) host.findViewById(ViewIds.ZF),
                (TextView) host.findViewById(ViewIds.aG),
                (TextView) host.findViewById(ViewIds.bG),
                (TextView) host.findViewById(ViewIds.cG),
                (TextView) host.findViewById(ViewIds.dG),
                (TextView) host.findViewById(ViewIds.eG),
                (TextView) host.findViewById(ViewIds.fG),
                (TextView) host.findViewById(ViewIds.gG),
                (TextView) host.findViewById(ViewIds.hG),
                (TextView) host.findViewById(ViewIds.jG),
                (TextView) host.findViewById(ViewIds.kG),
                (TextView) host.findViewById(ViewIds.lG),
                (TextView) host.findViewById(ViewIds.mG),
                (TextView) host.findViewById(ViewIds.nG),
                (TextView) host.findViewById(ViewIds.oG),
                (TextView) host.findViewById(ViewIds.pG),
                (TextView) host.findViewById(ViewIds.qG),
                (TextView) host.findViewById(ViewIds.rG),
                (TextView) host.findViewById(ViewIds.sG),
                (TextView) host.findViewById(ViewIds.uG),
                (TextView) host.findViewById(ViewIds.vG),
                (TextView) host.findViewById(ViewIds.wG),
                (TextView) host.findViewById(ViewIds.xG),
                (TextView) host.findViewById(ViewIds.yG),
                (TextView) host.findViewById(ViewIds.zG),
                (TextView) host.findViewById(ViewIds.AG),
                (TextView) host.findViewById(ViewIds.BG),
                (TextView) host.findViewById(ViewIds.CG),
                (TextView) host.findViewById(ViewIds.DG),
                (TextView) host.findViewById(ViewIds.FG)
        };
    }

    /**
     * Twenty cells, the source of tableDCells through takeSeventhViews. The constructor copies
     * cellCount of them, which is why cellCount, twice tensCount, must not exceed 20.
     */
    private static TextView[] findCountTextViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.FI),
                (TextView) host.findViewById(ViewIds.QI),
                (TextView) host.findViewById(ViewIds.SI),
                (TextView) host.findViewById(ViewIds.TI),
                (TextView) host.findViewById(ViewIds.UI),
                (TextView) host.findViewById(ViewIds.VI),
                (TextView) host.findViewById(ViewIds.WI),
                (TextView) host.findViewById(ViewIds.XI),
                (TextView) host.findViewById(ViewIds.YI),
                (TextView) host.findViewById(ViewIds.GI),
                (TextView) host.findViewById(ViewIds.HI),
                (TextView) host.findViewById(ViewIds.II),
                (TextView) host.findViewById(ViewIds.JI),
                (TextView) host.findViewById(ViewIds.KI),
                (TextView) host.findViewById(ViewIds.LI),
                (TextView) host.findViewById(ViewIds.MI),
                (TextView) host.findViewById(ViewIds.NI),
                (TextView) host.findViewById(ViewIds.OI),
                (TextView) host.findViewById(ViewIds.PI),
                (TextView) host.findViewById(ViewIds.RI)
        };
    }

    /**
     * Twenty companions of findCountTextViews, copied into tableDTotals. Entry i here shows the
     * second value of the same score.Z0 pair whose first value appears in entry i of tableDCells.
     */
    private static TextView[] findSideTextViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.PJ),
                (TextView) host.findViewById(ViewIds.aK),
                (TextView) host.findViewById(ViewIds.cK),
                (TextView) host.findViewById(ViewIds.dK),
                (TextView) host.findViewById(ViewIds.eK),
                (TextView) host.findViewById(ViewIds.fK),
                (TextView) host.findViewById(ViewIds.gK),
                (TextView) host.findViewById(ViewIds.hK),
                (TextView) host.findViewById(ViewIds.iK),
                (TextView) host.findViewById(ViewIds.QJ),
                (TextView) host.findViewById(ViewIds.RJ),
                (TextView) host.findViewById(ViewIds.SJ),
                (TextView) host.findViewById(ViewIds.TJ),
                (TextView) host.findViewById(ViewIds.UJ),
                (TextView) host.findViewById(ViewIds.VJ),
                (TextView) host.findViewById(ViewIds.WJ),
                (TextView) host.findViewById(ViewIds.XJ),
                (TextView) host.findViewById(ViewIds.YJ),
                (TextView) host.findViewById(ViewIds.ZJ),
                (TextView) host.findViewById(ViewIds.bK)
        };
    }

    /**
     * Shows "total - limit" against limit through SpanUtils.formatRatio. A null limit clears the
     * cell to an empty string rather than showing zero.
     */
    private static void setCellText(TextView target, int total, Integer limit, String label, String suffix, boolean suffixMode)
    {
        // label, suffix and suffixMode are passed to SpanUtils.formatRatio unchanged. Example:
        // total 100 with limit 30 passes 70 and 30. intValue is called only after the null test,
        // so a null limit cannot throw here. bindResult passes score.a as the total for every such
        // cell, so each shown difference is taken from that same total.
        target.setText(limit != null
                ? SpanUtils.formatRatio(total - limit.intValue(), limit.intValue(), label, suffix, suffixMode)
                : "");
    }

    /**
     * Slot k in cells stands for position k + 4, so the 46 slots cover positions 4 to 49.
     * Positions below columnCount - 1 are shown and the rest are hidden. Example: columnCount 10
     * gives lastShown 9, shows cells 0 to 4 (positions 4 to 8) and hides cells 5 to 45.
     * columnCount must lie between 5 and 51, or the loops index below 0 or past slot 45.
     */
    static void setFirstRowsVisibility(View rootView, int columnCount)
    {
        // This uses columnCount - 1 with an offset of 4, while setFiveRowsVisibility uses
        // columnCount with an offset of 5. Both end up showing columnCount - 5 slots.
        int lastShown = columnCount - 1;
        // The slot order set below decides which view stands for which position, so changing it
        // changes which cell appears for a given columnCount.
        FrameLayout[] cells = new FrameLayout[46];
        cells[0] = (FrameLayout) rootView.findViewById(ViewIds.AB);
        cells[1] = (FrameLayout) rootView.findViewById(ViewIds.BB);
        cells[2] = (FrameLayout) rootView.findViewById(ViewIds.CB);
        cells[3] = (FrameLayout) rootView.findViewById(ViewIds.DB);
        cells[4] = (FrameLayout) rootView.findViewById(ViewIds.EB);
        cells[5] = (FrameLayout) rootView.findViewById(ViewIds.LA);
        cells[6] = (FrameLayout) rootView.findViewById(ViewIds.MA);
        cells[7] = (FrameLayout) rootView.findViewById(ViewIds.NA);
        cells[8] = (FrameLayout) rootView.findViewById(ViewIds.OA);
        cells[9] = (FrameLayout) rootView.findViewById(ViewIds.PA);
        cells[10] = (FrameLayout) rootView.findViewById(ViewIds.QA);
        cells[11] = (FrameLayout) rootView.findViewById(ViewIds.RA);
        cells[12] = (FrameLayout) rootView.findViewById(ViewIds.SA);
        cells[13] = (FrameLayout) rootView.findViewById(ViewIds.TA);
        cells[14] = (FrameLayout) rootView.findViewById(ViewIds.UA);
        cells[15] = (FrameLayout) rootView.findViewById(ViewIds.VA);
        cells[16] = (FrameLayout) rootView.findViewById(ViewIds.WA);
        cells[17] = (FrameLayout) rootView.findViewById(ViewIds.XA);
        cells[18] = (FrameLayout) rootView.findViewById(ViewIds.YA);
        cells[19] = (FrameLayout) rootView.findViewById(ViewIds.ZA);
        cells[20] = (FrameLayout) rootView.findViewById(ViewIds.aB);
        cells[21] = (FrameLayout) rootView.findViewById(ViewIds.bB);
        cells[22] = (FrameLayout) rootView.findViewById(ViewIds.cB);
        cells[23] = (FrameLayout) rootView.findViewById(ViewIds.dB);
        cells[24] = (FrameLayout) rootView.findViewById(ViewIds.eB);
        cells[25] = (FrameLayout) rootView.findViewById(ViewIds.fB);
        cells[26] = (FrameLayout) rootView.findViewById(ViewIds.gB);
        cells[27] = (FrameLayout) rootView.findViewById(ViewIds.hB);
        cells[28] = (FrameLayout) rootView.findViewById(ViewIds.iB);
        cells[29] = (FrameLayout) rootView.findViewById(ViewIds.jB);
        cells[30] = (FrameLayout) rootView.findViewById(ViewIds.kB);
        cells[31] = (FrameLayout) rootView.findViewById(ViewIds.lB);
        cells[32] = (FrameLayout) rootView.findViewById(ViewIds.mB);
        cells[33] = (FrameLayout) rootView.findViewById(ViewIds.nB);
        cells[34] = (FrameLayout) rootView.findViewById(ViewIds.oB);
        cells[35] = (FrameLayout) rootView.findViewById(ViewIds.pB);
        cells[36] = (FrameLayout) rootView.findViewById(ViewIds.qB);
        cells[37] = (FrameLayout) rootView.findViewById(ViewIds.rB);
        cells[38] = (FrameLayout) rootView.findViewById(ViewIds.sB);
        cells[39] = (FrameLayout) rootView.findViewById(ViewIds.tB);
        cells[40] = (FrameLayout) rootView.findViewById(ViewIds.uB);
        cells[41] = (FrameLayout) rootView.findViewById(ViewIds.vB);
        cells[42] = (FrameLayout) rootView.findViewById(ViewIds.wB);
        cells[43] = (FrameLayout) rootView.findViewById(ViewIds.xB);
        cells[44] = (FrameLayout) rootView.findViewById(ViewIds.yB);
        cells[45] = (FrameLayout) rootView.findViewById(ViewIds.zB);
        // Shows positions 4 up to lastShown - 1.
        for (int index = 4; index < lastShown; index++)
        {
            cells[index - 4].setVisibility(View.VISIBLE);
        }
        // Starts where the shown run ended, so every position from lastShown to 49 is hidden. This
        // also hides slots that an earlier call with a larger columnCount had shown.
        for (; lastShown < 50; lastShown++)
        {
            cells[lastShown - 4].setVisibility(View.GONE);
        }
    }

    /**
     * Slot k stands for ten-group k + 2. Groups 0 and 1 have no slot here, so this method never
     * touches them. Groups 2 to tensCount - 1 are shown and the rest, up to 9, are hidden.
     * Example: tensCount 5 shows cells 0 to 2 and hides cells 3 to 7. tensCount must lie between 2
     * and 10.
     */
    static void setTensVisibility(View rootView, int tensCount)
    {
        FrameLayout[] cells = new FrameLayout[8];
        cells[0] = (FrameLayout) rootView.findViewById(ViewIds.dz);
        cells[1] = (FrameLayout) rootView.findViewById(ViewIds.ez);
        cells[2] = (FrameLayout) rootView.findViewById(ViewIds.fz);
        cells[3] = (FrameLayout) rootView.findViewById(ViewIds.gz);
        cells[4] = (FrameLayout) rootView.findViewById(ViewIds.hz);
        cells[5] = (FrameLayout) rootView.findViewById(ViewIds.iz);
        cells[6] = (FrameLayout) rootView.findViewById(ViewIds.jz);
        cells[7] = (FrameLayout) rootView.findViewById(ViewIds.cz);
        // Shows groups from 2 up to tensCount - 1.
        for (int index = 2; index < tensCount; index++)
        {
            cells[index - 2].setVisibility(View.VISIBLE);
        }
        // The parameter itself becomes the loop counter and starts at the first group to hide, so
        // the shown and hidden runs meet without a gap.
        for (; tensCount < 10; tensCount++)
        {
            cells[tensCount - 2].setVisibility(View.GONE);
        }
    }

    /**
     * Shows and sizes the first count of the ten row slots and hides the rest. count comes from
     * rawRows.length and must be 0 to 10; more than 10 indexes past items.
     */
    static void showGroupLayouts(View host, Context sourceContext, int count)
    {
        FrameLayout[] items = {(FrameLayout) host.findViewById(ViewIds.PD), (FrameLayout) host.findViewById(ViewIds.RD),
                (FrameLayout) host.findViewById(ViewIds.SD), (FrameLayout) host.findViewById(ViewIds.TD),
                (FrameLayout) host.findViewById(ViewIds.UD), (FrameLayout) host.findViewById(ViewIds.VD),
                (FrameLayout) host.findViewById(ViewIds.WD), (FrameLayout) host.findViewById(ViewIds.XD),
                (FrameLayout) host.findViewById(ViewIds.YD), (FrameLayout) host.findViewById(ViewIds.QD)};
        // Shares a width of 170 evenly among the slots: count 3 gives 170 / 3 = 56 by integer
        // division before UiHelper.dpToPx converts it, and count 7 gives 24. When count is 0 the
        // division, which would throw ArithmeticException, is skipped, and the raw value 10 is
        // used without conversion. No slot is sized in that case anyway.
        int cellWidth = count == 0 ? 10 : UiHelper.dpToPx(sourceContext, 170 / count);
        // The height stays the same whatever the count, UiHelper.dpToPx(sourceContext, 31).
        int cellHeight = UiHelper.dpToPx(sourceContext, 31);
        // One LayoutParams instance is shared by every shown slot, so all of them get the same
        // width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        for (int index = 0; index < count; index++)
        {
            items[index].setVisibility(View.VISIBLE);
            items[index].setLayoutParams(params);
        }
        // Hidden slots keep their old params; only their visibility changes.
        for (int index = count; index < 10; index++)
        {
            items[index].setVisibility(View.GONE);
        }
        for (int index = 0; index < count; index++)
        {
            items[index].setVisibility(View.VISIBLE);
        }
        for (; count < 10; count++)
        {
            items[count].setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same sizing and show/hide rule as showGroupLayouts, but for the block strip,
     * through its own ten slots. The constructor passes rawBlocks.length. Example: count 2 gives a
     * width from 170 / 2 = 85 for slots 0 and 1, and hides slots 2 to 9. count must be 0 to 10.
     */
    static void showGroupLayoutsAlt(View host, Context sourceContext, int count)
    {
        FrameLayout[] items = {(FrameLayout) host.findViewById(ViewIds.zE), (FrameLayout) host.findViewById(ViewIds.BE),
                (FrameLayout) host.findViewById(ViewIds.CE), (FrameLayout) host.findViewById(ViewIds.DE),
                (FrameLayout) host.findViewById(ViewIds.EE), (FrameLayout) host.findViewById(ViewIds.FE),
                (FrameLayout) host.findViewById(ViewIds.GE), (FrameLayout) host.findViewById(ViewIds.HE),
                (FrameLayout) host.findViewById(ViewIds.IE), (FrameLayout) host.findViewById(ViewIds.AE)};
        // A count of 0 again skips the division by zero and uses 10 unconverted. No slot is shown
        // then, so the value is never applied.
        int cellWidth = count == 0 ? 10 : UiHelper.dpToPx(sourceContext, 170 / count);
        int cellHeight = UiHelper.dpToPx(sourceContext, 31);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        for (int index = 0; index < count; index++)
        {
            items[index].setVisibility(View.VISIBLE);
            items[index].setLayoutParams(params);
        }
        for (int index = count; index < 10; index++)
        {
            items[index].setVisibility(View.GONE);
        }
        for (int index = 0; index < count; index++)
        {
            items[index].setVisibility(View.VISIBLE);
        }
        for (; count < 10; count++)
        {
            items[count].setVisibility(View.GONE);
        }
    }

    /**
     * Only changes visibility: the ten column slots keep their layout size. The first count slots
     * are shown and the rest hidden. count comes from rawColumns.length and must be 0 to 10.
     */
    static void showSideLayouts(View host, Context sourceContext, int count)
    {
        FrameLayout[] items = {(FrameLayout) host.findViewById(ViewIds.hF), (FrameLayout) host.findViewById(ViewIds.jF),
                (FrameLayout) host.findViewById(ViewIds.kF), (FrameLayout) host.findViewById(ViewIds.lF),
                (FrameLayout) host.findViewById(ViewIds.mF), (FrameLayout) host.findViewById(ViewIds.nF),
                (FrameLayout) host.findViewById(ViewIds.oF), (FrameLayout) host.findViewById(ViewIds.pF),
                (FrameLayout) host.findViewById(ViewIds.qF), (FrameLayout) host.findViewById(ViewIds.iF)};
        for (int index = 0; index < count; index++)
        {
            items[index].setVisibility(View.VISIBLE);
        }
        // count itself steps through the slots to hide, from the first hidden index up to 9.
        for (; count < 10; count++)
        {
            items[count].setVisibility(View.GONE);
        }
    }

    /**
     * Slot k stands for position k + 5, so the 45 slots cover positions 5 to 49. Positions 5 to
     * columnCount - 1 are shown and columnCount to 49 are hidden. Example: columnCount 12 shows
     * cells 0 to 6 and hides cells 7 to 44. columnCount must lie between 5 and 50 for the indexes
     * to stay within the 45 slots.
     */
    static void setFiveRowsVisibility(View rootView, int columnCount)
    {
        FrameLayout[] cells = new FrameLayout[45];
        cells[0] = (FrameLayout) rootView.findViewById(ViewIds.AH);
        cells[1] = (FrameLayout) rootView.findViewById(ViewIds.BH);
        cells[2] = (FrameLayout) rootView.findViewById(ViewIds.CH);
        cells[3] = (FrameLayout) rootView.findViewById(ViewIds.DH);
        cells[4] = (FrameLayout) rootView.findViewById(ViewIds.LG);
        cells[5] = (FrameLayout) rootView.findViewById(ViewIds.MG);
        cells[6] = (FrameLayout) rootView.findViewById(ViewIds.NG);
        cells[7] = (FrameLayout) rootView.findViewById(ViewIds.OG);
        cells[8] = (FrameLayout) rootView.findViewById(ViewIds.PG);
        cells[9] = (FrameLayout) rootView.findViewById(ViewIds.QG);
        cells[10] = (FrameLayout) rootView.findViewById(ViewIds.RG);
        cells[11] = (FrameLayout) rootView.findViewById(ViewIds.SG);
        cells[12] = (FrameLayout) rootView.findViewById(ViewIds.TG);
        cells[13] = (FrameLayout) rootView.findViewById(ViewIds.UG);
        cells[14] = (FrameLayout) rootView.findViewById(ViewIds.VG);
        cells[15] = (FrameLayout) rootView.findViewById(ViewIds.WG);
        cells[16] = (FrameLayout) rootView.findViewById(ViewIds.XG);
        cells[17] = (FrameLayout) rootView.findViewById(ViewIds.YG);
        cells[18] = (FrameLayout) rootView.findViewById(ViewIds.ZG);
        cells[19] = (FrameLayout) rootView.findViewById(ViewIds.aH);
        cells[20] = (FrameLayout) rootView.findViewById(ViewIds.bH);
        cells[21] = (FrameLayout) rootView.findViewById(ViewIds.cH);
        cells[22] = (FrameLayout) rootView.findViewById(ViewIds.dH);
        cells[23] = (FrameLayout) rootView.findViewById(ViewIds.eH);
        cells[24] = (FrameLayout) rootView.findViewById(ViewIds.fH);
        cells[25] = (FrameLayout) rootView.findViewById(ViewIds.gH);
        cells[26] = (FrameLayout) rootView.findViewById(ViewIds.hH);
        cells[27] = (FrameLayout) rootView.findViewById(ViewIds.iH);
        cells[28] = (FrameLayout) rootView.findViewById(ViewIds.jH);
        cells[29] = (FrameLayout) rootView.findViewById(ViewIds.kH);
        cells[30] = (FrameLayout) rootView.findViewById(ViewIds.lH);
        cells[31] = (FrameLayout) rootView.findViewById(ViewIds.mH);
        cells[32] = (FrameLayout) rootView.findViewById(ViewIds.nH);
        cells[33] = (FrameLayout) rootView.findViewById(ViewIds.oH);
        cells[34] = (FrameLayout) rootView.findViewById(ViewIds.pH);
        cells[35] = (FrameLayout) rootView.findViewById(ViewIds.qH);
        cells[36] = (FrameLayout) rootView.findViewById(ViewIds.rH);
        cells[37] = (FrameLayout) rootView.findViewById(ViewIds.sH);
        cells[38] = (FrameLayout) rootView.findViewById(ViewIds.tH);
        cells[39] = (FrameLayout) rootView.findViewById(ViewIds.uH);
        cells[40] = (FrameLayout) rootView.findViewById(ViewIds.vH);
        cells[41] = (FrameLayout) rootView.findViewById(ViewIds.wH);
        cells[42] = (FrameLayout) rootView.findViewById(ViewIds.xH);
        cells[43] = (FrameLayout) rootView.findViewById(ViewIds.yH);
        cells[44] = (FrameLayout) rootView.findViewById(ViewIds.zH);
        // Shows the slots for positions 5 up to columnCount - 1.
        for (int index = 5; index < columnCount; index++)
        {
            cells[index - 5].setVisibility(View.VISIBLE);
        }
        // columnCount becomes the counter here and hides every remaining position up to 49.
        for (; columnCount < 50; columnCount++)
        {
            cells[columnCount - 5].setVisibility(View.GONE);
        }
    }

    // Labels the ranges of five numbers ("1-5", "6-10", ...) up to maxValue and hides the rest.
    static void setRangeLabels(View rootView, int rangeCount, int firstValue, int maxValue)
    {
        // Twenty range containers. Entry 0 is only relabelled here and never hidden or shown, so
        // its visibility is left as the layout has it.
        FrameLayout[] ranges = new FrameLayout[20];
        ranges[0] = (FrameLayout) rootView.findViewById(ViewIds.uJ);
        ranges[1] = (FrameLayout) rootView.findViewById(ViewIds.FJ);
        ranges[2] = (FrameLayout) rootView.findViewById(ViewIds.HJ);
        ranges[3] = (FrameLayout) rootView.findViewById(ViewIds.IJ);
        ranges[4] = (FrameLayout) rootView.findViewById(ViewIds.JJ);
        ranges[5] = (FrameLayout) rootView.findViewById(ViewIds.KJ);
        ranges[6] = (FrameLayout) rootView.findViewById(ViewIds.LJ);
        ranges[7] = (FrameLayout) rootView.findViewById(ViewIds.MJ);
        ranges[8] = (FrameLayout) rootView.findViewById(ViewIds.NJ);
        ranges[9] = (FrameLayout) rootView.findViewById(ViewIds.vJ);
        ranges[10] = (FrameLayout) rootView.findViewById(ViewIds.wJ);
        ranges[11] = (FrameLayout) rootView.findViewById(ViewIds.xJ);
        ranges[12] = (FrameLayout) rootView.findViewById(ViewIds.yJ);
        ranges[13] = (FrameLayout) rootView.findViewById(ViewIds.zJ);
        ranges[14] = (FrameLayout) rootView.findViewById(ViewIds.AJ);
        ranges[15] = (FrameLayout) rootView.findViewById(ViewIds.BJ);
        ranges[16] = (FrameLayout) rootView.findViewById(ViewIds.CJ);
        ranges[17] = (FrameLayout) rootView.findViewById(ViewIds.DJ);
        ranges[18] = (FrameLayout) rootView.findViewById(ViewIds.EJ);
        ranges[19] = (FrameLayout) rootView.findViewById(ViewIds.GJ);
        // Label ids line up with ranges index for index. Each label is looked up only when its
        // range is shown, so the ids of hidden ranges are never used.
        int[] labelIds = new int[20];
        labelIds[0] = ViewIds.ZI;
        labelIds[1] = ViewIds.kJ;
        labelIds[2] = ViewIds.mJ;
        labelIds[3] = ViewIds.nJ;
        labelIds[4] = ViewIds.oJ;
        labelIds[5] = ViewIds.pJ;
        labelIds[6] = ViewIds.qJ;
        labelIds[7] = ViewIds.rJ;
        labelIds[8] = ViewIds.sJ;
        labelIds[9] = ViewIds.aJ;
        labelIds[10] = ViewIds.bJ;
        labelIds[11] = ViewIds.cJ;
        labelIds[12] = ViewIds.dJ;
        labelIds[13] = ViewIds.eJ;
        labelIds[14] = ViewIds.fJ;
        labelIds[15] = ViewIds.gJ;
        labelIds[16] = ViewIds.hJ;
        labelIds[17] = ViewIds.iJ;
        labelIds[18] = ViewIds.jJ;
        labelIds[19] = ViewIds.lJ;
        ((TextView) rootView.findViewById(labelIds[0])).setText(String.valueOf(firstValue) + "-5");
        // The first label always runs from firstValue to 5, whatever maxValue is. The loop covers
        // ranges 1 to 19, where range i spans i * 5 + 1 to i * 5 + 5, capped at maxValue.
        for (int index = 1; index < 20; index++)
        {
            int begin = index * 5;
            int finish = begin + 5;
            // A full range fits below the cap. Example: index 3 with maxValue 23 gives begin 15
            // and finish 20, and the label 16-20.
            if (finish <= maxValue)
            {
                TextView label = (TextView) rootView.findViewById(labelIds[index]);
                // Moves begin from the end of the previous range to the first number of this one,
                // so 15 becomes 16.
                begin++;
                label.setText(String.valueOf(begin) + "-" + String.valueOf(finish));
                ranges[index].setVisibility(View.VISIBLE);
            }
            else if (begin < maxValue)
            {
                // The last, partial range. Example: index 4 with maxValue 23 has finish 25, which
                // is above 23, but begin 20, which is below it, so the label reads 21-23.
                TextView label = (TextView) rootView.findViewById(labelIds[index]);
                begin++;
                label.setText(String.valueOf(begin) + "-" + String.valueOf(maxValue));
                ranges[index].setVisibility(View.VISIBLE);
            }
            else
            {
                // A range that starts at or after maxValue is hidden. Example: index 5 with
                // maxValue 23 has begin 25. With maxValue 100 all 19 ranges in the loop are shown,
                // the last reading 96-100.
                ranges[index].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the style from a value and its limit. Equal and non-zero, such as 3 and 3, renders
     * red through the HTML font tag. Both zero renders in small text. Anything else, such as 2 and
     * 5 or 0 and 5, is plain. Html.fromHtml turns the tags into styling, so only the number
     * appears as text.
     */
    private void setScoreText(TextView target, int total, int limit)
    {
        target.setText(
                total == limit && total != 0
                        ? Html.fromHtml("<font color=red>" + String.valueOf(total) + "</font>")
                        : total == limit
                                ? Html.fromHtml("<small>" + String.valueOf(total) + "</small>")
                                : String.valueOf(total));
    }

    /**
     * Words that match are shown in red and others as plain text. equals is called on actualWord,
     * so actualWord must not be null; a null expectedWord only makes the comparison false.
     */
    private void setAnswerText(TextView target, String actualWord, String expectedWord)
    {
        target.setText(
                actualWord.equals(expectedWord)
                        ? Html.fromHtml("<font color=red>" + actualWord + "</font>")
                        : actualWord);
    }

    /**
     * Copies the first count views of the primary and secondary rows into gridCells and
     * gridTotals, pairing them index for index. count is tensCount and must not exceed the 10
     * entries of each row. Both rows are looked up through the instance's rootView, so this runs
     * only after the constructor has set it.
     */
    private ScoreTableViews bindFirstTexts(ScoreTableViews views, int count)
    {
        TextView[] firstCells = findPrimaryRow(rootView);
        TextView[] totalCells = findSecondaryRow(rootView);
        views.gridCells = new TextView[count];
        views.gridTotals = new TextView[count];
        for (int index = 0; index < count; index++)
        {
            views.gridCells[index] = firstCells[index];
            views.gridTotals[index] = totalCells[index];
        }
        return views;
    }

    /**
     * Returns a new array holding the first limit entries of findFirstViews. A limit of 0 gives an
     * empty array, and a limit above 10 throws ArrayIndexOutOfBoundsException. All ten ids are
     * still looked up whatever the limit, and every take method below repeats this pattern over
     * its own lookup.
     */
    public static TextView[] takeFirstViews(View host, int limit)
    {
        TextView[] source = findFirstViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * The companion of takeFirstViews, over findSecondViews. bindPrimaryRows calls both with the
     * same limit, so each cell keeps its total at the same index.
     */
    static TextView[] takeSecondViews(View host, int limit)
    {
        TextView[] source = findSecondViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Attaches the rows grid, where count is rawRows.length, as gridACells and gridATotals.
     * bindResult later walks score.a1.length over these arrays, so a1 must not hold more than
     * count pairs.
     */
    private ScoreTableViews bindPrimaryRows(ScoreTableViews views, int count)
    {
        views.gridACells = takeFirstViews(rootView, count);
        views.gridATotals = takeSecondViews(rootView, count);
        return views;
    }

    /**
     * Leading slice of findThirdViews, used as gridCCells.
     */
    public static TextView[] takeThirdViews(View host, int limit)
    {
        TextView[] source = findThirdViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Leading slice of findFourthViews, used as gridCTotals and sized the same as gridCCells.
     */
    static TextView[] takeFourthViews(View host, int limit)
    {
        TextView[] source = findFourthViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Attaches the blocks grid, where count is rawBlocks.length, as gridCCells and gridCTotals.
     * bindResult writes score.c1 into them, and the null-state path clears them.
     */
    private ScoreTableViews bindSecondaryRows(ScoreTableViews views, int count)
    {
        views.gridCCells = takeThirdViews(rootView, count);
        views.gridCTotals = takeFourthViews(rootView, count);
        return views;
    }

    /**
     * Leading slice of findFifthViews, used as gridBCells.
     */
    public static TextView[] takeFifthViews(View host, int limit)
    {
        TextView[] source = findFifthViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Leading slice of findTopTextViews, used as gridBTotals.
     */
    static TextView[] takeSixthViews(View host, int limit)
    {
        TextView[] source = findTopTextViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Attaches the columns grid, where count is rawColumns.length, as gridBCells and gridBTotals.
     * bindResult walks score.b1 over them.
     */
    private ScoreTableViews bindTertiaryRows(ScoreTableViews views, int count)
    {
        views.gridBCells = takeFifthViews(rootView, count);
        views.gridBTotals = takeSixthViews(rootView, count);
        return views;
    }

    /**
     * Up to 20 entries from findCountTextViews, used as tableDCells.
     */
    public static TextView[] takeSeventhViews(View host, int limit)
    {
        TextView[] source = findCountTextViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Up to 20 entries from findSideTextViews, used as tableDTotals.
     */
    static TextView[] takeEighthViews(View host, int limit)
    {
        TextView[] source = findSideTextViews(host);
        TextView[] target = new TextView[limit];
        for (int index = 0; index < limit; index++)
            target[index] = source[index];
        return target;
    }

    /**
     * Attaches the per-five grid as tableDCells and tableDTotals, where count is cellCount, twice
     * tensCount. bindResult reads score.Z0 for as many entries as tableDCells holds, so Z0 must
     * have at least cellCount pairs.
     */
    private ScoreTableViews bindQuaternaryRows(ScoreTableViews views, int count)
    {
        views.tableDCells = takeSeventhViews(rootView, count);
        views.tableDTotals = takeEighthViews(rootView, count);
        return views;
    }

    /**
     * Ten cells that bindFirstTexts slices into gridCells. In full mode they show the first value
     * of each state.grid.e pair with highlighting; in short mode they show it as plain text.
     */
    public static TextView[] findPrimaryRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.Ry),
                (TextView) host.findViewById(ViewIds.Ty),
                (TextView) host.findViewById(ViewIds.Uy),
                (TextView) host.findViewById(ViewIds.Vy),
                (TextView) host.findViewById(ViewIds.Wy),
                (TextView) host.findViewById(ViewIds.Xy),
                (TextView) host.findViewById(ViewIds.Yy),
                (TextView) host.findViewById(ViewIds.Zy),
                (TextView) host.findViewById(ViewIds.az),
                (TextView) host.findViewById(ViewIds.Sy)
        };
    }

    /**
     * Ten cells paired with findPrimaryRow, used as gridTotals for the second value of each
     * state.grid.e pair.
     */
    static TextView[] findSecondaryRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.mz),
                (TextView) host.findViewById(ViewIds.oz),
                (TextView) host.findViewById(ViewIds.pz),
                (TextView) host.findViewById(ViewIds.qz),
                (TextView) host.findViewById(ViewIds.rz),
                (TextView) host.findViewById(ViewIds.sz),
                (TextView) host.findViewById(ViewIds.tz),
                (TextView) host.findViewById(ViewIds.uz),
                (TextView) host.findViewById(ViewIds.vz),
                (TextView) host.findViewById(ViewIds.nz)
        };
    }

    /**
     * Fifty left cells for the dash-separated parts of score.Y0[0]. bindResult writes one cell per
     * part, so Y0[0] may have at most 50 parts.
     */
    public static TextView[] findScoreRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.Mz),
                (TextView) host.findViewById(ViewIds.Xz),
                (TextView) host.findViewById(ViewIds.iA),
                (TextView) host.findViewById(ViewIds.tA),
                (TextView) host.findViewById(ViewIds.EA),
                (TextView) host.findViewById(ViewIds.GA),
                (TextView) host.findViewById(ViewIds.HA),
                (TextView) host.findViewById(ViewIds.IA),
                (TextView) host.findViewById(ViewIds.JA),
                (TextView) host.findViewById(ViewIds.Nz),
                (TextView) host.findViewById(ViewIds.Oz),
                (TextView) host.findViewById(ViewIds.Pz),
                (TextView) host.findViewById(ViewIds.Qz),
                (TextView) host.findViewById(ViewIds.Rz),
                (TextView) host.findViewById(ViewIds.Sz),
                (TextView) host.findViewById(ViewIds.Tz),
                (TextView) host.findViewById(ViewIds.Uz),
                (TextView) host.findViewById(ViewIds.Vz),
                (TextView) host.findViewById(ViewIds.Wz),
                (TextView) host.findViewById(ViewIds.Yz),
                (TextView) host.findViewById(ViewIds.Zz),
                (TextView) host.findViewById(ViewIds.aA),
                (TextView) host.findViewById(ViewIds.bA),
                (TextView) host.findViewById(ViewIds.cA),
                (TextView) host.findViewById(ViewIds.dA),
                (TextView) host.findViewById(ViewIds.eA),
                (TextView) host.findViewById(ViewIds.fA),
                (TextView) host.findViewById(ViewIds.gA),
                (TextView) host.findViewById(ViewIds.hA),
                (TextView) host.findViewById(ViewIds.jA),
                (TextView) host.findViewById(ViewIds.kA),
                (TextView) host.findViewById(ViewIds.lA),
                (TextView) host.findViewById(ViewIds.mA),
                (TextView) host.findViewById(ViewIds.nA),
                (TextView) host.findViewById(ViewIds.oA),
                (TextView) host.findViewById(ViewIds.pA),
                (TextView) host.findViewById(ViewIds.qA),
                (TextView) host.findViewById(ViewIds.rA),
                (TextView) host.findViewById(ViewIds.sA),
                (TextView) host.findViewById(ViewIds.uA),
                (TextView) host.findViewById(ViewIds.vA),
                (TextView) host.findViewById(ViewIds.wA),
                (TextView) host.findViewById(ViewIds.xA),
                (TextView) host.findViewById(ViewIds.yA),
                (TextView) host.findViewById(ViewIds.zA),
                (TextView) host.findViewById(ViewIds.AA),
                (TextView) host.findViewById(ViewIds.BA),
                (TextView) host.findViewById(ViewIds.CA),
                (TextView) host.findViewById(ViewIds.DA),
                (TextView) host.findViewById(ViewIds.FA)
        };
    }

    /**
     * Fifty right cells that match findScoreRow index for index. Only parts that have a
     * counterpart in score.Y0[1] are written.
     */
    static TextView[] findBreakdownRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.GB),
                (TextView) host.findViewById(ViewIds.RB),
                (TextView) host.findViewById(ViewIds.cC),
                (TextView) host.findViewById(ViewIds.nC),
                (TextView) host.findViewById(ViewIds.yC),
                (TextView) host.findViewById(ViewIds.AC),
                (TextView) host.findViewById(ViewIds.BC),
                (TextView) host.findViewById(ViewIds.CC),
                (TextView) host.findViewById(ViewIds.DC),
                (TextView) host.findViewById(ViewIds.HB),
                (TextView) host.findViewById(ViewIds.IB),
                (TextView) host.findViewById(ViewIds.JB),
                (TextView) host.findViewById(ViewIds.KB),
                (TextView) host.findViewById(ViewIds.LB),
                (TextView) host.findViewById(ViewIds.MB),
                (TextView) host.findViewById(ViewIds.NB),
                (TextView) host.findViewById(ViewIds.OB),
                (TextView) host.findViewById(ViewIds.PB),
                (TextView) host.findViewById(ViewIds.QB),
                (TextView) host.findViewById(ViewIds.SB),
                (TextView) host.findViewById(ViewIds.TB),
                (TextView) host.findViewById(ViewIds.UB),
                (TextView) host.findViewById(ViewIds.VB),
                (TextView) host.findViewById(ViewIds.WB),
                (TextView) host.findViewById(ViewIds.XB),
                (TextView) host.findViewById(ViewIds.YB),
                (TextView) host.findViewById(ViewIds.ZB),
                (TextView) host.findViewById(ViewIds.aC),
                (TextView) host.findViewById(ViewIds.bC),
                (TextView) host.findViewById(ViewIds.dC),
                (TextView) host.findViewById(ViewIds.eC),
                (TextView) host.findViewById(ViewIds.fC),
                (TextView) host.findViewById(ViewIds.gC),
                (TextView) host.findViewById(ViewIds.hC),
                (TextView) host.findViewById(ViewIds.iC),
                (TextView) host.findViewById(ViewIds.jC),
                (TextView) host.findViewById(ViewIds.kC),
                (TextView) host.findViewById(ViewIds.lC),
                (TextView) host.findViewById(ViewIds.mC),
                (TextView) host.findViewById(ViewIds.oC),
                (TextView) host.findViewById(ViewIds.pC),
                (TextView) host.findViewById(ViewIds.qC),
                (TextView) host.findViewById(ViewIds.rC),
                (TextView) host.findViewById(ViewIds.sC),
                (TextView) host.findViewById(ViewIds.tC),
                (TextView) host.findViewById(ViewIds.uC),
                (TextView) host.findViewById(ViewIds.vC),
                (TextView) host.findViewById(ViewIds.wC),
                (TextView) host.findViewById(ViewIds.xC),
                (TextView) host.findViewById(ViewIds.zC)
        };
    }

    /**
     * Ten cells for state.grid.g. gridGCells always has these 10 entries, so when binding, grid.g
     * and grid.h must each hold at least 10 pairs.
     */
    public static TextView[] findTallyRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.GC),
                (TextView) host.findViewById(ViewIds.HC),
                (TextView) host.findViewById(ViewIds.IC),
                (TextView) host.findViewById(ViewIds.JC),
                (TextView) host.findViewById(ViewIds.KC),
                (TextView) host.findViewById(ViewIds.LC),
                (TextView) host.findViewById(ViewIds.MC),
                (TextView) host.findViewById(ViewIds.NC),
                (TextView) host.findViewById(ViewIds.OC),
                (TextView) host.findViewById(ViewIds.PC)
        };
    }

    /**
     * Ten cells for the second value of each state.grid.g pair.
     */
    static TextView[] findTotalRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.TC),
                (TextView) host.findViewById(ViewIds.UC),
                (TextView) host.findViewById(ViewIds.VC),
                (TextView) host.findViewById(ViewIds.WC),
                (TextView) host.findViewById(ViewIds.XC),
                (TextView) host.findViewById(ViewIds.YC),
                (TextView) host.findViewById(ViewIds.ZC),
                (TextView) host.findViewById(ViewIds.aD),
                (TextView) host.findViewById(ViewIds.bD),
                (TextView) host.findViewById(ViewIds.cD)
        };
    }

    /**
     * Ten cells for state.grid.h, written in the same loop as grid.g.
     */
    public static TextView[] findMarkRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.gD),
                (TextView) host.findViewById(ViewIds.hD),
                (TextView) host.findViewById(ViewIds.iD),
                (TextView) host.findViewById(ViewIds.jD),
                (TextView) host.findViewById(ViewIds.kD),
                (TextView) host.findViewById(ViewIds.lD),
                (TextView) host.findViewById(ViewIds.mD),
                (TextView) host.findViewById(ViewIds.nD),
                (TextView) host.findViewById(ViewIds.oD),
                (TextView) host.findViewById(ViewIds.pD)
        };
    }

    /**
     * Ten cells for the second value of each state.grid.h pair.
     */
    static TextView[] findNoteRow(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.tD),
                (TextView) host.findViewById(ViewIds.uD),
                (TextView) host.findViewById(ViewIds.vD),
                (TextView) host.findViewById(ViewIds.wD),
                (TextView) host.findViewById(ViewIds.xD),
                (TextView) host.findViewById(ViewIds.yD),
                (TextView) host.findViewById(ViewIds.zD),
                (TextView) host.findViewById(ViewIds.AD),
                (TextView) host.findViewById(ViewIds.BD),
                (TextView) host.findViewById(ViewIds.CD)
        };
    }

    /**
     * Ten source views for gridACells, the rows grid.
     */
    private static TextView[] findFirstViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.ED),
                (TextView) host.findViewById(ViewIds.GD),
                (TextView) host.findViewById(ViewIds.HD),
                (TextView) host.findViewById(ViewIds.ID),
                (TextView) host.findViewById(ViewIds.JD),
                (TextView) host.findViewById(ViewIds.KD),
                (TextView) host.findViewById(ViewIds.LD),
                (TextView) host.findViewById(ViewIds.MD),
                (TextView) host.findViewById(ViewIds.ND),
                (TextView) host.findViewById(ViewIds.FD)
        };
    }

    /**
     * Ten source views for gridATotals.
     */
    private static TextView[] findSecondViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.aE),
                (TextView) host.findViewById(ViewIds.cE),
                (TextView) host.findViewById(ViewIds.dE),
                (TextView) host.findViewById(ViewIds.eE),
                (TextView) host.findViewById(ViewIds.fE),
                (TextView) host.findViewById(ViewIds.gE),
                (TextView) host.findViewById(ViewIds.hE),
                (TextView) host.findViewById(ViewIds.iE),
                (TextView) host.findViewById(ViewIds.jE),
                (TextView) host.findViewById(ViewIds.bE)
        };
    }

    /**
     * Ten source views for gridCCells, the blocks grid.
     */
    private static TextView[] findThirdViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.oE),
                (TextView) host.findViewById(ViewIds.qE),
                (TextView) host.findViewById(ViewIds.rE),
                (TextView) host.findViewById(ViewIds.sE),
                (TextView) host.findViewById(ViewIds.tE),
                (TextView) host.findViewById(ViewIds.uE),
                (TextView) host.findViewById(ViewIds.vE),
                (TextView) host.findViewById(ViewIds.wE),
                (TextView) host.findViewById(ViewIds.xE),
                (TextView) host.findViewById(ViewIds.pE)
        };
    }

    /**
     * Ten source views for gridCTotals.
     */
    private static TextView[] findFourthViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.KE),
                (TextView) host.findViewById(ViewIds.ME),
                (TextView) host.findViewById(ViewIds.NE),
                (TextView) host.findViewById(ViewIds.OE),
                (TextView) host.findViewById(ViewIds.PE),
                (TextView) host.findViewById(ViewIds.QE),
                (TextView) host.findViewById(ViewIds.RE),
                (TextView) host.findViewById(ViewIds.SE),
                (TextView) host.findViewById(ViewIds.TE),
                (TextView) host.findViewById(ViewIds.LE)
        };
    }

    /**
     * Ten source views for gridBCells, the columns grid.
     */
    private static TextView[] findFifthViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.WE),
                (TextView) host.findViewById(ViewIds.YE),
                (TextView) host.findViewById(ViewIds.ZE),
                (TextView) host.findViewById(ViewIds.aF),
                (TextView) host.findViewById(ViewIds.bF),
                (TextView) host.findViewById(ViewIds.cF),
                (TextView) host.findViewById(ViewIds.dF),
                (TextView) host.findViewById(ViewIds.eF),
                (TextView) host.findViewById(ViewIds.fF),
                (TextView) host.findViewById(ViewIds.XE)
        };
    }

    /**
     * Fifty answer-value cells. Unlike the other lookups this is an instance method, and
     * ScoreTableViews reaches it through QuizPageBinder.this, which works because that class is
     * inner and has an enclosing instance.
     */
    TextView[] findSummaryViews(View host)
    {
        return new TextView[] {
                (TextView) host.findViewById(ViewIds.FH),
                (TextView) host.findViewById(ViewIds.QH),
                (TextView) host.findViewById(ViewIds.bI),
                (TextView) host.findViewById(ViewIds.mI),
                (TextView) host.findViewById(ViewIds.xI),
                (TextView) host.findViewById(ViewIds.zI),
                (TextView) host.findViewById(ViewIds.AI),
                (TextView) host.findViewById(ViewIds.BI),
                (TextView) host.findViewById(ViewIds.CI),
                (TextView) host.findViewById(ViewIds.GH),
                (TextView) host.findViewById(ViewIds.HH),
                (TextView) host.findViewById(ViewIds.IH),
                (TextView) host.findViewById(ViewIds.JH),
                (TextView) host.findViewById(ViewIds.KH),
                (TextView) host.findViewById(ViewIds.LH),
                (TextView) host.findViewById(ViewIds.MH),
                (TextView) host.findViewById(ViewIds.NH),
                (TextView) host.findViewById(ViewIds.OH),
                (TextView) host.findViewById(ViewIds.PH),
                (TextView) host.findViewById(ViewIds.RH),
                (TextView) host.findViewById(ViewIds.SH),
                (TextView) host.findViewById(ViewIds.TH),
                (TextView) host.findViewById(ViewIds.UH),
                (TextView) host.findViewById(ViewIds.VH),
                (TextView) host.findViewById(ViewIds.WH),
                (TextView) host.findViewById(ViewIds.XH),
                (TextView) host.findViewById(ViewIds.YH),
                (TextView) host.findViewById(ViewIds.ZH),
                (TextView) host.findViewById(ViewIds.aI),
                (TextView) host.findViewById(ViewIds.cI),
                (TextView) host.findViewById(ViewIds.dI),
                (TextView) host.findViewById(ViewIds.eI),
                (TextView) host.findViewById(ViewIds.fI),
                (TextView) host.findViewById(ViewIds.gI),
                (TextView) host.findViewById(ViewIds.hI),
                (TextView) host.findViewById(ViewIds.iI),
                (TextView) host.findViewById(ViewIds.jI),
                (TextView) host.findViewById(ViewIds.kI),
                (TextView) host.findViewById(ViewIds.lI),
                (TextView) host.findViewById(ViewIds.nI),
                (TextView) host.findViewById(ViewIds.oI),
                (TextView) host.findViewById(ViewIds.pI),
                (TextView) host.findViewById(ViewIds.qI),
                (TextView) host.findViewById(ViewIds.rI),
                (TextView) host.findViewById(ViewIds.sI),
                (TextView) host.findViewById(ViewIds.tI),
                (TextView) host.findViewById(ViewIds.uI),
                (TextView) host.findViewById(ViewIds.vI),
                (TextView) host.findViewById(ViewIds.wI),
                (TextView) host.findViewById(ViewIds.yI)
        };
    }

    /**
     * Takes one of three paths. A null state clears the views. A state with showDetails false
     * writes the header and the plain first values of the grid rows. With showDetails true it
     * writes everything, using setScoreText, setAnswerText and setCellText. numberWords turns the
     * indexes in state.grid.f into words, so each of those indexes must lie inside it. The state's
     * arrays must be at least as long as the view arrays the loops walk.
     */
    public void bindResult(PuzzleState state, boolean showExtra, String emptyText, String suffix, String[] numberWords)
    {
        // blank comes from AppHelpers.blankValue() and fills the cells that take no value from the
        // state, such as the B and C columns of the settings and timer groups.
        String blank = AppHelpers.blankValue();
        if (state != null)
        {
            // The header is written on both non-null paths, before the showDetails branch.
            header.sumA.setText(String.valueOf(state.grid.i.getSumA()));
            header.first.setText(String.valueOf(state.grid.j));
            header.second.setText(String.valueOf(state.grid.k));
            header.third.setText(String.valueOf(state.grid.l));
            header.fourth.setText(String.valueOf(state.grid.m));
            header.fifth.setText(String.valueOf(state.grid.n));
            if (showDetails)
            {
                // score.a is the shared total passed to every setCellText call below, so each
                // ratio cell shows score.a minus its own limit, next to that limit.
                PuzzleState.Scoreboard score = state.scoreboard;
                table.bestScore.setText(String.valueOf(score.b));
                table.hits.setText(String.valueOf(score.d));
                // The limit and label come from state.grid.i.d and .e; a null d leaves the cell
                // empty.
                setCellText(table.scoreTotal, score.a, state.grid.i.d, state.grid.i.e, suffix, true);
                setCellText(table.shield, score.a, score.G, score.q0, suffix, true);
                setCellText(table.speed, score.a, score.H, score.r0, suffix, true);
                setCellText(table.power, score.a, score.I, score.s0, suffix, true);
                table.sumC.setText(String.valueOf(state.grid.i.getSumC()));
                table.streak.setText(String.valueOf(score.c));
                table.misses.setText(String.valueOf(score.e));
                table.bonus.setText(String.valueOf(score.f));
                setCellText(table.armor, score.a, score.J, score.t0, suffix, true);
                table.penalty.setText(String.valueOf(score.g));
                setCellText(table.luck, score.a, score.K, score.u0, suffix, true);
                table.lives.setText(String.valueOf(score.h));
                setCellText(table.mana, score.a, score.L, score.v0, suffix, false);
                table.level.setText(String.valueOf(score.i));
                table.chapter.setText(String.valueOf(score.e0));
                table.section.setText(String.valueOf(score.f0));
                setCellText(table.block, score.a, score.g0, score.R0, suffix, true);
                table.cell.setText(String.valueOf(score.h0));
                table.rowIndex.setText(String.valueOf(score.i0));
                setCellText(table.columnIndex, score.a, score.j0, score.S0, suffix, true);
                table.depth.setText(String.valueOf(score.k0));
                table.heightLevel.setText(String.valueOf(score.l0));
                setCellText(table.weight, score.a, score.m0, score.T0, suffix, true);
                table.mass.setText(String.valueOf(score.n0));
                table.volume.setText(String.valueOf(score.o0));
                setCellText(table.density, score.a, score.p0, score.U0, suffix, true);
                // The settings are shown in groups of three where only the first cell of each
                // group gets a value, except that settingK also gets one; the others get blank.
                table.settingA.setText(String.valueOf(state.settings.a));
                table.settingB.setText(blank);
                table.settingC.setText(blank);
                table.settingD.setText(String.valueOf(state.settings.d));
                table.settingE.setText(blank);
                table.settingF.setText(blank);
                table.settingG.setText(String.valueOf(state.settings.g));
                table.settingH.setText(blank);
                table.settingI.setText(blank);
                table.settingJ.setText(String.valueOf(state.settings.j));
                table.settingK.setText(String.valueOf(state.settings.k));
                table.settingL.setText(blank);
                // Without showExtra the gold, keys and ammo cells are not written at all, so they
                // keep whatever text they had before.
                if (showExtra)
                {
                    setCellText(table.gold, score.a, score.D, score.y0, suffix, false);
                    // An empty label falls back to emptyText. length() is called on z0, so it must
                    // not be null; the same holds for x0 and B0 below.
                    table.goldLabel.setText(score.z0.length() > 0 ? score.z0 : emptyText);
                    setCellText(table.keys, score.a, score.E, score.w0, suffix, false);
                    table.keysLabel.setText(score.x0.length() > 0 ? score.x0 : emptyText);
                    setCellText(table.ammo, score.a, score.F, score.A0, suffix, false);
                    table.ammoLabel.setText(score.B0.length() > 0 ? score.B0 : emptyText);
                }
                // Walks gridCells, whose length is tensCount, so state.grid.e needs at least that
                // many pairs. Each pair's first element goes to setScoreText as the total and its
                // second element as the limit. The second is also written as plain text into the
                // matching total cell.
                for (int index = 0; index < table.gridCells.length; index++)
                {
                    int[] pair = state.grid.e[index];
                    setScoreText(table.gridCells[index], pair[0], pair[1]);
                    table.gridTotals[index].setText(String.valueOf(state.grid.e[index][1]));
                }
                // Walks tableDCells, cellCount entries long, over score.Z0, with the same pair
                // layout as grid.e.
                for (int index = 0; index < table.tableDCells.length; index++)
                {
                    int[] pair = score.Z0[index];
                    setScoreText(table.tableDCells[index], pair[0], pair[1]);
                    table.tableDTotals[index].setText(String.valueOf(score.Z0[index][1]));
                }
                // Driven by state.grid.f.length rather than by the view array, so grid.f may hold
                // at most 50 pairs, the size of answerCells and answerValues. Each pair holds two
                // indexes into numberWords, and the first word is shown in red when it equals the
                // second.
                for (int index = 0; index < state.grid.f.length; index++)
                {
                    int[] pair = state.grid.f[index];
                    setAnswerText(table.answerCells[index], numberWords[pair[0]], numberWords[pair[1]]);
                    table.answerValues[index].setText(numberWords[state.grid.f[index][1]]);
                }
                // Y0[0] and Y0[1] are dash-joined strings compared part by part. Example: "3-7-9"
                // against "3-8" gives a red "3" with "3" on the right, a plain "7" with "8", and a
                // plain "9" whose right cell is not written. split drops trailing empty parts, and
                // an empty string splits into one empty part.
                String[] shownParts = score.Y0[0].split("-");
                String[] expectedParts = score.Y0[1].split("-");
                for (int index = 0; index < shownParts.length; index++)
                {
                    // A part beyond the length of Y0[1] has no counterpart, so only its left cell
                    // is set.
                    if (index < expectedParts.length)
                    {
                        setAnswerText(table.pairLeftCells[index], shownParts[index], expectedParts[index]);
                        table.pairRightCells[index].setText(expectedParts[index]);
                    }
                    else
                    {
                        table.pairLeftCells[index].setText(shownParts[index]);
                    }
                }
                // tableACells has five entries, and V0 and W0 are read in the same loop, so both
                // need at least five pairs. tableBCells and tableBTotals are indexed with the
                // length of tableACells.
                for (int index = 0; index < table.tableACells.length; index++)
                {
                    int[] pair = score.V0[index];
                    setScoreText(table.tableACells[index], pair[0], pair[1]);
                    table.tableATotals[index].setText(String.valueOf(score.V0[index][1]));
                    int[] pairB = score.W0[index];
                    setScoreText(table.tableBCells[index], pairB[0], pairB[1]);
                    table.tableBTotals[index].setText(String.valueOf(score.W0[index][1]));
                }
                // tableCCells has three entries, filled from score.X0.
                for (int index = 0; index < table.tableCCells.length; index++)
                {
                    int[] pair = score.X0[index];
                    setScoreText(table.tableCCells[index], pair[0], pair[1]);
                    table.tableCTotals[index].setText(String.valueOf(score.X0[index][1]));
                }
                // The note cell for the third table always gets blank on this path.
                table.tableCNote.setText(blank);
                setCellText(table.health, score.a, score.M, score.C0, suffix, false);
                // Count cells show their value only when it is positive; zero or a negative count
                // leaves the cell empty instead of showing "0".
                table.stepCount.setText(score.t > 0 ? String.valueOf(score.t) : "");
                setCellText(table.penaltyB, score.a, score.S, score.I0, suffix, false);
                table.hintCount.setText(score.y > 0 ? String.valueOf(score.y) : "");
                setCellText(table.clickCount, score.a, score.N, score.D0, suffix, false);
                table.comboCount.setText(score.u > 0 ? String.valueOf(score.u) : "");
                setCellText(table.stage, score.a, score.O, score.E0, suffix, false);
                table.maxCombo.setText(score.v > 0 ? String.valueOf(score.v) : "");
                setCellText(table.rank, score.a, score.P, score.F0, suffix, false);
                setCellText(table.bonusC, score.a, score.Q, score.G0, suffix, false);
                table.tieCount.setText(score.w > 0 ? String.valueOf(score.w) : "");
                setCellText(table.extraTally, score.a, score.R, score.H0, suffix, false);
                table.skippedHints.setText(score.x > 0 ? String.valueOf(score.x) : "");
                // The rows and columns grids are written only when both a1 and b1 exist. Otherwise
                // those cells, and maxHealth, roundCount, bonusA, wrongCount, bonusB and
                // cycleCount, keep their earlier text. The loops run over a1.length and b1.length,
                // which must not exceed the rawRows and rawColumns lengths that sized gridACells
                // and gridBCells.
                if (score.a1 != null && score.b1 != null)
                {
                    for (int index = 0; index < score.a1.length; index++)
                    {
                        int[] pair = score.a1[index];
                        setScoreText(table.gridACells[index], pair[0], pair[1]);
                        table.gridATotals[index].setText(String.valueOf(score.a1[index][1]));
                    }
                    setCellText(table.maxHealth, score.a, score.T, score.J0, suffix, false);
                    table.roundCount.setText(score.z > 0 ? String.valueOf(score.z) : "");
                    for (int index = 0; index < score.b1.length; index++)
                    {
                        int[] pair = score.b1[index];
                        setScoreText(table.gridBCells[index], pair[0], pair[1]);
                        table.gridBTotals[index].setText(String.valueOf(score.b1[index][1]));
                    }
                    setCellText(table.bonusA, score.a, score.U, score.K0, suffix, false);
                    table.wrongCount.setText(score.A > 0 ? String.valueOf(score.A) : "");
                    setCellText(table.bonusB, score.a, score.V, score.L0, suffix, false);
                    table.cycleCount.setText(score.B > 0 ? String.valueOf(score.B) : "");
                }
                // The blocks grid needs both c1 and b1. c1.length must not exceed
                // rawBlocks.length, the size of gridCCells.
                if (score.c1 != null && score.b1 != null)
                {
                    for (int index = 0; index < score.c1.length; index++)
                    {
                        int[] pair = score.c1[index];
                        setScoreText(table.gridCCells[index], pair[0], pair[1]);
                        table.gridCTotals[index].setText(String.valueOf(score.c1[index][1]));
                    }
                    setCellText(table.wave, score.a, score.W, score.M0, suffix, false);
                    table.xp.setText(score.C > 0 ? String.valueOf(score.C) : "");
                }
                // gridGCells always has 10 entries, so grid.g and grid.h are each read for the
                // first 10 pairs.
                for (int index = 0; index < table.gridGCells.length; index++)
                {
                    int[] pair = state.grid.g[index];
                    setScoreText(table.gridGCells[index], pair[0], pair[1]);
                    table.gridGTotals[index].setText(String.valueOf(state.grid.g[index][1]));
                    int[] pairH = state.grid.h[index];
                    setScoreText(table.gridHCells[index], pairH[0], pairH[1]);
                    table.gridHTotals[index].setText(String.valueOf(state.grid.h[index][1]));
                }
                // The tick, lap and sector cells show a ratio against score.a, each followed by a
                // count that is shown only when positive.
                setCellText(table.tick, score.a, score.Y, score.O0, suffix, false);
                table.frame.setText(score.Z > 0 ? String.valueOf(score.Z) : "");
                setCellText(table.lap, score.a, score.a0, score.P0, suffix, false);
                table.lapCount.setText(score.b0 > 0 ? String.valueOf(score.b0) : "");
                setCellText(table.sector, score.a, score.c0, score.Q0, suffix, false);
                table.segment.setText(score.d0 > 0 ? String.valueOf(score.d0) : "");
                // Each of the five gesture pairs gets a styled first value, a blank label cell and
                // the second value as plain text; for tap these are d1 against f1.
                setScoreText(table.tapScore, score.d1, score.f1);
                table.clickLabel.setText(blank);
                table.tapCount.setText(String.valueOf(score.f1));
                setScoreText(table.holdCount, score.g1, score.i1);
                table.holdLabel.setText(blank);
                table.dragCount.setText(String.valueOf(score.i1));
                setScoreText(table.pinchCount, score.j1, score.l1);
                table.pinchLabel.setText(blank);
                table.scrollCount.setText(String.valueOf(score.l1));
                setScoreText(table.zoomCount, score.m1, score.o1);
                table.zoomLabel.setText(blank);
                table.moveCount.setText(String.valueOf(score.o1));
                setScoreText(table.jumpCount, score.p1, score.r1);
                table.jumpLabel.setText(blank);
                table.bounceCount.setText(String.valueOf(score.r1));
                // The turn cell and its slide count use the same ratio-then-positive-count pattern
                // as the cells above.
                setCellText(table.turn, score.a, score.X, score.N0, suffix, false);
                table.slideCount.setText(score.s1 > 0 ? String.valueOf(score.s1) : "");
                // Each of the four sum groups (t1, u1, v1 and grid.o) shows SumA, SumC and a ratio
                // built from its d and e fields. SumB is not shown here, though buildShareText
                // exports it.
                table.doubleSumA.setText(String.valueOf(score.t1.getSumA()));
                table.doubleSumC.setText(String.valueOf(score.t1.getSumC()));
                setCellText(table.doubleTotal, score.a, score.t1.d, score.t1.e, suffix, true);
                table.tripleSumA.setText(String.valueOf(score.u1.getSumA()));
                table.tripleSumC.setText(String.valueOf(score.u1.getSumC()));
                setCellText(table.tripleTotal, score.a, score.u1.d, score.u1.e, suffix, true);
                table.quadSumA.setText(String.valueOf(score.v1.getSumA()));
                table.quadSumC.setText(String.valueOf(score.v1.getSumC()));
                setCellText(table.quadTotal, score.a, score.v1.d, score.v1.e, suffix, true);
                table.gridSumA.setText(String.valueOf(state.grid.o.getSumA()));
                table.gridSumC.setText(String.valueOf(state.grid.o.getSumC()));
                setCellText(table.gridTotal, score.a, state.grid.o.d, state.grid.o.e, suffix, true);
                // The timer-style groups show only SumA, and their B and C cells get blank. The
                // same pattern repeats for elapsed, pauses, delay, roll, flip, rush and last, with
                // the scoreboard's primary and secondary values placed between them.
                table.timerSumA.setText(String.valueOf(score.j.getSumA()));
                table.timerSumB.setText(blank);
                table.timerSumC.setText(blank);
                table.elapsedSumA.setText(String.valueOf(score.k.getSumA()));
                table.elapsedSumB.setText(blank);
                table.elapsedSumC.setText(blank);
                table.primary.setText(String.valueOf(score.getPrimary()));
                table.pausesSumA.setText(String.valueOf(score.l.getSumA()));
                table.pausesSumB.setText(blank);
                table.pausesSumC.setText(blank);
                table.delaySumA.setText(String.valueOf(score.m.getSumA()));
                table.delaySumB.setText(blank);
                table.delaySumC.setText(blank);
                table.rollSumA.setText(String.valueOf(score.o.getSumA()));
                table.rollSumB.setText(blank);
                table.rollSumC.setText(blank);
                table.flipSumA.setText(String.valueOf(score.p.getSumA()));
                table.flipSumB.setText(blank);
                table.flipSumC.setText(blank);
                table.secondary.setText(String.valueOf(score.getSecondary()));
                table.rushSumA.setText(String.valueOf(score.q.getSumA()));
                table.rushSumB.setText(blank);
                table.rushSumC.setText(blank);
                table.lastSumA.setText(String.valueOf(score.r.getSumA()));
                table.lastSumB.setText(blank);
                table.lastSumC.setText(blank);
                // Ends the full path, so the short-form loops below run only when showDetails is
                // false.
                return;
            }
            // Short form: only the plain first value of each pair, with no highlighting and no
            // totals, for the grid.e, Z0, grid.g and grid.h grids.
            for (int index = 0; index < table.gridCells.length; index++)
                table.gridCells[index].setText(String.valueOf(state.grid.e[index][0]));
            for (int index = 0; index < table.tableDCells.length; index++)
                table.tableDCells[index].setText(String.valueOf(state.scoreboard.Z0[index][0]));
            for (int index = 0; index < table.gridGCells.length; index++)
            {
                table.gridGCells[index].setText(String.valueOf(state.grid.g[index][0]));
                table.gridHCells[index].setText(String.valueOf(state.grid.h[index][0]));
            }
            // Returns before the clearing code, which runs only for a null state.
            return;
        }
        // Null state: most views are set to emptyText, covering the header, the single cells and
        // every grid array.
        header.sumA.setText(emptyText);
        header.first.setText(emptyText);
        header.second.setText(emptyText);
        header.third.setText(emptyText);
        header.fourth.setText(emptyText);
        header.fifth.setText(emptyText);
        table.bestScore.setText(emptyText);
        table.hits.setText(emptyText);
        table.scoreTotal.setText(emptyText);
        table.shield.setText(emptyText);
        table.speed.setText(emptyText);
        table.power.setText(emptyText);
        table.armor.setText(emptyText);
        table.penalty.setText(null);
        table.luck.setText(emptyText);
        table.lives.setText(null);
        table.mana.setText(emptyText);
        table.level.setText(null);
        table.sumC.setText(emptyText);
        table.streak.setText(emptyText);
        table.misses.setText(emptyText);
        table.bonus.setText(emptyText);
        table.chapter.setText(emptyText);
        table.section.setText(emptyText);
        table.block.setText(emptyText);
        table.cell.setText(emptyText);
        table.rowIndex.setText(emptyText);
        table.columnIndex.setText(emptyText);
        table.depth.setText(emptyText);
        table.heightLevel.setText(emptyText);
        table.weight.setText(emptyText);
        table.mass.setText(emptyText);
        table.volume.setText(emptyText);
        table.density.setText(emptyText);
        table.settingA.setText(emptyText);
        table.settingB.setText(emptyText);
        table.settingC.setText(emptyText);
        table.settingD.setText(emptyText);
        table.settingE.setText(emptyText);
        table.settingF.setText(emptyText);
        table.settingG.setText(emptyText);
        table.settingH.setText(emptyText);
        table.settingI.setText(emptyText);
        table.settingJ.setText(emptyText);
        table.settingK.setText(emptyText);
        table.settingL.setText(emptyText);
        table.gold.setText(emptyText);
        table.goldLabel.setText(emptyText);
        table.keys.setText(emptyText);
        table.keysLabel.setText(emptyText);
        table.ammo.setText(emptyText);
        table.ammoLabel.setText(emptyText);
        // gridCells and tableDCells are cleared over their full length along with their totals, so
        // no value from an earlier state is left behind.
        for (int index = 0; index < table.gridCells.length; index++)
        {
            table.gridCells[index].setText(emptyText);
            table.gridTotals[index].setText(emptyText);
        }
        for (int index = 0; index < table.tableDCells.length; index++)
        {
            table.tableDCells[index].setText(emptyText);
            table.tableDTotals[index].setText(emptyText);
        }
        // The rows, columns and blocks arrays are cleared only when both the cells and the totals
        // array are present.
        if (table.gridACells != null && table.gridATotals != null)
        {
            for (int index = 0; index < table.gridACells.length; index++)
            {
                table.gridACells[index].setText(emptyText);
                table.gridATotals[index].setText(emptyText);
            }
        }
        if (table.gridBCells != null && table.gridBTotals != null)
        {
            for (int index = 0; index < table.gridBCells.length; index++)
            {
                table.gridBCells[index].setText(emptyText);
                table.gridBTotals[index].setText(emptyText);
            }
        }
        if (table.gridCCells != null && table.gridCTotals != null)
        {
            for (int index = 0; index < table.gridCCells.length; index++)
            {
                table.gridCCells[index].setText(emptyText);
                table.gridCTotals[index].setText(emptyText);
            }
        }
        table.maxHealth.setText(emptyText);
        table.roundCount.setText(emptyText);
        table.bonusA.setText(emptyText);
        table.wrongCount.setText(emptyText);
        table.bonusB.setText(emptyText);
        table.cycleCount.setText(emptyText);
        table.wave.setText(emptyText);
        table.xp.setText(emptyText);
        table.doubleSumA.setText(emptyText);
        table.doubleSumC.setText(emptyText);
        table.doubleTotal.setText(emptyText);
        table.tripleSumA.setText(emptyText);
        table.tripleSumC.setText(emptyText);
        table.tripleTotal.setText(emptyText);
        table.quadSumA.setText(emptyText);
        table.quadSumC.setText(emptyText);
        table.quadTotal.setText(emptyText);
        table.gridSumA.setText(emptyText);
        table.gridSumC.setText(emptyText);
        table.gridTotal.setText(emptyText);
        // The 50-entry answer arrays and the Y0 pair arrays are cleared in full, including cells
        // that a shorter earlier result never reached.
        for (int index = 0; index < table.answerCells.length; index++)
        {
            table.answerCells[index].setText(emptyText);
            table.answerValues[index].setText(emptyText);
        }
        for (int index = 0; index < table.pairLeftCells.length; index++)
        {
            table.pairLeftCells[index].setText(emptyText);
            table.pairRightCells[index].setText(emptyText);
        }
        // tableBCells and tableBTotals are cleared with the length of tableACells, five entries
        // each.
        for (int index = 0; index < table.tableACells.length; index++)
        {
            table.tableACells[index].setText(emptyText);
            table.tableATotals[index].setText(emptyText);
            table.tableBCells[index].setText(emptyText);
            table.tableBTotals[index].setText(emptyText);
        }
        for (int index = 0; index < table.tableCCells.length; index++)
        {
            table.tableCCells[index].setText(emptyText);
            table.tableCTotals[index].setText(emptyText);
        }
        table.tableCNote.setText(emptyText);
        table.health.setText(emptyText);
        table.stepCount.setText(emptyText);
        table.penaltyB.setText(emptyText);
        table.hintCount.setText(emptyText);
        table.clickCount.setText(emptyText);
        table.comboCount.setText(emptyText);
        table.stage.setText(emptyText);
        table.maxCombo.setText(emptyText);
        table.rank.setText(emptyText);
        table.bonusC.setText(emptyText);
        table.tieCount.setText(emptyText);
        table.extraTally.setText(emptyText);
        table.skippedHints.setText(emptyText);
        // All four 10-entry grid.g and grid.h arrays are cleared in one loop.
        for (int index = 0; index < table.gridGCells.length; index++)
        {
            table.gridGCells[index].setText(emptyText);
            table.gridGTotals[index].setText(emptyText);
            table.gridHCells[index].setText(emptyText);
            table.gridHTotals[index].setText(emptyText);
        }
        table.tick.setText(emptyText);
        table.frame.setText(emptyText);
        table.lap.setText(emptyText);
        table.lapCount.setText(emptyText);
        table.sector.setText(emptyText);
        table.segment.setText(emptyText);
        table.tapScore.setText(emptyText);
        table.clickLabel.setText(emptyText);
        table.tapCount.setText(emptyText);
        table.holdCount.setText(emptyText);
        table.holdLabel.setText(emptyText);
        table.dragCount.setText(emptyText);
        table.pinchCount.setText(emptyText);
        table.pinchLabel.setText(emptyText);
        table.scrollCount.setText(emptyText);
        table.zoomCount.setText(emptyText);
        table.zoomLabel.setText(emptyText);
        table.moveCount.setText(emptyText);
        table.jumpCount.setText(emptyText);
        table.jumpLabel.setText(emptyText);
        table.bounceCount.setText(emptyText);
        table.turn.setText(emptyText);
        table.slideCount.setText(emptyText);
        table.timerSumA.setText(emptyText);
        table.timerSumB.setText(emptyText);
        table.timerSumC.setText(emptyText);
        table.elapsedSumA.setText(emptyText);
        table.elapsedSumB.setText(emptyText);
        table.elapsedSumC.setText(emptyText);
        table.primary.setText(emptyText);
        table.pausesSumA.setText(emptyText);
        table.pausesSumB.setText(emptyText);
        table.pausesSumC.setText(emptyText);
        table.delaySumA.setText(emptyText);
        table.delaySumB.setText(emptyText);
        table.delaySumC.setText(emptyText);
        table.rollSumA.setText(emptyText);
        table.rollSumB.setText(emptyText);
        table.rollSumC.setText(emptyText);
        table.flipSumA.setText(emptyText);
        table.flipSumB.setText(emptyText);
        table.flipSumC.setText(emptyText);
        table.secondary.setText(emptyText);
        table.rushSumA.setText(emptyText);
        table.rushSumB.setText(emptyText);
        table.rushSumC.setText(emptyText);
        table.lastSumA.setText(emptyText);
        table.lastSumB.setText(emptyText);
        table.lastSumC.setText(emptyText);
    }

    /**
     * Leaves every field at its default: rootView, header and table null and showDetails false.
     * bindResult uses header and table directly, so they need values before it runs.
     */
    public QuizPageBinder()
    {
    }

    /**
     * Inner class whose six fields are looked up from the enclosing rootView at creation, so it
     * can only be built once rootView is set; the constructor creates it, and bindResult fills it
     * on both non-null paths and clears it for a null state.
     */
    public class HeaderViews {
        public TextView sumA = (TextView) rootView.findViewById(ViewIds.Ho);
        public TextView first = (TextView) rootView.findViewById(ViewIds.ko);
        public TextView second = (TextView) rootView.findViewById(ViewIds.xo);
        public TextView third = (TextView) rootView.findViewById(ViewIds.wo);
        public TextView fourth = (TextView) rootView.findViewById(ViewIds.vo);
        public TextView fifth = (TextView) rootView.findViewById(ViewIds.Bo);
    }

    /**
     * Inner class holding every view that bindResult writes. The fixed fields are looked up from
     * the enclosing rootView in declaration order when an instance is created. The ten arrays
     * declared first start null and are set by bindFirstTexts and the four bind*Rows helpers,
     * whose counts come from the config.
     */
    public class ScoreTableViews {
        /**
         * tensCount cells set by bindFirstTexts and filled from state.grid.e.
         */
        public TextView[] gridCells;
        public TextView[] gridTotals;
        /**
         * cellCount cells set by bindQuaternaryRows and filled from score.Z0.
         */
        public TextView[] tableDCells;
        public TextView[] tableDTotals;
        /**
         * rawRows.length cells filled from score.a1 when a1 and b1 are both present.
         */
        public TextView[] gridACells;
        public TextView[] gridATotals;
        /**
         * rawColumns.length cells filled from score.b1.
         */
        public TextView[] gridBCells;
        public TextView[] gridBTotals;
        /**
         * rawBlocks.length cells filled from score.c1. Unlike the arrays above, these two fields
         * have package access.
         */
        TextView[] gridCCells;
        TextView[] gridCTotals;
        public TextView chapter = (TextView) rootView.findViewById(ViewIds.Jo);
        public TextView section = (TextView) rootView.findViewById(ViewIds.Oo);
        public TextView block = (TextView) rootView.findViewById(ViewIds.Mo);
        public TextView cell = (TextView) rootView.findViewById(ViewIds.eo);
        public TextView rowIndex = (TextView) rootView.findViewById(ViewIds.jo);
        public TextView columnIndex = (TextView) rootView.findViewById(ViewIds.ho);
        public TextView depth = (TextView) rootView.findViewById(ViewIds.Ro);
        public TextView heightLevel = (TextView) rootView.findViewById(ViewIds.Wo);
        public TextView weight = (TextView) rootView.findViewById(ViewIds.Uo);
        public TextView mass = (TextView) rootView.findViewById(ViewIds.mo);
        public TextView volume = (TextView) rootView.findViewById(ViewIds.ro);
        public TextView density = (TextView) rootView.findViewById(ViewIds.po);
        public TextView bestScore = (TextView) rootView.findViewById(ViewIds.co);
        public TextView hits = (TextView) rootView.findViewById(ViewIds.Po);
        public TextView scoreTotal = (TextView) rootView.findViewById(ViewIds.Lo);
        public TextView shield = (TextView) rootView.findViewById(ViewIds.go);
        public TextView speed = (TextView) rootView.findViewById(ViewIds.To);
        public TextView power = (TextView) rootView.findViewById(ViewIds.oo);
        public TextView sumC = (TextView) rootView.findViewById(ViewIds.No);
        public TextView streak = (TextView) rootView.findViewById(ViewIds.io);
        public TextView misses = (TextView) rootView.findViewById(ViewIds.Vo);
        public TextView bonus = (TextView) rootView.findViewById(ViewIds.qo);
        public TextView armor = (TextView) rootView.findViewById(ViewIds.Co);
        public TextView penalty = (TextView) rootView.findViewById(ViewIds.Go);
        public TextView luck = (TextView) rootView.findViewById(ViewIds.yo);
        public TextView lives = (TextView) rootView.findViewById(ViewIds.Ao);
        public TextView mana = (TextView) rootView.findViewById(ViewIds.Eo);
        public TextView level = (TextView) rootView.findViewById(ViewIds.Fo);
        public TextView settingA = (TextView) rootView.findViewById(ViewIds.mm);
        public TextView settingB = (TextView) rootView.findViewById(ViewIds.om);
        public TextView settingC = (TextView) rootView.findViewById(ViewIds.nm);
        public TextView settingD = (TextView) rootView.findViewById(ViewIds.Vl);
        public TextView settingE = (TextView) rootView.findViewById(ViewIds.Xl);
        public TextView settingF = (TextView) rootView.findViewById(ViewIds.Wl);
        public TextView settingG = (TextView) rootView.findViewById(ViewIds.bm);
        public TextView settingH = (TextView) rootView.findViewById(ViewIds.dm);
        public TextView settingI = (TextView) rootView.findViewById(ViewIds.cm);
        public TextView settingJ = (TextView) rootView.findViewById(ViewIds.Yl);
        public TextView settingK = (TextView) rootView.findViewById(ViewIds.am);
        public TextView settingL = (TextView) rootView.findViewById(ViewIds.Zl);
        public TextView gold = (TextView) rootView.findViewById(ViewIds.H1);
        public TextView goldLabel = (TextView) rootView.findViewById(ViewIds.G1);
        public TextView keys = (TextView) rootView.findViewById(ViewIds.F1);
        public TextView keysLabel = (TextView) rootView.findViewById(ViewIds.E1);
        public TextView ammo = (TextView) rootView.findViewById(ViewIds.J1);
        public TextView ammoLabel = (TextView) rootView.findViewById(ViewIds.I1);
        public TextView tick = (TextView) rootView.findViewById(ViewIds.QC);
        public TextView frame = (TextView) rootView.findViewById(ViewIds.RC);
        public TextView lap = (TextView) rootView.findViewById(ViewIds.qD);
        public TextView lapCount = (TextView) rootView.findViewById(ViewIds.rD);
        public TextView sector = (TextView) rootView.findViewById(ViewIds.eD);
        public TextView segment = (TextView) rootView.findViewById(ViewIds.fD);
        public TextView health = (TextView) rootView.findViewById(ViewIds.kz);
        public TextView stepCount = (TextView) rootView.findViewById(ViewIds.xz);
        public TextView penaltyB = (TextView) rootView.findViewById(ViewIds.OJ);
        public TextView hintCount = (TextView) rootView.findViewById(ViewIds.kK);
        public TextView maxHealth = (TextView) rootView.findViewById(ViewIds.ZD);
        public TextView roundCount = (TextView) rootView.findViewById(ViewIds.lE);
        public TextView bonusA = (TextView) rootView.findViewById(ViewIds.rF);
        public TextView wrongCount = (TextView) rootView.findViewById(ViewIds.DF);
        public TextView bonusB = (TextView) rootView.findViewById(ViewIds.mE);
        public TextView cycleCount = (TextView) rootView.findViewById(ViewIds.nE);
        TextView wave = (TextView) rootView.findViewById(ViewIds.JE);
        TextView xp = (TextView) rootView.findViewById(ViewIds.VE);
        TextView doubleSumA = (TextView) rootView.findViewById(ViewIds.lk);
        TextView doubleSumC = (TextView) rootView.findViewById(ViewIds.nk);
        TextView doubleTotal = (TextView) rootView.findViewById(ViewIds.mk);
        TextView tripleSumA = (TextView) rootView.findViewById(ViewIds.pk);
        TextView tripleSumC = (TextView) rootView.findViewById(ViewIds.rk);
        TextView tripleTotal = (TextView) rootView.findViewById(ViewIds.qk);
        TextView quadSumA = (TextView) rootView.findViewById(ViewIds.tk);
        TextView quadSumC = (TextView) rootView.findViewById(ViewIds.vk);
        TextView quadTotal = (TextView) rootView.findViewById(ViewIds.uk);
        TextView gridSumA = (TextView) rootView.findViewById(ViewIds.An);
        TextView gridSumC = (TextView) rootView.findViewById(ViewIds.Dn);
        TextView gridTotal = (TextView) rootView.findViewById(ViewIds.Cn);
        /**
         * Five cells filled from score.V0; their order here decides which V0 pair each one shows.
         */
        public TextView[] tableACells = {
                (TextView) rootView.findViewById(ViewIds.yz),
                (TextView) rootView.findViewById(ViewIds.zz),
                (TextView) rootView.findViewById(ViewIds.Az),
                (TextView) rootView.findViewById(ViewIds.Bz),
                (TextView) rootView.findViewById(ViewIds.Cz)
        };
        public TextView[] tableATotals = {
                (TextView) rootView.findViewById(ViewIds.Fz),
                (TextView) rootView.findViewById(ViewIds.Gz),
                (TextView) rootView.findViewById(ViewIds.Hz),
                (TextView) rootView.findViewById(ViewIds.Iz),
                (TextView) rootView.findViewById(ViewIds.Jz)
        };
        public TextView clickCount = (TextView) rootView.findViewById(ViewIds.Ez);
        public TextView comboCount = (TextView) rootView.findViewById(ViewIds.Lz);
        /**
         * Five cells for score.W0, walked with the length of tableACells.
         */
        public TextView[] tableBCells = {
                (TextView) rootView.findViewById(ViewIds.lK),
                (TextView) rootView.findViewById(ViewIds.mK),
                (TextView) rootView.findViewById(ViewIds.nK),
                (TextView) rootView.findViewById(ViewIds.oK),
                (TextView) rootView.findViewById(ViewIds.pK)
        };
        public TextView[] tableBTotals = {
                (TextView) rootView.findViewById(ViewIds.sK),
                (TextView) rootView.findViewById(ViewIds.tK),
                (TextView) rootView.findViewById(ViewIds.uK),
                (TextView) rootView.findViewById(ViewIds.vK),
                (TextView) rootView.findViewById(ViewIds.wK)
        };
        public TextView stage = (TextView) rootView.findViewById(ViewIds.rK);
        public TextView maxCombo = (TextView) rootView.findViewById(ViewIds.yK);
        public TextView rank = (TextView) rootView.findViewById(ViewIds.vy);
        /**
         * Three cells for score.X0; their order here decides which X0 pair each one shows.
         */
        public TextView[] tableCCells = {
                (TextView) rootView.findViewById(ViewIds.EF),
                (TextView) rootView.findViewById(ViewIds.IF),
                (TextView) rootView.findViewById(ViewIds.GF)
        };
        public TextView[] tableCTotals = {
                (TextView) rootView.findViewById(ViewIds.JF),
                (TextView) rootView.findViewById(ViewIds.LF),
                (TextView) rootView.findViewById(ViewIds.KF)
        };
        public TextView tableCNote = (TextView) rootView.findViewById(ViewIds.HF);
        /**
         * Fifty cells from findBottomTextViews for the word picked by the first index of each
         * grid.f pair.
         */
        public TextView[] answerCells = QuizPageBinder.findBottomTextViews(rootView);
        /**
         * QuizPageBinder.this reaches the enclosing instance, because findSummaryViews is an
         * instance method and not static.
         */
        public TextView[] answerValues = QuizPageBinder.this.findSummaryViews(rootView);
        public TextView bonusC = (TextView) rootView.findViewById(ViewIds.EH);
        public TextView tieCount = (TextView) rootView.findViewById(ViewIds.EI);
        /**
         * Fifty left and right cells for the dash-separated parts of Y0[0] and Y0[1].
         */
        public TextView[] pairLeftCells = QuizPageBinder.findScoreRow(rootView);
        public TextView[] pairRightCells = QuizPageBinder.findBreakdownRow(rootView);
        public TextView extraTally = (TextView) rootView.findViewById(ViewIds.FB);
        public TextView skippedHints = (TextView) rootView.findViewById(ViewIds.FC);
        public TextView tapScore = (TextView) rootView.findViewById(ViewIds.jL);
        public TextView clickLabel = (TextView) rootView.findViewById(ViewIds.lL);
        public TextView tapCount = (TextView) rootView.findViewById(ViewIds.kL);
        public TextView holdCount = (TextView) rootView.findViewById(ViewIds.dL);
        public TextView holdLabel = (TextView) rootView.findViewById(ViewIds.fL);
        public TextView dragCount = (TextView) rootView.findViewById(ViewIds.eL);
        public TextView pinchCount = (TextView) rootView.findViewById(ViewIds.mL);
        public TextView pinchLabel = (TextView) rootView.findViewById(ViewIds.oL);
        public TextView scrollCount = (TextView) rootView.findViewById(ViewIds.nL);
        public TextView zoomCount = (TextView) rootView.findViewById(ViewIds.gL);
        public TextView zoomLabel = (TextView) rootView.findViewById(ViewIds.iL);
        public TextView moveCount = (TextView) rootView.findViewById(ViewIds.hL);
        public TextView jumpCount = (TextView) rootView.findViewById(ViewIds.XK);
        public TextView jumpLabel = (TextView) rootView.findViewById(ViewIds.ZK);
        public TextView bounceCount = (TextView) rootView.findViewById(ViewIds.YK);
        public TextView turn = (TextView) rootView.findViewById(ViewIds.bL);
        public TextView slideCount = (TextView) rootView.findViewById(ViewIds.qL);
        /**
         * Four 10-entry arrays for grid.g and grid.h, with their cells and totals.
         */
        public TextView[] gridGCells = QuizPageBinder.findTallyRow(rootView);
        public TextView[] gridGTotals = QuizPageBinder.findTotalRow(rootView);
        public TextView[] gridHCells = QuizPageBinder.findMarkRow(rootView);
        public TextView[] gridHTotals = QuizPageBinder.findNoteRow(rootView);
        public TextView timerSumA = (TextView) rootView.findViewById(ViewIds.Ay);
        public TextView timerSumB = (TextView) rootView.findViewById(ViewIds.Cy);
        public TextView timerSumC = (TextView) rootView.findViewById(ViewIds.By);
        public TextView elapsedSumA = (TextView) rootView.findViewById(ViewIds.Ey);
        public TextView elapsedSumB = (TextView) rootView.findViewById(ViewIds.Gy);
        public TextView elapsedSumC = (TextView) rootView.findViewById(ViewIds.Fy);
        public TextView primary = (TextView) rootView.findViewById(ViewIds.My);
        public TextView pausesSumA = (TextView) rootView.findViewById(ViewIds.Jy);
        public TextView pausesSumB = (TextView) rootView.findViewById(ViewIds.Ly);
        public TextView pausesSumC = (TextView) rootView.findViewById(ViewIds.Ky);
        public TextView delaySumA = (TextView) rootView.findViewById(ViewIds.Oy);
        public TextView delaySumB = (TextView) rootView.findViewById(ViewIds.Qy);
        public TextView delaySumC = (TextView) rootView.findViewById(ViewIds.Py);
        public TextView rollSumA = (TextView) rootView.findViewById(ViewIds.AK);
        public TextView rollSumB = (TextView) rootView.findViewById(ViewIds.CK);
        public TextView rollSumC = (TextView) rootView.findViewById(ViewIds.BK);
        public TextView flipSumA = (TextView) rootView.findViewById(ViewIds.EK);
        public TextView flipSumB = (TextView) rootView.findViewById(ViewIds.GK);
        public TextView flipSumC = (TextView) rootView.findViewById(ViewIds.FK);
        public TextView secondary = (TextView) rootView.findViewById(ViewIds.LK);
        public TextView rushSumA = (TextView) rootView.findViewById(ViewIds.JK);
        public TextView rushSumB = (TextView) rootView.findViewById(ViewIds.KK);
        public TextView rushSumC = (TextView) rootView.findViewById(ViewIds.QK);
        public TextView lastSumA = (TextView) rootView.findViewById(ViewIds.NK);
        public TextView lastSumB = (TextView) rootView.findViewById(ViewIds.PK);
        public TextView lastSumC = (TextView) rootView.findViewById(ViewIds.OK);
    }

    // Builds the separator-joined header and value lines used when the results are exported as text.
    static class ShareTextBuilder {
        /**
         * Builds a label line: three fields per column, namely the column name, the name with
         * minLabel and the name with maxLabel, then four summary labels, the first two quoted.
         * Unlike buildSummaryText, the result keeps its leading separator and has no line ending.
         * Example with count 2: six column fields plus four labels make ten fields, each preceded
         * by separator.
         */
        static String buildHeaderText(Context sourceContext, int count, String separator, boolean lineBreak) {
            // numberWords gives the word for each column index, so count must not exceed its
            // length.
            String[] numberWords = EducatedNumberViews.loadNumberWords(sourceContext);
            String breakText;
            // lineBreak puts the platform line separator inside the quoted labels, so each of them
            // spans two lines within one field; otherwise a space joins the two parts.
            if (lineBreak) {
                breakText = System.getProperty("line.separator");
            } else {
                breakText = " ";
            }
            Resources res = sourceContext.getResources();
            String minLabel = res.getString(ResourceIds2.resIdUpperX0);
            String maxLabel = res.getString(ResourceIds2.resIdLowerZ2);
            String columns = "";
            for (int index = 0; index < count; index++) {
                String column = res.getString(ResourceIds2.resIdUpperM2) + " " + numberWords[index];
                // Each column adds three fields, each preceded by separator, in the order plain
                // name, min, max.
                columns = columns + separator + column + separator + column + " " + minLabel + separator + column + " " + maxLabel;
            }
            String text = "" + columns;
            // The quotes keep the two parts and the breakText between them together as one field.
            text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperY2) + breakText
                    + res.getString(ResourceIds2.resIdUpperB4) + "\"";
            text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperB2) + breakText
                    + res.getString(ResourceIds2.resIdUpperB4) + "\"";
            // The last two labels are unquoted, since they contain only a space between their two
            // strings.
            text = text + separator + res.getString(ResourceIds2.resIdUpperX0) + " "
                    + res.getString(ResourceIds2.resIdUpperB4);
            return text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                    + res.getString(ResourceIds2.resIdUpperB4);
        }

        /**
         * Builds the label line for the same mode as buildShareText. Mode 0 names only the number
         * columns. Mode 1 adds four summary labels. Mode 2 uses three fields per column and adds
         * the long run of statistic labels. mainCount and bonusCount must match the entries
         * buildShareText writes for the columns to line up. The optional groups depend on
         * settings.options.customSet and on settings.config.rawRows, rawColumns and rawBlocks.
         */
        static String buildSummaryText(Context sourceContext, AppSettings settings, int mode, int mainCount, int bonusCount, String separator, String placeholder, boolean lineBreak) {
            String[] numberWords = EducatedNumberViews.loadNumberWords(sourceContext);
            String breakText;
            if (lineBreak) {
                breakText = System.getProperty("line.separator");
            } else {
                breakText = " ";
            }
            Resources res = sourceContext.getResources();
            String minLabel = res.getString(ResourceIds2.resIdUpperX0);
            String maxLabel = res.getString(ResourceIds2.resIdLowerZ2);
            String text = "";
            // Mode 2 matches buildShareText writing a, b and d for each entry, with three labels
            // per column. Example: mainCount 5 and bonusCount 1 give 18 fields.
            if (mode == 2) {
                for (int index = 0; index < mainCount; index++) {
                    String column = res.getString(ResourceIds2.resIdUpperM2) + " " + numberWords[index];
                    text = text + separator + column + separator + column + " " + minLabel + separator + column + " " + maxLabel;
                }
                for (int index = 0; index < bonusCount; index++) {
                    // Bonus columns use the resIdLowerQ0 string in place of resIdUpperM2, with the
                    // same word numbering starting at index 0.
                    String column = res.getString(ResourceIds2.resIdLowerQ0) + " " + numberWords[index];
                    text = text + separator + column + separator + column + " " + minLabel + separator + column + " " + maxLabel;
                }
            } else {
                // The other modes write one label per entry, matching buildShareText's single
                // value per number.
                for (int index = 0; index < mainCount; index++) {
                    String column = res.getString(ResourceIds2.resIdUpperM2) + " " + numberWords[index];
                    text = text + separator + column;
                }
                for (int index = 0; index < bonusCount; index++) {
                    String column = res.getString(ResourceIds2.resIdLowerQ0) + " " + numberWords[index];
                    text = text + separator + column;
                }
            }
            // Mode 1 gets four labels that line up with sumA, grid.j, score.b and score.d. Mode 2
            // adds four quoted labels in the middle for grid.k to grid.n, making eight.
            if (mode != 0) {
                text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperY2) + breakText
                        + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperB2) + breakText
                        + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                if (mode == 2) {
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerD3) + breakText
                            + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerW1) + breakText
                            + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerP0) + breakText
                            + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperT3) + breakText
                            + res.getString(ResourceIds2.resIdUpperB4) + "\"";
                }
                text = text + separator + res.getString(ResourceIds2.resIdUpperX0) + " "
                        + res.getString(ResourceIds2.resIdUpperB4);
                text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                        + res.getString(ResourceIds2.resIdUpperB4);
                // Each formatRowText call adds three labels where buildShareText's formatCell adds
                // three values. Example: from here to the customSet check there are 48 fields,
                // seven groups of 3 + 1 and four groups of 1 + 3 + 1, the same as buildShareText's
                // stretch from its first formatCell through score.o0.
                if (mode == 2) {
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperY2), true, separator);
                    // replace turns any newline in the resIdLowerY2 string into a space, so the
                    // quoted label stays on one line.
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperY2) + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperX0), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperX0) + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerZ2), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdLowerZ2) + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperB2), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperB2) + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperT3) + "-"
                            + res.getString(ResourceIds2.resIdLowerP0), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperT3) + "-"
                            + res.getString(ResourceIds2.resIdLowerP0) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerD3) + "-"
                            + res.getString(ResourceIds2.resIdLowerW1), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerD3) + "-"
                            + res.getString(ResourceIds2.resIdLowerW1) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + "\"";
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperT3) + "-"
                            + res.getString(ResourceIds2.resIdLowerP0) + "-" + res.getString(ResourceIds2.resIdLowerD3)
                            + "-" + res.getString(ResourceIds2.resIdLowerW1), true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperT3) + "-"
                            + res.getString(ResourceIds2.resIdLowerP0) + "-" + res.getString(ResourceIds2.resIdLowerD3)
                            + "-" + res.getString(ResourceIds2.resIdLowerW1) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperY2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperY2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1),
                            true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperY2) + " " + res.getString(ResourceIds2.resIdUpperB4)
                            + " " + res.getString(ResourceIds2.resIdLowerA1) + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperX0) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperX0) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1),
                            true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperX0) + " " + res.getString(ResourceIds2.resIdUpperB4)
                            + " " + res.getString(ResourceIds2.resIdLowerA1) + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1),
                            true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdLowerZ2) + " " + res.getString(ResourceIds2.resIdUpperB4)
                            + " " + res.getString(ResourceIds2.resIdLowerA1) + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperB2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperB2) + " "
                            + res.getString(ResourceIds2.resIdUpperB4) + " " + res.getString(ResourceIds2.resIdLowerA1),
                            true, separator);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ") + " "
                            + res.getString(ResourceIds2.resIdUpperB2) + " " + res.getString(ResourceIds2.resIdUpperB4)
                            + " " + res.getString(ResourceIds2.resIdLowerA1) + "\"";
                    // Twelve fields: four labels, each followed by two placeholders, match the
                    // four settings values and the two empty fields after each in buildShareText.
                    if (settings.options.customSet == null) {
                        text = text + separator + res.getString(ResourceIds2.resIdLowerE3) + " "
                                + res.getString(ResourceIds2.resIdUpperB4);
                        text = text + separator + placeholder;
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdLowerE3) + " "
                                + res.getString(ResourceIds2.resIdUpperX0);
                        text = text + separator + placeholder;
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdLowerE3) + " "
                                + res.getString(ResourceIds2.resIdLowerZ2);
                        text = text + separator + placeholder;
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdLowerE3) + " "
                                + res.getString(ResourceIds2.resIdLowerA1);
                        text = text + separator + placeholder;
                        text = text + separator + placeholder;
                    }
                    // Twelve fields that match the gold, keys and ammo groups: each has three
                    // labels from formatRowText and one plain label, against a formatCell and a
                    // quoted label.
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdUpperY2), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdUpperY2);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdUpperG2), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdUpperG2);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdLowerA3), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperI0) + " "
                            + res.getString(ResourceIds2.resIdLowerA3);
                    // Seven single labels against buildShareText's seven fields: the dash-joined
                    // lists for grid.e, Z0 and the grid.f words, then Y0[0], then the lists for
                    // V0, W0 and X0.
                    text = text + separator + res.getString(ResourceIds2.resIdUpperW3) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerQ4) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerD3) + "-"
                            + res.getString(ResourceIds2.resIdLowerW1) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperH2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperX0) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerK4) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5);
                    // This first formatRowText group matches the three empty fields buildShareText
                    // writes through formatCell(0, 0, "", separator).
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerK4) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    // From here each formatRowText group and the single label that follows match
                    // one of buildShareText's formatCell groups and the positive-only count after
                    // it.
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperW3) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdUpperW3) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerQ4) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperG2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdUpperG2) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerA3) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdLowerA3) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperW3) + "-"
                            + res.getString(ResourceIds2.resIdUpperG2) + "-" + res.getString(ResourceIds2.resIdLowerA3)
                            + " " + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerD3) + "-"
                            + res.getString(ResourceIds2.resIdLowerW1) + " " + res.getString(ResourceIds2.resIdLowerQ5),
                            false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerD3) + "-"
                            + res.getString(ResourceIds2.resIdLowerW1) + " " + res.getString(ResourceIds2.resIdLowerA3)
                            + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdUpperH2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                    text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                            + res.getString(ResourceIds2.resIdUpperH2) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    if (settings.options.customSet == null) {
                        // Fourteen labels, the same number of fields as the rows-and-columns
                        // values or the fourteen empty fields buildShareText writes in their
                        // place.
                        if (settings.config.rawRows != null && settings.config.rawColumns != null) {
                            text = text + separator + res.getString(ResourceIds2.resIdLowerH4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5);
                            text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerH4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                            text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                    + res.getString(ResourceIds2.resIdLowerH4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5);
                            text = text + separator + res.getString(ResourceIds2.resIdLowerJ4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5);
                            text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerJ4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                            text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                    + res.getString(ResourceIds2.resIdLowerJ4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5);
                            text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerH4) + " - "
                                    + res.getString(ResourceIds2.resIdLowerJ4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                            text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                    + res.getString(ResourceIds2.resIdLowerH4) + " - "
                                    + res.getString(ResourceIds2.resIdLowerJ4) + " "
                                    + res.getString(ResourceIds2.resIdLowerQ5);
                        }
                        // Fourteen labels that match the grid.g and grid.h groups (a list, a
                        // three-field cell and a count each) plus the c0 cell and the d0 count.
                        text = text + separator + res.getString(ResourceIds2.resIdLowerE4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5);
                        text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerE4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                + res.getString(ResourceIds2.resIdLowerE4) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerF4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5);
                        text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerF4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                        text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerE4) + " - "
                                + res.getString(ResourceIds2.resIdLowerF4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                + res.getString(ResourceIds2.resIdLowerE4) + " - "
                                + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                        // Ten fields: five labels, each followed by a placeholder, match d1, g1,
                        // j1, m1 and p1, each followed by an empty field.
                        text = text + separator + res.getString(ResourceIds2.resIdUpperA4) + " "
                                + res.getString(ResourceIds2.resIdUpperY2);
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdUpperA4) + " "
                                + res.getString(ResourceIds2.resIdUpperX0);
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdUpperA4) + " "
                                + res.getString(ResourceIds2.resIdLowerZ2);
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdUpperA4) + " "
                                + res.getString(ResourceIds2.resIdUpperB2);
                        text = text + separator + placeholder;
                        text = text + separator + res.getString(ResourceIds2.resIdUpperA4) + " "
                                + res.getString(ResourceIds2.resIdLowerP5);
                        text = text + separator + placeholder;
                        // Three labels plus one that match the score.X cell and the s1 count.
                        text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerP5) + " "
                                + res.getString(ResourceIds2.resIdUpperA4), true, separator);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                + res.getString(ResourceIds2.resIdUpperA4);
                    }
                    // With customSet null, the next 42 labels match the eight five-field sum
                    // groups j, k, l, m, o, p, q and r, plus the primary and secondary values that
                    // sit after k and after p.
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    // The single label of this run matches getPrimary, which sits between the k
                    // and l groups.
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperP0);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperF2) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdLowerP5) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    // The single label of this run matches getSecondary, which sits between the p
                    // and q groups.
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperP0);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdUpperX0)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4);
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerY2).replace("\n", " ");
                    text = text + separator + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdUpperX0);
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerG1)
                            + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperM0) + " "
                            + res.getString(ResourceIds2.resIdUpperT2) + " " + res.getString(ResourceIds2.resIdLowerR4)
                            + " " + res.getString(ResourceIds2.resIdUpperB4) + " "
                            + res.getString(ResourceIds2.resIdLowerT3) + " " + res.getString(ResourceIds2.resIdLowerD1)
                            + "\"";
                    // Five labels that match the blocks list, cell and count, or the five empty
                    // fields written in their place.
                    if (settings.config.rawBlocks != null) {
                        text = text + separator + res.getString(ResourceIds2.resIdLowerI4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5);
                        text = text + formatRowText(sourceContext, res.getString(ResourceIds2.resIdLowerI4) + " "
                                + res.getString(ResourceIds2.resIdLowerQ5), false, separator);
                        text = text + separator + res.getString(ResourceIds2.resIdLowerZ2) + " "
                                + res.getString(ResourceIds2.resIdLowerI4) + " " + res.getString(ResourceIds2.resIdLowerQ5);
                    }
                    // Twenty quoted labels for the four final sum groups, t1, u1, v1 and grid.o,
                    // five per group.
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerE4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerE4) + " " + res.getString(ResourceIds2.resIdUpperX0) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerE4) + " " + res.getString(ResourceIds2.resIdLowerR4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerE4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerG1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerE4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerD1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerF4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdUpperX0) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdLowerR4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerG1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerF4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerD1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + " " + res.getString(ResourceIds2.resIdUpperX0) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + " " + res.getString(ResourceIds2.resIdLowerR4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerG1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerQ4) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerD1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerU3) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerU3) + " " + res.getString(ResourceIds2.resIdUpperX0) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerU3) + " " + res.getString(ResourceIds2.resIdLowerR4) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerU3) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerG1) + "\"";
                    text = text + separator + "\"" + res.getString(ResourceIds2.resIdUpperC2) + " "
                            + res.getString(ResourceIds2.resIdLowerU3) + " " + res.getString(ResourceIds2.resIdLowerT3)
                            + " " + res.getString(ResourceIds2.resIdLowerD1) + "\"";
                }
            }
            // substring(1) drops the separator in front of the first field, which works for a
            // one-character separator and at least one field. With mode 0 and both counts zero the
            // text is empty and substring throws. The line ends with CR LF.
            return text.substring(1) + "\r\n";
        }

        /**
         * Builds the value line for one PuzzleState. Mode 0 writes the numbers only. Mode 1 adds
         * sumA, grid.j, score.b and score.d. Mode 2 writes three values per number and the full
         * statistics, padding absent parts with empty fields so later columns keep their
         * positions. Newlines in the result become spaces.
         */
        static String buildShareText(AppSettings appSettings, PuzzleState state, int mode, boolean includeBonus, boolean zeroPad, String separator, String textHint, String[] numberWords) {
            String padding;
            // zeroPad puts a zero in front of values below 10, so 7 becomes 07 and 12 stays 12. A
            // negative value is also below 10 and gets the prefix too, so -3 becomes 0-3.
            if (zeroPad) {
                padding = "0";
            } else {
                padding = "";
            }
            String text = "";
            if (mode == 2) {
                for (int index = 0; index < state.grid.a.length; index++) {
                    // Writes three fields per main entry: a, which is padded, then b and d.
                    text = text + separator + (state.grid.a[index].a.intValue() < 10 ? padding : "")
                            + String.valueOf(state.grid.a[index].a) + separator + String.valueOf(state.grid.a[index].b)
                            + separator + String.valueOf(state.grid.a[index].d);
                }
                // Bonus numbers are written only when the caller asks for them and the config has
                // them; the header's bonusCount has to agree with this.
                if (includeBonus && appSettings.config.hasBonus) {
                    for (int index = 0; index < state.grid.b.length; index++) {
                        text = text + separator + (state.grid.b[index].a.intValue() < 10 ? padding : "")
                                + String.valueOf(state.grid.b[index].a) + separator + String.valueOf(state.grid.b[index].b)
                                + separator + String.valueOf(state.grid.b[index].d);
                    }
                }
            } else {
                for (int index = 0; index < state.grid.a.length; index++) {
                    text = text + separator + (state.grid.a[index].a.intValue() < 10 ? padding : "")
                            + String.valueOf(state.grid.a[index].a);
                }
                if (includeBonus && appSettings.config.hasBonus) {
                    for (int index = 0; index < state.grid.b.length; index++) {
                        text = text + separator + (state.grid.b[index].a.intValue() < 10 ? padding : "")
                                + String.valueOf(state.grid.b[index].a);
                    }
                }
            }
            if (mode != 0) {
                text = text + separator + state.grid.i.getSumA();
                text = text + separator + String.valueOf(state.grid.j);
                // Mode 2 adds grid.k to grid.n between grid.j and score.b, so it writes eight
                // summary fields where mode 1 writes four.
                if (mode == 2) {
                    text = text + separator + String.valueOf(state.grid.k);
                    text = text + separator + String.valueOf(state.grid.l);
                    text = text + separator + String.valueOf(state.grid.m);
                    text = text + separator + String.valueOf(state.grid.n);
                }
                PuzzleState.Scoreboard score = state.scoreboard;
                text = text + separator + String.valueOf(score.b);
                text = text + separator + String.valueOf(score.d);
                if (mode == 2) {
                    // formatCell writes three fields: total minus limit, the limit and the label,
                    // or three empty fields.
                    text = text + formatCell(score.a, state.grid.i.d, state.grid.i.e, separator);
                    text = text + separator + state.grid.i.getSumC();
                    text = text + formatCell(score.a, score.G, score.q0, separator);
                    text = text + separator + String.valueOf(score.c);
                    text = text + formatCell(score.a, score.H, score.r0, separator);
                    text = text + separator + String.valueOf(score.e);
                    text = text + formatCell(score.a, score.I, score.s0, separator);
                    text = text + separator + String.valueOf(score.f);
                    text = text + formatCell(score.a, score.J, score.t0, separator);
                    text = text + separator + String.valueOf(score.g);
                    text = text + formatCell(score.a, score.K, score.u0, separator);
                    text = text + separator + String.valueOf(score.h);
                    text = text + formatCell(score.a, score.L, score.v0, separator);
                    text = text + separator + String.valueOf(score.i);
                    text = text + separator + String.valueOf(score.e0);
                    text = text + formatCell(score.a, score.g0, score.R0, separator);
                    text = text + separator + String.valueOf(score.f0);
                    text = text + separator + String.valueOf(score.h0);
                    text = text + formatCell(score.a, score.j0, score.S0, separator);
                    text = text + separator + String.valueOf(score.i0);
                    text = text + separator + String.valueOf(score.k0);
                    text = text + formatCell(score.a, score.m0, score.T0, separator);
                    text = text + separator + String.valueOf(score.l0);
                    text = text + separator + String.valueOf(score.n0);
                    text = text + formatCell(score.a, score.p0, score.U0, separator);
                    text = text + separator + String.valueOf(score.o0);
                    // Twelve fields: each of the four settings values followed by two empty
                    // fields.
                    if (appSettings.options.customSet == null) {
                        text = text + separator + String.valueOf(state.settings.a);
                        text = text + separator;
                        text = text + separator;
                        text = text + separator + String.valueOf(state.settings.d);
                        text = text + separator;
                        text = text + separator;
                        text = text + separator + String.valueOf(state.settings.g);
                        text = text + separator;
                        text = text + separator;
                        text = text + separator + String.valueOf(state.settings.j);
                        text = text + separator;
                        text = text + separator;
                    }
                    text = text + formatCell(score.a, score.D, score.y0, separator);
                    // The labels are wrapped in quotes as they are.
                    text = text + separator + "\"" + score.z0 + "\"";
                    text = text + formatCell(score.a, score.E, score.w0, separator);
                    text = text + separator + "\"" + score.x0 + "\"";
                    text = text + formatCell(score.a, score.F, score.A0, separator);
                    text = text + separator + "\"" + score.B0 + "\"";
                    // Lists are joined with dashes: each element adds a leading dash, and
                    // substring(1) drops the first one. Example: first values 3, 0 and 5 give
                    // "3-0-5"; an empty array gives an empty field.
                    String joined = "";
                    for (int index = 0; index < state.grid.e.length; index++) {
                        joined = joined + "-" + state.grid.e[index][0];
                    }
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                    joined = "";
                    // Z0 is read for PagingUtils.ratingStepCount(maxRepeats) entries rather than
                    // its own length, so it must have at least that many pairs.
                    for (int index = 0; index < PagingUtils.ratingStepCount(appSettings.config.maxRepeats); index++) {
                        joined = joined + "-" + score.Z0[index][0];
                    }
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                    joined = "";
                    // Loops over grid.a.length but reads grid.f, mapping each first index to its
                    // number word, so grid.f needs at least as many pairs as grid.a has entries.
                    for (int index = 0; index < state.grid.a.length; index++) {
                        joined = joined + "-" + numberWords[state.grid.f[index][0]];
                    }
                    // Y0[0] follows the word list unchanged, as a field of its own.
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "") + separator + score.Y0[0];
                    joined = "";
                    for (int index = 0; index < score.V0.length; index++) {
                        joined = joined + "-" + score.V0[index][0];
                    }
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                    joined = "";
                    for (int index = 0; index < score.W0.length; index++) {
                        joined = joined + "-" + score.W0[index][0];
                    }
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                    joined = "";
                    for (int index = 0; index < score.X0.length; index++) {
                        joined = joined + "-" + score.X0[index][0];
                    }
                    // formatCell(0, 0, "", separator) always gives three empty fields because its
                    // label is empty, which keeps the field count equal to the header's.
                    text = text + separator + (joined.length() > 0 ? joined.substring(1) : "") + formatCell(0, 0, "", separator);
                    text = text + formatCell(score.a, score.M, score.C0, separator);
                    text = text + separator + (score.t > 0 ? String.valueOf(score.t) : "");
                    text = text + formatCell(score.a, score.S, score.I0, separator);
                    text = text + separator + (score.y > 0 ? String.valueOf(score.y) : "");
                    text = text + formatCell(score.a, score.N, score.D0, separator);
                    text = text + separator + (score.u > 0 ? String.valueOf(score.u) : "");
                    text = text + formatCell(score.a, score.O, score.E0, separator);
                    text = text + separator + (score.v > 0 ? String.valueOf(score.v) : "");
                    text = text + formatCell(score.a, score.P, score.F0, separator);
                    text = text + formatCell(score.a, score.Q, score.G0, separator);
                    text = text + separator + (score.w > 0 ? String.valueOf(score.w) : "");
                    text = text + formatCell(score.a, score.R, score.H0, separator);
                    text = text + separator + (score.x > 0 ? String.valueOf(score.x) : "");
                    // The rows-and-columns values, grid.g and grid.h, the gesture values and the
                    // eight sum groups are written only when options.customSet is null.
                    if (appSettings.options.customSet == null) {
                        if (score.a1 != null && score.b1 != null) {
                            joined = "";
                            for (int index = 0; index < score.a1.length; index++) {
                                joined = joined + "-" + score.a1[index][0];
                            }
                            // The a1 list, the T cell and the z count, followed below by the b1
                            // list and the U and V cells with their counts, make 14 fields.
                            text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                            text = text + formatCell(score.a, score.T, score.J0, separator);
                            text = text + separator + (score.z > 0 ? String.valueOf(score.z) : "");
                            joined = "";
                            for (int index = 0; index < score.b1.length; index++) {
                                joined = joined + "-" + score.b1[index][0];
                            }
                            text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                            text = text + formatCell(score.a, score.U, score.K0, separator);
                            text = text + separator + (score.A > 0 ? String.valueOf(score.A) : "");
                            text = text + formatCell(score.a, score.V, score.L0, separator);
                            text = text + separator + (score.B > 0 ? String.valueOf(score.B) : "");
                        } else {
                            // Fourteen empty fields stand in for the 14 values of the filled
                            // branch (1 + 3 + 1 + 1 + 3 + 1 + 3 + 1), so later columns keep their
                            // positions.
                            text = text + separator + separator + separator + separator + separator + separator + separator
                                    + separator + separator + separator + separator + separator + separator + separator;
                        }
                        joined = "";
                        for (int index = 0; index < state.grid.g.length; index++) {
                            joined = joined + "-" + state.grid.g[index][0];
                        }
                        text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                        text = text + formatCell(score.a, score.Y, score.O0, separator);
                        text = text + separator + (score.Z > 0 ? String.valueOf(score.Z) : "");
                        joined = "";
                        for (int index = 0; index < state.grid.h.length; index++) {
                            joined = joined + "-" + state.grid.h[index][0];
                        }
                        text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                        text = text + formatCell(score.a, score.a0, score.P0, separator);
                        text = text + separator + (score.b0 > 0 ? String.valueOf(score.b0) : "");
                        text = text + formatCell(score.a, score.c0, score.Q0, separator);
                        // The d0 count and d1 share one statement. Each of d1, g1, j1, m1 and p1
                        // is followed by one empty field, where the screen shows a blank label.
                        text = text + separator + (score.d0 > 0 ? String.valueOf(score.d0) : "") + separator + score.d1;
                        text = text + separator;
                        text = text + separator + score.g1;
                        text = text + separator;
                        text = text + separator + score.j1;
                        text = text + separator;
                        text = text + separator + score.m1;
                        text = text + separator;
                        text = text + separator + score.p1;
                        text = text + separator;
                        text = text + formatCell(score.a, score.X, score.N0, separator);
                        // Each of these sum groups writes five fields in the order SumA, SumC,
                        // SumB, d, e. The t1 to grid.o groups further down write SumB before SumC.
                        text = text + separator + (score.s1 > 0 ? String.valueOf(score.s1) : "") + separator + score.j.getSumA();
                        text = text + separator + score.j.getSumC();
                        text = text + separator + score.j.getSumB();
                        text = text + separator + score.j.d;
                        text = text + separator + score.j.e;
                        text = text + separator + score.k.getSumA();
                        text = text + separator + score.k.getSumC();
                        text = text + separator + score.k.getSumB();
                        text = text + separator + score.k.d;
                        text = text + separator + score.k.e;
                        // getPrimary sits between the k and l groups, and getSecondary between the
                        // p and q groups, matching the single labels in the header.
                        text = text + separator + score.getPrimary();
                        text = text + separator + score.l.getSumA();
                        text = text + separator + score.l.getSumC();
                        text = text + separator + score.l.getSumB();
                        text = text + separator + score.l.d;
                        text = text + separator + score.l.e;
                        text = text + separator + score.m.getSumA();
                        text = text + separator + score.m.getSumC();
                        text = text + separator + score.m.getSumB();
                        text = text + separator + score.m.d;
                        text = text + separator + score.m.e;
                        text = text + separator + score.o.getSumA();
                        text = text + separator + score.o.getSumC();
                        text = text + separator + score.o.getSumB();
                        text = text + separator + score.o.d;
                        text = text + separator + score.o.e;
                        text = text + separator + score.p.getSumA();
                        text = text + separator + score.p.getSumC();
                        text = text + separator + score.p.getSumB();
                        text = text + separator + score.p.d;
                        text = text + separator + score.p.e;
                        text = text + separator + score.getSecondary();
                        text = text + separator + score.q.getSumA();
                        text = text + separator + score.q.getSumC();
                        text = text + separator + score.q.getSumB();
                        text = text + separator + score.q.d;
                        text = text + separator + score.q.e;
                        text = text + separator + score.r.getSumA();
                        text = text + separator + score.r.getSumC();
                        text = text + separator + score.r.getSumB();
                        text = text + separator + score.r.d;
                        text = text + separator + score.r.e;
                    }
                    // Written whatever customSet is: the c1 list, the W cell and the C count, five
                    // fields in all.
                    if (score.c1 != null && score.b1 != null) {
                        joined = "";
                        for (int index = 0; index < score.c1.length; index++) {
                            joined = joined + "-" + score.c1[index][0];
                        }
                        text = text + separator + (joined.length() > 0 ? joined.substring(1) : "");
                        text = text + formatCell(score.a, score.W, score.M0, separator);
                        text = text + separator + (score.C > 0 ? String.valueOf(score.C) : "");
                    } else {
                        // Five empty fields match the list, the three-field cell and the count of
                        // the filled branch.
                        text = text + separator + separator + separator + separator + separator;
                    }
                    // Four groups of five fields in the order SumA, SumB, SumC, d, e, for t1, u1,
                    // v1 and grid.o.
                    text = text + separator + score.t1.getSumA();
                    text = text + separator + score.t1.getSumB();
                    text = text + separator + score.t1.getSumC();
                    text = text + separator + score.t1.d;
                    text = text + separator + score.t1.e;
                    text = text + separator + score.u1.getSumA();
                    text = text + separator + score.u1.getSumB();
                    text = text + separator + score.u1.getSumC();
                    text = text + separator + score.u1.d;
                    text = text + separator + score.u1.e;
                    text = text + separator + score.v1.getSumA();
                    text = text + separator + score.v1.getSumB();
                    text = text + separator + score.v1.getSumC();
                    text = text + separator + score.v1.d;
                    text = text + separator + score.v1.e;
                    text = text + separator + state.grid.o.getSumA();
                    text = text + separator + state.grid.o.getSumB();
                    text = text + separator + state.grid.o.getSumC();
                    text = text + separator + state.grid.o.d;
                    text = text + separator + state.grid.o.e;
                }
            }
            // substring(1) drops the leading separator, so at least one field must have been
            // written. Each newline then becomes a space, and pairs of spaces are collapsed once
            // from left to right, so three spaces become two, not one.
            return text.substring(1).replace("\n", " ").replace("  ", " ");
        }

        /**
         * Writes three fields per entry (a, b and d), then sumA, second, sumC and first in that
         * order, so second comes before sumC. The result keeps its leading separator. With no
         * entries only the four trailing fields are written.
         */
        static String joinEntries(DrawRecord.DrawNumber[] entries, String sumA, String sumC, String first, String second, String separator) {
            String text = "";
            for (int index = 0; index < entries.length; index++) {
                text = text + separator + entries[index].a;
                text = text + separator + String.valueOf(entries[index].b);
                text = text + separator + String.valueOf(entries[index].d);
            }
            text = text + separator + sumA;
            text = text + separator + second;
            text = text + separator + sumC;
            return text + separator + first;
        }

        /**
         * Always writes exactly three fields, either filled or empty. Example with separator ",",
         * total 50, limit 12 and label "x": ",38,12,x". A null limit, or a null or empty label,
         * gives ",,,". Unlike setCellText, an empty label here also blanks the cell.
         */
        private static String formatCell(int total, Integer limit, String label, String separator) {
            String text;
            if (limit != null && label != null && label.length() > 0) {
                // The difference is total minus limit, the same value setCellText passes to
                // SpanUtils.formatRatio for the screen.
                text = separator + (total - limit.intValue());
                text = text + separator + limit;
                text = text + separator + label;
            } else {
                text = separator + separator + separator;
            }
            return text;
        }

        /**
         * Writes three quoted labels, each the text plus an optional unit followed by its own
         * resource suffix. withUnit adds a space and the resIdUpperB4 string after the text.
         * Newlines in the resIdUpperY0 suffix become spaces. The three labels line up with
         * formatCell's three values.
         */
        private static String formatRowText(Context sourceContext, String text, boolean withUnit, String separator) {
            Resources res = sourceContext.getResources();
            // With withUnit false the unit is empty, so the text is followed directly by the space
            // before the suffix.
            String unit = withUnit ? " " + res.getString(ResourceIds2.resIdUpperB4) : "";
            String result = "" + separator + "\"" + text + unit + " "
                    + res.getString(ResourceIds2.resIdUpperY0).replace("\n", " ") + "\"";
            result = result + separator + "\"" + text + unit + " "
                    + res.getString(ResourceIds2.resIdLowerT3) + " "
                    + res.getString(ResourceIds2.resIdLowerG1) + "\"";
            return result + separator + "\"" + text + unit + " "
                    + res.getString(ResourceIds2.resIdLowerT3) + " "
                    + res.getString(ResourceIds2.resIdLowerD1) + "\"";
        }
    }
}
