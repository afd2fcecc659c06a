/*
 * The matchmaking calls of the event platform's API stand-in: business codes, matchmaking
 * profiles (personal, user_type 0, whose api_id is the user's id; business, user_type 1, whose
 * api_id is the exhibitor's id), scores, likes and dislikes, and chat pushes.
 *
 * Store collections: "mmCodes" {code, exhibitor {id, name, image_url}}; written here: "mmUsers"
 * {api_id, user_id, user_type, name, country, state, city, company, line_business, position,
 * sectors [], interests [], description, profile_pic, date_of_birth, gender, likes [], dislikes
 * [], scores {"API_TYPE": value}}, "mmChatPushes" {receiver_id, receiver_type, sender_id,
 * sender_name, sender_image, message, chat_token}. A like returned makes a match: as the real
 * platform does, both users get the match in the Realtime Database (the Firebase stand-in of
 * this process), under event/140/matches/ME/OTHER with its chat token.
 */
package com.obmebex.stubserver;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MatchmakingCalls {

    private static final String[] TEXTS = {"name", "country", "state", "city", "company", "line_business", "position",
            "description", "profile_pic", "date_of_birth", "gender"};

    private MatchmakingCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("matchmaking-redeem-code", r -> {
            r.user();
            JsonObject code = store.find("mmCodes", "code", r.param("code", ""));
            JsonObject answer = StubServer.answer(code != null, code != null ? "" : "Código inválido.");
            answer.add("exhibitor", code == null ? null : code.get("exhibitor"));
            return answer;
        });
        s.action("matchmaking-user-create", r -> {
            int me = r.userId();
            int apiId = Integer.parseInt(r.param("api_id"));
            int type = Integer.parseInt(r.param("user_type"));
            if (Integer.parseInt(r.param("user_id")) != me || (type == 0 && apiId != me))
                throw new StubError(403, "another user's profile");
            if (type == 1) {
                JsonObject code = store.find("mmCodes", "code", r.param("code", ""));
                if (code == null || code.getAsJsonObject("exhibitor").get("id").getAsInt() != apiId)
                    return StubServer.answer(false, "Código inválido.");
            }
            synchronized (store) {
                if (profile(store, apiId + "_" + type) != null)
                    return StubServer.answer(false, "Este perfil já existe.");
                JsonObject profile = new JsonObject();
                profile.addProperty("api_id", apiId);
                profile.addProperty("user_id", me);
                profile.addProperty("user_type", type);
                profile.add("likes", new JsonArray());
                profile.add("dislikes", new JsonArray());
                fill(profile, r);
                store.list("mmUsers").add(profile);
            }
            return StubServer.answer(true, "Perfil criado.");
        });
        s.action("matchmaking-user-update", r -> {
            synchronized (store) {
                fill(mine(store, r), r);
            }
            return StubServer.answer(true, "Perfil atualizado.");
        });
        s.action("matchmaking-score-generate", r -> {
            synchronized (store) {
                JsonObject mine = mine(store, r);
                if (Boolean.parseBoolean(r.param("resetDislikes")))
                    mine.add("dislikes", new JsonArray());
                JsonObject scores = new JsonObject();
                for (JsonElement e : store.list("mmUsers")) {
                    JsonObject other = e.getAsJsonObject();
                    if (other.get("user_id").getAsInt() != mine.get("user_id").getAsInt())
                        scores.addProperty(key(other), common(mine, other, "interests").size() + common(mine, other, "sectors").size());
                }
                mine.add("scores", scores);
            }
            return StubServer.answer(true, "");
        });
        s.action("matchmaking-users", r -> {
            synchronized (store) {
                JsonObject mine = mine(store, r);
                List<Map.Entry<String, JsonElement>> scores = new ArrayList<>();
                if (mine.has("scores"))
                    scores.addAll(mine.getAsJsonObject("scores").entrySet());
                scores.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonElement> score : scores) {
                    JsonObject other = profile(store, score.getKey());
                    if (other == null || has(mine, "likes", score.getKey()) || has(mine, "dislikes", score.getKey()))
                        continue;
                    JsonObject item = new JsonObject();
                    item.add("value", score.getValue());
                    item.add("userData", shown(other, mine));
                    data.add(score.getKey(), item);
                }
                JsonObject answer = StubServer.answer(true, "");
                answer.add("data", data);
                return answer;
            }
        });
        s.action("matchmaking-user-show", r -> {
            JsonObject data = new JsonObject();
            for (JsonObject profile : store.where("mmUsers", "user_id", r.userId()))
                data.add(profile.get("user_type").getAsString(), shown(profile, null));
            JsonObject answer = StubServer.answer(true, "");
            answer.add("data", data);
            return answer;
        });
        s.action("matchmaking-user-like", r -> {
            synchronized (store) {
                JsonObject mine = mine(store, r);
                JsonObject other = profile(store, r.param("like_user"));
                if (other == null)
                    return StubServer.answer(false, "Usuário não encontrado.");
                choose(mine, "likes", "dislikes", key(other));
                if (has(other, "likes", key(mine))) {
                    match(mine, other);
                    return StubServer.answer(true, "É um match! Vocês já podem conversar.");
                }
                return StubServer.answer(true, "");
            }
        });
        s.action("matchmaking-user-dislike", r -> {
            synchronized (store) {
                JsonObject mine = mine(store, r);
                JsonObject other = profile(store, r.param("dislike_user"));
                if (other == null)
                    return StubServer.answer(false, "Usuário não encontrado.");
                choose(mine, "dislikes", "likes", key(other));
                return StubServer.answer(true, "");
            }
        });
        s.action("matchmaking-chat-notification", r -> {
            boolean sender = false;
            for (JsonObject profile : store.where("mmUsers", "user_id", r.userId()))
                sender |= profile.get("api_id").getAsString().equals(r.param("sender_id"));
            if (!sender)
                throw new StubError(403, "another user's message");
            JsonObject push = new JsonObject();
            for (String field : new String[]{"receiver_id", "receiver_type", "sender_id", "sender_name", "sender_image", "message", "chat_token"})
                push.addProperty(field, r.param(field));
            store.list("mmChatPushes").add(push);
            return StubServer.answer(true, "");
        });
    }

    /** The signed-in user's profile named by the api_id and user_type parameters. */
    private static JsonObject mine(Store store, Request r) {
        int me = r.userId();
        JsonObject profile = profile(store, r.param("api_id") + "_" + r.param("user_type"));
        if (profile == null || profile.get("user_id").getAsInt() != me)
            throw new StubError(403, "not a profile of this user");
        return profile;
    }

    private static JsonObject profile(Store store, String key) {
        for (JsonElement e : store.list("mmUsers")) {
            if (key(e.getAsJsonObject()).equals(key))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static String key(JsonObject profile) {
        return profile.get("api_id").getAsInt() + "_" + profile.get("user_type").getAsInt();
    }

    /** Sets the profile's fields from the form; lists come as comma-joined text. */
    private static void fill(JsonObject profile, Request r) {
        for (String field : TEXTS)
            profile.addProperty(field, r.param(field, ""));
        profile.add("sectors", list(r.param("sectors", "")));
        profile.add("interests", list(r.param("interests", "")));
    }

    private static JsonArray list(String joined) {
        JsonArray list = new JsonArray();
        for (String item : joined.split(",")) {
            if (!item.trim().isEmpty())
                list.add(item.trim());
        }
        return list;
    }

    /** A profile as others see it, with what it has in common with viewer's. */
    private static JsonObject shown(JsonObject profile, JsonObject viewer) {
        JsonObject shown = profile.deepCopy();
        for (String hidden : new String[]{"likes", "dislikes", "scores"})
            shown.remove(hidden);
        shown.add("common_interests", viewer == null ? new JsonArray() : common(viewer, profile, "interests"));
        shown.add("common_sectors", viewer == null ? new JsonArray() : common(viewer, profile, "sectors"));
        return shown;
    }

    private static JsonArray common(JsonObject a, JsonObject b, String field) {
        JsonArray common = new JsonArray();
        for (JsonElement item : a.getAsJsonArray(field)) {
            for (JsonElement other : b.getAsJsonArray(field)) {
                if (item.getAsString().equalsIgnoreCase(other.getAsString()))
                    common.add(item);
            }
        }
        return common;
    }

    private static boolean has(JsonObject profile, String field, String key) {
        return profile.getAsJsonArray(field).contains(new JsonPrimitive(key));
    }

    /** Puts the key in one list of the profile and out of the other. */
    private static void choose(JsonObject profile, String into, String outOf, String key) {
        profile.getAsJsonArray(outOf).remove(new JsonPrimitive(key));
        if (!has(profile, into, key))
            profile.getAsJsonArray(into).add(key);
    }

    private static void match(JsonObject a, JsonObject b) {
        String token = "mm_" + (key(a).compareTo(key(b)) < 0 ? key(a) + "_" + key(b) : key(b) + "_" + key(a));
        long now = System.currentTimeMillis() / 1000;
        FirebaseDatabase.getInstance().getReference().child("event/140/matches/" + key(a) + "/" + key(b)).setValue(matchOf(token, b, now));
        FirebaseDatabase.getInstance().getReference().child("event/140/matches/" + key(b) + "/" + key(a)).setValue(matchOf(token, a, now));
    }

    private static Map<?, ?> matchOf(String token, JsonObject other, long now) {
        JsonObject match = new JsonObject();
        match.addProperty("chat_token", token);
        match.add("userData", shown(other, null));
        match.addProperty("created_at", now);
        match.addProperty("updated_at", now);
        match.addProperty("new_messages", 0);
        return new Gson().fromJson(match, Map.class);
    }
}
