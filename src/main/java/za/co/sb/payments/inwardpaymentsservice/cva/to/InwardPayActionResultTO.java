/*
 * Carries the single yes/no outcome canAuthorise, with Data conversion handed to
 * TransferObjectUtil.
 */
package za.co.sb.payments.inwardpaymentsservice.cva.to;

import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;

public class InwardPayActionResultTO implements TransferObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so a new result reads false until setCanAuthorise(true) is called. The
	 * is-prefixed getter makes the bean property name canAuthorise.
	 */
	private boolean canAuthorise;

	public boolean isCanAuthorise() {
		return canAuthorise;
	}

	public void setCanAuthorise(boolean canAuthorise) {
		this.canAuthorise = canAuthorise;
	}

	public Data returnAsData() {
		return TransferObjectUtil.beanAsData(this);
	}

	public TransferObject returnInstanceFromData(Data data) {
		return TransferObjectUtil.beanFromData(this, data);
	}
}
