/*
 * Lets the user pick an export format and a file, then writes a stripped copy of the biller report
 * list there on a background worker. initializeAndLayoutComponents builds the format combo and the
 * Customize, Export and Cancel controls, and setInitializationDataOnScreen then fills the combo.
 * On Export the combo only preselects a file chooser filter; the filter the user ends on decides
 * the delimiter. The worker clones billerListTO into duplicateTO, clears record fields per the
 * channel, sortcode and tenderType flags, adds a missing extension, maps and writes the copy and
 * records its path in mainPath. Without a reported failure it then clicks Cancel and sets a
 * success message.
 */
package za.co.sb.payments.client.billerreports.view;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.mapstruct.factory.Mappers;

import za.co.sb.core.client.components.border.SBI18NMandatoryTitledBorder;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.combobox.SBJComboBox;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.biller.to.BillerReportListTO;
import za.co.sb.payments.biller.to.BillerReportTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.billerreports.view.BillerReportExporter;
import za.co.sb.payments.common.utils.billertransaction.export.ExportFieldBillerTransaction;
import za.co.sb.payments.interfacemapper.BillerServiceMapper;

public class ExportBillerReportsPopup extends SBPanel implements ScreenComponent
{

	private SBPanel selectFormatPanel = null;

	/**
	 * Absolute path of the last file written; set only at the end of a successful background
	 * write, so it keeps its old value when the write throws.
	 */
	private String mainPath = null;
	
	/**
	 * Source data for the export; the export itself works on a clone and leaves these rows
	 * unchanged.
	 */
	private BillerReportListTO billerListTO = null;

	/**
	 * Default file name stem; the export appends the current date as ddMMyyyy, and the trailing
	 * space separates stem from date.
	 */
	private String FILENAME = "Biller Transaction Report ";

	private SBPanel buttonsPanel = null;

	private SBI18NButton btnProceed = null;

	private SBNavButton btnCancel = null;

	private SBJComboBox cbxFileFormat = null;

	/**
	 * Set from the combo on each Export click; it only chooses which filter the chooser
	 * preselects, while the file is written with the delimiter of the filter the user ends on.
	 */
	private BillerReportExporter.DelimiterType delimiter;

	// Holds the set of selected fields
	private EnumSet<ExportFieldBillerTransaction> selectedFields;
	
	// The last customise choice lasts in the fields' enabled flags, and with it their values.
	private boolean channel = ExportFieldBillerTransaction.CHANNEL.isEnabled();
	private boolean tenderType = ExportFieldBillerTransaction.TENDERTYPE.isEnabled();
	/**
	 * Unlike the other two flags, this starts false rather than from the field's enabled flag, so
	 * branch code is cleared from exports until setSortcode(true) is called.
	 */
	private boolean sortcode =false;

	/**
	 * Built once at class load with localized descriptions; these descriptions are also the combo
	 * items, comma first.
	 */
	private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");

