package za.co.sb.platform.enhancedfxservice.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

import za.co.sb.platform.enhancedfxservice.util.Notation;

/**
 * result of an fx calculation
 * 
 */
public class FXResult implements Serializable {

	private static final long serialVersionUID = 7104840155622274l;

	/**
	 * convenience method
	 * 
	 * @param fxQuery
	 *            the query in question
	 * @param destinationFractionDigits
	 *            the expected fraction digits of destinationAmount
	 * @param destinationAmount
	 *            the 'effective' amount
	 * @param effectiveRate
	 *            i.e. the rate used in the conversion
	 * @param notation
	 *            the notation of the rate, see {@link Notation}
	 * @param unit
	 */
	public static FXResult getInstance(FXQuery fxQuery,
			Integer destinationFractionDigits,
			BigDecimal destinationAmount,
			BigDecimal effectiveRate,
			Notation notation,
			Integer unit) {
		// Plain factory that applies no rounding; destinationAmount is stored exactly as passed.
		return new FXResult(fxQuery, destinationFractionDigits, destinationAmount, effectiveRate, notation, unit);

	}
	private final FXQuery fxQuery;
	private final BigDecimal destinationAmount;
	/**
	 * Like fractionDigits, these two rates are left out of equals and hashCode, and they are the
	 * only mutable fields. Setting them never makes the cached hash stale.
	 */
	private BigDecimal baseConversionRate;
	private BigDecimal conversionRateTarget;

	private final Notation notation;
	private final Integer unit;

	private final BigDecimal effectiveRate;

	private final Integer fractionDigits;

	private static final int UNLIKELY_HASH = -1;
	private transient int computedHash = UNLIKELY_HASH;

	/**
	 * @param fxQuery
	 *            the query in question
	 * @param fractionDigits
	 *            the expected fraction digits of destinationAmount
	 * @param destinationAmount
	 *            the 'effective' amount
	 * @param effectiveRate
	 *            i.e. the rate used in the conversion
	 * @param notation
	 *            the notation of the rate, see {@link Notation}
	 * @param unit
	 */
	protected FXResult(FXQuery fxQuery,
			Integer fractionDigits,
			BigDecimal destinationAmount,
			BigDecimal effectiveRate,
			Notation notation,
			Integer unit) {
		super();
		this.fxQuery = fxQuery;
		this.fractionDigits = fractionDigits;
		this.destinationAmount = destinationAmount;
		this.effectiveRate = effectiveRate;
		this.notation = notation;
		this.unit = unit;
	}

	@Override
	public boolean equals(Object object) {


		if (object == this)
			return true;
		if (!(object instanceof FXResult))
			return false;
		FXResult other = (FXResult) object;

		if (!destinationAmount.equals(other.destinationAmount))
			return false;
		if (!effectiveRate.equals(other.effectiveRate))
			return false;
		if (!notation.equals(other.notation))
			return false;
		if (!unit.equals(other.unit))
			return false;
		if (!fxQuery.equals(other.fxQuery))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// the transient cache is 0 after deserialization, so recompute then as well
		if (computedHash == UNLIKELY_HASH || computedHash == 0) {
			HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
			hashCodeBuilder = hashCodeBuilder.append(destinationAmount);
			hashCodeBuilder = hashCodeBuilder.append(effectiveRate);
			hashCodeBuilder = hashCodeBuilder.append(notation);
			hashCodeBuilder = hashCodeBuilder.append(unit);
			hashCodeBuilder = hashCodeBuilder.append(fxQuery);

			computedHash = hashCodeBuilder.toHashCode();
		}
		return computedHash;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

	public BigDecimal getDestinationAmount() {
		return destinationAmount;
	}

	public BigDecimal getEffectiveRate() {
		return effectiveRate;
	}

	public FXQuery getFxQuery() {
		return fxQuery;
	}

	public Notation getNotation() {
		return notation;
	}

	public Integer getUnit() {
		return unit;
	}

	public BigDecimal convert (BigDecimal amount) {
		// Null or negative amounts are rejected; zero is allowed and converts to zero.
		if (amount == null || amount.signum() < 0) {
			throw new IllegalArgumentException();
		}
		BigDecimal result = new BigDecimal(0);
		// CROSS and DIRECT multiply. For example, 100 at a rate of 18.5 gives 1850.0 before the
		// final scaling.
		if (notation == Notation.CROSS || notation == Notation.DIRECT)
			result = amount.multiply(effectiveRate);
		// INDIRECT divides and rounds half up to the rate's own scale first. For example, 100 /
		// 0.0541 gives 1848.4288 at scale 4.
		if(notation == Notation.INDIRECT)
			result = amount.divide(effectiveRate, effectiveRate.scale(), BigDecimal.ROUND_HALF_UP);	
		// A notation matching neither branch leaves zero here. The result is then rounded half up
		// to fractionDigits, so 1848.4288 becomes 1848.43 with two digits.
		result = result.setScale(fractionDigits, BigDecimal.ROUND_HALF_UP);
		return result;
	}

	/**
	 * @return the fractionDigits
	 */
	public Integer getFractionDigits() {
		return fractionDigits;
	}
	/**
	 * @return the baseConversionRate
	 */
	public BigDecimal getBaseConversionRate() {
		return baseConversionRate;
	}
	/**
	 * @param baseConversionRate the baseConversionRate to set
	 */
	public void setBaseConversionRate(BigDecimal baseConversionRate) {
		this.baseConversionRate = baseConversionRate;
	}
	/**
	 * @return the conversionRateTarget
	 */
	public BigDecimal getConversionRateTarget() {
		return conversionRateTarget;
	}
	/**
	 * @param conversionRateTarget the conversionRateTarget to set
	 */
	public void setConversionRateTarget(BigDecimal conversionRateTarget) {
		this.conversionRateTarget = conversionRateTarget;
	}


}
