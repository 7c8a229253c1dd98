package za.co.sb.payments.client.debtors.history.treetable;

import javax.swing.JViewport;

/**
 * The viewport of the collection history tree's scroll pane. DebtorCollectionHistoryTreePanel reads
 * its size to stretch the tree table over the full width of the pane.
 */
public class CollectionHistoryTreeViewport extends JViewport {

	private static final long serialVersionUID = 1L;
}
