/*
 * Draws each node of the collection history tree. Root and debtor nodes become gradient summary
 * bars with localized labels, and the leaf that holds a debtor's history list becomes a
 * schema-driven table sized to show every row. getTreeCellRendererComponent chooses the form from
 * the node's user object. It also stores the tree, which calculateWidth uses to fit each cell to
 * the tree's parent width minus the indent for the node's level. Each call builds new components,
 * and the newest history table is also kept in a static field.
 */
package za.co.sb.payments.client.debtors.history.treetable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryTO;

public class CollectionHistoryTreeCellRenderer implements TreeCellRenderer {

    /**
     * Summary bar background that changes with tree level, so adjacent levels are told apart.
     */
    private static class SummaryPanel extends SBPanel {
        
        private static final long serialVersionUID = -3604159130325571266L;
        private final int level;
        
        public SummaryPanel(int level) {
            super();
            this.level = level;
        }
        
        public void paintComponent(Graphics g) {
            
            Color startGradientColor = null;
            Color endGradientColor = null;
            
            // Even levels use one colour pair and odd levels another; the gradient runs from the
            // panel's top edge to its bottom edge.
            if (level % 2 == 0) {
                startGradientColor = new Color(228, 226, 213);
                endGradientColor = new Color(209, 205, 183);
            } else {
                startGradientColor = new Color(229, 229, 226);
                endGradientColor = new Color(182, 180, 169);
            }
            
            GradientPaint menuGradient = new GradientPaint(0.0f, 0.0f, startGradientColor,
                    0.0f, getHeight(), endGradientColor);
            
            ((Graphics2D) g).setPaint(menuGradient);
            // The whole panel is filled without calling super, so this gradient is the only
            // background drawn.
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    public static final int EXTRA_SPACE = 8;
    private CollectionHistoryTreeTable tree;
    /**
     * Static and replaced by each history-table render, so it always holds the most recently built
     * table.
     */
    private static SBScrollableTable3 scrollTable;
    private int level;
    private String consolidationCurrency = "";
    /**
     * Replaced by a new panel on every getSummaryPanel call.
     */
    private SBPanel parentPanel = new SBPanel();
    private SBPanel detailPanel;

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        
        this.tree = (CollectionHistoryTreeTable) tree;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        level = node.getLevel();
        
        if (node.getUserObject() != null) {
            // An empty string marks the placeholder root of a tree built with no data. The root
            // list gets a synthetic root TO with null name and code, which getSummaryPanel shows
            // as a total-debtors line.
            if ((node.getUserObject() instanceof String && ((String)node.getUserObject()).length() == 0) || (node.getUserObject() instanceof DebtorCollectionHistoryRootToList)) {
                if (node.getUserObject() instanceof DebtorCollectionHistoryRootToList) {
                    DebtorCollectionHistoryRootTO rootNode = new DebtorCollectionHistoryRootTO();
                    rootNode.setDebtorName(null);
                    rootNode.setDebtorCode(null);
                    rootNode.setDebtorCount(((DebtorCollectionHistoryRootToList) node.getUserObject()).getList().size());
                    return getSummaryPanel(rootNode, node.getLevel());
                }
                return getSummaryPanel(null, node.getLevel());
            } else if (node.getUserObject() instanceof DebtorCollectionHistoryRootTO) {
                return getSummaryPanel((DebtorCollectionHistoryRootTO) node.getUserObject(), node.getLevel());
            } else {
                // Any other user object must be a list of DebtorCollectionHistoryTO, the history
                // leaf built under a debtor node.
                return getPaymentHistoryScroll((List<DebtorCollectionHistoryTO>) node.getUserObject(), level);
            }
        } else {
            // A null user object is drawn like the empty placeholder root, as a total of 0
            // debtors.
            return getSummaryPanel(null, node.getLevel());
        }

    }

