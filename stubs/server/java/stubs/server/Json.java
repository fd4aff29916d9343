// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * Reading request values without trusting them, and building answers. Every reader checks the
 * type of what it finds and throws {@link ApiError} (400, success false) on a wrong one; a
 * missing or null value gives null (or the default), never a crash.
 */
final class Json {
    private Json() {}

    /** A failed call: the HTTP status and the message sent as ResBaseModel.msg. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Integer type;

        ApiError(int status, String msg) {
            this(status, msg, null);
        }

        ApiError(int status, String msg, Integer type) {
            super(msg);
            this.status = status;
            this.type = type;
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(400, msg);
    }

    /** A string field; null when missing or JSON null; a number or boolean is taken as its text. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw bad(name + " must be text");
        return e.getAsString();
    }

    /** A string field that must be present and not blank; trimmed. */
    static String required(JsonObject o, String name) {
        String s = str(o, name);
        if (s == null || s.isBlank()) throw bad(name + " is required");
        return s.trim();
    }

    static Double dbl(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        try {
            if (e.isJsonPrimitive()) {
                double d = e.getAsDouble();
                if (Double.isFinite(d)) return d;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw bad(name + " must be a number");
    }

    static double dbl(JsonObject o, String name, double def) {
        Double d = dbl(o, name);
        return d == null ? def : d;
    }

    static Long lng(JsonObject o, String name) {
        Double d = dbl(o, name);
        if (d == null) return null;
        if (d != Math.rint(d)) throw bad(name + " must be a whole number");
        return d.longValue();
    }

    static Integer integer(JsonObject o, String name) {
        Long l = lng(o, name);
        if (l == null) return null;
        if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) throw bad(name + " is out of range");
        return l.intValue();
    }

    static Boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        throw bad(name + " must be true or false");
    }

    /** A whole number from a path or query value. */
    static long parseLong(String text, String name) {
        if (text == null || text.isBlank()) throw bad(name + " is required");
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw bad(name + " must be a whole number");
        }
    }

    static int parseInt(String text, String name) {
        long l = parseLong(text, name);
        if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) throw bad(name + " is out of range");
        return (int) l;
    }

    /** Builds an object from name/value pairs; values go through {@link #value}. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) o.add((String) pairs[i], value(pairs[i + 1]));
        return o;
    }

    static JsonArray array(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(value(item));
        return a;
    }

    static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return array((Collection<?>) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), value(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }
}
