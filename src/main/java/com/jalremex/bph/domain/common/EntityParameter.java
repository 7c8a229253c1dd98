/*
 * Pairs a name with a value, both final and set once in the constructor, so a parameter cannot
 * change after it is built; neither is checked, so either may be null.
 */
package com.jalremex.bph.domain.common;

import java.io.Serializable;

/**
 * One named value of an entity's unique identifier.
 */
public class EntityParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Serializable value;

    public EntityParameter(final String name, final Serializable value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Serializable getValue() {
        return value;
    }
}
