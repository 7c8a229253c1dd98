/*
 * Shows a list of payment alert details in a read-only table with a Close button below it. The
 * panel is built once, but the table is only filled when initialize runs after
 * setPayAlertDetailsListView has supplied a list. The constructor's own call sees a null list and
 * leaves the table empty, so callers set the list and then call initializeAndLayoutComponents.
 * populateTable sorts the held list in place, turns each alert into a row of display strings keyed
 * by column name, and hands all rows to the table in one setData call.
 */
package za.co.sb.payments.client.view;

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
import za.co.sb.payments.instructionservice.to.AlertDetailsListTO;
import za.co.sb.payments.instructionservice.to.AlertDetailsTO;

public class PayAlertDetailsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 8399288504239151320L;
	protected SBScrollableTable3 addRemoveTable = null;
	private SBPanel mainPanel = null;
	private String notify = null;

	protected SBNavButton closeBtn = null;
	protected SBPanel buttonPanel = null;
	/**
	 * Holds the alerts to display; populateTable replaces its list with a sorted or empty one, and
	 * the subclass swaps the list during actions.
	 */
	public AlertDetailsListTO payAlertDetailsListView;
	/**
	 * Status codes are compared with case-sensitive equals in populateTable; any other code shows
	 * as a single space.
	 */
	private final String PENDING_CREATE_STATUS = "PC";
	private final String PENDING_RESENT_STATUS = "PR";
	private final String SENT_STATUS = "SS";
	private final String RESENT_STATUS = "RS";

	public PayAlertDetailsPopup() {

		initialize();
	}

	private void initialize() {

		// Each call re-adds mainPanel and repopulates the table, while the null check keeps the
		// child components from being rebuilt.
		this.setLayout(new GridLayout());
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// [PayAlertsIdentifyable](X=0,Y=0,WidthX=1,WeightX=1,SCALE=SBScrollableTable3,Insets=25Top 10Left 25Bttom 10Right)
			helper.x(0).y(0).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f)
					.insets(25, 10, 25, 10).add(getPayAlertsTable());
			// [ButtonPanel](X=0,Y=3,WidthX=1,WeightX=1,SCALE=Horiz,Insets=0Top
			// 10Left 5Bttom 5Right)
			helper.x(0).y(3).anchorNW().insets(0, 10, 5, 5).weightX(1.0f)
					.weightY(0.0f).fillHoriz().add(getButtonPanel());
		}

		this.add(mainPanel);
		// The Notify value stays in each row's data but the column is hidden; this relies on the
		// column name defined in pay_PayAlertsTable.xml.
		getPayAlertsTable().getSBAbstractTable3().hideColumn("Notify");
		this.populateTable();
	}

	private void populateTable() {
		String dateCreated = null;
		String alertStatus = " ";
		if (payAlertDetailsListView != null) {
			List<AlertDetailsTO> payALertsListTO = payAlertDetailsListView
					.getAlertDetailsList();
			String alertType = "";
			Data data;
			Iterator<AlertDetailsTO> iterator;
			AlertDetailsTO payAlertDetails;
			ArrayList<Data> dataList = new ArrayList<Data>();

			if (payALertsListTO != null && payALertsListTO.size() > 0) {
				// The comparator reorders the list object the view holds, so the caller's list
				// changes order too; the set call stores the same reference back.
				Collections.sort(payALertsListTO, new TransactionAlertTOComparator());
				
				payAlertDetailsListView.setAlertDetailsList(payALertsListTO);
			}
			// A null list is replaced with an empty one in the view, so later code such as the
			// subclass's notifyAction can call size on it, and the table is given no rows.
			if (payALertsListTO == null) {
				payALertsListTO = new ArrayList<AlertDetailsTO>();
				payAlertDetailsListView.setAlertDetailsList(payALertsListTO);
			}

			// Row numbers are 1-based positions after sorting, not ids from the data: the third
			// sorted alert gets PayAlertId "3".
			int integer = 1;
			for (iterator = payALertsListTO.iterator(); iterator.hasNext(); integer++) {
				data = new DataImpl();
				payAlertDetails = iterator.next();
				alertType = "";

				// Codes E, S and F match in any case and become the texts under PAY_INIemail,
				// PAY_INIsms and PAY_INIfax; other codes pass through unchanged and a null code
				// shows as empty.
				if (payAlertDetails.getAlertType() != null) {
					if (payAlertDetails.getAlertType().equalsIgnoreCase("E")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
					} else if (payAlertDetails.getAlertType().equalsIgnoreCase("S")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
					} else if (payAlertDetails.getAlertType().equalsIgnoreCase("F")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
					} else {
						alertType = payAlertDetails.getAlertType();
					}
				}
				data.addValue("PayAlertId", String.valueOf(integer));
				data.addValue("AlertType", alertType);
				notify = "";

				// Y and N in any case become the fixed English words Yes and No, not localized
				// text; other values pass through and null gives an empty string.
				if (payAlertDetails.getNotify() != null) {
					if (payAlertDetails.getNotify().equalsIgnoreCase("Y")) {
						notify = "Yes";
					} else if (payAlertDetails.getNotify().equalsIgnoreCase("N")) {
						notify = "No";
					} else {
						notify = payAlertDetails.getNotify().toString();
					}
				}
				data.addValue("Notify", notify);

				data.addValue("TitleAndName", payAlertDetails.getTitleAndName() != null ? payAlertDetails.getTitleAndName() : "");
				data.addValue("EmailOrNumber", payAlertDetails.getEmailOrNumber() != null ? payAlertDetails.getEmailOrNumber() : "");

				// AlertStatus is only put into the row when the alert has a status, so a null
				// status leaves the row without that value, unlike the other columns, which get an
				// empty string.
				if (payAlertDetails.getAlertStatus() != null) {
					if (PENDING_CREATE_STATUS.equals(payAlertDetails.getAlertStatus())) {
						alertStatus = Internationalizer.getInstance().retrieveValue("gINI", "Pending Create");
					} else if (PENDING_RESENT_STATUS.equals(payAlertDetails.getAlertStatus())) {
						alertStatus = Internationalizer.getInstance().retrieveValue("gINI", "Pending Resent");
					} else if (SENT_STATUS.equals(payAlertDetails.getAlertStatus())) {
						alertStatus = Internationalizer.getInstance().retrieveValue("gINI", "Sent");
					} else if (RESENT_STATUS.equals(payAlertDetails.getAlertStatus())) {
						alertStatus = Internationalizer.getInstance().retrieveValue("gINI", "Resent");
					} else {
						alertStatus = " ";
					}
					data.addValue("AlertStatus", alertStatus);
				}
				// Rendered through DateConverter2 with the SHORT and MEDIUM formats in the SERVER
				// time zone; a missing date gives an empty cell.
				if (payAlertDetails.getWhenModified() != null) {
					dateCreated = DateConverter2.renderDateAsString(payAlertDetails
							.getWhenModified(), SBDateFormats.SHORT,
							SBDateFormats.MEDIUM, SBTimeZones.SERVER);
				} else {
					dateCreated = "";
				}
				data.addValue("WhenModified", dateCreated);
				dataList.add(data);
			}
			this.getPayAlertsTable().getSBAbstractTable3().setData(dataList);
		}

	}

	public SBScrollableTable3 getPayAlertsTable() {
		if (addRemoveTable == null) {
			// The column layout comes from pay_PayAlertsTable.xml on the context class loader,
			// read only once because the table is cached in addRemoveTable.
			InputStream inputStream = Thread.currentThread()
			.getContextClassLoader().getResourceAsStream(
					"pay_PayAlertsTable.xml");
			addRemoveTable = new SBScrollableTable3(new SBTable3(inputStream));

		}
		return addRemoveTable;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	public Object fetchInitializationData() {

		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	public void notifyAction(String actionKey) {

	}

	public SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton("Close", "PAY_INIback");
		}
		return closeBtn;
	}

	/**
	 * The subclass overrides this getter, and because the constructor reaches it through
	 * initialize, the override runs before the subclass's own field initializers.
	 */
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getCloseBtn());
		}
		return buttonPanel;
	}

	public void setPayAlertDetailsListView(
			AlertDetailsListTO payAlertDetailsListView) {
		this.payAlertDetailsListView = payAlertDetailsListView;
	}
	

	public AlertDetailsListTO getPayAlertDetailsListView() {
		return payAlertDetailsListView;
	}

}
