// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Accounts.User;
import static stubs.server.Json.ApiError;
import static stubs.server.Json.bad;

/**
 * The lactate-threshold (LT, "dorrilio") test and exercise prescriptions (paths dorrilio/... and
 * prescriptions/...).
 *
 * Rules:
 * - setting {userType, distance, number, time}: GET answers the saved one (all null before the
 *   first save); PUT (or POST) dorrilio/setting saves the fields present (distance and number
 *   whole numbers, none negative).
 * - results: posted bodies are stored as sent ({bleData} at least; any summary numbers such as
 *   stage, smo2Avg, totalDistance are checked to be numbers) with an id and createdAt; the answer
 *   is {id}. history lists them newest first (date = createdAt, as the app reads it); latest
 *   answers the newest, or 404; results/{id}
 *   answers one of them as stored (404 for another user's or an unknown id).
 * - prescriptions: the posted ExercisePrescriptionModel is stored; its own sessionCnt counts
 *   sessions done. latest answers it with sessionCnt = the number of today's session (1 + done:
 *   its own sessionCnt plus the Rx results posted since it was saved; above totalSessionCnt once
 *   all are done, as the guide reads it), and todaySession = the entry of session at the done
 *   count (the last one when past the end);
 *   totalSessionCnt defaults to the length of session; type is today's kind of session: 2 (high
 *   intensity allowed) when todaySession is one of the polarized part (its time and speed are
 *   ptMin and ptSpeed, ptMin above 0), 1 (low intensity only) for another session, 0 with none.
 */
public final class DorriLio {

    /** A stored LT result. */
    public static final class LtResult {
        public final long id;
        public final int userId;
        public final String createdAt;
        public final LocalDate day;
        final JsonObject body;

        LtResult(long id, int userId, String createdAt, LocalDate day, JsonObject body) {
            this.id = id;
            this.userId = userId;
            this.createdAt = createdAt;
            this.day = day;
            this.body = body;
        }

        public JsonObject json() {
            JsonObject o = body.deepCopy();
            o.addProperty("id", id);
            o.addProperty("userId", userId);
            o.addProperty("createdAt", createdAt);
            return o;
        }
    }

    /** A stored prescription. */
    public static final class Prescription {
        public final int userId;
        public final String createdAt;
        /** The last exercise result id when it was saved: later Rx results count as sessions done. */
        final long lastResultId;
        final JsonObject body;

        Prescription(int userId, String createdAt, long lastResultId, JsonObject body) {
            this.userId = userId;
            this.createdAt = createdAt;
            this.lastResultId = lastResultId;
            this.body = body;
        }

        JsonArray sessions() {
            JsonElement s = body.get("session");
            return s != null && s.isJsonArray() ? s.getAsJsonArray() : new JsonArray();
        }

        public int totalSessions() {
            Integer t = Json.integer(body, "totalSessionCnt");
            return t != null && t > 0 ? t : sessions().size();
        }
    }

    private static final List<String> LT_NUMBERS = List.of("stage", "smo2Avg", "smo2Slope", "lactateOnset",
            "lastOnset", "onset", "totalDistance", "totalDuration", "speedMax", "speedAvg", "speedMin",
            "smo2Min", "smo2Max", "protocolType");

    private final Server server;
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final List<LtResult> results = new ArrayList<>();
    private final Map<Integer, Prescription> prescriptions = new HashMap<>();
    private long nextId = 1;

    DorriLio(Server server) {
        this.server = server;
    }

    // ---- reading, for tests ----

    public List<LtResult> results() {
        synchronized (server) {
            return new ArrayList<>(results);
        }
    }

    public JsonObject setting(int userId) {
        synchronized (server) {
            JsonObject s = settings.get(userId);
            return s == null ? null : s.deepCopy();
        }
    }

    /** The latest prescription of a user, as GET prescriptions/latest answers it, or null. */
    public JsonObject prescription(int userId) {
        synchronized (server) {
            Prescription p = prescriptions.get(userId);
            return p == null ? null : view(p);
        }
    }

