package za.co.sb.payments.client.mandates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTOList;

/**
 * The mandate instruction search screen: the instructions (initiation, amendment and cancellation
 * requests) sent in mandate batches, by date, contract reference and status. From here a new
 * mandate batch is created, and the selected instruction is cancelled, its batch declined or
 * exported, or its rejection reasons shown.
 */
public abstract class MandatesInstructionPaginationController extends MandatesController
{
	private static final long serialVersionUID = 1L;
	private static final List<String> ON_SELECTION = Arrays.asList("CancelMandateInstruction", "DeclineMandateBatch",
			"ExportMandateInstructions", "ExportMandateBatch", "ViewRejectedReasons");

	@Override
	public boolean isMandateSearch()
	{
		return false;
	}

	@Override
	protected String getTableConfig()
	{
		return "pay_cvaMandateInstructionsTable.xml";
	}

	@Override
	protected List<SBNavButton> getActionButtons()
	{
		List<SBNavButton> buttons = new ArrayList<SBNavButton>();
		buttons.add(new SBNavButton("createMandateBatch", "INIcreateMandateBatch"));
		buttons.add(new SBNavButton("CancelMandateInstruction", "INIcancelMandate"));
		buttons.add(new SBNavButton("DeclineMandateBatch", "INIdeclineMandateBatch"));
		buttons.add(new SBNavButton("ViewRejectedReasons", "INIrejectedReasons"));
		buttons.add(new SBNavButton("ExportMandateInstructions", "INIexport"));
		buttons.add(new SBNavButton("ExportMandateBatch", "INIexportMandateBatch"));
		return buttons;
	}

	@Override
	protected boolean needsSelection(String action)
	{
		return ON_SELECTION.contains(action);
	}

	@Override
	public String getModelKeyForPagingTable()
	{
		return "fetchMandateInstructionPaginated";
	}

	public MandateInstructionTO getSelectedMandateInstructionTO()
	{
		return getSelectedRow() == null ? null : TransferObjectUtil.beanFromData(new MandateInstructionTO(), getSelectedRow());
	}

	@Override
	public MandateInstructionTO getSelectedMandatePrintExportTO()
	{
		return getSelectedMandateInstructionTO();
	}

	/** The selected instruction alone for the instruction export; for the batch export, all the instructions of its batch. */
	public MandateInstructionTOList getMandateInstructionTOList()
	{
		MandateInstructionTOList list = new MandateInstructionTOList();
		if (getSelectedRow() != null)
		{
			list.setMandateInstructionTOList("ExportMandateBatch".equals(lastAction) ? getSelectedMandateBatchTO().getMandateInstructionTOList()
					: new ArrayList<MandateInstructionTO>(Collections.singletonList(getSelectedMandateInstructionTO())));
		}
		return list;
	}

	/** The batch of the selected instruction, holding all its instructions (for the decline and the batch export). */
	public MandateBatchTO getSelectedMandateBatchTO()
	{
		MandateInstructionTO instruction = getSelectedMandateInstructionTO();
		if (instruction == null)
		{
			return null;
		}
		MandateSearchQueryTO query = new MandateSearchQueryTO();
		query.setMandateBatchKey(Long.valueOf(instruction.getMandateBatchKey()));
		MandateInstructionTOList instructions = (MandateInstructionTOList) FlowFactory.getInstance().getFlowController()
				.getTO(getModelKeyForPagingTable(), query);
		MandateBatchTO batch = new MandateBatchTO();
		batch.setMandateBatchKey(instruction.getMandateBatchKey());
		batch.setCreationDateAndTime(instruction.getCreationDateAndTime());
		batch.setStatus(instruction.getStatus());
		batch.setAction(instruction.getAction());
		batch.setMandateInstructionTOList(instructions.getMandateInstructionTOList());
		batch.setNoOfMandateInstruction(String.valueOf(instructions.getMandateInstructionTOList().size()));
		return batch;
	}

	/** The rejection reasons of the selected instruction (codes separated by commas). */
	public List<String> getRejectedReasonCodes()
	{
		Data row = getSelectedRow();
		return reasonCodes(row == null ? null : row.getValue("RejectedReasonCodes"));
	}

	/** Rejection reason codes separated by commas, as a list (empty for none). */
	private static List<String> reasonCodes(String codes)
	{
		return codes == null || codes.trim().isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(codes.split("\\s*,\\s*")));
	}

	/** The rejection reasons of each instruction exported (the selected one, or all of its batch). */
	public Map<Long, List<String>> getRejectedReasonCodeMap()
	{
		Map<Long, List<String>> reasons = new HashMap<Long, List<String>>();
		for (MandateInstructionTO instruction : getSelectedRow() == null ? new ArrayList<MandateInstructionTO>()
				: getMandateInstructionTOList().getMandateInstructionTOList())
		{
			reasons.put(instruction.getMandateInstructionKey(), reasonCodes(instruction.getRejectedReasonCodes()));
		}
		return reasons;
	}
}
