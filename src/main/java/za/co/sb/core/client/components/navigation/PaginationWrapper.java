package za.co.sb.core.client.components.navigation;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.ListTransferObject;

/**
 * Encapsulates TO objects associated with the pagination controller.
 *
 */
public class PaginationWrapper {

    /**
     * Returned by FlowController's page methods. Holds the query used, the list TransferObject and
     * its data rows.
     */
    private ListQueryTransferObject query;
    private ListTransferObject listTransferObject;
    private List<Data> dataList;

    /**
     * Wrapper details
     *
     * @param query : Query parameter in query to fetch.
     * @param dataList : List Data objects.
     * @param listTransferObject : ListTransferObject.
     */
    public PaginationWrapper(ListQueryTransferObject query, List<Data> dataList, ListTransferObject listTransferObject) {
        // The references are stored as given, so the caller's later changes to dataList are
        // visible through getDataList.
        this.query = query;
        this.dataList = dataList;
        this.listTransferObject = listTransferObject;
    }

    public ListQueryTransferObject getQuery() {
        return query;
    }

    public List<Data> getDataList() {
        return dataList;
    }

    public ListTransferObject getListTransferObject() {
        return listTransferObject;
    }
}
