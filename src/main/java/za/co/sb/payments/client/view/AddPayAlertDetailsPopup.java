/*
 * Swing panel for editing up to five pay alert rows (alert type, notify flag, title and name,
 * e-mail or number) in one editable table, with add, remove, reset, save and cancel controls.
 * Incoming AlertDetailsListTO data is turned into table rows by populateTable, and
 * savePayAlertDetailsList turns the rows back into a new AlertDetailsListTO. On the "SavePayAlert"
 * action, validateScreen checks every row before notifyAction writes the table back. Reset
 * rebuilds the table from the list that was current when initialize last ran.
 * setInitializationDataOnScreen needs the table to exist already, which the constructor ensures.
 */
package za.co.sb.payments.client.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.beneficiaries.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;

/**
 * Popup panel used to add, remove and edit the pay alert details.
 */

public class AddPayAlertDetailsPopup extends SBPanel implements ScreenComponent{

  
  /**
   * Serialization id for this Serializable Swing panel.
   */
  private static final long serialVersionUID = -6363373392493372339L;
  
  
  /**
   * Top strip holding the add and remove buttons, the disable-alerts checkbox and the note; built
   * lazily by getSubPanel.
   */
  protected SBPanel buttonSubPanel = null;  
  
  /**
   * Alternative save/reset/cancel layout, built only by getBtnPanel.
   */
  protected SBPanel buttonsPanel = null;  
  
  /**
   * Scrollable wrapper around the alert table; created once by getPayAlertsTable and reused by
   * every method that reads or writes rows.
   */
  protected SBScrollableTable3 addRemoveTable=null;
  
  protected SBI18NButton addBtn = null;
  
  protected SBI18NButton removeBtn = null;
  
  protected SBNavButton saveBtn = null;
  
  protected SBI18NButton resetBtn = null;
  
  protected SBNavButton cancelBtn = null; 
  
  private SBPanel mainPanel = null;
  
  
  /**
   * Class name passed as the source class to every log call.
   */
  private String className = AddPayAlertDetailsPopup.class.getName();

	// The logger instance set.
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	
	protected SBTextField payAlertsText=null;
	
	/**
	 * Current alert list; it is read by populateTable and replaced by setPayAlertDetailsList after
	 * a delete or a save.
	 */
	private AlertDetailsListTO payAlertDetailsList=null;  
	
  	/**
  	 * Baseline for reset. It holds the reference that payAlertDetailsList had when initialize last
  	 * ran.
  	 */
  	private AlertDetailsListTO originalPayAlertDetailsList=null;
	
	/**
	 * Scratch holder reused by savePayAlertDetailsList; after a save it refers to the last row's
	 * transfer object.
	 */
	private AlertDetailsTO payAlertDetailsTO=null;
	private SBTextField titleNametxt;
	private SBTextField emailtxt;
	/**
	 * Localized alert-type labels. Rows store these display texts in AlertType, so validation and
	 * saving compare against them to find the type.
	 */
	private final String EMAIL = Internationalizer.getInstance().retrieveValue("PAY_INIemail"); 
	private final String SMS = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
	private final String FAX = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
	
	
	/**
	 * Length limits are inclusive: a title of up to 30 characters passes, and an e-mail address
	 * passes at 4 to 64 characters.
	 */
	private static final int MAX_CHAR_TITLE_AND_NAME = 30;
	private static final int MIN_CHAR_FOR_ADDRESS = 4;
	private static final int MAX_CHAR_FOR_ADDRESS = 64;
	
	/**
	 * An SMS or fax number must be 9 to 15 characters long, inclusive, to pass the length check.
	 */
	private static final int MIN_CHAR_FOR_FAX_SMS = 9;
	private static final int MAX_CHAR_FOR_FAX_SMS = 15;
  
  private SBCheckbox payAlertCheckBox;
  
  private SBPanel notePnl;
  /*
   * SBI18NLabel for displaying the note at the bottom.
   */
  protected SBI18NLabel lblNote = null;
  
  /*
   * SBI18NEditableColLabel shown next to the note.
   */
  protected SBI18NEditableColLabel lblEditableCol = null;
  
  private SBPanel buttonResetCancelPnl = null;
  AlertDetailsListTO payAlertDetailsListTO=null;
  /**
   * Per-row flag shared with validateEmail and validateMobileOrFaxNumber. validateScreen clears it
   * at the start of each row, and when it is set the row is skipped by the duplicate check.
   */
  private boolean errorIsSet;
  
  
  /**
   * Constructor for the Initial Screen.
   */
  
  public AddPayAlertDetailsPopup() {
    // initialize runs here while payAlertDetailsList is still null, so the first build shows an
    // empty table and records a null reset baseline.
    super();
    // A list set later only appears, and becomes the reset baseline, once
    // initializeAndLayoutComponents runs initialize again.
    initialize();
    
  }  

