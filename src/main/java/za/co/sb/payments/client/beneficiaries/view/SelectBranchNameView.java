/*
 * Specialises the shared bank-search screen for branch lookup. It supplies branch-specific
 * captions, a sort-code field and a branch result table, and it runs the branch code query. Each
 * getter builds its component on the first call and caches it in a field inherited from
 * AbstractSelectBank, so later calls return the same instance. executeQuery sends the inherited
 * queryTO to the flow controller under the BankBranchCodeList key and lengthens each returned BIC
 * code with its branch code before handing the list back. setBicOrSort copies a model's sort code
 * into the shared code field.
 */
package za.co.sb.payments.client.beneficiaries.view;

import java.awt.Dimension;

import javax.swing.BorderFactory;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.reference.to.BICCodeListTO;
import za.co.sb.core.reference.to.BICCodeTO;
import za.co.sb.payments.client.beneficiaries.view.navmodel.SelectBankNavigationDataModel;

public class SelectBranchNameView extends AbstractSelectBank implements ScreenComponent
{

	@Override
	public SBScrollableTable3 getBankListTbl()
	{
		if (bankListTbl == null)
		{
			// Loads the column definition from pay_branchListTable.xml on the classpath and fixes
			// the table at 560 by 80 pixels. listModel is assigned only here, so it stays unset
			// until this getter has first been called.
			bankListTbl = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("pay_branchListTable.xml")));
			bankListTbl.setMaximumSize(new Dimension(560, 80));
			bankListTbl.setMinimumSize(new Dimension(560, 80));
			bankListTbl.setPreferredSize(new Dimension(560, 80));
			listModel = bankListTbl.getSBTable3().getSelectionModel();
		}
		return bankListTbl;
	}

	@Override
	protected SBTextField getBicSwiftOrSortCodeTxt()
	{
		if (bicSwiftOrSortCodeTxt == null)
		{
			// Reuses the inherited BIC/SWIFT-or-sort-code field, here named and sized as a 150 by
			// 22 sort code input.
			bicSwiftOrSortCodeTxt = new SBTextField("sortCodeTxtfield");
			bicSwiftOrSortCodeTxt.setPreferredSize(new Dimension(150, 22));
			bicSwiftOrSortCodeTxt.setSize(new Dimension(150, 22));
			bicSwiftOrSortCodeTxt.setMinimumSize(new Dimension(150, 22));
			bicSwiftOrSortCodeTxt.setMaximumSize(new Dimension(150, 22));
		}
		return bicSwiftOrSortCodeTxt;
	}

	@Override
	protected SBI18NLabel getListOfLbl()
	{
		if (listOfLbl == null)
		{
			listOfLbl = new SBI18NLabel("INIlistofBranches");
		}
		return listOfLbl;
	}

	@Override
	protected SBI18NTitledBorder getSearchPanelBorder()
	{
		if (searchPanelBorder == null)
		{
			searchPanelBorder = new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "INIsearchBankOrBranch");
		}
		return searchPanelBorder;
	}
	

	@Override
	protected SBI18NLabel getBicSwiftOrSortCodeLbl()
	{
		if (bicSwiftOrSortCodeLbl == null)
		{
			bicSwiftOrSortCodeLbl = new SBI18NLabel("INIsortCode");
		}
		return bicSwiftOrSortCodeLbl;
	}

	@Override
	public SBI18NLabel getBankNameLbl()
	{
		if (bankNameLbl == null)
		{
			// The bank name caption carries the mandatory marker, matching the check made in
			// checkFieldCompleted.
			bankNameLbl = new SBI18NLabel("INIbankName", true, SBI18NLabel.ICON_MANDATORY_TYPE);
		}
		return bankNameLbl;
	}

	@Override
	protected SBI18NLabel getFieldsMustBePopulatedLbl()
	{
		if (fieldsMustBePopulatedLbl == null)
		{
			fieldsMustBePopulatedLbl = new SBI18NLabel("INIblank");
		}
		return fieldsMustBePopulatedLbl;
	}

	@Override
	protected void checkFieldCompleted()
	{
		// When fieldCompleted reports the required input missing, both the bank name field and the
		// screen message are set in error with the same key.
		if (!fieldCompleted())
		{
			getBankNameTxt().setInError("ERRBankNameNotProvided");
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRBankNameNotProvided"));
		}
	}

	/**
	 * Returns the inherited navigation model, the same object given to setSelectBranchDataModel.
	 */
	public SelectBankNavigationDataModel getSelectedBranch()
	{
		return selectBankNavigationDataModel;
	}

	public void setSelectBranchDataModel(SelectBankNavigationDataModel selectBankNavigationDataModel)
	{
		this.selectBankNavigationDataModel = selectBankNavigationDataModel;
	}

	@Override
	protected BICCodeListTO executeQuery()
	{
		// The cast expects the flow to return a BICCodeListTO for this key; any other type fails
		// with ClassCastException.
		BICCodeListTO codeList = (BICCodeListTO) FlowFactory.getInstance().getFlowController()
				.getTO("BankBranchCodeList", queryTO);

		enrichBICCodes(codeList);

		return codeList;
	}

	/**
	 * Appends the branch code to the BIC code unless the branch code is blank or "XXX".
	 */
	private void enrichBICCodes(BICCodeListTO codeList)
	{
		// A null result or an empty code list is left untouched, and executeQuery returns it
		// unchanged.
		if (codeList == null || CollectionUtils.isEmpty(codeList.getBiCodes()))
		{
			return;
		}

		for (Object obj : codeList.getBiCodes())
		{
			BICCodeTO code = (BICCodeTO) obj;
			// Edits the TOs in place, so a list must be enriched only once; a second pass would
			// append the branch code again. For example, BIC AAAABBCC with branch 001 becomes
			// AAAABBCC001, while branch XXX or a blank branch leaves AAAABBCC.
			if (!"XXX".equals(code.getBicBranchCode()) && StringUtils.isNotBlank(code.getBicBranchCode()))
			{
				code.setBicCode(code.getBicCode() + code.getBicBranchCode());
			}
		}
	}

	@Override
	protected void setBicOrSort(SelectBankNavigationDataModel selectBankNavigationDataModel)
	{		
		// Fills the field from the model's sort code, not its BIC code.
		getBicSwiftOrSortCodeTxt().setText(selectBankNavigationDataModel.getSortCode());
	}
}
