/*
 * Value for one talk. It is built only through create or createPreview because the constructor is
 * private. All fields are public and final, so a changed talk needs a new Session, but the
 * speakers list is kept by reference.
 */
package com.obmebex.app.values;

import java.util.Date;
import java.util.List;

/**
 * A talk of the schedule; previews from createPreview leave the description, cover, event,
 * category and location null.
 */
public class Session {
    public final int id;
    public final String title;
    public final String description;
    public final String coverUrl;
    public final Date startTime;
    public final Date finishTime;
    /**
     * The caller's list is stored as is, not copied, so later changes to that list show through
     * here.
     */
    public final List<Speaker> speakers;
    public final String type;
    /**
     * The event and category ids are held as text, unlike the int id.
     */
    public final String eventId;
    public final String categoryId;
    /**
     * Where the talk takes place; the details screen opens it as a link.
     */
    public final String location;

    /**
     * Stores every argument unchanged, nulls included.
     */
    private Session(int id, String title, String description, String coverUrl, Date startTime, Date finishTime,
                    List<Speaker> speakers, String type, String eventId, String categoryId, String location) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.coverUrl = coverUrl;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.speakers = speakers;
        this.type = type;
        this.eventId = eventId;
        this.categoryId = categoryId;
        this.location = location;
    }

    /**
     * The full form: the caller supplies every field, in the same order as the constructor.
     */
    public static Session create(int id, String title, String description, String coverUrl, Date startTime, Date finishTime,
                                 List<Speaker> speakers, String type, String eventId, String categoryId, String location) {
        return new Session(id, title, description, coverUrl, startTime, finishTime, speakers, type, eventId, categoryId, location);
    }

    /**
     * Used for list rows, such as the fixed schedule. Code that opens details from a preview must
     * handle the null fields.
     */
    public static Session createPreview(int id, String title, Date startTime, Date finishTime, List<Speaker> speakers, String type) {
        return new Session(id, title, null, null, startTime, finishTime, speakers, type, null, null, null);
    }
}
