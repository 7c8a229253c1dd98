package za.co.sb.payments.client.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionActionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionActionResultTO;

/**
 * Builds the button row for an instruction action screen. Set the instruction type, key, version
 * and canRepair first, then call one get...Buttons method. One pnlButtons is reused by every call,
 * so only the latest call's buttons are shown.
 */
public class PaymentButtonPanel extends SBPanel implements ScreenComponent {

	/**
	 * faps - FAP List.
	 */
	private static final List<String> faps = new ArrayList<String>();

	/**
	 * OWN_TRANSFER_TYPE - Instruction type value for an own transfer.
	 */
	public static final int OWN_TRANSFER_TYPE = 1;
	/**
	 * PAYMENT_TYPE - Instruction type value for a 3rd party payment.
	 */
	public static final int PAYMENT_TYPE = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * btnAuthorise - Used by getAuthoriseInstructionButtons() to authorise
	 * the instruction.
	 */
	private SBNavButton btnAuthorise = null;

	/**
	 * Shown on approval screens under the approve FAP, and live only when the FAP check passes.
	 */
	private SBNavButton btnAuthoriseLimitExceed = null;

	/**
	 * btnBackToList - Used by getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons(), getBackButton(),
	 * getCancelInstructionButtons(), getDeleteInstructionButtons() and
	 * getStopInstructionButtons() to back to the screen from where the process
	 * started.
	 */
	private final SBNavButton btnBackToList = new SBNavButton("Close",
			"INIbackToList");
	/**
	 * btnCancelOwnTransfer - Used by getCancelInstructionButtons() to cancel
	 * the own transfer.
	 */
	private SBNavButton btnCancelOwnTransfer = null;
	/**
	 * btnCancelPayment - Used by getCancelInstructionButtons() to cancel the
	 * payment.
	 */
	private SBNavButton btnCancelPayment = null;
	/**
	 * btnDeclineOwnTransfer - Used by getApproveInstructionButtons() and
	 * getAuthoriseInstructionButtons() to decline the own transfer.
	 */
	private SBNavButton btnDeclineOwnTransfer = null;
	/**
	 * btnDeclinePayment - Used by getApproveInstructionButtons() and
	 * getAuthoriseInstructionButtons() to decline the payment.
	 */
	private SBNavButton btnDeclinePayment = null;
	/**
	 * btnDeleteOwnTransfer - Used by getDeleteInstructionButtons() to delete
	 * the own transfer.
	 */
	private SBNavButton btnDeleteOwnTransfer = null;
	/**
	 * btnDeletePayment - Used by getDeleteInstructionButtons() to delete the
	 * payment.
	 */
	private SBNavButton btnDeletePayment = null;
	/**
	 * btnRepair - Used by getCancelInstructionButtons() to repair the
	 * instruction.
	 */
	private SBNavButton btnRepair = null;

