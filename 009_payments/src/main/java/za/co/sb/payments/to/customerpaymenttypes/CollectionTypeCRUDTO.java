package za.co.sb.payments.to.customerpaymenttypes;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CollectionTypeCRUDTO extends AbstractCRUDTO {

	private static final long serialVersionUID = 1L;

	private String accountKeys;

	public String getAccountKeys() {
		return accountKeys;
	}

	public void setAccountKeys(String accountKeys) {
		this.accountKeys = accountKeys;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
