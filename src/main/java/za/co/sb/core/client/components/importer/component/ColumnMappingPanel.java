package za.co.sb.core.client.components.importer.component;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.importer.converter.BigDecimalConverter;
import za.co.sb.core.client.components.importer.converter.DateConverter;
import za.co.sb.core.client.components.importer.converter.StringConverter;
import za.co.sb.core.client.components.importer.destination.FieldType;
import za.co.sb.core.client.components.importer.destination.ImportField;
import za.co.sb.core.client.components.importer.destination.SimpleFieldType;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * One row of the mapping screen, tied to a single import field. Listeners hear about a change only
 * while a source column is selected.
 */
class ColumnMappingPanel extends SimpleFieldContainer {

	/** The listeners to the <code>ColumnMappingPanel</code>. */
	private List<ColumnMappingPanelListener> listeners = new ArrayList<ColumnMappingPanelListener>();
	
	/** The source import definition for this panel. */
	private SourceImportDefinition sourceImportDefinition;

	/** The import field this panel represents. */
	private ImportField importField;

	/**
	 * Instantiates a new <code>ColumnMappingPanel</code>.
	 * @param importField The import field this panel represents.
	 * @param sourceImportDefinition The source import definition for this panel.
	 */
	public ColumnMappingPanel(ImportField importField, SourceImportDefinition sourceImportDefinition) {
		this.importField = importField;
		this.sourceImportDefinition = sourceImportDefinition;
		initializeAndLayout(importField);
	}

