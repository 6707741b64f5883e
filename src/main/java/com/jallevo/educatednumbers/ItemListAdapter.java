/*
 * Binds ListItemData rows to a statistics row layout, with a RowHolder cached on each recycled
 * view. Each bind pulls texts, colors, sizes, backgrounds and visibilities from the item's
 * getters. Clicks are routed back into the parent ListView: a tap on the subtitle reports the
 * position with id 0 and a long press reports it with id 1. The link and description views get
 * listeners built from this adapter, the parent and the position.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    /**
     * Stored as given, so caller changes appear after notifyDataSetChanged.
     */
    private ArrayList<ListItemData> items;
    private LayoutInflater inflater;
    Animation fadeAnimation;

    public ItemListAdapter(Context context, ArrayList<ListItemData> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Loaded once per adapter from the view_animation resource.
        this.fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.view_animation);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id; the click handlers below pass their own id values
        // instead.
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // A null parent means the layout parameters declared on the row's root are ignored.
            convertView = inflater.inflate(LayoutIds.numbersStatsRow, null);
            holder = new RowHolder();
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.rowSubtitle);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.rowTitle);
            holder.noteView = (TextView) convertView.findViewById(ViewIds.rowNote);
            holder.linkView = (TextView) convertView.findViewById(ViewIds.rowLink);
            holder.captionView = (TextView) convertView.findViewById(ViewIds.rowCaption);
            holder.labelView = (TextView) convertView.findViewById(ViewIds.rowLabel);
            holder.descriptionView = (TextView) convertView.findViewById(ViewIds.rowDescription);
            holder.tagView = (TextView) convertView.findViewById(ViewIds.rowTag);
            holder.hintView = (TextView) convertView.findViewById(ViewIds.rowHint);
            holder.container = (LinearLayout) convertView.findViewById(ViewIds.rowContainer);
            holder.iconView = (ImageView) convertView.findViewById(ViewIds.rowIcon);
            holder.badgeView = (ImageView) convertView.findViewById(ViewIds.rowBadge);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        holder.subtitleView.setText(((ListItemData) this.items.get(position)).getSubtitle());
        // The getter values are used by role rather than by name: getWidth is the subtitle's text
        // color, getSummary its style, getPadding its size and getBanner its background.
        holder.subtitleView.setTextColor(((ListItemData) this.items.get(position)).getWidth());
        // getSummary holds a numeric string parsed as the Typeface style, for example "1" for
        // bold; null falls back to 0, the normal style, and a non-numeric string throws
        // NumberFormatException.
        holder.subtitleView.setTypeface(Typeface.DEFAULT, ((ListItemData) this.items.get(position)).getSummary() != null ? Integer.valueOf(((ListItemData) this.items.get(position)).getSummary()).intValue() : 0);
        holder.titleView.setText(((ListItemData) this.items.get(position)).getTitle());
        holder.iconView.setImageDrawable(((ListItemData) this.items.get(position)).getIcon());
        // Every size call uses unit code 2. getPadding sizes the subtitle, getX sizes the note,
        // caption, label and tag, and getHeight sizes the link and description.
        holder.subtitleView.setTextSize(2, ((ListItemData) this.items.get(position)).getPadding());
        holder.subtitleView.setBackground(((ListItemData) this.items.get(position)).getBanner());
        // getLimit is applied as the badge's visibility constant.
        holder.badgeView.setVisibility(((ListItemData) this.items.get(position)).getLimit());
        // New listeners are attached on every bind and replace those on a recycled view, so they
        // always carry the current position.
        holder.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent).performItemClick(v, position, (long) 0);
            }
        });
        holder.subtitleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ListView) parent).performItemClick(v, position, (long) 1);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        holder.noteView.setText(((ListItemData) this.items.get(position)).getNote());
        holder.noteView.setTextSize(2, ((ListItemData) this.items.get(position)).getX());
        holder.linkView.setText(((ListItemData) this.items.get(position)).getLink());
        holder.linkView.setTextSize(2, ((ListItemData) this.items.get(position)).getHeight());
        // The listener receives the adapter, the parent and the position, so it can act on this
        // row.
        holder.linkView.setOnClickListener(new TitleClickListener(this, parent, position));
        holder.captionView.setText(((ListItemData) this.items.get(position)).getCaption());
        holder.captionView.setTextSize(2, ((ListItemData) this.items.get(position)).getX());
        holder.labelView.setText(((ListItemData) this.items.get(position)).getLabel());
        holder.labelView.setTextSize(2, ((ListItemData) this.items.get(position)).getX());
        holder.descriptionView.setText(((ListItemData) this.items.get(position)).getDescription());
        holder.descriptionView.setTextSize(2, ((ListItemData) this.items.get(position)).getHeight());
        holder.descriptionView.setOnClickListener(new SubtitleClickListener(this, parent, position));
        holder.tagView.setText(((ListItemData) this.items.get(position)).getTag());
        holder.tagView.setTextSize(2, ((ListItemData) this.items.get(position)).getX());
        // The hint view's content and look depend on both the hint and the item's selected state,
        // as applied by DrawActions.applyHint.
        DrawActions.applyHint(holder.hintView, ((ListItemData) this.items.get(position)).getHint(), ((ListItemData) this.items.get(position)).getSelected());
        // getY is applied as the row container's background color.
        holder.container.setBackgroundColor(((ListItemData) this.items.get(position)).getY());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class RowHolder {
        TextView subtitleView, titleView, noteView, linkView;
        TextView captionView, labelView, descriptionView, tagView;
        TextView hintView;
        LinearLayout container;
        ImageView iconView, badgeView;
    }
}
