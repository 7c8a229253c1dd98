/*
 * Runs a file-list screen: subclasses supply the query, the table definition, the status domain,
 * the statuses and the error-report fetch, while this class builds the search panel, fills the
 * table and answers the flow's actions. Startup goes initializeAndLayoutComponents, then
 * fetchInitializationData, then setInitializationDataOnScreen, which builds the status combo and
 * the table. The combo and instStatuses share their order, so combo index n stands for
 * instStatuses entry n-1. An upload keeps the chosen file in uploadTO for getCRUDTO, sends its
 * issues through overrideIssues, and notifyActionDone clears it and reloads the list.
 */
package za.co.sb.payments.client.file;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBDateRangePanel;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.SBTable3;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.coreexceptions.TanzaniteBusinessException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;
import za.co.sb.core.client.utils.timezone.DateUtilities;
import za.co.sb.core.client.utils.timezone.SBTimeZones;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.to.instruction.InstructionStatusTO;
import za.co.sb.payments.common.to.instruction.InterchangeListTO;
import za.co.sb.payments.common.to.instruction.InterchangeTO;
import za.co.sb.payments.cva.viz.decryption.to.BatchFileUploadCRUDTO;
import za.co.sb.payments.instructionservice.to.H2HAuditReportInfoTO;
import za.co.sb.payments.instructionservice.to.InstructionCRUDTO;
import za.co.sb.payments.instructionservice.to.InterchangeQueryTO;
import za.co.sb.payments.instructionservice.to.report.BatchErrorReport;
import za.co.sb.payments.instructionservice.to.report.ErrorReportReason;
import za.co.sb.payments.instructionservice.to.report.FileErrorReport;
import za.co.sb.payments.instructionservice.to.report.InstructionErrorReport;
import za.co.sb.payments.instructionservice.to.report.TransactionErrorReport;

/**
 * The list of uploaded files (interchanges): search by file name, user, status and date created;
 * upload a new file ("ImportFile": the file goes to the server as the screen's CRUD TO, and the
 * issues that come back are handled by handleFileUploadIssues); open a file's validation report
 * ("DoubleClickAction": the file's transactions and the issues of its error report); send a file's
 * audit report to the host-to-host channel ("CVASendAuditToH2H").
 */
public abstract class AbstractFileManager extends SBPanel implements ScreenComponent
{
	private static final long serialVersionUID = 1L;
	/**
	 * These action names are compared with the action given to notifyAction, overrideIssues and
	 * notifyActionDone; SEND_AUDIT also names the flow call and the button's action.
	 */
	private static final String IMPORT_FILE = "ImportFile";
	private static final String OPEN_REPORT = "DoubleClickAction";
	private static final String SEND_AUDIT = "CVASendAuditToH2H";

	protected InterchangeListTO interchangeListTO;
	protected List<InstructionStatusTO> instStatuses = new ArrayList<InstructionStatusTO>();
	/**
	 * Filled in setInitializationDataOnScreen; setTableData looks up a code that is not in it
	 * directly through the Internationalizer.
	 */
	protected Map<String, String> statusCodeToDescriptionMapping = new HashMap<String, String>();
	protected SBPanel mainPanel;
	protected SBPanel fieldsPanel;
	protected SBScrollableTable3 tblList;

	private SBPanel pnlSearch;
	private SBTextField txtFileName;
	private SBTextField txtUserId;
	private SBJComboBox cbxStatus;
	private SBDateRangePanel pnlDateRange;
	private SBNavButton btnSendAudit;
	private boolean verificationReport;
	/**
	 * Starts empty and is replaced on each upload in overrideIssues, so getFileUploadIssues never
	 * returns null.
	 */
	private IssueLogTO fileUploadIssues = new IssueLogTO();
	/**
	 * Null when the chooser is cancelled or the file cannot be read, and cleared again in
	 * notifyActionDone once the import finishes.
	 */
	private BatchFileUploadCRUDTO uploadTO;
	private InstructionCRUDTO instructionCRUDTO;
	private ArrayList<IssueTO> issueTO;