	/**
	 * btnStopOwnTransfer - Used by getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons() and getStopInstructionButtons() to
	 * stop the own transfer.
	 */
	private SBNavButton btnStopOwnTransfer = null;
	/**
	 * btnStopPayment - Used by getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons() and getStopInstructionButtons() to
	 * stop the payment.
	 */
	private SBNavButton btnStopPayment = null;
	/**
	 * className - The class name, used for logging.
	 */
	private final String className = PaymentButtonPanel.class.getName();
	/**
	 * gridBagConstraintsBtnCenter - Used by the getPanelButtons() to set the
	 * GridBagConstraints for pnlBtnCenter.
	 */
	private GridBagConstraints gridBagConstraintsBtnCenter = null;
	/**
	 * gridBagConstraintsBtnLeft - Used by the getPanelButtons() to set the
	 * GridBagConstraints for pnlBtnLeft.
	 */
	private GridBagConstraints gridBagConstraintsBtnLeft = null;
	/**
	 * gridBagConstraintsBtnRight - Used by the getPanelButtons() to set the
	 * GridBagConstraints for pnlBtnRight.
	 */
	private GridBagConstraints gridBagConstraintsBtnRight = null;
	/**
	 * gridBagConstraintsFillerLeft - Used by the getPanelButtons() to set the
	 * GridBagConstraints for lblFillerLeft.
	 */
	private GridBagConstraints gridBagConstraintsFillerLeft = null;
	/**
	 * gridBagConstraintsFillerRight - Used by the getPanelButtons() to set the
	 * GridBagConstraints for lblFillerRight.
	 */
	private GridBagConstraints gridBagConstraintsFillerRight = null;
	/**
	 * instructionEntityKey - Used by the setInstructionEntityKey(Long
	 * instructionEntityKey) to store the instructionEntityKey.
	 */
	private Long instructionEntityKey = null;
	/**
	 * instructionType - Set by setInstructionType(int instructionType).
	 */
	private int instructionType;
	/**
	 * lblFillerLeft - Used by the getPanelButtons() to right align the buttons.
	 */
	private final SBLabel lblFillerLeft = new SBLabel();
	/**
	 * lblFillerRight - Used by the getPanelButtons() to left align the buttons.
	 */
	private final SBLabel lblFillerRight = new SBLabel();
	/**
	 * log - references the logger component.
	 */
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(
			className);
	/**
	 * pnlBtnCenter - Used by the getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons(), getCancelInstructionButtons(),
	 * getDeleteInstructionButtons() and getStopInstructionButtons() to add the
	 * center buttons to the SBPanel. It will be aligned to the center.
	 */
	private final SBPanel pnlBtnCenter = new SBPanel();
	/**
	 * pnlBtnLeft - Used by the getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons(), getCancelInstructionButtons(),
	 * getDeleteInstructionButtons() and getStopInstructionButtons() to add the
	 * left buttons to the SBPanel. It will be aligned to the left.
	 */
	private final SBPanel pnlBtnLeft = new SBPanel();
	/**
	 * pnlBtnRight - Used by the getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons(), getCancelInstructionButtons(),
	 * getDeleteInstructionButtons() and getStopInstructionButtons() to add the
	 * right buttons to the SBPanel. It will be aligned to the right.
	 */
	private final SBPanel pnlBtnRight = new SBPanel();
	/**
	 * pnlButtons - Used by the getApproveInstructionButtons(),
	 * getAuthoriseInstructionButtons(), getCancelInstructionButtons(),
	 * getDeleteInstructionButtons() and getStopInstructionButtons() to add the
	 * left, center and right SBPanel.
	 */
	private SBPanel pnlButtons = null;

	/**
	 * Sent with the LimitCheck request. A value of -1 skips that request.
	 */
	private Long versionNumber = null;

	/**
	 * canRepair - state for working out if the repair button is enabled. Set by
	 * calling the setCanRepair(boolean canRepair) method and used by
	 * getCancelInstructionButtons().
	 */
	private boolean canRepair = true;

	/**
	 * Set to true by either limit check when the server reports the cut-off time as exceeded.
	 */
	protected boolean cutOffTimeExceeded = false;

	/**
	 * @param cutOffTimeExceeded
	 *            the cutOffTimeExceeded to set
	 */
	public void setCutOffTimeExceeded(boolean cutOffTimeExceeded) {
		this.cutOffTimeExceeded = cutOffTimeExceeded;
	}

	/**
	 * @return the cutOffTimeExceeded
	 */
	public boolean isCutOffTimeExceeded() {
		return cutOffTimeExceeded;
	}

