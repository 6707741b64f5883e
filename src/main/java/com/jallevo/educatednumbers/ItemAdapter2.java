/*
 * Shows a list of ListItem rows through one row layout, LayoutIds.t0. getView inflates a row only
 * when there is none to recycle, caches its five views in a ViewHolder kept as the view's tag, and
 * then rebinds every field from the item at that position, so a recycled row keeps nothing from
 * its earlier item. Item ids are simply positions.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter2 extends BaseAdapter {


    private ArrayList<ListItem> items;
    private LayoutInflater inflater;

    public ItemAdapter2(Context context, ArrayList<ListItem> items) {

        super();
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.t0, null);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(ViewIds.wT);
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.vT);
            holder.statusView = (TextView) convertView.findViewById(ViewIds.yT);
            holder.badgeView = (TextView) convertView.findViewById(ViewIds.zT);
            holder.rowContainer = (LinearLayout) convertView.findViewById(ViewIds.a);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Label, name and description are parsed as HTML; getFrequency gives the text color of all
        // four text views, getNumber the row's background color, and getCount is passed as the
        // badge's visibility value.
        holder.titleView.setText(Html.fromHtml(items.get(position).getLabel()));
        holder.titleView.setTextColor(items.get(position).getFrequency());
        holder.subtitleView.setText(Html.fromHtml(items.get(position).getName()));
        holder.subtitleView.setTextColor(items.get(position).getFrequency());
        holder.statusView.setText(items.get(position).getStyledText());
        holder.statusView.setTextColor(items.get(position).getFrequency());
        holder.badgeView.setVisibility(items.get(position).getCount());
        holder.badgeView.setText(Html.fromHtml(items.get(position).getDescription()));
        holder.badgeView.setTextColor(items.get(position).getFrequency());
        holder.rowContainer.setBackgroundColor(items.get(position).getNumber());

        // A row is set clickable exactly when its item's isEnabled is false.
        convertView.setClickable(!items.get(position).isEnabled());

        return convertView;
    }

    private class ViewHolder {

        TextView titleView, subtitleView, statusView, badgeView;
        LinearLayout rowContainer;
    }
}
