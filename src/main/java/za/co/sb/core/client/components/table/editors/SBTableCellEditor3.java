/*
 * Shared base for the table3 cell editors, keeping the editor, renderer and column definitions
 * that each subclass casts to its own definition types. AbstractCellEditor supplies listener
 * handling, stopCellEditing and cancelCellEditing, so subclasses only provide the component and
 * the value.
 */
package za.co.sb.core.client.components.table.editors;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

public abstract class SBTableCellEditor3 extends AbstractCellEditor implements TableCellEditor {

    /**
     * Subclasses read these definitions, for example the column's data key or a maximum length.
     */
    protected EditorDefinition editorDefinition;
    protected RendererDefinition rendererDefinition;
    protected ColumnDefinition columnDefinition;

    public SBTableCellEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        this.editorDefinition = editorDefinition;
        this.rendererDefinition = rendererDefinition;
        this.columnDefinition = columnDefinition;
    }
}
