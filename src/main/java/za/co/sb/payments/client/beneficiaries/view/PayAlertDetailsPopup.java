/*
 * Shows a beneficiary's payment alerts in a table above a right-aligned Close button. A caller
 * sets the AlertDetailsListTO through the setter and then calls initializeAndLayoutComponents,
 * which builds the layout once and fills the table through populateTable. populateTable sorts the
 * alerts with TransactionAlertTOComparator and turns each one into a Data row keyed by column
 * name. It translates one-letter type codes, Y/N notify flags and two-letter status codes into
 * display text. The table's columns come from pay_PayAlertsTable.xml, and of the ScreenComponent
 * methods only initializeAndLayoutComponents does any work here.
 */
package za.co.sb.payments.client.beneficiaries.view;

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
import za.co.sb.payments.beneficiary.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsTO;

public class PayAlertDetailsPopup extends SBPanel implements ScreenComponent {

	
	private static final long serialVersionUID = 8399288504239151320L;
	/**
	 * One-letter alert type codes are compared ignoring case, and the PAY_INI keys give the text
	 * shown for each.
	 */
	private static final String STRING_E = "E";
	private static final String STRING_S = "S";
	private static final String PAY_IN_ISMS = "PAY_INIsms";
	private static final String STRING_F = "F";
	private static final String PAY_IN_IFAX = "PAY_INIfax";
	private static final String STRING_N = "N";
	private static final String STRING_Y = "Y";
	/**
	 * These are the keys each row's values are stored under; hideColumn uses NOTIFY2 with the same
	 * key set.
	 */
	private static final String ALERT_TYPE = "AlertType";
	private static final String PAY_ALERT_ID = "PayAlertId";
	private static final String NO = "No";
	private static final String YES = "Yes";
	private static final String NOTIFY2 = "Notify";
	private static final String TITLE_AND_NAME = "TitleAndName";
	private static final String EMAIL_OR_NUMBER = "EmailOrNumber";
	private static final String ALERT_STATUS = "AlertStatus";
	private static final String WHEN_MODIFIED = "WhenModified";
	private static final String RESENT = "Resent";
	/**
	 * Status names passed with G_INI to the Internationalizer to get the displayed alert status.
	 */
	private static final String SENT = "Sent";
	private static final String PENDING_RESENT = "Pending Resent";
	private static final String PENDING_CREATE = "Pending Create";
	private static final String G_INI = "gINI";

	protected	SBScrollableTable3	addRemoveTable = null;
	private SBPanel mainPanel = null;
	/**
	 * Kept as a field but reset to "" for each row, so no row inherits the previous row's value.
	 */
	private String notify = null;
	protected SBNavButton closeBtn = null;
	protected SBPanel buttonPanel = null;
	/**
	 * Must be set before initializeAndLayoutComponents; if it is still null then, populateTable
	 * adds no rows.
	 */
	public AlertDetailsListTO payAlertDetailsListView;
	
	//status codes of an alert
	private final String PENDING_CREATE_STATUS = "PC";
	private final String PENDING_RESENT_STATUS = "PR";
	private final String SENT_STATUS = "SS";
	private final String RESENT_STATUS = "RS";

	/**
	 * A GridLayout with one component lets mainPanel fill the whole popup.
	 */
	private void initialize()
		{
			setLayout(new GridLayout());


			// mainPanel is built only the first time, but add(mainPanel) runs on every call.
			if (mainPanel == null)
			{
				mainPanel = new SBPanel();
				mainPanel.setLayout(new GridBagLayout());	
				FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
				
				helper
				.x(0).y(0).anchorNW().fillBoth().weightX(1f).weightY(1f).insets(25, 10, 25, 10).add(getPayAlertsTable());
				
				helper.x(0).y(3).anchorNW().insets(0, 10, 5, 5).weightX(1).weightY(0f).fillHoriz().add(getButtonPanel());
				
				
			}
			
			add(mainPanel);
			
			// The Notify values are still stored in each row but their column is not displayed.
			getPayAlertsTable().getSBAbstractTable3().hideColumn(NOTIFY2);
			
			populateTable();
			
		}
	
	
	
