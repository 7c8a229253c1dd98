/*
 * Builds a Swing screen for searching recurring payment schedules by created-date range,
 * expiry-date range, status and schedule id, and lists the matches in a table. Lazy getters create
 * each widget once, setup() lays them out, and addlistners() attaches Search and Reset handlers
 * that validate input, build a query, fetch through the flow controller and then refresh the
 * table. fetchInitializationData loads the status list and a first result list, and
 * setInitializationDataOnScreen then fills the status combo and the table. The query object is one
 * shared field, rebuilt by each handler and reused by notifyReturn to reload the last search.
 */
package za.co.sb.payments.client.recurringpayments.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.to.instruction.InstructionStatusTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.InstructionTemplateTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringPaymentsViewTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringSheduleQueryTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.RecurringTaskScheduleListTO;

public class RecurringListScreen extends SBPanel implements ScreenComponent {

	/**
	 * Return actions that reload the table with the stored query instead of clicking Search again.
	 */
	private static final Set<String> REFRESH_ACTIONS = Stream
			.of("declineAction", "showScheduleDetails").collect(Collectors.toSet());

	private static final Logger log = Logger.getLogger(RecurringListScreen.class.getName());
	protected SBNavButton createButton = null;
	protected SBPanel SearchSchedulePanel;
	private SBDateRangePanel recurringDateRangePanel = null;
	private SBDateRangePanel recurringDateExpiryRangePanel = null;
	private SBPanel mainSearchPanel;
	/**
	 * Created by getInstructionsTable; setUpTable and the listeners read this field directly, so
	 * the layout must have built it first.
	 */
	protected SBScrollableTable3 tblInstructions = null;
	private SBI18NLabel scheduleIdLabel = null;
	/**
	 * Fixed width and height, in pixels, used for the schedule id field and the status combo.
	 */
	private static final int width = 150;
	private static final int height = 22;
	private SBIntegerFormattedField txtscheduleID = null;
	private SBI18NLabel statuslabel = null;
	/**
	 * Created by getStatusComboTable during layout; getStatus and setupStatus use the field
	 * directly and need it non-null.
	 */
	private SBJComboBox statusComboTable = null;
	private RecurringPaymentsViewTO recurringPaymentsViewTO = new RecurringPaymentsViewTO();
	private final SBI18NLabel lblAll = new SBI18NLabel("INIall");
	/**
	 * Maps each status TO's logical name to the display name shown in the combo; filled by
	 * setupStatus.
	 */
	private final HashMap<String, String> logicalStatusNameMap = new HashMap<>();
	/**
	 * Reverse of logicalStatusNameMap: display name back to the TO's logical name.
	 */
	private final HashMap<String, String> logicalStatusNameMap_2 = new HashMap<>();
	/**
	 * Display name to every physical status name merged under it by setupStatus.
	 */
	private Map<String, List<String>> statusMap = new HashMap<>();
	private SBI18NButton btnReset = null;
	private SBI18NButton btnSearch = null;
	/**
	 * Statuses returned by fetchInitializationData and passed on to setupStatus.
	 */
	private List instStatuses = null;
	private Long scheduleIdLong;

	/**
	 * Shared query: rebuilt in each setupForBackgroundTask, read by performBackgroundTask and by
	 * notifyReturn for a refresh.
	 */
	private RecurringSheduleQueryTO recurringSheduleQueryTO;

	private SBCalendarTextField valueDateTxt = null;
	/**
	 * Last list stored for the screen; notifyAction searches it for the row the user selected.
	 */
	RecurringTaskScheduleListTO recurringTaskScheduleList;
	private SBI18NTitledBorder recurringSearchListTitledBorder = new SBI18NTitledBorder("INIsearchSchedule");

	/**
	 * Collects future-date errors during a search; cleared at the start of each Search click and
	 * shown with setMessages.
	 */
	private List<SBMessage> message = new ArrayList<SBMessage>();
	private final String className = RecurringListScreen.class.getName();

	/**
	 * setUpTable adds at most this many rows; larger results are cut off and the user is told.
	 */
	public static final int MAX_COUNT = 2000;
	/**
	 * Set from outside the screen; notifyReturn shows the related message once and then clears the
	 * flag.
	 */
	private boolean preDefinedBenificiaryUpdated = false;

	@Override
	public void initializeAndLayoutComponents() {

		// Layout must run first because the listeners are attached to buttons and date panels that
		// setup creates; in the reverse order those fields are still null.
		setup();
		addlistners();
	}

