/*
 * Read-only panel that shows a debtor's account details as labels. Either a titled panel with the
 * account number and IBAN or a titled panel with the NIB and NUIT numbers is shown; both share one
 * grid cell. Currency, transaction limit with its currency, and account type appear beside and
 * below them. Each label and sub-panel is created on the first call to its getter and kept in a
 * field, so populateScreen writes into the same labels that initialize placed.
 * setNibSectionEnabled chooses which of the two panels is visible, and initialize starts with the
 * account panel showing.
 */
package za.co.sb.payments.client.debtors.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.math.BigDecimal;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

/**
 * <code>DebtorAccountDetailPanel</code> is panel for debtor account details.
 * 
 * 
 */
public class DebtorAccountDetailPanel extends SBPanel{

	private static final long serialVersionUID = -7056357154871751801L;
	private SBLabel accountNumber;
	private SBLabel iban;
	private SBLabel currency;
	private SBLabel transactionLimit;
	private SBLabel transLimitCurrency;
	/**
	 * Created when the field is initialized, before the constructor body runs, so getAccountPanel
	 * can attach it when initialize calls it.
	 */
	private SBI18NTitledBorder titledBorder= new SBI18NTitledBorder("PAY_INIaccountNoIban");
	private SBPanel accountPanel;
	private SBLabel accountTypeVal = null;
	/**
	 * Like titledBorder, this exists before initialize builds the NIB panel that uses it.
	 */
	private SBI18NTitledBorder nibSectionBorder = new SBI18NTitledBorder("INInibNumber");
	private SBLabel nibNumber = null;
	private SBLabel nuitNumber = null;
	private SBPanel nibSectionPanel = null;
	
	public DebtorAccountDetailPanel(){
		super();
		this.initialize();
	}
	/**
	 * Panel layout for Debtor Details
	 */
	public void initialize(){
		this.setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
		// The account panel and the NIB panel are both placed at cell (0,0); setNibSectionEnabled
		// keeps only one of them visible at a time.
		helper.x(0).y(0)															
			  .anchorNW()
			  .weightX(0.0F)
			  .weightY(0.0F)
			  .add(getAccountPanel());
		helper.x(0).y(0)															
		  .anchorNW()
		  .weightX(0.0F)
		  .weightY(0.0F)
		  .add(getNibSectionPanel());
		// Starts with the NIB panel hidden and the account panel shown.
		setNibSectionEnabled(false);
		helper.x(1).y(0)
					.anchorNW()
					.insets(10, 42, 0, 0)
					.weightX(1.0F)
					.weightY(0.0F)
					.addSimpleField("Currency", getCurrency(),false,FillBehavior.NONE,"PAY_INIcurrency");
		
		helper.x(0).y(1)
					.anchorNW()
					.insets(0, 15, 0, 0	)
					.weightX(0.0F)
					.weightY(0.8F)
					.addSimpleField("TransactionLimit", getTransactionLimit(),false,FillBehavior.NONE,"PAY_INItransactionLimit");
		// The negative left inset moves this label 165 pixels to the left of where its column
		// starts, which brings it closer to the transaction limit in column 0.
		helper.x(1).y(1)
					.anchorNW()
					.insets(0, -165, 0, 0)
					.weightX(0.0F)
					.weightY(0.0F)
					.addSimpleField("cbxTransLimitCurr", getTransactionLimitCurrency(),false,FillBehavior.NONE,"PAY_INItransactionLimitCurrency");

		helper.x(1).y(1)
				.anchorNW()
				.insets(4, 42, 10, 0)
				.weightX(1.0F)
				.weightY(0.0F)
				.addSimpleField("AccountType", getAccountTypeVal(),false,FillBehavior.NONE,"PAY_INIaccounttype");
		
		 
	}

	/**
	 * @return the accountTypeVal
	 */
	public SBLabel getAccountTypeVal() {
		if(accountTypeVal == null){
			accountTypeVal = new SBLabel();
			// Setting preferred, current, minimum and maximum sizes to the same 240 by 22 keeps
			// the layout from stretching or shrinking this label.
			accountTypeVal.setPreferredSize(new Dimension(240, 22));
			accountTypeVal.setSize(new Dimension(240, 22));
			accountTypeVal.setMinimumSize(new Dimension(240,22));
			accountTypeVal.setMaximumSize(new Dimension(240,22));
		}		
		return accountTypeVal;
	}

	/**
	 * @return the accountPanel
	 */
	public SBPanel getAccountPanel() {
		if(accountPanel == null){
			accountPanel = new SBPanel();
			accountPanel.setLayout(new GridBagLayout());
			accountPanel.setBorder(titledBorder);
			FluentGridBagHelper helper = new FluentGridBagHelper(accountPanel);
			helper.x(0).y(0)
						.anchorNW()
						.insets(0, 10, 0, 0)
						.weightX(1.0F)
						.weightY(0.0F)
						.addSimpleField("AcountNumber", getAccountNumber(),false,FillBehavior.NONE,"INIaccountNo");
			
			helper.x(1).y(0)
						.anchorNW()
						.insets(0, 130, 0, 0)
						.weightX(1.0F)
						.weightY(0.0F)
						.addSimpleField("Iban", getIban(),false,FillBehavior.NONE,"PAY_INIiban");
		}
		return accountPanel;
	}
	
