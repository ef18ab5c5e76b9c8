/*
 * Small static helpers for converting dp to pixels, opening a share chooser for plain text and
 * hiding the soft keyboard.
 */
package com.prinolin.musictubidyhotnew.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DimenUtil {
    public static int toPx(Context context, int dp) {
        // Rounds to the nearest pixel, so 16 dp at density 1.5 gives 24.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows the title above the apps that accept text/plain.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
