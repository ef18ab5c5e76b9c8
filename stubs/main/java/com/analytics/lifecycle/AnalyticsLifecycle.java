// Stand-in for an analytics SDK: activity lifecycle reporting, which has no service here.
package com.analytics.lifecycle;

import android.app.Activity;

public class AnalyticsLifecycle {
    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
