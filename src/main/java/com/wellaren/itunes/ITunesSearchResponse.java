/*
 * Parses the podcast search JSON into a list of Podcast entries, one for each element of its
 * results array, in the same order.
 */
package com.wellaren.itunes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The podcast search service's answer. */
public final class ITunesSearchResponse {

    public static final class Podcast {
        public String collectionName;
        public String feedUrl;
        public String artworkUrl100;
    }

    public final List<Podcast> results = new ArrayList<Podcast>();

    public ITunesSearchResponse(JSONObject json) throws JSONException {
        // A missing results array throws JSONException to the caller.
        JSONArray array = json.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            JSONObject result = array.getJSONObject(i);
            Podcast podcast = new Podcast();
            // A missing name or feed URL becomes an empty string, while a missing artwork URL
            // stays null.
            podcast.collectionName = result.optString("collectionName");
            podcast.feedUrl = result.optString("feedUrl");
            podcast.artworkUrl100 = result.optString("artworkUrl100", null);
            results.add(podcast);
        }
    }
}
