/*
 * Shows a popup panel with a table of dynamic biller reference fields. The user types values, or
 * picks additional-info options, and the panel validates them and packs them into a transfer list.
 * Callers set dynamicList, and optionally billerExceptionMap, before
 * setInitializationDataOnScreen, which turns the entries flagged "true" into table rows. On the
 * saveRef action, validateScreen checks mandatory fields and the mobile and amount formats, and
 * collects PRN values into billPRNValuesSelected. notifyAction copies the rows into dynamicListTO
 * and sets dynPopup. Renderer, editor and cell-controller classes decide whether each row's input
 * is the free-text Value cell or an AdditionalInfo combo box.
 */
package za.co.sb.payments.client.view;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.PopupAddPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.bills.to.BillerExceptionValidationTO;
import za.co.sb.payments.bills.to.DynamicFeildValueTO;
import za.co.sb.payments.bills.to.DynamicFieldValueListTO;
import za.co.sb.payments.bills.to.MyBillsTO;
import za.co.sb.payments.common.client.utils.BillsUtil;

public class BillerReferencePopup extends SBPanel implements ScreenComponent,PopupAddPanel {

	protected SBScrollableTable3 tblBillerDetails = null;
	/**
	 * The table definition is read from the classpath through the context class loader when the
	 * panel is constructed. getBillerTable reads this stream only on its first call, because the
	 * table is built once and then reused.
	 */
	InputStream billerTableInputStream =
			Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_CVABillerRefListTable.xml");

	private SBNavButton addRef = null;
	private SBNavButton cancel = null;
	List<MyBillsTO> billsTOList = null;
	private static final int WIDTH = 70;

	private static final int HEIGHT = 22;
	
	List<DynamicFeildValueTO> dynamicList = null;
	DynamicFieldValueListTO  dynamicListTO = null;
	private static final String BILLER_REF_TABLE = "Bills Reference Table";
	private static final String HINT_TEXT = "HintText";
	private SBPanel tablePanel;
	private SBLabel noteLbl;
	private static final String YES="true";
	private boolean dynPopup = false;
	private static final String CAPTURE_ADDITIONAL_INFO = "captureAdditionalInfo";
	private static final String ADDITIONAL_INFO = "AdditionalInfo";
	private static final String VALUE = "Value";
	private static final String BILLERREFERENCE = "BillerReference";
	private static final String MANDATORY = "Mandatory";
	private static final String SAVEREF = "saveRef";
	private static final String MOBILE_NUMBER="Mobile Number";
	private static final String AMOUNT="Amount";
	
	
	private Map<String, BillerExceptionValidationTO> billerExceptionMap;
	public Map<String, BillerExceptionValidationTO> getBillerExceptionMap() {
		return billerExceptionMap;
	}

	public void setBillerExceptionMap(Map<String, BillerExceptionValidationTO> billerExceptionMap) {
		this.billerExceptionMap = billerExceptionMap;
	}

	/**
	 * This list is cleared at the start of each validateScreenElements pass and refilled row by
	 * row, so it only holds values from the latest validation.
	 */
	private List<String> billPRNValuesSelected = new ArrayList<String>();
	
	

	public List<String> getBillPRNValuesSelected() {
		return billPRNValuesSelected;
	}

	public void setBillPRNValuesSelected(List<String> billPRNValuesSelected) {
		this.billPRNValuesSelected = billPRNValuesSelected;
	}

	public void processPopupAddResult(Object addRefPopup) {
	}

