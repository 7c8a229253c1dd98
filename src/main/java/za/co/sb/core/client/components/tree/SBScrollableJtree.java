/*
 * Wraps a JTree in a scroll pane and, whenever the tree gains focus with nothing selected, selects
 * its root. Tool tips on the pane come from ToolTipFactory as fixed-width multi-line tips.
 */
package za.co.sb.core.client.components.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;

/**
 * Provides scrollable JTree functionality.
 * 
 */
public class SBScrollableJtree extends JScrollPane {

	private JTree jTree;

	/**
	 * One listener instance is kept so that setJTree can detach it from the old tree before
	 * attaching it to the new one.
	 */
	private final FocusJTree focusJTree = new FocusJTree();

	public SBScrollableJtree(JTree jtree) {
		jTree = jtree;
		jTree.addFocusListener(focusJTree);
		setViewportView(jTree);
	}

	public SBScrollableJtree(JTree jtree, int width, int height) {
		this(jtree);

		// Sets the current, minimum, preferred and maximum sizes to the same width and height.
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	private class FocusJTree implements FocusListener {
		@Override
		public void focusGained(FocusEvent event) {
			// The cast requires the tree's nodes to be DefaultMutableTreeNode; any other selected
			// node type throws ClassCastException.
			DefaultMutableTreeNode selectednode = (DefaultMutableTreeNode) jTree
					.getLastSelectedPathComponent();
			if (selectednode == null) {
				// The selection is a path holding only the model's root.
				jTree.setSelectionPath(new TreePath(jTree
						.getModel().getRoot()));
			}
		}

		@Override
		public void focusLost(FocusEvent event) {
		}
	}

	public JTree getJTree() {
		return jTree;
	}

	/**
	 * Replaces the tree, moving the focus listener to it and showing it in the viewport.
	 */
	public void setJTree(JTree jTree) {
		if (this.jTree != null) {
			this.jTree.removeFocusListener(focusJTree);
		}
		this.jTree = jTree;
		if (jTree != null) {
			jTree.addFocusListener(focusJTree);
		}
		setViewportView(jTree);
	}

	@Override
	public JToolTip createToolTip() {
		return new ToolTipFactory().createToolTip();
	}
}
