/*
 * Builds a Swing panel of batch processing options and converts between its selections and host
 * option strings. The constructor stores canEdit and then lays out three blocks: two radio groups
 * and a checkbox. Each control is created lazily by its getter, which also joins it to its
 * ButtonGroup and copies canEdit into its enabled state. setHostToHostOptions pushes strings into
 * the selections, and the two get…Option methods read them back. validateScreenElements appends
 * mandatory-field errors for groups left empty, and reset clears both groups and the checkbox.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Batch processing options: one radio group for batch error rejection, one for cut-off time
 * breach, and an allow-editing box. canEdit decides whether they can be changed.
 */
public class BusinessConnectPanel extends SBPanel {

    /**
     * Used only by the catch block in validateScreenElements.
     */
    private static final Logger log = Logger.getLogger(BusinessConnectPanel.class.getName());

    private static final long serialVersionUID = 1L;
	
	public boolean isCanEdit() {
		return canEdit;
	}

	/**
	 * initialize calls every getter, so after construction all seven controls exist; new
	 * BusinessConnectPanel(false) followed by setCanEdit(true) leaves all seven disabled.
	 */
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	/**
	 * Read once, when each component is first created. Changing it later does not enable or
	 * disable components that already exist.
	 */
	private boolean canEdit = true;
    /**
     * Field initialisers run before the constructor body, so both groups exist by the time
     * initialize calls the getters that add buttons to them.
     */
    private ButtonGroup collectionBatchErrorRejectionBtnGroup = new ButtonGroup();
    private ButtonGroup collectionCutOffTimeBreachBtnGroup = new ButtonGroup();
    private SBI18NRadioButton rejectBatchRadio;
    private SBI18NRadioButton rejectInstructionRadio;
    private SBI18NRadioButton rejectTransactionRadio;
    private SBI18NRadioButton rejectInstructionRadioCutOfTime;
    private SBI18NRadioButton rejectBatchRadioCutOffTime;
    private SBI18NRadioButton adjastInstructionRadioCutOfTime;
    private SBCheckbox allowEditing;
    /**
     * These strings are matched case-insensitively when options are set, and returned exactly as
     * written when options are read.
     */
    private final String HOST_TO_HOST_REJECT_BATCH = "REJECT_BATCH";
    private final String HOST_TO_HOST_REJECT_INSTRUCTION = "REJECT_INSTRUCTION";
    private final String HOST_TO_HOST_REJECT_TRANSACTION = "REJECT_TRANSACTION";
    /**
     * The cut-off values reuse the strings REJECT_BATCH and REJECT_INSTRUCTION from the
     * batch-error set. ADJUST_INSTRUCTION belongs to the cut-off group only.
     */
    private final String HOST_TO_HOST_CUT_REJECT_BATCH = "REJECT_BATCH";
    private final String HOST_TO_HOST_CUT_ADJUST_INSTRUCTION = "ADJUST_INSTRUCTION";
    private final String HOST_TO_HOST_CUT_REJECT_INSTRUCTION = "REJECT_INSTRUCTION";

    /**
     * Defaults to an editable panel.
     */
    public BusinessConnectPanel() {

        this(true);

    }

    public BusinessConnectPanel(boolean canEdit) {

        // Must come before initialize(), because the getters called there copy canEdit into each
        // component's enabled state.
        setCanEdit(canEdit);
        initialize();

    }

