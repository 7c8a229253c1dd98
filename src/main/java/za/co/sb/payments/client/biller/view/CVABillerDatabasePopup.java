/*
 * Shows a popup in which the maker picks how a biller's database validation data arrives. With
 * Online, the maker chooses a .txt file, which is read, sent for validation and checked for a
 * duplicate file name; with Host to Host, no file is needed. The constructor builds the cached
 * panels, buttons and radio buttons. setInitializationDataOnScreen reads key, map and
 * billerValidation, so they are set first; it restores the earlier choice for the entry under key
 * and disables the radio button that clashes with another entry. The upload button's threaded
 * listener reads the file in its setup step, calls validateDatabaseReferences in its background
 * step and, when updating the screen, records the outcome in billerValidationRuleTO and fires
 * backAction, after which callers read the result through the getters.
 */
package za.co.sb.payments.client.biller.view;

import com.jalremex.bph.logging.LogFactory;
import com.jalremex.bph.logging.Logger;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerDatabaseReferenceTO;
import za.co.sb.payments.biller.to.BillerQueryTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.common.client.counterparties.IssueUtility;

/** 
 *This panel is used to display the popup screen for the Biller creation flow while allowing the maker to add the data needed
 *The panel contains the screen UI components for the database maintenance panel.
 */
public class CVABillerDatabasePopup extends SBPanel implements ScreenComponent, Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = LogFactory.getInstance(CVABillerDatabasePopup.class);
	
	/**
	 * Shared 200 by 22 size given to the browse, upload and cancel buttons and to the path text
	 * box.
	 */
	private static final int WIDTH = 200;
	private static final int HEIGHT = 22;
	
	private SBPanel saveCancelPanel = null;
	private SBPanel dataBasePanel = null;
	private SBTextField pathTestBox = null;
	private SBI18NLabel validationRulelbl = null;
	private SBLabel getDatabaselbl = null;
	private SBI18NLabel fileNamelbl = null;
	private SBButton uploadBtn = null;
	private SBButton browseBtn = null;
	private SBNavButton cancelBtn = null;
	/**
	 * File from the last approved file dialog; it stays set when a later dialog is cancelled and
	 * is cleared only when the chosen file fails the .txt check in openFileChooser.
	 */
	private File fileName = null;
	private String dbFileName;
	private static final String ERROR_DOMAIN = "ValidationErrorCMPAY";
	private BillerDatabaseReferenceTO billerDatabaseReferenceTO;
	private String dataBaseFileName = null;
	
	/**
	 * Result object handed to the caller through getBillerValidationRuleTO; the upload flow writes
	 * the validation rule, upload type, mask and action time into it.
	 */
	private BillerValidationRuleTO billerValidationRuleTO = new BillerValidationRuleTO();
	/**
	 * Scratch holder for the entry looked up under key in map or billerValidation.
	 */
	private BillerValidationRuleTO tempTO = new BillerValidationRuleTO();
	private ButtonGroup typeGroup = new ButtonGroup(); 
	private SBI18NRadioButton hostToHostRbtn = null;
	private SBI18NRadioButton onlineRbtn = null;
	
	private SBPanel typeOfUploadPanel = null;
	private SBPanel onlinePanel = null;
	private SBPanel dummyPanel = null;
	
	ComponentTitledBorder componentTitledBorder=null;
	/**
	 * Set to true only when a Host to Host save runs in the upload listener's setup step.
	 */
	private Boolean uploadType = false;
	
	/**
	 * Selects which entry of map and billerValidation this popup edits.
	 */
	protected String key;
	/**
	 * Per-key store of earlier choices; getBillerValidationRuleTO prefers it over
	 * billerValidation, while setInitializationDataOnScreen consults it only when billerValidation
	 * has no entry for key.
	 */
	Map<String, BillerValidationRuleTO> map = new HashMap<String, BillerValidationRuleTO>();
	String caption = Internationalizer.getInstance().retrieveValue("PAY_INIDataBaseCaption");
	protected Map<String, BillerValidationRuleTO> billerValidation = new HashMap<String, BillerValidationRuleTO>();
	
    /**
     * Size of the chosen file in KB, set each time a file dialog is approved and compared with
     * maxFileSize only after the background validation has returned.
     */
    private double fileSizeInKb;
    /**
     * 25600 KB is 25 MB, since 25 × 1024 = 25600.
     */
    private double maxFileSize = 25600; //Maximum file size in KB
	  
	/**
	 * Validation rule value written for both the Online and the Host to Host upload types.
	 */
	private static final String DATABASE = "Database";
	
	/**
	 * Path of the uploaded file, copied from the path box when an Online upload is committed and
	 * set to empty on a Host to Host save.
	 */
	private String filePath;
	
	/**
	 * Text of the path box as last left by setInitializationDataOnScreen, returned by getFilePath
	 * while no reference TO has been stored.
	 */
	private String tempPath;
	
	/**
	 * While no reference TO has been stored, filePath is overwritten with tempPath before it is
	 * returned; for example, if "db.txt" was restored into the box and the popup is left without a
	 * committed upload, "db.txt" comes back.
	 */
	public String getFilePath() {
		if (billerDatabaseReferenceTO == null){
			filePath = tempPath;
		}
		
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * This is the default constructor of this class
	 */
	public CVABillerDatabasePopup() {
		super();
		initialize();
	}
	
	/**
	 * This method retrieves the bill validation rule TO
	 * @return BillerValidationRuleTO
	 */
	public BillerValidationRuleTO getBillerValidationRuleTO() {
		// The result is filled only while it has no upload type. The map branch runs whenever map
		// is non-empty and key is set; there the cancel-time type comes from the browse button's
		// state, with enabled meaning Online. The billerValidation branch runs only when map is
		// null or empty, so a non-empty map without an entry for key fills nothing.
		if (billerValidationRuleTO.getTypeOfUpload() == null && map != null && key != null && !map.isEmpty()){
			tempTO = map.get(key);
			if (tempTO != null){			
				//populating the type of upload
				if (this.getBrowseButton().isEnabled()){
					billerValidationRuleTO.setTypeOfUploadCancel("Online");
				}
				else{
					billerValidationRuleTO.setTypeOfUploadCancel("Host to Host");
				}
				billerValidationRuleTO.setValidationRule(tempTO.getValidationRule());
			}
		}
		else if (billerValidationRuleTO.getTypeOfUpload() == null && billerValidation != null && key != null && !billerValidation.isEmpty()){
			tempTO = billerValidation.get(key);
			if (tempTO != null){			
				billerValidationRuleTO.setTypeOfUpload(tempTO.getTypeOfUpload());
				billerValidationRuleTO.setValidationRule(tempTO.getValidationRule());
			}
		}
		return billerValidationRuleTO;
	}

	/**
	 * This method sets the bill validation rule TO
	 * @param billerValidationRuleTO
	 */
	public void setBillerValidationRuleTO(
			BillerValidationRuleTO billerValidationRuleTO) {
		this.billerValidationRuleTO = billerValidationRuleTO;
	}

	public Map<String, BillerValidationRuleTO> getMap() {
		return map;
	}

	public void setMap(Map<String, BillerValidationRuleTO> map) {
		this.map = map;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Map<String, BillerValidationRuleTO> getBillerValidation() {
		return billerValidation;
	}

	public void setBillerValidation(
			Map<String, BillerValidationRuleTO> billerValidation) {
		this.billerValidation = billerValidation;
	}

	/**
	 * This method returns the filename label field
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getFileNamelbl() {
		if (fileNamelbl == null) {
			fileNamelbl = new SBI18NLabel("INIfileName");
			fileNamelbl.setEnabled(true);
		}
		return fileNamelbl;
	}

	/**
	 * This method returns the component titled border
	 * @return ComponentTitledBorder
	 */
	public ComponentTitledBorder getComponentTitledBorder() {
		if(componentTitledBorder == null){
			componentTitledBorder = new ComponentTitledBorder();
		}
		return componentTitledBorder;
	}

	/**
	 * This method returns boolean value of upload type
	 * @return Boolean
	 */
	public Boolean getUploadType() {
		return uploadType;
	}

	/**
	 * This method sets the boolean value of the upload type 
	 * @param uploadType
	 */
	public void setUploadType(Boolean uploadType) {
		this.uploadType = uploadType;
	}

	/**
	 * This method retrieves the get database label field
	 * @return SBLabel
	 */
	public SBLabel getDatabaselbl1() {
		// Unlike the other labels, which take a message key, this plain label holds text
		// translated once here.
		if (getDatabaselbl == null) {
			
			String database = Internationalizer.getInstance().retrieveValue("INIdatabase");
			
			getDatabaselbl = new SBLabel(database);
		}
		return getDatabaselbl;
	}

	/**
	 * This method retrieves the validation rule label field
	 * @return SBI18NLabel
	 */
	public SBI18NLabel getValidationRulelbl() {
		if (validationRulelbl == null) {
			validationRulelbl = new SBI18NLabel("INIvalidationRule");
		}
		return validationRulelbl;
	}
	
	/**
	 * This method retrieves the browse button
	 * @return SBButton
	 */
	public SBButton getBrowseButton() {
		// The Host to Host listener disables this button, and getBillerValidationRuleTO reads its
		// enabled state to tell which upload type was active.
		if (browseBtn == null) {
			browseBtn = new SBButton("INIbrowse");
			browseBtn.setSize(new Dimension(WIDTH, HEIGHT));
			browseBtn.setEnabled(true);
			browseBtn.addActionListener(new ActionListener() {

				
				public void actionPerformed(ActionEvent e) {
					
					
					CVABillerDatabasePopup.this.openFileChooser();

				}
			});
		}
		return browseBtn;
	}

	/**
	 * This method retrieves the path text box field
	 * @return SBTextField
	 */
	public SBTextField getPathTextBox() {
		if (pathTestBox == null) {
			pathTestBox = new SBTextField();
			pathTestBox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			pathTestBox.setSize(new Dimension(WIDTH, HEIGHT));
			pathTestBox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
			pathTestBox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
			pathTestBox.setEnabled(true);
		}
		return pathTestBox;
	}

	/**
	 * This method opens the file chooser  
	 */
	public void openFileChooser() {
		
		// Clears earlier messages so only the outcome of this selection is shown.
		resetMessage();
		JFileChooser chooser = new JFileChooser();
		chooser.setFileHidingEnabled(false);
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// Only the .txt and .csv filters are offered; the all-files option is removed, yet the
		// check below still accepts only a .txt extension.
		chooser.setAcceptAllFileFilterUsed(false);
		String[] arrFileNamesTxt = { "txt" };
		FileFilter fileFilterTxt = new FileNameExtensionFilter(".txt", arrFileNamesTxt);
		String[] arrFileNamesAllFiles = { "csv" };
		FileFilter fileFilterAllFiles = new FileNameExtensionFilter(".csv", arrFileNamesAllFiles);

		chooser.addChoosableFileFilter(fileFilterTxt);
		chooser.addChoosableFileFilter(fileFilterAllFiles);

		String dialogText = Internationalizer.getInstance()
				.retrieveValue("PAY_INIChooseFile2Upload");

		chooser.setDialogTitle(dialogText);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			fileName = chooser.getSelectedFile();
			
		    // For example, a 51,200-byte file gives 51200 / 1024 = 50.0 KB, which the upload step
		    // later compares with maxFileSize.
		    long fileSize = fileName.length();
		    fileSizeInKb = (double)fileSize / 1024;

			getPathTextBox().setText(fileName.toString());
		}

		//checks that the selected file has a txt extension
		if (fileName != null) {
			// The text after the last dot is taken as the extension and compared ignoring case:
			// "rules.TXT" passes, "rules.csv" fails, and "rules", which has no dot, is compared
			// whole and fails.
			String[] arrSplit = fileName.getName().split("\\.");
			String fileType = arrSplit[arrSplit.length - 1];
			if(!"txt".equalsIgnoreCase(fileType)){
				// A non-.txt file raises issue code 21 in the ValidationErrorCMPAY domain. Both
				// the file and the path box are cleared, so validation then reports the file name
				// as missing.
				IssueLogTO issueLogTO = new IssueLogTO();
				IssueTO issue = new IssueTO();
				issue.setIssueType("ERROR");
				issue.setMessageCode("21");
				issue.setDomain("ValidationErrorCMPAY");
				issueLogTO.addIssue(issue);
				setErrorMessages(issueLogTO);
				fileName = null;
				getPathTextBox().setText("");
			}
		}
	}

	/**
	 * This method generates the button for the upload field 
	 * @return SBButton
	 */
	public SBButton getUploadButton() {
		if(uploadBtn == null)
		{
			uploadBtn = new SBButton("INIupload");
			uploadBtn.setSize(new Dimension(WIDTH, HEIGHT));
			uploadBtn.addActionListener(new ThreadedActionListener(){
				
				Long start = System.currentTimeMillis();
			
				@Override
				public boolean setupForBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
					CVABillerDatabasePopup.this.resetMessage();
					BufferedReader bufferReader = null;
					FileReader fileReader = null;

					try
					{
						// On validation errors, only the first titled group's messages are shown
						// and false is returned.
						List<SBTitledMessages> errorMessages = validateScreenElements();
						if(errorMessages.isEmpty()) {
							// The file is read only when Online is selected and a file is held.
							// With Online selected but no file held, neither branch below applies
							// and true is returned with no setup result, so the background and
							// screen steps do nothing.
							if((CVABillerDatabasePopup.this.getFileName() != null))
							{
								if(getOnlineRbtn().isSelected()){
									
									fileReader = new FileReader(CVABillerDatabasePopup.this
											.getFileName());
									bufferReader = new BufferedReader(fileReader);
									StringBuilder fullMsg = new StringBuilder();
									// Each line is appended followed by ";", so the lines "A" and
									// "B" give "A;B;", and an empty file gives an empty builder.
									String eachline = bufferReader.readLine();
									while (eachline != null) {
										fullMsg.append(eachline);
										fullMsg.append(";");
										eachline = bufferReader.readLine();
									}
									// At this point the contents of the file is loaded into the fullMsg StringBuilder object
									actionContext.setResultOfsetupForBackgroundTask(createBillerCRUDTO(fullMsg));
									
									return true;

								}
								
								
							}
							// Host to Host needs no file: the rule is fixed to Database, the path
							// is emptied and backAction fired all within this step, so no
							// background call follows.
							if(getHostToHostRbtn().isSelected()){
								billerValidationRuleTO.setValidationRule(DATABASE);
								billerValidationRuleTO.setTypeOfUpload("Host to Host");
								setUploadType(true);							
								CVABillerDatabasePopup.this.filePath = "";
								FlowFactory.getInstance().getFlowController().fireAction(
								"backAction");
							}
							return true;
						}
						else
						{
							CVABillerDatabasePopup.this.setMessages(errorMessages.get(0).getMessages());
							return false;
						}
					}
					catch (IOException ex)
					{
						// A read failure is logged, shown as an error and returns false.
						LOG.info("IOException occurred while reading the selected file CVABillerDatabasePopup.getUploadButton"
										+ ex);
						CVABillerDatabasePopup.this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileCouldNotBeRead"));
						return false;
					}
					finally
					{
						// Each reader is closed in its own try, so a failure closing one is logged
						// and the other is still closed.
						if (null != fileReader)
						{
							try {
								fileReader.close();
							} catch (IOException ioException) {
								LOG.info("IOException occurred while trying to close the fileReader CVABillerDatabasePopup.getUploadButton"
												+ ioException);
							}
						}
						if (null != bufferReader)
						{
							try {
								bufferReader.close();
							} catch (IOException ioException) {
								LOG.info("IOException occurred while trying to close the bufferReader CVABillerDatabasePopup.getUploadButton"
												+ ioException);
							}
						}
					}
				}

				@Override
				public Object performBackgroundTask(ThreadedActionListener.ThreadedActionContext actionContext) {
					// Only an Online setup result is sent to the validateDatabaseReferences
					// action; anything else gets a plain Object, which updateScreen ignores.
					if(actionContext.getResultOfsetupForBackgroundTask() instanceof BillerCRUDTO){
						return 
						FlowFactory.getInstance().getFlowController().getTO("validateDatabaseReferences", 
								(BillerCRUDTO)actionContext.getResultOfsetupForBackgroundTask());
					}else{
						return new Object();
					}
				}
				
				
				public void updateScreen(
						ThreadedActionListener.ThreadedActionContext actionContext) {
					
					
					// The branch is chosen on the setup result, not the background result; the
					// background result is then cast to BillerCRUDTO, and a null return ends the
					// update without any message.
					if(actionContext.getResultOfsetupForBackgroundTask() instanceof BillerCRUDTO){
						BillerCRUDTO billerCRUDTO = (BillerCRUDTO)actionContext.getResultOfBackgroundTask();
						if(billerCRUDTO != null){
							// Returned issues are shown as they are; when the file also exceeds
							// maxFileSize, a code 36 size issue is appended to the same log first.
							if(billerCRUDTO.getIssueLogTO()!= null && billerCRUDTO.getIssueLogTO().hasIssues()){
							
								if (fileSizeInKb > maxFileSize){
									IssueLogTO issueLogTO = billerCRUDTO.getIssueLogTO();
						    		IssueTO issue = new IssueTO();
						    		//Formats the file size to two decimal places
						    		String length = String.format ("%.2f", fileSizeInKb) + "KB";
						    		String[] param = { length };
						    		issue.setIssueType("ERROR");
						    		issue.setMessageCode("36");
						    		issue.setMessageParams(param);
						    		issue.setDomain("ValidationErrorCMPAY");
						    		issueLogTO.addIssue(issue);
						    		setErrorMessages(issueLogTO);
								}
								else{
									setErrorMessages(billerCRUDTO.getIssueLogTO());
								}
								
							}
							else{
									
								// With no returned issues, an oversized file still blocks the
								// commit: 26000 KB is above 25600 KB, so only issue 36 is shown
								// and nothing is recorded.
								if (fileSizeInKb > maxFileSize){
									IssueLogTO issueLogTO = new IssueLogTO();
						    		IssueTO issue = new IssueTO();
						    		//Formats the file size to two decimal places
						    		String length = String.format ("%.2f", fileSizeInKb) + "KB";
						    		String[] param = { length };
						    		issue.setIssueType("ERROR");
						    		issue.setMessageCode("36");
						    		issue.setMessageParams(param);
						    		issue.setDomain("ValidationErrorCMPAY");
						    		issueLogTO.addIssue(issue);
						    		setErrorMessages(issueLogTO);
								}
				   			
				   				else if(fileName.getName() != null){
									//Checks whether the database file name already exists
								   	BillerQueryTO queryTO = new BillerQueryTO();
								   	queryTO.setFileName(fileName.getName());
								  
								   	BillerQueryTO resultQueryTO = (BillerQueryTO) FlowFactory
										.getInstance().getFlowController().getTO(
												"checkFileNameExists",
												queryTO);

									//In case the file already exists
									if(resultQueryTO!=null && resultQueryTO.isFileNameExists()){
										String[] options = { Internationalizer.getInstance().retrieveValue("INIproceed"), Internationalizer.getInstance().retrieveValue("INIcancel") };
										String title = Internationalizer.getInstance().retrieveValue("INIwarning");
										String[] params ={fileName.getName()};
										String message = Internationalizer.getInstance().retrieveValue("WRNDbUploadFileNameExist",params);
										// The dialog returns 0 for Proceed and 1 for Cancel, and
										// JOptionPane returns -1 when it is closed; a closed
										// dialog matches neither branch and leaves everything
										// unchanged.
										int optionSelected = JOptionPane.showOptionDialog(null,message, title,
																							    JOptionPane.YES_NO_OPTION,
																							    JOptionPane.WARNING_MESSAGE,
																							    null,
																							    options,
																							    null);
										if (optionSelected == 0) {
											//User Wants to Proceed from here
											setBillerDatabaseReferenceTO(billerCRUDTO.getReferenceTO());
											setDbFileName(fileName.getName());
											billerValidationRuleTO.setValidationMask(fileName.getName());
											setDataBaseFileName(fileName.toString());
											billerValidationRuleTO.setValidationRule(DATABASE);
											billerValidationRuleTO.setTypeOfUpload("Online");
											filePath = getPathTextBox().getText();
											FlowFactory.getInstance().getFlowController().fireAction(
													"backAction");
										}
										else if (optionSelected == 1) {
											//User Wants to Cancel from here
											getPathTextBox().setText("");
										}
									}
									else 
									{
										// Same commit steps as the Proceed branch, taken when the
										// name is not yet known.
										setBillerDatabaseReferenceTO(billerCRUDTO.getReferenceTO());
										setDbFileName(fileName.getName());
										billerValidationRuleTO.setValidationMask(fileName.getName());
										setDataBaseFileName(fileName.toString());
										billerValidationRuleTO.setValidationRule(DATABASE);
										billerValidationRuleTO.setTypeOfUpload("Online");
										filePath = getPathTextBox().getText();
										FlowFactory.getInstance().getFlowController().fireAction(
												"backAction");

									}
								}
				   				
								else {
									
									// Same commit steps as the two branches above.
									setBillerDatabaseReferenceTO(billerCRUDTO.getReferenceTO());
									setDbFileName(fileName.getName());
									billerValidationRuleTO.setValidationMask(fileName.getName());
									setDataBaseFileName(fileName.toString());
									billerValidationRuleTO.setValidationRule(DATABASE);
									billerValidationRuleTO.setTypeOfUpload("Online");
									filePath = getPathTextBox().getText();
									FlowFactory.getInstance().getFlowController().fireAction(
									"backAction");
								}
											
							}
								
						}
						
					}
						
				}

			});
		}
		
		return uploadBtn;
	}

	/**
	 * This method generates the cancel button and add event listener on the click of the cancel button
	 * @return SBNavButton
	 */
	public SBNavButton getCancelButton() {
		if (cancelBtn == null) {
			// A navigation button bound to backAction, the same action the upload flow fires after
			// a commit or a Host to Host save.
			cancelBtn = new SBNavButton("backAction", "INI_functionCancel");
			cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
		}
		return cancelBtn;
	}

	/**
	 * This method lays out components on the display panel
	 */
	public void initialize() {
		// Stacks the database label row, the upload type panel and the button row, each with equal
		// weight; the getters cache their panels, so a later call lays out the same instances
		// again.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		this.setLayout(new GridBagLayout());
		helper
		.weightX(1.0F).weightY(1.0F).fillBoth().add(this.getDataBasePanel()).newRow()
		.weightX(1.0F).weightY(1.0F).fillBoth().add(this.getTypeOfUploadPanel()).newRow()
		.weightX(1.0F).weightY(1.0F).fillBoth().add(this.getSaveCancelPanel());
	}

	/**
	 * This method creates the data base panel
	 * @return SBPanel
	 */
	public SBPanel getDataBasePanel() {
		// Holds the validation rule label, the database label and a horizontal filler that takes
		// the spare width.
		if (dataBasePanel == null) {
			dataBasePanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(dataBasePanel);
			StateAwareField filler = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			helper.weightX(1.0F).fillHoriz().
					add(this.getValidationRulelbl()).
					add(this.getDatabaselbl1()).add(filler);
		}
		return dataBasePanel;
	}
	
	/**
	 * This method creates the panel for selecting the type of upload
	 * @return SBPanel 
	 */
	public SBPanel getTypeOfUploadPanel() {
		// Host to Host sits on the first row and the Online panel with a filler on the second; the
		// dummy panel on the last row has weightY 1, so it absorbs spare height.
		if (typeOfUploadPanel == null) {
			typeOfUploadPanel = new SBPanel();
			typeOfUploadPanel.setBorder(new SBI18NMandatoryTitledBorder("PAY_INItypeOfUpload"));
			FluentGridBagHelper helper = new FluentGridBagHelper(typeOfUploadPanel);
			StateAwareField filler = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.VERTICAL, "");
			helper.weightX(1.0F).
				weightY(0.0F).
					fillBoth().anchorNE().insets(0, 5, 0, 0).add(this.getHostToHostRbtn()).newRow()
				.weightX(1.0F).
				weightY(0.0F).
					fillBoth().insets(0, 0, 0, 0).add(this.getOnlinePanel()).add(filler).newRow()
			.weightX(0.0F).weightY(1.0F).fillBoth().
					add(this.getDummyPanel());
		}
		return typeOfUploadPanel;
	}
	
	/**
	 * This method generates the panel for having details of the radio button selected.
	 * @return SBPanel
	 */
	public SBPanel getOnlinePanel() {
		// The border is built from the Online radio button and this panel; the file label, path
		// box and browse button are indented 19 pixels on the first row.
		if (onlinePanel == null) {
			onlinePanel = new SBPanel();
			onlinePanel.setBorder(new ComponentTitledBorder(getOnlineRbtn(), onlinePanel,BorderFactory.createTitledBorder(getBorder())));
			FluentGridBagHelper helper = new FluentGridBagHelper(onlinePanel);
			StateAwareField filler = new StateAwareField("filler", new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			StateAwareField filler1 = new StateAwareField("filler", new SBLabel(), false, FillBehavior.VERTICAL, "");
			helper.weightX(1.0F).
				weightY(0.0F).
					fillBoth().insetLeft(19).
					add(this.getFileNamelbl()).
				add(this.getPathTextBox()).
				add(this.getBrowseButton()).add(filler1).newRow().
			weightX(1.0F).
				weightY(0.0F).fillBoth().
				add(filler);
		}
		return onlinePanel;
	}
	/**
	 * This method creates the button panel for the upload and cancel button
	 * @return SBPanel
	 */
	public SBPanel getSaveCancelPanel() {
		if (saveCancelPanel == null) {
			saveCancelPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					saveCancelPanel);
			StateAwareField filler = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.VERTICAL, "");
			StateAwareField filler1 = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.VERTICAL, "");
			StateAwareField filler2 = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.VERTICAL, "");
			StateAwareField filler4 = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.VERTICAL, "");

			// The upload button sits at the left, four vertical fillers follow and the cancel
			// button is anchored east.
			helper.weightX(1.0F).
					weightY(0.0F).
					fillBoth().add(
							this.getUploadButton()).add(filler).add(
							filler1).add(filler2).
							add(filler4).
					anchorE().add(this.getCancelButton());
		}
		return saveCancelPanel;
	}
	
	/**
	 * This method initializes and lays out components on the display panel
	 */
	public void initializeAndLayoutComponents() {
		// Calls initialize again, which lays out the cached child panels anew.
		this.initialize();
		
	}

	/**
	 * This method fetches the initialization data
	 * @return Object
	 */
	public Object fetchInitializationData() {
		// Returns null, and setInitializationDataOnScreen does not read its argument.
		return null;
	}

	/**
	 * This method sets the initialization data on the screen
	 * @param dataFromFetch
	 */
	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The path box starts empty; the final lines of this method set it to filePath in every
		// case.
		getPathTextBox().setText("");
		
		// billerValidation is checked first and map only when billerValidation has no entry for
		// key; here either the stored type or the cancel-time type being Online selects Online.
		if (billerValidation != null && key != null && !billerValidation.isEmpty() && billerValidation.get(key) != null ){
			tempTO = billerValidation.get(key);
			if (tempTO != null && ("Online".equalsIgnoreCase(tempTO.getTypeOfUpload())||"Online".equalsIgnoreCase(tempTO.getTypeOfUploadCancel()))){
				// These fields are used directly; they exist because the constructor's initialize
				// created them through getOnlinePanel.
				fileNamelbl.setEnabled(true);
				pathTestBox.setEnabled(true);
				browseBtn.setEnabled(true);
				getUploadButton().setText("INIupload");
				getOnlineRbtn().setSelected(true);
					// A stored mask or cancel-time type restores the earlier filePath and records
					// it in tempPath.
					if (tempTO.getValidationMask() != null || tempTO.getTypeOfUploadCancel() != null){
						getPathTextBox().setText(filePath);
						tempPath = getPathTextBox().getText();
					}
			}
			if (tempTO != null && "Host to Host".equalsIgnoreCase(tempTO.getTypeOfUpload())){
				getHostToHostRbtn().setSelected(true);
			}
		}
		
		/* Retains the values from the TOs if they have already been set on the screen */
		else if (map != null && key != null && !map.isEmpty()){
			tempTO = map.get(key);
			// Unlike the branch above, only the stored upload type counts here, not the
			// cancel-time type.
			if (tempTO != null && "Online".equalsIgnoreCase(tempTO.getTypeOfUpload())){
				fileNamelbl.setEnabled(true);
				pathTestBox.setEnabled(true);
				browseBtn.setEnabled(true);
				getUploadButton().setText("INIupload");
				getOnlineRbtn().setSelected(true);
					if (tempTO.getValidationMask() != null){
						getPathTextBox().setText(filePath);
						tempPath = getPathTextBox().getText();
					}
			}
			if (tempTO != null && "Host to Host".equalsIgnoreCase(tempTO.getTypeOfUpload())){
				getHostToHostRbtn().setSelected(true);
			}
		}
		
		//Disables the radio button that conflicts with the upload type of another entry
		Set<String> set = billerValidation.keySet();
		Set<String> set1 = map.keySet();
		Iterator<String> i = set.iterator(), i1 = set1.iterator();
		String uploadTypeCheck = null;
		String newUpload = null;
		
		// The store is chosen in this order: billerValidation with several keys, map with one,
		// billerValidation with one, map with several. The other entry found there then disables
		// the opposite choice: a Host to Host neighbour disables Online, and an Online neighbour
		// disables Host to Host.
		if (set.size() > 1){
			// The loop keeps the last key that differs from key, and when key itself is met it
			// takes the next key at once. With keys iterated as "A","B" and key "A", "B" is taken;
			// with "B","A", "B" is kept. HashMap order is unspecified, so with three or more keys
			// that order decides which neighbour is used.
			while (i.hasNext()){
				newUpload = i.next();
				if (!(key.equalsIgnoreCase(newUpload))){
					uploadTypeCheck = newUpload;
				}
				else if(i.hasNext()){
					uploadTypeCheck = i.next();
				}
			}
			if (uploadTypeCheck != null && billerValidation.get(uploadTypeCheck) != null && "Host to Host".equalsIgnoreCase(billerValidation.get(uploadTypeCheck).getTypeOfUpload())){
				getOnlineRbtn().setEnabled(false);
			}
			if (uploadTypeCheck != null && billerValidation.get(uploadTypeCheck) != null && "Online".equalsIgnoreCase(billerValidation.get(uploadTypeCheck).getTypeOfUpload())){
				getHostToHostRbtn().setEnabled(false);
			}
		}
		else if (set1.size() == 1){
			// With a single key, uploadTypeCheck is set only when that key is not key itself;
			// otherwise nothing is disabled.
			while (i1.hasNext()){
				newUpload = i1.next();
				if (!(key.equalsIgnoreCase(newUpload))){
					uploadTypeCheck = newUpload;
				}
			}
			if (uploadTypeCheck != null && map.get(uploadTypeCheck) != null && "Host to Host".equalsIgnoreCase(map.get(uploadTypeCheck).getTypeOfUpload())){
				getOnlineRbtn().setEnabled(false);
			}
			if (uploadTypeCheck != null && map.get(uploadTypeCheck) != null && "Online".equalsIgnoreCase(map.get(uploadTypeCheck).getTypeOfUpload())){
				getHostToHostRbtn().setEnabled(false);
			}
		}
		else if (set.size() == 1){
			while (i.hasNext()){
				newUpload = i.next();
				if (!(key.equalsIgnoreCase(newUpload))){
					uploadTypeCheck = newUpload;
				}
			}
			if (uploadTypeCheck != null && billerValidation.get(uploadTypeCheck) != null && "Host to Host".equalsIgnoreCase(billerValidation.get(uploadTypeCheck).getTypeOfUpload())){
				getOnlineRbtn().setEnabled(false);
			}
			if (uploadTypeCheck != null && billerValidation.get(uploadTypeCheck) != null && "Online".equalsIgnoreCase(billerValidation.get(uploadTypeCheck).getTypeOfUpload())){
				getHostToHostRbtn().setEnabled(false);
			}
		}
		else if (set1.size() > 1){
			while (i1.hasNext()){
				newUpload = i1.next();
				if (!(key.equalsIgnoreCase(newUpload))){
					uploadTypeCheck = newUpload;
				}
				else if(i1.hasNext()){
					uploadTypeCheck = i1.next();
				}
			}
			if (uploadTypeCheck != null && map.get(uploadTypeCheck) != null && "Host to Host".equalsIgnoreCase(map.get(uploadTypeCheck).getTypeOfUpload())){
				getOnlineRbtn().setEnabled(false);
			}
			if (uploadTypeCheck != null && map.get(uploadTypeCheck) != null && "Online".equalsIgnoreCase(map.get(uploadTypeCheck).getTypeOfUpload())){
				getHostToHostRbtn().setEnabled(false);
			}
		}
		// The path box always ends showing filePath, overriding any text set above, and tempPath
		// records it for getFilePath.
		getPathTextBox().setText(filePath);
		tempPath = getPathTextBox().getText();
	}
	
	/**
	 * This method is used when activity is run on this class
	 * @param actionKey
	 */
	public void notifyAction(String actionKey) {
		//Nothing needs done

	}
	
	
	/**
	 * This method crates new Biller CRUD TO
	 * @param messageList
	 * @return BillerCRUDTO
	 */
	public BillerCRUDTO createBillerCRUDTO(StringBuilder messageList){
		// fileName must be set before this is called. One timestamp is written to both the CRUD TO
		// and the rule TO's action time, so the two match.
		BillerCRUDTO billerCRUDTO = new BillerCRUDTO();
		billerCRUDTO.setFileMsg(messageList);
		billerCRUDTO.setFileName(fileName.getName());
		billerCRUDTO.setDateAndTimeOfUpload(new Timestamp(new Date().getTime()));
		billerValidationRuleTO.setActionDateTime(billerCRUDTO.getDateAndTimeOfUpload());
		//Customer details from the current customer context
		billerCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		billerCRUDTO.setCustomerid(FlowFactory.getInstance().getFlowController().getCustomerContext().getDisplayCode());
		billerCRUDTO.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());
		billerCRUDTO.setCustomerStatus(FlowFactory.getInstance().getFlowController().getCustomerContext().getStatusCode());
		return billerCRUDTO;
	}
	
	
	/**
	 * This method returns the file name of the file selected by the file chooser.
	 * @return File
	 */
	public File getFileName(){
		return fileName;
	}
	
	/**
	 * This method get the reference details of the file that has been uploaded
	 * @return BillerDatabaseReferenceTO
	 */
	public BillerDatabaseReferenceTO getBillerDatabaseReferenceTO() {
		return billerDatabaseReferenceTO;
	}
	/**
	 * This method set the reference details of the file that has been uploaded
	 * @param billerDatabaseReferenceTO
	 */
	public void setBillerDatabaseReferenceTO(
			BillerDatabaseReferenceTO billerDatabaseReferenceTO) {
		this.billerDatabaseReferenceTO = billerDatabaseReferenceTO;
	}
	
	
	/**
	 * This method sets the file name of the uploaded file.
	 * @param dbFileName
	 */
	public void setDbFileName(String dbFileName) {
		this.dbFileName = dbFileName;
	}
	/**
	 * This method gets the file name of the uploaded file.
	 * @return String
	 */
	public String getDbFileName(){
		return dbFileName;
	}
	
	
	/**
	 * Last list built by setErrorMessages.
	 */
	private List<SBMessage> listErrorMessages = null;
	
	
	/**
	 * This method sets the error messages 
	 * @param issueLogTO
	 */
	public void setErrorMessages(IssueLogTO issueLogTO){
		// The held list is replaced on each call, and each IssueTO is turned into an SBMessage
		// through IssueUtility; with a null or empty issue list nothing new is shown and the
		// messages already on screen stay.
		listErrorMessages = new ArrayList<SBMessage>();
		List<?> issues = issueLogTO.getIssues();
		if (issueLogTO.getIssues() != null && !issues.isEmpty()){
			for (int i = 0; i < issues.size(); i++) {
		         listErrorMessages.add(IssueUtility.createSBMessage((IssueTO) issues.get(i)));
		    }
			setMessages(listErrorMessages);
		}
		
	}
	
	/**
	 * This method returns the data base file name
	 * @return String
	 */
	public String getDataBaseFileName() {
		return dataBaseFileName;
	}

	
	/**
	 * This method sets the database file name in the path textbox
	 * @param dataBaseFileName
	 */
	public void setDataBaseFileName(String dataBaseFileName) {
		// A null name clears the path box; any other value is shown in it, which is how a
		// committed upload puts the full path there.
		this.dataBaseFileName = dataBaseFileName;
		if (dataBaseFileName == null){
			 getPathTextBox().setText("");
		 }
		 else{
			 getPathTextBox().setText(dataBaseFileName);
		 }
	}

	/**
	 * This method retrieves the host to host radio button 
	 * @return SBI18NRadioButton
	 */
	public SBI18NRadioButton getHostToHostRbtn() {
		// Created disabled and added to typeGroup with the Online button, so only one of the two
		// stays selected.
		if (hostToHostRbtn == null){
			hostToHostRbtn = new SBI18NRadioButton("PAY_INIhostToHostUpload");
			hostToHostRbtn.setEnabled(false);
			typeGroup.add(hostToHostRbtn);
			
		hostToHostRbtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				// Choosing Host to Host disables the file controls and switches the upload
				// button's text key to INIsave; the listener reads fields set up by
				// getOnlinePanel, which initialize has already run.
				if(hostToHostRbtn.isSelected()){
					fileNamelbl.setEnabled(false);
					pathTestBox.setEnabled(false);
					browseBtn.setEnabled(false);
					onlineRbtn.setSelected(false);
					hostToHostRbtn.setSelected(true);
					getComponentTitledBorder().selectionChange(onlineRbtn, onlinePanel);
					getUploadButton().setText("INIsave");
				}
				else{
					fileNamelbl.setEnabled(true);
					pathTestBox.setEnabled(true);
					browseBtn.setEnabled(true);
				}
			}
		});
		}
		return hostToHostRbtn;
	}
	/**
	 * This method retrieves the online upload option.
	 * @return SBI18NRadioButton
	 * 
	 * A mouse listener enables/disables the text box and related components based on the selected radio button. 
	 */
	public SBI18NRadioButton getOnlineRbtn() {
		// Created enabled and selected, so Online is the default choice.
		if (onlineRbtn == null){
			onlineRbtn = new SBI18NRadioButton("PAY_INIonlineUpload");
			onlineRbtn.setEnabled(true);
			onlineRbtn.setSelected(true);
			typeGroup.add(onlineRbtn);
			// These steps run from mouseClicked, after a mouse click on the button; choosing
			// Online re-enables the file controls and restores the INIupload text key.
			onlineRbtn.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent event){
					if(onlineRbtn.isSelected()){
						fileNamelbl.setEnabled(true);
		    			pathTestBox.setEnabled(true);
						browseBtn.setEnabled(true);
						getUploadButton().setText("INIupload");
						
					}
					else{
						fileNamelbl.setEnabled(false);
						pathTestBox.setEnabled(false);
						browseBtn.setEnabled(false);
						onlineRbtn.setSelected(false);
						
					}
				}
			});
		}
		return onlineRbtn;
	}
	
	
	/**
	 * This method add the dummy panel 
	 * @return SBPanel
	 */
	public SBPanel getDummyPanel() {
		// Holds a single filler; in the upload type panel it fills the row that takes all the
		// vertical weight.
		if (dummyPanel == null) {
			dummyPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					dummyPanel);
			StateAwareField filler = new StateAwareField("filler",
					new SBLabel(), false, FillBehavior.HORIZONTAL, "");
			helper.weightX(0.0F).
					weightY(0.0F).
					add(filler);
		}
		return dummyPanel;
	}
	
	/**
	 * This method is used for restting the error messages
	 */
	public void resetError(){
		resetMessage();
	}
	 /**
	  * Wraps any messages from the overload under the INIdatabase title; an empty result lets the
	  * upload listener continue.
	  */
	 protected List<SBTitledMessages> validateScreenElements()
	 {
			List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		
		  List<SBMessage> messages = null;
			    
	      messages = validateScreenElements(messages);      
	      if ((messages != null) && (!messages.isEmpty())) {	          
	    	  titledMessages.add(new SBTitledMessages("INIdatabase",messages));
	      }
	    
	    return titledMessages;
	   }
	 
	 public List<SBMessage> validateScreenElements(List<SBMessage> messages)
			  {
				  // Validation runs only when null is passed; a list passed in is returned
				  // unchanged apart from the repaint. Selecting neither button reports a mandatory
				  // upload type, and Online with a blank path reports a mandatory file name, while
				  // Host to Host needs nothing more.
				  if (messages == null) {
					  messages = new ArrayList<SBMessage>();
					  if(!getOnlineRbtn().isSelected() && !getHostToHostRbtn().isSelected())
					  {
						String[] params= {Internationalizer.getInstance().retrieveValue("PAY_INItypeOfUpload")};
						messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRmandatoryField",params));
					  }
					  else if(getOnlineRbtn().isSelected())
					  {
						  // Text such as "   " trims to empty and counts as blank; only the box
						  // text is checked here, not whether fileName is held.
						  if((getPathTextBox() == null) || ("".equalsIgnoreCase(getPathTextBox().getText().trim())))
						  {
							  String[] params={Internationalizer.getInstance().retrieveValue("INIfileName")};
							  messages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"gERRmandatoryField",params));
							  
						  }
					  }
				   }
				  repaint();
				  revalidate();
				    return messages;
				  }

}
