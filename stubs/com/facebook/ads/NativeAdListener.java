// Stand-in for the Facebook Audience Network SDK: the native ad listener. onAdLoaded is the
// loaded callback, onError the error; the others go unused.
package com.facebook.ads;

/**
 * Declares these callbacks itself instead of extending the SDK's AdListener, so it is not an
 * AdListener.
 */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
