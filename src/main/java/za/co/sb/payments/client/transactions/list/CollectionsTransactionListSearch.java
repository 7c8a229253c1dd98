/*
 * Builds a Swing search screen for collection transactions, made of a form of filter fields,
 * Search and Reset buttons, and a results table whose columns come from an XML resource. Each
 * search runs in three steps. setupQuery copies the form into transactionQueryTO, performQuery
 * sends that object to the flow controller under "CollectionsTransactionList", and populateTable
 * turns the returned TransactionListTO into table rows. transactionQueryTO is the state shared by
 * these steps, and it becomes null when the form fails validation, so performQuery returns null
 * and the table is not refilled. The first load runs initializeAndLayoutComponents, then
 * fetchInitializationData, then setInitializationDataOnScreen, which also fills the currency and
 * status combo boxes and the maps that turn a chosen status back into status codes.
 */
package za.co.sb.payments.client.transactions.list;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.containers.NumberRangePanel;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.currency.CurrencyDetails;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.OrderManagementStatusTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionListTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionQueryTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * Implements ScreenComponent so that a navigation framework can drive the load, action and return
 * methods below. Every widget comes from a lazy getter that builds it once, so each field always
 * refers to the same component placed on the screen.
 */
public class CollectionsTransactionListSearch extends SBPanel implements ScreenComponent{
	private SBPanel collectionsSearchPnl = null;
	private SBIntegerFormattedField collectionIdTxt = null;
	private SBIntegerFormattedField collBatchIdText;
	private SBIntegerFormattedField collTransIdTxt = null;
	private SBJComboBox collStatusCmbox = null;
	private SBTextField collIbanTxt = null;
	private SBJComboBox collCurrencyCmbox = null;
	private SBTextField collAccNumTxt = null;
	private SBTextField collDebtorNameTxt = null;
	private SBTextField debtorRefTxt = null;
	private SBDateRangePanel collValueDate = null;
	private NumberRangePanel collAmountRangePanel = null;
	private SBI18NLabel collInstructionIdLabel = null;
	private SBI18NLabel collBatchIdLabel;
	private SBI18NLabel collTransIdLbl;
	private SBI18NLabel collStatusLbl;
	private SBI18NLabel collIbanLbl;
	private SBI18NLabel collCurrencyLbl;
	private SBI18NLabel collAccNoLbl;
	private SBI18NLabel collDebtorNameLbl;
	private SBI18NLabel collDebtorRefLbl;
	private SBPanel searchPnl = null;
	private SBPanel cardLayoutPnl = null;
	/**
	 * Maps a logical status name from the server to the physical status codes it covers.
	 * setInitializationDataOnScreen fills it, and getQueryParameters reads it to turn one combo
	 * choice into several codes.
	 */
	private Map<String,String[]> logicalNameToStatusCodeMap = new HashMap<String,String[]>();
	/**
	 * Maps the text shown in the status combo back to its logical name. If two logical names
	 * produce the same text, the one put last wins.
	 */
	private Map<String,String> displayStatusToLogicalNameMap = new HashMap<String,String>();
	
