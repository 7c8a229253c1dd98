package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.RowFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.pattern.observer.Observer;
import za.co.sb.core.client.components.pattern.observer.Subject;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.RegexUtility;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.reference.to.CountryTO;

/**
 * This class represents the search screen for uploaded files.
 */
public class CVASearchView extends SBPanel implements Subject {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -2940695785639114567L;

	/**
	 * SBPanel for the filters section screen.
	 */
	protected SBPanel pnlFilterMain = new SBPanel();
	/**
	 * Grid holding the date range and the status, file name, uploaded by and destination fields.
	 */
	protected SBPanel pnlcompleteFilterCriteria = new SBPanel();
	
	/**
	 * SBPanel for the buttons on the bottom section.  
	 */
	protected SBPanel pnlButtonsBottom = new SBPanel();
	protected SBPanel pnlButtonsTop = new SBPanel();
	protected SBPanel pnlSearchSfiFiles = new SBPanel();

	/**
	 * SBI18NButton for Search. 
	 */
	private SBI18NButton btnShow =  new SBI18NButton("INIsearch");

	/**
	 * SBI18NButton for Reset.
	 */
	private SBI18NButton btnReset =  new SBI18NButton("INIreset");
	
	/**
	 * SBNavButton for Upload files.
	 */
	private SBNavButton btnUploadFiles =  new SBNavButton("UploadSfiFiles", "INIuploadfiles");

	/**
	 * SBJComboBox for status fields.
	 */
	private SBJComboBox cbxStatus = new SBJComboBox();
	
	/**
	 * SBI18NLabel for status fields.
	 */
	private SBI18NLabel lblStatus = new SBI18NLabel("INIstatus");
	
	/**
	 * SBI18NTitledBorder for Filter panel.
	 */
	private SBI18NTitledBorder borderFilter = new SBI18NTitledBorder("INIsearchUploaded");
	
	/**
	 * SBI18NLabel for the ALL value displayed on the screen.
	 */
	private SBI18NLabel lblAll = new SBI18NLabel("INIall");
	
	/**
	 * SDateRangePanel for selection of Date Range.
	 */
	private SBDateRangePanel pnlDateRange =  new SBDateRangePanel("INIuploaddate", null, new Date() ,  SBTimeZones.SERVER);
	
	/**
	 * Class and logger definitions. 
	 */
	private String className = CVASearchView.class.getName();
	
	/**
	 * Logger reference.
	 */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	private SBI18NLabel lblFileName = new SBI18NLabel("INIfilename");
	private SBI18NLabel lblUploadedBy = new SBI18NLabel("INIuploadedby");
	
	private SBTextField txtFileName =  new  SBTextField("txtFileName");
	private SBTextField txtUploadedBy =  new  SBTextField("txtUploadedBy");
	
	/**
	 * Created on first call to getDestinationCmbox() or getDestinationLbl(); always go through
	 * those getters, since the fields stay null until then.
	 */
	private SBJComboBox destinationCmbox = null;
	private SBI18NLabel destinationLbl = null;
	
	/**
	 * Constructor that will call the setup method.
	 */
	public CVASearchView(){
		// setup() runs from the constructor, so an override of setup() or addListeners() runs
		// before any subclass field initialisers.
		setup();
	}

	/**
	 * Setup method that will call other methods.
	 */
	protected void setup(){
		log.logp(Level.FINE, className, "setup", "Entering into Setup method");
		// The panels must be filled before pnlFilterMain is added, which is the only child of this
		// view.
		layoutComponents();
		// Empty hook for subclasses; this class wires no listeners itself.
		addListeners();
		
		setLayout( new GridBagLayout() );
		
		GridBagConstraints gcMain = new GridBagConstraints( 0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 );
		add(pnlFilterMain, gcMain);
		setVisible(true);
		repaint();
	}
	
	/**
	 * 
	 * Getter method for the search button.
	 *
	 * @return	SBI18NButton
	 */	
	public SBI18NButton getBtnShow(){
		return btnShow;
	}
	/**
	 * 
	 * Getter method for the button reset.
	 *
	 * @return	SBI18NButton
	 */	
	public SBI18NButton getBtnReset(){
		return btnReset;
	}
	/**
	 * Method that will layout the different components on the screen.
	 */
	private void layoutComponents(){
		pnlFilterMain.setLayout (new BorderLayout());		
		pnlFilterMain.setBorder(borderFilter);
		
		//Layout panels of filter details
		pnlcompleteFilterCriteria.setLayout(new GridBagLayout());
		
		((GridBagLayout)pnlcompleteFilterCriteria.getLayout()).columnWidths = 
			new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		((GridBagLayout)pnlcompleteFilterCriteria.getLayout()).rowHeights = 
			new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		((GridBagLayout)pnlcompleteFilterCriteria.getLayout()).columnWeights = 
			new double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0};
		((GridBagLayout)pnlcompleteFilterCriteria.getLayout()).rowWeights = 
			new double[] {1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0};


