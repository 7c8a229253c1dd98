/*
 * Shows the cell as a clickable hyperlink whose text and enabled state copy the column's hyperlink
 * renderer, and returns the cell value unchanged. RendererFactory builds the renderer from the
 * same column definition, and the cast requires that column to use SBHyperlinkRenderer3. Clicking
 * the link stops editing.
 */
package za.co.sb.core.client.components.table.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.table.renderers.RendererFactory;
import za.co.sb.core.client.components.table.renderers.SBHyperlinkRenderer3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.EditorDefinition;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

public class SBHyperlinkEditor3 extends SBTableCellEditor3 implements ActionListener {

    private SBHyperlinkRenderer3 hyperlinkRenderer;
    private SBHyperLink hyperLink;
    /**
     * Stored on each edit and returned as-is by getCellEditorValue, so this editor never changes
     * the data.
     */
    private Object value = null;

    public SBHyperlinkEditor3(EditorDefinition editorDefinition, RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
        super(editorDefinition, rendererDefinition, columnDefinition);

        hyperlinkRenderer = (SBHyperlinkRenderer3)RendererFactory.createTableCellRenderer(columnDefinition);

        hyperLink = new SBHyperLink();
        hyperLink.setOpaque(true);
        hyperLink.addActionListener(this);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        this.value = value;

        // The renderer is asked for a selected, focused component, and only its text and enabled
        // state are copied onto this editor's own link.
        SBHyperLink rendererHyperLink = (SBHyperLink)hyperlinkRenderer.getTableCellRendererComponent(table, value, true, true, row, col);
        hyperLink.setText(rendererHyperLink.getText());
        hyperLink.setEnabled(rendererHyperLink.isEnabled());
        return hyperLink;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        stopCellEditing();
    }
}
