package com.jalremex.tanzanite.domain;

/**
 * Marks an entity whose query results may be cached.
 */
public interface QueryCacheable {
}
