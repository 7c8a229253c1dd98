/*
 * Loads counts of payment, transfer, collection and bill items awaiting action, and turns them
 * into permission-filtered dashboard links. fetchInitializationData creates one worker instance of
 * this same class per server call name and runs each on its own thread, named after that call.
 * Each worker's run passes its thread name to invoke, which fetches and maps a TO into that
 * worker's threadsResultsMap. After joining the threads, the coordinating instance copies each
 * worker's relevant fields into its own paymentsDashboardTO through setPaymentDashboardCounts.
 * getMessages and getActionItems read that TO, so fetchInitializationData has to run first, and
 * notifyAction turns a clicked link's action name into status values in getterMap.
 */
package za.co.sb.payments.client.dashboard.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import za.co.sb.core.client.authentication.AccessPermissionsSingleton;
import za.co.sb.core.client.authentication.login.ClientLogout;
import za.co.sb.core.client.comms.JNLPValues;
import za.co.sb.core.client.comms.PostException;
import za.co.sb.core.client.components.containers.SBI18NHyperlinkDialog;
import za.co.sb.core.client.components.hyperlink.SBI18NNavHyperLink;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.DashboardItemProvider;
import za.co.sb.core.client.components.navigation.DashboardItemWrapper;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.cva.to.dashboard.CVAPaymentsDashboardTO;

public class PaymentsCustDashboardItemProvider implements DashboardItemProvider, Runnable {

    private static final Logger log = Logger.getLogger(PaymentsCustDashboardItemProvider.class.getName());
    /**
     * Merged counts held by the coordinating instance; null until fetchInitializationData replaces
     * it, and that method leaves it non-null on every path that returns normally.
     */
    private CVAPaymentsDashboardTO paymentsDashboardTO = null;

    /**
     * Values exposed through getGetterMap and written only by notifyAction; entries are put and
     * never removed, so a key set by one action stays in the map after later actions.
     */
    private Map<String, Object> getterMap = new HashMap<String, Object>();
    /**
     * Keys are the action names passed as the second argument to each SBI18NNavHyperLink in
     * getActionItems, and values are status codes; filled only by the no-argument constructor, so
     * worker instances keep it empty.
     */
    private Map<String, String> actionMap = new HashMap<String, String>();

    /**
     * Permission names checked by getFrequentTasks, one per frequent-task link.
     */
    public static final String CREATE_THIRD_PARTY_PAYMENT_FAP = "SelfPaymentsThirdPartyPaymentCreate";
    public static final String CREATE_INTRA_ACCOUNT_TRANSFER_FAP = "SelfPaymentsInterAccountTransferCreate";
    public static final String SEARCH_SFI_FILES_FAP = "SelfPaymentsSearchSfiFilesSearch";
    public static final String CREATE_COLLECTION_BATCH_FAP = "CollectionsManageOrders-CollectionsView";


    /**
     * Server call name on a worker instance; it is also the worker's thread name and the key
     * setPaymentDashboardCounts uses to choose which fields to copy, and it stays null on the
     * coordinating instance.
     */
    String invokeMethodName = null;
    /**
     * Written by invoke on the worker's own thread and read by the coordinator only after join,
     * which makes the write visible; an empty map means invoke did not finish.
     */
    Map<Thread, CVAPaymentsDashboardTO> threadsResultsMap = new HashMap<Thread, CVAPaymentsDashboardTO>();
    /**
     * Set by run if invoke threw, so fetchInitializationData can handle it after the joins.
     */
    private Throwable invokeFailure = null;

    protected String PaymentsrepairNum;
    /**
     * status and billIndicator are plain properties reached only through their accessors;
     * notifyAction writes its values into getterMap instead.
     */
    private String status;
    private String billIndicator;