	/**
	 * Constructor
	 */
	public PaymentButtonPanel() {

		// Initialize the gridBagConstraintsBtnCenter
		gridBagConstraintsBtnCenter = new GridBagConstraints();
		// No gridx or gridy is set here, so both stay RELATIVE. Placement then depends on add
		// order in getPanelButtons.
		gridBagConstraintsBtnCenter.ipadx = 0;
		gridBagConstraintsBtnCenter.anchor = GridBagConstraints.NORTH;
		gridBagConstraintsBtnCenter.ipady = 0;

		// Initialize the gridBagConstraintsBtnRight.
		gridBagConstraintsBtnRight = new GridBagConstraints();
		gridBagConstraintsBtnRight.ipadx = 0;
		gridBagConstraintsBtnRight.fill = GridBagConstraints.NONE;
		gridBagConstraintsBtnRight.weightx = 0.0D;
		// The right buttons are pinned to column 4, after the right filler in column 3, so they
		// sit at the far edge.
		gridBagConstraintsBtnRight.gridx = 4;
		gridBagConstraintsBtnRight.gridy = 0;
		gridBagConstraintsBtnRight.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraintsBtnRight.ipady = 0;

		// Initialize the gridBagConstraintsFillerRight.
		gridBagConstraintsFillerRight = new GridBagConstraints();
		gridBagConstraintsFillerRight.insets = new Insets(0, 0, 0, 0);
		gridBagConstraintsFillerRight.gridy = 0;
		gridBagConstraintsFillerRight.anchor = GridBagConstraints.NORTH;
		gridBagConstraintsFillerRight.fill = GridBagConstraints.HORIZONTAL;
		// Both fillers have weightx 1.0 and the button panels 0.0, so spare width is split evenly
		// on either side of the centre panel.
		gridBagConstraintsFillerRight.weightx = 1.0D;
		gridBagConstraintsFillerRight.gridx = 3;

		// Initialize the gridBagConstraintsFillerLeft.
		gridBagConstraintsFillerLeft = new GridBagConstraints();
		gridBagConstraintsFillerLeft.insets = new Insets(0, 0, 0, 0);
		gridBagConstraintsFillerLeft.gridy = 0;
		gridBagConstraintsFillerLeft.anchor = GridBagConstraints.NORTH;
		gridBagConstraintsFillerLeft.weightx = 1.0D;
		gridBagConstraintsFillerLeft.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsFillerLeft.gridx = 1;

		// Initialize the gridBagConstraintsBtnLeft.
		gridBagConstraintsBtnLeft = new GridBagConstraints();
		gridBagConstraintsBtnLeft.insets = new Insets(0, 0, 0, 0);
		gridBagConstraintsBtnLeft.gridy = 0;
		gridBagConstraintsBtnLeft.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraintsBtnLeft.ipady = 0;
		gridBagConstraintsBtnLeft.ipadx = 0;
		// A zero weight keeps the left buttons at their preferred width and leaves all spare width
		// to the fillers.
		gridBagConstraintsBtnLeft.weightx = 0.0D;
		gridBagConstraintsBtnLeft.weighty = 0.0D;
		gridBagConstraintsBtnLeft.gridx = 0;

		// Initialize the flowLayout.
		FlowLayout flowLayout = new FlowLayout();
		// This one FlowLayout instance is shared by all three sub-panels, so changing its gaps
		// here changes all three.
		flowLayout.setAlignment(FlowLayout.CENTER);
		flowLayout.setVgap(5);
		flowLayout.setHgap(5);

		// Set the pnlBtnLeft to the flowLayout's value.
		pnlBtnLeft.setLayout(flowLayout);

		// Set the pnlBtnRight to the flowLayout's value.
		pnlBtnRight.setLayout(flowLayout);

		// Set the pnlBtnCenter to the flowLayout's value.
		pnlBtnCenter.setLayout(flowLayout);

		// Create a new SBPanel.
		pnlButtons = new SBPanel();

		// Set the pnlButtons layout to GridBagLayout.
		pnlButtons.setLayout(new GridBagLayout());
	}

