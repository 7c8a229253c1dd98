package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.EditableCellController;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.UnpaidOptionTO;

/**
 * This class holds the read-only Unpaid processing Option jPanel.<br/>
 */
public class UnpaidProcessingOptionPanelView extends SBPanel {
	/** TablePanel object for Unpaid Option table holding panel. */
	private SBScrollableTable3 tablePanel;

	/** UID. */
	private static final long serialVersionUID = 4055836507674472090L;

	/**
	 * Default constructor.
	 */
	public UnpaidProcessingOptionPanelView() {
		initialiseAndLayoutComponents();
	}

	/**
	 * Here we setup the layout for the Unpaid Option panel.
	 */
	private void initialiseAndLayoutComponents() {
		// Set the layout
		this.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraintsAccListTbl = new GridBagConstraints();

		// Defaults for the Account List Table
		gridBagConstraintsAccListTbl.fill = GridBagConstraints.BOTH;
		gridBagConstraintsAccListTbl.gridx = 0;
		// The table uses the same cell as in the editable panel, row 2 spanning five columns, but
		// without a button row above it.
		gridBagConstraintsAccListTbl.gridy = 2;
		gridBagConstraintsAccListTbl.ipadx = 0;
		gridBagConstraintsAccListTbl.ipady = 0;
		gridBagConstraintsAccListTbl.gridwidth = 5;
		gridBagConstraintsAccListTbl.weightx = 1.0;
		gridBagConstraintsAccListTbl.weighty = 1.0;
		gridBagConstraintsAccListTbl.insets = new Insets(5, 5, 5, 5);
		this.add(getTable(), gridBagConstraintsAccListTbl);
		this.setVisible(true);
		this.repaint();
	}

	/**
	 * Here we setup the Unpaid Option table.
	 * 
	 * @return the Unpaid Option table in a contained jScrollPane
	 */
	public SBScrollableTable3 getTable() {
		if (tablePanel == null) {
			final InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_UnpaidProcessingOptionReferenceTableView.xml");
			SBTable3 sBTable3 = new SBTable3(inputStream);
			tablePanel = new SBScrollableTable3(sBTable3);
			tablePanel.setAutoscrolls(true);
		}
		return tablePanel;
	}

	/**
	 * Here we populate the Unpaid Option table.
	 * 
	 * @param unpaidOptions
	 *            the unpaid options to show
	 */
	public void setupTable(List<UnpaidOptionTO> unpaidOptions) {
		// This relies on getTable having created tablePanel, which the constructor does. A null or
		// empty list leaves the table empty and, unlike the editable panel, shows no message.
		tablePanel.getSBAbstractTable3().removeAllRows();
		List<Data> unpadiList = new ArrayList<Data>();
		if (unpaidOptions != null) {
			for (UnpaidOptionTO unPaidOption : unpaidOptions) {
				unpadiList.add(TransferObjectUtil.returnAsData(unPaidOption));
			}
			tablePanel.getSBAbstractTable3().setData(unpadiList);
		}
		// Every cell is neither enabled nor editable, which keeps this table read-only.
		tablePanel.getSBAbstractTable3().setEditableCellController(new EditableCellController() {

			public boolean shouldCellBeEnabled(final int row, final String colDataKey,
					final Object value, final Data dataForRow, final SBAbstractTable3 source) {
				return false;
			}

			public boolean shouldCellBeEditable(final int row, final String colDataKey,
					final Object value, final Data dataForRow, final SBAbstractTable3 source) {
				return false;
			}
		});
	}
}
