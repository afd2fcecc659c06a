/*
 * The calls of the event platform's API stand-in for speakers, exhibitors and sponsors, abstracts
 * and surveys: the speaker list and a speaker's details with talks, a speaker's score and adding to
 * it, the exhibitor and sponsor lists (all, or by business category), the business categories, an
 * exhibitor's or sponsor's details, the abstracts, an abstract's details and the user's vote, the
 * restricted-access check, the surveys still open to the user and their answers.
 *
 * Store collections: "speakers" {id, name, image, role, company, location, bio, social: [{type,
 * value}]} (a speaker's talks are the "sessions" that name it, see ScheduleCalls);
 * "exhibitors" and "sponsors" {id, name, image, category, categoryID, presentation, marker: {x, y,
 * color}, description, place, social}; "businessCategories" {id, name}; "abstracts" {id, title,
 * authors, authorEmail, keywords, description, file, video}; "restrictedSessions" {session, code};
 * "surveys" {id, question, multiple, answers: [{id, answer}]};
 * written here: "scores" {speaker, user, score}, "abstractVotes" {abstract, user, score},
 * "surveyAnswers" {user, survey, answers}.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class SpeakersCalls {

    /** Rows of one page of a list; the app asks for the next page from the count it holds. */
    private static final int PAGE = 20;

    private SpeakersCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.route("GET", "/event/{event_id}/speakers/{offset}", r -> {
            JsonArray speakers = new JsonArray();
            for (JsonElement e : page(store.list("speakers"), r.pathParam("offset"))) {
                JsonObject speaker = e.getAsJsonObject();
                JsonObject payload = new JsonObject();
                payload.add("speakerID", speaker.get("id"));
                payload.add("speakerName", speaker.get("name"));
                payload.add("speakerImageUrl", speaker.get("image"));
                speakers.add(payload);
            }
            JsonObject answer = success(true);
            answer.add("eventSpeakers", speakers);
            return answer;
        });
        s.route("GET", "/speaker/{id}", r -> {
            JsonObject speaker = found(store, "speakers", r.pathParam("id"));
            JsonObject payload = new JsonObject();
            payload.add("speakerID", speaker.get("id"));
            payload.add("speakerName", speaker.get("name"));
            payload.add("speakerImageUrl", speaker.get("image"));
            for (String field : new String[]{"role", "company", "location", "bio"})
                payload.addProperty("speaker" + field.substring(0, 1).toUpperCase(Locale.ROOT) + field.substring(1), text(speaker, field));
            payload.add("speakerSocial", social(speaker));
            JsonArray talks = new JsonArray();
            for (JsonElement e : store.list("sessions")) {
                JsonObject session = e.getAsJsonObject();
                if (session.has("speakers") && session.getAsJsonArray("speakers").contains(speaker.get("id")))
                    talks.add(ScheduleCalls.talk(store, session));
            }
            payload.add("speakerTalks", talks);
            return payload;
        });
        s.route("GET", "/event/{event_id}/reference/{speaker_id}/getScore", r -> {
            found(store, "speakers", r.pathParam("speaker_id"));
            return score(store, r.pathParam("speaker_id"));
        });
        s.route("POST", "/event/{event_id}/user/{user_id}/reference/{speaker_id}/addScore", r -> {
            String user = String.valueOf(r.user().get("id").getAsInt());
            if (!user.equals(r.pathParam("user_id")))
                throw new StubError(403, "another user's score");
            String speaker = r.pathParam("speaker_id");
            found(store, "speakers", speaker);
            int value = r.json().has("score") ? r.json().get("score").getAsInt() : 0;
            if (value < 1 || value > 5)
                throw new StubError(400, "score out of 1..5");
            synchronized (store) {
                // One score a user for each speaker: a new one replaces the last.
                for (JsonObject old : store.where("scores", "speaker", speaker)) {
                    if (text(old, "user").equals(user))
                        store.list("scores").remove(old);
                }
                JsonObject score = new JsonObject();
                score.addProperty("speaker", speaker);
                score.addProperty("user", Integer.parseInt(user));
                score.addProperty("score", value);
                store.list("scores").add(score);
                return score(store, speaker);
            }
        });

        s.action("exhibitors-mobile", r -> {
            r.user();
            return exhibitors("eventExhibitors", page(store.list("exhibitors"), r.param("offset")));
        });
        s.route("GET", "/event/{event_id}/exhibitorsfilter/{category_id}/{offset}", r -> {
            List<String> categories = Arrays.asList(r.pathParam("category_id").split(","));
            JsonArray matching = new JsonArray();
            for (JsonElement e : store.list("exhibitors")) {
                if (categories.contains(text(e.getAsJsonObject(), "categoryID")))
                    matching.add(e);
            }
            return exhibitors("eventExhibitors", page(matching, r.pathParam("offset")));
        });
        s.route("GET", "/event/{event_id}/businesscategories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : store.list("businessCategories")) {
                JsonObject payload = new JsonObject();
                payload.addProperty("categoryID", text(e.getAsJsonObject(), "id"));
                payload.addProperty("categoryName", text(e.getAsJsonObject(), "name"));
                categories.add(payload);
            }
            JsonObject answer = success(true);
            answer.add("businessCategories", categories);
            return answer;
        });
        s.route("GET", "/event/{event_id}/sponsors/{offset}", r ->
                exhibitors("eventSponsors", page(store.list("sponsors"), r.pathParam("offset"))));
        // Sponsors' details come through the exhibitor call too, by the sponsor's id.
        s.action("exhibitor", r -> {
            r.user();
            JsonObject exhibitor = store.find("exhibitors", "id", r.param("id"));
            if (exhibitor == null)
                exhibitor = found(store, "sponsors", r.param("id"));
            return exhibitor(exhibitor);
        });

        s.route("GET", "/event/{event_id}/abstracts/{offset}", r -> {
            JsonArray abstracts = new JsonArray();
            for (JsonElement e : page(store.list("abstracts"), r.pathParam("offset")))
                abstracts.add(summary(e.getAsJsonObject()));
            JsonObject answer = success(true);
            answer.add("eventAbstracts", abstracts);
            return answer;
        });
        s.route("GET", "/abstract/{id}", r -> summary(found(store, "abstracts", r.pathParam("id"))));
        s.action("abs-getvote", r -> {
            r.user();
            JsonObject vote = vote(store, r.param("abstract"), r.param("user"));
            JsonObject answer = success(vote != null);
            answer.addProperty("score", vote == null ? 0 : vote.get("score").getAsInt());
            return answer;
        });
        s.action("abs-vote", r -> {
            r.user();
            found(store, "abstracts", r.param("abstract"));
            int score = Integer.parseInt(r.param("score"));
            synchronized (store) {
                if (score < 1 || score > 5)
                    return message(false, "Nota inválida.");
                if (vote(store, r.param("abstract"), r.param("user")) != null)
                    return message(false, "Você já avaliou este resumo.");
                JsonObject vote = new JsonObject();
                vote.addProperty("abstract", Integer.parseInt(r.param("abstract")));
                vote.addProperty("user", Integer.parseInt(r.param("user")));
                vote.addProperty("score", score);
                store.list("abstractVotes").add(vote);
                return message(true, "");
            }
        });

        // A session named in "restrictedSessions" opens to the users that gave its code
        // ("code-authorize", which writes "unlockedSessions" {user, session}).
        s.action("code-check", r -> {
            r.user();
            String session = r.param("session");
            boolean enabled = store.find("restrictedSessions", "session", session) == null;
            for (JsonObject unlock : store.where("unlockedSessions", "user", r.param("user")))
                enabled |= text(unlock, "session").equals(session);
            JsonObject answer = success(true);
            answer.addProperty("enabled", enabled);
            return answer;
        });

        s.action("sur-available", r -> {
            r.user();
            JsonArray open = new JsonArray();
            for (JsonElement e : store.list("surveys")) {
                if (answer(store, text(e.getAsJsonObject(), "id"), r.param("user")) == null)
                    open.add(e);
            }
            JsonObject answer = success(true);
            answer.add("surveys", open);
            return answer;
        });
        s.action("sur-answer", r -> {
            r.user();
            JsonObject survey = found(store, "surveys", r.param("survey"));
            JsonArray chosen = JsonParser.parseString(r.param("answer")).getAsJsonArray();
            JsonArray ids = new JsonArray();
            for (JsonElement a : survey.getAsJsonArray("answers"))
                ids.add(text(a.getAsJsonObject(), "id"));
            for (JsonElement a : chosen) {
                if (!ids.contains(a))
                    throw new StubError(400, "not an answer of this survey: " + a);
            }
            if (chosen.size() == 0 || (chosen.size() > 1 && text(survey, "multiple").equals("0")))
                throw new StubError(400, "wrong number of answers");
            synchronized (store) {
                if (answer(store, r.param("survey"), r.param("user")) != null)
                    return message(false, "Você já respondeu esta pesquisa.");
                JsonObject answer = new JsonObject();
                answer.addProperty("user", Integer.parseInt(r.param("user")));
                answer.addProperty("survey", r.param("survey"));
                answer.add("answers", chosen);
                store.list("surveyAnswers").add(answer);
            }
            return message(true, "ok");
        });
    }

    private static JsonArray page(JsonArray all, String offset) {
        JsonArray page = new JsonArray();
        for (int i = Integer.parseInt(offset); i < all.size() && page.size() < PAGE; i++)
            page.add(all.get(i));
        return page;
    }

    private static JsonObject found(Store store, String list, String id) {
        JsonObject object = store.find(list, "id", id);
        if (object == null)
            throw new StubError(404, "unknown " + list + " " + id);
        return object;
    }

    /** The speaker's mean score, as text; "0" before anyone scored. */
    private static JsonObject score(Store store, String speaker) {
        List<JsonObject> scores = store.where("scores", "speaker", speaker);
        double sum = 0;
        for (JsonObject score : scores)
            sum += score.get("score").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("score", scores.isEmpty() ? "0" : String.valueOf(sum / scores.size()));
        return answer;
    }

    private static JsonObject exhibitors(String name, JsonArray exhibitors) {
        JsonArray payloads = new JsonArray();
        for (JsonElement e : exhibitors)
            payloads.add(exhibitor(e.getAsJsonObject()));
        JsonObject answer = success(true);
        answer.add(name, payloads);
        return answer;
    }

    private static JsonObject exhibitor(JsonObject exhibitor) {
        JsonObject payload = new JsonObject();
        payload.add("exhibitorID", exhibitor.get("id"));
        payload.add("exhibitorName", exhibitor.get("name"));
        payload.add("exhibitorImageUrl", exhibitor.get("image"));
        payload.add("exhibitorPresentationUrl", exhibitor.get("presentation"));
        payload.add("exhibitorCategory", exhibitor.get("category"));
        payload.add("exhibitorSocial", social(exhibitor));
        // The platform sends the marker as JSON text inside the JSON.
        if (exhibitor.has("marker"))
            payload.addProperty("exhibitorMarkerPosition", exhibitor.get("marker").toString());
        payload.add("exhibitorDescription", exhibitor.get("description"));
        payload.add("exhibitorPlaceName", exhibitor.get("place"));
        payload.addProperty("status", "success");
        return payload;
    }

    private static JsonArray social(JsonObject owner) {
        return owner.has("social") ? owner.getAsJsonArray("social") : new JsonArray();
    }

    static JsonObject summary(JsonObject summary) {
        JsonObject payload = new JsonObject();
        payload.add("abstractID", summary.get("id"));
        payload.add("abstractTitle", summary.get("title"));
        payload.add("abstractAuthors", summary.get("authors"));
        payload.add("abstractAuthorEmail", summary.get("authorEmail"));
        payload.add("abstractKeywords", summary.get("keywords"));
        payload.add("abstractDescription", summary.get("description"));
        payload.add("abstractFileUrl", summary.get("file"));
        payload.add("abstractVideoUrl", summary.get("video"));
        return payload;
    }

    private static JsonObject vote(Store store, String summary, String user) {
        for (JsonObject vote : store.where("abstractVotes", "abstract", summary)) {
            if (text(vote, "user").equals(user))
                return vote;
        }
        return null;
    }

    private static JsonObject answer(Store store, String survey, String user) {
        for (JsonObject answer : store.where("surveyAnswers", "survey", survey)) {
            if (text(answer, "user").equals(user))
                return answer;
        }
        return null;
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static JsonObject message(boolean success, String msg) {
        JsonObject answer = success(success);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
