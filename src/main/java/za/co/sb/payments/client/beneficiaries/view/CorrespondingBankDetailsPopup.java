/*
 * Popup for entering a correspondent or clearing bank, wrapped around one
 * EditableMinimumBankDetailsPanel. initializeAndLayoutComponents builds the layout, and
 * setInitializationDataOnScreen prefills name, BIC/SWIFT and city from the default model, if one
 * was given. validateScreen blocks Submit when the panel reports errors, and asks for confirmation
 * on Close when any field holds text. notifyAction clears the stored selection on every call, so a
 * return from "SelectBank" applies only a selection stored through setSelectedCorBank after that
 * action.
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

public class CorrespondingBankDetailsPopup extends SBPanel implements ScreenComponent {

    private String                           className                             = CorrespondingBankDetailsPopup.class.getName();
    private Logger                           log                                   = LoggerFactory.getLoggerComponent().getLogger(className);

    private EditableMinimumBankDetailsPanel  editableMinimumBankDetailsPanel       = null;
    private SelectBankNavigationDataModel	selectedCorrespondingBankDetails = null;
    private SelectBankNavigationDataModel 	correspondingBankDetails = null;
    /**
     * Lets the anonymous panel subclass reach this popup, because inside that subclass
     * resetMessage refers to the panel itself.
     */
    private CorrespondingBankDetailsPopup popup = null;
   
    public CorrespondingBankDetailsPopup() {
    	
    	this.popup = this;
    }

    public void initialize() {
        setLayout(new GridBagLayout());

        GridBagConstraints gcMain = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0);
        add(getEditableMinimumBankDetailsPanel(), gcMain);
    }

    public EditableMinimumBankDetailsPanel getEditableMinimumBankDetailsPanel() {
        if (editableMinimumBankDetailsPanel == null) {
        	// Routes the panel's message reset to the popup, so clearing messages clears what the
        	// popup shows.
        	editableMinimumBankDetailsPanel = new EditableMinimumBankDetailsPanel("INIreceiversCorrespondentAddressClearingBank") {
        		@Override
        		public void resetMessage() {
        			popup.resetMessage();        			
        		}
        	};
        }
        return editableMinimumBankDetailsPanel;
    }
   
    public SelectBankNavigationDataModel getSelectCorBankDataModel(){
    	return getEditableMinimumBankDetailsPanel().getSelectBankDataModel();
    }
    
    public void setSelectedCorBank(SelectBankNavigationDataModel aSelectedCorrespondingBankDetails){
    	this.selectedCorrespondingBankDetails = aSelectedCorrespondingBankDetails;
    }
    public SelectBankNavigationDataModel getSelectedCorBank(){
    	// Reads the panel's selected details, not the field stored by setSelectedCorBank.
    	return  getEditableMinimumBankDetailsPanel().getSelectedBankDetails();
    }
    
    public void setSetupDefaultCorrespondingBankDetails(SelectBankNavigationDataModel model) {
		// Applied to the fields in setInitializationDataOnScreen; Submit clears it again.
		this.correspondingBankDetails = model;
	}
    
    @Override
    public void initializeScreen() {
    }
    
    @Override
    public void initializeAndLayoutComponents() {
        // Any layout failure is logged with its stack trace and rethrown as a runtime exception
        // carrying the "ERRloadingFailure" key.
        try {
            initialize();
        } catch (Exception e) {
            log.logp(Level.SEVERE, className, "CorrespondingBankDetailsPopup - Constructor ", CommonLogUtil.stack2string(e));
            throw new TanzaniteRuntimeException("ERRloadingFailure");
        }
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }
    
    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Without a default model, the fields are left as they are.
		if(correspondingBankDetails !=null){
			getEditableMinimumBankDetailsPanel().getBankNameTxt().setText(correspondingBankDetails.getBankName());
			getEditableMinimumBankDetailsPanel().getBicSwiftTxt().setText(correspondingBankDetails.getBicSwift());
			getEditableMinimumBankDetailsPanel().getCityTxt().setText(correspondingBankDetails.getCity());
		}
    }

    @Override
    public boolean validateScreen(String action) {
    	// Submit first clears old messages and field errors, then blocks submission if the panel
    	// returns any validation message.
    	if("Submit".equals(action)){
    		resetMessage();  
    		getEditableMinimumBankDetailsPanel().resetError();
    		List<SBMessage> messages = getEditableMinimumBankDetailsPanel().validateScreenElements(new ArrayList<SBMessage>());
    		if (messages.size() != 0) {
                setMessages(messages);
                return false;
            }
    	}
    	if("Close".equals(action)){
        	// Close asks for confirmation only when name, BIC or city holds non-blank text;
        	// choosing the first option ("INIyes", index 0) allows the close, and any other answer
        	// keeps the popup open.
        	if(!getEditableMinimumBankDetailsPanel().getBankNameTxt().getText().trim().isEmpty() ||
        				!getEditableMinimumBankDetailsPanel().getBicSwiftTxt().getText().trim().isEmpty()||
        				!getEditableMinimumBankDetailsPanel().getCityTxt().getText().trim().isEmpty()){
        		String [] options = {"INIyes","INIno"};
                int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel", "INIwarning", 0, 2, options);
                if(returnValue == 0){
                	return true;
                }else{
                	return false;
                }
            }
    	}
    	return true;
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // This screen has no CRUD object, so both accessors always throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setCRUDTO(TransferObject transferObject) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void notifyAction(String action) {
    	// Cleared on every action, so a later return cannot apply a selection left over from an
    	// earlier round.
    	selectedCorrespondingBankDetails =null;
        if ("SelectBank".equals(action)) {
        	getEditableMinimumBankDetailsPanel().setSelectBankDataModel();
        }
        
        if ("Submit".equals(action)) {
        	// Dropping the default after Submit keeps it from being applied again later.
        	correspondingBankDetails =null;
        	getEditableMinimumBankDetailsPanel().setSelectedBankDetails();
        }
    }
    public void notifyReturn(String action) {
	}

    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
        // Only a return from "SelectBank" with a stored selection updates the panel.
        if ("SelectBank".equals(originalActionKey) && selectedCorrespondingBankDetails!=null) {
        	getEditableMinimumBankDetailsPanel().setSelectedBank(selectedCorrespondingBankDetails);
        }
        
    }
}
