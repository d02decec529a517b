// Stand-in for the Facebook Audience Network SDK: the native ad listener, under the names the
// activities call. b(Ad) is the loaded callback, onError the error; the others go unused.
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
