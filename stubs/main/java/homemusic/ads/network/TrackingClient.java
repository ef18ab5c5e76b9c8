// Stand-in for the homemusic.ads SDK: install tracking, which has no server here and sends nothing.
package homemusic.ads.network;

import android.content.Context;

public class TrackingClient {
    public static TrackingClient getInstance(Context context) {
        return new TrackingClient();
    }

    public void sendTracking() {
    }
}
