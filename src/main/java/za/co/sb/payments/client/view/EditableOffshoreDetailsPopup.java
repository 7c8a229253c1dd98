/*
 * Builds and drives a Swing panel where the user picks an instruction code, enters optional
 * instruction text and enters regulatory reporting text. Each widget is created lazily by its
 * getter and reused afterwards. The caller should pass prior values through the setOriginal
 * methods before calling setInitializationDataOnScreen, because that method reads them to prefill
 * the fields after attaching the listeners. A combo-box listener makes the instruction text
 * mandatory and editable for four codes. validateScreen checks a "Submit" or confirms a "Cancel",
 * and notifyAction copies the field values into the fields that the plain getters return.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBTextArea;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * Popup panel for editing the offshore details of a transaction.
 */
public class EditableOffshoreDetailsPopup extends SBPanel implements ScreenComponent {

    //Offshore Details Components
    private SBI18NLabel regulatoryReportingLbl = null;
    /**
     * Read-only text area used as a multi-line label for the regulatory note, shown below the
     * regulatory reporting field.
     */
    private SBTextArea regulatoryNoteLbl = null;
    private SBTextField regulatoryReportingTxt = null;
    private SBI18NLabel instructionCodeLbl = null;
    private SBJComboBox instructionCodeCmbox = null;
    private SBI18NLabel instructionTextLbl = null;
    /**
     * Shown instead of instructionTextLbl when the selected code needs text. Both labels share one
     * grid cell, so only their visibility decides which one appears.
     */
    private SBI18NLabel instructionTextMandatoryLbl = null;
    private SBTextField instructionTextTxt = null;
    private SBPanel detailsPnl = null;
    private SBPanel btnPnl = null;

    private SBNavButton submitBtn = null;
    private SBNavButton cancelBtn = null;
    private SBI18NButton resetBtn = null;

    /**
     * The three plain fields hold the values captured by notifyAction on "Submit" and stay null
     * until then. The "original" fields hold the values used only to prefill the screen.
     */
    private String regulatoryReporting = null;
    private String originalRegulatoryReporting = null;
    private String instructionCode = null;
    private String originalInstructionCode = null;
    private String instructionText = null;
    private String originalInstructionText = null;
    /**
     * Used both as the logger name and as the source class in the SEVERE log entry written by
     * initializeAndLayoutComponents.
     */
    private String className = EditableOffshoreDetailsPopup.class.getName();
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

