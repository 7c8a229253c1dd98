package za.co.sb.core.client.components.table;

import javax.swing.RowFilter;

public interface Range
{
	/**
	 * Returns the filter keeping rows whose column value falls inside this range.
	 */
	RowFilter<Object, Object> getFilter();
}
