/*
 * Returns fixed sample exhibitors and one business category, ignoring the page, category and id
 * arguments.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedExhibitorRepository implements ExhibitorRepository {

    @Override
    public List<Exhibitor> fetchAll(int page) {
        List<Exhibitor> exhibitors = new ArrayList<>();

        // Always 20 entries for any page number, so the list never comes back empty.
        for(int i = 0; i < 20; i++){
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public List<BussinessCategoryPayload> fetchBussinessCategories() {
        BussinessCategoryPayload payload = new BussinessCategoryPayload();
        // The single category has id "02".
        payload.setCategoryId("02");
        payload.setName("Bussiness CAtegory 01");

        List<BussinessCategoryPayload> payloads  = new ArrayList<>();
        payloads.add(payload);
        return payloads;
    }

    @Override
    public List<Exhibitor> fetchFiltered(String categoryId, int page) {
        List<Exhibitor> exhibitors = new ArrayList<>();

        // Always 4 entries, whatever categoryId is.
        for(int i = 0; i < 4; i++){
            exhibitors.add(createExhibitor());
        }

        return exhibitors;
    }

    @Override
    public Exhibitor fetchDetails(long id) {
        // Holds the same data as createExhibitor apart from the capitalization of the name, with
        // id 1 for any requested id.
        return Exhibitor.createPreview(Long.valueOf(1), "GitHub", "android.resource://com.obmebex.simposioCelafiscs2020/"+R.drawable.github, "", "", "");
    }

    private Exhibitor createExhibitor(){
        // Every list entry is an equal exhibitor with id 1, an android.resource image URI and
        // three empty strings.
        return Exhibitor.createPreview(Long.valueOf(1), "Github", "android.resource://com.obmebex.simposioCelafiscs2020/"+R.drawable.github, "", "", "");
    }
}
