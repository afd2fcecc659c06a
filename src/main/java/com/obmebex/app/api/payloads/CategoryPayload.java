package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * A schedule category tile. size "2" takes a whole row; image and size default to "" when the
 * server leaves them out.
 */
public class CategoryPayload {
    @SerializedName("categoryID")
    private String categoryId;
    @SerializedName("categoryName")
    private String name;
    @SerializedName("categoryImage")
    private String image = "";
    @SerializedName("categorySize")
    private String size = "";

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

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }
}
