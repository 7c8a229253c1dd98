/*
 * Shows one credit limit account group as a read-only grid of caption labels over value labels:
 * name, country and currency across the first two rows, and description and status across the next
 * two. The constructor builds every label through its lazy getter and places it, so the value
 * fields already exist when populateDetail writes into them. populateDetail copies the name and
 * description from the group record, adds a translated status, and fills country and currency from
 * the first account detail in the group.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountDetailTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;

public class CVACreditLimitAccountGroupDetailPanel extends SBPanel
{

	/**
	 * Caption and value labels come in pairs. Each field stays null until its getter first runs,
	 * and from then on the getter returns that same instance.
	 */
	private SBI18NLabel creditLimitAccountGroupNameLbl = null;
	private SBLabel accountGroupNameTxt = null;

	private SBI18NLabel countryLbl = null;
	private SBLabel countryTxt = null;

	private SBI18NLabel currencyLbl = null;
	private SBLabel currencyTxt = null;

	private SBI18NLabel statusLbl = null;
	private SBLabel statusTxt = null;

	/**
	 * Despite its name, this pair holds the group description caption and value, built by
	 * getCreditLimitAccountGroupDesc and getCreditLimitAccountGroupDescTxt.
	 */
	private SBI18NLabel creditLimitAccountGroupLbl = null;
	private SBLabel creditLimitAccountGroupTxt = null;

	public CVACreditLimitAccountGroupDetailPanel()
	{
		initialize();
	}

	private void initialize()
	{
		// Grid columns run from 0 to 2, with captions on even rows and their values on the odd row
		// beneath. Column 0 has a 100-pixel left inset and the other columns 5. Captions get 5
		// pixels above but values only 2, so each value sits close under its caption.
		this.setLayout(new GridBagLayout());

		GridBagConstraints gcAccountGroupNameLbl = new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 100, 0, 0), 0, 0);
		add(getCreditLimitAccountGroupNameLbl(), gcAccountGroupNameLbl);

		GridBagConstraints gcCreditLimitAccountGroupNameTxt = new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 100, 0, 0), 0, 0);
		add(getCreditLimitAccountGroupNameTxt(),
				gcCreditLimitAccountGroupNameTxt);

		GridBagConstraints gcCountryLbl = new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);
		add(getCountryLbl(), gcCountryLbl);

		GridBagConstraints gcCountryTxt = new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 0, 0);
		add(getCountryTxt(), gcCountryTxt);

		GridBagConstraints gcCurrencyLbl = new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);
		add(getCurrencyLbl(), gcCurrencyLbl);

		GridBagConstraints gcCurrencyTxt = new GridBagConstraints(2, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 0, 0);
		add(getCurrencyTxt(), gcCurrencyTxt);

		// The second caption and value block reuses columns 0 and 1 at rows 2 and 3, leaving
		// column 2 empty in those rows.
		GridBagConstraints gcCreditLimitAccountGroupDescLbl = new GridBagConstraints(
				0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 100, 0, 0), 0, 0);
		add(getCreditLimitAccountGroupDesc(), gcCreditLimitAccountGroupDescLbl);

		GridBagConstraints gcCreditLimitAccountGroupDescTxt = new GridBagConstraints(
				0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 100, 0, 0), 0, 0);
		add(getCreditLimitAccountGroupDescTxt(),
				gcCreditLimitAccountGroupDescTxt);
		GridBagConstraints gcStatusLbl = new GridBagConstraints(1, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0);
		add(getStatusLbl(), gcStatusLbl);

		GridBagConstraints gcStatusTxt = new GridBagConstraints(1, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 0, 0);
		add(getStatusTxt(), gcStatusTxt);
	}

	public SBI18NLabel getCreditLimitAccountGroupNameLbl()
	{
		if (creditLimitAccountGroupNameLbl == null)
		{
			creditLimitAccountGroupNameLbl = new SBI18NLabel(
					"PAY_INIcreditLimitAccountGroupName");
		}
		return creditLimitAccountGroupNameLbl;
	}

	public SBLabel getCreditLimitAccountGroupNameTxt()
	{
		if (accountGroupNameTxt == null)
		{
			accountGroupNameTxt = new SBLabel("");
			// Setting size, minimum, maximum and preferred to the same 200 by 22 pins the label.
			// With fill NONE, GridBagLayout then keeps every value cell that size whatever text it
			// shows, and each value label getter repeats this.
			Dimension dimensions = new Dimension(200, 22);
			accountGroupNameTxt.setSize(dimensions);
			accountGroupNameTxt.setMinimumSize(dimensions);
			accountGroupNameTxt.setMaximumSize(dimensions);
			accountGroupNameTxt.setPreferredSize(dimensions);
		}
		return accountGroupNameTxt;
	}

	public SBI18NLabel getCountryLbl()
	{
		if (countryLbl == null)
		{
			countryLbl = new SBI18NLabel("INIcountryRegion");
		}
		return countryLbl;
	}

	public SBLabel getCountryTxt()
	{
		if (countryTxt == null)
		{
			countryTxt = new SBLabel("");
			Dimension dimensions = new Dimension(200, 22);
			countryTxt.setSize(dimensions);
			countryTxt.setMinimumSize(dimensions);
			countryTxt.setMaximumSize(dimensions);
			countryTxt.setPreferredSize(dimensions);
		}
		return countryTxt;
	}

	public SBI18NLabel getCurrencyLbl()
	{
		if (currencyLbl == null)
		{
			currencyLbl = new SBI18NLabel("PAY_INIcurrency");
		}
		return currencyLbl;
	}

	public SBLabel getCurrencyTxt()
	{
		if (currencyTxt == null)
		{
			currencyTxt = new SBLabel("");
			Dimension dimensions = new Dimension(200, 22);
			currencyTxt.setSize(dimensions);
			currencyTxt.setMinimumSize(dimensions);
			currencyTxt.setMaximumSize(dimensions);
			currencyTxt.setPreferredSize(dimensions);
		}
		return currencyTxt;
	}

	public SBI18NLabel getCreditLimitAccountGroupDesc()
	{
		if (creditLimitAccountGroupLbl == null)
		{
			creditLimitAccountGroupLbl = new SBI18NLabel(
					"PAY_INIcreditLimitAccountGroupDescription");
		}
		return creditLimitAccountGroupLbl;
	}

	public SBLabel getCreditLimitAccountGroupDescTxt()
	{
		if (creditLimitAccountGroupTxt == null)
		{
			creditLimitAccountGroupTxt = new SBLabel("");
			Dimension dimensions = new Dimension(200, 22);
			creditLimitAccountGroupTxt.setSize(dimensions);
			creditLimitAccountGroupTxt.setMinimumSize(dimensions);
			creditLimitAccountGroupTxt.setMaximumSize(dimensions);
			creditLimitAccountGroupTxt.setPreferredSize(dimensions);
		}
		return creditLimitAccountGroupTxt;
	}

	public SBI18NLabel getStatusLbl()
	{
		if (statusLbl == null)
		{
			statusLbl = new SBI18NLabel("PAY_INIstatus");
		}
		return statusLbl;
	}

	public SBLabel getStatusTxt()
	{
		if (statusTxt == null)
		{
			statusTxt = new SBLabel("");
			Dimension dimensions = new Dimension(200, 22);
			statusTxt.setSize(dimensions);
			statusTxt.setMinimumSize(dimensions);
			statusTxt.setMaximumSize(dimensions);
			statusTxt.setPreferredSize(dimensions);
		}
		return statusTxt;
	}

	/**
	 * Writes the group record into the value labels. It uses the fields directly rather than the
	 * getters, relying on the constructor having created them. Name and description are copied as
	 * given, and status is first passed through getDisplayStatus.
	 */
	protected void populateDetail(CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO)
	{
		this.accountGroupNameTxt.setText(creditLimitAccountGroupCRUDTO
				.getCreditLimitAccountGroupName());
		this.creditLimitAccountGroupTxt.setText(creditLimitAccountGroupCRUDTO
				.getCreditLimitAccountGroupDesc());
		this.statusTxt.setText(getDisplayStatus(
				creditLimitAccountGroupCRUDTO.getStatus(),
				creditLimitAccountGroupCRUDTO.getAuthoriseStatus()));
		List<CreditLimitAccountDetailTO> creditLimitAccountDetailList = creditLimitAccountGroupCRUDTO
				.getCreditLimitAccountDetails();

		// Country and currency come only from the first account detail. For example, if the first
		// detail has currency code ZAR, the label shows ZAR whatever later entries hold. With a
		// null or empty list, both labels keep their previous text.
		if ((creditLimitAccountGroupCRUDTO != null)
				&& (creditLimitAccountDetailList != null)
				&& (creditLimitAccountDetailList.size() > 0))
		{
			// The first detail's country code is turned into a display name through the
			// CountryDetails singleton. The country it returns is dereferenced at once, so the
			// code must be one that CountryDetails knows.
			String countryName = CountryDetails.getInstance()
					.getCountry(
							creditLimitAccountDetailList.get(0)
									.getCountryCode()).getCountryName();
			this.countryTxt.setText(countryName);
			this.currencyTxt.setText(creditLimitAccountDetailList.get(0)
					.getCurrencyCode());
		}
	}

	/**
	 * Maps a status code to display text. Status "N" is looked up on its own as an entity status,
	 * any other non-null status is looked up together with the authorisation status, and a null
	 * status gives null.
	 */
	private String getDisplayStatus(String status, String authoriseStatus)
	{
		String statusCode = null;

		if (status != null)
		{
			if ("N".equals(status))
			{
				statusCode = Internationalizer.getInstance().retreiveEntityStatus(
						status);

			}
			else
			{
				statusCode = Internationalizer.getInstance().retreiveAuthorisationStatus(
						status, authoriseStatus);
			}
		}
		return statusCode;
	}

}
