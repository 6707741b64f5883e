/*
 * Shows a caller's list of ListItem rows, inflated from LayoutIds.resultRow, and tracks one
 * selected row. The list is held by reference, so the caller's changes to it show only after the
 * matching notify call. Clicks go from each ListViewHolder to the OnItemClickListener. Listeners
 * are handed to holders when they are created, so setOnItemClickListener must come before the
 * first rows are laid out.
 */
package com.jallevo.educatednumbers;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ResultItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only in onCreateViewHolder, so holders made earlier keep the listener they got then.
     */
    private ResultItemAdapter.OnItemClickListener listener;
    /**
     * No setter is shown, so this stays null and long clicks go to the click listener.
     */
    private OnItemLongClickListener longClickListener;
    private ArrayList<ListItem> items ;
    /**
     * Index of the selected row, or -1 when none is selected.
     */
    private int selectedPosition = -1;
	/**
	 * Throws for an index outside the list.
	 */
	public ListItem getItem(int pos) {
		return items.get(pos); 
}
    void setOnItemClickListener(ResultItemAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
        void onLongItemClick(View v, int position);
    }

    /** Writes the row's subtitle text and redraws the row. */
    void setItemText(int position, String text) {
        // Changes the shared ListItem itself, so the caller's list sees the new label too.
        items.get(position).setLabel(text);
        notifyItemChanged(position);
    }

    /** Marks the row as the selected one (or clears it) and redraws the rows concerned. */
    void setItemSelected(int position, boolean selected) {
        int previous = selectedPosition;
        // Example: with row 3 selected, (5, true) selects 5 and redraws 3 and 5; (5, false) keeps
        // 3; (3, false) clears to -1.
        selectedPosition = selected ? position : (previous == position ? -1 : previous);
        if (previous >= 0) notifyItemChanged(previous);
        notifyItemChanged(position);
    }
    public interface OnItemLongClickListener {
        public void onItemLongClick(View v, int position);
    }
    ResultItemAdapter(ArrayList<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ListViewHolder itemHolder = (ListViewHolder) vh;
        // Title, subtitle and note are parsed as HTML; detail is set as plain text.
        itemHolder.titleText.setText(Html.fromHtml(items.get(position).getName()));
        // getFrequency is the text color of all four texts, and getNumber below is the row's
        // background color.
        itemHolder.titleText.setTextColor(items.get(position).getFrequency());
        itemHolder.subtitleText.setText(Html.fromHtml(items.get(position).getLabel()));
        itemHolder.subtitleText.setTextColor(items.get(position).getFrequency());
        itemHolder.detailText.setText(items.get(position).getStyledText());
        itemHolder.detailText.setTextColor(items.get(position).getFrequency());
        // getCount goes straight to setVisibility, so it must hold View.VISIBLE, INVISIBLE or
        // GONE.
        itemHolder.noteText.setVisibility(items.get(position).getCount());
        itemHolder.noteText.setText(Html.fromHtml(items.get(position).getDescription()));
        itemHolder.noteText.setTextColor(items.get(position).getFrequency());
        itemHolder.background.setBackgroundColor(items.get(position).getNumber());
		// Disabled rows are made unclickable, but a long click still calls the listener.
		vh.itemView.setClickable(items.get(position).isEnabled());
		// Set on every bind, so a recycled view does not keep another row's selected state.
		vh.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.resultRow, parent, false);
        // Each holder keeps the listeners current at this moment.
        return new ListViewHolder(view, listener, longClickListener);
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleText;
        TextView subtitleText;
        TextView detailText;
        TextView noteText;
        LinearLayout background;
        ResultItemAdapter.OnItemClickListener clickListener;
        OnItemLongClickListener longClickListener;
        ListViewHolder(View itemView, ResultItemAdapter.OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(ViewIds.resultTitle);
            subtitleText = (TextView) itemView.findViewById(ViewIds.resultSubtitle);
            detailText = (TextView) itemView.findViewById(ViewIds.resultDetail);
            noteText = (TextView) itemView.findViewById(ViewIds.resultNote);
			background = (LinearLayout) itemView.findViewById(ViewIds.resultBackground);
			// Tagging the holder lets listeners reach it from the clicked view.
			itemView.setTag(this);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            this.longClickListener = longClickListener;
            itemView.setOnLongClickListener(this);
        }
        /**
         * getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row's update is still
         * pending, and listeners receive that value as is.
         */
        @Override
        public void onClick(View v) {
            // The adapter position is passed to the listener.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }
        /**
         * Returns true to consume the long click only when a listener took it; otherwise the view
         * handles it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getAdapterPosition());
                return true;
            }
            if (clickListener != null) {
                clickListener.onLongItemClick(v, getAdapterPosition());
                return true;
            }
            return false;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the list, not a particular item.
        return position;
    }
}
