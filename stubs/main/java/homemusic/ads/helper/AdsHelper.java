// Stand-in for the homemusic.ads SDK: interstitial ads, which have no ad network here.
package homemusic.ads.helper;

import android.app.Activity;

public class AdsHelper {
    public static void showInterstitial(Activity activity) {
    }
}