  /**
   * This method initializes this panel and its components.
   */
  private void initialize() {
   
    // A no-argument GridLayout gives the single child one cell, so mainPanel fills the whole
    // popup.
    setLayout(new GridLayout()); 
    // On a second call the panels already exist, so only the re-add, the baseline snapshot and the
    // table refresh happen.
    if (mainPanel == null ){
      
    	mainPanel = new SBPanel();
      mainPanel.setLayout(new GridBagLayout());
      
      //Create a helper.
    FluentGridBagHelper helper=new FluentGridBagHelper(mainPanel);
      
      // Rows 0 and 2 keep weightY 0, so the table in row 1 takes all the spare vertical space.
      helper.x(0).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(getSubPanel()); 
      
      helper.x(0).y(1).anchorNW().fillBoth().weightX(1).weightY(1).add(getPayAlertsTable());
      
      helper.x(0).y(2).anchorNW().fillHoriz().weightX(1).weightY(0).add(getBottomButtonsPnl());
      
       
    }
     
    add(mainPanel);
    
    
    // Reference copy taken before populateTable. Later saves replace payAlertDetailsList with a
    // new object, so this baseline keeps pointing at the list that was loaded.
    originalPayAlertDetailsList= payAlertDetailsList ;
    // To populate the table based on the pay alert details list object.
	populateTable();
	
  }
    
  
  /**
   * This method is used to display the save, reset and cancel buttons.
   * @return
   */
  protected SBPanel getBottomButtonsPnl()
  {
    if(buttonResetCancelPnl == null){
    	
      buttonResetCancelPnl = new SBPanel();
      buttonResetCancelPnl.setLayout(new GridBagLayout());
      
      //Create a helper.
      FluentGridBagHelper helper=new FluentGridBagHelper(buttonResetCancelPnl);
	  // Save sits on the left. The empty panel in column 1 has weightX 1 and absorbs the spare
	  // width, which pushes reset and cancel to the right edge.
	  helper.x(0).y(0).anchorNW().fillHoriz().weightX(0).weightY(0).add(getSaveBtn());
      
	  helper.x(1).y(0).anchorNW().fillHoriz().weightX(1).weightY(0).add(new SBPanel());
      helper.x(2).y(0).anchorNE().fillHoriz().weightX(0).weightY(0).add(getResetBtn());
      helper.x(3).y(0).anchorNE().fillHoriz().weightX(0).weightY(0).add(getCancelBtn());
   
      
    }
    return buttonResetCancelPnl;
    
  } 
  
  /**
   * To populate the Table Data
   * - Extract the values from the AlertDetailsListTO 
   * - Populate the table with the table data.
   *
   */
  private void populateTable(){
  	
   // A null list yields an empty table and leaves the button states as they are.
   if(payAlertDetailsList!=null){
  	List<AlertDetailsTO> payALertsListTO=payAlertDetailsList.getAlertDetailsList();
  	
  	List<Data> dataList= new ArrayList<Data>();
  	
  	AlertDetailsTO tcTO=null;
  	
  	// PayAlertId is numbered by position, 1 to n, and is not taken from the transfer object, so
  	// ids are always consecutive after a rebuild.
  	int integer=1;
  
  	for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext();) {
  		Data data = new DataImpl();
		tcTO = (AlertDetailsTO) iterator.next();
		String alertType = "";
		if (tcTO.getAlertType() != null) {
			// Type codes are matched ignoring case: "E", "S" and "F" become the localized e-mail,
			// SMS and fax labels. Any other code, or a null code, gives an empty type cell.
			if (tcTO.getAlertType().equalsIgnoreCase("E")) {
				alertType = Internationalizer.getInstance().retrieveValue(
						"PAY_INIemail");
			} else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
				alertType = Internationalizer.getInstance().retrieveValue(
						"PAY_INIsms");
			} else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
				alertType = Internationalizer.getInstance().retrieveValue(
						"PAY_INIfax");
			}
		}
		data.addValue("PayAlertId", String.valueOf(integer));
		data.addValue("AlertType", alertType);
		
		
		String notify = "";
		if(tcTO.getNotify() != null){

			// The notify flag "Y" (any case) becomes "true", any other non-null value becomes
			// "false", and a null flag becomes an empty cell.
			notify = tcTO.getNotify().equalsIgnoreCase("Y")?"true":"false";	
		}
		
