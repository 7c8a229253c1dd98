/*
 * Shows a popup that collects a single free-text reason. A titled details panel sits above a row
 * of submit, reset and cancel buttons. Every component is built lazily by its getter on first
 * call, and initializeAndLayoutComponents runs initialize to assemble them. So
 * setPaymentReasonDisplayFlag and setOriginalBOPReason must be called before layout and data
 * loading to take effect. On the "Submit" action, validateScreen rejects a blank reason and
 * notifyAction copies the text into BOPReason, which the caller reads back with getBOPReason.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Popup screen for capturing the balance of payment reason.
 */
public class BalanceOfPaymentPopup extends SBPanel
        implements ScreenComponent {

    /**
     * Each component field stays null until its getter first runs, and later calls return the same
     * instance.
     */
    private SBI18NLabel paymentReasonLbl = null;
    private SBTextField paymentReasonTxt = null;
    private SBPanel detailsPnl = null;
    private SBPanel btnPnl = null;
    private SBNavButton submitBtn = null;
    private SBI18NButton resetBtn = null;
    private SBNavButton cancelBtn = null;
    /**
     * Holds the submitted reason. It is null until notifyAction receives "Submit" and does not
     * follow later typing in the field.
     */
    private String BOPReason = null;
    /**
     * Prefill value for the text field. When it is null, setInitializationDataOnScreen leaves the
     * field as it is.
     */
    private String originalBOPReason = null;
    private String className = BalanceOfPaymentPopup.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    // selects the payment reason captions instead of the balance of payment ones
    private boolean paymentReasonDisplayFlag = false;

    /**
     * Lays out the details and button panels.
     */
    public void initialize() {
        // Both panels go in column 0, spanning four columns with weightx 1.0 and horizontal fill,
        // so they stretch to the popup width with details on row 0 above buttons on row 1.
        setLayout(new GridBagLayout());
        //Details Panel
        GridBagConstraints gcDetailsPnl = new GridBagConstraints(
                0,
                0,
                4,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0),
                0,
                0);
        add(getDetailsPnl(), gcDetailsPnl);
        //Button Panel
        GridBagConstraints gcBtnPnl = new GridBagConstraints(
                0,
                1,
                4,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0),
                0,
                0);
        add(getBtnPnl(), gcBtnPnl);

    }

    public SBPanel getDetailsPnl() {
        if (detailsPnl == null) {
            detailsPnl = new SBPanel();
            detailsPnl.setLayout(new GridBagLayout());
            // The flag is read only on this first build, so changing it after the panel exists
            // does not change the border title.
            if (paymentReasonDisplayFlag) {
                detailsPnl.setBorder(new SBI18NMandatoryTitledBorder("PAY_INIpaymentReason"));
            } else {
                detailsPnl.setBorder(new SBI18NMandatoryTitledBorder("INIbalanceOfPayment"));
            }
            GridBagConstraints gcReasonLbl = new GridBagConstraints(
                    0, 0, 1, 1,
                    0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0),
                    0, 0);
            // The label and text field stack in column 0, rows 0 and 1, and keep their natural
            // size.
            detailsPnl.add(getPaymentReasonLbl(), gcReasonLbl);

            GridBagConstraints gcReasonTxt = new GridBagConstraints(
                    0, 1, 1, 1,
                    0.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE,
                    new Insets(5, 0, 10, 0),
                    0, 0);
            detailsPnl.add(getPaymentReasonTxt(), gcReasonTxt);

            // This empty label spans columns 1 to 3 with weightx 1.0 and absorbs the spare width,
            // keeping the label and field pinned to the left.
            GridBagConstraints gcFiller = new GridBagConstraints(
                    1, 1, 3, 1,
                    1.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0),
                    0, 0);
            detailsPnl.add(new SBLabel(), gcFiller);
        }
        return detailsPnl;
    }

    public SBI18NLabel getPaymentReasonLbl() {
        if (paymentReasonLbl == null) {
            // As with the border, the caption key is fixed when the label is first created, so the
            // flag must be set before then.
            if (paymentReasonDisplayFlag) {
                paymentReasonLbl = new SBI18NLabel();
                paymentReasonLbl.setText("PAY_INIpaymentReason");
            } else {
                paymentReasonLbl = new SBI18NLabel();
                paymentReasonLbl.setText("INIpaymentReason");
            }
        }
        return paymentReasonLbl;
    }

    public SBTextField getPaymentReasonTxt() {
        if (paymentReasonTxt == null) {
            paymentReasonTxt = new SBTextField("paymentReasonTxt");
            // The field's size comes from the shared PaymentConstants helper rather than from the
            // grid constraints.
            PaymentConstants.setStandard200Dimension(paymentReasonTxt);
        }
        return paymentReasonTxt;
    }

    public SBPanel getBtnPnl() {
        if (btnPnl == null) {
            btnPnl = new SBPanel();
            btnPnl.setLayout(new GridBagLayout());
            // Submit sits at column 0 and a weighted filler takes column 1, which pushes reset and
            // cancel to the right edge in columns 2 and 3.
            GridBagConstraints gcSubmitBtn =
                    new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0),
                    0, 0);
            btnPnl.add(getSubmitBtn(), gcSubmitBtn);

            GridBagConstraints gcBtnFiller = new GridBagConstraints(
                    1, 0, 1, 1,
                    1.0, 0.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0),
                    0, 0);
            btnPnl.add(new SBLabel(), gcBtnFiller);

            GridBagConstraints gcResetBtn =
                    new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 10),
                    0, 0);
            btnPnl.add(getResetBtn(), gcResetBtn);

            GridBagConstraints gcCancelBtn =
                    new GridBagConstraints(3, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 5),
                    0, 0);
            btnPnl.add(getCancelBtn(), gcCancelBtn);
        }
        return btnPnl;
    }

    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
        }
        return cancelBtn;
    }

    public SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // The options order makes index 0 the "INIreset" choice, so only a return
                    // value of 0 clears the field. Choosing "INIcancel" or any other result leaves
                    // it untouched.
                    String[] options = {"INIreset", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    if (returnValue == 0) {
                        // The field's error marker is cleared first, then reset clears the screen
                        // messages and the text, so no error state from an earlier submit remains.
                        resetError();
                        reset();
                    }
                }
            });
        }
        return resetBtn;
    }
    /**
     * Only the screen messages and the field are cleared. BOPReason keeps any value stored by an
     * earlier submit.
     */
    private void reset() {
        resetMessage();
        getPaymentReasonTxt().setText("");
    }
    private void resetError() {
        getPaymentReasonTxt().resetError();
    }

    public SBNavButton getSubmitBtn() {
        if (submitBtn == null) {
            submitBtn = new SBNavButton("Submit", "INIsubmit");
        }
        return submitBtn;
    }

    /**
     * Returns the last submitted text, or null if "Submit" never reached notifyAction.
     */
    public String getBOPReason() {
        return BOPReason;
    }

    /**
     * Only originalBOPReason is written here. Despite the parameter's name, the BOPReason field
     * returned by getBOPReason is not changed.
     */
    public void setOriginalBOPReason(String BOPReason) {
        this.originalBOPReason = BOPReason;
    }

    @Override
    public void initializeScreen() {
        //Implementation not required in this class
    }

    /**
     * Any exception raised while building the layout is logged at SEVERE with its stack trace. It
     * is then rethrown as a TanzaniteRuntimeException carrying the "ERRloadingFailure" key.
     */
    public void initializeAndLayoutComponents() {
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "BalanceOfPaymentPopup - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        //Do nothing
        return null;
    }

    /**
     * The argument is ignored, since fetchInitializationData returns null. The prefill comes only
     * from originalBOPReason.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        if (originalBOPReason != null) {
            getPaymentReasonTxt().setText(originalBOPReason);
        }
    }

    /**
     * The popup carries no transfer object, so this getter and setCRUDTO both throw on any call.
     */
    @Override
    public AbstractCRUDTO getCRUDTO() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setCRUDTO(TransferObject transferObject) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Only the "Submit" action is checked. Cancel or any other action returns true without
     * validation. Messages are cleared first so errors from an earlier attempt do not linger.
     */
    public boolean validateScreen(String string) {
        if ("Submit".equals(string)) {
            resetMessage();
            ArrayList<SBMessage> errorMessages = validateScreenElements();
            if (errorMessages.size() > 0) {
                setMessages(errorMessages);
                return false;
            }
        }
        return true;
    }

    public ArrayList<SBMessage> validateScreenElements() {
        ArrayList<SBMessage> messages = new ArrayList<SBMessage>();
        // The text is trimmed, so a field holding only spaces counts as empty. It is marked in
        // error and one message is added, with the translated "INIpaymentReason" text as its
        // parameter.
        if (getPaymentReasonTxt().getText().trim().equals("")) {
            String[] params = new String[]{Internationalizer.getInstance().retrieveValue("INIpaymentReason")};
            getPaymentReasonTxt().setInError("gERRmandatoryField", params);
            messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        return messages;
    }

    public boolean getPaymentReasonDisplayFlag() {
        return paymentReasonDisplayFlag;
    }

    /**
     * This must be called before initialize builds the details panel and label, because both read
     * the flag only once.
     */
    public void setPaymentReasonDisplayFlag(boolean paymentReason) {
        this.paymentReasonDisplayFlag = paymentReason;
    }

    /**
     * The raw, untrimmed text is stored, so a typed value of "  abc " keeps its surrounding
     * spaces.
     */
    public void notifyAction(String string) {
        if ("Submit".equals(string)) {
            BOPReason = getPaymentReasonTxt().getText();
        }
    }

    /**
     * The popup needs nothing when control returns from another screen, so this method and the
     * three notify-return hooks below do nothing and fetchNotifyReturnData returns null.
     */
    public void notifyReturn(String string) {
    }

    @Override
    public void setupForNotifyReturn(String string) {
    }

    @Override
    public Object fetchNotifyReturnData(String string) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String string, Object o) {
    }
}
