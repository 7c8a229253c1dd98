/*
 * Abstract Swing screen that lists payment instructions of one type, lets the user narrow them by
 * a value-date range and a status, and records the chosen row for navigation and report printing.
 * Subclasses supply the border title, the create-button name and the table component.
 * initializeAndLayoutComponents builds the layout and the first query. fetchInitializationData
 * runs that query and the status lookup, and setInitializationDataOnScreen fills the combo and
 * table. Search, Reset and the return from another screen each build queryTO first, send it in a
 * separate fetch step only when it is non-null, and pass the result to setupTable, which
 * re-filters the loaded rows when that result is null.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.combobox.SBSortedComboBoxModel;
import za.co.sb.core.client.components.common.validations.DateValidation;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.NavigationDataModel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.DateRange;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.utility.DataCacheChecker;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.client.model.InstructionNavigationModel;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.to.instruction.InstructionListTO;
import za.co.sb.payments.common.to.instruction.InstructionQueryTO;
import za.co.sb.payments.common.to.instruction.InstructionTO;
import za.co.sb.payments.common.to.instruction.TransactionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.instructionservice.to.InstructionStatusTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

/**
 * Subclasses must also assign tblInstructions, which setupTable, notifyAction and the report
 * methods read but this class never sets; getInstructionsTable supplies the component that
 * initialize adds to the layout.
 */
public abstract class InstructionListView extends SBPanel implements ScreenComponent {

	private SBI18NTitledBorder borderFilter;
	private SBNavButton btnCreate = null;
	private SBI18NButton btnReset = null;
	private SBI18NButton btnSearch = null;
	private final String className = InstructionListView.class.getName();
	private SBJComboBox cmbStatus = null;
	/**
	 * Consulted only by shouldRequestToServerBeSent, where its goToServer answer can force a
	 * server query even when the dates and status would allow the loaded rows to be re-filtered.
	 */
	private final DataCacheChecker dataCacheChecker = new DataCacheChecker();
	private Long instructionEntityKey = null;
	/**
	 * Holds the list returned by the initial fetch and handed to setupTable by
	 * setInitializationDataOnScreen.
	 */
	private InstructionListTO instructionListTO = null;
	private String instructionType = null;
	/**
	 * lastFromDate, lastStatusSelected and lastToDate describe the last query built by
	 * getPaymentQueryParameters, or the empty dates set by setupInitialQuery;
	 * shouldRequestToServerBeSent compares the current search panel against them.
	 */
	private Date lastFromDate = null;
	/**
	 * Holds the value looked up in logicalStatusNameMap_2 for the last query, or null when All was
	 * queried, rather than the combo's display text.
	 */
	private String lastStatusSelected = null;
	private Date lastToDate = null;
	/**
	 * Source of the All text: setupStatus inserts it at index 0, and getStatus, getFilters and the
	 * reset listener compare against it by text.
	 */
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
	private final Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	private SBPanel pnlButtons = null;
	private SBPanel pnlSearch = null;
	private SBDateRangePanel pnlValueDateRange = null;
	/**
	 * Keyed by translated status name; each list collects the physical status codes of every
	 * InstructionStatusTO that translated to that name.
	 */
	private Map<String, List<String>> statusMap = new HashMap<String, List<String>>();
	/**
	 * Maps a logical status name to its translated combo text, including ForMyAuthorisation and
	 * ForMyRepair when the user has the matching permission.
	 */
	private final HashMap<String, String> logicalStatusNameMap = new HashMap<String, String>();
	/**
	 * Reverse of logicalStatusNameMap, from combo text to logical name; getPaymentQueryParameters
	 * uses it to turn the selection into the query's payment status.
	 */
	private final HashMap<String, String> logicalStatusNameMap_2 = new HashMap<String, String>();
	protected SBScrollableTable3 tblInstructions = null;
	/**
	 * Information message key queued through setXBorder; setNotifyReturnDataOnScreen shows it once
	 * and then clears it.
	 */
	private String xBorder = null;

	private Integer numberOfSuccessfulTx = 0;
	/**
	 * Carries the date check from setupForNotifyReturn to setNotifyReturnDataOnScreen, so the
	 * table is reloaded only when the range was valid.
	 */
	private boolean validDateRangeOnReturn = false;
	private InstructionCRUDTO queryInfo;

	/**
	 * Shared between the steps of each action: built during setup, sent by the fetch step only
	 * when non-null, and reset to null at the start of search, reset and return, so null means no
	 * server call is wanted.
	 */
	private InstructionQueryTO queryTO = null;
	/**
	 * Raw status list from the status lookup, kept so setInitializationDataOnScreen can pass it to
	 * setupStatus again.
	 */
	private List instStatuses = null;
	/**
	 * When set before initialization, the screen opens with a dashboard query for this status and
	 * no date range; a double-click on a row also stores that row's status code here.
	 */
	private String statusCode = null;

	/**
	 * instrType becomes the search type of every query and, in setupStatus, decides which repair
	 * permission applies, "owntransfers" or "payments".
	 */
	public InstructionListView(String instrType) {
		instructionType = instrType;
	}

