// Stand-in for the Facebook Audience Network SDK: the interstitial listener, under the names the
// activities call. b(Ad) is the loaded callback, a(Ad, AdError) the error; the others go unused.
package com.facebook.ads;

public interface a_2 {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void e(Ad ad);
}
