/*
 * Builds a Swing panel where the user picks an export format (comma-delimited or fixed-length) and
 * a sort order for a biller's audit trail, then saves that trail to a file. Components are created
 * lazily by their getters and cached in fields, and initialize stacks them into four rows. The
 * export button opens a save dialog, takes the delimiter from the filter chosen there, and runs a
 * SwingWorker that sorts the entries, writes them through CVABillerExportAuditReport, records the
 * saved path and clicks the cancel button. notifyAction, driven by action keys, turns category,
 * posting-option and status codes on the BillerTO into display words and fires "Cancel".
 * setBillerTO must be called before an export or an "Export" action, since both read billerTO
 * without a null check.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerAuditTrialTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;

/**
 * This class is to show the different options to export the download report in
 * various format.
 * 
 */
public class CVABillerAuditExportPopup extends SBPanel implements
		ScreenComponent {

	private SBPanel formatPanel = null;
	private SBPanel detailsSubPanel = null;
	private SBLabel notelbl1 = null;
	private SBI18NLabel notelbl2 = null;
	private SBI18NComboBox standardFormatCb;
	private SBI18NRadioButton ascButton;
	private SBI18NRadioButton descButton;
	private ButtonGroup sortGroup = new ButtonGroup();
	private SBPanel subPanel;
	private SBPanel buttonPanel;
	private SBNavButton exportBtn;
	private SBNavButton cancelBtn;
	private SBI18NRadioButton standardFormatButton = null;
	private ButtonGroup formatGroup = new ButtonGroup();
	/**
	 * Border for the sort-order panel; getSubPanel installs it.
	 */
	private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder(
			"PAY_INIsortOrder");
	private BillerTO billerTO;
	/**
	 * Holds the absolute path of the last file written; the export worker sets it after a
	 * successful write.
	 */
	private String mainPath = null;
	private String name = null;

	public String getMainPath() {
		return mainPath;
	}

	public void setMainPath(String mainPath) {
		this.mainPath = mainPath;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the billerCode
	 */
	public String getBillerCode() {
		return billerCode;
	}

	/**
	 * @param billerCode
	 *            the billerCode to set
	 */
	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}

	/**
	 * Holds the biller id text of the last export; the export worker sets it.
	 */
	private String billerCode = null;

	/**
	 * @return the billerTO
	 */
	public BillerTO getBillerTO() {
		// The audit list is sorted in place and set back on the same BillerTO, so callers holding
		// that list also see the new order.
		List<BillerAuditTrialTO> detailsList = this.billerTO.getAuditTrails();
		// Reads the ascending radio button at call time, so the sort follows whatever order is
		// selected when the export worker runs.
		Collections.sort(detailsList,
				new PrintListComparator(getAscButton().isSelected()));
		this.billerTO.setAuditTrails(detailsList);
		// Stamps the customer name and status from the flow's customer context onto the transfer
		// object, so the exported data carries the current customer.
		this.billerTO.setCustomerName(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getName());
		this.billerTO.setCustomerStatus(FlowFactory.getInstance()
				.getFlowController().getCustomerContext().getStatusCode());
		return this.billerTO;
	}

	/**
	 * @param billerTO
	 *            the billerTO to set
	 */
	public void setBillerTO(BillerTO billerTO) {
		this.billerTO = billerTO;
	}

	/**
	 * initializeAndLayoutComponents
	 * 
	 */
	public void initializeAndLayoutComponents() {
		this.initialize();
	}

	/**
	 * fetchInitializationData
	 * 
	 * @return Object data
	 */
	@Override
	public Object fetchInitializationData() {
		return null;
	}

	/**
	 * setInitializationDataOnScreen
	 * 
	 * @param dataFromFetch
	 * 
	 * @return void
	 */
	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	/**
	 * notifyAction will handle the action of export/cancel button.
	 * 
	 */
	public void notifyAction(String actionKey) {
		if ("Export".equals(actionKey)) {
			// Accepts either the code or the full word, case-insensitively, so "e", "E" and
			// "entity" all become "Entity"; anything else, including null, becomes "Not
			// applicable".
			if ("E".equalsIgnoreCase(billerTO.getBillerCategory())
					|| "Entity".equalsIgnoreCase(billerTO.getBillerCategory())) {
				billerTO.setBillerCategory("Entity");
			} else if ("I".equalsIgnoreCase(billerTO.getBillerCategory())
					|| "Individual"
							.equalsIgnoreCase(billerTO.getBillerCategory())) {
				billerTO.setBillerCategory("Individual");
			} else {
				billerTO.setBillerCategory("Not applicable");
			}
			if ("I".equalsIgnoreCase(billerTO.getBillerPostingOption())) {
				billerTO.setBillerPostingOption("Itemised");
			} else if ("C".equalsIgnoreCase(billerTO.getBillerPostingOption())) {
				billerTO.setBillerPostingOption("Consolidated");
			}
			// The detail view has already appended the action to the status (e.g. "ACA" and "U" give "ACAU").
			String status = billerTO.getBillerStatus();
			// Replaces the combined status code with the logical name looked up under the
			// "allBillerStatus" group.
			String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus(
					"allBillerStatus", status);
			billerTO.setBillerStatus(intLogicalName);
			// The category, posting-option and status rewrites change billerTO in place before the
			// flow moves on.
			FlowFactory.getInstance().getFlowController().fireAction("Cancel");
		}
		if ("goBack".equals(actionKey) && getMainPath()==null) {
				setMainPath(null);
		}
	}

	/**
	 * Kept as single static instances because getDelimiterForFilter matches filters by reference;
	 * a filter built elsewhere with the same text and extension would not match.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue(
					"PAY_INIcommaDelimited"), "csv");
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance()
					.retrieveValue("PAY_INIfixedLength"), "txt");

	/**
	 * Set from the combo box each time the export button is pressed; it only picks the filter the
	 * save dialog opens with.
	 */
	private CVABillerExportAuditReport.DelimiterType delimiter;

	/**
	 * initialize
	 * 
	 * @return void
	 */
	public void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());

		// row 0
		helper.weightX(1.0f).weightY(1.0f).fillBoth()
				.add(getNoteSubPanel())
				// row 1
				.newRow().weightX(1.0f).fillBoth().add(getFormatPanel())
				// row 2
				.newRow().weightX(1.0f).fillBoth().add(getSubPanel())
				// row 3
				.newRow().add(getButtonPanel());

	}

	/**
	 * getDelimiterForFilter
	 * 
	 * @return DelimiterType
	 */
	private CVABillerExportAuditReport.DelimiterType getDelimiterForFilter(FileFilter filter) {
		// Reference comparison against the two shared filters; any other filter yields null.
		if (filter == CSV_FILTER) {
			return CVABillerExportAuditReport.DelimiterType.COMMA;
		} else if (filter == TAB_FILTER) {
			return CVABillerExportAuditReport.DelimiterType.TAB;
		}
		return null;
	}

	/**
	 * getFormatPanel
	 * 
	 * @return SBPanel formatPanel
	 */
	private SBPanel getFormatPanel() {
		if (formatPanel == null) {
			formatPanel = new SBPanel();
			formatPanel
					.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory
							.createEtchedBorder(), "PAY_INIselectFormat"));
			formatPanel.setLayout(new GridBagLayout());
			// The radio button spans two columns on row 0 and the combo box sits beneath it on row
			// 1, both indented 10 pixels from the left.
			formatPanel.add(getStandardFormatButton(),
					new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
							GridBagConstraints.SOUTH,
							GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0,
									0), 0, 0));
			formatPanel.add(getStandardFormatComboBox(),
					new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE, new Insets(2, 10, 0, 0),
							0, 0));
		}

		return formatPanel;
	}

	/**
	 * This method gives the notes enabled on the top of the screen
	 * 
	 */
	public SBPanel getNoteSubPanel() {
		if (detailsSubPanel == null) {
			detailsSubPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(
					detailsSubPanel);
			// An empty panel with weightX 1.0 takes all spare width, so the two note labels sit at
			// the right edge.
			helper.anchorE().weightX(1.0f).add(new SBPanel()).weightX(0.0f)
					.add(getNotelbl1()).add(getNotelbl2());
		}
		return detailsSubPanel;
	}

	/**
	 * set note properties
	 * 
	 */
	public SBLabel getNotelbl1() {
		if (notelbl1 == null) {
			String note = Internationalizer.getInstance().retrieveValue(
					"INInoteQuote");
			notelbl1 = new SBLabel(note);
		}
		return notelbl1;
	}

	/**
	 * set note2 properties
	 * 
	 */
	public SBI18NLabel getNotelbl2() {
		if (notelbl2 == null) {
			notelbl2 = new SBI18NLabel("PAY_INIsortOrderDescription");
		}
		return notelbl2;
	}

	/**
	 * getStandardFormatButton
	 */
	private SBI18NRadioButton getStandardFormatButton() {
		if (standardFormatButton == null) {
			standardFormatButton = new SBI18NRadioButton(
					"PAY_INIstandardExportFormat");
			formatGroup.add(standardFormatButton);
			standardFormatButton.setSelected(true);
			// Switching the standard-format button enables or disables the combo box, both sort
			// buttons and the export button together, keeping them in step with its selected
			// state.
			standardFormatButton.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					boolean selected = standardFormatButton.isSelected();
					getStandardFormatComboBox().setEnabled(selected);
					getAscButton().setEnabled(selected);
					getDescButton().setEnabled(selected);
					getExportBtn().setEnabled(selected);
				}
			});
		}
		return standardFormatButton;
	}

	/**
	 * getStandardFormatComboBox
	 * 
	 * @return SBI18NComboBox Standard format
	 */
	private SBI18NComboBox getStandardFormatComboBox() {
		if (standardFormatCb == null) {
			// Index 0 is comma-delimited and index 1 fixed-length; the export action relies on
			// this order.
			String[] formatTypes = { "PAY_INIcommaDelimited", "PAY_INIfixedLength" };
			SBI18NComboBoxModel model = new SBI18NComboBoxModel(formatTypes);
			standardFormatCb = new SBI18NComboBox(model);
			standardFormatCb.setEnabled(true);
		}
		return standardFormatCb;

	}

	/**
	 * getAscButton : For ascending sort order
	 */
	private SBI18NRadioButton getAscButton() {
		if (ascButton == null) {
			ascButton = new SBI18NRadioButton("PAY_INIascending");
			sortGroup.add(ascButton);
			// Ascending is selected by default, so getBillerTO sorts oldest first unless the user
			// picks descending.
			ascButton.setSelected(true);
			ascButton.setEnabled(true);
		}
		return ascButton;
	}

	/**
	 * getDescButton : For Descending sort order
	 */
	private SBI18NRadioButton getDescButton() {
		if (descButton == null) {
			descButton = new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descButton);
			descButton.setEnabled(true);
		}
		return descButton;
	}

	/**
	 * getSubPanel
	 * 
	 * @return SBPanel
	 */
	private SBPanel getSubPanel() {
		if (subPanel == null) {
			subPanel = new SBPanel();
			subPanel.setLayout(new GridBagLayout());
			subPanel.setBorder(sortSubPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(subPanel);
			// Both sort buttons share row 0; the descending column's larger weight takes most of
			// the spare width.
			helper.x(0)
					.y(0)
					.anchorNW()
					.weightX(0.4f)
					.weightY(0.0f)
					.fillHoriz()
					.addSimpleField("ascending", getAscButton(), false,
							FillBehavior.NONE, null);

			helper.x(1)
					.y(0)
					.anchorNW()
					.weightX(1.0f)
					.weightY(0.0f)
					.fillHoriz()
					.addSimpleField("descending", getDescButton(), false,
							FillBehavior.NONE, null);

		}
		return subPanel;
	}

	/**
	 * get button Panel : In button panel export button and cancel button are
	 * added.
	 * 
	 */
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			// Two equal cells: export is left-aligned in the first, cancel right-aligned in the
			// second.
			buttonPanel = new SBPanel(new GridLayout(1, 2));
			SBPanel left = new SBPanel(new FlowLayout(FlowLayout.LEFT));
			left.add(getExportBtn());
			SBPanel right = new SBPanel(new FlowLayout(FlowLayout.RIGHT));
			right.add(getCancelBtn());
			buttonPanel.add(left);
			buttonPanel.add(right);
		}
		return buttonPanel;
	}

	/**
	 * set cancel Button properties
	 */
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			// Its "goBack" action key is the one notifyAction checks; the export worker clicks
			// this button once the file is written.
			cancelBtn = new SBNavButton("goBack", "INIcancel");
		}
		return cancelBtn;
	}

	/**
	 * set export Button properties
	 */
	private SBNavButton getExportBtn() {

		if (exportBtn == null) {
			exportBtn = new SBNavButton("Export", "PAY_INIexport");
			exportBtn.setEnabled(true);
		}
		// The listener is added outside the null check, so it runs whenever this getter is called.
		exportBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(final ActionEvent actionEvnt) {

                final int formatIndex = getStandardFormatComboBox().getSelectedIndex();
                // Index 0 selects comma; any other index, including -1 when nothing is selected,
                // selects tab.
                if (formatIndex == 0) {
                    delimiter = CVABillerExportAuditReport.DelimiterType.COMMA;
                } else {
                    delimiter = CVABillerExportAuditReport.DelimiterType.TAB;
                }

                String billerName = billerTO.getBillerName();
				String billerId = billerTO.getBillerId().toString();
				String[] fileName = { billerName, billerId };

				// The default file name comes from a localized pattern filled with the biller name
				// and id.
				String defaultname = Internationalizer.getInstance()
						.retrieveValue("PAY_INIauditTrailreport", fileName);
				final SBFileChooser fileChser = new SBFileChooser();
				fileChser.setName("fileTest");
				fileChser.setSelectedFile(new File(defaultname));

				// With the all-files filter removed, only the CSV and fixed-length filters can be
				// chosen, so getDelimiterForFilter always finds a match.
				fileChser.setAcceptAllFileFilterUsed(false);
				fileChser.addChoosableFileFilter(CSV_FILTER);
				fileChser.addChoosableFileFilter(TAB_FILTER);
				fileChser.setFileFilter(CSV_FILTER);

				// Preselects the filter that matches the combo box; the user can still switch
				// filters in the dialog.
				if (delimiter.equals(CVABillerExportAuditReport.DelimiterType.COMMA)) {
					fileChser.setFileFilter(CSV_FILTER);
				} else {
					fileChser.setFileFilter(TAB_FILTER);
				}

				if (fileChser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
					// The delimiter is taken from the filter chosen in the dialog, not from the
					// combo box, so switching filters there overrides the earlier choice.
					final CVABillerExportAuditReport.DelimiterType del = getDelimiterForFilter(fileChser
							.getFileFilter());
					final CVABillerExportAuditReport exporter = new CVABillerExportAuditReport(
							del);

					// Releases the flow's glass pane before the background write starts.
					FlowFactory.getInstance().getFlowController()
							.deactivateGlasspane();
					SwingWorkerExecutor
							.execute(new SwingWorker<Void, Void>() {
								@Override
								protected Void doInBackground() throws Exception {
									// getBillerTO sorts the audit entries and adds customer
									// details on the worker thread, after the dialog has closed.
									BillerTO data = getBillerTO();
									File file = fileChser.getSelectedFile();
									String filename = file.getName();
									String billerName = billerTO
											.getBillerName();
									String billerCode = billerTO.getBillerId()
											.toString();
									// An extension is added only when the name has no dot, e.g.
									// "audit" becomes "audit." plus the delimiter's extension;
									// "audit.csv" or "my.report" are kept as typed.
									if (!filename.contains(".")) {
										filename = filename + "."
												+ del.getExtension();
										file = new File(file.getParentFile(),
												filename);
									}
									exporter.writeToExportFile(file, data);
									String[] param = {
											billerName,
											billerCode,
											file.getAbsolutePath()};
									// Path, name and biller code are recorded only after
									// writeToExportFile returns; if it throws, these lines are
									// skipped.
									setMainPath(file.getAbsolutePath());
									setName(billerTO.getBillerName());
									setBillerCode(billerCode);
									SBI18NDisplayDialog
											.showOptionsDialog(
													Internationalizer
															.getInstance()
															.retrieveValue(
																	"PAY_MSGaudittrailSuccessfullyExported",
																	param),
													Internationalizer
															.getInstance()
															.retrieveValue(
																	"INIinformation"),
													0,
													1,
													new String[] { Internationalizer
															.getInstance()
															.retrieveValue(
																	"INIok") });
									// Clicking cancel after the success dialog closes fires the
									// "goBack" action and leaves the popup.
									getCancelBtn().doClick();
									return null;
								}

								@Override
								protected void done() {
									// SwingWorker calls done on the event thread once
									// doInBackground ends, whether it returned or threw; the
									// worker is handed to the payments utility from there.
									PaymentsUIUtils.showDownloadFailure(this);
								}
							});
				}

			}
		});

		return exportBtn;
	}

	/**
	 * This method is to handle the messages.
	 * 
	 */
	public void showMessage(String gINIMessage, String[] param) {
		SBMessage[] message = new SBMessage[1];
		// Wraps the key and its parameters in a single information-level message and shows it
		// through setMessage.
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, gINIMessage, param);
		setMessage(message[0]);
	}

	/**
	 * The Class PrintListComparator.
	 */
	private static class PrintListComparator implements Comparator<BillerAuditTrialTO> {
		/**
		 * True keeps argument order (ascending by date and time); false swaps the arguments,
		 * reversing the order.
		 */
		private final boolean flag;

		/**
		 * Instantiates a new PrintListComparator.
		 * 
		 */
		public PrintListComparator(final boolean flag) {
			super();
			this.flag = flag;
		}

		@Override
		public int compare(final BillerAuditTrialTO firstObj, final BillerAuditTrialTO secondObj) {
			final BillerAuditTrialTO object1;
			final BillerAuditTrialTO object2;
			// Example: entries dated earlier A and later B give a negative result when flag is
			// true, so A comes first, and a positive one when false, so B comes first.
			if (flag) {
				object1 = firstObj;
				object2 = secondObj;
			} else {
				object2 = firstObj;
				object1 = secondObj;
			}
			return object1.getDateAndTime().compareTo(object2.getDateAndTime());
		}
	}

}
