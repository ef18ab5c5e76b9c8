/*
 * Checks the My Music screen against the five local songs that MediaStoreProvider holds. The
 * tracks tab lists them by title, and the artist tab lists artists with their track counts and
 * opens one artist's songs. The album test opens ListSongActivity directly with TYPE 0 and the
 * album extras.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;

public class MyMusicTest extends AppTestCase {
    @Test
    public void tracksTabListsTheDeviceSongs() throws Exception {
        MyMusicActivity activity = launch(MyMusicActivity.class, null);
        // Titles come back in alphabetical order, not in the store's id order.
        assertEquals(Arrays.asList("Fern Signal", "Morning Static", "Moss Garden", "Northern Quiet", "Paper Boats"),
                titles(waitForRows(activity.musicFragment.getView(), 5)));
    }

    @Test
    public void artistTabOpensTheArtistsSongs() throws Exception {
        MyMusicActivity activity = launch(MyMusicActivity.class, null);
        RecyclerView artists = waitForRows(activity.playlistFragment.getView(), 2);
        assertEquals("Nora Vale", text(artists.getChildAt(0), R.id.playlist_name));
        // Row 1 is The Quiet Ferns (artist id 2). Its 2 tracks are counted from the media table,
        // while Nora Vale in row 0 has 3.
        assertEquals("2 Tracks", text(artists.getChildAt(1), R.id.playlist_count));
        artists.getChildAt(1).performClick();
        ListSongActivity songs = launch(ListSongActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("Fern Signal", "Moss Garden"), titles(waitForRows(screen(songs), 2)));
    }

    @Test
    public void albumListsItsSongs() throws Exception {
        ListSongActivity songs = launch(ListSongActivity.class, new Intent().putExtra("TYPE", 0).putExtra("ALBUM_ID", 10L)
                .putExtra("ALBUM", "Salt and Ember").putExtra("TRACK", 2));
        assertEquals(Arrays.asList("Morning Static", "Paper Boats"), titles(waitForRows(screen(songs), 2)));
        assertEquals("2 Tracks", text(screen(songs), R.id.myTextViewAlbumDes));
    }
}
