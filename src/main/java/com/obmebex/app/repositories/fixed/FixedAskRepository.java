package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.AskRepository;

/**
 * Sends no question; the empty answer is not the "1" of an accepted one.
 */
public class FixedAskRepository implements AskRepository {
    @Override
    public String fetchAll(int userId, String question, String talkId) {
        return "";
    }
}
