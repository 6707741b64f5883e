/*
 * Holds two totals, two limits, a ratio and an offset, plus enabled, initialized and dirty flags,
 * all starting at zero or false. The package-private getters return the fields as stored, and the
 * constructor keeps the context and then calls init.
 */
package com.jallevo.educatednumbers;

import android.content.Context;

public class SettingsState {

	private final Context context;
	public boolean enabled = false;
	int totalA;
	int totalB;
	double ratio;
	double offset;
	int limitA;
	int limitB;
	boolean initialized = false;
	boolean dirty = false;

	public SettingsState(Context context) {
		this.context = context;
		init();
	}

	private void init() {
	}

	void reset() {

	}

	int getTotalA() {
		return totalA;
	}

	int getTotalB() {
		return totalB;
	}

	double getRatio() {
		return ratio;
	}

	double getOffset() {
		return offset;
	}

	int getLimitA() {
		return limitA;
	}

	int getLimitB() {
		return limitB;
	}

}
