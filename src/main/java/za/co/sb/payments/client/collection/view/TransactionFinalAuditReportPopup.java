package za.co.sb.payments.client.collection.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;

/*
 * TransactionFinalAuditReportPopup - Class implementing PopUp screen for selecting the report layout
 */
public class TransactionFinalAuditReportPopup extends SBPanel implements ScreenComponent {

    /**
     * The lazy getters create these once, so the button group, the layout and the Proceed listener
     * all refer to the same instances.
     */
    private SBI18NRadioButton radBtnOneTransaction = null;
    private SBI18NRadioButton radBtnTwoTransactions = null;
    private SBI18NRadioButton radBtnAllTransactions = null;

    private SBI18NButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private SBPanel selectFormatPanel = null;

    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    public void initializeScreen() {
    }

    /**
    *
    * Provides this component with the components to be rendered
    */
    public void initializeAndLayoutComponents() {

        // A 1x1 grid makes the single root panel fill the whole popup.
        setLayout(new GridLayout(1, 1));
        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

        JPanel mainPanel = new JPanel(new GridLayout(3, 1));

        //Adding report layout options to button group
        ButtonGroup group = new ButtonGroup();
        // All three options share one group, so at most one is selected at a time. The Proceed
        // listener relies on that when it fires a single layout action.
        group.add(getOneTransactionRadBtn());
        group.add(getTwoTransactionsRadBtn());
        group.add(getAllTransactionsRadBtn());

        // Preselecting one option means Proceed always finds a selection. Without it, only "Close"
        // would fire.
        getOneTransactionRadBtn().setSelected(true);
        mainPanel.add(getOneTransactionRadBtn());
        mainPanel.add(getTwoTransactionsRadBtn());
        mainPanel.add(getAllTransactionsRadBtn());

        mainPanel.setBorder(new SBI18NTitledBorder("PAY_INIselectReportLayout"));

        rootPanel.add(mainPanel, BorderLayout.CENTER);

        // Two equal columns, with Proceed aligned left and Cancel aligned right.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftPanel.add(getProceedButton());
        buttonPanel.add(leftPanel);
        JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rightPanel.add(getCancelButton());
        buttonPanel.add(rightPanel);
        rootPanel.add(buttonPanel, BorderLayout.SOUTH);
        add(rootPanel);
    }

    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    public void notifyAction(String action) {
    }

    public void notifyReturn(String action) {

    }

    public void setCRUDTO(TransferObject transferObj) {

    }

    /**
     * @return Returns the formatPanel.
     */

    public SBPanel getSelectFormatPanel() {
        // Built on first call only; later calls return the same panel.
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(),
                    "PAY_INIreportTypes"));

            GridBagConstraints gcFormatLabel =
                    new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                            new Insets(5, 0, 5, 0), 0, 0);

            selectFormatPanel.add(new SBI18NLabel("PAY_INIselectReportLayout"), gcFormatLabel);

        }
        return selectFormatPanel;
    }

    private SBI18NRadioButton getOneTransactionRadBtn() {
        if (radBtnOneTransaction == null) {
            radBtnOneTransaction = new SBI18NRadioButton("PAY_INIoneTransaction");
        }
        return radBtnOneTransaction;
    }

    private SBI18NRadioButton getTwoTransactionsRadBtn() {
        if (radBtnTwoTransactions == null) {
            radBtnTwoTransactions = new SBI18NRadioButton("PAY_INItwoTransactions");
        }
        return radBtnTwoTransactions;
    }

    private SBI18NRadioButton getAllTransactionsRadBtn() {
        if (radBtnAllTransactions == null) {
            radBtnAllTransactions = new SBI18NRadioButton("PAY_INIallTransactions");
        }
        return radBtnAllTransactions;
    }

    private SBI18NButton getProceedButton() {
        if (btnProceed == null) {
            btnProceed = new SBI18NButton("INIproceed");
            btnProceed.addActionListener(new ThreadedActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {

                    // Only the first selected option's action is fired. It is fired before
                    // "Close", so the flow receives the layout choice before the popup closes.
                    if (getOneTransactionRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedOneTransaction");

                    } else if (getTwoTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedTwoTransactions");

                    } else if (getAllTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedAllTransactions");
                    }
                    // Fired in every case, including when no option matched.
                    FlowFactory.getInstance().getFlowController().fireAction("Close");
                }

            });
        }
        return btnProceed;
    }

    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }

}
