/*
 * Builds a wizard panel where the user picks a delimited text file, chooses a delimiter and
 * whether the first line holds headings, and sees a preview of the file as a table. A file chosen
 * in the inner FileSelector is stored in selectedFilePath. That selection, the radio buttons, the
 * headings checkbox and edits to the custom delimiter field all run RecreateTableAction.
 * RecreateTableAction rebuilds the preview from three separate reads of the file: column
 * definitions from the first line, headings from the first line, and up to 50 data rows. The
 * column definitions are marshalled to XML through JAXB to feed SBTable3.
 * createSourceImportDefinition later packages the delimiter, a fresh file stream, the headings
 * flag and one mapping per column of the last built table, so a preview must exist before it is
 * called.
 */
package za.co.sb.core.client.components.importer.component;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBI18NCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleFieldContainer;
import za.co.sb.core.client.components.importer.source.ImportMapping;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.client.components.table3.xml.TextRenderer;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;

/**
 * This is the helper panel for the Source Panel. This class takes care of the panel which deals with determining the source data file.
 *
 */
@SuppressWarnings("nls")
public class SourcePanel extends SimpleFieldContainer {	
	/**
	 * importer component
	 */
	private SBImporter importer;
	/**
	 * String of the selected file path
	 */
	private String selectedFilePath = null;
	/**
	 * Table for previewing data from given file
	 */
	private SBTable3 table;
	/**
	 * used to hold preview data
	 */
	private List<String[]> previewDataFromFile;
	/**
	 * logging
	 */
	private static final Logger log = Logger.getLogger(SourcePanel.class
			.getName());
	/**
	 * Constructor for the SourcePanel class. Stores the importer and calls the method <b>initializeAndLayout</b> to initialize fields and panel layout.
	 * @param importer the owning {@link SBImporter}
	 */
	public SourcePanel(SBImporter importer) {
		// The importer is kept so this panel can enable or disable its Next button as the file
		// selection changes.
		this.importer = importer;
		initializeAndLayout();
	}

