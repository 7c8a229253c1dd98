/*
 * Swing panel for capturing the credit side of an inter-account transfer. It holds a table of
 * credit accounts with per-row transfer amount, credit reference and optional currency, BOP and
 * compliance columns, plus action buttons, a shared-reference field and a total label. Rows come
 * in through populateTransactions, which turns each TransactionCRUDTO into a table row and keeps a
 * Data copy of the object; validatePanel checks the rows and fills in missing account IDs.
 * prepareCreditTransactions turns the rows back into TransactionCRUDTO objects, merging FX and BOP
 * details looked up by each row's UniqueColumnID in an OTTDetailsHolderTO. The table is built
 * lazily by getTblTransfers and can be swapped by reInitializeToPanle, after which every method
 * works on the new table through the same transactionsTbl field.
 */
package za.co.sb.payments.client.instructions.view.iat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.datamodel.NullValueException;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.tpp.TransactionTypeComboRenderer;
import za.co.sb.payments.client.view.SBPayToTable;
import za.co.sb.payments.common.to.instruction.PaymentAccountTO;
import za.co.sb.payments.cva.utils.BopValidationUtils;
import za.co.sb.payments.cva.utils.GenerateTokenUtil;
import za.co.sb.payments.cva.utils.OTTDetailsHolderTO;
import za.co.sb.payments.cva.utils.instrumentresolver.InstrumentResolverOwnTransfer;
import za.co.sb.payments.instructionservice.to.AddressTO;
import za.co.sb.payments.instructionservice.to.BOPSynthesisDetailsTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;
import za.co.sb.payments.instructionservice.to.TransactionExchangeRateCRUDTO;
import za.co.sb.payments.to.fx.FxProcessorTO;
import za.co.sb.platform.common.utils.calculator.Calculator;

public class EditableTransferToPanel extends SBPanel{
	
	protected SBNavButton btnSelectAccounts = null;
	protected SBI18NButton btnRemoveSelected = null;
	private SBPanel referencePnl = null;
	protected SBI18NEditableColLabel lblEditableCol = null;
	private SBPanel notePnl = null;
	protected SBI18NLabel lblNote = null;
	protected SBI18NLabel lblUseSameReference = null;
	protected SBTextField txtUpdateReference = null;
	protected SBI18NHyperLink linkApply = null;
	/**
	 * Replaced outright by getTblTransfersForMapping; every accessor goes through this field, so
	 * callers see whichever table was built last.
	 */
	protected SBScrollableTable3 transactionsTbl = null;
	
	/**
	 * Read by both editable-cell controllers at each edit check: while true, TransferAmount cells
	 * are read-only.
	 */
	private boolean multipleAcctSelected = false;
	private boolean isItEditOnRepair = false;
	
	/**
	 * Created lazily by getTotalDebitAmount; setTotalDebitAmount writes to it directly, so the
	 * getter must have run first (the constructor does this through initialize).
	 */
	public SBLabel totalDebitAmount;
	private String exchangeRate;
	/**
	 * Also overwritten by prepareCreditTransactions with the RateRequestType of each row that has
	 * one, so after that call it holds the last such row's value.
	 */
	private String rateRequestType;
	/**
	 * Turned on by populateTransactions when a loaded transaction carries BOP monetary amounts;
	 * only the setter turns it off again.
	 */
	private boolean isBopColoumnAvailable = false;
	private boolean isExchangeRateInfoFromPBD=false ;
	
	public void setIsExchangeRateInfoFromPBD(boolean isExchangeRateInfoFromPBD) {
		this.isExchangeRateInfoFromPBD = isExchangeRateInfoFromPBD;
	}
	public boolean getIsExchangeRateInfoFromPBD() {
		return isExchangeRateInfoFromPBD;
	}
	public EditableTransferToPanel() {
		// initialize must run first because it builds the table through getTblTransfers; the two
		// columns are then hidden until other code shows them.
		initialize();
		getTblTransfers().getSBAbstractTable3().hideColumn("CreditAmount");
		getTblTransfers().getSBAbstractTable3().hideColumn("BopSynthesis");
		
	}

