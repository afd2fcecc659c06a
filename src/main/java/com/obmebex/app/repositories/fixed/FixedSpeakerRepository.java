/*
 * Offline speaker source. fetchAll repeats one sample speaker twenty times, and fetchDetails
 * returns one fully filled speaker with a single talk preview. Both use the same bundled drawable
 * for the image.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Returns built-in sample speakers with no network access; every speaker has id 1.
 */
public class FixedSpeakerRepository implements SpeakerRepository {
    @Override
    public List<Speaker> fetchAll(int page) {
        List<Speaker> speakers = new ArrayList<>();
        // The page argument is ignored, so every page returns the same twenty entries and paging
        // never reaches an empty page.
        for (int i = 0; i < 20; i++) {
            speakers.add(Speaker.createPreview(1, "John Dow", imagePath()));
        }
        return speakers;
    }

    @Override
    public Speaker fetchDetails(long speakerId) {
        List<Session> talks = new ArrayList<>();
        // The talk preview has an empty speaker list, so it does not point back to this speaker.
        talks.add(Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), new ArrayList<Speaker>(), "Talk"));
        return Speaker.create(1, "John Dow", imagePath(), "Speaks about open source.", "Developer", "Github",
                "Nashville", "", "", talks, "", "");
    }

    /**
     * Builds an android.resource URI from a fixed package name and the drawable's integer resource
     * id.
     */
    private String imagePath() {
        return "android.resource://com.obmebex.simposioCelafiscs2020/" + R.drawable.john;
    }
}
