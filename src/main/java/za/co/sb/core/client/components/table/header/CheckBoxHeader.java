/*
 * Renders a table column header as a check box that both mirrors and drives a boolean column. Each
 * paint call through getTableCellRendererComponent refreshes the label, colours and gradient
 * paints. On the first paint for a given table, it also attaches listeners to the header, the
 * check box and the table. A header click that follows a press on this renderer's column toggles
 * the box through doClick, which reaches the item listener given at construction. A click in the
 * table body instead recomputes the box from the rows, with that listener detached. Hover and
 * press events on the header set a render mode on every check-box header of the table.
 */
package za.co.sb.core.client.components.table.header;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LinearGradientPaint;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class CheckBoxHeader extends JCheckBox implements TableCellRenderer, MouseListener {
	/**
	 * View column this renderer was last asked to paint; handleClickEvent only toggles the box
	 * when the clicked view column matches it.
	 */
	protected int column;
	/**
	 * Set by mousePressed and consumed by handleClickEvent, so a click counts only if a press
	 * reached this listener first; the flag is cleared even when the click lands on another
	 * column.
	 */
	protected boolean mousePressedEvent = false;
	ItemListener itmLstnr;
	CheckBoxHeader cbh;
	JTable table;
	/**
	 * Table that listeners were last installed on; comparing against it stops repeated renderer
	 * calls from adding the same listeners again.
	 */
	private JTable listenersTable;
	protected LinearGradientPaint unselectedPaint;
	protected LinearGradientPaint rolloverPaint;
	protected LinearGradientPaint pressedPaint;

	/**
	 * Gradient height in pixels; rendering fixes it at 22, so every paint spans y 0 to 22.
	 */
	private int height = 0;

	/**
	 * Check box that is configured and returned as the renderer; the constructor points it at this
	 * instance, and all listener wiring goes through it.
	 */
	CheckBoxHeader rendererComponent;

	private static final Color PRESSED_BOTTOM_COLOUR;
	private static final Color[] PRESSED_COLOURS;
	private static final Color PRESSED_MIDDLE_COLOUR;
	private static final Color PRESSED_TOP_COLOUR;
	private static final Color ROLLOVER_BOTTOM_COLOUR;
	private static final Color[] ROLLOVER_COLOURS;
	private static final Color ROLLOVER_MIDDLE_COLOUR;
	private static final Color ROLLOVER_TOP_COLOUR;
	private static final long serialVersionUID = 1L;
	private static final Color UNSELECTED_BOTTOM_COLOUR;
	private static final Color[] UNSELECTED_COLOURS;
	private static final Font UNSELECTED_FONT = new Font("Tahoma", Font.BOLD, 11);
	private static final Color UNSELECTED_FONT_COLOUR;
	private static final Color UNSELECTED_MIDDLE_COLOUR;
	private static final Color UNSELECTED_TOP_COLOUR;

	private SBTableHeaderRenderer3.RenderMode renderMode;

	private String headerKey = null;

	static {

		// Each gradient runs top, middle, bottom; the three arrays are created empty here and
		// filled by installUI.
		UNSELECTED_TOP_COLOUR = new Color(153, 186, 217);
		UNSELECTED_MIDDLE_COLOUR = new Color(110, 154, 194);
		UNSELECTED_BOTTOM_COLOUR = new Color(68, 122, 171);
		UNSELECTED_COLOURS = new Color[3];
		UNSELECTED_FONT_COLOUR = Color.WHITE;
		ROLLOVER_TOP_COLOUR = Color.WHITE;
		ROLLOVER_MIDDLE_COLOUR = new Color(236, 159, 11);
		ROLLOVER_BOTTOM_COLOUR = new Color(255, 102, 51);
		ROLLOVER_COLOURS = new Color[3];
		PRESSED_TOP_COLOUR = new Color(68, 122, 171);
		PRESSED_MIDDLE_COLOUR = new Color(68, 122, 171);
		PRESSED_BOTTOM_COLOUR = new Color(68, 122, 171);
		PRESSED_COLOURS = new Color[3];
	}

	SBCheckbox chkBox;

	public CheckBoxHeader(ItemListener itemListener) {

		// The renderer must be set before the item listener is added, because the next lines add
		// it to rendererComponent.
		this.setRendererComponent(this);
		this.itmLstnr = itemListener;
		rendererComponent.addItemListener(itmLstnr);
		this.installUI();

	}

	/**
	 * Fills each slot of the shared static colour arrays only while it is still null, so the first
	 * instance fills them and later instances leave them unchanged.
	 */
	private void installUI() {

		if (UNSELECTED_COLOURS[0] == null) {
			UNSELECTED_COLOURS[0] = UNSELECTED_TOP_COLOUR;
		}
		if (UNSELECTED_COLOURS[1] == null) {
			UNSELECTED_COLOURS[1] = UNSELECTED_MIDDLE_COLOUR;
		}
		if (UNSELECTED_COLOURS[2] == null) {
			UNSELECTED_COLOURS[2] = UNSELECTED_BOTTOM_COLOUR;
		}
		if (ROLLOVER_COLOURS[0] == null) {
			ROLLOVER_COLOURS[0] = ROLLOVER_TOP_COLOUR;
		}
		if (ROLLOVER_COLOURS[1] == null) {
			ROLLOVER_COLOURS[1] = ROLLOVER_MIDDLE_COLOUR;
		}
		if (ROLLOVER_COLOURS[2] == null) {
			ROLLOVER_COLOURS[2] = ROLLOVER_BOTTOM_COLOUR;
		}
		if (PRESSED_COLOURS[0] == null) {
			PRESSED_COLOURS[0] = PRESSED_TOP_COLOUR;
		}
		if (PRESSED_COLOURS[1] == null) {
			PRESSED_COLOURS[1] = PRESSED_MIDDLE_COLOUR;
		}
		if (PRESSED_COLOURS[2] == null) {
			PRESSED_COLOURS[2] = PRESSED_BOTTOM_COLOUR;
		}
	}

	/**
	 * View column index read from every row when syncing the header box; defaults to 0, the first
	 * column.
	 */
	int indexToSetValue = 0;

	public int getIndexToSetValue() {
		return indexToSetValue;
	}

	/**
	 * Empty hook run at the start of each sync click, before any row is read, so a subclass can
	 * prepare table state first.
	 */
	public void doPreConditions() {
	}

	public void setIndexToSetValue(int indexToSetValue) {

		this.indexToSetValue = indexToSetValue;
	}

	// Keeps the header checkbox in sync with the checkbox column of the rows.
	class MyMouseListener extends MouseAdapter {

		public void mouseClicked(MouseEvent mouseEvent) {

			doPreConditions();

			int checkedCount = 0;
			// The item listener is detached while setSelected runs so that syncing the box from
			// the rows does not fire it back into the rows; it is re-added at the end.
			rendererComponent.removeItemListener(itmLstnr);

			if (rendererComponent instanceof JCheckBox) {

				boolean[] flags = new boolean[table.getRowCount()];

				for (int i = 0; i < table.getRowCount(); i++) {
					// Each cell must hold a non-null Boolean; a null fails unboxing with a
					// NullPointerException and any other type fails the cast.
					flags[i] = (boolean) table.getValueAt(i, getIndexToSetValue());

					if (flags[i]) {
						checkedCount++;
					}

				}

				// Example: values true, true, false give a count of 2 against 3 rows, so the box
				// is cleared; with no rows both counts are 0 and the box is selected.
				if (checkedCount == table.getRowCount()) {
					rendererComponent.setSelected(true);
				}

				if (checkedCount != table.getRowCount()) {
					rendererComponent.setSelected(false);
				}

			}

			rendererComponent.addItemListener(itmLstnr);

			// The box is only drawn through the renderer, so its new state shows only after the
			// header repaints.
			table.getTableHeader().repaint();

		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (table != null) {
			this.table = table;
			JTableHeader header = table.getTableHeader();
			if (header != null) {

				// Label text is looked up by headerKey on every paint, so a changed key shows on
				// the next repaint.
				rendererComponent.setText(Internationalizer.getInstance().retrieveValue(this.getHeaderKey()));

				header.setBackground(UNSELECTED_MIDDLE_COLOUR);
				rendererComponent.setBackground(UNSELECTED_MIDDLE_COLOUR);
				rendererComponent.setBackground(header.getBackground());
				rendererComponent.setFont(UNSELECTED_FONT);
				rendererComponent.setForeground(UNSELECTED_FONT_COLOUR);

				height = 22;
				// Stops at 0, 0.5 and 1 place the top, middle and bottom colours of each array at
				// y 0, 11 and 22.
				final float[] DIST = { 0.0F, 0.5F, 1.0F };
				rendererComponent.unselectedPaint = new LinearGradientPaint(0.0F, 0.0F, 0.0F, height, DIST,
						UNSELECTED_COLOURS);
				rendererComponent.rolloverPaint = new LinearGradientPaint(0.0F, 0.0F, 0.0F, height, DIST,
						ROLLOVER_COLOURS);
				rendererComponent.pressedPaint = new LinearGradientPaint(0.0F, 0.0F, 0.0F, height, DIST,
						PRESSED_COLOURS);
				// Renderers are called on every paint, so this guard installs the listeners once
				// per table; a different table gets its own set.
				if (listenersTable != table) {
					listenersTable = table;
					rendererComponent.addMouseListener(this.getMouseListener());

					rendererComponent.setOpaque(true);
					header.addMouseListener(rendererComponent);
					header.addMouseMotionListener(new SBMouseInputListener());
					rendererComponent.addMouseMotionListener(new SBMouseInputListener());
					table.getTableHeader().addMouseListener(rendererComponent);

					// Any click in the table body re-reads the checkbox column and updates the
					// header box to match.
					this.table.addMouseListener(new MyMouseListener());
				}

			}
		}
		// The column is recorded even when table is null, so handleClickEvent always compares
		// against the last painted column.
		setColumn(column);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return rendererComponent;
	}

	/**
	 * Creates a new listener on each call, so callers that add it repeatedly register separate
	 * listeners.
	 */
	public MouseListener getMouseListener() {

		return new MyMouseListener();

	}

	protected void setColumn(int column) {
		this.column = column;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Example: a press, then a single click at an x inside view column 2 when this renderer last
	 * painted column 2, calls doClick, which toggles the box and fires the item listener. A double
	 * click, or a point outside every column (index -1), does nothing.
	 */
	protected void handleClickEvent(MouseEvent e) {
		if (mousePressedEvent) {
			mousePressedEvent = false;
			JTableHeader header = (JTableHeader) e.getSource();
			JTable tableView = header.getTable();
			TableColumnModel columnModel = tableView.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			int column = tableView.convertColumnIndexToModel(viewColumn);

			if (viewColumn == this.column && e.getClickCount() == 1 && column != -1) {
				doClick();
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Repainting the header after the click makes a toggled state visible.
		handleClickEvent(e);
		((JTableHeader) e.getSource()).repaint();
	}

	@Override
	public void mousePressed(MouseEvent e) {
		mousePressedEvent = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	public CheckBoxHeader getRendererComponent() {
		return rendererComponent;
	}

	public void setRendererComponent(CheckBoxHeader rendererComponent) {
		this.rendererComponent = rendererComponent;
	}

	/**
	 * Tracks whether the pointer is over the header and switches the column under it between the
	 * normal, over and pressed modes.
	 */
	protected class SBMouseInputListener implements MouseInputListener {
		/**
		 * True between entered and exited; on release it decides whether the column returns to the
		 * over mode or to normal.
		 */
		private boolean isOver;

		protected SBMouseInputListener() {
			super();
			this.isOver = false;
		}

		public void mouseDragged(MouseEvent mouseevent) {
		}

		public void mouseEntered(MouseEvent mouseevent) {
			this.isOver = true;
			JTableHeader header = (JTableHeader) mouseevent.getSource();
			if (header.getTable().isEnabled()) {
				setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
						SBTableHeaderRenderer3.RenderMode.MOUSE_OVER, header);
			}
		}

		public void mouseExited(MouseEvent mouseevent) {
			this.isOver = false;
			JTableHeader header = (JTableHeader) mouseevent.getSource();
			if (header.getTable().isEnabled()) {
				setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
						SBTableHeaderRenderer3.RenderMode.NORMAL, header);
			}
		}

		public void mouseMoved(MouseEvent mouseevent) {
			JTableHeader header = (JTableHeader) mouseevent.getSource();
			if (header.getTable().isEnabled()) {
				setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
						SBTableHeaderRenderer3.RenderMode.MOUSE_OVER, header);
			}
		}

		public void mousePressed(MouseEvent mouseevent) {
			JTableHeader header = (JTableHeader) mouseevent.getSource();
			// Only odd click counts with the left button show the pressed mode, so the second
			// press of a double click leaves the current mode.
			if (header.getTable().isEnabled() && mouseevent.getClickCount() % 2 == 1
					&& SwingUtilities.isLeftMouseButton(mouseevent)) {
				setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
						SBTableHeaderRenderer3.RenderMode.MOUSE_PRESSED, header);
			}
		}

		public void mouseReleased(MouseEvent mouseevent) {
			JTableHeader header = (JTableHeader) mouseevent.getSource();
			if (header.getTable().isEnabled()) {
				if (isOver) {
					setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
							SBTableHeaderRenderer3.RenderMode.MOUSE_OVER, header);
				} else {
					setHeaderRenderers(header.getTable().getColumnModel().getColumnIndexAtX(mouseevent.getX()),
							SBTableHeaderRenderer3.RenderMode.NORMAL, header);
				}
			}
		}

		public void mouseClicked(MouseEvent mouseevent) {
		}
	}

	/**
	 * Every column whose header renderer is a CheckBoxHeader gets a mode: the column at vCol gets
	 * renderMode and the rest get NORMAL, while other renderers are skipped. A vCol of -1 sets all
	 * of them to NORMAL.
	 */
	private void setHeaderRenderers(int vCol, SBTableHeaderRenderer3.RenderMode renderMode, JTableHeader header) {
		for (int i = 0; i < header.getTable().getColumnCount(); i++) {
			TableCellRenderer component = getHeaderRenderer(i, header);
			if (component instanceof CheckBoxHeader) {
				CheckBoxHeader headerRenderer = (CheckBoxHeader) component;
				if (i == vCol) {
					headerRenderer.setRenderMode(renderMode);
				} else {
					headerRenderer.setRenderMode(SBTableHeaderRenderer3.RenderMode.NORMAL);
				}
			}
		}
		header.repaint();
	}

	/**
	 * Returns the column's own header renderer, which is null when the column uses the header's
	 * default; the caller's instanceof check then skips it.
	 */
	private TableCellRenderer getHeaderRenderer(int i, JTableHeader header) {
		return header.getTable().getColumnModel().getColumn(i).getHeaderRenderer();
	}

	public SBTableHeaderRenderer3.RenderMode getRenderMode() {
		return renderMode;
	}

	public void setRenderMode(SBTableHeaderRenderer3.RenderMode renderMode) {
		this.renderMode = renderMode;
	}

	/**
	 * @return the headerKey
	 */
	public String getHeaderKey() {
		return headerKey;
	}

	/**
	 * @param headerKey the headerKey to set
	 */
	public void setHeaderKey(String headerKey) {
		this.headerKey = headerKey;
	}

}
