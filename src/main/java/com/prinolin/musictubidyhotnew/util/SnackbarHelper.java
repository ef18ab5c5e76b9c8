/*
 * Shows a short Snackbar on the given activity's content view; getInstance builds a new helper
 * holding that activity on each call.
 */
package com.prinolin.musictubidyhotnew.util;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class SnackbarHelper {
    private final Activity activity;

    private SnackbarHelper(Activity activity) {
        this.activity = activity;
    }

    public static SnackbarHelper getInstance(Activity activity) {
        return new SnackbarHelper(activity);
    }

    public void show(String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
