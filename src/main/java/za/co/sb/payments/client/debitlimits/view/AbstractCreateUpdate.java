/*
 * Builds a Swing form for creating or editing a debit limit and leaves the limit-type widgets,
 * status labels, listeners, update prefill and the CRUD object to subclasses.
 * fetchInitializationData runs a chain of flow-controller lookups (currencies, users, accounts, a
 * service attribute, agreement details, existing limits) and stores most results in fields,
 * returning only the profile list. setInitializationDataOnScreen then turns that list and the
 * stored fields into name-to-key maps and fills the combo boxes, so it must run after the fetch.
 * Components are created lazily by their getters and placed by initializeScreen. On save,
 * getRemainingCrud validates the shared fields into a LimitsCRUDTO, while overrideIssues and
 * showIssues turn server issues into on-screen messages through the errorOccurred flag.
 */
package za.co.sb.payments.client.debitlimits.view;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

import za.co.sb.channel.services.cashman.objects.AgreementBankingServiceDTO;
import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBIntegerFormattedField;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.common.to.StringParamQueryTO;
import za.co.sb.core.reference.to.CurrencyListTO;
import za.co.sb.core.reference.to.CurrencyTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.client.debitlimits.CashDepositTypeUtils;
import za.co.sb.payments.client.debitlimits.model.DebitLimitsDataModel;
import za.co.sb.payments.common.to.OwnTransferProfileTO;
import za.co.sb.payments.customerlimitservice.to.AccountInfoListTO;
import za.co.sb.payments.customerlimitservice.to.AccountInfoTO;
import za.co.sb.payments.customerlimitservice.to.AgreementDetailTO;
import za.co.sb.payments.customerlimitservice.to.AgreementQueryTO;
import za.co.sb.payments.customerlimitservice.to.AgreementTO;
import za.co.sb.payments.customerlimitservice.to.BankingServiceAttributeTO;
import za.co.sb.payments.customerlimitservice.to.CustomerLimitAccQueryTO;
import za.co.sb.payments.customerlimitservice.to.CustomerPaymentProfileTO;
import za.co.sb.payments.customerlimitservice.to.DebitLimitsTO;
import za.co.sb.payments.customerlimitservice.to.LimitsCRUDTO;
import za.co.sb.payments.customerlimitservice.to.LimitsListTO;
import za.co.sb.payments.customerlimitservice.to.PaymentProfileListTO;
import za.co.sb.payments.customerlimitservice.to.UserAccListTO;
import za.co.sb.payments.customerlimitservice.to.UserAccTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementResultTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;
import za.co.sb.payments.util.limits.ProductTypeEnum;

/**
 * Subclasses supply the limit type column through getLimitTypePanel and may show the type either
 * in the combo box or in the read-only text field; checkOnCashDepositType reads whichever one
 * holds a value.
 */
