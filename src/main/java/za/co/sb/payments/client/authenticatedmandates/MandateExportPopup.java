/*
 * Exports the selected mandate to a file the user picks: either a delimited file written by a
 * CVAMandateExportConverter, or a zip archive from the superclass's legacy path, which this class
 * then repacks. The export button's threaded listener picks and confirms the file on the UI
 * thread, writes it in the background, and reports the outcome afterwards. The combo box built by
 * getStandardExportComboBox offers xml and flat only when suspHostFileUpload is set. Its selection
 * drives the query format, the chooser's filters and the extension of repacked files. For the
 * legacy path, the archive is unzipped, each gzip entry is expanded to a .xml or .txt file, and
 * the plain files are re-zipped under the original path.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang.StringUtils;

import za.co.sb.core.client.components.button.SBI18NButton;
import za.co.sb.core.client.components.dialog.SBI18NDisplayDialog;
import za.co.sb.core.client.components.filechooser.SBFileChooser;
import za.co.sb.core.client.components.navigation.FlowController;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.to.TransferObject;
import za.co.sb.payments.common.client.authenticatedmandates.MandateExportPanel;
import za.co.sb.payments.common.client.bopthirdparties.model.ComboBoxItem;
import za.co.sb.payments.common.utils.payments.export.util.batch.ExportUtils;
import za.co.sb.payments.mandatesservice.cva.to.ExportMandateListTO;
import za.co.sb.payments.mandatesservice.to.ExportMandateTO;
import za.co.sb.payments.mandatesservice.to.MandateTO;

public class MandateExportPopup extends MandateExportPanel {
    private static final String DOT = ".";
    private static final long serialVersionUID = 4871524211237222179L;
    
    /**
     * Transient, so it is not serialized with the panel; used only to log I/O failures while
     * repacking the legacy archive.
     */
    private transient Logger log = Logger.getLogger(MandateExportPopup.class.getName());
    /**
     * Read only when the combo box is first built, so it must be set before the first call to
     * getStandardExportComboBox; later changes neither add nor remove the xml and flat items.
     */
    private boolean suspHostFileUpload;
    /**
     * Replaced on each export by the button's listener with a converter built for the chosen
     * filter's delimiter; writeToFile uses whatever instance is held here.
     */
    protected transient CVAMandateExportConverter export;
    /**
     * Mandate whose reference number seeds the export query; getDataToExport and
     * isXmlOrFlatFileAllowed both dereference it, so it must be set before either is called.
     */
    private MandateTO selectedMandatePrintExportTO;
    
    
    
    /**
     * @return the suspHostFileUpload
     */
    public boolean isSuspHostFileUpload() {
        return suspHostFileUpload;
    }


    /**
     * @param suspHostFileUpload the suspHostFileUpload to set
     */
    public void setSuspHostFileUpload(boolean suspHostFileUpload) {
        this.suspHostFileUpload = suspHostFileUpload;
    }


    /**
     * Writes the delimited export through the current converter, so getExport must already be set;
     * the export button does this before the background task runs.
     */
    public void writeToFile(File file) {
        getExport().writeMandatesExportToFile(file, getSelectedMandates());
    }

    /**
     * Builds the query list only while the inherited dataToExport is null and caches it there.
     * Every call reapplies format and type to the cached list, so a changed combo box selection
     * still takes effect. Example: with the item keyed "xml" selected the format is MANDATE_XML;
     * with "csv" or "flat" it is MANDATE_FLAT.
     */
    public TransferObject getDataToExport() {
        if (dataToExport == null) {
            ExportMandateTO query = new ExportMandateTO();
            query.setMandateReferenceNumber(getSelectedMandatePrintExportTO().getMandateReferenceNumber());
            query.setFormat("xml".equals(((ComboBoxItem) getStandardExportComboBox().getSelectedItem()).getKey())?MandateExportPanel.MANDATE_XML:MandateExportPanel.MANDATE_FLAT);
               
            query.setType("S");
            
            query.setLegacyExport(true);

            // The list wraps exactly one query, the one for the selected mandate.
            ExportMandateListTO mandates = new ExportMandateListTO();
            mandates.incrementList(Collections.singletonList(query));
            dataToExport = mandates;
        }
        ExportMandateListTO list = (ExportMandateListTO) dataToExport;
        list.setFormat("xml".equals(((ComboBoxItem) getStandardExportComboBox().getSelectedItem()).getKey())?MandateExportPanel.MANDATE_XML:MandateExportPanel.MANDATE_FLAT);
        list.setType("S");

        return list;
    }
    
    
    /**
     * Returns the entries of the cached query list after switching the list's format to the CSV
     * format name, which overwrites the format getDataToExport has just set.
     */
    @SuppressWarnings("unchecked")
    public List<ExportMandateTO> getSelectedMandates() {
        ExportMandateListTO list = ((ExportMandateListTO) getDataToExport());
        list.setFormat(MandateExportPopup.CSV_FORMAT_NAME);
        list.setType("S");
        return list.getMandates();
    }
    
    
    /**
     * Initialiase the {@link #standardExportComboBox}.<br/>
     * {@inheritDoc}
     */
    @Override
    public JComboBox<ComboBoxItem> getStandardExportComboBox() {
        // Built lazily, so csv is always at index 0; xml and then flat follow only when
        // suspHostFileUpload is true at the first call.
        if (standardExportComboBox == null) {
            standardExportComboBox = new JComboBox<>();
            standardExportComboBox.addItem(new ComboBoxItem("csv", MandateExportPopup.CSV_FORMAT_NAME));
            if(isSuspHostFileUpload()){
                standardExportComboBox.addItem(new ComboBoxItem("xml", MandateExportPopup.XML_FORMAT_NAME)); 
                standardExportComboBox.addItem(new ComboBoxItem("flat", MandateExportPopup.FLAT_FILE_FORMAT_NAME));
            }
           
        }
        return standardExportComboBox;
    }

    protected String getExportAction() {
        return "DownloadMultipleMandateExportAction";
    }
    
    @Override
    protected boolean isLegacyFormatSelected() {
        // True for any selection whose text differs, ignoring case, from the literal plain-CSV
        // label, so every other item sends the export down the zip-based legacy path.
        return !StringUtils.equalsIgnoreCase(getStandardExportComboBox().getSelectedItem().toString(), "BOL - CSV Format");
    }
    
    @Override
    public SBFileChooser prepareFileChooser() {
        SBFileChooser fc;
        DelimiterType delimiter;
        if (isLegacyFormatSelected()) {                
            fc = new SBFileChooser("Mandate suspension " + new SimpleDateFormat("yyyyMMdd").format(new Date()));
            fc.setFileFilter(new FileNameExtensionFilter("Zip archive file (.zip)", "zip"));
        } else {
            fc = new SBFileChooser("Mandates " + new SimpleDateFormat("yyyyMMdd").format(new Date()));
            delimiter = DelimiterType.COMMA;      
            fc.addChoosableFileFilter(CSV_FILTER);
            fc.addChoosableFileFilter(TAB_FILTER);
            fc.setFileFilter(getFilterForDelimiter(delimiter));
        }
        return fc;
    }
    
    @Override
    protected boolean writeToLegacyFile(String absolutePath) {        
        try {
            boolean result = super.writeToLegacyFile(absolutePath);

            /** Get list of unzipped files */ 
            List<String> gzipFiles = unzipArchive(absolutePath);

            /** Decompress each file and put in a separate list */
            List<String> fileNames = new ArrayList<>();
            for (String name : gzipFiles) {
                // Keeps everything before the last dot and appends xml or txt. Example: /out/m1.gz
                // becomes /out/m1.xml when the xml item is selected, otherwise /out/m1.txt.
                String filename = name.substring(0, name.lastIndexOf(DOT)) + DOT + getExtension();
                fileNames.add(filename);
                unGZip(name, filename);
            }

            /** Delete original archive & gzip files */
            Files.deleteIfExists(Paths.get(absolutePath));
            deleteTempFiles(gzipFiles);
            
            /** Create archive with archive files */
            createZipArchive(fileNames, absolutePath);

            /** Delete files selected for archive */
            deleteTempFiles(fileNames);
            return result;
        } catch (IOException ex) {
            log.log(Level.SEVERE, "Exception occurred during exporting the file", ex);
            return false;
        }
    }
    
    private void createZipArchive(List<String> fileNames, String archiveName) throws IOException {        
        // Creates or overwrites archiveName and adds one entry per file in list order; closing the
        // stream through try-with-resources finishes the zip.
        try(ZipOutputStream outPut = new ZipOutputStream(new FileOutputStream(new File(archiveName)))) {
            for (String name : fileNames) {
                addZipEntry(outPut, name);
            }
        }
    }
    
    private void addZipEntry(ZipOutputStream zipStream, String path) throws IOException {
        try(FileInputStream fis = new FileInputStream(new File(path))) {
            // The entry name is only the file's base name, so directory parts are dropped; two
            // paths with the same base name would produce a duplicate name, which ZipOutputStream
            // rejects with a ZipException.
            ZipEntry zipEntry = new ZipEntry(Paths.get(path).toFile().getName());
            zipStream.putNextEntry(zipEntry);

            byte[] bytes = new byte[1024];
            int length;
            // read returns -1 at end of file, so the loop stops only then; a zero-length read
            // writes nothing and continues.
            while ((length = fis.read(bytes)) >= 0) {
                zipStream.write(bytes, 0, length);
            }
            zipStream.closeEntry();
        } 
    }

    /**
     * Missing files are skipped by deleteIfExists; an I/O error on any file stops the loop and
     * propagates to writeToLegacyFile.
     */
    private void deleteTempFiles(List<String> names) throws IOException{
        for (String fileName : names) {
            Files.deleteIfExists(Paths.get(fileName));
        }
    }

    private String getExtension() {       
        // Gives xml for the xml item and txt for csv and flat; used only to name the files
        // decompressed from gzip.
        return "xml".equals(((ComboBoxItem) getStandardExportComboBox().getSelectedItem()).getKey())?"xml":"txt";
    }
    
    /**
     * Extracts every entry into the archive's own directory and returns their absolute paths in
     * archive order. An entry whose name contains a subdirectory needs that directory to exist
     * already, or FileOutputStream throws.
     */
    private List<String> unzipArchive(String zipFileName) throws IOException {        
        List<String> fileNames = new ArrayList<>();
        try(ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileName))) {
            ZipEntry entry = zis.getNextEntry();
            File zipFile = new File(zipFileName);
            
            byte[] buffer = new byte[1024];           
            while(entry != null) {
                File newFile = new File(zipFile.getParentFile().getAbsolutePath() + File.separator + entry.getName());  
                // Reject entries that would resolve outside the archive's directory
                if (!newFile.getCanonicalPath().startsWith(zipFile.getParentFile().getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                fileNames.add(newFile.getAbsolutePath());
                
                try(FileOutputStream fos = new FileOutputStream(newFile)) {
                    int len;                    
                    // zis.read returns data only for the current entry and ends at that entry's
                    // end, so each pass of this loop copies exactly one entry.
                    while ((len = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                }               
                entry = zis.getNextEntry();
            }
            zis.closeEntry();  
        }
        return fileNames;
    }
    
    /**
     * Streams the gzip file into decompressedFile, creating or truncating it; input that is not
     * gzip data makes GZIPInputStream throw ZipException, an IOException that writeToLegacyFile
     * logs.
     */
    private void unGZip(String compressedFile, String decompressedFile) throws IOException {
        byte[] buffer = new byte[1024];
        
        try(FileInputStream fileIn = new FileInputStream(compressedFile)) {
            try(GZIPInputStream gZIPInputStream = new GZIPInputStream(fileIn)) {
                try(FileOutputStream fileOutputStream = new FileOutputStream(decompressedFile)) {
                    int bytesread;
                    while ((bytesread = gZIPInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesread);
                    }
                }
            }           
        }
    }

    
    /**
     * @return the selectedMandatePrintExportTO
     */
    public MandateTO getSelectedMandatePrintExportTO() {
        return selectedMandatePrintExportTO;
    }


    /**
     * @param selectedMandatePrintExportTO the selectedMandatePrintExportTO to set
     */
    public void setSelectedMandatePrintExportTO(MandateTO selectedMandatePrintExportTO) {
        this.selectedMandatePrintExportTO = selectedMandatePrintExportTO;
    }

    public boolean isXmlOrFlatFileAllowed() {
        // True only for a suspension whose submission mechanism is not "Online", compared ignoring
        // case; a null mechanism counts as not Online.
        return (isSuspension() && !"Online".equalsIgnoreCase(getSelectedMandatePrintExportTO().getSubmissionMechanism()));
    }
    
    
    /**
     * @return the export
     */
    public CVAMandateExportConverter getExport() {
        return export;
    }


    /**
     * @param export the export to set
     */
    public void setExport(CVAMandateExportConverter export) {
        this.export = export;
    }
    
    
    public SBI18NButton getExportButton() {
        // Built once; its listener runs the three ThreadedActionListener phases in turn: setup
        // picks and confirms the file, the background task writes it, and updateScreen reports the
        // result.
        if (exportButton == null) {
            exportButton = new SBI18NButton("PAY_INIproceed");
            exportButton.addActionListener(new ThreadedActionListener() {
                // Set during setup and read by the two later phases, which rely on setup having
                // returned true.
                private File createdFile;

                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {
                    resetMessage();
                    JFileChooser chooser = prepareFileChooser();
                    FlowController controller = FlowFactory.getInstance().getFlowController();
                    try{
                        // The glasspane is lowered while the chooser and overwrite dialog are
                        // shown, and restored in finally, including on cancel or an exception.
                        controller.deactivateGlasspane();
                        if(isNotApproveAction(chooser)){
                            return false;
                        }
                        File selectedFile = chooser.getSelectedFile();                              
                        createdFile = ExportUtils.fetchOutputFile(selectedFile, (FileNameExtensionFilter)chooser.getFileFilter());
                        // The converter is rebuilt for the delimiter of the filter the user ended
                        // on, so switching to the tab filter writes tab-separated output even
                        // though CSV was preselected.
                        export = new CVAMandateExportConverter(getDelimiterForFilter(chooser.getFileFilter()));
                        
                        // A new file needs no confirmation; for an existing one, OK (value 0)
                        // proceeds, while cancel or closing the dialog aborts the export.
                        if (!createdFile.exists()) {
                            return true;
                        }
                        int response = JOptionPane.showConfirmDialog(null, Internationalizer.getInstance().retrieveValue("PAY_WRNfileOverwrite"), "Confirm Overwrite", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
                        return (response == 0);
                    }finally{
                        controller.activateGlasspane();
                    }
                }
           
                @Override
                public Object performBackgroundTask(ThreadedActionContext actionContext) {                                                                                                                                     
                    // The legacy result comes from writeToLegacyFile; the delimited path reports
                    // true unless writeToFile throws.
                    if(isLegacyFormatSelected()){
                        return writeToLegacyFile(createdFile.getAbsolutePath());
                    } else{                          
                        writeToFile(createdFile);
                        return true;
                    }              
                }


                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    FlowController controller = FlowFactory.getInstance().getFlowController();
                    controller.deactivateGlasspane();
                    // Anything other than Boolean.TRUE, null included, is shown as a not-saved
                    // error naming the file; success shows a dialog and then fires the flow's
                    // Cancel action.
                    if (!Boolean.TRUE.equals(actionContext.getResultOfBackgroundTask())) {
                        setMessage(new SBMessage(SBMessage.ERROR_MESSAGE, "PAY_ERRfileNotSaved", new String[] {createdFile.getName()}));
                        return;
                    }
                    SBI18NDisplayDialog.showI18NOptionsDialog("PAY_MSGfileSaveSuccess", "INIinformation", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, new String[] {"INIok" });
                    FlowFactory.getInstance().getFlowController().fireAction("Cancel");
                  
                }

            });
        }
        return exportButton;
    }
}
