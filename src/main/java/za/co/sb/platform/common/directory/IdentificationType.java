package za.co.sb.platform.common.directory;

/**
 * The kinds of identification a person or entity is known by; the id is the numeric key the server stores.
 */
public enum IdentificationType {

	CLUB, EMBASSY, FSB_NUMBER, GOVERNMENT, IDENTIFICATION_NUMBER, PASSPORT, PAYE_NUMBER, REGISTRATION_NUMBER, RELIGIOUS_BODY,
	TAX_NUMBER, TEMPORARY_RESIDENT_PERMIT, TRUST_NUMBER, UNIVERSITY, VAT_NUMBER;

	public Long getId() {
		return Long.valueOf(ordinal() + 1);
	}

	/** The type stored under the given id (see getId); null when no id is given. */
	public static IdentificationType valueOf(Long id) {
		return id == null ? null : values()[id.intValue() - 1];
	}

	public String getI18nKey() {
		return "PAY_INIbopIdType_" + name();
	}
}
