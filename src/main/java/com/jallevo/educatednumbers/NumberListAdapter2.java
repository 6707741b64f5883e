/*
 * Feeds NumberItem rows to an Android list view. Count and lookup come straight from the list, and
 * the item id is just the position. getView fills a recycled or newly inflated row from the item
 * at that position. The constructor keeps the caller's list itself, not a copy.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NumberListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<NumberItem> items;

    public NumberListAdapter2(Context context, ArrayList<NumberItem> items){
        this.context = context;
        this.items = items;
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
        // A recycled row still holds the previous item's values, so every view is set again below,
        // and both branches set the detail visibility.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.numberListItem, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(ViewIds.itemImage);

        imageView.setImageResource(items.get(position).getImageResource());
        TextView textView = (TextView) convertView.findViewById(ViewIds.itemLabel);
        textView.setText(Html.fromHtml(items.get(position).getLabelHtml()));
        textView.setTextColor(items.get(position).getTextColor());
        textView.setTypeface(null,items.get(position).getTextStyle());

        // Hidden details use GONE so they take no space in the row. A single-character top text
        // gets a fixed 25 dp width, and longer text wraps to its content.
        if (items.get(position).isDetailsVisible()){
            //wrap longer text, fixed width for a single character
            ((TextView)convertView.findViewById(ViewIds.itemTopText)).setLayoutParams(new LinearLayout.LayoutParams(items.get(position).getTopText().length()>1?LinearLayout.LayoutParams.WRAP_CONTENT:UiHelper.dpToPx(context,25), LinearLayout.LayoutParams.WRAP_CONTENT));

            ((TextView)convertView.findViewById(ViewIds.itemTopText)).setText(items.get(position).getTopText());
            ((TextView)convertView.findViewById(ViewIds.itemBottomText)).setText(items.get(position).getBottomText());
            ((TextView)convertView.findViewById(ViewIds.itemTopText)).setVisibility(View.VISIBLE);
            ((TextView)convertView.findViewById(ViewIds.itemBottomText)).setVisibility(View.VISIBLE);
        } else {
            ((TextView)convertView.findViewById(ViewIds.itemTopText)).setVisibility(View.GONE);
            ((TextView)convertView.findViewById(ViewIds.itemBottomText)).setVisibility(View.GONE);

        }

        return convertView;
    }
}
