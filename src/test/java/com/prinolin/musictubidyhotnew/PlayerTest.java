/*
 * Plays local songs from an artist's list and checks the player bar, the shared PlayerState, and
 * the play-mode, shuffle and sleep-timer settings. Long idleFor calls run the clock past song ends
 * and the timer deadline, so the tests need no real playback time.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prinolin.musictubidyhotnew.util.NetworkUtil;
import com.prinolin.musictubidyhotnew.util.PlayerState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTestCase {
    /**
     * Idles briefly so the player can update, then reads the title shown in the player bar.
     */
    private static String playing(BaseActivity activity) {
        idleFor(10);
        return text(screen(activity), R.id.player_title);
    }

    // the local songs of an artist (ListSongActivity TYPE 1)
    private static ListSongActivity artistSongs(long artistId) {
        return launch(ListSongActivity.class, new Intent().putExtra("TYPE", 1).putExtra("ALBUM_ID", artistId));
    }

    @Test
    public void rowTapPlaysThatSongThenTheNextByPlayMode() throws Exception {
        // Artist 2 has two local songs, Fern Signal and then Moss Garden, so tapping row 1 starts
        // the last one.
        ListSongActivity activity = artistSongs(2);
        RecyclerView list = waitForRows(screen(activity), 2);
        list.getChildAt(1).performClick();
        assertEquals("Moss Garden", playing(activity));
        // Three minutes is past Moss Garden's 176 seconds, so playback moves on and, under the
        // starting play mode, goes back to the top of the list.
        idleFor(180000);
        assertEquals("the list wraps at its end", "Fern Signal", playing(activity));
        // With play mode 1, Fern Signal is still playing after three more minutes, well past its
        // 219 seconds.
        NetworkUtil.setPlayMode(activity, 1);
        idleFor(180000);
        assertEquals("Fern Signal", playing(activity));
        assertTrue(PlayerState.isPlaying());
    }

    @Test
    public void fabPlaysAllSongsShuffled() throws Exception {
        ListSongActivity activity = artistSongs(1);
        waitForRows(screen(activity), 3);
        activity.findViewById(R.id.fab).performClick();
        idleFor(10);
        // Artist 1 has three songs; the fab puts the whole list into PlayerState's playlist and
        // turns shuffle on.
        assertEquals(titles(activity.findViewById(R.id.my_recycler_view)).size(), PlayerState.playlist.size());
        assertTrue(NetworkUtil.isShuffleEnabled(activity));
        assertTrue(PlayerState.isPlaying());
    }

    @Test
    public void sleepTimerStopsPlaybackAndRefusesZero() throws Exception {
        ListSongActivity songs = artistSongs(1);
        waitForRows(screen(songs), 3).getChildAt(0).performClick();
        SettingActivity settings = launch(SettingActivity.class, null);
        EditText minutes = settings.findViewById(R.id.setting_timer);
        // Zero minutes is refused with a toast and starts no timer, so the song is still playing a
        // minute later.
        minutes.setText("0");
        settings.findViewById(R.id.setting_start).performClick();
        assertEquals(settings.getString(R.string.msg_invalid_timer), ShadowToast.getTextOfLatestToast());
        idleFor(60000);
        assertTrue(PlayerState.isPlaying());
        minutes.setText("2");
        settings.findViewById(R.id.setting_start).performClick();
        // Two minutes is 120 seconds: the song still plays at 110 and has stopped by 120. Each of
        // this artist's songs lasts over 180 seconds, more than the 60 + 120 that pass, so the
        // stop comes from the timer and not from a song ending.
        idleFor(110000);
        assertTrue(PlayerState.isPlaying());
        idleFor(10000);
        assertFalse(PlayerState.isPlaying());
    }
}
