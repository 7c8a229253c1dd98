package za.co.sb.payments.to.consolidated.unpaid;

/** The client-side twin of the service's ConsolidatedUnpaidReportTOList (same properties). */
public class ConsolidatedUnpaidReportTOList extends za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidReportTOList {

	private static final long serialVersionUID = 1L;
}
