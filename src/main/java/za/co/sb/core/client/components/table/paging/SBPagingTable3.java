package za.co.sb.core.client.components.table.paging;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import za.co.sb.core.client.comms.SessionExpiredError;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.PaginationWrapper;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.actions.ControlShiftTabAction;
import za.co.sb.core.client.components.table.actions.ControlTabAction;
import za.co.sb.core.client.components.table.actions.EnterAction3;
import za.co.sb.core.client.components.table.actions.ShiftTabAction3;
import za.co.sb.core.client.components.table.actions.TabAction3;
import za.co.sb.core.client.components.table.listeners.SBPagingTableListener3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.SortItemListTO;
import za.co.sb.core.common.to.SortItemTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.ListQueryTransferObject;
import za.co.sb.core.to.ListTransferObject;
import za.co.sb.core.to.Sortable;

/**
 * <p>
 * Generic Table Component <br/>
 * </p>
 * 
 */
public class SBPagingTable3 extends SBAbstractTable3 {
	
	
	private static final long serialVersionUID = 1L;
	private String className = SBPagingTable3.class.getName();
	private int displayPageSize = 0;
	private boolean trackingEnabled = false;
	private Logger log = LoggerFactory.getLoggerComponent().getLogger(className);
	private String modelKey = null;
	private ListQueryTransferObject nameQuery = null;
	private int pageCurrentPosition = 0;
	private int pageRowCount = 0;
	private int pageSize = 0;
	private PagingTableOwner pagingTableOwner = null;
	private String primaryKeyColumn = null;
	private ListTransferObject resultTO = null;
	private SortItemTO sortItem = null;
	private SortItemListTO sortItemListTO = null;
	private SBPagingTableListener3 tableListener = null;
	private SBPagingHeaderMouseAdapter3 headerMouseAdapter2 = null;
	protected boolean searchClicked = false;
	
	/**
	 * <p>
	 * Default Constructor <br/>
	 * <br/>
	 * </p> 
	 * 
	 */
	public SBPagingTable3(){
		this(null, null, null);
	}
	/**
	 * The owner must be non-null: initiallize asks it for the model key and the list query before
	 * anything else runs.
	 */
	public SBPagingTable3(InputStream xmlConfig, HashMap<String, String> params, PagingTableOwner pagingTableOwner){
		super(null, xmlConfig, params);
		this.pagingTableOwner = pagingTableOwner;
		initiallize();
	}
	public SBPagingTable3(InputStream xmlConfig, PagingTableOwner pagingTableOwner){
		this(xmlConfig, null, pagingTableOwner);
	}
	
	/**
	 * <p>
	 * Clear edited delete data <br/> 
	 * <br/>
	 * </p> 
	 * 
	 */
	public void clearEditedDeleteData(){
		if(trackingEnabled && tableListener!=null){
			tableListener.clearEditedDeleteData();
		}
		// Custom renderers are switched off even when tracking is disabled.
		this.setCustomRenderers(false);
	}

	/**
	 * <p>
	 * Enables tracking of edits/delete etc. <br/> 
	 * <br/>
	 * </p>
	 * 
	 * @param enableTracking 
	 * 
	 */
	public void enableTracking(boolean enableTracking){
		// Turning tracking off drops the listener and everything it recorded. Turning it on when a
		// listener already exists keeps that listener, so it is never registered twice.
		trackingEnabled = enableTracking;
		if(!enableTracking){
			getTableModel().removeTableModelListener(tableListener);
			tableListener = null;
		} else {
			if(tableListener==null){
				tableListener = new SBPagingTableListener3(this);
				getTableModel().addTableModelListener(tableListener);
			}
		}
	}
	
	/**
	 * <p>
	 * Returns the chunk size from the XML <br/>  
	 * <br/>
	 * </p> 
	 * 
	 * @return the chunk size from the XML
	 * 
	 */
	public Integer getChunkSizeFromXML(){
		return getTableDefinition().getPaging().getChunkSize();
	}

	/**
	 * <p>
	 * Gets deleted data <br/>   
	 * <br/>
	 * </p>
	 *  
	 * @return deleted data
	 * 
	 */
	public List<Data> getDeletedData(){
		// This returns null, not an empty list, when tracking is off.
		if(trackingEnabled && tableListener!=null){
			return tableListener.getDeletedData();
		} else {
			return null;
		}
	}
	
