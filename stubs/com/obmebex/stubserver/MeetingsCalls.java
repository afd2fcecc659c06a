/*
 * The meetings calls of the event platform's API stand-in: booking a room for a meeting, the
 * user's meetings and invitations, a meeting's details, accepting an invitation, the user's
 * friends as the guests to choose from, and inviting them.
 *
 * Store collections: the rooms are the "rooms" of the "events" (see MainCalls) {roomid, eventid,
 * name, owner, capacity, active}; written here: "meetings" {id, user (who booked), room (roomid),
 * when ("yyyy-MM-dd HH:mm:ss"), accepted (1 once booked; data may hold 0 for a booking the
 * organizers have still to accept), invites: [{user, accepted (0 asked, 1 accepted)}]}. Guests are
 * the user's friends of "friendships" (see PeopleCalls).
 */
package com.obmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MeetingsCalls {

    private MeetingsCalls() {
    }

    static void register(StubServer s) {
        Store store = s.store();
        s.action("meetings-create", r -> {
            int me = me(r);
            JsonObject room = room(store, r.param("room"));
            if (room == null || !room.get("active").getAsBoolean())
                return status("Sala indisponível.");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            try {
                format.parse(r.param("when"));
            } catch (ParseException | NullPointerException e) {
                return status("Horário inválido.");
            }
            synchronized (store) {
                if (store.find("meetings", "room", r.param("room"), "when", r.param("when")) != null)
                    return status("Horário ocupado.");
                JsonObject meeting = new JsonObject();
                meeting.addProperty("id", store.nextId("meetings"));
                meeting.addProperty("user", me);
                meeting.addProperty("room", r.param("room"));
                meeting.addProperty("when", r.param("when"));
                meeting.addProperty("accepted", 1);
                meeting.add("invites", new JsonArray());
                store.list("meetings").add(meeting);
            }
            return status(null);
        });
        s.action("meetings-mine", r -> meetings(store, me(r), 1));
        s.action("meetings-invites", r -> meetings(store, me(r), 0));
        s.action("meetings-get", r -> {
            int me = me(r);
            JsonObject meeting = store.find("meetings", "id", r.param("appointment"));
            if (meeting == null || (meeting.get("user").getAsInt() != me && invite(meeting, me) == null))
                throw new StubError(404, "no such meeting of this user");
            JsonObject answer = status(null);
            answer.add("msg", meeting(store, meeting, me));
            return answer;
        });
        s.action("meetings-acceptinvite", r -> {
            int me = me(r);
            synchronized (store) {
                JsonObject meeting = store.find("meetings", "id", r.param("appointment"));
                JsonObject invite = meeting == null ? null : invite(meeting, me);
                if (invite == null || invite.get("accepted").getAsInt() != 0)
                    return status("Convite não encontrado.");
                invite.addProperty("accepted", 1);
            }
            return status(null);
        });
        s.action("friends", r -> {
            int me = me(r);
            JsonArray guests = new JsonArray();
            for (JsonObject f : PeopleCalls.friendships(store, me, 1))
                guests.add(guest(store, PeopleCalls.other(f, me), null));
            JsonObject answer = status(null);
            answer.add("msg", guests);
            return answer;
        });
        // The "user" part holds the chosen guests' ids, separated by commas.
        s.action("meetings-invite", r -> {
            int me = r.userId();
            synchronized (store) {
                JsonObject meeting = store.find("meetings", "id", r.param("appointment"));
                if (meeting == null || meeting.get("user").getAsInt() != me)
                    throw new StubError(403, "not a meeting of this user");
                List<Integer> guests = new ArrayList<>();
                for (String id : r.param("user").split(",")) {
                    int guest = Integer.parseInt(id.trim());
                    if (store.find("users", "id", guest) == null)
                        return status("Usuário não encontrado.");
                    if (guest != me && invite(meeting, guest) == null && !guests.contains(guest))
                        guests.add(guest);
                }
                JsonArray invites = meeting.getAsJsonArray("invites");
                if (invites.size() + guests.size() > room(store, meeting.get("room").getAsString()).get("capacity").getAsInt())
                    return status("A sala não comporta tantos convidados.");
                for (int guest : guests) {
                    JsonObject invite = new JsonObject();
                    invite.addProperty("user", guest);
                    invite.addProperty("accepted", 0);
                    invites.add(invite);
                }
            }
            return status(null);
        });
    }

    /** The signed-in user's id, which the "user" part or query must name. */
    private static int me(Request r) {
        int me = r.userId();
        if (!String.valueOf(me).equals(r.param("user")))
            throw new StubError(403, "another user's meetings");
        return me;
    }

    /**
     * With accepted 1: the meetings that the user booked or whose invitation they accepted; with
     * 0: the invitations they have still to answer. In time order.
     */
    private static JsonObject meetings(Store store, int me, int accepted) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("meetings")) {
            JsonObject meeting = e.getAsJsonObject();
            JsonObject invite = invite(meeting, me);
            if ((accepted == 1 && meeting.get("user").getAsInt() == me)
                    || (invite != null && invite.get("accepted").getAsInt() == accepted))
                found.add(meeting);
        }
        found.sort(Comparator.comparing(m -> m.get("when").getAsString()));
        JsonArray msg = new JsonArray();
        for (JsonObject meeting : found)
            msg.add(meeting(store, meeting, me));
        JsonObject answer = status(null);
        answer.add("msg", msg);
        return answer;
    }

    /** A meeting as the user sees it: whether it is theirs, and its state or their answer. */
    private static JsonObject meeting(Store store, JsonObject meeting, int me) {
        boolean mine = meeting.get("user").getAsInt() == me;
        JsonObject room = room(store, meeting.get("room").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("appointment", meeting.get("id").getAsString());
        payload.add("accepted", mine ? meeting.get("accepted") : invite(meeting, me).get("accepted"));
        payload.add("when", meeting.get("when"));
        JsonObject shown = new JsonObject();
        shown.add("roomID", room.get("roomid"));
        shown.add("event", room.get("eventid"));
        for (String field : new String[]{"name", "owner", "capacity", "active"})
            shown.add(field, room.get(field));
        payload.add("room", shown);
        JsonArray invites = new JsonArray();
        for (JsonElement e : meeting.getAsJsonArray("invites")) {
            JsonObject invite = e.getAsJsonObject();
            invites.add(guest(store, invite.get("user").getAsInt(), invite.get("accepted").getAsString()));
        }
        payload.add("invites", invites);
        payload.addProperty("mine", mine);
        return payload;
    }

    private static JsonObject guest(Store store, int id, String accepted) {
        JsonObject user = store.find("users", "id", id);
        String name = user.get("name").getAsString();
        StringBuilder initials = new StringBuilder();
        for (String word : name.trim().split("\\s+"))
            initials.append(word.charAt(0));
        JsonObject guest = new JsonObject();
        guest.addProperty("user", String.valueOf(id));
        guest.addProperty("accepted", accepted);
        guest.addProperty("name", name);
        guest.addProperty("initials", initials.toString());
        guest.addProperty("picture", user.has("image_url") ? user.get("image_url").getAsString() : "");
        guest.addProperty("position", user.has("positionDescription") ? user.get("positionDescription").getAsString() : "");
        return guest;
    }

    private static JsonObject invite(JsonObject meeting, int user) {
        for (JsonElement e : meeting.getAsJsonArray("invites")) {
            if (e.getAsJsonObject().get("user").getAsInt() == user)
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The room of any event with this id, or null. */
    private static JsonObject room(Store store, String id) {
        for (JsonElement event : store.list("events")) {
            JsonElement rooms = event.getAsJsonObject().get("rooms");
            for (JsonElement room : rooms == null ? new JsonArray() : rooms.getAsJsonArray()) {
                if (room.getAsJsonObject().get("roomid").getAsString().equals(id))
                    return room.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"status": "success"}, or "error" with the given error. */
    private static JsonObject status(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", error == null ? "success" : "error");
        if (error != null)
            answer.addProperty("error", error);
        return answer;
    }
}
