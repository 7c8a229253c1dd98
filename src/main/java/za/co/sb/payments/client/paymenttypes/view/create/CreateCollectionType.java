/*
 * A Swing screen for creating or editing a collection type. It has a details strip at the top
 * (name, authorisation profile, ad hoc debtor limit and currency, check boxes), a tabbed area for
 * accounts, audit, file upload, statement references, business connect, unpaid processing options
 * and sometimes collection models, and a save, reset and cancel row at the bottom. A flow
 * controller drives it through the ScreenComponent callbacks. fetchInitializationData picks a
 * create or an update state from typeToUpdate, setInitializationDataOnScreen fills the widgets,
 * validateScreen checks the input, and getCRUDTO gathers every tab into one transfer object.
 * Popups return results by setting fields, and processPopupAdd or notifyReturn copy them into the
 * statement reference panel. Table model listeners keep the short name map, the statement
 * reference rows and the button states in step with the account table.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.admin.to.account.cusrelationship.AccShortNameTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNamesListQueryTO;
import za.co.sb.admin.to.account.cusrelationship.AccShortNamesListTO;
import za.co.sb.admin.to.account.cusrelationship.CustomerShortNameTO;
import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PopupAddParentPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBAmountFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.LongParamQueryTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.collectionmodel.CollectionModelPanel;
import za.co.sb.payments.client.paymenttypes.ShortNameDefaultsUtil;
import za.co.sb.payments.client.paymenttypes.view.BusinessConnectPanel;
import za.co.sb.payments.client.paymenttypes.view.CPTInitializationDataHolder;
import za.co.sb.payments.client.paymenttypes.view.UnpaidProcessingOptionPanel;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.paymenttypes.StatementReferenceUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountReconciliationTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AuthProfileInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeCRUDTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListInfoTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CollectionTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustPaymentTypeShortNameDefaultsTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeShortNameTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerPaymentTypeUnpaidTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.CustomerShortNamesListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.ServiceAttributeListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.StatementReferenceTypeTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsListTO;
import za.co.sb.payments.instrumentservice.to.InstrumentDetailsTO;
import za.co.sb.payments.instrumentservice.to.InstrumentQueryTO;
import za.co.sb.payments.interfacemapper.CustomerPaymentTypeServiceMapper;

public class CreateCollectionType  extends SBPanel implements ScreenComponent, PopupAddParentPanel {

	
	/**
	 * Banking service name sent in agreement queries, both when loading agreements and when
	 * checking in validateScreen that only one collection type is the default host-to-host type.
	 */
	protected static final String COLLECTION_TYPE = "CollectionType";
	/**
	 * Data key of the account table column that holds the per-account reconciliation flag. The
	 * column is hidden unless some row's ATTRIBUTE_VALUE is a NAEDO or AC direct debit, and
	 * setReconciliationOptionInTo reads it back as a Boolean.
	 */
	public static final String RECONCILIATION_OPTION = "ReconciliationOption";
	/**
	 * Data key in each account row whose value is compared, ignoring case, with "Direct Debits -
	 * NAEDO" and "Direct Debits - AC" to decide whether reconciliation and unpaid-dispute wording
	 * apply.
	 */
	public static final String ATTRIBUTE_VALUE = "AttributeValue"; 

    /**
     * Set by showHideReconciliationColumn on every account selection change. It drives the unpaid
     * versus unpaid-dispute labels and makes changeDebitRemoveCreditReference rewrite the
     * statement references.
     */
    boolean collectionTypeHasNaedoAC=false;
	String selectUnpaidDisputeOptionTitle ;
	private List<UnpaidOptionTO> unpaidOptionList;
	private String screenName;
	
	public boolean isCollectionTypeHasNaedoAC() {
		return collectionTypeHasNaedoAC;
	}

	public void setCollectionTypeHasNaedoAC(boolean collectionTypeHasNaedoAC) {
		this.collectionTypeHasNaedoAC = collectionTypeHasNaedoAC;
	}
	
	/**
	 * Recomputes the title from collectionTypeHasNaedoAC on each call and caches it in the field,
	 * so the result follows the last account scan rather than the value at construction.
	 */
	public String getselectUnpaidDisputeOptionTitle() {
		if (this.collectionTypeHasNaedoAC) {
			selectUnpaidDisputeOptionTitle = Internationalizer.getInstance()
					.retrieveValue("INIunpaidDispute");
		} else {
			selectUnpaidDisputeOptionTitle = Internationalizer.getInstance()
					.retrieveValue("INIunpaid");

		}
		return selectUnpaidDisputeOptionTitle;

	}
	/**
	 * Holds the BIC of the nominated account of the unpaid option clicked for a service level. It
	 * is rebuilt on each ServiceLevelClick and has at most one entry because that lookup stops at
	 * the first match.
	 */
	private List<String> bICofNomAccnt =null;
	/**
	 * Placeholder shown in the ServiceLevel cell until a real level is chosen.
	 * setPaymentTypeUnpaidOptionList turns it back into an empty string before saving, and
	 * addServiceLevelToSelectedUnpaid writes it when the popup returns no code.
	 */
	private final String setupServiceLevelCode = "Setup service level";
	/**
	 * BICs of every account row that has a non-empty Bic, gathered on ServiceLevelClick. Because
	 * it is a set, accounts sharing a BIC add one entry.
	 */
	private Set<String> bICofAllAccnt =null;
	private boolean isOrderingAccountInUnpaid = false;
	List<UnpaidOptionTO> unpaidOptionsList;
	/**
	 * Account details loaded in setInitializationDataOnScreen of either state. ServiceLevelClick
	 * and addSelectedUnpaids look nominated accounts up in it, so they depend on initialisation
	 * having run first.
	 */
	private AccountInfoListTO accountListResult=null;
	private static final Logger log = Logger.getLogger( CreateCollectionType.class.getName() );
	
	protected SBNavButton saveBtn = null;
	private SBI18NButton cancelBtn = null;
	protected SBI18NButton resetBtn = null;
	private SBJComboBox cbxAuthProfile = null;
	private SBJComboBox cbxAdhocDebtorCurrency = null;
	private SBTextField txtCollectionTypeName = null;
	private SBAmountFormattedField txtAdhocDebtorLimit = null;
	private SBPanel mainPanel = null;
	private SBPanel detailPanel = null;
	private SBPanel buttonPanel = null;
	private SBPanel debtorLimitPanel = null;
	private SBPanel limitCurrencyPanel = null;
	private SBPanel buttonResetCancelPnl = null;
	private SBI18NTabbedPane tabbedPanel = null;
	private CollectionTypePanel collectionAccountsPnl = null;
	private CollectionStatementReferencePanel statementReferencePnl = null;
	private AuditPanel auditPnl = null;
	private FileUploadPanel fileUploadPnl = null;
	private BusinessConnectPanel hostToHostPnl = null;
	private UnpaidProcessingOptionPanel unpaidProcessingOptionPanel;
	/**
	 * Rebuilt from scratch by setPaymentTypeUnpaidOptionList whenever getCRUDTO finds unpaid
	 * options on the unpaid panel, so stale entries from an earlier save attempt do not survive.
	 */
	private List<CustomerPaymentTypeUnpaidTO> customerPaymentTypeUnpaidTO = new ArrayList<CustomerPaymentTypeUnpaidTO>();
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("PAY_INIcollectionTypeDetails");
	/**
	 * Width in pixels shared by the fixed-size text fields, combo boxes and status label. Each of
	 * them is pinned to this width by 22 pixels through size, minimum, maximum and preferred size
	 * alike.
	 */
	private final int FIELD_WIDTH = 200;
	private static final String INI_NONE = "INInone";
	/**
	 * Rows chosen in the accounts popup, set through setSelectedAccountData and handed to
	 * collectionAccountsPnl when processPopupAdd sees CollectionsSelectAccountsPopup.
	 */
	private List<Data> selectedAccountData;
	/**
	 * From here to consolidatedStatementReferenceCode, these fields receive popup results through
	 * their setters. processPopupAdd copies them into statementReferencePnl, and several matching
	 * getters read the panel instead of these fields, so a value set here is only visible through
	 * the getter after that copy.
	 */
	private String itemisedStatementReferenceCode = null ;
	private String debitStatementReferenceCode = null;
	/**
	 * Shared accumulator for validation messages. resetError clears it, and each
	 * validateScreenElements call receives it and returns it, so messages from every tab end up in
	 * the one list shown by setMessages.
	 */
	List<SBMessage> errorMessages = new ArrayList<SBMessage>();
	private Boolean  editableStatementReference= null;
	private Boolean  applyToDebit= null;
	private String shortName = null;
	private String consolidatedShortName =null;
	private String debitShortName =null;
	private Boolean consolidatedEditableStatementReference = null;
	private Boolean debitEditableStatementReference = null ;
	private String referenceType = null;
	private String postingOptionValue = null;
	private String returnFromPopup = null;
	private String consolidatedStatementReferenceCode = null;
	private SBCheckbox adhocDebtorChequeBox;
	private SBCheckbox defaultBusinessConnectChkBox;
	/**
	 * List of the customer's existing collection types. containsName iterates it without a null
	 * check on the holder, so it must be set before the Save validation runs.
	 */
	CollectionTypeListTO collectionTypesListTO = null;
    /**
     * Account list copied from collectionAccountsPnl during the TestAccounts validation, just
     * before SelectAccount is fired.
     */
    AccountInfoListTO accList = null;                    
	/**
	 * Non-null means edit mode. It selects UpdatePanelState, adds the status label to the detail
	 * panel, excludes its own name from the duplicate check, and supplies key, version and status
	 * to getCRUDTO.
	 */
	private CollectionTypeCRUDTO typeToUpdate;
	/**
	 * Set once the user confirms cancel, so abortBackEvent returns false without showing the
	 * confirmation dialog a second time.
	 */
	private boolean isCancelOption = false;
	/**
	 * Currency codes, sorted during fetch, that feed the ad hoc debtor currency combo through
	 * populateCurrency. A blank first entry is added ahead of them.
	 */
	private List<String> transferCurrencyList;
	private CollectionTypeCRUDTO collectionCRUDTO = null;
	public String stReferenceCode = null;
	/**
	 * Guards validateScreenElements so the missing authorisation profile message is added at most
	 * once even when both a consolidated and an itemized reference need it. Save validation sets
	 * it back to false at the end.
	 */
	private boolean authOption = false;
	/**
	 * Set by overrideIssues when a duplicate-name issue arrives after Save. showIssues then shows
	 * errorMessages and returns false.
	 */
	private boolean errorsHaveOccurred = false;
	private CollectionTypeCRUDTO updatedCollectionTypeCRUDTO;
	/**
	 * Passed in by the caller. In create mode the default business connect box is disabled when it
	 * is true, and in edit mode it feeds the XOR that decides whether the box stays editable.
	 */
	private boolean hasDefaultH2H;
	private boolean showH2H;
	/**
	 * Strategy chosen in fetchInitializationData. The reset button calls state.reset() directly,
	 * so a fetch must have run before reset is pressed.
	 */
	private CreateCollectionType.EditCollectionTypeState state;
	/**
	 * Per account key, a two-element list: index 0 holds short names still available and index 1
	 * holds short names selected for this collection type. The second table model listener fills
	 * it, and the short name cell controller, validation and getShortNamesTO read it.
	 */
	private HashMap<Long, List> shortNamesMapForAccounts = new HashMap<Long, List>();
	protected static final String ERR_UPDATE_COLLECTION_TYPE = "PAY_ERRupdateCollectionType";
	/**
	 * Posting options allowed for the selected accounts' BICs, split from comma-separated strings
	 * by fetchPostingOptions. The statement reference panel uses it to drop references that no
	 * longer apply.
	 */
	private Set<String> validPostingOptions = new HashSet<String>();
	/**
	 * Account key of the row whose short name cell (column index 6) was last edited. It keys
	 * getShortNamesListForAccounts, setShortNamesListForAccounts and the Shortname notify and
	 * return handling.
	 */
	private Long currentAccountKey;
	private List<List<Data>> selectedShortNamesForAccounts;
	private String countryCode;
	private List<Data> accountsTableData;
	/**
	 * These two flags classify the accounts as South African only, mixed or rest of Africa.
	 * addSouthAfricanStatementReference recomputes them, and the statement reference table
	 * listener reads them to cap the reference count.
	 */
	boolean hasSouthAfricanAccount = false;
	boolean hasOnlySouthAfricanAccount = true;
	private List<String> currencyToUnpaidSrvceLvl = new ArrayList<String>();
	private SBAbstractTable3 unpaidOptionPanelTable;
	private int selectedRow;
	private String profileType ;
	private String defaultShortName = "";
	/**
	 * Default short name per account, taken from short names flagged as default by
	 * fetchAccountShortNamesById and handed to the Shortname popup through setDefaultShortName.
	 */
	private Map<Long,String> accountDefaultShortName = new HashMap<Long,String>();
	private SBCheckbox cbEarlyClearingValidation = null;
	private static final String INI_EARLY_CLEARING_VALIDATION = "PAY_INIearlyClearingValidation";
	/**
	 * Per account flag saying whether the default short name is allowed. It is filled from stored
	 * defaults in edit mode and on each Shortname return, then passed to ShortNameDefaultsUtil in
	 * getCRUDTO.
	 */
	private Map<Long,Boolean> accountAllowDefShortName = new HashMap<Long,Boolean>();
	private boolean allowDefaultShortName;
	private CollectionModelPanel collectionModelPanel = null;
	/**
	 * Collection models for the first agreement of the customer. A non-empty list makes
	 * setInitializationDataOnScreen add the collection model tab, and getCRUDTO passes it to that
	 * panel.
	 */
	private ServiceAttributeListTO serviceAttributeList ;
	private ServiceAttributeListTO serviceAttributeListForUpdate;
	private static final CustomerPaymentTypeServiceMapper PAYMENTTYPE_SERVICE_MAPPER = Mappers.getMapper(CustomerPaymentTypeServiceMapper.class);

	public SBCheckbox getEarlyClearingValidationCB() {
		// Created lazily because initializeAndLayoutComponents and both states reach it through
		// this getter before or after the detail panel is built.
		if (cbEarlyClearingValidation == null) {
			
			cbEarlyClearingValidation = new SBCheckbox();
			cbEarlyClearingValidation.setText(Internationalizer.getInstance().retrieveValue(INI_EARLY_CLEARING_VALIDATION));
		
		}
		return cbEarlyClearingValidation;
	}

   public String getDebitSAStatementReferenceCode() {
        // Unlike the setter below, this getter has no null check, so it needs
        // statementReferencePnl to exist, which getTabbedPanel ensures.
        return statementReferencePnl.getDebitSAStatementReferenceCode();
    }

    public void setDebitSAStatementReferenceCode(String debitSAStatementReferenceCode) {
        if(statementReferencePnl !=null){
            statementReferencePnl.setDebitSAStatementReferenceCode(debitSAStatementReferenceCode);
        }
    }

    public String getCreditSAStatementReferenceCode() {
        return statementReferencePnl.getCreditSAStatementReferenceCode();
    }

    public void setCreditSAStatementReferenceCode(String creditSAStatementReferenceCode) {
        if(statementReferencePnl !=null){
            statementReferencePnl.setCreditSAStatementReferenceCode(creditSAStatementReferenceCode);
        }
    }

    public Boolean getDebitSAEditableStatementReference() {
        return statementReferencePnl.getDebitSAEditableStatementReference();
    }

    public void setDebitSAEditableStatementReference(Boolean debitSAEditableStatementReference) {
        if(statementReferencePnl !=null){
            statementReferencePnl.setDebitSAEditableStatementReference(debitSAEditableStatementReference);
        }
    }

    public Boolean getCreditSAEditableStatementReference() {
        return statementReferencePnl.getCreditSAEditableStatementReference();
    }

    public void setCreditSAEditableStatementReference(Boolean creditSAEditableStatementReference) {
        if(statementReferencePnl !=null){
            statementReferencePnl.setCreditSAEditableStatementReference(creditSAEditableStatementReference);
        }
    }
    
	public List<Data> getAccountsTableData() {
		// Refreshes the cached field from the live table model on every call, so other methods
		// call it first and then read accountsTableData rather than trusting an old copy.
		this.accountsTableData = this.getCollectionAccountsPnl().getAccountTable().getTableModel().getData();
		return this.accountsTableData;
	}

	public void setAccountsTableData(List<Data> accountsTableData) {
		this.accountsTableData = accountsTableData;
	}

	public List<List<Data>> getSelectedShortNamesForAccounts() {
		// Builds the list afresh on each call. For every account row with an entry in
		// shortNamesMapForAccounts, the selected list (index 1) is added when it is non-empty and
		// not already equal to one in the result. For example, accounts 11 and 12 each with one
		// selected short name give two lists, and an account with nothing selected gives none.
		selectedShortNamesForAccounts = new ArrayList<List<Data>>();
		this.getAccountsTableData();
		if (this.accountsTableData != null){
			for (Data accountData : this.accountsTableData) {
				// AccountKey must be numeric text. Long.parseLong throws NumberFormatException
				// otherwise, and that would end the whole method.
				Long accountKey = Long.parseLong(accountData.getValue("AccountKey"));
				if (this.shortNamesMapForAccounts.get(accountKey) != null) {
					List<Data> selectedShortNames = (List<Data>) this.shortNamesMapForAccounts.get(accountKey).get(1);
					if (selectedShortNames != null && !selectedShortNames.isEmpty()
							&& !selectedShortNamesForAccounts.contains(selectedShortNames))
						selectedShortNamesForAccounts.add(selectedShortNames);
				}
			}
		}
		return selectedShortNamesForAccounts;
	}

	public void setSelectedShortNamesForAccounts(List<List<Data>> selectedShortNamesForAccounts) {
		this.selectedShortNamesForAccounts = selectedShortNamesForAccounts;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setHasDefaultH2H(boolean hasDefaultH2H) {
		this.hasDefaultH2H = hasDefaultH2H;
	}

	public boolean isShowH2H() {
		return this.showH2H;
	}

	public void setShowH2H(boolean showH2H) {
		this.showH2H = showH2H;
	}

	private SBLabel txtStatus = null;



	public void initializeAndLayoutComponents() {
		// GridLayout with no arguments gives one cell, so the main panel added below fills the
		// whole component.
		setLayout(new GridLayout());
		getBCDefaultChequeBox().setVisible(this.isShowH2H());
		// Index 4 is the business connect tab in the order set by getTabbedPanel. Removing it
		// moves the unpaid processing option tab to index 4, while the statement reference tab
		// stays at index 3.
		if (!this.isShowH2H()) {
			this.getTabbedPanel().removeTabAt(4);
		}
		// setupMainPanel builds the detail panel, which creates txtAdhocDebtorLimit and
		// cbxAdhocDebtorCurrency. The next two lines use those fields directly, so they must run
		// after this call.
		add(setupMainPanel());
		txtAdhocDebtorLimit.setEnabled(getAdhocDebtorChequeBox().isSelected());
		cbxAdhocDebtorCurrency.setEnabled(getAdhocDebtorChequeBox().isSelected());
		// Fires on every change to the account table: it refreshes posting options, prunes
		// statement references whose posting options no longer match the accounts' BICs, and
		// toggles Save and the South African references depending on whether any rows remain.
		collectionAccountsPnl.getAccountTable().getModel().addTableModelListener(new TableModelListener()  {
            public void tableChanged(TableModelEvent tableModelEvent) {
            	
            	fetchPostingOptions();
            	if(statementReferencePnl.haveSelectedAccountBICsChanged()){
            		statementReferencePnl.removeAddedStatementReference(validPostingOptions);
            		statementReferencePnl.enableDisableButtons();
            	}
            	// With no accounts left, saving is blocked, every statement reference row is
            	// cleared and the reconciliation column is hidden again.
            	if(collectionAccountsPnl.getAccountTable().getModel().getRowCount() == 0)
            	{
            		getSaveBtn().setEnabled(false);
                    statementReferencePnl.getTablePanel().getSBTable3().removeAllRows();
                    getCollectionAccountsPnl().getAccountTable().hideColumn(RECONCILIATION_OPTION);
            	} else {
            		// With accounts present, the South African or rest-of-Africa debit reference
            		// rows are added or removed before Save is enabled.
            		addSouthAfricanStatementReference(collectionAccountsPnl.getAccountTable());
            		getSaveBtn().setEnabled(true);
            	}
            // Early clearing validation is offered only when collectionAccountsPnl reports it
            // through isEarlyVETenabled after the table change.
            getEarlyClearingValidationCB().setVisible(getCollectionAccountsPnl().isEarlyVETenabled);
           
            
            	
            }        	
         });
		
		// Needs collectionAccountsPnl and statementReferencePnl, which the tab setup inside
		// setupMainPanel has already created.
		setupListeners();
		 // Hidden at start-up; showHideReconciliationColumn shows it once a NAEDO or AC account is
		 // selected.
		 getCollectionAccountsPnl().getAccountTable().hideColumn(RECONCILIATION_OPTION);
		
	}
    public void setupListeners() {
    	//Listeners on the collection accounts table
    	collectionAccountsPnl.getAccountTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
    		public void valueChanged(ListSelectionEvent e) {
    			// Skips the intermediate events raised while a selection is still being dragged,
    			// so the account scan runs once per completed selection.
    			if (!e.getValueIsAdjusting()) {
    				
    				showHideReconciliationColumn();
    				
    			}
    		} 
    		
    });
    	getTabbedPanel().addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {

                SBI18NTabbedPane pane = (SBI18NTabbedPane) evt.getSource();
                int sel = pane.getSelectedIndex();
                // Index 3 is the statement reference tab whether or not the business connect tab
                // was removed. Entering it marks the tab as entered and checks it against the BICs
                // of the selected accounts; leaving any tab clears its message.
                if(sel == 3){
                    statementReferencePnl.setStatementRefTabEntered(true);
                  statementReferencePnl.checkIfAccountAdded(statementReferencePnl.getSelectedAccountBICS(getCollectionAccountsPnl().getSelectedAccountsBICS()));
                }
                else{
                    statementReferencePnl.setStatementRefTabEntered(false);
                    statementReferencePnl.resetMessage();
                }
            }
        });
         getCollectionAccountsPnl().getAccountTable().setEditableCellController(new EditableCellController() {
       	    
             @Override
             public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
                     SBAbstractTable3 source) {

            	 
             	// For ZA accounts the short name cell is disabled only when the account has no map
             	// entry or both its available and selected lists are empty. For other countries
             	// the cell is also disabled unless the debit statement reference code contains
             	// "ShortName".
             	if("shortname".equals(colDataKey)) {
             		Long accountKey = Long.parseLong(dataForRow.getValue("AccountKey"));
	             	String countryCode = dataForRow.getValue("CountryCode");	 
	             	List<List<Data>> mappedShortNames = shortNamesMapForAccounts.get(accountKey);
	             	if("ZA".equalsIgnoreCase(countryCode)){
	             		if (mappedShortNames == null 
				            		|| ((mappedShortNames.get(0).size() == 0) && (mappedShortNames.get(1).size() == 0))){
				            	return false;
				            }	
	             	}else{
		            // The && binds tighter than ||, so this reads as: no entry, or both lists
		            // empty, or no debit code, or a debit code without "ShortName". Any one of
		            // them disables the cell.
		            if (mappedShortNames == null 
		            		|| (mappedShortNames.get(0).size() == 0) && 
		            		(mappedShortNames.get(1).size() == 0) || 
		            		statementReferencePnl.getDebitStatementReferenceCode() == null ||
		            		(statementReferencePnl.getDebitStatementReferenceCode() != null && 
		            		!statementReferencePnl.getDebitStatementReferenceCode().contains("ShortName"))){
		            	return false;
		            	}
	             	}
             	}
             	// the reconciliation option is enabled only for NAEDO and AC collection accounts
            	 if(colDataKey.equalsIgnoreCase(RECONCILIATION_OPTION))
            	 {	 String attributeValue = dataForRow.getValue(ATTRIBUTE_VALUE);
            		 // An empty or null attribute value, or any other service name, leaves the
            		 // checkbox disabled even though the column may be showing for other rows.
            		 if(StringUtils.isNotEmpty(attributeValue) &&("Direct Debits - NAEDO".equalsIgnoreCase(attributeValue)|| "Direct Debits - AC".equalsIgnoreCase(attributeValue))){
            			 return true;
            		 }else{
            			return false;
            		 }
            	 }            	
            	 // Columns other than shortname and the reconciliation option stay enabled.
            	 return true;
             }

             @Override
             public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
                     SBAbstractTable3 source) {
             	// Editability is never restricted here; whether a cell can be changed depends only
             	// on shouldCellBeEnabled above.
             	return true;        	
             }
         });
        getCollectionAccountsPnl().getAccountTable().getTableModel().addTableModelListener(new TableModelListener() {
        	@Override
        	public void tableChanged(TableModelEvent e)
        	{
        		// Refreshes accountsTableData so both branches below compare against the rows the
        		// table holds after the change.
        		getAccountsTableData();
        		// drop the short names of accounts that were removed from the table
        		if(e.getType() == TableModelEvent.DELETE) {
        			// Goes through the map with an explicit Iterator so entries can be removed
        			// with it.remove() while iterating, which a for-each loop over entrySet would
        			// not allow.
        			Iterator it = shortNamesMapForAccounts.entrySet().iterator();
        		    while (it.hasNext()) {
					    boolean isAccountPresent = false;
        		        Map.Entry<Long, List> entry = (Map.Entry<Long, List>)it.next();
        		        for(Data selectedAccount : accountsTableData){
        	        		Long accountKey = Long.parseLong(selectedAccount.getValue("AccountKey"));
        	        		if(entry.getKey().equals(accountKey)){
        	        			isAccountPresent = true;
        	        		}
        	        	}
        		        if(!isAccountPresent) {
        		        	it.remove();
        		        }
        		    }	
        		}else{
        		// Inserts and updates add a map entry for each account that has none yet; accounts
        		// already mapped keep their lists, so user choices are not overwritten by a
        		// refetch.
        		for(Data selectedAccount : accountsTableData){
        		Long accountKey = Long.parseLong(selectedAccount.getValue("AccountKey"));	        		
        		List<List<Data>> shortNamesList = shortNamesMapForAccounts.get(accountKey);	        			
        			if(shortNamesList == null){
        				List<Data> selectedShortNames = new ArrayList<Data>();
        	        	List<List<Data>> shortListColl = new ArrayList<List<Data>> ();
        	        	List<Data> availableShortNames = new ArrayList();
        	        	//Fetch shortnames belonging to selected account by customer:
        	        	
        	        	if(typeToUpdate != null){
        	        		CustomerShortNamesListQueryTO queryTO = new CustomerShortNamesListQueryTO();
        	        		queryTO.setAccountKey(accountKey);
        	        		queryTO.setCustomerPaymentTypeKey(typeToUpdate.getCollectionTypeKey());
        	        		queryTO.setQueryType("COLLECTION");
	    					
        	        		CustomerShortNamesListTO  listTO = 
    							(CustomerShortNamesListTO)FlowFactory.getInstance().getFlowController().getTO("fetchCustomerShortNamesById", queryTO);
		    				
        	        		for (CustomerPaymentTypeShortNameTO shortNameTO : listTO.getList()){
        	        				Data shortNameData = (shortNameTO.returnAsData());
        	        				selectedShortNames.add(shortNameData);
        	        		}
         				}
	    				//Fetch shortnames for selected account from accountshortnames.
	        			AccShortNamesListQueryTO queryTO = new AccShortNamesListQueryTO();
	        			queryTO.setAccountKey(accountKey);
	        			queryTO.setCustomerKey(UserSingleton.getCustomerKey());
	        			queryTO.setQueryType("COLLECTION");	        			
	    				AccShortNamesListTO  listTO = 
								(AccShortNamesListTO)FlowFactory.getInstance().getFlowController().getTO("fetchAccountShortNamesById", queryTO);
		    				
								for (AccShortNameTO shortNameTO : listTO.getList()){
					        			// Only the put below is conditional; the following lines
					        			// run for every short name, whether or not it is the
					        			// default.
					        			if (shortNameTO.isDefaultShortName())
					        				accountDefaultShortName.put(accountKey, shortNameTO.getShortName());
					        				Data shortNameData = (shortNameTO.returnAsData());
					        				shortNameData.addValue("AccountKey", String.valueOf(accountKey));
		    						    	// CustomerShortNameKey is taken from the first
		    						    	// customer short name linked to this account short
		    						    	// name, and getShortNamesTO later sends it with each
		    						    	// selected name.
		    						    	CustomerShortNameTO custShortNameTO = shortNameTO.getCustomerShortNameTOs().get(0);
		    						    	shortNameData.addValue("CustomerShortNameKey",String.valueOf(custShortNameTO.getCustomerShortNameKey()));
		    						    	boolean isPresentInTheOtherList = false;
		    						    	for (Data  selectedItemData: selectedShortNames) {
		    						    		if(selectedItemData.getValue("ShortNameKey").equals(shortNameData.getValue("ShortNameKey")))
		    						    			isPresentInTheOtherList = true;
											}
				        				if (!isPresentInTheOtherList)
				        					availableShortNames.add(shortNameData);
				        		}
					   // The order of these adds fixes the layout that the rest of the class
					   // depends on: index 0 is available and index 1 is selected.
					   shortListColl.add(availableShortNames);
					   shortListColl.add(selectedShortNames);
					   shortNamesMapForAccounts.put(accountKey,shortListColl);
        		} 
				}// end if	
        	}
        	SBTable3 accountTable = getCollectionAccountsPnl().getAccountTable();
        	int editingColumn = accountTable.getEditingColumn();
			// Column index 6 is taken as the short name column. The account key of the first
			// changed row becomes currentAccountKey, which the Shortname popup handlers then use.
			if(editingColumn == 6) //if the edited column is shortname
			{
				int  row = e.getFirstRow();
				currentAccountKey = Long.parseLong(accountTable.getTableModel().getData().get(row).getValue("AccountKey"));
			}
        }
        });
	
	SBTable3 statementReferenceTable = this.statementReferencePnl.getTablePanel().getSBTable3();
		// Re-applies the add and remove button limits each time a statement reference row is added
		// or removed, using the account mix last computed by addSouthAfricanStatementReference.
		statementReferenceTable.getModel().addTableModelListener(new TableModelListener() {
		        @Override
		        public void tableChanged(TableModelEvent e){
		            // Mixed accounts allow up to four references, while South African only and
		            // rest of Africa each allow up to three.
		            if(hasSouthAfricanAccount && !hasOnlySouthAfricanAccount){
		                enableDisableButtonsForMixed(statementReferenceTable);
		            }else if(hasOnlySouthAfricanAccount){
		                enableDisableButtonsForSA(statementReferenceTable);
		            }else if(!hasSouthAfricanAccount){
		                enableDisableButtonsForROA(statementReferenceTable);
		            }
		        }
		    }
		);
	}
	/**
 	 * The reconciliation column appears only if a NAEDO or AC collection account is selected
 	 */
    public void showHideReconciliationColumn() {
    	// Scans the account rows and stops at the first NAEDO or AC direct debit. If one is found,
    	// the reconciliation column is shown, unpaid labels switch to dispute wording and the
    	// debit and credit references are rewritten; otherwise the column is hidden and the plain
    	// unpaid labels return.
    	SBTable3 accountsTable = getCollectionAccountsPnl().getAccountTable();
    	boolean tableHasNaedoAC=false;
    	// Cleared before the scan so that removing the last NAEDO or AC account switches the
    	// wording back.
    	collectionTypeHasNaedoAC=false;
        for(int row = 0; row <accountsTable.getRowCount();row++){
        	String attributeValue = accountsTable.getDataForRow(row).getValue(ATTRIBUTE_VALUE);
                if(StringUtils.isNotEmpty(attributeValue) &&("Direct Debits - NAEDO".equalsIgnoreCase(attributeValue)|| "Direct Debits - AC".equalsIgnoreCase(attributeValue))){
                   	tableHasNaedoAC=true;
                   	collectionTypeHasNaedoAC=true;
                    break;
                }
            }
       if(tableHasNaedoAC){
    	   accountsTable.showColumn(RECONCILIATION_OPTION);
    	   changeToUnpaidDispute();
    	   // Relies on collectionTypeHasNaedoAC having just been set to true by the loop above;
    	   // with the flag false this call does nothing.
    	   changeDebitRemoveCreditReference();
    	   }else{
    	   
    	   accountsTable.hideColumn(RECONCILIATION_OPTION);
    	   changeToUnpaid();
        	}
        }
    public void changeToUnpaidDispute(){
    	    	// Tabs are found by comparing their localised titles, so the rename works wherever
    	    	// the unpaid tab sits after the business connect tab has been removed.
    	    	for(int tab =0;tab<getTabbedPanel().getTabCount();tab++){
    	    		if(Internationalizer.getInstance().retrieveValue("PAY_INIunpaidProcessingOption").equalsIgnoreCase(getTabbedPanel().getTitleAt(tab)))
    	    		{
    	    			getTabbedPanel().setTitleAt(tab, Internationalizer.getInstance().retrieveValue("INIunpaidDisputeProcessingOption"));    	    			
    	    			break;
    	    		}
    	    	}    	    	   	    	
    	    	// The button texts are set to the dispute resource keys here and back to the plain
    	    	// keys in changeToUnpaid.
    	    	getCVAUnpaidOptionsPanel().getSelectUnpaidOpn().setText("INIselectUnpaidDisputeOption");
    	    	getCVAUnpaidOptionsPanel().getRemoveUnpaidOpn().setText("INIremoveUnpaidDisputeOption");
    	    	SBTable3 table =  getCVAUnpaidOptionsPanel().getTable().getSBTable3();
    	    	// Only the first column whose header matches the localised unpaid option name is
    	    	// renamed; repaint is needed because changing a header value does not repaint the
    	    	// table by itself.
    	    	for(int column=0; column< table.getColumnCount();column++){
    	    		if(Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName").equalsIgnoreCase(table.getColumnName(column)))
    	    		{
    	    			table.getColumnModel().getColumn(column).setHeaderValue(Internationalizer.getInstance().retrieveValue("INIunpaidDisputeOptionName"));    	    			    	    		    	    			    	    			
    	    			
    	    			table.repaint();
    	    			break;
    	    		}
    	    	}
    }


   public void changeToUnpaid(){
         // Reverses changeToUnpaidDispute by finding the tab that carries the dispute title and
         // restoring the plain unpaid title.
         for(int tab =0;tab<getTabbedPanel().getTabCount();tab++){
    		if(Internationalizer.getInstance().retrieveValue("INIunpaidDisputeProcessingOption").equalsIgnoreCase(getTabbedPanel().getTitleAt(tab)))
    		{
     			getTabbedPanel().setTitleAt(tab, Internationalizer.getInstance().retrieveValue("PAY_INIunpaidProcessingOption"));
     			
    			break;
    		}
    	}  
    	getCVAUnpaidOptionsPanel().getSelectUnpaidOpn().setText("PAY_INIselectUnpaidOption");
    	getCVAUnpaidOptionsPanel().getRemoveUnpaidOpn().setText("PAY_INIremoveUnpaidOption");
    	SBTable3 table =  getCVAUnpaidOptionsPanel().getTable().getSBTable3();
    	for(int column=0; column< table.getColumnCount();column++){
    		if(Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName").equalsIgnoreCase(table.getColumnName(column)))
    		{
    			table.getColumnModel().getColumn(column).setHeaderValue(Internationalizer.getInstance().retrieveValue("PAY_INIunpaidOptionName"));    	    			    	    		    	    			    	    			
    			table.repaint();
    			break;
    		}
    	
    	}
   }
   public void changeDebitRemoveCreditReference(){
	   //debit references are turned into:
	   //short name ref code - statement ref code - cycle date ref code;
	   //credit references are removed
	   if(collectionTypeHasNaedoAC){
		   // Credit rows (plain or South African) are collected for removal, and every other row
		   // gets the fixed short name, statement and cycle date rule, which is also stored as the
		   // panel's South African debit code.
		   SBTable3 statementRefTable = statementReferencePnl.getTablePanel().getSBTable3();
		   // A TreeSet keeps the row indexes sorted, so the descending iterator can remove from
		   // the bottom up. For example, credit rows at 1 and 3 are removed as 3 then 1, so row 1
		   // still points at the right row.
		   Set rowsToRemoveSet = new TreeSet<Integer>();
		   for(int row = 0; row < statementRefTable.getRowCount();row++){
			   String statementRefType = (String) statementRefTable.getValueAt(row,"StatementReferenceType");
			   // StatementReferenceType is cast to String and compared ignoring case, so each row
			   // is expected to carry a reference type.
			   if(statementRefType.equalsIgnoreCase("Credit reference")||statementRefType.equalsIgnoreCase(PaymentConstants.CREDIT_REFERENCE_SA)){
				   rowsToRemoveSet.add(row);
			   }else{
				   String newDebitReference = "<SHORTNAME_REF_CODE><STATEMENT_REF_CODE><CYCLEDATE_REF_CODE>";
				   getStatementReferencePnl().setDebitSAStatementReferenceCode(newDebitReference);
				   statementRefTable.setValueAt(newDebitReference, row, "StatementReference");
			   }
		   }
		   if(!rowsToRemoveSet.isEmpty()){
			   Iterator iterator = ((TreeSet) rowsToRemoveSet).descendingIterator();
			   while (iterator .hasNext()) {
				   statementRefTable.removeRow((int) iterator.next());
			   }
		   }		   
	   }
   }
    public void addSouthAfricanStatementReference(SBTable3 accountTable){
    	// Does nothing for an empty account table; the table listener handles that case
    	// separately.
    	if(accountTable.getTableModel().getRowCount() > 0){
	        hasSouthAfricanAccount = false;
	        hasOnlySouthAfricanAccount = true;        
	        // Rows whose CountryDisplayName is null are ignored. For example, one "South Africa"
	        // row and one "Kenya" row give a mixed set, two South African rows give South African
	        // only, and no South African row gives rest of Africa.
	        for(int row = 0; row < accountTable.getTableModel().getRowCount(); row++) {
	            if(accountTable.getTableModel().getValueAt(row, "CountryDisplayName") != null){
	            	if("South Africa".equalsIgnoreCase((String)accountTable.getTableModel().getValueAt(row, "CountryDisplayName")))
	            		hasSouthAfricanAccount = true;
	            	else
	            		hasOnlySouthAfricanAccount = false;
	              }
	            }
	        SBTable3 statementReferenceTable = statementReferencePnl.getTablePanel().getSBTable3();
	        String debitStatementReferenceSA = PaymentConstants.DEBIT_REFERENCE_SA;
	        String debitStatementReferenceNonSA = "Debit reference";
	        // Mixed accounts keep every existing reference and add the South African debit row if
	        // it is missing. If every row lacks a display name, hasOnlySouthAfricanAccount stays
	        // true and the South African branch is taken.
	        if(hasSouthAfricanAccount && !hasOnlySouthAfricanAccount){
	            // Enable/Disable Buttons
	            enableDisableButtonsForMixed(statementReferenceTable);
	            addDebitCreditSAReference(statementReferenceTable, debitStatementReferenceSA);
	        }else if(hasOnlySouthAfricanAccount){
	            // Enable/Disable Buttons
	            enableDisableButtonsForSA(statementReferenceTable);
	            // South African only: the generic "Debit reference" rows are removed and replaced
	            // by one South African debit row if none is present.
	            List<Integer> nonSouthAfricanReferenceList = new ArrayList<Integer>();
	            List<Data> dataList = statementReferenceTable.getTableModel().getData();
	            String statementReferenceType;
	            if(dataList != null) {
	                for(int i = 0; i < dataList.size();i++){
	                    statementReferenceType = dataList.get(i).getValue("StatementReferenceType");
	                    if(debitStatementReferenceNonSA.equalsIgnoreCase(statementReferenceType)){
	                        nonSouthAfricanReferenceList.add(i);
	                    }
	                }
	            }
	            //remove non-south african debit reference if available
	            int[] rowsToRemove = ArrayUtils.toPrimitive(nonSouthAfricanReferenceList.toArray(new Integer[]{}));
	            // The indexes are already ascending from the loop; sorting keeps the sorted order
	            // that removeRows is given even if the collection step changes.
	            Arrays.sort(rowsToRemove);
	            statementReferenceTable.getTableModel().removeRows(rowsToRemove);
	            addDebitCreditSAReference(statementReferenceTable, debitStatementReferenceSA);
	        }else if(!hasSouthAfricanAccount){
	            // Enable/Disable Buttons
	            enableDisableButtonsForROA(statementReferenceTable);
	            // Rest of Africa: South African debit rows are removed and nothing is added.
	            List<Integer> southAfricanReferenceList = new ArrayList<Integer>();
	            List<Data> dataList = statementReferenceTable.getTableModel().getData();
	            String statementReferenceType;
	            if(dataList != null) {
	                for(int i = 0; i < dataList.size();i++){
	                    statementReferenceType = dataList.get(i).getValue("StatementReferenceType");
	                    if(debitStatementReferenceSA.equalsIgnoreCase(statementReferenceType)){
	                        southAfricanReferenceList.add(i);
	                    }
	                }
	            }
	            //remove south african debit reference if available
	            int[] rowsToRemove = ArrayUtils.toPrimitive(southAfricanReferenceList.toArray(new Integer[]{}));
	            Arrays.sort(rowsToRemove);
	            statementReferenceTable.getTableModel().removeRows(rowsToRemove);
	        }
        }
    }





    public void enableDisableButtonsForSA(SBTable3 statementReferenceTable){
        // For South African only accounts, at most three references: one row or fewer allows only
        // adding, two rows allow both buttons, and three or more allow only removing.
        int rowCount = statementReferenceTable.getTableModel().getRowCount();
        if(rowCount <= 1){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(false);
        }
        if(rowCount > 1 && rowCount < 3){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
        if(rowCount >= 3){
            statementReferencePnl.getAddReferenceButtton().setEnabled(false);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
    }

    public void enableDisableButtonsForMixed(SBTable3 statementReferenceTable){
        // For mixed accounts the cap is four: two or three rows enable both buttons and four or
        // more disable adding.
        int rowCount = statementReferenceTable.getTableModel().getRowCount();
        if(rowCount <= 1){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(false);
        }
        if(rowCount > 1 && rowCount < 4){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
        if(rowCount >= 4){
            statementReferencePnl.getAddReferenceButtton().setEnabled(false);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
    }

    public void enableDisableButtonsForROA(SBTable3 statementReferenceTable){
        // For rest of Africa the remove button is disabled only when the table is empty; one or
        // two rows enable both buttons and three or more disable adding.
        int rowCount = statementReferenceTable.getTableModel().getRowCount();
        if(rowCount == 0){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(false);
        }
        if(rowCount > 0 && rowCount < 3){
            statementReferencePnl.getAddReferenceButtton().setEnabled(true);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
        if(rowCount >= 3){
            statementReferencePnl.getAddReferenceButtton().setEnabled(false);
            statementReferencePnl.getRemoveReferenceButtton().setEnabled(true);
        }
    }

    public void addDebitCreditSAReference(SBTable3 statementReferenceTable, String debitStatementReferenceSA){
        // Inserts the placeholder South African debit row only when no row already has that type,
        // so calling it again after each table change does not duplicate the row.
        boolean isDebitStatementReferenceSAPresent = false;
        String statementReferenceType;
        for(int row = 0; row < statementReferenceTable.getRowCount();row++){
            statementReferenceType = (String) statementReferenceTable.getValueAt(row,"StatementReferenceType");
            if(debitStatementReferenceSA.equalsIgnoreCase(statementReferenceType)){
                isDebitStatementReferenceSAPresent = true;
            }

        }
        if(!isDebitStatementReferenceSAPresent){
            statementReferenceTable.getTableModel().insertData(populateStatementReferenceTable(debitStatementReferenceSA));

        }
    }



    public List<Data> populateStatementReferenceTable(String statementReference) {

            // Returns a one-row list with empty posting options and the placeholder text "Setup
            // statement reference" that notifyReturn later replaces with an example.
            List<Data> dataList = new ArrayList<>();
            Data newRow = new DataImpl();
            newRow.addValue("StatementReferenceType", statementReference);
            newRow.addValue("PostingOptions", "");
            newRow.addValue("StatementReference", "Setup statement reference");
            dataList.add(newRow);
            return dataList;
        }

	public SBPanel setupMainPanel() {
		// Built once; the detail and button rows only fill horizontally with weightY 0, so all
		// spare vertical space goes to the tabbed pane in row 1.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0f).weightY(0f)
				.add(getCollectionTypeDetailPanel());

			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1f)
				.add(getTabbedPanel());
			
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1.0f).weightY(0f)
			.add(getButtonPanel());
			setupActionListeners();
		}

		return mainPanel;
	}
	
	private SBPanel getButtonPanel(){
		// Save sits at the left with no weight, and the reset and cancel panel takes weightX 1
		// anchored east, which pushes those two buttons to the right edge.
		if (buttonPanel==null)
		 {
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			
			helper.x(0).y(0).insets(0,0,0,0).anchorW().fillHoriz().weightX(0f).weightY(0f)
				.add(getSaveBtn());
			helper.x(1).y(0).insets(0,0,0,0).anchorE().fillHoriz().weightX(1f).weightY(0f)
				.add(getButtonResetCancelPnl());
			
		 }
		return buttonPanel;
	}
	public SBI18NTabbedPane getTabbedPanel() {
		// The tab order here fixes the indexes used elsewhere: 3 for statement references in the
		// tab listener and 4 for business connect in initializeAndLayoutComponents.
		if (tabbedPanel == null) {
			tabbedPanel = new SBI18NTabbedPane();
			tabbedPanel.add("PAY_INIcollectionAccounts", getCollectionAccountsPnl());
			tabbedPanel.add("PAY_INIaudit", getAuditPnl());
			tabbedPanel.add("PAY_INIfileUpload", getFileUploadPnl());
			tabbedPanel.add("PAY_INIstatementReference", getStatementReferencePnl());
			tabbedPanel.add("PAY_INIBusinessConnect", getHostToHostPnl());
			tabbedPanel.add("PAY_INIunpaidProcessingOption", getCVAUnpaidOptionsPanel());
		}

		return tabbedPanel;
	}
	
	public CollectionTypePanel getCollectionAccountsPnl() {
		if (collectionAccountsPnl == null) {
			// The account panel is built from the named XML layout, which the short name column
			// handling in this class assumes.
			collectionAccountsPnl = new CollectionTypePanel("pay_accountListWithShortName.xml");
		}

		return collectionAccountsPnl;
	}
	
	public CollectionStatementReferencePanel getStatementReferencePnl(){
		if (statementReferencePnl == null) {
			statementReferencePnl = new CollectionStatementReferencePanel();
		}

		return statementReferencePnl;
	}
	
	public AuditPanel getAuditPnl(){
		if (auditPnl == null) {
			auditPnl = new AuditPanel();
		}

		return auditPnl;
	}
	
	public FileUploadPanel getFileUploadPnl(){
		if (fileUploadPnl == null) {
			fileUploadPnl = new FileUploadPanel();
		}

		return fileUploadPnl;
	}
	
	public BusinessConnectPanel getHostToHostPnl(){
		if (hostToHostPnl == null) {
			hostToHostPnl = new BusinessConnectPanel();
		}

		return hostToHostPnl;
	}
	
	private UnpaidProcessingOptionPanel getCVAUnpaidOptionsPanel() {
		if (unpaidProcessingOptionPanel == null){
			unpaidProcessingOptionPanel = new UnpaidProcessingOptionPanel();
		}
		
		return unpaidProcessingOptionPanel;
	}
	
	public CollectionModelPanel getCollectionModelPnl() {
		if (collectionModelPanel == null) {
			collectionModelPanel = new CollectionModelPanel();
		}
		return collectionModelPanel;
	}

	
	private SBPanel getCollectionTypeDetailPanel() {
		// Built once, so typeToUpdate must be set before the first call for the status label to
		// appear in edit mode.
		if (detailPanel == null) {
			detailPanel = new SBPanel();
			detailPanel.setLayout(new GridBagLayout());
			detailPanel.setBorder(borderFilter);
			FluentGridBagHelper helper = new FluentGridBagHelper(detailPanel);
			helper.x(0).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
					.addSimpleField("txtCollectionTypeName", getTxtCollectionTypeName(), true, FillBehavior.NONE, "PAY_INIcollectionTypeName");
			helper.x(1).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
					.addSimpleField("cbxAuthProfile", getCbxAuthProfile(), false, FillBehavior.NONE,  "PAY_INIauthProfile");
			helper.x(2).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
					.addSimpleField("chkAdhocDebtors", getAdhocDebtorChequeBox() , false, FillBehavior.NONE, "");	
			// The early clearing check box goes to column 3 of the second row, beside the business
			// connect check box added at column 2.
			helper.x(3).y(1).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
			.addSimpleField("chkEarlyClearngValidation", getEarlyClearingValidationCB() , false, FillBehavior.NONE, "");   
			
			if(typeToUpdate != null){
				helper.x(3).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
						.addSimpleField("txtStatus", getNewStatusTxt(), false, FillBehavior.NONE,  "PAY_INIstatus");
			}


			// extra filler columns
			helper.x(3).y(0).insets(5,5,10,5).anchorNW().weightX(5f).weightY(0f)
        		.addSimpleField("", new SBLabel(), false, FillBehavior.NONE, "");
			helper.x(4).y(0).insets(5,5,10,5).anchorNW().weightX(5f).weightY(0f)
        		.addSimpleField("", new SBLabel(), false, FillBehavior.NONE, "");
	
			// The debtor limit and currency fields sit in their own sub-panels so the ad hoc
			// debtor item listener can rebuild just those sub-panels.
			helper.x(0).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5,0,0,10)
					.add(getdebtorLimitPanel());

			helper.x(1).y(1).anchorNW().fillNone().weightX(0.2f).weightY(1f).insets(5,0,0,10)
					.add(getLimitCurrencyPanel ());
			
			helper.x(2).y(1).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
			.addSimpleField("defaultBusinessConnectChkBox", getBCDefaultChequeBox(), false, FillBehavior.NONE, "");

		}
		return detailPanel;
	}
	
	public SBPanel getdebtorLimitPanel() {
		if (debtorLimitPanel == null) {
			debtorLimitPanel = new SBPanel();
			debtorLimitPanel.setLayout(new GridBagLayout());
			
			FluentGridBagHelper debtorLimitPnlHelper = new FluentGridBagHelper(debtorLimitPanel);
			debtorLimitPnlHelper.x(0).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
			.addSimpleField("txtAdhocDebtorLimit", getTxtAdhocDebtorLimit(), false, FillBehavior.NONE, "PAY_INIadhocDebtorLimit");

		}
		return debtorLimitPanel;
	}
	
	public SBPanel getLimitCurrencyPanel() {
		if (limitCurrencyPanel == null) {
			limitCurrencyPanel = new SBPanel();
			limitCurrencyPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper limitCurrencyPnlHelper = new FluentGridBagHelper(limitCurrencyPanel);
			limitCurrencyPnlHelper.x(1).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f)
				.addSimpleField("cbxAdhocDebtorCurrency", getCbxAdhocDebtorCurrency(), false, FillBehavior.NONE, "PAY_INIadhocDebtorLimitCurrency");
		}
		return limitCurrencyPanel;
	}
	
	private SBTextField getTxtCollectionTypeName() {
		if (txtCollectionTypeName == null) {
			 txtCollectionTypeName = new SBTextField("txtCollectionTypeName");
				txtCollectionTypeName.setSize(new Dimension(FIELD_WIDTH, 22));
				txtCollectionTypeName.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
				txtCollectionTypeName.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
				txtCollectionTypeName.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
		}
		return txtCollectionTypeName;
	}
	
	private SBAmountFormattedField getTxtAdhocDebtorLimit() {
		if (txtAdhocDebtorLimit == null) {
			txtAdhocDebtorLimit = new SBAmountFormattedField();
			txtAdhocDebtorLimit.setSize(new Dimension(FIELD_WIDTH, 22));
			txtAdhocDebtorLimit.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			txtAdhocDebtorLimit.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
			txtAdhocDebtorLimit.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
			// Caps the typed amount at 15 characters.
			txtAdhocDebtorLimit.setMaxLength(15);
		}
		return txtAdhocDebtorLimit;
	}
	
	private SBJComboBox getCbxAdhocDebtorCurrency() {
		if (cbxAdhocDebtorCurrency == null) {
			cbxAdhocDebtorCurrency = new SBJComboBox();
			cbxAdhocDebtorCurrency.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxAdhocDebtorCurrency.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			cbxAdhocDebtorCurrency.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
			cbxAdhocDebtorCurrency.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
		}
		return cbxAdhocDebtorCurrency;
	}
	
	private SBJComboBox getCbxAuthProfile() {
		if (cbxAuthProfile == null) {
			cbxAuthProfile = new SBJComboBox();
			cbxAuthProfile.setSize(new Dimension(FIELD_WIDTH, 22));
			cbxAuthProfile.setMinimumSize(new Dimension(FIELD_WIDTH, 22));
			cbxAuthProfile.setMaximumSize(new Dimension(FIELD_WIDTH, 22));
			cbxAuthProfile.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
		}
		return cbxAuthProfile;
	}

	private SBLabel getNewStatusTxt() {
		if (txtStatus == null) {
			
			txtStatus = new SBLabel();    	  
	    	
	    	Dimension dimensions = new Dimension(FIELD_WIDTH,22);
	    	txtStatus.setSize(dimensions);
	    	txtStatus.setMinimumSize(dimensions);
	    	txtStatus.setMaximumSize(dimensions);
	    	txtStatus.setPreferredSize(dimensions);
		
		}
		return txtStatus;
	}
	
	private SBI18NButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBI18NButton("INIcancel");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
			// Option index 0 is "INIyes". The flag is set before Cancel is fired so the back-event
			// check that follows does not ask again.
			cancelBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                	
                	String [] options = {"INIyes","INIno"};
                	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
                			"INIwarning", 0, 2,options);
                	if(returnValue== 0){
                		isCancelOption = true;
                		FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                	}
                	
                }
            });
			
		}
		return cancelBtn;
	}

	protected  SBNavButton getSaveBtn() {
		if (saveBtn == null) {
			saveBtn = new SBNavButton("Save","INIsave");
			saveBtn.setPreferredSize(new Dimension(100, 22));
			// Disabled until the account table listener sees at least one account row.
			saveBtn.setEnabled(false);
		}
		return saveBtn;
	}
	
	protected SBI18NButton getResetCancelBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100, 22));
			// actionPerformed asks for confirmation and only then calls super, which runs setup,
			// then fetchInitializationData in the background, then setInitializationDataOnScreen
			// with its result.
			resetBtn.addActionListener(new ThreadedActionListener() {

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
						// Calls fetchInitializationData again, which picks a fresh state object
						// from typeToUpdate before fetching.
						return fetchInitializationData();
				}

				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					return true;
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					setInitializationDataOnScreen(actionContext.getResultOfBackgroundTask());
				}
				
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					String [] options = {"INIreset","INIcancel"};
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset",
							"INIwarning", 0, 2,options);
					if (returnValue == 0) {
						// The old state clears the widgets synchronously before the threaded fetch
						// repopulates them.
						state.reset();
						super.actionPerformed(actionEvent);
					}
				}
			});
		}
		return resetBtn;
	}

	protected void resetError(){
		// Uses the widget fields directly, so it can only run after initializeAndLayoutComponents
		// has built the screen.
		resetMessage();
		errorMessages.clear();
		txtCollectionTypeName.resetError();
		cbxAuthProfile.resetError();
		collectionAccountsPnl.resetError();
		statementReferencePnl.resetError();
		txtAdhocDebtorLimit.resetError();
		cbxAdhocDebtorCurrency.resetError();
		auditPnl.resetError();
	}
	
	protected SBPanel getButtonResetCancelPnl(){
		if (buttonResetCancelPnl == null) {
			buttonResetCancelPnl = new SBPanel();
			// Right-aligned flow layout with a 15-pixel gap between reset and cancel.
			buttonResetCancelPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
	    
	    buttonResetCancelPnl.add(getResetCancelBtn(),null);
	    buttonResetCancelPnl.add(getCancelBtn(), null);
}
		return buttonResetCancelPnl;
	}
	
	public SBCheckbox getAdhocDebtorChequeBox() {
		if(adhocDebtorChequeBox == null){
			adhocDebtorChequeBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIallowAdhocDebtors"));
			// The action listener only toggles enablement and, on deselect, clears the limit and
			// selects the blank currency entry; the item listener below rebuilds the layout.
			adhocDebtorChequeBox.addActionListener(new ActionListener() {
		    	
				public void actionPerformed(ActionEvent actionEvent) {
					if (adhocDebtorChequeBox.isSelected()) {
						txtAdhocDebtorLimit.setEnabled(true);
						cbxAdhocDebtorCurrency.setEnabled(true);
					}else{
						txtAdhocDebtorLimit.setEnabled(false);
						cbxAdhocDebtorCurrency.setEnabled(false);
						txtAdhocDebtorLimit.setText("");
						if(cbxAdhocDebtorCurrency.getModel().getSize()>0)
						cbxAdhocDebtorCurrency.setSelectedIndex(0);
				}
				}
			});
			
			adhocDebtorChequeBox.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent itemEvent) {
                	// Both branches rebuild the two sub-panels from scratch; the only difference
                	// in the rebuild is the third addSimpleField argument, false here and true
                	// when selected, the same flag passed as true for the collection type name.
                	if(itemEvent.getStateChange() == ItemEvent.DESELECTED) {
                		debtorLimitPanel.removeAll();
                		limitCurrencyPanel.removeAll();
                		debtorLimitPanel.setLayout(new GridBagLayout());        		
                		FluentGridBagHelper debtorLimitPnlHelper = new FluentGridBagHelper(debtorLimitPanel);                		
                		debtorLimitPnlHelper.x(0).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f).addSimpleField("txtAdhocDebtorLimit", getTxtAdhocDebtorLimit(), 
                		false, FillBehavior.NONE, "PAY_INIadhocDebtorLimit");
                		// Each rebuilt container is repainted and validated, up to mainPanel, so
                		// the replaced children are laid out and drawn.
                		debtorLimitPanel.repaint();
                		debtorLimitPanel.validate();                		
                		limitCurrencyPanel.setLayout(new GridBagLayout());
                		FluentGridBagHelper limitCurrencyPnlHelper = new FluentGridBagHelper(limitCurrencyPanel);
                		limitCurrencyPnlHelper.x(1).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f).addSimpleField("cbxAdhocDebtorCurrency", getCbxAdhocDebtorCurrency(), 
                		false, FillBehavior.NONE, "PAY_INIadhocDebtorLimitCurrency");               			
                		limitCurrencyPanel.repaint();
                		limitCurrencyPanel.validate();                		 
                		detailPanel.repaint();
                		detailPanel.validate();
                		mainPanel.repaint();
                		mainPanel.validate();
                	} else {      		
                		debtorLimitPanel.removeAll();
                		limitCurrencyPanel.removeAll();
                		debtorLimitPanel.setLayout(new GridBagLayout());     
                		FluentGridBagHelper debtorLimitPnlHelper = new FluentGridBagHelper(debtorLimitPanel);                		
                		debtorLimitPnlHelper.x(0).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f).addSimpleField("txtAdhocDebtorLimit", getTxtAdhocDebtorLimit(), 
                				true, FillBehavior.NONE, "PAY_INIadhocDebtorLimit");
                		debtorLimitPanel.repaint();
                		debtorLimitPanel.validate();                		               		 
                		limitCurrencyPanel.setLayout(new GridBagLayout());
                		FluentGridBagHelper limitCurrencyPnlHelper = new FluentGridBagHelper(limitCurrencyPanel);
                		limitCurrencyPnlHelper.x(1).y(0).insets(5,5,10,5).anchorNW().weightX(1f).weightY(0f).addSimpleField("cbxAdhocDebtorCurrency", getCbxAdhocDebtorCurrency(), 
                				true, FillBehavior.NONE, "PAY_INIadhocDebtorLimitCurrency");
                		limitCurrencyPanel.repaint();
                		limitCurrencyPanel.validate();                		 
                		detailPanel.repaint();
                		detailPanel.validate();
                		mainPanel.repaint();
                		mainPanel.validate();
                		// Selecting the box also starts from an empty limit and the blank currency
                		// entry, so stale values from an earlier selection are not kept.
                		txtAdhocDebtorLimit.setText("");
                		if(cbxAdhocDebtorCurrency.getModel().getSize()>0)
                			cbxAdhocDebtorCurrency.setSelectedIndex(0);
                		
                	}
			    }
			});
		}
		
		return adhocDebtorChequeBox;
	
	}
	
	public SBCheckbox getBCDefaultChequeBox() {
		if(defaultBusinessConnectChkBox == null){
			defaultBusinessConnectChkBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIdefaultBusinessConnect"));
			// Only warns when the box becomes selected; the check against another default
			// collection type happens in validateScreen.
			defaultBusinessConnectChkBox.addActionListener(new ActionListener() {
				
                    public void actionPerformed(ActionEvent actionEvent) {
                    	if (getDefaultBusinessConnectChkBoxValue()) {
                    		String[] options = { "INIok" };
                			SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcollectionHost2HostSelect",
                					"INIwarning", 0, 2, options);
                     	}
                    }
            });
			
		}
		return defaultBusinessConnectChkBox;
	}
	
	public void setBCDefaultChequeBox(boolean isDefault) {
		// Uses the field directly, so getBCDefaultChequeBox must have created the box first.
		defaultBusinessConnectChkBox.setSelected(isDefault);
	}
	
	public boolean getDefaultBusinessConnectChkBoxValue(){
		return getBCDefaultChequeBox().isSelected();   
	}

	public void initializeScreen() {
		
	}

	public boolean isPanelInitialized() {
		// Always false for this screen.
		return false;
	}

	public void notifyAction(String action) {
		// Each action is tested with its own if, and only the string that matches does anything.
		if(action.equalsIgnoreCase("SetupStatementReference")){
			statementReferencePnl.fireActionSetupStatementReference();
		}
		if(action.equalsIgnoreCase("AddStatementReference")){
			this.fetchPostingOptions();
		}
		/**
         * Collects the BICs of the selected accounts and the BIC and currency of the
         * nominated account of the selected unpaid option for the service level popup.
        **/

           if("ServiceLevelClick".equalsIgnoreCase(action)){
        	   // All three collections are replaced, not cleared, so lists previously handed out
        	   // through the getters keep their old contents.
        	   bICofAllAccnt = new HashSet<String>();
        	   bICofNomAccnt = new ArrayList<String>();
        	   currencyToUnpaidSrvceLvl = new ArrayList<String>();
               // getSelectedUnpaidRow returns a copy, so the ServiceLevel and NominatedAccountKey
               // read here do not change the table.
               Data selectedData = getSelectedUnpaidRow();
               setUnpaidOptionPanelTable(getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3());
               setSelectedRow(getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow());
               setServiceLvlCode(selectedData.getValue("ServiceLevel"));
               setProfileType("Collection types");
               // An empty or missing nominated account key marks the option as using the ordering
               // account instead.
               if(selectedData.getValue("NominatedAccountKey") != null && !("".equals(selectedData.getValue("NominatedAccountKey")))){
                   setIsOrderingAccountInUnpaid(false);
               }else{
                   setIsOrderingAccountInUnpaid(true);
               }
               // accountListResult must have been loaded by setInitializationDataOnScreen, since
               // it is used here without a null check.
               List<AccountInfoTO> list = accountListResult.getAccounts();
              if(getAccountsTableData() != null){
        		for(Data d : getAccountsTableData()){
                     if(!"".equals(d.getValue("Bic"))) {
                        bICofAllAccnt.add(d.getValue("Bic"));
                     }
                  }
               }
              // Stops at the first account whose key matches the nominated key, so the BIC and
              // currency lists each end up with at most one entry.
              for (AccountInfoTO e : list) {
                  if(!"".equals(selectedData.getValue("NominatedAccountKey")) && selectedData.getValue("NominatedAccountKey") != null) {
                     if (e.getAccountKey().equals(Long.valueOf(selectedData.getValue("NominatedAccountKey")))) {
                        bICofNomAccnt.add(e.getBic());
                        currencyToUnpaidSrvceLvl.add(e.getCurrencyCode());
                        setBICofNomAccnt(bICofNomAccnt);
                        setCurrencyToUnpaidSrvceLvl(currencyToUnpaidSrvceLvl);
                        break;
                     }
                  }
               	}
              }
              if("Shortname".equals(action)){
      			// Hands the Shortname popup the default short name and, if one has been recorded,
      			// the allow flag for the account last edited in the short name column.
      			setDefaultShortName(accountDefaultShortName.get(currentAccountKey));
            if(accountAllowDefShortName.containsKey(currentAccountKey)){
              setAllowDefaultShortName(accountAllowDefShortName.get(currentAccountKey));
            }
              }
		}
		
		public void fetchPostingOptions() {
           
			// Cleared first so the set reflects only the current selection; with no selected BICs
			// it stays empty and nothing is queried.
			validPostingOptions.clear();
			InstrumentQueryTO instrumentQueryTO = new InstrumentQueryTO();
			if(statementReferencePnl.getSelectedAccountBICS(getCollectionAccountsPnl().getSelectedAccountsBICS()).length() > 0) {
				// The string built by getSelectedAccountBICS is sent as the country code of the
				// query, with the classification fixed to Collection.
				instrumentQueryTO.setCountryCode(statementReferencePnl.getSelectedAccountBICS(getCollectionAccountsPnl().getSelectedAccountsBICS()));
				instrumentQueryTO.setInstrumentClassification("Collection");
				InstrumentDetailsListTO instrumentDetailsListTO = 
						(InstrumentDetailsListTO)FlowFactory.getInstance().getFlowController().getTO(
								"fetchPostingOptions", instrumentQueryTO);
				if(instrumentDetailsListTO != null) {
					for (InstrumentDetailsTO inst : instrumentDetailsListTO.getInstrumentDetailsList()) {
						if(inst.getPostingOption() != null){
			                // Each instrument's posting options are a comma-separated string split
			                // and trimmed, for example "Itemized, Consolidated" adds "Itemized"
			                // and "Consolidated"; the set removes repeats across instruments.
			                StringTokenizer tokenizer = new StringTokenizer(inst.getPostingOption(), ",");
			                while(tokenizer.hasMoreElements()){
			                    validPostingOptions.add(tokenizer.nextToken().trim());
			                }
                    }
                 }
             }
          }
       }

		@Override
		public void notifyActionDone(String action) {
			
		}
		
		public Object processPopupAdd(){
			// Dispatches on which popup returned; only the account selection and service level
			// branches clear returnFromPopup afterwards, the others leave it set.
			if(getReturnFromPopup()!= null){
				if(getReturnFromPopup().equalsIgnoreCase("SelectStatementReferenceTypePopup")){
					// Adds the chosen reference type row and closes the popup. For a debit
					// reference with apply-to-debit on, the panel's itemized code, short name and
					// editable flag are copied to the debit side.
					statementReferencePnl.populateStatementReferenceTab(getReferenceType(),getPostingOptionValue(), null,null);
					FlowFactory.getInstance().getFlowController().fireAction("Close");
					if(getReferenceType().equalsIgnoreCase("Debit reference") && getApplyToDebit()!= null){
						if(getApplyToDebit()){
						statementReferencePnl.setDebitStatementReferenceCode(getItemisedStatementReferenceCode());
						statementReferencePnl.setDebitShortName(getShortName());
						statementReferencePnl.setDebitEditableStatementReference(getEditableStatementReference());
						}
					}
				} 
				else if (getReturnFromPopup().equalsIgnoreCase("CollectionsSelectAccountsPopup")){
					collectionAccountsPnl.processAccountSelectPopupAdd(selectedAccountData);
					setReturnFromPopup(null);
				}
				
				else if (getReturnFromPopup().equalsIgnoreCase("CollectionsItemizedStatementReferencePopup")){
					statementReferencePnl.setItemisedStatementReferenceCode(itemisedStatementReferenceCode);
					statementReferencePnl.updateStatementRefTable(itemisedStatementReferenceCode);
					statementReferencePnl.setApplyToDebit(applyToDebit);
					statementReferencePnl.setEditableStatementReference(editableStatementReference);
					statementReferencePnl.setShortName(shortName);
					// With apply-to-debit on, the debit side mirrors the itemized values when both
					// code and short name are non-empty, or gets " " placeholders with editable
					// true when both are empty; one empty and one filled leaves the debit side
					// unchanged.
					if(applyToDebit){
						if(!itemisedStatementReferenceCode.isEmpty() && !shortName.isEmpty()){
							statementReferencePnl.setDebitFlag(true);
							statementReferencePnl.setDebitStatementReferenceCode(itemisedStatementReferenceCode);
							statementReferencePnl.setDebitShortName(shortName);
							statementReferencePnl.setDebitEditableStatementReference(editableStatementReference);
						}else if(itemisedStatementReferenceCode.isEmpty() && shortName.isEmpty()){
							statementReferencePnl.setDebitFlag(true);
							statementReferencePnl.setDebitStatementReferenceCode(" ");
							statementReferencePnl.setDebitShortName(" ");
							statementReferencePnl.setDebitEditableStatementReference(true);
						}
					}else{
						statementReferencePnl.setDebitFlag(false);
						// With apply-to-debit off, the debit values are cleared unless the static
						// temp flag of the debit popup is true.
						if(!getTempFlag().equals(true)){
							statementReferencePnl.setDebitStatementReferenceCode(null);
							statementReferencePnl.setDebitShortName(null);
							statementReferencePnl.setDebitEditableStatementReference(true);
						}
					}	
				}
				
				else if (getReturnFromPopup().equalsIgnoreCase("CollectionsDebitStatementReferencePopup")){
					statementReferencePnl.setDebitStatementReferenceCode(debitStatementReferenceCode);
					statementReferencePnl.updateStatementRefTable(debitStatementReferenceCode);
					statementReferencePnl.setDebitEditableStatementReference(debitEditableStatementReference);
					statementReferencePnl.setDebitShortName(debitShortName);
						
				}
				else if (getReturnFromPopup().equalsIgnoreCase("CollectionsConsildatedStatementReferencePopup")){
					statementReferencePnl.updateStatementRefTable(consolidatedStatementReferenceCode);
					statementReferencePnl.setConsolidatedStatementReferenceCode(consolidatedStatementReferenceCode);
					statementReferencePnl.setConsolidatedEditableStatementReference(consolidatedEditableStatementReference);
					statementReferencePnl.setConsolidatedShortName(consolidatedShortName);
				}
                else if ("ReturnPaymenttypeServiceLevel".equalsIgnoreCase(getReturnFromPopup())){
                   addServiceLevelToSelectedUnpaid();
                   setReturnFromPopup(null);
                }
			}

		 	// The unpaid option popup is recognised by screenName rather than returnFromPopup, and
		 	// screenName is cleared afterwards so the options are added only once.
		 	if("SelectUnpaidOptionPopup".equalsIgnoreCase(getScreenName())){
             addSelectedUnpaids();        
	         setScreenName(null);
}
			return null;			
		}
		 /**
		  * This method will add the selected unpaids to the current panel
		  * 
		  */
		public void addSelectedUnpaids(){
			// Adds nothing when no unpaid options were loaded. Each option becomes a row with the
			// service level placeholder, plus the BIC and currency of its nominated account when
			// that account is found in accountListResult.
			if(unpaidOptionList != null && !unpaidOptionList.isEmpty()){
				List<Data> list = new ArrayList<Data>();
				SBAbstractTable3 abstractTable3 = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
				// The copy through a raw list lets the options be cast to the unpaid option
				// service's type, which the MapStruct mapper then maps back to this package's
				// UnpaidOptionTO.
				List tempUnpaidOptionLst = new ArrayList<UnpaidOptionTO>();
				for(int i=0; i<unpaidOptionList.size(); i++) {
					tempUnpaidOptionLst.add(unpaidOptionList.get(i));
				}
				List<za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO> convertedUnpaidOptionLst =(List<za.co.sb.payments.unpaidoptionservice.to.UnpaidOptionTO>)tempUnpaidOptionLst.stream().collect(Collectors.toList());
				List<UnpaidOptionTO> unpaidOptionLst =PAYMENTTYPE_SERVICE_MAPPER.mapUnpaidOptionList(convertedUnpaidOptionLst);
				for (UnpaidOptionTO e : unpaidOptionLst) {
		             Data data = new DataImpl();
		             data.addValue("UnpaidOptionName", e.getUnpaidOptionName());
		             data.addValue("OnUsOption", e.getOnUsOption());
		             data.addValue("OffUsOption", e.getOffUsOption());	
		             data.addValue("ServiceLevel", setupServiceLevelCode);
		             if(e.getNominatedAccountKey() != null){
		            	 data.addValue("NominatedAccountKey", e.getNominatedAccountKey().toString());	            	
		             }else {
		            	data.addValue("NominatedAccountKey", "");
		                // An option without a nominated account stores an empty key and clears the
		                // unpaid panel's service level code.
		                setServiceLvlCode("");
		             }
		             data.addValue("UnpaidOptionKey", e.getUnpaidOptionKey().toString());
		             List<AccountInfoTO> accList = getAccountListResult().getList();
		             for (AccountInfoTO account : accList){
		            	 if(e.getNominatedAccountKey() != null && e.getNominatedAccountKey().equals(account.getAccountKey())){
		            		data.addValue("Bic", account.getBic());
		            		data.addValue("CurrencyCode", account.getCurrencyCode());
		            		break;
		            	 }
		             }
		             list.add(data);	             
				}
				abstractTable3.insertData(list);
				// Service level cells are enabled and editable only while the account table has
				// rows, since choosing a level needs account BICs.
				abstractTable3.setEditableCellController(new EditableCellController() {

                    @Override
                    public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                       if("ServiceLevel".equals(colDataKey)) {
                          if(getCollectionAccountsPnl().getAccountTable().getRowCount() > 0) {
                             return true;
                          }else
                             return false;
                       }
                       return true;
                    }

                    @Override
                    public boolean shouldCellBeEditable(int row, String colDataKey,Object value, Data dataForRow, SBAbstractTable3 source) {
                       
                    	if("ServiceLevel".equals(colDataKey)){
                    		if(getCollectionAccountsPnl().getAccountTable().getRowCount() > 0) {
                                return true;
                             }else
                                return false;
                         }
                       	return true;
                    }
                });
			}
		}
	 
		
		/**
		 * This method will set the selected ServiceLevel to the selected row in the table
		 * 
		 */
		private void addServiceLevelToSelectedUnpaid() {
           
			// A returned code that is null or empty writes the placeholder, so the cell never ends
			// up blank; the value goes to the row currently selected in the unpaid table.
			if(getServiceLvlCode() != null && getServiceLvlCode().length() != 0){
            	int row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
            	getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().setValueAt(getServiceLvlCode(),row,"ServiceLevel");
            }else{
				int row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
            	getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().setValueAt(setupServiceLevelCode,row,"ServiceLevel");
			}
				
		}
		
		/**
		 * Returns a copy of the data of the selected row in the unpaid option table
		 */		
		
       public Data getSelectedUnpaidRow() {
          // The selected view row is converted to a model index before the lookup, so sorting the
          // table does not pick the wrong option. The row is cloned so callers can change it
          // freely, and if cloning fails an empty DataImpl is returned and a warning is logged.
          Data data = null;
          Data selectedData = new DataImpl();
          SBAbstractTable3 table = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
          SBTableModel3 model = (SBTableModel3) table.getModel();
          List<Data> data1 = model.getData();
          int row = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3().getSelectedRow();
          try {
             data = data1.get(table.convertRowIndexToModel(row));
             selectedData = (Data) data.clone();
          } catch (CloneNotSupportedException e) {
             log.warning("Issue in Selected Unpaids : "+ e.getMessage());
          }

          return selectedData;

       }
        /**
 	 * @param bICofNomAccnt the bICofNomAccnt to set
 	 */
 	 public void setBICofNomAccnt(List<String> bICofNomAccnt) {
 		this.bICofNomAccnt = bICofNomAccnt;
 	 }

 		/**
 	 * @return the bICofNomAccnt
 	 */
 	   public List<String> getBICofNomAccnt() {
 		 return bICofNomAccnt;
 		}  
 		
		public void notifyReturn(String action) {

			// In the statement reference table model, column 0 holds the reference type and column
			// 2 the example text; each branch rewrites column 2 of the selected model row from the
			// codes the popup left in this class.
			if(action.equalsIgnoreCase("ItemizedStatementReference")){
				if(itemisedStatementReferenceCode != null && shortName != null){
					String stmtRefEx = setStatementReferenceExample(itemisedStatementReferenceCode, shortName);
					this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getSelectRowOnModel(), 2);
					// With apply-to-debit on, every "Debit reference" row shows the itemized
					// example too; otherwise, if the panel has no debit code or short name, those
					// rows fall back to the placeholder.
					if(getApplyToDebit()!=null && getApplyToDebit().equals(true)){
						int rowCount = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getRowCount();
						for (int i = 0; i < rowCount; i++) {
							String refType = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getValueAt(i, 0).toString();
							if(refType.equalsIgnoreCase("Debit reference")){
								this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, i, 2);
							}
						}
					}else if(getDebitStatementReferenceCode() == null && getDebitShortName() == null){
						int rowCount = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getRowCount();
						for (int i = 0; i < rowCount; i++) {
							String refType = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getValueAt(i, 0).toString();
							if(refType.equalsIgnoreCase("Debit reference")){
								this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt("Setup statement reference", i, 2);
							}
						}
					}
				}
			}
			if(action.equalsIgnoreCase("ConsolidatedStatementReference")){
				if(consolidatedStatementReferenceCode != null && consolidatedShortName != null){
					String stmtRefEx = setStatementReferenceExample(consolidatedStatementReferenceCode, consolidatedShortName);
					this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getSelectRowOnModel(), 2);
				}
			}
			if(action.equalsIgnoreCase("DebitStatementReference")){
				if(debitStatementReferenceCode != null && debitShortName != null){
					String stmtRefEx ;
					// The " " pair is what processPopupAdd stores when both itemized values were
					// empty, so it is shown as the placeholder rather than as a blank example.
					if (" ".equals(debitStatementReferenceCode) && " ".equals(this.debitShortName)){
						stmtRefEx = "Setup statement reference";
					}else{
						stmtRefEx = setStatementReferenceExample(debitStatementReferenceCode, debitShortName);
					}
					this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getSelectRowOnModel(), 2);
				}else if(getApplyToDebit().equals(true)){
					String stmtRefEx = setStatementReferenceExample(itemisedStatementReferenceCode, shortName);
					this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getSelectRowOnModel(), 2);
				}
			}

		    // The South African debit example is built without a short name prefix.
		    if("debitReferenceSA".equalsIgnoreCase(action)){
                if(getDebitSAStatementReferenceCode() != null){
                    String stmtRefEx = setStatementReferenceExample(getDebitSAStatementReferenceCode(), null);
                    this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getSelectRowOnModel(), 2);
                }
            }

			if(action.equalsIgnoreCase("AddStatementReference") 
					&& getReferenceType() != null 
					&& getApplyToDebit() != null){
				if(getReferenceType().equalsIgnoreCase("Debit reference") && getApplyToDebit().equals(true) && getShortName() != null){
					String stmtRefEx;
					// A short name that is empty or equals the placeholder text is cleared, and
					// the debit rows show the placeholder instead of an example.
					if(!getShortName().equalsIgnoreCase("Setup statement reference") && !getShortName().isEmpty())
						stmtRefEx = setStatementReferenceExample(getItemisedStatementReferenceCode(), getShortName());
					else{
						shortName = "";
						stmtRefEx = "Setup statement reference";
					}
					int rowCount = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getRowCount();
					for (int i = 0; i < rowCount; i++) {
						String refType = this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().getValueAt(i, 0).toString();
						if(refType.equalsIgnoreCase("Debit reference")){
							this.statementReferencePnl.getTablePanel().getSBAbstractTable3().getModel().setValueAt(stmtRefEx, i, 2);
						}
					}
				}
			}
     		if("Shortname".equals(action)){
     			// Both branches leave the map holding the popup's current allow flag for the
     			// edited account; the flag is then reset so the next account does not inherit it.
     			if(!accountAllowDefShortName.containsKey(currentAccountKey)){
			         accountAllowDefShortName.put(currentAccountKey, isAllowDefaultShortName());
     			}else{
    			     accountAllowDefShortName.remove(currentAccountKey);
			         accountAllowDefShortName.put(currentAccountKey, isAllowDefaultShortName());
     			}
 			     setAllowDefaultShortName(false);
 			}
		}
		
		public void reportRendered(String reportName){
			
		}

		public boolean overrideIssues(String actionKey, List<IssueTO> issues){
			// Only Save issues are handled, and any non-empty list returns false. Code 113 from
			// DataAccessService is recorded as a duplicate-name error for showIssues, while
			// HistoryOrm 211006 or 211008 show a dialog and are removed from the caller's list.
			if ("Save".equals(actionKey)){
				if (issues.size() == 0){
					return true;
				}
				errorsHaveOccurred = false;
				if ( IssueFinder.hasIssue("DataAccessService", "113", issues) ){
					errorMessages.add( new SBMessage( SBMessage.ERROR_MESSAGE, 
						"PAY_ERRduplicateCollectionType", 
						new String [] {getTxtCollectionTypeName().getText()}) );
					errorsHaveOccurred = true;
				}
				
				if( IssueFinder.hasIssue("HistoryOrm", "211006", issues) ){
					
					String [] buttonOptions = {"PAY_INIok"};
					// The glasspane is lifted while the modal dialog is up so the user can press
					// OK, then restored.
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog( ERR_UPDATE_COLLECTION_TYPE, 
							"PAY_INIerror",
							0, 
							0,
							buttonOptions);
					
                    FlowFactory.getInstance().getFlowController().activateGlasspane();
					if(returnValue == 0){
						
						// removeIssues changes the list it is given, so the caller's list also
						// loses the acknowledged issues, not just this local reference.
						issues = removeIssues(issues, "211006");
					}
				} else if( IssueFinder.hasIssue("HistoryOrm", "211008", issues) ){
					
					String [] buttonOptions = {"PAY_INIok"};
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog( "PAY_ERRcreateCollectionType", 
							"PAY_INIerror",
							0, 
							0,
							buttonOptions);
					
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					if(returnValue == 0){
						
						issues = removeIssues(issues, "211008");
					}
				}
				return false;
			}
			
			return false;
		}
		
		public void populateAuthProfileCombo(AuthProfileInfoListTO info, Long initialKey) {
		    
			// The model is rebuilt each call. A "None" entry with a null key always comes first,
			// followed by the profiles sorted by name.
			DefaultComboBoxModel model = ((DefaultComboBoxModel) getCbxAuthProfile().getModel());
			model.removeAllElements();
			AuthProfileInfoTO initial = null;
			AuthProfileInfoTO noneProfile = new AuthProfileInfoTO();
			noneProfile.setAuthProfileName(Internationalizer.getInstance().retrieveValue(INI_NONE));
			noneProfile.setAuthProfileKey(null);
			model.addElement(noneProfile);

            // Sorts the list inside the given info object in place, so the caller's list order
            // changes too.
            Collections.sort(info.getAuthProfiles(), new Comparator<AuthProfileInfoTO>() {
                @Override
                public int compare(AuthProfileInfoTO object1, AuthProfileInfoTO object2) {
                    return object1.getAuthProfileName().compareTo(object2.getAuthProfileName());
                }
            });
            
			for (AuthProfileInfoTO profile : info.getAuthProfiles()) {
                // The profile whose key equals initialKey becomes the selection, for example key
                // 42 selects the profile with key 42. With a null initialKey, or no match, the
                // first entry, "None", stays selected.
                if ((initialKey != null) && (profile.getAuthProfileKey().longValue() == initialKey.longValue())) {
					initial = profile;
				}
				model.addElement(profile);
			}
			
			if(initial!=null)
			model.setSelectedItem(initial);

		}
		
		private void populateCurrency(String currency){
		 	// Does nothing when no currencies were loaded. Otherwise a blank entry comes first; a
		 	// given currency is matched ignoring case, and null selects the blank entry.
		 	if(transferCurrencyList != null && transferCurrencyList.size()>0){
		 		cbxAdhocDebtorCurrency.removeAllItems();
		 		cbxAdhocDebtorCurrency.addItem("");
				for(String curr : transferCurrencyList)
			  		cbxAdhocDebtorCurrency.addItem(curr);
			
				if (currency != null) {
					for (String curr : transferCurrencyList)
						if (curr.equalsIgnoreCase(currency)) {
							cbxAdhocDebtorCurrency.setSelectedItem(curr);
							break;
						}
				} else {
					cbxAdhocDebtorCurrency.setSelectedIndex(0);
				}
		 	}
		}
		
		public void setInitializationDataOnScreen(Object dataFromFetch) {
			
			// The state fills the base widgets first. The collection model tab is added only when
			// service attributes were loaded, and in edit mode it receives the collection models
			// already stored on the type.
			state.setInitializationDataOnScreen(dataFromFetch);
			if (serviceAttributeList != null && serviceAttributeList.getList()!= null && serviceAttributeList.getList().size()>0) {
				tabbedPanel.addTab("gINIcollectionModel", getCollectionModelPnl());
				
				getCollectionModelPnl().setInitializationDataOnScreen(DozerMapper.map(serviceAttributeList,za.co.sb.admin.to.bankingservice.ServiceAttributeListTO.class), DozerMapper.map(serviceAttributeListForUpdate,za.co.sb.admin.to.bankingservice.ServiceAttributeListTO.class), 
						typeToUpdate != null ? PAYMENTTYPE_SERVICE_MAPPER.mapCollectionModel(typeToUpdate.getCollectionModelList()) : null);
			}
            // Selecting all account rows fires the selection listener, which shows or hides the
            // reconciliation column and sets the unpaid wording for the loaded accounts.
            getCollectionAccountsPnl().getAccountTable().selectAll();		
		
		}
		
		public String setStatementReferenceExample(String statementReference, String shortName){
			StringBuffer stRefBuf = new StringBuffer("");
			stRefBuf.append(statementReference);
			stReferenceCode = stRefBuf.toString();
			stReferenceCode = stReferenceCode.substring(0, stRefBuf.length());
			HashMap statementReferenceExList = PaymentConstants.getStatmentReferenceEx();
			ArrayList<String> refExList = new ArrayList<String>();
			// The rule is split into tokens by StatementReferenceUtil. Each token that is a key of
			// the example map adds its example text, and tokens without an example add nothing.
			String tokens[] = StatementReferenceUtil.deconstructRule(stReferenceCode).toArray(new String[]{});
			for (String s : tokens){
				boolean flag =false;
				if (statementReferenceExList.containsKey(s)&&!flag){
					refExList.add(statementReferenceExList.get(s).toString());
					flag = true;
				}
			}
			String stmtRef = "";
			for (String s: refExList){
				stmtRef +=s;
			}
			StringBuffer stmtRefExample = new StringBuffer("");
			// A non-null short name is put in front of the joined examples; with null the result
			// is just the examples, which is how the South African debit examples are built.
			if(shortName != null){
				stmtRefExample = new StringBuffer(shortName);
			}
			stmtRefExample.append(stmtRef);
			
			return stmtRefExample.toString();
		}
		public void populateAdhocDebtorChequeBox(CollectionTypeCRUDTO typeToUpdate) throws ParseException{
			
		// Does nothing unless ad hoc debtors are allowed. A stored limit is formatted with its
		// currency and committed so the field's value matches the text; commitEdit can throw the
		// declared ParseException.
		if(typeToUpdate.isAllowAdHocDebtors()){
			getAdhocDebtorChequeBox().setSelected(true);
			getCbxAdhocDebtorCurrency().setEnabled(true);
			getTxtAdhocDebtorLimit().setEnabled(true);
			
			if(typeToUpdate.getAdHocDebtorLimit()!= null){
				getTxtAdhocDebtorLimit().setText(CurrencyDetails.getInstance()
                        .getFormattedAmount(typeToUpdate.getAdHocDebtorLimit(), typeToUpdate.getAdHocDebtorLimitCurrency()));
				getTxtAdhocDebtorLimit().commitEdit();
			}
				
		 	}
		
		}
		
		public void setNotifyDataOnScreen(String action, Object data) {
			
		}

		@Override
		public void setNotifyReturnDataOnScreen(String action, Object data) {
			
		}

		public void setPanelInitialized(boolean initialized) {
			
		}
		
		public Object setupForFetchReportTO(String reportName) {
			return null;
		}

		public void setupForNotify(String action) {
			
		}

		public void setupForNotifyReturn(String action) {
			
		}
		
		public boolean showIssues() {
			 // Returns false and shows the collected messages when overrideIssues found a
			 // duplicate name; otherwise it lets the flow show its own issues.
			 if(errorsHaveOccurred){
			 setMessages(errorMessages);
			 return false;
			 } else{
				 
			 return true;
			 }
		}
		
		
		public boolean abortBackEvent() {
			// Returns true (abort going back) only when the user answers "INIno" to the cancel
			// warning; after a confirmed Cancel it returns false without asking.
			if(!isCancelOption){
				
				String [] options = {"INIyes","INIno"};
	        	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel",
	        			"INIwarning", 0, 2,options);
	        	if(returnValue== 0){
	        		return false;
	        	}
	        	else{
	        		return true;
	        	}
			}
			else
				return false;
		}
		
		
		public boolean validateScreen(String action) {

			Boolean ret_val = true;
			// Clears messages and error markers before any branch, so each validation starts from
			// an empty list.
			resetError();

			if("Save".equals(action)){
				resetError();

				// every selected account needs a short name
				selectedShortNamesForAccounts = this.getSelectedShortNamesForAccounts();
			    accountsTableData = this.getAccountsTableData();
			    // An account passes when some selected short name list starts with its AccountKey.
			    // Each such list is non-empty, so reading element 0 is valid.
			    for(Data selectedAccounts : accountsTableData){
			    	boolean flags = false;
			    	String accountKey = selectedAccounts.getValue("AccountKey");
			    	for (List<Data> shortNameAccounts : selectedShortNamesForAccounts) {
			    			String shortNameAccountKey = shortNameAccounts.get(0).getValue("AccountKey");
			    			if(accountKey.trim().equalsIgnoreCase(shortNameAccountKey.trim())){
			    				flags = true;
			    			}
					}
			    	
					if(!flags) {
						String accountNumber = selectedAccounts.getValue("AccountNumber");
						countryCode = selectedAccounts.getValueMap().get("CountryCode");	
						// A ZA account with no selected short name is always an error. Other
						// accounts are errors only when they are in the customer's own country and
						// some statement reference rule uses ShortName.
						if("ZA".equalsIgnoreCase(countryCode)){
							String [] params = {accountNumber};
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistPayment", params));	
						}else if(UserSingleton.getCustomerCountry().equalsIgnoreCase(countryCode) 
                                && statementReferenceHasShortname()){
	           	            setErrorMsgForShortnameStatementReference(accountNumber);
                        }
					}
			    }
				// Each tab validator receives the shared list and returns it, so messages from all
				// tabs build up in one list.
				errorMessages = fileUploadPnl.validateScreenElements(errorMessages);
				errorMessages = collectionAccountsPnl.validateScreenElements(errorMessages);
				errorMessages = validateScreenElements(errorMessages);
				errorMessages = getHostToHostPnl().validateScreenElements(errorMessages);

                // Only one collection type may be the default host-to-host type. Another default
                // type is an error, but in edit mode the type being edited is skipped, so saving
                // an existing default again passes.
                if (isShowH2H() && getDefaultBusinessConnectChkBoxValue()) {
            		AgreementQueryTO agreementQueryTO = new AgreementQueryTO();
            		agreementQueryTO.setBankingService(COLLECTION_TYPE);
            		CollectionTypeListInfoTO collectionTypeInfoTO  = (CollectionTypeListInfoTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVACollectionType", agreementQueryTO));
            		CollectionTypeListTO collectionTypeListTO = collectionTypeInfoTO.getCollectionTypeList();
            		if (collectionTypeListTO != null && collectionTypeListTO.getCollectionTypeList() != null && collectionTypeListTO.getCollectionTypeList().size() > 0) {
            				for (CollectionTypeTO to : collectionTypeListTO.getCollectionTypeList()){
            					if (to.isDefaultCustomerHostToHost()) {
            						if (typeToUpdate != null && to.getCollectionTypeKey().equals(typeToUpdate.getCollectionTypeKey())){
            							continue;
            						}
	            						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRCollectionTypeDefault"));
	            						break;
            					}	
            				} 
            		 
                	}
            	}	
				repaint();
				revalidate();
				if(errorMessages.size() == 0){
					ret_val = true;
				}else{
					resetMessage();
					setMessages(errorMessages);
					ret_val = false;
				}
				// Cleared after every Save validation so the authorisation profile message can be
				// raised again on the next attempt.
				setAuthOption(false);
			} 

			else if("TestAccounts".equals(action)){
				resetError();
				// The account tab is validated, SelectAccount is fired on success, and the tab is
				// validated again because that action can change the accounts.
				errorMessages = collectionAccountsPnl.validateScreenElements(errorMessages);
				if(errorMessages.size() == 0){
				accList=collectionAccountsPnl.getAccList();
				FlowFactory.getInstance().getFlowController().fireAction("SelectAccount");
				resetError();
				errorMessages = collectionAccountsPnl.validateScreenElements(errorMessages);
				repaint();
				revalidate();
				
				if(errorMessages.size() == 0)
					ret_val = true;
				else{
					resetMessage();
					setMessages(errorMessages);
					ret_val = false;
				}
				}
				else
				{
					resetMessage();
					setMessages(errorMessages);
					ret_val = false;
				}
			}
			else if ("SelectAccount".equals(action)){
				resetError();
				errorMessages = collectionAccountsPnl.validateScreenElements(errorMessages);
				repaint();
				revalidate();
				
				if(errorMessages.size() == 0)
					ret_val = true;
				else{
					resetMessage();
					setMessages(errorMessages);
					ret_val = false;
				}
				// No agreement chosen fails the SelectAccount validation whatever the account
				// checks said.
				if (collectionAccountsPnl.getCbxCustomerAgreements().getSelectedItem().equals("")){
					ret_val = false;
				}
				else
				{
					// With an agreement chosen, the account validation above decides.
					ret_val = errorMessages.size() == 0;
				}
			}
			return ret_val;
		}

		public boolean statementReferenceHasShortname() {
			// True when any of the debit, itemized or consolidated rule codes contains
			// "ShortName"; a null code counts as not containing it.
			if(statementReferencePnl.getDebitStatementReferenceCode() != null && 
			   statementReferencePnl.getDebitStatementReferenceCode().contains("ShortName")){
				return true;
			}else if(statementReferencePnl.getItemisedStatementReferenceCode() != null && 
					statementReferencePnl.getItemisedStatementReferenceCode().contains("ShortName")){
					return true;
			}else if(statementReferencePnl.getConsolidatedStatementReferenceCode() != null && 
					statementReferencePnl.getConsolidatedStatementReferenceCode().contains("ShortName")){
					return true;
			}
			return false;
		}
		public void setErrorMsgForShortnameStatementReference(
				String accountNumber) {
				// Adds one message per account, naming the first reference type that uses
				// ShortName in the order debit, consolidated, itemized.
				if(statementReferencePnl.getDebitStatementReferenceCode() != null && 
		           statementReferencePnl.getDebitStatementReferenceCode().contains("ShortName")){
					String [] params = {accountNumber,Internationalizer.getInstance().retrieveValue("INIdebitLowerCase")};
	           	    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params));	
				}else if(statementReferencePnl.getConsolidatedStatementReferenceCode() != null && 
				        statementReferencePnl.getConsolidatedStatementReferenceCode().contains("ShortName")){
						String [] params = {accountNumber,Internationalizer.getInstance().retrieveValue("INIcreditLowerCase")};
		           	    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params));	
				}else if(statementReferencePnl.getItemisedStatementReferenceCode() != null && 
				        statementReferencePnl.getItemisedStatementReferenceCode().contains("ShortName")){
						String [] params = {accountNumber,Internationalizer.getInstance().retrieveValue("INIitemizedLowerCase")};
		           	    errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRShortNameNotExistCollection", params));	
				}
		}

		protected List<SBMessage> validateScreenElements(List<SBMessage> errorMessages) {
			// Any exception is logged and the messages gathered before it are returned, so a
			// failure partway through can drop later checks rather than stop the save flow.
			try{
			if(txtCollectionTypeName.getText().trim().equals("")){
				String [] params = {Internationalizer.getInstance().retrieveValue("PAY_INIcollectionTypeName")};
				txtCollectionTypeName.setInError("gERRmandatoryField", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
			}else if(containsName(txtCollectionTypeName.getText().trim())){
				String [] params = {txtCollectionTypeName.getText().trim()};
				txtCollectionTypeName.setInError("ERRduplicateCollectionType", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRduplicateCollectionType", params));
			}
			List<String> addedStatementReference = statementReferencePnl.getAddedStatementReference();
			for(String stReference : addedStatementReference){
				
				// A consolidated rule using AUTH_ID or AUTH_DATE, or an itemized rule using
				// AUTH_ID, needs an authorisation profile. authOption keeps the message to one
				// even when both apply.
				if(stReference.equalsIgnoreCase("C_Consolidated") && getConsolidatedStatementReferenceCode() != null &&
					(getConsolidatedStatementReferenceCode().contains("AUTH_ID")|| getConsolidatedStatementReferenceCode().contains("AUTH_DATE"))){
					if(getAuthProfileKey() == null && !isAuthOption()){
						setAuthOption(true);
						String [] params = {Internationalizer.getInstance().retrieveValue("PAY_INIauthProfile")};
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
					}
				}
				else if(stReference.equalsIgnoreCase("C_Itemized") && getItemisedStatementReferenceCode() != null && 
				     ( getItemisedStatementReferenceCode().contains("AUTH_ID")) && 
						(getAuthProfileKey() == null) && !isAuthOption()){
                        setAuthOption(true);
						String [] params = {Internationalizer.getInstance().retrieveValue("PAY_INIauthProfile")};
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
					}
			}	
			if(this.adhocDebtorChequeBox.isSelected()){
				if(getTxtAdhocDebtorLimit().getText().isEmpty()){
					String [] params = {Internationalizer.getInstance().retrieveValue("PAY_INIadhocDebtorLimit")};
					getTxtAdhocDebtorLimit().setInError("gERRmandatoryField", params);
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
				}
				
				// The currency check reads the combo's selected item as text, so the blank first
				// entry added by populateCurrency counts as missing.
				if(getCbxAdhocDebtorCurrency().getSelectedItem().toString().isEmpty()){
					String [] params = {Internationalizer.getInstance().retrieveValue("PAY_INIadhocDebtorLimitCurrency")};
					
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
				}
			}
			}catch(Exception e){
				log.warning("Exception in CreateCollectionType.validateScreenElements()"+e.getMessage());
			}
			return errorMessages;
		}

		private boolean containsName(String str) {
			// In edit mode the type's own stored name is not a duplicate, so saving an unchanged
			// name passes.
			if(typeToUpdate!= null && str.equalsIgnoreCase(typeToUpdate.getCollectionTypeName()))
				return false;
		
			if(collectionTypesListTO.getCollectionTypeList()!=null){
				for(CollectionTypeTO c : collectionTypesListTO.getCollectionTypeList()){
					if(c.getCollectionTypeName().equalsIgnoreCase(str))
						return true;
				}
			}
			return false;
		}

		public Object fetchInitializationData() {
			
			// A new state object is created on every fetch, including resets, based on whether an
			// existing type is being edited.
			if(typeToUpdate!= null){
				state = new UpdatePanelState();
				}
			else{
				state = new CreatePanelState();
			}	
		
			return state.fetchInitializationData(); 		
		}
		
		public Object fetchNotifyData(String action) {
			return null;
		}

		public Object fetchNotifyReturnData(String action) {
			return null;
		}

		public TransferObject fetchReportTO(Object data, String reportName) {
			return null;
		}

		public AbstractCRUDTO getCRUDTO() {

            CollectionTypeCRUDTO crudTo = new CollectionTypeCRUDTO();

            // In edit mode the key, version, authorise status, action and collection models are
            // carried over; the action is overwritten again below.
            if(typeToUpdate != null){

                crudTo.setCollectionTypeKey(typeToUpdate.getCollectionTypeKey());
                crudTo.setVersionNumber(typeToUpdate.getVersionNumber());
                crudTo.setAuthoriseStatus(typeToUpdate.getAuthoriseStatus());
                
                crudTo.setAction(typeToUpdate.getAction());
                crudTo.setCollectionModelList(typeToUpdate.getCollectionModelList());
           }
		  // Each panel then writes its part into the same transfer object, and the reconciliation
		  // flags are taken from the account table as it stands.
		  crudTo.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		  setFirstPanelDetails(crudTo);
		  setAccountPanelDetails(crudTo);
		  setReconciliationOptionInTo(crudTo);
		  setStatmentReferencePanelDetials(crudTo);
		  setAuditPanelDetails(crudTo);
		  setFileUploadPanelDetails(crudTo);
          setBusinessConnectPanelDetails(crudTo);
         // A type whose authorise status is "ACR" is sent with action "R", and everything else,
         // new types included, with "U".
         if (crudTo.getAuthoriseStatus() != null && crudTo.getAuthoriseStatus().equalsIgnoreCase("ACR")) {
			  crudTo.setAction("R");
			}else{
                crudTo.setAction("U");
		}
		crudTo.setCustomerShortNamesTO(this.getShortNamesTO());
		setUpdatedCollectionTypeCRUDTO(crudTo);
		unpaidOptionsList = getCVAUnpaidOptionsPanel().getUnpaidsList();
		// Unpaid links are set only when the unpaid panel has options; with none, the object keeps
		// whatever the constructor gives it.
		if(unpaidOptionsList != null && unpaidOptionsList.size()>0){
		setPaymentTypeUnpaidOptionList(unpaidOptionsList);
		crudTo.setCustPaymentTypeUnapids(getCustomerPaymentTypeUnpaidTO());
		}


		// The object is mapped to the shared payments type so the short name defaults and
		// collection model panel can fill it, then mapped back. Account keys are copied by hand
		// alongside each mapping, and for the existing type only in edit mode.
		za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO cRDTO = PAYMENTTYPE_SERVICE_MAPPER.map(crudTo);
		if(crudTo != null){
			cRDTO.setAccountKeys(crudTo.getAccountKeys());
		}
		za.co.sb.payments.to.customerpaymenttypes.CollectionTypeCRUDTO tCRDTO = PAYMENTTYPE_SERVICE_MAPPER.map(typeToUpdate);
		if(typeToUpdate != null){
			tCRDTO.setAccountKeys(typeToUpdate.getAccountKeys());
		}
		ShortNameDefaultsUtil.setShortNameDefaultsForCollectionType(cRDTO,accountAllowDefShortName,tCRDTO);
		
		getCollectionModelPnl().prepareCRUDTO(cRDTO, DozerMapper.map(serviceAttributeList,
				za.co.sb.admin.to.bankingservice.ServiceAttributeListTO.class));
		return PAYMENTTYPE_SERVICE_MAPPER.map(cRDTO);
	}

	public void setReconciliationOptionInTo(CollectionTypeCRUDTO crudTo) {
		// One entry per account row. A cell holding Boolean true gives "Y", and false, null or a
		// non-Boolean value, which makes the cast throw, gives "N".
		List<AccountReconciliationTO> accountReconciliationTOList = new ArrayList<AccountReconciliationTO>();
		SBTable3 table = getCollectionAccountsPnl().getAccountTable();
		for(int row = 0; row <table.getRowCount();row++){
			AccountReconciliationTO accountReconciliationTO  = new AccountReconciliationTO();
			accountReconciliationTO.setAccountKey(Long.valueOf(table.getDataForRow(row).getValue("AccountKey")));
			try{
				if((Boolean)table.getTableModel().getValueAt(row, RECONCILIATION_OPTION)){
					accountReconciliationTO.setReconciliationOption("Y");
				}else{
					accountReconciliationTO.setReconciliationOption("N");
				}
		 }catch(Exception e){ accountReconciliationTO.setReconciliationOption("N");	
		}
		accountReconciliationTOList.add(accountReconciliationTO);
		}
		crudTo.setAccountReconciliationTOList(accountReconciliationTOList);
	}

	     public AccountInfoListTO getAccList() {
		return accList;
		         }

	private void setFirstPanelDetails(CollectionTypeCRUDTO crudTo){
			  // Name, profile and check box states are always sent; the limit and its currency
			  // only when ad hoc debtors are allowed.
			  crudTo.setCollectionTypeName(getTxtCollectionTypeName().getText());
			  crudTo.setAuthProfileName(getAuthProfileName());
			  crudTo.setAuthProfileKey(getAuthProfileKey());
			  crudTo.setAllowAdHocDebtors(getAdhocDebtorChequeBox().isSelected());
			  crudTo.setEarlyClearingValidation(getEarlyClearingValidationCB().isSelected());
		if(getAdhocDebtorChequeBox().isSelected()){	  
			  crudTo.setAdHocDebtorLimit(getTxtAdhocDebtorLimit().getValue().toString());
			  crudTo.setAdHocDebtorLimitCurrency(getCbxAdhocDebtorCurrency().getSelectedItem().toString());
		
		}		     
			  crudTo.setDefaultCustomerHostToHost(getBCDefaultChequeBox().isSelected());
	}

	
	private void setAuditPanelDetails(CollectionTypeCRUDTO crudTo){
        // No audit report gives "NONE"; otherwise the full radio button chooses "FULL" over
        // "PARTIAL".
        if(auditPnl.getAuditReportRequiredCheckBox().isSelected()){
            if (auditPnl.getFullRadBtn().isSelected()){
			crudTo.setAuditType("FULL");
            } else {
			   crudTo.setAuditType("PARTIAL");
		}
	   } else {
		   crudTo.setAuditType("NONE");
		}            
	   crudTo.setEnforeceAuditing(auditPnl.getEnforceAuditingCheckBox().isSelected());
	}
	
    public void setAccList(AccountInfoListTO accList) {
		this.accList = accList;
	}

	private void setFileUploadPanelDetails(CollectionTypeCRUDTO crudTo){
	      crudTo.setFileErrorRejectOption(fileUploadPnl.getErrorRejectOption());
	      crudTo.setCutOffTimeBreachOption(fileUploadPnl.getCutOffTimeBreachOption());
	      crudTo.setEditAllowedAfterUpload(fileUploadPnl.getAllowEditingCheckBox().isSelected());
	}

    private void setBusinessConnectPanelDetails(CollectionTypeCRUDTO crudTo){
        crudTo.setRejectionOptionHostToHost(getHostToHostPnl().getHostFileErrorRejectionOption());
        crudTo.setCutOffTimeOptionHostToHost(getHostToHostPnl().getHostCutOffBreachOption());
        crudTo.setAllowEditingHostToHost(getHostToHostPnl().getAllowEditing().isSelected());
    }

	private void setAccountPanelDetails(CollectionTypeCRUDTO crudTo){
		crudTo.setAgreementKey(collectionAccountsPnl.getAgreement().getAgreementKey());
		  crudTo.setAgreementName(collectionAccountsPnl.getAgreement().getAgreementName());
	    crudTo.setAccountKeyValues(collectionAccountsPnl.getSelectedAccountsIds());
	}

	private void setStatmentReferencePanelDetials(CollectionTypeCRUDTO crudTo){
		// Each added reference code (D_Itemized, C_Consolidated, C_Itemized, D_SA, C_SA) becomes a
		// typed transfer object with its rule, short name and editable flag. Unknown codes are
		// skipped, and only C_Itemized carries the apply-to-debit flag.
		List<StatementReferenceTypeTO> stRefListTO = new ArrayList<StatementReferenceTypeTO>();
		List<String> addedStRef = statementReferencePnl.getAddedStatementReference();
		StatementReferenceTypeTO stRefTO = null;
		for(String iter : addedStRef){
			if(iter.equalsIgnoreCase("D_Itemized")){
				stRefTO = new StatementReferenceTypeTO();
				stRefTO.setStatementReferenceType("Debit reference");
				stRefTO.setPostingOptions("Itemized");
				stRefTO.setShortName(statementReferencePnl.getDebitShortName());
				stRefTO.setStatementReference(statementReferencePnl.getDebitStatementReferenceCode());
				stRefTO.setStatmentReferenceEditable(setValue(statementReferencePnl.getDebitEditableStatementReference()));
				stRefListTO.add(stRefTO);
			}else if(iter.equalsIgnoreCase("C_Consolidated")){
				stRefTO = new StatementReferenceTypeTO();
				stRefTO.setStatementReferenceType("Credit reference");
				stRefTO.setPostingOptions("Consolidated");
				stRefTO.setShortName(statementReferencePnl.getConsolidatedShortName());
				stRefTO.setStatementReference(statementReferencePnl.getConsolidatedStatementReferenceCode());
				stRefTO.setStatmentReferenceEditable(setValue(statementReferencePnl.getConsolidatedEditableStatementReference()));
				stRefListTO.add(stRefTO);
			}else if(iter.equalsIgnoreCase("C_Itemized")){
				stRefTO = new StatementReferenceTypeTO();
				stRefTO.setStatementReferenceType("Credit reference");
				stRefTO.setPostingOptions("Itemized");
				stRefTO.setShortName(statementReferencePnl.getShortName());
				stRefTO.setStatementReference(statementReferencePnl.getItemisedStatementReferenceCode());
				stRefTO.setStatmentReferenceEditable(setValue(statementReferencePnl.getEditableStatementReference()));
				stRefTO.setAppliedtoDebitStatementReference(setValue(statementReferencePnl.getApplyToDebit()));
				stRefListTO.add(stRefTO);
			}else if(iter.equalsIgnoreCase("D_SA")){
			    stRefTO = new StatementReferenceTypeTO();
                stRefTO.setStatementReferenceType(PaymentConstants.DEBIT_REFERENCE_SA);
                stRefTO.setPostingOptions("");
                stRefTO.setStatementReference(getDebitSAStatementReferenceCode());
                stRefTO.setStatmentReferenceEditable(setValue(getDebitSAEditableStatementReference()));
                stRefListTO.add(stRefTO);
            }else if(iter.equalsIgnoreCase("C_SA")){
                stRefTO = new StatementReferenceTypeTO();
                stRefTO.setStatementReferenceType(PaymentConstants.CREDIT_REFERENCE_SA);
                stRefTO.setPostingOptions("");
                stRefTO.setStatementReference(getCreditSAStatementReferenceCode());
                stRefTO.setStatmentReferenceEditable(setValue(getCreditSAEditableStatementReference()));
                stRefListTO.add(stRefTO);

            }

		}
		crudTo.setStatementReferenceListTO(stRefListTO);
	}
	
	/**
	 * Converts a nullable Boolean to "T" only for true; false and null both give "F".
	 */
	private String setValue(Boolean value){
		if(value != null && value.equals(true))
			return "T";
		else
			return "F";
	}

	public void setCRUDTO(TransferObject transferObject) {
		// Stores the object in collectionCRUDTO, not in typeToUpdate, so it does not switch the
		// screen into edit mode.
		if (transferObject instanceof CollectionTypeCRUDTO) {
			CollectionTypeCRUDTO crudTo = (CollectionTypeCRUDTO) transferObject;
			setCollectionCRUDTO(crudTo);
		}
	}
	
	public String getAuthProfileName(){
		// The "None" entry is recognised by its localised name and sent as a null profile name.
		AuthProfileInfoTO info = (AuthProfileInfoTO) getCbxAuthProfile().getSelectedItem();
		if (info != null) {
			if (info.getAuthProfileName().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(INI_NONE))) {
				return null;
			} else
				return info.getAuthProfileName(); 
		}
		return null;
	}
	
	public Long getAuthProfileKey(){
		AuthProfileInfoTO info = new AuthProfileInfoTO();
		// Reads the selected combo item; the "None" entry carries a null key, so no profile gives
		// a null key.
		info = (AuthProfileInfoTO) getCbxAuthProfile().getSelectedItem();
		return info.getAuthProfileKey();
	}
	
	public List<Long> getAlreadySelectedAccounts(){
		return collectionAccountsPnl.getSelectedAccountsIds();
	}
	
	public List<String> getAlreadyAddedStatementReference(){
		return statementReferencePnl.getAddedStatementReference();
	}
	
	public AgreementTO getAgreement(){
		return collectionAccountsPnl.getAgreement();
	}
	
	public void setSelectedAccountData(ArrayList<Data> accountData) {
		selectedAccountData = accountData;
		
	}

	public String getReferenceType() {
		return referenceType;
	}

	public String getPostingOptionValue() {
		return postingOptionValue;
	}

	public String getReturnFromPopup() {
		return returnFromPopup;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}
	public CollectionTypeListTO getCollectionTypesListTO() {
		return collectionTypesListTO;
	}

	public void setCollectionTypesListTO(CollectionTypeListTO collectionTypesListTO) {
		this.collectionTypesListTO = collectionTypesListTO;
	}

	public void setPostingOptionValue(String postingOptionValue) {
		this.postingOptionValue = postingOptionValue;
	}

	public void setReturnFromPopup(String returnFromPopup) {
		this.returnFromPopup = returnFromPopup;
	}
	
	public void setItemisedStatementReferenceCode(String itemisedStatementReferenceCode) {
		this.itemisedStatementReferenceCode = itemisedStatementReferenceCode;		
	}

	public Boolean getEditableStatementReference() {
		return statementReferencePnl.getEditableStatementReference();
	}

	public void setEditableStatementReference(Boolean editableStatementReference) {
		this.editableStatementReference = editableStatementReference;
	}

	public Boolean getApplyToDebit() {
		return statementReferencePnl.getApplyToDebit();
	}

	public void setApplyToDebit(Boolean applyToDebit) {
		this.applyToDebit = applyToDebit;
	}

	public String getShortName() {
		return statementReferencePnl.getShortName();
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getConsolidatedStatementReferenceCode() {
		return statementReferencePnl.getConsolidatedStatementReferenceCode();
	}

	public void setConsolidatedStatementReferenceCode(String consolidatedStatementReferenceCode) {
		this.consolidatedStatementReferenceCode = consolidatedStatementReferenceCode;
	}
	
	private void setupActionListeners(){
				
	}

	public CollectionTypeCRUDTO getCollectionTypeCRUDTO() {
		return typeToUpdate;
	}
	
	public void setCollectionTypeCRUDTO(CollectionTypeCRUDTO type) {
		this.typeToUpdate = type;
	}

	public String getDebitStatementReferenceCode() {
		return statementReferencePnl.getDebitStatementReferenceCode();
	}

	public String getItemisedStatementReferenceCode() {
		return statementReferencePnl.getItemisedStatementReferenceCode();
	}

	public String getConsolidatedShortName() {
		return statementReferencePnl.getConsolidatedShortName();
	}

	public void setConsolidatedShortName(String consolidatedShortName) {
		this.consolidatedShortName = consolidatedShortName;
	}

	public Boolean getConsolidatedEditableStatementReference() {
		return statementReferencePnl.getConsolidatedEditableStatementReference();
	}

	public void setCollectionCRUDTO(CollectionTypeCRUDTO collectionCRUDTO) {
		this.collectionCRUDTO = collectionCRUDTO;
	}

	public CollectionTypeCRUDTO getCollectionCRUDTO() {
		return collectionCRUDTO;
	}
	
	public void setConsolidatedEditableStatementReference(
			Boolean consolidatedEditableStatementReference) {
		this.consolidatedEditableStatementReference = consolidatedEditableStatementReference;
	}

	public void setDebitStatementReferenceCode(String debitStatementReferenceCode) {
		this.debitStatementReferenceCode = debitStatementReferenceCode;
	}

	public String getDebitShortName() {
		return statementReferencePnl.getDebitShortName();
	}

	public void setDebitShortName(String debitShortName) {
		this.debitShortName = debitShortName;
	}

	public Boolean getDebitEditableStatementReference() {
		return statementReferencePnl.getDebitEditableStatementReference();
	}

	public void setDebitEditableStatementReference(
			Boolean debitEditableStatementReference) {
		this.debitEditableStatementReference = debitEditableStatementReference;
	}
	
	public CollectionTypeCRUDTO getUpdatedCollectionTypeCRUDTO() {
		return updatedCollectionTypeCRUDTO;
	}

	public void setUpdatedCollectionTypeCRUDTO(
			CollectionTypeCRUDTO updatedCollectionTypeCRUDTO) {
		this.updatedCollectionTypeCRUDTO = updatedCollectionTypeCRUDTO;
	}
	
	public Boolean getDebitFlag(){
		return statementReferencePnl.getDebitFlag();
	}
	
	public Boolean getTempFlag(){
		// Reads a static flag on the debit statement reference popup class, shared across
		// instances.
		return CollectionsDebitStatementReferencePopup.getTempFlag();
	}
	
	public boolean isAuthOption() {
		return authOption;
	}

	public void setAuthOption(boolean authOption) {
		this.authOption = authOption;
	}

	

	/**
	 * @param isOrderingAccountInUnpaid the isOrderingAccountInUnpaid to set
	 */
	public void setIsOrderingAccountInUnpaid(boolean  isOrderingAccountInUnpaid) {
		this.isOrderingAccountInUnpaid = isOrderingAccountInUnpaid;
	}

	/**
	 * @return the isOrderingAccountInUnpaid
	 */
	public boolean getIsOrderingAccountInUnpaid() {
		return isOrderingAccountInUnpaid;
	}
	/**
	 * @return the bICofAllAccnt
	 */
	public Set<String> getBICofAllAccnt() {
		return bICofAllAccnt;
	}

	/**
	 * @param bICofAllAccnt the bICofAllAccnt to set
	 */
	public void setBICofAllAccnt(Set<String> bICofAllAccnt) {
		this.bICofAllAccnt = bICofAllAccnt;
	}
	 public AccountInfoListTO getAccountListResult() {
		   return accountListResult;
		}

		public void setAccountListResult(AccountInfoListTO accountListResult) {
			this.accountListResult = accountListResult;
		}
	/**
	 * @param selectedRow the index to set
	 */
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * @return The index
	 */
	public int getSelectedRow() {
		return selectedRow;
	}
	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public String getDefaultShortName() {
		return defaultShortName;
	}

	public void setDefaultShortName(String defaultShortName) {
		this.defaultShortName = defaultShortName;
	}
	public boolean isAllowDefaultShortName() {
		return allowDefaultShortName;
	}

	public void setAllowDefaultShortName(boolean allowDefaultShortName) {
		this.allowDefaultShortName = allowDefaultShortName;
	}

    public boolean isHasSouthAfricanAccount() {
        return hasSouthAfricanAccount;
    }

    public void setHasSouthAfricanAccount(boolean hasSouthAfricanAccount) {
        this.hasSouthAfricanAccount = hasSouthAfricanAccount;
    }

    public boolean isHasOnlySouthAfricanAccount() {
        return hasOnlySouthAfricanAccount;
    }

    public void setHasOnlySouthAfricanAccount(boolean hasOnlySouthAfricanAccount) {
        this.hasOnlySouthAfricanAccount = hasOnlySouthAfricanAccount;
    }

	
    /**
     * Strategy interface for create versus edit: fetch runs off the screen thread,
     * setInitializationDataOnScreen applies the result, and reset clears the screen before a
     * refetch.
     */
    interface EditCollectionTypeState{
    	Object fetchInitializationData();
    	void setInitializationDataOnScreen(Object dataFromFetch);
    	void reset();
    }
 
    class CreatePanelState implements EditCollectionTypeState{
    	/**
    	 * Loads the customer's unpaid options, sorted currency codes, authorisation profiles and
    	 * collection type agreements. Collection models are fetched only for the first agreement,
    	 * and the holder is built with no debit accounts.
    	 */
    	public Object fetchInitializationData() {

    		/**
    		 * fetch all unpaid options
    		 */  
            Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
    		UnpaidOptionQueryTO unpaid = new UnpaidOptionQueryTO();
    		unpaid.setCustomerKey(customerId);
    		UnpaidOptionListTO unpaidOptions = (UnpaidOptionListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchpaymentTypeUnpaidOptionList", unpaid));
    		
    		transferCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();				
 			Collections.sort(transferCurrencyList);
 			LongParamQueryTO authProfileQuery = new LongParamQueryTO();
 			authProfileQuery.setInputParam(customerId);
 			AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfiles", authProfileQuery));

 			//fetch the customer agreements for collection types
 			AgreementQueryTO query = new AgreementQueryTO();
 			query.setCustomerKey(customerId);
 			query.setBankingService(COLLECTION_TYPE);
 			AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query));
 		
 			StringParamQueryTO collectionModelQueryTO = new StringParamQueryTO();
 			
 			collectionModelQueryTO.setInputStringParam("collectionmodel");
 			if (agree.getAgreements() != null && !agree.getAgreements().isEmpty()) {
 				collectionModelQueryTO.setOutputStringParam(String.valueOf(agree.getAgreements().get(0).getAgreementKey()));
 				serviceAttributeList = (ServiceAttributeListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCollectionModels", collectionModelQueryTO);
 			}
 			
 			AccountInfoListTO debitAccountInfo = null;
			return new CPTInitializationDataHolder(auth,agree,debitAccountInfo, null,unpaidOptions);
    	}
    	public void setInitializationDataOnScreen(Object dataFromFetch) {
			// Nothing is preselected: no currency, agreement or authorisation profile. File upload
			// and host-to-host options default to their reject-batch choices.
			CPTInitializationDataHolder initData = (CPTInitializationDataHolder) dataFromFetch;
			String currency = null;
		    
		    populateCurrency(currency);
			
		 
			AgreementResultTO result = initData.agreementInfo;
			Long initialAgreementKey = null;
			if (result != null && result.getAgreements() != null){
				collectionAccountsPnl.setupdata(result.getAgreements(), initialAgreementKey);
			}
		
			Long initialAuthProfileKey = null;
			
			AuthProfileInfoListTO authProfile = initData.authProfileInfo;
			populateAuthProfileCombo(authProfile, initialAuthProfileKey);
			getBCDefaultChequeBox().setEnabled(!hasDefaultH2H);
			getFileUploadPnl().getRejErrBatRadBtn().setSelected(true);
			getFileUploadPnl().getRejBatchRadBtn().setSelected(true);
            getHostToHostPnl().getRejectBatchRadio().setSelected(true);
            getHostToHostPnl().getRejectBatchRadioCutOftime().setSelected(true);
			unpaidOptionList  = initData.unpaidOptionInfo.getList();
			// Only options with status "N" are listed by name, but the panel's key is taken from
			// the first option whatever its status.
			if(unpaidOptionList.isEmpty()){
				unpaidProcessingOptionPanel.getUnpaidOptionNames().setEnabled(false);
			}else
			for(UnpaidOptionTO unpaidOption: unpaidOptionList){
				if(unpaidOption.getStatus().equalsIgnoreCase("N")){
				unpaidProcessingOptionPanel.getUnpaidOptionNames().addItem(unpaidOption.getUnpaidOptionName());
			}
			}
                 if(unpaidOptionList.size() != 0) {
			 unpaidProcessingOptionPanel.setUnpaidOptionKey(unpaidOptionList.get(0).getUnpaidOptionKey());
                 }
                 
                 // An empty account query is sent through the unpaid option service type, and the
                 // result is mapped back for the service level lookups.
                 AccountInfoQueryTO query = new AccountInfoQueryTO();
                 accountListResult
                                = DozerMapper.map(FlowFactory.getInstance()
                                                .getFlowController()
                                                .getTO("fetchAccountDetails", DozerMapper.map(query, za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO.class)), AccountInfoListTO.class);
    	}

		public void reset() {
			// Returns every field to the create defaults and shows the accounts tab, before the
			// reset button's background fetch reloads the lists.
			resetError();
			txtAdhocDebtorLimit.resetError();
			txtCollectionTypeName.setText("");
			txtAdhocDebtorLimit.setBackground(null);

			if(cbxAuthProfile.getModel().getSize()>0)
	    	cbxAuthProfile.setSelectedIndex(0);

			txtAdhocDebtorLimit.setText("");
	     	if(cbxAdhocDebtorCurrency.getModel().getSize()>0)
		    	cbxAdhocDebtorCurrency.setSelectedIndex(0);

			cbxAdhocDebtorCurrency.setEnabled(false);
			adhocDebtorChequeBox.setSelected(false);
			getTxtAdhocDebtorLimit().setEnabled(false);
			getBCDefaultChequeBox().setSelected(false);
			
	    	collectionAccountsPnl.reset(); 		    
		 	statementReferencePnl.reset();	
			auditPnl.reset();
			fileUploadPnl.reset();
            getHostToHostPnl().reset();
			tabbedPanel.setSelectedComponent(collectionAccountsPnl);
			unpaidProcessingOptionPanel.reset();
			
			
		}
    }

    class UpdatePanelState implements EditCollectionTypeState{
    	/**
    	 * Fetches each unpaid option linked to the type separately. Links with a null key are
    	 * turned into 0L and skipped, and an empty stored service level becomes the placeholder.
    	 */
    	public Object fetchInitializationData() {

    		Long customerId = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
    		transferCurrencyList = CurrencyDetails.getInstance().getCurrencyCodeList();
    		/**
    		 * fetch all unpaid options
    		 */

    		UnpaidOptionListTO unpaidOptions = new UnpaidOptionListTO();
    		if(typeToUpdate.getCustPaymentTypeUnapids()!=null){
    			for(CustomerPaymentTypeUnpaidTO cPTUnpaid : typeToUpdate.getCustPaymentTypeUnapids()){
    				Long unpaidOptionKey = 0L;
    				UnpaidOptionQueryTO unpaid = new UnpaidOptionQueryTO();
    				unpaidOptionKey = cPTUnpaid.getUnpaidOptionKey();
    				if(unpaidOptionKey !=null){
    					unpaid.setUnpaidOptionKey(unpaidOptionKey);
    				}else{
    					unpaid.setUnpaidOptionKey(0L);
    				}
    				if(unpaid.getUnpaidOptionKey() != 0L){
    					UnpaidOptionTO unpaidOption	= (UnpaidOptionTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchpaymentTypeUnpaidOptionList", unpaid));
    				    unpaidOption.setUnpaidOptionKey(unpaid.getUnpaidOptionKey());
    				    String serviceLevel = cPTUnpaid.getServiceLevel();
    				    if (serviceLevel !=null && !serviceLevel.isEmpty()){
    				    	unpaidOption.setServiceLevel(cPTUnpaid.getServiceLevel());
    				    }else{
    				     unpaidOption.setServiceLevel(setupServiceLevelCode);
    				    }
    				    unpaidOptions.addUnpaidOptionTO(unpaidOption);
    			        
                            
    				}
    				
    			}
    		}
    		
 			Collections.sort(transferCurrencyList);
 			LongParamQueryTO authProfileQuery = new LongParamQueryTO();
 			authProfileQuery.setInputParam(customerId);
 			AuthProfileInfoListTO auth = (AuthProfileInfoListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAuthProfiles", authProfileQuery));

 			//fetch the customer agreements for collection types
 			AgreementQueryTO query = new AgreementQueryTO();
 			query.setCustomerKey(customerId);
 			query.setBankingService(COLLECTION_TYPE);
 			AgreementResultTO agree = (AgreementResultTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query));
		
 			AccountInfoListTO debitAccountInfo = null;
 			AccountInfoQueryTO aiquery = new AccountInfoQueryTO();
			aiquery.setAgreementKey(typeToUpdate.getAgreementKey());
			aiquery.setPaymentTypeKey(typeToUpdate.getCollectionTypeKey());
			// Fetches the credit accounts of the type's agreement and collection type;
			// setInitializationDataOnScreen later keeps only those whose keys are stored on the
			// type.
			debitAccountInfo = (AccountInfoListTO)TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("CVACollectionTypeCreditAccountsForAgreement", aiquery));
 	
            StringParamQueryTO collectionModelQueryTO = new StringParamQueryTO();
 			collectionModelQueryTO.setInputStringParam("collectionmodel");
 			if (agree.getAgreements() != null && !agree.getAgreements().isEmpty()) {
 				collectionModelQueryTO.setOutputStringParam(String.valueOf(agree.getAgreements().get(0).getAgreementKey()));
 				 serviceAttributeList = (ServiceAttributeListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCollectionModels", collectionModelQueryTO);
 			}
 			StringParamQueryTO collectionModelUpdateQueryTO = new StringParamQueryTO();
 			collectionModelUpdateQueryTO.setInputStringParam("collectionmodel");
 			if (typeToUpdate.getCollectionTypeKey() != null) {
 				collectionModelUpdateQueryTO.setOutputStringParam(String.valueOf(typeToUpdate.getCollectionTypeKey()));
 				 
 			}
 			// Runs whether or not the type has a key; without one the query has no output
 			// parameter set.
 			serviceAttributeListForUpdate = (ServiceAttributeListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCollectionModelsToUpdate", collectionModelUpdateQueryTO);
 			return new CPTInitializationDataHolder(auth,agree,debitAccountInfo, null, unpaidOptions);
    	}
     	
    	public void setInitializationDataOnScreen(Object dataFromFetch) {
 			// Fills every widget from typeToUpdate: currency, agreement, profile, status, name,
 			// audit, file upload and statement references, each reference with an example built
 			// from its rule and short name.
 			CPTInitializationDataHolder initData = (CPTInitializationDataHolder) dataFromFetch;

 			String currency = null;
 			String statmentRefExample = null;
		
			currency = typeToUpdate.getAdHocDebtorLimitCurrency();
		
		    populateCurrency(currency);
			
		 
			AgreementResultTO result = initData.agreementInfo;
			Long initialAgreementKey = null;
			initialAgreementKey = typeToUpdate.getAgreementKey();
			if(result!= null)
			collectionAccountsPnl.setupdata(result.getAgreements(), initialAgreementKey);
		
			Long initialAuthProfileKey = null;
			initialAuthProfileKey = typeToUpdate.getAuthProfileKey();
 			AuthProfileInfoListTO authProfile = initData.authProfileInfo;
 			populateAuthProfileCombo(authProfile, initialAuthProfileKey);
 			getNewStatusTxt().setText(getI8nDisplayStatus(typeToUpdate.getEndorseStatusCode(), typeToUpdate.getAuthoriseStatus()));
			getTxtCollectionTypeName().setText(typeToUpdate.getCollectionTypeName());
				try {
					populateAdhocDebtorChequeBox(typeToUpdate);
				} catch (ParseException e) {
					log.warning("ParseException in CreateCollectionType.setInitializationDataOnScreen()"+e.getMessage());
				}

			auditPnl.setAuditPanel(typeToUpdate.getAuditType(), typeToUpdate.isEnforeceAuditing());
			fileUploadPnl.setFileUploadOptions(typeToUpdate.getFileErrorRejectOption(), typeToUpdate.getCutOffTimeBreachOption(), typeToUpdate.isEditAllowedAfterUpload(), typeToUpdate.isAllowAdjustmentToNextDayFU());
			List<StatementReferenceTypeTO> stRefToList = typeToUpdate.getStatementReferenceListTO(); 

			if(stRefToList != null){
				for(StatementReferenceTypeTO refTo : stRefToList){
					statmentRefExample = setStatementReferenceExample(refTo.getStatementReference(), refTo.getShortName());
					// Posting options are localised under the "gINI" group before display, and an
					// empty value is passed through unchanged.
					statementReferencePnl.populateStatementReferenceTab(refTo.getStatementReferenceType(),
							StringUtils.isNotEmpty(refTo.getPostingOptions()) ? Internationalizer.getInstance().
									retrieveValue("gINI",refTo.getPostingOptions()):refTo.getPostingOptions(), statmentRefExample, refTo);
				}
			}				
			Set<Long> debitKeys = new HashSet<Long>(typeToUpdate.getAccountKeyValues());
			
			List<Data> accountData = new ArrayList<Data>();

			if (initData.debitAccountInfo != null && initData.debitAccountInfo.getAccounts() != null){ 
				
			 for (AccountInfoTO account : initData.debitAccountInfo.getAccounts()) {
				 // Only accounts stored on the type are added, each with its country name, an
				 // empty short name and a reconciliation flag stored as "true" or "false" text.
				 if(debitKeys.contains(account.getAccountKey())){
					 String country = CountryDetails.getInstance().getCountry(account.getCountryCode()).getCountryName();
					account.setCountryDisplayName(country);
					Data data = TransferObjectUtil.returnAsData(account);
					data.addValue("shortname", "");
					if(account.getReconciliationOption() != null && "Y".equalsIgnoreCase(account.getReconciliationOption())){
						 data.addValue(RECONCILIATION_OPTION, Boolean.toString(true));
					}else{
						 data.addValue(RECONCILIATION_OPTION, Boolean.toString(false));
					}
					accountData.add(data);
					 } 
				}
		}	
			if(!accountData.isEmpty()){
				collectionAccountsPnl.getAccountTable().getTableModel().insertData(accountData);
				collectionAccountsPnl.accList=initData.debitAccountInfo;
			}
			getHostToHostPnl().setHostToHostOptions(typeToUpdate.getRejectionOptionHostToHost(), typeToUpdate.getCutOffTimeOptionHostToHost(), typeToUpdate.isAllowEditingHostToHost());
			setBCDefaultChequeBox(typeToUpdate.isDefaultCustomerHostToHost());
			// The box stays enabled when hasDefaultH2H equals its selected state. For example,
			// true and false gives true XOR false, which disables it, while true and true leaves
			// it enabled.
			getBCDefaultChequeBox().setEnabled(!(hasDefaultH2H ^ getBCDefaultChequeBox().isSelected()));
			// The stored early clearing flag is shown only if the check box is visible, so a
			// hidden box is left unselected.
			getEarlyClearingValidationCB().setSelected(getEarlyClearingValidationCB().isVisible() &&
					typeToUpdate.isEarlyClearingValidation());
			adhocDebtorChequeBox.setSelected(typeToUpdate.isAllowAdHocDebtors());
    		txtAdhocDebtorLimit.setText(typeToUpdate.getAdHocDebtorLimit());
  			txtAdhocDebtorLimit.setEnabled(typeToUpdate.isAllowAdHocDebtors());
  			cbxAdhocDebtorCurrency.setSelectedItem(typeToUpdate.getAdHocDebtorLimitCurrency());
  			unpaidOptionList  = initData.unpaidOptionInfo.getList();
  			
  			if(unpaidOptionList.size() != 0){
  				
  			unpaidProcessingOptionPanel.setupTable(unpaidOptionList);
            setUnpaidOptionList(unpaidOptionList);
  			// The service level of the first stored unpaid link is put on the unpaid panel.
  			setServiceLvlCode(typeToUpdate.getCustPaymentTypeUnapids().get(0).getServiceLevel());
            }
			
			AccountInfoQueryTO query = new AccountInfoQueryTO();
            // Account details for the agreement now selected on the accounts tab are loaded for
            // the service level lookups.
            query.setAgreementKey(getCollectionAccountsPnl().getCurrentlySelectedAgreement().getAgreementKey());
            accountListResult
            = DozerMapper.map(FlowFactory.getInstance()
                            .getFlowController()
                            .getTO("fetchAccountDetails", DozerMapper.map(query, za.co.sb.payments.unpaidoptionservice.to.AccountInfoQueryTO.class)), AccountInfoListTO.class);
            SBAbstractTable3 abstractTable3 = getCVAUnpaidOptionsPanel().getTable().getSBAbstractTable3();
            abstractTable3.setEditableCellController(new EditableCellController() {

                @Override
                public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
                   if("ServiceLevel".equals(colDataKey)) {
                      if(getCollectionAccountsPnl().getAccountTable().getRowCount() > 0) {
                         return true;
                      }else
                         return false;
                   }
                   return true;
                }

                @Override
                public boolean shouldCellBeEditable(int row, String colDataKey,Object value, Data dataForRow, SBAbstractTable3 source) {
                   
                	if("ServiceLevel".equals(colDataKey)){
                		if(getCollectionAccountsPnl().getAccountTable().getRowCount() > 0) {
                            return true;
                         }else
                            return false;
                     }
                   	return true;
                }
            });
            List<CustPaymentTypeShortNameDefaultsTO> custPaymentTypeShortNameDefaultsTOs= typeToUpdate.getCustPaymentTypeShortNameDefaultsTOs();
	         if(custPaymentTypeShortNameDefaultsTOs != null && !custPaymentTypeShortNameDefaultsTOs.isEmpty()){
	         // The stored allow-default flags are restored per account so getCRUDTO sends them
	         // back unchanged unless the Shortname popup edits them.
	         for(CustPaymentTypeShortNameDefaultsTO  custPaymentTypeShortNameDefaultsTO: custPaymentTypeShortNameDefaultsTOs){
	         accountAllowDefShortName.put(custPaymentTypeShortNameDefaultsTO.getAccountKey(), custPaymentTypeShortNameDefaultsTO.isAllowDefaultShortName());
	         }
	         }
    	}
        protected String getI8nDisplayStatus(String statusCode, String authoriseStatus) {
    		// Status "N" is shown as an entity status; any other code is combined with the
    		// authorise status, and a null code gives null.
    		if(statusCode != null){
    			String statusValue = null;
    			if("N".equals(statusCode)){
    				statusValue = Internationalizer.getInstance().retreiveEntityStatus(statusCode);
    			}else{
    				statusValue = Internationalizer.getInstance().retreiveAuthorisationStatus(statusCode, authoriseStatus);
    			}
    			
    			return statusValue;
    		} else {
    			return null;
    		}	
    	}

		public void reset() {
			// Clears errors, the accounts tab and the unpaid options only, leaving the name and
			// other fields for the refetch to restore, and sets the currency combo's enablement
			// from the stored flag.
			resetError();
			txtAdhocDebtorLimit.resetError();
    
		 
	    	collectionAccountsPnl.reset();
	    	unpaidProcessingOptionPanel.reset();
			cbxAdhocDebtorCurrency.setEnabled(typeToUpdate.isAllowAdHocDebtors());
			if(!txtAdhocDebtorLimit.isEnabled())
				txtAdhocDebtorLimit.setBackground(null);
			
			
		}
    }
    public List<IssueTO> removeIssues(List<IssueTO> issues, String issueKey){
    	// Collects the indexes of issues whose code matches, ignoring case, then removes them from
    	// the highest down. For example, matches at 0 and 2 are removed as 2 then 0, and the same
    	// list object is returned.
    	Integer issueIndex = 0;
    	List<Integer> issueIndexes = new ArrayList<Integer>();
    	for(IssueTO issue : issues){
    		if(issue.getMessageCode().equalsIgnoreCase(issueKey))
    			issueIndexes.add(issueIndex);
    		issueIndex++;
    	}
    	
    	// remove from the highest index so the remaining indexes stay valid
    	for(int i = issueIndexes.size() - 1; i >= 0; i--){
    		issues.remove(issueIndexes.get(i).intValue());
    	}
    
    	return issues;
    }

	public Set<String> getValidPostingOptions() {
		return validPostingOptions;
	}

	public void setValidPostingOptions(Set<String> validPostingOptions) {
		this.validPostingOptions = validPostingOptions;
	}

	public List<List<Data>> getShortNamesListForAccounts(){
		// Reads or replaces the short name lists of the account in currentAccountKey, the account
		// last edited in the short name column.
		return shortNamesMapForAccounts.get(currentAccountKey);
	}
	
	public void setShortNamesListForAccounts(List shortNamesList){
		shortNamesMapForAccounts.put(currentAccountKey, shortNamesList);
	}

	public List<UnpaidOptionTO> getUnpaidOptionList() {
		return unpaidOptionList;
	}

	public void setUnpaidOptionList(List<UnpaidOptionTO> unpaidOptionList) {
		this.unpaidOptionList = unpaidOptionList;
	}

	public String getServiceLvlCode() {
        // The service level code lives on the unpaid panel, so this class reads and writes it
        // there.
        return getCVAUnpaidOptionsPanel().getServiceLvlCode();
    }

    public void setServiceLvlCode(String serviceLvlCode) {
        getCVAUnpaidOptionsPanel().setServiceLvlCode(serviceLvlCode);
    }

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	/**
	 * Called from getCRUDTO with the unpaid panel's options; name and key are copied unchanged.
	 */
	public void setPaymentTypeUnpaidOptionList(List<UnpaidOptionTO> unpaidOptionTOlist){
		// Each call replaces customerPaymentTypeUnpaidTO with a list built from the given options.
		customerPaymentTypeUnpaidTO = new ArrayList<CustomerPaymentTypeUnpaidTO>();
		for(UnpaidOptionTO unpaid : unpaidOptionTOlist){
			CustomerPaymentTypeUnpaidTO customerPaymentTypeUnpaid = new CustomerPaymentTypeUnpaidTO();
			// the "Setup service level" placeholder is stored as an empty service level
			if(setupServiceLevelCode.equals(unpaid.getServiceLevel()))
				customerPaymentTypeUnpaid.setServiceLevel("");
			else
			 customerPaymentTypeUnpaid.setServiceLevel(unpaid.getServiceLevel());
	        customerPaymentTypeUnpaid.setUnpaidOptionKey(unpaid.getUnpaidOptionKey());
	        customerPaymentTypeUnpaid.setUnpaidOptionName(unpaid.getUnpaidOptionName());
	        customerPaymentTypeUnpaidTO.add(customerPaymentTypeUnpaid);
		}
	}

	public List<CustomerPaymentTypeUnpaidTO> getCustomerPaymentTypeUnpaidTO() {
		return customerPaymentTypeUnpaidTO;
	}
	
	private List<CustomerPaymentTypeShortNameTO> getShortNamesTO(){
		// Builds one transfer object for each selected short name (index 1) of each account in the
		// table. The entity and payment type keys are set only when present, a missing version
		// becomes 0, and the current agreement key is used throughout.
		List<CustomerPaymentTypeShortNameTO> shortNamesTO = new ArrayList<CustomerPaymentTypeShortNameTO>();
		List<List<Data>> selectedAlignedShortNames;
		this.getAccountsTableData();
		CustomerPaymentTypeShortNameTO shortNameTO = null;
		for (Data accountData : this.accountsTableData) {
			Long accountKey = Long.parseLong(accountData.getValue("AccountKey"));
			if(shortNamesMapForAccounts.get(accountKey) != null){
				selectedAlignedShortNames = shortNamesMapForAccounts.get(accountKey);
				List<Data> selectedShortNames = selectedAlignedShortNames.get(1);
				for(Data shortNameData : selectedShortNames){
					    shortNameTO = new CustomerPaymentTypeShortNameTO();
						shortNameTO.setAccountKey(accountKey);
						shortNameTO.setShortNameKey(Long.parseLong(shortNameData.getValue("ShortNameKey")));
						if(shortNameData.hasValueKey("EntityKey")){	
							shortNameTO.setEntityKey(Long.parseLong(shortNameData.getValue("EntityKey")));
						}
						if(shortNameData.hasValueKey("CustomerPaymentTypeKey")){	
							shortNameTO.setCustomerPaymentTypeKey(Long.parseLong(shortNameData.getValue("CustomerPaymentTypeKey")));
						}
						if(shortNameData.hasValueKey("Version")){	
							shortNameTO.setVersion(Long.parseLong(shortNameData.getValue("Version")));
						}else{
							shortNameTO.setVersion(0L);
						}
						
						shortNameTO.setCustomerShortNameKey(Long.parseLong(shortNameData.getValue("CustomerShortNameKey")));
						shortNameTO.setAgreementAccountKey(getAgreement().getAgreementKey());
						shortNamesTO.add(shortNameTO);
				}
			}
		}
		return shortNamesTO;
	}

	/**
	 * @return the currencyToUnpaidSrvceLvl
	 */
	public List<String> getCurrencyToUnpaidSrvceLvl() {
		return currencyToUnpaidSrvceLvl;
	}
	/**
	 * @return the unpaid options of the unpaid processing option panel
	 */
	public List<UnpaidOptionTO> getUnpaidList() {
         	// Reads the live list from the unpaid panel, unlike unpaidOptionList, which holds the
         	// options loaded at start-up.
         	return getCVAUnpaidOptionsPanel().getUnpaidsList();
	}
	
	/**
	 * @param currencyToUnpaidSrvceLvl the currencyToUnpaidSrvceLvl to set
	 */
	public void setCurrencyToUnpaidSrvceLvl(List<String> currencyToUnpaidSrvceLvl) {
		this.currencyToUnpaidSrvceLvl = currencyToUnpaidSrvceLvl;
	}
	/**
	 * @return the unpaidOptionPanelTable
	 */
	public SBAbstractTable3 getUnpaidOptionPanelTable() {
		return unpaidOptionPanelTable;
	}

	/**
	 * @param unpaidOptionPanelTable the unpaidOptionPanelTable to set
	 */
	public void setUnpaidOptionPanelTable(SBAbstractTable3 unpaidOptionPanelTable) {
		this.unpaidOptionPanelTable = unpaidOptionPanelTable;
	}
}
