/*
 * Declares the callbacks a screen supplies to the navigation framework: building its components,
 * loading initialization data and placing it on screen, the notify and notify-return exchanges
 * keyed by action name, holding its CRUD transfer object, deciding how issues are shown, producing
 * report transfer objects and vetoing back events. The notify and notify-return exchanges are each
 * split into a setup step, a fetch step returning Object, and a step that places the fetched data
 * on screen.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;

import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

public interface ScreenComponent {

	@Deprecated
	void initializeScreen();

	void initializeAndLayoutComponents();
	
	Object fetchInitializationData();

	void setInitializationDataOnScreen(Object data);
	
	void setupForNotifyReturn(String action);
	
	Object fetchNotifyReturnData(String action);
	
	void setNotifyReturnDataOnScreen(String returnAction, Object returnData);	
	
	AbstractCRUDTO getCRUDTO();
	
	void setCRUDTO(TransferObject crud);
	
	void notifyAction(String action);

	@Deprecated
	void notifyReturn(String action);

	boolean overrideIssues(String eventContext, List<IssueTO> issues);

	boolean showIssues();

	void notifyActionDone(String action);

	boolean abortBackEvent();

	boolean isPanelInitialized();

	void setPanelInitialized(boolean panelInitialized);

	public Object setupForFetchReportTO(String reportAction);

	/**
	 * Takes an Object of the same static type that setupForFetchReportTO returns and yields a
	 * TransferObject for the given report action.
	 */
	public TransferObject fetchReportTO(Object reportTO, String reportAction);

	public boolean validateScreen(String reportAction);
	
	public void setupForNotify(String reportAction);
	
	public Object fetchNotifyData(String returnAction);
	
	public void setNotifyDataOnScreen(String returnAction,Object returnData);
	
	void reportRendered(String action);
	
	void setFireOtherAction(String fireOtherAction);
	
	String getFireOtherAction();

	public void setInitiateScreen(boolean initiateScreen);
	
	public boolean isInitiateScreen();
	
}