	private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(
			Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");

	/**
	 * MapStruct mapper created once and shared by all instances; it turns the stripped list into
	 * the input the exporter writes.
	 */
	private static final BillerServiceMapper MAPPER = Mappers.getMapper(BillerServiceMapper.class);

	private SBNavButton customizeButton = null;
	
	/**
	 * Starts as an empty list; each export replaces it with a fresh clone of billerListTO, which
	 * is then stripped and written.
	 */
	private BillerReportListTO duplicateTO = new BillerReportListTO();
	
	
	protected void initialize()
	{
		// The format panel sits in row 0 at its preferred size, anchored top-left; the button
		// panel goes in row 1 and stretches across the width.
		GridBagConstraints selectExportFormat = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;

		setLayout(new GridBagLayout());
		add(getSelectFormatPanel(), selectExportFormat);
		add(getPnlButtons(), gridBagConstraints1);
	}

	/**
	 * This method initializes selectFormatPanel
	 *
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	public SBPanel getSelectFormatPanel()
	{

		if (this.selectFormatPanel == null)
		{
			this.selectFormatPanel = new SBPanel();
			this.selectFormatPanel.setLayout(new GridBagLayout());
			this.selectFormatPanel.setBorder(new SBI18NMandatoryTitledBorder("INIexportFormatTypes"));

			// A gridheight of 0 is GridBagConstraints.REMAINDER; the combo sits at column 0 row 1
			// and the customize button at column 1 row 0, so the button appears above and to the
			// right of the combo.
			GridBagConstraints gcFormatComboBox = new GridBagConstraints(0, 1, 1, 0, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(15, 20, 40, 0), 0, 0);
			this.selectFormatPanel.add(getFileFormatComboTable(), gcFormatComboBox);

			GridBagConstraints gcCustomizeBtn = new GridBagConstraints(1, 0, 1, 0, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(15, 0, 40, 0), 0, 0);
			this.selectFormatPanel.add(getCustomizeButton(), gcCustomizeBtn);

		}
		return this.selectFormatPanel;
	}

	/**
	 * This method initializes buttonsPanel
	 *
	 * @return za.co.sb.core.client.components.containers.SBPanel
	 */
	protected SBPanel getPnlButtons()
	{
		if (this.buttonsPanel == null)
		{
			this.buttonsPanel = new SBPanel();
			this.buttonsPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(5, 10, 2, 15);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(5, 10, 2, 10);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.weightx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.anchor = GridBagConstraints.EAST;

			// Export hugs the left edge of a column that takes all extra width (weightx 1), while
			// Cancel stays at its preferred width on the right.
			this.buttonsPanel.add(getProceedButton(), gridBagConstraints2);
			this.buttonsPanel.add(getCancelButton(), gridBagConstraints3);

		}

		return this.buttonsPanel;
	}

	/**
	 * This method initializes btnProceed
	 *
	 * @return za.co.sb.core.client.components.button.SBI18NButton
	 */
	private SBI18NButton getProceedButton()
	{
		if (this.btnProceed == null)
		{
			this.btnProceed = new SBI18NButton();
			this.btnProceed.setText("INIexport");
		}

		// The listener is attached on every call, not only on creation; getPnlButtons calls this
		// once while building its lazily created panel.
		this.btnProceed.addActionListener(new ThreadedActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent actionEvnt)
				{
					// Items are added comma first, so index 0 means COMMA; any other index,
					// including -1 when nothing is selected, falls to TAB.
					int formatIndex = ExportBillerReportsPopup.this.getFileFormatComboTable().getSelectedIndex();

					if (formatIndex == 0)
					{
						ExportBillerReportsPopup.this.delimiter = BillerReportExporter.DelimiterType.COMMA;
					}
					else
					{
						ExportBillerReportsPopup.this.delimiter = BillerReportExporter.DelimiterType.TAB;
					}

					String defaultname = ExportBillerReportsPopup.this.FILENAME;

					SBFileChooser fileChser = new SBFileChooser();
					fileChser.setName("fileTest");
					// The default name is the stem plus today's date as eight digits, day first,
					// with no extension; an extension is added later if the user keeps a name
					// without a dot.
					fileChser.setSelectedFile(
							new File(defaultname.concat(new SimpleDateFormat("ddMMyyyy").format(new Date()))));
					// With the accept-all filter off, the chooser offers only the two filters
					// added below, the same two getDelimiterForFilter recognises.
					fileChser.setAcceptAllFileFilterUsed(false);

					fileChser.addChoosableFileFilter(CSV_FILTER);
					fileChser.addChoosableFileFilter(TAB_FILTER);

					if (ExportBillerReportsPopup.this.delimiter.equals(BillerReportExporter.DelimiterType.COMMA))
					{
						fileChser.setFileFilter(CSV_FILTER);
					}
					else
					{
						fileChser.setFileFilter(TAB_FILTER);
					}

					int showSaveDialog = fileChser.showSaveDialog(null);
					if (showSaveDialog == JFileChooser.APPROVE_OPTION)
					{
						// The delimiter comes from the filter chosen in the dialog, not the combo:
						// picking the fixed-length filter after choosing comma in the combo writes
						// with DelimiterType.TAB.
						final BillerReportExporter.DelimiterType del = getDelimiterForFilter(fileChser.getFileFilter());
						final BillerReportExporter exporter = new BillerReportExporter(del);

						FlowFactory.getInstance().getFlowController().deactivateGlasspane();

						SwingWorkerExecutor.execute(new SwingWorker<Void, Void>()
						{
							@Override
							protected Void doInBackground() throws Exception
							{
								// Cloning first keeps the clearing below off billerListTO; a null
								// billerListTO or report list throws here, on the worker thread.
								setDuplicateTO(getClonnedTo(getBillerListTO()));
								
								BillerReportListTO data = removeUncheckedFiled(getDuplicateTO());
								
								File file = fileChser.getSelectedFile();
								
								String filename = file.getName();
								
								// Any dot counts as an extension, so "report" becomes "report."
								// plus the delimiter's extension, while "v1.2 report" is kept
								// unchanged.
								if (!filename.contains("."))
								{
									filename = filename + "." + del.extension;
									file = new File(file.getParentFile(), filename);
								}
								
								exporter.writeToExportFile(file, MAPPER.map(data));
								// Reached only after a successful write; an exception from the
								// exporter skips it.
								ExportBillerReportsPopup.this.setMainPath(file.getAbsolutePath());

								return null;
							}

							@Override
							protected void done() {
								// When showDownloadFailure returns true the popup stays open with
								// no success message; otherwise the Cancel button is clicked and
								// then the success message is set.
								if (PaymentsUIUtils.showDownloadFailure(this))
								{
									return;
								}
								ExportBillerReportsPopup.this.getCancelButton().doClick();

								ExportBillerReportsPopup.this.showMessage("INIexportSuccess");
							}
						});
					}
				}
			});

