/*
 * Shows a Swing panel where the user picks balance-of-payment codes for a country, or payment
 * reasons when the display flag is set, from an available/selected dual list, and can type a
 * free-text reason. The host sets the country code, preselected codes, limits and flags, then
 * calls fetchInitializationData to load codes from the flow controller's "BopCodeList" lookup with
 * translated descriptions, and setInitializationDataOnScreen to split them between the two lists.
 * On Submit, validateScreen checks the selection count or the reason field, and notifyAction
 * stores the reason text and sets submitting so abortBackEvent lets the next back event through
 * without a warning. Callers read the outcome through getSelectedCodes and getBOPReason.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BopCodeListTO;
import za.co.sb.payments.instructionservice.to.BopCodeQueryTO;

/**
 * Driven by the navigation flow through ScreenComponent; the setters, above all
 * setPaymentReasonDisplayFlag, must run before getList is first called, because the list titles
 * are chosen once when the list is built.
 */
public class BalanceOfPaymentListPopupAndReason extends SBPanel implements ScreenComponent {
    private SBSelectableList list;
    
    private SBI18NButton resetBtn;
    private SBNavButton cancelBtn;
    private SBNavButton submitBtn;
    private JPanel buttonPanel;

    private Boolean bopMandatory;
    private int maxBopCodes;
    private int minBopCodes;

    /**
     * Starts as an empty list so setInitializationDataOnScreen can loop over it even if
     * setSelectedCodes never ran.
     */
    private volatile List<String> previouslySelected = Collections.EMPTY_LIST;
    private String countryCode;
    /**
     * Full code list kept by setInitializationDataOnScreen; getCode searches it, so getCode must
     * not run before that method.
     */
    private List<BopCodeHolder> allCodes;

    /**
     * Set by the Submit action and cleared by the next abortBackEvent, so exactly one back event
     * after a submit passes without the cancel dialog.
     */
    private boolean submitting = false;

    // UI Components
    private SBPanel pnlBOPCodeListAndReason = null;
    private SBPanel pnlReason;
    private SBI18NLabel paymentReasonLbl = null;
    private SBTextField paymentReasonTxt = null;
    /**
     * Reason text captured when Submit is notified; stays null until then.
     */
    private String BOPReason = null;
    /**
     * Text used to prefill the reason field when the screen data is set; null leaves the field
     * untouched.
     */
    private String originalBOPReason = null;

