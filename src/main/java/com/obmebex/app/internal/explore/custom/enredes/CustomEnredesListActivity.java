/*
 * Hands a fixed, hard-coded pair of speaker previews to the inherited speaker list screen whenever
 * it asks fetchSpeakersFromRepo for speakers. It also overrides setupScroll with an empty body, so
 * this class adds no scroll handling.
 */
package com.obmebex.app.internal.explore.custom.enredes;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity;
import com.obmebex.app.values.Speaker;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.speaker_list)
public class CustomEnredesListActivity extends SpeakerListActivity {
    @Override
    protected List<Speaker> fetchSpeakersFromRepo() {
        // A new list is built on each call, with ids 32 and 31 in that order.
        List<Speaker> speakers = new ArrayList<>();
        speakers.add(Speaker.createPreview(32L, "Clara Mendes", "http://api.example/images/speaker/clara-mendes.jpg"));
        speakers.add(Speaker.createPreview(31L, "Paulo Teixeira", "http://api.example/images/speaker/paulo-teixeira.png"));

        return speakers;
    }

    @Override
    protected void setupScroll() {
        //Não carrega mais
    }
}
