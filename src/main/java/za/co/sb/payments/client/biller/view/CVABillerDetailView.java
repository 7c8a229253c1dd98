package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyExceptionAbstract;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerAuditReportListTo;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerInputParameterRuleListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleListTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.client.dataprovider.CVAAuditDataProvider;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.cva.utils.auditreport.AuditReportUtils;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListQueryTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventListTO;
import za.co.sb.payments.staticauthorisationservice.to.StaticAuthorisationEventTO;

/**
 * This will provide details about the CVA Biller
 *
 *
 */
public class CVABillerDetailView extends SBPanel implements ScreenComponent
{

	private SBPanel mainPanel;
	private SBI18NTabbedPane tabbedPane = null;

	private SBPanel buttonPanel = null;
	private SBPanel backToListPanel = null;
	private SBNavButton closeBtn = null;
	private SBPanel auditAuthorizePanel = null;

	private CVAInputParameterDetailsViewPanel inputParameterDetailView = null;
	BillerInputParameterRuleListTO billerInputParameterRuleListTO = new BillerInputParameterRuleListTO();
	private CVABillerEBPPDetailViewPanel eBPPDetailsViewPanel = null;

	private BillerDetailsViewPanel billerDetailsViewPanel = null;
	private CVABillerAddressDetailsViewPanel addressDetailsViewPanel = null;
	private CVABillerAccountDetailsViewPanel accountDetailsViewPanel = null;
	private CVABillerBankDetailsViewPanel bankDetailsViewPanel = null;
	private CVAConfigurableDetailsViewPanel configurableDetailsViewPanel = null;
	private CVABillerAliasDetailsViewPanel aliasDetailsViewPanel = null;
	private CVABillerValidationViewPanel validationViewPanel = null;
	private CVABillerAuditTrailPanel auditTrailPanel = null;
	BillerValidationRuleListTO billerValidationRuleListTO = new BillerValidationRuleListTO();
	private BillerValidationRuleTO billerValidationRuleTO = new BillerValidationRuleTO();
	
	// Defined for connectivity details
	private CVAConnectivityDetailsViewPanel connectivityDetailsViewPanel = null;

	private BillerTO billerAuditTO = null;
	private String titleParamForPopup;
	private SBNavButton auditReportBtn = null;
	private SBNavButton updateBtn = null;
	private SBNavButton authorise = null;
	private SBNavButton audit = null;
	private SBNavButton decline = null;
	BillerCRUDTO billerCRUDTO = new BillerCRUDTO();

	protected StaticAuthorisationEventTO authorisationEventTO; //for report generation

	private BillerTO billerTOEdit = null;
	private BillerTO billerTempTO = null;
	private static final String DATABASE_TYPE_ONLINE = "Online";
	private static final String UPDATE = "Update";
	private String mainPath = null;
	private String Name = null;
	private String BillerCode = null;
	/**
	 * These localized values are read once, when the view is constructed.
	 */
	String mybillsCheck = Internationalizer.getInstance().retrieveValue("INImyBillsBM");
	String mybillsRRelectronicCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRElectronicBM");
	String mybillsRRbranchCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRBranchBM");
	String mybillsRRbranchRRelectronicCheck = Internationalizer.getInstance().retrieveValue("INImyBills_RRElectronic_RRBranchBM");
	String mybillsPredefinedCheck = Internationalizer.getInstance().retrieveValue("INImyBills_Predined");
	String rrbranchCheck = Internationalizer.getInstance().retrieveValue("INIrrPhysical");
	String rrbranch_RRelectonicCheck = Internationalizer.getInstance().retrieveValue("INIRRBranch_RRElectronic");
	String rrelectronicCheck = Internationalizer.getInstance().retrieveValue("INIrr-Electronic");
	String predefinedCheck = Internationalizer.getInstance().retrieveValue("INIReceiptReferencing");
	private String tempStatus;
	String key;
	private String billerName;

	// Gets and Sets the string titleParamForPopup
	public String getTitleParamForPopup()
	{
		return titleParamForPopup;
	}

	public void setTitleParamForPopup(String titleParamForPopup)
	{
		this.titleParamForPopup = titleParamForPopup;
	}

	public BillerValidationRuleTO getBillerValidationRuleTO()
	{
		billerValidationRuleTO = getValidationViewPanel().getBillerValidationRuleTO();
		return billerValidationRuleTO;
	}