    /**
     * Coordinating constructor. Several actions share a code, for example authoriseOwnTransfers
     * and authorisePayments both map to ForMyAuthorisation, so the code alone does not say which
     * section a click came from; the two bill actions share AP and notifyAction separates them
     * with BillIndicator.
     */
    public PaymentsCustDashboardItemProvider() {
        // Own Transfers
        actionMap.put("authoriseOwnTransfers", "ForMyAuthorisation");
        actionMap.put("approveOwnTransfers", "CA");
        actionMap.put("repairOwnTransfers", "CR");
        actionMap.put("interimAuditTransfers", "AI");
        actionMap.put("cancelTransfers", "NR");
        // Payment Instructions
        actionMap.put("authorisePayments", "ForMyAuthorisation");
        actionMap.put("approvePayments", "CA");
        actionMap.put("repairPayments", "CR");
        actionMap.put("interimAuditPayments", "AI");
        actionMap.put("partiallyAuthorisePayments", "PA");
        actionMap.put("cancelPayments", "NR");
        // Collections
        actionMap.put("pendingAuthorisation", "AA");
        actionMap.put("partiallyAuthorised", "PA");
        actionMap.put("awaitingCustomerRepair", "CR");
        actionMap.put("awaitingCustomerAudit", "AI");
        actionMap.put("awaitingCustomerApproveForLimitExceed", "CA");
        actionMap.put("cancelled", "NR");
        //Bills
        actionMap.put("SARSawaitingPayment", "AP");
        actionMap.put("DOLSawaitingPayment", "AP");

    }
    /**
     * Worker constructor: stores only the call name, leaving actionMap empty and
     * paymentsDashboardTO null, so such an instance serves only through run and invoke.
     */
    public PaymentsCustDashboardItemProvider(String methodToInvoke){
        setInvokeMethodName(methodToInvoke);
    }

    /**
     * Blocks the calling thread until every worker has finished, so it takes as long as the
     * slowest call. Counts are merged before any recorded PostException is rethrown, so a failure
     * in one call still leaves the other calls' counts in paymentsDashboardTO.
     */
    public void fetchInitializationData() {
        try {
            FlowFactory.getInstance().getFlowController().setWorkInProgress(true);

             // Thread to worker instance; being a HashMap, the join and merge order does not
             // follow the order of the name array.
             Map threadMap = new HashMap();
            // Each name serves as the worker's invokeMethodName, its thread name and the argument
            // invoke passes to getTO; a new name also needs a matching branch in
            // setPaymentDashboardCounts, or its result is fetched but never merged.
            String[] methodNamesToInvoke = new String[] { "InstructionsGroupCount_AuthorisePayments", "InstructionsGroupCount_AuthoriseCollectionsPartial","InstructionsGroupCount_AuthoriseCollectionsPending", "InstructionsGroupCount_AuthoriseOwnTransfers", "InstructionsGroupCount_NonAuthorise","SARSBillsCount_AwaitingPayment","DOLSBillsCount_AwaitingPayment"};

            for (int i = 0; i < methodNamesToInvoke.length; i++) {
                // A separate provider per call means each thread writes only its own
                // threadsResultsMap and invokeFailure, so workers share no mutable fields.
                PaymentsCustDashboardItemProvider payDashBoardProviderStore = new PaymentsCustDashboardItemProvider(methodNamesToInvoke[i]);
                Thread thread = new Thread(payDashBoardProviderStore,methodNamesToInvoke[i]);
                threadMap.put(thread, payDashBoardProviderStore);
                // Every thread is started before any join, so the seven calls run concurrently.
                thread.start();

            }

            // block until all threads have finished
            try {
                // Joining in sequence costs no extra time because all threads are already running;
                // an InterruptedException from join lands in the catch below, which logs it and
                // goes on to merging without joining the remaining threads.
                for (Iterator iterator = threadMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Thread key_Thread = (Thread) entry.getKey();
                    key_Thread.join();
                }
            } catch (Exception e) {
                log.warning("Exception in PaymentsCustDashboardItemProvider.fetchInitializationData()" + e.getMessage());
            }

            // A new TO is built on each fetch, so counts from an earlier fetch are discarded;
            // fields that no worker supplies keep whatever the TO's constructor sets.
            paymentsDashboardTO = new CVAPaymentsDashboardTO();
             try{
                for(Iterator itR = threadMap.entrySet().iterator();itR.hasNext(); ){
                     Map.Entry entry = (Map.Entry)itR.next();
                     PaymentsCustDashboardItemProvider value_PaymentsProvider =  (PaymentsCustDashboardItemProvider)entry.getValue();
                     if (!value_PaymentsProvider.threadsResultsMap.isEmpty()) {
                         setPaymentDashboardCounts(value_PaymentsProvider);
                     }
                 }
             }catch (Exception e) {
                  // One failing merge step ends the whole loop. A worker whose invoke threw has an
                  // empty map and is skipped above. Counts not yet merged keep
                  // the TO's defaults, and because HashMap order varies, which counts are skipped
                  // varies too.
                  log.warning("Exception in PaymentsCustDashboardItemProvider.fetchInitializationData()" + e.getMessage());
             } 
             // Runs after the merge so the counts gathered are already in place when the exception
             // leaves; only the first PostException met in HashMap order is rethrown, and failures
             // of any other RuntimeException type are not rethrown.
             for (Iterator itF = threadMap.values().iterator(); itF.hasNext(); ) {
                 Throwable failure = ((PaymentsCustDashboardItemProvider) itF.next()).invokeFailure;
                 if (failure instanceof PostException) {
                     throw (PostException) failure;
                 }
             }

        } catch (PostException postException){
            // Only the no-permissions key is acted on; any other PostException is dropped here and
            // the method returns with whatever counts were merged.
            if (postException.getIniKey().equals("gERR403NoPermissions")) {
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();

                // The contact-details argument comes from a system property named by
                // JNLPValues.CONTACT_DETAILS_LOCATION, and System.getProperty gives null when that
                // property is not set.
                new SBI18NHyperlinkDialog("gINInewBusinessOnline", postException.getIniKey(), "gINInewBusinessOnlineClientCare",
                        System.getProperty(JNLPValues.CONTACT_DETAILS_LOCATION.toString()),null, null, SBI18NHyperlinkDialog.DisplayIcon.ERROR).showDialog();

                FlowFactory.getInstance().getFlowController().activateGlasspane();
                ////////////////////////////////////////////////////////////////////////
                // Log off and terminate the session as user do not have permissions
                ////////////////////////////////////////////////////////////////////////
                ClientLogout clientLogout = new ClientLogout();
                clientLogout.logout();
                // Exits the JVM once logout returns, so in this case nothing later in the method
                // runs, including the null check below.
                System.exit(0);

            }

        }

        // Covers a PostException thrown before the merge TO was created, so getMessages and
        // getActionItems still get a non-null TO whenever this method returns normally.
        if(paymentsDashboardTO == null){
             paymentsDashboardTO = new CVAPaymentsDashboardTO();
        }

    }

