package com.jalremex.bph.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jalremex.bph.domain.common.EntityParameter;

/**
 * Holds the entity key and the authorisation status common to all domain entities. Unless a
 * subclass says otherwise, the key is both the display name and the unique identifier.
 */
public abstract class DomainEntityAdapter implements DomainEntity {

    private static final long serialVersionUID = 1L;

    protected Serializable entityKey;

    protected String authoriseStatus;

    public Serializable getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(final Serializable entityKey) {
        this.entityKey = entityKey;
    }

    public Serializable getEntityDisplayName() {
        return getEntityKey();
    }

    public List<EntityParameter> getUniqueIdentifier() {
        final List<EntityParameter> list = new ArrayList<EntityParameter>();
        list.add(new EntityParameter("entityKey", getEntityKey()));
        return list;
    }

    public String getAuthoriseStatus() {
        return authoriseStatus;
    }

    public void setAuthoriseStatus(final String authoriseStatus) {
        this.authoriseStatus = authoriseStatus;
    }
}
