/*
 * Lists the columns of a collection export, each pairing a message key with a mandatory flag and a
 * format pattern. All constants currently use the plain "%s" pattern. Only DEBTOR_NAME is not
 * mandatory.
 */
package za.co.sb.payments.client.collection.view;

import java.util.EnumSet;

public enum ExportCollectionField {

    DEBTOR_NAME("PAY_INIbankAddress2", false, "%s"),
    ACCOUNT_NUMBER("PAY_INIaccountNumber", true, "%s"),
    TRANSFER_AMOUNT("PAY_INIamount", true, "%s"),
    DEBTOR_CODE("PAY_INIdebtorCode", true, "%s"),
    SORT_CODE("PAY_INIsortCode", true, "%s"),
    DEBTOR_REFERENCE("PAY_INIdebtorReference", true, "%s"),
    STATUS("PAY_INIstatusCode", true, "%s"),
    ERROR_REASON("PAY_INIerrorReason", true, "%s");
       
    private final String key;
    
    private final boolean mandatory;
    
    private final String formatSpec;

    private ExportCollectionField(final String key, final boolean mandatory, final String format) {
        this.key = key;
        this.mandatory = mandatory;
        this.formatSpec = format;
    }
    
    public String getKey() {
        return key;
    }
    
    public boolean isMandatory() {
        return mandatory;
    }
    
    public String getFormatSpec() {
        return formatSpec;
    }

    static {
        // An enum's static block runs after all its constants exist, so values() is safe here;
        // this collects the seven mandatory constants into a local set.
        EnumSet<ExportCollectionField> std = EnumSet.noneOf(ExportCollectionField.class);
        for(ExportCollectionField f : values()) {
            if (f.isMandatory()) {
                std.add(f);
            }
        }
    }

}