	/**
	 * This method sets up an InstructionQueryTO object for the initial query
	 * for the screen. When a status code is already known, the date range is
	 * cleared and the query is made for that status.
	 * 
	 * @return an InstructionQueryTO object
	 */
	public InstructionQueryTO setupInitialQuery() {

		InstructionQueryTO instrQueryTO = null;

		// A preset status code takes precedence over the panel: the dates are cleared on screen
		// and in lastFromDate/lastToDate, so later cache checks compare against a query that had
		// no dates.
		if (getStatusCode() != null) {

			// Uses the field directly rather than getPnlValueDateRange, so initialize must already
			// have created the panel; initializeAndLayoutComponents keeps that order.
			pnlValueDateRange.setToDate(null);
			pnlValueDateRange.setFromDate(null);

			lastFromDate = null;
			lastToDate = null;

			instrQueryTO = new InstructionQueryTO();
			instrQueryTO.setDashboardCall(true);
			instrQueryTO.setSearchType(instructionType);
			instrQueryTO.setPaymentStatus(getStatusCode());
			instrQueryTO.setActionFromDate(null);
			instrQueryTO.setActionToDate(null);

		} else {
			// Without a status code, the panel dates and combo selection are read, which also
			// records them as the last queried values.
			instrQueryTO = getPaymentQueryParameters();
			instrQueryTO.setSearchType(instructionType);
		}
		// Both branches send the status code as a one-element array; when there is no status code,
		// the array holds a single null.
		instrQueryTO.setInstructionStatusCodes(new String[] { getStatusCode() });
		return instrQueryTO;
	}

	/**
	 * This method sets up an InstructionQueryTO object for use in performing a
	 * subsequent query on the table.
	 * 
	 * @return an InstructionQueryTO object
	 */
	public InstructionQueryTO setupQuery() {

		InstructionQueryTO instrQueryTO = null;

		// Unlike the initial query, this adds no status-code array and marks the call as not
		// coming from the dashboard; reading the parameters updates lastFromDate, lastToDate and
		// lastStatusSelected.
		instrQueryTO = getPaymentQueryParameters();
		instrQueryTO.setSearchType(instructionType);
		instrQueryTO.setDashboardCall(false);

		return instrQueryTO;
	}

	/**
	 * This method performs the query on the server and retrieves the resultant
	 * InstructionListTO
	 * 
	 * @param instrQueryTO
	 *            - the InstructionQueryTO to use on the server query
	 * @return an InstructionListTO
	 */
	public InstructionListTO performQuery(InstructionQueryTO instrQueryTO) {
		// The query goes through the flow controller under the "InstructionList" key, and the
		// result passes through TypeCastTransferObject before the cast.
		return (InstructionListTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("InstructionList", instrQueryTO));
	}