	/**
	 * Initialises and layout the screen.
	 */
	private void initializeAndLayout(final ImportField importField) {

		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		String[] params = new String[] {
				"\"" + Internationalizer.getInstance().retrieveValue(importField.getI18NKey()) + "\" ("+internationalizeFieldType(importField.getFieldType())+")"};

		// The choices are the source definition's column mappings, each wrapped so the combo box
		// shows its display name.
		helper.addSimpleField("ImportColumn", new SBJComboBox(createSourceColumnsModel(sourceImportDefinition.getColumnMappings())), false, FillBehavior.NONE, "gINImapsTo", params);

		if (dataTypeComponentRequired(importField.getFieldType())) {
			helper.addSimpleField("dataType", createComponentForDataType(importField.getFieldType()), false, FillBehavior.NONE, null);
		}

		helper.weightX(1.0f).fillHoriz();
		helper.addSimpleField("stripWhitespace", new SBI18NCheckbox("gINIremoveEmptySpaces"), false, FillBehavior.NONE, "INIblank");

		// Starting with no column selected keeps isValidImportMapping false, so nothing is sent to
		// listeners until the user picks one.
		findField("ImportColumn").setComponentDimensions(200, 22);
		((SBJComboBox)findComponent("ImportColumn")).setSelectedIndex(-1);
		
		((SBI18NCheckbox)findComponent("stripWhitespace")).addActionListener(new ActionListener() {
			// Ticking the box before a column is chosen changes nothing outside this panel.
			public void actionPerformed(ActionEvent e) {
				if(isValidImportMapping()) {
					notifyColumnMappingPanelListener(createImportMapping());	
				}
			}
		});
		
		((SBJComboBox)findComponent("ImportColumn")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(isValidImportMapping()) {
					notifyColumnMappingPanelListener(createImportMapping());	
				}
			}
		});

		// The date pattern is part of the mapping, so a pattern entered after the column is chosen is sent on Enter.
		if (findComponent("dataType") != null) {
			((SBTextField)((SimpleField)findComponent("dataType")).getComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(isValidImportMapping()) {
						notifyColumnMappingPanelListener(createImportMapping());
					}
				}
			});
		}
	}

	/**
	 * Returns <code>true</code> if this is a valid import mapping otherwise return <code>false</code>.
	 * 
	 * @return <code>true</code> if this is a valid import mapping otherwise return<code>false</code>
	 */
	protected boolean isValidImportMapping() {
		// An index of -1 means no column is selected.
		if(((SBJComboBox)findComponent("ImportColumn")).getSelectedIndex() != -1) {
			return true;
		} else {
			return false;			
		}
	}

	/**
	 * Only DATE fields get an extra input. STRING, NUMERIC, other data types and non-simple field
	 * types get none.
	 */
	private boolean dataTypeComponentRequired(FieldType fieldType) {
		Boolean returnData = false;

		if (fieldType instanceof SimpleFieldType) {
			SimpleFieldType simpleFieldType = (SimpleFieldType)fieldType;

			switch (simpleFieldType.getDataType()) {
			case DATE:
				returnData = true;
				break;
			case STRING:
				returnData = false;
				break;
			case NUMERIC:
				returnData = false;
				break;
			default:
				returnData = false;
				break;
			}
		}

		return returnData;
	}

	/**
	 * Returns null unless the type is a simple DATE type, so call it only after
	 * dataTypeComponentRequired has returned true.
	 */
	private JComponent createComponentForDataType(FieldType fieldType) {
		SimpleField field = null;

		if (fieldType instanceof SimpleFieldType) {
			SimpleFieldType simpleFieldType = (SimpleFieldType)fieldType;

			switch (simpleFieldType.getDataType()) {
			case DATE:
				field = new SimpleField("datePattern", new SBTextField(), true, FillBehavior.HORIZONTAL, "gINIdatePattern");
				field.setComponentDimensions(100,22);
				break;
			default:
				break;
			}
		}

		return field;
	}

	private ComboBoxModel createSourceColumnsModel(List<ImportMapping> importMappings) {
		DefaultComboBoxModel model = new DefaultComboBoxModel();

		for (ImportMapping importMapping : importMappings) {
			model.addElement(new ImportMappingWrapper(importMapping));
		}

		return model;
	}

	private String internationalizeFieldType(FieldType fieldType) {
		if (fieldType instanceof SimpleFieldType) {
			SimpleFieldType simpleFieldType = (SimpleFieldType)fieldType;
			// The key is "gINI" plus the data type name, e.g. DATE gives "gINIDATE".
			return Internationalizer.getInstance().retrieveValue("gINI"+simpleFieldType.getDataType().toString());
		} else {
			// Non-simple types get an empty label, so the heading shows empty brackets.
			return "";
		}
	}


	/**
	 * Create the ImportMapping containing the current fields in the ColumnMappingPanel.
	 * @return The ImportMapping created from the field values in this panel.
	 */
	public ImportMapping createImportMapping() {

		// A column must be selected, or the selected item is null and the next line throws.
		// Callers check isValidImportMapping first.
		ImportMappingWrapper templateImportMapping = (ImportMappingWrapper)((SBJComboBox)findComponent("ImportColumn")).getSelectedItem();
		// A new mapping is built on each call, so the template mapping offered in the combo box is
		// never changed.
		ImportMapping importMapping = new ImportMapping();
		importMapping.setSourceColumnDisplayName(templateImportMapping.getSourceColumnDisplayName());
		importMapping.setSourceColumnNumber(templateImportMapping.getSourceColumnNumber());
		importMapping.setTargetFieldName(importField.getId());
		importMapping.setTrimWhiteSpace(((SBCheckbox)findComponent("stripWhitespace")).isSelected());

		// The cast throws ClassCastException unless the field has a SimpleFieldType.
		SimpleFieldType fieldType = (SimpleFieldType)importField.getFieldType();
		
		switch (fieldType.getDataType()) {
		case STRING:
			importMapping.setConverter(new StringConverter());
			break;
		case NUMERIC:
			importMapping.setConverter(new BigDecimalConverter());
			break;
		case DATE:
			importMapping.setConverter(new DateConverter(((SBTextField)((SimpleField)findComponent("dataType")).getComponent()).getText()));
			break;
		// Other types leave the converter as a new ImportMapping has it.
		default:
			break;
		}

		return importMapping;
	}

	/**
	 * Add a listener to the bean.
	 * @param listener The listener to add.
	 */
	public void addColumnMappingPanelListener(ColumnMappingPanelListener listener) {
		listeners.add(listener);
	}

	/**
	 * Remove a listener
	 * @param listener The listener to remove.
	 */
	public void removeColumnMappingPanelListener(ColumnMappingPanelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Notify listeners of the changed state of this bean.
	 * @param importMapping The changed import mapping this panel represents.
	 */
	public void notifyColumnMappingPanelListener(ImportMapping importMapping) {
		// Listeners run in the order they were added, on the caller's thread.
		for (ColumnMappingPanelListener listener : listeners) {
			listener.mappingPanelChanged(this, importMapping);
		}
	}
	/**
	 * Set the state of this bean as being in error.
	 * @param inError <code>true</code> if in error, <code>false</code> if not in error.
	 */
	public void setErrorState(boolean inError) {
		if (inError) {
			setOpaque(true);
			setBackground(Color.RED);
		} else {
			// The background stays red but is not painted while the panel is not opaque.
			setOpaque(false);
		}
	}

	/**
	 * Gets the error message for this panel.
	 * 
	 * @return The error message for this panel.
	 */
	public SBMessage getErrorMessage() {
		// Display names over 80 characters are split into 80-character lines, each ending in a
		// newline. E.g. 170 characters: (170 + 79) / 80 = 3 lines of 80, 80 and 10. This needs a
		// selected column, like createImportMapping.
		if(createImportMapping().getSourceColumnDisplayName().length()>80){
			//format errmsg to be 80 char
			int errMsgLength = createImportMapping().getSourceColumnDisplayName().length();
			int maxLength = 80;
			int elements = (errMsgLength+maxLength-1)/maxLength;
			String formattedErrMsg ="";
			for(int ctr = 0; ctr<elements; ctr++){
				int start = ctr*maxLength;
				formattedErrMsg+= createImportMapping().getSourceColumnDisplayName().substring(start, Math.min(errMsgLength, start+maxLength))+
				"\n";
			}
			// The message parameters are, in order: field label, data type label, column name.
			return new SBMessage(SBMessage.ERROR_MESSAGE, "gERRunableToParseColumn", new String[]{Internationalizer.getInstance().retrieveValue(importField.getI18NKey()) , internationalizeFieldType(importField.getFieldType()), formattedErrMsg});
		}
		else{
			return new SBMessage(SBMessage.ERROR_MESSAGE, "gERRunableToParseColumn", new String[]{Internationalizer.getInstance().retrieveValue(importField.getI18NKey()) , internationalizeFieldType(importField.getFieldType()), createImportMapping().getSourceColumnDisplayName()});
		}
	}

	/**
	 * Reset the panel
	 */
	public void resetPanel() {
		((SBI18NCheckbox)findComponent("stripWhitespace")).setSelected(false);
		((SBJComboBox)findComponent("ImportColumn")).setSelectedIndex(-1);

	}

	/**
	 * An interface that is interested in receiving updates of when an ImportMapping is changed.
	 */
	public interface ColumnMappingPanelListener {
		/**
		 * Called to inform that an ImportMapping has changed.
		 * @param changedColumnMappingPanel The ColumnMappingPanel that has been changed.
		 * @param changedImportMapping The ImportMapping that has changed.
		 */
		public void mappingPanelChanged(ColumnMappingPanel changedColumnMappingPanel, ImportMapping changedImportMapping);
	}
}
