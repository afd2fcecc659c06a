/*
 * Serializable record of one matchmaking match, holding a chat token, a MatchmakingUserdata
 * profile, creation and update times and a new-message count. The no-arg constructor leaves the
 * token and profile null and the numbers zero. The getters keep the snake_case field names.
 */
package com.obmebex.app.values;

import java.io.Serializable;

public class Matches implements Serializable {
    public String chat_token;
    public MatchmakingUserdata userData;
    public long created_at;
    public long updated_at;
    public int new_messages;

    public  Matches() {
    }

    public Matches(String chat_token, MatchmakingUserdata userData, long created_at, long updated_at, int new_messages) {
        this.chat_token = chat_token;
        this.userData = userData;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.new_messages = new_messages;
    }

    public String getChat_token() {
        return chat_token;
    }

    public MatchmakingUserdata getUserData() {
        return userData;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public int getNew_messages() {
        return new_messages;
    }
}
