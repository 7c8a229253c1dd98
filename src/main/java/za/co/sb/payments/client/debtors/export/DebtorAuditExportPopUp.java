/*
 * Builds a popup where the user picks a delimited export format, a file version and an ascending
 * or descending sort, then exports audit-trail data for the debtor held in debtorCRUDTO. Every
 * sub-panel and control is created once by its lazy getter, and initialize stacks the four
 * sections into rows. Clicking Export opens a save dialog, then writes the file on a SwingWorker
 * with the glasspane deactivated, and fires the "Cancel" navigation action once the worker
 * finishes without a reported failure. fetchInitializationData must load the version panel and
 * setDebtorCRUDTO must be called before Export is clicked.
 */
package za.co.sb.payments.client.debtors.export;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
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
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.counterparties.FileVersionPanel;
import za.co.sb.payments.common.client.utils.debtor.SortOrder;
import za.co.sb.payments.common.client.utils.debtor.export.DebtorExportUtils;
import za.co.sb.payments.common.utils.PaymentConstants;
import za.co.sb.payments.debtorservice.to.DebtorCRUDTO;

public class DebtorAuditExportPopUp extends SBPanel implements ScreenComponent {
	
	private static final long serialVersionUID = -5551481088676223722L;
	private SBI18NButton exportButton = null;
	private SBNavButton closeButton = null;
	private SBJComboBox standardExportComboBox = null;
	private SBI18NRadioButton standardExportRadioButton = null;
	private SBI18NRadioButton ascendingRadioButton = null;
	private SBI18NRadioButton descendingRadioButton = null;
	private SBPanel sortPanel = null;
	private SBPanel exportselectPanel = null;
	private SBPanel sortSubPanel = null;
	private SBPanel buttonPanel = null;
	/**
	 * Created up front so that either radio-button getter can add its button to the group the
	 * first time it runs, which makes ascending and descending mutually exclusive.
	 */
	private ButtonGroup sortGroup = new ButtonGroup();

	private SBI18NMandatoryTitledBorder exportSelectionPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectExportFormat");
	private SBI18NMandatoryTitledBorder sortPanelTitle = new SBI18NMandatoryTitledBorder("PAY_INIselectSortOptions");
	private SBI18NTitledBorder sortSubPanelTitle = new SBI18NTitledBorder("PAY_INIsortByDebtorName");
	/**
	 * Read on the background worker during export and handed to the exporter as-is, so it must be
	 * set through setDebtorCRUDTO before the user clicks Export.
	 */
	private DebtorCRUDTO debtorCRUDTO = null;
	
	// Filters for the file chooser for saving
	private static final FileFilter CSV_FILTER =
			new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
	/**
	 * SEMICOLON_FILTER and TAB_FILTER both accept the txt extension and differ only in their
	 * description, so getDelimiterForFilter tells them apart by object identity and never by
	 * extension.
	 */
	private static final FileFilter SEMICOLON_FILTER =
			new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIsemicolonDelimited"), "txt");
	private static final FileFilter TAB_FILTER =
			new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INItabDelimited"), "txt");
	/**
	 * Lazily built by getFileVersionPanel; its selected version is read when the exporter is built
	 * for each export.
	 */
	private FileVersionPanel fileVersionPanel;

