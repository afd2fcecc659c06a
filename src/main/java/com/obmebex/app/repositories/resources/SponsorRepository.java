/*
 * Contract for paged sponsors and one sponsor's details, both returned as Exhibitor values.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Exhibitor;

import java.util.List;

public interface SponsorRepository {
    List<Exhibitor> fetchAll(int page);

    Exhibitor fetchDetails(long sponsorId);
}
