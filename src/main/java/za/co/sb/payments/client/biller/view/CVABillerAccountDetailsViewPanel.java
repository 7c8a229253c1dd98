/*
 * Shows a biller's customer agreement name above a table of its accounts, built from the BillerTO
 * passed to the constructor. The constructor runs initialize, which nests the main panel, the
 * agreement panel, a fixed-size label and a scrollable table, each created once by its getter. The
 * table rows come from populateTable: a settlement-account row when the settlement key is in the
 * biller's account list, and a billing-account row when billing details exist and their key is in
 * that list. The ScreenComponent fetch, set and action callbacks do nothing.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;

@SuppressWarnings("all")
public class CVABillerAccountDetailsViewPanel extends SBPanel implements ScreenComponent
{
	private SBPanel mainPanel = null;

	private SBPanel customerAgreementDetailsPanel = null;

	private SBLabel customerAgreement = null;

	private SBScrollableTable3 scrollableTable = null;

	/**
	 * Replaced by the constructor argument before any component reads it.
	 */
	BillerTO billerTO = new BillerTO();

	public CVABillerAccountDetailsViewPanel(BillerTO billerTO)
	{
		this.billerTO = billerTO;
		initialize();
	}

	public void initializeAndLayoutComponents()
	{
		// Because every getter caches its component, calling this again re-adds the same main
		// panel rather than building a new one.
		initialize();
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	@Override
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{

	}

	@Override
	public void notifyAction(String actionKey)
	{

	}

	private void initialize()
	{
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
		helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getMainPanel());
	}

	public SBPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getCustomerAgreementDetailsPanel());
		}
		return mainPanel;
	}

	public SBPanel getCustomerAgreementDetailsPanel()
	{
		if (customerAgreementDetailsPanel == null)
		{
			customerAgreementDetailsPanel = new SBPanel();
			customerAgreementDetailsPanel.setBorder(new SBI18NTitledBorder("INIcustomerAgreementDetails"));

			StateAwareField customerAgreementBiller = new StateAwareField("customerAgreementBiller",
					getCustomerAgreement(), false, FillBehavior.NONE, "INIcustomerAgreement");

			FluentGridBagHelper helper = new FluentGridBagHelper(customerAgreementDetailsPanel);
			helper.weightX(1.0F).weightY(0.0F).fillBoth().add(customerAgreementBiller).weightY(1.0F).newRow().anchorN()
					.add(getScrollableTable());
		}
		return customerAgreementDetailsPanel;
	}

	public SBLabel getCustomerAgreement()
	{
		if (customerAgreement == null)
		{
			customerAgreement = new SBLabel();
			customerAgreement.setText(billerTO.getAgreementName());
			// Setting preferred, minimum, maximum and current size together holds the label at 250
			// by 22 whatever the layout offers.
			customerAgreement.setPreferredSize(new Dimension(250, 22));
			customerAgreement.setMaximumSize(new Dimension(250, 22));
			customerAgreement.setMinimumSize(new Dimension(250, 22));
			customerAgreement.setSize(new Dimension(250, 22));
		}

		return customerAgreement;
	}

	public SBScrollableTable3 getScrollableTable()
	{
		if (scrollableTable == null)
		{
			// The column layout comes from the pay_billerAccountDetails.xml resource, loaded
			// through the thread's context class loader.
			SBTable3 table = new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_billerAccountDetails.xml"));
			scrollableTable = new SBScrollableTable3(table);
			scrollableTable.setMaximumSize(new Dimension(590, 250));
			scrollableTable.setMinimumSize(new Dimension(590, 250));
			scrollableTable.setPreferredSize(new Dimension(590, 250));
			// populateTable runs only when the table is first built, so later changes to billerTO
			// are not shown.
			scrollableTable.getSBAbstractTable3().setData(populateTable());
		}
		return scrollableTable;
	}

	@SuppressWarnings("unchecked")
	public List populateTable()
	{
		List dataList = new ArrayList();
		Data data = new DataImpl();

		// A null list skips the settlement row entirely.
		List<Long> accountsList = (ArrayList) billerTO.getBillersAccountsList();

		if (accountsList != null)
		{
			// For example, with accounts [5, 7] and settlement key 7, one settlement row is added
			// at the second index.
			for (int check = 0; check < accountsList.size(); check++)
			{
				if (accountsList.get(check).equals(billerTO.getBillerSettlementAccountKey()))
				{
					data.addValue("AccountNumber", billerTO.getBillerAccNumber());
					data.addValue("Bic", billerTO.getBillerBankBic());
					data.addValue("SortCode", billerTO.getBillerBranchSortCode());
					data.addValue("CurrencyCode", billerTO.getBillerCurrency());
					data.addValue("AccountName", billerTO.getBillerAccountName());
					data.addValue("CountryDisplayName",
							CountryConversionUtil.countryCodeToCountryName(billerTO.getBillerBankCountry()));
					// The settlement row has a fixed posting-method label, while the billing row
					// takes its label from the account details.
					data.addValue("PostingMethod", "Settlement Account");
					dataList.add(data);
				}
			}
		}

		// The billing row is built only when billing account details are present.
		if (billerTO.getBillerAccountDetailsTO() != null)
		{
			Data billingData = new DataImpl();

			List<Long> accountsListBilling = (ArrayList) billerTO.getBillersAccountsList();
			// A null account list skips the billing row as well.
			if (accountsList != null)
			{
				for (int checkBilling = 0; checkBilling < accountsListBilling.size(); checkBilling++)
				{
					if (accountsList.get(checkBilling).equals(billerTO.getBillerAccountDetailsTO().getAccountKey()))
					{
						billingData.addValue("AccountNumber", billerTO.getBillerAccountDetailsTO().getAccountNumber());
						billingData.addValue("Bic", billerTO.getBillerAccountDetailsTO().getBic());
						// The sort code is converted with toString, so a null billing sort code
						// throws a NullPointerException.
						billingData.addValue("SortCode",
								billerTO.getBillerAccountDetailsTO().getSortCodeBill().toString());
						billingData.addValue("CurrencyCode", billerTO.getBillerAccountDetailsTO().getCurrency());
						billingData.addValue("AccountName", billerTO.getBillerAccountDetailsTO().getAccountName());
						// Only the billing row carries its account key; the settlement row has
						// none.
						billingData.addValue("AccountKey",
								String.valueOf(billerTO.getBillerAccountDetailsTO().getAccountKey()));
						billingData.addValue("CountryDisplayName", CountryConversionUtil.countryCodeToCountryName(
								billerTO.getBillerAccountDetailsTO().getAccountCountry()));
						billingData.addValue("PostingMethod", billerTO.getBillerAccountDetailsTO().getPostingMethod());
						dataList.add(billingData);
					}
				}
			}
		}
		// The settlement row comes before the billing row; if neither key matches, the list is
		// empty.
		return dataList;
	}
}
