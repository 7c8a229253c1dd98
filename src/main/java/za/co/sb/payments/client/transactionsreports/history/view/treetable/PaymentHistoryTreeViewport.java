package za.co.sb.payments.client.transactionsreports.history.view.treetable;

import javax.swing.JViewport;

/**
 * The viewport of the payment history tree's scroll pane; PaymentHistoryTreePanel reads its size to
 * size the history tables drawn in the tree.
 */
public class PaymentHistoryTreeViewport extends JViewport {
	private static final long serialVersionUID = 1L;
}
