/*
 * Null-object search result used before any real search. It reports itself empty with zero
 * batches, and returns null for the status, every key and every version.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.Null;

class CollectionNullBatchListSearchResult implements CollectionBatchListSearchResult, Null {

    /**
     * A single empty list handed back on every getData call, so callers always get a list rather
     * than null.
     */
    private List<Data> emptyList = new ArrayList<>();

    @Override
	public boolean isEmpty() {
        return true;
    }

    @Override
	public String getStatus() {
        return null;
    }

    @Override
	public List<Data> getData() {
        return emptyList;
    }

    @Override
    public Long getBatchKey(int row) {
        return null;
    }

    @Override
    public Long getBatchVersion(int row) {
        return null;
    }

	@Override
	public int getBatchCount() {
		return 0;
	}

}
