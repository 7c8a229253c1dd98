/*
 * Shows an editable table of up to five pay-alert rows, each with alert type, notify flag, title
 * and name, and email or number. It converts them to and from an AlertDetailsListTO. populateTable
 * turns the stored list's E/S/F and Y/N codes into display rows. The add, remove, reset and
 * opt-out controls then change those rows in place. On the "SavePayAlert" action, validateScreen
 * checks every row, and notifyAction reads the rows back through savePayAlertDetailsList into
 * payAlertDetailsList. Shared state is the table, the reset baseline and the tableChanged flag.
 * setInitializationDataOnScreen must run after construction for edits to be tracked.
 */
package za.co.sb.payments.client.recurringpayments.create;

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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.utils.regex.RegExpressions;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.beneficiaries.view.PayAlertsTypeComboRenderer;
import za.co.sb.payments.to.beneficiaries.AlertDetailsListTO;
import za.co.sb.payments.to.beneficiaries.AlertDetailsTO;

/**
 * This Screen is used to add pay alert details
 * 
 */
public class AddPayAlertTemplateDetailsPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -6363373392493372339L;

	protected SBPanel buttonSubPanel = null;

	protected SBPanel buttonsPanel = null;

	protected SBScrollableTable3 addRemoveTable = null;

	protected SBI18NButton addBtn = null;

	protected SBI18NButton removeBtn = null;

	protected SBNavButton saveBtn = null;

	protected SBI18NButton resetBtn = null;

	protected SBNavButton cancelBtn = null;
	
	/**
	 * Built once behind a null guard, so a repeated initialize reuses the same layout instead of
	 * rebuilding it.
	 */
	private SBPanel mainPanel = null;
	
	/**
	 * Used both as the logger name and as the source class in the log records written by
	 * showErrorMessage.
	 */
	private String className = AddPayAlertTemplateDetailsPopup.class.getName();

	/** Component Log Manager. */
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);

	protected SBTextField payAlertsText = null;

	/**
	 * Current list shown in the table; deleteRowFromTable and notifyAction replace it with the
	 * rows read back out of the table.
	 */
	private AlertDetailsListTO payAlertDetailsList = null;

	/**
	 * Baseline that reset restores; initialize copies the reference held in payAlertDetailsList at
	 * the time it runs.
	 */
	private AlertDetailsListTO originalPayAlertDetailsList = null;

	/**
	 * Scratch object that savePayAlertDetailsList overwrites with a fresh instance for every table
	 * row.
	 */
	private AlertDetailsTO payAlertDetailsTO = null;
	
	private SBTextField titleNametxt;

	private SBTextField emailtxt;
	
	/**
	 * Type labels compared case-insensitively with the AlertType cell; savePayAlertDetailsList
	 * maps EMAIL, SMS and FAX to the codes E, S and F.
	 */
	private final String EMAIL = "EMAIL";

	private final String SMS = "SMS";

	private final String FAX = "FAX";

	/**
	 * A title and name longer than 30 characters makes validateScreen report a length error for
	 * that row.
	 */
	private static final int MAX_CHAR_TITLE_AND_NAME = 30;

	/**
	 * Email addresses must be 4 to 64 characters inclusive, so "a@b" (3) fails and "a@bc" (4)
	 * reaches the format check.
	 */
	private static final int MIN_CHAR_FOR_ADDRESS = 4;

	private static final int MAX_CHAR_FOR_ADDRESS = 64;

	/**
	 * SMS and fax numbers must be 9 to 15 characters inclusive; for example a 10-digit number
	 * passes the length test while an 8-digit one fails.
	 */
	private static final int MIN_CHAR_FOR_FAX_SMS = 9;

	private static final int MAX_CHAR_FOR_FAX_SMS = 15;

	private SBCheckbox payAlertCheckBox;
	
	private SBPanel notePnl;

	protected SBI18NLabel lblNote = null;

	protected SBI18NEditableColLabel lblEditableCol = null;
	
	private SBPanel buttonResetCancelPnl = null;
	
	AlertDetailsListTO payAlertDetailsListTO = null;
	
	/**
	 * Reset to false for each row in validateScreen and set when a row's value is of the wrong
	 * kind or too long, so that row skips the duplicate check.
	 */
	private boolean errorIsSet;
	
	/**
	 * Set by the listener from setInitializationDataOnScreen; nothing in this class clears it once
	 * true.
	 */
	protected boolean tableChanged = false;
	
	TableModelListener tableModelListener = null;
	

	/**
	 * Constructor
	 */
	public AddPayAlertTemplateDetailsPopup() {
		super();
		initialize();
	}

	/**
	 * This method initializes this GUI component.
	 */
	private void initialize() {
		// A single-cell GridLayout makes mainPanel fill the whole popup.
		setLayout(new GridLayout());
		if(null == mainPanel){
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1.0F).weightY(0.0F).add(getSubPanel());
			// Only the table row has vertical weight, so the table takes all extra height while
			// the button rows keep their preferred height.
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0F).weightY(1.0F).add(getPayAlertsTable());
			helper.x(0).y(2).anchorNW().fillHoriz().weightX(1.0F).weightY(0.0F).add(getBottomButtonsPnl());
		}
		add(mainPanel);
		// At construction payAlertDetailsList is still null, so the baseline only holds data when
		// initializeAndLayoutComponents runs after setPayAlertDetailsList.
		originalPayAlertDetailsList = payAlertDetailsList;
		populateTable();	
	}
	
	/**
	 * Gets the bottom panel holding the save, reset and cancel buttons.
	 * 
	 * @return SBPanel the bottom buttons panel
	 */
	protected SBPanel getBottomButtonsPnl() {
		if (null == buttonResetCancelPnl) {
			buttonResetCancelPnl = new SBPanel();
			buttonResetCancelPnl.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonResetCancelPnl);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(0.0F).weightY(0.0F).add(getSaveBtn());
			// An empty panel with horizontal weight 1 takes the slack, pushing reset and cancel to
			// the right edge while save stays on the left.
			helper.x(1).y(0).anchorNW().fillHoriz().weightX(1.0F).weightY(0.0F).add(new SBPanel());
			helper.x(2).y(0).anchorNE().fillHoriz().weightX(0.0F).weightY(0.0F).add(getResetBtn());
			helper.x(3).y(0).anchorNE().fillHoriz().weightX(0.0F).weightY(0.0F).add(getCancelBtn());
		}
		return buttonResetCancelPnl;
	}

	/**
	 * Populates the pay alert details table.
	 */
	private void populateTable() {
		// Converts each transfer object into one table row, replaces the table contents, and sets
		// button states from the row count.
		if (null != payAlertDetailsList) {
			List<AlertDetailsTO> payALertsListTO = payAlertDetailsList.getAlertDetailsList();
			ArrayList<Data> dataList = new ArrayList<Data>();
			AlertDetailsTO tcTO = null;
			// Row ids are renumbered 1, 2, 3 and so on in list order, which is why
			// deleteRowFromTable repopulates after removing rows.
			int integer = 1;
			for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext();) {
				Data data = new DataImpl();
				tcTO = (AlertDetailsTO) iterator.next();
				String alertType = "";
				// Codes E, S and F map to translated display text; a null or unrecognised code
				// leaves the type cell empty.
				if (null != tcTO.getAlertType()) {
					if (tcTO.getAlertType().equalsIgnoreCase("E")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
					} else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
					} else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
					}
				}
				data.addValue("PayAlertId", String.valueOf(integer));
				data.addValue("AlertType", alertType);
				// A notify code of "Y" becomes "true", any other non-null code becomes "false",
				// and a null code becomes an empty cell.
				String notify = null != tcTO.getNotify() ? tcTO.getNotify().equalsIgnoreCase("Y") ? "true"
						: "false" : "";
				data.addValue("Notify", notify);
				data.addValue("TitleAndName", null !=tcTO.getTitleAndName()?tcTO.getTitleAndName():"");
				data.addValue("EmailOrNumber", null != tcTO.getEmailOrNumber() ? tcTO.getEmailOrNumber() : "");
				integer++;
				dataList.add(data);
			}
			// The renderer is built from the last transfer object in the loop, which is null when
			// the list is empty.
			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(tcTO);
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
			getPayAlertsTable().getSBAbstractTable3().setData(dataList);
			enableButtons(true);
			// A full list of five rows disables the add button, matching the five-row cap in
			// addNewRowToTable.
			if (payALertsListTO.size() == 5) {
				addBtn.setEnabled(false);
			}
		} else {
			// With no list the table is emptied and the button states are left as they were.
			ArrayList<Data> dataList = new ArrayList<Data>();
			getPayAlertsTable().getSBAbstractTable3().setData(dataList);
		}

	}
	
	/**
	 * Populates the pay alert details table from the original details
	 * when a reset is made.
	 */
	private void rePopulateTableForResetting() {
		// Performs the same row conversion as populateTable but reads the reset baseline, and
		// leaves the add button's state to reset.
		if (null != originalPayAlertDetailsList) {
			List<AlertDetailsTO> payALertsListTO = originalPayAlertDetailsList.getAlertDetailsList();
			ArrayList<Data> dataList = new ArrayList<Data>();
			AlertDetailsTO tcTO = null;
			int integer = 1;
			for (Iterator iterator = payALertsListTO.iterator(); iterator.hasNext();) {
				Data data = new DataImpl();
				tcTO = (AlertDetailsTO) iterator.next();
				String alertType = "";
				if (null != tcTO.getAlertType()) {
					if (tcTO.getAlertType().equalsIgnoreCase("E")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIemail");
					} else if (tcTO.getAlertType().equalsIgnoreCase("S")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIsms");
					} else if (tcTO.getAlertType().equalsIgnoreCase("F")) {
						alertType = Internationalizer.getInstance().retrieveValue("PAY_INIfax");
					}
				}
				data.addValue("PayAlertId", String.valueOf(integer));
				data.addValue("AlertType", alertType);
				String notify = null != tcTO.getNotify() ? tcTO.getNotify().equalsIgnoreCase("Y") ? "true"
						: "false" : "";
				data.addValue("Notify", notify);
				data.addValue("TitleAndName", null !=tcTO.getTitleAndName()?tcTO.getTitleAndName():"");
				data.addValue("EmailOrNumber", null != tcTO.getEmailOrNumber() ? tcTO.getEmailOrNumber() : "");
				integer++;
				dataList.add(data);
			}
			PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(tcTO);
			getPayAlertsTable().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);
			getPayAlertsTable().getSBAbstractTable3().setData(dataList);
			enableButtons(true);
			
		} else {
			ArrayList<Data> dataList = new ArrayList<Data>();
			getPayAlertsTable().getSBAbstractTable3().setData(dataList);
		}

	}

	/**
	 * Enables the save and remove button
	 * 
	 * @param flag
	 *            true if the button should be enabled false if the button should be disabled.
	 */
	private void enableButtons(boolean flag) {
		// The add button is not touched here; callers enable or disable it from their own row
		// count.
		removeBtn.setEnabled(flag);
		saveBtn.setEnabled(flag);
	}
	
	/**
	 * Gets the sub panel which contains Add and Remove buttons.
	 * 
	 * @return SBPanel the sub panel
	 */
	public SBPanel getSubPanel() {
		if (null == buttonSubPanel) {
			buttonSubPanel = new SBPanel();
			buttonSubPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonSubPanel);
			// Lays out add, remove, the opt-out checkbox and the note panel left to right in one
			// row with 5-pixel top and bottom insets.
			helper.x(0).y(0).anchorNW().fillNone().weightX(.15F).weightY(0.0F).insets(5, 0, 5, 0).addSimpleField(
					"addReferenceButton", getAddBtn(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().fillNone().weightX(1.3F).weightY(0.0F).insets(5, 0, 5, 0).addSimpleField(
					"removeReferenceButton", getRemoveBtn(), false, FillBehavior.NONE, null);
			helper.x(2).y(0).anchorNW().fillNone().weightX(1.3F).weightY(0.0F).insets(5, 0, 5, 0).addSimpleField(
					"payAlertCheckBox", getPayAlertCheckBox(), false, FillBehavior.NONE, null);
			helper.x(3).y(0).anchorNW().fillNone().weightX(1.3F).weightY(0.0F).insets(5, 0, 5, 0).addSimpleField(
					"notePnl", getNotePnl(), false, FillBehavior.NONE, null);
		}
		return buttonSubPanel;
	}
	
	/**
	 * Gets the panel holding the note label and the editable column label.
	 * 
	 * @return SBPanel the note panel
	 */
	public SBPanel getNotePnl() {
		if (null == notePnl) {
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			// A weighted empty label in column 0 soaks up the spare width, so the note and
			// editable-column labels sit at the right.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0d, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);
			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0, 0,
					GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			// Keeps the label's font family and size but switches it to bold.
			lblNote.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
			notePnl.add(lblNote, gcNoteLbl);
			GridBagConstraints gcLblEditableCol = new GridBagConstraints(2, 0, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(getLblEditableCol(), gcLblEditableCol);
		}
		return notePnl;
	}
	
	/**
	 * Gets the editable column label.
	 * 
	 * @return SBI18NEditableColLabel the editable column label
	 */
	private SBI18NEditableColLabel getLblEditableCol() {
		if (null == lblEditableCol) {
			lblEditableCol = new SBI18NEditableColLabel();
		}
		return lblEditableCol;
	}

	/**
	 * Gets the button panel.
	 * 
	 * @return SBPanel the button panel.
	 */
	public SBPanel getBtnPanel() {
		if (null == buttonsPanel) {
			buttonsPanel = new SBPanel();
			buttonsPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
			helper.x(0).y(0).anchorNW().fillNone().weightX(0.0F).weightY(0.0F).insets(5, 0, 5, 0).addSimpleField("saveButton",
					getSaveBtn(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).insets(5, 10, 5, 2).anchorNW().weightX(0.0F).weightY(0.0F).addSimpleField("reset",
					getResetBtn(), false, FillBehavior.NONE, null);
			helper.x(2).y(0).insets(5, 15, 5, 2).anchorNE().weightX(0.0F).weightY(0.0F).addSimpleField("cancel",
					getCancelBtn(), false, FillBehavior.NONE, null);
		}
		return buttonsPanel;
	}

	/**
	 * Gets the button for Add
	 * 
	 * @return SBI18NButton the add button
	 */
	private SBI18NButton getAddBtn() {
		if (null == addBtn) {
			addBtn = new SBI18NButton("PAY_INIaddAlertType");
			addBtn.setPreferredSize(new Dimension(80, 22));
			addBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Earlier messages are cleared before each add so stale errors do not stay on
					// screen.
					resetMessage();
					addNewRowToTable();
				}
			});
		}
		return addBtn;
	}

	/**
	 * Gets the button for Remove Entry
	 * 
	 * @return SBI18NButton the remove button
	 */
	private SBI18NButton getRemoveBtn() {
		if (null == removeBtn) {
			removeBtn = new SBI18NButton("PAY_INIremoveMandate");
			removeBtn.setPreferredSize(new Dimension(80, 22));
			// Starts disabled; enableButtons turns it on once the table holds rows.
			removeBtn.setEnabled(false);
			removeBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					resetMessage();
					// getSelectedRow returns -1 when nothing is selected, which leads to the
					// not-selected error instead of the confirmation.
					int selectedRow = getPayAlertsTable().getSBTable3().getSelectedRow();
					if (selectedRow != -1) {
						String[] options = { "INIproceed", "INIcancel" };
						// Option index 0 is "proceed"; any other return, such as cancel or closing
						// the dialog, keeps the row.
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsremoved",
								"INIwarning", 0, 2, options);
						if (returnValue == 0) {
							deleteRowFromTable();
						}
					} else {
						showErrorMessage("PAY_ERRpayalertrownotselected");
					}

				}
			});
		}
		return removeBtn;
	}


	/**
	 * Displays the error message.
	 * 
	 * @param iniMessage
	 *            the message key
	 */
	public void showErrorMessage(String iniMessage) {
		log.logp(Level.FINE, className, "showInformationMessage", "Entering into showInformationMessage method");

		// Wraps the key in a single error message and shows it through the panel's message area.
		SBMessage message[] = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.ERROR_MESSAGE, iniMessage);
		setMessage(message[0]);
		log.logp(Level.FINE, className, "showInformationMessage", "Exiting from showInformationMessage method");
	}

	/**
	 * Gets the check box to add the Pay Alert Details.
	 * @return SBCheckBox . the check box.
	 */
	public SBCheckbox getPayAlertCheckBox() {
		if (null == payAlertCheckBox) {
			payAlertCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIcheckBoxMsg"));
			payAlertCheckBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					// Only ticking the box acts; unticking it does not restore earlier notify
					// flags.
					if (payAlertCheckBox.isSelected()) {
						String[] options = { "INIproceed", "INIcancel" };
						int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsDisabled",
								"INIwarning", 1, 2, options);
						if (returnValue == 0) {
							// Proceeding clears the notify flag on every row.
							uncheckNotifyCheckBox("false");
						}
						if (returnValue == 1) {
							// Cancelling unticks the box again so it matches the unchanged rows.
							payAlertCheckBox.setSelected(false);
						}
					}
				}
			});
		}
		return payAlertCheckBox;
	}

	/**
	 * Updates the notify check box in the pay alert details
	 * screen when user checks the check box to disable the pay alert details. 
	 * @param flag the status of the notify check box
	 */
	protected void uncheckNotifyCheckBox(String flag) {
		List<Data> dataValue = new ArrayList<Data>();
		SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
		dataValue = model.getData();
		// Writes the flag into each row's Notify value, then sets the same list back so the table
		// redraws.
		for (int i = 0; i < dataValue.size(); i++) {
			dataValue.get(i).addValue("Notify", flag);
		}
		getPayAlertsTable().getSBAbstractTable3().setData(dataValue);
	}

	/**
	 * Gets the save button.
	 * 
	 * @return SBNavButton the save button
	 */
	private SBNavButton getSaveBtn() {
		if (null == saveBtn) {
			// Its action key "SavePayAlert" is the string that notifyAction and validateScreen
			// compare against.
			saveBtn = new SBNavButton("SavePayAlert", "INIsave");
			saveBtn.setPreferredSize(new Dimension(80, 22));
			// Starts disabled and is enabled together with the remove button once rows exist.
			saveBtn.setEnabled(false);
		}
		return saveBtn;
	}

	/**
	 * @return SBI18NButton the reset button
	 */
	public SBI18NButton getResetBtn() {
		if (null == resetBtn) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(80, 22));
			resetBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String[] options = { "INIreset", "INIcancel" };
					// Option index 0 confirms the reset; only then are messages cleared and the
					// baseline restored.
					int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("gWRNreset", "INIwarning", 0, 2,
							options);
					if (returnValue == 0) {
						resetMessage();
						reset();
					}
				}
			});
		}
		return resetBtn;
	}

	/**
	 * Gets the cancel button.
	 * 
	 * @return SBNavButton the cancel button
	 */
	private SBNavButton getCancelBtn() {
		if (null == cancelBtn) {
			cancelBtn = new SBNavButton("Close", "INIcancel");
			cancelBtn.setPreferredSize(new Dimension(80, 22));
			cancelBtn.setEnabled(true);
		}
		return cancelBtn;
	}

	/**
	 * Gets the pay alerts table, with a tool tip on the email or number column.
	 * 
	 * @return SBScrollableTable3 the table
	 */
	public SBScrollableTable3 getPayAlertsTable() {
		if (null == addRemoveTable) {
			// Column definitions are read from the pay_AddPayAlertDetailsPopupTable.xml resource
			// through the thread's context class loader.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(
					"pay_AddPayAlertDetailsPopupTable.xml")){
				  @Override
				    public String getToolTipText(MouseEvent toolTip){
				            String tip=null;
				            Point point=toolTip.getPoint();
				            int rowIndex=rowAtPoint(point);
				            int colIndex=columnAtPoint(point);
				            int realColumnIndex=convertColumnIndexToModel(colIndex);
				            // The view column is converted to its model index so the EmailOrNumber
				            // check still works if the user reorders columns.
				            if (realColumnIndex == addRemoveTable.getSBTable3().getTableModel().getColumnDefinitionIndex("EmailOrNumber")){
			                    if (getValueAt(rowIndex,colIndex)!=null){
			                           // View column 1 is read as the row's alert type to choose
			                           // the tooltip text.
			                           String alertType = (String) getValueAt(rowIndex,1);
			                           // An EMAIL row, or a row with no type, gets no tooltip; SMS
			                           // gets the mobile text and any other type gets the fax
			                           // text.
			                           if (alertType != null && !alertType.equalsIgnoreCase("EMAIL")){
			                                   if (alertType.equalsIgnoreCase("SMS")){
			                                           tip = "No leading 0 nor + allowed in the mobile phone number";
			                                   }else{
			                                           tip="No leading 0 nor + allowed in the fax number";
			                                   }
			                           }
			                    }
				            }else{
				                   // Every column except EmailOrNumber keeps the table's normal
				                   // tooltip.
				                   tip=super.getToolTipText(toolTip);
				            }
					return tip;
				    }
		
			};

			addRemoveTable = new SBScrollableTable3(table);
		}
		return addRemoveTable;
	}

	/** Adds a new pay alert row to the table, up to five rows. */
	public void addNewRowToTable() {
		getPayAlertsTable().getSBAbstractTable3();
		// Installs the three literal type labels as the combo options before the new row is built.
		List<String> myList = new ArrayList<String>();
		myList.add(EMAIL);
		myList.add(SMS);
		myList.add(FAX);
		ArrayList<Data> dataList = new ArrayList<Data>();
		// The renderer must be installed first because getDefaultComboBoxValue throws unless the
		// provider is a PayAlertsTypeComboRenderer.
		putComboRenderer(myList);
		String defaultComboBox = getDefaultComboBoxValue();
		int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
		int alertId = 1;
		if (rowCount > 0) {
			Data rowData = getPayAlertsTable().getSBTable3().getDataForRow(rowCount - 1);
			String payAlertId = rowData.getValue("PayAlertId");
			// The new id follows the last row's id, so rows 1, 2 and 3 give id 4; a last id of "5"
			// gives 0.
			alertId = "5".equals(payAlertId) ? 0 : Integer.parseInt(payAlertId) + 1;
		}
		// The table never grows past five rows through this method; at five rows the call does
		// nothing.
		if (rowCount < 5) {
			Data oneRow = new DataImpl();
			oneRow.addValue("PayAlertId", String.valueOf(alertId));
			oneRow.addValue("AlertType", defaultComboBox);
			oneRow.addValue("Notify", "false");
			oneRow.addValue("TitleAndName", "");
			oneRow.addValue("EmailOrNumber", "");
			dataList.add(oneRow);
			getPayAlertsTable().getSBTable3().insertData(dataList);
			enableButtons(true);
			// Adding the fifth row (previous count 4) disables the add button.
			if (rowCount == 4) {
				addBtn.setEnabled(false);
			}
		}
	}
	
	/**
	 * Replaces the table's combo provider with one built from the given type labels, used for
	 * every AlertType cell afterwards.
	 */
	private void putComboRenderer(List<String> payAlertsTypeList) {
		SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
		
		PayAlertsTypeComboRenderer comboRenderer = new PayAlertsTypeComboRenderer(payAlertsTypeList);
		table.setComboRendererDataProvider(comboRenderer);
	}

    /**
     * Picks the type a new row starts with: EMAIL if the provider offers it, otherwise the first
     * option, or an empty string when there are none.
     */
    private String getDefaultComboBoxValue() {
    	SBAbstractTable3 table = getPayAlertsTable().getSBAbstractTable3();
        if (!(table.getComboRendererDataProvider() instanceof PayAlertsTypeComboRenderer)) {
            throw new IllegalStateException("PayAlertsTypeComboRenderer was expected. Current type: " + 
            		table.getComboRendererDataProvider().getClass().getName());
        }
        
        // Asks the provider for row 0's AlertType options and uses them as representative of every
        // row.
        List<ValueDisplayTextTO> valueDisplayList = table.getComboRendererDataProvider().get(0, "AlertType", null, table);
        String defaultComboValue = "";
        if (valueDisplayList != null && !valueDisplayList.isEmpty()) {
            defaultComboValue = valueDisplayList.get(0).getDisplayText();
            for (ValueDisplayTextTO valueDisplayTextTO : valueDisplayList) {
                    if (EMAIL.equals(valueDisplayTextTO.getDisplayText())) {
                            defaultComboValue = EMAIL;
                            break;
                    }
            }
        }

        return defaultComboValue;
}

	/**
	 * Removes the selected row from the table
	 */
	public void deleteRowFromTable() {
		// After removing the selected rows, reads the remaining rows back into payAlertDetailsList
		// and repopulates, which renumbers the ids from 1.
		if (getPayAlertsTable().getSBTable3().getRowCount() > 0) {
			getPayAlertsTable().getSBTable3().removeSelectedRows();
			setPayAlertDetailsList(savePayAlertDetailsList());
			populateTable();	
			
		}
		int rowCount = getPayAlertsTable().getSBTable3().getRowCount();
		// With no rows left, save and remove are disabled; with fewer than five rows, add is
		// enabled again.
		if (rowCount == 0) {
			enableButtons(false);
		}
		if (rowCount < 5) {
			addBtn.setEnabled(true);
		}
	}

	/**
	 * Builds the text filed for title and name.
	 * 
	 * @return SBtextfield the titleNametxt
	 */
	public SBTextField getTitleNametxt() {
		if (null == titleNametxt) {
			// Width and height are fixed at 200 by 22 through all four size settings so layouts
			// cannot stretch or shrink the field.
			titleNametxt = new SBTextField("TitleName");
			titleNametxt.setPreferredSize(new Dimension(200, 22));
			titleNametxt.setSize(new Dimension(200, 22));
			titleNametxt.setMinimumSize(new Dimension(200, 22));
			titleNametxt.setMaximumSize(new Dimension(200, 22));
		}
		return titleNametxt;
	}

	/**
	 * Builds the text field for email Id.
	 * 
	 * @return SBTextfield the email Idtxt
	 */
	public SBTextField getEmailIdtxt() {
		if (null == emailtxt) {
			emailtxt = new SBTextField("EmailId");
			emailtxt.setPreferredSize(new Dimension(200, 22));
			emailtxt.setSize(new Dimension(200, 22));
			emailtxt.setMinimumSize(new Dimension(200, 22));
			emailtxt.setMaximumSize(new Dimension(200, 22));
		}
		return emailtxt;
	}
	
	/**
	 * Initializes and lays out the components of the screen.
	 */
	public void initializeAndLayoutComponents() {
		// Runs initialize again, which refreshes the reset baseline from payAlertDetailsList and
		// repopulates the table.
		initialize();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object fetchInitializationData() {
		// There is nothing to fetch; the data comes in through setPayAlertDetailsList.
		return null;
	}

	/**
	 * Registers a listener that records any change made to the table.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Each call adds another listener to the table model; any model change, including a
		// repopulation, sets tableChanged.
		tableModelListener = new TableModelListener(){

			@Override
			public void tableChanged(TableModelEvent event) {
				tableChanged = true;
			}};
		// The table already exists because the constructor builds it through initialize.
		addRemoveTable.getSBTable3().getTableModel().addTableModelListener(tableModelListener);
	}

	/**
	 * Handles the save action, warning the user first if the table was modified.
	 */
	public void notifyAction(String actionKey) {
		// Only the save action is handled; any other key is ignored.
		if (actionKey.equalsIgnoreCase("SavePayAlert")) {
			if(tableChanged){
				// The glasspane is lifted while the warning dialog is shown and put back
				// afterwards.
				FlowFactory.getInstance().getFlowController().deactivateGlasspane();			
				SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNpayalertsModifiedPayments", "INIwarning",
						0, 2, new String[] { "INIok" });
				
				FlowFactory.getInstance().getFlowController().activateGlasspane();
			}
			// Whether or not the table changed, the rows are read back and stored as the current
			// list.
			setPayAlertDetailsList(savePayAlertDetailsList());
		}
	}

	/**
	 * Restores the table to the original pay alert details.
	 */
	public void reset() {
		// Restores the baseline rows, then sets the add button: disabled only when the baseline
		// holds exactly five alerts, otherwise enabled.
		rePopulateTableForResetting();
		if (originalPayAlertDetailsList == null) {
			addBtn.setEnabled(true);
			// With no baseline the table is empty, so save and remove are disabled.
			enableButtons(false);
		}
		if(originalPayAlertDetailsList != null && originalPayAlertDetailsList
				.getAlertDetailsList() != null && originalPayAlertDetailsList
				.getAlertDetailsList().size() == 5){
			addBtn.setEnabled(false);
		}else{
			addBtn.setEnabled(true);
		}
	}
	
	/**
	 * Validates the pay alert rows when saving.
	 */
	public boolean validateScreen(String action) {
		// Messages are cleared on every validation; actions other than "SavePayAlert" always pass.
		resetMessage();
		if (action.equalsIgnoreCase("SavePayAlert")) {
			ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
			List<Data> dataValue = new ArrayList<Data>();
			SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
			dataValue = model.getData();
			String alertType;
			String notify;
			String titleAndName;
			String addressOrNumber;
			// Collects each row's address or number in row order, one entry per row, so position j
			// + 1 in this list is the row number used in duplicate messages.
			List<String> addressOrNumberList = new ArrayList<String>();
			for (int i = 0; i < dataValue.size(); i++) {
				alertType = dataValue.get(i).getValue("AlertType");
				notify = dataValue.get(i).getValue("Notify");
				titleAndName = dataValue.get(i).getValue("TitleAndName");
				addressOrNumber = dataValue.get(i).getValue("EmailOrNumber");
				// Each row starts with no type-mismatch flag; the format validators may set it.
				errorIsSet = false;
				// The row number in messages comes from the row's position, not from the
				// PayAlertId cell.
				String alertId = String.valueOf(i+1);
			
				// Validate that if the notify flag is checked all the mandatory fields have data
				if ("true".equalsIgnoreCase(notify)) {
					if (alertType == null || alertType.isEmpty()) {
							String[] params = { alertId, Internationalizer.getInstance().retrieveValue("PAY_INIalertType") };
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatoryColumn", params));
					}
						if (addressOrNumber == null || addressOrNumber.isEmpty()) {
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_WRNaddemailcellphonenumber"));
						}
						if (titleAndName == null || titleAndName.isEmpty()) {
							String[] params = { alertId, Internationalizer.getInstance().retrieveValue("PAY_INItitleAndName") };
							errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRnopayalerttitleandname", params));
						}
				}
				// The type decides the format check, and only non-empty values are checked, so a
				// type that is neither EMAIL, SMS nor FAX gets no format check.
				if (alertType != null) {
					if (alertType.equalsIgnoreCase(EMAIL)) {
						if (addressOrNumber != null && !addressOrNumber.isEmpty()) {
							// Validate the format of the email address
							errorMessages = validateEmail(errorMessages, addressOrNumber, alertType, alertId);
						}
					} else if (alertType.equalsIgnoreCase(SMS) || alertType.equalsIgnoreCase(FAX)) {
							if (addressOrNumber != null && !addressOrNumber.isEmpty()) {
								//Validate the mobile or fax number
								errorMessages = validateMobileOrFaxNumber(errorMessages, addressOrNumber, alertType, alertId);
							}
						}
				}
				// This checks if the length of the title name is validated or not 
				if(titleAndName.length() > MAX_CHAR_TITLE_AND_NAME){
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrecttitlenamelength", new String[]{alertId}));
				}
				
				// A row whose value was rejected as the wrong kind or too long skips the duplicate
				// check, but its value is still recorded so later row numbers stay aligned.
				if ((addressOrNumber!=null && !addressOrNumber.isEmpty()) && !errorIsSet) {
					errorMessages = checkForDuplicates(addressOrNumberList, errorMessages, addressOrNumber, alertType);
				} else {
					addressOrNumberList.add(addressOrNumber);
				}
				
				
			}

			// Any error shows all collected messages together and blocks the action.
			if (errorMessages.size() > 0) {
				setMessages(errorMessages);
				return false;

			}

		}
		return true;
	}

	/**
	 * Validates the length and format of an email address.
	 */
	private ArrayList<SBMessage> validateEmail(ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType,
			String alertId) {
		// A return of 0 is treated as a valid email address; any other value is treated as
		// invalid.
		int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
		if ((addressOrNumber.length() >= MIN_CHAR_FOR_ADDRESS && addressOrNumber.length() <= MAX_CHAR_FOR_ADDRESS)
				|| addressOrNumber == null || addressOrNumber.isEmpty()) {
			if (validEmail != 0) {
				// A value that is not an email but parses as a phone number is reported as a type
				// mismatch and flagged so it skips the duplicate check.
				boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
				if (isValidNumber) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE,"PAY_ERRincorrectpayalerttitleandname",
							new String[]{alertId,alertType}));
					errorIsSet = true;
				}else{
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidEmailaddressforPayalerts",
							new String[]{alertId}));
				}
			}
		} else {
			// A length outside 4 to 64 is reported before any format message and also skips the
			// duplicate check.
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrectemailaddresslength", new String[]{alertId}));
			errorIsSet = true;
		}
		return errorMessages;
	}

	/**
	 * Validates the length and format of a mobile or fax number.
	 */
	private ArrayList<SBMessage> validateMobileOrFaxNumber(ArrayList<SBMessage> errorMessages, String addressOrNumber,
			String alertType, String alertId) {
		// Checks length first (9 to 15), then the phone format; a value that is really an email is
		// reported as a type mismatch instead of a bad number.
		boolean isValidNumber = RegExpressions.isValidPhoneNumber(addressOrNumber);
		if ((addressOrNumber.length() >= MIN_CHAR_FOR_FAX_SMS && addressOrNumber.length() <= MAX_CHAR_FOR_FAX_SMS)
				|| addressOrNumber == null || addressOrNumber.isEmpty()) {
			if (!isValidNumber) {
				int validEmail = RegExpressions.isValidEmailAddress(addressOrNumber);
				if (validEmail == 0) {
					errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRincorrectpayalerttitleandname",
							new String[]{alertId,alertType}));
					errorIsSet = true;
				} else {
					// The invalid-number message names the channel, using the mobile text for SMS
					// and the lower-cased fax text otherwise.
					if (alertType.equalsIgnoreCase(SMS)) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidmobilePhonenumber", 
								new String[]{Internationalizer.getInstance().retrieveValue("PAY_INImoble"),alertId}));
					} else  {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRInvalidmobilePhonenumber", 
								new String[]{Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(),alertId}));
					}
				}
			}
		} else {
			// A length error here does not set errorIsSet, so the duplicate check still runs for
			// this row.
			errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmobilephonenumber", new String[]{alertId}));
		}
		return errorMessages;
	}
	
	/**
	 * Compares the value case-insensitively with the earlier rows' values, reports only the first
	 * match, and always appends the value so later rows can match it.
	 */
	public ArrayList<SBMessage> checkForDuplicates(List<String> addressOrNumberList,
			ArrayList<SBMessage> errorMessages, String addressOrNumber, String alertType) {
		// The first recorded value cannot be a duplicate, so it is only stored.
		if (addressOrNumberList.size() < 1) {
			addressOrNumberList.add(addressOrNumber);
			return errorMessages;
		} else if (addressOrNumberList.size() >= 1) {
			for (int j = 0; j < addressOrNumberList.size(); j++) {
				if (addressOrNumber.equalsIgnoreCase(addressOrNumberList.get(j))) {
					if (alertType.equalsIgnoreCase(EMAIL)) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedemail", new String[] {
								addressOrNumber, String.valueOf(j+1) }));
					} else if (alertType.equalsIgnoreCase(SMS)) {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedfaxmobilenumber",
								new String[] { Internationalizer.getInstance().retrieveValue("PAY_INImoble"),
										addressOrNumber, String.valueOf(j + 1) }));
					} else {
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRpayalertduplicatedfaxmobilenumber",
								new String[] { Internationalizer.getInstance().retrieveValue("PAY_INIfax").toLowerCase(),
										addressOrNumber, String.valueOf(j + 1) }));
					}
					break;
				}
			}
			addressOrNumberList.add(addressOrNumber);
			return errorMessages;
		}
		return errorMessages;
	}

	

	/**
	 * Returns the list last stored by setPayAlertDetailsList, deleteRowFromTable or notifyAction.
	 */
	public AlertDetailsListTO getPayAlertDetailsList() {
		return payAlertDetailsList;
	}

	public void setPayAlertDetailsList(AlertDetailsListTO payAlertDetailsList) {
		this.payAlertDetailsList = payAlertDetailsList;
	}

	/**
	 * Builds a new transfer list with one entry per table row, in table order, reversing the
	 * display conversions of populateTable.
	 */
	public AlertDetailsListTO savePayAlertDetailsList() {
		List<Data> dataValue = new ArrayList<Data>();
		SBTableModel3 model = getPayAlertsTable().getSBAbstractTable3().getTableModel();
		dataValue = model.getData();
		AlertDetailsListTO payAlertDetailsListTO = new AlertDetailsListTO();
		for (int i = 0; i < dataValue.size(); i++) {
			payAlertDetailsTO = new AlertDetailsTO();
			// Type labels map back to E, S or F; any other label leaves the alert type unset.
			if (dataValue.get(i).getValue("AlertType") != null) {
				if (dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(EMAIL)) {
					payAlertDetailsTO.setAlertType("E");
				} else if (dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(SMS)) {
					payAlertDetailsTO.setAlertType("S");
				} else if (dataValue.get(i).getValue("AlertType").toString().equalsIgnoreCase(FAX)) {
					payAlertDetailsTO.setAlertType("F");
				}
			}
			// "true" maps to Y and "false" to N; an empty or other notify value leaves the flag
			// unset.
			if (dataValue.get(i).getValue("Notify") != null) {
				if (dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("true")) {
					payAlertDetailsTO.setNotify("Y");
				} else if (dataValue.get(i).getValue("Notify").toString().equalsIgnoreCase("false")) {
					payAlertDetailsTO.setNotify("N");
				}
			}
			// Title and address are copied as they are, with empty strings kept as empty.
			if (dataValue.get(i).getValue("TitleAndName") != null) {
				payAlertDetailsTO.setTitleAndName(dataValue.get(i).getValue("TitleAndName"));
			}
			if (dataValue.get(i).getValue("EmailOrNumber") != null) {
				payAlertDetailsTO.setEmailOrNumber(dataValue.get(i).getValue("EmailOrNumber"));
			}
			payAlertDetailsListTO.addPayAlertDetails(payAlertDetailsTO);
		}
		return payAlertDetailsListTO;
	}

}
