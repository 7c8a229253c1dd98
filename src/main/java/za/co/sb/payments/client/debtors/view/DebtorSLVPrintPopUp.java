/*
 * Builds a pop-up panel where the user chooses ascending or descending order before printing a
 * debtor list report. The constructor lays out a sort panel and a button panel through lazy
 * getters, and each getter builds its component once and keeps it in a field. The Print button
 * fires "Print" and then "Cancel" through the flow controller. notifyAction handles "Print" by
 * fetching a transfer object under the "fetchDebtorListReportLogo" key and passing it, printListTO
 * and the sort choice to DebtorReportUtils. printListTO comes only from setPrintListTO, so it is
 * null unless a caller sets it first.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.payments.client.dataprovider.CVADebtorPrintDataProvider;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.debtor.report.DebtorReportUtils;
import za.co.sb.payments.debtorservice.to.CounterPartyListTO;

/**
 * Component used in SLV Print Popup.
 *  
 */
public class DebtorSLVPrintPopUp extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 5986829090246675512L;

	//SBPanels
	private SBPanel sortPanel = null;
	private SBPanel buttonPanel = null;

	//Radio Buttons
	private SBI18NRadioButton ascendingRadioButton = null;
	private SBI18NRadioButton descendingRadioButton = null;

	//Buttons
	private ButtonGroup sortGroup = new ButtonGroup();
	private SBNavButton closeBtn = null;
	private SBI18NButton printBtn = null;

	//Titled Borders
	private SBI18NTitledBorder sortPanelTitle = new SBI18NTitledBorder(
			"PAY_INIselectSortOptions");

	private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder(
			"PAY_INIsortOrder");

	//SBPanels	
	private SBPanel sortSubPanel = null;

	//CounterParty List TO for Debtors
	private CounterPartyListTO printListTO = null;

	/**
	 * Default Constructor.
	 */
	public DebtorSLVPrintPopUp() {
		initialize();
	}

	/**
	 * Initialise the UI components.
	 */
	public void initialize() {

		// Two rows in one column, the sort options above the buttons. Each row stretches across
		// the width (weightX 1, fillHoriz).
		this.setLayout(new GridBagLayout());

		//Setup the Panel to lay the remaining components onto        
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		//add print sort panel to the popup
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(25, 10, 5, 5)
				.weightX(1).weightY(0).fillHoriz().add(getSortPanel());

		// add button panel to the popup
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(10, 10, 5, 5).weightX(
				1).weightY(0).fillHoriz().add(getButtonPanel());

	}

	/**
	 * Gets the sortPanel.
	 * 
	 * @return - sortPanel
	 */
	public SBPanel getSortPanel() {
		if (this.sortPanel == null) {
			this.sortPanel = new SBPanel();
			this.sortPanel.setLayout(new GridBagLayout());
			this.sortPanel.setBorder(this.sortPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(this.sortPanel);
			// The sort panel holds only the titled sub-panel, which gives the sort options two
			// nested titled borders.
			helper.x(0).y(0).anchorNW().insets(10, 10, 5, 25).weightX(1)
					.weightY(1).fillHoriz().add(getsubPanel());
		}

		return this.sortPanel;
	}

	/**
	 * Gets the subPanel to Ascending and Descending Order.
	 * 
	 * @return - sortSubPanel
	 */
	public SBPanel getsubPanel() {
		if (this.sortSubPanel == null) {
			this.sortSubPanel = new SBPanel();
			this.sortSubPanel.setLayout(new GridBagLayout());
			this.sortSubPanel.setBorder(this.sortSubPanelTitle);

			FluentGridBagHelper helper = new FluentGridBagHelper(
					this.sortSubPanel);
			// Ascending goes in column 0 and descending in column 1 of the same row, each with
			// weightX 0.5 so they share the width.
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5F)
					.weightY(0).fillHoriz().addSimpleField("ascending",
							getAscendingRadioButton(), false, FillBehavior.NONE,
							null);
			helper.x(1).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5F)
					.weightY(0).fillHoriz().addSimpleField("descending",
							getDescendingRadioButton(), false, FillBehavior.NONE,
							null);
		}
		return this.sortSubPanel;
	}

	/**
	 * Gets the ascendingRadioButton.
	 * 
	 * @return - ascendingRadioButton.
	 */
	public SBI18NRadioButton getAscendingRadioButton() {
		if (ascendingRadioButton == null) {
			ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
			// Ascending is the default. sortGroup keeps ascending and descending mutually
			// exclusive, so the order reaches the report as the single boolean read in
			// notifyAction.
			ascendingRadioButton.setSelected(true);
			sortGroup.add(ascendingRadioButton);
		}
		return ascendingRadioButton;
	}

	/**
	 * Gets the descendingRadioButton.
	 * 
	 * @return - descendingRadioButton.
	 */
	public SBI18NRadioButton getDescendingRadioButton() {
		if (descendingRadioButton == null) {
			descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descendingRadioButton);
		}
		return descendingRadioButton;
	}

	/**
	 * Gets the buttonPanel.
	 * 
	 * @return buttonPanel.
	 */
	public SBPanel getButtonPanel() {

		if (this.buttonPanel == null) {
			this.buttonPanel = new SBPanel();
			this.buttonPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);

			// Print sits in column 0. Its right inset of 70 separates it from Cancel in column 1.
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9F)
					.weightY(0).fillHoriz().addSimpleField("PrintAction",
							getPrintButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1)
					.weightY(0).fillHoriz().addSimpleField("OnClickCancel",
							getCancelButton(), false, FillBehavior.NONE, null);
		}

		return this.buttonPanel;
	}

	/**
	 * Method to get the Cancel button.
	 * 
	 * @return closeBtn
	 */
	public SBNavButton getCancelButton() {
		if (closeBtn == null) {
			// The first argument is the string "Cancel", the same action the Print listener fires
			// after "Print".
			closeBtn = new SBNavButton("Cancel", "INIcancel");
			PaymentConstants.setDimension(closeBtn, 150);
		}
		return closeBtn;
	}

	/**
	 * Method to get the Print button.
	 * 
	 * @return printBtn
	 */
	public SBI18NButton getPrintButton() {
		if (printBtn == null) {
			printBtn = new SBI18NButton("INIprint");
			PaymentConstants.setDimension(printBtn, 150);
			printBtn.addActionListener(
					new ThreadedActionListener(){
						public void actionPerformed(ActionEvent actionEvent) {
							// "Print" is fired before "Cancel", so any "Print" handling runs ahead
							// of the cancel action.
							FlowFactory.getInstance().getFlowController().fireAction("Print");
							FlowFactory.getInstance().getFlowController().fireAction("Cancel");
						}
					});
		}
		return printBtn;
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	public Object fetchInitializationData() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
	 */
	public void initializeAndLayoutComponents() {
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction(String action) {
		// Only "Print" is handled. Every other action, including "Cancel", does nothing here.
		if ("Print".equals(action)) {
			// The object stored under this key is cast to CounterPartyListTO. A null result passes
			// through as null, while an object of another type would throw ClassCastException.
			CounterPartyListTO resultBic = (CounterPartyListTO) FlowFactory
					.getInstance().getFlowController().getTO(
							"fetchDebtorListReportLogo");

			DebtorReportUtils printUtils = new DebtorReportUtils(
					new CVADebtorPrintDataProvider());

			// The sort order is passed as ascending's isSelected, so false means descending.
			// printListTO is passed as it stands, which may be null.
			printUtils.processPrintReportData(printListTO,
					resultBic, getAscendingRadioButton().isSelected());
			setPrintListTO(printListTO);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
	}

	/**
	 * Gets the printListTO
	 * 
	 * @return : printListTO
	 */
	public CounterPartyListTO getPrintListTO() {
		// Returns the list last given to setPrintListTO, or null if none was set.
		return printListTO;
	}

	/**
	 * Sets the printListTO
	 * 
	 * @param printListTO printListTO
	 */
	public void setPrintListTO(CounterPartyListTO printListTO) {
		// Must be called before "Print" is handled for the report to receive debtor data.
		this.printListTO = printListTO;
	}
}
