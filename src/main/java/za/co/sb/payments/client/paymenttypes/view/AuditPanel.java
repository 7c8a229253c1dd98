/*
 * Builds a Swing panel that shows audit settings for display only. A titled section holds an
 * audit-report checkbox, a pair of full/partial radio buttons and an enforce-auditing checkbox,
 * with an empty filler row below it. Each control is created lazily by its getter and cached in a
 * field. The constructor builds the layout and then disables every control. Callers show a stored
 * setting by passing an audit type string and an enforce flag to setAuditPanel, which only ever
 * turns selections on.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.checkbox.SBCheckbox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class AuditPanel extends SBPanel {

    /**
     * The four controls start null and are filled by their getters the first time the layout asks
     * for them; disableComponents reads these fields directly.
     */
    private SBI18NRadioButton fullRadBtn = null;
    private SBI18NRadioButton partialRadBtn = null;
    private SBCheckbox enforceAuditingChequeBox;
    private SBCheckbox AuditReportRequiredCheckBox;

    public AuditPanel() {
        super();
        initialize();
    }

    private void initialize() {
        // Two equal rows: the audit options section on top and the filler panel underneath.
        this.setLayout(new GridLayout(2, 1));
        this.setSize(new Dimension(918, 286));
        this.add(createAuditPanel());
        this.add(fillerPanel());
        // Must run after createAuditPanel, because disableComponents dereferences the fields
        // without the null-checking getters. Called earlier, it would throw a
        // NullPointerException.
        disableComponents();
    }

    /**
     * Holds only a blank label, with a top inset of 100 and vertical fill, so the second grid row
     * stays empty.
     */
    private SBPanel fillerPanel() {
        SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
        helper.x(0).y(0).weightX(0.8f).weightY(0.0f).gridWidth(1).gridHeight(0).anchorNW()
                .insets(100, 3, 0, 3).fillVert()
                .addSimpleField("lblfillerPanel", new SBI18NLabel(""), true, FillBehavior.NONE, null);
        return contentPanel;
    }

    private SBPanel createAuditPanel() {
        SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridLayout(1, 8));
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIauditOptions"));
        
        // Adds, in this order, the report sub-panel, seven blank labels and the enforce-auditing
        // checkbox.
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
        helper.x(0).y(0).weightX(0.8f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 3, 5, 3).fillBoth().add(createAuditReportPanel());
        helper.x(1).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());
        helper.x(2).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());
        helper.x(3).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper.x(4).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());
        helper.x(5).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());
        helper.x(6).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());
        helper.x(7).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper.x(0).y(1).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(0, 3, 0, 3).fillNone()
                .addSimpleField("enforceAuditingCheckBox", getEnforceAuditingCheckBox(), false, FillBehavior.NONE, null);

        return contentPanel;
    }

    private SBPanel createAuditReportPanel() {
        SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIauditReportOptions"));
        
        FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);
        helper.x(0).y(0).weightX(0.9f).weightY(0.8f).gridWidth(1).gridHeight(1).anchorNW()
                .insets(0, 3, 0, 3).fillNone()
                .addSimpleField("auditReportRequiredCheckBox", getAuditReportRequiredCheckBox(), false,
                        FillBehavior.NONE, null);
        // The left inset of 20 indents both radio buttons under the report checkbox, in rows 1 and
        // 2.
        helper.x(0).y(1).insets(3, 20, 0, 5).anchorNW().fillNone()
        .addSimpleField("rdbtFullRadBtn", getFullRadBtn(), false,
                FillBehavior.NONE, null);
        helper.x(0).y(2).insets(0, 20, 0, 5).anchorNW().fillNone()
        .addSimpleField("rdbtPartialRadBtn", getPartialRadBtn(), false,
                FillBehavior.NONE, null);
        helper.x(0).y(3).insets(10, 20, 2, 5).anchorNW().fillNone()
        .addSimpleField("", new SBLabel(), false,
                FillBehavior.NONE, null);
        
        // The group makes the two radio buttons mutually exclusive, so selecting one clears the
        // other. The group is local here, but the buttons stay registered with it.
        ButtonGroup auditReportRequiredBtnGroup = new ButtonGroup();
        auditReportRequiredBtnGroup.add(getFullRadBtn());
        auditReportRequiredBtnGroup.add(getPartialRadBtn());
        return contentPanel;
    }

    /**
     * This method initializes auditReportRequiredCheckBox
     *
     * @return SBCheckbox
     */
    private SBCheckbox getAuditReportRequiredCheckBox() {
        // Created once; the label is looked up from the resource key when the checkbox is first
        // built.
        if (AuditReportRequiredCheckBox == null) {
            AuditReportRequiredCheckBox = new SBCheckbox(Internationalizer.getInstance()
                    .retrieveValue("PAY_INIauditReportRequired"));    
        }
        return AuditReportRequiredCheckBox;
    }

    /**
     * This method initializes enforceAuditingChequeBox
     *
     * @return SBCheckbox
     */
    private SBCheckbox getEnforceAuditingCheckBox() {
        if (enforceAuditingChequeBox == null) {
            enforceAuditingChequeBox = new SBCheckbox(Internationalizer.getInstance()
                    .retrieveValue("PAY_INIenforceAuditing"));    
        }
        return enforceAuditingChequeBox;
    }

    /**
     * This method initializes fullRadBtn
     *
     * @return SBI18NRadioButton
     */
    private SBI18NRadioButton getFullRadBtn() {
        if (fullRadBtn == null) {
            // The label is set from a resource key rather than literal text.
            fullRadBtn = new SBI18NRadioButton();
            fullRadBtn.setLabel("PAY_INIfull");
        }
        return fullRadBtn;
    }

    /**
     * This method initializes partialRadBtn
     *
     * @return SBI18NRadioButton
     */
    private SBI18NRadioButton getPartialRadBtn() {
        if (partialRadBtn == null) {
            partialRadBtn = new SBI18NRadioButton();
            partialRadBtn.setLabel("PAY_INIpartial");
        }
        return partialRadBtn;
    }

    /**
     * "NONE", in any case, changes nothing and clears no earlier selection. Any other value
     * selects the report checkbox, and then exactly "FULL", ignoring case, picks the full button,
     * while anything else picks partial. For example, ("full", false) selects the report checkbox
     * and Full and leaves enforce-auditing unchanged, and ("x", true) selects the report checkbox,
     * Partial and enforce-auditing. A null auditType throws, and so does a null enforceAudit when
     * the type is not NONE, because it is unboxed.
     */
    public void setAuditPanel(String auditType, Boolean enforceAudit) {

        if (!(auditType.equalsIgnoreCase("NONE"))) {
            getAuditReportRequiredCheckBox().setSelected(true);
            if (auditType.equalsIgnoreCase("FULL")) {
                getFullRadBtn().setSelected(true);
            } else {
                getPartialRadBtn().setSelected(true);
            }

            // Only ever sets the box to selected; a false flag leaves whatever state it already
            // had.
            if (enforceAudit) {
                getEnforceAuditingCheckBox().setSelected(true);
            }
        }

    }
    
    /**
     * Public so callers can disable the controls again; this needs initialize to have created all
     * four fields first.
     */
    public void disableComponents(){
    	fullRadBtn.setEnabled(false);
    	partialRadBtn.setEnabled(false);
    	enforceAuditingChequeBox.setEnabled(false);
    	AuditReportRequiredCheckBox.setEnabled(false);
    }
}
