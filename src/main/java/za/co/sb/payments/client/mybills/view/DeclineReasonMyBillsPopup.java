package za.co.sb.payments.client.mybills.view;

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
import za.co.sb.payments.biller.to.EBPPBillerCRUDTO;
import za.co.sb.payments.biller.to.MyBillsTO;

public class DeclineReasonMyBillsPopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = -5839580104103874931L;
    private SBScrollableTextArea txtReason = null;
    private SBNavButton btnCancel = null;
    protected SBButton btnSubmit = null;
    protected SBI18NLabel lblReason = null;
    private String reasonTitle = null;
    MyBillsTO billerCustTOUpdate;
    EBPPBillerCRUDTO billerCrudTO=new EBPPBillerCRUDTO();

    /**
     * It is used to initialize the components on the screen.
     */
    public void initializeAndLayoutComponents() {
        // Any failure while building the layout surfaces as a runtime exception carrying the
        // loading-failure key.
        try {
            initialize();
        } catch (Exception e) {
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }

    }

    /**
     * This method is used to initialize and add the various layout components.
     */
    protected void initialize() {

        // Row 0 holds the label and row 1 the text area, both spanning two columns. Row 2 puts
        // Submit in column 0 and Cancel in column 1.
        GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
        GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
        GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
        GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

        this.setLayout(new GridBagLayout());
        this.add(getLblReason(), gbcLabel);
        this.add(getTxaReason(), gbcTxaReason);
        this.add(getBtnSubmit(), gbcBtnSubmit);
        this.add(getBtnCancel(), gbcBtnCancel);
    }


    protected SBScrollableTextArea getTxaReason() {
        // The text area is created once. The same 200 by 100 size is pinned as size, minimum,
        // maximum and preferred on both the scroll wrapper and the inner text area, so the layout
        // cannot stretch or shrink it.
        if (this.txtReason == null) {
            this.txtReason = new SBScrollableTextArea(200);
            final Dimension dimensions = new Dimension(200, 100);
            txtReason.setSize(dimensions);
            txtReason.setMinimumSize(dimensions);
            txtReason.setMaximumSize(dimensions);
            txtReason.setPreferredSize(dimensions);
           
            this.txtReason.getTextArea().setEditable(true);
            this.txtReason.getTextArea().setEnabled(true);
            
            this.txtReason.getTextArea().setSize(dimensions);
            this.txtReason.getTextArea().setMinimumSize(dimensions);
            this.txtReason.getTextArea().setMaximumSize(dimensions);
            this.txtReason.getTextArea().setPreferredSize(dimensions);

        }
        return this.txtReason;
    }

    @Override
    public boolean validateScreen(String action) {
        // Only the Submit action is checked, so any other action, including Close, passes without
        // validation.
        if ("Submit".equals(action)) {
            List<SBMessage> errorMessages = validateScreenElements();
            this.repaint();
            this.revalidate();
            if (errorMessages.isEmpty()) {
                return true;
            } else {
                setMessages(errorMessages);
                return false;
            }
        }
        return true;
    }


    @Override
    public Object fetchInitializationData() {
        return null;
    }


    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonPopupTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }


    @Override
    public void notifyAction(String actionKey) {
        if ("Submit".equals(actionKey)) {
            // Replaces the held CRUD TO with a new one built from the form. Until Submit is
            // notified, getCRUDTO returns the empty initial TO.
            this.setCRUDTO(populateCRUDTO());
        }
    }


    /**
     * This method is used to get the label lblReason
     *
     * @return SBI18NLabel
     */
    public SBI18NLabel getLblReason() {
        if (this.lblReason == null) {
            this.lblReason = new SBI18NLabel("INIreasonForDeclineLabel", true, SBI18NLabel.ICON_MANDATORY_TYPE);
        }
        return this.lblReason;
    }

    /**
     * This method is used to get the SBButton btnSubmit.
     *
     * @return btnSubmit
     */
    public SBButton getBtnSubmit() {
        if (btnSubmit == null) {
            // The button does nothing itself; it fires Submit through the flow controller.
            btnSubmit = new SBButton(new AbstractSBAction("INIsubmit") {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Fire the submit action.
                    FlowFactory.getInstance().getFlowController().fireAction("Submit");
                }
            });
        }
        return btnSubmit;
    }

    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            // Uses the Close navigation action, which validateScreen never blocks.
            btnCancel = new SBNavButton("Close", "INIcancel");

        }
        return btnCancel;
    }

    public String getReason() {
        return getTxaReason().getText();
    }

    protected List<SBMessage> validateScreenElements() {
        List<SBMessage> message = new ArrayList<SBMessage>();
        // Whitespace-only text counts as empty. The field is marked in error and a mandatory-field
        // message naming the reason label is returned.
        if (getTxaReason().getText().trim().equals("")) {
            String[] params = {Internationalizer.getInstance().retrieveValue("INIreason")};
            this.getTxaReason().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }
        return message;
    }
    /**
     * setBillerCustTOUpdate must have been called first. Key, status and action are copied from
     * that bill, together with the entered reason and the customer id from the flow context.
     */
    private TransferObject populateCRUDTO() {
        EBPPBillerCRUDTO billerCRUDTO = new EBPPBillerCRUDTO();
        
        billerCRUDTO.setEntityKey(billerCustTOUpdate.getEntityKey());
        billerCRUDTO.setAuthoriseStatus(billerCustTOUpdate.getAuthoriseStatus());
        billerCRUDTO.setAction(billerCustTOUpdate.getAction());
        billerCRUDTO.setDeclineReason(getReason());
        billerCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
       
     
        return billerCRUDTO;
    }
    @Override
    public AbstractCRUDTO getCRUDTO() {        
        return billerCrudTO;
    }


    @Override
    public void setCRUDTO(TransferObject transferObject) {
        this.billerCrudTO = (EBPPBillerCRUDTO) transferObject;
        
    }

    public MyBillsTO getBillerCustTOUpdate() {
        return billerCustTOUpdate;
    }

    public void setBillerCustTOUpdate(MyBillsTO billerCustTOUpdate) {
        this.billerCustTOUpdate = billerCustTOUpdate;
    }
}
