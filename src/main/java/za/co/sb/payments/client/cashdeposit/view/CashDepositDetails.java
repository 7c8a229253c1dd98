package za.co.sb.payments.client.cashdeposit.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.admin.to.customeruseraccount.CustomerUserAccountListTO;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBI18NTabbedPane;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.cashdeposit.to.CashDepositBagTO;
import za.co.sb.payments.cashdeposit.to.CashDepositBatchHistoryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositDetailsTO;
import za.co.sb.payments.cashdeposit.to.CashDepositPrintListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositQueryTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTransactionListTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTransactionTO;
import za.co.sb.payments.cashdeposit.to.CashDepositTypeTO;
import za.co.sb.payments.common.client.cashdeposit.view.CashDepositStatuses;
import za.co.sb.platform.common.utils.currency.CurrencyDetails;

/**
 * Used to show the Details of an Cash Deposit Batch
 *
 */
@SuppressWarnings({"serial"})
public abstract class CashDepositDetails extends AbstractCashDepositPanel<CashDepositBagTO>{

	private static final long serialVersionUID = -8494527465586816137L;

	protected SBPanel pnlMain = null;

	private SBI18NTabbedPane tabbedPane = null;

	private SBScrollableTable3 tblAuditTrail = null;

	private SBPanel auditTrailPnl = null;

	private SBPanel cashDepositTabbedPanel = null;

	private SBPanel depositsPanel = null;

	private SBPanel auditTrailPanel = null;

	private SBPanel buttonPnl= null;
	
	/**
	 * Print audit report button field.
	 */
	private SBNavButton btnPrintAudit = null;
	
	
	/**
	 * Print final report button field.
	 */
	private SBNavButton btnPrintFinal = null;
	
	/**
	 * Print processing report button field.
	 */	
	private SBNavButton btnPrintProcessing = null;
	/**
	 * Field used to layout the buttons horizontally on the bottom of the panel.
	 */
	protected SBPanel pnlBtn = null;

	/**
	 * Repair button field.
	 */
	private SBNavButton btnRepair = null;

	/**
	 * Update button field.
	 */
	private SBNavButton btnUpdate = null;

	/**
	 *  Decline button field.
	 */
	private SBNavButton btnDecline = null;

	/**
	 * Delete button field.
	 */
	private SBNavButton btnDelete = null;

	/**
	 * Audit button field.
	 */
	private SBNavButton btnAudit = null;

	/**
	 * Authorise button field.
	 */
	private SBNavButton btnAuthorise = null;

	/**
	 * Back to List button field.
	 */
	private SBNavButton btnBackToList  = null;


	/**
	 *  Query TO used to fetch the deposit details.
	 */
	protected CashDepositQueryTO detailsQueryTO = null;

	/**
	 *  Details TO of the currently viewed deposit.
	 */
	protected CashDepositDetailsTO currentDepositTO = null;

	/**
	 * Bag selected in the details table.
	 */
	private CashDepositBagTO selectedBagTO = null;

	/**
	 * Details table field.
	 */
	private SBScrollableTable3 detailsTbl = null;


	/**
	 * Field used for holding the title parameter
	 */
	private String titleParam = null;

	/**
	 * Field with Print List TO data for Cash Deposit Print Bag event
	 */
	private CashDepositPrintListTO printListTO = null;

	/**
	 * Print list TO built by prepareDataForPrintBag
	 */
	protected CashDepositPrintListTO result = null;

	private CashDepositTypeTO selectedCashDepositTypeTO = null;

	/**
	 * Flag used to denote whether the screen is supposed to function like the
	 * combined batch detail/repair screen(true) or the deposit details view screen(false)
	 */
	protected boolean isDetailsUpdateRepairScreen = true;

	/**
	 * Message domain for ORM
	 */
	private static final String MESSAGE_DOMAIN = "HistoryOrm";

	/**
	 * Prefix of the message returned when no message is found
	 */
	private static final String INTER_ERR = "Unable";
	
	/** Sub mechanism set on the deposit for the print list */
	public static final String ONLINE_CAPTURE = "Online capture";
	
	public static final String BATCH_DESCRIPTION = "Cash deposits";
		
	/**
	 * History event name of the authorise action
	 */
	public static final String AUTHORISE_ACTION_HISTORY = "Authorise";
	
	/**
	 * History event name of the submit for processing action
	 */
	public static final String SUBMITED_FOR_PROCESSING_ACTION_HISTORY = "Submited for processing";
	
	/**
	 * History event name of the processed action
	 */
	public static final String PROCESSED_ACTION_HISTORY = "Processed";
	
	/**
	 * This enum container keeps Authorise statuses property names of batch and bags
	 * 
	 */
	public enum AUTHORISE_STATUSES {
		/**
		 * The codes returned by getName are compared with the status strings of the deposit TO.
		 * Changing a code changes which buttons appear and which report branch runs.
		 */
		CD_DELETED("DEL"),
		CD_PROCESSING("ACT"),
		CD_AWAITING_AUDIT("ACI"),
		CD_AWAITING_AUTHORISE("ACA"),		
		CD_AWAITING_REPAIR("ACR"),
		CD_RELEASED_PENDING("RPR"),
		CD_FAILED("ERQ"),
		CD_AWAITING_FEEDBACK("AFD"),
		CD_PENDING_RECEIPT("CPR"),		
		CD_PROCESSING_RECEIPT("PRP"),
		CD_PROCESSING_FAILED("CPF"),
		CD_FULLY_PROCESSED("FAD");