	/**
	 * Builds three nested containers: a delimiter group, a settings group holding the file
	 * selector, the headings checkbox and the delimiter group, and a preview group. Each is
	 * registered by name so later code can reach it with findComponent. Listeners are wired only
	 * after layout, because they look those names up.
	 */
	private void initializeAndLayout() {
		SimpleFieldContainer delimeterPanel = new SimpleFieldContainer();
		delimeterPanel.setBorder(new SBI18NTitledBorder("gINIdelimeter"));

		// The trailing weightX of 1 and zero left inset let the custom delimiter text field take
		// the leftover width right beside the Other radio button.
		FluentGridBagHelper helper = new FluentGridBagHelper(delimeterPanel);
		helper.weightX(0.0f)
				.gridWidth(1)
				.addSimpleField("rdoComma", new SBI18NRadioButton("gINIcomma"),
						false, FillBehavior.NONE, null)
				.addSimpleField("rdoTab", new SBI18NRadioButton("gINItab"),
						false, FillBehavior.NONE, null)
				.addSimpleField("rdoSemi",
						new SBI18NRadioButton("gINIsemicolon"), false,
						FillBehavior.NONE, null)
				.addSimpleField("rdoSpace",
						new SBI18NRadioButton("gINIspace"), false,
						FillBehavior.NONE, null)
				.addSimpleField("rdoOther",
						new SBI18NRadioButton("gINIother"), false,
						FillBehavior.NONE, null).fillNone().weightX(1.0f)
				.insetLeft(0)
				.addSimpleField("txtDelimter", new SBTextField(20, 50, 22),
						true, FillBehavior.NONE, null);

		SimpleFieldContainer settingsPanel = new SimpleFieldContainer();
		settingsPanel.setBorder(new SBI18NTitledBorder("gINIimportFile"));

		helper = new FluentGridBagHelper(settingsPanel);
		helper.weightX(1.0f).fillHoriz().gridWidth(7)
				.addSimpleField("sourceFile", new FileSelector(), true, FillBehavior.HORIZONTAL, "INIfile").newRow()
				.weightX(0.0f).fillNone()
				.addSimpleField("chkHeadings", new SBI18NCheckbox("gINIfileHasHeadings"), false, FillBehavior.NONE, null).newRow()
				.fillHoriz().weightX(1.0f)
				.add(delimeterPanel);

		SimpleFieldContainer previewPanel = new SimpleFieldContainer();
		previewPanel.setBorder(new SBI18NTitledBorder("gINIpreview"));
		// A 1x1 GridLayout makes the single scrollable table added later fill the whole preview
		// area.
		previewPanel.setLayout(new GridLayout(1, 1));

		// The preview panel gets weightY 1 and fills both ways, so it absorbs extra vertical space
		// while the settings group keeps its height.
		helper = new FluentGridBagHelper(this);
		helper.weightX(1.0f).fillHoriz().add(settingsPanel)
				.newRow()
				.weightY(1.0f).fillBoth().addSimpleField("previewPanel",previewPanel,false,FillBehavior.BOTH,null);
		
		// The ButtonGroup makes the five delimiter choices mutually exclusive, and comma is
		// selected by default so getDelimeter returns "," before the user touches anything.
		ButtonGroup grp = new ButtonGroup();
		grp.add((AbstractButton)findComponent("rdoComma"));
		grp.add((AbstractButton)findComponent("rdoTab"));
		grp.add((AbstractButton)findComponent("rdoSemi"));
		grp.add((AbstractButton)findComponent("rdoSpace"));
		grp.add((AbstractButton)findComponent("rdoOther"));
		
		((AbstractButton)findComponent("rdoComma")).setSelected(true);
		// Each radio button gets its own RecreateTableAction, so switching delimiter re-enables or
		// clears the custom field and rebuilds the preview.
		Enumeration<AbstractButton> enums = grp.getElements();
		
		while (enums.hasMoreElements()) {
			AbstractButton btn = enums.nextElement();
			btn.addActionListener(new RecreateTableAction());
			
			}		
		((JCheckBox)settingsPanel.findComponent("chkHeadings")).addActionListener(new RecreateTableAction());
		((SBTextField)delimeterPanel.findComponent("txtDelimter")).setEnabled(false);

		((SBTextField)delimeterPanel.findComponent("txtDelimter")).addFocusListener(new FocusAdapter() {
			
			// Losing focus on the custom delimiter field rebuilds the preview. Only the source and
			// id of the focus event are carried over, and RecreateTableAction ignores both.
			public void focusLost(FocusEvent e) {
				super.focusLost(e);
				new RecreateTableAction().actionPerformed(new ActionEvent( e.getSource(), e.getID(), null));
			}
		});
		((SBTextField)delimeterPanel.findComponent("txtDelimter")).getDocument().addDocumentListener(new DocumentListener() {

			// Every insert or removal in the custom delimiter field rebuilds the preview, so
			// typing a two-character delimiter rebuilds twice. The DocumentEvent is used as the
			// event source with id -1.
			public void removeUpdate(DocumentEvent e) {
				new RecreateTableAction().actionPerformed(new ActionEvent( e, -1, null));
			}
			
			public void insertUpdate(DocumentEvent e) {
				new RecreateTableAction().actionPerformed(new ActionEvent( e, -1, null));
			}
			
			public void changedUpdate(DocumentEvent e) {
				new RecreateTableAction().actionPerformed(new ActionEvent( e, -1, null));
			}
		});
	}

	/**
	 * Null until a file is chosen, and null again after resetWizardPanel.
	 */
	public String getSelectedFilePath() {
		return selectedFilePath;
	}

