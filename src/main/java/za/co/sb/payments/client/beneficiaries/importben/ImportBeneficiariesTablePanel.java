package za.co.sb.payments.client.beneficiaries.importben;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.table.SBErrorTable;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.common.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.to.instruction.PaymentProfileListTO;
import za.co.sb.payments.to.beneficiaries.BeneficiaryCRUDTO;

/**
 * The beneficiaries of an import file on the import records screen: the records that can be
 * imported and those in error (with the reason), the "AddPaymentTypes" and "RemoveImports" buttons
 * above the table and "ProceedImport", "Print" and "Cancel" below it.
 */
public class ImportBeneficiariesTablePanel extends SBPanel {

	private static final long serialVersionUID = 1L;
	private static final String TABLE_DESCRIPTOR = "pay_importBeneficiariesTable.xml";

	private SBScrollableTable3 beneficiaryTable = null;
	private SBNavButton addPaymentTypesBtn = null;
	private SBNavButton proceedImportBtn = null;
	private PaymentProfileListTO profileListTo = null;
	private List<Data> tableData = new ArrayList<Data>();
	/** The records that can be imported, in table order, with the rows that show them. */
	private final List<BeneficiaryCRUDTO> importable = new ArrayList<BeneficiaryCRUDTO>();
	private final List<Data> importableRows = new ArrayList<Data>();

	public ImportBeneficiariesTablePanel() {
		setLayout(new GridLayout());
		SBPanel panel = new SBPanel();
		panel.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(panel);
		SBPanel topBtnPanel = new SBPanel();
		topBtnPanel.setLayout(new GridBagLayout());
		FluentGridBagHelper top = new FluentGridBagHelper(topBtnPanel);
		top.x(0).y(0).anchorNW().weightX(1.0F).weightY(0.0F).add(getAddPaymentTypesBtn());
		top.x(1).y(0).anchorNW().weightX(0.0F).weightY(0.0F).add(new SBNavButton("RemoveImports", "PAY_INIremoveImports"));
		SBPanel bottomBtnPanel = new SBPanel();
		bottomBtnPanel.setLayout(new GridBagLayout());
		FluentGridBagHelper bottom = new FluentGridBagHelper(bottomBtnPanel);
		bottom.x(0).y(0).anchorNW().weightX(1.0F).weightY(0.0F).add(getProceedImportBtn());
		bottom.x(1).y(0).anchorNW().weightX(0.0F).weightY(0.0F).add(new SBNavButton("Print", "PAY_INIprintFinalAuditReport"));
		bottom.x(2).y(0).anchorNW().weightX(0.0F).weightY(0.0F).add(new SBNavButton("Cancel", "PAY_INIcancel"));
		helper.x(0).y(0).anchorNW().weightX(0).weightY(0).add(topBtnPanel);
		helper.x(0).y(1).insets(0, 0, 15, 0).anchorNW().fillBoth().weightX(1).weightY(1).add(getBeneficiaryTable());
		helper.x(0).y(2).insets(5, 0, 15, 0).anchorNW().fillBoth().weightX(1).weightY(0).add(bottomBtnPanel);
		add(panel);
		addPaymentTypesBtn.setEnabled(false);
		enableDisableProceedButton(false);
		getBeneficiaryTable().getSBTable3().getSelectionModel().addListSelectionListener(e -> addPaymentTypesBtn.setEnabled(!getBeneficiaryCrudToListAddPymt().isEmpty()));
	}

