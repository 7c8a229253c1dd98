/*
 * Model behind the collection batch list screen. It holds the current search result, the chosen
 * status, the selected row indices, the decline reason and a raw batch ID. It routes each search
 * through a per-status screen action, which both fetches the results and prepares the screen.
 * Listeners are told of UI events through fire methods. Authorise and decline actions are built
 * lazily and are enabled only while rows are selected. Expected order: set the parameters and
 * status, search, select rows, then authorise or decline against that same result.
 */
package za.co.sb.payments.client.model;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.sb.core.client.components.button.action.AbstractSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.utility.SwingUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.collectionservice.cva.to.BooleanTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionActionResultTO;
import za.co.sb.payments.collectionservice.cva.to.InstructionKeysTO;
import za.co.sb.payments.collectionservice.cva.to.MultipleAuthTO;
import za.co.sb.payments.collectionservice.cva.to.VersionedInstructionGroupTO;
import za.co.sb.payments.common.utils.overallcustomerlimit.OverallCustomerLimitIssue;

public class DefaultBatchCollectionListModel implements BatchCollectionListModel {

    /**
     * Starts as the null-object result so isEmpty, getStatus and getData work before the first
     * search; every search() replaces it.
     */
    private CollectionBatchListSearchResult searchResult = CollectionBatchListSearchResult.NULL;
    /**
     * Stays null until changeStatus gets a non-null value; getScreenAction then falls back to the
     * ANOTHER_STATUS action because the map has no null key.
     */
    private String selectedStatus = null;
    /**
     * Row positions into searchResult chosen in the view; an empty array means nothing is
     * selected, which keeps both actions disabled.
     */
    private int[] selectedBatchIndeces = new int[0];
    /**
     * Reset by the decline action before the reason popup opens; hasDeclineReason is just a null
     * test on this field.
     */
    private String declineReason = null;
    private String declinePopupAction = null;
    private boolean overallCustomerLimit = true;
    /**
     * Kept as raw text so isValidBatchID can test it before getBatchID parses it.
     */
    private String batchID = null;

    /**
     * Status text to screen action, filled once in the constructor; lookups of unknown text go
     * through getScreenAction's fallback.
     */
    private HashMap<String, CollectionScreenAction> statusActions = new HashMap<>();

    /**
     * An ArrayList, so adding the same listener twice makes it be notified twice, in registration
     * order.
     */
    private ArrayList<BatchCollectionListModelListener> listeners = new ArrayList<>();
    public static final String STATUS_FOR_MY_AUTH = "For my authorisation";
    public static final String FOR_MY_AUTH_STATUS = "ForMyAuthorisation";

    /**
     * Map key of the fallback action used for any status that has no entry of its own.
     */
    private final String ANOTHER_STATUS = "Another status";

    /**
     * Built on the first getAuthoriseAction call and reused after that, so enabled state set on it
     * persists.
     */
    private SBAction authorisationAction = null;

    private SBAction declineAction = null;

    /**
     * Passed as-is to the screen action on each search; setSearchParameters swaps in a whole new
     * object.
     */
    private Parameters searchParams = new Parameters();

    /**
     * The status map must exist before any search; disabling the actions here also forces both
     * lazy actions to be built, since nothing is selected yet.
     */
    public DefaultBatchCollectionListModel() {
        initStatusActions();
        setAuthoriseActionsEnabled(false);
    }

    private void initStatusActions() {
        // One instance is stored under both spellings of the my-authorisation status, so either
        // text gives the same search and the same panel behaviour.
        CollectionForMyAuthStatusAction myAuthAction = new CollectionForMyAuthStatusAction(this);
        statusActions.put(STATUS_FOR_MY_AUTH, myAuthAction);
        statusActions.put(FOR_MY_AUTH_STATUS, myAuthAction);
        statusActions.put(ANOTHER_STATUS, new CollectionAnotherStatusAction(this));
    }

