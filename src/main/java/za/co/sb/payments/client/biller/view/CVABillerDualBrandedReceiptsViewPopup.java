/*
 * Builds a Swing panel for a biller's dual-branded receipt: it shows the receipt header text and
 * the stored logo path, lets the user pick a logo image, and on upload turns that image into a
 * Base64-encoded BillerDualBrandingTO. openFileChooser records the chosen File, its size in KB and
 * its path, and flags any extension other than bmp, jpg, jpeg or png. The upload listener
 * validates the screen, decodes the image to check its pixel size, encodes the raw file bytes and
 * stores the transfer object as its result. updateScreen then checks the size in KB before firing
 * the back action. Widgets are created lazily by their getters, and populateDetails needs billerTO
 * to be set first.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.apache.commons.codec.binary.Base64;

import za.co.sb.core.client.components.border.SBI18NTitledBorder;
import za.co.sb.core.client.components.button.SBButton;
import za.co.sb.core.client.components.button.SBNavButton;
import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBI18NLabel;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.components.navigation.SBTitledMessages;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.core.client.components.navigation.ThreadedActionListener;
import za.co.sb.core.client.components.textfield.SBTextField;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.common.to.IssueLogTO;
import za.co.sb.core.common.to.IssueTO;
import za.co.sb.payments.biller.to.BillerCRUDTO;
import za.co.sb.payments.biller.to.BillerDualBrandingTO;
import za.co.sb.payments.biller.to.BillerTO;
import za.co.sb.payments.common.client.counterparties.IssueUtility;

/**
 * Fields hold the lazily created widgets plus the state shared between choosing a file and
 * uploading it.
 */
public class CVABillerDualBrandedReceiptsViewPopup extends SBPanel implements ScreenComponent, Serializable {

    private static final long serialVersionUID = 1L;

    protected SBPanel dualBrandedReceiptsPanel = null;

    protected SBPanel receiptHeaderPanel = null;
    private SBI18NLabel receiptHeaderLbl;
    private SBLabel receiptHeaderTxt;
    private SBPanel updateBillerLogoPanel = null;
    private SBPanel dummyPanel = null;

    private SBI18NLabel fileNamelbl;
    private SBTextField pathTestBox;
    private SBButton browseBtn;
    /**
     * Fixed width in pixels for the upload, cancel and browse buttons and the path text box,
     * paired with HEIGHT.
     */
    private static final int WIDTH = 170;
    private SBPanel uploadCancelPanel = null;
    private static final int HEIGHT = 22;

    /**
     * File last approved in the chooser; it stays set if a later dialog is cancelled, and the
     * upload step reads and encodes the image only when it is non-null.
     */
    private File fileName = null;
    /**
     * Size of the chosen file in KB, computed as bytes divided by 1024 when the file is picked and
     * compared with maxFileSize only in updateScreen.
     */
    private double fileSizeInKb;

    /**
     * Maximum allowed logo file size in KB
     */
    private double maxFileSize = 20.0;

    /**
     * Domain placed on every IssueTO built by createIssueTo.
     */
    private static final String ERROR_DOMAIN = "ValidationErrorCMPAY";

    private SBNavButton cancelBtn = null;
    private SBButton uploadBtn = null;
    /**
     * Set to true by the upload listener, and only when the upload button reports itself selected.
     */
    private Boolean uploadType = false;

    /**
     * Part of the chosen file name before its first dot; setting it also overwrites the path text
     * box.
     */
    private String dualBrandedFileName=null;
    
    /**
     * Will allow maximum width as 640 and height 150
     */
    private int allowedWidth = 640;
    private int allowedHeight = 150;

    private BillerTO billerTO = null;
    private SBLabel pathlbl;
    /**
     * Absolute path of the chosen file, copied into the path text box.
     */
    private String logoPath ;
    private SBPanel saveCancelPanel = null;
    /**
     * Replaced by a new list on each setErrorMessages call.
     */
    private List<SBMessage> listErrorMessages=null;
    /**
     * Created by populateBillerDualBrandingTO during upload and also passed on as the background
     * task result.
     */
    private BillerDualBrandingTO billerDualBrandingTO = null;


    /**
     * Name given to the blank StateAwareField spacers in the layout panels.
     */
    private static String FILLER = "filler";
    /**
     * Action key fired on the flow controller to leave this screen.
     */
    private static String BACKACTION="backAction";

    /**
     * @return the uploadType
     */
    public Boolean getUploadType() {
        return uploadType;
    }