		data.addValue("Notify", notify);
		data.addValue("TitleAndName", tcTO.getTitleAndName() != null ? tcTO.getTitleAndName() : "");
		data.addValue("EmailOrNumber", tcTO.getEmailOrNumber() != null ? tcTO.getEmailOrNumber() : "");
		integer++;
		dataList.add(data);
    }
  	
  	// The combo renderer is built from tcTO after the loop, that is from the last alert in the
  	// list, mapped to the beneficiaries AlertDetailsTO type.
  	PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(DozerMapper.map(
	     tcTO, za.co.sb.payments.to.beneficiaries.AlertDetailsTO.class));
  	
    getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
  	getPayAlertsTable().getSBAbstractTable3().setData(dataList);
  	
  	// call the enable button method here.
  	
  	enableButtons(true);
  	// Five rows is the limit that addNewRowToTable also enforces, so a full list disables the add
  	// button.
  	if(payALertsListTO.size()==5){
  		addBtn.setEnabled(false);
  	}
  	
   }else
   {
   	List<Data> dataList= new ArrayList<Data>();
   	getPayAlertsTable().getSBAbstractTable3().setData(dataList);
   }
  }
  
   /**
    * Same conversion as populateTable, but it reads originalPayAlertDetailsList. The add-button
    * limit is left to reset, which calls this method.
    */
   private void rePopulateTableForResetting(){
   	
   
	   	
	   	if(originalPayAlertDetailsList!=null){
	   	List<AlertDetailsTO> payALertsListTO=originalPayAlertDetailsList.getAlertDetailsList();
	   	
	   	List<Data> dataList= new ArrayList<Data>();
	   	
	   	AlertDetailsTO tcTO=null;
	   	
	   	int integer=1;
	   
	   	for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext();) {
	   		Data data = new DataImpl();
	   		tcTO = (AlertDetailsTO) iterator.next();
	   		
	   		String alertType = "";
			if (tcTO.getAlertType() != null) {
				if (tcTO.getAlertType().equalsIgnoreCase("E")) {
					alertType = Internationalizer.getInstance().retrieveValue(
							"PAY_INIemail");
				} else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
					alertType = Internationalizer.getInstance().retrieveValue(
							"PAY_INIsms");
				} else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
					alertType = Internationalizer.getInstance().retrieveValue(
							"PAY_INIfax");
				}
			}
			
			data.addValue("PayAlertId", String.valueOf(integer));
			data.addValue("AlertType", alertType);
			
			String notify = "";
			if(tcTO.getNotify() != null){

				notify = tcTO.getNotify().equalsIgnoreCase("Y")?"true":"false";	
			}
			
			data.addValue("Notify", notify);
			data.addValue("TitleAndName", tcTO.getTitleAndName() != null ? tcTO.getTitleAndName() : "");
			data.addValue("EmailOrNumber", tcTO.getEmailOrNumber() != null ? tcTO.getEmailOrNumber() : "");
			integer++;
			dataList.add(data);
	    }
	   	
	   	PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(DozerMapper.map(
			     tcTO, za.co.sb.payments.to.beneficiaries.AlertDetailsTO.class));
		    getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
	   	
	    getPayAlertsTable().getSBAbstractTable3().setData(dataList);
	    
	    // call the enable button method here.
	  	
	  	enableButtons(true);
	   }else{
		   List<Data> dataList= new ArrayList<Data>();
		   getPayAlertsTable().getSBAbstractTable3().setData(dataList);
	   }
	   	}
   
  /**
   * To enable or disable the SAVE and REMOVE buttons depending whether or not the table has rows.
   * 
   * @param actuallySet
   */
  
  private void enableButtons(boolean actuallySet){
  	// Remove and save are toggled together; callers set the add button's state themselves.
  	removeBtn.setEnabled(actuallySet);
  	saveBtn.setEnabled(actuallySet);
  }
  
  // Button Panel
  public SBPanel getSubPanel() {
     
    if (buttonSubPanel == null) {
      buttonSubPanel = new SBPanel();
	   buttonSubPanel.setLayout(new GridBagLayout());
	   
	   //Create a helper.
	   FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);
	   
	   // The add and remove buttons, the checkbox and the note share one row. The larger weightX
	   // values on the last three columns spread the spare width among them.
	   helper.x(0).y(0).anchorNW().fillNone().weightX(.15f).weightY(0f).insets(5,0,5,0)
     .addSimpleField("addReferenceButton", getAddBtn(), false, FillBehavior.NONE, null);
	   
	   helper.x(1).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0f).insets(5,0,5,0)
     .addSimpleField("removeReferenceButton", getRemoveBtn(), false, FillBehavior.NONE, null);
	   
	   helper.x(2).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0f).insets(5,0,5,0)
     .addSimpleField("payAlertCheckBox", getPayAlertCheckBox(), false, FillBehavior.NONE, null);
	   
	   helper.x(3).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0f).insets(5,0,5,0)
     .addSimpleField("notePnl", getNotePnl(), false, FillBehavior.NONE, null);
	   
  }       
    return buttonSubPanel;
  }
  
public SBPanel getNotePnl(){
  	
  	if(notePnl==null){
  		notePnl=new SBPanel();
  		notePnl.setLayout(new GridBagLayout());
  	
  		// The filler label in column 0 takes all the spare width, so the bold note label and the
  		// editable-column label sit right-aligned.
  		GridBagConstraints gcFiller=new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.NORTHWEST,
        		GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
     notePnl.add(new SBLabel(),gcFiller);
     
     GridBagConstraints gcNoteLbl=new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,
		 GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
  		lblNote =new SBI18NLabel("INInote");
  	// The note font is derived from the label's current font: same name and size, made bold.
  	Font font =lblNote.getFont(); 
		lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
  		notePnl.add(lblNote,gcNoteLbl);
  
  		GridBagConstraints gcLblEditableCol=new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,
		 GridBagConstraints.NONE,new Insets(0,0,0,0),0,0);
     notePnl.add(getLblEditableCol(),gcLblEditableCol);
   
  	}
  	return notePnl;
  }

  private SBI18NEditableColLabel getLblEditableCol(){
  	if(lblEditableCol==null){
  	lblEditableCol=new SBI18NEditableColLabel();
  	}
  	return lblEditableCol;
  }
  
  /**
   * Button panel contains three buttons
   * 1. Save
   * 2. Reset
   * 3. Cancel
   * @return
   */
  public SBPanel getBtnPanel() {
    
    if (buttonsPanel == null) {
      buttonsPanel  = new SBPanel();
	   buttonsPanel.setLayout(new GridBagLayout());
	   
	   //Create a helper.
     FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
     
      // The same save, reset and cancel instances are used in getBottomButtonsPnl. A Swing
      // component has only one parent, so adding them here moves them out of that panel.
      helper.x(0).y(0).anchorNW().fillNone().weightX(0).weightY(0f).insets(5,0,5,0)
      .addSimpleField("saveButton", getSaveBtn(), false, FillBehavior.NONE, null);

      helper.x(1).y(0).insets(5, 10, 5, 2).anchorNW().weightX(0).weightY(0)
       .addSimpleField("reset", getResetBtn(), false, FillBehavior.NONE, null);
     
      helper.x(2).y(0).insets(5, 15, 5, 2).anchorNE().weightX(0).weightY(0)
      .addSimpleField("cancel", getCancelBtn(), false, FillBehavior.NONE, null);  
     
   }       
    return buttonsPanel;
  }
 
  /**
   * Method to get the Add Reference Button.
   * @return
   */
  private SBI18NButton getAddBtn() {
	   if (addBtn == null) {
	      addBtn = new SBI18NButton("PAY_INIaddAlertType");
	      addBtn.setPreferredSize(new Dimension(80, 22));
	      addBtn.addActionListener(new ActionListener() {

	         public void actionPerformed(ActionEvent actionEvent) {
	        	 // Old messages are cleared before the row is added, so no error from an earlier
	        	 // action stays on screen.
	        	 resetMessage();
	        	 addNewRowToTable();
	        	 
	         }

				
	      	});
	   }
	   return addBtn;
	}

  /**
   * Method to get the Remove Mandate Button.
   * @return
   */
  