public abstract class AbstractCreateUpdate extends SBPanel implements ScreenComponent {
	protected SBPanel createPanel = null; 
	protected SBNavButton saveBtn = null;
	protected SBPanel buttonResetCancelPnl;
	protected SBNavButton cancelBtn = null;
	protected SBI18NButton resetBtn = null;
	protected SBI18NMandatoryTitledBorder borderFilter = null;
	protected SBI18NLabel limitTypeNameLbl = null;
	protected SBI18NLabel limitTypeLbl = null;
	protected SBI18NLabel limitAmountLbl = null;
	protected SBI18NLabel currencyLbl = null;
	protected SBI18NLabel limitPeriodLbl = null;
	protected SBTextField limitTypeTxtField = null;
	protected SBI18NLabel limitAppliedToLbl = null;
	protected SBIntegerFormattedField limitAmountTxtField = null;
	protected SBJComboBox limitTypeCmbox = null;
	protected SBJComboBox currencyCmbox = null;
	protected SBJComboBox statusCmbox = null;
	protected SBJComboBox limitPeriodCmbox;
	protected SBJComboBox limitAppliedToCmbox = null;
	protected List<CurrencyTO> currencyTOs =  new ArrayList<CurrencyTO>();
	/**
	 * Display-name to entity-key lookups filled by setInitializationDataOnScreen; because the name
	 * is the key, two profiles with the same name leave only the key of the later one in the list.
	 */
	Map<String, Long> paymentTypeHashMap = new HashMap<String, Long>();
	Map<String, Long> ownTransferTypeHashMap = new HashMap<String, Long>();
	Map<String, Long> collectionTypeHashMap = new HashMap<String, Long>();
	Map<String, Long> cashDepositTypeHashMap = new HashMap<String, Long>();
	/**
	 * Customer user name to customer user key, built from userAccListTO.
	 */
	Map<String, Long> userLimitHashMap =  new HashMap<String, Long>();
	/**
	 * Keys are composite account labels of the form "BIC - account number - currency", mapped to
	 * the account key.
	 */
	Map<String, Long> accountLimitHashMap =  new HashMap<String, Long>();
	protected static final String PER_BATCH_LIMIT_APPLIED_TO = "P";
	protected static final String ROLLING_WINDOW_LIMIT = "R";
	protected LimitsCRUDTO limitsCRUDTO = null;
	protected DebitLimitsTO debitLimitsTO = null;
	/**
	 * Resolved to localized text once, when the panel is constructed.
	 */
	protected String paymentType = Internationalizer.getInstance().retrieveValue("PAY_INIpaymentType");
	protected String ownTransferType = Internationalizer.getInstance().retrieveValue("PAY_INItransferType");
	protected static final String FAP_CVA_USERLIMIT = "SelfAdminCustomerLimitUserLimit";
	protected static final String FAP_CVA_CASHDEPOSIT_LIMIT = "SelfAdminCashDepositTypeView";
	/**
	 * Replaced by the fetched attribute; setInitializationDataOnScreen reads its value to set
	 * accountLimitAllowedServiceAtt.
	 */
	private BankingServiceAttributeTO resultTO =  new BankingServiceAttributeTO();
	public AccountInfoListTO accountInfoListTO = null;
	/**
	 * Becomes true only when the customer-limit attribute value equals "T" ignoring case; if the
	 * fetched attribute is null the flag keeps its current value.
	 */
	public boolean accountLimitAllowedServiceAtt = false;
	protected List<SBMessage> listErrorMessages = null;
	/**
	 * Set by overrideIssues on a recognised save issue and read by showIssues to replay
	 * listErrorMessages.
	 */
	private boolean errorOccurred = false;
	/**
	 * Shared fixed size of 150 by 22 pixels applied as minimum, preferred and maximum size to the
	 * input fields.
	 */
	protected final static int width = 150;
	protected final static int height = 22;
	protected SBJComboBox limitTypeNameCmbox = null;
	protected DebitLimitsDataModel limitsNavigationDataModel = null;
	protected SBPanel buttonPnl = null;
	protected String actionPerformed = null;
	public LimitsListTO limitsListTOForDisplay = null;
	protected boolean update = false;
	protected SBTextField limitTypeNameTxtField = null;
	Map<String, String> accountCurrencyHashMap =  new HashMap<String, String>();
	public UserAccListTO userAccListTO = null;
	/**
	 * Banking services of the first agreement found; stays null when there are no agreements, in
	 * which case setProductCmboBxValues leaves out the Collections product.
	 */
	List<AgreementBankingServiceDTO> agreementDetailTOList = null;
	protected SBJComboBox productCmbx = null;
	protected SBI18NLabel productLbl = null;
	/**
	 * Maps each offered product's raw description to its product code, while the product combo
	 * shows the localized description.
	 */
	protected Map<String, String> allProductMap = new HashMap<String, String>();
	/**
	 * Existing limits fetched at start-up; isLimitAvailable searches this list.
	 */
	protected List<za.co.sb.payments.customerlimitservice.to.DebitLimitsTO> debitLimitsTOList = null;

	/**
	 * Builds and places the components, then lets the subclass attach its listeners to them.
	 */
	public void initializeAndLayoutComponents() {
		initializeScreen();
		addListeners();
	}

	@Override
	public Object fetchInitializationData() {
		// Every lookup goes through the flow controller by service key and the result is cast to
		// the expected type.
		CurrencyListTO currencyListTO = (CurrencyListTO) FlowFactory.getInstance().getFlowController().getTO("FetchIndicativeCurrencies", new StringParamQueryTO());
		currencyTOs = currencyListTO.getCurrencies();
		// One query, restricted to the payment product code, feeds both the user list and the
		// account list lookups.
		CustomerLimitAccQueryTO customerLimitAccQueryTO = new CustomerLimitAccQueryTO();
		customerLimitAccQueryTO.setProductCode(ProductTypeEnum.PAYMENT.getCode());
		userAccListTO = (UserAccListTO) FlowFactory.getInstance().getFlowController().getTO("UserAccountList", customerLimitAccQueryTO);
		accountInfoListTO = (AccountInfoListTO) FlowFactory.getInstance().getFlowController().getTO("AccountInfoWithCustKey", customerLimitAccQueryTO);
		AgreementQueryTO queryTO = new AgreementQueryTO();
		queryTO.setBankingService("CustomerLimit");
		resultTO = (BankingServiceAttributeTO) FlowFactory.getInstance().getFlowController().getTO("serviceAttributeValueForCustomerLimit", queryTO);
		za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO query =  new za.co.sb.payments.customerpaymenttypeservice.to.AgreementQueryTO();
		query.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
		query.setBankingService("Agreement");
		AgreementResultTO agree =  (AgreementResultTO) FlowFactory.getInstance().getFlowController().getTO("CVAAgreements", query);
		AgreementTO agreementto =  new AgreementTO();
		
		// Only the first agreement returned is used to fetch banking-service details; with no
		// agreements agreementDetailTOList is left untouched.
		if(agree.getAgreements() != null && !agree.getAgreements().isEmpty()) {
			agreementto.setAgreementKey(agree.getAgreements().get(0).getAgreementKey());
			AgreementDetailTO agreementDetailTO = (AgreementDetailTO) FlowFactory.getInstance().getFlowController().getTO("AgreementDetails", agreementto);
			agreementDetailTOList = agreementDetailTO.getListOfAgreementBankingServices();
		}	
		
		// Existing limits are kept in a field, while the profile list is returned so the framework
		// can pass it to setInitializationDataOnScreen.
		LimitsListTO limitsListTO = (LimitsListTO) FlowFactory.getInstance().getFlowController().getTO("FetchLimitsList", new StringParamQueryTO());
		debitLimitsTOList = limitsListTO.getDebitLimitsList();
		return (PaymentProfileListTO) FlowFactory.getInstance().getFlowController().getTO("FetchProfileList", new StringParamQueryTO());
	}

