// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.Accounts.User;
import static stubs.server.Json.ApiError;
import static stubs.server.Json.bad;

/**
 * Exercise results (paths exercises/...): stored per user as posted.
 *
 * Rules:
 * - a posted result needs typeId; its numbers must be numbers and durations, distances and
 *   calories not negative. Its day is the date written at the start of createdAt (else the
 *   server's today), read as year-month-day.
 * - a type filter (calendar type, statistics type) is a set of words split on "_": a result
 *   matches when every word is one of the words of its typeId, intensityId and activityId,
 *   ignoring case. So "rx_low" matches typeId rx_exercise with intensityId low_intensity,
 *   "free" matches free_exercise, and "RX_EXERCISE_TREADMILL" matches rx_exercise on
 *   ex_treadmill. An empty filter (or the text "null") matches everything.
 * - enable: rxEnable / freeEnable say whether the user has any result of type rx / free.
 * - latest session (whether the next Rx session can start): no prescription, or one whose
 *   sessions are all done, answers success false with type 2; an Rx result already posted today
 *   answers success false with type 1; otherwise success with the next session number.
 */
public final class Results {

    /** A stored exercise result: the posted body plus what the rules read from it. */
    public static final class Result {
        public final long id;
        public final int memberId;
        public final LocalDate day;
        public final String createdAt;
        public final String typeId;
        public final String intensityId;
        public final String activityId;
        public final long totalDuration;
        public final double totalDistance;
        public final int totalScore;
        public final int totalCalories;
        /** The SmO2, heart-rate and speed figures are null when the result does not carry them. */
        public final Double smo2Min;
        public final Double smo2Max;
        public final Double smo2Avg;
        public final Integer heartRateMin;
        public final Integer heartRateMax;
        public final Integer heartRateAvg;
        public final Double speedMin;
        public final Double speedMax;
        public final Double speedAvg;
        /** The posted JSON, as received. */
        final JsonObject body;

        Result(long id, int memberId, JsonObject b, Server server) {
            this.id = id;
            this.memberId = memberId;
            this.body = b.deepCopy();
            typeId = Json.required(b, "typeId");
            intensityId = text(b, "intensityId");
            activityId = text(b, "activityId");
            totalDuration = notNegative("totalDuration", Json.lng(b, "totalDuration"));
            totalDistance = notNegative("totalDistance", Json.dbl(b, "totalDistance"));
            Integer score = Json.integer(b, "totalScore");
            totalScore = score == null ? 0 : score;
            Integer calories = Json.integer(b, "totalCalories");
            totalCalories = (int) notNegative("totalCalories", calories == null ? null : calories.longValue());
            notNegative("fatBurningCalories", Json.lng(b, "fatBurningCalories"));
            smo2Min = Json.dbl(b, "smo2Min");
            smo2Max = Json.dbl(b, "smo2Max");
            smo2Avg = Json.dbl(b, "smo2Avg");
            heartRateMin = Json.integer(b, "heartRateMin");
            heartRateMax = Json.integer(b, "heartRateMax");
            heartRateAvg = Json.integer(b, "heartRateAvg");
            speedMin = Json.dbl(b, "speedMin");
            speedMax = Json.dbl(b, "speedMax");
            speedAvg = Json.dbl(b, "speedAvg");
            for (String n : List.of("onset", "mol", "intensityBase", "speed")) Json.dbl(b, n);
            for (String n : List.of("status", "sessionCnt", "time", "heartRate")) Json.integer(b, n);
            String created = text(b, "createdAt");
            LocalDate d = dateIn(created);
            if (created.isEmpty() || d == null) created = server.nowText();
            this.createdAt = created;
            this.day = d != null ? d : server.today();
        }

        /** The words of typeId, intensityId and activityId, lower case. */
        List<String> words() {
            List<String> w = new ArrayList<>();
            for (String s : List.of(typeId, intensityId, activityId)) {
                w.addAll(Arrays.asList(s.toLowerCase(Locale.ROOT).split("_")));
            }
            return w;
        }

        public boolean isRx() {
            return typeId.toLowerCase(Locale.ROOT).startsWith("rx");
        }

        public boolean isFree() {
            return typeId.toLowerCase(Locale.ROOT).startsWith("free");
        }

        /** ExerciseResultInfo: the posted fields with id, memberId and createdAt. */
        JsonObject info(int totalSessionCnt) {
            JsonObject o = body.deepCopy();
            o.addProperty("id", id);
            o.addProperty("memberId", memberId);
            o.addProperty("createdAt", createdAt);
            if (!o.has("totalSessionCnt")) o.addProperty("totalSessionCnt", totalSessionCnt);
            return o;
        }

        private static String text(JsonObject b, String name) {
            String s = Json.str(b, name);
            return s == null ? "" : s.trim();
        }

        private static long notNegative(String name, Long n) {
            if (n != null && n < 0) throw bad(name + " must not be negative");
            return n == null ? 0 : n.longValue();
        }