    /**
     * Must run after canEdit is set; it is the first caller of every getter, so the enabled states
     * are fixed here.
     */
    private void initialize() {
        BusinessConnectPanel businessConnectPanel = this;
        businessConnectPanel.setLayout(new GridBagLayout());

        businessConnectPanel.setBorder(new SBI18NTitledBorder("PAY_INIbatchProcessingOptions"));
        // Inner panel for the batch-error radios, with its own GridBagLayout and titled border.
        SBPanel batchOptionsPanel = new SBPanel();

        // set constraints for Batch Errors Options Block
        java.awt.GridBagConstraints batchErrorOptionsPanel_GBC = new GridBagConstraints(0, 0, 0, 0, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0);
        batchOptionsPanel.setLayout(new GridBagLayout());
        batchOptionsPanel.setBorder(new SBI18NTitledBorder("PAY_INIbatchErrorRejectionOptions"));
        // The three radios take rows 0 to 2 of the inner panel. The first has top inset 2 and the
        // others 5, and only the last has bottom inset 8, which leaves space above the border.
        java.awt.GridBagConstraints rejectBatchRadio_GBC = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 35), 0, 0);
        java.awt.GridBagConstraints rejectInstructionRadio_GBC = new GridBagConstraints(0, 1, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 35), 0, 0);
        java.awt.GridBagConstraints rejectTransactionRadio_GBC = new GridBagConstraints(0, 2, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 8, 35), 0, 0);
        // These calls create the three buttons, so canEdit is applied to them at this point.
        batchOptionsPanel.add(getRejectBatchRadio(), rejectBatchRadio_GBC);
        batchOptionsPanel.add(getRejectInstructionRadio(), rejectInstructionRadio_GBC);
        batchOptionsPanel.add(getRejectTransactionRadio(), rejectTransactionRadio_GBC);
        collectionBatchErrorRejectionBtnGroup.add(getRejectBatchRadio());
        collectionBatchErrorRejectionBtnGroup.add(getRejectInstructionRadio());
        collectionBatchErrorRejectionBtnGroup.add(getRejectTransactionRadio());

        // The constraints give cell (0,0) with gridwidth and gridheight 0, which is
        // GridBagConstraints.REMAINDER. All three blocks share that cell with a NORTHWEST anchor,
        // so only their left insets (5, 260 and 620) set where each one sits.
        businessConnectPanel.add(batchOptionsPanel, batchErrorOptionsPanel_GBC);

        // Set constraints for Cutt off breach panel.
        SBPanel cutOffTimeBreachPanel = new SBPanel();
        // Fixed at 330 x 117 so the breach block keeps its size beside the error block.
        UIUtilities.setSize(cutOffTimeBreachPanel, 330, 117);
        // With left inset 260 and a width of 330, this block spans x=260 to 590 in the shared
        // cell, which leaves 30 pixels before the checkbox box at inset 620.
        java.awt.GridBagConstraints cutOffTimeBreachOptionsPanel_GBC = new GridBagConstraints(0, 0, 0, 0,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 260, 0, 0), 0, 0);
        cutOffTimeBreachPanel.setLayout(new GridBagLayout());
        cutOffTimeBreachPanel.setBorder(new SBI18NTitledBorder("PAY_INIcutOffBreach"));
        java.awt.GridBagConstraints rejectBatchBreachOptionRadio_GBC = new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 20), 0, 0);
        java.awt.GridBagConstraints adjustInstRadio_GBC = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 20), 0, 0);
        java.awt.GridBagConstraints adjustInstructionRadio_GBC = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 8, 20), 0, 0);

        // Display order from top is reject batch, reject instruction, adjust instruction; the
        // names of the constraint objects do not match the buttons they place.
        cutOffTimeBreachPanel.add(getRejectBatchRadioCutOftime(), rejectBatchBreachOptionRadio_GBC);
        cutOffTimeBreachPanel.add(getRejectInstructionRadioCutOfTime(), adjustInstRadio_GBC);
        cutOffTimeBreachPanel.add(getAdjastInstructionRadioCutOfTime(), adjustInstructionRadio_GBC);

        collectionCutOffTimeBreachBtnGroup.add(getRejectBatchRadioCutOftime());
        collectionCutOffTimeBreachBtnGroup.add(getRejectInstructionRadioCutOfTime());
        collectionCutOffTimeBreachBtnGroup.add(getAdjastInstructionRadioCutOfTime());
        businessConnectPanel.add(cutOffTimeBreachPanel, cutOffTimeBreachOptionsPanel_GBC);

        // The vertical Box holds only the checkbox and lets it share the cell at its own inset.
        Box vb = Box.createVerticalBox();
        vb.add(getAllowEditing());
        businessConnectPanel.add(vb, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(12, 620, 0, 0), 0, 0));

    }

    /**
     * Created once; its enabled state is taken from canEdit at that moment.
     */
    public SBCheckbox getAllowEditing() {
        if (allowEditing == null) {
            allowEditing = new SBCheckbox();
            // The label is resolved once, here, through Internationalizer; it is not looked up
            // again later.
            allowEditing.setText(Internationalizer.getInstance().retrieveValue("PAY_INIallowEditingAfterUpload"));
            allowEditing.setEnabled(canEdit);
        }
        return allowEditing;
    }

    /**
     * Each radio getter creates its button once and joins it to its group at creation, so calling
     * it first from anywhere still keeps the group exclusive.
     */
    public SBI18NRadioButton getRejectTransactionRadio() {
        if (rejectTransactionRadio == null) {
            rejectTransactionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousTransaction");
            rejectTransactionRadio.setEnabled(canEdit);
            collectionBatchErrorRejectionBtnGroup.add(rejectTransactionRadio);
        }
        return rejectTransactionRadio;
    }

    /**
     * Maps to REJECT_INSTRUCTION in setHostToHostOptions and getHostFileErrorRejectionOption.
     */
    public SBI18NRadioButton getRejectInstructionRadio() {
        if (rejectInstructionRadio == null) {
            rejectInstructionRadio = new SBI18NRadioButton("PAY_INIrejectErroneousInstruction");
            rejectInstructionRadio.setEnabled(canEdit);
            collectionBatchErrorRejectionBtnGroup.add(rejectInstructionRadio);
        }
        return rejectInstructionRadio;
    }

    /**
     * Maps to REJECT_BATCH in the batch-error group.
     */
    public SBI18NRadioButton getRejectBatchRadio() {
        if (rejectBatchRadio == null) {
            rejectBatchRadio = new SBI18NRadioButton("PAY_INIrejectErroneousBatch");
            rejectBatchRadio.setEnabled(canEdit);
            collectionBatchErrorRejectionBtnGroup.add(rejectBatchRadio);
        }
        return rejectBatchRadio;
    }

    /**
     * Cut-off group; maps to the cut-off REJECT_INSTRUCTION value.
     */
    public SBI18NRadioButton getRejectInstructionRadioCutOfTime() {
        if (rejectInstructionRadioCutOfTime == null) {
            rejectInstructionRadioCutOfTime = new SBI18NRadioButton("PAY_INIrejectInstructionCutOffTime");
            rejectInstructionRadioCutOfTime.setEnabled(canEdit);
            collectionCutOffTimeBreachBtnGroup.add(rejectInstructionRadioCutOfTime);
        }
        return rejectInstructionRadioCutOfTime;
    }

    /**
     * Cut-off group; maps to REJECT_BATCH. Its label key differs from the batch-error reject-batch
     * button's key.
     */
    public SBI18NRadioButton getRejectBatchRadioCutOftime() {
        if (rejectBatchRadioCutOffTime == null) {
            rejectBatchRadioCutOffTime = new SBI18NRadioButton("PAY_INIrejectBatch");
            rejectBatchRadioCutOffTime.setEnabled(canEdit);
            collectionCutOffTimeBreachBtnGroup.add(rejectBatchRadioCutOffTime);
        }
        return rejectBatchRadioCutOffTime;
    }

    /**
     * Cut-off group; maps to ADJUST_INSTRUCTION, the only value that this group does not share
     * with the batch-error set.
     */
    public SBI18NRadioButton getAdjastInstructionRadioCutOfTime() {
        if (adjastInstructionRadioCutOfTime == null) {
            adjastInstructionRadioCutOfTime = new SBI18NRadioButton("PAY_INIadjustInstructionCutOffTime");
            adjastInstructionRadioCutOfTime.setEnabled(canEdit);
            collectionCutOffTimeBreachBtnGroup.add(adjastInstructionRadioCutOfTime);
        }
        return adjastInstructionRadioCutOfTime;
    }

    /**
     * Matching ignores case. A null or unrecognised option leaves that group's current selection
     * alone. editAllowedHost is unboxed, so null throws.
     */
    public void setHostToHostOptions(String batchHostErrorRejectOption, String cutOffTimeBreachHostOption,
            Boolean editAllowedHost) {
        // For example, "reject_instruction" fails the REJECT_BATCH test, matches the second test
        // and selects rejectInstructionRadio. Because the button is in a ButtonGroup, any previous
        // choice in that group is deselected.
        if (HOST_TO_HOST_REJECT_BATCH.equalsIgnoreCase(batchHostErrorRejectOption)) {
            getRejectBatchRadio().setSelected(true);
        } else if (HOST_TO_HOST_REJECT_INSTRUCTION.equalsIgnoreCase(batchHostErrorRejectOption)) {
            getRejectInstructionRadio().setSelected(true);
        } else if (HOST_TO_HOST_REJECT_TRANSACTION.equalsIgnoreCase(batchHostErrorRejectOption)) {
            getRejectTransactionRadio().setSelected(true);
        }

        // The three cut-off strings are distinct, so the order of these tests does not change the
        // outcome. "Adjust_Instruction" selects the adjust button.
        if (HOST_TO_HOST_CUT_REJECT_BATCH.equalsIgnoreCase(cutOffTimeBreachHostOption)) {
            getRejectBatchRadioCutOftime().setSelected(true);
        } else if (HOST_TO_HOST_CUT_ADJUST_INSTRUCTION.equalsIgnoreCase(cutOffTimeBreachHostOption)) {
            getAdjastInstructionRadioCutOfTime().setSelected(true);
        } else if (HOST_TO_HOST_CUT_REJECT_INSTRUCTION.equalsIgnoreCase(cutOffTimeBreachHostOption)) {
            getRejectInstructionRadioCutOfTime().setSelected(true);
        }
        // Runs whatever the two option strings were, so the checkbox always follows
        // editAllowedHost.
        this.getAllowEditing().setSelected(editAllowedHost);
    }

    /**
     * Returns the upper-case constant, which setHostToHostOptions accepts back; null when no
     * button in the group is selected.
     */
    public String getHostFileErrorRejectionOption() {
        // The group allows at most one selection, so at most one branch can match. After
        // setHostToHostOptions("Reject_Transaction", …) this returns "REJECT_TRANSACTION".
        if (getRejectBatchRadio().isSelected()) {
            return HOST_TO_HOST_REJECT_BATCH;
        } else if (getRejectInstructionRadio().isSelected()) {
            return HOST_TO_HOST_REJECT_INSTRUCTION;
        } else if (getRejectTransactionRadio().isSelected()) {
            return HOST_TO_HOST_REJECT_TRANSACTION;
        }
        return null;
    }

    /**
     * Same contract as the error option: one of the cut-off constants, or null when nothing is
     * selected.
     */
    public String getHostCutOffBreachOption() {
        // The order of tests differs from the setter's, but with at most one button selected the
        // result is the same.
        if (getRejectBatchRadioCutOftime().isSelected()) {
            return HOST_TO_HOST_CUT_REJECT_BATCH;
        } else if (getRejectInstructionRadioCutOfTime().isSelected()) {
            return HOST_TO_HOST_CUT_REJECT_INSTRUCTION;
        } else if (getAdjastInstructionRadioCutOfTime().isSelected()) {
            return HOST_TO_HOST_CUT_ADJUST_INSTRUCTION;
        }
        return null;
    }

    public void resetError() {
    }

    /**
     * Adds one mandatory-field message per group with no selection to the given list and returns
     * that list. Any exception is only logged, so the list holds whatever was added before it.
     */
    public List<SBMessage> validateScreenElements(List<SBMessage> errorMessages) {
        // A null errorMessages list throws only when a group is empty and add is reached. The
        // exception is caught and null is returned; if both groups have a selection, null is
        // returned with no error.
        try {
            resetError();

            collectionBatchErrorRejectionBtnGroup.add(getRejectBatchRadio());
            collectionBatchErrorRejectionBtnGroup.add(getRejectInstructionRadio());
            collectionBatchErrorRejectionBtnGroup.add(getRejectTransactionRadio());

            collectionCutOffTimeBreachBtnGroup.add(getRejectBatchRadioCutOftime());
            collectionCutOffTimeBreachBtnGroup.add(getRejectInstructionRadioCutOfTime());
            collectionCutOffTimeBreachBtnGroup.add(getAdjastInstructionRadioCutOfTime());

            // The group counts as empty only when all three of its buttons are unselected.
            if (!getRejectBatchRadio().isSelected() && !getRejectInstructionRadio().isSelected()
                    && !getRejectTransactionRadio().isSelected()) {
                // The parameter is the localised group name that the mandatory-field message
                // shows.
                String[] params = { Internationalizer.getInstance().retrieveValue(
                        "PAY_INIbatchBCErrorRejectionOptions") };
                // Both groups use the same message key and differ only in the group-name
                // parameter, so two empty groups yield two messages.
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));

            }
            if (!getRejectBatchRadioCutOftime().isSelected() && !getRejectInstructionRadioCutOfTime().isSelected()
                    && !getAdjastInstructionRadioCutOfTime().isSelected()) {
                String[] params = { Internationalizer.getInstance().retrieveValue(
                        "PAY_INIcutOffBreachBCOptions") };
                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
        } catch (Exception e) {
            log.warning("Exception in BusinessConnectPane.validateScreenElements()" + e.getMessage());
        }
        // This is the same list the caller passed in, now possibly extended, not a new list.
        return errorMessages;
    }

    /**
     * Leaves both groups with nothing selected, so a following validateScreenElements reports both
     * as missing. Enabled states are not touched.
     */
    public void reset() {
        // ButtonGroup.clearSelection deselects the selected button in each group, so both
        // get…Option methods return null afterwards.
        collectionBatchErrorRejectionBtnGroup.clearSelection();
        collectionCutOffTimeBreachBtnGroup.clearSelection();
        // Only the selected state changes; the checkbox keeps its enabled state.
        if (getAllowEditing().isSelected()) {
            getAllowEditing().setSelected(false);
        }
    }
}
