package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Audience Network banner: a plain empty view whose load ends in no fill (see
 * AdLoad).
 */
public class AdView extends View implements Ad {
    private final AdLoad load = new AdLoad(this);
    final String placementId;
    final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no ad is ever shown, so the empty banner takes no room
        setMeasuredDimension(0, 0);
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        load.start(config);
    }

    public void loadAd() {
        load.start();
    }

    public void destroy() {
        load.destroy();
    }
}
