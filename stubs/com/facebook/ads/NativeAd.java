// Stand-in for the Facebook Audience Network SDK: a native ad whose load succeeds at once with a
// plain creative that says it is a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    /**
     * The placement id is ignored.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // onAdLoaded runs before loadAd returns, with no network request as in the SDK.
        if (listener != null) listener.onAdLoaded(this);
    }

    /** Unregisters views: none are registered. */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "No ad network here: this is a stand-in.";
    }

    public boolean hasCallToAction() {
        // Always true here, while the SDK answers per creative.
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    /**
     * A fixed English word, where the SDK gives a localized one.
     */
    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Icon: the stand-in has none. */
    public void getAdIcon() {
    }

    /** Destroys: the listener is dropped. */
    public void destroy() {
        listener = null;
    }

    /**
     * Does nothing, so the views get none of the click handling or impression logging that the SDK
     * attaches.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
