package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ProgressBar;

public class DrawableUtils {
	// Applies a tint to a drawable
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // The passed drawable itself is changed and returned. SRC_ATOP paints the colour only over
        // its opaque pixels.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    // Fetches the system's holo light checkbox drawable, applies a color to it and sets it on the checkbox
    public static CheckBox tintCheckBox(Context context, final CheckBox checkBox, int color) {
        // The id is looked up by name at runtime; a missing name yields 0, and getDrawable then
        // throws.
        Drawable drawable = context.getResources().getDrawable(
                Resources.getSystem().getIdentifier("btn_check_holo_light", "drawable", "android"));
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        checkBox.setButtonDrawable(drawable);
        
        return checkBox;
    }

    // Sets a color to a ProgressBar
    public static ProgressBar tintProgressBar(ProgressBar progressBar, int color) {
    	// Only the indeterminate drawable is tinted. MULTIPLY darkens by the colour instead of
    	// replacing it.
    	progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return progressBar;
    }
}
