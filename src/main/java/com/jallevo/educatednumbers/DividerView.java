package com.jallevo.educatednumbers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin line between two parts of a dialog; its colour and height come from the layout.
 */
public class DividerView extends View {

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
