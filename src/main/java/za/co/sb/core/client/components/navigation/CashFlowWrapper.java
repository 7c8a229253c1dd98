/*
 * Holds cash-flow figures for one currency: a net flow and closing balance, plain lists of inflows
 * and outflows, and series of amounts with date lists. Every field starts null and each setter
 * stores the given reference, so a getter returns null until its setter runs.
 */
package za.co.sb.core.client.components.navigation;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CashFlowWrapper implements ItemWrapper
{
	private String currency;
	/**
	 * Single net figure, held apart from the netFlowsListAmount series.
	 */
	private BigDecimal netFlows;
	/**
	 * These two lists hold amounts only, with no dates attached; the dated series follow below.
	 */
	private List<BigDecimal> inFlowsList;
	private List<BigDecimal> outFlowsList;
	private BigDecimal closingBalanceAmount;

	/**
	 * Entry dates are kept as Long values, while the per-series date lists use Date.
	 */
	private List<Long> entryDateList;
	/**
	 * Each amount series has a date list of the same name below, e.g. inFlowsListAmount and
	 * inflowDateList; nothing here ties their lengths or order together.
	 */
	private List<BigDecimal> inFlowsListAmount;
	private List<BigDecimal> outFlowsListAmount;
	private List<BigDecimal> netFlowsListAmount;
	private List<BigDecimal> closingBalanceListAmount;
	private List<Date> inflowDateList;
	private List<Date> outflowDateList;
	private List<Date> netflowDateList;
	private List<Date> closingBalDateList;

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public BigDecimal getNetFlows()
	{
		return netFlows;
	}

	public void setNetFlows(BigDecimal netFlows)
	{
		this.netFlows = netFlows;
	}

	public List<BigDecimal> getInFlowsList()
	{
		return inFlowsList;
	}

	public void setInFlowsList(List<BigDecimal> inFlowsList)
	{
		this.inFlowsList = inFlowsList;
	}

	public List<BigDecimal> getOutFlowsList()
	{
		return outFlowsList;
	}

	public void setOutFlowsList(List<BigDecimal> outFlowsList)
	{
		this.outFlowsList = outFlowsList;
	}

	public BigDecimal getClosingBalanceAmount()
	{
		return closingBalanceAmount;
	}

	public void setClosingBalanceAmount(BigDecimal closingBalanceAmount)
	{
		this.closingBalanceAmount = closingBalanceAmount;
	}

	public List<Long> getEntryDateList()
	{
		return entryDateList;
	}

	public void setEntryDateList(List<Long> entryDateList)
	{
		this.entryDateList = entryDateList;
	}

	public List<BigDecimal> getInFlowsListAmount()
	{
		return inFlowsListAmount;
	}

	public void setInFlowsListAmount(List<BigDecimal> inFlowsListAmount)
	{
		this.inFlowsListAmount = inFlowsListAmount;
	}

	public List<BigDecimal> getOutFlowsListAmount()
	{
		return outFlowsListAmount;
	}

	public void setOutFlowsListAmount(List<BigDecimal> outFlowsListAmount)
	{
		this.outFlowsListAmount = outFlowsListAmount;
	}

	public List<BigDecimal> getNetFlowsListAmount()
	{
		return netFlowsListAmount;
	}

	public void setNetFlowsListAmount(List<BigDecimal> netFlowsListAmount)
	{
		this.netFlowsListAmount = netFlowsListAmount;
	}

	public List<BigDecimal> getClosingBalanceListAmount()
	{
		return closingBalanceListAmount;
	}

	public void setClosingBalanceListAmount(List<BigDecimal> closingBalanceListAmount)
	{
		this.closingBalanceListAmount = closingBalanceListAmount;
	}

	public List<Date> getInflowDateList()
	{
		return inflowDateList;
	}

	public void setInflowDateList(List<Date> inflowDateList)
	{
		this.inflowDateList = inflowDateList;
	}

	public List<Date> getOutflowDateList()
	{
		return outflowDateList;
	}

	public void setOutflowDateList(List<Date> outflowDateList)
	{
		this.outflowDateList = outflowDateList;
	}

	public List<Date> getNetflowDateList()
	{
		return netflowDateList;
	}

	public void setNetflowDateList(List<Date> netflowDateList)
	{
		this.netflowDateList = netflowDateList;
	}

	public List<Date> getClosingBalDateList()
	{
		return closingBalDateList;
	}

	public void setClosingBalDateList(List<Date> closingBalDateList)
	{
		this.closingBalDateList = closingBalDateList;
	}

}
