package za.co.sb.payments.client.importfines;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.collections.CollectionUtils;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.payments.common.client.counterparties.IssueUtility;
import za.co.sb.payments.to.myfines.ImportFinesSummaryListTO;
import za.co.sb.payments.to.myfines.MyFinesSetUpCRUDTO;
import za.co.sb.platform.common.utils.StreamUtils;

/**
 * Panel used to import my fines from a file
 */
public abstract class AbstractImportMyFinePopup extends SBPanel implements ScreenComponent {
	
	private static final long serialVersionUID = -3798674217158950936L;
	private static final Logger log = Logger.getLogger(AbstractImportMyFinePopup.class.getName());
	
	private SBI18NButton btnBrowse = null;
    private SBButton btnUpload = null;
    private SBNavButton btnCancel = null;
    private SBPanel pnlButtons = null; 
    private SBPanel pnlBrowse = null; 
    private SBTextField txtBrowsePath = null;
    private ImportFinesSummaryListTO validatedFinesList = null;
    private String schemaValidationFailedMsg = null;
    
    public boolean payAlertAllowedServiceAtt;
    
    public File getFileName() {
		return fileName;
	}

	public void setFileName(File file) {
		this.fileName = file;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String type) {
		this.fileType = type;
	}

	/**
	 * Despite its name this holds the selected File. It is set only when a csv or txt file is
	 * accepted.
	 */
	private File fileName;
    private String fileType;
    
    private static final String UPLOAD_FLOW_ACTION = "Upload";
    
    /** Schema invalidation error message key*/
    private static final String INVALID_SCHEMA_KEY = "PAY_ERRSCInvalidSchema";
    
    /** List of warnings*/
	private List<SBMessage> warnings = new ArrayList<SBMessage>();

