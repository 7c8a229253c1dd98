/*
 * Shows the list of uploaded interchange files and the actions on them. performQuery runs the
 * "FileUploadList" flow with the search parameters and stores the mapped result in the inherited
 * interchangeListTO. setupMainPanel stacks the import button, the search panel, the table and the
 * send-audit button, and wires a selection listener to the table. That listener enables send-audit
 * only for a selected row whose status is final and whose channel is "Host to Host". Upload issues
 * are turned into one error message, and fetched error reports have their reasons and statuses
 * localized from each batch down to its transactions.
 */
package za.co.sb.payments.client.view;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;
import org.mapstruct.factory.Mappers;

import za.co.sb.cashmanutils.client_utils.Gap;
import za.co.sb.core.client.authentication.UserSingleton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.common.to.EntityKeyQueryTO;
import za.co.sb.core.common.to.IssueFinder;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.accountverificationservice.to.AVSResponceTO;
import za.co.sb.payments.client.file.AbstractFileManager;
import za.co.sb.payments.common.to.instruction.InterchangeListTO;
import za.co.sb.payments.common.utils.PaymentsInterchangeStatus;
import za.co.sb.payments.instructionservice.to.H2HAuditReportInfoTO;
import za.co.sb.payments.instructionservice.to.InterchangeQueryTO;
import za.co.sb.payments.instructionservice.to.report.BaseErrorReport;
import za.co.sb.payments.instructionservice.to.report.BatchErrorReport;
import za.co.sb.payments.instructionservice.to.report.ErrorReportReason;
import za.co.sb.payments.instructionservice.to.report.FileErrorReport;
import za.co.sb.payments.instructionservice.to.report.InstructionErrorReport;
import za.co.sb.payments.instructionservice.to.report.TransactionErrorReport;
import za.co.sb.payments.interfacemapper.AccountVerificationMapper;
import za.co.sb.payments.interfacemapper.InstructionServiceMapper;

public class UploadedFilesListView extends AbstractFileManager {
	
	/** The Constant AVS_MAPPER. */
	private static final AccountVerificationMapper AVS_MAPPER = Mappers.getMapper(AccountVerificationMapper.class);
	
	/** The Constant MAPPER. */
	private static final InstructionServiceMapper MAPPER = Mappers.getMapper(InstructionServiceMapper.class);

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The class name. */
	private String className;
	
	/** The btn importfile. */
	private SBNavButton btnImportfile = null;	

	/** The Constant DUPLICATE_FILE_NAME. */
	private static final String DUPLICATE_FILE_NAME = "160037"; 
	
	/** The Constant CUSTOMER_IS_INACTIVE. */
	private static final int CUSTOMER_IS_INACTIVE = 1400092;
	
	/** The Constant AGREEMENT_NOT_PRESENT. */
	private static final int AGREEMENT_NOT_PRESENT = 1400093;
	
	/** The Constant AGREEMENT_IS_INACTIVE. */
	private static final int AGREEMENT_IS_INACTIVE = 1400094;
	
	/**
	 * Constants declared for decryption errors
	 */
	private static final int DECRYPTION_CHECKSUM_MISMATCH = 111032;
	
	/** The Constant DECRYPTION_TAMPERED. */
	private static final int DECRYPTION_TAMPERED = 111031;
	
	/** The Constant DECRYPTION_PRIVATEKEY_ERROR. */
	private static final int DECRYPTION_PRIVATEKEY_ERROR = 111033;
	
	/** The Constant DECRYPTION_MEMORY_ERROR. */
	private static final int DECRYPTION_MEMORY_ERROR = 111030;
	
	/** The Constant INVALID_FILEFORMAT. */
	private static final String INVALID_FILEFORMAT = "400000";
	
	private static final String CVA_HOST_TO_HOST = "CVASendAuditToH2H";
	
	/**
	 * Function list passed with CVA_HOST_TO_HOST whenever the send-audit button is requested, here
	 * and in the selection listener.
	 */
	private List<String> cVAresendReportFaps = Arrays.asList("FundTransfersHostToHostSendToHost");
	
	/**
	 * This method invokes the flow using getQueryParameters() 
	 * and maps the data got as a result of the flow execution to InterchangeListTO.
	 */
	public void performQuery() {
		// The flow result is converted into the common InterchangeListTO and stored in the
		// inherited field, replacing any earlier query result.
		interchangeListTO = DozerMapper
				.map(FlowFactory.getInstance().
						getFlowController().getTO("FileUploadList",
								getQueryParameters()), InterchangeListTO.class);
	}

	@Override
	protected InterchangeQueryTO getQueryParameters() {
		// Converts the superclass query object into the InterchangeQueryTO type expected by the
		// "FileUploadList" flow.
		return DozerMapper.map(super.getQueryParameters(), InterchangeQueryTO.class);
	}
	
