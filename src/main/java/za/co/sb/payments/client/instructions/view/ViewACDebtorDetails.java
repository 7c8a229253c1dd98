/*
 * A read-only popup that shows one debtor's name, account number, sort code, mandate reference and
 * contract reference from a selected table row, with a Close button. The caller sets the row with
 * setSelectedRowData and calls initializeAndLayoutComponents to build the label grid and the
 * button panel. Finally it calls setInitializationDataOnScreen to copy the row's values into the
 * labels.
 */
package za.co.sb.payments.client.instructions.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.datamodel.Data;

public class ViewACDebtorDetails extends SBPanel implements ScreenComponent
{
	private SBPanel mainPnl;
	private SBPanel buttonPnl;
	private SBLabel debtorNameLbl;
	private SBLabel debtoraccountNumberLbl;
	private SBLabel sortCodeLbl;
	private SBLabel mandateRefLbl;
	private SBLabel contractRefNumLbl;
	/**
	 * Must be set before setInitializationDataOnScreen, which reads it without a null check.
	 */
	private Data selectedRowData;
	private SBNavButton closeBtn;


	public void initializeAndLayoutComponents()
	{
		initialize();
	}

	private void initialize()
	{
		FluentGridBagHelper layoutHelper = new FluentGridBagHelper(this);
		// The button panel sits on the row below the details, with a 20 pixel gap above it.
		layoutHelper.add(getMainPanel()).newRow().insetTop(20).add(getButtonPanel());
	}

	private SBPanel getMainPanel()
    {
		if(mainPnl == null)
		{
			mainPnl = new SBPanel();
			mainPnl.setBorder(new SBI18NTitledBorder("INIempty"));
			mainPnl.setLayout(new GridBagLayout());

			FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(mainPnl);

			// Headers go in rows 0 and 2 and their values in rows 1 and 3 below them. The left
			// inset grows by column (10, 35, 60) to spread the columns apart.
			fluentGridBagHelper.x(0).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(new SBI18NLabel("PAY_INIdebtorName"));
			fluentGridBagHelper.x(1).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(new SBI18NLabel("PAY_INIaccountNumber"));
			fluentGridBagHelper.x(2).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 0, 20).add(new SBI18NLabel("PAY_INIsortCode"));
			fluentGridBagHelper.x(0).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(getDebtorAccNameLbl());
			fluentGridBagHelper.x(1).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(getDebAccNumLbl());
			fluentGridBagHelper.x(2).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 0, 20).add(getSortCodeLbl());
			// This header row has only two columns, so column 2 stays empty in rows 2 and 3.
			fluentGridBagHelper.x(0).y(2).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(new SBI18NLabel("PAY_INImandateReference"));
			fluentGridBagHelper.x(1).y(2).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(new SBI18NLabel("PAY_INIcontractReference"));
			fluentGridBagHelper.x(0).y(3).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(getmandateRefLbl());
			fluentGridBagHelper.x(1).y(3).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(getContractRefNumLbl());
			



		}
	    return mainPnl;
    }

	/**
	 * Value labels are created on first access and then reused, so getMainPanel and
	 * setInitializationDataOnScreen work on the same label instances.
	 */
	public SBLabel getDebtorAccNameLbl()
	{
		if (debtorNameLbl == null)
		{
			debtorNameLbl = new SBLabel();
		}
		return debtorNameLbl;
	}

	public SBLabel getDebAccNumLbl()
	{
		if (debtoraccountNumberLbl == null)
		{
			debtoraccountNumberLbl = new SBLabel();
		}

		return debtoraccountNumberLbl;
	}
	public SBLabel getSortCodeLbl()
	{
		if (sortCodeLbl == null)
		{
			sortCodeLbl = new SBLabel();
		}

		return sortCodeLbl;
	}
	public  SBLabel getmandateRefLbl()
	{
		if (mandateRefLbl == null)
		{
			mandateRefLbl = new SBLabel();
		}
		return mandateRefLbl;
	}
	public SBLabel getContractRefNumLbl()
	{
		if (contractRefNumLbl == null)
		{
			contractRefNumLbl = new SBLabel();
		}
		return contractRefNumLbl;
	}

	private SBPanel getButtonPanel()
    {
		if (buttonPnl == null)
		{
			buttonPnl = new SBPanel();
			buttonPnl.setLayout(new GridBagLayout());
			// An empty label holds column 0, and the close button sits at column 3 with a 300
			// pixel left inset, which pushes it to the right of the panel.
			buttonPnl.add(new SBLabel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			buttonPnl.add(getCloseBtn(), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 300, 0, 0), 0, 0));
		
		}

		return buttonPnl;
    }

	private SBNavButton getCloseBtn()
    {
		if (closeBtn == null)
		{
			closeBtn = new SBNavButton("Close", "INIclose");
		}
	    return closeBtn;
    }

	
	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Each label takes the row value stored under the named key, so the row passed to
		// setSelectedRowData must use these five keys.
		getDebtorAccNameLbl().setText(getSelectedRowData().getValue("ACAccountOwnerName"));
		getDebAccNumLbl().setText(getSelectedRowData().getValue("AccountNumber"));
		getSortCodeLbl().setText(getSelectedRowData().getValue("BranchSortCode"));
		getmandateRefLbl().setText(getSelectedRowData().getValue("MandateReference"));
		getContractRefNumLbl().setText(getSelectedRowData().getValue("ContractReferenceNumber"));
	
	}

	public void notifyAction(String actionKey)
	{
	
	}

	public Data getSelectedRowData()
	{
		return selectedRowData;
	}

	public void setSelectedRowData(Data selectedRowData)
	{
		this.selectedRowData = selectedRowData;
	}

}