	/**
	 * <p>
	 * Gets display page size <br/>   
	 * <br/>
	 * </p>
	 *  
	 * @return display page size
	 * 
	 */
	public int getDisplayPageSize(){
		return displayPageSize;
	}
	
	/**
	 * <p>
	 * Gets edited data <br/>   
	 * <br/>
	 * </p>
	 *  
	 * @return edited data
	 * 
	 */
	public List<Data> getEditedData(){
		if(trackingEnabled && tableListener!=null){
			return tableListener.getEditedData();
		} else {
			return null;
		}
	}
	
	/**
	 * <p>
	 * Gets edited replica data <br/>   
	 * <br/>
	 * </p>
	 *  
	 * @return edited replica data
	 * 
	 */
	public List<Data> getEditedReplicaData(){
		if(trackingEnabled && tableListener!=null){
			return tableListener.getEditedReplicaRows();
		} else {
			return null;
		}
	}
	
	/**
	 * <p>
	 * Gets first page <br/>    
	 * <br/>
	 * </p> 
	 * 
	 */
	protected void getThreadedFirstPage(){
		// Only a clicked search rebuilds the query from the screen. Otherwise the query from the
		// last server response is reused, keeping its position and sort.
		if(isSearchClicked()){
			setNameQueryFromScreen();
		}
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		log.logp(Level.FINE, className, "getFirstPage", "Activate Glasspane");
		SwingWorker<Object, Object> worker2 = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Time-consuming operation
				PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
						getFirstPage(getNameQuery(), getModelKey());
				log.logp(Level.FINE, className, "getFirstPage", "Retrieved table data in background");
				// This runs on the worker thread, so the paging fields and nameQuery change before
				// done() shows the rows on the event thread.
				setPagingPointers(transObj);
				return transObj;
			}