    // layouts
    private GridBagConstraints listGbc = new GridBagConstraints(0, 0, 5, 2, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
    
    /**
     * When true, titles and messages use payment-reason wording, and fetchInitializationData
     * records description-to-code maps that getSelectedCodes reads back.
     */
    private boolean paymentReasonDisplayFlag = false;
    /**
     * Filled only by fetchInitializationData while the flag is true; each fetch appends the map it
     * builds once per code, and nothing here clears the list.
     */
    List<Map<String, String>> listMapForPaymentReason = new ArrayList<Map<String,String>>();
    
    /**
     * Pairs a code with its translated description; the lists display toString, while equals and
     * hashCode use only the code, so removeAll in setInitializationDataOnScreen matches entries by
     * code alone.
     */
    private static class BopCodeHolder {
        private final String code;
        private final String description;

        public BopCodeHolder(String code, String desc) {
            this.code = code;
            this.description = desc;
        }

        public String toString() {
            // add code :
            if (code.startsWith("X*")) {
                return description;
            }
            return code + " :" + description;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final BopCodeHolder other = (BopCodeHolder) obj;
            if (!Objects.equals(this.code, other.code)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // The code must not be null: both this line and toString dereference it, while equals
            // tolerates null through Objects.equals.
            int hashVal = this.code.hashCode();
            hash = 29 * hash + hashVal;
            return hash;
        }
    }
    
	/**
	 * Lays out the components and completes the initialization.
	 */
    public void initializeAndLayoutComponents() {
        // Any exception raised while building the layout is rethrown as TanzaniteRuntimeException
        // with the key ERRloadingFailure.
        try {
            initialize();
        } catch (Exception e) {
            throw new TanzaniteRuntimeException("ERRloadingFailure", e);
        }
    }

    protected void initialize() {

        // Grid rows 0 and 1 hold the list-and-reason panel, and row 2 holds the button panel
        // beneath it.
        setLayout(new GridBagLayout());

        GridBagConstraints listAndReasonGbc = new GridBagConstraints(0, 0, 5, 2, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0);
        add(getBOPCodeListAndReason(), listAndReasonGbc);
        
		GridBagConstraints btnGbc = new GridBagConstraints(0, 2, 5, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		add(getButtonPanel(), btnGbc);
    }

    public Object fetchInitializationData() {
        // Uses the country code from setBopCountryCode; if that setter never ran, the query
        // carries null.
        BopCodeQueryTO query = new BopCodeQueryTO(countryCode);
        BopCodeListTO list = (BopCodeListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance()
                .getFlowController().getTO("BopCodeList", query));
        List<String> integerCodes = list.getAsList();
        // Only the first code is checked; if it starts with "X*", the border and label switch to
        // payment-reason wording before the descriptions are loaded.
        if(!integerCodes.isEmpty() && integerCodes.get(0).toString().startsWith("X*") ) {
        	changeLabelNaming();
        }
        List<BopCodeHolder> data = new ArrayList<BopCodeHolder>();
        Map<String, String> mapForPaymentReason = new HashMap<String, String>();
        for (String code : integerCodes) {
            // The description key is the country code, an underscore and the code, so country C
            // with code 101 looks up "C_101" in the "BopCodes" group.
            String desc = Internationalizer.getInstance().retreiveIssueValue("BopCodes",
                    countryCode + "_" + code, null);
            if(paymentReasonDisplayFlag) {
            	// The description is the key, so two codes sharing a description leave only the
            	// later code in the map.
            	mapForPaymentReason.put(desc, code);
            	listMapForPaymentReason.add(mapForPaymentReason);
            }
            BopCodeHolder codeHolder = new BopCodeHolder(code, desc);
            data.add(codeHolder);
        }
        
        return data;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // Unchecked cast; expects the list returned by fetchInitializationData.
        this.allCodes = (List<BopCodeHolder>) dataFromFetch;
        List<BopCodeHolder> available = new ArrayList<BopCodeHolder>(allCodes);
        List<BopCodeHolder> selectedCodes = new ArrayList<BopCodeHolder>();

        BopCodeHolder bopCodeHolder = null;
        // Preselected codes missing from allCodes are skipped without a message, and the selected
        // list keeps the order given to setSelectedCodes.
        for (String c : previouslySelected) {
            bopCodeHolder = getCode(c);
            if (bopCodeHolder != null) {
                selectedCodes.add(bopCodeHolder);
            }
        }

        // Removal uses BopCodeHolder.equals, so any holder with the same code leaves the available
        // list.
        available.removeAll(selectedCodes);

        getList().getAvailableList().setList(available);
        getList().getSelectedList().setList(selectedCodes);
        getList().enableComponents(true);
        // Clears leftover highlights in both lists so no entry starts out selected for moving.
        getList().getAvailableList().getList().getSelectionModel().clearSelection();
        getList().getSelectedList().getList().getSelectionModel().clearSelection();
        if (originalBOPReason != null) {
            getPaymentReasonTxt().setText(originalBOPReason);
        }
    }

    /**
     * Linear scan that returns the first holder with an equal code, or null when none matches.
     */
    private BopCodeHolder getCode(String code) {
        for (BopCodeHolder holder : allCodes) {
            if (code.equals(holder.getCode())) {
                return holder;
            }
        }
        return null;
    }
    
    /**
     * Called from fetchInitializationData; the same key retitles both the surrounding border and
     * the reason label.
     */
    private void changeLabelNaming() {
    	getBOPCodeListAndReason().setBorder(new SBI18NTitledBorder("PAY_INIpaymentReason"));
    	getPaymentReasonLbl().setText("PAY_INIpaymentReason");
    }

    /**
     * Built lazily once: the dual list sits on top and the reason panel below it, both stretched
     * horizontally.
     */
    private SBPanel getBOPCodeListAndReason() {
        if (pnlBOPCodeListAndReason == null) {
            pnlBOPCodeListAndReason = new SBPanel();
            pnlBOPCodeListAndReason.setLayout(new GridBagLayout());
            pnlBOPCodeListAndReason.setBorder(new SBI18NTitledBorder("INIbalanceOfPayment"));

            pnlBOPCodeListAndReason.add(this.getList(), listGbc);
            GridBagConstraints reasonGbc = new GridBagConstraints(0, 2, 5, 2, 1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
            pnlBOPCodeListAndReason.add(getReasonPanel(), reasonGbc);
        }

        return pnlBOPCodeListAndReason;
    }

    private SBPanel getReasonPanel() {

        if (pnlReason == null) {
            pnlReason = new SBPanel();
            pnlReason.setLayout(new GridBagLayout());

            GridBagConstraints gcReasonLbl = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0);
            pnlReason.add(getPaymentReasonLbl(), gcReasonLbl);

            GridBagConstraints gcReasonTxt = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 4, 10, 0), 0, 0);
            pnlReason.add(getPaymentReasonTxt(), gcReasonTxt);

            // The empty label fills the spare width to the right of the field, which keeps the
            // label and the 300-pixel field pinned to the left.
            GridBagConstraints gcFiller = new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            pnlReason.add(new SBLabel(), gcFiller);
        }

        return pnlReason;
    }

    /* GET'ers for components */
    /**
     * @return the <code>paymentReasonLbl</code>
     */
    public SBI18NLabel getPaymentReasonLbl() {
        if (paymentReasonLbl == null) {
            paymentReasonLbl = new SBI18NLabel("PAY_INIbalanceOfPaymentReason");
        }
        return paymentReasonLbl;
    }

    /**
     * @return the <code>paymentReasonTxt</code>
     */
    public SBTextField getPaymentReasonTxt() {
        if (paymentReasonTxt == null) {
            paymentReasonTxt = new SBTextField("paymentReasonTxt");
            // Minimum, maximum and preferred size are all set to 300x22 so the layout manager
            // cannot stretch or shrink the field.
            paymentReasonTxt.setMinimumSize(new Dimension(300, 22));
            paymentReasonTxt.setMaximumSize(new Dimension(300, 22));
            paymentReasonTxt.setPreferredSize(new Dimension(300, 22));
        }
        return paymentReasonTxt;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            // A 1x2 grid splits the width in two equal halves: Submit is left-aligned in the
            // first, Reset and Cancel are right-aligned in the second.
            buttonPanel.setLayout(new java.awt.GridLayout(1, 2));

            JPanel left = new JPanel();
            left.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

            JPanel right = new JPanel();
            right.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

            left.add(getSubmitBtn());

            right.add(getResetBtn());
            right.add(getCancelBtn());

            buttonPanel.add(left);
            buttonPanel.add(right);
        }

        return buttonPanel;
    }

