/*
 * Gives each screen built on it the bottom player panel. onCreate records the application context
 * and the screen width in dp. A subclass sets its layout and then calls initViews, which wires the
 * play, previous and next buttons to PlayerState and draws the panel. While the screen is resumed,
 * a handler redraws the panel every second, and PlayerState.onChange points at a runnable that
 * redraws it and calls onRefreshData; onPause undoes both. Subclasses show songs through
 * songAdapter, whose rows start playback through startPlayer and whose add buttons reach
 * onSongSelected.
 */
package com.prinolin.musictubidyhotnew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinolin.musictubidyhotnew.adapter.SearchResultAdapter;
import com.prinolin.musictubidyhotnew.dialog.PlaylistDialog;
import com.prinolin.musictubidyhotnew.listener.OnResultClickListener;
import com.prinolin.musictubidyhotnew.listener.OnSearchRetryListener;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;
import com.prinolin.musictubidyhotnew.util.PlayerState;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

// a screen with the player panel at its bottom
public abstract class BaseActivity extends AppCompatActivity {
    protected Context appContext;
    // screen width in dp
    protected int screenWidth;
    protected SlidingUpPanelLayout slidingPanel;

    /**
     * Built during construction on the activity's thread, so ticker runs there; onPause needs this
     * same instance to remove the pending post.
     */
    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updatePlayerView();
            // Reposts itself, so one post from onResume keeps the panel redrawing about every 1000
            // ms until onPause removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable playerChanged = new Runnable() {
        @Override
        public void run() {
            updatePlayerView();
            onRefreshData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pixels divided by density give dp, truncated by the cast; for example, 1080 px at
        // density 3.0 gives 360.
        screenWidth = (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * Must run after setContentView, because it looks up the panel and the player buttons in the
     * layout. The saved playlist is loaded only when the in-memory one is empty, so a list
     * PlayerState already holds is kept.
     */
    protected void initViews() {
        slidingPanel = findViewById(R.id.sliding_layout);
        View.OnClickListener controls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.player_play) {
                    PlayerState.togglePlay();
                } else {
                    // Any button other than play counts as next or previous: next passes 1 and
                    // previous passes -1.
                    PlayerState.skip(appContext, v.getId() == R.id.player_next ? 1 : -1);
                }
            }
        };
        findViewById(R.id.player_play).setOnClickListener(controls);
        findViewById(R.id.player_previous).setOnClickListener(controls);
        findViewById(R.id.player_next).setOnClickListener(controls);
        if (PlayerState.playlist.isEmpty()) {
            PlayerState.loadPlaylist(appContext);
        }
        updatePlayerView();
    }

    public void startPlayer() {
        PlayerState.play(appContext);
    }

    public void updatePlayerView() {
        SearchResultItem song = PlayerState.currentSong(appContext);
        if (PlayerState.isPlaying()) {
            // The player's position is copied only while playing, so a paused song keeps the last
            // copied value on the bar.
            PlayerState.currentPosition = PlayerState.mediaPlayer.getCurrentPosition();
        }
        ((TextView) findViewById(R.id.player_title)).setText(song == null ? "" : song.getTitle());
        ((TextView) findViewById(R.id.player_artist)).setText(song == null ? "" : song.getArtist());
        ProgressBar progress = findViewById(R.id.player_progress);
        progress.setMax(PlayerState.currentDuration);
        progress.setProgress(PlayerState.currentPosition);
        // bufferProgress is used as a percent of the duration. For example, 200000 ms at 25 gives
        // 50000. Multiplying before dividing keeps integer division from turning small percents
        // into zero.
        progress.setSecondaryProgress(PlayerState.currentDuration * PlayerState.bufferProgress / 100);
        ((ImageButton) findViewById(R.id.player_play)).setImageResource(PlayerState.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    // rows play the list from themselves; their add button opens the playlist dialog
    public SearchResultAdapter songAdapter(List<SearchResultItem> songs) {
        // onRetry ignores the position it receives and only calls startPlayer, because the row has
        // already placed the list and index in PlayerState and NetworkUtil.
        return new SearchResultAdapter(this, songs, new OnSearchRetryListener() {
            @Override
            public void onRetry(int position) {
                startPlayer();
            }
        }, new OnResultClickListener() {
            @Override
            public void onResultClick(SearchResultItem item) {
                onSongSelected(item);
            }
        });
    }

    // "add to playlist" for a song
    public void onSongSelected(SearchResultItem item) {
        PlaylistDialog dialog = new PlaylistDialog(this);
        // setItem runs after show and also clears the name field, so each opening starts with an
        // empty name.
        dialog.show();
        dialog.setItem(item);
    }

    // lists redraw: another song started, or the screen came back
    protected void onRefreshData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume and cleared on pause, so only the screen in front hears PlayerState
        // changes; a later screen's onResume replaces an earlier one's runnable.
        PlayerState.onChange = playerChanged;
        handler.post(ticker);
        // Lists are redrawn on return, because favourites or the current song may have changed
        // while the screen was paused.
        onRefreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerState.onChange = null;
        handler.removeCallbacks(ticker);
    }
}
