/*
 * Builds the criteria form once in the constructor and lets the controller read each criterion
 * through lazily created getters. Every field therefore exists whether or not it is laid out.
 * isMandateSearch decides whether the debtor, type, bank and amount rows join the first row. Every
 * combo box starts with the all entry, which MandatesController reads as no criterion and which
 * reset selects again. The reset button clears the form and then runs the same controller search
 * as the search button.
 */
package za.co.sb.payments.client.mandates;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.utils.timezone.SBTimeZones;

/**
 * The search criteria of a mandate search screen ({@link MandatesController}): creation (or
 * acceptance) date range, contract and mandate references, debtor, status, origination, mandate type,
 * bank and amounts. Search and reset hand on to the controller.
 */
public class MandateDetailsPnl extends SBPanel
{
	private static final long serialVersionUID = 1L;

	/** The bank names already in the bank name combo box. */
	protected Set<String> debtorBankSet = new HashSet<String>();

	private final MandatesController mandatesController;
	private SBDateRangePanel dateRange;
	private JCheckBox acceptanceDateCheckBox;
	private SBTextField contractReferenceField;
	private SBTextField mandateReferenceField;
	private SBTextField debtorIdentificationField;
	private SBTextField debtorNameField;
	private SBTextField bankAccountNumberField;
	private SBTextField installmentAmountField;
	private SBTextField maxCollectionAmountField;
	private SBJComboBox statusComboBox;
	private SBJComboBox originationTypeComboBox;
	private SBJComboBox mandateTypeComboBox;
	private SBJComboBox bankNameComboBox;

