/*
 * Backs a Swing selection popup in which the user moves balance-of-payment codes, or payment
 * reasons, from an available list to a selected list and submits them. Callers first set the
 * country code, the previously selected codes, the mandatory flag, the maximum count and the
 * payment-reason flag. The screen flow then fetches the code list for that country, builds a
 * description holder for each code, and fills both lists. On submit, validation enforces the
 * minimum and maximum counts, and getSelectedCodes turns the chosen holders back into code
 * strings.
 */
package za.co.sb.payments.client.view;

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

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.list.SBSelectableList;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.BopCodeListTO;
import za.co.sb.payments.instructionservice.to.BopCodeQueryTO;

public class BalanceOfPaymentListPopup extends SBPanel implements ScreenComponent {

    private SBSelectableList list;
    private SBI18NButton resetBtn;
    private SBNavButton cancelBtn;
    private SBNavButton submitBtn;
    private JPanel buttonPanel;
    private Boolean bopMandatory;
    private int maxBopCodes;

    /**
     * Pairs a code with its translated description; identity rests on the code alone, so two
     * holders with the same code and different descriptions count as equal.
     */
    private static class BopCodeHolder {

        private final String code;
        private final String description;

        public BopCodeHolder(String code, String desc) {
            this.code = code;
            description = desc;
        }

        @Override
        public String toString() {
            // Codes starting with "X*" show only their description; any other code shows as code
            // plus description, e.g. code "101" with "Import" shows "101 :Import".
            if (code.startsWith("X*")) {
                return description;
            } else {
                return code + " :" + description;
            }
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Compares only the code, which lets removeAll in setInitializationDataOnScreen match
         * holders by code.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final BopCodeHolder other = (BopCodeHolder) obj;
            if (!this.code.equals(other.code)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals by hashing only the code: the result is 29 * 7 +
            // code.hashCode(), that is 203 plus the code's hash.
            int hash = 7;
            int hashVal = code.hashCode();
            hash = 29 * hash + hashVal;
            return hash;
        }
    }
    /**
     * Starts as an empty list so setInitializationDataOnScreen works even when setSelectedCodes
     * was never called.
     */
    private volatile List<String> previouslySelected = Collections.emptyList();
    private String countryCode;
    private List<BopCodeHolder> allCodes;
    private boolean submitting = false;
    /**
     * The list spans five columns and two rows from row 0, which leaves row 2 free for the button
     * panel placed in initialize.
     */
    private GridBagConstraints listGbc = new GridBagConstraints(0, 0, 5, 2, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0);
    private boolean paymentReasonDisplayFlag = false;
    /**
     * Filled during fetch only in payment-reason mode; each code adds the same map instance again,
     * so every entry maps description to code.
     */
    List<Map<String, String>> listMapForPaymentReason = new ArrayList<Map<String, String>>();

