/*
 * The schedule's calls of the event platform's API stand-in: the agenda (all of it, or one
 * category's), the categories, a talk's details, the user's rating of a talk and the vote, a
 * question to a talk's speaker, and the user's coupon code for a speaker.
 *
 * Store collections: "venues" {id, name}; "categories" {id, name, image, size}; "sessions" {id,
 * title, description, image, start, finish (Unix seconds), venue, category, type, location,
 * speakers: [speaker ids]}; "speakers" {id, name, image}; written here: "ratings" {talk, user,
 * score}, "questions" {id, talk, user, question}, "coupons" {user, speaker, cpf, code, used}.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class ScheduleCalls {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ScheduleCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("agenda", r -> {
            r.user();
            String category = r.param("category");
            JsonArray venues = new JsonArray();
            for (JsonElement v : store.list("venues")) {
                JsonObject venue = v.getAsJsonObject();
                JsonArray talks = new JsonArray();
                for (JsonObject session : store.where("sessions", "venue", venue.get("id"))) {
                    if (category == null || category.equals(Store.text(session, "category")))
                        talks.add(talk(store, session));
                }
                JsonObject payload = new JsonObject();
                payload.add("venueID", venue.get("id"));
                payload.add("venueName", venue.get("name"));
                payload.add("venueTalks", talks);
                venues.add(payload);
            }
            JsonObject answer = StubServer.success(true);
            answer.addProperty("eventID", r.param("event"));
            answer.add("eventVenues", venues);
            return answer;
        });
        s.action("categories", r -> {
            r.user();
            JsonArray categories = new JsonArray();
            for (JsonElement c : store.list("categories")) {
                JsonObject category = c.getAsJsonObject();
                JsonObject payload = new JsonObject();
                payload.addProperty("categoryID", Store.text(category, "id"));
                payload.addProperty("categoryName", Store.text(category, "name"));
                payload.addProperty("categoryImage", Store.text(category, "image"));
                payload.addProperty("categorySize", category.has("size") ? Store.text(category, "size") : "1");
                categories.add(payload);
            }
            JsonObject answer = StubServer.success(true);
            answer.add("eventCategories", categories);
            return answer;
        });
        s.action("talk", r -> {
            r.user();
            JsonObject session = store.find("sessions", "id", r.param("talk"));
            if (session == null)
                throw new StubError(404, "unknown talk");
            return talk(store, session);
        });
        s.action("talk-getvote", r -> {
            r.user();
            JsonObject rating = store.find("ratings", "talk", r.param("talk"), "user", r.param("user"));
            JsonObject answer = StubServer.success(rating != null);
            answer.addProperty("score", rating == null ? 0 : rating.get("score").getAsInt());
            return answer;
        });
        s.action("talk-vote", r -> {
            r.user();
            int score = Integer.parseInt(r.param("score"));
            if (store.find("sessions", "id", r.param("talk")) == null)
                throw new StubError(404, "unknown talk");
            synchronized (store) {
                if (score < 1 || score > 5)
                    return StubServer.answer(false, "Nota inválida.");
                if (store.find("ratings", "talk", r.param("talk"), "user", r.param("user")) != null)
                    return StubServer.answer(false, "Você já avaliou esta sessão.");
                JsonObject rating = new JsonObject();
                rating.addProperty("talk", Integer.parseInt(r.param("talk")));
                rating.addProperty("user", Integer.parseInt(r.param("user")));
                rating.addProperty("score", score);
                store.list("ratings").add(rating);
                return StubServer.answer(true, "");
            }
        });
        s.action("talk-question", r -> {
            r.user();
            String question = r.param("question");
            JsonObject answer = new JsonObject();
            if (question == null || question.trim().isEmpty() || store.find("sessions", "id", r.param("talk")) == null) {
                answer.addProperty("result", "0");
                return answer;
            }
            synchronized (store) {
                JsonObject stored = new JsonObject();
                stored.addProperty("id", store.nextId("questions"));
                stored.addProperty("talk", r.param("talk"));
                stored.addProperty("user", Integer.parseInt(r.param("user")));
                stored.addProperty("question", question);
                store.list("questions").add(stored);
            }
            answer.addProperty("result", "1");
            return answer;
        });
        s.route("GET", "/event/{event_id}/user/{user_id}/reference/{speaker_id}/getCode", r -> {
            String user = r.pathParam("user_id");
            if (!user.equals(String.valueOf(r.userId())))
                throw new StubError(403, "another user's code");
            String speaker = r.pathParam("speaker_id");
            if (store.find("speakers", "id", speaker) == null)
                throw new StubError(404, "unknown speaker");
            JsonObject coupon;
            synchronized (store) {
                coupon = store.find("coupons", "user", user, "speaker", speaker);
                if (coupon == null) {
                    coupon = new JsonObject();
                    coupon.addProperty("user", Integer.parseInt(user));
                    coupon.addProperty("speaker", speaker);
                    coupon.addProperty("cpf", r.param("cpf"));
                    coupon.addProperty("code", newCode());
                    coupon.addProperty("used", "false");
                    store.list("coupons").add(coupon);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("code", coupon.get("code"));
            answer.add("used", coupon.get("used"));
            return answer;
        });
    }

    /** A session in the wire form of a talk, its speakers looked up by id. */
    static JsonObject talk(Store store, JsonObject session) {
        JsonObject talk = new JsonObject();
        talk.add("talkID", session.get("id"));
        talk.add("talkTitle", session.get("title"));
        talk.add("talkDescription", session.get("description"));
        talk.add("talkImageURL", session.get("image"));
        talk.add("talkStartTime", timestamp(session.get("start")));
        talk.add("talkFinishTime", timestamp(session.get("finish")));
        JsonArray speakers = new JsonArray();
        if (session.has("speakers")) {
            for (JsonElement id : session.getAsJsonArray("speakers")) {
                JsonObject speaker = store.find("speakers", "id", id);
                if (speaker != null)
                    speakers.add(SpeakersCalls.speaker(speaker));
            }
        }
        talk.add("talkSpeakers", speakers);
        talk.add("talkType", session.get("type"));
        talk.add("talkCategory", session.get("category"));
        talk.add("talkLocation", session.get("location"));
        return talk;
    }

    private static JsonObject timestamp(JsonElement seconds) {
        if (seconds == null)
            return null;
        JsonObject timestamp = new JsonObject();
        timestamp.add("timestamp", seconds);
        return timestamp;
    }

    private static String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++)
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return code.toString();
    }
}
