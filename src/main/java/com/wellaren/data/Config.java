/*
 * Holds the app config's four string values; a value that is never set stays null.
 */
package com.wellaren.data;

/**
 * assets/config.json: the theme's colours ("DARK" or another value for the background, a colour
 * string for the action bar) and the servers' URLs.
 */
public final class Config {
    public String PrimaryBgColor;
    public String ActionBarBgColor;
    public String SearchUrl;
    public String ForumUrl;
}
