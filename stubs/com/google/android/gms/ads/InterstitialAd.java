// Stand-in for Google's ads SDK, which is not served here: an interstitial that never loads, so
// isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false, unlike the SDK.
        return false;
    }

    public void show() {
    }
}
