// Stand-in for Google Mobile Ads, which can't be had here: the listener, under the names the
// activities call. b() is the loaded callback; a() goes unused.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
