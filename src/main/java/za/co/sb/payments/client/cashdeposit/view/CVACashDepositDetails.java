/*
 * Deposit details screen that sets up its buttons after the inherited screen fills. On any action
 * it builds a fresh CashDepositCRUDTO from the current deposit's entity key and status, and only
 * "Update" also sets the CRUD action. getCRUDTO returns whichever object notifyAction or setCRUDTO
 * stored last.
 */
package za.co.sb.payments.client.cashdeposit.view;

import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.CashDepositCRUDTO;

public class CVACashDepositDetails extends CashDepositDetails {

	private static final long serialVersionUID = 140153316553193487L;
	
	private CashDepositCRUDTO cashDepositCRUDTO;
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		super.setInitializationDataOnScreen(dataFromFetch);
		setupButtons();
	}	
	
	public void notifyAction(String actionKey) {
		cashDepositCRUDTO = new CashDepositCRUDTO();
		cashDepositCRUDTO.setEntityKey(currentDepositTO.getEntityKey());
		cashDepositCRUDTO.setAuthoriseStatus(currentDepositTO.getStatus());
		
		if ("Update".equals(actionKey)) {
			cashDepositCRUDTO.setAction("Update");
		}		
	}	
	
	public CashDepositCRUDTO getCashDepositCRUDTO() {
		return cashDepositCRUDTO;
	}

	public void setCashDepositCRUDTO(CashDepositCRUDTO cashDepositCRUDTO) {
		this.cashDepositCRUDTO = cashDepositCRUDTO;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return cashDepositCRUDTO;
	}
		
	public void setCRUDTO(TransferObject transferObject) {
		// A null argument keeps the previous CRUD object, and any other type throws
		// ClassCastException.
		if (transferObject != null) {
			cashDepositCRUDTO = (CashDepositCRUDTO)transferObject;			
		}
	}
	
}
