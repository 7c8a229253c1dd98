package za.co.sb.core.to;

import java.util.List;

/**
 * One page of a list answered by the server, with the paging state of that page.
 */
public abstract class ListTransferObject<T> implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private boolean lastPage;

    private int pageCount;

    private int postition;

    private int pageSize;

    private int rowCount;

    /** The elements of this page. */
    public abstract List<T> getList();

    /** Appends the elements of a further page to this page's elements. */
    public abstract void incrementList(List<T> subList);

    public boolean getLastPage()
    {
        return lastPage;
    }

    public void setLastPage(boolean lastPage)
    {
        this.lastPage = lastPage;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public int getPostition()
    {
        return postition;
    }

    public void setPostition(int postition)
    {
        this.postition = postition;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public void setRowCount(int rowCount)
    {
        this.rowCount = rowCount;
    }
}
