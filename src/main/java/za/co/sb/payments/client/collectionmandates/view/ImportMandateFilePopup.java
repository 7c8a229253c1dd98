package za.co.sb.payments.client.collectionmandates.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.button.action.NavigationSBAction;
import za.co.sb.core.client.components.button.action.SBAction;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.to.AbstractCRUDTO;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.mandatesservice.to.MandateFileCRUDTO;
import za.co.sb.platform.common.utils.StreamUtils;
import za.co.sb.platform.common.utils.gzip.GzipUtils;

/**
 * Popup for choosing a mandate file and loading it into a MandateFileCRUDTO marked "upload". Files
 * ending in ".rsa" are stored as read, and all other files are gzip-compressed first.
 */
public class ImportMandateFilePopup extends SBPanel implements ScreenComponent {

    private static final long serialVersionUID = 4042469897890869646L;

    private static final Logger LOG = Logger.getLogger(ImportMandateFilePopup.class.getName());

    private static final String MANDATE_IMPORT_ACTION = "Import";
    private static final String CANCEL_ACTION = "Cancel";

    private SBPanel pnlSubmit;
    private SBButton btnSubmit;
    private SBPanel pnlCancel;
    private SBNavButton btnCancel;
    private SBPanel pnlButtonBrowse;
    private SBI18NButton btnBrowse;
    private SBPanel pnlBrowsePath;
    private SBTextField txtBrowsePath;

    private SBPanel pnlControl;
    private SBPanel pnlBrowse;

    private SBAction mandateImportAction;
    private MandateFileCRUDTO mandateCRUDTO;
    private String fileName;
    private IssueLogTO issueLog;
    private SBI18NLabel fileNameLabel;
    private String loadedFilePath;

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#initializeAndLayoutComponents()
     */
    public void initializeAndLayoutComponents() {
        // initialize must run first. setupListeners uses the btnBrowse field directly, and that
        // field is only created by getBtnBrowse during layout.
        initialize();
        setupListeners();
    }

    private void initialize() {
        setLayout(new GridBagLayout());
        final FluentGridBagHelper helper = new FluentGridBagHelper(this);
        helper.x(0).y(0).anchorNW().fillBoth().weightX(1f).weightY(1f).add(getPnlBrowse());
        helper.x(0).y(1).anchorNW().fillBoth().weightX(1f).weightY(1f).add(getPnlControl());
    }

    /**
     * {@inheritDoc}
     *
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#fetchInitializationData()
     */
    public Object fetchInitializationData() {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#setInitializationDataOnScreen(java.lang.Object)
     */
    public void setInitializationDataOnScreen(final Object dataFromFetch) {
        // n/a
    }

    /**
     * {@inheritDoc}
     *
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyAction(java.lang.String)
     */
    public void notifyAction(final String actionKey) {
        if (MANDATE_IMPORT_ACTION.equals(actionKey)) {
            // The path comes from the text field, so a typed path is imported the same way as one
            // picked in the chooser.
            final File selectedFile = new File(txtBrowsePath.getText());
            // Re-read the file unless it is the one already loaded
            if (mandateCRUDTO == null || !selectedFile.getAbsolutePath().equals(loadedFilePath)) {
                final String strFileName = selectedFile.getName();
                // The type is the text after the last dot: "a.b.rsa" gives "rsa". A name with no
                // dot yields the whole name.
                final String[] arrSplit = strFileName.split("\\.");
                final int arrLength = arrSplit.length;
                final String strFileType = arrSplit[arrLength - 1];

                retreiveFileData(selectedFile, strFileType);
            }
        }
    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#notifyReturn(java.lang.String)
     */
    public void notifyReturn(final String action) {
        // n/a
    }

    /**
     * Return the CRUD transfer object for this screen
     *
     * @return AbstractCRUDTO - CRUD transfer object for this screen
     */
    public AbstractCRUDTO getCRUDTO() {
        return mandateCRUDTO;
    }

    public void setCRUDTO(TransferObject transferObj) {
        // The transfer object must be a MandateFileCRUDTO or null; any other type throws
        // ClassCastException.
        mandateCRUDTO = (MandateFileCRUDTO) transferObj;
        // A null result leaves the previous file name and issue log in place.
        if (mandateCRUDTO != null) {
            setFileName(mandateCRUDTO.getFileName());
            setIssueLog(mandateCRUDTO.getIssues());
        }
        // Fired whether or not a result arrived, so the popup closes once the result is set.
        FlowFactory.getInstance().getFlowController().fireAction(CANCEL_ACTION);
    }

    private void setupListeners() {
        btnBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {

                // Clears any message left by an earlier failed validation.
                resetMessage();
                final JFileChooser chooser = new JFileChooser();
                chooser.setFileHidingEnabled(false);
                chooser.setMultiSelectionEnabled(false);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
                chooser.setAcceptAllFileFilterUsed(false);
                final String dialogText = Internationalizer.getInstance().retrieveValue("PAY_INIchooseAFile");
                chooser.setDialogTitle(dialogText);

                if (chooser.showOpenDialog(ImportMandateFilePopup.this) == JFileChooser.APPROVE_OPTION) {
                    final File selectedFile = chooser.getSelectedFile();
                    final String strFileName = selectedFile.getName();
                    final String[] arrSplit = strFileName.split("\\.");
                    final int arrLength = arrSplit.length;
                    final String strFileType = arrSplit[arrLength - 1];
                    // Showing the path keeps the text field and the loaded file in step. The
                    // import action then finds the same path and skips reading the file again.
                    setTextData(selectedFile.getAbsolutePath());

                    retreiveFileData(selectedFile, strFileType);

                }
            }
        });
    }

