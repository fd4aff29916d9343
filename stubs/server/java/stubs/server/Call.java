// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One API request: method, path segments, query, JSON body and the bearer token. */
final class Call {
    final String method;
    final List<String> path;
    final Map<String, String> query;
    private final String bodyText;
    final String token;
    private JsonObject body;

    Call(String method, String rawPath, String rawQuery, String bodyText, String authorization) {
        this.method = method;
        this.path = segments(rawPath);
        this.query = parseQuery(rawQuery);
        this.bodyText = bodyText;
        this.token = bearer(authorization);
    }

    /** True when method and path match; "*" in the pattern matches any one segment. */
    boolean is(String method, String... pattern) {
        if (!this.method.equals(method) || path.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) return false;
        }
        return true;
    }

    String seg(int i) {
        return path.get(i);
    }

    /** A query value, null when absent; an empty value or the text "null" also counts as absent. */
    String param(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    /** The body as a JSON object; empty when there is none; 400 when it is not an object. */
    JsonObject body() {
        if (body == null) {
            if (bodyText == null || bodyText.isBlank()) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement e = JsonParser.parseString(bodyText);
                    if (e.isJsonNull()) {
                        body = new JsonObject();
                    } else if (e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    } else {
                        throw Json.bad("The body must be a JSON object");
                    }
                } catch (JsonParseException ex) {
                    throw Json.bad("The body is not valid JSON");
                }
            }
        }
        return body;
    }

    static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : (rawPath == null ? "" : rawPath).split("/")) {
            if (!s.isEmpty()) out.add(decode(s.replace("+", "%2B")));
        }
        return out;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    /** URL-decodes; text with a broken %-escape is kept as it came. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String bearer(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String t = a.substring(7).trim();
            return t.isEmpty() ? null : t;
        }
        return null;
    }
}
