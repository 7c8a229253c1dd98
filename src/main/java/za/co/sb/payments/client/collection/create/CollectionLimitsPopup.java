/*
 * Builds a read-only Swing panel that shows collection limits in three titled tables: customer
 * limits, scheduled credit limits and permanent credit limits. The constructor lays out the
 * panels, and the getters create each table and button once from XML resources and cache them. The
 * caller stores an OverallCollectionLimitsTO with its setter and then calls
 * setInitializationDataOnScreen, which turns that object into rows of Data and pushes them into
 * the cached tables. The scheduled and permanent tables are only filled when the transfer object
 * carries a credit-limit object; otherwise only the customer table gets rows.
 */
package za.co.sb.payments.client.collection.create;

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
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.collectionservice.cva.to.InstructionCRUDTO;
import za.co.sb.payments.collectionservice.cva.to.OverallCollectionLimitsTO;
import za.co.sb.payments.util.limits.LimitTypeEnum;

/**
 * Implements the ScreenComponent hooks, but only setInitializationDataOnScreen does work; the
 * other hooks are empty or return null.
 */
public class CollectionLimitsPopup extends SBPanel implements ScreenComponent {
	private static final long serialVersionUID = 3814916329645063593L;

	private SBPanel mainPanel = null;
	private SBPanel customerLimitsPanel = null;
	private SBPanel scheduledLimitsPanel = null;
	private SBPanel permanentCreditLimitsPanel = null;
	
	/**
	 * Each border is built once and kept in a field, so every call to a panel getter reapplies the
	 * same border instance.
	 */
	private SBI18NTitledBorder customerTitleBorder = new SBI18NTitledBorder("PAY_INIcustomerLimits");
	private SBI18NTitledBorder scheduledTitleBorder = new SBI18NTitledBorder("PAY_INIscheduledLimits");
	private SBI18NTitledBorder permanentTitleBorder = new SBI18NTitledBorder("PAY_INIpermanentLimits");
	
	private SBPanel btnPanel = null;
	
	private SBScrollableTable3 customerTable = null;
	private SBScrollableTable3 scheduledTable = null;
	private SBScrollableTable3 permanentTable = null;
	
	private SBNavButton cancelBtn = null;

	/**
	 * These resource names are resolved through the thread context class loader in the table
	 * getters, and each stream is handed straight to the SBTable3 constructor.
	 */
	private static final String TABLE_CUSTOMER_LIMITS = "pay_customerLimitsTable.xml";
	private static final String TABLE_SCHEDULED_LIMITS = "pay_scheduledCreditLimitsTable.xml";
	private static final String TABLE_PERMANENT_CREDIT_LIMITS = "pay_permanentCreditLimitsTable.xml";
	
	private BigDecimal overallCollectionLimitAmount;
	private BigDecimal collectionTypeLimitAmount;
	Box top = Box.createHorizontalBox();
	
	private BigDecimal overallAvailableOverallLimitSum;
	private BigDecimal collectionTypeOverallLimitSum;
	
	/**
	 * Holds the data source for setInitializationDataOnScreen; it must be set through its setter
	 * before that call, because it is dereferenced there without a null check.
	 */
	private OverallCollectionLimitsTO overallCollectionLimitsTO;
	
	public CollectionLimitsPopup() {
		this.initialize();
	}

	/**
	 * The mainPanel null check keeps a second call from adding another copy of the layout,
	 * although the GridLayout is still replaced each time. GridBag shares spare height in
	 * proportion to the row weights, which total 0.66 here. For example, the scheduled row, with
	 * its two data rows, gets 0.12/0.66, about 18 percent, while the customer and permanent rows
	 * get about 41 percent each. The button row has weight 0, so it keeps its preferred height.
	 */
	public void initialize() {
		this.setLayout(new GridLayout());
		if (this.mainPanel == null) {
			this.mainPanel = new SBPanel();
			this.mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this.mainPanel);
			
			fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1f).weightY(0.27f).fillBoth()
					.add(this.getCustomerLimitsPanel());

			fluentGridBagHelper.x(0).y(1).anchorNW().weightX(1f).weightY(0.12f).fillBoth()
			.add(this.getScheduledLimitsPanel());
			
