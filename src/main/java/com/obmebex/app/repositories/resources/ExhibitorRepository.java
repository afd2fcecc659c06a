/*
 * Contract for paged exhibitor lists, optionally filtered by a category id, the business category
 * list, and one exhibitor's details.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface ExhibitorRepository {
    List<Exhibitor> fetchAll(int page);

    List<Exhibitor> fetchFiltered(String categoryId, int page);

    List<BussinessCategoryPayload> fetchBussinessCategories();

    Exhibitor fetchDetails(long id);
}
