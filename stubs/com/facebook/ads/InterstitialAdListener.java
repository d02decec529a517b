// Stand-in for the Facebook Audience Network SDK: the interstitial listener. onAdLoaded is the
// loaded callback, onError the error; the others go unused.
package com.facebook.ads;

/**
 * Lacks onLoggingImpression, which the SDK's listener inherits from AdListener, so implementations
 * need not define it here.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
