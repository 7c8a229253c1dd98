package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

/** The agreement of an inward payment type: the same as a payment type's agreement. */
public class AgreementTO extends za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO {

	private static final long serialVersionUID = 1L;
}