	/** Fills interchangeListTO with the files matching getQueryParameters(). */
	public abstract void performQuery();

	/** The table definition of the file list. */
	public abstract String getTableDescr();

	/** The i18n domain of the interchange statuses. */
	public abstract String getInterchangeStatusName();

	/** Shows the message for the issues of the last upload (getFileUploadIssues()). */
	protected abstract void handleFileUploadIssues();

	/** Fills instStatuses with the statuses the search offers. */
	protected abstract void fetchStatuses();

	/**
	 * notifyAction casts the result to FileErrorReport, so implementations must return that type.
	 */
	protected abstract TransferObject fetchFileErrorReport(EntityKeyQueryTO queryTo);

	public abstract SBPanel setupMainPanel();

	public void initializeAndLayoutComponents()
	{
		setLayout(new GridLayout(1, 1));
		add(setupMainPanel());
		// The button starts disabled. getSendAuditButton builds it only on the first call, so the
		// action and the null faps passed here count only if setupMainPanel has not already
		// created it.
		getSendAuditButton(SEND_AUDIT, null).setEnabled(false);
	}

	public Object fetchInitializationData()
	{
		// Both lists must be filled before setInitializationDataOnScreen, which reads instStatuses
		// and interchangeListTO.
		fetchStatuses();
		performQuery();
		return interchangeListTO;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		String domain = getInterchangeStatusName();
		// The combo is rebuilt from scratch with "all" first, which keeps combo index n matched to
		// instStatuses entry n-1.
		getCbxStatus().removeAllItems();
		getCbxStatus().addItem(Internationalizer.getInstance().retrieveValue("INIall"));
		for (InstructionStatusTO status : instStatuses)
		{
			getCbxStatus().addItem(Internationalizer.getInstance().retreiveStatus(domain, status.getLogicalName()));
			// One logical status can cover several physical codes, and each code gets its own text
			// in the mapping.
			for (String code : status.getPhyicalNames())
			{
				statusCodeToDescriptionMapping.put(code, Internationalizer.getInstance().retreiveStatus(domain, code));
			}
		}
		setTableData();
	}

	/** The search: file name and user contain the text typed, one status group, the creation dates. */
	protected TransferObject getQueryParameters()
	{
		InterchangeQueryTO query = new InterchangeQueryTO();
		query.setFileName(getTxtFileName().getText().trim());
		query.setUserId(getTxtUserId().getText().trim());
		int status = getCbxStatus().getSelectedIndex();
		// Index 0 ("all") and -1 (nothing selected) leave the status codes unset; index 2 sends
		// the physical codes of instStatuses.get(1).
		if (status > 0)
		{
			query.setStatusCodes(instStatuses.get(status - 1).getPhyicalNames());
		}
		try
		{
			query.setFromDate(getPnlDateRange().getFromDate());
			query.setToDate(getPnlDateRange().getToDate());
		}
		catch (TanzaniteBusinessException e)
		{
			// The query is still returned, with the failing date and any date after it left unset.
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
		}
		return query;
	}

	protected TransferObject getH2HAuditReportInfoTO()
	{
		H2HAuditReportInfoTO info = new H2HAuditReportInfoTO();
		// Needs a selected row: with none, Long.valueOf(null) throws NumberFormatException, which
		// is why notifyAction checks the selection first.
		info.setInterchangeKey(Long.valueOf(getDataForSelectedRow("InterchangeKey")));
		return info;
	}

	protected boolean isVerificationReport()
	{
		return verificationReport;
	}

	protected IssueLogTO getFileUploadIssues()
	{
		return fileUploadIssues;
	}

