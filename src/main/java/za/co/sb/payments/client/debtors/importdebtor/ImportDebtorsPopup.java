/*
 * Supplies the import base class with the values for the standard, non-BVA format: the logged-in
 * user's customer key, the format label key and the message keys for its two error cases.
 */
package za.co.sb.payments.client.debtors.importdebtor;

import za.co.sb.core.client.authentication.UserSingleton;

/**
 * Import debtors popup for the standard (non-BVA) import of the logged-in
 * customer.
 */
public class ImportDebtorsPopup extends AbstractImportDebtorsPopup {

    private static final long serialVersionUID = 8668173796482799508L;


    @Override
    public Long getCustomerKey() {
        // The key is read from UserSingleton on each call and is not stored in this popup.
        return UserSingleton.getCustomerKey();
    }

    @Override
    public String getStandardImportUiKey() {
        return "INIstandardFormat";
    }

    @Override
    protected String getInvalidSchemaStdKey() {
        return "PAY_ERRdebtorInvalidFileFormatLayout";
    }

    @Override
    protected String getInvalidCustomerErrMsg() {
        return "PAY_ERRIncorrectCustomerDetails";
    }

    @Override
    public boolean isBVA() {
        return false;
    }
}
