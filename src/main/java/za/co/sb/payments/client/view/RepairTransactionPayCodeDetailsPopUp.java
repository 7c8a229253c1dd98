/*
 * Shows a pop-up for repairing a transaction's customer pay codes in two tables: user-defined
 * codes chosen through per-description combo boxes, and free-format codes typed as text.
 * fetchInitializationData pulls the pay code value list from the flow controller.
 * setInitializationDataOnScreen then groups that list by description through populateDetails and
 * fills both tables, pre-filling values saved earlier for the selected row in
 * updatedTransactionRepairPayCodes. On Submit, validateScreen copies every table row back into
 * that map through populateResult and checks mandatory and length rules, restoring the row's
 * earlier entry if any check fails.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.sb.cashmanutils.to.TypeCastTransferObject;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.to.instruction.InstrTransTypeCustPayCodevaluesListTO;
import za.co.sb.payments.common.to.instruction.InstrTransTypeCustPayCodevaluesTO;
import za.co.sb.payments.common.to.instruction.InstrumentTO;
import za.co.sb.payments.common.to.instruction.TransactionPayCodeValueTO;
import za.co.sb.payments.to.customerpaymenttypes.PaymentTypeCRUDTO;
import za.co.sb.payments.to.instrument.CustomerPayCodeListTO;
import za.co.sb.payments.to.instrument.InstrumentTransactionTypeTO;

/**
 * The methods depend on this order: the caller sets setInstrTransTypeTOListForPCPopUp and
 * setSelectedRow, then initializeAndLayoutComponents builds the tables, fetchInitializationData
 * loads the pay code list, setInitializationDataOnScreen fills the tables, and validateScreen runs
 * on each action.
 */
