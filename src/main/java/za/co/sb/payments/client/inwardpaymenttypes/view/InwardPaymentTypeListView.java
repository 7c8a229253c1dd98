package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegexUtility;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementQueryTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.AgreementResultTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeListInfoTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeListTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.InwardPaymentTypeTO;
import za.co.sb.payments.inwardpaymenttypeservice.cva.to.PaymentTypeCRUDTO;

public class InwardPaymentTypeListView 
	extends AbstractInwardPaymentTypeListView {
	/** Serial Id */
	private static final long serialVersionUID = 473436784762402344L;
	
	/** Constant for initialising customer name label */
	private static final String INI_INWARD_PAYMENT_TYPE_NAME = "PAY_INIinwardPaymentTypeName";
	
	/**Constant for file */
	private static final String INWARD_PAYMENT_TYPE_TABLE_NAME = "pay_CVAInwardPaymentTypeListTable.xml";
	
	/** Constant for modelName*/
	private static final String CVA_INWARD_PAYMENT_TYPES = "CVAInwardPaymentTypes";
	
	/** Search Button tooltip */ 
	private static final String INI_SEARCH_INWARD_PAYMENT_TYPES = "PAY_INIsearchInwardPaymentTypes";
	
	/** Create Button tooltip */
	private static final String INI_CREATE_INWARD_PAYMENT_TYPE = "PAY_INIcreateInwardPaymentType";
	
	/** Manual entry web service name passed into {@link AgreementQueryTO} */
	private static final String MANUAL_ENTRY_SERVICE_NAME = "InwardPayments";
	
	/** Column key used for the double click action: {@value} */
	private static final String DOUBLE_ACTION_COLUMN_KEY = "InwardPaymentTypeKey";
	
	/** Key. The inward payment type create FAP for: {@value} */
	private static final String FAP_CUSTADMIN_INWARD_PAYMENT_TYPE_CREATE = "SelfAdminInwardPaymentTypeCreate";
	
	
	/** Key. The inward payment type name for: {@value} */
	private static final String INWARD_PAYMENT_TYPE_NAME = "InwardPaymentTypeName";
	
	/** Key column key for the customer bundle for: {@value} */
	private static final String NAME_COLUMN_KEY = "InwardPaymentTypeName";
	
	/** The create button */
	private SBNavButton createButton;
	
	/** Contains the updated Payment type CRUDTO returned from the Updating action */
	private PaymentTypeCRUDTO updatedInwardPaymentTypeCRUDTO;
	
	/** The name pf inward pment that needs to be edited */
	private String inwardPaymentTypeName;
	
	
	/**
	 * Constructor
	 */
	public InwardPaymentTypeListView() {
		super(CVA_INWARD_PAYMENT_TYPES, INI_SEARCH_INWARD_PAYMENT_TYPES,
				INWARD_PAYMENT_TYPE_TABLE_NAME ,MANUAL_ENTRY_SERVICE_NAME ,NAME_COLUMN_KEY, DOUBLE_ACTION_COLUMN_KEY);
	}

	

	/**
	 * Returns the key of the name label rather than display text.
	 */
	@Override
	protected String getLblCustPaymentType() {
		return INI_INWARD_PAYMENT_TYPE_NAME;
	}

	/**
	 * Each item's display status is set from its status and authorise codes before conversion, so
	 * the row data carries that status. The items passed in are changed as a result. Only an
	 * InwardPaymentTypeListTO is accepted, and its list must not be null.
	 */
	@Override
	protected List<Data> getDataList(ListTransferObject<InwardPaymentTypeTO> to) {
		
		List<Data> transferTypeDataList = new ArrayList<Data>();
		
		InwardPaymentTypeListTO transferTypeList = (InwardPaymentTypeListTO)to;
		
		for (InwardPaymentTypeTO transferTypeTO : transferTypeList.getInwardPaymentTypeList()) {
			transferTypeTO.setDisplayStatus(super.getI8nDisplayStatus(transferTypeTO.getStatusCode(), transferTypeTO.getAuthoriseStatus()));
			transferTypeDataList.add(TransferObjectUtil.returnAsData(transferTypeTO));
		}
		
		return transferTypeDataList;
	}

	@Override
	protected SBNavButton getBtnCreate() {
		
		// Built once and reused, so every call returns the same button. It carries the create FAP.
		if (createButton == null){
			List<String> fapsList = new ArrayList<String>();
			fapsList.add(FAP_CUSTADMIN_INWARD_PAYMENT_TYPE_CREATE);
			
			createButton = new SBNavButton("Create",INI_CREATE_INWARD_PAYMENT_TYPE,fapsList);
			
		}
		
		return createButton;
	}
	
	
	/**
	 * populater with data
	 */
	public void setInitializationDataOnScreen(Object inwardPaymentTypeListInfoTO) {
		
		
		if (inwardPaymentTypeListInfoTO != null){
			
			InwardPaymentTypeListInfoTO inwardPaymentTypeListInfoTransferObject = 
				(InwardPaymentTypeListInfoTO)TypeCastTransferObject.typeCast(inwardPaymentTypeListInfoTO);
		
			AgreementResultTO serviceAgreementForWSList = inwardPaymentTypeListInfoTransferObject.getAgreementListTO();
			
			// Service agreements are set only when both the result and its agreement list are
			// present.
			if (serviceAgreementForWSList != null){
				if (serviceAgreementForWSList.getAgreements() != null){
					getCustInwardPaymtTypeListSearchPanel().setServiceAgreements(serviceAgreementForWSList.getAgreements());
				}
			}
			
			InwardPaymentTypeListTO inwardPaymentTypeListTransferObject = inwardPaymentTypeListInfoTransferObject.getInwardPaymentTypeList();
			
			// The table is only replaced when at least one type comes back. On an empty result the
			// old rows stay and the user is told nothing matched.
			if (inwardPaymentTypeListTransferObject != null && 
					inwardPaymentTypeListTransferObject.getInwardPaymentTypeList() != null &&
					!inwardPaymentTypeListTransferObject.getInwardPaymentTypeList().isEmpty()){
				
				getCustInwardPaymtTypeTable().getSBTable3().setData(getDataList(inwardPaymentTypeListTransferObject));
			}else{
				// Inform user no matching results found 
				showInformationMessage("gMSGnoMatchingResults");
			}
			
			
		}else{
			showInformationMessage("gMSGnoMatchingResults");	
		}

	}
	
	/**
	 * 
	 * Fetch the Initialization Data
	 */
	@Override
	public Object fetchInitializationData() {
		// Clears the screen first so the new search results don't mix with what was shown before.
		super.resetScreen();
		
		return doSearch();
		
	}
	
	@Override
	protected TransferObject doSearch() {
		AgreementQueryTO serviceAgreementForWSListTO = new AgreementQueryTO();
		// The query always targets the InwardPayments banking service passed to the constructor.
		// It is run through the flow controller under the CVAInwardPaymentTypes model.
		serviceAgreementForWSListTO.setBankingService(manualEntryServiceName);

		TransferObject tableLoadingTO = FlowFactory.getInstance().getFlowController()
				.getTO(modelName, serviceAgreementForWSListTO);
		
		return tableLoadingTO;
	}
	
	/**
	 * get the updated CRUDTO
	 * @return
	 */
	public PaymentTypeCRUDTO getUpdatedTransferTypeCRUDTO() {
		return updatedInwardPaymentTypeCRUDTO;
	}
	
	/**
	 * Set th updated CRUDTO
	 * @param updatedInwardPaymentTypeCRUDTO
	 */
	public void setUpdatedTransferTypeCRUDTO(PaymentTypeCRUDTO updatedInwardPaymentTypeCRUDTO) {
		this.updatedInwardPaymentTypeCRUDTO = updatedInwardPaymentTypeCRUDTO;
		
	}
	
	/**
	 * Reloads the table with the returned data and clears the table filter
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object data) { 
		
		// With null data the table keeps its rows, but the filter is still cleared below.
		if (data != null){
			getCustInwardPaymtTypeTable().getSBTable3().setData(getDataList((InwardPaymentTypeListTO)data));
		}
		
		super.getCustInwardPaymtTypeTable().getSBAbstractTable3().clearFilter();
		
	}
	
	/**
	 * Handles the action, remembering the selected inward payment type name on a double click
	 * @param actionKey
	 */
	@Override
	public void notifyAction(String actionKey) {
		
		// Any earlier update result is dropped on every action, not only on a double click.
		this.updatedInwardPaymentTypeCRUDTO = null;
		
		//On double click of a row in the table 
		if (actionKey.equalsIgnoreCase("DoubleClickAction")) {
			
			// The name is read from the selected row and stored before the superclass handles the
			// action, so that handling can already see it.
			Data data = super.getCustInwardPaymtTypeTable().getSBTable3().getDataForRow(super.getCustInwardPaymtTypeTable().getSBTable3().getSelectedRow());
			String inwardPayTypeName = data.getValue(INWARD_PAYMENT_TYPE_NAME);
			
			this.setInwardPaymentTypeName(inwardPayTypeName);
		}
		
		super.notifyAction(actionKey);
	}
	
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey) {
		
		//Do the search
		InwardPaymentTypeListInfoTO inwardPaymentTypeListInfoTO = (InwardPaymentTypeListInfoTO)TypeCastTransferObject.typeCast(doSearch());
		
		if (inwardPaymentTypeListInfoTO != null){
			// Only the list part is returned, because setNotifyReturnDataOnScreen casts the data
			// to InwardPaymentTypeListTO.
			return inwardPaymentTypeListInfoTO.getInwardPaymentTypeList();
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void initializeScreen() {
		
	}
	
	/**
	 * Builds the row filters for the name and service agreement columns
	 * 
	 */
	@Override
	public List<RowFilter<String, Integer>> getFilters() {
		
		//Get each column index which needs to be filtered
		int columnIndex = getCustInwardPaymtTypeTable().getSBTable3().getTableModel().getColumnDefinitionIndex("InwardPaymentTypeName");
		
		// Both indexes are looked up in the table model each time, so the filters follow the
		// column definitions rather than fixed positions.
		int serviceAgreementNameColIndex = getCustInwardPaymtTypeTable().getSBTable3().getTableModel().
		getColumnDefinitionIndex("ServiceAgreementName");
		
		ArrayList<RowFilter<String, Integer>> filters = new ArrayList<RowFilter<String, Integer>>();
		
		// Filter text 
		String filterCriteria = null;
		// This prefix makes each filter case-insensitive and lets the typed text match anywhere
		// after any leading characters. For example, "sal" matches "Monthly Salary".
		String regEx = "(?i).{0,}";
		
		//Name filter
		if(!(getCustInwardPaymtTypeListSearchPanel().getTxtCustInwardPaymentType().getText().trim()).equals("")){
			// Text of only spaces adds no name filter. The untrimmed text goes through
			// RegexUtility.quoteReplacement before it is appended.
			filterCriteria = RegexUtility.quoteReplacement(getCustInwardPaymtTypeListSearchPanel().getTxtCustInwardPaymentType().getText());
			filters.add(RowFilter.regexFilter(regEx+filterCriteria,columnIndex));
		}
		
		//Service Agreement Name
		if (getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName() != null 
				&& (!(getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName().trim()).equals("") && 
						!(getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName().equals((Internationalizer.getInstance().retrieveValue("INIall"))))  )){
			
			// This filter is skipped when the agreement name is null, blank, or equal to the
			// localised "INIall" value, so choosing all shows every agreement.
			filterCriteria = RegexUtility.quoteReplacement(getCustInwardPaymtTypeListSearchPanel().getServiceAgreementName());
			filters.add(RowFilter.regexFilter(regEx+filterCriteria, serviceAgreementNameColIndex));
		}
		
		
		// When neither field is set, the list is empty.
		return filters;
	}

	public String getInwardPaymentTypeName() {
		return inwardPaymentTypeName;
	}

	public void setInwardPaymentTypeName(String inwardPaymentTypeName) {
		this.inwardPaymentTypeName = inwardPaymentTypeName;
	}

}
