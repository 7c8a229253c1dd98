/*
 * Builds a panel for one credit limit account group: the detail panel on top, a table of the
 * group's accounts below it, and a close button at the bottom. It acts as a ScreenComponent. A
 * caller sets the group record with setCreditLimitAccountGroupCRUDTO, then
 * setInitializationDataOnScreen pushes that record into the detail panel and turns its account
 * details into table rows. fetchInitializationData loads nothing and returns null, so the record
 * has to be supplied before the screen is populated.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountDetailTO;
import za.co.sb.payments.creditlimitservice.cva.to.CreditLimitAccountGroupCRUDTO;
import za.co.sb.payments.to.creditlimits.CreditLimitAccountListTO;

public class CVACreditLimitAccountGroupPopup extends SBPanel implements ScreenComponent
{
	/**
	 * Created lazily by getProductListTbl3. populateTable writes to this field directly, relying
	 * on initialize having built it already.
	 */
	public SBScrollableTable3 accountTable = null;

	public SBNavButton printBtn = null;

	private CreditLimitAccountListTO creditLimitAccountListTO;

	public CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO;
	private SBNavButton closeBtn = null;

	private CVACreditLimitAccountGroupDetailPanel creditLimitDetailPnl = null;

	private String creditLimitAccountGroupName = null;

	private List<CreditLimitAccountDetailTO> creditLimitAccountDetails = null;

	public String getCreditLimitAccountGroupName()
	{
		return creditLimitAccountGroupName;
	}

	public void setCreditLimitAccountGroupName(String creditLimitAccountGroupName)
	{
		this.creditLimitAccountGroupName = creditLimitAccountGroupName;
	}

	public CVACreditLimitAccountGroupPopup()
	{
		initialize();
	}

	public void initialize()
	{
		// Row 0 holds the detail panel, stretched horizontally. Row 1 holds the table across two
		// columns with weighty 1.0, so only the table grows when extra height is available. Row 2
		// holds the button strip.
		setLayout(new GridBagLayout());

		GridBagConstraints gcDetailsPnl = new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0);
		getDetailsPnl().setBorder(
				new SBI18NTitledBorder("PAY_INIcreditLimitAccountGroupDetail"));
		add(getDetailsPnl(), gcDetailsPnl);

		GridBagConstraints gcProductTablePnl = new GridBagConstraints(0, 1, 2,
				1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
		add(getProductListTbl3(), gcProductTablePnl);

		SBPanel buttonPnl = new SBPanel();
		buttonPnl.setLayout(new GridBagLayout());

		GridBagConstraints gcButtonPnl = new GridBagConstraints(0, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0);

		// The 470-pixel left inset pushes the close button to the right inside its strip, while
		// the strip itself is anchored south-west.
		GridBagConstraints gccloseBtn = new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(0, 470, 0, 0), 0, 0);
		buttonPnl.add(getCloseBtn(), gccloseBtn);

		add(buttonPnl, gcButtonPnl);
	}

	public SBScrollableTable3 getProductListTbl3()
	{
		if (accountTable == null)
		{
			// The table's setup is read from the pay_AccountTable.xml resource through the current
			// thread's context class loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_AccountTable.xml");
			accountTable = new SBScrollableTable3(new SBTable3(
					inputStream));
		}
		return accountTable;
	}

	public CVACreditLimitAccountGroupDetailPanel getDetailsPnl()
	{
		if (creditLimitDetailPnl == null)
		{
			creditLimitDetailPnl = new CVACreditLimitAccountGroupDetailPanel();

		}
		return creditLimitDetailPnl;
	}

	public SBNavButton getCloseBtn()
	{
		if (closeBtn == null)
		{
			closeBtn = new SBNavButton("CloseId", "PAY_INIclose");
		}
		return closeBtn;
	}

	@Override
	public void initializeAndLayoutComponents()
	{
	}

	@Override
	public void notifyAction(String arg0)
	{
	}

	/**
	 * Only reassigns the group record to itself through its getter; nothing is fetched. The null
	 * it returns goes unused here, because setInitializationDataOnScreen ignores its argument.
	 */
	@Override
	public Object fetchInitializationData()
	{
		creditLimitAccountGroupCRUDTO = getCreditLimitAccountGroupCRUDTO();
		return null;

	}

	/**
	 * The group record must already be set. The detail panel reads it first, then its account
	 * detail list fills the table and is also stored in creditLimitAccountDetails, where the
	 * getter can retrieve it later.
	 */
	@Override
	public void setInitializationDataOnScreen(Object arg0)
	{
		creditLimitDetailPnl.populateDetail(creditLimitAccountGroupCRUDTO);
		setCreditLimitAccountGroupCRUDTO(getCreditLimitAccountGroupCRUDTO());
		populateTable(creditLimitAccountGroupCRUDTO
				.getCreditLimitAccountDetails());
		setCreditLimitAccountDetails(creditLimitAccountGroupCRUDTO
				.getCreditLimitAccountDetails());

	}

	/**
	 * Builds one Data row per account detail, in list order, and replaces the table contents with
	 * those rows. A key is added only when its value is non-null, so a detail with no BIC gives a
	 * row with no bic entry at all. The status cell holds translated text from getDisplayStatus,
	 * not the raw code.
	 */
	private void populateTable(List<CreditLimitAccountDetailTO> creditLimitAccountDetailList)
	{
		List<Data> tableData = new ArrayList<Data>();
		for (CreditLimitAccountDetailTO creditLimitAccountDetailTO : creditLimitAccountDetailList)
		{
			DataImpl data = new DataImpl();

			if (creditLimitAccountDetailTO.getAccountNumber() != null)
			{
				data.addValue("accountNumber",
						creditLimitAccountDetailTO.getAccountNumber());
			}

			if (creditLimitAccountDetailTO.getAccountOwner() != null)
			{
				data.addValue("accountOwner",
						creditLimitAccountDetailTO.getAccountOwner());
			}
			if (creditLimitAccountDetailTO.getAccountName() != null)
			{
				data.addValue("accountName",
						creditLimitAccountDetailTO.getAccountName());
			}

			if (creditLimitAccountDetailTO.getBic() != null)
			{
				data.addValue("bic", creditLimitAccountDetailTO.getBic());
			}
			if (creditLimitAccountDetailTO.getBankName() != null)
			{
				data.addValue("bankName",
						creditLimitAccountDetailTO.getBankName());
			}
			if (creditLimitAccountDetailTO.getStatus() != null)
			{
				data.addValue(
						"status",
						getDisplayStatus(creditLimitAccountDetailTO.getStatus(),
								creditLimitAccountDetailTO.getAuthoriseStatus()));
			}
			tableData.add(data);
		}
		accountTable.getSBTable3().setData(tableData);
	}

	/**
	 * Uses the same mapping as the detail panel. "N" is translated as an entity status on its own,
	 * any other non-null code as an authorisation status together with authoriseStatus, and null
	 * gives null.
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

	public List<CreditLimitAccountDetailTO> getCreditLimitAccountDetails()
	{
		return creditLimitAccountDetails;
	}

	public void setCreditLimitAccountDetails(List<CreditLimitAccountDetailTO> creditLimitAccountDetails)
	{
		this.creditLimitAccountDetails = creditLimitAccountDetails;
	}

	public CreditLimitAccountGroupCRUDTO getCreditLimitAccountGroupCRUDTO()
	{
		return creditLimitAccountGroupCRUDTO;
	}

	public void setCreditLimitAccountGroupCRUDTO(CreditLimitAccountGroupCRUDTO creditLimitAccountGroupCRUDTO)
	{
		this.creditLimitAccountGroupCRUDTO = creditLimitAccountGroupCRUDTO;
	}

	public CreditLimitAccountListTO getCreditLimitAccountListTO()
	{
		return creditLimitAccountListTO;
	}

	public void setCreditLimitAccountListTO(CreditLimitAccountListTO creditLimitAccountListTO)
	{
		this.creditLimitAccountListTO = creditLimitAccountListTO;
	}

}