    private void retreiveFileData(final File selectedFile, final String strFileType) {
        InputStream input = null;
        String strAbsolutePath = "";

        // The submit button is rebound to the import action on every load.
        getBtnSubmit().setAction(getMandateImportAction());
        strAbsolutePath = selectedFile.getAbsolutePath();

        if (strAbsolutePath != null) {
            try {
                // If the file cannot be opened, a warning is logged and mandateCRUDTO is cleared.
                input = new FileInputStream(strAbsolutePath);
            } catch (FileNotFoundException e) {
                LOG.warning("FileNotFoundException in ImportMandateFilePopup.retreiveFileData()" + e.getMessage());
                mandateCRUDTO = null;
            }
        }
        if (strAbsolutePath != null && input != null) {
            try {
                String strFileName = selectedFile.getName();
                mandateCRUDTO = new MandateFileCRUDTO();
                mandateCRUDTO.setAction("upload");
                if (strFileName.toLowerCase().endsWith(".rsa")) {
                    // .rsa files are sent uncompressed, with the checksum suffix stripped from the name
                    final int checksumindex = strFileName.lastIndexOf("-checksum");
                    if (checksumindex >= 0) {
                        strFileName = strFileName.substring(0, checksumindex);
                    }
                    mandateCRUDTO.setFileName(strFileName);
                    final byte[] filedata = new byte[(int) selectedFile.length()];
                    input.read(filedata);
                    mandateCRUDTO.setFileData(filedata);
                } else {
                    mandateCRUDTO.setFileName(strFileName);
                    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    // Other files keep their full name and are stored as gzip-compressed bytes
                    // held in memory.
                    GzipUtils.moveCompressed(input, byteStream);
                    mandateCRUDTO.setFileData(byteStream.toByteArray());
                }
                loadedFilePath = strAbsolutePath;

            } catch (IOException ioe) {
                LOG.warning("IOException in ImportFilePopup.retreiveFileData()" + ioe.getMessage());
                mandateCRUDTO = null;
            } finally {
                // The stream is closed whether reading succeeded or threw.
                StreamUtils.close(input);
            }
        }
        // Submit is enabled in every case. validateScreen is what stops an empty or nonexistent
        // path.
        btnSubmit.setEnabled(true);

    }

