/*
 * Immutable base for FX queries that holds an original currency, amount and destination currency.
 * Equality is by value over those three fields, and the hash code is cached in a transient field.
 * Subclasses build instances through the protected constructor, and toString reflects over the
 * fields.
 */
package za.co.sb.platform.enhancedfxservice.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public abstract class FXQuery implements Serializable {

	private static final long serialVersionUID = 86901357462879l;
	private final String originalCurrency;
	private final BigDecimal originalAmount;
	private final String destinationCurrency;



	/**
	 * Sentinel meaning the hash has not been computed yet; a real hash equal to -1 or 0 is simply
	 * recomputed on each call.
	 */
	private static final int UNLIKELY_HASH = -1;
	private transient int computedHash = UNLIKELY_HASH;

	/**
	 * constructor
	 * 
	 * declared protected to allow extending classes to use the constructor
	 * 
	 * @param originalCurrency
	 * @param originalAmount
	 * @param destinationCurrency
	 * 
	 */
	protected FXQuery(String originalCurrency, BigDecimal originalAmount,
			String destinationCurrency) {
		this.originalCurrency = originalCurrency;
		this.originalAmount = originalAmount;
		this.destinationCurrency = destinationCurrency;
	}

	public String getDestinationCurrency() {

		return destinationCurrency;
	}
	public BigDecimal getOriginalAmount() {
		return originalAmount;
	}
	public String getOriginalCurrency() {
		return originalCurrency;
	}


	@Override
	public boolean equals(Object object) {
		if(object == this)
			return true;
		if(!(object instanceof FXQuery))
			return false;
		FXQuery other = (FXQuery) object;
		if(!Objects.equals(originalCurrency, other.originalCurrency))
			return false;
		// BigDecimal.equals also compares scale, so amounts 10.0 and 10.00 make unequal queries,
		// matching the scale-sensitive BigDecimal hash used in hashCode.
		if(!originalAmount.equals(other.originalAmount))
			return false;
		if(!Objects.equals(destinationCurrency, other.destinationCurrency))
			return false;
		return true;
	}


	@Override
	public int hashCode() {
		// the transient cache is 0 after deserialization, so recompute then as well
		if (computedHash == UNLIKELY_HASH || computedHash == 0) {
			HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
			// Appends the same three fields that equals compares, so equal queries hash alike.
			hashCodeBuilder = hashCodeBuilder.append(originalCurrency);
			hashCodeBuilder = hashCodeBuilder.append(destinationCurrency);
			hashCodeBuilder = hashCodeBuilder.append(originalAmount);
			computedHash = hashCodeBuilder.toHashCode();
		}
		return computedHash;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

}