		private final String name;

		private AUTHORISE_STATUSES(String name) {
			this.name = name;
		}
		/**
		 * get the displayable name of the enum container field
		 * 
		 * @return the name the output name
		 */
		public String getName() {
			return name;
		}
	}

	/**
	 * Sets the layout and adds the main panel.
	 */
	protected void setup() {
		setLayout(new GridLayout(1, 1));
		add(getPnlMain());
	}

	/**
	 * Sets up the main panel for the details screen.
	 * @return Main panel.
	 */
	private SBPanel getPnlMain() {
		if (pnlMain == null) {
			pnlMain = new SBPanel();
			pnlMain.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;

			// The panels here read isDetailsUpdateRepairScreen only when first built. Changing the
			// flag later does not rebuild them.
			pnlMain.add(getPnlBatchDetails(isDetailsUpdateRepairScreen), gbc);
			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;

			pnlMain.add(getPnlStoreDetails(isDetailsUpdateRepairScreen), gbc);
			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.weightx = 1;
			// Only the tab row has a vertical weight, so it takes all extra height. The rows above
			// and below keep their preferred height.
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;

			pnlMain.add(getCashDepositTabbedPanel(), gbc);
			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 3;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			pnlMain.add(getPnlBtn(), gbc);
		}
		return pnlMain;
	}

	/**
	 * Displays tabbed panel with cash deposit information
	 * @return tabbed Pane
	 */
	public SBPanel getCashDepositTabbedPanel() {
		if (cashDepositTabbedPanel == null) {
			cashDepositTabbedPanel = new SBPanel();
			tabbedPane = new SBI18NTabbedPane();
			FluentGridBagHelper helper = new FluentGridBagHelper(cashDepositTabbedPanel);
			tabbedPane.add("PAY_INIcashDepositDeposits", getDepositsPanel());
			tabbedPane.add("PAY_INIcashDepositAuditTrail", getAuditTrailPanel());
			helper.weightX(1).weightY(1).fillBoth().add(tabbedPane);
		}
		return cashDepositTabbedPanel;
	}
	/**
	 * Get the panel for audit trail table and button for printing
	 * @return panel
	 */
	public SBPanel getAuditTrailPnl() {
		if (auditTrailPnl == null) {
			auditTrailPnl = new SBPanel();
			auditTrailPnl.setLayout(new GridBagLayout());
			// The table layout is loaded from a classpath resource through the context class
			// loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_AuditTrailListTable.xml");
			tblAuditTrail = new SBScrollableTable3(new SBTable3(inputStream));
			GridBagConstraints gbctblAuditTrail = new GridBagConstraints();
			gbctblAuditTrail.fill = GridBagConstraints.BOTH;
			gbctblAuditTrail.gridx = 0;
			gbctblAuditTrail.gridy = 0;
			gbctblAuditTrail.weightx = 1;
			gbctblAuditTrail.weighty = 1;
			gbctblAuditTrail.anchor = GridBagConstraints.NORTHWEST;
			auditTrailPnl.add(tblAuditTrail, gbctblAuditTrail);

			GridBagConstraints gbcBtnPrintAudit  = new GridBagConstraints();
			gbcBtnPrintAudit.fill = GridBagConstraints.NONE;
			gbcBtnPrintAudit.gridx = 0;
			gbcBtnPrintAudit.gridy = 1;
			gbcBtnPrintAudit.weightx = 1;
			gbcBtnPrintAudit.weighty = 0;
			gbcBtnPrintAudit.anchor = GridBagConstraints.EAST;
			auditTrailPnl.add(getButtonPnl(), gbcBtnPrintAudit );
		}
		return auditTrailPnl;
	}
	
	/**
	 * Button panel for use to display printing buttons
	 * @return panel
	 */
	public SBPanel getButtonPnl() {
		if (buttonPnl==null){
			buttonPnl=new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			GridBagConstraints gbcBtnPrintAudit  = new GridBagConstraints();
			gbcBtnPrintAudit.fill = GridBagConstraints.NONE;
			gbcBtnPrintAudit.gridx = 0;
			gbcBtnPrintAudit.gridy = 0;
			gbcBtnPrintAudit.anchor = GridBagConstraints.EAST;
			// All three print buttons share the same grid cell. They do not overlap on screen
			// because setupPrintAuditButton keeps only one of them visible.
			buttonPnl.add(getPrintAuditButton(), gbcBtnPrintAudit );
			buttonPnl.add(getPrintFinalButton(), gbcBtnPrintAudit );
			buttonPnl.add(getPrintProcessingButton(), gbcBtnPrintAudit );
		}
		return buttonPnl;
		
	}
	
	/**
	 * Configures "Print Audit Report" button
	 * @return the configured nav button
	 */
	public SBNavButton getPrintAuditButton() {
		if (btnPrintAudit == null) {
			btnPrintAudit = new SBNavButton("PrintAudit", "PAY_INIprintAudit");
		}
		return btnPrintAudit;
	}
	
	/**
	 * Configures "Print Final Report" button
	 * @return the configured nav button
	 */
	public SBNavButton getPrintFinalButton() {
		if (btnPrintFinal == null) {
			btnPrintFinal = new SBNavButton("PrintFinal", "PAY_INIprintAudit");
		}
		return btnPrintFinal;
	}
	
