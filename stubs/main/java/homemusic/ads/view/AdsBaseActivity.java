// Stand-in for the homemusic.ads SDK: the Application base class the app extends.
package homemusic.ads.view;

import android.app.Application;

public class AdsBaseActivity extends Application {
}