    /**
     * Gives at most one information message: one if the third-party payment, collection or
     * own-transfer repair count is non-zero, otherwise an empty list. Example: tpp 0, cb 0 and iat
     * 3 falls through to the final else and yields one message. The TO is read without a null
     * check, so this needs fetchInitializationData to have run.
     */
    public List<SBMessage> getMessages() {
        List<SBMessage> list = new ArrayList<SBMessage>();

        if (paymentsDashboardTO.getTppRepairInstructionCount() != 0) {
            list.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGStaticEntitiesAwaitingRepair"));
            return list;
        } else if (paymentsDashboardTO.getCbRepairInstructionCount() != 0) {
            list.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGStaticEntitiesAwaitingRepair"));
            return list;
        } else if (paymentsDashboardTO.getIatRepairInstructionCount() == 0) {
            return list;
        } else {
            list.add(new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGStaticEntitiesAwaitingRepair"));
        }
        return list;
    }

    /**
     * Builds rows in a fixed order of transfers, payments, bills and collections, each gated by
     * permission. Transfer, payment and bill links appear even when their count is zero, while
     * each collections link also needs a count above zero, and the collections header appears only
     * when at least one collections link does.
     */
    public List<DashboardItemWrapper> getActionItems() {
        List<DashboardItemWrapper> dashboardItemList = new ArrayList<DashboardItemWrapper>();

        if (paymentsDashboardTO == null) {
            return dashboardItemList;    
        } else {

            // Each count is passed through toString as the single argument to setText; for example
            // a count of 5 supplies {"5"} to the link's message key.
            Long numPaymentsToApprove = paymentsDashboardTO.getTppApproveInstructionCount();
            Long numPaymentsToAuthorise = paymentsDashboardTO.getTppAuthoriseInstructionCount();
            Long numPaymentsToRepair = paymentsDashboardTO.getTppRepairInstructionCount();
            Long numPaymentsToAudit = paymentsDashboardTO.getTppAuditInstructionCount();
            Long numPaymentsToPartiallyAuthorise = paymentsDashboardTO.getTppPartiallyAuthoriseInstructionCount();
            Long numPaymentsToCancel = paymentsDashboardTO.getTppCancelInstructionCount();
            Long numTransfersToApprove = paymentsDashboardTO.getIatApproveInstructionCount();
            Long numTransfersToAuthorise = paymentsDashboardTO.getIatAuthoriseInstructionCount();
            Long numTransfersToRepair = paymentsDashboardTO.getIatRepairInstructionCount();
            Long numTransfersToAudit = paymentsDashboardTO.getIatAuditInstructionCount();
            Long numTransfersToCancel = paymentsDashboardTO.getIatCancelInstructionCount();
            Long numCollectionsToApprove = paymentsDashboardTO.getCbApproveInstructionCount();
            Long numCollectionsToAuthorise = paymentsDashboardTO.getCbAuthoriseInstructionCount();
            Long numCollectionsToRepair = paymentsDashboardTO.getCbRepairInstructionCount();
            Long numCollectionsToAudit = paymentsDashboardTO.getCbAuditInstructionCount();
            Long numCollectionsToCancel = paymentsDashboardTO.getCbCancelInstructionCount();
            Long numCollectionsToPartiallyAuthorise = paymentsDashboardTO.getCbPartiallyAuthoriseInstructionCount();
            Long numSARSBillsToPayment = paymentsDashboardTO.getSarsBillsAwaitingPaymentCount();
            Long numDOLSBillsToPayment = paymentsDashboardTO.getDolBillsAwaitingPaymentCount();


            /// BEGIN Transfers

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionApprove")) {

                // The transfer header and its blank filler depend only on the approve permission,
                // so a user with only authorise, repair, audit or cancel rights gets the transfer
                // links without that header.
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("gINIownTransferBatch")));
                //Label to fill alignment gap
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel(""))); 

                // Approve Transfers

                SBI18NNavHyperLink approveTansfersLink = new SBI18NNavHyperLink("PAY_INIbatchOwnTransferToAuthoriseForLimitExceed", "approveOwnTransfers");
                approveTansfersLink.setText("PAY_INIbatchOwnTransferToAuthoriseForLimitExceed", new String[]{numTransfersToApprove.toString()});


                 dashboardItemList.add(new DashboardItemWrapper(approveTansfersLink));
            }

            // Authorise Transfers
            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionAuthorise")) {

                // Gated by SelfPaymentsInstructionAuthorise, the same permission that gates the
                // payment header and the two payment authorise links below.
                SBI18NNavHyperLink authoriseTansfersLink = new SBI18NNavHyperLink("PAY_INIbatchOwnTransferToAuthorise", "authoriseOwnTransfers");
                authoriseTansfersLink.setText("PAY_INIbatchOwnTransferToAuthorise", new String[]{numTransfersToAuthorise.toString()});

                dashboardItemList.add(new DashboardItemWrapper(authoriseTansfersLink));

            }
            // Repair Transfers
            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInterAccountTransferRepair")) {

                SBI18NNavHyperLink repairTansfersLink = new SBI18NNavHyperLink("PAY_INIbatchOwnTransferToRepair", "repairOwnTransfers");
                repairTansfersLink.setText("PAY_INIbatchOwnTransferToRepair", new String[]{numTransfersToRepair.toString()});

                dashboardItemList.add(new DashboardItemWrapper(repairTansfersLink));
            }

            // Audit Transfers

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionInterimAudit")) {

                SBI18NNavHyperLink auditTansfersLink = new SBI18NNavHyperLink("PAY_INIbatchOwnTransferToAudit", "interimAuditTransfers");
                auditTansfersLink.setText("PAY_INIbatchOwnTransferToAudit", new String[]{numTransfersToAudit.toString()});

                dashboardItemList.add(new DashboardItemWrapper(auditTansfersLink));

            }
            // Cancel Transfers

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionCancel")) {

                SBI18NNavHyperLink cancelTansfersLink = new SBI18NNavHyperLink("PAY_INIbatchOwnTransferToCancel", "cancelTransfers");
                cancelTansfersLink.setText("PAY_INIbatchOwnTransferToCancel", new String[]{numTransfersToCancel.toString()});

                dashboardItemList.add(new DashboardItemWrapper(cancelTansfersLink));
            }

            ///END Transfers


            /// BEGIN Payments

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionAuthorise")) {

                // The payment header and the authorise and partially-authorise links sit under one
                // permission check, so all three appear or are left out together.
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("gINIpaymentBatch")));


                // Authorise Payments

                SBI18NNavHyperLink authorisePaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToAuthorise", "authorisePayments");
                authorisePaymentsLink.setText("PAY_INIbatchPaymentsToAuthorise", new String[]{numPaymentsToAuthorise.toString()});

                dashboardItemList.add(new DashboardItemWrapper(authorisePaymentsLink));

                // Partially Authorise Payments

                SBI18NNavHyperLink partiallyAuthorisePaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToPartiallyAuthorise", "partiallyAuthorisePayments");
                partiallyAuthorisePaymentsLink.setText("PAY_INIbatchPaymentsToPartiallyAuthorise", new String[]{numPaymentsToPartiallyAuthorise.toString()});

                dashboardItemList.add(new DashboardItemWrapper(partiallyAuthorisePaymentsLink));

            }
            // Approve Payments

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionApprove")) {

                // The blank label comes right before the approve link and is added only when that
                // link is.
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("")));

                SBI18NNavHyperLink approvePaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToAuthoriseForLimitExceed", "approvePayments");
                approvePaymentsLink.setText("PAY_INIbatchPaymentsToAuthoriseForLimitExceed", new String[]{numPaymentsToApprove.toString()});

                dashboardItemList.add(new DashboardItemWrapper(approvePaymentsLink));

            }
            // Repair Payments

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsThirdPartyPaymentRepair")) {

                SBI18NNavHyperLink repairPaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToRepair", "repairPayments");
                repairPaymentsLink.setText("PAY_INIbatchPaymentsToRepair", new String[]{numPaymentsToRepair.toString()});

                dashboardItemList.add(new DashboardItemWrapper(repairPaymentsLink));

            }

            // Audit Payments

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionInterimAudit")) {

                SBI18NNavHyperLink auditPaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToAudit", "interimAuditPayments");
                auditPaymentsLink.setText("PAY_INIbatchPaymentsToAudit", new String[]{numPaymentsToAudit.toString()});

                dashboardItemList.add(new DashboardItemWrapper(auditPaymentsLink));

            }

            // Cancel Payments

            if (AccessPermissionsSingleton.getInstance().hasPermission("SelfPaymentsInstructionCancel")) {

                SBI18NNavHyperLink cancelPaymentsLink = new SBI18NNavHyperLink("PAY_INIbatchPaymentsToCancel", "cancelPayments");
                cancelPaymentsLink.setText("PAY_INIbatchPaymentsToCancel", new String[]{numPaymentsToCancel.toString()});

                dashboardItemList.add(new DashboardItemWrapper(cancelPaymentsLink));

            }

            ///END Payments

            /// BEGIN Bills

            if( AccessPermissionsSingleton.getInstance().hasPermission("SelfAdminBillsView")){

                // The header, a blank filler and both bill links all depend on SelfAdminBillsView;
                // each link's action name is what notifyAction turns into status AP and a
                // BillIndicator.
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("gINISARS_and_DOLSbills")));

                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("")));

                 // Awaiting Payment SARS
                    SBI18NNavHyperLink awaitingPaymentLink = new SBI18NNavHyperLink("PAY_INISARSbillsAwaitingPayment", "SARSawaitingPayment");
                    awaitingPaymentLink.setText("PAY_INISARSbillsAwaitingPayment", new String[]{numSARSBillsToPayment.toString()});
                    dashboardItemList.add(new DashboardItemWrapper(awaitingPaymentLink));

                // Awaiting Payment DOLS
                SBI18NNavHyperLink dawaitingPaymentLink = new SBI18NNavHyperLink("PAY_INIDOLSbillsAwaitingPayment", "DOLSawaitingPayment");
                dawaitingPaymentLink.setText("PAY_INIDOLSbillsAwaitingPayment", new String[]{numDOLSBillsToPayment.toString()});
                dashboardItemList.add(new DashboardItemWrapper(dawaitingPaymentLink));

            }

            //END Bills
            // BEGIN Collections

            if ((  (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsApprove") && (numCollectionsToApprove > 0)) ||
                    (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsAuthorise") && (numCollectionsToAuthorise > 0)) ||
                    (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsAuthorise") && (numCollectionsToPartiallyAuthorise > 0)) ||
                    (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsInterimAudit") && (numCollectionsToAudit > 0)) ||
                    (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsRepair") && (numCollectionsToRepair > 0)) ||
                    (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsCancel") && (numCollectionsToCancel > 0)))
                    ) {   //display label only if one is displayed
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("PAY_INIbatchCollections")));
                dashboardItemList.add(new DashboardItemWrapper(new SBI18NLabel("")));
            }

            // Approve Collections

            if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsApprove")&& (numCollectionsToApprove > 0)) {

                SBI18NNavHyperLink awaitingCustomerApproveForLimitExceedLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToAuthoriseForLimitExceed", "awaitingCustomerApproveForLimitExceed");
                awaitingCustomerApproveForLimitExceedLink.setText("PAY_INIbatchCollectionToAuthoriseForLimitExceed", new String[]{numCollectionsToApprove.toString()});


                dashboardItemList.add(new DashboardItemWrapper(awaitingCustomerApproveForLimitExceedLink));
            }

            // Authorise Collections
            if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsAuthorise")) {
                // Authorise collection (Pending)
                if ((numCollectionsToAuthorise > 0)){
                    // Pending and partial links sit inside one permission check but each also
                    // needs its own count above zero, so either can appear without the other.
                    SBI18NNavHyperLink pendingAuthorisationLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToAuthorise", "pendingAuthorisation");
                    pendingAuthorisationLink.setText("PAY_INIbatchCollectionToAuthorise", new String[]{numCollectionsToAuthorise.toString()});

                    dashboardItemList.add(new DashboardItemWrapper(pendingAuthorisationLink));
                }

                // Authorise collection (Partially Authorise)

                if (numCollectionsToPartiallyAuthorise > 0) {

                    SBI18NNavHyperLink partiallyAuthorisedLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToPartiallyAuthorise", "partiallyAuthorised");
                    partiallyAuthorisedLink.setText("PAY_INIbatchCollectionToPartiallyAuthorise", new String[]{numCollectionsToPartiallyAuthorise.toString()});

                    dashboardItemList.add(new DashboardItemWrapper(partiallyAuthorisedLink));

                }

            }

            // Audit Collections

            if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsInterimAudit")&& (numCollectionsToAudit > 0)) {

                SBI18NNavHyperLink awaitingCustomerAuditLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToAudit", "awaitingCustomerAudit");
                awaitingCustomerAuditLink.setText("PAY_INIbatchCollectionToAudit", new String[]{numCollectionsToAudit.toString()});

                dashboardItemList.add(new DashboardItemWrapper(awaitingCustomerAuditLink));

            }

            // Repair Collections

            if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsCollectionsRepair")&& (numCollectionsToRepair > 0) ) {

                SBI18NNavHyperLink awaitingCustomerRepairLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToRepair", "awaitingCustomerRepair");
                awaitingCustomerRepairLink.setText("PAY_INIbatchCollectionToRepair", new String[]{numCollectionsToRepair.toString()});

                dashboardItemList.add(new DashboardItemWrapper(awaitingCustomerRepairLink));
            }

            // Cancel Collections

            if (AccessPermissionsSingleton.getInstance().hasPermission("CollectionsManageOrders-CollectionsCancel")&& (numCollectionsToCancel > 0) ) {

                SBI18NNavHyperLink cancelledLink = new SBI18NNavHyperLink("PAY_INIbatchCollectionToCancel", "cancelled");
                cancelledLink.setText("PAY_INIbatchCollectionToCancel", new String[]{numCollectionsToCancel.toString()});

                dashboardItemList.add(new DashboardItemWrapper(cancelledLink));
            }

            /// END Collections

            return dashboardItemList;
        }
    }

    /**
     * Uses no fetched counts, so it works before fetchInitializationData; it gives up to four
     * links in a fixed order. Their action names such as createPayment are not keys in actionMap,
     * so notifyAction leaves getterMap unchanged for them.
     */
    public List<DashboardItemWrapper> getFrequentTasks() {
        List<DashboardItemWrapper> dashboardItemList = new ArrayList<DashboardItemWrapper>();

          // Create Payment
        if (AccessPermissionsSingleton.getInstance().hasPermission(CREATE_THIRD_PARTY_PAYMENT_FAP)) {
            // Make a Payment
            SBI18NNavHyperLink hyperLink = new SBI18NNavHyperLink("gINIdashboardMakePayment","createPayment");
            dashboardItemList.add(new DashboardItemWrapper(hyperLink));
        }
        if (AccessPermissionsSingleton.getInstance().hasPermission(CREATE_INTRA_ACCOUNT_TRANSFER_FAP)) {
            // Make a Transfer
            SBI18NNavHyperLink hyperLink = new SBI18NNavHyperLink("gINIdashboardMakeTransfer","createOwnTransfer");
            dashboardItemList.add(new DashboardItemWrapper(hyperLink));
        }
        // Create Collection
        if (AccessPermissionsSingleton.getInstance().hasPermission(CREATE_COLLECTION_BATCH_FAP)) {
            // Make a Collection
            SBI18NNavHyperLink hyperLink = new SBI18NNavHyperLink("PAY_INIdashboardMakeCollection","createCollection");
            dashboardItemList.add(new DashboardItemWrapper(hyperLink));
        }
        // Search, list and view batch files
        if (AccessPermissionsSingleton.getInstance().hasPermission(SEARCH_SFI_FILES_FAP)) {
            SBI18NNavHyperLink hyperLink = new SBI18NNavHyperLink("gINIdashboardSearchListAndViewBatchFiles","slvBatchFiles");
            dashboardItemList.add(new DashboardItemWrapper(hyperLink));
        }

        return dashboardItemList;
    }

    public List<DashboardItemWrapper> getGeneralInformation() {
        // A new empty list on each call.
        return new ArrayList<DashboardItemWrapper>();
    }

    public List<DashboardItemWrapper> getStatistics() {
        // Returns null, unlike getGeneralInformation, which returns an empty list.
        return null;
    }

    public String getStatisticsDisplayName() {
        return null;
    }

    public Map<String, Object> getGetterMap() {
        // Returns the live map rather than a copy, so a reference obtained earlier also shows
        // later notifyAction writes.
        return getterMap;
    }

    /**
     * Unknown actions leave getterMap untouched. Example: approvePayments puts StatusCode CA, and
     * SARSawaitingPayment puts StatusCode AP and BillIndicator SARS; a later approvePayments then
     * overwrites StatusCode with CA while BillIndicator stays SARS.
     */
    public void notifyAction(String action) {
        if (actionMap.containsKey(action)) {
            getterMap.put("StatusCode", actionMap.get(action));

            if ("SARSawaitingPayment".equals(action)) {
                 getterMap.put("BillIndicator", "SARS");
            } else if ("DOLSawaitingPayment".equals(action)) {
                 getterMap.put("BillIndicator", "DOLS");
            }
        }  
    }

    @Override
    public void run() {
        // The call name comes from the thread name, so run only fetches the intended data on a
        // thread created by fetchInitializationData. Only RuntimeException is caught and recorded;
        // an Error passes through without setting invokeFailure.
        try {
            // Call real worker method
            invoke(Thread.currentThread().getName());
        } catch (RuntimeException t) {
             invokeFailure = t;
             // Restores the glasspane before the thread dies. The worker's map then stays empty,
             // and its result is skipped when fetchInitializationData merges.
             FlowFactory.getInstance().getFlowController().activateGlasspane();
            // Rethrowing ends the thread with that exception, and the coordinator's join still
            // returns normally for it.
            throw t;
        }
    }

    public void invoke(String methodName) {


        // Blocking fetch of the TO for this call name, mapped into a CVAPaymentsDashboardTO; if
        // getTO or the mapping throws, the line below never runs and the map stays empty.
        CVAPaymentsDashboardTO paymentsDashboardTOresult = DozerMapper.map(FlowFactory.getInstance().getFlowController().getTO(methodName), CVAPaymentsDashboardTO.class);
        // save results
        threadsResultsMap = new HashMap<Thread, CVAPaymentsDashboardTO>();
        threadsResultsMap.put(Thread.currentThread(), paymentsDashboardTOresult);

    }



    public String getInvokeMethodName() {
        return invokeMethodName;
    }

    public void setInvokeMethodName(String invokeMethodName) {
        this.invokeMethodName = invokeMethodName;
    }

    /**
     * Copies only the fields the worker's call supplies, chosen by its invokeMethodName; the sets
     * of fields for the seven names do not overlap, so merge order does not change the result, and
     * a name with no branch copies nothing. The worker's map must be non-empty, which the caller
     * checks, or next() throws NoSuchElementException.
     */
    public void setPaymentDashboardCounts(PaymentsCustDashboardItemProvider value_PaymentsProvider) {

        // One NonAuthorise call supplies all twelve approve, repair, audit and cancel counts
        // across payments, transfers and collections.
        if(value_PaymentsProvider.getInvokeMethodName().equals("InstructionsGroupCount_NonAuthorise")){
             CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();

             paymentsDashboardTO.setTppApproveInstructionCount(value_paymentsTO.getTppApproveInstructionCount());
             paymentsDashboardTO.setTppRepairInstructionCount(value_paymentsTO.getTppRepairInstructionCount());
             paymentsDashboardTO.setTppAuditInstructionCount(value_paymentsTO.getTppAuditInstructionCount());
             paymentsDashboardTO.setTppCancelInstructionCount(value_paymentsTO.getTppCancelInstructionCount());

             paymentsDashboardTO.setIatApproveInstructionCount(value_paymentsTO.getIatApproveInstructionCount());
             paymentsDashboardTO.setIatRepairInstructionCount(value_paymentsTO.getIatRepairInstructionCount());
             paymentsDashboardTO.setIatAuditInstructionCount(value_paymentsTO.getIatAuditInstructionCount());
             paymentsDashboardTO.setIatCancelInstructionCount(value_paymentsTO.getIatCancelInstructionCount());

             paymentsDashboardTO.setCbAuditInstructionCount(value_paymentsTO.getCbAuditInstructionCount());
             paymentsDashboardTO.setCbApproveInstructionCount(value_paymentsTO.getCbApproveInstructionCount());
             paymentsDashboardTO.setCbRepairInstructionCount(value_paymentsTO.getCbRepairInstructionCount());
             paymentsDashboardTO.setCbCancelInstructionCount(value_paymentsTO.getCbCancelInstructionCount());



        }else if(value_PaymentsProvider.getInvokeMethodName().equals("InstructionsGroupCount_AuthorisePayments")){

            // Authorise calls each give only the counts the NonAuthorise call leaves out; here the
            // full and partial authorise counts for third-party payments.
            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setTppAuthoriseInstructionCount(value_paymentsTO.getTppAuthoriseInstructionCount());
            paymentsDashboardTO.setTppPartiallyAuthoriseInstructionCount(value_paymentsTO.getTppPartiallyAuthoriseInstructionCount());



        }else if(value_PaymentsProvider.getInvokeMethodName().equals("InstructionsGroupCount_AuthoriseOwnTransfers")){

            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setIatAuthoriseInstructionCount(value_paymentsTO.getIatAuthoriseInstructionCount());


        }else if(value_PaymentsProvider.getInvokeMethodName().equals("InstructionsGroupCount_AuthoriseCollectionsPending")){

            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setCbAuthoriseInstructionCount(value_paymentsTO.getCbAuthoriseInstructionCount());

        }else if(value_PaymentsProvider.getInvokeMethodName().equals("InstructionsGroupCount_AuthoriseCollectionsPartial")){

            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setCbPartiallyAuthoriseInstructionCount(value_paymentsTO.getCbPartiallyAuthoriseInstructionCount());

         }else if(value_PaymentsProvider.getInvokeMethodName().equals("SARSBillsCount_AwaitingPayment")){

            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setSarsBillsAwaitingPaymentCount(value_paymentsTO.getSarsBillsAwaitingPaymentCount());

         }if(value_PaymentsProvider.getInvokeMethodName().equals("DOLSBillsCount_AwaitingPayment")){

            // This check is a separate if after the chain rather than another else-if; since the
            // names all differ, only the DOLS worker matches it.
            CVAPaymentsDashboardTO value_paymentsTO = value_PaymentsProvider.threadsResultsMap.values().iterator().next();
            paymentsDashboardTO.setDolBillsAwaitingPaymentCount(value_paymentsTO.getDolBillsAwaitingPaymentCount());
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Separate from the BillIndicator entry that notifyAction puts into getterMap; setting one
     * does not change the other.
     */
    public String getBillIndicator() {
        return billIndicator;
    }

    public void setBillIndicator(String billIndicator) {
        this.billIndicator = billIndicator;
    }

}
