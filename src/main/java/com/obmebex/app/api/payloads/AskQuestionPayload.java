package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a question for a talk's speaker; result "1" means it was sent.
 */
public class AskQuestionPayload {
    @SerializedName("result")
    private final String result;

    public AskQuestionPayload(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
