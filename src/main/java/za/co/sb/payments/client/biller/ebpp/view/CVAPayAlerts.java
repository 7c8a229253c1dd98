/*
 * Shows up to five payment alert recipients in an editable table with add and remove buttons, and
 * turns the rows into transfer objects for validation. Rows go to AlertDetailsListTO through
 * populateAlertDetailsTO, which maps the shown alert type and notify tick to the codes E, F, S and
 * Y, N. displayPayAlertDetails runs that mapping backwards and renumbers the rows. Only
 * validatePayAlertsTable refills the list that getAlertDetails returns, so it must run first.
 * Instance flags shared across rows make each kind of error appear at most once per pass, and one
 * shared cell editor holds the length limit for the address or number column.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.biller.to.AlertDetailsListTO;
import za.co.sb.payments.biller.to.AlertDetailsTO;

public class CVAPayAlerts extends SBPanel {
	
	private static final long serialVersionUID = 1L;

	protected SBPanel buttonSubPanel = null;

	protected SBScrollableTable3 payAlertsTable = null;

	protected SBNavButton addBtn = null;
	protected SBNavButton removeBtn = null;
	private SBPanel mainPanel = null;

	/**
	 * Titles longer than this, counted without trimming, get a length error that names the row's
	 * alert id.
	 */
	private static final int MAX_CHAR_FOR_TITLE = 30;

	/**
	 * Checked only after the email format check fails; a failing address outside 4 to 64
	 * characters also stays out of the duplicate check. 64 is also the editor limit for email
	 * rows.
	 */
	private static final int MIN_CHAR_FOR_ADDRESS = 4;
	private static final int MAX_CHAR_FOR_ADDRESS = 64;

	/**
	 * Length bounds for SMS and fax numbers that pass the digit check; 35 is also the editor limit
	 * and the truncation length when a row is not an email.
	 */
	private static final int MIN_CHAR_FOR_FAX_SMS = 1;
	private static final int MAX_CHAR_FOR_FAX_SMS = 35;

	private SBPanel notePnl;
	protected SBI18NLabel lblNote = null;
	protected SBI18NEditableColLabel lblEditableCol = null;

	
	/**
	 * Refilled from the table by every validatePayAlertsTable call and returned as is by
	 * getAlertDetails.
	 */
	AlertDetailsListTO alertDetailsListTO = new AlertDetailsListTO();
	/**
	 * Scratch list used only by displayTableValuesOnRemove to carry the remaining rows across a
	 * table reset.
	 */
	AlertDetailsListTO newAlertDetailsListTO = new AlertDetailsListTO();
	/**
	 * Set for a row when a format error should keep its value out of the duplicate check; cleared
	 * at the start of each row.
	 */
	private boolean errorIsSet;
	
	/**
	 * When true, leaves the note panel out at build time and makes the first cell controller
	 * disable and lock every cell.
	 */
	private boolean isBeneficiaryViewScreen = false;
	
	/**
	 * Each one is raised after the first error of its kind in a pass, so later rows add no repeat
	 * message; validatePayAlertsTable clears them before it walks the rows. addrOrNumberFlagFax is
	 * shared by SMS and fax rows.
	 */
	private boolean titleFlag = false;
	private boolean addrOrNumberFlag = false;
	private boolean addrOrNumberFlagFax = false;
	private boolean addrOrNumberFlagEmail = false;
	/**
	 * Start true and are cleared after the first duplicate email, or after the first duplicate SMS
	 * or fax number, so each group is reported once; validatePayAlertsTable sets them back to true
	 * after the pass.
	 */
	private boolean duplicateEmailFlag = true;
	private boolean duplicateCellPhoneFlag = true;
	
	/**
	 * One editor instance serves the whole EmailOrNumber column, so updateBenefRefMaxLength
	 * changes the limit for whichever row is edited next.
	 */
	private DefaultCellEditor benefRefCellEditor = new DefaultCellEditor(new SBTextField());

	/**
	 * Builds the whole layout here, which also creates the add and remove buttons that later
	 * methods use through their fields without null checks.
	 */
	public CVAPayAlerts() {
		initialize();
	}

	private void initialize() {
		this.setLayout(new GridLayout());

		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// The button row and the note panel share cell (0,1); the NW and NE anchors put the
			// buttons on the left and the note on the right.
			helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(0).add(getSubPanel());

			if (!isBeneficiaryViewScreen) {
				helper.x(0).y(1).anchorNE().fillNone().weightX(2).weightY(0).addSimpleField("notePnl", getNotePnl(), false, FillBehavior.NONE, null);
			}

			// The table sits below and takes the spare space, with a 100 pixel bottom inset.
			helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 0).add(getPayAlertsTable());
		}
		this.add(mainPanel);

	}

	public SBPanel getNotePnl() {

		if (notePnl == null) {
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());

			// An empty label with the only horizontal weight fills the left of the row and pushes
			// the note and the editable-column label to the right edge.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			// Keeps the inherited font name and size and only switches to bold.
			lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
			notePnl.add(lblNote, gcNoteLbl);

			GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(getLblEditableCol(), gcLblEditableCol);
		}
		return notePnl;
	}

	private SBI18NEditableColLabel getLblEditableCol() {
		if (lblEditableCol == null) {
			lblEditableCol = new SBI18NEditableColLabel();
		}
		return lblEditableCol;
	}

	public SBPanel getSubPanel() {
		if (buttonSubPanel == null) {
			buttonSubPanel = new SBPanel();
			buttonSubPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.15f).weightY(0).insets(5, 0, 5, 0)
					.addSimpleField("addReferenceButton", getAddBtn(), false, FillBehavior.HORIZONTAL, null);
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.3f).weightY(0).insets(5, 0, 5, 0)
					.addSimpleField("removeReferenceButton", getRemoveBtn(), false, FillBehavior.HORIZONTAL, null);
		}
		return buttonSubPanel;
	}

	public SBNavButton getAddBtn() {

		if (addBtn == null) {
			addBtn = new SBNavButton("AddPayAlert", "PAY_INIaddAlertType");
			addBtn.setPreferredSize(new Dimension(100, 22));
			addBtn.setMinimumSize(new Dimension(100, 22));
			addBtn.setMaximumSize(new Dimension(100, 22));

			// Clears the shown messages, then adds a row; addNewRowToPayAlertsTable does nothing
			// once five rows exist.
			addBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {
					resetMessage();
					addNewRowToPayAlertsTable();
				}
			});
		}
		return addBtn;
	}

	public SBNavButton getRemoveBtn() {

		if (removeBtn == null) {
			removeBtn = new SBNavButton("RemovePayAlert", "PAY_INIremoveMandate");
			removeBtn.setPreferredSize(new Dimension(100, 22));
			removeBtn.setMinimumSize(new Dimension(100, 22));
			removeBtn.setMaximumSize(new Dimension(100, 22));
			// Starts disabled; the table's selection listener and addNewRowToPayAlertsTable turn
			// it on.
			removeBtn.setEnabled(false);
		}
		return removeBtn;
	}

	public SBScrollableTable3 getPayAlertsTable() {
		if (payAlertsTable == null) {
			
			// The column layout comes from an XML definition loaded from the classpath through the
			// context class loader.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_PayAlertsTableEbpp.xml")) {
				@Override
				public String getToolTipText(MouseEvent mouseEvnt) {
					String tip = null;
					Point mouseEvntPnt = mouseEvnt.getPoint();
					int rowIndex = rowAtPoint(mouseEvntPnt);
					int colIndex = columnAtPoint(mouseEvntPnt);
					// Converts to the model index so the check still holds if columns are
					// reordered in the view.
					int realColumnIndex = convertColumnIndexToModel(colIndex);

					// Number format hint for the address/number column of SMS and fax rows
					if (realColumnIndex == payAlertsTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")) {
						if (getValueAt(rowIndex, colIndex) != null) {
							// Reads the alert type from view column 1, so that column must stay in
							// place; email rows, empty cells and null types get no tip.
							String alertType = (String) getValueAt(rowIndex, 1);
							if (alertType != null && !alertType.equalsIgnoreCase("EMAIL")) {
								if (alertType.equalsIgnoreCase("SMS")) {
									tip = "No leading 0 nor + allowed in the mobile phone number";
								} else {
									tip = "No leading 0 nor + allowed in the fax number";
								}
							}
						}
					} else {
						// Every column other than EmailOrNumber keeps the table's default tooltip.
						tip = super.getToolTipText(mouseEvnt);
					}
					return tip;
				}
			};

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent lstSelEvnt) {
						// Remove is enabled while at least one row is selected;
						// addNewRowToPayAlertsTable may also enable it with no selection.
						if (payAlertsTable.getSBTable3().getSelectedRowCount() > 0) {
							getRemoveBtn().setEnabled(true);
						} else {
							getRemoveBtn().setEnabled(false);
						}
					}
				});

			payAlertsTable = new SBScrollableTable3(table);
			

			// Installs the shared editor as soon as the table exists; getColumnModel falls back to
			// the last column when no header matches.
			TableColumn benefRefColumn = getColumnModel("EmailOrNumber");
			if (benefRefColumn != null) {
				benefRefColumn.setCellEditor(benefRefCellEditor);
			}
		}
		return payAlertsTable;
	}

	public void addNewRowToPayAlertsTable() {
		int rowCount = getPayAlertsTable().getSBTable3().getRowCount();

		// At most five rows: with 3 rows the new row gets PayAlertId "4". The add that brings the
		// count to 5 disables the add button until deleteRowFromPayAlertsTable, or reset on an
		// empty table, enables it again.
		if (rowCount < 5) {
			
			AlertDetailsTO alertDetailsTO = new AlertDetailsTO();
			Data data = TransferObjectUtil.returnAsData(alertDetailsTO);
			rowCount += 1;
			data.addValue("PayAlertId", String.valueOf(rowCount));
			// New rows default to the localized email type; their other fields come from an empty
			// AlertDetailsTO.
			data.addValue("AlertType", Internationalizer.getInstance().retrieveValue("PAY_INIemail"));
			
			List<Data> dataList = new ArrayList<Data>();
			dataList.add(data);
			
			List<String> dropDownValues1 = new ArrayList<String>();

			// A fresh combo renderer with an empty value list replaces the previous one on every
			// add.
			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues1);
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);

			getPayAlertsTable().getSBTable3().insertData(dataList);
			removeBtn.setEnabled(true);

			if (rowCount == 5) {
				addBtn.setEnabled(false);
			}

		}
	}

	public void deleteRowFromPayAlertsTable() {
		getPayAlertsTable().getSBTable3().removeSelectedRows();
		// Enables add again no matter how many rows remain.
		addBtn.setEnabled(true);
	}

	public AlertDetailsListTO getAlertDetails() {
		// Holds whatever the last validatePayAlertsTable call read from the table; nothing is
		// refreshed here.
		return alertDetailsListTO;
	}


	public List<SBMessage> validatePayAlertsTable(List<SBMessage> messages) {
		// Takes a snapshot of the table first, so validation sees the rows as they are now.
		populateAlertDetailsTO(alertDetailsListTO);
		List<String> addressOrNumberList = new ArrayList<String>();
		titleFlag = false;
		addrOrNumberFlag = false;
		addrOrNumberFlagFax = false;
		addrOrNumberFlagEmail = false;
		// Rows are checked in table order, so a duplicate is reported on the later of two equal
		// values, and the list of seen values grows row by row.
		for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
			messages = validatePayAlertFields(messages, payAlertDetails, addressOrNumberList);
		}
		// The duplicate flags are restored here rather than at the start, so the first call relies
		// on their initial true values.
		addressOrNumberList.clear();
		duplicateCellPhoneFlag = true;
		duplicateEmailFlag = true;
		return messages;
	}

	private void populateAlertDetailsTO(AlertDetailsListTO alertDetailsListTo) {
		int rowCount = getPayAlertsTable().getSBAbstractTable3().getRowCount();
		// Clears the target first, so the list mirrors the table exactly; an empty table gives an
		// empty list.
		alertDetailsListTo.getAlertDetailsList().clear();

		for (int i=0; i< rowCount; i++) {
			AlertDetailsTO alertDetailsTo = new AlertDetailsTO();
			Data datalist = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i);
			alertDetailsTo.setAlertId(datalist.getValue("PayAlertId"));

			String alertType = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("AlertType");

			// Only Email and Fax are matched by text, ignoring case; every other type, such as an
			// SMS label, becomes S.
			if (alertType.equalsIgnoreCase("Email")) {
				alertDetailsTo.setAlertType("E");
			} else if (alertType.equalsIgnoreCase("Fax")) {
				alertDetailsTo.setAlertType("F");
			} else {
				alertDetailsTo.setAlertType("S");
			}

			// Notify is Y only for the text true, in any case; null or any other text gives N.
			if (getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify") != null 
					&& getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify").equalsIgnoreCase("true")) {
				alertDetailsTo.setNotify("Y");			
			} else {
				alertDetailsTo.setNotify("N");			
			}
			alertDetailsTo.setTitleAndName(datalist.getValue("TitleAndName"));
			alertDetailsTo.setEmailOrNumber(datalist.getValue("EmailOrNumber"));
			// EntityKey is carried only when the row has that key with a non-null value, and is
			// parsed to a Long; other rows leave it unset.
			if (datalist != null && datalist.hasValueKey("EntityKey") && datalist.getValue("EntityKey") != null) {
				alertDetailsTo.setEntityKey(Long.valueOf(datalist.getValue("EntityKey")));
			}
			alertDetailsListTo.addPayAlertDetails(alertDetailsTo);
		}

	}


	private List<SBMessage> validatePayAlertFields(List<SBMessage> errorMessages, AlertDetailsTO payAlertDetails, List<String> addressOrNumberList) {
		
		String payAlertId = payAlertDetails.getAlertId();
		String alertType = payAlertDetails.getAlertType();
		String title = payAlertDetails.getTitleAndName();
		String addrOrNumber = payAlertDetails.getEmailOrNumber();
		errorIsSet = false;
		// Callers may pass null; a new list is then created and returned, so always use the
		// returned list.
		if (errorMessages == null) {
			errorMessages = new ArrayList<SBMessage>();
		}

		// Only the first title problem in a pass is reported: a blank title gives a
		// mandatory-field message; otherwise a title over 30 characters gives a length message
		// naming the row's alert id, so a 31-character title on row 2 reports "2".
		if (!titleFlag) {
			if (title == null || (title != null && title.trim().equalsIgnoreCase(""))) {
				String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName") };
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
				titleFlag = true;
			} else if (title != null && !title.trim().equalsIgnoreCase("")) {
				if (title.length() > MAX_CHAR_FOR_TITLE) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrecttitlenamelength", new String[]{payAlertId}));
					titleFlag = true;
				} 
			}
		}

		// A blank address or number is reported once per pass, and that row then skips the format
		// checks below.
		if (!addrOrNumberFlag) {
			if (addrOrNumber == null || addrOrNumber.trim().equalsIgnoreCase("")) {
				String[] params = { Internationalizer.getInstance().retrieveValue("PAY_INIaddressOrNumber") };
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
				addrOrNumberFlag = true;
			}
		}

		if (addrOrNumber != null && !addrOrNumber.trim().equalsIgnoreCase("")) {

			// Email rows are checked until one email row fails. SMS and fax share one flag, so
			// after an SMS failure a later fax row is no longer format-checked.
			if (alertType.equalsIgnoreCase("E") && !addrOrNumberFlagEmail) {
				errorMessages = validateEmail(errorMessages, addrOrNumber, alertType, payAlertId);
			}
			if (alertType.equalsIgnoreCase("F") || alertType.equalsIgnoreCase("S")) {
				if (!addrOrNumberFlagFax) {
					errorMessages = validateFaxOrMobileNumber(errorMessages, addrOrNumber, alertType, payAlertId);
				}
			}
		}

		// Null values and values whose check raised errorIsSet are still recorded in the seen list
		// but are not compared; blank non-null values are compared.
		if (addrOrNumber != null && !errorIsSet) {
			errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addrOrNumber, alertType);
		} else {
			addressOrNumberList.add(addrOrNumber);
		}
		return errorMessages;
	}

	private List<SBMessage> validateEmail(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId) {

		// Only a zero result counts as a valid address; any other value leads to an error below.
		int validEmail = RegExpressions.isValidEmailAddress(addrOrNumber);

		if (validEmail != 0) {
			
			// All three branches add the same message and stop further email checks in this pass;
			// the first two also set errorIsSet, which keeps the value out of the duplicate check.
			// A failing value of 3 characters takes the first branch.
			if (addrOrNumber.length() < MIN_CHAR_FOR_ADDRESS || addrOrNumber.length() > MAX_CHAR_FOR_ADDRESS) {
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
				errorIsSet = true;
				addrOrNumberFlagEmail = true;
			} else if (RegExpressions.isValidPhoneNumber(addrOrNumber)) {
			
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
				errorIsSet = true;
				addrOrNumberFlagEmail = true;
			} else {		
				errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidEmailaddress"));
				addrOrNumberFlagEmail = true;
			}	
			
		}
		return errorMessages;

	}

	/**
	 * Only ASCII digits without a leading zero pass the format check. When the value fails it but is a valid
	 * email address (result 0), errorIsSet is raised so the duplicate check is skipped. Other
	 * format failures are still checked for duplicates. Valid values must be 1 to 35 characters
	 * long. SMS and fax share one message key.
	 */
	private List<SBMessage> validateFaxOrMobileNumber(List<SBMessage> errorMessages, String addrOrNumber, String alertType, String payAlertId) {
		if (!validatePhoneAndFax(addrOrNumber)) {
			// Used only to decide whether errorIsSet is raised; the message is the same either
			// way.
			int value = RegExpressions.isValidEmailAddress(addrOrNumber);
			
			if (value == 0) {

				if (alertType.equalsIgnoreCase("S")) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
					errorIsSet = true;
				} else {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
					errorIsSet = true;
				}
			} else {
				if (alertType.equalsIgnoreCase("S")) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
				} else {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
				}

			}
		} else {
			if (alertType.equalsIgnoreCase("S")) {
				// A digits-only value has at least 1 character, so only the upper bound can fail
				// here: a 36-digit number is rejected and a 35-digit one passes.
				if (addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS || addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
				}
			} else {

				if (addrOrNumber.length() < MIN_CHAR_FOR_FAX_SMS || addrOrNumber.length() > MAX_CHAR_FOR_FAX_SMS) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidCellPhone"));
					addrOrNumberFlagFax = true;
				}
			}
		}
		return errorMessages;
	}

	private List<SBMessage> checkForDuplicates(List<String> addressOrNumberList, List<SBMessage> errorMessages, String addrOrNumber, String alertType) {

		// The first value seen is stored without comparison.
		if (addressOrNumberList.isEmpty()) {
			addressOrNumberList.add(addrOrNumber);
			return errorMessages;
		}

		if (!addressOrNumberList.isEmpty()) {
			for (int i = 0; i < addressOrNumberList.size(); i++) {
				// The comparison ignores case and the row's own type, so an SMS number equal to an
				// earlier fax number, or an email in different case, counts as a duplicate.
				if (addrOrNumber != null && addressOrNumberList.get(i) != null && addrOrNumber.equalsIgnoreCase(addressOrNumberList.get(i))) {
					// Each group is reported once per pass; when its flag is already cleared, the
					// loop keeps scanning but adds nothing.
					if (alertType.equalsIgnoreCase("E") && duplicateEmailFlag) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedemailaddress"));
						duplicateEmailFlag = false;
						break;
					} else if (alertType.equalsIgnoreCase("S") && duplicateCellPhoneFlag) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
						duplicateCellPhoneFlag = false;
						break;
					} else if (alertType.equalsIgnoreCase("F") && duplicateCellPhoneFlag) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRpayalertduplicatedcellphonefaxnumber"));
						duplicateCellPhoneFlag = false;
						break;
					}
				}
			}
			// Every checked value is appended, duplicate or not, so a third equal value matches
			// both earlier ones.
			addressOrNumberList.add(addrOrNumber);
			return errorMessages;
		} 
		return errorMessages;
	}


	public void displayPayAlertDetails(AlertDetailsListTO alertDetailsListTO) {

		List<Data> tableData = new ArrayList<Data>();
		// Rows are renumbered 1, 2, 3 in list order; stored alert ids are not used.
		int alertId = 1;
		
		for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {

			DataImpl data = new DataImpl();
			data.addValue("PayAlertId", String.valueOf(alertId++));
			// EntityKey is added only when present, so populateAlertDetailsTO can carry it back.
			if (payAlertDetails != null && payAlertDetails.getEntityKey() != null) {
			data.addValue("EntityKey",payAlertDetails.getEntityKey().toString());
			}
			String alertType = payAlertDetails.getAlertType();

			// E and S map to their localized labels; any other code, including null, shows as fax.
			if ("E".equals(alertType)) {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
			} else if ("S".equals(alertType)) {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
			} else {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
			}
			
			data.addValue("AlertType", alertType);

			String notifyValue = payAlertDetails.getNotify();
			// Only Y ticks the Notify box; N, null or any other code shows it unticked.
			if ("Y".equals(notifyValue)) {
				notifyValue = "true";
			} else {
				notifyValue = "false";
			}
			data.addValue("Notify", notifyValue);
			data.addValue("TitleAndName", payAlertDetails.getTitleAndName());
			data.addValue("EmailOrNumber", payAlertDetails.getEmailOrNumber());
			tableData.add(data);

			List<String> dropDownValues = new ArrayList<String>();

			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);
			// The combo renderer is replaced once per row with an empty value list; an empty input
			// list leaves the previous renderer in place.
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);

		}

		// Replaces the table contents with the built rows.
		getPayAlertsTable().getSBTable3().setData(tableData);

		// getColumnModel returns null only when the table has no columns.
		TableColumn benefRefColumn = getColumnModel("EmailOrNumber");
		if (benefRefColumn != null) {
			benefRefColumn.setCellEditor(benefRefCellEditor);
			// Disables and locks every cell when isBeneficiaryViewScreen is true, and allows all
			// of them otherwise.
			getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {
				@Override
				public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
					
					if (isBeneficiaryViewScreen) {
						return false;
					}

					return true;
				}

				@Override
				public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
					if (isBeneficiaryViewScreen) {
						return false;
					}
					return true;
				}
			});
			// A second controller is set right after the first on the same table; it enables every
			// cell, allows editing of all of them, and adjusts the EmailOrNumber limit.
			getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {
				SBTable3 table = getPayAlertsTable().getSBTable3();

				@Override
				public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
					
					// Adjust the address/number length limit to the selected alert type
					if ("AlertType".equalsIgnoreCase(colDataKey)) 
					{
						// Reads both values from the model for this row each time the state of the
						// AlertType cell is queried.
						String combobox = (String) table.getTableModel().getValueAt(row, "AlertType");
						String emailOrNumber = (String) table.getTableModel().getValueAt(row, "EmailOrNumber");

						// Email keeps a 64 character limit. Any other type trims an existing value
						// of 35 or more characters to its first 35, so 40 characters become 35,
						// and then limits editing to 35.
						if ("Email".equalsIgnoreCase(combobox)) {
							updateBenefRefMaxLength(MAX_CHAR_FOR_ADDRESS);
						} else { 
							if (emailOrNumber != null && emailOrNumber.length() >= MAX_CHAR_FOR_FAX_SMS) { 
								table.getTableModel().setValueAt(emailOrNumber.substring(0, MAX_CHAR_FOR_FAX_SMS), row, "EmailOrNumber");
							}

							updateBenefRefMaxLength(MAX_CHAR_FOR_FAX_SMS);
						}
					}

					return true;
				}

				@Override
				public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow, SBAbstractTable3 source) {
					return true;
				};
			});
		}
	}

	public void resetError() {
		resetMessage();
	}

	
	public void displayTableValuesOnRemove() {
		// Reads the rows left in the table, clears the table and shows them again, which renumbers
		// PayAlertId without gaps: after row 2 of 3 is removed, rows 1 and 3 become 1 and 2.
		populateAlertDetailsTO(newAlertDetailsListTO);
		getPayAlertsTable().resetTable();
		displayPayAlertDetails(newAlertDetailsListTO);
	}

	public void reset() {

		// Only an empty table enables add again; otherwise the button keeps its state.
		int row = getPayAlertsTable().getSBTable3().getRowCount();

		if (row == 0) {
			addBtn.setEnabled(true);
		}

	}
	
	/**
	 * The value must match one or more ASCII digits with no leading zero, so "+27", "012",
	 * "12 34" and "ABC1" fail and "2712" passes. A null value is not accepted here. Callers only pass non-blank values.
	 */
	public boolean validatePhoneAndFax(String num) {
		
		// matches() needs the whole string to fit, so trailing spaces or letters fail; the pattern
		// is compiled on each call.
		String regex = "[1-9][0-9]*";
		Pattern ptrn = Pattern.compile(regex);
		Matcher matchr = ptrn.matcher(num);
		boolean matchFound = matchr.matches();

		if (matchFound) {
			return true;
		} else {

			return false;
		}
	}

	public void updateBenefRefMaxLength(int maxLength) {

		// The editor wraps the SBTextField created with the field, so the cast holds; the new
		// limit applies to every row that uses this editor.
		SBTextField textField = (SBTextField) benefRefCellEditor.getComponent();
		if (textField != null) {
			textField.setMaxLength(maxLength);
		}

	}

	private TableColumn getColumnModel(String headerValue) {
		
		TableColumn matchedColumn = null;
		TableColumnModel columnModel = getPayAlertsTable().getSBAbstractTable3().getColumnModel();
		// If no header matches, the loop ends holding the last column, which is returned; only a
		// table with no columns gives null. Headers are compared with equals, so case matters.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			matchedColumn = columnModel.getColumn(i);
			if (matchedColumn.getHeaderValue().equals(headerValue)) {
				break;
			}

		}
		return matchedColumn;

	}

}
