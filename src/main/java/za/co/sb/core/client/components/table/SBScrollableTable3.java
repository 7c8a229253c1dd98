package za.co.sb.core.client.components.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import za.co.sb.core.client.components.table.paging.SBPagingControls3;
import za.co.sb.core.client.components.table.paging.SBPagingTable3;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;

/**
 * Display a scrollable abstract table.
 * <p>
 * A total table is shown below the table when any column defines a total renderer,
 * and paging controls are shown when the table is an SBPagingTable3.
 */
public class SBScrollableTable3 extends JPanel implements TableModelListener {
	
	private String className = SBScrollableTable3.class.getName();
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
    private static final long serialVersionUID = 1L;
	private JPanel pnlTable = new JPanel();
	private SBPagingControls3 pnlPagingControls = new SBPagingControls3();
	private SBAbstractTable3 table;
	private JScrollPane tableScrollPanel = new JScrollPane();
	private JScrollPane totalScrollPanel = new JScrollPane();
	private SBTotalTable3 totalTable;
	private GridBagConstraints tablesGrid = new GridBagConstraints();
	private GridBagConstraints pagingGrid = new GridBagConstraints();

	/**
	 * Leaves the table unset and adds no components; resetTable and tableChanged use the table, so
	 * they need the other constructor.
	 */
	public SBScrollableTable3() {
	}

	/**
	 * The table must not be null, because initiallize reads its model, columns and row height
	 * straight away.
	 */
	public SBScrollableTable3(SBAbstractTable3 table) {
		this.table = table;
		initiallize();
	}

	/**
	 * Paging controls are built and added only for an SBPagingTable3. Otherwise the default
	 * controls from the field stay unattached, but getPnlPagingControls still returns them.
	 */
	private void addPagingControlls() {
		if (table instanceof SBPagingTable3) {
			pnlPagingControls = new SBPagingControls3((SBPagingTable3) table);
			add(pnlPagingControls, pagingGrid);
			add(pnlPagingControls, pagingGrid);
		}
	}

	/**
	 * The total table is sized to one row of the main table and to the scroll pane width at the
	 * time of this call. It never scrolls horizontally.
	 */
	private void addTables() {
		tableScrollPanel.setViewportView(table);
		if (totalTable != null) {
			totalTable.setPreferredScrollableViewportSize(new Dimension(tableScrollPanel.getSize().width, table.getRowHeight()));
			totalTable.setPreferredSize(new Dimension(tableScrollPanel.getSize().width, table.getRowHeight()));
			totalScrollPanel.setViewportView(totalTable);
			totalScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// One pixel is added to the row height for the total pane.
			totalScrollPanel.setSize(tableScrollPanel.getSize().width, table.getRowHeight() + 1);
		}

		// Add to panel
		pnlTable.setLayout(new BorderLayout());
		pnlTable.add(tableScrollPanel, BorderLayout.CENTER);
		if (totalTable != null) {
			// The totals row is disabled and has all its mouse listeners removed, so clicks
			// neither select nor sort it.
			totalTable.setEnabled(false);
			MouseListener[] listeners = totalTable.getListeners(MouseListener.class);
			for (int i = 0; i < listeners.length; i++) {
				totalTable.removeMouseListener(listeners[i]);
			}
			// The total table can exist and still be left off the panel when isShowTotal is false.
			if (totalTable.isShowTotal()) {
				pnlTable.add(totalScrollPanel, BorderLayout.SOUTH);
			}
		}

		add(pnlTable, tablesGrid);

	}

	public SBPagingControls3 getPnlPagingControls() {
		return pnlPagingControls;
	}

	/**
	 * Retrieve the SBAbstractTable3 instance associated with this scrollable table.
	 * 
	 * @return the table instance retrieved.
	 */
	public SBAbstractTable3 getSBAbstractTable3() {
		return table;
	}
	
	/**
	 * These casts throw ClassCastException when the table is of another subclass.
	 */
	public SBTable3 getSBTable3() {
		return (SBTable3) table;
	}

	public SBTable3 getSBErrorTable() {
		return (SBErrorTable) table;
	}

	public SBPagingTable3 getSBPaginTable3() {
		return (SBPagingTable3) table;
	}

