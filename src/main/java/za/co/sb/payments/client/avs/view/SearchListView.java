/*
 * Builds the account verification search-and-list screen: search fields, a created date/time range
 * and three combo boxes sit above a table of verification batches with a running total. Batch data
 * comes from the flow controller's "fetchAVSRequest" call and is stored in avsBatchDetailsTO.
 * setInitializationDataOnScreen turns each batch created after the 180-day cutoff into a table row
 * and records its batch ID. filterTable then narrows those rows on the client with RowFilters read
 * from the fields. initializeAndLayoutComponents must run before anything else, because
 * addListeners and reset use the button and field instances that only initialize and
 * setUpComponents create (unless setters supplied them). notifyAction records the clicked row's
 * batch ID, its saved flag and the file name used to prefilter the table when the screen is shown
 * again.
 */
package za.co.sb.payments.client.avs.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.RowFilter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.calendar.SBCalendarTextField;
import za.co.sb.core.client.components.calendar.SBDateFormattedField;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.CustomerPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.spinner.DateSpinner;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailListTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSQueryTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.common.client.utils.AVSutils;

/**
 * This screen displays the Account Verification Search and List Screen
 * 
 * This implements the ScreenComponent interface which provides the two functions which are used
 * in the process of creating your screen. The 'initializeAndLayoutComponents' function
 * is meant for the instantiation and layout of your gui components and the 
 * 'fetchInitializationData' is meant to be the function which handles the
 * calling of the control layer functions to perform business logic operations.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class SearchListView extends CustomerPanel implements ScreenComponent
{
	// Batch IDs, in the same string form as the BatchID cells, of every row loaded by
	// setInitializationDataOnScreen. filterTable checks typed batch IDs against this list. Entries
	// are appended on each load and never removed in this class, which does not change the result
	// of contains().
	private List<String> allBatchIdList = new ArrayList<String>();
	protected Logger log = LogFactory.getInstance(getClass());
	// Formats a selected date as "yyyy/MM/dd", to which a spinner time and a seconds suffix are
	// appended before parsing with s2dFormatter.
	private SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy/MM/dd");
	// Parses the combined from/to strings and the first 19 characters of a CreateDateAndTime cell,
	// so all these strings must use this exact layout.
	private SimpleDateFormat s2dFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	// Localized "all" text, compared case-insensitively with all three combo selections in the
	// search listener's no-criteria check.
	protected static final String ALL = Internationalizer.getInstance().retrieveValue("INIall");	
	// Cached by get180DaysBackDate on its first call, so the cutoff stays fixed for the lifetime
	// of this view instance.
	private Date dateBefore180Days = null;
	private SBLabel totalLabel;
	private static final String TOTAL_LBL_TEXT = Internationalizer.getInstance().retrieveValue("INItotal");
	protected SBTextField batchIDTxt = null;
	protected SBIntegerFormattedField accountNumberTxt = null;
	protected SBTextField fileNameTxt = null;
	protected SBTextField descriptionTxt = null;
	protected StateAwareField batchIDLbl = null;
	protected StateAwareField accountNumberLbl = null;
	protected StateAwareField fileNameLbl = null;
	protected StateAwareField descriptionLbl = null;
	protected StateAwareField batchStatusLbl = null;
	protected StateAwareField serviceTypeLbl = null;
	protected StateAwareField submissionMechanismLbl = null;
	protected StateAwareField fromDateLbl = null;
	protected StateAwareField toDateLbl = null;
	protected StateAwareField fromTimeLbl = null;
	protected StateAwareField toTimeLbl = null;
	protected SBScrollableTable3 tblVerificationRequestsSearch = null;
	private SBJComboBox batchStatusCombo = null;
	private SBJComboBox serviceTypeCombo = null;
	private SBJComboBox submissionMechanismCombo = null;
	private DateSpinner fromTimeField = null;
	private DateSpinner toTimeField = null;
	private SBCalendarTextField toDateTextField = null;
	private SBCalendarTextField fromDateTextField = null;
	private SBI18NButton resetButton = null;
	private SBI18NButton searchButton = null;
	private SBNavButton createButton = null;
	// Set by notifyAction from the clicked row's BatchID cell; a non-numeric cell would throw
	// NumberFormatException there.
	private Long selectedBatchID ;
	private String batchIDString =null;
	// Most recent fetch result, written by fetchInitializationData and by the search and reset
	// background tasks, and read by their updateScreen phases.
	private AVSBatchDetailListTO avsBatchDetailsTO = null;
	// Message key shown when filtering leaves no rows.
	protected static final String MSG_NO_MATCHING_RESULTS = "gMSGnoMatchingResults";
	// Message key shown when a search is run with every criterion empty or set to "all".
	protected static final String MSG_SEARCH_CRITERIA = "gMSGsearchCriteria";
	public static final String FAP_SEARCH = "BVAFundTransfersAccountVerificationOnlineSearch";
	public static final String FAP_CREATE = "BVAFundTransfersAccountVerificationOnlineCreate";
	public static final String FAP_VIEW_FILE = "BVAFundTransfersViewFileView";
	public static final String FILE_NAME_CONST = "FileName";
	// Holds "true" or "false" once notifyAction has handled a batch click or create action; until
	// then it is the empty string.
	private String savedBatchClicked = "";
	// Created on first use by getQueryForSearchAndReset; this class sets only its customer key, so
	// every search and reset fetches all of the customer's batches and does the narrowing locally.
	private AVSQueryTO queryForSearchAndReset = null;
	// One-shot file name set on "UploadFileBack"; setDataDependOnFileUploadTrek consumes it on the
	// next data load and then clears it to "".
	private String fileName = null;

	/**
	 * This function gives flag of whether record(saved) is selected or not
	 * @return
	 */
	public String getSavedBatchClicked() {
		return savedBatchClicked;
	}

	/**
	 * This function set the flag of whether record(saved) is selected or not
	 * @param savedBatchClicked
	 */
	public void setSavedBatchClicked(String savedBatchClicked) {
		this.savedBatchClicked = savedBatchClicked;
	}
	
	public void setBatchIDTxt(SBTextField batchIDTxt) {
		this.batchIDTxt = batchIDTxt;
	}
	

	public void setAccountNumberTxt(SBIntegerFormattedField accountNumberTxt) {
		this.accountNumberTxt = accountNumberTxt;
	}
	

	public void setDescriptionTxt(SBTextField descriptionTxt) {
		this.descriptionTxt = descriptionTxt;
	}

	public void setBatchStatusCombo(SBJComboBox batchStatusCombo) {
		this.batchStatusCombo = batchStatusCombo;
	}

	/**
	 * This function gives the combo box for service type field
	 * @return
	 */
	public SBJComboBox getServiceTypeCombo() {
		return serviceTypeCombo;
	}

	/**
	 * This function sets the ServiceType combo in account verification search screen
	 * @param serviceTypeCombo 
	 */
	public void setServiceTypeCombo(SBJComboBox serviceTypeCombo) {
		this.serviceTypeCombo = serviceTypeCombo;
	}
	
	/**
	 * This function gives the submissionMechanism combo
	 * @return
	 */
	public SBJComboBox getSubmissionMechanismCombo() {
		return submissionMechanismCombo;
	}

	
	/**
	 * This function sets the submissionMechanism combo
	 * @param submissionMechanismCombo
	 */
	public void setSubmissionMechanismCombo(SBJComboBox submissionMechanismCombo) {
		this.submissionMechanismCombo = submissionMechanismCombo;
	}

	/**
	 * This function sets the from time field
	 * @param fromTimeField
	 */
	public void setFromTimeField(DateSpinner fromTimeField) {
		this.fromTimeField = fromTimeField;
	}

	/**
	 * This function sets the to time field
	 * @param toTimeField
	 */
	public void setToTimeField(DateSpinner toTimeField) {
		this.toTimeField = toTimeField;
	}

	/**
	 * This function sets the toDateTextField
	 * @param toDateTextField
	 */
	public void setToDateTextField(SBCalendarTextField toDateTextField) {
		this.toDateTextField = toDateTextField;
	}

   /**
    * This function sets the fromDateTextField
    * @param fromDateTextField
    */
	public void setFromDateTextField(SBCalendarTextField fromDateTextField) {
		this.fromDateTextField = fromDateTextField;
	}

	
	/**
	 * This function sets the reset button
	 * @param resetButton
	 */
	public void setResetButton(SBI18NButton resetButton) {
		this.resetButton = resetButton;
	}
	
	/**
	 * This function sets the search button
	 * @param searchButton
	 */
	public void setSearchButton(SBI18NButton searchButton) {
		this.searchButton = searchButton;
	}

	
	/**
	 * This function set table for  tblVerificationRequestsSearch
	 * @param tblVerificationRequestsSearch
	 */
	public void setTblVerificationRequestsSearch(
			SBScrollableTable3 tblVerificationRequestsSearch) {
		this.tblVerificationRequestsSearch = tblVerificationRequestsSearch;
	}


	/**
	 * This function sets the create button
	 * @param createButton
	 */
	public void setCreateButton(SBNavButton createButton) {
		this.createButton = createButton;
	}





	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * This function sets the file name text field
	 * @param fileNameTxt
	 */
	public void setFileNameTxt(SBTextField fileNameTxt) {
		this.fileNameTxt = fileNameTxt;
	}

    /**
     * This function helps to get file label state
     * @return
     */
	public StateAwareField getFileNameLbl() {
		return fileNameLbl;
	}

	/**
	 * This function sets StateAwareField fileNameLbl condition
	 * @param fileNameLbl
	 */
	public void setFileNameLbl(StateAwareField fileNameLbl) {
		this.fileNameLbl = fileNameLbl;
	}

	/**
    * Used in flow to SBI18NButton
    *
    * @return The search button
    */
	private SBI18NButton getSearchButton() {
		// Created lazily; the list holding FAP_SEARCH is passed with the button's label key, while
		// the reset button is built without any such list.
		if (searchButton == null) {
	        List<String> fap = new ArrayList<String>();
	        fap.add(FAP_SEARCH);
	        searchButton = new SBI18NButton("INIsearch", fap);
	    }
		return searchButton;
	}
	
	/**
	 * Used in flow to SBI18NButton
	 *
	 * @return the reset button
	 */
	private SBI18NButton getResetButton() {
		if (resetButton == null) {
			resetButton = new SBI18NButton();
			resetButton.setText("INIreset");
	    }
		return resetButton;
	}
	
	/**
	 * Used in flow to SBNavButton
	 *
	 * @return the create button
	 */
	public SBNavButton getCreateButton() {
		// The action key "CreateAVSRequest" given here is the same key that notifyAction handles
		// to clear the saved-batch state.
		if (createButton == null) {
			 List<String> fap = new ArrayList<String>();
		     fap.add(FAP_CREATE);
		     createButton = new SBNavButton("CreateAVSRequest", "INIcreateAVS", fap);
	    }
		return createButton;
	}

	/**
	 * This function helps to get batch ID text field for the search list screen
	 * @return
	 */
	public SBTextField getBatchIDTxt() 
	{
		// Lazily created, so later calls and the StateAwareField built in setUpComponents share
		// one instance. A field supplied through the setter is returned unchanged, without these
		// size hints.
		if (batchIDTxt == null) {
			batchIDTxt = new SBTextField(35);
			batchIDTxt.setPreferredSize(new Dimension(180, 22));
			batchIDTxt.setMaximumSize(new Dimension(180, 22));
			batchIDTxt.setMinimumSize(new Dimension(160, 22));
			batchIDTxt.setSize(new Dimension(180, 22));
		}
		return batchIDTxt;
	}
	

	public SBIntegerFormattedField getAccountNumberTxt() {
		// Same lazy pattern as the batch ID field. The text of this field drives the
		// account-number filter, which does a substring match against the hidden AccountNumber
		// column.
		if (accountNumberTxt == null) {
			accountNumberTxt = new SBIntegerFormattedField(35);
			accountNumberTxt.setPreferredSize(new Dimension(180, 22));
			accountNumberTxt.setMaximumSize(new Dimension(180, 22));
			accountNumberTxt.setMinimumSize(new Dimension(160, 22));
			accountNumberTxt.setSize(new Dimension(180, 22));
		}
		return accountNumberTxt;
	}
	
	/**
	 * This function helps to get file name for the search list screen
	 * @return fileNameTxt
	 */
	public SBTextField getFileNameTxt() 
	{
		if (fileNameTxt == null) {
			fileNameTxt = new SBTextField(35);
			fileNameTxt.setPreferredSize(new Dimension(180, 22));
			fileNameTxt.setMaximumSize(new Dimension(180, 22));
			fileNameTxt.setMinimumSize(new Dimension(160, 22));
			fileNameTxt.setSize(new Dimension(180, 22));
		}
		return fileNameTxt;
	}
	/**
	 * This function gives the description text field for the search list screen
	 * @return
	 */
	public SBTextField getDescriptionTxt() 
	{
		if (descriptionTxt == null) {
			descriptionTxt = new SBTextField(70);
			descriptionTxt.setPreferredSize(new Dimension(180, 22));
			descriptionTxt.setMaximumSize(new Dimension(180, 22));
			descriptionTxt.setMinimumSize(new Dimension(160, 22));
			descriptionTxt.setSize(new Dimension(180, 22));
		}
		return descriptionTxt;
	}
	/**
	 * This combo box gives items like all,awaiting verification,verification complele, ect for batch status
	 * @return
	 */
	public SBJComboBox getBatchStatusCombo() {
		// Index 0 holds the localized "all" text, which reset selects. filterTable skips the
		// status filter only when the selected text equals "ALL" ignoring case; any other
		// selection is matched as a case-insensitive substring of the BatchStatus column.
		if (batchStatusCombo == null) {
			batchStatusCombo = new SBJComboBox();
			batchStatusCombo.setPreferredSize(new Dimension(180, 22));
			batchStatusCombo.setMaximumSize(new Dimension(180, 22));
			batchStatusCombo.setMinimumSize(new Dimension(160, 22));
			batchStatusCombo.setSize(new Dimension(180, 22));
			batchStatusCombo.addItem(Internationalizer.getInstance().retrieveValue("INIall"));
			batchStatusCombo.addItem(Internationalizer.getInstance().retrieveValue("INIverficationComplete"));
			batchStatusCombo.addItem(Internationalizer.getInstance().retrieveValue("INIawaitingVerificationResponse"));
			batchStatusCombo.addItem(Internationalizer.getInstance().retrieveValue("INIsaved"));
		}
		return batchStatusCombo;
	}
	
	/**
	 * This combo box gives items like all ServiceType and ServicetypeValue for service type 
	 * @return
	 */
	public SBJComboBox getserviceTypeCombo() {
		// Unlike the other combos, a selection other than "ALL" is matched against the whole
		// ServiceType cell, through an anchored "^...$" regex built from the raw item text.
		if (serviceTypeCombo == null) {
			serviceTypeCombo = new SBJComboBox();
			serviceTypeCombo.setPreferredSize(new Dimension(180, 22));
			serviceTypeCombo.setMaximumSize(new Dimension(180, 22));
			serviceTypeCombo.setMinimumSize(new Dimension(160, 22));
			serviceTypeCombo.setSize(new Dimension(180, 22));
			serviceTypeCombo.addItem(Internationalizer.getInstance().retrieveValue("INIall"));
			serviceTypeCombo.addItem(Internationalizer.getInstance().retrieveValue("INIaccountVerificationService"));
			serviceTypeCombo.addItem(Internationalizer.getInstance().retrieveValue("INIaccountVerificationServicerRealtime"));
		}
		return serviceTypeCombo;
	}

	/**
	 * This combo box gives items like all online capture,online upload,upload file for submission mechanism
	 * @return
	 */
	public SBJComboBox getsubmissionMechanismCombo() {
		// The selected text is matched as a substring of the SubmissionMechanism column; for the
		// "Online upload (for file import)" text, filterTable uses only its first 13 characters.
		if (submissionMechanismCombo == null) {
			submissionMechanismCombo = new SBJComboBox();
			submissionMechanismCombo.setPreferredSize(new Dimension(180, 22));
			submissionMechanismCombo.setMaximumSize(new Dimension(180, 22));
			submissionMechanismCombo.setMinimumSize(new Dimension(160, 22));
			submissionMechanismCombo.setSize(new Dimension(180, 22));
			submissionMechanismCombo.addItem(Internationalizer.getInstance().retrieveValue("INIall"));
			submissionMechanismCombo.addItem(Internationalizer.getInstance().retrieveValue("INIOnlinecapture"));
			submissionMechanismCombo.addItem(Internationalizer.getInstance().retrieveValue("INIonlineUpload"));
			submissionMechanismCombo.addItem(Internationalizer.getInstance().retrieveValue("INIfileUpload"));
			submissionMechanismCombo.addItem(Internationalizer.getInstance().retrieveValue("INIsubmissionMechanismOptionHostToHost"));
		}
		return submissionMechanismCombo;
	}

	/**
	 *This function is used to get Datefield for the from date text field for search list screen
	 * @return
	 */
	private SBCalendarTextField getFromDateTextField() 
	{
		if (fromDateTextField == null) {
			// Defaults to the date returned by DateUtilities.shiftDate for now with Calendar.DATE
			// and -1, in the server time zone; the name "fromDate" identifies the component.
			fromDateTextField = new SBCalendarTextField(DateUtilities.shiftDate(new Date(), Calendar.DATE,-1), SBTimeZones.SERVER);
			fromDateTextField.setPreferredSize(new Dimension(150, 22));
			fromDateTextField.setMaximumSize(new Dimension(150, 22));
			fromDateTextField.setMinimumSize(new Dimension(150, 22));
			fromDateTextField.setSize(new Dimension(150, 22));
			fromDateTextField.setName("fromDate");
		}
		return fromDateTextField;
	}

	/**
	 * This function is used to get datefield for the "To date" text field
	 * @return
	 */
	private SBCalendarTextField getToDateTextField() 
	{
		if (toDateTextField == null) {
			// Defaults to the current date in the server time zone.
			toDateTextField = new SBCalendarTextField(new Date(), SBTimeZones.SERVER);
			toDateTextField.setPreferredSize(new Dimension(150, 22));
			toDateTextField.setMaximumSize(new Dimension(150, 22));
			toDateTextField.setMinimumSize(new Dimension(150, 22));
			toDateTextField.setSize(new Dimension(150, 22));
			toDateTextField.setName("toDate");
		}
		return toDateTextField;
	}

	/**
	 * This function is used to get datefield for the "FromTime" text field
	 * @return
	 */
	private DateSpinner getFromTimeField() 
	{
		if (fromTimeField == null) {
			// The spinner uses the short time format. Its value is then replaced with the
			// minimized time of today, so by default the range begins at the start of the from
			// date.
			fromTimeField = new DateSpinner(SBDateFormats.SHORT,new Date(),SBTimeZones.SERVER);
			fromTimeField.setPreferredSize(new Dimension(75, 22));
			fromTimeField.setMaximumSize(new Dimension(75, 22));
			fromTimeField.setMinimumSize(new Dimension(75, 22));
			fromTimeField.setSize(new Dimension(75, 22));
			fromTimeField.setName("fromTime");
			fromTimeField.setValue(DateConverter2.minimizeTime(new Date(),SBTimeZones.SERVER));
		}
		return fromTimeField;
	}
	
	/**
	 * This function is used to get datefield for the "To Time" text field
	 * @return
	 */
	private DateSpinner getToTimeField() 
	{
		if (toTimeField == null) {
			// Two minutes ahead of now, so rows created in the minutes just after the screen opens
			// still fall inside the default to bound. reset reapplies the same offset.
			Date toTime =  DateUtils.addMinutes(new Date(), 2);
			toTimeField = new DateSpinner(SBDateFormats.SHORT,toTime,SBTimeZones.SERVER);
			toTimeField.setPreferredSize(new Dimension(75, 22));
			toTimeField.setMaximumSize(new Dimension(75, 22));
			toTimeField.setMinimumSize(new Dimension(75, 22));
			toTimeField.setSize(new Dimension(75, 22));
			toTimeField.setName("toTime");
		}
		return toTimeField;
	}

    /**
	 * This function lays out a date field and a time field side by side in a panel
	 * @param dateField
	 * @param timeField
	 * @return
	 */
	public SBPanel addTwoStateAwareField(StateAwareField dateField,StateAwareField timeField){
		  // The first field gets no extra width (weightX 0). The second takes the rest, anchored
		  // west, so the time sits right next to its date instead of spreading across the panel.
		  SBPanel calendarPanel = new SBPanel();
		  FluentGridBagHelper panelHelper = new FluentGridBagHelper(calendarPanel);
		  panelHelper.weightX(0.0f).weightY(0.0f).add(dateField).weightX(1.0f).anchorW().add(timeField);
		  return calendarPanel;
	  }	

	
	/**
	 * This function is used to get tblVerificationRequestsSearch. This gives the table in the search list screen
	 * @return tblVerificationRequestsSearch
	 */
	public SBScrollableTable3 getTblVerificationRequestsSearch() 
	{
		if (tblVerificationRequestsSearch == null) {
			// Column layout comes from a classpath XML resource; the column keys used throughout
			// this class (BatchID, FileName, CreateDateAndTime, AccountNumber and others) must
			// exist in it.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_searchVerificationAccountTable.xml");
			SBTable3 table = new SBTable3(inputStream);
			tblVerificationRequestsSearch = new SBScrollableTable3(table);
		}
		return tblVerificationRequestsSearch;
	}

	/**
	 * This function helps to get selected batchID
	 * @return
	 */
	public Long getSelectedBatchID() {
		return selectedBatchID;
	}

	/**
	 * This function helps to set batchID which is selected 
	 * @param selectedBatchID
	 */
	public void setSelectedBatchID(Long selectedBatchID) {
		this.selectedBatchID = selectedBatchID;
	}

	public void initializeAndLayoutComponents() {
		// Order matters: initialize lays out the StateAwareFields built by setUpComponents and
		// creates the buttons, and addListeners attaches listeners to those buttons directly.
		setUpComponents();
		initialize();
		addListeners();	
	}
	
	protected void setUpComponents(){	
		// Each StateAwareField wraps a lazily created input with a name and a label key. The four
		// date/time wrappers use empty names, and the time ones also use empty labels, because
		// they sit beside their dates.
		batchIDLbl = new StateAwareField("batchID", getBatchIDTxt() , false, FillBehavior.NONE,"INIbatchID");
		accountNumberLbl = new StateAwareField("accountNumber", getAccountNumberTxt() , false, FillBehavior.NONE,"INIaccountNumber");		
		fileNameLbl = new StateAwareField("fileName", getFileNameTxt() , false, FillBehavior.NONE,"PAY_INIfileName");
		descriptionLbl = new StateAwareField("description", getDescriptionTxt() , false, FillBehavior.NONE,"INIdescription");		
		batchStatusLbl = new StateAwareField("batchStatus", getBatchStatusCombo() , false, FillBehavior.NONE,"INIbatchStatus");
		fromDateLbl = new StateAwareField("", getFromDateTextField() , false, FillBehavior.NONE,"INIfrom");
		toDateLbl = new StateAwareField("", getToDateTextField() , false, FillBehavior.NONE,"INIto");
		fromTimeLbl = new StateAwareField("", getFromTimeField() , false, FillBehavior.NONE,"");
		toTimeLbl = new StateAwareField("", getToTimeField() , false, FillBehavior.NONE,"");
		serviceTypeLbl = new StateAwareField("serviceType", getserviceTypeCombo() , false, FillBehavior.NONE,"INIserviceType");
		submissionMechanismLbl = new StateAwareField("submissionMechanism", getsubmissionMechanismCombo() , false, FillBehavior.NONE,"INIsubmissionMechanism");
	}
	
	public void initialize(){
		// Three stacked sections: create button, search criteria, and the result table, which is
		// the only one given vertical weight.
		FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(this);
		SimpleFieldContainer createBtnPnl = new SimpleFieldContainer();
		FluentGridBagHelper createBtnHelper = new FluentGridBagHelper(createBtnPnl);
		createBtnHelper.anchorNW().weightX(1.0f).add(this.getCreateButton());
		SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
		searchListPnl.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIsearchVerficationRequests"));
		FluentGridBagHelper searchPanelHelper = new FluentGridBagHelper(searchListPnl);
		// First search row: batch ID, account number, description, batch status and file name,
		// laid out left to right.
		searchPanelHelper.anchorNW().weightX(1.0f).insetBottom(18).add(batchIDLbl).anchorW()
		.add(accountNumberLbl).add(descriptionLbl).add(batchStatusLbl).add( fileNameLbl);
		
		SimpleFieldContainer dateTimePanel =new SimpleFieldContainer();
		dateTimePanel.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIcreateDateAndTime"));
		FluentGridBagHelper datePanelHelper = new FluentGridBagHelper(dateTimePanel);
		// From date+time goes in the first cell and to date+time in the second, each pair built by
		// addTwoStateAwareField.
		datePanelHelper.fillHoriz().weightX(1.0f).weightY(1.0f).add(addTwoStateAwareField(fromDateLbl,fromTimeLbl)).fillHoriz().weightY(1.0f).add(addTwoStateAwareField(toDateLbl, toTimeLbl));
		
		// Second row: the date/time panel spans two columns, and the service-type and submission
		// combos are placed at column 2. Third row: the search and reset buttons.
		searchPanelHelper.anchorNW().weightX(1.0f)
		.newRow().x(0).weightX(1.0f).gridWidth(2).fillHoriz().add(dateTimePanel)
		.x(2).add(addComboFields(this.serviceTypeLbl,this.submissionMechanismLbl))
		.newRow().gridWidth(1).anchorW().weightX(1.0f).fillNone().add(addTwoButtons(this.getSearchButton(),this.getResetButton()));
	 
		SimpleFieldContainer verificationRequestPnl =new SimpleFieldContainer();
		verificationRequestPnl.setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"INIverificationRequests"));
		FluentGridBagHelper verificationPanelHelper = new FluentGridBagHelper(verificationRequestPnl);
		// The table fills all spare space; the total label sits below it at the right with no
		// vertical weight.
		verificationPanelHelper.weightX(1.0f).weightY(1.0f).fillBoth().add(this.getTblVerificationRequestsSearch())
		.newRow().fillNone().weightY(0.0f).anchorNE().insetRight(10).add(this.getTotalLabel());
		
		// Default for total label
		getTotalLabel().setText(getFormattedTotalLblText(0L));

		mainPanelHelper.anchorNW().add(createBtnPnl).newRow().fillBoth().weightX(1.0f).weightY(0.0f).add(searchListPnl)
		.newRow().weightX(1.0f).weightY(1.0f).add(verificationRequestPnl);
		
		
	}
	
	public SBLabel getTotalLabel() {
		// Lazily created so that setInitializationDataOnScreen and setTotalLabelValue can update
		// the total before or after layout.
		if (totalLabel == null) {
			totalLabel = new SBLabel();
		}
		return totalLabel;
	}

	/**
	 * This function set the label value with total
	 */
	public void setTotalLabelValue() {
		// Sums the NoOfAccountVerified cells over the rows SBTable3 reports, skipping null cells.
		// Cells are strings from stringAppender, hence Long.valueOf. For example, cells "3", null
		// and "5" give the total text followed by 8.
		Long totalValue =  0L;
		for (int row = 0; row < this.getTblVerificationRequestsSearch().getSBTable3().getRowCount(); row++) {
			if(this.getTblVerificationRequestsSearch().getSBTable3().getValueAt(row, "NoOfAccountVerified") != null){
				totalValue = totalValue + Long.valueOf((String)this.getTblVerificationRequestsSearch().getSBTable3().getValueAt(row, "NoOfAccountVerified"));
			}
		}
		getTotalLabel().setText(getFormattedTotalLblText(totalValue));
	}
	

	/**
	 * This function is used to add two button
	 * @param button1
	 * @param button2
	 * @return
	 */
	public SBPanel addTwoButtons(SBI18NButton button1,SBI18NButton button2){
		  // Same layout as addTwoStateAwareField: the first button keeps its natural width and the
		  // second is anchored west next to it.
		  SBPanel buttonsPanel = new SBPanel();
		  FluentGridBagHelper panelHelper = new FluentGridBagHelper(buttonsPanel);
		  panelHelper.weightX(0.0f).weightY(0.0f).add(button1).weightX(1.0f).anchorW().add(button2);
		  return buttonsPanel;
	  }
	
	/**
	 * This fuction is used to add combo boxes 
	 * @param dataField
	 */
	public SBPanel addComboFields(StateAwareField... dataField) {
		// Only the first two arguments are laid out; calling with fewer than two throws
		// ArrayIndexOutOfBoundsException.
		SimpleFieldContainer searchListPnl = new SimpleFieldContainer();
		FluentGridBagHelper panelHelper = new FluentGridBagHelper(searchListPnl);
		panelHelper.anchorNW().weightX(1.0f).weightY(1.0f).add(dataField[0]).weightX(1.0f).weightY(1.0f).add(dataField[1]);
		return searchListPnl;
		}
	
	@Override
	public Object fetchInitializationData() {
		// The query carries only the current customer's ID. The result is also kept in
		// avsBatchDetailsTO so that later screen updates share it.
		AVSQueryTO query = new AVSQueryTO();
		query.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		avsBatchDetailsTO = (AVSBatchDetailListTO) FlowFactory.getInstance().getFlowController().getTO("fetchAVSRequest", query);
		return avsBatchDetailsTO;
	}
	
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Rebuilds the whole table model from the fetched list. Batches created on or before the
		// 180-day cutoff are dropped because the check uses strict after.
		AVSBatchDetailListTO dataList = (AVSBatchDetailListTO) dataFromFetch;
		List<Data> accountData = new ArrayList<Data>();
		Long totalValue =  0L;
		for (AVSBatchDetailTO row : dataList.getAvsBatchDetail()) {
			if( row.getCreatedDate().after(get180DaysBackDate() )){
			Data data = new DataImpl();
			// Stored in stringAppender form so it compares equal to the BatchID cell text and to
			// trimmed typed input.
			allBatchIdList.add(stringAppender(row.getBatchID()));
			data.addValue("FileName",row.getInterchangeName());
			data.addValue("BatchID", stringAppender(row.getBatchID()));
			data.addValue("Description", row.getDescription());
			// The pattern adds a zone suffix after "yyyy/MM/dd HH:mm:ss"; the date filter parses
			// only the first 19 characters, which drops that suffix.
			SimpleDateFormat d2sFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
			String creatednDateAndTime = d2sFormatter.format(row.getCreatedDate()) ;
			data.addValue("CreateDateAndTime", creatednDateAndTime);
			// A single space stands in when the batch has no response date yet.
			String verificationDateAndTime = " ";
			if(row.getResponseDate()!= null){
				verificationDateAndTime = d2sFormatter.format(row.getResponseDate());
			}
			data.addValue("VerificationDateAndTime", verificationDateAndTime);
			data.addValue("ServiceType", row.getServiceType());
			data.addValue("SubmissionMechanism", row.getSubmissionMechanism());
			data.addValue("BatchStatus",AVSutils.getCorrectBatchStatus(row.getBatchStatus()));
			 data.addValue("NoOfAccountVerified", stringAppender(row.getAccountCount()));
			 // The count goes into the cell as a string and is also summed numerically for the
			 // initial total label.
			 totalValue = totalValue +  row.getAccountCount() ;
			 List<String> accNumList = new ArrayList<String>();
				for (AVSRequestResponseTO avsRequestResponseTO : row.getRequestlistTO()) {
					accNumList.add(avsRequestResponseTO.getAccountNumber());
				}
			 // All request account numbers are joined with commas into one cell; the column is
			 // hidden below, but accNumFilter splits this text to search it.
			 data.addValue("AccountNumber", StringUtils.join(accNumList, ','));
			accountData.add(data);
			}
		}
		// Consumes any pending file name from "UploadFileBack" before the model receives the new
		// rows. The total set next counts every row that passed the 180-day check.
		setDataDependOnFileUploadTrek();
		getTotalLabel().setText(getFormattedTotalLblText(totalValue));
		getTblVerificationRequestsSearch().getSBAbstractTable3().getTableModel().setData(accountData);
		// Hidden after each setData so the comma-joined account numbers stay available to filters
		// without being displayed.
		getTblVerificationRequestsSearch().getSBAbstractTable3().hideColumn("AccountNumber");
	}

	
	/**
	 * This function is used to set filter data for search in file upload screen
	 */
	private void setDataDependOnFileUploadTrek() {
		// filterTable declares TanzaniteBusinessException; it is only logged here, so a failed
		// prefilter leaves the table unfiltered.
		try{
		// Runs only once per "UploadFileBack": the name goes into the file-name field, the table
		// is filtered with all current criteria, and the name is cleared so later loads skip this
		// step.
		if(StringUtils.isNotEmpty(getFileName())){
				getFileNameTxt().setText(getFileName());
				getTblVerificationRequestsSearch().getSBAbstractTable3().filter(filterTable());
				if(getTblVerificationRequestsSearch().getSBTable3().getRowCount() == 0)
				{
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_NO_MATCHING_RESULTS));
				}
				setFileName("");
			}
		}catch (TanzaniteBusinessException e) {
			log.error("Exception occured in SearchListView.setInitializationDataOnScreen(): "+e.toString());
		}
	
		
	}
	
	public Object fetchNotifyReturnData(String originalActionKey) {
		// Returning to this screen refetches the full list the same way as first display.
		return fetchInitializationData();
	}

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Reuses the initial display path, which also applies any pending file-name prefilter.
		setInitializationDataOnScreen(dataFromFetch);
	}
	
	public static String stringAppender(Object input) {
		
		// The check string is simply the input's string form. null is returned only when that form
		// is empty. Timestamps become their epoch milliseconds as text, and other values use
		// toString, so Long 42 becomes "42".
		String check = "      ".trim() + input; 

		if (StringUtils.isEmpty(check)) {
			return null;
		}
		if (input instanceof java.sql.Timestamp) 
			return String.valueOf(((Timestamp) input).getTime());
		return input.toString();
	}
	
	
	public  void notifyAction(String actionKey) {
		// On a batch row click, reads BatchID from the row the action came from and stores it both
		// as Long and as String.
		if("AVSBatchDetailClick".equals(actionKey)){
			SBAbstractTable3 tableMap = getTblVerificationRequestsSearch().getSBTable3();
			Data data = tableMap.getTableDataForAction();
			setSelectedBatchID(Long.valueOf(tableMap.getValue(data,"BatchID")));
			setBatchIDString(String.valueOf(tableMap.getValue(data,"BatchID")));
				// Compared with the literal "Saved" ignoring case. A saved batch marks the flag
				// "true" and queues "SaveBatchDetailClick" as the follow-on action; any other
				// status clears that queued action so an earlier saved click does not carry over.
				if("Saved".equalsIgnoreCase(tableMap.getValue(data,"BatchStatus")) ){
					setSavedBatchClicked("true");
					setFireOtherAction("SaveBatchDetailClick");
				}else{
					setSavedBatchClicked("false");
					if("SaveBatchDetailClick".equalsIgnoreCase(getFireOtherAction())){
						setFireOtherAction(null);
					}
				}
		}
		// Starting a new request clears the saved flag and any queued "SaveBatchDetailClick",
		// matching the non-saved branch above.
		if("CreateAVSRequest".equals(actionKey)){
			setSavedBatchClicked("false");
			if("SaveBatchDetailClick".equalsIgnoreCase(getFireOtherAction())){
				setFireOtherAction(null);
			}
		}
		// below code will be used for file upload back button 
		if("UploadFileBack".equals(actionKey)){
			// getSelectedRow returns -1 when nothing is selected; in that case any earlier file
			// name is kept as is.
			int row = getTblVerificationRequestsSearch().getSBTable3().getSelectedRow();
			if(row != -1){
				Data rowData = getTblVerificationRequestsSearch().getSBTable3().getDataForRow(row);
				setFileName(rowData.getValue(FILE_NAME_CONST));
			}
			
		}	
	}

	protected void addListeners() {
		// The search listener runs in three phases: setup clears old messages, the background task
		// refetches, and updateScreen validates, reloads, filters, totals and picks at most one
		// message.
		searchButton.addActionListener(new ThreadedActionListener() {
			@Override
			public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
				super.setupForBackgroundTask(actionContext);
				resetMessage();
				return true;
			}

			@Override
			public Object performBackgroundTask(ThreadedActionContext actionContext) {
				super.performBackgroundTask(actionContext);
				// The customer key is refreshed on every search; no other criteria are sent, so
				// filterTable does all the narrowing.
				getQueryForSearchAndReset().setCustomerKey(
				FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
				avsBatchDetailsTO = (AVSBatchDetailListTO) FlowFactory.getInstance().getFlowController().getTO("fetchAVSRequest", getQueryForSearchAndReset());
				return null;
			}

			@Override
			public void updateScreen(ThreadedActionContext actionContext) {
				super.updateScreen(actionContext);
				Date endDate = null;
				try {
					// When validateCreationDate fails, it has already set the error messages and
					// marked the fields, and the table keeps its previous contents.
					if(validateCreationDate()){
					// Rows are rebuilt from the fresh fetch before filtering, so each search
					// starts from the full 180-day list rather than from the previous result.
					setInitializationDataOnScreen(avsBatchDetailsTO);
					//creating a filter for  table within filterTable method
					getTblVerificationRequestsSearch().getSBTable3().filter(SearchListView.this.filterTable());
					setTotalLabelValue();
					// Builds the to bound as in filterTable, for example a to time of 10:05 gives
					// 10:05:59 on the to date, for the archive check below.
					if(getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) != null && getToTimeField().getSelectedTime(SBDateFormattedField.DateType.DATE) != null ) {
					String selectedToTime = getSelectedTimeActualValue(getToTimeField()) + ":59";
					String toDateTime = formatterDate.format(getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE)) + " " + selectedToTime;
					endDate =  s2dFormatter.parse(toDateTime);
					}
					// check whether any search criteria was entered
				if((getFromDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) == null && getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) == null)&&(StringUtils.isEmpty(getBatchIDTxt().getText()) && StringUtils.isEmpty(getAccountNumberTxt().getText()) && StringUtils.isEmpty(getDescriptionTxt().getText())&& ( ((String)getBatchStatusCombo().getSelectedItem()).equalsIgnoreCase(ALL)) && ( ((String)getserviceTypeCombo().getSelectedItem()).equalsIgnoreCase(ALL))&& ( ((String)getsubmissionMechanismCombo().getSelectedItem()).equalsIgnoreCase(ALL))) )
				{
					// Reached when both dates are empty, all three text fields are empty and every
					// combo shows the "all" text, so the full list is shown with a prompt.
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_SEARCH_CRITERIA));
				}else  if(endDate != null && endDate.before(get180DaysBackDate())){
					// The end bound lies before the cutoff, and rows that old were dropped at load
					// time, so the archive message explains the empty result.
					setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGArchiveTxn"));
				}else{
					// Any message already set, such as the invalid batch reference error from
					// filterTable, takes priority over the no-results message.
					if(getMessages().isEmpty()){
					if(getTblVerificationRequestsSearch().getSBTable3().getRowCount()==0)
						{
							setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_NO_MATCHING_RESULTS));
						}
					
					}
				}
				}
				} catch (Exception e) {
					// Parse and business exceptions are only logged, leaving whatever reload or
					// filter already ran on screen.
					log.error("Exception occured in SearchListView.updateScreen(): "+e.toString());
				}
				
			}
			
		});
		
		// Reset runs the same fetch as search, so the table is rebuilt from fresh data before the
		// fields are cleared.
		resetButton.addActionListener(new ThreadedActionListener() {
			@Override
		public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
			super.setupForBackgroundTask(actionContext);
			resetMessage();
			return true;
		}

@Override
		public Object performBackgroundTask(ThreadedActionContext actionContext) {
			super.performBackgroundTask(actionContext);
			getQueryForSearchAndReset().setCustomerKey(
			FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
			avsBatchDetailsTO = (AVSBatchDetailListTO) FlowFactory.getInstance().getFlowController().getTO("fetchAVSRequest", getQueryForSearchAndReset());
			return null;
		}

		@Override
		public void updateScreen(ThreadedActionContext actionContext) {
			// Order: reload rows, clear the fields and refilter, then recompute the total from the
			// rows that remain.
			setInitializationDataOnScreen(avsBatchDetailsTO);
			reset();
			setTotalLabelValue();
		}
		});
		
		// Enables or disables cells per row; no cell is ever editable.
		getTblVerificationRequestsSearch().getSBAbstractTable3().setEditableCellController(new EditableCellController() {
			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source){
				// A non-empty FileName cell is disabled when the user lacks FAP_VIEW_FILE, or when
				// the row's status equals the localized awaiting-verification text; every other
				// cell is enabled.
				if("FileName".equals(colDataKey) && !"".equals(value)){
					if(!AccessPermissionsSingleton.getInstance().hasPermission(FAP_VIEW_FILE)
							|| Internationalizer.getInstance().retrieveValue("INIawaitingVerificationResponse").equals(dataForRow.getValue("BatchStatus"))
							){
						return false;
					}
				}
				return true;
			}
			
			@Override
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				return false;
			}		
		});
	}
	
	
	//Reset method
	public void reset() {
		// Uses the component fields directly, so it must run after initialize has created them.
		batchIDTxt.setText("");
		accountNumberTxt.setText("");
		fileNameTxt.setText("");
		descriptionTxt.setText("");
		batchStatusCombo.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
		serviceTypeCombo.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
		fromDateTextField.reset();
		fromDateTextField.resetError();
		toDateTextField.reset();
		toDateTextField.resetError();
		// Time spinners return to the creation defaults: start of today for from, and now plus two
		// minutes for to.
		fromTimeField.setValue(DateConverter2.minimizeTime(new Date(), SBTimeZones.SERVER));
		toTimeField.setValue(DateUtils.addMinutes(new Date(), 2) );
		submissionMechanismCombo.setSelectedItem(Internationalizer.getInstance().retrieveValue("INIall"));
		// The old filter is cleared first, then rebuilt from the cleared fields, so only criteria
		// that remain after the reset still narrow the table.
		tblVerificationRequestsSearch.getSBTable3().clearFilter();
		try {
			getTblVerificationRequestsSearch().getSBTable3().filter(this.filterTable());
		} catch (TanzaniteBusinessException e) {
			log.error("Exception occured in SearchListView.updateScreen(): "+e.toString());
		}
		resetMessage();
	}
	
	
	public StateAwareField getBatchIDLbl() {
		return batchIDLbl;
	}

	public void setBatchIDLbl(StateAwareField batchIDLbl) {
		this.batchIDLbl = batchIDLbl;
	}

	public StateAwareField getAccountNumberLbl() {
		return accountNumberLbl;
	}

	public void setAccountNumberLbl(StateAwareField accountNumberLbl) {
		this.accountNumberLbl = accountNumberLbl;
	}

	public StateAwareField getDescriptionLbl() {
		return descriptionLbl;
	}

	public void setDescriptionLbl(StateAwareField descriptionLbl) {
		this.descriptionLbl = descriptionLbl;
	}

	public StateAwareField getBatchStatusLbl() {
		return batchStatusLbl;
	}

	public void setBatchStatusLbl(StateAwareField batchStatusLbl) {
		this.batchStatusLbl = batchStatusLbl;
	}

	public StateAwareField getServiceTypeLbl() {
		return serviceTypeLbl;
	}

	public void setServiceTypeLbl(StateAwareField serviceTypeLbl) {
		this.serviceTypeLbl = serviceTypeLbl;
	}

	public StateAwareField getSubmissionMechanismLbl() {
		return submissionMechanismLbl;
	}

	public void setSubmissionMechanismLbl(StateAwareField submissionMechanismLbl) {
		this.submissionMechanismLbl = submissionMechanismLbl;
	}

	/**
	 * This function gives the batch id for the search list screen
	 * @return
	 */
	public String getBatchIDString() {
		return batchIDString;
	}

	
	/**
	 * This function filters the data based on all the search parameter
	 * @return
	 * @throws TanzaniteBusinessException
	 */
	public ArrayList filterTable() throws TanzaniteBusinessException {
		
		// Returns one RowFilter per active criterion, each testing one column. The list is empty
		// when every field is blank or set to "ALL" and no date is selected.
		ArrayList filters = new ArrayList();

		String filterCriteria = null;
		// RowFilter.regexFilter uses find(), and this prefix makes every match case-insensitive at
		// any position; for example, typed "ab" matches a cell "xABy".
		String regEx = "(?i).{0,}";
		
		// The batch check is skipped when no IDs have been loaded or the field is blank. An ID not
		// in the loaded list sets an error and filters on a "#" pattern in BatchID, which the
		// loaded ID strings do not contain, so no rows remain.
		if(allBatchIdList != null && !allBatchIdList.isEmpty() && !"".equals(getBatchIDTxt().getText().trim())){
				if(!allBatchIdList.contains(getBatchIDTxt().getText().trim())){
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidBatchReference"));
					filterCriteria = RegexUtility.quoteReplacement("#");
					filters.add(RowFilter.regexFilter(regEx+ filterCriteria , tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("BatchID")));
				}else{
					   filterCriteria=RegexUtility.quoteReplacement(getBatchIDTxt().getText());
					   filters.add(RowFilter.regexFilter(regEx + filterCriteria,tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("BatchID")));
				} 
		}
		

		if(!"".equals(getDescriptionTxt().getText().trim())){
			filterCriteria=RegexUtility.quoteReplacement(getDescriptionTxt().getText());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria,tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("Description")));
		}
		
		if(!"".equals(getFileNameTxt().getText().trim())){
			filterCriteria=RegexUtility.quoteReplacement(getFileNameTxt().getText());
			filters.add(RowFilter.regexFilter(regEx + filterCriteria,tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("FileName")));
		}
		
		// The skip test compares with the literal "ALL" ignoring case; getBatchStatus leaves any
		// other text unchanged for the substring match.
		if (getBatchStatusCombo().getSelectedIndex() != -1  && !"ALL".equalsIgnoreCase(getBatchStatusCombo().getSelectedItem().toString())) {
			filterCriteria=RegexUtility.quoteReplacement(getBatchStatus(getBatchStatusCombo().getSelectedItem().toString()));
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("BatchStatus")));
		}
		
		if (getserviceTypeCombo().getSelectedIndex() != -1 && !"ALL".equalsIgnoreCase(getserviceTypeCombo().getSelectedItem().toString())) {
			filterCriteria=RegexUtility.quoteReplacement(getBatchStatus(getserviceTypeCombo().getSelectedItem().toString()));
			// Built from the raw item text with ^ and $, so the ServiceType cell must match the
			// selection in full, with case.
			filters.add(RowFilter.regexFilter("^" + getserviceTypeCombo().getSelectedItem().toString() +"$", tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("ServiceType")));
		}
		
		//the online upload option is matched on its first 13 characters only
		String submissionMechanism = getsubmissionMechanismCombo().getSelectedItem().toString();
		if (getsubmissionMechanismCombo().getSelectedIndex() != -1 && !"ALL".equalsIgnoreCase(submissionMechanism)) {
			// For example, "Online upload (for file import)" is cut to its first 13 characters,
			// "Online upload".
			filterCriteria = RegexUtility.quoteReplacement(getBatchStatus("Online upload (for file import)"
					.equalsIgnoreCase(submissionMechanism) ? submissionMechanism.substring(0, 13)
						: submissionMechanism));
			filters.add(RowFilter.regexFilter(regEx + filterCriteria, tblVerificationRequestsSearch.getSBTable3().getTableModel()
					.getColumnDefinitionIndex("SubmissionMechanism")));
		}
		
		// Added when either date is set. The filter reads the date and time fields again on every
		// include call, so it reflects field values at the time rows are evaluated.
		if(getFromDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) != null || getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) != null ){
			
			RowFilter<Object, Object> dateRange = new RowFilter<Object, Object>() {
				// Check here if table date lies in between selected date range i.e. fromDate to ToDate . If yes then filter it
				public boolean inRange(String fromDate, String toDate,String dateInTable) {
					Date startDate = null;
					Date endDate = null;
					Date tableDate = null;
					
					try {
						// Only the first 19 characters, the "yyyy/MM/dd HH:mm:ss" part, are
						// parsed, which drops the zone suffix written by
						// setInitializationDataOnScreen.
						tableDate = s2dFormatter.parse(dateInTable.substring(0, 19));
					    if(fromDate != null && toDate != null)
					    {
					    	startDate = s2dFormatter.parse(fromDate);
							endDate = s2dFormatter.parse(toDate);
							// Both bounds are inclusive. The from time ends in ":00" and the to time
							// in ":59", so a range of 10:00 to 10:05 keeps rows created from
							// 10:00:00 through 10:05:59.
							if (!tableDate.before(startDate) && !tableDate.after(endDate) ){
								// Both bounds are inclusive, checked with not-before and
								// not-after.
								return true;
							}
							else {
								return false;
							}
					    }
					    else if(fromDate != null)
					    {
							startDate = s2dFormatter.parse(fromDate);
							// Only a from bound: keeps rows created at or after it.
							if (!tableDate.before(startDate) ){
								return true;
							}
							else {
								return false;
							}
					    }
					    else if(toDate != null)
					    {
					    	endDate = s2dFormatter.parse(toDate);
					    	// Only a to bound: keeps rows created at or before it, including the
					    	// whole final minute.
					    	if (!tableDate.after(endDate) ){
					    		return true;
								}
							else {
								return false;
							}
					    }
						else {
							// Neither bound is available, for example when reading both dates
							// failed, so the row is excluded.
							return false;
						}
					} catch (ParseException e) {
						log.error("Parse Exception in SearchListView.filterTable() : " + e.toString());
						// An unparseable bound or table date excludes the row and logs the error,
						// instead of throwing out of the filter.
						return false;
					}
				}
				
				@Override
				public boolean include(Entry<? extends Object, ? extends Object> entry) {
					String fromDateTime = null;
					String toDateTime = null;
					try {
						if(getFromDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) != null ) {
							// The spinner text gets ":00" so the from bound starts on a whole
							// minute, for example 09:30 becomes 09:30:00.
							String fromTime = getSelectedTimeActualValue(getFromTimeField())+":00";
							fromDateTime = formatterDate.format(getFromDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE)) + " " + fromTime;
						}else{
							fromDateTime = null;
						}
						if(getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE) != null ) {
							String selectedToTime = getSelectedTimeActualValue(getToTimeField()) + ":59";
							toDateTime = formatterDate.format(getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE)) + " " + selectedToTime;
						 }else{
							 toDateTime = null;
						 }
					} catch (TanzaniteBusinessException e) {
						// If a date read fails, the bounds not yet assigned stay null and inRange
						// treats them as absent.
						log.error("Exception in SearchListView.filterTable() : "+e.toString());
					}
				return inRange(fromDateTime, toDateTime,entry.getStringValue(tblVerificationRequestsSearch.getSBTable3().getTableModel().getColumnDefinitionIndex("CreateDateAndTime")));
				}
			};    
			filters.add(dateRange);
		}
		
		if(StringUtils.isNotEmpty(getAccountNumberTxt().getText()) )
		{	
			RowFilter<Object, Object> accNumFilter = new RowFilter<Object, Object>() {
				// Check here if entered accNum is present in table
				public boolean isAccNumPresent(String accNum, String accNumListInTable) {
					// The hidden cell is split on commas. An empty cell splits to one empty
					// string, which contains no non-empty input, so the row is dropped.
					String[] accNumArray = accNumListInTable.split(",");
					List<String> accNumList = Arrays.asList(accNumArray);
					for (String accNumFromList : accNumList) {
						// A substring test per number, so typed "123" matches a cell holding
						// "991234,555".
						if(accNumFromList.contains(accNum)){
							return true;
						}
					}
					return false;
				}
				
				@Override
				public boolean include(
						Entry<? extends Object, ? extends Object> entry) {

					// Read and trimmed at evaluation time, while the decision to add this filter
					// used the untrimmed text.
					String accNum = getAccountNumberTxt().getText().trim();

					return isAccNumPresent(
							accNum,
							entry.getStringValue(tblVerificationRequestsSearch
									.getSBTable3().getTableModel()
									.getColumnDefinitionIndex("AccountNumber")));
				}
			};
			filters.add(accNumFilter);
		}
		
		return filters;
		
	}
	

	/**
	 * This function set the batchIDString
	 * @param batchIDString
	 */
	public void setBatchIDString(String batchIDString) {
		this.batchIDString = batchIDString;
	}
	
	/*
	 * This function returns "ALL" for any case of "all", otherwise the given string
	 * @param string
	 * @return get batch status
	 */
	private String getBatchStatus(String string) {
		// Returns "ALL" for any letter case of "all", otherwise the input unchanged, so
		// filterTable uses it only to pass a selection text through.
		String result = null;
		if("ALL".equalsIgnoreCase(string))
		{
			result = "ALL";
		}else
		{
			result = string;
		}
		return result;
	}
	
	
	public AVSQueryTO getQueryForSearchAndReset() {
		// Created on first use and reused by both search and reset; a query set through the setter
		// replaces it.
		if(queryForSearchAndReset == null){
			queryForSearchAndReset = new AVSQueryTO();
		}
		return queryForSearchAndReset;
	}


	public void setQueryForSearchAndReset(AVSQueryTO queryForSearchAndReset) {
		this.queryForSearchAndReset = queryForSearchAndReset;
	}
	
	public Date get180DaysBackDate(){
		// Midnight at the start of the day 180 days before the first call, in the default time
		// zone. It is cached, so a view left open across midnight keeps the earlier cutoff.
		if(dateBefore180Days == null){
			Calendar dateBefore180DaysCal = Calendar.getInstance();
			dateBefore180DaysCal.setTime(new Date());
			dateBefore180DaysCal.add(Calendar.DATE, -180);
			dateBefore180DaysCal.set(Calendar.HOUR_OF_DAY, 0);
			dateBefore180DaysCal.set(Calendar.MINUTE, 0);
			dateBefore180DaysCal.set(Calendar.SECOND, 0);
			dateBefore180DaysCal.set(Calendar.MILLISECOND, 0);
			dateBefore180Days = dateBefore180DaysCal.getTime();
		}
		return dateBefore180Days;
	}
	
	/**
	 * This function concatenates the TOTAL_LBL_TEXT with an formatted integer
	 * @param value
	 * @return formatted string
	 */
	private String getFormattedTotalLblText(Long value) {
		// The localized total text, a space, and the number in decimal; a value of 8 gives the
		// text followed by " 8".
		return String.format("%s %d", TOTAL_LBL_TEXT, value);
	}
	
	/**
	 * This function returns the start date time
	 * @param date
	 * @return
	 */
	public Date getCorrectFromDateSelected(Date date){
		
		// Adds one hour and zeros the seconds and milliseconds; for example 09:30:45.123 becomes
		// 10:30:00.000.
		Calendar startCal = Calendar.getInstance();
		startCal.setTime(date);
		startCal.add(Calendar.HOUR, 1);
		startCal.set(Calendar.SECOND, 0);
		startCal.set(Calendar.MILLISECOND, 0);
		return startCal.getTime();
	}
	
	/**
	 * This function helps to validate the creation of date 
	 * @return
	 * @throws ParseException
	 */
	public boolean validateCreationDate() throws ParseException{
		
		// Clears earlier field errors first so only problems found in this run stay marked.
		getFromDateTextField().resetError();
		getToDateTextField().resetError();
		List<SBMessage> errorMessages = new ArrayList<SBMessage>();
		Date fromDate = null;
		Date toDate = null;
			// Each unreadable date is marked on its own field and reported once, naming the from
			// or to side through its label.
			try {
				fromDate = getFromDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE);
			} catch (TanzaniteBusinessException e) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIfrom")};
				getFromDateTextField().setInError("gERRinvalidFromToDate", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidFromToDate", params));
			}
			try {
				toDate = getToDateTextField().getSelectedDate(SBDateFormattedField.DateType.DATE);
			} catch (TanzaniteBusinessException e) {
				String[] params = { Internationalizer.getInstance().retrieveValue("INIto")};
				getToDateTextField().setInError("gERRinvalidFromToDate", params);
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRinvalidFromToDate", params));
			}
			// The order check runs only when both dates were read. Equal minutes pass, because
			// from gets ":00" and to gets ":59", so 10:00 to 10:00 spans 10:00:00 to 10:00:59.
			if( fromDate!=null && toDate!= null ) {
				String fromTime = getSelectedTimeActualValue(getFromTimeField())+":00";
				String fromDateTime = formatterDate.format(fromDate) + " " + fromTime;
				String selectedToTime = getSelectedTimeActualValue(getToTimeField()) + ":59";
				String toDateTime = formatterDate.format(toDate) + " " + selectedToTime;
				// A ParseException from an unparseable spinner text propagates to the caller,
				// where the search listener logs it.
				if(s2dFormatter.parse(fromDateTime).after(s2dFormatter.parse(toDateTime))) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRwrongDateRange"));
				}
			}
			
			if(!errorMessages.isEmpty()){
				// setMessages replaces any current messages with this run's errors before
				// returning false.
				setMessages(errorMessages);
				return false;
			}
		
			return true;
	}
	
	/**
	 * this function return the selected time actual value from JSpinner
	 * @param component
	 * @return
	 */
	private String getSelectedTimeActualValue(DateSpinner component) {
		// Reads the editor's displayed text rather than the spinner value, so callers get the
		// short-format time text and append seconds to it. The editor must be a
		// JSpinner.DefaultEditor or the cast fails.
		JComponent editor = component.getEditor();
		final JFormattedTextField timeText = ((JSpinner.DefaultEditor)editor).getTextField();
		return timeText.getText();
	}
	
	/**
	 * This function gives the end date time
	 * @param date
	 * @return
	 */
	public Date getCorrectToDateSelected(Date date){
		
		// Adds one hour and sets the seconds and milliseconds to their maxima; for example
		// 09:30:10 becomes 10:30:59.999.
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(date);
		endCal.add(Calendar.HOUR, 1);
		endCal.set(Calendar.SECOND, 59);
		endCal.set(Calendar.MILLISECOND, 999);
		return endCal.getTime();
	}
	
	
}
