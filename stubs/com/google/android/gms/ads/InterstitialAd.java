// Stand-in for Google Mobile Ads: an interstitial whose load succeeds at once and whose show
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is discarded, so loading works with any id or with none, while the SDK needs one to
     * request an ad.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        // Runs before loadAd returns and ignores the request; the SDK calls back later.
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows: nothing is shown. */
    public void show() {
    }
}
