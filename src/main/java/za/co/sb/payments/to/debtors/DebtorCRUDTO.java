package za.co.sb.payments.to.debtors;

/**
 * The debtor as the audit trail reports and exports take it: every value of the service's debtor, so
 * that the report copy mapped back still holds the debtor's key, mandates and details.
 */
public class DebtorCRUDTO extends za.co.sb.payments.debtorservice.to.DebtorCRUDTO {

	private static final long serialVersionUID = 1L;
}
