// Stand-in for the ad SDK (not served here): no ad network, so an ad that is asked for counts as
// loaded, and a rewarded video that is shown counts as watched to the end. Only the members that
// KidsAppo calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