	/**
	 * getApproveInstructionButtons - Gets the approve instruction buttons.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getApproveInstructionButtons() {

		// Logging
		log.logp(Level.FINE, className, "getApproveInstructionButtons",
				"getApproveInstructionButtons");

		// Set up the panel buttons.
		setupPanelButtons();

		// Only PAYMENT_TYPE and OWN_TRANSFER_TYPE produce buttons. For any other type the three
		// sub-panels stay empty after setupPanelButtons cleared them, and the bare panel is
		// returned. If setInstructionType was never called, the type is 0, which is PAYMENT_TYPE.
		if (instructionType == PAYMENT_TYPE) {

			// *******************************************************************
			// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
			// *******************************************************************

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionApprove");

			// Initialize the decline payment button.
			btnDeclinePayment = new SBNavButton("InstructionDecline",
					"INIdecline", faps);

			// Clear the Fap list.
			faps.clear();
			// This list is both given to btnAuthoriseLimitExceed and tested by CheckFAP below. A
			// failed FAP or limit check adds a disabled SBI18NButton with the same text key
			// instead, so the left slot always holds a button.
			faps.add("SelfPaymentsInstructionApprove");
			// Initialize the Authorise Instruction button.
			btnAuthoriseLimitExceed = new SBNavButton("InstructionCrud",
					"INIauthoriseLimitExceed", faps);

			// Check whether the fap is valid.
			if (CheckFAP.isFAPSValid(faps, AccessPermissionsSingleton
					.getInstance().getAccessPermissions())) {

				// Check whether the limitCheck is passed.
				if (limitCheckApprove()) {

					// Add the approve instruction button to the pnlBtnLeft.
					pnlBtnLeft.add(btnAuthoriseLimitExceed);
				} else {
					// LOGGING
					log.logp(Level.FINE, className,
							"getAuthoriseinstructionButtons",
							"INIauthoriseLimitExceed button: limitCheck() Failed");

					// Create a button with setEnabled set to false.
					SBI18NButton fake = new SBI18NButton(
							"INIauthoriseLimitExceed", faps);

					// Set enabled to false.
					fake.setEnabled(false);

					// Add the button to the pnlBtnLeft.
					pnlBtnLeft.add(fake);
				}
			} else {
				// LOGGING
				log.logp(Level.FINE, className,
						"getAuthoriseinstructionButtons",
						"INIauthoriseLimitExceed button: CheckFAP.isFAPSValid() Failed");

				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIauthoriseLimitExceed",
						faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");

			// Initialize the stop instruction button.
			btnStopPayment = new SBNavButton("InstructionStop",
					"INIstopPayment", faps);

			// Add the decline button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeclinePayment);

			// Add the stop button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopPayment);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		} else if (instructionType == OWN_TRANSFER_TYPE) {

			// *******************************************************************
			// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
			// *******************************************************************

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionApprove");

			// Initialize the decline own transfer button.
			btnDeclineOwnTransfer = new SBNavButton("InstructionDecline",
					"INIdecline", faps);

			// Clear the Fap list.
			faps.clear();
			// This list is both given to btnAuthoriseLimitExceed and tested by CheckFAP below.
			// When either check fails, a disabled copy takes the left slot.
			faps.add("SelfPaymentsInstructionApprove");
			// Initialize the Authorise Instruction button.
			btnAuthoriseLimitExceed = new SBNavButton("InstructionCrud",
					"INIauthoriseLimitExceed", faps);

			// Check whether the fap is valid.
			if (CheckFAP.isFAPSValid(faps, AccessPermissionsSingleton
					.getInstance().getAccessPermissions())) {

				// Check whether the limitCheck is passed.
				if (limitCheckApprove()) {

					// Add the approve instruction button to the pnlBtnLeft.
					pnlBtnLeft.add(btnAuthoriseLimitExceed);
				} else {
					// LOGGING
					log.logp(Level.FINE, className,
							"getAuthoriseinstructionButtons",
							"INIauthoriseLimitExceed button: limitCheck() Failed");

					// Create a button with setEnabled set to false.
					SBI18NButton fake = new SBI18NButton(
							"INIauthoriseLimitExceed", faps);

					// Set enabled to false.
					fake.setEnabled(false);

					// Add the button to the pnlBtnLeft.
					pnlBtnLeft.add(fake);
				}
			} else {
				// LOGGING
				log.logp(Level.FINE, className,
						"getAuthoriseinstructionButtons",
						"INIauthoriseLimitExceed button: CheckFAP.isFAPSValid() Failed");

				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIauthoriseLimitExceed",
						faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");

			// Initialize the stop own transfer button.
			btnStopOwnTransfer = new SBNavButton("InstructionStop",
					"INIstopOwnTransfer", faps);

			// Add the decline button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeclineOwnTransfer);

			// Add the stop button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopOwnTransfer);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		}

		return getPanelButtons();
	}

	/**
	 * getAuthoriseInstructionButtons - Gets the authorise instruction buttons.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getAuthoriseInstructionButtons() {

		// Logging
		log.logp(Level.FINE, className, "getAuthoriseinstructionButtons",
				"getAuthoriseInstructionButtons");

		// Set up the panel buttons.
		setupPanelButtons();

		// Clear the Fap list.
		faps.clear();
		// btnAuthorise is built once, before the type branch, and both branches add this same
		// object. Only the faps list is rebuilt afterwards.
		faps.add("SelfPaymentsInstructionAuthorise");

		// Initialize the Authorise Instruction button.
		btnAuthorise = new SBNavButton("InstructionCrud", "INIauthorise", faps);

		if (instructionType == PAYMENT_TYPE) {

			// *******************************************************************
			// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
			// *******************************************************************

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionApprove");

			// Initialize the decline button.
			btnDeclinePayment = new SBNavButton("InstructionDecline",
					"INIdecline", faps);

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");

			// Initialize the stop button.
			btnStopPayment = new SBNavButton("InstructionStop",
					"INIstopPayment", faps);

			// Clear the Fap list.
			faps.clear();
			// The decline and stop steps above overwrote faps, so the authorise FAP is put back
			// before CheckFAP runs. Otherwise the check would test the stop permission.
			faps.add("SelfPaymentsInstructionAuthorise");

			// Check whether the fap is valid.
			if (CheckFAP.isFAPSValid(faps, AccessPermissionsSingleton
					.getInstance().getAccessPermissions())) {

				// Check whether the limitCheck is passed.
				if (limitCheckAuthorise()) {

					// Add the authorise instruction button to the pnlBtnLeft.
					pnlBtnLeft.add(btnAuthorise);
				} else {
					// LOGGING
					log.logp(Level.FINE, className,
							"getAuthoriseinstructionButtons",
							"INIauthorise button: limitCheck() Failed");

					// Create a button with setEnabled set to false.
					SBI18NButton fake = new SBI18NButton("INIauthorise", faps);

					// Set enabled to false.
					fake.setEnabled(false);

					// Add the button to the pnlBtnLeft.
					pnlBtnLeft.add(fake);
				}
			} else {
				// LOGGING
				log.logp(Level.FINE, className,
						"getAuthoriseinstructionButtons",
						"INIauthorise button: CheckFAP.isFAPSValid() Failed");

				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIauthorise", faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Add the decline button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeclinePayment);

			// Add the stop button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopPayment);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		} else if (instructionType == OWN_TRANSFER_TYPE) {

			// *******************************************************************
			// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
			// *******************************************************************

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionApprove");

			// Initialize the decline own transfer button.
			btnDeclineOwnTransfer = new SBNavButton("InstructionDecline",
					"INIdecline", faps);

			// Clear the Fap list.
			faps.clear();
			faps.add("SelfPaymentsInstructionStop");

			// Initialize the stop own transfer button.
			btnStopOwnTransfer = new SBNavButton("InstructionStop",
					"INIstopOwnTransfer", faps);

			// Clear the Fap list.
			faps.clear();
			// As for payments: a failed FAP or limit check puts a disabled SBI18NButton carrying
			// the "INIauthorise" key on the left instead of btnAuthorise.
			faps.add("SelfPaymentsInstructionAuthorise");

			// Check whether the fap is valid.
			if (CheckFAP.isFAPSValid(faps, AccessPermissionsSingleton
					.getInstance().getAccessPermissions())) {

				// Check whether the limitCheck is passed.
				if (limitCheckAuthorise()) {

					// Add the authorise own transfer button to the pnlBtnLeft.
					pnlBtnLeft.add(btnAuthorise);
				} else {
					// LOGGING
					log.logp(Level.FINE, className,
							"getAuthoriseinstructionButtons",
							"INIauthorise button: limitCheck() Failed");

					// Create a button with setEnabled set to false.
					SBI18NButton fake = new SBI18NButton("INIauthorise", faps);

					// Set enabled to false.
					fake.setEnabled(false);

					// Add the button to the pnlBtnLeft.
					pnlBtnLeft.add(fake);
				}
			} else {
				// LOGGING
				log.logp(Level.FINE, className,
						"getAuthoriseinstructionButtons",
						"INIauthorise button: CheckFAP.isFAPSValid() Failed");

				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIauthorise", faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Add the decline button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeclineOwnTransfer);

			// Add the stop button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopOwnTransfer);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		}

		return getPanelButtons();
	}

	/**
	 * getBackButton - Gets the back button.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getBackButton() {

		// Logging
		log.logp(Level.FINE, className, "getBackButton", "getBackButton");

		// Add the back button.
		pnlBtnRight.add(btnBackToList);

		// This method does not call setupPanelButtons, so buttons left in the sub-panels by an
		// earlier get...Buttons call remain. Only the back button is added.
		return getPanelButtons();
	}

	/**
	 * getBtnDeclineOwnTransfer - Gets the btnDeclineOwnTransfer.
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getBtnDeclineOwnTransfer() {
		// These getters return null until a get...Buttons call for the matching type has built the
		// button. Each such call builds a new button, so a reference held from an earlier call is
		// no longer the one on screen.
		return btnDeclineOwnTransfer;
	}

	/**
	 * getBtnDeclinePayment - Gets the btnDeclinePayment
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getBtnDeclinePayment() {
		return btnDeclinePayment;
	}

	/**
	 * getBtnStopOwnTransfer - Gets the btnStopOwnTransfer
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getBtnStopOwnTransfer() {
		return btnStopOwnTransfer;
	}

	/**
	 * getBtnStopPayment - Gets the btnStopPayment
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getBtnStopPayment() {
		return btnStopPayment;
	}

	/**
	 * getCancelInstructionButtons - Gets the cancel instruction buttons.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getCancelInstructionButtons() {

		// Logging
		log.logp(Level.FINE, className, "getCancelInstructionButtons",
				"getCancelInstructionButtons");

		// Set up the panel buttons.
		setupPanelButtons();

		// Clear the Fap list.
		faps.clear();
		// The cancel FAP is set before branching, so the cancel button must be created before the
		// repair step refills faps.
		faps.add("SelfPaymentsInstructionCancel");

		if (instructionType == PAYMENT_TYPE) {

			// Set up the cancel payment button.
			btnCancelPayment = new SBNavButton("InstructionCrud",
					"INIcancelPayment", faps);

			// When canRepair is false, a disabled repair button takes the left slot, and no
			// btnRepair is created on this call.
			if (canRepair) {
				// *******************************************************************
				// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
				// *******************************************************************

				// Clear the Fap list.
				faps.clear();
				// Third-party payments are checked against their own repair permission. Own
				// transfers use the inter-account one.
				faps.add("SelfPaymentsThirdPartyPaymentRepair");

				// Initialize the button.
				btnRepair = new SBNavButton("InstructionRepair", "INIrepair",
						faps);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(btnRepair);
			} else {
				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIrepair", faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Add the cancel button to the pnlBtnCenter.
			pnlBtnCenter.add(btnCancelPayment);

			// Add the back button to the pnlBtnRight.
			pnlBtnRight.add(btnBackToList);
		} else if (instructionType == OWN_TRANSFER_TYPE) {

			// Set up the cancel own transfer button.
			btnCancelOwnTransfer = new SBNavButton("InstructionCrud",
					"INIcancelOwnTransfer", faps);

			if (canRepair) {
				// *******************************************************************
				// ONLY DISPLAY THE BUTTONS THAT THE USER HAS ACCESS TOO.
				// *******************************************************************

				// Clear the Fap list.
				faps.clear();
				// Own transfers use the inter-account repair permission, unlike the third-party
				// one for payments.
				faps.add("SelfPaymentsInterAccountTransferRepair");

				// Initialize the button.
				btnRepair = new SBNavButton("InstructionRepair", "INIrepair",
						faps);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(btnRepair);
			} else {
				// Create a button with setEnabled set to false.
				SBI18NButton fake = new SBI18NButton("INIrepair", faps);

				// Set enabled to false.
				fake.setEnabled(false);

				// Add the button to the pnlBtnLeft.
				pnlBtnLeft.add(fake);
			}

			// Add the cancel own transfer button to the pnlBtnCenter.
			pnlBtnCenter.add(btnCancelOwnTransfer);

			// Add the back button to the pnlBtnRight.
			pnlBtnRight.add(btnBackToList);
		}

		return getPanelButtons();
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#
	 *      getCRUDTO()
	 */
	@Override
	public AbstractCRUDTO getCRUDTO() {
		// No TO to return.
		return null;
	}

