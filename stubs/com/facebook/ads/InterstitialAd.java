// Stand-in for the Facebook Audience Network SDK: an interstitial whose load succeeds at once and
// whose show shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is dropped, so any id loads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        // The callback runs before loadAd returns, where the SDK answers later from the network; a
        // listener set after loadAd is never called.
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows: nothing is shown. */
    public void show() {
    }
}
