/*
 * Lets the user pick an export format and a destination file, then writes a copy of the fines
 * setup list to that file. Before Export is pressed, callers must set finesReportTO,
 * paymentProfileListTO and the static reverseStatusMap, and must call
 * initializeAndLayoutComponents, because the constructor builds nothing. On Export, the combo box
 * choice preselects a file filter in a save dialog, and the filter left selected there decides the
 * delimiter. The copy and the file write run in a SwingWorker, which then shows a success message
 * and clicks the Cancel navigation button.
 */
package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NRadioButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBI18NComboBox;
import za.co.sb.core.client.components.combobox.SBI18NComboBoxModel;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.myfines.MyFinesSetupReportExporter.DelimiterType;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.myfines.to.CustomerPaymentProfileTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpListTO;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;
import za.co.sb.payments.myfines.to.PaymentProfileListTO;

public class CVAMyFinesSetupExportPopUp extends SBPanel implements ScreenComponent {

	private static final int HEIGHT = 22;
	
	private SBPanel exportPanel = null;

	private SBI18NComboBox standardFormatCb;
	private SBI18NRadioButton standardFormatButton;

	private SBPanel buttonPanel;

	private SBNavButton exportBtn;
	private SBNavButton cancelBtn;

	private ButtonGroup formatGroup = new ButtonGroup();

	/**
	 * Set from the combo box on each Export click and used only to pick the filter that is
	 * selected when the dialog opens.
	 */
	private DelimiterType delimiter;
	
