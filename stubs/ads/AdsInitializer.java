/*
 * Stand-in for the ad networks' SDKs, which are not built here. Each ads.* method writes one log
 * line (tag "Ads": network, kind of ad, id) instead of talking to an ad network.
 */
package ads;

import android.app.Activity;
import android.util.Log;

public class AdsInitializer {

    public static void initialize(Activity activity, String selectedAds, String initializeKey) {
        log(selectedAds, "init", initializeKey);
    }

    static void log(String network, String kind, String id) {
        Log.i("Ads", network + " " + kind + " " + id);
    }
}
