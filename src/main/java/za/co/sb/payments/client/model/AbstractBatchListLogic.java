package za.co.sb.payments.client.model;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.button.action.AbstractThreadedSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.components.utility.SwingUtility;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.payments.client.view.BatchInstructionListView;
import za.co.sb.payments.common.utils.availablefunds.AvailableFundsState;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;
import za.co.sb.payments.instructionservice.to.AFCBatchInstrStateTO;
import za.co.sb.payments.instructionservice.to.AuthorisationResponseTO;
import za.co.sb.payments.instructionservice.to.BooleanTO;
import za.co.sb.payments.instructionservice.to.MultipleAuthTO;
import za.co.sb.payments.instructionservice.to.VersionedInstructionGroupTO;

/**
 * Represents controller class for batch instruction list.
 * Handles all actions along with updating user interface.
 * Holds special private model listener which invokes respective
 * methods depending on the properies updated.
 */
public abstract class AbstractBatchListLogic implements BatchListLogic {

    public static final String STATUS_FOR_MY_AUTH = "For my authorisation";
    public static final String FOR_MY_AUTH_STATUS = "ForMyAuthorisation";


    private final String ANOTHER_STATUS = "Another status";

    private final String DECLINE_REASON = "DeclineReason";

    private HashMap<String, ScreenAction> statusActions = new HashMap<String, ScreenAction>();

    /**
     * Grabs logger from LoggerFactory.
     */
    private final Logger log = LoggerFactory.getLoggerComponent().getLogger(AbstractBatchListLogic.class.getName());

    /**
     * Represents BatchInstructionListView.
     */
    private BatchInstructionListView view = null;

    /**
     * Represents BatchInstructionListModel.
     */
    private BatchInstructionListModel model = null;

    /**
     * Search action.
     */
    private SBAction searchAction = null;

    /**
     * Authorisation action.
     */
    private SBAction authorisationAction = null;

    /**
     * Decline reason action.
     */
    private SBAction declineReasonAction = null;

    /**
     * Decline action.
     */
    private SBAction declineAction = null;

    /**
     * Reset action.
     */
    private SBAction resetAction = null;

    private Parameters lastSearchParams;

    /**
     * A variable for checking the input batch ID is valid ID or not.
     */
    private boolean isBatchIDValid = true;

    /**
     * View transfer object for batch authorisation
     */
    private AuthorisationResponseTO authReaponseTO;

    /**
     * A flow variable indicating whether the model is changed or not.
     * True when the model is changed; otherwise false.
     */
    private boolean changingModel = false;

    /**
     * A falg for assing the afc required or not as true/false
     */
    private boolean afcRequired=true;

    private boolean firstAuthorisationclick=true;

    private BooleanTO booleanTO = null;

    private boolean isPayment;

    private Long instructionGroupKey = null;

    public boolean isPayment() {
        return isPayment;
    }

    public void setPayment(boolean isPayment) {
        this.isPayment = isPayment;
    }

    public Long getInstructionGroupKey() {
        return instructionGroupKey;
    }

    public void setInstructionGroupKey(Long instructionGroupKey) {
        this.instructionGroupKey = instructionGroupKey;
    }

