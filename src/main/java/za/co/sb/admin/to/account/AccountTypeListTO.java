package za.co.sb.admin.to.account;

import za.co.sb.core.to.TransferObject;

/**
 * The account types the server offers.
 */
public class AccountTypeListTO implements TransferObject {

    private static final long serialVersionUID = 1L;
}