			fluentGridBagHelper.x(0).y(2).anchorNW().weightX(1f).weightY(0.27f).fillBoth()
			.add(this.getPermanentCreditLimitsPanel());
			
			fluentGridBagHelper.x(0).y(3).anchorNW().weightX(0f).weightY(0f).fillHoriz()
					.add(this.getButtonPanel());


			this.add(this.mainPanel);
		}
	}

	/**
	 * The panel is created once, but each call sets a new GridBagLayout, reapplies the border and
	 * adds the cached table again; initialize calls it only once.
	 */
	public SBPanel getCustomerLimitsPanel() {
		if (this.customerLimitsPanel == null) {
			this.customerLimitsPanel = new SBPanel();
		}
		this.customerLimitsPanel.setLayout(new GridBagLayout());
		this.customerLimitsPanel.setBorder(this.customerTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(customerLimitsPanel);

		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1f).weightY(1f).fillBoth()
				.add(this.getCustomerLimitsTable());
		return this.customerLimitsPanel;
	}
	
	/**
	 * Follows the same pattern as the customer panel. On every call it reapplies the layout and
	 * border and re-adds the cached scheduled table.
	 */
	public SBPanel getScheduledLimitsPanel() {
		if (this.scheduledLimitsPanel == null) {
			this.scheduledLimitsPanel = new SBPanel();
		}
		this.scheduledLimitsPanel.setLayout(new GridBagLayout());
		this.scheduledLimitsPanel.setBorder(this.scheduledTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(scheduledLimitsPanel);

		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1f).weightY(1f).fillBoth()
				.add(this.getScheduledCreditLimitsTable());
		return this.scheduledLimitsPanel;
	}
	
	/**
	 * Follows the same pattern as the other two panel getters, but for the permanent credit-limits
	 * table.
	 */
	public SBPanel getPermanentCreditLimitsPanel() {
		if (this.permanentCreditLimitsPanel == null) {
			this.permanentCreditLimitsPanel = new SBPanel();
		}
		this.permanentCreditLimitsPanel.setLayout(new GridBagLayout());
		this.permanentCreditLimitsPanel.setBorder(this.permanentTitleBorder);
		FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(permanentCreditLimitsPanel);

		fluentGridBagHelper.x(0).y(0).anchorNW().weightX(1f).weightY(1f).fillBoth()
				.add(this.getPermanentCreditLimitsTable());
		return this.permanentCreditLimitsPanel;
	}

	/**
	 * The table is built only on the first call and cached afterwards. The panel and
	 * setInitializationDataOnScreen therefore work on the same instance, which
	 * setInitializationDataOnScreen reaches directly through the field.
	 */
	public SBScrollableTable3 getCustomerLimitsTable() {
		if(this.customerTable == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_CUSTOMER_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			this.customerTable = new SBScrollableTable3(table3);
		}
		return this.customerTable;
	}
	
	/**
	 * Lazily builds and caches the scheduled-limits table from its XML resource;
	 * setInitializationDataOnScreen uses the field, so this must have run first, as it does
	 * through initialize.
	 */
	public SBScrollableTable3 getScheduledCreditLimitsTable() {
		if(this.scheduledTable == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_SCHEDULED_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			this.scheduledTable = new SBScrollableTable3(table3);
		}
		return this.scheduledTable;
	}
	
	/**
	 * Lazily builds and caches the permanent-limits table from its XML resource, following the
	 * same order requirement as the other table getters.
	 */
	public SBScrollableTable3 getPermanentCreditLimitsTable() {
		if(this.permanentTable == null) {
			InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_PERMANENT_CREDIT_LIMITS);
			SBTable3 table3 = new SBTable3(inputStream);
			this.permanentTable = new SBScrollableTable3(table3);
		}
		return this.permanentTable;
	}

	/**
	 * Created once, so the panel and any outside code that attaches handling to it share the same
	 * button.
	 */
	public SBNavButton getCancelButton() {
		if (this.cancelBtn == null) {
			this.cancelBtn = new SBNavButton("CloseViewLimits", "PAY_INIclose");
		}
		return this.cancelBtn;
	}
	
	/**
	 * Built only on the first call; later calls return the cached panel without adding the button
	 * again.
	 */
	public SBPanel getButtonPanel() {
		if (btnPanel == null) {
			btnPanel = new SBPanel();
			btnPanel.setLayout(new FlowLayout());
			
			top.add(Box.createHorizontalStrut(500));
			
			FluentGridBagHelper helper = new FluentGridBagHelper(btnPanel);
			// The large left inset of 300 is meant to push the close button away from the panel's
			// left edge.
			helper.x(0).y(0).insets(5, 300, 5, 2).anchorNW()
					.weightX(0).weightY(0).addSimpleField("cancel", getCancelButton(), false,
							FillBehavior.NONE, null);
		}
		return btnPanel;
	}

	public void initializeAndLayoutComponents() {
		
	}
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void notifyAction(String arg0) {
		
	}

	/**
	 * The parameter is not read; all values come from the stored OverallCollectionLimitsTO.
	 * Customer rows are added in a fixed order: instruction, overall, account and user. For each,
	 * the name, limit (base amount) and available amount (display amount) are set before
	 * converting to Data. One InstructionCRUDTO is reused, so each block must set all three fields
	 * before its conversion.
	 */
	public void setInitializationDataOnScreen(Object initializationData) {
		InstructionCRUDTO debitLimitsTO = new InstructionCRUDTO();
		debitLimitsTO.setCustomerPaymentProfileName(LimitTypeEnum.INSTRUCTION_LIMIT.getDescription());
		debitLimitsTO.setBaseAmount(overallCollectionLimitsTO.getCollectionTypeLimitAmount());
		debitLimitsTO.setDisplayAmount(overallCollectionLimitsTO.getCollectionTypeAvailableLimit());
		Data data = TransferObjectUtil.returnAsData(debitLimitsTO);

		List<Data> dataList = new ArrayList<Data>();
		dataList.add(data);

		debitLimitsTO.setCustomerPaymentProfileName(LimitTypeEnum.OVERALL_LIMIT.getDescription());
		debitLimitsTO.setBaseAmount(overallCollectionLimitsTO.getOverallCollectionLimitAmount());
		debitLimitsTO.setDisplayAmount(overallCollectionLimitsTO.getCollectionAvailableLimit());
		data = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(data);

		debitLimitsTO.setCustomerPaymentProfileName(LimitTypeEnum.ACCOUNT_LIMIT.getDescription());
		debitLimitsTO.setBaseAmount(overallCollectionLimitsTO.getAccountLimitAmount());
		debitLimitsTO.setDisplayAmount(overallCollectionLimitsTO.getAccountAvailableLimit());
		data = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(data);
		
		debitLimitsTO.setCustomerPaymentProfileName(LimitTypeEnum.USER_LIMIT.getDescription());
		debitLimitsTO.setBaseAmount(overallCollectionLimitsTO.getUserLimitAmount());
		debitLimitsTO.setDisplayAmount(overallCollectionLimitsTO.getUserAvailableLimit());
		data = TransferObjectUtil.returnAsData(debitLimitsTO);
		dataList.add(data);
		
		// Uses the customerTable field directly, so getCustomerLimitsTable must already have
		// created it; the constructor guarantees this through initialize.
		customerTable.getSBTable3().setData(dataList);

		//Scheduled limits
		if(overallCollectionLimitsTO.getOverallCreditLimitTO() != null) {
		
			// Separate objects are used for the monthly and annual rows, and both are converted
			// before being added in that order.
			InstructionCRUDTO monthlyScheduledLimits = new InstructionCRUDTO();
				monthlyScheduledLimits.setCustomerPaymentProfileName("Monthly");
				monthlyScheduledLimits.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getMonthlyScheduledLimit());
				monthlyScheduledLimits.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getMonthlyScheduledAvailableAmt());
			InstructionCRUDTO yearlyScheduledLimits = new InstructionCRUDTO();
				yearlyScheduledLimits.setCustomerPaymentProfileName("Annually");
				yearlyScheduledLimits.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getYearlyScheduledLimit());
				yearlyScheduledLimits.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getYearlyScheduledAvailableAmt());
			Data monthlyScheduleLimitAsData = TransferObjectUtil.returnAsData(monthlyScheduledLimits);
			Data yearlyScheduleLimitAsData = TransferObjectUtil.returnAsData(yearlyScheduledLimits);
			
			List<Data> scheduledLimit = new ArrayList<Data>();
			scheduledLimit.add(monthlyScheduleLimitAsData);
			scheduledLimit.add(yearlyScheduleLimitAsData);
			scheduledTable.getSBTable3().setData(scheduledLimit);
			// Sorting is turned off after the data is set, so the rows stay in the order they were
			// inserted.
			scheduledTable.getSBTable3().enableSorting(false);
			
			//Permanent limits
			List<Data> permanentLimits = new ArrayList<Data>();
			
			// A single object is reused for the five permanent rows, in the order daily, weekly,
			// monthly, quarterly and annually. Each block overwrites all three fields before
			// converting.
			InstructionCRUDTO permanentLimit = new InstructionCRUDTO();
				permanentLimit.setCustomerPaymentProfileName("Daily");
				permanentLimit.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getDailyLimit());
				permanentLimit.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getDailyAvailableAmt());
			Data permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			permanentLimits.add(permanentLimitAsData);
			
			permanentLimit.setCustomerPaymentProfileName("Weekly");
			permanentLimit.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getWeeklyLimit());
			permanentLimit.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getWeeklyAvailableAmt());
			permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			permanentLimits.add(permanentLimitAsData);
			
			permanentLimit.setCustomerPaymentProfileName("Monthly");
			permanentLimit.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getMonthlyLimit());
			permanentLimit.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getMonthlyAvailableAmt());
			permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			permanentLimits.add(permanentLimitAsData);
			
			permanentLimit.setCustomerPaymentProfileName("Quarterly");
			permanentLimit.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getQuarterlyLimit());
			permanentLimit.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getQuarterlyAvailableAmt());
			permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			permanentLimits.add(permanentLimitAsData);
			
			permanentLimit.setCustomerPaymentProfileName("Annually");
			permanentLimit.setBaseAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getAnnuallyLimit());
			permanentLimit.setDisplayAmount(overallCollectionLimitsTO.getOverallCreditLimitTO().getAnnuallyAvailableAmt());
			permanentLimitAsData = TransferObjectUtil.returnAsData(permanentLimit);
			permanentLimits.add(permanentLimitAsData);
			
			// Sorting is turned off here too, so the period rows keep their order from short to
			// long.
			permanentTable.getSBTable3().setData(permanentLimits);
			permanentTable.getSBTable3().enableSorting(false);
		}
	}
	
	public BigDecimal getOverallCollectionLimitAmount() {
		return overallCollectionLimitAmount;
	}
	public void setOverallCollectionLimitAmount(BigDecimal overallCollectionLimitAmount) {
		this.overallCollectionLimitAmount = overallCollectionLimitAmount;
	}
	public BigDecimal getCollectionTypeLimitAmount() {
		return collectionTypeLimitAmount;
	}
	public void setCollectionTypeLimitAmount(BigDecimal collectionTypeLimitAmount) {
		this.collectionTypeLimitAmount = collectionTypeLimitAmount;
	}
	
	public BigDecimal getOverallAvailableOverallLimitSum() {
		return overallAvailableOverallLimitSum;
	}
	public void setOverallAvailableOverallLimitSum(BigDecimal overallAvailableOverallLimitSum) {
		this.overallAvailableOverallLimitSum = overallAvailableOverallLimitSum;
	}
	public BigDecimal getCollectionTypeOverallLimitSum() {
		return collectionTypeOverallLimitSum;
	}
	public void setCollectionTypeOverallLimitSum(BigDecimal collectionTypeOverallLimitSum) {
		this.collectionTypeOverallLimitSum = collectionTypeOverallLimitSum;
	}
	public OverallCollectionLimitsTO getOverallCollectionLimitsTO() {
		return overallCollectionLimitsTO;
	}
	/**
	 * Must be called before setInitializationDataOnScreen; replacing the value only updates the
	 * tables after setInitializationDataOnScreen runs again.
	 */
	public void setOverallCollectionLimitsTO(OverallCollectionLimitsTO overallCollectionLimitsTO) {
		this.overallCollectionLimitsTO = overallCollectionLimitsTO;
	}
}