    /**
     * Initializes this panel.
     */
    public void initialize() {
        // Details go in row 0 and buttons in row 1, both spanning five columns with horizontal
        // weight 1.0, so both panels stretch to the panel's full width.
        this.setLayout(new GridBagLayout());

        //Details Panel
        GridBagConstraints gcDetailsPnl;
        gcDetailsPnl = new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(getDetailsPnl(), gcDetailsPnl);

        //Buttons panel
        GridBagConstraints gcBtnPnl = new GridBagConstraints(0, 1, 5, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
        this.add(getBtnPnl(), gcBtnPnl);
    }

    /**
     * Get the offshore details Panel
     *
     * @return the offshore details panel
     */
    public SBPanel getDetailsPnl() {
        if (detailsPnl == null) {
            detailsPnl = new SBPanel();
            detailsPnl.setLayout(new GridBagLayout());
            detailsPnl.setBorder(new SBI18NTitledBorder("PAY_INIoffshoreDetails"));

            // Fields stack in column 0, rows 0 to 6, each label directly above its input.
            GridBagConstraints gcInstructionCodeLbl = PaymentConstants.createStandardGridBagConstraint(0, 0, 1, 1, 0.0, new Insets(5, 15, 0, 0));
            detailsPnl.add(getInstructionCodeLbl(), gcInstructionCodeLbl);
            GridBagConstraints gcInstructionCodeCmbox = PaymentConstants.createStandardGridBagConstraint(0, 1, 1, 1, 0.0, new Insets(2, 15, 0, 0));
            detailsPnl.add(getInstructionCodeCmbox(), gcInstructionCodeCmbox);
            GridBagConstraints gcInstructionTextLbl = PaymentConstants.createStandardGridBagConstraint(0, 2, 1, 1, 0.0, new Insets(10, 15, 0, 0));
            detailsPnl.add(getInstructionTextLbl(), gcInstructionTextLbl);
            // Reuses the same constraints object as the line above, so both labels occupy row 2.
            // GridBagLayout stores a copy of the constraints on each add, so sharing the object is
            // harmless.
            detailsPnl.add(getInstructionTextMandatoryLbl(), gcInstructionTextLbl);
            // Starts with the optional label showing; the item listener swaps the two labels
            // later.
            getInstructionTextMandatoryLbl().setVisible(false);
            getInstructionTextLbl().setVisible(true);
            GridBagConstraints gcInstructionTextTxt = PaymentConstants.createStandardGridBagConstraint(0, 3, 1, 1, 0.0, new Insets(2, 15, 0, 0));
            detailsPnl.add(getInstructionTextTxt(), gcInstructionTextTxt);
            GridBagConstraints gcRegulatoryReportingLbl = PaymentConstants.createStandardGridBagConstraint(0, 4, 1, 1, 0.0, new Insets(5, 15, 0, 0));
            detailsPnl.add(getRegulatoryReportingLbl(), gcRegulatoryReportingLbl);
            GridBagConstraints gcRegulatoryReportingTxt = PaymentConstants.createStandardGridBagConstraint(0, 5, 1, 1, 0.0, new Insets(2, 15, 0, 0));
            detailsPnl.add(getRegulatoryReportingTxt(), gcRegulatoryReportingTxt);
            // The note spans two columns and fills both ways within its cell.
            GridBagConstraints gcRegulatoryNoteLbl = PaymentConstants.createStandardGridBagConstraint(0, 6, 2, 1, 0.0, new Insets(5, 15, 0, 0));
            gcRegulatoryNoteLbl.fill = GridBagConstraints.BOTH;
            detailsPnl.add(getScrlRegulatoryNoteLbl(), gcRegulatoryNoteLbl);
            // Empty filler label in column 2 of row 1. It is the only cell given 1.0 instead of
            // 0.0 in that argument, so any spare width that argument hands out goes to it rather
            // than to the fields.
            GridBagConstraints gcFiller = PaymentConstants.createStandardGridBagConstraint(2, 1, 1, 1, 1.0, new Insets(0, 0, 0, 0));
            detailsPnl.add(new SBLabel(), gcFiller);
        }
        return detailsPnl;
    }

    /**
     * Regulatory Reporting Label
     */
    public SBI18NLabel getRegulatoryReportingLbl() {
        if (regulatoryReportingLbl == null) {
            regulatoryReportingLbl = new SBI18NLabel("PAY_INIregulatoryReporting");
        }
        return regulatoryReportingLbl;
    }

    /**
     * Regulatory reporting Note label
     */
    private SBTextArea getScrlRegulatoryNoteLbl() {
        if (regulatoryNoteLbl == null) {
            regulatoryNoteLbl = new SBTextArea(1000);
            // With the border removed, transparency set, the label font applied and editing
            // disabled, the text area looks like a wrapping label. Fixing every size at 400x60
            // stops the layout from growing or shrinking it.
            regulatoryNoteLbl.setBorder(BorderFactory.createEmptyBorder());
            regulatoryNoteLbl.setOpaque(false);
            regulatoryNoteLbl.setLineWrap(true);
            regulatoryNoteLbl.setPreferredSize(new java.awt.Dimension(400, 60));
            regulatoryNoteLbl.setSize(new java.awt.Dimension(400, 60));
            regulatoryNoteLbl.setMaximumSize(new java.awt.Dimension(400, 60));
            regulatoryNoteLbl.setMinimumSize(new java.awt.Dimension(400, 60));
            regulatoryNoteLbl.setEditable(false);
            regulatoryNoteLbl.setFont(new SBI18NLabel().getFont());
            regulatoryNoteLbl.setText(Internationalizer.getInstance().retrieveValue("PAY_INIregulatoryNoteLbl"));
        }
        return regulatoryNoteLbl;
    }

    /**
     * Regulatory reporting Text
     */
    public SBTextField getRegulatoryReportingTxt() {
        if (regulatoryReportingTxt == null) {
            regulatoryReportingTxt = new SBTextField("regulatoryReportingTxt");
            PaymentConstants.setStandard200Dimension(regulatoryReportingTxt);
        }
        return regulatoryReportingTxt;
    }

    /**
     * Instruction code Label
     */
    public SBI18NLabel getInstructionCodeLbl() {
        if (instructionCodeLbl == null) {
            instructionCodeLbl = new SBI18NLabel("PAY_INIinstructionCode", true, 0);
        }
        return instructionCodeLbl;
    }

    /**
     * Instruction code Combobox
     */
    public SBJComboBox getInstructionCodeCmbox() {
        if (instructionCodeCmbox == null) {
            // The instruction codes are copied into a Vector for the combo box. Later code casts
            // the selected item to String and compares it with string literals, so the items are
            // expected to be Strings.
            instructionCodeCmbox = new SBJComboBox(new Vector(PaymentConstants.getInstructionCodes()));
            PaymentConstants.setDimension(instructionCodeCmbox, 100);
        }
        return instructionCodeCmbox;
    }

    /**
     * Mandatory Instruction Text Label
     */
    public SBI18NLabel getInstructionTextMandatoryLbl() {
        if (instructionTextMandatoryLbl == null) {
            instructionTextMandatoryLbl = new SBI18NLabel("PAY_INIinstructionText", true, 0);
        }
        return instructionTextMandatoryLbl;
    }

    /**
     * Instruction Text Label
     */
    public SBI18NLabel getInstructionTextLbl() {
        if (instructionTextLbl == null) {
            instructionTextLbl = new SBI18NLabel("PAY_INIinstructionText");
        }
        return instructionTextLbl;
    }

    /**
     * Instruction Text
     */
    public SBTextField getInstructionTextTxt() {
        if (instructionTextTxt == null) {
            instructionTextTxt = new SBTextField("instructionTextTxt");
            PaymentConstants.setStandard200Dimension(instructionTextTxt);
        }
        return instructionTextTxt;
    }

    /**
     * Get the buttons panel
     *
     * @return the buttons panel
     */
    public SBPanel getBtnPnl() {
        if (btnPnl == null) {
            btnPnl = new SBPanel();
            btnPnl.setLayout(new GridBagLayout());
            GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 0, 0);
            btnPnl.add(getSubmitBtn(), gcSubmitBtn);
            // The filler in column 1 takes all extra width, which keeps Submit at the left and
            // pushes Reset and Cancel to the right edge.
            GridBagConstraints gcBtnFiller = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0), 0, 0);
            btnPnl.add(new SBLabel(), gcBtnFiller);
            GridBagConstraints gcResetBtn = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 20), 0, 0);
            btnPnl.add(getResetBtn(), gcResetBtn);
            GridBagConstraints gcCancelBtn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 5), 0, 0);
            btnPnl.add(getCancelBtn(), gcCancelBtn);
        }
        return btnPnl;
    }

    /**
     * Get the cancel button
     *
     * @return the cancel button
     */
    public SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // "Cancel" and "Submit" here are the same strings that validateScreen and notifyAction
            // test for.
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
        }
        return cancelBtn;
    }

    /**
     * Get the submit button
     *
     * @return the submit button
     */
    public SBNavButton getSubmitBtn() {
        if (submitBtn == null) {
            submitBtn = new SBNavButton("Submit", "INIsubmit");
        }
        return submitBtn;
    }

    /**
     * Get the reset button
     *
     * @return the reset button
     */
    public SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
        }
        return resetBtn;
    }

    /**
     * add all controller listeners
     */
    public void addListeners() {
        // Fires on each combo selection change, including the programmatic ones from reset and
        // from setInitializationDataOnScreen.
        getInstructionCodeCmbox().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // Activate Submit when valid option is selected
                if (getInstructionCodeCmbox().getSelectedIndex() != -1) {
                    getSubmitBtn().setEnabled(true);
                }

                // Make Instruction text field mandatory when a code that needs text is selected
                if (getInstructionCodeCmbox().getSelectedItem().equals("OTHR") ||
                        getInstructionCodeCmbox().getSelectedItem().equals("PHON") ||
                        getInstructionCodeCmbox().getSelectedItem().equals("REPA") ||
                        getInstructionCodeCmbox().getSelectedItem().equals("CMTO")) {
                    getInstructionTextLbl().setVisible(false);
                    getInstructionTextMandatoryLbl().setVisible(true);
                    getInstructionTextTxt().setEnabled(true);

                } else {
                    getInstructionTextLbl().setVisible(true);
                    getInstructionTextMandatoryLbl().setVisible(false);
                    getInstructionTextTxt().setText("");
                    getInstructionTextTxt().setEnabled(false);
                }

                //update instructiontext tooltip when other is selected
                if (getInstructionCodeCmbox().getSelectedItem().equals("OTHR")) {
                    getInstructionTextTxt().setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIotherTooltipInfo"));
                }

                //update instructiontext tooltip when phone is selected
                if (getInstructionCodeCmbox().getSelectedItem().equals("PHON")) {
                    getInstructionTextTxt().setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIphoneToolTipInfo"));
                }

                //update instruction text tooltip when REPA is selected
                if (getInstructionCodeCmbox().getSelectedItem().equals("REPA")) {
                    getInstructionTextTxt().setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIrepaToolTipInfo"));
                }

                //update instruction text tooltip when CMTO is selected
                if (getInstructionCodeCmbox().getSelectedItem().equals("CMTO")) {
                    getInstructionTextTxt().setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIcmtoToolTipInfo"));
                }
                // Swapping label visibility changes the layout, so revalidate recomputes it.
                repaint();
                revalidate();
            }
        });

        getResetBtn().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                int returnValue;
                // Option labels for the confirmation dialog. reset runs only when the dialog
                // reports YES_OPTION.
                String[] options = {"INIreset", "INIcancel"};

                // Proceed or cancel
                returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                // If reset is confirmed
                if (returnValue == JOptionPane.YES_OPTION) {
                    reset();
                }
            }
        });
    }

    /**
     * reset all the components in this panel
     */
    public void reset() {
        // Clears the error markers and messages first, so nothing stale stays on screen after the
        // fields are emptied.
        resetError();
        resetMessage();
        // Selecting index 0 may fire the item listener, which enables Submit. Submit is therefore
        // disabled last, after this call. Selecting a code that needs no text also disables the
        // instruction text field through the listener.
        getInstructionCodeCmbox().setSelectedIndex(0);
        getInstructionTextTxt().setText("");
        getRegulatoryReportingTxt().setText("");
        getSubmitBtn().setEnabled(false);
    }

    /**
     * Get regulatory Reporting
     */
    public String getRegulatoryReporting() {
        // Returns the value captured at the last "Submit" notifyAction, or null if none has
        // happened. After a submit with a blank field this is an empty string, not null.
        return regulatoryReporting;
    }

    /**
     * get instruction code
     */
    public String getInstructionCode() {
        return instructionCode;
    }

    /**
     * get instruction Text
     */
    public String getInstructionText() {
        return instructionText;
    }

    /**
     * Set original regulatory reporting
     */
    public void setOriginalRegulatoryReporting(String regulatoryReporting) {
        // Read only by setInitializationDataOnScreen, so it must be called before that method to
        // have any effect. A null value leaves the field untouched.
        this.originalRegulatoryReporting = regulatoryReporting;
    }

    /**
     * set original instruction code
     */
    public void setOriginalInstructionCode(String instructionCode) {
        this.originalInstructionCode = instructionCode;
    }

    /**
     * set original instruction Text
     */
    public void setOriginalInstructionText(String instructionText) {
        this.originalInstructionText = instructionText;
    }

    @Override
    public void initializeScreen() {

    }

    /**
     * Builds the layout through initialize. Any exception is logged at SEVERE with its stack trace
     * and replaced by a TanzaniteRuntimeException carrying the key "ERRloadingFailure".
     */
    public void initializeAndLayoutComponents() {
        try {
            this.initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "EditableOffshoreDetailsPopup - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        // No data is fetched; setInitializationDataOnScreen ignores its argument and uses the
        // original values instead.
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        // Submit starts disabled and is enabled only once the item listener sees a selection.
        getSubmitBtn().setEnabled(false);
        getInstructionTextTxt().setEnabled(false);
        // Listeners are attached before the prefill, so selecting the original code below runs the
        // listener and sets the text field's state and labels. If that code is already selected,
        // no change event fires.
        addListeners();
        if (originalRegulatoryReporting != null) {
            getRegulatoryReportingTxt().setText(originalRegulatoryReporting);
        }
        if (originalInstructionCode != null) {
            getInstructionCodeCmbox().setSelectedItem(originalInstructionCode);
        }
        // The instruction text is set after the code, because the listener empties the text field
        // whenever a code without mandatory text is selected. Setting it first would let the
        // listener wipe it.
        if (originalInstructionText != null) {
            getInstructionTextTxt().setText(originalInstructionText);
        }
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Both CRUD transfer methods throw UnsupportedOperationException, so callers must not use
        // this panel through them.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setCRUDTO(TransferObject transferObject) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void resetError() {
        // Only the combo box and the instruction text carry error markers; the regulatory
        // reporting field is never marked in error.
        getInstructionCodeCmbox().resetError();
        getInstructionTextTxt().resetError();
    }

    public boolean validateScreen(String action) {

        // On "Submit", earlier messages and markers are cleared before validating, so only the
        // current errors are shown. Any error returns false at once, before the regulatory
        // reporting prompt.
        if ("Submit".equals(action)) {
            resetMessage();
            resetError();

            List<SBMessage> errorMessages = validateScreenElements();
            // see if there are any errors
            if (errorMessages.size() > 0) {
                setMessages(errorMessages);
                return false;
            }

            // Give the user a chance to enter the regulatory reporting
            if (getRegulatoryReportingTxt().getText() == null || getRegulatoryReportingTxt().getText().isEmpty()) {
                final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
                        "PAY_WRNregulatoryReporting",
                        "INIwarning",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        PaymentConstants.getProceedCancelOptions());

                if (returnValue == JOptionPane.NO_OPTION || returnValue == JOptionPane.CLOSED_OPTION) {
                    return false;
                }
            }
        }

        //Cancel
        if ("Cancel".equals(action)) {
            // Cancel asks for confirmation only when the screen differs from its reset state:
            // regulatory text present, a combo index other than 0, or instruction text present.
            // Prefilled original values count as changes, so cancelling after a prefill always
            // asks.
            if ((getRegulatoryReportingTxt().getText() != null && !getRegulatoryReportingTxt().getText().isEmpty()) ||
                    getInstructionCodeCmbox().getSelectedIndex() != 0 ||
                    (getInstructionTextTxt().getText() != null && !getInstructionTextTxt().getText().isEmpty())) {

                String[] options = {"INIyes", "INIno"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                // True lets the cancel go ahead; any other answer keeps the popup open.
                if (returnValue == JOptionPane.YES_OPTION) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached by a confirmed Submit, by a Cancel with nothing entered, and by any other action
        // string.
        return true;
    }

    /**
     * Validate all fields
     */
    public List<SBMessage> validateScreenElements() {
        // Returns an empty list when the screen is valid. The code check and the text check are
        // independent, so one call can return up to two messages.
        List<SBMessage> messages = new ArrayList<>();
        // Instruction Code is mandatory
        if (getInstructionCodeCmbox().getSelectedIndex() == -1) {

            messages.add(new SBMessage(
                    SBMessage.ERROR_MESSAGE,
                    "gERRmandatoryField",
                    new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIinstructionCode")}));

        } else if (getInstructionCodeCmbox().getSelectedItem().equals("")) {
            messages.add(new SBMessage(
                    SBMessage.ERROR_MESSAGE,
                    "gERRmandatoryField",
                    new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIinstructionCode")}));
        }
        // Instruction Text is mandatory
        if (getInstructionCodeCmbox().getSelectedItem().equals("OTHR") ||
                getInstructionCodeCmbox().getSelectedItem().equals("PHON") ||
                getInstructionCodeCmbox().getSelectedItem().equals("REPA") ||
                getInstructionCodeCmbox().getSelectedItem().equals("CMTO")) {
            // The text is trimmed before the check, so whitespace counts as empty. For example,
            // PHON with "   " gives "", which marks the field in error and adds
            // PAY_ERRinstructionText with "PHON" as its parameter.
            if (getInstructionTextTxt().getText().trim().equals("")) {
                String instructionCode = getInstructionCodeCmbox().getSelectedItem().toString();
                getInstructionTextTxt().setInError("PAY_ERRinstructionText", new String[]{instructionCode});
                messages.add(new SBMessage(
                        SBMessage.ERROR_MESSAGE,
                        "PAY_ERRinstructionText",
                        new String[]{instructionCode}));
            }
        }
        return messages;
    }

    public void notifyAction(String action) {
        if ("Submit".equals(action)) {
            // Values are copied only for "Submit" and exactly as typed, without trimming. Any
            // other action leaves the earlier values in place for the getters.
            this.instructionCode = (String) getInstructionCodeCmbox().getSelectedItem();
            this.regulatoryReporting = getRegulatoryReportingTxt().getText();
            this.instructionText = getInstructionTextTxt().getText();
        }
    }

    /**
     * No follow-up screen returns here, so the notify-return hooks do nothing and
     * fetchNotifyReturnData returns null.
     */
    public void notifyReturn(String returningScreen) {

    }

    @Override
    public void setupForNotifyReturn(String returningScreen) {
    }

    @Override
    public Object fetchNotifyReturnData(String returningScreen) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String returningScreen, Object dataFromFetch) {
    }

}
