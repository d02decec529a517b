// Stand-in for the Facebook Audience Network SDK: a native ad whose load succeeds at once with a
// plain creative that says it is a stand-in.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void i() {
        if (listener != null) listener.b(this);
    }

    /** Unregisters views: none are registered. */
    public void v() {
    }

    /** Title. */
    public String n() {
        return "Stand-in ad";
    }

    /** Body. */
    public String o() {
        return "No ad network here: this is a stand-in.";
    }

    /** Has a call to action? */
    public boolean k() {
        return true;
    }

    /** Call to action. */
    public String p() {
        return "Open";
    }

    /** Sponsored label. */
    public String q() {
        return "Sponsored";
    }

    /** AdChoices icon: none. */
    public void l() {
    }

    /** Destroys: the listener is dropped. */
    public void destroy() {
        listener = null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
