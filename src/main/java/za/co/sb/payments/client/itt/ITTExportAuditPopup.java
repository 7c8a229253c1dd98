/*
 * Builds a popup that exports an audit trail table to a file, with two standard formats followed
 * by any legacy formats in one combo box. The Proceed button's threaded listener branches on the
 * selection: standard formats ask for a file under a CSV or semicolon filter and write the rows in
 * a SwingWorker through ITTAuditExporter, while legacy formats ask for a TXT file and start a
 * download action with a transfer object holding the group key and format name. The listener's
 * three phases share state through fields: the chooser, the chosen file, the pending worker and
 * the export status flag. setLegacyFormatsArray must run before the combo box is first built, and
 * setAuditTrailTable before a standard export.
 */
package za.co.sb.payments.client.itt;

import java.awt.GridBagLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.ArrayUtils;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.table.SBScrollableTable3;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.itt.ITTAuditExporter.DelimiterType;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.to.instruction.InstructionGroupDetailsTO;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.inwardpaymentsservice.cva.to.InwardPaymentsTO;
import za.co.sb.payments.to.instruction.reports.BatchInstructionLegacyExportTO;

public class ITTExportAuditPopup extends SBPanel implements ScreenComponent {
	/**
	 * Navigation action of the cancel button; both success paths fire it too, doing what pressing
	 * cancel does.
	 */
	private static final String CANCEL = "Cancel";

	private static final long serialVersionUID = 1L;

	private SBI18NButton exportButton = null;
	private SBNavButton closeButton = null;
	private SBJComboBox standardExportComboBox = null;
	private SBI18NComboBoxModel standardExportComboBoxModel;
	private SBPanel exportselectPanel = null;
	private SBPanel buttonPanel = null;

	private SBI18NMandatoryTitledBorder exportSelectionPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIexportFormatTypes");
	/**
	 * getDelimiterForFilter compares filters by identity, so these shared instances must be the
	 * ones added to the chooser; TAB and semicolon both use txt yet stay distinct objects.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");
	private static final FileFilter SEMICOLON_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIsemicolonDelimited"), "txt");

	private InwardPaymentsTO inwardPaymentsTO = null;
	/** The Audit trail tab's table, handed on by the details screen that opens this popup. */
	private SBScrollableTable3 auditTrailTable = null;
	private InstructionGroupDetailsTO groupDetailsTO = null;

	/** legacy formats for exports. */
	private List<String> legacyFormatsKeys =  Collections.emptyList();

	/**
	 * Set by the legacy save dialog during setup and read again by the background task.
	 */
	private File selectedFile = null;
	
	/**
	 * Shared between the export listener's phases and starts as true.
	 */
	private boolean exportStatus = true;

	/**
	 * Only used to fill the legacy export transfer object.
	 */
	private Long instructionGroupKey = null;
	
	/**
	 * Kept in a field because approve and its worker read the active filter and the selected file
	 * after the dialog has closed.
	 */
	private JFileChooser fileChoser = null;

	/**
	 * Prefix added to each legacy format key; the standard keys start with it too, so the legacy
	 * list, not the prefix, marks a legacy choice.
	 */
	private static final String FORMAT_KEY_PREFIX = "PAY_INI";

