/*
 * Reads a message's id, sender, subject and body from a JSON object.
 */
package com.wellaren.data.forum;

import org.json.JSONObject;

/** A forum message. Subject and body are HTML. */
public final class ForumMessage {
    public final String id;
    public final String userName;
    public final String subject;
    public final String body;

    public ForumMessage(JSONObject json) {
        // optString without a fallback returns "" for a missing key, so no field is null.
        id = json.optString("id");
        userName = json.optString("userName");
        subject = json.optString("subject");
        body = json.optString("body");
    }
}
