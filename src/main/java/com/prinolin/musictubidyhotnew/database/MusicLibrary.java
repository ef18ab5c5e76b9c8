/*
 * Holds the single SQLite database behind favourites, recently played and playlists.
 * FavouriteStore and PlaylistStore call getInstance, then the package-private getSongs, addSong
 * and removeSong, passing the list id that decides which list a row belongs to. Songs are copied
 * into each list they join, so the same song id can sit in several lists as separate rows.
 */
package com.prinolin.musictubidyhotnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

// the app's database: playlists, and the songs of every list
// (list -1: favourites, -2: recently played, above 0: a playlist's id)
public class MusicLibrary extends SQLiteOpenHelper {
    private static MusicLibrary instance;
    private final Context context;

    private MusicLibrary(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
    }

    // one per application (each test run brings a new one)
    public static synchronized MusicLibrary getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is built on the application context, so no activity's context is held, and
        // a different application context replaces the shared instance.
        if (instance == null || instance.context != app) {
            instance = new MusicLibrary(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        // The key (list, id) lets a song appear once per list but in many lists, and the rowid
        // that SQLite adds records insertion order.
        db.execSQL("CREATE TABLE songs (list INTEGER, id TEXT, title TEXT, artist TEXT, duration INTEGER,"
                + " artwork TEXT, stream TEXT, PRIMARY KEY (list, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SearchResultItem> getPlaylistSongs(long playlistId) {
        return getSongs(playlistId, null);
    }

    // the newest first in favourites and recently played, in the order added in a playlist
    List<SearchResultItem> getSongs(long list, String id) {
        // For list -1 with no id this selects "list = ?" with ["-1"], ordered by rowid DESC; with
        // an id it narrows to at most one row.
        Cursor c = getReadableDatabase().query("songs", new String[]{"id", "title", "artist", "duration", "artwork", "stream"}, "list = ?" + (id == null ? "" : " AND id = ?"),
                id == null ? new String[]{"" + list} : new String[]{"" + list, id},
                null, null, "rowid" + (list < 0 ? " DESC" : ""));
        List<SearchResultItem> songs = new ArrayList<>();
        while (c.moveToNext()) {
            songs.add(new SearchResultItem(c.getString(0), c.getString(1), c.getString(2), c.getLong(3), c.getString(4), c.getString(5)));
        }
        c.close();
        return songs;
    }

    void addSong(long list, SearchResultItem item) {
        ContentValues values = new ContentValues();
        values.put("list", list);
        values.put("id", item.getId());
        values.put("title", item.getTitle());
        values.put("artist", item.getArtist());
        values.put("duration", item.getDuration());
        values.put("artwork", item.getArtwork());
        values.put("stream", item.getStream());
        // Replacing an existing (list, id) row deletes it and inserts a fresh one with a new
        // rowid, so replaying a song moves it to the top of recently played.
        getWritableDatabase().insertWithOnConflict("songs", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void removeSong(long list, String id) {
        getWritableDatabase().delete("songs", "list = ? AND id = ?", new String[]{"" + list, id});
    }
}
