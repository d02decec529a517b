/*
 * Start screen that fetches Firebase Remote Config, then loads an interstitial from the network
 * named by RemoteSettings.firstAdProvider, and offers two buttons. A "Loading..." spinner covers
 * the fetch and is dismissed when the fetch completes, whether it succeeded or not. Ads load only
 * after a successful fetch has been activated and RemoteSettings has been refreshed. The car
 * button goes through openCarActivity, which shares the other screens' flow: optional delay, start
 * CarActivity, finish, then show a loaded interstitial. The other button opens the developer's
 * store page in whatever app handles the link.
 */
package com.GarneVex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.GarneVex.config.AdConfig;
import com.GarneVex.config.RemoteSettings;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FirstActivity extends AppCompatActivity {

    LinearLayout carButton;
    LinearLayout moreAppsButton;
    FirebaseRemoteConfig remoteConfig;
    RemoteSettings settings;

    /**
     * Stays null unless a successful fetch set the provider to "fb".
     */
    com.facebook.ads.InterstitialAd fbInterstitial;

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
     * Holds only the most recent spinner: showProgress from openCarActivity replaces the loading
     * spinner, and the fetch callback then dismisses whichever one is current.
     */
    KProgressHUD progressHud ;

    public InterstitialAd admobInterstitial;

    /**
     * Cache expiry in seconds, passed to fetch: values fetched within the last 3600 s (one hour)
     * are reused instead of being fetched again.
     */
    long fetchInterval = 3600;

    /**
     * Also stays true when the fetch fails, because loadAds then never runs; navigation still
     * waits for the spinner when showAds is set, but no ad is loaded.
     */
    boolean adsEnabled = true;

    /**
     * Set by the first openCarActivity call, so a second press before this screen finishes starts
     * no second navigation.
     */
    boolean navigating = false;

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

    public void fetchRemoteConfig(){

        // Firebase must be initialised before getInstance is called.
        FirebaseApp.initializeApp(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Passing the activity scopes the listener to it, so the Tasks API removes the listener
        // when this activity stops.
        remoteConfig.fetch(fetchInterval).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                if (task.isSuccessful()) {
                    // Fetched values take effect only once activated. refresh must run after
                    // activation to read them, and loadAds after refresh so that it sees the new
                    // provider.
                    remoteConfig.activateFetched();

                    settings.refresh();

                    loadAds();

                }

                // Dismissed on failure as well, so a failed fetch does not leave the loading
                // spinner up.
                progressHud.dismiss();
                }
        });

    }

    public void loadAds() {


        if(AdConfig.adsEnabled) {

            String provider = RemoteSettings.firstAdProvider;

            // matches is a whole-string regex test; any value other than exactly "admob" or "fb"
            // turns ads off.
            if (provider.matches("admob")) {
                admobInterstitial = createAdmobInterstitial();
                MobileAds.initialize(getApplicationContext(), AdConfig.admobAppId);
                requestAdmobAd();
            } else if (provider.matches("fb")) loadFbInterstitial();
            else {
                adsEnabled = false;
            }
        }

    }

    public void openCarActivity(){

        // Every path below finishes this screen, so the flag never needs clearing.
        if (navigating) return;
        navigating = true;

        if(adsEnabled) {

            // With showAds on, the spinner delays navigation by 1500 ms.
            if (RemoteSettings.showAds) {

                showProgress(this, "Showing Ads..");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressHud.dismiss();

                        startActivity(new Intent(FirstActivity.this, CarActivity.class));

                        finish();

                        // The Facebook ad is preferred; at most one interstitial is shown.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {

                            fbInterstitial.show();

                        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {

                            admobInterstitial.show();
                        }
                    }
                }, 1500);
            } else {
                startActivity(new Intent(this, CarActivity.class));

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
            startActivity(new Intent(this, CarActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.first);

        // RemoteSettings must exist before the fetch starts, because the completion callback calls
        // settings.refresh().
        settings = new RemoteSettings(getApplicationContext());

        // The spinner is created before the fetch starts because the completion callback dismisses
        // progressHud; a null field there would throw.
        showProgress(this, "Loading...");

        fetchRemoteConfig();

        carButton = findViewById(R.id.btn_car);
        moreAppsButton = findViewById(R.id.btn_moreapp);
        carButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openCarActivity();

            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The developer id is taken from the account string resource.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.account));
                Intent viewIntent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(viewIntent);
                } catch(ActivityNotFoundException e) {
                // The same link would fail again, so the user is told instead.
                Toast.makeText(FirstActivity.this, "No app can open the developer page", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
