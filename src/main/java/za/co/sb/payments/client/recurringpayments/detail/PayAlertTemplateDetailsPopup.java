/*
 * Displays the alerts of a recurring payment instruction in a scrollable table above a
 * right-aligned close button. initialize builds the layout once, hides the Notify column and calls
 * populateTable. populateTable sorts the alert list in place, writes it back, and turns each alert
 * into a table row with a running number, a readable alert type, the notify flag, contact details,
 * status text and a formatted modification date. The constructor runs before any list is set, so
 * rows appear only after setPayAlertDetailsListView is followed by initializeAndLayoutComponents.
 * The ScreenComponent hooks do nothing here and are left for subclasses to override.
 */
package za.co.sb.payments.client.recurringpayments.detail;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsListTO;
import za.co.sb.payments.recurringinstructiongroupservice.cva.to.AlertDetailsTO;

public class PayAlertTemplateDetailsPopup extends SBPanel implements ScreenComponent {
	
	private static final long serialVersionUID = 8399288504239151320L;

	protected SBScrollableTable3 addRemoveTable = null;
	
	private SBPanel mainPanel = null;
	
	/**
	 * Reused for every row in populateTable and reset to empty before each alert, so a value never
	 * carries over from the previous row.
	 */
	private String notify = null;
	
	protected SBNavButton closeBtn = null;
	protected SBPanel buttonPanel = null;
	
	/**
	 * Source of the rows for populateTable; replaced through setPayAlertDetailsListView and, in
	 * subclasses, swapped during actions.
	 */
	public AlertDetailsListTO payAlertDetailsListView;
	