	/**
	 * returns the input stream of the data for this import operation
	 * @return inputstream
	 */
	public InputStream getSelectedFileInputStream() {
		// Opens a new stream on each call, and the caller owns it and must close it. If the file
		// is missing, the failure is logged and null is returned instead of throwing.
		try {
			return new FileInputStream(new File(selectedFilePath));
		} catch (FileNotFoundException e) {
			log.logp(Level.WARNING, SourcePanel.class.getName(),"getSelectedFileInputStream()", "FileNotFoundException", e);
			return null;
		}
	}
	/**
	 * this method creates the source import definition by obtaining the delimeter, file, headings setting and columns from this panel.
	 * @return the source import definition
	 */
	public SourceImportDefinition createSourceImportDefinition(){
		// The definition gets its own new stream from getSelectedFileInputStream, not anything
		// opened for the preview.
		SourceImportDefinition sourceImportDefinition = new SourceImportDefinition();
		sourceImportDefinition.setDelimeter(getDelimeter());
		sourceImportDefinition.setSourceInputStream(getSelectedFileInputStream());
		sourceImportDefinition.setHeadingsPresent(((JCheckBox)findComponent("chkHeadings")).isSelected());
		// Walks the table's view columns. For each, it records the header text and the model index
		// from convertColumnIndexToModel, so a dragged column still maps to its position in the
		// file. For example, view column 0 showing model column 2 yields a mapping with source
		// column 2.
		for (int col = 0; col != table.getColumnCount(); col++) {
			ImportMapping mapping = new ImportMapping();
			mapping.setSourceColumnDisplayName(table.getColumnName(col));
			mapping.setSourceColumnNumber(table.convertColumnIndexToModel(col));
			sourceImportDefinition.getColumnMappings().add(mapping);
		}
		return sourceImportDefinition;
	}
	/**
	 * Used to preview data for user to preview
	 * @return previewdata
	 */
	public List<String[]> getPreviewDataFromFile() {
		// Holds the raw split of every line read for the last preview, including the heading line.
		// With headings on and a 100-line file it holds 51 arrays, while the table shows 50 rows.
		// It is null until a preview has been built.
		return previewDataFromFile;
	}
	/**
	 * creates and sets up the previewTable and updates the preview panel so the user can preview the data and column headers
	 */
	private void createAndSetupPreviewTable() {
		// The panel is emptied first so a skipped or failed rebuild, or a reset, leaves no stale
		// table. A rebuild is skipped with no path, and also when Other is chosen but its field is
		// empty, since an empty split pattern would split between every character.
		findComponent("previewPanel").removeAll();
		if (selectedFilePath != null && !selectedFilePath.isEmpty()
				&& !(((AbstractButton)findComponent("rdoOther")).isSelected() && getDelimeter().isEmpty())) {

			TableDefinition t = new TableDefinition();
			// createColumnDefinitions returns null only when the file cannot be opened, after it
			// has already shown the error and disabled Next. It is called twice here, so the first
			// line is read twice.
			if (createColumnDefinitions() != null) {
				t.getColumnDefinition().addAll(createColumnDefinitions());
				// Headings and column definitions share the data keys "0", "1", and so on, which
				// are also the keys createPreviewData uses for each row's values.
				table = new SBTable3(convertTableDefinitionToInputStream(t), createTableHeadings());
				table.setData(createPreviewData());
				// Removing the row sorter keeps rows in file order in the preview.
				table.setRowSorter(null);
				SBScrollableTable3 sbScrollableTable3 = new SBScrollableTable3(table);
				findComponent("previewPanel").add(sbScrollableTable3);
			}
		}
		// Revalidation is needed because children of the preview panel were removed or added after
		// layout.
		revalidate();
	}