	public SBTotalTable3 getSBTotalTable3() {
		return totalTable;
	}

	/**
	 * The total table is created once, and only when some column defines a total renderer.
	 * Otherwise this returns null.
	 */
	private SBTotalTable3 getSBTotalTable3(SBAbstractTable3 parentTable) {
		if ((totalTable == null) && (showTotalTable())) {
			totalTable = new SBTotalTable3(parentTable);
		}
		return totalTable;
	}

	/**
	 * Retrieve the JSCrollPane that the contained table views are built from. 
	 * The JScrollPane is created and used behind the scenes by the scrollable table.
	 * 
	 * @return the JScrollPane instance associated with the table.
	 */
	public JScrollPane getTableScrollPanel() {
		return tableScrollPanel;
	}

	/**
	 * Order matters: the total table must exist before addTables checks it, and the constraints
	 * must be set before any component is added with them.
	 */
	private void initiallize() {
		// Setup total table if required
		getSBTotalTable3(table);

		// Create layouts
		initiallizeLayouts();

		// Add tables to screen
		addTables();

		// Add paging controls
		addPagingControlls();

		// Add listener to table data
		table.getTableModel().addTableModelListener(this);

		// Add listener to table resizing
		table.addComponentListener(new ComponentListener() {
			@Override
			public void componentHidden(ComponentEvent event) {
				// Do nothing
				
			}

			@Override
			public void componentMoved(ComponentEvent event) {
				// Do nothing
			}

			@Override
			public void componentResized(ComponentEvent event) {
				// The totals pane gets a scroll bar whenever the table pane shows one, so both
				// reserve the same width. The replacement bar is disabled, so it takes up that
				// space but cannot scroll.
				if (tableScrollPanel.getVerticalScrollBar().isVisible()) {
					totalScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				} else {
					totalScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				}

				// Remove scrollbar functionality
				JScrollBar scrollBar = new JScrollBar();
				scrollBar.setEnabled(false);
				totalScrollPanel.setVerticalScrollBar(scrollBar);
			}

			@Override
			public void componentShown(ComponentEvent event) {
				// Do nothing

			}

		});
	}

	private void initiallizeLayouts() {
		// The tables sit in row 0 and take all spare space. The paging controls sit in row 1 and
		// stretch only horizontally (weighty 0).
		setLayout(new GridBagLayout());
		// Table
		tablesGrid.insets = new Insets(2, 2, 2, 2);
		tablesGrid.gridx = 0;
		tablesGrid.gridy = 0;
		tablesGrid.ipadx = 0;
		tablesGrid.ipady = 0;
		tablesGrid.fill = GridBagConstraints.BOTH;
		tablesGrid.weightx = 1;
		tablesGrid.weighty = 1;
		tablesGrid.anchor = GridBagConstraints.NORTHWEST;
		// Paging
		pagingGrid.insets = new Insets(0, 2, 2, 2);
		pagingGrid.gridx = 0;
		pagingGrid.gridy = 1;
		pagingGrid.ipadx = 0;
		pagingGrid.ipady = 0;
		pagingGrid.fill = GridBagConstraints.HORIZONTAL;
		pagingGrid.weightx = 1;
		pagingGrid.weighty = 0;
		pagingGrid.anchor = GridBagConstraints.NORTHEAST;

	}

