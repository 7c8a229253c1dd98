/*
 * Swing panel that lets the user pick an export format and a sort order, then writes a biller
 * audit report to a chosen file. Components are built lazily by getters and cached in fields, and
 * initialize places them in four stacked rows. Clicking Export maps the combo choice to a
 * delimiter, opens a save dialog whose selected filter decides the final delimiter, and runs the
 * write in a SwingWorker. In the background, getPrintTo sorts the report rows by row number in the
 * order the radio buttons select before CVABillerDatabaseExportReport writes them, and a dialog
 * then shows the saved path.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.JOptionPane;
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
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.threadrunner.SwingWorkerExecutor;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.payments.biller.to.BillerAuditReportReferenceTo;
import za.co.sb.payments.biller.to.BillerAuditReportTo;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.client.biller.view.CVABillerDatabaseExportReport.DelimiterType;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;

public class CVAAuditReportExportPopUp extends SBPanel implements ScreenComponent {

    /**
     * The filters are static and shared by every instance, and getDelimiterForFilter matches them
     * by reference, so the dialog must be given these exact objects. Their descriptions are looked
     * up from Internationalizer once, when the class loads.
     */
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIcommaDelimited"), "csv");
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance().retrieveValue("PAY_INIfixedLength"), "txt");
    /**
     * Default name pre-filled in the save dialog; it has no extension, so an extension is appended
     * when the user keeps it.
     */
    private String FILENAME = "Biller list";
    /**
     * Set from the combo box on each Export click and used only to choose the dialog's initial
     * filter.
     */
    private DelimiterType delimiter;
    private BillerTO billerTO = new BillerTO();

    public BillerTO getBillerTO() {
        return billerTO;
    }

    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }
  
    /**
     * Report data to export; replaced by setPrintTo and sorted in place each time getPrintTo is
     * called.
     */
    private BillerAuditReportTo printTo = new BillerAuditReportTo();
    
    public BillerAuditReportTo getPrintTo() {
    	List<BillerAuditReportReferenceTo> detailsList = printTo.getAuditReportReferenceTos();
		// The sort order is read from the ascending button at call time, so it reflects the user's
		// choice when the export runs. Collections.sort is stable, so rows with equal row numbers
		// keep their incoming order.
		Collections.sort(detailsList, new PrintListComparator((getAscButton().isSelected())));
		printTo.setAuditReportReferenceTos(detailsList);
        return printTo;
    }

    public void setPrintTo(BillerAuditReportTo printTo) {
        this.printTo = printTo;
    }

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
     * Border for the sort-order panel, resolved through its message key.
     */
    private SBI18NTitledBorder sortSubPanelTitle=new SBI18NTitledBorder("PAY_INIsortOrder"); 

    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    public void setInitializationDataOnScreen(Object o) {
    }

	/**
	 * An Export action from the flow is answered by firing Cancel on the flow controller.
	 */
	public void notifyAction(String action) {
		if ("Export".equals(action)){
			FlowFactory.getInstance().getFlowController().fireAction("Cancel");
		}
	}
	
	public void initialize() {
		FluentGridBagHelper helper = new FluentGridBagHelper(this);
		setLayout(new GridBagLayout());
        // Rows are, top to bottom, the note labels, the format choice, the sort order and the
        // buttons.
        helper.weightX(1).weightY(1).fillBoth().add(getNoteSubPanel())
				.newRow().weightX(1).fillBoth().add(getFormatPanel())
				.newRow().weightX(1).fillBoth().add(getSubPanel())
				.newRow().add(getButtonPanel());
	}
	
	/**
	 * Each getter below creates its component on the first call and returns the cached one
	 * afterwards, so a component is built once however many times it is requested.
	 */
	private SBPanel getFormatPanel() {
		if (formatPanel == null) {
			formatPanel = new SBPanel();
			formatPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory.createEtchedBorder(), "PAY_INIselectFormat"));
			formatPanel.setLayout(new GridBagLayout());			
			// The radio button spans two columns on row 0 and the combo sits on row 1, indented
			// further by its 30-pixel left inset.
			formatPanel.add(getStandardFormatButton(), new GridBagConstraints(0,0,2,1,1.0,0.0,GridBagConstraints.SOUTH,GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0,0));
			formatPanel.add(getStandardFormatComboBox(), new GridBagConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));			
		}
		return formatPanel;
	}

    public SBPanel getNoteSubPanel() {
        if (detailsSubPanel == null) {
            detailsSubPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(detailsSubPanel);
            // The first label is indented by 95 pixels, and the inset is reset to 0 before the
            // second label is added so it sits directly after it.
            helper.anchorE().weightX(1).weightX(0).insetLeft(95).add(getNotelbl1()).insetLeft(0).add(getNotelbl2());
        }
        return detailsSubPanel;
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
            notelbl2 = new SBI18NLabel("PAY_INIsortOrderDescriptionDbExport");
        }
        return notelbl2;
    }
    
    private SBI18NRadioButton getStandardFormatButton() {
    	if (standardFormatButton == null) {
    		standardFormatButton = new SBI18NRadioButton("PAY_INIstandardExportFormat");
    		formatGroup.add(standardFormatButton);
    		// Standard format is the only option and starts selected, so the dependent controls
    		// start enabled.
    		standardFormatButton.setSelected(true);
    		standardFormatButton.addItemListener(new ItemListener() {
    		   // Toggling the format button enables or disables the combo, both sort buttons and
    		   // Export together, keeping them in step with the selection.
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
    
    private SBI18NComboBox getStandardFormatComboBox() {
		if (standardFormatCb == null) {
			// The order of these keys matters: the Export handler treats index 0 as
			// comma-delimited and any other index as tab-delimited, so the fixed-length option
			// maps to TAB.
			SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] {	"PAY_INIcommaDelimited", "PAY_INIfixedLength" });
			standardFormatCb = new SBI18NComboBox(model);
			standardFormatCb.setEnabled(true);
		}
		return standardFormatCb;
	}
    
    private SBI18NRadioButton getAscButton() {
		if (ascButton == null) {
			ascButton = new SBI18NRadioButton("PAY_INIascending");
			sortGroup.add(ascButton);
			// Ascending is the default, so PrintListComparator sorts ascending unless the user
			// picks descending.
			ascButton.setSelected(true);
			ascButton.setEnabled(true);
		}
		return ascButton;
	}
	
	private SBI18NRadioButton getDescButton() {
		if (descButton == null) {
			descButton = new SBI18NRadioButton("PAY_INIdescending");
			// Sharing sortGroup with the ascending button makes the two sort options mutually
			// exclusive.
			sortGroup.add(descButton);
			descButton.setEnabled(true);

		}
		return descButton;
	}
	
	private SBPanel getSubPanel() {

		if (subPanel == null) {
			subPanel = new SBPanel();
			subPanel.setLayout(new GridBagLayout());
			subPanel.setBorder(sortSubPanelTitle);
			FluentGridBagHelper helper = new FluentGridBagHelper(subPanel);
			// Ascending goes in column 0 and descending in column 1 of the same row, each with
			// weight 0.4.
			helper.x(0).y(0)
						.anchorNW().weightX(0.4f).weightY(0.0f).fillHoriz().insetLeft(24).addSimpleField("ascending",
								getAscButton(), false, FillBehavior.NONE, null);
			helper.x(1).y(0)
						.anchorNW().weightX(0.4f).weightY(0.0f).fillHoriz().addSimpleField("descending",
								getDescButton(), false, FillBehavior.NONE, null);

		}
		return subPanel;
	}
	
	private SBPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBPanel();
			FluentGridBagHelper helper = new FluentGridBagHelper(buttonPanel);
			helper.weightX(1).insetLeft(30).add(getExportBtn()).insetLeft(0).weightX(0)
					.insetRight(60).add(getCancelBtn());
		}
		return buttonPanel;
	}
	
	private SBNavButton getCancelBtn() {
		if (cancelBtn == null) {
			// Its action name is goBack; the Export worker clicks this button programmatically
			// once the file is written.
			cancelBtn = new SBNavButton("goBack", "INIcancel");
		}
		return cancelBtn;
	}
    
    private SBNavButton getExportBtn() {
        if (exportBtn == null) {
            exportBtn = new SBNavButton("Export", "PAY_INIexport");
            exportBtn.setEnabled(true);
        }
        exportBtn.addActionListener(new ThreadedActionListener() {

			@Override
			public void actionPerformed(ActionEvent actionEvnt) {
                    // Example: with comma-delimited selected, formatIndex is 0 and the delimiter
                    // becomes COMMA; with fixed length, it is 1 and becomes TAB.
                    int formatIndex = getStandardFormatComboBox().getSelectedIndex();

                    if (formatIndex == 0) {
                        delimiter = DelimiterType.COMMA;
                    } else {
                        delimiter = DelimiterType.TAB;
                    }
                    final SBFileChooser fileChser = new SBFileChooser();
                    fileChser.setName("fileTest");
                    fileChser.setSelectedFile(new File(FILENAME));
                    // With the accept-all filter disabled, the dialog can only end on the CSV or
                    // TAB filter.
                    fileChser.setAcceptAllFileFilterUsed(false);
                    fileChser.addChoosableFileFilter(CSV_FILTER);
                    fileChser.addChoosableFileFilter(TAB_FILTER);
                    fileChser.setFileFilter(CSV_FILTER);

                    // This overrides the CSV default set just above, so the dialog opens on the
                    // filter that matches the combo choice.
                    if (delimiter.equals(DelimiterType.COMMA)) {
                        fileChser.setFileFilter(CSV_FILTER);
                    } else {
                        fileChser.setFileFilter(TAB_FILTER);
                    }
                    if (fileChser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                        // The delimiter actually written comes from the filter chosen in the
                        // dialog, not the combo. Example: the combo says comma-delimited but the
                        // user switches to the fixed-length filter, so the file is written with
                        // TAB.
                        final DelimiterType del = getDelimiterForFilter(fileChser.getFileFilter());
                        final CVABillerDatabaseExportReport exporter = new CVABillerDatabaseExportReport(del);
                        // The glasspane is switched off before the background work starts.
                        FlowFactory.getInstance().getFlowController().deactivateGlasspane();
                        // The export runs on a worker thread so the file write does not block the
                        // event thread.
                        SwingWorkerExecutor.execute(new SwingWorker<Void, Void>() {

                            @Override
                            protected Void doInBackground() throws Exception {
                                // Calling getPrintTo here applies the sort order selected at the
                                // moment the work runs.
                                BillerAuditReportTo data = getPrintTo();
                                File file = fileChser.getSelectedFile();

                                String filename = file.getName();
                                String billerName = printTo.getBillerName();
                                String billerCode = printTo.getBillerID().toString();

                                // Append the extension of the chosen format when the user typed none
                                if (!filename.contains(".")) {
                                    // Any dot in the name counts as an extension. Example: "Biller
                                    // list" becomes "Biller list." plus the delimiter's extension,
                                    // while "v1.2 list" is kept as typed.
                                    filename = filename + "." + del.extension;
                                    // The file is rebuilt in the same parent folder so only the
                                    // name changes.
                                    file = new File(file.getParentFile(), filename);
                                }
                                exporter.writeToExportFile(file, data);
 
                                // The message parameters are, in order, the biller name, the
                                // biller code and the path of the file written.
                                String[] param = new String[]{billerName, billerCode, file.getAbsolutePath()};
    
                                // The dialog offers a single OK option and shows the message
                                // filled with the three parameters above.
                                SBI18NDisplayDialog.showOptionsDialog(Internationalizer.getInstance().retrieveValue("PAY_MSGAuditReportDBUploadSuccessfulExport", param), Internationalizer.getInstance().retrieveValue("INIinformation"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[]{Internationalizer.getInstance().retrieveValue("INIok")});

                                // Triggers the Cancel button's goBack action as if the user had
                                // clicked it.
                                getCancelBtn().doClick();

                                return null;
                            }

                            @Override
                            protected void done() {
                                // SwingWorker calls done on the event thread after doInBackground
                                // returns or throws; the worker itself is handed to
                                // showDownloadFailure.
                                PaymentsUIUtils.showDownloadFailure(this);
                            }

                        });
                    }
			}
    });
       return exportBtn;
    }
    
    /**
     * Matches by reference against the two static filters and returns null for any other filter.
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
    
    // Orders by row number; ascending when flag is set, descending otherwise
    private static class PrintListComparator implements Comparator<BillerAuditReportReferenceTo> {
		/**
		 * When true, arguments are compared as given (ascending); when false, they are swapped
		 * (descending).
		 */
		private final boolean flag;

		public PrintListComparator(boolean flag) {
			this.flag = flag;
		}

		@Override
		public int compare(BillerAuditReportReferenceTo cntrPartyDtlTo1,
				BillerAuditReportReferenceTo cntrPartyDtlTo2) {
			
			BillerAuditReportReferenceTo left, right;
			if (flag) {
				left = cntrPartyDtlTo1;
				right = cntrPartyDtlTo2;
			} else {
				left = cntrPartyDtlTo2;
				right = cntrPartyDtlTo1;
			}
			
			// Example: rows 3 and 5 with flag true compare 3 to 5, giving a negative result so 3
			// comes first; with flag false the swap compares 5 to 3, giving a positive result so 5
			// comes first.
			return (left.getRowNumber().compareTo(right.getRowNumber()));
		}		
	}
}