			//Date range label and field
	    	pnlcompleteFilterCriteria.add(pnlDateRange, new GridBagConstraints(0, 1, 2, 34, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    	
	    	//Status label and field
	    	pnlcompleteFilterCriteria.add(lblStatus, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			// Spans columns 3 to 6. File name starts at column 8 and uploaded by at 13, so columns
			// 7 and 12 stay as gaps.
			pnlcompleteFilterCriteria.add(cbxStatus, new GridBagConstraints(3, 2, 4, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			//Filename label and field
			pnlcompleteFilterCriteria.add(lblFileName, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			pnlcompleteFilterCriteria.add(txtFileName, new GridBagConstraints(8, 2, 4, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    	
			//Uploaded By label and field
	    	pnlcompleteFilterCriteria.add(lblUploadedBy, new GridBagConstraints(13, 1, 1, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			pnlcompleteFilterCriteria.add(txtUploadedBy, new GridBagConstraints(13, 2, 4, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    	
			//Destination label and field
			pnlcompleteFilterCriteria.add(getDestinationLbl(), new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
			// Destination sits under status, in rows 3 and 4.
			pnlcompleteFilterCriteria.add(getDestinationCmbox(), new GridBagConstraints(3, 4, 4, 1, 0.0, 0.0,
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			
			// Give the combo boxes and text fields a fixed size
	    	Dimension dimension = new Dimension(175, 20);
	    	// Minimum, preferred and maximum are all 175x20, so GridBagLayout with fill NONE keeps
	    	// each field at that size. setSize alone would be overridden at layout time.
	    	cbxStatus.setSize(dimension);
	    	cbxStatus.setMinimumSize(dimension);
	    	cbxStatus.setPreferredSize(dimension);
	    	cbxStatus.setMaximumSize(dimension);
	    	getDestinationCmbox().setSize(dimension);
	    	getDestinationCmbox().setMinimumSize(dimension);
	    	getDestinationCmbox().setPreferredSize(dimension);
	    	getDestinationCmbox().setMaximumSize(dimension);
	    	txtFileName.setSize(dimension);
	    	txtFileName.setMinimumSize(dimension);
	    	txtFileName.setPreferredSize(dimension);
	    	txtFileName.setMaximumSize(dimension);
	    	txtUploadedBy.setSize(dimension);
	    	txtUploadedBy.setMinimumSize(dimension);
	    	txtUploadedBy.setPreferredSize(dimension);
	    	txtUploadedBy.setMaximumSize(dimension);
	    	
	    	
		//Layout panel of show and reset buttons
		pnlButtonsBottom.setLayout(new BoxLayout(pnlButtonsBottom, BoxLayout.X_AXIS));
		pnlButtonsBottom.setBorder(BorderFactory.createEmptyBorder(10, 6, 10, 10));
		pnlButtonsBottom.add(btnShow);
		pnlButtonsBottom.add(Box.createRigidArea(new Dimension(10, 0)));
		pnlButtonsBottom.add(btnReset);
		
		pnlButtonsTop.setLayout(new BoxLayout(pnlButtonsTop, BoxLayout.X_AXIS));
		pnlButtonsTop.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		pnlButtonsTop.add(btnUploadFiles);
		pnlButtonsTop.add(Box.createRigidArea(new Dimension(10, 0)));

		pnlSearchSfiFiles.setLayout (new BorderLayout());
		// The titled border ends up only here, because pnlFilterMain's border is replaced by an
		// empty one below.
		pnlSearchSfiFiles.setBorder(borderFilter);
		pnlSearchSfiFiles.add(pnlcompleteFilterCriteria, BorderLayout.CENTER);
		pnlSearchSfiFiles.add(pnlButtonsBottom, BorderLayout.SOUTH);
		
		// Replaces the layout set at the start of this method.
		pnlFilterMain.setLayout(new BorderLayout());
		pnlFilterMain.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlFilterMain.add(pnlButtonsTop, BorderLayout.NORTH);
		pnlFilterMain.add(pnlSearchSfiFiles, BorderLayout.CENTER);
	}
	
	public SBI18NLabel getDestinationLbl() {
		if (destinationLbl == null) {
			destinationLbl = new SBI18NLabel("INIdestination");
		}
		return destinationLbl;
	}

	public SBJComboBox getDestinationCmbox() {
		if (destinationCmbox == null) {
			destinationCmbox = new SBJComboBox();
		}
		return destinationCmbox;
	}
	
	/**
	 * Method to add listeners to different components on the screen.
	 */
	protected void addListeners(){
		
	}
	
	/**
	 * Getter method for the ALL value. 
	 * @return the ALL value from the Internationalizer.
	 */
	public String getI18NAll(){
		// getFilters() compares the selected status display text against this text to decide
		// whether a status filter is needed.
		return lblAll.getText();
	}
	
	/**
	 * Method to add ALL as the only value in the status combo box.
	 */
	public void setupAllStatus(){
		// Leaves ALL as the only entry, so getFilters() adds no status filter.
		cbxStatus.removeAllItems();
		ValueDisplayTextTO allTO = new ValueDisplayTextTO();
		allTO.setValue("ALL");
		allTO.setDisplayText(lblAll.getText());
		cbxStatus.addItem(allTO);
		cbxStatus.setSelectedItem(allTO);
	}
	
	/**
	 * Method to add ALL status to the list of statuses.
	 * @param status a list of statuses.
	 */
	public void setupStatus(List status){
		// ALL is always the first entry and is selected. A null list leaves only ALL. Other items
		// must be ValueDisplayTextTO, because getStatus() casts the selected item.
		cbxStatus.removeAllItems();
		ValueDisplayTextTO allTO = new ValueDisplayTextTO();
		allTO.setValue("ALL");
		allTO.setDisplayText(lblAll.getText());
		cbxStatus.addItem(allTO);
		cbxStatus.setSelectedItem(allTO);
		if(status != null){
			for(Object statu : status){
				cbxStatus.addItem(statu);
			}
		}
	}
	
	public void setupDestination(List<CountryTO> countries) {
		// The combo is filled only once; later calls with another list are ignored. countries must
		// be non-null on the first call.
		if (getDestinationCmbox().getItemCount() == 0) {
			// The blank first entry at index 0 means "no destination filter" to getFilters() and
			// is what reset() selects.
			getDestinationCmbox().addItem("");
			for (CountryTO countryTO : countries) {
				getDestinationCmbox().addItem(countryTO);
			}
			getDestinationCmbox().setSelectedIndex(0);
		}
	}
	
	/**
	 * Method to reset the fields of the screen.
	 */
	public void reset(){
		// Expects setupDestination() to have run, so index 0 is the blank entry.
		txtFileName.setText("");
		txtUploadedBy.setText("");
		ValueDisplayTextTO allTO = new ValueDisplayTextTO();
		allTO.setValue("ALL");
		allTO.setDisplayText(lblAll.getText());
		cbxStatus.setSelectedItem(allTO);
		getDestinationCmbox().setSelectedIndex(0);
		pnlDateRange.reset();
		
	}
	
	/**
	 * Class method that will retrieve all the different filters on the from the view to be used to filter the records on the table.
	 * @return a list of filters based on the different search criteria. 
	 */
	public List getFilters(){
		//Create ArrayList of RowFilters
		List filters = new ArrayList();
		// Expects a status combo that is already filled, because getStatus() returns the selected
		// item.
		String filterCriteria = null;

		//Create regEx expression used for case insensitive filtering
		String regEx = "(?i).{0,}";
		
		// Something was selected in combo...
		if (!getStatus().getDisplayText().equals(getI18NAll())) {
			//Add filter on status column
			filters.add(RowFilter.regexFilter(getStatus().getDisplayText(), 5));
		}
		
		//Filter file name field
		if(!getFileName().trim().equals("")){
			//Escape special characters in user input
			//also added case ins regEx to filter case ins
			filterCriteria = RegexUtility.quoteReplacement(getFileName().trim());
			// regexFilter uses find(), and "(?i)" makes the match case-insensitive. So "pay" in
			// column 0 matches "Payroll.csv".
			filters.add(RowFilter.regexFilter(regEx+filterCriteria, 0));
		}
			
		// Filter uploaded by field
		if(!getUploadedBy().trim().equals("")){
			//Escape special characters in user input
			//also added case ins regEx to filter case ins
			filterCriteria = RegexUtility.quoteReplacement(getUploadedBy().trim());
			// Same case-insensitive contains match, on column 4.
			filters.add(RowFilter.regexFilter(regEx+filterCriteria, 4));
		}
		
		// Filter destination column when a country is selected
		if (getDestinationCmbox().getSelectedIndex() != 0) {
			// Column 2 is matched against the selected country's name. Index 0 is the blank entry,
			// so it adds no filter.
			filters.add(RowFilter.regexFilter(((CountryTO)getDestinationCmbox().getSelectedItem()).getCountryName(), 2));
		}
		// Empty when every criterion is at its default.
		return filters;
	}

	/**
	 * Observers are not kept, so this view notifies no one.
	 */
	public void addObserver(Observer observe) {
	}

	public void removeObserver(Observer observe) {
	}
	
	/**
	 * 
	 * Class getter method for status key from the status combo.
	 * @return the value object that was added to the status list.
	 */
	public ValueDisplayTextTO getStatus(){
		return (ValueDisplayTextTO)cbxStatus.getSelectedItem(); 
	}
	
	/**
	 * 
	 * Class getter method for filename.
	 * @return the value from the filename text field.
	 */
	public String getFileName(){
		return  txtFileName.getText(); 
	}
	
	/**
	 * 
	 * Class getter method for uploaded by.
	 * @return the value from the uploaded by text field.
	 */
	public String getUploadedBy(){
		return  txtUploadedBy.getText(); 
	}
	
	/**
	 * This is the main which can be run as a Java Application.  
	 * It will create an instance of this view and display it
	 * on a new Frame.
	 */
	public static void main(String[] args) {
		CVASearchView main = new CVASearchView();
		JFrame frame = new JFrame("Payments");
		Container contentPane = frame.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(main, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		// Overrides the packed size with a fixed 800x200.
		frame.setSize(800,200);
		frame.setVisible(true);
		
	}

	public SBDateRangePanel getPnlDateRange() {
		return pnlDateRange;
	}

}
