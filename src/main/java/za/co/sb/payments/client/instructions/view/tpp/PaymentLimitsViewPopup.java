/*
 * Builds a read-only Swing panel that shows a customer's payment limits and how much of each is
 * still available, in up to three tables whose columns come from XML table definitions loaded from
 * the classpath. Everything depends on the LimitUtilisationTO given to setOverallPaymentsLimitsTO,
 * so it must be set before initialize() and setInitializationDataOnScreen run. initialize() builds
 * the layout once, and its overall-credit check decides whether the scheduled and permanent tables
 * appear. setInitializationDataOnScreen then turns the TO into rows and pushes them into those
 * same tables. The popup loads no data itself and ignores every action.
 */
package za.co.sb.payments.client.instructions.view.tpp;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.LimitUtilisationTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;

/**
 * As a ScreenComponent, this panel takes its data from setInitializationDataOnScreen and offers
 * none through fetchInitializationData.
 */
public class PaymentLimitsViewPopup extends SBPanel implements ScreenComponent{

	private static final long serialVersionUID = 3814916329645063593L;
	
	/**
	 * Null until initialize() runs, and then set only once, so the layout chosen on that first
	 * call stays fixed for the life of the panel.
	 */
	private SBPanel mainPanel = null;
	private SBPanel customerLimitsPanel = null;
	private SBPanel scheduledLimitsPanel = null;
	private SBPanel permanentCreditLimitsPanel = null;
	private SBI18NTitledBorder customerTitleBorder = new SBI18NTitledBorder(
			"PAY_INIcustomerLimits");
	private SBI18NTitledBorder scheduledTitleBorder = new SBI18NTitledBorder(
			"PAY_INIscheduledLimits");
	private SBI18NTitledBorder permanentTitleBorder = new SBI18NTitledBorder(
			"PAY_INIpermanentLimits");

		
	private SBPanel btnPanel = null;

	/**
	 * Each table is created on first request by its getter and then cached, so the layout code and
	 * the data code work on the same instance.
	 */
	private SBScrollableTable3 customerTable = null;
	private SBScrollableTable3 scheduledTable = null;
	private SBScrollableTable3 permanentTable = null;
	
	private SBNavButton cancelBtn = null;
	/**
	 * These are resource names resolved by the thread's context class loader; they are not file
	 * paths.
	 */
	private static final String TABLE_CUSTOMER_LIMITS = "pay_customerLimitsTable.xml";
	private static final String TABLE_SCHEDULED_LIMITS = "pay_scheduledCreditLimitsTable.xml";
	private static final String TABLE_PERMANENT_CREDIT_LIMITS = "pay_permanentCreditLimitsTable.xml";
	
	/**
	 * None of the four BigDecimal fields below is read by the layout or display code in this
	 * class; their accessors only store and return them.
	 */
	private BigDecimal overallCollectionLimitAmount;
	private BigDecimal collectionTypeLimitAmount;
	Box top = Box.createHorizontalBox();
	
	private BigDecimal overallAvailableOverallLimitSum;
	private BigDecimal collectionTypeOverallLimitSum;
	/**
	 * This is the only data source for the tables, and every read of it in
	 * setInitializationDataOnScreen assumes it is non-null.
	 */
	private LimitUtilisationTO overallPaymentsLimitsTO;
	
	
	public PaymentLimitsViewPopup(){
		
	}

