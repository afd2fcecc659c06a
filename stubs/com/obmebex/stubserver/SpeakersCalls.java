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

    private SpeakersCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.route("GET", "/event/{event_id}/speakers/{offset}", r -> {
            JsonArray speakers = new JsonArray();
            for (JsonElement e : Store.page(store.list("speakers"), r.pathParam("offset")))
                speakers.add(speaker(e.getAsJsonObject()));
            JsonObject answer = StubServer.success(true);
            answer.add("eventSpeakers", speakers);
            return answer;
        });
        s.route("GET", "/speaker/{id}", r -> {
            JsonObject speaker = found(store, "speakers", r.pathParam("id"));
            JsonObject payload = speaker(speaker);
            for (String field : new String[]{"role", "company", "location", "bio"})
                payload.addProperty("speaker" + field.substring(0, 1).toUpperCase(Locale.ROOT) + field.substring(1), Store.text(speaker, field));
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
            String user = String.valueOf(r.userId());
            if (!user.equals(r.pathParam("user_id")))
                throw new StubError(403, "another user's score");
            String speaker = r.pathParam("speaker_id");
            found(store, "speakers", speaker);
            JsonElement given = r.json().get("score");
            int value = given == null ? 0 : given.getAsInt();
            if (value < 1 || value > 5)
                throw new StubError(400, "score out of 1..5");
            synchronized (store) {
                // One score a user for each speaker: a new one replaces the last.
                for (JsonObject old : store.where("scores", "speaker", speaker)) {
                    if (Store.text(old, "user").equals(user))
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
            return exhibitors("eventExhibitors", Store.page(store.list("exhibitors"), r.param("offset")));
        });
        s.route("GET", "/event/{event_id}/exhibitorsfilter/{category_id}/{offset}", r -> {
            List<String> categories = Arrays.asList(r.pathParam("category_id").split(","));
            JsonArray matching = new JsonArray();
            for (JsonElement e : store.list("exhibitors")) {
                if (categories.contains(Store.text(e.getAsJsonObject(), "categoryID")))
                    matching.add(e);
            }
            return exhibitors("eventExhibitors", Store.page(matching, r.pathParam("offset")));
        });
        s.route("GET", "/event/{event_id}/businesscategories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement e : store.list("businessCategories")) {
                JsonObject payload = new JsonObject();
                payload.addProperty("categoryID", Store.text(e.getAsJsonObject(), "id"));
                payload.addProperty("categoryName", Store.text(e.getAsJsonObject(), "name"));
                categories.add(payload);
            }
            JsonObject answer = StubServer.success(true);
            answer.add("businessCategories", categories);
            return answer;
        });
        s.route("GET", "/event/{event_id}/sponsors/{offset}", r ->
                exhibitors("eventSponsors", Store.page(store.list("sponsors"), r.pathParam("offset"))));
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
            for (JsonElement e : Store.page(store.list("abstracts"), r.pathParam("offset")))
                abstracts.add(summary(e.getAsJsonObject()));
            JsonObject answer = StubServer.success(true);
            answer.add("eventAbstracts", abstracts);
            return answer;
        });
        s.route("GET", "/abstract/{id}", r -> summary(found(store, "abstracts", r.pathParam("id"))));
        s.action("abs-getvote", r -> {
            r.user();
            JsonObject vote = store.find("abstractVotes", "abstract", r.param("abstract"), "user", r.param("user"));
            JsonObject answer = StubServer.success(vote != null);
            answer.addProperty("score", vote == null ? 0 : vote.get("score").getAsInt());
            return answer;
        });
        s.action("abs-vote", r -> {
            r.user();
            found(store, "abstracts", r.param("abstract"));
            int score = Integer.parseInt(r.param("score"));
            synchronized (store) {
                if (score < 1 || score > 5)
                    return StubServer.answer(false, "Nota inválida.");
                if (store.find("abstractVotes", "abstract", r.param("abstract"), "user", r.param("user")) != null)
                    return StubServer.answer(false, "Você já avaliou este resumo.");
                JsonObject vote = new JsonObject();
                vote.addProperty("abstract", Integer.parseInt(r.param("abstract")));
                vote.addProperty("user", Integer.parseInt(r.param("user")));
                vote.addProperty("score", score);
                store.list("abstractVotes").add(vote);
                return StubServer.answer(true, "");
            }
        });

        // A session named in "restrictedSessions" opens to the users that gave its code
        // ("code-authorize", which writes "unlockedSessions" {user, session}).
        s.action("code-check", r -> {
            r.user();
            String session = r.param("session");
            boolean enabled = store.find("restrictedSessions", "session", session) == null;
            for (JsonObject unlock : store.where("unlockedSessions", "user", r.param("user")))
                enabled |= Store.text(unlock, "session").equals(session);
            JsonObject answer = StubServer.success(true);
            answer.addProperty("enabled", enabled);
            return answer;
        });

        s.action("sur-available", r -> {
            r.user();
            JsonArray open = new JsonArray();
            for (JsonElement e : store.list("surveys")) {
                if (store.find("surveyAnswers", "survey", Store.text(e.getAsJsonObject(), "id"), "user", r.param("user")) == null)
                    open.add(e);
            }
            JsonObject answer = StubServer.success(true);
            answer.add("surveys", open);
            return answer;
        });
        s.action("sur-answer", r -> {
            r.user();
            JsonObject survey = found(store, "surveys", r.param("survey"));
            JsonArray chosen = JsonParser.parseString(r.param("answer")).getAsJsonArray();
            JsonArray ids = new JsonArray();
            for (JsonElement a : survey.getAsJsonArray("answers"))
                ids.add(Store.text(a.getAsJsonObject(), "id"));
            for (JsonElement a : chosen) {
                if (!ids.contains(a))
                    throw new StubError(400, "not an answer of this survey: " + a);
            }
            if (chosen.size() == 0 || (chosen.size() > 1 && Store.text(survey, "multiple").equals("0")))
                throw new StubError(400, "wrong number of answers");
            synchronized (store) {
                if (store.find("surveyAnswers", "survey", r.param("survey"), "user", r.param("user")) != null)
                    return StubServer.answer(false, "Você já respondeu esta pesquisa.");
                JsonObject answer = new JsonObject();
                answer.addProperty("user", Integer.parseInt(r.param("user")));
                answer.addProperty("survey", r.param("survey"));
                answer.add("answers", chosen);
                store.list("surveyAnswers").add(answer);
            }
            return StubServer.answer(true, "ok");
        });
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
        JsonObject answer = StubServer.success(true);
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

    /** A speaker in the wire form of the lists and of a talk's speakers. */
    static JsonObject speaker(JsonObject speaker) {
        JsonObject payload = new JsonObject();
        payload.add("speakerID", speaker.get("id"));
        payload.add("speakerName", speaker.get("name"));
        payload.add("speakerImageUrl", speaker.get("image"));
        return payload;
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
}
