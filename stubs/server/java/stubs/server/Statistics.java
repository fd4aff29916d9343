// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static stubs.server.Accounts.User;
import static stubs.server.Json.bad;
import static stubs.server.Results.Result;

/**
 * Statistics and goals, computed from the stored results at each call (paths statistics/... and
 * goals). Dates are days (year-month-day); a window includes both ends. Filters: type by the word
 * rule of {@link Results} (missing = every type), activity equal to activityId (missing, or "null"
 * as the app writes an absent one = every activity).
 *
 * Rules:
 * - activity: the results of the 28 days ending on date, one entry per result.
 * - period: term weekly = the 7 days ending on date, one entry per day with results; monthly
 *   (the default) = the 28 days ending on date, per day; yearly = the 12 months ending with the
 *   month of date, one entry per month (dated the 1st).
 *   An entry (ExerciseStatisticSpeedModel) of a group of results: score, speed (of speedAvg) and
 *   smO2 (of smo2Avg) are means; distance, calories and time (totalDuration) are sums. A figure
 *   a result does not carry is left out of means, mins and maxes (and shown as 0 when no result
 *   of the group carries it).
 *   average: the mean of the entries; accumulated: summed distance and time and the result count;
 *   dorriLio: the days of the LT results in the window.
 * - summary: the 7 days ending on date; trend: the 28 days ending on date. heartRateAvg (rounded)
 *   and smo2Avg are means of the results' averages, rxExercise counts the Rx results; null
 *   averages when there is nothing to average.
 * - by (ResStatisticModel) from startDate: statisticType 1 = one entry per result over 28 days,
 *   2 = one per week over 12 weeks, 3 = one per month over 12 months; empty weeks or months are
 *   left out. An entry (StatisticChartModel): min of the mins, max of the maxes, mean of the
 *   averages (SmO2, heart rate, speed), summed distance and duration; average is the same over
 *   the whole window; start and end are the window's ends.
 * - others: the same means over every other user's results (body {type, activity, date} all
 *   optional; with date, the 28 days ending on it): heartRateAvg, smo2Avg, speedAvg, distanceAvg,
 *   scoreAvg, and the users and results counted.
 * - goals: badge_cnt = days with at least one result; medal_cnt = ISO weeks with results on at
 *   least 3 different days; trophy_cnt = LT tests taken.
 */
final class Statistics {

    private final Server server;

    Statistics(Server server) {
        this.server = server;
    }

    Reply handle(Call c) {
        if (c.is("GET", "goals")) return goals(server.accounts.me(c));
        if (c.path.isEmpty() || !c.seg(0).equals("statistics")) return null;
        User me = server.accounts.me(c);
        String type = c.param("type");
        String activity = c.param("activity");
        if (c.is("GET", "statistics", "activity")) return activity(me, type, activity, Results.date(c.param("date"), "date"));
        if (c.is("GET", "statistics", "summary")) return home(me, type, activity, Results.date(c.param("date"), "date"), 7);
        if (c.is("GET", "statistics", "trend")) return home(me, type, activity, Results.date(c.param("date"), "date"), 28);
        if (c.is("GET", "statistics", "period")) return period(me, type, c.param("term"), Results.date(c.param("date"), "date"));
        if (c.is("GET", "statistics", "by")) return by(me, c);
        if (c.is("POST", "statistics", "others")) return others(me, c.body());
        return null;
    }

    private List<Result> pick(int userId, String type, String activity, LocalDate from, LocalDate to) {
        List<Result> out = new ArrayList<>();
        for (Result r : server.results.resultsOf(userId)) {
            if (r.day.isBefore(from) || r.day.isAfter(to) || !Results.matches(r, type)) continue;
            if (activity != null && !activity.isBlank() && !activity.equals("null") && !activity.equalsIgnoreCase(r.activityId)) continue;
            out.add(r);
        }
        out.sort((a, b) -> a.day.compareTo(b.day) != 0 ? a.day.compareTo(b.day) : Long.compare(a.id, b.id));
        return out;
    }

    // ---- ExerciseStatisticModel: activity and period ----

    private Reply activity(User me, String type, String activity, LocalDate date) {
        LocalDate from = date.minusDays(27);
        List<Result> rs = pick(me.id, type, activity, from, date);
        List<JsonObject> entries = new ArrayList<>();
        for (Result r : rs) entries.add(speedStat(List.of(r), r.day.toString()));
        return Reply.ok(exerciseStatistic(me, entries, rs, from, date));
    }

