/*
 * Immutable record of a signed-in user.
 */
package com.wellaren.data.forum;

/** A signed-in forum user. */
public final class User {
    public final String userName;
    public final String avatarUrl;
    /**
     * May be null; AccountFragment checks it before opening the profile.
     */
    public final String profileUrl;

    public User(String userName, String avatarUrl, String profileUrl) {
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.profileUrl = profileUrl;
    }
}
