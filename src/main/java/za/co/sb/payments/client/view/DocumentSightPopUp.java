/*
 * Shows a popup table of the documents attached to one selected account and lets the user add,
 * replace, view and delete them, or only view them when viewDoc is set. Each account's list is
 * kept in updatedDocSightUploadDetails, and docSightDetailsTO is the working list for the current
 * account. Clicks on icon cells fire named actions through the flow controller, and notifyAction
 * handles them. A returned upload arrives through setTransferDocCRUDTO and is merged by
 * setNotifyReturnDataOnScreen after a duplicate check and a total size check. An entry with an
 * empty document name stands for an empty list, so the table always has at least one row.
 */
package za.co.sb.payments.client.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.table.ExternalTableCellRendererProvider;
import za.co.sb.core.client.components.table.SBAbstractTable3;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.table.renderers.SBExternalRenderer3;
import za.co.sb.core.client.logging.factory.LoggerFactory;
import za.co.sb.core.client.logging.util.CommonLogUtil;
import za.co.sb.core.datamodel.Data;
import za.co.sb.core.datamodel.DataImpl;
import za.co.sb.core.transformer.DozerMapper;
import za.co.sb.payments.client.instructions.view.SBPayToTable;
import za.co.sb.payments.client.instructions.view.tpp.CreatePaymentView;
import za.co.sb.payments.client.utils.ManageFileUploaded;
import za.co.sb.payments.common.to.instruction.TransferDocCRUDTO;
import za.co.sb.payments.instructionservice.to.TransferDocTO;

/**
 * viewDoc must be set before getPayDocSightTable first builds the table, because column hiding and
 * the Save button's visibility are fixed only at that moment.
 */
public class DocumentSightPopUp extends SBPanel implements ScreenComponent {

	private static final String PAY_INI_SAVE = "PAY_INIsave";
	private static final String PAY_INI_CLOSE = "PAY_INIclose";
	private static final String CLOSE = "Close";
	private static final String PAY_ERR_ON_EMPTY_DOCUMENT_LIST = "PAY_ERRonEmptyDocumentList";
	private static final String MSG_DOC_SIGHT_POP_UP = "MSGDocSightPopUp";
	private static final String ERR_CANT_DELETE_DOCUMENT = "ERRCantDeleteDocument";
	private static final String ERR_CANT_UPLOAD_DOCUMENT = "ERRCantUploadDocument";
	private static final String NOTIFY_ACTION = "notifyAction ";
	private static final String PAY_MS_GDOC_DELETED_SUCCESSFULLY = "PAY_MSGdocDeletedSuccessfully";
	private static final String ERR_ACTION_ON_DOCUMENT = "ERRActionOnDocument";
	private static final String VIEW_DOCUMENT = "ViewDocument";
	private static final String VIEW = "View";
	private static final String TRANSACTION_ID = "TransactionId";
	private static final String DELETE = "Delete";
	private static final String UPLOAD = "Upload";
	private static final String SAVE = "Save";
	private static final long serialVersionUID = 6917003116860191447L;
	/**
	 * Both className and LOG take the name of CreatePaymentView, so log records from this panel
	 * appear under that class name.
	 */
	private final String className = CreatePaymentView.class.getName();
	private static final Logger LOG = LoggerFactory.getLoggerComponent().getLogger(CreatePaymentView.class.getName());
	private SBScrollableTable3 upLoadTable = null;
	private SBPanel mainPanel = null;
	protected SBPanel buttonPanel = null;
	protected SBPanel topButtonPanel = null;
	protected SBNavButton closeBtn = null;
	protected SBNavButton saveBtn = null;
	protected SBNavButton addFileBtn = null;
	private SBLabel viewIcon;
	private SBLabel uploadIcon;
	private SBLabel deleteIcon;
	/**
	 * One mebibyte, 1048576 bytes. isTotalDocSizeExceeded multiplies it by 50, which caps the sum
	 * of all file sizes at 52428800 bytes.
	 */
	private long fileSizeValidator = 1024 * 1024;
	/**
	 * Set by setTransferDocTo and setNotifyReturnDataOnScreen. replaceDocument and
	 * setNotifyReturnDataOnScreen read it to skip replacing a document and redrawing the table.
	 */
	private boolean duplicateDocument = false;
	private boolean viewDoc;
	/**
	 * The pending uploaded document given through setTransferDocCRUDTO. Null means no upload is
	 * waiting, and the AddFile action resets it to null.
	 */
	private TransferDocCRUDTO transferDocCRUDTO = null;