	/**
	 * Reads lines until 50 data rows are collected or the file ends. Each line is split with
	 * getDelimeter as a regex pattern, which is why custom delimiters are escaped by checkChars.
	 * Each field is stored in a DataImpl under its index as a string, so "a,b," becomes keys 0, 1
	 * and 2 with the last value empty. A missing file or an I/O failure is logged and whatever
	 * rows were collected are returned.
	 */
	private List<Data> createPreviewData() {
		List<HashMap<String,String>> data = new ArrayList<HashMap<String,String>>();
		LineNumberReader lineNumberReader;
		try {
			lineNumberReader = new LineNumberReader(new FileReader(
					selectedFilePath));
			String line = null;
			try {
				previewDataFromFile = new ArrayList<String[]>();
				// at most 50 rows are read for the preview
				while ((line = lineNumberReader.readLine()) != null&& data.size() < 50) {
					
					// The delimiter is matched as a whole sequence, the same split used for the
					// headings and column definitions. Trailing empty fields are kept, as the
					// parser keeps them.
					String[] lineArray = line.split(getDelimeter(), -1);
					previewDataFromFile.add(lineArray);
					int counter = 0;
					// getLineNumber is 1 right after the first readLine, so with headings on only
					// the first line is left out of the rows, though it is still kept in
					// previewDataFromFile.
					if (!((JCheckBox) findComponent("chkHeadings")).isSelected() || lineNumberReader.getLineNumber() != 1) {
						DataImpl d = new DataImpl();
						for (String k : lineArray) {
							d.addValue(String.valueOf(counter), k);
							counter++;
						}

						data.add(d);
					}
				}

			} catch (IOException e) {
				log.logp(Level.WARNING, SourcePanel.class.getName(),"createPreviewData()", "IOException", e);
			} finally {
				try {
					lineNumberReader.close();
				} catch (IOException e) {
					log.logp(Level.WARNING, SourcePanel.class.getName(),"createPreviewData()", "IOException", e);
				}
			}
		} catch (FileNotFoundException e) {
			log.logp(Level.WARNING, SourcePanel.class.getName(),
					"createPreviewData()", "FileNotFoundException", e);
		}

		// The list was filled with DataImpl objects under a HashMap element type, and the double
		// cast re-types it as List<Data> for SBTable3.
		return (List<Data>)(List<?>)data;
	}

	/**
	 * Maps each field index of the first line to a header text. With headings on, the text is the
	 * field itself; with headings off, it is the index, so a three-field line gives "0", "1", "2".
	 * An empty or missing file yields an empty map.
	 */
	private HashMap<String, String> createTableHeadings() {
		HashMap<String, String> headings = new HashMap<String, String>();
		LineNumberReader lineNumberReader;
		try {
			lineNumberReader = new LineNumberReader(new FileReader(
					selectedFilePath));
			String line = null;
			try {

				if ((line = lineNumberReader.readLine()) != null) {
					// Unlike the row split, this split has no limit, so trailing empty fields are
					// dropped: "a,b," gives two headings while each preview row carries three
					// values.
					String[] headingArray = line.split(getDelimeter());
					int counter = 0;

					for (String k : headingArray) {
						if (((JCheckBox) findComponent("chkHeadings")).isSelected()) {
							headings.put(String.valueOf(counter), k);
						} else {
							headings.put(String.valueOf(counter), String.valueOf(counter));
						}
						counter++;
					}

				}

			} catch (IOException e) {

				log.logp(Level.WARNING, SourcePanel.class.getName(),
						"createTableHeadings()", "IOException", e);
			} finally {
				try {
					lineNumberReader.close();
				} catch (IOException e) {
					log.logp(Level.WARNING, SourcePanel.class.getName(),
							"createTableHeadings()", "IOException", e);
				}
			}
		} catch (FileNotFoundException e) {
			log.logp(Level.WARNING, SourcePanel.class.getName(),
					"createTableHeadings()", "FileNotFoundException", e);
		}

		return headings;
	}

	/**
	 * Builds one non-sortable String column per field of the first line, keyed by its index, with
	 * widths from 1 to 1000 and a preferred width of 300. The header text comes from the
	 * "gINIblankParam" key with the index as its parameter. With no path or an empty file the list
	 * is empty, not null. Null is returned only when the file cannot be opened, and callers treat
	 * null as the signal to skip rebuilding.
	 */
	private List<ColumnDefinition> createColumnDefinitions() {
		List<ColumnDefinition> columnDefinitions = new ArrayList<ColumnDefinition>();
		if (selectedFilePath != null) {

			LineNumberReader lineNumberReader;
			try {
				lineNumberReader = new LineNumberReader(new FileReader(
						selectedFilePath));
				String line = null;
				try {
					if ((line = lineNumberReader.readLine()) != null) {
						String[] headingArray = line.split(getDelimeter());
						int counter = 0;

						for (String k : headingArray) {
							ColumnDefinition columnDefinition = new ColumnDefinition();
							columnDefinition
									.setClassType("java.lang.String");
							columnDefinition.setDataKey(String.valueOf(counter));
							columnDefinition.setEditorDefinition(null);
							columnDefinition.setHeaderI18NKey("gINIblankParam");
							columnDefinition.setMaxWidth(Short
									.valueOf("1000"));
							columnDefinition
									.setMinWidth(Short.valueOf("1"));
							columnDefinition.setPreferredWidth(Short
									.valueOf("300"));
							columnDefinition.setSortable(false);
							columnDefinition.setRendererDefinition(new TextRenderer());
							columnDefinition.getHeaderI18NParams().add(
									String.valueOf(counter));

							columnDefinitions.add(columnDefinition);
							counter++;
						}

					}

				} catch (IOException e) {
					log.logp(Level.WARNING, SourcePanel.class.getName(),
							"createColumnDefinitions()", "IOException", e);
				} finally {
					try {
						lineNumberReader.close();
					} catch (IOException e) {
						log.logp(Level.WARNING, SourcePanel.class.getName(),
								"createColumnDefinitions()", "IOException", e);
					}
				}
			} catch (FileNotFoundException e) {
				// For a missing file, earlier flow messages are cleared, an ERRfileDoesNotExist
				// error is shown on this panel, and Next is disabled so the wizard cannot move on.
				FlowFactory.getInstance().getFlowController().resetMessage();
				List<SBMessage> messages = new ArrayList<SBMessage>();
				setOpaque(true);
				messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileDoesNotExist"));
				setMessages(messages);
				importer.getBtnNext().setEnabled(false);
				return null;
			}
		}

		return columnDefinitions;

	}

