// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static stubs.server.Json.ApiError;
import static stubs.server.Json.bad;

/**
 * Accounts, sign-in tokens, profiles and member settings (paths auth/... and users/...).
 *
 * Rules:
 * - register: email (must look like an address, unique ignoring case) and password (the app's own
 *   rule: 8 to 15 characters, at least one digit and one lower-case letter, no spaces); nickname
 *   (unique ignoring case), gender, birthday, height, weight, avatar, language and unit are
 *   optional. The answer is a ResLoginModel {token, user, isRegister: true}: the new account is
 *   signed in.
 * - login: email and password; an unknown email or a wrong password answers 401, success false,
 *   "Wrong email or password" (the client reads the error body as a ResBaseModel).
 * - social login: socialToken is the proof. The sign-in provider cannot be asked here, so any
 *   non-empty socialToken is taken as that provider's (socialType's) proof that the caller owns
 *   socialId. social-login signs in the account of (socialType, socialId) and creates it on first
 *   use (isRegister true when created); social-signin only creates one (409 when it exists).
 * - tokens: random, issued at every login, register and social login, sent back as
 *   "Authorization: Bearer token"; a missing or unknown token on an authenticated path is 401.
 * - forget-password: a known email succeeds and is recorded (see {@link #passwordResets()}); an
 *   unknown one is 404, success false.
 * - profile disclosure (member setting profileDisclosure): "all" (the default) shows the profile
 *   to every signed-in user, "ko" (the app's code for "friends only") to friends, "none" to nobody;
 *   a hidden profile answers 403, success false. Email is shown only to its owner.
 * - member settings: language, unit (metric or imperial), profileDisclosure, guide, and the
 *   notices pushNotice and mailNotice (0 or 1, on by default); only the fields present change.
 * - delete: only the signed-in user's own account; it takes their tokens, friendships, results
 *   and LT data with it.
 */
public final class Accounts {

    /** A stored account. Read it; the server changes it only through the API. */
    public static final class User {
        public final int id;
        public final String createdAt;
        public String email;
        public String nickname;
        public String gender;
        public String birthday;
        public Double height;
        public Double weight;
        public String avatar;
        public String socialType;
        public String socialId;
        public String deviceType;
        public String deviceToken;
        public String language = "en";
        public String unit = "metric";
        public String profileDisclosure = "all";
        public int guide;
        /** Push and mail notices (member settings pushNotice, mailNotice): 1 on (the default), 0 off. */
        public int pushNotice = 1;
        public int mailNotice = 1;
        /** Social ids linked through friends/social (besides socialId). */
        public final List<String> linkedSocialIds = new ArrayList<>();
        private String salt;
        private String passwordHash;

        User(int id, String createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }

        public boolean hasPassword() {
            return passwordHash != null;
        }

        public boolean checkPassword(String password) {
            return passwordHash != null && password != null && passwordHash.equals(hash(salt, password));
        }

        void setPassword(String password) {
            salt = HexFormat.of().formatHex(randomBytes(16));
            passwordHash = hash(salt, password);
        }

        /** Every social id this account is known by. */
        public List<String> socialIds() {
            List<String> ids = new ArrayList<>(linkedSocialIds);
            if (socialId != null && !ids.contains(socialId)) ids.add(0, socialId);
            return ids;
        }
    }

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{8,15}$");

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Server server;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private int nextId = 1;

    Accounts(Server server) {
        this.server = server;
    }

    // ---- reading, for tests ----

    public List<User> users() {
        synchronized (server) {
            return new ArrayList<>(users.values());
        }
    }

    public User user(int id) {
        synchronized (server) {
            return users.get(id);
        }
    }

    public User userByEmail(String email) {
        synchronized (server) {
            for (User u : users.values()) {
                if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
            }
            return null;
        }
    }

    /** The user a token signs in, or null. */
    public User userByToken(String token) {
        synchronized (server) {
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : users.get(id);
        }
    }

    /** Emails that asked for a password reset, in order. */
    public List<String> passwordResets() {
        synchronized (server) {
            return new ArrayList<>(passwordResets);
        }
    }

    // ---- API ----

    /** The signed-in user of a call; 401 without a valid token. */
    User me(Call c) {
        User u = userByToken(c.token);
        if (u == null) throw new ApiError(401, "Sign in first");
        return u;
    }

    Reply handle(Call c) {
        if (c.is("POST", "auth", "register")) return register(c.body());
        if (c.is("POST", "auth", "login")) return login(c.body());
        if (c.is("POST", "auth", "social-login")) return social(c.body(), false);
        if (c.is("POST", "auth", "social-signin")) return social(c.body(), true);
        if (c.is("POST", "auth", "forget-password")) return forgetPassword(c.body());
        if (c.is("GET", "users")) return userList();
        if (c.is("GET", "users", "me")) return Reply.ok(profile(me(c), true));
        if (c.is("PUT", "users", "me")) return update(c);
        if (c.is("PUT", "users", "me", "password")) return changePassword(c);
        if (c.is("GET", "users", "me", "setting")) return Reply.ok(setting(me(c)));
        if (c.is("PUT", "users", "me", "setting")) return saveSetting(me(c), c.body());
        if (c.is("GET", "users", "*")) return lookup(me(c), Json.parseInt(c.seg(1), "id"));
        if (c.is("DELETE", "users", "*")) return delete(c, Json.parseInt(c.seg(1), "id"));
        return null;
    }

