/*
 * Holds a single account group name as query input, matching by name and type the
 * creditLimitAccountGroupName field of CreditLimitAccountGroupCRUDTO and CreditLimitCRUDTO.
 * Nothing here trims or checks it, so a null or blank name is passed on as is.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class CreditLimitAccountGroupQueryTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	private String creditLimitAccountGroupName;

	public String getCreditLimitAccountGroupName() {
		return creditLimitAccountGroupName;
	}

	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName) {
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
