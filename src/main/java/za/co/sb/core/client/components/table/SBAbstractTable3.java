package za.co.sb.core.client.components.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.Border;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import za.co.sb.core.client.components.containers.SBCalendarAndTimeSpinnerPanel;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.editors.EditorFactory;
import za.co.sb.core.client.components.table.header.CheckBoxHeader;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
import za.co.sb.core.client.components.table.listeners.SBTableKeyListener3;
import za.co.sb.core.client.components.table.listeners.SBTableMouseAdapter3;
import za.co.sb.core.client.components.table.listeners.SBTableMouseMotionListener3;
import za.co.sb.core.client.components.table.renderers.RendererFactory;
import za.co.sb.core.client.components.table.renderers.SBHyperlinkRenderer3;
import za.co.sb.core.client.components.table3.xml.Action;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.components.table3.xml.TableDefinition;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.utils.equality.EqualsHelper;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.KeyNotFoundException;

public abstract class SBAbstractTable3 extends JTable implements FAPListener {

	private static final EqualsHelper equalHelper = new EqualsHelper();

	private NavigationActionController navigationActionController;

	private ExternalTableCellEditorProvider externalTableCellEditorProvider;
	private ExternalTableCellRendererProvider externalTableCellRendererProvider;

	private static final long serialVersionUID = 1L;
	
	private String currencyColumn = null;

	/**
	 * Action map keys for keystroke-driven actions.
	 */
	public final String CTRL_SHIFT_TAB_ACTION = "myCtrlShiftTabAction";

	public final String CTRL_TAB_ACTION = "myCtrlTabAction";

	/**
	 * Colour of even numbered rows.
	 */
	private final Color BACKGROUND_EVEN_ROW_COLOUR = new Color(255, 255, 255);

	/**
	 * Colour of odd numbered rows.
	 */
	private final Color BACKGROUND_ODD_ROW_COLOUR = new Color(243, 246, 245);

	/**
	 * Colour of selected rows and columns.
	 */
	private final Color BACKGROUND_SELECTED_ROW_COLOUR = new Color(200, 219, 236);

	/**
	 * Colour of the sorted column.
	 */
	private final Color BACKGROUND_SORTED_COLUMN_COLOUR = new Color(235, 239, 241);

	/**
	 * Border colour of a cell that has focus.
	 */
	private final Color CELL_HAS_FOCUS_COLOUR = new Color(66, 124, 189);

	/**
	 * Colour of the cell data.
	 */
	private final Color FOREGROUND_COLOUR = new Color(0, 0, 0);

	/**
	 * If true the table is able to highlight and edit its data.
	 */
	private boolean highlightingEnabled = true;

	/**
	 * If true the table can be sorted by clicking on the column header.
	 */
	private boolean sortingEnabled = true;

	/**
	 * If true the copy/pasting in the table is enabled.
	 */
	private boolean copyPastEnabled = false;

	private boolean fapState;

	/**
	 * Identifies which column has been sorted.
	 */
	private int sortColumn = 0;

	/**
	 * Null until initiallize, and replaced by resetSort.
	 */
	private SBTableRowSorter3<SBTableModel3> sorter = null;

	private TableDefinition tableDefinition = null;

	/**
	 * Holds the TableColumn of each hidden column, keyed by data key.
	 */
	private SBHiddenDataList3 hiddenColumnList = new SBHiddenDataList3();

	/**
	 * Border of a cell that is not selected.
	 */
	private final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	
	/**
	 * Border of a cell that has focus.
	 */
	private final Border FOCUS_BORDER = BorderFactory.createLineBorder(CELL_HAS_FOCUS_COLOUR, 1);

	/**
	 * A 2X3 Border depicts that the selected cell is not in focus.
	 */
	private final Border INNER_CELL_BORDER = BorderFactory.createEmptyBorder(2, 3, 2, 3);

	/**
	 * A 1X2 Border depicts that the selected cell is in focus.
	 */
	private final Border INNER_CELL_SELECTED_BORDER = BorderFactory.createEmptyBorder(1, 2, 1, 2);

