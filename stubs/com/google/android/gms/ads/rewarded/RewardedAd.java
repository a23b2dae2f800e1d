/*
 * Stand-in for Google Mobile Ads (not served by any registry here): only what ActivityPlay calls.
 * It serves no ads; loads succeed at once so the app's ad paths run.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    private boolean shown;

    /**
     * Plays no video: the reward is handed on at once. Like a real ad, each one shows only once.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (!shown) {
            shown = true;
            listener.onUserEarnedReward(new RewardItem() {
            });
        }
    }
}
