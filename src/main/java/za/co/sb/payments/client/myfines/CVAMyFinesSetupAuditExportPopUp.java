package za.co.sb.payments.client.myfines;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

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
import za.co.sb.payments.client.myfines.MyFinesSetupAuditReportExporter.DelimiterType;
import za.co.sb.payments.client.ui.utility.PaymentsUIUtils;
import za.co.sb.payments.myfines.to.MyFinesSetUpTO;

public class CVAMyFinesSetupAuditExportPopUp extends SBPanel implements ScreenComponent {

    /**
     * Fixed height for the format combo, which is pinned at 230 wide by this height.
     */
    private static final int HEIGHT = 22;
    private SBPanel exportPanel = null;
    private SBI18NComboBox standardFormatCb;
    private SBI18NRadioButton standardFormatButton;
    private SBPanel buttonPanel;
    private SBNavButton exportBtn;
    private SBNavButton cancelBtn;
    private ButtonGroup formatGroup = new ButtonGroup();
    private String FILENAME = "Audit trail report";
    private DelimiterType delimiter;
    /**
     * Built once at class load with translated labels. The same instances go to every chooser, so
     * identity checks against them hold.
     */
    private static final FileFilter TAB_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIfixedLength"), "txt");
    private static final FileFilter CSV_FILTER = new FileNameExtensionFilter(Internationalizer.getInstance()
            .retrieveValue("PAY_INIcommaDelimited"), "csv");
    private MyFinesSetUpTO auditReportTO;
    private MyFinesSetUpTO duplicateTO;

    public static FileFilter getTabFilter() {
        return TAB_FILTER;
    }

    public static FileFilter getCsvFilter() {
        return CSV_FILTER;
    }

 

    public MyFinesSetUpTO getAuditReportTO() {
        return auditReportTO;
    }

    public void setAuditReportTO(MyFinesSetUpTO auditReportTO) {
        this.auditReportTO = auditReportTO;
    }

    public MyFinesSetUpTO getDuplicateTO() {
        return duplicateTO;
    }

    public void setDuplicateTO(MyFinesSetUpTO duplicateTO) {
        this.duplicateTO = duplicateTO;
    }

    @Override
    public void initializeAndLayoutComponents() {
        initialize();
    }

    @Override
    public Object fetchInitializationData() {
        return null;
    }

    @Override
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    @Override
    public void notifyAction(String actionKey) {

    }

    protected void initialize() {

        final FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());

        // Blank labels act as spacers above the export panel and above the button row. The export
        // panel fills both ways and the buttons stretch only horizontally.
        helper.weightX(1.0f).weightY(1.0f)
       
                .add(new SBLabel()).newRow()
                .fillBoth().add(getExportPanel()).newRow();

