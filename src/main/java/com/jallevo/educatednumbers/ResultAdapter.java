package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ResultAdapter is a lightweight custom BaseAdapter responsible for binding
 * StatItem objects to a list view. Each list item represents a single
 * statistic entry, consisting of a primary label, a numeric value, and a
 * secondary detail line.
 *
 * The adapter uses the LayoutInflater to construct row views manually.
 * This allows control over the dynamic sizing of the title text.
 *
 * OVERVIEW OF METHODS
 * -------------------
 * - ResultAdapter(...)          → Constructor
 *      Stores the data list and obtains the layout inflater.
 *
 * - getCount()         → Returns the number of StatItem entries.
 *
 * - getItem(int)       → Retrieves a StatItem from the internal list.
 *
 * - getItemId(int)     → Returns the position as the ID.
 *
 * - getView(...)       → Constructs and populates each row of the ListView.
 *      Handles TextView references, text formatting, scaling, and view
 *      reuse through the ViewHolder pattern.
 *
 * - ViewHolder (class) → Holds references to all TextViews and the root
 *      LinearLayout for each row to reduce repeated findViewById overhead.
 *
 * Dependencies
 * ------------
 * - StatItem: data model holding title, values, details and background.
 * - LinearLayout: root container for each row.
 * - SpannableString/RelativeSizeSpan: used to dynamically scale title text.
 * - LayoutIds/ViewIds: resource identifiers for layout and row components.
 */
public class ResultAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    private ArrayList<StatItem> statsData; // holds data

    public ResultAdapter(Context context, ArrayList<StatItem> stats) {
        // The list is kept by reference, so later changes to it appear in the ListView once the
        // adapter is told the data changed.
        statsData = stats;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return statsData.size();
    }

    @Override
    public Object getItem(int position) {
        return statsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay tied to an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. Recycled rows carry their
        // ViewHolder in the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            // Inflating with a null parent means the parent's layout params are not applied to the
            // row root.
            convertView = inflater.inflate(LayoutIds.stat_row, null);

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(ViewIds.stat_title);
            holder.valueView = convertView.findViewById(ViewIds.stat_value);
            holder.detailView = convertView.findViewById(ViewIds.stat_detail);
            holder.rootLayout = convertView.findViewById(ViewIds.stat_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (statsData.get(position).getSubtitle() != null) {
            String tTitle = statsData.get(position).getSubtitle();
            SpannableString ssTitle = new SpannableString(tTitle);
            // Titles under 10 characters are drawn at 0.75 of normal size, and longer ones at
            // 0.55. For example, "Total" (5 characters) uses 0.75.
            ssTitle.setSpan(new RelativeSizeSpan((tTitle.length() < 10 ? 0.75f : 0.55f)), 0, tTitle.length(),
                    0);
            holder.titleView.setText(ssTitle);
        } else
            holder.titleView.setText(String.valueOf(statsData.get(position).getId()));
        holder.valueView.setText(String.valueOf(statsData.get(position).getScore()));
        // Detail reads as "primary, secondary". String concatenation renders null values as
        // "null".
        holder.detailView.setText(String.valueOf(statsData.get(position).getCount()) + ", " + statsData.get(position).getTitle());
        holder.rootLayout.setBackground(statsData.get(position).getIcon());

        return convertView;
    }

    private class ViewHolder {
        TextView titleView;
        TextView valueView;
        TextView detailView;
        LinearLayout rootLayout;
    }
}