private SBI18NButton getRemoveBtn() {
  if (removeBtn == null) {
     removeBtn = new SBI18NButton("PAY_INIremoveMandate");
     removeBtn.setPreferredSize(new Dimension(80, 22));
     // Remove starts disabled; populateTable, addNewRowToTable and reset decide when it is
     // enabled.
     removeBtn.setEnabled(false);
     removeBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
        	resetMessage();
        	// A result of -1 means no row is selected, and an error message is shown instead of
        	// the confirmation dialog.
        	int selectedRow = getPayAlertsTable().getSBTable3().getSelectedRow();
        	if (selectedRow != -1 ) 
        	 {
        		String [] options = { "INIproceed", "INIcancel" };
            	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved", "INIwarning",
            			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
            	 // Index 0 is the first option, "INIproceed"; cancelling or closing the dialog
            	 // leaves the table unchanged.
            	 if (returnValue==0)
            		deleteRowFromTable(); 
           }
        	else{
        		showErrorMessage("PAY_ERRpayalertrownotselected");
        	}
        }
     });
  }
  return removeBtn;
}

/**
 * Wraps one message key in a single error SBMessage and passes it to setMessage for display.
 */
public void showErrorMessage(String iniMessage) {
	log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");
	
	SBMessage[] message = new SBMessage[1];
		
	message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);	
 
	setMessage(message[0]);

	log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	
}
  

/**
 * Method to get the Checkbox.
 * @return
 */
public SBCheckbox getPayAlertCheckBox() {
 	  if (payAlertCheckBox ==null) {
 		  payAlertCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIcheckBoxMsg"));
 		 payAlertCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Only ticking is handled; unticking the box changes no rows.
				if (payAlertCheckBox.isSelected()){
					String[] options = { "INIproceed", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsDisabled","INIwarning",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,options);
						// Proceed (0) sets Notify to "false" on every row, and cancel (1) unticks
						// the box again. Any other result, such as closing the dialog, leaves the
						// box ticked and the rows unchanged.
						if (returnValue == 0) {
							uncheckNotifyCheckBox("false");
						}
						if (returnValue==1){
							payAlertCheckBox.setSelected(false);
						}
				}
				}
			});
	   }
 	  return payAlertCheckBox;
   }
 /**
  * Method To uncheck the Checkboxes for all the rows corresponding to Notify Checkbox.
  */
protected void uncheckNotifyCheckBox(String flag) {
	
	
	 // The empty list is replaced at once by the model's own data list.
	 List<Data> dataValue = new ArrayList<Data>();
		SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
		dataValue = model.getData();
		// Writes the given flag into each row's Notify value. setData then pushes the list back so
		// the table shows the change.
		for (int i = 0; i < dataValue.size(); i++) {
			dataValue
			.get(i)
			.addValue("Notify",flag);
		}	
		getPayAlertsTable().getSBAbstractTable3().setData(dataValue);
}

