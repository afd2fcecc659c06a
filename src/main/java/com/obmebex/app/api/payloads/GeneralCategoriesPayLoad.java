/*
 * Mutable Gson model of a categories answer: success, msg and eventCategories fill plain fields,
 * and setters can replace each of them.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The schedule categories of an event.
 */
public class GeneralCategoriesPayLoad {
    @SerializedName("success")
    private boolean success;
    @SerializedName("msg")
    private String message;
    @SerializedName("eventCategories")
    private CategoryPayload[] eventCategories;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the array as it is stored, without copying, so callers share it.
     */
    public CategoryPayload[] getEventCategories() {
        return eventCategories;
    }

    public void setEventCategories(CategoryPayload[] eventCategories) {
        this.eventCategories = eventCategories;
    }
}
