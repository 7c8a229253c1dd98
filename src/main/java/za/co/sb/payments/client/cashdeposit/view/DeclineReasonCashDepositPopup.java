/*
 * Swing panel that asks for a reason when a cash deposit is declined and writes that text onto a
 * cash deposit CRUD transfer object. initializeAndLayoutComponents must run first to build the
 * label, text area and two buttons in a grid. The Submit button fires "Submit" through the flow
 * controller, and the Cancel navigation button carries "Close". validateScreen handles those two
 * keys: it asks for confirmation before closing and requires non-blank text before submitting.
 * notifyAction then copies the text onto the transfer object, which must already have been given
 * through setCRUDTO or setCashDepositCRUDTO.
 */
package za.co.sb.payments.client.cashdeposit.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textarea.SBScrollableTextArea;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.to.cashdeposit.CashDepositCRUDTO;

/**
 * Popup capturing the reason for declining a cash deposit.
 */
public class DeclineReasonCashDepositPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -726500706966346278L;
	/**
	 * Created on first use by getTxaReason; read back through getReason.
	 */
	private SBScrollableTextArea txtReason = null;
    private SBNavButton btnCancel = null;
    protected SBButton btnSubmit = null;
    
    protected SBI18NLabel lblReason = null;

    /**
     * Only stored and returned here; nothing in this class reads it for display.
     */
    private String reasonTitle = null;

    /**
     * Target of the reason on submit; stays null until one of the two setters supplies it.
     */
    protected CashDepositCRUDTO cashDepositCRUDTO;

	/**
     * Method to initialize and layout the components
     */
    public void initializeAndLayoutComponents() {
        try {
            initialize();
        } catch (Exception e) {
            // Any failure while building the components becomes a runtime exception carrying only
            // the message key.
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    protected void initialize() {
    	
        // Label and text area span both columns of rows 0 and 1; Submit sits at the left of row 2
        // and Cancel at the right.
        GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
        GridBagConstraints gbcTxaReason = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 10), 0, 0);
        GridBagConstraints gbcBtnSubmit = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0);
        GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
        
        setLayout(new GridBagLayout());
        add(getLblReason(), gbcLabel);
        add(getTxaReason(), gbcTxaReason);
        add(getBtnSubmit(), gbcBtnSubmit);
        add(getBtnCancel(), gbcBtnCancel);
        
    } 

    /**
     * Lazily creates the editable reason text area with a fixed size.
     * 
     * @return the reason text area
     */
    protected SBScrollableTextArea getTxaReason() {
        if (txtReason == null) {
            txtReason = new SBScrollableTextArea(250);
            // Every size hint of both the scroll wrapper and the inner text area is pinned to
            // 200x100, so the layout gets the same figure whichever hint it asks for.
            final Dimension dimensions = new Dimension(200, 100);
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


    public boolean validateScreen(String action) {
        // "Close" comes from the Cancel button: only a YES_OPTION answer lets the close go ahead,
        // and any other answer returns false.
        if ("Close".equals(action)) {
            final SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNcancel", new String[] { "", });
            final String[] options = { "PAY_INIyes", "INIno" };
            final int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning", JOptionPane.ERROR_MESSAGE,
                    JOptionPane.OK_CANCEL_OPTION, options);
            if (returnValue == JOptionPane.YES_OPTION) {
                return true;
            }
            return false;
        }

        // "Submit" comes from the Submit button: validation runs first, the panel is repainted and
        // revalidated so error marks show, and any errors are then shown as messages.
        if ("Submit".equals(action)) {
            final ArrayList<SBMessage> errorMessages = validateScreenElements();
            repaint();
            revalidate();
            if (errorMessages.size() == 0) {
                return true;
            }
            setMessages(errorMessages);
            return false;
        }
        // Any other action key passes without checks.
        return true;
    }


    /**
     * No initial data is needed.
     * 
     * @return null
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return cashDepositCRUDTO;
    }

    /**
     * A null argument is ignored and keeps the current object; an argument that is not a
     * CashDepositCRUDTO throws ClassCastException.
     */
    public void setCRUDTO(TransferObject arg0) {
        if (arg0 != null) {
            cashDepositCRUDTO = (CashDepositCRUDTO) arg0;
        }
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonPopupTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public void notifyAction(String actionKey) {

        // Runs on "Submit"; throws NullPointerException if no transfer object has been set.
        if ("Submit".equals(actionKey)) {
        	getCashDepositCRUDTO().setDeclineReason(getReason());
        }
    }

    public SBI18NLabel getLblReason() {
        if (lblReason == null) {
            lblReason = new SBI18NLabel("PAY_INIreasonDecline", true, SwingConstants.CENTER);
        }
        return lblReason;
    }

	public SBButton getBtnSubmit() {
        if(btnSubmit == null) {
        	btnSubmit = new SBButton(new AbstractSBAction("INIsubmit") {
                private static final long serialVersionUID = 1L;
    
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Routes through the flow controller rather than acting directly, so the
                    // "Submit" key reaches validateScreen and notifyAction.
                    FlowFactory.getInstance().getFlowController().fireAction("Submit");
                }
            });
        }
        return btnSubmit;

	}

    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            // The "Close" key given here is the one validateScreen answers with the confirmation
            // dialog.
            btnCancel = new SBNavButton("Close", "INIcancel");
        }
        return btnCancel;
    }

    public String getReason() {
    	return getTxaReason().getText();
    }

    protected ArrayList<SBMessage> validateScreenElements() {

        final ArrayList<SBMessage> message = new ArrayList<SBMessage>();

        // Text is trimmed first, so whitespace alone counts as empty: "   " becomes "" and marks
        // the field as mandatory. The result is either empty or holds exactly one message.
        if (getTxaReason().getText().trim().equals("")) {
            final String[] params = { Internationalizer.getInstance().retrieveValue("INIreason") };
            getTxaReason().setInError("gERRmandatoryField", params);
            message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
        }

        return message;
    }

	public CashDepositCRUDTO getCashDepositCRUDTO() {
		return cashDepositCRUDTO;
	}

	public void setCashDepositCRUDTO(CashDepositCRUDTO cashDepositCRUDTO) {
		this.cashDepositCRUDTO = cashDepositCRUDTO;
	}

}
