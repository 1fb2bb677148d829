/* Stand-in for the ad networks' banners: each call only logs what was asked (see AdsInitializer). */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerAds {

    public static void showAdmob(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId, String... extras) {
        AdsInitializer.log("ADMOB", "banner", bannerId);
    }

    public static void showIron(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("IRON", "banner", bannerId);
    }

    public static void showMopub(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("MOPUB", "banner", bannerId);
    }

    public static void showStartapp(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("STARTAPP", "banner", bannerId);
    }

    public static void showFacebook(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("FACEBOOK", "banner", bannerId);
    }

    public static void showApplovinDiscovery(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("APPLOVIN-D", "banner", bannerId);
    }

    public static void showApplovinMax(Activity activity, RelativeLayout layAds, String backupAds, String bannerId, String backupBannerId) {
        AdsInitializer.log("APPLOVIN-M", "banner", bannerId);
    }
}
