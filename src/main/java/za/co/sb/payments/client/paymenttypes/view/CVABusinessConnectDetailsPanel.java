package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.cashmanutils.client_utils.GridBagHelper;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.customerpaymenttypeservice.to.PaymentTypeCRUDTO;

/**
 * This class is a subclass of SBPanel. It represents the BusinessConnect
 * details panel.
 */
public class CVABusinessConnectDetailsPanel extends SBPanel {

	/**
	 * Logger and default serial version ID.
	 */
	private final static Logger log = Logger.getLogger(CVABusinessConnectDetailsPanel.class.getName());
	private static final long serialVersionUID = 1L;

	/**
	 * Private variables.
	 */
	private ButtonGroup batchErrorRejectionBtnGroup = new ButtonGroup();
	private ButtonGroup cutOffTimeBreachBtnGroup = new ButtonGroup();
	private SBI18NRadioButton rejectBatchRadio;
	private SBI18NRadioButton rejectInstructionRadio;
	private SBI18NRadioButton rejectTransactionRadio;
	private SBI18NRadioButton rejectInstructionRadioCutOfTime;
	private SBI18NRadioButton rejectBatchRadioCutOffTime;
	private SBI18NRadioButton adjastInstructionRadioCutOfTime;
	private SBCheckbox allowEditing;
	
	private SBPanel fundingoptionsComboPnl = null;
	private JComboBox cbxFundingOptionsType = null;
	
	/**
	 * Constants
	 */
	private final int FIELD_WIDTH = 200;
	private final String HOST_TO_HOST_REJECT_BATCH = "REJECT_BATCH";
	private final String HOST_TO_HOST_REJECT_INSTRUCTION = "REJECT_INSTRUCTION";
	private final String HOST_TO_HOST_REJECT_TRANSACTION = "REJECT_TRANSACTION";
	private final String HOST_TO_HOST_ADJUST_INSTRUCTION = "ADJUST_INSTRUCTION";
	
	private final String AVAILABLE_FUNDS = "Available funds";
	private final String CREDIT_FACILITY = "Credit facility";
	
	private boolean canEdit = true;

	/**
	 * Constructor.
	 */
	public CVABusinessConnectDetailsPanel() {
		// The no-argument form builds an editable panel.
		this(true);
	}

	/**
	 * Constructor.
	 * 
	 * @param canEdit boolean
	 */
	public CVABusinessConnectDetailsPanel(boolean canEdit) {
		// call super class
		super();
		// canEdit must be set before initialize(), because every lazy getter reads it once, when
		// it first builds its component. Calling setCanEdit later does not enable or disable
		// widgets that already exist.
		setCanEdit(canEdit);
		initialize();
	}

	/**
	 * Initialize this screen.
	 */
	@SuppressWarnings("unchecked")
	private void initialize() {
		CVABusinessConnectDetailsPanel businessConnectPanel = this; 

		// Set the main panel layout
		businessConnectPanel.setLayout(new GridBagLayout());
		businessConnectPanel.setBorder(new SBI18NTitledBorder(
				"PAY_INIbatchProcessingOptions")); //$NON-NLS-1$

		// create the constraints for this panel - allowEditingAfterUpload
		// checkBox panel
		GridBagConstraints allowEditing_GBC = new GridBagConstraints(0, 0, 0,
				0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(12, 620, 0, 0), 0, 0);

		// creating batchOptionsPanel panel
		SBPanel batchOptionsPanel = new SBPanel();

		// create the constraints for this panel - batchOptionsPanel panel
		GridBagConstraints batchErrorOptionsPanel_GBC = new GridBagConstraints(
				0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(15, 5, 0, 0), 0, 0);
		batchOptionsPanel.setLayout(new GridBagLayout());
		batchOptionsPanel.setBorder(new SBI18NTitledBorder(
				"PAY_INIbatchErrorRejectionOptions")); //$NON-NLS-1$

		// Creating and adding panel contents
		GridBagConstraints rejectBatchRadio_GBC = new GridBagConstraints(0, 0,
				1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(2, 5, 0, 35), 0, 0);

		GridBagConstraints rejectInstructionRadio_GBC = new GridBagConstraints(
				0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 35), 0, 0);

