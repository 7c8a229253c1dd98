/*
 * Debtor export provider that maps entity status, authorisation status and plain keys to display
 * text through the Internationalizer. retrieveEntityStatus and retrieveAuthorisationStatus
 * forward, arguments unchanged, to its retreive-spelled methods.
 */
package za.co.sb.payments.client.dataprovider;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.utils.debtor.DebtorExportDataProvider;

public class CVADebtorExportDataProvider implements DebtorExportDataProvider
{
 
    @Override
    public String retrieveEntityStatus(String status) {
        return Internationalizer.getInstance().retreiveEntityStatus(status);
    }

    @Override
    public String retrieveAuthorisationStatus(String key, String authStatus) {
        return Internationalizer.getInstance().retreiveAuthorisationStatus(key, authStatus);
    }

    @Override
    public String retrieveValue(String key) {
        return Internationalizer.getInstance().retrieveValue(key);
    }

}