	public void setBillerValidationRuleTO(BillerValidationRuleTO billerValidationRuleTO)
	{
		this.billerValidationRuleTO = billerValidationRuleTO;
	}

	public BillerTO getBillerTOEdit()
	{
		return billerTOEdit;
	}

	public void setBillerTOEdit(BillerTO billerTOEdit)
	{
		this.billerTOEdit = billerTOEdit;
	}

	public String getKey()
	{
		// The key is read from the selected row only when column 5 is the selected column.
		// Otherwise "1" is returned, and the key field set by setKey is not consulted.
		if (getValidationViewPanel().getScrollableTable().getSBTable3().getSelectedColumn() == 5)
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			Data rowData = table.getDataForRow(table.getSelectedRow());
			return rowData.getValue("KeyValue");
		}
		return "1";
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public Map<String, BillerValidationRuleTO> getMap()
	{
		return map;
	}

	public void setMap(Map<String, BillerValidationRuleTO> map)
	{
		this.map = map;
	}

	Map<String, BillerValidationRuleTO> map = new HashMap<String, BillerValidationRuleTO>();

	BillerAuditReportListTo  billerAuditReportListTo=new BillerAuditReportListTo();


	public BillerAuditReportListTo getBillerAuditReportListTo() {
		return billerAuditReportListTo;
	}

	public void setBillerAuditReportListTo(BillerAuditReportListTo billerAuditReportListTo) {
		this.billerAuditReportListTo = billerAuditReportListTo;
	}

	public String getBillerName()
	{
		return billerName;
	}

	public void setBillerName(String billerName){
		this.billerName = billerName;
	}

	private BillerTO billerTO = null; //Biller TO constructed to display data from biller input

	public BillerTO getBillerTO()
	{
		// On every call, the audit trails from the last fetchBillerAuditTrail result are copied
		// onto the current billerTO. This lets them survive when billerTO is swapped for another
		// object.
		if(billerAuditTO!=null) {
			billerTO.setAuditTrails(billerAuditTO.getAuditTrails()); //Audit trail data populated within initialization data lifecycle call
		}
		return billerTO;
	}

	public void setBillerTO(BillerTO billerTO)
	{
		this.billerTO = billerTO;
	}

	public void initializeAndLayoutComponents()
	{
		// Both queries are built from the TO as passed in, before it is replaced by the refetched
		// one. Validation rules and input parameters are keyed by entity key, and the audit report
		// by biller id.
		BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerKey(getBillerTO().getEntityKey());

		BillerQueryTO billerQueryTOAudit = new BillerQueryTO();
		billerQueryTOAudit.setBillerID(getBillerTO().getBillerId());
		// The agreement name is saved before the refresh, because the refetched TO replaces
		// billerTO and the name is set back onto it afterwards.
		String agreementName = getBillerTO().getAgreementName();
		setBillerTO(getbillerDetailsByiD(getBillerTO()));
		String status = getBillerTO().getBillerStatus();

		// Unless the action is "N", the action code is appended to the status, so a status of
		// "ACT" with action "U" becomes "ACTU". The audit print later looks up only statuses of at
		// most four characters.
		if (!"N".equalsIgnoreCase(getBillerTO().getBillerAction()))
		{
			getBillerTO().setBillerStatus(status.concat(getBillerTO().getBillerAction()));
		}

		getBillerTO().setAgreementName(agreementName);
		billerValidationRuleListTO = (BillerValidationRuleListTO) FlowFactory.getInstance().getFlowController().getTO("fetchValidationRules", billerQueryTO);
		billerInputParameterRuleListTO = (BillerInputParameterRuleListTO) FlowFactory.getInstance().getFlowController().getTO("fetchInputParameters", billerQueryTO);
		 billerAuditReportListTo=(BillerAuditReportListTo) FlowFactory.getInstance().getFlowController().getTO("fetchAuditReport",billerQueryTOAudit);
		// Each lookup may return null. Only non-null lists are attached, so the refetched TO keeps
		// whatever lists it already had.
		if (billerValidationRuleListTO != null)
		{
			billerTO.setBillerValidationRuleListTO(billerValidationRuleListTO);
		}

		if (billerInputParameterRuleListTO != null)
		{
			billerTO.setBillerInputParameterRuleListTO(billerInputParameterRuleListTO);
		}
		initialize();
		updateIcons();
		// Deep copy taken after the panels are built and the status has been merged with the
		// action. The audit print and export flows replace billerTO, and notifyReturn restores
		// this copy afterwards. Because it is a serialized clone, later edits to billerTO do not
		// leak into it.
		billerTempTO = (BillerTO) SerializationUtils.clone(billerTO);
		String billerStatus = billerTempTO.getBillerStatus();
		// Kept apart from billerTempTO so that notifyReturn can put back the merged status even if
		// the copy's status was overwritten meanwhile.
		tempStatus = billerStatus;
	}

