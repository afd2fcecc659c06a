/*
 * Contract for a paged speaker list and one speaker's details by id.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Speaker;

import java.util.List;

public interface SpeakerRepository {
    List<Speaker> fetchAll(int page);

    Speaker fetchDetails(long speakerId);
}
