/*
 * Builds a Swing form for file-upload settings and converts between its controls and string codes.
 * It has two groups of radio buttons, one for how file errors are rejected (three options) and one
 * for what happens on a cut-off time breach (five options), plus an allow-editing checkbox. The
 * constructor builds the layout and the button groups, so each group allows one selection.
 * setFileUploadOptions selects controls from stored codes, and the getter methods read the chosen
 * codes back. reset clears the form, and validateScreenElements adds a mandatory-field error for
 * each group with nothing selected.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class FileUploadPanel extends SBPanel{
	private static final Logger log = Logger.getLogger(FileUploadPanel.class.getName());
	
	/**
	 * The radio button fields are null until their getters first run. fileUploadPanel calls every
	 * getter during construction, so they are non-null once the constructor returns.
	 */
	private SBI18NRadioButton	rejErrBatRadBtn	= null;

    private SBI18NRadioButton	rejErrInsRadBtn	= null;

    private SBI18NRadioButton	rejErrTrnRadBtn	= null;

    private SBI18NRadioButton	rejBatchRadBtn	= null;

    private SBI18NRadioButton	adjInstRadBtn = null;

    private SBI18NRadioButton	rejInstRadBtn = null;
    
    private SBCheckbox		allowEditingAfterUploadChequeBox;
    
    /**
     * These groups are created in fileUploadPanel and stay null before then, so reset and
     * validateScreenElements depend on construction having finished.
     */
    ButtonGroup fileErrorRejectionBtnGroup = null;
    ButtonGroup cutOffTimeBreachBtnGroup = null;
    
    /**
     * Codes for the file-error group: getErrorRejectOption returns them and setFileUploadOptions
     * accepts them.
     */
    private final String REJECT_BATCH = "REJECT_BATCH";
    private final String REJECT_INSTRUCTION = "REJECT_INSTRUCTION";
    private final String REJECT_TRANSACTION = "REJECT_TRANSACTION";
    
    /**
     * REJECT_BATCH_CUT and REJECT_INSTRUCTION_CUT hold the same strings as the error-group
     * constants. Which group a code belongs to is decided by the method that handles it, not by
     * the string itself.
     */
    private final String REJECT_BATCH_CUT = "REJECT_BATCH";
    private final String ADJUST_INSTRUCTION_CUT = "ADJUST_INSTRUCTION";
    private final String REJECT_INSTRUCTION_CUT = "REJECT_INSTRUCTION";
    
    private SBI18NRadioButton releaseOrRejectInstructionRadio;
    private SBI18NRadioButton releaseOrAdjustInstructionRadio;
	/**
	 * Codes for the two release options of the cut-off group, used by setFileUploadOptions and
	 * getCutOffTimeBreachOption.
	 */
	private static final String FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT = "RELEASE_REJECT_INSTRUCTION";
	private static final String FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT = "RELEASE_ADJUST_INSTRUCTION";
    
    /**
	 *  Default constructor
	 */
	public FileUploadPanel(){
		super();
		// initialize must run here because it creates the button groups and the checkbox, which
		// reset and validateScreenElements later use directly.
		initialize();
	}
	
	private void initialize(){
		this.setLayout(new BorderLayout());
		this.setSize(new java.awt.Dimension(100, 100));
		// Placing the panel at BorderLayout.CENTER makes it take all the space this panel is
		// given. The 100x100 size is only an initial value that a parent layout can override.
		this.add(fileUploadPanel(),BorderLayout.CENTER);
	}

	/**
	 * Stacks the three file-error radio buttons down column 0 at rows 0 to 2, anchored north-west
	 * with a 15-pixel right inset.
	 */
	private SBPanel fileErrorRejectionOptionPanel(){
		SBPanel contentPanel = new SBPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileErrorRejectionOption"));
		FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
		helper.x(0).y(0).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 15)
		.fillNone()
		.addSimpleField("rdbtRejErrBatRadBtn", getRejErrBatRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(1).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 15)
	 	.fillNone()
	 	.addSimpleField("rdbtRejErrInsRadBtn", getRejErrInsRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(2).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 15)
	 	.fillNone()
	 	.addSimpleField("rdbtRejErrTrnRadBtn", getRejErrTrnRadBtn(), false, FillBehavior.NONE, null);
		// This is an empty label that acts as a bottom filler. Rows 3 and 4 are unused, and
		// GridBagLayout gives empty rows no size, so the label sits just below the third button.
		helper.x(0).y(5).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 0, 15)
	 	.fillNone()
	 	.addSimpleField("", new SBLabel(), false, FillBehavior.NONE, null);
		
		return contentPanel;
	}
	
	/**
	 * Stacks the five cut-off radio buttons in rows 0 to 4, then adds an empty filler label at row
	 * 5. The 55-pixel right inset makes this column wider than the file-error column.
	 */
	private SBPanel cutOffTimeBreachOptionPanel(){
		SBPanel contentPanel = new SBPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIcutOffBreach"));
		
		FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
		helper.x(0).y(0).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 55)
		.fillNone()
		.addSimpleField("rdbtRejBatchRadBtn", getRejBatchRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(1).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 55)
	 	.fillNone()
	 	.addSimpleField("rdbtRejInstRadBtn", getRejInstRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(2).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 55)
	 	.fillNone()
	 	.addSimpleField("rdbtAdjInstRadBtn", getAdjInstRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(3).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 55)
	 	.fillNone()
	 	.addSimpleField("rdbtReleaseOrRejectInstRadBtn", getReleaseOrRejectInstructionRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(4).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 5, 55)
	 	.fillNone()
	 	.addSimpleField("rdbtReleaseOrAdjustInstRadBtn", getReleaseOrAdjustInstructionRadBtn(), false, FillBehavior.NONE, null);
		helper.x(0).y(5).weightX(1).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(5, 5, 0, 55)
	 	.fillNone()
	 	.addSimpleField("", new SBLabel(), false, FillBehavior.NONE, null);
		
		return contentPanel;
	}
	
	/**
	 * Lays out the two option panels and the checkbox as columns 0, 1 and 2 of a single row. It
	 * then registers the buttons in their groups; each getter creates its button if it does not
	 * exist yet.
	 */
	private SBPanel fileUploadPanel(){

		SBPanel contentPanel = new SBPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIfileUploadOptions"));
		
		FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
		helper.x(0).y(0).weightX(0.1F).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(10, 10, 5, 10)
		.fillNone()
		.add(fileErrorRejectionOptionPanel());
		helper.x(1).y(0).weightX(0.1F).weightY(1).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(10, 10, 10, 10)
	 	.fillNone()
	 	.add(cutOffTimeBreachOptionPanel());
		
		// The checkbox is wrapped in a vertical Box and added through addSimpleField in column 2
		// with a lower vertical weight (0.8) than the option panels.
		Box vb = Box.createVerticalBox();
		vb.add(getAllowEditingCheckBox());
		
		helper.x(2).y(0).weightX(0.1F).weightY(0.8F).gridWidth(1).gridHeight(1)
		.anchorNW()
		.insets(10, 5, 0, 5)
	 	.fillNone()
	 	.addSimpleField("allowEditingAfterUploadCheckBox", vb, false, FillBehavior.NONE, null);
		
		// A ButtonGroup makes the buttons in it mutually exclusive, so selecting one clears the
		// others in the same group. The file-error and cut-off buttons are kept in separate groups
		// so one of each can be chosen.
		fileErrorRejectionBtnGroup = new ButtonGroup();
		fileErrorRejectionBtnGroup.add(getRejErrBatRadBtn());
		fileErrorRejectionBtnGroup.add(getRejErrInsRadBtn());
		fileErrorRejectionBtnGroup.add(getRejErrTrnRadBtn());
		
		cutOffTimeBreachBtnGroup = new ButtonGroup();
		cutOffTimeBreachBtnGroup.add(getRejBatchRadBtn());
		cutOffTimeBreachBtnGroup.add(getAdjInstRadBtn());
		cutOffTimeBreachBtnGroup.add(getRejInstRadBtn());
		cutOffTimeBreachBtnGroup.add(getReleaseOrRejectInstructionRadBtn());
		cutOffTimeBreachBtnGroup.add(getReleaseOrAdjustInstructionRadBtn());
		
		return contentPanel;
	}
	
	/**
	 * Creates the button on first call and returns the same instance afterwards. The label is an
	 * internationalisation key, not display text. The other radio getters follow the same pattern.
	 */
	public SBI18NRadioButton getRejErrBatRadBtn() {
		if(rejErrBatRadBtn == null){
			rejErrBatRadBtn = new SBI18NRadioButton();
			rejErrBatRadBtn.setLabel("PAY_INIrejectErroneousBatch");
		}
		return rejErrBatRadBtn;
	}
	
	private SBI18NRadioButton getRejErrInsRadBtn(){
		if(rejErrInsRadBtn == null){
			rejErrInsRadBtn = new SBI18NRadioButton();
			rejErrInsRadBtn.setLabel("PAY_INIrejectErroneousInstruction");
		}
		return rejErrInsRadBtn;
	}
	
	private SBI18NRadioButton getRejErrTrnRadBtn(){

		if(rejErrTrnRadBtn == null){
			rejErrTrnRadBtn = new SBI18NRadioButton();
			rejErrTrnRadBtn.setLabel("PAY_INIrejectErroneousTransaction");
		}
		return rejErrTrnRadBtn;
	}
	
	public SBI18NRadioButton getRejBatchRadBtn(){
		if(rejBatchRadBtn == null){
			rejBatchRadBtn = new SBI18NRadioButton();
			rejBatchRadBtn.setLabel("PAY_INIrejectBatch");
		}
		return rejBatchRadBtn;
	}
	
	private SBI18NRadioButton getAdjInstRadBtn(){
		if(adjInstRadBtn == null){
			adjInstRadBtn = new SBI18NRadioButton();
			adjInstRadBtn.setLabel("PAY_INIadjustInstructionCutOffTime"); 
		}
		return adjInstRadBtn;
	}
	
	private SBI18NRadioButton getRejInstRadBtn(){
		if(rejInstRadBtn == null){
			rejInstRadBtn = new SBI18NRadioButton();
			rejInstRadBtn.setLabel("PAY_INIrejectInstructionCutOffTime");
		}
		return rejInstRadBtn;
	}
	
	public SBCheckbox getAllowEditingCheckBox(){
		if(allowEditingAfterUploadChequeBox == null){
        	// Unlike the radio buttons, the checkbox gets display text that is looked up once,
        	// when the checkbox is created.
        	allowEditingAfterUploadChequeBox = new SBCheckbox((Internationalizer.getInstance()).retrieveValue("PAY_INIallowEditingAfterUpload"));
        }
        return allowEditingAfterUploadChequeBox;
	}
	
    /**
     * Returns the code of the selected file-error button, or null when none is selected, for
     * example after reset.
     */
    public String getErrorRejectOption(){
    	
    	if(getRejErrBatRadBtn().isSelected())
    		return REJECT_BATCH;
    	else if(getRejErrInsRadBtn().isSelected())
    		return REJECT_INSTRUCTION;
    	else if(getRejErrTrnRadBtn().isSelected())
    		return REJECT_TRANSACTION;
    	
    	return null;
    }
    
    /**
     * Selects the controls that match the stored codes. Null or unrecognised codes leave that
     * group's current selection unchanged. The allowAdjustmentTonextDay argument is not read here.
     */
    public void setFileUploadOptions(String fileErrorRejectOption, String cutOffTimeBreachOption, Boolean editAllowedAfterUpload,
                                         boolean allowAdjustmentTonextDay){
    	if(fileErrorRejectOption != null){
	    	// File-error codes match regardless of case, so "reject_batch" selects the batch
	    	// button.
	    	if(fileErrorRejectOption.equalsIgnoreCase(REJECT_BATCH))
	    		getRejErrBatRadBtn().setSelected(true);
	    	else if(fileErrorRejectOption.equalsIgnoreCase(REJECT_INSTRUCTION))
	    		getRejErrInsRadBtn().setSelected(true);
	    	else if(fileErrorRejectOption.equalsIgnoreCase(REJECT_TRANSACTION))
	    		getRejErrTrnRadBtn().setSelected(true);
    	}
    	
    	if(cutOffTimeBreachOption!=null){
	    	// Cut-off codes must match exactly, including case.
	    	if(cutOffTimeBreachOption.equals(REJECT_BATCH_CUT))
	    		getRejBatchRadBtn().setSelected(true);
	    	else if(cutOffTimeBreachOption.equals(ADJUST_INSTRUCTION_CUT))
	    		getAdjInstRadBtn().setSelected(true);
	    	else if(cutOffTimeBreachOption.equals(REJECT_INSTRUCTION_CUT))
	    		getRejInstRadBtn().setSelected(true);
	    	else if(FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT.equals(cutOffTimeBreachOption))
				getReleaseOrRejectInstructionRadBtn().setSelected(true);
			else if(FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT.equals(cutOffTimeBreachOption))
				getReleaseOrAdjustInstructionRadBtn().setSelected(true);
    	}
    	
    	// The checkbox is only ever ticked here. A null or false value leaves it as it was, so
    	// call reset first to clear a previous tick.
    	if(editAllowedAfterUpload != null && editAllowedAfterUpload.booleanValue())
    		getAllowEditingCheckBox().setSelected(true); 
    }
    
    /**
     * Returns the code of the selected cut-off button, or null when none is selected. Because the
     * group allows only one selection, the order of the checks does not change the result.
     */
    public String getCutOffTimeBreachOption(){
    	
    	if(getRejBatchRadBtn().isSelected())
    		return REJECT_BATCH_CUT;
    	else if(getAdjInstRadBtn().isSelected())
			return ADJUST_INSTRUCTION_CUT;
    	else if(getRejInstRadBtn().isSelected())
    		return REJECT_INSTRUCTION_CUT;
		else if(getReleaseOrAdjustInstructionRadBtn().isSelected())
			return FILE_UPLOAD_RELEASE_ADJUST_INSTRUCTION_CUT;
		else if(getReleaseOrRejectInstructionRadBtn().isSelected())
			return FILE_UPLOAD_RELEASE_REJECT_INSTRUCTION_CUT;
    	return null;
    }
    
    /**
     * Clears both groups and unticks the checkbox. It depends on the constructor having created
     * the groups and the checkbox.
     */
    public void reset(){
    	fileErrorRejectionBtnGroup.clearSelection();
    	cutOffTimeBreachBtnGroup.clearSelection();
    	
    	if(allowEditingAfterUploadChequeBox.isSelected())
    		allowEditingAfterUploadChequeBox.setSelected(false);
    }
    
    public void resetError(){
    	
    }
    
    /**
     * Appends a "gERRmandatoryField" error to errorMessages for each group that has no selection,
     * then returns the same list. The error's parameter is the group's name, looked up from its
     * internationalisation key.
     */
    protected List<SBMessage> validateScreenElements(List<SBMessage> errorMessages){
    	try{
    		resetError();
    		fileErrorRejectionBtnGroup.add(getRejErrBatRadBtn());
    		fileErrorRejectionBtnGroup.add(getRejErrInsRadBtn());
    		fileErrorRejectionBtnGroup.add(getRejErrTrnRadBtn());
    		
    		cutOffTimeBreachBtnGroup.add(getRejBatchRadBtn());
    		cutOffTimeBreachBtnGroup.add(getAdjInstRadBtn());
    		cutOffTimeBreachBtnGroup.add(getRejInstRadBtn());
    		cutOffTimeBreachBtnGroup.add(getReleaseOrRejectInstructionRadBtn());
    		cutOffTimeBreachBtnGroup.add(getReleaseOrAdjustInstructionRadBtn());
    		
    		// one option of each group is mandatory
    		if(!rejErrBatRadBtn.isSelected() && !rejErrInsRadBtn.isSelected() && !rejErrTrnRadBtn.isSelected()){
    			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIfileErrorRejectionOption")};
    			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
    		}
    		
    		if(!rejBatchRadBtn.isSelected() && !adjInstRadBtn.isSelected() && !rejInstRadBtn.isSelected()
    				&& !releaseOrRejectInstructionRadio.isSelected() && !releaseOrAdjustInstructionRadio.isSelected()){
    			String[] params = {Internationalizer.getInstance().retrieveValue("PAY_INIcutOffBreachOptions")};
    			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
    		}
    	}catch(Exception e){
    		// Any exception is logged as a warning rather than thrown. The list is still returned,
    		// including any messages added before the failure.
    		log.warning("Exception in FileUploadPanel.validateScreenElements()" + e.getMessage());
    	}
    	return errorMessages;
    }

	/**
	 * Creates the cut-off option coded RELEASE_REJECT_INSTRUCTION on first call and reuses it
	 * afterwards.
	 */
	private SBI18NRadioButton getReleaseOrRejectInstructionRadBtn() {
		if(releaseOrRejectInstructionRadio == null){
			releaseOrRejectInstructionRadio = new SBI18NRadioButton();
			releaseOrRejectInstructionRadio.setLabel("PAY_INIreleaseOrRejectInstruction");
		}
		return releaseOrRejectInstructionRadio;
	}

	/**
	 * Creates the cut-off option coded RELEASE_ADJUST_INSTRUCTION on first call and reuses it
	 * afterwards.
	 */
	private SBI18NRadioButton getReleaseOrAdjustInstructionRadBtn() {
		if(releaseOrAdjustInstructionRadio == null){
			releaseOrAdjustInstructionRadio = new SBI18NRadioButton();
			releaseOrAdjustInstructionRadio.setLabel("PAY_INIreleaseOrAdjustInstruction");
		}
		return releaseOrAdjustInstructionRadio;
	}
}
