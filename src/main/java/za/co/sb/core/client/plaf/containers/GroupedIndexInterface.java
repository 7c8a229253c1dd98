package za.co.sb.core.client.plaf.containers;

import java.util.List;

/**
 * A tabbed pane some of whose tabs are group headings rather than screens.
 */
public interface GroupedIndexInterface
{

	/** The indexes of the heading tabs; the list is live, callers add to it. */
	List<Integer> getIndexesOfGroupedTabs();
}
