package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorCollectionHistoryTO;

/**
 * Collection history table for a debtor, with a print button below it that starts disabled.
 */
public class DebtorHistoryDetailPanel extends SBPanel {

	private static final long serialVersionUID = 5034769222300915220L;

	/** Table descriptor resource */
	private final static String TABLE_DESCRIPTOR = "pay_debtorHistoryTable.xml"; //$NON-NLS-1$

	/** SBScrollableTable3 - scrollableTable3 */
	private SBScrollableTable3 scrollableTable3;

	/** SBTable3 - table3 */
	private SBTable3 table3;

	/** SBNavButton - printBtn */
	private SBNavButton printBtn;

	/** SBPanel - btnPanel */
	private SBPanel btnPanel = null;

	/**
	 * Constructor method.
	 */
	public DebtorHistoryDetailPanel() {
		super();
		initialize();
	}

	/**
	 * Sets the properties of the DebtorHistoryDetailPanelVisualComposition Panel.
	 */
	public void initialize() {
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);

		// weightY 0.9 here against 0 for the button row gives all spare height to the table.
		fluentGridBagHelper.x(0).y(0).anchorNW().insets(10, 10, 10, 0).weightX(1)
		.weightY(.9F).fillBoth().add(getScrollableTable3());

		fluentGridBagHelper.x(0).y(1).insets(5, 10, 5, 10).anchorNW().weightX(1)
		.weightY(0).fillHoriz().add(getbtnPanel());
	}

	/**
	 * This method initializes scrollableTable3 .
	 * 
	 * @return scrollableTable3
	 */
	public SBScrollableTable3 getScrollableTable3() {
		if (scrollableTable3 == null) {
			scrollableTable3 = new SBScrollableTable3(getTable3());
		}
		return scrollableTable3;
	}

	/**
	 * This method initializes table3 .
	 * 
	 * @return table3
	 */
	public SBTable3 getTable3() {
		if (table3 == null) {
			// Column setup is read from pay_debtorHistoryTable.xml through the thread's context
			// class loader, so that file must be on that loader's path.
			table3 = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR));
		}
		return table3;
	}

	/**
	 * this method initializes printBtn .
	 * 
	 * @return printBtn
	 */
	public SBNavButton getPrintBtn() {
		if (printBtn == null) {
			printBtn = new SBNavButton("print", "INIprint");
			printBtn.setEnabled(false);
		}
		return printBtn;
	}

	/**
	 * this method initializes btnPanel .
	 * 
	 * @return btnPanel
	 */
	public SBPanel getbtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);

			fluentGridBagHelper.x(0).y(0).insets(5, 5, 5, 5).anchorNE().weightX(1)
			.weightY(0).addSimpleField("PrintButton", getPrintBtn(), false,
					FillBehavior.NONE, null);
		}
		return btnPanel;
	}

	/**
	 * This method is used to populate the data in table
	 * @param debtorCRUDTOToUse
	 */
	public void populateScreen(DebtorCRUDTO debtorCRUDTOToUse) {
		List<DebtorCollectionHistoryTO> collectionHistory = debtorCRUDTOToUse.getCollectionHistory();
		List<Data> dataList = new ArrayList<Data>();
		// Print is enabled when the history has at least one entry, and disabled otherwise.
		getPrintBtn().setEnabled(collectionHistory != null && collectionHistory.size() > 0);
		if (collectionHistory != null) {
			for (DebtorCollectionHistoryTO historyTO : collectionHistory) {
				// Null entries are skipped, so the table can have fewer rows than the history
				// list.
				if (historyTO!= null) {
					// Method call to retrieve transactionStatus
					String status = historyTO.getStatus();
					if (status != null) {
						// Overwrites the status on the transfer object itself with the
						// cvatransactionstatus lookup result. Passing the same object in again
						// sends the already converted value to the lookup.
						historyTO.setStatus(RetrieveStatusUtility.retrieveTransactionStatus("cvatransactionstatus",status));
					}
					dataList.add(TransferObjectUtil.returnAsData(historyTO));
				}

			}
		}
		// A null history still hands the table an empty list.
		getScrollableTable3().getSBTable3().setData(dataList);
	}
	/**
	 * This method is used to populate the data in update screen table.
	 * @param debtorCRUDTOToUse
	 */
	public void populateScreenUpdate(DebtorCRUDTO debtorCRUDTOToUse) {
		List<DebtorCollectionHistoryTO> collectionHistory = debtorCRUDTOToUse.getCollectionHistory();
		List<Data> dataList = new ArrayList<Data>();
		getPrintBtn().setEnabled(collectionHistory != null && collectionHistory.size() > 0);
		if (collectionHistory != null) {
			for (DebtorCollectionHistoryTO historyTO : collectionHistory) {
				if (historyTO!= null) {
					dataList.add(TransferObjectUtil.returnAsData(historyTO));
				}

			}
		}
		getScrollableTable3().getSBTable3().setData(dataList);
	}	
}
