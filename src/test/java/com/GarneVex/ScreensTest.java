/*
 * Drives the screens under Robolectric, building each next activity from the Intent the previous
 * one started, and checks the views, the shared statics and the ad choices along the way. Before
 * each test, reset puts RemoteSettings and SelectionState back to their defaults and clears
 * remoteconfig.url, so a test sees only the config and state it sets itself. Time moves only when
 * a test idles the main looper, which lets the tests pin delays to the millisecond. Remote config
 * comes from a properties file in a temporary folder, whose URL a test puts into remoteconfig.url.
 */
package com.GarneVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.GarneVex.config.RemoteSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** What each screen does, driven as the app joins its screens, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        // With the property unset the fetch fails, so launch keeps the empty providers unless a
        // test points the property at a file.
        System.clearProperty("remoteconfig.url");
        RemoteSettings.firstAdProvider = RemoteSettings.connectionAdProvider = RemoteSettings.remoteAdProvider = "";
        RemoteSettings.showAds = false;
        SelectionState.origin = 0;
        SelectionState.vibrateMode = 1;
        SelectionState.lastSelection = 0;
        SelectionState.carList.clear();
    }

    @Test
    public void startShowsHomeAndKeepsDefaultsWhenFetchFails() {
        FirstActivity home = launch();

        assertFalse(home.getSupportActionBar().isShowing());
        assertTrue(home.findViewById(R.id.btn_car).isShown());
        assertTrue(home.findViewById(R.id.btn_moreapp).isShown());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(text(progress.getWindow().getDecorView()).contains("Loading..."));
        // launch has already idled, so the Loading... dialog is gone even though the fetch failed.
        assertFalse(progress.isShowing());
        assertEquals("", RemoteSettings.firstAdProvider);
        assertNull(home.fbInterstitial);
        assertNull(home.admobInterstitial);
    }

    @Test
    public void carButtonShowsAdsForAMomentThenOpensSavedCars() throws Exception {
        File config = folder.newFile("remote.properties");
        try (FileWriter out = new FileWriter(config)) {
            // remoteAdProvider is left out, so it reads as "" after activation.
            out.write("firstAdProvider=fb\nconnectionAdProvider=admob\nshowAds=true\n");
        }
        // This is a file: URL, which URL.openStream reads like any other URL.
        System.setProperty("remoteconfig.url", config.toURI().toString());
        FirstActivity home = launch();
        assertEquals("admob", RemoteSettings.connectionAdProvider);
        assertTrue(RemoteSettings.showAds);
        // firstAdProvider is fb, so the home screen's Facebook interstitial is created and loaded
        // during start.
        assertTrue(home.fbInterstitial.isAdLoaded());

        home.findViewById(R.id.btn_car).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(text(progress.getWindow().getDecorView()).contains("Showing Ads.."));
        // Counting from the click, nothing has started at 1499 ms and the next screen starts at
        // 1500 ms, so the delay is exactly 1.5 s.
        idle(1499);
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(1);
        assertFalse(progress.isShowing());
        assertTrue(home.isFinishing());
        follow(home, CarActivity.class);
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        FirstActivity home = launch();

        home.findViewById(R.id.btn_moreapp).performClick();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.account)), store.getData());
    }

    @Test
    public void savedCarsListTheStoredCarsAndTheNativeAd() {
        // This is the same preferences file and key that the adapter writes, so the list is seeded
        // as a tap would leave it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Car", Context.MODE_PRIVATE).edit()
                .putStringSet("car_list", Collections.singleton("Audi")).apply();

        CarActivity cars = Robolectric.buildActivity(CarActivity.class).setup().get();

        ListView list = cars.findViewById(R.id.favlist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Audi", list.getAdapter().getItem(0));
        assertEquals(Collections.singleton("Audi"), SelectionState.carList);
        assertTrue(cars.findViewById(R.id.ly_nativeaddview).isShown());
        assertEquals(1, ((ViewGroup) cars.findViewById(R.id.native_ad_container)).getChildCount());
        assertTrue(cars.findViewById(R.id.native_ad_title).isShown());
    }

    @Test
    public void pickedBrandIsSavedAndOpensTheConnection() {
        CarActivity cars = Robolectric.buildActivity(CarActivity.class).setup().get();
        // Set to 1 so the next step can show that touching the brand field puts it back to 0.
        SelectionState.origin = 1;

        // A single ACTION_DOWN at (0, 0) is dispatched instead of a click, since the brand field
        // acts on touch.
        cars.findViewById(R.id.tvbrand).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0, SelectionState.origin);
        ListCarActivity brands = follow(cars, ListCarActivity.class);
        ListView list = brands.findViewById(R.id.tvlist);
        CarNameAdapter adapter = (CarNameAdapter) list.getAdapter();
        assertEquals(34, adapter.getCount());

        // getView with no convertView builds a fresh row, and its click is the adapter's own
        // listener for BMW's index.
        adapter.getView(adapter.getPosition("BMW"), null, list).performClick();

        assertTrue(brands.isFinishing());
        follow(brands, CarconnectionActivity.class);
        // A fresh saved-cars screen rereads the preferences, so it shows that the tap stored BMW
        // and nothing else.
        ListView saved = Robolectric.buildActivity(CarActivity.class).setup().get().findViewById(R.id.favlist);
        assertEquals("BMW", saved.getAdapter().getItem(0));
        assertEquals(1, saved.getAdapter().getCount());
    }

    @Test
    public void connectionShowsThePhoneAfterFourSecondsThenOpensTheRemote() {
        RemoteSettings.connectionAdProvider = "fb";
        // showAds turns on the Showing Ads.. delay, which is why a dialog shows after the click
        // and the remote starts 1500 ms later.
        RemoteSettings.showAds = true;
        // The endless ripple would otherwise run the clock on at every idle.
        ShadowChoreographer.setPaused(true);
        CarconnectionActivity connection = Robolectric.buildActivity(CarconnectionActivity.class).setup().get();
        View phone = connection.findViewById(R.id.phone);

        assertTrue(connection.rippleView.isRippleAnimationRunning());
        // The phone stays hidden through 3999 ms and appears at exactly 4000 ms.
        idle(3999);
        assertEquals(View.INVISIBLE, phone.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, phone.getVisibility());

        phone.performClick();
        assertEquals(View.INVISIBLE, phone.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1500);
        follow(connection, CarRemoteActivity.class);
    }

    @Test
    public void remoteButtonsToggleTheirOwnIconsAndEverySixthPressTimesOut() {
        RemoteSettings.remoteAdProvider = "admob";
        CarRemoteActivity remote = Robolectric.buildActivity(CarRemoteActivity.class).setup().get();
        Vibrator vibrator = (Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE);

        // With vibrateMode 0 the lock press toggles its icon but no vibration is recorded; with 1
        // the horn press vibrates for 100 ms.
        SelectionState.vibrateMode = 0;
        remote.findViewById(R.id.ly_lock).performClick();
        assertEquals(R.drawable.lock_black, icon(remote, R.id.iv_lock));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        SelectionState.vibrateMode = 1;
        remote.findViewById(R.id.ly_horn).performClick();
        assertEquals(R.drawable.horn_black, icon(remote, R.id.iv_horn));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        remote.findViewById(R.id.ly_unlock).performClick();
        assertEquals(R.drawable.unlock_black, icon(remote, R.id.iv_unlock));
        remote.findViewById(R.id.ly_wifi).performClick();
        assertEquals(R.drawable.ic_wifi_black, icon(remote, R.id.iv_wifi));
        // Lock, horn, unlock, wifi and trunk make five presses, and no timeout dialog has appeared
        // yet.
        remote.findViewById(R.id.iv_trunk).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // The sixth press flips lock back to its first icon and brings up the timeout.
        remote.findViewById(R.id.ly_lock).performClick();
        assertEquals(R.drawable.lock_icon, icon(remote, R.id.iv_lock));
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertTrue(text(timeout.getWindow().getDecorView()).contains("Connection Time Out..!!"));
        assertFalse(shadowOf(timeout).isCancelable());

        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button's click left queued on the main looper before checking that the
        // remote finished.
        idle(0);
        assertTrue(remote.isFinishing());
        follow(remote, ListCarActivity.class);
    }

    @Test
    public void settingsTurnVibrationOff() {
        CarRemoteActivity remote = Robolectric.buildActivity(CarRemoteActivity.class).setup().get();

        // Five counted presses come before settings: had the settings button counted as the sixth,
        // the timeout dialog would be showing.
        for (int i = 0; i < 5; i++) remote.findViewById(R.id.iv_trunk).performClick();
        remote.findViewById(R.id.ly_setting).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Setting's back press reads this 2 to start the remote again.
        assertEquals(2, SelectionState.lastSelection);
        Switch vibration = follow(remote, Setting.class).findViewById(R.id.sw_vibrate);
        assertTrue(vibration.isChecked());

        vibration.performClick();
        assertEquals(0, SelectionState.vibrateMode);
    }

    @Test
    public void adProviderPicksTheNetworkOnEachScreen() {
        // "none" stands for any value that is neither admob nor fb.
        for (String provider : Arrays.asList("admob", "fb", "none")) {
            RemoteSettings.firstAdProvider = RemoteSettings.connectionAdProvider = RemoteSettings.remoteAdProvider = provider;
            FirstActivity home = launch();
            home.loadAds();
            CarconnectionActivity connection = Robolectric.buildActivity(CarconnectionActivity.class).setup().get();
            CarRemoteActivity remote = Robolectric.buildActivity(CarRemoteActivity.class).setup().get();

            // For admob only the AdMob interstitial is loaded, for fb only the Facebook one, and
            // for none neither of them, with adsEnabled false.
            assertAds(provider, home.admobInterstitial, home.fbInterstitial, home.adsEnabled);
            assertAds(provider, connection.admobInterstitial, connection.fbInterstitial, connection.adsEnabled);
            assertAds(provider, remote.admobInterstitial, remote.fbInterstitial, remote.adsEnabled);
        }
    }

    @Test
    public void backGoesWhereTheScreenCameFrom() {
        assertBack(CarActivity.class, FirstActivity.class);
        assertBack(CarRemoteActivity.class, CarActivity.class);
        assertBack(ListCarActivity.class, CarActivity.class);
        assertBack(CarconnectionActivity.class, ListCarActivity.class);
        SelectionState.origin = 1;
        // With origin 1 the brand list finishes without starting another screen, and the
        // connection screen goes back to the saved cars.
        assertBack(ListCarActivity.class, null);
        assertBack(CarconnectionActivity.class, CarActivity.class);
        SelectionState.lastSelection = 2;
        assertBack(Setting.class, CarRemoteActivity.class);
    }

    /**
     * Starts from the package's launch Intent, which also proves FirstActivity is the launcher
     * entry, then idles once so that start-up work posted to the looper has run.
     */
    private static FirstActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
        idle(0);
        return home;
    }

    private static void idle(long millis) {
        // Advances Robolectric's main looper clock by millis and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes, and so removes, the next Intent the activity started, checks its target class, and
     * builds that activity from the same Intent so its extras carry over.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /**
     * Builds the screen and presses back, then requires it to be finishing and to have started
     * expected, or nothing when expected is null.
     */
    private static void assertBack(Class<? extends Activity> screen, Class<? extends Activity> expected) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected == null ? null : expected.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Example: provider fb expects admob to be null or unloaded, fb loaded and adsEnabled true;
     * none expects both unloaded and adsEnabled false.
     */
    private static void assertAds(String provider, com.google.android.gms.ads.InterstitialAd admob,
                                  com.facebook.ads.InterstitialAd fb, boolean adsEnabled) {
        assertEquals(provider.equals("admob"), admob != null && admob.isLoaded());
        assertEquals(provider.equals("fb"), fb != null && fb.isAdLoaded());
        assertEquals(!provider.equals("none"), adsEnabled);
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, which tells which icon is
     * shown.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects the text of every TextView under view, depth first, each followed by a newline; a
     * view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
