/*
 * Contract for loading an event's categories, the venues with talks in a given category, and a
 * payload about whether categories are present.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.values.Venue;

import java.util.List;

public interface CategoriesRepository {
    GeneralCategoriesPayLoad fetchCategories(int eventId);

    List<Venue> fetchTalksByCategory(String category);

    HasCategoriesPayload getHasCategories();
}
