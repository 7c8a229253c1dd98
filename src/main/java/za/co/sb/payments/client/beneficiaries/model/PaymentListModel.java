package za.co.sb.payments.client.beneficiaries.model;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.common.to.ResultTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;

/**
 * Client model for the payment profile list. Table data and transfer objects both come from the
 * server through the inherited Model calls.
 */
public class PaymentListModel extends Model {

	public PaymentListModel(String module, String function) {
		super(module, function);
	}

	public PaymentListModel(String module, String function, long refreshRate, boolean cacheable) {
		super(module, function, refreshRate, cacheable);
	}

	public Data getTableData(){
		return getDataObjectFromServer();
	}

	public Data getTableData(TransferObject inputTO) {
		return getDataObjectFromServer(inputTO);
	}

	/**
	* This method overrides the inherited generic statement with detailed to PaymentProfileListTO.
	* @return PaymentProfileListTO
	*/
	@Override
	public PaymentProfileListTO getTransferObject() {
		// The cast throws ClassCastException if the server returns any transfer object other than
		// a PaymentProfileListTO.
		return (PaymentProfileListTO)getTransferObjectFromServer();
	}

	/**
	* This method overrides the inherited generic statement with detailed to PaymentProfileListTO.
	* @return PaymentProfileListTO
	*/
	@Override
	public PaymentProfileListTO getTransferObject(TransferObject inputTO) {
		// Same cast rule as the no-argument form, with the input passed through to the server
		// call.
		return (PaymentProfileListTO)getTransferObjectFromServer(inputTO);
	}

	public ResultTO doCRUD(AbstractCRUDTO crudTO) {
		return null;
	}

}
