package za.co.sb.platform.enhancedfxservice.dto;

import java.math.BigDecimal;

/**
 * Query for looking up an fx rate.
 * 
 */
public class FXRateLookupQuery extends FXQuery {

	private static final long serialVersionUID = -3989340963478896576l;

	/**
	 * Neither id takes part in FXQuery equality or hashing. Lookups for different bank groups with
	 * the same currencies and amount therefore compare equal.
	 */
	private final String bankgroupId;

	private final String institutionId;

	/**
	 * Construct a lookup query without an institution id.
	 * <br><br> 
	 * @param bankgroupId
	 * @param originalCurrency
	 * @param originalAmount
	 * @param destinationCurrency
	 */
	public FXRateLookupQuery(String bankgroupId,
			String originalCurrency,
			BigDecimal originalAmount,
			String destinationCurrency
			) {

		// Delegates with a null institution id, so getInstitutionId returns null for queries built
		// this way.
		this(bankgroupId, null, originalCurrency, originalAmount, destinationCurrency);

	}

	/**
	 * Construct a lookup query.
	 * <br><br> 
	 * @param bankgroupId
	 * @param institutionId - optional
	 * @param originalCurrency
	 * @param originalAmount
	 * @param destinationCurrency
	 */
	public FXRateLookupQuery(String bankgroupId,
			String institutionId,
			String originalCurrency,
			BigDecimal originalAmount,
			String destinationCurrency
			) {

		super(originalCurrency, originalAmount, destinationCurrency);
		this.bankgroupId = bankgroupId;
		this.institutionId = institutionId;
	}


	public String getBankgroupId() {
		return bankgroupId;
	}

	public String getInstitutionId() {
		return institutionId;
	}


}