    /**
     * Implementation of BatchInstructionListModelListener interface.
     * Used for listening to properties of model.
     */
    private BatchInstructionListModelListener modelListener =
        new BatchInstructionListModelListener() {
            /**
             * This method will be called when the batch ID property is changed.
             * @param oldBatchID the old batch ID
             * @param newBatchID the new batch ID
             */
            public void batchIDChanged(Long oldBatchID, Long newBatchID) {
                // This only runs when the change did not come through a logic setter. Setting it
                // here and clearing it in finally makes view callbacks triggered by
                // view.setBatchID return early instead of writing back into the model.
                if (allowedModelChanging()) {
                    try {
                        disableModelChanging();
                        String batchID = "";
                        if (newBatchID != null) {
                            batchID = String.valueOf(newBatchID);
                        }
                        view.setBatchID(batchID);
                    } finally {
                        enableModelChanging();
                    }
                }
            }

            /**
             * This method will be called when the status property is changed.
             * @param oldStatus the old status
             * @param newStatus the new status
             */
            public void statusChanged(String oldStatus, String newStatus) {
                if (allowedModelChanging()) {
                    try {
                        disableModelChanging();
                        view.setStatus(newStatus);
                        // The screen is prepared from the status alone only while there is no
                        // search result. Once a result exists, searchResultChanged prepares it
                        // from the result's own status.
                        if (!model.hasSearchResult()) {
                            getScreenAction(newStatus).prepareScreen();
                        }
                    } finally {
                        enableModelChanging();
                    }
                }
            }

            /**
             * This method will be called when the searchResult property is changed.
             * @param oldSearchResult the old search result
             * @param newSearchResult the new search result
             */
            public void searchResultChanged(BatchListSearchResult oldSearchResult, BatchListSearchResult newSearchResult) {
                if (allowedModelChanging()) {
                    /* Get an action which matches the status of the search result and call prepareScreen() on it. */
                    getScreenAction((String) newSearchResult.getProperty("Status")).prepareScreen();

                    view.setSearchData(newSearchResult.getData());
                }
            }

            /**
             * This method will be called when the selection property is changed.
             * @param oldSelectedIndeces the old selected indeces
             * @param newSelectedIndeces the new selected indeces
             */
            public void selectionChanged(int[] oldSelectedIndeces, int[] newSelectedIndeces) {
                // This handler is not guarded by changingModel, so action enablement always
                // follows the model selection.
                boolean somethingSelected = newSelectedIndeces.length > 0;
                getAuthoriseAction().setEnabled(somethingSelected);
                getDeclineAction().setEnabled(somethingSelected);
            }

        };

    /**
     * Constructs instance.
     * Adds model listener and initialises the status actions.
     *
     * @param view BatchInstructionListView
     * @param model BatchInstructionListModel
     */
    public AbstractBatchListLogic(BatchInstructionListView view, BatchInstructionListModel model) {
        if (view == null || model == null) {
            throw new IllegalArgumentException("View and model can't be null-object");
        }
        this.view = view;
        this.model = model;
        // The modelListener field is initialised before this body runs, so a listener is always
        // registered.
        model.addBatchInstructionListModelListener(modelListener);
        initializeStatusActions();

    }

    /**
     * Initialise repeated actions.
     */
    private void initializeStatusActions() {
        // Both the display text and the code of "for my authorisation" map to the same action
        // instance.
        ForMyAuthScreenAction myAuthAction = new ForMyAuthScreenAction(view);
        statusActions.put(STATUS_FOR_MY_AUTH, myAuthAction);
        statusActions.put(FOR_MY_AUTH_STATUS, myAuthAction);
        statusActions.put(ANOTHER_STATUS, new AnotherStatusScreenAction(view, model));
    }

    /**
     * Returns necessary action for current status.
     * @param status current status
     * @return ScreenAction ScreenAction
     */
    protected ScreenAction getScreenAction(String status) {
        // A null or unrecognised status falls back to the ANOTHER_STATUS action, so this never
        // returns null.
        ScreenAction statusAction = statusActions.get(status);

        // unknown status
        if (statusAction == null) {
            statusAction = statusActions.get(ANOTHER_STATUS); // default
        }

        return statusAction;
    }

