/*
 * Swing table whose columns, editors, renderers, sort order, selection mode and hyperlink actions
 * all come from an XML table definition read with JAXB. The data sits in an SBLazyTableModel built
 * from the column definitions. The constructor first parses the definition and registers a
 * permission check for a non-overridable double-click action. It then installs the model and
 * configures widths, sort column, selection mode, renderers and input listeners, in that order,
 * because those later steps read the model. Every painted or edited cell goes through one shared
 * routine that applies row striping, sort-column and selection colours and picks borders by
 * component type. Public value and data accessors take view indices and convert them to model
 * indices.
 */
package za.co.sb.core.client.components.table.lazyloading;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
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

import za.co.sb.core.client.components.containers.SBCalendarAndTimeSpinnerPanel;
import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.navigation.FAPListener;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.CheckBoxCellDataProvider;
import za.co.sb.core.client.components.table.ComboBoxCellDataProvider;
import za.co.sb.core.client.components.table.GenericEditableCellController;
import za.co.sb.core.client.components.table.GenericExternalTableCellEditorProvider;
import za.co.sb.core.client.components.table.GenericExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBHiddenData3;
import za.co.sb.core.client.components.table.SBHiddenDataList3;
import za.co.sb.core.client.components.table.editors.EditorFactory;
import za.co.sb.core.client.components.table.header.CheckBoxHeader;
import za.co.sb.core.client.components.table.header.SBTableHeaderRenderer3;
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

/**
 * Also serves as the FAPListener for the constructor's double-click permission check, keeping the
 * answer in fapState.
 */
public abstract class SBAbstractLazyTable extends JTable implements FAPListener {
    private static final long serialVersionUID = 1L;
    private Logger logger = Logger.getLogger(SBAbstractLazyTable.class.getName());
    private final static EqualsHelper EQUALS_HELPER = new EqualsHelper();

    /**
     * Needed only for actions that allow screen override; performNavigationAction throws when such
     * an action fires and this is null.
     */
    private NavigationActionController<SBAbstractLazyTable> navigationActionController;

    /**
     * Stored and returned only; no other code in this class reads either provider.
     */
    private GenericExternalTableCellEditorProvider<SBAbstractLazyTable> externalTableCellEditorProvider;
    private GenericExternalTableCellRendererProvider<SBAbstractLazyTable> externalTableCellRendererProvider;

    // color area
    private final Color BACKGROUND_EVEN_ROW_COLOUR = new Color(255, 255, 255);
    /**
     * Used by prepareRendererAndEditor: even rows are white and odd rows a light tint, the sort
     * column overrides both, and selected rows override all three.
     */
    private final Color BACKGROUND_ODD_ROW_COLOUR = new Color(243, 246, 245);
    private final Color BACKGROUND_SELECTED_ROW_COLOUR = new Color(200, 219, 236);
    private final Color BACKGROUND_SORTED_COLUMN_COLOUR = new Color(235, 239, 241);
    private final Color CELL_HAS_FOCUS_COLOUR = new Color(66, 124, 189);

    /**
     * When false, getSelectedRow reports -1 whatever is actually selected; getSelectedRows is
     * unaffected.
     */
    private boolean highlightingEnabled = true;
    /**
     * Written by setFapState when the flow controller answers the check registered in the
     * constructor, and read through hasFAP.
     */
    private boolean fapState;
    private final Color FOREGROUND_COLOUR = new Color(0, 0, 0);

    /**
     * Keeps each removed TableColumn keyed by its data key, so showColumn can put the same column
     * object back.
     */
    private SBHiddenDataList3 hiddenColumnList = new SBHiddenDataList3();

    // border area
    private final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    /**
     * Must stay after CELL_HAS_FOCUS_COLOUR: instance fields initialise in declaration order, so
     * declaring it earlier would build the border from a null colour.
     */
    private final Border FOCUS_BORDER = BorderFactory.createLineBorder(CELL_HAS_FOCUS_COLOUR, 1);
    private final Border INNER_CELL_BORDER = BorderFactory.createEmptyBorder(2, 3, 2, 3);
    private final Border INNER_CELL_SELECTED_BORDER = BorderFactory.createEmptyBorder(1, 2, 1, 2);
    private final Border INNER_HYPERLINK_CELL_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    private final Border INNER_HYPERLINK_CELL_SELECTED_BORDER = BorderFactory.createEmptyBorder(0, 0, 0, 0);

    // renderer provider
    private ComboBoxCellDataProvider comboRendererDataProvider;
    private CheckBoxCellDataProvider checkBoxCellDataProvider;

    // table definition object
    private TableDefinition tableDefinition;