	/**
     * Method to initialize the components to be shown on screen
     */
	private void initialize() {

        JPanel main = new JPanel(new GridBagLayout());
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        main.add(getPnlBrowse(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Row 2 holds glue with vertical weight, which keeps the browse panel at the top of the
        // main panel.
        main.add(Box.createVerticalGlue(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      
        setLayout(new BorderLayout());
        add(main, BorderLayout.PAGE_START);
        add(getPnlButtons(), BorderLayout.PAGE_END);
    }

	@Override
	public void initializeScreen() {

	}

	public void initializeAndLayoutComponents() {
		
		// initialize must run first, because addListeners uses btnBrowse directly. That button is
		// created only while the browse panel is built, so calling addListeners earlier would
		// throw a NullPointerException.
		initialize();
		addListeners();
	}

	/**
	 * abstract method which returns the customer key.
	 * @return
	 */
	public abstract Long getCustomerKey();
	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Upload starts disabled and is enabled only after the browse dialog accepts a csv or txt
		// file.
		getBtnUpload().setEnabled(false);

	}

	/**
     * Method to initialize and return the browse panel
     * 
     * 
     * @return Panel to be initialise to search criteria. Will create and return a new panel 
     * if currently a panel is not assigned to the screen
     */
    private SBPanel getPnlBrowse() {
        if (pnlBrowse == null) {
        	
        	GridBagConstraints templateLabelGc = new GridBagConstraints();
			templateLabelGc.insets = new Insets(5, 5, 5, 5);
			templateLabelGc.gridx = 0;
			templateLabelGc.gridy = 0;
			templateLabelGc.gridheight = 1;
			templateLabelGc.gridwidth = 1;
			templateLabelGc.anchor = GridBagConstraints.FIRST_LINE_START;
			templateLabelGc.fill = GridBagConstraints.NONE;
			templateLabelGc.weightx = 0.0;
			templateLabelGc.weighty = 0.0;
			
			GridBagConstraints templateDropdownGc = new GridBagConstraints();
			templateDropdownGc.insets = new Insets(0, 5, 5, 5);
			templateDropdownGc.gridx = 0;
			templateDropdownGc.gridy = 1;
			templateDropdownGc.gridheight = 1;
			templateDropdownGc.gridwidth = 1;
			templateDropdownGc.anchor = GridBagConstraints.FIRST_LINE_START;
			templateDropdownGc.fill = GridBagConstraints.NONE;
			templateDropdownGc.weightx = 1.0;
			templateDropdownGc.weighty = 0.0;
			
			GridBagConstraints browse_btn_gc = new GridBagConstraints();
			browse_btn_gc.insets = new Insets(5, 5, 5, 5);
			browse_btn_gc.gridx = 0;
			browse_btn_gc.gridy = 2;
			browse_btn_gc.gridheight = 1;
			browse_btn_gc.gridwidth = 1;
			browse_btn_gc.anchor = GridBagConstraints.FIRST_LINE_START;
			browse_btn_gc.fill = GridBagConstraints.NONE;
			browse_btn_gc.weightx = 0.0;
			browse_btn_gc.weighty = 0.0;
			
			GridBagConstraints browse_txt_field_gc = new GridBagConstraints();
			browse_txt_field_gc.insets = new Insets(0, 5, 5, 5);
			browse_txt_field_gc.gridx = 0;
			browse_txt_field_gc.gridy = 3;
			browse_txt_field_gc.gridheight = 1;
			browse_txt_field_gc.gridwidth = 1;
			browse_txt_field_gc.anchor = GridBagConstraints.FIRST_LINE_START;
			browse_txt_field_gc.fill = GridBagConstraints.NONE;
			browse_txt_field_gc.weighty = 0.0;
			browse_txt_field_gc.weightx = 0.0;

           
            pnlBrowse = new SBPanel();        	
       	 	pnlBrowse.setLayout(new GridBagLayout());
       	 	pnlBrowse.setBorder(new SBI18NMandatoryTitledBorder(("PAY_INIimportMyFines")));
       	 	
       	 	
       	 	pnlBrowse.add(getBtnBrowse(), browse_btn_gc);
       	 	pnlBrowse.add(getBrowseTxtField(), browse_txt_field_gc);
			// This filler spans rows 0 and 1, which are otherwise empty, and carries all the
			// weight. It takes up the extra space, so the button and text field stay pinned to the
			// top left.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 2,
					1.0, 1.0, GridBagConstraints.FIRST_LINE_START, 0,
					new Insets(0, 0, 0, 0), 0, 0);
       	 	pnlBrowse.add(Box.createHorizontalBox(), gcFiller);
        }
        return pnlBrowse;
    }
    
    
    /**
     * subclasses must override this and return the I18n key for the standard import UI
     * @return the I18n key for the standard look and feel UI
     */
    protected abstract String getStandardImportUiKey();
    
    /**
     * Method to create and return the browse button
     * 
     * @return Button to open a browse window. Will create and return a new button 
     * if currently a button is not assigned
     */
    private SBI18NButton getBtnBrowse() {
        if (btnBrowse == null) {
            btnBrowse = new SBI18NButton("INIbrowse");
        }
        return btnBrowse;
    }
    
   
    /**
     * Method to initialise and return the Browse box text field
     * @return Text field showing the selected file path. Will
     * create and return a new text field if currently a text field is not assigned
     */
    private SBTextField getBrowseTxtField() {
        if (txtBrowsePath == null) {
            txtBrowsePath = new SBTextField("txtBrowsePath");
            // Setting size, preferred, minimum and maximum to the same 350 by 22 keeps the field
            // from resizing with the layout.
            Dimension dimension = new Dimension(350,22);
            txtBrowsePath.setSize(dimension);
			txtBrowsePath.setPreferredSize(dimension);
			txtBrowsePath.setMaximumSize(dimension);
			txtBrowsePath.setMinimumSize(dimension);
        }
        return txtBrowsePath;
    }
    
      
  
    /**
     * Method to create and return the buttons panel with upload and cancel button.
     * 
     * @return Panel displaying the Upload and Cancel buttons. Will create and 
     * return a new panel if currently a panel is not assigned
     */
    private SBPanel getPnlButtons() {
        if(pnlButtons==null) {
            pnlButtons=new SBPanel();
            pnlButtons.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
            pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.LINE_AXIS));
            pnlButtons.add(Box.createRigidArea(new Dimension(20, 1)));
            pnlButtons.add(getBtnUpload());
            pnlButtons.add(Box.createHorizontalGlue());
            pnlButtons.add(getBtnCancel());
            pnlButtons.add(Box.createRigidArea(new Dimension(20, 1)));
        }
        return pnlButtons;
    }
    
