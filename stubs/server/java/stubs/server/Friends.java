// Part of the backend server stand-in (see Server.java and stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.Accounts.User;
import static stubs.server.Json.ApiError;
import static stubs.server.Json.bad;

/**
 * Friend requests and friendships (paths friends/...).
 *
 * Rules: a request goes from one user to another (not to oneself, not to a friend, not twice);
 * when the other user has already asked, a request makes the two friends at once. The receiver
 * accepts or rejects it, the sender may cancel it, either friend may unfriend. The status of
 * another user, as the client shows it: "friend", "requested" (I asked), "accept" (they asked)
 * or "none". Search matches nicknames containing the text, ignoring case, and leaves out the
 * caller and users whose profile disclosure is "none".
 *
 * Social connect {socialId, socialToken, socialIds?}: the token is taken as the provider's proof
 * for socialId (as at social login), and socialId is linked to the caller's account. The
 * provider's friend list cannot be asked here, so the body may carry it as socialIds (social ids
 * of the caller's friends at the provider); the answer lists the registered users owning one of
 * them. Without socialIds it lists every other user known by a social id.
 */
public final class Friends {

    /** A friend request, from one user id to another. */
    public record Request(int from, int to) {}

    /** A friendship; a is the lower user id. */
    public record Pair(int a, int b) {
        static Pair of(int x, int y) {
            return new Pair(Math.min(x, y), Math.max(x, y));
        }
    }

    private final Server server;
    private final Set<Request> requests = new LinkedHashSet<>();
    private final Set<Pair> friendships = new LinkedHashSet<>();

    Friends(Server server) {
        this.server = server;
    }

    // ---- reading, for tests ----

    public List<Request> requests() {
        synchronized (server) {
            return new ArrayList<>(requests);
        }
    }

    public List<Pair> friendships() {
        synchronized (server) {
            return new ArrayList<>(friendships);
        }
    }

    public boolean areFriends(int x, int y) {
        synchronized (server) {
            return friendships.contains(Pair.of(x, y));
        }
    }

    // ---- API ----

    Reply handle(Call c) {
        if (c.path.isEmpty() || !c.seg(0).equals("friends")) return null;
        User me = server.accounts.me(c);
        if (c.is("GET", "friends")) return list(me, c.param("accepted"));
        if (c.is("GET", "friends", "search")) return search(me, c.param("nickname"));
        if (c.is("POST", "friends", "requests")) return request(me, Json.integer(c.body(), "id"));
        if (c.is("DELETE", "friends", "requests", "*")) return cancel(me, other(c.seg(2)));
        if (c.is("POST", "friends", "requests", "*", "accept")) return accept(me, other(c.seg(2)));
        if (c.is("POST", "friends", "requests", "*", "reject")) return reject(me, other(c.seg(2)));
        if (c.is("DELETE", "friends", "*")) return unfriend(me, other(c.seg(1)));
        if (c.is("POST", "friends", "social")) return socialConnect(me, c.body());
        return null;
    }

    private Reply list(User me, String accepted) {
        if (accepted == null || !(accepted.equals("true") || accepted.equals("false"))) {
            throw bad("accepted must be true or false");
        }
        List<User> users = new ArrayList<>();
        if (accepted.equals("true")) {
            for (Pair p : friendships) {
                if (p.a() == me.id || p.b() == me.id) users.add(server.accounts.user(p.a() == me.id ? p.b() : p.a()));
            }
            users.sort(Comparator.comparing(u -> u.nickname == null ? "" : u.nickname.toLowerCase()));
        } else {
            for (Request r : requests) if (r.to() == me.id) users.add(server.accounts.user(r.from()));
        }
        JsonArray a = new JsonArray();
        for (User u : users) a.add(Json.obj("nickname", u.nickname, "avatar", u.avatar, "id", u.id));
        return Reply.ok(a);
    }

    private Reply search(User me, String nickname) {
        if (nickname == null || nickname.isBlank()) throw bad("nickname is required");
        String text = nickname.trim().toLowerCase();
        JsonArray a = new JsonArray();
        for (User u : server.accounts.users()) {
            if (u.id == me.id || u.nickname == null || "none".equals(u.profileDisclosure)) continue;
            if (u.nickname.toLowerCase().contains(text)) a.add(entry(me, u, true));
        }
        return Reply.ok(Json.obj("data", a));
    }