		return this.btnProceed;
	}

	public void showMessage(String iniMessage)
	{
		// A one-element array is filled and only its element is used, so this sets a single
		// information message.
		SBMessage[] message = new SBMessage[1];
		message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE,
				iniMessage);
		setMessage(message[0]);
	}

	/**
	 * This method initializes btnCancel
	 *
	 * @return za.co.sb.core.client.components.button.SBNavButton
	 */
	private SBNavButton getCancelButton()
	{
		if (this.btnCancel == null)
		{
			this.btnCancel = new SBNavButton("Cancel");
			this.btnCancel.setText("INIcancel");
		}

		return this.btnCancel;
	}

	@Override
	public void initializeScreen()
	{
		// Not implemented
	}

	public boolean validateScreen(String action)
	{
		List<SBMessage> messageList = new ArrayList<>();

		// An index below 0 means no format is selected, e.g. before the combo is filled; the combo
		// is marked in error with the localized panel title as its parameter.
		if (this.cbxFileFormat.getSelectedIndex() < 0)
		{
			String[] params =
				{Internationalizer.getInstance().retrieveValue("INIexportFormatTypes") };
			this.cbxFileFormat.setInError("gERRmandatoryFieldSelection", params);
			messageList.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryFieldSelection", params));
		}

		if (messageList.isEmpty())
		{
			return true;
		}

		resetMessage();
		setMessages(messageList);

		return false;
	}

	public void initializeAndLayoutComponents()
	{
		initialize();
	}

	@Override
	public Object fetchInitializationData()
	{
		return null;
	}

	public void setInitializationDataOnScreen(Object dataFromFetch)
	{
		// Needs the combo created by initializeAndLayoutComponents; each call appends both items
		// again.
		populateFileFormatCBBox();
	}

	private void populateFileFormatCBBox()
	{
		// Order matters: the export listener maps index 0 to comma and every other index to tab.
		this.cbxFileFormat.addItem(CSV_FILTER.getDescription());
		this.cbxFileFormat.addItem(TAB_FILTER.getDescription());
	}

	/**
	 * This method initializes cbxFileFormat
	 *
	 * @return za.co.sb.core.client.components.combobox.SBJComboBox
	 */
	private SBJComboBox getFileFormatComboTable()
	{
		if (this.cbxFileFormat == null)
		{
			this.cbxFileFormat = new SBJComboBox();
			// Preferred, maximum, minimum and current size are all set to 150 by 22, so the layout
			// keeps the combo at that size.
			this.cbxFileFormat.setPreferredSize(new Dimension(150, 22));
			this.cbxFileFormat.setMaximumSize(new Dimension(150, 22));
			this.cbxFileFormat.setMinimumSize(new Dimension(150, 22));
			this.cbxFileFormat.setSize(new Dimension(150, 22));
		}
		return this.cbxFileFormat;
	}

	public void notifyAction(String actionKey)
	{
		if ("Proceed".equals(actionKey))
		{
			FlowFactory.getInstance().getFlowController().fireAction("Cancel");
		}
	}

	/**
	 * Mutates and returns the same list. Payment channel and tender type become empty strings unless
	 * their flags are set (from the last customise choice), and branch code becomes null unless the
	 * sortcode flag is set.
	 */
	private BillerReportListTO removeUncheckedFiled(BillerReportListTO billerReportListTO){
		for (BillerReportTO billerReportTO : billerReportListTO.getReportList()) {
			if(!isChannel()){
				billerReportTO.setPaymentChannel("");
			}
			if(!isSortcode()){
				billerReportTO.setBranchCode(null);
			}
			if(!isTenderType()){
				billerReportTO.setTenderType("");
			}
		}
		return  billerReportListTO;
	}
	
	public void notifyReturn(String inputString)
	{
		// Not implemented
	}

	@Override
	public void setupForNotifyReturn(String originalActionKey)
	{
		// Not implemented
	}

	@Override
	public Object fetchNotifyReturnData(String originalActionKey)
	{
		return null;
	}

	@Override
	public void setNotifyReturnDataOnScreen(String originalActionKey, Object dataFromFetch)
	{
		// Not implemented
	}

	@Override
	public AbstractCRUDTO getCRUDTO()
	{
		return null;
	}

	public void setCRUDTO(TransferObject inputTOObject)
	{

	}

	private SBNavButton getCustomizeButton()
	{
		if (this.customizeButton == null)
		{
			this.customizeButton = new SBNavButton("customize", "PAY_INIcustomize");
		}

		return this.customizeButton;
	}

	public BillerReportListTO getBillerListTO()
	{
		return this.billerListTO;
	}

	public void setBillerListTO(BillerReportListTO billerListTO)
	{
		this.billerListTO = billerListTO;
	}

	/**
	 * @return the mainPath
	 */
	public String getMainPath()
	{
		return this.mainPath;
	}

	/**
	 * @param mainPath
	 *            the mainPath to set
	 */
	public void setMainPath(String mainPath)
	{
		this.mainPath = mainPath;
	}

	private BillerReportExporter.DelimiterType getDelimiterForFilter(final FileFilter filter)
	{
		// Filters are compared by identity with the two static instances; any other filter, or
		// null, returns null, which is then handed to the BillerReportExporter constructor.
		if (filter == CSV_FILTER)
		{
			return BillerReportExporter.DelimiterType.COMMA;
		}
		else if (filter == TAB_FILTER)
		{
			return BillerReportExporter.DelimiterType.TAB;
		}
		return null;
	}

	/**
	 * Returns the selected fields
	 *
	 * @return selectedFields
	 */
	public EnumSet<ExportFieldBillerTransaction> getSelectedFields()
	{
		return selectedFields;
	}
	
	/**
	 * Sets the selected fields
	 * @param selectedFields
	 */
	public void setSelectedFields(final EnumSet<ExportFieldBillerTransaction> selectedFields)
	{
		this.selectedFields = selectedFields;
	}

	/**
	 * Read by removeUncheckedFiled on the worker thread, once per record.
	 */
	public boolean isChannel() {
		return channel;
	}

	public void setChannel(boolean channel) {
		this.channel = channel;
	}

	public boolean isTenderType() {
		return tenderType;
	}

	public void setTenderType(boolean tenderType) {
		this.tenderType = tenderType;
	}

	/**
	 * @return the sortcode
	 */
	public boolean isSortcode() {
		return sortcode;
	}

	/**
	 * @param sortcode the sortcode to set
	 */
	public void setSortcode(boolean sortcode) {
		this.sortcode = sortcode;
	}
	
	/**
	 * Builds new BillerReportTO objects copying each listed property, so setters on the copies
	 * never touch the source rows; any property not copied here is left unset in the copy.
	 */
	private BillerReportListTO getClonnedTo(BillerReportListTO billerListTO) {
		BillerReportListTO billerReportListTO =new BillerReportListTO();
		List<BillerReportTO> profileList = billerListTO.getReportList();
		BillerReportTO billerReportTO = null;
		
		List<BillerReportTO> clonedList = new ArrayList<>();
		
		for (BillerReportTO profileTO : profileList) {
			billerReportTO = new BillerReportTO();
			billerReportTO.setReportKey(profileTO.getReportKey());
			billerReportTO.setBillerName(profileTO.getBillerName());
			billerReportTO.setCdiNumber(profileTO.getCdiNumber());
			billerReportTO.setBillerID(profileTO.getBillerID());
			billerReportTO.setCurrency(profileTO.getCurrency());
			billerReportTO.setBranchCode(profileTO.getBranchCode());
			billerReportTO.setCinNumber(profileTO.getCinNumber());
			billerReportTO.setBillerDesc(profileTO.getBillerDesc());
			billerReportTO.setPaymentChannel(profileTO.getPaymentChannel());
			billerReportTO.setCustomerID(profileTO.getCustomerID());
			billerReportTO.setUserID(profileTO.getUserID());
			billerReportTO.setPaymentDate(profileTO.getPaymentDate());
			billerReportTO.setBillerAccount(profileTO.getBillerAccount());
			billerReportTO.setBillerReference(profileTO.getBillerReference());
			billerReportTO.setCustomerName(profileTO.getCustomerName());
			billerReportTO.setAmount(profileTO.getAmount());
			
			billerReportTO.setWhenModified(profileTO.getWhenModified());
			billerReportTO.setTenderType(profileTO.getTenderType());
			
			clonedList.add(billerReportTO);
		}
		
		// Header values come across from the source list as they are; only the rows are rebuilt.
		billerReportListTO.setTotalTrancation(billerListTO.getTotalTrancation());
		billerReportListTO.setAccountNumber(billerListTO.getAccountNumber());
		billerReportListTO.setBankName(billerListTO.getBankName());
		billerReportListTO.setBranchName(billerListTO.getBranchName());
		billerReportListTO.setBeneficiaryID(billerListTO.getBeneficiaryID());
		billerReportListTO.setBeneficiaryName(billerListTO.getBeneficiaryName());
		billerReportListTO.setReportBeginDate(billerListTO.getReportBeginDate());
		billerReportListTO.setReportEndDate(billerListTO.getReportEndDate());
			
		billerReportListTO.setReportList(clonedList);
		return billerReportListTO;
	}

	/**
	 * @return the duplicateTO
	 */
	public BillerReportListTO getDuplicateTO() {
		return duplicateTO;
	}

	/**
	 * @param duplicateTO the duplicateTO to set
	 */
	public void setDuplicateTO(BillerReportListTO duplicateTO) {
		this.duplicateTO = duplicateTO;
	}


}
