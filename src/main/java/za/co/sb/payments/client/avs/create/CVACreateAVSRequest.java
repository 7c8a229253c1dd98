/*
 * Drives a Swing screen for capturing bank account verification requests in two modes chosen by
 * radio buttons: AVS, a batch table padded to 999 rows with tick-to-remove and file import, and
 * AVS-R, a single row that shows a cost notice. initializeAndLayoutComponents must run first: it
 * creates the panels, wires the listeners and, when savedBatchClicked is "true", loads the batch
 * for selectedBatchID into the table. fetchInitializationData then loads the country lists that
 * the radio handlers reuse. For save, submit and update actions, validateScreen runs
 * isRequestValid, which sends per-row errors to the pop-up list in AVS mode and to the screen
 * messages in AVS-R mode. overrideIssues turns server issues into sets of non-participating sort
 * codes and cut-off account numbers, which the next validation and the request statuses read, and
 * notifyAction builds batchCRUDTO from the table, either as a new batch or merged into the loaded
 * one.
 */
package za.co.sb.payments.client.avs.create;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.ArrayUtils;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailListTO;
import za.co.sb.payments.accountverificationservice.to.AVSBatchDetailTO;
import za.co.sb.payments.accountverificationservice.to.AVSQueryTO;
import za.co.sb.payments.accountverificationservice.to.AVSRequestResponseTO;
import za.co.sb.payments.common.client.avs.create.AVSServiceTypePanel;
import za.co.sb.payments.common.client.utils.AVSutils;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;

/**
 * A class representing the new CVA create screen.
 */
public class CVACreateAVSRequest  extends SBPanel implements ScreenComponent {

    /**
     * generated serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * FAP required for importing AVS requests from a file.
     */
    public static final String FAP_IMPORT = "FundTransfersAccountVerificationOnlineImport";

    /**
     * Private member variable CVA Service Type panel. This class represents a instance variable for AVS Service Type panel
     * components.
     */
    private AVSServiceTypePanel serviceTypePnl;

    /**
     * Private member variable CVA Create Request Panel. This class represents a instance variable for AVS Create Request
     * panel components.
     */
    private AVSCreateRequestPanel createRequestPnl;

    /**
     * Private member variable CVA Button Panel. This class represent a instance variable for AVS ButtonPanel.
     */
    private CVAAVSButtonsPanel buttonsPnl;

    /**
     * Private member variable CVA Update Batch Panel.
     */
    private SBPanel updatePnl;
    
    /**
     * Last country chosen in the combo, kept by countryNameListener and by both radio handlers
     * before they rebuild the combo. Row validation reads its country code to pick the
     * registration number pattern, so it must be set once a registration number is entered.
     */
    private CountryTO selectedCountry;

    /**
     * Maximum number of rows allowed in create request.
     */
    public static final int MAXIMUM_TABLE_ROWS = 999;

    /**
     * Members for compare with Radio button and service type availability.
     */
    public static final String AVS = "AVS";
    /**
     * Service type written to the batch for single-row requests and compared in notifyActionDone.
     * The mode marker in selectedRadioButton uses the separate literal "AVSR", so the two must not
     * be compared with each other.
     */
    public static final String AVS_R = "AVS-R";

    /**
     * Bond Production Key.
     */
    public static final String BOND_PRODUCTION = Internationalizer.getInstance().retrieveValue("INIbond");

    /**
     * CUT_OFF_MISSED , VERIFICATION_ERRORS and VALIDATION_ERROR_CMPAY ,View Error keys
     */
    public static final String CUT_OFF_MISSED = "Cut off time missed";
    /**
     * Table column that holds VIEW_ERRORS for each row that failed validation or was named in a
     * server issue; it stays hidden until such a row exists.
     */
    public static final String VERIFICATION_ERRORS = "verificationErrors";
    /**
     * Issue domain that overrideIssues checks together with message codes 10, 11, 12 and 25 to
     * tell bank, cut-off, technical and country failures apart.
     */
    public static final String VALIDATION_ERROR_CMPAY = "ValidationErrorCMPAY";
    public static final String VIEW_ERRORS = "View errors";
    /**
     * Hidden column with the stored request id as a string. It is empty for rows added since the
     * batch was loaded, and prepareUpdateCRUOTO uses it to pair table rows with saved requests.
     */
    public static final String REQUEST_ID = "requestID";
    /**
     * Boolean tick column read by the remove button and by the table model listener; it is shown
     * only in AVS mode, where rows can be removed.
     */
    public static final String REMOVE_SELECT = "removeSelect";
    /**
     * Message key shown as information whenever the screen enters AVS-R mode, both from the radio
     * button and when a saved AVS-R batch is loaded.
     */
    public static final String INF_AVS_COST = "PAY_MSGgINFAvsCost";
    
    /**
     * Data keys of the request table columns. populateRow builds rows with the same keys, so a
     * saved request lands in the matching columns.
     */
    public static final String ACCOUNT_NUMBER = "accountNumber";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String INITIALS = "initials";
    public static final String COMPANY_NAME = "companyName";
    public static final String REG_NO = "registrationNumber";
    public static final String SORT_CODE = "sortCode";
    public static final String BIC = "bic";
    
    /**
     * SaveID, SAVED CONSTANTS
     */
    public static final String SAVE_ID = "SaveId";
    /**
     * Batch status for save and update; populateRequestDetails and populateUpdateRequestDetails
     * copy it onto every request.
     */
    public static final String SAVED = "Saved";
    /**
     * Batch status for submit and update-submit. Each request then gets AWAITING_RESPONSE, or
     * CUT_OFF_MISSED if its account number is in cutOffFailedAccount.
     */
    public static final String AWAITING_VERIFICATION_RESPONSE = "Awaiting verification response";
    public static final String AWAITING_RESPONSE = "Awaiting response";
    public static final String SUBMIT_ID = "SubmitId";
    
    /**
     * Action keys used when a saved batch is edited; prepareCRUDTO sends these to
     * prepareUpdateCRUOTO instead of building a new batch.
     */
    public static final String UPDATE_ID = "updateBatch";
    public static final String UPDATE_SUBMIT_ID = "updateSubmitBatch";
    
    /**Mandatory Field key*/
    public static final String MANDATORY_FIELD_KEY = "ERRmandatoryField";

    /**Alpha Numeric Regex*/
    public static final String ALPHANUMERIC_REGEX = "[A-Za-z0-9]+";
    /**
     * Registration number pattern for country code NA, which allows '/'; ZA uses
     * ALPHANUMERIC_REGEX without the slash, and other countries get only the length check.
     */
    public static final String ALPHANUMERIC_REGEX_SLASH = "[A-Za-z0-9/]+";

    /**Invalid Key */
    public static final String INVALID_INPUT_KEY = "ERRInvalidInput";

    /**
     * Pattern for the batch description, which isRequestValid also limits to 70 characters.
     */
    public static final String ALPHANUMERIC_SPACE_REGEX = "[A-Za-z0-9\\s]+";

    /**Numeric Regex*/
    public static final String NUMERIC_REGEX = "[0-9]+";
    /**
     * Contact number pattern: an optional leading '+' and then digits only. The 9–12 length check
     * counts the '+', so "+123456789" (10 characters) passes and "12345678" (8) fails.
     */
    public static final String NUMERIC_REGEX1 = "\\+?[0-9]+";

    public static final String FAILED_REQUEST_STATUS = "Technical error";
    
    public static final String EMAIL = "EmailAddress";
    /**
     * Keys of the optional contact columns; isCreateRequestRowEmpty ignores them, so a row holding
     * only an email still counts as empty.
     */
    public static final String CONTACT_NUMBER = "CellPhoneNumber";

    /** Email Matcher */
    public static final String REGEX = "^[A-Za-z0-9+_.-]+@(.+)$";
    /** Special Characters */
    public static final String REGEX1 = "[A-Za-z0-9\\s_%()@.!#&+-^$*]+";
    /**
     * protected parameter batchCRUDTO for saving AVS request and response details
     */
    protected AVSBatchDetailTO batchCRUDTO;

    /**
     * Zero until initializeAndLayoutComponents reads the customer id from the flow controller's
     * customer context; it is copied into the saved-batch query and into every CRUD TO.
     */
    private Long customerKey = 0L;

    /** popupErrorMessages, errorMessages */
    private List<SBMessage> popupErrorMessages = new ArrayList<>();
    /**
     * Screen-level messages from isRequestValid, plus every AVS-R row error. validateScreen clears
     * the list before each validation, so it only ever reflects the latest run.
     */
    List<SBMessage> errorMessages=new ArrayList<>();
    /**
     * Cached request table of the create request panel. getCreateRequestPnl sets it when the panel
     * is built, and populateSavedBatch reads it directly, so the panel must exist first.
     */
    protected SBScrollableTable3 avsRequestsTbl;

    /** countryNamesAvs, countryNamesAvsr */
    Set<CountryTO> countryNamesAvs;
    /**
     * Country lists for each service type, filled by fetchInitializationData. The radio handlers
     * read them without a null check, so that fetch must happen before either radio is clicked. A
     * HashSet has no set iteration order, so the combo order need not follow the server order.
     */
    Set<CountryTO> countryNamesAvsr;




