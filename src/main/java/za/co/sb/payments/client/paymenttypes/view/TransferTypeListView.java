/*
 * Lists a customer's transfer types in a table that can be filtered by name and by service
 * agreement. doSearch sends an agreement query for this view's banking service to the flow
 * controller and gets back an info object holding both the agreement list and the transfer type
 * list. setInitializationDataOnScreen passes the agreements to the search panel and the transfer
 * types to the table through getDataList, which sets a localized status on each row. After a child
 * action, fetchNotifyReturnData runs the search again and setNotifyReturnDataOnScreen reloads the
 * table and clears its filter. getFilters builds case-insensitive regex row filters from the
 * search fields.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.TransferTypeTO;

public class TransferTypeListView extends CustPaymentTypeListView {

	private final String INI_TRANSFER_TYPE_NAME = "PAY_INItransferTypeName";
	private static final String TRANSFER_TYPE_TABLE_NAME 			= "pay_CVATransferTypeListTable.xml";
	
	private static final String TRANSFER_TYPES = "CVATransferTypes";
	private static final String INI_SEARCH_TRANSFER_TYPES = "PAY_INIsearchTransferTypes";
	private static final String MANUAL_ENTRY_SERVICE_NAME = "InterAccountTransfer";
	private static final String NAME_COLUMN_KEY = "TransferTypeName";
	private static final String DOUBLE_ACTION_COLUMN_KEY = "TransferTypeKey";
	
	

	
	private static final String INI_CREATE_TRANSFER_TYPE = "PAY_INIcreateTransferType";
	
	private static final String FAP_CUSTADMIN_TRANSFER_TYPE_CREATE = "SelfAdminTransferTypeCreate";
	private SBNavButton createButton = null;
	
	/**
	 * Set to null by notifyAction before each action is passed on; otherwise it changes only
	 * through its setter.
	 */
	private TransferTypeCRUDTO updatedTransferTypeCRUDTO = null;

	private static final String TRANSFER_TYPE_NAME = "TransferTypeName";
	public TransferTypeListView() {
		super(TRANSFER_TYPES, INI_SEARCH_TRANSFER_TYPES, TRANSFER_TYPE_TABLE_NAME, MANUAL_ENTRY_SERVICE_NAME, NAME_COLUMN_KEY, DOUBLE_ACTION_COLUMN_KEY);
	}
	@Override
	protected String getLblCustPaymentType() {
		return INI_TRANSFER_TYPE_NAME;
	}

	@Override
	protected List<Data> getDataList(ListTransferObject<TransferObject> object) {
		List<Data> transferTypeDataList = new ArrayList<Data>();
		// The list object is cast through Object to the concrete list type; a null list, or one
		// whose inner list is null, yields an empty result.
		TransferTypeListTO listTO = (TransferTypeListTO) (Object) object;
		List<TransferTypeTO> transferTypeTOList = Optional.ofNullable(listTO).map(TransferTypeListTO::getTransferTypeList).orElse(Collections.emptyList());				              
		for(TransferTypeTO transferTypeTO : transferTypeTOList)
		{			
			// The status text is set on the transfer object itself before that object is converted
			// to a Data row.
			transferTypeTO.setDisplayStatus(super.getI8nDisplayStatus(transferTypeTO.getStatusCode(), transferTypeTO.getAuthoriseStatus()));
			transferTypeDataList.add(TransferObjectUtil.returnAsData(transferTypeTO));
		}
		return transferTypeDataList;
	}
	@Override
	protected SBNavButton getBtnCreate() {
		// The button is created once, with the create permission, and then reused.
		if(createButton == null) {
			List<String> fapsList = new ArrayList<String>();
			fapsList.add(FAP_CUSTADMIN_TRANSFER_TYPE_CREATE);
			createButton = new SBNavButton("Create", INI_CREATE_TRANSFER_TYPE, fapsList);
		}
		return createButton;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		if(dataFromFetch != null){
			// Agreements reach the search panel only when both the result and its agreement list
			// are non-null.
			TransferTypeListInfoTO transferTypeInfoTO = (TransferTypeListInfoTO) TypeCastTransferObject.typeCast(dataFromFetch);
			
			// set the agreement information 
			AgreementResultTO agreementListTO = transferTypeInfoTO.getAgreementListTO();			
			if (agreementListTO != null && agreementListTO.getAgreements() != null) {
				getCustPaymtTypeListSearchPanel().setServiceAgreements(agreementListTO.getAgreements());
			}
			
			// set the transfer type info 
            TransferTypeListTO transferTypeListTO = transferTypeInfoTO.getTransferTypeList();
            // The list is stored even when it is null or empty, before the table is filled.
            setReportTypeListTO(transferTypeListTO);         
            if (transferTypeListTO == null || transferTypeListTO.getTransferTypeList() == null
            		|| transferTypeListTO.getTransferTypeList().size() <= 0) {
            	// With no rows the table is not updated, but print and export are still enabled
            	// below.
            	showInformationMessage("gMSGnoMatchingResults");
            } else {
            	getCustPaymtTypeTable().getSBTable3().setData(getDataList((ListTransferObject) transferTypeListTO));
			}
            
            getPrintBtn().setEnabled(true);
        	getExportBtn().setEnabled(true);			
		}
		else{
			// A null fetch result shows the no-results message and turns print and export off.
			showInformationMessage("gMSGnoMatchingResults");
			getPrintBtn().setEnabled(false);
        	getExportBtn().setEnabled(false);
		}		
		
	}
	
    
    @Override
    public Object fetchInitializationData() {

        super.resetScreen();
        return doSearch();
    }
    
	@Override
	protected TransferTypeListInfoTO doSearch() {
		
		AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
		// The query carries only the banking service name; modelName selects what the flow
		// controller fetches.
		agreementQueryTO.setBankingService(manualEntryServiceName);

            TransferObject result = FlowFactory
                    .getInstance()
                    .getFlowController()
			.getTO(modelName, agreementQueryTO);

		// The result is converted to the info type, and its transfer list is stored through
		// setReportTypeListTO before it is returned.
		TransferTypeListInfoTO transferTypeInfoTO = (TransferTypeListInfoTO) TypeCastTransferObject.typeCast(result);

		TransferTypeListTO transferTypeListTO = transferTypeInfoTO.getTransferTypeList();
		setReportTypeListTO(transferTypeListTO);
		return transferTypeInfoTO;
	}

	public TransferTypeCRUDTO getUpdatedTransferTypeCRUDTO() {
		return updatedTransferTypeCRUDTO;
	}

	public void setUpdatedTransferTypeCRUDTO(TransferTypeCRUDTO updatedTransferTypeCRUDTO) {
		this.updatedTransferTypeCRUDTO = updatedTransferTypeCRUDTO;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {

		if(dataFromFetch != null) {
			// Expects the list object returned by fetchNotifyReturnData; a null result leaves the
			// rows unchanged, but the filter is still cleared.
			getCustPaymtTypeTable().getSBTable3().setData(getDataList((ListTransferObject)(TransferTypeListTO) dataFromFetch));
		}
		// clear filter
     	super.getCustPaymtTypeTable().getSBAbstractTable3().clearFilter();
	}
	
	@Override
	public void notifyAction(String action) {
		// Dropping the stored record first means each action starts without a record left over
		// from an earlier one.
		updatedTransferTypeCRUDTO = null;
		super.notifyAction(action);
	}
	
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		// A fresh search runs here, and only its inner transfer list is handed back for
		// setNotifyReturnDataOnScreen.
		TransferTypeListInfoTO transferListInfo = doSearch();
		if (transferListInfo != null) {
			return transferListInfo.getTransferTypeList();
		}
		return null;
	}

	@Override
	public void initializeScreen() {

	}
	
	
	@Override
	public ArrayList getFilters() 
	{
		// Column positions are looked up by key, so the filters follow the table definition.
		int columnIndex = getCustPaymtTypeTable().getSBTable3().getTableModel()
				.getColumnDefinitionIndex(TRANSFER_TYPE_NAME);
		
		int serviceAgreementNameColIndex = getCustPaymtTypeTable().getSBTable3().getTableModel()
				.getColumnDefinitionIndex("ServiceAgreementName");
        
        ArrayList filters = new ArrayList();
        String filterCriteria = null;

        // The prefix "(?i).{0,}" makes the match case-insensitive and allows any leading text:
        // typing "pay" gives "(?i).{0,}pay", which matches "Supplier Payments".
        String regEx = "(?i).{0,}";        
        
        // Blank or whitespace-only name text adds no filter; non-blank text is passed through
        // RegexUtility.quoteReplacement untrimmed.
        if (!getCustPaymtTypeListSearchPanel().getTxtCustPaymentType().getText().trim().equals(""))
		{
        	filterCriteria = RegexUtility.quoteReplacement(getCustPaymtTypeListSearchPanel()
					.getTxtCustPaymentType().getText());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, columnIndex));
		}

		// The agreement filter is skipped when the selection is null, blank, or equal to the
		// localized "INIall" value.
		if (getCustPaymtTypeListSearchPanel().getServiceAgreementName() != null
				&& !getCustPaymtTypeListSearchPanel().getServiceAgreementName().trim().equals("")
				&& !getCustPaymtTypeListSearchPanel().getServiceAgreementName().equals(
					Internationalizer.getInstance().retrieveValue("INIall")))
		{
			filterCriteria = RegexUtility.quoteReplacement(getCustPaymtTypeListSearchPanel().getServiceAgreementName());
				filters.add(RowFilter.regexFilter(regEx + filterCriteria, serviceAgreementNameColIndex));
		}


		// The list holds zero, one or two filters, with the name filter first when both are
		// present.
		return filters;   
	}

}
