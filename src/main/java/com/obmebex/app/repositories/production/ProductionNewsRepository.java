/*
 * Server-backed NewsRepository. The interface declares no methods, so the class is empty.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.NewsRepository;

public class ProductionNewsRepository implements NewsRepository {
}
