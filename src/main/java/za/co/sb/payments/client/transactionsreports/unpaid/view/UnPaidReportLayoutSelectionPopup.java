/*
 * Asks the user how an unpaid-transactions report should be grouped, either by date or by bank and
 * date, and builds the data for that report. fetchInitializationData looks up the customer's BIC
 * for the report logo, while the caller supplies the dates, customer details and unpaid list
 * through setters. Pressing Proceed fires the flow action for the selected radio button and then
 * "Close". fetchReportTO packs the stored values and the BIC into a ReturnedRedirectedReportsTO.
 * It needs the unpaid list to be set first, and the BIC is present only if fetchInitializationData
 * ran before it with a customer key.
 */
package za.co.sb.payments.client.transactionsreports.unpaid.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.to.counterparties.CounterPartyListTO;
import za.co.sb.payments.to.counterparties.CounterPartyQueryTO;
import za.co.sb.payments.transactionsreportsservice.to.ReturnedRedirectedReportsTO;
import za.co.sb.payments.transactionsreportsservice.to.UnpaidTransactionsListTO;

public class UnPaidReportLayoutSelectionPopup extends SBPanel implements ScreenComponent {

	private SBI18NButton btnProceed;
	private SBNavButton btnCancel;
	private SBI18NRadioButton groupTransactionsByDate;
	private SBI18NRadioButton groupTransactionsByBankAndDate;
	private SBPanel radioPanel;
	private SimpleFieldContainer buttonContainer;
	private SBI18NMandatoryTitledBorder borderFilter;
	/**
	 * Rebuilt by each fetchReportTO call and exposed through its getter; null until the first
	 * call.
	 */
	private ReturnedRedirectedReportsTO returnedRedirectedReportsTO = null;
	private UnpaidTransactionsListTO unpaidTransactionsReportListTO;
	private Date fromDate;
	private Date toDate;
	private String customerId;
	private String customerName;
	/**
	 * Set by fetchInitializationData; stays null when no customer key is available.
	 */
	private String reportBIC = null;
	private SBI18NLabel lblSelectReport;


	/**
	 * There is no CRUD object behind this screen: this returns null and setCRUDTO ignores its
	 * argument.
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void initializeAndLayoutComponents() {
		// Three rows from top to bottom: the radio panel stretched across the width, a 30-unit
		// gap, then the buttons.
		this.setLayout(new GridBagLayout());

		GridBagHelper helper = new GridBagHelper();

		add(getRadioPanel(), helper.nextCol().align(GridBagConstraints.NORTHWEST).insets(new Insets(2, 5, 2, 5)).fill(GridBagConstraints.HORIZONTAL).expandW());
		helper.nextRow();

		add(new Gap(30), helper.nextCol());
		helper.nextRow();
		add(getButtonPanel(), helper.nextCol().insets(new Insets(0, 5, 2, 5)).fill(GridBagConstraints.HORIZONTAL));
		this.setVisible(true);

	}




	public void notifyAction(String action) {

	}

	public void notifyReturn(String action) {
	}

	public void setCRUDTO(TransferObject transferObject) {
	}

	/**
	 *  Fetch a report TO
	 * @return the report TO built from the unpaid transactions
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action) {

		// A new TO is made on every call and replaces the one held in the field.
		returnedRedirectedReportsTO = new ReturnedRedirectedReportsTO();

		returnedRedirectedReportsTO.setFromDate(getFromDate());
		returnedRedirectedReportsTO.setToDate(getToDate());
		returnedRedirectedReportsTO.setCustomerId(getCustomerId());
		returnedRedirectedReportsTO.setCustomerName(getCustomerName());
		// The service level is taken from the first unpaid transaction and applied to the whole
		// report, so the list must be set and must hold at least one entry.
		returnedRedirectedReportsTO.setServiceLevel(unpaidTransactionsReportListTO.getUnpaidTransactionTOList().get(0).getServiceLevel());
		returnedRedirectedReportsTO.setUnpaidTransactionTOList(unpaidTransactionsReportListTO.getList());
		// The report TPP takes the list's last-page value as it stands.
		returnedRedirectedReportsTO.setReportTPP(unpaidTransactionsReportListTO.getLastPage());
		// Null unless fetchInitializationData found a customer key.
		returnedRedirectedReportsTO.setBic(reportBIC);
		return returnedRedirectedReportsTO;
	}


	/**
	 *  This method initializes groupTransactionsByDate
	 *
	 * @return SBI18NRadioButton
	 */
	private SBI18NRadioButton getGroupTransactionsByDateRad() {
		// Created once, so the instance added to the panel, the one put in the ButtonGroup and the
		// one checked by Proceed are the same.
		if (groupTransactionsByDate == null) {
			groupTransactionsByDate = new SBI18NRadioButton("PAY_INIgroupTransactionsByDate");
		}
		return groupTransactionsByDate;
	}

	/**
	 *  This method initializes groupTransactionsByBankAndDate
	 *
	 * @return SBI18NRadioButton
	 */
	private SBI18NRadioButton getGroupTransactionsByBankAndDateRad() {
		if (groupTransactionsByBankAndDate == null) {
			groupTransactionsByBankAndDate = new SBI18NRadioButton("PAY_INIgroupTransactionsByBankAndDate");
		}
		return groupTransactionsByBankAndDate;
	}

