// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An answer: the HTTP status and its JSON body, which is a ResBaseModel object
 * {success, msg, responseCode, data, type} except for the raw answers (GET users).
 */
final class Reply {
    final int status;
    final JsonElement body;

    private Reply(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    static Reply ok(Object data) {
        return ok(data, "OK");
    }

    static Reply ok(Object data, String msg) {
        return new Reply(200, envelope(true, msg, 200, data, null));
    }

    /** success false; status is the HTTP status (200 for a check that answers "no"). */
    static Reply fail(int status, String msg, Integer type) {
        return new Reply(status, envelope(false, msg, status, null, type));
    }

    static Reply raw(JsonElement body) {
        return new Reply(200, body);
    }

    private static JsonObject envelope(boolean success, String msg, int code, Object data, Integer type) {
        return Json.obj("success", success, "msg", msg, "responseCode", code, "data", data, "type", type);
    }
}