	/**
	 * Two-letter status codes compared case-sensitively in populateTable; any other non-null code
	 * shows as a single space.
	 */
	private final String PENDING_CREATE_STATUS="PC";
	private final String PENDING_RESENT_STATUS="PR";
	private final String SENT_STATUS="SS";
	private final String RESENT_STATUS="RS";
	
	
	public PayAlertTemplateDetailsPopup() {
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Also reached through initializeAndLayoutComponents. The null check stops mainPanel and
		// its children from being rebuilt. Adding the same panel again moves it rather than
		// duplicating it, because Swing removes a component from its old parent first.
		this.setLayout(new GridLayout());
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// The table takes all spare space (weights 1.0, fill both). The button panel in row 3
			// only stretches across, with weightY 0. Rows 1 and 2 hold nothing, so GridBag gives
			// them no height.
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).insets(25, 10, 25, 10).add(getPayAlertsTable());
			helper.x(0).y(3).anchorNW().insets(0, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getButtonPanel());
			
		}
		this.add(mainPanel);
	
		// Notify is still filled for each row in populateTable but kept out of view.
		getPayAlertsTable().getSBAbstractTable3().hideColumn("Notify");
		populateTable();
	}
	
	/**
	 * It will populate the Pay Alerts table. 
	 * 
	 */
	
	private void populateTable() {
		// alertStatus is declared outside the loop and written only when a status is present; a
		// row whose status is null gets no AlertStatus value at all.
		String dateCreated1=null;
		String alertStatus=" ";
		if (payAlertDetailsListView != null) {
			List<AlertDetailsTO> payALertsListTO = payAlertDetailsListView.getAlertDetailsList();
			ArrayList<Data> dataList = new ArrayList<Data>();
			// Sorted in place with TransactionAlertTOComparator and stored back, so the view
			// object keeps the sorted order that subclasses later slice by position.
			if(payALertsListTO != null && payALertsListTO.size()>0){
				Collections.sort(payALertsListTO, new TransactionAlertTOComparator());
				payAlertDetailsListView.setAlertDetailsList(payALertsListTO);
			}
			// Row numbers start at 1 and follow the sorted order; for example, three alerts give
			// PayAlertId values 1, 2 and 3.
			int integer = 1;
			if (payALertsListTO != null) {
			for (Iterator<AlertDetailsTO> iterator = payALertsListTO.iterator(); iterator.hasNext();) {
				Data data = new DataImpl();
				AlertDetailsTO payAlertDetails = iterator.next();
				String alertType = "";
				// E, S and F match in any case and map to localized text. Any other code is shown
				// as it is, and a null type leaves an empty cell. For example, types e, S and X
				// show the PAY_INIemail text, the PAY_INIsms text and X.
				if(null != payAlertDetails.getAlertType())
				{
					if(payAlertDetails.getAlertType().equalsIgnoreCase("E"))
					{
						alertType=Internationalizer.getInstance().retrieveValue("PAY_INIemail");
					}
					else if(payAlertDetails.getAlertType().equalsIgnoreCase("S"))
					{
						alertType=Internationalizer.getInstance().retrieveValue("PAY_INIsms");
					}
					else if(payAlertDetails.getAlertType().equalsIgnoreCase("F"))
					{
						alertType=Internationalizer.getInstance().retrieveValue("PAY_INIfax");
					}
					else{
						alertType = payAlertDetails.getAlertType();
					}
				}	

				data.addValue("PayAlertId", String.valueOf(integer));
				data.addValue("AlertType", alertType);
				notify = "";
				// Y and N, in any case, become Yes and No; other values pass through unchanged,
				// and null gives an empty string.
				if(null!=payAlertDetails.getNotify()){
					if (payAlertDetails.getNotify().equalsIgnoreCase("Y")) {
						notify = "Yes";
					} else if (payAlertDetails.getNotify().equalsIgnoreCase("N")) {
						notify = "No";
					} else {
						notify = payAlertDetails.getNotify().toString();
					}
				}
				data.addValue("Notify", notify);
				data.addValue("TitleAndName", (payAlertDetails.getTitleAndName() != null)?payAlertDetails.getTitleAndName():"");
				data.addValue("EmailOrNumber", (payAlertDetails.getEmailOrNumber() != null)?payAlertDetails.getEmailOrNumber():"");
				
				if(payAlertDetails.getAlertStatus() != null)
				{
					if(PENDING_CREATE_STATUS.equals(payAlertDetails.getAlertStatus()))
					{
						alertStatus ="Pending Create";
					}
					else if(PENDING_RESENT_STATUS.equals(payAlertDetails.getAlertStatus()))
					{
						alertStatus ="Pending Resent";
					}
					else if(SENT_STATUS.equals(payAlertDetails.getAlertStatus()))
					{
						alertStatus ="Sent";
					}
					else if(RESENT_STATUS.equals(payAlertDetails.getAlertStatus()))
					{
						alertStatus ="Resent";
					}else{
						alertStatus =" ";
					}
					data.addValue("AlertStatus", alertStatus);
					
				}
				// Rendered with SBDateFormats.SHORT and MEDIUM in the server time zone; a null
				// date gives an empty cell.
				if(payAlertDetails.getWhenModified() != null)
				{
					dateCreated1 = DateConverter2.renderDateAsString(payAlertDetails.getWhenModified(),
							SBDateFormats.SHORT, SBDateFormats.MEDIUM, SBTimeZones.SERVER);
				}else{
					dateCreated1 = "";
				}
				data.addValue("WhenModified", dateCreated1);
								
				integer++;
				dataList.add(data);
				
			}
			}
			
			// Replaces the table's rows. A null alert list yields an empty table, while a null
			// view object skips this and leaves the existing rows in place.
			getPayAlertsTable().getSBAbstractTable3().setData(dataList);
		}
		
	}	

	public SBScrollableTable3 getPayAlertsTable() {
		if (addRemoveTable == null) {
			// Loaded from pay_PayAlertsTable.xml through the current thread's context class loader
			// on first call; later calls return the same table.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_PayAlertsTable.xml");

			addRemoveTable = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return addRemoveTable;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	/**
	 * Supplies no data to load; the screen works only from the list set on it through
	 * setPayAlertDetailsListView.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(final Object dataFromFetch) {
	}

	public void notifyAction(final String actionKey) {
	}
	
	public SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton("Close", "PAY_INIback");
		}
		return closeBtn;
	}

	/**
	 * Puts the close button at the right edge through a right-aligned FlowLayout and caches the
	 * panel in the protected buttonPanel field so subclasses can build their own.
	 */
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getCloseBtn());
		}
		return buttonPanel;
	}

	public void setPayAlertDetailsListView(AlertDetailsListTO payAlertDetailsListView) {
		this.payAlertDetailsListView = payAlertDetailsListView;
	}
	
	public AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertDetailsListView;
	}
}
