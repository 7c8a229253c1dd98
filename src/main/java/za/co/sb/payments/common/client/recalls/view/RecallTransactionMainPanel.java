package za.co.sb.payments.common.client.recalls.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.recallservice.to.RecallTransactionDetailListExportTO;
import za.co.sb.payments.recallservice.to.RecallTransactionListTO;

/**
 * Base of the recall transaction screens: a lazily loaded table of the customer's recalled
 * transactions of one classification ("Collections", "Payments"), with Print Recall (the selected
 * rows), Print (all loaded rows) and Export (the selected rows; the subclass builds the export list).
 */
public abstract class RecallTransactionMainPanel extends SBPanel implements PagingTableOwner
{
	private static final long serialVersionUID = 1L;

	public static final String TABLE_DESCRIPTOR = "pay_recallTransactionList.xml";

	private SBScrollableLazyTable transactionTable;

	private String classification;

	private TransferObject reportTO;

	private RecallTransactionDetailListExportTO recallTransactionDetailList;

	private final SBNavButton printRecallButton = new SBNavButton("PrintRecall", "PAY_INIprintRecall");

	private final SBNavButton exportButton = new SBNavButton("Export", "INIexport");

	protected void initialize()
	{
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(1).anchorNW().add(getTransactionTable());
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttons.add(printRecallButton);
		buttons.add(exportButton);
		buttons.add(new SBNavButton("Print", "INIprint"));
		helper.x(0).y(1).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
	}

	/** Print Recall and Export work on selected rows only: they are enabled while rows are selected. */
	protected void addListners()
	{
		printRecallButton.setEnabled(false);
		exportButton.setEnabled(false);
		getTransactionTable().getTable().getSelectionModel().addListSelectionListener(e -> {
			boolean selected = getTransactionTable().getTable().getSelectedRowCount() > 0;
			printRecallButton.setEnabled(selected);
			exportButton.setEnabled(selected);
		});
	}

	public SBScrollableLazyTable getTransactionTable()
	{
		if (transactionTable == null)
		{
			transactionTable = new SBScrollableLazyTable(
					Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR), this);
		}
		return transactionTable;
	}

	/** Called with each page fetched: remembers the classification the rows were loaded for. */
	protected void setTransactionTable(List<Data> rows, String classification)
	{
		this.classification = classification;
	}

	public String getClassification()
	{
		return classification;
	}

	/** The rows loaded so far, in model order. */
	protected List<Data> getData()
	{
		return getTransactionTable().getTable().getTableModel().getData();
	}

	/** The selected rows as indices of getData(). */
	protected int[] getSelectedRowsOnModel()
	{
		int[] rows = getTransactionTable().getTable().getSelectedRows();
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = getTransactionTable().getTable().convertRowIndexToModel(rows[i]);
		}
		return rows;
	}

	/** The query of the paging table: the customer's recalled transactions of the classification. */
	protected RecallTransactionListTO getFilters(String classification)
	{
		RecallTransactionListTO filters = new RecallTransactionListTO();
		filters.setCustomerKey(UserSingleton.getCustomerKey());
		filters.setRecallClassification(classification);
		return filters;
	}

	/** The report of the selected rows, for the PrintRecall report action. */
	protected void prepareDataForPrintRecallDetails(String classification)
	{
		List<Data> selected = new ArrayList<Data>();
		for (int row : getSelectedRowsOnModel())
		{
			selected.add(getData().get(row));
		}
		reportTO = toReport(selected, classification);
	}

	/** The report of all loaded rows, for the Print report action. */
	protected void prepareDataForPrintButtonRecallDetails()
	{
		reportTO = toReport(new ArrayList<Data>(getData()), classification);
	}

	private TransferObject toReport(List<Data> rows, String classification)
	{
		za.co.sb.payments.to.recall.RecallTransactionListTO report = new za.co.sb.payments.to.recall.RecallTransactionListTO();
		report.setCustomerKey(UserSingleton.getCustomerKey());
		report.setRecallClassification(classification);
		report.setRecallTransactionList(rows);
		return report;
	}

	@Override
	public TransferObject fetchReportTO(Object objectFromSetup, String action)
	{
		return reportTO;
	}

	public RecallTransactionDetailListExportTO getRecallTransactionDetailList()
	{
		return recallTransactionDetailList;
	}

	/** The rows the Export action hands on to its export popup. */
	public void setRecallTransactionDetailList(RecallTransactionDetailListExportTO recallTransactionDetailList)
	{
		this.recallTransactionDetailList = recallTransactionDetailList;
	}
}
