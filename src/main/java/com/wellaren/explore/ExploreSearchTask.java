/*
 * Runs one Explore search. Before it starts, it shows progress and takes the query; the request
 * runs in the background; afterwards it rebuilds the list.
 */
package com.wellaren.explore;

import android.os.AsyncTask;

import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;

/**
 * Asks the podcast search service for the typed name in the background, then lists the results,
 * checked where the feed is one of the app's sources. A failed search leaves the list empty.
 */
final class ExploreSearchTask extends AsyncTask<Void, Void, Void> {
    final ExploreFragment fragment;
    /**
     * Read in onPreExecute on the main thread, because the input view must not be touched from
     * doInBackground.
     */
    private String query;

    ExploreSearchTask(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        ExploreFragment.showProgressDialog(fragment);
        query = fragment.queryInput.getText().toString();
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Cleared first, so a failed search leaves null and the old results are not shown again.
        fragment.searchResponse = null;
        try {
            fragment.searchResponse = fragment.appContext.dataManager.search(query);
        } catch (Exception e) {
            // Any failure is logged and swallowed; onPostExecute then shows an empty list.
            ErrorLogger.log(e);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        ExploreFragment.dismissProgressDialog(fragment);
        // Set even after a failure, marking that a search has run.
        fragment.searchPerformed = true;
        fragment.adapter.clear();
        if (fragment.searchResponse != null) {
            for (ITunesSearchResponse.Podcast podcast : fragment.searchResponse.results) {
                ExploreItem item = new ExploreItem();
                item.title = podcast.collectionName;
                item.imageUrl = podcast.artworkUrl100;
                item.url = podcast.feedUrl;
                // An earlier choice stays checked, because the fragment's modules map is keyed by
                // feed URL.
                item.selected = fragment.modules.containsKey(podcast.feedUrl);
                fragment.adapter.add(item);
            }
        }
        // Set again after refilling, so the list shows this adapter's current rows.
        fragment.listView.setAdapter(fragment.adapter);
    }
}
