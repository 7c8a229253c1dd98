/*
 * Swing panel that shows a debtor's mandates in an editable error table with Add and Remove
 * buttons, and converts table rows to and from DebtorMandateDetailsTO objects. The constructor
 * builds the button bar and the lazily created table, and in doing so creates the Remove button,
 * which populateNewMandates and reset enable or disable directly. populateScreen loads existing
 * mandates, and populateNewMandates adds a pending row. validateScreenElements checks each row and
 * writes error text into that row's error cells, and prepareCRUDTO turns the rows back into
 * transfer objects. The field rowNum is shared: the validation loop sets it and
 * clearTableOldErrorMessage reads it to pick the row to clear.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;

public class CVAEditableMandatePanel extends SBPanel {

	private static final long serialVersionUID = -2860261631720468135L;
	private SBScrollableTable3 scrollableTable3;
	private SBNavButton addBtn = null;	
	private SBNavButton removeBtn = null;
	private static final String MANDATE_TABLE_DESCRIPTOR = "pay_debtorMandateTable.xml";
	private SBPanel btnPanel = null;		
	/**
	 * Row cursor shared by prepareCRUDTO, validateScreenElements and clearTableOldErrorMessage; it
	 * holds the row being processed while those loops run.
	 */
	private int rowNum;
	/**
	 * Replaced by a new list on each prepareCRUDTO call and handed to the DebtorCRUDTO, so it
	 * reflects only the latest preparation.
	 */
	List<DebtorMandateDetailsTO> list =new ArrayList<>();	
	private SBErrorTable errorTable = null;
	private List<Data> dataList =null;
	/**
	 * data and dataList hold the single pending row built by the most recent populateNewMandates
	 * call.
	 */
	private Data data = null;
	/**
	 * Guards against registering the selection listener more than once, since populateNewMandates
	 * runs on every Add press.
	 */
	private boolean selectionListenerAdded = false;
	
	
	 public CVAEditableMandatePanel () {
	
		initialize();
	}
		
	public void initialize(){
		
		setLayout(new GridBagLayout());	
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
				
		 fluentGridBagHelper.x(0).y(0).insets(5, 10, 5, 10).anchorNW().weightX(1)
					.weightY(0).add(getbtnPanel()).fillHoriz();
		 
		 fluentGridBagHelper.x(0).y(1).insets(5, 10, 5, 10)
			.fillBoth().weightX(1f).weightY(0.5f).anchorNW().add(getScrollableTable3());		
		
	    }

	public SBScrollableTable3 getScrollableTable3() {
		
		if(scrollableTable3 == null){
			scrollableTable3 = new SBScrollableTable3(getSBErrorTable3());		
		}
		// hideColumn runs on every call, not only when the scrollable table is first built.
		scrollableTable3.getSBErrorTable().hideColumn("ErrorReasonToolTip");
		
		return scrollableTable3;
	}
	
	public SBErrorTable getSBErrorTable3(){
		if(errorTable==null){
			InputStream inputStream = null;
			// The column layout comes from the XML descriptor, loaded through the current thread's
			// context class loader.
			inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(MANDATE_TABLE_DESCRIPTOR);
			errorTable = new SBErrorTable(inputStream){
				private static final long serialVersionUID = 1241318773430063906L;
				@Override
				public String getToolTipText(MouseEvent e) {
                    String tip = null;
                    Point p = e.getPoint();
                    int rowIndex = rowAtPoint ( p );
                    int colIndex = columnAtPoint ( p );
                    // The view column index is converted to model order so the ErrorReason check
                    // still matches if the user has moved columns.
                    int realColumnIndex = convertColumnIndexToModel ( colIndex );
                    if ( realColumnIndex ==  getTableModel().getColumnDefinitionIndex("ErrorReason")){
                    	if (getValueAt(rowIndex, colIndex) != null){
                    		tip = (String)getValueAt(rowIndex,"ErrorReasonToolTip");
                    	
                    	}
                    }
                    else{
                        tip = super.getToolTipText ( e );
                    }	                    
                    return tip;              
                }                
			};
		}
		return errorTable;
	}
	
	public SBPanel getbtnPanel() {
		// btnPanel holds the Add and Remove buttons.

		if (btnPanel == null) {

			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(
					btnPanel);

			// The Add cell gets weightX 1 and the Remove cell 0, so any extra width in the bar is
			// given to the Add column.
			fluentGridBagHelper.x(0).y(0).insets(0, 0, 0, 0).anchorNW()
					.weightX(1).weightY(0)
					.addSimpleField("Add", getAddBtn(), false, FillBehavior.NONE, null);
			fluentGridBagHelper.x(1).y(0).insets(0, 0, 0, 0).anchorNW()
					.weightX(0).weightY(0)
					.addSimpleField("Remove", getRemoveBtn(), false, FillBehavior.NONE, null);
		}
		return btnPanel;
	}
	public SBNavButton getAddBtn() {	
		
		if (addBtn == null) {
			addBtn = new SBNavButton("Add","PAY_INIAddMandate");
			addBtn.addActionListener(new ActionListener() {

				@Override
                    // Upon pressing the Add button, insert a new pending row in the
            	   // Table so the mandate data can be entered.

				public void actionPerformed(ActionEvent actionEvnt) {
					populateNewMandates();
						
				
				}
			});
		}
		return addBtn;
	}
     
   public SBNavButton getRemoveBtn() {
		
		if (removeBtn == null) {
			
			removeBtn = new SBNavButton("Remove","PAY_INIremoveMandate");
			// Remove starts disabled; populateNewMandates enables it, and the selection listener
			// it installs then tracks whether any row is selected.
			removeBtn.setEnabled(false);
			
			}

			removeBtn.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
						
					SBAbstractTable3 table = getScrollableTable3().getSBAbstractTable3();
				
					int[] selectedRows = table.getSelectedRows();
					int returnValue = 0;
					if (selectedRows.length > 0) {
						  
						// The dialog returns the index of the chosen option, so 0 means the first
						// entry, INIproceed.
						String optionsButtons[] = {"INIproceed", "INIcancel"};
						returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
								"PAY_WRNremoveMandate", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, optionsButtons);
						
					if(returnValue == 0){

						int modelRows[] = new int[selectedRows.length];

						for (int i = 0; i < selectedRows.length; i++) {

							// Selected rows are view indexes; converting them makes removal hit
							// the right model rows when the table is sorted.
							modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);

						}

						// Example: view rows 0 and 3 mapping to model rows 5 and 2 sort to [2, 5];
						// the backward loop removes 5 first, so index 2 still points at the
						// intended row.
						Arrays.sort(modelRows);

						for (int i = modelRows.length - 1; i > -1; i--) { // while deleting rows need to delete backwards to maintain model accuracy

							table.getTableModel().removeRow(modelRows[i]);

						}

						if (modelRows.length > 0) {
							// resetMessage is called only when at least one row was removed.
							resetMessage();
						}
					}
				}

				}
			});
     return removeBtn;
	}
	
	public void populateNewMandates(){
		
		// The new row starts with the translated Pending status, which also disables its Status
		// cell through the controller installed below.
		DebtorMandateDetailsTO debtorMandateDetailsTO1 = new DebtorMandateDetailsTO();			
		debtorMandateDetailsTO1.setStatus(Internationalizer.getInstance().retrieveValue("gINIPending"));
		data = TransferObjectUtil.returnAsData(debtorMandateDetailsTO1);
		dataList = new ArrayList<>();
		dataList.add(data);
		
		List<String> dropDownValues1 = new ArrayList<>();

		// A combo renderer with an empty list is built on each call and replaces the table's
		// provider; prepareCRUDTO later reads the display-to-value lists from this provider.
		CVAMandateTypeComboRenderer comboRenderer1 = new CVAMandateTypeComboRenderer(dropDownValues1);
		getScrollableTable3().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer1);
		
		// Unlike populateScreen, which calls setData with the full list, this passes only the new
		// row to insertData.
		getScrollableTable3().getSBTable3().insertData(dataList);		
		
		removeBtn.setEnabled(true);
		
		ListSelectionModel listModel = getScrollableTable3().getSBTable3().getSelectionModel();
		if (!selectionListenerAdded) {
		selectionListenerAdded = true;
		// Enables Remove while at least one row is selected and disables it when the selection
		// becomes empty.
		listModel.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent actionEvnt) {
			if(getScrollableTable3().getSBTable3().getSelectedRows().length > 0){
				removeBtn.setEnabled(true);
			}else{
				removeBtn.setEnabled(false);
			}

		}
		});
		}
	
		// The controller is replaced on each call; it leaves every cell editable and uses
		// shouldCellBeEnabled to disable cells that do not apply to the row.
		getScrollableTable3().getSBTable3().setEditableCellController(new EditableCellController(){

			@Override		
			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				
				return true;
			}

			@Override
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
				
				boolean valid = true;
				boolean actionSupplied = false;
				
				// FixedAmount is disabled when MandateType is exactly Variable, and MinAmount and
				// MaxAmount when it is exactly Fixed; the match is case sensitive, so any other or
				// missing value leaves all three enabled.
				if (colDataKey.equalsIgnoreCase("FixedAmount")){
										
					actionSupplied = dataForRow.getValueKeyList().contains("MandateType") && dataForRow.getValue("MandateType") != null && dataForRow.getValue("MandateType").equals("Variable");
					// valid starts true and flips to false only when the check matches; a Status
					// cell is compared case-insensitively with the same translated Pending text
					// that populateNewMandates stores.
					valid = actionSupplied ? !valid : valid;//If true, then table 'disabled', else 'enabled'
				}
				else if (colDataKey.equalsIgnoreCase("MinAmount") || colDataKey.equalsIgnoreCase("MaxAmount")) {
					
					actionSupplied = dataForRow.getValueKeyList().contains("MandateType") && dataForRow.getValue("MandateType") != null && dataForRow.getValue("MandateType").equals("Fixed");
					valid = actionSupplied ? !valid : valid;//If true, then table 'disabled', else 'enabled'
				} 
				else if (colDataKey.equalsIgnoreCase("Status")) {
							
				// if Pending status then disabled
					actionSupplied = dataForRow.getValueKeyList().contains("Status") && dataForRow.getValue("Status") != null && dataForRow.getValue("Status").equalsIgnoreCase(Internationalizer.getInstance().retrieveValue("gINIPending"));
					valid = actionSupplied ? !valid : valid;//If true, then table 'disabled', else 'enabled'
				}
					return valid;
			}
			
		});		
		 	
			
}
	
	// Populate mandate details on screen
		public void populateScreen(List<DebtorMandateDetailsTO> debtorMandateDetails) {
			
			
			// A null or empty input still reaches setData, with an empty list.
			List<Data> dataList = new ArrayList<>();
			if(debtorMandateDetails != null && debtorMandateDetails.size() > 0){
			
			Iterator<DebtorMandateDetailsTO> iterator = debtorMandateDetails.iterator();
			while(iterator.hasNext()){
				
				DebtorMandateDetailsTO debtorMandateDetailsTO = iterator.next();
				dataList.add(TransferObjectUtil.returnAsData(debtorMandateDetailsTO));
				
			}
		
			}
			List<String> dropDownValues = new ArrayList<>();
			
			CVAMandateTypeComboRenderer comboRenderer = new CVAMandateTypeComboRenderer(dropDownValues);
			getScrollableTable3().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
			
			getScrollableTable3().getSBTable3().setData(dataList);
		
	}
	
	/**
	 * Method to prepare the DebtorCRUDTO from the mandate table rows
	 * 
	 * @param debtorCRUDTO
	 * @return
	 */
	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCRUDTO) {
		DebtorMandateDetailsTO debtorMandateDetailsTO = null;
		
		// Rows are read from the last to the first, so the mandate list comes out in reverse table
		// order: with rows 0, 1 and 2 the list is [row 2, row 1, row 0].
		rowNum = getScrollableTable3().getSBTable3().getRowCount();				
     	rowNum--;
     	
     	SBTable3 table3= scrollableTable3.getSBTable3();
     	SBTableModel3 tableModel3 = table3.getTableModel(); //get table model
     	
     	// These parsed values are only null-checked below; the TO receives the raw strings maxAmt
     	// and fixedAmt.
     	Double maxAmnt = 0.00;
     	Double fixedAmount = 0.00;     	
     	     	
     	 list=new ArrayList<>();        
     	
     	while (rowNum >= 0) {
     		
     		String debtId = tableModel3.getDataForRow(rowNum).getValue("MandateId"); //mandate ID
     		Date beginDate = (Date) getScrollableTable3().getSBTable3().getValueAt(rowNum, "BeginDate");
     		Date endDate = (Date) getScrollableTable3().getSBTable3().getValueAt(rowNum, "EndDate");
     		String tempmandateType = tableModel3.getDataForRow(rowNum).getValue("MandateType");
     		// The grid shows display text, so each combo column's list from the provider is
     		// scanned to map the cell text, case-insensitively, to its stored value; with no match
     		// mandateType stays null, and with several matches the last one wins.
     		List<ValueDisplayTextTO> valueDisplayList = table3.getComboRendererDataProvider().get(0,"MandateType",null,table3);
         	String mandateType=null;
        	if (valueDisplayList != null && !valueDisplayList.isEmpty()){
     			for(int i=0;i<valueDisplayList.size();i++){
     				if(tempmandateType.equalsIgnoreCase(valueDisplayList.get(i).getDisplayText())){
     					mandateType=valueDisplayList.get(i).getValue();
     				}
     			}
     		}
        	
        	String tempfreq = tableModel3.getDataForRow(rowNum).getValue("Frequency");
     		List<ValueDisplayTextTO> valueDisplayListFreq = table3.getComboRendererDataProvider().get(0,"Frequency",null,table3);
     		 String frequency=null;
     		if (valueDisplayListFreq != null && !valueDisplayListFreq.isEmpty()){
     			for(int i=0;i<valueDisplayListFreq.size();i++){
     				if(tempfreq.equalsIgnoreCase(valueDisplayListFreq.get(i).getDisplayText())){
     					frequency=valueDisplayListFreq.get(i).getValue();
     				}
     			}
     		}
     		String debitDay = tableModel3.getDataForRow(rowNum).getValue("DebitDay");
     		String minAmt = tableModel3.getDataForRow(rowNum).getValue("MinAmount");  
     		String maxAmt = tableModel3.getDataForRow(rowNum).getValue("MaxAmount");
     		if (maxAmt!=null && !maxAmt.equalsIgnoreCase("")){
     			if(!maxAmt.equalsIgnoreCase(" ")){
     				
     				// Double.valueOf throws NumberFormatException for non-numeric text; empty text
     				// and a single space are skipped.
     				maxAmnt=Double.valueOf(maxAmt);    				
     			}    			
     		}   		
     		
     		String fixedAmt =  tableModel3.getDataForRow(rowNum).getValue("FixedAmount");
     		if (fixedAmt!=null && !fixedAmt.equalsIgnoreCase("")){
     			if(!fixedAmt.equalsIgnoreCase(" ")){ 				
     				fixedAmount=Double.valueOf(fixedAmt);			
     			}    			
     		}
     		
     		String currency = tableModel3.getDataForRow(rowNum).getValue("Currency");
     		
     		String tempStatus = tableModel3.getDataForRow(rowNum).getValue("Status"); 
     		List<ValueDisplayTextTO> statusList = table3.getComboRendererDataProvider().get(0,"Status",null,table3);
         	String status=null;
        	if (valueDisplayList != null && !valueDisplayList.isEmpty()){
     			for(int i=0;i<statusList.size();i++){
     				if(tempStatus.equalsIgnoreCase(statusList.get(i).getDisplayText())){
     					status=statusList.get(i).getValue();
     				}
     			}
     		}
     		// The cursor is decremented before the TO is built, so the loop ends right after row 0
     		// is processed.
     		rowNum--;
                
     		debtorMandateDetailsTO = new DebtorMandateDetailsTO();
			
			if(debtId != null){
				debtorMandateDetailsTO.setMandateId(debtId);
			}			
			
			debtorMandateDetailsTO.setBeginDate(beginDate);
			debtorMandateDetailsTO.setEndDate(endDate);
			
			if(debitDay != null){
				debtorMandateDetailsTO.setDebitDay(Long.valueOf(debitDay));
			}
			
			// A Fixed mandate sends only the fixed amount with min and max cleared; any other or
			// unmatched type sends min and max and clears the fixed amount.
			if (mandateType != null && mandateType.equalsIgnoreCase("Fixed")){
				debtorMandateDetailsTO.setMinAmount((String) null);
				
				debtorMandateDetailsTO.setMaxAmount((String) null);
				
				if (fixedAmount != null) {
					debtorMandateDetailsTO.setFixedAmount(fixedAmt);
				}
				}
				else {
					debtorMandateDetailsTO.setFixedAmount((String) null);
					debtorMandateDetailsTO.setMinAmount(minAmt);
					if (maxAmnt != null) {
						debtorMandateDetailsTO.setMaxAmount(maxAmt);
					}
				}
			
			debtorMandateDetailsTO.setFrequency(frequency);
			debtorMandateDetailsTO.setMandateType(mandateType);
			debtorMandateDetailsTO.setStatus(status);
			debtorMandateDetailsTO.setCurrency(currency);
			// Every prepared mandate gets version 1 regardless of the row.
			debtorMandateDetailsTO.setVersion(1L);
			
			list.add(debtorMandateDetailsTO);
			// setMandateDetails receives the same list on each pass, so after the loop it holds
			// all rows; with no rows it is never called and the CRUDTO's mandate details are left
			// as they were.
			debtorCRUDTO.setMandateDetails(list);
			
			
     	}
     				
		return debtorCRUDTO;
	
	}
	    
    /** Method to validate user entries and check for mandatory fields and valid individual field values
     *   */
 
	 public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message) {
	       
		 // Duplicate incoming messages are dropped by copying through a HashSet, which does not
		 // keep their order.
		 message = new ArrayList<>(
               new HashSet<>(message));	
		 
		 // Mandate IDs already seen in this validation run, used to flag repeats across rows.
		 List<String> idChecks = new ArrayList<>();
		
		 rowNum = getScrollableTable3().getSBTable3().getRowCount();
		 
		 // Dates are formatted as dd/MM/yyyy in the user's time zone because both
		 // debitDayValidation methods split these strings on "/" to get day, month and year.
		 SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy"); 
		 dateFormat.setTimeZone(DateConverter2.getTimeZone(SBTimeZones.USER));
		
		 //Inner Table Validations
			
		 while (rowNum >= 0) {	
			 
			 // The cursor starts at the row count and is decremented first, so with 3 rows the
			 // passes use 2, 1, 0 and then -1, which the guard below skips.
			 rowNum--;		
			
			SBTableModel3 tableModel3 = getScrollableTable3().getSBTable3().getTableModel();
			
			Double minAmnt =0.0;
			Double maxAmnt =0.0;
	     	Double fixedAmount =0.0;
	     	String tooltip = "";
	     	
			if (rowNum != -1){				
			Data data = tableModel3.getDataForRow(rowNum);
			String mandateType = tableModel3.getDataForRow(rowNum).getValue("MandateType");
			String frequency = tableModel3.getDataForRow(rowNum).getValue("Frequency");
			String debitDay = tableModel3.getDataForRow(rowNum).getValue("DebitDay");
			String maxAmt = tableModel3.getDataForRow(rowNum).getValue("MaxAmount");
			String fixedAmt = tableModel3.getDataForRow(rowNum).getValue("FixedAmount");
			String mandateCurrency = tableModel3.getData().get(rowNum).getValue("Currency");								
			String status = tableModel3.getDataForRow(rowNum).getValue("Status"); 
     		String debtId = tableModel3.getDataForRow(rowNum).getValue("MandateId");
     		Date beginDate = (Date) tableModel3.getValueAt(rowNum, "BeginDate");	
     		String minAmt = tableModel3.getDataForRow(rowNum).getValue("MinAmount");
     		
		//Mandatory fields validation
			clearTableOldErrorMessage();
	    // Earlier errors for this row are cleared first through the shared rowNum field; each
	    // failed check then overwrites the row's error text, so the row shows the last failing
	    // check's message.
	    if (status ==null || mandateType ==null  || frequency ==null || debitDay == null || mandateCurrency ==null || debtId == null || beginDate == null ){
						
			tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
			validateandRefreshTable(data,tooltip,rowNum, message); 
			
		    }
		
		    // Min amount Validations
	     	 
	     	  if (StringUtils.isNotBlank(minAmt)){
	     	    
		   		  // A blank minimum becomes -1 and its cell is set to null; the maximum gets the
		   		  // same treatment below, and the Variable checks treat any negative value as
		   		  // missing.
		   		  minAmnt=Double.valueOf(minAmt);
		   	}
		   		else if (!StringUtils.isNotBlank(minAmt)){
		   		  minAmnt=-1.00;
		   		  tableModel3.setAbsoluteValueAt(null, rowNum, "MinAmount");
		   		}
		   		else {
		   			minAmnt=0.00;
		   		}
		
		    //Max amount Validations
	     	 			
			 if (StringUtils.isNotBlank(maxAmt)){
			 	 
			   	maxAmnt=Double.valueOf(maxAmt);
			 	}
			 	else if (!StringUtils.isNotBlank(maxAmt)){
			 			maxAmnt=-1.00;
			 			tableModel3.setAbsoluteValueAt(null, rowNum, "MaxAmount");
			 	}else {
				 		maxAmnt=0.00;
				 		}        
       
			    	    
	    // Variable mandates need both amounts; when both are positive a minimum above the maximum
	    // is an error, e.g. min 500 and max 200 give the exceeds message with both strings filled
	    // in.
	    if (mandateType != null && mandateType.equalsIgnoreCase("Variable")){
	    	
	    	if (minAmnt < 0 ){
	     		tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRminimumAmount");
	     		validateandRefreshTable(data,tooltip,rowNum, message); 
	    		}
     	
	    	if (maxAmnt < 0){
	     		tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRmaximumAmount");
	     		validateandRefreshTable(data,tooltip,rowNum, message); 
	    		}
     	
	    	//minAmt and maxAmt validation
    		 
	    	if(minAmnt > 0 && maxAmnt > 0){
    		if(minAmnt > maxAmnt){
    			tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRminimumamountexceedsmaximumamount",new String[]{minAmt != null ? minAmt: "",maxAmt != null ? maxAmt: ""});
    			validateandRefreshTable(data,tooltip,rowNum, message);
    		}
    	
	    	}
	    }
	    
   //Fixed amount validations
		
    	if (fixedAmt!=null && !fixedAmt.trim().equalsIgnoreCase("")){

    					
    		// A fixed amount that is empty after trimming becomes -1 and its cell is nulled, so a
    		// Fixed mandate without one fails the check below.
    		fixedAmount=Double.valueOf(fixedAmt);
    	
    	}else if (!StringUtils.isNotBlank(fixedAmt)){
			
    		fixedAmount=-1.00;
    		tableModel3.setAbsoluteValueAt(null, rowNum, "FixedAmount");
    		
			}
			
			else {
			fixedAmount = 0.00;
			}
    	
    	if (mandateType != null && mandateType.equalsIgnoreCase("Fixed")){
    	  	if (fixedAmount < 0){
    	  		
    	  		tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRfixedAmount");
    	  		validateandRefreshTable(data,tooltip,rowNum, message); 
        	  	
    	  	}

     	}
 
    	/* Variable- max amount Compulsory,
    	 *  otherwise- Fixed amount Compulsory */
    	 
    	if (mandateType != null && mandateType.equalsIgnoreCase("Variable") ){
    		// Variable needs a maximum and any other non-null type, Fixed included, needs a fixed
    		// amount; both report the generic mandatory-fields message.
    		if(StringUtils.isBlank(maxAmt)){
    			tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
         		validateandRefreshTable(data,tooltip,rowNum, message);
    		}
    		
    	}      
    	else if (mandateType != null  && StringUtils.isBlank(fixedAmt)){
    		tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
     		validateandRefreshTable(data,tooltip,rowNum, message);
     		
    	}
    	//Mandate and account Currency validations
    	String accntCurrency = EditableAccountDetailsPanel.getComboCurrencyValue();
    	// The mandate currency must equal the currency selected in EditableAccountDetailsPanel,
    	// compared case-sensitively; the check is skipped while that currency is null or empty.
    	if (accntCurrency != null && !accntCurrency.equalsIgnoreCase("")){
    		if (mandateCurrency !=null && accntCurrency != null) {
    			if (!mandateCurrency.equals(accntCurrency)){
    				tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRmandatedebtoraccountcurrencymismatch");
    				validateandRefreshTable(data,tooltip,rowNum, message);
    			}
    		}
    	}
    	
    		
    	//Date Validations	    	
		    Date endDate = (Date) tableModel3.getValueAt(rowNum, "EndDate");
    	// Date checks run only when both dates are set; the begin-month debit day check and the
    	// same-month range check both take the formatted strings.
    	if (beginDate != null && endDate != null){
    		
    		String fromDate= dateFormat.format(beginDate);
    		String toDate= dateFormat.format(endDate);
    	
    		debitDayValidation(debitDay, fromDate, message, data,rowNum);
    		debitDayValidation(debitDay, fromDate, toDate, message, data,rowNum);
				 
    	// A begin date after the end date is an error; equal dates pass.
    	if(beginDate.after(endDate) || endDate.before(beginDate)){
    		
    		tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRincorrectmandateperiodbegindate",new String[]{fromDate,toDate});
    			validateandRefreshTable(data,tooltip,rowNum, message); 
        	}
    		}

    //  Mandate Id validation
    	if (!StringUtils.isBlank(debtId)){
    		
    		// Rows are visited from last to first, so the later row's ID is recorded and an
    		// earlier row with the same ID is flagged: rows 1 and 3 sharing an ID flag row 1.
    		if (idChecks.contains(debtId)){
    			
    			tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRcommonmandateid",new String[]{(debtId != null && !debtId.equalsIgnoreCase(""))? debtId: ""});
        		validateandRefreshTable(data,tooltip,rowNum, message); 
        		continue;
    		}
    		else{
    			
    			idChecks.add(debtId);
    		}
    	}    	
  }
}
		// If any check failed, the list holds only the single generic error added by
		// validateandRefreshTable; otherwise it is the deduplicated input.
		return message;
		
	 } 
		
	 /**
	  * Highest allowed debit day per month; February holds 29, and non-leap years subtract one
	  * from it.
	  */
	 public enum MonthDays {
         JAN(31), FEB(29), MAR(31), APR(30), MAY(31),
         JUN(30), JULY(31), AUG(31), SEP(30), OCT(31), NOV(30), DEC(31);

         private final int val;

         private MonthDays(int val) {
             this.val = val;
         }

         public int getValue() {
             return val;
         }
     }
	 
	 /**
	  * Debit day validation without end date
	  * @param debitDay
	  * @param fromDate
	  * @param message
	  * @param data
	  * @param rowNum
	  */
	 
	  private void debitDayValidation(String debitDay, String fromDate, ArrayList<SBMessage> message, Data data,int rowNum) {
		  
		   // Only the begin date's month is checked: February allows day 29 only in leap years
		   // (divisible by 400, or by 4 but not 100), so a year divisible by 100 but not 400
		   // allows 28; April, June, September and November allow up to 30 via the APR value, and
		   // other months get no check.
		   if (debitDay !=null && fromDate != null){   
	    		String[] month = fromDate.split("/");
	    		Integer mon = Integer.parseInt(month[1]);
	    		Integer year = Integer.parseInt(month[2]);
	    		Integer debDay =Integer.parseInt(debitDay);
	    		String tooltipDebitDay="";
	    		tooltipDebitDay=Internationalizer.getInstance().retrieveValue("PAY_ERRincorrectmandatedebitdate");
	    		
	    		switch (mon) {
	           	 
	            case 2:
	            		boolean leapYearBool =  (year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0));	            		
						if (leapYearBool) {	
							if (debDay > MonthDays.FEB.getValue()){
								validateandRefreshTable(data,tooltipDebitDay,rowNum, message);
							}
						} else if (debDay > (MonthDays.FEB.getValue() - 1)) {
							validateandRefreshTable(data,tooltipDebitDay,rowNum, message);
						}
				break;

                case 4:
                case 6: 
                case 9:
                case 11:          	
                if (debDay > (MonthDays.APR.getValue())){
                	validateandRefreshTable(data,tooltipDebitDay,rowNum, message);
                }
                break;
	    	
	    	}
		   }
	}
	  
	  /**
	   * Debit day validation with end date
	   * @param debitDay
	   * @param fromDate
	   * @param toDate
	   * @param message
	   * @param data
	   * @param rowNum
	   */

