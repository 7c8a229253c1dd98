/*
 * Beneficiary audit-trail provider, also reachable through one shared SINGLETON instance; the
 * class holds no other fields, so that instance serves every caller alike. The retreive-spelled
 * status lookups return Internationalizer text, while the retrieve-spelled pair returns null, so
 * callers get display text only through the former spelling.
 */
package za.co.sb.payments.client.dataprovider;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.utils.beneficiary.BeneficiaryAuditTrailDataProvider;

public class CVAAuditTrailDataProvider implements BeneficiaryAuditTrailDataProvider{
    
    public static final CVAAuditTrailDataProvider SINGLETON = new CVAAuditTrailDataProvider();
    
    @Override
    public String retrieveAuthorisationStatus(String key, String authStatus) {
        return null;
    }
    
    @Override
    public String retrieveEntityStatus(String status) {
        return null;
    }

    @Override
    public String retreiveEntityStatus(String status) {
       return Internationalizer.getInstance().retreiveEntityStatus(status);
    }

    @Override
    public String retreiveAuthorisationStatus(String key, String authStatus) {
        return Internationalizer.getInstance().retreiveAuthorisationStatus(key, authStatus);
    }
    

}
