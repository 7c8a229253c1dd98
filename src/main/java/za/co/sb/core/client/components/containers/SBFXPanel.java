package za.co.sb.core.client.components.containers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.embed.swing.JFXPanel;

import javax.swing.JToolTip;

import za.co.sb.core.client.components.navigation.DataComponent;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/**
 * Swing-embeddable JavaFX panel that holds screen state and the default screen hooks used through
 * DataComponent and SBDashboardPanelContainer. Each hook returns a neutral default, such as
 * passing validation, showing issues or supplying no data, so a subclass overrides only what it
 * needs.
 */
public class SBFXPanel extends JFXPanel implements DataComponent, SBDashboardPanelContainer {

    /**
     * Raw map stored by setComponentData and returned as the same reference; null until set.
     */
    private Map componentMap = null;
    /**
     * Only screenIsInitilized sets this, and nothing here clears it, so once true it stays true.
     */
    private boolean screenInit = false;
    /**
     * Unlike screenInit, this can be cleared again with setPanelInitialized(false).
     */
    private boolean panelInitialized;
    /**
     * Defaults to true; sub-screens set it false so the flow skips its initiateScreen step.
     */
    private boolean initiateScreen = true;
    private String fireOtherAction = null;

    /**
     * Starts as an empty map, but setSubComponents can replace it with any map, or with null.
     */
    private HashMap<String, Object> subComponents = new HashMap<String, Object>();

    /**
     * Sets the screen's data component map.
     */
    public void setComponentData(Map aDataMap) {
        componentMap = aDataMap;
    }

    /**
     * Method to retrieve the current data componentMap
     */
    public Map getComponentData() {
        return componentMap;
    }

    /**
     * Marks the screen as fully initilized.
     */
    public void screenIsInitilized() {
        screenInit = true;
    }

    /**
     * Method to return if the current screen has being fully initilized
     */
    public boolean isScreenInitilized() {
        return (screenInit);
    }

    /**
     * Get the sub components map
     *
     * @return The <code>HashMap</code> of sub components.
     */
    public HashMap<String, Object> getSubComponents() {
        // Returns the live map, so changes a caller makes to it change this panel's sub
        // components.
        return subComponents;
    }

    /**
     * Set the HashMap of sub components.
     *
     * @param subComponents The <code>HashMap</code> of sub components.
     */
    public void setSubComponents(HashMap<String, Object> subComponents) {
        // Keeps the given reference as it is; a later getSubComponents returns this same map.
        this.subComponents = subComponents;
    }

    /**
     * Returns a list of messages from the framework
     *
     * @return List messages returned from the framework
     */
    public java.util.List<SBMessage> getMessages() {
        // Messages live in the flow controller, not in this panel, so each call reads the
        // framework's current list.
        return FlowFactory.getInstance().getFlowController().getMessages();
    }

    /**
     * Sets a SBMessage to pass back to the framework.
     */
    public void setMessage(SBMessage message) {
        FlowFactory.getInstance().getFlowController().addMessage(message);
    }

    /**
     * Sets a List of messages to pass back to the framework.
     */
    public void setMessages(List<SBMessage> messages) {
        FlowFactory.getInstance().getFlowController().addMessages(messages);
    }

    /**
     * Sets a List of titled messages and passes a boolean to the framework.
     *
     * @param titledMessages
     * @param booleanValue
     */
    public void setMessages(List<SBTitledMessages> titledMessages, boolean booleanValue) {
        FlowFactory.getInstance().getFlowController().addMessages(titledMessages, booleanValue);
    }

