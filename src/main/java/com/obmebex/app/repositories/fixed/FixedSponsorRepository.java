/*
 * Serves hard-coded Exhibitor records as sponsor data: a page of previews from fetchAll and one
 * full record from fetchDetails, with no I/O.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.MarkerPositionPayload;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.values.Exhibitor;

import java.util.ArrayList;
import java.util.List;

public class FixedSponsorRepository implements SponsorRepository {

    @Override
    public List<Exhibitor> fetchAll(int page) {
        List<Exhibitor> sponsors = new ArrayList<>();
        // The page argument is ignored, so every page, including page zero or a negative one,
        // yields the same twenty identical previews, and paging never comes back empty.
        for (int i=0; i<20; i++) {
            sponsors.add(createExhibitor());
        }
        return sponsors;
    }

    @Override
    public Exhibitor fetchDetails(long sponsorId) {
        // Returns the same detail record whatever sponsorId is asked for; its id is 1, matching
        // the id of every preview from fetchAll.
        return Exhibitor.create(1, "Github", "android.resource://com.obmebex.simposioCelafiscs2020/2131230896",
                                new MarkerPositionPayload("0", "0", null),
                                "http://www.google.com", "", "Awesome Tech Company", "http://www.facebook.com",
                                "http://www.twitter.com", "http://www.instagram.com",null,"","São Paulo");
    }

    private Exhibitor createExhibitor() {
        return Exhibitor.createPreview(1, "Github", "android.resource://com.obmebex.simposioCelafiscs2020/2131230896",
                "", "","");
    }
}