public class RepairTransactionPayCodeDetailsPopUp extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = 1L;
	/** SBPanel to Enter Customer PayCode Details in Popup*/
	private SBPanel   pnlDetails, pnlDetails1;
	/**
	 * Only stored and returned through its accessors in this class.
	 */
	protected InstrumentTO instrumentTOForPayCode;
	protected PaymentTypeCRUDTO paymentTypeDetailTO;

	
	private SBNavButton closeBtn = null;
	/**
	 * Pay code value list from fetchInitializationData, read by populateDetails, both validators
	 * and setInitializationDataOnScreen.
	 */
	protected InstrTransTypeCustPayCodevaluesListTO instrTransCustPayCodeValuesListTO = null;
	/**
	 * Row of the transaction being repaired; it is the key into updatedTransactionRepairPayCodes
	 * both for reading saved values and for storing edits.
	 */
	private int selectedRow;
	private Long transactionID;
	private Long InstructionKey;
	protected CustomerPayCodeListTO customerPayCodeListTO;
	 /** SBNavButton Save button*/
    private SBNavButton submitBtn = null;
    /**error boolean*/
    private boolean payCodeErrorExist=false;
    
  private SBI18NTitledBorder userDefinedDetailsBorder = new SBI18NTitledBorder(
            "PAY_INIUserDefinedLabel");
  
  private SBI18NTitledBorder FreeFormateDetailsBorder = new SBI18NTitledBorder(
          "PAY_INIFreeFormatelabel");
    /**
     * Maps each description to every non-null option value seen for it, feeding the combo
     * renderer; its key set also decides which user-defined rows appear.
     */
    HashMap<String, ArrayList<String>> payCodeNameValueMap = new HashMap<String, ArrayList<String>>();
    /**
     * Maps a description to the customer pay code key recorded on its first occurrence;
     * populateResult only emits rows whose description is a key here.
     */
    HashMap<String, Long> payCodeNameKeypairs=new HashMap<String,Long>();

    /** SBScrollableTable3 for customerPayCode */
    protected SBScrollableTable3 tblUserDefinedPayCodes = null;
    /** SBTable3 for Customer PayCodes */
    protected SBTable3 tableUserDefined = null;
    /** SBScrollableTable3 for Credit Payment of value Free Formate*/
    protected SBScrollableTable3 tblFreeFormatePayCodes = null;
    protected SBTable3 tableFreeFormate = null;
    protected List<Data> dataListCache = new ArrayList<Data>(); 

	Boolean errorFreeFormatePayCode = false;
	Boolean userDefinedCheckForRepair = false;
	/** List to store updated payCode */
	private List<TransactionPayCodeValueTO> updatedInstrTransPayCodeValuesTO = new ArrayList<TransactionPayCodeValueTO>();
	/**
	 * Maps a row index to the pay codes edited for that row; exposed through accessors so the
	 * caller can hand in earlier edits and read the results.
	 */
	private HashMap<Integer,List<TransactionPayCodeValueTO>> updatedTransactionRepairPayCodes = new HashMap<Integer,List<TransactionPayCodeValueTO>>();
	private HashMap<Integer,List<TransactionPayCodeValueTO>> selectedpayCodeList = new HashMap<Integer,List<TransactionPayCodeValueTO>>();
	/**
	 * Free-format rows built by setInitializationDataOnScreen; entries are appended here and the
	 * list is not cleared in this class.
	 */
	List<TransactionPayCodeValueTO> instFreeFormatepayCustPayCodeList = new ArrayList<TransactionPayCodeValueTO>();
	
	protected List<InstrumentTransactionTypeTO> instrTransTypeTOListForPCPopUp;
	
	/**
	 * Maps a description to the instrument transaction type key from its first occurrence;
	 * free-format rows are built only for entries whose type key equals it.
	 */
	HashMap<String,Long> instrTransWithPayCode = new HashMap<String, Long>();
	
	/**
	 * Message parameters left by the last validator call that set them, sent with the error key in
	 * validateScreen.
	 */
	String[] validationErrorParams;
			
	

		/**
		 * Lays out the pop-up on a GridBagLayout: the user-defined panel in row 0, the free-format
		 * panel in row 1, and Save and Close in row 2. Building the panels also creates both
		 * tables, which renderTheCombos, setInitializationDataOnScreen and validateScreen
		 * dereference, so this must run before them.
		 */
		public void initialize() {
			this.setLayout(new GridBagLayout());
			
			
			
	        // gridwidth 0 is GridBagConstraints.REMAINDER, so each panel spans the rest of its
	        // row, and weightx 1.0 with HORIZONTAL fill lets it stretch across.
	        GridBagConstraints  pnlDetails       = new GridBagConstraints( 0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 5, 2), 0, 0 );
	        this.add( this.setUpDetailsPanel(),   pnlDetails  );
	        
	        GridBagConstraints  pnlDetails1      = new GridBagConstraints( 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 5, 2), 0, 0 );
	        this.add( this.setUpDetailsPanel1(),  pnlDetails1 );
	        
	        // The buttons sit in columns 2 and 3 with zero weight and a NORTHEAST anchor, so they
	        // keep their natural size.
	        GridBagConstraints gcSaveBtn = new GridBagConstraints(2, 2,
	                1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
	                GridBagConstraints.NONE, new Insets(5, 5, 10, 15), 0, 0);
	        this.add(this.getSaveBtn(), gcSaveBtn);
	      
	        GridBagConstraints gcCloseBtn = new GridBagConstraints(3, 2,
	                1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
	                GridBagConstraints.NONE, new Insets(5, 5, 10, 15), 0, 0);
	        this.add(this.getCloseBtn(), gcCloseBtn);
	       
	        
			
		}
		@Override
		public void initializeAndLayoutComponents() {
			initialize();
		}

		/**
		 * Only "Submit" triggers validation; every other action key passes with true.
		 */
		@Override
		public boolean validateScreen(String actionKey) {
			resetMessage();
			// Reset so an error flag from an earlier submit cannot block this one.
			this.payCodeErrorExist =false;
			if ("Submit".equals(actionKey)) {
				// A fresh list, so the rows gathered by populateResult below are not appended to
				// those of a previous submit.
				updatedInstrTransPayCodeValuesTO = new ArrayList<TransactionPayCodeValueTO>();
				// Kept before populateResult replaces the selectedRow entry, so it can be put back
				// on failure.
				List<TransactionPayCodeValueTO> previousPayCodes = this.updatedTransactionRepairPayCodes.get(selectedRow);
                // Both tables are copied into updatedInstrTransPayCodeValuesTO and stored under
                // selectedRow before any check runs.
                populateResult(tableUserDefined);
                populateResult(tableFreeFormate);
                for(int count1=0;count1<tableUserDefined.getTableModel().getRowCount();count1++)
        		{
                	String description = tableUserDefined.getTableModel().getDataForRow(count1).getValue("Description");
        			// A row whose Data has no "Value" key, such as one with no saved value and no
        			// combo choice, counts as the empty string and so fails a mandatory check.
        			String value = tableUserDefined.getTableModel().getDataForRow(count1).getValueMap().keySet().contains("Value")?tableUserDefined.getTableModel().getDataForRow(count1).getValue("Value"):"";
        			String errorMessage = this.validateComboFields(description,value);
        			if(errorMessage != null) {
        				this.payCodeErrorExist = true;
        				// Each failing row sets a message, using the validationErrorParams left by
        				// the validateComboFields call just made.
        				if(validationErrorParams == null)
        					this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,errorMessage));
        				else
        					this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,errorMessage,validationErrorParams));
        			}	
        		}
			
        		for(int count1=0;count1<tableFreeFormate.getTableModel().getRowCount();count1++)
        		{
        			String description = tableFreeFormate.getTableModel().getDataForRow(count1).getValue("Description");
        			String value = tableFreeFormate.getTableModel().getDataForRow(count1).getValue("Value");
        			// Free-format text is checked both for presence and for length.
        			String errorMessage = this.validateInputTextField(description,value);
        			if(errorMessage != null) {
        				this.payCodeErrorExist = true;
        				if(validationErrorParams == null)
        					this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,errorMessage));
        				else
        					this.setMessage(new SBMessage(SBMessage.ERROR_MESSAGE,errorMessage,validationErrorParams));
        			}	
        		}
        		// One failing row rejects the whole submit.
        		if (this.payCodeErrorExist) {
        			// Cleared in place, not reassigned. The entry stored earlier under selectedRow
        			// in updatedTransactionRepairPayCodes is put back.
        			while(updatedInstrTransPayCodeValuesTO.size()!=0){ 
        			updatedInstrTransPayCodeValuesTO.remove(0);
        			}
        			// previousPayCodes is null when the row had no entry before, and then nothing
        			// is put back.
        			if (previousPayCodes != null)
        				this.updatedTransactionRepairPayCodes.put(selectedRow, previousPayCodes);
        			
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Returns "ERRmandatoryComboField" when a pay code with this description is mandatory and
		 * the value is null or empty; otherwise it returns null. Every matching entry is checked,
		 * so one mandatory match is enough. It clears validationErrorParams because this message
		 * takes no parameters.
		 */
		public String validateComboFields(String description,String value)
		{
			for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : this
					.instrTransCustPayCodeValuesListTO
					.getInstrTransCusPayCodeValuesTO()) {
				if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription())) {
					
					// The condition is compared, ignoring case, with the localized
					// "PAY_INImandatory" text, so the stored condition has to match the label in
					// the language the client resolves.
					if(instrTransTypeCustPayCodevaluesTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory")))
					{
						if(value==null || value.isEmpty())
						{
							validationErrorParams = null;
							return "ERRmandatoryComboField";
						}
					}						
				}
			}
			return null;

		}
		
		/**
		 * Returns an error key or null. For a mandatory entry, an empty value gives
		 * "ERRmandatoryField" with the description as parameter, and a value that is too long
		 * gives "ERRPayCodeValueLengthMismatch" with the limit as parameter. For an optional
		 * entry, a value that is too long gives "ERRInvalidPaycodeLength".
		 */
		public String validateInputTextField(String description,String value)
		{
			for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : this
					.instrTransCustPayCodeValuesListTO
					.getInstrTransCusPayCodeValuesTO()) {
				if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription()))
				{
					if(instrTransTypeCustPayCodevaluesTO.getCondition().equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("PAY_INImandatory")))
					{
						if(value==null || value.isEmpty())
						{
							validationErrorParams = new String[] {instrTransTypeCustPayCodevaluesTO.getDescription()};
							return "ERRmandatoryField";
						}
						else
						{
							// A length of 0 means no limit. Example: a limit of 10 with a
							// 12-character value gives 10 < 12, so the mismatch key is returned
							// with parameter "10"; an 8-character value passes.
							if(instrTransTypeCustPayCodevaluesTO.getLength()!=0 && instrTransTypeCustPayCodevaluesTO.getLength() < value.length())
							{
								validationErrorParams = new String[] {Integer.toString(instrTransTypeCustPayCodevaluesTO.getLength())};
								return "ERRPayCodeValueLengthMismatch";
							}
						}
					}
					else
					{
						// Optional values are only length-checked, and a null value passes.
						if(value!=null)
						{
							if(instrTransTypeCustPayCodevaluesTO.getLength()!=0 && instrTransTypeCustPayCodevaluesTO.getLength() < value.length())
							{
								return "ERRInvalidPaycodeLength";
							}
						}
					}
					
				}
				
			}
			return null;
		}
		
		@Override
		public void notifyAction(String actionKey) {
			
		}
		/**
		 * initializationData is not read; the field set by fetchInitializationData is used
		 * instead.
		 */
		@Override
		public void setInitializationDataOnScreen(Object initializationData) {
			// Fills the description maps first, because the loops below iterate over them.
			this.populateDetails(instrTransCustPayCodeValuesListTO);
			this.renderTheCombos();
			List<Data> dataListCache = new ArrayList<Data>();
			// One candidate row per description in payCodeNameValueMap, in HashMap iteration
			// order.
			for(String description : this.payCodeNameValueMap.keySet())
			{
				Data data = new DataImpl();
				for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : this
						.instrTransCustPayCodeValuesListTO
						.getList()) {
					if (instrTransTypeCustPayCodevaluesTO.getDescription().equals(description)) {
						// Only entries of type 'U' make a user-defined row, and the break after
						// adding it means a description yields at most one row.
						if(instrTransTypeCustPayCodevaluesTO.getTypeOfCode() == 'U')
						{
							data.addValue("Description", description);
							if(updatedTransactionRepairPayCodes!=null){
								// With a saved list for selectedRow, the value whose customer pay
								// code key matches is pre-filled; if none matches, no "Value" is
								// set and populateResult later reads it as "".
								if(this.updatedTransactionRepairPayCodes.get(this.selectedRow)!=null && this.updatedTransactionRepairPayCodes.get(this.selectedRow).size()>0)
							{
								List<TransactionPayCodeValueTO>	transactionPayCodeValueTOList = updatedTransactionRepairPayCodes.get(this.selectedRow);
								for(TransactionPayCodeValueTO transactionPayCodeValueTO : transactionPayCodeValueTOList)
								{
									if(transactionPayCodeValueTO!=null && transactionPayCodeValueTO.getCustomerPayCodeKey()!=null
											&& transactionPayCodeValueTO.getCustomerPayCodeKey().equals(new Long(instrTransTypeCustPayCodevaluesTO.getCustomerPayCodeKey())))
									{
										data.addValue("Value", transactionPayCodeValueTO.getValue());
										break;
									}
								}
							}
							else{
								// No saved edits for this row, so the row starts empty.
								data.addValue("Value", "");
							}
							
							}
							
							dataListCache.add(data);
							break;				
						
						}
					}
				}
			}
			// getTblSelectFromAccountDetails returns the user-defined scrollable table.
			this.getTblSelectFromAccountDetails().getSBAbstractTable3().setData(dataListCache);
		
			
			// Free-format pass: an entry qualifies when it has type 'F' and its instrument
			// transaction type key equals the one recorded for its description in
			// instrTransWithPayCode.
			for (InstrTransTypeCustPayCodevaluesTO instrTransTypeCustPayCodevaluesTO : this
					.instrTransCustPayCodeValuesListTO
					.getInstrTransCusPayCodeValuesTO()) {
				for(String description : this.instrTransWithPayCode.keySet())
				{
				if (description.equals(instrTransTypeCustPayCodevaluesTO.getDescription())) {
					if(instrTransTypeCustPayCodevaluesTO.getTypeOfCode() == 'F' && this.instrTransWithPayCode.get(description).equals((new Long(instrTransTypeCustPayCodevaluesTO.getInstrumentTransactionTypeKey()))))
					{
						TransactionPayCodeValueTO transactionPayCodeValueTO = new TransactionPayCodeValueTO ();
						transactionPayCodeValueTO.setDescription(instrTransTypeCustPayCodevaluesTO.getDescription());
						// The saved-value lookup mirrors the user-defined pass, and an unmatched
						// saved list leaves the value unset.
						if(updatedTransactionRepairPayCodes!=null){
							if(this.updatedTransactionRepairPayCodes.get(this.selectedRow)!=null && this.updatedTransactionRepairPayCodes.get(this.selectedRow).size()>0)
							{
								List<TransactionPayCodeValueTO>	transactionPayCodeValueTOList = updatedTransactionRepairPayCodes.get(this.selectedRow);
								for(TransactionPayCodeValueTO transactionPayCodeValueTO2 : transactionPayCodeValueTOList)
								{
									if(transactionPayCodeValueTO2!=null && transactionPayCodeValueTO2.getCustomerPayCodeKey()!=null
											&& transactionPayCodeValueTO2.getCustomerPayCodeKey().equals(new Long(instrTransTypeCustPayCodevaluesTO.getCustomerPayCodeKey())))
									{
										transactionPayCodeValueTO.setValue(transactionPayCodeValueTO2.getValue());
										break;
									}
								}
							}
							else{
								transactionPayCodeValueTO.setValue("");
							}
							
							}
						 
						this.instFreeFormatepayCustPayCodeList.add(transactionPayCodeValueTO);
					}
					}
				}
			}
	        // Converts the transfer objects into Data rows for the table.
	        List tableData = DataTranslator.getListOfDataFromTOList(this.instFreeFormatepayCustPayCodeList);
	        //Remove duplicate rows
	        ArrayList <String> stash=new ArrayList<String>();
	        // Walks backward so that removing index i does not shift entries still to be visited,
	        // and keeps the last occurrence of each trimmed description. Example: descriptions [A,
	        // B, A] give i=2 keep A, i=1 keep B, i=0 drop A, leaving [B, A].
	        for(int i = tableData.size() - 1; i >= 0; i--)
	        {
	        	
	        	       String current = ((Data)tableData.get(i)).getValue("Description").trim();
	        	    	if (stash.contains(current))
	        	            tableData.remove(i);
	        	    	else
	        	    		stash.add(current);
	        	    
	        }
	        tblFreeFormatePayCodes.getSBTable3().setData(tableData);
			
		}
		/**
		 * Turns each row of the given table into a TransactionPayCodeValueTO holding the customer
		 * pay code key from payCodeNameKeypairs, the value ("" when absent) and the description,
		 * and appends it to updatedInstrTransPayCodeValuesTO. Rows whose description is not a key
		 * there are skipped. It is called once per table, so both tables land in the same list.
		 */
		public void populateResult(SBTable3 tablePayCodes){
			for(int count1=0;count1<tablePayCodes.getTableModel().getRowCount();count1++)
    		{
    			TransactionPayCodeValueTO updatedTransactionPayCodeValue = new TransactionPayCodeValueTO();
    			String description = tablePayCodes.getTableModel().getDataForRow(count1).getValue("Description");
    			String value = tablePayCodes.getTableModel().getDataForRow(count1).getValueMap().keySet().contains("Value")?tablePayCodes.getTableModel().getDataForRow(count1).getValue("Value"):"";
    			for(String payCodenames : this.payCodeNameKeypairs.keySet())
    				{
    					if(description.equals(payCodenames))
    					{
    						Long customerPayCodekey = payCodeNameKeypairs.get(payCodenames);
    						updatedTransactionPayCodeValue.setCustomerPayCodeKey(customerPayCodekey);
    						updatedTransactionPayCodeValue.setValue(value);
    						updatedTransactionPayCodeValue.setDescription(payCodenames);
    						this.updatedInstrTransPayCodeValuesTO.add(updatedTransactionPayCodeValue);
    						// The entry under selectedRow is the list object itself, so later
    						// changes to updatedInstrTransPayCodeValuesTO show through it; this is
    						// why validateScreen puts the earlier entry back.
    						this.updatedTransactionRepairPayCodes.put(selectedRow, updatedInstrTransPayCodeValuesTO);
    					}
    				
    				}
    		}
		}
		/**
		 * Returns the user-defined table's scroll wrapper, which is null until
		 * getTblUserDefinedPayCodes has run.
		 */
		public SBScrollableTable3 getTblSelectFromAccountDetails() {
			return this.tblUserDefinedPayCodes;
		}

		/**
		 * Gives each description's combo its options from payCodeNameValueMap; needs
		 * tableUserDefined built and the map already filled.
		 */
		protected void renderTheCombos() {
			 ValueTypeComboRender comboDataProvider = new ValueTypeComboRender(payCodeNameValueMap);
			 this.tableUserDefined.setComboRendererDataProvider(comboDataProvider);
		}
		/**
		 * Builds the table once, reading its column setup from an XML resource through the context
		 * class loader, and sets tableUserDefined along with the wrapper.
		 */
		protected SBScrollableTable3 getTblUserDefinedPayCodes() {
            if (this.tblUserDefinedPayCodes == null) {
                InputStream inStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_CreatePmntCustomerPayCodeValuesTable.xml");
                this.tableUserDefined = new SBTable3(inStream);
                
                this.tblUserDefinedPayCodes = new SBScrollableTable3(this.tableUserDefined);
            }
            return this.tblUserDefinedPayCodes;
		}
		
		/**
		 * Same lazy build as the user-defined table, from its own XML resource, and it also sets
		 * tableFreeFormate.
		 */
		protected SBScrollableTable3 getTblFreeFormatePayCodes() {
            if (this.tblFreeFormatePayCodes == null) {
                InputStream inStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_CreatePmntFreeFormateTextCustomerPayCodeValuesTable.xml");
                this.tableFreeFormate = new SBTable3(inStream);
                
                this.tblFreeFormatePayCodes = new SBScrollableTable3(this.tableFreeFormate);
            }
            return this.tblFreeFormatePayCodes;
		}
		/**
	     * Fetches all data required to initialise the Client.
	     * 
	     * @return InstrTransTypeCustPayCodevaluesListTO.
	     */
	    @Override
	    public InstrTransTypeCustPayCodevaluesListTO fetchInitializationData() {
	    	// Stores the list fetched under "instrTransCustPayCodevaluesList"; later methods read
	    	// this field rather than the return value.
	    	this.instrTransCustPayCodeValuesListTO = TypeCastTransferObject.typeCast(FlowFactory.getInstance().getFlowController().getTO(
				"instrTransCustPayCodevaluesList"));
	    	return instrTransCustPayCodeValuesListTO;
	    }
	    /**
	     * Groups by description the pay code values whose instrument transaction type key appears
	     * in instrTransTypeTOListForPCPopUp, which must be set before this runs.
	     */
	    public void populateDetails(InstrTransTypeCustPayCodevaluesListTO instrTransCustPayCodeValuesListTO)
		{
			List<InstrTransTypeCustPayCodevaluesTO> instrTransCusPayCodeValuesList = instrTransCustPayCodeValuesListTO.getList();
			for (InstrTransTypeCustPayCodevaluesTO instrTransCusPayCodeValueTO : instrTransCusPayCodeValuesList) {
				// An entry is processed once per matching transaction type, so a type listed twice
				// adds its value twice.
				for (InstrumentTransactionTypeTO instrumentTransactionTypeTO : instrTransTypeTOListForPCPopUp) {
					if (instrumentTransactionTypeTO.getInstrumentTransactionTypeKey().equals(new Long(instrTransCusPayCodeValueTO.getInstrumentTransactionTypeKey()))) {
						// Later entries for a known description only add their value; the keys
						// recorded at first sight stay.
						if(this.payCodeNameValueMap.containsKey(instrTransCusPayCodeValueTO.getDescription()))
						{
							ArrayList<String> list = this.payCodeNameValueMap.get(instrTransCusPayCodeValueTO.getDescription());
							// Null values are skipped, but the description still gets an option
							// list, possibly an empty one.
							if(instrTransCusPayCodeValueTO.getValue()!=null)
								list.add(instrTransCusPayCodeValueTO.getValue());
							this.payCodeNameValueMap.put(instrTransCusPayCodeValueTO.getDescription(), list);
						}
						else
						{
							this.payCodeNameKeypairs.put(instrTransCusPayCodeValueTO.getDescription(), Integer.valueOf(instrTransCusPayCodeValueTO.getCustomerPayCodeKey()).longValue());
							this.instrTransWithPayCode.put(instrTransCusPayCodeValueTO.getDescription(), new Long(instrTransCusPayCodeValueTO.getInstrumentTransactionTypeKey()));
							ArrayList<String> list = new ArrayList<String>();
							if(instrTransCusPayCodeValueTO.getValue()!=null)
								list.add(instrTransCusPayCodeValueTO.getValue());
							this.payCodeNameValueMap.put(instrTransCusPayCodeValueTO.getDescription(), list);
						}
					}
				}							
			}
			 // Reset so the next submit starts gathering into an empty list.
			 this.updatedInstrTransPayCodeValuesTO = new ArrayList<TransactionPayCodeValueTO>();
			
		}

		/**
	     * Sets up the panel that houses the user defined pay code table.
	     * 
	     * @return SBPanel the user defined details panel.
	     */
	    public SBPanel setUpDetailsPanel() {
	        // Built once; later calls return the same panel.
	        if (this.pnlDetails == null) {
	            this.pnlDetails = new SBPanel();
	            this.pnlDetails.setLayout(new GridBagLayout());
	            this.pnlDetails.setBorder(userDefinedDetailsBorder);

	        	// ipadx 270 and ipady 50 add internal padding to the table's minimum size.
	        	GridBagConstraints gc2 = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);
	            this.pnlDetails.add(this.getTblUserDefinedPayCodes(), gc2);
	            
	            
	        }
	        return this.pnlDetails;
	    }
	    public SBPanel setUpDetailsPanel1() {
	        if (this.pnlDetails1 == null) {
	            this.pnlDetails1 = new SBPanel();
	            this.pnlDetails1.setLayout(new GridBagLayout());
	            this.pnlDetails1.setBorder(FreeFormateDetailsBorder);

	            GridBagConstraints gc4 = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 270, 50);
	            this.pnlDetails1.add(this.getTblFreeFormatePayCodes(), gc4);
	            
	          
	        }
	        return this.pnlDetails1;
	    }
	    /**
	     * Sets up the close button.
	     * 
	     * @return SBNavButton the close button.
	     */
	    public SBNavButton getCloseBtn() {
	        if (this.closeBtn == null) {
	            // "Close" is the action key this button sends.
	            this.closeBtn = new SBNavButton("Close", "INIclose");
	        }
	        return this.closeBtn;
	    }
	    
	    /**
	     * Sets up the save button.
	     * 
	     * @return SBNavButton the save button.
	     */
	    public SBNavButton getSaveBtn() {
	        if (this.submitBtn == null) {
	            // "Submit" is the action key validateScreen checks for.
	            this.submitBtn = new SBNavButton("Submit", "PAY_INISave");
	        }
	        return this.submitBtn;
	    }
	    
		public InstrumentTO getInstrumentTOForPayCode() {
			return instrumentTOForPayCode;
		}
		public void setInstrumentTOForPayCode(
				InstrumentTO instrumentTOForPayCode) {
			this.instrumentTOForPayCode = instrumentTOForPayCode;
		}
		public CustomerPayCodeListTO getCustomerPayCodeListTO() {
			return customerPayCodeListTO;
		}
		public void setCustomerPayCodeListTO(CustomerPayCodeListTO customerPayCodeListTO) {
			this.customerPayCodeListTO = customerPayCodeListTO;
		}
		/**
		 * Returns the list built by the last submit, the same object stored under selectedRow.
		 */
		public List<TransactionPayCodeValueTO> getUpdatedInstrTransPayCodeValuesTO() {
			return updatedInstrTransPayCodeValuesTO;
		}
		public void setUpdatedInstrTransPayCodeValuesTO(
				List<TransactionPayCodeValueTO> updatedInstrTransPayCodeValuesTO) {
			this.updatedInstrTransPayCodeValuesTO = updatedInstrTransPayCodeValuesTO;
		}
		/**
		 * @return the updatedTransactionRepairPayCodes
		 */
		public HashMap<Integer, List<TransactionPayCodeValueTO>> getUpdatedTransactionRepairPayCodes() {
			// Returns the live map, so the caller sees the edits stored by a successful submit.
			return updatedTransactionRepairPayCodes;
		}
		/**
		 * @param updatedTransactionRepairPayCodes the updatedTransactionRepairPayCodes to set
		 */
		public void setUpdatedTransactionRepairPayCodes(
				HashMap<Integer, List<TransactionPayCodeValueTO>> updatedTransactionRepairPayCodes) {
			this.updatedTransactionRepairPayCodes = updatedTransactionRepairPayCodes;
		}
		/**
		 * @return the selectedRow
		 */
		public int getSelectedRow() {
			return selectedRow;
		}
		/**
		 * @param selectedRow the selectedRow to set
		 */
		public void setSelectedRow(int selectedRow) {
			// Set this before setInitializationDataOnScreen and validateScreen, which both key the
			// map on it.
			this.selectedRow = selectedRow;
		}
		/**
		 * @return the transactionID
		 */
		public Long getTransactionID() {
			return transactionID;
		}
		/**
		 * @param transactionID the transactionID to set
		 */
		public void setTransactionID(Long transactionID) {
			this.transactionID = transactionID;
		}
		/**
		 * @return the instructionKey
		 */
		public Long getInstructionKey() {
			return InstructionKey;
		}
		/**
		 * @param instructionKey the instructionKey to set
		 */
		public void setInstructionKey(Long instructionKey) {
			InstructionKey = instructionKey;
		}
		/**
		 * @return the selectedpayCodeList
		 */
		public HashMap<Integer, List<TransactionPayCodeValueTO>> getSelectedpayCodeList() {
			return selectedpayCodeList;
		}
		/**
		 * @param selectedpayCodeList the selectedpayCodeList to set
		 */
		public void setSelectedpayCodeList(
				HashMap<Integer, List<TransactionPayCodeValueTO>> selectedpayCodeList) {
			this.selectedpayCodeList = selectedpayCodeList;
		}
		public List<InstrumentTransactionTypeTO> getInstrTransTypeTOListForPCPopUp() {
			return instrTransTypeTOListForPCPopUp;
		}
		public void setInstrTransTypeTOListForPCPopUp(
				List<InstrumentTransactionTypeTO> instrTransTypeTOListForPCPopUp) {
			// Must be set before populateDetails, which iterates over it.
			this.instrTransTypeTOListForPCPopUp = instrTransTypeTOListForPCPopUp;
		}
		public HashMap<String, Long> getInstrTransWithPayCode() {
			return instrTransWithPayCode;
		}
		public void setInstrTransWithPayCode(HashMap<String, Long> instrTransWithPayCode) {
			this.instrTransWithPayCode = instrTransWithPayCode;
		}
		
}
