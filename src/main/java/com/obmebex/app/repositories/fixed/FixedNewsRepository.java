/*
 * Offline counterpart of NewsRepository, which declares no methods, so there is nothing to
 * implement.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.NewsRepository;

public class FixedNewsRepository implements NewsRepository {
}
