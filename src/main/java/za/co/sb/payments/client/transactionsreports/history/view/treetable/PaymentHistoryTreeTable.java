/*
 * A JTree whose model is rebuilt from a PaymentTransactionHistoryListTO whenever the list or the
 * schema location is set. The root node holds the list itself, each root entry becomes a child,
 * and an entry with a non-empty history list gets one grandchild holding that whole list. A row
 * height of zero lets the renderer size each row, and parentSize is stored for other code to read.
 */
package za.co.sb.payments.client.transactionsreports.history.view.treetable;

import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryListTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryRootTO;

/**
 * PaymentHistoryTreeTable.java
 * 
 * Description:
 * A tree whose model is built from a PaymentTransactionHistoryListTO. Each
 * PaymentTransactionHistoryRootTO of the list becomes a child node of the root.
 * 
 */
public class PaymentHistoryTreeTable extends JTree {
	private static final long serialVersionUID = 1L;
	private PaymentTransactionHistoryListTO paymentTransactionHistoryList;
	private String schemaLocation = null;
	/**
	 * Starts at zero by zero until the owning panel passes the viewport size.
	 */
	private Dimension parentSize = new Dimension();
	
	/**
	 * Constructor for PaymentHistoryTreeTable
	 */
	public PaymentHistoryTreeTable() {
		super();
		setCellRenderer(new PaymentHistoryTreeCellRenderer());
		setCellEditor(new PaymentHistoryCellEditor());
		// A row height of zero or less makes JTree ask the renderer for each row's height; this
		// constructor leaves the tree non-editable with the default model.
		setRowHeight(0);
	}

	/**
	 * Constructor for PaymentHistoryTreeTable
	 * 
	 * @param paymentTransactionHistoryList
	 * @param schemaLocation
	 */
	public PaymentHistoryTreeTable(PaymentTransactionHistoryListTO paymentTransactionHistoryList, String schemaLocation) {
		super();
		this.schemaLocation = schemaLocation;
		this.paymentTransactionHistoryList = paymentTransactionHistoryList;
		setCellRenderer(new PaymentHistoryTreeCellRenderer());
		setCellEditor(new PaymentHistoryCellEditor());
		// Editing must be on for the cell editor to be used.
		setEditable(true);
		setModel(generateTreeModel());
		setRowHeight(0);
	}

	private DefaultMutableTreeNode buildTree(PaymentTransactionHistoryListTO nodeTo) {
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		rootNode.setUserObject(nodeTo);
		// A null or empty entry list leaves the root with no children.
		if ((nodeTo.getPaymentTransactionHistoryRootTOList() != null) && (nodeTo.getPaymentTransactionHistoryRootTOList().size() > 0))
			for (PaymentTransactionHistoryRootTO childNode : nodeTo.getPaymentTransactionHistoryRootTOList())
				rootNode.add(buildTreeChildNode(childNode));
		return rootNode;
	}

	private DefaultMutableTreeNode buildTreeChildNode(PaymentTransactionHistoryRootTO nodeTo) {
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		rootNode.setUserObject(nodeTo);
		if ((nodeTo.getPaymentTransactionHistoryList() != null) && (nodeTo.getPaymentTransactionHistoryList().size() > 0))
			rootNode.add(new DefaultMutableTreeNode(nodeTo.getPaymentTransactionHistoryList()));
		return rootNode;
	}

	private TreeModel generateTreeModel() {
		if (paymentTransactionHistoryList == null)
			return new DefaultTreeModel(new DefaultMutableTreeNode(""));
		else
			return new DefaultTreeModel(buildTree(paymentTransactionHistoryList));
	}

	public PaymentTransactionHistoryListTO getPaymentTransactionHistoryList() {
		return paymentTransactionHistoryList;
	}

	public void setPaymentTransactionHistoryList(PaymentTransactionHistoryListTO paymentTransactionHistoryList) {
		this.paymentTransactionHistoryList = paymentTransactionHistoryList;
		// Replacing the model discards which nodes were expanded, so the new tree opens collapsed
		// below the root.
		setModel(generateTreeModel());
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
		// Rebuilds from the current list, so expansion state is lost here too.
		setModel(generateTreeModel());
		repaint();
	}

	public Dimension getParentSize() {
		return parentSize;
	}

	public void setParentSize(Dimension parentSize) {
		this.parentSize = parentSize;
	}
		
	public void expandAllNodes() {
		// getRowCount is read on every pass, so rows revealed by expanding are visited later and
		// every level opens: root at row 0 opens its children, then each child opens its
		// grandchild.
		for (int row = 0; row < getRowCount(); row++) {
			expandRow(row);
		}
	}
	
	public void collapseAllNodes() {
		// Walks from the bottom so collapsing a row never shifts rows still to be visited;
		// stopping at row 1 keeps the root expanded.
		for (int row = getRowCount() - 1; row >= 1; row--) {
			collapseRow(row);
		}
	}

}
