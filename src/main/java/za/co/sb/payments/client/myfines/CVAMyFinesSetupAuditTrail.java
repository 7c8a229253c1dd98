/*
 * Shows audit-trail rows in a scrollable table, with Export and Print buttons beneath it. The
 * table's columns come from the classpath resource pay_auditTrailTable.xml. The constructor lays
 * out the table and the button panel straight away. Each component is created lazily by its
 * getter, so a component is built once and the same instance is reused. Callers fill the table
 * through populateAuditTrail, which turns each transfer object into a Data row and replaces the
 * table's contents.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.myfines.to.MyFinesSetUpAuditTrailTO;

public class CVAMyFinesSetupAuditTrail extends SBPanel implements ScreenComponent{
	private static final long serialVersionUID = 1L;
	SBScrollableTable3 auditTrailTable = null;
	private SBNavButton exportButton = null;
	private SBNavButton printButton = null;
	private static final int HEIGHT = 22;
	
	private SBPanel btnPanel = null;
	
	/**
	 * The ScreenComponent lifecycle methods are empty, so all setup happens in the constructor and
	 * does not wait for the navigation framework to call them.
	 */
	public void initializeAndLayoutComponents() {}
	public Object fetchInitializationData() {return null;}
	public void setInitializationDataOnScreen(Object dataFromFetch) {}
	public void notifyAction(String actionKey) {}
	
public CVAMyFinesSetupAuditTrail() {
	super();
	initialize();
}

private void initialize() {
	setLayout(new GridBagLayout());
	FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
	
	// The table fills both ways and takes 0.9 of the vertical weight, so it absorbs almost all
	// extra height. The button row below has weightY 0 and keeps its preferred height.
	fluentGridBagHelper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1.0f).weightY(0.9f).anchorNW()
			.add(getAuditTrailTable());		
		
	fluentGridBagHelper.x(0).y(1).insets(5, 10, 5, 10).anchorNW().weightX(1.0f).weightY(0.0f).fillHoriz()
			.add(getbtnPanel());
	}

public SBNavButton getExportBtn() {
	if(exportButton==null){
		exportButton = new SBNavButton("exportAuditTrail","INIexport");
		exportButton.setPreferredSize(new Dimension(100, HEIGHT));
		// Both buttons start disabled and nothing in this class enables them. Callers reach them
		// through the public getters.
		exportButton.setEnabled(false);		
	}
	
	return exportButton;
}

public SBNavButton getPrintBtn() {
	if(printButton==null){
		printButton = new SBNavButton("printAuditTrail","INIprintBankRole");
		printButton.setPreferredSize(new Dimension(100, HEIGHT));		
		printButton.setEnabled(false);
	}
	
	return printButton;
}

public SBScrollableTable3 getAuditTrailTable() {
	
	if (auditTrailTable == null) {

		auditTrailTable = new SBScrollableTable3(new SBTable3(
			Thread.currentThread().getContextClassLoader().getResourceAsStream("pay_auditTrailTable.xml")));
		
	}
	
	return auditTrailTable;
	
}

public SBPanel getbtnPanel(){
	if(btnPanel==null){
		
		btnPanel = new SBPanel();
		btnPanel.setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);	
		// Export sits in column 0 with weightX 1 and is anchored north-east, which pushes both
		// buttons to the right edge. Print, in column 1 with weight 0, sits flush right.
		fluentGridBagHelper.x(0).y(0).insets(5, 5, 5, 5).anchorNE().weightX(1.0f).weightY(0.0f)
		.addSimpleField("Export", getExportBtn() , false, FillBehavior.NONE, null);		
		fluentGridBagHelper.x(1).y(0).insets(5, 5, 5, 5).anchorNE().weightX(0.0f).weightY(0.0f)
		.addSimpleField("Print", getPrintBtn() , false, FillBehavior.NONE, null);								
	}
	
	return btnPanel;
	
}

/**
 * A null or empty list leaves dataList empty, but setData still runs, so the table's previous rows
 * are cleared rather than left on screen.
 */
public void populateAuditTrail(List<MyFinesSetUpAuditTrailTO> auditTrailTOs) {
	List<Data> dataList = new ArrayList<Data>();

	if(auditTrailTOs != null && !auditTrailTOs.isEmpty()) {
		for(MyFinesSetUpAuditTrailTO finesSetUpAuditTrailTO: auditTrailTOs)
			dataList.add(TransferObjectUtil.returnAsData(finesSetUpAuditTrailTO));	
	}

	getAuditTrailTable().getSBTable3().setData(dataList);
}
}
