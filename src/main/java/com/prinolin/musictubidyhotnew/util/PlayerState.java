/*
 * Holds playback state in static fields: the playing list, one MediaPlayer, progress values and a
 * change callback. The current song's index is kept in NetworkUtil's preferences, so it survives
 * restarts. play builds a fresh player for the song at that index and starts it once prepared;
 * when a song completes, skip moves the index and calls play again. savePlaylist and loadPlaylist
 * store the list in those preferences as server-format JSON.
 */
package com.prinolin.musictubidyhotnew.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.prinolin.musictubidyhotnew.database.FavouriteStore;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.network.ResultParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import homemusic.ads.utils.RandomUtil;

// the playing list and the one player, which plays it at NetworkUtil's current index
public class PlayerState {
    public static List<SearchResultItem> playlist = new ArrayList<>();
    public static int currentPosition;
    public static int currentDuration;
    public static int bufferProgress;
    public static MediaPlayer mediaPlayer;
    // run when another song starts or the playing state changes
    public static Runnable onChange;
    private static Handler timer;

    private static final Runnable sleep = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                togglePlay();
            }
        }
    };

    public static SearchResultItem currentSong(Context context) {
        int index = NetworkUtil.getCurrentIndex(context);
        // Returns null when the index is past the end, as with an empty list and the default index
        // 0.
        return index < playlist.size() ? playlist.get(index) : null;
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void play(Context context) {
        final Context app = context.getApplicationContext();
        SearchResultItem song = currentSong(app);
        if (song == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        currentPosition = 0;
        currentDuration = 0;
        bufferProgress = 0;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                currentDuration = mp.getDuration();
                changed();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferProgress = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Play mode 1 replays the same song with step 0, and any other mode, including
                // unset, moves to the next.
                skip(app, NetworkUtil.getPlayMode(app) == 1 ? 0 : 1);
            }
        });
        try {
            mediaPlayer.setDataSource(song.getStream());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The song is recorded as recently played when play is called, before preparation
        // finishes; onChange runs once here and again in onPrepared.
        FavouriteStore.getInstance(app).addRecent(song);
        changed();
    }

    // step 1: next, -1: previous (a random one when shuffling), 0: the same song again
    public static void skip(Context context, int step) {
        if (playlist.isEmpty()) {
            return;
        }
        int index = NetworkUtil.getCurrentIndex(context) + step;
        if (step != 0 && NetworkUtil.isShuffleEnabled(context)) {
            // Shuffle ignores the step and picks a new index, while step 0 keeps the same song
            // even when shuffling.
            index = RandomUtil.randomInt(0, playlist.size());
        }
        // Wraps the index into the list: with 5 songs, 4 plus 1 gives (5 + 5) % 5 = 0, and 0 minus
        // 1 gives (-1 + 5) % 5 = 4.
        NetworkUtil.setCurrentIndex(context, (index + playlist.size()) % playlist.size());
        play(context);
    }

    public static void togglePlay() {
        if (isPlaying()) {
            mediaPlayer.pause();
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        changed();
    }

    // the sleep timer: playback stops when it runs out
    public static void startTimer(int minutes) {
        if (timer != null) {
            timer.removeCallbacks(sleep);
        }
        timer = new Handler(Looper.getMainLooper());
        // Only the newest timer counts, because the one before is cancelled; 30 minutes gives a
        // 1,800,000 ms delay, handled on the main thread.
        timer.postDelayed(sleep, minutes * 60000L);
    }

    private static void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    public static void savePlaylist(Context context) {
        JSONArray collection = new JSONArray();
        try {
            for (SearchResultItem item : playlist) {
                collection.put(item.toJson());
            }
            String json = new JSONObject().put("collection", collection).toString();
            NetworkUtil.preferences(context).edit().putString("playlist", json).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadPlaylist(Context context) {
        String json = NetworkUtil.preferences(context).getString("playlist", null);
        try {
            if (json != null) {
                // Adds to whatever the list already holds, so it is meant for an empty list;
                // nothing happens when no list was saved.
                playlist.addAll(ResultParser.parse(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