    // ---- API ----

    Reply handle(Call c) {
        if (c.path.isEmpty() || !(c.seg(0).equals("dorrilio") || c.seg(0).equals("prescriptions"))) return null;
        User me = server.accounts.me(c);
        if (c.is("GET", "dorrilio", "setting")) return Reply.ok(settingOf(me.id));
        if (c.is("PUT", "dorrilio", "setting") || c.is("POST", "dorrilio", "setting")) return saveSetting(me, c.body());
        if (c.is("POST", "dorrilio", "results")) return postResult(me, c.body());
        if (c.is("GET", "dorrilio", "history")) return history(me);
        if (c.is("GET", "dorrilio", "results", "latest")) return latestResult(me);
        if (c.is("GET", "dorrilio", "results", "*")) return resultById(me, c.seg(2));
        if (c.is("POST", "prescriptions")) return savePrescription(me, c.body());
        if (c.is("GET", "prescriptions", "latest")) return latestPrescription(me);
        return null;
    }

    private JsonObject settingOf(int userId) {
        JsonObject s = settings.get(userId);
        return s != null ? s.deepCopy() : Json.obj("userType", null, "distance", null, "number", null, "time", null);
    }

    private Reply saveSetting(User me, JsonObject b) {
        String userType = Json.str(b, "userType");
        Integer distance = Json.integer(b, "distance");
        Integer number = Json.integer(b, "number");
        Double time = Json.dbl(b, "time");
        if (distance != null && distance < 0) throw bad("distance must not be negative");
        if (number != null && number < 0) throw bad("number must not be negative");
        if (time != null && time < 0) throw bad("time must not be negative");
        JsonObject s = settingOf(me.id);
        if (userType != null) s.addProperty("userType", userType);
        if (distance != null) s.addProperty("distance", distance);
        if (number != null) s.addProperty("number", number);
        if (time != null) s.addProperty("time", time);
        settings.put(me.id, s);
        return Reply.ok(s.deepCopy(), "LT setting saved");
    }

    private Reply postResult(User me, JsonObject b) {
        Json.str(b, "bleData");
        for (String n : LT_NUMBERS) Json.dbl(b, n);
        String created = Json.str(b, "createdAt");
        LocalDate day = Results.dateIn(created);
        if (day == null) {
            created = server.nowText();
            day = server.today();
        }
        LtResult r = new LtResult(nextId++, me.id, created, day, b.deepCopy());
        results.add(r);
        return Reply.ok(Json.obj("id", r.id), "LT result saved");
    }

    private Reply history(User me) {
        JsonArray a = new JsonArray();
        for (LtResult r : resultsOf(me.id)) {
            JsonObject b = r.body;
            a.add(Json.obj("id", r.id, "uuid", Json.str(b, "uuid") == null ? "" : Json.str(b, "uuid"),
                    "date", r.createdAt, "createdAt", r.createdAt,
                    "stage", Json.dbl(b, "stage", 0), "smo2Avg", Json.dbl(b, "smo2Avg", 0),
                    "smo2Slope", Json.dbl(b, "smo2Slope", 0),
                    "lactateOnset", Json.dbl(b, "lactateOnset", Json.dbl(b, "onset", 0)),
                    "lastOnset", Json.dbl(b, "lastOnset", 0), "totalDistance", Json.dbl(b, "totalDistance", 0),
                    "totalDuration", Json.dbl(b, "totalDuration", 0), "speedMax", Json.dbl(b, "speedMax", 0),
                    "speedAvg", Json.dbl(b, "speedAvg", 0)));
        }
        return Reply.ok(a);
    }

    private Reply latestResult(User me) {
        List<LtResult> mine = resultsOf(me.id);
        if (mine.isEmpty()) throw new ApiError(404, "No LT result yet");
        return Reply.ok(mine.get(0).json());
    }