/**
 * Method to get the Save Button.
 *
 */
  private SBNavButton getSaveBtn() {
	   if (saveBtn == null) {
		   // The action key "SavePayAlert" is the string that validateScreen and notifyAction test
		   // for.
		   saveBtn = new SBNavButton("SavePayAlert", "INIsave");
		   saveBtn.setPreferredSize(new Dimension(80, 22)); 
		   // Save stays disabled until rows are loaded or added, or until the last row is deleted.
		   saveBtn.setEnabled(false);
		  
	}    
	   return saveBtn;
  }
  
  /**
   * Method to get the Reset Button.
   *
   */
    public SBI18NButton getResetBtn() {
  	   if (resetBtn == null) {
  		   resetBtn = new SBI18NButton("INIreset");
  		   resetBtn.setPreferredSize(new Dimension(80, 22));
  		   resetBtn.addActionListener(new ActionListener() {
  	         public void actionPerformed(ActionEvent actionEvent) {
  	        	String[] options = { "INIreset", "INIcancel" };
  	    		// Option 0 is "INIreset". Messages are cleared and reset runs only after the user
  	    		// confirms.
  	    		int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning",
  	    				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
  	    		if (returnValue == 0) {
  	    			resetMessage();
  	    			reset();
  	    		}
  	    		
  	         }
  	      });
  	   }    
  	   return resetBtn;
    }   
  
  private SBNavButton getCancelBtn() {
	   if (cancelBtn==null) {
		   // Navigation button with action key "Close"; this class adds no listener to it.
		   cancelBtn = new SBNavButton("Close", "INIcancel"); 
		   cancelBtn.setPreferredSize(new Dimension(80, 22));
		   cancelBtn.setEnabled(true);
	   }
	   return cancelBtn;
  }
  
  public SBScrollableTable3 getPayAlertsTable() {
	   if (addRemoveTable==null) {
		   // Column definitions come from the XML resource loaded through the current thread's
		   // context class loader.
		   SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader()
         .getResourceAsStream("pay_AddPayAlertDetailsPopupTable.xml"))
		   {
			@Override
			public String getToolTipText(MouseEvent toolTip) {
				String tip = null;
				java.awt.Point point = toolTip.getPoint();
				int rowIndex = rowAtPoint(point);
				int colIndex = columnAtPoint(point);
				int realColumnIndex = convertColumnIndexToModel(colIndex); 
			
				// Custom hints are given only for the EmailOrNumber column, found by comparing the
				// model index of the hovered column; every other column uses the default tooltip.
				if (realColumnIndex == addRemoveTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")){
					 if(getValueAt(rowIndex,colIndex) != null){
						
						// The alert type is read from view column 1 of the hovered row. A type
						// equal to "SMS" (ignoring case) gets the mobile hint, and any other
						// non-e-mail type gets the fax hint.
						String alertType = (String) getValueAt(rowIndex, 1);
						if(alertType != null && !alertType.equalsIgnoreCase(EMAIL)){
							if(alertType.equalsIgnoreCase("SMS"))
								tip = "No leading 0 nor + allowed in the mobile phone number";
							else
								tip = "No leading 0 nor + allowed in the fax number";
						}
					}
				} else {
					tip = super.getToolTipText(toolTip);
				}
				// When the type is e-mail, is null, or the cell is empty, tip stays null and no
				// tooltip is shown.
				return tip;
			}
		   };
		   addRemoveTable =new SBScrollableTable3(table);
	   }
	   return addRemoveTable;
	  }

  
  /**
   * 
   * Add the new rows to the payalerts table.
   * 
   */
  public void addNewRowToTable(){
		getPayAlertsTable().getSBAbstractTable3();
		List<String> myList = new ArrayList<String>();
		myList.add("EMAIL");
		myList.add("SMS");
		myList.add("FAX");
		ArrayList<Data> dataList= new ArrayList<Data>();
		// The combo choices are replaced with a fixed EMAIL, SMS and FAX list before the default
		// value is chosen from them.
		putComboRenderer(myList);
		String defaultComboBox = getDefaultComboBoxValue();
	    int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
	    int alertId = 1;
	     if (rowCount > 0) {
		      Data rowData = getPayAlertsTable().getSBTable3().getDataForRow(rowCount-1);
		      String payAlertId =rowData.getValue("PayAlertId");
		      // The id follows the last row's id. For example, if the last id is "3" the new row
		      // gets 4, and if the last id is "5" the new row gets 0. With no rows the new row
		      // gets 1.
		      alertId = "5".equals(payAlertId) ? 0 : Integer.parseInt(payAlertId)+1;	      		      
	    }
	    // Rows are added only while fewer than five exist. Adding the fifth row (rowCount 4)
	    // disables the add button.
	    if(rowCount<5){
		       Data oneRow = new DataImpl();
		       oneRow.addValue("PayAlertId",String.valueOf(alertId));
		       oneRow.addValue("AlertType", defaultComboBox);
		       oneRow.addValue("Notify", "false");
		       oneRow.addValue("TitleAndName", "");
		       oneRow.addValue("EmailOrNumber","");
		       dataList.add(oneRow);
		       getPayAlertsTable().getSBTable3().insertData(dataList);
		       enableButtons(true);
		       if(rowCount==4)
		   			addBtn.setEnabled(false);
	    }
  }
  
  
  private void putComboRenderer(List<String> payAlertsTypeList)
  {
    SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
    PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(payAlertsTypeList);
    table.setComboRendererDataProvider(comboRenderer);
  }
  
 
  /**
   * To set the Default Combo field with the given values.
   * @return
   */

	private String getDefaultComboBoxValue() {
		SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
		
		// Throws IllegalStateException unless the table's combo provider is a
		// PayAlertsTypeComboRenderer, which putComboRenderer installs just before this is called.
		if (!(table.getComboRendererDataProvider() instanceof PayAlertsTypeComboRenderer)) {
			throw new IllegalStateException("PayAlertsTypeComboRenderer was expected. Current type: "
					+ table.getComboRendererDataProvider().getClass().getName());
		}
		
		// Asks the provider for the AlertType choices of row 0. The first entry's display text is
		// the default, but "EMAIL" wins whenever it appears in the list. A null or empty list
		// gives "".
		List<ValueDisplayTextTO> valueDisplayList = table.getComboRendererDataProvider().get(0, "AlertType", null, table);
		String defaultComboValue = "";
		if (valueDisplayList != null && !valueDisplayList.isEmpty()) {
			defaultComboValue = valueDisplayList.get(0).getDisplayText();
			for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
				if ("EMAIL".equals(valueDisplayTextTO.getDisplayText())) {
					defaultComboValue = "EMAIL";
					break;
				}
			}
		}
		return defaultComboValue;
	}
  
  /**
   * 
   * Delete the selected rows from the table
   * 
   */
  public void deleteRowFromTable(){
	int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
	if(rowCount>0){
		// After the selected rows are removed, the table is written to a new list and rebuilt from
		// it. For example, deleting the middle row of ids 1, 2, 3 leaves rows renumbered 1 and 2.
		getPayAlertsTable().getSBTable3().removeSelectedRows();
		setPayAlertDetailsList(savePayAlertDetailsList());
		populateTable();
	}
		
  	rowCount = getPayAlertsTable().getSBTable3().getRowCount();
  	
  	// An empty table disables remove but re-enables save, so an empty alert list can still be
  	// saved.
  	if(rowCount==0){
  		enableButtons(false);
  		saveBtn.setEnabled(true);
  	}
  	if(rowCount<5){
  		addBtn.setEnabled(true);
  	}
  }
    
  