    public SBAction getAuthoriseAction() {
        if (authorisationAction == null) {
            authorisationAction = new AbstractThreadedSBAction(
                "INIauthorise", new String[] { "SelfPaymentsInstructionAuthorise" }) {

                private static final long serialVersionUID = 1L;

                private BatchListSearchResult searchResult = null;
                private int[] selectedIndeces = null;
                private boolean awaitingNextBusinessday = false;


                /**
                 * {@inheritDoc}
                 *
                 *
                 * <ul>
                 *   <li>Check that the status of the search result is the "For my authorisation" status;
                 *   otherwise a runtime exception is thrown.</li>
                 *   <li>Get the search result and the selected indices from the model.</li>
                 *   <li>If the indices are not valid (null, empty or out of range) then the authorisation
                 *   is rejected.</li>
                 * </ul>
                 *
                 * @return <code>true</code> if the authorisation may go ahead, including confirmation
                 *         of the cut-off time warning where that applies.
                 */
                public boolean setupAction() {
                    view.resetMessage();

                    /* If the search result status is not "For my authorisation", then throw an exception! */
                    boolean isCorrectSearchResultStatus = STATUS_FOR_MY_AUTH.equals(
                            model.getSearchResult().getProperty("Status"));

                    if (!isCorrectSearchResultStatus) {
                        throw new RuntimeException(Internationalizer.getInstance().retrieveValue(
                                "PAY_ERRImpossibleMultipleAuthorisationAction", new String[]{STATUS_FOR_MY_AUTH}));
                    }

                    // Get searchResult from model
                    searchResult = model.getSearchResult();

                    /*>> Get selected indices from model */
                    selectedIndeces = model.getSelectedBatchIndeces();

                    /*>> Check != to null and size of selectedIndeces. If indices invalid throw IAE, stating that wrong batches are selected */
                    if (!areValidIndeces(selectedIndeces)) {
                        throw new IllegalArgumentException(
                                Internationalizer.getInstance().retrieveValue("PAY_ERRWrongSelectedBatches"));
                    }

                    // There is not overall customer limit
                    /*>> Use the search result (get from model) and check if it has an OverallCustomerLimit */
                    if (!hasOverallCustomerLimit()) {
                        showOverallLimitErrorMessage(); /*>> Shows error dialogue telling overall customer limit does not exist */
                        // Once there is no overall customer limit, setAccessible(false) is called
                        // on the authorise action and it is not sent.
                        setAccessible(false);
                        return false;
                    }

                    /*>> Call proceedAuthorisation(). If false then return false.
                     * The return value of proceedAuthorisation() determines if the action will be performed.
                     * Check that users want to authorise the selected batch*/
                    if (!proceedAuthorisation()) {
                        return false;
                    }

                    // Cut off time continues to next business day
                    awaitingNextBusinessday = false;
                    if (isCutoffTimeExceeded()) {
                        // This flag is sent to the server in performAction.
                        awaitingNextBusinessday = proceedOnNextBusinessDay();
                        return awaitingNextBusinessday;
                    }

                    return true;
                }

                /**
                 * {@inheritDoc}
                 */
                public Object performAction() {
                    MultipleAuthTO multipleAuthTO = new MultipleAuthTO();
                    multipleAuthTO.setAwaitingNextBusinessday(awaitingNextBusinessday);
                    multipleAuthTO.setBatchList(collectSelectedBatches());
                    multipleAuthTO.setAfcRequired(afcRequired);

                    return (AuthorisationResponseTO) FlowFactory.getInstance().
                         getFlowController().getTO("MultipleAuthorisation", multipleAuthTO);
                }

                /**
                 * {@inheritDoc}
                 */
                public void finishAction(Object actionResult) {
                    // The response is kept on the logic so that doPostAuthorisation can count its
                    // available funds states.
                    authReaponseTO = (AuthorisationResponseTO) actionResult;

                    /*>> Check if the response object isFutureDated is true */
                    if (authReaponseTO.isFutureDated()) {
                        List<String> futureBatches = new ArrayList<String>();


                        for (AFCBatchInstrStateTO afcState : authReaponseTO.getAfcInstructionStateList()) {
                            if (afcState.isFutureDated()) {
                                futureBatches.add(afcState.getBatchInstrKey().toString());
                            }
                        }

                        // The glasspane is lifted around the modal warning and restored after it.
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                        /*>> Get the warning message defined in the method - getMultipleFutureDatedWarningMessage() - and
                         * display it on the warning dialog. */
                        SBMessage message =
                            new SBMessage(SBMessage.WARNING_MESSAGE, getMultipleFutureDatedWarningMessage(),
                                          new String[] { "<" + StringUtils.join(futureBatches, ",") + ">" });
                        String[] options = { "INIok" };
                        SBI18NDisplayDialog.showI18NOptionsDialog(
                            message,
                            "INIwarning",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE, options
                        );

                        FlowFactory.getInstance().getFlowController().activateGlasspane();
                    }

                    // AFC states are pushed to the view only when the list has entries.
                    if (!CollectionUtils.isEmpty(authReaponseTO.getAfcInstructionStateList())) {
                        view.setAFCState(authReaponseTO.getAfcInstructionStateList());
                    }

                    // On success the message lists the selected batch keys, then the list is
                    // searched again so statuses and versions refresh.
                    if (authReaponseTO.isSuccessful()) {
                        view.resetMessage();
                        SBMessage sbMessage = new SBMessage(SBMessage.SUCCESS_MESSAGE, getSuccessAuthorisationMessage(),
                                                            new String[] { StringUtility.array2string(getSelectedbatchKeys(), ", ") });
                        view.setMessage(sbMessage);

                        // fire search action
                        search();
                    }
                }

                private void showOverallLimitErrorMessage() {
                    OverallCustomerLimitIssue issue = OverallCustomerLimitIssue.AUTHORISATION;

                    String message = Internationalizer.getInstance()
                            .retreiveIssueValue(issue.getDomain(), issue.getMessageCode(), issue.getParameters());
                    String title = Internationalizer.getInstance().retrieveValue("PAY_INIoverallCustomerLimitTitle");

                    SBDisplayDialog.showErrorDialog(view, message, title);
                }

                /**
                 * Displays a confirmation message ("Proceed with authorisation" and "Cancel") dialog to the user.
                 * If the user decides against authorisation, then the action does not perform.
                 *
                 * NOTE: The dialog is only shown on the first authorisation click
                 *
                 * @return <code>true</code> if the user is OK with the authorisation taking place.
                 */
                private boolean proceedAuthorisation() {
                    String[] options = { "INIproceedWithAuthorisation", "INIcancel" };
                    int returnValue = 0;

                    /* Confirmation only on the first click */
                    if (firstAuthorisationclick) {
                        returnValue =
                            SBI18NDisplayDialog.showI18NOptionsDialog(getAuthProceedMessage(), "INIwarning",
                                                                      JOptionPane.YES_NO_OPTION,
                                                                      JOptionPane.WARNING_MESSAGE, options);
                        firstAuthorisationclick = false;
                    }

                    // Index 0 is the first option, "INIproceedWithAuthorisation".
                    return returnValue == 0;
                }

                private boolean proceedOnNextBusinessDay() {
                    String[] options = { "INIproceedWithSubmit", "INIcancel" };

                    int returnValue =
                        SBI18NDisplayDialog.showI18NOptionsDialog("PAY_WRNcutOffBreached",
                                                                  "INIwarning", JOptionPane.YES_NO_OPTION,
                                                                  JOptionPane.WARNING_MESSAGE, options);

                    return returnValue == 0;
                }

                /**
                 * If and only if:
                 * <ul>
                 *   <li>The passed in int[] is not null</li>
                 *   <li>The int[] length is more than 0</li>
                 *   <li>The indices in the int[] is in-line with the indices of the search result model
                 * </ul> Then return <code>true</code>.
                 *
                 * @param modelIndeces int[]
                 * @return boolean <code>true</code> if the int[] has valid models
                 */
                private boolean areValidIndeces(int[] modelIndeces) {
                    // Null, empty, or any index outside 0 to batchCount-1 is rejected. With
                    // batchCount 3, {0, 2} is valid, while {0, 3} and {} are not.
                    if (modelIndeces != null && modelIndeces.length != 0) {
                        int batchCount = model.getSearchResult().getBatchCount();
                        boolean validIndeces = true;

                        for (int i = 0; i < modelIndeces.length && validIndeces; i++) {
                            validIndeces = modelIndeces[i] >= 0 && modelIndeces[i] < batchCount;
                        }

                        return validIndeces;
                    }

                    return false;
                }

                /**
                 * Iterate through the list of selected indeces from the model (identified by indices from the search result).
                 *
                 * <ul>
                 *   <li>For each index, create a version TO and populate the information from the corresponding row in the
                 *       search result.</li>
                 *   <li>Then add the version TO to a list (ArrayList).</li>
                 *   <li>When all rows are iterated through and the version TO's have been created, return the list.</li>
                 * <ul>
                 *
                 * @return ArrayList VersionedInstructionGroupTO list
                 */
                private ArrayList<VersionedInstructionGroupTO> collectSelectedBatches() {
                    ArrayList<VersionedInstructionGroupTO> batchList = new ArrayList<VersionedInstructionGroupTO>();

                    for (int i = 0; i < selectedIndeces.length; i++) {
                        /* Create a version transfer object & assign
                         * the batch properties from the search result.
                         */
                        VersionedInstructionGroupTO batchTO = new VersionedInstructionGroupTO();
                        batchTO.setInstructionGroupKey(searchResult.getBatchKey(selectedIndeces[i]));
                        batchTO.setVersion((Long) searchResult.getRowProperty(
                            selectedIndeces[i], "BatchVersion"));
                        batchList.add(batchTO);
                    }

                    return batchList;
                }

                /**
                 * Returns the looked-up property <code>OverallCustomerLimitExist</code> from the objects search result.
                 *
                 * @return boolean <code>hasOverallCustomerLimit</code> - true if it customer has an overall customer limit
                 */
                private boolean hasOverallCustomerLimit() {
                    // This unboxes the OverallCustomerLimitExist property of the search result.
                    return (Boolean) searchResult.getProperty("OverallCustomerLimitExist");
                }

                private boolean isCutoffTimeExceeded() {
                    boolean isCutoffTimeExceeded = false;

                    // The loop stops at the first selected row flagged CutoffTimeExceeded.
                    for (int i = 0; i < selectedIndeces.length && !isCutoffTimeExceeded; i++) {
                        isCutoffTimeExceeded =
                            (Boolean) searchResult.getRowProperty(selectedIndeces[i],
                                                                  "CutoffTimeExceeded");
                    }

                    return isCutoffTimeExceeded;
                }

                private Long[] getSelectedbatchKeys() {
                    Long[] batchKeys = new Long[selectedIndeces.length];

                    for (int i = 0; i < selectedIndeces.length; i++) {
                        batchKeys[i] =
                            (Long) searchResult.getRowProperty(selectedIndeces[i], "BatchKey");
                    }

                    return batchKeys;
                }

            };

            // Both decision actions start disabled. selectionChanged enables authorise and
            // getDeclineAction together as soon as at least one row is selected.
            authorisationAction.setEnabled(false);
        }

        return authorisationAction;
    }

