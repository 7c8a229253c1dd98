package za.co.sb.payments.client.mandates;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.lazyloading.SBScrollableLazyTable;
import za.co.sb.core.client.components.table.paging.PagingTableOwner;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.to.TransferObjectUtil;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.authenticatedmandates.CVAMandateDetailsPnl;
import za.co.sb.payments.mandatesservice.cva.to.ExportMandateListTO;
import za.co.sb.payments.mandatesservice.cva.to.MandateSearchQueryTO;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;

/**
 * The mandate search screen: the criteria of its {@link MandateDetailsPnl}, a table that loads the
 * matching mandates page by page, and the actions on the selected mandate (cancel, export). The
 * subclass gives the query the server is sent ({@link #getListTransfertObjectForPagingTable()}).
 */
public abstract class MandatesController extends SBPanel implements ScreenComponent, PagingTableOwner
{
	private static final long serialVersionUID = 1L;

	private CVAMandateDetailsPnl detailsPanel;
	private SBScrollableLazyTable table;
	private Data selectedRow;
	private MandateBatchTO mandateBatchTO;
	protected String lastAction;
	private Long batchId;

	/** True for the mandate search; the mandate instruction search answers false. */
	public boolean isMandateSearch()
	{
		return true;
	}

	protected String getTableConfig()
	{
		return "pay_cvaMandatesTable.xml";
	}

	/** The actions on the selected mandate. */
	protected List<SBNavButton> getActionButtons()
	{
		List<SBNavButton> buttons = new ArrayList<SBNavButton>();
		buttons.add(new SBNavButton("CancelMandate", "INIcancelMandate"));
		buttons.add(new SBNavButton("ExportMandateDetails", "INIexportMandateDetails"));
		buttons.add(new SBNavButton("ExportMandates", "INIexport"));
		return buttons;
	}

	public String getModelKeyForPagingTable()
	{
		return "fetchMandatesPaginated";
	}

	/** Adds the texts of the rows' codes: status, frequency, authentication and request type. */
	public List<Data> preParseDataForPagingTable(List<Data> dataList)
	{
		for (Data row : dataList)
		{
			row.addValue("StatusText", MandateConstants.getStatusForSelectedMandateInstruction(row.getValue("Status")));
			row.addValue("FrequencyText", MandateConstants.getFrequencyMap().get(row.getValue("Frequency")));
			row.addValue("AuthenticationTypeText", MandateConstants.getCreationAuthenticationTypeMap().get(row.getValue("AuthenticationType")));
			row.addValue("RequestTypeText", MandateConstants.getRequestTypeMap().get(row.getValue("Action")));
		}
		return dataList;
	}

	// ------------------------------------------------------------------ screen

	public void initializeAndLayoutComponents()
	{
		SBPanel buttons = new SBPanel();
		FluentGridBagHelper buttonHelper = new FluentGridBagHelper(buttons);
		for (SBNavButton button : getActionButtons())
		{
			buttonHelper.add(button);
		}
		buttonHelper.weightX(1).add(new SBLabel(""));
		new FluentGridBagHelper(this).weightX(1).fillBoth().add(getDetailsPanel()).newRow().weightY(1).add(getTable()).newRow().weightY(0)
				.add(buttons);
	}

	public Object fetchInitializationData()
	{
		getDetailsPanel().fetchListOfParticipatingBanks();
		if (batchId != null)
		{
			// the subclass hands the same query at each load: it keeps the batch
			((MandateSearchQueryTO) getListTransfertObjectForPagingTable()).setMandateBatchKey(batchId);
		}
		return getTable().loadInitialData();
	}