private void debitDayValidation(String debitDay, String fromDate, String toDate, ArrayList<SBMessage> message, Data data,int rowNum) {
				
		  if (debitDay !=null && fromDate != null){   
	    		String[] fromVal = fromDate.split("/");
	    		// toDate is not null-checked here; the caller passes it only when both dates
	    		// exist.
	    		String[] toVal = toDate.split("/");
	    		Integer debDay =Integer.parseInt(debitDay);
	    		String tooltipDebitDay="";
	    		tooltipDebitDay=Internationalizer.getInstance().retrieveValue("PAY_ERRincorrectmandatedebitdate");
	    		
	    		// Applies only when begin and end fall in the same month and year with the begin
	    		// day earlier; the debit day must then lie between the two days inclusive, so days
	    		// 10 to 20 reject 5 and 25 but accept 10 and 20.
	    		if(fromVal[2].equals(toVal[2]) && fromVal[1].equals(toVal[1]) 
	    				&& (Integer.parseInt(fromVal[0])<Integer.parseInt(toVal[0]))){
	    			
	    			if(debDay < Integer.parseInt(fromVal[0])){
	    				validateandRefreshTable(data,tooltipDebitDay,rowNum, message);
	    		}	    				else if (debDay > Integer.parseInt(toVal[0])){			   	    				
	    						validateandRefreshTable(data,tooltipDebitDay,rowNum, message);
	    					}
	     }			    
}

}

