/*
 * Copies string resource ids from the R class of com.jallevo.hkmarksix into constants of this
 * package. Each name must match a string resource, or compilation fails.
 */
package com.jallevo.educatednumbers;

import com.jallevo.hkmarksix.R;

/**
 * String ids, each the R value of the string of the same name.
 */
public final class StringIds {
    public static final int dialogButton = R.string.dialogButton;
    public static final int loadErrorMessage = R.string.loadErrorMessage;
    public static final int loadErrorTitle = R.string.loadErrorTitle;
    public static final int noConnection = R.string.noConnection;
    public static final int numbersLabel = R.string.numbersLabel;
    public static final int progressMessage = R.string.progressMessage;
    public static final int progressTitle = R.string.progressTitle;
    public static final int rangeFormat = R.string.rangeFormat;
    public static final int starsLabel = R.string.starsLabel;
}