	/**
	 * Lays out the panel once: the customer table always appears, and the scheduled and permanent
	 * tables appear only when the limits TO carries an overall credit TO.
	 */
	public void initialize() {
		
		// A single-cell GridLayout makes mainPanel fill the whole popup.
		this.setLayout(new GridLayout());
		if (mainPanel == null){
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			// initializeAndLayoutComponents runs this after setOverallPaymentsLimitsTO, so the
			// scheduled and permanent panels are laid out whenever the limits carry an overall
			// credit TO. Once mainPanel is set, later calls add nothing.
			if(this.getOverallPaymentsLimitsTO() != null
					&& this.getOverallPaymentsLimitsTO().getOverallCreditLimitTO() != null){
				FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
				// The y weights share spare height among the rows: of the total 0.12 + 0.12 + 0.27
				// = 0.51, the permanent table gets about 53% and each of the other two about 24%,
				// while the button row stays at its preferred height.
				fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(0.12f).fillBoth().add(getCustomerLimitsPanel());
				fluentGridBagHelper.x(0).y(1).anchorNW().weightX(1).weightY(0.12f).fillBoth().add(getScheduledLimitsPanel());
				fluentGridBagHelper.x(0).y(2).anchorNW().weightX(1).weightY(0.27f).fillBoth().add(getPermanentCreditLimitsPanel());
				fluentGridBagHelper.x(0).y(3).anchorNW().weightX(0).weightY(0).fillHoriz().add(getButtonPanel());
			}else{
				// With no overall credit TO, only the customer table and the buttons are added,
				// and the customer panel, the only row with a nonzero weight, takes all the spare
				// height.
				FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPanel);
				fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(0.12f).fillBoth().add(getCustomerLimitsPanel());
				fluentGridBagHelper.x(0).y(1).anchorNW().weightX(0).weightY(0).fillHoriz().add(getButtonPanel());
			}
			this.add(mainPanel);
		}
	}
	
	/**
	 * The panel itself is reused, but each call sets its layout and border again and adds the
	 * table again, so callers in this class call it only from the one-time layout in initialize().
	 */
	public SBPanel getCustomerLimitsPanel(){
		if (customerLimitsPanel == null) {
			customerLimitsPanel = new SBPanel();
		}
		customerLimitsPanel.setLayout(new GridBagLayout());
		customerLimitsPanel.setBorder(customerTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(customerLimitsPanel);
		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(1).fillBoth().add(getCustomerLimitsTable());
		return customerLimitsPanel;
	}
	
	public SBPanel getScheduledLimitsPanel(){
		if (scheduledLimitsPanel == null) {
			scheduledLimitsPanel = new SBPanel();
		}
		scheduledLimitsPanel.setLayout(new GridBagLayout());
		scheduledLimitsPanel.setBorder(scheduledTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(scheduledLimitsPanel);
		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(1).fillBoth().add(getScheduledCreditLimitsTable());
		return scheduledLimitsPanel;
		
	}
	public SBPanel getPermanentCreditLimitsPanel(){
		if (permanentCreditLimitsPanel == null) {
			permanentCreditLimitsPanel = new SBPanel();
		}
		permanentCreditLimitsPanel.setLayout(new GridBagLayout());
		permanentCreditLimitsPanel.setBorder(permanentTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(permanentCreditLimitsPanel);
		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1).weightY(1).fillBoth().add(getPermanentCreditLimitsTable());
		return permanentCreditLimitsPanel;
	}
	
	/**
	 * The columns come from the named XML resource read through the context class loader, and the
	 * table is built on the first call only.
	 */
	public SBScrollableTable3 getCustomerLimitsTable(){
		if (customerTable == null) {

			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(TABLE_CUSTOMER_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			customerTable = new SBScrollableTable3(table3);
		}
		return customerTable;
	}
	
	
	public SBScrollableTable3 getScheduledCreditLimitsTable(){
		if(scheduledTable == null){
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(TABLE_SCHEDULED_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			scheduledTable = new SBScrollableTable3(table3);
		}
		return scheduledTable;
	}
	
	public SBScrollableTable3 getPermanentCreditLimitsTable(){
		if(permanentTable == null){
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(TABLE_PERMANENT_CREDIT_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			permanentTable = new SBScrollableTable3(table3);
		}
		return permanentTable;
	}
	
	/**
	 * The first argument is the action id the button sends and the second is the label key;
	 * notifyAction here ignores every action.
	 */
	public SBNavButton getCancelButton() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("CloseViewLimits", "PAY_INIclose");
		}
		return cancelBtn;
	}
	
	/**
	 * Built once and cached; the 370-pixel left inset pushes the close button toward the right of
	 * the row.
	 */
	public SBPanel getButtonPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new FlowLayout());
			top.add(Box.createHorizontalStrut(500));
			FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
			helper.x(0).y(0).insets(5, 370, 5, 0).anchorNW()
				.weightX(0).weightY(0).addSimpleField("cancel", getCancelButton(), false, FillBehavior.NONE, null);
		}
		return btnPanel;
	}
	
	/**
	 * This method only delegates, so the precondition of initialize() applies: the limits TO
	 * should be set first.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyAction(String actionId) {
		//no action required
		
	}

	/**
	 * payloadData is never used; all rows come from the overallPaymentsLimitsTO field. The
	 * customer table gets instruction, overall, account and user rows, plus an FX row only when
	 * the FX limit is not ZERO, so it has 4 or 5 rows. The scheduled and permanent tables are
	 * filled only under the same overall-credit check that initialize() uses to build them.
	 */
	public void setInitializationDataOnScreen(Object payloadData) {
		
		
		// One TO is reused for every customer row, and each row is converted with returnAsData
		// right after its fields are set, before the next row overwrites them.
		InstructionCRUDTO debitLimitsTO = new InstructionCRUDTO();
		// Row labels are looked up in the gINI bundle using the limit type's description as the
		// key.
		debitLimitsTO.setCustomerPaymentProfileName(Internationalizer
				.getInstance().retrieveValue("gINI",
						LimitTypeEnum.INSTRUCTION_LIMIT.getDescription()));

		// This dereferences the limits TO without a null check, so the setter must have been
		// called with a non-null value.
		debitLimitsTO.setBaseAmount(this.overallPaymentsLimitsTO.getCollectionTypeLimitAmount());
		
		// A negative available amount is shown as zero. For example, -150.00 has signum -1 and is
		// displayed as 0, while 0 and 250.00 are shown as they are.
		if (overallPaymentsLimitsTO.getCollectionTypeAvailableLimit().signum() == -1) {
			debitLimitsTO.setDisplayAmount(BigDecimal.ZERO);
		} else {
			debitLimitsTO.setDisplayAmount(this.overallPaymentsLimitsTO.getCollectionTypeAvailableLimit());
		}
				
		Data tableData = TransferObjectUtil.returnAsData(debitLimitsTO);
		List<Data> dataList = new ArrayList<Data>();
		dataList.add(tableData);
		
		
		// 2: Overall limit
		debitLimitsTO.setCustomerPaymentProfileName(Internationalizer
				.getInstance().retrieveValue("gINI",
						LimitTypeEnum.OVERALL_LIMIT.getDescription()));
	
	
		// The overall row shows the overall collection limit and clamps its available amount the
		// same way.
		debitLimitsTO.setBaseAmount(this.overallPaymentsLimitsTO.getOverallCollectionLimitAmount());
		if (this.overallPaymentsLimitsTO.getCollectionAvailableLimit().signum() == -1) {
			debitLimitsTO.setDisplayAmount(BigDecimal.ZERO);
		} else {
			debitLimitsTO.setDisplayAmount(this.overallPaymentsLimitsTO.getCollectionAvailableLimit());
		}
	
		tableData = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(tableData);
		
		debitLimitsTO.setCustomerPaymentProfileName(Internationalizer
				.getInstance().retrieveValue("gINI",
						LimitTypeEnum.ACCOUNT_LIMIT.getDescription()));
	
	
		// The account row follows the same pattern: base limit, then available amount clamped at
		// zero.
		debitLimitsTO.setBaseAmount(this.overallPaymentsLimitsTO.getAccountLimitAmount());
	
		if (this.overallPaymentsLimitsTO.getAccountAvailableLimit().signum() == -1) {
			debitLimitsTO.setDisplayAmount(BigDecimal.ZERO);
		} else {
			debitLimitsTO.setDisplayAmount(this.overallPaymentsLimitsTO.getAccountAvailableLimit());
		}	
		
		
		tableData = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(tableData);		

		debitLimitsTO.setCustomerPaymentProfileName(Internationalizer
				.getInstance().retrieveValue("gINI",
						LimitTypeEnum.USER_LIMIT.getDescription()));
	
	
		// The user row is the fourth and last row that always appears.
		debitLimitsTO.setBaseAmount(this.overallPaymentsLimitsTO.getUserLimitAmount());
		if (this.overallPaymentsLimitsTO.getUserAvailableLimit().signum() == -1) {
			debitLimitsTO.setDisplayAmount(BigDecimal.ZERO);
		} else {
			debitLimitsTO.setDisplayAmount(this.overallPaymentsLimitsTO.getUserAvailableLimit());
		}	
			
	
	
		tableData = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(tableData);	
		
		// BigDecimal.equals compares scale too, so an FX limit of 0.00 is not equal to ZERO and
		// still gets a row; only a zero with scale 0 hides it.
		if(!BigDecimal.ZERO.equals(this.overallPaymentsLimitsTO.getFxLimitAmount())){
			debitLimitsTO.setCustomerPaymentProfileName(Internationalizer
					.getInstance().retrieveValue("gINI",
							LimitTypeEnum.FX_LIMIT.getDescription()));
		
		
			debitLimitsTO.setBaseAmount(this.overallPaymentsLimitsTO.getFxLimitAmount());
			if (this.overallPaymentsLimitsTO.getFxAvailableLimit().signum() == -1) {
				debitLimitsTO.setDisplayAmount(BigDecimal.ZERO);
			} else {
				debitLimitsTO.setDisplayAmount(this.overallPaymentsLimitsTO.getFxAvailableLimit());
			}	
				
		
		
			tableData = TransferObjectUtil.returnAsData(debitLimitsTO);
			dataList.add(tableData);	
		}	
		// This uses the field directly. It is non-null because initialize(), run from
		// initializeAndLayoutComponents, always builds the customer panel and its table.
		this.customerTable.getSBTable3().setData(dataList);
		
		// This repeats the check in initialize(), so the scheduled and permanent tables get data
		// only in the layout where they were added.
		if(this.getOverallPaymentsLimitsTO() != null 
				&& this.getOverallPaymentsLimitsTO().getOverallCreditLimitTO() != null){
			//2:Scheduled Limits
			
			InstructionCRUDTO monthlyScheduledLimits = new InstructionCRUDTO();
			// These period labels are literal strings and are not looked up in the bundle like the
			// customer-row labels.
			monthlyScheduledLimits.setCustomerPaymentProfileName("Monthly");
			monthlyScheduledLimits.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getMonthlyScheduledLimit());
			// The scheduled and permanent available amounts are passed through as they are, with
			// no clamping at zero.
			monthlyScheduledLimits.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getMonthlyScheduledAvailableAmt());
	
			
			InstructionCRUDTO yearlyScheduledLimits = new InstructionCRUDTO();
			
			yearlyScheduledLimits.setCustomerPaymentProfileName("Annually");
			yearlyScheduledLimits.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getYearlyScheduledLimit());
			
			yearlyScheduledLimits.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getYearlyScheduledAvailableAmt());	
			
			Data monthlyScheduleLimitAsData = TransferObjectUtil.returnAsData(monthlyScheduledLimits);
			Data yearlyScheduleLimitAsData = TransferObjectUtil.returnAsData(yearlyScheduledLimits);
			List<Data> scheduledLimit = new ArrayList<Data>();
			scheduledLimit.add(monthlyScheduleLimitAsData);
			scheduledLimit.add(yearlyScheduleLimitAsData);
			this.getScheduledCreditLimitsTable().getSBTable3().setData(scheduledLimit);
			// Turning sorting off keeps the rows in the order added, Monthly then Annually.
			this.getScheduledCreditLimitsTable().getSBTable3().enableSorting(false);
			
			// 3: Permanent Credit Limits
						
			List<Data> permanentLimits = new ArrayList<Data>();
			
			// As with the customer rows, one TO is reused, and each period is converted right
			// after its fields are set.
			InstructionCRUDTO permanentLimit = new InstructionCRUDTO();
			
			permanentLimit.setCustomerPaymentProfileName("Daily");
		
			permanentLimit.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getDailyLimit());
						
						
			permanentLimit.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getDailyAvailableAmt());
				
			Data permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
		
			permanentLimits.add(permanentLimitAsData);
					
			// The permanent table gets five rows in fixed order: Daily, Weekly, Monthly, Quarterly
			// and Annually.
			permanentLimit.setCustomerPaymentProfileName("Weekly");

		
			permanentLimit.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getWeeklyLimit());
						
						
			permanentLimit.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getWeeklyAvailableAmt());
			
			permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
		
			permanentLimits.add(permanentLimitAsData);
					
					
			permanentLimit.setCustomerPaymentProfileName("Monthly");

			
				
				permanentLimit.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getMonthlyLimit());
					
				permanentLimit.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getMonthlyAvailableAmt());
			
				permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			
				permanentLimits.add(permanentLimitAsData);
						
				permanentLimit.setCustomerPaymentProfileName("Quarterly");
	

							
				permanentLimit.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getQuarterlyLimit());
						
				permanentLimit.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getQuarterlyAvailableAmt());
			
				permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			
				permanentLimits.add(permanentLimitAsData);
						
				permanentLimit.setCustomerPaymentProfileName("Annually");
				
				permanentLimit.setBaseAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getAnnuallyLimit());

				permanentLimit.setDisplayAmount(overallPaymentsLimitsTO.getOverallCreditLimitTO().getAnnuallyAvailableAmt());
			
				permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			
				permanentLimits.add(permanentLimitAsData);
			
							
			this.getPermanentCreditLimitsTable().getSBTable3().setData(permanentLimits);
			// Sorting is turned off so the periods stay in order from shortest to longest.
			this.getPermanentCreditLimitsTable().getSBTable3().enableSorting(false);
		}		
	}
	

	public BigDecimal getOverallCollectionLimitAmount() {
		return overallCollectionLimitAmount;
	}

	public void setOverallCollectionLimitAmount(
			BigDecimal overallCollectionLimitAmount) {
		this.overallCollectionLimitAmount = overallCollectionLimitAmount;
	}
	
	
	public BigDecimal getCollectionTypeLimitAmount() {
		return collectionTypeLimitAmount;
	}

	public void setCollectionTypeLimitAmount(
			BigDecimal collectionTypeLimitAmount) {
		this.collectionTypeLimitAmount = collectionTypeLimitAmount;
	}

	


	public BigDecimal getOverallAvailableOverallLimitSum() {
		return overallAvailableOverallLimitSum;
	}

	public void setOverallAvailableOverallLimitSum(
			BigDecimal overallAvailableOverallLimitSum) {
		this.overallAvailableOverallLimitSum = overallAvailableOverallLimitSum;
	}

	public BigDecimal getCollectionTypeOverallLimitSum() {
		return collectionTypeOverallLimitSum;
	}

	public void setCollectionTypeOverallLimitSum(
			BigDecimal collectionTypeOverallLimitSum) {
		this.collectionTypeOverallLimitSum = collectionTypeOverallLimitSum;
	}
	

	/**
	 * This getter is what initialize() and setInitializationDataOnScreen use to decide whether the
	 * credit-limit tables appear.
	 */
	public LimitUtilisationTO getOverallPaymentsLimitsTO() {
		return overallPaymentsLimitsTO;
	}

	public void setOverallPaymentsLimitsTO(
			LimitUtilisationTO overallPaymentsLimitsTO) {
		this.overallPaymentsLimitsTO = overallPaymentsLimitsTO;
	}

	/**
	 * Returns null until initialize() has run.
	 */
	public SBPanel getMainPanel() {
		return mainPanel;
	}
	
	
}
