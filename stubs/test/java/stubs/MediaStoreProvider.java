// Stand-in for the device's media store (authority "media"): a few invented local songs in an in-memory
// SQLite database, one table for each of content://media/external/audio/{media,artists,albums}.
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
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title, artist, artist_id INTEGER, album, album_id INTEGER, duration, _data, is_music)");
        db.execSQL("INSERT INTO media VALUES"
                + " (1, 'Morning Static', 'Nora Vale', 1, 'Salt and Ember', 10, 201000, '/sdcard/Music/morning_static.mp3', 1),"
                + " (2, 'Paper Boats', 'Nora Vale', 1, 'Salt and Ember', 10, 187000, '/sdcard/Music/paper_boats.mp3', 1),"
                + " (3, 'Northern Quiet', 'Nora Vale', 1, 'Low Skies', 11, 243000, '/sdcard/Music/northern_quiet.mp3', 1),"
                + " (4, 'Fern Signal', 'The Quiet Ferns', 2, 'Greenhouse Radio', 12, 219000, '/sdcard/Music/fern_signal.mp3', 1),"
                + " (5, 'Moss Garden', 'The Quiet Ferns', 2, 'Greenhouse Radio', 12, 176000, '/sdcard/Music/moss_garden.mp3', 1)");
        db.execSQL("CREATE TABLE artists AS SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks FROM media GROUP BY artist_id");
        db.execSQL("CREATE TABLE albums AS SELECT DISTINCT album_id AS _id, album, artist, NULL AS album_art FROM media");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table is chosen by the URI's last segment alone, so an item URI such as
        // .../audio/media/5, which Android's media store answers with that one row, names no table
        // here.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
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
