/*
 * Shows credit transactions in a sortable table whose rows are shaded by instruction. initialize
 * gives each distinct instruction key a Dark or Light shade, and the table's renderer looks that
 * shade up from column 0 of each row. setCreditTransactionsList must be called before
 * initializeAndLayoutComponents and setInitializationDataOnScreen, because both read the list and
 * do nothing when it is null or empty. setInitializationDataOnScreen blanks some account fields,
 * converts each transaction to a Data row and loads the rows into the same lazily built table.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.client.utils.BillsUtil;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

/********************************************************
 * InstructionDetailsPopup
 * Shows the details of the credit transactions,
 * with rows coloured per instruction.
 *
 *********************************************************
 */
public class InstructionDetailsPopup extends SBPanel implements ScreenComponent{
	
	private SBScrollableTable3 scrollableTable = null;
	/**
	 * Maps instruction key text to "Dark" or "Light"; filled only in initialize and read by the
	 * renderer.
	 */
	private HashMap<String, String> instructions = new HashMap<>();
	private List<TransactionCRUDTO> creditTransactionsList;
	
	private String mouseOninstruction = null;

	private void initialize(){

		if(creditTransactionsList!=null && creditTransactionsList.size()!=0) {
		    int count = 0;
		    
		    /**
			 * Looping over the list containing all credit transactions
			 * checking for colors according to their corresponding instructions
			 */
		    for (TransactionCRUDTO creditTransaction : creditTransactionsList) {
		        // Shades alternate by order of first appearance, not by row: the first distinct
		        // key is Light, the second Dark and the third Light again. Later rows with a key
		        // already seen keep that key's shade.
		        if ( !instructions.containsKey(creditTransaction.getInstructionKey().toString()) ){	
		        	
		            if ( count%2 == 1 ) {
		            	instructions.put(creditTransaction.getInstructionKey().toString(), "Dark");
		            }
		            else {
		            	instructions.put(creditTransaction.getInstructionKey().toString(), "Light");
		            }	            
		            count++;	            
		        }
		    }

		    setLayout(new GridBagLayout());
		    SBPanel tablePanel = new SBPanel();
		    tablePanel.setLayout(new GridBagLayout());
		    tablePanel.setSize(500, 250);
		    FluentGridBagHelper helper = new FluentGridBagHelper(this);
		    // The scrollable table fills this panel, with a 30-pixel top inset and 10 pixels on
		    // the other sides.
		    helper.x(0).y(0)
		        .anchorNW()
		        .fillBoth()
		        .insets(30, 10, 10, 10)
		        .weightX(1)
		        .weightY(1)
		        .add(getTransactionPopupTable());
		}
	}
	
	public SBScrollableTable3 getTransactionPopupTable() {
		if (scrollableTable == null) {
			// The column layout is read from pay_TransactionDetailsTable.xml through the thread's
			// context class loader.
			InputStream inputStream = (Thread.currentThread().getContextClassLoader()).getResourceAsStream("pay_TransactionDetailsTable.xml");
			scrollableTable = new SBScrollableTable3(new SBTable3(inputStream) {
				public java.awt.Component prepareRenderer(javax.swing.table.TableCellRenderer renderer, int rowIndex, int vColIndex) {
					Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
					// Every value in column 0 must be an instruction key already in instructions,
					// because the looked-up shade is used directly.
					String value = scrollableTable.getSBTable3().getValueAt(rowIndex,0).toString();
					String ColorValue = instructions.get(value);
					if ( ColorValue.equalsIgnoreCase("Dark") ){
						c.setBackground(Color.decode("#ADD8E6"));				
					}
					else {	
						c.setBackground(Color.decode("#E0FFFF"));
					}
					scrollableTable.getSBTable3().repaint(); 
					return c;
				};
				
			});
		}
		return scrollableTable;
	}

	public void initializeScreen() {
		
	}
	
	public void initializeAndLayoutComponents() {
        initialize();
	}
	
	public Object fetchInitializationData() {
		return null;
	}
	
	public void setInitializationDataOnScreen( Object dataFromFetch ) {
		boolean isMozBillsTransaction = false;
		if(creditTransactionsList!=null && creditTransactionsList.size()!=0) {
			List<Data> transactionDataList = new ArrayList<>();	
			for (TransactionCRUDTO creditTransaction : creditTransactionsList) {
				
				// Bill transactions get account number, IBAN, international bank code and branch
				// sort code blanked. Otherwise, transactions with a cdiNumber get account number
				// and branch sort code blanked, plus whichever bank codes are set. These changes
				// are made on the list's own objects before conversion.
				if(creditTransaction.getBillsTO()!=null && creditTransaction.getBillsTO().getBillKey() != null) {
					creditTransaction.setAccountNumber("");
					creditTransaction.setIban("");
					creditTransaction.setInternationalBankCode("");
					creditTransaction.setBranchSortCode("");
				} else if(creditTransaction.getCdiNumber() != null){
					creditTransaction.setAccountNumber("");
					if(creditTransaction.getInternationalBankCode() != null) {
						creditTransaction.setInternationalBankCode("");
					}
					if(creditTransaction.getIntermediaryBankCode() != null) {
						creditTransaction.setIntermediaryBankCode("");
					}
					creditTransaction.setBranchSortCode("");					
				}
				
				Data data = TransferObjectUtil.returnAsData(creditTransaction);
	        	String entityName = BillsUtil.populateEntityOrContributorName(creditTransaction);
	        	// The previous flag is passed back in, so BillsUtil decides how it accumulates
	        	// across transactions. Its final value decides whether the entity column stays
	        	// visible.
	        	isMozBillsTransaction = BillsUtil.checkCreditTransaction(entityName,isMozBillsTransaction);
	        	// Added under the same column name that hideColumn uses below.
	        	data.addValue("EntityOrContributorName", entityName);
	        	transactionDataList.add(data);
			}
			getTransactionPopupTable().getSBTable3().getColumnModel().getColumn(1).setWidth(20);	
			if(!isMozBillsTransaction){
				getTransactionPopupTable().getSBTable3().hideColumn("EntityOrContributorName");
			}			
            getTransactionPopupTable().getSBTable3().setData(transactionDataList);

			// A new sorter is set on each call. Only column 0 can be sorted, so other headers do
			// not reorder rows.
			getTransactionPopupTable().getSBTable3().setRowSorter(new TableRowSorter<TableModel>(getTransactionPopupTable().getSBTable3().getModel()) {
				@Override
			public boolean isSortable(int column) {
					switch (column) {
					case 0:
						return true;
					default:
						return false;
					}				
					}});
		} 
	}

	public void notifyAction(String actionIdentifier) {
		
	}
	
	public String getMouseOninstruction() {
		return mouseOninstruction;
	}
	public void setMouseOninstruction(String mouseOninstruction) {
		this.mouseOninstruction = mouseOninstruction;
	}
	public List<TransactionCRUDTO> getCreditTransactionsList() {
		return creditTransactionsList;
	}
	public void setCreditTransactionsList(List<TransactionCRUDTO> creditTransactionsList) {
		this.creditTransactionsList = creditTransactionsList;
	}
}
