/*
 * Reads and creates playlists in the shared MusicLibrary database and adds songs to them, using
 * the playlist's _id as the list value of its song rows.
 */
package com.prinolin.musictubidyhotnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinolin.musictubidyhotnew.model.PlaylistItem;
import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

public class PlaylistStore {
    private final MusicLibrary library;

    private PlaylistStore(MusicLibrary library) {
        this.library = library;
    }

    public static PlaylistStore getInstance(Context context) {
        return new PlaylistStore(MusicLibrary.getInstance(context));
    }

    // each playlist with its song count and the artwork of a song in it
    public List<PlaylistItem> getAll() {
        // The LEFT JOIN keeps empty playlists, for which COUNT(s.id) gives 0 and MAX(s.artwork)
        // gives null; when a playlist has songs, MAX picks the greatest artwork string.
        Cursor c = library.getReadableDatabase().rawQuery("SELECT p._id, p.name, COUNT(s.id), MAX(s.artwork)"
                + " FROM playlists p LEFT JOIN songs s ON s.list = p._id GROUP BY p._id ORDER BY p.name", null);
        List<PlaylistItem> playlists = new ArrayList<>();
        while (c.moveToNext()) {
            playlists.add(new PlaylistItem(c.getLong(0), c.getString(1), c.getInt(2), c.getString(3)));
        }
        c.close();
        return playlists;
    }

    // the id of the playlist of that name, created when new
    public long create(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        SQLiteDatabase db = library.getWritableDatabase();
        // The UNIQUE name makes a repeated name a silent no-op, so the lookup below finds the
        // existing row: create("Rock") called twice returns the same id.
        db.insertWithOnConflict("playlists", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        Cursor c = db.query("playlists", new String[]{"_id"}, "name = ?", new String[]{name}, null, null, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    public void addSong(long playlistId, SearchResultItem item) {
        library.addSong(playlistId, item);
    }
}