	public TransferDocTO getTransferDocTo() {
		return transferDocTo;
	}

	/**
	 * Appends the document to the working list unless an entry with the same name plus file type
	 * already exists. A null argument never counts as a duplicate, so it is appended; Save and
	 * Close later strip such nulls.
	 */
	public void setTransferDocTo(TransferDocTO transferDocTo) {
		this.transferDocTo = transferDocTo;
		if (!isDuplicateDocument(this.transferDocTo)) {
			docSightDetailsTO.add(this.transferDocTo);
			setDuplicateDocument(false);
		} else {
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRDuplicateDocumentName"));
			setDuplicateDocument(true);
		}
	}

	/**
	 * Replaced by a new instance on every AddFile click.
	 */
	BrowsePagePopUp browsePagePopUp = null;
	private TransferDocTO transferDocTo = null;
	private String selectedAccountNo;
	private String selectedDocument;
	/**
	 * Maps an account number to its document list, in insertion order. The stored list is the same
	 * object as docSightDetailsTO, so later edits to the working list are seen through the map
	 * even without another put.
	 */
	private Map<String, List<TransferDocTO>> updatedDocSightUploadDetails = new LinkedHashMap<>();
	/**
	 * The working list for selectedAccountNo. It may hold one empty-name placeholder, and it may
	 * hold null entries added through setTransferDocTo.
	 */
	private List<TransferDocTO> docSightDetailsTO = new ArrayList<>();
	/**
	 * Documents fetched from the server for viewing, keyed by entity key, so a second view of the
	 * same document skips the fetch. Cleared on Close and Save.
	 */
	private Map<Serializable, TransferDocCRUDTO> viewDocumentCache = new HashMap<>();
	/**
	 * Scratch image shared by the three icon loaders. Each loader overwrites it.
	 */
	private transient Image image;

	/**
	 * Initialize main panel layout.
	 */

