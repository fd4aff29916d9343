// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Json.ApiError;
import static stubs.server.Json.bad;

/**
 * Notices, FAQs, policies and the latest sensor firmware (paths notices, faqs, policies/...,
 * devices/firmware/latest). These need no sign-in.
 *
 * Rules: notices come newest first, 10 a page, pages counted from 1 (a page past the end is an
 * empty list). A policy answers CommonCodeModel {value: html} and, for readers of the policy list,
 * response.policyInfo [{types, contents}]. Firmware answers {version, ble, mcu} (ble and mcu are
 * object-store keys of the two firmware files) once set with {@link #setFirmware}; before that
 * 404, success false.
 *
 * The texts seeded below are plain English examples: they are content, not answers computed by
 * the server, and tests may add their own.
 */
public final class Content {

    static final int NOTICES_PER_PAGE = 10;

    private final Server server;
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<JsonObject> faqs = new ArrayList<>();
    private final Map<String, String> policies = new LinkedHashMap<>();
    private JsonObject firmware;

    Content(Server server) {
        this.server = server;
        // Example content (see the class comment).
        addNotice("Welcome", "<p>Thank you for using the app. Pair your sensor from the device menu to begin.</p>");
        addNotice("Firmware updates", "<p>When a new sensor firmware is published, the device screen offers it.</p>");
        addNotice("Exercise prescriptions", "<p>Take the LT test first: your exercise prescription is made from its result.</p>");
        addFaq("How do I pair the sensor?", "Turn the sensor on, open the device menu and choose it from the list.");
        addFaq("What is SmO2?", "Muscle oxygen saturation: the share of haemoglobin carrying oxygen in the muscle under the sensor.");
        addFaq("Why take the LT test?", "It finds your lactate threshold, from which your exercise prescription is made.");
        policies.put("terms", "<html><body><h1>Terms of use</h1><p>By using the app you agree to use it for your own "
                + "training only. Exercise at your own risk and stop when you feel unwell.</p></body></html>");
        policies.put("privacy", "<html><body><h1>Privacy policy</h1><p>We keep your account, your profile and your "
                + "exercise results to show them to you and, as your settings allow, to your friends.</p></body></html>");
    }

    // ---- setting and reading, for tests ----

    public void addNotice(String title, String html) {
        synchronized (server) {
            notices.add(0, Json.obj("title", title, "htmlContent", html, "updatedAt", server.nowText()));
        }
    }

    public void addFaq(String question, String answer) {
        synchronized (server) {
            String now = server.nowText();
            faqs.add(Json.obj("id", faqs.size() + 1, "question", question, "answer", answer, "status", 1,
                    "createdAt", now, "updatedAt", now));
        }
    }

    public void setPolicy(String kind, String html) {
        synchronized (server) {
            policies.put(kind, html);
        }
    }

    /** Publishes a firmware: its version and the object-store keys of the BLE and MCU files. */
    public void setFirmware(String version, String bleKey, String mcuKey) {
        synchronized (server) {
            firmware = Json.obj("version", version, "ble", bleKey, "mcu", mcuKey);
        }
    }

    public JsonObject firmware() {
        synchronized (server) {
            return firmware == null ? null : firmware.deepCopy();
        }
    }

    // ---- API ----

    Reply handle(Call c) {
        if (c.is("GET", "notices")) return notices(c.param("page"));
        if (c.is("GET", "faqs")) return Reply.ok(Json.array(faqs));
        if (c.is("GET", "policies", "*")) return policy(c.seg(1));
        if (c.is("GET", "devices", "firmware", "latest")) {
            if (firmware == null) throw new ApiError(404, "No firmware is published");
            return Reply.ok(firmware.deepCopy());
        }
        return null;
    }

    private Reply notices(String pageText) {
        int page = pageText == null ? 1 : Json.parseInt(pageText, "page");
        if (page < 1) throw bad("page counts from 1");
        JsonArray a = new JsonArray();
        long from = (long) (page - 1) * NOTICES_PER_PAGE;
        for (long i = from; i < Math.min(notices.size(), from + NOTICES_PER_PAGE); i++) a.add(notices.get((int) i));
        return Reply.ok(a);
    }

    private Reply policy(String kind) {
        String html = policies.get(kind);
        if (html == null) throw new ApiError(404, "No policy " + kind);
        return Reply.ok(Json.obj("value", html,
                "response", Json.obj("policyInfo", List.of(Json.obj("types", kind, "contents", html)))));
    }
}
