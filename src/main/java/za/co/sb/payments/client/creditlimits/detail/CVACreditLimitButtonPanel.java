/*
 * Lays out the navigation buttons of the credit limit detail screen in two cells: the account
 * utilisation button on the left, and back-to-list plus print on the right. Each button and holder
 * panel is created once by its getter. initialize builds the whole component tree through
 * getBtnPanel and getPrintPanel.
 */
package za.co.sb.payments.client.creditlimits.detail;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;

public class CVACreditLimitButtonPanel extends SBPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * These are protected so subclasses can reach the buttons directly. Each stays null until its
	 * getter first runs.
	 */
	protected SBNavButton backToListBtn = null;
	protected SBNavButton printBtn = null;
	protected SBNavButton accountUtilisationBtn = null;

	private SBPanel btnPanel = null;
	private SBPanel btnHolderPanel = null;
	private SBPanel printBtnPanel = null;
	private SBPanel btnPrintPanel = null;

	public CVACreditLimitButtonPanel()
	{
		initialize();
	}

	public SBNavButton getBackToListBtn()
	{
		if (backToListBtn == null)
		{
			backToListBtn = new SBNavButton("BackToListId",
					"PAY_INIbackToList");
		}
		return backToListBtn;
	}

	public SBNavButton getPrintBtn()
	{
		if (printBtn == null)
		{
			printBtn = new SBNavButton("PrintId", "PAY_INIprint");
		}
		return printBtn;
	}

	public SBNavButton getAccountUtilisationBtn()
	{
		if (accountUtilisationBtn == null)
		{
			accountUtilisationBtn = new SBNavButton("AcctUtilisationId",
					"PAY_INIacctUtilisation");
		}
		return accountUtilisationBtn;
	}

	/**
	 * The left-aligned holder is placed at the north of a BorderLayout, which keeps the
	 * utilisation button at the top of its cell.
	 */
	public SBPanel getBtnPanel()
	{
		if (btnPanel == null)
		{
			btnPanel = new SBPanel();
			btnPanel.setLayout(new BorderLayout());
			btnPanel.add(getBtnHolderPanel(), BorderLayout.NORTH);
		}
		return btnPanel;
	}

	public SBPanel getBtnHolderPanel()
	{
		if (btnHolderPanel == null)
		{
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			flowLayout.setHgap(20);
			flowLayout.setVgap(0);
			btnHolderPanel = new SBPanel();
			btnHolderPanel.setLayout(flowLayout);
			btnHolderPanel.add(getAccountUtilisationBtn());
		}
		return btnHolderPanel;
	}

	/**
	 * The right-aligned holder is placed at the south of a BorderLayout, so back-to-list and then
	 * print sit along the bottom edge of the right cell.
	 */
	private SBPanel getPrintPanel()
	{
		if (printBtnPanel == null)
		{
			printBtnPanel = new SBPanel();
			printBtnPanel.setLayout(new BorderLayout());
			printBtnPanel.add(getBtnPrintPanel(), BorderLayout.SOUTH);
		}
		return printBtnPanel;
	}

	private SBPanel getBtnPrintPanel()
	{
		if (btnPrintPanel == null)
		{
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.RIGHT);
			flowLayout.setHgap(20);
			flowLayout.setVgap(0);
			btnPrintPanel = new SBPanel();
			btnPrintPanel.setLayout(flowLayout);

			btnPrintPanel.add(getBackToListBtn(), null);
			btnPrintPanel.add(getPrintBtn(), null);
		}
		return btnPrintPanel;
	}

	private void initialize()
	{
		setLayout(new GridBagLayout());
		// Both cells carry horizontal weight 6.0. The 450-pixel right inset on the left cell and
		// the 50-pixel left inset on the right cell hold the two button groups apart. The
		// south-west and south-east anchors keep the groups in the bottom corners.
		GridBagConstraints gcAcctutilBtn = new GridBagConstraints(0, 0, 1, 1,
				6.0, 6.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 450), 0, 0);
		add(getBtnPanel(), gcAcctutilBtn);

		GridBagConstraints gcBackToListBtn = new GridBagConstraints(1, 0, 1, 1,
				6.0, 13.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(0, 50, 0, 10), 0, 0);
		add(getPrintPanel(), gcBackToListBtn);
	}
}