	public MandateDetailsPnl(MandatesController mandatesController)
	{
		this.mandatesController = mandatesController;
		setBorder(new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIsearchCriteria"));
		SBI18NButton search = new SBI18NButton("INIsearch");
		// The controller loads the first page in a background worker, so the click returns at
		// once.
		search.addActionListener(event -> mandatesController.search());
		SBI18NButton reset = new SBI18NButton("INIreset");
		// Clearing comes first, so the reload runs with the cleared criteria.
		reset.addActionListener(event -> {
			reset();
			mandatesController.search();
		});
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// The date range spans two grid columns, and every cell in these rows stretches
		// horizontally with equal weight.
		helper.weightX(1).fillHoriz().gridWidth(2).add(getDateRange()).gridWidth(1).add(getAcceptanceDateCheckBox())
				.add(field("ContractReference", getContractReferenceField(), "INIcontractReference"))
				.add(field("Status", getStatusComboBox(), "INIstatus")).newRow();
		// An instruction search leaves these fields out of the layout, but reset and the
		// controller's getters still create and read them through their getters.
		if (mandatesController.isMandateSearch())
		{
			helper.add(field("MandateReference", getMandateReferenceField(), "INImandateReference"))
					.add(field("DebtorIdentification", getDebtorIdentificationField(), "INIdebtorIdentification"))
					.add(field("DebtorName", getDebtorNameField(), "INIdebtorName"))
					.add(field("OriginationType", getOriginationTypeComboBox(), "INIoriginationType"))
					.add(field("MandateType", getMandateTypeComboBox(), "INImandateType")).newRow()
					.add(field("BankName", getBankNameComboBox(), "INIbankName"))
					.add(field("BankAccountNumber", getBankAccountNumberField(), "INIaccountNumber"))
					.add(field("InstallmentAmount", getInstallmentAmountField(), "INIcollectionAmount"))
					.add(field("MaxCollectionAmount", getMaxCollectionAmountField(), "INImaximumCollectionAmount"));
		}
		// The last row drops weight and fill and anchors east; the empty label takes one cell
		// before the two buttons.
		helper.weightX(0).fillNone().anchorE().add(new SBLabel("")).add(search).add(reset);
	}

	private static StateAwareField field(String key, javax.swing.JComponent component, String titleKey)
	{
		return new StateAwareField(key, component, false, FillBehavior.BOTH, titleKey);
	}

	public void reset()
	{
		getDateRange().reset();
		// Unchecked, the controller's isAcceptanceDateSelected answers false.
		getAcceptanceDateCheckBox().setSelected(false);
		for (SBTextField field : new SBTextField[] { getContractReferenceField(), getMandateReferenceField(), getDebtorIdentificationField(),
				getDebtorNameField(), getBankAccountNumberField(), getInstallmentAmountField(), getMaxCollectionAmountField() })
		{
			field.setText("");
		}
		for (SBJComboBox combo : new SBJComboBox[] { getStatusComboBox(), getOriginationTypeComboBox(), getMandateTypeComboBox(), getBankNameComboBox() })
		{
			// allCombo put INI_ALL first in all four combo boxes, so this item always exists; the
			// controller's chosen turns it into null, meaning no criterion.
			combo.setSelectedItem(MandateConstants.INI_ALL);
		}
	}

	public MandatesController getMandatesController()
	{
		return mandatesController;
	}

	/** The last thirty days up to today. */
	public SBDateRangePanel getDateRange()
	{
		if (dateRange == null)
		{
			Date today = new Date();
			// 30L keeps the product in long, because 30 × 24 × 60 × 60 × 1000 is 2,592,000,000 ms,
			// above the int limit of 2,147,483,647. The from date keeps the current time of day,
			// and MandatesController.getFromDate moves it to the start of the day.
			dateRange = new SBDateRangePanel("INIdateCreated", new Date(today.getTime() - 30L * 24 * 60 * 60 * 1000), today, false, SBTimeZones.SERVER);
		}
		return dateRange;
	}

	public JCheckBox getAcceptanceDateCheckBox()
	{
		if (acceptanceDateCheckBox == null)
		{
			acceptanceDateCheckBox = new JCheckBox(Internationalizer.getInstance().retrieveValue("INIacceptanceDate"));
		}
		return acceptanceDateCheckBox;
	}

	public SBTextField getContractReferenceField()
	{
		if (contractReferenceField == null)
		{
			contractReferenceField = textField();
		}
		return contractReferenceField;
	}

	public SBTextField getMandateReferenceField()
	{
		if (mandateReferenceField == null)
		{
			mandateReferenceField = textField();
		}
		return mandateReferenceField;
	}

	public SBTextField getDebtorIdentificationField()
	{
		if (debtorIdentificationField == null)
		{
			debtorIdentificationField = textField();
		}
		return debtorIdentificationField;
	}

	public SBTextField getDebtorNameField()
	{
		if (debtorNameField == null)
		{
			debtorNameField = textField();
		}
		return debtorNameField;
	}

	public SBTextField getBankAccountNumberField()
	{
		if (bankAccountNumberField == null)
		{
			bankAccountNumberField = textField();
		}
		return bankAccountNumberField;
	}

	public SBTextField getInstallmentAmountField()
	{
		if (installmentAmountField == null)
		{
			installmentAmountField = textField();
		}
		return installmentAmountField;
	}

	public SBTextField getMaxCollectionAmountField()
	{
		if (maxCollectionAmountField == null)
		{
			maxCollectionAmountField = textField();
		}
		return maxCollectionAmountField;
	}

	public SBJComboBox getStatusComboBox()
	{
		if (statusComboBox == null)
		{
			// The items are the status texts in display order, and MandatesController.getStatus
			// maps the chosen text back to its code.
			statusComboBox = allCombo(MandateConstants.getStatusMap().values());
		}
		return statusComboBox;
	}

	public SBJComboBox getOriginationTypeComboBox()
	{
		if (originationTypeComboBox == null)
		{
			// These plain texts have no code map, so the controller sends the chosen text as it
			// stands.
			originationTypeComboBox = allCombo(java.util.Arrays.asList("Online", "File upload"));
		}
		return originationTypeComboBox;
	}

	public SBJComboBox getMandateTypeComboBox()
	{
		if (mandateTypeComboBox == null)
		{
			// map builds a new LinkedHashMap on every call, so removing the empty select code here
			// leaves other users untouched; all takes its place, followed by Fixed, Variable and
			// Usage based.
			java.util.Map<String, String> types = MandateConstants.getDebitValueTypeMap();
			types.remove("");
			mandateTypeComboBox = allCombo(types.values());
		}
		return mandateTypeComboBox;
	}

	public SBJComboBox getBankNameComboBox()
	{
		if (bankNameComboBox == null)
		{
			// Built here with only the all entry.
			bankNameComboBox = allCombo(java.util.Collections.<String> emptyList());
		}
		return bankNameComboBox;
	}

	private static SBTextField textField()
	{
		// The 20 columns would set the width, but setSizeForComponents then pins both the
		// preferred and the minimum size to 150 by 22 pixels.
		SBTextField field = new SBTextField(20);
		MandateConstants.setSizeForComponents(150, field);
		return field;
	}

	@SuppressWarnings("unchecked")
	private static SBJComboBox allCombo(java.util.Collection<String> items)
	{
		SBJComboBox combo = new SBJComboBox();
		// INI_ALL must stay first, because reset selects it and the controller treats it as no
		// filter.
		combo.addItem(MandateConstants.INI_ALL);
		for (String item : items)
		{
			combo.addItem(item);
		}
		MandateConstants.setSizeForComponents(150, combo);
		return combo;
	}
}
