/*
 * Immutable holder for a list shown to the user, with its id, name, song count and artwork.
 * PlaylistStore.getAll builds one per playlist row, with count 0 and null artwork for an empty
 * playlist.
 */
package com.prinolin.musictubidyhotnew.model;

// a playlist, or a local artist with its songs
public class PlaylistItem {
    private final long id;
    private final String name;
    private final int songCount;
    private final String artwork;

    public PlaylistItem(long id, String name, int songCount, String artwork) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.artwork = artwork;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public String getArtwork() {
        return artwork;
    }
}