	public void setup() {
		setLayout(new GridBagLayout());

		// Create button sits in row 0 across two columns with no stretch.
		GridBagConstraints gcCreateSchedule = new GridBagConstraints(0, 0, 2, 1,
				1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 15, 0, 0), 0, 0);

		add(getCreateBtn(), gcCreateSchedule);

		// Main panel starts at row 2 and fills both directions with weight 1, so it takes all
		// remaining space.
		GridBagConstraints gcsearchSchedule = new GridBagConstraints(0, 2, 2, 2,
				1.0d, 1.0d, GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.BOTH,
				new Insets(10, 0, 0, 5), 0, 0);

		add(this.getMainPanel(), gcsearchSchedule);
	}

	/**
	 * Built once as a navigation button to the "selectPaymentType" action, carrying a single
	 * access key in its list.
	 */
	public SBNavButton getCreateBtn() {
		if (null == createButton) {
			List faps = new ArrayList<String>();
			faps.add("FundTransfersScheduledServicesCreate");
			createButton = new SBNavButton("selectPaymentType", "INIcreateSchedule", faps);

		}
		return createButton;
	}

	/**
	 * A new left-aligned button row is built on each call; getSearchSchedulePanel calls it only
	 * once.
	 */
	private SBPanel getsearchbuttonPanel() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(5);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);

		SBPanel pnlButtons = new SBPanel();
		pnlButtons.setLayout(flowLayout);
		pnlButtons.add(getBtnSearch(), null);
		pnlButtons.add(getBtnReset(), null);
		return pnlButtons;
	}

	/**
	 * Every search widget except the two date panels shares grid cell column 1, row 0, and is
	 * placed by its insets: labels at top inset 15 and fields at 35, so each label sits above its
	 * field, with status at left inset 300 and schedule id at 500. Changing one inset can make
	 * widgets overlap.
	 */
	private SBPanel getSearchSchedulePanel() {
		if (SearchSchedulePanel == null) {
			SearchSchedulePanel = new SBPanel(new GridBagLayout());

			SearchSchedulePanel.setBorder(recurringSearchListTitledBorder);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(5, 5, 5, 0);
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.ipady = 0;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 1;

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.NONE;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.weightx = 0.0;
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(35, 20, 5, 0);

			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.ipadx = 0;
			gridBagConstraints8.ipady = 0;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.gridx = 4;

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.gridwidth = 4;
			gridBagConstraints9.gridheight = 1;
			gridBagConstraints9.weightx = 1.0d;
			gridBagConstraints9.weighty = 0.0d;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 1;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.ipadx = 0;
			gridBagConstraints12.weightx = 0.0d;
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.insets = new Insets(15, 300, 5, 0);

			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.insets = new Insets(35, 300, 0, 0);
			gridBagConstraints13.gridy = 0;
			gridBagConstraints13.ipadx = 0;
			gridBagConstraints13.ipady = 0;
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.gridx = 1;

			GridBagConstraints gridBagConstraintsScheduleId = new GridBagConstraints();
			gridBagConstraintsScheduleId.fill = GridBagConstraints.NONE;
			gridBagConstraintsScheduleId.gridx = 1;
			gridBagConstraintsScheduleId.gridy = 0;
			gridBagConstraintsScheduleId.ipadx = 0;
			gridBagConstraintsScheduleId.weightx = 0.0d;
			gridBagConstraintsScheduleId.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsScheduleId.insets = new Insets(35, 500, 0, 0);

			GridBagConstraints gridBagConstraintsLblScheduleId = new GridBagConstraints();
			gridBagConstraintsLblScheduleId.insets = new Insets(15, 500, 5, 0);
			gridBagConstraintsLblScheduleId.gridy = 0;
			gridBagConstraintsLblScheduleId.ipadx = 0;
			gridBagConstraintsLblScheduleId.ipady = 0;
			gridBagConstraintsLblScheduleId.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsLblScheduleId.gridx = 1;

			scheduleIdLabel = new SBI18NLabel("INIscheduleId");

			statuslabel = new SBI18NLabel("INIstatus");
			// Created-date range at column 0 and expiry range at column 1; the button row goes
			// below at row 1 across four columns.
			SearchSchedulePanel.add(getDateCreatedRangePanel(), gridBagConstraints3);
			SearchSchedulePanel.add(getDateExpiryRangePanel(), gridBagConstraints4);
			SearchSchedulePanel.add(statuslabel, gridBagConstraints12);
			SearchSchedulePanel.add(getStatusComboTable(), gridBagConstraints13);
			SearchSchedulePanel.add(this.scheduleIdLabel, gridBagConstraintsLblScheduleId);
			SearchSchedulePanel.add(getTxtScheduleId(), gridBagConstraintsScheduleId);
			SearchSchedulePanel.add(getsearchbuttonPanel(), gridBagConstraints9);

		}

		return SearchSchedulePanel;
	}

	// Returns the status text selected in the combo box, or the "all" text
	private String getStatus() {
		// No selection and the "all" text both return the "all" text, which getStatusCode later
		// turns into "All".
		String selectedStatus = null;

		if (this.statusComboTable.getSelectedItem() == null) {
			selectedStatus = getI18NAll();
		} else if (this.statusComboTable.getSelectedItem().toString().equals(getI18NAll())) {
			selectedStatus = getI18NAll();
		} else {
			selectedStatus = statusComboTable.getSelectedItem().toString();
		}

		return selectedStatus;
	}

	/**
	 * Text of the label built from "INIall"; it is the first combo item and the value getStatus
	 * compares against.
	 */
	public String getI18NAll() {
		return lblAll.getText();
	}

	private SBI18NButton getBtnReset() {
		if (null == btnReset) {
			btnReset = new SBI18NButton();
			btnReset.setText("INIreset");
		}
		return btnReset;
	}

	private SBI18NButton getBtnSearch() {
		if (null == btnSearch) {
			btnSearch = new SBI18NButton("INIsearch");
		}
		return btnSearch;
	}

	private SBPanel getMainPanel() {

		if (mainSearchPanel == null) {

			mainSearchPanel = new SBPanel();
			mainSearchPanel.setLayout(new GridBagLayout());

			GridBagConstraints gcRecurringSearchPanel = new GridBagConstraints(0, 1, 1, 1,
					1.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(5, 10, 0, 0), 0, 0);
			mainSearchPanel.add(getSearchSchedulePanel(), gcRecurringSearchPanel);

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.ipady = 20;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = new Insets(10, 15, 0, 5);

			mainSearchPanel.add(getInstructionsTable(), gridBagConstraints);

			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 4;
			gbc.insets = new Insets(0, 0, 5, 0);
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0d;
			gbc.weighty = 0.0d;
		}

		return mainSearchPanel;
	}

	/**
	 * Column layout comes from "recurringListTable.xml" on the thread's context class path; built
	 * once.
	 */
	public SBScrollableTable3 getInstructionsTable() {
		if (this.tblInstructions == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("recurringListTable.xml");

			tblInstructions = new SBScrollableTable3(new SBTable3(inputStream));

		}

		return this.tblInstructions;
	}

	private SBDateRangePanel getDateCreatedRangePanel() {
		if (recurringDateRangePanel == null) {
			// No preset dates, dates taken in the server time zone.
			recurringDateRangePanel = new SBDateRangePanel("PAY_INIcreateDate", null, null,
					false, SBTimeZones.SERVER);

		}
		return recurringDateRangePanel;
	}

	private SBDateRangePanel getDateExpiryRangePanel() {
		if (recurringDateExpiryRangePanel == null) {
			recurringDateExpiryRangePanel = new SBDateRangePanel("INIdateExpiring", null,
					null, false, SBTimeZones.SERVER);

		}
		return recurringDateExpiryRangePanel;
	}

	/**
	 * The same size is set for all four size hints so the layout cannot stretch or shrink the
	 * field. It starts empty, which setUpQuery reads as no id filter.
	 */
	private SBIntegerFormattedField getTxtScheduleId() {
		if (txtscheduleID == null) {
			txtscheduleID = new SBIntegerFormattedField();
			txtscheduleID.setPreferredSize(new Dimension(width, height));
			txtscheduleID.setSize(new Dimension(width, height));
			txtscheduleID.setMinimumSize(new Dimension(width, height));
			txtscheduleID.setMaximumSize(new Dimension(width, height));
			txtscheduleID.setEditable(true);
			txtscheduleID.setText("");

		}
		return txtscheduleID;
	}

	private SBJComboBox getStatusComboTable() {
		if (null == statusComboTable) {
			statusComboTable = new SBJComboBox(true);
			statusComboTable.setMinimumSize(new Dimension(width, height));
			statusComboTable.setPreferredSize(new Dimension(width, height));
			statusComboTable.setMaximumSize(new Dimension(width, height));
		}

		return statusComboTable;
	}

	/**
	 * Fills the combo only while it is empty, so a later call leaves existing items alone.
	 * statuses must be non-null and the combo already created.
	 */
	public void setupStatus(List<InstructionStatusTO> statuses) {

		if (statusComboTable.getItemCount() == 0) {
			statusComboTable.removeAllItems();

			String intLogicalName = null;

			for (Object status : statuses) {
				InstructionStatusTO statusTO = (InstructionStatusTO) status;

				// The display name is derived from the first physical name of each status only.
				intLogicalName = RetrieveStatusUtility.retrieveRecurringStatus(
						"cvarecurringinstructiongroupstatus", statusTO.getPhyicalNames()[0]);

				// combine the status logical names which have more than one physical name
				// associated
				if (statusMap.containsKey(intLogicalName)) {
					// Several statuses can share one display name. For example, two TOs both
					// mapping to "Active" with physical names [A] and [B]: the first adds the
					// combo item and Active -> [A], the second appends, giving [A, B], and the
					// combo still lists "Active" once.
					List<String> items = statusMap.get(intLogicalName);

					String[] physicalNames = statusTO.getPhyicalNames();
					items.addAll(Arrays.asList(physicalNames));
				} else {
					// add logical names to combo box
					statusComboTable.addItem(intLogicalName);
					// add logical name and physical names to lookup map
					statusMap.put(intLogicalName,
							new ArrayList<String>(Arrays.asList(statusTO.getPhyicalNames())));
					logicalStatusNameMap.put(statusTO.getLogicalName(), intLogicalName);
					logicalStatusNameMap_2.put(intLogicalName, statusTO.getLogicalName());

				}
			}

			// "All" goes in at index 0 after the loop and is selected, so the default search has
			// no status filter.
			statusComboTable.insertItemAt(getI18NAll(), 0);
			statusComboTable.setSelectedIndex(0);
		}

	}

	/**
	 * Turns each view TO into a table row. A null list leaves the table contents as they were, but
	 * the row-count messages below are still checked.
	 */
	public void setUpTable(RecurringTaskScheduleListTO recurringTasks) {
		List<Data> recuTaskList = new ArrayList<>();
		if (recurringTasks != null) {
			int count = 0;
			for (RecurringPaymentsViewTO recurring : recurringTasks
					.getRecurringTaskSchedulesView()) {
				// The field holds "successful/failed"; only the part before the slash is parsed,
				// so "3/1" gives 3. Text that is not a number there throws NumberFormatException.
				String[] successful = recurring.getSuccessfulAndFailedInstructions().split(
						"/");
				int part1 = Integer.parseInt(successful[0]);
				recurring.setSuccessfulInstructions(part1);
				recurring.setDisplayStatus(RetrieveStatusUtility.retrieveRecurringStatus(
						"cvarecurringinstructiongroupstatus", recurring.getStatus()));
				// The counter goes up before the check, so rows 1 to 2000 are added and the 2001st
				// stops the loop. Because the table never holds more than 2000 rows, the warning
				// below uses >=, which also fires for a result of exactly 2000.
				if (++count > MAX_COUNT) {
					break;
				}
				recuTaskList.add(TransferObjectUtil.returnAsData(recurring));
			}
			// Replaces the whole table contents with the new rows.
			tblInstructions.getSBTable3().setData(recuTaskList);
		}

		if (tblInstructions.getSBAbstractTable3().getRowCount() == 0) {
			this.showInformationMessage("gMSGnoMatchingResults");
		}

		if (tblInstructions.getSBAbstractTable3().getRowCount() >= MAX_COUNT) {
			this.showInformationMessage("gMSGTooManyScheduleRecordsFound");
		}

	}

	/**
	 * Wraps one message key as a single information message.
	 */
	public void showInformationMessage(String message) {

		SBMessage[] messages = new SBMessage[1];
		messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, message);
		setMessage(messages[0]);
	}

	@Override
	public Object fetchInitializationData() {
		// First loads the statuses for the combo, then runs the schedule query built from the
		// current fields, which are empty on first load.
		InstructionTemplateListTO instructionList = (InstructionTemplateListTO) FlowFactory
				.getInstance().getFlowController()
				.getTO("CVARecurringSearchStatuses", new InstructionTemplateTO());

		instStatuses = instructionList.getStatuses();

		// A fresh query is needed because setUpQuery writes into this field rather than creating
		// it.
		recurringSheduleQueryTO = new RecurringSheduleQueryTO();
		try {
			RecurringSheduleQueryTO queryTO = setUpQuery();
			recurringTaskScheduleList = (RecurringTaskScheduleListTO) FlowFactory
					.getInstance().getFlowController().getTO("CVARecurringTasks", queryTO);
		} catch (TanzaniteBusinessException e) {
			log.warning("Entering CollectionServiceBean.initializeInstructionEntityServiceLocal()");
		}

		return recurringTaskScheduleList;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Relies on instStatuses being set by fetchInitializationData, so fetch must run before
		// this.
		setupStatus(instStatuses);
		recurringTaskScheduleList = (RecurringTaskScheduleListTO) dataFromFetch;

		setUpTable(recurringTaskScheduleList);
	}

	/**
	 * Refresh actions rerun the stored query on the calling thread. Any other action clicks
	 * Search, which validates and queries from whatever is currently in the fields.
	 */
	public void notifyReturn(String action) {
		// reload the list with the last query when returning from these actions
		if (REFRESH_ACTIONS.contains(action)) {
			resetMessage();
			RecurringTaskScheduleListTO list = (RecurringTaskScheduleListTO) fetchRecurringScheduleList(recurringSheduleQueryTO);
			setUpTable(list);
			setRecurringTaskScheduleList(list);
			return;
		}
		btnSearch.doClick();
		// The message is set after the search click and the flag is cleared, so it shows only
		// once.
		if (preDefinedBenificiaryUpdated) {
			SBMessage[] messages = new SBMessage[1];
			messages[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGpreDefinedBeneficiaryUpdate");
			setMessage(messages[0]);
			preDefinedBenificiaryUpdated = false;
		}
	}

	@Override
	public void notifyAction(String actionKey) {

		if (actionKey.equalsIgnoreCase("showScheduleDetails")) {
			SBTable3 table = getInstructionsTable().getSBTable3();
			int row = table.getSelectedRow();
			if (row != -1) {
				// The "ScheduleId" column value must be a Long, or the cast fails.
				setScheduleIdLong((Long) table.getValueAt(row, "ScheduleId"));
				Long scheduleId = (Long) table.getValueAt(row, "ScheduleId");

				for (RecurringPaymentsViewTO recurringPaymentsViewTO : getRecurringTaskScheduleList()
						.getRecurringTaskSchedulesView()) {
					if (recurringPaymentsViewTO.getScheduleId().equals(scheduleId)) {
						setRecurringPaymentsViewTO(recurringPaymentsViewTO);
					}
				}
			}
		}
	}

	/**
	 * Each listener has three steps: setupForBackgroundTask checks input and builds the query,
	 * performBackgroundTask fetches, and updateScreen shows the result.
	 */
	protected void addlistners() {
		btnReset.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext threadedActionContext) {
				// Reset clears every error, selects "All", empties the id and all four dates, and
				// then queries with the cleared fields.
				resetMessage();
				recurringDateRangePanel.getFromCalendarTextField().resetError();
				recurringDateExpiryRangePanel.getFromCalendarTextField().resetError();
				recurringDateRangePanel.getToCalendarTextField().resetError();
				recurringDateExpiryRangePanel.getToCalendarTextField().resetError();
				// The -1 guard skips the call when the combo has no items; setSelectedIndex(0) on
				// an empty JComboBox throws IllegalArgumentException.
				if (statusComboTable.getSelectedIndex() != -1) {
					statusComboTable.setSelectedIndex(0);
				}
				if (getTxtScheduleId().getText() != null) {
					getTxtScheduleId().setText(null);
				}
				recurringDateExpiryRangePanel.setFromDate(null);
				recurringDateExpiryRangePanel.setToDate(null);
				recurringDateRangePanel.setFromDate(null);
				recurringDateRangePanel.setToDate(null);
				// A new query object is needed because setUpQuery only sets dates that are
				// non-null, so old date filters would otherwise stay in the query.
				recurringSheduleQueryTO = new RecurringSheduleQueryTO();
				try {
					recurringSheduleQueryTO = setUpQuery();

				} catch (TanzaniteBusinessException e) {
					log.warning("Entering CollectionServiceBean.initializeInstructionEntityServiceLocal()");
				}
				// Reset does no validation, so it always continues to the fetch.
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				// A null query returns null, which setUpTable treats as no new data.
				if (recurringSheduleQueryTO != null) {
					return fetchRecurringScheduleList(recurringSheduleQueryTO);
				} else {
					return null;
				}
			}

			@Override
			public void updateScreen(ThreadedActionContext threadedActionContext) {
				RecurringTaskScheduleListTO recurringTaskScheduleListTO = (RecurringTaskScheduleListTO) threadedActionContext
						.getResultOfBackgroundTask();
				if (tblInstructions.getSBTable3().getRowCount() > MAX_COUNT) {
					RecurringListScreen.this.showInformationMessage("gMSGTooManyScheduleRecordsFound");
				}
				setUpTable(recurringTaskScheduleListTO);

			}
		});
		btnSearch.addActionListener(new ThreadedActionListener() {

			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext threadedActionContext) {
				// Search clears old errors and messages, validates both date ranges, and rebuilds
				// the query only when the message list is still empty. The return value is the
				// combined validity of both ranges.
				resetMessage();
				recurringDateRangePanel.getFromCalendarTextField().resetError();
				recurringDateExpiryRangePanel.getFromCalendarTextField().resetError();
				recurringDateExpiryRangePanel.getToCalendarTextField().resetError();
				recurringDateRangePanel.getToCalendarTextField().resetError();
				message.clear();
				// Both validators run before the results are combined, so errors on both panels
				// show at once.
				boolean validDateRange = isDateRangeValid();
				boolean validExpiryDateRange = isExpirtDateRangeValid();

				if (message.size() == 0) {
					// A fresh object for the same reason as in Reset: stale date filters must not
					// carry over.
					recurringSheduleQueryTO = new RecurringSheduleQueryTO();
					try {
						recurringSheduleQueryTO = setUpQuery();

					} catch (TanzaniteBusinessException e) {
						log.warning("Entering CollectionServiceBean.initializeInstructionEntityServiceLocal()");
					}
				}
				return validDateRange && validExpiryDateRange;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				if (recurringSheduleQueryTO != null) {
					return fetchRecurringScheduleList(recurringSheduleQueryTO);
				} else {
					return null;
				}
			}

			@Override
			public void updateScreen(ThreadedActionContext threadedActionContext) {
				RecurringTaskScheduleListTO recurringTaskScheduleListTO = (RecurringTaskScheduleListTO) threadedActionContext
						.getResultOfBackgroundTask();
				// The list is stored as well as shown, so notifyAction can find the selected
				// schedule later.
				setUpTable(recurringTaskScheduleListTO);
				setRecurringTaskScheduleList(recurringTaskScheduleListTO);
				
				// Added date validation if create date greater than current date - error to be displayed.
				Date currentDate = DateUtilities.minimizeTime(new Date(),
		                DateConverter2.getTimeZone(SBTimeZones.SERVER));
				try {
		            if (getDateCreatedRangePanel().getToDate() != null) {
		                // The to-date is moved back one day before the comparison. With today at
		                // midnight on the 10th, a to-date of midnight on the 11th becomes the 10th
		                // and passes; the 12th becomes the 11th and is flagged.
		                Calendar cal = Calendar.getInstance();
		                cal.setTime(getDateCreatedRangePanel().getToDate());
		                cal.add(Calendar.DATE, -1);
		                Date validToDate = cal.getTime();
		                if (validToDate != null && validToDate.after(currentDate)) {
		                	valueDateTxt = recurringDateRangePanel.getToCalendarTextField();
		                    valueDateTxt.getTxtDate().setInError("ERRinvalidCreateDateValue");
		                    message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidCreateDateValue"));
		                }
		            }

		                // The from-date is not shifted, so any from-date later than today's
		                // midnight is flagged. These errors appear after the results are already
		                // in the table.
		                Date validFromDate = recurringDateRangePanel.getFromDate();

		                if (validFromDate != null && validFromDate.after(currentDate)) {
		                    getDateCreatedRangePanel().getFromCalendarTextField().getTxtDate()
		                            .setInError("ERRinvalidCreateDateValue");
		                    message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidCreateDateValue"));
		                }

		                if (message.size() != 0) {
		                    setMessages(message);

		                }

		            
		        } catch (TanzaniteBusinessException e) {
		            log.warning("TanzaniteBusinessException in RecurringListScreen.setupForBackgroundTask()" + e);
		        }
				// Counts the rows the service returned, not the capped table, so this fires only
				// when more than 2000 came back.
				if (recurringTaskScheduleListTO.getRecurringTaskSchedulesView()
						.size() > MAX_COUNT) {
					RecurringListScreen.this
							.showInformationMessage("gMSGTooManyScheduleRecordsFound");
				}
			}
		});

	}

	/**
	 * A single flow-controller call with the same key as the initial load; it runs on the caller's
	 * thread.
	 */
	public Object fetchRecurringScheduleList(RecurringSheduleQueryTO queryTO) {
		return FlowFactory.getInstance().getFlowController().getTO("CVARecurringTasks",
				queryTO);
	}

	/**
	 * Fills the shared query field, which must already exist. Dates are copied only when set. The
	 * id is trimmed and parsed as a Long, and text that is not a number throws
	 * NumberFormatException. The status is always set, since getStatusCode never returns null.
	 */
	public RecurringSheduleQueryTO setUpQuery() throws TanzaniteBusinessException {
		if (getDateCreatedRangePanel().getToDate() != null) {
			recurringSheduleQueryTO.setDateCreatedtoDate(getDateCreatedRangePanel()
					.getToDate());
		}
		if (getDateCreatedRangePanel().getFromDate() != null) {
			recurringSheduleQueryTO
					.setDateCreatedfromDate(getDateCreatedRangePanel().getFromDate());
		}
		if (getDateExpiryRangePanel().getToDate() != null) {
			recurringSheduleQueryTO.setDateExpirytoDate(getDateExpiryRangePanel()
					.getToDate());
		}
		if (getDateExpiryRangePanel().getFromDate() != null) {
			recurringSheduleQueryTO.setDateExpiryfromDate(getDateExpiryRangePanel()
					.getFromDate());
		}

		// Empty text clears the id filter explicitly, because the object may carry an older id.
		if (!getTxtScheduleId().getText().equalsIgnoreCase("")) {
			recurringSheduleQueryTO.setScheduleId(Long.valueOf(getTxtScheduleId().getText()
					.trim()));
		} else {
			recurringSheduleQueryTO.setScheduleId(null);
		}
		String status = getStatus();

		String statusCode = getStatusCode(status);

		if (statusCode != null) {
			recurringSheduleQueryTO.setStatus(statusCode);
		}
		return recurringSheduleQueryTO;
	}

	/**
	 * Compares the selected text, ignoring case, with the localised text of eight status keys and
	 * returns the service code for the first match. Any other text, including the "all" text,
	 * gives "All".
	 */
	public String getStatusCode(String status) {
		if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "AwaitingApproval"))) {
			return "CA";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "Expired"))) {
			return "EXP";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "Inactive"))) {
			return "IACT";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "Active"))) {
			return "ACT";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "PendingAuthorisation"))) {
			return "AA";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "Declined"))) {
			return "DE";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "Processing"))) {
			return "RC";
		} else if (status.equalsIgnoreCase(Internationalizer.getInstance().retrieveValue(
				"PAY_INIrecurringStatus." + "PartiallyAuthorised"))) {
			return "PA";
		} else
			return "All";

	}

	public RecurringTaskScheduleListTO getRecurringTaskScheduleList() {
		return recurringTaskScheduleList;
	}

	/**
	 * Creates an empty TO on demand, so callers never get null even after a null was set.
	 */
	public RecurringPaymentsViewTO getRecurringPaymentsViewTO() {
		if (recurringPaymentsViewTO == null) {
			recurringPaymentsViewTO = new RecurringPaymentsViewTO();
		}
		return recurringPaymentsViewTO;
	}

	public void setRecurringPaymentsViewTO(RecurringPaymentsViewTO recurringPaymentsViewTO) {
		this.recurringPaymentsViewTO = recurringPaymentsViewTO;
	}

	public void setRecurringTaskScheduleList(
			RecurringTaskScheduleListTO recurringTaskScheduleList) {
		this.recurringTaskScheduleList = recurringTaskScheduleList;
	}

	public Long getScheduleIdLong() {
		return scheduleIdLong;
	}

	public void setScheduleIdLong(Long scheduleIdLong) {
		this.scheduleIdLong = scheduleIdLong;
	}

	/**
	 * Checks if the from date and to date values in the created date range panel
	 * are valid.
	 * 
	 * If a value is invalid, error messages are displayed and a date after the
	 * current date is marked in error on its calendar date field.
	 * 
	 * @return boolean if the fields are valid
	 */

	private boolean isDateRangeValid() {

		// Clears earlier panel errors so only this run's problems are shown.
		getDateCreatedRangePanel().resetError();
		try {
			// The count comes from one validation call, and a second call supplies the list that
			// is rewritten below.
			int fieldValueSize = recurringDateRangePanel.validateFieldValue().size();

			int count = 0;
			List<SBMessage> eMessage = recurringDateRangePanel.validateFieldValue();
			for (int i = 0; i < eMessage.size(); i++) {
				// Rewrites codes for this screen: the range message becomes
				// "MSGinvalidDateRangeRP", and either format message becomes one generic format
				// message. count keeps only the first of these. For [fromFormat, toFormat], index
				// 0 is replaced and count becomes 1, then index 1 is replaced and removed, leaving
				// one message.
				if ((fieldValueSize > 0)
						&& (eMessage.get(i).getMessageCode()
								.equals("MSGinvalidDateRangeOwnTransfer"))) {
					eMessage.set(i, new SBMessage(SBMessage.ERROR_MESSAGE,
							"MSGinvalidDateRangeRP"));
				} else if ((fieldValueSize > 0)
						&& ((eMessage.get(i).getMessageCode()
								.equals("MSGinvalidFromDateFormat")) || (eMessage.get(i)
								.getMessageCode().equals("MSGinvalidToDateFormat")))) {
					eMessage.set(i,
							new SBMessage(SBMessage.ERROR_MESSAGE, "MSGInvalidDateFormat"));
					if (count > 0) {
						eMessage.remove(i);
					}
					count++;
				}
			}
			// Any message means the range is invalid and the method returns false. The first code
			// of a new validation chooses the extra check: a bad from-date format checks the
			// to-date against today, and a bad to-date format checks the from-date.
			if (fieldValueSize > 0) {

				// Added date validation if create date greater than current date
				// - error to be displayed.
				setMessages(eMessage);
				if (recurringDateRangePanel.validateFieldValue().get(0).getMessageCode()
						.equals("MSGinvalidFromDateFormat")) {
					Date currentDate = DateUtilities.minimizeTime(new Date(),
							DateConverter2.getTimeZone(SBTimeZones.SERVER));
					SBCalendarTextField toDateTextField = recurringDateRangePanel
							.getToCalendarTextField();

					Date validToDate = recurringDateRangePanel.getToDate();

					if (validToDate != null && validToDate.after(currentDate)) {
						toDateTextField.getTxtDate().setInError(
								"ERRinvalidCreateDateValue");
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
								"ERRinvalidCreateDateValue"));
					}

					if (message.size() != 0) {
						setMessages(message);

					}
					return false;
				} else if (recurringDateRangePanel.validateFieldValue().get(0)
						.getMessageCode().equals("MSGinvalidToDateFormat")) {
					Date currentDate = DateUtilities.minimizeTime(new Date(),
							DateConverter2.getTimeZone(SBTimeZones.SERVER));
					SBCalendarTextField fromDateTextField = recurringDateRangePanel
							.getFromCalendarTextField();

					Date validFromDate = recurringDateRangePanel.getFromDate();

					if (validFromDate != null && validFromDate.after(currentDate)) {
						fromDateTextField.getTxtDate().setInError(
								"ERRinvalidCreateDateValue");
						message.add(new SBMessage(SBMessage.ERROR_MESSAGE,
								"ERRinvalidCreateDateValue"));
					}
					if (message.size() != 0) {
						setMessages(message);

					}
					return false;
				}
				return false;
			}

			return true;
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
			return false;
		}

	}

	/**
	 * Expiry dates get no code rewriting and no future-date check; the panel's messages are shown
	 * unchanged and any message makes the range invalid.
	 */
	private boolean isExpirtDateRangeValid() {
		getDateExpiryRangePanel().resetError();
		try {
			int fieldValueSize = recurringDateExpiryRangePanel.validateFieldValue().size();
			if (fieldValueSize > 0) {

				setMessages(recurringDateExpiryRangePanel.validateFieldValue());

				return false;
			}
			return true;
		} catch (TanzaniteBusinessException e) {
			log.logp(Level.FINE, className, "Date range valid", "Date range is not valid");
			return false;
		}

	}
	
	public boolean getPreDefinedBenificiaryUpdated() {
		return preDefinedBenificiaryUpdated;
	}

	public void setPreDefinedBenificiaryUpdated(boolean preDefinedBenificiaryUpdated) {
		this.preDefinedBenificiaryUpdated = preDefinedBenificiaryUpdated;
	}

}
