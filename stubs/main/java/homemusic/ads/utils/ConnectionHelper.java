// Stand-in for the homemusic.ads SDK: whether a network is connected.
package homemusic.ads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionHelper {
    private final Context context;

    private ConnectionHelper(Context context) {
        this.context = context;
    }

    public static ConnectionHelper getInstance(Context context) {
        return new ConnectionHelper(context);
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