    private SBI18NButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new SBI18NButton("INIreset");
            resetBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = {"INIreset", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // Index 0 is the "INIreset" option; confirming clears messages, moves the list
                    // back to its reset state and blanks the reason, and any other answer changes
                    // nothing.
                    if (returnValue == 0) {
                        resetMessage();
                        getList().reset();
                        getPaymentReasonTxt().setText("");
                    }
                }
            });
        }

        return resetBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            // The action names "Cancel" and "Submit" are what notifyAction compares against,
            // ignoring case.
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
        }
        return cancelBtn;
    }

    public SBNavButton getSubmitBtn() {
        if (submitBtn == null) {
            submitBtn = new SBNavButton("Submit", "INIsubmit");
        }
        return submitBtn;
    }

    private SBSelectableList getList() {
        if (list == null) {
        	// The titles are fixed at construction, so changing the flag after the first call does
        	// not rename an existing list.
        	if(paymentReasonDisplayFlag == false) {
        		list = new SBSelectableList("INIavailableBOPCodes", "INIselectedBOPCodes");
        	}
        	else {
        		list = new SBSelectableList("PAY_INIavailablePaymentReasons", "PAY_INIselectedPaymentReasons");
        	}
        }
        return list;
    }

    public void setBopMandatory(Boolean mandatory) {
        bopMandatory = mandatory;
    }

    public void setMaxBopCodes(Integer maxBopCodes) {
        // The Integer argument is unboxed, so passing null throws NullPointerException; the same
        // holds for setMinBopCodes.
        this.maxBopCodes = maxBopCodes;
    }

    public void setMinBopCodes(Integer minBopCodes) {
        this.minBopCodes = minBopCodes;
    }

    public void setSelectedCodes(ArrayList<String> codes) {
        // Copies the argument, so later changes to the caller's list do not alter the
        // preselection.
        previouslySelected = new ArrayList<String>(codes);
    }

    public void setBopCountryCode(String code) {
        this.countryCode = code;
    }

    public List<String> getSelectedCodes() {
        List<BopCodeHolder> selected = getList().getSelectedListElements();
        List<String> result = new ArrayList<String>();
        for (BopCodeHolder h : selected) {
        	// In reason mode the code comes from the recorded maps: each map is looked up in turn
        	// and only the last map's answer is kept, null when it lacks that description.
        	if(paymentReasonDisplayFlag) {
        		String codeForPaymentReason = null;
        		for(Map<String, String> mapForPaymentReason : listMapForPaymentReason) {
        			codeForPaymentReason = mapForPaymentReason.get(h.getDescription());
        		}
        		result.add(codeForPaymentReason);
        	}
        	else if(h != null) {
        		result.add(h.getCode());
        	}
        }
        return result;
    }

    public String getBOPReason() {
        return BOPReason;
    }

    public void setOriginalBOPReason(String BOPReason) {
        this.originalBOPReason = BOPReason;
    }

    /* Implementation of ScreenComponent interface */

    public void initializeScreen() {
    }

    /**
     * Results are read through getSelectedCodes and getBOPReason instead of a transfer object.
     */
    public AbstractCRUDTO getCRUDTO() {
        // screen doesn't return anything
        return null;
    }

    public void setCRUDTO(TransferObject transferObject) {
    }

    /**
     * The action must not be null; Cancel returns at once and any action other than Submit is
     * ignored.
     */
    public void notifyAction(String action) {
        if (action.equalsIgnoreCase("Cancel")) {
            return;
        }
        if (action.equalsIgnoreCase("Submit")) {
            BOPReason = getPaymentReasonTxt().getText();
            submitting = true;
        }
    }

    public void notifyReturn(String value) {}

    public boolean abortBackEvent() {

        // Right after a submit the back event is allowed once without asking, and the flag is
        // reset for next time.
        if (submitting) {
            submitting = false;
            return false;
        }

        String[] options = {"INIyes", "INIno"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        // Index 0 is "INIyes": leaving is confirmed, so false means do not abort; any other answer
        // aborts the back event.
        if (returnValue == 0) {
            return false;
        }
        return true;
    }

    /**
     * Only Submit is validated; errors are shown through setMessages and block the action by
     * returning false.
     */
    public boolean validateScreen(String action) {
        if ("Submit".equals(action)) {
            resetMessage();

            List<SBMessage> msgs = validateScreenElements();

            if (msgs.size() == 0) {
                return true;
            } else {
                setMessages(msgs);
                return false;
            }
        }
        return true;
    }

    private List<SBMessage> validateScreenElements() {
        List<SBMessage> msgs = new ArrayList<SBMessage>();
        // bopMandatory is unboxed here, so setBopMandatory must have been given a non-null value
        // before Submit.
        if (bopMandatory) {
            // The minimum and the maximum are each checked when set above zero.
            if (minBopCodes > 0) {
                // With a minimum of 2 and one code selected, one error message is added; a minimum
                // of zero or less skips the check.
                if (getList().getSelectedListElements().size() < minBopCodes) {
                	String errBopMinimumBoPCode = "ERRbopMinimumBoPCode";
                	if (paymentReasonDisplayFlag) {
                    	errBopMinimumBoPCode = "PAY_ERRMinimumPaymentReason";
                    }
                    msgs.add(new SBMessage(SBMessage.ERROR_MESSAGE, errBopMinimumBoPCode));
                }
            }
            if (maxBopCodes > 0) {
                if (getList().getSelectedListElements().size() > maxBopCodes) {
                	String errBopMaximumCode = "ERRbopMaximumCode";
                	if (paymentReasonDisplayFlag) {
                    	errBopMaximumCode = "PAY_ERRMaximumPaymentReason";
                    }
                    // The maximum is passed as a message parameter, so a maximum of 3 with 4 codes
                    // selected reports "3"; zero or less skips the check.
                    msgs.add(new SBMessage(SBMessage.ERROR_MESSAGE, errBopMaximumCode, new String[] {Integer.toString(maxBopCodes)}));
                }
            }

        } else {
            // When codes are not mandatory the reason is required instead; whitespace-only text
            // counts as empty, and the field is marked with the translated "INIpaymentReason"
            // label as its parameter.
            if (getPaymentReasonTxt().getText().trim().equals("")) {
                String[] params = {Internationalizer.getInstance().retrieveValue("INIpaymentReason")};
                getPaymentReasonTxt().setInError("gERRmandatoryField", params);
                msgs.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
            }
        }
        return msgs;
    }
    
    public boolean getPaymentReasonDisplayFlag() {
    	return paymentReasonDisplayFlag;
    }
    
    /**
     * Must be set before getList and fetchInitializationData run, since both read the flag once to
     * choose titles and to record the maps.
     */
    public void setPaymentReasonDisplayFlag(boolean flag) {
    	paymentReasonDisplayFlag = flag;
    }
}
