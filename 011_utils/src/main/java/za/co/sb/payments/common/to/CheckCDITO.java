package za.co.sb.payments.common.to;

import za.co.sb.core.to.TransferObject;

public class CheckCDITO implements TransferObject {

	private static final long serialVersionUID = 1L;
}
