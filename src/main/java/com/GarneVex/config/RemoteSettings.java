/*
 * Copies four activated Firebase Remote Config values into static fields that the screens read.
 * refresh reads only values that are already activated, so it must follow a successful fetch and
 * activation to see new ones.
 */
package com.GarneVex.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The ad network of each screen ("admob", "fb", anything else turns ads off) and whether the
 * "Showing Ads.." delay comes first. Empty before a fetch, so ads stay off until one succeeds.
 */
public class RemoteSettings {

    public static String firstAdProvider = "";
    public static String connectionAdProvider = "";
    public static String remoteAdProvider = "";

    public static boolean showAds = false;

    public RemoteSettings(Context context) {
    }

    /**
     * Reads the activated remote config. Absent keys read as "" and false.
     */
    public void refresh() {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Every call overwrites all four fields, so a key missing from the config clears an
        // earlier value to "" or false.
        firstAdProvider = remoteConfig.getString("firstAdProvider");
        connectionAdProvider = remoteConfig.getString("connectionAdProvider");
        remoteAdProvider = remoteConfig.getString("remoteAdProvider");
        showAds = remoteConfig.getBoolean("showAds");
    }
}