        helper.fillNone().add(new SBLabel()).newRow().fillHoriz()
                .add(getButtonPanel());
    }

    public SBPanel getExportPanel() {
        if (exportPanel == null) {
            exportPanel = new SBPanel();
            exportPanel.setBorder(new SBI18NMandatoryTitledBorder(BorderFactory
                    .createEtchedBorder(), "PAY_INIselectFormat"));
            final FluentGridBagHelper helper = new FluentGridBagHelper(
                    exportPanel);

           

            // One row for the radio button and one for the combo. The weightY of 15 on the combo
            // row gives it most of the spare vertical space.
            helper.weightX(1.0f).weightY(1.0f).fillNone()
                    .add(getStandardFormatButton()).newRow().weightY(15.0f)
                    .add(getStandardFormatComboBox());

        }

        return exportPanel;
    }

    private SBI18NComboBox getStandardFormatComboBox() {
        if (standardFormatCb == null) {
            SBI18NComboBoxModel model = new SBI18NComboBoxModel(new String[] { "PAY_INIcommaDelimited",
                    "PAY_INIfixedLength" });
            standardFormatCb = new SBI18NComboBox(model);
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

            // This is the only format option, so it starts selected, and the group holds just this
            // button.
            standardFormatButton.setSelected(true);
            formatGroup.add(standardFormatButton);
        }
        return standardFormatButton;
    }

    private SBPanel getButtonPanel() {
        if (buttonPanel == null) {
            // Two equal cells, with Export aligned left and Cancel aligned right.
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
            exportBtn = new SBNavButton("Export",
                    "PAY_INIexport");
            exportBtn.addActionListener(new ThreadedActionListener() {

                @Override
                public void actionPerformed(ActionEvent actionEvnt) {
                   
                    // Index 0 is the comma-delimited entry in the combo model and any other index
                    // means fixed length. The model order and this check must change together.
                    final int formatIndex = getStandardFormatComboBox()
                            .getSelectedIndex();
                    if (formatIndex == 0) {
                        delimiter = DelimiterType.COMMA;
                    } else {
                        delimiter = DelimiterType.TAB;
                    }

                    // The default name is type, number and report name joined by spaces. For
                    // example, type "T" and number "7" give "T 7 Audit trail report".
                    String defaultname = auditReportTO.getType() + " " + auditReportTO.getNumber() + " " + FILENAME;
                    final SBFileChooser fileChser = new SBFileChooser();
                    fileChser.setName("fileTest");
                    fileChser.setSelectedFile(new File(defaultname));
                    fileChser.setAcceptAllFileFilterUsed(false);
                    fileChser.addChoosableFileFilter(CSV_FILTER);
                    fileChser.addChoosableFileFilter(TAB_FILTER);

                    // The combo choice only preselects a filter. The delimiter used for the export
                    // comes from the filter the user leaves selected in the dialog.
                    if (delimiter.equals(DelimiterType.COMMA)) {

                        fileChser.setFileFilter(CSV_FILTER);
                    } else {
                        fileChser.setFileFilter(TAB_FILTER);
                    }
                    if (fileChser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                        final DelimiterType del = getDelimiterForFilter(fileChser.getFileFilter());
                        final MyFinesSetupAuditReportExporter exporter = new MyFinesSetupAuditReportExporter(del);
                        // The glasspane is released before the export work is handed to a
                        // background SwingWorker.
                        FlowFactory.getInstance().getFlowController()
                                .deactivateGlasspane();
                        SwingWorkerExecutor
                                .execute(new SwingWorker<Void, Void>() {
                                    @Override
                                    protected Void doInBackground()
                                            throws Exception {

                                        // Exports a field-by-field copy of the audit TO, held as
                                        // the duplicate TO. A null audit TO gives an empty copy.
                                        setDuplicateTO(getClonnedTo(getAuditReportTO()));
                                        final MyFinesSetUpTO data = getDuplicateTO();
                                        File file = fileChser.getSelectedFile();
                                        String filename = file.getName();
                                        // The delimiter's extension is added only when the chosen
                                        // name has no dot at all, so a name such as "report.v2" is
                                        // written as typed.
                                        if (!filename.contains(".")) {
                                            filename = filename + "." + del.extension;   
                                            file = new File(file.getParentFile(), filename);
                                        }
                                        exporter.writeToExportFile(file, data);

                                        final String[] param = { auditReportTO.getType(), auditReportTO.getNumber(), file.getAbsolutePath()};
                                        showMessage("PAY_INIFineSetUpAuditSuccessfullyExported", param);
                                        // Clicking Cancel fires its GoBack navigation, closing the
                                        // popup after the file is written and the message shown.
                                        getCancelBtn().doClick();
                                        return null;
                                    }

                                    @Override
                                    protected void done() {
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
            cancelBtn = new SBNavButton("GoBack","INIcancel");
          }
        return cancelBtn;
    }

    /**
     * Matching is by identity, which works because the chooser is given these exact static
     * instances. Any other filter yields null, and the accept-all filter is switched off on the
     * chooser, so it is never offered.
     */
    private DelimiterType getDelimiterForFilter(final FileFilter filter) {
        if (filter == CSV_FILTER) {
            return DelimiterType.COMMA;
        } else if (filter == TAB_FILTER) {
            return DelimiterType.TAB;
        }
        return null;
    }
    
    private MyFinesSetUpTO getClonnedTo(MyFinesSetUpTO finesSetUpTO) {
        MyFinesSetUpTO fineTO = new MyFinesSetUpTO();
        if (finesSetUpTO != null) {
            fineTO.setName(finesSetUpTO.getName());
            fineTO.setType(finesSetUpTO.getType());
            fineTO.setNumber(finesSetUpTO.getNumber());
            fineTO.setStatus(finesSetUpTO.getStatus());
            fineTO.setSubmissionMechanism(finesSetUpTO.getSubmissionMechanism());
            fineTO.setAuditTrails(finesSetUpTO.getAuditTrails());
            fineTO.setAuditSummaryChangeTOs(finesSetUpTO.getAuditSummaryChangeTOs());

        }
        return fineTO;

    }
    
    public void showMessage(String iniMessage, String[] param) {

        // The option type is YES_NO_OPTION, but the only button offered is the translated OK
        // label.
        SBI18NDisplayDialog.showOptionsDialog(Internationalizer
                .getInstance().retrieveValue(iniMessage,
                        param),
                Internationalizer.getInstance().retrieveValue("INIinformation"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                        new String[] { Internationalizer.getInstance().retrieveValue("INIok")});

    }

}
