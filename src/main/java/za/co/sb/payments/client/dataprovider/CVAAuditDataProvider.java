/*
 * Audit data provider that passes both lookups, issue text by key, locale code and parameters, and
 * plain text by key, straight to the shared Internationalizer instance.
 */
package za.co.sb.payments.client.dataprovider;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.cva.utils.dataprovider.AuditDataProvider;

public class CVAAuditDataProvider implements AuditDataProvider {

    @Override
    public String retreiveIssueValueForAuditFormatting(String key,String strLocalCode, String [] params) {
        
        return Internationalizer.getInstance().retreiveIssueValueForAuditFormatting(key, strLocalCode, params);
    }

    @Override
    public String retrieveValue(String key) {
        return Internationalizer.getInstance().retrieveValue(key);
    }

}
