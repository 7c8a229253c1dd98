/*
 * Read-only view of a payment batch search result as used by the list screen.
 */
package za.co.sb.payments.client.model;

import java.util.List;

import za.co.sb.core.datamodel.Data;

interface BatchListSearchResult {
	/**
	 * Shared null object that can be used in place of a null result.
	 */
	public static final BatchListSearchResult NULL = new NullBatchListSearchResult();

	/**
	 * Keys accepted by getProperty and getRowProperty respectively.
	 */
	public static final String STATUS_PROPERTY = "Status";

	public static final String BATCH_KEY_ROW_PROPERTY = "BatchKey";

	public static final String AFC_STATES = "AvailableFundsStates";

	public boolean isEmpty();

	public List<Data> getData();

	public Long getBatchKey(int index);

	public int getBatchCount();

	public Object getProperty(String propertyName);

	public Object getRowProperty(int rowIndex, String propertyName);
}
