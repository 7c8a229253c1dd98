/*
 * Reuses the investor services tab with another link label and system.
 */
package za.co.sb.payments.client.sso;

public class NewInvestorServicePanel extends InvestorServicePanel {

	public NewInvestorServicePanel() {
		super("gINIcustomerNewInvestorServices","NewBANCS");
	}

}
