/*
 * Lists the four display states that the DisplayCriteria classes assign to each field.
 */
package za.co.sb.payments.beneficiary.country.classification.xml;

public enum DisplayType {
	DISABLED, MANDATORY, OPTIONAL, OPTIONAL_MANDATORY
}
