/*
 * Shows the debit transactions of one collection instruction with each row's status and error
 * reason, and lets the user filter them, export the rows in error to a CSV or text file, and
 * proceed with the rows that succeeded. setInstructionCRUDTO decides Mozambique mode, and
 * setIssueTO supplies the issues. The search panel, the button states and the exported error list
 * are all fixed when the components are first built, so both setters must run before layout.
 * statusCheck rebuilds an IssueMapper from issueTO and rewrites each transaction's status and
 * in-file status. Row assembly, export setup and Proceed all call it, so those transaction objects
 * are shared mutable state. Search rebuilds every row from the instruction and then applies a list
 * of RowFilters.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.RowFilter;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.components.utility.UIUtilities;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.collection.issuemapper.IssueMapper;
import za.co.sb.payments.client.utils.CVACollectionsUtils;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.PaymentConstants;

/**
 * <code>TransactionErrorReportView</code>
 * <p>
 * This view displays the transactions of a collection instruction together with their errors.
 */
public class TransactionErrorReportView extends SBPanel implements ScreenComponent {
	private static final Logger log = Logger.getLogger(TransactionErrorReportView.class.getName());
	private static final long serialVersionUID = 1L;
	private static final FeatureToggleEnhanced FEATURE_TOGGLE = FeatureToggleEnhanced.getInstance();
	private static final String NUIT_COLUMN_KEY = "Nuit";
	private static final String NIB_COLUMN_KEY = "Nib";
	private static final String IBAN_COLUMN_KEY = "Iban";
	private static final String ACCOUNT_NUMBER_COLUMN_KEY = "AccountNumber";
	private static final String MANDATE_ID = "MandateID";
	private static final String BRANCH_SORT_CODE = "BranchSortCode";

	/**
	 * Column keys shown in Mozambique mode and hidden otherwise; NON_NIB_COLUMNS is the opposite
	 * set, and showNibColumns swaps the two.
	 */
	private String[] NIB_COLUMNS = { NIB_COLUMN_KEY, NUIT_COLUMN_KEY, MANDATE_ID };
	private String[] NON_NIB_COLUMNS = { ACCOUNT_NUMBER_COLUMN_KEY, IBAN_COLUMN_KEY, BRANCH_SORT_CODE };

	private SBPanel detailsPnl = null;

	private SBPanel transactionsTablePnl = null;

	protected SBNavButton addToBatchBtn = null;
	protected SBNavButton proceedBtn = null;
	protected SBNavButton exportFileBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBNavButton cancelBtn = null;
	protected SBScrollableTable3 transactionsTbl = null;
	/**
	 * Transactions whose status is Error. It is created and first filled in getExportFileBtn,
	 * refilled on Proceed in notifyAction, and written out by addToFile.
	 */
	private List<TransactionCRUDTO> transactionErrorList = null;
	private InstructionCRUDTO instructionCRUDTO = null;
	private List<IssueTO> issueTO = null;
	/**
	 * Holds the id of each transaction that statusCheck found in the issue map. The value is a
	 * fixed marker, and this class only writes to the map.
	 */
	private Map<String, String> nonSuccessfulTransIds = new HashMap<String, String>();
	/**
	 * Starts empty, so loops over it do nothing before an instruction is set.
	 * setInitializationDataOnScreen and transactionListfromscreen replace it with the
	 * instruction's debit transactions.
	 */
	private List<TransactionCRUDTO> transactionList = new ArrayList<TransactionCRUDTO>();
	private List<TransactionCRUDTO> successfultransactionList = new ArrayList<TransactionCRUDTO>();
	private SBJComboBox transactionStatusCmbox = null;
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcsv"), "csv");
	private static final FileFilter TXT_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INItxt"), "txt");

	private SBPanel buttonPnl = null;
	private SBI18NTitledBorder transactionsTitleBorder = new SBI18NTitledBorder("PAY_INItransactions");

	private SBTextField debtorNameTextField = null;
	private SBTextField debtorCodeTextField = null;
	private SBTextField accountNumberTextField = null;
	private SBTextField sortCodeTextField = null;
	private SBTextField ibanNoTextField = null;
	private SBI18NButton btnReset = null;
	private SBI18NButton btnSearch = null;

	private SBI18NTitledBorder searchTransactionsTitledBorder = new SBI18NTitledBorder(
			"PAY_INIsearchTransactions");

	private NumberRangePanel collectionTransferAmountRangePanel = null;

	protected SBScrollableTable3 tblInstructions = null;

	private EntityKeyQueryTO entityTO;
	private EntityKeyQueryTO entityBatchTO;
	private SBPanel mainPanel = null;
	/**
	 * Holds the last joined issue text; errorMessage resets and overwrites it on each call.
	 */
	private String tooltip = "";
	String transId = "";
	/**
	 * Scratch state that statusCheck rebuilds from issueTO on every call.
	 * setInitializationDataOnScreen also sets transIssueMap and uses its size to decide whether
	 * Proceed stays enabled.
	 */
	Map transIssueMap = null;
	IssueMapper issueMapper = null;
	Set issueSet = null;
	List<IssueTO> listIssueTO = new ArrayList<IssueTO>();
	IssueTO errorIssueTO = new IssueTO();
	boolean errorStatusFlag = true;
	/**
	 * Set only in setInstructionCRUDTO. It chooses the NIB search field over the account, sort
	 * code and IBAN fields, which table columns are visible, whether the NIB filter applies, and
	 * which exporter class writes the file.
	 */
	private boolean isMozCollection;
	private SBTextField nibNumberTextField;

