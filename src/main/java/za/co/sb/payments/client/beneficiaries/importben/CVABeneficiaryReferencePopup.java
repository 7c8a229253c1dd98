/*
 * A read-only popup that shows one beneficiary code in a single-row table, with a Close button
 * below it. initializeAndLayoutComponents builds the layout once from lazily created, reused
 * panels. setInitializationDataOnScreen fills the table from beneficiaryCode, so
 * setBeneficiaryCode must be called before it. The table's columns come from the classpath
 * resource pay_DormantBeneficiaryRef.xml.
 */
package za.co.sb.payments.client.beneficiaries.importben;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

public class CVABeneficiaryReferencePopup extends SBPanel implements ScreenComponent {

	private SBPanel pnlTable;
	private SBScrollableTable3 tblBeneficiaryReference;
	private SBPanel buttonPanel;
	protected SBPanel homePanel = null;
	private SBNavButton cancelBtn = null;
	private String beneficiaryCode = null;
	/**
	 * The list is only stored by its setter and returned by its getter; nothing else in the popup
	 * reads it.
	 */
	private List<BeneficiaryCRUDTO> beneficiaryCRUDList;


	public List<BeneficiaryCRUDTO> getBeneficiaryCRUDList() {
		return beneficiaryCRUDList;
	}
	public void setBeneficiaryCRUDList(
			List<BeneficiaryCRUDTO> beneficiaryCRUDList) {
		this.beneficiaryCRUDList = beneficiaryCRUDList;
	}
	public String getBeneficiaryCode() {
		return beneficiaryCode;
	}
	public void setBeneficiaryCode(String beneficiaryCode) {
		this.beneficiaryCode = beneficiaryCode;
	}
	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}
	@Override
	public Object fetchInitializationData() {
		return null;
	}
	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		setupDataInTable();
	}
	@Override
	public void notifyAction(String actionKey) {

	}


	protected void initialize() {
		setLayout(new GridBagLayout());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The home panel takes weight 1 on both axes and fills the whole popup.
		helper.weightX(1f).weightY(1f).fillBoth().add(getHomePanel());
	}

	public SBPanel getHomePanel() {
		if (homePanel == null) {
			homePanel = new SBPanel();

			FluentGridBagHelper helper = new FluentGridBagHelper(homePanel);
			// The table row gets a 20-pixel top inset; both rows have weight 1, so they share any
			// extra height.
			helper.weightX(1f).weightY(1f).fillBoth().insetTop(20).add(getTablePanel()).newRow().weightX(1f).weightY(1f).anchorC()
					.add(getButtonPanel());
		}

		return homePanel;
	}

	private SBPanel getTablePanel() {

		if (pnlTable == null) {

			pnlTable = new SBPanel();
			pnlTable.setLayout(new GridBagLayout());

			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(pnlTable);

			fluentGridBagHelper.insets(0, 0, 0, 0).fillBoth().anchorNW().x(0).y(0).weightX(1f).weightY(1f)
					.add(getBeneficiaryRefernceTable());
		}
		return pnlTable;
	}

	/**
	 * This method initializes the beneficiary reference table
	 * 
	 * @return SBScrollableTable3
	 */
	public SBScrollableTable3 getBeneficiaryRefernceTable() {
		if (tblBeneficiaryReference == null) {

			// The column definition is loaded through the thread's context class loader; the key
			// "secondReference" used in setupDataInTable has to match a column defined there.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_DormantBeneficiaryRef.xml"));

			tblBeneficiaryReference = new SBScrollableTable3(table);
			// Minimum, preferred and maximum sizes are all 200x5.
			tblBeneficiaryReference.setMinimumSize(new Dimension(200, 5));
			tblBeneficiaryReference.setPreferredSize(new Dimension(200, 5));
			tblBeneficiaryReference.setMaximumSize(new Dimension(200, 5));

		}
		return tblBeneficiaryReference;
	}

	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper1 = new FluentGridBagHelper(buttonPanel);
			helper1.weightX(0f).weightY(0f).fillBoth().anchorC().add(getCloseBtn());

		}
		return buttonPanel;

	}
	private SBNavButton getCloseBtn() {
		if (cancelBtn == null) {
			// The label key "INIokSecondReference" is also used by the Close button of the
			// second-reference popup.
			cancelBtn = new SBNavButton("Close", "INIokSecondReference");
			cancelBtn.setPreferredSize(new Dimension(100, 22));
		}

		return cancelBtn;
	}

	public void setupDataInTable() {
		// Each call replaces the table contents with exactly one row holding the current code; a
		// null code is passed through as is.
		List<Data> beneficiaryList = new ArrayList<Data>();
		Data data = new DataImpl();
		data.addValue("secondReference", getBeneficiaryCode());
		beneficiaryList.add(data);
		getBeneficiaryRefernceTable().getSBTable3().setData(beneficiaryList);
	}

}
