/*
 * Lists the columns of a Mozambique collection export. Each constant carries a label key, a
 * mandatory flag and a format spec; every spec is the plain %s pattern, and DEBTOR_NAME is the
 * only field that is not mandatory.
 */
package za.co.sb.payments.client.collection.view;

import java.util.EnumSet;

public enum ExportMozambiqueCollectionFields {

    DEBTOR_NAME("INIdebtorName", false, "%s"),
    
    DEBTOR_CODE("PAY_INIdebtorCode", true, "%s"),

    NIB("INInibNumber", true, "%s"),

    NUIT("INInuitNumber", true, "%s"),
    
    MANDATE_ID("INImandateID", true, "%s"),

    TRANSFER_AMOUNT("PAY_INIamount", true, "%s"),

    DEBTOR_REFERENCE("PAY_INIdebtorReference", true, "%s"),

    ERROR_REASON("PAY_INIerrorReason", true, "%s"),

    STATUS("PAY_INIstatusCode", true, "%s");

    private final String key;
    private final boolean mandatory;
    private final String formatSpec;
    
    /**
     * The format argument is stored as formatSpec and returned by getFormatSpec.
     */
    ExportMozambiqueCollectionFields(String key, boolean mandatory, String format) {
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
        // Runs once at class initialization, after all the constants exist, and gathers every
        // mandatory field (all constants except DEBTOR_NAME) into a local EnumSet.
        EnumSet<ExportMozambiqueCollectionFields> std = EnumSet.noneOf(ExportMozambiqueCollectionFields.class);
        for (ExportMozambiqueCollectionFields f : ExportMozambiqueCollectionFields.values()) {
            if (f.isMandatory()) {
                std.add(f);
            }
        }
    }

}
