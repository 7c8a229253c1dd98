package za.co.sb.platform.common.directory;

/**
 * The kinds of identification a person or entity is known by; the id is the key the server stores.
 */
public enum IdentificationType {

	CLUB, EMBASSY, FSB_NUMBER, GOVERNMENT, IDENTIFICATION_NUMBER, PASSPORT, PAYE_NUMBER, REGISTRATION_NUMBER, RELIGIOUS_BODY,
	TAX_NUMBER, TEMPORARY_RESIDENT_PERMIT, TRUST_NUMBER, UNIVERSITY, VAT_NUMBER;

	public String getId() {
		return name();
	}

	public String getI18nKey() {
		return "PAY_INIbopIdType_" + name();
	}
}
