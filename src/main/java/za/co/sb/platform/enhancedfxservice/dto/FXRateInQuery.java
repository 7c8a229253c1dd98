package za.co.sb.platform.enhancedfxservice.dto;

import java.math.BigDecimal;

import za.co.sb.platform.enhancedfxservice.util.Notation;

/**
 * TO object for the fx service having a notation and a concrete rate
 * 
 */
public class FXRateInQuery extends FXQuery {

	private static final long serialVersionUID = -5770219913111798645l;

	private final BigDecimal effectiveCrossRate;

	private final Notation notation;

	/**
	 * The unit stays null when the query is built through either of the two shorter constructors.
	 */
	private final Integer unit;

	/**
	 * Construct for amount and rate, without currencies and unit
	 * 
	 * @param effectiveCrossRate
	 *            the rate
	 * @param notation
	 * @param originalAmount
	 */
	public FXRateInQuery(BigDecimal effectiveCrossRate,
			Notation notation,
			BigDecimal originalAmount
			) {
		// Every public constructor passes null for the original currency, so queries of this type
		// always report a null original currency.
		this(effectiveCrossRate, notation, null,null, originalAmount,null);
	}

	/**
	 * Construct for amount and rate with a destination currency
	 * 
	 * @param effectiveCrossRate
	 *            the rate
	 * @param notation
	 * @param originalAmount
	 * @param destinationCurrency
	 */
	public FXRateInQuery(BigDecimal effectiveCrossRate,
			Notation notation,
			BigDecimal originalAmount,
			String destinationCurrency
			) {
		this(effectiveCrossRate, notation, null, null,originalAmount,destinationCurrency);
	}



	/**
	 * Construct for amount and rate with a unit and a destination currency
	 * 
	 * @param effectiveCrossRate
	 *            the rate
	 * @param notation
	 * @param unit
	 *            the unit of the rate
	 * @param originalAmount
	 * @param destinationCurrency
	 */
	public FXRateInQuery(BigDecimal effectiveCrossRate,
			Notation notation,
			Integer unit,
			BigDecimal originalAmount,
			String destinationCurrency
			) {
		this(effectiveCrossRate, notation, unit, null, originalAmount, destinationCurrency);
	}

	/**
	 * Construct for amount and rate
	 * 
	 * @param effectiveCrossRate
	 *            the rate
	 * @param notation
	 * @param unit
	 *            the unit of the rate
	 * @param originalCurrency
	 * @param originalAmount
	 * @param destinationCurrency
	 */
	private FXRateInQuery(BigDecimal effectiveCrossRate,
			Notation notation,
			Integer unit,
			String originalCurrency,
			BigDecimal originalAmount,
			String destinationCurrency
			) {

		// The rate, notation and unit are held only here. FXQuery equality and hashing ignore
		// them, so two queries that differ only in rate compare equal.
		super(originalCurrency, originalAmount, destinationCurrency);
		this.effectiveCrossRate = effectiveCrossRate;
		this.notation = notation;
		this.unit = unit;
	}

	/**
	 * get the 'effective' cross rate of this calculation
	 * 
	 * @return the rate
	 */
	public BigDecimal getEffectiveCrossRate() {
		return effectiveCrossRate;
	}




	public Notation getNotation() {
		return notation;
	}




	public Integer getUnit() {
		return unit;
	}
}
