package com.jalremex.bph.domain;

/**
 * An entity that can be suspended and reactivated.
 */
public interface Suspendable {

    boolean isSuspended();

    void setSuspended(boolean suspended);
}
