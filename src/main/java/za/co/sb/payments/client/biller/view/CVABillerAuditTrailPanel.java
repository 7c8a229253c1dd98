package za.co.sb.payments.client.biller.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerTO;

/**
 * This class is to show the Biller Audit trail.
 * 
 */

public class CVABillerAuditTrailPanel extends SBPanel {

	private static final long serialVersionUID = 2362121742404044161L;
	private SBScrollableTable3 scrollableTable3;
	private SBTable3 table3;
	private SBNavButton exportBtn = null;
	private SBNavButton printBtn = null;
	private static final String AUDIT_TABLE_DESCRIPTOR = "pay_billerAuditTrail.xml";
	private SBPanel btnPanel = null;;
	

	/**
	 * This is the default constructor.
	 */
	public CVABillerAuditTrailPanel(){
		super();
		initialize();
	}

	/**
	 * This initialize the component/layout for the screen.
	 * 
	 *
	 * @return void
	 */
	public  void initialize(){
		setLayout(new GridBagLayout());
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
        fluentGridBagHelper
        .x(0)
        .y(0)
        .insets(5,10,5,10)
        .fillBoth()
        .weightX(1.0f)
        .weightY(0.9f)
        .anchorNW()
        .add(getScrollableTable3());

        fluentGridBagHelper.x(0)
        .y(1)
        .insets(5,10,5,10)
        .anchorNW()
        .weightX(1.0f)
        .weightY(0.0f)
        .fillHoriz()
        .add(getbtnPanel());
	}

	/**
	 * This will return the scrollable table.
	 * 
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getScrollableTable3() {
		if (scrollableTable3 == null) {
			scrollableTable3 = new SBScrollableTable3(getSBTable3());
		}
		return scrollableTable3;
	}

	/**
	 * This link the SBTable3 with the XML where the headers for the audit trail report is given.
	 * 
	 * @return SBTable3
	 */
	public SBTable3 getSBTable3() {
		if (table3 == null) {
			// The column layout comes from this descriptor, loaded through the thread's context
			// class loader.
			table3 = new SBTable3(Thread
					.currentThread().getContextClassLoader()
					.getResourceAsStream(AUDIT_TABLE_DESCRIPTOR));
		}
		return table3;
	}
	
	/**
	 * This will return the buttons panel.
	 * 
	 * @return btnPanel
	 */
	public SBPanel getbtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);
			// Export takes all the spare width and is anchored to the right, so both buttons sit
			// at the right edge.
			fluentGridBagHelper.x(0)
			.y(0)
			.insets(5,5,5,5)
			.anchorNE()
			.weightX(1.0f)
			.weightY(0.0f)
			.addSimpleField(
					"Export",
					getExportBtn(),
					false,
					FillBehavior.NONE,
					null);
			
			fluentGridBagHelper.x(1)
			.y(0)
			.insets(5,5,5,5)
			.anchorNE()
			.weightX(0.0f)
			.weightY(0.0f)
			.addSimpleField("Print",
					getPrintBtn(),
					false,
					FillBehavior.NONE,
					null);
		}
		return btnPanel;
	}
	
	/**
	 * This will return the export button.
	 * 
	 * @return exportBtn
	 */
	public SBNavButton getExportBtn() {
		if (exportBtn == null) {
			exportBtn = new SBNavButton("export", "PAY_INIexport");
		}
		return exportBtn;
	}
	
	
	/**
	 * This will return the print button.
	 * 
	 * @return printBtn
	 */
	public SBNavButton getPrintBtn() {
		if (printBtn == null) {
			printBtn = new SBNavButton("auditPrint", "INIprint");
		}
		return printBtn;
	}
	

	/**
	 * This will populate the audit trail full screen from the given biller
	 * details.
	 * 
	 * @param billerAuditTO
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	public void populateFullScreen(BillerTO billerAuditTO) {
		// Buttons are disabled for a non-null, empty list and enabled for a non-empty one. A null
		// list leaves them as they are.
		if (billerAuditTO != null
				&& billerAuditTO.getAuditTrails() != null) {
			boolean hasTrails = !billerAuditTO.getAuditTrails().isEmpty();
			this.getExportBtn().setEnabled(hasTrails);
			this.getPrintBtn().setEnabled(hasTrails);
		}
		// Later steps dereference the argument, so it must be non-null.
		Long customerId = FlowFactory.getInstance().getFlowController()
		.getCustomerContext().getCustomerId();
		// A customer id of 0 means no customer, and the existing key is kept.
		if (customerId.longValue() != (0l)){
			billerAuditTO.setBillerCustomerKey(customerId);
		}
		// Status and name are overwritten with the current customer context's values.
		billerAuditTO.setBillerStatus(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getStatusCode());
			billerAuditTO.setBillerName(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getName());
		populateScreen(billerAuditTO.getAuditTrails());
	}

	/**
	 * This will be use to populate the given details into the table.
	 * 
	 * @param auditTrails
	 * @return void
	 */
	@SuppressWarnings("unchecked")
	public void populateScreen(List<BillerAuditTrialTO> auditTrails) {
		List<Data> dataList = new ArrayList<Data>();
		// A null or empty list still sets an empty row list, which clears any rows shown before.
		if (auditTrails != null && !auditTrails.isEmpty()) {
			Iterator iterator = auditTrails.iterator();
			while (iterator.hasNext()) {
				BillerAuditTrialTO billerAuditTrailTO = (BillerAuditTrialTO) iterator
						.next();
				dataList.add(TransferObjectUtil.returnAsData(billerAuditTrailTO));
			}
		} 
		this.getScrollableTable3().getSBTable3().setData(
				dataList);
	}
}
