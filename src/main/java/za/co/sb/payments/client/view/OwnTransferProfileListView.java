/*
 * Lists the customer's payment profiles for inter-account transfers, building on ProfileListView
 * with the InterAccountTransfer key. It supplies its own caption, table layout resource and
 * empty-list message. When a profile is double-clicked, it stores the chosen profile's entity key
 * and name and then asks for the CreateOwnTransfer action to run. The profile accessors read and
 * write fields inherited from the superclass.
 */
package za.co.sb.payments.client.view;

import java.io.InputStream;

import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.instructionservice.to.PaymentProfileListTO;

public class OwnTransferProfileListView extends ProfileListView {

    public OwnTransferProfileListView(){
        super("InterAccountTransfer");
    }
    @Override
    public SBLabel getLblProfileList() {
        if (lblProfileList == null) {
            String label = Internationalizer.getInstance().retrieveValue("INIownTransferTypeList");
            lblProfileList = new SBLabel(label); 
        }
        return lblProfileList;
    }

    @Override
    protected SBScrollableTable3 getTblProfiles() {
        if (tblProfiles == null) {
            // The table is built once from this XML layout, loaded through the context class
            // loader, and later calls reuse the same table.
            InputStream inpStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                    "pay_transferProfileListTable.xml");
            tblProfiles = new SBScrollableTable3(new SBTable3(inpStream));
        }
        return tblProfiles;
    }

    @Override
    protected SBMessage getNoProfilesMessage() {
        // A new message object is built on each call.
        return new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGnoTransferProfiles");
    }

    @Override
    public void notifyAction( String actionKey )
    {
        // Only the double-click action is handled. Any other action key is ignored and not passed
        // to the superclass.
        if ("DoubleClickOnPaymentProfileAction".equals(actionKey)) {
            if (getPaymentProfileListTO() != null && getPaymentProfileListTO().getPaymentProfiles() != null && getPaymentProfileListTO().getPaymentProfiles().size() == 1) {
                // When the list holds exactly one profile, the key and name already stored are
                // written back unchanged and the table is not read.
                setPaymentProfileEntityKey(getPaymentProfileEntityKey());
                setPaymentProfileName(getPaymentProfileName());
                setFireOtherAction("CreateOwnTransfer");
            } else {
            SBAbstractTable3 tableMap = tblProfiles.getSBTable3();
            Data data = tableMap.getTableDataForAction();

            // The selected row's EntityKey text is parsed as a Long, which throws
            // NumberFormatException if it is null or not a decimal number. For example, "1042"
            // becomes 1042L.
            setPaymentProfileEntityKey(Long.valueOf(tableMap.getValue(data, "EntityKey")));
            setPaymentProfileName(tableMap.getValue(data, "CustomerPaymentProfileName"));


            setFireOtherAction( "CreateOwnTransfer" );
            }
        }
    }

	@Override
	public PaymentProfileListTO getPaymentProfileListTO() {
		return paymentProfileListTO;
	}
	@Override
	public void setPaymentProfileListTO(
			PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}
	@Override
	public Long getPaymentProfileEntityKey() {
		return paymentProfileEntityKey;
	}
	@Override
	public void setPaymentProfileEntityKey(Long paymentProfileEntityKey) {
		this.paymentProfileEntityKey = paymentProfileEntityKey;
	}
	@Override
	public String getPaymentProfileName() {
		return paymentProfileName;
	}
	@Override
	public void setPaymentProfileName(String paymentProfileName) {
		this.paymentProfileName = paymentProfileName;
	}

}