	/**
	 * The file name offered in the save dialog, without an extension. The extension is added later
	 * if the user types none.
	 */
	private String FILENAME = "MyFinesSearchCriteriaList";
	/**
	 * The filters are static and matched by identity in getDelimiterForFilter, so these exact
	 * instances must be the ones added to the chooser. Their labels are resolved once, when the
	 * class loads.
	 */
	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue(
					"PAY_INIfixedLength"), "txt");
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue(
					"PAY_INIcommaDelimited"), "csv");
	
	private MyFinesSetUpListTO finesReportTO;

	private MyFinesSetUpListTO duplicateTO;
	
	/**
	 * Shared by every instance. getClonnedTo reads it directly, so it must be set before an export
	 * runs.
	 */
	private static Map<String, String> reverseStatusMap;
	
	private PaymentProfileListTO paymentProfileListTO;

	public static FileFilter getTabFilter() {
		return CVAMyFinesSetupExportPopUp.TAB_FILTER;
	}

	public static FileFilter getCsvFilter() {
		return CVAMyFinesSetupExportPopUp.CSV_FILTER;
	}
	
	public PaymentProfileListTO getPaymentProfileListTO(){
		return paymentProfileListTO;
	}

	public void setPaymentProfileListTO(PaymentProfileListTO paymentProfileListTO) {
		this.paymentProfileListTO = paymentProfileListTO;
	}

	public static Map<String, String> getReverseStatusMap() {
		return reverseStatusMap;
	}

	public static void setReverseStatusMap(Map<String, String> reverseStatusMap) {
		CVAMyFinesSetupExportPopUp.reverseStatusMap = reverseStatusMap;
	}

	public MyFinesSetUpListTO getDuplicateTO() {
		return duplicateTO;
	}

	public void setDuplicateTO(MyFinesSetUpListTO duplicateTO) {
		this.duplicateTO = duplicateTO;
	}

	public MyFinesSetUpListTO getFinesReportTO() {
		return finesReportTO;
	}

	public void setFinesReportTO(MyFinesSetUpListTO finesReportTO) {
		this.finesReportTO = finesReportTO;
	}

	public CVAMyFinesSetupExportPopUp() {
		super();		
	}

	/**
	 * All components are built here, not in the constructor.
	 */
	public void initializeAndLayoutComponents() {
		initialize();
	}

	public Object fetchInitializationData() {
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch) {
	}

	public void notifyAction(String actionKey) {
	}

	protected void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
		// The empty labels in the first and third rows act as spacers around the export panel.
		helper.weightX(1.0f).weightY(1.0f)
				.add(new SBLabel()).newRow()
				.fillBoth().add(getExportPanel()).newRow()
				.fillNone().add(new SBLabel()).newRow()
				.fillHoriz().add(getButtonPanel());
	}

	public SBPanel getExportPanel() {
		if (exportPanel == null) {
			exportPanel = new SBPanel();
			
			exportPanel
					.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory
							.createEtchedBorder(), "PAY_INIselectFormat"));

			FluentGridBagHelper helper = new FluentGridBagHelper(exportPanel);
			helper
					.weightX(1.0f)
					.weightY(1.0f)
					.fillNone()
					.add(getStandardFormatButton()).newRow()
					.weightY(15.0f)
					.add(getStandardFormatComboBox());
		}
		return exportPanel;
	}

	private SBI18NComboBox getStandardFormatComboBox() {
		if (standardFormatCb == null) {
			// The order matters: the Export listener maps index 0 to COMMA and any other index to
			// TAB.
			SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] {"PAY_INIcommaDelimited","PAY_INIfixedLength"});
			standardFormatCb = new SBI18NComboBox(model);
			// All four sizes are pinned to 230 by HEIGHT, so the layout can neither stretch nor
			// shrink the box.
			standardFormatCb.setMinimumSize(new Dimension(230, HEIGHT));
			standardFormatCb.setPreferredSize(new Dimension(230, HEIGHT));
			standardFormatCb.setMaximumSize(new Dimension(230, HEIGHT));
			standardFormatCb.setSize(new Dimension(230, HEIGHT));
		}
		return standardFormatCb;
	}

	private SBI18NRadioButton getStandardFormatButton() {
		if (standardFormatButton == null) {
			standardFormatButton = new SBI18NRadioButton(
					"PAY_INIstandardExportFormat");
		// This radio button is the only member of formatGroup and starts selected, so it stays
		// selected.
		standardFormatButton.setSelected(true);
			formatGroup.add(standardFormatButton);
		}
		return standardFormatButton;
	}
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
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

	private SBNavButton getExportBtn() {
		if (exportBtn == null) {
			exportBtn = new SBNavButton("Export", "PAY_INIexport");
			exportBtn.addActionListener(new ThreadedActionListener() {
				public void actionPerformed(ActionEvent actionEvnt) {
					// Example: choosing the fixed-length entry gives index 1, so delimiter becomes
					// TAB and TAB_FILTER is preselected.
					int formatIndex = getStandardFormatComboBox().getSelectedIndex();
					if (formatIndex == 0) {
						delimiter = DelimiterType.COMMA;
					} else {
						delimiter = DelimiterType.TAB;
					}
					
					String defaultname = FILENAME;
					final SBFileChooser fileChser = new SBFileChooser();
					fileChser.setName("fileTest");
					fileChser.setSelectedFile(new File(defaultname));
					// With the accept-all filter turned off, the selected filter is one of the two
					// added here, so it maps to a delimiter.
					fileChser.setAcceptAllFileFilterUsed(false);
					fileChser.addChoosableFileFilter(CVAMyFinesSetupExportPopUp.CSV_FILTER);
					fileChser.addChoosableFileFilter(CVAMyFinesSetupExportPopUp.TAB_FILTER);
					if (delimiter.equals(DelimiterType.COMMA)) {
						fileChser.setFileFilter(CVAMyFinesSetupExportPopUp.CSV_FILTER);
					} else {
						fileChser.setFileFilter(CVAMyFinesSetupExportPopUp.TAB_FILTER);
					}
					
					// Only APPROVE_OPTION goes on to export; cancelling or closing the dialog does
					// nothing.
					int returnValue = fileChser.showSaveDialog(null);

					if (returnValue == JFileChooser.APPROVE_OPTION) {
						// The delimiter used for writing comes from the filter the user finally
						// left selected, which can differ from the combo box choice.
						final DelimiterType del = getDelimiterForFilter(fileChser.getFileFilter());
						final MyFinesSetupReportExporter exporter = new MyFinesSetupReportExporter(del);
						

						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {
						@Override
						protected Void doInBackground() throws Exception {
							// The copy is built on the worker thread and stored in duplicateTO;
							// the list in finesReportTO is not changed.
							setDuplicateTO(getClonnedTo(getFinesReportTO()));

							MyFinesSetUpListTO data = getDuplicateTO();
							File file = fileChser.getSelectedFile();

							String filename = file.getName();

							// Append the extension of the chosen format when none was typed
							if (!filename.contains(".")) {
								// Any dot counts as an extension. "fines" becomes "fines." plus
								// the delimiter's extension in the same folder, while "fines.v2"
								// is written unchanged.
								filename = filename + "." + del.extension;
								file = new File(file.getParentFile(), filename);
							}

							exporter.writeToExportFile(file, data);
							String[] param = { file.getAbsolutePath() };
							showMessage("PAY_INIFineSetUpSuccessfullyExported",param);
							// After the success message, Cancel is clicked in code to run its
							// navigation.
							getCancelBtn().doClick();

							return null;
						}

						@Override
						protected void done() {
							// done runs on the event dispatch thread after doInBackground returns
							// or throws, and hands this worker to showDownloadFailure.
							PaymentsUIUtils.showDownloadFailure(this);
						}
					});

					}

				}
			});

		}
		return exportBtn;
	}

	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBNavButton("GoBack", "INIcancel");
		}
		return cancelBtn;
	}

	/**
	 * Matching is by reference. A filter other than the two constants gives null.
	 */
	private DelimiterType getDelimiterForFilter(FileFilter filter) {
		if (filter == CSV_FILTER) {
			return DelimiterType.COMMA;
		} else if (filter == TAB_FILTER) {
			return DelimiterType.TAB;
		} else {
			return null;
		}
	}
	
	/**
	 * Builds a new list holding a new MyFinesSetUpTO for each entry, so status and payment profile
	 * names can be set without touching the source. The list-valued fields (customer payment
	 * profiles and alerts) are the same list objects, not copies. The source list must not be
	 * null; an empty one gives an empty copy.
	 */
	private MyFinesSetUpListTO getClonnedTo(MyFinesSetUpListTO finesSetUpListTO) {
		
		MyFinesSetUpListTO listTO = new MyFinesSetUpListTO();
		List<MyFinesSetUpTO> originalList = finesSetUpListTO.getMyFinesSetUpTO();

		MyFinesSetUpTO fineSetupReportTO = null;
		List<MyFinesSetUpTO> clonedList = new ArrayList<MyFinesSetUpTO>();

		for (MyFinesSetUpTO profileTO : originalList) {
			fineSetupReportTO = new MyFinesSetUpTO();
			fineSetupReportTO.setAuthoriseStatus(profileTO.getAuthoriseStatus());
			fineSetupReportTO.setBankGroupId(profileTO.getBankGroupId());
			fineSetupReportTO.setCustomerKey(profileTO.getCustomerKey());
			fineSetupReportTO.setCustomerPaymentProfileList(profileTO.getCustomerPaymentProfileList());
			fineSetupReportTO.setEntityKey(profileTO.getEntityKey());
			fineSetupReportTO.setName(profileTO.getName());
			fineSetupReportTO.setNumber(profileTO.getNumber());

			// The lookup first tries the authorise status joined with the action, for example "A"
			// plus "D" gives "AD", and otherwise falls back to the status alone. If neither key is
			// in the map, the status is set to null.
			if (reverseStatusMap.containsKey((profileTO.getAuthoriseStatus()).concat(profileTO.getAction())))
				fineSetupReportTO.setStatus(reverseStatusMap.get((profileTO.getAuthoriseStatus()).concat(profileTO.getAction())));
			else
				fineSetupReportTO.setStatus(reverseStatusMap.get(profileTO.getAuthoriseStatus()));

			fineSetupReportTO.setSubmissionMechanism(profileTO.getSubmissionMechanism());
			fineSetupReportTO.setType(profileTO.getType());
			fineSetupReportTO.setWhenModified(profileTO.getWhenModified());
			fineSetupReportTO.setFinePayAlersList(profileTO.getFinePayAlersList());
			fineSetupReportTO.setPaymentProfiles(getPaymentProfilesSelected(profileTO.getCustomerPaymentProfileList()));				

			clonedList.add(fineSetupReportTO);
		}
		
		listTO.setMyFinesSetUpTO(clonedList);
		
		return listTO;
	}
	
	public void showMessage(String iniMessage, String[] param) {

		// Shows an information dialog with a single localized OK button. The message text is
		// filled in from param, here the exported file's path.
		SBI18NDisplayDialog.showOptionsDialog(
				Internationalizer.getInstance().retrieveValue(iniMessage,param),
				Internationalizer.getInstance().retrieveValue("INIinformation"),
				0, 1,
				new String[] { Internationalizer.getInstance().retrieveValue(
						"INIok") });
	}
	
	/**
	 * Returns null when no profile list is set or the given list is null or empty. It walks the
	 * available profiles in order and collects the name of each one whose entity key appears in
	 * the given list; break adds each profile at most once. Example: available P1(key 1), P2(2),
	 * P3(3) with given keys 3 and 1 gives "P1;P3". If nothing matches, the result is an empty
	 * string.
	 */
	public String getPaymentProfilesSelected(List<CustomerPaymentProfileTO> paymentProfileTOs){
		String tempPaymentProfile =null;
		
		if(getPaymentProfileListTO() != null && paymentProfileTOs != null && !paymentProfileTOs.isEmpty()){
			List<String> selectedList = new ArrayList<String>();
			for(CustomerPaymentProfileTO profileTO:  paymentProfileListTO.getPaymentProfiles()){
				for(CustomerPaymentProfileTO profileTO1: paymentProfileTOs){
					if(profileTO.getEntityKey().equals(profileTO1.getEntityKey()))
					{
						selectedList.add(profileTO.getCustomerPaymentProfileName());
						break;
					}
				}
			}
			tempPaymentProfile = StringUtils.join(selectedList, ';');
		}
		
		return tempPaymentProfile;
	}
	
}
