/*
 * The people and chat calls of the event platform's API stand-in: the event's participants (all,
 * or by position and name), a participant's details, friendship requests (made, received,
 * accepted, denied), friends, the user's chat tokens, a chat's history, chat messages and pushes.
 *
 * Store collections: "users" (see SignedIn/LoginCalls: id, name, email, role, company, location,
 * phone, image_url, userSocial, positionID, positionDescription); written here: "friendships"
 * {from, to, status (0 asked, 1 friends), token: "req_N" while asked, "140_FROM_TO" once friends,
 * which names their chat}, "chatMessages" {chat_token, sender_id, receiver_id, message,
 * receiver_avatar, timestamp}, "chatPushes" {user, title, message, chatid}.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class PeopleCalls {

    private PeopleCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.route("GET", "/event/{event_id}/users/{offset}", r -> {
            JsonObject me = r.user();
            return persons(store, me, others(store, me, null, ""), r.pathParam("offset"));
        });
        s.action("usr-event", r -> {
            JsonObject me = r.user();
            String positions = r.param("position", "");
            String name = r.param("name", "").toLowerCase(Locale.ROOT);
            return persons(store, me, others(store, me, positions.isEmpty() ? null : Arrays.asList(positions.split(",")), name), r.param("page"));
        });
        s.route("GET", "/event/{event_id}/user/{id}", r -> {
            JsonObject me = r.user();
            JsonObject user = store.find("users", "id", r.pathParam("id"));
            if (user == null)
                throw new StubError(404, "no such user");
            JsonObject answer = new JsonObject();
            answer.add("user", person(store, me, user));
            return answer;
        });
        s.route("GET", "/event/{event_id}/user/friendrequests/{offset}", r -> {
            JsonObject me = r.user();
            JsonArray asking = new JsonArray();
            for (JsonObject f : store.where("friendships", "to", id(me))) {
                if (f.get("status").getAsInt() == 0)
                    asking.add(store.find("users", "id", f.get("from").getAsInt()));
            }
            return persons(store, me, asking, r.pathParam("offset"));
        });
        s.route("GET", "/event/{event_id}/user/friends/{offset}", r -> {
            JsonObject me = r.user();
            JsonArray friends = new JsonArray();
            for (JsonObject f : friendships(store, id(me), 1))
                friends.add(store.find("users", "id", other(f, id(me))));
            return persons(store, me, friends, r.pathParam("offset"));
        });
        s.action("chat-addfriend", r -> {
            JsonObject me = r.user();
            int to = Integer.parseInt(r.param("to"));
            if (Integer.parseInt(r.param("from")) != id(me))
                throw new StubError(403, "another user's request");
            if (store.find("users", "id", to) == null || to == id(me))
                return result(0, "Usuário não encontrado.");
            synchronized (store) {
                if (between(store, id(me), to) != null)
                    return result(0, "Vocês já têm uma solicitação ou amizade.");
                JsonObject f = new JsonObject();
                f.addProperty("id", store.nextId("friendships"));
                f.addProperty("from", id(me));
                f.addProperty("to", to);
                f.addProperty("status", 0);
                f.addProperty("token", "req_" + f.get("id").getAsInt());
                store.list("friendships").add(f);
            }
            return result(1, "");
        });
        s.action("chat-acceptfriend", r -> {
            JsonObject me = r.user();
            synchronized (store) {
                JsonObject f = store.find("friendships", "token", r.param("token"));
                boolean asked = f != null && f.get("to").getAsInt() == id(me) && f.get("status").getAsInt() == 0;
                if (asked) {
                    f.addProperty("status", 1);
                    f.addProperty("token", "140_" + f.get("from").getAsInt() + "_" + id(me));
                }
                return StubServer.success(asked);
            }
        });
        s.route("POST", "/event/{event_id}/user/friendrequest/deny", r -> {
            JsonObject me = r.user();
            synchronized (store) {
                JsonObject f = between(store, r.json().get("userid").getAsInt(), id(me));
                boolean asked = f != null && f.get("to").getAsInt() == id(me) && f.get("status").getAsInt() == 0;
                if (asked)
                    store.list("friendships").remove(f);
                return StubServer.success(asked);
            }
        });
        s.route("GET", "/user/chatTokens", r -> {
            JsonObject me = r.user();
            if (!String.valueOf(id(me)).equals(r.param("userid")))
                throw new StubError(403, "another user's chats");
            JsonArray tokens = new JsonArray();
            for (JsonObject f : friendships(store, id(me), 1)) {
                JsonObject token = new JsonObject();
                token.add("chat_token", f.get("token"));
                token.addProperty("friend_id", other(f, id(me)));
                tokens.add(token);
            }
            return tokens;
        });
        s.route("GET", "/event/{event_id}/chat/{chat_token}/history/{offset}", r -> {
            chat(store, r.user(), r.pathParam("chat_token"));
            JsonArray messages = new JsonArray();
            for (JsonObject m : store.where("chatMessages", "chat_token", r.pathParam("chat_token"))) {
                JsonObject message = new JsonObject();
                for (String field : new String[]{"sender_id", "message", "timestamp"})
                    message.add(field, m.get(field));
                messages.add(message);
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", Store.page(messages, r.pathParam("offset")));
            return answer;
        });
        s.route("POST", "/event/{event_id}/chat/sendmessage", r -> {
            JsonObject me = r.user();
            JsonObject m = r.json();
            JsonObject f = chat(store, me, m.get("chat_token").getAsString());
            if (m.get("sender_id").getAsInt() != id(me) || m.get("receiver_id").getAsInt() != other(f, id(me)))
                throw new StubError(400, "sender or receiver not of this chat");
            if (!m.has("message") || m.get("message").getAsString().trim().isEmpty())
                throw new StubError(400, "empty message");
            m.addProperty("sender_id", id(me));
            m.addProperty("receiver_id", other(f, id(me)));
            m.addProperty("timestamp", System.currentTimeMillis());
            store.list("chatMessages").add(m);
            return StubServer.success(true);
        });
        s.action("push-chat", r -> {
            r.user();
            JsonObject push = new JsonObject();
            for (String field : new String[]{"user", "title", "message", "chatid"})
                push.addProperty(field, r.param(field));
            store.list("chatPushes").add(push);
            return StubServer.success(true);
        });
    }

    /** The event's users other than me, in the given positions (all when null) whose name holds name. */
    private static JsonArray others(Store store, JsonObject me, List<String> positions, String name) {
        JsonArray others = new JsonArray();
        for (JsonElement e : store.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (id(user) != id(me) && (positions == null || positions.contains(Store.text(user, "positionID")))
                    && Store.text(user, "name").toLowerCase(Locale.ROOT).contains(name))
                others.add(user);
        }
        return others;
    }

    private static JsonObject persons(Store store, JsonObject me, JsonArray users, String offset) {
        JsonArray persons = new JsonArray();
        for (JsonElement e : Store.page(users, offset))
            persons.add(person(store, me, e.getAsJsonObject()));
        JsonObject answer = StubServer.success(true);
        answer.add("users", persons);
        return answer;
    }

    /** A user as the app's UserPayload reads it, with the friendship between them and me. */
    private static JsonObject person(Store store, JsonObject me, JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("userid", String.valueOf(id(user)));
        for (String field : new String[]{"name", "email", "role", "company", "location", "phone", "image_url", "userSocial", "positionID", "positionDescription"}) {
            if (user.has(field))
                person.add(field, user.get(field));
        }
        JsonObject f = between(store, id(me), id(user));
        if (f != null) {
            String status = f.get("status").getAsString();
            person.addProperty(f.get("from").getAsInt() == id(me) ? "friendship_to" : "friendship_from", status);
            person.add("chat_token", f.get("token"));
        }
        return person;
    }

    private static JsonObject between(Store store, int a, int b) {
        for (JsonElement e : store.list("friendships")) {
            JsonObject f = e.getAsJsonObject();
            int from = f.get("from").getAsInt();
            int to = f.get("to").getAsInt();
            if ((from == a && to == b) || (from == b && to == a))
                return f;
        }
        return null;
    }

    /** My friendships in the given status, I asking or asked. */
    static List<JsonObject> friendships(Store store, int me, int status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("friendships")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("status").getAsInt() == status && (f.get("from").getAsInt() == me || f.get("to").getAsInt() == me))
                found.add(f);
        }
        return found;
    }

    /** The friendship whose chat this token names, when I am one of its two friends. */
    private static JsonObject chat(Store store, JsonObject me, String token) {
        JsonObject f = store.find("friendships", "token", token);
        if (f == null || f.get("status").getAsInt() != 1 || (f.get("from").getAsInt() != id(me) && f.get("to").getAsInt() != id(me)))
            throw new StubError(403, "not a chat of this user");
        return f;
    }

    /** The friend of the friendship that isn't me. */
    static int other(JsonObject f, int me) {
        return f.get("from").getAsInt() == me ? f.get("to").getAsInt() : f.get("from").getAsInt();
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static JsonObject result(int result, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("msg", msg);
        return answer;
    }
}
