/*
 * Queries the media store through the content resolver and turns rows into SearchResultItem songs,
 * PlaylistItem artists, or an album's art as a bitmap. The three song methods share getSongs and
 * differ only in the selection and its argument; their results are sorted by title. Each query
 * closes its cursor before returning, and gives an empty list or null when no cursor comes back.
 */
package com.prinolin.musictubidyhotnew.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Artists;
import android.provider.MediaStore.Audio.Media;

import com.prinolin.musictubidyhotnew.model.PlaylistItem;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

// the device's songs, from the media store
public class AlbumService {
    public static List<SearchResultItem> getAllSongs(Context context) {
        return getSongs(context, Media.IS_MUSIC + " != 0", null);
    }

    public static List<SearchResultItem> getSongsByAlbum(Context context, long albumId) {
        // The id is passed as a selection argument rather than written into the selection text;
        // for example, album 42 is sent as "42".
        return getSongs(context, Media.ALBUM_ID + " = ?", new String[]{"" + albumId});
    }

    public static List<SearchResultItem> getSongsByArtist(Context context, long artistId) {
        return getSongs(context, Media.ARTIST_ID + " = ?", new String[]{"" + artistId});
    }

    private static List<SearchResultItem> getSongs(Context context, String selection, String[] args) {
        List<SearchResultItem> songs = new ArrayList<>();
        Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media._ID, Media.TITLE, Media.ARTIST, Media.DURATION, Media.DATA}, selection, args, Media.TITLE);
        // A null cursor ends the loop at once, giving an empty list.
        while (c != null && c.moveToNext()) {
            // Columns are read by position, in the order of the projection above: id, title,
            // artist, duration and file path.
            songs.add(new SearchResultItem(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), "", c.getString(4)));
        }
        close(c);
        return songs;
    }

    // each artist with its song count
    public static List<PlaylistItem> getArtists(Context context) {
        List<PlaylistItem> artists = new ArrayList<>();
        Cursor c = context.getContentResolver().query(Artists.EXTERNAL_CONTENT_URI,
                new String[]{Artists._ID, Artists.ARTIST, Artists.NUMBER_OF_TRACKS}, null, null, Artists.ARTIST);
        while (c != null && c.moveToNext()) {
            // The count is the number of tracks the media store records for that artist, which
            // PlaylistAdapter shows as its Tracks text.
            artists.add(new PlaylistItem(c.getLong(0), c.getString(1), c.getInt(2), ""));
        }
        close(c);
        return artists;
    }

    // null when the album has no art
    public static Bitmap getAlbumArt(Context context, long albumId) {
        Cursor c = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI, new String[]{Albums.ALBUM_ART},
                Albums._ID + " = ?", new String[]{"" + albumId}, null);
        // Only the first matching row is read. A missing cursor, no matching row, or a null art
        // column all give null.
        String path = c != null && c.moveToFirst() ? c.getString(0) : null;
        close(c);
        // decodeFile itself returns null when the file cannot be decoded.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    private static void close(Cursor c) {
        if (c != null) {
            c.close();
        }
    }
}
