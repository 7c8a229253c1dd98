/*
 * The setters for the typed name, number and country must be called before
 * fetchInitializationData, which turns them into a CdiQueryTO and fetches the matching billers.
 * setInitializationDataOnScreen keeps that list and builds the table rows from it. validateScreen
 * stops "Select" when no row is chosen. notifyAction then finds the biller behind the row, fetches
 * its additional references and its dynamic-reference rule, and stores all three. The
 * selected-company getters read only that stored state, so they return null, and
 * isDynamicReferenceAllowed returns false, until a Select has run.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.beneficiary.to.BeneficiaryAdditionalReferenceListTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryEntityQueryTO;
import za.co.sb.payments.beneficiary.to.BillerListTO;
import za.co.sb.payments.beneficiary.to.BillerTO;
import za.co.sb.payments.beneficiary.to.BillerValidationRuleTO;
import za.co.sb.payments.beneficiary.to.CdiQueryTO;

/**
 * The company (CDI) look-up of the beneficiary capture ("SelectCdi"): lists the companies whose
 * name, number and country match what was typed on the capture screen. "Select" hands the chosen
 * company (name, number, country, its bank account and its references) back to the capture screen.
 */
public class SelectCDIPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	private static final String TABLE_DESCRIPTOR = "pay_selectCDI.xml";

	private SBScrollableTable3 cdiTable = null;
	private String partCdiName = null;
	private String partCdiNumber = null;
	private String cdiCountryCode = null;
	/**
	 * The list the table rows were built from. notifyAction maps the chosen row back into it, so
	 * it must match the data currently in the table.
	 */
	private List<BillerTO> billers = new ArrayList<BillerTO>();
	private BillerTO selectedBiller = null;
	private BeneficiaryAdditionalReferenceListTO beneficiaryAdditionalReferenceListTO = null;
	/**
	 * Stays false until a Select finds a rule that requires dynamic references.
	 */
	private boolean dynamicReferenceAllowed;

	public void initializeAndLayoutComponents() {
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The table row has weightY 1 and the button row has weightY 0, so the table takes all the
		// extra height.
		helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(1).anchorNW().add(getCdiTable());
		SBPanel buttons = new SBPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttons.add(new SBNavButton("Select", "INIselect"));
		buttons.add(new SBNavButton("Close", "INIcancel"));
		helper.x(0).y(1).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
	}

	public SBScrollableTable3 getCdiTable() {
		if (cdiTable == null) {
			// Built on the first call only, so the layout descriptor is read from the context
			// class loader just once.
			cdiTable = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR)));
		}
		return cdiTable;
	}

	/** Fetches the companies matching the typed name, number and country (the look-up prompt counts as empty). */
	public Object fetchInitializationData() {
		CdiQueryTO queryTO = new CdiQueryTO();
		// Each criterion passes through typed, so a blank field or one still showing the look-up
		// prompt is sent as null rather than as text.
		queryTO.setCdiName(typed(partCdiName));
		queryTO.setCdiNumber(typed(partCdiNumber));
		queryTO.setCdiCountryCode(typed(cdiCountryCode));
		return FlowFactory.getInstance().getFlowController().getTO("fetchBillers", queryTO);
	}

	private static String typed(String value) {
		String prompt = Internationalizer.getInstance().retrieveValue("INIclickLookup");
		// The value is trimmed before the blank check, but the prompt comparison uses the
		// untrimmed value. For example, "  Acme " becomes "Acme", while "   " and null both become
		// null.
		return value == null || value.trim().isEmpty() || value.equals(prompt) ? null : value.trim();
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		BillerListTO billerListTO = (BillerListTO) dataFromFetch;
		// A null result, or a result with a null list, becomes an empty list. The table is then
		// cleared and the message below is shown.
		billers = billerListTO == null || billerListTO.getBillerList() == null ? new ArrayList<BillerTO>() : billerListTO.getBillerList();
		List<Data> rows = new ArrayList<Data>();
		for (BillerTO biller : billers) {
			Data data = new DataImpl();
			// The biller ID is stored as a decimal string, for example 1234 becomes "1234".
			// notifyAction compares it with Long.toString of each biller ID to find the biller
			// again.
			data.addValue("CdiNumber", Long.toString(biller.getBillerId()));
			data.addValue("CdiName", biller.getBillerName());
			data.addValue("CdiCountry", biller.getBillerCountryCode());
			rows.add(data);
		}
		getCdiTable().getSBTable3().setData(rows);
		if (billers.isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoCdiFound"));
		}
	}

	/** "Select" needs a chosen company. */
	public boolean validateScreen(String action) {
		if ("Select".equals(action) && getCdiTable().getSBTable3().getSelectedRow() < 0) {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRselectCdi"));
			return false;
		}
		return true;
	}

	/** On "Select" keeps the chosen company and fetches its references and reference rule. */
	public void notifyAction(String action) {
		if ("Select".equals(action)) {
			int row = getCdiTable().getSBTable3().getSelectedRow();
			// The row index comes from the table selection, which validateScreen has already
			// checked for "Select".
			String cdiNumber = getCdiTable().getSBTable3().getDataForRow(row).getValue("CdiNumber");
			// The loop does not stop at a match, so if several billers share a number the last one
			// becomes the selection.
			for (BillerTO biller : billers) {
				if (cdiNumber.equals(Long.toString(biller.getBillerId()))) {
					selectedBiller = biller;
				}
			}
			BeneficiaryEntityQueryTO queryTO = new BeneficiaryEntityQueryTO();
			queryTO.setEntityKey(selectedBiller.getEntityKey());
			BeneficiaryCRUDTO references = (BeneficiaryCRUDTO) FlowFactory.getInstance().getFlowController().getTO("fetchBillerReferencesCVA", queryTO);
			// If the fetch returns null, the stored references are set to null rather than keeping
			// those of an earlier selection.
			beneficiaryAdditionalReferenceListTO = references == null ? null : references.getBeneficiaryAdditionalReferenceListTO();
			queryTO = new BeneficiaryEntityQueryTO();
			// The rule query puts the biller ID into the entity key, whereas the references query
			// above uses the biller's entity key.
			queryTO.setEntityKey(selectedBiller.getBillerId());
			BillerValidationRuleTO rule = (BillerValidationRuleTO) FlowFactory.getInstance().getFlowController().getTO("checkIfDynamicReferenceAllowed", queryTO);
			// A null rule from the service counts as not allowed.
			dynamicReferenceAllowed = rule != null && rule.isDynamicReferenceRequired();
		}
	}

	public void setPartCdiName(String partCdiName) {
		this.partCdiName = partCdiName;
	}

	public void setPartCdiNumber(String partCdiNumber) {
		this.partCdiNumber = partCdiNumber;
	}

	public void setCdiCountryCode(String cdiCountryCode) {
		this.cdiCountryCode = cdiCountryCode;
	}

	public String getSelectedCdiName() {
		return selectedBiller == null ? null : selectedBiller.getBillerName();
	}

	public String getSelectedCdiNumber() {
		return selectedBiller == null ? null : Long.toString(selectedBiller.getBillerId());
	}

	public String getSelectedCdiCountryCode() {
		return selectedBiller == null ? null : selectedBiller.getBillerCountryCode();
	}

	public String getSelectedBillerBranchSortCode() {
		return selectedBiller == null ? null : selectedBiller.getBillerBranchSortCode();
	}

	public String getBillerAccNumber() {
		return selectedBiller == null ? null : selectedBiller.getBillerAccNumber();
	}

	public String getBillerChannelsAvailable() {
		return selectedBiller == null ? null : selectedBiller.getBillerChannelsAvailable();
	}

	public String getAllowDirectAccountFlag() {
		return selectedBiller == null ? null : selectedBiller.getAllowDirectAccountPaymentFlag();
	}

	public String getBillerBic() {
		return selectedBiller == null ? null : selectedBiller.getBillerBankBic();
	}

	public BeneficiaryAdditionalReferenceListTO getBeneficiaryAdditionalReferenceListTO() {
		return beneficiaryAdditionalReferenceListTO;
	}

	public boolean isDynamicReferenceAllowed() {
		return dynamicReferenceAllowed;
	}
}
