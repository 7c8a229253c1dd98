/*
 * Declares three callbacks for the owner of a paging table: supply a list query object, return a
 * reworked data list, and give a model key.
 */
package za.co.sb.core.client.components.table.paging;

import java.util.List;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;

public interface PagingTableOwner {

	public abstract ListQueryTransferObject getListTransfertObjectForPagingTable();
	public abstract List<Data> preParseDataForPagingTable(List<Data> dataList);
	public abstract String getModelKeyForPagingTable();
	
}
