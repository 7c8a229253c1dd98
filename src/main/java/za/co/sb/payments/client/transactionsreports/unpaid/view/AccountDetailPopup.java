/*
 * Shows one account's details as read-only labels inside a titled panel with a close button.
 * Callers set the string fields through the setters and then call initializeAndLayoutComponents,
 * which copies each value into its label, with missing values shown as "N/A", and then builds the
 * layout. The detail panel is built once and cached, and its set of fields is chosen at that
 * moment. When the feature toggle is on, the BIC's country code is MZ and the instruction type is
 * Collection, it shows name, NIB, NUIT, mandate ID and account type. Otherwise it shows name,
 * account number, sort code, BIC and account type, so bic and instructionType must be set before
 * the first layout.
 */
package za.co.sb.payments.client.transactionsreports.unpaid.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.coreexceptions.TanzaniteRuntimeException;
import za.co.sb.core.client.utils.featuretoggle.FeatureToggleEnhanced;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.utils.PaymentFeatureToggleConstants;
import za.co.sb.payments.common.utils.CollectionsUtils;

public class AccountDetailPopup extends SBPanel implements ScreenComponent {

	/**
	 * Width passed to every label factory call, so all value labels share it.
	 */
	private static final int WIDTH_150 = 150;

	/**
	 * Values are copied into labels only inside initialize, so a setter called afterwards does not
	 * change what the screen shows.
	 */
	private String accountName;
	private String accountNumber;
	private String sortCode;
	private String bic;

	/**
	 * These three values are shown only in the MZ collection layout.
	 */
	private String nib;
	private String nuit;
	private String mandateID;
	/**
	 * Compared ignoring case with "Collection" to choose the layout; a null value never matches
	 * because the literal is the receiver.
	 */
	private String instructionType;

	/**
	 * Created lazily by their getters, so initialize and setupAccountDetailPanel work on the same
	 * label instances.
	 */
	private SBLabel lblAccountName = null;
	private SBLabel lblAccountNumber = null;
	private SBLabel lblSortCode = null;
	private SBLabel lblBIC = null;
	private SBLabel lblNib = null;
	private SBLabel lblNuit = null;
	private SBLabel lblMandateID = null;

	private SBNavButton btnCancel = null;
	private SBPanel accountDetailsPanel = null;
	private SBI18NTitledBorder borderAccountDetails = new SBI18NTitledBorder(
			"PAY_INIaccountDetails");

	private String beneficiaryAccountType;

	private SBLabel lblAccountType = null;

	/**
	 * The toggle is read once, when the popup is constructed; switching it later does not affect
	 * an existing instance.
	 */
	private boolean mozNibFeature = FeatureToggleEnhanced.getInstance()
			.isFeatureEnabled(
					PaymentFeatureToggleConstants.DEBTORCHANGESFORMOZQUERYTO);

	/**
	 * Entry point for the screen framework; any exception from initialize is replaced by a
	 * TanzaniteRuntimeException that carries only the "ERRloadingFailure" key.
	 */
	public void initializeAndLayoutComponents() {
		try {
			initialize();
		} catch (Exception e) {
			throw new TanzaniteRuntimeException("ERRloadingFailure");
		}

	}

	protected void initialize() {

		// All eight labels get text before layout, even though each layout shows only five of
		// them.
		getAccountNameLabel().setText(doNullCheck(getAccountName()));
		getAccountNumberLabel().setText(doNullCheck(getAccountNumber()));
		getSortCodeLabel().setText(doNullCheck(getSortCode()));
		getBicLabel().setText(doNullCheck(getBic()));
		getLblNib().setText(doNullCheck(getNib()));
		getLblNuit().setText(doNullCheck(getNuit()));
		getLblMandateID().setText(doNullCheck(getMandateID()));
		getAccountTypeLabel().setText(doNullCheck(getBeneficiaryAccountType()));

		// The detail panel sits at the top left, spans two columns and stretches horizontally.
		GridBagConstraints gbcLabel = new GridBagConstraints(0, 0, 2, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 0), 0, 0);

