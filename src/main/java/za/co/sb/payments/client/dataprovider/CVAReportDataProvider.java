/*
 * Report provider that resolves a message key with its form arguments through the shared
 * Internationalizer and returns the text.
 */
package za.co.sb.payments.client.dataprovider;

import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.cva.utils.dataprovider.ReportDataProvider;

public class CVAReportDataProvider implements ReportDataProvider {
    
     @Override
    public String retrieveValue(String key, String [] formMsg) {
        return Internationalizer.getInstance().retrieveValue(key,formMsg);

    }

}
