/*
 * Connection screen that plays a ripple animation, shows a phone icon after four seconds and, when
 * the icon is tapped, moves on to the remote screen. connect follows the same ad flow as the other
 * screens: an optional 1.5-second spinner, then start CarRemoteActivity, finish, and show
 * whichever interstitial has loaded. The ad network comes from RemoteSettings.connectionAdProvider
 * and is chosen once, in onCreate. Back returns either to the full car list or to the saved-car
 * screen, depending on SelectionState.origin.
 */
package com.GarneVex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.GarneVex.config.AdConfig;
import com.GarneVex.config.RemoteSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.skyfishjy.library.RippleBackground;

public class CarconnectionActivity extends AppCompatActivity {

    ImageView mobileIcon, phoneIcon;

    RippleBackground rippleView;

    com.facebook.ads.InterstitialAd fbInterstitial;

    KProgressHUD progressHud;

    public InterstitialAd admobInterstitial;

    /**
     * Cleared only when AdConfig has ads on but the provider names neither network.
     */
    boolean adsEnabled = true;

    /**
     * Every callback is empty, so connect checks readiness only through isAdLoaded.
     */
    private  void loadFbInterstitial(){

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, AdConfig.fbInterstitialId);

        fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        fbInterstitial.loadAd();

    }

    private InterstitialAd createAdmobInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    private void requestAdmobAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    public void showProgress(Context context, String message) {

        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void loadAds() {

        if(AdConfig.adsEnabled) {

            // matches requires the whole value to be "admob" or "fb"; any other value turns ads
            // off for this screen.
            String provider = RemoteSettings.connectionAdProvider;

            if (provider.matches("admob")) {
                admobInterstitial = createAdmobInterstitial();
                MobileAds.initialize(this, AdConfig.admobAppId);
                requestAdmobAd();
            } else if (provider.matches("fb")) loadFbInterstitial();
            else {
                adsEnabled = false;
            }
        }

    }

    public void connect(){

        if(adsEnabled) {
            // With showAds on, the spinner delays navigation by 1500 ms; otherwise navigation
            // happens at once and an ad that is already loaded is still shown.
            if (RemoteSettings.showAds) {

                showProgress(this, "Showing Ads..");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressHud.dismiss();

                        startActivity(new Intent(CarconnectionActivity.this, CarRemoteActivity.class));

                        finish();

                        // The Facebook ad is preferred when both checks could pass; at most one ad
                        // is shown.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {

                            fbInterstitial.show();

                        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                            admobInterstitial.show();
                        }
                    }
                }, 1500);
            } else {
                startActivity(new Intent(this, CarRemoteActivity.class));

                finish();

                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {

                    fbInterstitial.show();

                } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                    admobInterstitial.show();
                }
            }
        }
        else
        {
            startActivity(new Intent(this, CarRemoteActivity.class));

            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // super finishes this screen. Origin 0, set when the path went through the full list,
        // leads back to ListCarActivity; any other value leads to CarActivity.
        super.onBackPressed();

        Intent nextIntent;

        if(SelectionState.origin == 0) nextIntent = new Intent(this, ListCarActivity.class);
        else nextIntent = new Intent(this, CarActivity.class);

        startActivity(nextIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_carconnection);

        loadAds();

        rippleView = (RippleBackground) findViewById(R.id.ripple);

        mobileIcon = (ImageView)findViewById(R.id.mobile);
        phoneIcon = (ImageView)findViewById(R.id.phone);

        // Hidden at the start, so connecting cannot begin until the animation has run for 4000 ms.
        phoneIcon.setVisibility(View.INVISIBLE);

        rippleView.startRippleAnimation();

        // Runs once on this thread's looper and reveals the icon after 4000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                phoneIcon.setVisibility(View.VISIBLE);

            }
        }, 4000);

        phoneIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                connect();

                // connect has no guard flag; hiding the icon stops it from taking a second tap
                // while the spinner delay runs.
                phoneIcon.setVisibility(View.INVISIBLE);
            }
        });

    }

}
