package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the StartApp banner base: a plain empty view that loads an ad.
 */
public abstract class BannerBase extends View {
    BannerBase(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no ad is ever shown, so the empty banner takes no room
        setMeasuredDimension(0, 0);
    }

    public abstract void loadAd();
}
