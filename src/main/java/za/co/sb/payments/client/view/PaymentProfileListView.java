/*
 * Specialises the inherited profile list view for third-party payment profiles. It gives the
 * parent a fixed kind string, builds its label from an internationalised key, loads its table
 * layout from a classpath XML resource, and supplies the message shown when no profiles exist. The
 * label and table are each created on first request and then reused through inherited fields.
 */
package za.co.sb.payments.client.view;

import java.io.InputStream;

import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;

public class PaymentProfileListView extends ProfileListView {

	/**
	 * getPaymentProfileListTO - Gets the paymentProfileListTO.
	 * 
	 * @return PaymentProfileListTO
	 */
	@Override
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}

	/**
	 * setPaymentProfileListTO - Sets the paymentProfileListTO to the
	 * paymentProfileListTO.
	 * 
	 * @param paymentProfileListTO
	 *            PaymentProfileListTO
	 */
	@Override
	public void setPaymentProfileListTO(
			PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	/**
	 * Constructor
	 */
	public PaymentProfileListView() {

		// The parent constructor receives a fixed kind string, so every instance of this view uses
		// the same one.
		super("ThirdPartyPayment");
	}

	/**
	 * @see za.co.sb.payments.client.view.ProfileListView#getLblProfileList()
	 */
	@Override
	public SBLabel getLblProfileList() {

		// If the lblProfileList is null.
		if (lblProfileList == null) {

			// Get the internationalized string.
			String label = Internationalizer.getInstance().retrieveValue(
					"INIpaymentProfilesList");

			// Set the lblProfileList with the internationalized text.
			lblProfileList = new SBLabel(label);
		}

		return lblProfileList;
	}

	/**
	 * @see za.co.sb.payments.client.view.ProfileListView#getTblProfiles()
	 */
	@Override
	protected SBScrollableTable3 getTblProfiles() {
		// The table is built once, so the XML resource is only read on the first call.
		if (tblProfiles == null) {
			// The context class loader looks the name up at the classpath root, and
			// getResourceAsStream yields null when no such resource exists.
			InputStream inputStream = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream("pay_paymentProfileListTable.xml");

			tblProfiles = new SBScrollableTable3(
					new SBTable3(inputStream));
		}
		return tblProfiles;
	}

	/**
	 * @see za.co.sb.payments.client.view.ProfileListView#getNoProfilesMessage()
	 */
	@Override
	protected SBMessage getNoProfilesMessage() {

		// A new message object is built on every call rather than cached like the label and table.
		return new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoPaymentProfiles");
	}
}
