/*
 * One song, whether from the server, the database or the device, with its favourite flag kept
 * apart from the data: the constructor does not set the flag, so it starts false, and toJson
 * leaves it out.
 */
package com.prinolin.musictubidyhotnew.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultItem {
    private final String id;
    private final String title;
    private final String artist;
    private final long duration;
    private final String artwork;
    // stream URL, or the file path of a local song
    private final String stream;
    private boolean favourite;

    public SearchResultItem(String id, String title, String artist, long duration, String artwork, String stream) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.artwork = artwork;
        this.stream = stream;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getArtwork() {
        return artwork;
    }

    public String getStream() {
        return stream;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    // in the server's format, which ResultParser reads back
    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value drops the key, so a null artwork or stream comes back
        // from ResultParser as an empty string.
        return new JSONObject().put("id", id).put("title", title).put("artist", artist)
                .put("duration", duration).put("artwork_url", artwork).put("stream_url", stream);
    }
}
