/*
 * Finishes a tap on a row of the dialog's list. While the row blinks, the dialog's choice list is
 * hidden behind a progress view and its texts are reset. When the blink ends, the row is marked
 * selected and DialogUtils.showDelayTable fills the dialog for the tapped value. ItemClickHandler
 * creates one instance per tap, and this listener reads the dialog, holder and result item through
 * that handler. onAnimationStart hides the list and onAnimationEnd shows it again, so both must
 * run for it to reappear.
 */
package com.jallevo.educatednumbers;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

// ---------------------------------------------------------------------------
// ClickFadeListener - blink the row, then apply item selection
// ---------------------------------------------------------------------------
class ClickFadeListener implements Animation.AnimationListener {

    final ItemClickHandler handler;
    final View view;
    final AdapterView listView;
    /**
     * Adapter position of the tapped row, used both to fetch its ListItem and to tell which row
     * was chosen.
     */
    final int position;

    ClickFadeListener(ItemClickHandler handler, View view, AdapterView listView, int position) {
        this.handler = handler;
        this.view = view;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The tapped row itself gets the selected color; ItemClickHandler has already reset every
        // other row to odd/even.
        LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.rowBackground);
        layout.setBackgroundColor(handler.dialog.context.getResources()
                .getColor(ColorIds.selectedRow));

        ListItem selected = (ListItem) listView.getItemAtPosition(position);
        // Any <strike> and </strike> tags are removed from the name before it is passed as the
        // value, so "<strike>7</strike>" becomes "7".
        String selectedValue = selected.getName().replace("<strike>", "").replace("</strike>", "");
        
        DialogUtils.showDelayTable(
            handler.dialog.context,
            handler.dialog.databaseName,
            handler.dialog.drawInfo,
            handler.holder.view,
            handler.item.key,
            selectedValue,
            selected.getLabel());

        // This undoes the swap from onAnimationStart, and only after showDelayTable has returned.
        handler.holder.view.findViewById(ViewIds.choiceList).setVisibility(View.VISIBLE);
        handler.holder.view.findViewById(ViewIds.choiceProgress).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        // INVISIBLE keeps the list's layout space while the progress view shows. The link and
        // action lose their click listeners, and value and note are cleared, so nothing from the
        // previous choice stays usable during the blink.
        handler.holder.view.findViewById(ViewIds.choiceList).setVisibility(View.INVISIBLE);
        handler.holder.view.findViewById(ViewIds.choiceProgress).setVisibility(View.VISIBLE);

        ((TextView) handler.holder.view.findViewById(ViewIds.choiceTitle)).setTextColor(Color.BLACK);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceLink)).setTextColor(Color.BLACK);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceLink)).setOnClickListener(null);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceCaption)).setTextColor(Color.BLACK);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceLabel)).setTextColor(Color.BLACK);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceAction)).setTextColor(Color.BLACK);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceAction)).setOnClickListener(null);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceValue)).setText(null);
        ((TextView) handler.holder.view.findViewById(ViewIds.choiceNote)).setText(null);
    }
}
