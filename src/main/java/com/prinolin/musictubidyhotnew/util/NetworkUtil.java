/*
 * Wraps a private SharedPreferences file named "settings" that stores the player settings and the
 * current index; PlayerState also uses this file directly for the saved playlist. The connection
 * check is handed to ConnectionHelper.
 */
package com.prinolin.musictubidyhotnew.util;

import android.content.Context;
import android.content.SharedPreferences;

import homemusic.ads.utils.ConnectionHelper;

public class NetworkUtil {
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    // 1 when a network is connected, else 0
    public static int getConnectionType(Context context) {
        return ConnectionHelper.getInstance(context).isConnected() ? 1 : 0;
    }

    // 0: the whole list in a loop, 1: repeat the song, -1: not set yet
    public static int getPlayMode(Context context) {
        // PlayerState treats only 1 as repeat, so the unset value -1 behaves like 0 and moves on
        // to the next song.
        return preferences(context).getInt("play_mode", -1);
    }

    public static void setPlayMode(Context context, int mode) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after it sees the new value.
        preferences(context).edit().putInt("play_mode", mode).apply();
    }

    // sleep timer, in minutes
    public static int getTimerValue(Context context) {
        return preferences(context).getInt("timer", 0);
    }

    public static void setTimerValue(Context context, int minutes) {
        preferences(context).edit().putInt("timer", minutes).apply();
    }

    public static int getCurrentIndex(Context context) {
        return preferences(context).getInt("current_index", 0);
    }

    public static void setCurrentIndex(Context context, int index) {
        preferences(context).edit().putInt("current_index", index).apply();
    }

    public static boolean isShuffleEnabled(Context context) {
        return preferences(context).getBoolean("shuffle", false);
    }

    public static void setShuffleEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean("shuffle", enabled).apply();
    }
}
