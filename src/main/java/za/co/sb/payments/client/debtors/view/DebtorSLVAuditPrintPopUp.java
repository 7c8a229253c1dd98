/*
 * Builds a pop-up panel where the user picks a full or partial audit-trail report and an ascending
 * or descending sort order, then prints. The constructor lays out three stacked panels through
 * lazy getters, and each getter builds its component once and keeps it in a field. A caller
 * supplies the debtor list through setDebtorCRUDListTO, which also enables the partial option only
 * when some debtor has update audit entries. Print builds report data from that list and the sort
 * choice, fires the report action for the chosen type, and then fires Close. A "Cancel" action
 * sets a flag, and abortBackEvent uses that flag to ask the user for confirmation.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.dataprovider.CVADebtorPrintDataProvider;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.cva.utils.debtor.report.DebtorAuditTrailReportUtils;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * Component used in SLV Audit Trail
 *  
 */
public class DebtorSLVAuditPrintPopUp extends SBPanel implements
		ScreenComponent {

	private static final long serialVersionUID = 5986829090246675512L;

	//Cancel Action Flag
	boolean cancelAction = false;

	//Panels
	private SBPanel reportTypePanel = null;

	private SBPanel sortPanel = null;

	private SBPanel buttonPanel = null;

	//Radio Buttons	
	private SBI18NRadioButton ascendingRadioButton = null;

	private SBI18NLabel reportTypeSelectionLabel = null;

	private SBI18NRadioButton fullAuditRadioButton = null;

	private SBI18NRadioButton partialAuditRadioButton = null;

	private SBI18NRadioButton descendingRadioButton = null;

	//Buttons
	private ButtonGroup sortGroup = new ButtonGroup();

	private ButtonGroup reportTypeGroup = new ButtonGroup();

	private SBNavButton closeBtn = null;

	private SBI18NButton printBtn = null;

	//Titled Borders
	private SBI18NTitledBorder sortPanelTitle = new SBI18NTitledBorder(
			"PAY_INIselectSortOptions");

	private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder(
			"PAY_INIsortOrder");

	private SBI18NTitledBorder reportTypePanelTitle = new SBI18NTitledBorder(
			"PAY_INIreportType");

	//SBPanels	
	private SBPanel sortSubPanel = null;

	/**
	 * Debtor list read by the Print listener. It stays null until setDebtorCRUDListTO is called,
	 * and in that case the listener hands null straight to the report utility.
	 */
	private DebtorCRUDListTO debtorCRUDListTO;

	/*	getting debtor CRUD List */
	public DebtorCRUDListTO getDebtorCRUDListTO() {
		return debtorCRUDListTO;
	}

	/*	setting debtor CRUD TO */
	public void setDebtorCRUDListTO(DebtorCRUDListTO debtorCRUDListTO) {
		// The list is stored before the null checks, so a null list, or one whose debtor list is
		// null, is still kept. In that case the partial radio button keeps whatever enabled state
		// it had before.
		this.debtorCRUDListTO = debtorCRUDListTO;
		boolean hasUpdates = false;
		if (debtorCRUDListTO == null || debtorCRUDListTO.getDebtorList() == null) {
			return;
		}
		// Stops at the first debtor with a non-empty update audit list. For example, with three
		// debtors where only the second has one entry, hasUpdates becomes true at the second and
		// the third is never checked. An empty debtor list leaves hasUpdates false.
		for (DebtorCRUDTO debtorCRUDTO : debtorCRUDListTO.getDebtorList()) {
			if (debtorCRUDTO.getDebtorUpdateAuditList() != null
					&& debtorCRUDTO.getDebtorUpdateAuditList().size() > 0) {
				hasUpdates = true;
				break;
			}
		}
		// If there are 0 updates disable the partial audit trail
		// radio button.
		// This field is already non-null because the constructor builds the report type panel.
		// A later list with updates enables the button again.
		partialAuditRadioButton.setEnabled(hasUpdates);
	}

	/**
	 * Default Constructor.
	 */
	public DebtorSLVAuditPrintPopUp() {
		initialize();
	}

	/**
	 * Initialise the UI components.
	 */
	public void initialize() {

		// Lays out one column of three rows (report type, sort options, buttons). Each row
		// stretches across the width (weightX 1, fillHoriz), and no row takes extra height
		// (weightY 0).
		this.setLayout(new GridBagLayout());

		//Setup the Panel to lay the remaining components onto        
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		//add report type panel to the debtor sorting panel
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(25, 10, 5, 5)
				.weightX(1).weightY(0).fillHoriz().add(getReportTypePanel());

		//add print sort panel to the debtor sorting panel
		fluentGridBagHelper.x(0).y(1).anchorNW().insets(25, 10, 5, 5)
				.weightX(1).weightY(0).fillHoriz().add(getSortPanel());

		// add button panel with print button and cancel button to the debtor sorting panel
		fluentGridBagHelper.x(0).y(2).anchorNW().insets(10, 10, 5, 5).weightX(
				1).weightY(0).fillHoriz().add(getButtonPanel());

	}

	/**
	 * Adds the full audit and partial audit field to the report type panel.
	 * 
	 * @return - reportTypePanel
	 */
	public SBPanel getReportTypePanel() {
		// Built only on the first call. Later calls return the same panel, so its fields are not
		// added to the layout twice.
		if (reportTypePanel == null) {
			reportTypePanel = new SBPanel();
			reportTypePanel.setLayout(new GridBagLayout());
			reportTypePanel.setBorder(reportTypePanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(
					reportTypePanel);
			//Radio buttons to select report type
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30)
					.weightX(0.5F).weightY(0).fillHoriz().addSimpleField(
							"reportTypeSelection",
							getReportTypeSelectionLabel(), false,
							FillBehavior.NONE, null);
			// The two report-type radio buttons sit in rows 1 and 2, below the label in row 0.
			helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30)
					.weightX(0.5F).weightY(0).fillHoriz().addSimpleField(
							"fullAudit", getFullAuditRadioButton(), false,
							FillBehavior.NONE, null);
			helper.x(0).y(2).anchorNW().insets(5, 5, 5, 30)
					.weightX(0.5F).weightY(0).fillHoriz().addSimpleField(
							"partialAudit", getPartialAuditRadioButton(),
							false, FillBehavior.NONE, null);
		}
		return reportTypePanel;
	}

	/**
	 * Gets the reportTypeSelectionLabel.	 
	 * 
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getReportTypeSelectionLabel() {
		// Unlike the other getters, this creates a new label on every call and overwrites the
		// field. The label on screen is the one created when getReportTypePanel first ran.
		this.reportTypeSelectionLabel = new SBI18NLabel("PAY_INIreportTypeSelection");
		return this.reportTypeSelectionLabel;
	}

	/**
	 * Gets the fullAuditRadioButton.
	 * 
	 * @return - fullAuditRadioButton.
	 */
	public SBI18NRadioButton getFullAuditRadioButton() {
		if (this.fullAuditRadioButton == null) {
			this.fullAuditRadioButton = new SBI18NRadioButton(
					"PAY_INIfullAudit");
			// Full audit is the default. Because it shares reportTypeGroup with the partial
			// button, selecting either one deselects the other.
			this.fullAuditRadioButton.setSelected(true);
			// The tooltip text is looked up once, when the button is created.
			this.fullAuditRadioButton.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIfullAuditMessage"));
			reportTypeGroup.add(this.fullAuditRadioButton);
		}
		return this.fullAuditRadioButton;
	}

	/**
	 * Gets the partialAuditRadioButton.
	 * 
	 * @return - partialAuditRadioButton.
	 */
	public SBI18NRadioButton getPartialAuditRadioButton() {
		if (this.partialAuditRadioButton == null) {
			this.partialAuditRadioButton = new SBI18NRadioButton(
					"PAY_INIpartialAudit");
			this.partialAuditRadioButton.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIpartialAuditMessage"));
			// Partial starts unselected. Its enabled state is set later by setDebtorCRUDListTO.
			reportTypeGroup.add(this.partialAuditRadioButton);
		}
		return this.partialAuditRadioButton;
	}

	/**
	 * Gets the sortPanel.
	 * 
	 * @return - sortPanel
	 */
	public SBPanel getSortPanel() {
		if (sortPanel == null) {
			sortPanel = new SBPanel();
			sortPanel.setLayout(new GridBagLayout());
			sortPanel.setBorder(this.sortPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
			// The sort panel holds only the titled sub-panel, which gives the sort options two
			// nested titled borders.
			helper.x(0).y(0).anchorNW().insets(10, 10, 5, 25)
					.weightX(1).weightY(1).fillHoriz().add(getsubPanel());
		}

		return sortPanel;
	}

	/**
	 * Gets the subPanel to Ascending and Descending Order.
	 * 
	 * @return - sortSubPanel
	 */
	public SBPanel getsubPanel() {
		if (sortSubPanel == null) {
			sortSubPanel = new SBPanel();
			sortSubPanel.setLayout(new GridBagLayout());
			sortSubPanel.setBorder(sortSubPanelTitle);

			FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
			// Ascending goes in column 0 and descending in column 1 of the same row, each with
			// weightX 0.5 so they share the width.
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30)
					.weightX(0.5F).weightY(0).fillHoriz().addSimpleField(
							"ascending", getAscendingRadioButton(), false,
							FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 5, 5, 30)
					.weightX(0.5F).weightY(0).fillHoriz().addSimpleField(
							"descending", getDescendingRadioButton(), false,
							FillBehavior.NONE, null);
		}
		return sortSubPanel;
	}

	/**
	 * Gets the ascendingRadioButton.
	 * 
	 * @return - ascendingRadioButton.
	 */
	public SBI18NRadioButton getAscendingRadioButton() {
		if (this.ascendingRadioButton == null) {
			this.ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
			// Ascending is the default. The Print listener passes only ascending's isSelected, so
			// descending is expressed as false.
			this.ascendingRadioButton.setSelected(true);
			sortGroup.add(this.ascendingRadioButton);
		}
		return this.ascendingRadioButton;
	}

	/**
	 * Gets the descendingRadioButton.
	 * 
	 * @return - descendingRadioButton.
	 */
	public SBI18NRadioButton getDescendingRadioButton() {
		if (this.descendingRadioButton == null) {
			this.descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(this.descendingRadioButton);
		}
		return this.descendingRadioButton;
	}

	/**
	 * Gets the buttonPanel.
	 * 
	 * @return buttonPanel.
	 */
	public SBPanel getButtonPanel() {

		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);

			// Print sits in column 0. Its right inset of 70 separates it from Cancel in column 1.
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70)
					.weightX(0.9F).weightY(0).fillHoriz().addSimpleField(
							"PrintAction", getPrintButton(), false,
							FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10)
					.weightX(1).weightY(0).fillHoriz().addSimpleField(
							"OnClickCancel", getCancelButton(), false,
							FillBehavior.NONE, null);
		}

		return buttonPanel;
	}

	/**
	 * Method to get the Cancel button.
	 * 
	 * @return closeBtn
	 */
	public SBNavButton getCancelButton() {
		if (this.closeBtn == null) {
			// The first argument is the same "Cancel" string that notifyAction tests before
			// setting cancelAction.
			this.closeBtn = new SBNavButton("Cancel", "INIcancel");
			PaymentConstants.setDimension(closeBtn, 150);
		}
		return this.closeBtn;
	}

	/**
	 * Method to get the Print button.
	 * 
	 * @return printBtn
	 */
	public SBI18NButton getPrintButton() {
		if (this.printBtn == null) {
			this.printBtn = new SBI18NButton("INIprint");
			PaymentConstants.setDimension(printBtn, 150);

			this.printBtn.addActionListener(new ThreadedActionListener() {

				public void actionPerformed(ActionEvent actionEvent) {

					// A new report helper and data provider are created on every click.
					DebtorAuditTrailReportUtils reportUtils = new DebtorAuditTrailReportUtils(new CVADebtorPrintDataProvider());

					// Report data is processed before the null checks below, so a null or empty
					// list reaches processAuditTrailReportData unchanged.
					reportUtils.processAuditTrailReportData(debtorCRUDListTO, getAscendingRadioButton().isSelected());

					if ((debtorCRUDListTO != null)
							&& (debtorCRUDListTO.getDebtorList() != null)
							&& (debtorCRUDListTO.getDebtorList().size() > 0)) {

						// Applying the list again recomputes whether the partial button is
						// enabled.
						setDebtorCRUDListTO(debtorCRUDListTO);
						// Each debtor's originatingChannel is replaced in place by the result of
						// getI18NSubmissionMechanism. This changes the list the caller passed in,
						// runs on every click, and happens after the report data has been
						// processed.
						for (DebtorCRUDTO crudto : debtorCRUDListTO.getDebtorList()) {
							crudto.setOriginatingChannel(PaymentConstants.getI18NSubmissionMechanism(crudto.getOriginatingChannel()));
						}
					}
					// The report action depends on the selected type. If neither button were
					// selected, no report action would fire, but Close below still would.
					if (getFullAuditRadioButton().isSelected()) {
						FlowFactory.getInstance().getFlowController().fireAction("printFullAuditReport");
					} else if (getPartialAuditRadioButton().isSelected()) {
						FlowFactory.getInstance().getFlowController().fireAction("printPartialAuditReport");
					}
					// Close fires after whichever report action was chosen, whatever the
					// selection.
					FlowFactory.getInstance().getFlowController().fireAction("Close");
				}
			});
		}
		return this.printBtn;
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
	 */
	public Object fetchInitializationData() {
		// This screen supplies no initialization data.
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
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
	 */
	public void notifyAction(String action) {
		// Only "Cancel" is handled, and every other action is ignored. The flag stays set until
		// abortBackEvent reads it.
		if ("Cancel".equals(action)) {
			cancelAction = true;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#abortBackEvent()
	 */
	public boolean abortBackEvent() {
		if (cancelAction) {
			// Shown only after a Cancel action, as a Yes/No warning.
			int returnvalue = SBI18NDisplayDialog.showI18NWarningDialog(this,
					"gWRNcancel", "INIwarning",
					JOptionPane.YES_NO_OPTION);
			// The flag is reset before returning, so a later back event with no Cancel skips the
			// dialog.
			cancelAction = false;
			// Yes returns false, so the back event goes ahead. No, or any other return value,
			// returns true and aborts it.
			if (returnvalue == JOptionPane.YES_OPTION) {
				return false;
			}
			return true;
		}
		// With no pending Cancel, back events are never aborted.
		return false;
	}
}