	/**
	 * This method sets up the table with the data retrieved from the server.
	 * 
	 * @param instructions
	 *            - the InstructionListTO as retrieved from the server
	 */
	public void setupTable(InstructionListTO instructions) {
		// A null list, as returned when the server call was skipped, leaves the rows already
		// loaded in place, and only the filters below are reapplied.
		if (instructions != null) {
			List<Data> instrDataList = new ArrayList<Data>();
			for (InstructionTO child : instructions.getInstructions()) {
				// Each row's display status uses the same "cvainstructionstatus" translation that
				// setupStatus uses for its combo entries.
				child.setDisplayStatus(Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", child.getStatusCode()));
				instrDataList.add(TransferObjectUtil.returnAsData(child));
			}
			tblInstructions.getSBTable3().setData(instrDataList);
			tblInstructions.getSBTable3().setCurrencyColumn("TransferCurrency");
		}

		try {
			// Filtering runs on every call, so a skipped server call still narrows the table to
			// the current dates and status; if no row survives, the no-match message is shown.
			tblInstructions.getSBTable3().filter(getFilters());
			if (tblInstructions.getSBTable3().getRowCount() == 0) {
				showInformationMessage("gMSGnoMatchingResults");
			}
		} catch (TanzaniteBusinessException e) {
			// If the panel dates cannot be read, the table keeps its current filtering and the
			// failure is logged only at FINE.
			log.logp(Level.FINE, className, "Setup table - getFilters()", "Unable to get the filters for the table");
		}
	}

	/**
	 * This method initializes the Instruction List view, setting up the query
	 * and adding listeners to the buttons
	 */
	public void initializeAndLayoutComponents() {
		try {
			// initialize must run first because it builds the date panel and status combo that
			// setupInitialQuery and all later steps read.
			initialize();

			queryTO = setupInitialQuery();

		} catch (Exception e) {
			// Any failure during layout or while building the first query is logged with its stack
			// trace and surfaced as a load failure.
			log.logp(Level.SEVERE, className, "InstructionListView - Constructor ", CommonLogUtil.stack2string(e));
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}
	}

	/**
	 * This method carries out the initial loading of the screen, retrieving the
	 * list of instructions and the statuses according to the query parameters
	 * set up in the query TO. 
	 */
	public Object fetchInitializationData() {
		log.logp(Level.FINE, className, "initializeScreen", "Entered into initializeScreen ");

		// Cleared first so that a null queryTO returns null instead of an earlier list.
		instructionListTO = null;

		if (queryTO != null) {
			instructionListTO = performQuery(queryTO);

		}

		// The status lookup runs on every initial fetch, with an empty InstructionTO as the
		// request; the cast through Object yields the instruction-service InstructionListTO, a
		// different type from the imported one.
		za.co.sb.payments.instructionservice.to.InstructionListTO instructionList = (za.co.sb.payments.instructionservice.to.InstructionListTO) (Object) FlowFactory.getInstance().getFlowController().getTO("CVAInstructionSearchStatuses", new InstructionTO());
		instStatuses = instructionList.getStatuses();
		// setupStatus fills the combo only while it is empty, so on the first call it populates
		// the combo and selects All.
		setupStatus(instStatuses);

		// With a preset status, the combo moves to that status's translated text;
		// ForMyAuthorisation and ForMyRepair are looked up by the same resource keys setupStatus
		// uses when it adds them.
		if (getStatusCode() != null) {
			String intLogicalName = null;

			if (getStatusCode().equalsIgnoreCase("ForMyAuthorisation")) {

				intLogicalName = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");

			} else if (getStatusCode().equalsIgnoreCase("ForMyRepair")) {
				intLogicalName = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
			} else {
				intLogicalName = Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", getStatusCode());
			}
			getCmbStatus().setSelectedItem(intLogicalName);

		}
		log.logp(Level.FINE, className, "initializeScreen", "Exiting from initializeScreen ");
		return instructionListTO;
	}

	/**
	 * This method sets the instruction list data as result of the initial
	 * fetch.
	 */
	public void setInitializationDataOnScreen(Object data) {
		instructionListTO = (InstructionListTO) data;

		// This second setupStatus call leaves the combo unchanged once it has already been filled.
		setupStatus(instStatuses);

		// The last queried status is restored only if the combo model contains exactly that text.
		if (lastStatusSelected != null) {
			if (((SBSortedComboBoxModel) cmbStatus.getModel()).getIndexOf(lastStatusSelected) != -1) {
				cmbStatus.setSelectedItem(lastStatusSelected);
			}
		}

		setupTable(instructionListTO);

	}

	protected void addListeners() {
		log.logp(Level.FINE, className, "addListeners", "Entering into addListeners");
		// Search validates and decides during setup, queries only when queryTO was built, and
		// always passes the result, which may be null, to setupTable.
		btnSearch.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {

				resetMessages();

				// Cleared so that an invalid range, or a decision to reuse the loaded rows, makes
				// performBackgroundTask return null.
				queryTO = null;

				boolean validDateRange = isDateRangeValid();

				if (validDateRange) {
				try {
					// Even for a valid range, the server is skipped when
					// shouldRequestToServerBeSent says the loaded rows can be reused; setupTable
					// then only re-filters them.
					if (shouldRequestToServerBeSent()) {
							queryTO = setupQuery();
					}
				} catch (TanzaniteBusinessException e) {
					// If the decision itself fails, queryTO stays null and the existing rows are
					// re-filtered.
					log.logp(Level.FINE, className, "shouldRequestBeSentToServer", "Error while determining if query should be sent to server");
				}
				}

				// Returns the date check result, not whether a query was built.
				return validDateRange;
			}

			public void performThreadedAction() {

			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {

				if (queryTO != null) {
					return performQuery(queryTO);
				} else {
					return null;
				}

			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {

				setupTable((InstructionListTO) actionContext.getResultOfBackgroundTask());
			}

		});

		// Reset restores the panel's default dates and selects All before the server check, so the
		// check compares those defaults with the last query.
		btnReset.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				resetMessages();
				getPnlValueDateRange().reset();

				cmbStatus.setSelectedItem(getI18NAll());
				queryTO = null;

				boolean serverCallRequired = false;

				try {
					serverCallRequired = shouldRequestToServerBeSent();
					if (serverCallRequired) {
							queryTO = setupQuery();
						}

				} catch (TanzaniteBusinessException e) {
					log.logp(Level.FINE, className, "shouldRequestBeSentToServer", "Error while determining if query should be sent to server");
				}

				// Returns true even if the check threw; a null queryTO then means the loaded rows
				// are re-filtered.
				return true;

			}

			public void performThreadedAction() {

			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {

				if (queryTO != null) {
					return performQuery(queryTO);
				} else {
					return null;
				}

			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				setupTable((InstructionListTO) actionContext.getResultOfBackgroundTask());
			}

		});

