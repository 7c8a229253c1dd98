/*
 * Supplies the edit-mode component for history tree cells by asking the tree's own renderer for
 * the cell. When that cell is a panel wrapping a history table, it swaps in one live table that a
 * static field shares across all editor instances. The shared table is built lazily from the
 * tree's schema resource on the first call, then refilled with the renderer table's rows and
 * resized on every later call. Only childless nodes on the last selected path are editable, and
 * cell width follows the same level-based formula the renderer uses.
 */
package za.co.sb.payments.client.debtors.history.treetable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.EventObject;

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

public class CollectionHistoryCellEditor implements TreeCellEditor {

    private CollectionHistoryTreeTable tree;
    /**
     * Static, so one table serves every editor instance; each edit overwrites its rows with those
     * of the cell being edited.
     */
    private static SBScrollableTable3 scrollTable;
    /**
     * Per instance; it is created below when another instance built the shared table first and
     * this field is still null.
     */
    private SBPanel parentPanel;
    public static final int EXTRA_SPACE = 8;

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
            int row) {
        this.tree = (CollectionHistoryTreeTable) tree;
        if (scrollTable == null) {
            // The editor table is built once and shared between editor instances
            InputStream inputStream = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream(this.tree.getSchemaLocation());
            SBTable3 table = new SBTable3(inputStream);
            scrollTable = new SBScrollableTable3(table);

            // A fixed header and no sorter keep column and row order the same as in the renderer's
            // table, whose rows are copied in unchanged.
            JTableHeader tableHeader = scrollTable.getSBTable3().getTableHeader();
            tableHeader.setReorderingAllowed(false);
            tableHeader.setResizingAllowed(false);
            scrollTable.getSBTable3().setRowSorter(null);
            parentPanel = new SBPanel(new GridLayout(1, 1));
            parentPanel.add(scrollTable);
            parentPanel.setBorder(BorderFactory.createLineBorder(Color.white, 3));
        }

        // The renderer is called with selected false and hasFocus true, so editing starts from the
        // same component the tree shows for this row.
        Component component = this.tree.getCellRenderer().getTreeCellRendererComponent(tree, value, false, expanded, leaf, row,
                true);
        if (component instanceof SBPanel) {
            SBPanel panel = (SBPanel) component;
            Component compoment = panel.getComponent(0);

            // Only history-list cells get the live table; summary bars and anything else are
            // returned as the renderer drew them.
            if (compoment instanceof SBScrollableTable3) {
                SBScrollableTable3 rendererScrollableTable = (SBScrollableTable3) compoment;
                SBTable3 table = scrollTable.getSBTable3();
                JTableHeader header = table.getTableHeader();
                header.setReorderingAllowed(false);
                header.setResizingAllowed(false);
                table.setRowSorter(null);
                scrollTable.getSBTable3().setData((rendererScrollableTable.getSBTable3().getTableModel()).getData());

                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                int rowHeight = table.getRowHeight();
                int rows = table.getRowCount();
                int headerHeight = header.getPreferredSize().height;
                // For example, 4 rows of 18 pixels with a 22-pixel header give 72 + 22 + 8 = 102,
                // so every row shows without scrolling.
                int height = (rows * rowHeight) + headerHeight + EXTRA_SPACE;
                int width = calculateWidth(node.getLevel());
                scrollTable.setPreferredSize(new Dimension(width, height));

                if (parentPanel == null) {
                    parentPanel = new SBPanel(new GridLayout(1, 1));
                    parentPanel.add(scrollTable);
                    parentPanel.setBorder(BorderFactory.createLineBorder(Color.white, 3));
                }

                // Swing removes a component from its old parent when it is added elsewhere, so
                // this moves the shared table into this instance's panel if another editor's panel
                // held it.
                if (scrollTable.getParent() != parentPanel) {
                    parentPanel.add(scrollTable);
                }

                // The preferred size changed above, so the panel must lay out again before the
                // tree shows it.
                parentPanel.revalidate();
                return parentPanel;

            }

        }

        return component;
    }

    public boolean isCellEditable(EventObject anEvent) {
        boolean editable = false;
        // A null event falls back to the tree stored by the last getTreeCellEditorComponent call;
        // a non-null event's source must be a CollectionHistoryTreeTable.
        CollectionHistoryTreeTable clickedTree = anEvent != null ? (CollectionHistoryTreeTable) anEvent.getSource() : tree;
        if (clickedTree != null && clickedTree.getLastSelectedPathComponent() != null) {
            DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) clickedTree.getLastSelectedPathComponent();
            // Childless nodes are history-table leaves, debtors with no history, or a root with no
            // debtors.
            editable = node2.getChildCount() == 0 ? true : false;
        }
        return editable;
    }

    public void addCellEditorListener(CellEditorListener addCellEditor) {
    }

    public void cancelCellEditing() {
    }

    public Object getCellEditorValue() {

        return null;
    }

    public void removeCellEditorListener(CellEditorListener removeCellEditor) {

    }

    public boolean shouldSelectCell(EventObject anEvent) {

        return true;
    }

    public boolean stopCellEditing() {

        return false;
    }

    /**
     * This method will calculate the width of the panel based on the tree level.
     */
    private int calculateWidth(int nodeLevel) {
        int returnSize = 977;
        int pad = 28;
        // Without a tree, a parent or a UI, the result is 977 - 28 = 949. Otherwise the parent
        // width loses the left plus right child indent once per level: width 1000, indents 7 and
        // 13, level 2 gives 1000 - 40 - 28 = 932. The cast requires the installed tree UI to
        // extend BasicTreeUI.
        if (tree != null && tree.getParent() != null && tree.getUI() != null) {
            BasicTreeUI userInterface = (BasicTreeUI) tree.getUI();
            int nodeIndent = (userInterface.getLeftChildIndent() + userInterface.getRightChildIndent()) * nodeLevel;
            returnSize = new Double(tree.getParentSize().getWidth()).intValue() - nodeIndent;
        }
        return returnSize - pad;
    }

}
