/*
 * Turns a column's editor definition into a Swing table cell editor. createTableCellEditor takes
 * the editor definition, renderer definition and column from one ColumnDefinition and passes them
 * to createCellEditor. createCellEditor picks the editor class from the runtime type of the editor
 * definition and hands all three objects to that class's constructor. Each call builds a new
 * editor instance, and nothing is cached or shared between calls.
 */
package za.co.sb.core.client.components.table.editors;

import javax.swing.table.TableCellEditor;

import za.co.sb.core.client.components.table3.xml.CheckBoxDataEditor;
import za.co.sb.core.client.components.table3.xml.CheckboxEditor;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.ComboEditor;
import za.co.sb.core.client.components.table3.xml.CurrencyEditor;
import za.co.sb.core.client.components.table3.xml.DateComponentsEditor;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.ExternalEditor;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.components.table3.xml.NumberEditor;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.table3.xml.TextEditor;

public class EditorFactory {
    
    /**
     * Shortcut for the usual case where the editor, renderer and column all come from the same
     * column definition; the column definition must not be null.
     */
    public static TableCellEditor createTableCellEditor(ColumnDefinition columnDefinition) {
        return createCellEditor(columnDefinition.getEditorDefinition(), columnDefinition.getRendererDefinition(), columnDefinition);
    }
    
    /**
     * Checks run in a fixed order and the first matching type wins, so if one definition class
     * extends another, moving a check changes which editor is built. A null or unrecognised editor
     * definition matches no check and yields null, so callers must handle a column without an
     * editor.
     */
    public static TableCellEditor createCellEditor(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        if(editorDefinition instanceof HyperlinkEditor) {
            return new SBHyperlinkEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof TextEditor) {
            return new SBTextEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof CheckboxEditor) {
            return new SBCheckboxEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof DateComponentsEditor) {
            return new SBDateComponentsEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof NumberEditor) {
            return new SBNumberEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof CurrencyEditor) {
            return new SBCurrencyEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof ComboEditor) {
            return new SBComboEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof ExternalEditor) {
            return new SBExternalEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        if(editorDefinition instanceof CheckBoxDataEditor) {
            return new SBCheckBoxDataEditor3(editorDefinition, rendererDefinition, columnDefinition);
        }
        return null;
    }
}
