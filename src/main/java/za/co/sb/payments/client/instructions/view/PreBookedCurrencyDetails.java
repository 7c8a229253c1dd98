/*
 * Shows pre-booked deals from an FXResponseTO in a table with a cover-number search, plus totals
 * of utilisation, transfer and balance amounts, next to a hidden exchange-rate panel.
 * updateCurrencyTable turns each deal into a table row and fills coverNumberList, which the search
 * button then reads. A search hit swaps the searched deal into the first row and moves the former
 * first-row deal into the searched deal's row. Totals are summed from the table's
 * UtilisationAmount values and the stored transferAmount, and the labels only change when the
 * setter methods run. Most sub-panels and the table are built lazily by their getters and cached
 * in fields.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.instructions.view.tpp.FxHelper;
import za.co.sb.payments.fxservice.to.FXResponseTO;
import za.co.sb.payments.fxservice.to.PreBookedResults;

public class PreBookedCurrencyDetails extends SBPanel
{

	/**
	 * Data keys for the table columns, used both for each row's Data values and in setValueAt
	 * calls.
	 */
	private static final String EXPIRY_DATE = "ExpiryDate";
	private static final String DEAL_BALANCE = "DealBalance";
	private static final String COVER_NO = "CoverNo";

	private static final long serialVersionUID = -122908375813262603L;

	private static final Logger log = Logger.getLogger(PreBookedCurrencyDetails.class.getName());

	private static final String UTILISATION_AMOUNT = "UtilisationAmount";

	protected SBI18NLabel prebookedDealsLbl = new SBI18NLabel("INIpreBookedDeals");

	protected SBLabel totalUtilisationAmount = new SBLabel("Total utilisation amount:");
	protected SBLabel totalTransferAmount = new SBLabel("Total transfer amount:");
	protected SBLabel balanceAmount = new SBLabel("Balance amount:");

	/** Container of the utilisation, transfer and balance totals */
	protected SBPanel totalUtilisationAmountPanel = null;
	/** Container of prebooked table */
	protected SBPanel preBookedDealsPanel = null;

	/**
	 * Holds the two-place value when set through setTotalTransferAmount(BigDecimal), but the value
	 * as given when set through setTransferAmount. It is null until one of these runs.
	 */
	protected BigDecimal transferAmount;

	/**
	 * Last value passed to setTransferCurrency, including null.
	 */
	protected String currency;

	/** currency symbol container **/
	private SBLabel currencyLbl1 = new SBLabel();
	/** currency symbol container **/
	private SBLabel currencyLbl2 = new SBLabel();
	/** currency symbol container **/
	private SBLabel currencyLbl3 = new SBLabel();

	/** Pre Booked Response TO */
	protected FXResponseTO pbdResponseTO = null;

	/**
	 * Called with each rate or amount and its currency pair or deal currency whenever table cells
	 * are filled.
	 */
	public final FxHelper fxHelper = new FxHelper();

	private SBLabel helpLbl = null;

	private SBPanel helpLabelPnl = null;

	/** Pre booked Table */
	protected SBScrollableTable3 preBookedDealstbl = null;

	protected ExchangeRateInfoPanel exchangeRateInfoPanel = null;

	/** Transfer Currency Value Label */
	protected SBLabel transferCurrencyValueLbl = new SBLabel();

	protected SBLabel totalUtilisationAmountValueLbl = new SBLabel();

	protected SBLabel totalBalanceAmountLbl = new SBLabel();

	/** Pre Booked deal search lable */
	private SBLabel dealSearchLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("INIcoverNo"));

	/** Pre Booked deal search text Box */
	private SBTextField dealSearchtTxt = null;
	
	/** Pre Booked deal Search button*/
	private SBI18NButton searchButton = null;
	
	/** Pre Booked deal Map **/
	private Map<String, PreBookedResults> coverNumberList = new TreeMap<String, PreBookedResults>();
	
	/** Pre booked deal list **/
	private List<PreBookedResults> preBookedDealList = new ArrayList<PreBookedResults>();
	
	/** Pre booked deal temporary list **/
	private List<PreBookedResults> tempPreBookedDealList = new ArrayList<PreBookedResults>();

	/** value Date for pre deal */
	private String valueDate;

	/**
	 * Value date from the last loaded response; each deal's ValidIndicator is worked out against
	 * it.
	 */
	public String getValueDate()
	{
		return valueDate;
	}

	public void setValueDate(String valueDate)
	{
		this.valueDate = valueDate;
	}
	
	/**
	 * Cover number to deal, rebuilt by updateCurrencyTable. The search button looks it up by the
	 * exact text of the search field.
	 */
	public Map<String, PreBookedResults> getCoverNumberList()
	{
		return coverNumberList;
	}

	/**
	 * updateCurrencyTable clears and refills whatever map is set here.
	 */
	public void setCoverNumberList(Map<String, PreBookedResults> coverNumberList)
	{
		this.coverNumberList = coverNumberList;
	}
	
	/**
	 * During a search this holds only the deal that was in the first table row before the swap, or
	 * nothing when the cover number was not found.
	 */
	public List<PreBookedResults> getPreBookedDealList()
	{
		return preBookedDealList;
	}

	public void setPreBookedDealList(List<PreBookedResults> preBookedDealList)
	{
		this.preBookedDealList = preBookedDealList;
	}
	
	/**
	 * During a search this holds only the searched deal, or nothing when its cover number is
	 * unknown.
	 */
	public List<PreBookedResults> getTempPreBookedDealList()
	{
		return tempPreBookedDealList;
	}

	public void setTempPreBookedDealList(List<PreBookedResults> tempPreBookedDealList)
	{
		this.tempPreBookedDealList = tempPreBookedDealList;
	}

	/**
	 * Builds no components; the lazy getters create them when they are first called.
	 */
	public PreBookedCurrencyDetails()
	{
	}

	/**
	 * The deals panel, which creates the table through getPrebookedDealTbl(null), is added before
	 * the totals panel, whose creation sums the table's rows. Because null is passed, the table
	 * starts with no rows here. The stored response is loaded later by updateCurrencyTable, for
	 * example in the search action.
	 */
	public PreBookedCurrencyDetails(FXResponseTO pBdResponseTO)
	{
		SBPanel prebookedDealsLeftPanel = new SBPanel();
		FluentGridBagHelper prebookedDealsLeftHelper = new FluentGridBagHelper(prebookedDealsLeftPanel);
		pbdResponseTO = pBdResponseTO;
		prebookedDealsLeftHelper.weightX(1.0f).weightY(1.0f).fillHoriz().add(gethelpLbl()).newRow().fillBoth().insetTop(5).add(getPreBookedDealsPanel()).newRow()
				.fillNone().anchorE().add(getTotalUtilisationAmountPanel());

		SBScrollPane scrollablePane = new SBScrollPane(prebookedDealsLeftPanel);
		scrollablePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollablePane.setBorder(null);
		// A zero preferred size stops the scroll pane from asking for its content's full size, so
		// the grid-bag weights decide its width and the scroll bars cover the rest.
		scrollablePane.setPreferredSize(new Dimension());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The scroll pane gets weight 1.0 and the exchange-rate panel gets 0.7 of the extra width.
		helper.weightX(1.0f).weightY(1.0f).fillBoth()
		.add(scrollablePane).weightX(.7f)
		.add(getExchangeRateInfoPanel());
		// Starts hidden; no method in this class makes it visible.
		getExchangeRateInfoPanel().setVisible(false);
	}

	/**
	 * Builds a new panel on every call, while the label, field and button are single shared
	 * instances. Swing lets a component have only one parent, so a second call moves them into the
	 * new panel.
	 */
	public SBPanel getDealSearchPanel()
	{
		SBPanel dealSearchPanel = new SBPanel();

		FluentGridBagHelper helper = new FluentGridBagHelper(dealSearchPanel);
		helper.weightX(1.0f).weightY(1.0f).anchorW().insets(5, 5, 5, 5)
			.add(dealSearchLbl)
			.newRow().add(getDealSearchTextBox())
			.anchorW().add(getSearchButton());

		return dealSearchPanel;
	}

	
	public SBTextField getDealSearchTextBox()
	{
		if(dealSearchtTxt == null)
		{
			// Twenty columns wide, then given 100 by 20 through ComponentDimensionUtility.
			dealSearchtTxt = new SBTextField(20);
			ComponentDimensionUtility.setDimensions(dealSearchtTxt, 100, 20);
		}
		return dealSearchtTxt;
	}
	

	public SBI18NButton getSearchButton()
	{
		if (searchButton == null)
		{
			searchButton = new SBI18NButton("INIsearch");
			
			// setupForBackgroundTask reloads the table and fills the two one-deal lists, and
			// returns false after the not-found dialog. performBackgroundTask does no work.
			// updateScreen reorders the table rows.
			searchButton.addActionListener(new ThreadedActionListener()
			{
				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext)
				{
					super.setupForBackgroundTask(actionContext);

					// Reloads the table from the stored response first, so the rows are back in
					// response order before row 0 is read below. With a null response nothing is
					// reloaded and the map keeps its old entries.
					updateCurrencyTable(pbdResponseTO);
					
					getTempPreBookedDealList().clear();
					getPreBookedDealList().clear();

					// The match is on the exact field text with no trimming, so " C1" does not
					// find "C1".
					if (getCoverNumberList().containsKey(getDealSearchTextBox().getText()))
					{
						getTempPreBookedDealList().add(getCoverNumberList().get(getDealSearchTextBox().getText()));
						// Records the deal now in view row 0, looked up by its cover number, so
						// updateScreen can move it into the searched deal's row.
						getPreBookedDealList().add(getCoverNumberList().get(getPrebookedDealTbl(null).getSBTable3().getValueAt(0, COVER_NO)));
					}
					else
					{
						String[] options = { "INIok" };

						// The glass pane is lifted while the dialog is up and put back afterwards,
						// but only if it was active before.
						boolean glassPaneActive = FlowFactory.getInstance().getFlowController().isGlassPaneActive();

						if (glassPaneActive)
						{
							FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						}

						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("ERRNoCoverNoFound", "INIerror",
								JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, options);
						if (glassPaneActive)
						{
							FlowFactory.getInstance().getFlowController().activateGlasspane();
						}
						// With a single option, 0 is its index and -1 is JOptionPane's
						// closed-dialog value; either returns false. Any other result falls
						// through to true with both lists empty, and updateScreen then changes
						// nothing.
						if (returnValue == 0 || returnValue == -1)
						{
							return false;
						}
					}

					return true;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext)
				{
					// No background work; all table changes happen in updateScreen.
					return null;
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext)
				{
					// temp is the table row that holds the searched cover number. It is found before
					// the first row is overwritten below.
					int temp = -1;
					SBTableModel3 tableModel = getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
					for (int row = 0; row < tableModel.getRowCount() && temp < 0; row++)
					{
						if (getDealSearchTextBox().getText().equals(getPrebookedDealTbl(null).getSBTable3().getValueAt(row, COVER_NO)))
						{
							temp = row;
						}
					}
					// Put the searched deal in the first row
					if (!getTempPreBookedDealList().isEmpty())
					{
						
						// Example: with rows A, B, C, a search for C gives temp 2. Row 0 becomes C
						// here, and the block below writes A into row 2, giving C, B, A. Searching
						// for A gives temp 0, and both blocks write A into row 0.
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getCoverNumber(), 0, COVER_NO);
						getPrebookedDealTbl(null).getSBTable3().setValueAt(fxHelper.
								appendExtension(getTempPreBookedDealList().get(0).getRate().toString(),getTempPreBookedDealList().get(0).getCurrencyPair()), 0, "Rate");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getDealBalance() == null ? null : fxHelper.
								appendExtension(getTempPreBookedDealList().get(0).getDealBalance().toString(),getTempPreBookedDealList().get(0).getDealCurrency()),0, DEAL_BALANCE);
						getPrebookedDealTbl(null)
						.getSBTable3()
						.setValueAt(
								fxHelper.appendExtension(
										getTempPreBookedDealList().get(0).getAvailableBalance(),
										getTempPreBookedDealList().get(0).getDealCurrency()), 0,
								"AvailableDealBalance");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getExpireDate(), 0, "ExpiryDate");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getUtilisationAmount(), 0, UTILISATION_AMOUNT);
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getDealType(), 0, "DealType");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getTempPreBookedDealList().get(0).getStartDt(), 0, "StartDate");
						// These two columns are hidden, so they are set in the model by the model row.
						tableModel.setAbsoluteValueAt(getTempPreBookedDealList().get(0).getOrigianlDealAmount() == null ? null : fxHelper.
								appendExtension(getTempPreBookedDealList().get(0).getOrigianlDealAmount().toString(), getTempPreBookedDealList().get(0).getDealCurrency()),
								getPrebookedDealTbl(null).getSBTable3().convertRowIndexToModel(0), "originalDealAmount");
						// ValidIndicator is recomputed for the deal now in this row, so the cell
						// controller's disabled state moves with the deal and not with the row.
						tableModel.setAbsoluteValueAt(FxHelper.isValueDateNotInDateRange(valueDate, getTempPreBookedDealList().get(0).getStartDt(),
								getTempPreBookedDealList().get(0).getEndDt()) ? "false" : "true", getPrebookedDealTbl(null).getSBTable3().convertRowIndexToModel(0), "ValidIndicator");
						// Selects the searched deal, which is now in row 0.
						getPrebookedDealTbl(null).getSBTable3().setRowSelectionInterval(0, 0);
					}
					// Move the deal previously in the first row to the searched deal's position
					if (!getPreBookedDealList().isEmpty())
					{

						// Writes the same columns as the block above, but to row temp, so the two
						// deals trade places.
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getCoverNumber(), temp, COVER_NO);
						getPrebookedDealTbl(null).getSBTable3().setValueAt(fxHelper.
								appendExtension(getPreBookedDealList().get(0).getRate().toString(),getPreBookedDealList().get(0).getCurrencyPair()), temp, "Rate");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getDealBalance() == null ? null : fxHelper.
								appendExtension(getPreBookedDealList().get(0).getDealBalance().toString(),getPreBookedDealList().get(0).getDealCurrency()),temp, DEAL_BALANCE);
						getPrebookedDealTbl(null)
						.getSBTable3()
						.setValueAt(
								fxHelper.appendExtension(
										getPreBookedDealList().get(0).getAvailableBalance(),
										getPreBookedDealList().get(0).getDealCurrency()), temp,
								"AvailableDealBalance");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getExpireDate(), temp, "ExpiryDate");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getUtilisationAmount(), temp, UTILISATION_AMOUNT);
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getDealType(), temp, "DealType");
						getPrebookedDealTbl(null).getSBTable3().setValueAt(getPreBookedDealList().get(0).getStartDt(), temp, "StartDate");
						tableModel.setAbsoluteValueAt(getPreBookedDealList().get(0).getOrigianlDealAmount() == null ? null : fxHelper.
								appendExtension(getPreBookedDealList().get(0).getOrigianlDealAmount().toString(), getPreBookedDealList().get(0).getDealCurrency()),
								getPrebookedDealTbl(null).getSBTable3().convertRowIndexToModel(temp), "originalDealAmount");
						tableModel.setAbsoluteValueAt(FxHelper.isValueDateNotInDateRange(valueDate, getPreBookedDealList().get(0).getStartDt(),
								getPreBookedDealList().get(0).getEndDt()) ? "false" : "true", getPrebookedDealTbl(null).getSBTable3().convertRowIndexToModel(temp), "ValidIndicator");
					}
				}
			});
		}
		return searchButton;
	}
	
	public ExchangeRateInfoPanel getExchangeRateInfoPanel()
	{
		if (exchangeRateInfoPanel == null)
		{
			exchangeRateInfoPanel = new ExchangeRateInfoPanel();
			exchangeRateInfoPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIexchangeRateInformation"));
		}
		return exchangeRateInfoPanel;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setTransferCurrency(String currency)
	{
		this.currency = currency;
		// A null currency is stored, but the three labels keep showing their previous text.
		if (currency != null)
		{
			currencyLbl1.setText("(" + currency + ")");
			currencyLbl2.setText("(" + currency + ")");
			currencyLbl3.setText("(" + currency + ")");
		}
	}

	/**
	 * @param transferAmount the totalTransferAmount to set
	 */
	public void setTotalTransferAmount(BigDecimal transferAmount)
	{
		// transferAmount must not be null. The field keeps the 2-place value (100.005 becomes
		// 100.01), and the label and the balance below use that stored value.
		this.transferAmount = transferAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
		transferCurrencyValueLbl.setText(this.transferAmount.toString());
		// Refreshes the utilisation label from the table before the balance, which uses the same
		// sum.
		setTotalUtilizationAmount();
		setBalanceAmount(this.transferAmount);
	}

	/**
	 * Method to set the total utilization amount
	 */
	public void setTotalUtilizationAmount()
	{
		totalUtilisationAmountValueLbl.setText(getTotalUtilizationAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
	}

	/**
	 * Method to set the balance amount
	 */
	public void setBalanceAmount(BigDecimal totaltransferAmount)
	{
		// A null argument throws at compareTo. A zero transfer amount shows "0" from
		// BigDecimal.ZERO, not "0.00". Any other amount shows the two-place difference from
		// getBalanceAmount; for example, a transfer of 100.00 with 40.50 utilised shows 59.50.
		BigDecimal totalBalanceAmount = BigDecimal.ZERO;
		// Dont evaluate balance amount when total transfer amount is "zero"
		if (totaltransferAmount.compareTo(BigDecimal.ZERO) != 0)
		{
			totalBalanceAmount = getBalanceAmount(totaltransferAmount);
			totalBalanceAmountLbl.setText(totalBalanceAmount.toString());
		}
		else
		{
			// In case if the total transfer amount is "zero", it will be no balance 
			totalBalanceAmountLbl.setText(totalBalanceAmount.toString());
		}
	}

	/**
	 * Method to get the total balance amount.
	 * 
	 * @param totaltransferAmount
	 * @return BigDecimal
	 */
	protected BigDecimal getBalanceAmount(BigDecimal totaltransferAmount)
	{
		BigDecimal totalBalanceAmount = BigDecimal.ZERO;
		// Dont evaluate balance amount when total transfer amount is "zero"
		if (totaltransferAmount.compareTo(BigDecimal.ZERO) != 0)
		{
			BigDecimal totalUtilisationAmnt = getTotalUtilizationAmount();
			// Negative when utilisation exceeds the transfer: 100.00 - 120.25 gives -20.25.
			totalBalanceAmount = totaltransferAmount.subtract(totalUtilisationAmnt).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		return totalBalanceAmount;
	}

	protected void setTotalTransferAmount()
	{
		// Refreshes the transfer and balance labels from the stored amount without rescaling it or
		// refreshing the utilisation label. Does nothing while transferAmount is null.
		if (transferAmount != null)
		{
			transferCurrencyValueLbl.setText(transferAmount.toString());
			setBalanceAmount(transferAmount);
		}
	}

	public SBPanel getTotalUtilisationAmountPanel()
	{
		if (totalUtilisationAmountPanel == null)
		{
			totalUtilisationAmountPanel = new SBPanel();

			FluentGridBagHelper helper2 = new FluentGridBagHelper(totalUtilisationAmountPanel);
			// Fills the utilisation value label once, at creation; later changes need
			// setTotalUtilizationAmount or setTotalTransferAmount(BigDecimal).
			setTotalUtilizationAmount();
			// Three rows of caption, value and currency label: utilisation, transfer, balance.
			helper2.anchorE().add(totalUtilisationAmount).add(totalUtilisationAmountValueLbl).add(currencyLbl1)
					.newRow().add(totalTransferAmount).add(transferCurrencyValueLbl).add(currencyLbl2).newRow()
					.add(balanceAmount).add(totalBalanceAmountLbl).add(currencyLbl3);
		}
		return totalUtilisationAmountPanel;
	}

	/**
	 * This method returns total Utilisation Amount.
	 * 
	 * @return BigDecimal Utilisation Amount
	 * 
	 */
	protected BigDecimal getTotalUtilizationAmount()
	{
		BigDecimal totalUtilisationAmnt = BigDecimal.ZERO;
		// Walks every model row with getAbsoluteValueAt, so the order of view rows does not affect
		// the sum.
		SBTableModel3 tableModel = getPrebookedDealTbl(null).getSBAbstractTable3().getTableModel();
		int rowCount = tableModel.getRowCount();
		for (int row = 0; row < rowCount; row++)
		{
			// For each row calculate the total utilization amount
			if (tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT) != null && !"".equalsIgnoreCase(tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT).toString())
					&& Double.valueOf(tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT).toString()) > 0)
			{
				// Only non-empty values above zero count, and each is rounded to two places before
				// adding: "10.005" and "5" give 15.01, while "0" and "-3" are skipped. A value
				// that Double.valueOf cannot parse throws NumberFormatException.
				totalUtilisationAmnt = totalUtilisationAmnt.add(new BigDecimal(tableModel.getAbsoluteValueAt(row, UTILISATION_AMOUNT).toString()).setScale(2, BigDecimal.ROUND_HALF_UP));
			}
		}
		return totalUtilisationAmnt;
	}
	public SBPanel getPreBookedDealsPanel()
	{
		if (preBookedDealsPanel == null)
		{
			preBookedDealsPanel = new SBPanel();
			preBookedDealsPanel.setBorder(new SBI18NTitledBorder("INIpreBookedDeals"));

			FluentGridBagHelper helper = new FluentGridBagHelper(preBookedDealsPanel);
			// The search panel sits on top, with the table below it filling the rest.
			helper.add(getDealSearchPanel()).newRow().weightX(1.0f).fillHoriz()
					.fillBoth()
					.add(getPrebookedDealTbl(null));
		}
		return preBookedDealsPanel;
	}

	/**
	 * This method return pre booked table.
	 * 
	 * @return SBScrollableTable3
	 * 
	 */
	public SBScrollableTable3 getPrebookedDealTbl(FXResponseTO pbdResponseTO)
	{
		// The parameter, not the field, is loaded into a newly created table, and with null the
		// table starts empty. Once the table exists, the parameter is ignored.
		if (preBookedDealstbl == null)
		{
			// initialise pre-booked container
			preBookedDealstbl = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream("preBookedDeal_tbl.xml")));
			updateCurrencyTable(pbdResponseTO);
			preBookedDealstbl.setPreferredSize(new Dimension(525, 110));
			preBookedDealstbl.setMinimumSize(new Dimension(525, 110));
		}
		// Runs on every call, so each call installs a new controller in place of the last one.
		preBookedDealstbl.getSBAbstractTable3().setEditableCellController(new EditableCellController()
		{

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source)
			{
				
				// Cells of rows whose valid indicator is false are disabled
				if (dataForRow.hasValueKey("ValidIndicator")
						&& "false".equalsIgnoreCase(dataForRow.getValue("ValidIndicator")))
				{

					return false;

				}
				
				return true;
			}

			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source)
			{
				
				// Editing is not restricted; only enabling depends on ValidIndicator.
				return true;
			}

		});
		return preBookedDealstbl;
	}

	public void updateCurrencyTable(FXResponseTO pbdResponseTO)
	{
		// A null response leaves the table, the map and the value date untouched.
		if (pbdResponseTO != null)
		{
			// Set first, because the validity check below reads the valueDate field.
			setValueDate(pbdResponseTO.getValueDate());
			int size = pbdResponseTO.getPreBookedResults().size();
			// The map is cleared even when the response has no deals, but the rows are only
			// replaced when there is at least one. An empty response therefore leaves the old rows
			// in place with an empty map.
			coverNumberList.clear();
			if (size > 0)
			{

				List<Data> list = new ArrayList<Data>();

				for (int i = 0; i < size; i++)
				{
					Data data = new DataImpl();
					// For a repeated cover number the first deal stays in the map, yet every deal
					// still gets its own row.
					if(!getCoverNumberList().containsKey(pbdResponseTO.getPreBookedResults().get(i).getCoverNumber()))
					{
						getCoverNumberList().put(pbdResponseTO.getPreBookedResults().get(i).getCoverNumber(), pbdResponseTO.getPreBookedResults().get(i));
					}
					
					data.addValue(COVER_NO, pbdResponseTO.getPreBookedResults().get(i).getCoverNumber());
					data.addValue("DealType", pbdResponseTO.getPreBookedResults().get(i).getDealType());
					data.addValue(
							"Rate",
							fxHelper.appendExtension(pbdResponseTO.getPreBookedResults().get(i).getRate().toString(),
									pbdResponseTO.getPreBookedResults().get(i).getCurrencyPair()));
					// An absent deal balance, original amount or utilisation leaves that key out
					// of the row rather than storing null.
					if (pbdResponseTO.getPreBookedResults().get(i).getDealBalance() != null)
					{
						data.addValue(DEAL_BALANCE,
								fxHelper.appendExtension(pbdResponseTO.getPreBookedResults().get(i).getDealBalance()
										.toString(), pbdResponseTO.getPreBookedResults().get(i).getDealCurrency()));
					}
					if (pbdResponseTO.getPreBookedResults().get(i).getOrigianlDealAmount() != null)
					{
						data.addValue("originalDealAmount",
								fxHelper.appendExtension(pbdResponseTO.getPreBookedResults().get(i)
										.getOrigianlDealAmount().toString(), pbdResponseTO.getPreBookedResults().get(i)
										.getDealCurrency()));
					}
					data.addValue("StartDate", pbdResponseTO.getPreBookedResults().get(i).getStartDt());
					// The ExpiryDate column is filled from the deal's end date.
					data.addValue(EXPIRY_DATE, pbdResponseTO.getPreBookedResults().get(i).getEndDt());

					if (pbdResponseTO.getPreBookedResults().get(i).getUtilisationAmount() != null)
					{
						data.addValue(UTILISATION_AMOUNT, pbdResponseTO.getPreBookedResults().get(i).getUtilisationAmount());
					}

					// The row is marked "false" when FxHelper reports the value date outside the
					// deal's start and end dates; the cell controller then disables that row's
					// cells.
					if (FxHelper.isValueDateNotInDateRange(valueDate, pbdResponseTO.getPreBookedResults().get(i)
							.getStartDt(), pbdResponseTO.getPreBookedResults().get(i).getEndDt()))
					{
						data.addValue("ValidIndicator", "false");
					}
					else
					{
						data.addValue("ValidIndicator", "true");
					}

					list.add(data);
				}
				// Uses the field directly, so the table must already exist.
				preBookedDealstbl.getSBErrorTable().setData(list);
			}
		}
	}
	
	/**
     * This method helps to get the help label panel.
     * 
     * @return SBPanel.
     */
    public SBPanel gethelpLbl(){
        // Built once. getHelpLabel runs inside the layout chain before the try block, so helpLbl
        // is already set when the icon is applied.
        if(helpLabelPnl == null){
            helpLabelPnl = new SBPanel();
            // Opaque so that the background colour is painted.
            helpLabelPnl.setOpaque(true);
            helpLabelPnl.setBackground(new Color(255, 255, 204));
            FluentGridBagHelper helper = new FluentGridBagHelper(helpLabelPnl);
            
            helper.weightX(1.0f).weightY(1.0f)
            .anchorW()            		
            .add(getHelpLabel());
            
            try
            {
                 // The warning icon is scaled to 25 by 25 pixels. If reading it throws
                 // IOException, a warning is logged and the label keeps its text with no icon.
                 Image image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/defaultWarningIcon.png")).getScaledInstance(25, 25, Image.SCALE_SMOOTH);
                 helpLbl.setIcon(new ImageIcon(image));
                 helpLbl.setIconTextGap(10);
            } catch (IOException e)
            {
                      log.warning("Exception in initializing label " + e);

            }
        }
        return helpLabelPnl;
    }
    
    /**
     * This method get the help info label.
     * 
     * @return SBLabel.
     */
	public SBLabel getHelpLabel(){
		if(helpLbl == null){
			helpLbl = new SBLabel();
			// The text comes from Internationalizer, with a single space as its one argument.
			helpLbl.setText(Internationalizer.getInstance().retrieveValue("INIcurrDetailsInfo", new String[]{" "}) );
		}
		return helpLbl;
	}

	public BigDecimal getTransferAmount()
	{
		return transferAmount;
	}

	public void setTransferAmount(BigDecimal transferAmount)
	{
		// Stores the amount as given, with no rounding and no label refresh; the protected
		// setTotalTransferAmount() then updates the transfer and balance labels.
		this.transferAmount = transferAmount;
	}

}
