/*
 * Mutable state of one module's account, changed by sign-in and sign-out.
 */
package com.wellaren.data.forum;

/** A forum module's account: the server's config, and the user, null when signed out. */
public final class UserAccount {
    public ForumConfig config;
    public User user;

    public boolean isSignedIn() {
        return user != null;
    }

    public boolean isMessageEnabled() {
        // Only the exact string "1" turns a feature on, so "true" or "01" read as off, and so does
        // a missing config.
        return config != null && "1".equals(config.MessageEnabled);
    }

    public boolean isConversationEnabled() {
        return config != null && "1".equals(config.ConversationEnabled);
    }
}
