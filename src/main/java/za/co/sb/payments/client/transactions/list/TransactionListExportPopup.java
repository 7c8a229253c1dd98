/*
 * Lets the user pick a tab- or comma-delimited format and a save location, then writes the current
 * transaction list to that file. The Proceed listener drives the flow: it maps the combo choice to
 * a delimiter, preselects the matching filter in a save dialog, then runs the export on a
 * SwingWorker. The worker rebuilds the export TO from transactionExportList and panelState and
 * records the saved path in mainPath. Both panelState and transactionExportList must be set before
 * Proceed, since the default file name and the copied fields depend on them. Components are built
 * lazily by their getters and assembled by initialize.
 */
package za.co.sb.payments.client.transactions.list;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.to.instruction.PaymentTransactionExportListTO;
import za.co.sb.payments.common.to.instruction.TransactionExportTO;

/**
 * Panel used as a popup to choose the delimiter and filename of the export
 * files.
 */
public class TransactionListExportPopup extends SBPanel implements ScreenComponent {

	private SBPanel selectFormatPanel = null;

	private SBJComboBox cbxFileFormat = null;

	private SBI18NButton btnProceed = null;

	private SBNavButton btnCancel = null;

	private SBPanel buttonsPanel = null;

	private String mainPath = null;

	/**
	 * Overwritten with a freshly built TO every time getTransactionListTO runs, so a value passed
	 * to setTransactionListTO does not survive the next export.
	 */
	private PaymentTransactionExportListTO expotTransactionListTO;

	public void setTransactionListTO(PaymentTransactionExportListTO expotTransactionListTO) {
		this.expotTransactionListTO = expotTransactionListTO;
	}

	/**
	 * Source rows for the export; setExportList copies selected fields from each entry into new
	 * TOs rather than exporting these objects.
	 */
	private List<TransactionExportTO> transactionExportList = new ArrayList<TransactionExportTO>();

	public List<TransactionExportTO> getTransactionExportList() {
		return transactionExportList;
	}

	public void setTransactionExportList(List<TransactionExportTO> transactionExportList) {
		this.transactionExportList = transactionExportList;
	}

