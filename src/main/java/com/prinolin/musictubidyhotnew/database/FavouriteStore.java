/*
 * Keeps the favourites and recently played lists as two reserved list ids in MusicLibrary's songs
 * table, and sets each song's favourite flag from whether its id is in the favourites list. Each
 * getInstance call returns a new wrapper around the one shared MusicLibrary.
 */
package com.prinolin.musictubidyhotnew.database;

import android.content.Context;

import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import java.util.List;

// favourites and recently played songs
public class FavouriteStore {
    /**
     * These are negative so they cannot clash with playlist ids, which the playlists table hands
     * out from 1 upward.
     */
    private static final long FAVOURITES = -1, RECENT = -2;
    private final MusicLibrary library;

    private FavouriteStore(MusicLibrary library) {
        this.library = library;
    }

    public static FavouriteStore getInstance(Context context) {
        return new FavouriteStore(MusicLibrary.getInstance(context));
    }

    public List<SearchResultItem> getFavourites() {
        List<SearchResultItem> songs = library.getSongs(FAVOURITES, null);
        for (SearchResultItem song : songs) {
            song.setFavourite(true);
        }
        return songs;
    }

    // null when the song is not a favourite
    public SearchResultItem getFavourite(String id) {
        List<SearchResultItem> songs = library.getSongs(FAVOURITES, id);
        return songs.isEmpty() ? null : songs.get(0);
    }

    public void addFavourite(SearchResultItem item) {
        library.addSong(FAVOURITES, item);
    }

    public void removeFavourite(String id) {
        library.removeSong(FAVOURITES, id);
    }

    public List<SearchResultItem> getRecent() {
        return markFavourites(library.getSongs(RECENT, null));
    }

    public void addRecent(SearchResultItem item) {
        library.addSong(RECENT, item);
    }

    /**
     * Runs one database lookup per song, changes the list in place and returns it.
     */
    public List<SearchResultItem> markFavourites(List<SearchResultItem> songs) {
        for (SearchResultItem song : songs) {
            song.setFavourite(getFavourite(song.getId()) != null);
        }
        return songs;
    }
}
