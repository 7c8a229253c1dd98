package com.jalremex.bph.domain;

/**
 * Marks an entity that is flagged as deleted rather than removed.
 */
public interface LogicallyDeleteable {
}