    /**
     * @return the billerTO
     */
    public BillerTO getBillerTO() {
        return billerTO;
    }

    /**
     * @param billerTO the billerTO to set
     */
    public void setBillerTO(BillerTO billerTO) {
        this.billerTO = billerTO;
    }

    public File getFileName() {
        return fileName;
    }

    /**
     * @param uploadType the uploadType to set
     */
    public void setUploadType(Boolean uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Lazily builds a row with the upload button first, four vertical filler labels, and the
     * cancel button anchored east; every later call returns the same panel.
     */
    public SBPanel getUploadCancelPanel() {
        if (uploadCancelPanel == null) {
            uploadCancelPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(uploadCancelPanel);

            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");
            StateAwareField filler1 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");
            StateAwareField filler2 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");
            StateAwareField filler3 = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.VERTICAL, "");

            helper.weightX(1.0f).weightY(0.0f).fillBoth()
                  .add(getUploadButton())
                  .add(filler).add(filler1).add(filler2).add(filler3)
                  .anchorE()
                  .add(getCancelButton());
        }
        return uploadCancelPanel;
    }

    public SBNavButton getCancelButton() {
        if (cancelBtn == null) {
            // The nav button uses the reference "INIokSecondReference"; its size is 170x22, but
            // its preferred width is narrowed to 100.
            cancelBtn = new SBNavButton("Cancel", "INIokSecondReference");
            cancelBtn.setSize(new Dimension(WIDTH, HEIGHT));
            cancelBtn.setPreferredSize(new Dimension(100, HEIGHT));
        }
        return cancelBtn;
    }

    protected List<SBTitledMessages> validateScreenElements() {

        // Wraps the field checks under the "INIDualBrandedReceipt" title; an empty returned list
        // means the screen passed.
        List<SBTitledMessages> titledMessages = new ArrayList<SBTitledMessages>();

        List<SBMessage> messages = null;
        // Passing null makes the overload create and fill a fresh list.
        messages = validateScreenElements(messages);

        if ((messages != null) && (!messages.isEmpty())) {
            titledMessages.add(new SBTitledMessages("INIDualBrandedReceipt", messages));
        }
        return titledMessages;
    }

