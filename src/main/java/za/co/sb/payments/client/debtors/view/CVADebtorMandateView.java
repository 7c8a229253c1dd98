/*
 * Shows a debtor's mandates in a read-only table whose columns come from a descriptor resource
 * loaded through the thread's context class loader. populateScreen translates the display fields
 * of each mandate, turns each mandate into a Data row and replaces the table's contents. It then
 * installs a cell controller that makes no cell editable and greys out the mandate columns of rows
 * whose status is Inactive. The scroll pane and table are built lazily, and initialize places the
 * scroll pane so it fills the panel.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;

/**
 * 
 * The <code>CVADebtorMandateView</code> class represents the debtor mandate table.
 * 
 */
public class CVADebtorMandateView extends SBPanel{

	private static final long serialVersionUID = -6279442389762212593L;
	private SBScrollableTable3 scrollableTable3 ;
	private SBTable3 table3;
    /**
     * Resolved by name on the classpath; getResourceAsStream returns null when no resource has
     * this name.
     */
    private static final String MANDATE_TABLE_VIEW_DESCRIPTOR = "pay_debtorMandateTableView.xml";
	
		public CVADebtorMandateView() {
			this.initialize();
		}

		public void initialize(){
			this.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
			// fillBoth with weightX 1 lets the table stretch across the whole panel.
			fluentGridBagHelper.x(0).y(0).insets(0,0,0,0).fillBoth().weightX(1).weightY(0.5F).anchorNW().add(getScrollableTable3());	
			
		}
		
		public SBScrollableTable3 getScrollableTable3() {
			if (scrollableTable3 == null) {
				// getSBTable3 builds the table first, so the scroll pane wraps the table held in
				// the field.
				scrollableTable3 = new SBScrollableTable3(getSBTable3());
			}
			return scrollableTable3;
		}
		
		public SBTable3 getSBTable3() {
			if (table3 == null) {
				table3 = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(MANDATE_TABLE_VIEW_DESCRIPTOR));
			}
			return table3;
		}
	
		/**
		 * @param debtorMandateDetailsTO
		 */
		public void populateScreen(List<DebtorMandateDetailsTO> debtorMandateDetailsTO) {
			//Setting data from mandate DebtorMandateDetailsTO object.
			List<Data> dataList = new ArrayList<Data>();
			//Populating data into screen
			if (debtorMandateDetailsTO != null && debtorMandateDetailsTO.size() > 0) {
				for (Iterator<DebtorMandateDetailsTO> iterator = debtorMandateDetailsTO.iterator(); iterator.hasNext();) {
					DebtorMandateDetailsTO dbmTO = iterator.next();
					// A mandate is translated only when all three fields are non-null; if any one
					// is null, none of the three is translated and the row keeps the raw values.
					// The setters change the caller's objects, so the passed list holds the
					// translated text afterwards.
					if(dbmTO.getMandateType() != null && dbmTO.getFrequency() != null && dbmTO.getStatus() != null){
						dbmTO.setMandateType(Internationalizer.getInstance().retrieveValue("gINI", dbmTO.getMandateType()));
						dbmTO.setFrequency(Internationalizer.getInstance().retrieveValue("gINI", dbmTO.getFrequency()));
						dbmTO.setStatus(Internationalizer.getInstance().retrieveValue("gINI", dbmTO.getStatus()));
					}
					// The row is added whether or not translation ran, so the table has one row
					// per mandate in list order.
					dataList.add(TransferObjectUtil.returnAsData(dbmTO));
				}
			}
		
			// When the list is null or empty, dataList is empty and the table is cleared.
			getScrollableTable3().getSBTable3().setData(dataList);
			
			//Editable cell controller
			(getScrollableTable3().getSBTable3()).setEditableCellController(new EditableCellController(){
		
				public boolean shouldCellBeEditable(int row, String colDataKey ,Object value , Data dataForRow , SBAbstractTable3 source){	
					// Returns false for every cell, which keeps the whole table read-only.
					return false;
				}
				/**
				 * Mandate columns are disabled for rows whose status is Inactive.
				 */
				public boolean shouldCellBeEnabled(int row, String colDataKey ,Object value , Data dataForRow , SBAbstractTable3 source){
					boolean valid = true;
					boolean actionSupplied = false;
					
					// The column keys are matched without regard to case, and only the listed
					// mandate columns are checked. Any other column stays enabled on every row.
					if(colDataKey.equalsIgnoreCase("MinAmount") || colDataKey.equalsIgnoreCase("MaxAmount")|| colDataKey.equalsIgnoreCase("Id") || colDataKey.equalsIgnoreCase("Currency")
						|| colDataKey.equalsIgnoreCase("MandateType") || colDataKey.equalsIgnoreCase("Frequency") || colDataKey.equalsIgnoreCase("BeginDate") || colDataKey.equalsIgnoreCase("EndDate")
						|| colDataKey.equalsIgnoreCase("DebitDay") || colDataKey.equalsIgnoreCase("FixedAmount") || colDataKey.equalsIgnoreCase("Currency") || colDataKey.equalsIgnoreCase("Status")){
						
						// The row counts as inactive only if it has a Status key with a non-null
						// value equal to "Inactive" in any case. For example, a row whose Status
						// is "INACTIVE" gets MinAmount, EndDate and the other listed cells
						// disabled, while a row with Status "Active" keeps them enabled.
						actionSupplied = (dataForRow.getValueKeyList().contains("Status") && dataForRow.getValue("Status") != null && dataForRow.getValue("Status").equalsIgnoreCase("Inactive"));
						if(actionSupplied){
							valid = false;
						}
					}
					return valid;
				}
			});
	}
}
