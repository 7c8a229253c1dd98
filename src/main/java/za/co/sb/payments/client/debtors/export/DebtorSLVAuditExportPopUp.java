/*
 * A Swing panel that lets the user choose a full or partial audit report, an export format (comma
 * delimited or fixed length), a file version and a debtor-name sort order, then writes the debtor
 * audit trail to a file they pick. Each component is built lazily by its getter, and initialize
 * stacks the panels in five rows. The debtor list must be set before getExportButton first runs,
 * because that getter scans it once, translating mandate fields in place and disabling the partial
 * option when no debtor has update audit entries. Clicking export opens a save dialog and runs the
 * write on a SwingWorker, which records the output path, shows a success dialog and fires a Close
 * action.
 */
package za.co.sb.payments.client.debtors.export;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorAuditTrailExportUtils.DelimiterType;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorAuditTrailExportUtils.ReportType;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDListTO;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;
import za.co.sb.payments.debtorservice.to.DebtorMandateDetailsTO;

/**
 * The Class DebtorSLVAuditExportPopUp.
 */
public class DebtorSLVAuditExportPopUp extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = -5551481088676223722L;
	/**
	 * Set by notifyAction when the "Cancel" action arrives and consumed by abortBackEvent, which
	 * resets it after asking the user.
	 */
	boolean cancelAction = false;

	private SBPanel reportTypePanel = null;

	private SBI18NButton exportButton = null;

	private SBNavButton closeButton = null;

	private SBJComboBox standardExportComboBox = null;

	private SBI18NRadioButton standardExportRadioButton = null;

	private SBI18NLabel reportTypeSelectionLabel = null;

	private SBI18NRadioButton fullAuditRadioButton = null;

	private SBI18NRadioButton partialAuditRadioButton = null;

	/**
	 * Makes the full and partial audit buttons mutually exclusive; each button joins the group the
	 * first time its getter creates it.
	 */
	private ButtonGroup reportTypeGroup = new ButtonGroup();

	private SBI18NTitledBorder reportTypePanelTitle = new SBI18NTitledBorder("PAY_INIreportType");

	private SBI18NRadioButton ascendingRadioButton = null;

	private SBI18NRadioButton descendingRadioButton = null;

	private SBPanel sortPanel = null;

	private SBPanel exportselectPanel = null;

	private SBPanel sortSubPanel = null;

	private SBPanel buttonPanel = null;

	/**
	 * Makes the ascending and descending buttons mutually exclusive, in the same way as
	 * reportTypeGroup.
	 */
	private ButtonGroup sortGroup = new ButtonGroup();

	private SBI18NMandatoryTitledBorder exportSelectionPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectExportFormat");

	private SBI18NMandatoryTitledBorder sortPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectSortOptions");

	private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortByDebtorName");

	/**
	 * The data that is exported. It is read once when the export button is first built, and again
	 * by the background worker at the moment of each export.
	 */
	private DebtorCRUDListTO debtorCRUDListTO;

	/**
	 * Absolute path of the most recently written export file, assigned from the worker thread
	 * after a successful write.
	 */
	private String mainPath = null;

	/**
	 * Gets the main path.
	 *
	 * @return the main path
	 */
	public String getMainPath() {
		return mainPath;
	}

	/**
	 * Sets the main path.
	 *
	 * @param mainPath
	 *            the new main path
	 */
	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	/**
	 * Gets the debtor CRUD list to.
	 *
	 * @return the debtor CRUD list to
	 */
	public DebtorCRUDListTO getDebtorCRUDListTO() {
		return debtorCRUDListTO;
	}

	/**
	 * Sets the debtor CRUD list to.
	 *
	 * @param debtorCRUDListTO
	 *            the new debtor CRUD list to
	 */
	public void setDebtorCRUDListTO(DebtorCRUDListTO debtorCRUDListTO) {
		this.debtorCRUDListTO = debtorCRUDListTO;
	}

	/** The Constant CSV_FILTER. */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

	/** The Constant FIXED_FILTER. */
	private static final FileFilter FIXED_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
			.retrieveValue("PAY_INIfixedLength"), "txt");

	/** The exportformat section label. */
	private SBI18NLabel exportFormatSelectionLabel = null;

	/** The sort order section label. */
	private SBI18NLabel sortOrderSelectionLabel = null;

	/**
	 * Supplies the version passed to DebtorAuditExporter; its options are loaded in
	 * fetchInitializationData.
	 */
	private FileVersionPanel fileVersionPanel;

	/**
	 * Initialize.
	 */
	public void initialize() {
		// Row order matters: the report type panel (row 0) creates the partial audit button before
		// the button panel (row 4) builds the export button, which may disable it.
		setLayout(new GridBagLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);

		helper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getReportTypePanel());

		helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getExportSelectPanel());

		/*
		 * File version panel
		 */
		helper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getFileVersionPanel());

		helper.x(0).y(3).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getSortPanel());

		helper.x(0).y(4).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());

	}

	/**
	 * Gets the report type panel.
	 *
	 * @return the report type panel
	 */
	public SBPanel getReportTypePanel() {

		if (reportTypePanel == null) {
			reportTypePanel = new SBPanel();

			reportTypePanel.setLayout(new GridBagLayout());
			reportTypePanel.setBorder(reportTypePanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(reportTypePanel);

			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0).fillHoriz()
					.addSimpleField("reportTypeSelection", getReportTypeSelectionLabel(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0).fillHoriz().addSimpleField("fullAudit",
					getFullAuditRadioButton(), false, FillBehavior.NONE, null);
			helper.x(0).y(2).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0).fillHoriz().addSimpleField(
					"partialAudit", getPartialAuditRadioButton(), false, FillBehavior.NONE, null);
		}
		return reportTypePanel;
	}

	/**
	 * Gets the report type selection label.
	 *
	 * @return the report type selection label
	 */
	public SBI18NLabel getReportTypeSelectionLabel() {
		// Unlike most getters here, this builds a new label on every call and overwrites the
		// field, so each call returns a different instance.
		reportTypeSelectionLabel = new SBI18NLabel("PAY_INIreportTypeSelection");
		return reportTypeSelectionLabel;
	}

	/**
	 * Gets the full audit radio button.
	 *
	 * @return the full audit radio button
	 */
	public SBI18NRadioButton getFullAuditRadioButton() {
		if (fullAuditRadioButton == null) {
			fullAuditRadioButton = new SBI18NRadioButton("PAY_INIfullAudit");
			// Full audit starts selected, so an export produces ReportType.FULL unless the user
			// switches to partial.
			fullAuditRadioButton.setSelected(true);
			fullAuditRadioButton.setToolTipText(Internationalizer.getInstance().retrieveValue("PAY_INIfullAuditMessage"));
			reportTypeGroup.add(fullAuditRadioButton);
		}
		return fullAuditRadioButton;
	}

	/**
	 * Gets the partial audit radio button.
	 *
	 * @return the partial audit radio button
	 */
	public SBI18NRadioButton getPartialAuditRadioButton() {
		if (partialAuditRadioButton == null) {
			partialAuditRadioButton = new SBI18NRadioButton("PAY_INIpartialAudit");
			partialAuditRadioButton.setToolTipText(Internationalizer.getInstance()
					.retrieveValue("PAY_INIpartialAuditMessage"));
			reportTypeGroup.add(partialAuditRadioButton);
		}
		return partialAuditRadioButton;
	}

	/**
	 * Gets the export select panel.
	 *
	 * @return the export select panel
	 */
	public SBPanel getExportSelectPanel() {
		if (exportselectPanel == null) {
			exportselectPanel = new SBPanel();

			exportselectPanel.setLayout(new GridBagLayout());
			exportselectPanel.setBorder(exportSelectionPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0).fillHoriz().addSimpleField(
					"exportFormatSelection", getExportFormatSelectionLabel(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().insets(5, 1, 1, 5).weightX(1).weightY(0).addSimpleField("StandardFormatRadio",
					getStandardExportRadioButton(), false, FillBehavior.NONE, null);
			helper.x(0).y(2).anchorNW().insets(5, 20, 5, 5).weightX(1).weightY(0).addSimpleField("StandardFormatComboBox",
					getStandardExportComboBox(), false, FillBehavior.NONE, null);
		}
		return exportselectPanel;
	}

	public FileVersionPanel getFileVersionPanel() {
		if (fileVersionPanel == null) {
			// The two strings are passed straight to FileVersionPanel; the panel's selected
			// version is read only when the exporter is constructed on an export click.
			fileVersionPanel = new FileVersionPanel("AUDIT", "AuditDebtorExport");
		}
		return fileVersionPanel;

	}

	/**
	 * Gets the standard export radio button.
	 *
	 * @return the standard export radio button
	 */
	public SBI18NRadioButton getStandardExportRadioButton() {
		if (standardExportRadioButton == null) {
			standardExportRadioButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");
			standardExportRadioButton.setSelected(true);
		}
		return standardExportRadioButton;
	}

	/**
	 * Gets the standard export combo box.
	 *
	 * @return the standard export combo box
	 */
	public SBJComboBox getStandardExportComboBox() {
		if (standardExportComboBox == null) {
			// The key order fixes the combo indexes: index 0 is comma delimited and index 1 is
			// fixed length. The export action relies on this, mapping index 0 to COMMA and any
			// other index to FIXED.
			SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited",
					"PAY_INIfixedLength" });
			standardExportComboBox = new SBJComboBox(comboBoxModel);
			PaymentConstants.setDimension(standardExportComboBox, 200);
		}
		return standardExportComboBox;
	}

	/**
	 * Gets the sort panel.
	 *
	 * @return the sort panel
	 */
	public SBPanel getSortPanel() {
		if (sortPanel == null) {
			sortPanel = new SBPanel();

			sortPanel.setLayout(new GridBagLayout());
			sortPanel.setBorder(sortPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
			helper.x(0).y(0).anchorNW().insets(5, 5, 5, 30).weightX(0.5f).weightY(0).fillHoriz().addSimpleField(
					"sortOrderSelection", getSortOrderSelectionLabel(), false, FillBehavior.NONE, null);
			helper.x(0).y(1).anchorNW().weightX(1).weightY(0).fillHoriz().add(getsubPanel());
		}
		return sortPanel;
	}

	/**
	 * Getssub panel.
	 *
	 * @return the sB panel
	 */
	public SBPanel getsubPanel() {
		if (sortSubPanel == null) {
			sortSubPanel = new SBPanel();

			sortSubPanel.setLayout(new GridBagLayout());
			sortSubPanel.setBorder(sortSubPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);

			helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0).fillHoriz().addSimpleField("ascending",
					getAscendingRadioButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().weightX(1).weightY(0).fillHoriz().addSimpleField("descending",
					getDescendingRadioButton(), false, FillBehavior.NONE, null);
		}
		return sortSubPanel;
	}

	/**
	 * Gets the ascending radio button.
	 *
	 * @return the ascending radio button
	 */
	public SBI18NRadioButton getAscendingRadioButton() {
		if (ascendingRadioButton == null) {
			ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
			// Ascending is the default, so an export uses SortOrder.ASCENDING unless descending is
			// picked.
			ascendingRadioButton.setSelected(true);
			sortGroup.add(ascendingRadioButton);
		}
		return ascendingRadioButton;

	}

	/**
	 * Gets the descending radio button.
	 *
	 * @return the descending radio button
	 */
	public SBI18NRadioButton getDescendingRadioButton() {
		if (descendingRadioButton == null) {
			descendingRadioButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descendingRadioButton);
		}
		return descendingRadioButton;
	}

	/**
	 * Gets the button panel.
	 *
	 * @return the button panel
	 */
	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0).fillHoriz().addSimpleField("export",
					getExportButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0).fillHoriz().addSimpleField(
					"OnClickCancel", getCancelButton(), false, FillBehavior.NONE, null);
		}
		return buttonPanel;
	}

	/**
	 * Gets the export button.
	 *
	 * @return the export button
	 */
	public SBI18NButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBI18NButton("PAY_INIexport");
			PaymentConstants.setDimension(exportButton, 150);
			// Becomes true as soon as one debtor has a non-empty update audit list, which is
			// enough to keep partial audit enabled.
			boolean hasUpdates = false;
			// With no list, or a null debtor list, the scan is skipped entirely and the partial
			// audit button stays enabled.
			if (debtorCRUDListTO != null && debtorCRUDListTO.getDebtorList() != null) {
				List<DebtorCRUDTO> debtorCrudList = debtorCRUDListTO.getDebtorList();
				for (DebtorCRUDTO debtorCRUDTO : debtorCrudList) {
					if (debtorCRUDTO.getMandateDetails() != null) {
						List<DebtorMandateDetailsTO> mandateList = debtorCRUDTO.getMandateDetails();
						for (DebtorMandateDetailsTO debtorMandateDetailsTO : mandateList) {
							// All three fields must be non-null before any is touched. Each value
							// is then replaced in place by its lookup in the "gINI" bundle, so the
							// exporter later sees the looked-up text. Because the button is
							// cached, this runs once per panel.
							if (debtorMandateDetailsTO.getMandateType() != null
									&& debtorMandateDetailsTO.getFrequency() != null
									&& debtorMandateDetailsTO.getStatus() != null) {
								debtorMandateDetailsTO.setMandateType(Internationalizer.getInstance().retrieveValue("gINI",
										debtorMandateDetailsTO.getMandateType()));
								debtorMandateDetailsTO.setFrequency(Internationalizer.getInstance().retrieveValue("gINI",
										debtorMandateDetailsTO.getFrequency()));
								debtorMandateDetailsTO.setStatus(Internationalizer.getInstance().retrieveValue("gINI",
										debtorMandateDetailsTO.getStatus()));
							}
						}

					}
					// The loop stops at the first debtor with a non-empty update audit list.
					if (debtorCRUDTO.getDebtorUpdateAuditList() != null && debtorCRUDTO.getDebtorUpdateAuditList().size() > 0) {
						hasUpdates = true;
						break;
					}
				}
				// Relies on partialAuditRadioButton already existing; initialize guarantees this
				// by building the report type panel first.
				if (!hasUpdates) {
					partialAuditRadioButton.setEnabled(false);
				}
			}
			exportButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent actionEvnt) {

					// The combo index chooses the initial delimiter. For example, selecting "fixed
					// length" gives index 1, which maps to FIXED.
					int formatIndex = getStandardExportComboBox().getSelectedIndex();

					final DelimiterType delimiter;
					if (formatIndex == 0) {
						delimiter = DelimiterType.COMMA;
					}
					else {
						delimiter = DelimiterType.FIXED;
					}

					SortOrder order;
					if (getAscendingRadioButton().isSelected()) {
						order = SortOrder.ASCENDING;
					}
					else {
						order = SortOrder.DESCENDING;
					}
					final ReportType repType;
					if (getFullAuditRadioButton().isSelected()) {
						repType = ReportType.FULL;
					}
					else {
						repType = ReportType.PARTIAL;
					}
					// A fresh chooser is built on each click. Turning off the accept-all filter
					// leaves only the CSV and fixed-length filters to pick from.
					final SBFileChooser fileChoosr = new SBFileChooser();
					fileChoosr.setAcceptAllFileFilterUsed(false);
					fileChoosr.addChoosableFileFilter(CSV_FILTER);
					fileChoosr.addChoosableFileFilter(FIXED_FILTER);

					// Choose the file filter that matches the selected file format.
					fileChoosr.setFileFilter(getFilterForDelimiter(delimiter));

					int returnValue = fileChoosr.showSaveDialog(null);
					if (returnValue == SBFileChooser.APPROVE_OPTION) {
						// The delimiter actually used is re-derived from the filter active when
						// the dialog closes. For example, if the combo says comma delimited but
						// the user switches to the fixed-length filter, del becomes FIXED.
						final DelimiterType del = getDelimiterForFilter(fileChoosr.getFileFilter());

						final DebtorAuditExporter exporter = new DebtorAuditExporter(del, order, getFileVersionPanel()
								.getSelectedVersion());
						// The glass pane is deactivated on the event thread before the background
						// write is queued.
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

							@Override
							protected Void doInBackground() throws Exception {
								// Reads the list at run time, so it picks up whatever was last
								// passed to setDebtorCRUDListTO.
								DebtorCRUDListTO data = getDebtorCRUDListTO();
								File file = fileChoosr.getSelectedFile();
								String filename = file.getName();
								// An extension is added only when the chosen name has no dot at
								// all. "audit" becomes "audit." plus the delimiter's extension,
								// while "audit.v2" is kept unchanged.
								if (!filename.contains(".")) {
									filename = filename + "." + del.getExtension();
									file = new File(file.getParentFile(), filename);
								}
								// Partial audit calls writePartialAuditTrailFile; any other report
								// type writes the full trail.
								if (ReportType.PARTIAL.equals(repType)) {
									exporter.writePartialAuditTrailFile(file, data);
								}
								else {
									exporter.writeFullAuditTrailFile(file, data);
								}
								String[] arrFileNameParam = { file.getAbsolutePath() };
								setMainPath(file.getAbsolutePath());

								// Shown only after the write returns without throwing. The dialog
								// offers a single OK button, and the screen is then closed by
								// firing the "Close" action.
								SBI18NDisplayDialog.showOptionsDialog(
										Internationalizer.getInstance().retrieveValue(
												"PAY_MSGdebtorlistSuccessfullyExported", arrFileNameParam),
										Internationalizer.getInstance().retrieveValue("INIinformation"),
										JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
										new String[] { Internationalizer.getInstance().retrieveValue("INIok") });
								FlowFactory.getInstance().getFlowController().fireAction("Close");

								return null;
							}

							@Override
							protected void done() {
								// Completion handling is handed to
								// PaymentsUIUtils.showDownloadFailure with this worker. Through
								// SwingWorker.get, the worker exposes any exception thrown in
								// doInBackground.
								PaymentsUIUtils.showDownloadFailure(this);
							}
						});
					}
				}
			});
		}
		return exportButton;
	}

	/**
	 * Gets the cancel button.
	 *
	 * @return the cancel button
	 */
	public SBNavButton getCancelButton() {
		if (closeButton == null) {
			// The action name "Cancel" is the value notifyAction checks when setting cancelAction.
			closeButton = new SBNavButton("Cancel", "INIcancel");
			PaymentConstants.setDimension(closeButton, 150);
		}
		return closeButton;
	}

	/**
	 * Gets the filter for delimiter.
	 *
	 * @param delimiter
	 *            the delimiter
	 * @return the filter for delimiter
	 */
	private FileFilter getFilterForDelimiter(DelimiterType delimiter) {
		// Maps a delimiter to the matching static filter. Any constant other than COMMA or FIXED
		// yields null, which is then passed to setFileFilter.
		switch (delimiter) {
		case COMMA:
			return CSV_FILTER;
		case FIXED:
			return FIXED_FILTER;
		default:
			return null;
		}
	}

	/**
	 * Gets the delimiter for filter.
	 *
	 * @param filter
	 *            the filter
	 * @return the delimiter for filter
	 */
	private DelimiterType getDelimiterForFilter(FileFilter filter) {
		// Identity comparison works because both filters are static singletons added to every
		// chooser. A filter that is neither one gives null.
		if (filter == CSV_FILTER) {
			return DelimiterType.COMMA;
		}
		if (filter == FIXED_FILTER) {
			return DelimiterType.FIXED;
		}
		return null;
	}

	@Override
	public Object fetchInitializationData() {
		// Loads the version choices and returns null, so setInitializationDataOnScreen has nothing
		// to apply and is left empty.
		getFileVersionPanel().load();
		return null;
	}

	@Override
	public void initializeAndLayoutComponents() {
		initialize();
	}

	@Override
	public void notifyAction(String action) {
		// Only the "Cancel" action arms the warning. Other actions leave the flag as it is.
		if ("Cancel".equals(action)) {
			cancelAction = true;
		}
	}

	@Override
	public void setInitializationDataOnScreen(Object data) {

	}

	@Override
	public boolean abortBackEvent() {
		// Returns true, aborting the back event, only when the user declines the cancel warning.
		// The flag is cleared either way, so the next back event without a fresh Cancel passes
		// straight through.
		if (cancelAction) {
			int returnvalue = SBI18NDisplayDialog.showI18NWarningDialog(this, "gWRNcancel", "INIwarning",
					JOptionPane.YES_NO_OPTION);
			cancelAction = false;
			if (returnvalue == JOptionPane.YES_OPTION) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}

	}

	/**
	 * Gets the export format section label .
	 * 
	 * @return the export format section label
	 */
	public SBI18NLabel getExportFormatSelectionLabel() {
		// Builds a new label on every call and replaces the field, just like
		// getReportTypeSelectionLabel.
		exportFormatSelectionLabel = new SBI18NLabel("PAY_INIexportFormatSelection");
		return exportFormatSelectionLabel;
	}

	/**
	 * Gets the Sort order section label .
	 * 
	 * @return the sort order section label
	 */
	public SBI18NLabel getSortOrderSelectionLabel() {
		// Also creates a new label per call. getSortPanel calls it only once, because that panel
		// is cached.
		sortOrderSelectionLabel = new SBI18NLabel("PAY_INIsortOrderSelection");
		return sortOrderSelectionLabel;
	}

}
