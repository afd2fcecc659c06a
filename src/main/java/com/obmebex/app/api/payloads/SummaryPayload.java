/*
 * Immutable Gson model whose fields each map a JSON key that starts with abstract, such as
 * abstractTitle to title; getSummary passes all eight fields to Summary.create.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.values.Summary;

/**
 * One abstract, in the list and in the details call.
 */
public class SummaryPayload {
    @SerializedName("abstractID")
    private final int id;
    @SerializedName("abstractTitle")
    private final String title;
    @SerializedName("abstractAuthors")
    private final String authors;
    @SerializedName("abstractAuthorEmail")
    private final String authorEmail;
    @SerializedName("abstractKeywords")
    private final String keywords;
    @SerializedName("abstractDescription")
    private final String description;
    @SerializedName("abstractFileUrl")
    private final String fileUrl;
    @SerializedName("abstractVideoUrl")
    private final String videoUrl;

    /**
     * The arguments follow field order; seven of them are Strings, so swapping two, such as
     * fileUrl and videoUrl, compiles but stores the wrong values.
     */
    public SummaryPayload(int id, String title, String authors, String authorEmail, String keywords, String description, String fileUrl, String videoUrl) {
        this.id = id;
        this.title = title;
        this.authors = authors;
        this.authorEmail = authorEmail;
        this.keywords = keywords;
        this.description = description;
        this.fileUrl = fileUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * Builds a new Summary on each call, passing the arguments in the same order as the
     * constructor.
     */
    public Summary getSummary() {
        return Summary.create(id, title, authors, authorEmail, keywords, description, fileUrl, videoUrl);
    }
}