	/**
	 * Expects the PaymentProfileListTO from fetchInitializationData; the four profile lists are
	 * iterated without null checks, whereas the user and account lists are checked first.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
		PaymentProfileListTO paymentProfileListTO =	(PaymentProfileListTO) dataFromFetch;
		List<CustomerPaymentProfileTO> paymentProfileList = paymentProfileListTO.getPaymentProfiles();
		for (CustomerPaymentProfileTO customerPaymentProfileTO : paymentProfileList) {
			paymentTypeHashMap.put(customerPaymentProfileTO.getCustomerPaymentProfileName(), customerPaymentProfileTO.getEntityKey());
		}
		List<OwnTransferProfileTO> ownTransferProfileList = paymentProfileListTO.getOwnTransferProfiles();
		for (OwnTransferProfileTO ownTransferProfileTO : ownTransferProfileList) {
			ownTransferTypeHashMap.put(ownTransferProfileTO.getOwnTransferProfileName(), ownTransferProfileTO.getEntityKey());
		}
		List<CustomerPaymentProfileTO> collectionProfileList = paymentProfileListTO.getCollectionProfiles();
		for (CustomerPaymentProfileTO collectionProfileTO : collectionProfileList) {
			collectionTypeHashMap.put(collectionProfileTO.getCustomerPaymentProfileName(), collectionProfileTO.getEntityKey());
		}
		List<CustomerPaymentProfileTO> cashDepositProfileList = paymentProfileListTO.getCashDepositProfiles();
		for (CustomerPaymentProfileTO cashDepositProfileTO : cashDepositProfileList) {
			cashDepositTypeHashMap.put(cashDepositProfileTO.getCustomerPaymentProfileName(), cashDepositProfileTO.getEntityKey());
		}
		if (userAccListTO.getUserAccTOList() != null) {
			for (UserAccTO userAccTO : userAccListTO.getUserAccTOList()) {
				userLimitHashMap.put(userAccTO.getCustomerUserName(), userAccTO.getCustomerUserKey());
			}
		}
		if (accountInfoListTO != null && accountInfoListTO.getAccounts() != null) {
			for (AccountInfoTO accountInfoTO : accountInfoListTO.getAccounts()) {				
				// For example BIC ABCDZAJJ, account 12345 and currency ZAR give the key "ABCDZAJJ
				// - 12345 - ZAR".
				String limitTypeName = accountInfoTO.getBICSwift()+ " - "+ accountInfoTO.getAccountNumber() + " - "
				+ accountInfoTO.getCurrency();
				accountLimitHashMap.put(limitTypeName, accountInfoTO.getAccountKey());
			}
		}
		
		if (resultTO != null) {
			if(resultTO.getValue()!= null && resultTO.getValue().equalsIgnoreCase("T")) {
				accountLimitAllowedServiceAtt = true;
			} else {
				accountLimitAllowedServiceAtt = false;
			}
		}	
		// Limit types, products, currencies and periods are filled before setValuesForUpdate runs,
		// so a subclass can select existing values in populated combo boxes; limit-applied-to
		// values are added last.
		setLimitTypeValues();
		setProductCmboBxValues();
		addCurrencyValues();
		setLimitPeriod();
		setValuesForUpdate();
		setLimitAppliedToValues();
	}
	
	/**
	 * Called after the combo boxes are filled; subclasses use it to show an existing limit when
	 * updating.
	 */
	protected abstract void setValuesForUpdate();

