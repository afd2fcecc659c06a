/*
 * Loads paged speaker lists and single speaker details without sending an auth token. On a
 * RetrofitError both calls print the stack trace and return null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.api.ObmebexServices;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.values.Speaker;

import java.util.List;

import retrofit.RetrofitError;

public class ProductionSpeakerRepository implements SpeakerRepository {

    @Override
    public List<Speaker> fetchAll(int page) {

        try {
            // Unlike most list fetches here, a failure yields null rather than an empty list, so
            // callers must null-check the result.
            return SinnapseApi.getServices(false).fetchSpeakers(140, page).getSpeakers();
        } catch (RetrofitError e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public Speaker fetchDetails(long speakerId) {

        try {
            ObmebexServices services = SinnapseApi.getServices(false);

            return services.fetchSpeakerDetails((int) speakerId).toSpeaker();

        } catch (RetrofitError e) {
            e.printStackTrace();
            return null;
        }

    }

}