    public List<SBMessage> validateScreenElements(List<SBMessage> messages) {
        // Checks run only when messages is null; a non-null list is returned unchanged. At most
        // one error is added: a blank header is reported first, and the path box is checked only
        // when the header is filled, so a screen missing both shows just the header error.
        if (messages == null) {
            messages = new ArrayList<SBMessage>();
           String receipt=getReceiptHeaderTxt().getText();
            if("".equals(receipt.trim())){                 
                    String[] params = new String[]{
                        Internationalizer.getInstance().retrieveValue("PAY_INIreceiptHeader")};
                    messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params)); 
            }
            else if ((getPathTextBox()==null) || ("".equalsIgnoreCase(getPathTextBox().getText().trim()))){
                String[] params = new String[]{
                Internationalizer.getInstance().retrieveValue("INIfileName")};
                messages.add(new SBMessage(SBMessage.ERROR_MESSAGE, "gERRmandatoryField", params)); 
            }                    
           }
            // Repaint and revalidate run on every call, whether or not the checks ran.
            repaint();
            revalidate();
   
        return messages;
    }

    public BillerCRUDTO createBillerCRUDTO(StringBuilder messageList) {
        // Builds a CRUD transfer object that carries the given message buffer and the current
        // customer's details from the flow controller's customer context; the customer key is
        // taken from getCustomerId and the customer id from getDisplayCode.
        BillerCRUDTO billerCRUDTO = new BillerCRUDTO();
        billerCRUDTO.setFileMsg(messageList);
        billerCRUDTO.setCustomerKey(FlowFactory.getInstance().getFlowController().getCustomerContext().getCustomerId());
        billerCRUDTO.setCustomerid(FlowFactory.getInstance().getFlowController().getCustomerContext().getDisplayCode());
        billerCRUDTO.setCustomerName(FlowFactory.getInstance().getFlowController().getCustomerContext().getName());
        billerCRUDTO.setCustomerStatus(FlowFactory.getInstance().getFlowController().getCustomerContext().getStatusCode());
        return billerCRUDTO;
    }



    /**
     * @return the dualBrandedFileName
     */
    public String getDualBrandedFileName() {
        return dualBrandedFileName;
    }

    /**
     * @param dualBrandedFileName the dualBrandedFileName to set
     */
    public void setDualBrandedFileName(String dualBrandedFileName) {
        this.dualBrandedFileName = dualBrandedFileName;
        // A null name clears the path text box, and any other value replaces its text, so after a
        // file is chosen the box shows the base name rather than the full path.
        if(dualBrandedFileName==null){
            getPathTextBox().setText("");
        }else{
            getPathTextBox().setText(dualBrandedFileName);
        }
    }   

    public SBButton getUploadButton() {
        // Lazily creates the upload button and attaches the listener that validates, encodes and
        // returns the logo.
        if (uploadBtn == null) {
            uploadBtn = new SBButton("INIupload");
            uploadBtn.setSize(new Dimension(WIDTH, HEIGHT));
            uploadBtn.addActionListener(new ThreadedActionListener() {
                @Override
                public boolean setupForBackgroundTask(ThreadedActionContext actionContext) {     
                    // Clears messages from a previous attempt before new validation output is
                    // shown.
                    CVABillerDualBrandedReceiptsViewPopup.this.resetMessage();
                    // start stays 0 and length 1024 is the chunk size; offset holds the byte count
                    // returned by the last read.
                    int start=0;
                    int length=1024;
                    int offset=-1;
                    Base64 base64=new Base64();
                    ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                    try {
                        
                    // Validation errors stop the upload before any file access, and only the first
                    // titled group's messages are shown.
                    List<SBTitledMessages> errorMessages = validateScreenElements();

                    if (errorMessages.isEmpty()) {
                        // With no file chosen, nothing is read or encoded and no result is stored,
                        // yet the method still reaches the selected-button check and returns true.
                        if(getFileName()!=null){
                        File outFilename=new File(fileName.toString());
                          // ImageIO.read returns null when no registered reader understands the
                          // file, so a non-image file is rejected here with issue code 36 even if
                          // its extension passed the chooser check.
                          BufferedImage billerLogoAsImage= ImageIO.read(outFilename);
                          if(billerLogoAsImage==null){
                              setErrorMessages(createIssueTo("36", null));
                              return false;
                          }
                          int width =  billerLogoAsImage.getWidth();
                          int height = billerLogoAsImage.getHeight();
                          // The message appears when either limit is exceeded: 700x160, 700x100
                          // and 600x200 are all flagged, and the file is then not read or encoded.
                          if(width>allowedWidth || height>allowedHeight){
                          SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidBIllerLogoDim", new String[]{});
                          setMessage(message);                                
                          return false;
                          }
                        //****Dual Brand File Image
                        FileInputStream fileInuptStreamDualBrandFile=new FileInputStream(outFilename);
                        BufferedInputStream bufferedInputStreamDualBrandFile=new BufferedInputStream(fileInuptStreamDualBrandFile);
                        byte[] bufferDualBrandFile=new byte[length];
                        // Each read returns up to 1024 bytes, and only that count is copied: a
                        // 2500-byte file is copied as 1024, 1024 and 452 bytes before read returns
                        // -1.
                        while((offset=bufferedInputStreamDualBrandFile.read(bufferDualBrandFile, start, length))!=-1){
                            byteArrayOutputStream.write(bufferDualBrandFile, start,offset );
                        }
                        bufferedInputStreamDualBrandFile.close();
                        byteArrayOutputStream.flush();
                        bufferDualBrandFile=byteArrayOutputStream.toByteArray();
                        byteArrayOutputStream.close();
                          // Base64 turns each 3 input bytes into 4 output bytes, so the 2500-byte
                          // example becomes 834 padded groups, a 3336-byte array.
                          populateBillerDualBrandingTO(base64.encode(bufferDualBrandFile));
                          
                          // The transfer object becomes the result that updateScreen reads.
                          actionContext.setResultOfsetupForBackgroundTask(billerDualBrandingTO);
                     
                         }   
                        // This back action depends on the button's selected state and is separate
                        // from the one updateScreen fires.
                        if(getUploadButton().isSelected()){
                            setUploadType(true);
                            FlowFactory.getInstance().getFlowController().fireAction(BACKACTION); 
                        }           
                    } else {                   
                        setMessages(errorMessages.get(0).getMessages());
                        return false;
                    }

                    } catch (IOException ex) {
                        // Any read failure, from ImageIO or from the byte stream, shows issue code
                        // 36 and stops the upload.
                        setErrorMessages(createIssueTo("36", null));
      
                        return false;
                    }
                    return true;

                }

                @Override
                public void updateScreen(ThreadedActionContext actionContext) {
                    // Acts only when the setup step stored a BillerDualBrandingTO, which it does
                    // only after a chosen file passed the format and dimension checks.
                    if(actionContext.getResultOfsetupForBackgroundTask() instanceof BillerDualBrandingTO){
                       BillerDualBrandingTO billerDualBrandingTOLocal=(BillerDualBrandingTO)actionContext.getResultOfsetupForBackgroundTask();
                       if(billerDualBrandingTOLocal!=null){
                            // The size recorded at selection time is checked only here, after
                            // encoding: a 30720-byte file gives 30.0 KB, which is over 20.0, so
                            // the message parameter is "30.00KB"; exactly 20480 bytes gives 20.0,
                            // which is not over the limit, so the back action fires.
                            if(fileSizeInKb > maxFileSize)
                           {
                                String length = (String.format("%.2f",fileSizeInKb));
                                               length=length+"KB";
                              String[] param={length};
                              SBMessage message = new SBMessage(SBMessage.ERROR_MESSAGE, "ERRInvalidBIllerLogoSize",param);
                              setMessage(message);                  
                            }else{                 
                              FlowFactory.getInstance().getFlowController().fireAction(BACKACTION); 
                            }
                       }
                    }           
                }

            });

        }


        return uploadBtn;
    }

    public void setUploadCancelPanel(SBPanel uploadCancelPanel) {
        this.uploadCancelPanel = uploadCancelPanel;
    }

    public SBI18NLabel getFileNamelbl() {
        if (fileNamelbl == null) {
            // Uses the key "INIfileName", the same key that validation puts in its missing-file
            // message.
            fileNamelbl = new SBI18NLabel("INIfileName");
            fileNamelbl.setEnabled(true);
        }
        return fileNamelbl;
    }

    public void setFileNamelbl(SBI18NLabel fileNamelbl) {
        this.fileNamelbl = fileNamelbl;
    }

    public SBTextField getPathTestBox() {
        // Returns the field as it stands, possibly null; getPathTextBox is the accessor that
        // creates it on first use.
        return pathTestBox;
    }

    public void setPathTestBox(SBTextField pathTestBox) {
        this.pathTestBox = pathTestBox;
    }

    public SBButton getBrowseButton() {
        if (browseBtn == null) {
            browseBtn = new SBButton("INIbrowse");
            browseBtn.setSize(new Dimension(WIDTH, HEIGHT));
            browseBtn.setEnabled(true);
            // Clicking the button opens the file chooser.
            browseBtn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    openFileChooser();
                }
            });

        }
        return browseBtn;
    }

    public void setBrowseBtn(SBButton browseBtn) {
        this.browseBtn = browseBtn;
    }

    /**
     * This method initializes the dummy filler panel
     *
     * @return the dummy panel
     */
    public SBPanel getDummyPanel() {
        // Holds a single horizontal filler with zero weights.
        if (dummyPanel == null) {
            dummyPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(dummyPanel);
            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");
            helper.weightX(0.0f).weightY(0.0f).add(filler);
        }
        return dummyPanel;
    }

    public void setDummyPanel(SBPanel dummyPanel) {
        this.dummyPanel = dummyPanel;
    }

    public SBPanel getUpdateBillerLogoPanel() {
        if (updateBillerLogoPanel == null) {
            updateBillerLogoPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(updateBillerLogoPanel);
            updateBillerLogoPanel.setBorder(new SBI18NTitledBorder("PAY_INIuploadBillerLogo"));

            StateAwareField filler = new StateAwareField(FILLER, new SBLabel(), false, FillBehavior.HORIZONTAL, "");

            // First row holds the file name label and the path label with an 18-pixel left inset;
            // a horizontal filler row sits beneath.
            helper.weightX(1.0f).weightY(0.0f).fillBoth()
                  .add(getFileNamelbl()).insetLeft(18).add(getPathTextLbl())
                  .newRow().weightX(1.0f).weightY(0.0f).fillBoth().add(filler);
        }
        return updateBillerLogoPanel;
    }

    public void setUpdateBillerLogoPanel(SBPanel updateBillerLogoPanel) {
        this.updateBillerLogoPanel = updateBillerLogoPanel;
    }

    public void initializeAndLayoutComponents() {
        // Public hook the screen framework can call to build the layout through initialize.
        initialize();
    }

    private void initialize() {
        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        this.setLayout(new GridBagLayout());
        // Two rows, both weighted 1.0: the receipts panel above the panel holding only the cancel
        // button.
        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getDualBrandedReceiptsPanel())
              .newRow().weightX(1.0f).weightY(1.0f).fillBoth().add(getSaveCancelPanel());
    }

    public SBPanel getSaveCancelPanel() {
        if (saveCancelPanel == null) {
            saveCancelPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(saveCancelPanel);
            // Holds only the centred cancel button; the upload button is placed by
            // getUploadCancelPanel.
            helper.weightX(1.0f).anchorC().add(getCancelButton());
        }
        return saveCancelPanel;
    }

    public SBPanel getDualBrandedReceiptsPanel() {
        if (dualBrandedReceiptsPanel == null) {
            dualBrandedReceiptsPanel = new SBPanel();
            dualBrandedReceiptsPanel.setBorder(new SBI18NTitledBorder("PAY_INIdualBrandedReceiptPnl"));
            FluentGridBagHelper helper = new FluentGridBagHelper(dualBrandedReceiptsPanel);
            SBPanel receipHeaderPanel = new SBPanel();
            FluentGridBagHelper helperTopPanel = new FluentGridBagHelper(receipHeaderPanel);
            // Nests the header panel above an empty label for vertical spacing, then places the
            // logo panel below without filling its cell.
            helperTopPanel.weightX(1.0f).weightY(1.0f).add(getReceiptHeaderPanel()).newRow()
                          .weightX(0.0f).weightY(1.0f).fillBoth().add(new SBLabel());
            helper.weightX(1.0f).weightY(1.0f).fillBoth().add(receipHeaderPanel).newRow()
                  .weightX(1.0f).weightY(1.0f).fillNone().add(getUpdateBillerLogoPanel());
        }
        return dualBrandedReceiptsPanel;
    }

    public SBPanel getReceiptHeaderPanel() {
        if (receiptHeaderPanel == null) {
            receiptHeaderPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(receiptHeaderPanel);
            StateAwareField receiptHeaderLblLocal = new StateAwareField("receiptHeaderLbl", getReceiptHeaderLbl(), false, FillBehavior.NONE, "");
            StateAwareField receiptHeaderTxtLocal = new StateAwareField("receiptHeaderTxt", getReceiptHeaderTxt(), false, FillBehavior.NONE, "");
            // Header label and header text sit side by side, neither stretched.
            helper.weightX(1.0f).weightY(0.0f).add(receiptHeaderLblLocal).add(receiptHeaderTxtLocal);
        }
        return receiptHeaderPanel;
    }
    public SBI18NLabel getReceiptHeaderLbl() {
        if (receiptHeaderLbl == null) {          
            receiptHeaderLbl = new SBI18NLabel("PAY_INIreceiptHeader");    
        }
        return receiptHeaderLbl;
    }

    public SBLabel getReceiptHeaderTxt() {
        if (receiptHeaderTxt == null) {
            // Its text comes from populateDetails and is what validation and the transfer object
            // read.
            receiptHeaderTxt = new SBLabel();
        }
        return receiptHeaderTxt;
    }

    public void setDualBrandedReceiptsPanel(SBPanel dualBrandedReceiptsPanel) {
        this.dualBrandedReceiptsPanel = dualBrandedReceiptsPanel;
    }

    public void openFileChooser() {
        resetMessage();
        // Opens a single-selection open dialog that hides hidden files and offers the accept-all
        // filter.
        JFileChooser chooser = new JFileChooser();
        chooser.setFileHidingEnabled(true);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setAcceptAllFileFilterUsed(true);
         
        String dialogText=Internationalizer.getInstance().retrieveValue("PAY_INIChooseFile2Upload");
        chooser.setDialogTitle(dialogText);     
             
        // Only an approved choice updates the file, size and path; cancelling keeps any earlier
        // values.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {                        
            fileName = chooser.getSelectedFile();
            double fileSize=fileName.length();
            fileSizeInKb = (fileSize/1024.0);
            logoPath = chooser.getSelectedFile().getAbsolutePath(); 
            getPathTextBox().setText(logoPath.toString());
        }
        // No file chosen yet: nothing to check
        if (fileName == null) {
            return;
        }
        // Splits on every dot: "logo.v2.PNG" gives base name "logo" and type "PNG", which is
        // accepted because the comparison ignores case; a name without a dot, such as "logo",
        // gives type "logo" and is rejected.
        String[] arrSplit = fileName.getName().split("\\.");
        this.setDualBrandedFileName(arrSplit[0]); 
        String fileType = arrSplit[arrSplit.length - 1];
        // A rejected extension only shows issue 36; fileName stays set, so an upload still tries
        // the file and ImageIO decides.
        if (!"bmp".equalsIgnoreCase(fileType) &&
            (!"jpg".equalsIgnoreCase(fileType) &&
             (!"jpeg".equalsIgnoreCase(fileType) &&
              !"png".equalsIgnoreCase(fileType)))) {
            setErrorMessages(createIssueTo("36", null));
        }
    }

    public SBTextField getPathTextBox() {
      
            // Preferred, current, minimum and maximum sizes are all fixed at 170x22, so the layout
            // cannot resize the box.
            if (pathTestBox == null) {
              pathTestBox = new SBTextField();
               pathTestBox.setPreferredSize(new Dimension(WIDTH, HEIGHT));
               pathTestBox.setSize(new Dimension(WIDTH, HEIGHT));
               pathTestBox.setMinimumSize(new Dimension(WIDTH, HEIGHT));
               pathTestBox.setMaximumSize(new Dimension(WIDTH, HEIGHT));
            }             
            return pathTestBox;
        }
    
   
    
    public void setErrorMessages(IssueLogTO issueLogTO) {
        // Turns each IssueTO into an SBMessage and shows them all; with no issues the stored list
        // is only emptied and nothing is shown. The argument must be non-null.
        listErrorMessages=new ArrayList<SBMessage>();
    List<?> issues = issueLogTO.getIssues();
     if ((issueLogTO.getIssues() != null) && (!issues.isEmpty())) {
        for (int i = 0; i < issues.size(); i++) {
            
            listErrorMessages.add(IssueUtility.createSBMessage((IssueTO)issues.get(i)));
        }
        setMessages(listErrorMessages);
         }
    }
   
    
    @Override
    public Object fetchInitializationData() {
       // No data is fetched; setInitializationDataOnScreen ignores its argument and fills the
       // screen from billerTO instead.
       return null;
    }

    public void setInitializationDataOnScreen(Object dataFromFetch) {
        populateDetails();
    }

    public void notifyAction(String actionKey) { 
    }

    private void populateBillerDualBrandingTO(byte[] encodedString){
        // Needs fileName to be non-null; stores the encoded bytes, the chosen file's path string
        // and the current header text.
        billerDualBrandingTO=new BillerDualBrandingTO();
        billerDualBrandingTO.setBillerLogo(encodedString);
        billerDualBrandingTO.setFileName(fileName.toString());
        billerDualBrandingTO.setHeaderText(getReceiptHeaderTxt().getText());    
    }
    
    private IssueLogTO createIssueTo(String code, String[] param) {
        // Builds a log holding one ERROR issue in ERROR_DOMAIN; every caller in this class passes
        // code 36 and null params.
        IssueLogTO issueLogTO = new IssueLogTO();
        IssueTO issue = new IssueTO();
        issue.setIssueType("ERROR");
        issue.setMessageCode(code);
        issue.setMessageParams(param);
        issue.setDomain(ERROR_DOMAIN);
        issueLogTO.addIssue(issue);
        return issueLogTO;
    }

    public BillerDualBrandingTO getBillerDualBrandingTO() {
        return billerDualBrandingTO;
    }

    public void setBillerDualBrandingTO(BillerDualBrandingTO billerDualBrandingTO) {
        this.billerDualBrandingTO = billerDualBrandingTO;
    }

    public void populateDetails() {
        // Requires billerTO and its connectivity TO to be non-null; copies the header text and
        // receipt logo path into the two labels.
        getReceiptHeaderTxt().setText(billerTO.getBillerConnectivityTO().getHeaderText());
        getPathTextLbl().setText(billerTO.getBillerConnectivityTO().getReceiptLogoPath());
    }

    public SBLabel getPathTextLbl() {
        // Preferred, current, minimum and maximum sizes are all fixed at 360x22.
        if (pathlbl == null) {

            pathlbl = new SBLabel();
            pathlbl.setPreferredSize(new Dimension(360, HEIGHT));
            pathlbl.setSize(new Dimension(360, HEIGHT));
            pathlbl.setMinimumSize(new Dimension(360, HEIGHT));
            pathlbl.setMaximumSize(new Dimension(360, HEIGHT));
        }
        return pathlbl;

    }
}
