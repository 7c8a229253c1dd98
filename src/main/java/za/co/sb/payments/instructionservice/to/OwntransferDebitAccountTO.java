/*
 * Reuses the same-named debit account type from the collection service package under this package,
 * adding only constructors and the Data conversion through TransferObjectUtil.
 */
package za.co.sb.payments.instructionservice.to;

import java.math.BigDecimal;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

/**
 * The superclass name is fully qualified because its simple name is identical to this class's.
 */
public class OwntransferDebitAccountTO extends za.co.sb.payments.collectionservice.cva.to.OwntransferDebitAccountTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept explicitly because declaring the two-argument constructor removes Java's implicit
	 * no-argument one.
	 */
	public OwntransferDebitAccountTO() {
	}

	public OwntransferDebitAccountTO(Long accountKey, BigDecimal debitAmount) {
		super(accountKey, debitAmount);
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
