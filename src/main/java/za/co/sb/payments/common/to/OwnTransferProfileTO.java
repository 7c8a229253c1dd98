package za.co.sb.payments.common.to;

/**
 * An own-transfer profile of the customer, as the limit screens list it; the same profile the
 * collection service describes.
 */
public class OwnTransferProfileTO extends za.co.sb.payments.collectionservice.cva.to.OwnTransferProfileTO {

	private static final long serialVersionUID = 1L;
}
