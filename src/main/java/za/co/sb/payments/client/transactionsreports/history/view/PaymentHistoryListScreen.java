/*
 * Lets a user search payment transaction history by beneficiary name or code, narrowed by optional
 * value-date and amount ranges, and shows the matches in a tree panel. A search click runs through
 * a ThreadedActionListener in three steps: validate and build a query, fetch it through the
 * "FetchHistoryBeneficiaries" flow, then load the result into the tree. The other way in is
 * through fetchInitializationData and setInitializationDataOnScreen: a preset list of queries is
 * filled with the current range values and fetched through "FetchSelectedBeneficiariesHistory". A
 * "PrintBeneficiaries" action flattens the tree into report rows of up to three payments each.
 * Components are built lazily by their getters and cached, and initialize lays them out.
 */
package za.co.sb.payments.client.transactionsreports.history.view;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.transactionsreports.history.view.treetable.PaymentHistoryTreePanel;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryListTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryRootTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionsHistoryListQueryTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionsHistoryQueryTO;
import za.co.sb.payments.to.transactionhistory.PaymentTransactionHistoryReportTO;

/**
 * Screen for searching beneficiaries and listing their payment transaction history.
 */
public class PaymentHistoryListScreen extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	private SBI18NLabel benNameLbl = null;

	private SBTextField benNameTxt = null;

	private SBI18NLabel benCodeLbl = null;

	private SBTextField benCodeTxt = null;

	private SBDateRangePanel pmtValueDate = null;

	private NumberRangePanel pmtAmtRangePnl = null;

	private SBI18NLabel mandatoryTxt = null;

	private SBPanel paymentSearchPnl = null;

	private SBPanel searchPnl = null;

	/**
	 * Preset per-beneficiary queries used only by fetchInitializationData; while this is null or
	 * empty, initialization fetches nothing and returns null.
	 */
	private PaymentTransactionsHistoryListQueryTO paymentTransactionsHistoryListQueryTO = null;

	private SBScrollableTable3 historyTable = null;

	/**
	 * Errors gathered by validateSearchFields; entries pile up across calls until removeErrors
	 * clears them, so validation must always follow a removeErrors call.
	 */
	private List<SBMessage> errMessages = new ArrayList<>();

	/**
	 * Target of the PrintBeneficiaries flattening in notifyAction, whose report list is replaced
	 * each time at least one root is printed.
	 */
	PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO = new PaymentTransactionHistoryReportTO();

	/**
	 * @return Returns the paymentTransactionHistoryReportTO.
	 */
	public PaymentTransactionHistoryReportTO getPaymentTransactionHistoryReportTO() {
		return paymentTransactionHistoryReportTO;
	}

	/**
	 * @param paymentTransactionHistoryReportTO
	 *            The paymentTransactionHistoryReportTO to set.
	 */
	public void setPaymentTransactionHistoryReportTO(
			PaymentTransactionHistoryReportTO paymentTransactionHistoryReportTO) {
		this.paymentTransactionHistoryReportTO = paymentTransactionHistoryReportTO;
	}

	/**
	 * Shows the screen in a standalone frame.
	 */
	public static void main(String[] arg) {

		PaymentHistoryListScreen main = new PaymentHistoryListScreen();

		JFrame frame = new JFrame("Transaction");
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main, BorderLayout.CENTER);

		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		// setSize after pack replaces the packed size with a fixed 800 by 200 window.
		frame.setSize(800, 200);
		frame.setVisible(true);
	}

	private SBPanel buttonPanel = null;

	/**
	 * Used as the logger name and as the source class in the logp calls of showInformationMessage.
	 */
	private final Class clsName = PaymentHistoryListScreen.class;

	protected InstructionCRUDTO instructionCRUDTO = null;

	/**
	 * Held only for its getter and setter; the string getter calls toString on it, so it must be
	 * set before that call.
	 */
	private Long instructionEntityKey = null;

	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(this.clsName.getName());

	private SBI18NButton resetButton = null;

	private SBI18NButton searchButton = null;

	/**
	 * Titled border for the search panel, built once from the given message key.
	 */
	private final SBI18NTitledBorder searchBeneficiaryBorder = new SBI18NTitledBorder("PAY_INIsearchBeneficiary");

	/**
	 * @return Returns the historyTable.
	 */
	public SBScrollableTable3 getHistoryTable() {
		// Built once from the table definition resource on the context class loader; the tree
		// panel is created from the same resource name.
		if (this.historyTable == null) {
			final InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_paymentHistoryTable.xml");
			final SBTable3 table3 = new SBTable3(inputStream);
			this.historyTable = new SBScrollableTable3(table3);
		}
		return this.historyTable;
	}

	public SBI18NLabel getBenCodeLbl() {
		if (this.benCodeLbl == null) {
			// Created once and then reused, so layout code and later callers share the same label.
			this.benCodeLbl = new SBI18NLabel("PAY_INIbeneficiaryCode", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}
		return this.benCodeLbl;
	}

	public SBTextField getBenCodeTxt() {
		if (this.benCodeTxt == null) {
			// Setting preferred, minimum, maximum and current size to 150 by 22 keeps the field at
			// that width under GridBagLayout with fill NONE.
			this.benCodeTxt = new SBTextField("getBenCodeTxt");
			this.benCodeTxt.setPreferredSize(new Dimension(150, 22));
			this.benCodeTxt.setMaximumSize(new Dimension(150, 22));
			this.benCodeTxt.setMinimumSize(new Dimension(150, 22));
			this.benCodeTxt.setSize(new Dimension(150, 22));
		}
		return this.benCodeTxt;
	}

	public SBI18NLabel getMandatoryTxt() {
		if (this.mandatoryTxt == null) {
			this.mandatoryTxt = new SBI18NLabel("PAY_INImandatoryTxt", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}
		return this.mandatoryTxt;
	}

	public SBI18NLabel getBenNameLbl() {
		if (this.benNameLbl == null) {
			this.benNameLbl = new SBI18NLabel("INIbeneficiaryName", true, SBI18NLabel.ICON_MANDATORY_OPTIONAL_TYPE);
		}
		return this.benNameLbl;
	}

	public SBTextField getBenNameTxt() {
		if (this.benNameTxt == null) {
			this.benNameTxt = new SBTextField("getBenNameTxt");
			// Same fixed 150 by 22 sizing as the code field, so the two columns line up.
			this.benNameTxt.setPreferredSize(new Dimension(150, 22));
			this.benNameTxt.setMaximumSize(new Dimension(150, 22));
			this.benNameTxt.setMinimumSize(new Dimension(150, 22));
			this.benNameTxt.setSize(new Dimension(150, 22));
		}
		return this.benNameTxt;
	}

	public NumberRangePanel getPmtAmtRangePnl() {

		if (this.pmtAmtRangePnl == null) {
			this.pmtAmtRangePnl = new NumberRangePanel();
			// Fixed at 280 by 75 on all four size settings, so the amount range does not stretch
			// inside the range row.
			this.pmtAmtRangePnl.setPreferredSize(new Dimension(280, 75));
			this.pmtAmtRangePnl.setMaximumSize(new Dimension(280, 75));
			this.pmtAmtRangePnl.setMinimumSize(new Dimension(280, 75));
			this.pmtAmtRangePnl.setSize(new Dimension(280, 75));
		}
		return this.pmtAmtRangePnl;
	}

	public SBDateRangePanel getPmtValueDate() {
		if (this.pmtValueDate == null) {
			// The current date is taken once, when the panel is first requested, and the panel
			// works in server time.
			this.pmtValueDate = new SBDateRangePanel("INIvalueDate", null, new Date(), SBTimeZones.SERVER);
		}
		return this.pmtValueDate;
	}

	/**
	 * Empty hook, called as the last step of initialize, so anything attached here sees every
	 * component already created and laid out.
	 */
	protected void addListeners() {
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return the panel holding the search and reset buttons
	 */
	private SBPanel getButtonPanel() {
		// Search sits in column 0, reset in column 1 with a 20 pixel gap, and an empty label in
		// column 2 with weightx 1.0 takes all spare width, so both buttons stay at the left.
		if (this.buttonPanel == null) {

			this.buttonPanel = new SBPanel();
			this.buttonPanel.setLayout(new GridBagLayout());

			// gridx, gridy, gridwidth, gridheight,
			// weightx, weighty, anchor, fill, insets, ipadx, ipady

			final GridBagConstraints gcSrchBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			this.buttonPanel.add(getSearchButton(), gcSrchBtn);

			final GridBagConstraints gcResetBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			this.buttonPanel.add(getResetButton(), gcResetBtn);

			final GridBagConstraints gcFiller = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			this.buttonPanel.add(new SBLabel(), gcFiller);
		}
		return this.buttonPanel;
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// This screen carries no CRUD object; it always returns null.
		return null;
	}

	/**
	 *
	 * Gets entity key.
	 * @return Long - key of the entity
	 */
	public Long getInstructionEntityKey() {
		return this.instructionEntityKey;
	}

	public String getInstructionEntityKeyString() {
		// Requires setInstructionEntityKey to have run with a non-null key, as toString is called
		// on the field directly.
		return this.instructionEntityKey.toString();

	}

	/**
	 * Builds the search query from the form; returns null when the range panels fail validation,
	 * and by then their messages are already on screen.
	 */
	private PaymentTransactionsHistoryQueryTO getQueryParmeters() throws TanzaniteBusinessException {
		PaymentTransactionsHistoryQueryTO paymentTransactionsHistoryQueryTO = new PaymentTransactionsHistoryQueryTO();

		// Null or whitespace-only text leaves the name unset; other text is trimmed first, so "
		// ACME " is sent as "ACME".
		if ((getBenNameTxt().getText() != null) && !getBenNameTxt().getText().trim().equals("")) {
			paymentTransactionsHistoryQueryTO.setBeneficiaryName(getBenNameTxt().getText().trim());
		}

		if ((getBenCodeTxt().getText() != null) && !getBenCodeTxt().getText().trim().equals("")) {
			paymentTransactionsHistoryQueryTO.setBeneficiaryCode(getBenCodeTxt().getText().trim());
		}

		// May replace the query with null, which the search listener treats as nothing to fetch.
		paymentTransactionsHistoryQueryTO = populateAndValidateRangePnls(getPmtAmtRangePnl(), getPmtValueDate(),
				paymentTransactionsHistoryQueryTO);

		return paymentTransactionsHistoryQueryTO;
	}

	/**
	 * populates the paymentTransactionsHistoryQueryTO with amount and date range information
	 *
	 * @param amountRangePnl
	 *            the amount range panel from which information is to be picked
	 * @param dateRangePnl
	 *            the date range panel from which information is to be picked
	 * @param paymentTransactionsHistoryQueryTO
	 *            the TO with which information is to be populated
	 * @return paymentTransactionsHistoryQueryTO, the populated TO will be returned, null will be returned if there are
	 *         validation errors
	 * @throws TanzaniteBusinessException
	 *             will be thrown if there is error in fetching information from the panel
	 */
	private PaymentTransactionsHistoryQueryTO populateAndValidateRangePnls(final NumberRangePanel amountRangePnl,
			final SBDateRangePanel dateRangePnl,
			PaymentTransactionsHistoryQueryTO paymentTransactionsHistoryQueryTO) throws TanzaniteBusinessException {
		// A null message from validateRange means the amount range is valid.
		final SBMessage amountRangeMessage = amountRangePnl.validateRange();
		final List<SBMessage> errorMessages = new ArrayList<>();

		// Amounts are copied only when the range is valid, and a blank bound leaves that side of
		// the query unset.
		if (amountRangeMessage == null) {
			if (amountRangePnl.getFromAmount() != null) {
				paymentTransactionsHistoryQueryTO.setFromAmount(new BigDecimal(amountRangePnl.getFromAmount()));
			}
			if (amountRangePnl.getToAmount() != null) {
				paymentTransactionsHistoryQueryTO.setToAmount(new BigDecimal(amountRangePnl.getToAmount()));
			}
		} else {
			errorMessages.add(amountRangeMessage);
		}
		// Date messages are gathered whether or not the amount range failed, so both kinds of
		// error can be shown together in one go.
		errorMessages.addAll(dateRangePnl.validateFieldValues());
		// Dates are copied only when both panels passed. For example, a valid amount range with a
		// bad date range gives one message, and the method returns null; the amounts already
		// written stay on the passed object.
		if (errorMessages.size() == 0) {
			if (dateRangePnl.getFromDate() != null) {
				paymentTransactionsHistoryQueryTO.setFromDate(dateRangePnl.getFromDate());
			}
			if (dateRangePnl.getToDate() != null) {
				paymentTransactionsHistoryQueryTO.setToDate(dateRangePnl.getToDate());
			}
		} else {
			// All gathered messages are shown at once before the null result is returned.
			setMessages(errorMessages);
			paymentTransactionsHistoryQueryTO = null;
		}
		return paymentTransactionsHistoryQueryTO;
	}

	/**
	 *
	 * This method initializes resetButton and also act as action listener
	 *
	 * @return javax.swing.JButton
	 */
	private SBI18NButton getResetButton() {
		if (this.resetButton == null) {
			this.resetButton = new SBI18NButton();
			this.resetButton.setText("INIreset");
			// A plain listener, so reset runs directly on the click with no setup or background
			// phase.
			this.resetButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent actionEvent) {
					reset();
				}
			});
		}
		return this.resetButton;
	}

	/**
	 *
	 * This method initializes searchButton and also act as action listener
	 *
	 * @return javax.swing.JButton
	 */
	private SBI18NButton getSearchButton() {
		if (this.searchButton == null) {
			this.searchButton = new SBI18NButton("INIsearch");

			// The three callbacks split a search: setup validates and builds the query,
			// performBackgroundTask fetches it, and updateScreen shows the result; values pass
			// between them through the action context.
			this.searchButton.addActionListener(new ThreadedActionListener() {

				@Override
				public boolean setupForBackgroundTask(final ThreadedActionContext actionContext) {

					// Old messages and field errors are cleared first, because errMessages keeps
					// growing across clicks and would fail a later, valid search.
					resetMessage();
					PaymentHistoryListScreen.this.removeErrors();
					// When neither beneficiary field is filled in, the gathered errors are shown
					// and setup returns false.
					if (!PaymentHistoryListScreen.this.validateSearchFields()) {

						setMessages(PaymentHistoryListScreen.this.errMessages);
						return false;
					} else {
						try {
							// getQueryParmeters returns null when a range is invalid; that null is
							// still stored and setup returns true, so the fetch is skipped and the
							// range messages stay shown.
							actionContext.setResultOfsetupForBackgroundTask(getQueryParmeters());
						} catch (final TanzaniteBusinessException e) {
							// The exception is only logged; no query is stored, and setup still
							// returns true.
							PaymentHistoryListScreen.this.log.warning(
									"TanzaniteBusinessException in PaymentHistoryListScreen.setupForBackgroundTask()"
											+ e.getMessage());
						}
					}
					return true;

				}

				@Override
				public Object performBackgroundTask(final ThreadedActionContext actionContext) {

					final PaymentTransactionsHistoryQueryTO queryTO = (PaymentTransactionsHistoryQueryTO) actionContext
							.getResultOfsetupForBackgroundTask();
					// A null query means validation failed during setup, so no flow call is made.
					if (queryTO != null) {

						// Sends the single query through the named flow and hands its result on to
						// updateScreen.
						return FlowFactory.getInstance().getFlowController()
								.getTO("FetchHistoryBeneficiaries", queryTO);
					} else {
						return null;
					}

				}

				@Override
				public void updateScreen(final ThreadedActionContext actionContext) {
					final Object obj = actionContext.getResultOfBackgroundTask();
					// A null result, as when no query was made, leaves the tree and messages as
					// they are.
					if (obj != null) {
						final PaymentTransactionHistoryListTO beneficiariesTree = (PaymentTransactionHistoryListTO) obj;
						// A non-empty root list is loaded into the tree. Otherwise the tree is
						// cleared, a no-match message is shown and printing is switched off.
						if ((beneficiariesTree != null)
								&& (beneficiariesTree.getPaymentTransactionHistoryRootTOList().size() != 0)) {

							getTreePanel().setPaymentTransactionHistoryList(beneficiariesTree);
						} else {

							getTreePanel().setPaymentTransactionHistoryList(null);
							setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
							getTreePanel().getPrintButton().setEnabled(false);
						}
						// Repaint and revalidate so the panel shows the changed tree contents.
						PaymentHistoryListScreen.this.repaint();
						PaymentHistoryListScreen.this.revalidate();
					}
				}

			});
		}
		return this.searchButton;
	}

	/**
	 * validation to have atleast any one of the fields mandatory
	 *
	 * @return a boolean value
	 */
	public boolean validateSearchFields() {

		ArrayList<SBMessage> message = null;
		if (message == null) {
			message = new ArrayList<>();
		}

		/** If both Benificiery Name & Code are not Entered then Error */
		if (getBenCodeTxt().getText().trim().equals("") && getBenNameTxt().getText().trim().equals("")) {
			// Both fields are marked with the same error key, since either one alone would satisfy
			// the rule.
			getBenNameTxt().setInError("PAY_ERRbenNameOrbenCode");
			getBenCodeTxt().setInError("PAY_ERRbenNameOrbenCode");
			this.errMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRbenNameOrbenCode"));
		}

		// The result depends on everything in errMessages, including entries left by earlier calls
		// when removeErrors was not run first.
		if (this.errMessages.size() == 0) {
			return true;
		}

		return false;

	}

	/**
	 * Clears both field error marks and errMessages; the search listener calls it before
	 * validateSearchFields so that only fresh errors are counted.
	 */
	public void removeErrors() {

		getBenCodeTxt().resetError();
		getBenNameTxt().resetError();
		this.errMessages.clear();

	}

	/**
	 *
	 * This method initializes paymentSearchPnl
	 *
	 * @return the panel holding the search fields
	 */
	public SBPanel getPaymentSearchPnl() {
		// Builds a two-column grid: name label and field in column 0, code label and field in
		// column 1 with a 20 pixel gap, the mandatory note in row 2, and the date and amount
		// ranges in rows 3 and 4.
		if (this.paymentSearchPnl == null) {
			this.paymentSearchPnl = new SBPanel();
			this.paymentSearchPnl.setLayout(new GridBagLayout());

			// gridx, gridy, gridwidth, gridheight,
			// weightx, weighty, anchor, fill, insets, ipadx, ipady

			final SBPanel labelPnl = new SBPanel();
			labelPnl.setLayout(new GridBagLayout());

			final GridBagConstraints gclabelPnl = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

			final GridBagConstraints gcBenNameLbl = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			labelPnl.add(getBenNameLbl(), gcBenNameLbl);

			final GridBagConstraints gcBenNameTxt = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0);
			labelPnl.add(getBenNameTxt(), gcBenNameTxt);

			final GridBagConstraints gcBenCodeLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0);
			labelPnl.add(getBenCodeLbl(), gcBenCodeLbl);

			final GridBagConstraints gcBenCodeTxt = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 0, 0);
			labelPnl.add(getBenCodeTxt(), gcBenCodeTxt);

			this.paymentSearchPnl.add(labelPnl, gclabelPnl);

			final GridBagConstraints gcMandatoryTxt = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
			this.paymentSearchPnl.add(getMandatoryTxt(), gcMandatoryTxt);

			final SBPanel rangePnls = new SBPanel();
			rangePnls.setLayout(new GridBagLayout());

			final GridBagConstraints gcValueDatePnl = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			rangePnls.add(getPmtValueDate(), gcValueDatePnl);

			final GridBagConstraints gcAmtRangePnl = new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			rangePnls.add(getPmtAmtRangePnl(), gcAmtRangePnl);

			final GridBagConstraints gcRangePnls = new GridBagConstraints(0, 3, 4, 2, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			this.paymentSearchPnl.add(rangePnls, gcRangePnls);

			// An empty label with weights 1.0 and fill BOTH soaks up spare space, so the
			// fixed-size panels stay at the top left.
			final GridBagConstraints gcFiller = new GridBagConstraints(1, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			this.paymentSearchPnl.add(new SBLabel(), gcFiller);
		}

		return this.paymentSearchPnl;
	}

	/**
	 *
	 * This method initializes searchPnl
	 *
	 * @return the bordered panel holding the search fields and buttons
	 */
	public SBPanel getSearchPnl() {
		// Stacks the search fields above the button row inside the titled border, with both rows
		// filling the width.
		if (this.searchPnl == null) {
			this.searchPnl = new SBPanel();
			this.searchPnl.setLayout(new GridBagLayout());
			this.searchPnl.setBorder(this.searchBeneficiaryBorder);

			final GridBagConstraints gcSrchPnl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0);
			this.searchPnl.add(getPaymentSearchPnl(), gcSrchPnl);
			final GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
			this.searchPnl.add(getButtonPanel(), gcBtnPnl);
		}
		return this.searchPnl;
	}

	/**
	 *
	 * This method initializes this
	 *
	 * @return void
	 */
	protected void initialize() {

		// Constraints for the tree panel: row 3 with fill BOTH and both weights 1.0, so the tree
		// takes all space left under the search panel.
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.insets = new Insets(3, 15, 22, 14);
		gridBagConstraints27.gridy = 3;
		gridBagConstraints27.ipadx = 0;
		gridBagConstraints27.ipady = 0;
		gridBagConstraints27.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints27.fill = GridBagConstraints.BOTH;
		gridBagConstraints27.weightx = 1.0D;
		gridBagConstraints27.weighty = 1.0D;
		gridBagConstraints27.gridx = 0;
		// The layout must be set before the adds below, or their GridBagConstraints would not be
		// used.
		this.setLayout(new GridBagLayout());

		// gridx, gridy, gridwidth, gridheight,
		// weightx, weighty, anchor, fill, insets, ipadx, ipady
		final GridBagConstraints gcSrchPnl = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0);
		// The search panel has weighty 0, so it keeps its own height while the tree grows.
		this.add(getSearchPnl(), gcSrchPnl);
		this.add(getTreePanel(), gridBagConstraints27);

		/** Add Listeners for this class into this method */
		this.addListeners();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeScreen()
	 */
	@Override
	public void initializeScreen() {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#initializeAndLayoutComponents()
	 */
	public void initializeAndLayoutComponents() {
		/**
		 * call initialize
		 */
		this.initialize();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#fetchInitializationData()
	 */
	@Override
	public Object fetchInitializationData() {

		// Runs only when a preset query list with at least one entry is present; otherwise it
		// returns null, and setInitializationDataOnScreen then changes nothing.
		if ((this.paymentTransactionsHistoryListQueryTO != null)
				&& (this.paymentTransactionsHistoryListQueryTO.getPaymentTransactionsHistoryListQueryTO() != null)
				&& (this.paymentTransactionsHistoryListQueryTO.getPaymentTransactionsHistoryListQueryTO().size() > 0)) {

			PaymentTransactionsHistoryQueryTO paymentTransactionsHistoryQueryTO;
			// Each entry is filled in place with the current amount and date panel values. A
			// validation failure stops the query, and null is returned with the messages shown.
			for (int i = 0; i < this.paymentTransactionsHistoryListQueryTO.getPaymentTransactionsHistoryListQueryTO()
					.size(); i++) {
				paymentTransactionsHistoryQueryTO = this.paymentTransactionsHistoryListQueryTO
						.getPaymentTransactionsHistoryListQueryTO().get(i);
				try {
					paymentTransactionsHistoryQueryTO = populateAndValidateRangePnls(getPmtAmtRangePnl(),
							getPmtValueDate(), paymentTransactionsHistoryQueryTO);
					if (paymentTransactionsHistoryQueryTO == null) {
						return null;
					}

				} catch (final TanzaniteBusinessException e) {
					// The exception is only logged, and the loop goes on with the next entry, so
					// the fetch still runs.
					this.log.warning(
							"TanzaniteBusinessException in PaymentHistoryListScreen.fetchInitializationData()"
									+ e.getMessage());
				}
			}
			// The list object itself is sent, so the range values written into its entries go with
			// it.
			return FlowFactory.getInstance().getFlowController()
					.getTO("FetchSelectedBeneficiariesHistory", this.paymentTransactionsHistoryListQueryTO);

		} else {
			return null;
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#notifyAction(java.lang.String)
	 */
	public void notifyAction(String arg0) {

		// Only "PrintBeneficiaries" is handled; any other action string is ignored.
		if ("PrintBeneficiaries".equals(arg0)) {

			// Nothing is built when the tree holds no list, and the previous report list stays in
			// place.
			if (this.treePanel.getPaymentTransactionHistoryList() != null) {
				final List<PaymentTransactionHistoryRootTO> rootList = this.treePanel
						.getPaymentTransactionHistoryList().getPaymentTransactionHistoryRootTOList();
				final List<PaymentTransactionHistoryReportTO> resultList = new ArrayList<>();
				if (rootList != null) {
					if (rootList.size() > 0) {
						PaymentTransactionHistoryReportTO tempHistoryReportTO;
						List<PaymentTransactionHistoryTO> childList;
						String statusCode1;
						String statusCode2;
						String statusCode3;
						// The view-details permission is checked once for the whole action rather
						// than for each row.
						final boolean checkForViewBeneficiaryDetailsFAP = HideBeneficairyCheck
								.checkForViewBeneficiaryDetailsFAP();
						// One report row is made for each root, carrying the beneficiary code and
						// name and up to three payments.
						for (PaymentTransactionHistoryRootTO paymentTransactionHistoryRootTO : rootList) {
							tempHistoryReportTO = new PaymentTransactionHistoryReportTO();
							tempHistoryReportTO.setBeneficiaryCode(paymentTransactionHistoryRootTO
									.getBeneficiaryCode());
							tempHistoryReportTO.setBeneficiaryName(paymentTransactionHistoryRootTO
									.getBeneficiaryName());
							childList = paymentTransactionHistoryRootTO.getPaymentTransactionHistoryList();
							// If any payment under this root is hidden and the user lacks the
							// permission, the row's code and name are blanked for the whole row.
							for (PaymentTransactionHistoryTO currBen : childList) {
								if (currBen.isHideBeneficiaryEnabled()) {
									if (!checkForViewBeneficiaryDetailsFAP) {
										tempHistoryReportTO.setBeneficiaryCode("");
										tempHistoryReportTO.setBeneficiaryName("");
									}
								}
							}

							// Slots 1 to 3 take the first three payments; any further payments are
							// left out. For example, with two payments where the second is hidden
							// and the permission is missing, only slot 1 is filled.
							if (childList.size() >= 1) {
								if (showBeneficiaryDetails(checkForViewBeneficiaryDetailsFAP, childList, 0)) {
									// The date is rendered in medium format with no time part, in
									// server time.
									tempHistoryReportTO.setDate1(DateConverter2.renderDateAsString(
											childList.get(0).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE,
											SBTimeZones.SERVER));
									tempHistoryReportTO.setCurrency1(childList.get(0).getCurrency());
									tempHistoryReportTO.setAmount1(childList.get(0).getAmount());
									statusCode1 = childList.get(0).getStatus();
									// A status code of "N" is replaced by the text "Active" before
									// the lookup in the "cvatransactionstatus" table; other codes
									// are looked up as they are.
									if ("N".equals(statusCode1)) {
										statusCode1 = "Active";
									}
									tempHistoryReportTO.setPaymentStatus1(Internationalizer.getInstance()
											.retreiveTransactionStatus("cvatransactionstatus", statusCode1));
								}
							}
							if (childList.size() >= 2) {
								if (showBeneficiaryDetails(checkForViewBeneficiaryDetailsFAP, childList, 1)) {
									tempHistoryReportTO.setDate2(DateConverter2.renderDateAsString(
											childList.get(1).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE,
											SBTimeZones.SERVER));
									tempHistoryReportTO.setCurrency2(childList.get(1).getCurrency());
									tempHistoryReportTO.setAmount2(childList.get(1).getAmount());
									// Same status handling as slot 1, applied to the second
									// payment.
									statusCode2 = childList.get(1).getStatus();
									if ("N".equals(statusCode2)) {
										statusCode2 = "Active";
									}
									tempHistoryReportTO.setPaymentStatus2(Internationalizer.getInstance()
											.retreiveTransactionStatus("cvatransactionstatus", statusCode2));
								}
							}

							if (childList.size() >= 3) {
								if (showBeneficiaryDetails(checkForViewBeneficiaryDetailsFAP, childList, 2)) {
									tempHistoryReportTO.setDate3(DateConverter2.renderDateAsString(
											childList.get(2).getDate(), SBDateFormats.MEDIUM, SBDateFormats.NONE,
											SBTimeZones.SERVER));
									tempHistoryReportTO.setCurrency3(childList.get(2).getCurrency());
									tempHistoryReportTO.setAmount3(childList.get(2).getAmount());
									// Same status handling as slot 1, applied to the third
									// payment.
									statusCode3 = childList.get(2).getStatus();
									if ("N".equals(statusCode3)) {
										statusCode3 = "Active";
									}
									tempHistoryReportTO.setPaymentStatus3(Internationalizer.getInstance()
											.retreiveTransactionStatus("cvatransactionstatus", statusCode3));
								}
							}
							resultList.add(tempHistoryReportTO);

						}
						// The report list is replaced only when at least one root exists; an empty
						// root list leaves the previous report list in place.
						this.paymentTransactionHistoryReportTO.setReportList(resultList);
					}
				}
			}
		}
	}

	/**
	 * Returns false only when the payment at that index is hidden and the permission flag is
	 * false; callers check the list size first, so the index is always in range.
	 */
	private boolean showBeneficiaryDetails(final boolean checkForViewBeneficiaryDetailsFAP,
			final List<PaymentTransactionHistoryTO> childList, final int count) {
		if (childList.get(count).isHideBeneficiaryEnabled()) {
			if (!checkForViewBeneficiaryDetailsFAP) {
				return false;
			}
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#notifyReturn(java.lang.String)
	 */
	public void notifyReturn(String arg0) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#removeMessage()
	 */
	public void removeMessage() {
		// Clears the displayed message through the panel's resetMessage.
		resetMessage();

	}

	/**
	 * resets the screen
	 */
	public void reset() {
		// Returns the form to its start state: messages and field errors cleared, both text fields
		// emptied, both range panels reset, printing switched off and the tree emptied.
		resetMessage();
		removeErrors();
		getBenNameTxt().setText("");
		getBenCodeTxt().setText("");
		getPmtAmtRangePnl().reset();
		getPmtValueDate().reset();
		getTreePanel().getPrintButton().setEnabled(false);
		getTreePanel().setPaymentTransactionHistoryList(null);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject arg0) {
	}

	/**
	 *
	 * Sets entity key.
	 * @param entityKey
	 *            - Key of the entity
	 */
	public void setInstructionEntityKey(final Long entityKey) {
		this.instructionEntityKey = entityKey;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#setPreviousScreenData(za.co.sb.core.client.components.navigation.
	 * NavigationDataModel, java.lang.String)
	 */
	public void setPreviousScreenData(NavigationDataModel arg0, String arg1) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#setPreviousScreenData(za.co.sb.core.client.components.navigation.
	 * NavigationDataModel)
	 */
	public void setPreviousScreenData(NavigationDataModel arg0) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#showInformationMessage(java.lang.String)
	 */
	public void showInformationMessage(final String iniMessage) {

		// Entry and exit are logged at FINE with this class as the source.
		this.log.logp(Level.FINE, this.clsName.getName(), "showInformationMessage",
				"Entering into showInformationMessage method");
		// The current message is removed first, so only this information message is shown.
		removeMessage();
		// The one-element array only carries the new message to setMessage.
		final SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);

		setMessage(message[0]);

		this.log.logp(Level.FINE, this.clsName.getName(), "showInformationMessage",
				"Exiting from showInformationMessage method");

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#storeScreenData(java.lang.String,
	 * java.util.Map)
	 */
	public NavigationDataModel storeScreenData(String arg0, Map arg1) {
		// No screen data is stored for navigation; it always returns null.
		return null;
	}

	public Integer getInstructionType() {
		// Always returns 0 for this screen.
		return 0;
	}

	/** Treetable Panel containing the instruction objects in tree form */
	private PaymentHistoryTreePanel treePanel = null;

	private PaymentHistoryTreePanel getTreePanel() {
		if (this.treePanel == null) {

			// Created once with a null first argument and the same table resource used for the
			// history table.
			this.treePanel = new PaymentHistoryTreePanel(null, "pay_paymentHistoryTable.xml");

		}

		return this.treePanel;
	}

	public void setTreePanel(final PaymentHistoryTreePanel treePanel) {
		// Replacing the panel after initialize does not swap the component already laid out;
		// getTreePanel would then return the new one while the old one stays on screen.
		this.treePanel = treePanel;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see za.co.sb.core.client.components.navigation#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object arg0) {

		// A null argument, as when no preset queries existed or a range check failed, leaves the
		// screen unchanged.
		if (arg0 != null) {
			final PaymentTransactionHistoryListTO beneficiariesTree = (PaymentTransactionHistoryListTO) arg0;
			// Same empty-result handling as the search button.
			if ((beneficiariesTree != null) && (beneficiariesTree.getPaymentTransactionHistoryRootTOList().size() != 0)) {

				getTreePanel().setPaymentTransactionHistoryList(beneficiariesTree);
			} else {

				// Unlike the search button's handler, this branch leaves the print button's state
				// as it is.
				getTreePanel().setPaymentTransactionHistoryList(null);
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoMatchingResults"));
			}
			// Repaint and revalidate so the initial tree contents are shown.
			repaint();
			revalidate();
		}

	}

	/**
	 * @return Returns the paymentTransactionsHistoryListQueryTO.
	 */
	public PaymentTransactionsHistoryListQueryTO getPaymentTransactionsHistoryListQueryTO() {
		// The preset query list; fetchInitializationData writes range values into its entries.
		return this.paymentTransactionsHistoryListQueryTO;
	}

	/**
	 * @param paymentTransactionsHistoryListQueryTO
	 *            The paymentTransactionsHistoryListQueryTO to set.
	 */
	public void setPaymentTransactionsHistoryListQueryTO(
			PaymentTransactionsHistoryListQueryTO paymentTransactionsHistoryListQueryTO) {
		// Setting a non-empty list here before fetchInitializationData runs makes initialization
		// fetch history for its queries.
		this.paymentTransactionsHistoryListQueryTO = paymentTransactionsHistoryListQueryTO;
	}

}
