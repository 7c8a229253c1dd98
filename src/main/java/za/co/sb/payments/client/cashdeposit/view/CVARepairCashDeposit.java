package za.co.sb.payments.client.cashdeposit.view;

/**
 * Repair screen subtype that inherits everything from RepairCashDeposit.
 */
public class CVARepairCashDeposit extends RepairCashDeposit{

	private static final long serialVersionUID = 8671045636228855602L;
	
}
