package za.co.sb.core.client.components.navigation;

import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.usermetadata.utils.UserMetadataEvent;
import za.co.sb.core.to.ListQueryTransferObject;

/**
 * A callback and General Controller interface for the BackDrop.
 *
 *
 */
public interface FlowController extends DataTransferController {

    /**
     * fire an action belonging to a SYSTEM/FRAMEWORK-action, for an example
     * 'refresh' or 'edit'.
     *
     * @param actionName
     */
    void fireAction(String actionName);

    /**
     * fire an action with additional getter data.
     *
     * @param actionName
     * @param getterData
     */
    void fireAction(String actionName, Map getterData);

    /**
     * @param objectType
     * @param fapListener
     *
     * @return
     */
    boolean hasObjectGotFAP(String objectType, FAPListener fapListener);

    /**
     * Message operations. Each add, remove and reset acts on the list that this method returns.
     */
    List<SBMessage> getMessages();

    void removeMessage(SBMessage message);

    void addMessage(SBMessage message);

    void addMessages(List<SBMessage> message);

    /**
     * overwriteExisting controls whether the titled messages replace the ones already held.
     */
    void addMessages(List<SBTitledMessages> message, boolean overwriteExisting);

    /**
     * text, options and type are passed along with the message list. type is a plain int code.
     */
    void addMessages(List<SBMessage> msg, String text, String[] options, int type);

    void addMessages(List<SBTitledMessages> msg, String text, String[] options, int type, boolean overwriteExisting);

    void resetMessage();

    /**
     * @param bankContext
     */
    void setBankContext(BankContext bankContext);

    /**
     * CustomerPanel reads getCustomerContext() and treats a customer id of -1 as no customer in
     * context.
     */
    BankContext getBankContext();

    /**
     * @param customerContext
     */
    void setCustomerContext(CustomerContext customerContext);

    CustomerContext getCustomerContext();

    /**
     * Disables screen by activating glasspane
     *
     */
    void activateGlasspane();

    /**
     * re-enables screen by deactivating glasspane
     *
     */
    void deactivateGlasspane();

    /**
     * NavigationWorker activates the glass pane in its constructor and deactivates it in done().
     */
    boolean isGlassPaneActive();

    /**
     *
     * @param queryBean
     * @param transactionName
     * @return
     */
    PaginationWrapper getFirstPage(ListQueryTransferObject queryBean, String transactionName);

    /**
     *
     * @param queryBean
     * @param transactionName
     * @return
     */
    PaginationWrapper getLastPage(ListQueryTransferObject queryBean, String transactionName);

    /**
     *
     * @param queryBean
     * @param transactionName
     * @return
     */
    PaginationWrapper getNextPage(ListQueryTransferObject queryBean, String transactionName);

    /**
     *
     * @param queryBean
     * @param transactionName
     * @return
     */
    PaginationWrapper getPreviousPage(ListQueryTransferObject queryBean, String transactionName);

    /**
     *
     * @param queryBean
     * @param transactionName
     * @param pageNumber
     * @return
     */
    PaginationWrapper getPageX(ListQueryTransferObject queryBean, String transactionName, int pageNumber);

    /**
     * Providers belong to the screen that is current when this is called, so the result changes
     * with navigation.
     */
    List<DashboardItemProvider> getDashboardItemProvidersForCurrentScreen();

    /**
     * Both refresh methods return the fetched context to the caller.
     */
    CustomerContext refreshCustomerContextFromServer();

    BankContext refreshBankContextFromServer();

    void refreshContextBar();

    /**
     * The panel holding the stack of navigated SBComponents.
     */
    NavigationPanel getNavigationPanel();

    /**
     * @param exception
     */
    void handleException(Exception exception);

    /**
     * @param error
     */
    void handleError(Error error);

    /**
     * Sets whether work is in progress
     *
     * @param isInProgress
     */
    void setWorkInProgress(boolean isInProgress);

    /**
     * @param bcTitle
     */
    void refreshBreadCrumbTitle(String bcTitle);

    /**
     * @param bpid
     * @param forceRefresh
     */
    void reInitializeBrowserPanel(String bpid, boolean forceRefresh);

    /**
     * @param bpid
     *
     * @return
     */
    Boolean getBrowserInitStatus(String bpid);

    /**
     * @param bpid
     * @param listOfURLForReload
     */
    void setListOfURLForReload(String bpid, List<String> listOfURLForReload);

    /**
     * @param bpid
     *
     * @return
     */
    List<String> getListOfURLForReload(String bpid);

    /**
     * @param evt
     */
    void logUserMetadataEvent(UserMetadataEvent evt);

    void refreshSession();

    /**
     * Identifies the current screen, in the same sense as
     * getDashboardItemProvidersForCurrentScreen.
     */
    String getCurrentScreenId();
}