    private Reply register(JsonObject b) {
        String email = Json.required(b, "email");
        String password = Json.required(b, "password");
        if (!EMAIL.matcher(email).matches()) throw bad("The email address is not valid");
        checkPasswordRule(password);
        if (userByEmail(email) != null) throw new ApiError(409, "This email is already registered");
        User u = newUser();
        u.email = email;
        u.setPassword(password);
        try {
            applyProfile(u, b);
            applySetting(u, b);
        } catch (ApiError e) {
            users.remove(u.id);
            throw e;
        }
        readDevice(u, b);
        return Reply.ok(session(u, true), "Registered");
    }

    private Reply login(JsonObject b) {
        String email = Json.required(b, "email");
        String password = Json.required(b, "password");
        User u = userByEmail(email);
        if (u == null || !u.checkPassword(password)) throw new ApiError(401, "Wrong email or password");
        readDevice(u, b);
        return Reply.ok(session(u, false), "Signed in");
    }

    private Reply social(JsonObject b, boolean signUpOnly) {
        String socialId = Json.required(b, "socialId");
        // Any non-empty token is the provider's proof (see the class comment).
        Json.required(b, "socialToken");
        String type = b.has("socialType") ? Json.str(b, "socialType") : null;
        String socialType = type == null || type.isBlank() ? "social" : type.trim().toLowerCase();
        User u = bySocial(socialType, socialId);
        if (u != null) {
            if (signUpOnly) throw new ApiError(409, "This " + socialType + " account is already registered");
            readDevice(u, b);
            return Reply.ok(session(u, false), "Signed in");
        }
        String email = Json.str(b, "email");
        if (email != null && !email.isBlank()) {
            email = email.trim();
            if (!EMAIL.matcher(email).matches()) throw bad("The email address is not valid");
            if (userByEmail(email) != null) {
                throw new ApiError(409, "This email is already registered; sign in with it");
            }
        } else {
            email = null;
        }
        u = newUser();
        u.email = email;
        u.socialType = socialType;
        u.socialId = socialId;
        String name = Json.str(b, "name");
        if (name != null && !name.isBlank() && byNickname(name.trim()) == null) u.nickname = name.trim();
        readDevice(u, b);
        return Reply.ok(session(u, true), "Registered");
    }

    private Reply forgetPassword(JsonObject b) {
        String email = Json.required(b, "email");
        User u = userByEmail(email);
        if (u == null) throw new ApiError(404, "No account uses this email");
        passwordResets.add(u.email);
        return Reply.ok(null, "Password reset instructions were sent to " + u.email);
    }

