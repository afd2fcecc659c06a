/*
 * Mutable Gson model of one category that maps categoryID and categoryName to an id and a name,
 * both of which the setters can change.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A business category that exhibitors are filtered by.
 */
public class BussinessCategoryPayload {
    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("categoryName")
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
