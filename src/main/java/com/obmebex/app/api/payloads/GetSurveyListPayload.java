package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Survey;

import java.util.List;

/**
 * Answer of both survey calls: the surveys still open to the user, or the result of sending an
 * answer.
 */
public class GetSurveyListPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("surveys")
    private final List<Survey> surveyList;
    @SerializedName("msg")
    private final String sendAnswer;

    public GetSurveyListPayload(boolean success, List<Survey> surveyList, String sendAnswer) {
        this.success = success;
        this.surveyList = surveyList;
        this.sendAnswer = sendAnswer;
    }

    public List<Survey> getSurveyList() {
        return surveyList;
    }

    public String getSendAnswer() {
        return sendAnswer;
    }
}