    /* (non-Javadoc)
     * @see za.co.sb.core.client.components.navigation.ScreenComponent#validateScreen(java.lang.String)
     */
    public boolean validateScreen(String action) {
        // Only the import action is checked; every other action passes. The blank check runs
        // before the file check, so an empty field reports a missing value rather than a bad path.
        if (MANDATE_IMPORT_ACTION.equals(action)) {
            if (StringUtils.isBlank(txtBrowsePath.getText())) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", new String[] { Internationalizer
                        .getInstance().retrieveValue("PAY_INIfileName") }));
                return false;
            }
            // isFile is false for directories as well as for missing paths.
            if (!new File(txtBrowsePath.getText()).isFile()) {
                resetMessage();
                setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRinvalidFilePath", new String[] { txtBrowsePath.getText()
                        + " " + Internationalizer.getInstance().retrieveValue("PAY_INIfileName") }));
                return false;
            }
        }
        // On success any earlier error message is cleared.
        resetMessage();
        return true;
    }

    private void setTextData(String absolutePath) {
        txtBrowsePath.setText(absolutePath);
    }

    /**
     * Returns the Cancel button for this panel.
     *
     * @return SBNavButton - Cancel button for this panel.
     */
    private SBNavButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new SBNavButton(CANCEL_ACTION, "INIcancel");
        }
        return btnCancel;
    }

    /**
     * Returns the Submit button for this panel.
     *
     * @return SBButton - Submit button for this panel.
     */
    private SBButton getBtnSubmit() {
        if (btnSubmit == null) {
            btnSubmit = new SBButton(getMandateImportAction());
        }
        return btnSubmit;
    }

    /**
     * Returns the Browse button for this panel.
     *
     * @return SBI18NButton - Browse button for this panel.
     */
    private SBI18NButton getBtnBrowse() {
        if (btnBrowse == null) {
            btnBrowse = new SBI18NButton("INIbrowse");
        }
        return btnBrowse;
    }

    /**
     * Returns the text field object for this panel.
     *
     * @return SBTextField.
     */
    private SBTextField getBrowseTxtField() {
        if (txtBrowsePath == null) {
            txtBrowsePath = new SBTextField("txtBrowsePath");
            // Setting every size to the same fixed dimension stops the layout from stretching or
            // shrinking the field.
            final Dimension dimension = new Dimension(350, 22);
            txtBrowsePath.setSize(dimension);
            txtBrowsePath.setPreferredSize(dimension);
            txtBrowsePath.setMaximumSize(dimension);
            txtBrowsePath.setMinimumSize(dimension);
        }
        return txtBrowsePath;
    }

    /**
     * Returns the main Browse file panel for this panel.
     *
     * @return SBPanel - main Browse file panel for this panel.
     */
    private SBPanel getPnlBrowse() {
        if (pnlBrowse == null) {
            pnlBrowse = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(pnlBrowse);
            pnlBrowse.setBorder(new SBI18NTitledBorder("PAY_INIfileToUpload"));
            pnlBrowse.setLayout(new GridBagLayout());
            // The label sits in column 1 above the path field. The browse button sits to the
            // field's left in column 0.
            helper.x(1).y(0).anchorNW().fillVert().weightX(0.5F).weightY(1.0F).add(getPnlFileName());
            helper.x(0).y(1).anchorNW().fillVert().weightX(0.5F).weightY(1.0F).add(getPnlButtonBrowse());
            helper.x(1).y(1).anchorNW().fillVert().weightX(0.5F).weightY(1.0F).add(getPnlBrowsePath());
        }
        return pnlBrowse;
    }

    private SBI18NLabel getPnlFileName() {
        if (fileNameLabel == null) {
            fileNameLabel = new SBI18NLabel("INIfilename");
        }
        return fileNameLabel;
    }

    /**
     * Returns the control panel for this panel.
     *
     * @return SBPanel - control panel for this panel.
     */
    private SBPanel getPnlControl() {
        if (pnlControl == null) {
            pnlControl = new SBPanel();
            final FluentGridBagHelper helper = new FluentGridBagHelper(pnlControl);
            pnlControl.setLayout(new GridBagLayout());
            helper.x(0).y(0).anchorNW().fillVert().weightX(0.5F).weightY(1.0F).insets(10, 5, 10, 5)
                    .add(getPnlSubmit());
            helper.x(1).y(0).anchorNW().fillVert().weightX(0.5F).weightY(1.0F).anchorE().insets(10, 5, 10, 5)
                    .add(getPnlCancel());
        }
        return pnlControl;
    }

    /**
     * Returns the sub panel for the submit button.
     *
     * @return SBPanel - sub panel for the submit button.
     */
    private SBPanel getPnlSubmit() {
        if (pnlSubmit == null) {
            pnlSubmit = new SBPanel();
            pnlSubmit.add(getBtnSubmit());
        }
        return pnlSubmit;
    }

    /**
     * Returns the sub panel for the cancel button.
     *
     * @return SBPanel - sub panel for the cancel button.
     */
    private SBPanel getPnlCancel() {
        if (pnlCancel == null) {
            pnlCancel = new SBPanel();
            pnlCancel.add(getBtnCancel());
        }
        return pnlCancel;
    }

    /**
     * Returns the sub panel for the browse button.
     *
     * @return SBPanel - sub panel for the browse button.
     */
    private SBPanel getPnlButtonBrowse() {
        if (pnlButtonBrowse == null) {
            pnlButtonBrowse = new SBPanel();
            pnlButtonBrowse.add(getBtnBrowse());
        }
        return pnlButtonBrowse;
    }

    /**
     * Returns the sub panel for the text field.
     *
     * @return SBPanel - sub panel for the text field..
     */
    private SBPanel getPnlBrowsePath() {
        if (pnlBrowsePath == null) {
            pnlBrowsePath = new SBPanel();
            pnlBrowsePath.add(getBrowseTxtField());
        }
        return pnlBrowsePath;
    }

    /**
     * Returns the import navigation action used by the submit button.
     *
     * @return SBAction - import action for this panel.
     */
    private SBAction getMandateImportAction() {
        if (mandateImportAction == null) {
            // Created once and shared by the submit button's construction and by the rebinding in
            // retreiveFileData.
            mandateImportAction = new NavigationSBAction(MANDATE_IMPORT_ACTION, "INIsubmit");
        }
        return mandateImportAction;
    }

    /**
     * Filled from the returned transfer object in setCRUDTO; null until a result arrives.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public IssueLogTO getIssueLog() {
        return issueLog;
    }

    public void setIssueLog(final IssueLogTO issueLog) {
        this.issueLog = issueLog;
    }

}
