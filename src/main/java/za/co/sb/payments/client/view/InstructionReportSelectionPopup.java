/*
 * Pop-up that asks whether a payment instruction report should be in detail or summary form, then
 * passes the choice to the flow controller. initializeAndLayoutComponents builds the screen from
 * lazily created radio buttons and buttons. When submit is clicked, its listener reads which radio
 * button is selected, fires the matching action and then fires Close. The stored
 * InstructionDetailReportTO is only held and returned through its accessors. The CRUD
 * transfer-object methods throw, and fetchReportTO and fetchInitializationData return null.
 */
package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.instructionservice.to.InstructionDetailReportTO;

public class InstructionReportSelectionPopup extends SBPanel implements ScreenComponent {

    private SBI18NRadioButton summaryRad;
    private SBI18NRadioButton detailRad;
    private SBI18NButton submitBtn;
    private SBNavButton cancelBtn;
    private InstructionDetailReportTO instructionDetailReportTO = null;

    @Override
    public AbstractCRUDTO getCRUDTO() {
        // Throws on every call, so callers must not ask this screen for a CRUD transfer object.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void initializeScreen() {
    }

    public void initializeAndLayoutComponents() {
        // A single-cell grid makes the inner panel fill the whole pop-up.
        setLayout(new GridLayout(1, 1));
        JPanel panel = new JPanel(new BorderLayout());
        // Empty border of 20 pixels above and 10 on the other three sides.
        panel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

        JPanel centerPanel = new JPanel(new GridLayout(2, 1));
        // Grouping makes the two radio buttons mutually exclusive. With detail preselected and
        // nothing here clearing the group, one is always selected, so submit always fires one of
        // the two report actions.
        ButtonGroup group = new ButtonGroup();
        group.add(getDetailRad());
        group.add(getSummaryRad());
        getDetailRad().setSelected(true);
        centerPanel.add(getDetailRad());
        centerPanel.add(getSummaryRad());
        centerPanel.setBorder(new SBI18NTitledBorder("INIpaymentInstructionReport"));
        panel.add(centerPanel, BorderLayout.CENTER);

        // Two equal grid cells, each holding its own flow panel, keep submit at the left edge and
        // cancel at the right.
        JPanel btnPanel = new JPanel(new GridLayout(1, 2));
        JPanel btnLeftPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btnLeftPan.add(getSubmitButton());
        btnPanel.add(btnLeftPan);
        JPanel btnRightPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnRightPan.add(getCancelButton());
        btnPanel.add(btnRightPan);
        panel.add(btnPanel, BorderLayout.SOUTH);
        this.add(panel);
    }

    public void notifyAction(String actionURL) {
    }

    public void notifyReturn(String returnURL) {
    }

    public void setCRUDTO(TransferObject to) {
        // Throws on every call, like getCRUDTO.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public TransferObject fetchReportTO(Object initializationData, String actionURL) {
        // Returns null whatever the arguments.
        return null;
    }

    public InstructionDetailReportTO getInstructionDetailReportTO() {
        return instructionDetailReportTO;
    }

    public void setInstructionDetailReportTO(InstructionDetailReportTO instructionDetailReportTO) {
        this.instructionDetailReportTO = instructionDetailReportTO;
    }

    private SBI18NRadioButton getSummaryRad() {
        if (summaryRad == null) {
            summaryRad = new SBI18NRadioButton("INIinstructionSummary");
        }
        return summaryRad;
    }

    private SBI18NRadioButton getDetailRad() {
        if (detailRad == null) {
            detailRad = new SBI18NRadioButton("INIinstructionDetail");
        }
        return detailRad;
    }

    private SBI18NButton getSubmitButton() {
        if (submitBtn == null) {
            submitBtn = new SBI18NButton("INIsubmit");
            submitBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Detail is checked first. Close is fired only after the chosen report action,
                    // so the report request always reaches the flow controller before the pop-up
                    // closes.
                    if (getDetailRad().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("SubmitDetail");
                    } else if (getSummaryRad().isSelected()) {
                        FlowFactory.getInstance().getFlowController().fireAction("SubmitSummary");
                    }
                    FlowFactory.getInstance().getFlowController().fireAction("Close");
                }
            });
        }
        return submitBtn;
    }

    private SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            // Unlike submit, no listener is attached here; the button is built only from its two
            // string arguments.
            cancelBtn = new SBNavButton("Cancel", "INIcancel");
        }
        return cancelBtn;
    }

    public void setInitializationDataOnScreen(Object initializationData) {
    }

    @Override
    public Object fetchInitializationData() {
        // Returns null, so this screen offers no initialization data.
        return null;
    }
}
