package za.co.sb.payments.client.beneficiaries.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.DateConverter2;
import za.co.sb.core.client.utils.timezone.SBDateFormats;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.beneficiary.to.BeneficiaryCRUDTO;
import za.co.sb.payments.beneficiary.to.BeneficiaryTransactionHistoryTO;
import za.co.sb.payments.beneficiary.to.CustomerPaymentProfileTO;
import za.co.sb.payments.common.utils.HideBeneficairyCheck;

/**
 * Shows the beneficiary's transaction history, limited to payment types linked both to the
 * beneficiary and to the user. Two warning labels cover hidden beneficiaries and the case where no
 * payment type is shared.
 */
public class PaymentHistoryPanel extends SBPanel {

	private static final long serialVersionUID = 1L;
	
	/** Stores the table for PaymentHistory panel*/
	private  SBScrollableTable3 historyTable = null;
	
	/** Stores the warning label informing the user about hidden beneficiary data */
	private SBLabel label = null;
	
	/** Stores the warning label informing the user that the beneficiary payment type is not linked to any of payment profiles linked to user */
	private SBLabel labelBen = null;
	
	private final static String PRINT_BENEFICIARIES = "PrintBeneficiaries";
	private final static String INI_PRINT = "INIprint";
	public List<Long> paymentTypeKey = new ArrayList<Long>();
	public SBPanel historyPanel = null;
	/**
	 * This is the default constructor
	 */
	public PaymentHistoryPanel() {
		
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new GridBagLayout());

		SBPanel historyPanel = new SBPanel();
		historyPanel.setLayout(new GridBagLayout());
		// Gridbag for the beneficiary history warning label
		GridBagConstraints gcHistoryLabel = new GridBagConstraints(	0, 2, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(-50, 250, 0, 0), 0, 0);
		// This label and the hide-beneficiary label share grid cell (0,2). Left insets of 250 and
		// 450 put them side by side, and the -50 top inset pulls both up toward the table. A
		// gridwidth of 0 is GridBagConstraints.REMAINDER.
		historyPanel.add(getBeneficiaryHistoryLabel(),	gcHistoryLabel);
		
		// Gridbag for the History Table
		GridBagConstraints gcHistoryTable = new GridBagConstraints(	0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0);
		historyPanel.add(getHistoryTable(), gcHistoryTable);

