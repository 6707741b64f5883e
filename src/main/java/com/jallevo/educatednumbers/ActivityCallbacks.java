/*
 * Declares the callbacks a host screen implements so other components can ask it to refresh, show
 * string items, set up chip and stack layouts, open a dialog by id, apply toggles, show messages
 * or open a purchase window.
 */
package com.jallevo.educatednumbers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public interface ActivityCallbacks {
	public void onRefresh();
	public void onItems(String[] items);
	public void onLayoutsReady(String label, LinearLayout layoutChip, LinearLayout layoutStack, boolean showList);
	public void onBindLayouts(LinearLayout layoutChip, LinearLayout layoutStack);
	public void onDialog(Bundle bundle, int dialogId);
	public void onSelect(AppSettings.ToggleSet toggles);
	public void onToggle(boolean show);
	public void onMessage(final String message);
	public void showPurchaseWindow(View v);
}