    public Component getPaymentHistoryScroll(List<DebtorCollectionHistoryTO> listTo, int nodeLevel) {
        // A new table is built from the tree's schema resource on every call, so nothing is reused
        // between rows.
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(tree.getSchemaLocation());
        SBTable3 table = new SBTable3(inputStream);
        scrollTable = new SBScrollableTable3(table);
        
        JTableHeader tableHeader = scrollTable.getSBTable3().getTableHeader();
        
        tableHeader.setReorderingAllowed(false);
        tableHeader.setResizingAllowed(false);
        
        scrollTable.getSBTable3().setRowSorter(null);
        List<Data> tableData = new ArrayList<Data>();
        // Each transfer object is converted to a Data row for the table model, keeping list order.
        for (DebtorCollectionHistoryTO collectionHistoryTO : listTo) {
            tableData.add(TransferObjectUtil.returnAsData(collectionHistoryTO));
        }
        
        scrollTable.getSBTable3().setData(tableData);
        scrollTable.validate();
        SBTable3 sbTable3 = scrollTable.getSBTable3();
        JTableHeader header = sbTable3.getTableHeader();
        int rowHeight = sbTable3.getRowHeight();
        int rows = sbTable3.getRowCount();
        int headerHeight = header.getPreferredSize().height;
        // Same height rule as the editor: rows times row height, plus the header and EXTRA_SPACE,
        // so the table needs no scrollbar.
        int height = (rows * rowHeight) + headerHeight + EXTRA_SPACE;
        int width = calculateWidth(nodeLevel);
        scrollTable.setPreferredSize(new Dimension(width, height));
        // This local panel shadows the parentPanel field, which this method leaves untouched.
        SBPanel parentPanel = new SBPanel(new GridLayout(1,1));
        // An empty history list yields a bordered panel with no table in it.
        if (tableData.size() > 0) {
            parentPanel.add(scrollTable);
        }
        parentPanel.setBorder(BorderFactory.createLineBorder(Color.white, 3));
        
        return parentPanel;
    }

    public Component getSummaryPanel(DebtorCollectionHistoryRootTO nodeTo, int nodeLevel) {
        try {
            parentPanel = new SBPanel();
            detailPanel = new SummaryPanel(nodeLevel);
            detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.X_AXIS));

            SBLabel lblTotalDebtors = null;
            SBLabel lblDebtorName = null;
            SBLabel lblDebtorId = null;
            boolean rootNode = false;

            // A null TO is treated as a root with a zero total.
            if (nodeTo == null) {
                lblTotalDebtors = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INItotalDebtors") + ": " + "0");
                rootNode = true;
            } else {
                // With both name and code null the TO is a root, and its debtor count is shown.
                if (nodeTo.getDebtorName() == null && nodeTo.getDebtorCode() == null) {
                    rootNode = true;
                    lblTotalDebtors = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INItotalDebtors") + ": "
                            + nodeTo.getDebtorCount());
                } else {
                    lblDebtorName = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIdebtorName") + ": "
                            + nodeTo.getDebtorName());
                    lblDebtorId = new SBLabel(Internationalizer.getInstance().retrieveValue("PAY_INIdebtorCode") + ": "
                            + nodeTo.getDebtorCode());
                }
            }

            // rootNode is true only in branches that also set lblTotalDebtors, so both tests
            // agree.
            if (rootNode==true && lblTotalDebtors != null) {
                detailPanel.add(Box.createHorizontalStrut(5));
                detailPanel.add(lblTotalDebtors);
            }

            if (lblDebtorName != null) {
                detailPanel.add(Box.createHorizontalStrut(5));
                detailPanel.add(lblDebtorName);
            }

            if (lblDebtorId != null) {
                // The wider strut separates the debtor code from the name.
                detailPanel.add(Box.createHorizontalStrut(15));
                detailPanel.add(lblDebtorId);
            }

            detailPanel.setOpaque(false);
            // The width fits the level's indent; the height is fixed at 20 pixels.
            detailPanel.setPreferredSize(new Dimension(calculateWidth(nodeLevel), 20));

            parentPanel.setLayout(new BorderLayout());
            parentPanel.add(detailPanel, BorderLayout.NORTH);
            parentPanel.setBorder(BorderFactory.createLineBorder(Color.white, 3));
            return parentPanel;
        } catch (Exception e) {

            // Any failure building labels is rethrown as TanzaniteRuntimeException, keeping only
            // the message.
            throw new TanzaniteRuntimeException(e.getMessage());
        }

    }

    /**
     * This method will calculate the width of the panel based on the tree level.
     */
    private int calculateWidth(int nodeLevel) {
        int returnSize = 977;
        int pad = 28;
        // Same formula as the editor: parent width 800, indents 7 and 13, level 1 gives 800 - 20 -
        // 28 = 752; with no tree, parent or UI it is 949.
        if (tree != null && tree.getParent() != null && tree.getUI() != null) {
            BasicTreeUI userInterface = (BasicTreeUI) tree.getUI();
            int nodeIndent = (userInterface.getLeftChildIndent() + userInterface.getRightChildIndent()) * nodeLevel;
            returnSize = new Double(tree.getParentSize().getWidth()).intValue() - nodeIndent;
        }
        return returnSize - pad;
    }

    public String getConsolidationCurrency() {
        return consolidationCurrency;
    }

}