	private void setTableData()
	{
		List<Data> rows = new ArrayList<Data>();
		if (interchangeListTO != null && interchangeListTO.getInterchanges() != null)
		{
			for (InterchangeTO file : interchangeListTO.getInterchanges())
			{
				Data row = new DataImpl();
				row.addValue("InterchangeKey", String.valueOf(file.getInterchangeKey()));
				row.addValue("FileName", file.getFileName());
				row.addValue("UserId", file.getUserId());
				if (file.getDateCreated() != null)
				{
					// The creation date is stored as epoch milliseconds in text; a null date
					// leaves the cell out of the row.
					row.addValue("DateCreated", String.valueOf(file.getDateCreated().getTime()));
				}
				row.addValue("StatusCode", file.getStatusCode());
				row.addValue("Status", statusCodeToDescriptionMapping.containsKey(file.getStatusCode())
						? statusCodeToDescriptionMapping.get(file.getStatusCode())
						: Internationalizer.getInstance().retreiveStatus(getInterchangeStatusName(), file.getStatusCode()));
				row.addValue("OriginatingChannel", file.getOriginatingChannel());
				row.addValue("NumberOfTransactions", String.valueOf(file.getNumberOfTransactions()));
				row.addValue("NumberOfErrors", String.valueOf(file.getNumberOfErrors()));
				rows.add(row);
			}
		}
		// The table is replaced even when no file matches, so old rows never linger, and the empty
		// case adds a message.
		getTable().getSBTable3().setData(rows);
		if (rows.isEmpty())
		{
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "gMSGnoMatchingResults"));
		}
	}

	private void search()
	{
		resetMessage();
		try
		{
			// The dates are read here only to check them, so a bad range shows an error and keeps
			// the old table without running a query.
			getPnlDateRange().getFromDate();
			getPnlDateRange().getToDate();
		}
		catch (TanzaniteBusinessException e)
		{
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, e.getMessage()));
			return;
		}
		performQuery();
		setTableData();
	}

	protected SBScrollableTable3 getTable()
	{
		if (tblList == null)
		{
			// The table definition is loaded as a classpath resource through the thread's context
			// class loader.
			tblList = new SBScrollableTable3(new SBTable3(Thread.currentThread().getContextClassLoader().getResourceAsStream(getTableDescr())));
		}
		return tblList;
	}

	/** The value under key of the selected row, or null when no row is selected. */
	protected String getDataForSelectedRow(String key)
	{
		int row = getTable().getSBTable3().getSelectedRow();
		// A selected row of -1 means nothing is selected.
		return row < 0 ? null : getTable().getSBTable3().getDataForRow(row).getValue(key);
	}

	/** The one send-audit button of the screen (made on first call). */
	protected SBNavButton getSendAuditButton(String action, List<String> faps)
	{
		if (btnSendAudit == null)
		{
			btnSendAudit = new SBNavButton(action, "PAY_INIsendAuditToHost", faps);
		}
		return btnSendAudit;
	}

	protected SBPanel getPnlSearch()
	{
		if (pnlSearch == null)
		{
			pnlSearch = new SBPanel(new GridBagLayout());
			pnlSearch.setBorder(new SBI18NTitledBorder("PAY_INIsearchFiles"));
			SBI18NButton search = new SBI18NButton("INIsearch");
			search.addActionListener(event -> search());
			SBI18NButton reset = new SBI18NButton("INIreset");
			// Clears the text fields, selects "all" at index 0, resets the date range and then
			// searches again with those values.
			reset.addActionListener(event -> {
				getTxtFileName().setText("");
				getTxtUserId().setText("");
				getCbxStatus().setSelectedIndex(0);
				getPnlDateRange().reset();
				search();
			});
			FluentGridBagHelper helper = new FluentGridBagHelper(pnlSearch);
			helper.x(0).y(0).anchorNW().fillHoriz().weightX(1f).insets(3, 2, 0, 10).add(getFieldsPanel());
			helper.x(0).y(1).anchorNW().insets(0, 10, 5, 5).add(getPnlDateRange());
			SBPanel buttons = new SBPanel();
			new FluentGridBagHelper(buttons).x(0).y(0).insets(5, 5, 0, 5).add(search).x(1).y(0).insets(5, 5, 0, 5).add(reset);
			helper.x(0).y(2).anchorNW().add(buttons);
		}
		return pnlSearch;
	}

	/** The search fields: user, file name and status. */
	protected SBPanel getFieldsPanel()
	{
		if (fieldsPanel == null)
		{
			fieldsPanel = new SBPanel(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(fieldsPanel);
			helper.x(0).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).addSimpleField("txtUserId", getTxtUserId(), false, FillBehavior.NONE,
					"PAY_INIuserId");
			helper.x(1).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).addSimpleField("txtFileName", getTxtFileName(), false,
					FillBehavior.NONE, "PAY_INIfileName");
			helper.x(2).y(0).insets(0, 10, 5, 5).anchorNW().weightX(0.15f).addSimpleField("cbxStatus", getCbxStatus(), false, FillBehavior.NONE,
					"PAY_INIstatus");
		}
		return fieldsPanel;
	}

	private SBTextField getTxtFileName()
	{
		if (txtFileName == null)
		{
			txtFileName = new SBTextField("fileName");
			txtFileName.setColumns(15);
		}
		return txtFileName;
	}

	private SBTextField getTxtUserId()
	{
		if (txtUserId == null)
		{
			txtUserId = new SBTextField("uploadedBy");
			txtUserId.setColumns(15);
		}
		return txtUserId;
	}

	private SBJComboBox getCbxStatus()
	{
		if (cbxStatus == null)
		{
			cbxStatus = new SBJComboBox(true);
		}
		return cbxStatus;
	}

	private SBDateRangePanel getPnlDateRange()
	{
		if (pnlDateRange == null)
		{
			pnlDateRange = new SBDateRangePanel("PAY_INIdateCreated", DateUtilities.shiftDate(DateUtilities.getCurrentDate(), 5, -30),
					DateUtilities.getCurrentDate(), false, SBTimeZones.SERVER);
		}
		return pnlDateRange;
	}

	/** The text of an issue or report reason, or its code where no text is known. */
	protected String retrieveMessage(String domain, int messageNumber, String[] params)
	{
		try
		{
			// The number becomes the key inside the domain, with params filled into the text.
			return Internationalizer.getInstance().retreiveIssueValue(domain, String.valueOf(messageNumber), params);
		}
		catch (UnableToFindInternationalizationKeyException e)
		{
			// With no text for the key, message number 1234 is shown as "1234".
			return String.valueOf(messageNumber);
		}
	}

	protected String retrieveBatchStatus(String status)
	{
		return Internationalizer.getInstance().retreiveStatus("cvainstructiongroupstatus", status);
	}

	protected String retrieveInstructionStatus(String status)
	{
		return Internationalizer.getInstance().retreiveStatus("cvainstructionstatus", status);
	}

	public void notifyAction(String action)
	{
		if (IMPORT_FILE.equals(action))
		{
			// A cancelled chooser or a failed read stores null here.
			uploadTO = chooseFile();
		}
		else if (OPEN_REPORT.equals(action) && getDataForSelectedRow("InterchangeKey") != null)
		{
			EntityKeyQueryTO query = new EntityKeyQueryTO();
			query.setEntityKey(Long.valueOf(getDataForSelectedRow("InterchangeKey")));
			// The same key fetches the transactions and the error report, and both results are
			// kept for getInstructionCRUDTO and getIssueTO.
			instructionCRUDTO = (InstructionCRUDTO) FlowFactory.getInstance().getFlowController().getTO("FetchFileTransactions", query);
			issueTO = issuesOf((FileErrorReport) fetchFileErrorReport(query));
		}
		else if (SEND_AUDIT.equals(action) && getDataForSelectedRow("InterchangeKey") != null)
		{
			// The flow call's result is not used; the information message names the selected file.
			FlowFactory.getInstance().getFlowController().getTO(SEND_AUDIT, getH2HAuditReportInfoTO());
			resetMessage();
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, "PAY_MSGauditSentToHost", new String[] { getDataForSelectedRow("FileName") }));
		}
	}

	/** The file the user picks, read whole; null when none is picked or it cannot be read. */
	private BatchFileUploadCRUDTO chooseFile()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter(".csv, .txt", "csv", "txt"));
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return null;
		}
		File file = chooser.getSelectedFile();
		BatchFileUploadCRUDTO upload = new BatchFileUploadCRUDTO();
		upload.setFileName(file.getName());
		upload.setAbsolutePathName(file.getAbsolutePath());
		// The type is the text after the last dot, lowercased: "Pay.Batch.CSV" gives "csv", and a
		// name without a dot gives "".
		upload.setFileType(file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase() : "");
		try
		{
			upload.setFileData(Files.readAllBytes(file.toPath()));
		}
		catch (IOException e)
		{
			// Any read failure shows this message key and cancels the upload.
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileTypeMissMatch"));
			return null;
		}
		return upload;
	}

	/** One issue per reason given for a transaction, referenced by the transaction. */
	private static ArrayList<IssueTO> issuesOf(FileErrorReport report)
	{
		// The report is walked as batches, then instructions, then transactions, then reasons; a
		// transaction with two reasons gives two issues with the same reference, and empty lists
		// give an empty result.
		ArrayList<IssueTO> issues = new ArrayList<IssueTO>();
		for (BatchErrorReport batch : report.getBatches())
		{
			for (InstructionErrorReport instruction : batch.getInstructions())
			{
				for (TransactionErrorReport transaction : instruction.getTransactions())
				{
					for (ErrorReportReason reason : transaction.getReasons())
					{
						IssueTO issue = new IssueTO();
						issue.setIssueType("ERROR");
						issue.setIssueReference(transaction.getReference());
						issue.setDomain(reason.getDomain());
						issue.setMessageCode(String.valueOf(reason.getMessageNumber()));
						issue.setMessageParams(reason.getParameters());
						issues.add(issue);
					}
				}
			}
		}
		return issues;
	}

	/** The file to upload, while an upload is going on. */
	public AbstractCRUDTO getCRUDTO()
	{
		return uploadTO;
	}

	/** The upload's issues go to handleFileUploadIssues; the rest (e.g. the file was taken) the flow shows. */
	@Override
	public boolean overrideIssues(String action, List<IssueTO> issues)
	{
		if (!IMPORT_FILE.equals(action))
		{
			return false;
		}
		// A fresh log per upload keeps an earlier upload's issues out of this one.
		fileUploadIssues = new IssueLogTO();
		fileUploadIssues.setIssues(issues);
		resetMessage();
		handleFileUploadIssues();
		// resetMessage just before this ensures only messages set by handleFileUploadIssues count,
		// so the result is true only when it showed at least one.
		return !getMessages().isEmpty();
	}

	@Override
	public void notifyActionDone(String action)
	{
		if (IMPORT_FILE.equals(action))
		{
			// Clearing uploadTO stops getCRUDTO from returning the finished file, and the new
			// query shows the file just uploaded.
			uploadTO = null;
			performQuery();
			setTableData();
		}
	}

	/** Back from a file's report: its status may have changed. */
	@Override
	public void notifyReturn(String action)
	{
		// Runs the search again with the fields as they stand, so a status changed while away
		// shows up.
		search();
	}

	/** The selected file's transactions, for its report. */
	public InstructionCRUDTO getInstructionCRUDTO()
	{
		return instructionCRUDTO;
	}

	/** The issues of the selected file's transactions, for its report. */
	public ArrayList<IssueTO> getIssueTO()
	{
		return issueTO;
	}
}
