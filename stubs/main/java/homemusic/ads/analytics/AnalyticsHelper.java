// Stand-in for the homemusic.ads SDK: analytics, which has no service here.
package homemusic.ads.analytics;

import android.content.Context;

public class AnalyticsHelper {
    public AnalyticsHelper(Context context) {
    }
}
