/*
 * Lets the user choose whether the summary audit report covers one transaction or all of them. The
 * two radio buttons share a ButtonGroup, and the first is selected when the layout is built. The
 * Proceed button, created on first request, fires the action for whichever button is selected and
 * then fires "Close". The class fetches no initialisation data and ignores notified actions.
 */
package za.co.sb.payments.common.client.instructions.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;

/**
 * Asks whether the summary audit report covers the selected transaction only or all
 * transactions; Proceed fires the choice ("ProceedOneTransaction" or "ProceedAllTransactions")
 * and closes the popup.
 */
public class SummaryAuditReportPopup extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getProceedButton and visible to subclasses, which should use the getter so
	 * the listener is attached.
	 */
	protected SBI18NButton btnProceed;

	private final SBI18NRadioButton oneTransactionRadBtn = new SBI18NRadioButton("PAY_INIoneTransaction");

	private final SBI18NRadioButton allTransactionsRadBtn = new SBI18NRadioButton("PAY_INIallTransactions");

	protected SBI18NButton getProceedButton()
	{
		// Creating the button only once means its listener is added a single time, however often
		// the getter is called.
		if (btnProceed == null)
		{
			btnProceed = new SBI18NButton("INIproceed");
			btnProceed.addActionListener(event -> {
				// The choice depends only on the first button: whenever it is not selected,
				// "ProceedAllTransactions" is fired. The choice is fired before "Close".
				FlowFactory.getInstance().getFlowController()
						.fireAction(getOneTransactionRadBtn().isSelected() ? "ProceedOneTransaction" : "ProceedAllTransactions");
				FlowFactory.getInstance().getFlowController().fireAction("Close");
			});
		}
		return btnProceed;
	}

	public SBI18NRadioButton getOneTransactionRadBtn()
	{
		return oneTransactionRadBtn;
	}

	public SBI18NRadioButton getAllTransactionsRadBtn()
	{
		return allTransactionsRadBtn;
	}

	public void initializeAndLayoutComponents()
	{
		// Grouping the buttons makes them mutually exclusive, so selecting one clears the other.
		ButtonGroup group = new ButtonGroup();
		group.add(oneTransactionRadBtn);
		group.add(allTransactionsRadBtn);
		// Starts with one transaction selected, so Proceed always has a selected choice.
		oneTransactionRadBtn.setSelected(true);
		SBPanel choice = new SBPanel(new GridLayout(2, 1));
		choice.setBorder(new SBI18NTitledBorder("PAY_INIsummaryAuditReport"));
		choice.add(oneTransactionRadBtn);
		choice.add(allTransactionsRadBtn);
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(getProceedButton());
		buttons.add(new SBNavButton("Close", "INIcancel"));
		setLayout(new BorderLayout());
		add(choice, BorderLayout.CENTER);
		add(buttons, BorderLayout.PAGE_END);
	}

	/**
	 * Returns null because the popup needs no data from the server before it is shown.
	 */
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object data)
	{
	}

	public void notifyAction(String action)
	{
	}
}
