/*
 * Lazy-loading table that fetches rows from the server in chunks through the flow controller,
 * using the query object and model key supplied by a PagingTableOwner. Construction copies the
 * paging and sorting settings from the XML definition onto that query. The first page is loaded
 * either synchronously, returning parsed rows for the caller to place, or on a SwingWorker that
 * writes them at row 0. Later pages are requested from the current position and written where that
 * request started. After each response the returned query replaces the stored one, and the
 * position, total count and chunk size are updated from it.
 */
package za.co.sb.core.client.components.table.lazyloading;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingWorker;

import za.co.sb.core.client.comms.SessionExpiredError;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PaginationWrapper;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.common.to.SortItemListTO;
import za.co.sb.core.common.to.SortItemTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.Sortable;

/**
 * Clientside Implementation of the lazy loading JTable
 * 
 */
@SuppressWarnings("serial")
public class SBLazyTable extends SBAbstractLazyTable {

	private static final long serialVersionUID = 6436694685766786356L;

	// Paging state of the loaded data
	boolean initialLoadHappened = false;
	/**
	 * Row index where the next chunk starts, taken from the last returned query.
	 */
	private int position = 0;
	/**
	 * Total row count reported by the last returned query; loadNextPage stops once position
	 * reaches it.
	 */
	private int totalRowCount = 0;
	private int chunkSize = 0;
	private String modelKey;
	private ListQueryTransferObject queryTo;
	private PagingTableOwner pagingTableOwner;
	private SortItemTO sortItem;
	private SortItemListTO sortItemListTO;
	/**
	 * When true, loadInitialDataThreaded re-reads the query from the owner before fetching.
	 */
	private boolean searchClicked = false;

	/**
	 * Creates a new SBLazyTable.
	 * 
	 * @param xmlConfig
	 *          the xml configuration
	 * @param pagingTableOwner
	 *          the owner providing the query and model key
	 */
	protected SBLazyTable(InputStream xmlConfig, PagingTableOwner pagingTableOwner) {
		this(xmlConfig, null, pagingTableOwner);
	}

	/**
	 * Creates a new SBLazyTable.
	 * 
	 * @param xmlConfig
	 *          the xml configuration
	 * @param params
	 *          the configuration parameters
	 * @param pagingTableOwner
	 *          the owner providing the query and model key
	 */
	protected SBLazyTable(InputStream xmlConfig, HashMap<String, String> params, PagingTableOwner pagingTableOwner) {
		super(xmlConfig, params);
		this.pagingTableOwner = pagingTableOwner;
		// Checked before initiallize, which dereferences the Paging element to set the chunk and
		// page sizes.
		if (getTableDefinition() != null && getTableDefinition().getPaging() == null) {
			throw new IllegalArgumentException("Missing mandatory Paging configuration");
		}
		// Runs after the owner is stored because it reads the model key and the query from it.
		initiallize();
	}

	private void initiallize() {
		position = 0;
		totalRowCount = 0;
		chunkSize = 0;
		modelKey = pagingTableOwner.getModelKeyForPagingTable();
		setNameQueryFromScreen();
		getXMLData();
	}

	private void setNameQueryFromScreen() {
		queryTo = pagingTableOwner.getListTransfertObjectForPagingTable();
	}

	private void getXMLData() {
		// The XML chunk size becomes the query's fetch size; the XML page size becomes its display
		// size.
		queryTo.setPageSize(getTableDefinition().getPaging().getChunkSize());
		queryTo.setDisplayPageSize(getTableDefinition().getPaging().getPageSize());
		queryTo.setSortable(setSortColumn(getSortColumnFromXML(), isSortAscendingFromXML())); // true is ascending
	}

	private boolean isSortAscendingFromXML() {
		return getTableDefinition().getSortingOrder().isAscending();
	}

	private String getSortColumnFromXML() {
		return getTableDefinition().getSortingOrder().getColumnKey();
	}

	protected String getSortColumnKey() {
		return sortItem.getSortItem();
	}

	protected int getSortOrder() {
		return sortItem.getSortOrder();
	}

	/**
	 * Builds a fresh sort list holding at most one item; for a null key the list stays empty and
	 * the previous sortItem is kept. Example: ("name", false) gives sort order 1.
	 */
	protected Sortable setSortColumn(String columnKey, boolean asscending) {
		sortItemListTO = new SortItemListTO();
		if (columnKey != null) {
			sortItem = new SortItemTO();
			sortItem.setSortItem(columnKey);
			// sort order 0 is ascending, 1 is descending
			if (asscending) {
				sortItem.setSortOrder(0);
			} else {
				sortItem.setSortOrder(1);
			}
			sortItemListTO.addSortableItem(sortItem);

		}
		queryTo.setSortable(sortItemListTO);
		return sortItemListTO;
	}

