/*
 * Asks the forum and search servers for JSON over HttpURLConnection and wraps the answers. Every
 * request URL is built from Settings at call time, so a changed preference applies to the next
 * call. Forum calls go through forum(), which copies the response's success flag and message into
 * an AsyncResult before the caller parses data. Accounts are kept per module id in one table
 * shared by all callers.
 */
package com.wellaren.manager;

import android.net.Uri;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumConfig;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserAccount;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The app's data: the forum modules' accounts and messages, and the podcast search, asked of the
 * servers whose URLs the settings give. Calls block, so they run off the main thread.
 */
public final class DataManager {
    private final ApplicationContext app;
    /**
     * A Hashtable together with the synchronized getter means two threads asking for the same
     * module id get the same UserAccount.
     */
    private final Hashtable<Long, UserAccount> accounts = new Hashtable<Long, UserAccount>();

    public DataManager(ApplicationContext app) {
        this.app = app;
    }

    /** The module's account, kept for the life of the app. */
    public synchronized UserAccount getUserAccount(Long moduleId) {
        UserAccount account = accounts.get(moduleId);
        if (account == null) {
            account = new UserAccount();
            accounts.put(moduleId, account);
        }
        return account;
    }

    /** The module's account, with its forum config asked for until the server has given it. */
    public UserAccount loadUserAccount(Long moduleId) {
        UserAccount account = getUserAccount(moduleId);
        // Only a null config triggers a fetch; once a config is set, by the server or by anything
        // else, it is kept.
        if (account.config == null) {
            try {
                account.config = new ForumConfig(get(app.settings.getForumUrl() + "/config"));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return account;
    }

    /** One page of a box's messages. A failed request gives a failed result. */
    public AsyncResult<List<ForumMessage>> getMessages(String box, String message, int page, int size) {
        AsyncResult<List<ForumMessage>> result = new AsyncResult<List<ForumMessage>>();
        try {
            // A null message id is sent as an empty message parameter, and box and id are
            // URL-encoded. For box inbox, no message, page 2 and size 20, the call is
            // /messages?box=inbox&message=&page=2&size=20.
            JSONObject json = forum(result, "/messages?box=" + Uri.encode(box) + "&message="
                    + (message == null ? "" : Uri.encode(message)) + "&page=" + page + "&size=" + size);
            // Data is parsed only when the server reports success; otherwise result.data stays
            // null and result.message holds the server's text.
            if (result.success) {
                JSONArray data = json.getJSONArray("data");
                result.data = new ArrayList<ForumMessage>();
                for (int i = 0; i < data.length(); i++) {
                    result.data.add(new ForumMessage(data.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            // A network error arrives here with message still null. A missing or malformed data
            // field arrives here with the server's message already copied.
            result.success = false;
            ErrorLogger.log(e);
        }
        return result;
    }

    /** One message of a box. A failed request gives a failed result. */
    public AsyncResult<ForumMessage> getMessage(String box, String id) {
        AsyncResult<ForumMessage> result = new AsyncResult<ForumMessage>();
        try {
            JSONObject json = forum(result, "/message?box=" + Uri.encode(box) + "&id=" + Uri.encode(id));
            if (result.success) {
                result.data = new ForumMessage(json.getJSONObject("data"));
            }
        } catch (Exception e) {
            result.success = false;
            ErrorLogger.log(e);
        }
        return result;
    }

    /** The podcasts whose name matches the term. */
    public ITunesSearchResponse search(String term) throws Exception {
        // Unlike the forum calls, errors are thrown to the caller instead of being wrapped.
        return new ITunesSearchResponse(get(app.settings.getSearchUrl() + "/search?term=" + Uri.encode(term) + "&media=podcast"));
    }

    private JSONObject forum(AsyncResult<?> result, String call) throws Exception {
        JSONObject json = get(app.settings.getForumUrl() + call);
        // A response without success reads as false, and one without message leaves the message
        // null.
        result.success = json.optBoolean("success");
        result.message = json.optString("message", null);
        return json;
    }

    private JSONObject get(String url) throws Exception {
        // Every request carries the user agent built in ApplicationManager.initialize.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", app.userAgent);
        try {
            // An HTTP error status makes getInputStream throw, so callers see it as an exception.
            return new JSONObject(ConfigManager.read(connection.getInputStream()));
        } finally {
            // The connection is dropped whether parsing succeeded or not.
            connection.disconnect();
        }
    }
}
