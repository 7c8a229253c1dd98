package za.co.sb.payments.client.biller.view;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerDatabaseReferenceTO;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.biller.to.InstructionStatusTO;
import za.co.sb.payments.bills.to.BillsTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;

/**
 * The search list view for the Biller UI
 */

public class BillerSearchListView extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 1L;
    private BillerSearchPanel billerSearchPnl = null;
    private SBPanel mainPanel = null;
    private SBPanel bottomBtnPanel = null;
    private SBPanel tablePanel = null;
    private SBNavButton exportBtn = null;
    private SBNavButton printBtn = null;
    private SBScrollableTable3 tblBillsSearch = null;
    private final static String BILL_TABLE = "Bills Search Panel"; //$NON-NLS-1$

    private final static String MANUAL_ENTRY_SERVICE_NAME = "Billers"; //$NON-NLS-1$
    // load the table layout file
    InputStream billerTableInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_billerTable.xml"); //$NON-NLS-1$
    private BillsTO billsTO = null;
    private BillerTO billerTO = null;
    BillerListTO printBillerListTO;
    private String agreementName;
    protected BillerCRUDTO updatedBillerCrudTO = null;
    private BillerDatabaseReferenceTO editedDatabaseReferenceTO;
    public static final String BILLER_ID = "BillerId"; //$NON-NLS-1$

    /**
     * Returns the billers whose IDs match the selected rows, looked up in the latest
     * "loadBillers" result. With no selection or no table yet, the list built on an earlier call
     * is returned unchanged, or null if none was ever built. This call also replaces billerListTO
     * with the fetched result.
     */
    public BillerListTO getPrintBillerListTO() {

	// Build the print list from the rows selected in the table
	billerListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("loadBillers"); //$NON-NLS-1$
	if (billerListTO != null && tblBillsSearch != null && tblBillsSearch.getSBTable3().getSelectedRows().length > 0) {

	    SBTable3 table = tblBillsSearch.getSBTable3();
	    int selectedRows[] = table.getSelectedRows();
	    printBillerListTO = new BillerListTO();

	    List<BillerTO> billerList = new ArrayList<>();
	    for (int row : selectedRows) {

		// This column holds the biller ID. The match below stops at the first biller with that
		// ID.
		String billerIdInTable = (String) table.getValueAt(row, BillerSearchListView.BILLER_ID);

		// find the matching biller in the existing list
		for (BillerTO billerTempTO : billerListTO.getBillerList()) {
		    if (billerIdInTable.equals(Long.toString(billerTempTO.getBillerId()))) {
			billerList.add(billerTempTO);
			break;
		    }
		}
	    }

	    // set the filtered biller list in the new BillerListTO
	    printBillerListTO.setBillerList(billerList);
	}

	return printBillerListTO;
    }

    public void setPrintBillerListTO(BillerListTO printBillerListTO) {
	this.printBillerListTO = printBillerListTO;
    }

    public String getBillerName() {
	return billerName;
    }

    public void setBillerName(String billerName) {
	this.billerName = billerName;
    }

    /**
     * @return Returns the billsTO.
     */
    public BillsTO getBillsTO() {
	return billsTO;
    }

    /**
     * @param billsTO
     *            The billsTO to set.
     */
    public void setBillsTO(BillsTO billsTO) {
	this.billsTO = billsTO;
    }

    /**
     * @return Returns the billerTO.
     */
    public BillerTO getBillerTO() {
	return billerTO;
    }

    /**
     * @param billerTO
     *            The billerTO to set.
     */
    public void setBillerTO(BillerTO billerTO) {
	this.billerTO = billerTO;
    }

    private static Map<String, String> statusMap = new HashMap<>();
    private static Map<String, String> reverseStatusMap = new HashMap<>();
    BillerListTO billerListTO = new BillerListTO();
    private List allStatusList = null;
    BillerListTO databaseListTO = new BillerListTO();
    private static final String DATABASE_TYPE_ONLINE = "Online"; //$NON-NLS-1$
    private static final String DATABSE_STATUS_PROCESSED = "Processed:Please check audit report"; //$NON-NLS-1$
    private String billerName;
    private final SBI18NLabel lblAll = new SBI18NLabel("INIall"); //$NON-NLS-1$

    public String getI18NAll() {
	return lblAll.getText();
    }

    /**
     * Default Constructor
     */

    public BillerSearchListView() {
	super();
    }

    public void initializeAndLayoutComponents() {
	initialize();
    }

    /*
     * Fetches the biller statuses, the biller list and the agreement name when the screen is first launched.
     */
    @Override
    public Object fetchInitializationData() {

	// load all the statuses for the filters (do this once)
	getAllBillerStatus();

	// Rows are cleared before the reload because an empty result below only shows a message and
	// would otherwise leave the old rows in place.
	getBillTable().getSBTable3().removeAllRows();

	retrieveBillerList();
	setAgreementName(fetchAgreementName());

	return null;
    }

    /*
     * Set Bill List Initialization table on the screen.
     */
    private void retrieveBillerList() {
	try {
	    // Any failure, including a failed cast, is rethrown as TanzaniteRuntimeException with key
	    // ERRloadingFailure. On a null or empty list the table keeps its current rows.
	    billerListTO = (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("loadBillers"); //$NON-NLS-1$
	    if (billerListTO != null && billerListTO.getBillerList() != null && !billerListTO.getBillerList().isEmpty()) {
		setupTable(billerListTO);

	    } else {
		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults")); //$NON-NLS-1$
	    }
	} catch (Exception e) {
	    throw new TanzaniteRuntimeException("ERRloadingFailure", e);
	}
    }

    /*
     * Sets the intialization data back to screen.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {
	// nothing to do
    }

    /*
     * Fetches "All" the Biller statuses.
     */
    private BillerListTO getAllBillerStatus() {
	BillerTO inst = new BillerTO();
	inst.setBillerStatus("All"); //$NON-NLS-1$
	BillerListTO billListTO = (BillerListTO) TypeCastTransferObject
		.typeCast(FlowFactory.getInstance().getFlowController().getTO("fetchBillerStatus", inst)); //$NON-NLS-1$
	allStatusList = billListTO.getStatusList();
	if (allStatusList != null) {
	    // The localized "All" entry is added first and starts selected, so index 0 is always this
	    // entry.
	    getBillerSearchPnl().getBillerStatusCmbox().addItem(getI18NAll());
	    getBillerSearchPnl().getBillerStatusCmbox().setSelectedIndex(0);
	    for (int i = 0; i < allStatusList.size(); i++) {
		InstructionStatusTO billsStatusTO = (InstructionStatusTO) allStatusList.get(i);
		String phyicalNames[] = billsStatusTO.getPhyicalNames();
		if (phyicalNames != null) {
		    for (int j = 0; j < phyicalNames.length; j++) {
			String statusCod = phyicalNames[j];
			String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus", statusCod); //$NON-NLS-1$
			// Both maps are static and shared by every instance. A repeated name overwrites the
			// earlier entry.
			statusMap.put(intLogicalName, phyicalNames[j]);
			reverseStatusMap.put(phyicalNames[j], intLogicalName);
			// Status names go into the combo only while the advanced-search status combo is still
			// empty. The maps are filled either way.
			if (getBillerSearchPnl().getAdvSrchPnl().getStatusCmbox().getItemCount() == 0) {
			    getBillerSearchPnl().getBillerStatusCmbox().addItem(intLogicalName);
			}
			// Only the first physical name of each status is mapped and listed. The remaining
			// names are skipped.
			break;
		    }
		}
	    }
	}
	return billListTO;
    }

    /*
     * Handles a double click on a biller row and the request for the database statuses of the selected biller.
     */
    public void notifyAction(String actionKey) {

	if ("DoubleClickAction".equals(actionKey) && getBillTable().getSBTable3().getRowCount() >= 0) { //$NON-NLS-1$

	    int row = getBillTable().getSBTable3().getSelectedRow();
	    String billerID = (String) getBillTable().getSBTable3().getValueAt(row, BillerSearchListView.BILLER_ID);

	    /*
	     * Only when the biller list is present.
	     */

	    if (billerListTO.getBillerList() != null) {

		// The loop does not stop at a match, so if two entries carry the same ID the last one
		// becomes the selected biller. Long.valueOf throws NumberFormatException on a non-numeric
		// ID cell.
		for (BillerTO tempTO : billerListTO.getBillerList()) {
		    /*
		     * Find the TO with the matching Biller ID.
		     */
		    if (tempTO.getBillerId().equals(Long.valueOf(billerID))) {
			tempTO.setAgreementName(getAgreementName());
			setBillerTO(tempTO);
			// The surname is appended, separated by a space, only when it is present and
			// non-empty.
			if (tempTO.getBillerSurname() != null && !tempTO.getBillerSurname().isEmpty()) {
			    setBillerName(tempTO.getBillerName() + " " + tempTO.getBillerSurname()); //$NON-NLS-1$
			} else {
			    setBillerName(tempTO.getBillerName());
			}
		    }
		}
	    }

	}
	if ("None".equals(actionKey)) { //$NON-NLS-1$
	    int rowIndex = getBillTable().getSBTable3().getRowCount();

	    if (rowIndex >= 0) {
		int row = getBillTable().getSBTable3().getSelectedRow();
		String billerID = (String) getBillTable().getSBTable3().getValueAt(row, "BillerId"); //$NON-NLS-1$
		// The flow moves to the database status screen only when this biller has history entries.
		// Otherwise nothing happens.
		databaseListTO = fetchDatabaseStatus(billerID);
		/*
		 * Only when the database status list is not empty.
		 */
		if (databaseListTO.getDbFileHistoryTOs() != null && !databaseListTO.getDbFileHistoryTOs().isEmpty()) {
		    setDatabaseListTO(databaseListTO);
		    FlowFactory.getInstance().getFlowController().fireAction("DatabaseStatuses"); //$NON-NLS-1$
		}

	    }
	}

    }

    /**
     * notify return for the refresh of the screen after coming back from singular menus
     */
    public void notifyReturn(final String actionKey) {

	// Database Status screen requires no refresh and also need to keep the selected biller ID alive
	// therefore, if any action is performed on the database status screen, do not refresh teh gid in this screen.
	if (!"DatabaseStatuses".equalsIgnoreCase(actionKey)) { //$NON-NLS-1$
	    // The database status screen is the one return that keeps the grid, so the selected row
	    // survives. Every other action key, matched without regard to case, reloads the list.
	    retrieveBillerList();
	}

    }

    /*
     * Initializes the screen.
     */
    public void initialize() {
	setLayout(new GridBagLayout());
	FluentGridBagHelper helper = new FluentGridBagHelper(this);
	setLayout(new GridBagLayout());

	helper.weightX(1).weightY(1).fillBoth().add(getMainPanel());

    }

    /**
     * This method initializes mainPanel
     * 
     * @return the main panel
     */
    public SBPanel getMainPanel() {
	if (mainPanel == null) {

	    mainPanel = new SBPanel();
	    FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

	    // Weights 1, 20 and 1 give the table 20 of every 22 units of extra height. The search
	    // panel only stretches across.
	    helper.weightX(1).weightY(1).fillHoriz().add(getBillerSearchPnl()).newRow().weightX(20).weightY(20).fillBoth()
		    .add(getTablePanel()).newRow().weightX(1).weightY(1).fillBoth().add(getBottomBtnPanel());

	}
	return mainPanel;
    }

    /**
     * This method initializes billerSearchPnl
     * 
     * @return the biller search panel
     */
    public BillerSearchPanel getBillerSearchPnl() {
	if (billerSearchPnl == null) {
	    billerSearchPnl = new BillerSearchPanel(this);
	    billerSearchPnl.setBorder(new SBI18NTitledBorder("INIsearchBiller")); //$NON-NLS-1$
	}
	return billerSearchPnl;
    }

    /**
     * This method initializes bottomBtnPanel
     * 
     * @return the bottom button panel
     */
    private SBPanel getBottomBtnPanel() {
	if (bottomBtnPanel == null) {
	    bottomBtnPanel = new SBPanel();

	    bottomBtnPanel.setLayout(new GridBagLayout());
	    FluentGridBagHelper bagHelper = new FluentGridBagHelper(bottomBtnPanel);

	    // Export sits in column 1 with weightX 1, so it takes the spare width and pushes both
	    // buttons to the right edge.
	    bagHelper.x(1).y(0).anchorNE().insets(5, 1, 2, 1).weightX(1).weightY(0).addSimpleField("Export", getExportBtn(), //$NON-NLS-1$
		    true, FillBehavior.NONE, null);
	    bagHelper.x(2).y(0).anchorNE().insets(5, 2, 2, 1).weightX(0).weightY(0).addSimpleField("PrintButton", //$NON-NLS-1$
		    getPrintBtn(), true, FillBehavior.NONE, null);
	}
	return bottomBtnPanel;
    }

    /**
     * This method initializes exportBtn
     * 
     * @return the export button
     */
    private SBNavButton getExportBtn() {
	if (exportBtn == null) {
	    exportBtn = new SBNavButton("Export", "PAY_INIexport"); //$NON-NLS-1$ //$NON-NLS-2$
	    exportBtn.setPreferredSize(new Dimension(100, 22));
	    // Stays disabled until a table row is selected; see updateExportButtonState.
	    exportBtn.setEnabled(false);
	}
	return exportBtn;
    }

    /**
     * This method initializes printBtn
     * 
     * @return the print button
     */
    private SBNavButton getPrintBtn() {
	if (printBtn == null) {
	    printBtn = new SBNavButton("Print", "INIprint"); //$NON-NLS-1$ //$NON-NLS-2$
	    printBtn.setPreferredSize(new Dimension(100, 22));
	    printBtn.setEnabled(false);
	}
	return printBtn;
    }

    /*
     * Reloads the screen data when the app returns from singular menus with a refresh call
     */
    public void reloadDataOnScreen() {
	// The key is null, so fetchNotifyReturnData sends no notification here.
	setNotifyReturnDataOnScreen(null, fetchNotifyReturnData(null));
    }

    private SBPanel getTablePanel() {

	if (null == tablePanel) {
	    tablePanel = new SBPanel();
	    // There is a single card, so the table is always the one shown.
	    CardLayout cardLayout = new CardLayout();
	    tablePanel.setLayout(cardLayout);
	    tablePanel.add(getBillTable(), BillerSearchListView.BILL_TABLE);
	    cardLayout.show(tablePanel, BillerSearchListView.BILL_TABLE);
	}
	return tablePanel;
    }

    /**
     * This method initializes the tblBillsSearch
     * 
     * @return the scrollable biller table
     */

    public SBScrollableTable3 getBillTable() {
	if (tblBillsSearch == null) {
	    // The layout stream is opened when the view is built. This table is created only once, so
	    // the stream is read only here.
	    tblBillsSearch = new SBScrollableTable3(new SBTable3(billerTableInputStream));
	    tblBillsSearch.getSBTable3().hideColumn("Category");
	    tblBillsSearch.getSBTable3().hideColumn("Country");// Hide the Country column
	    // Every selection change re-evaluates the export and print buttons.
	    tblBillsSearch.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
		    updateExportButtonState();

		}
	    });
	}
	return tblBillsSearch;
    }

    private void setupTable(BillerListTO billerListTO) {
	if (billerListTO != null) {
	    List<BillerTO> billerList = billerListTO.getBillerList();
	    if (billerList != null && !billerList.isEmpty()) {
		List dataList = new ArrayList(); // represents table data
		Data data = null;
		BillerTO billersTO = null;
		boolean dbStatusFlag = false;
		for (int i = 0; i < billerList.size(); i++) {
		    billersTO = billerList.get(i);
		    dbStatusFlag = false;
		    // Only billers in these four statuses become rows. All others are left out of the
		    // table.
		    if ("ACT".equals(billersTO.getBillerStatus()) || "ACI".equals(billersTO.getBillerStatus()) || "ACA".equals(billersTO.getBillerStatus()) //$NON-NLS-1$
			    || "ACR".equals(billersTO.getBillerStatus())) {
			data = new DataImpl();
			String status = billersTO.getBillerStatus();
			String statusValue;
			// Unless the action is "N", the action code is appended to the status code before
			// lookup, so each status and action pair maps to its own display name.
			if (!"N".equalsIgnoreCase(billersTO.getBillerAction())) { //$NON-NLS-1$
			    status = status.concat(billersTO.getBillerAction());
			}

			String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus("allBillerStatus", status); //$NON-NLS-1$
			statusValue = intLogicalName;

			// If no display name is found, the row gets no Status value at all.
			if (statusValue != null) {
			    data.addValue("Status", statusValue); //$NON-NLS-1$
			}
			String billerId = Long.toString(billersTO.getBillerId());
			data.addValue("BillerId", billerId); //$NON-NLS-1$
			data.addValue("CdiNumber", billersTO.getCdiNumber()); //$NON-NLS-1$
			data.addValue("RrsIdentifier", billersTO.getBillerRrsIdentifier()); //$NON-NLS-1$
			data.addValue("BillerName", billersTO.getBillerName()); //$NON-NLS-1$
			data.addValue("BillerDescription", billersTO.getBillerDescription()); //$NON-NLS-1$
			data.addValue("BillerType", billersTO.getBillerType()); //$NON-NLS-1$
			if (billersTO.getBillerValidationRuleListTO() != null) {
			    for (BillerValidationRuleTO billerValidationRuleTO : billersTO.getBillerValidationRuleListTO()
				    .getBillerValidationRule()) {
				// By operator precedence this reads as an online Database rule with the history
				// flag Y, or any rule at all when the biller status is ACI, ACA or ACR.
				if ("Database".equalsIgnoreCase(billerValidationRuleTO.getValidationRule()) //$NON-NLS-1$
					&& (billerValidationRuleTO.getTypeOfUpload() != null
						&& DATABASE_TYPE_ONLINE.equals(billerValidationRuleTO.getTypeOfUpload())
						&& billerValidationRuleTO.getDbFileHistoryFlag() != null
						&& billerValidationRuleTO.getDbFileHistoryFlag().equalsIgnoreCase("Y")) //$NON-NLS-1$
					|| "ACI".equals(billersTO.getBillerStatus()) || "ACA".equals(billersTO.getBillerStatus()) //$NON-NLS-1$ //$NON-NLS-2$
					|| "ACR".equals(billersTO.getBillerStatus())) { //$NON-NLS-1$
				    // A qualifying rule whose database status is not the processed text shows the
				    // View link at once. A processed one shows it only if it was uploaded within
				    // the last day. The first rule that grants the link ends the search.
				    if (billerValidationRuleTO.getDatabaseStatus() == null
					    || !billerValidationRuleTO.getDatabaseStatus().equalsIgnoreCase(DATABSE_STATUS_PROCESSED)) {
					dbStatusFlag = true;
					break;
				    } else {

					if (isViewHyperlinkEnable(billerValidationRuleTO.getUploadDateTime())) {
					    dbStatusFlag = true;
					    break;
					}
				    }
				}
			    }
			}

			if (dbStatusFlag) {
			    // The column holds either the localized View text or an empty string, never null.
			    data.addValue("DatabaseStatus", Internationalizer.getInstance().retrieveValue("PAY_INIview")); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
			    data.addValue("DatabaseStatus", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
			dataList.add(data);
		    }
		}
		getBillTable().getSBTable3().setData(dataList);
	    }
	}
    }

    /**
     * Method that enabled the export & print buttons
     * 
     */

    private void updateExportButtonState() {
	// The selection listener can fire before the bottom panel has built the buttons. Both buttons
	// are created there together.
	if (exportBtn == null) {
	    return;
	}
	SBTable3 table = this.getBillTable().getSBTable3();
	if (table.getSelectedRowCount() <= 0) {
	    exportBtn.setEnabled(false);
	    printBtn.setEnabled(false);
	} else {
	    exportBtn.setEnabled(true);
	    printBtn.setEnabled(true);
	}
    }

    public String getAgreementName() {
	return agreementName;
    }

    public void setAgreementName(String agreementName) {
	this.agreementName = agreementName;
    }

    public String fetchAgreementName() {
	// Fetch the agreement name for the Billers banking service
	String agreementNameBiller = null;

	AgreementQueryTO query = new AgreementQueryTO();

	// The query uses customer key 0 and the Billers banking service.
	query.setCustomerKey(0L);
	query.setBankingService(MANUAL_ENTRY_SERVICE_NAME);

	AgreementResultTO agree = (AgreementResultTO) FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", //$NON-NLS-1$
		query);

	// Only the first agreement is used. With none, the name is null.
	if (agree.getAgreements() != null && !agree.getAgreements().isEmpty()) {
	    agreementNameBiller = agree.getAgreements().get(0).getAgreementName();
	}

	return agreementNameBiller;
    }

    /*
     * Fetches the Biller Database Status List for the given biller
     */
    private BillerListTO fetchDatabaseStatus(String billerID) {
	BillerQueryTO billerQueryTO = new BillerQueryTO();
	// A null ID is passed on as a null query ID. A non-numeric one throws NumberFormatException.
	Long castBillerID = billerID != null ? Long.parseLong(billerID) : null;
	billerQueryTO.setBillerID(castBillerID);
	return (BillerListTO) FlowFactory.getInstance().getFlowController().getTO("fetchDatabaseStatus", billerQueryTO); //$NON-NLS-1$
    }

    public BillerListTO getDatabaseListTO() {
	return databaseListTO;
    }

    public void setDatabaseListTO(BillerListTO databaseListTO) {
	this.databaseListTO = databaseListTO;
    }

    public BillerCRUDTO getUpdatedBillerCrudTO() {
	return updatedBillerCrudTO;
    }

    public void setUpdatedBillerCrudTO(BillerCRUDTO updatedBillerCrudTO) {
	this.updatedBillerCrudTO = updatedBillerCrudTO;
    }

    public BillerDatabaseReferenceTO getEditedDatabaseReferenceTO() {
	return editedDatabaseReferenceTO;
    }

    public void setEditedDatabaseReferenceTO(BillerDatabaseReferenceTO editedDatabaseReferenceTO) {
	this.editedDatabaseReferenceTO = editedDatabaseReferenceTO;
    }

    /**
     * On return from an update, sends the database references of the updated biller as a notification and then clears them.<br>
     */
    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
	// Only a return from the biller (opened by DoubleClickAction) that an update handed its references sends
	// anything. The biller ID is copied into the references before sending, and the references are then
	// cleared so a later return does not send them again.
	if ("DoubleClickAction".equals(originalActionKey)) { //$NON-NLS-1$
	    if (getUpdatedBillerCrudTO() != null && getUpdatedBillerCrudTO().getReferenceTO() != null) {
		getUpdatedBillerCrudTO().getReferenceTO().setBillerId(getUpdatedBillerCrudTO().getBillerId());

		FlowFactory.getInstance().getFlowController().getTO("sendDatabaseReferencesNotification", //$NON-NLS-1$
			getUpdatedBillerCrudTO().getReferenceTO());
	    }
	    if (getUpdatedBillerCrudTO() != null && getUpdatedBillerCrudTO().getReferenceTO() != null) {
		getUpdatedBillerCrudTO().setReferenceTO(null);
	    }
	}
	// Always returns a new non-null object, whatever the key.
	return new Object();
    }

    /**
     * Check to see if view button should be enabled based on days and hours difference. if difference is less than 24 hours then it shows enabled else false.
     * 
     * @param uploadDateTime
     */
    public boolean isViewHyperlinkEnable(Timestamp uploadDateTime) {
	// uploadDateTime must not be null. toDays truncates, so daysDifference is 0 only for a gap
	// under 24 hours, which also keeps hoursDifference at 23 or less. An upload 23h59m ago gives 0
	// days and 23 hours, so the result is true. An upload 25 hours ago gives 1 day, so the result
	// is false. A time up to 24 hours ahead also truncates to 0 and returns true.
	Timestamp curreTimestamp = new Timestamp(new Date().getTime());
	int daysDifference = (int) TimeUnit.MILLISECONDS.toDays((curreTimestamp.getTime() - uploadDateTime.getTime()));
	int hoursDifference = (int) TimeUnit.MILLISECONDS.toHours((curreTimestamp.getTime() - uploadDateTime.getTime()));

	return ((daysDifference == 0) && hoursDifference <= 24);
    }
}
