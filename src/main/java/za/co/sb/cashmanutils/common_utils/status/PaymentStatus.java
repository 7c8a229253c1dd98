package za.co.sb.cashmanutils.common_utils.status;

/**
 * Payment statuses the screens test for, with the codes the server uses.
 */
public enum PaymentStatus
{

	INSUFFICIENT_FUNDS("INF"),
	DECLINED_MANUALLY_REJECTED("MR");

	public final String code;

	PaymentStatus(String code)
	{
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