    /** GET dorrilio/results/{id}: one of the user's results as stored, or 404. */
    private Reply resultById(User me, String idText) {
        long id;
        try {
            id = Long.parseLong(idText);
        } catch (NumberFormatException e) {
            throw bad("id must be a number");
        }
        for (LtResult r : resultsOf(me.id)) {
            if (r.id == id) return Reply.ok(r.json());
        }
        throw new ApiError(404, "No such LT result");
    }

    private Reply savePrescription(User me, JsonObject b) {
        for (String n : List.of("ptSpeed", "leSpeed")) Json.dbl(b, n);
        for (String n : List.of("sessionCnt", "totalSessionCnt", "ptMin", "leMin")) Json.integer(b, n);
        JsonElement s = b.get("session");
        if (s != null && !s.isJsonNull()) {
            if (!s.isJsonArray()) throw bad("session must be a list");
            for (JsonElement e : s.getAsJsonArray()) checkSession(e);
        }
        if (b.has("todaySession")) checkSession(b.get("todaySession"));
        Prescription p = new Prescription(me.id, server.nowText(), server.results.lastId(), b.deepCopy());
        prescriptions.put(me.id, p);
        return Reply.ok(view(p), "Prescription saved");
    }

    private Reply latestPrescription(User me) {
        Prescription p = prescriptions.get(me.id);
        if (p == null) throw new ApiError(404, "No exercise prescription yet");
        return Reply.ok(view(p));
    }

    private static void checkSession(JsonElement e) {
        if (e == null || e.isJsonNull()) return;
        if (!e.isJsonObject()) throw bad("a session must be an object");
        JsonObject o = e.getAsJsonObject();
        for (String n : List.of("session", "time", "heartRate")) Json.integer(o, n);
        Json.dbl(o, "speed");
    }

    private JsonObject view(Prescription p) {
        JsonObject o = p.body.deepCopy();
        int done = sessionsDone(p);
        JsonArray sessions = p.sessions();
        o.addProperty("sessionCnt", done + 1);
        o.addProperty("totalSessionCnt", p.totalSessions());
        if (sessions.size() > 0) o.add("todaySession", sessions.get(Math.min(done, sessions.size() - 1)).deepCopy());
        o.addProperty("type", todayType(p.body, sessions.size() > 0 ? o.getAsJsonObject("todaySession") : null));
        o.addProperty("createdAt", p.createdAt);
        return o;
    }

    /** Today's kind of session (see the rules above). */
    private static int todayType(JsonObject plan, JsonObject today) {
        if (today == null) return 0;
        int ptMin = Json.integer(plan, "ptMin") == null ? 0 : Json.integer(plan, "ptMin");
        boolean polarized = ptMin > 0 && Integer.valueOf(ptMin).equals(Json.integer(today, "time"))
                && Json.dbl(plan, "ptSpeed", 0) == Json.dbl(today, "speed", -1);
        return polarized ? 2 : 1;
    }

    // ---- for the other areas ----

    Prescription latestPrescription(int userId) {
        return prescriptions.get(userId);
    }

    int sessionsDone(Prescription p) {
        Integer own = Json.integer(p.body, "sessionCnt");
        int done = own == null ? 0 : own;
        for (Results.Result r : server.results.resultsOf(p.userId)) {
            if (r.isRx() && r.id > p.lastResultId) done++;
        }
        return done;
    }

    int totalSessions(int userId) {
        Prescription p = prescriptions.get(userId);
        return p == null ? 0 : p.totalSessions();
    }

    /** LT results of a user, newest first. */
    List<LtResult> resultsOf(int userId) {
        List<LtResult> out = new ArrayList<>();
        for (LtResult r : results) if (r.userId == userId) out.add(0, r);
        return out;
    }

    void forget(int id) {
        settings.remove(id);
        results.removeIf(r -> r.userId == id);
        prescriptions.remove(id);
    }
}
