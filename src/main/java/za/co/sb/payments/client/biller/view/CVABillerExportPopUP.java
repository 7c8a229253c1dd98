/*
 * Swing panel where the user picks an export format (standard or delimited) and an ascending or
 * descending sort by biller id, then saves the biller list to a chosen file. The caller must set
 * printBillerListTO before export, and billerExportFieldsTO whenever status is true. Pressing
 * Export blanks unwanted fields, opens a save dialog with a preselected filter, and runs
 * CVABillerExportReport on a SwingWorker. That worker gets its data from getPrintBillerListTO,
 * which translates codes and sorts. Both steps change the same BillerTO objects in place, and
 * components are built lazily by their getters and arranged by initialize.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerListTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.biller.to.BillerValidationRuleTO;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.common.client.utils.CountryConversionUtil;
import za.co.sb.payments.common.client.utils.biller.export.ExportBiller;
import za.co.sb.payments.common.utils.payments.status.RetrieveStatusUtility;
import za.co.sb.payments.to.biller.BillerExportFieldsTO;

/**
 * Pop-up screen used to choose the format and sort order for exporting the
 * biller list to a file.
 */
public class CVABillerExportPopUP extends SBPanel implements ScreenComponent {

    /**
     * Static filter instances are matched by identity in getDelimiterForFilter, so these exact
     * objects must be the ones added to the chooser.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIcommaDelimited"), "csv");

    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIfixedLength"), "txt");

    /**
     * Suggested name shown in the save dialog; it has no dot, so if left unchanged the worker
     * appends the chosen delimiter's extension to it.
     */
    private String FILENAME = "Biller list ";

    /**
     * Written by the Export listener from the combo boxes and used only to preselect a file
     * filter; the filter the user finally leaves selected decides the real delimiter.
     */
    private CVABillerExportReport.DelimiterType delimiter;

    private BillerTO billerTO = null;

