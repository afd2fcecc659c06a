/*
 * Live-stream and beacon calls of the event platform's API stand-in: the event's live rooms, the
 * code that unlocks the private rooms, and the event's beacon ids. A room's chat, surveys and ads
 * live in the Firebase Realtime Database stand-in, not here.
 *
 * Store collections: "live_rooms" {id, event_id, name, youtube_url, active, is_private};
 * "live_codes" {code}; "beacons" {id}; written here: "live_unlocks" {user, code} for each right
 * code.
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LiveCalls {

    private LiveCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("v2/live-get", r -> {
            r.user();
            JsonArray rooms = new JsonArray();
            for (JsonElement room : store.list("live_rooms")) {
                JsonElement event = room.getAsJsonObject().get("event_id");
                if (event == null || event.getAsString().equals(r.param("event_id")))
                    rooms.add(room);
            }
            JsonObject answer = StubServer.answer(true, "");
            answer.add("data", rooms);
            return answer;
        });
        s.action("v2/live-redeem-user-code", r -> {
            JsonObject user = r.user();
            boolean known = store.find("live_codes", "code", r.param("code")) != null;
            if (known) {
                JsonObject unlock = new JsonObject();
                unlock.add("user", user.get("id"));
                unlock.addProperty("code", r.param("code"));
                store.list("live_unlocks").add(unlock);
            }
            JsonObject answer = StubServer.answer(known, known ? "" : "Código inválido");
            answer.addProperty("status", known ? "success" : "error");
            return answer;
        });
        s.action("beacon-data", r -> {
            r.user();
            JsonArray ids = new JsonArray();
            for (JsonElement beacon : store.list("beacons"))
                ids.add(beacon.getAsJsonObject().get("id"));
            JsonObject answer = StubServer.success(true);
            answer.add("result", ids);
            return answer;
        });
    }
}
