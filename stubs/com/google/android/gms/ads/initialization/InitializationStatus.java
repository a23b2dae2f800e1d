/*
 * Stand-in for Google Mobile Ads (not served by any registry here): only what ActivityPlay calls.
 * It serves no ads; loads succeed at once so the app's ad paths run.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