/**
 * Method to reset the components on Screen
 * 
 */
public void reset() { 
	
	SBTableModel3 model = getScrollableTable3().getSBTable3().getTableModel();	
	
// Rows and selection are cleared only when the table has rows, but Remove is disabled on every
// call; removeBtn already exists because the constructor creates it.
if (getScrollableTable3().getSBTable3().getRowCount() >0){		
		
	getScrollableTable3().getSBTable3().removeAllRows();
	model.emptyTable();		
	
		  getScrollableTable3().getSBTable3().getSelectionModel().clearSelection();
			
	}
	removeBtn.setEnabled(false);	
	
  	
}


/**
 * Stores the text in the row's Data under both error keys and in model columns 11 and 12 of the
 * error table, then replaces the contents of message with one generic mandate-data error and
 * repaints; the caller's list is changed in place.
 */
private  ArrayList<SBMessage> validateandRefreshTable(Data data, String tooltip,int rowNum, ArrayList<SBMessage> message) {
	
	data.addValue("ErrorReason",tooltip);
	data.addValue("ErrorReasonToolTip", tooltip);
	getScrollableTable3().getSBErrorTable().getModel().setValueAt(tooltip, rowNum, 11);
	getScrollableTable3().getSBErrorTable().getModel().setValueAt(tooltip, rowNum, 12);
	message.clear();
	message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatedataterrors"));
	this.revalidate();
	this.repaint();
	return message;	
	
}
/**
 * Clears model columns 11 and 12 for the row held in the rowNum field, so it must run after rowNum
 * is set to the row being validated.
 */
private void clearTableOldErrorMessage() { 
	getScrollableTable3().getSBErrorTable().getModel().setValueAt(null, rowNum, 11);
	getScrollableTable3().getSBErrorTable().getModel().setValueAt(null, rowNum, 12);
}
}