    /**
     * Empty for typed-in batches. When it is non-empty, populateBatchDetails records the upload
     * submission mechanism instead; the remove button resets it to empty once row 0 has no account
     * number.
     */
    String importedFile="";
    /**
     * "true" (any case) switches initializeAndLayoutComponents into saved-batch mode, so it must
     * be set before layout.
     */
    private String savedBatchClicked="";

    /**
     * Saved batch loaded in saved-batch mode and null for a new batch. prepareUpdateCRUOTO edits
     * this object in place, and setInitializationDataOnScreen uses its country name.
     */
    private AVSBatchDetailTO avsBatchDetailTO;
    /**
     * Id put into the "fetchAVSBatchDetails" query; it must be set before
     * initializeAndLayoutComponents runs in saved-batch mode.
     */
    private Long selectedBatchID;

    /** Sort codes of non participating banks, accounts that missed the cut off time */
    Set<String> nonParticipatingBankSortCodes = new HashSet <String>();
    /**
     * Account numbers returned by the server with issue code 11. Together with the sort code set
     * above (code 10), they are filled by overrideIssues and read by row validation and by the
     * request status logic.
     */
    Set<String> cutOffFailedAccount = new HashSet <String>();

    /** The 'log' object represents a single logger instance.
     * It is used for all logging statements
     */
    protected Logger log = LogFactory.getInstance(getClass());

    
    /** accountNumberString, batchId, selectedRadioButton */
    private String accountNumberString;
    private String batchId;
    /**
     * Mode marker: empty at first, then AVS or "AVSR". The AVS-R radio listener checks it so that
     * it skips the data-loss prompt when the screen is already in AVS-R mode.
     */
    private String selectedRadioButton = "";

    private boolean isFeatureEnabled = false;
    private String countryString;

    
	/**
	 * Always rebuilt from batchCRUDTO, so a value passed to setBatchId is overwritten on the next
	 * call; batchCRUDTO and its batch id must not be null.
	 */
	public String getBatchId() {
		batchId=batchCRUDTO.getBatchID().toString();
		return batchId;
	}


	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

    
    
    
	public String getImportedFile() {
		return importedFile;
	}

	public void setImportedFile(String importedFile) {
		this.importedFile = importedFile;
	}
    
    
  public String getAccountNumberString() {
  	
  	// In AVS-R mode the account number is read live from row 0; in any other case the getter
  	// returns whatever was last set or read.
  	if(serviceTypePnl != null && createRequestPnl != null)
  	{
  		if(serviceTypePnl.getAvsrRadBtn().isSelected())
  		{
  			accountNumberString=(String) createRequestPnl.getAvsRequestsTable().getSBTable3().getValueAt(0, ACCOUNT_NUMBER);
  		}
  	}
  	
  	
		return accountNumberString;
	}


	public void setAccountNumberString(String accountNumberString) {
		this.accountNumberString = accountNumberString;
	}

	
	
	
	public String getCountryString() {
		// In AVS-R mode with a country selected, the combo item's toString() is returned;
		// otherwise the last stored value is returned.
		if(serviceTypePnl != null && createRequestPnl != null)
  	{
  		if(serviceTypePnl.getAvsrRadBtn().isSelected() && createRequestPnl.getCountryNameCombo().getSelectedItem() != null)
  		{
  			countryString=createRequestPnl.getCountryNameCombo().getSelectedItem().toString();
  		}
  	}
		return countryString;
	}


	public void setCountryString(String countryString) {
		this.countryString = countryString;
	}


	
	public Long getSelectedBatchID() {
		return selectedBatchID;
	}


	public void setSelectedBatchID(Long selectedBatchID) {
		this.selectedBatchID = selectedBatchID;
	}

    
	public String getSavedBatchClicked() {
		return savedBatchClicked;
	}


	public void setSavedBatchClicked(String savedBatchClicked) {
		this.savedBatchClicked = savedBatchClicked;
	}



	public SBScrollableTable3 getAvsRequestsTbl() {
		// Refreshed from the panel on every call, so createRequestPnl must already exist.
		avsRequestsTbl=createRequestPnl.getAvsRequestsTable();
		return avsRequestsTbl;
	}


	public void setAvsRequestsTbl(SBScrollableTable3 avsRequestsTbl) {
		this.avsRequestsTbl = avsRequestsTbl;
	}



	/**
     * initialize all the GUI components
     */
    public void initializeAndLayoutComponents()
    {
    	isFeatureEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.AVSFEATURETOGGLEQUERYTO);
        // initialize
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        // Calling the getters here creates the three panels. The create request panel gets all the
        // vertical weight, so it takes up any extra height while the top and bottom rows keep
        // their natural height.
        helper.weightX(1.0f).weightY(0.0f).fillHoriz()  .add(addTwoPanels(getServiceTypePnl(), new SBPanel())).newRow()
              .weightX(1.0f).weightY(1.0f).fillBoth()   .add(getCreateRequestPnl()).newRow()
              .weightX(1.0f).weightY(0.0f).fillHoriz()  .add(getButtonsPnl());

        // Must follow the layout, because setListeners uses the createRequestPnl, serviceTypePnl
        // and buttonsPnl fields directly.
        setListeners();

        //Customer Key
        customerKey = FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId();
        
