/*
 * Edits a cell as plain text in a single SBTextField that is reused for every edit, and returns
 * the typed String.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;

import javax.swing.JTable;

import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;
import za.co.sb.core.client.components.table3.xml.TextEditor;
import za.co.sb.core.client.components.table3.xml.TextRenderer;
import za.co.sb.core.client.components.textfield.SBTextField;

public class SBTextEditor3 extends SBTableCellEditor3 {

    protected TextEditor textEditor;
    protected TextRenderer textRenderer;

    private SBTextField textField;

    public SBTextEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);

        textEditor = (TextEditor)editorDefinition;
        textRenderer = (TextRenderer)rendererDefinition;

        textField = new SBTextField();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // This local variable shadows the field of the same name with the same cast of
        // editorDefinition.
        TextEditor textEditor = (TextEditor)editorDefinition;

        // The maximum length is set only when the definition gives one; because the field is
        // reused, a limit set on an earlier edit stays in force.
        if(textEditor.getMaxLength() != null){
            textField.setMaxLength(textEditor.getMaxLength());
        }

        // A null value shows an empty field and any other value its toString, so an Integer 42
        // comes back as the String "42".
        textField.setText((value != null) ? value.toString(): "");
        return textField;
    }

    @Override
    public Object getCellEditorValue() {
        return textField.getText();
    }
}
