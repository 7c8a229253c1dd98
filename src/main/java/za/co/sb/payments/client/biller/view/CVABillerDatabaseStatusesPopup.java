/*
 * Shows the upload history of biller database files as a table with a centred Close button beneath
 * it. A caller sets the history with setDatabaseListTO and then calls
 * initializeAndLayoutComponents, which lays out the panel and fills the table from databaseListTO
 * once; a later set does not refresh it. The table, button panel and button are created lazily by
 * their getters and reused.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerDBFileHistoryTO;
import za.co.sb.payments.biller.to.BillerListTO;

/**
 * The <code>CVABillerDatabaseStatusesPopup</code>...
 * To display the statuses of uploaded biller database files.
 */
public class CVABillerDatabaseStatusesPopup extends SBPanel implements ScreenComponent {
	
	private SBPanel mainPanel = null;
	protected SBScrollableTable3 databaseStatusesTable = null;
	protected SBPanel buttonPanel = null;
	protected SBNavButton closeBtn = null;
	BillerListTO databaseListTO = new BillerListTO();
	
	public void initializeAndLayoutComponents() {
		initialize();	
	}
	
	private void initialize() {
		setLayout(new GridLayout());		
		// The main panel is built only once, but it is added to this panel and the table refilled
		// on every call.
		if (mainPanel == null) {
			mainPanel = new SBPanel(); 
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// The table takes all spare space; the button row has no vertical weight and only
			// stretches sideways, so resizing grows the table alone.
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f)
					.weightY(1.0f).insets(25,10,25,10)
					.add(getDatabaseStatusesTable());
			helper.x(0).y(3).anchorNW().insets(0, 5, 5, 5).weightX(1.0f)
					.weightY(0.0f).fillHoriz().add(getButtonPanel());
		}
		add(mainPanel);
		populateTable();
		
		
	}
	
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public void notifyAction(String actionKey) {
	}
	
	///---------------Getter,Setters---------------///
	public  SBScrollableTable3 getDatabaseStatusesTable() {
		if (databaseStatusesTable == null) {
			// The column layout comes from a classpath resource, read through the context class
			// loader on the first call only.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_BillerDatabaseStatusesTable.xml");
			databaseStatusesTable = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return databaseStatusesTable;
	}	
	
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(getCloseBtn());
		}
		return buttonPanel;
	}
	
	public SBNavButton getCloseBtn(){
		if (closeBtn == null ) {
			// No listener is attached in this class; one can be added through getCloseBtn.
			closeBtn = new SBNavButton("Close", "PAY_INIok");
			closeBtn.setPreferredSize(new Dimension(80, 22));
			//no action associated
		}
		return closeBtn;
	}
	//populate the table 
	private void populateTable() {		
		// Replaced in the loop before use; each entry gets its own row object so rows do not share
		// values.
		Data data = new DataImpl();
		List<Data> dataList = new ArrayList<Data>();
		String actionDateTime = null;
		for (BillerDBFileHistoryTO fileHistoryTO : databaseListTO
				.getDbFileHistoryTOs()) {
			data = new DataImpl();
			data.addValue("FileName", fileHistoryTO.getFileName());
			data.addValue("Status", fileHistoryTO.getDatabaseStatus());
			data.addValue("UpdatedBy", fileHistoryTO.getUpdatedBy());
			data.addValue("UserName", fileHistoryTO.getUserName());
			//handle NPE
			if (fileHistoryTO.getActionDateTime() != null) {
				// A null action time becomes an empty cell instead of reaching the date renderer.
				actionDateTime = DateConverter2.renderDateAsString(
						fileHistoryTO.getActionDateTime(), SBDateFormats.SHORT,
						SBDateFormats.MEDIUM, SBTimeZones.SERVER);
			} else {
				actionDateTime = "";
			}
			data.addValue("ActionDateTime", actionDateTime);
			dataList.add(data);
		}
		// Replaces the table's rows; an empty history leaves the table empty.
		getDatabaseStatusesTable().getSBAbstractTable3().setData(dataList);
		
	}	
	public BillerListTO getDatabaseListTO() {
		return databaseListTO;
	}

	/**
	 * Only stores the list; it must come before initializeAndLayoutComponents, where the table is
	 * filled from this field.
	 */
	public void setDatabaseListTO(BillerListTO databaseListTO) {
		this.databaseListTO = databaseListTO;
	}
	
	
	
}