	public SBScrollableTable3 getBeneficiaryTable() {
		if (beneficiaryTable == null) {
			beneficiaryTable = new SBScrollableTable3(new SBErrorTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR)));
		}
		return beneficiaryTable;
	}

	private SBNavButton getAddPaymentTypesBtn() {
		if (addPaymentTypesBtn == null) {
			addPaymentTypesBtn = new SBNavButton("AddPaymentTypes", "PAY_INIaddPaymentTypes");
		}
		return addPaymentTypesBtn;
	}

	private SBNavButton getProceedImportBtn() {
		if (proceedImportBtn == null) {
			proceedImportBtn = new SBNavButton("ProceedImport", "PAY_INIproceedWithSuccessfulImports");
		}
		return proceedImportBtn;
	}

	public void enableDisableProceedButton(boolean enable) {
		getProceedImportBtn().setEnabled(enable);
	}

	/** Adds rows for beneficiaries that can be imported, with the payment types linked to each. */
	public void beneficiaryTableSetup(List<BeneficiaryCRUDTO> beneficiaryList) {
		if (beneficiaryList != null) {
			for (BeneficiaryCRUDTO beneficiary : beneficiaryList) {
				Data data = TransferObjectUtil.returnAsData(beneficiary);
				data.addValue("PaymentTypes", paymentTypeNames(beneficiary.getLinkedPaymentProfiles()));
				data.addValue("ErrorReason", "");
				importable.add(beneficiary);
				importableRows.add(data);
				tableData.add(data);
			}
		}
	}

	/** Adds rows for beneficiaries that cannot be imported, marked with the text of the reason (a text key). */
	public void beneficiaryErrorTableSetup(List<BeneficiaryCRUDTO> beneficiaryList, String errorReason) {
		if (beneficiaryList != null) {
			for (BeneficiaryCRUDTO beneficiary : beneficiaryList) {
				Data data = TransferObjectUtil.returnAsData(beneficiary);
				data.addValue("PaymentTypes", paymentTypeNames(beneficiary.getLinkedPaymentProfiles()));
				data.addValue("ErrorReason", Internationalizer.getInstance().retrieveValue(errorReason));
				tableData.add(data);
			}
		}
	}

	/** @return whether every beneficiary that can be imported has a payment type linked */
	public boolean isPaymentTypesLinked() {
		for (BeneficiaryCRUDTO beneficiary : importable) {
			if (beneficiary.getLinkedPaymentProfiles() == null || beneficiary.getLinkedPaymentProfiles().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** @return the selected beneficiaries that can be imported (those payment types are added to) */
	public List<BeneficiaryCRUDTO> getBeneficiaryCrudToListAddPymt() {
		List<BeneficiaryCRUDTO> selected = new ArrayList<BeneficiaryCRUDTO>();
		for (int row : getBeneficiaryTable().getSBTable3().getSelectedRows()) {
			int index = importableRows.indexOf(getBeneficiaryTable().getSBTable3().getDataForRow(row));
			if (index >= 0) {
				selected.add(importable.get(index));
			}
		}
		return selected;
	}

	/**
	 * Links the payment types chosen for the beneficiaries (matched by code) to the records to
	 * import and shows them in the table. The payment types popup hands back its own copies of the
	 * beneficiaries, which are mapped to this panel's type.
	 */
	public void refreshBeneficiariesTable(List<BeneficiaryCRUDTO> beneficiaryCrudToList) {
		if (beneficiaryCrudToList == null) {
			return;
		}
		for (BeneficiaryCRUDTO changed : DozerMapper.mapList(beneficiaryCrudToList, BeneficiaryCRUDTO.class)) {
			for (int i = 0; i < importable.size(); i++) {
				if (changed.getReferenceIDX() != null && changed.getReferenceIDX().equals(importable.get(i).getReferenceIDX())) {
					importable.get(i).setLinkedPaymentProfiles(changed.getLinkedPaymentProfiles());
					importableRows.get(i).addValue("PaymentTypes", paymentTypeNames(changed.getLinkedPaymentProfiles()));
				}
			}
		}
		setTableData();
	}

	private static String paymentTypeNames(List<CustomerPaymentProfileTO> profiles) {
		StringBuilder names = new StringBuilder();
		if (profiles != null) {
			for (CustomerPaymentProfileTO profile : profiles) {
				names.append(names.length() == 0 ? "" : ", ").append(profile.getCustomerPaymentProfileName());
			}
		}
		return names.toString();
	}

	public void resetTableData() {
		tableData = new ArrayList<Data>();
		importable.clear();
		importableRows.clear();
	}

	public void setTableData() {
		getBeneficiaryTable().getSBTable3().setData(tableData);
	}

	public PaymentProfileListTO getProfileListTo() {
		return profileListTo;
	}

	public void setProfileListTo(PaymentProfileListTO profileListTo) {
		this.profileListTo = profileListTo;
	}
}
