package com.jalremex.tanzanite.domain.interfaces;

/**
 * Marks an entity that is never kept in the first-level (session) cache.
 */
public interface EntityNotStoredIn1StLevelCache {
}
