/*
 * Builds a three-level JTree of debtor collection history. The root holds the whole result list,
 * each debtor transfer object gets its own child, and each debtor with history gets a single leaf
 * holding its full history list. Setting the result list or the schema location rebuilds the
 * model, and the renderer and editor installed here read the schema location and parent size back
 * from this tree when drawing cells. Status codes in the history are converted to display values
 * while the tree is built.
 */
package za.co.sb.payments.client.debtors.history.treetable;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryTO;

public class CollectionHistoryTreeTable extends JTree {

    private static final long serialVersionUID = -6913175948347906713L;
    private DebtorCollectionHistoryRootToList collectionHistoryRootToList;
    /**
     * Classpath resource name that the renderer and editor load their table schema from; null
     * until set.
     */
    private String schemaLocation = null;
    /**
     * Renderer and editor widths are computed from this width; it is an empty Dimension until
     * setParentSize is called.
     */
    private Dimension parentSize = new Dimension();

    public CollectionHistoryTreeTable() {
        setCellRenderer(new CollectionHistoryTreeCellRenderer());
        setCellEditor(new CollectionHistoryCellEditor());
        // A row height of 0 makes JTree ask the renderer for each row's own height, so tables and
        // summary bars can differ in size.
        setRowHeight(0);
    }

    public CollectionHistoryTreeTable(DebtorCollectionHistoryRootToList rootToList, String schemaLocation) {
        this.schemaLocation = schemaLocation;
        this.collectionHistoryRootToList = rootToList;
        // The model is set first: the renderer draws only history nodes, not JTree's sample nodes.
        setModel(generateTreeModel());
        setCellRenderer(new CollectionHistoryTreeCellRenderer());
        setCellEditor(new CollectionHistoryCellEditor());
        // Only this constructor makes the tree editable; the no-argument one keeps JTree's default
        // model.
        setEditable(true);
        setRowHeight(0);
    }

    private DefaultMutableTreeNode buildTree(DebtorCollectionHistoryRootToList rootToList) {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        
        // The renderer recognizes the root by this list-typed user object and shows its debtor
        // total.
        rootNode.setUserObject(rootToList);
        if (rootToList.getDebtorCollectionHistoryRootTOs() != null && rootToList.getDebtorCollectionHistoryRootTOs().size() > 0) {
            for (DebtorCollectionHistoryRootTO childNode : rootToList.getDebtorCollectionHistoryRootTOs()) {
                rootNode.add(buildTreeChildNode(childNode));
            }
        }

        return rootNode;
    }

    private DefaultMutableTreeNode buildTreeChildNode(DebtorCollectionHistoryRootTO collectionHistoryRootTO) {
       
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        // A null TO still gets a node, which the renderer draws as a zero-total summary.
        rootNode.setUserObject(collectionHistoryRootTO);
        
        if (collectionHistoryRootTO != null && collectionHistoryRootTO.getDebtorCollectionHistoryList() != null
                && collectionHistoryRootTO.getDebtorCollectionHistoryList().size() > 0) {
            List<DebtorCollectionHistoryTO> debtorCollectionHistoryList = collectionHistoryRootTO.getDebtorCollectionHistoryList();
            for (DebtorCollectionHistoryTO debtorCollectionHistoryTO : debtorCollectionHistoryList) {
                String status = debtorCollectionHistoryTO.getStatus();
                if (status != null) {
                    // Statuses are rewritten in place on the transfer objects, and each later
                    // model rebuild runs this step again on the values left by the previous one.
                    debtorCollectionHistoryTO.setStatus(RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus",
                            status));
                }
            }
            // The whole list goes into one leaf, so the renderer draws a debtor's history as a
            // single table.
            rootNode.add(new DefaultMutableTreeNode(collectionHistoryRootTO.getDebtorCollectionHistoryList()));
        }

        return rootNode;
    }

    private TreeModel generateTreeModel() {
        if (collectionHistoryRootToList==null) {
            // The empty-string root is drawn as a summary showing 0 debtors.
            return new DefaultTreeModel(new DefaultMutableTreeNode(""));
        } else {
        return new DefaultTreeModel(buildTree(collectionHistoryRootToList));
        }
    }

    public DebtorCollectionHistoryRootToList getCollectionHistoryRootToList() {
        return collectionHistoryRootToList;
    }

    public void setCollectionHistoryRootToList(DebtorCollectionHistoryRootToList collectionHistoryRootToList) {
        this.collectionHistoryRootToList = collectionHistoryRootToList;
        // A new model replaces the old one, so expansion state from the previous model is not
        // kept.
        setModel(generateTreeModel());
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
        // The model is rebuilt so that every cell is created again from the new schema location.
        setModel(generateTreeModel());
        repaint();
    }

    public Dimension getParentSize() {
        return parentSize;
    }

    public void setParentSize(Dimension parentSize) {
        this.parentSize = parentSize;
    }

    /**
     * Expand all the nodes of the tree.
     */
    public void expandAllNodes() {
        // getRowCount grows as rows expand, so the loop also reaches newly shown rows and every
        // node ends up expanded.
        for (int row = 0; row < getRowCount(); row++) {
            this.expandRow(row);
        }
    }
    
    /**
     * Collapse all nodes of the tree apart from the first one
     */
    public void collapseAllNodes() {
        // Collapsing a row only removes rows below it, so walking from the bottom up keeps the
        // remaining indices valid; row 0, the root, stays expanded.
        for (int row = (getRowCount() - 1); row >= 1; row--) {
            this.collapseRow(row);
        }
    }
}
