/*
 * Stand-in for Google Mobile Ads (not served by any registry here): only what ActivityPlay calls.
 * It serves no ads; loads succeed at once so the app's ad paths run.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    /**
     * Shows nothing.
     */
    public void show(Activity activity) {
    }
}