			@Override
			protected void done() {
				// get() wraps anything thrown in doInBackground, a session error included, in an
				// ExecutionException, so it lands in the first catch. The second catch only sees a
				// SessionExpiredError thrown directly by setPageDataOnTable on this thread.
				super.done();
				try {
					setPageDataOnTable((PaginationWrapper)get());
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		worker2.execute();
	}

	/**
	 * This synchronous variant blocks the calling thread and always rebuilds the query from the
	 * screen. It returns the owner-parsed rows, or null after an error has been handed to the flow
	 * controller. The caller then passes the rows to setPageDataOnTable(List).
	 */
	public List<Data> getFirstPage() {
		setSearchClicked(true);
		setNameQueryFromScreen();
		log.logp(Level.FINE, className, "getFirstPage", "Activate Glasspane");
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		try{
			PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
					getFirstPage(getNameQuery(), getModelKey());
			log.logp(Level.FINE, className, "getFirstPage", "Retrieved table data in background");
			setPagingPointers(transObj);

			// pagingTableOwner.preParseDataForPagingTable gets the raw page rows before they are
			// returned. The asynchronous paths do the same in setPageDataOnTable.
			return pagingTableOwner.preParseDataForPagingTable(transObj.getDataList());

		} catch (Exception e) {
			FlowFactory.getInstance().getFlowController().handleException(e);
		} catch (SessionExpiredError se) {
			FlowFactory.getInstance().getFlowController().handleError(se);
		}
		return null;
	}
	/**
	 * <p>
	 * Gets last page <br/>    
	 * <br/>
	 * </p> 
	 * 
	 */
	protected void getLastPage(){
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		log.logp(Level.FINE, className, "getLastPage", "Activate Glasspane");
		SwingWorker<Object, Object> worker2 = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Time-consuming operation
				PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
						getLastPage(getNameQuery(), getModelKey());
				log.logp(Level.FINE, className, "getLastPage", "Retrieved table data in background");
				setPagingPointers(transObj);
				return transObj;
			}

			@Override
			protected void done() {
				super.done();
				try {
				setPageDataOnTable((PaginationWrapper)get());
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		worker2.execute();
	}
	
	/**
	 * <p>
	 * Gets model key <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return model key
	 * 
	 */
	public String getModelKey(){
		return modelKey;
	}
	
	/**
	 * <p>
	 * Gets name query <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return name query
	 * 
	 */
	public ListQueryTransferObject getNameQuery(){
		return nameQuery;
	}
	
	/**
	 * <p>
	 * Gets the next page <br/>    
	 * <br/>
	 * </p> 
	 * 
	 */
	protected void getNextPage(){
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		log.logp(Level.FINE, className, "getNextPage", "Activate Glasspane");
		SwingWorker<Object, Object> worker2 = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Time-consuming operation
				PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
						getNextPage(getNameQuery(), getModelKey());
				log.logp(Level.FINE, className, "getNextPage", "Retrieved table data in background");
				setPagingPointers(transObj);
				return transObj;
			}

			@Override
			protected void done() {
				super.done();
				try {
				setPageDataOnTable((PaginationWrapper)get());
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		worker2.execute();
	}

	/**
	 * <p>
	 * Gets the page current position <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return page current
	 * 
	 */
	public int getPageCurrentPosition(){
		return pageCurrentPosition;
	}
	
	/**
	 * <p>
	 * Gets the page row count <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return page row count
	 * 
	 */
	public int getPageRowCount(){
		return pageRowCount;
	}

	/**
	 * <p>
	 * Gets the page size <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return page size
	 * 
	 */
	public int getPageSize(){
		return pageSize;
	}

	/**
	 * <p>
	 * Gets the page size from xml <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return page size from xml
	 * 
	 */
	public Integer getPageSizeFromXML(){
		return getTableDefinition().getPaging().getPageSize();
	}
	
	/**
	 * <p>
	 * Gets the page based on the parameter <br/>    
	 * <br/>
	 * </p> 
	 *
	 * @param xInt 
	 * 
	 */
	protected void getPageX(final int xInt){
		// xInt is passed unchanged to the flow controller, and no range check is made here.
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		log.logp(Level.FINE, className, "getPageX", "Activate Glasspane");
		SwingWorker<Object, Object> worker2 = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Time-consuming operation
				PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
						getPageX(getNameQuery(), getModelKey(), xInt);
				log.logp(Level.FINE, className, "getPageX", "Retrieved table data in background");
				setPagingPointers(transObj);
				return transObj;
			}

			@Override
			protected void done() {
				super.done();
				try {
				setPageDataOnTable((PaginationWrapper)get());
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		worker2.execute();
	}
	
	/**
	 * <p>
	 * Gets the previous page <br/>    
	 * <br/>
	 * </p> 
	 * 
	 */
	protected void getPreviousPage(){
		FlowFactory.getInstance().getFlowController().activateGlasspane();
		log.logp(Level.FINE, className, "getPreviousPage", "Activate Glasspane");
		SwingWorker<Object, Object> worker2 = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				// Time-consuming operation
				PaginationWrapper transObj = FlowFactory.getInstance().getFlowController().
						getPreviousPage(getNameQuery(), getModelKey());
				log.logp(Level.FINE, className, "getPreviousPage", "Retrieved table data in background");
				setPagingPointers(transObj);
				return transObj;
			}

			@Override
			protected void done() {
				super.done();
				try {
				setPageDataOnTable((PaginationWrapper)get());
				} catch (Exception e) {
					FlowFactory.getInstance().getFlowController().handleException(e);
				} catch (SessionExpiredError se) {
					FlowFactory.getInstance().getFlowController().handleError(se);
				} finally {
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		};
		worker2.execute();
	}
	
	/**
	 * <p>
	 * Gets the primary key column <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return primary key column <br/>
	 * 
	 */
	public String getPrimaryKeyColumn(){
		return primaryKeyColumn;
	}
		
	/**
	 * <p>
	 * Gets the primary key column from XML <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @return primary key column from XML
	 * 
	 */
	public String getPrimaryKeyColumnFromXML(){
		return getTableDefinition().getPaging().getPrimaryKey();
	}

	/**
	 * <p>
	 * Gets the result transfer object <br/>  
	 * <br/>
	 * </p> 
	 * 
	 * @return result transfer object
	 *  
	 */
	public ListTransferObject getResultTransferObject(){
		return resultTO;
	}
	
	/**
	 * <p>
	 * Gets the sortable transfer object <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return sortable transfer object
	 * 
	 */
	public Sortable getSortableTO(){
		return sortItemListTO;
	}

	/**
	 * <p>
	 * Gets the sort ascending boolean from XML <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return sort ascending boolean from XML
	 * 
	 */
	public boolean getSortAscendingFromXML(){
		return getTableDefinition().getSortingOrder().isAscending();
	}

	/**
	 * <p>
	 * Gets the sort column from the XML <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return sort column from XML
	 * 
	 */
	public String getSortColumnFromXML(){
		return getTableDefinition().getSortingOrder().getColumnKey();
	}

	/**
	 * <p>
	 * Gets the sort column key <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return sort column key
	 * 
	 */
	public String getSortColumnKey(){
		// This throws a NullPointerException if setSortColumn has never been given a non-null
		// column key.
		return sortItem.getSortItem();
	}
	
	/**
	 * <p>
	 * Gets the sort order <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @return sort order
	 * 
	 */
	public int getSortOrder(){
		// This has the same precondition as getSortColumnKey: it returns 0 for ascending and 1 for
		// descending.
		return sortItem.getSortOrder();
	}
	
	/**
	 * <p>
	 * Gets table listener <br/> 
	 * <br/>
	 * </p>  
	 * 
	 * @return table listener
	 * 
	 */
	public SBPagingTableListener3 getTableListener(){
		return tableListener;
	}
	
	/**
	 * <p>
	 * Gets data from XML <br/>  
	 * <br/>
	 * </p>
	 *   
	 */
	private void getXMLData(){
		// The XML chunk size becomes the query's page size and the XML page size becomes its
		// display page size. These names are swapped between the XML and the query.
		primaryKeyColumn = getPrimaryKeyColumnFromXML();
		nameQuery.setPageSize(getChunkSizeFromXML());
		nameQuery.setDisplayPageSize(getPageSizeFromXML());
		nameQuery.setSortable(setSortColumn(getSortColumnFromXML(), getSortAscendingFromXML()));
	}
	
	/**
	 * <p>
	 * Initiallize method <br/>  
	 * <br/>
	 * </p> 
	 * 
	 */
	private void initiallize(){
		//Add header listener
		headerMouseAdapter2 = new SBPagingHeaderMouseAdapter3(this);
		this.getTableHeader().addMouseListener(headerMouseAdapter2);
		
		//Disable tracking by default
		enableTracking(false);
		// Field initialisers have already zeroed these, but the super constructor runs first.
		// These assignments make the starting state explicit after it.
		displayPageSize = 0;
		pageCurrentPosition = 0;
		pageRowCount = 0;
		pageSize = 0;
		enableSorting(false);
		
		setModelKeyFromScreen();
		setNameQueryFromScreen();
		getXMLData();
		setTableKeyListerners();
	}
	
	/**
	 * <p>
	 * Resets method <br/>  
	 * <br/>
	 * </p> 
	 * 
	 */
	public void reset(){
		// Rows are cleared, then the query is rebuilt from the screen, and the XML paging and sort
		// settings are laid over it again.
		getTableModel().setData(null);
		setNameQueryFromScreen();
		getXMLData();
	}
	
	/**
	 * <p>
	 * Sets the model key from the screen <br/>   
	 * <br/>
	 * </p> 
	 *   
	 */
	public void setModelKeyFromScreen(){
		modelKey = pagingTableOwner.getModelKeyForPagingTable();
	}

	/**
	 * <p>
	 * Sets the name query <br/>    
	 * <br/>
	 * </p> 
	 * 
	 * @param nameQuery
	 *  
	 */
	public void setNameQuery(ListQueryTransferObject nameQuery){
		this.nameQuery = nameQuery;	
	}
	
	/**
	 * <p>
	 * Sets the name query from the screen <br/>   
	 * <br/>
	 * </p> 
	 * 
	 */
	public void setNameQueryFromScreen(){
		nameQuery = pagingTableOwner.getListTransfertObjectForPagingTable();
	}
	
	/**
	 * <p>
	 * Sets the paging pointers <br/>  
	 * <br/>
	 * </p>
	 * 
	 * @param wrapper pagination wrapper
	 * 
	 * @return pagination wrapper 
	 * 
	 */

	private PaginationWrapper setPagingPointers(PaginationWrapper wrapper){
		resultTO = wrapper.getListTransferObject();
		pageCurrentPosition = wrapper.getQuery().getPosition();
		pageRowCount = wrapper.getQuery().getRowCount();
		pageSize = wrapper.getQuery().getPageSize();
		displayPageSize = wrapper.getQuery().getDisplayPageSize();
		setNameQuery(wrapper.getQuery());
		return wrapper;
	}	
	
	/**
	 * <p>
	 * Sets the page data on table <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @param wrapper pagination wrapper
	 * 
	 */
	private void setPageDataOnTable(PaginationWrapper wrapper){
		List<Data> parsData = pagingTableOwner.preParseDataForPagingTable(wrapper.getDataList());
		getTableModel().setData(parsData);
		// Sorting is switched off after every page load, so each new page shows the server's
		// order.
		enableSorting(false);
	}
	
	/**
	 * <p>
	 * Sets the page data on table <br/>   
	 * <br/>
	 * </p> 
	 * 
	 * @param parsData parsed page data
	 * 
	 */
	public void setPageDataOnTable(List<Data> parsData){
		getTableModel().setData(parsData);
		enableSorting(false);
	}

	/**
	 * <p>
	 * Sets the sort column <br/>  
	 * <br/>
	 * </p>
	 * 
	 * @param columnKey column key
	 * @param asscending ascending boolean
	 * 
	 * @return sortable list transfer object
	 * 
	 */
	public Sortable setSortColumn(String columnKey, boolean asscending){
		// A null columnKey sends an empty sort list, and sortItem keeps its previous value. The
		// order codes are 0 for ascending and 1 for descending.
		sortItemListTO = new SortItemListTO();
		if(columnKey!=null){
			sortItem = new SortItemTO();
			sortItem.setSortItem(columnKey);
			if(asscending){
				sortItem.setSortOrder(0);
			} else {
				sortItem.setSortOrder(1);
			}
			sortItemListTO.addSortableItem(sortItem);
		}
		// nameQuery must already be set; getXMLData also stores the returned list on the query,
		// which is the same object.
		nameQuery.setSortable(sortItemListTO);
		return sortItemListTO;
	}
	
	/**
	 * <p>
	 * Sets the Keys <br/>   
	 * <br/>
	 * </p>
	 * 
	 */
	private void setTableKeyListerners(){
		ActionMap actMap = null;
		InputMap ipMap = null;
		// An empty forward-traversal set stops Tab and Ctrl+Tab from moving focus out of the
		// table, so they reach the key bindings below.
		this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);

		//Ctrl Tab
		Action controlTabAction = new ControlTabAction(this);
		KeyStroke ctrlTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.CTRL_DOWN_MASK);
	    ipMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    actMap = getActionMap();
	    ipMap.put(ctrlTabStroke, "myCtrlTabAction");
	    actMap.put("myCtrlTabAction",controlTabAction);

		//Tab
	    KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
	    Action tabAction = new TabAction3(this);
	    // This re-points the action name that Tab is already bound to rather than adding a
	    // binding, so it only takes effect if an existing input map (or its parent) binds plain
	    // Tab.
	    getActionMap().put(ipMap.get(tab), tabAction);

	    //Ctrl-Shift Tab
	    Action controlShiftTabAction = new ControlShiftTabAction(this);
		KeyStroke ctrlShiftTabStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
				java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.SHIFT_DOWN_MASK);
	    ipMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    actMap = getActionMap();
	    ipMap.put(ctrlShiftTabStroke, "myCtrlShiftTabAction");
	    actMap.put("myCtrlShiftTabAction",controlShiftTabAction);

		//Shift Tab
	    KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_DOWN_MASK);
	    Action shiftTabAction = new ShiftTabAction3(this);
	    // As with Tab, the existing Shift+Tab binding name is reused and its action replaced.
	    getActionMap().put(ipMap.get(shiftTab), shiftTabAction);

		//Enter
	    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	    Action enterAction = new EnterAction3(this);
	    // As with Tab, the action behind the existing Enter binding is replaced, so Enter runs
	    // EnterAction3 instead of the default.
	    getActionMap().put(ipMap.get(enter), enterAction);
	}
	public boolean isSearchClicked() {
		return searchClicked;
	}
	public void setSearchClicked(boolean searchClicked) {
		this.searchClicked = searchClicked;
	}

}
