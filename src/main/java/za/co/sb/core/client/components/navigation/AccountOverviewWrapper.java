/*
 * Holds one currency's account overview: opening and closing balances, totals and counts for
 * incoming and outgoing funds, and the individual entries in each direction. Values are stored
 * exactly as set. No method computes a total, count or balance from the entries, so callers must
 * keep them consistent.
 */
package za.co.sb.core.client.components.navigation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountOverviewWrapper implements ItemWrapper
{
	private String currency;
	private BigDecimal openingBalanceAmount;
	private BigDecimal incomingFundsAmount;
	/**
	 * Count of incoming entries as given by the caller; null until set.
	 */
	private Long incomingFundsNumber;
	/**
	 * Both entry lists start empty, so the add methods work on a fresh wrapper without any setter
	 * call.
	 */
	private List<FundsEntry> incomingFundsEntries = new ArrayList<FundsEntry>();
	private BigDecimal outgoingFundsAmount;
	private Long outgoingFundsNumber;
	private List<FundsEntry> outgoingFundsEntries = new ArrayList<FundsEntry>();
	private BigDecimal closingBalanceAmount;

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public BigDecimal getOpeningBalanceAmount()
	{
		return openingBalanceAmount;
	}

	public void setOpeningBalanceAmount(BigDecimal openingBalanceAmount)
	{
		this.openingBalanceAmount = openingBalanceAmount;
	}

	public BigDecimal getIncomingFundsAmount()
	{
		return incomingFundsAmount;
	}

	public void setIncomingFundsAmount(BigDecimal incomingFundsAmount)
	{
		this.incomingFundsAmount = incomingFundsAmount;
	}

	public Long getIncomingFundsNumber()
	{
		return incomingFundsNumber;
	}

	public void setIncomingFundsNumber(Long incomingFundsNumber)
	{
		this.incomingFundsNumber = incomingFundsNumber;
	}

	public List<FundsEntry> getIncomingFundsEntries()
	{
		return incomingFundsEntries;
	}

	/**
	 * Replaces the list object itself. Later addIncomingFundsEntry calls append to the list passed
	 * here, so it must be non-null and modifiable.
	 */
	public void setIncomingFundsEntries(List<FundsEntry> incomingFundsEntries)
	{
		this.incomingFundsEntries = incomingFundsEntries;
	}

	/**
	 * Builds a FundsEntry bound to this wrapper and appends it, keeping insertion order.
	 */
	public void addIncomingFundsEntry(Date valueDate, String description, BigDecimal amount, String reference)
	{
		this.incomingFundsEntries.add(new FundsEntry(valueDate, description, amount, reference));
	}

	public BigDecimal getOutgoingFundsAmount()
	{
		return outgoingFundsAmount;
	}

	public void setOutgoingFundsAmount(BigDecimal outgoingFundsAmount)
	{
		this.outgoingFundsAmount = outgoingFundsAmount;
	}

	public Long getOutgoingFundsNumber()
	{
		return outgoingFundsNumber;
	}

	public void setOutgoingFundsNumber(Long outgoingFundsNumber)
	{
		this.outgoingFundsNumber = outgoingFundsNumber;
	}

	public List<FundsEntry> getOutgoingFundsEntries()
	{
		return outgoingFundsEntries;
	}

	/**
	 * Same rule as the incoming setter: the list passed here receives later addOutgoingFundsEntry
	 * calls.
	 */
	public void setOutgoingFundsEntries(List<FundsEntry> outgoingFundsEntries)
	{
		this.outgoingFundsEntries = outgoingFundsEntries;
	}

	public void addOutgoingFundsEntry(Date valueDate, String description, BigDecimal amount, String reference)
	{
		this.outgoingFundsEntries.add(new FundsEntry(valueDate, description, amount, reference));
	}

	public BigDecimal getClosingBalanceAmount()
	{
		return closingBalanceAmount;
	}

	public void setClosingBalanceAmount(BigDecimal closingBalanceAmount)
	{
		this.closingBalanceAmount = closingBalanceAmount;
	}

	/**
	 * One funds movement: value date, description, amount and reference. As a non-static inner
	 * class, each instance holds a reference to its enclosing wrapper, so outside code needs an
	 * existing wrapper to construct one, as the add methods do.
	 */
	public class FundsEntry
	{
		private Date valueDate;
		private String description;
		private BigDecimal amount;
		private String reference;

		public FundsEntry(Date valueDate, String description, BigDecimal amount, String reference)
		{
			this.valueDate = valueDate;
			this.description = description;
			this.amount = amount;
			this.reference = reference;
		}

		public Date getValueDate()
		{
			return valueDate;
		}

		public void setValueDate(Date valueDate)
		{
			this.valueDate = valueDate;
		}

		public String getDescription()
		{
			return description;
		}

		public void setDescription(String description)
		{
			this.description = description;
		}

		public BigDecimal getAmount()
		{
			return amount;
		}

		public void setAmount(BigDecimal amount)
		{
			this.amount = amount;
		}

		public String getReference()
		{
			return reference;
		}

		public void setReference(String reference)
		{
			this.reference = reference;
		}
	}
}
