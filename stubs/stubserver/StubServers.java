// Stand-ins for the two hosts the app talks to, which can't be had here: JDK HttpServers on
// 127.0.0.1 answering from the JSON data file each is given (stubs/data has samples).
// "search", iTunes-style: GET /search?term=t gives {"resultCount":n,"results":[...]}, the podcasts
//   of the file (an array of {collectionName, feedUrl, artworkUrl100}) whose name holds t, any case.
// "forum": the file is {"config":{...},"boxes":{"<box>":[messages]}}. GET /config gives the config,
//   /messages?box&message&page&size a page of a box, /message?box&id a message; an unknown box or
//   message gives success false and a message.
// Alone: StubServers search|forum <data file> [port]; port 0 or none takes a free one.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class StubServers {

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println(args[0] + " server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(String kind, String dataFile, int port) throws Exception {
        final String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final boolean search = kind.equals("search");
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    String call = exchange.getRequestURI().getPath().replaceAll(".*/", "");
                    // Only term is read; the iTunes Search API also honours parameters such as
                    // media, entity and limit (default 50), which this stub ignores.
                    Object answer = search ? search(new JSONArray(data), query.get("term"))
                            : forum(new JSONObject(data), call, query);
                    byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    static JSONObject search(JSONArray podcasts, String term) throws Exception {
        JSONArray results = new JSONArray();
        String wanted = term == null ? "" : term.toLowerCase(Locale.ROOT);
        for (int i = 0; i < podcasts.length(); i++) {
            JSONObject podcast = podcasts.getJSONObject(i);
            // Only collectionName is matched, as a plain substring in any case; the iTunes Search
            // API matches a term against several fields and orders results itself.
            if (podcast.getString("collectionName").toLowerCase(Locale.ROOT).contains(wanted)) {
                results.put(podcast);
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    static Object forum(JSONObject data, String call, Map<String, String> query) throws Exception {
        if (call.equals("config")) {
            return data.getJSONObject("config");
        }
        JSONArray box = data.getJSONObject("boxes").optJSONArray(String.valueOf(query.get("box")));
        if (box == null) {
            return failure("Unknown box: " + query.get("box"));
        }
        if (call.equals("messages")) {
            int size = Integer.parseInt(query.get("size"));
            int from = Integer.parseInt(query.get("page")) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + size, box.length()); i++) {
                page.put(box.get(i));
            }
            return new JSONObject().put("success", true).put("data", page);
        }
        if (call.equals("message")) {
            for (int i = 0; i < box.length(); i++) {
                if (box.getJSONObject(i).getString("id").equals(query.get("id"))) {
                    return new JSONObject().put("success", true).put("data", box.get(i));
                }
            }
            return failure("Unknown message: " + query.get("id"));
        }
        return null;
    }

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("success", false).put("message", message);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