	/**
	 * Configures "Print Processing Report" button
	 * @return the configured nav button
	 */
	public SBNavButton getPrintProcessingButton() {
		if (btnPrintProcessing == null) {
			btnPrintProcessing = new SBNavButton("PrintProcessing", "PAY_INIprintAudit");
		}
		return btnPrintProcessing;
	}
	
	/**
	 * Get the panel containing all the buttons.
	 *
	 * @return The panel containing all the buttons.
	 */
	protected SBPanel getPnlBtn() {
		if(pnlBtn == null) {
			pnlBtn = new SBPanel();
			pnlBtn.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 5, 5, 5);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.fill = GridBagConstraints.NONE;
			pnlBtn.add(getBtnAudit(), gbc);
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			pnlBtn.add(getBtnAuthorise(), gbc);
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			pnlBtn.add(getBtnRepair(), gbc);
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			pnlBtn.add(getBtnUpdate(), gbc);
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			pnlBtn.add(getBtnDecline(), gbc);
			// Weight on the Delete and Back to List cells pushes Back to List to the far end of
			// the row.
			gbc.weightx = 1;
			gbc.gridx = 5;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_START;
			pnlBtn.add(getBtnDelete(), gbc);
			gbc.weightx = 1;
			gbc.gridx = 6;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.LINE_END;
			gbc.weightx = 1;
			pnlBtn.add(getBtnBackToList(), gbc);
		}

