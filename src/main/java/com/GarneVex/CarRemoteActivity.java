/*
 * Remote-control screen whose lock, unlock, horn and Wi-Fi tiles each flip their icon between a
 * plain and a black drawable, with optional vibration. Every tap handled by onClick counts toward
 * a counter, and every sixth tap brings up a timeout dialog whose Retry leads to the car list.
 * Leaving for the list, for back or for settings goes through navigateWithAds. That method may
 * show a spinner for 1.5 seconds, then starts the next screen and shows an interstitial. loadAds
 * picks the ad network from RemoteSettings.remoteAdProvider when the screen is created, so an ad
 * can appear only if its load has finished by the time navigation runs.
 */
package com.GarneVex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GarneVex.config.AdConfig;
import com.GarneVex.config.RemoteSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;

public class CarRemoteActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout lockLayout, unlockLayout, hornLayout, wifiLayout, settingLayout;
    ImageView lockIcon, unlockIcon, hornIcon, wifiIcon, trunkIcon;

    /**
     * Stays null unless the provider setting is "fb".
     */
    com.facebook.ads.InterstitialAd fbInterstitial;

    KProgressHUD progressHud ;

    /**
     * Stays null unless the provider setting is "admob".
     */
    public InterstitialAd admobInterstitial;

    /**
     * Taps since the last timeout dialog; reset to 0 once it reaches 6.
     */
    int clickCount = 0;

    /**
     * One flag per icon: 1 while it shows black, 0 while it shows its plain drawable.
     */
    int lockState = 0, unlockState = 0, hornState = 0, wifiState = 0;

    /**
     * Cleared only when AdConfig has ads on but the provider names neither network; navigation
     * then skips both the spinner and the ad.
     */
    boolean adsEnabled = true;

    /**
     * Set by the first navigateWithAds call, so a second press before this screen finishes starts
     * no second navigation.
     */
    boolean navigating = false;

    /**
     * Creates a fresh interstitial and starts loading it. Every callback is empty, so readiness is
     * checked only through isAdLoaded at the moment of navigation.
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

    /**
     * Builds the AdMob interstitial without loading it; requestAdmobAd starts the load and needs
     * admobInterstitial assigned first.
     */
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

    /**
     * Each call replaces progressHud, so a later dismiss closes only the spinner shown most
     * recently.
     */
    public void showProgress(Context context, String message) {

        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    // Screen: 0 car list, 1 back, 2 settings
    public void navigateWithAds(final int screen) {

        // Every path below finishes this screen, so once set the flag never needs clearing.
        if (navigating) return;
        navigating = true;

        if(adsEnabled) {
            // With showAds on, the spinner stays up for 1500 ms before navigating; with it off,
            // navigation is immediate, but an ad that has already loaded is still shown.
            if (RemoteSettings.showAds) {

                showProgress(this, "Showing Ads..");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressHud.dismiss();

                        // The next screen is started and this one finished before the ad is shown.
                        navigateTo(screen);

                        finish();

                        // The Facebook ad is preferred when it is ready; at most one interstitial
                        // is shown per navigation.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {

                            fbInterstitial.show();

                        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                            admobInterstitial.show();
                        }
                    }
                }, 1500);
            } else {
                navigateTo(screen);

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
            // Ads are off here, so the code navigates and finishes with no spinner and no ad.
            navigateTo(screen);

            finish();
        }
    }

    /**
     * Screen 0 opens the full car list and 2 opens settings. Screen 1 runs this screen's back
     * handling, which itself starts CarActivity and finishes. Any other value starts nothing,
     * though navigateWithAds still finishes the screen.
     */
    public void navigateTo(int screen)
    {
        Intent intent = null;

        switch (screen)
        {
            case 0:
                intent = new Intent(this, ListCarActivity.class);
                break;
            case 1:
                onBackPressed();
                return;
            case 2:
                intent = new Intent(this, Setting.class);
                break;
            default:
                return;
        }

        startActivity(intent);
    }

    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 100 ms; the platform requires the VIBRATE permission for this call.
        v.vibrate(100);
    }

    /**
     * The dialog is not cancelable, so only Retry closes it. If a navigation is already under way,
     * the navigating flag makes Retry do nothing beyond closing the dialog.
     */
    public void showTimeoutDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Connection Time Out..!!");
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                navigateWithAds(0);
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }

    public void loadAds() {

        if(AdConfig.adsEnabled) {

            // matches is a whole-string regex test, so the value must be exactly "admob" or "fb";
            // for example "AdMob" falls through to the else branch. When AdConfig.adsEnabled is
            // false, nothing loads but adsEnabled stays true, so navigation still waits out the
            // spinner when showAds is set, with no ad to show.
            if (RemoteSettings.remoteAdProvider.matches("admob")) {
                admobInterstitial = createAdmobInterstitial();
                MobileAds.initialize(this, AdConfig.admobAppId);
                requestAdmobAd();
            } else if (RemoteSettings.remoteAdProvider.matches("fb")) loadFbInterstitial();
            else {
                adsEnabled = false;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // super finishes this screen; CarActivity is then started, so back always lands on the
        // saved-car list.
        super.onBackPressed();

        startActivity(new Intent(this, CarActivity.class));

        finish();
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity, and each branch toggles one flag: lockState 0 switches to
        // the black icon and becomes 1, and the next tap switches back to 0. The trunk icon
        // matches no branch, so its taps only vibrate and count.
        if (view == lockLayout) {

            if(lockState != 0) {
                lockIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock_icon));
                lockState = 0;
            }
            else {
                lockIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock_black));
                lockState = 1;
            }

        }
        else if (view == unlockLayout) {

            if(unlockState != 0) {
                unlockIcon.setImageDrawable(getResources().getDrawable(R.drawable.unlock_icon));
                unlockState = 0;
            }
            else {
                unlockIcon.setImageDrawable(getResources().getDrawable(R.drawable.unlock_black));
                unlockState = 1;
            }

        }
        else if (view == hornLayout) {

            if(hornState != 0) {
                hornIcon.setImageDrawable(getResources().getDrawable(R.drawable.horn_btn));
                hornState = 0;
            }
            else {
                hornIcon.setImageDrawable(getResources().getDrawable(R.drawable.horn_black));
                hornState = 1;
            }

        }
        else  if (view == wifiLayout) {

            if(wifiState != 0) {
                wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi));
                wifiState = 0;
            }
            else {
                wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_wifi_black));
                wifiState = 1;
            }

        }

        // When vibrateMode is 1, every tap that reaches this point vibrates, including taps on the
        // trunk icon.
        if( SelectionState.vibrateMode == 1) vibrate();


        clickCount++;

        // For example, six taps on any mix of tiles show the dialog on the sixth and reset the
        // count to 0, so the seventh tap counts as 1.
        if(clickCount == 6){
            showTimeoutDialog();
            clickCount = 0;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_car_remote);

        // Ads start loading before the views are wired, which gives them until the first
        // navigation to become ready.
        loadAds();

        lockLayout = (LinearLayout)findViewById(R.id.ly_lock);
        unlockLayout = (LinearLayout)findViewById( R.id.ly_unlock);
        hornLayout = (LinearLayout)findViewById(R.id.ly_horn);
        trunkIcon = findViewById(R.id.iv_trunk);
        wifiLayout = (LinearLayout)findViewById(R.id.ly_wifi);
        lockIcon = findViewById(R.id.iv_lock);
        unlockIcon = findViewById(R.id.iv_unlock);
        hornIcon = findViewById(R.id.iv_horn);
        wifiIcon = findViewById(R.id.iv_wifi);
        settingLayout = (LinearLayout)findViewById(R.id.ly_setting);

        lockLayout.setOnClickListener(this);
        unlockLayout.setOnClickListener(this);
        hornLayout.setOnClickListener(this);
        trunkIcon.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        // This replaces the activity listener set just above, so taps on settings do not toggle,
        // vibrate or count toward the timeout dialog.
        settingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                SelectionState.lastSelection = 2;

                navigateWithAds(2);

            }
        });

    }

}
