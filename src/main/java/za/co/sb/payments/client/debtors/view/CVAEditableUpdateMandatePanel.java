/*
 * A Swing panel for viewing and editing a debtor's mandates in a table. setupDefaultScreenLoad
 * loads mandates from a DebtorCRUDTO and stores it, installs the selection listener that drives
 * the Remove button, and installs the rules for which cells are enabled. The Add button appends a
 * pending row flagged as new, and the Remove button deletes confirmed rows unless they are
 * earmarked. validateScreenElements and prepareCRUDTO both read the original mandates from the
 * stored DebtorCRUDTO, so a screen load must come first. The rowNum field is shared by the
 * validation loop and clearTableOldErrorMessage.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.date.DateObtainer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.ValueDisplayTextTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;

/**
 * Lays out a button bar above a scrollable error table whose columns come from a descriptor
 * resource.
 */
public class CVAEditableUpdateMandatePanel extends SBPanel {
	private static final long serialVersionUID = -1029233838024270159L;

	private SBScrollableTable3 scrollableTable3;
	private SBNavButton addBtn = null;
	private SBNavButton removeBtn = null;
	private static final String MANDATE_TABLE_DESCRIPTOR = "pay_debtorUpdateMandateTable.xml";
	private SBPanel btnPanel = null;
	
	/**
	 * Row cursor shared across methods; validateScreenElements moves it, and
	 * clearTableOldErrorMessage clears error cells at whatever row it currently holds.
	 */
	private int rowNum;
	

    /**
     * Holds the mandates as last loaded; prepareCRUDTO and validateScreenElements compare table
     * rows against its mandate list, and reset reloads from it.
     */
    private DebtorCRUDTO debtorCRUDTO;

  	/**
  	 * Rebuilt on each prepareCRUDTO call and handed to the caller's DebtorCRUDTO.
  	 */
  	List<DebtorMandateDetailsTO> list = new ArrayList<DebtorMandateDetailsTO>();
  	/**
  	 * Starts at 1 and is only incremented in validateScreenElements.
  	 */
  	private int count =1;
    private SBErrorTable errorTable = null;
    
    /**
     * Replaced by populateNewMandates and setupDefaultScreenLoad; it holds the rows passed to the
     * table on the last call.
     */
    private List<Data> dataList = null;
	private Data data = null;
	/**
	 * Kept so the next screen load can unregister it before adding a fresh one.
	 */
	private ListSelectionListener removeBtnSelectionListener = null;
    
	/**
	 * Builds the button panel and table at once, so removeBtn exists before setupDefaultScreenLoad
	 * enables or disables it.
	 */
	public CVAEditableUpdateMandatePanel() {
		initialize();
	}

	public void initialize() {
		setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
		// The button bar gets no vertical weight and only fills horizontally, so extra height goes
		// to the table added below.
		fluentGridBagHelper.x(0).y(0).insets(5, 10, 5, 10).anchorNW().weightX(1).weightY(0).add(getbtnPanel()).fillHoriz();
		fluentGridBagHelper.x(0).y(1).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(0.5F).anchorNW().add(getScrollableTable3());
	}
	
	public SBScrollableTable3 getScrollableTable3() {
		if (scrollableTable3 == null) {
			scrollableTable3 = new SBScrollableTable3(getSBErrorTable3());
		}
		// Runs on every call, not just on creation, so each caller sees the tooltip-text column
		// hidden.
		scrollableTable3.getSBErrorTable().hideColumn("ErrorReasonToolTip");
		return scrollableTable3;
	}

	/**
	 * Created lazily from the table descriptor, which is read through the thread's context class
	 * loader.
	 */
	public SBTable3 getSBErrorTable3() {
		if (errorTable == null) {
			InputStream inputStream = null;
			inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(MANDATE_TABLE_DESCRIPTOR);

			errorTable = new SBErrorTable(inputStream) {
				private static final long serialVersionUID = -232225195837375861L;

				// Over the ErrorReason column, the tooltip is the row's ErrorReasonToolTip value,
				// and only when the cell itself holds a value; every other column falls back to
				// the default tooltip.
				public String getToolTipText(MouseEvent e) {
					String tip = null;
					Point p = e.getPoint();
					int rowIndex = rowAtPoint(p);
					int colIndex = columnAtPoint(p);
					int realColumnIndex = convertColumnIndexToModel(colIndex);

					// The mouse gives a view column, so it is converted to a model index before
					// being compared with the model's column definition index.
					if (realColumnIndex == getTableModel()
							.getColumnDefinitionIndex("ErrorReason")) {
						if (getValueAt(rowIndex, colIndex) != null) {
							tip = (String) getValueAt(rowIndex, "ErrorReasonToolTip");
						}
					} else {
						tip = super.getToolTipText(e);
					}
					return tip;

				}

			};
		}
		return errorTable;

	}
	
