/*
 * A Swing panel that lists imported debtor records in a table, marks each row with an error reason
 * and offers buttons for adding collection types, proceeding, printing and cancelling. The
 * constructor lays out a note row, the top buttons, the table and the bottom buttons, then wires
 * the selection and cell-enable rules. Callers fill the table in a fixed order: resetTableData,
 * then any mix of debtorTableSetup and debtorErrorTableSetup, then setTableData. Every setup call
 * also appends its DTOs to debtorCRUDList, which isCollectionTypesLinked and refreshDebtorsTable
 * later read and update.
 */
package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.client.utils.ClientLocalizationProvider;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;
import za.co.sb.payments.debtorservice.to.PaymentProfileListTO;
import za.co.sb.platform.common.utils.filemapper.FileMapperErrorMessageUtils;

public class ImportDebtorsTablePanel extends SBPanel {
	private static final long serialVersionUID = 1785068621449429141L;

	private SBPanel importTablePanel;
	private SBPanel topBtnPanel;
	private SBNavButton addCollectionTypesBtn;
	private SBI18NTitledBorder border = null;
	/**
	 * Rebuilt from scratch on each click of the add-collection-types button, and only when payment
	 * profiles are loaded; otherwise it keeps its previous value.
	 */
	private List<DebtorCRUDTO> debtorCrudToListAddColl = null;
	private SBNavButton removeImportsBtn;
	public SBScrollableTable3 debtorTable = null;
	private SBPanel bottomBtnPanel;
	private SBNavButton proceedImportBtn;
	private SBNavButton printBtn;
	protected ListSelectionListener tableSelectionListener = null;	
	private PaymentProfileListTO profileListTo = null;
	/**
	 * Stays null until resetTableData runs, so the setup methods fail if they are called before
	 * it.
	 */
	private List<Data> tableData = null;
	/**
	 * Built up across every setup call and never cleared in this class, so it can hold debtors
	 * from earlier imports.
	 */
	private List<DebtorCRUDTO> debtorCRUDList;
	private SBPanel notePnl;
	private SBI18NLabel noteQuoteLbl;
	private SBNavButton cancelBtn;	
	/**
	 * Keyed by the row's Data instance, so a lookup needs the same row object that the setup
	 * methods put in the table.
	 */
	private HashMap<Data, List<DebtorMandateDetailsTO>> mandateDetailsMap = new HashMap<Data, List<DebtorMandateDetailsTO>>();	
	/**
     * Creates the import debtors table panel.
     */
    public ImportDebtorsTablePanel() {
        initialize();
       
    }
    
