/*
 * Shows a small panel listing account names and numbers in a table, with a heading label above it
 * and a close button below. The constructor lays out the three components and then tries a first
 * fill from ito. Callers then set a data source and one of four mode flags, and call
 * setInitializationDataOnScreen, which picks the matching populateScreenData overload. Both
 * overloads turn their input into Data rows holding AccountName and AccountNumber values and hand
 * the shared row list to the table.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.hyperlink.SBI18NHyperLink;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.StringTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InstructionGroupDetailsTO;
import za.co.sb.payments.instructionservice.to.InstructionTO;
import za.co.sb.payments.instructionservice.to.TransactionCRUDTO;

public class MultipleAccountPopup extends SBPanel implements ScreenComponent{

         /**
          * Created lazily by getTblProfiles. initialize must have run before either
          * populateScreenData overload, since both call setData on it without a null check.
          */
         private SBScrollableTable3 tblCustomerList=null;
         private String className=MultipleAccountPopup.class.getName();
         private Logger log=LoggerFactory.getLoggerComponent().getLogger(className);


         protected String userId=null;
         public String cigScreenStatus=null;
         protected SBTextField nameField=null;
         protected SBI18NHyperLink hypMoreOptions=null;
         protected SBI18NHyperLink hypLessOptions=null;
         protected boolean moreOptions=false;
         protected GridBagConstraints userPnlMoreConstraints=null;
         protected GridBagConstraints userPnlConstraints=null;
		private InstructionCRUDTO newlyAddedIns;
         /**
		 * @return the newlyAddedIns
		 */
		public InstructionCRUDTO getNewlyAddedIns() {
			return newlyAddedIns;
		}

		/**
		 * @param newlyAddedIns the newlyAddedIns to set
		 */
		public void setNewlyAddedIns(InstructionCRUDTO newlyAddedIns) {
			this.newlyAddedIns = newlyAddedIns;
		}

		/**
		 * @return the instructionFromCreate
		 */
		public InstructionCRUDTO getInstructionFromCreate() {
			return instructionFromCreate;
		}

		/**
		 * @param instructionFromCreate the instructionFromCreate to set
		 */
		public void setInstructionFromCreate(InstructionCRUDTO instructionFromCreate) {
			this.instructionFromCreate = instructionFromCreate;
		}

		protected GridBagConstraints btnPnlConstraints=null;
         protected GridBagConstraints hypMoreOptionsConstraints=null;
         protected GridBagConstraints lblSpacerConstraints=null;
         private InstructionCRUDTO instructionFromCreate=null;
         private List<InstructionTO> instructionTOA;
         /**
          * Backing row list for the table, shared by both populateScreenData overloads. Each call
          * appends to it and then passes the same list to setData; nothing here clears it, so rows
          * from earlier calls stay.
          */
         List<Data> instrDataList=new ArrayList<Data>();
         private InstructionGroupDetailsTO instructionGroupDetailsTO;
         /**
          * Source for the fill done by initialize at construction; setInitializationDataOnScreen
          * reads instructionGroupDetailsTO instead.
          */
         protected InstructionGroupDetailsTO ito;
         
         private SBNavButton btnClose=null;
         protected SBLabel lblProfileList=null;
         
         
         /**
          * Compared, ignoring case, with each instruction's key when a group has more than one
          * instruction, to choose whose accounts are listed. With a single instruction it is not
          * consulted.
          */
         private String instructionId=null;
         
         private InstructionCRUDTO instructionForPopup=null;
         
         /**
		 * @return the instructionForPopup
		 */
		public InstructionCRUDTO getInstructionForPopup() {
			return instructionForPopup;
		}

		/**
		 * @param instructionForPopup the instructionForPopup to set
		 */
		public void setInstructionForPopup(InstructionCRUDTO instructionForPopup) {
			this.instructionForPopup = instructionForPopup;
		}

		public MultipleAccountPopup(){
        	 
                initialize();
             
         }
         
            
			/**
			 * @return the instructionId
			 */
			public String getInstructionId() {
				return instructionId;
			}

			/**
			 * @param instructionId the instructionId to set
			 */
			public void setInstructionId(String instructionId) {
				this.instructionId = instructionId;
			}
			/**
			 * These flags, together with createBatch, choose the data source in
			 * setInitializationDataOnScreen. They are checked in a fixed order, so if several are
			 * true only the first match whose source is non-null is used.
			 */
			private boolean repairBatch=false;
			private boolean batchList=false;
			private boolean repairBatchForAdd=false;
			

			/**
			 * @return the repairBatchForAdd
			 */
			public boolean isRepairBatchForAdd() {
				return repairBatchForAdd;
			}

			/**
			 * @param repairBatchForAdd the repairBatchForAdd to set
			 */
			public void setRepairBatchForAdd(boolean repairBatchForAdd) {
				this.repairBatchForAdd = repairBatchForAdd;
			}

			/**
			 * @return the repairBatch
			 */
			public boolean isRepairBatch() {
				return repairBatch;
			}

			/**
			 * @param repairBatch the repairBatch to set
			 */
			public void setRepairBatch(boolean repairBatch) {
				this.repairBatch = repairBatch;
			}

			/**
			 * @return the batchList
			 */
			public boolean isBatchList() {
				return batchList;
			}

			/**
			 * @param batchList the batchList to set
			 */
			public void setBatchList(boolean batchList) {
				this.batchList = batchList;
			}

			/**
			 * @return the createBatch
			 */
			public boolean isCreateBatch() {
				return createBatch;
			}

			/**
			 * @param createBatch the createBatch to set
			 */
			public void setCreateBatch(boolean createBatch) {
				this.createBatch = createBatch;
			}

			private boolean createBatch=false;
        	
				/**
				 * Places the label in row 0 anchored west, the table in row 1 filling both
				 * directions and taking all extra space (weights 1.0), and the close button in row
				 * 2 anchored east. The table must exist before populateScreenData runs at the end.
				 * When called from the constructor, no setter can have run yet, so getIto() gives
				 * null unless a subclass overrides it.
				 */
				protected void initialize()
				{
					GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
					gridBagConstraints1.gridx = 0;
					gridBagConstraints1.gridy = 2;
					gridBagConstraints1.ipadx = 0;
					gridBagConstraints1.ipady = 0;
					gridBagConstraints1.anchor = GridBagConstraints.EAST;
					gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.fill = GridBagConstraints.BOTH;
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.ipadx = 28;
					gridBagConstraints.ipady = -193;
					gridBagConstraints.weightx = 1.0D;
					gridBagConstraints.weighty = 1.0D;
					gridBagConstraints.insets = new Insets(5, 0, 0, 0);
					GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
					gridBagConstraints2.fill = GridBagConstraints.NONE;
					gridBagConstraints2.gridx = 0;
					gridBagConstraints2.gridy = 0;
					gridBagConstraints2.ipadx = 0;
					gridBagConstraints2.ipady = 0;
					gridBagConstraints2.anchor = GridBagConstraints.WEST;
					gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
					this.setLayout(new GridBagLayout());
					this.add(getLblProfileList(), gridBagConstraints2);
					this.add(getTblProfiles(), gridBagConstraints);
					this.add(getBtnClose(), gridBagConstraints1);
					populateScreenData(getIto());

				}

		
		 /**
		  * Accepts only null or an InstructionGroupDetailsTO; any other type fails the cast. Null
		  * returns at once without touching the table or logging the exit. An empty instruction
		  * list matches neither branch, so the table is just given the current row list again.
		  */
		 public void populateScreenData(Object dataObject) { 
			 log.logp(Level.FINE, className,"populateScreenData", "Entering into populateScreenData() method");
			 
	  if (dataObject != null) {
		  InstructionGroupDetailsTO instTO = (InstructionGroupDetailsTO) dataObject;
	  if (instTO != null) {
		  List<InstructionTO> instructionTOA = instTO.getInstructions();
		// With exactly one instruction, every entry in its account map becomes a row. The key is
		// the account number, and the value, cast to StringTO, supplies the account name.
		// instructionId is not checked in this case.
		if(instructionTOA.size()==1){
			Map accountMap = instructionTOA.get(0).getAccountMap();
			Set<String> keySet = accountMap.keySet();
			Data data = null;
			  for (String acctnum : keySet) {
			        StringTO acctName = (StringTO)accountMap.get(acctnum);
			        data = new DataImpl();
			        data.addValue("AccountName",acctName.getValue());
			       
			        data.addValue("AccountNumber",acctnum);
			       
			        instrDataList.add(data);
			      }

			
		}
		
			else if(instructionTOA.size() >1) {
			// indexes of instructions sharing a key with an earlier one, already handled
			List<Integer> skipList=new ArrayList<Integer>();
			// Each index is visited unless an earlier index marked it in skipList. For keys A, B,
			// A: i=0 marks index 2, i=1 is visited, and i=2 is skipped, so for a repeated key only
			// its first occurrence can add rows.
			for (int i=0; i<instructionTOA.size() ; i++){
				if(!skipList.contains(i)){
					Data data=new DataImpl();
					Map accountMap = instructionTOA.get(i).getAccountMap();
					String instrCheck= instructionTOA.get(i).getInstructionKey().toString();
					Set<String> keySet = accountMap.keySet();
					
					
					// Only an instruction whose key's string form equals instructionId, ignoring
					// case, contributes rows. If instructionId is null, equalsIgnoreCase returns
					// false for every key and no rows are added.
					if(instrCheck.equalsIgnoreCase(getInstructionId())){
						  for (String acctnum : keySet) {
						        StringTO acctName = (StringTO)accountMap.get(acctnum);
						         data = new DataImpl();
						        data.addValue("AccountName",acctName.getValue());
						       
						        data.addValue("AccountNumber",acctnum);
						       
						        instrDataList.add(data);
						      }
					}
					double totalAmount= instructionTOA.get(i).getInstructionAmount().doubleValue();
					// Scans only later indexes and compares keys with equals rather than the
					// string form used above. Each match is marked so the outer loop skips it.
					for(int j=i+1; j <instructionTOA.size() ; j++){
						if(instructionTOA.get(i).getInstructionKey().equals(instructionTOA.get(j).getInstructionKey())){
						    totalAmount=totalAmount+instructionTOA.get(j).getInstructionAmount().doubleValue();
						   skipList.add(j);
						}
					}	
					
					
				}
			}
			
			
		}
			 
	
		// Passes the whole accumulated list, not just the rows added by this call.
		tblCustomerList.getSBTable3().setData(instrDataList);
		log.logp(Level.FINE, className, "populateScreenData", "Exiting from populateScreenData() method");
	 
		}}
		  }
		 
		 /**
		  * Adds one row per debit transaction of the given instruction, taking the name and number
		  * straight from each transaction. The instruction and its debit transaction list must be
		  * non-null. An empty list adds no rows but still gives the table the existing list.
		  */
		 public void populateScreenData(InstructionCRUDTO originalInstruction) { 
			 List<TransactionCRUDTO> debitTraansactionList=originalInstruction.getDebitTransactions();
			
			 
			 
			
					Data data = new DataImpl();
					for(int i=0;i<debitTraansactionList.size();i++){
						data = new DataImpl();
						 data.addValue("AccountName",debitTraansactionList.get(i).getAccountName());
					       
					        data.addValue("AccountNumber",debitTraansactionList.get(i).getAccountNumber());
					       
					        instrDataList.add(data);
						
					}
					
							
						
				
					 
			
				tblCustomerList.getSBTable3().setData(instrDataList);
				log.logp(Level.FINE, className, "populateScreenData", "Exiting from populateScreenData() method");
			 
				}
		
		public List<InstructionTO> getInstructionTOA() {
			return instructionTOA;
		}

		/**
		 * @param instructionTOA the instructionTOA to set
		 */
		public void setInstructionTOA(List<InstructionTO> instructionTOA) {
			this.instructionTOA = instructionTOA;
		}

		public void initializeAndLayoutComponents() {
			
			
		}

		/**
		 * Returns null; setInitializationDataOnScreen does not use its argument, so nothing
		 * depends on this value.
		 */
		@Override
		public Object fetchInitializationData() {
			return null;
		}
		
		



		/**
		 * The dataFromFetch argument is ignored. Branches are tried in the order batchList,
		 * createBatch, repairBatch, repairBatchForAdd, and each also needs its own source object
		 * to be non-null; if none matches, the table is left as it is. Batch-list and repair-batch
		 * modes both read instructionGroupDetailsTO, create-batch reads instructionFromCreate, and
		 * repair-batch-for-add reads newlyAddedIns.
		 */
		public void setInitializationDataOnScreen(Object dataFromFetch) {
			
			if (getInstructionGroupDetailsTO() != null && isBatchList()){
				
				new MultipleAccountPopup();
				populateScreenData(getInstructionGroupDetailsTO());
						
			} else if(instructionFromCreate!=null && isCreateBatch()){
				
				new MultipleAccountPopup();
				populateScreenData(instructionFromCreate);
			} else if (getInstructionGroupDetailsTO() != null && isRepairBatch()){
				
				new MultipleAccountPopup();
				populateScreenData(getInstructionGroupDetailsTO());
				
				
			} else if (getNewlyAddedIns() != null && isRepairBatchForAdd())
			{
				new MultipleAccountPopup();
				populateScreenData(getNewlyAddedIns());
				
			}
			
		}

		public void notifyAction(String actionKey) {
			
		}



		/**
		 * @return the instructionGroupDetailsTO
		 */
		public InstructionGroupDetailsTO getInstructionGroupDetailsTO() {
			return instructionGroupDetailsTO;
		}

		/**
		 * @param instructionGroupDetailsTO the instructionGroupDetailsTO to set
		 */
		public void setInstructionGroupDetailsTO(
				InstructionGroupDetailsTO instructionGroupDetailsTO) {
			this.instructionGroupDetailsTO = instructionGroupDetailsTO;
		}	
		
		public InstructionGroupDetailsTO getIto() {
			return ito;
		}

		public void setIto(InstructionGroupDetailsTO ito) {
			this.ito = ito;
		}
		
		
		
		/**
		 * Resolves the heading text from the PAY_INIfromAccountList key once, on the first call;
		 * later calls return the same label.
		 */
		public SBLabel getLblProfileList() {
			if(lblProfileList==null)
			{
				String label =Internationalizer.getInstance().retrieveValue("PAY_INIfromAccountList");
				lblProfileList=new SBLabel(label);
			}
			return lblProfileList;
		}
		
		/**
		 * Created on the first call and reused, so initialize and any later caller share one
		 * button.
		 */
		private SBNavButton getBtnClose(){
			if(btnClose ==null){
				btnClose=new SBNavButton("Close","PAY_INIclose");
			}
			return btnClose;
		}
		
	/**
	 * Builds the table once from the column definition resource, loaded through the thread's
	 * context class loader; later calls return the same instance.
	 */
	protected SBScrollableTable3 getTblProfiles()
	{
		if(tblCustomerList==null)
		{
			InputStream internStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_MultipleAccountPopupTable.xml");
			tblCustomerList=new SBScrollableTable3(new SBTable3(internStream));
		}
		 return tblCustomerList;
}

}
