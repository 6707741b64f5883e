/*
 * Runs the action picked from a column's popup menu. Delete and copy go straight to the fragment
 * with the list's first visible position. Every other action first joins the row's non-null
 * numbers, and its extra numbers when the game has a bonus, into comma strings and a map. It then
 * opens stats, speaks the column, opens the edit dialog or hands the item to DialogUtils, falling
 * back to the purchase window when DialogUtils reports it did not handle the item.
 */
package com.jallevo.hkmarksix;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogUtils;
import com.jallevo.educatednumbers.PurchaseWindow;

import java.util.HashMap;
import java.util.Map;

class ColumnMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final ColumnMenuAnimationListener animationListener;

    ColumnMenuItemListener(ColumnMenuAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Item name, display text and summary; the same three feed the delete dialog, the stats
        // dialogs and the edit dialog.
        final String sSummary = animationListener.item.getName();
        final String badgeCaption = animationListener.item.getDisplayText();
        final String sTooltip = animationListener.item.getSummary();
        // Delete and copy need no joined numbers, so they return before the strings are built.
        if (menuItem.getItemId() == R.id.action_UserArchiveDeleteColumn || menuItem.getItemId() == R.id.action_UserArchiveCopyColumn) {
            switch (menuItem.getItemId()) {
                case R.id.action_UserArchiveDeleteColumn:
                    animationListener.parent.fragment.showDeleteConfirmation(sSummary, badgeCaption, sTooltip, animationListener.adapterView.getFirstVisiblePosition());
                    break;
                case R.id.action_UserArchiveCopyColumn:
                    animationListener.parent.fragment.copyColumn(animationListener.item, animationListener.adapterView.getFirstVisiblePosition());
                    break;
            }
            return true;
        }
        String cols = "";
        String sBadges = "";
        // Keys are renumbered from 0 over the non-null slots only: slots "3", null, "17" give
        // {0:"3", 1:"17"} and cols ",3,17" before the leading comma is cut.
        Map<Integer, String> mapCols = new HashMap<>();
        int idx = 0;
        for (int i = 0; i < MainActivityFragment.filterSettings.config.unitCount; i++) {
            if (animationListener.item.getStringItem(i) != null) {
                mapCols.put(idx++, animationListener.item.getStringItem(i));
                cols += "," + animationListener.item.getStringItem(i);
            }
        }
        // Cuts the comma the loop puts before every value, so ",3,17" becomes "3,17".
        cols = cols.substring(1);
        if (MainActivityFragment.filterSettings.config.hasBonus) {
            for (int i = 0; i < MainActivityFragment.filterSettings.config.levelCount; i++) {
                sBadges += animationListener.item.getTextItem(i) == null ? "" : "," + animationListener.item.getTextItem(i);
            }
            // This drops the leading comma when any extra slot holds a value.
            sBadges = sBadges.isEmpty() ? "" : sBadges.substring(1);
        }
        switch (menuItem.getItemId()) {
            case R.id.action_UserArchiveColumnConcurentHistoryDraws:
                StatsPresenter dlgPres = new StatsPresenter(animationListener.parent.fragment.getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, animationListener.parent.fragment.rootView);
                // This case passes false as the last argument; the user archive case below passes
                // true.
                dlgPres.showArchiveStats(mapCols, cols, sSummary, badgeCaption, sTooltip, false);
                break;
            case R.id.action_UserArchiveColumnConcurentHistoryUserArchive:
                StatsPresenter dlgPresUser = new StatsPresenter(animationListener.parent.fragment.getActivity(), "jallevo.hkmarksix.db", MainActivityFragment.filterSettings, MainActivityFragment.rewardedAdLoaded, null, animationListener.parent.fragment.rootView);
                dlgPresUser.showArchiveStats(mapCols, cols, sSummary, badgeCaption, sTooltip, true);
                break;
            case R.id.action_UserArchiveColumnToSpeech:
                // With a bonus the text is the numbers, then the bonus label directly followed by
                // the joined extra numbers.
                animationListener.parent.fragment.speech.speakText(MainActivityFragment.filterSettings.config.hasBonus ? cols + ", " + animationListener.parent.fragment.getString(R.string.bonusNumber) + sBadges : cols);
                break;
            case R.id.action_UserArchiveEditColumn:
                // Presets the edit dialog with the name, summary and both joined strings, and
                // keeps the first visible position for the reload.
                animationListener.parent.fragment.showAddNewDrawDialog(sSummary, sTooltip, cols, sBadges, animationListener.adapterView.getFirstVisiblePosition());
                break;
            default:
                // Any other id goes to DialogUtils with the name, the joined numbers and the map;
                // its boolean result says whether it handled the item.
                boolean bProcessed = DialogUtils.handleMenuItem(
                        animationListener.parent.fragment.getActivity(), MainActivityFragment.filterSettings, "jallevo.hkmarksix.db", "https://marksix.example",
                        sSummary, mapCols, cols, sTooltip, MainActivityFragment.statsChosen, MainActivityFragment.getNavItems(), MainActivityFragment.getDrawerListView(),
                        MainActivityFragment.hasPushToken(), null, null, -1, null, menuItem.getItemId(), null
                );

                if (!bProcessed) {
                    // Unhandled items open the purchase window, using the saved user level, which
                    // falls back to 1 when none is stored.
                    PurchaseWindow.showPurchase(animationListener.parent.fragment.getActivity(), ((MainActivityFragment) animationListener.parent.fragment.getActivity()).getFilterCallback(), MainActivityFragment.hasPremiumPurchase,
                            MainActivityFragment.rewardedAdLoaded, null,
                            AppUtils.getAuthPrefs(animationListener.parent.fragment.getActivity()).getInt("savedUserLevel", 1), animationListener.parent.fragment.rootView);

                }
                break;
        }
        // Every menu path reports the click as consumed.
        return true;
    }
}
