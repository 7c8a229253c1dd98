/*
 * Builds a Swing settings panel for file-upload payments with three bordered groups of radio
 * buttons: file error rejection, cut-off time breach and default posting. It also holds an
 * allow-editing checkbox. Each control is created lazily by its getter, and the getter fixes the
 * control's enabled state from canEdit at that moment. Callers load stored settings by passing
 * code strings to the three set...Options methods, which select the matching radio. They read
 * settings back through the get methods, which turn the selected radio into its code or null.
 * validateContents reports the rejection and cut-off groups when nothing is chosen in them.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class CVAFileUploadPaymentsPanel extends SBPanel {

	private static final Logger log = Logger.getLogger(CVAFileUploadPaymentsPanel.class.getName());
	/**
	 * Read only when a control is first built. Since the constructor's initialize call builds
	 * every control, changing this later leaves the existing controls enabled or disabled as they
	 * were.
	 */
	private boolean canEdit = true;

	/**
	 * @return the canEdit
	 */
	public boolean isCanEdit() {
		return canEdit;
	}

	/**
	 * @param canEdit
	 *            the canEdit to set
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	/**
	 * The rejection radios join this group inside their getters. initialize also adds the same
	 * radios to batchErrorRejectionBtnGroup, and that is the group setFileErrorRejectionOptions
	 * clears.
	 */
	private ButtonGroup fileErrorRejectionOptionGroup = new ButtonGroup();

	/**
	 * The cut-off radios join this group inside their getters. initialize also adds them to
	 * cutOffTimeBreachBtnGroup, which setCutOffTimeBreachOptions clears.
	 */
	private ButtonGroup cutOffTimeBreachOptionGroup = new ButtonGroup();
	private SBI18NRadioButton rejectBatchRadio;
	private SBI18NRadioButton rejectInstructionRadio;
	private SBI18NRadioButton rejectTransactionRadio;
	private SBI18NRadioButton releaseOrRejectInstructionRadio;
	private SBI18NRadioButton releaseOrAdjustInstructionRadio;

	private SBI18NRadioButton rejectBatchBreachOptionRadio;
	private SBI18NRadioButton adjustInstRadio;
	private SBI18NRadioButton rejInstRadio;
	private SBI18NRadioButton consolidatedRadio;
	private SBI18NRadioButton itemisedRadio;
	private SBCheckbox allowEditing;

	/**
	 * Codes exchanged with callers for the rejection choice. The getters return these exact
	 * strings whatever case the setter received.
	 */
	private final String FILE_UPLOAD_REJECT_BATCH = "REJECT_BATCH";
	private final String FILE_UPLOAD_REJECT_INSTRUCTION = "REJECT_INSTRUCTION";
	private final String FILE_UPLOAD_REJECT_TRANSACTION = "REJECT_TRANSACTION";
	/**
	 * The cut-off codes for reject batch and reject instruction are the same strings as the
	 * rejection codes. So one stored value such as REJECT_BATCH selects a different radio
	 * depending on which setter receives it.
	 */
	private final String FILE_UPLOAD_REJECT_BATCH_CUT = "REJECT_BATCH";
	private final String FILE_UPLOAD_REJECT_INSTRUCTION_CUT = "REJECT_INSTRUCTION";
	private final String FILE_UPLOAD_ADJUST_INSTRUCTION_CUT = "ADJUST_INSTRUCTION";
	/**
	 * Posting codes are matched ignoring case, so Itemized, ITEMIZED or itemized all select the
	 * itemised radio, and reading back then gives Itemized.
	 */
	private final String FILE_UPLOAD_POSTING_OPTION_CONSOLIDATED = "Consolidated";
	private final String FILE_UPLOAD_POSTING_OPTION_ITEMISED = "Itemized";

	/**
	 * Unlike the other cut-off codes, these two are compared with equals, so they match only in
	 * this exact upper case.
	 */
	private static final String FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT = "RELEASE_REJECT_INSTRUCTION";

	private static final String FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT = "RELEASE_ADJUST_INSTRUCTION";

	private ButtonGroup batchErrorRejectionBtnGroup = new ButtonGroup();

	private ButtonGroup cutOffTimeBreachBtnGroup = new ButtonGroup();

	private ButtonGroup defaultOptionBtnGroup = new ButtonGroup();

	/**
	 * Defaults to an editable panel with every control enabled.
	 */
	public CVAFileUploadPaymentsPanel() {
		this(true);
	}

	/**
	 * canEdit must be set before initialize, because initialize calls every getter and each getter
	 * reads canEdit once when it creates its control.
	 */
	public CVAFileUploadPaymentsPanel(boolean canEdit) {
		setCanEdit(canEdit);
		initialize();
	}

	public void initialize() {
		CVAFileUploadPaymentsPanel fileUploadPanel = this;
		fileUploadPanel.setLayout(new GridBagLayout());
		fileUploadPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileUploadOptions"));

		// Gridwidth and gridheight 0 equal GridBagConstraints.REMAINDER, so topPanel takes the
		// rest of its row and column. Weights of 1.0 with HORIZONTAL fill let it stretch sideways
		// with this panel.
		GridBagConstraints topPanel_GBC = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0);

		SBPanel topPanel = new SBPanel();
		topPanel.setLayout(new GridBagLayout());

		// The checkbox shares cell 0,0 with both option panels and is placed to their right only
		// by its 600-pixel left inset.
		GridBagConstraints allowEditing_GBC = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(12, 600, 0, 0), 0, 0);

		{
			SBPanel fileErrorOptionsPanel = new SBPanel();

			GridBagConstraints fileErrorOptionsPanel_GBC = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0);

			fileErrorOptionsPanel.setLayout(new GridBagLayout());
			fileErrorOptionsPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileErrorRejectionOptions"));

			GridBagConstraints rejectBatchRadio_GBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 35), 0, 0);

			GridBagConstraints rejectInstructionRadio_GBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 35), 0, 0);

			GridBagConstraints rejectTransactionRadio_GBC = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 8, 35), 0, 0);

			// Calling the getters here creates the radios on first use. Rows 0 to 2 stack them,
			// and the last row's bottom inset of 8 leaves space above the border.
			fileErrorOptionsPanel.add(getRejectBatchRadio(), rejectBatchRadio_GBC);
			fileErrorOptionsPanel.add(getRejectInstructionRadio(), rejectInstructionRadio_GBC);
			fileErrorOptionsPanel.add(getRejectTransactionRadio(), rejectTransactionRadio_GBC);

			batchErrorRejectionBtnGroup.add(getRejectBatchRadio());
			batchErrorRejectionBtnGroup.add(getRejectInstructionRadio());
			batchErrorRejectionBtnGroup.add(getRejectTransactionRadio());

			topPanel.add(fileErrorOptionsPanel, fileErrorOptionsPanel_GBC);
		}

		{
			SBPanel cutOffTimeBreachPanel = new SBPanel();

			// Same cell as the rejection panel; the 260-pixel left inset alone moves it to the
			// right, so the columns depend on these fixed insets rather than on grid positions.
			GridBagConstraints cutOffTimeBreachOptionsPanel_GBC = new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 260, 0, 0), 0, 0);

			cutOffTimeBreachPanel.setLayout(new GridBagLayout());
			cutOffTimeBreachPanel.setBorder(new SBI18NTitledBorder("PAY_INIcutOffBreach"));

			GridBagConstraints rejectBatchBreachOptionRadio_GBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 20), 0, 0);

			GridBagConstraints rejBatchRadio_GBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 20), 0, 0);

			GridBagConstraints adjustBatchRadio_GBC = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 20), 0, 0);

			GridBagConstraints releaseOrRejectRadio_GBC = new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 20), 0, 0);

			GridBagConstraints releaseOrAdjustRadio_GBC = new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 8, 20), 0, 0);

			// Rows 0 to 4 show reject batch, reject instruction, adjust instruction, release or
			// reject, then release or adjust.
			cutOffTimeBreachPanel.add(getRejectBatchBreachOptionRadio(), rejectBatchBreachOptionRadio_GBC);
			cutOffTimeBreachPanel.add(getRejInstRadio(), rejBatchRadio_GBC);
			cutOffTimeBreachPanel.add(getAdjustInstRadio(), adjustBatchRadio_GBC);
			cutOffTimeBreachPanel.add(getReleaseOrRejectInstructionRadio(), releaseOrRejectRadio_GBC);
			cutOffTimeBreachPanel.add(getReleaseOrAdjustInstructionRadio(), releaseOrAdjustRadio_GBC);
			cutOffTimeBreachBtnGroup.add(getRejectBatchBreachOptionRadio());
			cutOffTimeBreachBtnGroup.add(getRejInstRadio());
			cutOffTimeBreachBtnGroup.add(getAdjustInstRadio());
			cutOffTimeBreachBtnGroup.add(getReleaseOrRejectInstructionRadio());
			cutOffTimeBreachBtnGroup.add(getReleaseOrAdjustInstructionRadio());

			topPanel.add(cutOffTimeBreachPanel, cutOffTimeBreachOptionsPanel_GBC);
		}

		// Added after the two option panels into the same cell 0,0, offset by the 600-pixel inset
		// set above.
		topPanel.add(getAllowEditing(), allowEditing_GBC);

		{
			SBPanel defaultPostingOptionPanel = new SBPanel();

			// Row 1 with a top inset of 150 places the posting panel below the option panels. Its
			// zero weights stop it from taking spare space.
			GridBagConstraints bottomPanel_GBC = new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(150, 10, 0, 0), 0, 0);

			defaultPostingOptionPanel.setLayout(new GridBagLayout());
			defaultPostingOptionPanel.setBorder(new SBI18NTitledBorder("gINIdefaultPostingOption"));

			GridBagConstraints consolidatedRadio_GBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 35), 0, 0);

			GridBagConstraints emptyLabel_GBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 45, 0, 35), 0, 0);

			GridBagConstraints itemisedRadio_GBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 35), 0, 0);

			defaultPostingOptionPanel.add(getConsolidatedRadio(), consolidatedRadio_GBC);
			// A label built with no text fills column 1 of row 0. Its 45 left and 35 right insets
			// widen the bordered panel beside the consolidated option.
			defaultPostingOptionPanel.add(new SBLabel(), emptyLabel_GBC);
			defaultPostingOptionPanel.add(getItemisedRadio(), itemisedRadio_GBC);
			defaultOptionBtnGroup.add(getConsolidatedRadio());
			defaultOptionBtnGroup.add(getItemisedRadio());

			topPanel.add(defaultPostingOptionPanel, bottomPanel_GBC);
		}

		fileUploadPanel.add(topPanel, topPanel_GBC);
	}

	/**
	 * Creates the radio on first call from its label key, enabled per canEdit, and registers it in
	 * fileErrorRejectionOptionGroup. Later calls return the same instance, which the set and get
	 * option methods rely on to read and change the visible control.
	 */
	public SBI18NRadioButton getRejectBatchRadio() {
		if (rejectBatchRadio == null) {
			rejectBatchRadio = new SBI18NRadioButton("PAY_INIrejectErroneousBatch");
			rejectBatchRadio.setEnabled(canEdit);
			fileErrorRejectionOptionGroup.add(rejectBatchRadio);
		}
		return rejectBatchRadio;
	}

	public SBI18NRadioButton getRejectInstructionRadio() {
		if (rejectInstructionRadio == null) {
			rejectInstructionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousInstruction");
			rejectInstructionRadio.setEnabled(canEdit);
			fileErrorRejectionOptionGroup.add(rejectInstructionRadio);
		}
		return rejectInstructionRadio;
	}

	public SBI18NRadioButton getRejectTransactionRadio() {
		if (rejectTransactionRadio == null) {
			rejectTransactionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousTransaction");
			rejectTransactionRadio.setEnabled(canEdit);
			fileErrorRejectionOptionGroup.add(rejectTransactionRadio);
		}
		return rejectTransactionRadio;
	}

	/**
	 * Unlike the radios, which receive a key, the checkbox text is looked up once through
	 * Internationalizer at creation and not looked up again later.
	 */
	public SBCheckbox getAllowEditing() {
		if (allowEditing == null) {
			allowEditing = new SBCheckbox();
			allowEditing.setText(Internationalizer.getInstance().retrieveValue("PAY_INIallowEditingAfterUpload"));
			allowEditing.setEnabled(canEdit);
		}
		return allowEditing;
	}

	/**
	 * Same lazy pattern as the other radios, joining cutOffTimeBreachOptionGroup. It maps to the
	 * REJECT_BATCH cut-off code.
	 */
	public SBI18NRadioButton getRejectBatchBreachOptionRadio() {
		if (rejectBatchBreachOptionRadio == null) {
			rejectBatchBreachOptionRadio = new SBI18NRadioButton("PAY_INIrejectBatch");
			rejectBatchBreachOptionRadio.setEnabled(canEdit);
			cutOffTimeBreachOptionGroup.add(rejectBatchBreachOptionRadio);
		}
		return rejectBatchBreachOptionRadio;
	}

	public SBI18NRadioButton getAdjustInstRadio() {
		if (adjustInstRadio == null) {
			adjustInstRadio = new SBI18NRadioButton("PAY_INIadjustInstructionCutOffTime");
			adjustInstRadio.setEnabled(canEdit);
			cutOffTimeBreachOptionGroup.add(adjustInstRadio);
		}
		return adjustInstRadio;
	}

	public SBI18NRadioButton getRejInstRadio() {
		if (rejInstRadio == null) {
			rejInstRadio = new SBI18NRadioButton("PAY_INIrejectInstructionCutOffTime");
			rejInstRadio.setEnabled(canEdit);
			cutOffTimeBreachOptionGroup.add(rejInstRadio);
		}
		return rejInstRadio;
	}

	public SBI18NRadioButton getConsolidatedRadio() {
		if (consolidatedRadio == null) {
			consolidatedRadio = new SBI18NRadioButton("PAY_INIConsolidated");
			consolidatedRadio.setEnabled(canEdit);
			defaultOptionBtnGroup.add(consolidatedRadio);
		}
		return consolidatedRadio;
	}

	public SBI18NRadioButton getItemisedRadio() {
		if (itemisedRadio == null) {
			itemisedRadio = new SBI18NRadioButton("PAY_INIitemised");
			itemisedRadio.setEnabled(canEdit);
			defaultOptionBtnGroup.add(itemisedRadio);
		}
		return itemisedRadio;
	}

	/**
	 * A null code leaves the current selection untouched, while any code other than the three
	 * known ones clears the group. For example, reject_transaction selects the transaction radio,
	 * and getFileUploadBatchErrorRejectionOption then returns REJECT_TRANSACTION.
	 */
	public void setFileErrorRejectionOptions(String rejectionOption) {

		if (rejectionOption != null) {
			if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_BATCH)) {
				getRejectBatchRadio().setSelected(true);
			} else if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_INSTRUCTION)) {
				getRejectInstructionRadio().setSelected(true);
			} else if (rejectionOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_TRANSACTION)) {
				getRejectTransactionRadio().setSelected(true);
			} else {
				batchErrorRejectionBtnGroup.clearSelection();
			}
		}
	}

	/**
	 * Codes are checked in this order. reject_batch or Adjust_Instruction match in any case, but
	 * Release_Reject_Instruction matches nothing and clears the group, because the last two
	 * branches compare exactly.
	 */
	public void setCutOffTimeBreachOptions(String breachOption) {

		if (breachOption != null) {
			if (breachOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_BATCH_CUT)) {
				getRejectBatchBreachOptionRadio().setSelected(true);
			} else if (breachOption.equalsIgnoreCase(FILE_UPLOAD_ADJUST_INSTRUCTION_CUT)) {
				getAdjustInstRadio().setSelected(true);
			} else if (breachOption.equalsIgnoreCase(FILE_UPLOAD_REJECT_INSTRUCTION_CUT)) {
				getRejInstRadio().setSelected(true);
			} else if (FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT.equals(breachOption)) {
				getReleaseOrRejectInstructionRadio().setSelected(true);
			} else if (FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT.equals(breachOption)) {
				getReleaseOrAdjustInstructionRadio().setSelected(true);
			} else {
				cutOffTimeBreachBtnGroup.clearSelection();
			}
		}

	}

	/**
	 * Null keeps the current choice and an unknown code clears both radios; for example,
	 * CONSOLIDATED selects the consolidated radio.
	 */
	public void setDefaultPostingOptions(String postingOption) {

		if (postingOption != null) {
			if (postingOption.equalsIgnoreCase(FILE_UPLOAD_POSTING_OPTION_CONSOLIDATED)) {
				getConsolidatedRadio().setSelected(true);
			} else if (postingOption.equalsIgnoreCase(FILE_UPLOAD_POSTING_OPTION_ITEMISED)) {
				getItemisedRadio().setSelected(true);
			} else {
				defaultOptionBtnGroup.clearSelection();
			}
		}
	}

	/**
	 * Reads the radios in fixed order and returns the first selected one's code, or null when none
	 * is selected; validateContents reports that case as a missing field.
	 */
	public String getFileUploadBatchErrorRejectionOption() {
		if (getRejectBatchRadio().isSelected()) {
			return FILE_UPLOAD_REJECT_BATCH;
		} else if (getRejectInstructionRadio().isSelected()) {
			return FILE_UPLOAD_REJECT_INSTRUCTION;
		} else if (getRejectTransactionRadio().isSelected()) {
			return FILE_UPLOAD_REJECT_TRANSACTION;
		} else {
			return null;
		}

	}

	/**
	 * The two release codes are tested adjust first, the reverse of the setter's order. Null means
	 * no cut-off radio is selected.
	 */
	public String getFileUploadCutOffBreachOption() {
		if (getRejectBatchBreachOptionRadio().isSelected()) {
			return FILE_UPLOAD_REJECT_BATCH_CUT;
		} else if (getRejInstRadio().isSelected()) {
			return FILE_UPLOAD_REJECT_INSTRUCTION_CUT;
		} else if (getAdjustInstRadio().isSelected()) {
			return FILE_UPLOAD_ADJUST_INSTRUCTION_CUT;
		} else if (getReleaseOrAdjustInstructionRadio().isSelected()) {
			return FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT;
		} else if (getReleaseOrRejectInstructionRadio().isSelected()) {
			return FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT;
		} else {
			return null;
		}

	}

	/**
	 * Returns null when neither radio is selected. validateContents does not check this group, so
	 * null can reach callers.
	 */
	public String getDefaultPostingOptions() {
		if (getConsolidatedRadio().isSelected()) {
			return FILE_UPLOAD_POSTING_OPTION_CONSOLIDATED;
		} else if (getItemisedRadio().isSelected()) {
			return FILE_UPLOAD_POSTING_OPTION_ITEMISED;
		} else {
			return null;
		}

	}

	public List<SBMessage> validateContents() {

		// Starts empty, so a list with no entries means both required groups have a choice. At
		// most two messages are added, one per group.
		List<SBMessage> errors = new ArrayList<SBMessage>();
		try {
			// Check if any one batch error option is selected or not
			if (!getRejectBatchRadio().isSelected() && !getRejectInstructionRadio().isSelected()
					&& !getRejectTransactionRadio().isSelected()) {
				// The generic mandatory-field key takes the localised group title as its only
				// parameter, which names the missing field in the message.
				String[] params = new String[] {
						Internationalizer.getInstance().retrieveValue("PAY_INIfileErrorRejectionOptions") };
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
			}

			// Check if any one cutofftime error option is selected or not
			if (!getRejectBatchBreachOptionRadio().isSelected() && !getAdjustInstRadio().isSelected()
					&& !getRejInstRadio().isSelected() && !getReleaseOrRejectInstructionRadio().isSelected()
					&& !getReleaseOrAdjustInstructionRadio().isSelected()) {
				// The parameter here comes from PAY_INIcutOffBreachOptions, a different key from
				// the PAY_INIcutOffBreach border title used in initialize.
				String[] params = new String[] {
						Internationalizer.getInstance().retrieveValue("PAY_INIcutOffBreachOptions") };
				errors.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
			}

		} catch (Exception e) {
			// Any failure is logged and swallowed, and the messages gathered before it are still
			// returned.
			log.warning("Exception in CVAFileUploadPaymentsPanel.validateContents()" + e.getMessage());
		}

		return errors;

	}

	/**
	 * @return the releaseOrRejectInstructionRadio
	 */

	public SBI18NRadioButton getReleaseOrRejectInstructionRadio() {
		// Built lazily like the other cut-off radios and placed in row 3 of the cut-off panel. It
		// maps to the exact code RELEASE_REJECT_INSTRUCTION.
		if (releaseOrRejectInstructionRadio == null) {
			releaseOrRejectInstructionRadio = new SBI18NRadioButton("PAY_INIreleaseOrRejectInstruction");
			releaseOrRejectInstructionRadio.setEnabled(canEdit);
			cutOffTimeBreachOptionGroup.add(releaseOrRejectInstructionRadio);
		}
		return releaseOrRejectInstructionRadio;
	}

	/**
	 * @return the releaseOrAdjustInstructionRadio
	 */

	public SBI18NRadioButton getReleaseOrAdjustInstructionRadio() {
		// Built lazily and placed in row 4, the last row of the cut-off panel. It maps to the
		// exact code RELEASE_ADJUST_INSTRUCTION.
		if (releaseOrAdjustInstructionRadio == null) {
			releaseOrAdjustInstructionRadio = new SBI18NRadioButton("PAY_INIreleaseOrAdjustInstruction");
			releaseOrAdjustInstructionRadio.setEnabled(canEdit);
			cutOffTimeBreachOptionGroup.add(releaseOrAdjustInstructionRadio);
		}
		return releaseOrAdjustInstructionRadio;
	}

}
