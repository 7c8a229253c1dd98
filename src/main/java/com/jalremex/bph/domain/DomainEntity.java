package com.jalremex.bph.domain;

import java.io.Serializable;
import java.util.List;

import com.jalremex.bph.domain.common.EntityParameter;

/**
 * An entity with a key, a name to show and the parameters that identify it uniquely.
 */
public interface DomainEntity extends Entity {

    Serializable getEntityKey();

    Serializable getEntityDisplayName();

    List<EntityParameter> getUniqueIdentifier();
}
