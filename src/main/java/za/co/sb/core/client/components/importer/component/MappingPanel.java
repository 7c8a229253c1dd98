/*
 * Builds the importer's mapping step: one ColumnMappingPanel for each destination import field,
 * stacked in a scrollable bordered panel, with a fixed-height preview table below it.
 * initializeAndLayoutScreen must run before mappingPanelChanged or resetWizardPanel, since it
 * stores the definitions and preview rows and creates the table. Each column panel reports its
 * changes to mappingPanelChanged. That method rebuilds the whole preview by converting the chosen
 * source column for every preview row, marks each panel whose conversion fails in red with a
 * message, and enables Finish only when every field has a column that converts. Only then does it
 * replace the source definition's column mappings with fresh ones.
 */
package za.co.sb.core.client.components.importer.component;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.destination.ImportField;
import za.co.sb.core.client.components.importer.destination.SimpleFieldType;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.DateFormat;
import za.co.sb.core.client.components.table3.xml.DateRenderer;
import za.co.sb.core.client.components.table3.xml.NumberRenderer;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.client.components.table3.xml.TextRenderer;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * A panel containing the mapping panel. A list of mapping panels are dynamically created and
 * laid out on this panel depending on the columns required for the destination.
 */
public class MappingPanel extends SimpleFieldContainer implements ColumnMappingPanel.ColumnMappingPanelListener {

	/** Defines the import definition for the source data. */
	private SourceImportDefinition sourceImportDefinition;

	/** Defines the import definition for the destination data. */
	private DestinationImportDefinition targetImportDefinition;

	/** A table displaying the preview of the import. */
	private SBTable3 table;

	/** A list of mapping panels. One for each destination column. */
	private List<ColumnMappingPanel> ColumnMappingPanels = new ArrayList<ColumnMappingPanel>();

	/** The data read from the file to be used for the preview table. */
	private List<String[]> previewDataFromFile;

	/** A flag indicating that all mapping panels have valid mapping data. */
	private boolean allMappingsValid = false;

	/** Logger. */
	private static final Logger log = Logger.getLogger(MappingPanel.class.getName());

	/** The parent importer. */
	private SBImporter importer;


	/**
	 * Layout is deferred to initializeAndLayoutScreen; the importer is kept for its Finish button
	 * and its isValidMapping callback.
	 */
	public MappingPanel(SBImporter importer) {
		this.importer = importer;
	}
	/**
	 * Initializes and layout the screen.
	 *
	 * @param sourceImportDefinition
	 *            The input defining the source file.
	 * @param targetImportDefinition
	 *            The input defining the destination data.
	 * @param previewDataFromFile
	 *            the preview data to be displayed in the table.
	 * @param additionalInfoI18Nkey The key to be used to display some additional information about the mapping.
	 */
	public void initializeAndLayoutScreen(SourceImportDefinition sourceImportDefinition,
			DestinationImportDefinition targetImportDefinition,
			List<String[]> previewDataFromFile,
			String additionalInfoI18Nkey) {
		this.sourceImportDefinition = sourceImportDefinition;
		this.targetImportDefinition = targetImportDefinition;
		this.previewDataFromFile = previewDataFromFile;

		// Clearing both the child components and the panel list lets a later call rebuild the
		// screen without duplicate rows of column panels.
		removeAll();
		ColumnMappingPanels.clear();

		SimpleFieldContainer mainPanel = new SimpleFieldContainer();
		mainPanel.setBorder(new SBI18NMandatoryTitledBorder("gINIimportFileMappings"));

		FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);

		SBI18NLabel lblNote = new SBI18NLabel("gINIimportFileNote");
		lblNote.setHorizontalAlignment(SwingConstants.RIGHT);

		helper.weightX(1.0f).fillHoriz()
		.add(lblNote)
		.newRow();


		SBI18NLabel lblAdditionalNote = null;
		if (additionalInfoI18Nkey != null) {
			lblAdditionalNote = new SBI18NLabel(additionalInfoI18Nkey);
			lblAdditionalNote.setHorizontalAlignment(SwingConstants.RIGHT);
			helper.weightX(1.0f).fillHoriz()
			.add(lblAdditionalNote)
			.newRow();
		}

		// Panels are added in import field order, which is the same order that gives the preview
		// columns their data keys "0", "1" and so on.
		for (ImportField importField : targetImportDefinition.getImportFields()) {
			ColumnMappingPanel columnMappingPanel = new ColumnMappingPanel(importField, sourceImportDefinition);
			columnMappingPanel.addColumnMappingPanelListener(this);
			ColumnMappingPanels.add(columnMappingPanel);

			helper.add(columnMappingPanel).newRow();
		}

		// This empty label takes all spare weight, so the column panels stay packed at the top of
		// the scroll pane.
		helper.weightX(1.0f).weightY(1.0f).add(new JLabel());

