/*
 * Lays out a beneficiary's audit trail as a table over a row of two buttons, then fills that table
 * from a beneficiary transfer object. The getters create each component on first use, so the
 * constructor's layout and outside callers work on the same instances. Each populateFullScreen
 * call rebuilds the whole row list and hands it to the table.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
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
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.CounterPartyAuditTrailTO;

/**
 * The audit trail tab of a beneficiary: its audit events in a table, with the "export" and
 * "auditPrint" buttons that the beneficiary screens act on.
 */
public class CVAAuditTrailPanel extends SBPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The table reads this descriptor from the thread's context class loader when the table is
	 * first built.
	 */
	private static final String AUDIT_TABLE_DESCRIPTOR = "pay_beneficiaryAuditTrail.xml";
	private SBScrollableTable3 scrollableTable3;
	private SBNavButton exportBtn = null;
	private SBNavButton printBtn = null;
	private SBPanel btnPanel = null;

	public CVAAuditTrailPanel() {
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The table row has weightY 0.9 and the button row has 0, so the table receives all extra
		// height when the panel grows.
		helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(.90F).anchorNW().add(getScrollableTable3());
		helper.x(0).y(1).insets(5, 10, 5, 10).anchorNW().weightX(1.0F).weightY(0.0F).fillHoriz().add(getBtnPanel());
	}

	public SBScrollableTable3 getScrollableTable3() {
		if (scrollableTable3 == null) {
			// The table is built once and kept, so later calls return the instance already in the
			// layout.
			scrollableTable3 = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(AUDIT_TABLE_DESCRIPTOR)));
		}
		return scrollableTable3;
	}

	private SBPanel getBtnPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
			// Export has weightX 1 and anchor NE, so it absorbs the spare width and both buttons
			// sit at the right edge.
			helper.x(0).y(0).insets(5, 5, 5, 5).anchorNE().weightX(1).weightY(0).addSimpleField("Export", getExportBtn(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).insets(5, 5, 5, 5).anchorNE().weightX(0).weightY(0).addSimpleField("Print", getPrintBtn(), false, FillBehavior.NONE, null);
		}
		return btnPanel;
	}

	public SBNavButton getExportBtn() {
		if (exportBtn == null) {
			exportBtn = new SBNavButton("export", "PAY_INIexport");
		}
		return exportBtn;
	}

	public SBNavButton getPrintBtn() {
		if (printBtn == null) {
			printBtn = new SBNavButton("auditPrint", "INIprint");
		}
		return printBtn;
	}

	/**
	 * Shows every audit event of the beneficiary: when, who, the event and its description (the
	 * message of its domain and category when it has one, else the stored description).
	 */
	public void populateFullScreen(BeneficiaryCRUDTO beneficiaryCRUDTO) {
		List<Data> rows = new ArrayList<Data>();
		// A null transfer object or a null audit list produces an empty row list, which empties
		// the table.
		if (beneficiaryCRUDTO != null && beneficiaryCRUDTO.getAuditTrails() != null) {
			for (CounterPartyAuditTrailTO auditTrail : beneficiaryCRUDTO.getAuditTrails()) {
				Data data = new DataImpl();
				// The time is stored as epoch milliseconds in text, for example a Date at 0 ms
				// becomes "0". A null date becomes "".
				data.addValue("DateAndTime", auditTrail.getDateAndTime() != null ? Long.toString(auditTrail.getDateAndTime().getTime()) : "");
				data.addValue("UserName", auditTrail.getUserName());
				data.addValue("Event", Internationalizer.getInstance().retrieveValue("gINI", auditTrail.getEvent()));
				String description = auditTrail.getDescription();
				// The message is used only when a domain is set and there is a subcategory or a
				// category. A subcategory wins over a category. With a null subcategory, the
				// category's toString() is the key, and the stored description is discarded.
				if (auditTrail.getMsgDomain() != null && (auditTrail.getMsgSubCategory() != null || auditTrail.getMsgCategory() != null)) {
					String msgKey = auditTrail.getMsgSubCategory() != null ? auditTrail.getMsgSubCategory() : auditTrail.getMsgCategory().toString();
					description = Internationalizer.getInstance().retrieveAndFormatMessage(auditTrail.getMsgDomain(), msgKey, auditTrail.getParameters());
				}
				data.addValue("Description", description);
				rows.add(data);
			}
		}
		// setData replaces every row, so the table never keeps rows from an earlier beneficiary.
		getScrollableTable3().getSBTable3().setData(rows);
	}
}