    // key and mouse listeners for actionable columns
    private SBTableKeyListener tableKeyListener;
    private SBLazyTableModel tableModel;
    private SBTableMouseAdapter tableMouseAdapter;
    /**
     * Holds a model column index, never a view index; setSortColumn converts before storing, and
     * painting compares it with convertColumnIndexToModel(column).
     */
    private int sortColumn = 0;
    private SBTableMouseMotionListener tableMouseMotionListener;

    // currency associated with the table
    private String associatedCurrency;

    /**
     * Delegates with null params, so the model is built without extra parameters.
     */
    public SBAbstractLazyTable(InputStream xmlConfig) {
        this(xmlConfig, null);
    }

    public SBAbstractLazyTable(InputStream xmlConfig, HashMap<String, String> params) {

        // Typing into a cell starts editing and hands focus to the editor; the client property
        // makes JTable stop editing when focus leaves the table.
        setSurrendersFocusOnKeystroke(true);
        this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // Must run first: every later step reads columns, sort order and actions from this
        // definition.
        tableDefinition = getConfiguration(xmlConfig);

        // Only a double-click action that does not allow screen override needs a permission check;
        // this table is the listener, so the answer arrives through setFapState.
        if (EQUALS_HELPER.isNotNull(tableDefinition.getDoubleClickAction())
                && EQUALS_HELPER.isFalse(tableDefinition.getDoubleClickAction().isAllowScreenOverride())) {
            FlowFactory.getInstance().getFlowController()
                    .hasObjectGotFAP(tableDefinition.getDoubleClickAction().getName(), this);
        }

        // The model is installed before initiallize because width, sort and renderer setup read
        // the column mapping and definitions from it.
        setSBTableModel(params);
        this.initiallize();
    }

    /**
     * Fires the action of the selected hyperlink cell, if there is one. The selection is converted
     * to model indices only to find the column definition; the value is read with view indices
     * because the overridden getValueAt does its own conversion.
     */
    public void checkForActionColumn() {
        int selRow = -1;
        int selCol = -1;
        if (this.getSelectedRow() != -1) {
            selRow = this.convertRowIndexToModel(this.getSelectedRow());
        }

        if (this.getSelectedColumn() != -1) {
            selCol = this.convertColumnIndexToModel(this.getSelectedColumn());
        }

        // Needs both a row and a column; with highlighting disabled getSelectedRow returns -1, so
        // nothing fires.
        if ((selRow != -1) && (selCol != -1)) {
            ColumnDefinition colDef = this.getTableModel().getColumnDefinition(selCol);
            Action action = this.getActionFromColumnDefinition(colDef);
            Object value = this.getValueAt(this.getSelectedRow(), this.getSelectedColumn());

            if (EQUALS_HELPER.isNotNull(action) && EQUALS_HELPER.isNotNull(value)) {
                // The cell is rendered only to learn whether it is enabled. prepareRenderer
                // applies the permission and editable-controller checks, so a disabled link does
                // not navigate.
                final TableCellRenderer renderer = this.getCellRenderer(this.getSelectedRow(), this.getSelectedColumn());
                Component component = this.prepareRenderer(renderer, this.getSelectedRow(), this.getSelectedColumn());
                if (!component.isEnabled()) {
                    return;
                }

                this.performNavigationAction(action);
            }
        }
    }

    /**
     * Takes one of two routes. A non-overridable action asks the flow controller for permission
     * with a no-op listener, uses the returned value at once and fires only when it is true. An
     * overridable action goes to the navigation controller together with the data of every
     * selected row.
     */
    public void performNavigationAction(Action action) {
        if (action.isAllowScreenOverride() == false) {
            boolean hasPermission = FlowFactory.getInstance().getFlowController()
                    .hasObjectGotFAP(action.getName(), new FAPListener() {
                        public void setFapState(boolean hasFAP) {
                        }
                    });

            if (hasPermission) {
                FlowFactory.getInstance().getFlowController().fireAction(action.getName());
            }
        } else {
            // An overridable action with no controller set ends in a RuntimeException.
            if (navigationActionController == null) {
                throw new RuntimeException("If you action defined in your xml has the attribute "
                        + "'isAllowScreenOverride = true' then you MUST supply a "
                        + "NavigationActionController on the table, so that the event can be executed");
            }

            Collection<Data> selectedRowData = this.getDataForSelectedRows();
            navigationActionController.actionTriggeredOnTable(action, selectedRowData, this);

        }
    }

    /**
     * Returns an action only when the column's editor definition is a HyperlinkEditor; any other
     * editor, or none, yields null, which callers treat as a column with no action.
     */
    private Action getActionFromColumnDefinition(ColumnDefinition colDef) {
        Action action = null;
        if (EQUALS_HELPER.isNotNull(colDef.getEditorDefinition())
                && colDef.getEditorDefinition() instanceof HyperlinkEditor) {
            HyperlinkEditor editor = (HyperlinkEditor) colDef.getEditorDefinition();
            action = editor.getAction();
        }

        return action;
    }