    private Reply request(User me, Integer id) {
        if (id == null) throw bad("id is required");
        User to = user(id);
        if (to.id == me.id) throw bad("You cannot add yourself");
        if (areFriends(me.id, to.id)) throw new ApiError(409, "You are already friends");
        if (requests.contains(new Request(me.id, to.id))) throw new ApiError(409, "The request was already sent");
        if (requests.remove(new Request(to.id, me.id))) {
            friendships.add(Pair.of(me.id, to.id));
            return Reply.ok(entry(me, to, false), "You are now friends");
        }
        requests.add(new Request(me.id, to.id));
        return Reply.ok(entry(me, to, false), "Friend request sent");
    }

    private Reply cancel(User me, User to) {
        if (!requests.remove(new Request(me.id, to.id))) throw new ApiError(404, "No request to this user");
        return Reply.ok(entry(me, to, false), "Friend request cancelled");
    }

    private Reply accept(User me, User from) {
        if (!requests.remove(new Request(from.id, me.id))) throw new ApiError(404, "No request from this user");
        friendships.add(Pair.of(me.id, from.id));
        return Reply.ok(entry(me, from, false), "Friend request accepted");
    }

    private Reply reject(User me, User from) {
        if (!requests.remove(new Request(from.id, me.id))) throw new ApiError(404, "No request from this user");
        return Reply.ok(entry(me, from, false), "Friend request rejected");
    }

    private Reply unfriend(User me, User other) {
        if (!friendships.remove(Pair.of(me.id, other.id))) throw new ApiError(404, "This user is not your friend");
        return Reply.ok(entry(me, other, false), "Friend removed");
    }

    private Reply socialConnect(User me, JsonObject b) {
        String socialId = Json.required(b, "socialId");
        Json.required(b, "socialToken");
        List<String> wanted = null;
        JsonElement ids = b.get("socialIds");
        if (ids != null && !ids.isJsonNull()) {
            if (!ids.isJsonArray()) throw bad("socialIds must be a list");
            wanted = new ArrayList<>();
            for (JsonElement e : ids.getAsJsonArray()) {
                if (!e.isJsonPrimitive()) throw bad("socialIds must hold text");
                wanted.add(e.getAsString());
            }
        }
        User owner = server.accounts.bySocialId(socialId);
        if (owner != null && owner.id != me.id) throw new ApiError(409, "This social account belongs to another user");
        if (owner == null) me.linkedSocialIds.add(socialId);
        JsonArray a = new JsonArray();
        for (User u : server.accounts.users()) {
            if (u.id == me.id || u.socialIds().isEmpty()) continue;
            if (wanted == null || u.socialIds().stream().anyMatch(wanted::contains)) a.add(entry(me, u, false));
        }
        return Reply.ok(a);
    }

    /** A FriendAddModel / FriendFacebookModel: nickname, avatar, id, status (and requested). */
    private JsonObject entry(User me, User u, boolean withRequested) {
        JsonObject o = Json.obj("nickname", u.nickname, "avatar", u.avatar, "id", u.id, "status", status(me.id, u.id));
        if (withRequested) o.addProperty("requested", requests.contains(new Request(me.id, u.id)));
        return o;
    }

    private String status(int me, int other) {
        if (friendships.contains(Pair.of(me, other))) return "friend";
        if (requests.contains(new Request(me, other))) return "requested";
        if (requests.contains(new Request(other, me))) return "accept";
        return "none";
    }

    private User other(String idText) {
        return user(Json.parseInt(idText, "id"));
    }

    private User user(int id) {
        User u = server.accounts.user(id);
        if (u == null) throw new ApiError(404, "No such user");
        return u;
    }

    /** Drops everything about a deleted user. */
    void forget(int id) {
        requests.removeIf(r -> r.from() == id || r.to() == id);
        friendships.removeIf(p -> p.a() == id || p.b() == id);
    }
}
