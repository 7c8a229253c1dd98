/*
 * Builds a Swing form of collection preferences: an unpaids section, an interim audit report
 * section, a file upload format choice and an ad hoc debtor limit field, stacked in one column of
 * a grid bag panel. Each input is created once by a lazy getter and kept in a field, so the
 * section builders, the disabling step and the listeners all act on the same component instances.
 * Construction runs in a fixed order: the layout is built first, which fills the fields, then
 * listeners are attached, and finally every input is disabled. After that, the only state changes
 * the class makes are the listeners turning the consolidated option combo and the full/partial
 * pair on or off as their controlling radio buttons are selected.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;

/**
 * Every component field stays null until its getter first runs; the radio button fields are set to
 * null explicitly and the others rely on the default, with the same effect.
 */
public class CollectionsPreferencesPanel extends SBPanel {

    private SBJComboBox cbxAccount;
    private SBJComboBox cbxConsoldatedOption;
    private SBTextField txtAdhocDebtorLimit;
    private SBJComboBox cbxFileUploadFormat;
    private SBI18NRadioButton lineByLineRadBtn = null;
    private SBI18NRadioButton consolidatedRadBtn = null;
    private SBI18NRadioButton yesRadBtn = null;
    private SBI18NRadioButton noRadBtn = null;
    private SBI18NRadioButton fullRadBtn = null;
    private SBI18NRadioButton partialRadBtn = null;

    public CollectionsPreferencesPanel() {
        super();
        initialize();
    }

    private void initialize() {
        // A 1x1 grid gives the single content panel all of this panel's space.
        setLayout(new GridLayout(1,1));
        // This is only an initial size; a parent's layout manager may resize the panel.
        setSize(new Dimension(918, 286));
        // Must run before addListeners and disableComponents, because building the sections calls
        // the lazy getters that fill the fields those two methods dereference directly; swapping
        // the order would throw NullPointerException.
        add(createPreferencePanel());
        addListeners();
        // Runs last, so every input starts disabled; within this class only the listeners below
        // enable anything again.
        disableComponents();
    }

    /**
     * Disables all ten inputs through the fields rather than the getters, so createPreferencePanel
     * must already have run.
     */
    private void disableComponents(){
        cbxAccount.setEnabled(false);
        fullRadBtn.setEnabled(false);
        partialRadBtn.setEnabled(false);
        cbxConsoldatedOption.setEnabled(false);
        lineByLineRadBtn.setEnabled(false);
        consolidatedRadBtn.setEnabled(false);
        yesRadBtn.setEnabled(false);
        noRadBtn.setEnabled(false);
        cbxFileUploadFormat.setEnabled(false);
        txtAdhocDebtorLimit.setEnabled(false);
    }

    private SBPanel createPreferencePanel(){
        SBPanel contentPanel =new SBPanel(new GridBagLayout());
        // An empty title gives the default titled-border frame with no caption.
        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        FluentGridBagHelper h = new FluentGridBagHelper(contentPanel);

        // Column weights in GridBagLayout take the largest weightX in each column, so column 0
        // ends up at 1.0 from the later rows, not at 0.8; against column 1's 0.9, 190 px of spare
        // width splits about 100 to 90.
        h.x(0)
                .y(0)
                .weightX(0.8f)
                .weightY(0)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(3, 3, 5, 3)
                .fillBoth()
                .add(createUnpaidPanel());

        // An empty label acts as a filler to the right of the unpaids section; it is the only cell
        // in column 1, so its weight alone decides that column's share of spare width.
        h.x(1)
                .y(0)
                .anchorNW()
                .weightX(0.9f)
                .weightY(.8f)
                .gridHeight(1)
                .insets(3, 5, 5, 5)
                .fillBoth()
                .add(new SBLabel());

        // Row weights come out as 0.8 for row 0 (the larger of 0 and the filler's 0.8) and 1.0 for
        // each of rows 1 to 3, so 38 px of spare height splits 8, 10, 10, 10.
        h.x(0)
                .y(1)
                .weightX(1.0f)
                .weightY(1.0f)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(0, 4, 5, 4)
                .fillBoth()
                .add(createInterimAuditReportPanel());

        h.x(0)
                .y(2)
                .weightX(1.0f)
                .weightY(1.0f)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(0, 4, 0, 4)
                .fillBoth()
                .add(createFileUploadFormatPanel());

        h.x(0)
                .y(3)
                .weightX(1.0f)
                .weightY(1.0f)
                .gridWidth(1)
                .gridHeight(1)
                .anchorNW()
                .insets(0, 4, 0, 4)
                .fillBoth()
                .add(createAdhocDebtorLimitPanel());
        return contentPanel;
    }

