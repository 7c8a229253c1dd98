/*
 * Shows a list of debtor mandate details in a scrollable table, with a right-aligned Close button
 * underneath. The caller must pass the list to setMandateDetailsListView before
 * initializeAndLayoutComponents runs, because the list is turned into table rows only inside
 * initialize. Each row comes from TransferObjectUtil. When a row has an error reason, the
 * ErrorReason cell shows "Incorrect" and the full text goes into an ErrorReasonToolTip value. The
 * table's overridden getToolTipText shows that value when the mouse is over the ErrorReason
 * column.
 */
package za.co.sb.payments.client.debtors.importdebtor;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;

public class MandateDetailsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;

	protected SBScrollableTable3 mandateTable;
	private SBPanel mainPanel = null;
    protected SBNavButton closeBtn = null;
    protected SBPanel buttonPanel = null;

    private ArrayList<DebtorMandateDetailsTO>  mandateDetailsListView = new ArrayList<DebtorMandateDetailsTO>();
	
	
	/**
	 * The layout is built only on the first call because of the mainPanel null check. add and
	 * populateTable run on every call, so calling it again reloads the rows from whatever list is
	 * stored at that moment.
	 */
	private void initialize() {
		setLayout(new GridLayout());
		if (mainPanel == null) {
            mainPanel = new SBPanel();
            mainPanel.setLayout(new GridBagLayout());

            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

            // The table has both weights at 1 and fills both ways, so it takes all spare space.
            // The button panel has weightY 0, so it keeps its preferred height at the bottom.
            helper.x(0).y(0)
                    .anchorNW().fillBoth().weightX(1f).weightY(1f).insets(25, 10, 25, 10)
                    .add(getMandatesTable());

            helper.x(0).y(3)
            .anchorNW().insets(0, 10, 5, 5).weightX(1f).weightY(0f)
            .fillHoriz().add(getButtonPanel());
        }
		add(mainPanel);
		populateTable();
	}
	

	public void initializeAndLayoutComponents() {
		initialize();
		
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		
	}

	public void notifyAction(String actionKey) {
		

	}
	
	public SBScrollableTable3 getMandatesTable() {
		if (mandateTable == null) {
			// The column definitions are read from the classpath resource
			// pay_mandateDetailTable.xml through the thread's context class loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
	                .getResourceAsStream("pay_mandateDetailTable.xml");
			SBErrorTable mandateErrorTable = new SBErrorTable(inputStream) {
				@Override
				public String getToolTipText(MouseEvent mouseEvnt) {
					String tip = null;
					Point mouseEvntPnt = mouseEvnt.getPoint();
					  int rowIndex = rowAtPoint(mouseEvntPnt);
					 int colIndex = columnAtPoint(mouseEvntPnt);
					 // The view column index is converted to the model index so that the
					 // ErrorReason check still matches after the user drags columns into a new
					 // order.
					 int realColumnIndex = convertColumnIndexToModel(colIndex);

					 // Only a non-null ErrorReason cell gets the row's ErrorReasonToolTip value
					 // written by populateTable. Every other column falls back to the table's
					 // default tooltip.
					 if (realColumnIndex == getTableModel().getColumnDefinitionIndex("ErrorReason")) {
					 if (getValueAt(rowIndex, colIndex) != null) {
					 tip = getDataForRow(rowIndex).getValue("ErrorReasonToolTip");
					 }
					 } else {
					  //You can omit this part if you know you don't
					  //have any renderers that supply their own tool
					  //tips.
					  tip = super.getToolTipText(mouseEvnt);
					 }
					 return tip;
				}
			};

            
			mandateTable = new SBScrollableTable3(mandateErrorTable);
			
		}
		return mandateTable;
	}
	
	public SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new SBPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(getCloseBtn());
        }
        return buttonPanel;
    }
	
	public SBNavButton getCloseBtn() {
        if (closeBtn == null) {
            closeBtn = new SBNavButton("Close", "PAY_INIback");
        }
        return closeBtn;
    }
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void populateTable() {
		List<Data> dataList = new ArrayList<Data>();
		if(mandateDetailsListView != null && mandateDetailsListView.size() > 0) {
			Iterator<DebtorMandateDetailsTO> iterator = mandateDetailsListView.iterator();
			while (iterator.hasNext()) {
				DebtorMandateDetailsTO dbmTO = iterator.next();
				Data data = TransferObjectUtil.returnAsData(dbmTO);

                // An empty or null reason leaves the row as it is. A reason such as "Invalid
                // branch" makes the cell show "Incorrect", and the full text appears on hover.
                if(dbmTO.getErrorReason() != null && !"".equals(dbmTO.getErrorReason())){
                    data.addValue("ErrorReasonToolTip" , dbmTO.getErrorReason());
                    data.addValue("ErrorReason" , "Incorrect");
                }

				dataList.add(data);
			}
		}
		// A null or empty list still reaches setData as an empty list, so the table is cleared
		// rather than left with its old rows.
		getMandatesTable().getSBTable3().setData(dataList);
	}

	public ArrayList<DebtorMandateDetailsTO> getMandateDetailsListView() {
		return mandateDetailsListView;
	}

	/**
	 * Only the reference is stored. The table does not change until initialize runs populateTable
	 * again.
	 */
	public void setMandateDetailsListView(ArrayList<DebtorMandateDetailsTO> mandateDetailsListView) {
		this.mandateDetailsListView = mandateDetailsListView;
	}
	
}