    /**
     * Sets a list of messages, together with a default message key, its parameters
     * and the index of the event parameter.
     *
     * @param sbMessages
     * @param defaultMsgKey
     * @param defaultMsgParams
     * @param indexOfEventParam
     */
    public void setMessages(List<SBMessage> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam);
    }

    /**
     * Same as <code>setMessages(List<SBMessage>, String, String[], int)</code>. This works on the
     * <code>SBTitledMessages</code> messages, instead of <code>SBMessage</code>
     *
     * @param sbMessages
     * @param defaultMsgKey
     * @param defaultMsgParams
     * @param indexOfEventParam
     * @param booleanValue
     */
    public void setMessages(List<SBTitledMessages> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam, boolean booleanValue) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam, booleanValue);
    }

    /**
     * Resets the list of SBMessages held by the framework.
     */
    public void resetMessage() {
        // Clears the list held by the flow controller; this panel stores no messages of its own.
        FlowFactory.getInstance().getFlowController().resetMessage();
    }

    /**
     * Performs screen validation. Simply override this method to include
     * any validation that needs to be performed on the screen
     */
    public boolean validateScreen( String action ) {
        // By default every action key passes validation, including null.
        return true;
    }

    /**
     * Gives the screen an opportunity to handle issues itself, so that the
     * flow does not process them.
     *
     * @param   actionKey  the action key
     * @param   issues     the issues
     * @return  <code>true</code> if the issues were handled, otherwise false
     */
    public boolean overrideIssues( String actionKey, java.util.List<IssueTO> issues ) {
        // Returning false leaves every issue to the flow.
        return false;
    }

    /**
     * Notifies the screen that an action it generated has been completed.
     */
    public void notifyActionDone( String action ) {
    }

    /**
     * Indicates whether the screen wants the issues returned by its action
     * to be displayed.
     *
     * @return true
     */
    public boolean showIssues() {
        return true;
    }

    /**
     * Indicates whether the back event should abort.
     *
     * @return false
     */
    public boolean abortBackEvent()
    {
        // Back navigation is not aborted unless a subclass overrides this.
        return false;
    }

    /**
     * Returns if the panel has been initialized in full or not.
     */
    public boolean isPanelInitialized()
    {
        return panelInitialized;
    }

    /**
     * Sets if the panel has been initialized in full or not
     */
    public void setPanelInitialized( boolean panelInit )
    {
        panelInitialized = panelInit;
    }

    /**
     * Retrieves the data to send back on a notify return.
     */
    public Object fetchNotifyReturnData(String originalActionKey)
    {
        // Returns no data by default; setNotifyReturnDataOnScreen is the matching hook on the
        // receiving side.
        return null;
    }

    /**
     * Sets the data returned from a notify return on the screen.
     **/
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
    {
    }

    /**
     * Sets up the screen for a notify return.
     */
    public void setupForNotifyReturn(String action) {
    }

    /**
     * Allows a screen to set the source object for a report.
     *
     * @param reportCode String - Unique identifier for the report to run
     * @return Object - The source data object that the report will run against.
     */
    public Object setupForFetchReportTO(String reportCode) {
        return null;
    }

    /**
     * Return the TransferObject containing all report parameters selected by the user.
     *
     * @param source Object - The object returned from setupForFetchReportTO
     * @param reportCode String - Unique identifier for the report that wll be run
     * @return TransferObject
     */
    public TransferObject fetchReportTO(Object source, String reportCode) {
        // Returns no report parameters unless overridden, whatever source or report code is
        // passed.
        return null;
    }

    /**
     * Allows a screen to set up a dialog to fetch some data from the user
     * before a notify.
     */
    public void setupForNotify(String action)
    {
    }

    /**
     * Method to fetch the data after the dialog has been displayed to the user.
     */
    public Object fetchNotifyData(String originalActionKey)
    {
        // Returns no data by default; setNotifyDataOnScreen is the matching hook.
        return null;
    }

    /**
     * Sets the data fetched for a notify on the screen.
     **/
    public void setNotifyDataOnScreen(String originalActionKey, Object dataFromFetch) {
    }

    /**
     * reportRendered is called after a report TO has been successfully created by calling the fetchReportTO
     * method.
     *
     * @param reportCode String - Unique identifier for the report.
     */
    public void reportRendered(String reportCode) {
    }

    /**
     * Method to retrieve a viewing CRUDTO from your screen
     * If you have return a CRUDTO from here, you should also
     * implement the setCRUDTO method
     */
    public AbstractCRUDTO getCRUDTO()
    {
        // A subclass that returns a TO here should also handle it in setCRUDTO, which does nothing
        // by default.
        return null;
    }

    /**
     * Initializes the screen.
     */
    public void initializeScreen() {
    }

    /**
     * Allows a screen to indicate when a notify return event has been received
     * from some other source.
     */
    public void notifyReturn(String originalActionKey) {
    }

    /**
     * If you have returned a transferobject in the getCRUDTO method, then this method
     * needs to do something with your transfer object
     */
    public void setCRUDTO(TransferObject transferObject)
    {
    }

    /**
     * SB override so that we can return call the screen tool tip factory.
     * Method to create the tool tip widget.
     * @return a tool tip widget.
     */
    @Override
    public JToolTip createToolTip() {
        // Every call builds a new tooltip from ToolTipFactory instead of the standard JToolTip.
        return new ToolTipFactory().createToolTip();
    }

    /**
     * Set the action when the framework returns back.
     *
     * @param action The <code>String</code> action key.
     */
    public void setFireOtherAction(String action) {
        fireOtherAction = action;
    }

    /**
     * Get the action to fire when the framework returns back.
     *
     * @return The <code>String</code> action key.
     */
    public String getFireOtherAction() {
        return fireOtherAction;
    }

    /**
     * Sets whether the screen must be initiated. Default of the flag is "true";
     * sub-screens pass FALSE.
     *
     * @param initiateScreen  The <code>boolean</code> toggle of whether the screen must call the flows initiateScreen method.
     */
    public void setInitiateScreen(boolean initiateScreen) {
        this.initiateScreen = initiateScreen;
    }

    /**
     * Returns a boolean indicating whether the screen must be initiated or not
     *
     * @return The <code>boolean</code> toggle to indicate to the framework whether the flow initiateScreen method must be processed or not
     */
    public boolean isInitiateScreen() {
        return initiateScreen;
    }
}
