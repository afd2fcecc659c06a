/*
 * The main screen's calls of the event platform's API stand-in: the event's details (which the
 * explore tiles, the map and the rooms read), the history of the event's push notifications and
 * the search over the event's abstracts.
 *
 * Store collections: "events" {id, event-name, categories (whether the schedule has categories),
 * map: {file}, rooms: [...]}; "notifications" {id, eventid, title, message, sent, created,
 * notifydate}; the search reads "abstracts" (see SpeakersCalls) by title, authors and keywords.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class MainCalls {

    private MainCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("evt-details", r -> {
            r.user();
            JsonObject event = store.find("events", "id", r.param("event"));
            if (event == null)
                throw new StubError(404, "no such event");
            return answer(event);
        });
        s.action("push-history", r -> {
            r.user();
            boolean sent = "1".equals(r.param("sent"));
            JsonArray notifications = new JsonArray();
            for (JsonObject notification : store.where("notifications", "eventid", r.param("event"))) {
                if (notification.has("sent") && notification.get("sent").getAsBoolean() == sent)
                    notifications.add(notification);
            }
            JsonObject answer = answer(notifications);
            answer.addProperty("status", "ok");
            return answer;
        });
        s.action("evt-search", r -> {
            r.user();
            String find = r.param("find", "").toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("abstracts")) {
                JsonObject summary = e.getAsJsonObject();
                if (!find.isEmpty() && (contains(summary, "title", find) || contains(summary, "authors", find)
                        || contains(summary, "keywords", find)))
                    found.add(SpeakersCalls.summary(summary));
            }
            // Nothing found is an unsuccessful search, with no msg.
            if (found.size() == 0)
                return StubServer.success(false);
            JsonObject result = new JsonObject();
            result.add("result", found);
            return answer(result);
        });
    }

    private static JsonObject answer(JsonElement msg) {
        JsonObject answer = StubServer.success(true);
        answer.add("msg", msg);
        return answer;
    }

    private static boolean contains(JsonObject object, String field, String text) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(text);
    }
}
