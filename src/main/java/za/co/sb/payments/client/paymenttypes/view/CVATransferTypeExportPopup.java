package za.co.sb.payments.client.paymenttypes.view;

import java.util.List;

import za.co.sb.payments.common.client.paymenttypes.view.TransferTypeExportPopup;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeTO;

/**
 * CVA variant of the transfer type export. isBVA() returns false for it.
 */
public class CVATransferTypeExportPopup extends TransferTypeExportPopup<TransferTypeListTO, TransferTypeTO> {
	
	private static final long serialVersionUID = -3899214653539343684L;

	/**
	 * Indicates whether this is the BVA implementation.
	 * 
	 * @return false
	 */
	public boolean isBVA() {
		return false;
	}

	/**
	 * @return list of transfer types
	 */
	@SuppressWarnings("unchecked")
	protected List<TransferTypeTO> getTransferTypeList() {
		// Cast unchecked from the superclass list field.
		return this.reportTypeListTO.getList();
	}

	/**
	 * Converts the transfer type to-object to an array of strings
	 * 
	 * @param tt
	 * @return array of string
	 */
	@Override
	protected String[] buildLine(TransferTypeTO tt) {
		// Five columns in this order. The account count is written with String.valueOf, and the
		// string fields are passed through unchanged.
		return new String[] { tt.getTransferTypeName(), tt.getAuthorisationProfileName(), tt.getServiceAgreementName(),
				String.valueOf(tt.getNumberOfAccounts()),
				tt.getAuthoriseStatus() };
	}
}
