/*
 * Sign-in calls of the event platform's API stand-in: e-mail, Facebook and LinkedIn login, sign-up,
 * new password requests, the event's positions, the user edit (position or profile), access codes,
 * the access code screen's texts and the push token.
 *
 * Store collections: "users" {id, name, email, password, role, company, location, phone, image_url,
 * chat_token, positionID, positionDescription, token, facebook_token, linkedin_token}; "positions"
 * {positionID, positionDescription}; "restrictedSessions" {session, code} ("" for the event's own
 * code, "abstracts" for the abstracts); "app_texts" {key, value, def, lang, type}; written here:
 * "unlockedSessions" {user, session} for each right code, "password_requests" {email} for each new
 * password request.
 *
 * A social login's access token stands for the Facebook or LinkedIn account: the user who signed
 * in with it before, or a new user made for it.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

final class LoginCalls {

    private LoginCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("v2/login", r -> {
            JsonObject data = JsonParser.parseString(r.param("data")).getAsJsonObject();
            String type = r.param("type");
            if ("email".equals(type)) {
                JsonObject user = store.find("users", "email", Store.text(data, "email"));
                if (user == null || !user.has("password") || !user.get("password").getAsString().equals(Store.text(data, "password")))
                    return failure("Invalid credentials", "E-mail e/ou senha inválidos", new JsonArray());
                return signedIn(user);
            }
            String accessToken = Store.text(data, "access_token");
            if (accessToken.isEmpty())
                return failure("Some Fields are Missing", "Preencha todos os campos", new JsonArray());
            JsonObject user = store.find("users", type + "_token", accessToken);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", store.nextId("users"));
                user.addProperty("name", type);
                user.addProperty(type + "_token", accessToken);
                store.list("users").add(user);
            }
            return signedIn(user);
        });
        s.action("v2/signup", r -> {
            JsonObject data = JsonParser.parseString(r.param("data")).getAsJsonObject();
            JsonArray missing = new JsonArray();
            for (String field : new String[]{"name", "email", "password"}) {
                if (Store.text(data, field).trim().isEmpty())
                    missing.add(field);
            }
            if (missing.size() > 0)
                return failure("Some Fields are Missing", "Preencha todos os campos", missing);
            if (store.find("users", "email", Store.text(data, "email")) != null)
                return failure("User already exists", "Usuário já cadastrado", new JsonArray());
            JsonObject user = new JsonObject();
            user.addProperty("id", store.nextId("users"));
            for (String field : new String[]{"name", "email", "password"})
                user.addProperty(field, Store.text(data, field));
            store.list("users").add(user);
            return signedIn(user);
        });
        s.action("v2/forgot-password", r -> {
            boolean known = store.find("users", "email", r.param("email")) != null;
            if (known) {
                JsonObject request = new JsonObject();
                request.addProperty("email", r.param("email"));
                store.list("password_requests").add(request);
            }
            JsonObject answer = StubServer.success(known);
            answer.addProperty("status", known ? "success" : "error");
            answer.addProperty("msg", known ? "Enviamos para o seu e-mail as instruções para criar uma nova senha" : "E-mail não cadastrado");
            return answer;
        });
        s.route("GET", "/event/{event_id}/positions", r -> {
            JsonObject answer = StubServer.success(true);
            answer.add("eventPositions", store.list("positions"));
            return answer;
        });
        s.route("POST", "/event/{event_id}/user/edit", r -> {
            JsonObject user = r.user();
            JsonObject edit = r.json();
            if (edit.has("positionID")) {
                JsonObject position = store.find("positions", "positionID", edit.get("positionID"));
                if (position == null)
                    throw new StubError(404, "no such position");
                user.add("positionID", position.get("positionID"));
                user.add("positionDescription", position.get("positionDescription"));
            } else {
                // The profile's job and city are the user's role and location.
                for (Map.Entry<String, JsonElement> field : edit.entrySet()) {
                    String name = field.getKey().equals("job") ? "role" : field.getKey().equals("city") ? "location" : field.getKey();
                    if (field.getValue().isJsonPrimitive() && !name.equals("userid"))
                        user.add(name, field.getValue());
                }
                // A new photo (its PNG bytes) gets an address of its own.
                if (edit.has("image") && edit.getAsJsonArray("image").size() > 0)
                    user.addProperty("image_url", s.url() + "/photos/" + user.get("id") + "-" + System.nanoTime() + ".png");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", 1);
            JsonObject shown = shown(user);
            shown.add("userid", shown.remove("id"));
            answer.add("user", shown);
            answer.add("token", user.get("token"));
            return answer;
        });
        s.action("code-authorize", r -> {
            JsonObject user = r.user();
            String session = r.param("session", "");
            for (JsonObject code : store.where("restrictedSessions", "code", r.param("code"))) {
                if (Store.text(code, "session").equals(session)) {
                    JsonObject unlock = new JsonObject();
                    unlock.add("user", user.get("id"));
                    unlock.addProperty("session", session);
                    store.list("unlockedSessions").add(unlock);
                    JsonObject answer = StubServer.success(true);
                    answer.addProperty("enabled", true);
                    return answer;
                }
            }
            JsonObject answer = StubServer.success(false);
            answer.addProperty("error", "Invalid code");
            answer.addProperty("msg", "Código inválido");
            return answer;
        });
        s.action("text-apptext", r -> {
            r.user();
            JsonObject texts = new JsonObject();
            for (JsonElement text : store.list("app_texts"))
                texts.add(text.getAsJsonObject().get("key").getAsString(), text);
            JsonObject answer = StubServer.success(true);
            answer.add("texts", texts);
            return answer;
        });
        s.action("push-token", r -> {
            r.user().addProperty("push_token", r.param("token"));
            return StubServer.success(true);
        });
    }

    /** The login answer: the user, with a token that later calls carry. */
    private static JsonObject signedIn(JsonObject user) {
        if (!user.has("token"))
            user.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = StubServer.success(true);
        answer.add("token", user.get("token"));
        answer.add("data", shown(user));
        return answer;
    }

    /** The user as answers show it: without the password and the social accounts' tokens. */
    private static JsonObject shown(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("facebook_token");
        shown.remove("linkedin_token");
        return shown;
    }

    private static JsonObject failure(String error, String msg, JsonArray missingFields) {
        JsonObject answer = StubServer.answer(false, msg);
        answer.addProperty("error", error);
        answer.add("missing_fields", missingFields);
        return answer;
    }
}
