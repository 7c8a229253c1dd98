/*
 * Shows a popup for choosing how many transactions of a batch go into the final audit report (one,
 * two or all) and a date sort order, then fires flow actions. initializeAndLayoutComponents builds
 * the layout and sets the starting selections from multipleInstructionBatch, which must already
 * hold a non-null value because it is unboxed. The proceed button fires the action for the chosen
 * scope and then "Close". For all transactions it first fires "SetSortOrder", the action name that
 * notifyAction turns into the sortOrder value. Most ScreenComponent methods here are empty or
 * return null.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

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

/**
 * The <code>BatchFinalAuditReportPopup</code> class is responsible for displaying batch final audit trail details.
 */
public class BatchFinalAuditReportPopup extends SBPanel implements ScreenComponent {

    private SBI18NRadioButton radBtnOneTransaction = null;
    private SBI18NRadioButton radBtnTwoTransactions = null;
    private SBI18NRadioButton radBtnAllTransactions = null;
    private SBI18NButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private SBPanel selectFormatPanel = null;
    /**
     * Unboxed in initializeAndLayoutComponents, so a null value there throws NullPointerException;
     * true limits the report to the all-transactions option.
     */
    private Boolean multipleInstructionBatch = null;
    private SBPanel sortPanel;
    private SBI18NRadioButton ascButton;
    private SBI18NRadioButton descButton;
    /**
     * Stays null until notifyAction handles "SetSortOrder", then holds "ASCENDING" or
     * "DESCENDING".
     */
    private String sortOrder = null;
    /**
     * Created with the object so the lazy sort button getters can add to it whenever they first
     * run, which makes ascending and descending mutually exclusive.
     */
    private ButtonGroup sortGroup = new ButtonGroup();

    public void initializeAndLayoutComponents() {

        setLayout(new GridLayout());
        SBPanel rootPanel = new SBPanel(new GridBagLayout());
        rootPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
        SBPanel mainPanel = new SBPanel(new GridBagLayout());
        // A separate local group makes the three scope buttons mutually exclusive, independent of
        // the sort buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(getOneTransactionRadBtn());
        group.add(getTwoTransactionsRadBtn());
        group.add(getAllTransactionsRadBtn());
        // The scope buttons fill rows 0 to 2 and the sort panel row 3, each left-aligned with a
        // 5-pixel top gap.
        mainPanel.add(getOneTransactionRadBtn(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(getTwoTransactionsRadBtn(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(getAllTransactionsRadBtn(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        mainPanel.add(getSortPanel(), new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        //assign a border to the main panel
        mainPanel.setBorder(new SBI18NTitledBorder("PAY_INIselectReportLayout"));
        rootPanel.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        SBPanel buttonPanel = new SBPanel(new GridBagLayout());
        // Proceed has a 180-pixel right inset and Cancel a 70-pixel left inset, which keep the two
        // buttons spaced apart.
        buttonPanel.add(getProceedButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 180), 0, 0));
        buttonPanel.add(getCancelButton(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 70, 0, 10), 0, 0));
        rootPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(rootPanel);

        // A multiple-instruction batch may only report all transactions, so the one and two
        // options are disabled and all transactions plus ascending order are preselected.
        if (getMultipleInstructionBatch()) {
            getOneTransactionRadBtn().setEnabled(false);
            getTwoTransactionsRadBtn().setEnabled(false);
            getAllTransactionsRadBtn().setSelected(true);
            getAscButton().setSelected(true);
        } else {
            // Otherwise the one-transaction option starts selected and both sort buttons stay
            // enabled; the chosen sort is only read when all transactions is proceeded with.
            getOneTransactionRadBtn().setSelected(true);
            getAscButton().setEnabled(true);
            getDescButton().setEnabled(true);
        }
    }

    public void initializeScreen() {
    }

    public void setCRUDTO(TransferObject transferObj) {
    }

    public void notifyAction(String action) {
        // Only "SetSortOrder" is handled; if neither sort button is selected, sortOrder keeps its
        // previous value.
        if ("SetSortOrder".equals(action)) {
            if (getAscButton().isSelected()) {
                sortOrder = "ASCENDING";
            } else if (getDescButton().isSelected()) {
                sortOrder = "DESCENDING";
            }
        }

    }

    public void notifyReturn(String action) {
    }

    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
    }

    /**
     * Lazily builds a titled panel holding a single layout-prompt label and returns the same
     * instance afterwards.
     */
    public SBPanel getSelectFormatPanel() {
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());
            selectFormatPanel.setBorder(new SBI18NTitledBorder("PAY_INIreportTypes"));
            GridBagConstraints gcFormatLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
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
            // The listener is attached only when the button is first created, so repeated calls to
            // this getter never add it twice.
            btnProceed.addActionListener(new ThreadedActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // The options are checked in order one, two, all; because they share a button
                    // group, at most one can be selected.
                    if (getOneTransactionRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedOneTransaction");
                    } else if (getTwoTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedTwoTransactions");
                    } else if (getAllTransactionsRadBtn().isSelected()) {
                        // "SetSortOrder" goes out before "ProceedAllTransactions", since
                        // notifyAction records the sort order only when it receives that action
                        // name.
                        FlowFactory.getInstance().getFlowController().fireAction("SetSortOrder");
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedAllTransactions");
                    }
                    // "Close" is fired on every proceed, after whichever report action was chosen,
                    // or on its own if no scope option is selected.
                    FlowFactory.getInstance().getFlowController().fireAction("Close");
                }
            });
        }
        return btnProceed;
    }

    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            // The nav button carries the "Cancel" action with the "INIcancel" label key.
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }

    public Boolean getMultipleInstructionBatch() {
        return multipleInstructionBatch;
    }

    public void setMultipleInstructionBatch(Boolean multipleInstructionBatch) {
        this.multipleInstructionBatch = multipleInstructionBatch;
    }

    private SBPanel getSortPanel() {
        if (sortPanel == null) {
            sortPanel = new SBPanel(new BorderLayout());
            sortPanel.setBorder(new SBI18NTitledBorder("PAY_INIsortByDate"));
            SBPanel buttonPanel = new SBPanel(new GridBagLayout());
            buttonPanel.add(getAscButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 60), 0, 0));
            buttonPanel.add(getDescButton(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(5, 20, 0, 140), 0, 0));
            sortPanel.add(buttonPanel, BorderLayout.CENTER);
        }
        return sortPanel;
    }

    /**
     * Ascending starts selected when first created, so one sort order is chosen before the user
     * acts.
     */
    private SBI18NRadioButton getAscButton() {
        if (ascButton == null) {
            ascButton = new SBI18NRadioButton("PAY_INIascending");
            sortGroup.add(ascButton);
            ascButton.setSelected(true);
            ascButton.setEnabled(true);
        }
        return ascButton;
    }

    /**
     * Joined to the same sort group as ascending, so selecting it clears ascending.
     */
    private SBI18NRadioButton getDescButton() {
        if (descButton == null) {
            descButton = new SBI18NRadioButton("PAY_INIdescending");
            sortGroup.add(descButton);
            descButton.setEnabled(true);
        }
        return descButton;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the value directly, bypassing the radio buttons; a later "SetSortOrder" overwrites it.
     */
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
