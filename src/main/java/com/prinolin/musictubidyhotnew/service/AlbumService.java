package com.prinolin.musictubidyhotnew.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.prinolin.musictubidyhotnew.model.PlaylistItem;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

// the device's songs, from the media store
public class AlbumService {
    public static List<SearchResultItem> getAllSongs(Context context) {
        return getSongs(context, MediaStore.Audio.Media.IS_MUSIC + " != 0", null);
    }

    public static List<SearchResultItem> getSongsByAlbum(Context context, long albumId) {
        return getSongs(context, MediaStore.Audio.Media.ALBUM_ID + " = ?", "" + albumId);
    }

    public static List<SearchResultItem> getSongsByArtist(Context context, long artistId) {
        return getSongs(context, MediaStore.Audio.Media.ARTIST_ID + " = ?", "" + artistId);
    }

    private static List<SearchResultItem> getSongs(Context context, String selection, String arg) {
        List<SearchResultItem> songs = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                selection, arg == null ? null : new String[]{arg}, MediaStore.Audio.Media.TITLE);
        if (c != null) {
            while (c.moveToNext()) {
                songs.add(new SearchResultItem(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), "", c.getString(4)));
            }
            c.close();
        }
        return songs;
    }

    // each artist with its song count
    public static List<PlaylistItem> getArtists(Context context) {
        List<PlaylistItem> artists = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS}, null, null, MediaStore.Audio.Artists.ARTIST);
        if (c != null) {
            while (c.moveToNext()) {
                artists.add(new PlaylistItem(c.getLong(0), c.getString(1), c.getInt(2), ""));
            }
            c.close();
        }
        return artists;
    }

    // null when the album has no art
    public static Bitmap getAlbumArt(Context context, Long albumId) {
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums.ALBUM_ART}, MediaStore.Audio.Albums._ID + " = ?",
                new String[]{"" + albumId}, null);
        String path = null;
        if (c != null) {
            if (c.moveToFirst()) {
                path = c.getString(0);
            }
            c.close();
        }
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