	/**
	 *  This method initializes btnProceed
	 *
	 * @return SBI18NButton
	 */
	private SBI18NButton getProceedButton() {
		if (btnProceed == null) {
			btnProceed = new SBI18NButton("PAY_INIproceed", 85, 22);
			// The listener is attached only when the button is first built, so it is registered
			// once.
			btnProceed.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Bank-and-date is checked first; the ButtonGroup allows at most one selection
					// and by-date is preselected, so normally exactly one submit action fires.
					if (getGroupTransactionsByBankAndDateRad().isSelected()) {
						FlowFactory.getInstance().getFlowController().fireAction("SubmitGroupTranByDateAndBank");

					} else if (getGroupTransactionsByDateRad().isSelected()) {
						FlowFactory.getInstance().getFlowController().fireAction("SubmitGroupTranByDate");

					}
					// Close fires after the submit action in every case, including when neither
					// radio button is selected.
					FlowFactory.getInstance().getFlowController().fireAction("Close");

				}
			});
		}
		return btnProceed;
	}

	/**
	 *  This method initializes btnCancel
	 *
	 * @return SBNavButton
	 */
	private SBNavButton getCancelButton() {
		// Takes the same 85 and 22 arguments as Proceed.
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel", "PAY_INIcancel", 85, 22);
		}
		return btnCancel;
	}




	public void setInitializationDataOnScreen(Object initializationData) {

	}

	@Override
	public Object fetchInitializationData() {

		CounterPartyQueryTO queryBic = new CounterPartyQueryTO();
		Long customerKey = UserSingleton.getCustomerKey();
		// Without a customer key no lookup happens, and reportBIC keeps its current value.
		if (customerKey != null) {
			queryBic.setCustomerKey(customerKey);
			// Retrieve the customer's BIC for the report logo
			CounterPartyListTO resultBic = DozerMapper.map(
					FlowFactory.getInstance().getFlowController().getTO("fetchBeneficiaryListReportLogo", queryBic), CounterPartyListTO.class);
			// A null or empty BIC from the lookup falls back to "SBLOGO", so reportBIC is always
			// set once a lookup has run.
			if(resultBic.getBic() != null && !resultBic.getBic().isEmpty()) {
				reportBIC = resultBic.getBic();
			} else {
				reportBIC = "SBLOGO";
			}
		}

		// The result is kept in reportBIC rather than returned.
		return null;
	}

	/**
	 *  This method initializes radioPanel
	 *
	 * @return SBPanel
	 */
	private SBPanel getRadioPanel() {
		// The helper is created on every call but is used only when the panel is first built.
		GridBagHelper helper = new GridBagHelper();
		if (radioPanel == null) {

			radioPanel = new SBPanel(new GridBagLayout());
			borderFilter = new SBI18NMandatoryTitledBorder("PAY_INIreportsType");

			radioPanel.setBorder(borderFilter);

			lblSelectReport = new SBI18NLabel("PAY_INIplsSelectReportType");
			radioPanel.add(lblSelectReport, helper.align(GridBagConstraints.NORTHWEST).align(GridBagConstraints.FIRST_LINE_START).insets(new Insets(0, 5, 0, 5)));
			radioPanel.add(new Gap(15), helper.nextCol());

			helper.nextRow();
			radioPanel.add(getGroupTransactionsByDateRad(), helper.expandW());
			helper.nextRow();

			radioPanel.add(getGroupTransactionsByBankAndDateRad(), helper.expandW());
			helper.nextRow();

			radioPanel.add(new Gap(100), helper.nextCol());

			// Grouping makes the two radio buttons mutually exclusive, and preselecting by-date
			// gives Proceed a choice even if the user clicks nothing.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(getGroupTransactionsByDateRad());
			buttonGroup.add(getGroupTransactionsByBankAndDateRad());
			getGroupTransactionsByDateRad().setSelected(true);

		}
		return radioPanel;
	}

	/**
	 *  This method initializes the button container
	 *
	 * @return SimpleFieldContainer
	 */
	private SimpleFieldContainer getButtonPanel() {
		if (buttonContainer == null) {
			buttonContainer = new SimpleFieldContainer();

			// Use the FluentGridBagHelper here to create button panel
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonContainer);
			// Proceed sits in column 0 anchored top-left and Cancel in column 2 anchored
			// top-right, leaving column 1 empty between them.
			helper
			.x(0).y(0).weightX(0.3f).weightY(0.3f).fillNone().anchorNW().insets(0, 0,5,20).addSimpleField("btnProceed", getProceedButton(), false, FillBehavior.NONE, null)
			.x(2).y(0).weightX(0.3f).weightY(0.3f).fillNone().anchorNE().insets(2, 20,5,0).addSimpleField("btnCancel", getCancelButton(), false, FillBehavior.NONE, null);
		}

		return buttonContainer;
	}

	@Override
	public void initializeScreen() {

	}

	/**
	 * @return the returnedRedirectedReportsTO
	 */
	public ReturnedRedirectedReportsTO getReturnedRedirectedReportsTO() {
		return returnedRedirectedReportsTO;
	}

	/**
	 * @return the unpaidTransactionsReportListTO
	 */
	public UnpaidTransactionsListTO getUnpaidTransactionsReportListTO() {
		return unpaidTransactionsReportListTO;
	}

	/**
	 * @param unpaidTransactionsReportListTO the unpaidTransactionsReportListTO to set
	 */
	public void setUnpaidTransactionsReportListTO(UnpaidTransactionsListTO unpaidTransactionsReportListTO) {
		this.unpaidTransactionsReportListTO = unpaidTransactionsReportListTO;
	}

	/**
	 * @param fromDate the fromDate to set
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * @return the fromDate
	 */
	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * @param toDate the toDate to set
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * @return the toDate
	 */
	public Date getToDate() {
		return toDate;
	}

	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
}
