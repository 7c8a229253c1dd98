/*
 * Offers three report layouts as radio buttons, with the one-transaction layout preselected, and
 * turns Proceed into flow-controller actions. initializeAndLayoutComponents builds the whole view
 * from the lazy button getters. Those getters must hand back the same instances on every call,
 * because the same buttons go into the ButtonGroup, the grid and the listener's checks. Proceed
 * fires the action for the selected layout and then Close.
 */
package za.co.sb.payments.client.instructions.view;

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

/**
 * Constructs a Popup and set its defaults and also its components and component
 * listeners.
 */
public class FinalAuditReportPopup extends SBPanel implements ScreenComponent{

    /**
     * Each is created lazily by its getter and added to one ButtonGroup during layout, so at most
     * one can be selected.
     */
    private SBI18NRadioButton radBtnOneTransaction = null;
    private SBI18NRadioButton radBtnTwoTransactions = null;
    private SBI18NRadioButton radBtnAllTransactions = null;
    private SBI18NButton btnProceed = null;
    private SBNavButton btnCancel = null;
    private SBPanel selectFormatPanel = null;

    @Override
    public AbstractCRUDTO getCRUDTO() {
        return null;
    }

    @Override
    public void initializeScreen() {
    }

    public void initializeAndLayoutComponents() {
        // A 1 by 1 grid makes the single inner panel fill the whole popup.
        this.setLayout(new GridLayout(1, 1));
        
        JPanel theRandomPanel = new JPanel(new BorderLayout());
        // The empty border pads the content by 20 pixels at the top and 10 on the other sides.
        theRandomPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));
        
        JPanel panel = new JPanel(new GridLayout(3, 1));
        ButtonGroup group = new ButtonGroup();
        group.add(getOneTransactionRadBtn());
        group.add(getTwoTransactionsRadBtn());
        group.add(getAllTransactionsRadBtn());
        
        // Preselecting the first layout gives Proceed a selection to act on as soon as the popup
        // opens.
        getOneTransactionRadBtn().setSelected(true);
        panel.add(getOneTransactionRadBtn());
        panel.add(getTwoTransactionsRadBtn());
        panel.add(getAllTransactionsRadBtn());

        panel.setBorder(new SBI18NTitledBorder("PAY_INIselectReportLayout"));
        theRandomPanel.add(panel, BorderLayout.CENTER);
        
        // Two equal halves: Proceed is left-aligned in the first and Cancel right-aligned in the
        // second.
        JPanel panelButton = new JPanel(new GridLayout(1, 2));
        JPanel bp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bp1.add(getProceedButton());
        panelButton.add(bp1);
        JPanel bp2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bp2.add(getCancelButton());
        panelButton.add(bp2);
        theRandomPanel.add(panelButton, BorderLayout.SOUTH);
        this.add(theRandomPanel);
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * Nothing is loaded here; the layout choices are fixed labels.
     */
    public void setInitializationDataOnScreen(Object obj) {
    }

    /**
     * Lazily builds a panel with a mandatory titled etched border and the layout prompt label;
     * later calls return the same panel.
     */
    public SBPanel getSelectFormatPanel() {
        if (selectFormatPanel == null) {
            selectFormatPanel = new SBPanel();
            selectFormatPanel.setLayout(new GridBagLayout());            
            selectFormatPanel.setBorder(new SBI18NMandatoryTitledBorder(
                BorderFactory.createEtchedBorder(),
                "PAY_INIreportTypes"));
            GridBagConstraints gcFormatLabel = new GridBagConstraints(0, 0, 1,
                    1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);

            selectFormatPanel.add(new SBI18NLabel("PAY_INIselectReportLayout"),
                    gcFormatLabel);

        }
        return selectFormatPanel;
    }
    

    public void notifyAction(String action) {
    }

    public void notifyReturn(String action) {
    }

    public void setCRUDTO(TransferObject transferObj) {
    }
    
    /**
     * Returns one shared instance, so the group, the grid and the Proceed check all see the same
     * button.
     */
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
        return radBtnTwoTransactions ;
    }
    
    private SBI18NRadioButton getAllTransactionsRadBtn() {
        if (radBtnAllTransactions == null) {
            radBtnAllTransactions = new SBI18NRadioButton("PAY_INIallTransactions");
        }
        return radBtnAllTransactions;
    }

    /**
     * Initializes the <code>Proceed</code> button.
     *
     * @return <code>SBI18NButton</code>
     */
    private SBI18NButton getProceedButton() {
        if (btnProceed == null) {
            btnProceed = new SBI18NButton("INIproceed");
            // The listener is registered only when the button is first created, so one click fires
            // one set of actions.
            btnProceed.addActionListener(new ThreadedActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // The checks run in the order one, two, all. Since the ButtonGroup allows at
                    // most one selection, at most one layout action fires.
                    if (getOneTransactionRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedOneTransaction");
                    } else if (getTwoTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedTwoTransactions");
                    } else if (getAllTransactionsRadBtn().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("ProceedAllTransactions");
                    }
                    // Close fires after the layout action, and also when no button is selected.
                    FlowFactory.getInstance().getFlowController().fireAction("Close");
                    
                }
                // actionPerformed(ActionEvent)
            });
        }
        return btnProceed;
    }

    /**
     * Initializes the <code>Cancel</code> button.
     *
     * @return <code>SBNavButton</code>
     */
    private SBNavButton getCancelButton() {
        if (btnCancel == null) {
            // The label comes from key INIcancel, and the first argument is passed to the
            // navigation button as given.
            btnCancel = new SBNavButton("Cancel", "INIcancel");
        }
        return btnCancel;
    }
}
