/*
 * All fields are public static and not final, so any code may reassign them, and a change lasts
 * only while the process runs.
 */
package com.GarneVex.config;

/**
 * The ad switch and the placement ids. The ids are placeholders.
 */
public class AdConfig {

    public static boolean adsEnabled = true;

    public static String fbInterstitialId = "FB_INTERSTITIAL_PLACEMENT_ID";

    public static String admobInterstitialId = "ADMOB_INTERSTITIAL_UNIT_ID";

    public static String admobAppId = "ADMOB_APP_ID";

    public static String nativeAdId = "FB_NATIVE_PLACEMENT_ID";
}