	public void initialize() {
		// A GridLayout with no arguments has one cell, so mainPanel fills the whole popup.
		setLayout(new GridLayout());
		// mainPanel is built once, so repeated calls add the same panel again and do not rebuild
		// it.
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
			// The top buttons go in row 0 and the bottom buttons in row 3. The table in row 1
			// takes all spare height through weightY 1.0. No component sits in row 2.
			helper.x(0).y(0).anchorNW().insets(0, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
					.add(getTopButtonPanel());
			helper.x(0).y(1).anchorNW().fillBoth().weightX(1.0f).weightY(1.0f).insets(0, 10, 10, 10)
					.add(getPayDocSightTable());
			helper.x(0).y(3).anchorNW().insets(0, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz()
					.add(getButtonPanel());
		}
		add(mainPanel);
	}

	/**
	 * Gets the top button panel.
	 */

	public SBPanel getTopButtonPanel() {
		if (topButtonPanel == null) {
			topButtonPanel = new SBPanel();
			topButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			topButtonPanel.add(getAddFileBtn());
		}
		return topButtonPanel;
	}

	/**
	 * Gets the button panel.
	 */

	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new BorderLayout());
			// Close is placed on the right and Save on the left.
			buttonPanel.add(getCloseBtn(), BorderLayout.EAST);
			buttonPanel.add(getSaveBtn(), BorderLayout.WEST);
		}
		return buttonPanel;
	}

	/**
	 * Gets the close button.
	 */

	public SBNavButton getCloseBtn() {
		if (closeBtn == null) {
			closeBtn = new SBNavButton(CLOSE, PAY_INI_CLOSE);
			closeBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// Close drops the empty placeholder row from the working list and records the
					// list for the current account.
					removeDefaultRowOnDocUpload();
				}

			});
		}
		return closeBtn;
	}

	/**
	 * Gets the save button.
	 */

	public SBNavButton getSaveBtn() {
		if (saveBtn == null) {
			saveBtn = new SBNavButton(SAVE, PAY_INI_SAVE);
			saveBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// Save removes null entries so that validateScreen and the stored list see
					// only real documents.
					removeNullObjectsFromDocSightDetailsList(docSightDetailsTO);
				}
			});
		}
		return saveBtn;
	}

	/**
	 * Gets the add file button.
	 */

	public SBNavButton getAddFileBtn() {
		if (addFileBtn == null) {
			addFileBtn = new SBNavButton("AddFile", "PAY_INIaddFile");
			addFileBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					browsePagePopUp = new BrowsePagePopUp();
					browsePagePopUp.initialize();
				}

			});
		}
		return addFileBtn;
	}

	/**
	 * Gets the pay doc sight table.
	 */

	public SBScrollableTable3 getPayDocSightTable() {
		if (upLoadTable == null) {
			// The table's columns are defined by the resource Pay_DocumentSightPopUp.xml, loaded
			// through the context class loader.
			InputStream inputStream = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("Pay_DocumentSightPopUp.xml");
			SBPayToTable sbPayToTable = new SBPayToTable(inputStream);
			upLoadTable = new SBScrollableTable3(sbPayToTable);
			// View mode hides the Delete and Upload columns and the Save button. Edit mode hides
			// the TransactionId column instead.
			if (viewDoc) {
				getSaveBtn().setVisible(false);
				upLoadTable.getSBAbstractTable3().hideColumn("Delete");
				upLoadTable.getSBAbstractTable3().hideColumn("Upload");
			} else
				upLoadTable.getSBAbstractTable3().hideColumn(TRANSACTION_ID);

			// Cells keyed View, Delete or Upload get a shared icon label, one label instance for
			// every row of that column. Any other key yields null.
			sbPayToTable.setExternalTableCellRendererProvider(new ExternalTableCellRendererProvider() {

				public Component getTableCellRendererComponent(SBAbstractTable3 table3, Object value, String dataKey,
						Data dataForRow, SBExternalRenderer3 externalRenderer) {
					if (dataKey != null && dataKey.equals("View")) {
						return getViewIcon();
					} else if (dataKey != null && dataKey.equals("Delete")) {
						return getDeleteIcon();
					} else if (dataKey != null && dataKey.equals("Upload")) {
						return getUploadIcon();
					}
					return null;
				}

			});
		}
		// This runs on every call, not only when the table is first built, so each call registers
		// another mouse listener.
		addOnMouseClickListener();
		// With no row sorter, a selected view row index equals the list index. actionOnView,
		// actionOnDelete and the Upload action rely on this when they index docSightDetailsTO
		// directly.
		upLoadTable.getSBAbstractTable3().setRowSorter(null);
		upLoadTable.getSBAbstractTable3().setDragEnabled(false);
		upLoadTable.getSBAbstractTable3().getTableHeader().setReorderingAllowed(false);
		upLoadTable.getSBAbstractTable3().setRowHeight(150);
		return upLoadTable;
	}

	/**
	 * Maps a click to an action by the selected column. The mapping differs between view mode and
	 * edit mode.
	 */
	protected void addOnMouseClickListener() {
		upLoadTable.getSBAbstractTable3().addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent evt) {

				if (viewDoc) {
					addActionsOnColumnForView();
				} else {
					addActionsOnColumnForCRUD();
				}

			}

			protected void addActionsOnColumnForCRUD() {
				// In edit mode, column 3 fires ViewDocument, column 4 fires Upload and column 5
				// fires Delete.
				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 3) {
					FlowFactory.getInstance().getFlowController().fireAction(VIEW_DOCUMENT);
				}
				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 4) {
					FlowFactory.getInstance().getFlowController().fireAction(UPLOAD);
				}

				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 5) {
					FlowFactory.getInstance().getFlowController().fireAction(DELETE);
				}
			}

			protected void addActionsOnColumnForView() {
				// In view mode the checked indexes are one higher: column 4 views, while columns 5
				// and 6 only show a message that upload or delete is not allowed.
				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 4) {
					FlowFactory.getInstance().getFlowController().fireAction(VIEW_DOCUMENT);
				}

				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 5) {
					resetMessage();
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_CANT_UPLOAD_DOCUMENT));
				}

				if (upLoadTable.getSBAbstractTable3().getSelectedColumn() == 6) {
					resetMessage();
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_CANT_DELETE_DOCUMENT));
				}

			}
		});

	}

	/**
	 * Initialize and layout components.
	 */

	public void initializeAndLayoutComponents() {
		initialize();
	}

	/**
	 * Fetch initialization data.
	 */

	public Object fetchInitializationData() {

		// Switches the working list to the stored list for the selected account when one exists,
		// and otherwise keeps the current list. It returns null, and setInitializationDataOnScreen
		// ignores its argument.
		if (updatedDocSightUploadDetails != null && updatedDocSightUploadDetails.get(selectedAccountNo) != null)
			docSightDetailsTO = updatedDocSightUploadDetails.get(selectedAccountNo);
		return null;
	}

	/**
	 * Sets the initialization data on screen.
	 */

	public void setInitializationDataOnScreen(Object dataFromFetch) {

		// Shows the informational prompt only when no upload is pending and no message is already
		// displayed.
		isDocumentUploaded();

		List<Data> dataList = null;

		if (docSightDetailsTO != null) {
			dataList = new ArrayList<>();
			// An empty list gets a placeholder with an empty name, size 0 and an empty type. The
			// placeholder stays in the list until removeDefaultRowOnDocUpload removes it.
			if (docSightDetailsTO.isEmpty()) {
				TransferDocTO transferDocTO = new TransferDocTO();
				transferDocTO.setDocumentName("");
				transferDocTO.setFileSize(0L);
				transferDocTO.setFileType("");
				docSightDetailsTO.add(transferDocTO);
			}
			for (TransferDocTO docSightDetails : getDocSightDetailsTO()) {
				Data data = new DataImpl();
				// Null entries and the placeholder still add an empty Data row. This keeps the row
				// count equal to the list size, so row indexes keep matching list indexes.
				if (docSightDetails != null && !"".equals(docSightDetails.getDocumentName())) {
					data.addValue("DocumentName", docSightDetails.getDocumentName());
					data.addValue("FileType", docSightDetails.getFileType());
					data.addValue("Size",
							ManageFileUploaded.readableFileSize((docSightDetails.getFileSize().longValue())));
					if (viewDoc)
						data.addValue(TRANSACTION_ID, docSightDetails.getTransactionId().toString());
				}
				dataList.add(data);
			}
			// upLoadTable must already exist, so getPayDocSightTable has to run before this
			// method.
			SBAbstractTable3 abstractTable3 = upLoadTable.getSBAbstractTable3();
			abstractTable3.setData(dataList);
		}
		// View mode disables AddFile and clears every message, including the prompt set above.
		if (viewDoc) {
			getAddFileBtn().setEnabled(false);
			resetMessage();
		}
	}

	protected void isDocumentUploaded() {
		if (transferDocCRUDTO == null && getMessages().isEmpty()) {
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_DOC_SIGHT_POP_UP));
		}
	}

	private void removeNullObjectsFromDocSightDetailsList(List<TransferDocTO> docSightDetailsTO) {
		// Removing a singleton null collection drops every null element in one pass.
		docSightDetailsTO.removeAll(Collections.singleton(null));
	}

	/**
	 * Sets the notify return data on screen.
	 */

	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch) {
		// Converts the pending upload, then rejects it if its name plus type repeats an existing
		// entry or if it pushes the total over the cap. Example: existing entries of 31457280 and
		// 15728640 bytes plus a new 10485760-byte file sum to 57671680, which exceeds 52428800, so
		// the upload is rejected with an error.
		if (transferDocCRUDTO != null) {
			transferDocTo = convertToTransferDocTo(transferDocCRUDTO);
			setDuplicateDocument(isDuplicateDocument(transferDocTo));
			if (isDuplicateDocument()) {
				// Removing the list from itself clears every current message before the single new
				// one is set.
				getMessages().removeAll(getMessages());
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRDuplicateDocumentName"));
			} else {
				if (isTotalDocSizeExceeded(transferDocTo)) {
					getDocSightDetailsTO().remove(transferDocTo);
					setSelectedDocument(null);
					getMessages().removeAll(getMessages());
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "ERRTotalSizeDocumentsExceeded"));
				} else {
					getDocSightDetailsTO().add(transferDocTo);
					getMessages().removeAll(getMessages());
					setMessage(new SBMessage(SBMessage.SUCCESS_MESSAGE, "PAY_MSGdocUploadedSuccessfully"));
				}
			}
		}
		if (transferDocCRUDTO == null && getMessages().isEmpty()) {
			getMessages().removeAll(getMessages());
			setMessage(new SBMessage(SBMessage.INFORMATION_MESSAGE, MSG_DOC_SIGHT_POP_UP));
		}

		// After an upload, the placeholder is dropped first. If the upload targets a row chosen
		// through Upload, that row's old entry is then removed. The table is redrawn unless the
		// upload was a duplicate.
		if (upLoadTable != null && transferDocTo != null) {
			boolean isdefaultRow = removeDefaultRowOnDocUpload();
			replaceDocument(isdefaultRow);
			if (!isDuplicateDocument())
				setInitializationDataOnScreen(updatedDocSightUploadDetails);
		}
	}

	/**
	 * Copies the fields one by one. The file object is left unset, and viewDocument builds it from
	 * the content when needed.
	 */
	private TransferDocTO convertToTransferDocTo(TransferDocCRUDTO transferDocCRUDTO) {
		TransferDocTO convertedTransferDocTo = new TransferDocTO();
		convertedTransferDocTo.setDocumentName(transferDocCRUDTO.getDocumentName());
		convertedTransferDocTo.setEntityKey(transferDocCRUDTO.getEntityKey());
		convertedTransferDocTo.setFileSize(transferDocCRUDTO.getFileSize());
		convertedTransferDocTo.setFileType(transferDocCRUDTO.getFileType());
		convertedTransferDocTo.setFileContent(transferDocCRUDTO.getFileContent());
		convertedTransferDocTo.setTransactionId(transferDocCRUDTO.getTransactionId());
		return convertedTransferDocTo;
	}

	/**
	 * Every entry must be non-null here because each one's name is read. Only one placeholder is
	 * removed, at the index indexOf gives for the last empty-name entry found, and the list is
	 * then recorded for the account.
	 */
	private boolean removeDefaultRowOnDocUpload() {
		int index = 0;
		boolean isdefaultRow = false;
		for (TransferDocTO transferDoc : getDocSightDetailsTO()) {
			if ("".equalsIgnoreCase(transferDoc.getDocumentName())) {
				isdefaultRow = true;
				index = docSightDetailsTO.indexOf(transferDoc);
			}
		}
		if (isdefaultRow) {
			docSightDetailsTO.remove(index);
			updatedDocSightUploadDetails.put(selectedAccountNo, docSightDetailsTO);
		}
		return isdefaultRow;
	}

	/**
	 * Removes the entry named selectedDocument so the newly added upload takes its place. Example:
	 * [a.pdf, b.pdf, c.pdf] with b.pdf selected becomes [a.pdf, c.pdf]. This is skipped when a
	 * placeholder was just removed or the upload is a duplicate.
	 */
	private void replaceDocument(boolean isdefaultRow) {
		if (selectedDocument != null && !isdefaultRow && !isDuplicateDocument()) {
			int index = 0;
			for (TransferDocTO transferDoc : getDocSightDetailsTO()) {
				if (transferDoc.getDocumentName().equals(selectedDocument)) {
					index = docSightDetailsTO.indexOf(transferDoc);
				}
			}
			docSightDetailsTO.remove(index);
			updatedDocSightUploadDetails.put(selectedAccountNo, docSightDetailsTO);
		}
	}

	/**
	 * Returns false whenever the current list is empty, whatever the new file's size. The
	 * comparison is strict, so a total of exactly 52428800 bytes is allowed.
	 */
	private boolean isTotalDocSizeExceeded(TransferDocTO newTransferDocTo) {
		if (!docSightDetailsTO.isEmpty() && newTransferDocTo != null) {

			long totalSize = newTransferDocTo.getFileSize();
			for (TransferDocTO transferDoc : getDocSightDetailsTO()) {
				totalSize += transferDoc.getFileSize();
			}
			if (totalSize > 50 * fileSizeValidator)
				return true;
		}
		return false;
	}

	/**
	 * Notify action.
	 */

	public void notifyAction(String actionKey) {

		// Close matches case-insensitively and Save matches exactly. Both strip nulls, drop file
		// content and file handles so the stored list keeps metadata only, record the list for the
		// account and clear the view cache. A failure while stripping is logged, and the list is
		// stored anyway.
		if ((actionKey).equalsIgnoreCase(CLOSE) || SAVE.equals(actionKey)) {
			try {
				removeNullObjectsFromDocSightDetailsList(docSightDetailsTO);
				removeBlobFromList();
			} catch (Exception e) {
				LOG.logp(Level.SEVERE, className, NOTIFY_ACTION, CommonLogUtil.stack2string(e));
			}
			updatedDocSightUploadDetails.put(selectedAccountNo, docSightDetailsTO);
			setUpdatedDocSightUploadDetails(updatedDocSightUploadDetails);
			viewDocumentCache.clear();
		}

		if (DELETE.equals(actionKey)) {
			actionOnDelete();
		}

		if (VIEW_DOCUMENT.equals(actionKey)) {
			actionOnView();
		}

		if (UPLOAD.equals(actionKey)) {
			try {
				// Remembers the clicked row's document as selectedDocument so the next returned
				// upload replaces it through replaceDocument.
				int selectedRow = -1;
				selectedRow = upLoadTable.getSBAbstractTable3().getSelectedRow();

				if (selectedRow != -1) {
					transferDocTo = docSightDetailsTO.get(selectedRow);
					setSelectedDocument(transferDocTo.getDocumentName());
				}
			} catch (Exception e) {
				LOG.logp(Level.SEVERE, className, NOTIFY_ACTION, CommonLogUtil.stack2string(e));
			}
		}

		// Clears the selection and the pending upload so the next upload is appended rather than
		// replacing a row.
		if ("AddFile".equals(actionKey)) {
			setSelectedDocument(null);
			transferDocCRUDTO = null;
		}
	}

	/**
	 * Validate screen.
	 */

	public boolean validateScreen(String action) {
		// Save is refused when the list is empty or holds only the placeholder.
		if (SAVE.equals(action) && (docSightDetailsTO.isEmpty() || isDocumentListEmpty(docSightDetailsTO))) {
			resetMessage();
			setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, PAY_ERR_ON_EMPTY_DOCUMENT_LIST));
			return false;
		}
		return true;
	}

	/**
	 * Returns true only for a one-entry list whose entry is the empty-name placeholder. A list
	 * with more than one entry is never treated as empty.
	 */
	private boolean isDocumentListEmpty(List<TransferDocTO> docSightDetailsTO) {
		if (docSightDetailsTO.size() == 1 && docSightDetailsTO.get(0).getDocumentName() == "") {
			return true;
		} else if (docSightDetailsTO.size() > 1) {
			return false;
		}
		return false;
	}

	/**
	 * Clicking the placeholder row shows an error instead of opening anything. Exceptions are
	 * logged and not rethrown.
	 */
	protected void actionOnView() {
		try {
			int selectedRow = -1;
			selectedRow = upLoadTable.getSBAbstractTable3().getSelectedRow();
			if (selectedRow != -1) {
				if (!docSightDetailsTO.get(selectedRow).getDocumentName().equals("")) {
					viewDocument(selectedRow);
				} else {
					resetMessage();
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_ACTION_ON_DOCUMENT));
				}
			}
		} catch (Exception e) {
			LOG.logp(Level.SEVERE, className, NOTIFY_ACTION, CommonLogUtil.stack2string(e));
		}
	}

	/**
	 * Builds the local file from the first source that applies: in-memory content when no file
	 * exists yet, then the view cache by entity key, then a server fetch. When a file already
	 * exists, the method just opens it.
	 */
	protected void viewDocument(int selectedRow) throws IOException {
		TransferDocTO selectedTransferDocTo = docSightDetailsTO.get(selectedRow);
		if (selectedTransferDocTo.getFileContent() != null && selectedTransferDocTo.getFile() == null) {

			selectedTransferDocTo.setFile(ManageFileUploaded.getFileFromUnGzipCompressed(
					selectedTransferDocTo.getDocumentName(), selectedTransferDocTo.getFileContent(),
					selectedTransferDocTo.getFileType()));

		} else if (!viewDocumentCache.isEmpty() && viewDocumentCache.containsKey(selectedTransferDocTo.getEntityKey())) {

			TransferDocCRUDTO transferDocCRUDTOForView = viewDocumentCache.get(selectedTransferDocTo.getEntityKey());
			selectedTransferDocTo.setFile(ManageFileUploaded.getFileFromUnGzipCompressed(
					transferDocCRUDTOForView.getDocumentName(), transferDocCRUDTOForView.getFileContent(),
					transferDocCRUDTOForView.getFileType()));

		} else if (selectedTransferDocTo.getFile() == null && selectedTransferDocTo.getFileContent() == null) {

			// The request uses the docsighting package's TO, with action V and the entity key
			// parsed to a Long from its string form.
			za.co.sb.payments.docsighting.to.TransferDocCRUDTO transferDocCRUDTOForInput = new za.co.sb.payments.docsighting.to.TransferDocCRUDTO();
			transferDocCRUDTOForInput.setEntityKey(Long.valueOf(selectedTransferDocTo.getEntityKey().toString()));
			transferDocCRUDTOForInput.setAction("V");
			// The result is cast through Object to this package's TransferDocCRUDTO, then cached
			// under the entity key before it is unzipped.
			TransferDocCRUDTO transferDocCRUDTOForView = (TransferDocCRUDTO) (Object) FlowFactory.getInstance()
					.getFlowController().getTO("createDocument", transferDocCRUDTOForInput);
			viewDocumentCache.put(selectedTransferDocTo.getEntityKey(), transferDocCRUDTOForView);
			selectedTransferDocTo.setFile(
					ManageFileUploaded.getFileFromUnGzipCompressed(transferDocCRUDTOForView.getDocumentName(),
							transferDocCRUDTOForView.getFileContent(), transferDocCRUDTOForView.getFileType()));
		}

		// The file opens in the system's default application. If no file exists, nothing is opened
		// and no message is shown.
		if (selectedTransferDocTo.getFile() != null && selectedTransferDocTo.getFile().exists()) {
			if (Desktop.isDesktopSupported()) {
				Desktop.getDesktop().open(selectedTransferDocTo.getFile());

			} else {
				setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_ACTION_ON_DOCUMENT));
			}
		}
	}

	/**
	 * Deletes the selected entry, records the list, reports success and redraws. The redraw adds
	 * the placeholder back if the list is now empty. Clicking the placeholder row shows an error.
	 */
	protected void actionOnDelete() {
		try {
			int selectedRow = -1;
			selectedRow = upLoadTable.getSBAbstractTable3().getSelectedRow();
			if (selectedRow != -1) {
				if (!docSightDetailsTO.get(selectedRow).getDocumentName().equals("")) {
					docSightDetailsTO.remove(selectedRow);
					updatedDocSightUploadDetails.put(selectedAccountNo, docSightDetailsTO);
					resetMessage();
					setMessage(new SBMessage(SBMessage.SUCCESS_MESSAGE, PAY_MS_GDOC_DELETED_SUCCESSFULLY));
					setInitializationDataOnScreen(updatedDocSightUploadDetails);
				} else {
					resetMessage();
					setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, ERR_ACTION_ON_DOCUMENT));
				}
			}
		} catch (Exception e) {
			LOG.logp(Level.SEVERE, className, NOTIFY_ACTION, CommonLogUtil.stack2string(e));
		}
	}

	/**
	 * After this runs, an entry has neither content nor file, so viewing it later takes the cache
	 * path or the server fetch path in viewDocument.
	 */
	private void removeBlobFromList() {
		Iterator<TransferDocTO> itr = docSightDetailsTO.iterator();
		while (itr.hasNext()) {
			TransferDocTO docTO = itr.next();
			docTO.setFileContent(null);
			docTO.setFile(null);
		}
	}

	public boolean isViewDoc() {
		return viewDoc;
	}

	public void setViewDoc(boolean viewDoc) {
		this.viewDoc = viewDoc;
	}

	public String getSelectedAccountNo() {
		return selectedAccountNo;
	}

	public void setSelectedAccountNo(String selectedAccountNo) {
		this.selectedAccountNo = selectedAccountNo;
	}

	/**
	 * Gets the updated doc sight upload details.
	 */

	public Map<String, List<TransferDocTO>> getUpdatedDocSightUploadDetails() {
		return updatedDocSightUploadDetails;
	}

	/**
	 * Gets the doc sight details to.
	 */

	public List<TransferDocTO> getDocSightDetailsTO() {
		return docSightDetailsTO;
	}

	/**
	 * Sets the doc sight details to.
	 */

	public void setDocSightDetailsTO(List<TransferDocTO> docSightDetailsTO) {
		// Replaces the working list without updating updatedDocSightUploadDetails.
		this.docSightDetailsTO = docSightDetailsTO;
	}

	/**
	 * Sets the updated doc sight upload details.
	 */

	public void setUpdatedDocSightUploadDetails(Map<String, List<TransferDocTO>> updatedDocSightUploadDetails) {
		this.updatedDocSightUploadDetails = updatedDocSightUploadDetails;
	}

	/**
	 * Checks if is duplicate document.
	 */

	public boolean isDuplicateDocument() {
		return duplicateDocument;
	}

	/**
	 * Sets the duplicate document.
	 */

	public void setDuplicateDocument(boolean duplicateDocument) {
		this.duplicateDocument = duplicateDocument;
	}

	/**
	 * Gets the selected document.
	 */

	public String getSelectedDocument() {
		return selectedDocument;
	}

	/**
	 * Sets the selected document.
	 */

	public void setSelectedDocument(String selectedDocument) {
		this.selectedDocument = selectedDocument;
	}

	/**
	 * Checks if is duplicate document.
	 */

	public boolean isDuplicateDocument(TransferDocTO updatedTransferDocTo) {
		// Compares document name concatenated with file type, so report plus pdf matches an
		// existing report plus pdf. A null argument returns false.
		if (updatedTransferDocTo != null) {
			for (TransferDocTO existingTransferDocTo : getDocSightDetailsTO()) {
				String updatedDocumentName = updatedTransferDocTo.getDocumentName()
						+ updatedTransferDocTo.getFileType();
				String existingDocumentName = existingTransferDocTo.getDocumentName()
						+ existingTransferDocTo.getFileType();
				if (updatedDocumentName.equals(existingDocumentName))
					return true;
			}
		}
		return false;
	}

	/**
	 * Each icon label is built once and scaled to 23 by 23 pixels. The view icon uses SCALE_FAST,
	 * while the delete and upload icons use SCALE_SMOOTH. A read failure returns null for that
	 * call.
	 */
	private SBLabel getViewIcon() {
		if (viewIcon == null) {
			viewIcon = new SBLabel("");
			try {
				image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/view.png"))
						.getScaledInstance(23, 23, Image.SCALE_FAST);
			} catch (IOException e) {
				return null;
			}
			ImageIcon img = new ImageIcon(image);
			viewIcon.setIcon(img);
		}

		return viewIcon;
	}

	private SBLabel getDeleteIcon() {
		if (deleteIcon == null) {
			deleteIcon = new SBLabel("");
			try {
				image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/delete.png"))
						.getScaledInstance(23, 23, Image.SCALE_SMOOTH);
			} catch (IOException e) {
				return null;
			}
			ImageIcon img = new ImageIcon(image);
			deleteIcon.setIcon(img);
		}

		return deleteIcon;
	}

	private SBLabel getUploadIcon() {
		if (uploadIcon == null) {
			uploadIcon = new SBLabel("");
			try {
				image = ImageIO.read(Thread.currentThread().getContextClassLoader().getResource("icon/upload.png"))
						.getScaledInstance(23, 23, Image.SCALE_SMOOTH);
			} catch (IOException e) {
				return null;
			}
			ImageIcon img = new ImageIcon(image);
			uploadIcon.setIcon(img);
		}

		return uploadIcon;
	}

	/**
	 * DozerMapper converts the pending upload to the docsighting package's TO. The setter below
	 * maps the other way into this package's type.
	 */
	public za.co.sb.payments.docsighting.to.TransferDocCRUDTO getTransferDocCRUDTO() {
		return DozerMapper.map(transferDocCRUDTO,
				za.co.sb.payments.docsighting.to.TransferDocCRUDTO.class);
	}

	public void setTransferDocCRUDTO(za.co.sb.payments.docsighting.to.TransferDocCRUDTO transferDocCRUDTO) {
		this.transferDocCRUDTO = DozerMapper.map(transferDocCRUDTO, TransferDocCRUDTO.class);
	}
}