    @Override
	public String getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * Never returns null: a null or unmapped status falls back to the another-status action. For
     * example, with selectedStatus still null, the lookup misses and the fallback is returned.
     */
    protected CollectionScreenAction getScreenAction(String status) {
        CollectionScreenAction statusAction = statusActions.get(status);
        if (statusAction == null) {
            statusAction = statusActions.get(ANOTHER_STATUS);
        }
        return statusAction;
    }

    /**
     * Three cases: null re-prepares the screen for the current status; a value equal to the
     * current one does nothing; any other value is only stored, and takes effect on the next
     * search().
     */
    @Override
	public void changeStatus(final String newStatus) {
        if (newStatus == null) {
            getScreenAction(selectedStatus).prepareScreen(); // no new status, prepare the current screen again
            return;
        } else if (newStatus.equals(selectedStatus)) {
            return;
        }
        selectedStatus = newStatus;
    }

    protected boolean hasSearchResult() {
        return !searchResult.isEmpty();
    }

    /**
     * Each UI notification wraps the listener loop in a Runnable for SwingUtility.waitForEDT; the
     * other fire methods that touch the screen use the same pattern.
     */
    protected void fireShowAuthPanel() {

        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {

                for (BatchCollectionListModelListener listener : listeners) {
                    listener.showAuthPanel();
                }
            }
        });
    }

    protected void fireHideAuthPanel() {

        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {
                for (BatchCollectionListModelListener listener : listeners) {
                    listener.hideAuthPanel();
                }
            }
        });
    }

    /**
     * Message and title are resolved from the issue's domain, code and parameters before the
     * hand-off, and held in final locals so the anonymous Runnable can capture them.
     */
    protected void fireShowOverallLimitIssue(final OverallCustomerLimitIssue issue) {
        final String message =
                Internationalizer.getInstance().retreiveIssueValue(issue.getDomain(), issue.getMessageCode(),
                        issue.getParameters());
        final String title = Internationalizer.getInstance().retrieveValue("PAY_INIoverallCustomerLimitTitle");
        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {
                for (BatchCollectionListModelListener listener : listeners) {
                    listener.showError(title, message);
                }
            }
        });

    }

    /**
     * The Runnable cannot assign a local boolean, so it writes the vote into the Proceed holder;
     * the caller reads isProceed from the returned object.
     */
    protected Proceed fireShowCutoffTimeWarning() {
        final Proceed cutoffProceed = new Proceed();
        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {
                boolean proceed = true; // assume true for cases of no listeners
                for (BatchCollectionListModelListener listener : listeners) {
                    // &= still calls every listener after one says no, and the result is true only
                    // if all agree: answers true, false, true give false.
                    proceed &= listener.proceedCutOffTime();
                }
                cutoffProceed.setProceed(proceed);
            }
        });
        return cutoffProceed;

    }

    /**
     * Unlike the fire methods above, this vote runs directly on the calling thread, with the same
     * all-must-agree rule.
     */
    protected Proceed fireAuthoriseProceed() {
        Proceed authoriseProceed = new Proceed();
        boolean proceed = true; // assume true for cases of no listeners
        for (BatchCollectionListModelListener listener : listeners) {
            proceed &= listener.proceedAuthorise();
        }
        authoriseProceed.setProceed(proceed);
        return authoriseProceed;
    }

    protected void fireAuthoriseSuccessful(final Long[] batchIDs) {
        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {
                for (BatchCollectionListModelListener listener : listeners) {
                    listener.authoriseSuccessful(batchIDs);
                }
            }
        });
    }

    protected void fireAuthoriseUnSuccessful(final Long[] batchIDs) {
        SwingUtility.waitForEDT(new Runnable() {

            @Override
            public void run() {
                for (BatchCollectionListModelListener listener : listeners) {
                    listener.authoriseUnSuccessful(batchIDs);
                }
            }
        });
    }

    /**
     * Same all-must-agree vote, run on the calling thread; listeners learn which limit kinds were
     * exceeded and which instruction IDs are affected.
     */
    protected Proceed limitCheckUnSuccessful(Boolean collLimitFlag, Boolean overallFlag, List batchIDs) {
        Proceed authoriseProceed = new Proceed();
        boolean proceed = true; // assume true for cases of no listeners
        for (BatchCollectionListModelListener listener : listeners) {
            proceed &= listener.limitCheckUnSuccessful(collLimitFlag, overallFlag, batchIDs);
        }
        authoriseProceed.setProceed(proceed);
        return authoriseProceed;

    }

    @Override
	public void addBatchCollectionListModelListener(BatchCollectionListModelListener listener) {
        listeners.add(listener);
    }

    @Override
	public void removeBatchCollectionListModelListener(BatchCollectionListModelListener listener) {
        // List.remove drops only the first matching entry, so a listener added twice must be
        // removed twice.
        listeners.remove(listener);
    }

    @Override
	public SBAction getAuthoriseAction() {
        if (authorisationAction == null) {
            authorisationAction =
                    new AbstractSBAction("INIauthorise", new String[]{"CollectionsManageOrders-CollectionsAuthorise"}) {

                        private static final long serialVersionUID = 1L;

                        // These fields are refreshed on each click and keep the last run's values
                        // between clicks.
                        private CollectionForMyAuthBatchListSearchResult searchResult = null;

                        private int[] selectedIndeces = null;

                        private Long[] batchIDs = null;

                        private Long[] failIDs = null;

                        private MultipleAuthTO multipleAuthTO;

                        // Lets the anonymous action reach the outer model's private fields and
                        // fire methods.
                        private DefaultBatchCollectionListModel getModel() {
                            return DefaultBatchCollectionListModel.this;
                        }

                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                            // Authorisation works only on a result produced by the
                            // my-authorisation search; any other result type, including the null
                            // result, stops here with a localised RuntimeException.
                            boolean isRightSearchResultType =
                                    getModel().searchResult instanceof CollectionForMyAuthBatchListSearchResult;
                            if (!isRightSearchResultType) {
                                throw new RuntimeException(Internationalizer.getInstance().retrieveValue(
                                        "PAY_ERRImpossibleMultipleAuthorisationAction",
                                        new String[]{STATUS_FOR_MY_AUTH}));
                            }
                            searchResult = (CollectionForMyAuthBatchListSearchResult) getModel().searchResult;
                            // Takes the model's own array reference, so it matches the rows the
                            // view last reported.
                            selectedIndeces = getModel().selectedBatchIndeces;

                            // Rejecting bad indices before anything is sent keeps getBatch below
                            // from being called with a row the result does not hold.
                            if (!searchResult.areValidIndeces(selectedIndeces)) {
                                throw new IllegalArgumentException(Internationalizer.getInstance().retrieveValue(
                                        "PAY_ERRWrongSelectedBatches"));
                            }
                            // Without an overall customer limit the user is shown the issue,
                            // setAccessible(false) is called on this action, and nothing is sent.
                            if (!searchResult.hasCustomerOverallLimit()) {
                                getModel().fireShowOverallLimitIssue(OverallCustomerLimitIssue.AUTHORISATION);
                                setAccessible(false);
                                return;
                            }
                            // Any listener can veto here; one false answer ends the action before
                            // the cutoff check or any server call.
                            Proceed authoriseProceed = getModel().fireAuthoriseProceed();
                            if (!authoriseProceed.isProceed()) {
                                return;
                            }

                            // Build a multi-authorisation TO, checking the cutoff time, and setting the lastAuth flag
                            // for each batch

                            multipleAuthTO = new MultipleAuthTO();
                            // Check to see if the cutoff time has been exceeded
                            if (searchResult.isCutoffTimeExceeded(selectedIndeces)) {
                                // The user is asked only when a selected batch is past cutoff;
                                // accepting marks the whole request as awaiting the next business
                                // day.
                                Proceed cutoffProceed = getModel().fireShowCutoffTimeWarning();
                                if (!cutoffProceed.isProceed()) {
                                    return;
                                }
                                multipleAuthTO.setAwaitingNextBusinessday(true);
                            }

                            // Build the multiAuthorisation TO
                            ArrayList<VersionedInstructionGroupTO> batchList = new ArrayList<>();

                            // One entry per selected row, in selection order. For example, a
                            // selection of [2, 5] yields two entries, carrying the key, version
                            // and last-authoriser flag of rows 2 and 5.
                            for (int i = 0, arrSize = selectedIndeces.length; i < arrSize; i++) {
                                VersionedInstructionGroupTO batchTO = new VersionedInstructionGroupTO();

                                batchTO.setInstructionGroupKey(searchResult
                                        .getBatch(selectedIndeces[i]).getInstructionGroupKey());
                                batchTO.setVersion(searchResult.getBatch(
                                        selectedIndeces[i]).getVersion());
                                batchTO.setLastAuthoriser(searchResult
                                        .getBatch(selectedIndeces[i]).isLastAuthoriser());

                                batchList.add(batchTO);
                            }

                            multipleAuthTO.setBatchList(batchList);

                            // The limit check goes first, using the same request object; its
                            // answer decides whether the user must confirm exceeded limits before
                            // authorisation.
                            InstructionActionResultTO instructionActionResultTO =
                                    (InstructionActionResultTO) FlowFactory.getInstance().getFlowController()
                                            .getTO("MultipleLimitCheckCollection", multipleAuthTO);

                            List<InstructionKeysTO> listInstructionKeysTO = new ArrayList<>();

                            // Raw lists of instruction IDs filled in the order the server returns
                            // the keys: one per issue kind, plus a combined one.
                            List collectionLimit = new ArrayList();
                            List overallLimit = new ArrayList();
                            List collOverallLimit = new ArrayList();

                            // With no limit warning, the request goes straight to authorisation in
                            // the final else branch.
                            if (instructionActionResultTO.isLimitWarning()) {

                                listInstructionKeysTO = instructionActionResultTO.getListInstructionKeysTO();

                                for (int i = 0; i < listInstructionKeysTO.size(); i++) {

                                    // "120027": collection limit issue
                                    if (listInstructionKeysTO.get(i).getIssueType()
                                            .equals("120027")) {

                                        collectionLimit.add(listInstructionKeysTO.get(i).getInstructionId());
                                        // collected for the case where both limits are exceeded
                                        collOverallLimit.add(listInstructionKeysTO.get(i).getInstructionId());

                                    // "120028": overall customer limit issue
                                    } else if (listInstructionKeysTO.get(i).getIssueType()
                                            .equals("120028")) {

                                        overallLimit.add(listInstructionKeysTO.get(i).getInstructionId());
                                        // collected for the case where both limits are exceeded
                                        collOverallLimit.add(listInstructionKeysTO.get(i).getInstructionId());
                                    }

                                }

                                // Boxed flags told to the listeners; each stays false unless its
                                // branch below sets it.
                                Boolean collectionLimitFlag = false;
                                Boolean overAllLimitFlag = false;

                                // The combined case is tested first. For example, issues for
                                // instruction 11 (collection) and 12 (overall) set both flags and
                                // pass [11, 12]. Otherwise collection-only is tried, then
                                // overall-only.
                                if (overallLimit.size() != 0 && collectionLimit.size() != 0) {
                                    collectionLimitFlag = true;
                                    overAllLimitFlag = true;
                                    Proceed checkLimitsProceed =
                                            getModel().limitCheckUnSuccessful(collectionLimitFlag, overAllLimitFlag,
                                                    collOverallLimit);
                                    // A listener veto on the limit warning stops the action before
                                    // the authorisation request.
                                    if (!checkLimitsProceed.isProceed()) {
                                        return;
                                    }

                                    // Sends the same request object used for the limit check, so
                                    // the batch list and the next-business-day flag carry over.
                                    BooleanTO booleanTO =
                                            (BooleanTO) FlowFactory.getInstance()
                                                    .getFlowController()
                                                    .getTO("MultipleCollectionsAuthorisation",
                                                            multipleAuthTO);
                                    // A null answer ends the action without telling any listener.
                                    if (booleanTO == null) {
                                        return;
                                    }
                                    // A success reports only a non-empty success list, and a
                                    // failure only a non-empty failed list; an empty list notifies
                                    // nobody.
                                    if (booleanTO.isSuccess()) {
                                        if (booleanTO.getSuccessbatchIDList() != null
                                                && booleanTO.getSuccessbatchIDList().size() != 0) {

                                            // Copied into an array because the listener callbacks
                                            // take Long[].
                                            batchIDs = new Long[booleanTO.getSuccessbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getSuccessbatchIDList().size(); i++) {
                                                batchIDs[i] = booleanTO.getSuccessbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseSuccessful(batchIDs);
                                        }
                                    } else {
                                        // authorisation failed, report the failed batches
                                        if (booleanTO.getFailedbatchIDList() != null
                                                && booleanTO.getFailedbatchIDList().size() != 0) {
                                            failIDs = new Long[booleanTO.getFailedbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getFailedbatchIDList().size(); i++) {
                                                failIDs[i] = booleanTO.getFailedbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseUnSuccessful(failIDs);
                                        }
                                    }

                                } else if (collectionLimit.size() != 0) {
                                    // Collection limit only: overAllLimitFlag stays false and only
                                    // the collection IDs are passed.
                                    collectionLimitFlag = true;
                                    Proceed checkLimitsProceed =
                                            getModel().limitCheckUnSuccessful(collectionLimitFlag, overAllLimitFlag,
                                                    collectionLimit);
                                    if (!checkLimitsProceed.isProceed()) {
                                        return;
                                    }

                                    BooleanTO booleanTO =
                                            (BooleanTO) FlowFactory.getInstance()
                                                    .getFlowController()
                                                    .getTO("MultipleCollectionsAuthorisation",
                                                            multipleAuthTO);

                                    if (booleanTO == null) {
                                        return;
                                    }
                                    if (booleanTO.isSuccess()) {
                                        if (booleanTO.getSuccessbatchIDList() != null
                                                && booleanTO.getSuccessbatchIDList().size() != 0) {

                                            batchIDs = new Long[booleanTO.getSuccessbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getSuccessbatchIDList().size(); i++) {
                                                batchIDs[i] = booleanTO.getSuccessbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseSuccessful(batchIDs);
                                        }
                                    } else {
                                        // authorisation failed, report the failed batches
                                        if (booleanTO.getFailedbatchIDList() != null
                                                && booleanTO.getFailedbatchIDList().size() != 0) {
                                            failIDs = new Long[booleanTO.getFailedbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getFailedbatchIDList().size(); i++) {
                                                failIDs[i] = booleanTO.getFailedbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseUnSuccessful(failIDs);
                                        }
                                    }

                                } else if (overallLimit.size() != 0) {
                                    // Overall limit only: collectionLimitFlag stays false and only
                                    // the overall IDs are passed.
                                    overAllLimitFlag = true;
                                    Proceed checkLimitsProceed =
                                            getModel().limitCheckUnSuccessful(collectionLimitFlag, overAllLimitFlag,
                                                    overallLimit);
                                    if (!checkLimitsProceed.isProceed()) {
                                        return;
                                    }

                                    BooleanTO booleanTO =
                                            (BooleanTO) FlowFactory.getInstance()
                                                    .getFlowController()
                                                    .getTO("MultipleCollectionsAuthorisation",
                                                            multipleAuthTO);
                                    if (booleanTO == null) {
                                        return;
                                    }
                                    if (booleanTO.isSuccess()) {
                                        if (booleanTO.getSuccessbatchIDList() != null
                                                && booleanTO.getSuccessbatchIDList().size() != 0) {

                                            batchIDs = new Long[booleanTO.getSuccessbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getSuccessbatchIDList().size(); i++) {
                                                batchIDs[i] = booleanTO.getSuccessbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseSuccessful(batchIDs);
                                        }
                                    } else {
                                        // authorisation failed, report the failed batches
                                        if (booleanTO.getFailedbatchIDList() != null
                                                && booleanTO.getFailedbatchIDList().size() != 0) {
                                            failIDs = new Long[booleanTO.getFailedbatchIDList().size()];
                                            for (int i = 0; i < booleanTO.getFailedbatchIDList().size(); i++) {
                                                failIDs[i] = booleanTO.getFailedbatchIDList().get(i);
                                            }
                                            getModel().fireAuthoriseUnSuccessful(failIDs);
                                        }
                                    }
                                }

                            } else {
                                // With no warning, authorise directly, handling a null, successful
                                // or failed answer the same way as the branches above.
                                BooleanTO booleanTO =
                                        (BooleanTO) FlowFactory.getInstance()
                                                .getFlowController()
                                                .getTO("MultipleCollectionsAuthorisation",
                                                        multipleAuthTO);
                                if (booleanTO == null) {
                                    return;
                                }
                                if (booleanTO.isSuccess()) {
                                    if (booleanTO.getSuccessbatchIDList() != null
                                            && booleanTO.getSuccessbatchIDList().size() != 0) {

                                        batchIDs = new Long[booleanTO.getSuccessbatchIDList().size()];
                                        for (int i = 0; i < booleanTO.getSuccessbatchIDList().size(); i++) {
                                            batchIDs[i] = booleanTO.getSuccessbatchIDList().get(i);
                                        }
                                        getModel().fireAuthoriseSuccessful(batchIDs);
                                    }
                                } else {
                                    if (booleanTO.getFailedbatchIDList() != null
                                            && booleanTO.getFailedbatchIDList().size() != 0) {
                                        failIDs = new Long[booleanTO.getFailedbatchIDList().size()];
                                        for (int i = 0; i < booleanTO.getFailedbatchIDList().size(); i++) {
                                            failIDs[i] = booleanTO.getFailedbatchIDList().get(i);
                                        }
                                        getModel().fireAuthoriseUnSuccessful(failIDs);
                                    }
                                }
                            }

                        }// actionPerformed ends
                    };// authorisationAction initilization ends

        }
        return authorisationAction;
    }

    @Override
	public SBAction getDeclineAction() {
        if (declineAction == null) {
            // Unlike authorise, this only opens the reason popup; the selected batches and the
            // reason are later exposed through adaptToMultipleDeclineModel.
            declineAction = new AbstractSBAction("INIdecline") {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // clear any previous decline reason
                    declineReason = null;
                    // The popup opens after the reset, so a reason from an earlier decline cannot
                    // carry over; hasDeclineReason stays false until setDeclineReason is called.
                    FlowFactory.getInstance().getFlowController().fireAction("ShowReasonPopup");
                }
            };
        }
        return declineAction;
    }

    /**
     * Going through the getters builds either action if needed, and the two always share one
     * enabled state.
     */
    protected void setAuthoriseActionsEnabled(boolean selected) {
        getAuthoriseAction().setEnabled(selected);
        getDeclineAction().setEnabled(selected);
    }

    @Override
	public void batchSelectionChanged(int[] selectedModelIndeces) {
        selectedBatchIndeces = selectedModelIndeces;
        setAuthoriseActionsEnabled(selectedModelIndeces.length > 0);
    }

    @Override
	public String getSearchResultStatus() {
        return searchResult.getStatus();
    }

    /**
     * Looks up the action for the selected status, replaces searchResult with its answer, and
     * calls prepareScreen. When the new result is empty, prepareScreen runs once more. For the
     * my-authorisation status, each prepareScreen fires showAuthPanel.
     */
    @Override
    public List<Data> search() {
        CollectionScreenAction screenAction = getScreenAction(selectedStatus);

        // The screen action must not return null, since hasSearchResult calls isEmpty on this
        // value straight after.
        searchResult = screenAction.search(searchParams);

        screenAction.prepareScreen(); // stimulates screen update.

        // no search result: prepare the screen for the selected status again
        if (!hasSearchResult()) {
            getScreenAction(selectedStatus).prepareScreen();
        }
        return searchResult.getData();
    }

    @Override
	public void setSearchParameters(Parameters params) {
        searchParams = params;
    }

    /**
     * Mutable holder for a listener vote; it starts true, so a holder left untouched means go
     * ahead.
     */
    class Proceed {
        private boolean proceedValue = true;
        private String comment = null;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setProceed(boolean proceed) {
            proceedValue = proceed;
        }

        public boolean isProceed() {
            return proceedValue;
        }
    }

	@Override
	public String getDeclineReason() {
		return declineReason;
	}

	@Override
	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	@Override
	public boolean hasDeclineReason() {
		return declineReason != null;
	}

    @Override
    public MultipleDeclineModel adaptToMultipleDeclineModel() {
        // A live view over the model rather than a snapshot: index i maps through
        // selectedBatchIndeces to a row of searchResult at call time. For example, with selection
        // [4, 7], getBatchKey(1) returns row 7's key.
        MultipleDeclineModel declineModel = new MultipleDeclineModel() {

            @Override
            public int getBatchCount() {
                return DefaultBatchCollectionListModel.this.selectedBatchIndeces.length;
            }

            @Override
            public Long getBatchKey(int index) {
                return DefaultBatchCollectionListModel.this.searchResult
                        .getBatchKey(DefaultBatchCollectionListModel.this.selectedBatchIndeces[index]);
            }

            @Override
            public Long getBatchVersion(int index) {
                return DefaultBatchCollectionListModel.this.searchResult
                        .getBatchVersion(DefaultBatchCollectionListModel.this.selectedBatchIndeces[index]);
            }

            @Override
            public String getDeclineReason() {
                return DefaultBatchCollectionListModel.this.getDeclineReason();
            }

            @Override
            public String getDeeclineNavigationActionName() {
                // Navigation action name handed out with the decline model, the decline-side
                // counterpart of the authorisation flow names above.
                return "MultipleCollectionsDecline";
            }
        };
        return declineModel;
    }

    @Override
    public void setDeclinePopupAction(String declinePopupAction) {
        this.declinePopupAction = declinePopupAction;
    }

    @Override
    public String getDeclinePopupAction() {
        return declinePopupAction;
    }

    @Override
    public Long[] getSelectedBatcheKeys() {
        // One key per selected row, in selection order; an empty selection gives an empty array,
        // and the null result gives null keys.
        Long[] keys = new Long[selectedBatchIndeces.length];
        for (int i = 0; i < selectedBatchIndeces.length; i++) {
            keys[i] = searchResult.getBatchKey(selectedBatchIndeces[i]);
        }
        return keys;
    }

    @Override
    public void setOverallCustomerLimit(boolean existed) {
        overallCustomerLimit = existed;
    }

    @Override
    public boolean havOverallCustomerLimit() {
        return overallCustomerLimit;
    }

	@Override
	public void setRawBatchID(String batchID) {
		this.batchID = batchID;

	}

	@Override
	public String getRawBatchID() {
		return batchID;
	}

	@Override
	public Long getBatchID() {
		return Long.valueOf(batchID);
	}

	@Override
	public boolean isValidBatchID() {
		// True only when the raw text parses as a long. For example, "123" and "-5" pass, while
		// "12a" and numbers beyond the long range do not.
		if( batchID == null )
			return false;
		try{
			Long.valueOf(batchID);
			return true;
		}catch(NumberFormatException nfe){
			return false;
		}
	}
}