	public SBPanel getNibSectionPanel() {
		if(nibSectionPanel == null){
			nibSectionPanel = new SBPanel();
			nibSectionPanel.setBorder(nibSectionBorder);
			FluentGridBagHelper helper = new FluentGridBagHelper(nibSectionPanel);
			helper.anchorNW()
						.insets(0, 10, 0, 0)
						.addSimpleField("NibNumber", getNib(),false,FillBehavior.NONE,"INInibNumber")
						.addSimpleField("NuitNumber", getNuit(),false,FillBehavior.NONE,"INInuitNumber");
		}
		return nibSectionPanel;
	}
	
	private SBLabel getNib(){
		if(nibNumber == null){
			nibNumber =  new SBLabel();
			PaymentConstants.setDimension(nibNumber, 270);
		}
		return this.nibNumber;
	}
	
	private SBLabel getNuit(){
		if(nuitNumber == null){
			nuitNumber =  new SBLabel();
			PaymentConstants.setDimension(nuitNumber, 150);
		}
		return this.nuitNumber;
	}
	
	public SBLabel getCurrency(){
		if(currency == null){
			currency =  new SBLabel();
			PaymentConstants.setDimension(currency, 150);
		}
		return this.currency;
	}
	
	public SBLabel getTransactionLimit(){
		if(transactionLimit == null){
			transactionLimit =  new SBLabel();
			PaymentConstants.setDimension(transactionLimit, 150);
		}
		return this.transactionLimit;
	}
	
	public SBLabel getAccountNumber(){
		if(accountNumber == null){
			accountNumber =  new SBLabel();
			PaymentConstants.setDimension(accountNumber, 150);
		}
		return this.accountNumber;
	}
	
	public SBLabel getIban(){
		if(iban == null){
			iban =  new SBLabel();
			PaymentConstants.setDimension(iban, 150);
		}
		return this.iban;
	}
	
	public SBLabel getTransactionLimitCurrency(){
		if(transLimitCurrency == null){
			transLimitCurrency =  new SBLabel();
			PaymentConstants.setDimension(transLimitCurrency, 150);
		}
		return this.transLimitCurrency;
	}
	
	/**
	 * Fills the account labels from the given debtor.
	 * @param debtorCRUDTO
	 */
	public void populateScreen(DebtorCRUDTO debtorCRUDTO){
		
		// The method needs a non-null debtor, since it reads fields from it straight away. Each
		// label is set only when its source value is non-null, so a null value leaves whatever
		// text the label already had from an earlier call.
		if(debtorCRUDTO.getAccountNumber() != null){
			getAccountNumber().setText(debtorCRUDTO.getAccountNumber());
		}
		if(debtorCRUDTO.getIban() != null){
			getIban().setText(debtorCRUDTO.getIban());
		}
		if(debtorCRUDTO.getNib()!= null){
			getNib().setText(debtorCRUDTO.getNib());
		}
		if(debtorCRUDTO.getNuit() != null){
			getNuit().setText(debtorCRUDTO.getNuit());
		}
		if(debtorCRUDTO.getAccountCurrency() != null){
			getCurrency().setText(debtorCRUDTO.getAccountCurrency());
		}
		if(debtorCRUDTO.getTransactionLimit() != null){
			// The limit goes through its toString into a BigDecimal and is truncated toward zero
			// to two decimals. For example, 1234.567 shows as "1234.56", 50 shows as "50.00", and
			// -1.239 shows as "-1.23".
			getTransactionLimit().setText(new BigDecimal(debtorCRUDTO.getTransactionLimit().toString()).setScale(2,BigDecimal.ROUND_DOWN).toString());
		}
		if(debtorCRUDTO.getTransactionLimitCurrency() != null){
			getTransactionLimitCurrency().setText(debtorCRUDTO.getTransactionLimitCurrency());
		}
		
		if(debtorCRUDTO.getAccountType()!= null){
			// Shows the type code, a dash and the translated description. When the description is
			// null or empty, the helper returns "" and the text ends with the dash, for example
			// "10-".
			getAccountTypeVal().setText(debtorCRUDTO.getAccountType() + "-" + getI18NaccountTypeDesc(debtorCRUDTO.getAccountTypeDesc()) );
		}
		
	}
	
	private String getI18NaccountTypeDesc(String accountTypeDesc){
		// Null and empty descriptions skip the lookup and give an empty string.
		if(accountTypeDesc != null && accountTypeDesc.length() > 0){
			return Internationalizer.getInstance().retrieveValue(
					"gINI", accountTypeDesc );
		}
		return "";
	}
	
	public void setNibSectionEnabled(boolean enabled){
		// The two panels always get opposite visibility, so exactly one of them shows in the
		// shared cell.
		getAccountPanel().setVisible(!enabled);
		getNibSectionPanel().setVisible(enabled);
	}
	
}
