/*
 * Builds a panel that shows a biller's additional input fields in a table whose columns come from
 * the resource pay_AdditionalInputFields.xml. A bold note and an editable-column label sit above
 * the table. The table's tooltip shows a row's hidden hint text while that row's Value cell is
 * empty. The renderer and editor providers draw the mandatory marker and turn the AdditionalInfo
 * column into a combo box. That box's choices come from the row's comma-separated
 * captureAdditionalInfo value.
 */
package za.co.sb.payments.client.biller.ebpp.view;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NEditableColLabel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.ExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.datamodel.Data;

/**
 * This View will be populated with the additional input fields captured during
 * registration of a biller in EBPP.
 * 
 * 
 */
public class CVAAdditionalInputFields extends SBPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first call to getadditionalInputFieldsTable and reused afterwards; the
	 * tooltip override reads it to find the Value column.
	 */
	SBScrollableTable3 additionalInputFieldsTable = null;
	SBI18NLabel addtionalFieldsLbl = null;
	private SBPanel notePnl;
	
	/**
	 * Stays null until getNotePnl first runs, because only that method assigns it.
	 */
	protected SBI18NLabel lblNote = null;
	protected SBI18NEditableColLabel lblEditableCol = null;


	

	/**
	 * Row data keys, used both as column names for hideColumn and as keys for reading and writing
	 * row values.
	 */
	private static final String HINT_TEXT = "HintText";
	private static final String CAPTURE_ADDITIONAL_INFO = "captureAdditionalInfo";
	private static final String ADDITIONAL_INFO = "AdditionalInfo";

	/**
	 * Contructor that initializes the view
	 */
	public CVAAdditionalInputFields() {
		initialize();
	}

	/**
	 * Method to construct the view, sets location of all the components
	 */
	public void initialize() {

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// The label and the note panel are both placed at x 0, y 1; only their anchors and weights
		// tell them apart.
		helper.x(0).y(1).anchorNW().fillNone().weightX(1).weightY(0).add(getAddtionalFieldsLbl());
		helper.x(0).y(1).anchorNE().fillNone().weightX(2).weightY(0).addSimpleField("notePnl", getNotePnl(),false, FillBehavior.NONE, null);
		helper.x(0).y(2).anchorNW().fillBoth().weightX(0.6F).weightY(0.3F).insets(0, 0, 100, 0).add(getadditionalInputFieldsTable());
	

	}

	/**
	 * Method that initializes that Scrollable3Table with columns defined in the
	 * xml
	 * 
	 * @return SBScrollableTable3
	 */

	public SBScrollableTable3 getadditionalInputFieldsTable() {

		// Lazy creation: the first call builds and configures the table, and every later call,
		// including the one from initialize, returns the same instance.
		if (additionalInputFieldsTable == null) {

			additionalInputFieldsTable = new SBScrollableTable3(
					new SBTable3(Thread.currentThread().getContextClassLoader()
							.getResourceAsStream(
									"pay_AdditionalInputFields.xml")) {

						// Tool tip settings for the cells to display Hint
						// text
						@SuppressWarnings("unchecked")
						@Override
						public String getToolTipText(MouseEvent mouseEvnt) {
							
							String tip = null;
							Point mouseEvntPnt = mouseEvnt.getPoint();
							int rowIndex = rowAtPoint(mouseEvntPnt);
							int colIndex = columnAtPoint(mouseEvntPnt);
							// The view column index is mapped to the model index before comparing
							// it with the model's Value column definition index.
							int realColumnIndex = convertColumnIndexToModel(colIndex);

							if (realColumnIndex == additionalInputFieldsTable
									.getSBTable3().getTableModel()
									.getColumnDefinitionIndex(
											"Value")) {

								// A cell holding exactly "" with a non-null HintText shows that
								// hint; a null or non-empty Value falls through to the table's
								// normal tooltip.
								if ("".equals((getValueAt(rowIndex, colIndex)))
										&& getValueAt(rowIndex,
												HINT_TEXT) != null) {

									tip = getValueAt(rowIndex, HINT_TEXT)
											.toString();

								} else {

									tip = super.getToolTipText(mouseEvnt); // normal
																			// action

								}
							} else {

								tip = super.getToolTipText(mouseEvnt); // normal
																		// action
							}
							return tip;
						}
					});

			additionalInputFieldsTable.getSBTable3()
					.setExternalTableCellRendererProvider(
							new ExternalRendererProvider());

			additionalInputFieldsTable.getSBTable3()
					.setExternalTableCellEditorProvider(
							new ExternalEditorProvider());

			// Hide Hint Text and Additional Info Columns
			additionalInputFieldsTable.getSBTable3().hideColumn(HINT_TEXT);
			additionalInputFieldsTable.getSBTable3().hideColumn(ADDITIONAL_INFO);


		}
		return additionalInputFieldsTable;

	}

	/**
	 * Method to provide the label for the panel
	 * 
	 * @return
	 */
	public SBI18NLabel getAddtionalFieldsLbl() {

		if (addtionalFieldsLbl == null) {
			addtionalFieldsLbl = new SBI18NLabel("INIadditionalinputfields");
		}
		return addtionalFieldsLbl;
	}

	/**
	 * Note Panel display content
	 * 
	 * @return
	 */
	public SBPanel getNotePnl() {

		if (notePnl == null) {
			notePnl = new SBPanel();
			notePnl.setLayout(new GridBagLayout());
			// This empty label at grid column 0 takes all the horizontal weight (1.0), so the note
			// label and the editable-column label are pushed to the right.
			GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
			notePnl.add(new SBLabel(), gcFiller);

			GridBagConstraints gcNoteLbl = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
			lblNote = new SBI18NLabel("INInote");
			Font font = lblNote.getFont();
			// Derives a bold font from the label's current font, keeping its name and size.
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

	
	

	/**
	 * Provides Renderer implementation for columns of the table
	 * 
	 * 
	 */
	private class ExternalRendererProvider implements
			ExternalTableCellRendererProvider {
		public Component getTableCellRendererComponent(SBAbstractTable3 table3,
				Object value, String dataKey, Data dataForRow,
				SBExternalRenderer3 externalRenderer) {
			// When MandatoryIcon is "Y", the label is built with an empty key, true and centre
			// alignment; any other value, including null, gives a plain empty label.
			if ("MandatoryIcon".equals(dataKey)) {
				SBI18NLabel mandatoryLabel = null;
				if ("Y"
						.equals(dataForRow.getValue("MandatoryIcon"))) {
					mandatoryLabel = new SBI18NLabel(
							"", true,
							SwingConstants.CENTER);
				} else {
					mandatoryLabel = new SBI18NLabel();
				}
				return mandatoryLabel;

			}
			// Specific to CVA
			else if(ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null){

				SBJComboBox additionalInfoCmbox = new SBJComboBox(true);


				// For example, "Home,Work" gives the choices Home and Work, while an empty string
				// gives one empty choice, because String.split returns a single empty element.
				String[] tempArray = dataForRow.getValue(CAPTURE_ADDITIONAL_INFO).split(",");

				additionalInfoCmbox.removeAllItems();

				for (String temp : tempArray) {
					additionalInfoCmbox.addItem(temp);
				}
				// Set the Previously selected values
				if(value!= null){
					
					additionalInfoCmbox.setSelectedItem(value);

				}else{
					
					// Index -1 clears the selection, and the current selected item is then written
					// back into the row under AdditionalInfo.
					additionalInfoCmbox.setSelectedIndex(-1);
										
					dataForRow.addValue(ADDITIONAL_INFO, (String)additionalInfoCmbox.getSelectedItem());

				}

				return additionalInfoCmbox;

			}
			else if(ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) == null){
				// A row without captureAdditionalInfo still renders as a combo box, but one with
				// no items.
				return new SBJComboBox(true);

			}

			// Every column other than MandatoryIcon and AdditionalInfo gets null from this
			// provider.
			return null;
		}
	}


	/**
	 * Provides Editor implementation for columns of the table
	 * 
	 * 
	 */
	private class ExternalEditorProvider implements
			ExternalTableCellEditorProvider {

		/**
		 * A single combo box is shared by every edited cell, so its items are cleared and rebuilt
		 * on each call.
		 */
		SBJComboBox additionalInfoCmbox = new SBJComboBox(true);

		@Override
		public Component getTableCellEditorComponent(
				SBAbstractTable3 table3, Object value, String dataKey,
				Data dataForRow, SBExternalEditor3 externalEditor) {

			// When the row has no captureAdditionalInfo, the shared box is returned unchanged,
			// still holding the items and selection left by the previous edit.
			if(ADDITIONAL_INFO.equals(dataKey) && dataForRow.getValue(CAPTURE_ADDITIONAL_INFO) != null){

				String[] tempArray = dataForRow.getValue(CAPTURE_ADDITIONAL_INFO).split(",");

				additionalInfoCmbox.removeAllItems();

				for (String temp : tempArray) {
					additionalInfoCmbox.addItem(temp);
				}
				// Set the Previously selected values
				if(value!= null){

					additionalInfoCmbox.setSelectedItem(value);

				}else{

					additionalInfoCmbox.setSelectedIndex(-1);
				}

			}
			return additionalInfoCmbox;
		}

		public Object getCellEditorValue(Component displayedComponent) {
			// Reads the shared box, so the value reflects whichever cell
			// getTableCellEditorComponent prepared most recently.
			return additionalInfoCmbox.getSelectedItem();
		}


	}

}
