/*
 * Builds a fixed-position Swing panel for exporting mandates, with output type, export file type,
 * format and sort choices, and runs the export when Export is pressed. Each child component is
 * created on the first call of its getter and reused afterwards, so the whole panel tree is
 * assembled once, from the constructor through getMainpanel. The three format radios share one
 * group and switch the delimited-format combo on or off. The export handler reads that combo,
 * opens a save dialog with CSV and text filters, and maps the chosen filter back to a
 * DelimiterType. The file is written on a SwingWorker from the batch and instruction list set on
 * the panel beforehand, and done() reports success or failure on the event thread.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.SBRadioButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBLabelLite;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.authenticatedmandates.CVACollectionMandateExportReport.DelimiterType;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.mandatesservice.to.MandateBatchTO;
import za.co.sb.payments.mandatesservice.to.MandateBatchTOList;
import za.co.sb.payments.mandatesservice.to.MandateInstructionTO;

public class CVACollectionMandateExportPopup extends SBPanel implements ScreenComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * Both filters are built once at class load and shared by every chooser, because
	 * getDelimiterForFilter tells them apart by reference; a new filter with the same description
	 * and extension would not match.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");
	private SBPanel mainPanel;
	private SBPanel selectExportPnl;
	private SBPanel sortOptionsPnl;
	private SBPanel sortOrderPnl;
	private SBPanel sortBy;
	private SBPanel bottomPnl;
	private SBNavButton exportBtn;
	private SBI18NButton resetbtn;
	private SBNavButton cancelBtn;
	private SBPanel subPanel;
	private SBJComboBox mandateRefNumber;
	private SBJComboBox delimitedFormat;
	private SBRadioButton radioISOpainFormat;
	private SBLabelLite lblISO;
	private SBRadioButton radioFlatFile;
	private SBLabelLite flatFileText;
	private SBRadioButton radioDelimited;
	private SBLabelLite delimitedText;
	private SBRadioButton radioAsc;
	private SBRadioButton radioDesc;
	private SBLabelLite ascText;
	private SBLabelLite descText;
	/**
	 * The button groups start empty and are filled by the panel getters, which makes the radios in
	 * each group mutually exclusive.
	 */
	ButtonGroup exportFormat = new ButtonGroup();
	ButtonGroup sortOrder = new ButtonGroup();
	private SBPanel outputType;
	private SBRadioButton detailButton;
	private SBLabelLite detailLbl;
	private SBRadioButton summaryBtn;
	private SBLabelLite lbltSummary;
	private SBPanel exportFormatPnl;
	private SBLabelLite exportFileType;
	private SBJComboBox exportCombo;
	ButtonGroup outputTypeRadio = new ButtonGroup();
	/**
	 * Set only when Export is pressed while the delimited combo is enabled; otherwise it keeps its
	 * previous value. Before the first such export it is null, and the chooser then preselects the
	 * text filter.
	 */
	private DelimiterType delimiter;
	private MandateBatchTOList mandatesBatchTOList;

	private List<MandateBatchTO> exportMandateBatchTO;
	/**
	 * Read by the background export together with exportInstructionList when the file is written,
	 * so both must be set before Export is pressed.
	 */
	private MandateBatchTO selectedMandateBatchTO;

	private static final String FILE_NAME = "MandateList";
	private List<MandateInstructionTO> exportInstructionList;
	private static final String BORDER = "TitledBorder.border";
	/**
	 * Must equal the third item added in getDelimitedformat, because setSelectedItem finds the
	 * item by equality.
	 */
	private static final String COMMA_DELIMITER = "Comma delimited (*.csv)";

	public MandateBatchTO getSelectedMandateBatchTO() {
		return selectedMandateBatchTO;
	}
	
	public void setSelectedMandateBatchTO(MandateBatchTO selectedMandateBatchTO) {
		this.selectedMandateBatchTO = selectedMandateBatchTO;
	}

	public List<MandateBatchTO> getExportMandateBatchTO() {
		return exportMandateBatchTO;
	}

	public void setExportMandateBatchTO(List<MandateBatchTO> exportMandateBatchTO) {
		this.exportMandateBatchTO = exportMandateBatchTO;
	}

	public List<MandateInstructionTO> getExportInstructionList() {
		return exportInstructionList;
	}

	public void setExportInstructionList(List<MandateInstructionTO> exportInstructionList) {
		this.exportInstructionList = exportInstructionList;
	}

	/**
	 * With a null layout every child is placed only by its setBounds values; getMainpanel builds
	 * the whole tree on this call.
	 */
	public CVACollectionMandateExportPopup() {
		setLayout(null);
		add(getMainpanel());
	}

	public MandateBatchTOList getMandatesBatchTOList() {
		return mandatesBatchTOList;
	}

	public void setMandatesBatchTOList(MandateBatchTOList mandatesBatchTOList) {
		this.mandatesBatchTOList = mandatesBatchTOList;
	}

	private SBPanel getMainpanel() {
		if (mainPanel == null) {
			mainPanel = new SBPanel();
			mainPanel.setBounds(0, 0, 424, 457);
			mainPanel.setBorder(new TitledBorder(UIManager.getBorder(BORDER), "Export mandates", TitledBorder.LEADING,
					TitledBorder.TOP, null, null));
			mainPanel.setLayout(null);
			// The Format panel's bounds fall inside the Export format panel's area. Swing paints
			// earlier-added children above later ones, so adding Format first keeps it visible on
			// top.
			mainPanel.add(getSelectexport());
			mainPanel.add(getSortoptions());
			mainPanel.add(getBottompnl());
			mainPanel.add(getOutputType());
			mainPanel.add(getExportFormatPnl());
		}
		return mainPanel;
	}

	private SBPanel getSelectexport() {
		if (selectExportPnl == null) {
			selectExportPnl = new SBPanel();
			selectExportPnl.setBounds(20, 136, 369, 108);
			selectExportPnl.setBorder(new TitledBorder(UIManager.getBorder(BORDER), "Format", TitledBorder.LEADING,
					TitledBorder.TOP, null, null));

			selectExportPnl.setLayout(null);
			selectExportPnl.add(getSubpanel());
			// The ISO radio is created here, before getRadioFlatfile runs, and is the default
			// selection in the group.
			selectExportPnl.add(getBolXml());
			selectExportPnl.add(getLblISO());
			selectExportPnl.add(getRadioFlatfile());
			selectExportPnl.add(getFlatfiletext());
			exportFormat.add(getBolXml());
			exportFormat.add(getRadioFlatfile());
			exportFormat.add(getRadioDelimited());
		}
		return selectExportPnl;
	}

	private SBPanel getSortoptions() {
		if (sortOptionsPnl == null) {
			sortOptionsPnl = new SBPanel();
			sortOptionsPnl.setBounds(6, 255, 397, 150);
			sortOptionsPnl.setBorder(new TitledBorder(null, "Sort options", TitledBorder.LEADING, TitledBorder.TOP,
					null, null));
			sortOptionsPnl.setLayout(null);
			sortOptionsPnl.add(getSortorder());
			sortOptionsPnl.add(getSortby());
			// getSortorder has already created and placed these radios; the getters return the
			// same instances, so they are only grouped here.
			sortOrder.add(getRadioAsc());
			sortOrder.add(getRadioDesc());
		}
		return sortOptionsPnl;
	}

	private SBPanel getSortorder() {
		if (sortOrderPnl == null) {
			sortOrderPnl = new SBPanel();
			sortOrderPnl.setBorder(
					new TitledBorder(null, "Sort order", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			sortOrderPnl.setBounds(10, 21, 358, 59);
			sortOrderPnl.setLayout(null);
			sortOrderPnl.add(getRadioAsc());
			sortOrderPnl.add(getRadioDesc());
			sortOrderPnl.add(getAsctext());
			sortOrderPnl.add(getDesctext());
		}
		return sortOrderPnl;
	}

	private SBPanel getSortby() {
		if (sortBy == null) {
			sortBy = new SBPanel();
			sortBy.setBorder(
					new TitledBorder(null, "Sort by", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			sortBy.setBounds(10, 86, 358, 62);
			sortBy.setLayout(null);
			sortBy.add(getMandaterefnumber());
		}
		return sortBy;
	}

	private SBPanel getBottompnl() {
		if (bottomPnl == null) {
			bottomPnl = new SBPanel();
			bottomPnl.setBounds(6, 413, 397, 44);
			bottomPnl.setLayout(null);
			bottomPnl.add(getExport());
			bottomPnl.add(getReset());
			bottomPnl.add(getCancel());
		}
		return bottomPnl;
	}

	private SBNavButton getExport() {
		if (exportBtn == null) {
			exportBtn = new SBNavButton();
			exportBtn.setText("INIexport");
			exportBtn.setBounds(10, 11, 76, 22);
		}
		// On each Export click the handler resolves the delimiter, asks for a target file, then
		// hands the write to a background worker.
		exportBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				int formatIndex = getDelimitedformat().getSelectedIndex();
				// The combo is enabled only after the delimited radio is chosen; the other two
				// radios and setInitializationDataOnScreen disable it. Index 2 is the comma item,
				// so index 2 gives COMMA, while index 0 (semicolon) and index 1 (tab) both give
				// TAB.
				if (getDelimitedformat().isEnabled()) {
					delimiter = formatIndex == 2 ? DelimiterType.COMMA : DelimiterType.TAB;
				}
				String defaultname = FILE_NAME;
				SBFileChooser fileChooser = new SBFileChooser();
				fileChooser.setName("fileTest");
				// Preloads the name MandateList with no extension; doInBackground adds one if the
				// user keeps a name without a dot.
				fileChooser.setSelectedFile(new File(defaultname));
				// With the accept-all filter off, the user chooses between the two filters added
				// below.
				fileChooser.setAcceptAllFileFilterUsed(false);
				fileChooser.addChoosableFileFilter(CSV_FILTER);
				fileChooser.addChoosableFileFilter(TAB_FILTER);

				if (DelimiterType.COMMA.equals(delimiter)) {
					fileChooser.setFileFilter(CSV_FILTER);
				} else {
					fileChooser.setFileFilter(TAB_FILTER);
				}

				int returnVal = fileChooser.showSaveDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// The filter left in the dialog decides the output. If Comma was picked on the
					// panel but the user switches to the text filter, the file is written with
					// TAB.
					DelimiterType chosenDelimiter = getDelimiterForFilter(fileChooser.getFileFilter());
					CVACollectionMandateExportReport exporter = new CVACollectionMandateExportReport(chosenDelimiter);
					// Called before the worker starts and again in done after a successful write.
					FlowFactory.getInstance().getFlowController().deactivateGlasspane();
					SwingWorkerExecutor.execute(new SwingWorker<String, Void>() {

						@Override
						protected String doInBackground() throws Exception {
							File file = fileChooser.getSelectedFile();
							String filename = file.getName();
							String filepath = file.getAbsolutePath();
							// Example: MandateList has no dot, so the delimiter's extension is
							// appended and the file is rebuilt in the same parent folder. A name
							// such as list.v2 contains a dot and is kept as typed, whatever filter
							// is active.
							if (!filename.contains(".")) {
								filename += "." + chosenDelimiter.extension;
								file = new File(file.getParentFile(), filename);
								filepath = file.getAbsolutePath();
							}
							// This runs off the event thread, and the file is written before done
							// shows the success dialog.
							exporter.writeToExportFile(file, selectedMandateBatchTO, exportInstructionList);
							return filepath;
						}

						@Override
						protected void done() {
							String filepath;
							try {
								// get() rethrows any exception from doInBackground, wrapped. A
								// failed write therefore lands in the catch, which shows the
								// download failure and returns without the success dialog and
								// without closing the popup.
								filepath = get();
							} catch (Exception ex) {
								PaymentsUIUtils.showDownloadFailure(this);
								return;
							}
							// The absolute path, including any extension added in doInBackground,
							// is passed as the message parameter.
							String[] param = {filepath};
							FlowFactory.getInstance().getFlowController().deactivateGlasspane();
							SBDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("gINIMandatesSuccessfullyExported", param),
									Internationalizer.getInstance().retrieveValue("INIinformation"), 0, 1, new String[] { Internationalizer.getInstance().retrieveValue("INIok")});
							// Clicks Cancel as a user would, so the cancel button's own handling
							// runs once the export has succeeded.
							getCancel().doClick();
						}
					});
					
				}
			}

		});
		return exportBtn;
	}

	/**
	 * Compares by reference against the two shared filters and returns null for any other filter.
	 */
	private DelimiterType getDelimiterForFilter(FileFilter filter) {
		if (filter == CSV_FILTER) {
			return DelimiterType.COMMA;
		} else if (filter == TAB_FILTER) {
			return DelimiterType.TAB;
		}
		return null;

	}

	private SBI18NButton getReset() {
		if (resetbtn == null) {
			resetbtn = new SBI18NButton();
			resetbtn.setText("INIreset");
			resetbtn.setBounds(218, 11, 76, 22);
			// The listener is added inside the null check, so it is attached only once.
			resetbtn.addActionListener(e -> reset());
		}
		return resetbtn;
	}

	private SBNavButton getCancel() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("Cancel");
			cancelBtn.setText("INIcancel");
			cancelBtn.setBounds(304, 11, 83, 22);
		}
		return cancelBtn;
	}

	private SBPanel getSubpanel() {
		if (subPanel == null) {
			subPanel = new SBPanel();
			subPanel.setBounds(10, 61, 348, 35);
			subPanel.setLayout(null);
			subPanel.add(getDelimitedformat());
			subPanel.add(getRadioDelimited());
			subPanel.add(getDelimitedtext());
		}
		return subPanel;
	}

	/**
	 * Holds twelve localized sort keys. Because the items are localized, the literal passed to
	 * setSelectedItem matches an item only when the localized date-created text is exactly Date
	 * created.
	 */
	private SBJComboBox getMandaterefnumber() {
		if (mandateRefNumber == null) {
			mandateRefNumber = new SBJComboBox();
			mandateRefNumber.setBounds(10, 30, 260, 20);
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIdateCreated"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIDebtorIdentificationPassportNumber"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INImandateReferenceNumber"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIcontractNumber"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIreasonCode"));		
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIoccurence"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIdebitValueType"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIfrequency"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIdebitDay"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIcollectionAmount"));		
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INItracking"));
			mandateRefNumber.addItem(Internationalizer.getInstance().retrieveValue("INIstatus"));
			mandateRefNumber.setSelectedItem("Date created");
		}
		return mandateRefNumber;
	}

	/**
	 * Item order is part of the export logic: the Export handler treats index 2 as comma and any
	 * other index as tab.
	 */
	private SBJComboBox getDelimitedformat() {
		if (delimitedFormat == null) {
			delimitedFormat = new SBJComboBox();
			delimitedFormat.setBounds(168, 7, 167, 20);
			delimitedFormat.addItem("Semicolon delimited (*.txt)");
			delimitedFormat.addItem("Tab delimited (*.txt)");
			delimitedFormat.addItem(COMMA_DELIMITER);
			delimitedFormat.setSelectedItem(COMMA_DELIMITER);
		}
		return delimitedFormat;
	}

	/**
	 * Only installs listeners; the components are already built in the constructor.
	 */
	public void initializeAndLayoutComponents() {
		addListeners();

	}

	/**
	 * No data is loaded, and setInitializationDataOnScreen does not read its argument.
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
		// Starts with the combo disabled to match the ISO radio, which is selected by default.
		getDelimitedformat().setEnabled(false);
	}

	public void notifyAction(String actionKey) {
	}

	private SBRadioButton getBolXml() {
		if (radioISOpainFormat == null) {
			radioISOpainFormat = new SBRadioButton();
			radioISOpainFormat.setSelected(true);
			radioISOpainFormat.setBounds(24, 18, 21, 21);
			// Choosing ISO resets the combo to comma and disables it, so the Export handler keeps
			// the previous delimiter.
			radioISOpainFormat.addActionListener(e -> {
				getDelimitedformat().setSelectedItem(COMMA_DELIMITER);
				getDelimitedformat().setEnabled(false);
			});
		}
		return radioISOpainFormat;
	}

	private SBLabelLite getLblISO() {
		if (lblISO == null) {
			lblISO = new SBLabelLite();
			lblISO.setText("BOL ISO 20022 XML");
			lblISO.setBounds(52, 18, 104, 21);
		}
		return lblISO;
	}

	private SBRadioButton getRadioFlatfile() {
		if (radioFlatFile == null) {
			radioFlatFile = new SBRadioButton();
			// This line needs radioISOpainFormat to exist already; getSelectexport calls getBolXml
			// before this getter.
			radioISOpainFormat.setText("INI");
			radioFlatFile.setBounds(24, 42, 21, 21);
			// Same handling as the ISO radio: combo back to comma and disabled.
			radioFlatFile.addActionListener(e -> {
				getDelimitedformat().setSelectedItem(COMMA_DELIMITER);
				getDelimitedformat().setEnabled(false);
			});
		}
		return radioFlatFile;
	}

	private SBLabelLite getFlatfiletext() {
		if (flatFileText == null) {
			flatFileText = new SBLabelLite();
			flatFileText.setText("Flat file");
			flatFileText.setBounds(52, 42, 77, 21);
		}
		return flatFileText;
	}

	private SBRadioButton getRadioDelimited() {
		if (radioDelimited == null) {
			radioDelimited = new SBRadioButton();
			radioDelimited.setBounds(14, 7, 21, 21);
			// Enabling the combo is what lets the Export handler take its index into account.
			radioDelimited.addActionListener(e -> getDelimitedformat().setEnabled(true));
		}
		return radioDelimited;
	}

	private SBLabelLite getDelimitedtext() {
		if (delimitedText == null) {
			delimitedText = new SBLabelLite();
			delimitedText.setText("Delimited format");
			delimitedText.setBounds(42, 9, 98, 17);
		}
		return delimitedText;
	}

	private SBRadioButton getRadioAsc() {
		if (radioAsc == null) {
			radioAsc = new SBRadioButton();
			radioAsc.setSelected(true);
			radioAsc.setBounds(21, 32, 21, 21);
		}
		return radioAsc;
	}

	private SBRadioButton getRadioDesc() {
		if (radioDesc == null) {
			radioDesc = new SBRadioButton();
			radioDesc.setBounds(210, 32, 21, 21);
		}
		return radioDesc;
	}

	private SBLabelLite getAsctext() {
		if (ascText == null) {
			ascText = new SBLabelLite();
			ascText.setText("Ascending");
			ascText.setBounds(43, 32, 105, 21);
		}
		return ascText;
	}

	private SBLabelLite getDesctext() {
		if (descText == null) {
			descText = new SBLabelLite();
			descText.setText("Descending");
			descText.setBounds(237, 32, 97, 21);
		}
		return descText;
	}

	/**
	 * Each group is cleared before its default is selected. setSelected does not fire action
	 * listeners, so the combo is reset and disabled directly here rather than through the ISO
	 * radio's listener.
	 */
	private void reset() {
		outputTypeRadio.clearSelection();
		getSummaryBtn().setSelected(true);
		getExportCombo().setSelectedItem("Initiation");
		exportFormat.clearSelection();
		getBolXml().setSelected(true);
		sortOrder.clearSelection();
		getRadioAsc().setSelected(true);
		getMandaterefnumber().setSelectedItem("Date created");
		getDelimitedformat().setSelectedItem(COMMA_DELIMITER);
		getDelimitedformat().setEnabled(false);
	}

	public void addListeners() {
		// Attaches a new listener on each call, so every call of initializeAndLayoutComponents
		// adds one more.
		getRadioDelimited().addActionListener(e -> getRadioDelimited().setEnabled(true));
	}

	private SBPanel getOutputType() {
		if (outputType == null) {
			outputType = new SBPanel();
			outputType.setBorder(new TitledBorder(UIManager.getBorder(BORDER), "Output type", TitledBorder.LEADING,
					TitledBorder.TOP, null, null));
			outputType.setBounds(10, 22, 393, 51);
			outputType.setLayout(null);
			outputType.add(getDetailButton());
			outputType.add(getDetailLbl());
			outputType.add(getSummaryBtn());
			outputType.add(getLbltSummary());
			// Summary starts selected; grouping it with Detail lets only one of the two be
			// selected.
			outputTypeRadio.add(getSummaryBtn());
			outputTypeRadio.add(getDetailButton());
		}
		return outputType;
	}

	private SBRadioButton getDetailButton() {
		if (detailButton == null) {
			detailButton = new SBRadioButton();
			detailButton.setBounds(223, 21, 21, 21);
		}
		return detailButton;
	}

	private SBLabelLite getDetailLbl() {
		if (detailLbl == null) {
			detailLbl = new SBLabelLite();
			detailLbl.setText("Detail");
			detailLbl.setBounds(250, 21, 98, 21);
		}
		return detailLbl;
	}

	private SBRadioButton getSummaryBtn() {
		if (summaryBtn == null) {
			summaryBtn = new SBRadioButton();
			summaryBtn.setSelected(true);
			summaryBtn.setBounds(23, 21, 21, 21);
		}
		return summaryBtn;
	}

	private SBLabelLite getLbltSummary() {
		if (lbltSummary == null) {
			lbltSummary = new SBLabelLite();
			lbltSummary.setText("Summary");
			lbltSummary.setBounds(50, 21, 113, 21);
		}
		return lbltSummary;
	}

	private SBPanel getExportFormatPnl() {
		if (exportFormatPnl == null) {
			exportFormatPnl = new SBPanel();
			exportFormatPnl.setBorder(
					new TitledBorder(null, "Export format", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			exportFormatPnl.setBounds(10, 84, 393, 170);
			exportFormatPnl.setLayout(null);
			exportFormatPnl.add(getExportFileType());
			exportFormatPnl.add(getExportCombo());
		}
		return exportFormatPnl;
	}

	private SBLabelLite getExportFileType() {
		if (exportFileType == null) {
			exportFileType = new SBLabelLite();
			exportFileType.setText("Export file Type");
			exportFileType.setBounds(27, 21, 136, 20);
		}
		return exportFileType;
	}

	/**
	 * Like the sort-by combo, its items are localized, so selecting the literal Initiation matches
	 * only when the localized text is the same.
	 */
	private SBJComboBox getExportCombo() {
		if (exportCombo == null) {
			exportCombo = new SBJComboBox();
			exportCombo.setBounds(152, 21, 136, 20);
			exportCombo.addItem(Internationalizer.getInstance().retrieveValue("INIinitiation"));
			exportCombo.addItem(Internationalizer.getInstance().retrieveValue("INIstatus"));
			exportCombo.addItem(Internationalizer.getInstance().retrieveValue("INIacceptance"));
			exportCombo.setSelectedItem("Initiation");
		}
		return exportCombo;
	}
	
}
