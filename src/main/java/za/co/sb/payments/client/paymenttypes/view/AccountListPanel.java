/*
 * Shows a customer agreement's name above a table of its accounts, laid out in one grid bag
 * column. The table is built lazily from a table descriptor resource whose name the constructor
 * receives. setTableData turns each account into a Data row, adding its country's display name and
 * a blank short name, and hands the rows to the table model. getAccountData returns that same row
 * list.
 */
package za.co.sb.payments.client.paymenttypes.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.Border;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.utils.country.CountryDetails;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.reference.to.CountryTO;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoListTO;
import za.co.sb.payments.customerpaymenttypeservice.to.AccountInfoTO;

/**
 * Panel for showing the account information list in the accounts tab.
 */
public class AccountListPanel extends SBPanel {
	private static final long serialVersionUID = 1L;
	private List<Data> accountData;
	private SBLabel lblValueAgreement;
	private transient Border accountsPanelBorder;
	private SBScrollableTable3 tblLinkedAccounts;
	private String xmlName;

	/**
	 * Constructor .
	 *
	 * @param xmltype the table descriptor resource name
	 */
	public AccountListPanel(final String xmltype)
	{
		// The name must be stored before layout, because layout builds the table and reads the
		// descriptor resource by this name.
		xmlName = xmltype;
		initialiseAndLayoutComponents();
	}

	/**
	 * The initialization method for the panel.
	 */
	private void initialiseAndLayoutComponents() {
		setLayout(new GridBagLayout());

		// Agreement tag
		final GridBagConstraints gcAgreementLbl = new GridBagConstraints();
		// This label and the agreement name below share cell (0,0). The name's top inset of 35
		// against this 15 puts the name under the label instead of over it.
		gcAgreementLbl.insets = new Insets(15, 4, 5, 0);
		gcAgreementLbl.gridy = 0;
		gcAgreementLbl.anchor = GridBagConstraints.NORTHWEST;
		gcAgreementLbl.gridx = 0;

		// Agreement name
		final GridBagConstraints gcAgreementTxt = new GridBagConstraints();
		gcAgreementTxt.insets = new Insets(35, 4, 5, 0);
		gcAgreementTxt.gridy = 0;
		// Widens the agreement name label by 150 pixels, so a long name has room even before text
		// is set.
		gcAgreementTxt.ipadx = 150;
		gcAgreementTxt.ipady = 0;
		gcAgreementTxt.anchor = GridBagConstraints.NORTHWEST;
		gcAgreementTxt.gridx = 0;
		gcAgreementTxt.fill = GridBagConstraints.NONE;

		final SBI18NLabel lblAgreement = new SBI18NLabel();
		lblAgreement.setText("INIcustomerAgreement");
		this.add(lblAgreement, gcAgreementLbl);
		this.add(getTxtAgreement(), gcAgreementTxt);

		this.setBorder(getAccountsPanelBorder());
		final GridBagConstraints gcAccListTbl = new GridBagConstraints();
		gcAccListTbl.fill = GridBagConstraints.BOTH;
		gcAccListTbl.gridx = 0;
		// Row 2 puts the table below the shared agreement cell. Weights of 1 let the table take
		// all extra space when the panel grows.
		gcAccListTbl.gridy = 2;
		gcAccListTbl.ipadx = 0;
		gcAccListTbl.ipady = 0;
		gcAccListTbl.weightx = 1;
		gcAccListTbl.weighty = 1;
		gcAccListTbl.insets = new Insets(5, 5, 5, 5);
		this.add(getAccountsTable(), gcAccListTbl);
	}
	/**
	 * Method to get the accounts table
	 * @return the accounts table
	 */
	protected SBScrollableTable3 getAccountsTable() {

		if (tblLinkedAccounts == null) {
			// The descriptor is read through the context class loader, and the stream goes
			// straight into the SBTable3 constructor.
			final InputStream inputStream = (Thread.currentThread().getContextClassLoader().getResourceAsStream(xmlName));
			tblLinkedAccounts = new SBScrollableTable3(new SBTable3(inputStream));
		}
		return tblLinkedAccounts;

	}
	/**
	 * Fills the accounts table with the given accounts.
	 *
	 * @param accountInfoListTO the accounts to show
	 */
	public void setTableData(final AccountInfoListTO accountInfoListTO) {

		// With a null argument the previous accountData is kept and passed to the table model
		// again.
		if (accountInfoListTO != null) {
			accountData = new ArrayList<>();
			for (final AccountInfoTO account : accountInfoListTO.getAccounts()) {
				// An account whose country code is not found keeps whatever display name it
				// already had.
				final CountryTO country = CountryDetails.getInstance().getCountry(account.getCountryCode());
				if (country != null) {
					account.setCountryDisplayName(country.getCountryName());
				}
				final Data data = TransferObjectUtil.returnAsData(account);
				// Each row gets an empty "shortname" value alongside the account's own fields.
				data.addValue("shortname", "");
				accountData.add(data);
			}
		}
		// Before the first non-null call, accountData is null, so the table model is left
		// untouched.
		if (accountData != null) {
			getAccountsTable().getSBTable3().getTableModel().setData(accountData);
		}

	}

	private SBLabel getTxtAgreement() {
		if (lblValueAgreement == null) {
			lblValueAgreement = new SBLabel();
		}
		return lblValueAgreement;

	}

	public void setTxtAgreement(final String agreementName) {
		// This works because the constructor always creates lblValueAgreement during layout
		// through getTxtAgreement.
		lblValueAgreement.setText(agreementName);
	}

	private Border getAccountsPanelBorder() {

		if (accountsPanelBorder == null) {
			accountsPanelBorder = new SBI18NTitledBorder("PAY_INIcustomerAgreementDetails");
		}
		return accountsPanelBorder;
	}
	/**
	 * Returns the same list last handed to the table model. It stays null until setTableData
	 * receives accounts.
	 */
	public List<Data> getAccountData() {
		return accountData;
	}

}
