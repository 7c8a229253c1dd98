/*
 * Collects a mandatory free-text reason for declining a biller and turns it into a biller CRUD
 * transfer object. The panel stacks a label and a fixed-size text area above the Submit and Cancel
 * buttons. Submit fires the SUBMIT key through the flow controller. For that key, validateScreen
 * rejects a blank reason, and notifyAction builds a new BillerCRUDTO from the biller given to
 * setBillerTOEdit, the reason and the current customer id; getCRUDTO then returns it.
 * setBillerTOEdit must be called before a Submit is handled.
 */
package za.co.sb.payments.client.biller.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * Class representing the Reason for Decline.
 * 
 */
public class DeclineReasonBillersPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -5839580104103874931L;

    /**
     * Text area field
     */
    private SBScrollableTextArea txtReason = null;

    /**
     * Cancel button
     */
    private SBNavButton btnCancel = null;

    /**
     * 'Submit' action
     */
    protected SBButton btnSubmit = null;

    /**
     * Reason label
     */
    protected SBI18NLabel lblReason = null;

    private String reasonTitle = null;

    /**
     * The biller being declined; populateCRUDTO reads its key, authorise status, action and name,
     * so it must be set before SUBMIT reaches notifyAction.
     */
    private BillerTO billerTOEdit = null;

    /**
     * Starts as an empty transfer object and is replaced on each Submit; getCRUDTO returns
     * whichever one is current.
     */
    BillerCRUDTO billerCRUDTO = new BillerCRUDTO();

    /**
     * The action key fired by the Submit button and tested by both validateScreen and
     * notifyAction.
     */
    private static final String SUBMIT = "Submit";

    /** LOG to handles Logging for the DeclineReasonBillersPopup class */
    private static final Logger LOG = LogFactory.getInstance(DeclineReasonBillersPopup.class);;

    public void initializeAndLayoutComponents() {
        // Any failure during layout is logged at debug level and rethrown as a runtime exception
        // that carries only the message key, without the original exception as cause.
        try {
            initialize();
        } catch (Exception e) {
            LOG.debug(e);
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData()
    {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch)
    {
    }

    public void notifyAction(String actionKey) {
        // Other action keys leave the current transfer object unchanged.
        if (SUBMIT.equals(actionKey)) {
            setCRUDTO(populateCRUDTO());
        }
    }

    protected void initialize() {
        // Grid layout: the label in row 0 and the text area in row 1 each span both columns, and
        // row 2 puts Submit at the left of column 0 and Cancel at the right of column 1.
        GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);

        GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);

        GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);

        GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

        this.setLayout(new GridBagLayout());

        this.add(getLblReason(), gbcLabel);
        this.add(getTxaReason(), gbcTxaReason);
        this.add(getBtnSubmit(), gbcBtnSubmit);
        this.add(getBtnCancel(), gbcBtnCancel);
    }

    protected SBScrollableTextArea getTxaReason() {

        if (this.txtReason == null) {
            // The size is pinned at 200 by 100 on both the scroll wrapper and the inner text area,
            // so the layout cannot stretch either one.
            this.txtReason = new SBScrollableTextArea(200);
            Dimension dimensions = new Dimension(200, 100);
            txtReason.setSize(dimensions);
            txtReason.setMinimumSize(dimensions);
            txtReason.setMaximumSize(dimensions);
            txtReason.setPreferredSize(dimensions);
            txtReason.getTextArea().setEditable(true);
            txtReason.getTextArea().setEnabled(true);
            txtReason.getTextArea().setSize(dimensions);
            txtReason.getTextArea().setMinimumSize(dimensions);
            txtReason.getTextArea().setMaximumSize(dimensions);
            txtReason.getTextArea().setPreferredSize(dimensions);
        }

        return txtReason;
    }

    /*
     * Get method for decline reason support function.
     */
    public String getReason() {
        return getTxaReason().getText();
    }

    public SBI18NLabel getLblReason() {
        if (this.lblReason == null) {
            // Shows the mandatory-field icon, which matches the non-blank check in
            // validateScreenElements.
            lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return lblReason;
    }

    public SBButton getBtnSubmit() {
        if (btnSubmit == null) {

            btnSubmit = new SBButton(new AbstractSBAction("INIsubmit") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent actionEvent) {
                    // Only fires SUBMIT through the flow controller; the transfer object is built
                    // later, in notifyAction, when that key arrives.
                    FlowFactory.getInstance().getFlowController().fireAction(SUBMIT);
                }
            });
        }
        return btnSubmit;
    }

    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Close", "INIcancel");
        }
        return btnCancel;
    }

    public boolean validateScreen(String action) {
        // Validate the decline reason before submitting.
        if (SUBMIT.equals(action)) {
            List<SBMessage> errorMessages = validateScreenElements();
            // Repaint and revalidate so that the error state set on the text area during
            // validation becomes visible.
            repaint();
            revalidate();
            // Errors are passed to setMessages and block the action; any action other than SUBMIT
            // always passes.
            if (!errorMessages.isEmpty()) {
                setMessages(errorMessages);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    protected List<SBMessage> validateScreenElements() {

        List<SBMessage> message = new ArrayList<SBMessage>();

        // Whitespace is trimmed first, so a reason of three spaces counts as empty and raises the
        // mandatory-field error, with the localized reason label as its parameter.
        if (("").equals(getTxaReason().getText().trim())) {

            String[] params = new String[] { Internationalizer.getInstance().retrieveValue("INIreason") };
            getTxaReason().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        return message;
    }

    private TransferObject populateCRUDTO() {

        // A new object is built on every call, so repeated submits share no state; the customer
        // key comes from the flow controller's current customer context.
        BillerCRUDTO billerCRUDTOLocal = new BillerCRUDTO();
        billerCRUDTOLocal.setBillerkey(billerTOEdit.getEntityKey());
        billerCRUDTOLocal.setAuthoriseStatus(billerTOEdit.getBillerAuthoriseStatus());
        billerCRUDTOLocal.setAction(billerTOEdit.getBillerAction());
        billerCRUDTOLocal.setDeclineReason(getReason()); // mandatory field
        billerCRUDTOLocal.setName(billerTOEdit.getBillerName());
        billerCRUDTOLocal.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext()
                .getCustomerId());

        return billerCRUDTOLocal;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return billerCRUDTO;
    }

    /**
     * @param transferObject
     *            The (AC)RUDTO to set
     */
    public void setCRUDTO(TransferObject transferObject) {
        // Because of the cast, only a BillerCRUDTO may be passed; any other transfer object raises
        // a ClassCastException.
        this.billerCRUDTO = (BillerCRUDTO) transferObject;

    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public BillerTO getBillerTOEdit() {
        return billerTOEdit;
    }

    public void setBillerTOEdit(BillerTO billerTOEdit) {
        this.billerTOEdit = billerTOEdit;
    }

}
