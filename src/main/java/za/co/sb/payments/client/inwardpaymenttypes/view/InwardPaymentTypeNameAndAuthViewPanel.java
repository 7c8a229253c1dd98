/*
 * Builds a read-only header panel that shows an inward payment type's name, its authorisation
 * profile, two flags and a status, arranged on a two-row GridBagLayout grid. Row 0 holds the
 * captions and the checkboxes, and row 1 holds the value labels. The constructor lays out every
 * component once. Callers then fill in the values through the public setters, which reach the same
 * lazily created instances that were added to the grid, so values set after construction show in
 * place.
 */
package za.co.sb.payments.client.inwardpaymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

//Presents the 2 row Header (With customer payment type name and authorisation info)
	 // | Name of Cust | Auth Profile |
     // | Payment Type | 
public class InwardPaymentTypeNameAndAuthViewPanel extends SBPanel 
{
private static final long serialVersionUID = 272405308163232678L;
	
	/** Constant for initialising txtaAuthProf label */
	private static final String INI_AUTH_PROFILE = "PAY_INIauthorisationProfile";
			
	/** Label for displaying Customer Payment Type */
    private SBLabel lblValueCustPaymtType;
    /** Label for displaying Authorisation Profile */
    private SBLabel lblValueAuthProf;
    
    private final String panelBorderName; 
    
    private SBCheckbox cbEnforceEditing = null;
    
    private SBCheckbox cbEditStatementRef = null; 
    
    private SBI18NLabel statusLbl = null;
    private SBLabel statusTxt = null;
    
    
	/**
	 * Constructor
	 */
    public InwardPaymentTypeNameAndAuthViewPanel(String panelBorderName, String custPaymentTypeLblName){
    	super();	
		// The border title must be stored before layout runs, because
		// initialiseAndLayoutComponents reads it to build the titled border.
		this.panelBorderName = panelBorderName;
    	initialiseAndLayoutComponents();
    }
	
    /**
     * Responsible for constructing gui
     */
    private void initialiseAndLayoutComponents() {
    	
    	this.setLayout(new GridBagLayout());
    	
    	
    	//Set the border
		Border border = new SBI18NTitledBorder(panelBorderName);
		this.setBorder(border);
    	
	    // Column 0 stacks the name caption (row 0) above its value (row 1). Column 1 does the same
	    // for the authorisation profile, using a 20-pixel left inset to separate the two pairs.
	    GridBagConstraints gcCptLbl = new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 4, 4, 0), 0, 0);	    
        SBI18NLabel lblCustPaymtType = new SBI18NLabel();
        lblCustPaymtType.setText("PAY_INIinwardPaymentTypeName");
	    
        GridBagConstraints gcCptTxt = new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 4, 4, 0), 0, 0);	   
        
	    GridBagConstraints gcAuthProfLbl = new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 20, 0, 0), 0, 0);		
	    SBI18NLabel lblAuthProf = new SBI18NLabel();
	    lblAuthProf.setText(INI_AUTH_PROFILE);
	    
	    GridBagConstraints gcAuthProfTxt = new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 20, 0, 0), 0, 0);	    

        add(lblCustPaymtType,gcCptLbl);
        add(getTxtCustPaymentType(),gcCptTxt);
        add(lblAuthProf,gcAuthProfLbl);
        add(getTxtAuthProf(),gcAuthProfTxt);
        
        // The two checkboxes sit only in row 0, in columns 2 and 3, each with a 30-pixel left gap.
        // Nothing is placed under them in row 1.
        GridBagConstraints enforceGBC = new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 30, 0, 0), 0, 0);		
        add(getcbEnforceEditingChkBox(), enforceGBC);
        
        GridBagConstraints editStatementGBC = new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 30, 0, 0), 0, 0);		
        add(getEditStatementRefChkBox(), editStatementGBC);
        
        
        // Status uses column 5 with weightx 1.0 and HORIZONTAL fill. Column 4 holds no component,
        // so GridBagLayout gives it no width. The status column therefore takes all extra width,
        // and the columns to its left stay at their preferred sizes, packed to the left.
        GridBagConstraints statusLabel = new GridBagConstraints(5, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 20, 0, 0), 0, 0);
        
        
        add(getStatusLbl(), statusLabel);
        
        GridBagConstraints statusText = new GridBagConstraints(5, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						0, 20, 0, 0), 0, 0);
        
        add(getStatusTxt(), statusText);
    }
    
    /* Accessor methods for payment type text */
    private SBLabel getTxtCustPaymentType(){ 
    	// The setter and the layout share this one instance. Because the constructor reaches this
    	// getter through layout first, the null branch runs during construction.
    	if (lblValueCustPaymtType == null){
    		lblValueCustPaymtType = new SBLabel();
    	}
    	
    	return lblValueCustPaymtType; 
    }
    
    public void setTxtCustPaymentType(String text) {
		getTxtCustPaymentType().setText(text);
	}
    
    /* Accessor methods for auth profile label  */
    private SBLabel getTxtAuthProf(){ 
    	if (lblValueAuthProf == null){
    		lblValueAuthProf = new SBLabel();
    	}
     
    	return lblValueAuthProf;
    }
    
    public void setTxtAuthProf(String text) {
		getTxtAuthProf().setText(text);
	}
    
    
    private SBCheckbox getcbEnforceEditingChkBox(){
    	if(cbEnforceEditing == null){
    		cbEnforceEditing = new SBCheckbox();
    		cbEnforceEditing.setText(Internationalizer.getInstance().retrieveValue("PAY_INIinwardPaymentEnforceAuditing"));
    		// The checkbox is disabled so the user cannot toggle it. Its ticked state changes only
    		// through setEnforceEditingChkBox.
    		cbEnforceEditing.setEnabled(false);
    	}
    	
    	return cbEnforceEditing;
    }
    
    public void setEnforceEditingChkBox(boolean flag) {
		getcbEnforceEditingChkBox().setSelected(flag);
	}
    
    private SBCheckbox getEditStatementRefChkBox(){
    	if(cbEditStatementRef == null){
    		cbEditStatementRef = new SBCheckbox();
    		cbEditStatementRef.setText(Internationalizer.getInstance().retrieveValue("PAY_INIinwardPaymentEditStatementRefence"));
    		// This checkbox is disabled like the one above, so only setEditStatementRefChkBox
    		// changes what it shows.
    		cbEditStatementRef.setEnabled(false);
    	}
    	return cbEditStatementRef;
    }
    
    public void setEditStatementRefChkBox(boolean flag) {
		getEditStatementRefChkBox().setSelected(flag);
	}
    
    
    private SBI18NLabel getStatusLbl(){
    	if(statusLbl == null){
    		statusLbl = new SBI18NLabel("PAY_INIstatus");
    	}
    	
    	return statusLbl;
    }
    
    
    private SBLabel getStatusTxt(){ 
    	if (statusTxt == null){
    		statusTxt = new SBLabel();
    		
    	}
     
    	return statusTxt;
    }
    
    /**
     * Updates the value label in row 1, column 5, under the status caption. The layout stays as it
     * is.
     */
    public void setStatusTxt(String text) {
    	getStatusTxt().setText(text);
	}
    
}