		SimpleFieldContainer previewPanel = new SimpleFieldContainer();
		previewPanel.setBorder(new SBI18NTitledBorder("gINIpreview"));
		previewPanel.setLayout(new GridLayout(1, 1));
		// The preview is fixed at 150 pixels high; with weightY 0 on its row, the scroll pane
		// above takes all extra vertical space.
		previewPanel.setPreferredSize(new Dimension(10, 150));
		previewPanel.setMinimumSize(new Dimension(10, 150));
		previewPanel.setMaximumSize(new Dimension(10, 150));
		previewPanel.setSize(new Dimension(10, 150));


		helper = new FluentGridBagHelper(this);
		helper.weightX(1.0f).weightY(1.0f).fillBoth()
		.add(new SBScrollPane(mainPanel));

		helper.newRow().weightX(1.0f).weightY(0.0f).fillBoth()
		.addSimpleField("previewPanel", previewPanel, false, FillBehavior.BOTH, null);
		// This must come after the preview panel is added, because the table setup finds that
		// panel by the name "previewPanel".
		createAndSetupPreviewTable();
	}

	/**
	 * Replaces any earlier table in the preview panel with a new SBTable3, built from an XML table
	 * definition that has one column per import field, and starts it with no rows.
	 */
	private void createAndSetupPreviewTable() {
		findComponent("previewPanel").removeAll();

		// Create the TableDefinition.
		TableDefinition tableDefinition = new TableDefinition();
		tableDefinition.getColumnDefinition().addAll(createColumnDefinitions());

		// Create the table.
		table = new SBTable3(convertTableDefinitionToInputStream(tableDefinition), createTableHeadings());

		SBScrollableTable3 sbScrollableTable3 = new SBScrollableTable3(table);
		findComponent("previewPanel").add(sbScrollableTable3);
		List<Data> data = new ArrayList<Data>();
		table.setData(data);
		table.setRowSorter(null);

		revalidate();
	}

	/**
	 * Column keys are the field's position as text, so the third field gets data key "2" and
	 * header parameter "2". The class type and renderer follow the data type: DATE maps to Long
	 * with medium date and time, NUMERIC to BigDecimal with exactly 4 fraction digits, and
	 * anything else to String. Each field type must be a SimpleFieldType for the cast below to
	 * work.
	 */
	private List<ColumnDefinition> createColumnDefinitions() {
		List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
		int counter = 0;

		for (ImportField importField : targetImportDefinition.getImportFields()) {
			ColumnDefinition column = new ColumnDefinition();
			column.setDataKey(String.valueOf(counter));
			column.setEditorDefinition(null);
			column.setHeaderI18NKey("gINIblankParam");
			column.setMaxWidth(Short.valueOf("1000"));
			column.setMinWidth(Short.valueOf("1"));
			column.setPreferredWidth(Short.valueOf("300"));
			column.setSortable(false);

			column.getHeaderI18NParams().add(String.valueOf(counter));

			switch (((SimpleFieldType)importField.getFieldType()).getDataType()) {
			case DATE:
				column.setClassType("java.lang.Long");
				DateRenderer dateRenderer = new DateRenderer();
				dateRenderer.setUseUserTimeZone(true);
				dateRenderer.setDateFormat(DateFormat.MEDIUM);
				dateRenderer.setTimeFormat(DateFormat.MEDIUM);
				column.setRendererDefinition(dateRenderer);
				break;
			case NUMERIC:
				column.setClassType("java.math.BigDecimal");
				NumberRenderer numberRenderer = new NumberRenderer();
				numberRenderer.setMinimumFractionalDigits(4);
				numberRenderer.setMaximumFractionalDigits(4);
				column.setRendererDefinition(numberRenderer);
				break;
			default:
				column.setClassType("java.lang.String");
				column.setRendererDefinition(new TextRenderer());
				break;
			}

			columns.add(column);
			++counter;
		}

		return columns;
	}

	/**
	 * Translated field names, keyed by the same position strings as the column data keys.
	 */
	private HashMap<String, String> createTableHeadings() {
		HashMap<String, String> headings = new HashMap<String, String>();
		int counter = 0;

		for (ImportField importField : targetImportDefinition.getImportFields()) {
			headings.put(String.valueOf(counter),
					Internationalizer.getInstance().retrieveValue(importField.getI18NKey()));
			++counter;
		}
		return headings;
	}

	/**
	 * Marshals the definition to formatted XML in memory using the JAXB context for the table3.xml
	 * package. Any failure is logged and rethrown unchecked. The bytes use the platform default
	 * charset.
	 */
	private InputStream convertTableDefinitionToInputStream(TableDefinition tableDefinition) {
		Writer writer = new StringWriter();
		try {
			JAXBContext context = JAXBContext.newInstance("za.co.sb.core.client.components.table3.xml");
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(tableDefinition, writer);
		} catch (Exception e) {
			log.logp(Level.SEVERE, MappingPanel.class.getName(), "convertTableDefinitionToInputStream(TableDefinition)", "Exception", e);
			throw new RuntimeException(e);
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				log.logp(Level.SEVERE, MappingPanel.class.getName(), "convertTableDefinitionToInputStream(TableDefinition)", "IOException", e);
				throw new RuntimeException(e);
			}
		}
		return new ByteArrayInputStream(writer.toString().getBytes());
	}


	/**
	 * Both arguments are ignored: every panel is re-read on each call, which is why
	 * resetWizardPanel can pass nulls.
	 */
	public void mappingPanelChanged(ColumnMappingPanel changedColumnMappingPanel, ImportMapping changedImportMapping) {
		// Starts true; a panel with no column chosen, or one whose conversion throws, sets it
		// false.
		allMappingsValid = true;
		List<Data> data = createPreviewDataImpls();
		// Earlier messages are cleared so that only this pass's conversion errors are shown.
		FlowFactory.getInstance().getFlowController().resetMessage();
		List<SBMessage> messages = new ArrayList<SBMessage>();

		for (ColumnMappingPanel columnMappingPanel : ColumnMappingPanels){
			// The error state is cleared first, so a panel that converted correctly this time is
			// no longer red.
			columnMappingPanel.setErrorState(false);
			if(columnMappingPanel.isValidImportMapping()){
				try{
					ImportMapping importMapping = columnMappingPanel.createImportMapping();

					int row = 0;
					int counter = 0;

					// counter counts file rows, including any heading row, while row indexes the
					// data list. For example, with headings and 4 preview rows, the first is
					// skipped and rows 0 to 2 are filled, matching the 3 entries from
					// createPreviewDataImpls.
					for (String[] previewRow : previewDataFromFile) {
						if (sourceImportDefinition.isHeadingsPresent() && (counter == 0)) {
							++counter;
							continue;
						}
						++counter;
						// A preview row shorter than the chosen column number throws, and that
						// lands in the catch below as a failed mapping.
						String sourceField = previewRow[importMapping.getSourceColumnNumber()];

						String convertedValue= importMapping.getConverter().convertField(importMapping.isTrimWhiteSpace()?sourceField.trim():sourceField).toString();
						String targetFieldName = importMapping.getTargetFieldName();
						// Finds the target field's position by id, giving the column data key. If
						// no id matches, the index ends up equal to the field count.
						int importFieldIndex = 0;
						for (ImportField importField : targetImportDefinition.getImportFields()) {
							if (importField.getId().equals(targetFieldName)) {
								break;
							} else {
								++importFieldIndex;
							}
						}
						data.get(row).addValue(String.valueOf(importFieldIndex), convertedValue);
						++row;
					}
				}catch(Exception ex){
					columnMappingPanel.setErrorState(true);
					messages.add(columnMappingPanel.getErrorMessage());
					allMappingsValid=false;
				}
			}else{
				// No column chosen makes the whole mapping invalid, but no message is added.
				allMappingsValid=false;
			}
		}

		// The table is updated even when invalid, so the preview shows whatever columns did
		// convert.
		table.setData(data);
		importer.getBtnFinish().setEnabled(allMappingsValid);

		if(!messages.isEmpty()){
			FlowFactory.getInstance().getFlowController().addMessages(messages);
		}

		// The combo box models hold their own wrappers of the earlier entries, so clearing this
		// list does not empty the column choices.
		if(allMappingsValid){
			sourceImportDefinition.getColumnMappings().clear();
			for (ColumnMappingPanel columnMappingPanel : ColumnMappingPanels){
				ImportMapping importMapping = columnMappingPanel.createImportMapping();
				sourceImportDefinition.getColumnMappings().add(importMapping);
			}
		}

		importer.isValidMapping(allMappingsValid);
	}

	/**
	 * One empty row per data row, leaving out the heading row; for example, 5 preview rows with
	 * headings give 4 rows.
	 */
	private List<Data> createPreviewDataImpls() {
		int size = 0;
		if(sourceImportDefinition.isHeadingsPresent()) {
			size = previewDataFromFile.size() - 1;	// Subtract 1 to account for the heading row.
		} else {
			size = previewDataFromFile.size();
		}

		List<Data> data = new ArrayList<Data>(size);
		for (int counter=0; counter!=size; ++counter) {
			data.add(new DataImpl());
		}

		return data;
	}

	public SourceImportDefinition getSourceImportDefinition() {
		return sourceImportDefinition;
	}

	public DestinationImportDefinition getTargetImportDefinition() {
		return targetImportDefinition;
	}


	/**
	 * The panels are cleared first, so the call below finds no column chosen, reports an invalid
	 * mapping to the importer and leaves Finish disabled.
	 */
	public void resetWizardPanel() {
		for(ColumnMappingPanel ColumnMappingPanel:ColumnMappingPanels){
			ColumnMappingPanel.resetPanel();
		}
		importer.getBtnFinish().setEnabled(false);
		mappingPanelChanged(null, null);
		// mappingPanelChanged leaves one blank row per preview row, so this replaces them with an
		// empty table.
		table.setData(new ArrayList<Data>());
	}
}
