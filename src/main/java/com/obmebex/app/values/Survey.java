/*
 * Value for one survey question with its answers. Fields are private and final, set through
 * create, and id, question, answers and multiple are read through getters. date and event are
 * stored but have no getter.
 */
package com.obmebex.app.values;

import java.util.List;

/**
 * One survey question with its answers, read by Gson under these field names. multiple is "0" for
 * a single-choice question.
 */
public class Survey {
    private final String id;
    private final String question;
    private final String date;
    /**
     * Kept by reference, so the caller's list and getAnswers are the same object.
     */
    private final List<Answer> answers;
    private final String event;
    private final String multiple;

    /**
     * Stores every argument unchanged, nulls included.
     */
    private Survey(String id, String question, String date, List<Answer> answers, String event, String multiple) {
        this.id = id;
        this.question = question;
        this.date = date;
        this.answers = answers;
        this.event = event;
        this.multiple = multiple;
    }

    /**
     * Same parameter order as the constructor, with answers between date and event.
     */
    public static Survey create(String id, String question, String date, List<Answer> answers, String event, String multiple) {
        return new Survey(id, question, date, answers, event, multiple);
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * Returned as the raw string, so callers compare text rather than a number.
     */
    public String getMultiple() {
        return multiple;
    }
}