    private SBPanel createFileUploadFormatPanel(){

        SBPanel content = new SBPanel(new GridBagLayout());
        // The border caption is given as a key in the same PAY_INI form as the other labels in
        // this class.
        content.setBorder(new SBI18NTitledBorder("PAY_INIfileUploadFormat"));


        FluentGridBagHelper h = new FluentGridBagHelper(content);
        h.x(0)
                .y(0)
                .insets(3, 5, 0, 20)
                .anchorNW()
                .fillNone()
                .addSimpleField("cbxFileUploadFormatCombo",getFileUploadFormatCombo(),false, FillBehavior.NONE, null);
        // The filler label in column 1 absorbs the spare width, so the combo, which does not fill
        // its cell, stays at its 200 px preferred width on the left.
        h.x(1)
                .y(0)
                .anchorNW()
                .weightX(0.2f)
                .weightY(0.5f)
                .gridHeight(1)
                .insets(3, 5, 5, 5)
                .fillHoriz()
                .add(new SBLabel());
        return content;
    }

    /**
     * Same layout as the file upload format panel, holding the debtor limit text field instead of
     * a combo.
     */
    private SBPanel createAdhocDebtorLimitPanel(){

        SBPanel content = new SBPanel(new GridBagLayout());
        content.setBorder(new SBI18NTitledBorder("PAY_INIadhocDebtorLimit"));


        FluentGridBagHelper h = new FluentGridBagHelper(content);
        h.x(0)
                .y(0)
                .insets(3, 5, 0, 20)
                .anchorNW()
                .fillNone()
                .addSimpleField("cbxAdhocDebtorLimitCombo",getAdhocDebtorLimit(),false, FillBehavior.NONE, null);
        h.x(1)
                .y(0)
                .anchorNW()
                .weightX(0.2f)
                .weightY(0.5f)
                .gridHeight(1)
                .insets(3, 5, 5, 5)
                .fillHoriz()
                .add(new SBLabel());
        return content;
    }

