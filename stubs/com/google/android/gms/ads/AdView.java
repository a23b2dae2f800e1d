/*
 * Stand-in for Google Mobile Ads (not served by any registry here): only what ActivityPlay calls.
 * It serves no ads; loads succeed at once so the app's ad paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view standing where the banner would be.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