        private static double notNegative(String name, Double n) {
            if (n != null && n < 0) throw bad(name + " must not be negative");
            return n == null ? 0 : n;
        }
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    /** The date written at the start of a text such as 2024-03-05T10:00:00.000Z or 2024-3-05. */
    static LocalDate dateIn(String text) {
        if (text == null) return null;
        Matcher m = DATE.matcher(text.trim());
        if (!m.lookingAt()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A date query value; 400 when missing or not a date. */
    static LocalDate date(String text, String name) {
        LocalDate d = dateIn(text);
        if (d == null) throw bad(name + " must be a date (year-month-day)");
        return d;
    }

    /** Whether a result matches a type filter (see the class comment). */
    static boolean matches(Result r, String filter) {
        if (filter == null || filter.isBlank() || filter.equals("null")) return true;
        List<String> words = r.words();
        for (String w : filter.toLowerCase(Locale.ROOT).split("_")) {
            if (!w.isEmpty() && !words.contains(w)) return false;
        }
        return true;
    }

    private final Server server;
    private final Map<Long, Result> results = new LinkedHashMap<>();
    private long nextId = 1;

    Results(Server server) {
        this.server = server;
    }

    // ---- reading, for tests ----

    public List<Result> results() {
        synchronized (server) {
            return new ArrayList<>(results.values());
        }
    }

    public List<Result> resultsOf(int userId) {
        synchronized (server) {
            List<Result> out = new ArrayList<>();
            for (Result r : results.values()) if (r.memberId == userId) out.add(r);
            return out;
        }
    }

    /** The posted JSON of a result, with id, memberId and createdAt. */
    public JsonObject json(long id) {
        synchronized (server) {
            Result r = results.get(id);
            return r == null ? null : r.info(0);
        }
    }

    // ---- API ----

    Reply handle(Call c) {
        if (c.path.isEmpty() || !c.seg(0).equals("exercises")) return null;
        User me = server.accounts.me(c);
        if (c.is("POST", "exercises", "results")) return post(me, c.body());
        if (c.is("GET", "exercises", "results", "*")) return get(me, Json.parseLong(c.seg(2), "id"));
        if (c.is("GET", "exercises", "calendar")) return calendar(me, c);
        if (c.is("GET", "exercises", "enable")) return enable(me);
        if (c.is("GET", "exercises", "sessions", "latest")) return latestSession(me);
        return null;
    }

    private Reply post(User me, JsonObject b) {
        Result r = new Result(nextId, me.id, b, server);
        nextId++;
        results.put(r.id, r);
        return Reply.ok(Json.obj("id", r.id, "createdAt", r.createdAt), "Result saved");
    }

    private Reply get(User me, long id) {
        Result r = results.get(id);
        if (r == null || r.memberId != me.id) throw new ApiError(404, "No such result");
        return Reply.ok(r.info(server.lt.totalSessions(me.id)));
    }

    private Reply calendar(User me, Call c) {
        int month = Json.parseInt(c.param("month"), "month");
        int year = Json.parseInt(c.param("year"), "year");
        if (month < 1 || month > 12) throw bad("month must be 1 to 12");
        if (year < 1900 || year > 9999) throw bad("year is out of range");
        String type = c.param("type");
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        for (Result r : resultsOf(me.id)) {
            if (r.day.getYear() != year || r.day.getMonthValue() != month || !matches(r, type)) continue;
            days.computeIfAbsent(r.day, d -> new JsonArray()).add(Json.obj(
                    "id", r.id, "memberId", r.memberId, "typeId", r.typeId, "intensityId", r.intensityId,
                    "activityId", r.activityId, "totalDuration", r.totalDuration,
                    "startTime", Json.str(r.body, "startTime"), "endTime", Json.str(r.body, "endTime"),
                    "createdAt", r.createdAt));
        }
        JsonArray out = new JsonArray();
        days.forEach((d, list) -> out.add(Json.obj("id", d.toString(), "date", d.getDayOfMonth(),
                "month", d.getMonthValue(), "year", d.getYear(), "exercise", list)));
        return Reply.ok(out);
    }

    private Reply enable(User me) {
        boolean rx = false;
        boolean free = false;
        for (Result r : resultsOf(me.id)) {
            rx |= r.isRx();
            free |= r.isFree();
        }
        return Reply.ok(Json.obj("rxEnable", rx, "freeEnable", free));
    }

    private Reply latestSession(User me) {
        DorriLio.Prescription p = server.lt.latestPrescription(me.id);
        if (p == null) return Reply.fail(200, "No exercise prescription yet", 2);
        int done = server.lt.sessionsDone(p);
        int total = p.totalSessions();
        if (total > 0 && done >= total) return Reply.fail(200, "Every session of the prescription is done", 2);
        for (Result r : resultsOf(me.id)) {
            if (r.isRx() && r.day.equals(server.today())) return Reply.fail(200, "Today's session is already done", 1);
        }
        return Reply.ok(Json.obj("session", done + 1, "totalSessionCnt", total), "The next session can start");
    }

    /** The id of the last result posted (0 before the first). */
    long lastId() {
        return nextId - 1;
    }

    /** Drops everything about a deleted user. */
    void forget(int id) {
        results.values().removeIf(r -> r.memberId == id);
    }
}