		return pnlBtn;
	}

	/**
	 * Gets the Repair Button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnRepair() {
		if(btnRepair == null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositRepair");
			fap.add("FundTransfersCashDepositView");
			btnRepair = new SBNavButton("Repair", "PAY_INIrepair", fap);
			// Action buttons start hidden. setupButtons decides their visibility from the batch
			// status.
			btnRepair.setVisible(false);
		}
		return btnRepair;
	}

	/**
	 * Configures Update button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnUpdate() {
		if(btnUpdate == null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositUpdate");
			fap.add("FundTransfersCashDepositView");
			btnUpdate = new SBNavButton("Update", "PAY_INIupdate", fap);
			btnUpdate.setVisible(false);
		}
		return btnUpdate;
	}

	/**
	 * Configures Decline button..
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnDecline() {
		if(btnDecline== null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositUpdate");
			fap.add("FundTransfersCashDepositView");
			btnDecline = new SBNavButton("Decline", "PAY_INIdecline", fap);
			btnDecline.setVisible(false);
		}
		return btnDecline;
	}

	/**
	 *  Audit button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnAudit() {
		if(btnAudit== null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositAudit");
			fap.add("FundTransfersCashDepositView");
			btnAudit = new SBNavButton("Audit", "PAY_INIaudit", fap);
			btnAudit.setVisible(false);
		}
		return btnAudit;
	}

	/**
	 *  Configures delete button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnDelete() {
		if(btnDelete == null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositDelete");
			fap.add("FundTransfersCashDepositView");
			btnDelete = new SBNavButton("Delete", "PAY_INIdelete", fap);
			btnDelete.setVisible(false);
		}
		return btnDelete;
	}

	/**
	 * Configures the Authorise Button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	private SBNavButton getBtnAuthorise() {
		if(btnAuthorise == null) {
			java.util.List<String> fap = new ArrayList<>();
			fap.add("FundTransfersCashDepositAuthorise");
			fap.add("FundTransfersCashDepositView");
			btnAuthorise = new SBNavButton("Authorise", "PAY_INIauthorise", fap);
			btnAuthorise.setVisible(false);
		}
		return btnAuthorise;
	}

	/**
	 * Configures the Back to List Button.
	 * @return The configured button or the existing button if previously
	 * configured.
	 */
	protected SBNavButton getBtnBackToList() {
		if(btnBackToList == null) {
			btnBackToList = new SBNavButton("BackToList", "PAY_INIbackToList");
		}
		return btnBackToList;
	}


	//Panel for tab Bags for the batch 
	/**
	 * Displays panel with cash deposit bag information
	 * @return panel with cash deposit bag information
	 */
	public SBPanel getDepositsPanel() {
		if (depositsPanel == null) {
			depositsPanel = new SBPanel();
			depositsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			depositsPanel.add(getPnlBagSummary(true), gbc);
		}
		return depositsPanel;
	}
	
	protected SBPanel getPnlBagSummary(boolean isDetailsScreen){
	if(pnlBagSummary == null) {
		pnlBagSummary = new SBPanel();
		pnlBagSummary.setLayout(new GridBagLayout());

		
		pnlBagSummary.setBorder(borderBagSummary);
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc = new GridBagConstraints();
		
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		pnlBagSummary.add(getDetailsTable(), gbc);
		
	}
	return pnlBagSummary;
}
	/**
	 * Displays panel with cash deposit Details information
	 * 
	 * @return panel
	 */
	public SBPanel getAuditTrailPanel() {
		if (auditTrailPanel == null) {
			auditTrailPanel = new SBPanel();
			auditTrailPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			auditTrailPanel.add(getAuditTrailPnl(), gbc);
		}
		return auditTrailPanel;
	}

	/**
	 * Sets the selected bag from the single selected row of the details table.
	 */
	public void setRowParams(){
		SBTable3 table = getDetailsTable().getSBTable3();
		SBTableModel3 model = getDetailsTable().getSBAbstractTable3().getTableModel();
		int[] rows = table.getSelectedRows();
		// The selection is taken only when exactly one row is selected. With zero or several rows
		// selected, selectedBagTO keeps its previous value.
		if(rows.length == 1) {
			int row = rows[0];
			// The view index is converted to a model index so the right bag is found when the
			// table is sorted or filtered.
			row=table.convertRowIndexToModel(row);
			String cDBagNumber = (String)model.getAbsoluteValueAt(row, "CDBagNumber");
			if (StringUtils.isNotEmpty(cDBagNumber)){
				// Bags are matched by the "CDBagNumber" value written in getDataList. If bag
				// numbers repeat, the last matching bag wins.
				for (CashDepositBagTO to : this.currentDepositTO.getCashDepositBagTO()) {
					if (to.getBagNumber().equals(cDBagNumber)) {
						this.selectedBagTO= to;
					}
				}
			}
		}
	}	

	/**
	 * Initializes and lays-out the components.
	 */
	public void initializeAndLayoutComponents() {
		setup();
		// setup has already built the panels at this point, so this assignment does not affect
		// their layout.
		isDetailsUpdateRepairScreen = true;
		getDepositAccountNumberTxt().setEditable(false);
		getStoreNameTxt().setEditable(false);
		getCashCentreDestinationTxt().setEditable(false);
		getCustomerBatchRefTxt().setEditable(false);					
	}

	/**
	 * Validates the screen.
	 * This displays a confirmation dialog box in case of the decline or delete event.
	 * @param action - The action.
	 */
	public boolean validateScreen(String action) {
		// Only Decline and Delete ask for confirmation. Any answer other than YES_OPTION cancels
		// the action. All other actions pass without a dialog.
		if("Decline".equals(action)){
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_INIdeclineWarning", new String[]{""});

			String[] options = new String[] {"PAY_INIyes", "INIno"};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
					"INIwarning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);

			if(returnValue != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		if("Delete".equals(action)){
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_INIdeleteWarning", new String[]{""});

			String[] options = new String[] {"PAY_INIyes", "INIno"};

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message,
					"INIwarning", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, options);

			if(returnValue != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		return true;

	}

	/**
	 * Fetches the data used to populate the
	 * Cash Deposit details screen.
	 * 
	 * @return the Map of TOs to pass on for further population.
	 */
	@Override
	public Object fetchInitializationData() {
		Map<String, TransferObject> listResults = new HashMap<>();

		// The key "CashDepositDetails" must match the key read back in
		// setInitializationDataOnScreen.
		CashDepositDetailsTO cashDepositDetailsTO = (CashDepositDetailsTO) FlowFactory.getInstance().getFlowController().getTO("CashDepositDetails", detailsQueryTO);
		listResults.put("CashDepositDetails", cashDepositDetailsTO);
		return listResults;	
	}

	/**
	 * Set data on the Cash Deposit Details screen fields, fill the bag and
	 * audit trail tables and prepare the print list.
	 * 
	 * @param dataFromFetch the data returned by fetchInitializationData
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// When null is passed, the previously held currentDepositTO is reused instead of being
		// cleared.
		if(dataFromFetch != null) {
			Map<String, TransferObject> data = (HashMap<String, TransferObject>) dataFromFetch;
			currentDepositTO = (CashDepositDetailsTO)data.get("CashDepositDetails");

		}
		// statusMap must be filled before any status is turned into a display name below.
		setStatusMap();

		setCustomerBatchRefTxt(currentDepositTO.getCustomerBatchReference());

		setSelectedCashDepositTypeTO(currentDepositTO.getCashDepositTypeTO());

		setStoreNameTxt(currentDepositTO.getStoreName());
		getDepositAccountNumberTxt().setText(currentDepositTO.getDepositAccount());

		setDateCreatedTxt(DateConverter2.renderDateAsString(
				currentDepositTO.getDateCreated(),
				SBDateFormats.SHORT,
				SBDateFormats.NONE,
				SBTimeZones.USER
				));


		// For an unknown or null status, the status field keeps whatever text it had before.
		if (currentDepositTO.getStatus()!=null && (statusMap.get(currentDepositTO.getStatus())!= null)){
			setCashDespositStatusTxt(statusMap.get(currentDepositTO.getStatus()).getDisplayName()); 
		}

		setCashCentreDestinationTxt(currentDepositTO.getCashStoreTO().getCashCentreTO().getName());

		setTotalAmountTxt (CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), 
				String.valueOf(this.calculateTotalDepositAmount(currentDepositTO.getCashDepositBagTO()))));

		getCashDespositTxt().setText(currentDepositTO.getCashDepositTypeTO().getCashDepositTypeName());
		// Populate the Bag Summary table with data		
		getDetailsTable().getSBTable3().setData(getDataList(currentDepositTO.getCashDepositBagTO()));
		
		// tblAuditTrail is created only in getAuditTrailPnl, so setup must have run before this
		// method.
		tblAuditTrail.getSBTable3().setData(getHistoryDataList(currentDepositTO.getCashDepositBatchHistoryList()));

		// Prepare Print List TO
		setPrintListTO(prepareDataForPrintBag());		
	}
	/**
	 * sets visible of audit/final/processing buttons depending on batch status
	 */
	protected void setupPrintAuditButton(){
		// Exactly one print button stays visible: Final for FAD, Processing for PRP, and Audit for
		// every other status.
		if (currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_FULLY_PROCESSED.getName())){
			getPrintAuditButton().setVisible(false);
			getPrintProcessingButton().setVisible(false);
			getPrintFinalButton().setVisible(true);
		}else if (currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_PROCESSING_RECEIPT.getName())){
			getPrintAuditButton().setVisible(false);
			getPrintFinalButton().setVisible(false);
			getPrintProcessingButton().setVisible(true);
		}else{
			getPrintFinalButton().setVisible(false);
			getPrintProcessingButton().setVisible(false);
			getPrintAuditButton().setVisible(true);			
		}
	}

	/**
	 * Sets the visibility of the buttons
	 * depending on batch status
	 * 
	 */
	protected void setupButtons(){
		// Status-to-button rules: ACI shows Audit, Update and Delete. ACA shows Decline and
		// Delete, and shows Authorise only if isCanAuthorise is also true. ACR shows Repair and
		// Delete. Every other status hides them all. The status must be non-null, because equals
		// is called on it.
		setupPrintAuditButton();
		
		if (currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUDIT.getName())){
			getBtnAudit().setVisible(true);
		}else{
			getBtnAudit().setVisible(false);
		}
		if (currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUTHORISE.getName()) && (currentDepositTO.isCanAuthorise())){
			getBtnAuthorise().setVisible(true);
		}else{
			getBtnAuthorise().setVisible(false);
		}
		if ((currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_REPAIR.getName()))){
			getBtnRepair().setVisible(true);
		}else{
			getBtnRepair().setVisible(false);
		}
		if ((currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUDIT.getName()))){
			getBtnUpdate().setVisible(true);
		}else{
			getBtnUpdate().setVisible(false);
		}
		if(currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUTHORISE.getName()	)){
			getBtnDecline().setVisible(true);
		}else{
			getBtnDecline().setVisible(false);
		}
		if(currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUDIT.getName()	)
				||currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_AUTHORISE.getName()	)
				||currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_AWAITING_REPAIR.getName()	)
				){
			getBtnDelete().setVisible(true);
		}else{
			getBtnDelete().setVisible(false);
		}
	}	

	/**
	 * calculates the total amount for the deposit
	 * from the bag objects
	 * @param bags  - The bag objects to count amount from.
	 * @return The  total deposit amount. 
	 */	
	private BigDecimal calculateTotalDepositAmount(
			List<CashDepositBagTO> bags) {

		// An empty bag list gives a total of 0. Every bag needs a non-null cash amount, because
		// BigDecimal.add throws on null.
		BigDecimal totalAmount = new BigDecimal(0);
		for (CashDepositBagTO bag : bags){
			totalAmount=totalAmount.add(bag.getCashAmount());
		}

		return new BigDecimal(String.valueOf(totalAmount)) ;
	}

	/**
	 * Builds a list of Bags.
	 *
	 * @param bagListTO - The list of Bags to populate the list with.
	 * @return The list of Bags to display.
	 */
	protected List<Data> getDataList(List<CashDepositBagTO> bagListTO) {
		List<Data> cdList = new ArrayList<>();

		if (bagListTO!=null){
			for(CashDepositBagTO bagTO : bagListTO) {

				Data data = new DataImpl();
				
				// The key "CDBagNumber" is read back in setRowParams to find the selected bag.
				data.addValue("CDBagNumber", bagTO.getBagNumber());
				data.addValue("CDCashier", bagTO.getCashierName());
				
				// The amount and status cells are left out when the value is null. A non-null bag
				// status must exist in statusMap, because the lookup result is dereferenced
				// directly.
				if (bagTO.getCashAmount()!=null){
					data.addValue("CDCashAmount",CurrencyDetails.getInstance().getformattedAmount(Locale.getDefault(), bagTO.getCashAmount().toString()));
				}

				if (bagTO.getBagStatus()!=null){
					data.addValue("CDBagStatus",statusMap.get(bagTO.getBagStatus()).getDisplayName());
				}
				data.addValue("Action",Internationalizer.getInstance().retrieveValue("PAY_INIcashDepositPrintBag"));

				cdList.add(data);
			}
		}

		return cdList;
	}

	/**
	 * gets the bag details table
	 *
	 * @return The table to display in the GUI.
	 */
	protected SBScrollableTable3 getDetailsTable() {
		if(detailsTbl == null) {

			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_cashDepositDetailsBagSummary.xml");
			SBTable3 table = new SBTable3(inputStream);
			detailsTbl = new SBScrollableTable3(table);
			detailsTbl.getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener(){

				@Override
				public void valueChanged(ListSelectionEvent event) {
					// The row must be resolved before the print list is rebuilt, because
					// prepareDataForPrintBag reads selectedBagTO.
					setRowParams();
					setPrintListTO(prepareDataForPrintBag());

				}
			});
		}
		return detailsTbl;
	}

	/**
	 * Returns the currently viewed Cash Deposit TO
	 *
	 * @return <code>CashDepositDetailsTO</code>
	 */
	public CashDepositDetailsTO getCurrentDepositTO(){
		return currentDepositTO;
	}

	/**
	 * Sets the currently viewed Cash Deposit TO
	 *
	 * @param - <code>CashDepositDetailsTO</code> Cash Deposit in scope
	 */
	public void setCurrentDepositTO(CashDepositDetailsTO currentDepositTO) {
		this.currentDepositTO = currentDepositTO;

	}

	/**
	 * Returns the TO representing selected Bag
	 * @return selectedBagTO
	 */
	public CashDepositBagTO getSelectedBagTO() {
		return selectedBagTO;
	}

	/**
	 * Sets the TO representing selected Bag
	 * @param selectedBagTO
	 */
	public void setSelectedBagTO(CashDepositBagTO selectedBagTO) {
		this.selectedBagTO = selectedBagTO;
	}

	/**
	 * Returns title parameter
	 * 
	 * @return titleParam
	 */
	public String getTitleParam() {
		return titleParam;
	}

	/**
	 * Set title parameter
	 * 
	 * @param titleParam
	 */
	public void setTitleParam(String titleParam) {
		this.titleParam = titleParam;
	}

	/**
	 * Get PrintListTO with all necessary data
	 * 
	 * @return printList
	 */
	public CashDepositPrintListTO getPrintListTO() {
		return printListTO;
	}

	/**
	 * Set PrintListTO
	 * 
	 * @param printListTO
	 */
	public void setPrintListTO(CashDepositPrintListTO printListTO) {
		this.printListTO = printListTO;
	}

	/**
	 * Get SelectedCashDepositTypeTO
	 * 
	 * @return selectedType
	 */
	public CashDepositTypeTO getSelectedCashDepositTypeTO() {
		return selectedCashDepositTypeTO;
	}

	/**
	 * Set SelectedCashDepositTypeTO
	 * 
	 * @param selectedCashDepositTypeTO
	 */
	public void setSelectedCashDepositTypeTO(
			CashDepositTypeTO selectedCashDepositTypeTO) {
		this.selectedCashDepositTypeTO = selectedCashDepositTypeTO;
	}

	/**
	 * Put together List TO for Print Bag
	 */
	protected CashDepositPrintListTO prepareDataForPrintBag() {

		// Fill result TO with necessary data
		result = new CashDepositPrintListTO();

		// This runs on every bag selection change and calls getBICforReport, which is one
		// flow-controller request per call. With no bag selected, the bag-specific fields stay
		// unset, but the batch fields are still filled.
		result.setCustomerID(String.valueOf(UserSingleton.getCustomerKey()));
		result.setCustomerName(UserSingleton.getCustomerName());
		result.setCustomerStatus(Internationalizer.getInstance().retrieveValue("INIactive"));

		//get BIC for customer
		result.setBic(this.getBICforReport());

		if (this.selectedBagTO != null) {
			result.setCorrectBagTO(this.selectedBagTO);

			// The notes amount is the plain sum of the R200, R100, R50, R20 and R10 values of the
			// selected bag.
			result.setNotesAmount(String.valueOf((this.selectedBagTO.getR200().longValue() +
					this.selectedBagTO.getR100().longValue() + this.selectedBagTO.getR50().longValue()+this.selectedBagTO.getR20().longValue()+
					this.selectedBagTO.getR10().longValue())));

			// The C50, C20, C10 and C5 values are divided by 100 to give rand. For example, 150 +
			// 40 + 0 + 5 = 195, and 195 / 100 = 1.95. Division by 100 always terminates, so
			// BigDecimal.divide never throws here.
			BigDecimal totalCoins =  new BigDecimal(this.selectedBagTO.getC50().longValue()+this.selectedBagTO.getC20().longValue()
					+this.selectedBagTO.getC10().longValue() + this.selectedBagTO.getC5().longValue()).divide(new BigDecimal(100));

			// Whole-rand coins are added to the cent coins as a double. For example, R5=10, R2=4,
			// R1=3 with 1.95 in cents gives "18.95". Every R and C value of the selected bag must
			// be non-null, because longValue is called on each.
			result.setCoinsAmount(String.valueOf(this.selectedBagTO.getR5().longValue() +this.selectedBagTO.getR2().longValue()
					+this.selectedBagTO.getR1().longValue()+ totalCoins.doubleValue()));

			// The total shown on the bag print is the total of the whole batch, not of the
			// selected bag.
			result.setTotalAmount(CurrencyDetails.getInstance().
					getformattedAmount(Locale.getDefault(), String.valueOf(this.calculateTotalDepositAmount(currentDepositTO.getCashDepositBagTO()))));
			if (this.selectedBagTO.getBagStatus()!=null){
				result.setBagStatusText(statusMap.get(this.selectedBagTO.getBagStatus()).getDisplayName());
			}

		}
		// Put Deposit TO from Batch Details screen
		this.currentDepositTO.setSubMechanism(CashDepositDetails.ONLINE_CAPTURE);
		// Building the print list changes currentDepositTO itself: it sets the sub mechanism and
		// the current user id. This happens on every call, including each selection change in the
		// bag table.
		this.currentDepositTO.setUserId(UserSingleton.getPersonId());

		result.setDepositDetailsTO(this.currentDepositTO);
		if (this.currentDepositTO.getStatus()!=null && (statusMap.get(this.currentDepositTO.getStatus())!= null)){
			result.setBatchStatusText(statusMap.get(this.currentDepositTO.getStatus()).getDisplayName()); 
		}
		result.setBatchDescription(this.currentDepositTO.getBatchId().toString());

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		result.setTimeCreated(sdf.format(this.currentDepositTO.getDateCreated()));

		result.setCashCentre(this.currentDepositTO.getCashStoreTO().getCashCentreTO().getName());
		result.setCapturedUserID(UserSingleton.getPersonId());
		result.setCashNumber(String.valueOf(this.currentDepositTO.getCashStoreTO().getNumber()));

		//fill BagDetailsTO for Audit report
		fillInnBagsForAuditReport(result);

		// This helper writes into the field result rather than into a parameter. It must therefore
		// run after result is assigned at the top of this method.
		fillTransactionForAuditReport(currentDepositTO.getCashDepositTransactionListTO());

		//	fill data for DESCRIPTION filed
		setAuthoriseUserAndDates(result);

		if (currentDepositTO.getStatus().equals(AUTHORISE_STATUSES.CD_FULLY_PROCESSED.getName())){

			if (this.currentDepositTO.getReleaseDate()!=null){
				result.setTimeReleased(sdf.format(this.currentDepositTO.getReleaseDate()));
			}

			if (currentDepositTO.getTotalCountedAmount()!=null && currentDepositTO.getTotalDepositAmount()!=null
					&& !currentDepositTO.getTotalCountedAmount().equals(currentDepositTO.getTotalDepositAmount())){
				// The difference is deposit minus counted. For example, deposit 1000 and counted
				// 950 give 50. It is stored only for fully processed batches whose two totals are
				// both present and differ.
				currentDepositTO.setTotalDepositAmountDiffrence(currentDepositTO.getTotalDepositAmount()-currentDepositTO.getTotalCountedAmount());

			}}


		return result;

	}
	/**
	 * Filled processed/reversed part of report
	 * @param cashDepositTransactionListTO
	 */
	@SuppressWarnings("boxing")
	private void fillTransactionForAuditReport(
			List<CashDepositTransactionTO> cashDepositTransactionListTO) {
		List<CashDepositTransactionTO> processedTransactions = new ArrayList<>();
		List<CashDepositTransactionTO>  reversedTransactions = new ArrayList<>() ;
		// Totals are summed as doubles and stored with String.valueOf, so a total of 950 is
		// written as "950.0". An empty transaction list gives "0.0" for both totals.
		double totalAmountProcessed = 0.0;
		double totalAmountReversed = 0.0;

		for (CashDepositTransactionTO to : cashDepositTransactionListTO){
			// A status missing from statusMap is shown as its raw code instead of a display name.
			if (statusMap.containsKey(to.getStatus())){
				to.setStatusText(statusMap.get(to.getStatus()).getDisplayName());
			}else{
				to.setStatusText(to.getStatus());
			}
			// A transaction goes on the processed list only when its amount, read as a double,
			// equals the batch's total counted amount. For example, amount "950" with counted
			// 950.0 matches, and amount "949.99" does not. The amount string must parse as a
			// number, or Double.valueOf throws NumberFormatException.
			if ((to.getAmount()!=null)&&(currentDepositTO.getTotalCountedAmount()!=null)&&(Double.valueOf(to.getAmount()).equals(currentDepositTO.getTotalCountedAmount()))){
				processedTransactions.add(to);
				totalAmountProcessed += Double.valueOf(to.getAmount());
			}
			//if CountedAmount and Deposit Amount not match this is reversed transaction
			if (currentDepositTO.getTotalCountedAmount()!=null && currentDepositTO.getTotalDepositAmount()!=null
					&& !currentDepositTO.getTotalCountedAmount().equals(currentDepositTO.getTotalDepositAmount()))  {

				// This branch depends only on batch totals, so when counted and deposit amounts
				// differ, every transaction gets a reversed entry. The clone is what carries the
				// total deposit amount. The original keeps its own amount for the processed list.
				// For example, counted 950 and deposit 1000 give processed 950.0 and reversed
				// 1000.0.
				CashDepositTransactionTO reverseTO = (CashDepositTransactionTO) SerializationUtils.clone(to);
				reverseTO.setAmount(String.valueOf(currentDepositTO.getTotalDepositAmount()));
				reversedTransactions.add(reverseTO);
				totalAmountReversed += Double.valueOf(reverseTO.getAmount());
			}
		}
		CashDepositTransactionListTO processedList = new CashDepositTransactionListTO();
		CashDepositTransactionListTO reversedList = new CashDepositTransactionListTO();
		processedList.setCashDepositTransactionTO(processedTransactions);
		reversedList.setCashDepositTransactionTO(reversedTransactions);
		result.setProcessed(processedList);
		result.setReversed(reversedList);
		result.setTotalAmountProcessed(String.valueOf(totalAmountProcessed));
		result.setTotalAmountReversed(String.valueOf(totalAmountReversed));
		// This status is set for the whole report whatever the individual transaction statuses
		// are.
		result.setCommonStatusForTransactions(CashDepositStatuses.FULLY_PROCESSED.getDisplayName());

	}
	/**
	 * get BIC from current customer key
	 * 
	 * @return Bic 
	 */
	protected  String getBICforReport(){
		String bic = null;
		EntityKeyQueryTO entityKeyQueryTO = new EntityKeyQueryTO();
		entityKeyQueryTO.setEntityKey(UserSingleton.getCustomerKey());
		CustomerUserAccountListTO customerUserAccountListTO = (CustomerUserAccountListTO) FlowFactory
				.getInstance().getFlowController().getTO("FindBicForCustomerKey", entityKeyQueryTO);
		bic = customerUserAccountListTO.getBic();
		return bic;

	}

	/**
	 * @return the queryDetailsTO
	 */
	public CashDepositQueryTO getDetailsQueryTO() {
		return detailsQueryTO;
	}

	/**
	 * @param detailsQueryTO the queryDetailsTO to set
	 */
	public void setDetailsQueryTO(CashDepositQueryTO detailsQueryTO) {
		this.detailsQueryTO = detailsQueryTO;
	}

	/**
	 * Populate History Data into a list
	 * @param historyTO - The list of history entries to populate the list with.
	 * @return The list of history entries to display.
	 */
	protected List<Data> getHistoryDataList(List<CashDepositBatchHistoryTO> historyTO) {
		List<Data> cdList = new ArrayList<>();

		if (historyTO!=null){
			for(CashDepositBatchHistoryTO to : historyTO) {

				Data data = new DataImpl();
			
				data.addValue("DateAndTime",String.valueOf(to.getDateAndTime().getTime()));
				data.addValue("UserName",to.getUserName());
				data.addValue("Event",to.getEvent());
				data.addValue("Description",setDescriptionValue(to));						

				cdList.add(data);
			}
		}

		return cdList;
	}
	/**
	 * Resolves the description of a history entry from the message domain.
	 * Falls back to the entry text when no message is found.
	 * @param to
	 * @return parameterised message
	 */
	private String setDescriptionValue(CashDepositBatchHistoryTO to){
		String internationalisation= Internationalizer.getInstance().retrieveAndFormatMessage(MESSAGE_DOMAIN, to.getMsgKey(), to.getParameter());
		// The lookup result counts as "not found" when it starts with INTER_ERR, compared ignoring
		// case. For example, "unable to find key" falls back to the entry's own text.
		return internationalisation.regionMatches(true, 0, INTER_ERR, 0, INTER_ERR.length())?to.getText(): internationalisation;	
	}
	
	/**
	 * fill data for Batch section from List of bags
	 */
	private void fillInnBagsForAuditReport(CashDepositPrintListTO input) {

		for(CashDepositBagTO item : currentDepositTO.getCashDepositBagTO()) {
			if (item.getC50()!=null){
				// C values are divided by 100 for the report, so C50 = 150 is reported as 1.5.
				// These report fields are written onto the bag TOs of currentDepositTO, so every
				// rebuild overwrites them.
				item.setC50ForReport(item.getC50().longValue() / 100.00);
			}
			if (item.getC20()!=null){
				item.setC20ForReport(item.getC20().longValue() / 100.00);
			}
			if (item.getC10()!=null){
				item.setC10ForReport(item.getC10().longValue() / 100.00);
			}
			if (item.getC5()!=null){
				item.setC5ForReport(item.getC5().longValue() / 100.00);
			}
			if (item.getCashAmount()!=null){
				item.setCashAmountStr(String.valueOf(item.getCashAmount()));
			}

			item.setTotalNotes(String.valueOf((item.getR200().longValue()+item.getR100().longValue()+item.getR50().longValue()+item.getR20().longValue()
					+item.getR10().longValue())));
			
			
			item.setTotalCoins(String.valueOf((item.getR5().longValue()+item.getR2().longValue()+item.getR1().longValue()+new BigDecimal(item.getC50().longValue()
					+item.getC20().longValue()+item.getC10().longValue()+item.getC5().longValue()).divide(new BigDecimal(100)).doubleValue())));

			if (item.getBagStatus()!=null && (statusMap.get(item.getBagStatus())!= null)){
				item.setBagStatusText(statusMap.get(item.getBagStatus()).getDisplayName()); 
			}
			// compute a difference between entered amount and processed amount
			if (item.getCashAmount()!=null && item.getTotalCountedAmount()!=null){
				// The counted amount goes through its double value before the subtraction. For
				// example, cash amount 100.00 minus counted 99.5 gives "0.50".
				item.setDiffrenceBetweenAmounts(
						String.valueOf((item.getCashAmount().subtract(BigDecimal.valueOf(item.getTotalCountedAmount().doubleValue())))));
			}
		}
	}
	//for DESCRIPTION column
	/**
	 * Set three fields from the batch history trail:
	 * Authorised user,
	 * Date of Deposit Processed and
	 * Date of Cash Deposit Reversed
	 * @param printTO
	 */
	private void setAuthoriseUserAndDates(CashDepositPrintListTO printTO){
		List<CashDepositBatchHistoryTO> items = this.currentDepositTO.getCashDepositBatchHistoryList();
		// Each loop keeps the last matching history entry. With several "Authorise" events, the
		// user of the latest one in list order is printed. The same applies to the two dates.
		for(CashDepositBatchHistoryTO item : items) {
			if (AUTHORISE_ACTION_HISTORY.equals(item.getEvent())){
				printTO.setAuthorisedUser(item.getUserName());
			}}
		for(CashDepositBatchHistoryTO item : items) {
			if (SUBMITED_FOR_PROCESSING_ACTION_HISTORY.equals(item.getEvent())){
				printTO.setDateOfDepositProcessed(item.getDateAndTime());
			}
		}
		for(CashDepositBatchHistoryTO item : items) {
			if (PROCESSED_ACTION_HISTORY.equals(item.getEvent())){
				printTO.setDateOfCashDepositReversed(item.getDateAndTime());
			}
		}
	}
}
