package za.co.sb.admin.messagealert.cva.to;

import za.co.sb.core.to.TransferObject;

/**
 * A message alert, or the key of one to look up.
 */
public class MessageAlertTO implements TransferObject {

	private static final long serialVersionUID = 1L;
}
