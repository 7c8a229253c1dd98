/*
 * Builds a summary of field changes from a biller's audit trail and writes it back onto the same
 * BillerTO. getSummaryDetails walks the trail. Each "Update" entry whose description contains
 * "changed from" goes to summaryProducer, which splits it into a field name, an old value and a
 * new value, stamped with the entry's date. "Audit" entries supply the last audit date while the
 * biller has no last update date. The summary list is attached only when it holds at least one
 * change.
 */
package za.co.sb.payments.client.biller.view;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.sb.payments.biller.to.BillerAuditSummaryChangeTO;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * This class is merely util class for getting logic of the displaying summary details.
 */

public class CVABillerAuditTrailUtil {
    /**
     * Marker that splits a description into the field name before it and the quoted values after
     * it.
     */
    private static String inString = "changed from";
    
    private static String quotes = "\"";
    
    /**
     * Display labels used for the biller category codes.
     */
    public static final String INDIVIDUAL =            "Individual";
    
    
    public static final String ENTITY =                 "Entity";

    private CVABillerAuditTrailUtil() {
        super();
    }
        
    /**
     * Event names are matched without regard to case. Entries with a null event are skipped. If
     * the biller is null, the summary stays empty, so null is returned without being touched.
     */
    public static BillerTO getSummaryDetails(BillerTO billerTO) {
        List<BillerAuditSummaryChangeTO> summary = new ArrayList<BillerAuditSummaryChangeTO>();
        if (billerTO != null) {
            List<BillerAuditTrialTO> auditTrList = billerTO.getAuditTrails();
            if (auditTrList != null && !auditTrList.isEmpty()) {
                for (BillerAuditTrialTO auditTrailTO : auditTrList) {
                    if(auditTrailTO.getEvent() != null) {
                        // collect the changed fields of each update for the summary
                        if (auditTrailTO.getEvent().equalsIgnoreCase("Update")) {
                            String desc = auditTrailTO.getDescription();
                            if (desc != null && desc.contains(inString)) {
                                summaryProducer(summary, desc, auditTrailTO.getDateAndTime());
                            }                            
                        }                               
                        // display last audit trail when there is no last update date
                        if (auditTrailTO.getEvent().equalsIgnoreCase("Audit")) {
                            // Each Audit entry seen while the last update date is null sets the
                            // last audit date again.
                            if(billerTO.getBillerLastUpdatenDate() == null) {
                                billerTO.setLastAuditDate(auditTrailTO.getDateAndTime());
                            }
                        }
                    }
                }
            }    
        }
        // Leaves any existing summary on the biller in place when no update produced a change.
        if(summary != null && !summary.isEmpty()) {
            billerTO.setAuditSummaryChangeTOs(summary);
        }
        return billerTO;
    }
    
    /**
     * Expects a description such as `Status changed from "Old" to "New"`. The marker is at 7, so
     * the field name is "Status " (trimmed to "Status"). Quotes are at 20, 24, 29 and 33, so the
     * old value is taken from 21 to 24 ("Old") and the new value from 30 to 33 ("New"). The old
     * value always comes from the first pair of quotes and the new value from the last pair, so a
     * description with only two quotes yields the same text for both values.
     */
    private static void summaryProducer(List<BillerAuditSummaryChangeTO> summary, String value, Date date) {
        int changedFromIndex = value.indexOf(inString);
        final int firstQuoteIndex = value.indexOf(quotes);
        final int secondQuotesIndex = value.indexOf(quotes, firstQuoteIndex+1);
        
        final int firstQuoteLastIndex = value.lastIndexOf(quotes);
        final int secondQuoteLastIndex = value.lastIndexOf(quotes, firstQuoteLastIndex -1);
        BillerAuditSummaryChangeTO billerAdtSummrychangTo = new BillerAuditSummaryChangeTO();
        String fieldName = value.substring(0, changedFromIndex);
        String valueFrom = value.substring(firstQuoteIndex+1, secondQuotesIndex);
        String valueTo = value.substring(secondQuoteLastIndex+1, firstQuoteLastIndex);
        if(fieldName != null) {
            billerAdtSummrychangTo.setFieldName(fieldName.trim());
        }
        if(valueFrom != null) {            
            // This compares the untrimmed field name, so the trailing space must be present, as it
            // is when the description has one space before the marker. Category codes E and I, or
            // the full words, map to Entity and Individual. Any other value leaves the original
            // value unset.
            if("Biller Category ".equalsIgnoreCase(fieldName)) {               
                if("E".equalsIgnoreCase(valueFrom) || ENTITY.equalsIgnoreCase(valueFrom)) {                    
                    billerAdtSummrychangTo.setOriginalValue(ENTITY);
                } else if ("I".equalsIgnoreCase(valueFrom) || INDIVIDUAL.equalsIgnoreCase(valueFrom)) {                    
                    billerAdtSummrychangTo.setOriginalValue(INDIVIDUAL);                    
                }
            } else if ("Biller PostingOption ".equalsIgnoreCase(fieldName)) {
                if("C".equalsIgnoreCase(valueFrom)) {
                    billerAdtSummrychangTo.setOriginalValue("Consolidated");
                } else if ("I".equalsIgnoreCase(valueFrom)) {
                    billerAdtSummrychangTo.setOriginalValue("Itemised");
                }                              
            } else {
                billerAdtSummrychangTo.setOriginalValue(valueFrom.trim());
            }                 
                                  
        }
        if(valueTo != null) {
            // Uses the same mapping as the original value, applied to the new value.
            if("Biller Category ".equalsIgnoreCase(fieldName)) {
                if("E".equalsIgnoreCase(valueTo) || ENTITY.equalsIgnoreCase(valueTo)) {
                    billerAdtSummrychangTo.setUpdatedValue(ENTITY);
                } else if ("I".equalsIgnoreCase(valueTo) || INDIVIDUAL.equalsIgnoreCase(valueTo)) {
                    billerAdtSummrychangTo.setUpdatedValue(INDIVIDUAL);                    
                }
                
            } else if ("Biller PostingOption ".equalsIgnoreCase(fieldName)) {
                if("C".equalsIgnoreCase(valueTo)) {
                    billerAdtSummrychangTo.setUpdatedValue("Consolidated");
                } else if ("I".equalsIgnoreCase(valueTo)) {
                    billerAdtSummrychangTo.setUpdatedValue("Itemised");
                }
            } else {
                billerAdtSummrychangTo.setUpdatedValue(valueTo.trim());
            }
                   
        }
        
        billerAdtSummrychangTo.setUpdatedDate(date);        
        summary.add(billerAdtSummrychangTo);
    }
}
