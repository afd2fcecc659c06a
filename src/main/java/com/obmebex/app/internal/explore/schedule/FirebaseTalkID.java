package com.obmebex.app.internal.explore.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * A session marked as a favourite, as it is written under event/140/user_schedule/<user id>/<id>:
 * one child holding the session id as a string, which the schedule listeners read back.
 */
public class FirebaseTalkID {

    public String id;

    public static FirebaseTalkID create(String id) {
        FirebaseTalkID talkID = new FirebaseTalkID();
        talkID.id = id;
        return talkID;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        return result;
    }
}