        // In saved-batch mode the normal button row is swapped for the update panel, which is laid
        // out from buttons owned by buttonsPnl, so buttonsPnl has to exist before getUpdatePnl is
        // called.
        if("true".equalsIgnoreCase(getSavedBatchClicked())){
        	  this.remove(buttonsPnl);
        	  helper.newRow().add(getUpdatePnl());
        	  AVSQueryTO query = new AVSQueryTO();
				query.setCustomerKey(customerKey);
				query.setBatchID(selectedBatchID);
        	   // If the fetch returns null, the table keeps its default contents and
        	   // avsBatchDetailTO stays null, so the update path is not available.
        	   avsBatchDetailTO = (AVSBatchDetailTO) FlowFactory.getInstance().getFlowController().getTO("fetchAVSBatchDetails", query);
        	   if(avsBatchDetailTO != null){
        		   populateSavedBatch(avsBatchDetailTO);
        		 }
           }  
    }

    public SBPanel addTwoPanels(SBPanel panel1,SBPanel panel2){
    	SBPanel panel=new SBPanel();
    	FluentGridBagHelper panelHelper=new FluentGridBagHelper(panel);
    	panelHelper.weightX(1.0f).fillHoriz().add(panel1).insetLeft(150).add(panel2);
    	return panel;
    }

    /**
     * populate Saved Batch & Mandatory Fields
     */
    public void populateSavedBatch(AVSBatchDetailTO avsBatchDetailTO){

    	createRequestPnl.getDescriptionTxtField().setText(avsBatchDetailTO.getDescription());
    	// Uses the cached avsRequestsTbl, which is set when getCreateRequestPnl first built the
    	// panel.
    	SBTable3 table=avsRequestsTbl.getSBTable3();
    	// Old rows and messages are cleared before refilling, so a reload never mixes two batches.
    	table.removeAllRows();
    	resetMessage();
    	createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(VERIFICATION_ERRORS);
		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(REQUEST_ID);
    	// JRadioButton.setSelected fires no ActionEvent, so avsActionPerformed does not run here;
    	// this method sets columns and buttons itself. Example: a saved AVS batch with 3 requests
    	// gives 3 filled rows plus 996 blank rows, for 999 in total.
    	if(AVS.equalsIgnoreCase(avsBatchDetailTO.getServiceType())){
    		serviceTypePnl.getAvsRadBtn().setSelected(true);
    		createRequestPnl.getAvsRequestsTable().getSBTable3().showColumn(REMOVE_SELECT);
    		buttonsPnl.getFileImportBtn().setEnabled(true);
			for (AVSRequestResponseTO avsRequestResponseTO : avsBatchDetailTO.getRequestlistTO()) {
				table.getTableModel().insertData(populateRow(avsRequestResponseTO));
			}
			// Saved AVS rows are padded with blank rows up to MAXIMUM_TABLE_ROWS.
			for(int i=table.getRowCount();i<MAXIMUM_TABLE_ROWS;i++){
				table.getTableModel().insertData(createRequestPnl.getNewRow());
			}
    	}
    	else{
    		// Any service type other than AVS is loaded as AVS-R. Only the first saved request is
    		// shown, so the request list must hold at least one entry or get(0) throws.
    		setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, INF_AVS_COST));
    		serviceTypePnl.getAvsrRadBtn().setSelected(true);
    		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(REMOVE_SELECT);
    		buttonsPnl.getFileImportBtn().setEnabled(false);
    		createRequestPnl.getRemoveBtn().setEnabled(false);
    		table.getTableModel().insertData(populateRow(avsBatchDetailTO.getRequestlistTO().get(0)));

    	}
    }


    /**
     * this method return the SBPanel instance CVA Service Type Panel.
     *
     * @return the SBPanel instance CVA Service Type Panel.
     */
    public AVSServiceTypePanel getServiceTypePnl()
    {
        if (serviceTypePnl == null)
        {
            serviceTypePnl = new AVSServiceTypePanel();
        }

        return serviceTypePnl;
    }

    /**
     * this method return the SBPanel instance CVA Create Request Panel.
     *
     * @return the SBPanel instance CVA Create Request Panel.
     */
    public AVSCreateRequestPanel getCreateRequestPnl()
    {
        if (createRequestPnl == null)
        {
            createRequestPnl = new AVSCreateRequestPanel();
            // Caches the table at the moment the panel is created, so code that reads
            // avsRequestsTbl before setListeners sees the right table.
            avsRequestsTbl = createRequestPnl.getAvsRequestsTable();
        }

        return createRequestPnl;
    }

    /**
     * this method return the SBPanel instance CVA Buttons Panel.
     *
     * @return the SBPanel instance CVA Buttons Panel.
     */
    public CVAAVSButtonsPanel getButtonsPnl()
    {
        if (buttonsPnl == null)
        {
            buttonsPnl = new CVAAVSButtonsPanel();
        }

        return buttonsPnl;
    }

    /**
     * this method return the SBPanel instance CVA Update Batch Panel.
     *
     * @return the SBPanel instance CVA Update Batch Panel.
     */
    public SBPanel getUpdatePnl()
    {
        if (updatePnl == null)
        {
            // Built once. The layout is import button, a stretching spacer, update and
            // update-submit, another stretching spacer, then cancel; the two weight-1 spacers push
            // the three groups apart.
            updatePnl = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(updatePnl);
            helper.x(0).weightX(0.0f).add(buttonsPnl.getFileImportBtn()).x(1).weightX(1.0f).add(new SBLabel()).
            x(2).weightX(0.0f).add(buttonsPnl.getUpdateBtn()).x(3).weightX(0.0f).add(buttonsPnl.getUpdateSubmitBtn()).
            x(4).weightX(1.0f).add(new SBLabel()).
            x(5).weightX(0.0f).add(buttonsPnl.getCancelBtn());
        }

        return updatePnl;
    }

    /**
     * Action Performed Event when Radio Button is selected as "AVS".
     */
    public void avsActionPerformed()
    {
    	// The current country is captured before the combo is emptied, so it can be offered for
    	// reselection once the AVS list has been added again.
    	selectedRadioButton = AVS;
    	if(createRequestPnl.getCountryNameCombo().getSelectedIndex() !=-1){
    		selectedCountry=(CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem();
    	}
    	resetMessage();
    	createRequestPnl.getAvsRequestsTable().getSBTable3().showColumn(REMOVE_SELECT);
		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(VERIFICATION_ERRORS);
		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(REQUEST_ID);
		// Switching to AVS drops every row already in the table without asking, then refills it
		// with blank rows.
		createRequestPnl.getAvsRequestsTable().getSBTable3().removeAllRows();
		int rowCount = createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getRowCount();

		// Pads the table to MAXIMUM_TABLE_ROWS (999) blank rows, the AVS size.
		if (rowCount < MAXIMUM_TABLE_ROWS)
		{
			for (int i = rowCount; i < MAXIMUM_TABLE_ROWS; i++)
			{
				createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().insertData(createRequestPnl.getNewRow());
			}
		}
		
		List<String>  fap = new ArrayList <>();

		fap.add(FAP_IMPORT);
		
		// The import button is only ever switched on here, and only when the user holds
		// FAP_IMPORT; without that permission its previous state is left as it was.
		if(CheckFAP.isFAPSValid(fap))
		{
		buttonsPnl.getFileImportBtn().setEnabled(true);
		}
		// These buttons start disabled in the new mode; the selection and table model listeners
		// switch them on again at the user's next selection or edit.
		buttonsPnl.getSaveBtn().setEnabled(false);
		buttonsPnl.getSubmitBtn().setEnabled(false);
		buttonsPnl.getCancelBtn().setEnabled(false);
		
			createRequestPnl.getCountryNameCombo().removeAllItems();
			if(!countryNamesAvs.isEmpty()){
				for(CountryTO countryName : countryNamesAvs){
					createRequestPnl.getCountryNameCombo().addItem(countryName);
				}
				createRequestPnl.getCountryNameCombo().setSelectedItem(selectedCountry);
			}
		
    }

    /**
     * Action Performed Event when Radio Button is selected as "AVS-R".
     */
    public void avsrActionPerformed(){
    	// Records the AVS-R mode so a second click on the AVS-R radio skips the "rows will be
    	// lost" prompt.
    	selectedRadioButton = "AVSR";
    	if(createRequestPnl.getCountryNameCombo().getSelectedIndex() !=-1){
    		selectedCountry=(CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem();
    	}
    	resetMessage();
    	setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, INF_AVS_COST ));
    	createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(REMOVE_SELECT);
		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(VERIFICATION_ERRORS);
		createRequestPnl.getAvsRequestsTable().getSBTable3().hideColumn(REQUEST_ID);

		// Called with 1 and MAXIMUM_TABLE_ROWS-1 (998) to cut the padded AVS table back to its
		// first row, the only row AVS-R uses.
		createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().removeRows(1, MAXIMUM_TABLE_ROWS-1);
		// AVS-R has no import and no tick column, so both the import and remove buttons are
		// disabled.
		buttonsPnl.getFileImportBtn().setEnabled(false);
		createRequestPnl.getRemoveBtn().setEnabled(false);
		buttonsPnl.getSaveBtn().setEnabled(false);
		buttonsPnl.getSubmitBtn().setEnabled(false);
		buttonsPnl.getCancelBtn().setEnabled(false);
		
			createRequestPnl.getCountryNameCombo().removeAllItems();
			if(!countryNamesAvsr.isEmpty()){
				for(CountryTO countryName : countryNamesAvsr){
					createRequestPnl.getCountryNameCombo().addItem(countryName);
				}
				createRequestPnl.getCountryNameCombo().setSelectedItem(selectedCountry);
			}
		
    }

    /**
     * setListeners().
     */
    public void setListeners(){

    	// Registered first, so selectedCountry follows the combo from the very start.
    	countryNameListener();

    	// Row gating: a row's cells are enabled unless both that row and the one above have a
    	// blank account type. Example: row 0 has a type and rows 1 and 2 are blank, so row 1 is
    	// enabled and row 2 is not, which makes the user fill rows in order.
    	createRequestPnl.getAvsRequestsTable().getSBTable3().setEditableCellController(new EditableCellController()
    	{

    			@Override
    			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source)
    	        {
    	            SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
    	            String rowAccountType = (String)table.getValueAt(row, ACCOUNT_TYPE);
    	            if(row==0 && rowAccountType.isEmpty())
    	            {
    	            	// An empty account type on row 0 is given the localized current/cheque
    	            	// default as a side effect of the enablement query, so row 0 always opens
    	            	// with a type.
    	            	table.setValueAt(Internationalizer.getInstance().retrieveValue("INIcurrentcheque"), row, ACCOUNT_TYPE);
    	            }
    	            if(row > 0)
    	            {
    	                String prevRowAccountType = (String)table.getValueAt(row - 1, ACCOUNT_TYPE);

    	                if(StringUtils.isBlank(prevRowAccountType)&&StringUtils.isBlank(rowAccountType))
    	                {
    	                    return false;
    	                }
    	            }

    	            return true;
    	        }

    			@Override
    			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source)
    	        {
                // Every cell that is enabled can also be edited; all the gating happens in
                // shouldCellBeEnabled.
                return true;
    	        }

    	    }
    	);


    	serviceTypePnl.getAvsRadBtn().addActionListener(new ActionListener()
    	{
    		@Override
    		public void actionPerformed(ActionEvent e)
    		{
    			// Runs the mode switch only when the click leaves the AVS radio selected.
    			if(serviceTypePnl.getAvsRadBtn().isSelected())
    			{
    				avsActionPerformed();
    			}
    		}
    		});

    	serviceTypePnl.getAvsrRadBtn().addActionListener(new ActionListener()
    	{
    		@Override
    		public void actionPerformed(ActionEvent e)
    		{
    		// When leaving AVS mode, the user is asked before rows with data are discarded. Index
    		// 0 (yes) clears the table down to one blank row. Any other answer, including closing
    		// the dialog (-1), re-selects AVS, so the isSelected check below fails and the mode
    		// stays as it was.
    		boolean rowHasData=false;

    		if(!"AVSR".equals(selectedRadioButton))
			{
    		// Scans all MAXIMUM_TABLE_ROWS rows for data. This assumes the table is padded to that size, which it
    		// always is in AVS mode.
    		for(int row=0;row < MAXIMUM_TABLE_ROWS;row++){

				if(!isCreateRequestRowEmpty(createRequestPnl.getAvsRequestsTable().getSBTable3(), row))
				{
					rowHasData=true;
					break;
				}
    		}
			}
    			if(rowHasData){
    				String[] options = {Internationalizer.getInstance().retrieveValue("INIyes"), Internationalizer.getInstance().retrieveValue("INIno")};
    				  String title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
    				  String message = Internationalizer.getInstance().retrieveValue("WRNNavigateService");
    				  int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
    				  if (optionSelected==0)
    				    {
    					  	getCreateRequestPnl().getAvsRequestsTable().getSBTable3().removeAllRows();
    					  	getCreateRequestPnl().getAvsRequestsTable().getSBTable3().getTableModel().insertData(getCreateRequestPnl().getNewRow());
    				    }
    				 else
    				 {
    					   serviceTypePnl.getAvsRadBtn().setSelected(true);
    				 }
    		}
    			if(serviceTypePnl.getAvsrRadBtn().isSelected())
    			{
    				avsrActionPerformed();
    			}
    		}
    		});

		createRequestPnl.getAvsRequestsTable().getSBTable3().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e)
			{
				// Any change of row selection makes save, submit and cancel available again.
				buttonsPnl.getSaveBtn().setEnabled(true);
				buttonsPnl.getSubmitBtn().setEnabled(true);
				buttonsPnl.getCancelBtn().setEnabled(true);
			}
			});

		createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e)
			{
				// Every model change, including rows inserted by code, re-enables save, submit and
				// cancel. It also recomputes the remove button, which is on only if at least one
				// row is ticked.
				buttonsPnl.getSaveBtn().setEnabled(true);
				buttonsPnl.getSubmitBtn().setEnabled(true);
				buttonsPnl.getCancelBtn().setEnabled(true);

				int rowCount = createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getRowCount();

				// The loop stops at the first ticked row with the button enabled. With no ticked
				// rows, the last row visited leaves it disabled, and a table with zero rows leaves
				// it as it was.
				for(int i = 0;i < rowCount;i++)
				{
					Boolean isRowSelected = (Boolean)createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getValueAt(i, REMOVE_SELECT);

					if(isRowSelected)
					{
						createRequestPnl.getRemoveBtn().setEnabled(true);
						break;
					}
					else
					{
						createRequestPnl.getRemoveBtn().setEnabled(false);
					}
				}
			}
			});

		createRequestPnl.getRemoveBtn().addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent e)
            {
				// Ticked rows are removed and the same number of blank rows are appended, so the
				// row count stays the same. Example: 999 rows with 3 ticked gives 996 + 3 = 999.
				List<Integer> selectedRowsList = new ArrayList <Integer>();
                int rowCount = createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getRowCount();

                for(int row = 0;row < rowCount;row++)
                {
                    Boolean isRowSelected = (Boolean)createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getValueAt(row, REMOVE_SELECT);

                    if(isRowSelected)
                    {
                        selectedRowsList.add(row);
                    }
                }

                if(!selectedRowsList.isEmpty())
                {
                    int[] selectedRows = ArrayUtils.toPrimitive(selectedRowsList.toArray(new Integer[0]));
                    createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().removeRows(selectedRows);

                    for(int i = 0;i < selectedRowsList.size();i++)
                    {
                        createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().insertData(createRequestPnl.getNewRow());
                    }
                }
                // Once row 0 has no account number, the batch is treated as typed in again, so the
                // next save records online capture.
                if(StringUtils.isBlank(String.valueOf(createRequestPnl.getAvsRequestsTable().getSBTable3().getTableModel().getValueAt(0, ACCOUNT_NUMBER))))
                {
                	importedFile="";
                }
            }
        });
    }

    /**
     * CountryName set in CombBox
     */
    private void countryNameListener(){
    	createRequestPnl.getCountryNameCombo().addActionListener(event ->{
				{
    				// Index -1 (for example while the combo is emptied and refilled) is ignored,
    				// so selectedCountry keeps the last real choice.
    				if(createRequestPnl.getCountryNameCombo().getSelectedIndex() !=-1){
    					selectedCountry=(CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem();
    		}
    	}
    	});
    }

	@Override
	public Object fetchInitializationData()
	{
		// One query object is reused for both calls, with only the service type changed in
		// between; each BIC code list is turned into countries through getCountryName.
		AVSQueryTO query = new AVSQueryTO();

		query.setSelectedServiceType(AVS);
		AVSBatchDetailListTO avs = (AVSBatchDetailListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCountryCodes", query);
		this.countryNamesAvs = new HashSet<>(getCountryName(avs.getAvsCountryCodes()));

		query.setSelectedServiceType(AVS_R);
		AVSBatchDetailListTO avsr = (AVSBatchDetailListTO) FlowFactory.getInstance().getFlowController().getTO("fetchCountryCodes", query);
		this.countryNamesAvsr = new HashSet<>(getCountryName(avsr.getAvsCountryCodes()));

		// In AVS mode the selection is cleared to -1 so the user must pick a country. In AVS-R
		// mode the combo is refilled without clearing the selection.
		if(this.serviceTypePnl.getAvsRadBtn().isSelected()){
			this.createRequestPnl.getCountryNameCombo().removeAllItems();
			if(!countryNamesAvs.isEmpty()){
				for(CountryTO countryName : this.countryNamesAvs){
					createRequestPnl.getCountryNameCombo().addItem(countryName);
				}
				createRequestPnl.getCountryNameCombo().setSelectedIndex(-1);
			}
		}
		if(this.serviceTypePnl.getAvsrRadBtn().isSelected())
		{
			this.createRequestPnl.getCountryNameCombo().removeAllItems();
			if(!this.countryNamesAvsr.isEmpty()){
				for(CountryTO countryName : this.countryNamesAvsr){
					this.createRequestPnl.getCountryNameCombo().addItem(countryName);
				}
			}
		}
		// Nothing is passed on; setInitializationDataOnScreen works from fields instead of its
		// argument.
		return null;

	}

	public List<CountryTO> getCountryName(List<BICCodeTO> bicList){
		// Each BIC entry whose country code resolves adds one country, so a country named on
		// several entries appears several times; a null list gives an empty result. Both callers
		// wrap the result in a HashSet.
		List<CountryTO> countryNames=new ArrayList <CountryTO>();
		if(bicList != null){
			for(BICCodeTO biccode:bicList){
				CountryTO country=CountryDetails.getInstance().getCountry(biccode.getCountryCode());
				if(country != null){
				countryNames.add(country);
				}
			}
		}
		return countryNames;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Only a loaded saved batch needs a preset country. The country list of the mode picked in
		// populateSavedBatch is searched for a name equal to the batch's, ignoring case, and that
		// CountryTO is selected.
		if(avsBatchDetailTO != null){
			if(this.serviceTypePnl.getAvsRadBtn().isSelected()){
				for (CountryTO countryName : this.countryNamesAvs) {
	                if (avsBatchDetailTO.getCountryName().equalsIgnoreCase(countryName.getCountryName()))
	                {
	                	 this.createRequestPnl.getCountryNameCombo().setSelectedItem(countryName);
	                    break;
	                }
	            }
			}
			else if(this.serviceTypePnl.getAvsrRadBtn().isSelected())
			{
				for (CountryTO countryName : this.countryNamesAvsr) {
	                if (avsBatchDetailTO.getCountryName().equalsIgnoreCase(countryName.getCountryName()))
	                {
	                	this.createRequestPnl.getCountryNameCombo().setSelectedItem(countryName);
	                    break;
	                }
	            }
			}
	        // Afterwards the batch's country name itself, a String and not a CountryTO, is also
	        // passed to setSelectedItem.
	        this.createRequestPnl.getCountryNameCombo().setSelectedItem(avsBatchDetailTO.getCountryName());

		}

	}

	/**
	 * Populate Rows
	 */
	protected List<Data> populateRow(AVSRequestResponseTO avsRequestResponseTO)
	{
		// insertData takes a list, so one row is wrapped in a single-element list. The stored
		// account type code is turned into display text, the surname goes into the company name
		// column, and the request id is stored as a string that populateUpdateRequestDetails
		// parses back later.
		List<Data> dataList = new ArrayList <Data>();

		Data newRow;

		newRow = new DataImpl();

		newRow.addValue(REMOVE_SELECT, "");
		newRow.addValue(ACCOUNT_NUMBER, avsRequestResponseTO.getAccountNumber());
		newRow.addValue(ACCOUNT_TYPE, AVSutils.getAccountTypeFromCode(avsRequestResponseTO.getAccountType()));
		newRow.addValue(INITIALS, avsRequestResponseTO.getInitial());
		newRow.addValue(COMPANY_NAME, avsRequestResponseTO.getSurname());
		newRow.addValue(REG_NO, avsRequestResponseTO.getCompanyRegisterNumber());
		newRow.addValue(SORT_CODE, avsRequestResponseTO.getSortCode());
		newRow.addValue(BIC, avsRequestResponseTO.getBIC());
		newRow.addValue(VERIFICATION_ERRORS, "");
		newRow.addValue(REQUEST_ID, avsRequestResponseTO.getRequestResponseID().toString());
		newRow.addValue(CONTACT_NUMBER, avsRequestResponseTO.getContactNumber());
		newRow.addValue(EMAIL, avsRequestResponseTO.getEmail());

		dataList.add(newRow);
		return dataList;
	}

	/**
	 * setCRUDTO
	 */
    public void setCRUDTO(TransferObject batchCRUDTO)
    {
        // The cast throws ClassCastException for any TO that is not an AVSBatchDetailTO.
        this.batchCRUDTO = (AVSBatchDetailTO)batchCRUDTO;
    }

    /**
     * getBatchCRUDTO
     */

    public AVSBatchDetailTO getBatchCRUDTO()
    {
        return batchCRUDTO;
    }

    /**
     * @param batchCRUDTO
     *          the batchCRUDTO to set
     */
    public void setBatchCRUDTO(AVSBatchDetailTO batchCRUDTO)
    {
        this.batchCRUDTO = batchCRUDTO;
    }

    /**
     * Builds the batch CRUD TO for the given action; update actions go through prepareUpdateCRUOTO.
     */
    public void prepareCRUDTO(String action)
	{
		// Any action other than the two update keys builds a fresh batch. Only SAVE_ID and
		// SUBMIT_ID set a status, and the status must be set before populateRequestDetails,
		// because each request's status is derived from it.
		List<AVSRequestResponseTO> requests = null;
		if (!UPDATE_ID.equalsIgnoreCase(action) && !UPDATE_SUBMIT_ID.equalsIgnoreCase(action))
		{
			batchCRUDTO = new AVSBatchDetailTO();
			requests = new ArrayList<>();
			// Customer Key
			batchCRUDTO.setCustomerKey(customerKey);
			batchCRUDTO.setAction(action);
			// Batch Details
			if (SAVE_ID.equalsIgnoreCase(action))
			{
				batchCRUDTO.setBatchStatus(SAVED);
			}
			else if (SUBMIT_ID.equalsIgnoreCase(action))
			{
				batchCRUDTO.setBatchStatus(AWAITING_VERIFICATION_RESPONSE);
			}
			populateBatchDetails(batchCRUDTO);
			populateRequestDetails(requests, batchCRUDTO);
		}
		else
		{
			requests=prepareUpdateCRUOTO(requests,action);
		}
		// On the update path, requests is the loaded batch's own list, edited in place and set
		// back onto the same object.
		batchCRUDTO.setRequestlistTO(requests);
	}

    /**
     * Merges the table rows into the requests of the saved batch being updated.
     */
    public List<AVSRequestResponseTO> prepareUpdateCRUOTO(List<AVSRequestResponseTO> requests,String action)
	{
		// The loaded batch object itself is reused, so its id and any fields not set here are sent
		// back unchanged; this needs saved-batch mode, where avsBatchDetailTO is not null.
		batchCRUDTO = avsBatchDetailTO;
		// Customer Key
		batchCRUDTO.setCustomerKey(customerKey);
		batchCRUDTO.setAction(action);
		if (UPDATE_ID.equalsIgnoreCase(action))
		{
			batchCRUDTO.setBatchStatus(SAVED);
		}
		else if (UPDATE_SUBMIT_ID.equalsIgnoreCase(action))
		{
			batchCRUDTO.setBatchStatus(AWAITING_VERIFICATION_RESPONSE);
		}
		populateBatchDetails(batchCRUDTO);
		// requests is the live list, edited row by row. The copy keeps the original requests so
		// that, after the loop, any saved request not matched to a filled row with its id can be
		// removed.
		requests = avsBatchDetailTO.getRequestlistTO();
		List<AVSRequestResponseTO> avsRequestResponseTOList=new ArrayList<>(avsBatchDetailTO.getRequestlistTO());
		SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
		Long filledRows=0L;
		List<AVSRequestResponseTO> dummyList=new ArrayList<>();
		// A filled row without an id becomes a new request; a row that has an id but is now empty
		// drops a request. A filled row whose id matches a saved request refreshes it in place and
		// marks it kept in dummyList. Example: saved ids 5, 6 and 7, with rows 5 and 6 filled, one
		// new filled row and row 7 emptied, gives 5, 6 and the new request, with filledRows = 3.
		for(int row=0;row<table.getRowCount();row++){
		for(AVSRequestResponseTO oldRequest:avsRequestResponseTOList){
			if(StringUtils.isEmpty((String) table.getValueAt(row,REQUEST_ID)) 
					&& !isCreateRequestRowEmpty(table, row)){
				filledRows++;
				AVSRequestResponseTO newRequest=new AVSRequestResponseTO();
				newRequest=populateUpdateRequestDetails(table, row, newRequest);
				requests.add(newRequest);
				break;
			}
			else if(StringUtils.isNotEmpty((String) table.getValueAt(row,REQUEST_ID)) 
					&& isCreateRequestRowEmpty(table, row)){
				requests.remove(oldRequest);
				break;
			}
			else if(oldRequest.getRequestResponseID() != null
					&& (oldRequest.getRequestResponseID().toString()).equalsIgnoreCase((String) table.getValueAt(row,REQUEST_ID))
					&& !isCreateRequestRowEmpty(table, row)){
				filledRows++;
				dummyList.add(oldRequest);
				requests.remove(oldRequest);
				oldRequest=populateUpdateRequestDetails(table, row, oldRequest);
				requests.add(oldRequest);
				break;
			}
		}
	}
	// After the kept requests are taken out, the copy holds only unmatched saved requests, and
	// these are stripped from the live list; new requests are not in the copy, so they survive.
	avsRequestResponseTOList.removeAll(dummyList);
	requests.removeAll(avsRequestResponseTOList);
	batchCRUDTO.setAccountCount(filledRows);
	return requests;
}

    /**
     * Fills the request from the given table row.
     * @param table the requests table
     * @param row the row to read
     * @param request the request to fill
     * @return AVSRequestResponseTO
     */
    public AVSRequestResponseTO populateUpdateRequestDetails(SBTable3 table,int row,AVSRequestResponseTO request){
        
		// Rows with a blank account number leave the request untouched. Otherwise every column is
		// copied trimmed, with null kept as null.
		if (table.getValueAt(row, ACCOUNT_NUMBER) != null 
				&& StringUtils.isNotBlank((String) table.getValueAt(row, ACCOUNT_NUMBER)))
		{
			request.setAccountNumber(table.getValueAt(row, ACCOUNT_NUMBER) == null ? null
					: ((String) table.getValueAt(row, ACCOUNT_NUMBER)).trim());
			String accountType = table.getValueAt(row, ACCOUNT_TYPE) == null ? null
					: ((String) table.getValueAt(row, ACCOUNT_TYPE)).trim();
			// The localized bond label shown in the table is stored as the code "Bond"; any other
			// type text is stored as shown.
			if (accountType != null && BOND_PRODUCTION.equalsIgnoreCase(accountType))
			{
				request.setAccountType("Bond");
			}
			else
			{
				request.setAccountType(accountType);
			}
			request.setInitial(table.getValueAt(row, INITIALS) == null ? null
					: ((String) table.getValueAt(row, INITIALS)).trim());
			request.setSurname(table.getValueAt(row, COMPANY_NAME) == null ? null
					: ((String) table.getValueAt(row, COMPANY_NAME)).trim());
			request.setCompanyRegisterNumber(table.getValueAt(row, REG_NO) == null ? null
					: ((String) table.getValueAt(row, REG_NO)).trim());
			request.setSortCode(table.getValueAt(row, SORT_CODE) == null ? null
					: ((String) table.getValueAt(row, SORT_CODE)).trim());
			request.setBIC(table.getValueAt(row, BIC) == null ? null : ((String) table.getValueAt(row, BIC)).trim());
			// The country comes from the combo, not from the row, so a country must be selected.
			request.setCountryCode(((CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem()).getCountryCode());
			request.setEmail(table.getValueAt(row, EMAIL) == null ? null 
					: ((String) table.getValueAt(row, EMAIL)).trim());
			request.setContactNumber(table.getValueAt(row, CONTACT_NUMBER) == null ? null 
					: ((String) table.getValueAt(row, CONTACT_NUMBER)).trim());
			// The batch status must already be set by prepareUpdateCRUOTO. Example: on
			// update-submit an account listed in cutOffFailedAccount gets CUT_OFF_MISSED and the
			// others get AWAITING_RESPONSE.
			if (SAVED.equalsIgnoreCase(batchCRUDTO.getBatchStatus()))
			{
				request.setRequestStatus(SAVED);
			}
			else if (AWAITING_VERIFICATION_RESPONSE.equalsIgnoreCase(batchCRUDTO.getBatchStatus()))
			{
				if (cutOffFailedAccount.contains(((String) table.getValueAt(row, ACCOUNT_NUMBER)).trim()))
				{
					request.setRequestStatus(CUT_OFF_MISSED);
				}
				else
				{
					request.setRequestStatus(AWAITING_RESPONSE);
				}
			}
			request.setWhenModified(new Timestamp(new Date().getTime()));
			// The id string from the hidden column is parsed back to a Long, so the request keeps
			// the id it was loaded with.
			request.setRequestResponseID(table.getValueAt(row, REQUEST_ID) == null ? null 
					: Long.valueOf(Long.parseLong(table.getValueAt(row, REQUEST_ID).toString())));
		}
		return request;
    }

    /**
     * populate Batch Details
     * @param batchCRUDTO
     */
    public void populateBatchDetails(AVSBatchDetailTO batchCRUDTO){

    	// Needs a selected CountryTO, since the cast result is dereferenced. Service type follows
    	// whichever radio is selected.
    	batchCRUDTO.setCountryName(((CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem()).getCountryName());
    	batchCRUDTO.setCountryCode(((CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem()).getCountryCode());
    	batchCRUDTO.setDescription(createRequestPnl.getDescriptionTxtField().getText().trim());
    	if(serviceTypePnl.getAvsRadBtn().isSelected()){
    		batchCRUDTO.setServiceType(AVS);
    	}
    	if(serviceTypePnl.getAvsrRadBtn().isSelected()){
    		batchCRUDTO.setServiceType(AVS_R);
    	}

    	// An empty importedFile means typed-in rows; anything else records the upload mechanism.
    	if(importedFile.isEmpty()){
    		batchCRUDTO.setSubmissionMechanism(Internationalizer.getInstance().retrieveValue("INIOnlinecapture"));
    	}
    	else{
    		batchCRUDTO.setSubmissionMechanism(Internationalizer.getInstance().retrieveValue("INIsubmissionMechanismOptionOnlineUpload"));
    	}
    	// Created and modified share one timestamp, and the response date is cleared, because the
    	// batch is sent for a new response.
    	Timestamp timeStamp = new Timestamp(new Date().getTime());
    	batchCRUDTO.setCreatedDate(timeStamp);

    	batchCRUDTO.setWhenModified(timeStamp);
    	batchCRUDTO.setResponseDate(null);
    }

    /**
     * populate Request Details
     */
    public void populateRequestDetails(List<AVSRequestResponseTO> requests,AVSBatchDetailTO batchCRUDTO){
    	// Only rows with a non-blank account number become requests.
    	SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
    	Long filledRows=0L;
    	for(int row=0;row<table.getRowCount();row++){
        	if(table.getValueAt(row, ACCOUNT_NUMBER) != null && StringUtils.isNotBlank((String) table.getValueAt(row, ACCOUNT_NUMBER))){
        		// A non-blank account number already makes the row non-empty, so this check always
        		// passes here and filledRows equals the number of requests added.
        		if(!isCreateRequestRowEmpty(table, row)){
					filledRows++;
				}
        			AVSRequestResponseTO request=new AVSRequestResponseTO();
        			request.setAccountNumber(((String) table.getValueAt(row, ACCOUNT_NUMBER)).trim());
        			String accountType=(((String) table.getValueAt(row, ACCOUNT_TYPE)).trim());
        			if(BOND_PRODUCTION.equalsIgnoreCase(accountType)){
        				request.setAccountType("Bond");
        			}
        			else{
        				request.setAccountType(accountType);
        			}
        			request.setInitial(((String) table.getValueAt(row, INITIALS)).trim());
        			request.setSurname(((String) table.getValueAt(row, COMPANY_NAME)).trim());
        			request.setCompanyRegisterNumber(((String) table.getValueAt(row, REG_NO)).trim());
        			request.setSortCode(((String) table.getValueAt(row, SORT_CODE)).trim());
        			request.setBIC(((String) table.getValueAt(row, BIC)).trim());
        			request.setCountryCode(((CountryTO)createRequestPnl.getCountryNameCombo().getSelectedItem()).getCountryCode());
        			// Contact number and email become empty strings when null; the other columns
        			// are trimmed directly as strings.
        			request.setContactNumber(table.getValueAt(row, CONTACT_NUMBER)!=null ?(((String) table.getValueAt(row, CONTACT_NUMBER)).trim()):"");
        			request.setEmail(table.getValueAt(row, EMAIL)!=null ?(((String) table.getValueAt(row, EMAIL)).trim()):"");
        			if(SAVED.equalsIgnoreCase(batchCRUDTO.getBatchStatus())){
        				request.setRequestStatus(SAVED);
        			}
        			else if (AWAITING_VERIFICATION_RESPONSE.equalsIgnoreCase(batchCRUDTO.getBatchStatus())){
        				// Example: after a submit came back with issue code 11 for one account,
        				// resubmitting gives that account CUT_OFF_MISSED while the others get
        				// AWAITING_RESPONSE.
        				if(cutOffFailedAccount.contains(((String) table.getValueAt(row, ACCOUNT_NUMBER)).trim())){
        					request.setRequestStatus(CUT_OFF_MISSED);
        				}
        				else{
        					request.setRequestStatus(AWAITING_RESPONSE);
        				}
        			}
        			request.setWhenModified(new Timestamp(new Date().getTime()));
        			requests.add(request);
        		}
        	}
    	batchCRUDTO.setAccountCount(filledRows);
    }


    /**
     * Prepares the CRUD TO for save, submit and update actions, and shows the ViewErrors pop-up message.
     */
    public void notifyAction(String actionKey)
    {
    	if(SAVE_ID.equals(actionKey) || SUBMIT_ID.equals(actionKey) || UPDATE_ID.equals(actionKey) || UPDATE_SUBMIT_ID.equals(actionKey))
    	{
    		// The four data actions build batchCRUDTO here, so getCRUDTO returns the table's
    		// current content.
    		prepareCRUDTO(actionKey);
    	}
    	if("ViewErrors".equals(actionKey))
    	{
    		// The selected row is validated again only to refill popupErrorMessages. In AVS-R mode
    		// row errors go to errorMessages instead, so the pop-up would list only what AVS mode
    		// collects.
    		popupErrorMessages.clear();

    		SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
	        int row = table.getSelectedRow();
	        if (!(isCreateRequestRowEmpty(table, row)) && !(iscreateRequestRowValid(table, row)))
	        {
	        	// A Thread subclass is used only as a Runnable; invokeLater runs its run() on the
	        	// event dispatch thread and never starts a separate thread.
	        	SwingUtilities.invokeLater(new Thread()
				{
			          public void run() {
			        		JOptionPane.showConfirmDialog(new JFrame(), createViewErrorPopupMessage(), Internationalizer.getInstance().retrieveValue("INInewBusinessOnline"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			          }
			    });
	        }
    	}
    }

    /**
     * After a submit or update-submit, the flow moves to "AVSRsuccess" only for an AVS-R batch
     * whose status reads "Verification complete"; other cases stay on this screen.
     */
    @Override
    public void notifyActionDone(String actionKey)
    {
        if((SUBMIT_ID.equals(actionKey) || UPDATE_SUBMIT_ID.equals(actionKey)) && batchCRUDTO != null)
        {
            if(AVS_R.equalsIgnoreCase(batchCRUDTO.getServiceType()) && "Verification complete".equalsIgnoreCase(batchCRUDTO.getBatchStatus()))
            {
                FlowFactory.getInstance().getFlowController().fireAction("AVSRsuccess");
            }
        }
    }

    /**
     * validateScreen(String actionKey)
     */
    public boolean validateScreen(String action)
	{
		// Save and update clear the cut-off set as well, so cut-off results from an earlier submit
		// do not make a plain save fail.
		if (SAVE_ID.equals(action) || UPDATE_ID.equals(action))
		{
			this.resetMessage();
			errorMessages.clear();
			popupErrorMessages.clear();
			cutOffFailedAccount.clear();
			if (!isRequestValid())
			{
				// When validation fails and sort codes from the last server reply are known, the
				// set is cleared and the action goes ahead anyway; those sort codes are what made
				// AVS rows invalid, and the server checks them again.
				if (!nonParticipatingBankSortCodes.isEmpty())
				{
					nonParticipatingBankSortCodes.clear();
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				nonParticipatingBankSortCodes.clear();
			}
		}

		// Submit keeps cutOffFailedAccount during validation, so accounts named by the last reply
		// fail their rows and end up marked CUT_OFF_MISSED in the requests built afterwards.
		if (SUBMIT_ID.equals(action) || UPDATE_SUBMIT_ID.equals(action))
		{
			this.resetMessage();
			errorMessages.clear();
			popupErrorMessages.clear();
			if (!isRequestValid())
			{
				if (!nonParticipatingBankSortCodes.isEmpty())
				{
					nonParticipatingBankSortCodes.clear();
					return true;
				}
				else if (!cutOffFailedAccount.isEmpty())
				{
					String[] options = {Internationalizer.getInstance().retrieveValue("INIContinueSuccessfulAccounts"), Internationalizer.getInstance().retrieveValue("INIcancel")};
					String title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
					int optionSelected = JOptionPane.showOptionDialog(null, createContinueMessage("MSGgINFCutoffTime"), title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, null);
					if (optionSelected == JOptionPane.YES_OPTION)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				nonParticipatingBankSortCodes.clear();
				cutOffFailedAccount.clear();
			}
		}
		return true;
	}

    /**
     * Always returns false, so no issue is overridden. Both sets are rebuilt from this reply only,
     * and an empty issue list just leaves them empty.
     */
    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues)
    {
    	nonParticipatingBankSortCodes.clear();
    	cutOffFailedAccount.clear();
    	if (!(issues.isEmpty()))
    	{
			// A data-access denial replaces all other issues with one screen error and stops
			// further handling.
			if (IssueFinder.hasIssue("ApplicationSecurity", "40305", issues))
    		{
    			resetMessage();
    			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRNoDataAccessPermission"));
    			issues.clear();
    			return false;
			}

    		// The loop walks a copy because matching issues are removed from the caller's list,
    		// which cannot be changed while it is being iterated.
    		List<IssueTO> issuesDuplicate = new ArrayList<>(issues);

    		for(IssueTO issue : issuesDuplicate)
    		{
    			if (VALIDATION_ERROR_CMPAY.equalsIgnoreCase(issue.getDomain()) && "10".equalsIgnoreCase(issue.getMessageCode()))
        		{
    				// The issue reference holds the failing sort code for code 10 and the failing
    				// account number for code 11.
    				nonParticipatingBankSortCodes.add(issue.getIssueReference());
    				issues.remove(issue);
        		}

    			if (VALIDATION_ERROR_CMPAY.equalsIgnoreCase(issue.getDomain()) && "11".equalsIgnoreCase(issue.getMessageCode()))
    			{
    				cutOffFailedAccount.add(issue.getIssueReference());
    				issues.remove(issue);
    			}

    			if (VALIDATION_ERROR_CMPAY.equalsIgnoreCase(issue.getDomain()) && "12".equalsIgnoreCase(issue.getMessageCode()))
    			{
    				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRTechnicalFail"));
    				issues.remove(issue);
    			}

    			if (VALIDATION_ERROR_CMPAY.equalsIgnoreCase(issue.getDomain()) && "25".equalsIgnoreCase(issue.getMessageCode()))
    			{
    				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRaccountCountry"));
    				issues.remove(issue);
    			}
    		}

    		SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
    		// For AVS-R only row 0 exists, so its sort code alone decides the participating-bank
    		// error.
    		if(serviceTypePnl.getAvsrRadBtn().isSelected() && nonParticipatingBankSortCodes.contains(((String)table.getValueAt(0, SORT_CODE)).trim()))
    		{
    			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRAVSRParticipatingBank"));
    		}
    		else if(serviceTypePnl.getAvsRadBtn().isSelected() && (!nonParticipatingBankSortCodes.isEmpty() || !cutOffFailedAccount.isEmpty())){
    			if(!cutOffFailedAccount.isEmpty())
    			{
    				setMessage(new SBMessage(SBMessage.WARNING_MESSAGE, "WRNcuttoffFailure"));
    			}
    			// In AVS mode each row whose sort code or account number was named gets the
    			// view-errors marker, and all other rows are cleared. Example: if sort code
    			// "123456" was named, every row with that sort code is marked.
    			table.showColumn(VERIFICATION_ERRORS);
    			for(int row=0;row<table.getRowCount();row++){
    				String sortCode=((String)table.getValueAt(row, SORT_CODE)).trim();
    				String accountNumber=((String)table.getValueAt(row, ACCOUNT_NUMBER)).trim();
    				if (nonParticipatingBankSortCodes.contains(sortCode) || cutOffFailedAccount.contains(accountNumber))
    				{
    					table.setValueAt(VIEW_ERRORS, row, VERIFICATION_ERRORS);
    				}
    				else
    				{
    					table.setValueAt("", row, VERIFICATION_ERRORS);
    				}
    			}
    		}
    	}
		return false;
	}

    /**
     * isRequestValid()
     * @return true when there are no screen or pop-up error messages
     */
    private boolean isRequestValid()
	{

		// Description, Select Country Name- Mandatory
		String description = createRequestPnl.getDescriptionTxtField().getText().trim();
		// Description is mandatory and, when present, limited to 70 letters, digits or whitespace.
		if (StringUtils.isBlank(description))
		{
			String[] params =
			{Internationalizer.getInstance().retrieveValue("INIdescription")};
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryField", params));
		}
		else if ((!(description.length() <= 70)) || (!description.matches(ALPHANUMERIC_SPACE_REGEX)))
		{
			String []params = {Internationalizer.getInstance().retrieveValue("INIdescription")};
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
		}

		// A missing country (null selection) is detected through the NullPointerException from
		// toString(), which adds the mandatory country error.
		try
		{
			((CountryTO) createRequestPnl.getCountryNameCombo().getSelectedItem()).toString();
		}
		catch (NullPointerException e)
		{
			log.error("Entering catch block for Nullpointer exception" + e.getMessage());
			String []params = {Internationalizer.getInstance().retrieveValue("INIcountryRegionName")};
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, MANDATORY_FIELD_KEY, params));
		}
				
		SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();
		// Hidden first, so the column reappears only when a row fails in this run.
		table.hideColumn(VERIFICATION_ERRORS);
		boolean allRowsEmpty=true;

		if (serviceTypePnl.getAvsRadBtn().isSelected())
		{
			//AVS Request Table
			List<String> accountNumberList = new ArrayList <String>();
			int rowCount = table.getRowCount();

			List<String> duplicateAccNoList = new ArrayList <String>();
			// Each repeated account number is reported once. Example: "123" on rows 0, 4 and 9
			// gives one ERRAccNoExists message. Rows that are empty are cleared and never
			// validated.
			for (int row = 0; row < rowCount; row++)
			{
				String accountNumber = ((String) table.getValueAt(row, ACCOUNT_NUMBER)).trim();

				if (StringUtils.isNotEmpty(accountNumber))
				{
					if (accountNumberList.contains(accountNumber))
					{
						if (!duplicateAccNoList.contains(accountNumber))
						{
							duplicateAccNoList.add(accountNumber);
							String []params = {accountNumber};
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRAccNoExists", params));
						}
					}
					else
					{
						accountNumberList.add(accountNumber);
					}
				}
				if (!(isCreateRequestRowEmpty(table, row)))
				{
					allRowsEmpty=false;
				}
				if(isCreateRequestRowEmpty(table, row))
				{
					table.setValueAt("", row, VERIFICATION_ERRORS);
				}
				else if (!(iscreateRequestRowValid(table, row)))
				{
					table.setValueAt(VIEW_ERRORS, row, VERIFICATION_ERRORS);
					table.showColumn(VERIFICATION_ERRORS);
				}
				else
				{
					table.setValueAt("", row, VERIFICATION_ERRORS);
				}
			}
		}
		else
		{
		// AVS-R checks only row 0, and its errors go to the screen messages.
		if (!(isCreateRequestRowEmpty(table, 0)))
		{
			allRowsEmpty=false;
		}
		// Errors of the single AVS-R row are collected into errorMessages
		iscreateRequestRowValid(table, 0);
		}
		if(allRowsEmpty)
		{
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRNoAccountDetails"));
		}
		if (!errorMessages.isEmpty())
		{
			this.setMessages(errorMessages);
		}
		else
		{
		this.resetMessage();
		}
		// Both lists count. popupErrorMessages must be cleared by the caller beforehand, as
		// validateScreen does, or old row errors would keep the request invalid.
		if(errorMessages.isEmpty() && popupErrorMessages.isEmpty()){
			return true;
		}
		return false;
	}

    /**
     * isCreateRequestRowEmpty
     */
    private boolean isCreateRequestRowEmpty(SBTable3 table,int row)
    {
    	// A row is empty only if account number, account type, initials, company name,
    	// registration number, BIC and sort code are all blank. Contact number and email are not
    	// checked.
    	Boolean isAccNumTypeEmpty = false;
    	Boolean isIniCompNameEmpty = false;
    	Boolean isRegBicSortEmpty = false;
    	
    	if (StringUtils.isBlank((String) table.getValueAt(row, ACCOUNT_NUMBER))
                    && StringUtils.isBlank((String) table.getValueAt(row, ACCOUNT_TYPE)))
			{
    		isAccNumTypeEmpty=true;
    		}
		if(StringUtils.isBlank((String) table.getValueAt(row, INITIALS))
                    && StringUtils.isBlank((String) table.getValueAt(row, COMPANY_NAME)))
				{
        	isIniCompNameEmpty=true;
        	}
    	if(StringUtils.isBlank((String) table.getValueAt(row, REG_NO))
    			&& StringUtils.isBlank((String) table.getValueAt(row, BIC))
    			&& StringUtils.isBlank((String) table.getValueAt(row, SORT_CODE)))
		{
    		isRegBicSortEmpty=true;
		}
        if(isAccNumTypeEmpty && isIniCompNameEmpty && isRegBicSortEmpty){
        	return true;
        }
        
        return false;
    }

    /**
     * iscreateRequestRowValid
     */
    private boolean iscreateRequestRowValid(SBTable3 table,int row) {
		
		// Every check runs with no early return, so all problems of a row are gathered. Errors go
		// to popupErrorMessages in AVS mode (shown through View errors) and to errorMessages in
		// AVS-R mode. Account number, type, company name, registration number and sort code are
		// mandatory; the other fields are checked only when filled.
		boolean isRowValid = true;

		// Mandatory Check
			if(isMandatoryFieldEmpty(row, ACCOUNT_NUMBER, "INIaccountNumber")){
				isRowValid = false;
			}
			if(isMandatoryFieldEmpty(row, ACCOUNT_TYPE, "INIaccountType")){
				isRowValid = false;
			}
			if(isMandatoryFieldEmpty(row, COMPANY_NAME, "INISurnameCompanyname")){
				isRowValid = false;
			}
			if(isMandatoryFieldEmpty(row, REG_NO, "INIregNumber")){
				isRowValid = false;
			}
			if(isMandatoryFieldEmpty(row, SORT_CODE, "INIsortCode")){
				isRowValid = false;
			}
			
		//Length & Special Characters checks	
			String accountNumber = (String) table.getValueAt(row, ACCOUNT_NUMBER);
			if (StringUtils.isNotBlank(accountNumber))
			{
				// At most 13 digits: "12345678901234" (14 digits) fails. The cut-off check only
				// runs in AVS mode and only when the format is valid.
				if ((!(accountNumber.length() <= 13)) || (!accountNumber.matches(NUMERIC_REGEX)))
				{
					String[] params =
					{Internationalizer.getInstance().retrieveValue("INIaccountNumber")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
				else if (serviceTypePnl.getAvsRadBtn().isSelected() && cutOffFailedAccount.contains(accountNumber))
				{
					popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRCutoffMissed"));
					isRowValid = false;
				}
			}

			String accountType = (String) table.getValueAt(row, ACCOUNT_TYPE);
			if (StringUtils.isNotBlank(accountType))
			{
				// The type must exactly equal one of these six labels, case included. An unknown
				// type is reported with the mandatory-field key.
				List<String> accountTypeList = new ArrayList <String>();
				accountTypeList.add("Current / Cheque");
				accountTypeList.add("Savings");
				accountTypeList.add("Transmission");
				accountTypeList.add(BOND_PRODUCTION);
				accountTypeList.add("Investment");
				accountTypeList.add("Unknown");

				if (!accountTypeList.contains(accountType))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIaccountType")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryField", params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryField", params));
					}
					isRowValid = false;
				}
			}

			String name = (String) table.getValueAt(row, COMPANY_NAME);
			if (StringUtils.isNotBlank(name))
			{
				// At most 60 characters. In REGEX1, "+-^" inside the class is a range from '+' to
				// '^', which covers digits, upper-case letters and symbols such as ',', '/', ':',
				// '<', '[' and ']'.
				if ((!(name.length() <= 60)) || (!name.matches(REGEX1)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INISurnameCompanyname")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}

			String initials = (String) table.getValueAt(row, INITIALS);
			if (StringUtils.isNotBlank(initials))
			{
				// At most 5 letters or digits, with no spaces or dots.
				if ((!(initials.length() <= 5)) || (!initials.matches(ALPHANUMERIC_REGEX)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIinitials")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}

			String regNo = (String) table.getValueAt(row, REG_NO);
			if (StringUtils.isNotBlank(regNo))
			{
				// The 20-character limit applies to every country, while the character pattern
				// depends on the country. Example: "AB12/345" passes for NA but fails for ZA, and
				// for any other country only the length is checked.
				if ((!(regNo.length() <= 20)) 
						|| (!regNo.matches(ALPHANUMERIC_REGEX) && "ZA".equals(selectedCountry.getCountryCode()))
						|| (!regNo.matches(ALPHANUMERIC_REGEX_SLASH) && "NA".equals(selectedCountry.getCountryCode())))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIidNumber")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}
			
			String email = (String) table.getValueAt(row, EMAIL);
			if (StringUtils.isNotBlank(email))
			{
				// At most 100 characters, with a local part of letters, digits, '+', '_', '.' or
				// '-', then '@', then at least one more character.
				if ((!(email.length() <= 100)) || (!email.matches(REGEX)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIavsemail")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}

			String contactNo = (String) table.getValueAt(row, CONTACT_NUMBER);
			if (StringUtils.isNotBlank(contactNo))
			{
				if ((!(contactNo.length() >= 9 && contactNo.length() <= 12)) || (!contactNo.matches(NUMERIC_REGEX1)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIavscontactnumber")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}

			String sortCode = (String) table.getValueAt(row, SORT_CODE);
			if (StringUtils.isNotBlank(sortCode))
			{
				// At least 6 digits with no upper limit. A sort code in a valid format can still
				// fail in AVS mode if the last server reply named it as non-participating.
				if ((!(sortCode.length() >= 6)) || (!sortCode.matches(NUMERIC_REGEX)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIsortCodeSmall")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
				else if (serviceTypePnl.getAvsRadBtn().isSelected() && nonParticipatingBankSortCodes.contains(sortCode))
				{
					popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRAVSParticipatingBank"));
					isRowValid = false;
				}
			}

			String bic = (String) table.getValueAt(row, BIC);
			if (StringUtils.isNotBlank(bic))
			{
				// 8 to 11 letters or digits.
				if ((!(bic.length() >= 8 && bic.length() <= 11)) || (!bic.matches(ALPHANUMERIC_REGEX)))
				{
					String []params = {Internationalizer.getInstance().retrieveValue("INIbic")};
					if (serviceTypePnl.getAvsRadBtn().isSelected())
					{
						popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					else
					{
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, INVALID_INPUT_KEY, params));
					}
					isRowValid = false;
				}
			}
	    return isRowValid;
	}

    /**
     * isMandatoryFieldEmpty
     */
    public boolean isMandatoryFieldEmpty(int row, String dataKey, String iniKey)
    {
		SBTable3 table = createRequestPnl.getAvsRequestsTable().getSBTable3();

		// Sends the mandatory message to the list for the current mode and returns true, so
		// callers only need to mark the row invalid.
		if (StringUtils.isBlank((String) table.getValueAt(row, dataKey)))
		{
			String []params = {Internationalizer.getInstance().retrieveValue(iniKey)};
			if (serviceTypePnl.getAvsRadBtn().isSelected())
			{
				popupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, MANDATORY_FIELD_KEY, params));
			}
			else
			{
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, MANDATORY_FIELD_KEY, params));
			}
			return true;
		}
    	
    	return false;
    }

    private String createViewErrorPopupMessage(){

        String innerTitle = Internationalizer.getInstance().retrieveValue("INIerrorMessages");
        // Swing renders a label string that starts with "<html>" (any case) as HTML, so the red
        // title and <BR> line breaks show up in the dialog.
        String viewErrorpopupMessage = "<HTML><span style=\"color: rgb(198, 0, 0);\"><B><BR>" + innerTitle + ":</B></span><BR><BR>";

	    for(SBMessage message : popupErrorMessages){
	    	viewErrorpopupMessage += wrapMessage(message.getMessage())+"<BR>";
	    }
		viewErrorpopupMessage += "<BR><BR><BR><BR></HTML>";

		return viewErrorpopupMessage;
	}

    /**
     * Message Continue popupMessage
     */
    private String createContinueMessage(String messageKey){

    	String innerTitle = Internationalizer.getInstance().retrieveValue("INIwarningMessage");
        // The translated message is appended as is, without wrapping.
        String continuePopupMessage = "<HTML><span style=\"color: rgb(198, 0, 0);\"><B>" + innerTitle + ":</B></span><BR><BR>";
        continuePopupMessage += Internationalizer.getInstance().retrieveValue(messageKey);

		return continuePopupMessage;
	}

    /**
     * Wrap Message
     */
    private String wrapMessage(String text) {

        // When the panel has no graphics context (for example before it is shown), the text is
        // returned unwrapped and without the dash.
        Graphics2D g2dValue = (Graphics2D) this.getGraphics();
        if(g2dValue==null){
        	return text;
        }

        FontRenderContext context = g2dValue.getFontRenderContext();

        StringTokenizer tok = new StringTokenizer(text);
        Stack<String> stack = new Stack <String>();
        while (tok.hasMoreTokens()) {
            stack.push(tok.nextToken());
        }

        // Popping into a second stack reverses the order, so pops then return the words in their
        // original order.
        Stack<String> reversedStack = new Stack <String>();
        while (!stack.isEmpty()) {
            reversedStack.push(stack.pop());
        }
        stack = reversedStack;

        List<String> words = new ArrayList <String>();
        while (!stack.isEmpty())
        {
            String word = stack.pop();

            Rectangle2D bounds = g2dValue.getFont().getStringBounds(word, context);
            // Words are added greedily while the line stays under 350 pixels in the panel's font;
            // once the next word would not fit, the width is 350 or more and the loop ends. A
            // single word wider than 350 still gets a line of its own.
            while (!stack.isEmpty() && bounds.getWidth() < 350)
            {
                bounds = g2dValue.getFont().getStringBounds(word + " " + stack.peek(), context);
                if (bounds.getWidth() < 350 )
                {
                    word += " " + stack.pop();
                }
            }
            words.add(word);
        }
        // The graphics object came from getGraphics, so it is released here once all the measuring
        // is done.
        g2dValue.dispose();
        // Result looks like "- first line<BR>&nbsp;second line", so continuation lines are
        // indented under the dash.
        String displayText = "- ";

        if (!words.isEmpty())
        {
            displayText += words.get(0);
            for (int i = 1; i < words.size(); i++) {
                displayText += "<BR>&nbsp;"+words.get(i);
            }
        }
		return displayText;
    }

    public boolean abortBackEvent()
    {
        // Leaving the screen is blocked unless the user answers yes to the cancel warning; closing
        // the dialog also blocks it.
        int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel", "INIwarning", JOptionPane.YES_NO_OPTION);
		return returnValue != JOptionPane.YES_OPTION;
    }

    @Override
    public AbstractCRUDTO getCRUDTO()
    {
        // The same object that prepareCRUDTO built or merged, and null before the first save,
        // submit or update.
        return batchCRUDTO;
    }
}
