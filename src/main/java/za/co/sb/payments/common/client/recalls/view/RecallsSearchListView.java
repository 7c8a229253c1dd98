package za.co.sb.payments.common.client.recalls.view;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.datamodel.Data;
import za.co.sb.payments.to.recall.RecallActionCRUDTO;
import za.co.sb.payments.to.recall.RecallSearchListTO;

/**
 * Base of the recall search list: the customer's recalls in a table; Authorise, Audit and Decline act on
 * the selected recalls (their "RecallId" values), which the subclass sends as its CRUD object.
 */
public abstract class RecallsSearchListView extends SBPanel
{
	private static final long serialVersionUID = 1L;

	public static final String TABLE_DESCRIPTOR = "pay_recallSearchList.xml";

	private SBScrollableTable3 scrollableTable;

	private RecallActionCRUDTO recallActionCRUDTO;

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		helper.x(0).y(0).insets(5, 10, 5, 10).fillBoth().weightX(1).weightY(1).anchorNW().add(getScrollableTable());
		SBPanel buttons = new SBPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		buttons.add(new SBNavButton("SubmitAuthorise", "INIauthorise"));
		buttons.add(new SBNavButton("SubmitAudit", "INIaudit"));
		buttons.add(new SBNavButton("DeclineReason", "INIdecline"));
		helper.x(0).y(1).insets(5, 10, 5, 10).fillHoriz().weightX(1).weightY(0).anchorNW().add(buttons);
	}

	public SBScrollableTable3 getScrollableTable()
	{
		if (scrollableTable == null)
		{
			scrollableTable = new SBScrollableTable3(new SBTable3(
					Thread.currentThread().getContextClassLoader().getResourceAsStream(TABLE_DESCRIPTOR)));
		}
		return scrollableTable;
	}

	/** Shows the recalls of a RecallSearchListTO; none found gives the "no matching results" message. */
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		RecallSearchListTO listTO = (RecallSearchListTO) dataFromFetch;
		List<Data> rows = listTO == null || listTO.getRecallList() == null ? new ArrayList<Data>() : listTO.getRecallList();
		getScrollableTable().getSBAbstractTable3().setData(rows);
		if (rows.isEmpty())
		{
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}

	/** Any action on the list is about the selected recalls: they are put on a new action object; earlier messages go. */
	public void notifyAction(String actionKey)
	{
		resetMessage();
		List<Long> recallIds = new ArrayList<Long>();
		for (Data row : getScrollableTable().getSBAbstractTable3().getDataForSelectedRows())
		{
			recallIds.add(Long.valueOf(row.getValue("RecallId")));
		}
		recallActionCRUDTO = new RecallActionCRUDTO();
		recallActionCRUDTO.setRecallIds(recallIds);
	}

	/** The instruction of the selected recall batch (the batch details screen takes it), or null. */
	public Long getInstructionId()
	{
		return selected("InstructionId");
	}

	/** The selected recall batch, or null. */
	public Long getRecallId()
	{
		return selected("RecallId");
	}

	private Long selected(String key)
	{
		List<Data> rows = getScrollableTable().getSBAbstractTable3().getDataForSelectedRows();
		return rows.isEmpty() ? null : Long.valueOf(rows.get(0).getValue(key));
	}

	public RecallActionCRUDTO getRecallActionCRUDTO()
	{
		return recallActionCRUDTO;
	}

	public void setRecallActionCRUDTO(RecallActionCRUDTO recallActionCRUDTO)
	{
		this.recallActionCRUDTO = recallActionCRUDTO;
	}

	/** Empties the list and its selection, and forgets the last action (the messages the action gave stay). */
	public void reset()
	{
		getScrollableTable().getSBAbstractTable3().setData(new ArrayList<Data>());
		recallActionCRUDTO = null;
	}
}