	/**
	 * The filter descriptions are resolved through Internationalizer once, when the class loads;
	 * getDelimiterForFilter compares against these same static instances.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
			.retrieveValue("PAY_INIcsvFormat"), "csv");
	public static final String emptyString = "";
	/**
	 * Scratch state reassigned on every setExportList call.
	 */
	List<TransactionExportTO> exportTOList;
	TransactionExportTO exportTO;
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
			.retrieveValue("PAY_INItxtFormat"), "txt");
	private static final String OTT_FILE_NAME = "PAY_INIownTransferReport";
	private static final String PAY_FILE_NAME = "PAY_INIpaymentReport";
	// to check which panel in TransactionList screen is active
	private static final String OWN_TRANSFERS = "Own_Transfers";
	private static final String PAYMENTS = "Payments";
	/**
	 * Holds OWN_TRANSFERS or PAYMENTS; it chooses the default file name key, the fields copied per
	 * row and is passed to the exporter.
	 */
	private String panelState;

	public SBPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonsPanel);
			// Although newRow is called, y(0) puts Cancel back on the first row, so both buttons
			// share one row: Proceed takes the spare width and sits left, Cancel sits right.
			helper.x(0).y(0).gridWidth(1).gridHeight(1).weightX(1.0F).weightY(0.F).anchorW().fillNone()
					.add(getBtnProceed()).newRow().x(1).y(0).gridWidth(1).gridHeight(1).weightX(0.0F).weightY(0.F)
					.anchorE().fillNone().add(getBtnCancel());
		}
		return buttonsPanel;
	}

	public void setButtonsPanel(SBPanel buttonsPanel) {
		this.buttonsPanel = buttonsPanel;
	}

	/**
	 * Returns an i18n key, not a file name; the caller resolves it. Any state other than
	 * OWN_TRANSFERS, null included, falls back to the payment report key.
	 */
	public String getDefaultExportFileName() {
		return TransactionListExportPopup.OWN_TRANSFERS.equals(panelState) ? TransactionListExportPopup.OTT_FILE_NAME
				: TransactionListExportPopup.PAY_FILE_NAME;
	}

	public String getPanelState() {
		return panelState;
	}

	public void setPanelState(String panelState) {
		this.panelState = panelState;
	}

	public SBI18NButton getBtnProceed() {
		if (btnProceed == null) {
			btnProceed = new SBI18NButton();
			btnProceed.setText("INIproceed");
			btnProceed.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvnt) {

					int formatIndex = getCbxFileFormat().getSelectedIndex();
					String defaultFileName = Internationalizer.getInstance().retrieveValue((getDefaultExportFileName()));
					TransactionListExporter.DelimiterTypeTransaction delimiter = null;
					if (formatIndex == 0) {
						delimiter = TransactionListExporter.DelimiterTypeTransaction.TAB;
					} else {
						delimiter = TransactionListExporter.DelimiterTypeTransaction.COMMA;
					}
					final SBFileChooser fileChser = new SBFileChooser();
					fileChser.setName("fileTest");
					// Seeds the dialog with the translated default name, e.g. the payment report
					// name when panelState is Payments.
					fileChser.setSelectedFile(new File(defaultFileName));
					// With the accept-all filter off, only the CSV and TXT filters are offered, so
					// getDelimiterForFilter can map the user's final choice.
					fileChser.setAcceptAllFileFilterUsed(false);
					fileChser.addChoosableFileFilter(CSV_FILTER);
					fileChser.addChoosableFileFilter(TAB_FILTER);
					fileChser.setFileFilter(getFilterForDelimiter(delimiter));

					if (fileChser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
						// The filter left selected in the dialog decides both the extension and the
						// delimiter the exporter writes; the combo box only preselected it.
						final TransactionListExporter.DelimiterTypeTransaction del = getDelimiterForFilter(fileChser.getFileFilter());
						// The delimiter comes from the dialog's filter, so picking the TXT filter
						// after choosing csv in the combo still produces a tab-delimited file.
						final TransactionListExporter exporter = new TransactionListExporter(del, defaultFileName);
						// Done on the event thread before the worker is queued.
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
							@Override
							protected Void doInBackground() throws Exception {
								// Builds the export data on the worker thread; this reads
								// panelState and transactionExportList, so both must already be
								// set.
								PaymentTransactionExportListTO data = getTransactionListTO();
								File file = fileChser.getSelectedFile();
								String filename = file.getName();
								// append the extension of the selected filter when none was typed
								if (!filename.contains(".")) {
									filename = filename + ("." + del.extension);
									file = new File(file.getParentFile(), filename);
								}
								exporter.writeToExportFile(file, data, panelState);
								// Set only after writeToExportFile returns, so mainPath holds the
								// real path, extension included, of a completed write.
								setMainPath(file.getAbsolutePath());
								return null;
							}

							@Override
							protected void done() {
								// When the failure helper returns true, the success dialog and
								// closing the popup are both skipped.
								if (PaymentsUIUtils.showDownloadFailure(this)) {
									return;
								}
								SBI18NDisplayDialog.showOptionsDialog(
										Internationalizer.getInstance().retrieveValue(
												"PAY_MSGfileHasBeenSavedSuccessfully"),
										Internationalizer.getInstance().retrieveValue("INIinformation"),
										0, 1, new String[] { Internationalizer
												.getInstance().retrieveValue("INIok") });
								// Closes the popup by clicking the Cancel nav button, the same
								// route a user takes.
								getBtnCancel().doClick();
							}
						});
					}
				}
			});
		}
		return btnProceed;
	}

	public void setBtnProceed(SBI18NButton btnProceed) {
		this.btnProceed = btnProceed;
	}

	public SBNavButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBNavButton("Cancel");
			btnCancel.setText("INIcancel");
		}
		return btnCancel;
	}

	public void setBtnCancel(SBNavButton btnCancel) {
		this.btnCancel = btnCancel;
	}

	public String getMainPath() {
		return mainPath;
	}

	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	/**
	 * Every call discards the current TO and builds a new one from transactionExportList.
	 */
	public PaymentTransactionExportListTO getTransactionListTO() {
		expotTransactionListTO = new PaymentTransactionExportListTO();
		expotTransactionListTO.setTransactionExportList(setExportList());
		return expotTransactionListTO;
	}

	/**
	 * Despite its name this builds and returns a new list. panelState must be non-null because
	 * equals is called on it. Payments rows copy beneficiary name and transaction type; every
	 * other state copies the debit account number instead, with neither of the other two.
	 */
	public List<TransactionExportTO> setExportList() {

		if (panelState.equals("Payments")) {
			exportTOList = new ArrayList<TransactionExportTO>();
			for (TransactionExportTO exportData : transactionExportList) {
				exportTO = new TransactionExportTO();
				exportTO.setInstructionId(String.valueOf(exportData.getInstructionId()));
				exportTO.setBatchId(String.valueOf(exportData.getBatchId()));
				exportTO.setTransactionId(String.valueOf(exportData.getTransactionId()));
				exportTO.setBeneficiaryName(exportData.getBeneficiaryName());
				exportTO.setAccountNumber(exportData.getAccountNumber());
				exportTO.setBic(exportData.getBic());
				exportTO.setValueDate(exportData.getValueDate());
				exportTO.setAmount(exportData.getAmount());
				exportTO.setCurrency(exportData.getCurrency());
				exportTO.setClientStatus(exportData.getClientStatus());
				exportTO.setTransactionType(exportData.getTransactionType());
				exportTOList.add(exportTO);
			}
		} else {
			exportTOList = new ArrayList<TransactionExportTO>();
			for (TransactionExportTO exportData : transactionExportList) {
				exportTO = new TransactionExportTO();
				exportTO.setInstructionId(String.valueOf(exportData.getInstructionId()));
				exportTO.setBatchId(String.valueOf(exportData.getBatchId()));
				exportTO.setTransactionId(String.valueOf(exportData.getTransactionId()));
				exportTO.setDebitAccNo(exportData.getDebitAccNo());
				exportTO.setAccountNumber(exportData.getAccountNumber());
				exportTO.setBic(exportData.getBic());
				exportTO.setValueDate(exportData.getValueDate());
				exportTO.setAmount(exportData.getAmount());
				exportTO.setCurrency(exportData.getCurrency());
				exportTO.setClientStatus(exportData.getClientStatus());
				exportTOList.add(exportTO);
			}
		}
		return exportTOList;
	}

	/**
	 * Returns null for any filter other than the two static instances.
	 */
	private TransactionListExporter.DelimiterTypeTransaction getDelimiterForFilter(FileFilter filter) {
		if (filter.equals(CSV_FILTER)) {
			return TransactionListExporter.DelimiterTypeTransaction.COMMA;
		} else if (filter.equals(TAB_FILTER)) {
			return TransactionListExporter.DelimiterTypeTransaction.TAB;
		} else {
			return null;
		}
	}

	/**
	 * The delimiter passed in comes from the combo mapping, which only yields COMMA or TAB.
	 */
	private FileFilter getFilterForDelimiter(TransactionListExporter.DelimiterTypeTransaction delimiter) {
		switch (delimiter) {
		case COMMA:
			return CSV_FILTER;
		case TAB:
			return TAB_FILTER;
		default:
			return null;
		}
	}

	public void showMessage(String iniMessage) {

		SBMessage message[] = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, iniMessage);
		this.setMessage(message[0]);

	}

	public SBJComboBox getCbxFileFormat() {
		if (cbxFileFormat == null) {
			final SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[] { "PAY_INItxtFormat",
					"PAY_INIcsvFormat" });
			cbxFileFormat = new SBJComboBox(comboBoxModel);
			// All four sizes are pinned to 150 by 22 so the layout can neither stretch nor shrink
			// the combo.
			cbxFileFormat.setPreferredSize(new Dimension(150, 22));
			cbxFileFormat.setMaximumSize(new Dimension(150, 22));
			cbxFileFormat.setMinimumSize(new Dimension(150, 22));
			cbxFileFormat.setSize(new Dimension(150, 22));
		}
		return cbxFileFormat;
	}

	public void setCbxFileFormat(SBJComboBox cbxFileFormat) {
		this.cbxFileFormat = cbxFileFormat;
	}

	public SBPanel getSelectFormatPanel() {
		if (selectFormatPanel == null) {
			selectFormatPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(selectFormatPanel);
			selectFormatPanel.setBorder(new SBI18NTitledBorder("INIselectFormatType"));

			helper.x(0).y(0).gridWidth(1).gridHeight(1).anchorNW().weightX(1.0F).weightY(0.0F).fillNone()
					.add(new SBI18NLabel("PAY_INIselectReporttoExport")).newRow().x(0).y(1).weightX(1.0F).weightY(0.0F)
					.anchorNW().fillNone().add(this.getCbxFileFormat());
		}
		return selectFormatPanel;
	}

	public void setSelectFormatPanel(SBPanel selectFormatPanel) {
		this.selectFormatPanel = selectFormatPanel;
	}

	public void initializeAndLayoutComponents() {
		this.initialize();
	}

	protected void initialize() {

		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		// Stacks the format panel above the buttons, each taking an equal share of extra space.
		helper.weightX(1.0F).weightY(1.0F).fillBoth().add(getSelectFormatPanel()).newRow().weightX(1.0F).weightY(1.0F)
				.fillBoth().add(getButtonsPanel());

	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {

	}

	/**
	 * On Proceed this rebuilds the export TO, leaving it in expotTransactionListTO, and then fires
	 * Cancel to leave the popup.
	 */
	public void notifyAction(String actionKey) {
		if ("Proceed".equals(actionKey)) {
			getTransactionListTO();
			FlowFactory.getInstance().getFlowController().fireAction("Cancel");
		}
	}
}
