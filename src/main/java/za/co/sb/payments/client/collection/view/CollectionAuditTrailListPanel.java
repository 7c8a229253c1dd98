/*
 * Builds an abstract audit-trail panel in a grid-bag layout. A scrollable table, defined by an XML
 * resource, fills the top, and a row with print and export buttons sits below it only when the
 * instruction type is "Collection". Both constructors run initialize(), so the instruction type
 * has to be set before that call, and the no-argument constructor leaves it null, which means no
 * buttons. The table and both buttons are created lazily and cached in fields, so every later
 * getter call returns the same instance.
 */
package za.co.sb.payments.client.collection.view;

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
 * Panel listing the audit trail of collection instructions, with print and export buttons
 * for collection instructions.
 */
public abstract class CollectionAuditTrailListPanel extends SBPanel {

	private SBNavButton printAuditBtn = null;
	private SBNavButton exportAuditBtn = null;
	/**
	 * Compared case-sensitively with "Collection" in initialize(). Changing it after construction
	 * neither adds nor removes the buttons, because layout runs once, in the constructor.
	 */
	private String instrType = null;
	private SBScrollableTable3 auditTable = null;
	
    public CollectionAuditTrailListPanel()
    {
        initialize();
    }
    
	public CollectionAuditTrailListPanel(String instructionType) {
		// Set before initialize(), which reads the type to decide whether the button row is added.
		setInstrType(instructionType);
		initialize();
	}
	
    /**
     * Lazy loading method for member panel.
     */
    public SBScrollableTable3 getAuditTable()
    {
        // Built on the first call and then reused. initialize() calls this, so the table exists
        // once the constructor returns. The definition is read from a classpath resource found
        // through the current thread's context class loader.
        if (auditTable == null)
        {
            InputStream inputStream = Thread.currentThread().getContextClassLoader()
            .getResourceAsStream("pay_collectionInstructionsAuditTable.xml");
            auditTable = new SBScrollableTable3(new SBTable3(inputStream));
        }
        return auditTable;
    }
    
    public SBNavButton getPrintAuditBtn() {
    	if(printAuditBtn == null) {
    		List <String> faps = new ArrayList<String>();
			String toolTip = null;
			String action = null;
			action = "PrintBatchAuditTrailReport";
			// The tooltip text is looked up once, on the first call, and stays on the cached
			// button.
			toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIprintBatchAuditTrailToolTip");
	    	printAuditBtn = new SBNavButton(action, "PAY_INIprintAudit", faps);
	        printAuditBtn.setToolTipText(toolTip);
    	}
    	return printAuditBtn;
    }
    
    public SBNavButton getExportAuditBtn() {
    	if(exportAuditBtn == null) {
    		List <String> faps = new ArrayList<String>();
			String action = null;
			String toolTip = null;
			action = "ExportAuditTrailReport";
			toolTip = Internationalizer.getInstance().retrieveValue("PAY_INIexportAuditTrailToolTip");
	    	exportAuditBtn = new SBNavButton(action, "PAY_INIexportAuditReport", faps);
	        exportAuditBtn.setToolTipText(toolTip);
    	}
    	return exportAuditBtn;
    }
    
    /**
     * Replaces only the cached field. The button already placed in the layout during construction
     * stays on screen, so a replacement is returned by the getter but not shown.
     */
    public void setExportAuditBtn(SBNavButton exportAuditBtn) {
		this.exportAuditBtn = exportAuditBtn;
	}
    
    public void setPrintAuditBtn(SBNavButton printAuditBtn) {
		this.printAuditBtn = printAuditBtn;
	}
    
    
    /**
     * Performs the layout of the screen.
     */
    protected void initialize()
    {
    	setLayout(new GridBagLayout());
        
        // The table sits at column 0, row 0, spanning two columns. Both weights are 1.0, so it
        // takes all spare space, with a 5-pixel gap below it.
        GridBagConstraints gcTbl = new GridBagConstraints(0, 0, 2, 1,
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0);
        
        add(getAuditTable(), gcTbl);
        
        // Print and export buttons are only shown for collection instructions
        if("Collection".equals(instrType)) { 
	        // The button row goes in column 1 of row 1, under the right half of the table's span.
	        // It fills horizontally but takes no extra height, since weighty is 0.
	        GridBagConstraints gcButtonPanel = new GridBagConstraints(1, 1, 1, 1,
	                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
	               new Insets(0, 0, 0, 0), 0, 0);
	        
	        add(getButtonPanel(), gcButtonPanel);
        }
    }
    
    private SBPanel getButtonPanel() {
    	// A new panel is built on every call, though the buttons placed in it are the cached ones.
    	// initialize() calls this once.
    	SBPanel buttonPnl = new SBPanel();
    	
    	buttonPnl.setLayout(new GridBagLayout());
    	
    	// An empty filler panel in column 0 with weightx 1.0 soaks up spare width, which pushes
    	// the buttons to the right.
    	GridBagConstraints gcFiller = new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
               new Insets(0, 50, 0, 0), 0, 0);
    	
    	SBPanel panel = new SBPanel();
        buttonPnl.add(panel, gcFiller);
    	
    	// The print button has no weight and a fixed 720-pixel left inset, so at least that much
    	// space separates it from the filler.
    	GridBagConstraints gcPrint = new GridBagConstraints(1, 0, 1, 1,
                0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
               new Insets(0, 720, 0, 0), 0, 0);
    	buttonPnl.add(getPrintAuditBtn(), gcPrint);
    	
    	// The export button comes last, 30 pixels after print and 10 pixels from the right edge.
    	GridBagConstraints gcExport = new GridBagConstraints(2, 0, 1, 1,
                0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
               new Insets(0, 30, 0, 10), 0, 0);
    	buttonPnl.add(getExportAuditBtn(), gcExport);
    
    	return buttonPnl;
    }

	public String getInstrType() {
		return instrType;
	}

	public void setInstrType(String instrType) {
		this.instrType = instrType;
	}

	@Override
	public void initializeScreen() {
		super.initializeScreen();
	}

    
}