	private BillerTO getbillerDetailsByiD(BillerTO billerTOToFetch)
	{
		BillerQueryTO billerQueryTO = new BillerQueryTO();
		billerQueryTO.setBillerKey(billerTOToFetch.getEntityKey());
		return (BillerTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerDetailsById", billerQueryTO);
	}

	public void updateIcons()
	{
		// Clears the icon on every header of the account table that uses SBTableHeaderRenderer3.
		// Other renderers are left alone.
		SBTable3 table = getAccountDetailsViewPanel().getScrollableTable().getSBTable3();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			String currColumn = table.getColumnName(i);

			if (table.getColumn(currColumn).getHeaderRenderer() instanceof SBTableHeaderRenderer3)
			{

				SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3) table.getColumn(currColumn).getHeaderRenderer();
				headerRenderer.setIcon(null);

			}
		}
	}


	@Override
	public Object fetchInitializationData()
	{
		//get audit trail data
		billerAuditTO =
		        (BillerTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerAuditTrail", getBillerTO());
		//Authorise
		BillerTO billerTOAudit =
		        (BillerTO) FlowFactory.getInstance().getFlowController().getTO("findBillerByIdCVA", getBillerTO());
		
		// set the authorise flag and initiator flag which are used to enable the buttons
		billerTO.setCanAuthorise(billerTOAudit.isCanAuthorise());
		// These flags from findBillerByIdCVA drive the button states in
		// setInitializationDataOnScreen, which therefore must run after this method.
		billerTO.setInitiator(billerTOAudit.isInitiator());
		
		// The authorisation event used by fetchReportTO is prepared here, keyed by the biller's
		// entity key.
		setUpReportData(billerTO.getEntityKey());
		return billerAuditTO;
	}

	// Populates the audit trail and enables the authorise, decline and audit buttons
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		BillerTO billerToAudit = (BillerTO) dataFromFetch;
		getAuditTrailPanel().populateFullScreen(billerToAudit);
		//Authorise
		
		if (billerTO.isCanAuthorise())
		{
			// A user with authorise rights who initiated the change may still decline it, but may
			// not authorise it.
			if (billerTO.isInitiator())
			{
				resetMessage();
				setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGauthoriseDisableForInitiator"));
				getAuthorise().setEnabled(false);
			}
			else
			{
				getAuthorise().setEnabled(true);
			}
			getDecline().setEnabled(true);
		}
		else // means the CVA user does not have permission or authorisation class
		{
			// Both buttons are disabled. The no-permission message appears only for the "ACA" and
			// "PCA" authorise statuses.
			if ("ACA".equalsIgnoreCase(billerTO.getBillerAuthoriseStatus()) || "PCA".equalsIgnoreCase(billerTO.getBillerAuthoriseStatus()))
			{
				resetMessage();
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gMSGNoAccessPermissionAndAuthClass"));
			}
			getAuthorise().setEnabled(false);
			getDecline().setEnabled(false);
		}
		
		// Change for Audit Button Enabling
		if ( ( billerTO.getBillerAuthoriseStatus() != null ) && "ACI".equals(billerTO.getBillerAuthoriseStatus()))
		{
			getAudit().setEnabled(true);
		}
		else
		{
			getAudit().setEnabled(false);
		}
	}
	
	public void notifyAction(String actionName)
	{
		// Each validation popup takes its title from the referenceName of the selected row in the
		// validation table.
		if ("modulusCheckPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("modulusAlphaNumericPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("rangeCheckPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("modulusSpecialCheckPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("alphaNumericPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("specialCheckPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("complexPopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		if ("databasePopup".equalsIgnoreCase(actionName))
		{
			SBTable3 table = getValidationViewPanel().getScrollableTable().getSBTable3();
			setTitleParamForPopup(table.getValueAt(table.getSelectedRow(), "referenceName").toString());
		}
		// The current TO is handed to the edit flow first. The temp copy is put back only when the
		// status is null, and billerTOEdit still refers to the TO that was current before that.
		if (UPDATE.equalsIgnoreCase(actionName) || "Repair".equalsIgnoreCase(actionName))
		{
			setBillerTOEdit(getBillerTO());


			if (billerTO.getBillerStatus() == null)
			{
				setBillerTO(billerTempTO);
			}

		}

		//get report for passing to generator
		if ("auditPrint".equalsIgnoreCase(actionName))
		{


			// The display fields are saved here because billerTO is about to be replaced by the
			// audit TO and then by the summary TO. They are put back onto the result afterwards.
			Long tempBillerId = billerTO.getBillerId();
			String cdi = billerTO.getCdiNumber();
			String tempstatus = billerTO.getBillerStatus();
			String rrs = billerTO.getBillerRrsIdentifier();
			String type = billerTO.getBillerType();
			String nationCode = billerTO.getBillerNationality();
			String posting = billerTO.getBillerPostingOption();
			String description = billerTO.getBillerDescription();
			String billerNameLocal = billerTO.getBillerName();
			String category = billerTO.getBillerCategory();
			String action = billerTO.getBillerAction();
			String addressLine1 = billerTO.getBillerAddressLine1();

			// If the code cannot be converted to a country name, the raw nationality code is shown
			// instead.
			String nation = CountryConversionUtil.countryCodeToCountryName(nationCode);

			billerTO = billerAuditTO;
			BillerTO billerAuditTOLocal = fetchRepotInfo(billerTO);
			setBillerTO(billerAuditTOLocal);
			billerTO.setBillerId(tempBillerId);
			billerTO.setCdiNumber(cdi);
			billerTO.setBillerStatus(tempstatus);
			billerTO.setBillerRrsIdentifier(rrs);
			billerTO.setBillerType(type);
			if (nation != null)
			{
				billerTO.setBillerNationality(nation);
			}
			else
			{
				billerTO.setBillerNationality(nationCode);
			}
			billerTO.setBillerPostingOption(posting);
			billerTO.setBillerDescription(description);
			billerTO.setBillerName(billerNameLocal);
			billerTO.setBillerCategory(category);
			billerTO.setBillerAction(action);
			billerTO.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());
			billerTO.setCustomerStatus(FlowFactory.getInstance().getFlowController().getCustomerContext().getStatusCode());
			billerTO.setBillerAddressLine1(addressLine1);
			billerTO.setBillerValidationRuleListTO(billerValidationRuleListTO);
			// Rules are visited in order, so the reference left is the one set by the last rule
			// that sets it. A rule whose default flag is "true" supplies its reference name, and a
			// rule with a null flag sets "NA".
			if(billerTO.getBillerValidationRuleListTO().getBillerValidationRule()!=null && !billerTO.getBillerValidationRuleListTO().getBillerValidationRule().isEmpty())
			for(BillerValidationRuleTO list: billerTO.getBillerValidationRuleListTO().getBillerValidationRule())
			{
				if(list.getDefaultCheckBox()!=null)
				{
					if("true".equalsIgnoreCase(list.getDefaultCheckBox()))
							{
								billerTO.setBillerReference(list.getReferenceName());
							}	
				}
				else
				{
					billerTO.setBillerReference("NA");
				}
			}
			
			// Any other category, including null, is shown as "Not applicable". Already expanded
			// values are accepted, so applying this twice gives the same result.
			if ("E".equalsIgnoreCase(billerTO.getBillerCategory()) || "Entity".equalsIgnoreCase(billerTO.getBillerCategory()))
			{
				billerTO.setBillerCategory("Entity");
			}
			else if ("I".equalsIgnoreCase(billerTO.getBillerCategory()) || "Individual".equalsIgnoreCase(billerTO.getBillerCategory()))
			{
				billerTO.setBillerCategory("Individual");
			}
			else
			{
				billerTO.setBillerCategory("Not applicable");
			}

			// Posting options other than "I" and "C" are left unchanged.
			if ("I".equalsIgnoreCase(billerTO.getBillerPostingOption()))
			{
				billerTO.setBillerPostingOption("Itemised");
			}
			else if ("C".equalsIgnoreCase(billerTO.getBillerPostingOption()))
			{
				billerTO.setBillerPostingOption("Consolidated");
			}
			// Only statuses of at most four characters are looked up. Longer values and null are
			// left as they are.
			if( ( billerTO.getBillerStatus()!=null ) && (billerTO.getBillerStatus().length()<=4) )
			{
			String status = billerTO.getBillerStatus();
			String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus",status);
			billerTO.setBillerStatus(intLogicalName);
			}
		}

		//set object for passing to authorise/Audit/Decline
		if ("Audit".equalsIgnoreCase(actionName))
		{

			setCRUDTO(populateCRUDTO());
		}
		if ("Authorise".equalsIgnoreCase(actionName))
		{
			setCRUDTO(populateCRUDTO());
		}
		if ("Decline".equalsIgnoreCase(actionName))
		{
			setBillerTOEdit(getBillerTO());
		}

	}

	public void notifyReturn(String actionName)
	{

		if ("export".equals(actionName))
		{
			if (getMainPath() != null)
			{
				String[] filedummyPath = new String[3];
				filedummyPath[0] = this.getName();
				filedummyPath[1] = this.getBillerCode();
				filedummyPath[2] = this.getMainPath();

				SBMessage message = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGaudittrailSuccessfullyExported", filedummyPath);
				setMessage(message);

			}
			// After an export, the temp copy is restored with the saved status. The success
			// message is shown only when an export path was set.
			billerTempTO.setBillerStatus(tempStatus);
			setBillerTO(billerTempTO);

		}
		// The name currently typed in the biller details panel is carried into the restored copy,
		// so it is not reverted along with the other fields.
		if ("auditPrint".equals(actionName) || UPDATE.equals(actionName))
		{
			billerTempTO.setBillerName(getBillerDetailsViewPanel().getBillerName().getText());
			billerTempTO.setBillerStatus(tempStatus);
			setBillerTO(billerTempTO);
		}

	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.weightX(1).weightY(1).fillBoth().add(getMainPanel());
		map = new HashMap<String, BillerValidationRuleTO>();
		int i=0;
		// The validation table rows are read by the same index as the rule list, so both must be
		// in the same order. If two rows share a KeyValue, the later rule replaces the earlier one
		// in the map.
		for (BillerValidationRuleTO billerValidationRuleTOLocal : billerTO.getBillerValidationRuleListTO().getBillerValidationRule())
		{
			Data rowData = getValidationViewPanel().getScrollableTable().getSBTable3().getDataForRow(i);
			map.put(rowData.getValue("KeyValue"), billerValidationRuleTOLocal);
			i++;
			
			// update and repair buttons will be enabled based on application status and the validation selected should be Database
			if ( ( (( billerTO != null ) && ( "ACT".equalsIgnoreCase(billerTO.getBillerAuthoriseStatus()) )) || 
				   (( billerTO != null ) && ( "ACR".equalsIgnoreCase(billerTO.getBillerAuthoriseStatus()) )) ) && 
					"Database".equalsIgnoreCase(billerValidationRuleTOLocal.getValidationRule()) && 
					(billerValidationRuleTOLocal.getTypeOfUpload() !=null) && 
					(DATABASE_TYPE_ONLINE.equals(billerValidationRuleTOLocal.getTypeOfUpload())) )
				{
			        getUpdateBtn().setEnabled(true);
		        }
		}
		
		// Enabling or disabling the Audit Button based on List received from Report list
		if ( (billerAuditReportListTo != null) && (!billerAuditReportListTo.getBillerAuditReportTos().isEmpty()) )
		{
			getAuditReportBtn().setEnabled(true);
		}
		else
		{
			getAuditReportBtn().setEnabled(false);
		}
	}


	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public SBPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// The weights give nearly all extra space to the tab pane, leave the details panel at
			// its preferred size, and give the buttons a small share.
			helper.weightX(0).weightY(0).fillBoth().add(getBillerDetailsViewPanel()).newRow().weightX(20).weightY(20).fillBoth().add(getTabbedPane())
			        .newRow().weightX(1).weightY(1).fillBoth().add(getButtonPanel());
		}
		return mainPanel;
	}

	/**
	 * This method initializes billerDetailsViewPanel
	 * 
	 * @return za.co.sb.payments.client.biller.view.BillerDetailsViewPanel
	 */
	public BillerDetailsViewPanel getBillerDetailsViewPanel()
	{
		if (billerDetailsViewPanel == null)
		{
			billerDetailsViewPanel = new BillerDetailsViewPanel(getBillerTO());
			billerDetailsViewPanel.setBorder(new SBI18NTitledBorder("INIbillerDetails"));
		}
		return billerDetailsViewPanel;
	}

	public SBI18NTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			tabbedPane = new SBI18NTabbedPane();
			tabbedPane.add( "INIaddressDetails", getAddressDetailsViewPanel());

			tabbedPane.add("INIaccountDetails", getAccountDetailsViewPanel());
			tabbedPane.add("INIbankDetails", getBankDetailsViewPanel());
			tabbedPane.add("INIconfigurableParameter", getPaymentProfileViewPanel());
			
			// Alias tab will be added only if the ATM is available
			if (billerTO.getBillerChannelsAvailable().contains("ATM"))
			{
				tabbedPane.add("INIalias", getAliasViewPanel());
			}

			// The biller type is compared to a localized value, so it must match the text held
			// under that key. My Bills billers get the input parameter, My Bills and connectivity
			// tabs, and all others get the validation tab.
			if (mybillsCheck.equalsIgnoreCase(billerTO.getBillerType()))
			{
				tabbedPane.add("INIinputParameter", getInputParametersPanel());
				tabbedPane.add( "INImyBillsBM", getEbppPanel());

				tabbedPane.add("INIconnectivityDetails", getConnectivityViewPanel());

			}

			if (!mybillsCheck.equalsIgnoreCase(billerTO.getBillerType()))
			{
				// initialize still builds the validation panel for the key map, even when this tab
				// is not added.
				tabbedPane.add("INIvalidation", getValidationViewPanel());
			}

			tabbedPane.add("PAY_INIauditTrails", getAuditTrailPanel());

		}
		return tabbedPane;
	}
	
	// Input Parameter panel
	public CVAInputParameterDetailsViewPanel getInputParametersPanel()
	{
		if (inputParameterDetailView == null)
		{
			inputParameterDetailView = new CVAInputParameterDetailsViewPanel(getBillerTO());
			inputParameterDetailView.setEnabled(false);
		}
		return inputParameterDetailView;
	}
	
	// My Bills details panel
	public CVABillerEBPPDetailViewPanel getEbppPanel()
	{
		if (eBPPDetailsViewPanel == null)
		{
			eBPPDetailsViewPanel = new CVABillerEBPPDetailViewPanel(getBillerTO());

		}
		return eBPPDetailsViewPanel;
	}
	
	// Connectivity details view panel
	public CVAConnectivityDetailsViewPanel getConnectivityViewPanel()
	{
		if (connectivityDetailsViewPanel == null)
		{
			connectivityDetailsViewPanel = new CVAConnectivityDetailsViewPanel(getBillerTO());
		}
		return connectivityDetailsViewPanel;
	}


	public CVABillerAddressDetailsViewPanel getAddressDetailsViewPanel()
	{
		if (addressDetailsViewPanel == null)
		{
			addressDetailsViewPanel = new CVABillerAddressDetailsViewPanel(getBillerTO());
		}
		return addressDetailsViewPanel;
	}


	public CVABillerAccountDetailsViewPanel getAccountDetailsViewPanel()
	{
		if (accountDetailsViewPanel == null)
		{
			accountDetailsViewPanel = new CVABillerAccountDetailsViewPanel(getBillerTO());

		}
		return accountDetailsViewPanel;
	}


	public CVABillerBankDetailsViewPanel getBankDetailsViewPanel()
	{
		if (bankDetailsViewPanel == null)
		{
			bankDetailsViewPanel = new CVABillerBankDetailsViewPanel(getBillerTO());

		}
		return bankDetailsViewPanel;
	}

	public CVAConfigurableDetailsViewPanel getPaymentProfileViewPanel()
	{
		if (configurableDetailsViewPanel == null)
		{
			configurableDetailsViewPanel = new CVAConfigurableDetailsViewPanel(getBillerTO());

		}
		return configurableDetailsViewPanel;
	}

	public CVABillerAliasDetailsViewPanel getAliasViewPanel()
	{
		if (aliasDetailsViewPanel == null)
		{
			aliasDetailsViewPanel = new CVABillerAliasDetailsViewPanel(getBillerTO());
		}
		return aliasDetailsViewPanel;
	}

	public CVABillerValidationViewPanel getValidationViewPanel()
	{
		if (validationViewPanel == null)
		{

			validationViewPanel = new CVABillerValidationViewPanel(getBillerTO());

		}
		return validationViewPanel;
	}

	public CVABillerAuditTrailPanel getAuditTrailPanel()
	{
		if (auditTrailPanel == null)
		{
			auditTrailPanel = new CVABillerAuditTrailPanel();
		}
		return auditTrailPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private SBPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper1 = new FluentGridBagHelper(buttonPanel);
			helper1.weightX(1).weightY(0).fillBoth().add(getAuditAuthorizePanel()).add(getBackToListPanel());
		}
		return buttonPanel;
	}


	/**
	 * This method initializes auditAuthorizePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected SBPanel getAuditAuthorizePanel()
	{
		if (auditAuthorizePanel == null)
		{
			auditAuthorizePanel = new SBPanel();
			auditAuthorizePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

			auditAuthorizePanel.add(getAuthorise(), null);
			auditAuthorizePanel.add(getAudit(), null);
			auditAuthorizePanel.add(getDecline(), null);

		}
		return auditAuthorizePanel;
	}

	protected SBPanel getBackToListPanel()
	{
		if (backToListPanel == null)
		{
			backToListPanel = new SBPanel();
			backToListPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));

			backToListPanel.add(getUpdateBtn(), null);
			backToListPanel.add(getAuditReportBtn(), null);
			backToListPanel.add(getCloseBtn(), null);

		}
		return backToListPanel;
	}


	private SBNavButton getCloseBtn()
	{
		if (closeBtn == null)
		{
			closeBtn = new SBNavButton("Close", "INIbackToList");
			closeBtn.setPreferredSize(new Dimension(100, 22));
		}
		return closeBtn;
	}

	private SBNavButton getAuditReportBtn()
	{
		if (auditReportBtn == null)
		{
			auditReportBtn = new SBNavButton("auditReport", "PAY_INIauditConfirmationReport");
			auditReportBtn.setPreferredSize(new Dimension(100, 22));
			auditReportBtn.setEnabled(false);
		}
		return auditReportBtn;
	}


	private SBNavButton getUpdateBtn()
	{
		if (updateBtn == null)
		{
			List<String> faps = new ArrayList<String>();
			
			// The label, action name and access code are fixed the first time this is called, from
			// the authorise status at that moment. "ACR" gives Repair, and anything else,
			// including a null TO, gives Update.
			if ((billerTO != null) && ("ACR".equalsIgnoreCase(billerTO.getBillerAuthoriseStatus())))
			{
				faps.add("SelfAdminBillersRepair");
				updateBtn = new SBNavButton("Repair", "INIrepair",faps);
				updateBtn.setPreferredSize(new Dimension(100, 22));
			}
			else
			{
				faps.add("SelfAdminBillersUpdate");
				updateBtn = new SBNavButton(UPDATE, "PAY_INIupdate",faps);
				updateBtn.setPreferredSize(new Dimension(100, 22));
			}
			
			// The button starts disabled in both cases. Only initialize enables it.
			updateBtn.setEnabled(false);
		}
		return updateBtn;
	}

	/* Calls the audittrail generator util and fetches the summary details */
	private BillerTO fetchRepotInfo(BillerTO billerTO)
	{

		BillerTO billerTo = CVABillerAuditTrailUtil.getSummaryDetails(billerTO);
		setBillerTO(billerTo);
		return billerTo;
	}

	/** This method will return path where export file has saved
	 * 
	 * @return mainPath
	 */
	public String getMainPath()
	{
		return mainPath;
	}

	
	/** This method will sets path where export file has saved
	 * 
	 * @param mainPath
	 */
	public void setMainPath(String mainPath)
	{
		this.mainPath = mainPath;
	}

	
	/** This method will return name of Export file
	 * 
	 * 
	 */
	@Override
	public String getName()
	{
		return Name;
	}

	
	/** This method will sets name for Export file
	 * 
	 * @param name
	 */
	@Override
	public void setName(String name)
	{
		Name = name;
	}

    
	/**This method is used to return the biller Code
	 * 
	 * 
	 */
	public String getBillerCode()
	{
		return BillerCode;
	}

	
	/** This method will sets the Biller code
	 * 
	 * @param billerCode
	 */
	public void setBillerCode(String billerCode)
	{
		BillerCode = billerCode;
	}

	
	/** This method is used to return SBNavButton instance name as Authorise
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getAuthorise()
	{
		if (authorise == null)
		{
			authorise = new SBNavButton("Authorise", "INIauthorise");
			authorise.setPreferredSize(new Dimension(100, 22));
			authorise.setEnabled(false);
		}
		return authorise;
	}

	
	/** This method is used to return SBNavButton instance 
	 *  name as Audit
	 *  
	 * @return SBNavButton
	 */
	public SBNavButton getAudit()
	{
		if (audit == null)
		{
			audit = new SBNavButton("Audit", "INIaudit");
			audit.setPreferredSize(new Dimension(100, 22));
			audit.setEnabled(false);
		}
		return audit;
	}

	
	/** This method is used to return SBNavButton instance
	 *  name as Decline
	 * 
	 * @return SBNavButton
	 */
	public SBNavButton getDecline()
	{
		if (decline == null)
		{
			decline = new SBNavButton("Decline", "INIdecline");
			decline.setPreferredSize(new Dimension(100, 22));
			decline.setEnabled(false);
		}
		return decline;
	}

	private TransferObject populateCRUDTO()
	{
		BillerCRUDTO billerCRUDTOLocal = new BillerCRUDTO();

		// The customer key comes from the flow controller's customer context, not from the biller
		// TO.
		billerCRUDTOLocal.setBillerkey(billerTO.getEntityKey());
		billerCRUDTOLocal.setAuthoriseStatus(billerTO.getBillerAuthoriseStatus());
		billerCRUDTOLocal.setAction(billerTO.getBillerAction());
		billerCRUDTOLocal.setName(billerTO.getBillerName());
		billerCRUDTOLocal.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());

		return billerCRUDTOLocal;
	}

	
	/** This method is used to return CRUDTO instance
	 * 
	 */
	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		return billerCRUDTO;

	}

	
	
	/** This will set the CRUDTO instance
	 * 
	 * @param crudTO
	 */
	public void setCRUDTO(TransferObject crudTO)
	{
		billerCRUDTO = (BillerCRUDTO) crudTO;
	}


	/** This method is used to retrieve the list of fields for which
	 * Audit report is to be generated 
	 * 
	 * @param objectFromSetup
	 * @param action
	 * @return TransferObject
	 */
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		// If a support text key is missing, the report is still produced, with empty support text.
		try
		{
			AuditReportUtils.setSupportTextData(new CVAAuditDataProvider(), authorisationEventTO);
		}
		catch (UnableToFindInternationalizationKeyExceptionAbstract e)
		{
			//handle error
			authorisationEventTO.setSupportTextReport(new StringBuffer(""));
		}

		setAuthEventAction();

		//close screen if Audit
		if (action != null && "Audit".equalsIgnoreCase(action))
		{
			FlowFactory.getInstance().getFlowController().fireAction("Close");
		}

		return authorisationEventTO;

	}


	private void setAuthEventAction()
	{
		// Unknown action codes leave the action report text unchanged.
		switch (authorisationEventTO.getAction())
		{

			case "U":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIupdate"));
				break;
			case "C":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIcreate"));
				break;
			case "D":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdelete"));
				break;
			case "S":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIsuspend"));
				break;
			case "N":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIactive"));
				break;
			case "R":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIrepair"));
				break;
			case "X":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIdecline"));
				break;
			case "T":
				authorisationEventTO.setActionReport(Internationalizer.getInstance().retrieveValue("INIAdd"));
				break;
			default:
				break;
		}

	}

	private void setUpReportData(Long key)
	{
		StaticAuthorisationEventListQueryTO authListQueryTO = new StaticAuthorisationEventListQueryTO();
		authListQueryTO.setTargetEntityKey(key);
		authListQueryTO.setTargetEntityType("za.co.sb.payments.domain.Billers");

		StaticAuthorisationEventListTO authorisationListTO =
		        (StaticAuthorisationEventListTO) FlowFactory.getInstance()
		                .getFlowController()
		                .getTO("AuditPaymentReportDetails", authListQueryTO);

		// authorisationEventTO is assigned only when the query returns at least one event. When it
		// does not, the field keeps its previous value.
		if (authorisationListTO != null && authorisationListTO.getList() != null && !authorisationListTO.getList().isEmpty())

		{

			// Only the first event of the list is used.
			authorisationEventTO = authorisationListTO.getList().get(0); //only one

			authorisationEventTO.setSimpleEntityType(AuditReportUtils.getSimpleEntityName(authorisationEventTO.getEntityType()));
			authorisationEventTO.setEntityName(billerTO.getBillerName());

		}
	}

}
