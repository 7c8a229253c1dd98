package za.co.sb.payments.client.recurringpayments.create;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.to.instruction.InstructionCRUDTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.TransactionTemplateCRUDTO;

/**
 * This is the Instruction Details Panel
 *
 */
public class CreateInstructionDetailsPanel extends SBPanel{

	//sync options
	private static final String SYNC_CREDIT = "Synchronised";
	/**
	 * These are compared with localized display text, not with raw service levels.
	 */
	private static final String SYNC_DEBIT_AND_CREDIT = "Value dated";
	
    //Labels
	/** The SBI18NLabel */
    protected SBI18NLabel instructionIdLbl = null;
    
    /** The SBI18NLabel */
    protected SBI18NLabel serviceLevelLbl = null;

    /** The SBI18NLabel */
    private SBI18NLabel chargesPaidByLbl = null;

   /** The SBI18NLabel */
    protected SBI18NLabel noOfTransactionsLbl = null;
    
    /** The SBI18NLabel */
    protected SBI18NLabel postingOptionLbl = null;
    
    protected SBI18NLabel fundingOptionLbl =null;
    
    //Combo boxes
	/** The SBJComboBox */
    protected SBJComboBox serviceLevelCmBx = null;
    
    protected SBJComboBox chargesPaidByCbBx= null;
    
    protected SBJComboBox postingOptionCbBx= null;
    
    protected SBJComboBox fundingOptionCbBx= null;
    //value labels
	/** The SBLabel */
    protected SBLabel instructionIdValue = null;
    
    private SBLabel noOfTransactionsValue = null;
    
    /**
     * Display text to raw service level, including levels left out of the combo for lack of
     * permission.
     */
    public HashMap<String, String> serviceLevelMap = null;
    
    /**
     * This holds the raw service level, not display text.
     */
    private String previousServiceLevel = null;
    
    /**
     * Display text to charge code: SHA, OUR or BEN.
     */
    private HashMap<String, String> chargesPaidByMap = null;
    
    private SBI18NLabel mandatoryChargesPaidByLbl = null;
    
	//Class of entry
	private SBI18NLabel classOfEntryLbl = null;
	SBComboTable3 classOfEntryComboTable = null;
	
