/*
 * Builds editor and renderer components for table cells and masks beneficiary fields. Eight header
 * ids are recognised, matched case-insensitively. For those headers, a value whose text contains
 * the hide marker is replaced by a label. Other values, and any other header, get a plain
 * JTextField showing the value as text and tooltip. The isBlankMask flag is fixed at construction
 * and chooses between a detail label with an access-permission tooltip and an empty label. The
 * editor and renderer paths make identical choices and never read the table, row Data or external
 * editor/renderer arguments.
 */
package za.co.sb.core.client.components.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;

import za.co.sb.core.client.components.label.SBDetailLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.table.editors.SBExternalEditor3;
import za.co.sb.core.client.components.table.renderers.SBHideBenExternalRenderer3;
import za.co.sb.core.datamodel.Data;

public class ExternalHideBeneficiaryTableCellProvider
{
	private static final String TRANSFER_CURRENCY = "TransferCurrency";

	private static final String ACCOUNT_SERVICING_BANK = "AccountServicingBank";

	private static final String TRANSACTION_AMOUNT = "TransactionAmount";

	private static final String NAME = "Name";

	private static final String ACCOUNT_NAME = "AccountName";

	private static final String ACCOUNT_NUMBER = "AccountNumber";

	/**
	 * Marker searched for anywhere in the value's toString result; any occurrence, even inside
	 * other text, triggers masking.
	 */
	private static final String HIDE = "#HIDE_BEN#";

	private static final String CURRENCY = "Currency";

	private static final String AMOUNT = "Amount";

	private static final String BENEFICIARY_TOOLTIP = "Beneficiary details are not available due to access permission";
	
	/**
	 * When true, masked cells show a bare SBLabel with no tooltip. When false, they show an
	 * SBDetailLabel carrying BENEFICIARY_TOOLTIP.
	 */
	private boolean isBlankMask = false;
	
	/**
	 * The Boolean argument is auto-unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public ExternalHideBeneficiaryTableCellProvider(Boolean isBlankMask)
	{
		this.isBlankMask = isBlankMask;
	}

	/**
	 * Headers outside the eight names fall through to getTextField, which never checks the marker.
	 * A marker value under an unknown header is therefore shown verbatim.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, String headerId, Data dataForRow,
			SBExternalEditor3 externalEditor)
	{
		if (AMOUNT.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (CURRENCY.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (ACCOUNT_NUMBER.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (ACCOUNT_SERVICING_BANK.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (ACCOUNT_NAME.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (NAME.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (TRANSACTION_AMOUNT.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (TRANSFER_CURRENCY.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		}
		return this.getTextField(value);
	}

	/**
	 * Returns null for every component; nothing typed into the editor's text field is extracted
	 * here.
	 */
	public Object getCellEditorValue(Component displayedComponent)
	{
		return null;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, String headerId, Data dataForRow,
			SBHideBenExternalRenderer3 externalRenderer)
	{
		if (AMOUNT.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (CURRENCY.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (ACCOUNT_NUMBER.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (ACCOUNT_SERVICING_BANK.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (ACCOUNT_NAME.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (NAME.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		} else if (TRANSACTION_AMOUNT.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);

		} else if (TRANSFER_CURRENCY.equalsIgnoreCase(headerId))
		{
			return getComponent(value, headerId);
		}
		return getTextField(value);
	}

	private JTextField getTextField(Object val)
	{
		JTextField sbTextField = new JTextField();
		if (val != null)
		{
			sbTextField.setText(val.toString());
			sbTextField.setToolTipText(val.toString());
		}
		return sbTextField;
	}

	/**
	 * The text field is filled before the marker check but discarded when masking applies. For
	 * example, value "X#HIDE_BEN#" under header "amount" returns the label, not the field. A null
	 * value yields an empty text field.
	 */
	private Component getComponent(Object value, String headerId)
	{
		JTextField sbTextField = new JTextField();
		if (value != null)
		{
			sbTextField.setText(value.toString());
			sbTextField.setToolTipText(value.toString());
		}
		if (value != null && value.toString().contains(HIDE))
		{
			return getHideBenComp();
		}
		return sbTextField;
	}

	private Component getHideBenComp()
	{
		SBDetailLabel detailLabel = new SBDetailLabel();
		if (!isBlankMask)
		{
			detailLabel.setToolTipText(BENEFICIARY_TOOLTIP);
			return detailLabel;
		}
		return new SBLabel();

	}
}