	 /**
	  * Rebuilds the whole row list from payAlertDetailsListView and replaces the table's data with
	  * it.
	  */
	 private void populateTable()
	 {
//Set initial date format to null/empty
		String dateCreated1 = null;
		// Declared outside the loop; a row whose alert status is null gets no AlertStatus value at
		// all.
		String alertStatus = " ";
		 if ( payAlertDetailsListView != null)
		 {
			 List<AlertDetailsTO> payALertsListTO = payAlertDetailsListView.getAlertDetailsList();				
			 Data	data = null;
			 ArrayList<Data> dataList = new ArrayList<Data>();
				 
				// Sorts the list in place and stores it back, so the view object also holds the
				// sorted order afterwards.
				if ((payALertsListTO != null) && (payALertsListTO.size() > 0)) 
				{
					Collections.sort(payALertsListTO, new TransactionAlertTOComparator());
					payAlertDetailsListView.setAlertDetailsList(payALertsListTO);
				}
				// A null list becomes empty, so the table is set to zero rows instead of failing
				// in the loop.
				if (payALertsListTO == null)
				{
					payALertsListTO = new ArrayList<AlertDetailsTO>();
				}
				
				// Row numbers start at 1 and follow the sorted order, so the first alert after
				// sorting gets PayAlertId "1".
				int integer = 1;
				
										
				
				for (Iterator<AlertDetailsTO> iterator = payALertsListTO.iterator(); iterator.hasNext();) {

					data = new DataImpl();
					AlertDetailsTO payAlertDetails = iterator.next();
					
					// For example "s" becomes the PAY_INIsms text, an unknown code such as "X" is
					// shown as it is, and a null type gives "".
					String alertType = "";
					if (payAlertDetails.getAlertType() != null) 
					{
						if (payAlertDetails.getAlertType().equalsIgnoreCase(STRING_E)) {
							alertType = Internationalizer.getInstance().retrieveValue(
									"PAY_INIemail");
						} else if (payAlertDetails.getAlertType().equalsIgnoreCase(
								STRING_S)) {
							alertType = Internationalizer.getInstance().retrieveValue(PAY_IN_ISMS);
						} else if (payAlertDetails.getAlertType().equalsIgnoreCase(
								STRING_F)) {
							alertType = Internationalizer.getInstance().retrieveValue(PAY_IN_IFAX);
						} else
							alertType = payAlertDetails.getAlertType();
					}
					data.addValue(PAY_ALERT_ID, String.valueOf(integer));
					data.addValue(ALERT_TYPE, alertType);
					notify = "";
					
					
					// "Y" and "N" become the literal strings Yes and No without translation; any
					// other value is shown as it is and null gives "".
					if (payAlertDetails.getNotify() != null) 
					{
						if (payAlertDetails.getNotify().equalsIgnoreCase(STRING_Y)) 
						{
							notify = YES;
						} 
						else if (payAlertDetails.getNotify().equalsIgnoreCase(STRING_N)) 
						{
							notify = NO;
						}
						else
							notify = payAlertDetails.getNotify().toString();
					}
					data.addValue(NOTIFY2, notify);
					data.addValue(TITLE_AND_NAME, (payAlertDetails.getTitleAndName() != null) ? payAlertDetails.getTitleAndName() : "");
					
					data.addValue(EMAIL_OR_NUMBER, (payAlertDetails.getEmailOrNumber() != null) ? payAlertDetails.getEmailOrNumber() : "");
					
					if (payAlertDetails.getAlertStatus() != null)
						{
						// The codes PC, PR, SS and RS are matched exactly and case-sensitively;
						// any other non-null code shows a single space.
						if (PENDING_CREATE_STATUS.equals(payAlertDetails.getAlertStatus())) 
						{
							alertStatus = Internationalizer.getInstance()
							.retrieveValue(G_INI,
									PENDING_CREATE);
						}
						else if (PENDING_RESENT_STATUS.equals(payAlertDetails
								.getAlertStatus())) 
						{
							alertStatus = Internationalizer.getInstance()
							.retrieveValue(G_INI,
									PENDING_RESENT);
						} 
						else if (SENT_STATUS.equals(payAlertDetails
								.getAlertStatus())) 
						{
							alertStatus = Internationalizer.getInstance()
							.retrieveValue(G_INI,
									SENT);
						} 
						else if (RESENT_STATUS.equals(payAlertDetails
								.getAlertStatus())) 
						{
							alertStatus = Internationalizer.getInstance()
							.retrieveValue(G_INI,
									RESENT);
						} 
						else
						alertStatus = " ";
						
						
						data.addValue(ALERT_STATUS, alertStatus);
					}
					 
					// The date is rendered with the SHORT and MEDIUM formats in the SERVER time
					// zone; a null date gives "".
					if (payAlertDetails
							.getWhenModified() != null) {
						dateCreated1 = DateConverter2
								.renderDateAsString(
										payAlertDetails
												.getWhenModified(),
										SBDateFormats.SHORT,
										SBDateFormats.MEDIUM,
										SBTimeZones.SERVER);
					} else
						dateCreated1 = "";
					
					
					data.addValue(WHEN_MODIFIED, dateCreated1);
					
					integer++;
					
					dataList.add(data);
				}
				
				
				// setData replaces the table's rows, so rows from an earlier population do not
				// remain.
				getPayAlertsTable().getSBAbstractTable3().setData(dataList);
			
			
			}
		 
			
		
	 }
	 
	 public SBScrollableTable3 getPayAlertsTable()
	 {
		 if (addRemoveTable == null)
			{
				// The table is built from the XML resource only once and then reused from its
				// field.
				InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
						"pay_PayAlertsTable.xml");
				addRemoveTable = new SBScrollableTable3(new SBTable3(inputStream));
			}
			return addRemoveTable;
	 }
	 
	 
	
	public void initializeAndLayoutComponents() {
		
		initialize();
		
	}

	
	@Override
	public Object fetchInitializationData() {
		
		// Nothing is fetched for this screen; setInitializationDataOnScreen and notifyAction below
		// also do nothing.
		return null;
		
	}

	
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		
		
	}


	public void notifyAction(String actionKey) {
		
		
	}
	
	public SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			// This class attaches no action to the button, so its behaviour must be wired by
			// whoever shows the popup.
			closeBtn = new SBNavButton("Close", "PAY_INIback");
		
		}
		return closeBtn;

	}
		public SBPanel getButtonPanel() {
			if(buttonPanel == null)
				{
					buttonPanel = new SBPanel();
					// Right-aligned flow layout keeps the Close button at the right edge of the
					// row.
					buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
					buttonPanel.add(getCloseBtn());
					
				}
				return buttonPanel;
			}
			
		
		public void setPayAlertDetailsListView(
				AlertDetailsListTO payAlertDetailsListView) {
			// Only stores the reference; the table is refreshed from it when
			// initializeAndLayoutComponents runs.
			this.payAlertDetailsListView = payAlertDetailsListView;
		}
		
		public AlertDetailsListTO getPayAlertDetailsListView() {
			return payAlertDetailsListView;
		}
	
	
}
