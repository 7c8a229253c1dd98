package za.co.sb.payments.client.instructions.view.tpp;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.payments.client.instructions.view.InstructionAuditTrail;
import za.co.sb.payments.instructionservice.to.InstructionAuditListTO;

/**
 * 
 * RepairPaymentView - View class for repairing a payment. It extends the edit
 * screen with an audit trail tab.
 * 
 * 
 */
public class RepairPaymentView extends EditPaymentView implements
        ScreenComponent {

    private InstructionAuditListTO auditTrailList = null;
    private InstructionAuditTrail instructionAuditTrailPnl = null;
    /**
     * The logger and the logp calls both use this class name.
     */
    private final String className = RepairPaymentView.class.getName();
    private final Logger log = LoggerFactory.getLoggerComponent()
            .getLogger(className);

    /**
     * Constructor.
     */
    public RepairPaymentView() {
        super();
        try {
            // initialize() must run before the details panel is prepared for create. Any failure
            // is logged with its stack and rethrown as "ERRloadingFailure", so a partly built view
            // is never returned.
            initialize();
            getDetailsPnl().initializeComponentsForCreate();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className,
                    "RepairPaymentView - Constructor ", CommonLogUtil
                            .stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * This method initializes instructionAuditTrailPnl.
     * 
     * @return za.co.sb.payments.client.instructions.view.
     *         InstructionAuditTrail
     */
    public InstructionAuditTrail getInstructionAuditTrailPnl() {
        if (instructionAuditTrailPnl == null) {
            instructionAuditTrailPnl = new InstructionAuditTrail();
        }
        return instructionAuditTrailPnl;
    }

    /**
     * This method is used to populate Audit Trail.
     */
    public void populateAuditTrail() {
        // The tab is added even when no audit list was set, and it then stays empty. Call
        // setInstructionAuditListTO first for rows to appear.
        getTabbedPane().addTab("INIauditTrail", getInstructionAuditTrailPnl());
        if (auditTrailList != null) {
            getInstructionAuditTrailPnl().populateTable(auditTrailList);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.sb.payments.client.instructions.view.EditPaymentView#
     * setInitializationDataOnScreen(java.lang.Object)
     */
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // To Load data available from screens launched before.
        super.setInitializationDataOnScreen(dataFromFetch);

        // To populate Audit Trail
        if (originalInstruction != null) {
            // The audit trail is shown only when there is an instruction to repair.
            populateAuditTrail();

        } else {
            // A missing instruction is logged as SEVERE with a stack trace but not thrown, so the
            // screen still opens.
            log.logp(Level.SEVERE, className,
                    "RepairPaymentView - InitializeScreen", CommonLogUtil
                            .stack2string(new NullPointerException(
                                    "Instruction to repair null")));

        }

        // To set details for the pay-code values that were autoloaded from the
        // instruction values
        if (originalInstruction != null
                && originalInstruction.getInstructionCustomerPayCodeValues() != null
                && originalInstruction.getInstructionCustomerPayCodeValues()
                        .size() > 0) {
            // The pay-code column is enabled only when the instruction carries at least one
            // pay-code value.
            enablePayCodeColumn();
        }
    }

    /**
     * Stores the audit trail list to show on the audit trail tab.
     * 
     * @param auditList
     *            As retrieved.
     */
    public void setInstructionAuditListTO(
            InstructionAuditListTO auditList) {
        // This is kept as given. Null leaves the audit trail tab empty.
        auditTrailList = auditList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see za.co.sb.payments.client.instructions.view.EditPaymentView#
     * abortBackEvent()
     */
    @Override
    public boolean abortBackEvent() {
        // Messages and listeners are cleared before the dialog, whatever the user answers.
        resetMessage();
        // removing all listners created by the pop up screen
        removeAllListeners();
        // Once the repaired payment was handed on (Submit), leaving asks nothing, as in CreatePaymentView.
        if (instructionCRUDTO != null) {
            return false;
        }

        // Index 0 is "Yes" and index 1 is "No".
        String[] options = new String[] { "INIyes", "INIno" };

        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                "gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, options);

        // Returning false lets the back navigation proceed, and true aborts it. On "Yes", the
        // cancelled bill PRN values are removed from the added ones first.
        if (returnValue == 0) {
            // On selecting 'Yes'

            getBillPRNValuesAdded().removeAll(getBillPRNValuesCancel());
            // navigating to previous screen
            return false;
        }

        // returning back if not yes
        return true;

    }

}