    /**
     * Empty override, so any clearSelection call on this table does nothing; removeSelection
     * reaches the JTable version through super.
     */
    public void clearSelection() {
    }

    /**
     * Rebuilds header and cell renderers after setting the flag, with isReset false so an existing
     * sort header keeps its direction.
     */
    public void enableHighlighting(boolean enableHighlighting) {
        highlightingEnabled = enableHighlighting;
        setCustomRenderers(false);
    }

    /**
     * These getters return the listeners that initiallize creates and registers on this table.
     */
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
     * Returns the first index whose model column key equals dataKey, checking indices below the
     * view column count. When nothing matches the loop runs out and getColumnCount() is returned,
     * for example 4 for four visible columns, rather than -1.
     */
    private int getColumnDefinitionIndex(String dataKey) {
        int column = 0;
        for (; column < this.getColumnCount(); column++) {
            if (tableModel.getColumnKey(column).equals(dataKey)) {
                break;
            }
        }

        return column;
    }

    /**
     * Builds a JAXB context for the definition classes' package; the unmarshalled root comes back
     * wrapped in a JAXBElement. On a JAXBException the message is logged as a warning and null is
     * returned.
     */
    private TableDefinition getConfiguration(InputStream xmlConfig) {
        TableDefinition tableDef = null;
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance("za.co.sb.core.client.components.table3.xml");
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            @SuppressWarnings("unchecked")
            JAXBElement<?> element = (JAXBElement<TableDefinition>) unmarshaller.unmarshal(xmlConfig);
            tableDef = (TableDefinition) element.getValue();
        }

        catch (JAXBException e) {

            logger.log(Level.WARNING, "JAXBException" + e.getMessage());
        }
        return tableDef;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    /**
     * Takes a view index, since it reads the column model directly.
     */
    public TableColumn getTableColumn(int column) {
        TableColumnModel colModel = this.getColumnModel();
        return colModel.getColumn(column);
    }

    public TableDefinition getTableDefinition() {
        return tableDefinition;
    }

    public SBLazyTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Builds the renderer component for the cell under the pointer, as if it were selected and
     * focused, and returns that component's tooltip. The component comes straight from the
     * renderer, so prepareRenderer's colours and enable checks are not applied. Outside every cell
     * the result is an empty string.
     */
    public String getToolTipText(MouseEvent event) {
        Point point = event.getPoint();

        int rowIndex = this.rowAtPoint(point);
        int colIndex = this.columnAtPoint(point);

        Object value = null;
        TableCellRenderer renderer = null;
        Component component = null;

        if ((rowIndex == -1) || (colIndex == -1)) {
            return "";
        } else {
            if ((rowIndex >= 0) && (colIndex >= 0)) {
                value = this.getValueAt(rowIndex, colIndex);
                renderer = this.getCellRenderer(rowIndex, colIndex);
                component = renderer.getTableCellRendererComponent(this, value, true, true, rowIndex, colIndex);
            }
        }

        return ((JComponent) component).getToolTipText();
    }

