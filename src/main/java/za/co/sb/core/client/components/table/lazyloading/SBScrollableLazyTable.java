/*
 * Wraps an SBLazyTable in a scroll pane inside a single-cell GridBag layout and asks the table for
 * its next page whenever the vertical scrollbar settles near the bottom. Reset and initial-load
 * calls delegate to the table, then return the scrollbar to the top so a fresh list starts at its
 * first row. Currency get and set pass straight through to the table.
 */
package za.co.sb.core.client.components.table.lazyloading;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;

import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.datamodel.Data;

public class SBScrollableLazyTable extends JPanel
{
	private static final long serialVersionUID = 8381386927352413804L;
	/**
	 * Distance, in scrollbar units, short of the maximum at which the next page is requested, so
	 * loading starts just before the true bottom.
	 */
	private static final int LOAD_TRIGGER_GAP = 5;

	private SBLazyTable table;
	private JScrollPane tableScrollPanel;
	private GridBagConstraints tablesGrid = new GridBagConstraints();

	public SBScrollableLazyTable(InputStream xmlConfig, PagingTableOwner pagingTableOwner)
	{
		this(xmlConfig, null, pagingTableOwner);
	}

	public SBScrollableLazyTable(InputStream xmlConfig, HashMap<String, String> params, PagingTableOwner pagingTableOwner)
	{
		table = new SBLazyTable(xmlConfig, params, pagingTableOwner);
		initialize();
	}

	private void initialize()
	{
		initializeLayouts();

		tableScrollPanel = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(tableScrollPanel, tablesGrid);
		
		tableScrollPanel.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
		{
			@Override
			public void adjustmentValueChanged(AdjustmentEvent evt)
			{
				// Drag events arrive while the thumb is still moving; skipping them requests a
				// page once on release rather than on every step of the drag.
				if (evt.getValueIsAdjusting())
				{
					return;
				}

				JScrollBar source = (JScrollBar)evt.getSource();
				// The visible bottom is value plus extent; with maximum 1000 and extent 200, a
				// value of 795 gives 995 >= 995 and loads the next page.
				if (evt.getValue() + source.getModel().getExtent() >= source.getMaximum() - LOAD_TRIGGER_GAP)
				{
					table.loadNextPage();
				}
			}
		});

		new SBLazyHeaderMouseAdapter(this);
	}

	private void initializeLayouts()
	{
		setLayout(new GridBagLayout());
		tablesGrid.insets = new Insets(2, 2, 2, 2);
		tablesGrid.gridx = 0;
		tablesGrid.gridy = 0;
		tablesGrid.ipadx = 0;
		tablesGrid.ipady = 0;
		// Fill BOTH with weights of 1 lets the scroll pane take all space the panel is given.
		tablesGrid.fill = GridBagConstraints.BOTH;
		tablesGrid.weightx = 1;
		tablesGrid.weighty = 1;
		tablesGrid.anchor = GridBagConstraints.NORTHWEST;
	}

	/**
	 * Clears the data, column order, sort and selection on the table before scrolling back to the
	 * top.
	 */
	public void resetTable()
	{
		table.reset();
		table.resetColumnOrder();
		table.resetSort();
		table.removeSelection();
		resetScrollBar();
	}

	public SBLazyTable getTable()
	{
		return table;
	}

	public List<Data> loadInitialData()
	{
		List<Data> data = table.loadInitialData();
		table.removeSelection();
		resetScrollBar();
		return data;
	}

	public void setInitialDataOnTable(List<Data> parsData)
	{
		table.setInitialDataOnTable(parsData);
	}

	protected void resetScrollBar()
	{
		tableScrollPanel.getVerticalScrollBar().setValue(0);
	}

	public String getAssociatedCurrency()
	{
		return table.getAssociatedCurrency();
	}
	
	public void setAssociatedCurrency(String associatedCurrency)
	{
		table.setAssociatedCurrency(associatedCurrency);
	}
	
	@Override
	public JToolTip createToolTip()
	{
		return new ToolTipFactory().createToolTip();
	}
}
