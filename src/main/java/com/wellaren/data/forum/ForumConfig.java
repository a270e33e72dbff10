/*
 * Reads the forum server's feature switches from a JSON object.
 */
package com.wellaren.data.forum;

import org.json.JSONObject;

/** The forum server's config. A feature is on when its value is "1". */
public final class ForumConfig {
    public final String SignUpEnabled;
    public final String MessageEnabled;
    public final String ConversationEnabled;

    public ForumConfig(JSONObject json) {
        // With a null fallback, a missing key leaves the field null, which UserAccount treats as
        // off.
        SignUpEnabled = json.optString("SignUpEnabled", null);
        MessageEnabled = json.optString("MessageEnabled", null);
        ConversationEnabled = json.optString("ConversationEnabled", null);
    }
}