    private Reply period(User me, String type, String term, LocalDate date) {
        String t = term == null ? "monthly" : term;
        LocalDate from;
        Function<LocalDate, LocalDate> bucket;
        switch (t) {
            case "weekly" -> { from = date.minusDays(6); bucket = d -> d; }
            case "monthly" -> { from = date.minusDays(27); bucket = d -> d; }
            case "yearly" -> { from = date.withDayOfMonth(1).minusMonths(11); bucket = d -> d.withDayOfMonth(1); }
            default -> throw bad("term must be weekly, monthly or yearly");
        }
        List<Result> rs = pick(me.id, type, null, from, date);
        TreeMap<LocalDate, List<Result>> groups = new TreeMap<>();
        for (Result r : rs) groups.computeIfAbsent(bucket.apply(r.day), k -> new ArrayList<>()).add(r);
        List<JsonObject> entries = new ArrayList<>();
        groups.forEach((d, g) -> entries.add(speedStat(g, d.toString())));
        return Reply.ok(exerciseStatistic(me, entries, rs, from, date));
    }

    /** An ExerciseStatisticSpeedModel of a group of results. */
    private static JsonObject speedStat(List<Result> g, String date) {
        return Json.obj("score", z(mean(g, r -> r.totalScore)), "speed", z(mean(g, r -> r.speedAvg)),
                "distance", sum(g, r -> r.totalDistance), "calories", sum(g, r -> r.totalCalories),
                "time", sum(g, r -> r.totalDuration), "smO2", z(mean(g, r -> r.smo2Avg)), "date", date, "ltDate", null);
    }

    private JsonObject exerciseStatistic(User me, List<JsonObject> entries, List<Result> rs, LocalDate from, LocalDate to) {
        JsonObject avg = Json.obj("score", 0.0, "speed", 0.0, "distance", 0.0, "calories", 0.0, "time", 0.0,
                "smO2", 0.0, "date", from.toString(), "ltDate", null);
        for (String f : List.of("score", "speed", "distance", "calories", "time", "smO2")) {
            double total = 0;
            for (JsonObject e : entries) total += e.get(f).getAsDouble();
            avg.addProperty(f, entries.isEmpty() ? 0.0 : total / entries.size());
        }
        JsonArray lt = new JsonArray();
        for (DorriLio.LtResult r : server.lt.resultsOf(me.id)) {
            if (!r.day.isBefore(from) && !r.day.isAfter(to)) lt.add(Json.obj("date", r.day.toString()));
        }
        return Json.obj("statistic", entries, "average", avg,
                "accumulated", Json.obj("distance", sum(rs, r -> r.totalDistance),
                        "time", (long) sum(rs, r -> r.totalDuration), "count", rs.size()),
                "dorriLio", lt);
    }

    // ---- ExerciseHomeResultModel: summary and trend ----

    private Reply home(User me, String type, String activity, LocalDate date, int days) {
        List<Result> rs = pick(me.id, type, activity, date.minusDays(days - 1), date);
        return Reply.ok(homeModel(rs));
    }

    private static JsonObject homeModel(List<Result> rs) {
        Double hr = mean(rs, r -> r.heartRateAvg);
        int rx = 0;
        for (Result r : rs) if (r.isRx()) rx++;
        return Json.obj("heartRateAvg", hr == null ? null : (int) Math.round(hr),
                "smo2Avg", mean(rs, r -> r.smo2Avg), "rxExercise", rx);
    }

    // ---- ResStatisticModel: by ----

    private Reply by(User me, Call c) {
        int kind = Json.parseInt(c.param("statisticType"), "statisticType");
        LocalDate start = Results.date(c.param("startDate"), "startDate");
        String type = c.param("typeExercise");
        String activity = c.param("activityId");
        LocalDate end = switch (kind) {
            case 1 -> start.plusDays(27);
            case 2 -> start.plusWeeks(12).minusDays(1);
            case 3 -> start.plusMonths(12).minusDays(1);
            default -> throw bad("statisticType must be 1, 2 or 3");
        };
        List<Result> rs = pick(me.id, type, activity, start, end);
        JsonArray entries = new JsonArray();
        if (kind == 1) {
            for (Result r : rs) entries.add(chart(List.of(r), r.day, r.day));
        } else {
            TreeMap<LocalDate, List<Result>> groups = new TreeMap<>();
            for (Result r : rs) groups.computeIfAbsent(bucketStart(kind, start, r.day), k -> new ArrayList<>()).add(r);
            groups.forEach((d, g) -> entries.add(chart(g, d, kind == 2 ? d.plusDays(6) : d.plusMonths(1).minusDays(1))));
        }
        return Reply.ok(Json.obj("statistic", entries, "average", chart(rs, start, end),
                "start", start.toString(), "end", end.toString()));
    }

