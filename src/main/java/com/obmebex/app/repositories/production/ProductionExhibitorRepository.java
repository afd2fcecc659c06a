/*
 * Fetches exhibitor data from the remote API: paged lists, lists filtered by category, business
 * categories and single-exhibitor details. The language and auth token are read once in the
 * constructor and reused for every request. A token that changes after construction is therefore
 * not picked up by an existing instance. List fetches return an empty list on a RetrofitError,
 * while the category and detail fetches return null.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionExhibitorRepository implements ExhibitorRepository {

    String lang;
    String auth;

    public ProductionExhibitorRepository()
    {
        lang = Locale.getDefault().getLanguage();
        // fetchAll and fetchDetails send this stored token with each request, while fetchFiltered
        // and fetchBussinessCategories send no token.
        auth = new UserPrefs_(ObmebexApplication_.getInstance()).token().get();
    }

    @Override
    public List<Exhibitor> fetchAll(int page) {
        try
        {
            return SinnapseApi.getServices(true).fetchExhibitors(
                    auth,
                    "exhibitors-mobile",
                    140, lang, page).getExhibitors();
        }
        catch (RetrofitError __)
        {
        }

        // A failed request yields an empty list, the same as fetchFiltered, so callers cannot tell
        // a failure from an empty page.
        return new ArrayList<>();

    }

    @Override
    public List<Exhibitor> fetchFiltered(String categoryId, int page) {
        try{
            return SinnapseApi.getServices(false).fetchFilteredExhibitors(
                    140,
                    categoryId,
                    page).getExhibitors();
        }
        catch (RetrofitError __)
        {

        }

        return new ArrayList<>();
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        try{
            List<BussinessCategoryPayload> list = new ArrayList<>();
            // The categories are copied into a new ArrayList. On a RetrofitError, null is returned
            // instead of an empty list, unlike the two list fetches above.
            for(BussinessCategoryPayload category: SinnapseApi.getServices(false).fetchBussinessCategories(
                    140).getBusinessCategories())
                    list.add(category);
            return list;
        }
        catch (RetrofitError e)
        {

        }

        return null;
    }

    @Override
    public Exhibitor fetchDetails(long exhibitorId) {
        try
        {
            return SinnapseApi.getServices(true).fetchExhibitorDetails(
                    auth,
                    "exhibitor",
                    140, lang, exhibitorId).getExhibitor();
        }
        catch (RetrofitError __)
        {
        }

        // null here means the detail request failed.
        return null;
    }
}
