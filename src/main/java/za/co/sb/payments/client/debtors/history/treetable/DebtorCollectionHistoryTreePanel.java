/*
 * Builds a titled Swing panel that shows debtor collection history in a tree table, with expand
 * and collapse buttons and a debtor count above it and a print button below it. The constructors
 * run initialize, which lays out the header, scroll pane and footer and creates the child
 * components through getters, most of which cache what they build. The tree table is created once
 * from the list and schema name held at that moment. New data reaches it through
 * setCollectionTransactionHistoryList, which also updates the count and the print button. Each
 * resize of the scroll pane sends the viewport size to the tree table again and installs a new
 * cell editor and renderer.
 */
package za.co.sb.payments.client.debtors.history.treetable;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.containers.SBScrollPane;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryRootToList;

/**
 * <code>DebtorCollectionHistoryTreePanel</code> - This is the container panel
 * for all the nodes in the treeTable.
 * 
 */

public class DebtorCollectionHistoryTreePanel extends JPanel {
	
	private static final long serialVersionUID = -1414625176297700041L;
	private DebtorCollectionHistoryRootToList collectionHistoryRootToList = null;
	/**
	 * Handed to the tree table only when getJtree first builds it; setting it afterwards changes
	 * only this field.
	 */
	private String schemaName = null;
	
	private final SBI18NTitledBorder TITLE_DESCRIPTOR = new SBI18NTitledBorder(
			"PAY_INIdebtorCollectionHistoryResultList");
	private SBScrollPane scrollPane = null;
	private CollectionHistoryTreeTable collectionHistoryTreeTable = null;
	private SBPanel headerPanel = null;
	private SBPanel headerBtnPanel = null;
	private SBPanel debtorPanel = null;
	private SBPanel footerPanel = null;
	
	private SBLabel debtorAvailablefiled = null;
	private SBI18NLabel labelDebtorAvailable = null;

	private JButton btnExpandAll = null;
	private JButton btnCollapseAll = null;	
	private SBNavButton printButton = null;
	

			
	/**
	 * With this constructor the tree table is built with a null list and a null schema name, so
	 * data has to arrive later through setCollectionTransactionHistoryList.
	 */
	public DebtorCollectionHistoryTreePanel() {
		super();
		initialize();
	}
	public DebtorCollectionHistoryTreePanel(
			DebtorCollectionHistoryRootToList historyQueryTO, String schemaName) {
		this.collectionHistoryRootToList = historyQueryTO;
		this.schemaName = schemaName;
		initialize();
	}

	/**
	 * Must run before setCollectionTransactionHistoryList, since building the header and footer
	 * here creates the count label and print button that method writes to.
	 */
	public void initialize() {
			this.setLayout(new GridBagLayout());
			this.setBorder(TITLE_DESCRIPTOR);
			this.setSize(new Dimension(911, 106));
			FluentGridBagHelper helper = new FluentGridBagHelper(this);
			helper.x(0).y(0).anchorNW().insets(1, 10, 10, 10).weightX(1).fillHoriz().weightY(0.0F).add(getHeaderPanel());
			// Only the scroll pane has vertical weight, so it takes all extra height while the
			// header and footer keep their preferred height.
			helper.x(0).y(1).anchorNW().insets(10, 10, 10, 10).weightX(1).weightY(1.0F).fillBoth().add(getJscrollablePanel());
			helper.x(0).y(2).anchorNW().insets(10, 10, 10, 10).weightX(1).fillHoriz().weightY(0.0F).add(getFooterPanel());
			resizeTree();
		}
	
