/*
 * Lays out an account-verification request entry form: a top row with a description field and a
 * country combo, a scrollable table that fills the remaining height, and a centred remove button
 * below it. On construction a feature toggle is read and, when off, the email and cell-phone
 * columns are hidden. The table is built from a classpath XML definition and, if it starts empty,
 * pre-filled with 999 blank rows from getNewRow. A check box in the removeSelect column header
 * ticks or clears that column for every row, and mandatory columns get a required icon in their
 * headers.
 */
package za.co.sb.payments.client.avs.create;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumn;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.header.CheckBoxHeader;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.plaf.common.SBLafUtilities;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.common.client.avs.create.SBErrorTableImpl;
import za.co.sb.payments.common.client.utils.AccountTypeComboBoxRenderer;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;

public class AVSCreateRequestPanel extends SimpleFieldContainer  {
	
	private static final long serialVersionUID = 1L;
	
	private SBPanel topPanel;
	private SBScrollableTable3 avsRequestsTbl;
	private SBTextField descriptionTxtField;
	private SBJComboBox countryNameCombo;
	private SBI18NButton removeBtn;
	
	private static final int WIDTH = 180;
	private static final int HEIGHT = 22;
	
	/**
	 * Set once in initialize from the AVSFEATURETOGGLEQUERYTO toggle; false until then.
	 */
	private boolean isFeatureEnabled = false;
	
	public AVSCreateRequestPanel() {
		initialize();
	}
	
	/**
	 * initialize
	 */
	private void initialize() {
		
		//Read the toggle feature to know if the query TO feature is enabled or not
		isFeatureEnabled = FeatureToggleEnhanced.getInstance().isFeatureEnabled(PaymentFeatureToggleConstants.AVSFEATURETOGGLEQUERYTO);
		
		final FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// getAvsRequestsTable runs inside this chain and assigns avsRequestsTbl, so the hideColumn
		// calls below must come after it or they would hit a null field.
		helper.weightX(1f).insets(5, 5, 5, 5).add(getTopPanel()).newRow().
			   weightY(1f).fillBoth().add(getAvsRequestsTable()).newRow().
			   weightY(0f).fillNone().anchorC().add(getRemoveBtn());
		
		setBorder(new SBI18NTitledBorder("INIcreate_Request"));
		
		//hide email and cell phone if the feature is false
		if (!isFeatureEnabled) {

			avsRequestsTbl.getSBTable3().hideColumn("EmailAddress");
			avsRequestsTbl.getSBTable3().hideColumn("CellPhoneNumber");
		}
	}

	/**
	 * Contains description and country
	 * @return topPanel
	 */
	private SBPanel getTopPanel() {
		
		if(topPanel == null) {
			
			topPanel = new SBPanel();
			// Each control is wrapped with a field key, fill NONE and a label key; description
			// goes in column 0 and country in column 1 of the same row.
			final StateAwareField descriptionField = new StateAwareField("description", getDescriptionTxtField(), true, FillBehavior.NONE, "INIdescription");
			final StateAwareField countryNameField = new StateAwareField("countryName", getCountryNameCombo(), true, FillBehavior.NONE, "INIcountryRegionName");
			
			final FluentGridBagHelper helper = new FluentGridBagHelper(topPanel);
			
			helper.x(0).add(descriptionField).
				   x(1).add(countryNameField);
		}
		
		return topPanel;
	}
	
	/**
	 * @return descriptionTxtField
	 */
	protected SBTextField getDescriptionTxtField() {
		
		if(descriptionTxtField == null) {
			
			descriptionTxtField = new SBTextField(70);
			ComponentDimensionUtility.setDimensions(descriptionTxtField, WIDTH, HEIGHT);
		}
		
		return descriptionTxtField;
	}
	
	/**
	 * @return countryNameCombo
	 */
	protected SBJComboBox getCountryNameCombo() {

		if(countryNameCombo == null) {
			
			countryNameCombo = new SBJComboBox();
			ComponentDimensionUtility.setDimensions(countryNameCombo, WIDTH, HEIGHT);
		}
		
		return countryNameCombo;
	}
	