    private static LocalDate bucketStart(int kind, LocalDate start, LocalDate day) {
        if (kind == 2) return start.plusWeeks((day.toEpochDay() - start.toEpochDay()) / 7);
        LocalDate b = start;
        while (!b.plusMonths(1).isAfter(day)) b = b.plusMonths(1);
        return b;
    }

    /** A StatisticChartModel of a group of results. */
    private static JsonObject chart(List<Result> g, LocalDate from, LocalDate to) {
        return Json.obj("date", from.toString(), "dateEnd", to.toString(),
                "smO2Min", z(min(g, r -> r.smo2Min)), "smO2Max", z(max(g, r -> r.smo2Max)), "smO2Avg", z(mean(g, r -> r.smo2Avg)),
                "heartRateMin", (int) z(min(g, r -> r.heartRateMin)), "heartRateMax", (int) z(max(g, r -> r.heartRateMax)),
                "heartRateAvg", z(mean(g, r -> r.heartRateAvg)),
                "speedMin", z(min(g, r -> r.speedMin)), "speedMax", z(max(g, r -> r.speedMax)), "speedAvg", z(mean(g, r -> r.speedAvg)),
                "distance", sum(g, r -> r.totalDistance), "duration", sum(g, r -> r.totalDuration));
    }

    // ---- others ----

    private Reply others(User me, JsonObject b) {
        String type = Json.str(b, "type");
        String activity = Json.str(b, "activity");
        String dateText = Json.str(b, "date");
        LocalDate to = dateText == null || dateText.isBlank() ? LocalDate.MAX : Results.date(dateText, "date");
        LocalDate from = to.equals(LocalDate.MAX) ? LocalDate.MIN : to.minusDays(27);
        List<Result> rs = new ArrayList<>();
        Set<Integer> users = new HashSet<>();
        for (User u : server.accounts.users()) {
            if (u.id == me.id) continue;
            List<Result> theirs = pick(u.id, type, activity, from, to);
            if (!theirs.isEmpty()) users.add(u.id);
            rs.addAll(theirs);
        }
        Double hr = mean(rs, r -> r.heartRateAvg);
        return Reply.ok(Json.obj("heartRateAvg", hr == null ? null : (int) Math.round(hr),
                "smo2Avg", mean(rs, r -> r.smo2Avg), "speedAvg", mean(rs, r -> r.speedAvg),
                "distanceAvg", mean(rs, r -> r.totalDistance), "scoreAvg", mean(rs, r -> r.totalScore),
                "users", users.size(), "results", rs.size()));
    }

    // ---- goals ----

    private Reply goals(User me) {
        Set<LocalDate> days = new HashSet<>();
        for (Result r : server.results.resultsOf(me.id)) days.add(r.day);
        Map<String, Integer> daysPerWeek = new HashMap<>();
        for (LocalDate d : days) {
            daysPerWeek.merge(d.get(IsoFields.WEEK_BASED_YEAR) + "-" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), 1, Integer::sum);
        }
        int medals = 0;
        for (int n : daysPerWeek.values()) if (n >= 3) medals++;
        return Reply.ok(Json.obj("trophy_cnt", server.lt.resultsOf(me.id).size(), "medal_cnt", medals,
                "badge_cnt", days.size()));
    }

    // ---- arithmetic over results: a figure a result does not carry (null) is left out ----

    private static double sum(List<Result> g, Function<Result, Number> f) {
        double s = 0;
        for (Result r : g) {
            Number n = f.apply(r);
            if (n != null) s += n.doubleValue();
        }
        return s;
    }

    /** The mean of the figures present; null when none is. */
    private static Double mean(List<Result> g, Function<Result, Number> f) {
        double s = 0;
        int n = 0;
        for (Result r : g) {
            Number v = f.apply(r);
            if (v != null) {
                s += v.doubleValue();
                n++;
            }
        }
        return n == 0 ? null : s / n;
    }

    private static Double min(List<Result> g, Function<Result, Number> f) {
        Double m = null;
        for (Result r : g) {
            Number n = f.apply(r);
            if (n != null && (m == null || n.doubleValue() < m)) m = n.doubleValue();
        }
        return m;
    }

    private static Double max(List<Result> g, Function<Result, Number> f) {
        Double m = null;
        for (Result r : g) {
            Number n = f.apply(r);
            if (n != null && (m == null || n.doubleValue() > m)) m = n.doubleValue();
        }
        return m;
    }

    /** 0 for a figure no result carried, for the models whose fields are not nullable. */
    private static double z(Double d) {
        return d == null ? 0.0 : d;
    }
}
