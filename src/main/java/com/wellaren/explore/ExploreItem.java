/*
 * Row model of the Explore result list.
 */
package com.wellaren.explore;

/** A search result row: a podcast, checked when its feed is one of the app's sources. */
final class ExploreItem {
    String title;
    String imageUrl;
    String url;
    boolean selected;
}