	/**
	 * @return avsRequestsTbl
	 */
	protected SBScrollableTable3 getAvsRequestsTable() {
		
		if (avsRequestsTbl == null) {

			// Loaded through the thread's context class loader, so the XML must sit at the root of
			// that loader's classpath.
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_avsRequestsTable.xml");
			avsRequestsTbl = new SBScrollableTable3(new SBErrorTableImpl(inputStream));

			// Only a model that starts with no rows gets its error and request-id columns hidden
			// and 999 blank rows inserted, one getNewRow list per insertData call.
			if (avsRequestsTbl.getSBTable3().getTableModel().getRowCount() == 0) {
				
				avsRequestsTbl.getSBTable3().hideColumn("verificationErrors");
				avsRequestsTbl.getSBTable3().hideColumn("requestID");
				
				for (int i = 0; i < 999; i++) {
					
					avsRequestsTbl.getSBTable3().getTableModel().insertData(getNewRow());
				}
			}

			avsRequestsTbl.getSBTable3().setComboRendererDataProvider(new AccountTypeComboBoxRenderer());
			
			// Finds the removeSelect column through its definition index so the select-all header
			// can be attached to it.
			final TableColumn column = avsRequestsTbl.getSBTable3().getColumnModel().getColumn(avsRequestsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("removeSelect"));
			final ItemListener itemListener = new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					
					final SBTable3 table = avsRequestsTbl.getSBTable3();
					// SELECTED ticks every row's removeSelect; any other state change, such as
					// DESELECTED, clears them all, so the header acts as select-all or clear-all.
					final boolean value = (e.getStateChange() == ItemEvent.SELECTED);
					for (int row = 0; row < table.getRowCount(); row++) {
						table.setValueAt(value, row, "removeSelect");
					}
				}
				
			};
			final CheckBoxHeader checkBoxHeader = new CheckBoxHeader(itemListener) {
				
				public void doPreConditions() {
					// Converts the model's removeSelect index to the current view index, so the
					// header targets the right column after others are hidden or moved.
					setIndexToSetValue(avsRequestsTbl.getSBTable3().convertColumnIndexToView(avsRequestsTbl.getSBTable3().getTableModel().getColumnDefinitionIndex("removeSelect")));
				}
				
			};
			checkBoxHeader.setHeaderKey("INIselectToRemove");
			column.setHeaderRenderer(checkBoxHeader);
			
			// Matched against header names from getColumnName, not data keys, so these strings
			// must equal the displayed column names exactly.
			final List<String> mandatoryColumns = Arrays.asList("Account number", "Account type", "Surname / Company name", "Identification number", "Sort code");
			final SBTable3 table = avsRequestsTbl.getSBTable3();
			final ImageIcon requiredIcon = SBLafUtilities.loadImageIcon(table, "/required.gif");
			
			for (int i = 0 ; i < table.getColumnCount() ; i++) {
				String currColumn = table.getColumnName(i);
				// Only headers drawn by SBTableHeaderRenderer3 are touched; a mandatory column
				// gets the required icon and every other such column has its icon cleared.
				if (table.getColumn(currColumn).getHeaderRenderer() instanceof SBTableHeaderRenderer3) {
	                SBTableHeaderRenderer3 headerRenderer = (SBTableHeaderRenderer3) table.getColumn(currColumn).getHeaderRenderer();
	                if (mandatoryColumns.contains(currColumn)){
	                	headerRenderer.setIcon(requiredIcon);
	                }else{
	                	 headerRenderer.setIcon(null);
	                }
	            }
			}

		}
		
		return avsRequestsTbl;
	}
	
	/**
	 * @return removeBtn
	 */
	protected SBI18NButton getRemoveBtn() {
		
		if(removeBtn == null) {
			
			// Starts disabled; 120 wide with the shared HEIGHT of 22.
			removeBtn = new SBI18NButton("INIremoveButton", 120, HEIGHT);
			removeBtn.setEnabled(false);
		}
		
		return removeBtn;
	}
	
	/**
	 * Creates an empty row
	 */
	protected List<Data> getNewRow() {
		
		// Returns a one-element list because insertData takes a list; every key maps to an empty
		// string, including EmailAddress and CellPhoneNumber, which are hidden when the toggle is
		// off.
		final List<Data> dataList = new ArrayList<Data>();
		final Data newRow = new DataImpl();
		
		newRow.addValue("accountNumber", "");
		newRow.addValue("accountType", "");
		newRow.addValue("initials", "");
		newRow.addValue("companyName", "");
		newRow.addValue("registrationNumber", "");
		newRow.addValue("sortCode", "");
		newRow.addValue("bic", "");
		newRow.addValue("removeSelect", "");
		newRow.addValue("verificationErrors", "");
		newRow.addValue("EmailAddress", "");
		newRow.addValue("CellPhoneNumber", "");
		
		dataList.add(newRow);
		
		return dataList;
	}
}
