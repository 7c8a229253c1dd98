/*
 * Bundles a CollectionTypeListTO with an AgreementResultTO so that one object can carry both
 * results. Each part is set and read on its own, and conversion to Data goes through
 * TransferObjectUtil.
 */
package za.co.sb.payments.customerpaymenttypeservice.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeListInfoTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Either part may be null; nothing requires both to be filled.
	 */
	private CollectionTypeListTO collectionTypeList;

	private AgreementResultTO agreementListTO;

	public AgreementResultTO getAgreementListTO() {
		return agreementListTO;
	}

	public void setAgreementListTO(AgreementResultTO agreementListTO) {
		this.agreementListTO = agreementListTO;
	}

	public CollectionTypeListTO getCollectionTypeList() {
		return collectionTypeList;
	}

	public void setCollectionTypeList(CollectionTypeListTO collectionTypeList) {
		this.collectionTypeList = collectionTypeList;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
