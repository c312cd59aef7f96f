/*
 * Stand-in for Google's mobile ads SDK (com.google.android.gms.ads), which no registry here serves.
 * It reaches no network and shows no ad; it has only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A plain view that takes the place, in dp, of the ad it would show. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
