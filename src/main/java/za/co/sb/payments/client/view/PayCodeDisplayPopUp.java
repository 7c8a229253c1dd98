/*
 * Shows a pop-up panel listing transaction pay codes, with a heading label, a scrollable table and
 * a close button stacked in three grid-bag rows. The caller stores the list with
 * setTransactionPayCodeValueViewList. initialize lays out the lazily created components.
 * setInitializationDataOnScreen then turns the stored list into table rows, or shows an
 * information message when there is nothing to show. fetchInitializationData hands the same stored
 * list back.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.translator.DataTranslator;
import za.co.sb.payments.common.to.instruction.TransactionPayCodeValueTO;

public class PayCodeDisplayPopUp extends SBPanel implements ScreenComponent
{

	private static final long serialVersionUID = 1L;

	private SBNavButton closeBtn = null;
	protected SBLabel lblPayCodeList = null;
	protected SBScrollableTable3 tblPayCodes = null;
	/**
	 * Holds the pay codes supplied by the caller; it is null until set, and both
	 * setInitializationDataOnScreen and fetchInitializationData read it.
	 */
	private List<TransactionPayCodeValueTO> transactionPayCodeValueViewList = null;

	protected SBLabel lblPayCodeOne;
	protected SBLabel lblPayCodeTwo;
	protected SBLabel payCodeOneValue;
	protected SBLabel payCodeTwoValue;

	public void initialize()
	{
		// Button specific constraints
		GridBagConstraints closeButtonConstraints = new GridBagConstraints();
		// The 360-pixel left inset pushes the close button toward the right of row 2, below the
		// table.
		closeButtonConstraints.insets = new Insets(10, 360, 10, 10);
		closeButtonConstraints.gridx = 0;
		closeButtonConstraints.gridy = 2;
		closeButtonConstraints.ipadx = 0;
		closeButtonConstraints.ipady = 0;

		// table constraints
		GridBagConstraints tableConstraints = new GridBagConstraints();
		tableConstraints.fill = GridBagConstraints.BOTH;
		tableConstraints.gridx = 0;
		tableConstraints.gridy = 1;
		tableConstraints.ipadx = 28;
		// Negative internal padding shrinks the table's preferred height by 193 pixels, while the
		// weights of 1.0 let it take all spare space when the panel grows.
		tableConstraints.ipady = -193;
		tableConstraints.weightx = 1.0d;
		tableConstraints.weighty = 1.0d;
		tableConstraints.insets = new Insets(5, 0, 0, 0);

		// payCode details label constraints
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.fill = GridBagConstraints.NONE;
		labelConstraints.gridx = 0;
		labelConstraints.gridy = 0;
		labelConstraints.ipadx = 0;
		labelConstraints.ipady = 0;
		labelConstraints.anchor = GridBagConstraints.WEST;
		labelConstraints.insets = new Insets(0, 5, 0, 0);

		// The layout must be set before the add calls so that each constraints object is applied
		// to its component.
		setLayout(new GridBagLayout());

		add(getLblPayCodeDetailsTable(), labelConstraints);
		add(getTblPayCodes(), tableConstraints);
		add(getCloseBtn(), closeButtonConstraints);
	}

	public void initializeAndLayoutComponents()
	{
		initialize();
	}

	public void notifyAction(String actionKey)
	{
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	public void setInitializationDataOnScreen(Object initializationData)
	{
		// Reads the list stored by setTransactionPayCodeValueViewList, not the argument; a null
		// list and an empty translated list both lead to the same information message.
		if (transactionPayCodeValueViewList == null)
		{
			setMessage(getNoProfilesMessage());
		}
		else
		{
			List tableData = DataTranslator.getListOfDataFromTOList(transactionPayCodeValueViewList);
			if (tableData.isEmpty())
			{
				setMessage(getNoProfilesMessage());
			}
			else
			{
				// tblPayCodes is used directly, so initialize or getTblPayCodes must run first,
				// otherwise this line throws a NullPointerException.
				tblPayCodes.getSBTable3().setData(tableData);
			}
		}
	}

	public SBLabel getLblPayCodeDetailsTable()
	{
		if (lblPayCodeList == null)
		{
			String label = Internationalizer.getInstance().retrieveValue("PAY_INIpayCodeDetails");
			lblPayCodeList = new SBLabel(label);
		}
		return lblPayCodeList;
	}

	@Override
	public List<TransactionPayCodeValueTO> fetchInitializationData()
	{
		return transactionPayCodeValueViewList;
	}

	protected SBScrollableTable3 getTblPayCodes()
	{
		if (tblPayCodes == null)
		{
			// Column layout comes from an XML resource on the context class loader; the table is
			// built once and reused on later calls.
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_TransactionPayCodesListTable.xml");
			tblPayCodes = new SBScrollableTable3(new SBTable3(inputStream));
		}

		return tblPayCodes;

	}

	protected SBMessage getNoProfilesMessage()
	{
		// A new information message object is created on every call.
		return new SBMessage(SBMessage.INFORMATION_MESSAGE, "MSGnoPaymentProfiles");
	}

	public SBNavButton getCloseBtn()
	{
		if (closeBtn == null)
		{
			// Created once; later calls return the same button.
			closeBtn = new SBNavButton("Close", "INIclose");
		}
		return closeBtn;
	}

	public List<TransactionPayCodeValueTO> getTransactionPayCodeValueViewList()
	{
		return transactionPayCodeValueViewList;
	}

	/**
	 * @param transactionPayCodeValueViewList
	 *            the transactionPayCodeValueViewList to set
	 */
	public void setTransactionPayCodeValueViewList(List<TransactionPayCodeValueTO> transactionPayCodeValueViewList)
	{
		this.transactionPayCodeValueViewList = transactionPayCodeValueViewList;
	}

}