	/*
	 * This method initializes the home panel 
	 */
	public void initialize(){	
		setLayout(new GridLayout());
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		// Rows 0 to 3 stack format selection, file version, sort options and buttons, each filling
		// horizontally with zero vertical weight.
		helper.x(0).y(0).anchorNW().insets(1, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getExportSelectPanel());
		helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getFileVersionPanel());
		helper.x(0).y(2).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getSortPanel());
		helper.x(0).y(3).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).fillHoriz().add(getButtonPanel());
	}

	/*
	 * Export Format Selection panel
	 */
	public SBPanel getExportSelectPanel(){
		// The null check makes the panel and its children get built only on the first call; later
		// calls return the same instance.
		if(exportselectPanel == null){
			exportselectPanel = new SBPanel();
			exportselectPanel.setLayout(new GridBagLayout());
			exportselectPanel.setBorder(exportSelectionPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(exportselectPanel);
			helper.x(0).y(0).anchorNW().insets(5, 10, 1, 5).weightX(1.0f).weightY(0.0f).addSimpleField("StandardFormatRadio", getStandardExportRadioButton(),false, FillBehavior.NONE,null);
			helper.x(0).y(1).anchorNW().insets(5, 10, 5, 5).weightX(1.0f).weightY(0.0f).addSimpleField("StandardFormatComboBox",  getStandardExportComboBox(), false, FillBehavior.NONE, null);
		}
		return exportselectPanel;
	}

	/**
	 * @return the fileVersionPanel
	 */
	public FileVersionPanel getFileVersionPanel() {
		if (fileVersionPanel == null) {
			fileVersionPanel = new FileVersionPanel("AUDITTRAIL", "AuditTrailDebtorExport");
		}
		return fileVersionPanel;
	}

	/*
	 * Standard format radio button definition
	 */ 
	public SBI18NRadioButton getStandardExportRadioButton(){
		if(standardExportRadioButton == null){
			standardExportRadioButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");
			// Selected by default and not added to any ButtonGroup, as it is the only format
			// option.
			standardExportRadioButton.setSelected(true);	
		}
		return standardExportRadioButton;
	}
	/*
	 * Standard format combo box definition
	 */ 
	public SBJComboBox getStandardExportComboBox(){
		if(standardExportComboBox == null){
			// The order of these keys matters: the export handler maps index 0 to SEMICOLON and
			// any other index to COMMA, so swapping them would swap the delimiters written.
			SBI18NComboBoxModel comboBoxModel = new SBI18NComboBoxModel(new String[]{"PAY_INIsemicolonDelimited", "PAY_INIcommaDelimited"});
			standardExportComboBox = new SBJComboBox(comboBoxModel);
			PaymentConstants.setDimension(standardExportComboBox, 200);
		}
		return standardExportComboBox;
	}
	/**
	 * 
	 * @return sortPanel
	 */
	public SBPanel getSortPanel() {
		if(sortPanel == null){
			sortPanel = new SBPanel();
			sortPanel.setLayout(new GridBagLayout());
			sortPanel.setBorder(sortPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(sortPanel);
			helper.x(0).y(0).anchorNW().weightX(1.0f).weightY(0.0f).fillHoriz().add(getsubPanel());
		}
		return sortPanel;
	}

	public SBPanel getsubPanel() {
		if(sortSubPanel == null){
			sortSubPanel = new SBPanel();
			sortSubPanel.setLayout(new GridBagLayout());
			sortSubPanel.setBorder(sortSubPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(sortSubPanel);
			// Both radio buttons join sortGroup inside their own getters, so laying them out here
			// is also what puts them into the group.
			helper.x(0).y(0).anchorNW().weightX(0.4f).weightY(0.0f).fillHoriz().addSimpleField("ascending", getAscendingRadioButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("descending", getDescendingRadioButton(), false, FillBehavior.NONE, null);
		}
		return sortSubPanel;
	}

	public SBI18NRadioButton getAscendingRadioButton() {
		if(ascendingRadioButton == null){
			ascendingRadioButton = new SBI18NRadioButton("PAY_INIascending");
			// Ascending is the default, so an untouched popup exports with SortOrder.ASCENDING.
			ascendingRadioButton.setSelected(true);
			sortGroup.add(ascendingRadioButton);
		}
		return ascendingRadioButton;
	}

	public SBI18NRadioButton getDescendingRadioButton() {
		if(descendingRadioButton==null){ 
			descendingRadioButton= new SBI18NRadioButton("PAY_INIdescending");
			sortGroup.add(descendingRadioButton);
		}
		return descendingRadioButton;
	}

	public SBPanel getButtonPanel(){
		if(buttonPanel == null){
			buttonPanel = new SBPanel();
			buttonPanel.setLayout(new GridBagLayout());
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.x(0).y(0).anchorNW().insets(5, 10, 5, 70).weightX(0.9f).weightY(0.0f).fillHoriz().addSimpleField("export", getExportButton(), false,FillBehavior.NONE, null);
			helper.x(1).y(0).anchorNW().insets(5, 10, 5, 10).weightX(1.0f).weightY(0.0f).fillHoriz().addSimpleField("OnClickCancel", getCancelButton(), false,FillBehavior.NONE, null);
		}
		return buttonPanel;
	}

	public SBI18NButton getExportButton(){
		if(exportButton == null){
			exportButton = new SBI18NButton("PAY_INIexport");
			PaymentConstants.setDimension(exportButton, 150);
			exportButton.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent actionEvent) {
					
					// For example, index 1 ("PAY_INIcommaDelimited") gives COMMA, and so does
					// index -1 when nothing is selected, since only index 0 gives SEMICOLON.
					int formatIndex = getStandardExportComboBox().getSelectedIndex();
					final DebtorExportUtils.DelimiterType delimiter;
					if (formatIndex == 0) {
						delimiter = DebtorExportUtils.DelimiterType.SEMICOLON;
					} else {
						delimiter = DebtorExportUtils.DelimiterType.COMMA;
					}

					final SortOrder order;
					if (getAscendingRadioButton().isSelected()) {
						order = SortOrder.ASCENDING;
					} else {
						order = SortOrder.DESCENDING;
					}

					// A new chooser is made on each click, so no folder or filter choice carries
					// over from the previous export.
					final SBFileChooser fileChooser = new SBFileChooser();
					// With accept-all turned off, the filter read back after approval is one of
					// the three added below.
					fileChooser.setAcceptAllFileFilterUsed(false);
					fileChooser.addChoosableFileFilter(CSV_FILTER);
					fileChooser.addChoosableFileFilter(SEMICOLON_FILTER);
					fileChooser.addChoosableFileFilter(TAB_FILTER);

					// The default file type
					fileChooser.setFileFilter(getFilterForDelimiter(delimiter));
					int answer = fileChooser.showSaveDialog(null);

					if (answer == JFileChooser.APPROVE_OPTION) {
						// Taken from the dialog's final filter, not the combo box, so choosing the
						// tab filter here yields TAB even though the combo offers only semicolon
						// and comma.
						final DebtorExportUtils.DelimiterType del = getDelimiterForFilter(fileChooser.getFileFilter());
						final DebtorExporter exporter =
								new DebtorExporter(del, order, getFileVersionPanel().getSelectedVersion());
						// Paired with activateGlasspane in done(), which runs whether the
						// background write succeeded or threw.
						FlowFactory.getInstance().getFlowController().deactivateGlasspane();
						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

							// Off EDT
							@Override
							protected Void doInBackground() throws Exception {
								// Runs off the EDT and reads the field through its getter at this
								// moment, so a later setDebtorCRUDTO call could change which data
								// is written.
								DebtorCRUDTO data = getDebtorCRUDTO();

								File file = fileChooser.getSelectedFile();
								String filename = file.getName();
								// Check if the user entered the extension, and add it if not
								if (!filename.contains(".")) {
									filename += "." + del.getExtension();
									file = new File(file.getParentFile(), filename);
								}

								// Any exception thrown here is kept by the SwingWorker and
								// surfaces to the failure check in done().
								exporter.writeToAuditTrailFile(file, data);

								return null;
							}

							// On EDT
							@Override
							protected void done() {
								FlowFactory.getInstance().getFlowController().activateGlasspane();
								// When a failure is shown, the method returns early and the popup
								// stays open so the user can try again.
								if (PaymentsUIUtils.showDownloadFailure(this)) {
									return;
								}
								// Fires the same action that the close button is set up with, so a
								// successful export leaves the popup the same way Cancel does.
								FlowFactory.getInstance().getFlowController().fireAction("Cancel");
							}
						});
					}
				}
			});			
		}
		return exportButton;	
	}

	public SBNavButton getCancelButton(){
		if(closeButton == null){
			closeButton = new SBNavButton("Cancel", "INIcancel");
			PaymentConstants.setDimension(closeButton, 150);
		}
		return closeButton;
	}

	/**
	 * Get the file filter for the given DelimiterType.
	 * @param delimiter The DelimiterType to use
	 * @return The file filter or null if delimiter is not a standard
	 */
	private FileFilter getFilterForDelimiter(DebtorExportUtils.DelimiterType delimiter) {
		// Only the three known constants map to a filter; any other constant falls through to
		// null.
		switch (delimiter) {
			case COMMA:
				return CSV_FILTER;
			case SEMICOLON:
				return SEMICOLON_FILTER;
			case TAB:
				return TAB_FILTER;
		}

		return null;
	}

	/**
	 * Get the delimiter for the given file filter.
	 * @param filter The file filter to use
	 * @return The corresponding delimiter or null if the filter is not one of the standards
	 */
	private DebtorExportUtils.DelimiterType getDelimiterForFilter(FileFilter filter) {
		// Uses == rather than equals, so only the exact static instances added to the chooser are
		// recognised.
		if (filter == CSV_FILTER) {
			return DebtorExportUtils.DelimiterType.COMMA;
		} else if (filter == SEMICOLON_FILTER) {
			return DebtorExportUtils.DelimiterType.SEMICOLON;
		} else if (filter == TAB_FILTER) {
			return DebtorExportUtils.DelimiterType.TAB;
		}

		// Not one of the standards
		return null;
	}

	@Override
	public Object fetchInitializationData() {
		// Loads the version choices into the panel that the export later reads with
		// getSelectedVersion; no initialization data is returned.
		getFileVersionPanel().load();
		return null;
	}

	public void initializeAndLayoutComponents() {
		initialize();	
	}

	public void notifyAction(String arg0) {
	}

	public void setInitializationDataOnScreen(Object arg0) {
	}
	/**
	 * @pre-condition None
	 * @post-condition None
	 * @return the debtorCRUDTO
	 */
	public DebtorCRUDTO getDebtorCRUDTO() {
		return debtorCRUDTO;
	}
	/**
	 * @pre-condition debtorCRUDTO set
	 * @post-condition None
	 * @param debtorCRUDTO the debtorCRUDTO to set
	 */
	public void setDebtorCRUDTO(DebtorCRUDTO debtorCRUDTO) {
		this.debtorCRUDTO = debtorCRUDTO;
	}
}
