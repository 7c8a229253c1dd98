/*
 * Shows a customer's debit limits in a filterable table with cascading search combo boxes, and
 * builds report data for print and export. initializeAndLayoutComponents has to run before any
 * data load, because it creates the panels and the Print and Export buttons that later steps use.
 * fetchInitializationData gets the first agreement's banking services and the limits list, and
 * setInitializationDataOnScreen passes that list to populateTable, which fills the table and the
 * lookup maps, then to setupSearchPanel, which fills the combos. The search, reset and combo
 * listeners read those maps and the current selections and apply regex row filters to the table.
 * notifyAction copies a double-clicked row into the navigation data model or builds the report
 * object, and notifyReturn reloads everything after the listed screens close.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.RowFilter;

import org.apache.commons.lang.ObjectUtils;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.debitlimits.CashDepositTypeUtils;
import za.co.sb.payments.client.debitlimits.model.DebitLimitsDataModel;
import za.co.sb.payments.customerlimitservice.to.AgreementDetailTO;
import za.co.sb.payments.customerlimitservice.to.AgreementTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsListReportTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * Usage : This class is screen for displaying the debit limits list. It holds the search panel and selected record is
 * displayed without any action button.
 */
public class DebitLimitsList extends SBPanel implements ScreenComponent {

    private SBScrollableTable3 tblDebitLimits = null; //Table
    private SBPanel btnPanel = null;     //Button Panel
    private SBPanel btnHolderPanel = null;
    protected DebitLimitsSearchPanel searchPnl = null;
    private SBNavButton createLimitsBtn = null;
    /**
     * Navigation state for the detail screen: notifyAction fills it from a double-clicked row,
     * setInitializationDataOnScreen stores the limit periods in it, and
     * getLimitsNavigationDataModel hands it out.
     */
    private DebitLimitsDataModel limitsNavigationDataModel = new DebitLimitsDataModel();
    private static final String OVERALL = "Overall";
    /**
     * Matched case-insensitively in populateTable, which drops these rows when there is no
     * Collections service, and in getSearchFilter, where it and OVER_ALL_PAYMENT_TRANSFER turn off
     * the limit-name filter.
     */
    private static final String OVERALL_COLLECTION = "Overall customer collection limit";
    private static final String OVER_ALL_PAYMENT_TRANSFER = "Overall customer payment and transfer limit" ;
    private String limitTypeName = null ;
    /**
     * Localized All entry, resolved once when the class loads. Every search combo uses it as the
     * no-filter choice at index 0, and getSearchFilter adds no filter for a field whose selection
     * equals it.
     */
    private static final String ALL = Internationalizer.getInstance().retrieveValue("INIall");
    private SBNavButton btnPrint ;
    private SBNavButton btnExport ;
    private SBPanel printExportPanel;
    /**
     * Report data built by the last Print or Export action in notifyAction; null until one of them
     * runs.
     */
    private DebitLimitsListReportTO debitLimitsListReportTO = null ;
	/**
	 * List from the last setInitializationDataOnScreen call. populateTable may shorten its debit
	 * limit list in place, and Print/Export walks that same list, so its entries stay in step with
	 * the table rows.
	 */
	private LimitsListTO limitsListTO;
	/**
	 * Lookup maps filled by populateTable for the cascading combo boxes, keyed by limit name;
	 * allProductMap is keyed by product description. populateTable clears them before each load.
	 */
	private Map<String, String>paymentTypeMap = new HashMap<String, String>();
	private Map<String, String>transferTypeMap = new HashMap<String, String>();
	private Map<String, String>collectionTypeMap = new HashMap<String, String>();
	private Map<String, String>userLimitMap = new HashMap<String, String>();
	private Map<String, String>allLimitNamesMap = new HashMap<String, String>();
	private Map<String, String>accountKeyMap = new HashMap<String, String>();
	/**
	 * Banking services of the customer's first agreement, set by fetchInitializationData and read
	 * by populateTable to look for a Collections service. When the customer has no agreements the
	 * field keeps its earlier value, which is null on the first load.
	 */
	List<AgreementBankingServiceDTO> agreementDetailTOList = null;
	private Map<String, String>instructionTypeMap = new HashMap<String, String>();
	private Map<String, String>cashDepositTypeMap = new HashMap<String, String>();
	private Map<String, String> allProductMap = new HashMap<String, String>();

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent
     */
    public void initializeAndLayoutComponents() {
        initialiseComponents();
    }

    /**
     * Function: initialiseComponents<br>
     * This method sets the layout of the Panel.
     */
    protected void initialiseComponents() {
        // setup must come before addListeners and before any data load, because it creates the
        // search panel, the table and the Print/Export buttons that the listeners and
        // populateTable use.
        setup();
        addListeners();
    }

    /**
     *This method defines the screen layout, the size of screen and defines all constraints required
     */
    private void setup() {
        // Four rows in one grid column: buttons at gridy 0, search panel at 1, table at 2,
        // print/export at 3. Only the table and print/export cells have weighty 1, so extra height
        // is split between them and the search row keeps its preferred height.
        GridBagConstraints printExportConstraints = new GridBagConstraints();
        printExportConstraints.fill  = GridBagConstraints.NORTHEAST;
        printExportConstraints.gridx = 0;
        printExportConstraints.gridy = 3;
        printExportConstraints.ipadx = 0;
        printExportConstraints.ipady = 0;
        printExportConstraints.weightx = 1; //Expansion of parent panel
        printExportConstraints.weighty = 1; //Expansion of parent panel
        printExportConstraints.anchor  = GridBagConstraints.NORTHEAST;
        printExportConstraints.insets  = new Insets(0, 10, 10, 10);

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.fill  = GridBagConstraints.BOTH;
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 2;
        tableConstraints.ipadx = 0;
        tableConstraints.ipady = 0;
        tableConstraints.weightx = 1; //Expansion of parent panel
        tableConstraints.weighty = 1; //Expansion of parent panel
        tableConstraints.anchor  = GridBagConstraints.NORTHWEST;
        tableConstraints.insets  = new Insets(0, 10, 10, 10);

        GridBagConstraints searchConstraints = new GridBagConstraints();
        searchConstraints.insets  = new Insets(0, 10, 0, 10);
        searchConstraints.gridy = 1;
        searchConstraints.ipadx = 0;
        searchConstraints.anchor  = GridBagConstraints.NORTHWEST;
        searchConstraints.fill  = GridBagConstraints.BOTH;
        searchConstraints.weightx = 1; //Expansion of parent panel
        searchConstraints.weighty = 0; // no expansion
        searchConstraints.gridwidth = 2;
        searchConstraints.gridx = 0;

        GridBagConstraints btnConstraints = new GridBagConstraints();
        btnConstraints.insets  = new Insets(0, 10, 0, 10);
        btnConstraints.gridy = 0;
        btnConstraints.ipadx = 0;
        btnConstraints.ipady = 0;
        btnConstraints.anchor  = GridBagConstraints.NORTHWEST;
        btnConstraints.gridx = 0;

        setLayout(new GridBagLayout());
        add(getBtnPanel()                   , btnConstraints);
        add(getSearchPnl()                  , searchConstraints);
        add(getSBScrollableTable()          , tableConstraints);
        add(getPrintExportButtonPanel()     , printExportConstraints);
        getSearchPnl().requestFocus();
    }

