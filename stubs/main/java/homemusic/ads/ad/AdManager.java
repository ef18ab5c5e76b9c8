// Stand-in for the homemusic.ads SDK: there is no ad network here, so every load reports onAdsFailed.
package homemusic.ads.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import homemusic.ads.network.AdListener;

public class AdManager {
    public AdManager(Activity activity) {
    }

    public void setAdListener(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsFailed();
            }
        });
    }

    public void showPrimaryAd() {
    }

    public void showSecondaryAd() {
    }

    public void destroy() {
    }
}