	/**
	 * Turns the column definitions into the XML stream that SBTable3 reads. Any marshalling
	 * failure is logged and rethrown unchecked, so a preview rebuild fails loudly rather than
	 * showing a table with no columns.
	 */
	private InputStream convertTableDefinitionToInputStream(
			TableDefinition tableDefinition) {
		// using JAXB to convert the defined columns in the table definition into
		// a representable stream
		Writer w = new StringWriter();
		try {
			JAXBContext context = JAXBContext
					.newInstance("za.co.sb.core.client.components.table3.xml");
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(tableDefinition, w);
		} catch (Exception e) {
			log.logp(Level.SEVERE, SourcePanel.class.getName(),
					"convertTableDefinitionToInputStream(TableDefinition)",
					"Exception", e);
			throw new RuntimeException(e);
		} finally {
			try {
				w.close();
			} catch (IOException e) {
				log.logp(
						Level.SEVERE,
						SourcePanel.class.getName(),
						"convertTableDefinitionToInputStream(TableDefinition)",
						"IO Exception", e);
				throw new RuntimeException(e);
			}
		}
		// getBytes uses the platform default charset to encode the marshalled XML.
		return new ByteArrayInputStream(w.toString().getBytes());
	}

	/**
	 * returns the string delimeter type which the user selected.
	 * @return the delimeter type
	 */
	private String getDelimeter() {
		if (((AbstractButton) findComponent("rdoComma")).isSelected()) {
			return ",";
		}

		if (((AbstractButton) findComponent("rdoTab")).isSelected()) {
			return "\t";
		}

		if (((AbstractButton) findComponent("rdoSemi")).isSelected()) {
			return ";";
		}
		if (((AbstractButton) findComponent("rdoSpace")).isSelected()) {
			return " ";
		}

		if (((AbstractButton) findComponent("rdoOther")).isSelected()) {
			return checkChars(((SBTextField) findComponent("txtDelimter"))
					.getText());
		}

		return "";
	}
/**
 * checks the supplied delimeter characters....returns a string with escape character added to special char's
 * @param str char
 * @return the delimeter with special characters escaped
 */
	public String checkChars(String str) {

		// "&" is escaped so the delimiter also stays safe inside a regex character class,
		// where "&&" means intersection. Only the listed characters are escaped; all others pass
		// through unchanged.
		String[] t = { "\\", "[", "^", "$", ".", "|", "?", "*", "+", "(", ")",
		"&" };
		// Backslash is escaped first so backslashes inserted for the later characters are not
		// doubled again. After each insertion the index skips the new backslash and the matched
		// character. For example, "||" becomes "\||" and then "\|\|", and "a.b" becomes "a\.b".
		for (String nt_temp : t) {

			int index = -1;
			for (index = str.indexOf(nt_temp); index != -1; index = str
			.indexOf(nt_temp, index)) {
				str = str.substring(0, index) + "\\" + str.substring(index);
				index += (nt_temp.length() + 1);
			}
		}

		return str;
	}

