/*
 * Model that fetches an account type list from the server; its table-data and CRUD methods, and
 * the transfer-object overload that takes an argument, return null.
 */
package za.co.sb.payments.client.model;

import za.co.sb.admin.to.account.AccountTypeListTO;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public class AccountTypeListModel extends Model {

	public AccountTypeListModel(String moduleName, String functionName) {
		super( moduleName, functionName );
	}

	public AccountTypeListModel(String moduleName, String functionName,	long refreshRate, boolean isCachable) {
		// The refresh rate and cachable flag are passed on to Model unchanged.
		super( moduleName, functionName, refreshRate, isCachable );
	}

	@Override
	public ResultTO doCRUD(AbstractCRUDTO arg0) {
		return null;
	}

	@Override
	public Data getTableData() {
		return null;
	}

	@Override
	public Data getTableData(TransferObject arg0) {
		return null;
	}

	@Override
	public AccountTypeListTO getTransferObject() {
		// The cast requires the server to return an AccountTypeListTO; any other type fails with
		// ClassCastException.
		return (AccountTypeListTO) getTransferObjectFromServer();
	}

	@Override
	public AccountTypeListTO getTransferObject(TransferObject arg0) {
		return null;
	}

}
