// Stand-in for Google Mobile Ads, an ad service that isn't run here: the listener. onAdLoaded is
// the loaded callback.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened, onAdClicked and onAdLeftApplication, so overrides of them do not
 * compile here.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
