// Stand-in for the Facebook Audience Network SDK: an interstitial whose load succeeds at once and
// whose show shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private a_2 listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void a() {
        loaded = true;
        if (listener != null) listener.b(this);
    }

    /** Is it loaded? */
    public boolean b() {
        return loaded;
    }

    /** Shows: nothing is shown. */
    public void c() {
    }
}