	@SuppressWarnings("unchecked")
	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		getDetailsPanel().setListOfParticipatingBanks();
		getTable().setInitialDataOnTable((List<Data>) dataFromFetch);
	}

	/** Loads the first page for the criteria on the screen. */
	public void search()
	{
		new SwingWorker<List<Data>, Object>()
		{
			protected List<Data> doInBackground()
			{
				return getTable().loadInitialData();
			}

			protected void done()
			{
				try
				{
					getTable().setInitialDataOnTable(get());
				}
				catch (Exception e)
				{
					FlowFactory.getInstance().getFlowController().handleException(e);
				}
				finally
				{
					// The table raised the glass pane for its load and leaves lowering it to the caller.
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
				}
			}
		}.execute();
	}

	/** Remembers the selected row; an action on a mandate needs one. */
	public boolean validateScreen(String action)
	{
		resetMessage();
		selectedRow = getTable().getTable().getSelectedRow() < 0 ? null : getTable().getTable().getDataForRow(getTable().getTable().getSelectedRow());
		if (selectedRow == null && needsSelection(action))
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRselectRecord"));
			return false;
		}
		return true;
	}

	/** Whether the action works on the selected row. */
	protected boolean needsSelection(String action)
	{
		return "CancelMandate".equals(action) || "ExportMandateDetails".equals(action) || "ExportMandates".equals(action);
	}

	public void notifyAction(String action)
	{
		lastAction = action;
		mandateBatchTO = new MandateBatchTO();
	}

	/** The list may have changed (a cancellation, a decline, a new batch): load it again. */
	public void notifyReturn(String originalActionKey)
	{
		search();
	}

	protected Data getSelectedRow()
	{
		return selectedRow;
	}

	// ------------------------------------------------------------------ values for the popups

	public MandateTO getSelectedMandateTO()
	{
		return isMandateSearch() && selectedRow != null ? TransferObjectUtil.beanFromData(new MandateTO(), selectedRow) : null;
	}

	/** The selected mandate, for the export of its details. */
	public MandateInstructionTO getSelectedMandatePrintExportTO()
	{
		return getSelectedMandateTO();
	}

	/** For the mandates export (not the details export): the selected mandates as the list it writes. */
	public ExportMandateListTO getDataToExport()
	{
		if (!"ExportMandates".equals(lastAction) || getSelectedMandateTO() == null)
		{
			return null;
		}
		ExportMandateListTO list = new ExportMandateListTO();
		list.setMandates(new ArrayList<ExportMandateTO>());
		for (Data row : getTable().getTable().getDataForSelectedRows())
		{
			// the export writes the texts of the occurrence and frequency codes (its converter maps them back)
			ExportMandateTO mandate = DozerMapper.map(TransferObjectUtil.beanFromData(new MandateTO(), row), ExportMandateTO.class);
			mandate.setInstallmentOccurrence(MandateConstants.getOccurenceMap().get(mandate.getInstallmentOccurrence()));
			mandate.setFrequency(MandateConstants.getFrequencyMap().get(mandate.getFrequency()));
			list.getMandates().add(mandate);
		}
		return list;
	}

	public MandateBatchTO getMandateBatchTO()
	{
		return mandateBatchTO;
	}

	/** The mandate batch of a mandate file (its details link): only that batch's instructions are searched. */
	public void setBatchId(Long batchId)
	{
		this.batchId = batchId;
	}

	// ------------------------------------------------------------------ criteria

	public CVAMandateDetailsPnl getDetailsPanel()
	{
		if (detailsPanel == null)
		{
			detailsPanel = new CVAMandateDetailsPnl(this);
		}
		return detailsPanel;
	}

	public SBScrollableLazyTable getTable()
	{
		if (table == null)
		{
			table = new SBScrollableLazyTable(Thread.currentThread().getContextClassLoader().getResourceAsStream(getTableConfig()), this);
		}
		return table;
	}

	public Date getFromDate() throws TanzaniteBusinessException
	{
		return MandateConstants.getStartDateTimeForDate(getDetailsPanel().getDateRange().getFromDate());
	}

	public Date getToDate() throws TanzaniteBusinessException
	{
		return MandateConstants.getEndDateTimeForDate(getDetailsPanel().getDateRange().getToDate());
	}

	public boolean isAcceptanceDateSelected()
	{
		return getDetailsPanel().getAcceptanceDateCheckBox().isSelected();
	}

	public String getContractReference()
	{
		return text(getDetailsPanel().getContractReferenceField());
	}

	public String getMandateReference()
	{
		return text(getDetailsPanel().getMandateReferenceField());
	}

	public String getDebtorIdentification()
	{
		return text(getDetailsPanel().getDebtorIdentificationField());
	}

	public String getDebtorAccount()
	{
		return text(getDetailsPanel().getDebtorNameField());
	}

	public String getBankAccountNumberField()
	{
		return text(getDetailsPanel().getBankAccountNumberField());
	}

	/** The status code chosen; null for all. */
	public String getStatus()
	{
		String text = chosen(getDetailsPanel().getStatusComboBox());
		for (java.util.Map.Entry<String, String> status : MandateConstants.getStatusMap().entrySet())
		{
			if (status.getValue().equals(text))
			{
				return status.getKey();
			}
		}
		return null;
	}

	public String getOriginationType()
	{
		return chosen(getDetailsPanel().getOriginationTypeComboBox());
	}

	public String getMandateType()
	{
		String text = chosen(getDetailsPanel().getMandateTypeComboBox());
		return text == null ? null : MandateConstants.getValueFromCombobox(MandateConstants.getDebitValueTypeMap(),
				getDetailsPanel().getMandateTypeComboBox());
	}

	public String getBankName()
	{
		return chosen(getDetailsPanel().getBankNameComboBox());
	}

	public BigDecimal getInstallmentAmount()
	{
		String text = text(getDetailsPanel().getInstallmentAmountField());
		return text == null ? null : MandateConstants.getAmountInBigDecimalDataType(text);
	}

	public BigDecimal getMaxCollectionAmount()
	{
		String text = text(getDetailsPanel().getMaxCollectionAmountField());
		return text == null ? null : MandateConstants.getAmountInBigDecimalDataType(text);
	}

	private static String text(javax.swing.text.JTextComponent field)
	{
		String text = field.getText() == null ? "" : field.getText().trim();
		return text.isEmpty() ? null : text;
	}

	/** The chosen item; null for the "all" entry. */
	private static String chosen(JComponent combo)
	{
		String text = MandateConstants.getValueFromCombobox((javax.swing.JComboBox) combo);
		return text.isEmpty() || MandateConstants.INI_ALL.equals(text) ? null : text;
	}
}
