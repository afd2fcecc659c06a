/*
 * Immutable id-and-answer string pair; the create factory only calls the public constructor, and
 * the fields are public as well as exposed by getters.
 */
package com.obmebex.app.values;

public class Answer {
    public final String id;
    public final String answer;

    public Answer(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public static Answer create(String id, String answer) {
        return new Answer(id, answer);
    }

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
