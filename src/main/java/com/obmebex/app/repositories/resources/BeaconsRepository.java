/*
 * Contract for loading the beacon list, with each beacon as a string.
 */
package com.obmebex.app.repositories.resources;

import java.util.List;

public interface BeaconsRepository {
    List<String> fetchAll();
}
