/* Stand-in for the ad networks' interstitials: each call only logs what was asked (see AdsInitializer). */
package ads;

import android.app.Activity;

public class InterstitialAds {

    public static void loadAdmob(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, String... extras) {
        AdsInitializer.log("ADMOB", "interstitial load", interstitialId);
    }

    public static void loadIron(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("IRON", "interstitial load", interstitialId);
    }

    public static void loadMopub(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("MOPUB", "interstitial load", interstitialId);
    }

    public static void loadStartapp(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("STARTAPP", "interstitial load", interstitialId);
    }

    public static void loadFacebook(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("FACEBOOK", "interstitial load", interstitialId);
    }

    public static void loadApplovinDiscovery(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("APPLOVIN-D", "interstitial load", interstitialId);
    }

    public static void loadApplovinMax(Activity activity, String backupAds, String interstitialId, String backupInterstitialId) {
        AdsInitializer.log("APPLOVIN-M", "interstitial load", interstitialId);
    }

    public static void showAdmob(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval, String... extras) {
        AdsInitializer.log("ADMOB", "interstitial show", interstitialId);
    }

    public static void showIron(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("IRON", "interstitial show", interstitialId);
    }

    public static void showMopub(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("MOPUB", "interstitial show", interstitialId);
    }

    public static void showStartapp(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("STARTAPP", "interstitial show", interstitialId);
    }

    public static void showFacebook(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("FACEBOOK", "interstitial show", interstitialId);
    }

    public static void showApplovinDiscovery(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("APPLOVIN-D", "interstitial show", interstitialId);
    }

    public static void showApplovinMax(Activity activity, String backupAds, String interstitialId, String backupInterstitialId, int interval) {
        AdsInitializer.log("APPLOVIN-M", "interstitial show", interstitialId);
    }
}