	protected ListQueryTransferObject getQueryTo() {
		return queryTo;
	}

	protected void setQueryTo(ListQueryTransferObject queryTo) {
		this.queryTo = queryTo;
	}

	protected String getModelKey() {
		return modelKey;
	}

	private void setLoadedDataOnTable(PaginationWrapper wrapper, int startPosition) {
		List<Data> parsData = pagingTableOwner.preParseDataForPagingTable(wrapper.getDataList());
		getTableModel().setData(parsData, startPosition);
	}

	protected void setInitialDataOnTable(List<Data> parsData) {
		// The last chunk starts one chunk before the position: position 100 with chunk size 50
		// places it at 50, and the max keeps the first chunk at 0.
		getTableModel().setData(parsData, Math.max(position - chunkSize, 0));
	}

	/**
	 * The returned query replaces the stored one so the next request carries its position; the
	 * model is then grown to cover that position.
	 */
	private PaginationWrapper setPagingPointers(PaginationWrapper wrapper) {
		position = wrapper.getQuery().getPosition();
		totalRowCount = wrapper.getQuery().getRowCount();
		chunkSize = wrapper.getQuery().getPageSize();
		setQueryTo(wrapper.getQuery());
		ensureModelSize();
		return wrapper;
	}

	private void ensureModelSize() {
		getTableModel().ensureModelSize(position);
	}

	/**
	 * Synchronous first-page load that returns owner-parsed rows for the caller to place, or null
	 * after a handled exception or expired session.
	 */
	protected List<Data> loadInitialData() {

		setSearchClicked(true);
		setNameQueryFromScreen();

		PaginationWrapper wrapper;
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		try {
			wrapper = FlowFactory.getInstance().getFlowController().getFirstPage(getQueryTo(), getModelKey());
			setPagingPointers(wrapper);
			initialLoadHappened = true;
			return pagingTableOwner.preParseDataForPagingTable(wrapper.getDataList());
		} catch (Exception e) {
			FlowFactory.getInstance().getFlowController().handleException(e);
		} catch (SessionExpiredError se) {
			FlowFactory.getInstance().getFlowController().handleError(se);
		}
		return null;
	}

	/**
	 * Re-reads the owner's query only when the search flag is set, and clears the selection before
	 * the background fetch starts.
	 */
	protected void loadInitialDataThreaded() {
		if (isSearchClicked()) {
			setNameQueryFromScreen();
		}
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		removeSelection();
		SwingWorker<Object, Object> swingWorker = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Runs off the event thread; done then applies the result on the event thread and
				// always lifts the glasspane.
				return FlowFactory.getInstance().getFlowController().getFirstPage(getQueryTo(), getModelKey());
			}

			@Override
			protected void done() {
				super.done();
				PaginationWrapper wrapper = null;
				try {
					// get rethrows a background failure wrapped in an ExecutionException, which
					// the Exception branch handles.
					wrapper = (PaginationWrapper) this.get();
					setPagingPointers(wrapper);
					setLoadedDataOnTable(wrapper, 0);
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		swingWorker.execute();
	}

	protected void loadNextPage() {
		// No paging happens before a first load, and a position equal to the total, for example
		// 100 of 100, means every row is already loaded.
		if (!initialLoadHappened)
			return;
		if (position >= totalRowCount) {
			return;
		}

		PaginationWrapper wrapper;
		queryTo.setPosition(position);
		// Captured before setPagingPointers overwrites position, so the rows land where the
		// request began.
		int startPosition = position;
		try {
			FlowFactory.getInstance().getFlowController().activateGlasspane();
			wrapper = FlowFactory.getInstance().getFlowController().getNextPage(getQueryTo(), getModelKey());
			setPagingPointers(wrapper);
			setLoadedDataOnTable(wrapper, startPosition);
		} catch (Exception e) {
			FlowFactory.getInstance().getFlowController().handleException(e);
		} catch (SessionExpiredError se) {
			FlowFactory.getInstance().getFlowController().handleError(se);
		} finally {
			FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		}
	}

	/**
	 * Empties the model and re-applies the owner's query and the XML paging and sort; the paging
	 * counters are left as they were.
	 */
	protected void reset() {

		getTableModel().emptyTable();
		setNameQueryFromScreen();
		getXMLData();

	}

	private boolean isSearchClicked() {
		return searchClicked;
	}

	protected void setSearchClicked(boolean searchClicked) {
		this.searchClicked = searchClicked;
	}

	@Override
	public int getRowCount() {
		return this.getModel().getRowCount();
	}
}