	public SBPanel getbtnPanel(){
		if(btnPanel == null){
			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);
			// The Add cell has horizontal weight 1 and Remove has 0, so extra width goes to the
			// first column and Remove stays beside it.
			fluentGridBagHelper.x(0).y(0).insets(0, 0, 0, 0).anchorNW().weightX(1).weightY(0).addSimpleField("Add", getAddBtn(), false,FillBehavior.NONE,null);
			fluentGridBagHelper.x(1).y(0).insets(0, 0, 0, 0).anchorNW().weightX(0).weightY(0).addSimpleField("Remove", getRemoveBtn(), false,FillBehavior.NONE,null);
		}
		return btnPanel;
	}
	
	/**
	 * Each press appends one new pending row through populateNewMandates.
	 */
	public SBNavButton getAddBtn() {
		if (addBtn == null) {
			addBtn = new SBNavButton("Add","PAY_INIAddMandate");  //$NON-NLS-1$ //$NON-NLS-2$
			addBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
					populateNewMandates();
				}
			});
		}
		return addBtn;
	}
	
	/**
	 * Starts disabled; the selection listener from setupDefaultScreenLoad enables it while any row
	 * is selected.
	 */
	public SBNavButton getRemoveBtn() {
		if (removeBtn == null) {
			removeBtn = new SBNavButton("Remove","PAY_INIremoveMandate");  //$NON-NLS-1$ //$NON-NLS-2$
			removeBtn.setEnabled(false);
		}
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvnt) {

				resetMessage();

				int[] selectedRows;
				SBAbstractTable3 table;

				// Selected rows are view indices; both branches map them to model indices before
				// removing anything.
				table = getScrollableTable3().getSBAbstractTable3();
				selectedRows = table.getSelectedRows();
				int returnValue = 0;
				String[] options = { "INIproceed", "INIcancel" }; //$NON-NLS-1$ //$NON-NLS-2$

				// If one row is selected.
				int selectedRowCount = getScrollableTable3().getSBTable3().getSelectedRowCount();
				// With one row selected, an earmarked row (IsEarMarked "Y", any case) shows an
				// error and no dialog; any other row asks for confirmation first.
				if (selectedRowCount == 1) {
					int selectedRow = getScrollableTable3().getSBTable3().getSelectedRow();
					String isEarMarked = getScrollableTable3().getSBTable3().getDataForRow(selectedRow)
							.getValue("IsEarMarked");
					if (isEarMarked != null && isEarMarked.equalsIgnoreCase("Y")) {
						ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();

						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatesearmarked"));

						String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
						setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0);
						revalidate();
						repaint();
					} else {

						returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(
								"PAY_WRNremoveMandate", "INIwarning", 0, 2, options);
						// Option index 0 is the first entry in options, "INIproceed".
						if (returnValue == 0) {
							int[] modelRows = new int[selectedRows.length];

							for (int i = 0; i < selectedRows.length; i++) {
								modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);
							}
							// Sorting and then removing from the highest index down keeps lower
							// indices valid; for model rows {1, 3}, row 3 goes first, then row 1.
							Arrays.sort(modelRows);
							for (int i = modelRows.length - 1; i > -1; i--) {
								table.getTableModel().removeRow(modelRows[i]);
							}

							if (modelRows.length > 0) {
								resetMessage();
							}

						}
					}

				} // If multiple rows are selected.
				else {
					resetMessage();
					// With zero or several rows, confirmation comes before the earmark check, and
					// a dialog is shown even when nothing is selected.
					returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNremoveMandate",
							"INIwarning", 0, 2, options);
					if (returnValue == 0) {
						int[] modelRows = new int[selectedRows.length];

						for (int i = 0; i < selectedRows.length; i++) {
							modelRows[i] = table.convertRowIndexToModel(selectedRows[i]);
						}
						Arrays.sort(modelRows);
						// Rows are visited from the highest model index down, so when an earmarked
						// row stops the loop, every selected row above it has already been
						// removed.
						for (int i = selectedRows.length - 1; i > -1; i--) {
							if (i != -1) {
								// Reads the IsEarMarked flag by model index from the table model,
								// matching the index removeRow uses.
								String isearMarked = scrollableTable3.getSBTable3().getTableModel().getDataForRow(modelRows[i])
										.getValue("IsEarMarked");
								if (isearMarked != null && isearMarked.equalsIgnoreCase("Y")) {
									ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();

									errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatesearmarked"));

									String[] param = { Internationalizer.getInstance().retrieveValue("INIviewAllErrors") };
									setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0);
									revalidate();
									repaint();
									// Returns at the first earmarked row, leaving it and all lower
									// selected rows in place.
									return;
								} else {
									table.getTableModel().removeRow(modelRows[i]);
								}
							}
						}
					}
				}

			}
		});

		return removeBtn;
	}
	
	/**
	 * The new row starts with the localized pending status, and its "NewRow" flag set to "T" is
	 * what the editable-cell controller uses to tell new rows apart from loaded ones.
	 */
	public void populateNewMandates() {

		DebtorMandateDetailsTO newMandate = new DebtorMandateDetailsTO();
		newMandate.setStatus(Internationalizer.getInstance().retrieveValue("gINIPending"));

		data = TransferObjectUtil.returnAsData(newMandate);
		data.addValue("NewRow", "T");

		dataList = new ArrayList<Data>();
		dataList.add(data);

		List<String> dropDownValues = new ArrayList<String>();

		CVAMandateTypeComboRenderer comboRenderer = new CVAMandateTypeComboRenderer(dropDownValues);
		getScrollableTable3().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);

		// Only the single new row is passed, unlike setupDefaultScreenLoad, which replaces the
		// whole data set.
		getScrollableTable3().getSBTable3().insertData(dataList);

	}
	
	
	/**
	 * With a null argument, no data is loaded and the stored DebtorCRUDTO is kept, but the Remove
	 * button, selection listener and cell controller are still reset.
	 */
	public void setupDefaultScreenLoad(DebtorCRUDTO debtorCrudTo) {

		if (debtorCrudTo != null) {
			List<DebtorMandateDetailsTO> debtorMandateDetails = debtorCrudTo.getMandateDetails();
			dataList = new ArrayList<Data>();

			// A null or empty mandate list still results in an empty table, because setData below
			// receives the empty dataList.
			if (debtorMandateDetails != null && debtorMandateDetails.size() > 0) {
				removeBtn.setEnabled(true);

				for (Iterator<DebtorMandateDetailsTO> iterator = debtorMandateDetails.iterator(); iterator.hasNext();) {
					DebtorMandateDetailsTO debtorMandateDetailsTO = iterator.next();
					data = TransferObjectUtil.returnAsData(debtorMandateDetailsTO);
					dataList.add(data);
				}
			}

			List<String> dropDownValues = new ArrayList<String>();

			CVAMandateTypeComboRenderer comboRenderer = new CVAMandateTypeComboRenderer(dropDownValues);
			getScrollableTable3().getSBAbstractTable3().setComboRendererDataProvider(comboRenderer);

			// The combo provider set just above is also what prepareCRUDTO asks for the
			// MandateType, Frequency and Status value lists.
			getScrollableTable3().getSBTable3().setData(dataList);
			setDebtorCRUDTO(debtorCrudTo);

		}

		// Whatever was set during loading, the button ends up disabled here until the user selects
		// a row.
		removeBtn.setEnabled(false);

		// set the selection listener to enable or disable the Remove button
		ListSelectionModel listModel = getScrollableTable3().getSBTable3().getSelectionModel();
		// Every call, including reset, replaces the listener registered by the previous call. It
		// sets the state from the current selection.
		listModel.removeListSelectionListener(removeBtnSelectionListener);
		// Enables Remove whenever at least one row is selected and disables it when the selection
		// becomes empty.
		removeBtnSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lstSelEvnt) {
				if (getScrollableTable3().getSBTable3().getSelectedRows().length > 0) {
					removeBtn.setEnabled(true);
				} else {
					removeBtn.setEnabled(false);
				}
			}
		};
		listModel.addListSelectionListener(removeBtnSelectionListener);

		// set the editebaleCellcontroller.
		getScrollableTable3().getSBTable3().setEditableCellController(

				new EditableCellController() {

					// Controls which cells accept input; loaded rows are fully disabled, and new
					// rows have some cells disabled depending on their MandateType.
					public boolean shouldCellBeEnabled(int row, String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {

						boolean valid = true;

						boolean actionSupplied = false;

						// The "NewRow" key must exist, be non-null and equal "T" in any case;
						// otherwise the row counts as loaded.
						if (dataForRow.hasValueKey("NewRow")
								&& dataForRow.getValue("NewRow") != null
								&& "T".equalsIgnoreCase(dataForRow.getValue("NewRow"))) {

							// For a new row, FixedAmount is disabled when MandateType is exactly
							// "Variable"; otherwise it is disabled only when the row has an
							// EntityKey. A new Fixed row with no EntityKey gives actionSupplied
							// false and valid true, so the cell stays enabled.
							if (colDataKey.equalsIgnoreCase("FixedAmount")) {

								actionSupplied = dataForRow.getValueKeyList().contains("MandateType") &&
								   dataForRow.getValue("MandateType") != null &&
										(dataForRow.getValue("MandateType").equals("Variable"));

								if(actionSupplied){
									// valid starts true, so inverting it disables the cell.
									valid = !valid ;
								}else{
									if (dataForRow.getValue("EntityKey") != null) {
										valid = false;
									}
								}
								

							} else if (colDataKey.equalsIgnoreCase("MinAmount")
									|| colDataKey.equalsIgnoreCase("MaxAmount")) {

								// Same rule, mirrored: the min and max amount cells are disabled
								// when MandateType is exactly "Fixed".
								actionSupplied = dataForRow.getValueKeyList().contains("MandateType") &&
										   dataForRow.getValue("MandateType") != null &&
												(dataForRow.getValue("MandateType").equals("Fixed"));
								
										if(actionSupplied){
											valid = !valid ;
										}else{
											if (dataForRow.getValue("EntityKey") != null) {
												valid = false;
											}
										}
								

							}

							else if (colDataKey.equalsIgnoreCase("Status")) {
								// Status cannot be set on a new row; it keeps the pending status
								// from populateNewMandates.
								valid = !valid;

							}
							return valid;
						} else {
							// Any row without the new-row flag has every column disabled.
							valid = !valid;
							return valid;
						}

					}

					// Always true, so only shouldCellBeEnabled limits input.
					public boolean shouldCellBeEditable(int row, String colDataKey, Object value, Data dataForRow,
							SBAbstractTable3 source) {

						return true;
					}

				});

	}
	
	/**
	 * Builds one DebtorMandateDetailsTO per table row and sets the list on the argument, not on
	 * the stored DebtorCRUDTO, which is only read for the originals.
	 */
	public DebtorCRUDTO prepareCRUDTO(DebtorCRUDTO debtorCRUDTO) {
		DebtorMandateDetailsTO debtorMandateDetailsTO = null;
		Long maxAmnt = 0L;
		Long fixedAmount = 0L;
		// Rows are walked from the last one to the first, so the list is in reverse table order;
		// with three rows it holds row 2, row 1, row 0.
		rowNum = getScrollableTable3().getSBTable3().getRowCount();
		rowNum--;
		SBTable3 table3 = scrollableTable3.getSBTable3();
		SBTableModel3 tableModel3 = table3.getTableModel();
		list = new ArrayList<DebtorMandateDetailsTO>();
		
		List<DebtorMandateDetailsTO> debtorMandateDetails = getDebtorCRUDTO().getMandateDetails();

		while (rowNum >= 0) {

	

			String debtId = tableModel3.getDataForRow(rowNum).getValue("MandateId");
			Date beginDate = (Date) tableModel3.getValueAt(rowNum, "BeginDate");
			Date endDate = (Date) tableModel3.getValueAt(rowNum, "EndDate");
			String mandateTypeName = tableModel3.getDataForRow(rowNum).getValue("MandateType");
			// The table stores display text, and the combo provider maps it back to a stored
			// value. The match ignores case, the last matching entry wins, and the value stays
			// null if nothing matches.
			List<ValueDisplayTextTO> valueDisplayList = table3.getComboRendererDataProvider().get(0, "MandateType", null, table3);
			String mandateType = null;
			if (valueDisplayList != null && !valueDisplayList.isEmpty()) {
				for (int i = 0; i < valueDisplayList.size(); i++) {
					if (mandateTypeName.equalsIgnoreCase(valueDisplayList.get(i).getDisplayText())) {

						mandateType = valueDisplayList.get(i).getValue();

					}
				}
			}

			String frequencyName = tableModel3.getDataForRow(rowNum).getValue("Frequency");
			List<ValueDisplayTextTO> valueDisplayListFreq = table3.getComboRendererDataProvider().get(0, "Frequency", null,
					table3);
			String frequency = null;
			if (valueDisplayListFreq != null && !valueDisplayListFreq.isEmpty()) {
				for (int i = 0; i < valueDisplayListFreq.size(); i++) {
					if (frequencyName.equalsIgnoreCase(valueDisplayListFreq.get(i).getDisplayText())) {

						frequency = valueDisplayListFreq.get(i).getValue();

					}
				}
			}

			String debitDay = tableModel3.getDataForRow(rowNum).getValue("DebitDay");
			String minAmt = tableModel3.getDataForRow(rowNum).getValue("MinAmount");
			String maxAmt = tableModel3.getDataForRow(rowNum).getValue("MaxAmount");
			String fixedAmt = tableModel3.getDataForRow(rowNum).getValue("FixedAmount");
			String currency = tableModel3.getDataForRow(rowNum).getValue("Currency");
			String tempStatus = tableModel3.getDataForRow(rowNum).getValue("Status");
			List<ValueDisplayTextTO> statusList = table3.getComboRendererDataProvider().get(0, "Status", null, table3);
			String status = null;
			if (statusList != null && !statusList.isEmpty()) {
				for (int i = 0; i < statusList.size(); i++) {
					if (tempStatus.equalsIgnoreCase(statusList.get(i).getDisplayText())) {

						status = statusList.get(i).getValue();

					}
				}
			}
			String entitykey = tableModel3.getDataForRow(rowNum).getValue("EntityKey");
			String version = tableModel3.getDataForRow(rowNum).getValue("Version");
			String isEarMarked = tableModel3.getDataForRow(rowNum).getValue("IsEarMarked");
			rowNum--;
			debtorMandateDetailsTO = new DebtorMandateDetailsTO();

			debtorMandateDetailsTO.setEndDate(endDate);
			debtorMandateDetailsTO.setFrequency(frequency);
			debtorMandateDetailsTO.setMandateId(debtId);
			debtorMandateDetailsTO.setBeginDate(beginDate);
			debtorMandateDetailsTO.setMandateType(mandateType);
			debtorMandateDetailsTO.setStatus(status);
			debtorMandateDetailsTO.setCurrency(currency);
			debtorMandateDetailsTO.setDebitDay(Long.valueOf(debitDay));
			debtorMandateDetailsTO.setIsEarMarked(isEarMarked);

			// Rows added through Add have no EntityKey, so they go out with a null key; a missing
			// Version defaults to 1.
			Long entityKey = entitykey != null ? Long.valueOf(entitykey) : null;
			debtorMandateDetailsTO.setEntityKey(entityKey);
			Long versionNo = version != null ? Long.valueOf(version) : Long.valueOf(1);
			debtorMandateDetailsTO.setVersion(versionNo);

			// Fixed mandates carry only the fixed amount, with min and max nulled; any other type
			// carries min and max, with the fixed amount nulled.
			if (mandateType.equalsIgnoreCase("Fixed")) {
				debtorMandateDetailsTO.setMinAmount((String) null);
				debtorMandateDetailsTO.setMaxAmount((String) null);
				if (fixedAmount != null) {
					debtorMandateDetailsTO.setFixedAmount(fixedAmt);

				}
			} else {
				debtorMandateDetailsTO.setFixedAmount((String) null);
				debtorMandateDetailsTO.setMinAmount(minAmt);
				if (maxAmnt != null) {
					debtorMandateDetailsTO.setMaxAmount(maxAmt);

				}
			}
			
			// set the correct status: a changed mandate becomes inactive
				for (DebtorMandateDetailsTO originalDebtorMandateDetailsTO : debtorMandateDetails) {
				  // Rows are paired with originals by entity key, and isEqualObject decides
				  // whether anything changed; rows whose key matches no original keep the status
				  // taken from the table.
				  if(originalDebtorMandateDetailsTO.getEntityKey().equals(debtorMandateDetailsTO.getEntityKey())){
					  if(isEqualObject(originalDebtorMandateDetailsTO, debtorMandateDetailsTO)){							 					  
					  }else{
						  debtorMandateDetailsTO.setStatus("Inactive");
						  break;
					  }
				  }		
			}
			
			list.add(debtorMandateDetailsTO);
		}
		// This replaces any mandate list already on the argument.
		debtorCRUDTO.setMandateDetails(list);

		return debtorCRUDTO;
	}
	
	
	/**
	 * Validates every row, writing error text into failing rows, then may show warning dialogs for
	 * the selected row. The returned list is what the caller checks before saving.
	 */
	public ArrayList<SBMessage> validateScreenElements(ArrayList<SBMessage> message) {
		
		// A null list is replaced with a new empty one so later adds have a target.
		if(message == null){
			message = new ArrayList<SBMessage>();
			message = new ArrayList<SBMessage>(new HashSet<SBMessage>(message));
		}
		
		// Mandate IDs already seen in this pass, used to find duplicates.
		List<String> idChecks = new ArrayList<String>();
		rowNum = getScrollableTable3().getSBTable3().getRowCount();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		dateFormat.setTimeZone(DateConverter2.getTimeZone(SBTimeZones.USER));
		// rowNum is decremented before use, so the rows visited run from count-1 down to 0; the
		// final pass, with rowNum at -1, is skipped by the check below. With an empty table,
		// rowNum goes from 0 to -1 and nothing is checked.
		while (rowNum >= 0) {
			rowNum--;
			SBTableModel3 tableModel3 = getScrollableTable3().getSBTable3().getTableModel();

			Double minAmnt = 0.00;
			Double maxAmnt = 0.00;
			Double fixedAmount = 0.00;
			String tooltip = "";
			if (rowNum != -1) {

				Data data = tableModel3.getDataForRow(rowNum);
				String mandateType = tableModel3.getDataForRow(rowNum).getValue("MandateType");
				String frequency = tableModel3.getDataForRow(rowNum).getValue("Frequency");
				String debitDay = tableModel3.getDataForRow(rowNum).getValue("DebitDay");
				String maxAmt = tableModel3.getDataForRow(rowNum).getValue("MaxAmount");
				String fixedAmt = tableModel3.getDataForRow(rowNum).getValue("FixedAmount");
				String mandateCurrency = (tableModel3.getData().get(rowNum)).getValue("Currency");
				String status = tableModel3.getDataForRow(rowNum).getValue("Status");
				String debtId = tableModel3.getDataForRow(rowNum).getValue("MandateId");
				String entitykey = tableModel3.getDataForRow(rowNum).getValue("EntityKey");
				Date beginDate = (Date) tableModel3.getValueAt(rowNum, "BeginDate");

				// Clears the row's two error cells before any check can set them again.
				clearTableOldErrorMessage(); //clear old error message

				// all mandatory fields check begin
				
				if (status == null || mandateType == null || frequency == null || debitDay == null || mandateCurrency == null || debtId ==null ||beginDate == null) {

					tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
					// data is the Data of the row at rowNum; the error is written to it and to that
					// row's model cells.
					validateandRefreshTable(data, tooltip, rowNum, message);

				}
				
				// all mandatory field check end
				String minAmt = tableModel3.getDataForRow(rowNum).getValue("MinAmount");

				// A blank minimum becomes the sentinel -1 and its cell is set to null; the
				// Variable checks below treat any negative value as missing.
				if (StringUtils.isNotBlank(minAmt)) {
					minAmnt = Double.valueOf(minAmt);

				} else if (!StringUtils.isNotBlank(minAmt)) {

					minAmnt = -1.00;
					tableModel3.setAbsoluteValueAt(null, rowNum, "MinAmount");

				} else {
					minAmnt = 0.00;

				}

				if (StringUtils.isNotBlank(maxAmt)) {
					maxAmnt = Double.valueOf(maxAmt);

				} else if (!StringUtils.isNotBlank(maxAmt)) {

					maxAmnt = -1.00;
					tableModel3.setAbsoluteValueAt(null, rowNum, "MaxAmount");

				} else {
					maxAmnt = 0.00;

				}

				// mandate type is variable , then it should be mandatory for min amount and max amount fields
				if (mandateType != null && mandateType.equalsIgnoreCase("Variable")) {
					// The sentinel -1 from a blank field sets the row's error here.
					if (minAmnt < 0.00) {
						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRminimumAmount"); 
						validateandRefreshTable(data, tooltip, rowNum, message);

					}

					if (maxAmnt < 0.00 ) {
						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRmaximumAmount"); 
						validateandRefreshTable(data, tooltip, rowNum, message);
						
					}
					
					// minimum amount should not exceed maximum amount
					if (minAmnt > 0.00 && maxAmnt > 0.00) {
						// Compared only when both are positive, so a zero or blank value never
						// triggers it; min "500" and max "200" set the exceeds-maximum error with
						// both texts as parameters.
						if (minAmnt>maxAmnt) { 
							tooltip =Internationalizer.getInstance().retrieveValue("PAY_ERRminimumamountexceedsmaximumamount"
									, new String[] { (minAmt!=null)?minAmt:"" ,(maxAmt!=null)?maxAmt:""}); //$NON-NLS-1$
							validateandRefreshTable(data, tooltip, rowNum, message);

						}

					}

				}

				// A null, empty or whitespace-only fixed amount becomes -1 with its cell cleared,
				// and only a Fixed mandate then reports it.
				if (fixedAmt == null || fixedAmt.trim().equalsIgnoreCase("")) {
					fixedAmount = -1.00;
					tableModel3.setAbsoluteValueAt(null, rowNum, "FixedAmount");
				} else if (!StringUtils.isNotBlank(fixedAmt)) {
					fixedAmount = -1.00;
					tableModel3.setAbsoluteValueAt(null, rowNum, "FixedAmount");

				} else {
					fixedAmount = Double.valueOf(fixedAmt);
				}

				if (mandateType != null && mandateType.equalsIgnoreCase("Fixed") && fixedAmount < 0.00) {
					tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRfixedAmount"); 
					validateandRefreshTable(data, tooltip, rowNum, message);

				}

				
				
				// A Variable row with a blank maximum, or a row of any other non-null type with a
				// blank fixed amount, also gets the mandatory-fields error.
				if (mandateType != null && mandateType.equalsIgnoreCase("Variable")) {
					if (StringUtils.isBlank(maxAmt)) {
						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
						validateandRefreshTable(data, tooltip, rowNum, message);
					}
				} else if (mandateType != null && StringUtils.isBlank(fixedAmt)) {
						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRmandatemandatoryfieldsmissing");
						validateandRefreshTable(data, tooltip, rowNum, message);
				}
				

				// currency check
				String accntCurrency = EditableAccountDetailsPanel.getComboCurrencyValue();
				// Skipped when the account currency is null or empty, or when the mandate has no
				// currency.
				if (accntCurrency != null && !accntCurrency.equalsIgnoreCase("") && mandateCurrency != null
						&& accntCurrency != null && !mandateCurrency.equals(accntCurrency)) {
					tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRmandatedebtoraccountcurrencymismatch"); //$NON-NLS-1$//$NON-NLS-2$
					validateandRefreshTable(data, tooltip, rowNum, message);

				}

				Date endDate = ((Date) tableModel3.getValueAt(rowNum, "EndDate"));

				if ((beginDate != null) && (endDate != null)) {

					String fromDate = dateFormat.format(beginDate);
					String toDate = dateFormat.format(endDate);

					// Both dates are formatted as dd/MM/yyyy in the user's time zone, and both
					// debit-day checks split that text on "/".
					debitDayValidation(debitDay, fromDate, message, data, rowNum);
					debitDayValidation(debitDay, fromDate, toDate, message, data, rowNum);

					// Flags a begin date later than the end date; equal dates pass.
					if (beginDate.after(endDate) || endDate.before(beginDate)) {

						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRincorrectmandateperiodbegindate"
								,new String[] { fromDate, toDate});
						validateandRefreshTable(data, tooltip, rowNum, message);
					}
				}

				// Rows are checked from last to first, so for a duplicate ID the lower-indexed row
				// gets the error. If rows 0 and 2 both hold "M1", row 2 records the ID and row 0
				// is flagged.
				if (!StringUtils.isBlank(debtId)) {
					if (idChecks.contains(debtId)) {
						tooltip = Internationalizer.getInstance().retrieveValue("PAY_ERRcommonmandateid",
								new String[] { (debtId!=null && !debtId.equalsIgnoreCase(""))?debtId:""}); //$NON-NLS-1$
						validateandRefreshTable(data, tooltip, rowNum, message);
					} else {

						idChecks.add(debtId);
					}
				}
				
				List<DebtorMandateDetailsTO> debtorMandateDetails = getDebtorCRUDTO().getMandateDetails();
				
				for (DebtorMandateDetailsTO debtorMandateDetailsTO : debtorMandateDetails) {
					
					// Only originals with the IsEarMarked flag set to "Y" and the same entity key
					// are considered, and only when the row's begin date has moved later than the
					// original's.
					if (debtorMandateDetailsTO.getIsEarMarked() != null ) {
						
						if(beginDate!=null){
							
							if (beginDate.after(debtorMandateDetailsTO.getBeginDate())) {
								
								if (debtorMandateDetailsTO.getIsEarMarked().equals("Y")) {

									if (entitykey != null && Long.valueOf(entitykey).equals(debtorMandateDetailsTO.getEntityKey())) {

										// Unlike the other checks, this adds to the list directly,
										// without marking the row or clearing earlier messages.
										message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatesearmarkedupdate"));
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		
		// The selected row is checked against the original mandate with the same entity key, and
		// the first such original decides the outcome.
		int selectedRow = getScrollableTable3().getSBTable3().getSelectedRow();
		if(selectedRow != -1){
			
			List<DebtorMandateDetailsTO> debtorMandateDetails = getDebtorCRUDTO().getMandateDetails();
			String selectStatus = getScrollableTable3().getSBTable3().getDataForRow(selectedRow).getValue("Status");
			Date fromDate =((Date) getScrollableTable3().getSBTable3().getValueAt(selectedRow, "BeginDate"));
			Date toDate =((Date) getScrollableTable3().getSBTable3().getValueAt(selectedRow, "EndDate"));
			String selectedentityKey = getScrollableTable3().getSBTable3().getDataForRow(selectedRow).getValue("EntityKey");
			Date currentDate = new Date(DateObtainer.getInstance().getCurrentLocalTime());
			for (DebtorMandateDetailsTO debtorMandateDetailsTO : debtorMandateDetails) {
				// count starts at 1 and is only ever incremented, so this block runs for every
				// original mandate in the list.
				if (count > 0)	{
					count++;
					if ( selectedentityKey  != null && Long.valueOf(selectedentityKey).equals(debtorMandateDetailsTO.getEntityKey()) && fromDate != null ) {
						if(fromDate.before(debtorMandateDetailsTO.getBeginDate()) && selectStatus.equalsIgnoreCase("Inactive")){
							String[] options = { "INIproceed", "INIcancel" };
							
                            SBMessage messages = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNMandatePeriodBeginDateChange", new String[]{dateFormat.format(fromDate)});
							
							String[] titleParams = {Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()};
							int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(messages,"INIwarning",titleParams, 0, 2, options);

							// Choosing proceed (option 0) skips the remaining warnings for this
							// row. Cancel adds the warning to the caller's list, so the save stops.
							if (returnValue == 0) {
								return message;
							}
							message.add(messages);
							return message;

						}
						
						// The warning needs a later begin date, an end date after it, Inactive
						// status and an original IsEarMarked set to anything other than "Y".
						if((fromDate.after(debtorMandateDetailsTO.getBeginDate())) && fromDate.before(toDate) && selectStatus.equalsIgnoreCase("Inactive") && (debtorMandateDetailsTO.getIsEarMarked() != null && !debtorMandateDetailsTO.getIsEarMarked().equals("Y")) ){
							
							String[] options = { "INIproceed", "INIcancel" };
							
                            SBMessage messages = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNMandatePeriodBeginDateChange", new String[]{dateFormat.format(fromDate)});
							
							String[] titleParams = {Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()};
							int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(messages,"INIwarning",titleParams, 0, 2, options);

							if (returnValue == 0) {
								return message;
							}
							message.add(messages);
							return message;
						}
						
						if((fromDate.before(debtorMandateDetailsTO.getBeginDate())) && fromDate.before(toDate) && selectStatus.equalsIgnoreCase("Active") && debtorMandateDetailsTO.getIsEarMarked() != null && !debtorMandateDetailsTO.getIsEarMarked().equals("Y")){

							String[] options = { "INIproceed", "INIcancel" };
							
                            SBMessage messages = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNMandatePeriodBeginDateChange", new String[]{dateFormat.format(fromDate)});
							
							String[] titleParams = {Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()};
							int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog(messages,"INIwarning",titleParams, 0, 2, options);

							if (returnValue == 0) {
								return message;
							}
							message.add(messages);
							return message;
						}
						
						// When the status differs from the original and the begin date is after
						// the current local time, a future-dated warning is shown. Its answer is
						// not read, and nothing is added to the list.
						if(!debtorMandateDetailsTO.getStatus().equals(selectStatus)) {
							
							if(fromDate.after(currentDate)) {
								
								String[] options = { "INIproceed", "INIcancel" };
								
                                SBMessage messages = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNMandatefuturedated", new String[]{dateFormat.format(fromDate)});
								
								String[] titleParams = {Internationalizer.getInstance().retrieveValue("gINIbeneficiary").toLowerCase()};
								SBI18NDisplayDialog.showI18NOptionsDialog(messages,"INIwarning",titleParams, 0, 2, options);
								
							}
						}
						// Reached once a matching original with a begin date has been checked, so
						// no later originals are looked at.
						return message;
					}
							
			}
		}
			// Reached when no original matched the selected row's entity key, or that row has no
			// begin date.
			return message;
	}
		// Reached when no row is selected, so no warning dialogs are shown.
		return message;
	}
	
	
          /**
           * Reloads the table from the stored DebtorCRUDTO, undoing unsaved edits, added rows and
           * removals.
           */
          public void reset() {
          setupDefaultScreenLoad(getDebtorCRUDTO());
    
    }   

          /**
           * Called by setupDefaultScreenLoad; it sets the originals that prepareCRUDTO and
           * validateScreenElements compare against.
           */
          public void setDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO) {
          this.debtorCRUDTO = debtorCRUDTO;

}
 
          public DebtorCRUDTO getDebtorCRUDTO() {
          return debtorCRUDTO;

    }

    /**
     * Marks a row as failing: the tooltip text goes into the row's ErrorReason and
     * ErrorReasonToolTip values and into two fixed model columns at rowNum.
     */
    private ArrayList<SBMessage>validateandRefreshTable(Data data, String tooltip, int rowNum,ArrayList<SBMessage> message) {
    	data.addValue("ErrorReason", tooltip); //$NON-NLS-1$
    	data.addValue("ErrorReasonToolTip", tooltip); //$NON-NLS-1$
    	getScrollableTable3().getSBErrorTable().getModel().setValueAt(tooltip, rowNum, 12);
    	getScrollableTable3().getSBErrorTable().getModel().setValueAt(tooltip, rowNum, 13);
    	// The caller's list is emptied and left with one generic error, so any message added
    	// before this call is dropped.
    	message.clear();
    	message.add(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRmandatedataterrors")); //$NON-NLS-1$
    	revalidate();
	    repaint();
	return message;
	
}

	/**
	 * Returns false at the first field that differs. Mandate IDs, frequency, currency and status
	 * are compared ignoring case, while amounts, dates, debit day, entity key and version use
	 * equals.
	 */
	public boolean isEqualObject(DebtorMandateDetailsTO originalDetails, DebtorMandateDetailsTO updatedDetails) {
		boolean isEqual = true;
		if (!originalDetails.getMandateId().equalsIgnoreCase(updatedDetails.getMandateId())) {
			return false;
		}
		// Amounts are compared only when both sides share the type Fixed or Variable; a changed
		// type, or any other type, returns false. Fixed "100" against Fixed "100" passes, while
		// Fixed against Variable returns false.
		if (originalDetails.getMandateType().equalsIgnoreCase("Fixed")
				&& originalDetails.getMandateType().equalsIgnoreCase(updatedDetails.getMandateType())) {
			if (!originalDetails.getFixedAmount().equals(updatedDetails.getFixedAmount())) {
				return false;
			}

		} else if (originalDetails.getMandateType().equalsIgnoreCase("Variable")
				&& originalDetails.getMandateType().equalsIgnoreCase(updatedDetails.getMandateType())) {
			if (!originalDetails.getMinAmount().equals(updatedDetails.getMinAmount())) {
				return false;
			}
			if (!originalDetails.getMaxAmount().equals(updatedDetails.getMaxAmount())) {
				return false;
			}
		} else {
			return false;
		}
		if (!originalDetails.getFrequency().equalsIgnoreCase(updatedDetails.getFrequency())) {
			return false;
		}

		if (!originalDetails.getBeginDate().equals(updatedDetails.getBeginDate())) {
			return false;
		}

		if (!originalDetails.getEndDate().equals(updatedDetails.getEndDate())) {
			return false;
		}
		if (!originalDetails.getDebitDay().equals(updatedDetails.getDebitDay())) {
			return false;
		}

		if (!originalDetails.getCurrency().equalsIgnoreCase(updatedDetails.getCurrency())) {
			return false;
		}
		if (!originalDetails.getStatus().equalsIgnoreCase(updatedDetails.getStatus())) {
			return false;
		}
		// The earmark flag is compared only when both sides have one; a null on either side does
		// not count as a difference.
		if (originalDetails.getIsEarMarked() != null && updatedDetails.getIsEarMarked() != null) {
			if (!originalDetails.getIsEarMarked().equalsIgnoreCase(updatedDetails.getIsEarMarked())) {
				return false;
			}
		}
		if (!originalDetails.getEntityKey().equals(updatedDetails.getEntityKey())) {
			return false;
		}
		if (!originalDetails.getVersion().equals(updatedDetails.getVersion())) {
			return false;
		}

		return isEqual;
	}

	
	/**
	 * Checks the debit day against the number of days in the begin date's month, taken from the
	 * CVAEditableMandatePanel.MonthDays values.
	 */
	private void debitDayValidation(String debitDay, String fromDate, ArrayList<SBMessage> message, Data data,int rowNum) {
		if (debitDay != null && fromDate != null) {

			// fromDate is dd/MM/yyyy text, so index 1 is the month and index 2 the year;
			// "15/02/2023" gives month 2 and year 2023.
			String[] month = fromDate.split("/");
			Integer mon = Integer.parseInt(month[1]);
			Integer year = Integer.parseInt(month[2]);
			Integer debDay = Integer.parseInt(debitDay);

			String tooltipDebitDay = Internationalizer.getInstance()
					.retrieveValue("PAY_ERRincorrectmandatedebitdate");

			// Only April, June, September, November and February are limited; in every other
			// month, any debit day passes.
			switch (mon) {
			case 4:
				// April
				if (debDay > CVAEditableMandatePanel.MonthDays.APR.getValue()) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				}
				break;
			case 6:
				// June
				if (debDay > CVAEditableMandatePanel.MonthDays.JUN.getValue()) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				}
				break;
			case 9:
				// September
				if (debDay > CVAEditableMandatePanel.MonthDays.SEP.getValue()) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				}
				break;
			case 11:
				// November
				if (debDay > CVAEditableMandatePanel.MonthDays.NOV.getValue()) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				}
				break;
			case 2:
				// February

				boolean leapYearBool = (year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0));

				// Gregorian leap-year rule: 2000 is a leap year because it divides by 400, while
				// 1900 is not because it divides by 100 but not by 400. Non-leap years allow one
				// day less than the FEB value.
				if (leapYearBool) {
					if (debDay > CVAEditableMandatePanel.MonthDays.FEB.getValue()) {
						validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
					}

				} else {
					if (debDay > (CVAEditableMandatePanel.MonthDays.FEB.getValue() - 1)) {
						validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
					}
				}
				break;

			default:
				break;

			}

		}

	}
	
	/**
	 * For a period inside a single month, the debit day must fall between the begin day and the
	 * end day.
	 */
	private void debitDayValidation(String debitDay, String fromDate, String toDate,
			ArrayList<SBMessage> message, Data data,int rowNum) {

		if (debitDay != null && fromDate != null) {

			String[] fromVal = fromDate.split("/");
			String[] toVal = toDate.split("/");
			Integer debDay = Integer.parseInt(debitDay);

			String tooltipDebitDay = Internationalizer.getInstance()
					.retrieveValue("PAY_ERRincorrectmandatedebitdate");

			// Applies only when year and month match and the begin day is before the end day. From
			// 05/03/2024 to 20/03/2024, a debit day of 25 is flagged, and 10 passes.
			if (fromVal[2].equals(toVal[2]) && (fromVal[1].equals(toVal[1])
					&& Integer.parseInt(fromVal[0]) < Integer.parseInt(toVal[0]))) {

				if (debDay < Integer.parseInt(fromVal[0])) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				} else if (debDay > Integer.parseInt(toVal[0])) {
					validateandRefreshTable(data, tooltipDebitDay, rowNum, message);
				}

			}

		}

	}
	
	/**
	 * Uses the shared rowNum field, so it clears the row validateScreenElements is currently
	 * checking.
	 */
	private void clearTableOldErrorMessage() {
		getScrollableTable3().getSBErrorTable().getModel().setValueAt(null, rowNum, 12);
		getScrollableTable3().getSBErrorTable().getModel().setValueAt(null, rowNum, 13);
		
	}

	
	
}
