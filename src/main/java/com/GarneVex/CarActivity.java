/*
 * Shows the car names saved in private preferences as a list, with a native ad card above it, and
 * sends the user on to other screens. loadCarList reads the saved set into the list view and into
 * the shared SelectionState.carList. It runs on create, on each resume, and when a started screen
 * returns RESULT_OK. Tapping the brand label opens the full car list with SelectionState.origin 0,
 * and choosing a saved car opens the connection screen with origin 1; later screens read origin to
 * decide where back goes. The ad fills its card only from its loaded callback and is destroyed
 * with the screen.
 */
package com.GarneVex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.GarneVex.config.AdConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CarActivity extends AppCompatActivity {

    ListView favoriteList;
    TextView brandView;

    LinearLayout adRoot;

    SharedPreferences carPrefs;

    /**
     * Replaced by whatever loadCarList reads, so it becomes null when no names have been saved.
     */
    Set<String> carSet = new HashSet<>();

    private NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    LinearLayout nativeAdView;

    public void loadCarList()
    {

        // The file "Car" under key "car_list" holds the saved names. getStringSet returns the
        // given default, null, when the key is absent, and then the list view keeps whatever
        // adapter it already had.
        carPrefs = getSharedPreferences("Car", Context.MODE_PRIVATE);
        carSet = carPrefs.getStringSet("car_list", null);

        if (carSet != null) {
            // The copy fixes an order for the adapter; a set has no defined order, so rows follow
            // the copy's iteration order rather than the order of saving.
            ArrayList<String> carList = new ArrayList<>(carSet);
            // Adds each saved name to the shared SelectionState.carList so that other screens can
            // read it too.
            SelectionState.carList.addAll(carSet);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_car, carList);
            favoriteList.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }
    }


    /**
     * Reloads only on RESULT_OK; a cancelled result leaves the list as it is shown.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadCarList();
        }
    }

    /**
     * Back always leads to FirstActivity: super finishes this screen, then the start screen is
     * launched explicitly.
     */
    public void onBackPressed() {

        super.onBackPressed();

        startActivity(new Intent(this, FirstActivity.class));

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_car);

        // adRoot must be found before loadAd runs, because both the error callback and the loaded
        // callback change its visibility.
        adRoot = findViewById(R.id.ly_nativeaddview);

        nativeAd = new NativeAd(this, AdConfig.nativeAdId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load hides the whole ad area instead of leaving an empty card.
                adRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adRoot.setVisibility(View.VISIBLE);
                // Drops any views registered by an earlier load before the new card registers its
                // own.
                if(nativeAd!=null)
                    nativeAd.unregisterView();

                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(CarActivity.this);
                // With attachToRoot false the card only takes the container's layout params; it
                // joins the container through the explicit addView, and each load adds one more
                // card.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativeaddview, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.btn_button);
                TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.sponsored_label);
                LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space, so the card's layout does
                // not shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Add adChoices icon
                nativeAd.getAdIcon();
                AdChoicesView adChoicesView = new AdChoicesView(CarActivity.this, nativeAd, true);
                // Index 0 places the AdChoices view first in its container.
                adChoicesContainer.addView(adChoicesView, 0);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The inflated card is the ad view and the media view shows the creative; only the
                // title and the call-to-action button respond to clicks, not the body text.
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Results arrive later through the listener; until one does, the ad area keeps the
        // visibility set in the layout.
        nativeAd.loadAd();


        brandView = findViewById(R.id.tvbrand);
        favoriteList = findViewById(R.id.favlist);
        // Loads the saved list as soon as the list view exists; onResume loads it again when the
        // screen comes to the front.
        loadCarList();

        brandView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Origin 0 marks a path through the full car list; ListCarActivity and
                // CarconnectionActivity read it when back is pressed.
                SelectionState.origin = 0;

                Intent nextIntent = new Intent(CarActivity.this, ListCarActivity.class);

                // This screen finishes right after starting the list, so back from the list has to
                // relaunch it rather than return to it.
                startActivityForResult(nextIntent, 1);

                finish();

                // The touch is not consumed.
                return false;
            }

        });

        favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Origin 1 makes back from the connection screen return here instead of to the
                // full list; the clicked position is not passed on.
                SelectionState.origin = 1;

                Intent nextIntent = new Intent(CarActivity.this, CarconnectionActivity.class);

                startActivity(nextIntent);

                finish();
            }
        });


    }



    @Override
    protected void onDestroy() {
        // The native ad keeps its listener and registered views, and with them this screen, until
        // it is destroyed.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen returns to the foreground, so names saved on another
        // screen appear.
        loadCarList();
    }

}
