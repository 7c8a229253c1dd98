/*
 * Shows the debtor account details of one dispute transaction as a titled grid of caption and
 * value pairs, with a close button on a row below. A caller first stores the transaction with
 * setSelectedDisputeTransactionTO, and setInitializationDataOnScreen then copies its non-null
 * debtor fields into the value labels. Every label and sub-panel is created lazily by its getter.
 * Layout in initializeAndLayoutComponents and filling in setInitializationDataOnScreen can
 * therefore run in either order and still reach the same label instances. fetchInitializationData
 * supplies no data, and the argument passed back to setInitializationDataOnScreen is not read.
 */
package za.co.sb.payments.client.endo.view;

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
import za.co.sb.payments.disputeservice.cva.to.DisputeTransactionTO;

public class CVADebtorAccountDetailPopUp extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = -9159333897444789462L;

	/**
	 * Both sub-panels stay null until their getters first run, and later calls reuse the instance
	 * already built.
	 */
	private SBPanel mainPnl;
	private SBPanel buttonPnl;
	/**
	 * Value labels start with no text. Each gets text only from a non-null field of the selected
	 * transaction, so a null field leaves whatever the label already showed.
	 */
	private SBLabel accountNameLbl;
	private SBLabel accountNumberLbl;
	private SBLabel sortCodeLbl;
	private SBLabel bicLbl;
	private SBLabel accountTypeLbl;
	private SBLabel debtorRefLbl;
	private SBNavButton closeBtn;
	private SBLabel debtorCodeLbl;
	private SBLabel mandateReferenceLbl;
	/**
	 * Source of every displayed value. It must be set before setInitializationDataOnScreen runs,
	 * because that method does nothing while this is null.
	 */
	private DisputeTransactionTO selectedDisputeTransactionTO;

	/**
	 * Delegates to initialize, which places the main panel and the button panel inside this panel.
	 */
	public void initializeAndLayoutComponents()
	{
		initialize();
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	/**
	 * Reads the stored transaction rather than dataFromFetch. Each field is copied only when
	 * non-null, so if a second transaction is set with some null fields, those labels keep the
	 * first transaction's text. The debtor bank branch code goes into the label captioned as the
	 * sort code.
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		if (this.getSelectedDisputeTransactionTO() != null)
		{
			if (this.getSelectedDisputeTransactionTO().getDebtorAccountName() != null)
			{
				this.getAccountNameLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorAccountName());
			}
			if (this.getSelectedDisputeTransactionTO().getDebtorAccountNumber() != null)
			{
				this.getAccountNumberLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorAccountNumber());
			}
			if (this.getSelectedDisputeTransactionTO().getDebtorAccountType() != null)
			{
				this.getAccountTypeLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorAccountType());
			}

			if (this.getSelectedDisputeTransactionTO().getDebtorBankBranchCode() != null)
			{
				this.getSortCodeLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorBankBranchCode());
			}
			if (this.getSelectedDisputeTransactionTO().getDebtorBic() != null)
			{
				this.getBicLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorBic());
			}

			if (this.getSelectedDisputeTransactionTO().getDebtorReference() != null)
			{
				this.getDebtorRefLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorReference());
			}
			if (this.getSelectedDisputeTransactionTO().getDebtorCode() != null)
			{
				this.getDebtorCodeLbl().setText(this.getSelectedDisputeTransactionTO().getDebtorCode());
			}
			if (this.getSelectedDisputeTransactionTO().getMandateReferenceNumber() != null)
			{
				this.getMandateReferenceLbl().setText(this.getSelectedDisputeTransactionTO().getMandateReferenceNumber());
			}
		}
	}

	public void notifyAction(String actionKey)
	{

	}

	private void initialize()
	{
		// The main panel goes on the first row and the button panel on a new row 20 pixels below
		// it.
		FluentGridBagHelper layoutHelper = new FluentGridBagHelper(this);
		layoutHelper.add(getMainPanel()).newRow().insetTop(20).add(getButtonPanel());
	}

	private SBPanel getMainPanel()
	{
		if (this.mainPnl == null)
		{
			this.mainPnl = new SBPanel();
			this.mainPnl.setBorder(new SBI18NTitledBorder("INIempty"));
			this.mainPnl.setLayout(new GridBagLayout());
			final FluentGridBagHelper fluentGridBagHelper = new FluentGridBagHelper(this.mainPnl);

			// Builds a grid of 3 columns by 4 rows. Rows 0 and 2 hold captions and rows 1 and 3
			// hold the matching values, so each value sits directly under its caption. Left insets
			// of 10, 35 and 60 shift columns 0, 1 and 2 progressively right. Only row 3 gets a
			// bottom inset of 20, which spaces the last values from the border. Every weight is 0,
			// so the grid keeps its preferred size and leaves extra space around it.
			fluentGridBagHelper.x(0).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(new SBI18NLabel("PAY_INIaccountName"));
			fluentGridBagHelper.x(1).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(new SBI18NLabel("PAY_INIaccountNumber"));
			fluentGridBagHelper.x(2).y(0).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 0, 20).add(new SBI18NLabel("PAY_INIsortCode"));
			fluentGridBagHelper.x(0).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(this.getAccountNameLbl());
			fluentGridBagHelper.x(1).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(this.getAccountNumberLbl());
			fluentGridBagHelper.x(2).y(1).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 0, 20).add(this.getSortCodeLbl());
			fluentGridBagHelper.x(0).y(2).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 0, 20).add(new SBI18NLabel("PAY_INIbic"));
			fluentGridBagHelper.x(1).y(2).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 0, 20).add(new SBI18NLabel("PAY_INIaccountType"));
			fluentGridBagHelper.x(2).y(2).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 0, 20).add(new SBI18NLabel("PAY_INIdebtorReference"));
			fluentGridBagHelper.x(0).y(3).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 10, 20, 20).add(this.getBicLbl());
			fluentGridBagHelper.x(1).y(3).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 35, 20, 20).add(this.getAccountTypeLbl());
			fluentGridBagHelper.x(2).y(3).weightX(0.0f).weightY(0.0f).anchorNW().fillHoriz().insets(20, 60, 20, 20).add(this.getDebtorRefLbl());

		}

		return this.mainPnl;
	}

	/**
	 * @return the accountNameLbl
	 */
	public SBLabel getAccountNameLbl()
	{
		// Created on first request and reused afterwards, so the layout and
		// setInitializationDataOnScreen always work on this one instance. The other label getters
		// follow the same pattern.
		if (this.accountNameLbl == null)
		{
			this.accountNameLbl = new SBLabel();
		}

		return this.accountNameLbl;
	}

	/**
	 * @return the accountNumberLbl
	 */
	public SBLabel getAccountNumberLbl()
	{
		if (this.accountNumberLbl == null)
		{
			this.accountNumberLbl = new SBLabel();
		}
		return this.accountNumberLbl;
	}

	/**
	 * @return the sortCodeLbl
	 */
	public SBLabel getSortCodeLbl()
	{
		if (this.sortCodeLbl == null)
		{
			this.sortCodeLbl = new SBLabel();
		}
		return this.sortCodeLbl;
	}

	/**
	 * @return the bicLbl
	 */
	public SBLabel getBicLbl()
	{
		if (this.bicLbl == null)
		{
			this.bicLbl = new SBLabel();
		}
		return this.bicLbl;
	}

	/**
	 * @return the accountTypeLbl
	 */
	public SBLabel getAccountTypeLbl()
	{
		if (this.accountTypeLbl == null)
		{
			this.accountTypeLbl = new SBLabel();
		}
		return this.accountTypeLbl;
	}

	/**
	 * @return the debtorCodeLbl
	 */
	public SBLabel getDebtorCodeLbl()
	{
		if (this.debtorCodeLbl == null)
		{
			this.debtorCodeLbl = new SBLabel();
		}
		return this.debtorCodeLbl;
	}

	/**
	 * @return the mandateReferenceLbl
	 */
	public SBLabel getMandateReferenceLbl()
	{
		if (this.mandateReferenceLbl == null)
		{
			this.mandateReferenceLbl = new SBLabel();
		}
		return this.mandateReferenceLbl;
	}

	private SBPanel getButtonPanel()
	{
		if (this.buttonPnl == null)
		{
			this.buttonPnl = new SBPanel();
			this.buttonPnl.setLayout(new GridBagLayout());

			// An empty label fills column 0, while the close button sits at gridx 3 with a
			// 300-pixel left inset that pushes it to the right. Columns 1 and 2 hold nothing.
			this.buttonPnl.add(new SBLabel(), new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			this.buttonPnl.add(this.getCloseBtn(), new GridBagConstraints(3, 0, 1, 1, 0d, 0d, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 300, 0, 0), 0, 0));

		}

		return this.buttonPnl;
	}

	private SBNavButton getCloseBtn()
	{
		if (this.closeBtn == null)
		{
			this.closeBtn = new SBNavButton("Close", "INIclose");
		}
		return this.closeBtn;
	}

	/**
	 * @return the selectedDisputeTransactionTO
	 */
	public DisputeTransactionTO getSelectedDisputeTransactionTO()
	{
		return selectedDisputeTransactionTO;
	}

	/**
	 * @param selectedDisputeTransactionTO the selectedDisputeTransactionTO to set
	 */
	public void setSelectedDisputeTransactionTO(DisputeTransactionTO selectedDisputeTransactionTO)
	{
		// Only stores the reference. The labels change the next time setInitializationDataOnScreen
		// is called.
		this.selectedDisputeTransactionTO = selectedDisputeTransactionTO;
	}

	/**
	 * @return the debtorRefLbl
	 */
	public SBLabel getDebtorRefLbl()
	{
		if (this.debtorRefLbl == null)
		{
			this.debtorRefLbl = new SBLabel();
		}
		return this.debtorRefLbl;
	}
}
