/*
 * Gives a dashboard screen default implementations of the screen lifecycle callbacks, most of
 * which return null or false or do nothing unless a subclass overrides them. The message methods
 * forward to the flow controller that FlowFactory returns on each call, and this object keeps no
 * messages of its own. Action notifications and getter lookups fan out to the list of dashboard
 * item providers. This class reads that list but never assigns it, so both do nothing until the
 * protected field is filled. Three flags hold screen and panel initialization state between calls.
 */
package za.co.sb.core.client.components.navigation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.containers.SBFXPanel;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

@SuppressWarnings("serial")
public class AbstractDashboardContainer extends SBFXPanel implements ScreenComponent, GetterMapPanel {
    private static final long serialVersionUID = 8821202779790203243L;

    /**
     * Providers that notifyAction and getGetterMap walk in list order; null is allowed and treated
     * as no providers.
     */
    protected List<DashboardItemProvider> abstractDashboardItemProviders;

    public AbstractDashboardContainer(){
    }

    /*
     * implementation of the abstract methods
     */
    @Override
    public void setComponentData(Map aDataMap) {
    }

    /**
     * Marks the screen as initialized; nothing in this class sets the flag back to false
     * afterwards.
     */
    @Override
    public void screenIsInitilized() {
        screenInit = true;
    }

    @Override
    public boolean isScreenInitilized() {
        return screenInit;
    }


    /**
     * Starts false and is changed only by screenIsInitilized, so isScreenInitilized reports
     * whether that call has happened on this instance.
     */
    private boolean screenInit = false;

    @Override
    public HashMap<String, Object> getSubComponents() {
        return null;
    }

    @Override
    public void setSubComponents(HashMap<String, Object> subComponents) {
    }

    /**
     * Reads the messages from the flow controller that FlowFactory returns at call time; this
     * object holds none of its own.
     */
    @Override
    public List<SBMessage> getMessages() {
        return FlowFactory.getInstance().getFlowController().getMessages();
    }

    @Override
    public void setMessage(SBMessage message) {
        FlowFactory.getInstance().getFlowController().addMessage(message);
    }

    @Override
    public void setMessages(List<SBMessage> messages) {
        FlowFactory.getInstance().getFlowController().addMessages(messages);
    }

    /**
     * The titled messages and the boolean flag are passed through unchanged; this class gives the
     * flag no meaning of its own.
     */
    @Override
    public void setMessages(List<SBTitledMessages> titledMessages, boolean booleanValue) {
        FlowFactory.getInstance().getFlowController().addMessages(titledMessages, booleanValue);
    }

    @Override
    public void setMessages(List<SBMessage> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam);
    }

    @Override
    public void setMessages(List<SBTitledMessages> sbMessages, String defaultMsgKey, String[] defaultMsgParams, int indexOfEventParam, boolean booleanValue) {
        FlowFactory.getInstance().getFlowController().addMessages(sbMessages, defaultMsgKey, defaultMsgParams, indexOfEventParam, booleanValue);
    }

    @Override
    public void resetMessage() {
        // Clearing is delegated too, so it acts on the flow controller's messages, not on any
        // state here.
        FlowFactory.getInstance().getFlowController().resetMessage();

    }

    @Override
    @Deprecated
    public void initializeScreen() {}

    @Override
    public void initializeAndLayoutComponents() {
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    /**
     * this is the default method for signalling that you are have gone somewhere and you wish to
     * do something when you return.
     */
    @Override
    public void setupForNotifyReturn(String originalActionKey) {
    }

    @Override
    public Object fetchNotifyReturnData(String originalActionKey) {
        return null;
    }

    @Override
    public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
    }

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    @Override
    public void setCRUDTO(TransferObject transferObject) {
    }

    /**
     * This wil get called for onClick event and will not have a panel transistion Use this when you want
     * to fireNotifyAction and this component is not the current component Because you want to alter data
     * or perform some function that does not have a panel transistion
     */
    @Override
    public void notifyAction(String actionKey) {
        // The null check is needed because this class never sets the field; each provider receives
        // the same action key, in list order.
        if (abstractDashboardItemProviders != null) {
            for (DashboardItemProvider itemProvider : abstractDashboardItemProviders) {
                itemProvider.notifyAction(actionKey);
            }
        }
    }

    @Override
    @Deprecated
    public void notifyReturn(String originalActionKey) {
    }

    @Override
    public boolean overrideIssues(String actionKey, List<IssueTO> issues) {
        return false;
    }

    @Override
    public boolean showIssues() {
        return false;
    }

    /**
     * This will get called on the Listener.onMessage if got fired with notifyMethod(action)
     */
    @Override
    public void notifyActionDone(String actionKey) {
    }

    /**
     * Abort is used when you want to forcefully stop setFireNotifyReturn from happing, when you have performed your own navigation
     */
    @Override
    public boolean abortBackEvent() {
        return false;
    }

    /**
     * Defaults to false; only setPanelInitialized changes it.
     */
    private boolean panelInitialized;

    @Override
    public boolean isPanelInitialized() {
        return panelInitialized;
    }

    @Override
    public void setPanelInitialized(boolean panelInitialized) {
        this.panelInitialized = panelInitialized;
    }

    @Override
    public Object setupForFetchReportTO(String action) {
        return null;
    }

    @Override
    public TransferObject fetchReportTO(Object objectFromSetup, String action) {
        return null;
    }

    @Override
    public boolean validateScreen(String action) {
        return false;
    }

    @Override
    public void setupForNotify(String originalActionKey) {
    }

    @Override
    public Object fetchNotifyData(String originalActionKey) {
        return null;
    }

    @Override
    public void setNotifyDataOnScreen(String originalActionKey, Object dataFromFetch) {
    }

    @Override
    public void reportRendered(String action) {
    }

    @Override
    public void setFireOtherAction(String action) {
    }

    @Override
    public String getFireOtherAction() {
        return null;
    }

    /**
     * Defaults to true, so isInitiateScreen reports true until setInitiateScreen(false) is called.
     */
    private boolean initiateScreen = true;

    @Override
    public void setInitiateScreen(boolean initiateScreen) {
        this.initiateScreen = initiateScreen;
    }

    @Override
    public boolean isInitiateScreen() {
        return initiateScreen;
    }


    @Override
    public Map<String, Object> getGetterMap() {
        // A fresh map is built on every call and is never null; when there are no providers it
        // comes back empty.
        Map<String, Object> getterMap = new HashMap<String, Object>();
        if (abstractDashboardItemProviders != null) {
            // Because putAll runs in list order, a later provider wins on a duplicate key:
            // providers giving {"x"→1} and then {"x"→2} yield x mapped to 2.
            for (DashboardItemProvider itemProvider : abstractDashboardItemProviders) {
                // Add all getters from the different providers
                getterMap.putAll(itemProvider.getGetterMap());
            }
        }

        return getterMap;
    }
}