    public BillerTO getBillerTO() {
        return billerTO;
    }

    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }

    private BillerListTO printBillerListTO;

    /**
     * Turns codes into display text on each BillerTO in place, then re-sorts the list by biller id
     * using the sort radio buttons. Calling it twice converts nationality a second time, and a
     * status already translated into text of five or more characters is left as it is.
     */
    public BillerListTO getPrintBillerListTO() {
        List<BillerTO> billerList = new ArrayList<BillerTO>();
        for (BillerTO tempTO : printBillerListTO.getBillerList()) {
            // Only statuses shorter than five characters are treated as codes; longer ones are
            // left unchanged.
            if (tempTO.getBillerStatus().length() < 5) {
                String statusLocal = tempTO.getBillerStatus();
                // Any action other than "N" is appended to the status before lookup; for example,
                // status "A" with action "U" is looked up as "AU" in the "allBillerStatus" group.
                if (!"N".equalsIgnoreCase(tempTO.getBillerAction())) {
                    statusLocal = statusLocal.concat(tempTO.getBillerAction());
                }
                String intLogicalName = RetrieveStatusUtility.retrieveBillerStatus(
                        "allBillerStatus", statusLocal);
                tempTO.setBillerStatus(intLogicalName);
            }
            // Known indicator codes VF, NF and NV become text, matched case-insensitively; any
            // other value, including the "" left by removeUncheckedFiled, passes through
            // unchanged.
            if (tempTO.getBillerValidationIndicator().equalsIgnoreCase("VF")) {
               tempTO.setBillerValidationIndicator("Validation forced");
            } else if (tempTO.getBillerValidationIndicator().equalsIgnoreCase("NF")) {
               tempTO.setBillerValidationIndicator("Validation not forced");
            } else if (tempTO.getBillerValidationIndicator().equalsIgnoreCase("NV")) {
                tempTO.setBillerValidationIndicator("No validation");
            }
            tempTO.setBillerNationality(CountryConversionUtil.countryCodeToCountryName(tempTO.getBillerNationality()));
            if (tempTO.getBillerPostingOption().equalsIgnoreCase("I")) {
                tempTO.setBillerPostingOption("Itemised");
            } else if (tempTO.getBillerPostingOption().equalsIgnoreCase("C")) {
                tempTO.setBillerPostingOption("Consolidated");
            }
            billerList.add(tempTO);
        }
        printBillerListTO.setBillerList(billerList);
        List<BillerTO> detailsList = printBillerListTO.getBillerList();
        // Sort direction is read at call time from the ascending button, which stays selected by
        // default.
        Collections.sort(detailsList, new CVABillerExportPopUP.PrintListComparator(getAscButton().isSelected()));
        printBillerListTO.setBillerList(detailsList);
        return printBillerListTO;
    }

    public void setPrintBillerListTO(BillerListTO printBillerListTO) {
        this.printBillerListTO = printBillerListTO;
    }

    private SBLabel notelbl1 = null;

    private SBI18NLabel notelbl2 = null;

    private SBPanel detailsSubPanel = null;

    private SBPanel formatPanel = null;

    private SBI18NRadioButton standardFormatButton;

    private ButtonGroup formatGroup = new ButtonGroup();

    private SBI18NComboBox standardFormatCb;

    private SBI18NRadioButton delimitedFormatButton;

    private SBNavButton customiseBtn;

    private SBI18NRadioButton ascButton;

    private ButtonGroup sortGroup = new ButtonGroup();

    private SBI18NRadioButton descButton;

    private SBI18NComboBox delimetedFormatCb;

    private SBPanel sortPanel;

    private SBPanel buttonPanel;

    private SBNavButton exportBtn;

    private SBNavButton cancelBtn;
    
    /**
     * When true, removeUncheckedFiled blanks the account name of every biller before export.
     */
    private boolean account_name=false;
    
    public boolean isAccount_name() {
		return account_name;
	}

   public void setAccount_name(boolean account_name) {
		this.account_name = account_name;
	}

	private BillerExportFieldsTO billerExportFieldsTO = null;
 
	public BillerExportFieldsTO getBillerExportFieldsTO() {
		return billerExportFieldsTO;
	}

	public void setBillerExportFieldsTO(BillerExportFieldsTO billerExportFieldsTO) {
		this.billerExportFieldsTO = billerExportFieldsTO;
	}

	/**
	 * Gates every per-field blanking in removeUncheckedFiled; when true, billerExportFieldsTO must
	 * be non-null.
	 */
	private boolean status=false;
	private EnumSet<ExportBiller> selectedFields;
  
	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public EnumSet<ExportBiller> getSelectedFields() {
		return selectedFields;
	}

	public void setSelectedFields(EnumSet<ExportBiller> selectedFields) {
		this.selectedFields = selectedFields;
	}

	public void initializeAndLayoutComponents() {
        initialize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    /**
     * {@inheritDoc}
     */
    public void notifyAction(String actionKey) {
        // An "Export" action is answered by firing "Cancel" on the flow controller.
        if ("Export".equals(actionKey)) {
            FlowFactory.getInstance().getFlowController().fireAction("Cancel");
        }
    }

    public SBLabel getNotelbl1() {
        if (notelbl1 == null) {
            String note = Internationalizer.getInstance().retrieveValue("INInoteQuote");
            notelbl1 = new SBLabel(note);
        }
        return notelbl1;
    }

    public SBI18NLabel getNotelbl2() {
        if (notelbl2 == null) {
            notelbl2 = new SBI18NLabel("PAY_INIsortOrderExportDescription");
        }
        return notelbl2;
    }

    /**
     * Responsible for creating the form according to the GridBag Layout.
     */
    public void initialize() {
        final FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());

        // Rows from top to bottom: note labels, format choices, sort order, then the Export and
        // Cancel buttons.
        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getNoteSubPanel()).newRow().weightX(1.0f).anchorW()
                .add(getFormatPanel()).newRow().weightX(1.0f).fillBoth().add(getSortPanel()).newRow()
                .add(getButtonPanel());
    }

    public SBPanel getNoteSubPanel() {
        if (detailsSubPanel == null) {
            detailsSubPanel = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);
            // The empty first panel takes all spare width with weight 1, pushing the two notes to
            // the right.
            helper.anchorE().weightX(1.0f).add(new SBPanel()).weightX(0).add(getNotelbl1()).add(getNotelbl2());
        }
        return detailsSubPanel;
    }

    private SBPanel getFormatPanel() {
        if (formatPanel == null) {
            formatPanel = new SBPanel();
            formatPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(),
                    "PAY_INIselectFormat"));
            formatPanel.setLayout(new GridBagLayout());

            // Radio buttons and combo boxes each span two columns; the customise button sits in
            // the third column beside the delimited combo.
            formatPanel.add(getStandardFormatButton(), new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.SOUTH,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
            formatPanel.add(getStandardFormatComboBox(), new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 10, 0, 0), 0, 0));
            formatPanel.add(getDelimitedFormatButton(), new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.SOUTH,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
            formatPanel.add(getDelimetedFormatComboBox(), new GridBagConstraints(0, 3, 2, 1, 0, 0, GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 10, 10, 0), 0, 0));
            formatPanel.add(getCustomiseBtn(), new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.NORTH,
                    GridBagConstraints.NONE, new Insets(2, 20, 10, 10), 0, 0));
        }
        return formatPanel;
    }

    private SBI18NRadioButton getStandardFormatButton() {
        if (standardFormatButton == null) {
            standardFormatButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");

            formatGroup.add(standardFormatButton);
            standardFormatButton.setSelected(true);
            // Sort order can be chosen only with the standard format, so the standard combo and
            // both sort buttons follow this button's selected state.
            standardFormatButton.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    final boolean selected = standardFormatButton.isSelected();
                    getStandardFormatComboBox().setEnabled(selected);
                    getAscButton().setEnabled(selected);
                    getDescButton().setEnabled(selected);
                }
            });
        }
        return standardFormatButton;
    }

    private SBI18NComboBox getStandardFormatComboBox() {
        if (standardFormatCb == null) {
            SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited",
                    "PAY_INIfixedLength" });
            standardFormatCb = new SBI18NComboBox(model);
        }
        return standardFormatCb;
    }

    private SBI18NRadioButton getDelimitedFormatButton() {
        if (delimitedFormatButton == null) {
            delimitedFormatButton = new SBI18NRadioButton("PAY_INIdelimitedExportFormat");

            formatGroup.add(delimitedFormatButton);
            // The group fires a change on both buttons when the selection moves, so this listener
            // also disables the delimited combo and the customise button when standard is chosen
            // again.
            delimitedFormatButton.addItemListener(new ItemListener() {

                public void itemStateChanged(ItemEvent e) {
                    final boolean selected = delimitedFormatButton.isSelected();
                    getCustomiseBtn().setEnabled(selected);
                    // Sort buttons are switched off here on both selection and deselection; the
                    // standard button's own listener re-enables them when it becomes selected.
                    getAscButton().setEnabled(false);
                    getDescButton().setEnabled(false);
                    getDelimetedFormatComboBox().setEnabled(selected);
                }
            });
        }
        return delimitedFormatButton;
    }

    private SBNavButton getCustomiseBtn() {
        if (customiseBtn == null) {
            customiseBtn = new SBNavButton("Customize", "PAY_INIcustomize");
            // Disabled at first because the standard format is preselected.
            customiseBtn.setEnabled(false);
        }
        return customiseBtn;
    }

    private SBI18NRadioButton getAscButton() {
        if (ascButton == null) {
            ascButton = new SBI18NRadioButton("PAY_INIascending");

            sortGroup.add(ascButton);
            // Ascending is the default, so getPrintBillerListTO sorts ascending unless the user
            // picks descending.
            ascButton.setSelected(true);
            ascButton.setEnabled(true);
        }
        return ascButton;
    }

    private SBI18NRadioButton getDescButton() {
        if (descButton == null) {
            descButton = new SBI18NRadioButton("PAY_INIdescending");

            sortGroup.add(descButton);
            descButton.setEnabled(true);
        }
        return descButton;
    }

    private SBI18NComboBox getDelimetedFormatComboBox() {
        if (delimetedFormatCb == null) {
            SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited",
                    "PAY_INIfixedLength" });
            delimetedFormatCb = new SBI18NComboBox(model);
            // Starts disabled to match the standard format being preselected; the delimited
            // button's listener enables it.
            delimetedFormatCb.setEnabled(false);
        }
        return delimetedFormatCb;
    }

    private SBPanel getSortPanel() {
        if (sortPanel == null) {
            sortPanel = new SBPanel(new BorderLayout());
            SBPanel buttonPanel = new SBPanel(new GridBagLayout());

            buttonPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                    new SBI18NTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIsortOrder")));

            buttonPanel.add(getAscButton(), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            buttonPanel.add(getDescButton(), new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            sortPanel.add(buttonPanel, BorderLayout.CENTER);
        }
        return sortPanel;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            // One row, two cells: Export aligned left, Cancel aligned right.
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
        }

        // Export flow: blank fields, choose a delimiter to preselect the filter, show the save
        // dialog, then write the file in the background.
        exportBtn.addActionListener(new ThreadedActionListener() {
            public void actionPerformed(ActionEvent actionEvnt) {
            	
            	// Runs before getPrintBillerListTO, so blanked posting options and validation
            	// indicators stay blank through its code translation.
            	removeUncheckedFiled();

                int formatIndex = getStandardFormatComboBox().getSelectedIndex();
                int formatIndex1 = getDelimetedFormatComboBox().getSelectedIndex();

                // Trace: standard selected with index 0 gives COMMA; standard with index 1 finds
                // the delimited combo disabled and falls to TAB; delimited selected uses its own
                // combo, with index 0 giving COMMA and any other index giving TAB.
                if (formatIndex == 0 && getStandardFormatComboBox().isEnabled()) {
                    delimiter = CVABillerExportReport.DelimiterType.COMMA;
                } else if (getDelimetedFormatComboBox().isEnabled()) {
                    if (formatIndex1 == 0) {
                        delimiter = CVABillerExportReport.DelimiterType.COMMA;
                    } else {
                        delimiter = CVABillerExportReport.DelimiterType.TAB;
                    }
                } else {
                    delimiter = CVABillerExportReport.DelimiterType.TAB;
                }
                final SBFileChooser fileChser = new SBFileChooser();
                fileChser.setName("fileTest");
                fileChser.setSelectedFile(new File(FILENAME));
                // With the accept-all filter off, only the CSV and TAB filters are offered, which
                // getDelimiterForFilter can map.
                fileChser.setAcceptAllFileFilterUsed(false);
                fileChser.addChoosableFileFilter(CSV_FILTER);
                fileChser.addChoosableFileFilter(TAB_FILTER);

                if (delimiter.equals(CVABillerExportReport.DelimiterType.COMMA)) {
                    fileChser.setFileFilter(CSV_FILTER);
                } else {
                    fileChser.setFileFilter(TAB_FILTER);
                }
                    // 0 means the user approved the save dialog
                    if (fileChser.showSaveDialog(null) == 0) {
                        // The delimiter comes from the filter in force when the dialog closes, so
                        // the user can switch between CSV and TAB there.
                        final CVABillerExportReport.DelimiterType del = getDelimiterForFilter(fileChser.getFileFilter());
                        final CVABillerExportReport exporter = new CVABillerExportReport(del);
                        // The glass pane is deactivated before the background work starts.
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

                            private File file;
                            
                            // Runs off the event thread; builds the translated, sorted list, fixes
                            // the file name, and writes the file with the exporter made for del.
                            protected Void doInBackground() throws Exception {
                                BillerListTO data = getPrintBillerListTO();

                                file = fileChser.getSelectedFile();
                                String filename = file.getName();
                                // A name without a dot gets the delimiter's extension, for example
                                // "billers" becomes "billers." plus del.extension. A name like
                                // "my.list" is kept as typed, and the file is recreated in the
                                // same parent folder.
                                if (!filename.contains(".")) {
                                    filename = filename + "." + del.extension;
                                    file = new File(file.getParentFile(), filename);
                                }

                                exporter.writeToExportFile(file, data);

                                return null;
                            }

                            @Override
                            protected void done() {
                                // When this utility reports true, the rest of done() is skipped,
                                // so neither the screen is closed nor the success dialog shown.
                                if (PaymentsUIUtils.showDownloadFailure(this)) {
                                    return;
                                }
                                // Clicking Cancel programmatically fires its "GoBack" action to
                                // leave the pop-up before the success message appears.
                                getCancelBtn().doClick();

                                // The absolute path, including any appended extension, fills the
                                // success message's parameter.
                                String[] param = { file.getAbsolutePath() };

                                SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue(
                                        "gINIBillerSuccessfullyExported", param),
                                        Internationalizer.getInstance().retrieveValue("INIinformation"),
                                        0, 1, new String[] { Internationalizer
                                                .getInstance().retrieveValue("INIok") });
                            }
                        });
                    }
            }

        });
        return exportBtn;
    }

    private SBNavButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new SBNavButton("GoBack", "INIcancel");
        }
        return cancelBtn;
    }

    /**
     * Identity checks against the two static filters: CSV maps to COMMA and TAB to TAB. Any other
     * filter gives null.
     */
    private CVABillerExportReport.DelimiterType getDelimiterForFilter(FileFilter filter) {
        if (filter == CSV_FILTER) {
            return CVABillerExportReport.DelimiterType.COMMA;
        }
        if (filter == TAB_FILTER) {
            return CVABillerExportReport.DelimiterType.TAB;
        }
        return null;
    }

    /**
     * Wraps the key and parameters in a single information SBMessage and shows it through
     * setMessage.
     */
    public void showMessage(String gINIMessage, String[] param) {
        SBMessage[] message = new SBMessage[1];
        message[0] = new SBMessage(SBMessage.INFORMATION_MESSAGE, gINIMessage, param);
        setMessage(message[0]);

    }

    /**
     * Orders billers by biller id; a false flag swaps the operands, which reverses the order. For
     * ids that compare A before B, ascending lists A first and descending lists B first.
     */
    private static class PrintListComparator implements Comparator<BillerTO> {
        private final boolean flag;

        public PrintListComparator(final boolean flag) {
            this.flag = flag;
        }

        public int compare(final BillerTO cntrPartyDtlTo1, final BillerTO cntrPartyDtlTo2) {
            BillerTO left;
            BillerTO right;

            if (flag) {
                left = cntrPartyDtlTo1;
                right = cntrPartyDtlTo2;
            } else {
                left = cntrPartyDtlTo2;
                right = cntrPartyDtlTo1;
            }

            return left.getBillerId().compareTo(right.getBillerId());
        }
    }
    
    /**
     * Blanks, on the shared list's BillerTO objects, every field the caller asked to leave out;
     * because the objects are changed in place, blanked values cannot be restored for a later
     * export.
     */
    private void removeUncheckedFiled(){
    	for(BillerTO customTO : printBillerListTO.getBillerList()){
    		if(account_name){
    			customTO.setBillerAccountName("");
    		}
    		
    		if(status){
	    			if(billerExportFieldsTO.isAddressline2()){
	    				customTO.setBillerAddressLine2("");
	    			}
	    			
	    			if(billerExportFieldsTO.isBicswift()){
	    				customTO.setBillerBankBic("");
	    			}
	    			
	    			if(billerExportFieldsTO.isChannelsavail()){
	    				customTO.setBillerChannelsAvailable("");
	    			}
	    			
	    			if(billerExportFieldsTO.isCurrency()){
	    				customTO.setBillerCurrency("");
	    			}
	    			
	    			if(billerExportFieldsTO.isHosttohostfreq()){
	    				customTO.setH2hTransactionFrequency("");
	    			}
	    			
	    			if(billerExportFieldsTO.isNotification()){
	    				customTO.setBillerAddressLine3("");
	    			}
	    			
	    			if(billerExportFieldsTO.isPosting()){
	    				customTO.setBillerAddressLine3("");
	    			}
	    			
	    			if(billerExportFieldsTO.isPostingmethod()){
	    				customTO.setBillerTenderType("");
	    			}
	    			
	    			if(billerExportFieldsTO.isPostingoption()){
	    				customTO.setBillerPostingOption("");
	    			}
	    			
	    			if(billerExportFieldsTO.isReceiversbank()){
	    				customTO.setBillerCorrespondentBankName("");
	    			}
	    			
	    			if(billerExportFieldsTO.isReceiversbic()){
	    				customTO.setBillerCorrespondentBankBic("");
	    			}
	    			
	    			if(billerExportFieldsTO.isReceiverscity()){
	    				customTO.setBillerCorrespondentBankCity("");
	    			}
	    			
	    			if (billerExportFieldsTO.isReferencename()){
	    				// Reference names are cleared on every validation rule of the biller, so
	    				// getBillerValidationRuleListTO must return a list holder for each biller.
	    				for(BillerValidationRuleTO billerValidationRuleTO :customTO.getBillerValidationRuleListTO().getBillerValidationRule()){
    							billerValidationRuleTO.setReferenceName("");
	    					}
	    					
	    			}
	    			
					if (billerExportFieldsTO.isSendersbank()) {
						customTO.setBillerIntermediaryBankName("");
					}
	    			
	    			if(billerExportFieldsTO.isSendersbic()){
	    				customTO.setBillerIntermediaryBankBic("");
	    			}
	    			
	    			if(billerExportFieldsTO.isSenderscity()){
	    				customTO.setBillerIntermediaryBankCity("");
	    			}
	    			
	    			if(billerExportFieldsTO.isTransport()){
	    				customTO.setBillerAddressLine3("");
	    			}
	    			
	    			if(billerExportFieldsTO.isValidationrule()){
	    				for(BillerValidationRuleTO billerValidationRuleTO :customTO.getBillerValidationRuleListTO().getBillerValidationRule()){
	    					billerValidationRuleTO.setValidationRule("");
	    				}
	    			}
	    			
	    			if(billerExportFieldsTO.isValidationtype()){
	    				customTO.setBillerValidationIndicator("");
	    			}
	    		
    		}
    	}
    }
}
