/*
 * Holds SortItemTO entries whose list order sets their precedence, with the first entry sorting
 * first. The list starts empty.
 */
package za.co.sb.core.common.to;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.to.Sortable;

/**
 * The sort columns of a list query, in order of precedence.
 */
public class SortItemListTO implements Sortable
{
    private static final long serialVersionUID = 1L;

    private List<SortItemTO> sortableItems = new ArrayList<SortItemTO>();

    public List<SortItemTO> getSortableItems()
    {
        return sortableItems;
    }

    public void setSortableItems(List<SortItemTO> sortableItems)
    {
        this.sortableItems = sortableItems;
    }

    /**
     * Appends, so the item added last sorts last. Throws NullPointerException if setSortableItems
     * was given null.
     */
    public void addSortableItem(SortItemTO sortItem)
    {
        sortableItems.add(sortItem);
    }
}
