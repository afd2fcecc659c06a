/*
 * Maps a live-stream survey record from Firebase Realtime Database, which creates it through the
 * no-argument constructor and fills it through the getters and setters. The show_results key is
 * bound by @PropertyName on both its getter and its setter. Answers are kept in a map keyed by
 * string.
 */
package com.obmebex.app.api.payloads;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.HashMap;

public class LivestreamSurveyPayload implements Serializable {
    private boolean active;
    /**
     * Defaults to true, so a record without an enabled key leaves the survey enabled. Active and
     * showResults default to false.
     */
    private boolean enabled = true;
    @PropertyName("show_results")
    private boolean showResults;
    private String title;
    /**
     * HashMap keeps no order, so iterating the answers does not follow the order in which they are
     * stored.
     */
    private HashMap<String, LivestreamAnswerPayload> answers;

    public LivestreamSurveyPayload() {
    }

    public LivestreamSurveyPayload(boolean active, boolean enabled, boolean showResults, String title, HashMap<String, LivestreamAnswerPayload> answers) {
        this.active = active;
        this.enabled = enabled;
        this.showResults = showResults;
        this.title = title;
        this.answers = answers;
    }

    public boolean isActive() { return active; }

    public String getTitle() {
        return title;
    }

    public HashMap<String, LivestreamAnswerPayload> getAnswers() {
        return answers;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @PropertyName("show_results")
    public void setShowResults(boolean showResults) {
        this.showResults = showResults;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnswers(HashMap<String, LivestreamAnswerPayload> answers) {
        this.answers = answers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @PropertyName("show_results")
    public boolean isShowResults() {
        return showResults;
    }
}
