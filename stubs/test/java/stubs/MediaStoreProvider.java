/*
 * Stand-in for the device's media store: a read-only ContentProvider backed by an in-memory
 * SQLite db with a few invented songs, artists and albums. Register it in tests with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER,"
                + " album TEXT, album_id INTEGER, duration INTEGER, _data TEXT, is_music INTEGER)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT, number_of_tracks INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT)");
        song(1, "Morning Static", "Nora Vale", 1, "Salt and Ember", 10, 201000, "morning_static");
        song(2, "Paper Boats", "Nora Vale", 1, "Salt and Ember", 10, 187000, "paper_boats");
        song(3, "Northern Quiet", "Nora Vale", 1, "Low Skies", 11, 243000, "northern_quiet");
        song(4, "Fern Signal", "The Quiet Ferns", 2, "Greenhouse Radio", 12, 219000, "fern_signal");
        song(5, "Moss Garden", "The Quiet Ferns", 2, "Greenhouse Radio", 12, 176000, "moss_garden");
        db.execSQL("INSERT INTO artists VALUES (1, 'Nora Vale', 3), (2, 'The Quiet Ferns', 2)");
        db.execSQL("INSERT INTO albums VALUES (10, 'Salt and Ember', 'Nora Vale', NULL),"
                + " (11, 'Low Skies', 'Nora Vale', NULL), (12, 'Greenhouse Radio', 'The Quiet Ferns', NULL)");
        return true;
    }

    private void song(long id, String title, String artist, long artistId, String album, long albumId, long duration, String file) {
        db.execSQL("INSERT INTO audio VALUES (?, ?, ?, ?, ?, ?, ?, ?, 1)",
                new Object[] {id, title, artist, artistId, album, albumId, duration, "/sdcard/Music/" + file + ".mp3"});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String table = path.endsWith("audio/media") ? "audio"
                : path.endsWith("audio/artists") ? "artists"
                : path.endsWith("audio/albums") ? "albums" : null;
        return table == null ? null : db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
