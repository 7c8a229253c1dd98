/*
 * Read-only view of a collection batch search result, including the batch version needed to act on
 * each batch.
 */
package za.co.sb.payments.client.model;

import java.util.List;

import za.co.sb.core.datamodel.Data;

interface CollectionBatchListSearchResult {
	/**
	 * Shared null object that can be used in place of a null result.
	 */
	public static final CollectionBatchListSearchResult NULL = new CollectionNullBatchListSearchResult();

	public boolean isEmpty();

	public String getStatus();

	public List<Data> getData();

	public Long getBatchKey(int index);

	public Long getBatchVersion(int index);

	public int getBatchCount();

}
