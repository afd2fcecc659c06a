/*
 * Offline beacon source: each call returns a new empty mutable list, so a caller that adds to it
 * does not affect later calls.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.BeaconsRepository;

import java.util.ArrayList;
import java.util.List;

public class FixedBeaconsRepository implements BeaconsRepository {
    @Override
    public List<String> fetchAll() {
        return new ArrayList<>();
    }
}