	/**
	 * @return the entityBatchTO
	 */
	public EntityKeyQueryTO getEntityBatchTO() {
		return entityBatchTO;
	}

	/**
	 * @param entityBatchTO
	 *            the entityBatchTO to set
	 */
	public void setEntityBatchTO(EntityKeyQueryTO entityBatchTO) {
		this.entityBatchTO = entityBatchTO;
	}

	/**
	 * @return the entityTO
	 */
	public EntityKeyQueryTO getEntityTO() {
		return entityTO;
	}

	/**
	 * @param entityTO
	 *            the entityTO to set
	 */
	public void setEntityTO(EntityKeyQueryTO entityTO) {
		this.entityTO = entityTO;
	}

	/**
	 * Initialize the components on the screen
	 */
	public void initializeAndLayoutComponents() {
		// The null check on mainPanel means the layout, and the listeners added below, are set up
		// only once, so repeated calls do not stack duplicate handlers.
		initialize();
		setLayout(new GridLayout());

		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
			// Three stacked rows: criteria on top and buttons at the bottom keep their height
			// (weightY 0), while the table in the middle takes all spare vertical space (weightY
			// 1.0).
			fluentGridBagHelper.x(0).y(0).anchorNW().insets(5, 30, 3, 30).weightX(1.0f).weightY(0.0f).fillHoriz()
					.add(getSearchTransactionsPnl());
			fluentGridBagHelper.x(0).y(1).anchorNW().insets(5, 30, 3, 30).weightX(1.0f).weightY(1.0f).fillBoth()
					.add(getTransactionsPnl());
			fluentGridBagHelper.x(0).y(2).anchorNW().insets(5, 30, 5, 30).weightX(1.0f).weightY(0.0f).fillHoriz()
					.add(getButtonPnl());

			add(mainPanel);
			// This must follow getSearchTransactionsPnl, because that call creates btnReset and
			// btnSearch, and setupActionListeners adds listeners to those fields directly.
			setupActionListeners();
		}
	}

	public SBPanel getSearchTransactionsPnl() {
		// Only the panel object is cached; the layout, border and fields are applied again on
		// every call. Mozambique mode is read here, so it must already be set.
		if (detailsPnl == null) {
			detailsPnl = new SBPanel();
		}

		detailsPnl.setLayout(new GridBagLayout());
		detailsPnl.setBorder(searchTransactionsTitledBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(detailsPnl);

		fluentGridBagHelper.x(0).y(0).anchorNW()
				.insets(5, 5, 5, 0)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getDebtorNameTxt(), false, FillBehavior.NONE,
						"PAY_INIdebtorName");
		fluentGridBagHelper.x(1).y(0).insets(5, 0, 5, 5)
				.anchorNW()
				.weightX(0.0f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getDebtorCodeTxt(), false, FillBehavior.NONE,
						"PAY_INIdebtorCode");
		// In Mozambique mode this cell holds the NIB field, and cells 3 and 4 (sort code, IBAN)
		// are skipped; the amount range stays at column 5 either way.
		fluentGridBagHelper.x(2).y(0).anchorNW()
				.insets(5, 5, 5, 1)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", isMozCollection ? getNIBNumberTxt(): getAccountNumberTxt(), false, FillBehavior.NONE,
						isMozCollection ? "INInibNumber" : "PAY_INIAccountNumber");
		if(!isMozCollection){
		fluentGridBagHelper.x(3).y(0).anchorNW()
				.insets(5, 1, 5, 1)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getSortCodeTxt(), false, FillBehavior.NONE, "PAY_INIsortCode");
		fluentGridBagHelper.x(4).y(0).anchorNW()
				.insets(5, 1, 5, 1)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getIbanNoTxt(), false, FillBehavior.NONE, "PAY_INIibanNo");
		}
		fluentGridBagHelper.x(5).y(0).anchorNW()
				.insets(5, 1, 5, 1)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("postingOption", getCollectionAmountRangePanel(), false, FillBehavior.NONE, "");

		fluentGridBagHelper.x(0).y(1).anchorNW()
				.insets(5, 5, 5, 0)
				.weightX(0.05f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getTransactionStatusCmbox(), false, FillBehavior.NONE,
						"PAY_INItransactionStatus");
		fluentGridBagHelper.x(1).y(1).insets(5, 0, 5, 0)
				.anchorNW()
				.weightX(0.0f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getBtnSearch(), false, FillBehavior.NONE, "");
		fluentGridBagHelper.x(2).y(1).insets(5, 0, 5, 0)
				.anchorNW()
				.weightX(0.0f).weightY(0.0f)
				.fillHoriz()
				.addSimpleField("statementReference", getBtnReset(), false, FillBehavior.NONE, "");
		return detailsPnl;
	}

	public SBJComboBox getTransactionStatusCmbox() {
		// Index 0, "All", means no status filter in getSearchFilter. The other two items are
		// matched as text against the StatusCode column, which holds the "Successful" or "Error"
		// set on each transaction.
		if (transactionStatusCmbox == null) {
			transactionStatusCmbox = new SBJComboBox();

			Dimension dimensions = new Dimension(150, 22);
			transactionStatusCmbox.setSize(dimensions);
			transactionStatusCmbox.setMinimumSize(dimensions);
			transactionStatusCmbox.setMaximumSize(dimensions);
			transactionStatusCmbox.setPreferredSize(dimensions);
			transactionStatusCmbox.addItem("All");
			transactionStatusCmbox.addItem("Successful");
			transactionStatusCmbox.addItem("Error");
		}
		return transactionStatusCmbox;
	}

	public SBTextField getDebtorNameTxt() {
		// Each search field is created once and cached; its max length caps what the user can type
		// (35 characters here, 16 for debtor code, 15 for account number and sort code, 35 for
		// IBAN).
		if (debtorNameTextField == null) {
			debtorNameTextField = new SBTextField();
			debtorNameTextField.setMaxLength(35);
			PaymentConstants.setStandard150Dimension(debtorNameTextField);
		}
		return debtorNameTextField;
	}

	public SBTextField getDebtorCodeTxt() {
		if (debtorCodeTextField == null) {
			debtorCodeTextField = new SBTextField();
			debtorCodeTextField.setMaxLength(16);
			PaymentConstants.setStandard100Dimension(debtorCodeTextField);
		}
		return debtorCodeTextField;
	}

	public SBTextField getAccountNumberTxt() {
		if (accountNumberTextField == null) {
			accountNumberTextField = new SBTextField();
			accountNumberTextField.setMaxLength(15);
			PaymentConstants.setStandard100Dimension(accountNumberTextField);
		}
		return accountNumberTextField;
	}

	public SBTextField getSortCodeTxt() {
		if (sortCodeTextField == null) {
			sortCodeTextField = new SBTextField();
			sortCodeTextField.setMaxLength(15);
			PaymentConstants.setStandard100Dimension(sortCodeTextField);
		}
		return sortCodeTextField;
	}

	public SBTextField getIbanNoTxt() {
		if (ibanNoTextField == null) {
			ibanNoTextField = new SBTextField();
			ibanNoTextField.setMaxLength(35);
			PaymentConstants.setStandard100Dimension(ibanNoTextField);
		}
		return ibanNoTextField;
	}

	public SBPanel getTransactionsPnl() {
		// As with the search panel, only the panel object is cached; the layout, border and table
		// placement are reapplied on every call.
		if (transactionsTablePnl == null) {
			transactionsTablePnl = new SBPanel();
		}

		transactionsTablePnl.setLayout(new GridBagLayout());
		transactionsTablePnl.setBorder(transactionsTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(transactionsTablePnl);
		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1.0f).weightY(1.0f).fillBoth().add(getTblTransactions());
		return transactionsTablePnl;
	}

	protected SBScrollableTable3 getTblTransactions() {
		if (transactionsTbl == null) {
			// Column definitions come from an XML resource loaded through the context class
			// loader. The wrapper is cached, so populateTable, filtering and showNibColumns all
			// work on the same table.
			InputStream xmlTable = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_collectionBatchTransactionErrorReportListTable.xml");

			SBErrorTable table = new SBErrorTable(xmlTable) {
			};
			transactionsTbl = new SBScrollableTable3(table);
		}

		return transactionsTbl;
	}

	public SBPanel getButtonPnl() {
		// Built once. Creating the Proceed and Export buttons here runs their one-time enablement
		// checks against the current transaction list, so the instruction and issues must be set
		// before this panel is first requested.
		if (buttonPnl == null) {
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());

			// Proceed Button (0,0)
			GridBagConstraints gcSubmitBtn = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getProceedBtn(), gcSubmitBtn);

			// Filler before Export Button
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 75, 0, 200), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller);

			// Export Button (1,0)
			GridBagConstraints gcExportFileBtn = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
			buttonPnl.add(getExportFileBtn(), gcExportFileBtn);

			// (2-3,0) Fillers before Cancel Button
			GridBagConstraints gcFiller1 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller1);

			GridBagConstraints gcFiller2 = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 20), 0, 0);
			buttonPnl.add(new SBLabel(), gcFiller2);

			GridBagConstraints gcCancelBtn = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			buttonPnl.add(getCancelBtn(), gcCancelBtn);
		}
		return buttonPnl;
	}

	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}

	public SBNavButton getExportFileBtn() {
		// Export starts disabled and is enabled only if at least one transaction has status Error
		// after its status is refreshed. The check runs once, when the button is created. For
		// example, three transactions with one id in the issue map give a one-item error list and
		// an enabled button.
		if (exportFileBtn == null) {
			exportFileBtn = new SBNavButton("Export", "PAY_INIexportFile");
			exportFileBtn.setEnabled(false);
			transactionErrorList = new ArrayList<TransactionCRUDTO>();

			List<TransactionCRUDTO> toList = transactionListfromscreen();
			for (TransactionCRUDTO transactionCRUDTO : toList) {
				// refresh the status from the known issues when there are any
				if (issueTO != null && transactionCRUDTO.getTransactionId() != null) {
					statusCheck(transactionCRUDTO);
				}
				if (transactionCRUDTO.getStatus() != null
						&& transactionCRUDTO.getStatus().equalsIgnoreCase("Error")) {
					transactionErrorList.add(transactionCRUDTO);
				}
			}
			if (transactionErrorList != null && transactionErrorList.size() > 0) {
				exportFileBtn.setEnabled(true);
			}

			// On click, the user must confirm first; only a yes clears the message area and opens
			// the save dialog.
			exportFileBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					if (getWarnMsg()) {
						resetMessage();
						addToFile();
					}
				}
			});
		}

		return exportFileBtn;
	}

	private boolean getWarnMsg() {
		// Returns true only for the first option, index 0 ("yes"); "no" or any other return value
		// from the dialog gives false.
		String[] options = { "PAY_INIyes", "PAY_INIno" };

		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNExportFile", "INIwarning",
				0, 2, options);

		return (returnValue == 0);
	}

	private FileFilter getFilterForDelimiter(CollectionExporter.CollectionDelimiterType delimiter) {
		// Maps the delimiter type to its file filter; any other type gives null, which leaves the
		// chooser without a preselected filter.
		switch (delimiter) {
		case COMMAFORCSV:
			return CSV_FILTER;
		case COMMAFORTEXT:
			return TXT_FILTER;
		default:
			return null;
		}
	}

	private CollectionExporter.CollectionDelimiterType getDelimiterForFilter(FileFilter filter) {
		// Identity comparison works because the chooser hands back the same static filter
		// instances added in addToFile; an unknown filter gives null.
		if (filter == CSV_FILTER) {
			return CollectionExporter.CollectionDelimiterType.COMMAFORCSV;
		} else if (filter == TXT_FILTER) {
			return CollectionExporter.CollectionDelimiterType.COMMAFORTEXT;
		}
		return null;
	}

	public SBNavButton getProceedBtn() {
		if (proceedBtn == null) {
			// Enablement reads each stored status without refreshing it. The loop stops at the
			// first non-Error transaction and enables the button. If every transaction is Error,
			// it ends disabled. If the list is empty, it keeps its default state. Example:
			// statuses Error then Successful turn it disabled, then enabled, and the loop breaks.
			proceedBtn = new SBNavButton("Proceed", "PAY_INIproceedWithSuccessfulTransactions");

			List<TransactionCRUDTO> toList = transactionListfromscreen();
			for (TransactionCRUDTO transCRUDTO : toList) {
				if (transCRUDTO.getStatus() != null && transCRUDTO.getStatus().equalsIgnoreCase("Error")) {
					proceedBtn.setEnabled(false);
				} else {
					proceedBtn.setEnabled(true);
					break;

				}
			}
		}
		return proceedBtn;
	}

	@Override
	public void initializeScreen() {
		// Clearing messages is all this screen does on initialization; the data arrives through
		// setInitializationDataOnScreen.
		resetMessage();
	}

	private void initialize() {
	}

	@Override
	public Object fetchInitializationData() {
		// No data is fetched here; setInitializationDataOnScreen ignores its argument and works
		// from the instruction and issues set beforehand.
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		List<Data> dataList = new ArrayList<Data>();

		InstructionCRUDTO intruction = getInstructionCRUDTO();
		
		// The columns for the current mode are set first so the rows inserted below show under the
		// right headings.
		showNibColumns(isMozCollection);
		
		if (intruction != null) {
			transactionList = intruction.getDebitTransactions();

			// The issue map is built once here so that its size can be compared with the table's
			// row count at the end.
			if (issueTO != null) {

				issueMapper = new IssueMapper(issueTO);
				transIssueMap = issueMapper.getAllTransInError();

			}

		}

		if (transactionList != null && transactionList.size() != 0) {
			for (TransactionCRUDTO transactionCRUDTO : transactionList) {

				// set tooltip only in case of error
				if (transactionCRUDTO.getIssueLogTO() != null
						&& transactionCRUDTO.getIssueLogTO().getIssues() != null) {
					List issues = transactionCRUDTO.getIssueLogTO().getIssues();
					tooltip = errorMessage(issues);
					transactionCRUDTO.setInFileStatus(tooltip);
				} else {
					transactionCRUDTO.setStatus("Successful");
				}

				dataList.add(assembleDataObject(transactionCRUDTO));
			}
			// insertData adds rows to the table; a Search later rebuilds them with setData
			// instead.
			getTblTransactions().getSBTable3().insertData(dataList);
		}
		// disable the button in case, all transactions have errors
		if (transIssueMap != null && transIssueMap.size() == getTblTransactions().getSBTable3().getRowCount()) {
			getProceedBtn().setEnabled(false);
		}

	}
	
	protected void showNibColumns(boolean show) {
		// Shows one column set and hides the other, so exactly one of NIB_COLUMNS and
		// NON_NIB_COLUMNS is visible after each call.
		SBTable3 table = getTblTransactions().getSBTable3();
		UIUtilities.showColumns(table, show ? NIB_COLUMNS : NON_NIB_COLUMNS);
		UIUtilities.hideColumns(table, show ? NON_NIB_COLUMNS : NIB_COLUMNS);
	}

	/**
	 * @return the amount range panel, created on first use
	 */
	private NumberRangePanel getCollectionAmountRangePanel() {
		if (collectionTransferAmountRangePanel == null) {
			collectionTransferAmountRangePanel = new NumberRangePanel();
			// The same fixed 250 by 90 size is applied as preferred, minimum, maximum and current
			// size, so the grid layout neither shrinks nor stretches the range panel.
			Dimension dimension = new Dimension(250, 90);
			collectionTransferAmountRangePanel.setPreferredSize(dimension);
			collectionTransferAmountRangePanel.setMinimumSize(dimension);
			collectionTransferAmountRangePanel.setMaximumSize(dimension);
			collectionTransferAmountRangePanel.setSize(dimension);
		}
		return collectionTransferAmountRangePanel;
	}

	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton();
			btnReset.setText("INIreset");
			btnReset.setPreferredSize(new Dimension(70, 22));
		}
		return btnReset;
	}

	private SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton();
			btnSearch.setText("INIsearch");
			btnSearch.setPreferredSize(new Dimension(70, 22));
		}
		return btnSearch;
	}

	public SBScrollableTable3 getInstructionsTable() {
		// A separate table, cached once, built from the same XML column definitions as the
		// transactions table but as a plain SBTable3.
		if (tblInstructions == null) {
			InputStream xmlTable = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(
							"pay_collectionBatchTransactionErrorReportListTable.xml");
			tblInstructions = new SBScrollableTable3(new SBTable3(xmlTable));
		}
		return tblInstructions;
	}

	protected void addListeners() {

		// btnSearch must already exist, so this must run after the search panel is built. Its
		// background and screen steps do nothing, and setupForBackgroundTask returns false.
		btnSearch.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return false;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return null;
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {

			}
		});

	}

	/**
	 * Displays information message
	 * 
	 * @param message
	 *            String value of the message to display
	 */
	public void showInformationMessage(String message) {
		// Wraps the message key in an information message and shows it in the screen's message
		// area.
		SBMessage messages[] = new SBMessage[1];
		messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
		setMessage(messages[0]);
	}

	public void notifyAction(String actionKey) {
		// "BatchSummaryReport" replaces entityTO with an empty query object; every other key,
		// Proceed included, replaces entityBatchTO instead.
		if ("BatchSummaryReport".equalsIgnoreCase(actionKey)) {
			entityTO = new EntityKeyQueryTO();
		} else {
			entityBatchTO = new EntityKeyQueryTO();
		}
		// Proceed splits the transactions by their refreshed status. Errors are appended to
		// transactionErrorList, which is created in getExportFileBtn, so the button panel must
		// already exist. Both lists are rebuilt on every Proceed.
		if ("Proceed".equalsIgnoreCase(actionKey)) {
			successfultransactionList = new ArrayList<TransactionCRUDTO>();
			transactionErrorList.clear();

			List<TransactionCRUDTO> toList = transactionListfromscreen();
			for (TransactionCRUDTO transactionCRUDTO : toList) {
				// refresh the status from the known issues when there are any
				if (issueTO != null && transactionCRUDTO.getTransactionId() != null) {
					statusCheck(transactionCRUDTO);
				}

				// A null status counts as successful. For example, a transaction skipped by
				// statusCheck because it has no id, and never given a status, goes to the
				// successful list.
				if (transactionCRUDTO.getStatus() != null
						&& transactionCRUDTO.getStatus().equalsIgnoreCase("Error")) {
					transactionErrorList.add(transactionCRUDTO);
				} else {
					successfultransactionList.add(transactionCRUDTO);
					setSuccessfultransactionList(successfultransactionList);
				}

			}

		}

	}

	public void notifyReturn(String arg0) {
	}

	private void setupActionListeners() {
		// Reset keeps the default background steps and clears the criteria in updateScreen.
		btnReset.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				super.actionPerformed(actionEvent);
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return super.performBackgroundTask(actionContext);
			}

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return super.setupForBackgroundTask(actionContext);
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				resetSearchTransactionsPnl();
			}
		});

		// Search clears any message before the threaded dispatch. In updateScreen it rebuilds
		// every row from the instruction, applies the current filters, and shows a no-match
		// message when no rows pass.
		btnSearch.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				resetMessage();
				super.actionPerformed(actionEvent);
			}

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				return super.setupForBackgroundTask(actionContext);
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return super.performBackgroundTask(actionContext);
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				populateTable(transactionListfromscreen());
				filterTable();
				// The sorter's view count covers only the rows that pass the filter, so it can be
				// zero even when the model still holds data.
				if (getTblTransactions().getSBTable3().getSorter().getViewRowCount() == 0) {
					resetMessage();
					SBMessage message[] = new SBMessage[1];
					message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults");
					setMessage(message[0]);
				}
			}
		});
	}

	/**
	 * @param transactionToList
	 *            the transactions to show in the table
	 */
	private void populateTable(List<TransactionCRUDTO> transactionToList) {
		// Rows go through assembleDataObject, so statuses are refreshed again. setData replaces
		// the table's contents rather than adding to them.
		SBTable3 transactionSearchResultsTable = transactionsTbl.getSBErrorTable();

		if (transactionToList != null && transactionToList.size() != 0) {
			List<Data> paymnentTransactionDataList = new ArrayList<Data>();
			for (TransactionCRUDTO transactionCRUDTO : transactionToList) {
				paymnentTransactionDataList.add(assembleDataObject(transactionCRUDTO));
			}
			transactionSearchResultsTable.setData(paymnentTransactionDataList);
		} else {
			// A null or empty list shows the no-match message and clears the table.
			showInformationMessage("gMSGnoMatchingResults");
			transactionSearchResultsTable.setData(null);
		}
	}

	/**
	 * @param transactionCRUDTO
	 *            the transaction to turn into a table row
	 */
	private Data assembleDataObject(TransactionCRUDTO transactionCRUDTO) {

		Data dataImpl = new DataImpl();

		// The account name is preferred, with the owner name as fallback. When statusCheck runs
		// below, a value for AccountOwnerName is added again from getAccountOwnerName.
		if (transactionCRUDTO.getAccountName() != null) {
			dataImpl.addValue("AccountOwnerName", transactionCRUDTO.getAccountName());
		} else {
			dataImpl.addValue("AccountOwnerName", transactionCRUDTO.getAccountOwnerName());
		}

		// Refreshes the status from the issues before the amount check and before the status and
		// reason are read into the row.
		if (issueTO != null && transactionCRUDTO.getTransactionId() != null) {
			errorStatusFlag = true;
			dataImpl.addValue("AccountOwnerName", transactionCRUDTO.getAccountOwnerName());
			statusCheck(transactionCRUDTO);
		}

		dataImpl.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
		dataImpl.addValue("Iban", transactionCRUDTO.getIban());
		dataImpl.addValue("Nib", transactionCRUDTO.getNib());
		dataImpl.addValue("Nuit", transactionCRUDTO.getNuit());
		dataImpl.addValue("MandateID", transactionCRUDTO.getMandateID());
		dataImpl.addValue("BankCode", transactionCRUDTO.getBankCode());
		dataImpl.addValue("BranchSortCode", transactionCRUDTO.getBranchSortCode());
		// A missing amount gives an empty cell and forces status Error with its own reason text.
		// Because this runs after statusCheck, it overrides a Successful result: an id not in the
		// issue map but with a null amount still ends up as an Error row.
		if (transactionCRUDTO.getAmount() != null) {
			dataImpl.addValue("Amount", transactionCRUDTO.getAmount().toString());

		} else {
			dataImpl.addValue("Amount", "");
			transactionCRUDTO.setStatus("Error");
			transactionCRUDTO.setInFileStatus("Transaction Amount is empty");
		}

		dataImpl.addValue("TransactionReference", transactionCRUDTO.getDebtorReference());
		dataImpl.addValue("Description", transactionCRUDTO.getDescription());
		// The error reason is filled only for Error rows and is blank otherwise. StatusCode holds
		// the text that the status combo filter matches.
		if (transactionCRUDTO.getStatus() != null
				&& transactionCRUDTO.getStatus().equalsIgnoreCase("Error")) {
			dataImpl.addValue("ErrorReason", transactionCRUDTO.getInFileStatus());
		} else {
			dataImpl.addValue("ErrorReason", "");
		}

		dataImpl.addValue("StatusCode", transactionCRUDTO.getStatus());

		return dataImpl;
	}

	/**
	 * Filter table based on search criteria
	 */
	private void filterTable() {
		// getSearchFilter is evaluated twice, once for the null check and once for the filter
		// call. It always returns a list, possibly empty when no criterion is set.
		try {

			if (getSearchFilter() != null) {
				getTblTransactions().getSBErrorTable().filter(getSearchFilter());
			}
		} catch (TanzaniteBusinessException e) {
			// If building the filter throws a TanzaniteBusinessException, the filter is not
			// applied; the message is only logged as a warning.
			log.warning("TanzaniteBusinessException in TransactionErrorReportView.filterTable()" + e.getMessage());
		}
	}

	/**
	 * Build search filter
	 * 
	 * @return a list of row filters
	 * @throws TanzaniteBusinessException
	 */
	private ArrayList<Data> getSearchFilter() throws TanzaniteBusinessException {
		// "(?i)" makes each match case-insensitive, and ".{0,}" allows any leading text, so each
		// criterion acts as a "contains" match: "smi" matches "John Smith".
		String regEx = "(?i).{0,}";
		repaint();
		revalidate();
		ArrayList filters = new ArrayList();
		String debtorNameTxt = this.getDebtorNameTxt().getText().toString();
		if (!debtorNameTxt.trim().isEmpty()) {
			String filterCriteriaDebtorName = RegexUtility.quoteReplacement(debtorNameTxt);
			// construct the filters
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaDebtorName,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("AccountOwnerName")));
		}
		// The debtor code criterion is matched against the BankCode column.
		String debtorCodeTxt = this.getDebtorCodeTxt().getText().toString();
		if (!debtorCodeTxt.trim().isEmpty()) {
			String filterCriteriaDebtorCode = RegexUtility.quoteReplacement(debtorCodeTxt);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaDebtorCode,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("BankCode")));
		}
		String accountNumberTxt = this.getAccountNumberTxt().getText().toString();
		if (!accountNumberTxt.trim().isEmpty()) {
			String filterCriteriaAccountNumber = RegexUtility.quoteReplacement(accountNumberTxt);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaAccountNumber,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("AccountNumber")));

		}
		String sortCodeTxt = this.getSortCodeTxt().getText().toString();
		if (!sortCodeTxt.trim().isEmpty()) {
			String filterCriteriaSortCode = RegexUtility.quoteReplacement(sortCodeTxt);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaSortCode,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("BranchSortCode")));
		}
		String ibanNoTxt = this.getIbanNoTxt().getText().toString();
		if (!ibanNoTxt.trim().isEmpty()) {
			String filterCriteriaIbanNo = RegexUtility.quoteReplacement(ibanNoTxt);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaIbanNo,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Iban")));
		}
		// The NIB criterion applies only in Mozambique mode, and the NIB field is read even when
		// it is not on screen, so it must exist in both modes.
		String nibNumber = this.getNIBNumberTxt().getText().toString();
		if (isMozCollection && !nibNumber.trim().isEmpty()) {
			String filterCriteria = RegexUtility.quoteReplacement(nibNumber);
			filters.add(RowFilter.regexFilter(regEx + filterCriteria,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Nib")));
		}
		// getCollectionAmountRangePanel creates the panel on first use, so the field read below is
		// never null here.
		if (this.getCollectionAmountRangePanel() != null) {
			String fromAmount = null;
			if (collectionTransferAmountRangePanel.getFromAmount() != null) {
				fromAmount = collectionTransferAmountRangePanel.getFromAmount();
			}
			String toAmount = null;
			if (collectionTransferAmountRangePanel.getToAmount() != null) {
				toAmount = collectionTransferAmountRangePanel.getToAmount();
			}

			// The amounts are decimals, as the Amount column holds them (a number of another class is
			// compared in whole units). AFTER and BEFORE are strict: with from 100 and to 200, a row of
			// 150 is kept but rows of 100 and 200 are not.
			if (!StringUtils.isBlank(fromAmount)) {
				filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.AFTER, new BigDecimal(fromAmount),
						getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Amount")));
			}
			if (!StringUtils.isBlank(toAmount)) {
				filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.BEFORE, new BigDecimal(toAmount),
						getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("Amount")));
			}
		}
	
		// Index 0 ("All") adds no criterion. Choosing "Error" adds a contains match on StatusCode.
		if ((getTransactionStatusCmbox().getSelectedItem() != null) && (getTransactionStatusCmbox().getSelectedIndex() != 0)) {
			String transactionStatus = getTransactionStatusCmbox().getSelectedItem().toString();
			String filterCriteriaTransferCurrency = RegexUtility.quoteReplacement(transactionStatus);
			filters.add(RowFilter.regexFilter(regEx + filterCriteriaTransferCurrency,
					getTblTransactions().getSBErrorTable().getTableModel().getColumnDefinitionIndex("StatusCode")));
		}
		return filters;
	}

	public boolean validateScreen(String action) {
		// Only Proceed asks for confirmation; yes (index 0) returns true and any other choice
		// false. Every other action passes without a dialog.
		if (action.equalsIgnoreCase("Proceed")) {
			SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNprocessallsuccessfulTxns",
					new String[] { "" });
			String[] options = { "PAY_INIyes", "INIno" };

			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(message, "INIwarning",
					0, 2, options);

			if (returnValue == 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	public void resetSearchTransactionsPnl() {
		// The debtor name and code fields are used directly, not through their getters, so the
		// search panel must have been built before a reset.
		getTransactionStatusCmbox().setSelectedIndex(0);
		resetMessage();

		debtorNameTextField.setText("");
		debtorCodeTextField.setText("");
		getAccountNumberTxt().setText("");
		getSortCodeTxt().setText("");
		getIbanNoTxt().setText("");
		getNIBNumberTxt().setText("");

		collectionTransferAmountRangePanel.reset();

		// The cleared criteria are reapplied only when the table already has rows, so the view
		// shows every row again.
		if (getTblTransactions() != null && getTblTransactions().getSBTable3() != null
				&& getTblTransactions().getSBTable3().getTableModel() != null
				&& getTblTransactions().getSBTable3().getTableModel().getData() != null
				&& getTblTransactions().getSBTable3().getTableModel().getData().size() > 0) {
			filterTable();
		}
	}

	public List transactionListfromscreen() {
		// Returns the instruction's debit transactions when it has at least one; otherwise the
		// list last held is returned, which starts empty.
		if (instructionCRUDTO != null && instructionCRUDTO.getDebitTransactions().size() > 0) {
			transactionList = instructionCRUDTO.getDebitTransactions();
		}
		return transactionList;
	}

	/*
	 * Joins the issue messages with ", ", dropping the first word of each message.
	 */
	public String errorMessage(List issues) {
		// Example: messages "E01 Amount invalid" and "E02 Account closed" give "Amount invalid,
		// Account closed". A message with no space is left out entirely, and an empty list gives
		// "".
		tooltip = "";
		for (int i = 0; i < issues.size(); i++) {
			String tempToolTip = "";
			IssueTO issue = (IssueTO) issues.get(i);
			int index = issue.getMessage().indexOf(" ");
			if (index != -1) {
				tempToolTip = issue.getMessage().substring(index + 1, issue.getMessage().length());
				if (tooltip.isEmpty()) {
					tooltip = tempToolTip;
				} else {
					tooltip = tooltip + ", " + tempToolTip;
				}
			}
		}
		return tooltip;
	}

	private void addToFile() {
		// The chooser offers only the CSV and text filters and preselects CSV. The delimiter
		// actually used is the one whose filter is active when the user approves.
		final CollectionExporter.CollectionDelimiterType delimiter = CollectionExporter.CollectionDelimiterType.COMMAFORCSV;
		final SBFileChooser fileChooser = new SBFileChooser();
		fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooser.addChoosableFileFilter(CSV_FILTER);
		fileChooser.addChoosableFileFilter(TXT_FILTER);
		fileChooser.setFileFilter(getFilterForDelimiter(delimiter));

		if (fileChooser.showSaveDialog(null) == SBFileChooser.APPROVE_OPTION) {

			final CollectionExporter.CollectionDelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());
			// Mozambique mode uses MozambiqueCollectionExporter; otherwise the base exporter
			// writes the file.
			final CollectionExporter exporter = isMozCollection? new MozambiqueCollectionExporter(del): new CollectionExporter(del);
			
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
			SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					File file = fileChooser.getSelectedFile();
					String filename = file.getName();
					if (!filename.contains(".")) {
						filename += "." + del.extension;
						file = new File(file.getParentFile(), filename);
					}

					// Writes the error list as it stands now, which comes from button creation or
					// from the last Proceed.
					exporter.writeToFile(file, transactionErrorList);
					return null;
				}

				@Override
				protected void done() {
					FlowFactory.getInstance().getFlowController().activateGlasspane();
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					PaymentsUIUtils.showDownloadFailure(this);
				}
			});
		}
	}

	public InstructionCRUDTO getInstructionCRUDTO() {
		return instructionCRUDTO;
	}

	public void setInstructionCRUDTO(InstructionCRUDTO instructionCRUDTO) {
	           // Mozambique mode is on only when the feature toggle is enabled and the ordering
	           // country of this instruction is "MZ". It must be set before layout, because the
	           // search panel and columns read it.
	           isMozCollection = FEATURE_TOGGLE.isFeatureEnabled(PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO) && CVACollectionsUtils.isOrderingCountry("MZ", instructionCRUDTO);
		this.instructionCRUDTO = instructionCRUDTO;
	}

	public List<IssueTO> getIssueTO() {
		return issueTO;
	}

	public void setIssueTO(List<IssueTO> issueTO) {
		// When issueTO is null, every statusCheck call is skipped, and statuses come only from
		// issue logs and the missing-amount check.
		this.issueTO = issueTO;
	}

	private void statusCheck(TransactionCRUDTO transactionCRUDTO) {

		// Callers check that the id and issueTO are non-null first. The mapper is rebuilt from the
		// full issue list on every call, so each row repeats that work.
		String transId = transactionCRUDTO.getTransactionId().toString();
		issueMapper = new IssueMapper(issueTO);
		transIssueMap = issueMapper.getAllTransInError();

		errorStatusFlag = true;
		// An id found in the issue map collects every issue for every field in error and
		// translates each through the Internationalizer. Any earlier status is overwritten, Error
		// or Successful.
		if (transIssueMap.containsKey(transId)) {
			nonSuccessfulTransIds.put(transId, "error trans id");
			List<String> errors = new ArrayList<String>();
			errorStatusFlag = false;
			issueSet = (Set) transIssueMap.get(transId);
			Iterator itSet = issueSet.iterator();
			while (itSet.hasNext()) {
				IssueMapper.field nextField = (IssueMapper.field) itSet.next();
				listIssueTO = issueMapper.getAllIssuesForTransField(transId, nextField);
				Iterator listIssueTOIter = listIssueTO.iterator();
				while (listIssueTOIter.hasNext()) {
					errorIssueTO = (IssueTO) listIssueTOIter.next();
					errors.add(Internationalizer.getInstance().retreiveIssueValue(errorIssueTO.getDomain(),
							errorIssueTO.getMessageCode(), errorIssueTO.getMessageParams()));
				}
			}
			String error = "";
			StringBuffer buffer = new StringBuffer(error);
			Iterator errorIter = errors.iterator();
			// The translated messages are joined with no separator: "Amount invalid" and "Account
			// closed" become "Amount invalidAccount closed".
			while (errorIter.hasNext()) {
				buffer = buffer.append(errorIter.next());
			}
			transactionCRUDTO.setInFileStatus(String.valueOf(buffer));
			transactionCRUDTO.setStatus("Error");
		} else {
			transactionCRUDTO.setStatus("Successful");
		}
	}

	public List<TransactionCRUDTO> getSuccessfultransactionList() {
		// Empty until Proceed, which replaces it with the transactions that are not in error.
		return successfultransactionList;

	}

	public void setSuccessfultransactionList(List<TransactionCRUDTO> successfultransactionList) {
		this.successfultransactionList = successfultransactionList;
	}

	public SBTextField getNIBNumberTxt() {
		 // Created even outside Mozambique mode, because getSearchFilter and the reset read it; it
		 // allows 21 characters at the standard 200 width.
		 if (nibNumberTextField == null) {
			 nibNumberTextField = new SBTextField();
			 nibNumberTextField.setMaxLength(21);
			 PaymentConstants.setStandard200Dimension(nibNumberTextField);
		 }
		 return nibNumberTextField;
	}

}