		GridBagConstraints rejectTransactionRadio_GBC = new GridBagConstraints(
				0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 8, 35), 0, 0);

		batchOptionsPanel.add(getRejectBatchRadio(), rejectBatchRadio_GBC);
		batchOptionsPanel.add(getRejectInstructionRadio(),
				rejectInstructionRadio_GBC);
		batchOptionsPanel.add(getRejectTransactionRadio(),
				rejectTransactionRadio_GBC);
		// Adding the batchOptionsPanel components in a button group
		batchErrorRejectionBtnGroup.add(getRejectBatchRadio());
		batchErrorRejectionBtnGroup.add(getRejectInstructionRadio());
		batchErrorRejectionBtnGroup.add(getRejectTransactionRadio());


		businessConnectPanel.add(batchOptionsPanel,
				batchErrorOptionsPanel_GBC);

		// creating cutOffTimeBreachPanel
		SBPanel cutOffTimeBreachPanel = new SBPanel();
		UIUtilities.setSize(cutOffTimeBreachPanel, 330, 117);
		// create the constraints for this panel - cutOffTimeBreachPanel panel
		GridBagConstraints cutOffTimeBreachOptionsPanel_GBC = new GridBagConstraints(
				0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(15, 260, 0, 0), 0, 0);
		cutOffTimeBreachPanel.setLayout(new GridBagLayout());
		cutOffTimeBreachPanel.setBorder(new SBI18NTitledBorder(				
				"PAY_INIcutOffBreach")); //$NON-NLS-1$

		// Creating and adding panel contents

		GridBagConstraints rejectBatchBreachOptionRadio_GBC = new GridBagConstraints(
				0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(2, 5, 0, 20), 0, 0);

		GridBagConstraints adjustInstRadio_GBC = new GridBagConstraints(0, 1,
				1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 0, 20), 0, 0);

		GridBagConstraints adjustInstructionRadio_GBC = new GridBagConstraints(
				0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 10, 20), 0, 0);

		cutOffTimeBreachPanel.add(getRejectBatchRadioCutOftime(),
				rejectBatchBreachOptionRadio_GBC);
		cutOffTimeBreachPanel.add(getRejectInstructionRadioCutOfTime(),
				adjustInstRadio_GBC);
		cutOffTimeBreachPanel.add(getAdjastInstructionRadioCutOfTime(),
				adjustInstructionRadio_GBC);
		
		// Adding the cutOffTimeBreachPanel components in a button group
		cutOffTimeBreachBtnGroup.add(getRejectBatchRadioCutOftime());
		cutOffTimeBreachBtnGroup.add(getRejectInstructionRadioCutOfTime());
		cutOffTimeBreachBtnGroup.add(getAdjastInstructionRadioCutOfTime());

		businessConnectPanel.add(cutOffTimeBreachPanel,
				cutOffTimeBreachOptionsPanel_GBC);

		// Adding panel contents to the main panel...
		// allow Editing allowed check box
		businessConnectPanel.add(getAllowEditing(), allowEditing_GBC);

		// panel for selecting funding options 
		final GridBagConstraints fundingOptions_GBC = new GridBagConstraints(0,
				0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(150, 10, 0, 0), 0, 0);
		businessConnectPanel.add(getFundingOptionsComboPnl(), fundingOptions_GBC);
		
		// The item keys are the constants stored on the payment type. The display names are
		// localized. getFundingOptionDisplayName must map the same two keys.
		ComboBoxItem[] fundingOptionEntities = new ComboBoxItem[2];
		String displayName = Internationalizer.getInstance().retrieveValue(
				"PAY_INIavailableFunds");
		ComboBoxItem currentEntity = new ComboBoxItem(AVAILABLE_FUNDS, displayName);
		fundingOptionEntities[0] = currentEntity;
		
		displayName = Internationalizer.getInstance().retrieveValue(
				"PAY_INIcreditFacility");
		currentEntity = new ComboBoxItem(CREDIT_FACILITY, displayName);
		fundingOptionEntities[1] = currentEntity;
		
		// Raw DefaultComboBoxModel, hence the unchecked suppression on initialize().
		getCbxFundingOptionsType().setModel(new DefaultComboBoxModel(fundingOptionEntities));
	}

	public SBPanel getFundingOptionsComboPnl() {
		// Built once. canEdit is read only on this first call.
		if  (fundingoptionsComboPnl == null ) {
			fundingoptionsComboPnl = new SBPanel();
			final GridBagHelper helper = new GridBagHelper();
			fundingoptionsComboPnl.setLayout(new GridBagLayout());
			fundingoptionsComboPnl.add(new SBI18NLabel("PAY_INIdefaultFundingOption"), helper.nextCol());
			fundingoptionsComboPnl.add(new Gap(25), helper.nextCol());
			helper.nextRow();
			// helper.nextRow() places the combo under the label. The 25-pixel gap follows the
			// label on the first row.
			fundingoptionsComboPnl.add(getCbxFundingOptionsType(), helper.nextCol());
			// JComponent.setEnabled does not cascade to children, so the combo applies canEdit
			// itself in its own getter.
			fundingoptionsComboPnl.setEnabled(canEdit);
		}
		
		return fundingoptionsComboPnl;
	}

	public JComboBox getCbxFundingOptionsType() {
		if  (cbxFundingOptionsType == null)	{
			cbxFundingOptionsType = new JComboBox();
			cbxFundingOptionsType.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxFundingOptionsType.setEnabled(canEdit);
		}
		return cbxFundingOptionsType;
	}

	/**
	 * This method returns the SBCheckbox for allowing editing after upload of a file.
	 *
	 * @return allowEditing
	 */
	public SBCheckbox getAllowEditing() {

		if (allowEditing == null) {
			allowEditing = new SBCheckbox();
			allowEditing.setText(Internationalizer.getInstance().retrieveValue(
					"PAY_INIallowEditingAfterUpload")); //$NON-NLS-1$
			allowEditing.setEnabled(canEdit);
		}

		return allowEditing;
	}

	/**
	 * This method returns the SBRadioButton for rejecting erroraneous
	 * transaction uploaded in a file.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getRejectTransactionRadio() {

		if (rejectTransactionRadio == null) {
			rejectTransactionRadio = new SBI18NRadioButton(
					"PAY_INIrejectErroneousTransaction"); //$NON-NLS-1$
			rejectTransactionRadio.setEnabled(canEdit);
			batchErrorRejectionBtnGroup.add(rejectTransactionRadio);
		}

		return rejectTransactionRadio;
	}

	/**
	 * This method returns the SBRadioButton for rejecting erroraneous
	 * instruction uploaded in a file.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getRejectInstructionRadio() {

		if (rejectInstructionRadio == null) {
			rejectInstructionRadio = new SBI18NRadioButton(
					"PAY_INIrejectErroneousInstruction"); //$NON-NLS-1$
			rejectInstructionRadio.setEnabled(canEdit);
			batchErrorRejectionBtnGroup.add(rejectInstructionRadio);
		}

		return rejectInstructionRadio;
	}

	/**
	 * This method returns the SBRadioButton for rejecting erroraneous batch
	 * uploaded in a file.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getRejectBatchRadio() {

		if (rejectBatchRadio == null) {
			rejectBatchRadio = new SBI18NRadioButton(
					"PAY_INIrejectErroneousBatch"); //$NON-NLS-1$
			rejectBatchRadio.setEnabled(canEdit);
			batchErrorRejectionBtnGroup.add(rejectBatchRadio);
		}

		return rejectBatchRadio;
	}

	/**
	 * This method returns the SBRadioButton for rejecting the instruction when cut of 
	 * time breach occurred for host to host payment.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getRejectInstructionRadioCutOfTime() {

		if (rejectInstructionRadioCutOfTime == null) {
			rejectInstructionRadioCutOfTime = new SBI18NRadioButton(
					"PAY_INIrejectInstructionCutOffTime"); 
			rejectInstructionRadioCutOfTime.setEnabled(canEdit);
			cutOffTimeBreachBtnGroup.add(rejectInstructionRadioCutOfTime);
		}

		return rejectInstructionRadioCutOfTime;
	}

	/**
	 * This method returns the SBRadioButton for rejecting the batch when cut
	 * off time breach occurred for host to host payment.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getRejectBatchRadioCutOftime() {

		if (rejectBatchRadioCutOffTime == null) {
			rejectBatchRadioCutOffTime = new SBI18NRadioButton(
					"PAY_INIrejectBatch");
			rejectBatchRadioCutOffTime.setEnabled(canEdit);
			cutOffTimeBreachBtnGroup.add(rejectBatchRadioCutOffTime);
		}

		return rejectBatchRadioCutOffTime;
	}

	/**
	 * This method returns the SBRadioButton for adjusting the instruction when cut 
	 * off time breach occurred for host to host payment.
	 *
	 * @return SBRadioButton
	 */
	public SBI18NRadioButton getAdjastInstructionRadioCutOfTime() {

		if (adjastInstructionRadioCutOfTime == null) {
			adjastInstructionRadioCutOfTime = new SBI18NRadioButton(
					"PAY_INIadjustInstructionCutOffTime");
			adjastInstructionRadioCutOfTime.setEnabled(canEdit);
			
			cutOffTimeBreachBtnGroup.add(adjastInstructionRadioCutOfTime);
		}

		return adjastInstructionRadioCutOfTime;
	}

	/**
	 * This method returns File error rejection option as follows,
	 * <ul>
	 * <li>Reject Batch</li>
	 * <li>Reject Instruction</li>
	 * <li>Reject Transaction</li>
	 * </ul>
	 *
	 * @return String
	 */
	public String getHostFileErrorRejectionOption() {

		// The button group allows at most one selection, so the order of checks only matters when
		// none is selected. Null means nothing is selected, e.g. after setInitData received an
		// unknown option.
		if (getRejectBatchRadio().isSelected()) {
			return HOST_TO_HOST_REJECT_BATCH;
		} else if (getRejectInstructionRadio().isSelected()) {
			return HOST_TO_HOST_REJECT_INSTRUCTION;
		} else if (getRejectTransactionRadio().isSelected()) {
			return HOST_TO_HOST_REJECT_TRANSACTION;
		} else {
			return null;
		}
	}

	/**
	 * This method returns cut of time breach option.
	 * 
	 * 
	 * @return String
	 */
	public String getHostCutOffBreachOption() {

		// The cut-off options reuse the REJECT_BATCH and REJECT_INSTRUCTION codes of the error
		// rejection group. Only ADJUST_INSTRUCTION is unique to this group.
		if (getRejectBatchRadioCutOftime().isSelected()) {
			return HOST_TO_HOST_REJECT_BATCH;
		} else if (getRejectInstructionRadioCutOfTime().isSelected()) {
			return HOST_TO_HOST_REJECT_INSTRUCTION;
		} else if (getAdjastInstructionRadioCutOfTime().isSelected()) {
			return HOST_TO_HOST_ADJUST_INSTRUCTION;
		} else {
			return null;
		}
	}

	/**
	 * This method resets all the error in this screen, if any. It does not
	 * return anything.
	 */
	public void resetError() {
		// Empty method
	}

	/**
	 * This method validate all the required screen widget details if present in
	 * the screen and adds any errors to the given errorMessages.
	 * 
	 * @param errorMessages List
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	protected List<SBMessage> validateScreenElements(List<SBMessage> errorMessages) {
		try {
			// resetError has an empty body, so this call currently has no effect.
			resetError();
			String[] params; // reusable
			// Re-registers the buttons with their groups before the selection checks.
			batchErrorRejectionBtnGroup.add(getRejectBatchRadio());
			batchErrorRejectionBtnGroup.add(getRejectInstructionRadio());
			batchErrorRejectionBtnGroup.add(getRejectTransactionRadio());

			cutOffTimeBreachBtnGroup.add(getRejectBatchRadioCutOftime());
			cutOffTimeBreachBtnGroup
					.add(getRejectInstructionRadioCutOfTime());
			cutOffTimeBreachBtnGroup.add(getAdjastInstructionRadioCutOfTime());

			// Adds one mandatory-field message per group that has no selection, so at most two
			// messages are added. A null list makes add throw. That exception is caught below and
			// the null list is returned.
			if (!getRejectBatchRadio().isSelected()
					&& !getRejectInstructionRadio().isSelected()
					&& !getRejectTransactionRadio().isSelected()) {
				params = new String[1];
				final SBMessage message;
				params[0] = Internationalizer.getInstance().retrieveValue(
						"PAY_INIbatchBCErrorRejectionOptions");
				message = new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRmandatoryField", params);
				errorMessages.add(message);


			}
			if (!getRejectBatchRadioCutOftime().isSelected()
					&& !getRejectInstructionRadioCutOfTime().isSelected()
					&& !getAdjastInstructionRadioCutOfTime().isSelected()) {
				params = new String[1];
				final SBMessage message;
				params[0] = Internationalizer.getInstance().retrieveValue(
						"PAY_INIcutOffBreachBCOptions");
				message = new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRmandatoryField", params);
				errorMessages.add(message);
			}

		} catch (final Exception e) {
			log.warning("Exception in CVABusinessConnectDetailsPanel.validateScreenElements()" + e.getMessage());
		}
		return errorMessages;
	}

	/**
	 * This method resets and sets the elements required in this screen.
	 */
	public void reset() {
		// reset all the radio buttons and select the default
		batchErrorRejectionBtnGroup.clearSelection();
		// Reset always leaves a selection, REJECT_BATCH in both groups. setInitData instead clears
		// the groups when the stored option is unknown.
		getRejectBatchRadio().setSelected(true);

		// reset all the radio buttons and select the default
		cutOffTimeBreachBtnGroup.clearSelection();
		getRejectBatchRadioCutOftime().setSelected(true);
		
		// reset the checkbox
		if (allowEditing.isSelected()) {
			allowEditing.setSelected(false);
		}
	}

	/**
	 * This method sets the initial data in this screen.
	 *
	 * @param typeToUpdate PaymentTypeCRUDTO
	 */
	public void setInitData(PaymentTypeCRUDTO typeToUpdate) {
		// typeToUpdate must be non-null. A null or unrecognised option string leaves the matching
		// group with no selection, which the validators then report.
		setHostToHostErrorRejectionOptions(typeToUpdate
				.getRejectionOptionHostToHost());
		setHostToHostCutOfTimeRejectionOptions(typeToUpdate
				.getCutOffTimeOptionHostToHost());
		getAllowEditing().setSelected(typeToUpdate.isAllowEditingHostToHost());
		if (typeToUpdate.getH2hFundingOptions() != null) {
			// JComboBox.setSelectedItem on a non-editable combo only selects an entry of the model
			// that equals this new item. If ComboBoxItem equality does not match, the previous
			// selection stays.
			cbxFundingOptionsType.setSelectedItem(new ComboBoxItem(typeToUpdate.getH2hFundingOptions(), 
					getFundingOptionDisplayName(typeToUpdate.getH2hFundingOptions())));
		} else {
			// Index 0 is the AVAILABLE_FUNDS entry, given the order in which initialize() fills
			// the model. Reordering the model changes this default.
			cbxFundingOptionsType.setSelectedIndex(0);
		}
	}
	
	/**
	 * The caller only passes a non-null key. A key other than the two constants yields an empty
	 * display name.
	 */
	private String getFundingOptionDisplayName(String key) {
		if (key.equals(AVAILABLE_FUNDS)) {
			return Internationalizer.getInstance().retrieveValue("PAY_INIavailableFunds");
		}
		if (key.equals(CREDIT_FACILITY)) {
			return Internationalizer.getInstance().retrieveValue("PAY_INIcreditFacility");
		}
		
		return "";
	}

	/**
	 * This method sets the ratio buttons in this screen from the payment
	 * type's error rejection option.
	 *
	 * @param rejectionOptionHostToHost String
	 */
	private void setHostToHostErrorRejectionOptions(
			String rejectionOptionHostToHost) {
		// Matching ignores case, so "reject_batch" also selects the batch radio. equalsIgnoreCase
		// returns false for null, so null falls through to clearSelection.
		if (HOST_TO_HOST_REJECT_BATCH
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getRejectBatchRadio().setSelected(true);
		} else if (HOST_TO_HOST_REJECT_INSTRUCTION
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getRejectInstructionRadio().setSelected(true);
		} else if (HOST_TO_HOST_REJECT_TRANSACTION
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getRejectTransactionRadio().setSelected(true);
		} else {
			batchErrorRejectionBtnGroup.clearSelection();
		}
	}

	/**
	 * This method sets the ratio buttons in this screen from the payment
	 * type's cut off time breach option.
	 *
	 * @param rejectionOptionHostToHost String
	 */
	private void setHostToHostCutOfTimeRejectionOptions(
			String rejectionOptionHostToHost) {
		if (HOST_TO_HOST_REJECT_BATCH
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getRejectBatchRadioCutOftime().setSelected(true);
		} else if (HOST_TO_HOST_REJECT_INSTRUCTION
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getRejectInstructionRadioCutOfTime().setSelected(true);
		} else if (HOST_TO_HOST_ADJUST_INSTRUCTION
				.equalsIgnoreCase(rejectionOptionHostToHost)) {
			getAdjastInstructionRadioCutOfTime().setSelected(true);
		} else {
			cutOffTimeBreachBtnGroup.clearSelection();
		}
	}
	
	/**
	 * This method validates the values in this screen.
	 *
	 * @return List
	 */
	public List<SBMessage> validateContents() {
		// Runs the same two mandatory checks as validateScreenElements, but into a fresh list,
		// without re-registering buttons or calling resetError.
		final List<SBMessage> errors = new ArrayList<SBMessage>();
		try {
			String[] params;
			if (!getRejectBatchRadio().isSelected()
					&& !getRejectInstructionRadio().isSelected()
					&& !getRejectTransactionRadio().isSelected()) {
				params = new String[1];
				final SBMessage message;
				params[0] = Internationalizer.getInstance().retrieveValue(
						"PAY_INIbatchBCErrorRejectionOptions");
				message = new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRmandatoryField", params);
				errors.add(message);
			}
			if (!getRejectBatchRadioCutOftime().isSelected()
					&& !getRejectInstructionRadioCutOfTime().isSelected()
					&& !getAdjastInstructionRadioCutOfTime().isSelected()) {
				params = new String[1];

				final SBMessage message;
				params[0] = Internationalizer.getInstance().retrieveValue(
						"PAY_INIcutOffBreachBCOptions");
				message = new SBMessage(SBMessage.ERROR_MESSAGE,
						"gERRmandatoryField", params);
				errors.add(message);
			}

		} catch (final Exception e) {
			log.warning("Exception in CVABusinessConnectDetailsPanel.validateContents()"
					+ e.getMessage());

		}

		return errors;
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	/**
	 * This only changes the stored flag. Components already built by initialize() keep the enabled
	 * state they were given at construction.
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
}
