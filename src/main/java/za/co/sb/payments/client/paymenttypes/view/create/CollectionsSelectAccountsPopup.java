package za.co.sb.payments.client.paymenttypes.view.create;

import javax.swing.JComponent;

import za.co.sb.payments.client.inwardpaymenttypes.view.SelectAccountsPopup;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AgreementTO;

/**
 * The account selection popup of a collection type: it offers the credit accounts the collection
 * type screen already fetched for its agreement (accList), less those it holds.
 */
public class CollectionsSelectAccountsPopup extends SelectAccountsPopup
{
	private static final long serialVersionUID = 1L;

	private AccountInfoListTO accList;
	private AgreementTO agreement;

	@Override
	protected JComponent getSearchPanel()
	{
		CollectionsAccountSearchPanel panel = new CollectionsAccountSearchPanel(this);
		panel.initialize();
		panel.setAgreementName(agreement == null ? "" : agreement.getAgreementName());
		return panel;
	}

	@Override
	public Object fetchInitializationData()
	{
		return accList;
	}

	@Override
	public void setAgreement(AgreementTO agreement)
	{
		super.setAgreement(agreement);
		this.agreement = agreement;
	}

	public void setAccList(AccountInfoListTO accList)
	{
		this.accList = accList;
	}

	/** Tells the collection type screen which popup handed it the accounts. */
	public String getReturnFromPopup()
	{
		return "CollectionsSelectAccountsPopup";
	}

	@Override
	public String getScreenName()
	{
		return "CollectionsSelectAccountsPopup";
	}
}