    public SBAction getSearchAction() {
        if (searchAction == null) {

            searchAction = new AbstractThreadedSBAction("INIsearch") {

                private static final long serialVersionUID = 1L;

                private boolean calledByButtonClick = false;

                private Parameters searchParams = null;
                private String status = null;

                @Override
                public void actionPerformed(ActionEvent event) {
                    // A null event marks a programmatic call such as search(). It keeps the
                    // current message and afcRequired, so the success text set after an
                    // authorisation or decline survives the refresh that follows it.
                    calledByButtonClick = event != null;

                    super.actionPerformed(event);
                }

                public boolean setupAction() {
                    if (calledByButtonClick) {
                        view.resetMessage();
                        // A button-driven search turns the available funds check back on after a
                        // proceed-without-check authorisation.
                        afcRequired=true;
                    }

                    /*>>> Clear the selection - view */
                    view.clearSelection();

                    List<SBMessage> messages = view.validateDateRange();
                    if (!messages.isEmpty()) {
                        // When validation returns messages, the search goes ahead only if the
                        // range is still valid. The messages are shown and the parameters are
                        // then collected as usual.
                        if (!view.isDateRangeValid()) {
                            return false;
                        }
                        for (SBMessage message : messages) {
                            view.setMessage(message);
                        }
                    }

                    /*>>> The batch ID entered is not numeric */
                    if (!isBatchIDValid) {
                        view.setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGBatchIdNumeric"));
                        return false;
                    }

                    /*>>> Get search params from view */
                    try {
                        searchParams = view.collectParameters();
                        // Status and lastSearchParams are refreshed only when the parameters
                        // differ from the last search or the view asks for a server request.
                        // Otherwise the previous status is kept.
                        if (!searchParams.equals(lastSearchParams) || view.shouldRequestToServerBeSent()) {
                            /*>>> Get the status from the model*/
                            status = model.getSelectedStatus();

                            searchParams = view.collectParameters();

                            lastSearchParams = searchParams;
                        }
                    } catch (TanzaniteBusinessException e) {
                        // A failure here is only logged at FINE. The search still proceeds with
                        // whatever searchParams and status are set.
                        log.log(Level.FINE, "shouldRequestBeSentToServer",
                                "Error while determining if query should be sent to server");
                    }

                    return true;
                }

                public Object performAction() {
                    /*>>> Get ScreenAction from hashmap using status parameter */
                    ScreenAction screenAction = getScreenAction(status);
                    return screenAction.search(searchParams);
                }

                public void finishAction(Object actionResult) {

                    /*>>> Update the model with the batch instruction list search result */
                    model.setSearchResult((BatchListSearchResult) actionResult);
                }
            };
        }

        return searchAction;
    }