	/**
	 * Builds a request object locally and makes no call; it carries the key, the
	 * verification-report flag, the user's locale and time zone, and the inherited
	 * statusCodeToDescriptionMapping.
	 */
	protected TransferObject getAVSResponse(Long interchangeKey) {
		AVSResponceTO avsResponse = new AVSResponceTO();
		avsResponse.setInterchangeKey(interchangeKey);
		avsResponse.setVerificationReport(isVerificationReport());
		avsResponse.setLocale(UserSingleton.getLocale());
		avsResponse.setStatusCodeToDescriptionMapping(statusCodeToDescriptionMapping);
		avsResponse.setTimeZone(UserSingleton.getTimezone());
		return avsResponse;
	}

	@Override
	protected H2HAuditReportInfoTO getH2HAuditReportInfoTO() {
		// Converts the superclass audit report info into the instruction-service
		// H2HAuditReportInfoTO type.
		return DozerMapper.map(super.getH2HAuditReportInfoTO(), H2HAuditReportInfoTO.class);
	}
	
	/**
	 * Sets up the panel.
	 * 
	 * @return the panel
	 */
	public SBPanel setupMainPanel() {
		// Built once: later calls return the same panel, so the selection listener below is
		// registered only on the first call.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// Row weights of 0.05, 0.25, 0.75 and 0.05 give the table the largest share of the
			// vertical space.
			helper.x(0).y(0).anchorNW().fillNone().insetTop(5).weightX(1f).weightY(0.05f).add(getBtnImportFile());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0F).weightY(0.25f).add(getPnlSearch());
			helper.x(0).y(2).anchorNW().fillBoth().weightX(1.0F).weightY(0.75F).add(getTable());
			getTable().getSBTable3().getSelectionModel().addListSelectionListener(new UploadFileListSelectionListener());
			helper.x(0).y(3).anchorE().fillNone().weightX(1.0F).weightY(0.05F).add(getSendAuditButton(CVA_HOST_TO_HOST, cVAresendReportFaps));
		}

		return mainPanel;
	}
	
	@Override
	protected SBPanel getFieldsPanel() {
		if (fieldsPanel == null) {
			// The superclass call builds the base fields panel; a Gap is then placed at column 3,
			// row 0, with a 300 right inset. fieldsPanel is returned as the superclass left it.
			FluentGridBagHelper helper = new FluentGridBagHelper(super.getFieldsPanel());
			helper.x(3).y(0).anchorNW().fillHoriz().weightX(0.55F).weightY(1.0F).insets(0, 0, 5, 300).add(new Gap());
		}
		return fieldsPanel;
	}
	
	/**
	 * Returns the Import File button, creating it on first use
	 * 
	 * @return button
	 */
	SBNavButton getBtnImportFile() {
		// Created once; the function list holds the single entry
		// "FundTransfersFileUploadUploadBatch", passed with the "ImportFile" flow and
		// "PAY_INIuploadNewFile".
		if (btnImportfile == null) {
			List<String> faps = new ArrayList<String>();
			faps.add("FundTransfersFileUploadUploadBatch");
			btnImportfile = new SBNavButton("ImportFile", "PAY_INIuploadNewFile", faps);
		}
		return btnImportfile;
	}

	public String getClassName() {
		// Computed lazily and cached; the value is always the fully qualified name of this class.
		if (className == null) {
			className = UploadedFilesListView.class.getName();
		}
		return className;
	}

	/**
	 * returns the table description
	 */
	public String getTableDescr() {
		return "pay_batchFileUploadTable.xml";
	}

	/**
	 * Returns the name of the interchange status 
	 */
	
	public String getInterchangeStatusName() {
		return "cvainterchangeStatus";
		
	}
	
	/**
	 * Handles issues reported during file upload
	 */
	protected void handleFileUploadIssues() {
		// Checks run in a fixed order, and the first match wins: DUPLICATE_FILE_NAME, then
		// INVALID_FILEFORMAT, then the codes in array order. Each match clears the current message
		// first, so only one error shows. If nothing matches, the existing message is left as it
		// is.
		if (IssueFinder.hasIssue("HistoryOrm", DUPLICATE_FILE_NAME, getFileUploadIssues().getIssues())) {
			resetMessage();
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRduplicateFileUpload"));
		} else if (IssueFinder.hasIssue("HistoryOrm", INVALID_FILEFORMAT, getFileUploadIssues().getIssues())) {
			resetMessage();
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRfileTypeMissMatch"));
		} else {
			// Array order sets precedence: if the issues contain both AGREEMENT_IS_INACTIVE and
			// DECRYPTION_CHECKSUM_MISMATCH, only the AGREEMENT_IS_INACTIVE message is shown.
			int[] messagesCodes = {CUSTOMER_IS_INACTIVE, AGREEMENT_IS_INACTIVE, AGREEMENT_NOT_PRESENT, DECRYPTION_CHECKSUM_MISMATCH, DECRYPTION_MEMORY_ERROR, DECRYPTION_PRIVATEKEY_ERROR, DECRYPTION_TAMPERED};
			for (int msgCode : messagesCodes) {
				IssueTO issueTO = IssueFinder.findIssue("HistoryOrm", String.valueOf(msgCode), getFileUploadIssues().getIssues());
				if (issueTO != null) {
					resetMessage();
					// Unlike the two fixed messages above, this one is built from the found
					// issue's own message code and domain.
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, String.valueOf(issueTO.getMessageCode()),
							null, issueTO.getDomain()));
					return;
				}
			}
		}
	}

	/**
	 * Inner class, so it reads the selected row through the enclosing view's tblList and
	 * getDataForSelectedRow.
	 */
	class UploadFileListSelectionListener implements ListSelectionListener {

		private static final String HOST_TO_HOST = "Host to Host";

		@Override
		public void valueChanged(ListSelectionEvent ev) {
			// With no selection the button is always disabled. Otherwise it is enabled only when
			// both checks pass; isH2HChannel is not evaluated when the status is not final.
			if (tblList.getSBTable3().getSelectionModel().isSelectionEmpty()) {
				getSendAuditButton("CVASendAuditToH2H", cVAresendReportFaps).setEnabled(false);
			} else {
				if(isFinalStatus() && isH2HChannel()){
					getSendAuditButton("CVASendAuditToH2H", cVAresendReportFaps).setEnabled(true);
				} else {
					getSendAuditButton("CVASendAuditToH2H", cVAresendReportFaps).setEnabled(false);
				}
			}
		}

		private boolean isH2HChannel() {
			return HOST_TO_HOST.equals(getDataForSelectedRow("OriginatingChannel"));
		}

		private boolean isFinalStatus() {
			String statusCode = getDataForSelectedRow("StatusCode");
			// A null or empty status code counts as not final, so PaymentsInterchangeStatus is
			// never consulted with it.
			if(StringUtils.isEmpty(statusCode)){
				return false;
			}
			return PaymentsInterchangeStatus.isFinal(statusCode);
		}


	}

	protected TransferObject fetchFileErrorReport(EntityKeyQueryTO queryTo) {
		// The flow result is cast straight to FileErrorReport. Each batch is then localized, which
		// in turn localizes its instructions and their transactions.
		FileErrorReport report = (FileErrorReport)FlowFactory.getInstance().
				getFlowController().getTO("FetchFileErrorReport", queryTo );
		report.getBatches().forEach(this::internationalizeBatch);
		return report;
	}

	protected void internationalizeErrors(BaseErrorReport error){
		List<ErrorReportReason> reasons = error.getReasons();
		// An empty reason list leaves reasonsSummary untouched.
		if(reasons.isEmpty()){
			return;
		}
		StringBuilder reasonSummary = new StringBuilder();
		// Each reason becomes one localized line followed by "\n". For two reasons giving "A" and
		// "B", the builder holds "A\nB\n".
		reasons.forEach(reason -> reasonSummary.append(retrieveMessage(reason.getDomain(), reason.getMessageNumber(), reason.getParameters())).append("\n"));
		int length = reasonSummary.length();
		if(length == 0) {
			return;
		}
		// Drops the trailing newline, turning "A\nB\n" into "A\nB".
		reasonSummary.setLength(length - 1);
		error.setReasonsSummary(reasonSummary.toString());
	}

	protected void internationalizeBatch(BatchErrorReport batch) {
		internationalizeErrors(batch);
		// The status description is set even when the batch has no reasons.
		batch.setStatusDescription(retrieveBatchStatus(batch.getStatus()));
		batch.getInstructions().forEach(this::internationalizeInstruction);
	}

	protected void internationalizeInstruction(InstructionErrorReport instruction){
		internationalizeErrors(instruction);
		instruction.setStatusDescription(retrieveInstructionStatus(instruction.getStatus()));
		instruction.getTransactions().forEach(this::internationalizeTransaction);
	}

	protected void internationalizeTransaction(TransactionErrorReport transaction) {
		internationalizeErrors(transaction);
	}

	protected za.co.sb.payments.to.accountverification.AVSResponceTO mapAVSResponceTO(TransferObject to) {
		// Casts to the service-side AVSResponceTO and maps it into the account-verification
		// AVSResponceTO type.
		return AVS_MAPPER.map((AVSResponceTO)to);
	}

	protected void fetchStatuses() {
		// The flow result is cast through Object to the instruction-service InterchangeListTO. Its
		// statuses are converted by MAPPER into the common status list stored in instStatuses.
		za.co.sb.payments.instructionservice.to.InterchangeListTO interchangelist = (za.co.sb.payments.instructionservice.to.InterchangeListTO)(Object)FlowFactory.getInstance()
				.getFlowController().getTO("InterchangeSearchStatuses");
		instStatuses = MAPPER.mapToCommonInterchangeStatusTOList(interchangelist.getStatuses());
	}

}