	public SBScrollPane getJscrollablePanel()
	{
		if ( scrollPane == null)
		{
			scrollPane = new SBScrollPane();
			// The custom viewport is installed before the view is set, so the tree table sits
			// inside it and resizeTree can cast the viewport back to that type.
			scrollPane.setViewport( new CollectionHistoryTreeViewport() );
			scrollPane.setViewportView( getJtree() );	
			// Only resize events do anything here: each one passes the new viewport size to the
			// tree table through resizeTree.
			scrollPane.addComponentListener(new ComponentListener() {
				
				@Override
				public void componentShown(ComponentEvent arg0) {
				}
				
				@Override
				public void componentResized(ComponentEvent arg0) {
					resizeTree();
				}
				
				@Override
				public void componentMoved(ComponentEvent arg0) {
				}
				
				@Override
				public void componentHidden(ComponentEvent arg0) {
				}
			});			
		}
		return scrollPane;		
	}
	public SBPanel getHeaderPanel() {
		if( headerPanel == null ) {
			headerPanel = new SBPanel();   
			headerPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(headerPanel);   
			// The button panel has no horizontal weight and a 30 pixel gap on its right, so the
			// debtor panel takes the rest of the row's width.
			helper.x(0).y(0).anchorNW().insets(1, 1, 1, 30).weightX(0.0F).fillHoriz().weightY(0.0F).add(getHeaderBtnPanel());
			helper.x(1).y(0).anchorNW().insets(1, 1, 1, 1).weightX(1).fillHoriz().weightY(0.0F).add(getDebtorPanel());
		}
		return headerPanel;
	}
	
	public SBPanel getHeaderBtnPanel() {
		if( headerBtnPanel == null ) {
			headerBtnPanel = new SBPanel();   
			headerBtnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(headerBtnPanel);   
			helper.x(0).y(0).anchorNW().insets(1, 1, 1, 1).fillHoriz().weightX(0).weightY(0.0F).addSimpleField("ExpandButton", getExpandButton(), false, FillBehavior.NONE,null);
			helper.x(1).y(0).anchorNW().insets(1, 1, 1, 1).fillHoriz().weightX(0).weightY(0.0F).addSimpleField("CollapseButton", getCollapseAllButton(), false, FillBehavior.NONE, null);
		}
		return headerBtnPanel;
	}
	