	/**
	 * this class takes care of the File Selector panel..
	 *
	 */
	@SuppressWarnings("nls")
	private class FileSelector extends SimpleFieldContainer {
		/**
		 * constructor...for {@link FileSelector}. creates an instance and intializes components.
		 */
		public FileSelector() {
			// The path field is read-only, so the only way to set a file is the button, which
			// keeps selectedFilePath and the text field in step.
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			helper.weightX(0.0f).fillHoriz().addSimpleField("txtFilePath", new SBTextField(500,500,22), true,FillBehavior.HORIZONTAL,null);
			helper.weightX(1.0f).fillVert().addSimpleField("btnSelectFile", new SBI18NButton("gINIselectFile"), false,FillBehavior.NONE,null);
						 
			((SBTextField)findComponent("txtFilePath")).setEditable(false);
			((SBI18NButton)findComponent("btnSelectFile")).addActionListener(new ActionListener() {
						

				// The FileDialog is owned by whichever Frame or Dialog holds the button, and
				// setVisible blocks because AWT file dialogs are modal. If the dialog is
				// cancelled, both getDirectory and getFile are null, so the earlier path is kept.
				public void actionPerformed(ActionEvent e) {
					Window w = SwingUtilities.getWindowAncestor((Component) e.getSource());
					FileDialog fd =null;
					 
					if (w instanceof Frame) {
						fd = new FileDialog((Frame) w,"Select an .xml");
					}else{
						fd = new FileDialog((Dialog) w,"Select an .xml");
					}
						 
					fd.setVisible(true);
					if (fd.getDirectory() != null && fd.getFile() != null) {
						// The path is stored even if the file does not exist, but the text field
						// shows it only when it exists. Next is then enabled for any stored path,
						// and createColumnDefinitions re-checks the file and disables Next with an
						// error if it cannot be opened.
						selectedFilePath = fd.getDirectory() + fd.getFile();
						 
						if (fd.getDirectory() != null
								&& fd.getFile() != null && new File(selectedFilePath).exists() ) {
							((SBTextField)findComponent("txtFilePath")).setText(selectedFilePath);
						}
					}
					importer.getBtnNext().setEnabled(selectedFilePath != null);
					if (createColumnDefinitions() != null) {
							new RecreateTableAction().actionPerformed(e);
					}
				}
			});

		}
	}

	/**
	 * listening and redrawing the table.
	 */
	private class RecreateTableAction implements ActionListener {

		/**
		 * The custom delimiter field is enabled only while Other is selected. For any other choice
		 * it is also cleared, so an old custom value cannot affect the next split. The preview is
		 * rebuilt only when a path exists and its first line can be read.
		 */
		public void actionPerformed(ActionEvent e) {
			if (((AbstractButton)findComponent("rdoOther")).isSelected()) {
				findComponent("txtDelimter").setEnabled(true);
			} else {
				findComponent("txtDelimter").setEnabled(false);
				((SBTextField)findComponent("txtDelimter")).setText("");
			}
			if (selectedFilePath != null) {
				if (createColumnDefinitions() != null) {
					createAndSetupPreviewTable();
				}
			}
		}

	}
	/**
	 * repaints the UI panel and removes table and other components so user can re-select a file or change the delimeter eg. when he navigates through the wizard panels multiple times.
	 */
	public void resetWizardPanel(){
		// The path is cleared first, so any delimiter listener fired by clearing the fields below
		// finds no path and does not rebuild the preview. Next ends up disabled.
		selectedFilePath = null;
		importer.getBtnNext().setEnabled(selectedFilePath!= null);
		((SBTextField) findComponent("txtFilePath")).setText("");
		((AbstractButton)findComponent("rdoComma")).setSelected(true);
		((SBTextField)findComponent("txtDelimter")).setText("");
		((JCheckBox)findComponent("chkHeadings")).setSelected(false);
		FlowFactory.getInstance().getFlowController().resetMessage();
		// With the path null, this call only empties the preview panel and revalidates it, leaving
		// the table field holding the previous table.
		createAndSetupPreviewTable();		
		repaint();
	}
}