    /**
     * Method to Intialize Searchbox
     *
     *
     * @return searchPnl: DebitLimitsSearchPanel
     */
    public DebitLimitsSearchPanel getSearchPnl() {
        // Created on first use, so setup, the listeners and the data-loading methods all work on
        // the same panel.
        if (searchPnl == null) {
            searchPnl = new DebitLimitsSearchPanel();
        }
        return searchPnl;
    }

    /**
     * This function is used to return SBScrollableTable for the list page
     *
     * @return SBScrollableTable
     */
    private SBScrollableTable3 getSBScrollableTable() {
        if (tblDebitLimits == null) {
            // The column layout comes from this classpath resource, loaded through the context
            // class loader. Column ids used elsewhere in this class, such as LimitType,
            // LimitTypeName, Status, Product and EntityKey, are looked up by id in that
            // definition.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_debitLimitDetailsTable.xml");
            SBTable3 sBTable3 = new SBTable3(inputStream);
            sBTable3.setCurrencyColumn("LimitCurrency");
            tblDebitLimits = new SBScrollableTable3(sBTable3);
        }
        return tblDebitLimits;
    }

    /**
     * This function is used to add actionListners for the search panel buttons and combo boxes
     */
    protected void addListeners() {
        /**
         * show all records.
         * reset the search filter values to default values
         */
        getSearchPnl().getResetBtn().addActionListener(new ThreadedActionListener() {
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                return true;
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                return super.performBackgroundTask(actionContext);
            }

            // Puts every search combo back to All and empties the amount field, then filters the
            // rows that are already loaded again; no data is fetched from the server.
            public void updateScreen(ThreadedActionContext actionContext) {
            	
            	resetMessage() ;

                // The product combo is reset as well, so a chosen product no longer filters the rows.
                getSearchPnl().getProductCmbox().setSelectedItem(ALL);
                getSearchPnl().getLimitTypeNameCmbox().setSelectedItem(ALL);
                getSearchPnl().getLimitTypeCmbox().setSelectedItem(ALL);
                getSearchPnl().getLimitAmountNumericTxtField().setText("");
                getSearchPnl().getLimitAmountNumericTxtField().setValue(null);
                getSearchPnl().getCurrencyCmbox().setSelectedItem(ALL);
                getSearchPnl().getLimitPeriodCmbox().setSelectedItem(ALL);
                getSearchPnl().getStatusCmbox().setSelectedItem(ALL);
                
                // The filter is rebuilt from the combos just reset. With all of them at All, only
                // the amount filter is added, and its empty text leaves the pattern (?i).{0,},
                // which every row matches.
                getSBScrollableTable().getSBTable3().filter(getSearchFilter());
                // Returns to the normal layout: period combo shown, applied-to combo hidden,
                // currency enabled.
                setSettingsForCashDeposit(false);

                
                // Print and Export follow the row count after filtering, so an empty result cannot
                // be printed or exported.
                if(getSBScrollableTable().getSBTable3().getRowCount() == 0) {
                    showInformationMessage("MSGnoMatchingResults") ;
                    btnExport.setEnabled(false) ;
		            btnPrint.setEnabled(false) ;
		        }
                else
	            {
	            	btnExport.setEnabled(true) ;
	            	btnPrint.setEnabled(true) ;
	            }       

                // Clears any column sort the user applied, so rows return to the order
                // populateTable gave them.
                getSBScrollableTable().getSBTable3().resetSort();
            }
        });
        /**
         * Search all the records on selected search filter from the table.
         */
        getSearchPnl().getSearchBtn().addActionListener(new ThreadedActionListener() {
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                return true;
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                return super.performBackgroundTask(actionContext);
            }

            // Applies the current search choices to the rows already loaded. With no matches the
            // information message is shown and Print/Export are disabled; otherwise both are
            // enabled again.
            public void updateScreen(ThreadedActionContext actionContext) {
            	resetMessage() ;
                filterTable();
                
                if(getSBScrollableTable().getSBTable3().getRowCount() == 0) {
                    showInformationMessage("MSGnoMatchingResults") ;
                    btnExport.setEnabled(false) ;
		            btnPrint.setEnabled(false) ;
		        }
                else
	            {
	            	btnExport.setEnabled(true) ;
	            	btnPrint.setEnabled(true) ;
	            }                
            }
        });
        /**
         * Reload the limit names and product types when the limit type changes
         */
        
        getSearchPnl().getLimitTypeCmbox().addActionListener(new ThreadedActionListener() {
            public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                return true;
            }

            public Object performBackgroundTask(ThreadedActionContext actionContext) {
                return super.performBackgroundTask(actionContext);
            }

            // Rebuilds the dependent combos after a limit type is chosen. The type is compared in
            // its localized form from getLimitTypeValue, the same form that populateTable writes
            // to the LimitType column and that setupSearchPanel lists in this combo.
            public void updateScreen(ThreadedActionContext actionContext) {
                // An overall limit has no name, so the name combo is emptied and disabled;
                // getSearchFilter then finds no name selected and adds no name filter.
                if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(LimitTypeEnum.OVERALL_LIMIT.getDescription())) {
                    getSearchPnl().getLimitTypeNameCmbox().setEnabled(false);
                    getSearchPnl().getLimitTypeNameCmbox().removeAllItems();
                } else {
                    getSearchPnl().getLimitTypeNameCmbox().setEnabled(true);
                }
                
                // Each matching check below loads names from its map. A type that matches none of
                // them, or whose map is empty, leaves the name combo with its earlier items,
                // because loadLimitNames skips empty maps.
                if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("Instruction Type Limit"))) {
                	loadLimitNames(instructionTypeMap);
                }
                
                if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(ALL)) {
                	loadLimitNames(allLimitNamesMap);
                }
                
                if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("User Limit"))) {
                	loadLimitNames(userLimitMap);
                } 
                
                if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("Account Limit"))) {
                	loadLimitNames(accountKeyMap);
                }
                
                // Cash deposit switches the search panel to its own layout (period hidden,
                // applied-to shown, currency fixed); any other type switches back.
                if(CashDepositTypeUtils.getCashDepositTypeValue().equals(getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString())){
                	
                	loadLimitNames(cashDepositTypeMap);
                	setSettingsForCashDeposit(true);
               
                }else{
                    setSettingsForCashDeposit(false);        
                }
 
                // Runs for every type, so the product combo is refilled from all products in the
                // loaded data and set back to All, which drops any product chosen before the type
                // changed.
                loadProductType(allProductMap);
               
                
                
            }
        });
        getSearchPnl().getProductCmbox().addActionListener(new ThreadedActionListener(){
        	public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
        		return true;
        	}
        	
        	public Object performBackgroundTask(ThreadedActionContext actionContext) {
        		return super.performBackgroundTask(actionContext);
        	}
        	
        	// Narrows the limit-name combo to names that fit both the chosen type and the chosen
        	// product. Instruction type names come from the per-product maps. Account and user
        	// names are picked by getMapForValues, which compares each map value, a product type
        	// code, with the code of the chosen product.
        	public void updateScreen(ThreadedActionContext actionContext) {
        		if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(ALL) && getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ALL)) {
                	loadLimitNames(allLimitNamesMap);
                } else if(getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(CashDepositTypeUtils.getCashDepositTypeValue())){
                	// For cash deposit, a product other than All or cash deposit leaves the name
                	// combo empty; only those two reload the cash deposit names.
                	if(!getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ALL) && !getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.CASH_DEPOSIT.getCode())) ){
                  		getSearchPnl().getLimitTypeNameCmbox().removeAllItems();	
                	}else{
                		getSearchPnl().getLimitTypeNameCmbox().removeAllItems();	
                		loadLimitNames(cashDepositTypeMap);
                	}       	
        		}else if(getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("Instruction Type Limit"))) {
                    // Instruction type: All reloads every instruction name, and a specific product
                    // loads only its own names. These product branches do not empty the combo
                    // first, so a product with no names of this type keeps the items already
                    // listed.
                    if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ALL)) {
                    	getSearchPnl().getLimitTypeNameCmbox().removeAllItems();
                    	loadLimitNames(instructionTypeMap);
                    } else if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(
                    		ProductTypeEnum.getProductDesc(ProductTypeEnum.PAYMENT.getCode()))) {
                    	loadLimitNames(paymentTypeMap);
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(
                    		ProductTypeEnum.getProductDesc(ProductTypeEnum.COLLECTION.getCode()))) {
                    	loadLimitNames(collectionTypeMap);
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(
                    		ProductTypeEnum.getProductDesc(ProductTypeEnum.OWN_TRANSFER.getCode()))) {
                    	loadLimitNames(transferTypeMap);
                    } 
                } else if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("Account Limit"))) {
                	// Account and user types empty the combo first, so a product with no matching
                	// names leaves it empty, without even an All entry.
                	getSearchPnl().getLimitTypeNameCmbox().removeAllItems();
                    if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ALL)) {
                    	loadLimitNames(accountKeyMap);
                    } else if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.PAYMENT.getCode()))) {                    	
                    	loadLimitNames(getMapForValues(accountKeyMap, ProductTypeEnum.PAYMENT.getCode()));
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.COLLECTION.getCode()))) {
                    	loadLimitNames(getMapForValues(accountKeyMap, ProductTypeEnum.COLLECTION.getCode()));
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.OWN_TRANSFER.getCode()))) {
                    	loadLimitNames(getMapForValues(accountKeyMap, ProductTypeEnum.OWN_TRANSFER.getCode()));
                    } 
                } else if (getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString().equals(getLimitTypeValue("User Limit"))) {
                	getSearchPnl().getLimitTypeNameCmbox().removeAllItems();
                    if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ALL)) {
                    	loadLimitNames(userLimitMap);
                    } else if (getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.PAYMENT.getCode()))) {                    	
                    	loadLimitNames(getMapForValues(userLimitMap, ProductTypeEnum.PAYMENT.getCode()));
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.COLLECTION.getCode()))) {
                    	loadLimitNames(getMapForValues(userLimitMap, ProductTypeEnum.COLLECTION.getCode()));
                    } else if(getSearchPnl().getProductCmbox().getSelectedItem().toString().equals(ProductTypeEnum.getProductDesc(ProductTypeEnum.OWN_TRANSFER.getCode()))) {
                    	loadLimitNames(getMapForValues(userLimitMap, ProductTypeEnum.OWN_TRANSFER.getCode()));
                    } else {
                    	loadLimitNames(userLimitMap);
                    } 
                }  
        	}
        	
        });
    }
    
    /**
     * Returns a new map holding only the entries whose value equals the given value, keeping their
     * keys. For example, {A=x, B=y} with value x gives {A=x}. equals is called on value, so value
     * must be non-null; map entries with a null value never match.
     */
    private Map<String, String> getMapForValues(Map<String, String> map, String value)
    {
    	Set<Map.Entry<String, String>> es = map.entrySet();
    	Iterator<Map.Entry<String, String>> itr = es.iterator();
    	Map<String, String> rMap = new HashMap<String, String>();
    	while (itr.hasNext()){
    		Map.Entry<String, String> entry = itr.next();
			if (value.equals(entry.getValue()))
				rMap.put(entry.getKey(),value);	  
    	}
    	return rMap;
    }
    
    /**
     * Replaces the name combo items with the map's non-null keys, then inserts the localized All
     * at index 0 and selects it. An empty map leaves the combo exactly as it was.
     */
    private void loadLimitNames(Map<String, String> limitNamesMap){
        if (!limitNamesMap.isEmpty()) {
        	getSearchPnl().getLimitTypeNameCmbox().removeAllItems();
            Set<String> limitNames = limitNamesMap.keySet();
            for (String limitName : limitNames) {
            	if(limitName != null)
            		getSearchPnl().getLimitTypeNameCmbox().addItem(limitName);
            }
            getSearchPnl().getLimitTypeNameCmbox().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"),0);
            getSearchPnl().getLimitTypeNameCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
        }
    }
    
    /**
     * Refills the product combo from the map keys, which are product descriptions, each passed
     * through the gINI bundle so they read like the translated Product column. All is put first
     * and selected; an empty map leaves the combo unchanged.
     */
    private void loadProductType(Map<String, String> productTypeMap){
    	if(!productTypeMap.isEmpty()){
    	    	getSearchPnl().getProductCmbox().removeAllItems();
    	        Set<String> procuts = productTypeMap.keySet();
    	    	for(String product : procuts){
    	    		getSearchPnl().getProductCmbox().addItem(Internationalizer.getInstance().retrieveValue("gINI", product));
    	    	}
    	    	getSearchPnl().getProductCmbox().insertItemAt(Internationalizer.getInstance().retrieveValue("INIall"),0);
    	    	getSearchPnl().getProductCmbox().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
        }
     }

    /**
     * This method constructs and displays the information message on the screen for particular condition.
     * @param iniMessage
     */
    public void showInformationMessage(String iniMessage){
        setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage));
    }

    /**
     * Function: filterTable<br>
     * This method is used to set filter on the table
     */
    private void filterTable() {
        getSBScrollableTable().getSBTable3().filter(getSearchFilter());
    }
    /**
     * Function: getSearchFilter<br>
     * This is used to get all the filter objects in the list
     * <br>
     * @return filterList: ArrayList
     */
    private ArrayList getSearchFilter() {
        // Builds one RowFilter for each search field that is not at All, plus the amount filter.
        // Each pattern is (?i).{0,} followed by the selection passed through
        // RegexUtility.quoteReplacement. Regex row filters look for a match anywhere in the cell,
        // so the test is a case-insensitive contains; for example, a currency of USD gives
        // (?i).{0,}USD, which also matches a cell holding usd.
        ArrayList filters = new ArrayList();
        String regEx = "(?i).{0,}";

        String limitType = getSearchPnl().getLimitTypeCmbox().getSelectedItem().toString();
        if (!limitType.equals(ALL)) {
            String filterCriteriaLimitType = RegexUtility.quoteReplacement(limitType);
            filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitType,
                    getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("LimitType")));
        }
        String limitTypeName = null ;
        
        // The name filter is skipped for the two overall limit types, and whenever the name combo
        // has no selection, as after an overall type has emptied it.
        if( !limitType.equalsIgnoreCase(OVER_ALL_PAYMENT_TRANSFER) && 
        	!limitType.equalsIgnoreCase(OVERALL_COLLECTION) && 
        		getSearchPnl().getLimitTypeNameCmbox().getSelectedItem()!= null ) {
            limitTypeName = getSearchPnl().getLimitTypeNameCmbox().getSelectedItem().toString();
            if (!limitTypeName.equals(ALL)) {
                String filterCriteriaLimitName = RegexUtility.quoteReplacement(limitTypeName);
                filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitName,
                        getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("LimitTypeName")));
            }
        }

        // The amount text always produces a filter. Empty text gives the pattern (?i).{0,}, which
        // matches every row, so only a typed amount narrows the result.
        String limitAmount = getSearchPnl().getLimitAmountNumericTxtField().getText().toString();
        if ((limitAmount != null) || !("".equals(limitAmount))) {
            String filterCriteriaLimitAmount = RegexUtility.quoteReplacement(limitAmount);
            filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitAmount,
                    getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("LimitAmount")));
        }

        String limitCurrency = getSearchPnl().getCurrencyCmbox().getSelectedItem().toString();
        if (!limitCurrency.equals(ALL)) {
            String filterCriteriaLimitCurrency = RegexUtility.quoteReplacement(limitCurrency);
            filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitCurrency,
                    getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("LimitCurrency")));
        }
        
        String productType = getSearchPnl().getProductCmbox().getSelectedItem().toString();
        if (!productType.equals(ALL)) {
            String filterCriteriaProductType = RegexUtility.quoteReplacement(productType);
            filters.add(RowFilter.regexFilter(regEx + filterCriteriaProductType,
                    getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Product")));
        }

        String limitPeriod = getSearchPnl().getLimitPeriodCmbox().getSelectedItem().toString();
        if (!limitPeriod.equals(ALL)) {
            String filterCriteriaLimitPeriod = RegexUtility.quoteReplacement(limitPeriod);
            filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitPeriod,
                    getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("LimitPeriod")));
        }

        // Status Active keeps rows whose text contains the localized active,
        // pending-update-endorse or pending-delete-endorse label. Inactive keeps rows whose Status
        // column contains the inactive customer limit label.
        String limitStatus = getSearchPnl().getStatusCmbox().getSelectedItem().toString();
        if (!limitStatus.equals(ALL)) {
        	if(!limitStatus.equals(Internationalizer.getInstance().retrieveValue("INIinactive"))){
        		// The filters from getActiveRowFilter carry no column index, so each one checks
        		// every column of the row, and orFilter keeps a row when any of them matches.
        		filters.add(RowFilter.orFilter(getActiveRowFilter()));
        	}else{
        		String filterCriteriaLimitCreateStatus = RegexUtility.quoteReplacement(Internationalizer.getInstance().retrieveValue("PAY_INIinActiveCustomerLimits"));
        		filters.add(RowFilter.regexFilter(regEx + filterCriteriaLimitCreateStatus, getSBScrollableTable().getSBTable3().getTableModel().getColumnDefinitionIndex("Status")));
        	}
        }

        return filters;
    }

    /**
     * Function: getBtnHolderPanel<br>
     * This method returns the SBPanel with FlowLayout and LEFT and VGap and HGap
     *
     * @return SBPanel btnPanel
     */
    public SBPanel getBtnHolderPanel() {
        if (btnHolderPanel == null) {
            btnHolderPanel = new SBPanel();
            btnHolderPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            btnHolderPanel.add(getCreateLimitsBtn());
        }
        return btnHolderPanel;
    }
    /**
     * Function: getBtnPanel<br>
     * This method returns the SBPanel with BorderLayout holding the button holder panel at the top
     *
     * @return SBPanel btnPanel
     */
    public SBPanel getBtnPanel() {
        if (btnPanel == null) {
            btnPanel= new SBPanel();
            btnPanel.setLayout(new BorderLayout());
            btnPanel.add(getBtnHolderPanel(), BorderLayout.NORTH);
        }
        return btnPanel;
    }
    /**
     * Function: getCreateLimitsBtn<br>
     * Returns the SBNavButton for create button with faps
     *
     * @return SBNavButton create button
     */
    public SBNavButton getCreateLimitsBtn() {
        if (createLimitsBtn== null) {
            List<String> faps = new ArrayList<String>();
            faps.clear();
            faps.add("SelfAdminCustomerLimitCreate");
            // Built with a one-entry list and the action id Create; Create is also one of the
            // originating screens after which notifyReturn reloads the list.
            createLimitsBtn= new SBNavButton("Create", "PAY_INIcreateLimit", faps);
        }
        return createLimitsBtn;
    }
    public void removeMessage(){
        resetMessage();
    }
    public DebitLimitsDataModel getLimitsNavigationDataModel() {
        return limitsNavigationDataModel;
    }

    /**
     * This will be invoked before the screen is displayed.
     * Since the framework will result in remote call to populate the screen, it becomes important
     * that care is taken to ensure that the call results in acceptable performance. By listing explicitly
     * the data to be fetched, it makes it easier to analyse this.
     *
     * @return The loaded information. This is then passed to setInitializationDataOnScreen(Object)
     */
    @Override
    public Object fetchInitializationData() {
    	
    	// Three remote calls in order: find the customer's agreements, fetch the details of the
    	// first agreement to learn its banking services, then fetch the limits list, which is what
    	// this method returns. The banking services go into a field instead of the return value,
    	// so populateTable depends on this method having run first.
    	AgreementQueryTO query=new AgreementQueryTO();
    	query.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
    	query.setBankingService("Agreement");
    	
    	AgreementResultTO agree = (AgreementResultTO)FlowFactory.getInstance().getFlowController().getTO("CVAAgreements",
    			query);
    	
    	AgreementTO agreementto=new AgreementTO();
    	// Only the first agreement is examined; with no agreements the detail call is skipped and
    	// agreementDetailTOList keeps its earlier value.
    	if(agree.getAgreements()!=null && !agree.getAgreements().isEmpty()){
    		agreementto.setAgreementKey(agree.getAgreements().get(0).getAgreementKey());
    		AgreementDetailTO agreementDetailTO =(AgreementDetailTO) FlowFactory.getInstance().getFlowController().getTO("AgreementDetails",agreementto);
    		agreementDetailTOList=agreementDetailTO.getListOfAgreementBankingServices();
    	}
        return FlowFactory.getInstance().getFlowController().getTO("FetchLimitsList",new StringParamQueryTO());
    }
    /**
     * This sets the results of the fetchInitializationData method on the screen.
     *
     * @param dataFromFetch
     * The object returned from the call to fetchInitializationData
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

        // A null result, a null list or an empty list shows the no-results message and leaves
        // debitLimitsTOs null, so populateTable sets an empty table and disables Print and Export.
        limitsListTO = (LimitsListTO)TypeCastTransferObject.typeCast(dataFromFetch);
        List<DebitLimitsTO> debitLimitsTOs = null ;        
    
        if((limitsListTO == null) || 
        		((limitsListTO != null)&& (limitsListTO.getDebitLimitsList() == null || limitsListTO.getDebitLimitsList().size() == 0))) {
            showInformationMessage("MSGnoMatchingResults");
        }else {
            debitLimitsTOs = limitsListTO.getDebitLimitsList() ;
        }


        // When the server sends no periods, the data model gets a one-element array holding null
        // rather than a null array.
        if (limitsListTO != null && limitsListTO.getLimitPeriod() != null)
            limitsNavigationDataModel.setArrayPeriod(limitsListTO.getLimitPeriod());
        else {
            String [] limitPeriod = {null} ;
            limitsNavigationDataModel.setArrayPeriod(limitPeriod);
        }
        // populateTable must run first, because setupSearchPanel builds the combo choices from the
        // rows it puts in the table.
        populateTable(debitLimitsTOs);
        setupSearchPanel();
    }
    /**
     * Sets the values for the search panel elements.
     */
    private void  setupSearchPanel(){
        // Each combo is rebuilt from the distinct values now in the table, with All inserted at
        // index 0 and selected. After a reload this also clears any search choices made earlier.
        SBTableModel3 model = getSBScrollableTable().getSBTable3().getTableModel();

        SortedSet listLimitTypeName = getColumnData(model, "LimitTypeName");
        SBSortedComboBoxModel limitTypeName = new SBSortedComboBoxModel(listLimitTypeName.toArray());
        limitTypeName.insertElementAt(ALL, 0);
        getSearchPnl().getLimitTypeNameCmbox().setModel(limitTypeName);
        getSearchPnl().getLimitTypeNameCmbox().setSelectedItem(ALL);

        SortedSet listLimitType = getColumnData(model, "LimitType");
        SBSortedComboBoxModel limitType = new SBSortedComboBoxModel(listLimitType.toArray());
        limitType.insertElementAt(ALL, 0);
        getSearchPnl().getLimitTypeCmbox().setModel(limitType);
        getSearchPnl().getLimitTypeCmbox().setSelectedItem(ALL);
        
        SortedSet listProducts = getColumnData(model, "Product") ;
        SBSortedComboBoxModel products = new SBSortedComboBoxModel(listProducts.toArray());
        products.insertElementAt(ALL, 0);
        getSearchPnl().getProductCmbox().setModel(products);
        getSearchPnl().getProductCmbox().setSelectedItem(ALL);
        
        SortedSet currencyList = getColumnData(model, "LimitCurrency");
        SBSortedComboBoxModel currencies = new SBSortedComboBoxModel(currencyList.toArray());
        currencies.insertElementAt(ALL, 0);
        getSearchPnl().getCurrencyCmbox().setModel(currencies);
        getSearchPnl().getCurrencyCmbox().setSelectedItem(ALL);

        SortedSet listLimitPeriod = getColumnData(model, "LimitPeriod");
        SBSortedComboBoxModel limitPeriod = new SBSortedComboBoxModel(listLimitPeriod.toArray());
        limitPeriod.insertElementAt(ALL, 0);
        getSearchPnl().getLimitPeriodCmbox().setModel(limitPeriod);
        getSearchPnl().getLimitPeriodCmbox().setSelectedItem(ALL);
        
        // Applied-to gets no All entry and starts on the per-batch value;
        // setSettingsForCashDeposit shows this combo only for cash deposit.
        SortedSet listLimitAppliedTo = getColumnData(model, "LimitAppliedTo");
        SBSortedComboBoxModel limitAppliedTo = new SBSortedComboBoxModel(listLimitAppliedTo.toArray());
        getSearchPnl().getLimitAppliedToCmbox().setModel(limitAppliedTo);
        getSearchPnl().getLimitAppliedToCmbox().setSelectedItem(CashDepositTypeUtils.getPerBatchValue());

        // Status offers the fixed active and inactive labels instead of table values;
        // getSearchFilter turns Active into a match on three status labels.
        SBSortedComboBoxModel status = new SBSortedComboBoxModel(getStatus().toArray());
        status.insertElementAt(ALL, 0);
        getSearchPnl().getStatusCmbox().setModel(status);
        getSearchPnl().getStatusCmbox().setSelectedItem(ALL);
    }
    /**
     * Gathers the non-null values of one column over all model rows into a TreeSet, which sorts
     * them and drops duplicates. The values must be comparable with one another; populateTable
     * stores only strings.
     */
    private SortedSet getColumnData(SBTableModel3 tblModel, String column) {
        SortedSet list = new TreeSet();
        for (int i = 0; i < tblModel.getRowCount(); i++){
            Object obj = tblModel.getAbsoluteValueAt(i, column);
            if (obj != null){
                list.add(obj);
            }
        }
        return list;
    }
    /**
     * Handles the population of the debit limits data for display on the list.
     * @param debitLimitsTOs debit limits to display.
     */
    private void populateTable(List<DebitLimitsTO> debitLimitsTOs) {
    	// Collection limits are shown only when some agreement banking service is named
    	// Collections. Otherwise, rows of type Collection type and the overall collection limit
    	// are removed from the list itself, which is the list held by limitsListTO, so
    	// Print/Export later walks the same shortened list.
    	boolean checkCollections = false;
    	if(agreementDetailTOList != null){
    		for(AgreementBankingServiceDTO agDetailTO : agreementDetailTOList){
    			if(agDetailTO.getBankingService().getBankingServiceName().equalsIgnoreCase("Collections")){
    				checkCollections = true;
    				break;
    			}
    		}
    	}
    	
    	if(!checkCollections){
    		if(debitLimitsTOs != null && debitLimitsTOs.size() != 0){
    			for(Iterator iterator=debitLimitsTOs.iterator();iterator.hasNext();){
    				DebitLimitsTO debitLimitsTO = (DebitLimitsTO) iterator.next();
    				// The two type checks cannot both match one entry, so iterator.remove runs at
    				// most once per element.
    				if(debitLimitsTO.getLimitType().equalsIgnoreCase("Collection type")){
    	    			 iterator.remove();
    	    		}
    				if(debitLimitsTO.getLimitType().equalsIgnoreCase(OVERALL_COLLECTION)){
    	    			 iterator.remove();
    	    		}
    	    	}
    		}
    	}
    	
        List<Data> dataList = new ArrayList<Data>();
        Data data = null;
        List<Long> customerPaymentTypeKeys = new ArrayList<Long>();
        // The maps are cleared on every load, so names from an earlier fetch cannot linger in the
        // combos.
        paymentTypeMap.clear();
        transferTypeMap.clear();
        collectionTypeMap.clear();
        userLimitMap.clear();
        allLimitNamesMap.clear();
        accountKeyMap.clear();
        instructionTypeMap.clear();
        cashDepositTypeMap.clear();
        allProductMap.clear();

        if (debitLimitsTOs != null) {
            for (DebitLimitsTO debitLimitsTO :debitLimitsTOs) {
            	
                customerPaymentTypeKeys.add(debitLimitsTO.getLimitTypeKey());
                
                // Each limit is filed by its type. Instruction type names go to the map for their
                // product (payment, collection or own transfer) and to the instruction and
                // all-names maps, and other product codes are not filed. Account and user names
                // map to their product type code. Cash deposit names keep their limit type key. A
                // name that appears twice keeps the value from its last entry.
                if (debitLimitsTO.getLimitType().equalsIgnoreCase("Instruction Type Limit")) {
                	if(debitLimitsTO.getProductType() != null && ProductTypeEnum.PAYMENT.getCode().equals(debitLimitsTO.getProductType())){
                		paymentTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		instructionTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                	}else if(debitLimitsTO.getProductType() != null && ProductTypeEnum.COLLECTION.getCode().equals(debitLimitsTO.getProductType())){ 
                		collectionTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		instructionTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                	}else if(debitLimitsTO.getProductType() != null && ProductTypeEnum.OWN_TRANSFER.getCode().equals(debitLimitsTO.getProductType())){
                		transferTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                		instructionTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                	}
                } else if (debitLimitsTO.getLimitType().equalsIgnoreCase("Account Limit")){
                	// The value here is the product type code, not the key, so the product
                	// listener can narrow account names by product through getMapForValues.
                	accountKeyMap.put(debitLimitsTO.getLimitTypeName(), debitLimitsTO.getProductType());
                	allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                } else if (debitLimitsTO.getLimitType().equalsIgnoreCase("User Limit")) {
                	userLimitMap.put(debitLimitsTO.getLimitTypeName(), debitLimitsTO.getProductType());
                	allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), debitLimitsTO.getProductType());
                } else if(LimitTypeEnum.CASH_DEPOSIT_LIMIT.getDescription().equals(debitLimitsTO.getLimitType())){
                	cashDepositTypeMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
            		allLimitNamesMap.put(debitLimitsTO.getLimitTypeName(), ObjectUtils.toString(debitLimitsTO.getLimitTypeKey()));
                }
                
               
                if(debitLimitsTO.getProductType() != null ){                                    	
                	// Keyed by product description, so duplicates collapse and loadProductType can
                	// translate each key.
                	allProductMap.put(ProductTypeEnum.getProductDesc(debitLimitsTO.getProductType()), debitLimitsTO.getProductType());
            	}
                
            }

            // Second pass: one table row per limit, in list order, which Print/Export relies on
            // when it reads row n for the n-th limit. Amount, period and entity key are turned
            // into text with toString, so each must be non-null.
            for (DebitLimitsTO debitLimitsTO :debitLimitsTOs) {
                data  = new DataImpl();
                data.addValue("Status", obtainLimitStatus(debitLimitsTO));
                data.addValue("LimitAmount", debitLimitsTO.getLimitAmount().toString());
                data.addValue("LimitCurrency", debitLimitsTO.getLimitCurrency());
                data.addValue("LimitPeriod", debitLimitsTO.getLimitPeriod().toString());
                data.addValue("LimitAppliedTo", CashDepositTypeUtils.getCorrectValueForApplied(debitLimitsTO.getLimitAppliedTo()));
                data.addValue("EntityKey", debitLimitsTO.getEntityKey().toString());
                if (debitLimitsTO.getLimitTypeName() != null) {
                     data.addValue("LimitTypeName", debitLimitsTO.getLimitTypeName());
                } else {
                     data.addValue("LimitTypeName", "Overall");
                }
                data.addValue("Product", 
                		Internationalizer.getInstance().retrieveValue("gINI", ProductTypeEnum.getProductDesc(debitLimitsTO.getProductType())));
                // Stored in localized form through getLimitTypeValue, the same form the limit-type
                // listener compares against.
                data.addValue("LimitType", getLimitTypeValue(debitLimitsTO.getLimitType()));
                data.addValue("Version", String.valueOf(debitLimitsTO.getVersion()));

                dataList.add(data);
            }
        }

        // setData replaces the table's rows with this list. The btnExport and btnPrint calls below
        // need setup to have created the buttons already.
        getSBScrollableTable().getSBTable3().setData(dataList);
        
        // An empty table disables Print and Export; a table with rows enables them.
        if(dataList.size() == 0){
        	btnExport.setEnabled(false) ;
            btnPrint.setEnabled(false) ;
        } else {
        	btnExport.setEnabled(true) ;
            btnPrint.setEnabled(true) ;
        }
    }
    /**
     * This method is used for  Intelisationising 
     *  
     * @param limitType SB limit type value
     * @return Intelisationized limit type value
     */
    public String getLimitTypeValue(String limitType){
		// A type that contains a space is looked up under INI plus the type with its spaces
		// removed; any other type is returned unchanged. For example, User Limit looks up
		// INIUserLimit, while Overall comes back as Overall.
		return limitType.contains(" ") ? Internationalizer.getInstance().retrieveValue("INI" + limitType.replace(" ", "")) : limitType ;
    }
	@Override
	public void initializeScreen() {
	}

	@Override
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	public void setCRUDTO(TransferObject transferObject) {
	}

	/**
	 * Handles action ids sent by the navigation framework. DoubleClickAction copies the clicked
	 * row's entity key, name, type and product into the navigation data model and keeps the name;
	 * the EntityKey text must parse as a long.
	 */
	public void notifyAction(String action) {

        if("DoubleClickAction".equals(action)){   
        	
            SBAbstractTable3 tableMap = getSBScrollableTable().getSBTable3();
            Data data =  tableMap.getTableDataForAction();
            limitsNavigationDataModel.setEntityKey(Long.valueOf(tableMap.getValue(data, "EntityKey")));
            limitsNavigationDataModel.setLimitTypeName(tableMap.getValue(data, "LimitTypeName"));
            limitsNavigationDataModel.setLimitType(tableMap.getValue(data, "LimitType"));
            limitsNavigationDataModel.setProduct(tableMap.getValue(data, "Product"));

            setLimitTypeName(limitsNavigationDataModel.getLimitTypeName());
        }
        
        /**
         * To create report on the selected records
         */
        
        if("Print".equals(action) || "Export".equals(action) )
        {
        	// Print and Export build a new report from limitsListTO's list, so a load must have
        	// happened first. Type, amount, currency, period and applied-to come from each limit.
        	// The product is localized through obtainProductType. Status and name are read from
        	// the table model row whose index is this limit's position in the list.
        	DebitLimitsListReportTO localDebitLimitsListReportTO = new DebitLimitsListReportTO();
            LimitsListTO limitsReportListTO = new LimitsListTO();
            List<DebitLimitsTO> listAfter = new ArrayList<DebitLimitsTO>();
            
            for(Iterator iterator=limitsListTO.getDebitLimitsList().iterator();iterator.hasNext();){
            	
			    DebitLimitsTO debitLimitsTO = (DebitLimitsTO) iterator.next();
				DebitLimitsTO reportTO = new DebitLimitsTO();
	
				reportTO.setLimitType(debitLimitsTO.getLimitType());
				reportTO.setLimitAmount(debitLimitsTO.getLimitAmount());
				reportTO.setLimitCurrency(debitLimitsTO.getLimitCurrency());
				reportTO.setLimitPeriod(debitLimitsTO.getLimitPeriod());
				reportTO.setProductType(Internationalizer.getInstance().retrieveValue("gINI", obtainProductType(debitLimitsTO)));
				
				// listAfter.size() is the index of the current limit, for example 0 for the first
				// and 1 for the second, which pairs it with the row populateTable built from it.
				reportTO.setStatus((String)    getSBScrollableTable().getSBTable3().getTableModel().getValueAt(listAfter.size(), "Status"));
		        reportTO.setLimitTypeName((String)   getSBScrollableTable().getSBTable3().getTableModel().getValueAt(listAfter.size(), "LimitTypeName")); 
		        reportTO.setLimitAppliedTo(CashDepositTypeUtils.getCorrectValueForApplied(debitLimitsTO.getLimitAppliedTo()));
				
				listAfter.add(reportTO);
}         
         limitsReportListTO.setDebitLimitsList(listAfter);
         localDebitLimitsListReportTO.setDebitLimitsList(limitsReportListTO);
         
         // The report covers every limit in the loaded list, whatever search filter is active, and
         // is kept for the code handling the Print or Export action.
         setDebitLimitsListReportTO(localDebitLimitsListReportTO);
        
    }          
    }

    public void setLimitTypeName(String name){
        limitTypeName = name ;
    }

    public String getLimitTypeName(){
        return limitTypeName ;
    }

    public void setDebitLimitsListReportTO(DebitLimitsListReportTO debitLimitsListReportTO){
        this.debitLimitsListReportTO = debitLimitsListReportTO ;
    }

    public DebitLimitsListReportTO getDebitLimitsListReportTO(){
        return debitLimitsListReportTO ;
    }

	public void notifyReturn(String originatingScreen) {

        // After returning from the detail, create, update, decline or repair screens
        // (case-insensitive), the list is fetched and redrawn, which also sets the search combos
        // back to All. Any other origin leaves the screen as it was.
        if(originatingScreen.equalsIgnoreCase("DoubleClickAction") || originatingScreen.equalsIgnoreCase("Create")
        									  ||originatingScreen.equalsIgnoreCase("Update")
                                              ||originatingScreen.equalsIgnoreCase("Decline")
                                              ||originatingScreen.equalsIgnoreCase("Repair"))
        {
            Object object = fetchInitializationData();
            setInitializationDataOnScreen(object);
        }
	}
   /**
    * This method is used to put values to combobox named STATUS
    *
    * @return List : list of constant values
    */
    private List<String> getStatus() {
        List<String> list = new ArrayList<String>();
        list.add(Internationalizer.getInstance().retrieveValue("INIactive"));
        list.add(Internationalizer.getInstance().retrieveValue("INIinactive"));
        return list;
    }
    
    
    /**
    * This method is used for row filtering 
    * 
    * @return List : list of filters
    */
    private List<RowFilter<Object,Object>> getActiveRowFilter(){
    	// These patterns are the raw localized labels, with no (?i) prefix and no escaping, and no
    	// column indices, so a row matches if any of its columns contains one of them.
    	List<RowFilter<Object,Object>> filters = new ArrayList<RowFilter<Object,Object>>();
    	filters.add(RowFilter.regexFilter(Internationalizer.getInstance().retrieveValue("INIactive")));
    	filters.add(RowFilter.regexFilter(Internationalizer.getInstance().retrieveValue("PAY_INIpendingUpdateEndorse")));
    	filters.add(RowFilter.regexFilter(Internationalizer.getInstance().retrieveValue("PAY_INIpendingDelEndorse")));
    	return filters;
    }
   /**
    * Create print and export buttons
    * 
    * @return SBPanel printExportPanel
    */
    private SBPanel getPrintExportButtonPanel()
    {
        if (printExportPanel == null){
        	printExportPanel = new SBPanel();
        	// The getPrintExportButtonPanel call inside the BoxLayout constructor returns the
        	// panel assigned on the line above, because the field is already non-null. Each button
        	// is created only if it does not exist yet, and once this has run, populateTable and
        	// the listeners can enable or disable them.
        	printExportPanel.setLayout(new BoxLayout(getPrintExportButtonPanel(), BoxLayout.X_AXIS));
 
	        if(btnExport == null) {
	        	btnExport = new SBNavButton("Export", "INIexport");
	        }
        	printExportPanel.add(btnExport, null) ;
        	printExportPanel.add(Box.createHorizontalStrut(10));
        
	        if(btnPrint == null){
	        	btnPrint = new SBNavButton("Print", "INIprint");
	        }
        	printExportPanel.add(btnPrint, null) ;
        }
        return printExportPanel;
    }
	/**
    * This method is for constructing Product type 
    * 
    * @param SB Limit TO
    */ 
    private String obtainProductType(DebitLimitsTO to) {

        // Turns a product code into an enum constant name for the gINI lookup. Payment, collection
        // and cash deposit codes map to their own names; any other code, null included, maps to
        // OWN_TRANSFER.
        return ProductTypeEnum.PAYMENT.getCode().equals(to.getProductType()) ? ProductTypeEnum.PAYMENT.name() :
                ProductTypeEnum.COLLECTION.getCode().equals(to.getProductType()) ? ProductTypeEnum.COLLECTION.name()
                        : ProductTypeEnum.CASH_DEPOSIT.getCode().equals(to.getProductType()) ? ProductTypeEnum.CASH_DEPOSIT.name() 
                        			: ProductTypeEnum.OWN_TRANSFER.name();
    }
   /**
    * This method to get status for SB limit to
    * 
    * @param SB Limit TO
	*/ 
	private String obtainLimitStatus(DebitLimitsTO debitLimitsTO){
		// Status N is resolved through the entity status lookup: Active and Inactive become the
		// INIactive and INIinactive labels, and any other result is shown as it is. Every other
		// status code is resolved together with the authorisation status. getStatus must be
		// non-null, since equals is called on it.
		String statusValue=null;

    	String entityStatus=null;

		if(debitLimitsTO.getStatus().equals("N")){
	    	  entityStatus= Internationalizer.getInstance().retreiveEntityStatus(debitLimitsTO.getStatus());

		      if(entityStatus.equalsIgnoreCase("Active")){
	                 statusValue= Internationalizer.getInstance().retrieveValue("INIactive");
	              }else if(entityStatus.equalsIgnoreCase("Inactive")){
	                 statusValue=Internationalizer.getInstance().retrieveValue("INIinactive");
	              }else{
	                  statusValue= entityStatus;
	              }
	

		}else {
		     statusValue=Internationalizer.getInstance().retreiveAuthorisationStatus(debitLimitsTO.getStatus(),debitLimitsTO.getAuthoriseStatus());
		    }

       return statusValue;
	}
    
	/**
	 * true gives the cash deposit layout: period label and combo hidden, applied-to label and
	 * combo shown, currency disabled and set to ZAR. false reverses the visibility and enables
	 * currency again, without changing the currency selection.
	 */
	public void setSettingsForCashDeposit(boolean isEnable){
		
		getSearchPnl().getLimitPeriodCmbox().setVisible(!isEnable);
		getSearchPnl().getLimitPeriodLbl().setVisible(!isEnable);
		getSearchPnl().getCurrencyCmbox().setEnabled(!isEnable);
    	getSearchPnl().getLimitAppliedToCmbox().setVisible(isEnable);
    	getSearchPnl().getLimitAppliedToLbl().setVisible(isEnable);
    	
    	if(isEnable){
    		getSearchPnl().getCurrencyCmbox().setSelectedItem("ZAR");
    	}
	}
}