	/**
	 * A Border that depicts that selected Hyperlinkcell is not in focus.
	 */
	private final Border INNER_HYPERLINK_CELL_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);

	/**
	 * A Border that depicts that selected Hyperlinkcell is in focus.
	 */
	private final Border INNER_HYPERLINK_CELL_SELECTED_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);

	private SBTableKeyListener3 tableKeyListener = null;

	private SBTableModel3 tableModel = null;

	private SBTableMouseAdapter3 tableMouseAdapter = null;

	private SBTableMouseMotionListener3 tableMouseMotionListener = null;

	private Logger logger = Logger.getLogger(SBAbstractTable3.class.getName());

	private ComboBoxCellDataProvider comboRendererDataProvider;

	private CheckBoxCellDataProvider checkBoxCellDataProvider;

	public SBAbstractTable3() {
		this(null, null, null);
	}

	public SBAbstractTable3(InputStream xmlConfig) {
		this(null, xmlConfig, null);
	}

	public SBAbstractTable3(InputStream xmlConfig, HashMap<String, String> params) {
		this(null, xmlConfig, params);
	}

	public SBAbstractTable3(List<Data> dataList, InputStream xmlConfig) {
		this(dataList, xmlConfig, null);
	}

	public SBAbstractTable3(List<Data> dataList, InputStream xmlConfig, HashMap<String, String> params) {

		super();
		// With this set, typing into a cell gives focus to the editor component. The client
		// property makes JTable stop editing when the table loses focus.
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// xmlConfig must hold a valid definition, because null returned on failure is dereferenced
		// immediately below.
		tableDefinition = getConfiguration(xmlConfig);
		
		// Only a double-click action that is not screen-overridable is checked. This table is the
		// listener, so the answer arrives through setFapState and is read by hasFAP.
		if (equalHelper.isNotNull(tableDefinition.getDoubleClickAction()) && equalHelper.isFalse(tableDefinition.getDoubleClickAction().isAllowScreenOverride())) {
			FlowFactory.getInstance().getFlowController().hasObjectGotFAP(tableDefinition.getDoubleClickAction().getName(), this);
		}

		// The model must exist before initiallize, because widths, the sorter and the renderers
		// all read tableModel.
		setSBTableModel(dataList, params);
		initiallize();

		// A column the XML marks <visible>false</visible> keeps its renderer (its values stay readable by
		// key) but starts hidden, as the screens' own hideColumn calls do; showColumn brings it back.
		for (ColumnDefinition columnDefinition : tableDefinition.getColumnDefinition()) {
			if (!columnDefinition.isVisible()) {
				hideColumn(columnDefinition.getDataKey());
			}
		}
	}

	public SBAbstractTable3(TableDefinition definition) {

		super();

		setSurrendersFocusOnKeystroke(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		tableDefinition = definition;

		if (equalHelper.isNotNull(tableDefinition.getDoubleClickAction()) && equalHelper.isFalse(tableDefinition.getDoubleClickAction().isAllowScreenOverride())) {
			FlowFactory.getInstance().getFlowController().hasObjectGotFAP(tableDefinition.getDoubleClickAction().getName(), this);
		}

		setSBTableModel(null, null);
		initiallize();
	}

	public SBAbstractTable3(List<Data> dataList, TableDefinition tableDefinition) {

		super();
		// Unlike the other constructors, this one leaves surrendersFocusOnKeystroke at the JTable
		// default.
		super.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		this.tableDefinition = tableDefinition;
		if (equalHelper.isNotNull(tableDefinition.getDoubleClickAction()) && equalHelper.isFalse(tableDefinition.getDoubleClickAction().isAllowScreenOverride())) {
			FlowFactory.getInstance().getFlowController().hasObjectGotFAP(tableDefinition.getDoubleClickAction().getName(), this);
		}
		setSBTableModel(dataList, null);
		initiallize();
	}

	/**
	 * Requires both a selected row and a selected column. The definition is looked up by model
	 * column, while the value and renderer use view indices. A renderer component that is
	 * disabled, from FAP or the editable cell controller, suppresses the action.
	 */
	public void checkForActionColumn() {

		int selRow = -1, selCol = -1;

		if (this.getSelectedRow() != -1) {
			selRow = this.convertRowIndexToModel(this.getSelectedRow());
		}

		if (this.getSelectedColumn() != -1) {
			selCol = this.convertColumnIndexToModel(this.getSelectedColumn());
		}

		if (selRow != -1 && selCol != -1) {

			ColumnDefinition colDef = getTableModel().getColumnDefinition(selCol);
			Action action = getActionFromColumnDefinition(colDef);
			Object value = this.getValueAt(this.getSelectedRow(), this.getSelectedColumn());

			if (equalHelper.isNotNull(action) && equalHelper.isNotNull(value)) {

				TableCellRenderer renderer = this.getCellRenderer(this.getSelectedRow(), this.getSelectedColumn());
				Component component = this.prepareRenderer(renderer, this.getSelectedRow(), this.getSelectedColumn());

				if (!component.isEnabled()) {
					return;
				}
				performNavigationAction(action);
			}
		}
	}

	/**
	 * When the action is not screen-overridable, permission is asked with a no-op listener and the
	 * action fires only if it is granted. Otherwise the selected rows go to
	 * navigationActionController, which must be set or a RuntimeException is thrown.
	 */
	public void performNavigationAction(Action action) {
		if (!action.isAllowScreenOverride()) {
			boolean hasPermission = FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action.getName(), new FAPListener() {
				public void setFapState(boolean hasFAP) {
				}
			});

			if (hasPermission) {
				FlowFactory.getInstance().getFlowController().fireAction(action.getName());
			}

			return;
		} else {
			if (this.navigationActionController == null) {
				throw new RuntimeException(
						"If you action defined in your xml has the attribute 'isAllowScreenOverride = true' then you MUST supply a NavigationActionController on the table, so that the event can be executed");
			}

			Collection<Data> selectedRowData = getDataForSelectedRows();
			this.navigationActionController.actionTriggeredOnTable(action, selectedRowData, this);
		}
	}

	/**
	 * Only HyperlinkEditor columns carry an action; every other column gives null.
	 */
	private Action getActionFromColumnDefinition(ColumnDefinition colDef) {

		if (equalHelper.isNotNull(colDef.getEditorDefinition())) {

			if (colDef.getEditorDefinition() instanceof HyperlinkEditor) {

				HyperlinkEditor editor = (HyperlinkEditor) colDef.getEditorDefinition();
				return editor.getAction();
			}
		}

		return null;
	}

	public void clearFilter() {
		sorter.setRowFilter(null);
	}

	/**
	 * Override of the super method.
	 */
	public void clearSelection() {
	}

	/**
	 * Method to enable or disable copy/pasting within the table.
	 * 
	 * @param enableCopyPast
	 */
	public void enableCopyPast(boolean enableCopyPast) {
		this.copyPastEnabled = enableCopyPast;
	}

	/**
	 * Highlights or un-highlights the table.
	 * 
	 * @param enableHighlighting
	 */
	public void enableHighlighting(boolean enableHighlighting) {
		this.highlightingEnabled = enableHighlighting;
		// Renderers are rebuilt so the new highlighting state takes effect.
		setCustomRenderers(false);
	}

	/**
	 * Sets sortingEnabled boolean to determine if the table can be sorted or
	 * not.
	 * 
	 * @param enableSorting
	 *            true if the table can be sorted.
	 */
	public void enableSorting(boolean enableSorting) {

		// With sorting off, no row sorter is installed and view rows equal model rows. Turning it
		// back on reapplies the configured keys to the existing sorter.
		sortingEnabled = enableSorting;
		if (!enableSorting) {
			setRowSorter(null);
		} else {
			setSortKeyList();
			setRowSorter(sorter);
		}
	}

	/**
	 * Elements are either a Range, which is unwrapped through getFilter, or a RowFilter. Any other
	 * type causes a ClassCastException. A row must pass every filter. A null or empty list removes
	 * filtering.
	 */
	public void filter(List filters) {
		if (filters == null || filters.isEmpty()) {
			clearFilter();
			return;
		} else {
			List<RowFilter<SBTableModel3, Object>> joinedFilters = new ArrayList<RowFilter<SBTableModel3, Object>>();
			Iterator iter = filters.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				RowFilter filter;
				if (obj instanceof Range) {
					filter = ((Range) obj).getFilter();
				} else {
					filter = (RowFilter) obj;
				}
				joinedFilters.add(filter);
			}
			sorter.setRowFilter(RowFilter.andFilter(joinedFilters));
		}
	}

	/**
	 * Any filter set through filter counts as non-empty.
	 */
	public boolean filterEmpty() {
		if (sorter.getRowFilter() == null) {
			return true;
		} else {
			return false;
		}
	}

	public KeyListener getActionListenerKeyListener() {
		return tableKeyListener;
	}

	public MouseAdapter getActionListenerMouseListener() {
		return tableMouseAdapter;
	}

	public MouseMotionListener getActionListenerMouseMotionListener() {
		return tableMouseMotionListener;
	}

	/**
	 * Returns the index of the column whose key matches the given data key.
	 * 
	 * @param dataKey
	 *            String - the unique identifier for the column
	 * 
	 * @return column index, or the column count if no column matches
	 */
	private int getColumnDefinitionIndex(String dataKey) {

		int column = 0;

		while ((column < getColumnCount()) && !tableModel.getColumnKey(column).equals(dataKey))
			column++;

		return column;
	}

	/**
	 * Builds the JAXB context from the table3 xml package. External general and parameter entities
	 * and external DTD loading are switched off, so references in the document are not fetched. On
	 * any JAXB, parser or SAX failure this logs and returns null.
	 */
	private TableDefinition getConfiguration(InputStream xmlConfig) {

		TableDefinition tableDef = null;

		try {
			JAXBContext jaxbContext = JAXBContext.newInstance("za.co.sb.core.client.components.table3.xml");
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// Parse without resolving external entities
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();

			// The root must unmarshal to a JAXBElement wrapping a TableDefinition. A
			// ClassCastException here is not caught.
			JAXBElement<?> element = (JAXBElement<?>) unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(xmlConfig)));
			tableDef = (TableDefinition) element.getValue();
		} catch (JAXBException e) {
			logger.log(Level.WARNING, "JAXBException" + e.getMessage());
		} catch (ParserConfigurationException | SAXException e) {
			logger.log(Level.WARNING, e.getMessage());
		}

		return tableDef;
	}

	/**
	 * Gets the selected rows relative to the model not the view.
	 * 
	 * @return
	 */
	public int[] getSelectedRowsOnModel() {

		// getSelectedRows is not subject to the highlighting rule, unlike getSelectedRow.
		int rowSelected[] = getSelectedRows();
		int convertedRows[] = new int[rowSelected.length];

		for (int i = 0; i < rowSelected.length; i++) {
			convertedRows[i] = convertRowIndexToModel(rowSelected[i]);
		}

		return convertedRows;
	}

	/**
	 * Retrieves the selected row on the model not the view.
	 * 
	 * @return
	 */
	public int getSelectRowOnModel() {

		// No check for -1 is made, so callers should have a row selected.
		int rowSelected = getSelectedRow();
		return convertRowIndexToModel(rowSelected);
	}

	/**
	 * Returns the index of the column that is to be sorted.
	 * 
	 * @return sortColumn
	 */
	public int getSortColumn() {
		return sortColumn;
	}

	public SBTableRowSorter3<SBTableModel3> getSorter() {
		return sorter;
	}

	public TableColumn getTableColumn(int column) {

		TableColumnModel colModel = getColumnModel();

		return colModel.getColumn(column);
	}

	public TableDefinition getTableDefinition() {
		return tableDefinition;
	}

	public SBTableModel3 getTableModel() {
		return tableModel;
	}

	/**
	 * Retrieves the tool tip of the cell at which the mouse is hovering.
	 */
	public String getToolTipText(MouseEvent event) {

		// Retrieves the column and row relative to where the mouse is pointing.
		Point point = event.getPoint();
		// The tooltip comes from the renderer component prepared as selected and focused, which
		// must be a JComponent. Outside any cell it returns an empty string.
		int rowIndex = rowAtPoint(point);
		int colIndex = columnAtPoint(point);

		if (rowIndex != -1 && colIndex != -1) {

			// Objects to store the component, renderer and value relative to
			// the
			// row and column.
			Component component = null;
			TableCellRenderer renderer = null;
			Object value = null;

			if (rowIndex >= 0 && colIndex >= 0) {

				value = this.getValueAt(rowIndex, colIndex);
				renderer = this.getCellRenderer(rowIndex, colIndex);
				component = renderer.getTableCellRendererComponent(this, value, true, true, rowIndex, colIndex);
			}
			return ((JComponent) component).getToolTipText();
		}
		return "";
	}

	public Object getValueAt(int row, int column) {

		// Callers pass view coordinates, and the model always receives model indices.
		return tableModel.getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
	}

	/**
	 * Clever way of using method if you know the data key but do not what
	 * column it is.
	 * 
	 * @param row
	 * @param dataKey
	 * @return
	 */
	public Object getValueAt(int row, String dataKey) {

		return tableModel.getValueAt(convertRowIndexToModel(row), dataKey);
	}

	public boolean hasFAP() {
		return fapState;
	}

	/**
	 * Hides the specified column
	 * 
	 * @param dataKey
	 *            String - the unique identifier for the column
	 */
	public void hideColumn(String dataKey) {

		// A negative view index means the key is already hidden or not in the view, so nothing
		// happens. The TableColumn is kept so showColumn restores the same object with its widths
		// and renderers.
		int column = convertColumnIndexToView(getTableModel().getColumnDefinitionIndex(dataKey));

		if (column < 0) {
			return;
		}

		TableColumn tableColumn = getColumnModel().getColumn(column);
		SBHiddenData3 data = new SBHiddenData3(dataKey, tableColumn);
		hiddenColumnList.add(data);
		removeColumn(tableColumn);
	}

	/**
	 * Highlights the rows from firstRow++datasize.
	 * 
	 * @param firstRow
	 * @param dataListSize
	 */
	private void highlightRows(int firstRow, int dataListSize) {

		// firstRow is the index of the first inserted row. For example, 10 rows plus 3 inserted
		// selects rows 10, 11 and 12, each converted to the view. Rows filtered out convert to -1
		// and are skipped.
		if (highlightingEnabled) {

			// The old selection is cleared so only the new rows are highlighted. removeSelection
			// is used because clearSelection does nothing.
			removeSelection();

			if (dataListSize > 0) {

				for (int i = 0; i < dataListSize; i++) {

					try {
						int index = convertRowIndexToView(i + firstRow);
						if (index != -1) {
							addRowSelectionInterval(index, index);
						}
					} catch (IllegalArgumentException ex) {
						logger.log(Level.SEVERE, ex.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Configures the table.
	 */
	private void initiallize() {

		highlightingEnabled = true;
		sortingEnabled = true;
		copyPastEnabled = false;

		// Widths are applied under AUTO_RESIZE_LAST_COLUMN, then the mode switches so user
		// resizing adjusts the columns that follow.
		setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
		setColumnWidths();
		setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		enableHighlighting(true);

		// sortColumn must be set before setCustomRenderers, which builds headers from
		// getSortColumn. setAutoCreateRowSorter(false) keeps JTable from replacing this sorter.
		// setSortKeyList needs the sorter to exist.
		sorter = new SBTableRowSorter3<SBTableModel3>(tableModel);

		if (tableDefinition.getSortingOrder() != null) {
			// The sorting-order column key must name a column in the view. For an unknown key,
			// getColumnDefinitionIndex returns the column count, which is not a valid view index.
			setSortColumn(convertColumnIndexToModel(getColumnDefinitionIndex(tableDefinition.getSortingOrder().getColumnKey())));
		} else {
			setSortColumn(0);
		}

		setAutoCreateRowSorter(false);
		setSortKeyList();
		setRowSorter(sorter);
		setRowSelectionAllowed(true);
		setSelectionModel();
		setCustomRenderers(false);

		// Listeners are created last so they receive a fully configured table.
		tableKeyListener = new SBTableKeyListener3(this);
		tableMouseAdapter = new SBTableMouseAdapter3(this, tableDefinition);
		tableMouseMotionListener = new SBTableMouseMotionListener3(this);
		addKeyListener(tableKeyListener);
		addMouseListener(tableMouseAdapter);
		addMouseMotionListener(tableMouseMotionListener);
	}

	/**
	 * Inserts the given data into the table and highlights the new rows.
	 * 
	 * @param dataList
	 *            The list of data to insert into the table
	 */
	public void insertData(List<Data> dataList) {

		if (dataList != null) {

			// Taken before inserting, so it points at the first new row.
			int firstRow = getTableModel().getRowCount();

			getTableModel().insertData(dataList);

			highlightRows(firstRow, dataList.size());

			// A sorted table can place new rows anywhere, so it scrolls to the first selected row.
			// Unsorted rows are appended at the end.
			if (sortingEnabled) {

				// if the table is sorted the selected row is scrolled to the
				// top of the table
				if (this.getSelectedRow() != -1) {

					Rectangle rectangle = getCellRect(getSelectedRow(), 0, true);
					scrollRectToVisible(rectangle);
				}

			} else {

				// Scrolls the table such that the last row is visible.
				Rectangle rectangle = getCellRect(this.getRowCount() - 1, 0, true);
				scrollRectToVisible(rectangle);
			}
		}
	}

	public boolean isCellHyperlink(int column) {
		SBTableModel3 model = getTableModel();
		// column indexes columnMapping, which gives the position of the definition.
		int[] columnMapping = model.getColumnMapping();
		ColumnDefinition columnDef = tableDefinition.getColumnDefinition().get(columnMapping[column]);
		Action action = getActionFromColumnDefinition(columnDef);

		return equalHelper.isNotNull(action);
	}

	/**
	 * Returns if the selected column is visible or not.
	 * 
	 * @param dataKey
	 *            String - the unique identifier for the column
	 * @return true if the column is visible.
	 */
	public boolean isColumnVisible(String dataKey) {
		
		// Columns hidden through hideColumn are checked before the model's own visibility.
		SBHiddenData3 data = hiddenColumnList.get(dataKey);
		
		if (data != null) {
			return false;
		}
		return getTableModel().isColumnVisible(dataKey);
	}

	public boolean isEnableCopyPast() {
		return copyPastEnabled;
	}

	/**
	 * Returns if the table is highlighting or not.
	 * 
	 * @return true if highlighting
	 */
	public boolean isHighlighting() {
		return highlightingEnabled;
	}

	public boolean isSortingEnable() {
		return sortingEnabled;
	}

	/**
	 * Returns true if the table has an action definition in a column.
	 * 
	 * @return
	 */
	public boolean isTableActionable() {
		List<ColumnDefinition> list = getTableDefinition().getColumnDefinition();
		for (ColumnDefinition columnDefinition : list) {
			if (equalHelper.isNotNull(getActionFromColumnDefinition(columnDefinition))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if any of the columns of the table are editable
	 * 
	 * @return returns true if any of the columns are editable.
	 */
	public boolean isTableEditable() {
		for (ColumnDefinition columnDefinition : getTableDefinition().getColumnDefinition()) {
			if (getTableModel().isColumnEditable(columnDefinition)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prepares the editor component, enabling it and applying the row colours
	 * and borders.
	 * 
	 * @return
	 */
	public Component prepareEditor(TableCellEditor editor, int row, int column) {

		Component comp = super.prepareEditor(editor, row, column);
		// A cell counts as selected only when the table itself owns focus and the cell is the
		// selected one. Editors are always enabled.
		boolean isSelected = isFocusOwner() && (column == getSelectedColumn()) && (getSelectedRow() == row);
		boolean isEnabled = true;
		boolean isVisible = comp.isVisible();

		comp.setEnabled(isEnabled);
		return prepareRendererAndEditor(comp, row, column, isSelected, isEnabled, isVisible, false);
	}

	/**
	 * Method that alternatively colours the rows in a table to make them more
	 * visually appealing.
	 * 
	 * @return
	 * 
	 * @param renderer
	 *            is the renderer of the table cells.
	 * @param row
	 *            is the row on the view
	 * @param column
	 *            is the column on the view
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

		Component comp = super.prepareRenderer(renderer, row, column);
		boolean isSelected = isFocusOwner() && (column == getSelectedColumn()) && (getSelectedRow() == row);
		boolean isEnabled = shouldCellBeEnabled(renderer, row, column);
		boolean isVisible = comp.isVisible();

		comp.setEnabled(isEnabled);
		return prepareRendererAndEditor(comp, row, column, isSelected, isEnabled, isVisible, true);
	}

	/**
	 * Background precedence is selected row, then sorted column, then stripe. Parity uses the view
	 * row, so stripes keep alternating after sorting or filtering. For example, view row 3 outside
	 * the sort column gets the odd-row colour. The sorted column gets the same shade on both
	 * parities.
	 */
	private Component prepareRendererAndEditor(Component comp, int row, int column, boolean isSelected, boolean isEnabled, boolean isVisible, boolean isRenderer) {

		// The column defined by the attribute sortColumn have their background
		// colour changed to a slightly different colour.
		if (row % 2 == 0) {

			if (convertColumnIndexToModel(column) == sortColumn) {
				comp.setBackground(BACKGROUND_SORTED_COLUMN_COLOUR);
			} else {
				comp.setBackground(BACKGROUND_EVEN_ROW_COLOUR);
			}
		} else {

			if (convertColumnIndexToModel(column) == sortColumn) {
				comp.setBackground(BACKGROUND_SORTED_COLUMN_COLOUR);
			} else {
				comp.setBackground(BACKGROUND_ODD_ROW_COLOUR);
			}
		}

		int selection[] = this.getSelectedRows();

		for (int i = 0; i < selection.length; i++) {

			if (selection[i] == row) {
				comp.setBackground(BACKGROUND_SELECTED_ROW_COLOUR);
			}
		}

		comp.setEnabled(isEnabled);

		if (comp instanceof SBHyperLink) {
			formatHyperlink(comp, row, column, isEnabled, isSelected, isVisible);
		} else {
			formatComponent(comp, row, column, isEnabled, isSelected, isVisible, isRenderer);
		}

		return comp;
	}

	private void formatHyperlink(Component comp, int row, int column, boolean isEnabled, boolean isSelected, boolean isVisible) {

		Border innerBorder, outterBorder;

		if (isSelected) {
			innerBorder = INNER_HYPERLINK_CELL_SELECTED_BORDER;
			outterBorder = FOCUS_BORDER;
		} else {
			innerBorder = INNER_HYPERLINK_CELL_BORDER;
			outterBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		}

		((JComponent) comp).setBorder(BorderFactory.createCompoundBorder(outterBorder, innerBorder));

		// A hidden hyperlink paints its text in the background colour, so the cell keeps its size.
		// Otherwise blue means enabled and light grey means disabled.
		if (!isVisible) {
			comp.setForeground(comp.getBackground());
		} else if (isEnabled) {
			comp.setForeground(Color.BLUE);
		} else {
			comp.setForeground(Color.LIGHT_GRAY);
		}
	}

	/**
	 * The focused border is a 1 pixel line around a 1x2 inner gap, and the unfocused one is an
	 * empty border around a 2x3 inner gap. Both come to 2 pixels top and bottom and 3 left and
	 * right, so cell text does not move when focus moves onto or off a cell.
	 */
	private void formatComponent(Component comp, int row, int column, boolean isEnabled, boolean isSelected, boolean isVisible, boolean isRenderer) {

		comp.setForeground(FOREGROUND_COLOUR);

		Border outterBorder, innerBorder;
		// Editors always get the focus border. A calendar panel goes back to the selection-based
		// border below.
		if (isRenderer) {

			if (isSelected) {
				outterBorder = FOCUS_BORDER;
				innerBorder = INNER_CELL_SELECTED_BORDER;
			} else {
				outterBorder = EMPTY_BORDER;
				innerBorder = INNER_CELL_BORDER;
			}
		} else {

			// Set in focus border
			outterBorder = FOCUS_BORDER;
			innerBorder = INNER_CELL_SELECTED_BORDER;
		}

		if (comp instanceof SBCalendarAndTimeSpinnerPanel) {

			if (isSelected) {
				outterBorder = FOCUS_BORDER;
				innerBorder = INNER_CELL_SELECTED_BORDER;
			} else {
				outterBorder = EMPTY_BORDER;
				innerBorder = INNER_CELL_BORDER;
			}
		}

		((JComponent) comp).setBorder(BorderFactory.createCompoundBorder(outterBorder, innerBorder));
	}

	/**
	 * Determines whether a cell is enabled, based on the FAP of a hyperlink
	 * action and on the editable cell controller.
	 */
	private boolean shouldCellBeEnabled(TableCellRenderer renderer, int row, int column) {

		boolean enabled = true;
		if (renderer instanceof SBHyperlinkRenderer3) {

			SBHyperlinkRenderer3 hyperlinkRenderer = (SBHyperlinkRenderer3) renderer;
			HyperlinkEditor hyperlinkDefinition = hyperlinkRenderer.getHyperlinkEditor();
			Action action = hyperlinkDefinition.getAction();

			if (hyperlinkRenderer.getHyperLink() == null && action != null && action.getName() != null && !action.getName().isEmpty()
					&& equalHelper.isFalse(action.isAllowScreenOverride())) {

				enabled = performFAPCheck(renderer, action);
			}
		}

		if (enabled) {
			EditableCellController editableCellController = getEditableCellController();
			if (editableCellController != null) {
				String colDataKey = tableModel.getColumnKey(convertColumnIndexToModel(column));
				Object value = getValueAt(row, column);
				Data dataForRow = tableModel.getDataForRow(convertRowIndexToModel(row));
				enabled = editableCellController.shouldCellBeEnabled(convertRowIndexToModel(row), colDataKey, value, dataForRow, this);
			}
		}

		return enabled;
	}

	private List<FAPCheck> fapChecks = new ArrayList<>();

	/**
	 * This runs while painting every hyperlink cell, so each renderer and action pair asks the
	 * flow controller only once and the answer is kept for the life of the table. A later change
	 * in permission is not picked up. The list grows by one entry per distinct pair, and lookups
	 * are linear.
	 */
	private boolean performFAPCheck(TableCellRenderer renderer, Action action) {

		FAPCheck newCheck = new FAPCheck(renderer, action);
		if (!fapChecks.contains(newCheck)) {
			boolean fapPresent = FlowFactory.getInstance().getFlowController().hasObjectGotFAP(action.getName(), new FAPListener() {
				public void setFapState(boolean hasFAP) {
				}
			});
			newCheck.setFapPresent(fapPresent);
			fapChecks.add(newCheck);
		}

		// indexOf finds either the check just added or an earlier equal one, so it is never -1
		// here.
		return fapChecks.get(fapChecks.indexOf(newCheck)).isFapPresent();
	}

	/**
	 * Simple inner class that contains all the key data to describe a call to perform an FAP Check for specific action on a specific renderer 
	 *
	 */
	private class FAPCheck {

		private TableCellRenderer renderer;
		private Action action;
		private boolean fapPresent;

		private FAPCheck(TableCellRenderer renderer, Action action) {
			this.renderer = renderer;
			this.action = action;
		}

		private boolean isFapPresent() {
			return fapPresent;
		}

		public void setFapPresent(boolean fapPresent) {
			this.fapPresent = fapPresent;
		}

		@Override
		public int hashCode() {
			return renderer.hashCode() + action.hashCode();
		}

		@Override
		public boolean equals(Object object) {
			FAPCheck otherFapCheck = (FAPCheck) object;
			return renderer.equals(otherFapCheck.renderer) && action.equals(otherFapCheck.action);
		}
	}

	/**
	 * Removes all rows from the table.
	 */
	public void removeAllRows() {
		getTableModel().removeAllRows();
	}

	/**
	 * Removes the row specified by row.
	 * 
	 * @param row
	 */
	public void removeRow(int row) {
		getTableModel().removeRow(convertRowIndexToModel(row));
	}

	/**
	 * Removes the rows from and including firstRow to and including lastRow.
	 * 
	 * @param firstRow
	 * @param lastRow
	 */
	public void removeRows(int firstRow, int lastRow) {

		// Every view row in the range is converted, and the model removes those rows.
		int[] modelRows = new int[lastRow - firstRow + 1];
		for (int i = 0; i < modelRows.length; i++) {
			modelRows[i] = convertRowIndexToModel(firstRow + i);
		}
		getTableModel().removeRows(modelRows);
	}

	/**
	 * Determines which rows on the model need to be deleleted and then removes
	 * these rows.
	 */
	public void removeSelectedRows() {

		// get the row indices from the view, and then map to model
		// coordinates
		int[] selectedRows = getSelectedRows();
		// Indices are converted before the model changes, because conversion depends on the
		// current sorter state.
		int[] modelRows = new int[selectedRows.length];
		for (int i = 0; i < selectedRows.length; ++i) {
			modelRows[i] = convertRowIndexToModel(selectedRows[i]);
		}

		// The selected view count is compared with the model row count. Otherwise the selection is
		// cleared before removal so it does not point at removed rows.
		boolean allRowsSelected = (getSelectedRowCount() == getTableModel().getRowCount());
		if (allRowsSelected) {
			getTableModel().removeAllRows();
		} else {
			getSelectionModel().clearSelection();
			getTableModel().removeRows(modelRows);
		}
	}

	/**
	 * This is the only path to JTable's own clearSelection, since the override in this class does
	 * nothing.
	 */
	public void removeSelection() {
		super.clearSelection();
	}

	/**
	 * Resets the table sort order to the configured sort order and applies
	 * the renderers again.
	 */
	public void resetSort() {

		// The new sorter drops any sort the user applied. Passing true rebuilds headers without
		// carrying over the previous sort mode.
		sorter = new SBTableRowSorter3<SBTableModel3>(tableModel);

		if (tableDefinition.getSortingOrder() != null) {
			sortColumn = getColumnDefinitionIndex(tableDefinition.getSortingOrder().getColumnKey());
		} else {
			setSortColumn(0);
		}

		setAutoCreateRowSorter(false);
		setSortKeyList();
		setRowSorter(sorter);
		setRowSelectionAllowed(true);

		setCustomRenderers(true);
	}

	/**
	 * Calculates the width of each column based on the column definitions.
	 */
	protected void calculateColumnWidths() {

		setColumnWidths();
	}

	/**
	 * Sets the widths of the visible columns from their column definitions.
	 */
	private void setColumnWidths() {

		// Mapping positions are used as view column indices, and hidden columns are skipped. The
		// last column loses 10 pixels from its preferred and maximum widths; for example, 120 and
		// 300 become 110 and 290. The minimum is unchanged.
		int[] columnMapping = getTableModel().getColumnMapping();
		List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
		TableColumnModel theColumnModel = getColumnModel();

		for (int i = 0; i < columnMapping.length; i++) {

			ColumnDefinition columnDefinition = columnDefinitions.get(columnMapping[i]);

			if (isColumnVisible(columnDefinition.getDataKey())) {

				TableColumn column = theColumnModel.getColumn(i);

				// The last column is made 10 pixels narrower.
				if (i == columnMapping.length - 1) {

					column.setPreferredWidth(columnDefinition.getPreferredWidth() - 10);
					column.setMinWidth(columnDefinition.getMinWidth());
					column.setMaxWidth(columnDefinition.getMaxWidth() - 10);
				} else {

					column.setPreferredWidth(columnDefinition.getPreferredWidth());
					column.setMinWidth(columnDefinition.getMinWidth());
					column.setMaxWidth(columnDefinition.getMaxWidth());
				}

				column.setResizable(true);
			}
		}
	}

	/**
	 * Sets the renderers and editors for each column, including the header
	 * renderer.
	 * 
	 * @param isReset
	 *            true if this is a reset.
	 */
	protected void setCustomRenderers(boolean isReset) {

		// Walks view columns. A check-box column always gets a new CheckBoxHeader. For the sort
		// column, when not resetting, the existing header's sort mode is carried into the new
		// renderer, and UNSORTED is replaced by the configured direction. Every other column gets
		// a fresh header.
		TableColumn column = null;
		SBTableModel3 model = getTableModel();

		for (int i = 0; i < columnModel.getColumnCount(); i++) {

			column = columnModel.getColumn(i);
			ColumnDefinition columnDefinition = model.getColumnDefinition(convertColumnIndexToModel(i));
			boolean sortColumn = (getSortColumn() == convertColumnIndexToModel(i));

			// Header Renderer
			// Create a checkboxheader renderer if the column is a check box
			// column
			SBTableHeaderRenderer3.SorterMode sorterMode = null;
			
			if (columnDefinition.isCheckBoxField() != null && columnDefinition.isCheckBoxField()) {

				String dataKey = columnDefinition.getHeaderI18NKey();
				CheckBoxHeader checkBoxHeaderRenderer = new CheckBoxHeader(new MyItemListener(convertColumnIndexToModel(i)));
				checkBoxHeaderRenderer.setHeaderKey(dataKey);
				column.setHeaderRenderer(checkBoxHeaderRenderer);

			} else if (!isReset && column.getHeaderRenderer() instanceof SBTableHeaderRenderer3 && sortColumn) {

				SBTableHeaderRenderer3 sBTableHeaderRenderer = (SBTableHeaderRenderer3) column.getHeaderRenderer();
				sorterMode = sBTableHeaderRenderer.getSorterMode();

				SBTableHeaderRenderer3 newHeaderRenderer = (SBTableHeaderRenderer3) RendererFactory.createCellHeaderRenderer(columnDefinition, tableDefinition, this,
						sortColumn);

				if (sorterMode.equals(SBTableHeaderRenderer3.SorterMode.UNSORTED) && tableDefinition.getSortingOrder() != null) {
					sorterMode = (tableDefinition.getSortingOrder().isAscending()) ? SBTableHeaderRenderer3.SorterMode.ASCENDING
							: SBTableHeaderRenderer3.SorterMode.DESCENDING;
				}

				newHeaderRenderer.setSorterMode(sorterMode);

				column.setHeaderRenderer(newHeaderRenderer);
			} else {

				column.setHeaderRenderer(RendererFactory.createCellHeaderRenderer(columnDefinition, tableDefinition, this, sortColumn));
			}

			column.setCellRenderer(RendererFactory.createTableCellRenderer(columnDefinition));
			column.setCellEditor(EditorFactory.createTableCellEditor(columnDefinition));
			
			int maxHeight = RendererFactory.determineMaxRowHeight(tableDefinition.getColumnDefinition());

			// -1 means no definition asks for a row height, so the current height is kept.
			if (maxHeight != -1) {
				setRowHeight(maxHeight);
			}
		}
	}

	/**
	 * Ticking the header check box writes the Boolean to the model column that carries the box, in
	 * every model row, including rows hidden by a filter.
	 */
	class MyItemListener implements ItemListener {
		SBAbstractTable3 table;
		int checkBoxColumn;

		public MyItemListener(int checkBoxColumn) {
			table = table;
			this.checkBoxColumn = checkBoxColumn;
		}

		public void itemStateChanged(ItemEvent event) {
			Object source = event.getSource();
			if (!(source instanceof AbstractButton)) {
				return;
			}
			boolean checked = event.getStateChange() == ItemEvent.SELECTED;
			int y = tableModel.getRowCount();
			for (int x = 0; x < y; x++) {
				tableModel.setValueAt(Boolean.valueOf(checked), x, checkBoxColumn);
			}
		}
	}

	/**
	 * Adds the contents of the specified List.
	 * 
	 * @param dataList
	 */
	public void setData(List<Data> dataList) {
		// Renderers are rebuilt after the data is replaced.
		tableModel.setData(dataList);
		setCustomRenderers(false);
	}

	public void setFapState(boolean hasFAP) {
		this.fapState = hasFAP;
	}

	/**
	 * Available for only derivatives of the table3
	 */
	protected void setSBTableModel() {

		List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
		tableModel = new SBTableModel3(columnDefinitions);
		setModel(tableModel);
	}

	private void setSBTableModel(List<Data> data, HashMap<String, String> params) {

		// Listeners on the previous model are copied to the new one so they survive the
		// replacement. setParentTable runs before setModel.
		TableModelListener alreadyAddedListeners[] = null;

		if (tableModel != null) {
			alreadyAddedListeners = tableModel.getTableModelListeners();
		}

		List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
		tableModel = new SBTableModel3(data, columnDefinitions, params);

		if (tableModel != null && alreadyAddedListeners != null) {
			for (int i = 0; i < alreadyAddedListeners.length; i++) {
				tableModel.addTableModelListener(alreadyAddedListeners[i]);
			}
		}

		tableModel.setParentTable(this);
		setModel(tableModel);
	}

	/**
	 * Sets specified column as the sort column.
	 * 
	 * @param sortColumn
	 */
	public void setSortColumn(int sortColumn) {
		// Negative indices are ignored. The stored value is a model index.
		if (sortColumn >= 0) {
			this.sortColumn = convertColumnIndexToModel(sortColumn);
		}
	}

	/**
	 * Creates a SortKey for the table to use and sets it.
	 */
	public void setSortKeyList() {

		// With no configured order, the sort falls back to column 0 ascending.
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();

		if (tableDefinition.getSortingOrder() == null) {
			sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		} else if (tableDefinition.getSortingOrder().isAscending()) {
			sortKeys.add(new RowSorter.SortKey(getColumnDefinitionIndex(tableDefinition.getSortingOrder().getColumnKey()), SortOrder.ASCENDING));
		} else {
			sortKeys.add(new RowSorter.SortKey(getColumnDefinitionIndex(tableDefinition.getSortingOrder().getColumnKey()), SortOrder.DESCENDING));
		}

		sorter.setSortKeys(sortKeys);
	}

	public void setValueAt(Object value, int row, int column) {

		getTableModel().setValueAt(value, convertRowIndexToModel(row), convertColumnIndexToModel(column));
	}

	/**
	 * Clever way of using method if you know the data key but do not what
	 * column it is.
	 * 
	 * @param value
	 * @param row
	 * @param dataKey
	 */
	public void setValueAt(Object value, int row, String dataKey) {

		getTableModel().setValueAt(value, convertRowIndexToModel(row), dataKey);
	}

	/**
	 * Shows the specified column
	 * 
	 * @param dataKey
	 */
	public void showColumn(String dataKey) {

		// The column is appended at the end of the column model, not at its former place. An
		// unknown or visible key does nothing.
		SBHiddenData3 data = hiddenColumnList.get(dataKey);
		
		if (data != null) {
			hiddenColumnList.remove(dataKey);
			TableColumn column = data.getColumn();
			getColumnModel().addColumn(column);
		}
	}

	/**
	 * Shows or hides a column based on its visibility
	 * 
	 * @param dataKey
	 *            String - the unique identifier for the column
	 */
	public void toggleIsVisibleColumn(String dataKey) {
		
		if (hiddenColumnList.get(dataKey) != null) {
			showColumn(dataKey);
		} else {
			hideColumn(dataKey);
		}
	}

	public void updateColumnDefination(int column, ColumnDefinition columnDefinition) {

		// The column is converted to a model index, then renderers are rebuilt.
		getTableModel().updateColumnDefination(convertColumnIndexToModel(column), columnDefinition);
		setCustomRenderers(false);
	}

	/**
	 * Returns the selected row if the table is in highlighting mode. If the
	 * table if not in highlighting mode then -1 is returned.
	 */
	public int getSelectedRow() {
		// Returns the lowest selected view index, not the lead. It returns -1 when nothing is
		// selected or highlighting is off. Every use of getSelectedRow in this class, including
		// focus borders and actions, goes through this rule.
		if (highlightingEnabled) {
			return selectionModel.getMinSelectionIndex();
		}
		return -1;
	}

	/**
	 * Sets the selection model of the table depending on the value {SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION or MULTIPLE_INTERVAL_SELECTION} read from the table definition.
	 */
	private void setSelectionModel()
	{

		// Without a configured mode, JTable's current model is kept. An unmatched name leaves
		// DefaultListSelectionModel at its default, MULTIPLE_INTERVAL_SELECTION.
		if (equalHelper.isNull(tableDefinition.getSelectionModel())){
			return;
		}
		
		String selectionModelStr = tableDefinition.getSelectionModel().toString();

		DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();

		if (equalHelper.isStringsEqual("SINGLE_SELECTION", selectionModelStr)) {
			selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		if (equalHelper.isStringsEqual("SINGLE_INTERVAL_SELECTION", selectionModelStr)) {
			selectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}

		if (equalHelper.isStringsEqual("MULTIPLE_INTERVAL_SELECTION", selectionModelStr)) {
			selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		
		setSelectionModel(selectionModel);
	}

	public void resetColumnOrder() {
		
		// Each model column in turn is moved to its own index. Earlier positions are already
		// settled, so moves only shift later columns. Every model column is expected to be in the
		// view.
		for ( int i = 0; i < getTableModel().getColumnCount(); i++ )
		{
			int viewIndex = convertColumnIndexToView(i);
			if ( viewIndex != i )
			{
				moveColumn(viewIndex, i);
			}
		}
	}

	public Data getDataForRow(int row) {
		int modelRow = convertRowIndexToModel(row);
		return tableModel.getDataForRow(modelRow);
	}

	/**
	 * Rows follow the view selection order, each converted to the model.
	 */
	public List<Data> getDataForSelectedRows(){
		List<Data> selectedRows = new ArrayList<Data>();
		int[] selectedViewRows = this.getSelectedRows();
		for (int i : selectedViewRows ){
			Integer rowIndex = (Integer)i;
			selectedRows.add(getDataForRow(rowIndex.intValue()));
		}
		return selectedRows;

	}
	
	
	public String getAssociatedCurrency() {
		return tableModel.getAssociatedCurrency();
	}

	public void setAssociatedCurrency(String associatedCurrency) {
		tableModel.setAssociatedCurrency(associatedCurrency);
	}

	public EditableCellController getEditableCellController() {
		return tableModel.getEditableCellController();
	}

	public void setEditableCellController(EditableCellController editableCellController) {
		tableModel.setEditableCellController(editableCellController);
	}

	public NavigationActionController getNavigationActionController() {
		return navigationActionController;
	}

	public void setNavigationActionController(NavigationActionController navigationActionController) {
		this.navigationActionController = navigationActionController;
	}

	public ExternalTableCellEditorProvider getExternalTableCellEditorProvider() {
		return externalTableCellEditorProvider;
	}

	public void setExternalTableCellEditorProvider(ExternalTableCellEditorProvider externalTableCellEditorProvider) {
		this.externalTableCellEditorProvider = externalTableCellEditorProvider;
	}

	public ExternalTableCellRendererProvider getExternalTableCellRendererProvider() {
		return externalTableCellRendererProvider;
	}

	public void setExternalTableCellRendererProvider(ExternalTableCellRendererProvider externalTableCellRendererProvider) {
		this.externalTableCellRendererProvider = externalTableCellRendererProvider;
	}

	@Override
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}

	public ComboBoxCellDataProvider getComboRendererDataProvider() {
		return comboRendererDataProvider;
	}

	public void setComboRendererDataProvider(ComboBoxCellDataProvider comboRendererDataProvider) {
		this.comboRendererDataProvider = comboRendererDataProvider;
	}

	public CheckBoxCellDataProvider getChckBoxCellDataProvider() {
		return checkBoxCellDataProvider;
	}

	public void setChckBoxCellDataProvider(CheckBoxCellDataProvider chckBoxCellDataProvider) {
		this.checkBoxCellDataProvider = chckBoxCellDataProvider;
	}
	
	/**
	 * Uses getSelectedRow, so it gives the lowest selected row.
	 */
	public Data getTableDataForAction() {
		return getDataForRow(getSelectedRow());
	}
	
	/**
	 * Any failure is logged and gives null.
	 */
	public String getValue(Data data, String key) {

		String value = null;
		try {
			value = data.getValue(key);
		} catch (KeyNotFoundException knfe) {
			logger.log(Level.SEVERE, knfe.getMessage());
		} catch ( Exception ex ) {
			logger.log(Level.SEVERE, ex.getMessage());
		}

		return value;
	}

	public String getCurrencyColumn() {
		return currencyColumn;
	}

	public void setCurrencyColumn(String currencyColumn) {
		this.currencyColumn = currencyColumn;
	}
}