    /**
     * This is the button-facing decline. It fetches the FX check and opens the reason popup. The
     * server decline runs later from actionDone through getRealDeclineAction.
     */
    public SBAction getDeclineAction() {
        if (declineReasonAction == null) {
            declineReasonAction = new AbstractSBAction("INIdecline",
                new String[] { "SelfPaymentsInstructionAuthorise" }) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // Any previous reason is cleared first. If the popup closes without a reason,
                    // actionDone then does not decline.
                    this.putValue(DECLINE_REASON, null);

                    // The group key used for the FX check comes from the view, not from the
                    // selected rows.
                    instructionGroupKey = view.getGroupKey();

                    EntityKeyQueryTO queryTO = new EntityKeyQueryTO();
                    queryTO.setEntityKey(instructionGroupKey);

                    booleanTO =
                        (BooleanTO) FlowFactory.getInstance().getFlowController()
                                .getTO("FetchFxInstructionCount", queryTO);

                    // The batch holds FX instructions: confirm before declining
                    if (booleanTO.isSuccess()) {
                        SBMessage warningMessage = null;
                        if (isPayment) {
                            warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNDeclineFxPaymentBatch");
                        } else {
                            warningMessage = new SBMessage(SBMessage.WARNING_MESSAGE, "PAY_WRNDeclineFxOwnTransferBatch");
                        }

                        String[] options = { "INIyes", "INIcancel" };

                        int result =
                            SBI18NDisplayDialog.showI18NOptionsDialog(warningMessage, "INIwarning",
                                                                      JOptionPane.YES_NO_OPTION,
                                                                      JOptionPane.WARNING_MESSAGE, options);
                        // Choosing cancel ends the decline without showing the reason popup.
                        if (result == 0) {
                            FlowFactory.getInstance().getFlowController()
                                    .fireAction("ShowReasonPopup");
                        }
                    } else {
                        FlowFactory.getInstance().getFlowController().fireAction("ShowReasonPopup");
                    }

                }
            };

