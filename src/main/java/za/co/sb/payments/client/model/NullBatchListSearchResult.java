/*
 * Null-object search result: it is always empty, has zero batches and returns null for every key
 * and property. Its getData returns the same empty list on every call to this instance.
 */
package za.co.sb.payments.client.model;

import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.client.Null;

class NullBatchListSearchResult implements BatchListSearchResult, Null {

    private List<Data> emptyList = new ArrayList<Data>();

    public boolean isEmpty() {
        return true;
    }

    public List<Data> getData() {
        return emptyList;
    }

    public Long getBatchKey(int rowIndex) {
        return null;
    }

    public int getBatchCount() {
        return 0;
    }

    public Object getProperty(String propertyName) {
        return null;
    }

    public Object getRowProperty(int rowIndex, String propertyName) {
        return null;
    }
}