	/**
	 * Lays out the panel on one grid: note panel at row 0 and reference panel at rows 1-2 on the
	 * right, the select and remove buttons on row 2, and the table on row 3 spanning eight columns
	 * and taking all spare space. The total label goes below. Remove starts disabled until a row
	 * is selected.
	 */
	private void initialize(){
		setLayout(new GridBagLayout());
		
		GridBagConstraints gcSelectBtn = new GridBagConstraints(0,  2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0);
		add(getBtnSelectAccounts(), gcSelectBtn);
		
		GridBagConstraints gcRemoveBtn = new GridBagConstraints(3,  2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.NONE, new Insets(5,200,0,0), 0, 0);
		add(getBtnRemoveSelected(), gcRemoveBtn);
		
		GridBagConstraints gcReferencePnl = new GridBagConstraints(5,  1, 3, 2, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0);
		add(getReferencePnl(), gcReferencePnl);
		
		GridBagConstraints gcNotePnl = new GridBagConstraints(5,  0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		add(getNotePnl(), gcNotePnl);
				
		GridBagConstraints gcTable = new GridBagConstraints(0, 3, 8, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
		add(getTblTransfers(), gcTable);
		
		// The total label is placed at grid row 14 with a 290-pixel left inset, so it sits below
		// the table toward the right.
		GridBagConstraints gcTotDebiTAmount = new GridBagConstraints(5, 14, 20, 2, 0.5, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(0,290,0,0), 0, 0);
		add(getTotalDebitAmount(), gcTotDebiTAmount);
		getBtnRemoveSelected().setEnabled(false);
	}
	
	/**
	 * Rebuilds the layout around a table chosen by mappingType. A fresh GridBagLayout drops the
	 * earlier constraints, so every component is added again; adding a component that is already
	 * in this container moves it rather than duplicating it.
	 */
	public void reInitializeToPanle(String mappingType){
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints gcSelectBtn = new GridBagConstraints(0,  2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0);
		add(getBtnSelectAccounts(), gcSelectBtn);
		
		GridBagConstraints gcRemoveBtn = new GridBagConstraints(3,  2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.NONE, new Insets(5,200,0,0), 0, 0);
		add(getBtnRemoveSelected(), gcRemoveBtn);
		
		GridBagConstraints gcReferencePnl = new GridBagConstraints(5,  1, 3, 2, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0);
		add(getReferencePnl(), gcReferencePnl);
		
		GridBagConstraints gcNotePnl = new GridBagConstraints(5,  0, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
		add(getNotePnl(), gcNotePnl);
				
		GridBagConstraints gcTable = new GridBagConstraints(0, 3, 8, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
				  GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
		// The old table is removed before getTblTransfersForMapping replaces transactionsTbl,
		// because afterwards the field no longer refers to it.
		if(transactionsTbl != null){
			remove(transactionsTbl);
		}
		add(getTblTransfersForMapping(mappingType), gcTable);
		
		GridBagConstraints gcTotDebiTAmount = new GridBagConstraints(5, 14, 20, 2, 0.5, 0.0, GridBagConstraints.NORTHEAST, 
	    		  GridBagConstraints.HORIZONTAL, new Insets(0,290,0,0), 0, 0);
		add(getTotalDebitAmount(), gcTotDebiTAmount);
		getBtnRemoveSelected().setEnabled(false);
	}
	
	
	
	/**
	 * Creates the label with empty text on first call and returns that same instance afterwards.
	 */
	public SBLabel getTotalDebitAmount() {
	    if(totalDebitAmount == null){
	    	totalDebitAmount = new SBLabel("");
	    }
	    return totalDebitAmount;
	}
	
	/**
	 * Writes str onto the shared total label, which must already exist; the returned label is a
	 * separate new instance, not the one on screen.
	 */
	public SBLabel setTotalDebitAmount(String str) {
	    totalDebitAmount.setText(str);
	    return new SBLabel("str");

	}


	
	public SBNavButton getBtnSelectAccounts(){
		if(btnSelectAccounts==null){
			btnSelectAccounts = new SBNavButton( "SelectAccounts",  "INIselectAccounts");
		}
		return btnSelectAccounts;
	}
	
	public SBI18NButton getBtnRemoveSelected(){
		if(btnRemoveSelected==null){
			btnRemoveSelected = new SBI18NButton("INIremoveSelected");
		}
		return btnRemoveSelected;
	}
	
	/**
	 * Builds the shared-reference area once. A filler label with horizontal weight 1 in column 0
	 * absorbs the spare width, pushing the prompt, the text field and the Apply link to the right.
	 */
	public SBPanel getReferencePnl() {
		if(referencePnl == null) {
			referencePnl = new SBPanel();
			referencePnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			referencePnl.add(new SBLabel(), gcFiller);
			
			GridBagConstraints gcLblUseSameRef = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
			referencePnl.add(getLblUseSameReference(), gcLblUseSameRef);
			
			GridBagConstraints gcTxtUpdateRef = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.NONE, new Insets(5,0,0,0), 0, 0);
			referencePnl.add(getTxtUpdateReference(), gcTxtUpdateRef);
			
			GridBagConstraints gcApplyLink = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.NONE, new Insets(5,2,0,0), 0, 0);
			referencePnl.add(getLinkApply(), gcApplyLink);
		}
			
		return referencePnl;
	}
	
	protected SBI18NLabel getLblUseSameReference(){
		if(lblUseSameReference == null){
			lblUseSameReference = new SBI18NLabel("INIuseSameCreditReference");
		}
		
		return lblUseSameReference;
	}

	/**
	 * All four sizes are fixed at 200 by 22, so the grid layout neither stretches nor shrinks the
	 * field.
	 */
	public SBTextField getTxtUpdateReference(){
		if(txtUpdateReference==null){
			txtUpdateReference = new SBTextField("txtUpdateReference");
			Dimension dimension = new Dimension(200,22);
			txtUpdateReference.setSize(dimension);
			txtUpdateReference.setPreferredSize(dimension);
			txtUpdateReference.setMaximumSize(dimension);
			txtUpdateReference.setMinimumSize(dimension);
		}
		return txtUpdateReference;
	}
	
	private SBI18NHyperLink getLinkApply(){
		if(linkApply==null){
			linkApply = new SBI18NHyperLink("INIapply");
			// Apply asks for confirmation first. Only a YES_OPTION result copies the field text
			// into the CreditReference column; any other answer leaves the table unchanged.
			linkApply.addActionListener(new ActionListener(){
				 public void actionPerformed(ActionEvent actionEvent) {
					String[] options = {"INIproceed", "INIcancel" };
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNupdateCreditReference", "INIwarning", 
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							options);
					
					if(returnValue==JOptionPane.YES_OPTION){
						 SBTableModel3 tableModel = getTblTransfers().getSBAbstractTable3().getTableModel();
						 // The column index is looked up by data key, so the update follows the
						 // column definition rather than a fixed position.
						 tableModel.updateColumn(txtUpdateReference.getText(), tableModel.getColumnDefinitionIndex("CreditReference"));
					}
				}	
			});
		}
		return linkApply;
	}
	
	/**
	 * Builds the note strip once. A filler in column 0 pushes the bold note label and the
	 * editable-column legend to the right edge.
	 */
	public SBPanel getNotePnl() {
		if (notePnl == null) {
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);
			
			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, 
					  GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
			// lblNote is assigned only here, so it stays null until getNotePnl is first called.
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			// Keeps the label's font family and size and changes only the style to bold.
			lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
			notePnl.add(lblNote, gcNoteLbl);
			
			GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
					  GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0);
			notePnl.add(getLblEditableCol(), gcLblEditableCol);
		}
		return notePnl;
	}
	
	private SBI18NEditableColLabel getLblEditableCol(){
		if(lblEditableCol==null){
			lblEditableCol = new SBI18NEditableColLabel();
		}
		return lblEditableCol;
	}
	
	/**
	 * Builds the default table once from the pay_iatInstructionTable.xml definition on the context
	 * class loader, with ZAR as the starting currency. Later calls return the cached instance or
	 * whichever table reInitializeToPanle installed.
	 */
	public SBScrollableTable3 getTblTransfers(){
		if( transactionsTbl == null ) {
			InputStream instructionsInputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_iatInstructionTable.xml");
			SBErrorTable sbPayToTable = new  SBErrorTable(instructionsInputStream){
			 // Colours a row red when either its bopValidationStatus or its ComplianceRequired
			 // value is the string "true"; other rows keep the background the renderer gave them.
			 @Override
          	 public Component prepareRenderer(TableCellRenderer renderer , int row, int column)
			    {
			        Component comp = super.prepareRenderer(renderer, row, column);
			        
			        // The renderer gets a view row, but the flags live in the model, so the index
			        // is converted before the lookup.
			        int modelRow = transactionsTbl.getSBTable3().convertRowIndexToModel(row);
			        
			        // Highlight rows that failed BOP validation or still need compliance information
			        if ("true".equals(getbopValidationStatus(modelRow)) ) 
			        	comp.setBackground(Color.RED);
			        
			        if ("true".equals(getComplianceRequired(modelRow)) ) 
			        	comp.setBackground(Color.RED);
			        
			        return comp;
			    }
		    	};
			   sbPayToTable.setAssociatedCurrency("ZAR");
			   transactionsTbl = new  SBScrollableTable3(sbPayToTable);
			   // Sorting is turned off, so the view and model row orders stay the same;
			   // getSelectedDatavalue relies on this when it reads the model with a view index.
			   transactionsTbl.getSBAbstractTable3().setRowSorter(null);
			   transactionsTbl.getSBAbstractTable3().getTableHeader().setReorderingAllowed(false);
			   transactionsTbl.setMinimumSize(new Dimension(200,150));
			   transactionsTbl.setPreferredSize(new Dimension(200,150));
			   transactionsTbl.setMaximumSize(new Dimension(200,520));
			   transactionsTbl.setSize(new Dimension(200,150));
			   
			   ListSelectionModel listModel = transactionsTbl.getSBAbstractTable3().getSelectionModel();
			    // The remove button is enabled while at least one row is selected and disabled
			    // when the selection empties, for example after clearTable.
			    listModel.addListSelectionListener(new ListSelectionListener(){
			    	public void valueChanged(ListSelectionEvent listSelection) {
			    		if(transactionsTbl.getSBAbstractTable3().getSelectedRows().length > 0){
			    			getBtnRemoveSelected().setEnabled(true);
			    		}
			    		else{
			    			getBtnRemoveSelected().setEnabled(false);
			    		}
			    	}
			    });
			   
			   // Every cell stays enabled. Only TransferAmount becomes read-only, and only while
			   // multipleAcctSelected is true; the flag is read at each check, so changing it
			   // takes effect without rebuilding the table.
			   transactionsTbl.getSBAbstractTable3().setEditableCellController( new EditableCellController() {
			    	public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
			    		return true;
			    	}
			    	public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
			    		if(isMultipleAcctSelected() && "TransferAmount".equals(colDataKey)){
			    			return false;
			    		}
			    		return true;
			    	}
			    });
			   
			   // The transaction type combo offers only entries matching orderType
			   // InterAccountTransfer; one renderer instance serves both the total table and the
			   // main table.
			   Data filterConditions = new DataImpl();
			   filterConditions.addValue("orderType","InterAccountTransfer");
			   final TransactionTypeComboRenderer transactionTypeComboRenderer = new TransactionTypeComboRenderer(new ArrayList(), filterConditions);
			   transactionsTbl.getSBTotalTable3().setComboRendererDataProvider(transactionTypeComboRenderer);
			   transactionsTbl.getSBAbstractTable3().setComboRendererDataProvider(transactionTypeComboRenderer);
			   // These columns come from the XML definition but start hidden; clearTable hides
			   // RateRequestType and CurrencyDetails again.
			   sbPayToTable.hideColumn("RateRequestType");
			   sbPayToTable.hideColumn("ExchangeRateInformation");
			   transactionsTbl.getSBAbstractTable3().hideColumn("CurrencyDetails");
		}
		return transactionsTbl;
	}
	
	public int getSelectedRow(){
		return getTblTransfers().getSBAbstractTable3().getSelectedRow();
	}
	
	public Data getSelectedData(int row){
		return getTblTransfers().getSBAbstractTable3().getTableModel().getDataForRow(row);
	}

	/**
	 * Builds a new SBPayToTable and stores it in transactionsTbl without adding it to the panel;
	 * reInitializeToPanle does that. One-To-One and One-To-Many share the default definition,
	 * Many-To-One uses its own, and case is ignored. Any other value leaves the stream null, and a
	 * null mappingType throws on the first comparison.
	 */
	public SBScrollableTable3 getTblTransfersForMapping(String mappingType){
		InputStream instructionsInputStream = null;
		if(mappingType.equalsIgnoreCase("One-To-One") || mappingType.equalsIgnoreCase("One-To-Many")){
			instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_iatInstructionTable.xml");
		}
		else if(mappingType.equalsIgnoreCase("Many-To-One")){
			instructionsInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_iatInstructionTableForMulti.xml");
		}
		// Unlike getTblTransfers, this table gets no red row highlighting, no transaction type
		// combo renderer and no size limits, and CurrencyDetails is not hidden here.
		SBPayToTable sbPayToTable = new  SBPayToTable(instructionsInputStream);
		sbPayToTable.setAssociatedCurrency("ZAR");
		transactionsTbl = new  SBScrollableTable3(sbPayToTable);
		transactionsTbl.getSBAbstractTable3().setRowSorter(null);
		transactionsTbl.getSBAbstractTable3().getTableHeader().setReorderingAllowed(false);
		ListSelectionModel listModel = transactionsTbl.getSBAbstractTable3().getSelectionModel();
	    // Same selection rule as the default table: remove is enabled only while rows are
	    // selected.
	    listModel.addListSelectionListener(new ListSelectionListener(){
	    	public void valueChanged(ListSelectionEvent listSelection) {
	    		if(transactionsTbl.getSBAbstractTable3().getSelectedRows().length > 0){
	    			getBtnRemoveSelected().setEnabled(true);
	    		}
	    		else{
	    			getBtnRemoveSelected().setEnabled(false);
	    		}
	    	}
	    });
	   
	   transactionsTbl.getSBAbstractTable3().setEditableCellController( new EditableCellController() {
	    	public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
	    		return true;
	    	}
	    	public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
	    		if(isMultipleAcctSelected() && "TransferAmount".equals(colDataKey)){
	    			return false;
	    		}
	    		return true;
	    	}
	    });
	    
	    sbPayToTable.hideColumn("RateRequestType");
	    sbPayToTable.hideColumn("ExchangeRateInformation");
		return transactionsTbl;
	}

	/**
	 * Returns the panel to its empty state. It clears the shared reference text and the rows,
	 * hides CreditAmount again as the constructor does, and disables both buttons, so selecting
	 * accounts has to be re-enabled through enableSelectAccountsBtn.
	 */
	public void reset(){
		getTxtUpdateReference().setText("");
		clearTable();
		getTblTransfers().getSBAbstractTable3().hideColumn("CreditAmount");
		getBtnSelectAccounts().setEnabled(false);
		getBtnRemoveSelected().setEnabled(false);
	}
	
	public void enableSelectAccountsBtn(boolean flag){
		getBtnSelectAccounts().setEnabled(flag);
	}
	
	/**
	 * removeAllRows runs only when rows exist. The hideColumn calls use the field directly, which
	 * is already set because getTblTransfers above built it.
	 */
	public void clearTable(){
		if(getTblTransfers().getSBAbstractTable3().getRowCount() > 0){
			getTblTransfers().getSBAbstractTable3().removeAllRows();
		}
		transactionsTbl.getSBAbstractTable3().hideColumn("BopSynthesis");
		transactionsTbl.getSBAbstractTable3().hideColumn("CurrencyDetails");
		transactionsTbl.getSBAbstractTable3().hideColumn("RateRequestType");
	}
	
	/**
	 * Passing null blanks both amount columns in place and keeps the rows and their other values.
	 */
	public void clearTransferAmounts(){
		SBTableModel3 tableModel = getTblTransfers().getSBAbstractTable3().getTableModel();
		tableModel.updateColumn(null, tableModel.getColumnDefinitionIndex("TransferAmount"));
		tableModel.updateColumn(null, tableModel.getColumnDefinitionIndex("CreditAmount") );
	}
	
	/**
	 * Shows CreditAmount only when the first row's currency differs from transferCurrency, and
	 * hides it when they match. A blank or null currency on either side changes no columns, and
	 * the table is still revalidated and repainted.
	 */
	protected void enableCreditColumn(String transferCurrency) {
        SBAbstractTable3 transferTable = getTblTransfers().getSBAbstractTable3();
        final String creditAccountCurrency = getSelectedCreditAccountCurrency();
        int columnCount = transferTable.getColumnCount();
            
            if ( creditAccountCurrency != null && ! creditAccountCurrency.trim().equals("") ) {
                 if ( transferCurrency != null && ! transferCurrency.trim().equals("") ) {
	                 // Example: first-row currency USD and transferCurrency ZAR take the else
	                 // branch, while ZAR on both sides hides the column. Only the credit side is
	                 // trimmed here, so " ZAR" passed in would count as different.
	                 if ( creditAccountCurrency.trim().equals(transferCurrency) ) {             
		                 // The column counts keep the toggle from running twice: hiding needs ten
		                 // columns with CreditAmount visible, and showing needs nine with it
		                 // hidden.
		                 if ( columnCount == 10 && transferTable.isColumnVisible("CreditAmount") ) {
		                 	transferTable.hideColumn("CreditAmount");
		                 }
	                 }else{
		                 if ( columnCount == 9 && !transferTable.isColumnVisible("CreditAmount") ) {
		                 	transferTable.showColumn("CreditAmount");
		                 	// The column that reappears is taken from the last view position and
		                 	// moved to view index 6.
		                 	transferTable.moveColumn(transferTable.getColumnCount()-1, 6);
		                 }	
	                 }
                 }
            }
            // Revalidate and repaint run in every case, so the header and cells match the current
            // set of columns.
            transferTable.revalidate();
            transferTable.repaint();
	}
	
	
	/**
	 * Appends messages to errorMessages and returns the same list. An empty table yields only
	 * MSGcaptureOneTransaction. Otherwise each amount problem is reported once however many rows
	 * have it, while unresolved accounts and missing references add one message per row. As a side
	 * effect, rows without an AccountID are resolved in place.
	 */
	public ArrayList<SBMessage> validatePanel(ArrayList<SBMessage> errorMessages, final InstrumentResolverOwnTransfer instrumentResolver,
			final boolean isCreditReferenceMandatory){

		int rowCount = getTblTransfers().getSBAbstractTable3().getTableModel().getRowCount();
		
		if(rowCount == 0){
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "MSGcaptureOneTransaction"));
		}
		else{
			SBMessage transferAmountMissing = null;
			SBMessage transferAmountZero = null;
			
			final BigDecimal zero =  new BigDecimal("0");
			final SBTableModel3 model = getTblTransfers().getSBAbstractTable3().getTableModel();
			for(int i=0; i<rowCount; i++){
				Object transferAmountValue = model.getAbsoluteValueAt(i, "TransferAmount");
				
				// Only the first row with a missing amount creates a message; later rows with the
				// same problem add nothing.
				if(transferAmountValue==null && transferAmountMissing==null){
					transferAmountMissing = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidInstructionTranferAmountMissing");
				}
				else if(transferAmountValue!=null){
					// The value is parsed from its string form, so any numeric cell type works;
					// text that is not a number throws NumberFormatException.
					BigDecimal transferAmount = new BigDecimal(String.valueOf(transferAmountValue));
					zero.setScale(transferAmount.scale(), BigDecimal.ROUND_UNNECESSARY);
					// compareTo ignores scale, so "0.00" and "0" both count as zero, while "0.01"
					// does not.
					if(zero.compareTo(transferAmount) == 0 && transferAmountZero==null){
						transferAmountZero = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRinvalidTransferAmount");
					}
				}
				
				Object accountId = model.getAbsoluteValueAt(i, "AccountID");
				
				// Rows lacking an AccountID are looked up by account number and BIC, and a found
				// account has its ID written back into the row for prepareCreditTransactions to
				// read. Rows missing either value are skipped without a message.
				if(accountId == null){
					String accountNumber = (String) model.getAbsoluteValueAt(i, "DomesticAccountNumber");
					String bic = (String) model.getAbsoluteValueAt(i, "BicCode");
					if (bic != null && accountNumber != null) {
		        		PaymentAccountTO paymentAccountTO = instrumentResolver.getCreditAccount(accountNumber, bic);
		        		if(paymentAccountTO!=null){
		        			model.setAbsoluteValueAt(paymentAccountTO.getAccountID(), i, "AccountID");
		        		}
		        		else{
		        			String[] accountNumberParams = {accountNumber};
		        			// The unresolved account number is passed as the message parameter.
		        			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRcreditAccountMustBeRemoved", accountNumberParams));
		        		}
		        	}					
				}
				
				// When references are mandatory, a null or whitespace-only CreditReference adds
				// one message for each such row, each naming the localised field label.
				if(isCreditReferenceMandatory){
					Object creditRefValue = model.getAbsoluteValueAt(i, "CreditReference");
					if(creditRefValue==null || ((String)creditRefValue).trim().equals("")){
						String[] params = {Internationalizer.getInstance().retrieveValue("INIcreditReference")};
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRmandatoryField", params));
					}
				}
			}
			
			// The single amount messages come after any per-row messages, the missing-amount
			// message before the zero-amount one.
			if(transferAmountMissing!=null){
				errorMessages.add(transferAmountMissing);
			}
			if(transferAmountZero!=null){
				errorMessages.add(transferAmountZero);
			}
		}
		
		return errorMessages;
	}

	//populating the credit transactions.
	public void populateTransactions(List<TransactionCRUDTO> creditTransactions){
		// Builds one row per TransactionCRUDTO in input order and inserts them all with one
		// insertData call at the end. Each row gets a fresh UniqueColumnID token,
		// TransactionAction "update" and a Data copy of the whole object under the
		// TransactionCRUDTO child, which prepareCreditTransactions uses to rebuild it.
		List<Data> dataList = new ArrayList<Data>();
		
		List<String> duplicateAccountNoList = new ArrayList();
		
		for(int i=0; i<creditTransactions.size(); i++){
			TransactionCRUDTO transactionCRUDTO = creditTransactions.get(i);
			String accountNumber = null;
			String serialNumber = null ;
			String[] saAccNumDetails = null;
			
			// An IBAN value containing a slash is split into account and serial number: "12345/01"
			// gives account "12345" and serial "01". Without a slash the whole value is the
			// account number.
			if ((null != transactionCRUDTO.getAccountIbanNumber()) && (transactionCRUDTO.getAccountIbanNumber().contains("/")) ){
				saAccNumDetails = transactionCRUDTO.getAccountIbanNumber().split("/"); 
				accountNumber = saAccNumDetails[0];
				serialNumber = saAccNumDetails[1];
			}else{
				accountNumber = transactionCRUDTO.getAccountIbanNumber();
			}
			
			Data oneRow = new DataImpl();
			// The check is on getAccountNumber, but the value stored is the one taken from the
			// IBAN field above.
			if(transactionCRUDTO.getAccountNumber()!=null){
				oneRow.addValue("DomesticAccountNumber", accountNumber );
			}
			// Every row gets a SerialNumber, empty when there is none, so
			// prepareCreditTransactions can decide with an emptiness check whether to join it
			// back.
			if(serialNumber!=null){
				oneRow.addValue("SerialNumber", serialNumber );
			}else{
				oneRow.addValue("SerialNumber", "" );
			}
			
			// adding account occurrence to make each row unique
			duplicateAccountNoList.add(transactionCRUDTO.getAccountNumber());
			oneRow.addValue("UniqueColumnID",GenerateTokenUtil.getNewRequestToken());
			
			// Counts the rows so far that share this account number, this one included: the first
			// row for an account gets "1" and its second row "2", which keeps otherwise identical
			// rows apart.
			int acctNoOccurance = Collections.frequency(duplicateAccountNoList, transactionCRUDTO.getAccountNumber());
			oneRow.addValue("AccountOccurance",Integer.toString(acctNoOccurance));
			
			if(transactionCRUDTO.getBranchSortCode()!=null){
				oneRow.addValue("SortCode", transactionCRUDTO.getBranchSortCode() );
			}
			if(transactionCRUDTO.getAccountName()!=null){
				oneRow.addValue("AccountName", transactionCRUDTO.getAccountName() );
			}
			if(transactionCRUDTO.getBicCode()!=null){
				oneRow.addValue("BicCode", transactionCRUDTO.getBicCode() );
			}
			if(transactionCRUDTO.getAccountKey()!=null){
				oneRow.addValue("AccountID", transactionCRUDTO.getAccountKey().toString() );
			}
			// The stored account-currency amount is used as CreditAmount only when a rate and an
			// amount are present as well.
			if(transactionCRUDTO.getExchangeRate()!=null && transactionCRUDTO.getAmount()!=null && transactionCRUDTO.getAccountCurrencyAmount()!=null){
				oneRow.addValue("CreditAmount", transactionCRUDTO.getAccountCurrencyAmount().toString() );
			}
			if(transactionCRUDTO.getBankAddressTO()!=null){
				oneRow.addValue("CountryCode", transactionCRUDTO.getBankAddressTO().getCountryCode() );
			}
			if(transactionCRUDTO.getAccountCurrency()!=null){
				oneRow.addValue("CurrencyCode", transactionCRUDTO.getAccountCurrency() );
			}
			if(transactionCRUDTO.getBaseCurrency()!=null){
				oneRow.addValue("BaseCurrencyCode", transactionCRUDTO.getBaseCurrency() );
			}
			// A row is marked with the Select placeholder for BOP only when the synthesis holds at
			// least one monetary amount, and the panel then records that a BOP column is needed.
			if(transactionCRUDTO.getBopSynthesisDetailsTO()!=null && 
					transactionCRUDTO.getBopSynthesisDetailsTO().getTransaction()!=null &&
					transactionCRUDTO.getBopSynthesisDetailsTO().getTransaction().getMonetaryAmount()!=null &&
					transactionCRUDTO.getBopSynthesisDetailsTO().getTransaction().getMonetaryAmount().size()>0){
				oneRow.addValue("BopSynthesis", "Select");
				isBopColoumnAvailable = true;
			}
			if(transactionCRUDTO.getDescription()!=null){
				oneRow.addValue("CreditReference", transactionCRUDTO.getDescription() );
			}
			oneRow.addValue("Select" );
			if(transactionCRUDTO.getAmount()!=null){
				oneRow.addValue("TransferAmount", transactionCRUDTO.getAmount().toString() );
				if(transactionCRUDTO.getExchangeRate()!=null){
					BigDecimal rate = new BigDecimal(new String(transactionCRUDTO.getExchangeRate()));
					// fecOrSpot is true only when the transaction refers to an FX contract; with
					// just a rate source, or neither, it stays false.
					boolean fecOrSpot = false;
					String quotationType = null;
					if(transactionCRUDTO.getFxContract() != null){
						fecOrSpot = true;
					}
					else if(transactionCRUDTO.getRateSource() != null){
						fecOrSpot = false;
					}
					
					// With an FX contract the quotation method is used as given. Otherwise it is
					// swapped, Multiplier becoming Divisor and any other method becoming
					// Multiplier. With no method, quotationType stays null.
					if(transactionCRUDTO.getQuotationMethod() != null){
						if(fecOrSpot){
							quotationType = transactionCRUDTO.getQuotationMethod();
						}
						else{
							if(transactionCRUDTO.getQuotationMethod().equals("Multiplier")){
								quotationType = "Divisor";
							}
							else{
								quotationType = "Multiplier";
							}
						}
					}
					// Calculator derives the credit amount from the transfer amount, rate,
					// quotation type and fecOrSpot flag; a null result adds nothing, so any
					// CreditAmount set earlier is left as it was.
					BigDecimal creditAmount = Calculator.calculateDebitAmount(transactionCRUDTO.getAmount(), rate, quotationType, fecOrSpot);
					if(creditAmount != null){
						oneRow.addValue("CreditAmount", creditAmount.toString());
					}
				}
			}
			if(transactionCRUDTO.getInstructionKey()!=null){
				oneRow.addValue("EntityKey", transactionCRUDTO.getInstructionKey().toString() );	
			}
			oneRow.addValue("TransactionAction", "update");
			// If building or adding the snapshot throws NullValueException, the trace is printed
			// and the row is still added without the child, so prepareCreditTransactions builds
			// that row from table values only.
			try{
			oneRow.addChild("TransactionCRUDTO", TransferObjectUtil.returnAsData( transactionCRUDTO ) );
			}catch (NullValueException e) {
				e.printStackTrace();
			}			
			if(transactionCRUDTO.getTransactionId()!=null){
				oneRow.addValue("TransactionId", transactionCRUDTO.getTransactionId().toString());	
			}
			// Any transaction with compliance information makes the ComplianceInformation column
			// visible; this method never hides it again.
			if(transactionCRUDTO.getComplianceInfo()!=null){
				oneRow.addValue("ComplianceInformation", transactionCRUDTO.getComplianceInfo());	
				getTblTransfers().getSBAbstractTable3().showColumn("ComplianceInformation");
			}
			if(transactionCRUDTO.getAccountType()!=null){
				oneRow.addValue("AccountTypeCode", transactionCRUDTO.getAccountType());	
			}
				
			
			dataList.add(oneRow);
		}
		
		getTblTransfers().getSBAbstractTable3().insertData(dataList);
	}

	/**
	 * Turns each table row back into a credit TransactionCRUDTO, in model order. Update rows that
	 * have a stored snapshot start from it, so fields the table does not show are kept, and the
	 * row's values then overwrite the shown fields. Every result is typed "C" and tagged with
	 * instrumentTxTypeKey.
	 */
	public List<TransactionCRUDTO> prepareCreditTransactions(Long instrumentTxTypeKey, OTTDetailsHolderTO ottDetailsHolderTO){
		List<TransactionCRUDTO> creditTransactions = new ArrayList<TransactionCRUDTO>();
		SBTableModel3 tableModel = getTblTransfers().getSBAbstractTable3().getTableModel();
		
		int tableRowCount = tableModel.getRowCount();
		for(int row=0; row<tableRowCount; row++){
			TransactionCRUDTO creditTransaction = new TransactionCRUDTO();
			
			// Every row must carry a TransactionAction, because a null value fails at equals
			// below; rows from populateTransactions carry "update".
			String transactionAction = (String) tableModel.getAbsoluteValueAt(row, "TransactionAction");
			creditTransaction.setAction(transactionAction);
			
			if(transactionAction.equals("update")){
				creditTransaction.setTransactionId((Long) tableModel.getAbsoluteValueAt(row, "TransactionId"));
				Data data = tableModel.getDataForRow(row);
				if(data!=null && data.hasChildKey("TransactionCRUDTO")){
					// Rebuilding the object discards the action and ID set just above, so both are
					// set again on the new instance.
					creditTransaction = (TransactionCRUDTO)TransferObjectUtil.returnInstanceFromData(new TransactionCRUDTO() , data.getChild("TransactionCRUDTO"));
					creditTransaction.setAction(transactionAction);
					creditTransaction.setTransactionId((Long) tableModel.getAbsoluteValueAt(row, "TransactionId"));
				}
			}
			creditTransaction.setTransactionType("C");
			// A non-empty serial number is joined back with a slash, reversing the split in
			// populateTransactions: "12345" and "01" give "12345/01".
			if((String) tableModel.getAbsoluteValueAt(row, "SerialNumber")!=null && !"".equals((String) tableModel.getAbsoluteValueAt(row, "SerialNumber"))){
				creditTransaction.setAccountNumber(
						(String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber") + "/" 
						+ (String) tableModel.getAbsoluteValueAt(row, "SerialNumber") );
			}else{
				creditTransaction.setAccountNumber(
						(String) tableModel.getAbsoluteValueAt(row, "DomesticAccountNumber") );	
			}
			
			creditTransaction.setInternationalBankCode((String) tableModel.getAbsoluteValueAt(row, "BicCode"));
			creditTransaction.setBranchSortCode((String) tableModel.getAbsoluteValueAt(row, "SortCode"));
			creditTransaction.setAccountName((String) tableModel.getAbsoluteValueAt(row, "AccountName"));
			creditTransaction.setAccountCurrency( (String) tableModel.getAbsoluteValueAt(row, "CurrencyCode") );
			creditTransaction.setCountryCode((String) tableModel.getAbsoluteValueAt(row, "CountryCode"));
			AddressTO addressTO = new AddressTO();
			addressTO.setCountryCode( (String) tableModel.getAbsoluteValueAt(row, "CountryCode") );
			creditTransaction.setBankAddressTO(addressTO);
			creditTransaction.setBaseCurrency( (String) tableModel.getAbsoluteValueAt(row, "BaseCurrencyCode") );
			creditTransaction.setAccountKey( (Long) tableModel.getAbsoluteValueAt(row, "AccountID") );
			creditTransaction.setAmount((BigDecimal) tableModel.getAbsoluteValueAt(row, "TransferAmount") );
			// CreditAmount is copied only when present, so an empty cell leaves the
			// account-currency amount from the snapshot as it was.
			BigDecimal creditAmount = (BigDecimal) tableModel.getAbsoluteValueAt(row, "CreditAmount");
			if(creditAmount != null){
				creditTransaction.setAccountCurrencyAmount(creditAmount);				
			}
			String creditReference = (String) tableModel.getAbsoluteValueAt(row, "CreditReference");
			if(creditReference!=null){
				creditTransaction.setDescription(creditReference);
			}
			creditTransaction.setInstrumentTxType(instrumentTxTypeKey);
			creditTransaction.setAccountCurrency( (String) tableModel.getAbsoluteValueAt(row, "CurrencyCode") );
			creditTransaction.setComplianceInfo((String) tableModel.getAbsoluteValueAt(row, "ComplianceInformation"));
			creditTransaction.setAccountType((String) tableModel.getAbsoluteValueAt(row, "AccountTypeCode"));
			// A row with a RateRequestType has its FX response looked up by the row's
			// UniqueColumnID. The rateRequestType field is overwritten along the way.
			if ((String) tableModel.getAbsoluteValueAt(row, "RateRequestType") != null) {
				String uniqueRowIdentifier=(tableModel.getDataForRow(row).getValueMap().get("UniqueColumnID")).toString();
				rateRequestType = (String) tableModel.getAbsoluteValueAt(row, "RateRequestType");
				prepareOTTTransactionFXDetails(uniqueRowIdentifier,creditTransaction,rateRequestType,ottDetailsHolderTO.getFxResponseHolder());
			}
			// BOP details are merged only when the holder's map is non-empty, again keyed by
			// UniqueColumnID; rows with no entry are left as they are.
			if (ottDetailsHolderTO.getUpdatedBopSynthesisDetailsTO() != null 
				 && !ottDetailsHolderTO.getUpdatedBopSynthesisDetailsTO().isEmpty()){
				String uniqueRowIdentifier=(tableModel.getDataForRow(row).getValueMap().get("UniqueColumnID")).toString();
				prepareOTTTransactionDetails(uniqueRowIdentifier, creditTransaction, ottDetailsHolderTO);
			}
			resetCurrencyDetails(creditTransaction);
			creditTransactions.add(creditTransaction);
		}
		
		return creditTransactions;
	}
	
	/**
	 * Drops any exchange rate information and, only when the list has entries, the exchange rate
	 * list; an empty list is left in place.
	 */
	public void resetCurrencyDetails(TransactionCRUDTO creditTransaction) {
		creditTransaction.setExchangeRateInformation(null);
		if ((creditTransaction.getTransactionExchangeRateList() != null) && (!creditTransaction.getTransactionExchangeRateList().isEmpty())) {
			creditTransaction.setTransactionExchangeRateList(null);
		}
	}
	
	/*
	 * returns the total transfer amount
	 */
	public BigDecimal getTransferAmountTotal(){
		// Reads the TransferAmount total from the first row of the total table rather than adding
		// up the rows here.
		return (BigDecimal) getTblTransfers().getSBTotalTable3().getTableModel().getValueAt(0, "TransferAmount");
	}
	
	/**
	 * Like the next three getters, this reads only the first view row and returns null for an
	 * empty table; enableCreditColumn uses it as the credit currency.
	 */
	public String getSelectedCreditAccountCurrency(){
		if(getTblTransfers().getSBAbstractTable3().getRowCount() > 0){
			return (String)getTblTransfers().getSBAbstractTable3().getValueAt(0, "CurrencyCode");
		}
		return null;
	}
	
	public String getSelectedComplianceInfo(){
		if(getTblTransfers().getSBAbstractTable3().getRowCount() > 0){
			return (String)getTblTransfers().getSBAbstractTable3().getValueAt(0, "ComplianceInformation");
		}
		return null;
	}
	
	public String getCreditAccountBankBic(){
		if(getTblTransfers().getSBAbstractTable3().getRowCount() > 0){
			return (String)getTblTransfers().getSBAbstractTable3().getValueAt(0, "BicCode");
		}
		return null;
	}
	
	public String getBeneAccountNumber() {
		// The index is fixed at 0, so this returns the first row's account number, or null for an
		// empty table.
		int i = 0;
		if (i < getTblTransfers().getSBAbstractTable3().getRowCount()) {
			return (String) getTblTransfers().getSBAbstractTable3().getValueAt(i, "DomesticAccountNumber");
		}
		return null;
	}

	public Integer getTblRowCount(){
		return new Integer(getTblTransfers().getSBAbstractTable3().getRowCount());
	}
	
	/**
	 * Does nothing for a null currency. Otherwise it sets the currency on the column definition at
	 * model index 5, writes that definition back into the table, then sets it as the table-wide
	 * currency. It uses transactionsTbl directly, so the table must already exist.
	 */
	protected void setAssociatedCurrency(String transferCurrency){
    	if(transferCurrency!=null){
    		SBTableModel3 model = transactionsTbl.getSBAbstractTable3().getTableModel();
    		ColumnDefinition oldColumn = model.getColumnDefinition(5);
    		oldColumn.setAssociatedCurrency(transferCurrency);
    		transactionsTbl.getSBAbstractTable3().updateColumnDefination(5,oldColumn);
    		transactionsTbl.getSBAbstractTable3().setAssociatedCurrency(transferCurrency);
    	}
	}
	
	public boolean isMultipleAcctSelected() {
		return multipleAcctSelected;
	}
	
	public void setMultipleAcctSelected(boolean multipleAcctSelected) {
		this.multipleAcctSelected = multipleAcctSelected;
	}
	
	public boolean isItEditOnRepair() {
		return isItEditOnRepair;
	}
	
	public void setItEditOnRepair(boolean isItEditOnRepair) {
		this.isItEditOnRepair = isItEditOnRepair;
	}
	
	public String getExchangeRate() {
		return exchangeRate;
	}
	
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	public String getRateRequestType() {
		return rateRequestType;
	}
	public void setRateRequestType(String rateRequestType) {
		this.rateRequestType = rateRequestType;
	}
	
	public boolean isBopColoumnAvailable() {
		return isBopColoumnAvailable;
	}
	public void setBopColoumnAvailable(boolean isBopColoumnAvailable) {
		this.isBopColoumnAvailable = isBopColoumnAvailable;
	}
	
	/**
	 * Reads the first row through the model's absolute accessor, rather than through the view as
	 * the currency getters do.
	 */
	public String getSelectedAccountTypeCode(){
		if(getTblTransfers().getSBAbstractTable3().getRowCount() > 0){
			return (String)getTblTransfers().getSBAbstractTable3().getTableModel().getAbsoluteValueAt(0, "AccountTypeCode");
		}
		return null;
	}
	
	public BigDecimal getSelectedTransferAmount(){
		// The selected view row is converted to its model row before the amount is read.
		int row = getTblTransfers().getSBAbstractTable3().getSelectedRow();
		int modelRow = getTblTransfers().getSBAbstractTable3().convertRowIndexToModel(row);
		return (BigDecimal) getTblTransfers().getSBAbstractTable3().getTableModel().getValueAt(modelRow, "TransferAmount");
	}
	
	public String getSelectedRowUniqueID(){
		return getSelectedDatavalue("UniqueColumnID");
	}
	/**
	 * Reads the selected row's raw value map and returns the value's string form, or null when the
	 * key is absent. The view index goes straight to the model, which lines up only because
	 * sorting is turned off.
	 */
	protected String getSelectedDatavalue( String dataKey ) {		
		final SBTableModel3 tableModel = getTblTransfers().getSBAbstractTable3().getTableModel();
	        final int row = getTblTransfers().getSBAbstractTable3().getSelectedRow();
	        if(tableModel.getDataForRow(row).getValueMap().containsKey(dataKey)){
	       	 return (tableModel.getDataForRow(row).getValueMap().get(dataKey)).toString();
	        }else
	       	  return null;
	     	}
	  
	  /**
	   * Sets rateRequestType on the transaction. When fxResponseHolder has an entry for the row
	   * key, details are copied by type, ignoring case: Pre booked deal gets only the rates with a
	   * utilized amount plus any exchange rate information, Exchange rate Information gets only
	   * that information, and Request for quote gets the full rate list. Any other type gets
	   * nothing more.
	   */
	  private  TransactionCRUDTO prepareOTTTransactionFXDetails(String accountNumberRow, TransactionCRUDTO transactionCRUDTO,String rateRequestType,Map<String,FxProcessorTO> fxResponseHolder){
			transactionCRUDTO.setRateRequestType(rateRequestType);
			if(fxResponseHolder.containsKey(accountNumberRow)){
				// DozerMapper maps the response's rate entries into TransactionExchangeRateCRUDTO
				// instances.
				List<TransactionExchangeRateCRUDTO> exchangeRates=DozerMapper.mapList(fxResponseHolder.get(accountNumberRow).getTransactionExchangeRateCRUDTO(), TransactionExchangeRateCRUDTO.class);
				if("Pre booked deal".equalsIgnoreCase(rateRequestType)){
					preparePreBookedDealCaptured(exchangeRates);
					transactionCRUDTO.setTransactionExchangeRateList(preparePreBookedDealCaptured(exchangeRates));
					if(fxResponseHolder.get(accountNumberRow).getExchangeRateInformation()!=null){
						transactionCRUDTO.setExchangeRateInformation(fxResponseHolder.get(accountNumberRow).getExchangeRateInformation());
					}
				}
				if("Exchange rate Information".equalsIgnoreCase(rateRequestType)){
					transactionCRUDTO.setExchangeRateInformation(fxResponseHolder.get(accountNumberRow).getExchangeRateInformation());
				}
				if("Request for quote".equalsIgnoreCase(rateRequestType)){
					transactionCRUDTO.setTransactionExchangeRateList(exchangeRates);
				}
			}
			return transactionCRUDTO;
		}
		/**
		 * Keeps, in their original order, the entries with a non-null utilized amount in a new
		 * list; an empty input gives an empty list.
		 */
		private ArrayList<TransactionExchangeRateCRUDTO> preparePreBookedDealCaptured(List<TransactionExchangeRateCRUDTO> transactionExchangeRateCRUDTO){
			ArrayList<TransactionExchangeRateCRUDTO> prebookDealCapturedTransactionList=new ArrayList<TransactionExchangeRateCRUDTO>();
			for (TransactionExchangeRateCRUDTO transactionIterator : transactionExchangeRateCRUDTO){	
				if (transactionIterator.getUtilizedAmount()!=null){
					prebookDealCapturedTransactionList.add(transactionIterator);
				}	
			}
			return prebookDealCapturedTransactionList;
		}
		/**
		 * Attaches the BOP synthesis stored under uniqueRowId, if any, together with its reporting
		 * decision. The map must be non-null, which prepareCreditTransactions checks before
		 * calling.
		 */
		public void prepareOTTTransactionDetails(String uniqueRowId, TransactionCRUDTO transactionCRUDTO, 
				OTTDetailsHolderTO ottDetailsHolderTO) {
			if(ottDetailsHolderTO.getUpdatedBopSynthesisDetailsTO().get(uniqueRowId) != null){
				BOPSynthesisDetailsTO bopSynthesisDetailsTO = ottDetailsHolderTO.getUpdatedBopSynthesisDetailsTO().get(uniqueRowId);
				transactionCRUDTO.setBopSynthesisDetailsTO(bopSynthesisDetailsTO);
				// When all three BopValidationUtils checks pass, the decision is rewritten as non
				// reportable: the non-resident side and account are cleared, and the exception
				// name and flow are copied from the synthesis transaction. The object held in the
				// map is changed in place.
				if (BopValidationUtils.isBopReportingDecisionToNotNull(bopSynthesisDetailsTO) 
						&& BopValidationUtils.isNonResidentNotNull(bopSynthesisDetailsTO)
						&& BopValidationUtils.areExceptionNamesEqual(bopSynthesisDetailsTO)) {

					bopSynthesisDetailsTO.getBopReportingDecisionTo().setReportingQualifierType("NON REPORTABLE");
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setNonResidentSide(null);
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setNonResidentAccountIdentifier(null);
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setExceptionName(
							bopSynthesisDetailsTO.getTransaction().getNonResident().getException().getExceptionName());
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setFlowType(bopSynthesisDetailsTO.getTransaction().getFlow());
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setReportableType("ZZ1 Reportable");
					bopSynthesisDetailsTO.getBopReportingDecisionTo().setExceptionType("NonResException");
				}
				
				// The decision is attached in both cases, rewritten or not.
				transactionCRUDTO.setBopReportingDecisionTO(bopSynthesisDetailsTO.getBopReportingDecisionTo());
			}
		}
	  
	  /**
	   * Called by the row renderer with a model index; returns what bopValidationStatus holds, and
	   * anything other than "true" leaves the row uncoloured.
	   */
	  public String getbopValidationStatus(int modelRow){
  		  return (String) transactionsTbl.getSBTable3().getTableModel().getAbsoluteValueAt(modelRow , "bopValidationStatus");
  	  	}
  	  /**
  	   * Returns "false" when the row has no ComplianceRequired value, so the renderer colours only
  	   * rows that carry "true".
  	   */
  	  public String getComplianceRequired(int modelRow){
  		  Data data = transactionsTbl.getSBTable3().getTableModel().getDataForRow(modelRow);
  		  if(data.hasValueKey("ComplianceRequired")){
  			  return data.getValue("ComplianceRequired");
  		   }
  		  return "false";
	}
}
