package za.co.sb.payments.to.unpaidoption;

/**
 * How unpaid collections are posted.
 */
public class UnpaidPostingOption {

	/** The off-us posting options. */
	public enum OFFUS {
		None("None");

		private final String type;

		OFFUS(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
}
