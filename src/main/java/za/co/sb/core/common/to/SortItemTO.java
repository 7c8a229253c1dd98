/*
 * Pairs a data key with a sort direction held as an int.
 */
package za.co.sb.core.common.to;

import za.co.sb.core.to.TransferObject;

/**
 * One sort column: its data key and order, 0 ascending and 1 descending.
 */
public class SortItemTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String sortItem;

    /**
     * Defaults to 0, so a new item sorts ascending until it is set to 1. The setter accepts any
     * int without checking it.
     */
    private int sortOrder;

    public String getSortItem()
    {
        return sortItem;
    }

    public void setSortItem(String sortItem)
    {
        this.sortItem = sortItem;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }
}
