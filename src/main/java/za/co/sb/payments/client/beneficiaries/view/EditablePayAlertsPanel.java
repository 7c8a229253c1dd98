/*
 * Shows a beneficiary's pay alerts in an editable table and converts between table rows and alert
 * transfer objects. displayPayAlertDetails turns each AlertDetailsTO into a row: codes become
 * localized type labels, "Y" becomes "true", and ids are renumbered from 1. validatePayAlertsTable
 * reads the rows back into the shared alertDetailsListTO and runs BenPayAlertsValidator over them.
 * prepareCRUDTO then attaches that same list to a BeneficiaryCRUDTO, so validation must run first
 * for the list to match the table. The Add button appends rows up to PayAlertConstants.MAX_ALERTS,
 * and a view-screen flag makes every cell disabled and read-only.
 */
package za.co.sb.payments.client.beneficiaries.view;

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

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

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
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.beneficiary.to.AlertDetailsListTO;
import za.co.sb.payments.beneficiary.to.AlertDetailsTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.cva.MessageStub;
import za.co.sb.payments.cva.utils.beneficiaries.BenPayAlertsValidator;
import za.co.sb.payments.cva.utils.beneficiaries.PayAlertConstants;

public class EditablePayAlertsPanel extends SBPanel {

	private static final long serialVersionUID = 1L;

	protected SBPanel buttonSubPanel = null;
	protected SBScrollableTable3 payAlertsTable = null;
	protected SBNavButton addBtn = null;
	protected SBNavButton removeBtn = null;
	private SBPanel mainPanel = null;

	private SBPanel notePnl;

	protected SBI18NLabel lblNote = null;
	protected SBI18NEditableColLabel lblEditableCol = null;

	/**
	 * Cleared and refilled by validatePayAlertsTable, and handed out as the same instance by
	 * prepareCRUDTO.
	 */
	AlertDetailsListTO alertDetailsListTO = new AlertDetailsListTO();
	/**
	 * Scratch list used only by displayTableValuesOnRemove to snapshot rows before the table is
	 * rebuilt.
	 */
	AlertDetailsListTO newAlertDetailsListTO = new AlertDetailsListTO();
	private boolean isBeneficiaryViewScreen = false;

	public EditablePayAlertsPanel() {
		super();
		initialize();
	}

	public EditablePayAlertsPanel(boolean isBeneficiaryViewScreen) {
		super();
		// Assigned before initialize because initialize reads it to decide whether the note panel
		// is added.
		this.isBeneficiaryViewScreen = isBeneficiaryViewScreen;
		initialize();
	}

