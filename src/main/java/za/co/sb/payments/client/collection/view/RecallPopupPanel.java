/*
 * Shows a popup panel where the user picks a recall reason for each of a set of collection
 * transactions, then turns those choices into a recall batch. The caller sets the transaction list
 * and the instruction group key, and setInitializationDataOnScreen fills a table with one row per
 * non-null transaction and builds the reason lookup rows. Each row's reason is chosen in a
 * combo-table cell editor, or copied to every row at once from the combo above the table through
 * the apply link. For the Submit action, validateScreen checks that every row has a reason, and
 * notifyAction builds the RecallBatchTo that getCRUDTO returns, with one RecallTransactionTO per
 * transaction.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkboxincombobox.SBCheckBoxInSBJComboBox;
import za.co.sb.core.client.components.combobox.SBComboTable3;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.plaf.common.SBLafUtilities;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.recallservice.to.RecallBatchTo;
import za.co.sb.payments.recallservice.to.RecallTransactionTO;

/**
 * Components are built lazily by their getters, so each exists once per panel and later calls
 * return the same instance.
 */
public class RecallPopupPanel extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = -5069833860205165163L;
	
	private SBPanel recallReasonPanel = null;	
	private SBPanel buttonPanel= null;
	private SBPanel recallReferencePnl = null;
	private SBNavButton submitBtn = null;
	private SBNavButton cancelBtn = null;
	private SBScrollableTable3 recallReasonTable = null;
	private StateAwareField mandatoryLabelField = null;
	private SBJComboBox recallReasonReferenceCombo = null;
	private SBI18NHyperLink applyLink = null;
	/**
	 * Batch header that prepareRecallSubmit fills in and getCRUDTO returns; until a submit it is
	 * an empty batch.
	 */
	private RecallBatchTo recallBatchTO = new RecallBatchTo();
	private List<TransactionCRUDTO> recallTransactionCRUDTOList;
	/**
	 * recallReasonDataList is still null when these field initializers run, so both combo tables
	 * start without reason rows and the cell providers load them on first use. Rendering and
	 * editing use separate instances, so setting the selection to draw one cell does not change
	 * the selection in an open editor.
	 */
	SBComboTable3 recallReasonRendererComboTable = new SBComboTable3(getRecallReasonDataList(),"pay_recallReasonComboTable.xml",0, 1);
	SBComboTable3 recallReasonEditorComboTable = new SBComboTable3(getRecallReasonDataList(),"pay_recallReasonComboTable.xml",0, 1);
	private List<Data> recallReasonDataList;
	/**
	 * Static, so the code-to-description map is built once and shared by every panel and by the
	 * static apply listener; descriptions are fetched from the Internationalizer on the first call
	 * only.
	 */
	private static Map<String,String> recallReasonMap;
	private Long instructionGroupKey;
	
	public void initializeAndLayoutComponents() {
		initialize();
	}

	
	public Object fetchInitializationData() {
		return null;
	}

	
	/**
	 * Needs setRecallTransactionCRUDTOList to have been called first, otherwise nothing is shown.
	 * Table rows are loaded before the reason rows, which works because the cell providers read
	 * the reason list only when a cell is drawn or edited.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		if(recallTransactionCRUDTOList != null){
			populateRecallReasonTable(recallTransactionCRUDTOList);
			populateRecallReason();
		}
	}

	
	/**
	 * Only the "Submit" key does anything; the batch it builds stays in recallBatchTO for
	 * getCRUDTO.
	 */
	public void notifyAction(String actionKey) {
		if("Submit".equals(actionKey)){
			prepareRecallSubmit();
		}		
	}

	
	public AbstractCRUDTO getCRUDTO() {
		return recallBatchTO;
	}
	
	/**
	 * This method initializes this
	 */
	public void initialize(){
		// Three rows: the reason selector across the top, the transaction table taking the
		// remaining space, and the buttons at the bottom left.
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.weightX(1).weightY(1).anchorNW().fillHoriz().add(recallReasonPanel())
			.newRow().weightY(1).fillBoth().add(getRecallReasonTable())
			.newRow().fillNone().anchorW().add(getButtonPnl());
	}
	
	/**
	 * Builds the panel holding the mandatory label and the common recall reason selector.
	 */
	public SBPanel recallReasonPanel(){
		if(recallReasonPanel == null){	
		recallReasonPanel = new SBPanel();
		FluentGridBagHelper recallReasonHelper = new FluentGridBagHelper(recallReasonPanel);
		recallReasonHelper.weightX(1).anchorW().fillHoriz().add(getMandatoryLabelField())
		.fillNone().anchorE().add(getRecallReasonReferencePnl());
		}
		return recallReasonPanel;
	}
	
	public StateAwareField getMandatoryLabelField(){
		
		if(mandatoryLabelField == null){
			mandatoryLabelField = new StateAwareField("Mandatory label", new SBLabel(),true,FillBehavior.HORIZONTAL, "PAY_INIspecifyReasonForRecall");
		}
		return mandatoryLabelField;
	}
	
	public SBPanel getRecallReasonReferencePnl(){
		
		if(recallReferencePnl == null){
			recallReferencePnl = new SBPanel();
			final SBI18NLabel refFieldLbl = new SBI18NLabel("PAY_INIuseSameRecallReasonForAll");
			FluentGridBagHelper helper = new FluentGridBagHelper(recallReferencePnl);
			helper.gridWidth(2).add(refFieldLbl).anchorN()
				  .newRow().gridWidth(1).add(getRecallReasonReference())
				  .add(getApplyLink());
				
		}
		return recallReferencePnl;
	}
	
	public SBJComboBox getRecallReasonReference() {
		if (recallReasonReferenceCombo == null) {
		    recallReasonReferenceCombo = new SBJComboBox();
		    // Items are "CODE-description" strings in the map's insertion order; the apply
		    // listener relies on this format to recover the description.
		    final Set<String> keys = getRecallReasonMap().keySet();
		    for(final String key : keys){
		    	recallReasonReferenceCombo.addItem(key+"-"+getRecallReasonMap().get(key));
		    }
		    // The selection is cleared so the combo starts empty and apply does nothing until a
		    // reason is picked.
		    recallReasonReferenceCombo.setSelectedItem(-1);
		    // Width is pinned at 300 by 22 by setting the preferred, actual, minimum and maximum
		    // sizes alike.
		    recallReasonReferenceCombo.setPreferredSize(new Dimension(300, 22));
		    recallReasonReferenceCombo.setSize(new Dimension(300, 22));
		    recallReasonReferenceCombo.setMinimumSize(new Dimension(300, 22));
		    recallReasonReferenceCombo.setMaximumSize(new Dimension(300, 22));
		    recallReasonReferenceCombo.setSelectedIndex(-1);
		}
		return recallReasonReferenceCombo;	
	}
	
	public SBI18NHyperLink getApplyLink() {
		if (applyLink == null) {
		    applyLink = new SBI18NHyperLink("PAY_INIapply");
		    // Calling the getters here creates the table and combo if they do not exist yet, since
		    // the listener keeps these references.
		    applyLink.addActionListener(new HyperLinkListener("RecallReason", getRecallReasonTable().getSBAbstractTable3(), getRecallReasonReference()));
		}
		return applyLink;
	}
	
	/**
	 * Builds the panel holding the submit and cancel buttons.
	 */
	public SBPanel getButtonPnl() {
		if (buttonPanel == null) {
		    buttonPanel = new SBPanel();
		    FluentGridBagHelper buttonPanelHelper = new FluentGridBagHelper(buttonPanel);
		    buttonPanelHelper
			    .add(getSubmitBtn())
			    .add(getCancelBtn())
			    ;
		}
		return buttonPanel;
    }
	
	public SBNavButton getSubmitBtn(){
		if(submitBtn == null ){
			submitBtn = new SBNavButton("Submit", "INIsubmit");
			// Stays disabled until populateRecallReasonTable receives a non-empty list.
			submitBtn.setEnabled(false);
		}
		return submitBtn;
	}
	
	public SBNavButton getCancelBtn(){
		if(cancelBtn == null ){
			cancelBtn = new SBNavButton("Cancel", "INIcancel");
		}
		return cancelBtn;
	}
	protected SBScrollableTable3 getRecallReasonTable(){
		if(recallReasonTable == null){
			// Column layout is read from an XML resource through the thread's context class
			// loader.
			recallReasonTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_recallReasonTable.xml")));
			recallReasonTable.setPreferredSize(new Dimension(780,160));
			recallReasonTable.setMinimumSize(new Dimension(760,120));
			List<String> mandatoryColumns = Arrays.asList(new String[] { "Reason for recall" });
			SBTable3 table = recallReasonTable.getSBTable3();
			ImageIcon requiredIcon = SBLafUtilities.loadImageIcon(table, "/required.gif");
			// Only headers drawn by SBTableHeaderRenderer3 are touched; the icon is set on "Reason
			// for recall" and cleared on every other column.
			for (int i = 0; i < table.getColumnCount(); i++) {
			    String currColumn = table.getColumnName(i);
			    // Mark mandatory columns with the required icon
			    if (table.getColumn(currColumn).getHeaderRenderer() instanceof SBTableHeaderRenderer3) {
					SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3)table.getColumn(currColumn).getHeaderRenderer();
					if (mandatoryColumns.contains(currColumn))
					    headerRenderer.setIcon(requiredIcon);
					else
					    headerRenderer.setIcon(null);
			    }
			}
			ExternalTableCellEditorProvider externalTableCellEditorProvider = new ExternalTableCellEditorProvider() {
			    // this method provides the external editor that is associated with a particular data key, the dataForRow is available in case further information from the row for non-banded controls is required (for example the panel control needs one more parameter)
			    public Component getTableCellEditorComponent(SBAbstractTable3 table3, Object value, String dataKey, Data dataForRow, SBExternalEditor3 externalEditor) {
				// Only the RecallReason column is edited with the combo table; any other key gets
				// null.
				if ("RecallReason".equalsIgnoreCase(dataKey)) { 
					// Selection is reset first so a reason picked for a previously edited row does
					// not carry over.
					recallReasonEditorComboTable.setSelectedRow(-1);
				    final SBAbstractTable3 table = recallReasonEditorComboTable.getScrollableTable().getSBAbstractTable3();
				    List<Data> tableData = table.getTableModel().getData();
				//load the reason data if the combo table has no rows yet
				if (tableData == null || tableData.size() == 0) {	
				    // A freshly loaded table is returned with no row selected, even when the cell
				    // already holds a code.
				    recallReasonEditorComboTable.setTableData(getRecallReasonDataList());	
				    return recallReasonEditorComboTable;
				}
				recallReasonEditorComboTable.setSelectedRow(-1);
				// Compares the cell's code with each row's ReasonCode in model order;
				// convertRowIndexToView turns the model index into the index that setSelectedRow
				// is given.
				for(int i = 0; i < tableData.size();i++){
					if(value != null && value.equals(tableData.get(i).getValue("ReasonCode"))){
						int rowInView = table.convertRowIndexToView(i);
						recallReasonEditorComboTable.setSelectedRow(rowInView);
					}
				}				

				return recallReasonEditorComboTable;
			    }
			    return null;
			    }
			
			    // this method is responsible for extracting the value from the external component back into the data map
			    public Object getCellEditorValue(Component displayedComponent) {
				if(displayedComponent instanceof SBCheckBoxInSBJComboBox){
					return ((SBCheckBoxInSBJComboBox) displayedComponent).getSelectedItemsString();
				}else if(displayedComponent instanceof SBComboTable3){
					// The value written back to the cell is the ReasonCode of the selected row,
					// the same code the renderer and prepareRecallSubmit read.
					return ((SBComboTable3)displayedComponent).getSelectedRowValues().get("ReasonCode");
				}
				return null;
			    }
			};
			
			ExternalTableCellRendererProvider externalTableCellRendererProvider = new ExternalTableCellRendererProvider(){
			    public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String dataKey, Data dataForRow, SBExternalRenderer3 externalRenderer) {
					if ("RecallReason".equalsIgnoreCase(dataKey)) {
					    recallReasonRendererComboTable.setSelectedRow(-1);
					    final SBAbstractTable3 table = recallReasonRendererComboTable.getScrollableTable().getSBAbstractTable3();
					    List<Data> tableData = table.getTableModel().getData();
						//load the reason data if the combo table has no rows yet
							if (tableData == null || tableData.size() == 0) {	
								table.getSelectionModel().clearSelection();
								recallReasonRendererComboTable.setTableData(getRecallReasonDataList());
								return recallReasonRendererComboTable;
							}
							// Stops at the first row whose ReasonCode equals the cell value; a
							// null or unknown value leaves no row selected.
							for(int i = 0; i < tableData.size();i++){
								if(value != null && value.equals(tableData.get(i).getValue("ReasonCode"))){
									int rowInView = table.convertRowIndexToView(i);
									recallReasonRendererComboTable.setSelectedRow(rowInView);
									break;
								}
							}							
					    return recallReasonRendererComboTable;
					}
					return null;
			    }
			};

	
			// Once attached, every RecallReason cell is drawn and edited through the two shared
			// combo tables.
			recallReasonTable.getSBTable3().setExternalTableCellRendererProvider(externalTableCellRendererProvider);
			recallReasonTable.getSBTable3().setExternalTableCellEditorProvider(externalTableCellEditorProvider);	
		}
		return recallReasonTable;
	}
	
	/**
	 * This class is a listener class for hyperlink APPLY action 
	 */
	private static class HyperLinkListener implements ActionListener{

	    /**
	     * The listener holds only what getApplyLink passes in, and reaches the reason map through
	     * the static getter.
	     */
	    String dataKey;
	    SBAbstractTable3 table;
	    SBJComboBox comboBox;

	    HyperLinkListener(String dataKey, SBAbstractTable3 table, SBJComboBox comboBox){
	    	this.dataKey = dataKey;
	    	this.table = table;
	    	this.comboBox = comboBox;
	    }
		@Override
		public void actionPerformed(ActionEvent e) {
			// Needs at least one row and a selected item; otherwise the click is ignored.
			if(table.getRowCount() > 0 && comboBox.getSelectedIndex() != -1){
				// Every row is overwritten, including reasons already chosen one by one. Example:
				// picking the item "DUPL-" plus its description yields the description from index
				// 5, getKeyForValueFrom maps it back to DUPL, and DUPL is stored under
				// RecallReason in each row.
				for(int row = 0; row < table.getRowCount(); row++)
				{
					// items are "CODE-description"; the description starts after the 4-letter code and the dash
					table.setValueAt(getKeyForValueFrom(getRecallReasonMap(), ((String)comboBox.getSelectedItem()).substring(5)), row, dataKey);
				}
			}
		}
	
	}

	/**
	 * Linear search returning the first key whose value equals the given one, or null if none;
	 * with the LinkedHashMap, the earliest code wins if two codes share a description. value must
	 * not be null.
	 */
	private static Object getKeyForValueFrom(Map<?, ?> map, Object value) {
	    Object key = null;
	    for (Map.Entry<?, ?> entry : map.entrySet()) {
		if (value.equals(entry.getValue())) {
		    key = entry.getKey();
		    break;
		}
	    }
	    return key;
	}
	
	/**
	 * Overwrites every batch header field from the given transaction. Called once per non-null
	 * transaction, so the last one's country code and description win. prepareRecallSubmit then
	 * sets the transaction count to the transactions added, null entries left out.
	 */
	private RecallBatchTo setRecallBatchTOSubmit(RecallBatchTo recallBatchTO, TransactionCRUDTO transactionCRUDTO ){
		
		// A null batch is replaced by a new one, so the caller must keep the returned object.
		if(recallBatchTO == null){
			recallBatchTO = new RecallBatchTo();
		}
		// Status and entity status are both RC and the classification is always Collections; the
		// creation time is stamped anew on every call.
		recallBatchTO.setEntityStatus("RC");
		recallBatchTO.setCountryCode(transactionCRUDTO.getCountryCode());
		recallBatchTO.setAssignmentIdentification(transactionCRUDTO.getDescription());
		recallBatchTO.setCreationDateTime(new Date());
		recallBatchTO.setNumberOfTransactions(getRecallTransactionCRUDTOList().size());
		recallBatchTO.setStatus("RC");
		// Customer key comes from the logged-in user held by UserSingleton.
		recallBatchTO.setCustomerKey(UserSingleton.getCustomerKey());
		recallBatchTO.setRecallClassification("Collections");
		
		
		return recallBatchTO;
    }
	
	public RecallBatchTo prepareRecallSubmit(){
		// Requires setRecallTransactionCRUDTOList to have been called; with an empty list the
		// batch is returned as it was, with no transactions.
		if(!(recallTransactionCRUDTOList.isEmpty())){
			List<RecallTransactionTO> recallTransactionTOList = new ArrayList<RecallTransactionTO>();
			for (TransactionCRUDTO transactionCRUDTO : getRecallTransactionCRUDTOList()) {
				if(transactionCRUDTO != null){
				recallBatchTO = setRecallBatchTOSubmit(recallBatchTO, transactionCRUDTO);
				RecallTransactionTO recallTransactionTO = new RecallTransactionTO();
				recallTransactionTO.setInstructionGroupKey(getInstructionGroupKey());
				recallTransactionTO.setInstructionKey(transactionCRUDTO.getInstructionKey());
				recallTransactionTO.setTransactionId(transactionCRUDTO.getTransactionId());
				// Both the cancellation identifier and the original end-to-end identifier take the
				// transaction description.
				recallTransactionTO.setCancellationIdentifier(transactionCRUDTO.getDescription());
				recallTransactionTO.setOriginalEndToEndIdentifier(transactionCRUDTO.getDescription());
				recallTransactionTO.setCurrencyCode(transactionCRUDTO.getAccountCurrency());
				
					// The matching row is found by comparing the transaction id as a string, the
					// same form populateRecallReasonTable stored under TransactionID. If no row
					// matches, the reason code stays unset.
					int tableRowCount = getRecallReasonTable().getSBAbstractTable3().getRowCount();
					String transactionId = String.valueOf(transactionCRUDTO.getTransactionId());
					for(int row = 0; row < tableRowCount; row++)
					{
						SBTableModel3 tableModel = getRecallReasonTable().getSBAbstractTable3().getTableModel();
						// take the reason from the row belonging to this transaction
						if(transactionId.equals(tableModel.getAbsoluteValueAt(row, "TransactionID"))){
							recallTransactionTO.setReasonCode((String)tableModel.getAbsoluteValueAt(row, "RecallReason"));
							break;
						}
					}
				recallTransactionTO.setMandateReferenceNumber(transactionCRUDTO.getMandateReference());				
				recallTransactionTOList.add(recallTransactionTO);
				}
			}
			recallBatchTO.setNumberOfTransactions(recallTransactionTOList.size());
			recallBatchTO.setRecallTransactionTOList(recallTransactionTOList);
			}
		return recallBatchTO;
		
	}
	public List<Data> getRecallReasonDataList() {
		return recallReasonDataList;
	}

	public void setRecallReasonDataList(List<Data> recallReasonDataList) {
		this.recallReasonDataList = recallReasonDataList;
	}
	
	/**
	 * This method populates the form with initialization data.
	 * @param transactionCRUDTOList
	 */
	public void populateRecallReasonTable(List<TransactionCRUDTO> transactionCRUDTOList){
		// Rows are cleared first so repeated calls replace the table contents rather than append
		// to them.
		getRecallReasonTable().getSBTable3().getTableModel().removeAllRows();
		List<Data> dataList = new ArrayList<Data>();
		if(!(transactionCRUDTOList.isEmpty())){
			for (TransactionCRUDTO transactionCRUDTO : transactionCRUDTOList) {
				if(transactionCRUDTO != null){
					Data data = new DataImpl();
					// Ids and amounts are stored as strings. No RecallReason value is set, so
					// validation fails until a reason is chosen or applied to the row.
					data.addValue("TransactionID", transactionCRUDTO.getTransactionId().toString());
					data.addValue("DebtorName", transactionCRUDTO.getAccountOwnerName());
					data.addValue("AccountNumber", transactionCRUDTO.getAccountNumber());
					data.addValue("MandateReference", transactionCRUDTO.getMandateReference());
					data.addValue("TransferAmount", transactionCRUDTO.getAmount().toString());
					data.addValue("Status", transactionCRUDTO.getStatusDesc());
					dataList.add(data);
				}
			}
			// Enabled whenever the list is non-empty, even if all of its entries are null and no
			// rows are added.
			getSubmitBtn().setEnabled(true);
		}
		getRecallReasonTable().getSBAbstractTable3().getTableModel().setData(dataList);
	}
	/**
	 * This method populates recall reason data for the combo table from the recall reason map.
	 */
	private void populateRecallReason(){		
	    // One row per map entry, under the ReasonCode and ReasonDescription keys; the cell
	    // providers search on ReasonCode.
	    List<Data> recallReasonDataList = new ArrayList<Data>();
	    for (Map.Entry<String,String> map : getRecallReasonMap().entrySet()) {
		Data row = new DataImpl();
		row.addValue("ReasonCode", map.getKey());
		row.addValue("ReasonDescription", map.getValue());
		recallReasonDataList.add(row);
	    }
		setRecallReasonDataList(recallReasonDataList);
	}
	
	private static Map<String, String> getRecallReasonMap() {
		if (recallReasonMap == null) {
			// LinkedHashMap keeps the codes in the order put here, which sets the order of the
			// combo items and of the reason rows.
			recallReasonMap = new LinkedHashMap<String, String>();
			recallReasonMap.put("AGNT", Internationalizer.getInstance().retrieveValue("PAY_INIagnt"));
			recallReasonMap.put("CURR", Internationalizer.getInstance().retrieveValue("PAY_INIcurr"));
			recallReasonMap.put("CUST", Internationalizer.getInstance().retrieveValue("PAY_INIcust"));
			recallReasonMap.put("CUTA", Internationalizer.getInstance().retrieveValue("PAY_INIcuta"));
			recallReasonMap.put("DUPL", Internationalizer.getInstance().retrieveValue("PAY_INIdupl"));
			recallReasonMap.put("FRAD", Internationalizer.getInstance().retrieveValue("PAY_INIfrad"));
			recallReasonMap.put("FRTR", Internationalizer.getInstance().retrieveValue("PAY_INIfrtr"));
			recallReasonMap.put("RMTT", Internationalizer.getInstance().retrieveValue("PAY_INIrmtt"));
			recallReasonMap.put("TECH", Internationalizer.getInstance().retrieveValue("PAY_INItech"));
			recallReasonMap.put("UPAY", Internationalizer.getInstance().retrieveValue("PAY_INIupay"));
		}
		return recallReasonMap;
	}
	
	public boolean validateScreen(String action) {
		resetError();	
		// Only the Submit action is validated; any other action passes.
		if ("Submit".equalsIgnoreCase(action)) {
			List<SBTitledMessages> titledMessages = validateScreenElements(getRecallReasonTable().getSBTable3().getTableModel().getData());
			if (!titledMessages.isEmpty()) {
				// A single message is shown directly; otherwise the messages are grouped behind a
				// multiple-errors summary with the view-all text as its parameter.
				if (titledMessages.size() == 1 && titledMessages.get(0).getMessages().size() == 1) {
					setMessages(titledMessages.get(0).getMessages());
			    } else {
			    	  String[] param = {Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
			    	  setMessages(titledMessages, "gERRmultipleErrorsOnData", param, 0, true);
			    	  revalidate();
			    	  repaint();
			       	}
				return false;
			}

		}
		return true;
	}
	
		
	public void resetError() {
	    resetMessage();
	}

	/**
	 * Validates the current dataList and marks any error fields.
	 * @param dataList
	 * @return messageList the list of failed validation messages.
	 */
	protected List<SBTitledMessages> validateScreenElements(List<Data> dataList) {
		List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();
		List<SBMessage> recallPopupErrorMessages = new ArrayList<SBMessage>();
		for(Data data : dataList){
			// Stops at the first row that has no reason or a blank one, so one error stands for
			// all such rows.
			if(!data.hasValueKey("RecallReason") || StringUtils.isBlank(data.getValue("RecallReason"))){
				recallPopupErrorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRRecallReason"));
				break;
			}
		}		
		
		if (recallPopupErrorMessages != null && !recallPopupErrorMessages.isEmpty()) {
			// Messages are grouped under the INImandateDetails title.
			titledMessages.add(new SBTitledMessages("INImandateDetails", recallPopupErrorMessages));
	    }
			
		return titledMessages;

	}
	/**
	 * This method pops up a warning dialog asking to confirm the cancel.
	 * @return true if the dialog was not confirmed
	 */
	
	public boolean abortBackEvent() {
		// Option index 0 counts as confirming the cancel, and only then is false returned.
		int returnValue = SBI18NDisplayDialog.showI18NWarningDialog(this, "MSGcancel","INIwarning", 0);	
		return !(returnValue == 0);
	}

	public List<TransactionCRUDTO> getRecallTransactionCRUDTOList() {
		return recallTransactionCRUDTOList;
	}

	public void setRecallTransactionCRUDTOList(
			List<TransactionCRUDTO> recallTransactionCRUDTOList) {
		this.recallTransactionCRUDTOList = recallTransactionCRUDTOList;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}
}
