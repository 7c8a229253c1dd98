/*
 * Base panel for an instruction list: a table supplied by the subclass sits above a row of delete,
 * print-audit and export-audit buttons. Both constructors build the layout at once through
 * initialize, which calls the abstract getInstructionListTbl. Subclasses must therefore create
 * their table lazily, without relying on their own fields, because those fields are not yet
 * initialized at that point. setupTable later loads instructions into the table held in
 * instructionListTbl, giving each one a display status. The audit buttons start disabled until a
 * caller enables them.
 */
package za.co.sb.payments.client.collection.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.InstructionTO;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

public abstract class InstructionListPanel extends SBPanel {

    private SBNavButton printAuditBtn = null;
    private SBNavButton exportAuditBtn = null;
    protected SBNavButton btnDeleteSelected = null;
    protected SBScrollableTable3 instructionListTbl = null;
    protected String status = null;
    /**
     * Static, so every panel shares one value and a change affects all instances.
     */
    public static String auditReportType = "FULL";
    private String instrType;

    public InstructionListPanel() {
        initialize();
    }

    /**
     * instrType is assigned before initialize, so subclass code that runs during layout can
     * already read it.
     */
    public InstructionListPanel(String instrType) {
        this.instrType = instrType;
        initialize();
    }

    /**
     * Created disabled, with an empty list and no tooltip. getButtonPanel calls this during
     * construction, so the button exists before getExportAuditBtn(boolean) is used.
     */
    public SBNavButton getExportAuditBtn() {
        if (exportAuditBtn == null) {
            List<String> faps = new ArrayList<>();
            String toolTip = null;
            exportAuditBtn = new SBNavButton("ExportAuditId", "PAY_INIexportAuditReport", faps);
            exportAuditBtn.setEnabled(false);
            exportAuditBtn.setToolTipText(toolTip);
        }

        return exportAuditBtn;
    }

    /**
     * Can only enable the button: passing false leaves its current state as it is.
     */
    public SBNavButton getExportAuditBtn(boolean enabled) {
        if (enabled) {
            exportAuditBtn.setEnabled(true);
        }
        return exportAuditBtn;
    }

    protected abstract SBScrollableTable3 getInstructionListTbl();

    public SBNavButton getPrintAuditBtn() {
        if (printAuditBtn == null) {
            List<String> faps = new ArrayList<>();
            String toolTip = null;
            String action = null;
            action = "CollectionAuditReportTemp";
            printAuditBtn = new SBNavButton(action, "PAY_INIprintInterimAuditReport", faps);
            printAuditBtn.setEnabled(false);
            printAuditBtn.setToolTipText(toolTip);
        }

        return printAuditBtn;
    }

    /**
     * Starts hidden, and its tooltip is the localized text of the same key as its label.
     */
    public SBNavButton getDeleteSelectedBtn() {

        if (btnDeleteSelected == null) {
            List<String> faps = new ArrayList<>();

            faps.add("CollectionsManageOrders-CollectionsDelete");

            String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIdeleteSelected");
            btnDeleteSelected = new SBNavButton("DeleteSelected", "PAY_INIdeleteSelected", faps);
            btnDeleteSelected.setToolTipText(toolTip);
            btnDeleteSelected.setVisible(false);
        }

        return btnDeleteSelected;
    }

    /**
     * Returns true only for IP, IS and IF, compared ignoring case, and statusCode must not be
     * null. For example, "ip" gives true and "AA" gives false.
     */
    public boolean isBatchInFinalState(String statusCode) {
        if (!statusCode.equalsIgnoreCase("IP") && !statusCode.equalsIgnoreCase("IS") && !statusCode.equalsIgnoreCase("IF")) {
            return false;
        }
        return true;
    }

    public void setExportAuditBtn(SBNavButton exportAuditBtn) {
        this.exportAuditBtn = exportAuditBtn;
    }

    public void setInstructionListTbl(SBScrollableTable3 instructionListTbl) {
        this.instructionListTbl = instructionListTbl;
    }

    public void setPrintAuditBtn(SBNavButton printAuditBtn) {
        this.printAuditBtn = printAuditBtn;
    }

    /**
     * Uses the instructionListTbl field rather than the abstract getter, so the subclass or
     * setInstructionListTbl must have set it. A null list leaves the table untouched. Each
     * InstructionTO is changed in place with its looked-up display status before it becomes a Data
     * row.
     */
    public void setupTable(List<InstructionTO> instructions, String status) {

        if (instructions != null) {
            List<Data> instrDataList = new ArrayList<>();
            for (InstructionTO child : instructions) {
                child.setDisplayStatus(
                        RetrieveStatusUtility.retrieveInstructionStatus("cvainstructionstatus", child.getStatusCode()));
                instrDataList.add(TransferObjectUtil.returnAsData(child));
            }
            instructionListTbl.getSBTable3().setData(instrDataList);
            // Only AA and PA turn on multiple selection; any other status leaves the current
            // selection mode as it was.
            if ("AA".equals(status) || "PA".equals(status)) {
                instructionListTbl.getSBTable3().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            }
        }
    }

    private void initialize() {
        this.setLayout(new GridBagLayout());

        // The table spans both columns with full weight in both directions, so it takes all spare
        // space. Row 1 holds an empty label in column 0 and the buttons in column 1, which share
        // the width equally.
        GridBagConstraints gcTbl = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0);
        this.add(getInstructionListTbl(), gcTbl);

        GridBagConstraints gcFiller = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(new SBLabel(), gcFiller);

        GridBagConstraints gcButtonPanel = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        this.add(getButtonPanel(), gcButtonPanel);

    }

    /**
     * Builds a new panel on every call while the buttons themselves are cached. Because a Swing
     * component has only one parent, a second call moves the same buttons into the new panel.
     */
    protected SBPanel getButtonPanel() {
        SBPanel buttonPnl = new SBPanel();
        buttonPnl.setLayout(new GridBagLayout());

        // The filler and the delete button share cell 0,0. The filler's weight of 1.0 gives column
        // 0 the spare width, and every button is anchored EAST.
        GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
        buttonPnl.add(new SBPanel(), gcFiller);

        GridBagConstraints gcDelete = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 20, 0, 10), 0, 0);
        buttonPnl.add(getDeleteSelectedBtn(), gcDelete);

        GridBagConstraints gcPrint = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0);
        buttonPnl.add(getPrintAuditBtn(), gcPrint);

        GridBagConstraints gcExport = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0);
        buttonPnl.add(getExportAuditBtn(), gcExport);

        return buttonPnl;
    }

    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }

    public String getInstrType() {
        return instrType;
    }

    public void setInstrType(String instrType) {
        this.instrType = instrType;
    }

}
