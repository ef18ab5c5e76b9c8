/*
 * Turns a JSON reply holding a "collection" array into songs, kept in array order.
 */
package com.prinolin.musictubidyhotnew.network;

import com.prinolin.musictubidyhotnew.model.SearchResultItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResultParser {
    public static List<SearchResultItem> parse(String json) throws JSONException {
        List<SearchResultItem> items = new ArrayList<>();
        JSONArray collection = new JSONObject(json).getJSONArray("collection");
        for (int i = 0; i < collection.length(); i++) {
            JSONObject o = collection.getJSONObject(i);
            // Only id is required: a missing collection or id throws JSONException and no list is
            // returned, while other missing fields become "" or 0.
            items.add(new SearchResultItem(o.getString("id"), o.optString("title"), o.optString("artist"),
                    o.optLong("duration"), o.optString("artwork_url"), o.optString("stream_url")));
        }
        return items;
    }
}
