/*
 * Shows a popup with a scrollable table that lists mandate rejection reasons, and a back button
 * under it. Each getter builds its component the first time it is called and then returns the same
 * one. initializeAndLayoutComponents sets up the main panel, which in turn pulls in the table and
 * button panels. The caller must set the rejected reason codes before
 * setInitializationDataOnScreen runs, because that call turns the stored codes into numbered table
 * rows with descriptions. fetchInitializationData returns null and notifyAction does nothing, so
 * the popup loads no data of its own.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.client.mandates.MandateConstants;

public class CVAMandateReasonCodePopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -3944890657937987684L;
	private SBPanel mainPanel;
	private SBPanel tablePanel;
	private SBPanel buttonPanel;

	private SBI18NLabel lblReasonNo;
	private SBI18NLabel lblReasonCode;
	private SBI18NLabel lblReasonDescription;

	private SBScrollableTable3 reasonCodePopupTable;
	private SBNavButton backBtn;
	/**
	 * The codes are read only when setInitializationDataOnScreen runs, so later changes do not
	 * show until that call is repeated; a null list gives an empty table.
	 */
	private List<String> rejectedReasonCodes;

	@Override
	public void initializeAndLayoutComponents() {
		setLayout(new GridLayout());
		add(getMainPanel());
	}

	/**
	 * The table row takes the full vertical weight and the button row only 0.1, so resizing mostly
	 * grows the table while the button stays at the east edge.
	 */
	public SBPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			FluentGridBagHelper mainPanelHelper = new FluentGridBagHelper(mainPanel);
			mainPanelHelper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(1).add(getTablePanel());
			mainPanelHelper.x(0).y(1).anchorE().fillNone().weightX(1).weightY(0.1f).add(getButtonPanel());
		}
		return mainPanel;
	}

	public SBI18NLabel getLblReasonNo() {
		if (lblReasonNo == null) {
			lblReasonNo = new SBI18NLabel("PAY_INIreasonNo");
		}
		return lblReasonNo;
	}

	public SBI18NLabel getLblReasonCode() {
		if (lblReasonCode == null) {
			lblReasonCode = new SBI18NLabel("PAY_INIreasonCode");
		}
		return lblReasonCode;
	}

	public SBI18NLabel getLblReasonDescription() {
		if (lblReasonDescription == null) {
			lblReasonDescription = new SBI18NLabel("PAY_INIreasonDescription");
		}
		return lblReasonDescription;
	}

	public SBPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new SBPanel();
			FluentGridBagHelper tablePanelHelper = new FluentGridBagHelper(tablePanel);
			tablePanelHelper.x(0).y(0).anchorNW().fillBoth().weightX(1).weightY(1).add(getReasonCodePopupTable());
		}
		return tablePanel;
	}

	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			FluentGridBagHelper buttonPanelHelper = new FluentGridBagHelper(buttonPanel);
			// The back button sits at grid cell (1,1) with no fill and zero horizontal weight, so
			// it keeps its preferred size.
			buttonPanelHelper.x(1).y(1).fillNone().weightX(0.0f).add(getBackToScreenBtn());
		}
		return buttonPanel;
	}

	public SBNavButton getBackToScreenBtn() {
		if (backBtn == null) {
			backBtn = new SBNavButton("back", "INIback");
		}
		return backBtn;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// The fetched data argument is ignored; the rows come only from the rejectedReasonCodes
		// field as it is at this moment.
		getReasonCodePopupTable().getSBAbstractTable3().setData(getMandateRejectedReasonCodeList(rejectedReasonCodes));
	}

	private List<Data> getMandateRejectedReasonCodeList(List<String> reasonCodes) {
		List<Data> dataList = new ArrayList<>();
		// The row number counts every list entry, null codes included, so for ["A", null, "B"] the
		// rows are numbered "1", "2" and "3".
		int count = 1;
		if (reasonCodes != null) {
			for (String reasonCode : reasonCodes) {
				Data data = new DataImpl();
				data.addValue("ReasonNo", String.valueOf(count));
				data.addValue("ReasonCode", reasonCode);
				// A null code gets an empty description, while any other code gets whatever
				// MandateConstants' rejected-reason map returns for it.
				data.addValue("ReasonDescription", reasonCode == null ? ""
						: MandateConstants.getMandateRejectedReasonMap().get(reasonCode));
				dataList.add(data);
				count++;
			}
		}
		return dataList;
	}

	@Override
	public void notifyAction(String actionKey) {
	}

	public SBScrollableTable3 getReasonCodePopupTable() {
		if (reasonCodePopupTable == null) {
			// The column layout comes from a classpath XML resource loaded through the thread's
			// context class loader, and it is loaded only once because the table is cached in the
			// field.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_CVAMandateReasonCodeListTable.xml"));
			reasonCodePopupTable = new SBScrollableTable3(table);
		}
		return reasonCodePopupTable;
	}

	public List<String> getRejectedReasonCodes() {
		return rejectedReasonCodes;
	}

	public void setRejectedReasonCodes(List<String> rejectedReasonCodes) {
		this.rejectedReasonCodes = rejectedReasonCodes;
	}

}