    /**
     * Takes view indices and converts both before reading the model, so sorted rows or moved
     * columns still return the value the user sees at that position.
     */
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(this.convertRowIndexToModel(row), this.convertColumnIndexToModel(column));
    }

    /**
     * Only the row is converted; the column is found in the model by its data key.
     */
    public Object getValueAt(int row, String dataKey) {
        return tableModel.getValueAt(this.convertRowIndexToModel(row), dataKey);
    }

    public boolean hasFAP() {
        return fapState;
    }

    /**
     * Looks up the model index by data key and maps it to the view. A column already removed from
     * the view maps to -1 and is skipped, so hiding it twice adds no second entry.
     */
    public void hideColumn(String dataKey) {
        int column = this.convertColumnIndexToView(this.getTableModel().getColumnDefinitionIndex(dataKey));

        if (column >= 0) {
            TableColumn tableColumn = this.getColumnModel().getColumn(column);
            SBHiddenData3 data = new SBHiddenData3(dataKey, tableColumn);
            hiddenColumnList.add(data);
            this.removeColumn(tableColumn);
        }
    }

    /**
     * Runs once, from the constructor, after the model is installed.
     */
    private void initiallize() {
        
        highlightingEnabled = true;

        // Widths are applied while auto-resize is LAST_COLUMN; the mode then switches to
        // SUBSEQUENT_COLUMNS for later user resizing.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        this.setColumnWidths();
        this.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        this.enableHighlighting(true);
        // With a sorting order in the definition, the sort column is found by its column key;
        // otherwise column 0 is used.
        if (tableDefinition.getSortingOrder() != null) {
            this.setSortColumn(this.convertColumnIndexToModel(this.getColumnDefinitionIndex(tableDefinition
                    .getSortingOrder().getColumnKey())));
        } else {
            this.setSortColumn(0);
        }

        this.setAutoCreateRowSorter(false);
        this.setRowSelectionAllowed(true);

        // Selection mode must be set before the listeners are attached.
        this.setSelectionModel();
        this.setCustomRenderers(false);

        // Listeners are created last, once renderers exist, and each one receives this table.
        tableKeyListener = new SBTableKeyListener(this);
        tableMouseAdapter = new SBTableMouseAdapter(this);
        tableMouseMotionListener = new SBTableMouseMotionListener(this);
        this.addKeyListener(tableKeyListener);
        this.addMouseListener(tableMouseAdapter);
        this.addMouseMotionListener(tableMouseMotionListener);
    }

    /**
     * The index goes through the model's column mapping into the definition list; for example,
     * with mapping {2,0,1}, column 0 reads definition 2.
     */
    public boolean isCellHyperlink(int column) {
        int[] columnMapping = getTableModel().getColumnMapping();
        ColumnDefinition columnDef = tableDefinition.getColumnDefinition().get(columnMapping[column]);
        Action action = this.getActionFromColumnDefinition(columnDef);
        return (EQUALS_HELPER.isNotNull(action));
    }

    /**
     * The hidden list is checked first, because hideColumn removes a column only from the view and
     * the model may still report it as visible.
     */
    public boolean isColumnVisible(String dataKey) {
        SBHiddenData3 data = hiddenColumnList.get(dataKey);
        if (data != null) {
            return false;
        } else {
            return this.getTableModel().isColumnVisible(dataKey);
        }
    }

    public boolean isHighlighting() {
        return highlightingEnabled;
    }

    /**
     * Returns true as soon as one column has a hyperlink action, and false for an empty definition
     * list.
     */
    public boolean isTableActionable() {
        List<ColumnDefinition> list = this.getTableDefinition().getColumnDefinition();
        for (ColumnDefinition columnDefinition : list) {
            if (EQUALS_HELPER.isNotNull(this.getActionFromColumnDefinition(columnDefinition))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Editors are always enabled. isSelected needs the table to own focus and the edited cell to
     * be the selected one. Passing isRenderer false makes formatComponent draw the focus border.
     */
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        final Component comp = super.prepareEditor(editor, row, column);
        final boolean isSelected = (this.isFocusOwner() && column == this.getSelectedColumn()
                && this.getSelectedRow() == row);
        final boolean isEnabled = true;
        final boolean isVisible = comp.isVisible();

        comp.setEnabled(isEnabled);

        return prepareRendererAndEditor(comp, row, column, isSelected, isEnabled, isVisible, false);
    }

    /**
     * Shares the editor formatting, but enablement comes from shouldCellBeEnabled, which runs for
     * every painted cell.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component comp = super.prepareRenderer(renderer, row, column);

        final boolean isSelected = (this.isFocusOwner() && column == this.getSelectedColumn() && this
                .getSelectedRow() == row);
        final boolean isEnabled = shouldCellBeEnabled(renderer, row, column);
        final boolean isVisible = comp.isVisible();

        comp.setEnabled(isEnabled);

        return prepareRendererAndEditor(comp, row, column, isSelected, isEnabled, isVisible, true);
    }

    private Component prepareRendererAndEditor(Component comp, int row, int column, boolean isSelected,
            boolean isEnabled, boolean isVisible, boolean isRenderer) {

        // Allocate row colors
        if ((row % 2) == 0) {
            if (this.convertColumnIndexToModel(column) == sortColumn) {
                comp.setBackground(BACKGROUND_SORTED_COLUMN_COLOUR);
            } else {
                comp.setBackground(BACKGROUND_EVEN_ROW_COLOUR);
            }
        } else {
            if (this.convertColumnIndexToModel(column) == sortColumn) {
                comp.setBackground(BACKGROUND_SORTED_COLUMN_COLOUR);
            } else {
                comp.setBackground(BACKGROUND_ODD_ROW_COLOUR);
            }
        }

        // Selection wins over striping and sort colour. getSelectedRows lists every selected view
        // row, so all rows of a multi-row selection are highlighted, and the highlighting flag
        // does not affect it.
        final int[] selection = this.getSelectedRows();
        final int selectionLength = selection.length;
        for (int i = 0; i < selectionLength; i++) {
            if (selection[i] == row) {
                comp.setBackground(BACKGROUND_SELECTED_ROW_COLOUR);
            }
        }

        // make sure that the renderer color is correct after setting the
        // background above
        comp.setEnabled(isEnabled);

        // SBHyperLink components get link colours and zero padding; every other component gets
        // black text and padded borders.
        if (comp instanceof SBHyperLink) {
            formatHyperlink(comp, row, column, isEnabled, isSelected, isVisible);
        }

        else {
            formatComponent(comp, row, column, isEnabled, isSelected, isVisible, isRenderer);
        }
        return comp;
    }

    private void formatHyperlink(Component comp, int row, int column, boolean isEnabled, boolean isSelected,
            boolean isVisible) {

        Border innerBorder;
        Border outterBorder;
        // A selected link gets the 1-pixel focus line; other links get no visible border.
        if (isSelected) {
            innerBorder = INNER_HYPERLINK_CELL_SELECTED_BORDER;
            outterBorder = FOCUS_BORDER;
        }

        else {
            innerBorder = INNER_HYPERLINK_CELL_BORDER;
            outterBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        }

        ((JComponent) comp).setBorder(BorderFactory.createCompoundBorder(outterBorder, innerBorder));

        // An invisible component keeps its space in the table, but its text takes the background
        // colour. A visible link is blue when enabled and light grey when disabled.
        if (!isVisible) {
            comp.setForeground(comp.getBackground());
        } else {
            if (isEnabled) {
                comp.setForeground(Color.BLUE);
            } else {
                comp.setForeground(Color.LIGHT_GRAY);
            }
        }
    }

    private void formatComponent(Component comp, int row, int column, boolean isEnabled, boolean isSelected,
            boolean isVisible, boolean isRenderer) {
        comp.setForeground(FOREGROUND_COLOUR);

        Border outterBorder;
        Border innerBorder;
        // The two renderer cases keep the same outer size: the 1-pixel focus line plus 1/2 padding
        // gives 2 top and 3 left, matching the 2/3 empty padding. Editors always take the focused
        // pair.
        if (isRenderer) {
            if (isSelected) {
                outterBorder = FOCUS_BORDER;
                innerBorder = INNER_CELL_SELECTED_BORDER;
            }

            else {
                outterBorder = EMPTY_BORDER;
                innerBorder = INNER_CELL_BORDER;
            }
        } else {
            outterBorder = FOCUS_BORDER;
            innerBorder = INNER_CELL_SELECTED_BORDER;
        }

        // Calendar and time spinner panels follow the selection in both roles, overriding the
        // editor rule above.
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
     * Starts from enabled. The permission check can disable the cell, and the editable cell
     * controller can then disable it too, but can never re-enable one the permission check
     * refused.
     */
    private boolean shouldCellBeEnabled(TableCellRenderer renderer, int row, int column) {
        boolean enabled = true;

        if (renderer instanceof SBHyperlinkRenderer3) {
            SBHyperlinkRenderer3 hyperlinkRenderer = ((SBHyperlinkRenderer3) renderer);
            HyperlinkEditor hyperlinkDefinition = hyperlinkRenderer.getHyperlinkEditor();
            Action action = hyperlinkDefinition.getAction();
            // Only hyperlink renderers whose getHyperLink() is null and which carry a named,
            // non-overridable action go through the cached permission check.
            if ((hyperlinkRenderer.getHyperLink() == null) && action != null) {
                if (action.getName() != null && !action.getName().isEmpty()) {
                    if (EQUALS_HELPER.isFalse(action.isAllowScreenOverride())) {
                        enabled = performFAPCheck(renderer, action);
                    }
                }
            }
        }

        if (enabled) {
            GenericEditableCellController<SBAbstractLazyTable> editableCellController = this
                    .getEditableCellController();
            if (editableCellController != null) {
                String colDataKey = tableModel.getColumnKey(this.convertColumnIndexToModel(column));
                Object value = this.getValueAt(row, column);
                Data dataForRow = tableModel.getDataForRow(this.convertRowIndexToModel(row));
                // The controller receives the model row, the column's data key, the value read
                // with view indices and the data of the whole row.
                enabled = editableCellController.shouldCellBeEnabled(this.convertRowIndexToModel(row), colDataKey,
                        value, dataForRow, this);
            }
        }

        return enabled;
    }

    /**
     * Cache of permission answers keyed by renderer and action. Entries are only ever added here,
     * so each pair asks the flow controller once for the life of the table.
     */
    private List<FAPCheck> fapChecks = new ArrayList<FAPCheck>();

    /**
     * On a cache miss it asks the flow controller once with a no-op listener, so later changes in
     * permission are not tracked, and stores the returned boolean. The final lookup finds either
     * the stored entry or the one just added, through equals.
     */
    private boolean performFAPCheck(final TableCellRenderer renderer, final Action action) {

        FAPCheck newCheck = new FAPCheck(renderer, action);

        if (!fapChecks.contains(newCheck)) {
            final boolean fapPresent = FlowFactory.getInstance().getFlowController()
                    .hasObjectGotFAP(action.getName(), new FAPListener() {
                        public void setFapState(boolean hasFAP) {
                        }
                    });
            newCheck.setFapPresent(fapPresent);
            fapChecks.add(newCheck);
        }

        return fapChecks.get(fapChecks.indexOf(newCheck)).isFapPresent();
    }

    /**
     * Cache entry whose equality and hash use only the renderer and action, not fapPresent, so a
     * fresh unresolved instance matches the stored one in contains and indexOf.
     */
    private class FAPCheck {

        private TableCellRenderer renderer;
        private Action action;
        private boolean fapPresent;

        private FAPCheck(TableCellRenderer renderer, Action action) {
            super();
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
            return this.renderer.hashCode() + this.action.hashCode();
        }

        @Override
        public boolean equals(Object arg0) {
            FAPCheck otherFapCheck = (FAPCheck) arg0;
            return renderer.equals(otherFapCheck.renderer) && action.equals(otherFapCheck.action);
        }

    }

    /**
     * Clears the selection through JTable, bypassing the empty clearSelection override.
     */
    public void removeSelection() {
        super.clearSelection();
    }

    /**
     * Like the sort setup in initiallize, but the found index passes through
     * convertColumnIndexToView before setSortColumn converts it to a model index. Renderers are
     * rebuilt with isReset true, so every header is recreated from the definition.
     */
    protected void resetSort() {
        if (tableDefinition.getSortingOrder() != null) {
            this.setSortColumn(this.convertColumnIndexToView(this.getColumnDefinitionIndex(tableDefinition
                    .getSortingOrder().getColumnKey())));
        } else {
            setSortColumn(0);
        }
        this.setAutoCreateRowSorter(false);
        this.setRowSelectionAllowed(true);
        this.setCustomRenderers(true);
    }

    /**
     * Reapplies the widths from the column definitions.
     */
    protected void calculateColumnWidths() {
        this.setColumnWidths();
    }

    /**
     * Walks the model's column mapping. Hidden columns are skipped because they are no longer in
     * the column model.
     */
    private void setColumnWidths() {
        int[] columnMapping = this.getTableModel().getColumnMapping();
        ColumnDefinition columnDefinition = null;
        List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
        TableColumn column = null;
        TableColumnModel theColumnModel = getColumnModel();
        for (int i = 0; i < columnMapping.length; i++) {
            columnDefinition = columnDefinitions.get(columnMapping[i]);
            if (this.isColumnVisible(columnDefinition.getDataKey())) {
                column = theColumnModel.getColumn(this.convertColumnIndexToView(i));
                // The last mapped column loses 10 from its preferred and maximum widths; for
                // example 200 and 400 become 190 and 390, while the minimum stays as defined.
                // Widths go through shortValue, so they must fit in a short (up to 32767).
                if (i == (columnMapping.length - 1)) {
                    column.setPreferredWidth(columnDefinition.getPreferredWidth().shortValue() - 10);
                    column.setMinWidth(columnDefinition.getMinWidth().shortValue());
                    column.setMaxWidth(columnDefinition.getMaxWidth().shortValue() - 10);
                } else {
                    column.setPreferredWidth(columnDefinition.getPreferredWidth().shortValue());
                    column.setMinWidth(columnDefinition.getMinWidth().shortValue());
                    column.setMaxWidth(columnDefinition.getMaxWidth().shortValue());
                }

                column.setResizable(true);
            }
        }
    }

    /**
     * For each view column, installs a header, a cell renderer and an editor built from its model
     * column's definition. isReset false keeps the direction of an existing sort header; true
     * always builds a fresh header.
     */
    protected void setCustomRenderers(boolean isReset) {
        TableColumn column = null;
        ColumnDefinition columnDefinition = null;
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            column = columnModel.getColumn(i);
            columnDefinition = this.getTableModel().getColumnDefinition(this.convertColumnIndexToModel(i));

            // This local flag shadows the sortColumn field; it is true when this view column's
            // model index is the sort column.
            boolean sortColumn = this.getSortColumn() == this.convertColumnIndexToModel(i) ? true : false;
            SBTableHeaderRenderer3.SorterMode sorterMode = null;

            // Checkbox columns get a checkbox header labelled with the column's header key.
            if ((columnDefinition.isCheckBoxField() != null) && columnDefinition.isCheckBoxField()) {
                String headerKey = columnDefinition.getHeaderI18NKey();
                // The header checkbox listener writes to the model column that carries the
                // checkbox, for every row.
                CheckBoxHeader checkBoxHeaderRenderer = new CheckBoxHeader(
                        new MyItemListener(this.convertColumnIndexToModel(i)));
                checkBoxHeaderRenderer.setHeaderKey(headerKey);
                column.setHeaderRenderer(checkBoxHeaderRenderer);
            } else if (!isReset && column.getHeaderRenderer() instanceof SBTableHeaderRenderer3 && sortColumn) {
                SBTableHeaderRenderer3 sBTableHeaderRenderer = (SBTableHeaderRenderer3) column.getHeaderRenderer();
                sorterMode = sBTableHeaderRenderer.getSorterMode();
                SBTableHeaderRenderer3 newHeaderRenderer = (SBTableHeaderRenderer3) RendererFactory
                        .createCellHeaderRenderer(columnDefinition, tableDefinition, this, sortColumn);

                // An unsorted header on the sort column takes its direction from the definition:
                // isAscending true gives ASCENDING, false gives DESCENDING.
                if (sorterMode.equals(SBTableHeaderRenderer3.SorterMode.UNSORTED)
                        && tableDefinition.getSortingOrder() != null) {
                    sorterMode = tableDefinition.getSortingOrder().isAscending().booleanValue()
                            ? SBTableHeaderRenderer3.SorterMode.ASCENDING
                            : SBTableHeaderRenderer3.SorterMode.DESCENDING;
                }

                newHeaderRenderer.setSorterMode(sorterMode);
                column.setHeaderRenderer(newHeaderRenderer);
            } else {
                column.setHeaderRenderer(RendererFactory.createCellHeaderRenderer(columnDefinition, tableDefinition,
                        this, sortColumn));
            }

            column.setCellRenderer(RendererFactory.createTableCellRenderer(columnDefinition));
            column.setCellEditor(EditorFactory.createTableCellEditor(columnDefinition));
            // The row height is worked out from all column definitions, not only this one; -1
            // leaves the current height.
            int maxHeight = RendererFactory.determineMaxRowHeight(tableDefinition.getColumnDefinition());
            if (maxHeight != -1) {
                this.setRowHeight(maxHeight);
            }
        }
    }

    /**
     * Sets every model row's checkbox column to the checkbox state. Row indices go straight to
     * the model, with no view conversion. Events whose source is not a button are ignored.
     */
    class MyItemListener implements ItemListener {
        private final int checkBoxColumn;

        MyItemListener(int checkBoxColumn) {
            this.checkBoxColumn = checkBoxColumn;
        }

        public void itemStateChanged(ItemEvent event) {
            Object source = event.getSource();
            if (!(source instanceof AbstractButton)) {
                return;
            }
            // SELECTED becomes true and DESELECTED false, and that Boolean is written to every
            // model row.
            boolean checked = event.getStateChange() == ItemEvent.SELECTED;

            int y = tableModel.getRowCount();
            for (int x = 0; x < y; x++) {
                tableModel.setValueAt(checked, x, checkBoxColumn);
            }
        }
    }

    /**
     * Callback from the flow controller for the check registered in the constructor.
     */
    public void setFapState(boolean hasFAP) {
        fapState = hasFAP;
    }

    /**
     * Builds a model without params and, unlike the private overload, copies no listeners from a
     * previous model.
     */
    protected void setSBTableModel() {
        List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
        tableModel = new SBLazyTableModel(columnDefinitions);
        tableModel.setParentTable(this);
        this.setModel(tableModel);
    }

    /**
     * When a model already exists, its listeners are copied to the new one, so replacing the model
     * keeps its observers; the parent table is set before the model is installed.
     */
    private void setSBTableModel(HashMap<String, String> params) {
        TableModelListener[] alreadyAddedListeners = null;
        if (tableModel != null) {
            alreadyAddedListeners = tableModel.getTableModelListeners();
        }
        List<ColumnDefinition> columnDefinitions = tableDefinition.getColumnDefinition();
        tableModel = new SBLazyTableModel(columnDefinitions, params);
        if ((tableModel != null) && (alreadyAddedListeners != null)) {
            for (int i = 0; i < alreadyAddedListeners.length; i++) {
                tableModel.addTableModelListener(alreadyAddedListeners[i]);
            }
        }

        tableModel.setParentTable(this);
        this.setModel(tableModel);
    }

    /**
     * Takes a view index and stores its model index; a negative value is ignored and the previous
     * sort column stays.
     */
    public void setSortColumn(int sortColumn) {
        if (sortColumn >= 0) {
            this.sortColumn = this.convertColumnIndexToModel(sortColumn);
        }
    }

    /**
     * Takes view indices and converts both before writing to the model.
     */
    public void setValueAt(Object value, int row, int column) {
        this.getTableModel().setValueAt(value, this.convertRowIndexToModel(row), this.convertColumnIndexToModel(column));
    }

    /**
     * Adds the stored TableColumn back at the end of the column model, not at its former position;
     * resetColumnOrder can restore the defined order.
     */
    public void showColumn(String dataKey) {
        SBHiddenData3 data = hiddenColumnList.get(dataKey);
        if (data != null) {
            hiddenColumnList.remove(dataKey);
            TableColumn column = data.getColumn();
            this.getColumnModel().addColumn(column);
        }
    }

    /**
     * Decides by the hidden list alone, so a column the model reports as invisible but that was
     * never hidden here goes through hideColumn.
     */
    public void toggleIsVisibleColumn(String dataKey) {
        if (hiddenColumnList.get(dataKey) != null) {
            this.showColumn(dataKey);
        } else {
            this.hideColumn(dataKey);
        }
    }

    /**
     * Returns the lowest selected view row, or -1 when highlighting is disabled or nothing is
     * selected.
     */
    public int getSelectedRow() {
        if (highlightingEnabled) {
            return selectionModel.getMinSelectionIndex();
        } else {
            return -1;
        }
    }

    /**
     * Maps the definition's selection model name to a ListSelectionModel constant. A missing value
     * returns early, and an unmatched name leaves the current mode in place.
     */
    private void setSelectionModel() {

        if (EQUALS_HELPER.isNull(tableDefinition.getSelectionModel())) {
            return;
        }
        String selectionModelStr = tableDefinition.getSelectionModel().toString();
        if (EQUALS_HELPER.isStringsEqual("SINGLE_SELECTION", selectionModelStr))
            selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (EQUALS_HELPER.isStringsEqual("SINGLE_INTERVAL_SELECTION", selectionModelStr))
            selectionModel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        if (EQUALS_HELPER.isStringsEqual("MULTIPLE_INTERVAL_SELECTION", selectionModelStr))
            selectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Sets the same selection model instance back on the table.
        this.setSelectionModel(selectionModel);
    }

    /**
     * Moves each model column's view column to the position equal to its model index, working
     * upward. Example: view order [2,0,1]; i=0 sits at view 1 and moves to 0, giving [0,2,1]; i=1
     * sits at view 2 and moves to 1, giving [0,1,2].
     */
    protected void resetColumnOrder() {
        for (int i = 0; i < this.getTableModel().getColumnCount(); i++) {
            int viewIndex = this.convertColumnIndexToView(i);
            if (viewIndex != i) {
                this.moveColumn(viewIndex, i);
            }
        }
    }

    /**
     * Takes a view row and converts it to the model row before looking up the row's data.
     */
    public Data getDataForRow(int row) {
        int modelRow = this.convertRowIndexToModel(row);
        return tableModel.getDataForRow(modelRow);
    }

    /**
     * Uses getSelectedRows, so the result follows the real selection even when highlighting is
     * off, in ascending view order.
     */
    public List<Data> getDataForSelectedRows() {
        List<Data> selectedRows = new ArrayList<Data>();
        int[] selectedRowIndices = this.getSelectedRows();

        for (int i : selectedRowIndices) {
            Integer rowIndex = Integer.valueOf(i);
            selectedRows.add(this.getDataForRow(rowIndex.intValue()));
        }

        return selectedRows;
    }

    public NavigationActionController<SBAbstractLazyTable> getNavigationActionController() {
        return navigationActionController;
    }

    public void setNavigationActionController(NavigationActionController<SBAbstractLazyTable> navigationActionController) {
        this.navigationActionController = navigationActionController;
    }

    public GenericExternalTableCellEditorProvider<SBAbstractLazyTable> getExternalTableCellEditorProvider() {
        return externalTableCellEditorProvider;
    }

    public void setExternalTableCellEditorProvider(
            GenericExternalTableCellEditorProvider<SBAbstractLazyTable> externalTableCellEditorProvider) {
        this.externalTableCellEditorProvider = externalTableCellEditorProvider;
    }

    public GenericExternalTableCellRendererProvider<SBAbstractLazyTable> getExternalTableCellRendererProvider() {
        return externalTableCellRendererProvider;
    }

    public void setExternalTableCellRendererProvider(
            GenericExternalTableCellRendererProvider<SBAbstractLazyTable> externalTableCellRendererProvider) {
        this.externalTableCellRendererProvider = externalTableCellRendererProvider;
    }

    /**
     * Tooltips for this table come from the factory rather than JTable's default.
     */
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
     * Returns the data of the lowest selected view row, found through the overridden
     * getSelectedRow.
     */
    public Data getTableDataForAction() {
        return getDataForRow(getSelectedRow());
    }

    /**
     * Returns null when the key is missing or any other exception is thrown, logging the message
     * at SEVERE; null data ends in the general catch.
     */
    public String getValue(Data data, String key) {

        String value = null;

        try {
            value = data.getValue(key);
        }

        catch (KeyNotFoundException knfe) {
            logger.log(Level.SEVERE, knfe.getMessage());
        }

        catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage());
        }

        return value;
    }

    public String getAssociatedCurrency() {
        return this.associatedCurrency;
    }

    protected void setAssociatedCurrency(String associatedCurrency) {
        this.associatedCurrency = associatedCurrency;
    }

    /**
     * The controller lives on the model, so these calls delegate to the model installed in the
     * constructor.
     */
    public GenericEditableCellController<SBAbstractLazyTable> getEditableCellController() {
        return tableModel.getEditableCellController();
    }

    public void setEditableCellController(GenericEditableCellController<SBAbstractLazyTable> editableCellController) {
        tableModel.setEditableCellController(editableCellController);
    }

}
