/*
 * Holds the paging and sorting fields that a list query carries. It keeps four int counts, the
 * page size, position, row count and display page size, plus a Sortable. The counts start at 0 and
 * the sortable at null, and no setter checks a range. Subclasses add their own criteria to these
 * fields.
 */
package za.co.sb.core.to;

/**
 * A query for one page of a list: where the page starts, its size and the sort to apply.
 */
public abstract class ListQueryTransferObject implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private int pageSize;

    private int position;

    /**
     * Defaults to 0 until set; nothing here keeps it consistent with position or page size.
     */
    private int rowCount;

    private int displayPageSize;

    /**
     * Null unless set, so a query carries no sort order by default.
     */
    private Sortable sortable;

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public void setRowCount(int rowCount)
    {
        this.rowCount = rowCount;
    }

    public int getDisplayPageSize()
    {
        return displayPageSize;
    }

    public void setDisplayPageSize(int displayPageSize)
    {
        this.displayPageSize = displayPageSize;
    }

    public Sortable getSortable()
    {
        return sortable;
    }

    public void setSortable(Sortable sortable)
    {
        this.sortable = sortable;
    }
}