	/**
	 * getDeleteInstructionButtons - Gets the delete instruction buttons.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getDeleteInstructionButtons() {

		// Logging
		log.logp(Level.FINE, className, "getDeleteInstructionButtons",
				"getDeleteInstructionButtons");

		// Set up the panel buttons.
		setupPanelButtons();

		// Clear the Fap list.
		faps.clear();
		faps.add("SelfPaymentsInstructionDelete");

		if (instructionType == PAYMENT_TYPE) {

			// Initialize the delete payment button.
			btnDeletePayment = new SBNavButton("InstructionCrud",
					"INIdeletePayment", faps);

			// Add the delete payment button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeletePayment);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		} else if (instructionType == OWN_TRANSFER_TYPE) {

			// Initialize the delete own transfer button.
			btnDeleteOwnTransfer = new SBNavButton("InstructionCrud",
					"INIdeleteOwnTransfer", faps);

			// Add the delete own transfer button to the pnlBtnCenter.
			pnlBtnCenter.add(btnDeleteOwnTransfer);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		}

		return getPanelButtons();
	}

	/**
	 * getPanelButtons - Sets up the panel buttons.
	 * 
	 * @return SBPanel
	 */
	private SBPanel getPanelButtons() {

		// Column order is left buttons (0), left filler (1), centre (2), right filler (3), right
		// buttons (4). The centre constraints leave gridx as RELATIVE, so the centre panel lands
		// in column 2 only because it is added straight after lblFillerLeft. Keep that add order.
		pnlButtons.add(pnlBtnLeft, gridBagConstraintsBtnLeft);
		pnlButtons.add(lblFillerLeft, gridBagConstraintsFillerLeft);
		pnlButtons.add(pnlBtnCenter, gridBagConstraintsBtnCenter);
		pnlButtons.add(pnlBtnRight, gridBagConstraintsBtnRight);
		pnlButtons.add(lblFillerRight, gridBagConstraintsFillerRight);

		// The same pnlButtons object is returned on every call. AWT's add removes a component that
		// is already a child before adding it again, so repeated calls do not duplicate children.
		return pnlButtons;
	}

