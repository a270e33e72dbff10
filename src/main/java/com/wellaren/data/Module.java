/*
 * A module's id, title and URL, fixed at construction.
 */
package com.wellaren.data;

/** A section of the app, such as the forum, or a feed chosen as a source. */
public final class Module {
    /**
     * Boxed so it can be null, as for a feed picked in Explore, which is built with no id.
     */
    public final Long id;
    public final String title;
    public final String url;

    public Module(Long id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