	@Override
	public void initializeAndLayoutComponents() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints gcRefLable = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(20, 20, 20, 20), 0, 0);
		this.add(this.getRefLable(), gcRefLable);
		GridBagConstraints gcTablePnl = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 8, 0, 0), 0, 0);
		this.add(this.getTablePanel(), gcTablePnl);

		GridBagConstraints gcBtn = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		this.add(addTwoButtons(getAddBtn(), getCancel()), gcBtn);

	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// The fetched object is ignored; rows come from dynamicList, which must be set first. A
		// null dynamicList gives an empty table.
		setupRefTable(dynamicList);
	}

	@Override
	public void notifyAction(String actionKey) {
		// The action key match ignores case, so "SAVEREF" also builds the transfer list and marks
		// the popup as used through dynPopup.
		if(SAVEREF.equalsIgnoreCase(actionKey)) {
			setDynamicValues();
			dynPopup = true;
			setBillPRNValuesSelected(billPRNValuesSelected);
		}
	}

	public SBScrollableTable3 getBillerTable() {
		if (tblBillerDetails == null) {
			tblBillerDetails = new SBScrollableTable3(new SBTable3(billerTableInputStream) {
				// An empty value cell shows the row's hint text as its tooltip.
				public String getToolTipText(MouseEvent mouseEvnt) {
					String tip = null;

					Point mouseEvntPnt = mouseEvnt.getPoint();
					int rowIndex = rowAtPoint(mouseEvntPnt);
					int colIndex = columnAtPoint(mouseEvntPnt);

					int realColumnIndex = convertColumnIndexToModel(colIndex);

					// The column index is converted to model order first, so the check still finds
					// the Value column after the user reorders columns.
					if ((realColumnIndex == tblBillerDetails.getSBTable3().getTableModel().getColumnDefinitionIndex("Value"))) {
						// A non-empty value, or a row with no hint, falls back to the table's
						// default tooltip. For example, an empty Value cell whose HintText is "10
						// digits" shows "10 digits" as its tooltip.
						if ((getValueAt(rowIndex, colIndex) != null && !getValueAt(rowIndex, colIndex).equals(""))
								|| (getValueAt(rowIndex, HINT_TEXT) == null)) {
							tip = super.getToolTipText(mouseEvnt);
						} else {
							tip = getValueAt(rowIndex, HINT_TEXT).toString();
						}
					} else {
						tip = super.getToolTipText(mouseEvnt);
					}
					return tip;
				}
			});
			tblBillerDetails.getSBTable3().setExternalTableCellRendererProvider(new ExternalRendererProvider());
			tblBillerDetails.getSBTable3().setExternalTableCellEditorProvider(new ExternalEditorProvider());
			// Both columns start hidden. setupRefTable shows AdditionalInfo again as soon as any
			// row carries options, and nothing hides it afterwards.
			tblBillerDetails.getSBTable3().hideColumn(HINT_TEXT);
			tblBillerDetails.getSBTable3().hideColumn(ADDITIONAL_INFO);
		}
		return tblBillerDetails;

	}
	
	 /**
	  * button1 is anchored to the west and button2 to the east, and both share weightX 1.0, so
	  * they sit at opposite edges of the row.
	  */
	 public SBPanel addTwoButtons(JButton button1, JButton button2){
	        SBPanel buttonPanel = new SBPanel();
	        FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
	        helper.weightX(1.0f)
	        .anchorW()
	        .add(button1)
	        .anchorE()
	        .add(button2);

	        return buttonPanel;
	    }
	 
	 
	 

	public SBNavButton getAddBtn() {
		if (addRef == null) {
			// The "saveRef" action key links this button to the SAVEREF branches of validateScreen
			// and notifyAction. Cancel's "back" key triggers the confirmation dialog in
			// validateScreen.
			addRef = new SBNavButton(SAVEREF,"INIok");
			 addRef.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		}
		return addRef;
	}

	public SBNavButton getCancel() {
		if (cancel == null) {
			cancel = new SBNavButton("back","INIcancel");
			
		}
		return cancel;
	}
	
	private SBPanel getTablePanel() {
		if (tablePanel == null) {

			tablePanel = new SBPanel();

			// The card layout holds a single card, so the biller table is always the one shown.
			CardLayout cardLayout = new CardLayout();

			tablePanel.setLayout(cardLayout);

						
			tablePanel.add(getBillerTable(), BILLER_REF_TABLE);
			
			cardLayout.show(tablePanel, BILLER_REF_TABLE);
			tablePanel.setBorder(new SBI18NTitledBorder("INIBillerReferences"));
		}
		return tablePanel;
	}
	
	private SBLabel getRefLable() {
		if (noteLbl == null) {
			noteLbl = new SBLabel(Internationalizer.getInstance().retrieveValue("INIBillerRefNote"));
		}

		return noteLbl;
	}
	
	/**
	 * Builds one Data row per qualifying entry, replaces the table contents with these rows, and
	 * then installs the cell controller.
	 */
	private void setupRefTable(List<DynamicFeildValueTO> dynamicList) {
		Data data = null;
		List<Data> dataList = new ArrayList<Data>();
		if(dynamicList !=null){
		for(DynamicFeildValueTO dynamic : dynamicList){
			// Null entries, and entries whose dynamic reference is not "true" in any case, are
			// skipped and never become rows.
			if (dynamic != null && dynamic.getDynamicReference() != null
					&& YES.equalsIgnoreCase(dynamic.getDynamicReference().toString())) {
				data = new DataImpl();
				data.addValue("BillerID", dynamic.getBillerId() != null  ? dynamic.getBillerId().toString() : null);
				data.addValue("BillerName", dynamic.getBillerName() != null  ? dynamic.getBillerName(): null);
				// The label is normalised through BillsUtil.setDynamicLabelValues.
				// validateScreenElements applies the same transform to entry labels, so rows can
				// be matched back to their entries.
				data.addValue(BILLERREFERENCE, dynamic.getDynamicLabel() != null ? BillsUtil.setDynamicLabelValues(dynamic.getDynamicLabel()) : null );
				data.addValue(VALUE, dynamic.getDynamicValue()!= null ? dynamic.getDynamicValue() : null);
				data.addValue(MANDATORY,dynamic.getMandatory()!= null ? dynamic.getMandatory() : null );
				data.addValue("dynamicRef", dynamic.getDynamicReference()!= null ? dynamic.getDynamicReference() : null);
				data.addValue(HINT_TEXT, dynamic.getDynamicHintText());
				data.addValue(CAPTURE_ADDITIONAL_INFO, dynamic.getAdditionalInformation());
				if(dynamic.getAdditionalInformation()!=null){
					getBillerTable().getSBTable3().showColumn(ADDITIONAL_INFO);
				}
				dataList.add(data);
			}
		}
		}
		
		// This uses the field directly, so the table must already exist.
		// initializeAndLayoutComponents creates it through getTablePanel, and so does the
		// showColumn call above.
		tblBillerDetails.getSBTable3().setData(dataList);
		setBillerTableCellEditor();
	}
	
	
	/**
	 * Returns true to let the action proceed. Unknown actions always pass. saveRef passes only
	 * with no errors: one error is shown on its own, and several are summarised under a
	 * multiple-errors message.
	 */
	public boolean validateScreen(String action) {
        if (SAVEREF.equals(action)) {
            resetError();
            List<SBMessage> errorMessages = validateScreenElements();
            if (errorMessages.isEmpty()) {
                return true;
            } else if (errorMessages.size() == 1) {
                setMessages(errorMessages);
            } else {
                String[] param = {Internationalizer.getInstance().retrieveValue("INIviewAllErrors")};
                setMessages(errorMessages, "gERRmultipleErrorsOnData", param, 0);
                revalidate();
                repaint();
            }
            return false;
        } else if ("back".equals(action)) {
        	String[] options = {"INIyes", "INIno"};
        	int returnValue = SBI18NDisplayDialog.showI18NOptionsDialog("WRNBillerRefCancel", "INIwarning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, options);
        	// Option 0 is "INIyes", so the back action proceeds only when the user confirms;
        	// "INIno" or closing the dialog keeps the popup open.
        	return returnValue == 0;
        }
        
        return true;
    }
	public void resetError() {
		resetMessage();
		// Clears the error background and tooltip left on the table by a previous setInError call.
		getBillerTable().setBackground(Color.WHITE);
		getBillerTable().setToolTipText("");
	}
	
	
	/**
	 * Each row is compared with every dynamicList entry, which must not be null, whose normalised
	 * label equals the row's BillerReference. The mandatory flag is read from the row itself.
	 */
	protected ArrayList<SBMessage> validateScreenElements() {
		ArrayList<SBMessage> errorMessages = new ArrayList<SBMessage>();
		billPRNValuesSelected.clear();

		for (int i = 0; i < getBillerTable().getSBTable3().getRowCount(); i++) {
			Data data = getBillerTable().getSBTable3().getDataForRow(i);
			for(DynamicFeildValueTO tempData : dynamicList){
				String label = data.getValue(BILLERREFERENCE);
				if(Objects.nonNull(tempData) && StringUtils.equalsIgnoreCase(data.getValue(BILLERREFERENCE),BillsUtil.setDynamicLabelValues(tempData.getDynamicLabel()))) {
					if (StringUtils.equalsIgnoreCase(data.getValue(MANDATORY), "Y")) {
					String additionalInfo = additionalInfoCheck(data);
					String tempAdditionalInfo = data.getValue(CAPTURE_ADDITIONAL_INFO);
					// A mandatory row fails when its Value is null or blank and it either has no
					// options or has no AdditionalInfo key. For example, label "Account Number",
					// Mandatory "Y", Value "  " and no options give gERRmandatoryField with
					// "Account Number" as its parameter.
					if((Objects.isNull(data.getValue(VALUE)) || (Objects.nonNull(data.getValue(VALUE)) && StringUtils.isEmpty(data.getValue(VALUE).trim()))) &&
						 (tempAdditionalInfo == null || (additionalInfo == null && tempAdditionalInfo != null)) ) {
						String[] params = {label};
						errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params));
						getBillerTable().setInError("gERRmandatoryField", params);
						// The break stops scanning entries after the first error, so duplicate
						// matching entries cannot report the same row twice.
						break;
					}
				}
				}
			    
				
			}
			
			// PRN collection and format checks run on every row, whether or not it failed the
			// mandatory check.
			populatePRNReference(data);
			validateDynamicValues(errorMessages, data);
			
		}
		
		
		
			return errorMessages;

	}
	
	/**
	 * Mobile numbers must be nine digits, starting with 8 and then a digit from 2 to 7:
	 * "821234567" passes, while "0821234567" fails. A blank mobile value is not checked here.
	 */
	private void validateDynamicValues(ArrayList<SBMessage> errorMessages, Data data) {
		
		
		if(StringUtils.equalsIgnoreCase(data.getValue(BILLERREFERENCE),BillsUtil.setDynamicLabelValues(MOBILE_NUMBER)))
		{
			
			  		if(StringUtils.isNotBlank(data.getValue(VALUE)) && !data.getValue(VALUE).matches("^8[2-7][0-9]{7}$"))
			  		{
			  			setErrorMessage(data, "gERRInvalidMobileNumber",errorMessages); 
			  			  
			  		}
		}

			
		if(StringUtils.equalsIgnoreCase(data.getValue(BILLERREFERENCE),BillsUtil.setDynamicLabelValues(AMOUNT))&& (Objects.nonNull(data.getValue(VALUE)))) {
		// The format allows an optional minus sign and an optional decimal part: "12.50" passes,
		// but "12." and "" do not. "-5" and "0" pass the format and then fail the
		// greater-than-zero test, giving gERRNegativeAmountEntered.
		if((!(data.getValue(VALUE).matches("(-)?[0-9]+(\\.[0-9]+)?"))))
		{
			setErrorMessage(data,"gERRInvalidAmountEntered",errorMessages);
			
		}else if((!((Double.parseDouble(data.getValue(VALUE))) > 0.0))){
			setErrorMessage(data,"gERRNegativeAmountEntered",errorMessages);
			
		}
			
		}


		}
	/**
	 * The message parameter is the entered value, not the field label, and the same key and
	 * parameter also mark the table as in error.
	 */
	private void setErrorMessage(Data data,String msgKey, ArrayList<SBMessage> errorMessages) {	
		
		
		String[] params = {data.getValue(VALUE)};
		errorMessages.add(new SBMessage(SBMessage.ERROR_MESSAGE, msgKey, params));
		getBillerTable().setInError(msgKey, params);
	}


	/**
	 * A value is collected only when the row's BillerName maps to a non-null entry in
	 * billerExceptionMap. The value is trimmed, or added as null when it is absent.
	 */
	private void populatePRNReference(Data data) {
		if (billerExceptionMap!=null && billerExceptionMap.get(data.getValue("BillerName")) != null) {
				billPRNValuesSelected.add(data.getValue(VALUE) != null ? data.getValue(VALUE).trim() : data.getValue(VALUE));
		}
		
			
		}

	

	/**
	 * Returns null when the row has no AdditionalInfo key. The renderer adds that key when it
	 * applies a default selection, so drawing a row can turn this result non-null.
	 */
	private String additionalInfoCheck(Data data) {
		if (data.hasValueKey(ADDITIONAL_INFO))
			return data.getValue(ADDITIONAL_INFO);
		else
			return null;
	}
	
	/**
	 * Builds a new transfer list with one entry per table row, in row order, each time it runs,
	 * and replaces dynamicListTO.
	 */
	private DynamicFieldValueListTO setDynamicValues(){
		dynamicListTO = new DynamicFieldValueListTO();
		List<DynamicFeildValueTO> dynamicFieldList = new ArrayList<DynamicFeildValueTO>();
		DynamicFeildValueTO dynamicTO = null;
		for (int i = 0; i < getBillerTable().getSBTable3().getRowCount(); i++) {
			dynamicTO = new DynamicFeildValueTO();
			Data dynData = getBillerTable().getSBTable3().getDataForRow(i);
			// BillerID must be numeric text here; a null or non-numeric ID makes Long.valueOf
			// throw a NumberFormatException.
			dynamicTO.setBillerId(Long.valueOf(dynData.getValue("BillerID")));
			// The stored label is the normalised display label from setupRefTable, not the entry's
			// raw label.
			dynamicTO.setDynamicLabel(dynData.getValue(BILLERREFERENCE));
			// When the row holds a chosen option, that option becomes the dynamic value in place
			// of anything in the Value column.
			if(dynData.hasValueKey(ADDITIONAL_INFO)) {
				dynamicTO.setDynamicValue(dynData.getValue(ADDITIONAL_INFO));
			}else {
				dynamicTO.setDynamicValue(StringUtils.isNotEmpty(dynData.getValue(VALUE))?dynData.getValue(VALUE).trim():dynData.getValue(VALUE));
			}
			
			dynamicTO.setDynamicReference(dynData.getValue("dynamicRef"));
			dynamicFieldList.add(dynamicTO);
		}
		dynamicListTO.setDynamicFeildList(dynamicFieldList);

		return dynamicListTO;

	}

	public List<MyBillsTO> getBillsTOList() {
		return billsTOList;
	}

	public void setBillsTOList(List<MyBillsTO> billsTOList) {
		this.billsTOList = billsTOList;
	}

	public List<DynamicFeildValueTO> getDynamicList() {
		return dynamicList;
	}

	public void setDynamicList(List<DynamicFeildValueTO> dynamicList) {
		this.dynamicList = dynamicList;
	}

	public boolean isDynPopup() {
		return dynPopup;
	}



	public void setDynPopup(boolean dynPopup) {
		this.dynPopup = dynPopup;
	}

	public DynamicFieldValueListTO getDynamicListTO() {
		return dynamicListTO;
	}

	public void setDynamicListTO(DynamicFieldValueListTO dynamicListTO) {
		this.dynamicListTO = dynamicListTO;
	}
	
	private class ExternalRendererProvider implements ExternalTableCellRendererProvider {
		@Override
		public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String dataKey,Data dataForRow,
				SBExternalRenderer3 externalRenderer) {
			SBI18NLabel mandatoryLabel = null;

			// Rows with Mandatory "Y" get a label built with the true flag; every other row gets
			// an empty label.
			if (MANDATORY.equals(dataKey)) {
				if ("Y".equals(dataForRow.getValue(MANDATORY))) {
					mandatoryLabel = new SBI18NLabel("", true, SwingConstants.CENTER);
				} else {
					mandatoryLabel = new SBI18NLabel();
				}
				return mandatoryLabel;
			}

			else if (ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null) {
				// A new combo box is created on every render call, so nothing is shared between
				// rows while drawing.
				SBJComboBox additionalInfoCmbox = new SBJComboBox(true);
				// Options are split on commas with no trimming, so "Cash,Card" gives two items,
				// while "Cash, Card" keeps a leading space on " Card".
				String[] tempArray = dataForRow.getValue(CAPTURE_ADDITIONAL_INFO).split(",");
				additionalInfoCmbox.removeAllItems();
				for (String temp : tempArray) {
					additionalInfoCmbox.addItem(temp);
				}
				if (value != null) {
					additionalInfoCmbox.setSelectedItem(value);
				} else {
					// With no value yet, the default index comes from BillsUtil.getSelectionIndex.
					// The selected item is written into the row, so simply rendering the row
					// records a choice.
					additionalInfoCmbox.setSelectedIndex(BillsUtil.getSelectionIndex(tempArray.length));
					dataForRow.addValue(ADDITIONAL_INFO, (String) additionalInfoCmbox.getSelectedItem());
				}

				return additionalInfoCmbox;
			} else if (ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) == null) {
				return new SBJComboBox(true);
			}

			// Returns null for every column other than Mandatory and AdditionalInfo.
			return null;
		}
	}
	
	private void setBillerTableCellEditor() {
		// Every cell reports as editable, so shouldCellBeEnabled alone controls which inputs the
		// user can change.
		getBillerTable().getSBTable3().setEditableCellController(new EditableCellController() {
			@Override
			public boolean shouldCellBeEditable(int rowIndex, String columnName, Object value, Data dataForRow,
					SBAbstractTable3 sBAbstractTable3) {
				return true;
			}

			@Override
			public boolean shouldCellBeEnabled(int rowIndex, String columnName, Object value, Data dataForRow,
					SBAbstractTable3 sBAbstractTable3) {
				// Exactly one input is enabled per row: rows without options use Value, and rows
				// with options use the AdditionalInfo combo.
				if (dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) == null
						&& ADDITIONAL_INFO.equalsIgnoreCase(columnName)) {
					return false;
				} else if (VALUE.equalsIgnoreCase(columnName) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null) {
					return false;
				}

				return true;
			}
		});

	 }
	
	
	
	private class ExternalEditorProvider implements ExternalTableCellEditorProvider {

		

		/**
		 * One combo box is shared by every edit. It is refilled on each
		 * getTableCellEditorComponent call, and getCellEditorValue reads its current selection.
		 */
		SBJComboBox additionalInfoCmbox = new SBJComboBox(true);

		@Override
		public Component getTableCellEditorComponent(SBAbstractTable3 table3, Object value, String dataKey, Data dataForRow, SBExternalEditor3  externalEditor ) {
			
			if (ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null) {
				String[] tempArray = dataForRow.getValue(CAPTURE_ADDITIONAL_INFO).split(",");
				additionalInfoCmbox.removeAllItems();
				for (String temp : tempArray) {
					additionalInfoCmbox.addItem(temp);
				}
				if (value != null) {
					additionalInfoCmbox.setSelectedItem(value);
				} else {
					// Index -1 clears the selection, so getCellEditorValue returns null until the
					// user picks an option.
					additionalInfoCmbox.setSelectedIndex(-1);
				}

			}

			return additionalInfoCmbox;

		}

		@Override
		public Object getCellEditorValue(Component displayedComponent) {

			return additionalInfoCmbox.getSelectedItem();

		}

	}

}