		// The close button goes to column 1, row 2, keeps its preferred size and is pushed to the
		// top right of its cell.
		GridBagConstraints gbcBtnCancel = new GridBagConstraints(1, 2, 1, 50,
				1.0, 1.0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);

		setLayout(new GridBagLayout());
		// setupAccountDetailPanel is first called here, so this is where the MZ or default field
		// set is fixed.
		add(setupAccountDetailPanel(), gbcLabel);
		add(getBtnCancel(), gbcBtnCancel);
	}

	/**
	 * There is no input on this screen, so every action passes validation.
	 */
	public boolean validateScreen(String action) {
		return true;
	}

	/**
	 * All data comes through the setters, so there is nothing to fetch and null is returned.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * Left empty because this popup shows no fetched data and reacts to no actions.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public void notifyAction(String actionKey) {
	}

	/**
	 * This method initializes btnCancel
	 *
	 * @return SBNavButton
	 */
	private SBNavButton getBtnCancel() {
		// Built on the first request and reused afterwards, so every caller gets the same button.
		if (btnCancel == null) {
			btnCancel = new SBNavButton("close", "INIclose");
		}
		return btnCancel;
	}

	/**
	 * Returns the accountDetailsPanel. This is the panel that contains
	 * the account details
	 *
	 * @return the account details panel
	 */
	public SBPanel setupAccountDetailPanel() {

		// Cached after the first call, so later changes to bic, instructionType or the toggle do
		// not rebuild the panel.
		if (accountDetailsPanel == null) {
			accountDetailsPanel = new SBPanel();
			accountDetailsPanel.setLayout(new GridBagLayout());
			accountDetailsPanel.setBorder(borderAccountDetails);

			FluentGridBagHelper helper = new FluentGridBagHelper(accountDetailsPanel);

			// Example: with the toggle on, a BIC that CollectionsUtils reports as country MZ and
			// instructionType "COLLECTION" selects this layout; the same BIC with "Payment" or a
			// null instruction type falls through to the account-number layout.
			if (mozNibFeature
					&& CollectionsUtils.isBICCountryCode(bic, "MZ")
					&& "Collection".equalsIgnoreCase(getInstructionType())) {
				// Row 0 holds name and NIB, an empty spacer label with weight 0.5 across columns 2
				// and 3, and NUIT; row 1 holds mandate ID and account type; row 2 has empty labels
				// under columns 0 and 1.
				helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("accountName", getAccountNameLabel(),false, FillBehavior.NONE,"PAY_INIaccountNameUnpaid");
				helper.x(1).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("nib", getLblNib(),false, FillBehavior.NONE,"INInibNumber");
				helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.5f).weightY(1.0f).gridWidth(2).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());
				helper.x(3).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("nuit", getLblNuit(),false, FillBehavior.NONE,"INInuitNumber");
				helper.x(0).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("mandateID", getLblMandateID(),false, FillBehavior.NONE,"INImandateID");
				helper.x(0).y(2).anchorNW().fillHoriz().weightX(0.25f).weightY(1.0f).gridWidth(1).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());
				helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("beneficiaryAccountType", getAccountTypeLabel(),false, FillBehavior.NONE,"PAY_INIaccountType");
				helper.x(1).y(2).anchorNW().fillHoriz().weightX(0.25f).weightY(1.0f).gridWidth(1).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());
			} else {


				// Same grid as the MZ layout, with account number, sort code and BIC in place of
				// NIB, NUIT and mandate ID.
				helper.x(0).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("accountName", getAccountNameLabel(),false, FillBehavior.NONE,"PAY_INIaccountNameUnpaid");
				helper.x(1).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("accountNumber", getAccountNumberLabel(),false, FillBehavior.NONE,"PAY_INIaccountNum");
				helper.x(2).y(0).anchorNW().fillHoriz().weightX(0.5f).weightY(1.0f).gridWidth(2).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());
				helper.x(3).y(0).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("sortCode", getSortCodeLabel(),false, FillBehavior.NONE,"PAY_INIsortCodeUnpaid");
				helper.x(0).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("bic", getBicLabel(),false, FillBehavior.NONE,"PAY_INIbicSwift");
				helper.x(0).y(2).anchorNW().fillHoriz().weightX(0.25f).weightY(1.0f).gridWidth(1).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());

				helper.x(1).y(1).anchorNW().fillNone().weightX(0.25f).weightY(1.0f).insets(5, 10, 5, 10).addSimpleField("beneficiaryAccountType", getAccountTypeLabel(),false, FillBehavior.NONE,"PAY_INIaccountType");
				helper.x(1).y(2).anchorNW().fillHoriz().weightX(0.25f).weightY(1.0f).gridWidth(1).gridHeight(1).insets(5, 10, 5, 10).add(new SBLabel());

			}
		}
		return accountDetailsPanel;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public void setAccountName(String value) {
		this.accountName = value;
	}

	public String getAccountNumber() {
		return this.accountNumber;
	}

	public void setAccountNumber(String value) {
		this.accountNumber = value;
	}

	public String getSortCode() {
		return this.sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getBic() {
		return this.bic;
	}

	public void setBic(String value) {
		this.bic = value;
	}

	/**
	 * Each label getter creates its label once through PaymentsUIUtils at WIDTH_150 and returns
	 * that same instance on every later call.
	 */
	public SBLabel getAccountNameLabel() {
		if(lblAccountName==null) {
			lblAccountName = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblAccountName;
	}

	public SBLabel getAccountNumberLabel() {
		if(lblAccountNumber==null) {
			lblAccountNumber = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblAccountNumber;
	}

	public SBLabel getSortCodeLabel() {
		if(lblSortCode==null) {
			lblSortCode = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblSortCode;
	}

	public SBLabel getBicLabel() {
		if(lblBIC==null) {
			lblBIC = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblBIC;
	}

	/**
	 * Returns the value's text, or "N/A" when the value is null or its text equals "null" ignoring
	 * case; for example, null and "NULL" both give "N/A", while "12345" stays "12345".
	 */
	private String doNullCheck(final Object forNullCheck) {
		String nullCheckAccountNumber = null;

		if (forNullCheck != null && !forNullCheck.toString().equalsIgnoreCase("null")) {
			nullCheckAccountNumber = forNullCheck.toString();
		} else {
			nullCheckAccountNumber = "N/A";
		}
		return nullCheckAccountNumber;
	}


	public SBLabel getAccountTypeLabel() {
		if(lblAccountType==null) {
			lblAccountType = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblAccountType;
	}

	public String getBeneficiaryAccountType() {
		return beneficiaryAccountType;
	}

	public void setBeneficiaryAccountType(String beneficiaryAccountType) {
		this.beneficiaryAccountType = beneficiaryAccountType;
	}

	public String getNib() {
		return nib;
	}

	public void setNib(String nib) {
		this.nib = nib;
	}

	public String getNuit() {
		return nuit;
	}

	public void setNuit(String nuit) {
		this.nuit = nuit;
	}

	public String getMandateID() {
		return mandateID;
	}

	public void setMandateID(String mandateID) {
		this.mandateID = mandateID;
	}

	public SBLabel getLblNib() {
		if(lblNib==null) {
			lblNib = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNib;
	}

	public SBLabel getLblNuit() {
		if(lblNuit==null) {
			lblNuit = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblNuit;
	}

	public SBLabel getLblMandateID() {
		if(lblMandateID==null) {
			lblMandateID = PaymentsUIUtils.getNewLabel(WIDTH_150);
		}
		return lblMandateID;
	}

	public String getInstructionType() {
		return instructionType;
	}

	public void setInstructionType(String instructionType) {
		this.instructionType = instructionType;
	}


}
