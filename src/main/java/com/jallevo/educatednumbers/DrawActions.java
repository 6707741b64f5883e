package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jallevo.hkmarksix.MainActivityFragment;

import java.util.ArrayList;

/**
 * What the list rows and the filter menu do with a chosen item: a row's hint, the names struck
 * through in the numbers dialog, and the filter menu's items.
 */
public class DrawActions {

    /**
     * The row's hint shows only when there is one; a selected item's hint is drawn selected.
     */
    static void applyHint(TextView hintView, String hint, Boolean selected) {
        hintView.setText(hint);
        hintView.setVisibility(hint == null || hint.length() == 0 ? View.GONE : View.VISIBLE);
        hintView.setSelected(Boolean.TRUE.equals(selected));
    }

    /**
     * Strikes each selected name, or clears its strike when it is already in names. Names are kept
     * without strike tags and with commas as hyphens, as the numbers dialog compares them. With
     * refresh, the item and its row (when still on screen) show the new state at once.
     */
    static ArrayList<String> updateItems(Context context, ArrayList<String> names, ArrayList<String> selectedItems,
                                         ListItem selected, View row, boolean refresh) {
        ArrayList<String> updated = new ArrayList<String>(names);
        for (String name : selectedItems) {
            String key = name.replace("<strike>", "").replace("</strike>", "").replace(",", "-");
            if (!updated.remove(key)) updated.add(key);
        }
        if (refresh) {
            String plain = selected.getName().replace("<strike>", "").replace("</strike>", "");
            selected.setName(updated.contains(plain.replace(",", "-")) ? "<strike>" + plain + "</strike>" : plain);
            TextView nameView = row == null ? null : (TextView) row.findViewById(ViewIds.vT);
            if (nameView != null) nameView.setText(Html.fromHtml(selected.getName()));
        }
        return updated;
    }

    /**
     * The filter menu's "filter mode" item: the mode is kept in the app's preferences.
     */
    static void setFilterMode(Context context, AppSettings settings, EducatedNumberViews views, int mode) {
        AppUtils.getAuthPrefs(context).edit().putInt("filterMode", mode).apply();
    }

    /**
     * The filter menu's "filters" and "extra filters" items: the activity runs its filters again on
     * the drawer's criteria.
     */
    static void applyFilter(Context context, AppSettings settings, Utils.ActionState state, View view,
                            EducatedNumberViews views, boolean extra, boolean soft, boolean saved, ItemSource source,
                            View.OnClickListener click, View.OnLongClickListener longClick) {
        ((MainActivityFragment) context).refreshFilters(extra, soft);
    }
}
