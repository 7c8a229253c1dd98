package za.co.sb.payments.client.transactionsreports.clearinghouse.view;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * An enumeration of all export fields supported for the CVA collections
 * export.  Also contains whether a field is mandatory and a suggested default 
 * format.
 */
public enum CVAExportField {

	/** CVA export field. */
	DEBTOR_CODE("PAY_INIdebtorCode", true, "%s"),

	/** CVA export field. */
	DEBTOR_NAME("PAY_INIdebtorName", true, "%s"),

	/** CVA export field. */
	DEBTOR_COUNTRY("INIdebtorCountryRegion", true, "%s"),

	/** CVA export field. */
	DEBTOR_ADDRESS_1("PAY_INIdebtorAddress1", true, "%s"),

	/** CVA export field. */
	DEBTOR_ADDRESS_2("PAY_INIdebtorAddress2", false, "%s"),

	/** CVA export field. */
	DEBTOR_ADDRESS_3("PAY_INIdebtorAddress3", false, "%s"),

	/** CVA export field. */
	DEBTOR_REFERANCE("PAY_INIdebtorReference", false, "%s"),

	/** CVA export field. */
	TRANSACTION_LIMIT("PAY_INItransactionLimit", true, "%s"),

	/** CVA export field. */
	TRANSACTION_LIMIT_CURRENCY("PAY_INItransactionLimitCurrency", true, "%s"),
	
	/** CVA export field. */
	ACCOUNT_NUMBER("PAY_INIaccountNumber", true, "%s"),
	
	/** CVA export field. */
	SORT_CODE("PAY_INIsortCode", false, "%s"),

	/** CVA export field. */
	IBAN_NUMBER("PAY_INIiban", false, "%s"),

	/** CVA export field. */
	BANK_BRANCH_NAME("PAY_INIbankSlashBranchName", true, "%s"),

	/** CVA export field. */
	BIC_SWIFT("PAY_INIbicSwift", true, "%s"),

	/** CVA export field. */
	DEBTOR_BANK_ADDRESS_1("PAY_INIdebtorBankAddress1", true, "%s"),

	/** CVA export field. */
	DEBTOR_BANK_ADDRESS_2("PAY_INIdebtorBankAddress2", false, "%s"),

	/** CVA export field. */
	DEBTOR_BANK_ADDRESS_3("PAY_INIdebtorBankAddress3", false, "%s");

	/**
	 * Label key for the field name, not the display text.
	 */
	private final String key;
	private final boolean mandatory;
	/**
	 * Every field currently uses "%s".
	 */
	private final String formatSpec;
	

	/**
	 * The mandatory flag alone decides membership of STANDARD_FIELDS.
	 */
	private CVAExportField(String key, boolean mandatory, String formatSpec) {
		this.key = key;
		this.mandatory = mandatory;
		this.formatSpec = formatSpec;
	}

	
	/**
	 * Returns the field label key for the field.
	 */
	public String getKey() {
	    return key;
	}
	
	
	/**
	 * @return <code>true</code> if the field is mandatory.
	 */
	public boolean isMandatory() {
	    return mandatory;
	}
	
	
	/**
	 * @return a suggested print format specifier appropriate for the field.
	 */
	public String getFormatSpec() {
	    return formatSpec;
	}

	
	/**
	 * Set of fields considered as standard, namely the mandatory ones.
	 */
	public static final Set<CVAExportField> STANDARD_FIELDS;
	
	
	static {
		// EnumSet iterates in declaration order, so the standard fields follow the order of the
		// constants above.
		EnumSet<CVAExportField> std = EnumSet.noneOf(CVAExportField.class);
		for (CVAExportField f : values()) {
		    if (f.isMandatory()) {
		        std.add(f);
		    }
		}
		
		// The set is read-only: add or remove throws UnsupportedOperationException.
		STANDARD_FIELDS = Collections.unmodifiableSet(std);
    }


}
