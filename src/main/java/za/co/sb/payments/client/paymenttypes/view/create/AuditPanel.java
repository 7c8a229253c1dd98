/*
 * Builds the audit options section of the payment type creation view: an audit report required
 * checkbox, Full and Partial radio buttons, and an enforce auditing checkbox. The constructor
 * first lays out the controls, then wires the checkbox listener, then applies the defaults. The
 * required checkbox controls the other three, both when the user clicks it and through
 * setAuditPanel. setAuditPanel maps a NONE, FULL or PARTIAL type string plus an enforce flag onto
 * the controls, and reset restores the defaults while required is ticked.
 */
package za.co.sb.payments.client.paymenttypes.view.create;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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

/**
 * Panel used on the payment type creation view to capture the
 * audit options: audit report required (full or partial) and
 * enforce auditing.
 */

public class AuditPanel extends SBPanel{

    /**
     * The controls are created on first use by their getters. addListeners, loadScreen and reset
     * read these fields directly, so they depend on the constructor having built the layout first.
     */
    private SBI18NRadioButton fullRadBtn = null;

    private SBI18NRadioButton partialRadBtn = null;

    private SBCheckbox enforceAuditingChequeBox;

    private SBCheckbox auditReportRequiredCheckBox;

    /**
     * Makes Full and Partial mutually exclusive. It is created in createAuditReportPanel, and
     * setAuditPanel relies on it to clear both radios in one call.
     */
    private ButtonGroup auditReportRequiredBtnGroup;

    public AuditPanel(){
        super();
        initialize();
    }

    /**
     * Order matters: createAuditPanel creates the controls through their getters, addListeners
     * then dereferences the required checkbox field, and loadScreen applies defaults to fields
     * that must already exist.
     */
    private void initialize(){
        setLayout(new GridLayout(2, 1));
        setSize(new Dimension(918, 286));
        add(createAuditPanel());
        add(fillerPanel());
        addListeners();
        loadScreen();
    }

    /**
     * Resulting start state: required ticked, Full selected, both radios and enforce enabled, and
     * enforce left unticked. Enforce is disabled at the start and enabled again a few lines later.
     */
    private void loadScreen() {
        enforceAuditingChequeBox.setEnabled(false);
        fullRadBtn.setSelected(true);
        fullRadBtn.setEnabled(true);
        partialRadBtn.setEnabled(true);
        enforceAuditingChequeBox.setEnabled(true);
        auditReportRequiredCheckBox.setSelected(true);
    }

    /**
     * Fills the second GridLayout cell with only an empty label, given a 100-pixel top inset and
     * vertical fill, so it just occupies the lower half.
     */
    private SBPanel fillerPanel(){
        final SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        final FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);