    private void initialize() {
    	setLayout(new GridLayout());
    	setBorder(getBorder());
    	// The field is always null on this first call from the constructor, so the layout is built
    	// exactly once.
    	if(importTablePanel == null){
    		importTablePanel = new SBPanel();
    		importTablePanel.setLayout(new GridBagLayout());    		
    		
    	      FluentGridBagHelper helper = new FluentGridBagHelper(importTablePanel);   
    	      
    	      helper.x(0).y(0).insets(0, 10, 0, 0).anchorNE().weightX(0).weightY(0).add(getPnlNote());
    	      helper.x(0).y(1).insets(0, 0, 0, 0).anchorNW().weightX(0).weightY(0).add(getTopBtnPanel()); 
    	      // The table is the only row given vertical weight, so it takes all extra height; the
    	      // button row below only stretches sideways.
    	      helper.x(0).y(2).insets(0, 0, 15, 0).anchorNW().fillBoth().weightX(1).weightY(1).add(getDebtorTable());
    	      helper.x(0).y(3).insets(5, 0, 15, 0).anchorNW().fillBoth().weightX(1).weightY(0).add(getBottomBtnPanel());    	      
     	}
    	add(importTablePanel);
    	// Must come after the layout, because disableButtons uses the add button field directly
    	// and getTopBtnPanel is what creates it.
    	disableButtons();
    	enableDisableProceedButton(false);
    	// The listener has to exist before addAllListeners registers it on the table's selection
    	// model.
    	setUpListeners();
        //seup listener
    	addAllListeners();
       
    }
    
    
    
   
    /**
     * The method returns the default border.
     * @return Borders.
     */
    public SBI18NTitledBorder getBorder() {
        // Created lazily, so the constructor's setBorder call and any later callers share one
        // titled border.
        if (border == null) {
        	border = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(),"PAY_INIdebtors");
        }
        return border;
    }
    
    private void disableButtons() {
        addCollectionTypesBtn.setEnabled(false);
     }

    private void enableButtons() {
        addCollectionTypesBtn.setEnabled(true);
     }  
    
    public void enableDisableProceedButton(boolean enable) {
    	getProceedImportBtn().setEnabled(enable);
    }
    
    public void setUpListeners(){
    	// The listener enables the button while rows are selected and disables it when the
    	// selection is cleared.
    	tableSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent listSelection) {
                if (debtorTable.getSBErrorTable().getSelectionModel().isSelectionEmpty())
                    disableButtons();
                else
                    enableButtons();
            }
        };
        
    }
    
    public void addAllListeners(){
    	debtorTable.getSBErrorTable().getSelectionModel().addListSelectionListener(tableSelectionListener);

    	// Every cell is editable; whether it can be used is decided by shouldCellBeEnabled.
    	debtorTable.getSBErrorTable().setEditableCellController(new EditableCellController() {
				public boolean shouldCellBeEditable(int row,
						String colDataKey, Object value, Data dataForRow,
						SBAbstractTable3 source) {
					return true;
				}

				public boolean shouldCellBeEnabled(int row, String colDataKey,
						Object value, Data dataForRow, SBAbstractTable3 source) {
					boolean theBool = true;
					// Only the Mandates column is restricted: the setup methods store "View" for
					// debtors with mandate details and an empty string otherwise, so a row without
					// mandates gets a disabled Mandates cell.
					if (colDataKey.equalsIgnoreCase("Mandates")) {
						if ("".equals(dataForRow.getValue("Mandates"))) {
							theBool = false;
						} else {
							theBool = true;
						}
					}
					return theBool;
				}
			});

    }
    
    private SBPanel getTopBtnPanel() {
        if (topBtnPanel == null) {
        	topBtnPanel = new SBPanel();
        	topBtnPanel.setLayout(new GridBagLayout());
    	    FluentGridBagHelper helper = new FluentGridBagHelper(topBtnPanel);
    	     
     	    // Weight 1 on column 0 gives all spare width to the add button's cell, which pushes
     	    // the remove button to the right edge.
     	    helper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().weightX(1.0F).weightY(0.0F).add(getAddCollectionTypesBtn());
     	    helper.x(1).y(0).insets(0, 0, 0, 0).anchorNW().weightX(0.0F).weightY(0.0F).add(getRemoveImportsBtn());
     	   	
        }
        return topBtnPanel;
    }
    
    private SBNavButton getAddCollectionTypesBtn() {
        if(addCollectionTypesBtn == null) {
        	addCollectionTypesBtn = new SBNavButton("AddCollectionTypes", "PAY_INIaddCollectionTypes1");
        	addCollectionTypesBtn.setPreferredSize(new Dimension(200,22));
        	addCollectionTypesBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// Nothing is collected unless at least one payment profile is loaded, so the
					// list can't be filled without profiles to pick from.
					if((profileListTo != null)
							&& (profileListTo.getPaymentProfiles() != null)
							&& (!profileListTo.getPaymentProfiles().isEmpty())) {
						debtorCrudToListAddColl = new ArrayList<DebtorCRUDTO>();
						
						// The rows are model indexes, so sorting the view does not change which
						// records are read. Columns 0, 10 and 2 hold the reference, in-file status
						// and collection type names, the same indexes refreshDebtorsTable uses.
						for(int selectedRow : debtorTable.getSBErrorTable().getSelectedRowsOnModel()){
							DebtorCRUDTO debtorCRUDto = new DebtorCRUDTO();
							debtorCRUDto.setReferenceIDX((String)debtorTable.getSBErrorTable().getModel().getValueAt(selectedRow, 0));
							debtorCRUDto.setInFileStatus((String)debtorTable.getSBErrorTable().getModel().getValueAt(selectedRow, 10));
							debtorCRUDto.setCollectionTypeNames((String)debtorTable.getSBErrorTable().getModel().getValueAt(selectedRow, 2));
							debtorCrudToListAddColl.add(debtorCRUDto);
						}
					}					
				}
        	});
        	
        }
        return addCollectionTypesBtn;
    }
     
    private SBNavButton getRemoveImportsBtn() {
        if(removeImportsBtn == null) {
        	removeImportsBtn = new SBNavButton("RemoveImports", "PAY_INIremoveImports");
        	removeImportsBtn.setPreferredSize(new Dimension(120,22));
        	
        }
        return removeImportsBtn;
    }
    
    public SBScrollableTable3 getDebtorTable() {
        if (debtorTable == null) {
        	InputStream inputStream = null;
 			// The column definitions come from a classpath resource loaded through the thread's
 			// context class loader.
 			inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_importDebtorsTable.xml");
 			SBErrorTable table = new SBErrorTable(inputStream){
 				  public String getToolTipText(MouseEvent tooltip) {
 					  	String tip = null;
 					  	Point p = tooltip.getPoint();
 					  	int rowIndex = rowAtPoint(p);
 					  	int colIndex = columnAtPoint(p);
 					  	int realColumnIndex = convertColumnIndexToModel(colIndex);
 					  	// Only the ErrorReason column gets a custom tooltip: the text comes from
 					  	// the same row's hidden ErrorReasonToolTip value. An empty ErrorReason
 					  	// cell (null) gives no tooltip, and all other columns fall back to the
 					  	// default.
 					  	if(realColumnIndex == getTableModel().getColumnDefinitionIndex("ErrorReason") ){
 					  		if( getValueAt(rowIndex, colIndex ) != null)
 					  			tip =(String) getValueAt(rowIndex, "ErrorReasonToolTip");
 					  	} else
 					  		tip = super.getToolTipText(tooltip);
 					  	return tip;
 				  }
 			};
 			
 			debtorTable = new SBScrollableTable3(table);
        }
        return debtorTable;
    }
    
    private SBPanel getBottomBtnPanel() {
        if(bottomBtnPanel == null) {
        	bottomBtnPanel = new SBPanel();
        	bottomBtnPanel.setLayout(new GridBagLayout());

   	      FluentGridBagHelper helper = new FluentGridBagHelper(bottomBtnPanel);   
   	      
   	      // As in the top row, spare width goes to the proceed button's cell, so print and cancel
   	      // line up at the right.
   	      helper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().weightX(1.0F).weightY(0.0F).add(getProceedImportBtn());
   	      helper.x(1).y(0).insets(0, 0, 0, 0).anchorNW().weightX(0.0F).weightY(0.0F).add(getPrintBtn());
   	      helper.x(2).y(0).anchorNW().insets(0, 0, 0, 0).weightX(0.0F).fillHoriz().weightY(0).addSimpleField("Cancel", getCancelBtn(), false, FillBehavior.NONE, null);
        }
        return bottomBtnPanel;
    }
   
  
    private SBNavButton getProceedImportBtn() {
        if(proceedImportBtn == null) {
        	proceedImportBtn = new SBNavButton("ProceedImport", "PAY_INIproceedWithSuccessfulImports");
        	proceedImportBtn.setPreferredSize(new Dimension(200,22));
        }
        return proceedImportBtn;
    }
    
    private SBNavButton getPrintBtn() {
        if(printBtn == null) {
        	printBtn = new SBNavButton("Print", "PAY_INIprintFinalAuditReport");
        	printBtn.setPreferredSize(new Dimension(100,22));    	
        }
        return printBtn;
    }
    
    protected void debtorErrorTableSetup(List<DebtorCRUDTO> validatedDebtorsList, String errorReason) {
    	if(debtorCRUDList == null)
    		debtorCRUDList = new ArrayList<DebtorCRUDTO>();
    	if(validatedDebtorsList != null){
    		// The whole list is recorded even though rows are added one by one below, so
    		// debtorCRUDList keeps the same records as the table.
    		debtorCRUDList.addAll(validatedDebtorsList);
    		String toolTipLocalized = null;
    		for(DebtorCRUDTO debtorCRUDTO : validatedDebtorsList) {
    			toolTipLocalized = "";
    			Data data = TransferObjectUtil.returnAsData(debtorCRUDTO);
    		 	// A row only gets a "View" mandate link and a map entry when it has at least one
    		 	// mandate detail.
    		 	if (debtorCRUDTO.getMandateDetails() != null && !debtorCRUDTO.getMandateDetails().isEmpty()) {
    		 		data.addValue("Mandates", "View");
    		 		mandateDetailsMap.put(data, debtorCRUDTO.getMandateDetails());
    		 	} else { 
    		 		data.addValue("Mandates", ""); 
    		 	}
    		 	
    		 	// errorReason must not be null. "Invalid" and "Duplicate" each get one localized
    		 	// tooltip, with the debtor reference put into the invalid message, and any other
    		 	// value is treated as "Incorrect" and built from the issue log.
    		 	if(errorReason.equals("Invalid")){
    		 		toolTipLocalized = Internationalizer.getInstance().retrieveValue("PAY_ERRdebtorPendingEndorsement", new String[]{
                             debtorCRUDTO.getReferenceIDX()});
    		 		data.addValue("ErrorReason","Invalid");
        		 	data.addValue("ErrorReasonToolTip", toolTipLocalized);
        		 	tableData.add(data);
    		 	}else if(errorReason.equals("Duplicate")){
    		 		toolTipLocalized = Internationalizer.getInstance().retrieveValue("PAY_ERRduplicateDebtorData");
    		 		
    		 		data.addValue("ErrorReason","Duplicate");
        		 	data.addValue("ErrorReasonToolTip", toolTipLocalized);
        		 	tableData.add(data);
    		 	}else {
    		 		if(debtorCRUDTO.getIssueLogTO() != null && debtorCRUDTO.getIssueLogTO().getIssues() != null){
    		 		
    		 		// Falls back to the collection type names so the CollectionType cell written
    		 		// below is not left empty when only names were imported.
    		 		if(debtorCRUDTO.getCollectionType() == null){
    		 			if(debtorCRUDTO.getCollectionTypeNames() != null)
    		 				debtorCRUDTO.setCollectionType(debtorCRUDTO.getCollectionTypeNames());
    		 		}
    		 		List issues1 = debtorCRUDTO.getIssueLogTO().getIssues();
    		 		for(int i=0; i < issues1.size(); i++){
    		 			String tempToolTip = "";
    		 			IssueTO issue = (IssueTO)issues1.get(i);
    		 			// Issues with codes 2020 or 2012 keep their message text unchanged.
    		 			if(issue.getMessageCode() != null && (issue.getMessageCode().equals("2020")
    		    					||  issue.getMessageCode().equals("2012"))){
    		 				tempToolTip = issue.getMessage();
    		 			} else if("FileMapperImport".equals(issue.getDomain())) {
    		    			// File mapper import issues get their message from the code plus
    		    			// parameters localized by the error utils, with null parameters
    		    			// treated as none.
    		    			FileMapperErrorMessageUtils ERROR_UTILS = new FileMapperErrorMessageUtils(ClientLocalizationProvider.INSTANCE);
    		    			String[] params = ERROR_UTILS.getInternationalizedErrorMessageParams(issue.getMessageParams() == null ? new String[0] : issue.getMessageParams());
    		    			SBMessage sBmessage = new SBMessage(SBMessage.ERROR_MESSAGE, issue.getMessageCode(), params);
    		    			tempToolTip =  sBmessage.getMessage();
        		 		} else {
        		 			String message = issue.getMessage();
        		 			// A blank message with a code is rebuilt from the code, domain,
        		 			// parameters and constraint.
        		 			if(StringUtils.isBlank(issue.getMessage()) && issue.getMessageCode() != null) {
        		 				SBMessage sBmessage = new SBMessage(SBMessage.ERROR_MESSAGE, issue.getMessageCode(), issue.getMessage(), issue.getDomain(), issue.getMessageParams(), issue.getConstraint());
    		    				message = sBmessage.getMessage();
    		    				tempToolTip = message;
    		    			} else if(StringUtils.isNotBlank(message)){
    		    				// A non-blank message drops everything up to and including its
    		    				// first space: "E17 Branch code invalid" becomes "Branch code
    		    				// invalid". A message with no space becomes an empty tooltip.
    		    				int index = message.indexOf(" ");
    		    				if(index!=-1){
    		    					tempToolTip = message.substring(index+1,message.length());
    		    				}  		    				
    		    			}
        		 		}
        		 		// The issue's message is overwritten with the display text, so running the
        		 		// same DTO through again would strip one more leading word.
        		 		issue.setMessage(tempToolTip);
    		 			// The first issue starts the text and later ones are joined with ", ", so
    		 			// issues "A" and "B" give "A, B".
    		 			if(i==0){
    		 				toolTipLocalized = tempToolTip;
    		 			}else{
    		 				toolTipLocalized = toolTipLocalized+", "+ tempToolTip;
    		 			}
    		 		}
    		 		}
    		 		
    		 		data.addValue("ErrorReason","Incorrect");
            		data.addValue("ErrorReasonToolTip", toolTipLocalized);
            		data.addValue("CollectionType", debtorCRUDTO.getCollectionType());
            		tableData.add(data);
    		 	}
    		}
    	    // ErrorReason is shown while ErrorReasonToolTip is hidden, because the tooltip text is
    	    // only read by the table's tooltip override.
    	    debtorTable.getSBErrorTable().showColumn("ErrorReason");
    	    debtorTable.getSBErrorTable().hideColumn("ErrorReasonToolTip");    		     
    	}
   
    }
   
    /**
     * The live map is returned, so callers see and can change the entries the setup methods add.
     */
    public HashMap<Data, List<DebtorMandateDetailsTO>> getMandateDetailsMap() {
		return mandateDetailsMap;
	}

	protected void debtorTableSetup(List<DebtorCRUDTO> validatedDebtorsList) {
    	if(debtorCRUDList == null)
    		debtorCRUDList = new ArrayList<DebtorCRUDTO>();
    	if(validatedDebtorsList != null){
    		debtorCRUDList.addAll(validatedDebtorsList);
    		
    		for(DebtorCRUDTO debtorCRUDTO : validatedDebtorsList) {
    			StringBuffer colProfileSB = null;
    			String colProfile = null;
    			CustomerPaymentProfileTO cpTO = null;    			
    		 	int countPaymentTypes = 1;
    			Data data = TransferObjectUtil.returnAsData(debtorCRUDTO);
    			 // Populate the collection type in the table
            	colProfileSB = new StringBuffer();
            	countPaymentTypes = 1;
			 	// The names of the linked profiles are joined with ", ": profiles named "Monthly"
			 	// and "Annual" give "Monthly, Annual". With none linked, the cell gets an empty
			 	// string.
			 	if((debtorCRUDTO.getLinkedCollectionProfiles() != null)
			 			&& (! debtorCRUDTO.getLinkedCollectionProfiles().isEmpty())) {
			 		Iterator collectionProfileIterator = debtorCRUDTO.getLinkedCollectionProfiles().iterator();
			 		while(collectionProfileIterator.hasNext()) {	
			 			cpTO = (CustomerPaymentProfileTO)collectionProfileIterator.next();
			 			colProfile = cpTO.getCustomerPaymentProfileName();
			 			if(countPaymentTypes == 1) {
			 				colProfileSB = colProfileSB.append(colProfile);
			 			}
			 			else {
			 				colProfileSB = colProfileSB.append(", "+colProfile);
			 			}
			 			countPaymentTypes++;
			 		}
			 	}
			 	data.addValue("CollectionType",colProfileSB.toString());
			 	// Valid rows show an empty error reason.
			 	data.addValue("ErrorReason", "");
			 	if (debtorCRUDTO.getMandateDetails() != null && !debtorCRUDTO.getMandateDetails().isEmpty()) {
		 			data.addValue("Mandates", "View");
		 			mandateDetailsMap.put(data, debtorCRUDTO.getMandateDetails());
			 	}else 
			 		data.addValue("Mandates", ""); 
			 	
			 	tableData.add(data);
    		}
    		    		
        	debtorTable.getSBErrorTable().showColumn("ErrorReason");
    	    debtorTable.getSBErrorTable().hideColumn("ErrorReasonToolTip");
    	    
    	}
   
    }
    
    private void setCollectionProfileInList(String debtCode, List collectionTypes){
    	// Every debtor with a matching reference is updated, not only the first. A null debtCode
    	// matches none.
    	for(DebtorCRUDTO debtor : debtorCRUDList){
    		if( (debtor.getReferenceIDX() != null) && debtor.getReferenceIDX().equals( debtCode)) {
    			debtor.setLinkedCollectionProfiles(collectionTypes);    			
    		}    		
    	}
    }
   
    /**
     * The method checks for all successful updates, a linked collection type.
     * Return false if there is no linked collection type for the successfully updated debtors. 
     * <p/>
     * @return boolean
     */
    public boolean isCollectionTypesLinked() {
    	// An empty list returns true. debtorCRUDList must already exist (a setup method has run),
    	// and each "Successful" debtor needs a non-null status and a non-null profile list. The
    	// method stops at the first successful debtor that has no linked profiles.
    	for(DebtorCRUDTO debtorCRUDTO : debtorCRUDList) {    		
    		if(debtorCRUDTO.getInFileStatus().equals("Successful")){
    			if(debtorCRUDTO.getLinkedCollectionProfiles().isEmpty()){
    				return false;    				
    			}
    		}
    	}
    	return true;
    }
   
    /**
     * The method refreshes the debtor table.
     * <p/>
     * @param debtorCrudToList
     */
    public void refreshDebtorsTable(List<DebtorCRUDTO> debtorCrudToList ){
		StringBuffer collectionTypeSB = null;
		CustomerPaymentProfileTO cpTO = null;
	 	int countcollectionTypes = 1;
	 	HashMap<String, String> collTypesByRef = new HashMap<String, String>();
	 	if(debtorCrudToList != null && !debtorCrudToList.isEmpty()){
	 		for(DebtorCRUDTO debtorCRUDTO : debtorCrudToList) {
	 			// The names already on the debtor are used to skip linked profiles that are shown
	 			// already.
	 			String existingCollType = debtorCRUDTO.getCollectionTypeNames();
	 			collectionTypeSB = new StringBuffer();
				countcollectionTypes = 1;
				if((debtorCRUDTO.getLinkedCollectionProfiles() != null) && (! debtorCRUDTO.getLinkedCollectionProfiles().isEmpty())) {
			 		Iterator collectionTypeIterator = debtorCRUDTO.getLinkedCollectionProfiles().iterator();
			 		while(collectionTypeIterator.hasNext()) {	
			 			cpTO = (CustomerPaymentProfileTO)collectionTypeIterator.next();
			 			String colProfile = cpTO.getCustomerPaymentProfileName();				 			
			 			if(existingCollType != null){
			 				// The check is a substring match, so a profile whose name appears
			 				// anywhere inside the existing text is skipped, not only exact
			 				// duplicates.
			 				if(!existingCollType.contains(colProfile)){
			 					if(countcollectionTypes == 1) {
			 						collectionTypeSB = collectionTypeSB.append(colProfile);
			 					}else {
			 						collectionTypeSB = collectionTypeSB.append(", "+colProfile);
			 					}
			 					countcollectionTypes++;
			 				} 				
			 			}
			 			else{
			 				if(countcollectionTypes == 1) {
			 					collectionTypeSB = collectionTypeSB.append(colProfile);
			 				}else {
			 					collectionTypeSB = collectionTypeSB.append(", "+colProfile);
			 				}
			 				countcollectionTypes++;
			 			} 			
			 		}}
				// Existing names are appended after the new ones with "," and no space: new "A"
				// and existing "B" give "A,B". With no new names, the existing names alone are
				// used.
				if(debtorCRUDTO.getCollectionTypeNames() != null)
				{
					if(collectionTypeSB.toString().equals("") || collectionTypeSB.length() == 0)
						collectionTypeSB = collectionTypeSB.append(debtorCRUDTO.getCollectionTypeNames() );
					else
						collectionTypeSB = collectionTypeSB.append("," + debtorCRUDTO.getCollectionTypeNames() );
				}
						
			 	// Only debtors that end up with some text have their linked profiles copied onto
			 	// the matching entries in debtorCRUDList, which isCollectionTypesLinked then
			 	// checks.
			 	if(!collectionTypeSB.toString().trim().equals(""))
			 		setCollectionProfileInList(debtorCRUDTO.getReferenceIDX(), debtorCRUDTO.getLinkedCollectionProfiles());	
			 	// The map is keyed by reference, so if two DTOs share a reference, the later one's
			 	// text replaces the earlier one's.
			 	collTypesByRef.put(debtorCRUDTO.getReferenceIDX(), collectionTypeSB.toString());
			}
			// refreshes the modified table with latest added collection types
			for(int selectedRow : debtorTable.getSBErrorTable().getSelectedRowsOnModel()) {
				String status = (String)debtorTable.getSBErrorTable().getModel().getValueAt(selectedRow, 10);
				if(status.equalsIgnoreCase("Successful")) {
					String rowCollTypes = collTypesByRef.get((String)debtorTable.getSBErrorTable().getModel().getValueAt(selectedRow, 0));
					// Blank results leave column 2 as it is, so a missing map entry does not clear
					// an existing value.
					if(rowCollTypes != null && !rowCollTypes.trim().equals(""))
						debtorTable.getSBErrorTable().getModel().setValueAt(rowCollTypes, selectedRow, 2);	
				}
			}	
	 	}	
		
	}
    
    public void resetTableData() {
  	   // Starts a fresh list, which the setup methods fill and setTableData hands to the table;
  	   // the table itself only changes when setTableData runs.
  	   tableData = new ArrayList<Data>();
     }
    
     public void setTableData() {
  	   // Passes the collected rows to the table in one step, so it must follow resetTableData and
  	   // the setup calls.
  	   debtorTable.getSBAbstractTable3().setData(tableData);
     } 	
     
     public PaymentProfileListTO getProfileListTo() {
     	return profileListTo;
     }

     public void setProfileListTo(PaymentProfileListTO profileListTo) {
     	this.profileListTo = profileListTo;
     }
     
     public List<DebtorCRUDTO> getDebtorCrudToListAddColl() {
		return debtorCrudToListAddColl;
	}

	public void setDebtorCrudToListAddColl(
			List<DebtorCRUDTO> debtorCrudToListAddColl) {
		this.debtorCrudToListAddColl = debtorCrudToListAddColl;
	}
	
	private SBPanel getPnlNote() {
	        if (notePnl == null) {
	        	notePnl = new SBPanel();
	        	notePnl.setLayout(new GridBagLayout());
	        	
	    	      FluentGridBagHelper helper = new FluentGridBagHelper(notePnl);   
	    	      
	    	      // The empty label in column 0 takes all spare width, so the bold marker and the
	    	      // note text sit at the right, matching the north-east anchor in the main layout.
	    	      helper.x(0).y(0).weightX(1).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBLabel());
	    	      noteQuoteLbl = new SBI18NLabel("INInoteQuote");
	    	      Font noteLblFont = noteQuoteLbl.getFont();
	    	      // Keeps the label's font family and size and only makes it bold.
	    	      noteQuoteLbl.setFont(new Font(noteLblFont.getName(), Font.BOLD, noteLblFont.getSize()));
	    	      helper.x(1).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(noteQuoteLbl); 
	    	      helper.x(2).y(0).weightX(0).weightY(0).anchorNW().fillHoriz().insets(0, 0, 0, 0).add(new SBI18NLabel("PAY_INIdebtorImportRecordNote"));   
	        }
	        return notePnl;
	}
	
	 /**
     * The method returns the cancel button.
     * <p/>
     * @return SBNavButton
     */
    
	public SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel", "PAY_INIcancel");
			// The button's size is set through the shared payment constants helper rather than a
			// preferred size like the other buttons.
			PaymentConstants.setDimension(cancelBtn, 100);
		}
		return cancelBtn;
	}
}
