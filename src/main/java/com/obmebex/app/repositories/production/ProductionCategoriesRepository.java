/*
 * Makes three remote lookups: the categories for an event, the talks in one category, and whether
 * the event has categories. Each call reads the stored token from UserPrefs_ at call time. On a
 * RetrofitError each method returns null, so callers must check for it.
 */
package com.obmebex.app.repositories.production;

import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.values.Venue;

import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

public class ProductionCategoriesRepository implements CategoriesRepository {

    /**
     * Captured once when the repository is constructed, so a locale change after that is not seen
     * by this instance. It is sent as the language on the first two calls only.
     */
    String lang = Locale.getDefault().getLanguage();

    @Override
    public GeneralCategoriesPayLoad fetchCategories(int eventId) {
        try {
            return SinnapseApi.getServices(true).fetchCategories(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "categories", eventId, lang);
        } catch (RetrofitError __) {

        }

        return null;
    }

    @Override
    public List<Venue> fetchTalksByCategory(String category) {
        try {
            // The venue list is unwrapped from the agenda response. A failure yields null rather
            // than an empty list.
            return SinnapseApi.getServices(true).fetchTalksByCategory(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "agenda", 140, category, lang).getVenues();
        } catch (RetrofitError __) {

        }
        return null;
    }

    @Override
    public HasCategoriesPayload getHasCategories() {
        try {
            return SinnapseApi.getServices(true).fetchHasCategories(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "evt-details", 140);
        } catch (RetrofitError err) {
            // Only this method logs its failure; the other two methods swallow the error without
            // logging.
            Log.e("HASCATEG-ERROR", "getHasCategories", err);
        }
        return null;
    }
}
