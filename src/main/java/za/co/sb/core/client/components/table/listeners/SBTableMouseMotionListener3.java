/*
 * Changes the table's cursor as the mouse moves. The cursor becomes a hand over a cell whose
 * hyperlink renderer produces an enabled hyperlink with text, and the default cursor over any
 * other cell.
 */
package za.co.sb.core.client.components.table.listeners;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableCellRenderer;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.renderers.SBHyperlinkRenderer3;

public class SBTableMouseMotionListener3 implements MouseMotionListener {

	private SBAbstractTable3 table;

	public SBTableMouseMotionListener3(SBAbstractTable3 table){
		this.table = table;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point pnt = e.getPoint();
		int row = table.rowAtPoint(pnt);
		int column = table.columnAtPoint(pnt);

		// Outside any cell, rowAtPoint or columnAtPoint gives -1, and the cursor keeps whatever it
		// was last set to.
		if (row == -1 || column == -1){
			return;
		}

		TableCellRenderer renderer = table.getCellRenderer(row, column);
		if (renderer instanceof SBHyperlinkRenderer3) {
            // prepareRenderer fills the renderer's component with this cell's value and state, so
            // the text and enabled flag checked below belong to this cell.
            Component component = table.prepareRenderer(renderer, row, column);
            if(component instanceof SBHyperLink) {
            	SBHyperLink hyperlink = (SBHyperLink) component;
            	if (hyperlink != null && hyperlink.isEnabled() && !hyperlink.getText().isEmpty()){
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    table.setCursor(Cursor.getDefaultCursor());
                }
            } else {
            	table.setCursor(Cursor.getDefaultCursor());
            }
        } else {
            table.setCursor(Cursor.getDefaultCursor());
        }
	}
}