    /** The bare array of GET users: id, nickname and avatar of users whose profile is public. */
    private Reply userList() {
        JsonArray a = new JsonArray();
        for (User u : users.values()) {
            if ("all".equals(u.profileDisclosure)) a.add(Json.obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar));
        }
        return Reply.raw(a);
    }

    private Reply update(Call c) {
        User u = me(c);
        applyProfile(u, c.body());
        return Reply.ok(Json.obj("token", c.token, "user", profile(u, true), "isRegister", false), "Profile updated");
    }

    private Reply changePassword(Call c) {
        User u = me(c);
        String current = Json.required(c.body(), "currentPassword");
        String next = Json.required(c.body(), "newPassword");
        if (!u.checkPassword(current)) throw bad("The current password is wrong");
        checkPasswordRule(next);
        u.setPassword(next);
        // Other sessions end; the one that changed the password goes on.
        tokens.entrySet().removeIf(e -> e.getValue() == u.id && !e.getKey().equals(c.token));
        return Reply.ok(null, "Password changed");
    }

    private Reply saveSetting(User u, JsonObject b) {
        applySetting(u, b);
        return Reply.ok(setting(u), "Setting saved");
    }

    private Reply lookup(User me, int id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "No such user");
        if (u.id != me.id) {
            boolean visible = switch (u.profileDisclosure) {
                case "none" -> false;
                case "ko", "friends" -> server.friends.areFriends(me.id, u.id);
                default -> true;
            };
            if (!visible) throw new ApiError(403, "This profile is private");
        }
        return Reply.ok(profile(u, u.id == me.id));
    }

    private Reply delete(Call c, int id) {
        User u = me(c);
        if (u.id != id) throw new ApiError(403, "Only your own account can be deleted");
        users.remove(id);
        tokens.values().removeIf(v -> v == id);
        server.forget(id);
        return Reply.ok(null, "Account deleted");
    }

    // ---- helpers ----

    private User newUser() {
        User u = new User(nextId++, server.nowText());
        users.put(u.id, u);
        return u;
    }

    private JsonObject session(User u, boolean created) {
        String token = HexFormat.of().formatHex(randomBytes(24));
        tokens.put(token, u.id);
        return Json.obj("token", token, "user", profile(u, true), "isRegister", created);
    }

    /** A UserInfoModel plus id; email only for the owner. */
    JsonObject profile(User u, boolean own) {
        return Json.obj("id", u.id, "email", own ? u.email : null, "nickname", u.nickname,
                "birthday", dateTime(u.birthday), "gender", u.gender, "height", u.height, "weight", u.weight,
                "avatar", u.avatar);
    }

    /**
     * A birthday is kept as a date-time column would keep it and answered in its ISO form
     * (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'), which the app's readers parse (its age for the LT protocol, the
     * menu's birthday); the app sends "yyyy-MM-dd HH:mm:ss" or a plain date. Other text is answered as sent.
     */
    static String dateTime(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}([ T]\\d{2}:\\d{2}:\\d{2}.*)?")) return birthday;
        return birthday.substring(0, 10) + "T" + (birthday.length() >= 19 ? birthday.substring(11, 19) : "00:00:00") + ".000Z";
    }

    private JsonObject setting(User u) {
        return Json.obj("language", u.language, "unit", u.unit, "profileDisclosure", u.profileDisclosure,
                "guide", u.guide, "pushNotice", u.pushNotice, "mailNotice", u.mailNotice);
    }

    /** Profile fields of a register or update body: only those present change; all checked first. */
    private void applyProfile(User u, JsonObject b) {
        String nickname = Json.str(b, "nickname");
        String gender = Json.str(b, "gender");
        String birthday = Json.str(b, "birthday");
        Double height = Json.dbl(b, "height");
        Double weight = Json.dbl(b, "weight");
        String avatar = Json.str(b, "avatar");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) throw bad("The nickname must not be empty");
            if (nickname.length() > 30) throw bad("The nickname is longer than 30 characters");
            User other = byNickname(nickname);
            if (other != null && other.id != u.id) throw new ApiError(409, "This nickname is already in use");
        }
        if (nickname != null) u.nickname = nickname;
        if (gender != null) u.gender = gender.trim();
        if (birthday != null) u.birthday = birthday.trim();
        if (height != null) u.height = height;
        if (weight != null) u.weight = weight;
        if (avatar != null) u.avatar = avatar.trim();
    }

    /** Member-setting fields present in the body; all checked before any changes. */
    private void applySetting(User u, JsonObject b) {
        String language = Json.str(b, "language");
        String unit = Json.str(b, "unit");
        String disclosure = Json.str(b, "profileDisclosure");
        Integer guide = Json.integer(b, "guide");
        Integer pushNotice = Json.integer(b, "pushNotice");
        Integer mailNotice = Json.integer(b, "mailNotice");
        for (Integer notice : new Integer[] {pushNotice, mailNotice}) {
            if (notice != null && notice != 0 && notice != 1) throw bad("pushNotice and mailNotice must be 0 or 1");
        }
        if (unit != null && !unit.isEmpty() && !unit.equals("metric") && !unit.equals("imperial")) {
            throw bad("unit must be metric or imperial");
        }
        if (disclosure != null && !disclosure.isEmpty()
                && !List.of("all", "ko", "friends", "none").contains(disclosure)) {
            throw bad("profileDisclosure must be all, ko (friends) or none");
        }
        if (language != null && !language.isBlank()) u.language = language.trim();
        if (unit != null && !unit.isEmpty()) u.unit = unit;
        if (disclosure != null && !disclosure.isEmpty()) u.profileDisclosure = disclosure;
        if (guide != null) u.guide = guide;
        if (pushNotice != null) u.pushNotice = pushNotice;
        if (mailNotice != null) u.mailNotice = mailNotice;
    }

    private void readDevice(User u, JsonObject b) {
        String type = Json.str(b, "deviceType");
        String token = Json.str(b, "deviceToken");
        if (type != null && !type.isBlank()) u.deviceType = type;
        if (token != null && !token.isBlank()) u.deviceToken = token;
    }

    private static void checkPasswordRule(String password) {
        if (!PASSWORD.matcher(password).matches()) {
            throw bad("The password needs 8 to 15 characters with a digit and a lower-case letter, and no spaces");
        }
    }

    User byNickname(String nickname) {
        for (User u : users.values()) if (u.nickname != null && u.nickname.equalsIgnoreCase(nickname)) return u;
        return null;
    }

    User bySocial(String socialType, String socialId) {
        for (User u : users.values()) {
            if (socialId.equals(u.socialId) && socialType.equals(u.socialType)) return u;
        }
        return null;
    }

    /** The account that owns a social id, by login or by a social connect. */
    User bySocialId(String socialId) {
        for (User u : users.values()) if (u.socialIds().contains(socialId)) return u;
        return null;
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