    /**
     * Method to initialize and return the cancel button
     * 
     * 
     * @return Button to go back to previous screen. Will create and return a new button
     * if currently a button is not assigned
     */
    private SBNavButton getBtnCancel() {
        if(btnCancel==null){
            // The action name "Close" must match the check in validateScreen, otherwise the
            // unsaved-file confirmation is skipped.
            btnCancel=new SBNavButton("Close","INIcancel");
        }
        return btnCancel;
    }
    
    
    /**
     * Method to create and return the Upload button
     * 
     * @return Button to upload file. Will create and return a new button
     * if currently a button is not assigned
     */
    private SBButton getBtnUpload() {
        if(btnUpload==null){
            btnUpload = new SBButton("PAY_INIupload");

          //Upload button listener
       	 	btnUpload.addActionListener(new ThreadedActionListener() {

				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					resetMessage();
			        String msg = "";
			        // The template id is always null here. Subclasses only see it through
			        // createMyFinesSetUpCRUDTO.
			        final Long templateId = null;
		            File selectedFile = getFileName();
		            InputStream fis = null;
		            try {
		                int length = 1;
		                ByteArrayOutputStream os = new ByteArrayOutputStream();
		                fis = new FileInputStream(selectedFile);
		                byte[] buffer = new byte[16 * 1024];
		                // read returns -1 at end of stream and returns 0 only for an empty buffer,
		                // so the loop stops at the first non-positive count. Only the bytes
		                // actually read are copied.
		                do
		                {
		                    length = fis.read(buffer);
		                    if(length > 0)
		                    {
		                        os.write(buffer, 0, length);
		                    }
		                } while(length > 0);

		                // The whole file is held in memory and decoded as windows-1252. Leading
		                // and trailing whitespace is then trimmed, so an empty or whitespace-only
		                // file is sent as an empty string.
		                msg = new String(os.toByteArray(), "Cp1252");
		                msg = msg.trim();
		                buffer = null;
		                os = null;
		                
		            } catch (IOException ex) {
		                log.warning("IOException in ImportFinesPopup.addListeners()"+ ex.getMessage());
		                // On a read failure no request object is set on the context, so nothing
		                // from this file is submitted.
		                return false;
		            } 
		            finally
		            {
		                StreamUtils.close(fis);
		            }
		           
		            //clear out the validated fines list and schema failure message
		            validatedFinesList = null;
		            schemaValidationFailedMsg = null;
		            warnings.clear();
		            actionContext.setResultOfsetupForBackgroundTask(createMyFinesSetUpCRUDTO(msg, templateId));
		            return true;
				}
				
				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					// The result is cast to ImportFinesSummaryListTO in updateScreen, so this flow
					// call must return that type or null.
					return FlowFactory.getInstance().getFlowController().getTO("uploadSearchCriteria", (MyFinesSetUpCRUDTO)actionContext.getResultOfsetupForBackgroundTask());
				}
				
				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					validatedFinesList =  (ImportFinesSummaryListTO)actionContext.getResultOfBackgroundTask();
					List<SBMessage> messages = getMessages();
					
					//if no messages , then proceed with fine details
					if(CollectionUtils.isEmpty(messages)) {
								//Only changing boolean flag schemaValidated to false; if  
						        // duplicateNameRecords, duplicateNumberRecords, newRecords and 
						        // errorRecords are empty.
						        int size = 0;
						        if (validatedFinesList != null)
						        {
						            if (validatedFinesList.getDupNameRecords() != null)
						            {
						                 size += validatedFinesList.getDupNameRecords().size();
						            }
						            if (validatedFinesList.getErrorRecords() != null)
						            {
						                 size += validatedFinesList.getErrorRecords().size();
						            }
						            if (validatedFinesList.getDupNumberRecords() != null)
						            {
						                 size += validatedFinesList.getDupNumberRecords().size();
						            }
						            if (validatedFinesList.getNewRecords() != null)
						            {
						                 size += validatedFinesList.getNewRecords().size();
						            }
						            //if all validated fine records is empty and  then set schema validated to false
						            if (size == 0){
						                 validatedFinesList.setSchemaValidated(false);
						            }
						        }
	
						        // A null result from the background task also takes the
						        // schema-failure branch.
						        if ((validatedFinesList != null) && 
						                  (validatedFinesList.isSchemaValidated()))
						        {
						            //Add the issues of the issue log as warnings
						            if (validatedFinesList.getIssueLog() != null
						                      && validatedFinesList.getIssueLog().hasIssues())
						            {
						            	List<?> issues = validatedFinesList.getIssueLog().getIssues();
						    			
						    			for (int i = 0; i < issues.size(); i++) {
						    				warnings.add(IssueUtility.createSBMessage((IssueTO) issues.get(i)));
						    			}
						            }
						        	// The Upload flow action fires only when the schema is valid
						        	// and at least one record came back.
						        	FlowFactory.getInstance().getFlowController().fireAction(UPLOAD_FLOW_ACTION);
						        }
						        else
						        {
						            // The key is stored as well as shown, so
						            // getSchemaValidationFailedMsg reports the failure after this
						            // method returns.
						            schemaValidationFailedMsg = INVALID_SCHEMA_KEY;
						            showInformationMessage(schemaValidationFailedMsg);	
						        }
					}
				}
			
			});

        }

        return btnUpload;
    }
    
    
    /**
     * 
     * @param msg
     * @param templateId
     * @return
     */
    protected MyFinesSetUpCRUDTO createMyFinesSetUpCRUDTO(String msg, Long templateId) {
    	
    	MyFinesSetUpCRUDTO myFineCrudTO = new MyFinesSetUpCRUDTO();

		myFineCrudTO.setFileData(msg);

		myFineCrudTO.setFileType(getFileType());
		
		// This copies the public flag as it is at upload time, not as it was when the screen was
		// built.
		myFineCrudTO.setPayAlertAllowed(payAlertAllowedServiceAtt);
		
		// Subclasses complete the request in enrichBeneficiary, and whatever they return is what
		// gets uploaded.
		return enrichBeneficiary(myFineCrudTO);
	}
    
    /**
     * 
     * @param myFineCrudTO
     * @return
     */
	protected abstract MyFinesSetUpCRUDTO enrichBeneficiary(MyFinesSetUpCRUDTO myFineCrudTO);
    
    
    /**
     * Method to check if a file has been selected before enabling the Upload button
     * 
     * @return true if a file is selected, else false
     */
    private boolean isUploadEnabled() {
        // This is true as soon as any file has been accepted, and it stays true for the life of
        // the panel.
        if (fileName != null)
        {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * Method to add listeners to the Browse button
     */
    protected void addListeners() {

        // browse button listener
        btnBrowse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            	resetMessage();
                JFileChooser chooser = new JFileChooser();
                chooser.setFileHidingEnabled(false);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
                // Only the csv and txt filters are offered, with csv preselected. The extension is
                // checked again after selection, because a user can still type another name.
                chooser.setAcceptAllFileFilterUsed(false);
                setupFileFilters(chooser);

                String dialogText = Internationalizer.getInstance().retrieveValue("PAY_INIchooseAFile");
                chooser.setDialogTitle(dialogText);

                if (chooser.showOpenDialog(AbstractImportMyFinePopup.this) == JFileChooser.APPROVE_OPTION)
                {
                    File selectedFile = chooser.getSelectedFile();
                    String strFileName = selectedFile.getName();
                    // The name is split on a literal dot and the last piece is taken as the type.
                    // For example, "fines.2.csv" gives "csv". A name without a dot yields the
                    // whole name. The comparison is case-sensitive, so "FINES.CSV" is rejected.
                    String[] arrSplit = strFileName.split("\\.");
                    int arrLength = arrSplit.length;
                    String strFileType = arrSplit[arrLength - 1];
                    // if CSV or txt file is selected, then set the file path in textbox and enable Upload button
                    if("csv".equals(strFileType) || "txt".equals(strFileType)){
                        setTextData(selectedFile.getAbsolutePath());
                        setFileName(selectedFile);
                        setFileType(strFileType);
                    }
                     // A rejected file leaves the earlier selection in place. If any csv or txt
                     // file was accepted before, the button stays enabled and that file is still
                     // the one uploaded.
                     btnUpload.setEnabled(isUploadEnabled());
                }
            }
        });
    }
    
   
    /**
     * Method to set up the csv and txt file filters of the file chooser
     */
    private void setupFileFilters(JFileChooser chooser)
    {
        String[] arrFileNamesCsv = { "csv" };
        FileFilter fileFilterCsv = new FileNameExtensionFilter(".csv", arrFileNamesCsv);
        
        String[] arrFileNamesTxt = { "txt" };
        FileFilter fileFilterTxt = new FileNameExtensionFilter(".txt", arrFileNamesTxt);

        chooser.addChoosableFileFilter(fileFilterCsv);
        chooser.addChoosableFileFilter(fileFilterTxt);
        chooser.setFileFilter(fileFilterCsv); // select CSV by default

    }
   
    /**
     * Method to set the text field data
     */
    private void setTextData(String absolutePath)
    {
        txtBrowsePath.setText(absolutePath);
    }
    
    
	public void notifyAction(String action) {
		

	}

	public void notifyReturn(String originalAction) {


	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setupForNotifyReturn(java.lang.String)
	 */
	@Override
	public void setupForNotifyReturn(String originalAction) {


	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchNotifyReturnData(java.lang.String)
	 */
	@Override
	public Object fetchNotifyReturnData(String originalAction) {
		return null;
	}

	/* (non-Javadoc)
	 * @see za.co.sb.core.client.components.navigation.ScreenComponent#setNotifyReturnDataOnScreen(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setNotifyReturnDataOnScreen(String originalAction,
			Object dataFromFetch) {


	}

	/**
     * Check if the data on the browse import popup has been changed when close or cancel button is pressed.
     */
	public boolean validateScreen(String action) 
	{
		resetMessage();
		
		// The confirmation only appears for the "Close" action of the cancel button, and only once
		// a path has been shown. All other actions, or an empty path, pass without asking.
		if ("Close".equals(action) && (txtBrowsePath != null && txtBrowsePath.getText() != null && !txtBrowsePath
			.getText().isEmpty()))
		{
			String options[] = new String[] { "INIproceed", "INIcancel" };
			int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNImportSearchCriteriaCancel", "INIwarning",
				0, 2, options);

			// Index 0 is the first option, "INIproceed". Any other return value, such as the
			// dialog being dismissed, keeps the screen open.
			if (returnValue == 0)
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
			return true;
		}
	}

	public List<SBMessage> getWarnings() {
		return warnings;
	}

	/**
	 * Gets the schema validation failed message.
	 * 
	 * @return Message, if the schema validation was failed
	 */
	public String getSchemaValidationFailedMsg()
	{
		return schemaValidationFailedMsg;
	}

	/**
	 * Sets the Schema validation failed message.
	 * 
	 * @param schemaValidationFailedMsg
	 */
	public void setSchemaValidationFailedMsg(String schemaValidationFailedMsg)
	{
		this.schemaValidationFailedMsg = schemaValidationFailedMsg;
	}
	
	/**
	 * Method to check whether pay alert service allowed or not
	 */
	public boolean isPayAlertAllowedServiceAtt() {
		return payAlertAllowedServiceAtt;
	}

	public void setPayAlertAllowedServiceAtt(boolean payAlertAllowedServiceAtt) {
		this.payAlertAllowedServiceAtt = payAlertAllowedServiceAtt;
	}
	
	/**
	 * Shows the messages in the screen.
	 * @param iniMessage to set the message
	 */
	public void showInformationMessage(String iniMessage) {
		 log.logp(Level.FINE, AbstractImportMyFinePopup.class.getName(), "showInformationMessage",
	                "Entering into showInformationMessage method");
		 
		 // Create array of SBMessage and add SBMessage to it
		 SBMessage[] message = new SBMessage[1];
		 // The key is passed without substitution arguments.
		 message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage,  new String[0]);
		 setMessage(message[0]);
		 
		  log.logp(Level.FINE, AbstractImportMyFinePopup.class.getName(), "showInformationMessage",
	                "Exiting from showInformationMessage method");
	}

	public ImportFinesSummaryListTO getValidatedFinesList() {
		return validatedFinesList;
	}

	public void setValidatedFinesList(ImportFinesSummaryListTO validatedFinesList) {
		this.validatedFinesList = validatedFinesList;
	}
    
}
