/*
 * Plain value for one abstract. It is set once through create, with public final fields. Authors
 * and keywords are each held as a single string; the fixed sample separates several names with
 * commas.
 */
package com.obmebex.app.values;

/**
 * An abstract (scientific summary) of the event.
 */
public class Summary {
    public final int id;
    public final String title;
    public final String authors;
    public final String authorEmail;
    public final String keywords;
    public final String description;
    public final String fileUrl;
    public final String videoUrl;

    /**
     * Stores every argument unchanged. The fixed source passes empty strings, not null, for
     * missing file and video URLs.
     */
    private Summary(int id, String title, String authors, String authorEmail, String keywords, String description, String fileUrl, String videoUrl) {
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
     * Same parameter order as the constructor: authors come before authorEmail, and keywords come
     * before description.
     */
    public static Summary create(int id, String title, String authors, String authorEmail, String keywords, String description, String fileUrl, String videoUrl) {
        return new Summary(id, title, authors, authorEmail, keywords, description, fileUrl, videoUrl);
    }
}