	/**
	 * Stacks the format panel, which takes most of the vertical space, above the button row.
	 */
	public void initialize() {
		this.setLayout(new GridBagLayout());

		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		
        helper.x(0).y(0).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0.95f).fillBoth().add(getExportSelectPanel());
        helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1).weightY(0).fillHoriz().add(getButtonPanel());
		
	}

	/**
	 * Built once; building it also creates the combo box and its model, which isLegacyExport and
	 * getLegacyFormatName read.
	 */
	public SBPanel getExportSelectPanel() {
		if (exportselectPanel == null) {
			exportselectPanel = new SBPanel();
			exportselectPanel.setLayout(new GridBagLayout());
			exportselectPanel.setBorder(exportSelectionPanelTitle);

			FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);

			helper.x(0).y(0).anchorNW().insets(0, 20, 70, 5).weightX(1).weightY(0.3f)
			.addSimpleField("StandardFormatComboBox", getStandardExportComboBox(), false, FillBehavior.NONE, "PAY_INIselectExportFormatCollectionPopup");
		}
		return exportselectPanel;
	}

	/**
	 * Initializes and returns combo box for export formats. The
	 * combobox contains the standard formats followed by all legacy formats.
	 * 
	 * @return configured combobox
	 */
	public SBJComboBox getStandardExportComboBox() {
		// Legacy keys are copied in only on this first build, so a later setLegacyFormatsArray
		// call does not change the entries shown; with one legacy key, index 0 is CSV, 1 is fixed
		// and 2 is the legacy entry.
		if (standardExportComboBox == null) {
			standardExportComboBoxModel = new SBI18NComboBoxModel(
					new String[] {
							"PAY_INInbolCsvFormat",
							"PAY_INInbolFixedFormat" });
			for (String value : legacyFormatsKeys) {
				standardExportComboBoxModel.addElement(value);
			}
			standardExportComboBox = new SBJComboBox(standardExportComboBoxModel);
			PaymentConstants.setDimension(standardExportComboBox, 200);
		}
		return standardExportComboBox;
	}

	public SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());

			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0).fillHoriz().addSimpleField(
					"export", getExportButton(), false, FillBehavior.NONE, null);

			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1).weightY(0).fillHoriz().addSimpleField("OnClickCancel",
					getCancelButton(), false, FillBehavior.NONE, null);
			
		}
		return buttonPanel;
	}

	public SBI18NButton getExportButton() {
		if (exportButton == null) {
			exportButton = new SBI18NButton("PAY_INIproceed");
			PaymentConstants.setDimension(exportButton, 150);

			exportButton.addActionListener(new ThreadedActionListener() {

				private SwingWorker<Void, Void> exportWorker = null;

				@Override
				public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
					resetMessage();
					
					if(isLegacyExport()) {
						return doLegacyExport();
					}
					
										
					// Any legacy selection has returned above, so only the two standard entries
					// reach this point.
					final int formatIndex = getStandardExportComboBox().getSelectedIndex();
					
					final DelimiterType delimiter;
					// Index 0 (the CSV format) maps to the comma delimiter; index 1 and any other
					// index map to semicolon.
					if (formatIndex == 0) {
						delimiter = DelimiterType.COMMA;
					} else {
						delimiter = DelimiterType.SEMICOLON;
					}
					
					// A new chooser on every export; with accept-all turned off, the active filter
					// is always one of the two that getDelimiterForFilter recognises.
					fileChoser = new JFileChooser();
					fileChoser.setAcceptAllFileFilterUsed(false);
					fileChoser.addChoosableFileFilter(CSV_FILTER);
					fileChoser.addChoosableFileFilter(SEMICOLON_FILTER);
					fileChoser.setFileFilter(getFilterForDelimiter(delimiter));
					
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					if (fileChoser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
						approve();
					}
					else {
						setExportStatus(false);
					}
					
					
					// Returns true even when the dialog is cancelled; that case leaves
					// exportWorker null and exportStatus false for the later phases.
					return true;
					
				}

				// The delimiter comes from the filter active when the dialog closed, so switching
				// filters in the dialog overrides the combo selection.
				private void approve() {
					final DelimiterType del = getDelimiterForFilter(fileChoser.getFileFilter());
					
					final ITTAuditExporter exporter = new ITTAuditExporter(del);
					
					exportWorker = new SwingWorker<Void, Void>() {

                        @Override
                        protected Void doInBackground() throws Exception {
                            File file = fileChoser.getSelectedFile();
                            String filename = file.getName();
                            // A name without a dot gets the delimiter's extension, e.g. "audit"
                            // becomes "audit.csv" under COMMA or "audit.txt" under SEMICOLON,
                            // while "audit.v2" already has a dot and is kept as typed.
                            if (!filename.contains(".")) {
                                filename = filename + "." + del.extension;
                                file = new File(file.getParentFile(), filename);
                            }

                            // Reads the table handed in through setAuditTrailTable, from the
                            // worker thread.
                            exporter.writeToExportFile(file, getAuditTrailTable().getSBTable3());
                            return null;
                        }

                        @Override
                        protected void done() {
                            // SwingWorker runs done on the event dispatch thread once the write
                            // has ended, whether it succeeded or failed.
                            PaymentsUIUtils.showDownloadFailure(this);
                        }
                    };
                    SwingWorkerExecutor.execute(exportWorker);
                }
					
				// Returns false when the save dialog is cancelled; the glasspane is reactivated in
				// finally however the dialog ends.
				private boolean doLegacyExport() {								
					fileChoser = new JFileChooser();
					fileChoser.setFileFilter(TAB_FILTER);
					try {		       
			            FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						// Preselects the name from getDefaultFileName, which is empty when no
						// group details were set.
						fileChoser.setSelectedFile(new File(getDefaultFileName()));
						if (fileChoser.showSaveDialog(ITTExportAuditPopup.this) == JFileChooser.APPROVE_OPTION) {
			            	setSelectedFile(fileChoser.getSelectedFile());
			            } else {
			            	return false;
			            }
			        } finally {
			            FlowFactory.getInstance().getFlowController().activateGlasspane();
					} 
					return true;
				}

				@Override
				public Object performBackgroundTask(ThreadedActionContext actionContext) {
					
					// The legacy path always returns a Boolean, which updateScreen casts. The
					// standard path waits for the file write that approve started and returns null.
					if(isLegacyExport()) {
						try {
							exportLegacyFormat(getSelectedFile().getAbsolutePath());
							
						} catch (Exception e) {
							Logger.getLogger(ITTExportAuditPopup.class.getName()).log(Level.SEVERE, null, e);
							setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRDOWNLOADFAIL"));
							return false;
						}
						return true;
					}
					
				
					// Null when the standard dialog was cancelled, so nothing is awaited; get
					// blocks this task until the write finishes and throws an ExecutionException
					// if it failed.
					if (exportWorker != null) {
						try {
							exportWorker.get();
						} catch (Exception e) {
							// done() already shows the failure in a dialog.
							Logger.getLogger(ITTExportAuditPopup.class.getName()).log(Level.SEVERE, null, e);
							setExportStatus(false);
						} finally {
							// Cleared so the next export does not wait on this finished worker.
							exportWorker = null;
						}
					}
					return null;
				}

				@Override
				public void updateScreen(ThreadedActionContext actionContext) {
					
					if (isLegacyExport()) {
						Boolean confirmationFlag = (Boolean) actionContext.getResultOfBackgroundTask();
						// Only a successful legacy download shows the confirmation; a failure has
						// already set an error message.
						if (confirmationFlag.booleanValue()) {
							exportResultMessage();
						}
						return;
					} 
					
					// False after a cancelled standard save dialog or a failed write, so these close
					// without the success dialog and the next export starts from true again.
					if (isExportStatus()) {
						// The standard path fires CANCEL whatever the dialog returns, unlike
						// exportResultMessage, which checks for option 0.
						SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", 0, 1, new String[]{"INIok"});	
						FlowFactory.getInstance().getFlowController().fireAction(CANCEL);
					}
					setExportStatus(true);
				}

			});
		}
		return exportButton;
	}

	public SBNavButton getCancelButton() {
		if (closeButton == null) {
			closeButton = new SBNavButton(CANCEL, "INIcancel");
			PaymentConstants.setDimension(closeButton, 150);
		}
		return closeButton;
	}

	/**
	 * Maps the two standard delimiters to their filters; TAB has no choosable filter in this popup
	 * and yields null.
	 */
	private FileFilter getFilterForDelimiter(DelimiterType delimiter) {
		switch(delimiter) {
		case COMMA:
			return CSV_FILTER;
		case SEMICOLON:
			return SEMICOLON_FILTER;
        case TAB:
            break;
        default:
            break;
        }
		return null;
	}
	
	/**
	 * Identity comparison against the shared filter instances; any other filter yields null.
	 */
	private DelimiterType getDelimiterForFilter(FileFilter filter) {
		if (filter == CSV_FILTER) {
			return DelimiterType.COMMA;
		} else if (filter == SEMICOLON_FILTER) {
			return DelimiterType.SEMICOLON;
		}
		return null;
	}

	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void initializeAndLayoutComponents() {
		initialize();
	}

	public void notifyAction(String arg0) {

	}

	public void setInitializationDataOnScreen(Object arg0) {
	}

	public void setGroupDetailsTO(InstructionGroupDetailsTO groupDetailsTO) {
		this.groupDetailsTO = groupDetailsTO;
	}

	public Long getInstructionGroupKey() {
		return instructionGroupKey;
	}

	public void setInstructionGroupKey(Long instructionGroupKey) {
		this.instructionGroupKey = instructionGroupKey;
	}

	/**
	 * Transform key for legacy format to make in local to combo box. Keys for
	 * them have a prefix.
	 * 
	 * @param legacyFormatsArray
	 *            to set.
	 */
	public void setLegacyFormatsArray(String[] legacyFormatsArray) {
		// A null or empty array keeps the current list, empty at first; otherwise the list is
		// replaced, e.g. {"ABC"} becomes ["PAY_INIABC"].
		if (ArrayUtils.isEmpty(legacyFormatsArray)) {
			return;
		}
		// make local "legacy" keys marked with local prefix
		this.legacyFormatsKeys = new ArrayList<>(legacyFormatsArray.length);
		for (String format : legacyFormatsArray) {
			this.legacyFormatsKeys.add(FORMAT_KEY_PREFIX + format);
		}
	}

	/**
	 * Returns whether current selection is for legacy export or not.
	 */
	private boolean isLegacyExport() {
		// The model maps the displayed, translated item text back to its key; a standard key such
		// as PAY_INInbolCsvFormat is not in the legacy list, so it counts as standard.
		String selectedKey = standardExportComboBoxModel.getKey(standardExportComboBoxModel.getSelectedItem().toString());
		return legacyFormatsKeys.contains(selectedKey);
	}

	/**
	 * @return default file name for export
	 */
	private String getDefaultFileName()
	{
		// Without group details the result is empty and no legacy suffix is added; otherwise the
		// translated collection label, a space and the creation date's toString lose every '/',
		// ':' and '-', e.g. "10:15" becomes "1015", and a legacy selection then appends "_" and
		// its format name.
		String ret = "";
		Pattern pattern = Pattern.compile("[/:-]");
		Matcher matcher = null;
		String suffix = isLegacyExport() ? "_" + getLegacyFormatName() : "";
		if (this.groupDetailsTO != null) {
			String date = groupDetailsTO.getDateCreated().toString();
			String name = Internationalizer.getInstance().retrieveValue("PAY_INICollection");
			ret = name + " " + date;
			matcher = pattern.matcher(ret);
			ret = matcher.replaceAll("");
			return ret + suffix;
		}
		else {
			return ret;
		}
	}
	
        public File getSelectedFile() {
            return selectedFile;
        }
        
        public void setSelectedFile(File selectedFile) {
            this.selectedFile = selectedFile;
        }
	
	private void exportResultMessage() {

		// Unlike the standard path, CANCEL is fired only when the user picks option 0.
		FlowFactory.getInstance().getFlowController().deactivateGlasspane();
		if (SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", 0,
	    	1, new String[]{"INIok"} ) == 0) {
			FlowFactory.getInstance().getFlowController().fireAction(CANCEL);
		}
			
	}
	
	/**
	 * The chosen path goes through ExportUtils.getTXTExtension before it reaches the download
	 * action.
	 */
	private void exportLegacyFormat(final String filePath) {
		// trigger action to export
		FlowFactory.getInstance().getFlowController().download("DownloadLegacyExportAction",
				populateBatchInstructionLegacyExportTO(getLegacyFormatName()),
				ExportUtils.getTXTExtension(filePath));
	}
	
	/**
	 * Returns the selected LEGACY format name without the key prefix.
	 */
	private String getLegacyFormatName() {
		// Strips the seven-character prefix, e.g. "PAY_INIABC" gives "ABC"; a standard key would
		// lose its prefix the same way, so callers use it only for legacy selections.
		String selectedKey = standardExportComboBoxModel.getKey(standardExportComboBoxModel.getSelectedItem().toString());
		return selectedKey.substring(FORMAT_KEY_PREFIX.length());
	}
		
	private BatchInstructionLegacyExportTO populateBatchInstructionLegacyExportTO(String format) {
		BatchInstructionLegacyExportTO batchInstructionLegacyExportTO = new BatchInstructionLegacyExportTO();
		// The group key is null unless setInstructionGroupKey was called.
		batchInstructionLegacyExportTO.setInstructionGroupKey(getInstructionGroupKey());
		batchInstructionLegacyExportTO.setFormat(format);
		batchInstructionLegacyExportTO.setType("COLLECTIONS");
		return batchInstructionLegacyExportTO;
	}

	/**
	 * @return the exportStatus
	 */
	public boolean isExportStatus() {
		return exportStatus;
	}

	/**
	 * @param exportStatus the exportStatus to set
	 */
	public void setExportStatus(boolean exportStatus) {
		this.exportStatus = exportStatus;
	}

	/**
	 * @return the inwardPaymentsTO
	 */
	public InwardPaymentsTO getInwardPaymentsTO() {
		return inwardPaymentsTO;
	}

	/**
	 * @param inwardPaymentsTO the inwardPaymentsTO to set
	 */
	public void setInwardPaymentsTO(InwardPaymentsTO inwardPaymentsTO) {
		this.inwardPaymentsTO = inwardPaymentsTO;
	}

	public SBScrollableTable3 getAuditTrailTable() {
		return auditTrailTable;
	}

	public void setAuditTrailTable(SBScrollableTable3 auditTrailTable) {
		this.auditTrailTable = auditTrailTable;
	}
}
