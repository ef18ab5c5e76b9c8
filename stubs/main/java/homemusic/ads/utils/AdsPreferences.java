// Stand-in for the homemusic.ads SDK: its stored push registration token.
package homemusic.ads.utils;

import android.content.Context;

public class AdsPreferences {
    public static String getRegistrationToken(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE).getString("registration_token", "");
    }
}