    /**
     * Puts the mandatory-marked processing option label above the line-by-line and consolidated
     * buttons, which sit side by side in row 1.
     */
    private SBPanel createRadioButtonPanel() {


        SBPanel content = new SBPanel(new GridBagLayout());
        // Grouping makes the two buttons mutually exclusive: selecting one deselects the other, so
        // the consolidated combo's enabled state follows whichever button was chosen last.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(getLineByLineRadBtn());
        btnGroup.add(getConsolidatedRadBtn());

        FluentGridBagHelper h = new FluentGridBagHelper(content);

        // This is the only field in the class passed true as the third argument, and it is paired
        // with the mandatory icon type.
        h.x(0)
                .y(0)
                .insets(0, 5, 0, 0)
                .anchorNW()
                .fillNone()
                .addSimpleField("lblUnpaidProcessingOption",new SBI18NLabel("PAY_INIunpaidProcessingOption",true, SBI18NLabel.ICON_MANDATORY_TYPE ),true, FillBehavior.NONE, null);
        h.x(0)
                .y(1)
                .insets(10, 0, 0, 30)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtLineByLineRadBtn",getLineByLineRadBtn(),false, FillBehavior.NONE, null);

        h.x(1)
                .y(1)
                .insets(10, 5, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtConsolidatedRadBtn",getConsolidatedRadBtn(),false, FillBehavior.NONE, null);
        return content;
    }

        /**
         * Row 0 holds the account combo and two fillers; row 1 holds the radio pair and, in column
         * 1, the consolidated option combo, so the combo sits beside the buttons that control it.
         */
        private SBPanel createUnpaidPanel(){
            SBPanel content = new SBPanel(new GridBagLayout());
            content.setBorder(new SBI18NTitledBorder("PAY_INIunpaids"));
            content.setSize(new Dimension(800,250));
            FluentGridBagHelper h = new FluentGridBagHelper(content);

            h.x(0)
                    .y(0)
                    .insets(0, 5, 0, 5)
                    .anchorNW()
                    .fillNone()
                    .addSimpleField("cbxAccountCombo",getAccountCombo(),false, FillBehavior.NONE, null);
            // The fillers in columns 1 and 2 carry equal weights, so the spare width those columns
            // get is shared evenly between them.
            h.x(1)
                    .y(0)
                    .anchorNW()
                    .weightX(0.2f)
                    .weightY(2.0f)
                    .gridHeight(1)
                    .insets(0, 5, 1, 5)
                    .fillBoth()
                    .add(new SBLabel());
            h.x(2)
                    .y(0)
                    .anchorNW()
                    .weightX(0.2f)
                    .weightY(2.0f)
                    .gridHeight(1)
                    .insets(0, 5, 1, 5)
                    .fillBoth()
                    .add(new SBLabel());
            h.x(0)
                    .y(1)
                    .insets(0, 0, 0, 0)
                    .anchorNW()
                    .fillNone()
                    .addSimpleField("",createRadioButtonPanel(),false, FillBehavior.NONE, null);
            // This is the only call in the class with a non-null last argument, a PAY_INI key; the
            // 45 px left inset separates the combo from the radio panel.
            h.x(1)
                    .y(1)
                    .insets(0, 45, 3, 5)
                    .anchorNW()
                    .fillNone()
                    .addSimpleField("cbxConsolidatedOptionsCombo()",getConsolidatedOptionsCombo(),false, FillBehavior.NONE, "PAY_INIConsolidatedOption");
            return content;
        }

    /**
     * Lays the four buttons out in a 2x2 grid, with yes/no in row 0 and full/partial in row 1, so
     * the pair that yes enables sits directly under it.
     */
    private SBPanel craeteInterimAuditReportButtonPanel() {
        SBPanel content = new SBPanel(new GridBagLayout());

        FluentGridBagHelper h = new FluentGridBagHelper(content);

        h.x(0)
                .y(0)
                .insets(0, 0, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtYesRadBtn",getYesRadBtn(),false, FillBehavior.NONE, null);
        h.x(1)
                .y(0)
                .insets(0, 8, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtNoRadBtn",getNoRadBtn(),false, FillBehavior.NONE, null);
        h.x(0)
                .y(1)
                .insets(3, 0, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtFullRadBtn",getFullRadBtn(),false, FillBehavior.NONE, null);
        h.x(1)
                .y(1)
                .insets(3, 8, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("rdbtPartialRadBtn",getPartialRadBtn(),false, FillBehavior.NONE, null);
        return content;
    }

    private SBPanel createInterimAuditReportPanel(){
        SBPanel content = new SBPanel(new GridBagLayout());
        content.setBorder(new SBI18NTitledBorder("PAY_INIinterimAuditReport"));
        // Two separate groups keep yes/no and full/partial each mutually exclusive, while a choice
        // in one pair leaves the other pair untouched.
        ButtonGroup reportBtnGroup = new ButtonGroup();
        reportBtnGroup.add(getYesRadBtn());
        reportBtnGroup.add(getNoRadBtn());
        ButtonGroup group = new ButtonGroup();
        group.add(getFullRadBtn());
        group.add(getPartialRadBtn());

        FluentGridBagHelper h = new FluentGridBagHelper(content);

        h.x(0)
                .y(0)
                .insets(3, 5, 0, 5)
                .anchorNW()
                .fillNone()
                .addSimpleField("",craeteInterimAuditReportButtonPanel(),false, FillBehavior.NONE, null);

        h.x(1)
                .y(0)
                .anchorNW()
                .weightX(0.2f)
                .weightY(0.8f)
                .gridHeight(1)
                .insets(3, 5, 5, 5)
                .fillBoth()
                .add(new SBLabel());

        return content;
    }

    /**
     * The combo is created on the first call and reused afterwards; it is 22 px high, 200 px wide
     * by default and at minimum, with up to 300 px allowed. The three getters below follow the
     * same pattern and sizes.
     */
    private SBJComboBox getFileUploadFormatCombo() {
        if (cbxFileUploadFormat == null) {
            cbxFileUploadFormat = new SBJComboBox();
            cbxFileUploadFormat.setSize(new Dimension(200, 22));
            cbxFileUploadFormat.setMinimumSize(new Dimension(200, 22));
            cbxFileUploadFormat.setMaximumSize(new Dimension(300, 22));
            cbxFileUploadFormat.setPreferredSize(new Dimension(200, 22));
        }
        return cbxFileUploadFormat;
    }

    private SBTextField getAdhocDebtorLimit() {
        if (txtAdhocDebtorLimit == null) {
            txtAdhocDebtorLimit = new SBTextField();
            txtAdhocDebtorLimit.setSize(new Dimension(200, 22));
            txtAdhocDebtorLimit.setMinimumSize(new Dimension(200, 22));
            txtAdhocDebtorLimit.setMaximumSize(new Dimension(300, 22));
            txtAdhocDebtorLimit.setPreferredSize(new Dimension(200, 22));

        }
        return txtAdhocDebtorLimit;
    }

    private SBJComboBox getConsolidatedOptionsCombo() {
        if (cbxConsoldatedOption == null) {
            cbxConsoldatedOption = new SBJComboBox();
            cbxConsoldatedOption.setSize(new Dimension(200, 22));
            cbxConsoldatedOption.setMinimumSize(new Dimension(200, 22));
            cbxConsoldatedOption.setMaximumSize(new Dimension(300, 22));
            cbxConsoldatedOption.setPreferredSize(new Dimension(200, 22));

        }
        return cbxConsoldatedOption;
    }

    private SBJComboBox getAccountCombo() {
        if (cbxAccount == null) {
            cbxAccount = new SBJComboBox();
            cbxAccount.setSize(new Dimension(200, 22));
            cbxAccount.setMinimumSize(new Dimension(200, 22));
            cbxAccount.setMaximumSize(new Dimension(300, 22));
            cbxAccount.setPreferredSize(new Dimension(200, 22));
        }
        return cbxAccount;
    }

    /**
     * Each radio getter creates its button once and sets only its label key; later calls,
     * including those from the listeners, return the same instance.
     */
    private SBI18NRadioButton getLineByLineRadBtn() {
        if (lineByLineRadBtn == null) {

            lineByLineRadBtn = new SBI18NRadioButton();
            lineByLineRadBtn.setLabel("PAY_INIlineByLine");
        }
        return lineByLineRadBtn;
    }

    private SBI18NRadioButton getYesRadBtn() {
        if (yesRadBtn == null) {

            yesRadBtn = new SBI18NRadioButton();
            yesRadBtn.setLabel("PAY_INIyes");
        }
        return yesRadBtn;
    }

    private SBI18NRadioButton getNoRadBtn() {
        if (noRadBtn == null) {

            noRadBtn = new SBI18NRadioButton();
            noRadBtn.setLabel("PAY_INIno");
        }
        return noRadBtn;
    }

    private SBI18NRadioButton getFullRadBtn() {
        if (fullRadBtn == null) {

            fullRadBtn = new SBI18NRadioButton();
            fullRadBtn.setLabel("PAY_INIfull");
        }
        return fullRadBtn;
    }

    private SBI18NRadioButton getPartialRadBtn() {
        if (partialRadBtn == null) {

            partialRadBtn = new SBI18NRadioButton();
            partialRadBtn.setLabel("PAY_INIpartial");
        }
        return partialRadBtn;
    }

    private SBI18NRadioButton getConsolidatedRadBtn() {
        if (consolidatedRadBtn == null) {

            consolidatedRadBtn = new SBI18NRadioButton();
            consolidatedRadBtn.setLabel("PAY_INIConsolidated");
        }
        return consolidatedRadBtn;
    }

    /**
     * Handlers are attached to the fields directly, so this method also needs
     * createPreferencePanel to have run first. Each handler acts only when its own button is
     * selected, and never when it is deselected.
     */
    protected void addListeners() {
        lineByLineRadBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
               // Selecting line by line disables the consolidated option combo; the combo's
               // current value is left as it is.
               if(getLineByLineRadBtn().isSelected()){
                   cbxConsoldatedOption.setEnabled(false);
               }


            }
        });
        consolidatedRadBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Selecting consolidated enables the combo, the only place in this class that does
                // so.
                if(getConsolidatedRadBtn().isSelected()){
                    cbxConsoldatedOption.setEnabled(true);

                }
            }
        });
        yesRadBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Yes enables both full and partial; as with the combo above, their state changes
                // only when a controlling button is selected.
                if(getYesRadBtn().isSelected()){
                    fullRadBtn.setEnabled(true);
                    partialRadBtn.setEnabled(true);

                }
            }
        });
        noRadBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // No disables full and partial again; whichever of them was already selected stays
                // selected.
                if(getNoRadBtn().isSelected()){
                    fullRadBtn.setEnabled(false);
                    partialRadBtn.setEnabled(false);
                }
            }
        });
    }
}
