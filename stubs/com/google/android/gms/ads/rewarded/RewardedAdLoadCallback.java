/*
 * Stand-in for Google Mobile Ads (not served by any registry here): only what ActivityPlay calls.
 * It serves no ads; loads succeed at once so the app's ad paths run.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
