package za.co.sb.payments.to.consolidated.unpaid;

/** The client-side twin of the service's ConsolidatedUnpaidSearchFormTO (same properties). */
public class ConsolidatedUnpaidSearchFormTO extends za.co.sb.payments.consolidatedunpaidservice.to.ConsolidatedUnpaidSearchFormTO {

	private static final long serialVersionUID = 1L;
}
