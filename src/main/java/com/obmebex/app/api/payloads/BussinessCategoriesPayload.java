/*
 * Answer that lists business categories, read by Gson from success and businessCategories; only
 * the category array has a getter.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

public class BussinessCategoriesPayload {
    @SerializedName("success")
    private final boolean success;
    @SerializedName("businessCategories")
    private final BussinessCategoryPayload[] businessCategories;

    public BussinessCategoriesPayload(boolean success, BussinessCategoryPayload[] businessCategories) {
        this.success = success;
        this.businessCategories = businessCategories;
    }

    /**
     * Returns the array itself rather than a copy, so callers share it with this payload.
     */
    public BussinessCategoryPayload[] getBusinessCategories() {
        return businessCategories;
    }
}