	/**
	 * Display text to raw posting option, kept in insertion order.
	 */
	private Map i18nPostingOPtion = new LinkedHashMap();
	/**
	 * The constructor for this panel initializes the panel with the required 
	 * components added to it.
	 */
	public CreateInstructionDetailsPanel(){

		super();
		// initialize runs inside the constructor. An overriding getBorderDetails is therefore
		// called before subclass fields are initialised.
		initialize();
	}
	

	
	/**
	 * This method initializes the labels and the combo boxes for this panel.
	 */
	public void initialize(){
	
		serviceLevelLbl = new SBI18NLabel("PAY_INIserviceLevel");
        noOfTransactionsLbl = new SBI18NLabel("PAY_INInoOfTransactions");
        chargesPaidByLbl = new SBI18NLabel("PAY_INIchargesPaidBy", false, 0);
        postingOptionLbl = new SBI18NLabel("PAY_INIpostingOption", true, 0);        
        fundingOptionLbl = new SBI18NLabel("PAY_INIfundingOption");
        
        setNoOfTransactionsValue(new SBLabel());
        // The count starts at "0" until a caller updates the label.
        noOfTransactionsValue.setText("0");
                
        setLayout(new GridBagLayout());
        
        setBorder(getBorderDetails()); 
        
	    // Row 0 holds labels and row 1 holds their fields. Class of entry uses rows 4 and 5 and
	    // starts hidden.
	    GridBagConstraints gcServiceLevelLbl = new GridBagConstraints(0, 0, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 120),
	            0, 0);  
	    GridBagConstraints gcServiceLevelCmBx = new GridBagConstraints(0, 1, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 10, 120),
	            0, 0);
	    GridBagConstraints gcNoOfTransactionsLbl = new GridBagConstraints(2, 0, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 60),
	            0, 0);
	    GridBagConstraints gcNoOfTransactionsValue = new GridBagConstraints(2, 1, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 60),
	            0, 0);
	    GridBagConstraints gcChargesPaidByLbl = new GridBagConstraints(1, 0, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 50),
	            0, 0); 
	    GridBagConstraints gcChargesPaidByCbBx = new GridBagConstraints(1, 1, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 50),
	            0, 0);
	    GridBagConstraints gcPostingOptionLbl = new GridBagConstraints(3, 0, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 0),
	            0, 0);
	    GridBagConstraints gcPostingOptionCbBx = new GridBagConstraints(3, 1, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 20),
	            0, 0);
	    new GridBagConstraints(4, 0, 2, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 20),
	            0, 0);
	    new GridBagConstraints(4, 1, 2, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 20),
	            0, 0);
	    
	    GridBagConstraints gcFundingOptionLbl = new GridBagConstraints(5, 0, 2, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 5, 50),
	            0, 0);
	    
	    GridBagConstraints gcFundingOptionCbBx = new GridBagConstraints(5, 1, 2, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 10, 50),
	            0, 0);
	    GridBagConstraints gcclassOfEntryLbl = new GridBagConstraints(0, 4, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 120),
	            0, 0);  
	    GridBagConstraints gcclassOfEntryComboTable = new GridBagConstraints(0, 5, 1, 1, 1.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 10, 120),
	            0, 0);		
		
	    add(serviceLevelLbl, gcServiceLevelLbl);
	    // The constraint names do not match the components: the transaction count goes in column 1
	    // and charges paid by in column 2, while both charges paid by labels share one cell.
	    add(noOfTransactionsLbl,gcChargesPaidByLbl);
	    add(getChargesPaidByLbl(),gcNoOfTransactionsLbl);	    
	    // The mandatory and optional labels sit in the same cell, and enableChargesPaidBy keeps
	    // exactly one of them visible.
	    add(getMandatoryChargesPaidByLbl(),gcNoOfTransactionsLbl);
	    add(postingOptionLbl,gcPostingOptionLbl);
	    add(fundingOptionLbl,gcFundingOptionLbl);
	    add(getClassOfEntryLbl(),gcclassOfEntryLbl);
	    
	    //hide the mandatory label
	    getMandatoryChargesPaidByLbl().setVisible(false);
        
        
        
        add(getServiceLevelCmBx(), gcServiceLevelCmBx);
        add(getNoOfTransactionsValue(), gcChargesPaidByCbBx);
        add(getChargesPaidByCbBx(),gcNoOfTransactionsValue);        
        add(getPostingOptionCbBx(),gcPostingOptionCbBx);
        add(getFundingOptionCbBx(),gcFundingOptionCbBx);
        add(getClassOfEntryComboTable(),gcclassOfEntryComboTable);
        
        // Class of entry is hidden until a caller shows it; reset hides it again.
        getClassOfEntryLbl().setVisible(false);
        getClassOfEntryComboTable().setVisible(false);
        
	}
	 
	/**
	 * Subclasses may override this to supply another title. It must not rely on subclass state,
	 * because it runs during construction.
	 */
	protected SBI18NTitledBorder getBorderDetails(){				


		return new SBI18NTitledBorder("PAY_INIinstructionDetails");
    	
	}
	
	
	/**
	 * @return Returns the SBJComboBox.
	 */
	public SBJComboBox getServiceLevelCmBx(){		
		
        if (serviceLevelCmBx == null){
        	
        	serviceLevelCmBx = new SBJComboBox(true);
        	PaymentConstants.setStandard100Dimension(serviceLevelCmBx);
        }
        
        return serviceLevelCmBx;
	}
	
	/**
	 * @return Returns the Class of entry label.
	 */
	public SBI18NLabel getClassOfEntryLbl(){		
		
        if (classOfEntryLbl == null){
        	classOfEntryLbl = new SBI18NLabel("PAY_INIclassOfEntry", true, 0);        	
        }
        
        return classOfEntryLbl;
	}
	
	/**
	 * @return Returns the Class of entry combo table.
	 */
	public SBComboTable3 getClassOfEntryComboTable(){		
		
        if (classOfEntryComboTable == null){
        	classOfEntryComboTable = new SBComboTable3(new ArrayList(),"pay_classOfEntryTable.xml",0,2);
        	PaymentConstants.setStandard100Dimension(classOfEntryComboTable);
        }
        
        return classOfEntryComboTable;
	}
	
	/**
	 * @return Returns the SBJComboBox.
	 */
	public SBJComboBox getChargesPaidByCbBx(){		
		
        if (chargesPaidByCbBx== null){
        	
        	chargesPaidByCbBx= new SBJComboBox(true);
        	PaymentConstants.setStandard100Dimension(chargesPaidByCbBx);
        }
        
        return chargesPaidByCbBx;
	}
	
	/**
	 * @return Returns the SBJComboBox.
	 */
	public SBJComboBox getPostingOptionCbBx(){		
		
        if (postingOptionCbBx== null){
        	
        	postingOptionCbBx= new SBJComboBox(true);
        	PaymentConstants.setStandard100Dimension(postingOptionCbBx);
        }
        
        return postingOptionCbBx;
	}
	
	/**
	 * @return Returns the SBJComboBox.
	 */
	public SBJComboBox getFundingOptionCbBx(){		
		
        if (fundingOptionCbBx== null){
        	
        	fundingOptionCbBx= new SBJComboBox(true);
        	PaymentConstants.setStandard100Dimension(fundingOptionCbBx);
        	
        }
        
        return fundingOptionCbBx;
	}
	
	public void reset(){

		//setService Level combo box to "Normal"
		getServiceLevelCmBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INInormal"));
		// enableServiceLevel(false) only disables the combo; it keeps the "Normal" selection set
		// above.
		enableServiceLevel(false);
		
		//set the charges paid by option to "OUR"		
		getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
		// This also reselects "OUR" and shows the optional label.
		enableChargesPaidBy(false);
		
		//clear the posting options
		getPostingOptionCbBx().removeAllItems();
		getPostingOptionCbBx().setEnabled(false);
		
		//clear and hide the class of entry Combo Table
		getClassOfEntryLbl().hide();
		getClassOfEntryComboTable().removeAll();
		getClassOfEntryComboTable().hide();
		
	}
	
	/**
	 * Populates the service level combo box
	 * @param serviceLevels
	 */
	protected void populateServiceLevels(SortedSet<String> serviceLevels, String selectedServiceLevel){

		// With no levels, a single disabled "Normal" entry is offered and remembered as the
		// previous selection.
		if(serviceLevels.size() == 0){
			
			getServiceLevelCmBx().removeAllItems();
			serviceLevelMap = new HashMap<String, String>();
			String normal = Internationalizer.getInstance().retrieveValue("INInormal");
			getServiceLevelCmBx().addItem(normal);							
			serviceLevelMap.put(normal, "Normal");			
			getServiceLevelCmBx().setEnabled(false);
			
			//set the previous selected service level
			setPreviousSelectedServiceLevel();
		}
		else{

			getServiceLevelCmBx().removeAllItems();
			serviceLevelMap = new HashMap<String, String>();
			String syncDebitAndCreditText = Internationalizer.getInstance().retrieveValue("INI"+SYNC_DEBIT_AND_CREDIT.toLowerCase().replaceAll(" ",""));
			String syncCreditText = Internationalizer.getInstance().retrieveValue("INI"+SYNC_CREDIT.toLowerCase().replaceAll(" ",""));
			
			for (Iterator<String> it = serviceLevels.iterator(); it.hasNext();) {
				String serviceLevel = it.next();
				// The lookup key is "INI" plus the lower-cased level with spaces removed, e.g.
				// "Value Dated" becomes "INIvaluedated". Line 347 builds the key the same way so
				// that the selection matches an added item.
				String displayValue = Internationalizer.getInstance().retrieveValue("INI"+serviceLevel.toLowerCase().replaceAll(" ",""));
				
				// Display text is checked against the localized text of each constant, looked up
				// with the same key format. Since && binds tighter than ||, each text is paired
				// with its own permission.
				if (displayValue.equals(syncDebitAndCreditText) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentValuedated") ||
						displayValue.equals(syncCreditText) && !AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentSynchronised")){
					
					//No permission , add it to the Service level map only
					serviceLevelMap.put(displayValue, serviceLevel);
					
				}else{
					
					getServiceLevelCmBx().addItem(displayValue);
					serviceLevelMap.put(displayValue, serviceLevel);
				}
				
				//Set the selected service level				
				if(selectedServiceLevel == null){
					if(getPreviouslySelectedServiceLevel() == null){
						if(serviceLevel.equals("Normal")){			
							selectedServiceLevel = serviceLevel;
						}
					}else{					
						selectedServiceLevel = getPreviouslySelectedServiceLevel();
					}					
				}				
			}
						
			//select the chosen service level
			if(selectedServiceLevel != null){
				String serviceLevelValue = Internationalizer.getInstance().retrieveValue("INI"+selectedServiceLevel.toLowerCase().replaceAll(" ",""));
				getServiceLevelCmBx().setSelectedItem(serviceLevelValue);
			}
		}
	}	
	
	/**
	 * Returns the previously selected service level option
	 * @return String
	 */
	public String getPreviouslySelectedServiceLevel(){
		return previousServiceLevel;
	}
	
	/**
	 * Method that sets the previous selected service level option
	 */
	public void setPreviousSelectedServiceLevel(){
		
		if(getServiceLevelCmBx().getSelectedIndex() == -1){
			previousServiceLevel = null;
		}
		
		// previousServiceLevel always ends up as whatever getSelectedServiceLevel returns. With
		// nothing selected, the lookup gets a null key.
		previousServiceLevel = getSelectedServiceLevel();	
	}
	
	/**
	 * @return String representing the selected service level
	 */
	public String getSelectedServiceLevel(){
		
		// serviceLevelMap stays null until populateServiceLevels runs.
		if(serviceLevelMap != null){
			return serviceLevelMap.get((String)getServiceLevelCmBx().getSelectedItem());
		}
		
		return null;
	}
	
	/**
	 * Populates the charges paid by combobox if it is still empty
	 */
	public void populateChargesPaidBy(){
		
		// The combo is filled only once. Later calls keep the existing items and selection.
		if(getChargesPaidByCbBx().getItemCount() == 0){
			
			chargesPaidByMap = new HashMap<String, String>();
			String shared = Internationalizer.getInstance().retrieveValue("INISHA");
			getChargesPaidByCbBx().addItem(shared);
			chargesPaidByMap.put(shared, "SHA");
			
			String own = Internationalizer.getInstance().retrieveValue("INIOUR");
			getChargesPaidByCbBx().addItem(own);
			chargesPaidByMap.put(own, "OUR");
			
			String beneficiary = Internationalizer.getInstance().retrieveValue("INIBEN");
			getChargesPaidByCbBx().addItem(beneficiary);
			chargesPaidByMap.put(beneficiary, "BEN");
			
			//set the default value
			getChargesPaidByCbBx().setSelectedItem(own);
		}
	}
	
	/**
	 * Method which enables/disables the service level combobox
	 */
	public void enableServiceLevel(boolean enable){
		
		getServiceLevelCmBx().setEnabled(enable);
	}
	
	/**
	 * Method which enables/disables the Posting option combobox
	 */
	public void enablePostingOption(boolean enable){
		
		getPostingOptionCbBx().setEnabled(enable);
		// Clearing the selection only when the combo is empty leaves an existing choice intact
		// while the combo is disabled.
		if(!enable  && getPostingOptionCbBx().getItemCount() == 0){
			getPostingOptionCbBx().setSelectedIndex(-1);	
		}
			
	}
	
	/**
	 * Method which enables/disables the funding option combobox
	 */
	public void enableFundingOption(boolean enable){
		
		getFundingOptionCbBx().setEnabled(enable);
		if(!enable  && getFundingOptionCbBx().getItemCount() == 0){
			getFundingOptionCbBx().setSelectedIndex(-1);	
		}
		
	}
	
	/**
	 * @return Returns the optional charges paid by label.
	 */
	public SBI18NLabel getChargesPaidByLbl() {
		return chargesPaidByLbl;
	}

	/**
	 * Sets the optional charges paid by label.
	 */
	public void setChargesPaidByLbl(SBI18NLabel chargesPaidByLbl) {
		this.chargesPaidByLbl = chargesPaidByLbl;
	}

	/**
	 * Method which enables/disables the charges paid by combobox, this method swaps the mandatory/optional labels
	 */
	public void enableChargesPaidBy(boolean enable){				
		
		if(enable){
			//Set the label to Mandatory
			getMandatoryChargesPaidByLbl().setVisible(true);	
			getChargesPaidByLbl().setVisible(false);
		}else{
			//Set the label to optional
			getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INIOUR"));
			getMandatoryChargesPaidByLbl().setVisible(false);
			getChargesPaidByLbl().setVisible(true);	
		}		
		
		getChargesPaidByCbBx().setEnabled(enable);
	}

	/**
	 * @return Returns the mandatoryChargesPaidByLbl.
	 */
	public SBI18NLabel getMandatoryChargesPaidByLbl(){
		if(mandatoryChargesPaidByLbl == null){
			mandatoryChargesPaidByLbl = new SBI18NLabel("INIchargesPaidBy",true, 0);
		}
		return mandatoryChargesPaidByLbl;
	}
	
	/**
	 * Populates the posting options combobox
	 * There are 3 scenarios : more than one option, no options and exactly one option
	 */
	public void populatePostingOptions(SortedSet<String> postingOptions, String selectedPostingOption){
		
		String postingOption = null;
		boolean validPostingOpt = false;
		getPostingOptionCbBx().removeAllItems();
		String i18nValue = null;
		
		for (Iterator<String> it = postingOptions.iterator(); it.hasNext();) {
			postingOption = it.next();
			
			i18nValue = Internationalizer.getInstance().retrieveValue("gINI", postingOption); 
			// Display text is mapped back to the raw option. The map is not cleared here, so its
			// entries accumulate across calls.
			i18nPostingOPtion.put(i18nValue, postingOption);
			
			//add the posting option to the combo box 
			getPostingOptionCbBx().addItem(i18nValue);
		}
		
		//get the number of items in the combo box
		if(getPostingOptionCbBx().getItemCount() > 1){
			//if there is more than one item in the combo box			
			if(selectedPostingOption != null){
				
				for(int index = 0; index < getPostingOptionCbBx().getItemCount(); index++){
					// The given option is compared with display text, not the raw option, because
					// the combo holds only display text.
					if(selectedPostingOption.equals(getPostingOptionCbBx().getItemAt(index))){
						validPostingOpt = true;
						getPostingOptionCbBx().setSelectedIndex(index);					
					}
				}
				
				if(!validPostingOpt){									
					//set the selected index to "blank"
					getPostingOptionCbBx().setSelectedIndex(-1);					
				}				
			}else{
				//set the selected index to "blank"
				getPostingOptionCbBx().setSelectedIndex(-1);						
			}

			getPostingOptionCbBx().setEnabled(true);
			
		}else if(getPostingOptionCbBx().getItemCount() == 0){
			//if the combo box is  empty
			
			//set the selected index to nothing
			getPostingOptionCbBx().setSelectedIndex(-1);			
			//disable the posting option combo box					
			getPostingOptionCbBx().setEnabled(false);			
			
		}else{
			
			//If the combo box has only one posting option
			//set the value selected as the default
			getPostingOptionCbBx().setSelectedIndex(0);
			//disable it
			getPostingOptionCbBx().setEnabled(false);
		}			
	}
	
	
	/**
	 * Populates the funding options combobox
	 * There are 3 scenarios : more than one option, no options and exactly one option
	 */
	public void populateFundingOptions(SortedSet<String> fundingOptions, String selectedfundingOption){
		
		String fundingOption = null;
		boolean validFundingOpt = false;
		getFundingOptionCbBx().removeAllItems();
		
		for (Iterator<String> it = fundingOptions.iterator(); it.hasNext();) {
			fundingOption = it.next();
			//add the funding option to the combo box 
			getFundingOptionCbBx().addItem(fundingOption);
		}
		
		//get the number of items in the combo box
		if(getFundingOptionCbBx().getItemCount() > 1){
			//if there is more than one item in the combo box			
			if(selectedfundingOption != null){
				for(int index = 0; index < getFundingOptionCbBx().getItemCount(); index++){
					// Funding options are added and compared as raw values, with no translation.
					if(selectedfundingOption.equals(getFundingOptionCbBx().getItemAt(index))){
						validFundingOpt = true;
						getFundingOptionCbBx().setSelectedIndex(index);					
					}
				}
				if(!validFundingOpt){									
					//set the selected index to "blank"
					getFundingOptionCbBx().setSelectedIndex(-1);					
				}				
			}else{
				//set the selected index to "blank"
				getFundingOptionCbBx().setSelectedIndex(-1);					
			}
			
			getFundingOptionCbBx().setEnabled(true);
			
		}else if(getFundingOptionCbBx().getItemCount() == 0){
			//if the combo box is  empty
			//set the selected index to blank
			getFundingOptionCbBx().setSelectedIndex(-1);
			//disable the funding option combo box					
			getFundingOptionCbBx().setEnabled(false);			
			
		}else{
			//If the combo box has only one funding option
			//set the value selected as the default
			getFundingOptionCbBx().setSelectedIndex(0);
			//disable it
			getFundingOptionCbBx().setEnabled(false);
		}			
	}
	
	/**
	 * Method which maps the fields on this panel to an instruction
	 * @param instructionCRUDTO - the instruction CRUDTO
	 * @throws TanzaniteBusinessException 
	 * @throws ParseException 
	 */
	public InstructionCRUDTO prepareInstruction(InstructionCRUDTO instructionCRUDTO) throws TanzaniteBusinessException, ParseException{

		// This requires populateServiceLevels to have run, because serviceLevelMap is null until
		// then.
		instructionCRUDTO.setServiceLevel(serviceLevelMap.get((String)getServiceLevelCmBx().getSelectedItem()));
		
		// The value stored is the combo's display text. getI18nPostingOPtion maps it back to the
		// raw option. A selection must exist, because toString is called on it.
		instructionCRUDTO.setPostingOption(getPostingOptionCbBx().getSelectedItem().toString());
		
		return instructionCRUDTO;		
	}
	
	/**
	 * Method which maps the fields on this panel to a transaction template
	 * @param debitTransaction - the debit side of the transaction
	 */
	public TransactionTemplateCRUDTO prepareDebitTransaction(TransactionTemplateCRUDTO debitTransaction){
		
		// This requires populateChargesPaidBy to have run, because that is the only place
		// chargesPaidByMap is created. The result is SHA, OUR or BEN.
		debitTransaction.setChargesPaidBy(chargesPaidByMap.get((String)getChargesPaidByCbBx().getSelectedItem()));
		
		return debitTransaction;		
	}
	
	public SBLabel getNoOfTransactionsValue(){

		if(noOfTransactionsValue == null){
			noOfTransactionsValue = new SBLabel();
		}
		return noOfTransactionsValue;
	}
	
	public void setNoOfTransactionsValue(SBLabel noOfTransactionsValue){
		this.noOfTransactionsValue =  noOfTransactionsValue;
	}
	
	/**
	 * Populates the screen with values from the transaction CRUDTO
	 * @param transactionCRUDTO
	 */
	public void populateTransactionLevelDetail(TransactionTemplateCRUDTO transactionCRUDTO){
		// The key is "INI" plus the stored code, e.g. "OUR" gives "INIOUR", which is the same key
		// used when the item was added.
		getChargesPaidByCbBx().setSelectedItem(Internationalizer.getInstance().retrieveValue("INI"+transactionCRUDTO.getChargesPaidBy()));
	}

	public Map getI18nPostingOPtion() {
		return i18nPostingOPtion;
	}
	
}
