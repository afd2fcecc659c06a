/*
 * Chat message whose key is split once, at construction, into time, id and type fields.
 */
package com.obmebex.app.values;

public class MatchmakingChatMessages {
    private String key;
    private String message;
    private String time;
    private int id;
    private int type;

    public MatchmakingChatMessages(String key, String message) {
        this.key = key;

        // key layout: time_id_type
        String[] items = key.split("_");
        this.time = items[0];
        this.id = Integer.parseInt(items[1]);
        this.type = Integer.parseInt(items[2]);
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
