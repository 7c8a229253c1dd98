package za.co.sb.platform.staticreportentityservice.to;

import za.co.sb.core.to.TransferObject;

/**
 * One transfer type of TransferTypeListTO.
 */
public class TransferTypeTO implements TransferObject {

	private static final long serialVersionUID = 1L;
}