	@Override
	public void initializeScreen() {
		// Row 0 holds the form panel across both columns; row 1 puts the save button on the left
		// and reset and cancel on the right.
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
		this.add(getCreatePanel(), gbc1);
		GridBagConstraints gbc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0);
		this.add(getSaveBtnPnl(), gbc2);
		GridBagConstraints gbc3 = new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0);
		this.add(getButtonResetCancelPnl(), gbc3);
	}
	
	protected abstract void addListeners();

	/**
	 * Built once: labels go in even rows and their inputs in the row below. Columns 0 to 4 hold
	 * limit type, product, limit type name, amount and currency, and rows 2 and 3 hold limit
	 * period and status.
	 */
	private SBPanel getCreatePanel() {
		if (createPanel == null) {
			createPanel = new SBPanel();
			createPanel.setLayout(new GridBagLayout());
			GridBagConstraints gc1 = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
			createPanel.add(getLimitTypeLbl(), gc1);
			GridBagConstraints gc2 = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0);
			createPanel.add(getLimitTypePanel(), gc2);
			GridBagConstraints gc_1 = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL, new Insets(0,5, 0, 60), 0, 0);
			createPanel.add(getProductLbl(),gc_1);
			GridBagConstraints gc_2 = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST , GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
			createPanel.add(getProductCmbox(),gc_2);
			GridBagConstraints gc3 = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
			createPanel.add(getLimitTypeNameLbl(), gc3);
			GridBagConstraints gc4 = new GridBagConstraints(2, 1, 1,1,  1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
			createPanel.add(getLimitTypeNameCmbox(), gc4);			
			GridBagConstraints gc5 = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
			createPanel.add(getLimitAmountLbl(), gc5);
			GridBagConstraints gc6 = new GridBagConstraints(3, 1, 1,1,  1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
			createPanel.add(getLimitAmountNumericTxtField(), gc6);
			GridBagConstraints gc7 = new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 60), 0, 0);
			createPanel.add(getCurrencyLbl(), gc7);
			GridBagConstraints gc8 = new GridBagConstraints(4, 1, 1,1,  1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0);
			createPanel.add(getCurrencyCmbox(), gc8);		
			GridBagConstraints gc11= new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 60), 0, 0 );
			createPanel.add(getLimitPeriodLbl(),gc11);
			GridBagConstraints gc12= new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 0 );
			createPanel.add(getLimitPeriodCmbox(),gc12);				
			GridBagConstraints gc13= new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 60), 0, 0 );
			// createPanel is already assigned at this point, so getCreatePanel returns the same
			// panel instead of building another one.
			getCreatePanel().add(getStatusLbl(),gc13);			
			
			GridBagConstraints gc14= new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 60), 0, 0 );
			getCreatePanel().add(getStatusValueLbl(),gc14);
			// Shares the limit period cell; only one of the two is visible at a time
			GridBagConstraints gc15= new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 60), 0, 0 );
			createPanel.add(getLimittAppliedToLbl(),gc15);					
			
			GridBagConstraints gc16= new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0, 
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 0 );
			createPanel.add(getLimitAppliedToCmbox(),gc16);	
			
			// The titled border marks the panel as holding mandatory fields under the limit
			// details heading.
			createPanel.setBorder(getBorderFilter());
			
		}
		return createPanel;
	}
	
	/**
	 * Subclasses provide the status label and value placed in column 1, rows 2 and 3.
	 */
	protected abstract SBI18NLabel getStatusLbl();
	protected abstract SBLabel getStatusValueLbl();

	/**
	 * Placed under the limit type label in column 0, row 1; subclasses choose the widget shown
	 * there.
	 */
	public abstract SBPanel getLimitTypePanel();
	
	/**
	 * Like the getters that follow, it creates its component on first call, using the i18n key
	 * given, and returns the same instance afterwards.
	 */
	public SBI18NLabel getLimitTypeLbl() {
		if (limitTypeLbl == null) {
			limitTypeLbl = new SBI18NLabel("INIlimitType");
	
		}
		return limitTypeLbl;
	}

	public SBI18NLabel getLimitTypeNameLbl() {
		if (limitTypeNameLbl == null) {
			limitTypeNameLbl = new SBI18NLabel("INIlimitTypeName");
	
		}
		return limitTypeNameLbl;
	}
	
	public SBI18NLabel getLimitAmountLbl() {
		if (limitAmountLbl == null) {
			limitAmountLbl = new SBI18NLabel("INIlimitAmount");
	}
		return limitAmountLbl;
	}

	public SBI18NLabel getCurrencyLbl() {
		if (currencyLbl == null) {
			currencyLbl = new SBI18NLabel("INIlimitCurrency");
		}
		return currencyLbl;
	}
	
	public SBI18NLabel getLimitPeriodLbl() {
		if (limitPeriodLbl == null) {
			limitPeriodLbl = new SBI18NLabel("INIlimitPeriod");
		}
		return limitPeriodLbl;
	}	
	
	public SBI18NLabel getLimittAppliedToLbl() {
		if (limitAppliedToLbl == null) {
			limitAppliedToLbl = new SBI18NLabel("INIlimitAppliedTo");
		}
		return limitAppliedToLbl;
	}
	
	public SBI18NLabel getProductLbl() {
		if (productLbl == null) {
			productLbl = new SBI18NLabel("INIproduct");
		}
		return productLbl;
	}

	/**
	 * Starts with no selection, so a subclass's getLimitTypeNameCmboxMessage can detect that no
	 * name was picked.
	 */
	public SBJComboBox getLimitTypeNameCmbox() {
		if (limitTypeNameCmbox == null) {
			limitTypeNameCmbox = new SBJComboBox(true);
			limitTypeNameCmbox.setMinimumSize(new Dimension(width,height));
			limitTypeNameCmbox.setPreferredSize(new Dimension(width,height));
			limitTypeNameCmbox.setMaximumSize(new Dimension(width,height));
			limitTypeNameCmbox.setSelectedIndex(-1);
		}
		return limitTypeNameCmbox;
	}
	public SBJComboBox getProductCmbox() {
		if (productCmbx== null) {
			productCmbx = new SBJComboBox(true);
			productCmbx.setMinimumSize(new Dimension(width,height));
			productCmbx.setPreferredSize(new Dimension(width,height));
			productCmbx.setMaximumSize(new Dimension(width,height));
		}
		return productCmbx;
	}
	/**
	 * Starts empty, so an untouched field reaches getRemainingCrud as null and is reported as a
	 * missing mandatory amount.
	 */
	public SBIntegerFormattedField getLimitAmountNumericTxtField() {
		if (limitAmountTxtField == null) {
			limitAmountTxtField = new SBIntegerFormattedField(15);
			limitAmountTxtField.setPreferredSize(new Dimension(width,height));
			limitAmountTxtField.setSize(new Dimension(width,height));
			limitAmountTxtField.setMinimumSize(new Dimension(width,height));
			limitAmountTxtField.setMaximumSize(new Dimension(width,height));
			limitAmountTxtField.setEditable(true);
			limitAmountTxtField.setValue(null);
		}
		return limitAmountTxtField;
	}

	public SBJComboBox getLimitTypeCmbox() {
		if (limitTypeCmbox == null) {
			limitTypeCmbox = new SBJComboBox(true);
			limitTypeCmbox.setMinimumSize(new Dimension(width,height));
			limitTypeCmbox.setPreferredSize(new Dimension(width,height));
			limitTypeCmbox.setMaximumSize(new Dimension(width,height));
		}
		return limitTypeCmbox;
	}

	/**
	 * Disabled text field, an alternative to the limit type combo box for showing a fixed limit
	 * type.
	 */
	public SBTextField getLimitTypeTxtField() {
		if (limitTypeTxtField == null) {
			limitTypeTxtField = new SBTextField();
			limitTypeTxtField.setPreferredSize(new Dimension(width,height));
			limitTypeTxtField.setSize(new Dimension(width,height));
			limitTypeTxtField.setMinimumSize(new Dimension(width,height));
			limitTypeTxtField.setMaximumSize(new Dimension(width,height));
			limitTypeTxtField.setEnabled(false);			
		}
		return limitTypeTxtField;
	}

	/**
	 * Read-only text field, an alternative to the limit type name combo box.
	 */
	public SBTextField getLimitTypeNameTxtField() {
		if (limitTypeNameTxtField == null) {
			limitTypeNameTxtField = new SBTextField();
			limitTypeNameTxtField.setPreferredSize(new Dimension(width,height));
			limitTypeNameTxtField.setSize(new Dimension(width,height));
			limitTypeNameTxtField.setMinimumSize(new Dimension(width,height));
			limitTypeNameTxtField.setMaximumSize(new Dimension(width,height));
			limitTypeNameTxtField.setEditable(false);
		}
		return limitTypeNameTxtField;
	}

	public SBJComboBox getCurrencyCmbox() {
		if (currencyCmbox == null) {
			currencyCmbox = new SBJComboBox(true);
			currencyCmbox.setMinimumSize(new Dimension(width,height));
			currencyCmbox.setPreferredSize(new Dimension(width,height));
			currencyCmbox.setMaximumSize(new Dimension(width,height));
		}
		return currencyCmbox;
	}
	
	public SBJComboBox getStatusCmbox() {
		if (statusCmbox == null) {
			statusCmbox= new SBJComboBox(true);
			statusCmbox.setMinimumSize(new Dimension(width,height));
			statusCmbox.setPreferredSize(new Dimension(width,height));
			statusCmbox.setMaximumSize(new Dimension(width,height));
		}
		return statusCmbox;
	}
	
	/**
	 * Filled by setLimitPeriod; its items must be numeric strings because getRemainingCrud parses
	 * the selection with Integer.valueOf.
	 */
	public SBJComboBox getLimitPeriodCmbox() {
		if (limitPeriodCmbox == null) {
			limitPeriodCmbox = new SBJComboBox();
			limitPeriodCmbox.setMinimumSize(new Dimension(width,height));
			limitPeriodCmbox.setPreferredSize(new Dimension(width,height));
			limitPeriodCmbox.setMaximumSize(new Dimension(width,height));
				}
		return limitPeriodCmbox;
	}

	/**
	 * Shares grid cells with the limit period controls; setLabelCashTypeSettings shows one pair
	 * and hides the other.
	 */
	public SBJComboBox getLimitAppliedToCmbox() {
		if (limitAppliedToCmbox == null) {
			limitAppliedToCmbox = new SBJComboBox();
			limitAppliedToCmbox.setMinimumSize(new Dimension(width,height));
			limitAppliedToCmbox.setPreferredSize(new Dimension(width,height));
			limitAppliedToCmbox.setMaximumSize(new Dimension(width,height));
			}
		return limitAppliedToCmbox;
	}

	private SBI18NMandatoryTitledBorder getBorderFilter() {
		if (borderFilter == null) {
			borderFilter= new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIlimitDetails");
		}
		return borderFilter;
	}
	
	/**
	 * Asks for confirmation before leaving the screen: a return of 0, the first option (yes),
	 * gives false so navigation goes ahead; any other return value gives true and aborts the back
	 * event.
	 */
	public boolean abortBackEvent() {
		String[] options ={"INIyes", "INIno"};
		int returnValue=SBI18NDisplayDialog.showI18NOptionsDialog("gWRNcancel","INIwarning",0,2,options);
		if(returnValue==0){
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * The navigation key "Save" is the action key that overrideIssues matches, ignoring case, to
	 * handle save issues.
	 */
	protected SBNavButton getSaveBtn() {
		 if (saveBtn == null) {
			        saveBtn = new SBNavButton("Save", "INIsave");
			        saveBtn.setPreferredSize(new Dimension(100,22));
			     }
			      return saveBtn;
	} 
	protected SBPanel getButtonResetCancelPnl(){
	    if ( buttonResetCancelPnl == null ) {
	      buttonResetCancelPnl = new SBPanel();
	      buttonResetCancelPnl.setLayout(new FlowLayout( FlowLayout.RIGHT, 15, 0 ));
	      buttonResetCancelPnl.add( getResetBtn(), null );
	      buttonResetCancelPnl.add( getCancelBtn(), null );
	    }
	    return buttonResetCancelPnl;
	  }
	/**
	 * Clears and refills the currency codes in the order they were fetched, then leaves nothing
	 * selected so the user must choose a currency.
	 */
	private void addCurrencyValues() {
		getCurrencyCmbox().removeAllItems();
		for (CurrencyTO currencyTO : currencyTOs) {
			getCurrencyCmbox().addItem(currencyTO.getCurrencyCode());
		}
		getCurrencyCmbox().setSelectedIndex(-1);
	}
	
	/**
	 * Builds a throwaway label only to obtain the localized text for the "all" key.
	 */
	public String getI18NAll() {
		return new SBI18NLabel("INIall").getText();
	}
	
	private SBPanel getSaveBtnPnl(){
	    if ( buttonPnl == null ) {
	      buttonPnl = new SBPanel();
	      buttonPnl.setLayout(new FlowLayout( FlowLayout.LEFT, 5, 0 ));
	      buttonPnl.add( getSaveBtn(), null );
	    }
	    return buttonPnl;
	  }
	protected abstract void setLimitTypeValues();
	protected abstract void setLimitAppliedToValues();
	
	/**
	 * Needs setLimitsNavigationDataModel to have been called first, because the period array comes
	 * from that model; it appends items and ends with no selection.
	 */
	public void setLimitPeriod() {       
		String[] periodList = getLimitsNavigationDataModel().getArrayPeriod();	
	    for(String string : periodList){
	    	getLimitPeriodCmbox().addItem(string);
	    }
	    getLimitPeriodCmbox().setSelectedIndex(-1);
	  }	
	/**
	 * Uses the navigation key "Close".
	 */
	private SBNavButton getCancelBtn() {
		 if (cancelBtn == null) {
			 cancelBtn = new SBNavButton("Close", "INIcancel");
			 cancelBtn.setPreferredSize(new Dimension(100,22));
		}
		return cancelBtn;
	}

	protected SBI18NButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new SBI18NButton("INIreset");
			resetBtn.setPreferredSize(new Dimension(100,22));
		}
		return resetBtn;
	}
	/**
	 * Returns whatever was set through setLimitsNavigationDataModel, or null before that.
	 */
	public DebitLimitsDataModel getLimitsNavigationDataModel() {
		return limitsNavigationDataModel;
	}  
	
	public abstract boolean validateScreen(String screenKey);
	
	/**
	 * Validates the fields shared by all limit types and copies valid values into the given
	 * LimitsCRUDTO, gathering one message per problem. Errors and messages are cleared first so
	 * earlier failures do not linger, and the subclass's limit-type-name check is added before the
	 * amount, currency and period checks.
	 */
	protected Map<LimitsCRUDTO, ArrayList<SBMessage>> getRemainingCrud(LimitsCRUDTO limitsCRUDTO) {
		ArrayList<SBMessage> errMessages= new ArrayList<SBMessage>();
		Map<LimitsCRUDTO, ArrayList<SBMessage>> mapToreturn= new HashMap<LimitsCRUDTO, ArrayList<SBMessage>>();
		resetErrors();
		removeMessages();
		SBMessage message = null;
		SBMessage messageLimitTypeNameCmboxMessage =getLimitTypeNameCmboxMessage();	
		boolean isCashDeposit = checkOnCashDepositType();				
		if (messageLimitTypeNameCmboxMessage!= null) {
			errMessages.add(messageLimitTypeNameCmboxMessage);
		}
		// An amount of 0 or -5 fails the positive check and marks the field; 2500 is stored as
		// BigDecimal 2500.
		if (getLimitAmountNumericTxtField().getValue() != null && getLimitAmountNumericTxtField().getValue().toString().trim().length() > 0)	{		
			if(new Double(getLimitAmountNumericTxtField().getValue().toString()) <=0){
				message = new  SBMessage(0, "ERRinvalidLimitAmount");
				errMessages.add(message);	
				getLimitAmountNumericTxtField().setInError("ERRinvalidLimitAmount");
			}
			else{
				limitsCRUDTO.setLimitAmount(new BigDecimal(getLimitAmountNumericTxtField().getValue().toString()));
			}
		}
		else{
			message = new  SBMessage(0, "ERRmandatoryField", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitAmount")});
			errMessages.add(message);	
			getLimitAmountNumericTxtField().setInError("ERRmandatoryField", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitAmount")});
		}	
		
		// A null selection means no currency was chosen; otherwise the selected code is copied as
		// a String.
		if (getCurrencyCmbox().getSelectedItem() != null) {
			limitsCRUDTO.setLimitCurrency((String)getCurrencyCmbox().getSelectedItem());
		}
		else {
			message = new  SBMessage(0, "gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitCurrency")});
			errMessages.add(message);
			getCurrencyCmbox().setInError("gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitCurrency")});	
		}		
		// A selected period is parsed to an Integer; with no selection it is an error unless the
		// limit type is cash deposit.
		if (getLimitPeriodCmbox().getSelectedItem() != null) {
			limitsCRUDTO.setLimitPeriod(Integer.valueOf(getLimitPeriodCmbox().getSelectedItem().toString()));
		} 
		else if (!isCashDeposit){
			message = new  SBMessage(0, "gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitPeriod")});
			errMessages.add(message);	
			getLimitPeriodCmbox().setInError("gERRmandatoryFieldSelection", new String[]{Internationalizer.getInstance().retrieveValue("INIlimitPeriod")});
		}
		else {
			// Cash deposit limits have no period
			limitsCRUDTO.setLimitPeriod(0);
		}
		
		// The same LimitsCRUDTO is the map's only key; an empty list means the shared fields
		// passed, and a non-empty one is also shown on screen.
		mapToreturn.put(limitsCRUDTO, errMessages);
		if (mapToreturn.get(limitsCRUDTO).size()>0) {
			setMessages(errMessages); 
		}
		return mapToreturn;		
	}

	/**
	 * Compares the cash deposit type value against the selected limit type; when the combo box has
	 * no selection it falls back to the text field's text.
	 */
	private boolean checkOnCashDepositType() {
		if (getLimitTypeCmbox() != null && getLimitTypeCmbox().getSelectedItem() != null) {
			return CashDepositTypeUtils.getCashDepositTypeValue().equals(getLimitTypeCmbox().getSelectedItem().toString());
		} else if (getLimitTypeTxtField() != null){
			return CashDepositTypeUtils.getCashDepositTypeValue().equals(getLimitTypeTxtField().getText());
		}
		return false;
	}
			
	public abstract SBMessage getLimitTypeNameCmboxMessage();	

	/**
	 * Must be set before setInitializationDataOnScreen, which reads the period list from this
	 * model.
	 */
	public void setLimitsNavigationDataModel(DebitLimitsDataModel limitsNavigationDataModel) {
		this.limitsNavigationDataModel =  limitsNavigationDataModel;
	}
	public void removeMessages() {
		resetMessage();
	}
	/**
	 * Clears the error markings on the limit type, limit type name, amount, currency and period
	 * controls before a new validation pass.
	 */
	protected void resetErrors(){
		getLimitTypeCmbox().resetError();
		getLimitTypeNameCmbox().resetError();
		getLimitAmountNumericTxtField().resetError();
		getCurrencyCmbox().resetError();
		getLimitPeriodCmbox().resetError();
		getLimitTypeNameCmbox().resetError();
	}	
	
	@Override
	public abstract AbstractCRUDTO getCRUDTO();
	/**
	 * Intentionally empty framework callbacks; this screen takes no action on them.
	 */
	public void setCRUDTO(TransferObject arg0) {
	}

	public void notifyAction(String arg0) {
	}

	public void notifyReturn(String arg0) {
	}

	/**
	 * Only the "Save" action is intercepted: it returns true when there are no issues and false
	 * otherwise, so the default issue handling is skipped for saves. Any other action returns
	 * true.
	 */
	@Override
	public boolean overrideIssues(String actionKey, List<IssueTO> issues)
	{
		resetMessage();
		if(actionKey.equalsIgnoreCase("Save"))
		{
			if(issues.size() == 0) {
				errorOccurred = false;
				return true;
			}
			listErrorMessages = new ArrayList<SBMessage>();
			// Issue codes are checked in this order and only the first match adds a message; a
			// save whose issues match none of them returns false with an empty message list and
			// leaves errorOccurred unchanged.
			if ( IssueFinder.hasIssue( "ValidationErrorOrm", "400005", issues ) )
			{
				// On update the type comes from the loaded debitLimitsTO; otherwise it is read
				// from the current limit type selection.
				String limitType = null;
				if(debitLimitsTO != null && debitLimitsTO.getLimitType() != null) {
					limitType = debitLimitsTO.getLimitType();
				} else {
					limitType = getLimitTypeCmbox().getSelectedItem().toString();
				}
				
				// The message receives the limit type, the selected limit type name and the
				// entered amount as its three parameters.
				listErrorMessages.add(
						new  SBMessage( 0, "PAY_ERRLowAccountandUserLimit", 
								new String[]{limitType, getLimitTypeNameCmbox().getSelectedItem().toString(), getLimitAmountNumericTxtField().getValue().toString()}));
				setMessages(listErrorMessages);
				errorOccurred = true;
			}
			else if(IssueFinder.hasIssue( "ValidationErrorOrm", "660666", issues))
			{
				String limitType = null;
				if(debitLimitsTO !=null && debitLimitsTO.getLimitType() != null) {
					limitType = debitLimitsTO.getLimitType();
				} else {
					limitType = getLimitTypeCmbox().getSelectedItem().toString();
				}
				
				listErrorMessages.add(new SBMessage( SBMessage.ERROR_MESSAGE, "PAY_ERRLowOverallCollectionLimit" , 
						new String[]{limitType, getLimitTypeNameCmbox().getSelectedItem().toString(), getLimitAmountNumericTxtField().getValue().toString()}));
				setMessages(listErrorMessages);
				errorOccurred = true;
			}
			else if(IssueFinder.hasIssue( "ValidationErrorOrm", "660667", issues))
			{			
				String limitType = null;
				if(debitLimitsTO !=null && debitLimitsTO.getLimitType() != null) {
					limitType = debitLimitsTO.getLimitType();
				} else {
					limitType = getLimitTypeCmbox().getSelectedItem().toString();
				}
				
				listErrorMessages.add(
						new  SBMessage( 0, "PAY_ERRLowOverallOwnTransferLimit" , 
								new String[]{limitType, getLimitTypeNameCmbox().getSelectedItem().toString(), getLimitAmountNumericTxtField().getValue().toString()}));
				setMessages(listErrorMessages);			
				errorOccurred = true;
			}		
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Replays the messages stored by the last overrideIssues call; returns false while a
	 * recognised save issue is pending.
	 */
	public boolean showIssues() {
		resetMessage();
		if(errorOccurred)
		{
			setMessages(listErrorMessages);			
			return false;
		}
		else
		{
			return true;
		}
	}
	/**
	 * Appends one localized item per product in enum order and records its description-to-code
	 * pair; the break stops Collections from being added more than once when the agreement lists
	 * several matching services.
	 */
	public void setProductCmboBxValues(){
			for (ProductTypeEnum prodEnum : ProductTypeEnum.values()) {
				if(prodEnum.getCode().equals(ProductTypeEnum.COLLECTION.getCode())) {
					// Collections is only offered when the agreement includes the Collections banking service
					if(agreementDetailTOList != null){
						for (AgreementBankingServiceDTO agDetailTO : agreementDetailTOList) {
							if(agDetailTO.getBankingService().getBankingServiceName().equalsIgnoreCase("Collections")) {
								allProductMap.put(prodEnum.getDescription(),prodEnum.getCode());
								getProductCmbox().addItem(Internationalizer.getInstance().retrieveValue("gINI",prodEnum.getDescription()));
								break;
							}						
						}
					}
				} else {				
					allProductMap.put(prodEnum.getDescription(),prodEnum.getCode());
					getProductCmbox().addItem(Internationalizer.getInstance().retrieveValue("gINI",prodEnum.getDescription()));
				}				
			}	
	}
	
	/**
	 * Enabling forces the currency to ZAR and leaves the product combo holding only the cash
	 * deposit product; disabling re-enables the product combo and removes only the cash deposit
	 * entry.
	 */
	public void setSettingsForCashDeposit(boolean isEnable){
		setLabelCashTypeSettings(isEnable);	
		
		if(isEnable){	
			getCurrencyCmbox().setSelectedItem("ZAR");
			getProductCmbox().removeAllItems();
			getProductCmbox().addItem(Internationalizer.getInstance().retrieveValue("gINI",ProductTypeEnum.CASH_DEPOSIT.getDescription()));
		}else{
			getProductCmbox().setEnabled(true);
			getProductCmbox().removeItem(Internationalizer.getInstance().retrieveValue("gINI",ProductTypeEnum.CASH_DEPOSIT.getDescription()));
		}
	}
	
	/**
	 * Cash deposit limits have no period, so the period pair is hidden and the limit-applied-to
	 * pair, which sits in the same cells, is shown instead. Removing and then adding the per-batch
	 * item keeps exactly one per-batch entry, placed at the end of the list.
	 */
	public void setLabelCashTypeSettings(boolean isEnable){
		getLimitPeriodCmbox().setVisible(!isEnable);
		getLimitPeriodLbl().setVisible(!isEnable);
		getCurrencyCmbox().setEnabled(!isEnable);
		getLimitAppliedToCmbox().setVisible(isEnable);
		getLimittAppliedToLbl().setVisible(isEnable);
		getLimitAppliedToCmbox().setEnabled(!isEnable);
		getLimittAppliedToLbl().setVisible(isEnable);		
		getLimitAppliedToCmbox().removeItem(Internationalizer.getInstance().retrieveValue("INIperBatch"));
		getLimitAppliedToCmbox().addItem(Internationalizer.getInstance().retrieveValue("INIperBatch"));		
	}	
	
    /**
     * Reports whether an existing limit already covers this product and key: instruction limits
     * match on the customer payment type key and cash deposit limits on the cash deposit type key.
     * A null list or key gives false, and productTypeCode must not be null. For example, with an
     * instruction limit for a product type with key 42 in the list, calling with that product type
     * and 42 returns true, and calling with 43 returns false.
     */
    protected boolean isLimitAvailable(String productTypeCode, Long customerPaymentTypeKey) {
    	
        if ( debitLimitsTOList != null && customerPaymentTypeKey != null )
        {
            for ( za.co.sb.payments.customerlimitservice.to.DebitLimitsTO limitsTO : debitLimitsTOList )
            {
                if ( LimitTypeEnum.INSTRUCTION_LIMIT.getDescription().equals( limitsTO.getLimitType() ) && productTypeCode.equals( limitsTO.getProductType() ) )
                {
                    if ( limitsTO.getCustomerPaymentTypeKey() != null && limitsTO.getCustomerPaymentTypeKey().equals( customerPaymentTypeKey ) )
                    {
                        return true;
                    }
                }
                else if ( LimitTypeEnum.CASH_DEPOSIT_LIMIT.getDescription().equals( limitsTO.getLimitType() ) && productTypeCode.equals( limitsTO.getProductType() ) )
                {
                    if ( limitsTO.getCashDepositTypeKey() != null && limitsTO.getCashDepositTypeKey().equals( customerPaymentTypeKey ) )
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	
}
