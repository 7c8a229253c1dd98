/*
 * Builds a titled panel with three stacked rows: a header with expand and collapse buttons and an
 * entry count, a scrolling PaymentHistoryTreeTable, and a footer whose print button starts
 * disabled. Each part is built lazily by a getter that caches it in a field, and initialize runs
 * them all once from the constructor. A list enters through the constructor or through
 * setPaymentTransactionHistoryList, which hands it to the tree, shows the number of root entries
 * and enables printing only when that number is above zero. Each resize of the scroll pane calls
 * resizeTree, which passes the viewport size to the tree and installs a new cell editor and
 * renderer.
 */
package za.co.sb.payments.client.transactionsreports.history.view.treetable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.payments.instructionservice.to.PaymentTransactionHistoryListTO;

/**
 * PaymentHistoryTreePanel.java
 * 
 * Description: 
 * Holds information regarding a payment history. Shows hierarchically structured data
 * in a tree, with expand/collapse buttons, a count of the available entries and a print button.
 * The nodes of the tree are fed through by a PaymentTransactionHistoryListTO.
 * 
 */
public class PaymentHistoryTreePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private SBScrollPane jScrollPane = null;
	private PaymentHistoryTreeTable jTree = null;
	private SBPanel headerPanel = null;
	/**
	 * Kept in step with the tree by setPaymentTransactionHistoryList; reset clears only the tree's
	 * list, not this field.
	 */
	private PaymentTransactionHistoryListTO paymentTransactionHistoryList;
	/**
	 * Given to the tree when it is first built and again by setSchemaLocation.
	 */
	private String schemaLocation = null;
	private SBPanel beneficiariesAvailablePanel = null;
	/**
	 * Created inside getBeneficiariesAvailablePanel, so it stays null until the header has been
	 * built; the constructors build it, which lets setPaymentTransactionHistoryList write to it.
	 */
	private SBLabel lblNumBeneficiariesAvailable = null;
	private SBLabel lblfiller = null;
	private SBPanel footerPanel = null;

	private static final String PRINT_BENEFICIARIES = "PrintBeneficiaries";
	/**
	 * Created at field initialisation rather than lazily, so getPrintButton always returns the
	 * instance placed in the footer.
	 */
	private SBNavButton printButton = new SBNavButton(PRINT_BENEFICIARIES,"INIprint");

	/**
	 * Constructor for PaymentHistoryTreePanel
	 */
	public PaymentHistoryTreePanel() {
		super();
		// With the list still null, the tree built here shows only a root node with empty text.
		initialize();
	}

	/**
	 * Constructor for PaymentHistoryTreePanel
	 * 
	 * @param paymentTransactionHistoryList
	 * @param schemaLocation
	 */
	public PaymentHistoryTreePanel(PaymentTransactionHistoryListTO paymentTransactionHistoryList, String schemaLocation) {
		super();
		// Both fields must be set before initialize, because getJTree reads them when it
		// constructs the tree.
		this.paymentTransactionHistoryList = paymentTransactionHistoryList;
		this.schemaLocation = schemaLocation;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		lblfiller = new SBLabel(" ");

		GridBagConstraints headerPanelConstraints = new GridBagConstraints();
		headerPanelConstraints.insets = new Insets(0, 0, 5, 0);
		headerPanelConstraints.gridy = 0;
		headerPanelConstraints.weightx = 1.0;
		headerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		headerPanelConstraints.gridx = 0;

		GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
		// The scroll pane is the only row with weighty, so it takes all extra vertical space while
		// the header and footer keep their preferred heights.
		scrollPaneConstraints.fill = GridBagConstraints.BOTH;
		scrollPaneConstraints.gridx = 0;
		scrollPaneConstraints.gridy = 1;
		scrollPaneConstraints.ipadx = 0;
		scrollPaneConstraints.ipady = 0;
		scrollPaneConstraints.weightx = 1.0D;
		scrollPaneConstraints.weighty = 1.0D;
		scrollPaneConstraints.insets = new Insets(0, 5, 5, 5);

		GridBagConstraints footerPanelConstraints = new GridBagConstraints();
		footerPanelConstraints.insets = new Insets(0, 0, 5, 5);
		footerPanelConstraints.gridy = 2;
		footerPanelConstraints.weightx = 1.0;
		footerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		footerPanelConstraints.gridx = 0;

		this.setLayout(new GridBagLayout());
		this.setBorder(new SBI18NTitledBorder("PAY_INIBeneficiaryHistoryResult"));
		this.setSize(new Dimension(911, 106));
		// The rows come from gridy, not from the order of adding; adding the scroll pane first
		// creates the tree before anything else asks for it.
		this.add(getJScrollPane(), scrollPaneConstraints);
		this.add(getHeaderPanel(), headerPanelConstraints);
		this.add(getFooterPanel(), footerPanelConstraints);
		// The viewport has not been laid out yet, so the first size passed is usually zero; the
		// resize listener supplies the real size later.
		resizeTree();		
	}

	/**
	 * Buttons sit at gridx 0, the count at gridx 1 and the filler at gridx 5; only the filler has
	 * weightx, so it absorbs spare width and keeps the other two at the left.
	 */
	private SBPanel getHeaderPanel() {
		if (headerPanel == null) {

			GridBagConstraints fillerConstraints = new GridBagConstraints();
			fillerConstraints.fill = GridBagConstraints.HORIZONTAL;
			fillerConstraints.gridy = 0;
			fillerConstraints.ipadx = 6;
			fillerConstraints.ipady = 5;
			fillerConstraints.weightx = 1.0;
			fillerConstraints.gridx = 5;
			
			GridBagConstraints beneficiariesConstraints = new GridBagConstraints();
			beneficiariesConstraints.insets = new Insets(0, 5, 0, 5);
			beneficiariesConstraints.gridy = 0;
			beneficiariesConstraints.ipadx = 59;
			beneficiariesConstraints.anchor = GridBagConstraints.WEST;
			beneficiariesConstraints.gridx = 1;

			GridBagConstraints btnPanelConstraints = new GridBagConstraints();
			btnPanelConstraints.insets = new Insets(0, 6, 0, 60);
			btnPanelConstraints.gridy = 0;
			btnPanelConstraints.ipady = 12;
			btnPanelConstraints.anchor = GridBagConstraints.WEST;
			btnPanelConstraints.gridx = 0;
		
			GridBagConstraints collapseConstraints = new GridBagConstraints();
			collapseConstraints.insets = new Insets(0, 5, 0, 0);
			collapseConstraints.gridy = 0;
			collapseConstraints.ipady = 0;

			collapseConstraints.gridx = 1;
			
			GridBagConstraints expandConstraints = new GridBagConstraints();
			expandConstraints.insets = new Insets(0, 0, 0, 5);
			expandConstraints.gridy = 0;
			expandConstraints.ipady = 0;
			expandConstraints.gridx = 0;
			
			headerPanel = new SBPanel(new BorderLayout(10, 10));
			// Replaces the BorderLayout given to the constructor, so only the GridBag constraints
			// below apply; btnPanel does the same with its GridLayout.
			headerPanel.setLayout(new GridBagLayout());
			final SBPanel btnPanel = new SBPanel(new GridLayout(1, 2, 10, 0));
			btnPanel.setLayout(new GridBagLayout());
			
			JButton btnExpandAll = new JButton("+");
			btnExpandAll.setPreferredSize(new Dimension(20,20));
			btnExpandAll.setMargin(new Insets(0, 0, 0, 0));
			btnExpandAll.setFont(btnExpandAll.getFont().deriveFont(15.0f));
			btnExpandAll.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent actionEvent) {
					expandAllNodes();
				}
			});
			
			JButton btnCollapseAll = new JButton("-");
			btnCollapseAll.setPreferredSize(new Dimension(20,20));
			btnCollapseAll.setMargin(new Insets(0, 0, 0, 0));
			// Derives from the expand button's font, which gives both buttons the same 15-point
			// glyph size.
			btnCollapseAll.setFont(btnExpandAll.getFont().deriveFont(15.0f));
			btnCollapseAll.addActionListener(new ActionListener() {				
				public void actionPerformed(ActionEvent actionEvent) {
					collapseAllNodes();
				}
			});
			
			// Expand at gridx 0 and collapse at gridx 1, with the collapse button's 5-pixel left
			// inset and the expand button's 5-pixel right inset between them.
			btnPanel.add(btnExpandAll, expandConstraints);
			btnPanel.add(btnCollapseAll, collapseConstraints);
			headerPanel.add(btnPanel,btnPanelConstraints);
			headerPanel.add(getBeneficiariesAvailablePanel(), beneficiariesConstraints);
			headerPanel.add(lblfiller, fillerConstraints);
		}
		return headerPanel;

	}

	private SBPanel getFooterPanel() {
		if (footerPanel == null) {			
			GridBagConstraints printButtonConstraints = new GridBagConstraints();
			// EAST anchor together with weightx 1.0 pushes the print button to the right edge of
			// the footer.
			printButtonConstraints.anchor = GridBagConstraints.EAST;
			printButtonConstraints.ipadx = 6;
			printButtonConstraints.ipady = 5;
			printButtonConstraints.weightx = 1.0;
						
			footerPanel = new SBPanel(new BorderLayout(10, 10));
			footerPanel.setLayout(new GridBagLayout());
			
			// Stays disabled until setPaymentTransactionHistoryList receives a list with at least
			// one root entry.
			printButton.setEnabled(false);
			footerPanel.add(printButton,printButtonConstraints);
		}
		return footerPanel;

	}
	
	private SBPanel getBeneficiariesAvailablePanel() {
		if (beneficiariesAvailablePanel == null) {
			GridBagConstraints countConstraints = new GridBagConstraints();
			countConstraints.anchor = GridBagConstraints.WEST;
			countConstraints.gridx = 0;
			countConstraints.gridy = 0;
			countConstraints.ipadx = 0;
			countConstraints.ipady = 0;
			// Caption and count share cell (0,0); the count's 16-pixel top inset offsets it
			// vertically from the caption.
			countConstraints.insets = new Insets(16, 5, 0, 10);

			// Starts at "0" to match the empty state that setPaymentTransactionHistoryList also
			// restores.
			lblNumBeneficiariesAvailable = new SBLabel("0");

			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.anchor = GridBagConstraints.WEST;
			labelConstraints.insets = new Insets(0, 5, 0, 5);
			labelConstraints.gridwidth = 2;
			labelConstraints.gridx = 0;
			labelConstraints.gridy = 0;
			labelConstraints.ipadx = 0;
			labelConstraints.ipady = 0;
			labelConstraints.weightx = 1.0;
			labelConstraints.fill = GridBagConstraints.HORIZONTAL;

			SBI18NLabel lblBeneficiariesAvailable = new SBI18NLabel("PAY_INIBeneficiariesAvailable");

			beneficiariesAvailablePanel = new SBPanel();
			
			beneficiariesAvailablePanel.setLayout(new GridBagLayout());
			beneficiariesAvailablePanel.add(lblBeneficiariesAvailable, labelConstraints);
			beneficiariesAvailablePanel.add(lblNumBeneficiariesAvailable, countConstraints);
		}

		return beneficiariesAvailablePanel;
	}

	private SBScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new SBScrollPane();
			// The custom viewport must be installed before the view; resizeTree casts the viewport
			// to PaymentHistoryTreeViewport and would throw ClassCastException if another type
			// were present.
			jScrollPane.setViewport(new PaymentHistoryTreeViewport());
			jScrollPane.setViewportView(getJTree());
			jScrollPane.addComponentListener(new ComponentListener() {
				public void componentHidden(ComponentEvent event) {
				}

				public void componentMoved(ComponentEvent event) {
				}

				// Only resize events matter here; the other callbacks are left empty.
				public void componentResized(ComponentEvent event) {
					resizeTree();
				}

				public void componentShown(ComponentEvent event) {
				}
			});
		}
		return jScrollPane;
	}

	private PaymentHistoryTreeTable getJTree() {
		if (jTree == null) {
			// Built once from the fields as they stand at that moment; later changes reach it only
			// through its own setters.
			jTree = new PaymentHistoryTreeTable(paymentTransactionHistoryList,schemaLocation);
			jTree.setRootVisible(true);			
		}
		return jTree;
	}
	
	/**
	 * Passes the visible viewport size to the tree and resets its cell editor and renderer
	 * 
	 */
	public void resizeTree() {
		// When the vertical scroll bar shows, its width is added back: an 880-pixel viewport
		// beside a 17-pixel bar gives the tree a width of 897.
		Dimension newSize = (Dimension) ((PaymentHistoryTreeViewport) getJScrollPane().getViewport())
			.getSize().clone();
		if (getJScrollPane().getVerticalScrollBar().isVisible())
			newSize.width += getJScrollPane().getVerticalScrollBar().getWidth();
		setParentSize(newSize);

		// Installing a new editor and renderer makes the tree's UI recompute its row layout, so
		// rows can follow the new parent size.
		getJTree().setCellEditor(new PaymentHistoryCellEditor());
		getJTree().setCellRenderer(new PaymentHistoryTreeCellRenderer());
	}

	public SBScrollableTable3 getSelectedTable() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) getJTree().getLastSelectedPathComponent();

		
		// Returns null when nothing is selected or the selected node holds no user object.
		if (node==null || node.getUserObject()==null)
			return null;
		else {
			// Apart from that check the selected node is not used: the result is the first
			// SBScrollableTable3 found directly inside an SBPanel among the tree's current child
			// components, such as a component added while a cell is being edited.
			for (int counter = 0; counter != getJTree().getComponentCount(); counter++) {
				Component component = getJTree().getComponent(counter);
				
				if (component instanceof SBPanel) {
					for (int subComponentCounter = 0; subComponentCounter != ((SBPanel)component).getComponentCount(); subComponentCounter++) {
						Component subComponent = ((SBPanel)component).getComponent(subComponentCounter);
						
						if (subComponent instanceof SBScrollableTable3) {
							return (SBScrollableTable3)subComponent;							
						}
					}
				}
			}
		}
		return null;
	}

	public void setEnabledSubComponents(boolean value) {
		// Affects only the tree; the header buttons and the print button keep their state.
		getJTree().setEnabled(value);
	}

	public void reset() {
		// The tree falls back to a single empty root, while the count label, the print button and
		// this panel's list field keep their previous values.
		getJTree().setPaymentTransactionHistoryList(null);
	}

	public void setPaymentTransactionHistoryList(PaymentTransactionHistoryListTO paymentTransactionHistoryList) {
		resizeTree();
		this.paymentTransactionHistoryList = paymentTransactionHistoryList;
		getJTree().setPaymentTransactionHistoryList(paymentTransactionHistoryList);
		// A list with 3 root entries shows "3" and enables printing; a null or empty list shows
		// "0" and disables it.
		if (paymentTransactionHistoryList != null && paymentTransactionHistoryList.getPaymentTransactionHistoryRootTOList().size() > 0) {
				printButton.setEnabled(true);
				lblNumBeneficiariesAvailable.setText(new Long(paymentTransactionHistoryList.getPaymentTransactionHistoryRootTOList().size()).toString());
		} else {
			printButton.setEnabled(false);
			lblNumBeneficiariesAvailable.setText("0");
		}
	}

	public String getSchemaLocation() {
		return schemaLocation;
	}

	public void setSchemaLocation(String schemaLocation) {
		this.schemaLocation = schemaLocation;
		// The tree rebuilds its model, which drops the current expansion state.
		getJTree().setSchemaLocation(schemaLocation);
	}
	
	public void expandAllNodes() {
		getJTree().expandAllNodes();
	}
	
	public void collapseAllNodes() {
		// The tree collapses every row except the root, which stays expanded.
		getJTree().collapseAllNodes();
	}

	public PaymentTransactionHistoryListTO getPaymentTransactionHistoryList() {
		return paymentTransactionHistoryList;
	}

	public Dimension getParentSize() {
		return getJTree().getParentSize();
	}

	/**
	 * Stored on the tree, so getParentSize returns whatever resizeTree last passed.
	 */
	public void setParentSize(Dimension parentSize) {
		getJTree().setParentSize(parentSize);
	}

	public SBNavButton getPrintButton() {
		return printButton;
	}


}
