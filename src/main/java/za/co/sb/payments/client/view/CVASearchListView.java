/*
 * Lets a user search uploaded files by date range, status, file name and uploader, then lists the
 * matches in a table. initializeAndLayoutComponents builds the panels and wires the Show and Reset
 * buttons. fetchInitializationData and setInitializationDataOnScreen load the first result list
 * together with the destination and status choices. Each button runs the query through the flow
 * controller key "SfiSearchViewList" on a background task, then refills the table. Destination is
 * not sent in the query: rows are dropped on the client by a Filter built from the destination
 * combo. Returning from an "UploadSfiFiles" action clears the filters and reloads the list.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.payments.instructionservice.to.SfiFileDetailTO;
import za.co.sb.payments.instructionservice.to.SfiFileListTO;
import za.co.sb.payments.instructionservice.to.SfiFileQueryTO;

public class CVASearchListView extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = -434559392229806076L;

	private SBPanel pnlMain = new SBPanel();
	
	/**
	 * Created in initialiseComponents, so it is null until setup has run; the query, filter and
	 * listener methods all read it.
	 */
	private CVASearchView pnlCVASearch ; 
	protected SBPanel pnlButtons = new SBPanel();
	/**
	 * Its columns are defined by the pay_cvaListTable.xml resource, and populateTable fills rows
	 * keyed by those column names.
	 */
	private SBScrollableTable3 tblSearchSfiFiles = null ;
	private String className = CVASearchListView.class.getName();
	
	private transient Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	private SBI18NLabel noteLbl =null; 

	/**
	 * Components must be created before layoutComponents runs, because it adds these fields to
	 * pnlMain and they would still be null.
	 */
	protected void setup()
	{
		log.logp(Level.FINE, className, "setup", "Entering into Setup");

		initialiseComponents();
		layoutComponents(); 
		
		setLayout(new GridBagLayout());

		// Spans two columns with both weights at 1.0, so pnlMain fills this panel in both
		// directions.
		GridBagConstraints gcMain = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		add(pnlMain, gcMain);
		setVisible(true);
		repaint();
	}


	private void initialiseComponents()
	{
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_cvaListTable.xml");
		tblSearchSfiFiles = new SBScrollableTable3(new SBTable3(inputStream));

		pnlCVASearch = new CVASearchView();

		noteLbl = new SBI18NLabel("INInoteSFIList");
	}

	private void layoutComponents()
	{

		pnlMain.setLayout(new GridBagLayout());
		// An empty label with horizontal weight 1.0 takes up the free width and pushes the note
		// label to the right-hand column.
		GridBagConstraints gc1 = new GridBagConstraints(0,0,1,1,1.0,0,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		pnlMain.add(new SBLabel(),gc1);
		GridBagConstraints gcNote = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0);
		pnlMain.add(noteLbl, gcNote);

		GridBagConstraints gcCVASearch = new GridBagConstraints(0,1,2,1,1.0,0,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
		pnlMain.add(pnlCVASearch,gcCVASearch);

		// The table is the only row with vertical weight 1.0, so it receives all extra height when
		// the screen is resized.
		GridBagConstraints gcTable = new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 10, 5, 10), 0, 0);
		pnlMain.add(tblSearchSfiFiles, gcTable);
	}
	
	/**
	 * Runs one search in stages. First it clears the screen message and returns the result of the
	 * given setup action. The query then runs in performBackgroundTask, and its result reaches
	 * updateScreen through the action context.
	 */
	public class SearchActionListener extends ThreadedActionListener {
		
		private SetupSearchAction setupAction;
		
		public SearchActionListener(SetupSearchAction setupAction) {
    		this.setupAction = setupAction;
    	}
		
        @Override
        public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
            CVASearchListView.this.resetMessage();

            return setupAction.setup();
        }

        @Override
        public Object performBackgroundTask(ThreadedActionContext actionContext) {
            return performQuery();
        }

        @Override
        public void updateScreen(ThreadedActionContext actionContext) {
            updateTableData(actionContext.getResultOfBackgroundTask());
        }
	}
	
    /**
     * Show validates the date range first. Reset clears the filters and always returns true, so
     * both buttons re-run the query with whatever filter values are current.
     */
    public void addActionListeners() {
        pnlCVASearch.getBtnShow().addActionListener(new SearchActionListener(this::validateSearchFilter));
        pnlCVASearch.getBtnReset().addActionListener(new SearchActionListener(() -> {
            pnlCVASearch.reset();
            return true;
        }));
    }

    public Object performQuery() {
        return FlowFactory.getInstance().getFlowController().getTO("SfiSearchViewList", getQueryParameters());
    }

    /**
     * Expects an SfiFileListTO; any other result type fails the cast with a ClassCastException.
     */
    public void updateTableData(Object resultOfBackgroundTask) {
        SfiFileListTO sfiFileListTO = (SfiFileListTO)resultOfBackgroundTask;
        populateTable(sfiFileListTO.getSfiFileList());
    }
	
	/**
	 * setup must run before setupAllStatus and addActionListeners, since both use the search panel
	 * that setup creates. Any failure here is logged and a generic loading-error dialog is shown
	 * instead of being rethrown.
	 */
	public void initializeAndLayoutComponents()
	{
		try
		{
			setup();			
			pnlCVASearch.setupAllStatus();
			addActionListeners();
		}
		catch(Exception e)
		{
			log.logp(Level.SEVERE, className, "CVASearchListView - Constructor ", CommonLogUtil.stack2string(e));
			SBI18NDisplayDialog.showI18NMessageDialog("ERRloadingFailure","INIerror");		
		}
	}

	@Override
	public Object fetchInitializationData()
	{
		return performQuery();
	}

	/**
	 * Destinations are loaded into the combo before populateTable runs, because newFilter reads
	 * the combo's selected index while the rows are built.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		List<CountryTO> countries = CountryDetails.getInstance().getSFICountriesList();
		pnlCVASearch.setupDestination(countries);
		
		SfiFileListTO sfiFileListTO = (SfiFileListTO)dataFromFetch;
		pnlCVASearch.setupStatus(sfiFileListTO.getStatusList());
		populateTable(sfiFileListTO.getSfiFileList());
	}
	
	// Used when no destination is selected: no file is filtered out
	private static final Filter DEFAULT_FILTER = details -> false;
	
	/**
	 * Keeps only files whose destination equals the selected country code. A file with a null
	 * destination counts as a mismatch and is dropped.
	 */
	class DestinationFilter implements Filter {
		
		private String country;
		
		 public DestinationFilter(CountryTO country) {
			 this.country = country.getCountryCode();
		 }

		@Override
		public boolean mismatch(SfiFileDetailTO details) {
			return !country.equals(details.getDestination());
		}
	}

	/**
	 * Builds the Filter once per call and skips each file it rejects. For every other file it adds
	 * only the fields that are non-null, so a missing value leaves that cell unset rather than
	 * holding an empty string. A null or empty list gives an empty table.
	 */
	private void populateTable(List<SfiFileDetailTO> sfiFileList) 
	{
		List<Data> tableData = new ArrayList<>();
		if(CollectionUtils.isNotEmpty(sfiFileList))	
		{
			Filter filter = newFilter();
			
			for(SfiFileDetailTO sfiFileDetailTO: sfiFileList)
			{
				
				if (filter.mismatch(sfiFileDetailTO)) {
					continue;
				}
	
				DataImpl data = new DataImpl();
				
				Optional.ofNullable(sfiFileDetailTO.getFileName()).ifPresent(value -> data.addValue("FileName", value));
				
				// The stored file type is passed through the Internationalizer, so the column
				// shows translated text instead of the raw value.
				if(sfiFileDetailTO.getFileType() != null ) {
					data.addValue("FileType",Internationalizer.getInstance().retrieveValue(sfiFileDetailTO.getFileType()));
				}
				
				if(sfiFileDetailTO.getDestination() != null ) {
					// Turns the destination code into the country name for display.
					String countryName = CountryDetails.getInstance().getCountry(sfiFileDetailTO.getDestination()).getCountryName();
					data.addValue("Destination",countryName);
				}
				
				Optional.ofNullable(sfiFileDetailTO.getDateTimeUploaded()).ifPresent(value -> data.addValue("DateTimeUploaded", value.toString()));
				// The person ID is stored under the PersonName column key.
				Optional.ofNullable(sfiFileDetailTO.getPersonID()).ifPresent(value -> data.addValue("PersonName", value));
				Optional.ofNullable(sfiFileDetailTO.getStatus()).ifPresent(value -> data.addValue("Status", value));
				Optional.ofNullable(sfiFileDetailTO.getInterchangeID()).ifPresent(value -> data.addValue("InterchangeID", value));
				Optional.ofNullable(sfiFileDetailTO.getErrorMessage()).ifPresent(value -> data.addValue("ErrorMessage", value));
				tableData.add(data);
			}
		}
		
		tblSearchSfiFiles.getSBTable3().setData(tableData);
		// Checks the row count after filtering, so the no-results message also appears when every
		// file is filtered out.
		if (tblSearchSfiFiles.getSBTable3().getRowCount() == 0)
		{
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}
	
	
	/**
	 * Index 0 means no destination is selected. Any other selection is cast to CountryTO and used
	 * for the match.
	 */
	protected Filter newFilter() {
	    SBJComboBox destination = pnlCVASearch.getDestinationCmbox();
        return destination.getSelectedIndex() == 0 ? 
	                DEFAULT_FILTER : 
	                new DestinationFilter((CountryTO) destination.getSelectedItem());
	}


	/**
	 * Both dates are sent as epoch milliseconds. If the date panel throws, the error is only
	 * logged and the query goes ahead without the dates that were not yet set. Status stays null
	 * when the combo shows the "all" label. File name and uploader are trimmed and set only when
	 * non-blank: "  abc " becomes "abc", while "   " is left unset.
	 */
	private SfiFileQueryTO getQueryParameters() 
	{
		String status = null;

		SfiFileQueryTO queryTO = new SfiFileQueryTO();
		
		try {
		       Optional.ofNullable(pnlCVASearch.getPnlDateRange().getToDate()).map(Date::getTime).ifPresent(queryTO::setActionToDate);
		       Optional.ofNullable(pnlCVASearch.getPnlDateRange().getFromDate()).map(Date::getTime).ifPresent(queryTO::setActionFromDate);
		}
		catch (TanzaniteBusinessException tanzaniteBusinessException)
		{
			log.logp(Level.SEVERE, className, "getQueryParameters ", CommonLogUtil.stack2string(tanzaniteBusinessException));
		}
		
		if (!pnlCVASearch.getStatus().getDisplayText().equals(pnlCVASearch.getI18NAll()))
		{
			status = pnlCVASearch.getStatus().getValue();		
		}

		Optional.ofNullable(pnlCVASearch.getFileName()).map(String::trim).filter(StringUtils::isNotEmpty).ifPresent(queryTO::setFileName);
		Optional.ofNullable(pnlCVASearch.getUploadedBy()).map(String::trim).filter(StringUtils::isNotEmpty).ifPresent(queryTO::setUploadedBy);
		queryTO.setStatus(status);

		log.logp(Level.FINE, className, "getQueryParameters", "All values from sfiFileListTO   File Name: "+queryTO.getFileName() +"     Uploaded By:    " + queryTO.getUploadedBy()+ "  Status: "+ queryTO.getStatus() + " Action from date:"+queryTO.getActionFromDate()+"Action to date: "+queryTO.getActionToDate());

		return queryTO;
	}

	public void notifyAction(String actionKey)
	{
	}

	/**
	 * Filters are cleared only when returning from an upload, so fetchNotifyReturnData then
	 * queries with reset values.
	 */
	@Override
	public void setupForNotifyReturn(String originalActionKey)
	{
		if (isUploadAction(originalActionKey))
		{
			pnlCVASearch.reset();
		}
	}

	protected boolean isUploadAction(String originalActionKey) {
		return "UploadSfiFiles".equals(originalActionKey);
	}

	/**
	 * Any other action key returns null, and setNotifyReturnDataOnScreen ignores it.
	 */
	@Override
	public Object fetchNotifyReturnData(String originalActionKey)
	{
		if (isUploadAction(originalActionKey))
		{
			return performQuery();
		}

		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{
		if (isUploadAction(originalActionKey))
		{
			updateTableData(dataFromFetch);
		}
	}
	
	/**
	 * Returns true when the date range gives no messages. Otherwise it shows the messages and
	 * returns false so the search does not run. The checked exception is wrapped because
	 * SetupSearchAction.setup declares none.
	 */
	public boolean validateSearchFilter() 
	{
		try
		{
			List<SBMessage> messages = pnlCVASearch.getPnlDateRange().validateFieldValues();

			if(messages.isEmpty())
			{
				return true;
			}
			
			setMessages(messages);
			return false; 
		}
		catch (TanzaniteBusinessException e)
		{
			throw new IllegalStateException(e);
		}	
	}
	
	/**
	 * Returning true excludes the file from the table.
	 */
	interface Filter {

	    boolean mismatch(SfiFileDetailTO details);
	}
	
	/**
	 * Returns whether the search should go ahead.
	 */
	interface SetupSearchAction {
		
	   boolean setup(); 
	}

}