	/**
	 * Hidden columns count too, because every absolute column is checked, not just the visible
	 * ones.
	 */
	private boolean showTotalTable() {
		SBTableModel3 model = table.getTableModel();
		for (int i = 0; i < model.getAbsoluteColumnCount(); i++) {
			ColumnDefinition columnDefinition = model.getAbsoluteColumnDefinition(i);
			if (columnDefinition.getTotalRendererDefinition() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * setData(null) empties the model. Paging labels are reset only for paging tables.
	 */
	public void resetTable() {
		table.getTableModel().setData(null);
		table.resetSort();
		if (table instanceof SBPagingTable3) {
			this.getPnlPagingControls().resetControlLabels();
		}
	}
	
	@Override
	public void tableChanged(TableModelEvent event) {
		pnlTable.setPreferredSize(new Dimension(tableScrollPanel.getSize().width, table.getRowHeight()));

		// Keep the total table's vertical scrollbar policy in step with the table
		// and recalculate the totals
		if (totalTable != null) {
			// Only the policy is copied, not whether the bar is visible now.
			totalScrollPanel.setVerticalScrollBarPolicy(tableScrollPanel.getVerticalScrollBarPolicy());
			// Remove scrollbar functionality
			JScrollBar scrollBar = new JScrollBar();
			scrollBar.setEnabled(false);
			totalScrollPanel.setVerticalScrollBar(scrollBar);
			totalTable.calculateAndShowTotals();
		}

		// If it is a pageable table, enable
		// or disable the buttons/controls depending
		// on the position of the data cursor
		if (table instanceof SBPagingTable3) {
			int numPages = 0;
			int pageX = 0;
			SBPagingTable3 pTable = (SBPagingTable3) table;
			SBPagingControls3 pControl = pnlPagingControls;
			log.logp(Level.FINE, className, "Paging controls", "PageCurrentPosition: " + pTable.getPageCurrentPosition());
			log.logp(Level.FINE, className, "Paging controls", "PageSize: " + pTable.getPageSize());
			log.logp(Level.FINE, className, "Paging controls", "DisplayPageSize: " + pTable.getDisplayPageSize());
			log.logp(Level.FINE, className, "Paging controls", "PageRowCount: " + pTable.getPageRowCount());
			
			// A display page size of 0 would divide by zero, so the position is reset without page
			// numbers instead.
			if (pTable.getDisplayPageSize()!=0){
				// Set page position if required
				if (pTable.getPageRowCount() > pTable.getDisplayPageSize()) {
					// Page count rounds up: 45 rows at 20 per page gives 2, plus 1 for the
					// remainder, so 3. Exactly 20 rows gives 1, and 0 rows gives 0.
					numPages = pTable.getPageRowCount() / pTable.getDisplayPageSize();
					if (pTable.getPageRowCount() % pTable.getDisplayPageSize() > 0) {
						numPages += 1;
					}
				} else {
					if (pTable.getPageRowCount() == 0) {
						numPages = 0;
					} else {
						numPages = 1;
					}
				}
				// Current page also rounds up: position 45 at 20 per page gives page 3, position
				// 40 gives page 2, any position up to 20 gives page 1, and 0 gives page 0.
				if (pTable.getPageCurrentPosition() > pTable
						.getDisplayPageSize()) {
					pageX = pTable.getPageCurrentPosition()
							/ pTable.getDisplayPageSize();
					if (pTable.getPageCurrentPosition()
							% pTable.getDisplayPageSize() > 0) {
						pageX += 1;
					}
				} else {
					if (pTable.getPageCurrentPosition() == 0) {
						pageX = 0;
					} else {
						pageX = 1;
					}
				}
				pControl.setPosition(pageX, numPages);
				pControl.setNumberOfRecords(pTable.getPageRowCount());
			}else{
				pControl.setPosition();
			}
			
			
			// Header-row events leave the navigation buttons unchanged.
			if (event.getType() != TableModelEvent.HEADER_ROW) {
				// First and previous stay disabled while the cursor is within the first page.
				if (pTable.getPageCurrentPosition() <= pTable.getDisplayPageSize()) {
					pControl.enableFirstPage(false);
					pControl.enablePreviousPage(false);
				} else {
					// enable first and previous
					pControl.enableFirstPage(true);
					pControl.enablePreviousPage(true);
				}

				// Next and last are enabled only while the current page is below the page count.
				if (pageX < numPages && numPages != 0) {
					// enable last and next
					pControl.enableLastPage(true);
					pControl.enableNextPage(true);
				} else {
					// disable last and next
					pControl.enableLastPage(false);
					pControl.enableNextPage(false);
				}
			}
		}

	}

	/**
	 * Mark the SBScrollableTable3 as in error.
	 * 
	 * @param errorMsgKey The key used to retrieve the end user locale specific error message from the Internationalizer.
	 * @param params Any parameters that require substitution into the error message retrieved from the Internationalizer.
	 */
	public void setInError(String errorMsgKey, String[] params) {
		// Nothing in this class clears the red background or the tooltip again.
		setBackground(Color.RED);
		setToolTipText(Internationalizer.getInstance().retrieveValue(errorMsgKey, params));
	}
	
	@Override
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
}
