/*
 * Serves fixed sample category and talk data and ignores every argument it is given.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FixedCategoriesRepository implements CategoriesRepository {
    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        // Reports success with one category whose id is "0"; eventId is never read.
        GeneralCategoriesPayLoad payLoad = new GeneralCategoriesPayLoad();
        payLoad.setSuccess(true);
        payLoad.setMessage("OK");
        CategoryPayload[] innerCategories = {new CategoryPayload()};
        innerCategories[0].setCategoryId("0");
        innerCategories[0].setName("15 de dezembro \n Quinta Feira");
        payLoad.setEventCategories(innerCategories);
        return payLoad;
    }

    @Override
    public List<Venue> fetchTalksByCategory(String category) {
        // Each of the 4 venues gets 10 sessions, and session i gets (i % 4) + 1 speakers, so
        // sessions 0 to 9 carry 1, 2, 3, 4, 1, 2, 3, 4, 1, 2 speakers, which is 23 per venue.
        return createVenues(4);
    }

    @Override
    public HasCategoriesPayload getHasCategories() {
        // Returns a default-constructed payload with nothing set on it.
        return new HasCategoriesPayload();
    }

    private List<Venue> createVenues(int count){
        List<Venue> venues = new ArrayList<>();
        for(int i = 0; i < count; i++){
            venues.add(createVenue());
        }
        return venues;
    }

    private Venue createVenue(){
        return Venue.createVenue(1, "This is a venue", createSessions());
    }

    private List<Session> createSessions(){
        List<Session> sessions = new ArrayList<>();
        for(int i = 0; i < 10; i++){
            sessions.add(createSession(i));
        }
        return sessions;
    }
    private Session createSession(int i){
        // Both date arguments are the time of the call.
        return Session.createPreview(1, "This is a talk, simple talk", new Date(), new Date(), createSpeakerList(i), "Talk");
    }

    private List<Speaker> createSpeakerList(int i){
        List<Speaker> speakers = new ArrayList<>();
        for(int a = 0; a < (i % 4) + 1; a++){
            // Every speaker has id 1 and an android.resource URI built from the drawable id, so
            // only the name tells speakers apart.
            speakers.add(Speaker.createPreview(Long.valueOf(1), randomName(), "android.resource://com.obmebex.simposioCelafiscs2020/"+ R.drawable.john));
        }
        return speakers;
    }

    private String randomName(){
        String[] names = {"John Dow", "Christina Albdubid", "Chong Chin", "Jhenny Roberts"};
        // A new Random picks the name on each call, so two fetches can return different speaker
        // names.
        return names[new Random().nextInt(names.length)];
    }

}
