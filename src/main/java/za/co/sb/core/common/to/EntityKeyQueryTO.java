/*
 * Carries one entity key and a search type string as a transfer object. Both fields start null and
 * change only through their setters.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * A query for one entity by its key.
 */
public class EntityKeyQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private Long entityKey;

    private String searchType;

    public Long getEntityKey()
    {
        return entityKey;
    }

    public void setEntityKey(Long entityKey)
    {
        this.entityKey = entityKey;
    }

    public String getSearchType()
    {
        return searchType;
    }

    public void setSearchType(String searchType)
    {
        this.searchType = searchType;
    }
}
