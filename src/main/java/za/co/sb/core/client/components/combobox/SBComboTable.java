package za.co.sb.core.client.components.combobox;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

import za.co.sb.core.client.components.dialog.SBDialog;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table.SBTableModel3;
import za.co.sb.core.datamodel.Data;

/**
 * An implementation of a JCombobox which allows values to be used a data values (Code) and descriptions (Name)
 * 
 */
public class SBComboTable extends SBJComboBox
{
    /**
     * Defaults: column 0 holds the data value and column 1 the display value. Both values stay
     * null until a row is chosen.
     */
    private int dataColumn = 0;
    private Object dataValue = null;
    private int displayColumn = 1;
    private Object displayValue = null;
    private SBDialog popupWindow;
    private SBScrollableTable3 scrollableTable;
    private HashMap selectedRowValues = new HashMap();
    private List<Data> tableData;
    private String tableSchemaLocation;
    private SBComboTable thisCombo = null;

    /**
     * Default constructor
     */
    public SBComboTable()
    {
        super();
        // Set before installSelectionListener, which registers its key listener on thisCombo.
        thisCombo = this;
        // The combo only shows the chosen display value. Both the combo and its editor text are
        // read-only, so a value can only come from the table.
        thisCombo.setEditable(false);
        ((JTextComponent) thisCombo.getEditor().getEditorComponent()).setEditable(false);        
        // No popup-menu listener is added in this constructor. Only the Up and Enter keys open the
        // table here, once setTableSchemaLocation has named its schema.
        installSelectionListener((JTextComponent) thisCombo.getEditor().getEditorComponent());
    }
    
