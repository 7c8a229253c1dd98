/*
 * Handles cut-off failures for a mandate batch by asking the user whether to re-run the action,
 * and builds debtor reference strings. overrideIssues removes cut-off issues from the caller's
 * list in place. It acts only on the first of TT1, TT2 and TT3 found, in that order. It then sets
 * the batch's cut-off flag and the shouldStatusBeACR field, and may fire the flow action again.
 * Debtor references are a 10-character padded short name, then a 14-character padded contract
 * reference, then a six-digit cycle date.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.collectionservice.cva.to.ACDebtorDetailsTO;
import za.co.sb.payments.collectionservice.cva.to.TransactionCRUDTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;

public class CVACollectionMandateUtil {
    /**
     * Set true only when the user accepts a cut-off prompt. overrideIssues never resets it at the
     * start, so a call that finds no cut-off issue returns whatever an earlier call on this
     * instance left.
     */
    boolean shouldStatusBeACR = false;
    /**
     * yyMMdd always yields exactly six digits. The list variant of populateDebtorReference relies
     * on this when it swaps the last six characters of a description.
     */
    private static final String DATEFORMAT = "yyMMdd";

    public boolean isShouldStatusBeACR() {
        return shouldStatusBeACR;
    }

    public void setShouldStatusBeACR(boolean shouldStatusBeACR) {
        this.shouldStatusBeACR = shouldStatusBeACR;
    }

    /**
     * Removes cut-off issues from the list and asks the user how to proceed for the failed cut-off.
     */
    public boolean overrideIssues(MandateBatchTO mandatesBatchTO, String actionKey, List<IssueTO> issues) {
        boolean isTT1CutoffFailed = false;
        boolean isTT2CutoffFailed = false;
        boolean isTT3CutoffFailed = false;
        // An explicit iterator is used so matching issues can be removed during the walk; removing
        // inside a for-each would throw ConcurrentModificationException.
        Iterator<IssueTO> iterator = issues.iterator();

        while (iterator.hasNext()) {
            IssueTO issue = iterator.next();

            // Every issue with this domain and code is removed, even when its reference is not
            // TT1, TT2 or TT3. A null issue reference makes the string switch throw
            // NullPointerException.
            if ("HistoryOrm".equalsIgnoreCase(issue.getDomain()) && "190100".equalsIgnoreCase(issue.getMessageCode())) {

                switch (issue.getIssueReference()) {
                    case "TT1":
                        isTT1CutoffFailed = true;
                        break;
                    case "TT2":
                        isTT2CutoffFailed = true;
                        break;
                    case "TT3":
                        isTT3CutoffFailed = true;
                        break;
                    default:
                        break;
                }

                iterator.remove();
            }
        }

        String title = Internationalizer.getInstance().retrieveValue("INInewBusinessOnline");
        String[] options = new String[] {
                Internationalizer.getInstance().retrieveValue("INIyes"),
                Internationalizer.getInstance().retrieveValue("INIno") };

        if (isTT1CutoffFailed) {
            String message = Internationalizer.getInstance().retrieveValue("gWRNcutOfftt1");
            // Each modal dialog is wrapped in deactivate and activate calls, so the glasspane is
            // back on whichever button is chosen.
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, null);
            FlowFactory.getInstance().getFlowController().activateGlasspane();

            // Closing the dialog returns CLOSED_OPTION, which is handled like No.
            if (optionSelected == JOptionPane.YES_OPTION) {
                mandatesBatchTO.setCutOffRequired(true);
                shouldStatusBeACR = true;
                FlowFactory.getInstance().getFlowController().fireAction(actionKey);
            } else {
                shouldStatusBeACR = false;
                mandatesBatchTO.setCutOffRequired(false);
            }
        } else if (isTT2CutoffFailed) {
            String message = Internationalizer.getInstance().retrieveValue("gWRNcutOfftt2");
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, null);
            FlowFactory.getInstance().getFlowController().activateGlasspane();

            // For TT2 the answers are reversed. Yes on the first dialog clears the cut-off flag
            // and leaves shouldStatusBeACR unchanged. No leads to a second confirmation, whose Yes
            // behaves like Yes for TT1.
            if (optionSelected == JOptionPane.NO_OPTION) {
                String message2 = Internationalizer.getInstance().retrieveValue("gWRNcutOfftt21");
                FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                int optionSelected2 = JOptionPane.showOptionDialog(null, message2, title, JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE, null, options, null);
                FlowFactory.getInstance().getFlowController().activateGlasspane();

                if (optionSelected2 == JOptionPane.YES_OPTION) {

                    mandatesBatchTO.setCutOffRequired(true);
                    shouldStatusBeACR = true;
                    FlowFactory.getInstance().getFlowController().fireAction(actionKey);
                } else {

                    shouldStatusBeACR = false;
                    mandatesBatchTO.setCutOffRequired(false);
                }
            } else {

                mandatesBatchTO.setCutOffRequired(false);
            }
        } else if (isTT3CutoffFailed) {
            String message = Internationalizer.getInstance().retrieveValue("gWRNcutOfftt3");
            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
            int optionSelected = JOptionPane.showOptionDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE, null, options, null);
            FlowFactory.getInstance().getFlowController().activateGlasspane();

            if (optionSelected == JOptionPane.YES_OPTION) {
                mandatesBatchTO.setCutOffRequired(true);
                shouldStatusBeACR = true;
                FlowFactory.getInstance().getFlowController().fireAction(actionKey);
            } else {
                shouldStatusBeACR = false;
                mandatesBatchTO.setCutOffRequired(false);
            }
        }

        return shouldStatusBeACR;
    }

    /**
     * For short name ABC and contract C1, the result is ABC plus 7 spaces, then C1 plus 12 spaces,
     * then the six date digits: 30 characters. Longer inputs are not cut, so the result then grows
     * past 30.
     */
    public static String populateDebtorReference(ACDebtorDetailsTO debtorDetailsTO, Date valueDate) {
        String cycleDate = new SimpleDateFormat(DATEFORMAT).format(valueDate);
        return getShortName(debtorDetailsTO.getCreditorShortName())
                + getContractReference(debtorDetailsTO.getContractReference()) + cycleDate;
    }

    public static String populateDebtorReference(Data data, Date valueDate) {
        String cycleDate = new SimpleDateFormat(DATEFORMAT).format(valueDate);
        // The date is formatted before this check, so a null valueDate throws even when data is
        // null.
        if (data != null) {
            return getShortName(data.getValue("ShortName"))
                    + getContractReference(data.getValue("ContractReference")) + cycleDate;
        } else {
            return "";
        }
    }

    /**
     * Descriptions are rewritten in place, swapping only the trailing six characters for the new
     * cycle date. A description shorter than six characters makes substring throw
     * StringIndexOutOfBoundsException, and a null one throws NullPointerException.
     */
    public static void populateDebtorReference(List<TransactionCRUDTO> transactionRefList, Date valueDate) {
        String cycleDate = new SimpleDateFormat(DATEFORMAT).format(valueDate);

        if (transactionRefList != null) {
            for (TransactionCRUDTO transactionCRUDTO : transactionRefList) {

                String oldTxnReference = transactionCRUDTO.getDescription();
                String oldCycleDate = oldTxnReference.substring(oldTxnReference.length() - 6, oldTxnReference.length());
                // oldCycleDate is always six long, so this keeps everything before the last six
                // characters. For example, a 30-character reference keeps its first 24.
                transactionCRUDTO.setDescription(oldTxnReference.substring(0, oldTxnReference.length() - oldCycleDate.length()) + cycleDate);
            }
        }
    }

    /**
     * Get ShortName In Padded Format
     * @param shortName the short name to pad to 10 characters
     * @return shortName
     */
    public static String getShortName(String shortName) {
        StringBuilder shortNameBuilder = new StringBuilder();
        shortNameBuilder = shortNameBuilder.append(shortName);
        int shortNameLength = shortName.length();
        // A name of 10 or more characters gives a zero or negative count, so the loop adds
        // nothing. A null name throws NullPointerException at length().
        int whiteSpaceToAppend = 10 - shortNameLength;
        for (int i = 0; i < whiteSpaceToAppend; i++) {
            shortNameBuilder.append(" ");
        }
        return shortNameBuilder.toString();
    }

    private static String getContractReference(String contractRef) {
        StringBuilder contractReference = new StringBuilder();
        contractReference = contractReference.append(contractRef);
        // Length is read from the builder, not from contractRef. A null reference is therefore
        // appended as the text null and padded to 14 characters rather than throwing.
        int contractRefLength = contractReference.length();
        int whiteSpaceToAppendContract = 14 - contractRefLength;
        for (int i = 0; i < whiteSpaceToAppendContract; i++) {
            contractReference.append(" ");
        }
        return contractReference.toString();
    }

}
