/*
 * Builds the consolidated unpaid report screen on a panel the caller supplies and keeps it in step
 * with searches. A subclass supplies the action names of the buttons and the account caption. Each
 * component is created lazily by its getter, so the layout code and later calls that fill, reset
 * or read the screen all share one instance of each. Search results reach the grid through
 * populateGridWithData, which also decides whether Print and Export are enabled. reset empties the
 * grid by sending null down that same path.
 */
package za.co.sb.payments.client.reports.consolidated.unpaid;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportQueryTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTO;
import za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidTransactionTO;
import za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidReportTOList;
import za.co.sb.payments.to.consolidated.unpaid.ConsolidatedUnpaidSearchFormTO;

/**
 * The components of the consolidated unpaid report screen, laid out on the screen it is given: the
 * account field with its lookup, the return date range, Search and Reset, the unpaid transactions of
 * each account, and Print and Export (enabled once a search found something). A subclass names the
 * actions the buttons fire.
 */
public abstract class ConsolidatedUnpaidReportScreenView {

	/**
	 * These stay null until their getter first runs, so code here reads them only through the
	 * getters.
	 */
	private SBTextField searchField;
	private SBDateRangePanel dateRange;
	private SBScrollableTable3 grid;
	private SBNavButton exportButton;
	private SBNavButton printButton;

	public abstract String getSearchAction();

	public abstract String getExportAction();

	public abstract String getPrintAction();

	public abstract String getAccountLookupAction();

	public abstract String getResetAction();

	protected abstract SBI18NLabel getAccountNumberLbl();

	/**
	 * The criteria panel puts the caption, the account field with its lookup, and the Search/Reset
	 * buttons in column 0, rows 0 to 2. The date range sits in column 1 and spans those three
	 * rows. On the screen, only the grid row has a vertical weight, so the grid takes all spare
	 * height.
	 */
	public void initializeAndLayoutComponents(SBPanel screen) {
		SBPanel search = new SBPanel(new GridBagLayout());
		search.setBorder(new SBI18NTitledBorder("PAY_COMMON_INIsearchCriteria"));
		search.add(getAccountNumberLbl(), constraints(0, 0, 0));
		SBPanel account = new SBPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		account.add(getSearchField());
		account.add(new SBNavButton(getAccountLookupAction(), "PAY_COMMON_INIlookup"));
		search.add(account, constraints(0, 1, 0));
		search.add(getDateRange(), constraints(1, 0, 1));
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(new SBNavButton(getSearchAction(), "INIsearch"));
		buttons.add(new SBNavButton(getResetAction(), "INIreset"));
		search.add(buttons, constraints(0, 2, 0));

		SBPanel results = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
		results.add(getPrintButton());
		results.add(getExportButton());

		screen.setLayout(new GridBagLayout());
		screen.add(search, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0));
		screen.add(getGrid(), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 10, 5, 10), 0, 0));
		screen.add(results, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 10, 5, 10), 0, 0));
	}

	/**
	 * A height of 0 gives a one-row cell; any other value gives a three-row cell. Column 0 gets no
	 * spare width, and other columns get weight 1. For example, constraints(1, 0, 1) puts the date
	 * range in column 1, three rows high, with weightx 1.
	 */
	private static GridBagConstraints constraints(int x, int y, int height) {
		return new GridBagConstraints(x, y, 1, height == 0 ? 1 : 3, x == 0 ? 0 : 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 2, 15), 0, 0);
	}

	/** The search form's default return date range. */
	public void setInitializationDataOnScreen(ConsolidatedUnpaidSearchFormTO searchForm) {
		if (searchForm != null) {
			// A null form leaves the date range as it is.
			getDateRange().setFromDate(searchForm.getFromDate());
			getDateRange().setToDate(searchForm.getToDate());
		}
	}

	public SBTextField getSearchField() {
		if (searchField == null) {
			searchField = new SBTextField("PAY_COMMON_INIaccountNumber", 180, 22);
		}
		return searchField;
	}

	private SBDateRangePanel getDateRange() {
		if (dateRange == null) {
			dateRange = new SBDateRangePanel("PAY_COMMON_INIreturnDate", SBTimeZones.SERVER);
		}
		return dateRange;
	}

	/**
	 * Returns the range panel's own messages so the caller can show them.
	 */
	public List<SBMessage> validateDateRange() throws TanzaniteBusinessException {
		return getDateRange().validateFieldValues();
	}

	/** The date errors are shown as messages; the fields' own error marks are cleared. */
	public void clearDateRangeValidateResults() {
		getDateRange().resetError();
	}

	/** The return date range of the search (the screen adds the accounts). */
	public ConsolidatedUnpaidReportQueryTO getQueryParmeters() throws TanzaniteBusinessException {
		// Only the dates are read here; the account field text is not put in the query.
		ConsolidatedUnpaidReportQueryTO query = new ConsolidatedUnpaidReportQueryTO();
		query.setFromDate(getDateRange().getFromDate());
		query.setToDate(getDateRange().getToDate());
		return query;
	}

	public void reset() {
		getSearchField().setText("");
		getDateRange().reset();
		// Passing null runs the normal fill path with no rows, so the grid is emptied and Print
		// and Export are disabled.
		populateGridWithData(null);
	}

	/** One row per unpaid transaction, under its account. */
	public void populateGridWithData(ConsolidatedUnpaidReportTOList list) {
		List<Data> rows = new ArrayList<Data>();
		// A null list, or a list with no account list, gives an empty grid.
		if (list != null && list.getConsolidatedUnpaidList() != null) {
			for (ConsolidatedUnpaidReportTO account : list.getConsolidatedUnpaidList()) {
				for (ConsolidatedUnpaidTransactionTO transaction : account.getTransactions()) {
					Data row = new DataImpl();
					row.addValue("AccountNumber", account.getAccountNumber());
					row.addValue("AccountName", account.getAccountName());
					row.addValue("SubmissionChannel", transaction.getSubmissionChannel());
					row.addValue("SubmissionDate", transaction.getSubmissionDate());
					row.addValue("ValueDate", transaction.getValueDate());
					row.addValue("ReturnDate", transaction.getReturnDate());
					row.addValue("Amount", transaction.getAmount());
					// The reason description is shown when present; otherwise the reason code is
					// shown.
					row.addValue("UnpaidReason", transaction.getUnpaidReasonDesc() != null ? transaction.getUnpaidReasonDesc()
							: transaction.getTrnUnpaidReasonCode());
					rows.add(row);
				}
			}
		}
		getGrid().getSBTable3().setData(rows);
		// Both buttons are enabled only when at least one row was added.
		getExportButton().setEnabled(!rows.isEmpty());
		getPrintButton().setEnabled(!rows.isEmpty());
	}

	private SBScrollableTable3 getGrid() {
		if (grid == null) {
			// The table's column layout is read from a classpath resource.
			grid = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_consolidatedUnpaidTable.xml")));
		}
		return grid;
	}

	private SBNavButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBNavButton(getExportAction(), "INIexport");
			// Starts disabled, so neither Print nor Export can fire before a search has produced
			// rows.
			exportButton.setEnabled(false);
		}
		return exportButton;
	}

	private SBNavButton getPrintButton() {
		if (printButton == null) {
			printButton = new SBNavButton(getPrintAction(), "INIprint");
			printButton.setEnabled(false);
		}
		return printButton;
	}
}