		log.logp(Level.FINE, className, "addListeners", "Exiting from addListeners");
	}

	/**
	 * This method checks to see if the date range selected for this pay type is
	 * valid.
	 * 
	 * @return true if the date range is valid, a false otherwise.
	 */
	private boolean isDateRangeValid() {

		// Earlier error marks are cleared first so that a range that is now valid does not keep
		// them.
		getPnlValueDateRange().resetError();
		try {
			// Any validation message makes the range invalid; the messages are fetched a second
			// time in order to display them.
			int fieldValueSize = getPnlValueDateRange().validateFieldValue().size();
			if (fieldValueSize <= 0) {
				return true;
			} else {
				setMessages(getPnlValueDateRange().validateFieldValue());
				return false;
			}

		} catch (TanzaniteBusinessException e) {
			// A failure during validation counts as invalid, and no message is shown.
			log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
			return false;
		}

	}

	protected abstract String getBorderTitle();

	private SBNavButton getBtnCreate() {
		if (btnCreate == null) {
			// Uses the same "SelectPaymentProfile" key that notifyAction handles by clearing
			// messages.
			btnCreate = new SBNavButton("SelectPaymentProfile", getCreateButtonName());
		}
		return btnCreate;
	}

	/**
	 * This method is used to get the Reset button
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getBtnReset() {
		if (btnReset == null) {
			btnReset = new SBI18NButton();
			btnReset.setText("INIreset");
		}
		return btnReset;
	}

	/**
	 * This method is used to get the Search button
	 * 
	 * @return SBI18NButton
	 */
	private SBI18NButton getBtnSearch() {
		if (btnSearch == null) {
			btnSearch = new SBI18NButton();
			btnSearch.setText("INIsearch");
		}
		return btnSearch;
	}

	/**
	 * This method is used to create a combo for the status
	 * 
	 * @return SBJComboBox
	 */
	private SBJComboBox getCmbStatus() {
		if (cmbStatus == null) {
			cmbStatus = new SBJComboBox(true);
			cmbStatus.setPreferredSize(new Dimension(200, 22));
			cmbStatus.setMaximumSize(new Dimension(200, 22));
		}
		return cmbStatus;
	}

	protected abstract String getCreateButtonName();

	/**
	 * This method builds up the filters to be used to filter the records in the
	 * table by the selected date range and status
	 * 
	 * @return ArrayList
	 */
	public ArrayList getFilters() throws TanzaniteBusinessException {
		log.logp(Level.FINE, className, "getFilters", "Entered to getFilters ");
		ArrayList filters = new ArrayList();

		// A missing bound is widened to DateConverter2's usability minimum or maximum, so a range
		// with only a from date keeps rows from that date onward; the DateRange applies to column
		// index 2.
		if (getPnlValueDateRange() != null) {
			Date fromDate = null;
			if (getPnlValueDateRange().getFromDate() != null) {
				fromDate = getPnlValueDateRange().getFromDate();
			}

			Date toDate = null;
			if (getPnlValueDateRange().getToDate() != null) {
				toDate = getPnlValueDateRange().getToDate();
			}

			if (fromDate == null) {
				fromDate = DateConverter2.getUsabilityMinimumDate();
			}

			if (toDate == null) {
				toDate = DateConverter2.getUsabilityMaximumDate();
			}

			DateRange dateRange = new DateRange(2, fromDate, toDate);
			filters.add(dateRange);
		}

		// Status becomes an exact text match on column index 7, except for All and the two
		// permission-based entries, which add no local status filter; for example, a selection of
		// Pending becomes the pattern ^Pending$.
		String forMyAuthDesc = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
		String forMyRepair = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
		if (!(getStatus().equalsIgnoreCase(forMyAuthDesc)) && !(getStatus().equalsIgnoreCase(forMyRepair)) && !(getStatus().equals(getI18NAll()))) {
			filters.add(RowFilter.regexFilter("^" + getStatus() + "$", 7));
		}
		
		log.logp(Level.FINE, className, "getFilters", "Exiting from getFilters ");
		return filters;
	}

	/**
	 * This method is used to get the String entry corresponding to All in the
	 * table which can be used for comparison purposes
	 * 
	 * @return String
	 */
	public String getI18NAll() {
		// All is identified by this text rather than by combo index.
		return lblAll.getText();
	}

	public Long getInstructionEntityKey() {
		return instructionEntityKey;
	}

	public String getInstructionEntityKeyString() {
		if (instructionEntityKey != null) {
			return instructionEntityKey.toString();
		}
		return null;
	}

	protected abstract SBScrollableTable3 getInstructionsTable();

	/**
	 * This method is used to retrieve and assign the status and date range
	 * entered in the search panel.
	 * 
	 * @return an InstructionQueryTO holding the selected status and dates
	 */
	private InstructionQueryTO getPaymentQueryParameters() {
		log.logp(Level.FINE, className, "getPaymentQueryParameters", "Entered to getPaymentQueryParameters ");

		Long toDate = null;

		Long fromDate = null;

		String status = null;

		// This local variable shadows the queryTO field, so building parameters does not change
		// the pending query.
		InstructionQueryTO queryTO = new InstructionQueryTO();

		GregorianCalendar cal = new GregorianCalendar();

		// Reading each bound also updates lastFromDate or lastToDate, which records them as the
		// last queried values before the query is sent.
		try {
			if (getPnlValueDateRange().getFromDate() == null) {
				fromDate = null;
				lastFromDate = null;
			} else {
				lastFromDate = getPnlValueDateRange().getFromDate();
				fromDate = getPnlValueDateRange().getFromDate().getTime();
				cal.setTimeInMillis(fromDate.longValue());
			}

		} catch (TanzaniteBusinessException fromDateException) {
			log.logp(Level.SEVERE, className, "getPaymentQueryParameters ", CommonLogUtil.stack2string(fromDateException));
			// A failure to read a date is rethrown as a runtime exception carrying the same
			// message.
			throw new TanzaniteRuntimeException(fromDateException.getMessage());
		}

		try {
			if (getPnlValueDateRange().getToDate() == null) {
				toDate = null;
				lastToDate = null;
			} else {
				lastToDate = getPnlValueDateRange().getToDate();
				toDate = getPnlValueDateRange().getToDate().getTime();
				cal.setTimeInMillis(toDate.longValue());
			}

		} catch (TanzaniteBusinessException toDateException) {
			log.logp(Level.SEVERE, className, "getPaymentQueryParameters ", CommonLogUtil.stack2string(toDateException));
			throw new TanzaniteRuntimeException(toDateException.getMessage());
		}


		// All maps to a null payment status; any other text is translated back to its logical name
		// and gives null if logicalStatusNameMap_2 has no entry for it.
		if (!getStatus().toString().equalsIgnoreCase(getI18NAll().toString())) {
			status = logicalStatusNameMap_2.get(getStatus());
		}
		lastStatusSelected = status;
		queryTO.setPaymentStatus(status);
		queryTO.setActionFromDate(fromDate);
		queryTO.setActionToDate(toDate);
		log.logp(Level.FINE, className, "getPaymentQueryParameters", "All values from InstructionListTO To date:" + queryTO.getActionToDate() + " From date:"
				+ queryTO.getActionFromDate() + " PaymentStatus: " + queryTO.getPaymentStatus());

		log.logp(Level.FINE, className, "getPaymentQueryParameters", "Exiting from getPaymentQueryParameters ");
		return queryTO;
	}

	/**
	 * This method is used to create the button panel, which will contain the
	 * search and reset buttons
	 * 
	 * @return SBPanel
	 */
	private SBPanel getPnlButtons() {
		if (pnlButtons == null) {
			// Search and Reset sit left-aligned with a 5-pixel gap between them and no vertical
			// gap.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(5);
			flowLayout.setAlignment(FlowLayout.LEFT);
			flowLayout.setVgap(0);
			pnlButtons = new SBPanel();
			pnlButtons.setLayout(flowLayout);
			pnlButtons.add(getBtnSearch(), null);
			pnlButtons.add(getBtnReset(), null);
		}
		return pnlButtons;
	}

	/**
	 * This method is used to create the panel containing the search
	 * capabilities and uses the method getPnlValueDateRange to get the Date Range
	 * Panel
	 * 
	 * @return SBPanel
	 */
	private SBPanel getPnlSearch() {
		log.logp(Level.FINE, className, "getPnlSearch", "Entering into getPnlSearch");
		if (pnlSearch == null) {

			// Every component of the search panel is placed in grid row 0.
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.insets = new Insets(31, 40, 5, 0);
			gridBagConstraints9.ipadx = 0;
			gridBagConstraints9.ipady = 0;
			gridBagConstraints9.gridy = 0;

			// The filler in column 5 takes all spare width because its weightx is 1, which keeps
			// the other components to the left.
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.ipadx = 0;
			gridBagConstraints8.ipady = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridx = 5;

			// The status label and the combo share grid column 1; their top insets of 15 and 35
			// place the label above the combo within that cell.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(35, 20, 5, 0);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(15, 20, 0, 0);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.ipady = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 1;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;

			SBLabel lblFiller = new SBLabel();
			SBI18NLabel lblStatus = new SBI18NLabel();
			lblStatus.setText("INIstatus");

			pnlSearch = new SBPanel();
			pnlSearch.setLayout(new GridBagLayout());
			// borderFilter must already exist, and initialize creates it before this method is
			// reached.
			pnlSearch.setBorder(borderFilter);
			pnlSearch.add(getPnlValueDateRange(), gridBagConstraints3);
			pnlSearch.add(lblStatus, gridBagConstraints4);
			pnlSearch.add(getCmbStatus(), gridBagConstraints5);
			pnlSearch.add(lblFiller, gridBagConstraints8);
			pnlSearch.add(getPnlButtons(), gridBagConstraints9);
		}
		log.logp(Level.FINE, className, "getPnlSearch", "Exiting from getPnlSearch");
		return pnlSearch;
	}

	/**
	 * This method is used to create the DateRange panel
	 * 
	 * @return SBDateRangePanel
	 */
	private SBDateRangePanel getPnlValueDateRange() {
		log.logp(Level.FINE, className, "getPnlValueDateRange", "Entering into getPnlValueDateRange");
		if (pnlValueDateRange == null) {
			pnlValueDateRange = new SBDateRangePanel("INIvalueDate", null, new Date(), SBTimeZones.SERVER);

			// The panel's initial dates seed lastFromDate and lastToDate so that the first cache
			// check has a baseline.
			try {
				lastFromDate = pnlValueDateRange.getFromDate();
				lastToDate = pnlValueDateRange.getToDate();
			} catch (TanzaniteBusinessException e) {
				log.logp(Level.SEVERE, className, "getPnlValueDateRange", CommonLogUtil.stack2string(e));
			}
		}
		log.logp(Level.FINE, className, "getPnlValueDateRange", "Exiting from getPnlValueDateRange");
		return pnlValueDateRange;
	}
	
	protected abstract String getPreSelectedStatus();

	/**
	 * This method is used to get the status selected from the combo
	 * 
	 * @return String
	 */
	private String getStatus() {
		log.logp(Level.FINE, className, "getStatus", "Entering into getStatus");
		String selectedStatus = null;
		// Returns the All text when nothing is selected, so callers never receive null; cmbStatus
		// must already have been created by getPnlSearch.
		if (cmbStatus.getSelectedItem() == null) {
			selectedStatus = getI18NAll();
		} else {
			if (cmbStatus.getSelectedItem().toString().equals(getI18NAll())) {
				selectedStatus = getI18NAll();
			} else {
				selectedStatus = cmbStatus.getSelectedItem().toString();
			}
		}
		log.logp(Level.FINE, className, "getStatus", "Exiting from getStatus");
		return selectedStatus;
	}

	/**
	 * This method is used to initialize and layout the client screen
	 */
	private void initialize() {
		log.logp(Level.FINE, className, "initialize", "Entering into initialize");
		// The border is built before getPnlSearch because that method attaches it to the search
		// panel.
		borderFilter = new SBI18NTitledBorder(getBorderTitle());

		// The create button goes in row 0, the search panel in row 1 stretched across, and the
		// table in row 2, taking all spare width and height.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.insets = new Insets(10, 5, 5, 5);
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.ipadx = 0;
		gridBagConstraints2.ipady = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.gridx = 0;

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.ipadx = 0;
		gridBagConstraints1.ipady = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.gridx = 0;

		setLayout(new GridBagLayout());
		setSize(new Dimension(800, 600));

		add(getPnlSearch(), gridBagConstraints);
		add(getInstructionsTable(), gridBagConstraints1);

		add(getBtnCreate(), gridBagConstraints2);

		// Listeners are attached last, after getPnlSearch has created both buttons.
		addListeners();
		log.logp(Level.FINE, className, "initialize", "Exiting from initialize");
	}

	public void initializeScreen() {
	}

	/**
	 * This method handles the navigation actions of the screen, storing the
	 * key and status of the selected instruction where needed
	 * 
	 * @param arg0
	 *            String
	 */
	public void notifyAction(String arg0) {

		resetMessages();

		log.logp(Level.FINE, className, "notifyAction", "Entered into notifyAction ");

		// populate data from the double clicked row
		if ("DoubleClickAction".equals(arg0)) {
			// A double-click stores the row's instruction key and status code for the next screen;
			// the key text must parse as a long, or Long.valueOf throws.
			SBAbstractTable3 tableMap = tblInstructions.getSBTable3();

			Data data = tableMap.getTableDataForAction();

			setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "InstructionKey")));
			setStatusCode(tableMap.getValue(data, "StatusCode"));

		}

		else if ("SelectPaymentProfile".equals(arg0)) {
			resetMessages();
		}
		
		//populate data from the selected row
		else if ("PrintReport".equals(arg0)) {
			// For PrintReport, a read request for the selected instruction is kept in queryInfo
			// and exposed through getQueryInfo.
			SBAbstractTable3 tableMap = tblInstructions.getSBTable3();
			Data data = tableMap.getTableDataForAction();

			setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "InstructionKey")));
			InstructionCRUDTO instructionTO = new InstructionCRUDTO();
			instructionTO.setInstructionId(instructionEntityKey);
			instructionTO.setAction("read");
			this.queryInfo = instructionTO;
		}

		log.logp(Level.FINE, className, "notifyAction", "Exiting from notifyAction ");

	}

	public Object setupForFetchReportTO(String action) {
		// Both print actions record the selected row's key and return a read request for it; any
		// other action returns null.
		if ("PrintReport".equals(action)) {
			SBAbstractTable3 tableMap = tblInstructions.getSBTable3();
			Data data = tableMap.getTableDataForAction();


			setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "InstructionKey")));
			InstructionCRUDTO instructionTO = new InstructionCRUDTO();
			instructionTO.setInstructionId(instructionEntityKey);
			instructionTO.setAction("read");

			return instructionTO;
		}

		else if ("PrintOwnTransferInstructionReport".equals(action)) {
			final SBAbstractTable3 tableMap = tblInstructions.getSBTable3();
			final Data data = tableMap.getTableDataForAction();
			setInstructionEntityKey(Long.valueOf(tableMap.getValue(data, "InstructionKey")));
			InstructionCRUDTO instructionTO = new InstructionCRUDTO();
			instructionTO.setInstructionId(this.getInstructionEntityKey());
			instructionTO.setAction("read");
			return instructionTO;
		}
		return null;
	}

	public TransferObject fetchReportTO(Object objectFromSetup, String action) {
		// Takes the request built by setupForFetchReportTO; PrintReport reads it through
		// ProcessTPPInstruction and returns the result unchanged, and any unlisted action gives
		// null.
		if ("PrintReport".equals(action)) {
			InstructionCRUDTO instructionTO = (InstructionCRUDTO) objectFromSetup;
			instructionTO = (InstructionCRUDTO) FlowFactory.getInstance().getFlowController().getTO("ProcessTPPInstruction", instructionTO);
			return instructionTO;
		}

		else if ("PrintOwnTransferInstructionReport".equals(action)) {
			InstructionCRUDTO instructionTO = (InstructionCRUDTO) objectFromSetup;
			// Own-transfer reports read through ProcessIATInstruction; at least one debit and one
			// credit transaction are required, because index 0 of each list is read.
			instructionTO = (InstructionCRUDTO) TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO("ProcessIATInstruction", instructionTO));

			List creditTransactions = instructionTO.getCreditTransactions();
			List debitTransactions = instructionTO.getDebitTransactions();

			TransactionCRUDTO debitTransaction = (TransactionCRUDTO) debitTransactions.get(0);
			String transferCurrency = debitTransaction.getCurrency();
			String debitAccountCurrency = debitTransaction.getAccountCurrency();

			TransactionCRUDTO creditTransaction = (TransactionCRUDTO) creditTransactions.get(0);
			String creditAccountCurrency = creditTransaction.getAccountCurrency();

			// A quotation is set only when an account currency differs from the transfer currency,
			// and only the first debit or first credit transaction receives it.
			if (!transferCurrency.equals(debitAccountCurrency)) {
				debitTransaction.setQuotation(PaymentConstants.setQuotation(debitTransaction.getQuotationMethod(), transferCurrency, debitAccountCurrency));
			}
			if (!transferCurrency.equals(creditAccountCurrency)) {
				creditTransaction.setQuotation(PaymentConstants.setQuotation(creditTransaction.getQuotationMethod(), transferCurrency, creditAccountCurrency));
				// When the credit account currency differs, each credit transaction's
				// account-currency amount is recomputed from its amount and exchange rate;
				// fecOrSpot is true only when an FX contract is present, and false otherwise.
				for (int i = 0; i < creditTransactions.size(); i++) {
					TransactionCRUDTO transaction = (TransactionCRUDTO) creditTransactions.get(i);
					// The exchange rate must parse as a decimal, or the BigDecimal constructor
					// throws NumberFormatException.
					BigDecimal rate = new BigDecimal(new String(transaction.getExchangeRate()));
					boolean fecOrSpot = false;
					String quotationType = null;
					if (transaction.getFxContract() != null) {
						fecOrSpot = true;
					} else if (transaction.getRateSource() != null) {
						fecOrSpot = false;
					}

					if (transaction.getQuotationMethod() != null) {
						quotationType = transaction.getQuotationMethod();
					}

					transaction.setAccountCurrencyAmount(Calculator.calculateDebitAmount(transaction.getAmount(), rate, quotationType, fecOrSpot));
				}
				instructionTO.setCreditTransactions(creditTransactions);
			}
			return instructionTO;
		}
		return null;
	}

	public void notifyReturn(String arg0) {
	}

	public void setupForNotifyReturn(String originalActionKey) {
		// On return from another screen, the query is rebuilt from the panel without the cache
		// check, so the list is re-read whenever the range is valid.
		queryTO = null;
		validDateRangeOnReturn = isDateRangeValid();
		if (validDateRangeOnReturn) {
			queryTO = setupQuery();
		}
	}

	public Object fetchNotifyReturnData(String originalActionKey) {
		if (queryTO != null) {
			return performQuery(queryTO);
		} else {
			return null;
		}
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// An invalid range leaves the table as it is; a queued xBorder message replaces any
		// current message and is shown only once.
		if (validDateRangeOnReturn) {
			setupTable((InstructionListTO) dataFromFetch);
		}

		if (xBorder != null && !xBorder.equals("")) {
			resetMessage();
			this.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, xBorder));
			xBorder = null;
		}
	}

	/**
	 * This method is used to reset or rather clear the warning and information
	 * borders if any
	 */
	public void resetMessages() {
		log.logp(Level.FINE, className, "resetMessages", "Entered into resetMessages");
		resetMessage();
		log.logp(Level.FINE, className, "resetMessages", "Exiting from resetMessages ");
	}

	public void setInstructionEntityKey(Long instructionEntityKey) {
		this.instructionEntityKey = instructionEntityKey;
	}

	protected abstract void setPreSelectedStatus(String inStatus);

	public void setPreviousScreenData(NavigationDataModel arg0) {
	}

	public void setPreviousScreenData(NavigationDataModel arg0, String arg1) {
	}

	/**
	 * This method is used to fill the status combo and the status name maps
	 * from the given statuses
	 * 
	 * @param statuses
	 */
	public void setupStatus(List<InstructionStatusTO> statuses) {
		log.logp(Level.FINE, className, "setupStatus", "Entered into setupStatus ");

		// The whole body runs only while the combo is empty, so repeated calls keep the existing
		// entries and selection; statuses must not be null.
		if (cmbStatus.getItemCount() == 0) {
		cmbStatus.removeAllItems();

		// Statuses are grouped by the translation of their first physical name: if two statuses
		// both translate to Pending, there is one Pending entry, statusMap holds both sets of
		// physical names, and the name maps keep the first status's logical name.
		for (InstructionStatusTO statusTO : statuses) {
			String intLogicalName = Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", statusTO.getPhyicalNames()[0]);
			if (statusMap.containsKey(intLogicalName)) {
				List<String> items = statusMap.get(intLogicalName);
				String[] physicalNames = statusTO.getPhyicalNames();
				items.addAll(Arrays.asList(physicalNames));
			} else {
				cmbStatus.addItem(intLogicalName);
				statusMap.put(intLogicalName, new ArrayList<String>(Arrays.asList(statusTO.getPhyicalNames())));
				logicalStatusNameMap.put(statusTO.getLogicalName(), intLogicalName);
				logicalStatusNameMap_2.put(intLogicalName, statusTO.getLogicalName());
			}
		}
		// All is inserted after the loop so that it sits at index 0, which setSelectedIndex(0)
		// below selects.
		cmbStatus.insertItemAt(getI18NAll(), 0);

		// The permission-based entries are appended after the real statuses; the repair entry
		// needs the repair permission that matches this screen's instruction type.
		if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionAuthorise")) {
			cmbStatus.addItem(Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"));
			logicalStatusNameMap.put("ForMyAuthorisation", Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"));
			logicalStatusNameMap_2.put(Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation"), "ForMyAuthorisation");
		}

		if ((AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRepair")) && (instructionType.equals("owntransfers"))
				|| ((AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentRepair")) && (instructionType.equals("payments")))) {
			cmbStatus.addItem(Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair"));
			logicalStatusNameMap.put("ForMyRepair", Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair"));
			logicalStatusNameMap_2.put(Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair"), "ForMyRepair");
		}
		cmbStatus.setSelectedIndex(0);
		log.logp(Level.FINE, className, "setupStatus", "Exiting from setupStatus ");
	}
	}

	public boolean shouldRequestToServerBeSent() throws TanzaniteBusinessException {
		log.logp(Level.FINE, className, "shouldServerBeCalled", "Enter into the method");
		Date currentToDate = null;
		Date currentFromDate = null;
		boolean shouldRequestbeSentToServer = true;

		// Any validation message on the panel means no request is sent, and none of the later
		// checks run.
		if (getPnlValueDateRange().validateFieldValue().size() > 0) {
			shouldRequestbeSentToServer = false;
		}

		else {
			if (getPnlValueDateRange().getToDate() != null) {
			currentToDate = getPnlValueDateRange().getToDate();
		}
			if (getPnlValueDateRange().getFromDate() != null) {
			currentFromDate = getPnlValueDateRange().getFromDate();
		}

			// currentStatusSelected is the combo text, or null for All, and is compared with
			// equals against the value stored in lastStatusSelected.
			String currentStatusSelected = null;

			if (!getStatus().equals(getI18NAll())) {
				currentStatusSelected = getStatus();
			}

			// With no previous status, meaning All was last queried, only the authorisation and
			// repair entries set the flag; any other choice leaves the outcome to the cache and
			// date checks below.
			if (lastStatusSelected == null) {
				String forMyAuthDesc = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
				String forMyRepairDesc = Internationalizer.getInstance().retrieveValue("PAY_INIformyrepair");
				if (getStatus().equalsIgnoreCase(forMyAuthDesc) || getStatus().equalsIgnoreCase(forMyRepairDesc)) {
					shouldRequestbeSentToServer = true;
				} else {
					shouldRequestbeSentToServer = false;
				}
			} else if (lastStatusSelected.equals(currentStatusSelected)) {
				// An unchanged status clears the flag, while a different status leaves it true.
				shouldRequestbeSentToServer = false;
		}

			// Reusing the dates needs a from date: without one, bDatevalidation is false and a
			// request is always sent; otherwise DateValidation.isDateInRange compares the current
			// range with the last queried one.
			boolean bDatevalidation = (currentFromDate != null && DateValidation.isDateInRange(currentFromDate, currentToDate, lastFromDate, lastToDate));

			String forMyAuthDesc = Internationalizer.getInstance().retrieveValue("INIforMyAuthorisation");
			// bServerCall can force a request only when ForMyAuthorisation is not selected, and
			// then only if goToServer asks for one.
			boolean bServerCall = (!getStatus().equalsIgnoreCase(forMyAuthDesc) && this.dataCacheChecker.goToServer());

			// The server is skipped only when all three agree: for example, after an All query
			// with the default dates, choosing Pending with the same dates gives a false flag, and
			// if goToServer is false and isDateInRange accepts the dates, false is returned and
			// setupTable just re-filters.
			if (!shouldRequestbeSentToServer && !bServerCall && bDatevalidation) {
			log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@shouldRequestToServerBeSentfalse", "");
			shouldRequestbeSentToServer = false;
			} else {
			log.logp(Level.FINE, className, "@@@@@@@@@@@@@@@@@@@@@@shouldRequestToServerBeSent true", "");
			shouldRequestbeSentToServer = true;
			}
		}
		return shouldRequestbeSentToServer;

	}

	public void showInformationMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");

		SBMessage[] message = new SBMessage[1];

		// The message key is wrapped in a single information message and shown through setMessage,
		// replacing the current one.
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);

		this.setMessage(message[0]);

		log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	}

	public void showInformationMessage(String iniMessage, String count) {

		SBMessage[] message = new SBMessage[1];

		// count is passed as the message's only argument.
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage, new String[] { count });

		this.setMessage(message[0]);

	}

	public NavigationDataModel storeScreenData(String string, Map map) {

		log.logp(Level.FINE, className, "storeScreenData", "Entered into storeScreenData ");

		InstructionNavigationModel dataModel = new InstructionNavigationModel();
		// The row map passed in is stored in a new InstructionNavigationModel that is returned for
		// navigation.
		dataModel.setRowData(map);

		log.logp(Level.FINE, className, "storeScreenData", "Exiting from storeScreenData ");
		return dataModel;
	}

	public String getXBorder() {
		return xBorder;
	}

	public void setXBorder(String xBorder) {
		this.xBorder = xBorder;
	}

	public Integer getNoOfTransactions() {
		return numberOfSuccessfulTx;
	}

	public void setNoOfTransactions(Integer numTx) {
		this.numberOfSuccessfulTx = numTx;
	}

	public InstructionCRUDTO getQueryInfo() {
		return queryInfo;
	}
	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

}