		// Gridbag for the hide beneficairy warning label
		GridBagConstraints gcHideBeneficiarywarning = new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(-50, 450, 0, 0), 0, 0);
		historyPanel.add(getHideBeneficiaryLabel(), gcHideBeneficiarywarning);
		
		// Gridbag for the print button for the Payment History
		SBNavButton printButton = new SBNavButton(PRINT_BENEFICIARIES,INI_PRINT);
		// The print button takes zero weights, so it keeps its own size and takes no spare space
		// in row 3.
		GridBagConstraints gridBagConstraintsButton = new GridBagConstraints(0, 3, 0, 0, 0, 0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
		historyPanel.add(printButton, gridBagConstraintsButton);

		GridBagConstraints gcHistoryPanel = new GridBagConstraints(	0, 1, 0, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0);
		this.add(historyPanel, gcHistoryPanel);
	}
	
	/**
	 * Method that checks whether Hide Beneficiary check box for a Beneficiary is checked or not
	 * 
	 * @param beneficiaryCRUDTo The BeneficiaryCRUDTO that contains the Beneficiary data
	 * @return A boolean indicating if the hide beneficiary check box was checked or not
	 */
	private boolean checkHideBeneficiary(BeneficiaryCRUDTO beneficiaryCRUDTo) 
	{
		// Returns true as soon as one history row has hiding enabled while the user lacks the
		// view-details permission. An empty history list gives false. The list must not be null.
		List<BeneficiaryTransactionHistoryTO> beneficiaryHistoryTransactions = beneficiaryCRUDTo
				.getCounterPartyTransactionHistoryList();
		for (BeneficiaryTransactionHistoryTO historyTO : beneficiaryHistoryTransactions) 
		{
			if (historyTO.isHideBeneficiaryEnabled() && !HideBeneficairyCheck.checkForViewBeneficiaryDetailsFAP())
					return true;
		}
		return false;
	}
	
	/**
	 * Getter for HistoryTable Instance Variable
	 * @return SBScrollableTable3 - The retrieved instance of HistoryTable
	 */
	public SBScrollableTable3 getHistoryTable() {
		// Created once. The columns come from "pay_paymentHistoryTable.xml", loaded through the
		// thread's context class loader.
		if (historyTable == null) {
			InputStream inputStream = Thread.currentThread()
			.getContextClassLoader().getResourceAsStream(
					"pay_paymentHistoryTable.xml");
			SBTable3 table3 = new SBTable3(inputStream);
			historyTable = new SBScrollableTable3(table3);
		}
		return historyTable;
	}
	
	/**
	 * Method that populates the screen
	 * 
	 * @param beneficiaryCRUDTO The beneficiaryCRUD TO that contains the Beneficiary data
	 */
	
	public void populateScreen(BeneficiaryCRUDTO beneficiaryCRUDTO) {
		List<BeneficiaryTransactionHistoryTO> beneficiaryHistoryTransactions = beneficiaryCRUDTO
				.getCounterPartyTransactionHistoryList();
		List<CustomerPaymentProfileTO> beneficiaryLinkedPaymentProfile = beneficiaryCRUDTO.getLinkedPaymentProfiles();
		List<CustomerPaymentProfileTO> userLinkedPaymentProfiles = new ArrayList<CustomerPaymentProfileTO>();
		
		// A null profile list TO leaves the user profile list empty, so no keys are added in this
		// call.
		if(beneficiaryCRUDTO.getPaymentProfileListTO() != null)
		{
			userLinkedPaymentProfiles = beneficiaryCRUDTO.getPaymentProfileListTO().getPaymentProfiles();
		}
		
		List<Data> tableData = new ArrayList<Data>();
		/*
		 * Without the view beneficiary details permission, the details of hidden
		 * beneficiary history rows are not shown.
		 */
		boolean checkForViewBeneficiaryDetailsFAP = !HideBeneficairyCheck
				.checkForViewBeneficiaryDetailsFAP();
		boolean checkHideBeneficiary = checkHideBeneficiary(beneficiaryCRUDTO);
		// The restriction warning follows the same rule as checkHideBeneficiary: a hidden row plus
		// no permission.
		this.getHideBeneficiaryLabel().setVisible(checkHideBeneficiary);
		
		for(CustomerPaymentProfileTO userLinkedPaymentProfilesTO : userLinkedPaymentProfiles)
		{
			for(CustomerPaymentProfileTO beneficiaryLinkedPaymentProfileTO : beneficiaryLinkedPaymentProfile)
			{	
				// Keeps the entity keys that both the user and the beneficiary are linked to. A
				// key found more than once is added more than once, which does not change the
				// contains checks below.
				if(userLinkedPaymentProfilesTO.getEntityKey().equals(beneficiaryLinkedPaymentProfileTO.getEntityKey()))
					paymentTypeKey.add(userLinkedPaymentProfilesTO.getEntityKey());
			}
		}
		
		// When no key is shared, the history restriction label is shown.
		if(paymentTypeKey.isEmpty() )
			getBeneficiaryHistoryLabel().setVisible(true);
		else
			getBeneficiaryHistoryLabel().setVisible(false);
		
		for(BeneficiaryTransactionHistoryTO beneficiaryTransactionHistoryTO : beneficiaryHistoryTransactions)
		{
			
			// A history row is considered only if its customer payment type key is among the
			// shared keys.
			if(!paymentTypeKey.isEmpty() && paymentTypeKey.contains(beneficiaryTransactionHistoryTO.getCustomerPaymentTypeKey()))
			{
			DataImpl data = new DataImpl();
			if (showHistoryDetails(checkForViewBeneficiaryDetailsFAP,
					beneficiaryTransactionHistoryTO)) {

				data.addValue("PaymentId",beneficiaryTransactionHistoryTO.getPaymentId().toString());
				data.addValue("TransactionId",beneficiaryTransactionHistoryTO.getTransactionId().toString());
				if (beneficiaryTransactionHistoryTO.getDate() != null)
					data.addValue("Date", beneficiaryTransactionHistoryTO.getDate().toString());
				data.addValue("Currency",beneficiaryTransactionHistoryTO.getCurrency().toString());
				data.addValue("Amount",beneficiaryTransactionHistoryTO.getAmount().toString());
				if(beneficiaryTransactionHistoryTO.getDate() != null) {
				data.addValue("Date", DateConverter2.renderDateAsString(beneficiaryTransactionHistoryTO.getDate(), SBDateFormats.MEDIUM,SBDateFormats.NONE, SBTimeZones.SERVER));
				}
				
				String statusCode= beneficiaryTransactionHistoryTO.getStatus();
				// Status "N" is looked up as "Active" in the "cvatransactionstatus" table. Every
				// other code is looked up as received.
				if ("N".equals(statusCode))
					statusCode = "Active";
				data.addValue("Status", Internationalizer.getInstance().retreiveTransactionStatus("cvatransactionstatus",statusCode));
			}
			tableData.add(data);
			SBAbstractTable3 abstractTable3 = this.getHistoryTable().getSBAbstractTable3();
			abstractTable3.setData(tableData);
			}
		}
	}

	/**
	 * Checks whether the details of a payment history row have to be shown or not.
	 * @param checkForViewBeneficiaryDetailsFAP
	 * 		negated value returned by the function checkForViewBeneficiaryDetailsFAP of the class
	 * 			HideBeneficiaryCheck.java
	 * @param beneficiaryTransactionHistoryTO
	 * 		the beneficiaryTransactionHistoryTO to be checked
	 * @return boolean value
	 * 		if true the details are shown, otherwise they are hidden
	 */
	private boolean showHistoryDetails(boolean checkForViewBeneficiaryDetailsFAP, BeneficiaryTransactionHistoryTO beneficiaryTransactionHistoryTO) {
		// The flag passed in is the negated permission, so details are hidden only when the row
		// has hiding enabled and the user lacks the view-details permission.
		if(beneficiaryTransactionHistoryTO.isHideBeneficiaryEnabled() && checkForViewBeneficiaryDetailsFAP)
			return false;
		else
		return true;
	}

	/**
	 * Getter for Label instance variable.
	 * This is the label that would be visible by default on the PaymentHistory screen.
	 * This is the label that informs the user that hidden data would be shown if a particular permission is available
	 * 
	 * @return SBLabel - The Label instance being returned
	 */
	public SBLabel getHideBeneficiaryLabel() {
		if (label == null) {
			// The label text is looked up once, when the label is first created.
			label = new SBLabel(Internationalizer.getInstance().retrieveValue("INIbeneficiaryRestrict"));
		}
		return label;
	}

	/**
	 * Getter for Label instance variable.
	 * This is the label that would be visible if a beneficiary payment type is not linked to any of the user payment profile
	 * 
	 * @return SBLabel - The Label instance being returned
	 */
	public SBLabel getBeneficiaryHistoryLabel() {
		if (labelBen == null) {
			labelBen = new SBLabel(Internationalizer.getInstance().retrieveValue("INIbeneficiaryHistoryRestrict"));
		}
		return labelBen;
	}
}
