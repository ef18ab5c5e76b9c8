/*
 * Drives the favourites, recently played and playlist screens through their buttons and checks
 * what each one lists afterwards. Each test launches several screens in turn, so a favourite mark
 * or a new playlist made on one screen must show on the next one launched. The favourites helper
 * opens one screen for both lists: a true TYPE extra gives favourites and false gives recently
 * played.
 */
package com.prinolin.musictubidyhotnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

// favourites, recently played and playlists
public class LibraryTest extends AppTestCase {
    private static RecyclerView favourites(boolean favourite, int rows) throws Exception {
        return waitForRows(screen(launch(FavouriteActivity.class, new Intent().putExtra("TYPE", favourite))), rows);
    }

    @Test
    public void favouriteToggledOnIsListedThenToggledOff() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Row 2 of the new tab is Lovesick Lanterns, third in the order MainActivityTest checks,
        // so that song's heart is the one marked.
        waitForRows(main.newSongsFragment.getView(), 10).getChildAt(2).findViewById(R.id.song_favourite).performClick();
        RecyclerView list = favourites(true, 1);
        assertEquals(Collections.singletonList("Lovesick Lanterns"), titles(list));
        list.getChildAt(0).findViewById(R.id.song_favourite).performClick();
        // Asking for zero rows checks that the list empties once the same heart is tapped off
        // again.
        favourites(true, 0);
    }

    @Test
    public void recentlyPlayedListsTheNewestFirst() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        RecyclerView list = waitForRows(main.newSongsFragment.getView(), 10);
        list.getChildAt(0).performClick();
        // The short idle lets the first play start before the second tap, so the later tap,
        // Lovelight Avenue in row 1, heads the list above Marigold Circuit from row 0.
        idleFor(10);
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Lovelight Avenue", "Marigold Circuit"), titles(favourites(false, 2)));
    }

    @Test
    public void songAddedToANewPlaylistIsListedInIt() throws Exception {
        PlaylistActivity playlists = launch(PlaylistActivity.class, null);
        playlists.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.playlist_save).performClick();
        // Saving with the name left blank is refused with the empty-name toast.
        assertEquals(playlists.getString(R.string.msg_empty_name), ShadowToast.getTextOfLatestToast());

        MainActivity main = launch(MainActivity.class, null);
        // The add button on row 0, Marigold Circuit, opens the name dialog again; saving it as
        // Road puts that song in the new playlist.
        waitForRows(main.newSongsFragment.getView(), 10).getChildAt(0).findViewById(R.id.song_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playlist_name_input)).setText("Road");
        dialog.findViewById(R.id.playlist_save).performClick();

        playlists = launch(PlaylistActivity.class, null);
        waitForRows(screen(playlists), 1).getChildAt(0).performClick();
        // The row tap only records the intent it starts, so the song screen is launched from that
        // intent by hand.
        ListSongActivity songs = launch(ListSongActivity.class, shadowOf(playlists).getNextStartedActivity());
        assertEquals(Collections.singletonList("Marigold Circuit"), titles(waitForRows(screen(songs), 1)));
        assertEquals("Playlist: Road", text(screen(songs), R.id.myTextViewAlbumTitle));
    }
}
