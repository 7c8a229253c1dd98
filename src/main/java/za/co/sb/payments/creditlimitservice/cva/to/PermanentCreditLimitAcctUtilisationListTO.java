/*
 * Has no fields and no list member, only the TransferObject conversion methods, which delegate to
 * TransferObjectUtil. This matches the once-off list class of the same shape.
 */
package za.co.sb.payments.creditlimitservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class PermanentCreditLimitAcctUtilisationListTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
