/*
 * Lays out an audit trail table and, only for the instruction types "payments" and "owntransfers",
 * a row of print and export buttons beneath it. The table's columns come from the
 * "pay_auditTrailTable.xml" classpath resource. Both constructors run initialize, which reads
 * instrType to decide whether to add the button row. The one-argument constructor therefore sets
 * the type first, while the no-argument constructor leaves it null and shows only the table. The
 * buttons are built lazily as nav buttons carrying an action name, a label key and a localised
 * tooltip.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;

/**
 * Class to parse the audit trail xml and populate the table.
 */
public abstract class AuditTrailListPanel extends SBPanel {

    private SBNavButton printAuditBtn = null;
    private SBNavButton exportAuditBtn = null;
    /**
     * Read only by initialize; it decides whether the print and export buttons appear.
     */
    private String instrType = null;

    private SBScrollableTable3 auditTable = null;

    public AuditTrailListPanel() {
        initialize();
    }

    public AuditTrailListPanel(String instructionType) {
        // Must come before initialize, or the type check would see null and omit the button row.
        setInstrType(instructionType);
        initialize();
    }

    public SBScrollableTable3 getAuditTable() {
        if (auditTable == null) {
            // The resource is resolved through the current thread's context class loader, so it is
            // looked up from the classpath root.
            InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_auditTrailTable.xml");
            auditTable = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return auditTable;
    }

    /**
     * Method to define the print button.
     *
     * @return - SBNavButton.
     */
    public SBNavButton getPrintAuditBtn() {
        if (printAuditBtn == null) {
            // An empty list is handed to the nav button.
            List<String> faps = new ArrayList<String>();
            String action = null;

            // Action name handed to the nav button; the label and tooltip come from the
            // internationalised keys below.
            action = "PrintBatchAuditTrailReport";
            String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintBatchAuditTrailToolTip");
            printAuditBtn = new SBNavButton(action, "PAY_INIprintAudit", faps);
            printAuditBtn.setToolTipText(toolTip);

        }
        return printAuditBtn;
    }

    public SBNavButton getExportAuditBtn() {
        if (exportAuditBtn == null) {
            List<String> faps = new ArrayList<String>();
            String action = "ExportAuditTrailReport";
            String toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportAuditTrailToolTip");
            exportAuditBtn = new SBNavButton(action, "PAY_INIexportAuditReport", faps);
            exportAuditBtn.setToolTipText(toolTip);
        }
        return exportAuditBtn;
    }

    public void setExportAuditBtn(SBNavButton exportAuditBtn) {
        this.exportAuditBtn = exportAuditBtn;
    }

    /**
     * Method to set print button.
     *
     * @param printAuditBtn - SBNavButton.
     */
    public void setPrintAuditBtn(SBNavButton printAuditBtn) {
        this.printAuditBtn = printAuditBtn;
    }

    /**
     * initialize the screen.
     */
    protected void initialize() {
        setLayout(new GridBagLayout());

        // The table sits at column 0, row 0, spans two columns and has full weight in both
        // directions, so it takes all spare space; the 5-pixel bottom inset separates it from the
        // buttons.
        GridBagConstraints gcTbl = new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0);
        add(getAuditTable(), gcTbl);

        // Comparing against the constants first means a null instrType skips the buttons without
        // error.
        if ("payments".equals(instrType) || "owntransfers".equals(instrType)) {
            // The button row goes in column 1 of row 1 with no vertical weight, so it keeps its
            // preferred height below the table.
            GridBagConstraints gcButtonPanel = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            add(getButtonPanel(), gcButtonPanel);
        }
    }

    /**
     * Builds a new panel on each call; initialize is its only caller here.
     */
    private SBPanel getButtonPanel() {
        SBPanel buttonPnl = new SBPanel();
        buttonPnl.setLayout(new GridBagLayout());

        // This empty filler has horizontal weight 1, so it absorbs extra width and keeps the
        // buttons pushed to the right.
        GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0);
        SBPanel panel = new SBPanel();
        buttonPnl.add(panel, gcFiller);

        // The print button has no weight and a fixed 720-pixel left inset.
        GridBagConstraints gcPrint = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 720, 0, 0), 0, 0);
        buttonPnl.add(getPrintAuditBtn(), gcPrint);

        // The export button sits 30 pixels right of print with a 10-pixel right margin.
        GridBagConstraints gcExport = new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 10), 0, 0);
        buttonPnl.add(getExportAuditBtn(), gcExport);

        return buttonPnl;
    }

    public String getInstrType() {
        return instrType;
    }

    /**
     * Changing the type after construction does not redo the layout, so it does not add or remove
     * the button row.
     */
    public void setInstrType(String instrType) {
        this.instrType = instrType;
    }

    /**
     * Method to call the parent initializeScreen method to initialize.
     */
    @Override
    public void initializeScreen() {
        super.initializeScreen();
    }
}