            declineReasonAction.setEnabled(false);
        }

        return declineReasonAction;
    }

    protected SBAction getRealDeclineAction() {
        if (declineAction == null) {
            declineAction = new AbstractThreadedSBAction("INIdecline") {

                private static final long serialVersionUID = 1L;

                private BatchListSearchResult searchResult = null;
                private int[] selectedIndeces = null;

                private MultipleAuthTO declineTO = null;

                // Each selected row contributes its BatchKey and BatchVersion. An empty selection
                // gives an empty batch list.
                public boolean setupAction() {
                    searchResult = model.getSearchResult();
                    selectedIndeces = model.getSelectedBatchIndeces();

                    // Get the selected batches and populate decline TO & its child objects
                    VersionedInstructionGroupTO[] batchTOs = new VersionedInstructionGroupTO[selectedIndeces.length];
                    for (int i = 0; i < selectedIndeces.length; i++) {
                        batchTOs[i] = new VersionedInstructionGroupTO();
                        batchTOs[i].setInstructionGroupKey((Long) searchResult.getRowProperty(
                            selectedIndeces[i], "BatchKey"));
                        batchTOs[i].setVersion((Long) searchResult.getRowProperty(
                            selectedIndeces[i], "BatchVersion"));
                    }

                    declineTO = new MultipleAuthTO();
                    declineTO.setBatchList(Arrays.asList(batchTOs));
                    return true;
                }

                public Object performAction() {
                    return (BooleanTO) FlowFactory.getInstance().getFlowController()
                        .getTO("MultipleDecline", declineTO);
                }

                public void finishAction(Object actionResult) {
                    BooleanTO booleanTO = (BooleanTO) actionResult;
                    // A null or unsuccessful result leaves the message and the list unchanged.
                    if ((booleanTO != null) && (booleanTO.isSuccess())) {

                        view.resetMessage();
                        SBMessage successMessage =
                            new SBMessage(
                                SBMessage.SUCCESS_MESSAGE,
                                getSuccessDeclineMessage(),
                                new String[] { StringUtility.array2string("<", getSelectedbatchKeys(), ", ", ">") });

                        view.setMessage(successMessage);

                        // fire search action
                        search();
                    }
                }

                private Long[] getSelectedbatchKeys() {
                    Long[] batchKeys = new Long[selectedIndeces.length];

                    for (int i = 0; i < selectedIndeces.length; i++) {
                        batchKeys[i] =
                            (Long) searchResult.getRowProperty(selectedIndeces[i], "BatchKey");
                    }

                    return batchKeys;
                }
            };

            declineAction.setEnabled(false); // default
        }

        return declineAction;
    }

    public SBAction getResetAction() {
        if (resetAction == null) {
            resetAction = new AbstractSBAction("INIreset") {
                // The default status text is resolved once, when the reset action is created.
                private String defaultStatus = Internationalizer.getInstance().retrieveValue("INIall");

                public void actionPerformed(ActionEvent actionEvent) {
                    // Reset filters
                    view.resetDatePanel();
                    view.setBatchID(null);
                    view.setStatus(defaultStatus);

                    model.setBatchID(null);
                    model.setStatus(defaultStatus);

                    // Reset messages
                    view.resetMessage();

                    // fire search action
                    search();
                }
            };
        }
        return resetAction;
    }

    public void setBatchID(String rawBatchID) {
        // Calls from other threads are logged and dropped, not queued onto the EDT.
        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        if (forbiddenModelChanging()) {
            return;
        }
        rawBatchID = rawBatchID.trim();
        Long batchID = null;
        if ((!"".equals(rawBatchID))) {
            try {
                batchID = Long.valueOf(rawBatchID);
                // This call is made before the guard is raised, so a change notification reaches
                // batchIDChanged and writes the parsed form back to the view. For example, "0042"
                // becomes "42". Non-numeric or out-of-range text, such as 20 nines, throws and
                // leaves the model's previous ID in place.
                model.setBatchID(batchID);
            } catch (Exception e) {
                // This blocks the next search at the isBatchIDValid check until a parsable or
                // empty ID is entered. An empty ID skips parsing and clears the model's batch ID
                // to null.
                isBatchIDValid = false;
                log.log(Level.FINE, "getInstructionGroupQueryParameters", "Error converting to long");
                return;
            }
        }
        isBatchIDValid = true;

        try {
            disableModelChanging();
            model.setBatchID(batchID);
        } finally {
            enableModelChanging();
        }
    }

    public void setStatus(String status) {
        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        if (forbiddenModelChanging()) {
            return;
        }

        try {
            disableModelChanging();
            model.setStatus(status);
        } finally {
            enableModelChanging();
        }
    }

    protected void setSearchResult(BatchListSearchResult searchResult) {
        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        if (forbiddenModelChanging()) {
            return;
        }

        try {
            disableModelChanging();
            model.setSearchResult(searchResult);
        } finally {
            enableModelChanging();
        }
    }

    /**
     * The reason is kept as a named value on the decline action, under DECLINE_REASON.
     */
    public void setDeclineReason(String declineReason) {
        this.getDeclineAction().putValue(DECLINE_REASON, declineReason);
    }

    public boolean hasDeclineReason() {
        return this.getDeclineAction().getValue(DECLINE_REASON) != null;
    }

    /**
     * Method for calling the search action.
     */
    public void search() {
        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        getSearchAction().actionPerformed(null);
    }

    /**
     * This behaves exactly like search(): it is an EDT-only, programmatic call that keeps messages
     * and afcRequired.
     */
    public void firstSearch() {

        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        getSearchAction().actionPerformed(null);
    }

    public void setSelectedIndeces(int[] selectedModelIndeces) {
        if (!SwingUtility.isEDT()) {
            log.log(Level.WARNING, "This method can be called from EDT only");
            return;
        }
        if (forbiddenModelChanging()) {
            return;
        }
        try {
            disableModelChanging();
            model.setSelectedIndeces(selectedModelIndeces);
        } finally {
            enableModelChanging();
        }
    }

    public void actionDone(String action) {
        if ("ShowReasonPopup".equals(action)) {
            // The real decline runs only after the reason popup returns and setDeclineReason has
            // stored a non-null reason on the decline action.
            if (this.getDeclineAction().getValue(DECLINE_REASON) != null) {
                getRealDeclineAction().actionPerformed(null);
            }
        }
    }

    /**
     * The changingModel flag stops view and model from echoing each other. While a logic setter
     * writes to the model, the listener skips pushing the value back to the view. While the
     * listener writes to the view, setters called back by the view return at once. The flag is a
     * plain field, so every setter first requires the EDT.
     */
    protected void disableModelChanging() {

        changingModel = true;
    }

    protected void enableModelChanging() {

        changingModel = false;
    }

    protected boolean allowedModelChanging() {

        return !changingModel;
    }

    protected boolean forbiddenModelChanging() {

        return changingModel;
    }

    /**
     * @return the authorisation response TO
     */
    public AuthorisationResponseTO getAuthReaponseTO() {

        return authReaponseTO;
    }

    /**
     * Handles the available funds results of the last authorisation and asks the user
     * whether to proceed without the available funds check.
     */
    public void doPostAuthorisation(List<AFCBatchInstrStateTO> afcStatesTO) {
        int techErrorCont = 0;
        int insufficientFundsCount = 0;

        for (AFCBatchInstrStateTO afcState : authReaponseTO.getAfcInstructionStateList()) {
            if (AvailableFundsState.getStateFor(afcState.getAfcState()) == AvailableFundsState.TECHNICAL_ERROR) {
                techErrorCont++;
            }

            if (AvailableFundsState.getStateFor(afcState.getAfcState()) == AvailableFundsState.BREACHED) {
                insufficientFundsCount++;
            }

        }

        if (insufficientFundsCount > 0 && techErrorCont == 0) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            String[] options = { "INIproceedWithAuthorisation", "INIcancel" };
            int result =
                SBI18NDisplayDialog.showI18NOptionsDialog(getMultipleAFCConfirmationWarningMessage(), "INIwarning",
                                                          JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                                                          options);
            if (result == 0) {
                // The authorisation is resent with the funds check off. If perform() runs
                // setupAction again, the proceed confirmation is not repeated because
                // firstAuthorisationclick is already false.
                afcRequired = false;
                getAuthoriseAction().perform();
            } else {
                // Cancelling keeps the check required and posts the AFC warning through the flow
                // controller.
                afcRequired = true;

                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, getBatchAFCWarningMessage());
                FlowFactory.getInstance().getFlowController().addMessage(message);
            }
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        } else if (insufficientFundsCount == 0 && techErrorCont > 0) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            String[] options = { "INIproceedWithAuthorisation", "INIcancel" };
            int result =
                SBI18NDisplayDialog.showI18NOptionsDialog(getMultipleAFCTimeoutConfirmationWarningMessage(),
                                                          "INIwarning", JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, options);
            if (result == 0) {
                afcRequired = false;
                getAuthoriseAction().perform();
            } else {
                afcRequired = true;
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, getBatchAFCWarningMessage());
                FlowFactory.getInstance().getFlowController().addMessage(message);
            }
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        } else if (insufficientFundsCount > 0 && techErrorCont > 0) {
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            String[] options = { "INIproceedWithAuthorisation", "INIcancel" };
            int result =
                SBI18NDisplayDialog.showI18NOptionsDialog(getMultipleAFCTimeoutAndInsufficientWarningMessage(),
                                                          "INIwarning", JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE, options);

            if (result == 0) {
                afcRequired = false;
                getAuthoriseAction().perform();
            } else {
                afcRequired = true;
                SBMessage message = new SBMessage(SBMessage.WARNING_MESSAGE, getBatchAFCWarningMessage());
                FlowFactory.getInstance().getFlowController().addMessage(message);
            }
            FlowFactory.getInstance().getFlowController().activateGlasspane();
        }

    }

}
