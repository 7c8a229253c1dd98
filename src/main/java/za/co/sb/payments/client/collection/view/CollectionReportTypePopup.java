/*
 * Shows a small popup where the user picks a detailed or a summary collection instruction report,
 * then prints or cancels. The constructor runs initialize at once, which lays out a titled panel
 * holding the two radio buttons above a print and a cancel button. The radio buttons share one
 * ButtonGroup, so only one can be selected, and the detailed report is chosen by default. Print
 * fires the flow action for whichever report is selected and then the action that closes the
 * popup; cancel fires that close action itself. The ScreenComponent callbacks are empty, so the
 * popup loads no data of its own.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.collectionservice.cva.to.InstructionDetailReportTO;

public class CollectionReportTypePopup extends SBPanel implements ScreenComponent
    {

      private static final long serialVersionUID = 3814916329645063593L;
        /**
         * Screen controls
         */
        private SBPanel collectionInstructionReportPanel = null;
        /**
         * Created with the field, so every build of the report panel reuses this one border
         * instance.
         */
        private SBI18NTitledBorder collectionInstructionReportTitleBorder = new SBI18NTitledBorder(
                "PAY_INIcollectionInstructionReport");

        private SBPanel btnPanel = null;

        private SBNavButton cancelBtn = null;
        private SBI18NButton printBtn = null;
        private SBI18NRadioButton summaryReportRad = null;
        private SBI18NRadioButton detailedReportRad = null;
        /**
         * Report data kept for callers through the getter and setter below; nothing else in this
         * class reads it.
         */
        private InstructionDetailReportTO instructionDetailReportTO = null;

        public InstructionDetailReportTO getInstructionDetailReportTO()
            {
                return instructionDetailReportTO;
            }

        public void setInstructionDetailReportTO(InstructionDetailReportTO instructionDetailReportTO)
            {
                this.instructionDetailReportTO = instructionDetailReportTO;
            }

        /**
         * Horizontal box that getButtonPanel puts a 500-pixel strut into; it is not added to the
         * popup anywhere in this class.
         */
        Box top = Box.createHorizontalBox();

        public CollectionReportTypePopup()
            {
                initialize();
            }

        public void initialize()
            {

                setLayout(new GridLayout());

                // Print sits at column 0 of row 2. Cancel sits at column 3 of the same row with a
                // left inset of 154 pixels, which pushes it towards the right edge under the
                // report panel.
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 15, 7, 0), 0, 0);
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 154, 7, 4), 0, 0);
                // The radio-button panel sits on row 1 across four columns and fills both ways. An
                // ipadx of 26 and an ipady of 85 enlarge its minimum size, so the titled border
                // has room around the two buttons.
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.fill = GridBagConstraints.BOTH;
                gridBagConstraints2.gridwidth = 4;
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 1;
                gridBagConstraints2.ipadx = 26;
                gridBagConstraints2.ipady = 85;
                gridBagConstraints2.weightx = 0.0D;
                gridBagConstraints2.weighty = 0.0D;
                gridBagConstraints2.insets = new Insets(7, 15, 7, 14);

                setLayout(new GridBagLayout());
                setSize(new Dimension(255, 233));
                add(getCollectionInstructionReportPanel(), gridBagConstraints2);
                add(getPrintButton(), gridBagConstraints3);
                add(getCancelButton(), gridBagConstraints4);
            }

        /**
         * Each call sets the layout and border again, groups the radio buttons and adds them to
         * the panel, then reselects the detailed report; initialize calls it once.
         */
        public SBPanel getCollectionInstructionReportPanel()
            {
                if (collectionInstructionReportPanel == null)
                    {

                        collectionInstructionReportPanel = new SBPanel();
                    }
                collectionInstructionReportPanel.setLayout(new GridBagLayout());
                collectionInstructionReportPanel.setBorder(collectionInstructionReportTitleBorder);
                FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(
                        collectionInstructionReportPanel);
                // These group calls go through the getters, which create both radio buttons. That
                // must happen before the helper calls below, because those calls pass the fields
                // directly.
                ButtonGroup buttongroup = new ButtonGroup();
                buttongroup.add(getSummaryReportRad());
                buttongroup.add(getDetailedReportRad());

                // The detailed option goes on row 0 and the summary option on row 1. The right
                // inset of 226 keeps each button against the left side of the border.
                fluentGridBagHelper.x(0).y(0).insets(3, 0, 0, 226).anchorW().fillNone()
                        .addSimpleField("detailedreportradioBtn", detailedReportRad, false,
                                FillBehavior.HORIZONTAL, null);
                fluentGridBagHelper.x(0).y(1).insets(3, 0, 0, 226).anchorNW().fillNone()
                        .addSimpleField("summaryradioBtn", summaryReportRad, false, FillBehavior.HORIZONTAL,
                                null);

                // Selecting the detailed report here gives print a report to request before the
                // user makes any choice.
                getDetailedReportRad().setSelected(true);

                return collectionInstructionReportPanel;
            }

        private SBI18NRadioButton getSummaryReportRad()
            {
                if (summaryReportRad == null)
                    {
                        summaryReportRad = new SBI18NRadioButton("PAY_INIsummaryReport");
                    }
                return summaryReportRad;
            }

        private SBI18NRadioButton getDetailedReportRad()
            {
                if (detailedReportRad == null)
                    {
                        detailedReportRad = new SBI18NRadioButton("PAY_INIdetailedReport");
                    }
                return detailedReportRad;
            }

        public SBNavButton getCancelButton()
            {
                if (cancelBtn == null)
                    {
                        // The action key "CloseReportPopup" is the one print also fires after
                        // requesting a report, so both buttons close the popup through one flow
                        // action.
                        cancelBtn = new SBNavButton("CloseReportPopup", "PAY_INIcancel");
                    }
                return cancelBtn;

            }

        public SBI18NButton getPrintButton()
            {

                if (printBtn == null)
                    {
                        printBtn = new SBI18NButton("PAY_INIprintFinalAuditReport", 85, 22);
                        // The listener is attached only when the button is first built, so
                        // repeated getter calls do not add it twice.
                        printBtn.addActionListener(new ActionListener()
                            {
                                @Override
                                public void actionPerformed(ActionEvent e)
                                    {
                                        // Detailed is checked first, and the group allows one
                                        // selection, so at most one report action fires. If
                                        // neither button is selected, only the close action below
                                        // fires.
                                        if (getDetailedReportRad().isSelected())
                                            {
                                                FlowFactory.getInstance().getFlowController()
                                                        .fireAction("CollectionInstructionDetailsReport");
                                            }
                                        else if (getSummaryReportRad().isSelected())
                                            {
                                                FlowFactory.getInstance().getFlowController()
                                                        .fireAction("CollectionInstructionSummaryReport");
                                            }
                                        // Runs after either report action, so the popup closes
                                        // whether or not a report was requested.
                                        FlowFactory.getInstance().getFlowController()
                                                .fireAction("CloseReportPopup");

                                    }

                            });
                    }
                return printBtn;
            }

        /**
         * Builds once a flow-layout panel holding the same print and cancel instances that
         * initialize places. Because a Swing component has a single parent, adding them here takes
         * them out of any container they were in.
         */
        public SBPanel getButtonPanel()
            {
                if (btnPanel == null)
                    {
                        btnPanel = new SBPanel();
                        btnPanel.setLayout(new FlowLayout());
                        top.add(Box.createHorizontalStrut(500));

                        FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
                        helper.x(0).y(0).insets(5, 0, 0, 0).anchorNE().weightX(0).weightY(0)
                                .addSimpleField("print", getPrintButton(), false, FillBehavior.NONE, null);

                        helper.x(3).y(0).insets(5, 1, 5, 2).anchorNW().weightX(0).weightY(0)
                                .addSimpleField("cancel", getCancelButton(), false, FillBehavior.NONE, null);
                    }
                return btnPanel;

            }

        /**
         * Left empty because the constructor has already laid out the popup.
         */
        @Override
        public void initializeAndLayoutComponents()
            {

            }

        /**
         * Returns no initialization data; the report choice is made entirely on screen.
         */
        @Override
        public Object fetchInitializationData()
            {
                return null;
            }

        @Override
        public void setInitializationDataOnScreen(Object dataFromFetch)
            {

            }

        @Override
        public void notifyAction(String actionKey)
            {

            }

    }
