/*
 * Binds a list of DrawRecord2 rows to views inflated from one row layout, caching child lookups in
 * a holder stored as the row's tag so recycled rows skip findViewById. Each row's texts and
 * visibilities come straight from the record's getters. The success texts are set only when the
 * success block is visible.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 the data source for listview
 */

public class ItemAdapter extends BaseAdapter {

	/**
	 * Stored as given, so changes the caller makes through getItems appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<DrawRecord2> items;
	private LayoutInflater inflater;

	ItemAdapter(Context context, ArrayList<DrawRecord2> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	ArrayList<DrawRecord2> getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}

	public View getView(final int position, View row, ViewGroup parent) {
		ItemViewHolder holder;
		if (row == null) {
			// Inflating with a null parent drops the layout parameters declared on the row's root.
			row = inflater.inflate(LayoutIds.itemRow, null);
			holder = new ItemViewHolder();
			holder.label = (TextView) row.findViewById(ViewIds.itemLabel);
			holder.styledText = (TextView) row.findViewById(ViewIds.itemStyledText);
			holder.description = (TextView) row.findViewById(ViewIds.itemDescription);
			holder.name = (TextView) row.findViewById(ViewIds.itemName);
			holder.extraLabel = (TextView) row.findViewById(ViewIds.itemExtraLabel);
			holder.frequency = (TextView) row.findViewById(ViewIds.itemFrequency);
			holder.frequencyLabel = (TextView) row.findViewById(ViewIds.itemFrequencyLabel);
			holder.number = (TextView) row.findViewById(ViewIds.itemNumber);
			holder.numberLabel = (TextView) row.findViewById(ViewIds.itemNumberLabel);
			holder.container = (LinearLayout) row.findViewById(ViewIds.itemContainer);
			row.setTag(holder);
		} else
			holder = (ItemViewHolder) row.getTag();

		holder.label.setText(items.get(position).getDrawDate());
		holder.styledText.setText(items.get(position).getDrawTitle());
		holder.styledText.setVisibility(items.get(position).getDrawTitleVisibility());
		holder.description.setText(items.get(position).getDrawId());
		holder.description.setVisibility(items.get(position).getDrawIdVisibility());
		holder.name.setText(items.get(position).getUserColumn());
		holder.container.setVisibility(items.get(position).getSuccessVisibility());
		holder.frequency.setVisibility(items.get(position).getSuccessBonusVisibility());
		holder.frequencyLabel.setVisibility(items.get(position).getSuccessBonusVisibility());
		holder.number.setVisibility(items.get(position).getSuccessExtraVisibility());
		holder.numberLabel.setVisibility(items.get(position).getSuccessExtraVisibility());
		// The record's values are passed straight to setVisibility, so 0 is View.VISIBLE. While
		// hidden, a recycled row keeps the success texts of the row it showed before.
		if (items.get(position).getSuccessVisibility() == 0) {
			holder.extraLabel.setText(items.get(position).getSuccessMain());
			holder.frequency.setText(items.get(position).getSuccessBonus());
		}
		return row;
	}

	/**
	 * Inner, non-static holder; each instance refers to its adapter.
	 */
	private class ItemViewHolder {
		TextView label;
		TextView styledText;
		TextView description;
		TextView name;
		TextView extraLabel;
		TextView frequency;
		TextView frequencyLabel;
		TextView number;
		TextView numberLabel;
		LinearLayout container;
	}
}
