/*
 * Hosts an intermediary-bank entry form inside a popup screen by wrapping one lazily built
 * EditableMinimumBankDetailsPanel that holds the bank name, BIC/SWIFT and city fields. A default
 * bank set through setSetupDefaultIntermediaryBankDetails is copied into those fields by
 * setInitializationDataOnScreen. A bank handed in through setSelectedIntBank is pushed into the
 * panel by setNotifyReturnDataOnScreen after a SelectBank action. validateScreen blocks Submit
 * until the panel's own validation passes and asks for confirmation before closing when any field
 * has text. notifyAction tells the panel to load or commit its selection.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

/**
 * Represents a Intermediary bank popup form where user can enter bank details
 * of beneficiary
 *
 *
 */
public class IntermediaryBankDetailsPopup extends SBPanel implements ScreenComponent {

    //className to be passed to logger.
    private String className = IntermediaryBankDetailsPopup.class.getName();
    //logger instance.
    private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    
    /**
     * Created on the first call to getEditableMinimumBankDetailsPanel; every other method reaches
     * it through that getter, so it is never used while null.
     */
    private EditableMinimumBankDetailsPanel editableMinimumBankDetailsPanel = null;
    
    /**
     * Bank supplied from outside through setSelectedIntBank. notifyAction clears it on every
     * action, so it only reaches setNotifyReturnDataOnScreen if it is set after that call.
     */
    private SelectBankNavigationDataModel selectedIntermediaryBankDetails =null;
    
    /**
     * Default bank used only to prefill the three fields in setInitializationDataOnScreen.
     */
    private SelectBankNavigationDataModel intermediaryBankDetails =null;
    
    /**
     * Reference to this popup, needed because inside the anonymous panel subclass a bare this
     * would mean the inner panel, not the popup.
     */
    private IntermediaryBankDetailsPopup popup = null;
    
    /**
     * Constructor
     */
    public IntermediaryBankDetailsPopup() {
        popup = this;
    }

    /**
     * This method initializes this and its inner components.
     *
     */
    public void initialize() {

        //setting layout type
        this.setLayout(new GridBagLayout());

        // A single cell that takes all spare space in both directions, so the inner panel
        // stretches with the popup, with 10 pixels above and below and 5 at the sides.
        GridBagConstraints gcMain = new GridBagConstraints(0, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5),
                0, 0);
        this.add(getEditableMinimumBankDetailsPanel(), gcMain);

    }
    public EditableMinimumBankDetailsPanel getEditableMinimumBankDetailsPanel() {
        if(editableMinimumBankDetailsPanel==null)
        {
            editableMinimumBankDetailsPanel = new EditableMinimumBankDetailsPanel("INIintermediaryBank")
            {
                // Overridden so that any resetMessage call made by the inner panel is forwarded to
                // this popup's resetMessage.
                public void resetMessage()
                {
                    popup.resetMessage();
                }
            } ;
            
        }
        return editableMinimumBankDetailsPanel;
    }
    public SelectBankNavigationDataModel getSelectIntBankDataModel()
    {
        return getEditableMinimumBankDetailsPanel().getSelectBankDataModel();
    }
    public void setSelectedIntBank(SelectBankNavigationDataModel intBankDetails)
    {
        selectedIntermediaryBankDetails = intBankDetails;
    }
    
    public SelectBankNavigationDataModel getSelectedIntBank()
    {
        // Reads the panel's current selection, not the selectedIntermediaryBankDetails field set
        // by setSelectedIntBank.
        return getEditableMinimumBankDetailsPanel().getSelectedBankDetails();
    }
    
    public void setSetupDefaultIntermediaryBankDetails(SelectBankNavigationDataModel model)
    {
    	this.intermediaryBankDetails = model;
    }

    /**
     * {@inheritDoc}
     */
    public void initializeScreen() {
        //intentionally left blank
    }

    /**
     * {@inheritDoc}
     */
    public void initializeAndLayoutComponents() {
        // Any failure while laying out is logged with its full stack trace at SEVERE and rethrown
        // as an unchecked exception carrying the message key ERRloadingFailure.
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "IntermediaryBankDetailsPopup - Constructor ",
                    CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * {@inheritDoc} 
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    	// Fields are filled only when a default was supplied; with no default they keep whatever
    	// text they already hold.
    	if(intermediaryBankDetails!=null){
    		getEditableMinimumBankDetailsPanel().getBankNameTxt().setText(intermediaryBankDetails.getBankName());
    		getEditableMinimumBankDetailsPanel().getBicSwiftTxt().setText(intermediaryBankDetails.getBicSwift());
    		getEditableMinimumBankDetailsPanel().getCityTxt().setText(intermediaryBankDetails.getCity());
    	}
    }

    /**
     * {@inheritDoc}
     */
    public boolean validateScreen(String action) {

        // Old messages and field errors are cleared before validating so that only the current
        // problems are shown; any returned message blocks the submit.
        if ("Submit".equals(action)) {
            resetMessage();
            getEditableMinimumBankDetailsPanel().resetError();
            List<SBMessage> messages = getEditableMinimumBankDetailsPanel().validateScreenElements(new ArrayList<SBMessage>());

            if (messages.size() != 0) {
                setMessages(messages);
                return false;
            }
        }
        if ("Close".equals(action)) {
        	// Warns only when at least one of the three fields holds non-blank text after
        	// trimming, so an all-empty form closes without asking.
        	if(!getEditableMinimumBankDetailsPanel().getBankNameTxt().getText().trim().isEmpty() || !getEditableMinimumBankDetailsPanel().getBicSwiftTxt().getText().trim().isEmpty()
        			|| !getEditableMinimumBankDetailsPanel().getCityTxt().getText().trim().isEmpty()) {
            String[] options = {"INIyes", "INIno"};
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
                "INIwarning", 0,
                2, options);

            // first option ("INIyes") confirms closing
            if (returnValue == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
        }
       

        // Reached by a Submit that passed validation and by every action other than Submit and
        // Close.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public AbstractCRUDTO getCRUDTO() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public void setCRUDTO(TransferObject arg0) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction(String action) {
        // Cleared before either branch so that a selection left over from an earlier action cannot
        // be applied again on return.
        selectedIntermediaryBankDetails = null;
        if ("SelectBank".equals(action)) {
            getEditableMinimumBankDetailsPanel().setSelectBankDataModel();
        }
        if ("Submit".equals(action)) {
        	// Dropping the default here stops a later setInitializationDataOnScreen from
        	// overwriting the submitted values with the default ones.
        	intermediaryBankDetails = null;
            getEditableMinimumBankDetailsPanel().setSelectedBankDetails();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void notifyReturn(String arg0) {
    }

    /**
     * {@inheritDoc}
     */
    public void setupForNotifyReturn(String originalActionKey) {
    }

    /**
     * {@inheritDoc}
     */
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        if ("SelectBank".equals(originalActionKey) 
            && selectedIntermediaryBankDetails != null) {
            // Applied only on return from SelectBank, and only if a bank was supplied after
            // notifyAction cleared the field.
            getEditableMinimumBankDetailsPanel().setSelectedBank(selectedIntermediaryBankDetails);
            
        }
    }
}
