package com.obmebex.app.repositories.resources;

/**
 * No screen reads news through the repositories yet, so this source has no calls.
 */
public interface NewsRepository {
}
