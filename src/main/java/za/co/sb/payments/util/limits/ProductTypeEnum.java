package za.co.sb.payments.util.limits;

/**
 * The products a debit limit applies to, with the code the limit TOs carry.
 */
public enum ProductTypeEnum {
	CASH_DEPOSIT("CD", "Cash Deposit"),
	COLLECTION("CO", "Collection"),
	OWN_TRANSFER("OT", "Own Transfer"),
	PAYMENT("PA", "Payment");

	private final String code;

	private final String description;

	ProductTypeEnum(String code, String description) {
		this.code = code;
		this.description = description;
	}

	/** The product type as the limit TOs carry it (productType). */
	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/** The code of the product with this description, or null. */
	public static String getProductCode(String description) {
		for (ProductTypeEnum type : values()) {
			if (type.description.equals(description)) {
				return type.code;
			}
		}
		return null;
	}

	/** The description of the product with this code, or null. */
	public static String getProductDesc(String code) {
		for (ProductTypeEnum type : values()) {
			if (type.code.equals(code)) {
				return type.description;
			}
		}
		return null;
	}
}
