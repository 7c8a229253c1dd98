/*
 * Bundles an agreement result with a transfer-type list into one transfer object, which converts
 * to and from Data through TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class TransferTypeListInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Unlike PaymentTypeListInfoTO, this holds only one agreement result; either field may be
	 * null, and the two are set independently.
	 */
	private AgreementResultTO agreementListTO;

	private TransferTypeListTO transferTypeList;

	public AgreementResultTO getAgreementListTO() {
		return agreementListTO;
	}

	public void setAgreementListTO(AgreementResultTO agreementListTO) {
		this.agreementListTO = agreementListTO;
	}

	public TransferTypeListTO getTransferTypeList() {
		return transferTypeList;
	}

	public void setTransferTypeList(TransferTypeListTO transferTypeList) {
		this.transferTypeList = transferTypeList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