	public SBPanel getDebtorPanel() {
		if( debtorPanel == null ) {
			debtorPanel = new SBPanel();   
			debtorPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(debtorPanel);
			helper.x(0).y(0).anchorNW().insets(1, 1, 1, 1).weightX(1).weightY(0.0F).addSimpleField("DebtorAvailableLabel", getDebtorAvailableLabel(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().insets(1, 1, 1, 1).weightX(1).weightY(0.0F).addSimpleField("DebtorAvailableFiled", getDebtorAvailableField(), false, FillBehavior.NONE, null);
		}
		return debtorPanel;
	}

	
	
	/**
	 * Built once from the list and schema name held at the first call; later calls return the same
	 * instance whatever those fields hold by then.
	 */
	public CollectionHistoryTreeTable getJtree() {
		if (collectionHistoryTreeTable == null) {
			collectionHistoryTreeTable = new CollectionHistoryTreeTable(collectionHistoryRootToList, schemaName);
			collectionHistoryTreeTable.setVisible(true);
		}
		return collectionHistoryTreeTable;
	}

	public void resizeTree() {
		// Works on a copy of the viewport size. If the vertical scroll bar is showing, its width
		// is added back, so an 880x300 viewport with a 17 pixel scroll bar gives 897x300.
		Dimension newSize = (Dimension)((CollectionHistoryTreeViewport) getJscrollablePanel().getViewport()).getSize().clone();
		if(getJscrollablePanel().getVerticalScrollBar().isVisible())
			newSize.width += getJscrollablePanel().getVerticalScrollBar().getWidth();
		setParentSize(newSize);
		// A new editor and renderer are installed on every call, so each resize of the scroll pane
		// replaces them.
		getJtree().setCellEditor(new CollectionHistoryCellEditor());
		getJtree().setCellRenderer(new CollectionHistoryTreeCellRenderer());
	}

	public void setParentSize(Dimension parentSize) {
		// Passes the size straight to the tree table, creating the table first if it does not
		// exist yet.
		getJtree().setParentSize(parentSize);
	}
	
	public JButton getExpandButton ()
	{
		// Unlike the other getters, this builds a new button on each call, so the field holds only
		// the most recent one.
		btnExpandAll = new JButton("+");
		btnExpandAll.setPreferredSize(new Dimension(20,20));
		btnExpandAll.setMargin(new Insets( 0, 0, 0, 0));
		btnExpandAll.setFont(btnExpandAll.getFont().deriveFont(15f));
		btnExpandAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				expandAllNodes();
			}
		});
		return 	btnExpandAll;
	}
	
	public SBPanel getFooterPanel() {
		if( footerPanel == null ) {
			footerPanel = new SBPanel();   
			footerPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(footerPanel); 
			helper.x(0).y(0).anchorNE().insets(10, 10, 10, 10).weightX(1).weightY(0.0F).addSimpleField("printButton", getPrintButton(), false, FillBehavior.NONE, null);			
		}
		return footerPanel;
	}
	
	public JButton  getCollapseAllButton ()
	{
		btnCollapseAll = new JButton("-");
		btnCollapseAll.setPreferredSize(new Dimension(20,20));
		btnCollapseAll.setMargin(new Insets( 0, 0, 0, 0));
		// The font is taken from the expand button, so getExpandButton must have run first;
		// getHeaderBtnPanel builds the two buttons in that order.
		btnCollapseAll.setFont(btnExpandAll.getFont().deriveFont(15f));		
		btnCollapseAll.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				collapseAllNodes();
			}
		});
		return 	btnCollapseAll;
	}
	
	public void setCollectionTransactionHistoryList(DebtorCollectionHistoryRootToList collectionHistList) {
		if(collectionHistList == null){
			debtorAvailablefiled.setText("0");
		}
		// The tree is resized before the new list is stored and handed on, so the table is sized
		// before it receives the data.
		resizeTree();
		this.collectionHistoryRootToList = collectionHistList;
		// The tree table receives the list even when it is null.
		getJtree().setCollectionHistoryRootToList( collectionHistList );
		// A non-empty list shows its count and enables printing. An empty or null list shows a
		// count of 0 and disables printing.
		if ((collectionHistList != null) && (collectionHistList.getDebtorCollectionHistoryRootTOs() != null) && (collectionHistList.getDebtorCollectionHistoryRootTOs().size() > 0 )) {
			this.printButton.setEnabled( true );
			// For a list with three root entries, the count label reads 3.
			debtorAvailablefiled.setText(String.valueOf(collectionHistList.getDebtorCollectionHistoryRootTOs().size()));
		} else {
			this.printButton.setEnabled( false );
			debtorAvailablefiled.setText("0");
		}
	}

	/**
	 * The button starts disabled. Only setCollectionTransactionHistoryList enables it, and only
	 * when the list holds at least one root entry.
	 */
	public SBNavButton getPrintButton()
	{
		if( printButton == null ){
			printButton = new SBNavButton("Print", "INIprint" );
			printButton.setEnabled(false);
		}
		return printButton;
	}

	public SBI18NLabel getDebtorAvailableLabel() {
		if (labelDebtorAvailable == null) {
			labelDebtorAvailable = new SBI18NLabel("PAY_INIdebtorsAvailable");
		}
		return labelDebtorAvailable;
	}

	/**
	 * Shows "0" until a list is set through setCollectionTransactionHistoryList.
	 */
	public SBLabel getDebtorAvailableField() {
		if (debtorAvailablefiled == null) {
			debtorAvailablefiled = new SBLabel(
					"0");
		}
		return debtorAvailablefiled;
	}
	
	/**
	 * Expand all nodes on panel expand all button click
	 */
	public void expandAllNodes() {
		// Delegates to the tree table, creating the table first if it does not exist yet.
		getJtree().expandAllNodes();
	}
	
	/**
	 * Collapse all nodes on panel collapse all button click
	 */
	public void collapseAllNodes() {
		// Also the handler for the collapse button, which is wired to this method when
		// getCollapseAllButton builds it.
		getJtree().collapseAllNodes();
	}
	

	
	/**
	 * @return the schemaName
	 */
	public String getSchemaName() {
		return schemaName;
	}
	
	/**
	 * @param schemaName the schemaName to set
	 */
	public void setSchemaName(String schemaName) {
		// Changes only this field, because the tree table already holds the schema name it was
		// built with.
		this.schemaName = schemaName;
	}


	
	/**
	 * @return the collectionHistoryRootToList
	 */
	public DebtorCollectionHistoryRootToList getCollectionHistoryRootToList() {
		return collectionHistoryRootToList;
	}
	/**
	 * @param collectionHistoryRootToList the collectionHistoryRootToList to set
	 */
	public void setCollectionHistoryRootToList(
			DebtorCollectionHistoryRootToList collectionHistoryRootToList) {
		// Only stores the list. Unlike setCollectionTransactionHistoryList, it neither passes the
		// list to the tree table nor updates the count label or the print button.
		this.collectionHistoryRootToList = collectionHistoryRootToList;
	}

}