	private void initialize() {

		// A default GridLayout has one cell, so mainPanel fills this whole panel.
		this.setLayout(new GridLayout());

		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.setPreferredSize(new Dimension(1020, 400));
			mainPanel.setMaximumSize(new Dimension(1020, 400));

			mainPanel.setMinimumSize(new Dimension(400, 200));

			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

			// Grid rows are: 0 for the note, 1 for the buttons and 2 for the table.
			helper.x(0).y(1).anchorNW().fillNone().weightX(1.0f).weightY(0.0f).add(getSubPanel());

			if (!isBeneficiaryViewScreen) { // not ben view
				// The note is omitted on the view screen, and a 500-pixel left inset pushes it
				// right.
				helper.x(0).y(0).anchorNW().fillNone().weightX(1.3f).weightY(0.0f).insets(0, 500, 0, 0)
						.addSimpleField("notePnl", getNotePnl(), false, FillBehavior.NONE, null);
			}

			// Only the table has a nonzero weightY and fills both ways, so it takes the extra
			// vertical space.
			helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6f).weightY(0.3f).insets(0, 0, 100, 0)
					.add(getPayAlertsTable());

		}
		this.add(mainPanel);

	}

	public SBPanel getNotePnl() {
		if (notePnl == null) {
			notePnl = new SBPanel();
			// The filler label in column 0 has weightx 1.0 and absorbs spare width, which pushes
			// the note and editable-column labels to the right.
			notePnl.setLayout(new GridBagLayout());

			// Note Label
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);
			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			// Builds a bold font with the same family and size as the label's current font.
			lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize())); // set to bold
			notePnl.add(lblNote, gcNoteLbl);
			GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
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

			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.15f).weightY(0.0f).insets(5, 0, 5, 0)
					.addSimpleField("addReferenceButton", getAddBtn(), false, FillBehavior.HORIZONTAL, null);
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.3f).weightY(0.0f).insets(5, 0, 5, 0)
					.addSimpleField("removeReferenceButton", getRemoveBtn(), false, FillBehavior.HORIZONTAL, null);
		}

		return buttonSubPanel;
	}

	private SBNavButton getAddBtn() {
		if (addBtn == null) {
			// Preferred, minimum and maximum are all set to 100x22, so the layout cannot resize
			// the button.
			addBtn = new SBNavButton("AddPayAlert", "PAY_INIaddAlertType");
			addBtn.setPreferredSize(new Dimension(100, 22));
			addBtn.setMinimumSize(new Dimension(100, 22));
			addBtn.setMaximumSize(new Dimension(100, 22));

			addBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					// The message is reset before the row is added, so earlier feedback does not
					// linger after a click.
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
			// Starts disabled; addNewRowToPayAlertsTable enables it once a row exists.
			removeBtn.setEnabled(false);

		}
		return removeBtn;
	}

	public SBScrollableTable3 getPayAlertsTable() {
		if (payAlertsTable == null) {

			// Column definitions come from an XML resource loaded through the thread's context
			// class loader.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_AddPayAlertDetailsPopupTable.xml")) {

				// for validation tooltip
				public String getToolTipText(MouseEvent toolTip) {
					// Reads the payAlertsTable field, which is assigned only after this table is
					// wrapped below. For the EmailOrNumber column with a non-null cell, the hint
					// depends on the type in view column 1: "SMS" gives the phone hint, "EMAIL"
					// gives no tooltip (null), and any other type gives the fax hint. Other
					// columns fall back to the default tooltip.
					String tip = null;

					Point point = toolTip.getPoint();
					int rowIndex = rowAtPoint(point);

					int colIndex = columnAtPoint(point);
					// Converting to the model index keeps the comparison correct if columns are
					// reordered in the view.
					int realColumnIndex = convertColumnIndexToModel(colIndex);
					if (realColumnIndex == payAlertsTable.getSBTable3().getTableModel()
							.getColumnDefinitionIndex("EmailOrNumber")) {
						String alertType;
						if (getValueAt(rowIndex, colIndex) != null) {
							alertType = (String) getValueAt(rowIndex, 1);
							if (alertType != null
									&& !alertType.equalsIgnoreCase("EMAIL")) {

								if (alertType.equalsIgnoreCase("SMS")) {
									tip = "No leading 0 nor + allowed in the mobile phone number";
								} else {
									tip = "No leading 0 nor + allowed in the fax number";
								}
							}
						}

					} else {
						tip = super.getToolTipText(toolTip);
					}

					return tip;
				}
			};

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent listselection) {
				}
			});

			payAlertsTable = new SBScrollableTable3(table);

		}
		return payAlertsTable;
	}

	public void addNewRowToPayAlertsTable() {

		// The new row gets the current count plus one as its id (two rows give id "3") and the
		// localized email label as its default type. Uses the addBtn and removeBtn fields
		// directly, so getSubPanel must already have created them, which initialize does.
		int rowCount = getPayAlertsTable().getSBTable3().getRowCount();

		// Only add if there are less than the max number of alert types
		if (rowCount < PayAlertConstants.MAX_ALERTS.intValue()) {

			AlertDetailsTO alertDetailsTO = new AlertDetailsTO();
			Data data = TransferObjectUtil.returnAsData(alertDetailsTO);
			rowCount++;
			data.addValue("PayAlertId", String.valueOf(rowCount));
			data.addValue("AlertType", Internationalizer.getInstance().retrieveValue("PAY_INIemail"));

			List<Data> dataList = new ArrayList<Data>();
			dataList.add(data);

			List<String> dropDownValues = new ArrayList<String>();
			// A new renderer over an empty value list is installed on each add.
			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
			getPayAlertsTable().getSBTable3().insertData(dataList);

			removeBtn.setEnabled(true);

			// Disable add button if max number of alerts has been reached
			if (rowCount == PayAlertConstants.MAX_ALERTS.intValue()) {
				addBtn.setEnabled(false);
			}

		}
	}

	public void deleteRowFromPayAlertsTable() {
		// Add is re-enabled because the row count may now be below the limit; remaining PayAlertId
		// values are not renumbered here.
		getPayAlertsTable().getSBTable3().removeSelectedRows();
		addBtn.setEnabled(true);
	}

	/**
	 * Attaches the list as last filled by validatePayAlertsTable, not the live table contents.
	 */
	public BeneficiaryCRUDTO prepareCRUDTO(BeneficiaryCRUDTO beneficiaryCrudTo) {

		beneficiaryCrudTo.setAlertDetailsListTO(alertDetailsListTO);

		return beneficiaryCrudTo;
	}

	/**
	 * The cast on return holds because getMessages appends to and returns the list passed in,
	 * which is an ArrayList here or the one created just below.
	 */
	public ArrayList<SBMessage> validatePayAlertsTable(ArrayList<SBMessage> messages) {

		// populating the pay alert details from the table
		populateAlertDetailsTO(alertDetailsListTO);

		if (messages == null) {

			messages = new ArrayList<SBMessage>();
		}

		BenPayAlertsValidator<SBMessage> validator = new BenPayAlertsValidator<SBMessage>() {

			protected String retrieveValue(String key) {

				return Internationalizer.getInstance().retrieveValue(key);
			}

			@Override
			public List<SBMessage> getMessages(List<SBMessage> messages) {

				for (MessageStub stub : validationMessages) {
					// Each stub collected during validate calls becomes an ERROR_MESSAGE carrying
					// the stub's code and parameters.
					messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, stub.getMessageCode(), stub.getParams()));
				}
				return messages;
			}

		};

		// validate the table
		for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
			validator.validate(payAlertDetails);
		}

		return (ArrayList<SBMessage>) validator.getMessages(messages);

	}

	/**
	 * Clears the target, then adds one TO per row in table order. An AlertType of "Email"
	 * (ignoring case) maps to E, "Fax" maps to F, and any other value maps to S. Every row needs a
	 * non-null AlertType, or equalsIgnoreCase throws.
	 */
	private void populateAlertDetailsTO(AlertDetailsListTO alertDetailsListTo) {

		int rowCount = getPayAlertsTable().getSBAbstractTable3().getRowCount();

		alertDetailsListTo.getAlertDetailsList().clear();

		for (int i = 0; i < rowCount; i++) {
			AlertDetailsTO alertDetailsTo = new AlertDetailsTO();
			Data datalist = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i);
			alertDetailsTo.setAlertId(datalist.getValue("PayAlertId"));
			String alertType = getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("AlertType");

			if (alertType.equalsIgnoreCase("Email")) {
				alertDetailsTo.setAlertType("E");
			}

			else if (alertType.equalsIgnoreCase("Fax")) {
				alertDetailsTo.setAlertType("F");
			} else {
				alertDetailsTo.setAlertType("S");
			}

			// A missing Notify value or anything other than "true" (ignoring case) is stored as
			// "N".
			if ((getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify") != null)
					&& (getPayAlertsTable().getSBAbstractTable3().getDataForRow(i).getValue("Notify")
							.equalsIgnoreCase("true"))) {
				alertDetailsTo.setNotify("Y");
			} else {
				alertDetailsTo.setNotify("N");
			}

			alertDetailsTo.setTitleAndName(datalist.getValue("TitleAndName"));
			alertDetailsTo.setEmailOrNumber(datalist.getValue("EmailOrNumber"));

			if (datalist != null && datalist.hasValueKey("EntityKey")) {
				String entityKey = datalist.getValue("EntityKey");
				if (entityKey != null) {
					// Long.valueOf throws NumberFormatException if the stored key is not numeric.
					alertDetailsTo.setEntityKey(Long.valueOf(datalist.getValue("EntityKey")));
				}
			}

			// and add the container to the list
			alertDetailsListTo.addPayAlertDetails(alertDetailsTo);
		}

	}

	/**
	 * Rows are numbered 1..n in list order regardless of the TO's own alertId. "E" maps to the
	 * email label, "S" to the SMS label, and anything else, including null, to the fax label.
	 * setData replaces the table's existing rows.
	 */
	public void displayPayAlertDetails(AlertDetailsListTO alertDetailsListTO) {
		List<Data> tableData = new ArrayList<Data>();
		int alertId = 1;
		for (AlertDetailsTO payAlertDetails : alertDetailsListTO.getAlertDetailsList()) {
			DataImpl data = new DataImpl();

			data.addValue("PayAlertId", String.valueOf(alertId++));
			String alertType = payAlertDetails.getAlertType();
			if ("E".equals(alertType)) {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
			} else if ("S".equals(alertType)) {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
			} else {
				alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
			}
			data.addValue("AlertType", alertType);

			String notifyValue = payAlertDetails.getNotify();
			if ("Y".equals(notifyValue)) {
				notifyValue = "true";
			} else {
				notifyValue = "false";
			}
			data.addValue("Notify", notifyValue);
			data.addValue("TitleAndName", payAlertDetails.getTitleAndName());
			data.addValue("EmailOrNumber", payAlertDetails.getEmailOrNumber());

			if (payAlertDetails != null && payAlertDetails.getEntityKey() != null) {
				data.addValue("EntityKey", payAlertDetails.getEntityKey().toString());
			}

			tableData.add(data);

			// Installed inside the loop, so an empty list leaves the table's current renderer in
			// place.
			List<String> dropDownValues = new ArrayList<String>();
			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(dropDownValues);
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
		}
		getPayAlertsTable().getSBTable3().setData(tableData);

		// On the view screen every cell is disabled and not editable; otherwise every cell is
		// enabled and editable.
		getPayAlertsTable().getSBTable3().setEditableCellController(new EditableCellController() {
			public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source) {

				if (EditablePayAlertsPanel.this.isBeneficiaryViewScreen) {
					return false;
				} else {
					return true;
				}
			}

			public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
					SBAbstractTable3 source) {

				if (EditablePayAlertsPanel.this.isBeneficiaryViewScreen) {
					return false;
				} else {
					return true;
				}
			}
		});

	}

	public void resetError() {
		resetMessage();
	}

	/**
	 * Round-trips the rows through newAlertDetailsListTO, which renumbers ids: rows with ids 1 and
	 * 3 come back as 1 and 2. Type labels also go through the E/F/S codes and back to localized
	 * labels.
	 */
	public void displayTableValuesOnRemove() {
		populateAlertDetailsTO(newAlertDetailsListTO);
		getPayAlertsTable().resetTable();

		displayPayAlertDetails(newAlertDetailsListTO);

	}

}
