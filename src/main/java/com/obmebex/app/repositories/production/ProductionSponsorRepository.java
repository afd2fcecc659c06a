/*
 * Reads sponsors page by page without a token and loads a single exhibitor's details with the
 * stored token and language. Failures give an empty list or null respectively.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionSponsorRepository implements SponsorRepository {

    String lang = Locale.getDefault().getLanguage();
    /**
     * Read once when the instance is created and sent by fetchDetails, so a token stored
     * afterwards needs a new instance from the factory.
     */
    String auth = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
    @Override
    public List<Exhibitor> fetchAll(int page) {

        try {
            return SinnapseApi.getServices(false).fetchSponsors(140, page ).getSponsors();
        } catch (RetrofitError e) {
            return new ArrayList<Exhibitor>();
        }

    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {

        try {
            return SinnapseApi.getServices(true).fetchExhibitorDetails(auth, "exhibitor", 140, lang, exhibitorId).getExhibitor();
        } catch (RetrofitError e) {
            return null;
        }

    }

}
