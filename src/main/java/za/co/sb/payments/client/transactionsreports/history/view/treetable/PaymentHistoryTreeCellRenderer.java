/*
 * Renders each node of the payment history tree according to its user object. A list of history
 * entries gets a table panel. A beneficiary TO gets "name (code)". Any other non-empty value gets
 * the translated result caption. A null or empty value gets blank text. Text nodes go through the
 * default renderer, and history panels are built once and then returned on every later paint.
 */
package za.co.sb.payments.client.transactionsreports.history.view.treetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryRootTO;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryTO;

/**
 * Draws the payment history tree: the root as the result caption, a beneficiary as its name and code,
 * and a beneficiary's payments as a table (the tree's schema) in a panel, sized to the tree's width.
 * PaymentHistoryCellEditor looks for that table as the panel's first component. A panel is built once
 * per history list (the tree panel makes a new renderer when it is resized).
 */
public class PaymentHistoryTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * Keyed by the list object itself, not by equals, so two lists with the same entries still get
	 * separate panels. Entries are never removed while the renderer lives.
	 */
	private final Map<Object, SBPanel> panels = new IdentityHashMap<Object, SBPanel>();

	@SuppressWarnings("unchecked")
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
		if (userObject instanceof List) {
			// The panel is sized from the tree's width at its first paint only. Later paints reuse
			// it without resizing.
			if (!panels.containsKey(userObject)) {
				panels.put(userObject, historyPanel((PaymentHistoryTreeTable) tree, (List<PaymentTransactionHistoryTO>) userObject,
						((DefaultMutableTreeNode) value).getLevel()));
			}
			return panels.get(userObject);
		}
		String text = "";
		if (userObject instanceof PaymentTransactionHistoryRootTO) {
			PaymentTransactionHistoryRootTO beneficiary = (PaymentTransactionHistoryRootTO) userObject;
			text = beneficiary.getBeneficiaryName() + " (" + beneficiary.getBeneficiaryCode() + ")";
		} else if (userObject != null && !"".equals(userObject)) {
			text = Internationalizer.getInstance().retrieveValue("PAY_INIBeneficiaryHistoryResult");
		}
		return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
	}

	private SBPanel historyPanel(PaymentHistoryTreeTable tree, List<PaymentTransactionHistoryTO> history, int level) {
		SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(tree.getSchemaLocation()));
		List<Data> rows = new ArrayList<Data>();
		for (PaymentTransactionHistoryTO payment : history) {
			Data data = new DataImpl();
			// A null date shows as empty text. Otherwise the date is shown in medium form, without
			// time, in the server time zone.
			data.addValue("Date", payment.getDate() == null ? "" : DateConverter2.renderDateAsString(payment.getDate(),
					SBDateFormats.MEDIUM, SBDateFormats.NONE, SBTimeZones.SERVER));
			data.addValue("Currency", payment.getCurrency());
			data.addValue("Amount", payment.getAmount());
			data.addValue("Status", Internationalizer.getInstance().retreiveTransactionStatus("cvatransactionstatus",
					"N".equals(payment.getStatus()) ? "Active" : payment.getStatus()));
			rows.add(data);
		}
		table.setData(rows);
		SBScrollableTable3 scrollTable = new SBScrollableTable3(table);
		// The height fits every row plus the header. For example, 3 rows of 16 px with a 20 px
		// header give 68 px plus EXTRA_SPACE.
		int height = rows.size() * table.getRowHeight() + table.getTableHeader().getPreferredSize().height
				+ PaymentHistoryCellEditor.EXTRA_SPACE;
		// The indent is the left plus right child indent times the node level. For example,
		// indents of 7 and 11 at level 2 give 36. A tree UI that is not a BasicTreeUI gives 0.
		int indent = tree.getUI() instanceof BasicTreeUI
				? (((BasicTreeUI) tree.getUI()).getLeftChildIndent() + ((BasicTreeUI) tree.getUI()).getRightChildIndent()) * level : 0;
		// When the parent has a width, that width minus the indent and 28 is used; for example,
		// 1000 with indent 36 gives 936. A width of 0 or less falls back to 949.
		int width = tree.getParentSize().width > 0 ? tree.getParentSize().width - indent - 28 : 949;
		scrollTable.setPreferredSize(new Dimension(width, height));
		// The one-cell grid makes the scroll table fill the bordered panel.
		SBPanel panel = new SBPanel(new GridLayout(1, 1));
		panel.add(scrollTable);
		panel.setBorder(BorderFactory.createLineBorder(Color.white, 3));
		return panel;
	}
}