        helper
        .x(0).y(0)
        .weightX(0.8f).weightY(0)
        .gridWidth(1).gridHeight(0).anchorNW()
        .insets(100, 3, 0, 3).fillVert().addSimpleField("lblfillerPanel", new SBI18NLabel(""), true,FillBehavior.NONE,null);
        return contentPanel;
    }


    /**
     * Top cell: the titled audit report sub-panel comes first, then seven empty labels as spacers,
     * and the enforce checkbox is added last.
     */
    private SBPanel createAuditPanel(){

        final SBPanel contentPanel = new SBPanel();       
        contentPanel.setLayout(new GridLayout(1, 8));
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIauditOptions"));
        final FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);

        helper
        .x(0).y(0)
        .weightX(0.8f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 3, 5, 3).fillBoth().add(createAuditReportPanel());

        helper
        .x(1).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(2).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(3).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(4).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(5).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(6).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(7).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(3, 5, 5, 5).fillBoth().add(new SBLabel());

        helper
        .x(0).y(1)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(0, 3, 0, 3).fillNone()
        .addSimpleField("enforceAuditingCheckBox", getEnforceAuditingCheckBox(), false,FillBehavior.NONE,null);
        return contentPanel;
    }

    /**
     * The rows from top to bottom are the required checkbox, the Full and Partial radios indented
     * by a 20-pixel left inset, and an empty label as bottom padding. The button group is created
     * here.
     */
    private SBPanel createAuditReportPanel() {
        final SBPanel contentPanel = new SBPanel();
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setBorder(new SBI18NTitledBorder("PAY_INIauditReportOptions"));
        final FluentGridBagHelper helper = new FluentGridBagHelper(contentPanel);

        helper.x(0).y(0)
        .weightX(0.9f).weightY(0.8f)
        .gridWidth(1).gridHeight(1).anchorNW()
        .insets(0, 3, 0, 3).fillNone()
        .addSimpleField("auditReportRequiredCheckBox", getAuditReportRequiredCheckBox(), false,FillBehavior.NONE,null);

        helper.x(0).y(1).insets(3, 20, 0, 5).anchorNW().fillNone()
        .addSimpleField("rdbtFullRadBtn", getFullRadBtn(), false,FillBehavior.NONE,null);
        helper.x(0).y(2).insets(0, 20, 0, 5).anchorNW().fillNone()
        .addSimpleField("rdbtPartialRadBtn", getPartialRadBtn(), false,FillBehavior.NONE,null);
        helper.x(0).y(3).insets(10, 20, 2, 5).anchorNW().fillNone()
        .addSimpleField("", new SBLabel(), false,FillBehavior.NONE,null);
        auditReportRequiredBtnGroup=new ButtonGroup();
        auditReportRequiredBtnGroup.add(getFullRadBtn());
        auditReportRequiredBtnGroup.add(getPartialRadBtn());
        return contentPanel;
    }

    /**
     * The checkbox text is resolved through Internationalizer once, when the box is first created.
     * The radio buttons instead receive a label key through setLabel.
     */
    public SBCheckbox getAuditReportRequiredCheckBox() {
        if(auditReportRequiredCheckBox == null) {
            auditReportRequiredCheckBox = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIauditReportRequired"));
        }
        return auditReportRequiredCheckBox;
    }

    public SBCheckbox getEnforceAuditingCheckBox() {
        if(enforceAuditingChequeBox == null) {
            enforceAuditingChequeBox  = new SBCheckbox(Internationalizer.getInstance().retrieveValue("PAY_INIenforceAuditing"));
        }
        return enforceAuditingChequeBox;
    }

    public SBI18NRadioButton getFullRadBtn() {
        if(fullRadBtn == null) {
            fullRadBtn = new SBI18NRadioButton();
            fullRadBtn.setLabel("PAY_INIfull");
        }
        return fullRadBtn;
    }

    public SBI18NRadioButton getPartialRadBtn() {
        if(partialRadBtn == null) {
            partialRadBtn = new SBI18NRadioButton();
            partialRadBtn.setLabel("PAY_INIpartial");
        }
        return partialRadBtn;
    }

    /**
     * Handles action events on the required checkbox. Ticking it enables both radios and enforce
     * and selects Full. Unticking it disables the radios and enforce and removes enforce's tick.
     */
    protected void addListeners() {
        auditReportRequiredCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if(getAuditReportRequiredCheckBox().isSelected()){
                    fullRadBtn.setEnabled(true);
                    partialRadBtn.setEnabled(true);
                    fullRadBtn.setSelected(true);
                    enforceAuditingChequeBox.setEnabled(true);
                }else{
                    fullRadBtn.setSelected(false);
                    partialRadBtn.setSelected(false);
                    fullRadBtn.setEnabled(false);
                    partialRadBtn.setEnabled(false);
                    enforceAuditingChequeBox.setSelected(false);
                    enforceAuditingChequeBox.setEnabled(false);
                }
            }
        });  
    }

    /**
     * Acts only while required is ticked. It then reselects Full, ticks enforce and re-enables all
     * three controls. While required is unticked nothing changes, so any disabled state stays.
     */
    public void reset() {
        if(auditReportRequiredCheckBox.isSelected()) {
            auditReportRequiredCheckBox.setSelected(true);
            fullRadBtn.setSelected(true);
            fullRadBtn.setEnabled(true);
            partialRadBtn.setEnabled(true);
            enforceAuditingChequeBox.setSelected(true);
            enforceAuditingChequeBox.setEnabled(true);
        }
    }
    public void resetError(){
    }

    /**
     * Used to set the auditType and enforceAudit values
     * 
     * @param auditType
     * type string containing values NONE,FULL or PARTIAL
     * @param enforceAudit
     * boolean of the state
     */
    public void setAuditPanel(String auditType, Boolean enforceAudit) {
        // A null auditType counts as NONE, and matching ignores case. NONE clears the radio and
        // enforce selections as well as the required tick and the enable states.
        if(auditType == null || auditType.equalsIgnoreCase("NONE") ){
            auditReportRequiredBtnGroup.clearSelection();
            getEnforceAuditingCheckBox().setSelected(false);
            getFullRadBtn().setEnabled(false);
            getPartialRadBtn().setEnabled(false);
            getEnforceAuditingCheckBox().setEnabled(false);
            getAuditReportRequiredCheckBox().setSelected(false);
        } else {
            getFullRadBtn().setEnabled(true);
            getPartialRadBtn().setEnabled(true);
            getEnforceAuditingCheckBox().setEnabled(true);
            getAuditReportRequiredCheckBox().setSelected(true);

            // Any type other than NONE or FULL, ignoring case, selects Partial. For example,
            // ("PARTIAL", TRUE) ticks required, enables all three controls, selects Partial and
            // ticks enforce. The group deselects the other radio.
            if(auditType.equalsIgnoreCase("FULL") ){
                getFullRadBtn().setSelected(true);
            } else {
                getPartialRadBtn().setSelected(true);
            }
            // enforceAudit is unboxed here, so it must not be null when auditType is not NONE. A
            // false value clears an existing tick.
            getEnforceAuditingCheckBox().setSelected(enforceAudit);
        }
    }
}