	/**
	 * getStopInstructionButtons - Gets the stop instruction buttons.
	 * 
	 * @return SBPanel
	 */
	public SBPanel getStopInstructionButtons() {

		// Logging
		log.logp(Level.FINE, className, "getStopInstructionButtons",
				"getStopInstructionButtons");

		// Set up the panel buttons.
		setupPanelButtons();

		// Clear the Fap list.
		faps.clear();
		faps.add("SelfPaymentsInstructionStop");

		if (instructionType == PAYMENT_TYPE) {
			// Initialize the stop payment button.
			btnStopPayment = new SBNavButton("InstructionStop",
					"INIstopPayment", faps);

			// Add the stop payment button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopPayment);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		} else if (instructionType == OWN_TRANSFER_TYPE) {
			// Initialize the stop own transfer button.
			btnStopOwnTransfer = new SBNavButton("InstructionStop",
					"INIstopOwnTransfer", faps);

			// Add the stop own transfer button to the pnlBtnCenter.
			pnlBtnCenter.add(btnStopOwnTransfer);

			// Add the back button.
			pnlBtnRight.add(btnBackToList);
		}

		return getPanelButtons();
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#
	 *      initializeScreen()
	 */
	@Override
	public void initializeScreen() {
	}

	/**
	 * These hooks are called when a limit check reports the cut-off time as exceeded.
	 */
	private void cutOffTimeAuthorisationMsg() {
	}

	private void cutOffTimeApprovalMsg() {
	}

	private boolean limitCheckAuthorise() {
		InstructionActionCRUDTO instructionActionCRUDTO = new InstructionActionCRUDTO();

		InstructionActionResultTO instructionActionResultTO = null;
		// With no instruction key, or a version number of -1, the method returns true without
		// calling the server, so the button is shown enabled.
		if (instructionEntityKey == null || versionNumber == -1L) {
			return true;
		}
		// Else create crud to action the instruction
		instructionActionCRUDTO.setInstructionKey(instructionEntityKey);
		instructionActionCRUDTO.setVersionNumber(versionNumber);
		instructionActionCRUDTO.setAction("authorise");

		// This is a server round trip through the flow controller under the name "LimitCheck". The
		// result is cast to InstructionActionResultTO.
		TransferObject transferObject = FlowFactory.getInstance().getFlowController().getTO("LimitCheck", instructionActionCRUDTO);
		instructionActionResultTO = (InstructionActionResultTO) transferObject;

		// A cut-off breach overrides the server's getCanAuthorise answer. The button stays enabled
		// and the flag is set for isCutOffTimeExceeded(). This class only ever sets the flag to
		// true; clearing it is left to callers of setCutOffTimeExceeded.
		if (instructionActionResultTO.getCutoffTimeExceeded()) {

			cutOffTimeAuthorisationMsg();
			setCutOffTimeExceeded(true);
			return true;
		}
		// If the cut-off was not exceeded, the server's answer decides whether the live authorise
		// button or a disabled copy is shown.
		return instructionActionResultTO.getCanAuthorise();

	}

	private boolean limitCheckApprove() {
		InstructionActionCRUDTO instructionActionCRUDTO = new InstructionActionCRUDTO();

		InstructionActionResultTO instructionActionResultTO = null;
		if (instructionEntityKey == null || versionNumber == -1L) {
			return true;
		}
		// Else create crud to action the instruction
		instructionActionCRUDTO.setInstructionKey(instructionEntityKey);
		instructionActionCRUDTO.setVersionNumber(versionNumber);
		// The approve check sends the same "authorise" action as limitCheckAuthorise.
		instructionActionCRUDTO.setAction("authorise");

		TransferObject transferObject = FlowFactory.getInstance().getFlowController().getTO("LimitCheck", instructionActionCRUDTO);
		instructionActionResultTO = (InstructionActionResultTO) transferObject;

		if (instructionActionResultTO.getCutoffTimeExceeded()) {

			cutOffTimeApprovalMsg();
			setCutOffTimeExceeded(true);
			return true;
		}

		// Every path through this method returns true. The approve button's enabled state
		// therefore rests on the FAP check alone, and the server call only affects the cut-off
		// flag.
		return true;

	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang .String)
	 */
	public void notifyAction(String action) {
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang .String)
	 */
	public void notifyReturn(String returnValue) {
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#
	 *      setCRUDTO(za.co.sb.core.to.TransferObject)
	 */
	public void setCRUDTO(TransferObject transferObject) {
		// No TO to set.
	}

	/**
	 * setInstructionEntityKey - Sets the instruction entity key.
	 * 
	 * @param instructionEntityKey
	 *            Long
	 */
	public void setInstructionEntityKey(Long instructionEntityKey) {
		// A null key makes both limit checks return true without calling the server.
		this.instructionEntityKey = instructionEntityKey;
	}

	/**
	 * setInstructionType - Sets the instruction type.
	 * 
	 * @param instructionType
	 *            int
	 */
	public void setInstructionType(int instructionType) {
		// Any value other than PAYMENT_TYPE or OWN_TRANSFER_TYPE makes every get...Buttons method
		// except getBackButton return an empty row.
		this.instructionType = instructionType;
	}

	/**
	 * setupPanelButtons - Sets up the panel buttons.
	 * 
	 */
	private void setupPanelButtons() {

		// Logging
		log.logp(Level.FINE, className, "setupPanelButtons", "setting up buttons");

		// Initialize the flowLayout.
		FlowLayout flowLayout = new FlowLayout();
		// A fresh layout is made on every rebuild. removeAll below drops the previous call's
		// buttons so one panel object can be reused for each action.
		flowLayout.setAlignment(FlowLayout.CENTER);
		flowLayout.setVgap(5);
		flowLayout.setHgap(5);

		// Set the pnlBtnLeft remove the contents.
		pnlBtnLeft.removeAll();
		pnlBtnLeft.setLayout(flowLayout);

		// Set the pnlBtnRight remove the contents.
		pnlBtnRight.removeAll();
		pnlBtnRight.setLayout(flowLayout);

		// Set the pnlBtnCenter remove the contents.
		pnlBtnCenter.removeAll();
		pnlBtnCenter.setLayout(flowLayout);
	}

	/**
	 * setVersionNumber - Sets the version number to the versionNumber
	 * 
	 * @param versionNumber
	 *            Long
	 */
	public void setVersionNumber(Long versionNumber) {
		this.versionNumber = versionNumber;
	}

	/**
	 * setCanRepair(boolean canRepair) - Sets the canRepair flag to canRepair.
	 * 
	 * @param canRepair
	 *            boolean
	 */
	public void setCanRepair(boolean canRepair) {
		// canRepair defaults to true. It is read only by getCancelInstructionButtons.
		this.canRepair = canRepair;
	}

	/**
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
	 */
	public void setInitializationDataOnScreen(Object data) {		
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void initializeAndLayoutComponents() {
	}
}
