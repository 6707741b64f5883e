package com.jallevo.hkmarksix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.ArrayMerger;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.ItemCollection;
import com.jallevo.educatednumbers.ItemSource;
import com.jallevo.educatednumbers.ListItem;
import com.jallevo.educatednumbers.Utils;

import java.text.MessageFormat;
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

    /**
     * The statistics of the number a label of the generate screen stands for.
     */
    public DialogUtils.DialogHolder showNumberStats(String drawId, Utils.NumberSelectionInfo info) {
        return showColumnStats(Integer.parseInt(info.text), info.detail, "", false, false);
    }

    /**
     * How many numbers and jokers a generated column has: numbers between config.unitCount and
     * the level's settings.sampleSize (the screen's number slots), jokers up to config.drawSize.
     * The new counts go to the screen through the activity, which also re-runs the filters.
     */
    public static void showGenerateCountDialog(final Activity activity, final AppSettings settings, ScrollView rootLayout,
                                               final TextView countView, int pickSize, int stepCount, final int drawId) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView numbersText = new TextView(activity);
        final SeekBar numbersBar = new SeekBar(activity);
        final TextView jokersText = new TextView(activity);
        final SeekBar jokersBar = new SeekBar(activity);
        layout.addView(numbersText);
        layout.addView(numbersBar);
        if (settings.config.hasBonus) {
            layout.addView(jokersText);
            layout.addView(jokersBar);
        }
        final String numbersLabel = MessageFormat.format(activity.getString(R.string.numbersToGenerateLabel),
                settings.config.unitCount, settings.settings.sampleSize);
        new ArrayMerger().setupSeekBar(numbersBar, numbersText, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (value < settings.config.unitCount) seekBar.setProgress(settings.config.unitCount);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }, settings.settings.sampleSize, pickSize, numbersLabel, null);
        new ArrayMerger().setupSeekBar(jokersBar, jokersText, null, settings.config.drawSize, stepCount,
                activity.getString(R.string.jokerLabel), null);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int jokers = settings.config.hasBonus ? jokersBar.getProgress() : 0;
                        countView.setText(String.valueOf(numbersBar.getProgress()));
                        ((MainActivityFragment) activity).showFiltersWithSelection(numbersBar.getProgress(), jokers, drawId);
                    }
                })
                .show();
    }
}
