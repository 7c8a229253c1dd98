package com.jalremex.bph.domain.aggregate;

import java.io.Serializable;

/**
 * A group of entities that is created, updated and deleted as a whole.
 */
public class Aggregate implements Serializable {

    private static final long serialVersionUID = 1L;
}
