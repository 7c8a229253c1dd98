package za.co.sb.payments.inwardpaymenttypeservice.cva.to;

/** An account of an inward payment type: the same as a payment type's account. */
public class AccountInfoTO extends za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO {

	private static final long serialVersionUID = 1L;
}
