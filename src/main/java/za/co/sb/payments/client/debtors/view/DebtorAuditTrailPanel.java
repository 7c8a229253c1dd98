/*
 * Shows audit trail entries in a table whose columns come from a descriptor resource, with a row
 * of Export and Print buttons below it. The table, scroll pane, buttons and button panel are each
 * built lazily on the first call to their getter and then reused. populateScreen turns each audit
 * transfer object into a DataImpl row and replaces the table's contents. Its Description cell is a
 * message formatted from the entry's domain, its subcategory (or else its category) and its
 * parameters.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.debtorservice.to.CounterPartyAuditTrailTO;

/**
 * The <code>DebtorAuditTrailPanel</code> class represents the audit trail table with its button panel.
 * 
 */
public class DebtorAuditTrailPanel extends SBPanel {

	private static final long serialVersionUID = 2362121742404044161L;
	private SBScrollableTable3 scrollableTable3 ;
	private SBTable3 table3;
	private SBNavButton exportBtn = null;
	private SBNavButton printBtn = null;
    private static final String AUDIT_TABLE_DESCRIPTOR = "pay_debtorAuditTrail.xml";
	private SBPanel btnPanel = null;

	
		
		public DebtorAuditTrailPanel() {
			this.initialize();
		}
				
		public void initialize(){
			this.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this);
			// The table fills both ways with weightY 0.9, while the button row below has weightY
			// 0, so almost all extra height goes to the table.
			fluentGridBagHelper.x(0).y(0).insets(5,10,5,10).fillBoth().weightX(1).weightY(.90F).anchorNW().add(getScrollableTable3());	
			fluentGridBagHelper.x(0).y(1).insets(5,10,5,10).anchorNW().weightX(1.0F).weightY(0.0F).fillHoriz().add(getbtnPanel());
		}
		
		public SBScrollableTable3 getScrollableTable3() {
			if (scrollableTable3 == null) {
				scrollableTable3 = new SBScrollableTable3(getSBTable3());
			}
			return scrollableTable3;
		}
		
		public SBTable3 getSBTable3() {
			if (table3 == null) {
				table3 = new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(AUDIT_TABLE_DESCRIPTOR));
			}
			return table3;
		}
		
		public SBPanel getbtnPanel() {
			if (btnPanel == null) {
				btnPanel = new SBPanel();
				btnPanel.setLayout(new GridBagLayout());
				FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(btnPanel);
				// Export takes weightX 1 with a north-east anchor and Print takes 0, so the spare
				// width goes to Export's cell and both buttons end up at the right.
				fluentGridBagHelper.x(0).y(0).insets(5,5,5,5).anchorNE().weightX(1).weightY(0).addSimpleField("Export",getExportBtn(),false,FillBehavior.NONE,null);
		    	fluentGridBagHelper.x(1).y(0).insets(5,5,5,5).anchorNE().weightX(0).weightY(0).addSimpleField("Print",getPrintBtn(),false,FillBehavior.NONE,null);
		    }
			return btnPanel;
		}
		
		/**
		 * getExportBtn(): returns the export button
		 * 
		 * @return SBNavButton
		 */
		public SBNavButton getExportBtn() {
			if (exportBtn == null) {
				exportBtn = new SBNavButton("export","PAY_INIexport");
			}
			return exportBtn;
		}
		
		/**
		 * getPrintBtn(): returns the print button
		 * 
		 * @return SBNavButton
		 */
		public SBNavButton getPrintBtn() {
			if (printBtn == null) {
				printBtn = new SBNavButton("auditPrint","INIprint");
			}
			return printBtn;
		}
		
	
		/**
		 * @param auditTrails
		 */
		public void populateScreen(List<CounterPartyAuditTrailTO> auditTrails) {
			//Setting data from Audit
			List<Data> dataList = new ArrayList<Data>();
			
			//Populating data into screen
			if (auditTrails != null && auditTrails.size() > 0) {
				// The iterator is raw and each element is cast, so an element that is not a
				// CounterPartyAuditTrailTO throws ClassCastException.
				for (Iterator iterator = auditTrails.iterator(); iterator.hasNext();) {
					CounterPartyAuditTrailTO counterPartyAuditTrailTO = (CounterPartyAuditTrailTO) iterator.next();
					Data data = new DataImpl();
					data.addValue("MsgDomain", counterPartyAuditTrailTO.getMsgDomain());
					// A null category is stored as null rather than as text.
					data.addValue("MsgCategory", counterPartyAuditTrailTO.getMsgCategory() != null
							? counterPartyAuditTrailTO.getMsgCategory().toString() : null);
					data.addValue("UserName", counterPartyAuditTrailTO.getUserName());
					data.addValue("MsgSubCategory", counterPartyAuditTrailTO.getMsgSubCategory());
					// The time is stored as the millisecond count from getTime written as a
					// string, so a value of 1500 becomes "1500". A missing time is stored as "",
					// not null.
					data.addValue("DateAndTime", counterPartyAuditTrailTO.getDateAndTime()!=null ? 
							Long.toString(counterPartyAuditTrailTO.getDateAndTime().getTime()): "");
					// The event code is translated before it is stored, so the Event column holds
					// display text rather than the raw code.
					data.addValue("Event", Internationalizer.getInstance().retrieveValue("gINI", counterPartyAuditTrailTO.getEvent()));
					String msgKey = null;
					// The subcategory is the message key whenever it is set. Otherwise
					// getMsgCategory is dereferenced, so it must be non-null
					// whenever the subcategory is missing.
					if(counterPartyAuditTrailTO.getMsgSubCategory() != null){
						msgKey = counterPartyAuditTrailTO.getMsgSubCategory();
					} else {
						msgKey = counterPartyAuditTrailTO.getMsgCategory().toString();
					}
					// Formats the message found under msgKey in the entry's own message domain,
					// filling in the entry's parameters.
					data.addValue("Description",
							Internationalizer.getInstance().retrieveAndFormatMessage(counterPartyAuditTrailTO.getMsgDomain(), msgKey, 
									counterPartyAuditTrailTO.getParameters()));
					dataList.add(data);
				}
			}
			// A null or empty list leaves dataList empty, so the table is cleared.
			getScrollableTable3().getSBTable3().setData(dataList);
	}
}
