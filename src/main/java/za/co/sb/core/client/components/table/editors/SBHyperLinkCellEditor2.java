/*
 * Edits a cell as a clickable hyperlink, and clicking the link ends editing. A null cell is edited
 * in a plain text field through DefaultCellEditor instead, and a flag records which of the two
 * components getCellEditorValue must read. In non-data (action) columns the link shows the
 * internationalized display text of the column's action instead of the cell value.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class SBHyperLinkCellEditor2 extends AbstractCellEditor implements TableCellEditor, ActionListener{

    private static final long serialVersionUID = -3413593134432000610L;

    private SBHyperLink hyperLink = new SBHyperLink();
    private DefaultCellEditor nullCellEditor = new DefaultCellEditor(new JTextField());
    /**
     * Set on every getTableCellEditorComponent call and read by getCellEditorValue to choose the
     * source of the value.
     */
    private boolean editingNullCell = false;
    private SBTable3 table = null;
    //===============
    // Constructor
    //===============
    public SBHyperLinkCellEditor2() {
        hyperLink.setOpaque(true);
        // Clicking the link calls actionPerformed, which ends editing.
        hyperLink.addActionListener(this);
    }

    //===============================
    // Methods implementing interfaces
    //===============================

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     *
     */
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }

    /**
     * @see javax.swing.CellEditor#getCellEditorValue()
     *
     */
    public Object getCellEditorValue() {
        // A null cell returns whatever was typed into the text field; otherwise it returns the
        // link text, which in action columns is the translated display text, not the original
        // value.
        return editingNullCell ? nullCellEditor.getCellEditorValue() : hyperLink.getText();
    }

    /**
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     *
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {

        // Only SBTable3 is supported, because the column definitions come from its model.
        this.table = (SBTable3)table;
        editingNullCell = (value == null);
        if (value == null){
            // The text-field editor is returned unchanged for null values, so no column definition
            // lookup happens.
            return nullCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
        }else{
            String stringValue = value.toString();
            
            // The view column is converted to a model index, which getColumnDefinition maps to
            // its definition.
            ColumnDefinition columnDef = this.table.getTableModel().getColumnDefinition(table.convertColumnIndexToModel(column));
            if (!columnDef.isData()){
                String columnDisplayText = columnDef.getAction().getDisplayText();
                // An action's display text must be a key beginning with "INI" for the lookup; any
                // other text throws TanzaniteRuntimeException and aborts the edit.
                if(columnDisplayText.startsWith("INI")){
                    stringValue = Internationalizer.getInstance().retrieveValue(columnDisplayText);
                }else{
                    throw new TanzaniteRuntimeException("ERRtableActionDisplayText");  
                }
            }
            hyperLink.setText(stringValue);
            return hyperLink;
        }
    }
}
