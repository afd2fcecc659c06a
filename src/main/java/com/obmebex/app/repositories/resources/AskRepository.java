/*
 * Contract for sending a user's question about a talk and getting back the result text.
 */
package com.obmebex.app.repositories.resources;

public interface AskRepository {
    String fetchAll(int userId, String question, String talkId);
}