/**
 * Title Name Text Field 
 * @return 
 */
public SBTextField getTitleNametxt(){
	if(titleNametxt==null){
		titleNametxt = new SBTextField("TitleName");
		// Preferred, current, minimum and maximum sizes are all set to 200 by 22 pixels, so
		// layouts cannot stretch or shrink the field.
		titleNametxt.setPreferredSize(new Dimension(200,22));
		titleNametxt.setSize(new Dimension(200, 22));
		titleNametxt.setMinimumSize(new Dimension(200, 22));
		titleNametxt.setMaximumSize(new Dimension(200, 22));
		
	}
	return titleNametxt;
}

/**
 * Email Id Text Field
 * @return
 */
public SBTextField getEmailIdtxt(){
	if(emailtxt==null){
		emailtxt = new SBTextField("EmailId");
		emailtxt.setPreferredSize(new Dimension(200,22));
		emailtxt.setSize(new Dimension(200, 22));
		emailtxt.setMinimumSize(new Dimension(200, 22));
		emailtxt.setMaximumSize(new Dimension(200, 22));
		
	}
	return emailtxt;
}
/**
 * 
 * This method is used to initialize and layout any components.
 */

public void initializeAndLayoutComponents() {
  // Runs initialize again. This rebuilds the table from the current payAlertDetailsList and makes
  // that list the reset baseline.
  initialize();
  
}
public Object fetchInitializationData() {

	// No data is fetched, so setInitializationDataOnScreen receives null.
	return null;
}
TableModelListener tableModelListener = null;
/**
 * Set to true on any table model event, including the setData calls made while populating; nothing
 * in this class sets it back to false.
 */
protected boolean tableChanged = false;
/**
 * Registers a listener that records any change made to the table.
 * @param dataFromFetch   = </b> Object data to be used for initialization of GUI models/render.
 */
