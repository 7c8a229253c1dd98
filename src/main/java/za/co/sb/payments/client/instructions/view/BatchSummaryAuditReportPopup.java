/*
 * Replaces the inherited proceed button of the summary audit report popup with one offering only
 * the one-transaction and all-transactions choices. The button field and radio button getters come
 * from the superclass. The button is created once, so its listener is attached only once, and
 * every click ends by firing "Close".
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.event.ActionEvent;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.payments.common.client.instructions.view.SummaryAuditReportPopup;

/**
 * These are the actions for the proceed button:
 * <p/>
 * ProceedOneTransaction : fired when the one transaction option is selected
 * ProceedAllTransactions : fired when the all transactions option is selected
 */
public class BatchSummaryAuditReportPopup extends SummaryAuditReportPopup {

    @Override
    protected SBI18NButton getProceedButton() {
        // The null check keeps the button and its listener single; later calls return the same
        // button.
        if (btnProceed == null) {
            btnProceed = new SBI18NButton("INIproceed");
            btnProceed.addActionListener(new ThreadedActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (getOneTransactionRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedOneTransaction");
                    } else if (getAllTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedAllTransactions");
                    }
                    // Fired after either proceed action, and also when neither option is selected,
                    // so the popup always closes.
                    FlowFactory.getInstance().getFlowController().fireAction("Close");
                }
            });
        }
        return btnProceed;
    }

}
