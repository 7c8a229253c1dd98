package za.co.sb.payments.client.transactionsreports.history.view.treetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.EventObject;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;

public class PaymentHistoryCellEditor implements TreeCellEditor {

	private PaymentHistoryTreeTable tree;

	/**
	 * Static, so one table is shared by every editor instance. parentPanel is per instance, which
	 * is why it can still be null when scrollTable already exists.
	 */
	private static SBScrollableTable3 scrollTable;

	private static String scrollTableSchemaLocation;

	private SBPanel parentPanel;

	public static final int EXTRA_SPACE = 8;

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {

		// The tree must be a PaymentHistoryTreeTable, or this cast throws ClassCastException.
		this.tree = (PaymentHistoryTreeTable) tree;
		Component component = null;

		// Creating scrollTable once per schema
		if (scrollTable == null || !Objects.equals(scrollTableSchemaLocation, this.tree.getSchemaLocation())) {
			scrollTableSchemaLocation = this.tree.getSchemaLocation();

			// The schema is read from the classpath when the shared table is first built or the
			// tree's schema changes. A missing resource gives a null stream.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(this.tree.getSchemaLocation());
			SBTable3 table3 = new SBTable3(inputStream);

			scrollTable = new SBScrollableTable3(table3);

			JTableHeader tableHeader = scrollTable.getSBTable3().getTableHeader();
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
			scrollTable.getSBTable3().setRowSorter(null);

			parentPanel = new SBPanel(new GridLayout(1, 1));
			parentPanel.add(scrollTable);
			parentPanel.setBorder(BorderFactory
					.createLineBorder(Color.white, 3));

		}
		// The renderer's component is requested with selection off and focus on. Only a panel
		// holding an SBScrollableTable3 is swapped for the editor panel. Anything else is returned
		// unchanged.
		component = this.tree.getCellRenderer()
				.getTreeCellRendererComponent(tree, value, false, expanded,
						leaf, row, true);
		if (component instanceof SBPanel) {
			SBPanel panel = (SBPanel) component;

			Component innerComponent = panel.getComponent(0);

			if (innerComponent instanceof SBScrollableTable3) {
				SBScrollableTable3 rendererScrollableTable = (SBScrollableTable3) innerComponent;

				SBTable3 table = scrollTable.getSBTable3();
				JTableHeader header = table.getTableHeader();
				
				header.setReorderingAllowed(false);
				header.setResizingAllowed(false);
				table.setRowSorter(null);
				// The data is copied from the renderer's table into the shared table on each call,
				// so the editor always shows the row being edited.
				scrollTable.getSBTable3().setData(rendererScrollableTable.getSBTable3().getTableModel().getData());

				DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;


				int rowHeight = table.getRowHeight(); 
	            int rows = table.getRowCount();
	            int headerHeight = header.getPreferredSize().height;		


	            // preferred height = header + data + space
	            int height =  (rows * rowHeight) +  headerHeight + EXTRA_SPACE;
	            int width = calculateWidth(node.getLevel());

				scrollTable.setPreferredSize(new Dimension(width, height));
                // A Swing component has only one parent, so adding scrollTable here removes it
                // from any panel another instance built; this one then gets a fresh panel.
                if(parentPanel == null || scrollTable.getParent() != parentPanel){
					parentPanel = new SBPanel(new GridLayout(1,1));
					parentPanel.add(scrollTable);
					parentPanel.setBorder(BorderFactory.createLineBorder(Color.white,3));
				}
				parentPanel.revalidate();
				return parentPanel;
			}
		}

		return component;

	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// The event source must be a PaymentHistoryTreeTable. Only a selected node with no
		// children can be edited.
		PaymentHistoryTreeTable clickedTree = anEvent != null ? (PaymentHistoryTreeTable) anEvent
				.getSource() : tree;
		if (clickedTree != null && clickedTree.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) clickedTree
					.getLastSelectedPathComponent();
			if (selectedNode.getChildCount() == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void addCellEditorListener(CellEditorListener addCellEditor) {
	}

	@Override
	public void cancelCellEditing() {

	}

	@Override
	public Object getCellEditorValue() {

		return null;
	}

	@Override
	public void removeCellEditorListener(CellEditorListener removeCellEditor) {

	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	@Override
	public boolean stopCellEditing() {

		return false;
	}

	/**
	 * Calculate the child table width that fits nicely under the selected Tree node in Payment History tree
	 * 
	 * @param nodeLevel The tree node level - The top node is level 0 and each node after is current parent node level + 1.
	 * @return width size of the child table
	 */
	private int calculateWidth(int nodeLevel){
		
		// For example, a parent 1000 px wide with indents 7 + 11 at level 2 gives 1000 − 36 − 28 =
		// 936. Without a parent or UI, the result is 977 − 28 = 949.
		double widthDefault = 977;
		int pad =  28;
		if (tree == null || tree.getParent() == null ||  tree.getUI() == null ){ 
			return ((int) widthDefault) - pad;
		}
		
		// Assumes the tree's UI is a BasicTreeUI, or the cast throws ClassCastException.
		BasicTreeUI userInterface = (BasicTreeUI) tree.getUI();		
		int nodeIndent = (userInterface.getLeftChildIndent() + userInterface.getRightChildIndent()) * nodeLevel;		
		double parentWidthSize = tree.getParentSize().getWidth();
		
		widthDefault = new Double(parentWidthSize).intValue() - nodeIndent; 
		
		return (((int) widthDefault) - pad);
  	   	

	}
}
