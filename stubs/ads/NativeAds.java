/* Stand-in for the ad networks' native ads: each call only logs what was asked (see AdsInitializer). */
package ads;

import android.app.Activity;

public class NativeAds {

    public static void loadAdmob(Activity activity, String backupAds, String nativeId) {
        AdsInitializer.log("ADMOB", "native", nativeId);
    }

    public static void loadIron(Activity activity, String backupAds, String nativeId, String backupNativeId) {
        AdsInitializer.log("IRON", "native", nativeId);
    }

    public static void loadMopub(Activity activity, String backupAds, String nativeId, String backupNativeId) {
        AdsInitializer.log("MOPUB", "native", nativeId);
    }

    public static void loadStartapp(Activity activity, String backupAds, String nativeId, String backupNativeId) {
        AdsInitializer.log("STARTAPP", "native", nativeId);
    }

    public static void loadFacebook(Activity activity, String backupAds, String nativeId) {
        AdsInitializer.log("FACEBOOK", "native", nativeId);
    }

    public static void loadApplovinDiscovery(Activity activity, String backupAds, String nativeId) {
        AdsInitializer.log("APPLOVIN-D", "native", nativeId);
    }

    public static void loadApplovinMax(Activity activity, String backupAds, String nativeId) {
        AdsInitializer.log("APPLOVIN-M", "native", nativeId);
    }
}
