/*
 * Shows one transfer type's details: a name and authorisation panel at the top, tabs of debit and
 * credit accounts in the centre, and a button row at the bottom. setInitializationDataOnScreen
 * takes the fetched record and fills these panels. It then enables or disables the update, delete,
 * repair, authorise, decline and audit buttons from the record's endorse, authorise and agreement
 * status codes and its permission flags. The loaded record is kept as transferTypeCRUDTO and
 * returned by getCRUDTO, while setCRUDTO stores an incoming record separately as
 * updatedTransferTypeCRUDTO. validateScreen asks the user to confirm before a Delete or Audit
 * action goes ahead.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBTabbedPane;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;

public class TransferTypeDetailView 
	extends CustPaymentTypeDetailView
{

	/**
	 * Both account panels are built from this same definition name.
	 */
	String accountList = "pay_accountList.xml";
	private AccountListPanel debitAccountListPanel = 
			new AccountListPanel(accountList);
	private AccountListPanel creditAccountListPanel = 
		new AccountListPanel(accountList);

	/**
	 * Record shown on screen; it is set in setInitializationDataOnScreen or setTransferTypeCRUDTO
	 * and returned by getCRUDTO.
	 */
	private TransferTypeCRUDTO transferTypeCRUDTO;
	/**
	 * Separate record received through setCRUDTO; it is set back to null when the user cancels a
	 * delete confirmation.
	 */
	private TransferTypeCRUDTO updatedTransferTypeCRUDTO;
	/**
	 * Created lazily by getTabs, so repeated layout calls reuse one tab pane.
	 */
	private SBI18NTabbedPane tabs;


	private final String INI_DELETE_TRANSFER_TYPE 		= "INIdelete";
    
    private final String INI_FROM_ACCOUNTS 		= 	"PAY_INIfromAccounts";
    private final String INI_TO_ACCOUNTS 		= 	"PAY_INItoAccounts";
    private final String WRN_DELETE_TT_CONF_REQ 	= 	"PAY_WRNdeleteTransferTypeConfirmationRequest";
	
	private static final String FAP_CUST_ADMIN_TRANS_TYPE_UPDATE =
			"SelfAdminTransferTypeUpdate";
	private static final String FAP_CUST_ADMIN_TRANS_TYPE_REPAIR =
			"SelfAdminTransferTypeRepair";
	private static final String FAP_CUST_ADMIN_TRANS_TYPE_DELETE = 
			"SelfAdminTransferTypeDelete";
	
	private static final String INI_TRANSFER_TYPE_NAME 			= "PAY_INItransferTypeName";
	private static final String INI_TRANSFER_TYPE_DETAILS 		= "PAY_INItransferTypeDetails";
	private static final String MODEL_NAME = "CVATransferTypeDetail";
	
	public TransferTypeDetailView()
	{
		super(MODEL_NAME, INI_TRANSFER_TYPE_DETAILS, INI_TRANSFER_TYPE_NAME);
	}
    
    /**
     * The button panel placed in the south is the same panel that setInitializationDataOnScreen
     * later edits when it swaps in the repair button.
     */
    public void initializeAndLayoutComponents()
    {
    			
       setLayout(new BorderLayout());
       SBPanel topPanel  = new SBPanel(new GridBagLayout());
       GridBagConstraints tpc = new GridBagConstraints();
 		   
       tpc.gridx = 0;
	   tpc.gridy = 0; 
	   tpc.gridwidth = 1;
	   tpc.gridheight = 1;
	   // Full weights with BOTH fill let the name and authorisation panel stretch across the whole
	   // top panel.
	   tpc.weightx = 1.0;
	   tpc.weighty = 1.0;
	   tpc.fill = GridBagConstraints.BOTH;
	   

		tpc.insets = new Insets(5, 8, 5, 7);
		topPanel.add(getCustPaymentTypeDetailPanel().getNameAndAuthViewPanel(), tpc);

	  
       add(topPanel, BorderLayout.NORTH);

       
       add(getTabs(), BorderLayout.CENTER);
       add(getCustom3ButtonPanelWithPanel(getCustPaymentTypeDetailPanel().getButtonPanel()), BorderLayout.SOUTH);
      
    }
    
    /**
     * Returns a tabbed panel with the available accounts list split into two groups(e.g. from accounts and to accounts)
     * @return SBTabbedPane tabs
     */
    private SBTabbedPane getTabs()
    {
        // Both tabs are added only on first creation, which keeps later calls from adding the
        // account panels twice.
        if (tabs == null)
        {
            tabs = new SBI18NTabbedPane();
        
            // add the two search panes - from and to accounts.
            tabs.add(Internationalizer.getInstance().retrieveValue(INI_FROM_ACCOUNTS), debitAccountListPanel);
            tabs.add(Internationalizer.getInstance().retrieveValue(INI_TO_ACCOUNTS), creditAccountListPanel);
        }
        
        return tabs;
    }
 
    
	public void setInitializationDataOnScreen(Object dataFromFetch) {
    	// The fetched object is converted to the CRUD type; a null result leaves every field and
    	// button as it was.
    	transferTypeCRUDTO = (TransferTypeCRUDTO) TypeCastTransferObject.typeCast(dataFromFetch);
		
		if(transferTypeCRUDTO != null) {
			getCustPaymentTypeDetailPanel().setTxtCustPaymentType(transferTypeCRUDTO.getName());
			getCustPaymentTypeDetailPanel().setTxtAuthProf(transferTypeCRUDTO.getAuthProfileName());
			getCustPaymentTypeDetailPanel().setEnableAuditChkbox(transferTypeCRUDTO.isRequiresInterimAudit());
			// Status text is derived from the endorse status code first; getI8nDisplayStatus
			// handles the "N" case separately.
			getCustPaymentTypeDetailPanel().setTxtValueStatus(getI8nDisplayStatus(
					transferTypeCRUDTO.getEndorseStatusCode(), transferTypeCRUDTO.getAuthoriseStatus()));
			
			debitAccountListPanel.setTxtAgreement(transferTypeCRUDTO.getAgreementName());
			debitAccountListPanel.setTableData(transferTypeCRUDTO.getDebitAccountList());
			
			creditAccountListPanel.setTxtAgreement(transferTypeCRUDTO.getAgreementName());
			creditAccountListPanel.setTableData(transferTypeCRUDTO.getCreditAccountList());
															
			// This runs before the status checks below, so their button changes are applied after
			// the endorse and agreement rules.
			setAvailableFunctions(transferTypeCRUDTO);
			
			// For authorise status "ACR", the update button is taken out of the button panel and
			// the repair button is added at the first grid cell, anchored to the west.
			if (transferTypeCRUDTO.getAuthoriseStatus() != null && transferTypeCRUDTO.getAuthoriseStatus().equals("ACR")) {
				GridBagConstraints gbcBtnRepair = new GridBagConstraints();			
				gbcBtnRepair.insets = new Insets(5, 10, 5, 10);
				gbcBtnRepair.gridx = 0;
				gbcBtnRepair.gridy = 0;
				gbcBtnRepair.ipadx = 0;
				gbcBtnRepair.ipady = 0;
				gbcBtnRepair.fill = GridBagConstraints.NONE;
				gbcBtnRepair.anchor = GridBagConstraints.WEST;			
				getCustPaymentTypeDetailPanel().getButtonPanel().remove(updateBtn);
				getCustPaymentTypeDetailPanel().getButtonPanel().add(getRepairButton(), gbcBtnRepair);
			}		
			
			// the initiator of a record may decline it but not authorise it
			if(transferTypeCRUDTO.isCanAuthorise()){	
				if(transferTypeCRUDTO.isInitiator()){
					resetMessage();
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
					activateAuthoriseButton(false);
				}else{
					activateAuthoriseButton(true);	
				}
				activateDeclineButton(true);
			} else if (("ACA".equalsIgnoreCase(transferTypeCRUDTO.getAuthoriseStatus()) 
					|| "PCA".equalsIgnoreCase(transferTypeCRUDTO.getAuthoriseStatus()))) {
				// Reached only without authorise rights while the status is "ACA" or "PCA" in any
				// letter case: an error message is shown and both buttons stay off.
				resetMessage();
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
				activateAuthoriseButton(false);
				activateDeclineButton(false);				
			}			
			else
			{
				activateAuthoriseButton(false);
				activateDeclineButton(false);
			}
			
			// to see if you have the permission
			if(transferTypeCRUDTO.isHasDAPPermission() && (transferTypeCRUDTO.getAuthoriseStatus() != null) && transferTypeCRUDTO.getAuthoriseStatus().equalsIgnoreCase("ACI")){
				activateAuditButton(true);
			}else if((transferTypeCRUDTO.getAuthoriseStatus() != null) && transferTypeCRUDTO.getAuthoriseStatus().equals("ACI")){
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAuditAccessPermission"));
				activateAuditButton(false);
			}else{		
				activateAuditButton(false);

			}	
		}
	}
    
    /**
     * Applies only when an endorse status code exists. Any code other than "N" disables update and
     * delete. A non-null agreement authorise status other than "ACT" disables update and repair.
     * This method only disables buttons and never re-enables them.
     */
    private void setAvailableFunctions(TransferTypeCRUDTO transferTypeCRUDTO){
    	if (transferTypeCRUDTO.getEndorseStatusCode() != null) {
			if (! "N".equals(transferTypeCRUDTO.getEndorseStatusCode())) {
				getUpdateButton().setEnabled(false);
				getDeleteButton().setEnabled(false);
			}
			if (transferTypeCRUDTO.getAgreementAuthoriseStatus() != null &&
					! "ACT".equals(transferTypeCRUDTO.getAgreementAuthoriseStatus())) {
				getUpdateButton().setEnabled(false);
				getRepairButton().setEnabled(false);
			}
		}
    }
    
	@Override
	public AbstractCRUDTO getCRUDTO() {
		return transferTypeCRUDTO;
	}
	
	public TransferTypeCRUDTO getTransferTypeCRUDTO() {
		return transferTypeCRUDTO;
	}
	
	/**
	 * Returns only the rows of the debit panel; credit accounts are not included.
	 */
	public List<Data> getSelectedAccountData() {
		return debitAccountListPanel.getAccountData();
	}

    public boolean validateScreen(String action) {
    	        
        // The "Delete" match is case-sensitive but the "Audit" match is not; every other action
        // passes validation without a dialog.
        if (action.equals("Delete"))
        {          
            String[] options = {INI_DELETE_TRANSFER_TYPE, "INIcancel"};
            SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, WRN_DELETE_TT_CONF_REQ);
            // The dialog title parameter is the localized transfer type label in lower case.
            String[] titleParams = {Internationalizer.getInstance().retrieveValue("PAY_INItransferType").toLowerCase()};
            
            int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "gINIconfirmDelete", titleParams, 0, 
            		2, options);
            
            // Option index 0 is the delete choice; any other return value counts as a cancel.
            if(returnValue == 0)
            {
                return true;
            }
            else
            {
                // Cancelling discards any record stored by setCRUDTO.
                updatedTransferTypeCRUDTO = null;            
                return false;
            }
        }else if( "Audit".equalsIgnoreCase(action)){
        	SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "WRNauditConfirmation");
			String[] options = { "INIproceed", "INIcancel" };
			int optionSelected = SBI18NDisplayDialog.showI18NOptionsDialog(
					message, "INIauditConfirmation", 0,
					2, options);
			if (optionSelected == 0) {
				return true;
			}
			return false;
		}else{
        	return true;
        }        
    }
    
    @Override
    public Long getTargetEntityKey() {

        return getEntityKey() ;
    }

    @Override
    public String getTargetEntityType() {
        return "za.co.sb.payments.domain.TransferType";
    }

	@Override
	protected SBNavButton getUpdateButton() {
		// A new permission list is built on each call but is used only when the button is first
		// created; later calls return the cached button.
		List<String> FAPS = new ArrayList<String>();
		FAPS.add(FAP_CUST_ADMIN_TRANS_TYPE_UPDATE);
		
		if (super.updateBtn == null) {
		     super.updateBtn = new SBNavButton("Update",  "PAY_INIupdate", FAPS);
		}

		return super.updateBtn;
	}
	
	@Override
	protected SBNavButton getRepairButton() {
		List<String> FAPS = new ArrayList<String>();
		FAPS.add(FAP_CUST_ADMIN_TRANS_TYPE_REPAIR);
		
		if (super.repairBtn == null) {
		     super.repairBtn = new SBNavButton("Repair",  "PAY_INIrepair", FAPS);
		}

		return super.repairBtn;
	}
	
	@Override
	protected SBNavButton getDeleteButton() {
		List<String> fapsList = new ArrayList<String>();
		fapsList.add(FAP_CUST_ADMIN_TRANS_TYPE_DELETE);
		
		if (deleteBtn == null) {
            deleteBtn = new SBNavButton("Delete", INI_DELETE_TRANSFER_TYPE, fapsList);
        }
        return deleteBtn;
	}
	
	public TransferTypeCRUDTO getUpdatedTransferTypeCRUDTO() {
		return updatedTransferTypeCRUDTO;
	}
	
	
	
	@Override
	public void setCRUDTO(TransferObject transferObject) {
		// Objects of any other type, and null, fail the instanceof check, so the previous value
		// stays in place.
		if(transferObject instanceof TransferTypeCRUDTO) {
			updatedTransferTypeCRUDTO = (TransferTypeCRUDTO) transferObject;
		}
		
		
	}

	public void setTransferTypeCRUDTO(TransferTypeCRUDTO transferTypeCRUDTO) {
		this.transferTypeCRUDTO = transferTypeCRUDTO;
	}
	
	/**
	 * A null status code yields null. Code "N" maps to the "Active" entry under "gINI". Any other
	 * code is looked up together with the authorise status through retreiveAuthorisationStatus.
	 */
	protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
		if (statusCode != null) {
			String statusValue = null;
			if ("N".equals(statusCode)) {
                statusValue = Internationalizer.getInstance().retrieveValue("gINI", "Active");
			} else {
    			statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
			}
			return statusValue;
	    }
		return null;
	}
	
	

}