    /**
     * Constructor to instantiate a SBComboTable
     * 
     * @param tableData A list of data types to be rendered as a table
     * @param tableSchemaLocation The location of a table schema file used to render the table data
     * @param displayColumn The table column used as a text data value of the combobox
     * @param dataColumn The table column used as the value of the combobox
     */
    public SBComboTable(List<Data> tableData, String tableSchemaLocation, int displayColumn, int dataColumn)
    {
        super();
        thisCombo = this;
        thisCombo.setEditable(false);
        ((JTextComponent) thisCombo.getEditor().getEditorComponent()).setEditable(false);

        this.tableData = tableData;
        this.tableSchemaLocation = tableSchemaLocation;
        this.dataColumn = dataColumn;
        this.displayColumn = displayColumn;

        addPopupMenuListener(new PopupMenuListener()
            {
                public void popupMenuCanceled(PopupMenuEvent e)
                {
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
                {
                }

                public void popupMenuWillBecomeVisible(PopupMenuEvent e)
                {
                    // Whenever the combo's own popup is about to open, the table dialog is also
                    // shown beneath the combo.
                    showPopup(e);
                }
            });

        installSelectionListener((JTextComponent) thisCombo.getEditor().getEditorComponent());
    }
    private List<SBComboTableListener> sbComboTableListeners = new ArrayList<SBComboTableListener>();

    public void addComboTableListener(SBComboTableListener l)
    {
        sbComboTableListeners.add(l);
    }

    public void removeComboTableListener(SBComboTableListener l)
    {
        sbComboTableListeners.remove(l);
    }

    private void notifyComboTableListeners()
    {
        // Listeners are called in the order they were added. One added twice is called twice.
        // remove drops only the first occurrence.
        for (SBComboTableListener listener : sbComboTableListeners)
        {
            listener.comboTableClicked(this);
        }
    }

    /**
     * Installs a listener on the editable combobox portion
     * 
     * @param tc not in use
     */
    private void installSelectionListener(JTextComponent tc)
    {
        
        // Up or Enter on the combo opens the table popup. The listener goes on the combo itself
        // and ignores tc.
        thisCombo.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if (tableSchemaLocation == null)
                        return;
                    if(e.getKeyCode() == KeyEvent.VK_UP )
                    {
                        showPopup(null);
                    }
                    if(e.getKeyCode() == KeyEvent.VK_ENTER )
                    {
                        showPopup(null);
                    }                    
                }
            });
        
        
    }    

    /**
     * Getter which returns the dataColumn used as the value of the combobox
     * 
     * @return An int representing the dataColumn
     */
    public int getDataColumn()
    {

        return dataColumn;
    }

    /**
     * Returns the value of the data column.
     * 
     * @return An object containing the value of the data Column
     */
    public Object getDataValue()
    {

        return dataValue;
    }

    /**
     * Returns the displayColumn that is use as the name of the combo
     * 
     * @return An int representing the displayColumn
     */
    public int getDisplayColumn()
    {

        return displayColumn;
    }

    /**
     * Returns the displayed value of the combo. This is displayed as the Name of the combo
     * 
     * @return The value of the displayColumn
     */
    public Object getDisplayValue()
    {

        return displayValue;
    }

    /**
     * Creates the popupwindow that will be opened when the table is open
     * 
     * @return An SBDialog containing the scrollableTable
     */
    private SBDialog getPopupWindow()
    {

        // Built once and reused. It is undecorated and fixed at 450 by 150. Building it also
        // builds the table through getScrollableTable.
        if (popupWindow == null)
        {
            popupWindow = new SBDialog();
            popupWindow.setUndecorated(true);
            popupWindow.setSize(450, 150);
            popupWindow.setLayout(new BorderLayout());
            popupWindow.add(getScrollableTable(), BorderLayout.CENTER);
        }

        return popupWindow;

    }

    /**
     * Returns the scrollable table, creating it from the table schema on first use
     * 
     * @return A SBScrollableTable3 containing the SBTable3
     */
    public SBScrollableTable3 getScrollableTable()
    {
        if (scrollableTable == null)
        {
            // tableSchemaLocation must be a resource path visible to the context class loader.
            // getResourceAsStream returns null when the resource is not found.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(tableSchemaLocation);
            SBTable3 table = new SBTable3(tableData, inputStream);
            scrollableTable = new SBScrollableTable3(table);

            table.addMouseListener(new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent e)
                    {
                        SBAbstractTable3 table = scrollableTable.getSBAbstractTable3();
                        SBTableModel3 tableModel = table.getTableModel();
                        int rowSelection = table.getSelectedRow();
                        if (rowSelection == -1)
                        {
                            return;
                        }
                        // The selected index is a view index. After sorting, view row 0 might be
                        // model row 3, so values are read from model row 3.
                        int absoluteRowSelection = table.convertRowIndexToModel(rowSelection);

                        displayValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, displayColumn);
                        dataValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, dataColumn);
                        // hidePopup also replaces the combo's items with the new display value.
                        hidePopup(null);
                    }
                });
                
                table.addFocusListener(new FocusListener()
                {
                    public void focusGained(FocusEvent e)
                    {
                        scrollableTable.getSBAbstractTable3().requestFocus();
                    }

                    public void focusLost(FocusEvent e)
                    {
                        // Focus leaving the table closes the popup, so clicking elsewhere
                        // dismisses it.
                        hidePopup(null);
                    }
                });                
                
                
            table.addKeyListener(new KeyAdapter()
                {
                    public void keyPressed(KeyEvent e)
                    {
                        super.keyPressed(e);
                        // Enter or space closes the popup. The selection listener has already
                        // stored the row's values.
                        if((e.getKeyChar()== '\n') || (e.getKeyChar()== ' ')) 
                        hidePopup(null);                        
                    }
                });                 
            
                
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent list)
                    {
                        // Adjusting events are skipped, so a drag reports only the final row. This
                        // path stores the values and notifies listeners, but does not close the
                        // popup or change the combo item.
                        if (list.getFirstIndex() != -1)
                        {
                            if (list.getValueIsAdjusting() == false)
                            {
                                SBAbstractTable3 table = scrollableTable.getSBAbstractTable3();
                                SBTableModel3 tableModel = table.getTableModel();

                                int rowSelection = table.getSelectedRow();
                                if (rowSelection != -1)
                                {
                                    int absoluteRowSelection = table.convertRowIndexToModel(rowSelection);
                                    displayValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, displayColumn);
                                    dataValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, dataColumn);
                                    notifyComboTableListeners();
                                    
                                }
                            }
                        }
                    }
                });
        }

        return scrollableTable;

    }

    /** 
     * Returns the values of any selected rows
     * @return A HashMap holding the values of the selected rows, empty when no row is selected
     */
    public HashMap getSelectedRowValues()
    {
        // The table must already exist. getScrollableTable, setSelectedRow, setTableData and
        // showing the popup all create it.
        if (scrollableTable.getSBAbstractTable3().getSelectedRow() == -1)
        {
            selectedRowValues.clear();
            return selectedRowValues;
        }
        SBAbstractTable3 table = scrollableTable.getSBAbstractTable3();
        int[] selectedRows = table.getSelectedRows();
        // The caller gets this field itself, and the next call clears it. Copy the map if it must
        // outlive that call.
        selectedRowValues.clear();
        int rowSelection = table.getSelectedRow();
        
        if (rowSelection != -1)
        {
            for (int k:selectedRows)
            {    
                int absoluteRowSelection = table.convertRowIndexToModel(k);
                // The map returned for each selected row becomes the one passed in for the next
                // row.
                selectedRowValues = table.getTableModel().getAbsoluteValueAtRow(absoluteRowSelection, selectedRowValues);
            }
        }
        return selectedRowValues;
    }

    /**
     * Returns the location of the table schema
     * 
     * @return A String representing the location of the table schema
     */
    public String getTableSchemaLocation()
    {
        return tableSchemaLocation;
    }

    /**
     * Hides the popup window
     * 
     * @param e not in use
     */
    private void hidePopup(PopupMenuEvent e)
    {
        getPopupWindow().setVisible(false);
        removeAllItems();
        // The combo always holds exactly one item after hiding, the current display value.
        addItem(displayValue);
    }

    /**
     * Removes all the items from the combo and resets all value of displayColumn and dataColumn
     */
    public void reset()
    {
        // The table selection is left as it is. Only the combo item and the stored values are
        // cleared.
        removeAllItems();
        displayValue = null;
        dataValue = null;
    }

    /**
     * Setter which is used to define the data column from a table
     *
     * @param dataColumn An integer representing the data column
     */
    public void setDataColumn(int dataColumn)
    {

        // Takes effect on the next selection. The current dataValue is not re-read.
        this.dataColumn = dataColumn;
    }

    /**
     * Setter which is used to define the value of the combo
     *
     * @param displayColumn An integer representing the name that must be displayed as the name of the combo
     */
    public void setDisplayColumn(int displayColumn)
    {

        // Takes effect on the next selection. The current displayValue is not re-read.
        this.displayColumn = displayColumn;
    }

    /**
     * Sets the selected value of the combo based on the specified rowIndex.
     * 
     * @param rowIndex An integer representing the selected row
     */
    public void setSelectedRow(int rowIndex)
    {
        // rowIndex is a view index. -1 empties the combo but keeps the previous display and data
        // values.
        if (rowIndex != -1)
        {
            SBAbstractTable3 table = getScrollableTable().getSBAbstractTable3();
            SBTableModel3 tableModel = table.getTableModel();
            int absoluteRowSelection = table.convertRowIndexToModel(rowIndex);
            displayValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, displayColumn);
            dataValue = tableModel.getAbsoluteValueAt(absoluteRowSelection, dataColumn);
            removeAllItems();
            addItem(displayValue);

            // This selection can fire the selection listener, which re-reads the same row and
            // notifies listeners.
            table.setRowSelectionInterval(rowIndex, rowIndex);
        }
        else
        {
            removeAllItems();
        }
    }

    /**
     * Sets the data that must be rendered on a table.
     * This data must be consistent with the table schema
     * 
     * @param tableData The list of data to render
     */
    public void setTableData(List<Data> tableData)
    {
        this.tableData = tableData;
        // If the table does not exist yet, it is built from the new data first and then given the
        // same data again.
        getScrollableTable().getSBAbstractTable3().setData(tableData);
    }

    /**
     * Setter which is used to define the location of the table schema
     *
     * @param tableSchemaLocation The location of a table schema file used to render the table data
     */
    public void setTableSchemaLocation(String tableSchemaLocation)
    {
        // Takes effect when the table is first built.
        this.tableSchemaLocation = tableSchemaLocation;
    }

    /**
     * Shows the popup window.
     * <p> The popup window has a tablemodel that can be displayed a a list of data
     * 
     * @param e not in use
     */
    private void showPopup(PopupMenuEvent e)
    {
        // Places the dialog right under the combo. With the combo at screen (100, 200) and 24
        // high, the dialog opens at (100, 224). The combo must be showing on screen, or
        // getLocationOnScreen throws.
        int xPos = getLocationOnScreen().x;
        int yPos = getLocationOnScreen().y + getHeight();
        getPopupWindow().setLocation(xPos, yPos);
        getPopupWindow().setVisible(true);
        // The table takes focus so keys go to it and its focus-lost listener can close the popup.
        scrollableTable.getSBAbstractTable3().requestFocusInWindow();
        scrollableTable.getSBAbstractTable3().requestFocus(true);
        
        
    }
}