	@SuppressWarnings("rawtypes")
	public static void main(String[] args) {
		// Shows the panel on its own in a frame. Calling setSize after pack replaces the packed
		// size with 800 by 200.
		CollectionsTransactionListSearch main = new CollectionsTransactionListSearch();
		JFrame frame = new JFrame("Transaction");
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main, BorderLayout.CENTER);
		// Enable the standard close behaviour when a user clicks on the applications close button.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setSize(800,200);
		frame.setVisible(true);

	}
	
	private SBPanel buttonPanel = null;

	/**
	 * Declared above log because instance fields are initialised in textual order and the logger
	 * name is read from this field.
	 */
	private final Class clsName = CollectionsTransactionListSearch.class;

	private SBPanel headerPanel = null;

	protected InstructionCRUDTO instructionCRUDTO = null;

	private Long instructionEntityKey = null;

	/**** this is same as ENTITY_KEY ****/
	private Long instructionGroupKey = null;

	/**
	 * The translated text of this label is the no-filter choice in both combo boxes.
	 * getQueryParameters skips a filter when the selected item equals this text.
	 */
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");

	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(clsName.getName());

	/**
	 * Must stay above tblCollTransSearch. Instance fields are initialised in order and the table
	 * is built from this stream, so moving the field below would hand the table a null stream.
	 */
	private InputStream collectionInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
			"pay_transactionCollectionsListTable.xml");

	private SBI18NButton resetButton = null;

	private SBI18NButton searchButton = null;

	private final SBI18NTitledBorder searchCollectionsBorder = new SBI18NTitledBorder("PAY_INIsrchCollections");

	/**
	 * Results table built from the XML column definitions. assembleDataObject fills each row's
	 * Data under fixed keys, and notifyAction reads EntityKey and StatusCode back from the
	 * selected row.
	 */
	private final SBScrollableTable3 tblCollTransSearch = new SBScrollableTable3(new SBTable3(collectionInputStream));

	private HashMap hmstatus = new HashMap();
	
	/**
	 * Raw status code of the last double-clicked row, kept as the code rather than its display
	 * text.
	 */
	private String statusCode = null;

	/**
	 * Criteria for the next performQuery. Null means the last setup threw or failed validation, so
	 * no service call is made.
	 */
	private TransactionQueryTO transactionQueryTO = null;

	/**
	 * Last result shown in the table. It is replaced each time a query returns non-null.
	 */
	private TransactionListTO transactionListTO;
	
	/**
	 * Clears the currency combo and leaves only the all choice at index 0, so currency codes can
	 * be appended after it.
	 */
	private void addDefaultCurrenciesValue(){
		getCollCurrencyCmbox().removeAllItems();
		getCollCurrencyCmbox().addItem(getI18NAll());
	}
	
	/**
	 * Same reset for the status combo. setInitializationDataOnScreen later replaces the combo's
	 * model and puts the all choice back at index 0.
	 */
	private void addDefaultStatusValue(){
		getCollStatusCmbox().removeAllItems();
		getCollStatusCmbox().addItem(getI18NAll());
	}
	
	/**
	 * Uses the button fields directly rather than their getters, so it must run after getSearchPnl
	 * has built both buttons. initialize keeps that order.
	 */
	protected void addListeners() {

		// Search resets the message area and rebuilds the query from the form. A
		// TanzaniteBusinessException nulls the query instead of aborting, and setup always returns
		// true. When the query is null, the background step returns null and updateScreen leaves
		// the table alone.
		searchButton.addActionListener(new ThreadedActionListener() {
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				try {
					resetMessage();
					setupQuery();
				} catch (TanzaniteBusinessException ex) {
					transactionQueryTO = null;
				}
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return performQuery();
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
				// Messages are only cleared when a result arrives, so validation errors set during
				// setup stay visible when the query was skipped.
				if (resultOfBackgroundTask != null) {
					resetMessage();
					transactionListTO = (TransactionListTO) resultOfBackgroundTask;
					populateTable(transactionListTO);
				}
			}
		});

		// Reset clears every filter and the table, then queries again with the emptied form, so
		// the table refills with whatever the blank criteria return.
		resetButton.addActionListener(new ThreadedActionListener() {
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				reset();
				try {
					setupQuery();
				} catch (TanzaniteBusinessException ex) {
					transactionQueryTO = null;
				}
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				return performQuery();
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				Object resultOfBackgroundTask = actionContext.getResultOfBackgroundTask();
				// Unlike Search, this clears the message area even when no result came back.
				resetMessage();
				if (resultOfBackgroundTask != null) {
					transactionListTO = (TransactionListTO) resultOfBackgroundTask;
					populateTable(transactionListTO);
				}
			}
		});
	}
	
	/**
	 * Places Search in column 0 and Reset in column 1 with a 20 pixel gap. An empty label in
	 * column 2 has weightx 1.0, takes all spare width and keeps both buttons at the left edge.
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints gcSrchBtn = new GridBagConstraints(0, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			buttonPanel.add(getSearchButton(), gcSrchBtn);

			GridBagConstraints gcResetBtn = new GridBagConstraints(1, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			buttonPanel.add(getResetButton(), gcResetBtn);


			GridBagConstraints gcFiller = new GridBagConstraints(2, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					1.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(0, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady

			buttonPanel.add(new SBLabel(), gcFiller);
			
		}
		return buttonPanel;
	}

	/**
	 * This screen holds no CRUD object, so callers get null.
	 */
	public AbstractCRUDTO getCRUDTO() {
		return null;
	}

	/**
	 * Parses the decimal text as a double and formats it with the user's locale. For example,
	 * "1234.5" gives "1,234.5" under an English locale and "1.234,5" under a German one.
	 * NumberFormat's default of three fraction digits turns "1234.5678" into "1,234.568". Null
	 * passes through as null.
	 */
	private String getFormattedTextForBigDecimal(String value){
		if(value != null){
			NumberFormat numFormat = NumberFormat.getInstance(UserSingleton.getLocale());
			double formattedDoubleValue = Double.parseDouble(value);
			return numFormat.format(formattedDoubleValue);
		}else{
			return null;
		}
	}

	/**
	 * The returned panel is empty. The method's work is a set of side effects that run once:
	 * putting the titled border on the search panel, adding the results table to this panel at row
	 * 3, and building an initial query from the new fields.
	 */
	private Component getHeaderPanel() {
		if (headerPanel == null) {
			GridBagConstraints headerFillerConstraints = new GridBagConstraints();
			headerFillerConstraints.insets = new Insets(5, 0, 3, 0);

			headerFillerConstraints.gridy = 0;
			headerFillerConstraints.ipadx = 0;
			headerFillerConstraints.ipady = 0;
			headerFillerConstraints.anchor = GridBagConstraints.NORTHWEST;
			headerFillerConstraints.weightx = 1.0;

			GridBagConstraints headerConstraints = new GridBagConstraints();

			headerConstraints.insets = new Insets(5, 0, 3, 0);

			headerConstraints.gridy = 0;
			headerConstraints.ipadx = 16;
			headerConstraints.anchor = GridBagConstraints.NORTHWEST;
			headerConstraints.fill = GridBagConstraints.NONE;
			headerConstraints.weightx = 0.0;
			headerConstraints.gridx = 0;

			headerPanel = new SBPanel();
			headerPanel.setLayout(new GridBagLayout());
			// Calling getSearchPnl here builds the whole form through the lazy getters, so the
			// fields exist before setupQuery reads them below.
			getSearchPnl().setBorder(searchCollectionsBorder);

			GridBagConstraints tableConstraints = new GridBagConstraints();
			tableConstraints.insets = new Insets(3, 15, 22, 14);
			tableConstraints.gridy = 3;
			tableConstraints.ipadx = 0;
			tableConstraints.ipady = 0;
			tableConstraints.anchor = GridBagConstraints.NORTHWEST;
			tableConstraints.fill = GridBagConstraints.BOTH;
			tableConstraints.weightx = 1.0;
			tableConstraints.weighty = 1.0;
			tableConstraints.gridx = 0;

			// Weight 1.0 in both directions with fill BOTH makes the table the part of the screen
			// that grows with the window.
			this.add(tblCollTransSearch, tableConstraints);
			
			// Fills transactionQueryTO from the default field values. A validation failure leaves
			// it null.
			try {
				setupQuery();
			} catch (TanzaniteBusinessException ex) {
				transactionQueryTO = null;
			}
		}
		return headerPanel;
	}

	/**
	 * Reads the label's current text each time rather than holding a constant, so it follows
	 * whatever text the label holds.
	 */
	public String getI18NAll() {
		return lblAll.getText();
	}

	public Long getInstructionEntityKey() {
		return instructionEntityKey;
	}

	/**
	 * Gives the entity key as text, or null when no key has been set.
	 */
	public String getInstructionEntityKeyString() {
		if (instructionEntityKey != null){
			return instructionEntityKey.toString();
		}
		else{
			return null;
		}
	}

	/**
	 * Gives instructionGroupKey as text, or null before any row has been double-clicked.
	 */
	public String getInstructionGroupKeyString() {
		if (instructionGroupKey != null) {
			return instructionGroupKey.toString();
		} else {
			return null;
		}
	}

	/**
	 * Copies each non-blank field into a new query of search type "Collection". Blank fields and
	 * the all choice add no criterion. The status goes through two maps: the shown text gives the
	 * logical name, and the logical name gives the array of physical codes, so one choice can send
	 * several codes. The range panels are read last and can turn the whole result into null.
	 */
	private TransactionQueryTO getQueryParameters() throws TanzaniteBusinessException {
		TransactionQueryTO transactionQueryTO = new TransactionQueryTO();
		transactionQueryTO.setSearchType("Collection");
		
		if (getCollectionIdTxt().getText() != null && !getCollectionIdTxt().getText().trim().equals("")) {
			// The field labelled as instruction id feeds the entity key. It is parsed from its
			// trimmed text.
			transactionQueryTO.setEntityKey(Long.valueOf(getCollectionIdTxt().getText().trim()));
		}
		if (getCollBatchIdText().getText() != null && !getCollBatchIdText().getText().trim().equals("")) {
			// The batch id field feeds the instruction group key.
			transactionQueryTO.setInstructionGroupKey(Long.parseLong(getCollBatchIdText().getText()));
		}
		if (getCollTransIdTxt().getText() != null && !getCollTransIdTxt().getText().trim().equals("")) {
			// The transaction id is sent as text and is not parsed into a number.
			transactionQueryTO.setTransactionKey(getCollTransIdTxt().getText().trim());
		}
		if (getCollStatusCmbox().getSelectedItem() != null && !(getCollStatusCmbox().getSelectedItem().equals(getI18NAll())) ) {
			// A shown text missing from the map gives a null logical name and therefore null
			// status codes.
			String logicalName = displayStatusToLogicalNameMap.get(getCollStatusCmbox().getSelectedItem().toString());
			transactionQueryTO.setStatusCodes(logicalNameToStatusCodeMap.get(logicalName));
		}
		if (getCollCurrencyCmbox().getSelectedItem() != null && !(getCollCurrencyCmbox().getSelectedItem().equals(getI18NAll()))) {
			transactionQueryTO.setCurrency(getCollCurrencyCmbox().getSelectedItem().toString());
		}
		if (getCollDebtorNameTxt().getText() != null && !getCollDebtorNameTxt().getText().trim().equals("")) {
			transactionQueryTO.setAccountOwnerName(getCollDebtorNameTxt().getText().trim());
		}
		if (getCollAccNumTxt().getText() != null && !getCollAccNumTxt().getText().trim().equals("")) {
			transactionQueryTO.setAccountNumber(getCollAccNumTxt().getText().trim());
		}
		if (!(getDebtorRefTxt().getText().isEmpty())) {
			transactionQueryTO.setReference(getDebtorRefTxt().getText().trim());
		}
		if (!(getCollIbanTxt().getText().isEmpty())) {
			transactionQueryTO.setIban(getCollIbanTxt().getText().trim());
		}
		
		// A null return here means validation failed and the error messages are already on screen.
		transactionQueryTO = populateAndValidateRangePnls(getcollAmountRangePanel(),getCollValueDate(),transactionQueryTO);
		return transactionQueryTO;

	}

	/**
	 * Gathers messages from both range panels before deciding, so the user sees amount and date
	 * errors together. Amount bounds are copied only when the amount range is valid. Date bounds
	 * are copied only when there are no errors at all. With any error, the messages are shown and
	 * null is returned in place of the query.
	 */
	private TransactionQueryTO populateAndValidateRangePnls(NumberRangePanel amountRangePnl,
			SBDateRangePanel dateRangePnl, TransactionQueryTO transactionQueryTO) throws TanzaniteBusinessException{
		SBMessage amountRangeMessage = amountRangePnl.validateRange();
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		
		if(amountRangeMessage == null){
			if(amountRangePnl.getFromAmount() != null){
				// Amount bounds arrive as text and become BigDecimal values. An open bound is left
				// unset on the query.
				transactionQueryTO.setFromAmount(new BigDecimal(amountRangePnl.getFromAmount()));
			}
			if(amountRangePnl.getToAmount() != null){
				transactionQueryTO.setToAmount(new BigDecimal(amountRangePnl.getToAmount()));
			}
		}else{
			errorMessages.add(amountRangeMessage);
		}
		
		errorMessages.addAll(dateRangePnl.validateFieldValues());
		if(errorMessages.size() == 0){
			if(dateRangePnl.getFromDate() != null){
				// Dates are sent as epoch milliseconds taken from getTime.
				transactionQueryTO.setValueFromDate(dateRangePnl.getFromDate().getTime());
			}
			if(dateRangePnl.getToDate() != null){
				transactionQueryTO.setValueToDate(dateRangePnl.getToDate().getTime());
			}
		}else{
			setMessages(errorMessages);
			transactionQueryTO = null;
		}
		
		return transactionQueryTO;
	}
	
	/**
	 * Built once. Its text is a message key, like the label keys used elsewhere.
	 */
	private SBI18NButton getResetButton() {
		if (resetButton == null) {
			resetButton = new SBI18NButton();
			resetButton.setText("INIreset");
		}
		return resetButton;
	}

	private SBI18NButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new SBI18NButton();
			searchButton.setText("INIsearch");
		}
		return searchButton;
	}

	/**
	 * Lays the filters out in four grid rows. Row 0 holds labels over the row 1 fields for
	 * instruction id, batch id, transaction id and status with IBAN, in columns 0 to 3. Row 2
	 * holds labels over the row 3 fields for currency, debtor name, account number and reference.
	 * Each column after the first has a 20 pixel left inset, and column 4 holds a weighted empty
	 * label that soaks up extra width.
	 */
	public SBPanel getCollectionsSearchPnl() {
		if (collectionsSearchPnl == null) {
			collectionsSearchPnl = new SBPanel();
			collectionsSearchPnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gcInstructionIdLbl = new GridBagConstraints(0, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollInstructionIdLbl(), gcInstructionIdLbl);

			GridBagConstraints gcInstructionIdTxt = new GridBagConstraints(0, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollectionIdTxt(), gcInstructionIdTxt);

			GridBagConstraints gcBatchIdLbl = new GridBagConstraints(1, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollBatchIdLabel(), gcBatchIdLbl);
			
			GridBagConstraints gcBatchIdTxt = new GridBagConstraints(1, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollBatchIdText(), gcBatchIdTxt);

			GridBagConstraints gcTransIdLbl = new GridBagConstraints(2, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollTransIdLbl(), gcTransIdLbl);
			
			GridBagConstraints gcTransIdTxt = new GridBagConstraints(2, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollTransIdTxt(), gcTransIdTxt);

			GridBagConstraints gcStatIbanLbl = new GridBagConstraints(3, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			// Status and IBAN share column 3 through two small sub-panels, one for the pair of
			// labels and one for the pair of inputs.
			collectionsSearchPnl.add(getCollStatIbanLbl(), gcStatIbanLbl);
			
			GridBagConstraints gcStatIbanTxt = new GridBagConstraints(3, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollStatIbanTxt(), gcStatIbanTxt);

			
			GridBagConstraints gcFiller = new GridBagConstraints(4, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					1.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(0, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady

			// weightx 1.0 with horizontal fill gives this empty cell all spare width, which keeps
			// the filter columns packed at the left.
			collectionsSearchPnl.add(new SBLabel(), gcFiller);
			
			GridBagConstraints gcCurrencyLbl = new GridBagConstraints(0, // gridx
					2, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollCurrencyLbl(), gcCurrencyLbl);

			GridBagConstraints gcCurrencyCmbox = new GridBagConstraints(0, // gridx
					3, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollCurrencyCmbox(), gcCurrencyCmbox);
			
			GridBagConstraints gcDebtorNameLbl = new GridBagConstraints(1, // gridx
					2, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollDebtorNameLbl(), gcDebtorNameLbl);
			
			GridBagConstraints gcDebtorNameTxt = new GridBagConstraints(1, // gridx
					3, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollDebtorNameTxt(), gcDebtorNameTxt);
			
			
			GridBagConstraints gcAccNoLbl = new GridBagConstraints(2, // gridx
					2, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollAccNoLbl(), gcAccNoLbl);
			
			GridBagConstraints gcAccNoTxt = new GridBagConstraints(2, // gridx
					3, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollAccNumTxt(), gcAccNoTxt);
			
			
			GridBagConstraints gcDebtorRefLbl = new GridBagConstraints(3, // gridx
					2, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getCollDebtorRefLbl(), gcDebtorRefLbl);
			
			GridBagConstraints gcDebtorRefTxt = new GridBagConstraints(3, // gridx
					3, // gridy
					1, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 20, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(getDebtorRefTxt(), gcDebtorRefTxt);
			
			
			// The value date and amount ranges sit in their own grid, which is placed at row 4 and
			// spans the four filter columns. The amount range is set 65 pixels to the right of the
			// dates.
			SBPanel rangePnls = new SBPanel();
			rangePnls.setLayout(new GridBagLayout());
			GridBagConstraints gcValueDatePnl = new GridBagConstraints(0, // gridx
					0, // gridy
					2, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(0, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			rangePnls.add(getCollValueDate(), gcValueDatePnl);

			GridBagConstraints gcAmtRangePnl = new GridBagConstraints(2, // gridx
					0, // gridy
					2, // gridwidth
					1, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(2, 65, 0, 0), // insets
					0, // ipadx
					0); // ipady
			rangePnls.add(getcollAmountRangePanel(), gcAmtRangePnl);

			GridBagConstraints gcRangePnls = new GridBagConstraints(0, // gridx
					4, // gridy
					4, // gridwidth
					3, // gridheight
					0.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.NONE, // fill
					new Insets(5, 0, 0, 0), // insets
					0, // ipadx
					0); // ipady
			collectionsSearchPnl.add(rangePnls, gcRangePnls);
			
		}

		return collectionsSearchPnl;
	}

	/**
	 * GridLayout with a nonzero row count ignores the column count, so the two labels sit side by
	 * side in one row of two equal cells with a 170 pixel gap. A new panel is made on each call,
	 * so a second call would move the cached labels into the new panel.
	 */
	private SBPanel getCollStatIbanLbl(){
		SBPanel statusIbanLblP = new SBPanel(new GridLayout(1, 1, 170, 0));
		statusIbanLblP.add(getCollStatusLbl());
		statusIbanLblP.add(getCollIbanLbl());
		return statusIbanLblP;
	}
	
	/**
	 * Same layout for the status combo and the IBAN field, with a 40 pixel gap between the two
	 * cells.
	 */
	private SBPanel getCollStatIbanTxt(){
		SBPanel statusIbanTxtP = new SBPanel(new GridLayout(1, 1, 40, 0));
		statusIbanTxtP.add(getCollStatusCmbox());
		statusIbanTxtP.add(getCollIbanTxt());
		return statusIbanTxtP;
	}
	
	public SBI18NLabel getCollInstructionIdLbl() {
		if (collInstructionIdLabel == null) {
			collInstructionIdLabel = new SBI18NLabel("PAY_INIinstructionId"); // NOI18N
		}
		return collInstructionIdLabel;
	}
	
	/**
	 * Preferred, minimum and maximum sizes are all 160 by 22. Because GridBagLayout places the
	 * field with fill NONE, it keeps that size whatever the window does.
	 */
	public SBIntegerFormattedField getCollectionIdTxt() {
		if (collectionIdTxt == null) {
			collectionIdTxt = new SBIntegerFormattedField(15);
			collectionIdTxt.setPreferredSize(new Dimension(160, 22));
			collectionIdTxt.setMaximumSize(new Dimension(160, 22));
			collectionIdTxt.setMinimumSize(new Dimension(160, 22));
			collectionIdTxt.setSize(new Dimension(160, 22));
		}
		return collectionIdTxt;
	}

	
	private SBI18NLabel getCollBatchIdLabel() {
		if (collBatchIdLabel == null) {
			collBatchIdLabel = new SBI18NLabel("PAY_INIbatchId"); // NOI18N
		}
		return collBatchIdLabel;
	}
	
	/**
	 * Same fixed 160 by 22 sizing as the instruction id field.
	 */
	private SBIntegerFormattedField getCollBatchIdText() {
		if (collBatchIdText == null) {
			collBatchIdText = new SBIntegerFormattedField(19);
			collBatchIdText.setPreferredSize(new Dimension(160, 22));
			collBatchIdText.setMaximumSize(new Dimension(160, 22));
			collBatchIdText.setMinimumSize(new Dimension(160, 22));
			collBatchIdText.setSize(new Dimension(160, 22));
		}
		return collBatchIdText;
	}
	
	public SBI18NLabel getCollTransIdLbl() {
		if (collTransIdLbl == null) {
			collTransIdLbl = new SBI18NLabel("INItransactionId"); // NOI18N
		}
		return collTransIdLbl;
	}
	
	public SBIntegerFormattedField getCollTransIdTxt() {
		if (collTransIdTxt == null) {
			collTransIdTxt = new SBIntegerFormattedField(10);
			collTransIdTxt.setPreferredSize(new Dimension(160, 22));
			collTransIdTxt.setMaximumSize(new Dimension(160, 22));
			collTransIdTxt.setMinimumSize(new Dimension(160, 22));
			collTransIdTxt.setSize(new Dimension(160, 22));
		}
		return collTransIdTxt;
	}
	
	public SBI18NLabel getCollStatusLbl() {
		if (collStatusLbl == null) {
			collStatusLbl = new SBI18NLabel("INIstatus"); // NOI18N
		}
		return collStatusLbl;
	}
	
	/**
	 * Starts empty. It gets the all choice and the status texts only in
	 * setInitializationDataOnScreen.
	 */
	public SBJComboBox getCollStatusCmbox() {
		if (collStatusCmbox == null) {
			collStatusCmbox = new SBJComboBox(); 
			collStatusCmbox.setPreferredSize(new Dimension(160, 22));
			collStatusCmbox.setMaximumSize(new Dimension(160, 22));
			collStatusCmbox.setMinimumSize(new Dimension(160, 22));
			collStatusCmbox.setSize(new Dimension(160, 22));
		}
		return collStatusCmbox;
	}
	
	public SBI18NLabel getCollIbanLbl() {
		if (collIbanLbl == null) {
			collIbanLbl = new SBI18NLabel("PAY_INIiban"); // NOI18N
		}
		return collIbanLbl;
	}
	
	public SBTextField getCollIbanTxt() {
		if (collIbanTxt == null) {
			collIbanTxt = new SBTextField();
			collIbanTxt.setPreferredSize(new Dimension(160, 22));
			collIbanTxt.setMaximumSize(new Dimension(160, 22));
			collIbanTxt.setMinimumSize(new Dimension(160, 22));
			collIbanTxt.setSize(new Dimension(160, 22));
		}
		return collIbanTxt;
	}
	
	public SBI18NLabel getCollCurrencyLbl() {
		if (collCurrencyLbl == null) {
			collCurrencyLbl = new SBI18NLabel("INIcurrency"); // NOI18N
		}
		return collCurrencyLbl;
	}
	
	/**
	 * Narrower than the other inputs, at 90 pixels, with the same fixed sizing rule.
	 */
	public SBJComboBox getCollCurrencyCmbox() {
		if (collCurrencyCmbox == null) {
			collCurrencyCmbox = new SBJComboBox();
			collCurrencyCmbox.setPreferredSize(new Dimension(90, 22));
			collCurrencyCmbox.setMaximumSize(new Dimension(90, 22));
			collCurrencyCmbox.setMinimumSize(new Dimension(90, 22));
			collCurrencyCmbox.setSize(new Dimension(90, 22));
		}
		return collCurrencyCmbox;
	}
	
	public SBI18NLabel getCollAccNoLbl() {
		if (collAccNoLbl == null) {
			collAccNoLbl = new SBI18NLabel("INIaccountNo"); // NOI18N
		}
		return collAccNoLbl;
	}
	
	public SBTextField getCollAccNumTxt() {
		if (collAccNumTxt == null) {
			collAccNumTxt = new SBTextField();
			collAccNumTxt.setPreferredSize(new Dimension(160, 22));
			collAccNumTxt.setMaximumSize(new Dimension(160, 22));
			collAccNumTxt.setMinimumSize(new Dimension(160, 22));
			collAccNumTxt.setSize(new Dimension(160, 22));
		}
		return collAccNumTxt;
	}
	
	public SBI18NLabel getCollDebtorNameLbl() {
		if (collDebtorNameLbl == null) {
			collDebtorNameLbl = new SBI18NLabel("PAY_INIdebtorName"); // NOI18N
		}
		return collDebtorNameLbl;
	}
	
	public SBTextField getCollDebtorNameTxt() {
		if (collDebtorNameTxt == null) {
			collDebtorNameTxt = new SBTextField();
			collDebtorNameTxt.setPreferredSize(new Dimension(160, 22));
			collDebtorNameTxt.setMaximumSize(new Dimension(160, 22));
			collDebtorNameTxt.setMinimumSize(new Dimension(160, 22));
			collDebtorNameTxt.setSize(new Dimension(160, 22));
		}
		return collDebtorNameTxt;
	}
	
	public SBI18NLabel getCollDebtorRefLbl() {
		if (collDebtorRefLbl == null) {
			collDebtorRefLbl = new SBI18NLabel("PAY_INIdebtorReference"); // NOI18N
		}
		return collDebtorRefLbl;
	}
	
	/**
	 * The widest input, at 300 pixels, fixed the same way.
	 */
	public SBTextField getDebtorRefTxt() {
		if (debtorRefTxt == null) {
			debtorRefTxt = new SBTextField();
			debtorRefTxt.setPreferredSize(new Dimension(300, 22));
			debtorRefTxt.setMaximumSize(new Dimension(300, 22));
			debtorRefTxt.setMinimumSize(new Dimension(300, 22));
			debtorRefTxt.setSize(new Dimension(300, 22));
		}
		return debtorRefTxt;
	}
	
	/**
	 * Built once. new Date() is read at that moment and passed to the range panel along with the
	 * server time zone, so later searches reuse that same value.
	 */
	public SBDateRangePanel getCollValueDate() {
		if (collValueDate == null) {
			collValueDate = new SBDateRangePanel("INIvalueDate",null, new Date(), SBTimeZones.SERVER);
		}
		return collValueDate;
	}
	
	/**
	 * Built once and shared by the layout, the query builder and reset.
	 */
	public NumberRangePanel getcollAmountRangePanel() {
		if (collAmountRangePanel == null) {
			collAmountRangePanel = new NumberRangePanel();
		}
		return collAmountRangePanel;
	}
	
	
	

	/**
	 * Stacks the card panel above the button panel. Both fill the width, with a 5 pixel left
	 * inset.
	 */
	public SBPanel getSearchPnl() {
		if (searchPnl == null) {
			searchPnl = new SBPanel();
			searchPnl.setLayout(new GridBagLayout());
			
			//search panel
			GridBagConstraints gcSrchPnl = new GridBagConstraints(0, // gridx
					0, // gridy
					1, // gridwidth
					1, // gridheight
					1.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(0, 5, 0, 0), // insets
					0, // ipadx
					0); // ipady
			searchPnl.add(getCardLayoutPnl(), gcSrchPnl);
			
			//search button panel
			GridBagConstraints gcBtnPnl = new GridBagConstraints(0, // gridx
					1, // gridy
					1, // gridwidth
					1, // gridheight
					1.0, // weightx
					0.0, // weighty
					GridBagConstraints.NORTHWEST, // anchor
					GridBagConstraints.HORIZONTAL, // fill
					new Insets(5, 5, 0, 0), // insets
					0, // ipadx
					0); // ipady
			searchPnl.add(getButtonPanel(), gcBtnPnl);
			getCollectionsSearchPnl().setVisible(false);
			searchPnl.repaint();
			searchPnl.revalidate();
			
		}
		return searchPnl;
	}

	/**
	 * Holds the collections form as its only card, under the name "Collection".
	 */
	public SBPanel getCardLayoutPnl() {
		if (cardLayoutPnl == null) {
			CardLayout cardLyt = new CardLayout();
			cardLayoutPnl = new SBPanel();
			cardLayoutPnl.setLayout(cardLyt);
			//Collection panel
			cardLayoutPnl.add(getCollectionsSearchPnl(),"Collection");
		}
		return cardLayoutPnl;
	}	
	
	/**
	 * Builds the screen in order. First comes the header slot at row 0; through getHeaderPanel
	 * this also builds the form, puts the table at row 3 and primes the query. Next comes the
	 * search panel at row 1, and last the button listeners, which need the buttons to exist. Row 2
	 * stays empty.
	 */
	protected void initialize() {
		GridBagConstraints headerPanelConstraints = new GridBagConstraints();
		headerPanelConstraints.insets = new Insets(3, 15, 2, 14);
		headerPanelConstraints.gridy = 0;
		headerPanelConstraints.ipadx = 70;
		headerPanelConstraints.ipady = 0;
		headerPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
		headerPanelConstraints.weightx = 0.0;
		// This second insets value replaces the one set two statements above.
		headerPanelConstraints.insets = new Insets(3, 15, 1, 14);
		headerPanelConstraints.gridx = 0;

		setLayout(new GridBagLayout());
		add(getHeaderPanel(), headerPanelConstraints);
		
		GridBagConstraints gcSrchPnl = new GridBagConstraints(0, // gridx
				1, // gridy
				1, // gridwidth
				1, // gridheight
				1.0, // weightx
				0.0, // weighty
				GridBagConstraints.NORTHWEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(5, 10, 5, 10), // insets
				0, // ipadx
				0); // ipady
		add(getSearchPnl(), gcSrchPnl);
		addListeners();
	}

	/**
	 * Does nothing. The layout is built in initializeAndLayoutComponents instead.
	 */
	@Override
	public void initializeScreen() {
		
	}
	
	/**
	 * Builds the screen, then rebuilds the query from the fresh fields, so that
	 * fetchInitializationData has criteria to run.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
		try {
			setupQuery();
		} catch (TanzaniteBusinessException ex) {
			transactionQueryTO = null;
		}
	}

	/**
	 * Runs the query built during setup, or returns null when that setup failed.
	 */
	public Object fetchInitializationData() {
		return performQuery();
	}

	/**
	 * Fills the currency combo every time, but fills the table and the status combo only when data
	 * came back.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		addDefaultCurrenciesValue();
		// Currency codes follow the order CurrencyDetails returns them, after the all choice.
		List<String> currencies = CurrencyDetails.getInstance().getCurrencyCodeList();
		for (String currency : currencies) {
			getCollCurrencyCmbox().addItem(currency);
		}
		
		
		hmstatus.put("V", "transaction.status.code.V");
		hmstatus.put("S", "transaction.status.code.S");
		hmstatus.put("R", "transaction.status.code.R");
		hmstatus.put("P", "transaction.status.code.P");
		hmstatus.put("I", "transaction.status.code.I");
		hmstatus.put("D", "transaction.status.code.D");
		hmstatus.put("C", "transaction.status.code.C");
		hmstatus.put("ID", "transaction.status.code.ID");
		
		
		// Without fetched data the status combo keeps whatever items it has. If it has none, its
		// selection is null and no status filter is sent.
		if (dataFromFetch != null) {
			transactionListTO = (TransactionListTO) dataFromFetch;
			populateTable(transactionListTO);
			List<OrderManagementStatusTO> statusList = transactionListTO.getTransactionStatusList();
			addDefaultStatusValue();
			
			Set<String> displayStatusSet = new HashSet<String>();
			// Each status entry adds to both maps without clearing them first, so a later call
			// overwrites equal keys and keeps the rest.
			for(OrderManagementStatusTO element : statusList){
				String logicalName = element.getLogicalStatusName();
				String[] statusCodes = element.getPhysicalStatusNames();
				logicalNameToStatusCodeMap.put(logicalName,statusCodes);
				String displayStatus = null;
				// The "Failed" logical name gets a fixed translated label. Every other name is
				// shown as the translated text of its first physical code, so its code array needs
				// at least one entry.
				if(logicalName.equals("Failed")){
					displayStatus = Internationalizer.getInstance().retrieveValue("PAY_INItransactionStatus.Failed");
				}
				else{
					displayStatus = RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", statusCodes[0]);
				}
				displayStatusToLogicalNameMap.put(displayStatus, logicalName);
				// The set drops repeated display texts, so each text appears once in the combo.
				displayStatusSet.add(displayStatus);
			}
			
			List<String> displayStatusList = new ArrayList<String>(displayStatusSet);
			Collections.sort(displayStatusList);
			
			Object[] statusArray = displayStatusSet.toArray();
			// The combo model is built from the set's array. The all choice is then put first and
			// selected, so a fresh screen applies no status filter.
			getCollStatusCmbox().setModel(new SBSortedComboBoxModel(statusArray));
			getCollStatusCmbox().insertItemAt(getI18NAll(),0);
			getCollStatusCmbox().setSelectedIndex(0);
			
		}
	}

	/**
	 * Clearing first matters. If getQueryParameters throws, the assignment never happens, and
	 * without the clear the previous query would run again.
	 */
	public void setupQuery() throws TanzaniteBusinessException {
		transactionQueryTO = null;
		transactionQueryTO = getQueryParameters();
	}

	/**
	 * Returns the flow controller's answer for the current criteria. With no criteria it returns
	 * null without any service call.
	 */
	public Object performQuery() {
		if (transactionQueryTO != null)
			return FlowFactory.getInstance().getFlowController().getTO("CollectionsTransactionList",
					transactionQueryTO);
		else
			return null;
	}

	/**
	 * A null or empty transaction list shows the no-matching-results message and empties the
	 * table. Otherwise each transaction becomes one row, in list order.
	 */
	public void populateTable(TransactionListTO transactionListTO) {
		SBTable3 transactionCollSearchResultsTable = null;
		transactionCollSearchResultsTable = tblCollTransSearch.getSBTable3();

		List<TransactionTO> transactionTOList = transactionListTO.getTransactions();
		if (transactionTOList == null || transactionTOList.size() == 0) {

			showInformationMessage("gMSGnoMatchingResults");
			transactionCollSearchResultsTable.setData(null);
		} else {
			List<Data> transactionDataList = new ArrayList<Data>();
			for (TransactionTO transactionTO : transactionTOList) {
				transactionDataList.add(assembleDataObject(transactionTO));
			}
			transactionCollSearchResultsTable.setData(transactionDataList);

		}
	}

	/**
	 * Turns one transaction into a row. EntityKey and CdiNumber are added only when present, and a
	 * missing instruction group key is stored as an empty string. Amount is added only when
	 * present.
	 */
	private Data assembleDataObject(TransactionTO transactionTO) {
		Data data = new DataImpl();
		if (transactionTO.getEntityKey() != null){
			data.addValue("EntityKey", transactionTO.getEntityKey().toString());
		}
		data.addValue("TransactionKey", transactionTO.getTransactionKey().toString());
		data.addValue("AccountName", transactionTO.getAccountOwnerName());
		if(transactionTO.getCdiNumber() != null){
			data.addValue("CdiNumber", transactionTO.getCdiNumber());
		}
		data.addValue("InstructionGroupKey", transactionTO.getInstructionGroupKey() != null ? transactionTO
				.getInstructionGroupKey().toString() : "");
		data.addValue("AccountNumber", transactionTO.getAccountNumber());
		data.addValue("Iban", transactionTO.getIban());
		data.addValue("AccountServicingBank", transactionTO.getAccountServicingBank());
		data.addValue("ValueDate", transactionTO.getValueDate().toString());
		if(transactionTO.getAmount() != null){
			// For example, an amount of 1234.5 with a transaction type of "X" shows as "1,234.5
			// XR" under an English locale: the formatted amount, two spaces, the type and a
			// trailing R.
			data.addValue("Amount", getFormattedTextForBigDecimal(transactionTO.getAmount().toString()) + "  " + transactionTO.getTransactionType() + "R");
		}
		data.addValue("Currency", transactionTO.getCurrency());
		// Status holds display text for the table. StatusCode below keeps the raw code so that
		// notifyAction can hand it on.
		data.addValue("Status", RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus", transactionTO.getStatus()));
		data.addValue("Reference", transactionTO.getReference());
		data.addValue("StatusCode", transactionTO.getStatus());
		return data;
	}

	/**
	 * Only the "DoubleClickActionCollections" key is handled. It copies the selected row's entity
	 * key into instructionGroupKey and keeps its raw status code.
	 */
	public void notifyAction(String actionKey) {
		if ("DoubleClickActionCollections".equals(actionKey)) {
			int row = tblCollTransSearch.getSBTable3().getSelectedRow();
			Data data = tblCollTransSearch.getSBTable3().getDataForRow(row);
			String entityKey = data.getValue("EntityKey");
			// A row without EntityKey sets the stored key to null.
			setInstructionGroupKey(entityKey != null ? new Long(entityKey) : null);
			setStatusCode(data.getValue("StatusCode"));
		}
	}

	private void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	/**
	 * No work is needed when control returns. The refresh happens in the three notify-return steps
	 * below.
	 */
	public void notifyReturn(String actionKey) {

	}

	/**
	 * Rebuilds the query from the current field values, so coming back from another screen reruns
	 * the same filters.
	 */
	public void setupForNotifyReturn(String originalActionKey) {
		try {
			setupQuery();
		} catch (TanzaniteBusinessException ex) {
			transactionQueryTO = null;
		}

	}

	/**
	 * Runs the rebuilt query, or returns null when setup failed.
	 */
	public Object fetchNotifyReturnData(String originalActionKey) {
		return performQuery();

	}

	/**
	 * Refills the table only when data came back. Otherwise the old rows stay.
	 */
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		if (dataFromFetch != null) {
			transactionListTO = (TransactionListTO) dataFromFetch;
			populateTable(transactionListTO);
		}

	}

	/**
	 * Clears any message on the screen.
	 */
	public void removeMessage() {
		resetMessage();

	}

	/**
	 * Empties every text field, selects the all choice in both combos, clears the table and resets
	 * both range panels. It does not query by itself; the Reset listener runs the query
	 * afterwards.
	 */
	public void reset() {
		getCollectionIdTxt().setText("");
		getCollBatchIdText().setText("");
		getCollTransIdTxt().setText("");
		getCollStatusCmbox().setSelectedItem(getI18NAll());
		getCollIbanTxt().setText("");
		getCollCurrencyCmbox().setSelectedItem(getI18NAll());
		getCollDebtorNameTxt().setText("");
		getCollAccNumTxt().setText("");
		getDebtorRefTxt().setText("");
		tblCollTransSearch.getSBTable3().setData(null);
		getCollValueDate().reset();
		getcollAmountRangePanel().reset();
	}

	/**
	 * Ignores the passed object, since this screen keeps no CRUD object.
	 */
	public void setCRUDTO(TransferObject transferObject) {

	}

	public void setInstructionEntityKey(Long instructionEntityKey) {
		this.instructionEntityKey = instructionEntityKey;
	}

	public void setPreviousScreenData(NavigationDataModel navigationData) {
	}

	public void setPreviousScreenData(NavigationDataModel navigationData, String originalActionKey) {
	}

	/**
	 * Clears earlier messages first, so exactly one information message shows. The message key is
	 * passed through unchanged.
	 */
	public void showInformationMessage(String message) {
		log.logp(Level.FINE, clsName.getName(), "showInformationMessage", "Entering into showInformationMessage method");
		removeMessage();
		SBMessage[] messages = new SBMessage[1];
		messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
		setMessage(messages[0]);
		log.logp(Level.FINE, clsName.getName(), "showInformationMessage", "Exiting from showInformationMessage method");
	}

	/**
	 * Stores nothing and returns null.
	 */
	public NavigationDataModel storeScreenData(String originalActionKey, Map screenData) {
		return null;
	}

	/**
	 * Returns the instruction type of the screen.
	 * 
	 * @return Integer Instruction Type
	 */
	public Integer getInstructionType() {
		// Always 0 for this screen.
		return 0;
	}
	
	/**
	 * Raw status code of the last double-clicked row, or null before any double-click.
	 */
	public String getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Set only by notifyAction, from the double-clicked row's EntityKey.
	 */
	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}
	
	/**
	 * Returns the same text as getInstructionGroupKeyString.
	 */
	public String getInstructionKeyString() {
		if (instructionGroupKey != null) {
			return instructionGroupKey.toString();
		} else {
			return null;
		}
	}
	

}
