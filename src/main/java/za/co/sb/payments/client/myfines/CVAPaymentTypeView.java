/*
 * A read-only panel showing a label above a disabled list; an empty filler panel takes the spare
 * space, keeping both in the top-left corner.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.list.SBList;
import za.co.sb.core.client.components.list.SBListModel;
import za.co.sb.core.client.components.list.SBScrollableList;

/**
 * Read-only tab of the fines set-up detail: the payment types linked to the set-up.
 */
public class CVAPaymentTypeView extends SBPanel
{
	private static final long serialVersionUID = 1L;

	private SBScrollableList selectedPaymentList = null;

	public CVAPaymentTypeView()
	{
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.anchorNW().add(new SBI18NLabel("INIselectedPaymentTypes")).newRow();
		helper.anchorNW().add(getSelectedPaymentList()).newRow();
		helper.weightX(1).weightY(1).fillBoth().add(new SBPanel());
	}

	public SBScrollableList getSelectedPaymentList()
	{
		if (selectedPaymentList == null)
		{
			selectedPaymentList = new SBScrollableList(new SBList(new SBListModel()));
			// Disabling the list stops the user from selecting or changing entries.
			selectedPaymentList.getList().setEnabled(false);
			// Preferred and minimum size match at 300 by 88, so the list keeps that size when the
			// panel shrinks.
			selectedPaymentList.setPreferredSize(new Dimension(300, 88));
			selectedPaymentList.setMinimumSize(new Dimension(300, 88));
		}
		return selectedPaymentList;
	}
}
