/*
 * Stand-in for the AdView of Google's ads SDK, which is not served here. It is a plain grey view
 * of its ad size, so that a screen shows where the banner sits; it loads and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    AdSize adSize;
    String adUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    /** Called before the view is laid out, as the SDK requires; the view takes this size. */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad service stands behind this stand-in, so a request is accepted and nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Measure specs from the parent are ignored; the size is always the ad size in dp times
        // screen density.
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
