package com.jallevo.hkmarksix;

import android.content.Context;
import android.view.View;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.ItemCollection;
import com.jallevo.educatednumbers.ItemSource;
import com.jallevo.educatednumbers.ListItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * Opens the statistics dialogs of one number, of a group of numbers or of jokers, for the screens
 * that show numbers.
 */
public class StatsPresenter {
    private Context context;
    private String dbName;
    private AppSettings settings;

    public StatsPresenter(Context context, String dbName, AppSettings settings, boolean rewardedAdLoaded, ItemSource source, View rootView) {
        this.context = context;
        this.dbName = dbName;
        this.settings = settings;
    }

    public DialogUtils.DialogHolder buildDialogHolder() {
        return DialogUtils.createDialog(context, null);
    }

    /**
     * The delays of a number (or joker): grouped by delay with the current one marked, or one row
     * per draw when expanded.
     */
    public DialogUtils.DialogHolder showColumnStats(int number, String delay, String total, boolean isJoker, boolean expanded) {
        ItemCollection rows = new ItemCollection() {
            private ArrayList<ListItem> items;

            @Override
            public ArrayList<ListItem> getItems() {
                return items;
            }

            @Override
            public void setItems(ArrayList<ListItem> items) {
                this.items = items;
            }
        };
        return DialogUtils.showRowsDialog(context, settings, dbName, rows, true, number, delay, total, isJoker, expanded);
    }

    /**
     * The past draws, or the user's archived columns, sharing numbers with the given ones.
     */
    public DialogUtils.DialogHolder showArchiveStats(Map<Integer, String> numbers, String numbersText, String drawId, String subtitle, String header, boolean useArchive) {
        return DialogUtils.showDrawResult(context, settings, dbName, numbers, useArchive, drawId, subtitle, numbersText, header, false);
    }

    public DialogUtils.DialogHolder showJokerStats(Map<Integer, String> numbers, String jokers, String drawId, String header, String subtitle) {
        return DialogUtils.showJokerHistory(context, settings, dbName, numbers, jokers, drawId, header, subtitle, false);
    }
}
