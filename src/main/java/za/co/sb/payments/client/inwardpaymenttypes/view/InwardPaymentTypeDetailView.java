/*
 * Shows one inward payment type: its name, authorisation profile, status and two flag checkboxes
 * in the top panel, its agreement and debit accounts in an accounts tab, and the shared button row
 * at the bottom. setInitializationDataOnScreen casts the fetched object to PaymentTypeCRUDTO and
 * fills the screen. It then turns Update, Delete, Repair, Authorise, Decline and Audit on or off
 * from the record's endorse status, agreement state and permission flags. validateScreen asks for
 * confirmation before Delete, Audit and Decline, and records an Authorise action in a flag. Two
 * records are kept: paymentTypeCRUDTO, loaded for display and returned by getCRUDTO, and
 * updatedPaymentTypeCRUDTO, set only through setCRUDTO.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.utils.ITTAccountSubscritionUtil;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;

public class InwardPaymentTypeDetailView extends AbstractInwardPaymentTypeDetailView {
	private static final long serialVersionUID = 1L;

	/**
	 * These codes are passed to SBNavButton along with each button. Delete is given both its own
	 * code and the View code.
	 */
	private static final String FAP_CUST_ADMIN_INWARDPAYMT_TYPE_VIEW = "SelfAdminInwardPaymentTypeView";
	private static final String FAP_CUST_ADMIN_INWARDPAYMT_TYPE_UPDATE = "SelfAdminInwardPaymentTypeUpdate";
    private static final String FAP_CUST_ADMIN_INWARDPAYMT_TYPE_REPAIR = "SelfAdminInwardPaymentTypeRepair";
    private static final String FAP_CUST_ADMIN_INWARDPAYMT_TYPE_DELETE = "SelfAdminInwardPaymentTypeDelete";

    private static final String INI_INWARDPAYMENT_TYPE_NAME = "PAY_INIinwardPaymentTypeName";
    private static final String MODEL_NAME = "CVAInwardPaymentTypeDetail";
    private static final String INI_INWARDPAYMENT_TYPE_DETAILS="PAY_INIinwardPaymentTypeDetails";
	private static final String INI_DELETE_PAYMENT_TYPE = "INIdelete";
	private static final String WRN_DELETE_PT_CONF_REQ = "PAY_WRNdeleteInwardPaymentTypeConfirmationRequest";

	/**
	 * Nothing in this class sets this to true, so the checkboxes from getEnforceAuditing and
	 * getAllowEditing are created disabled.
	 */
	private boolean canEdit = false;
	/**
	 * Set to true by validateScreen for an Authorise action and not cleared anywhere in this
	 * class.
	 */
	private boolean isActionAuthorise;
	/**
	 * Set to "UPDATE" or "DELETE" by setAvailableFunctions when the endorse status is "U" or "D";
	 * otherwise it stays as it was.
	 */
	private String eventAction;
	private String name;
	private String inwardPaymentTypeName;

	private String paymentTypeAccountListView = "InwardPaymentDetails_pay_accountDetailsTable.xml";  
    /**
     * Field initialisers run in textual order, so the view file name above must be declared before
     * this panel is built from it.
     */
    private AccountListPanel debitAccountListPanel = new AccountListPanel(paymentTypeAccountListView);

	private PaymentTypeCRUDTO paymentTypeCRUDTO;
	private PaymentTypeCRUDTO updatedPaymentTypeCRUDTO;

	private SBI18NTabbedPane tabbedPane;
	private SBCheckbox enforceAuditing;
	private SBCheckbox allowEditing;

	public InwardPaymentTypeDetailView() {
		super(MODEL_NAME,INI_INWARDPAYMENT_TYPE_DETAILS,INI_INWARDPAYMENT_TYPE_NAME);
	}
	
	@Override
	public void initializeAndLayoutComponents() {
		// The name panel goes NORTH, the tabs go CENTER and the buttons go SOUTH. Each of the
		// first two is wrapped in a GridBag panel with weight 1.0 and fill BOTH, so its one child
		// fills the space it is given.
		this.setLayout(new BorderLayout());
		
		SBPanel topPanel = new SBPanel(new GridBagLayout());
		java.awt.GridBagConstraints tpc = new java.awt.GridBagConstraints();
        tpc.gridx = 0;
        tpc.gridy = 0;
        tpc.gridwidth = 1;
        tpc.gridheight = 1;
        tpc.weightx = 1.0;
        tpc.weighty = 1.0;
        tpc.fill = java.awt.GridBagConstraints.BOTH;
        tpc.insets = new java.awt.Insets(5, 5, 5, 5);
 
        topPanel.add(getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel(), tpc);
        this.add(topPanel, BorderLayout.NORTH);
		

		SBPanel centerPanel = new SBPanel(new GridBagLayout());
		java.awt.GridBagConstraints cpc = new java.awt.GridBagConstraints();
        cpc.gridx = 0;
        cpc.gridy = 0;
        cpc.gridwidth = 1;
        cpc.gridheight = 1;
        cpc.weightx = 1.0;
        cpc.weighty = 1.0;
        cpc.fill = java.awt.GridBagConstraints.BOTH;
        cpc.insets = new java.awt.Insets(5, 5, 5, 5);
 
        centerPanel.add(getTabbedPane(), cpc);
        this.add(centerPanel, BorderLayout.CENTER);

        
		// This is the same cached button panel that initialiseAuthData later edits, so changes
		// made there show up in this row.
		add(getCustom3ButtonPanelWithPanel(getCVACustPaymentTypeDetailPanel().getButtonPanel()), BorderLayout.SOUTH);
	}
	
	public SBI18NTabbedPane getTabbedPane() {
		// The tabbed pane is built once with a single accounts tab, which holds the debit account
		// list.
		if (tabbedPane == null) {
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.addTab("PAY_INIaccounts", getDebitAccountListPanel());
		}
		return tabbedPane;
	}
	
	@Override
	public void setInitializationDataOnScreen(
			Object dataFromFetch) {

		// If the cast gives null, the method returns at once, and the screen and button states
		// stay as they were.
		paymentTypeCRUDTO = TypeCastTransferObject.typeCast(dataFromFetch);

		if(paymentTypeCRUDTO == null) 
			return;

		// The name is kept separately so getName can report it without reading the record again.
		setName(paymentTypeCRUDTO.getInwardPaymentTypeName());

		getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setTxtCustPaymentType(paymentTypeCRUDTO.getInwardPaymentTypeName());
		getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setTxtAuthProf(paymentTypeCRUDTO.getAuthProfileName());
		
		getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setStatusTxt(getI8nDisplayStatus(paymentTypeCRUDTO.getEndorseStatusCode(), paymentTypeCRUDTO.getAuthoriseStatus()));
		
		// Both flags are ticked only for "Y" in any case. Any other value, including null, unticks
		// them, because equalsIgnoreCase is called on the literal.
		if("Y".equalsIgnoreCase(paymentTypeCRUDTO.getEnforceAuditing())){
			getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setEnforceEditingChkBox(true);
		}else{
			getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setEnforceEditingChkBox(false);
		}
		
		if("Y".equalsIgnoreCase(paymentTypeCRUDTO.getAllowEditingCustomerReference())){
			getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setEditStatementRefChkBox(true);
		}else{
			getCVACustPaymentTypeDetailPanel().getCVAPaymentTypeNameAndAuthPanel().setEditStatementRefChkBox(false);
		}

		// tab-pane
		
		debitAccountListPanel.setTxtAgreement(paymentTypeCRUDTO.getAgreementName());
		debitAccountListPanel.setTableData(paymentTypeCRUDTO.getDebitAccountList());	
		
	    //Set button availability for user
        setAvailableFunctions(paymentTypeCRUDTO);
        initialiseAuthData();
	}
	
	 private void initialiseAuthData() {

	        // For this status the Repair button takes Update's place, using the same column 0
	        // constraints Update had.
	        if("ACR".equals(paymentTypeCRUDTO.getAuthoriseStatus())) {//Awaiting correction - show Repair button
	            java.awt.GridBagConstraints gbcBtnRepair = new java.awt.GridBagConstraints();
	            gbcBtnRepair.insets = new java.awt.Insets(5,10,5,10); 
	            gbcBtnRepair.gridx = 0; 
	            gbcBtnRepair.gridy = 0; 
	            gbcBtnRepair.ipadx = 0; 
	            gbcBtnRepair.ipady = 0; 
	            gbcBtnRepair.fill = java.awt.GridBagConstraints.NONE; 
	            gbcBtnRepair.anchor = java.awt.GridBagConstraints.WEST;
	            
	            // updateBtn is already in the row at this point, because getButtonPanel added it
	            // through getUpdateButton.
	            getCVACustPaymentTypeDetailPanel().getButtonPanel().remove(updateBtn);
	            getCVACustPaymentTypeDetailPanel().getButtonPanel().add(getRepairButton(), gbcBtnRepair);
	        }
	        
	        //Check permission and auth state - show Authorise and Decline buttons
	        if (paymentTypeCRUDTO.isCanAuthorise()) {
	        	
	        	// An initiator who has the permission gets an information message and a disabled
	        	// Authorise button, but Decline still stays enabled.
	        	if (paymentTypeCRUDTO.isInitiator()){// the initiator may not authorise
	        		resetMessage();
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
	        		activateAuthoriseButton(false);
                }else{
                    activateAuthoriseButton(true);
                }
	        	activateDeclineButton(true);
	        } else {
	        	// Without the authorise permission, both buttons are always disabled. The error
	        	// message is added only when the status is "ACA" or "PCA", in any case.
	        	if("ACA".equalsIgnoreCase(paymentTypeCRUDTO.getAuthoriseStatus()) 
	        			||  "PCA".equalsIgnoreCase(paymentTypeCRUDTO.getAuthoriseStatus())){
	            	resetMessage();
	        	    setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
	            }
	        	activateAuthoriseButton(false);
	        	activateDeclineButton(false);                   		    
	        }
	        	
       		//Check permission and auth state - show 'Audit' button
	        if (paymentTypeCRUDTO.isHasDAPPermission()
	        		&& "ACI".equalsIgnoreCase(paymentTypeCRUDTO.getAuthoriseStatus())) {
	        	activateAuditButton(true);
	        }else if("ACI".equals(paymentTypeCRUDTO.getAuthoriseStatus())){
	        	setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
	        	activateAuditButton(false);
	        }else{
	        	activateAuditButton(false);
	        }
	    }
	 
	private void setAvailableFunctions(PaymentTypeCRUDTO paymentTypeCRUDTO) {
		// Any endorse status other than "N" disables Update and Delete. Of those, "U" and "D" also
		// record the matching event action.
		if(!"N".equals(paymentTypeCRUDTO.getEndorseStatusCode())){
			getUpdateButton().setEnabled(false);
			getDeleteButton().setEnabled(false);
			
			if(paymentTypeCRUDTO.getEndorseStatusCode().equals("U"))
				setEventAction("UPDATE");
			else if(paymentTypeCRUDTO.getEndorseStatusCode().equals("D"))
				setEventAction("DELETE");
		}
		// The block is entered when the agreement authorise status is non-null and either that
		// status is "ABR" or "ACR" in any case, or the agreement action is anything but "U". For
		// example, status "ACI" with action "S" enters the block, shows the agreement-not-active
		// message and disables Update and Repair. Status "ACI" with action "U" skips the block.
		if((paymentTypeCRUDTO.getAgreementAuthoriseStatus()!=null) &&
				( (("ABR".equalsIgnoreCase(paymentTypeCRUDTO.getAgreementAuthoriseStatus()))||
						("ACR".equalsIgnoreCase(paymentTypeCRUDTO.getAgreementAuthoriseStatus())))|| 
					(!paymentTypeCRUDTO.getAgreementAction().equals("U")) ||
					(paymentTypeCRUDTO.getAgreementAction().equals("D")))){
			// Agreement action "N" leaves the buttons as they are, even when the outer condition
			// holds.
			if(!paymentTypeCRUDTO.getAgreementAction().equals("N")){
			if(paymentTypeCRUDTO.getAgreementAction().equals("S"))
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGpaymentTypeAgreementNotActive"));
			getUpdateButton().setEnabled(false);
			getRepairButton().setEnabled(false);
		}	
	}
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		// Returns the record loaded for display, not the one passed to setCRUDTO.
		return paymentTypeCRUDTO;
	}

	public PaymentTypeCRUDTO getPaymentTypeCRUDTO() {
		return paymentTypeCRUDTO;
	}
	
	@SuppressWarnings("unchecked")
	public List<Data> getSelectedAccountData() {
		// Despite the method name, this returns whatever account rows the debit panel currently
		// holds.
		return debitAccountListPanel.getAccountData();
	}
	
	@Override
	public boolean validateScreen(String action) {

		// "Delete" is matched case-sensitively, while the other actions ignore case. Option 0 is
		// the delete choice; any other return value cancels the delete.
		if(action.equals("Delete")){			
			String[] options = { INI_DELETE_PAYMENT_TYPE, "INIcancel"};
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, WRN_DELETE_PT_CONF_REQ);
			String[] titleParams = {Internationalizer.getInstance().retrieveValue("PAY_INIInwardpaymentType").toLowerCase()};
			
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams, 0, 2, options);
			if(returnValue == 0){
				// On confirmation, the record is given unsubscription requests built from the
				// account rows, so the delete also unsubscribes those accounts.
				paymentTypeCRUDTO.setIttAccountsToBeSubscribed(ITTAccountSubscritionUtil.createAccountUnsubscriptionRequestList(getSelectedAccountData()));		
				return true;			
			} 
			else{
				// On cancel, any record passed to setCRUDTO is dropped.
				updatedPaymentTypeCRUDTO=null;
				return false;
			}	
				
		} else if(action.equalsIgnoreCase("Audit")){
			
			SBMessage errorMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNInwardPayauditConfirmation");
			String[] option = { "INIproceed", "INIcancel"};
			
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(errorMessage,"INIauditConfirmation", 0, 2,option);
	
			if (optionSelected == 0) {
				return true;
			}else{
				return false;
			}
			
		} else if (action.equalsIgnoreCase("Authorise")){
			
			// Authorise shows no dialog. It only sets the flag, then falls through to return true.
			setIsActionAuthorise(true);
		} else if(action.equalsIgnoreCase("Decline")) {
			
			SBMessage errorMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNInwardPaydeclineConfirmation");
			String[] option = { "INIproceed", "INIcancel" };
	
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(errorMessage,"INIdeclineConfirmation", 0, 2,option);
	
			if (optionSelected == 0) {
				return true;
			}else{
				return false;
			}
		}
		// Actions not handled above, such as an update, pass validation without any prompt.
		return true;
	}
	
	@Override
	protected SBNavButton getUpdateButton() {
		// The FAP list is rebuilt on every call but is used only the first time, when the button
		// is created. The button lives in the superclass field that initialiseAuthData also reads.
		List<String> faps = new ArrayList<String>();
		faps.add(FAP_CUST_ADMIN_INWARDPAYMT_TYPE_UPDATE);
		if(super.updateBtn==null){
			super.updateBtn = new SBNavButton("Update", "PAY_INIupdate", faps);
		}
		return super.updateBtn;
	}
	
	@Override
	protected SBNavButton getRepairButton() {
		List<String> faps = new ArrayList<String>();
		faps.add(FAP_CUST_ADMIN_INWARDPAYMT_TYPE_REPAIR);
		if(super.repairBtn==null){
			super.repairBtn = new SBNavButton("Repair", "PAY_INIrepair", faps);
		}
		return super.repairBtn;
	}
	
	@Override
	protected SBNavButton getDeleteButton() {
		List<String > fapsList = new ArrayList<String>();
		fapsList.add(FAP_CUST_ADMIN_INWARDPAYMT_TYPE_DELETE);
		fapsList.add(FAP_CUST_ADMIN_INWARDPAYMT_TYPE_VIEW);
		// The Delete button is created once, with both the delete and view codes.
		if(deleteBtn==null){
			deleteBtn = new SBNavButton("Delete", INI_DELETE_PAYMENT_TYPE, fapsList);
		}
		return deleteBtn;
	}
	
	@Override
	public void setCRUDTO(TransferObject transferObject) {
		// Objects of any other type are ignored, and the previous updated record is kept.
		if (transferObject instanceof PaymentTypeCRUDTO) {
			updatedPaymentTypeCRUDTO = (PaymentTypeCRUDTO)transferObject;
		}
	}
	
	public PaymentTypeCRUDTO getUpdatedPaymentTypeCRUDTO() {
		return updatedPaymentTypeCRUDTO;
	}
	
	public AccountListPanel getDebitAccountListPanel() {
		return debitAccountListPanel;
	}	
	
	@Override
	public Long getTargetEntityKey() {
		return getEntityKey();
	}

	@Override
	public String getTargetEntityType() {
		// The target entity type is the fully qualified domain class name, given as a string
		// literal.
		return "za.co.sb.payments.domain.InwardPaymentType";
	}
	
	public SBCheckbox getEnforceAuditing() {
		if (enforceAuditing == null) {
			enforceAuditing = new SBCheckbox();
			enforceAuditing.setEnabled(canEdit);
			
		}
		return enforceAuditing;
	}

	public SBCheckbox getAllowEditing() {
		if (allowEditing == null) {
			allowEditing = new SBCheckbox();
			allowEditing.setEnabled(canEdit);
		}
		return allowEditing;
	}

	
	public void setPaymentTypeCRUDTO(
			PaymentTypeCRUDTO paymentTypeCRUDTO) {
		this.paymentTypeCRUDTO = paymentTypeCRUDTO;
	}
	
	@Override
	public void notifyAction(String action) {
		setPaymentTypeCRUDTO(paymentTypeCRUDTO);
	}
	
	protected String getI8nDisplayStatus(String statusCode,
			String authoriseStatus) {

		// A null status code gives null text. "N" is looked up as an entity status, while any
		// other code, such as "U", is looked up as an authorisation status together with
		// authoriseStatus.
		if (statusCode != null) {

			String statusValue = null;

			if ("N".equals(statusCode)) {
				statusValue = Internationalizer
						.getInstance().retreiveEntityStatus(
								statusCode);

			} else {
				statusValue = Internationalizer
						.getInstance().retreiveAuthorisationStatus(
								statusCode, authoriseStatus);

			}

			return statusValue;
		}

		return null;
	}
	
	public boolean getIsActionAuthorise(){
		return isActionAuthorise;
	}
	
	/**
	 * Takes a Boolean that is unboxed on assignment, so passing null throws a
	 * NullPointerException.
	 */
	public void setIsActionAuthorise(Boolean isActionAuthorise) {
		this.isActionAuthorise = isActionAuthorise;
	}
	
	public String getEventAction() {
		return eventAction;
		
	}

	public void setEventAction(String eventAction) {
		this.eventAction = eventAction;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getInwardPaymentTypeName() {
		return inwardPaymentTypeName;
	}

	public void setInwardPaymentTypeName(String inwardPaymentTypeName) {
		this.inwardPaymentTypeName = inwardPaymentTypeName;
	}
	
}