    @Override
    public AbstractCRUDTO getCRUDTO() {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * getList picks its labels from paymentReasonDisplayFlag on first call, so the flag must be
     * set before this runs to take effect.
     */
    protected void initialize() {
        setLayout(new GridBagLayout());
        add(getList(), listGbc);
        GridBagConstraints btnGbc = new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(getButtonPanel(), btnGbc);
    }

    /**
     * Any failure while building the layout is rethrown as a runtime exception with the
     * loading-failure key.
     */
    public void initializeAndLayoutComponents() {
        try {
            initialize();
        } catch (Exception e) {
            throw new TanzaniteRuntimeException("ERRloadingFailure", e);
        }

    }

    /**
     * Lazily created once; later changes to paymentReasonDisplayFlag do not relabel an existing
     * list.
     */
    private SBSelectableList getList() {
        if (list == null) {
            if (!paymentReasonDisplayFlag) {
                list = new SBSelectableList("INIavailableBOPCodes", "INIselectedBOPCodes");
            } else {
                list = new SBSelectableList("PAY_INIavailablePaymentReasons", "PAY_INIselectedPaymentReasons");
            }
        }
        return list;
    }

    private SBI18NButton getResetBtn() {
        if (resetBtn == null) {

            resetBtn = new SBI18NButton("INIreset");

            resetBtn.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    String[] options = new String[]{"INIreset", "INIcancel"};
                    int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
                    // Index 0 is the "INIreset" option; the cancel choice, or closing the dialog,
                    // leaves messages and selections untouched.
                    if (returnValue == 0) {
                        resetMessage();
                        reset();
                    }
                }
            });
        }
        return resetBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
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

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridLayout(1, 2));
            JPanel left = new JPanel();
            left.setLayout(new FlowLayout(FlowLayout.LEFT));
            JPanel right = new JPanel();
            right.setLayout(new FlowLayout(FlowLayout.RIGHT));
            left.add(getSubmitBtn());
            right.add(getResetBtn());
            right.add(getCancelBtn());
            buttonPanel.add(left);
            buttonPanel.add(right);

        }
        return buttonPanel;
    }

    private void reset() {
        getList().reset();
    }

    /**
     * Only the "Submit" action is validated; every other action passes. Old messages are cleared
     * first so only the current errors are shown.
     */
    public boolean validateScreen(String action) {
        if ("Submit".equals(action)) {
            resetMessage();
            List<SBMessage> msgs = validateScreenElements();
            if (msgs.size() == 0) {
                return true;
            }
            setMessages(msgs);
            return false;
        }
        return true;
    }

    private List<SBMessage> validateScreenElements() {
        List<SBMessage> msgs = new ArrayList<SBMessage>();
        // Count checks apply only when the mandatory flag is true. The minimum check runs first,
        // so an empty selection never reaches the maximum check.
        if (true == bopMandatory) {
            if (getList().getSelectedListElements().size() < 1) {
                String errBopMinimumBoPCode = "ERRbopMinimumBoPCode";
                if (paymentReasonDisplayFlag) {
                    errBopMinimumBoPCode = "PAY_ERRMinimumPaymentReason";
                }
                msgs.add(new SBMessage(SBMessage.ERROR_MESSAGE, errBopMinimumBoPCode));
            } else if (maxBopCodes > 0 && getList().getSelectedListElements().size() > maxBopCodes) {
                String errBopMaximumCode = "ERRbopMaximumCode";
                if (paymentReasonDisplayFlag) {
                    errBopMaximumCode = "PAY_ERRMaximumPaymentReason";
                }
                msgs.add(new SBMessage(SBMessage.ERROR_MESSAGE, errBopMaximumCode, new String[]{Integer.toString(maxBopCodes)}));
            }
        }
        return msgs;
    }

    @Override
    public void initializeScreen() {
    }

    /**
     * Marks a submit so the next abortBackEvent call skips its confirmation prompt.
     */
    public void notifyAction(String action) {
        if (action.equalsIgnoreCase("Cancel")) {
            return;
        } else if (action.equalsIgnoreCase("Submit")) {
            submitting = true;
        }

    }

    public void notifyReturn(String action) {
    }

    /**
     * The submitting flag is cleared here, so only the first back event after a submit returns
     * false without a prompt. Otherwise a yes/no warning is shown: the first option returns false
     * and any other choice returns true.
     */
    public boolean abortBackEvent() {
        if (submitting) {
            submitting = false;
            return false;
        }
        String[] options = new String[]{"INIyes", "INIno"};
        int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning",
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        if (returnValue == 0) {
            return false;
        }
        return true;
    }

    public void setCRUDTO(TransferObject crud) {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Loads the code list for the current country through the flow controller and builds one
     * holder per code, using a description looked up under the key "<country>_<code>".
     */
    @Override
    public Object fetchInitializationData() {
        BopCodeQueryTO query = new BopCodeQueryTO(countryCode);
        BopCodeListTO list = (BopCodeListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("BopCodeList", query));
        List<String> integerCodes = list.getAsList();
        // Codes prefixed with "X*" are payment reasons rather than BoP codes
        if (!integerCodes.isEmpty() && integerCodes.get(0).toString().startsWith("X*")) {
            changeLabelNaming();
        }
        Map<String, String> mapForPaymentReason = new HashMap<String, String>();
        List<BopCodeHolder> data = new ArrayList<BopCodeHolder>();
        for (String code : integerCodes) {
            String desc = Internationalizer.getInstance().retreiveIssueValue("BopCodes", countryCode + "_" + code, null);
            if (paymentReasonDisplayFlag) {
                mapForPaymentReason.put(desc, code);
                listMapForPaymentReason.add(mapForPaymentReason);
            }
            BopCodeHolder codeHolder = new BopCodeHolder(code, desc);
            data.add(codeHolder);
        }
        return data;
    }

    /**
     * Linear search over allCodes, so it needs setInitializationDataOnScreen to have stored them
     * first; it returns null when no code matches.
     */
    private BopCodeHolder getCode(String code) {
        for (BopCodeHolder holder : allCodes) {
            if (code.equals(holder.getCode())) {
                return holder;
            }
        }
        return null;
    }

    private void changeLabelNaming() {
        setBorder(new SBI18NTitledBorder("PAY_INIpaymentReason"));
    }

    /**
     * Expects the list returned by fetchInitializationData. Previously selected codes that are
     * missing from the fetched list are dropped silently. The rest are moved from available to
     * selected, both list selections are cleared, and the list controls are enabled.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
        allCodes = (List<BopCodeHolder>) dataFromFetch;
        List<BopCodeHolder> available = new ArrayList<BopCodeHolder>(allCodes);
        List<BopCodeHolder> selectedCodes = new ArrayList<BopCodeHolder>();
        for (String c : previouslySelected) {
            BopCodeHolder holder = getCode(c);
            if (holder != null) {
                selectedCodes.add(holder);
            }
        }
        available.removeAll(selectedCodes);
        getList().getAvailableList().setList(available);
        getList().getSelectedList().setList(selectedCodes);
        getList().enableComponents(true);
        getList().getAvailableList().getList().getSelectionModel().clearSelection();
        getList().getSelectedList().getList().getSelectionModel().clearSelection();
    }

    public void setBopMandatory(Boolean mandatory) {
        this.bopMandatory = mandatory;
    }

    /**
     * The Integer is unboxed here, so a zero stored this way turns off the maximum check in
     * validateScreenElements.
     */
    public void setMaxBopCodes(Integer maxBopCodes) {
        this.maxBopCodes = maxBopCodes;
    }

    /**
     * Copies the given codes, so later changes to the caller's list do not affect which codes are
     * preselected.
     */
    public void setSelectedCodes(ArrayList<String> codes) {
        previouslySelected = new ArrayList<String>(codes);
    }

    public void setBopCountryCode(String code) {
        countryCode = code;
    }

    /**
     * In payment-reason mode, each selected holder's description is looked up in the stored maps
     * and the match from the last map is kept. A description with no match adds null to the
     * result. In the other mode, the holder's own code is returned.
     */
    public List<String> getSelectedCodes() {
        List<BopCodeHolder> selected = getList().getSelectedListElements();
        List<String> result = new ArrayList<String>();
        for (BopCodeHolder h : selected) {
            if (paymentReasonDisplayFlag) {
                String codeForPaymentReason = null;
                for (Map<String, String> mapForPaymentReason : listMapForPaymentReason) {
                    codeForPaymentReason = mapForPaymentReason.get(h.getDescription());
                }
                result.add(codeForPaymentReason);
            } else if (null != h) {
                result.add(h.getCode());
            }
        }
        return result;
    }

    public boolean getPaymentReasonDisplayFlag() {
        return paymentReasonDisplayFlag;
    }

    /**
     * Decides both the list labels, as long as it is set before initialize, and how
     * getSelectedCodes maps holders back to codes.
     */
    public void setPaymentReasonDisplayFlag(boolean flag) {
        this.paymentReasonDisplayFlag = flag;
    }
}