public void setInitializationDataOnScreen(Object dataFromFetch) {

	// The argument is ignored. Each call registers one more listener, so the table must already
	// exist, which the constructor ensures.
	tableModelListener = new TableModelListener()
	{
		public void tableChanged(TableModelEvent tblMdlevnt)
		{
			tableChanged = true;

		}
	};
	addRemoveTable.getSBTable3().getTableModel().addTableModelListener(tableModelListener);
	


}
	/**
	 * This method, saves the user entry on the screen.
	 * 
	 * @param actionKey
	 *            = </b> The name of the action to process.
	 */
	public void notifyAction(String actionKey) {
		if (actionKey.equalsIgnoreCase("SavePayAlert")) {
			int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
			// The warning appears only when the table has changed and still has rows; its single
			// "INIok" option means the save always continues.
			if (tableChanged && rowCount > 0) {
				// The glasspane is switched off around the dialog and switched back on after it
				// closes.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsModifiedPayments", "INIwarning",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new String[] { "INIok" });
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
			// The table is written back on every save action, whether or not the warning was
			// shown.
			setPayAlertDetailsList(savePayAlertDetailsList());
		}
	}
	
	/**
 	* This method is used to reset the components of the panel.
 	* It will reload default data to components or clear them.
 	*/
  	public void reset() {
      
       // The table is rebuilt from the baseline list first; the button states below depend on the
       // baseline's size.
       rePopulateTableForResetting();
         // A null baseline gives an empty table, so add is enabled and remove and save are
         // disabled.
         if(originalPayAlertDetailsList==null){
        	addBtn.setEnabled(true);
        	enableButtons(false);
        }
        if(originalPayAlertDetailsList!=null && originalPayAlertDetailsList.getAlertDetailsList()!= null )
        {
      	List<AlertDetailsTO> payALertsListTO=originalPayAlertDetailsList.getAlertDetailsList();	   
     
    	// A baseline of exactly five alerts keeps add disabled; any other size enables it.
    	if(payALertsListTO.size()==5){
    		addBtn.setEnabled(false);
    		  }
        else{
        	addBtn.setEnabled(true);
        }
        }
        else{
        	addBtn.setEnabled(true);
        }  
  }

   
  /**
   * add the validations in payAlert screen.
   *<br>
   * @param action = </b> The name of the action to process.
   * @return true if there are no validation failures.
   */
	public boolean validateScreen(String action) {
		resetMessage();
		
		// Only "SavePayAlert" is validated; any other action passes unchecked.
		if (action.equalsIgnoreCase("SavePayAlert")) {
			ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
			List<Data> dataValue = new ArrayList<Data>();
			SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
			dataValue = model.getData();
			List<String> addressOrNumberList = new ArrayList<String>();
			for (int i = 0; i < dataValue.size(); i++) {
				String alertType = dataValue.get(i).getValue("AlertType");
				String notify = dataValue.get(i).getValue("Notify");
				String titleAndName = dataValue.get(i).getValue("TitleAndName");
				String addressOrNumber = dataValue.get(i).getValue("EmailOrNumber");
				errorIsSet = false;
				
				// Rows are named in messages by their 1-based position, not by PayAlertId.
				String alertId=String.valueOf(i+1);
				// Mandatory checks apply only when Notify is ticked.
				if ("true".equalsIgnoreCase(notify)) {
	    			   
						// The mandatory checks for type, address and title apply only to rows
						// whose Notify is "true".
						if (alertType == null || alertType.isEmpty()){
								String[] params = new String[]{ alertId ,Internationalizer.getInstance().retrieveValue("PAY_INIalertType")};
								errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRmandatoryColumn",params));
						} 
						
						if (addressOrNumber == null || addressOrNumber.isEmpty() ){
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_WRNaddemailcellphonenumber"));
						}
						
						if (titleAndName == null || titleAndName.isEmpty()){
								
								
								String[] params = new String[]{ alertId ,Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName")};
								errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRnopayalerttitleandname",params));
					
						}				
				}	
					  // Format checks run whenever an address is present, whether Notify is ticked
					  // or not. The type is matched against the localized labels, so a type that
					  // matches none of them is not format-checked.
					  if ( alertType != null ) {
	                
			                if ( alertType.equalsIgnoreCase(EMAIL) ) {
	                
			                	if ( addressOrNumber != null && !addressOrNumber.isEmpty() ){
	                		    
				                     	errorMessages = validateEmail(errorMessages,addressOrNumber,alertType,alertId);
			                    } 
			                  
			                }else if (alertType.equalsIgnoreCase(SMS) || alertType.equalsIgnoreCase(FAX))
			                {
				            	if (addressOrNumber != null && !addressOrNumber.isEmpty()) {
			                		  
			                		 errorMessages = validateMobileOrFaxNumber(errorMessages,addressOrNumber,alertType,alertId);
			                       }
			                    }
			            }
	                   
					    // Rows built by populateTable and addNewRowToTable always carry a
					    // TitleAndName string, which this length check relies on. A 31-character
					    // title fails.
					    if(titleAndName.length() > MAX_CHAR_TITLE_AND_NAME){
			                errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRincorrecttitlenamelength",new String[]{alertId}));
	                   }
				       
					    // Rows with no address, or with an error that sets errorIsSet, skip the
					    // duplicate check. Their address is still recorded, so later rows are
					    // compared against it.
					    if (addressOrNumber != null && !addressOrNumber.isEmpty() && !errorIsSet) {
					    	errorMessages = checkForDuplicates(addressOrNumberList, errorMessages,
						    		   addressOrNumber, alertType);
					    }
					    else {
					    	// Every row adds exactly one entry to the list, either here or inside
					    	// checkForDuplicates, so list index j corresponds to row j+1.
					    	addressOrNumberList.add(addressOrNumber);
					    }
	        }
			
			// All collected errors are shown at once through setMessages, and the save is refused.
			if (errorMessages.size() > 0) {
				setMessages(errorMessages); 
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return true;
		}
	}
/**
 * Validates the length and format of an e-mail address entry.
 * @return the error messages, with any new errors added
 */
	private ArrayList<SBMessage> validateEmail(ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType, String alertId){
		// In this method a non-zero result from isValidEmailAddress is treated as "not an e-mail
		// address".
		int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
			// Length is checked before format. For example, "a@b" has 3 characters, below the
			// minimum of 4, so it gets only the length error and errorIsSet.
			if ( (addressOrNumber.length()>= MIN_CHAR_FOR_ADDRESS && addressOrNumber.length() <= MAX_CHAR_FOR_ADDRESS) || addressOrNumber == null || addressOrNumber.isEmpty()) {
				if(validEmail!=0){
					    // Text that fails as an e-mail but parses as a phone number gets the
					    // wrong-type error and errorIsSet. Any other bad text gets the
					    // invalid-address error, and the row is still checked for duplicates.
					    boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
					     if (isValidNumber) 
					  {
					     	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRincorrectpayalerttitleandname",new String[]{alertId, alertType}));  
					     	errorIsSet = true;
					   } else {
						     
					    	 errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRInvalidEmailaddressforPayalerts",new String[]{alertId})); 			
					     }     
	        
				}
			}
			else {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRincorrectemailaddresslength",new String[]{alertId}));
				errorIsSet=true;
			}
			 return errorMessages;
	}

	private ArrayList<SBMessage> validateMobileOrFaxNumber(ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType, String alertId) {
		
		boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
		// For example, "12345678" has 8 characters, below the minimum of 9, and goes to the length
		// error in the else branch. That branch does not set errorIsSet, so the row is still
		// checked for duplicates.
		if ( (addressOrNumber.length()>= MIN_CHAR_FOR_FAX_SMS && addressOrNumber.length() <= MAX_CHAR_FOR_FAX_SMS) || addressOrNumber == null || addressOrNumber.isEmpty()) {
			if(!isValidNumber){
					    
					    // A well-formed number needs no further check. Text that is not a number
					    // but is a valid e-mail address (result 0) gets the wrong-type error and
					    // errorIsSet.
					    int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
					   if ( validEmail  == 0 ) {
					    	errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRincorrectpayalerttitleandname",new String[]{alertId, alertType}));  
					    	errorIsSet = true;
					    }
					    else
					    {
					    	// The invalid-number message takes the localized mobile label for SMS
					    	// rows and the lower-cased fax label otherwise.
					    	if(alertType.equalsIgnoreCase(SMS))
    				   		errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRInvalidmobilePhonenumber",new String[]{Internationalizer.getInstance().retrieveValue("PAY_INImoble"), alertId}));        	
                            else 
                            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRInvalidmobilePhonenumber",new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(), alertId}));  
                        }	        
	        }
		}
		else {
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRmobilephonenumber",new String[]{alertId}));
		}
		
		return errorMessages;
	}

	public ArrayList<SBMessage> checkForDuplicates(List<String> addressOrNumberList, ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType) { 
		// The first address recorded cannot be a duplicate, so it is only added to the list.
		if(addressOrNumberList.size()<1){
			addressOrNumberList.add(addressOrNumber);
			return errorMessages;
		}
        else
	    {
		    if(addressOrNumberList.size()>=1){
		    	for(int j = 0; j < addressOrNumberList.size(); j++){
		    		// Compares ignoring case and reports only the first match. j+1 is the earlier
		    		// row's position. For example, a match at j = 0 names row 1.
		    		if(addressOrNumber.equalsIgnoreCase(addressOrNumberList.get(j))){
		    			// The message is chosen by type: e-mail gets the e-mail wording, SMS the
		    			// mobile wording, and any other type the fax wording.
		    			if(alertType.equalsIgnoreCase(EMAIL))         
			    			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRpayalertduplicatedemail",new String[]{addressOrNumber, String.valueOf(j+1)}));    
	    		        else if (alertType.equalsIgnoreCase(SMS))
	    		            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRpayalertduplicatedfaxmobilenumber",new String[]{Internationalizer.getInstance().retrieveValue("PAY_INImoble"), addressOrNumber, String.valueOf(j+1)}));
	    		        else 
	    		            errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRpayalertduplicatedfaxmobilenumber",new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(), addressOrNumber, String.valueOf(j+1)}));	
		    		        
		    			break;
		    		}					
		        }
		    	// The address is recorded even when it was a duplicate, so later rows are compared
		    	// against it too.
		    	addressOrNumberList.add(addressOrNumber);
		    }
		 return errorMessages; 
	   }
	}
	/**
 	* Returns the PayAlerts Details.
 	* 
	 * 
 	* @return PayAlerts
 	*/

	public AlertDetailsListTO getPayAlertDetailsList() {
		return payAlertDetailsList;
	}
	
	/**
	 * Sets the PayAlerts Details on the Screen
	 * 
	 * @param payAlertDetailsList
	 */
	public void setPayAlertDetailsList(AlertDetailsListTO payAlertDetailsList) {
		
		// Only replaces the field; the table is not refreshed until populateTable or initialize
		// runs.
		this.payAlertDetailsList = payAlertDetailsList;
	}
	
	
/**
 *  Save the values that has been added/removed/copied from the  Screen to 
 * AlertDetailsListTO
 * @return
 */
	public AlertDetailsListTO savePayAlertDetailsList(){
		// The empty list is replaced at once by the model's data list.
		List<Data> dataValue = new ArrayList<Data>();
		SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
		dataValue = model.getData();
		// Builds a new list on every call, with one fresh AlertDetailsTO per table row in table
		// order.
		AlertDetailsListTO payAlertDetailsListTO = new AlertDetailsListTO(); 
		for(int i =0; i<dataValue.size(); i++){
			payAlertDetailsTO = new AlertDetailsTO();
				if(dataValue.get(i).getValue("AlertType")!=null){
					// The reverse of populateTable's mapping: localized labels become "E", "S" or
					// "F". Type text that matches no label leaves the alert type unset.
					if(dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(EMAIL)){
							payAlertDetailsTO.setAlertType("E");
					}
					else if(dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(SMS)){
							payAlertDetailsTO.setAlertType("S");
					}
					else if(dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(FAX)){
							payAlertDetailsTO.setAlertType("F");
					}
				}
				// "true" becomes "Y" and "false" becomes "N" (any case). The empty cell that
				// populateTable makes from a null flag leaves notify unset.
				if(dataValue.get(i).getValue("Notify")!=null){
					if(dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("true"))
						payAlertDetailsTO.setNotify("Y");
					else if (dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("false"))
					    payAlertDetailsTO.setNotify("N");
				}
				
				// A null title or address leaves that property unset; empty strings are copied as
				// they are.
				if(dataValue.get(i).getValue("TitleAndName")!=null)
					payAlertDetailsTO.setTitleAndName(dataValue.get(i).getValue("TitleAndName"));
				
				
				if(dataValue.get(i).getValue("EmailOrNumber")!=null)
					payAlertDetailsTO.setEmailOrNumber(dataValue.get(i).getValue("EmailOrNumber"));
				payAlertDetailsListTO.addPayAlertDetails(payAlertDetailsTO);
		}
		
		
		return payAlertDetailsListTO;
	   }
}
